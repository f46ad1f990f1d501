package com.gardarex.employer.content.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A number field between a "−" and a "+" button. The buttons step the number by 1 (by 30 after
 * setMinuteButtonClickListener, for minute amounts), never below 1; the number can also be typed.
 * Every change, by button, by typing or by setNum, is reported to the OnNumChangeListener, which
 * may correct it with setNum.
 */
public class EditTextWithSubAdd extends LinearLayout {

    private static final int MIN_NUM = 1;
    private static final int MINUTE_STEP = 30;

    private final Button subButton;
    private final Button addButton;
    private final EditText numText;
    private int step = 1;
    private OnNumChangeListener onNumChangeListener;

    public EditTextWithSubAdd(Context context) {
        this(context, null);
    }

    public EditTextWithSubAdd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        subButton = new Button(context);
        subButton.setText("−");
        numText = new EditText(context);
        numText.setInputType(InputType.TYPE_CLASS_NUMBER);
        numText.setGravity(Gravity.CENTER);
        numText.setSingleLine();
        numText.setText(String.valueOf(MIN_NUM));
        addButton = new Button(context);
        addButton.setText("+");

        addView(subButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(numText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        subButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(Math.max(MIN_NUM, getNum() - step));
            }
        });
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setNum(getNum() + step);
            }
        });
        numText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onNumChangeListener != null) {
                    onNumChangeListener.onNumChange(EditTextWithSubAdd.this, getNum());
                }
            }
        });
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.onNumChangeListener = listener;
    }

    /**
     * Sets the size of both buttons, in dp.
     */
    public void setButtonLayoutParm(int width, int height) {
        float density = getResources().getDisplayMetrics().density;
        int w = (int) (width * density + 0.5f);
        int h = (int) (height * density + 0.5f);
        subButton.setLayoutParams(new LayoutParams(w, h));
        addButton.setLayoutParams(new LayoutParams(w, h));
        for (Button button : new Button[]{subButton, addButton}) {
            // Drops the platform button's minimum size and padding, so the given size holds.
            button.setPadding(0, 0, 0, 0);
            button.setMinWidth(0);
            button.setMinHeight(0);
            button.setMinimumWidth(0);
            button.setMinimumHeight(0);
        }
    }

    /**
     * Makes the buttons step by 30, for numbers counted in minutes.
     */
    public void setMinuteButtonClickListener() {
        step = MINUTE_STEP;
    }

    public void setNum(int num) {
        numText.setText(String.valueOf(num));
        numText.setSelection(numText.getText().length());
    }

    /**
     * The number in the field; 0 while it is empty or not a number.
     */
    public int getNum() {
        String text = numText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public interface OnNumChangeListener {
        /**
         * @param view   the EditTextWithSubAdd
         * @param number the new number
         */
        void onNumChange(View view, int number);
    }
}
