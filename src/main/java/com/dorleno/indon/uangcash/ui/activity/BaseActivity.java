/*
 * Base of the app's screens: it keeps the support fragment manager, offers the activity as a
 * Context, and wires the shared title bar, which subclasses use after setContentView.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dorleno.indon.uangcash.R;

import com.blankj.utilcode.util.BarUtils;

public class BaseActivity extends FragmentActivity {

    protected FragmentManager mFragmentManager;
    protected FragmentTransaction mTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, so subclasses must call super.onCreate before they use it.
        mFragmentManager = getSupportFragmentManager();
    }

    public Context getContext() {
        return this;
    }

    /** Makes the status bar transparent. */
    public void alphaBar() {
        // An alpha of 0 means full transparency.
        BarUtils.setStatusBarAlpha(this, 0);
    }

    /** Fills the title bar (app_title_bar): its title, and back closes the screen. */
    protected void titleBar(CharSequence title) {
        ((TextView) findViewById(R.id.app_toole_tiltes)).setText(title);
        // Both ids must be in the current layout, so call this after setContentView with a layout
        // that contains them.
        findViewById(R.id.app_brek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
