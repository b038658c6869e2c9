/* Stand-in for the EasyHttp library (com.zhouyou.http), which no registry serves: the calls this app makes. */
package com.zhouyou.http;

import com.zhouyou.http.request.PostRequest;

import okhttp3.OkHttpClient;

public final class EasyHttp {

    public static final OkHttpClient client = new OkHttpClient();

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
