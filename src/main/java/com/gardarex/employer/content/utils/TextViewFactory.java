/*
 * Builds a centred TextView cell for a horizontal LinearLayout row, with weighted width, 16sp text
 * taken from resources, the main_black colour and 5dp padding on every side.
 */
package com.gardarex.employer.content.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;

public class TextViewFactory {
    public static TextView createTextView(Context context, float weight, String text) {
        // getDimensionPixelSize already converts the sp dimension to whole pixels.
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.textSize16sp);

        TextView textView = new TextView(context);
        // A width of 0 plus a weight lets LinearLayout share the row by weight; weights 1 and 2
        // give one third and two thirds.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // The size is set in PX units because it is already in pixels, so it is not scaled a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(ContextCompat.getColor(context, R.color.main_black));
        textView.setPadding(DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 5.0F),
                DensityUtils.dp2px(context, 5.0F), DensityUtils.dp2px(context, 5.0F));
        return textView;
    }
}
