package com.dorleno.indon.uangcash.utils;

import com.dorleno.indon.uangcash.App;

/**
 * The user: type "0" logged out, "1" logged in; id "-1" for none. Both are saved in the preferences.
 */
public class UserManage {

    /** Restores the saved user at start; a new install starts logged out. */
    public static void autologin() {
        setUsertype(getUsertype());
        setUserid(getUserid());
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
        return userid == null ? "-1" : userid;
    }

    public static void setUserid(String userid) {
        ShapreUtils.Showshare(App.get(), "userid", userid);
    }
}
