/*
 * Lists staff community posts with pull-to-refresh paging, showing the JSON list cached under
 * E_SERVICE_LIST_ACACHE at once and starting a pull-down refresh 500 ms after the view is first
 * built. Each pull calls the parent ClientCommunityFragment's loadPosts with shouldFilter, keyword
 * and the page number, and loadCallback folds the returned page into dataList before stopping the
 * spinner. Own posts open the details screen under request 10004, and the remembered row is later
 * removed, prepended to or replaced in onActivityResult; other users' posts open a contact dialog
 * that replaces its row on success.
 */
package com.gardarex.employer.content.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.content.activity.ClientCommunityDetailsActivity;
import com.gardarex.employer.content.adapter.CommunityListAdapter;
import com.gardarex.employer.content.fragment.dialogfragment.ClientCommunityTipDialogFragment;
import com.gardarex.employer.content.fragment.main.ClientCommunityFragment;
import com.gardarex.employer.myinterface.ListCallback;
import com.gardarex.employer.util.cache.ACache;
import com.gardarex.employer.util.cache.CacheLocationKey;

import java.util.ArrayList;
import java.util.List;

public class ClientCommunityStaffFragment extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, CommunityListAdapter.OnItemClickListener {
    private View contentView;
    private PullToRefreshListView pullRefreshList;
    private CommunityListAdapter adapter;
    /**
     * Shared with the adapter at first; a page-1 reply swaps in the reply's list object, so
     * adapter.setData is called after every change to keep the two in step.
     */
    private List<ECommunityModel> dataList = new ArrayList<>();
    /**
     * Page number, starting at 1, that the next loadPosts call will send; an empty load-more reply
     * moves it back one step.
     */
    public int pageIndex = 1;
    private ClientCommunityFragment parentFragment;
    private ClientCommunityTipDialogFragment tipDialog;
    /**
     * Read by the reused dialog listener at callback time rather than captured, so it points at
     * whichever row was tapped last.
     */
    private int tipPosition = -1; // 弹窗对应的位置
    /**
     * Index of the row whose details screen is open; onActivityResult edits dataList at this
     * index.
     */
    private int clickedPosition = -1;
    public String keyword = null;
    private boolean shouldFilter;

