/*
 * Shows the user's message list, first from the local message table and then after a network call
 * that stores new messages locally and reloads the shown rows from that table. The request carries
 * the timestamp saved by the previous successful call, and each success saves the newest timestamp
 * it received, so each call starts from where the last one ended. Scrolling to the end appends the
 * next local page, and pulling down repeats the network call without a loading dialog. Tapping a
 * row marks it read and then acts on its msgType. The adapter and every handler share the one
 * messageList instance.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.HtmlActivity;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.db.dao.JobberLastStartMessageTimeDAO;
import com.gardarex.employer.db.dao.JobberMessageDAO;
import com.gardarex.employer.db.dao.model.JobberLastStartMessageTime;
import com.gardarex.employer.db.dao.model.JobberMessage;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.adapter.mycenter.MessageAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageActivity extends BaseConfigActivity implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    @BindView(R.id.listview_message_messageList)
    PullToRefreshListView listview_message_messageList;

    /**
     * The adapter holds this exact list object, so after onCreate hands it over the code only
     * clears and refills it. Assigning a new list here later would leave the adapter showing the
     * old one.
     */
    private List<JobberMessage> messageList = new ArrayList<>();
    private int pageSize = 12;
    /**
     * Counts the local pages appended by scrolling; loadMessages uses it to reload that many rows
     * after a network refresh.
     */
    private int pageIndex = 0;
    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_message);
        ButterKnife.bind(this);
        //查询本地数据库的消息
        messageList = new JobberMessageDAO().getMessageList(pageSize, pageIndex);
        // The empty fallback keeps the adapter from receiving null when the local query returns
        // nothing.
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        // The request starts before messageAdapter is assigned below. The success callback uses
        // messageAdapter, so it relies on the response arriving after onCreate has finished.
        loadMessages(dialog);

        listview_message_messageList.getRefreshableView().setOnItemClickListener(this);
        listview_message_messageList.setOnRefreshListener(this);
        listview_message_messageList.setOnLastItemVisibleListener(this);
        messageAdapter = new MessageAdapter(this, messageList);
        listview_message_messageList.getRefreshableView().setAdapter(messageAdapter);
    }

    @OnClick(R.id.imgbtn_message_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_message_back:
                onBackPressed();
                break;
        }
    }

    private void loadMessages(final Dialog dialog) {
        JobberLastStartMessageTimeDAO timeDao = new JobberLastStartMessageTimeDAO();
        Map<String, String> map = new HashMap<>();
        map.put("msgType", "0");
        // The saved lastStartTime becomes the reference timestamp sent to the server. msgType,
        // referMsgId and oldOrNew are always the same fixed values.
        map.put("referMsgTimestamp", timeDao.getLastStartMessageTime().lastStartTime + "");
        map.put("referMsgId", "0");
        map.put("oldOrNew", "1");

        ApiClient.getQueryWithTicketDialog("v1/message", this, map, true, new ApiCallback() {

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A non-200 result shows the server message and ends the pull animation without
                // touching the list or the saved time.
                if (result.resultCode != 200) {
                    ToastUtil.getInstance().show(result.resultMessage);
                    listview_message_messageList.onRefreshComplete();
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<List<JobberMessage>>() {
                }.getType();
                List<JobberMessage> result_messageList = gson.fromJson(result.resultData, type);
                new JobberMessageDAO().saveAll(result_messageList);
                // Finds the largest msgTimestamp in the response. For timestamps 100, 250 and 180
                // it ends at 250, which is saved for the next request. An empty response leaves it
                // at 0, so nothing is saved.
                long maxTime_longItemInDb = 0;
                for (int i = 0; i < result_messageList.size(); i++) {
                    JobberMessage messageInDb = result_messageList.get(i);
                    if (maxTime_longItemInDb < messageInDb.msgTimestamp) {
                        maxTime_longItemInDb = messageInDb.msgTimestamp;
                    }

                }
                //将maxTime_longItemInDb值存进数据库
                if (maxTime_longItemInDb != 0) {
                    JobberLastStartMessageTimeDAO timeDao = new JobberLastStartMessageTimeDAO();
                    JobberLastStartMessageTime last = new JobberLastStartMessageTime();
                    last.lastStartTime = maxTime_longItemInDb;
                    timeDao.save(last);
                }

                Collections.sort(result_messageList);
                messageList.clear();
                // Reloads from the database rather than using the response, asking for pageSize *
                // (pageIndex + 1) rows at page 0. With pageIndex 2 that is 36 rows, so the rows
                // already scrolled through stay visible alongside the new ones.
                List<JobberMessage> shownMessages = new JobberMessageDAO().getMessageList(pageSize * (pageIndex + 1), 0);
                if (shownMessages != null) {
                    messageList.addAll(shownMessages);
                }
                messageAdapter.notifyDataSetChanged();

                listview_message_messageList.onRefreshComplete();
            }
        }, dialog);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is cast and used as the index into messageList.
        JobberMessage bean = messageList.get((int) id);
        JobberMessageDAO dao = new JobberMessageDAO();
        // Marks the row read before the type switch, so rows of every type, including unhandled
        // ones, are saved as read and redrawn.
        if (bean.whetherToRead == 0) {
            bean.whetherToRead = 1;
            dao.update(bean);
            messageAdapter.notifyDataSetChanged();
        }
        Intent intent = new Intent();
        // Type "1" opens contentUrl in HtmlActivity. Type "2" passes the whole message to
        // SystemTextMessageActivity. Types "5" and "6" open the personal info and job screens, and
        // any other type stops after marking the row read.
        if ("1".equals(bean.msgType)) {
            intent = new Intent(MessageActivity.this, HtmlActivity.class)
                    .putExtra("url", bean.contentUrl).putExtra("title", "系统消息");
        } else if ("2".equals(bean.msgType)) {
            intent.setClass(MessageActivity.this, SystemTextMessageActivity.class);
            intent.putExtra("message", bean);
        } else if ("3".equals(bean.msgType)) {
            // Type 3 opens no screen: it sets two preference flags and leaves this activity.
            SPUtil.put(this, "UnReceived", true);
            SPUtil.put(this, "jobberOrderRemindType", "0");
            onBackPressed();
            return;
        } else if ("5".equals(bean.msgType)) {
            intent.setClass(MessageActivity.this, PersonalInfoActivity.class);
        } else if ("6".equals(bean.msgType)) {
            intent.setClass(this, MyJobActivity.class);
        } else {
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onLastItemVisible() {
        JobberMessageDAO dao = new JobberMessageDAO();
        // Advances pageIndex before the query so the page after the last loaded one is appended.
        // The new count also sets how many rows loadMessages reloads.
        pageIndex++;
        List<JobberMessage> messages = dao.getMessageList(pageSize, pageIndex);
        messageList.addAll(messages);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Labels the pull header with the current abbreviated date and time before fetching again.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        loadMessages(null);
    }
}
