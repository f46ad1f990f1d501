/*
 * Shows contact-history posts in a pull-to-refresh list backed by models. Pull-down and pull-up
 * pass a page number to the host activity, and results come back through loadCallback, which
 * replaces or extends models and ends the refresh. Tapping a row opens the detail screen for a
 * result, and the returned change type edits, removes or prepends an entry. The type button on a
 * row opens a tip dialog that can replace that entry. The first load starts half a second after
 * the view is first created.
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

/**
 * Shows the contact history; the host activity must be a ClientCommunityCantactHistoryActivity,
 * which does the loading through loadContactPosts.
 */
public class ClientMyCantactClientHistoryFragment extends ThemeFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, CommunityListAdapter.OnItemClickListener {

    private View rootView;
    private PullToRefreshListView listView;
    private CommunityListAdapter adapter;
    private ClientCommunityCantactHistoryActivity activity;
    private ClientCommunityTipDialogFragment tipDialog;

    /**
     * Backing data for the adapter. A page-one load replaces it; otherwise it is edited in place
     * by index.
     */
    private List<ECommunityModel> models = new ArrayList<>();
    public int pageNo = 1;
    /**
     * Index into models of the row last tapped, or -1 before any tap; onActivityResult edits the
     * entry at this index.
     */
    private int selectedPosition = -1;//选择的bean

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, listeners and the first refresh are set up only once; later calls reuse the
        // cached view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.listview_layout, container, false);
            activity = (ClientCommunityCantactHistoryActivity) getActivity();

            initViews();
            bindListeners();
            scheduleRefresh();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootviews已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored index is one less than the list position, while getItem below reads
                // the raw position from the list's own adapter. onActivityResult applies the
                // stored index to models.
                selectedPosition = position - 1;

                ECommunityModel item = (ECommunityModel) parent.getAdapter().getItem(position);
                // 10004 is the request code that onActivityResult checks for the detail screen's
                // reply.
                startActivityForResult(new Intent(getActivity(), ClientCommunityDetailsActivity.class).putExtra("model", item), 10004);
            }
        });
    }

    private void initViews() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.getRefreshableView().setSelector(new ColorDrawable(0));
        listView.setOnRefreshListener(this);
        adapter = new CommunityListAdapter(getActivity(),models);
        adapter.setOnItemClickListener(this);
        listView.getRefreshableView().setAdapter(adapter);
    }

    /**
     * 开始自动刷新
     */
    public void scheduleRefresh() {
        listView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Forcing PULL_FROM_START makes setRefreshing start a pull-down, so page one is
                // requested.
                if (!listView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                listView.setRefreshing();
            }
        }, 500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        activity.loadContactPosts(String.valueOf(pageNo),loadCallback);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded, a pull-up requests page one instead of page two.
        if (models.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        activity.loadContactPosts(String.valueOf(pageNo),loadCallback);
    }

    /**
     * Both pull directions share this callback. It reads pageNo when the result arrives to decide
     * between replacing and appending.
     */
    ListCallback<ECommunityModel> loadCallback = new ListCallback<ECommunityModel>() {
        @Override
        public void onEmpty() {
            // Stops the refresh indicator only; models and pageNo are left as they are.
            listView.onRefreshComplete();
        }

        @Override
        public void onList(List<ECommunityModel> result) {

            if (pageNo == 1) {
                // A null page one clears the list; any non-null list, even an empty one, replaces
                // it.
                if (result == null) {
                    models.clear();
                } else {
                    models = result;
                }
            } else {
                if (result == null) {
                    // A null later page undoes the pull-up's increment, so the next pull-up asks
                    // for the same page again. For example, pageNo goes from 3 back to 2, and the
                    // next pull-up asks for page 3.
                    pageNo--;
                } else {
                    models.addAll(result);
                }
            }
            adapter.setData(models);
            listView.onRefreshComplete();
        }
    };

    @Override
    public void onItemClick2(View view, final int position, final ECommunityModel model) {
        switch (view.getId()) {
            case R.id.ll_type://切换方式

                // The dialog is created once and reused. Its listener and arguments are replaced
                // on every tap, so it acts on the tapped row and its model.
                if (tipDialog == null) {
                    tipDialog = new ClientCommunityTipDialogFragment();
                }
                tipDialog.setListener(new ClientCommunityTipDialogFragment.ContactSuccessListener() {
                    @Override
                    public void onContactSuccess(ECommunityModel model) {
                        // The dialog's updated model replaces the entry at the tapped row's
                        // position, and the adapter is refreshed.
                        models.set(position, model);
                        adapter.setData(models);
                    }
                });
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
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 10004: {
                //修改这个列表的动态
                boolean isChange = data.getBooleanExtra("isChange", false);
                // Without isChange the list stays as it is.
                if (!isChange) return;
                String type = data.getStringExtra("type");
                final ECommunityModel model=(ECommunityModel) data.getSerializableExtra("model");
                switch (type) {
                    // ruSend and any unknown type replace the tapped entry with the returned
                    // model.
                    case "ruSend":
                    default:
                        models.set(selectedPosition, model);
                        break;
                    case "delete":
                    // delete and hind drop the tapped entry.
                    case "hind":
                        models.remove(selectedPosition);
                        break;
                    case "show":
                        // show puts the returned model at the top of the list.
                        models.add(0, model);
                        break;
                }
                // The adapter receives the edited list after every change.
                adapter.setData(models);
            }
            break;
        }
    }
}
