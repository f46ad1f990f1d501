/*
 * Shows a company's registered jobbers grouped under A–Z letters, with pinned section headers, a
 * letter side bar, pull-to-refresh and text filtering. onViewCreated binds the views. initViews
 * then builds the layout manager, decorations and adapter, setListeners wires the refresh, side
 * bar, item buttons and scroll callback, and refresh starts the first load. loadJobbers fetches
 * the list for the cached coordinates, gives each entry a letter from the pinyin initials of its
 * name, and sorts by that letter. jobbers holds the full sorted list, while displayedJobbers is
 * read by both the adapter and the section decoration, so the two must always be replaced
 * together.
 */
package com.gardarex.employer.content.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.bean.ServerCompanyJob;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.PinyinInitials;
import com.gardarex.employer.content.utils.SortLetterComparator;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.DividerItemDecoration2;
import com.gardarex.employer.content.view.SideBar;
import com.gardarex.employer.content.view.decoration.SectionCallback;
import com.gardarex.employer.content.view.decoration.SectionDecoration;
import com.gardarex.jobber.activity.company.JobberInfoEditActivity;
import com.gardarex.jobber.adapter.list.CompanyJobAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 职位管理  户籍人员
 */
public class ServerCompanyManagerJobberFragment extends ThemeFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sidrbar)
    SideBar sidrbar;
    @BindView(R.id.dialog)
    TextView dialog;

    private CompanyJobAdapter adapter;

    /**
     * 根据a-z进行排序源数据
     */
    private SortLetterComparator<ServerCompanyJob> pinyinComparator;
    private LinearLayoutManager layoutManager;
    /**
     * pendingScroll and targetPosition carry a side-bar jump across frames. scrollToPosition sets
     * them when the target lies below the screen, and onScrolled applies the final offset.
     */
    private boolean pendingScroll;
    private int targetPosition;
    private SectionDecoration sectionDecoration;
    /**
     * Height of one section header in pixels, set when the decoration is built. It is subtracted
     * when scrolling so the target item lands just below the pinned header instead of under it.
     */
    private int sectionHeight;

    /**
     * jobbers is the full sorted list from the last successful load. displayedJobbers is the list
     * currently in the adapter and may be the same list object.
     */
    public List<ServerCompanyJob> jobbers = new ArrayList<>();
    public List<ServerCompanyJob> displayedJobbers = new ArrayList<>();

    /**
     * 为每个户籍人员的姓名设置排序字母
     */
    private List<ServerCompanyJob> assignSortLetters(List<ServerCompanyJob> jobbers) {
        List<ServerCompanyJob> sortedJobbers = new ArrayList<>();
        // Sets the letter on each passed-in object and collects the same objects into a new list.
        // substring(0, 1) requires getInitials to return at least one character. Example: initials
        // "zs" give "Z", while initials starting with "1" fail the [A-Z] test and give "#".
        for (int i = 0; i < jobbers.size(); i++) {
            ServerCompanyJob jobber = jobbers.get(i);
            String sortLetter = PinyinInitials.getInitials(jobbers.get(i).getJobberName()).substring(0, 1).toUpperCase();
            jobber.setSortLetters(sortLetter.matches("[A-Z]") ? sortLetter.toUpperCase() : "#");
            sortedJobbers.add(jobber);
        }
        return sortedJobbers;
    }

    private void scrollToPosition(int pos) {
        targetPosition = pos;

        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        // If the target is at or above the first visible item, a plain scrollToPosition brings it
        // into view.
        if (pos <= firstItem) {
            recyclerView.scrollToPosition(pos);
        } else if (pos <= lastItem) {
            int top = recyclerView.getChildAt(pos - firstItem).getTop();
            recyclerView.scrollBy(0, top - sectionHeight);
        } else {
            // the target is not laid out yet; finish the offset in onScrolled
            recyclerView.scrollToPosition(pos);
            pendingScroll = true;
        }
    }

    private void initViews() {
        pinyinComparator = new SortLetterComparator<>();

        sidrbar.setTextView(dialog);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds a 10dp grey divider between rows, registered before the section decoration.
        recyclerView.addItemDecoration(new DividerItemDecoration2(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dp2px(getActivity(), 10), 0, R.color.main_background_grey));
        recyclerView.addItemDecoration(createSectionDecoration());

        adapter = new CompanyJobAdapter(R.layout.item_insurance_fragment);
        recyclerView.setAdapter(adapter);
    }

    private SectionDecoration createSectionDecoration() {
        // This header is inflated only to measure it. Measured with AT_MOST screen bounds, its
        // height becomes sectionHeight, which also serves as the decoration's group height.
        View titleView = getLayoutInflater().inflate(R.layout.item_jobber_section_decoration_text, null, false);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        titleView.measure(
                View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));

        sectionHeight = titleView.getMeasuredHeight();

        // The callbacks index displayedJobbers by adapter position and return null past its end.
        // They stay correct only while displayedJobbers is the list the adapter holds.
        return sectionDecoration = SectionDecoration.Builder.init(new SectionCallback() {
                    @Override
                    public String getGroupName(int position) {
                        return displayedJobbers.size() > position ? displayedJobbers.get(position).getSortLetters() : null;
                    }

                    @Override
                    public View getGroupView(int position) {
                        if (displayedJobbers.size() > position) {
                            // A new header view is inflated for every group view request.
                            View titleView = getLayoutInflater().inflate(R.layout.item_jobber_section_decoration_text, null, false);
                            ((TextView) titleView.findViewById(R.id.tv_name)).setText(displayedJobbers.get(position).getSortLetters());
                            return titleView;
                        }
                        return null;
                    }
                })
                .setGroupHeight(sectionHeight)
                .build();
    }

    private void setListeners() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForLetter returns -1 when no item has that letter, and the touch is
                // then ignored.
                int position = adapter.getPositionForLetter(s.charAt(0));
                if (position != -1) {
                    scrollToPosition(position);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes adapter.getData(), so while a filter is active it refers to
                // the filtered list, not jobbers.
                ServerCompanyJob jobber = (ServerCompanyJob) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.ll_company_colleague_edit_jobber://点击编辑户籍人员信息
                        // Copies only the property, name, user id and head picture URL into a new
                        // Jobber for the edit screen.
                        Jobber t = new Jobber();
                        t.setProperty(jobber.getProperty());
                        t.realName = jobber.getJobberName();
                        t.jobberUserId = jobber.getJobberUserId();
                        t.headPicLongUrl = jobber.getHeadPicLongUrl();
                        Intent intent = new Intent(getActivity(), JobberInfoEditActivity.class);
                        intent.putExtra("jobber", t);
                        startActivity(intent);
                        break;
                    case R.id.tv_company_colleague_call://拨打户籍人员电话
                        PhoneUtils2.dial(jobber.getJobberPhone(), getActivity());
                        break;
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The flag is cleared before scrollBy because scrollBy triggers onScrolled again,
                // and a set flag would repeat the offset. The offset is applied only if the target
                // is among the laid-out children.
                if (pendingScroll) {
                    pendingScroll = false;
                    int position = targetPosition - layoutManager.findFirstVisibleItemPosition();
                    if (position >= 0 && position < recyclerView.getChildCount()) {
                        View child = recyclerView.getChildAt(position);
                        int top = child.getTop() - sectionHeight;
                        recyclerView.scrollBy(0, top);
                    }
                }
            }
        });
    }

    private void loadJobbers() {
        Map<String, String> params = new HashMap<>();
        params.put("latitude", CacheApplication.getInstance().address.latitude);
        params.put("longitude", CacheApplication.getInstance().address.longitude);

        ApiClient.getQueryWithTicketDialog("v1/jobber/getJobberbyCompany", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                // The spinner is stopped on both error and success, so it never keeps spinning
                // after a request ends.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // Any code other than 200 shows the server message and leaves the current list
                // unchanged.
                if (resultVo.resultCode != 200) {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                    return;
                }

                List<ServerCompanyJob> jobbers = new Gson().fromJson(resultVo.resultData, new TypeToken<List<ServerCompanyJob>>() {
                }.getType());

                // Letters are assigned before sorting because the comparator orders by them. After
                // this line, jobbers and displayedJobbers are the same list.
                ServerCompanyManagerJobberFragment.this.jobbers = assignSortLetters(jobbers);
                Collections.sort(ServerCompanyManagerJobberFragment.this.jobbers, pinyinComparator);

                displayedJobbers = ServerCompanyManagerJobberFragment.this.jobbers;
                adapter.setNewData(displayedJobbers);
            }
        }, null);
    }

    public void refresh() {
        // setRefreshing(true) only shows the spinner, because SwipeRefreshLayout does not call
        // onRefresh for it. The load is therefore started directly.
        swipeRefreshLayout.setRefreshing(true);
        loadJobbers();
    }

    /**
     * 根据输入框中的值来过滤数据并更新RecyclerView
     */
    public void filter(String filterString) {
        List<ServerCompanyJob> filterDataList = new ArrayList<>();

        // An empty or null filter shows everything. The sort below then sorts jobbers itself in
        // place.
        if (TextUtils.isEmpty(filterString)) {
            filterDataList = jobbers;
        } else {
            filterDataList.clear();
            for (ServerCompanyJob item : jobbers) {
                String name = item.getJobberName();
                String phoneNumber = item.getJobberPhone();
                // Matching is case sensitive: the filter can be a substring of the name or phone,
                // or a prefix of the name's initials. Example: "138" matches phone "13800001111",
                // and "zs" matches a name whose initials begin with "zs".
                if (name.indexOf(filterString.toString()) != -1
                        || phoneNumber.indexOf(filterString.toString()) != -1
                        || PinyinInitials.getInitials(name).startsWith(filterString.toString())
                        || phoneNumber.contains(filterString.toString())) {
                    filterDataList.add(item);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDataList, pinyinComparator);
        // displayedJobbers is assigned before setNewData so the decoration callbacks read the same
        // list the adapter shows.
        displayedJobbers = filterDataList;
        adapter.setNewData(displayedJobbers);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_jobber_list_recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first because initViews and setListeners use them. initViews must come
        // before setListeners because it creates the adapter, and refresh runs last.
        unbinder = ButterKnife.bind(this, view);

        initViews();
        setListeners();

        refresh();
    }
}
