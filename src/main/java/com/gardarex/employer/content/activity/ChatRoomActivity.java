/*
 * Shows a vertical RecyclerView of messages bound through ButterKnife. onCreate sets the layout,
 * binds the field and then configures the list, in that order, because setupMessageList needs the
 * bound view.
 */
package com.gardarex.employer.content.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;

import java.util.ArrayList;

public class ChatRoomActivity extends BaseConfigActivity {

    @BindView(R.id.messageListView)
    RecyclerView messageListView;

    private void setupMessageList() {
        messageListView.setLayoutManager(new LinearLayoutManager(this));
        // Asks the parent views not to intercept the list's touch events.
        messageListView.requestDisallowInterceptTouchEvent(true);
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        // Turns off the over-scroll edge effect at both ends of the list.
        messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        new ArrayList<>();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        // Binding must follow setContentView, so the id can be found, and precede
        // setupMessageList, which uses the field.
        ButterKnife.bind(this);
        setupMessageList();
    }
}
