/*
 * Gson target for the user info answer: the nested result object carries the phone and the avatar,
 * read through getters.
 */
package com.dorleno.indon.uangcash.bean;

/** The server's answer to the user info request. */
public class UserInfoBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String phone;
        private String avatar;

        public String getPhone() {
            return phone;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
