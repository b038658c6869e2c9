/*
 * Inflates the logout layout and wires its two buttons: confirm gets the listener given to the
 * constructor, and cancel dismisses the dialog.
 */
package com.dorleno.indon.uangcash.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorleno.indon.uangcash.R;

/**
 * Asks whether to log out: confirm runs the listener, cancel closes.
 */
@SuppressLint("ValidFragment")
public class LoingFinshDialog extends DialogFragment {

    /**
     * Set as is on the confirm button, so the dialog stays open after confirm unless this listener
     * closes it.
     */
    private final View.OnClickListener confirmListener;

    /**
     * The lint suppression on the class allows this non-default constructor.
     */
    public LoingFinshDialog(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_logout_layout, container, false);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(confirmListener);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
