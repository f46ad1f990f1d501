/*
 * Screen listing the categories a user follows. A single onClick switch pops the screen for back,
 * or picks a target activity for the company, jobber or friend entry and starts it with one shared
 * startActivity call. onCreate loads the layout, binds views, then sets the title from a string
 * resource.
 */
package com.gardarex.employer.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.activity.ConstructionActivity;

public class MyAttentionActivity extends BaseConfigActivity {
    @BindView(R.id.imgv_back)
    ImageView imgv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @OnClick({R.id.imgv_back, R.id.tv_my_attention_company, R.id.tv_my_attention_jobber, R.id.tv_my_attention_friend})
    public void onClick(View view) {
        // Left unassigned on the back and default paths, which return before startActivity.
        Intent intent;
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                return;
            case R.id.tv_my_attention_company:
                intent = new Intent(this, CompanyAttentionActivity.class);
                break;
            case R.id.tv_my_attention_jobber:
                intent = new Intent(this, JobberAttentionActivity.class);
                break;
            case R.id.tv_my_attention_friend:
                // The friend entry opens ConstructionActivity rather than a dedicated list screen.
                intent = new Intent(this, ConstructionActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention);
        // Binding must follow setContentView so tv_title is found before the title is set.
        ButterKnife.bind(this);
        tv_title.setText(R.string.title_activity_my_attention);
    }

}
