/*
 * Shows the bitmap held in SharedBitmap.image in a plain image view, and closes when the
 * surrounding container is tapped. The static field must be set by the caller before launch,
 * because it is read once in onCreate.
 */
package com.gardarex.employer.content.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardarex.employer.R;
import com.gardarex.employer.global.SharedBitmap;

public class ImageLocalViewActivity extends Activity {

    private LinearLayout container;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, or Android throws when the window feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_image_view);
        container = (LinearLayout) findViewById(R.id.ll_activity_my_image_view);
        imageView = (ImageView) findViewById(R.id.imgv_image_view);
        // The tap listener sits on the container, so a tap anywhere on it closes the screen.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A null static value leaves the image view empty.
        imageView.setImageBitmap(SharedBitmap.image);
    }
}
