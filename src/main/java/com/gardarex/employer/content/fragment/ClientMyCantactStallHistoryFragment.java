/*
 * Shows a paged, pull-to-refresh list of community posts that the host activity loads through
 * loadContactPosts, and keeps the list in step with edits made elsewhere. The pull-down and
 * pull-up handlers set page and ask the activity for data. loadCallback merges each answer into
 * models and hands the list to the adapter. Row taps open a details screen for a result and
 * remember the row in selectedPosition, so onActivityResult can remove, insert or replace it. Taps
 * on a row's type area open a tip dialog that replaces that row on success. View and data are
 * built only once, so they survive view recreation.
 */
package com.gardarex.employer.content.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.employer.R;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.content.activity.ClientCommunityCantactHistoryActivity;
import com.gardarex.employer.content.activity.ClientCommunityDetailsActivity;
import com.gardarex.employer.content.adapter.CommunityListAdapter;
import com.gardarex.employer.content.fragment.dialogfragment.ClientCommunityTipDialogFragment;
import com.gardarex.employer.myinterface.ListCallback;

import java.util.ArrayList;
import java.util.List;

public class ClientMyCantactStallHistoryFragment extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, CommunityListAdapter.OnItemClickListener {

    private View rootView;
    private ClientCommunityCantactHistoryActivity activity;
    private PullToRefreshListView listView; // 列表
    private CommunityListAdapter adapter; // 适配器
    private List<ECommunityModel> models = new ArrayList<>(); // 贴子集合
    /**
     * Current page number, starting at 1. It is sent as a string to the activity, and loadCallback
     * reads it to decide whether an answer replaces or extends models.
     */
    public  int page = 1; // 页数
    /**
     * Index into models of the row opened in the details screen; it is -1 until a row is tapped.
     */
    private int selectedPosition = -1; // 被选中位置
    private ClientCommunityTipDialogFragment tipDialog;
    /**
     * Row index the tip dialog belongs to. The dialog's listener reads this field rather than a
     * captured value, so a reused dialog updates whichever row opened it last.
     */
    private int tipPosition = -1; // 弹窗对应的位置

    /**
     * 摊位详情的事件
     */
    private void setupItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats the click position as offset by one header row, so one is
                // subtracted to index models. getItem on the parent's adapter takes the raw
                // position because that adapter accounts for the header itself. Tapping the first
                // post gives position 1 and selectedPosition 0.
                selectedPosition = position - 1;
                ECommunityModel model = (ECommunityModel) parent.getAdapter().getItem(position);
                // 10004 is the request code that onActivityResult matches to apply the details
                // screen's changes.
                startActivityForResult(new Intent(getActivity(), ClientCommunityDetailsActivity.class)
                                .putExtra("model", model),
                        10004);
            }
        });
    }

    /**
     * 处理刷新的UI
     */
    ListCallback<ECommunityModel> loadCallback = new ListCallback<ECommunityModel>() {

        @Override
        public void onList(List<ECommunityModel> data) {
            // On page 1 the answer replaces the list. A null answer clears it, and a non-null
            // list, even an empty one, becomes models itself, so later edits act on that returned
            // list.
            if (page == 1) {
                if (data == null) {
                    models.clear();
                } else {
                    models = data;
                }
                adapter.setData(models);
            } else {
                // A null page past the first means nothing more came back, so page steps back.
                // After a null answer for page 3, page is 2 again and the next pull-up asks for
                // page 3 once more.
                if (data == null) {
                    page--;
                } else {
                    models.addAll(data);
                    adapter.setData(models);
                }
            }
            // Ends the pull-to-refresh animation for either branch above.
            listView.onRefreshComplete();
        }

        @Override
        public void onEmpty() {
            // Only stops the refresh animation; models and page are left as they are.
            listView.onRefreshComplete();
        }
    };

    /**
     * 初始化listview
     */
    private void initListView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        // BOTH lets the user pull down to reload and pull up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // A transparent selector hides the default highlight on pressed rows.
        listView.getRefreshableView().setSelector(new ColorDrawable(0));
        listView.setOnRefreshListener(this);
        // The adapter starts with the same list object as models. Once models is replaced, setData
        // keeps the adapter current.
        adapter = new CommunityListAdapter(getActivity(), models);
        adapter.setOnItemClickListener(this);
        listView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * 开始延迟刷新
     */
    public void startDelayedRefresh() {
        // After half a second the list is switched to pull-from-start and put into the refreshing
        // state. The pull-to-refresh library then reports this as a pull-down, so the first load
        // asks for page 1.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                listView.setRefreshing();
            }
        }, 500);
    }

    /**
     * 点击各种类型的回调
     */
    @Override
    public void onItemClick2(View view, final int position, ECommunityModel model) {
        switch (view.getId()) {
            // 点击了卖家类型
            case R.id.ll_type:

                // Stored before the dialog is shown so the success listener knows which row to
                // replace.
                tipPosition = position;
                // The dialog and its listener are created once and reused for later taps.
                if (tipDialog == null) {
                    tipDialog = new ClientCommunityTipDialogFragment();
                    tipDialog.setListener(new ClientCommunityTipDialogFragment.ContactSuccessListener() {
                        @Override
                        public void onContactSuccess(ECommunityModel updateModel) {
                            models.set(tipPosition, updateModel);
                            adapter.setData(models);
                        }
                    });
                }
                // Each show gets fresh arguments carrying the tapped row's model.
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                tipDialog.setArguments(bundle);
                tipDialog.show(getChildFragmentManager(), ClientCommunityClientFragment.class.getName());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request 10004 changes the list; cancelled and other results do
        // nothing.
        switch (resultCode) {
            case Activity.RESULT_OK: // 默认为成功
                switch (requestCode) {
                    // 摊位详情结果
                    case 10004:

                        boolean isChange = data.getBooleanExtra("isChange", false); // 要否更改
                        // The details screen must set isChange for any of the edits below to
                        // happen; otherwise the list is left untouched.
                        if (!isChange) return; // 是否需要更改
                        String type = data.getStringExtra("type"); // 类型
                        ECommunityModel model = (ECommunityModel) data.getSerializableExtra("model");

                        // hind and delete drop the opened row, and show puts the returned model at
                        // the top. ruSend, or any other type, replaces the opened row with the
                        // returned model. Each of these uses selectedPosition from the last row
                        // tap.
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
                        // Pushes the edited list to the adapter so the rows redraw.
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
            // The host must be ClientCommunityCantactHistoryActivity, since loads go through it;
            // any other host makes this cast fail.
            activity = (ClientCommunityCantactHistoryActivity) getActivity();
            initListView();
            setupItemClick();
            // Runs only on the first view creation, so returning to a cached view does not reload.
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
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts from page 1, and loadCallback then replaces models.
        page = 1;
        activity.loadContactPosts(String.valueOf(page), loadCallback);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded yet, a pull-up acts as a first load of page 1. Otherwise it asks for
        // the next page, for example page 2 after page 1.
        if (models.size() <= 0) {
            page = 1;
        } else {
            page++;
        }
        activity.loadContactPosts(String.valueOf(page), loadCallback);
    }
}
