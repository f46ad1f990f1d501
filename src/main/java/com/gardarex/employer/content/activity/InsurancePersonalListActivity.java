/*
 * Shows the company's jobbers as a letter-indexed, searchable list and routes a tapped jobber to
 * editing, purchase history or insurance purchase. onCreate binds views, themes the buttons,
 * installs listeners, creates the adapter and then requests the jobbers. The response is tagged
 * with a sort letter by fillSortLetters, sorted by pinyinComparator and handed to the adapter.
 * Typing in the search box runs filterJobbers over jobberList, and onNewIntent merges an added or
 * renamed jobber back into that list before reapplying the current searchKeyword. Tapping a row
 * first asks the server to check the jobber's ID card, and the result decides whether
 * AddJobberActivity opens or the action dialog appears.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.view.ClearEditText;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.adapter.InsurancePersonalAdapter;
import com.gardarex.employer.content.bean.InsuranceJobberListBean;
import com.gardarex.employer.content.utils.PinyinInitials;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.SortLetterComparator;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.dialog.TDialog;
import com.gardarex.employer.content.utils.dialog.listener.DialogViewClickListener;
import com.gardarex.employer.content.utils.dialog.base.DialogViewHolder;
import com.gardarex.employer.content.view.SideBar;
import com.gardarex.employer.util.SwitchThemeColorUtils;
import com.gardarex.jobber.activity.company.JobberInfoEditActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsurancePersonalListActivity extends BaseConfigActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.listivew)
    ListView sortListView;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.tv_jiahe)
    TextView tv_jiahe;
    @BindView(R.id.add_jobber)
    TextView add_jobber;
    @BindView(R.id.clearEditText)
    ClearEditText mClearEditText;
    @BindView(R.id.tv_ok)
    TextView tv_ok;

    private InsurancePersonalAdapter adapter;
    /**
     * The last text typed into the search box, where empty shows the whole list. onNewIntent
     * reapplies it so that an update arriving from another screen keeps the user's filter.
     */
    private String searchKeyword = "";

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private SortLetterComparator<InsuranceJobberListBean> pinyinComparator;

    /**
     * Full, sorted list backing the screen. loadJobbers and onNewIntent replace the reference,
     * while filterJobbers only reads it, or, with an empty keyword, sorts it in place and hands it
     * to the adapter.
     */
    public List<InsuranceJobberListBean> jobberList = new ArrayList<InsuranceJobberListBean>();

    /**
     * Row last tapped in the list; the "jobber" branch of onNewIntent renames this bean.
     */
    private InsuranceJobberListBean selectedBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_jobber_list);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this);


        tv_title.setText("员工列表");
        tv_ok.setText("购买统计");

        // 按拼音首字母排序的比较器
        pinyinComparator = new SortLetterComparator<InsuranceJobberListBean>();
        // 右侧[A-Z]导航栏选中字母的提示框
        sideBar.setTextView(dialog);

        //根据主题动态设置按钮颜色
        Drawable selDraw = SwitchThemeColorUtils.findCurrentNameDrawable(R.drawable.stroke0_radius6_solid_primary);
        tv_jiahe.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv_jiahe.setBackgroundDrawable(selDraw);

        Drawable selDraw0 = SwitchThemeColorUtils.findCurrentNameDrawable(R.drawable.stroke1_radius6_solid_white);
        int primaryColor = SwitchThemeColorUtils.findCurrentNameColor(R.color.colorPrimary);
        add_jobber.setTextColor(primaryColor);
        add_jobber.setBackgroundDrawable(selDraw0);

        // Order matters: initAdapter must run before loadJobbers, whose success callback calls
        // adapter.updateJobbers, and before the side bar is touched, since its listener reads
        // adapter.
        setListeners();
        initAdapter();
        loadJobbers();
    }

    private void setListeners() {

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter's first character is mapped to the first row of that section;
                // -1 means no row carries the letter, and the list is left where it is.
                int position = adapter.getPositionForSection(s
                        .charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤后的列表
                searchKeyword = s.toString();
                // Filtering runs on every keystroke against the full jobberList, so deleting
                // characters widens the result again.
                filterJobbers(searchKeyword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                selectedBean = (InsuranceJobberListBean) parent.getAdapter().getItem(position);
                // Only name, user id and head picture are copied into the Jobber passed to
                // checkIdCard and on to the next screen; the user id becomes a String by
                // concatenation.
                Jobber jobber = new Jobber();
                jobber.realName = selectedBean.getJobberName();
                jobber.jobberUserId = selectedBean.getJobberUserId()+"";
                jobber.headPicLongUrl = selectedBean.getHeadPic();
                checkIdCard(jobber);
            }
        });

    }



    private void initAdapter(){
        adapter = new InsurancePersonalAdapter(this, jobberList);
        sortListView.setAdapter(adapter);
    }

    private void loadJobbers(){
        // The loading dialog is dismissed in both the success and error callbacks.
        ProgressDialogManager.getInstance().showLoading(this);
        Map<String, String> param = new HashMap<>();
        param.put("companyBusinessId", CacheApplication.getInstance().business.id);
        ApiClient.getQueryWithTicketDialog("/v1/insurance/getJobberbyCompany", this, param, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                ProgressDialogManager.getInstance().dismissDialog();
                if (200 == resultVo.resultCode) {
                    // resultData is parsed by Gson as a JSON array of InsuranceJobberListBean.
                    List<InsuranceJobberListBean> beans = new Gson().fromJson(resultVo.resultData, new TypeToken<List<InsuranceJobberListBean>>() {
                    }.getType());
                    // The parsed list replaces jobberList instead of being merged into it, so a
                    // reload drops any previous entries.
                    jobberList = fillSortLetters(beans);
                    Collections.sort(jobberList, pinyinComparator);
                    adapter.updateJobbers(jobberList);
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                ProgressDialogManager.getInstance().dismissDialog();
            }
        }, null);
    }


    /**
     * 为ListView填充数据
     */
    private List<InsuranceJobberListBean> fillSortLetters(List<InsuranceJobberListBean> date){
        List<InsuranceJobberListBean> mSortList = new ArrayList<InsuranceJobberListBean>();

        for(int i=0; i<date.size(); i++){
            InsuranceJobberListBean bean = date.get(i);
            //汉字转换成拼音
            String pinyin = PinyinInitials.getInitials(date.get(i).getJobberName());
            // Only the first initial decides the section. Initials "ls" give sortString "L", which
            // matches [A-Z]; initials starting with "3" give "3", which does not, so that bean is
            // filed under "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if(sortString.matches("[A-Z]")){
                bean.setSortLetters(sortString.toUpperCase());
            }else{
                bean.setSortLetters("#");
            }

            // The same bean objects are tagged and collected, so the input beans are modified too
            // and the returned list shares them.
            mSortList.add(bean);
        }
        return mSortList;

    }


    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterJobbers(String filterStr){
        List<InsuranceJobberListBean> filterDateList = new ArrayList<InsuranceJobberListBean>();

        // With an empty keyword the full jobberList itself is used, so the sort below reorders
        // jobberList in place.
        if(TextUtils.isEmpty(filterStr)){
            filterDateList =jobberList;
        }else{
            filterDateList.clear();
            for (InsuranceJobberListBean c : jobberList){
                String name = c.getJobberName();
                // A jobber matches when the keyword occurs anywhere in the name or begins its
                // initials. For keyword "zs", initials "zsf" match while "azs" do not, unless the
                // name itself contains "zs". Both tests are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || PinyinInitials.getInitials(name).startsWith(filterStr.toString())) {
                    filterDateList.add(c);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        adapter. updateJobbers(filterDateList);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A "bean" extra appends one jobber. Sort letters are then recomputed for the whole list,
        // and the current search is applied again before the adapter is updated.
        if(intent.hasExtra("bean")){
            InsuranceJobberListBean bean = (InsuranceJobberListBean) intent.getSerializableExtra("bean");
            jobberList.add(bean);
            jobberList = fillSortLetters(jobberList);
            Collections.sort(jobberList, pinyinComparator);
            filterJobbers(searchKeyword);
        }
        if(intent.hasExtra("jobber")){
            Jobber jobber = (Jobber) intent.getSerializableExtra("jobber");
            // The edited real name is written onto the row last tapped. Letters are recomputed
            // because a new name can move the row to another section, and filterJobbers sorts
            // before showing.
            selectedBean.setJobberName(jobber.realName);
            jobberList = fillSortLetters(jobberList);
            filterJobbers(searchKeyword);
        }
    }

    private void checkIdCard(final Jobber jobber) {
        // The jobber is final so that both callbacks can pass it on to the next screen.
        ProgressDialogManager.getInstance().showLoading(this);
        Map<String, String> param = new HashMap<>();
        param.put("jobberUserId", jobber.jobberUserId);
        ApiClient.getQueryWithTicketDialog("/v1/company/checkIdCard", this, param, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                ProgressDialogManager.getInstance().dismissDialog();
                // Any result code other than 200 sends the jobber to AddJobberActivity; only 200
                // opens the action dialog.
                if (200 != resultVo.resultCode) {
                    startActivity(createIntent(AddJobberActivity.class).putExtra("jobber", jobber));
                    return;
                }
                showActionDialog(jobber);
            }
        }, null);
    }

    private void showActionDialog(final Jobber jobber) {
        new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_add_jobber)
                .setCancelable(false)
                .setCancelableOutside(true)
                .setDimEnabled(true)
                .setScreenWidthAspect(this, 1f)
                .setGravity(Gravity.BOTTOM)
                .addOnClickListener(R.id.tv_edit, R.id.tv_buy_history, R.id.tv_buy, R.id.tv_close)
                .setOnViewClickListener(new DialogViewClickListener() {
                    @Override
                    public void onViewClick(DialogViewHolder viewHolder, View view, TDialog tDialog) {
                        // tv_close has no case and falls to default. Every click, close included,
                        // dismisses the dialog after any activity has been started.
                        switch (view.getId()) {
                            case R.id.tv_edit:
                                startActivity(createIntent(JobberInfoEditActivity.class).putExtra("jobber", jobber));
                                break;
                            case R.id.tv_buy_history:
                                startActivity(createIntent(InsurancePersonalInfoActivity.class).putExtra("jobber", jobber));
                                break;
                            case R.id.tv_buy:
                                startActivity(createIntent(InsuranceCompanySelectActivity.class).putExtra("jobber", jobber));
                                break;
                            default:
                                break;
                        }
                        tDialog.dismiss();
                    }
                }).create()
                .show();
    }

    /**
     * Called through the debounced listeners that InsurancePersonalListActivity_ViewBinding
     * installs for the four ids listed in the annotation.
     */
    @OnClick({R.id.imgv_back, R.id.tv_jiahe, R.id.add_jobber, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_jiahe:
                break;
            case R.id.add_jobber:
                openActivity2(AddJobberOrShopActivity.class);
                break;
            case R.id.tv_ok:
                openActivity2(InsuranceBuyHistoryActivity.class);
                break;
            default:
                break;
        }
    }


}
