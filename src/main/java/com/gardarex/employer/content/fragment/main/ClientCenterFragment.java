/*
 * Shows the signed-in client's personal center: a header avatar, a large avatar and a name read
 * from CacheApplication's cached personalInfo, an unread-message badge, and entries for wallet,
 * comments, addresses, almanac, settings, contact, attention list and logout. The root view is
 * inflated and bound once per fragment instance, and the fragment registers itself with the
 * application watcher at that point; onDestroy removes it. Clicks arrive through onClick, the
 * badge count through onIndex after MessageUtil.getMessageNumber is handed this fragment, and
 * avatar changes through onNotify. The almanac's OK result arrives through onActivityResult, which
 * switches the host activity's tab.
 */
package com.gardarex.employer.content.fragment.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.AddressActivity;
import com.gardarex.employer.activity.mycenter.AlmanacActivity;
import com.gardarex.employer.activity.mycenter.CommentActivity;
import com.gardarex.employer.activity.mycenter.ContactActivity;
import com.gardarex.employer.activity.mycenter.MoreSettingsActivity;
import com.gardarex.employer.activity.mycenter.MyAttentionActivity;
import com.gardarex.employer.activity.mycenter.MyWalletActivity;
import com.gardarex.employer.activity.mycenter.PersonalInfoActivity;
import com.gardarex.employer.activity.util.MessageUtil;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.camera.MoreMenuPopup;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.activity.ClientMessageActivity;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.myinterface.IndexCallback;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

/**
 * 用户的个人中心
 */
public class ClientCenterFragment extends ThemeFragment implements Watcher, IndexCallback {

    @BindView(R.id.include_action_bar)
    RelativeLayout actionBarRLayout;
    @BindView(R.id.imgv_employer_navigation_head)
    ImageView headImgView;

    @BindView(R.id.tv_title)
    TextView tv_title;                                      // actionbar上显示的title
    @BindView(R.id.tv_fragment_employer_message_number)
    TextView tv_fragment_employer_message_number;                           // 未读消息数
    @BindView(R.id.tv_fragment_employer_menu_msg)
    TextView tv_fragment_employer_menu_msg;                               // 下拉菜单+标志
    @BindView(R.id.img_center_user_info_head)
    CircleImageView headBigImgView;                         // 头像
    @BindView(R.id.edt_center_user_info_name)
    TextView nameTView;                                     // 用户名
    /**
     * Cached after the first inflation, so later onCreateView calls reuse the same bound views
     * instead of binding and registering again.
     */
    private View rootView;
    /**
     * Application singleton set in initViews; the click, notification and logout paths all read or
     * write its shared user state, so none of them can run before the first onCreateView.
     */
    private CacheApplication app;
    /**
     * Popup menu built against this fragment in initViews and toggled under the action bar by the
     * menu button.
     */
    private MoreMenuPopup menuHelper;

