/* Stand-in for the EasyHttp library (com.zhouyou.http), which no registry serves: the calls this app makes. */
package com.zhouyou.http.model;

/** A server's answer: whether it is ok, its message and its data. */
public abstract class ApiResult<T> {

    /**
     * Abstract here, whereas EasyHttp's ApiResult holds code, msg and data fields and isOk is true
     * when code is 0.
     */
    public abstract boolean isOk();

    public abstract String getMsg();

    public abstract T getData();
}
