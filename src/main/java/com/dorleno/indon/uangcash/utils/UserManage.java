/*
 * Reads and writes the user type and id through ShapreUtils under the keys usertype and userid, on
 * the App context, and supplies the logged-out defaults when a key is unset.
 */
package com.dorleno.indon.uangcash.utils;

import com.dorleno.indon.uangcash.App;

/**
 * The user: type "0" logged out, "1" logged in; id "-1" for none. Both are saved in the preferences.
 */
public class UserManage {

    /**
     * Called at start. The getters read the saved user on each call (a new install reads as logged
     * out), so there is nothing to restore or write here.
     */
    public static void autologin() {
    }

    public static String getUsertype() {
        String usertype = ShapreUtils.getShare(App.get(), "usertype");
        return usertype == null ? "0" : usertype;
    }

    public static void setUsertype(String usertype) {
        ShapreUtils.Showshare(App.get(), "usertype", usertype);
    }

    public static String getUserid() {
        String userid = ShapreUtils.getShare(App.get(), "userid");
        // Utils.getHttpParams sends this value, so requests made while logged out carry "-1".
        return userid == null ? "-1" : userid;
    }

    public static void setUserid(String userid) {
        ShapreUtils.Showshare(App.get(), "userid", userid);
    }
}
