/*
 * Lets the user choose where an order is sent: either one of their saved addresses in the same
 * city as the order's current address, or the current address completed with contact details.
 * onCreate reads the Jobber, user id, nick and head bitmap from the launching intent, fills the
 * form from the locally stored User, builds the saved-address popup and starts the fetch whose
 * result arrives in onAddressList or onEmpty. The two checkbox listeners work as a pair that keeps
 * one box checked, and that choice decides what the next button does. With a saved address it is
 * passed on at once; otherwise the form is validated and saved with a PUT request first. Either
 * way SendOrderShopActivity is opened and this screen is removed from the stack.
 */
package com.gardarex.employer.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.util.AddressUtil;
import com.gardarex.employer.adapter.order.AddressAdapter;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.myinterface.AddressListCallback;
import com.gardarex.employer.util.DistComputer;
import com.gardarex.employer.util.validate.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 填写默认地址
 */
public class AddressAddActivity extends BaseConfigActivity implements
        AddressListCallback {
    @BindView(R.id.rdoGrop_addressperfect_user_sex)
    RadioGroup rdoGrop_addressperfect_user_sex;
    @BindView(R.id.rdo_addressperfect_male)
    RadioButton rdo_addressperfect_male;
    @BindView(R.id.rdo_addressperfect_female)
    RadioButton rdo_addressperfect_female;
    @BindView(R.id.edtTxt_addressperfect_user_name)
    EditText edtTxt_addressperfect_user_name;
    @BindView(R.id.edtTxt_addressperfect_user_age)
    EditText edtTxt_addressperfect_user_age;
    @BindView(R.id.edtTxt_addressperfect_user_number)
    EditText edtTxt_addressperfect_user_number;
    @BindView(R.id.tv_addressperfect_generalAddr)
    TextView tv_addressperfect_generalAddr;
    @BindView(R.id.edtTxt_addressperfect_detailAddr)
    EditText edtTxt_addressperfect_detailAddr;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.cb_addressAdd_commonAddress)
    CheckBox cb_addressAdd_commonAddress;
    @BindView(R.id.tv_addressAdd_commonDistance)
    TextView tv_addressAdd_commonDistance;
    @BindView(R.id.cb_addressAdd_temporaryAddress)
    CheckBox cb_addressAdd_temporaryAddress;
    @BindView(R.id.tv_addressAdd_temporaryAddressDistance)
    TextView tv_addressAdd_temporaryAddressDistance;
    /**
     * Holds the current-address form rows; the checkbox listeners show it only while the
     * current-address box is checked.
     */
    @BindView(R.id.lv_addressAdd_temporaryAddress_data)
    LinearLayout lv_addressAdd_temporaryAddress_data;

    /**
     * Built in showAddressPopup, which onCreate calls, so the drop-down call in onClick relies on
     * onCreate having run.
     */
    private PopupWindow addressPopup;
    private ListView addressListView;
    /**
     * Created over whichever addressList object exists at that moment; onAddressList later hands
     * it the replacement list through setAddresses.
     */
    public AddressAdapter orderAdapter;
    /**
     * Replaced in onCreate by the Jobber from the intent. Its employerAddress supplies the city
     * filter, coordinates and general address, and it is overwritten with the chosen or newly
     * saved address before moving on.
     */
    private Jobber jobber = new Jobber();

    private String userId;
    private String nickName;
    private Bitmap headBitmap;

    /**
     * 常用地址
     */
    public List<Address> addressList = new ArrayList<Address>();
    /**
     * Starts as a fresh Address while addressList is still empty, so the next button refuses the
     * saved-address path until a list item is selected here, by default or by a popup click.
     */
    public Address selectedAddress = new Address();

    /**
     * 初始化常用地址弹窗并获取常用地址
     */
    private void showAddressPopup() {

        View view = LayoutInflater.from(this).inflate(
                R.layout.popup_window_address_list, null);
        addressListView = (ListView) view.findViewById(R.id.lVi_popup_window);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        // Full screen width with wrapped height; focusable plus a background drawable and
        // outside-touchable let a touch outside the popup, or the back key, dismiss it.
        addressPopup = new PopupWindow(view, displayMetrics.widthPixels,
                LayoutParams.WRAP_CONTENT);
        addressPopup.setFocusable(true);
        addressPopup.setBackgroundDrawable(new PaintDrawable());
        addressPopup.setOutsideTouchable(true);
        addressPopup.update();

        // The item listener below indexes this.addressList by position, so that field must hold
        // the same list the adapter displays.
        orderAdapter = new AddressAdapter(this, addressList);
        addressListView.setAdapter(orderAdapter);
        addressListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // The tapped row becomes the selection the next button checks; the popup closes
                // and the label and distance are refreshed.
                selectedAddress = addressList.get(position);
                if (addressPopup != null && addressPopup.isShowing()) {
                    addressPopup.dismiss();
                }
                // 计算距离
                double dist = DistComputer.dist(
                        Double.parseDouble(jobber.jobberAddrLongitude),
                        Double.parseDouble(jobber.jobberAddrLatitude),
                        Double.parseDouble(selectedAddress.longitude),
                        Double.parseDouble(selectedAddress.latitude));

                tv_addressAdd_commonDistance.setText(DistComputer
                        .double2string(dist));

                // 常用地址 名称
                if (TextUtils.isEmpty(selectedAddress.addrTag)) {
                    cb_addressAdd_commonAddress.setText("常用地址："
                            + selectedAddress.generalAddr
                            + selectedAddress.detailAddr);
                } else {
                    cb_addressAdd_commonAddress.setText("常用地址："
                            + selectedAddress.addrTag);
                }

            }
        });
        // 获取常用地址
        AddressUtil.getAddressList(this, this);

    }


    // 获取常用地址回调
    @Override
    public void onAddressList(List<Address> addressList) {
        // This clears the old list, which the adapter still holds, before taking over the new
        // reference. The adapter only sees the new list at setAddresses below. A null argument
        // leaves this.addressList null, and the next check covers that case.
        this.addressList.clear();
        this.addressList = addressList;

        // A null or empty result falls back to the current address. Checking that box unchecks the
        // saved box through its listener, and the saved box is then made untappable.
        if (this.addressList == null || this.addressList.size() == 0) {
            cb_addressAdd_temporaryAddress.setChecked(true);
            cb_addressAdd_commonAddress.setFocusable(false);
            cb_addressAdd_commonAddress.setClickable(false);
            ToastUtil.getInstance().showLong("没有常用地址");

        } else {

            // Keeps only addresses whose cityName equals the order address's city, removing from
            // the same list object that this.addressList now refers to. After each removal i steps
            // back so the element that shifted into slot i is checked too: cities [A, B, B] with
            // order city B remove index 0, i becomes -1 and then 0, and both B entries stay.
            for (int i = 0; i < addressList.size(); i++) {
                if (!addressList.get(i).cityName.equals(jobber.employerAddress.cityName)) {
                    addressList.remove(i);
                    i--;
                }
            }

            // The city filter can empty the list, so it is checked again. When addresses remain,
            // the first one is labelled, measured and selected as the default.
            if (this.addressList != null && this.addressList.size() > 0) {
                // 只有一个或者有多个 默认显示第一个
                if (TextUtils.isEmpty(this.addressList.get(0).addrTag)) {
                    cb_addressAdd_commonAddress.setText("常用地址："
                            + this.addressList.get(0).generalAddr
                            + this.addressList.get(0).detailAddr);
                } else {
                    cb_addressAdd_commonAddress.setText("常用地址："
                            + this.addressList.get(0).addrTag);
                }

                // 计算距离
                double dist = DistComputer
                        .dist(Double.parseDouble(jobber.jobberAddrLongitude),
                                Double.parseDouble(jobber.jobberAddrLatitude),
                                Double.parseDouble(this.addressList.get(0).longitude),
                                Double.parseDouble(this.addressList.get(0).latitude));

                tv_addressAdd_commonDistance.setText(DistComputer
                        .double2string(dist));
                // Selecting element 0 itself means addressList.contains(selectedAddress) holds
                // when next is pressed.
                selectedAddress = this.addressList.get(0);

            }
            // 更新常用地址列表中的数据
            orderAdapter.setAddresses(this.addressList);
        }

    }

    @Override
    public void onEmpty() {
        // Same fallback as an empty list in onAddressList, without the toast.
        cb_addressAdd_temporaryAddress.setChecked(true);
        cb_addressAdd_commonAddress.setFocusable(false);
        cb_addressAdd_commonAddress.setClickable(false);
    }

    @Override
    public void onBackPressed() {
        // Sets result code 1000 for the caller and closes through removeFromStack rather than the
        // default back handling.
        setResult(1000);
        removeFromStack();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);

        // jobber, userId, nick and headBitmap come from the launching screen; only the
        // saved-address path forwards the last three.
        Bundle data = getIntent().getExtras();
        jobber = (Jobber) data.getSerializable("jobber");
        userId = data.getString("userId");
        nickName = data.getString("nick");
        headBitmap = data.getParcelable("headBitmap");

        // Runs after jobber is set, because the list callback filters by
        // jobber.employerAddress.cityName and measures from jobber's coordinates.
        showAddressPopup();// 初始化常用地址弹窗


        tv_title.setText("完善地址信息");
        jobber = (Jobber) getIntent().getSerializableExtra("jobber");

        // Prefills the contact form from the stored user; sex "1" selects male and any other
        // value, including null, selects female.
        final User user = new UserDAO().getUser();
        if ("1".equals(user.sex)) {
            rdo_addressperfect_male.setChecked(true);
            rdo_addressperfect_female.setChecked(false);
        } else {
            rdo_addressperfect_male.setChecked(false);
            rdo_addressperfect_female.setChecked(true);
        }
        edtTxt_addressperfect_user_name.setText(user.realName);
        edtTxt_addressperfect_user_age.setText(user.age);
        edtTxt_addressperfect_user_number.setText(user.userName);
        // The general address is only displayed; the user types just the detail address.
        tv_addressperfect_generalAddr
                .setText(jobber.employerAddress.generalAddr);

        // The current-address row shows the general address and the distance text the Jobber
        // already carries.
        cb_addressAdd_temporaryAddress.setText("当前地址：" + jobber.employerAddress.generalAddr);
        tv_addressAdd_temporaryAddressDistance.setText(jobber.distance);


        rdoGrop_addressperfect_user_sex
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Changes only the in-memory User object; the request later reads the
                        // radio button directly.
                        user.sex = rdo_addressperfect_male.getId() == checkedId ? "1"
                                : "2";
                    }
                });
        // 两个checkBox set事件
        cb_addressAdd_temporaryAddress
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            lv_addressAdd_temporaryAddress_data.setVisibility(View.VISIBLE);
                            cb_addressAdd_commonAddress.setChecked(false);
                        } else {
                            if (cb_addressAdd_commonAddress.isChecked()) {
                                return;
                            }else {
                                cb_addressAdd_temporaryAddress.setChecked(true);
                            }
                        }
                    }
                });
        // Mirror of the listener above for the saved-address box; checking it hides the
        // current-address form.
        cb_addressAdd_commonAddress
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            lv_addressAdd_temporaryAddress_data.setVisibility(View.GONE);
                            cb_addressAdd_temporaryAddress.setChecked(false);
                        } else {
                            if (cb_addressAdd_temporaryAddress.isChecked()) {
                                return;
                            }else {
                                cb_addressAdd_commonAddress.setChecked(true);
                            }
                        }
                    }
                });


        // Runs after both listeners are attached, so the current-address box is unchecked and its
        // form hidden; onAddressList or onEmpty may later switch back to the current address.
        cb_addressAdd_commonAddress.setChecked(true);
    }

    @OnClick({R.id.imgv_back, R.id.btn_addressperfect_next, R.id.cb_addressAdd_commonAddress, R.id.rv_addressAdd_commonAddress, R.id.imgBtn_addressAdd_otherCommonAddress})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.btn_addressperfect_next:// 下一步
                // Saved-address path: the selection must be found by contains in the current list,
                // which rules out the initial empty Address.
                if (cb_addressAdd_commonAddress.isChecked()) {
                    if (selectedAddress == null || addressList == null
                            || !addressList.contains(selectedAddress)) {
                        ToastUtil.getInstance().showLong("请选择一个常用地址");
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(this, SendOrderShopActivity.class);
                        // The chosen saved address replaces the order address, and the user id,
                        // nick and head bitmap are forwarded with it.
                        jobber.employerAddress = selectedAddress;
                        intent.putExtra("jobber", jobber);
                        intent.putExtra("userId", userId);
                        intent.putExtra("nick", nickName);
                        intent.putExtra("headBitmap", headBitmap);
                        startActivity(intent);
                        removeFromStack();

                    }
                }else {
                    // 先提交数据
                    String userName = edtTxt_addressperfect_user_name.getText()
                            .toString().trim();
                    String userAge = edtTxt_addressperfect_user_age.getText()
                            .toString().trim();
                    String userTel = edtTxt_addressperfect_user_number.getText()
                            .toString().trim();
                    String generalAddr = tv_addressperfect_generalAddr.getText().toString().trim();
                    String detailAddr = edtTxt_addressperfect_detailAddr.getText()
                            .toString().trim();
                    // Sex is encoded as "1" for male and "2" otherwise, the same codes read from
                    // the stored user in onCreate.
                    String sex = rdo_addressperfect_male.isChecked() ? "1"
                            : "2";

                    // Checks run in a fixed order and stop at the first failure with a toast. The
                    // name may have at most 4 characters, while age, phone and detail address are
                    // only checked for emptiness; a 5-character name, for example, is rejected
                    // before age is examined.
                    if (TextUtils.isEmpty(userName)) {
                        ToastUtil.getInstance().show(
                                ValidateUtil.emptyPrompt("姓名"));
                        return;
                    }

                    if (userName.length() > 4) {
                        ToastUtil.getInstance().show("名字不能超过4位");
                        return;
                    }

                    if (TextUtils.isEmpty(userAge)) {
                        ToastUtil.getInstance().show(
                                ValidateUtil.emptyPrompt("年龄"));
                        return;
                    }

                    if (TextUtils.isEmpty(userTel)) {
                        ToastUtil.getInstance().show(
                                ValidateUtil.emptyPrompt("手机号"));
                        return;
                    }
                    if (TextUtils.isEmpty(detailAddr)) {
                        ToastUtil.getInstance().show(
                                ValidateUtil.emptyPrompt("详细地址"));
                        return;
                    }

                    // Coordinates and city come from the existing order address; everything else
                    // comes from the form.
                    Map<String, String> map = new HashMap<>();
                    // 常用地址

                    map.put("generalAddr", generalAddr);
                    map.put("latitude", jobber.employerAddress.latitude);
                    map.put("longitude", jobber.employerAddress.longitude);
                    map.put("detailAddr", detailAddr);
                    map.put("contactPerson", userName);
                    map.put("phoneNumber", userTel);
                    map.put("cityName", jobber.employerAddress.cityName);

                    map.put("sex", sex);
                    map.put("age", userAge);

                    // Copies the form values into the address passed to the next screen; its id is
                    // filled in only after a successful response.
                    jobber.employerAddress.age = userAge;
                    jobber.employerAddress.sex = sex;
                    jobber.employerAddress.phoneNumber = userTel;
                    jobber.employerAddress.contactPerson = userName;
                    jobber.employerAddress.detailAddr = detailAddr;
                    jobber.employerAddress.generalAddr = generalAddr;

                    // The same dialog is dismissed in requestSuccess and also handed to
                    // putWithTicket as its last argument.
                    final Dialog loadingDialog = LoadingDialogUtil
                            .showLoadingDialog(this);

                    ApiClient.putWithTicket("v1/address", this, map, true,
                            new ApiCallback() {

                                @Override
                                public void requestSuccess(BaseResultVo baseResultVo) {
                                    loadingDialog.dismiss();
                                    // Any result code other than 200 shows the server's message
                                    // and leaves the user on this screen.
                                    if (baseResultVo.resultCode != 200) {
                                        ToastUtil.getInstance().show(
                                                baseResultVo.resultMessage);
                                        return;
                                    }

                                    Intent intent = new Intent();
                                    intent.setClass(AddressAddActivity.this,
                                            SendOrderShopActivity.class);
                                    intent.putExtra("jobber", jobber);
                                    // resultData is parsed as a JSON object and its id field
                                    // becomes the saved address id; this is set after putExtra but
                                    // before startActivity.
                                    Map map = new Gson().fromJson(baseResultVo.resultData, Map.class);
                                    jobber.employerAddress.id = map.get("id").toString();
                                    startActivity(intent);
                                    removeFromStack();
                                }
                            }, loadingDialog);
                }
                break;

            case R.id.cb_addressAdd_commonAddress:// 获取常用地址
            case R.id.imgBtn_addressAdd_otherCommonAddress:// 其他常用地址
            case R.id.rv_addressAdd_commonAddress:// 常用地址栏
                // All three taps need the saved box to be checked before anything opens.
                if (!cb_addressAdd_commonAddress.isChecked()) {
                    ToastUtil.getInstance().showLong("未勾选常用地址");
                    return;
                }

                // With no addresses, this rebuilds the popup and fetches again instead of showing
                // it, so the popup opens only once the list has entries.
                if (addressList == null || addressList.size() == 0) {
                    showAddressPopup();
                } else {
                    // Drops the popup below the checkbox, offset 17 pixels right and 17 down.
                    addressPopup.showAsDropDown(cb_addressAdd_commonAddress, 17, 17);
                }

                break;
        }

    }
}
