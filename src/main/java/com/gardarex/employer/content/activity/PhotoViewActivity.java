/*
 * Shows one image full screen by passing the "picUrl" string extra, together with the bound
 * PhotoView, to UtilsTools.getQiNiu_Photo.
 */
package com.gardarex.employer.content.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.view.photoview.PhotoView;

public class PhotoViewActivity extends BaseConfigActivity {

    @BindView(R.id.photo_view)
    PhotoView photo_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);

        // Must run before the load call below, because that call receives photo_view.
        ButterKnife.bind(this);

        UtilsTools.getQiNiu_Photo(this,getIntent().getStringExtra("picUrl"),photo_view);
    }
}
