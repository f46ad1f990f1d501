/*
 * Hosts the employer's home screen: a five-page pager switched from a bottom bar, whose labels and
 * icons are recolored to show the selected page. On create it builds the pages, starts an update
 * check when external storage is mounted, and loads data through JobberDataLoader, restoring the
 * saved address only in that loader's completion callback. It then routes the launch intent to
 * receivers and to a starting tab. An address comes either from shared preferences or, when those
 * are incomplete, from AddressUtil. AddressUtil's success callback writes the address back to
 * preferences, tells watchers on CacheApplication and refreshes personal info. Preference flags
 * carry requests between launches, onNewIntent and onResume, such as jumping to the orders page.
 */
package com.gardarex.employer.content.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.gardarex.app.view.AppNoScrollViewpager;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.AddressEditActivity;
import com.gardarex.employer.activity.mycenter.MyWalletActivity;
import com.gardarex.employer.activity.util.AddressUtil;
import com.gardarex.employer.handler.NavigationHandler;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.content.activity.InsurancePersonalListActivity;
import com.gardarex.employer.content.address.JobberDataLoader;
import com.gardarex.employer.content.adapter.MyFragmentPagerAdapter;
import com.gardarex.employer.content.fragment.main.ClientBoutiqueFragment;
import com.gardarex.employer.content.fragment.main.ClientCenterFragment;
import com.gardarex.employer.content.fragment.main.ClientCommunityFragment;
import com.gardarex.employer.content.fragment.main.ClientCompanyGridFragment;
import com.gardarex.employer.content.fragment.main.ClientCompanyListMapFragment;
import com.gardarex.employer.content.fragment.main.ClientOrdersFragment;
import com.gardarex.employer.content.utils.LocationHelper;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.dialog.TDialog;
import com.gardarex.employer.content.utils.dialog.listener.DialogViewClickListener;
import com.gardarex.employer.content.utils.dialog.base.DialogViewHolder;
import com.gardarex.employer.db.dao.EmployerOrderRemindDAO;
import com.gardarex.employer.db.dao.model.EmployerOrderRemind;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.LocationCallback;
import com.gardarex.employer.service.AppUpdater;
import com.gardarex.employer.util.SwitchThemeColorUtils;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 雇主主页面
 */
public class ClientMainActivity extends BaseConfigActivity implements AddressUtil.OnGetDefaultAddressListener, LocationCallback {

    @BindView(R.id.tv_order)
    TextView tv_order;       //订单
    @BindView(R.id.tv_fabu)
    TextView tv_fabu;     //发布
    @BindView(R.id.tv_company)
    TextView tv_company;    //公司
    @BindView(R.id.tv_shop)
    TextView tv_shop;          //商城
    @BindView(R.id.tv_my)
    TextView tv_my;      //我的

    @BindView(R.id.img_1)
    ImageView img_1;
    @BindView(R.id.img_2)
    ImageView img_2;
    @BindView(R.id.img_3)
    ImageView img_3;
    @BindView(R.id.img_4)
    ImageView img_4;
    @BindView(R.id.img_5)
    ImageView img_5;
    @BindView(R.id.viewPager)
    AppNoScrollViewpager viewpager;

    @BindView(R.id.tv_unread_my)
    TextView tv_unread_my;           //未读消息数
    @BindView(R.id.tv_unread_order)
    TextView tv_unread_order;        //未读消息数

    /**
     * Pages in pager order: 0 orders, 1 community, 2 company grid, 3 boutique, 4 center.
     * Bottom-bar indices, setCurrentTab and the cases in updateTabSelection all follow this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Created in onCreate. It is asked for a fresh location when the add-address dialog is closed
     * or when the address editor returns result code 10.
     */
    private LocationHelper addressNotifier;
    /**
     * Uri extra of the latest launch or new intent. Its scheme picks the starting page and any
     * activity opened on top.
     */
    private Uri pendingUri;

