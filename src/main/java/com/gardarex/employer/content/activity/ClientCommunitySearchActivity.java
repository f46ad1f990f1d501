/*
 * Shows a keyword field and three choices. Each choice sets an OK result whose back_type tells the
 * caller which one was picked, then closes through removeFromStack. The back button closes through
 * removeFromStack without calling setResult.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;

/**
 * Filter picker for the info-market posts. It answers its caller with back_type "all" (no
 * filter), "free" (free posts only) or "search" (with the typed keyword in "search"), and closes.
 */
public class ClientCommunitySearchActivity extends ThemeActivity {
    private EditText searchKeyEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_search);
        searchKeyEdit = (EditText) findViewById(R.id.tv_search_key);
        // These are the only views given click listeners, so onViewClick handles just these four
        // ids and any other id falls through the switch doing nothing.
        setOnClickListeners(findViewById(R.id.imgv_back), findViewById(R.id.tv_all),
                findViewById(R.id.tv_free), findViewById(R.id.tv_search));
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
                removeFromStack();
                break;
            case R.id.tv_all:
                finishWith(new Intent().putExtra("back_type", "all"));
                break;
            case R.id.tv_free:
                finishWith(new Intent().putExtra("back_type", "free"));
                break;
            case R.id.tv_search:
                // The keyword is trimmed and may be empty. For example, "  tea " is sent as "tea",
                // and an untouched field is sent as "".
                finishWith(new Intent().putExtra("back_type", "search")
                        .putExtra("search", searchKeyEdit.getText().toString().trim()));
                break;
        }
    }

    private void finishWith(Intent data) {
        // setResult is called before removeFromStack so that the caller gets RESULT_OK together
        // with this data.
        setResult(RESULT_OK, data);
        removeFromStack();
    }
}
