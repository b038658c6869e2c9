/*
 * Helpers for the detail and share flows: an installed-package check, opening or fetching a
 * product's app by its openType, the shared userId request params, one shared Gson, and a WhatsApp
 * share intent.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.ui.activity.LoanDetailActivity;
import com.google.gson.Gson;
import com.zhouyou.http.model.HttpParams;

public class Utils {

    private static final Gson gson = new Gson();

    /** Whether the package is installed. */
    public static boolean isApplicationAvilible(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed, and
            // that is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the product's app when it is installed; else gets it the product's way: its Play Store
     * page, its AppsFlyer link, or its APK, downloaded and handed to the installer.
     */
    public static void openAppByType(ProductInfoBean productInfo, LoanDetailActivity activity) {
        String packageName = productInfo.getPackageName();
        // The installed check comes first, so an installed app is opened whatever its openType,
        // and no click is reported.
        if (isApplicationAvilible(activity, packageName)) {
            activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
            return;
        }
        // Any openType other than the three constants falls through, and nothing happens.
        switch (productInfo.getOpenType()) {
            case ProductInfoBean.OPEN_PLAY_STORE:
                // Each branch reports the click through the activity before leaving for the store,
                // the link or the download.
                activity.uploadClickDownload();
                activity.launchAppDetail(activity, packageName);
                break;
            case ProductInfoBean.OPEN_APPS_FLYER:
                activity.uploadClickDownloadAf(productInfo.getLink());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(productInfo.getLink())));
                break;
            case ProductInfoBean.OPEN_APK:
                activity.uploadClickDownload();
                // The APK goes to the app's external Downloads folder and is named after the
                // package, so a package x.y becomes x.y.apk.
                String folder = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/";
                // DownloadAsyncTask gets the link, the folder and the file name as its three
                // arguments.
                new DownloadAsyncTask(activity).execute(productInfo.getLink(), folder, packageName + ".apk");
                break;
        }
    }

    /** The params every user request carries. */
    public static HttpParams getHttpParams() {
        HttpParams params = new HttpParams();
        params.put("userId", UserManage.getUserid());
        return params;
    }

    public static Gson getGson() {
        return gson;
    }

    /** Sends the text and the link to WhatsApp. */
    public static void whatsappShare(Context context, String url, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        // No separator is added, so text should end in one, as PublicManage.descrilbe does with
        // its colon and space.
        intent.putExtra(Intent.EXTRA_TEXT, text + url);
        context.startActivity(intent);
    }

    public static void ToastUtils(String text) {
        UIUtils.toast(text);
    }
}
