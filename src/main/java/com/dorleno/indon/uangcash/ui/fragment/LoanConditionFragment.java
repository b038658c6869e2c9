/*
 * setData may be called before or after the view exists: the text is kept in a field and applied
 * in onCreateView, or applied at once when the view is already there.
 */
package com.dorleno.indon.uangcash.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the product's loan conditions.
 */
public class LoanConditionFragment extends Fragment {

    private String condition;
    private TextView mConditionText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated simple_list_item_1 root is itself a TextView, and it is the whole view.
        mConditionText = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, container, false);
        setData(condition);
        return mConditionText;
    }

    public void setData(String condition) {
        this.condition = condition;
        if (mConditionText != null) {
            mConditionText.setText(condition);
        }
    }
}