    @OnClick(
            {R.id.ll_fragment_employer_menu, R.id.ll_fragment_employer_msg, R.id.imgv_employer_navigation_head,
                    R.id.img_center_user_info_head, R.id.tv_mycenter_wallet,
                    R.id.tv_mycenter_evaluate, R.id.tv_mycenter_myAddress,
                    R.id.tv_mycenter_almanac, R.id.tv_mycenter_moresetting, R.id.tv_mycenter_contact,
                    R.id.btn_mycenter_logout, R.id.tv_mycenter_my_guanzhu
            }
    )
    public void onClick(View v) {
        // Each id listed in the annotation above has its own case; the header avatar asks the host
        // activity, cast to ClientMainActivity, to open its client or server selector.
        switch (v.getId()) {
            case R.id.ll_fragment_employer_menu:
                menuHelper.toggle(actionBarRLayout);
                break;
            case R.id.ll_fragment_employer_msg:
                openActivity(ClientMessageActivity.class);
                break;
            case R.id.imgv_employer_navigation_head:
                ((ClientMainActivity) getActivity()).openSelectClientOrServer();
                break;
            case R.id.img_center_user_info_head:
                openActivity(PersonalInfoActivity.class);
                break;
            case R.id.tv_mycenter_wallet:
                openActivity(MyWalletActivity.class);
                break;
            case R.id.tv_mycenter_evaluate:
                openActivity(CommentActivity.class);
                break;
            case R.id.tv_mycenter_myAddress:
                // The address list is opened with the startType extra set to the string
                // "ClientCenterFragment".
                Intent intent = createIntent(AddressActivity.class);
                intent.putExtra("startType", "ClientCenterFragment");
                startActivity(intent);
                break;
            case R.id.tv_mycenter_almanac:
                // The almanac is the only entry started for a result; request code 1001 here must
                // match the case in onActivityResult, which switches tabs on RESULT_OK.
                Intent createIntent = createIntent(AlmanacActivity.class);
                createIntent.putExtra("isInto", "1");
                startActivityForResult(createIntent, 1001);
                break;
            case R.id.tv_mycenter_moresetting:
                openActivity(MoreSettingsActivity.class);
                break;
            case R.id.tv_mycenter_contact:
                openActivity(ContactActivity.class);
                break;
            case R.id.tv_mycenter_my_guanzhu:
                openActivity(MyAttentionActivity.class);// 我的关注
                break;
            case R.id.btn_mycenter_logout:
                // The application's login counter is reset to 0 before the host activity is handed
                // to SessionManager.logout.
                app.loginCount = 0;
                SessionManager.logout(getActivity());
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {// 仅仅创建一次
        // Because of the null check, initViews runs once per fragment instance, so the watcher is
        // added once and matches the single removal in onDestroy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_layout_center, container, false);
            initViews();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        app = CacheApplication.getInstance();
        app.watcher.addWatcher(this);
        menuHelper = new MoreMenuPopup(this);
        tv_title.setText(getResources().getString(R.string.rdoBtn_main_myCenter));

        // Runs after binding and after app is set, because it writes to the bound views and reads
        // app.personalInfo.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // 加载缓存的用户信息并显示
        UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl,
                headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
        UtilsTools.getQiNiu_Phone_Default(getActivity(), app.personalInfo.headPicLongUrl,
                headBigImgView, R.drawable.img_jobberinfo_defaulthead);
        nameTView.setText(app.personalInfo.realName);
        tv_fragment_employer_menu_msg.setBackgroundResource(R.drawable.home_add);
        // This fragment is passed as the IndexCallback, and the unread count it reports is shown
        // by onIndex.
        MessageUtil.getMessageNumber(app, getActivity(), this);
    }

    @Override
    public void onIndex(int currentIndex) {
        // Zero hides the badge and stores "0"; any other value is shown as is, so 5 shows "5" and
        // makes the badge visible.
        if (currentIndex != 0) {
            tv_fragment_employer_message_number.setText(String.valueOf(currentIndex));
            tv_fragment_employer_message_number.setVisibility(View.VISIBLE);
        } else {
            tv_fragment_employer_message_number.setText("0");
            tv_fragment_employer_message_number.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNotify(NotifyType type, Object why) {
        // Only the avatar-change notification is handled. The why payload is ignored and the URL
        // is read again from app.personalInfo, so that URL must already hold the new value when
        // the notification arrives; other types do nothing.
        if (type.getName().equals("clientg_jobber_avatar")) {
            UtilsTools.loadImage_Avatar_Once(getActivity(), app.personalInfo.headPicLongUrl,
                    headImgView, R.drawable.img_mainfragment_jobberinfo_headpic_9);
            UtilsTools.getQiNiu_Phone_Default(getActivity(), app.personalInfo.headPicLongUrl,
                    headBigImgView, R.drawable.img_jobberinfo_defaulthead);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            case 1001:
                ((ClientMainActivity) getActivity()).setCurrentTab(2);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the application watcher so notifications stop reaching this fragment
        // after it is destroyed.
        CacheApplication.getInstance().watcher.removeWatcher(this);
    }
}