    /**
     * 绑定列表点击事件
     */
    private void bindItemClick() {
        pullRefreshList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                /**存下点击的是第几个，用来做回调时删除用*/
                clickedPosition = position - 1;
                ECommunityModel model = (ECommunityModel) adapterView.getAdapter().getItem(position);
                startActivityForResult(new Intent(getActivity(), ClientCommunityDetailsActivity.class).putExtra("model", model), 10004);
            }
        });
    }

    /**
     * 系统--list初始化
     */
    private void initListView() {
        // 获取到ListView
        pullRefreshList = (PullToRefreshListView) contentView.findViewById(R.id.listView);
        // 设置模式
        pullRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullRefreshList.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // 添加刷新事件
        pullRefreshList.setOnRefreshListener(this);
        //设置adapter
        adapter = new CommunityListAdapter(getActivity(), dataList);
        // Routes clicks on the inner views of a row to onItemClick2.
        adapter.setOnItemClickListener(this);
        pullRefreshList.getRefreshableView().setAdapter(adapter);
        //有本地缓存数据的话，直接显示
        String staffList_json = ACache.get(getActivity()).getAsString(CacheLocationKey.E_SERVICE_LIST_ACACHE);
        if (staffList_json != null) {
            List<ECommunityModel> datas = new Gson().fromJson(staffList_json, new TypeToken<List<ECommunityModel>>() {
            }.getType());
            // Parsed cache entries are added only when the parse yields a list; either way the
            // adapter is refreshed.
            if (datas != null) {
                dataList.addAll(datas);
            }
            adapter.setData(dataList);
        }
    }

    /**
     * 刷新
     */
    public void startRefreshDelayed() {
        pullRefreshList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Switching to PULL_FROM_START first makes the programmatic refresh go through
                // onPullDownToRefresh, reloading page 1.
                if (!pullRefreshList.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    pullRefreshList.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                pullRefreshList.setRefreshing();
            }
        }, 500);
    }

    /**
     * 加载完成回调
     */
    ListCallback<ECommunityModel> loadCallback = new ListCallback<ECommunityModel>() {

        @Override
        public void onEmpty() {
            // Stops the spinner and undoes a load-more increment; dataList stays as it was.
            if (pageIndex > 1) pageIndex--;
            pullRefreshList.onRefreshComplete();
        }

        @Override
        public void onList(List<ECommunityModel> data) {
            // On page 1 the reply becomes the whole list, or the list is cleared if it is null;
            // past page 1 a reply is appended, and a null one steps pageIndex back, e.g. from 4 to
            // 3.
            if (pageIndex == 1) {
                if (data == null) {
                    dataList.clear();
                } else {
                    dataList = data;
                }
                adapter.setData(dataList);
            } else {
                if (data == null) {
                    pageIndex--;
                } else {
                    dataList.addAll(data);
                    adapter.setData(dataList);
                }
            }
            // Called on every branch, so the spinner stops whether or not data arrived.
            pullRefreshList.onRefreshComplete();
        }
    };

    /**
     * listview adapter回调
     */
    @Override
    public void onItemClick2(View v, int position, ECommunityModel data) {
        switch (v.getId()) {
            //详情、联系
            case R.id.ll_type:
                // Matching the post's user id, turned into a string, against the current user's id
                // separates own posts (details) from others' (contact). This position comes from
                // the adapter and needs no header adjustment.
                if (String.valueOf(data.getUserId()).equals(CacheApplication.getInstance().user.userId)) {
                    //查看详情
                    clickedPosition = position;
                    startActivityForResult(new Intent(getActivity(), ClientCommunityDetailsActivity.class).putExtra("model", data), 10004);
                } else {//联系
                    tipPosition = position;
                    // One dialog instance serves all taps; each show gets a fresh Bundle carrying
                    // the tapped model.
                    if (tipDialog == null) {
                        tipDialog = new ClientCommunityTipDialogFragment();
                        tipDialog.setListener(new ClientCommunityTipDialogFragment.ContactSuccessListener() {
                            @Override
                            public void onContactSuccess(ECommunityModel data) {
                                dataList.set(tipPosition, data);
                                adapter.setData(dataList);
                            }
                        });
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("model", data);
                    tipDialog.setArguments(bundle);
                    tipDialog.show(getChildFragmentManager(), ClientCommunityStaffFragment.class.getName());
                }
                break;
        }
    }

    public void setShouldFilter(boolean shouldFilter) {
        this.shouldFilter = shouldFilter;
    }

    /**
     * Activity返回回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //详情
            case 10004:
                boolean isChange = data.getBooleanExtra("isChange", false);
                if (!isChange) {
                    return;
                }
                String type = data.getStringExtra("type");
                ECommunityModel model = (ECommunityModel) data.getSerializableExtra("model");
                // "delete" and "hind" remove the row at clickedPosition, "show" puts the returned
                // model first, and every other value, "ruSend" included, overwrites that row with
                // the returned model.
                switch (type) {
                    //删除/隐藏
                    case "delete":
                    case "hind":
                        dataList.remove(clickedPosition);
                        break;
                    case "show":
                        dataList.add(0, model);
                        break;
                    case "ruSend":
                    default:
                        dataList.set(clickedPosition, model);
                        break;
                }
                adapter.setData(dataList);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // contentView is built once and kept; when the fragment's view is recreated the same view
        // is returned, and setup and the first refresh are skipped.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.listview_layout, container, false);
            parentFragment = (ClientCommunityFragment) getParentFragment();
            initListView();
            bindItemClick();
            startRefreshDelayed();
        }
        // 缓存的contentView需要判断是否已经被加入到parent中，如果有则需要移除
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets to the first page so the reply replaces the list.
        pageIndex = 1;
        parentFragment.loadPosts(shouldFilter, keyword, String.valueOf(pageIndex), loadCallback);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // An empty list restarts at page 1, whose reply replaces the list; otherwise the next page
        // is requested, e.g. pageIndex 2 becomes 3.
        if (dataList.size() <= 0) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        parentFragment.loadPosts(shouldFilter, keyword, String.valueOf(pageIndex), loadCallback);
    }
}
