/*
 * Sends a form POST through EasyHttp and turns the answer into the two InterfaceBrek calls,
 * treating network failures and server refusals alike as Error.
 */
package com.dorleno.indon.uangcash.net;

import com.dorleno.indon.uangcash.bean.JsApiResult;
import com.dorleno.indon.uangcash.interfaces.InterfaceBrek;
import com.dorleno.indon.uangcash.utils.Utils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class NetHttp {

    /**
     * Posts params to url; brek gets the whole answer when the server says ok, else the message.
     */
    public static void HttpPost(String url, HttpParams params, final InterfaceBrek brek) {
        EasyHttp.post(url).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Failures reported by EasyHttp go to Error with their message.
                brek.Error(e.getMessage());
            }

            @Override
            public void onSuccess(String data) {
                // Parsed only to read code and msg; Resp gets the untouched string, so the caller
                // parses it into its own type.
                JsApiResult<?> result = Utils.getGson().fromJson(data, JsApiResult.class);
                if (result.isOk()) {
                    brek.Resp(data);
                } else {
                    brek.Error(result.getMsg());
                }
            }
        });
    }
}
