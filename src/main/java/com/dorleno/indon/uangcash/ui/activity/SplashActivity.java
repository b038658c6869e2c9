/*
 * Shows the splash layout, reports app start through AppsFluerUtils and gets a FirebaseAnalytics
 * instance, then sends the user on. Below API 23 it goes straight to pushpPen. On newer versions
 * it first asks for external storage read permission and calls pushpPen whatever the answer.
 * pushpPen reads the launching intent's "pushType" extra: "open_detail" and "open_h5" open
 * MainActivity and then a detail or web screen with the "openData" extra, and every other case
 * goes to nextActivity. nextActivity runs UserManage.autologin and uses a "loigin" shared
 * preference to tell a first launch from a later one.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.utils.AppsFluerUtils;
import com.dorleno.indon.uangcash.utils.ShapreUtils;
import com.dorleno.indon.uangcash.utils.StartActivityManage;
import com.dorleno.indon.uangcash.utils.UserManage;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class SplashActivity extends BaseActivity{

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AppsFluerUtils.StartApp(SplashActivity.this);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Runtime permissions exist only from API 23 (M), since older versions grant them at
        // install, so no request is made there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            pushpPen();
        }else {
            checkAndRequest();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 请求存储权限，无论是否授予都继续
     */
    private void checkAndRequest() {
            // The granted and denied callbacks both call pushpPen, so startup always goes on after
            // the user answers.
            AndPermission.with(this)
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            pushpPen();
                        }
                    })
                    .onDenied(new Action() {
                        @Override
                        public void onAction(List<String> permissions) {
                            pushpPen();
                        }
                    })
                    .start();
    }

    /**
     * The first call finds no "loigin" value and stores "1", so every later launch takes the
     * MainActivity branch. Both branches call finish, which keeps the splash off the back stack.
     */
    public void nextActivity() {
        UserManage.autologin();
        if (ShapreUtils.getShare(this, "loigin") == null) {
            ShapreUtils.Showshare(this, "loigin", "1");
            StartActivityManage.oneLogin(this);
            finish();
        } else {
            StartActivityManage.startActivity(getContext(), MainActivity.class);
            finish();
        }
    }
    /**
     * A null intent, a null or empty pushType, and any pushType not named below all end in
     * nextActivity.
     */
    public void pushpPen() {
        if(getIntent()==null){
            nextActivity();
        }else {
            String pushType = getIntent().getStringExtra("pushType");
            System.out.println(pushType+"=====");
            if (pushType == null || pushType.equals("")) {
                nextActivity();
            } else {
                String openData = null;
                // The two push cases start MainActivity and their target screen and then finish
                // without calling nextActivity, so autologin and the first-launch check do not run
                // on this path.
                switch (pushType) {
                    case "open_detail":
                        openData = getIntent().getStringExtra("openData");
                        StartActivityManage.startActivity(getContext(), MainActivity.class);
                        StartActivityManage.detail(getContext(), openData);
                        finish();
                        break;
                    case "open_h5":
                        openData = getIntent().getStringExtra("openData");
                        StartActivityManage.startActivity(getContext(), MainActivity.class);
                        StartActivityManage.webUrlHUodong(getContext(), openData);
                        finish();
                        break;
                    default:
                        nextActivity();
                        break;
                }
            }
        }
    }
}
