/*
 * Placeholder screen for a feature still in development: it plays the enlarge animation on an
 * image, and a tap on the root layout closes it through onBackPressed.
 */
package com.gardarex.employer.content.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;

/**
 * 功能描述：功能开发中界面。
 */
public class ConstructionActivity extends BaseConfigActivity {


    private ImageView imageView;

    @OnClick(R.id.ll_activity_construction)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if it is called
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_construction);
        ButterKnife.bind(this);
        // imageView has no @BindView, so it is looked up by hand after binding.
        imageView = (ImageView) findViewById(R.id.imgv_activity_construction);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.enlarge);
        imageView.startAnimation(animation);
    }
}
