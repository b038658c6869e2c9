/*
 * Builds explicit intents for the app's screens, passing the product id and the page URL as the
 * extras productId and url that the target screens read.
 */
package com.dorleno.indon.uangcash.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.dorleno.indon.uangcash.ui.activity.LoinActivity;
import com.dorleno.indon.uangcash.ui.activity.ProductDetailActivity;

public class StartActivityManage {

    public static void startActivity(Context context, Class<?> cls) {
        // No flags are added, so context should be an Activity.
        context.startActivity(new Intent(context, cls));
    }

    /** First launch: the login screen, above MainActivity where the user goes on after it. */
    public static void oneLogin(Activity activity) {
        startActivity(activity, MainActivity.class);
        startActivity(activity, LoinActivity.class);
    }

    /** The detail screen of a product. */
    public static void detail(Context context, String productId) {
        context.startActivity(new Intent(context, LoanDetailActivity.class).putExtra("productId", productId));
    }

    /** The web page screen of url. */
    public static void webUrlHUodong(Context context, String url) {
        // ProductDetailActivity reads the page to load from this url extra.
        context.startActivity(new Intent(context, ProductDetailActivity.class).putExtra("url", url));
    }
}
