/*
 * Shows one loan product's details, fetched from the server by the "productId" intent extra, and
 * lets the user pick a loan amount and term and then open or download the partner app. onCreate
 * builds an error view with a retry button, and initView wires the views and fragments before
 * calling getProduntInfo. A successful response fills the header, both fragments and the range
 * lists, and sets the default amount and term to the minimums. Picking an amount or term opens an
 * OptionPopupWindow that calls back into setData, which redraws the figures through changeAmount.
 * The productInfo field is shared state: until the first successful load, the submit, detail and
 * fee-calculation paths do nothing.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.facebook.CallbackManager;
import com.dorleno.indon.uangcash.App;
import com.dorleno.indon.uangcash.R;
import com.dorleno.indon.uangcash.bean.JsApiResult;
import com.dorleno.indon.uangcash.bean.ProductInfoBean;
import com.dorleno.indon.uangcash.bean.RangeValuesBean;
import com.dorleno.indon.uangcash.net.HttpManager;
import com.dorleno.indon.uangcash.ui.fragment.LoanConditionFragment;
import com.dorleno.indon.uangcash.ui.fragment.LoanStepFragment;
import com.dorleno.indon.uangcash.utils.AppsFluerUtils;
import com.dorleno.indon.uangcash.utils.PopwinUtils;
import com.dorleno.indon.uangcash.utils.StringUtils;
import com.dorleno.indon.uangcash.utils.UIUtils;
import com.dorleno.indon.uangcash.utils.Utils;
import com.dorleno.indon.uangcash.widget.OptionPopupWindow;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LoanDetailActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener, OptionPopupWindow.CustomInterface {


    private ImageView btnBack;
    private TextView btnDetail;
    private TextView btnSubmit;
    private NestedScrollView nestedScrollView;
    private View layoutGuideStart;
    private TabLayout tabLayout;
    private FrameLayout actionBar;
    /**
     * Filled through setData once the product loads; must be created before getProduntInfo runs,
     * because onSuccess calls it.
     */
    private LoanConditionFragment loanConditionFragment;
    private TextView loanAmount;
    private LoanStepFragment loanStepFragment;
    private TextView btnshare;
    private String mProductId;
    private TextView loanTime;
    private OptionPopupWindow popupWindow;
    private TextView loanAmountRange;
    private TextView loanTimeRange;
    /**
     * Empty until a product loads, so tapping the amount or term before then only shows the
     * "empty!" toast. After a load, each list is replaced by the server's list.
     */
    private List<RangeValuesBean> amountValues = new ArrayList<>();
    private List<RangeValuesBean> timeValues = new ArrayList<>();
    /**
     * Current amount and term as raw strings. They start at the server minimums and are then set
     * to the rangeOther value of each pick.
     */
    private String defAmount;
    private String defTime;
    private TextView loanRequestAmount;
    private TextView loanCardAmount;
    private TextView loanHandleFeeAmount;
    private TextView proName;
    private TextView proScore;
    private TextView proScores;
    private TextView loanRequestAmountTxt;
    private TextView loanCardAmountTxt;
    private TextView loanHandleFeeAmountTxt;
    private ViewGroup contentLayout;
    private View errorLayout;
    /**
     * Null until the first successful fetch. Submit, detail and the fee figures in changeAmount
     * all check it before use.
     */
    private ProductInfoBean productInfo;
    /**
     * Created in initView and fed from onActivityResult, so the share popup passed it can receive
     * activity results.
     */
    CallbackManager callbackManager;
    /**
     * Bottom edge of the guide section, read when window focus changes. It stays 0 until then, so
     * choosing the guide tab earlier scrolls to the top.
     */
    private int mGuildLayoutLocationY = 0;
    private String urls = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash_detail);
        contentLayout = (ViewGroup) findViewById(R.id.ll_default);
        // Inflated once, with no parent, and added to the content container. Later loads only
        // toggle its visibility, so a retry never adds a second copy.
        errorLayout = LayoutInflater.from(getContext()).inflate(R.layout.layout_error, null);
        View reloadView = errorLayout.findViewById(R.id.tv_page_error_retry);
        reloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same request. The error view stays visible until the next
                // success hides it.
                getProduntInfo();
            }
        });
        contentLayout.addView(errorLayout);
        initView();
    }

    private void initView() {
        // Created before any click listener is set, so the share button and onActivityResult
        // always have a non-null manager.
        callbackManager = CallbackManager.Factory.create();
        BarUtils.setStatusBarAlpha(LoanDetailActivity.this, 0);
        actionBar = (FrameLayout) findViewById(R.id.actionBar);
        // The status bar is made fully transparent, so the action bar is padded down by the bar's
        // height to keep its contents below it.
        actionBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getText(R.string.txt_detail)), true);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getText(R.string.txt_guide)));
        tabLayout.addOnTabSelectedListener(this);
        // Posted to run after layout, since the tab views have no measured size yet at this point.
        reflex(tabLayout);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        btnDetail = (TextView) findViewById(R.id.btnDetail);
        btnDetail.setOnClickListener(this);
        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        btnshare = (TextView) findViewById(R.id.btnshare);
        btnSubmit.setOnClickListener(this);
        btnshare.setOnClickListener(this);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        layoutGuideStart = findViewById(R.id.layoutGuideStart);
        mProductId = getIntent().getStringExtra("productId");
        proName = (TextView) findViewById(R.id.proName);
        proScore = (TextView) findViewById(R.id.proScore);
        proScores = (TextView) findViewById(R.id.proScores);

        loanConditionFragment = new LoanConditionFragment();
        mTransaction = mFragmentManager.beginTransaction();
        mTransaction.replace(R.id.contentLoanCdt, loanConditionFragment);
        mTransaction.commit();

        loanAmount = (TextView) findViewById(R.id.loanAmount);
        loanAmount.setOnClickListener(this);
        loanTime = (TextView) findViewById(R.id.loanTime);
        loanTime.setOnClickListener(this);

        loanAmountRange = (TextView) findViewById(R.id.loanAmountRange);
        loanTimeRange = (TextView) findViewById(R.id.loanTimeRange);


        loanRequestAmount = (TextView) findViewById(R.id.loanRequestAmount);
        loanCardAmount = (TextView) findViewById(R.id.loanCardAmount);
        loanHandleFeeAmount = (TextView) findViewById(R.id.loanHandleFeeAmount);

        loanAmountRange.setTypeface(StringUtils.getLightTextType());
        loanTimeRange.setTypeface(StringUtils.getLightTextType());

        loanRequestAmount.setTypeface(StringUtils.getMediumTextType());
        loanCardAmount.setTypeface(StringUtils.getMediumTextType());
        loanHandleFeeAmount.setTypeface(StringUtils.getMediumTextType());
        loanAmount.setTypeface(StringUtils.getMediumTextType());
        loanTime.setTypeface(StringUtils.getMediumTextType());

        loanStepFragment = LoanStepFragment.newInstance(null, null);
        mTransaction = mFragmentManager.beginTransaction();
        mTransaction.replace(R.id.layoutLoanStep, loanStepFragment);
        mTransaction.commit();
        // Hidden before the first fetch, so the error view only appears if that request fails.
        errorLayout.setVisibility(View.GONE);
        getProduntInfo();

        loanRequestAmountTxt = (TextView) findViewById(R.id.loanRequestAmountTxt);
        loanRequestAmountTxt.setTypeface(StringUtils.getLightTextType());

        loanCardAmountTxt = (TextView) findViewById(R.id.loanCardAmountTxt);
        loanCardAmountTxt.setTypeface(StringUtils.getLightTextType());

        loanHandleFeeAmountTxt = (TextView) findViewById(R.id.loanHandleFeeAmountTxt);
        loanHandleFeeAmountTxt.setTypeface(StringUtils.getLightTextType());

    }

    private void getProduntInfo() {
        // Posts the stored product id. Every view update happens in the callbacks below.
        PostRequest productInfoRequest = EasyHttp.post(HttpManager.pro_info);
        productInfoRequest.params("productId", mProductId);

        productInfoRequest.execute(new CallBackProxy<JsApiResult<ProductInfoBean>, ProductInfoBean>(new SimpleCallBack<ProductInfoBean>() {
            @Override
            public void onError(ApiException e) {
                UIUtils.toast(e.getMessage());
                // Shows the retry view and keeps whatever data was already on screen.
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(ProductInfoBean productInfoBean) {
                errorLayout.setVisibility(View.GONE);
                // Stored before changeAmount runs just below, so the fee block there finds a
                // product. If this came later, the first draw would leave the three fee figures
                // empty.
                productInfo = productInfoBean;
                proName.setText(productInfoBean.getName());
                proScore.setText(productInfoBean.getGrade() + " ");
                proScores.setText(String.format(App.get().getResources().getString(R.string.proDetialScore),
                        productInfoBean.getPassRateGrade(), productInfoBean.getLendingRateGrade(), productInfoBean.getServiceChargeGrade()));
                loanConditionFragment.setData(productInfoBean.getLoanCondition());

                //借贷金额
                String amountMax = productInfoBean.getLoanCounts().getAmountMax();
                String amountMin = productInfoBean.getLoanCounts().getAmountMin();
                String timeMax = productInfoBean.getLoanTimes().getTimeMax();
                String timeMin = productInfoBean.getLoanTimes().getTimeMin();
                // Both selections reset to the minimums on every successful load, including a
                // retry.
                defAmount = amountMin;
                defTime = timeMin;
                //借贷利息
                changeAmount(defAmount, defTime);

                loanAmountRange.setText(String.format(getResources().getString(R.string.txt_loan_amount_range), StringUtils.formatPrice(amountMin, false) + "", StringUtils.formatPrice(amountMax, false) + ""));
                loanTimeRange.setText(String.format(getResources().getString(R.string.txt_loan_time_range), timeMin + "", timeMax + ""));
                loanStepFragment.setStepData(productInfoBean.getLoanStep());
                loanStepFragment.setAuditInfoData(productInfoBean.getAuditInfo());

                amountValues = productInfoBean.getLoanCounts().getAmountValues();
                timeValues = productInfoBean.getLoanTimes().getTimeValues();

                String packageName = productInfo.getPackageName();
                // The label depends on whether the product's package is installed. onResume
                // repeats this check.
                if (Utils.isApplicationAvilible(getContext(), packageName)) {//第三方app
                    btnSubmit.setText("Buka");
                } else {
                    btnSubmit.setText("Unduh dan pinjam");
                }
            }
        }) {
        });
    }

    //select range values
    private void showSelectWheel(List<RangeValuesBean> values, int type) {
        // A null or empty list opens no popup. For example, the term list before any load has size
        // 0, so only the toast shows.
        if (values != null && values.size() > 0) {
            popupWindow = new OptionPopupWindow(getContext(), LoanDetailActivity.this, values, type);
            popupWindow.showAtLocation((View) findViewById(R.id.contentDetail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
            // Dims the activity window to half opacity while the picker is open. The dismiss
            // listener restores full opacity, so every close path undoes the dimming.
            backgroundAlpha(0.5f);
        } else {
            UIUtils.toast("empty!");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnshare:
                PopwinUtils.sharePopwin(LoanDetailActivity.this, v, callbackManager);
                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                openAppByType();
                break;

            case R.id.btnDetail:
                // Ignored until a product has loaded, since the detail link comes from
                // productInfo.
                if (productInfo == null)
                    break;
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("url", productInfo.getProductIntroduceLink());
                startActivity(intent);
                break;
            case R.id.loanAmount:
                // The numbers 1 and 2 are passed to the popup and come back as the type argument
                // of setData, which uses them to tell amount from term.
                showSelectWheel(amountValues, 1);
                break;
            case R.id.loanTime:
                showSelectWheel(timeValues, 2);
                break;
            default:
                break;
        }

    }

    private void openAppByType() {
        // Does nothing before the first successful load.
        if (productInfo != null)
            Utils.openAppByType(productInfo, this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Read here, rather than in onCreate, because by the time the window has focus the layout
        // has run and getBottom returns a real position.
        mGuildLayoutLocationY = layoutGuideStart.getBottom();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Chooses by the tab's displayed text: only text exactly equal to "Guide" scrolls to the
        // guide section. Any other tab stops any fling and scrolls back to the top.
        if (tab.getText().toString().equals("Guide")) {
            nestedScrollView.smoothScrollTo(0, mGuildLayoutLocationY);
        } else {
            // fling(0) is called before the smooth scroll back to the top.
            nestedScrollView.fling(0);
            nestedScrollView.smoothScrollTo(0, 0);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window opacity from 0.0 (transparent) to 1.0 (opaque). showSelectWheel uses 0.5 to dim
        // and 1 to restore.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //获取range 选值
    @Override
    public void setData(RangeValuesBean value, int type) {
        // Type 1 replaces the amount and type 2 the term. Any other type changes neither, but the
        // figures are still redrawn.
        if (type == 1) {
            defAmount = value.getRangeOther();
        } else if (type == 2) {
            defTime = value.getRangeOther();
        }
        changeAmount(defAmount, defTime);
    }

    private void changeAmount(String amountts, String times) {
        // The amount and term labels update even without a product. The three result figures need
        // productInfo.
        loanAmount.setText(String.format(getResources().getString(R.string.txt_loan_amount), StringUtils.formatPrice(amountts, false)));
        loanTime.setText(String.format(getResources().getString(R.string.txt_loan_time), StringUtils.formatPrice(times, false)));

        if (productInfo != null) {
            // Only the first three entries of the returned array are read. Index 0 goes to the
            // request amount, 1 to the card amount and 2 to the handling fee, all with the same
            // format string.
            String[] results = productInfo.computerPayAmount(amountts, times);

            loanRequestAmount.setText(String.format(getResources().getString(R.string.txt_loan_amount_l), StringUtils.formatPrice(results[0], false)));
            loanCardAmount.setText(String.format(getResources().getString(R.string.txt_loan_amount_l), StringUtils.formatPrice(results[1], false)));
            loanHandleFeeAmount.setText(String.format(getResources().getString(R.string.txt_loan_amount_l), StringUtils.formatPrice(results[2], false)));
        }
    }


    public void launchAppDetail(Context ctx, String pkg) {
        try {
            // Returns without opening anything when the package name is null or empty.
            if (TextUtils.isEmpty(pkg))
                return;
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limits the market link to the Play Store app. If starting it throws, for example
            // because that app is missing, the catch opens the web store page for the same package
            // instead.
            intent.setPackage("com.android.vending");
            // NEW_TASK is added because ctx may be a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);

        } catch (Exception e) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
        }
    }


    public void uploadClickDownload() {
        // Sends the local download event first, then reports the click to the server. Both
        // response callbacks are empty, so a failure is silent.
        AppsFluerUtils.download(this);//af

        PostRequest request = EasyHttp.post(HttpManager.down_click);
        // productInfo must be loaded before this is called, because its id is read without a null
        // check.
        request.params("productId", productInfo.getId() + "");
        request.execute(new CallBackProxy<JsApiResult<String>, String>(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String loan) {
            }
        }) {
        });
    }


    public void uploadClickDownloadAf(String link) {
        AppsFluerUtils.download(this);//af

        PostRequest request = EasyHttp.post(HttpManager.apps_flyer_click);
        // Same precondition as uploadClickDownload: productInfo must be non-null. The link is sent
        // alongside the product id.
        request.params("productId", productInfo.getId() + "");
        request.params("link", link);
        request.execute(new CallBackProxy<JsApiResult<String>, String>(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
            }

            @Override
            public void onSuccess(String loan) {
            }
        }) {
        });
    }

    public void reflex(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // The margin on each side of every tab.
                    int tabMargin = ConvertUtils.dp2px(25);
                    ConvertUtils.dp2px(33);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab is exactly as wide as its text plus the
                        // 25dp margins set below.
                        tabView.setPadding(0, 0, 0, 0);

                        //測量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        if (width == 0) {
                            // A text view that has not been laid out reports width 0. measure(0,
                            // 0) passes unspecified size specs, so getMeasuredWidth gives its
                            // natural text width.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为25dp

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = tabMargin;
                        params.rightMargin = tabMargin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (productInfo != null) {
            String packageName = productInfo.getPackageName();
            // Repeats the installed-package check whenever the screen returns to the foreground,
            // so the label reflects an install made while the user was away.
            if (Utils.isApplicationAvilible(getContext(), packageName)) {//第三方app
                btnSubmit.setText("Buka");
            } else {
                btnSubmit.setText("Unduh dan pinjam");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the callback manager, so a share flow started from this screen
        // receives its outcome.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }


}
