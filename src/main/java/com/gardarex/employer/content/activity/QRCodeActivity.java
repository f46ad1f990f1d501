/*
 * Shows the user's QR code page without a title bar, closing it on a tap outside the window or on
 * the code layout.
 */
package com.gardarex.employer.content.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;

/**
 * @describe:我的二维码
 */
public class QRCodeActivity extends ThemeActivity {

    private LinearLayout qrLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_qrcode);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // setFinishOnTouchOutside exists only from API 11, hence the version check.
            this.setFinishOnTouchOutside( true );
        }
        qrLayout = (LinearLayout) findViewById(R.id.ll_activity_qr_code);
        // onViewClick ignores the id, so a tap on this layout also closes the page.
        setOnClickListeners(new View[]{qrLayout});
    }

    @Override
    public void onViewClick(int id) {
        //点击空白处关闭当前页面
        onBackPressed();
    }
}
