/* Stand-in for the EasyHttp library (com.zhouyou.http), which no registry serves: the calls this app makes. */
package com.zhouyou.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses an answer into T, the type its (anonymous) subclass names, and hands callBack the data when
 * the answer is ok, else an ApiException with the answer's message.
 */
public abstract class CallBackProxy<T extends ApiResult<R>, R> extends SimpleCallBack<String> {

    private final SimpleCallBack<R> callBack;

    public CallBackProxy(SimpleCallBack<R> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onError(ApiException e) {
        callBack.onError(e);
    }

    @Override
    public void onSuccess(String body) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T result;
        try {
            result = new Gson().fromJson(body, type);
        } catch (JsonParseException e) {
            callBack.onError(new ApiException(e.getMessage()));
            return;
        }
        if (result.isOk()) {
            callBack.onSuccess(result.getData());
        } else {
            callBack.onError(new ApiException(result.getMsg()));
        }
    }
}
