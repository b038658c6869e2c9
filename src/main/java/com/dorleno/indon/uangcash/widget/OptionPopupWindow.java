/*
 * Builds the popup's content in code: one simple_list_item_1 TextView per value, showing the value
 * formatted without decimals, stacked in a vertical LinearLayout inside a ScrollView so that long
 * lists scroll. The type passed in goes back unchanged with the tapped value, so one listener can
 * serve both popups.
 */
package com.dorleno.indon.uangcash.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorleno.indon.uangcash.bean.RangeValuesBean;
import com.dorleno.indon.uangcash.utils.StringUtils;

import java.util.List;

/**
 * A popup listing the values of an amount or a term; a tap hands the value and the type back and closes it.
 */
public class OptionPopupWindow extends PopupWindow {

    public interface CustomInterface {
        void setData(RangeValuesBean value, int type);
    }

    public OptionPopupWindow(Context context, final CustomInterface customInterface, List<RangeValuesBean> values, final int type) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // An empty list gives a popup with no rows.
        for (final RangeValuesBean value : values) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, list, false);
            item.setText(StringUtils.formatPrice(value.getRangeOther(), false));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the popup closes.
                    customInterface.setData(value, type);
                    dismiss();
                }
            });
            list.addView(item);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        setContentView(scrollView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set together with outside touch, so a tap outside dismisses the popup;
        // being focusable lets it take back presses.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
