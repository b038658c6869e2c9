/*
 * Customer is built from HttpManager.BASE, so loading this class also needs App set up. descrilbe
 * ends with a colon and a space so that a link can follow it directly.
 */
package com.dorleno.indon.uangcash.net;

/**
 * Public links and texts: the customer service page, the app's links and the share text.
 */
public class PublicManage {

    public static final String Customer = HttpManager.BASE + "customer.html";
    public static final String longurl = "https://play.google.com/store/apps/details?id=com.dorleno.indon.uangcash";
    public static final String shorturl = "play.google.com/store/apps/details?id=com.dorleno.indon.uangcash";
    public static final String descrilbe = "Pinjaman cepat dan mudah, unduh Uang Cash: ";
}
