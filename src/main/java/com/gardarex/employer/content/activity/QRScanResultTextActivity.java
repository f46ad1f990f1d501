/*
 * Displays a scanned text result with a caller-supplied title, both taken from intent extras, and
 * goes back when the back image is tapped.
 */
package com.gardarex.employer.content.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;

public class QRScanResultTextActivity extends ThemeActivity{

    private TextView resultText;
    private ImageView backImage;
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result_text);
        resultText = (TextView) findViewById(R.id.tv_scan_result_text);
        backImage = (ImageView) findViewById(R.id.imgv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        // The back image is the only view given a listener, so every onViewClick call means back.
        setOnClickListeners(new View[]{backImage});

        // If either extra is missing, setText receives null and the TextView shows empty text.
        String resultObject = getIntent().getStringExtra("scanResult");
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);
        resultText.setText(resultObject);
    }

    @Override
    public void onViewClick(int id) {
        onBackPressed();
    }
}
