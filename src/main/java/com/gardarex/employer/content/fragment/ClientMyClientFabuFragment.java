/*
 * Shows the user's own posts as a paged, pull-to-refresh list fed by the host activity's
 * loadMyPosts, and applies changes made on a post's details screen. The refresh handlers set page,
 * and loadCallback merges each answer into models and gives it to the adapter. An empty-state view
 * appears when the first page is empty. A row tap records the row in selectedPosition and opens
 * the details screen flagged as the user's own post; onActivityResult then removes, inserts or
 * replaces that row. View and list are built once and reused across view recreation.
 */
package com.gardarex.employer.content.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.content.activity.ClientCommunityDetailsActivity;
import com.gardarex.employer.content.activity.ClientCommunitySendHistoryActivity;
import com.gardarex.employer.content.adapter.CommunityAdapter;
import com.gardarex.employer.myinterface.ListCallback;
import com.gardarex.employer.util.EmptyView;

import java.util.ArrayList;
import java.util.List;

public class ClientMyClientFabuFragment extends ThemeFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private View rootView;
    private ClientCommunitySendHistoryActivity activity;
    private PullToRefreshListView listView; // 列表
    private CommunityAdapter adapter; // 适配器
    /**
     * Page number starting at 1, sent to loadMyPosts. loadCallback uses it to choose between
     * replacing and appending.
     */
    public int page = 1; // 页数
    private List<ECommunityModel> models = new ArrayList<>(); // 贴子集合
    /**
     * Index into models of the post opened by the last row tap; it is -1 before any tap.
     */
    private int selectedPosition = -1; // 被选中位置
    /**
     * When set, loadCallback scrolls back to the top after a load. Both refresh handlers clear it
     * before loading.
     */
    private boolean scrollToTop; // 是否要置顶

    /**
     * 处理刷新的UI
     */
    ListCallback<ECommunityModel> loadCallback = new ListCallback<ECommunityModel>() {

        @Override
        public void onList(List<ECommunityModel> data) {
            if (page == 1) {
                // A null or empty first page clears models and installs an empty-state view with a
                // no-content message. Any other first page replaces models with the returned list
                // itself.
                if (data != null && data.size() > 0) {
                    models = data;
                } else {
                    models.clear();
                    EmptyView emptyView = new EmptyView(getActivity());
                    emptyView.setText("暂无发布内容");
                    listView.setEmptyView(emptyView);
                }
            } else {
                // Past page 1, a null or empty answer means there are no more posts, so page steps
                // back. If page 4 comes back empty, page returns to 3 and the next pull-up asks
                // for page 4 again.
                if (data != null && data.size() > 0) {
                    models.addAll(data);
                } else {
                    page--;
                }
            }
            // Runs for every answer, so the adapter always holds the current models reference,
            // which may be a new list after page 1.
            adapter.setData(models);
            if (scrollToTop) {
                ((ListView) listView.getRefreshableView()).smoothScrollToPosition(0);
            }
            listView.onRefreshComplete();
        }

        @Override
        public void onEmpty() {
            // Only ends the refresh animation; models and page stay as they were.
            listView.onRefreshComplete();
        }
    };

    /**
     * 初始化listview
     */
    private void initListView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        adapter = new CommunityAdapter(getActivity(), models);
        listView.getRefreshableView().setAdapter(adapter);
        // BOTH enables pull-down to reload and pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setSelector(new ColorDrawable(0));
        listView.setOnRefreshListener(this);
        // Row taps arrive in onItemClick below.
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 开始延迟刷新
     */
    public void startDelayedRefresh() {
        // Posted to the current thread's queue so it runs after onCreateView returns. Switching to
        // pull-from-start makes the library report the refresh as a pull-down, so the first load
        // is page 1.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                listView.setRefreshing(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 10004 with isChange set edits the list.
        switch (resultCode) {
            case Activity.RESULT_OK: // 默认为成功
                switch (requestCode) {
                    // 发布详情结果
                    case 10004:

                        boolean isChange = data.getBooleanExtra("isChange", false); // 要否更改
                        if (!isChange) return; // 是否需要更改
                        String type = data.getStringExtra("type"); // 类型
                        ECommunityModel model = (ECommunityModel) data.getSerializableExtra("model");

                        // hind and delete remove the row at selectedPosition, and show inserts the
                        // returned model at the top. ruSend, or any other type, replaces the row
                        // at selectedPosition.
                        switch (type) {
                            case "hind": // 隐藏
                            case "delete": // 删除

                                models.remove(selectedPosition);
                                break;
                            case "show": // 显示

                                models.add(0, model);
                                break;
                            case "ruSend": // 重发
                            default:

                                models.set(selectedPosition, model);
                                break;
                        }
                        adapter.setData(models);
                        break;
                    default:
                        break;
                }
                break;
            case Activity.RESULT_CANCELED: // 取消

                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 如果rootView为空初始化数据
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_layout, container, false);
            // Loads go through the host activity, so the host must be
            // ClientCommunitySendHistoryActivity or this cast fails.
            activity = (ClientCommunitySendHistoryActivity) getActivity();
            initListView();
            // Only the first view creation starts a load; a reused view keeps its rows.
            startDelayedRefresh();
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code treats the position as counting one header row, so one is subtracted to index
        // models. The parent's adapter, which accounts for the header, takes the raw position.
        selectedPosition = position - 1;
        ECommunityModel model = (ECommunityModel) parent.getAdapter().getItem(position);
        // isMyself marks the post as the user's own, and request code 10004 routes the result to
        // onActivityResult.
        startActivityForResult(new Intent(getActivity(), ClientCommunityDetailsActivity.class)
                .putExtra("model", model)
                .putExtra("isMyself", true), 10004);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down restarts at page 1 so the answer replaces models.
        page = 1;
        scrollToTop =false;
        activity.loadMyPosts(String.valueOf(page), loadCallback);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // An empty list makes a pull-up load page 1; otherwise it moves on one page, for example
        // from 2 to 3.
        if (models.size() <= 0) {
            page = 1;
        } else {
            page++;
        }
        scrollToTop = false;
        activity.loadMyPosts(String.valueOf(page), loadCallback);
    }
}