    /**
     * 监听双击退出
     */
    private long lastBackPressTime = 0;
    /**
     * Application-wide singleton. Its user, address, personalInfo, watcher and notifyCount are
     * read and written here.
     */
    private CacheApplication cacheApp;
    private ClientCompanyListMapFragment companyListMapFragment;


    /**
     * Resets all five labels to grey and all icons to their unselected drawables, then highlights
     * only the given position. A position outside 0–4 leaves every tab unselected. The highlight
     * colors differ per tab: pink for 1, top_view_background1 for 3, and colorPrimary for the
     * rest. The method is called from onPageSelected, so it recolors the bar whenever the pager
     * reports a page change.
     */
    private void updateTabSelection(int position) {
        tv_order.setTextColor(ContextCompat.getColor(this, R.color.color_9B9B9B));
        tv_fabu.setTextColor(ContextCompat.getColor(this, R.color.color_9B9B9B));
        tv_company.setTextColor(ContextCompat.getColor(this, R.color.color_9B9B9B));
        tv_shop.setTextColor(ContextCompat.getColor(this, R.color.color_9B9B9B));
        tv_my.setTextColor(ContextCompat.getColor(this, R.color.color_9B9B9B));

        img_1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_order1));
        img_2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_fabu1));
        img_3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_company1));
        img_4.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_shopping1));
        img_5.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_center1));

        switch (position) {
            case 0:
                tv_order.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                img_1.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_order3));
                break;
            case 1:
                tv_fabu.setTextColor(ContextCompat.getColor(this, R.color.pink));
                img_2.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_fabu3));
                break;
            case 2:
                tv_company.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                img_3.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_company0));
                break;
            case 3:
                tv_shop.setTextColor(ContextCompat.getColor(this, R.color.top_view_background1));
                img_4.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_shopping2));
                break;
            case 4:
                tv_my.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                img_5.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.my_center3));

                break;
        }
    }

    /**
     * Runs once from onCreate, after setupViewPager, because it switches pages on viewpager. Entry
     * data is passed on as "com.gardarex.richscan" broadcasts, and a uri extra decides the starting
     * tab.
     */
    private void handleLaunchIntent() {
        //小程序
        if (SPUtil.contains(this, CacheLocationKey.MINIAPP_EXTINFO)) {
            // Only the presence of the key matters: its stored value is not read here, and the key
            // is left set.
            Intent intent = new Intent();
            intent.setAction("com.gardarex.richscan");
            intent.putExtra("result", "miniApp");
            this.sendBroadcast(intent);
        }
        pendingUri = getIntent().getParcelableExtra("uri");
        // Defaults to false when absent. When true, receivers get "companyId=" followed by the
        // current user's id; for example, a userId of 42 gives "companyId=42".
        boolean isJobberCompany = (boolean) SPUtil.get(ClientMainActivity.this, "jobber_jump_employer_company_information", false);
        if (isJobberCompany) {
            Intent intent = new Intent();
            intent.setAction("com.gardarex.richscan");
            intent.putExtra("result", "companyId=" + cacheApp.user.userId);
            this.sendBroadcast(intent);
        }
        // Cleared unconditionally, so the company broadcast is sent once per setting of the flag
        // and not again on a later onNewIntent.
        SPUtil.put(ClientMainActivity.this, "jobber_jump_employer_company_information", false);

        String path = getIntent().getStringExtra("path");
        if (path != null) {
            //将路径前面的“/”解析掉，得到相应的关键字
            String result = path.substring(1);
            if (result != null) {
                Intent intent = new Intent();
                intent.setAction("com.gardarex.richscan");
                intent.putExtra("result", result);
                this.sendBroadcast(intent);
            }
        }


        // A uri takes precedence. When one is present, the item extra and NavigationHandler are
        // skipped. Without one, the item extra picks the page, defaulting to 2 (the company grid),
        // and NavigationHandler receives the same intent.
        if (pendingUri != null) {
            String scheme = pendingUri.getScheme();
            if (TextUtils.equals(scheme, "employerorder")) {
                //跳转订单
                String encodedPath = pendingUri.getEncodedPath();
                if (encodedPath != null) {
                    String result = encodedPath.substring(1);
                    String msgType = "";
                    if (result != null) {
                        String[] s = result.split("=");
                        msgType = s[1];
                    }
                    if (msgType != null) {
                        SPUtil.put(this, "messageFlagMyOrder", true);
                        SPUtil.put(this, "employerOrderRemindType", msgType);
                    }
                }
                viewpager.setCurrentItem(0);
            }
            // The wallet and insurance schemes first move the pager to page 2, so that page is
            // showing when the user comes back from the opened activity.
            if (TextUtils.equals(scheme, "employerwallet")) {
                //跳转钱包
                viewpager.setCurrentItem(2);
                startActivity(new Intent(ClientMainActivity.this, MyWalletActivity.class));
            }
            if (TextUtils.equals(scheme, "insurancesuggest")) {
                //保险建议
                viewpager.setCurrentItem(2);
                startActivity(new Intent(ClientMainActivity.this, InsurancePersonalListActivity.class));
            }
        } else {
            viewpager.setCurrentItem(getIntent().getIntExtra("item", 2));
            new NavigationHandler(ClientMainActivity.this).handleLaunchIntent(getIntent());
        }
    }

    /**
     * Builds the five pages and attaches them through MyFragmentPagerAdapter. This must happen
     * before any setCurrentItem call. An offscreen limit of 5 exceeds the four neighbours any page
     * can have, so once created, every page stays alive across tab switches.
     */
    private void setupViewPager() {
        ClientOrdersFragment clientOrdersFragment = new ClientOrdersFragment();
        ClientCommunityFragment clientCommunityFragment = new ClientCommunityFragment();
        companyListMapFragment = new ClientCompanyListMapFragment();
        ClientBoutiqueFragment clientBoutiqueFragment = new ClientBoutiqueFragment();
        ClientCenterFragment clientCenterFragment = new ClientCenterFragment();
        fragmentList.add(clientOrdersFragment);
        fragmentList.add(clientCommunityFragment);
        ClientCompanyGridFragment clientCompanyGridFragment = new ClientCompanyGridFragment();
        fragmentList.add(clientCompanyGridFragment);
        fragmentList.add(clientBoutiqueFragment);
        fragmentList.add(clientCenterFragment);
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adapter);
        viewpager.setOffscreenPageLimit(5);
        // Only onPageSelected does work. It keeps the bottom bar in step with the page, whether
        // the change came from a bottom-bar tap or from setCurrentItem in code.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
    }

    /**
     * 雇主/自由人 查询个人信息
     */
    private void fetchPersonalInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("containJob", "0");    //是否查询工种
        ApiClient.getQueryWithTicketDialog("v1/jobber/my", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    cacheApp.personalInfo = (PersonalInfoModel) gson.fromJson(result.resultData, PersonalInfoModel.class);
                }
            }
        }, null);
    }

    /**
     * Runs only after JobberDataLoader completes. All eight keys default to empty strings. The
     * saved address is used only when generalAddr, latitude and longitude are all non-empty, so a
     * stored city without coordinates falls through to AddressUtil. The cached branch fills the
     * fields of the existing cacheApp.address and notifies no watchers. The AddressUtil path
     * instead replaces the object and notifies through getUserDefaultAddressSuccess.
     */
    private void restoreSavedAddress() {
        //带本地化存储地址进入首页
        String id = (String) SPUtil.get(this, "addressId", "");
        String cityId = (String) SPUtil.get(this, "cityID", "");
        String cityName = (String) SPUtil.get(this, "cityName", "");
        String detailAddr = (String) SPUtil.get(this, "detailAddr", "");
        String generalAddr = (String) SPUtil.get(this, "generalAddr", "");
        String latitude = (String) SPUtil.get(this, "latitude", "");
        String longitude = (String) SPUtil.get(this, "longitude", "");
        String addrTag = (String) SPUtil.get(this, "addrTag", "");
        if (!TextUtils.isEmpty(generalAddr) && !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            //缓存地址不为空
            cacheApp.address.id = id;
            cacheApp.address.cityId = cityId;
            cacheApp.address.cityName = cityName;
            cacheApp.address.detailAddr = detailAddr;
            cacheApp.address.generalAddr = generalAddr;
            cacheApp.address.latitude = latitude;
            cacheApp.address.longitude = longitude;
            cacheApp.address.addrTag = addrTag;
        } else {
            //缓存地址为空,自动获取默认地址
            AddressUtil.getDefaultAddress(this, this);
        }
    }

    /**
     * Publishes whatever address cacheApp currently holds to SELECT_ADDRESS watchers, then
     * refreshes personal info. Unlike getUserDefaultAddressSuccess, it writes nothing to
     * preferences.
     */
    @Override
    public void onEmpty() {
        //立即通知地址改变事件
        cacheApp.watcher.notifyWatchers(NotifyType.SELECT_ADDRESS, cacheApp.address);
        //更新雇主信息
        fetchPersonalInfo();
    }

    /**
     * 设置当前展示的tab
     */
    public void setCurrentTab(int index) {
        // The index follows fragmentList order; the page listener then recolors the bottom bar.
        viewpager.setCurrentItem(index);
    }

    /**
     * 更新未读消息数量
     */
    public void updateUnreadCount(int type, int unreadNum) {
        // Both badges always show the same number. Zero hides both, and any other value, such as
        // 3, shows "3" on each.
        if(unreadNum==0){
            tv_unread_order.setVisibility(View.GONE);
            tv_unread_my.setVisibility(View.GONE);
        }else{
            tv_unread_order.setVisibility(View.VISIBLE);
            tv_unread_my.setVisibility(View.VISIBLE);
            tv_unread_order.setText(String.valueOf(unreadNum));
            tv_unread_my.setText(String.valueOf(unreadNum));
        }
    }

    @Override
    public void onLocation(BDLocation location) {
    }

    public void openSelectClientOrServer() {
        openActivity2(SelectClientOrServerActivity1.class);
    }

    /**
     * Maps the five bottom-bar containers to pages 0–4. The highlight is applied by
     * onPageSelected, not here. Clicks arrive through the debouncing listeners set up in the view
     * binding.
     */
    @OnClick({R.id.rl_l, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5})
    public void bottomBarClick(View v) {
        switch (v.getId()) {
            case R.id.rl_l:
                viewpager.setCurrentItem(0);
                break;
            case R.id.rl_2:
                viewpager.setCurrentItem(1);
                break;
            case R.id.rl_3:
                viewpager.setCurrentItem(2);
                break;
            case R.id.rl_4:
                viewpager.setCurrentItem(3);
                break;
            case R.id.rl_5:
                viewpager.setCurrentItem(4);
                break;
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return super.dispatchTouchEvent(motionEvent);
    }


    /**
     * 添加地址弹框
     */
    public void showAddAddressDialog() {
        // Shown when the account has no default address. A touch outside does not dismiss it, but
        // back does. Tapping the add row opens AddressEditActivity with request code 1003, which
        // onActivityResult handles. The close button falls to the default branch and asks
        // addressNotifier for a location instead. In both cases the dialog is dismissed after the
        // click.
        TDialog dialog = new TDialog.Builder(getSupportFragmentManager())
                .setLayoutRes(R.layout.dialog_employer_add_address)
                .setCancelableOutside(false)
                .setCancelable(true)
                .setDimBehind(true)
                .setScreenWidthAspect(this, 0.8F)
                .setGravity(Gravity.CENTER_VERTICAL)
                .addOnClickListener(new int[]{R.id.ll_employer_add_address_add, R.id.btn_employer_add_address_close})
                .setOnViewClickListener(new DialogViewClickListener() {
                    @Override
                    public void onViewClick(DialogViewHolder viewHolder, View v, TDialog dialog) {
                        switch (v.getId()) {
                            case R.id.ll_employer_add_address_add:
                                openActivityForResult(AddressEditActivity.class, 1003);
                                break;
                            default:
                                addressNotifier.requestLocation(true);
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();  //显示dialog
    }


    @Override
    public void getUserDefaultAddressError() {

    }

    @Override
    public void getUserDefaultAddressSuccess(Address myAddress) {
        // An address counts only when it is non-null and has a non-empty id. It then replaces
        // cacheApp.address and is written to the same eight keys that restoreSavedAddress reads,
        // so a later start can skip the lookup. Watchers then receive SELECT_ADDRESS and personal
        // info is refreshed. A null or id-less result opens the add-address dialog instead.
        if (myAddress != null && !TextUtils.isEmpty(myAddress.id)) {
            cacheApp.address = myAddress;
            SPUtil.put(ClientMainActivity.this, "addressId", cacheApp.address.id);
            SPUtil.put(ClientMainActivity.this, "cityID", cacheApp.address.cityId);
            SPUtil.put(ClientMainActivity.this, "cityName", cacheApp.address.cityName);
            SPUtil.put(ClientMainActivity.this, "generalAddr", cacheApp.address.generalAddr);
            SPUtil.put(ClientMainActivity.this, "detailAddr", cacheApp.address.detailAddr);
            SPUtil.put(ClientMainActivity.this, "latitude", cacheApp.address.latitude);
            SPUtil.put(ClientMainActivity.this, "longitude", cacheApp.address.longitude);
            SPUtil.put(ClientMainActivity.this, "addrTag", cacheApp.address.addrTag);
            CacheApplication.getInstance().watcher.notifyWatchers(NotifyType.SELECT_ADDRESS, myAddress);
            //更新自身信息
            fetchPersonalInfo();
        } else {
            //当前用户暂未维护地址
            showAddAddressDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1003 from the address editor is handled. RESULT_OK fetches the default
        // address again, which may store it or reopen the add-address dialog. Result code 10
        // requests a location instead. Any other result code does nothing.
        if (requestCode == 1003) {
            //地址编辑界面
            if (resultCode == RESULT_OK) {
                AddressUtil.getDefaultAddress(ClientMainActivity.this, ClientMainActivity.this);
            }
            if (resultCode == 10) {
                addressNotifier.requestLocation(true);
            }
        }

    }

    /**
     * 监听双击退出
     */
    @Override
    public void onBackPressed() {
        // The first press, or any press more than 2000 ms after the last, only shows a toast and
        // records the time. A press within 2000 ms exits: presses at t=0 and t=1500 ms exit, while
        // presses at t=0 and t=2500 ms just toast again. When notifyCount is exactly 1,
        // CacheApplication shows an exit dialog instead of exiting directly.
        if (System.currentTimeMillis() - lastBackPressTime > 1000 * 2) {
            ToastUtil.getInstance().show("再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            int notifyCount = cacheApp.notifyCount;
            if (notifyCount == 1) {
                cacheApp.showExitDialog(ClientMainActivity.this);
            } else {
                cacheApp.exitApp();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        SwitchThemeColorUtils.switchToClient(ClientMainActivity.this);
        cacheApp = CacheApplication.getInstance();
        // The pages must exist before handleLaunchIntent calls setCurrentItem, and cacheApp must
        // be set before that method reads cacheApp.user.
        setupViewPager();
        addressNotifier = new LocationHelper(this);
        SPUtil.put(this, "userLoginType", 1);//登陆类型,为雇主
        // The update check runs only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            AppUpdater update = new AppUpdater(this);
            update.checkUpdate(false);
        }
        JobberDataLoader jobberDataLoader = new JobberDataLoader(this);
        // restoreSavedAddress is called only from the loader's completion callback, so the address
        // is restored once loading finishes rather than in line with onCreate.
        jobberDataLoader.loadJobberProperty(new JobberDataLoader.JobberPropertyCallback() {
            @Override
            public void onComplete() {
                restoreSavedAddress();
            }
        });

        handleLaunchIntent();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeats the launch routing for an intent delivered to the running activity, with two
        // differences. The miniApp broadcast is not sent. The item extra and NavigationHandler are
        // also applied when a uri was handled. It reads the new intent, not getIntent().
        super.onNewIntent(intent);
        pendingUri = intent.getParcelableExtra("uri");

        boolean isJobberCompany = (boolean) SPUtil.get(ClientMainActivity.this, "jobber_jump_employer_company_information", false);
        if (isJobberCompany) {
            Intent intent2 = new Intent();
            intent2.setAction("com.gardarex.richscan");
            intent2.putExtra("result", "companyId=" + cacheApp.user.userId);
            this.sendBroadcast(intent2);
        }
        SPUtil.put(ClientMainActivity.this, "jobber_jump_employer_company_information", false);

        String path = intent.getStringExtra("path");
        if (path != null) {
            //将路径前面的“/”解析掉，得到相应的关键字
            String result = path.substring(1);
            if (result != null) {
                Intent intent2 = new Intent();
                intent2.setAction("com.gardarex.richscan");
                intent2.putExtra("result", result);
                this.sendBroadcast(intent2);
            }
        }

        if (pendingUri != null) {
            String scheme = pendingUri.getScheme();
            if (TextUtils.equals(scheme, "employerorder")) {
                //跳转订单
                String encodedPath = pendingUri.getEncodedPath();
                if (encodedPath != null) {
                    String result = encodedPath.substring(1);
                    String msgType = "";
                    if (result != null) {
                        String[] s = result.split("=");
                        msgType = s[1];
                    }
                    if (msgType != null) {
                        SPUtil.put(this, "messageFlagMyOrder", true);
                        SPUtil.put(this, "employerOrderRemindType", msgType);
                    }
                }
                viewpager.setCurrentItem(0);
            }
            if (TextUtils.equals(scheme, "employerwallet")) {
                //跳转钱包
                viewpager.setCurrentItem(2);
                startActivity(new Intent(ClientMainActivity.this, MyWalletActivity.class));
            }
            if (TextUtils.equals(scheme, "insurancesuggest")) {
                //保险建议
                viewpager.setCurrentItem(2);
                startActivity(new Intent(ClientMainActivity.this, InsurancePersonalListActivity.class));
            }
        }

        // Runs whether or not a uri was handled. With no item extra, this selects page 2 after
        // whatever page the uri scheme chose.
        viewpager.setCurrentItem(intent.getIntExtra("item", 2));
        new NavigationHandler(ClientMainActivity.this).handleLaunchIntent(intent);
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen. A stored order reminder from EmployerOrderRemindDAO
        // is shown in a dialog with its content and type, plus "1". The two preference flags below
        // are one-shot requests to open the orders page; each is cleared before the switch, so the
        // jump happens only once.
        super.onResume();
        EmployerOrderRemindDAO dao=new EmployerOrderRemindDAO();
        EmployerOrderRemind employerOrderRemind = dao.getOrderRemind();
        if(employerOrderRemind!=null){
            //订单通知不为空
            cacheApp.showOrderRemindDialog(ClientMainActivity.this, employerOrderRemind.msgContent, "1", employerOrderRemind.msgType);
        }

        // Set by the employerorder uri handling, so a launch from that uri also lands on the
        // orders page here.
        if ((boolean) SPUtil.get(ClientMainActivity.this, "messageFlagMyOrder", false)) {
            //重置标识位
            SPUtil.put(ClientMainActivity.this, "messageFlagMyOrder", false);
            viewpager.setCurrentItem(0);  //订单页面
        }

        if ((boolean) SPUtil.get(ClientMainActivity.this, "alreadySentOrder", false)) {
            //重置标识位
            SPUtil.put(ClientMainActivity.this, "alreadySentOrder", false);
            SPUtil.put(ClientMainActivity.this, "jobberOrderRemindType", "0");
            viewpager.setCurrentItem(0);  //订单页面
        }
    }
}
