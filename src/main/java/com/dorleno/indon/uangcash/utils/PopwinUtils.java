/*
 * Builds full-screen PopupWindows shown at the bottom of the screen: one shows the user agreement
 * page in a WebView, the other offers sharing by Facebook, WhatsApp or SMS. Each method inflates
 * its layout and makes the window focusable with a background drawable, which lets the back key
 * and outside taps close it. It then wires the click listeners, shows the window at the bottom of
 * the parent's window and returns it. Share text and links come from PublicManage: longurl for
 * Facebook, and descrilbe with shorturl for WhatsApp and SMS.
 */
package com.dorleno.indon.uangcash.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.net.PublicManage;

public class PopwinUtils {
    @SuppressLint("WrongConstant")
    public static PopupWindow AgreementPopwin(Context context, View parent){
        View view = LayoutInflater.from(context).inflate(R.layout.agreement_dialog_layout, null);
        final PopupWindow popWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        if (popWindow == null || !popWindow.isShowing()) {
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//防止虚拟软键盘被弹出菜单遮住
            WebView mWbDialogAg = (WebView)view.findViewById(R.id.web_dialog_ag);
            TextView popTxt = (TextView)view.findViewById(R.id.pop_txt);
            popTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mWbDialogAg.getSettings().setLoadWithOverviewMode(true);
            mWbDialogAg.getSettings().setSupportZoom(true);
            mWbDialogAg.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
            mWbDialogAg.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWbDialogAg.loadUrl("http://agreement.example/loanSupermarket/userProtocol.html");
            // Returning true after loading the URL keeps links clicked in the page inside this
            // WebView instead of handing them to a browser.
            mWbDialogAg.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);  //WebView加载出来
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Apakah Anda ingin mengizinkan sertifikat diabaikan?");
                    builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    });
                    builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.show();
                }
            });
            // Tapping the layout's root background or the close icon both close the window.
            LinearLayout pop = (LinearLayout)view.findViewById(R.id.app_bg_popwin);
            pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
            ImageView close =(ImageView)view.findViewById(R.id.agreement_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
        }
        //显示窗口
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0); //设置弹出窗体显示位置
        return popWindow;
    }


    @SuppressLint("WrongConstant")
    public static PopupWindow sharePopwin(Context context, View parent, CallbackManager callbackManager){
        View view = LayoutInflater.from(context).inflate(R.layout.app_share_layout, null);
        final PopupWindow popWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        if (popWindow == null || !popWindow.isShowing()) {
            popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//防止虚拟软键盘被弹出菜单遮住
            final LinearLayout facebook = (LinearLayout) view.findViewById(R.id.app_fackbook);
            LinearLayout wgatsapp = (LinearLayout) view.findViewById(R.id.app_wgatsapp);
            LinearLayout PopwinShare = (LinearLayout) view.findViewById(R.id.app_bg_popwin_share);
            LinearLayout mApp_Message = (LinearLayout) view.findViewById(R.id.app_message);
            // The Facebook and WhatsApp rows are hidden when their packages are not installed,
            // while the SMS row is always shown.
            if(!Utils.isApplicationAvilible(context, "com.facebook.katana")){
                facebook.setVisibility(View.GONE);
            }
            if(!Utils.isApplicationAvilible(context, "com.whatsapp")){
                wgatsapp.setVisibility(View.GONE);
            }
            PopwinShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWindow.dismiss();
                }
            });
            // Each option starts its share first and then closes the window.
            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    faseBookshare(context,callbackManager);
                    popWindow.dismiss();
                }
            });
            wgatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareWhateapp(context);
                    popWindow.dismiss();
                }
            });
            mApp_Message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSms(context);
                    popWindow.dismiss();
                }
            });
        }
        //显示窗口
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0); //设置弹出窗体显示位置
        return popWindow;
    }
    /**
     * WhatsApp分享
     */
    private static void shareWhateapp(Context context) {
        Utils.whatsappShare(context, PublicManage.shorturl,PublicManage.descrilbe);
    }
    /**
     * 短信分享
     */
    public static void sendSms(Context context) {
        doSendSMSTo(context);
    }
    /**
     * faseBook分享
     */
    public static void faseBookshare(Context context, CallbackManager callbackManager) {
        // Casts context to Activity, so any other context throws ClassCastException. The callback
        // is registered on callbackManager, so its toasts only appear after the host activity
        // passes onActivityResult to that manager. Cancel and error both show the same failure
        // toast.
        Activity activity = (Activity)context;
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Utils.ToastUtils("Berbagi sukses");
            }

            @Override
            public void onCancel() {
                Utils.ToastUtils("Kegagalan berbagi");
            }

            @Override
            public void onError(FacebookException error) {
                Utils.ToastUtils("Kegagalan berbagi");
                System.out.println("PopwinUtils.onCancel");
            }
        });
        // If the share dialog cannot show link content, the method returns with no dialog and no
        // toast.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(PublicManage.longurl))
                    .build();
            shareDialog.show(linkContent);
        }
    }

    /**
     * The smsto: scheme with no number opens a messaging app with no recipient filled in. The body
     * is descrilbe followed directly by shorturl, with no separator. If no app handles
     * ACTION_SENDTO, startActivity throws ActivityNotFoundException.
     */
    private static void doSendSMSTo(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", PublicManage.descrilbe+PublicManage.shorturl);
        context.startActivity(intent);
    }
}
