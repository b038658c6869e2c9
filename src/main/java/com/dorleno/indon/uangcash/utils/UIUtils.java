/*
 * Holds the application context, a Handler and the display density in static fields set by init.
 * It offers dp and px conversion, toasts posted through the Handler, and checks for whether a
 * ListView is scrolled to its top or bottom. init must run first, because until then the density
 * stays 1.0 and toast, toastLong and post throw NullPointerException on the null Handler. The
 * Handler binds to the Looper of the thread that calls init, so toasts and posted Runnables run on
 * that thread.
 */
package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

public abstract class UIUtils {

    private static Context mContext;
    private static Handler mHandler;
    private static float sDisplayDensity = 1.0F;

    // 初始化
    public static void init(Context context) {
        if (context == null) {
            throw new NullPointerException("UIUtils 初始化失败");
        } else {
            mContext = context.getApplicationContext();
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            sDisplayDensity = displayMetrics.density;
            mHandler = new Handler();
        }
    }

    // 获取像素密度
    public static float getDisplayDensity() {
        return sDisplayDensity;
    }

    // dp转px
    public static int computeDP(int dip) {
        return (int) (dip * sDisplayDensity + 0.5f);
    }

    // px转dp
    public static int px2dip(float px) {
        return (int) (px / sDisplayDensity + 0.5f);
    }

    // 安全地显示一个toast
    public static void toast(int res) {
        toast(mContext.getString(res));
    }

    /**
     * Posting lets callers on any thread show a toast, and the toast appears later on the
     * Handler's thread.
     */
    public static void toast(final String str) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // 长时间显示toast
    public static void toastLong(final String str) {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * ListView 是在顶部
     *
     * @param listView ListView
     * @return True：是，False：不是
     */
    public static boolean isAtTop(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if(adapter == null || adapter.isEmpty()){
            return true;
        }
        // 当第一个item可见时
        if (listView.getFirstVisiblePosition() == 0) {
            final View topChildView = listView.getChildAt(0);
            // 当第一个item没有超出头部时
            if (topChildView == null) {
                return false;
            } else {
                int top = topChildView.getTop();
                return top == 0;
            }
        }
        return false;
    }

    /**
     * ListView 是在底部
     *
     * @param listView ListView
     * @return True：是，False：不是
     */
    public static boolean isAtBottom(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if(adapter == null || adapter.isEmpty()){
            return false;
        }
        final int count = adapter.getCount() - 1;
        final int lastVisiblePosition = listView.getLastVisiblePosition();
        // 判断全部数据是否已经全部显示在屏幕之后,如果最后一个可见位置并非数据的最后一个位置,则说明数据还没有全部显示.
        if(count != lastVisiblePosition){
            return false;
        }
        // 取出最后一个可见Item View的对象
        final View lastChildView = listView.getChildAt(lastVisiblePosition - listView.getFirstVisiblePosition());
        // 判断最后一个可见Item View对象在可视范围内的位置是否超出了可视范围（即判断它底部bottom是否小于控件底部（部分被遮挡））
        return lastChildView != null && lastChildView.getBottom() <= listView.getHeight();
    }

    /**
     * Uses the view's window token, so the view must be attached to a window for the keyboard to
     * be hidden.
     */
    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
