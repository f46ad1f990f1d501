/*
 * Shows a QR code image, loaded from the codeUrl intent extra, in a screen with no title bar. A
 * click on the container, or a touch outside the window, closes it.
 */
package com.gardarex.employer.content.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.util.UtilsTools;

/**
 * 我的二维码
 */
public class MyQRCodeActivity extends ThemeActivity {
    /**
     * The container is the only view registered, so any click on it closes the screen.
     */
    @Override
    public void onViewClick(int viewId) {
        onBackPressed();
    }
    
    private LinearLayout containerLayout;
    private ImageView    qrCodeView;
    private String codeUrl;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_qrcode);
        // setFinishOnTouchOutside first appeared in API 11, hence the version check.
        if (Build.VERSION.SDK_INT >= 11) {
            setFinishOnTouchOutside(true);
        }
        containerLayout = (LinearLayout) findViewById(R.id.ll_activity_my_qrcode);
        qrCodeView = (ImageView) findViewById(R.id.imgv_activity_my_qrcode);
        setOnClickListeners(new View[]{containerLayout});
        
        codeUrl = getIntent().getStringExtra("codeUrl");

        // UtilsTools.getQiNiu_Photo loads the image at codeUrl into the ImageView.
        UtilsTools.getQiNiu_Photo(this,codeUrl,qrCodeView);
    }
}
