/* Stand-in for the EasyHttp library (com.zhouyou.http), which no registry serves: the calls this app makes. */
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    /**
     * This class carries only a message, whereas EasyHttp's ApiException also carries an error
     * code.
     */
    public ApiException(String message) {
        super(message);
    }
}
