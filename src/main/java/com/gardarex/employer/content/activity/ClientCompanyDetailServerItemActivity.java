/*
 * Shows a grid of jobs handed in through the intent, together with an editable search key, and
 * returns a choice to the activity that started it. Tapping a grid cell sends back RESULT_OK with
 * that cell's "position". Pressing search sends back RESULT_OK with the typed "search_key". Both
 * paths then call removeFromStack, while the back image goes through onBackPressed.
 */
package com.gardarex.employer.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.adapter.job.JobAdapter;
import com.gardarex.employer.base.activity.BaseConfigActivity;

import java.util.List;

public class ClientCompanyDetailServerItemActivity extends BaseConfigActivity {


    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.tv_search_key)
    EditText tv_search_key;
    @BindView(R.id.gv_business_service_item)
    GridView businessServiceItemGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail_jobsearch);
        ButterKnife.bind(this);
        // Prefills the search box from the "search_key" extra. The grid content comes from the
        // serializable "jobList" extra through a raw List cast.
        tv_search_key.setText(getIntent().getStringExtra("search_key"));
        List jobList = (List) getIntent().getSerializableExtra("jobList");
        JobAdapter jobAdapter = new JobAdapter(this, jobList);
        businessServiceItemGridView.setAdapter(jobAdapter);
        businessServiceItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the grid index is returned, and it refers to a position in the jobList
                // extra this activity received.
                ClientCompanyDetailServerItemActivity.this.setResult(Activity.RESULT_OK,
                        new Intent().putExtra("position", position));
                removeFromStack();
            }
        });

        initData();
    }

    private void initData() {

    }

    @OnClick(R.id.tv_search)
    public void onSearch() {
        // getText().toString() yields an empty string rather than null when nothing was typed, so
        // the caller gets "" for a blank search.
        setResult(Activity.RESULT_OK,new Intent().putExtra("search_key",tv_search_key.getText().toString()));
        removeFromStack();
    }

    @OnClick(R.id.img_back)
    public void onBack() {
        onBackPressed();
    }
}
