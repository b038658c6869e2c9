/*
 * Posts the trimmed phone number to the login endpoint. On success it stores the logged-in type
 * and the returned id through UserManage and finishes; on failure it toasts the error. The
 * agreement link opens a popup from PopwinUtils, anchored to the tapped view.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.JsApiResult;
import com.dorleno.indon.uangcash.net.HttpManager;
import com.dorleno.indon.uangcash.utils.PopwinUtils;
import com.dorleno.indon.uangcash.utils.UIUtils;
import com.dorleno.indon.uangcash.utils.UserManage;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Login screen: the phone number is posted to the server, whose answer is the user id.
 */
public class LoinActivity extends BaseActivity implements View.OnClickListener {

    private EditText mLoginPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_login_layout);
        titleBar(getString(R.string.Login));
        mLoginPhone = (EditText) findViewById(R.id.login_phone);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Trimmed so that a number typed with spaces around it is sent without them, and a
                // blank entry counts as empty.
                login(mLoginPhone.getText().toString().trim());
                break;
            case R.id.login_agreement:
                PopwinUtils.AgreementPopwin(this, v);
                break;
        }
    }

    private void login(String phone) {
        // Empty input stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            UIUtils.toast(R.string.txt_phone_empty);
            return;
        }
        // CallBackProxy with JsApiResult<String> lets EasyHttp unwrap the answer, so onSuccess
        // receives the result field, the user id, through JsApiResult.getData. The empty braces
        // make an anonymous subclass whose type arguments stay readable at run time.
        EasyHttp.post(HttpManager.login).params("phone", phone)
                .execute(new CallBackProxy<JsApiResult<String>, String>(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        UIUtils.toast(e.getMessage());
                    }

                    @Override
                    public void onSuccess(String userId) {
                        UserManage.setUsertype("1");
                        UserManage.setUserid(userId);
                        // Finishing returns to the screen below, such as MainActivity when
                        // oneLogin started both.
                        finish();
                    }
                }) {
                });
    }
}
