/*
 * Shows the employer's messages from the local database, twelve rows a page, and syncs new ones
 * from the server. onCreate reads page 0 from EmployerMessageDAO, shows it, then calls
 * loadMessages with a loading dialog; pull-to-refresh calls it again without one. loadMessages
 * sends the last recorded message time as its reference, saves what comes back, records the newest
 * timestamp for the next request and reloads the pages already shown. Reaching the last row reads
 * the next page from the store. Tapping a row marks it read and opens it according to its msgType.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.HtmlActivity;
import com.gardarex.employer.activity.mycenter.SystemTextMessageActivity;
import com.gardarex.employer.adapter.common.MessageListAdapter;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.db.dao.EmployerLastStartMessageTimeDAO;
import com.gardarex.employer.db.dao.EmployerMessageDAO;
import com.gardarex.employer.db.dao.model.EmployerLastStartMessageTime;
import com.gardarex.employer.db.dao.model.EmployerMessage;
import com.gardarex.employer.util.cache.SPUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientMessageActivity extends ThemeActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    @ViewInject(R.id.rv_message_title)
    private RelativeLayout topBar;
    @ViewInject(R.id.imgbtn_message_back)
    private ImageButton backButton;
    @ViewInject(R.id.listview_message_messageList)
    private PullToRefreshListView messageListView;
    private MessageListAdapter messageAdapter;
    private List<EmployerMessage> messages = new ArrayList<EmployerMessage>();
    /**
     * Paging over the local store. pageIndex is 0-based; a successful fetch reloads pages 0 to
     * pageIndex from the store and keeps pageIndex.
     */
    private int pageSize = 12;
    private int pageIndex = 0;

    private void loadMessages(final Dialog dialog) {
        EmployerLastStartMessageTimeDAO lastDAO = new EmployerLastStartMessageTimeDAO();
        Map<String, String> param = new HashMap<>();
        param.put("msgType", "0");
        // The time recorded after the previous successful sync is sent as referMsgTimestamp.
        param.put("referMsgTimestamp", lastDAO.getLastStartMessageTime().lastStartTime + "");
        param.put("referMsgId", "0");
        param.put("oldOrNew", "1");
        ApiClient.getQueryWithTicketDialog("v1/message", this, param, true,
                new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        // The dialog is null when the call comes from pull-to-refresh; when
                        // present, it is dismissed before either branch runs.
                        if (dialog != null) dialog.dismiss();
                        // A non-200 result shows the server's message and ends the refresh without
                        // touching the list or the stored time.
                        if (resultVo.resultCode != 200) {
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                            messageListView.onRefreshComplete();
                        } else {
                            List<EmployerMessage> list = new Gson().fromJson(resultVo.resultData, new TypeToken<List<EmployerMessage>>() {
                            }.getType());
                            new EmployerMessageDAO().saveAll(list);
                            // Takes the largest msgTimestamp of the batch; for timestamps 100, 300
                            // and 200 it saves 300. An empty batch leaves it at 0, nothing is
                            // saved, and the next sync reuses the previous reference time.
                            long lastTime = 0;
                            for (int i = 0; i < list.size(); i++) {
                                EmployerMessage em = list.get(i);
                                if (lastTime < em.msgTimestamp) {
                                    lastTime = em.msgTimestamp;
                                }
                            }
                            if (lastTime != 0) {
                                EmployerLastStartMessageTimeDAO lastDAO = new EmployerLastStartMessageTimeDAO();
                                EmployerLastStartMessageTime lastTimeBen = new EmployerLastStartMessageTime();
                                lastTimeBen.lastStartTime = lastTime;
                                lastDAO.save(lastTimeBen);
                            }
                            // The pages shown so far are read again from the store, which now
                            // holds the new messages, so the next end-of-list load reads page
                            // pageIndex + 1 without repeating rows.
                            messages.clear();
                            // With pageIndex 2 this reads 36 rows (12 * 3) starting at page 0: the
                            // same span the list had scrolled through, now including anything just
                            // saved.
                            List<EmployerMessage> shown = new EmployerMessageDAO().getMessageList(pageSize * (pageIndex + 1), 0);
                            if (shown != null) {
                                messages.addAll(shown);
                            }
                            messageAdapter.notifyDataSetChanged();
                            messageListView.onRefreshComplete();
                        }
                    }
                }, dialog);
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgbtn_message_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ViewUtils.inject(this);
        setOnClickListeners(new View[]{backButton});
        messageListView.getRefreshableView().setOnItemClickListener(this);
        messageListView.setOnRefreshListener(this);
        messageListView.setOnLastItemVisibleListener(this);
        // The store may return null, so an empty list is used instead to give the adapter a list
        // to hold.
        messages = new EmployerMessageDAO().getMessageList(pageSize, pageIndex);
        if (messages == null) {
            messages = new ArrayList<EmployerMessage>();
        }
        messageAdapter = new MessageListAdapter(this, messages);
        messageListView.getRefreshableView().setAdapter(messageAdapter);
        loadMessages(LoadingDialogUtil.showLoadingDialog(this));
        if (Build.VERSION.SDK_INT < 19) {
            topBar.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by the id the list reports, not by position, so the adapter's ids
        // must be indexes into messages.
        EmployerMessage message = messages.get((int) id);
        EmployerMessageDAO messageDAO = new EmployerMessageDAO();
        // An unread message is marked read once, saved through the DAO and the list redrawn; a
        // message already read skips this.
        if (message.whetherToRead == 0) {
            message.whetherToRead = 1;
            messageDAO.update(message);
            messageAdapter.notifyDataSetChanged();
        }
        Intent intent = new Intent();
        // Type "1" opens its contentUrl in HtmlActivity, and type "2" passes the whole message to
        // SystemTextMessageActivity.
        if ("1".equals(message.msgType)) {
            intent.setClass(this, HtmlActivity.class);
            intent.putExtra("url", message.contentUrl);
            intent.putExtra("title", "系统消息");
        } else if ("2".equals(message.msgType)) {
            intent.setClass(this, SystemTextMessageActivity.class);
            intent.putExtra("message", message);
        } else {
            // Type "4" opens nothing: it stores two flags in preferences and leaves this screen
            // through onBackPressed. Other types just return, so startActivity only runs for types
            // 1 and 2.
            if ("4".equals(message.msgType)) {
                SPUtil.put(this, "messageFlagMyOrder", true);
                SPUtil.put(this, "employerOrderRemindType", "1");
                onBackPressed();
            }
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onLastItemVisible() {
        EmployerMessageDAO messageDAO = new EmployerMessageDAO();
        // pageIndex is advanced before the read, so the first end-of-list load reads page 1 after
        // the page 0 shown by onCreate; the new rows are appended.
        pageIndex++;
        List<EmployerMessage> messageList = messageDAO.getMessageList(pageSize, pageIndex);
        messages.addAll(messageList);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The last-updated label shows the current date and time in abbreviated form.
        String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        loadMessages(null);
    }
}
