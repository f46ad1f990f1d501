/*
 * Shows a dialog that lists the five fixed lines in items as red 16sp text. Each line goes in its
 * own TextView inside the content_dialog layout. onCreateView inflates the layout and adds the
 * rows. onStart then reshapes the dialog window: it gets a transparent background, is centred,
 * fills the width and fits its height to the content.
 */
package com.gardarex.employer.content.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;

/**
 *Dialog弹出框
 */
public class InsuranceMyDialogFragment   extends DialogFragment {


    private View rootView;
    private LinearLayout contentLayout;
    /**
     * Filled by the instance initializer below at construction; addItemViews adds one row per
     * entry, so the array length sets the row count.
     */
    private String[] items = new String[5];
    {
        items[0]="1.你说的什么都是有问题的";
        items[1]="2.你在干什么啊？？？";
        items[2]="3.我说的什么都是有问题的不要听我的啊";
        items[3]="4.就是你说的什么都是有问题爹";
        items[4]="5.啦啦啦啦";
    }

    private  void initViews(){
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_dialog);
        // Runs against the layout just inflated in onCreateView, so showing the dialog again
        // builds rows on a fresh view instead of stacking them.
        addItemViews();
    }

    private void addItemViews() {
        for(int i=0;i<items.length;i++){
            contentLayout.addView(createItemView(items[i]));
        }
    }

    public TextView createItemView(String item) {
        // Uses getActivity() as context, so this only works while the fragment is attached.
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.LEFT);
        textView.setText(item);
        textView.setTextSize(16);
        textView.setTextColor(Color.RED);
        return textView;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
       // The title-less window feature is requested before the view is returned, because a window
       // feature must be requested before the dialog's content is set.
       rootView = inflater.inflate(R.layout.activity_insurance_audit_error, container);
        initViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Removes the default dialog window background so only the inflated layout's own drawing
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参值
        p.gravity= Gravity.CENTER;
        // Window size is set in onStart because the dialog window exists by then; MATCH_PARENT
        // stretches it across the screen width.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }
}
