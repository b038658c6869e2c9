/*
 * Settings screen that shows the app cache size, clears the cache and, for a logged-in user,
 * offers logout. initView wires the back, cache and logout controls and shows the logout option
 * only when UserManage reports usertype "1". closeUser shows a confirmation dialog whose confirm
 * button posts the logout request, and the account state resets only after the server responds.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccountKit;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.dialog.LoingFinshDialog;
import com.dorleno.indon.uangcash.interfaces.InterfaceBrek;
import com.dorleno.indon.uangcash.net.HttpManager;
import com.dorleno.indon.uangcash.net.NetHttp;
import com.dorleno.indon.uangcash.utils.DataCleanManager;
import com.dorleno.indon.uangcash.utils.UserManage;
import com.dorleno.indon.uangcash.utils.Utils;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mAppBrek;
    private TextView mAppTooleTiltes;
    private TextView mAppClerLogin;
    private LinearLayout mAppCachClen;
    private TextView mSettingCach;
    LoingFinshDialog loingFinshDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_setting_layout);
        initView();
        alphaBar();

    }

    private void initView() {
        mAppBrek = (ImageView) findViewById(R.id.app_brek);
        mAppBrek.setOnClickListener(this);
        mAppTooleTiltes = (TextView) findViewById(R.id.app_toole_tiltes);
        mAppCachClen = (LinearLayout) findViewById(R.id.app_cach_clen);
        mAppCachClen.setOnClickListener(this);
        mAppClerLogin = (TextView) findViewById(R.id.app_cler_login);
        mAppClerLogin.setOnClickListener(this);


        /*data*/
        mAppTooleTiltes.setText(R.string.Pengaturan);

        mSettingCach = (TextView) findViewById(R.id.setting_cach);
        mSettingCach.setOnClickListener(this);
        File file = new File(getCacheDir().getPath());
        try {
            // If reading the cache size throws, the error is only logged and the label keeps its
            // layout text.
            mSettingCach.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Usertype "1" shows the logout control. Any other value hides it.
        if (UserManage.getUsertype().equals("1")) {
            mAppClerLogin.setVisibility(View.VISIBLE);
        } else {
            mAppClerLogin.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.app_brek:
                onBackPressed();
                break;
            case R.id.app_cach_clen:
                DataCleanManager.clearAllCache(this);
                // After clearing, the label is set to a fixed "0k" instead of re-reading the cache
                // size.
                mSettingCach.setText("0k");
                break;

            case R.id.app_cler_login:
                closeUser();
                break;
        }
    }



    /*
    Confirm and log out
     */

    public void closeUser() {
        // Stored in a field so the network callback below can dismiss the same dialog it was
        // opened from.
        loingFinshDialog = new LoingFinshDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                NetHttp.HttpPost(HttpManager.logout, Utils.getHttpParams(), new InterfaceBrek() {
                    @Override
                    public void Resp(String data) {

                        // Local login state is reset only on a response, to usertype "0" and user
                        // id "-1". The dialog is then closed, the AccountKit session is ended and
                        // the screen finishes.
                        UserManage.setUsertype("0");
                        UserManage.setUserid("-1");

                        loingFinshDialog.dismiss();
                        AccountKit.logOut();
                        finish();
                    }

                    // Errors are ignored, so the dialog stays open and the user remains logged in
                    // locally.
                    @Override
                    public void Error(String data) {

                    }
                });


            }
        });

        loingFinshDialog.show(getSupportFragmentManager(), "finsh");
    }





}
