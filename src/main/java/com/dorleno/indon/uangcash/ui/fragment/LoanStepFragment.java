/*
 * Shows the steps and the audit info as one text separated by a blank line. The values come from
 * the newInstance arguments or from the setters, and show() repaints whenever the view exists.
 */
package com.dorleno.indon.uangcash.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the product's loan steps and its audit info.
 */
public class LoanStepFragment extends Fragment {

    private static final String ARG_STEP = "step";
    private static final String ARG_AUDIT_INFO = "auditInfo";

    private String step;
    private String auditInfo;
    private TextView mStepText;

    public static LoanStepFragment newInstance(String step, String auditInfo) {
        LoanStepFragment fragment = new LoanStepFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STEP, step);
        args.putString(ARG_AUDIT_INFO, auditInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only if neither field was set yet, so values given through the
        // setters before onCreate are kept.
        if (step == null && auditInfo == null) {
            step = getArguments().getString(ARG_STEP);
            auditInfo = getArguments().getString(ARG_AUDIT_INFO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mStepText = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, container, false);
        // Applies whatever was stored before the view existed.
        show();
        return mStepText;
    }

    public void setStepData(String step) {
        this.step = step;
        show();
    }

    public void setAuditInfoData(String auditInfo) {
        this.auditInfo = auditInfo;
        show();
    }

    private void show() {
        if (mStepText != null) {
            // A null part shows as empty, so with only the step set the text is the step followed
            // by two line breaks.
            mStepText.setText((step == null ? "" : step) + "\n\n" + (auditInfo == null ? "" : auditInfo));
        }
    }
}
