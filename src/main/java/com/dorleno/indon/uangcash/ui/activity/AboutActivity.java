/*
 * Shows only the shared title bar layout, given its title through BaseActivity.titleBar after the
 * layout is set.
 */
package com.dorleno.indon.uangcash.ui.activity;

import android.os.Bundle;

import com.dorleno.indon.uangcash.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_title_bar);
        titleBar("Tentang kami");
    }
}
