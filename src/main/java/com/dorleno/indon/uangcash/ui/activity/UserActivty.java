/*
 * Profile screen. It binds the header image, the name and the menu rows to one click handler, and
 * it refreshes the header each time the screen resumes. When UserManage.getUsertype() is "1" it
 * posts to HttpManager.info and fills in the phone number and avatar from the UserInfoBean reply.
 * Otherwise it shows the login label and login image. The CallbackManager created in onCreate goes
 * to PopwinUtils.sharePopwin for the share row and also receives onActivityResult, which lets the
 * Facebook share dialog report its outcome. Back always starts MainActivity.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.dorleno.indon.uangcash.MainActivity;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.UserInfoBean;
import com.dorleno.indon.uangcash.interfaces.InterfaceBrek;
import com.dorleno.indon.uangcash.net.HttpManager;
import com.dorleno.indon.uangcash.net.NetHttp;
import com.dorleno.indon.uangcash.net.PublicManage;
import com.dorleno.indon.uangcash.utils.GlideUtils;
import com.dorleno.indon.uangcash.utils.PopwinUtils;
import com.dorleno.indon.uangcash.utils.StartActivityManage;
import com.dorleno.indon.uangcash.utils.UserManage;
import com.dorleno.indon.uangcash.utils.Utils;
import com.zhouyou.http.model.HttpParams;

public class UserActivty extends BaseActivity implements View.OnClickListener {

    private ImageView mAppUserBrek;
    private ImageView mAppUserImg;
    private TextView mAppUserName;
    private LinearLayout mAppTemtamgLine;
    private LinearLayout mAppPtLine;
    private ImageView mAppCustomerImg;
    private LinearLayout downloadHistoryLine;
    /**
     * Created in onCreate. It must exist before the share row is tapped and before any activity
     * result arrives, because both use it.
     */
    CallbackManager callbackManager;
    private LinearLayout undangan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_user_layout);
        initView();
        alphaBar();
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Looks up each view and registers this activity as its click listener. Any id registered here
     * needs a case in onClick, or its tap falls to default and does nothing.
     */
    public void initView(){
        mAppUserBrek = (ImageView) findViewById(R.id.app_user_brek);
        mAppUserBrek.setOnClickListener(this);
        mAppUserImg = (ImageView) findViewById(R.id.app_user_img);
        mAppUserImg.setOnClickListener(this);
        mAppUserName = (TextView) findViewById(R.id.app_user_name);
        mAppUserName.setOnClickListener(this);
        mAppTemtamgLine = (LinearLayout) findViewById(R.id.app_temtamg_line);
        mAppTemtamgLine.setOnClickListener(this);
        mAppPtLine = (LinearLayout) findViewById(R.id.app_pt_line);
        undangan = (LinearLayout) findViewById(R.id.undangan);
        mAppPtLine.setOnClickListener(this);
        undangan.setOnClickListener(this);
        downloadHistoryLine = (LinearLayout) findViewById(R.id.app_download_history_line);
        downloadHistoryLine.setOnClickListener(this);
        mAppCustomerImg = (ImageView) findViewById(R.id.app_customer_img);
        mAppCustomerImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The user type "0" gates several rows. The avatar and the name only react for that type
        // and open LoinActivity, and for any other type the tap does nothing.
        switch (v.getId()){
            case R.id.app_user_brek:
                onBackPressed();
                break;
            case R.id.app_user_img:
                if (UserManage.getUsertype().equals("0")) {
                    StartActivityManage.startActivity(getContext(), LoinActivity.class);
                }
                break;
            case R.id.app_user_name:
                if (UserManage.getUsertype().equals("0")) {
                    StartActivityManage.startActivity(getContext(), LoinActivity.class);
                }
                break;
            // Download history opens LoinActivity for type "0" and DownloadHistoryActivity for
            // every other type.
            case R.id.app_download_history_line:
                if (UserManage.getUsertype().equals("0")) {
                    StartActivityManage.startActivity(getContext(), LoinActivity.class);
                }else {
                    StartActivityManage.startActivity(getContext(), DownloadHistoryActivity.class);
                }
                break;
            case R.id.app_pt_line:
                StartActivityManage.startActivity(getContext(), SettingActivity.class);
                break;
            case R.id.app_temtamg_line:
                StartActivityManage.startActivity(getContext(), AboutActivity.class);
                break;
            // The customer service page opens as a web screen at the address held in
            // PublicManage.Customer.
            case R.id.app_customer_img:
                StartActivityManage.webUrlHUodong(getContext(), PublicManage.Customer);
                break;
            // The share popup gets this activity as its context because its Facebook option casts
            // the context to Activity.
            case R.id.undangan:
                PopwinUtils.sharePopwin(this,v,callbackManager);
                break;
            default:
                break;
        }
    }

    /**
     * userInfo runs on every resume, not only in onCreate, so coming back from LoinActivity or
     * SettingActivity shows the current login state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userInfo();
    }

    private void userInfo(){
        if(UserManage.getUsertype().equals("1")){
            HttpParams params = Utils.getHttpParams();
            NetHttp.HttpPost(HttpManager.info, params, new InterfaceBrek() {
                @Override
                public void Resp(String msg) {
                    // The reply is parsed with the shared Gson. An empty avatar string selects the
                    // bundled default image, and any other value is loaded through
                    // GlideUtils.UserGlide.
                    UserInfoBean bean = Utils.getGson().fromJson(msg, UserInfoBean.class);
                    mAppUserName.setText(bean.getResult().getPhone()+"");
                    if(bean.getResult().getAvatar().equals("")){
                        mAppUserImg.setImageResource(R.mipmap.app_user_img);
                    }else
                        GlideUtils.UserGlide(UserActivty.this,bean.getResult().getAvatar(),mAppUserImg);
                }

                // On a failed request the header is left as it was.
                @Override
                public void Error(String msg) {

                }
            });
        }else {
            mAppUserName.setText(R.string.Login);
            mAppUserImg.setImageResource(R.mipmap.app_user_login_img);
        }
    }

    /**
     * Back does not call super, so the back key starts MainActivity and does not finish this
     * activity.
     */
    @Override
    public void onBackPressed() {
        StartActivityManage.startActivity(this,MainActivity.class);
    }

    /**
     * Passing the result to callbackManager is what delivers the Facebook share outcome to the
     * callback registered in PopwinUtils.faseBookshare.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
