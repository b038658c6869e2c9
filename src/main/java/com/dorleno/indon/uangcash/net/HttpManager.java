/*
 * BASE is read from resources through App.get() when the class loads, so the class must not load
 * before App.onCreate has run. Each endpoint is BASE followed directly by its path, with no
 * separator added.
 */
package com.dorleno.indon.uangcash.net;

import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.R;

/**
 * The loan API's endpoints, on the address of the api_url setting.
 */
public class HttpManager {

    public static final String BASE = App.get().getString(R.string.api_url);

    public static final String pro_info = BASE + "product/info";
    public static final String down_click = BASE + "product/downClick";
    public static final String apps_flyer_click = BASE + "product/afClick";
    public static final String login = BASE + "user/login";
    public static final String info = BASE + "user/info";
    public static final String logout = BASE + "user/logout";
}
