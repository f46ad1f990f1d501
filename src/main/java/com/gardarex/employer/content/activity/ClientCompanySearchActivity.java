/*
 * Lets the user pick a search option and hands the choice back to the calling screen as a result.
 * The "all" button returns back_type "all". The search button returns back_type "search" plus the
 * typed text under "search". In both cases setResult comes before removeFromStack, so the result
 * is in place when this screen leaves the stack. onCreate also prepares a horizontal RecyclerView
 * with a divider decoration.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.view.DividerItemDecoration2;

public class ClientCompanySearchActivity extends BaseConfigActivity {
    @BindView(R.id.tv_search_key)
    EditText tv_search_key;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Items in the recycler view are laid out in a single horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration2 decoration = new DividerItemDecoration2(this,
                0, 5, 10, R.color.colorPrimary);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search1);
        ButterKnife.bind(this);
        initRecyclerView();
    }

    @OnClick(value = {R.id.tv_all, R.id.tv_car, R.id.tv_bast_head,
            R.id.tv_magician, R.id.tv_hour_jobber, R.id.tv_baby_sitter,
            R.id.tv_move_house, R.id.tv_search})
    public void viewClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_all:
                intent = new Intent().putExtra("back_type", "all");
                setResult(RESULT_OK, intent);
                removeFromStack();
                break;
            case R.id.tv_search:
                intent = new Intent().putExtra("back_type", "search");
                // The text is passed as typed, with no trimming, so an empty field returns an
                // empty string.
                intent.putExtra("search", tv_search_key.getText().toString());
                setResult(RESULT_OK, intent);
                removeFromStack();
                break;
            case R.id.tv_bast_head:
                break;
            case R.id.tv_car:
                break;
            case R.id.tv_magician:
                break;
            case R.id.tv_hour_jobber:
                break;
            case R.id.tv_baby_sitter:
                break;
            case R.id.tv_move_house:
                break;
        }
    }
}
