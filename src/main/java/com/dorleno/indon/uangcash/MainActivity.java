/*
 * Sets the main layout and wires the main_user view to open UserActivty through
 * StartActivityManage, with BaseActivity.getContext supplying the activity itself as the context.
 */
package com.dorleno.indon.uangcash;

import android.os.Bundle;
import android.view.View;

import com.dorleno.indon.uangcash.ui.activity.BaseActivity;
import com.dorleno.indon.uangcash.ui.activity.UserActivty;
import com.dorleno.indon.uangcash.utils.StartActivityManage;

/**
 * Home screen that the start and the user centre return to, with the entry to the user centre.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is used because a bare this here would be the anonymous listener,
                // not a Context.
                StartActivityManage.startActivity(getContext(), UserActivty.class);
            }
        });
    }
}
