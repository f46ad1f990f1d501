/*
 * Shows the bitmap currently held in SharedBitmap.image in a gesture image view, and closes when
 * the image is tapped. The caller must set SharedBitmap.image before starting this activity,
 * because it is read once in onCreate.
 */
package com.gardarex.employer.content.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.gardarex.employer.R;
import com.gardarex.employer.global.SharedBitmap;
import com.polites.android.GestureImageView;

public class ImageLocalScaleViewActivity extends AppCompatActivity {

    private GestureImageView imageView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_local_view);
        imageView = (GestureImageView) findViewById(R.id.imgv_image_view);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Read only here. A later change to SharedBitmap.image does not update an open screen.
        bitmap = SharedBitmap.image;
        imageView.setImageBitmap(bitmap);
    }
}
