/* Stand-in for the EasyHttp library (com.zhouyou.http), which no registry serves: the calls this app makes. */
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/** A form POST; its answer reaches the callback on the main thread. */
public class PostRequest {

    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(String url) {
        this.url = url;
    }

    /** Adds a form field; a null value is left out. */
    public PostRequest params(String key, String value) {
        if (value != null) {
            form.add(key, value);
        }
        return this;
    }

    public PostRequest params(HttpParams params) {
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            params(param.getKey(), param.getValue());
        }
        return this;
    }

    /** Posts the form: callBack gets the body of a successful answer, else the failure. */
    public void execute(final SimpleCallBack<String> callBack) {
        // This execute returns nothing, whereas EasyHttp's execute returns a Disposable through
        // which the call can be cancelled.
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(url).post(form.build()).build();
        EasyHttp.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callBack.onError(new ApiException(e.toString())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                main.post(() -> {
                    if (response.isSuccessful()) {
                        callBack.onSuccess(body);
                    } else {
                        callBack.onError(new ApiException("HTTP " + response.code()));
                    }
                });
            }
        });
    }
}
