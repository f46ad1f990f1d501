/*
 * Builds the company information screen from the business cached in CacheApplication, showing its
 * name, address, service categories, digest and logo, plus the current month and year. Once the
 * name label has been measured, it sizes the logo square, builds the credit-record and story
 * picture grids, and requests the manager statistics and picture lists. Grid taps, the address and
 * the digest start editor activities through the parent fragment with fixed request codes. The
 * public methods handleActivityResult, updateAddress, updateBusiness and uploadPhoto take those
 * results and update the picture lists, the cached business and the views. creditPics and
 * storyPics are shared by the adapters, the grid click handlers (position equal to size means add)
 * and the result handler.
 */
package com.gardarex.employer.content.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.CreditRecordAndStoryModel;
import com.gardarex.employer.camera.PhotoPickerPopup;
import com.gardarex.employer.content.activity.ConstructionActivity;
import com.gardarex.employer.content.activity.MyQRCodeActivity;
import com.gardarex.employer.content.activity.ServerBuyComboListActivity;
import com.gardarex.employer.content.activity.ServerSendNoticeActivity;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.global.SharedBitmap;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.jobber.activity.company.CompanyAddressEditActivity;
import com.gardarex.jobber.activity.company.CompanyDigestEditActivity;
import com.gardarex.jobber.activity.company.JobberInfoCreditRecordActivity;
import com.gardarex.jobber.activity.company.JobberInfoStoryActivity;
import com.gardarex.jobber.adapter.address.PicGridAdapter;
import com.gardarex.jobber.bean.ManagerStatisticsModel;
import com.gardarex.jobber.bean.PicModel;
import com.lidroid.xutils.bitmap.core.AsyncDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerCompanyInfoFragment extends ThemeFragment implements View.OnClickListener {

    @BindView(R.id.tv_company_notice)
    TextView tv_company_notice;
    /**
     * Created only in setupGrids, after the pre-draw pass; loadPics and handleActivityResult call
     * them, so they must run after that pass.
     */
    private PicGridAdapter creditAdapter;
    private PicGridAdapter storyAdapter;


    @BindView(R.id.tv_company_information_company_name)
    TextView companyNameTView;
    @BindView(R.id.tv_company_information_address)
    TextView addressTView;
    @BindView(R.id.tv_company_information_service_category)
    TextView serviceCategoryTView;
    @BindView(R.id.tv_company_information_digest)
    TextView digestTView;
    @BindView(R.id.tv_fragment_company_manage_profit_online)
    TextView profitOnlineTView;
    @BindView(R.id.tv_fragment_company_manage_profit_offline)
    TextView profitOfflineTView;
    @BindView(R.id.tv_fragment_company_manage_employee)
    TextView employeeTView;

    @BindView(R.id.tv_fragment_company_manage_money)
    TextView companyMoneyTView;


    @BindView(R.id.rl_buy_combo)
    RelativeLayout rl_buy_combo;

    @BindView(R.id.gridView1)
    GridView gridView1;
    @BindView(R.id.gridView2)
    GridView gridView2;

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.imgv_fragment_company_manage_qrcode)
    ImageView qrCodeImgView;
    @BindView(R.id.imgv_fragment_company_manage_transfer)
    ImageView transferImgView;

    @BindView(R.id.tv_fragment_company_manage_month)
    TextView monthTView;
    @BindView(R.id.tv_fragment_company_manage_year)
    TextView yearTView;

    @BindView(R.id.textView_name)
    TextView textView_name;


    private CacheApplication app;
    // 工人统计信息
    private ManagerStatisticsModel statistics;
    // 信用记录列表
    private List<PicModel> creditPics = new ArrayList<>();
    // 公司故事列表
    private List<PicModel> storyPics = new ArrayList<>();

    private CreditRecordAndStoryModel creditRecordAndStory;

    /**
     * 填充公司信息
     */
    private void fillCompanyInfo() {
        // Needs app.business to be set, with a non-null companyJobList, before the view is
        // created.
        companyNameTView.setText(app.business.name);
        addressTView.setText(app.business.address);
        serviceCategoryTView.setText("");
        // Appends each job name followed by a full-width comma, then cuts the last character, e.g.
        // ["A","B"] gives "A，B，" and then "A，B"; an empty list leaves the text "".
        if (app.business.companyJobList.size() > 0) {
            for (int i = 0; i < app.business.companyJobList.size(); i++) {
                serviceCategoryTView.append(app.business.companyJobList.get(i).jobName + "，");
            }
            serviceCategoryTView.setText(serviceCategoryTView.getText().subSequence(0, serviceCategoryTView.length() - 1));
        }
        digestTView.setText(app.business.digest);
        UtilsTools.loadImage_Avatar(getActivity(), app.business.companyLogoUrl, avatar);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so the +1 below makes January show as 1月.
        int month = calendar.get(Calendar.MONTH);
        monthTView.setText(String.valueOf(month + 1) + "月");
        yearTView.setText(String.valueOf(year) + "年");
    }

    /**
     * Both grids use the same square cell size; the adapters get the shared lists, which loadPics
     * and handleActivityResult later change in place before calling setPics.
     */
    private void setupGrids(int itemSize) {
        creditAdapter = new PicGridAdapter(getActivity(), creditPics, itemSize);
        storyAdapter = new PicGridAdapter(getActivity(), storyPics, itemSize);

        gridView1.setAdapter(creditAdapter);
        gridView2.setAdapter(storyAdapter);

        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap one past the last picture is taken as adding a credit record (request
                // 256); any other position edits the tapped PicModel (request 257).
                if (position == creditPics.size()) {
                    // 添加
                    Intent intent = new Intent(getActivity(), JobberInfoCreditRecordActivity.class);
                    intent.putExtra("userType", "1");
                    intent.putExtra("isModify", false);
                    // Started from the parent fragment, so Android delivers the result to the
                    // parent's onActivityResult, not this fragment's.
                    getParentFragment().startActivityForResult(intent, 256);
                } else {
                    // 修改
                    PicModel model = (PicModel) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(getActivity(), JobberInfoCreditRecordActivity.class);
                    intent.putExtra("picModel", model);
                    intent.putExtra("isModify", true);
                    intent.putExtra("userType", "1");
                    getParentFragment().startActivityForResult(intent, 257);
                }
            }
        });
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same scheme for story pictures: one past the last is add (512), any other
                // position edits (513).
                if (position == storyPics.size()) {
                    Intent intent = new Intent(getActivity(), JobberInfoStoryActivity.class);
                    intent.putExtra("userType", "1");
                    intent.putExtra("isModify", false);
                    getParentFragment().startActivityForResult(intent, 512);
                } else {
                    // 修改
                    PicModel model = (PicModel) parent.getAdapter().getItem(position);
                    Intent intent = new Intent(getActivity(), JobberInfoStoryActivity.class);
                    intent.putExtra("picModel", model);
                    intent.putExtra("isModify", true);
                    intent.putExtra("userType", "1");
                    getParentFragment().startActivityForResult(intent, 513);
                }
            }
        });
    }

    /**
     * Calculate the logo size.
     * Then load the data.
     *
     * @param textView The TextView whose width is required.
     */
    private void adjustAvatarSize(final TextView textView) {
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so the body runs once; otherwise every frame would rebuild the
                // grids and fetch the data again.
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                // Space taken by the label.
                int vendorWidth = textView.getMeasuredWidth();
                // Get the square size of logo.
                int itemSize = (DensityUtils.getScreenWidth(getActivity()) - DensityUtils.dip2px(getActivity(), 40.0F) - vendorWidth) / 3;
                // Worked case: a 1080 px screen, 40 dp at density 3 is 120 px, a 240 px label, so
                // (1080 - 120 - 240) / 3 = 240 px per side.
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(itemSize, itemSize);
                avatar.setLayoutParams(linearParams);

                // A 10 dp left padding inside the square keeps the logo off the label.
                avatar.setPadding(DensityUtils.dip2px(getActivity(), 10.0F), 0, 0, 0);
                // The grids must exist before loadPics, whose callback calls setPics on both
                // adapters.
                setupGrids(itemSize);
                loadStatistics();
                loadPics();

                // Returning true lets this frame draw.
                return true;

            }
        });
    }


    /**
     * 加载统计数据
     */
    private void loadStatistics() {
        // On 200 the parsed statistics fill the employee count, online and offline profit and
        // money labels; any other code only toasts the server message.
        ApiClient.getWithTicketDialog("v1/jobber/manage", this, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo vo) {
                if (vo.resultCode == 200) {
                    Gson gson = new Gson();
                    statistics = gson.fromJson(vo.resultData, ManagerStatisticsModel.class);
                    employeeTView.setText(statistics.jobberNum);
                    profitOnlineTView.setText(statistics.earnOnlineSum);
                    profitOfflineTView.setText(statistics.earnOfflineSum);
                    companyMoneyTView.setText(statistics.money);
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, null);
    }


    private void loadPics() {

        Map<String, String> parameter = new HashMap<>();
        parameter.put("userType", "1");

        // Asks for the pictures with userType "1", the same value the editor intents carry; a
        // non-200 result is ignored and the grids stay as they are.
        ApiClient.getQueryWithTicketDialog("v1/pic/getPicList", this, parameter, true, new ApiCallback() {

            @Override
            public void requestSuccess(BaseResultVo vo) {
                if (vo.resultCode == 200) {
                    Gson gson = new Gson();

                    creditRecordAndStory = gson.fromJson(vo.resultData, CreditRecordAndStoryModel.class);
                    // Cleared and refilled in place rather than reassigned, because the adapters
                    // and the grid click handlers hold these same list objects.
                    creditPics.clear();
                    storyPics.clear();
                    // pic1 feeds the credit-record grid and pic2 the story grid; a null list from
                    // the response would throw in addAll.
                    creditPics.addAll(creditRecordAndStory.pic1);
                    storyPics.addAll(creditRecordAndStory.pic2);
                    creditAdapter.setPics(creditPics);
                    storyAdapter.setPics(storyPics);
                }
            }
        }, null);
    }


    /**
     * Each request code and result code pair matches one case: 256 and 512 with RESULT_OK append
     * the returned PicModel, 257 and 513 with RESULT_OK replace by id, 257 with 258 and 513 with
     * 514 remove by id. data must be non-null for a matching case.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 256 && resultCode == Activity.RESULT_OK) {
            PicModel newPic = (PicModel) data.getSerializableExtra("picModel");
            creditPics.add(newPic);
            creditAdapter.setPics(creditPics);
        }
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            PicModel newPic = (PicModel) data.getSerializableExtra("picModel");
            for (int i = 0; i < creditPics.size(); i++) {
                // ids are compared with equals and only the first match is replaced; with no match
                // the list is unchanged but the grid is still refreshed.
                if (creditPics.get(i).id.equals(newPic.id)) {
                    creditPics.set(i, newPic);
                    break;
                }
            }
            creditAdapter.setPics(creditPics);
        }

        if (requestCode == 257 && resultCode == 258) {
            PicModel newPic = (PicModel) data.getSerializableExtra("picModel");
            for (PicModel picModel : creditPics) {
                if (picModel.id.equals(newPic.id)) {
                    // Removing inside the for-each is followed by break at once, so the iterator
                    // is never advanced after the change and no ConcurrentModificationException
                    // occurs.
                    creditPics.remove(picModel);
                    break;
                }
            }
            creditAdapter.setPics(creditPics);
        }
        if (requestCode == 512 && resultCode == Activity.RESULT_OK) {
            PicModel newPic = (PicModel) data.getSerializableExtra("picModel");
            storyPics.add(newPic);
            storyAdapter.setPics(storyPics);
        }
        if (requestCode == 513 && resultCode == Activity.RESULT_OK) {
            PicModel newPic = (PicModel) data.getSerializableExtra("picModel");
            for (int i = 0; i < storyPics.size(); i++) {
                if (storyPics.get(i).id.equals(newPic.id)) {
                    storyPics.set(i, newPic);
                    break;
                }
            }
            storyAdapter.setPics(storyPics);
        }
        if (requestCode == 513 && resultCode == 514) {
            PicModel newPic = (PicModel) data.getSerializableExtra("picModel");
            for (PicModel picModel : storyPics) {
                if (picModel.id.equals(newPic.id)) {
                    storyPics.remove(picModel);
                    break;
                }
            }
        }
        // Runs for every call, whatever the codes, so the story grid is refreshed even after a
        // credit-only result.
        storyAdapter.setPics(storyPics);
    }

    /**
     * 更新地址
     *
     * @param data
     */
    public void updateAddress(Intent data) {
        // The shown address is generalAddr and detailAddr joined with no separator, e.g. "A" + "B"
        // gives "AB"; the separate fields are also kept on the cached business so the next address
        // click fills the editor from them.
        Address address = (Address) data.getSerializableExtra("address");
        app.business.address = address.generalAddr + address.detailAddr;
        app.business.companyLatitude = address.latitude;
        app.business.companyLongitude = address.longitude;
        app.business.cityName = address.cityName;
        app.business.generalAddr = address.generalAddr;
        app.business.detailAddr = address.detailAddr;
        addressTView.setText(address.generalAddr + address.detailAddr);
    }

    /**
     * 上传图片
     *
     * @param path
     */
    public void uploadPhoto(final String path) {
        // Sends the file at path as "picValue" with the business id as "Id"; the server message is
        // toasted for any result, and only a 200 swaps the avatar to the local file.
        MultipartBuilder builder = new MultipartBuilder();
        builder.addFile("picValue", new File(path));
        builder.addText("Id", app.business.id);
        ApiClient.postEntity("v1/company/uploadCompanyPic", this, builder, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo vo) {
                ToastUtil.getInstance().show(vo.resultMessage);
                if (vo.resultCode == 200) {
                    UtilsTools.load_Photo(getActivity(), path, avatar);
                }
            }
        });
    }

    /**
     * 更新公司简介
     *
     * @param data
     */
    public void updateBusiness(Intent data) {
        Business business = (Business) data.getSerializableExtra("business");
        // The whole cached business is replaced with the returned one, but only the digest label
        // is refreshed here.
        app.business = business;
        digestTView.setText(app.business.digest);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobber_fragment_company_information1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before fillCompanyInfo, which writes to the bound views.
        unbinder = ButterKnife.bind(this, view);

        app = CacheApplication.getInstance();
        fillCompanyInfo();


        // Keeps the two grids from taking focus.
        gridView1.setFocusable(false);
        gridView2.setFocusable(false);

        // Sizing, grid setup and both data loads wait for this label to be measured.
        adjustAvatarSize(textView_name);
    }

    @Override
    @OnClick({
            R.id.tv_company_information_address,
            R.id.tv_company_information_service_category,
            R.id.tv_company_information_digest,
            R.id.avatar,
            R.id.imgv_fragment_company_manage_qrcode,
            R.id.imgv_fragment_company_manage_transfer,
            R.id.rl_buy_combo,
            R.id.tv_company_notice

    })
    public void onClick(View v) {
        // Cases that finish with return never reach startActivity below; only the QR code and
        // transfer cases break with an intent set.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.avatar:
                // Opens the photo picker anchored on the window's decor view.
                new PhotoPickerPopup(this).toggle(getActivity().getWindow().getDecorView());
                return;
            case R.id.tv_company_information_address:
                Address address = new Address();
                address.generalAddr = app.business.generalAddr;
                address.detailAddr = app.business.detailAddr;
                address.latitude = app.business.companyLatitude;
                address.longitude = app.business.companyLongitude;
                address.cityName = app.business.cityName;
                intent = new Intent(getActivity(), CompanyAddressEditActivity.class);
                intent.putExtra("address", address);
                // Request 21 opens the address editor pre-filled with the cached business's
                // address fields.
                getParentFragment().startActivityForResult(intent, 21);
                return;
            case R.id.tv_company_information_digest:
                intent = new Intent(getActivity(), CompanyDigestEditActivity.class);
                intent.putExtra("business", app.business);
                // Request 768 passes the whole cached business to the digest editor.
                getParentFragment().startActivityForResult(intent, 768);
                return;
            case R.id.rl_buy_combo:
                openActivity(ServerBuyComboListActivity.class);
                return;

            case R.id.imgv_fragment_company_manage_qrcode:
                // The QR code screen opens only after statistics have loaded and the image view
                // holds a plain bitmap; an AsyncDrawable or NinePatchDrawable returns without
                // opening it.
                if (statistics == null) {
                    return;
                }
                Drawable drawable = qrCodeImgView.getDrawable();
                if (drawable instanceof AsyncDrawable) {
                    return;
                }
                if (drawable instanceof NinePatchDrawable) {
                    return;
                }
                Bitmap bitmap = ((BitmapDrawable) qrCodeImgView.getDrawable()).getBitmap();
                // The bitmap goes to the next screen through the static SharedBitmap.image field,
                // not through the intent.
                SharedBitmap.image = bitmap;
                intent = new Intent(getActivity(), MyQRCodeActivity.class);
                intent.putExtra("codeUrl", statistics.codeUrl);
                break;
            case R.id.imgv_fragment_company_manage_transfer:
                intent = new Intent(getActivity(), ConstructionActivity.class);
                break;
            case R.id.tv_company_notice:
                openActivity(ServerSendNoticeActivity.class);
                return;
        }
        // Guards the switch falling through with no matching id, which leaves intent null.
        if (null == intent) return;
        startActivity(intent);
    }

}
