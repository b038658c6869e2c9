/*
 * NetHttp.HttpPost calls Error with the failure message, or Resp with the raw JSON.
 */
package com.dorleno.indon.uangcash.interfaces;

/** The answer of a NetHttp request: the whole answer when the server says ok, else the message. */
public interface InterfaceBrek {

    void Resp(String data);

    void Error(String data);
}
