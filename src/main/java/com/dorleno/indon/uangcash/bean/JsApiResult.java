/*
 * Gson fills the private code, msg and result fields by name from the answer's JSON, and the
 * overrides expose them through ApiResult's isOk, getMsg and getData.
 */
package com.dorleno.indon.uangcash.bean;

import com.zhouyou.http.model.ApiResult;

/**
 * The server's answer: code 0 is ok, msg tells why not, result holds the data.
 */
public class JsApiResult<T> extends ApiResult<T> {

    private int code;
    private String msg;
    private T result;

    @Override
    public boolean isOk() {
        return code == 0;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public T getData() {
        return result;
    }
}
