/*
 * Shows a count between 0 and a maximum, changed by add and subtract buttons inside an inflated
 * layout. The count lives in size, and the text view mirrors it. Button taps, and setCurrent calls
 * within range, report the new count as a string to an optional OnValueChangedListener.
 */
package com.gardarex.employer.content.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;

public class InsuranceAddSubtractView extends RelativeLayout implements View.OnClickListener {

    /**
     * Always kept within 0..maxSize by onClick and setCurrent. setMax alone can leave it above a
     * lowered maximum.
     */
    private int size = 0;//份数
    private int maxSize = 3;//最大份数
    private View rootView;
    private TextView sizeText;

    public InsuranceAddSubtractView(Context context) {
        this(context, null);
    }

    public InsuranceAddSubtractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InsuranceAddSubtractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children to this view. The add and
        // subtract ids are then looked up inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.addsubtractview, this);
        rootView.findViewById(R.id.add).setOnClickListener(this);
        rootView.findViewById(R.id.subtract).setOnClickListener(this);
        sizeText = (TextView) rootView.findViewById(R.id.text);
        sizeText.setText(String.valueOf(size));
    }

    public int getSize() {
        return size;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // At the limit the count stays put, but the listener still fires. With maxSize 3
                // and size 3, tapping add reports "3" again.
                if (size < maxSize) {
                    size++;
                    sizeText.setText(String.valueOf(size));
                }
                if (listener != null) {
                    listener.onValueChanged(sizeText.getText().toString());
                }
                break;
            case R.id.subtract:
                // Same at the bottom: size 0 stays 0, and the listener still receives "0".
                if (size > 0) {
                    size--;
                    sizeText.setText(String.valueOf(size));
                }
                if (listener != null) {
                    listener.onValueChanged(sizeText.getText().toString());
                }
                break;
        }
    }
    /**
     * Out-of-range values are ignored without any callback. With maxSize 3, setCurrent(5) and
     * setCurrent(-1) change nothing.
     */
    public void setCurrent(int i) {
        if (i >= 0 && i <= maxSize) {
            size = i;
            sizeText.setText(String.valueOf(size));
            if (listener != null) {
                listener.onValueChanged(String.valueOf(size));
            }
        }
    }

    /**
     * Neither clamps nor redraws the current count. With size 3, setMax(2) still shows 3 until
     * subtract lowers it.
     */
    public void setMax(int max) {
        this.maxSize = max;
    }


    private OnValueChangedListener listener;

    /**
     * Its parameter type differs from View's setOnClickListener, so this is an overload. It only
     * sets the value listener and leaves the view's own click handling alone.
     */
    public void setOnClickListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public interface OnValueChangedListener {
        void onValueChanged(String num);
    }
}
