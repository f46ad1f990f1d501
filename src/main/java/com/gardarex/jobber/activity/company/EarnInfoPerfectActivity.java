/*
 * Lets a worker complete an earning profile (name, address, up to two service items and a head
 * picture) before moving on to choosing a business area. onCreate binds views, inflates two
 * reusable service rows, shows a loading dialog and wires clicks. It then sends two requests: one
 * fills the name and sex icon, the other fills the service rows and dismisses the dialog. Clicks
 * arrive in onViewClick, which starts pickers. onActivityResult handles what they return: it adds
 * a service row, updates the shared address, or runs the capture, crop, display and upload chain
 * for the head picture.
 */
package com.gardarex.jobber.activity.company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.camera.PhotoPickerPopup;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.ImageUtils;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.pic.PicFormatUtil;
import com.gardarex.employer.util.validate.ValidateUtil;
import com.gardarex.jobber.activity.common.SelectJobActivity;
import com.gardarex.jobber.activity.mycenter.BaiDuMapViewActivity;
import com.gardarex.jobber.bean.ServiceItemModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on inherited members: actionBarPadding, application and removeFromStack. Views registered
 * through setOnClickListeners have their clicks delivered to onViewClick by view id.
 */
public class EarnInfoPerfectActivity extends ThemeActivity {

	private RelativeLayout actionBar;
	private TextView titleText;
	private ImageView backButton;

	/** 服务项目业务控件 */
	private LinearLayout serviceContainer;
	/**
	 * Each row view is inflated once and reused, and its tag is what marks it as present in the
	 * container. The model fields are not used for that.
	 */
	private RelativeLayout firstItemView, secondItemView;
	private TextView firstItemNameText, secondItemNameText;
	private TextView firstItemCostText, secondItemCostText;
	private TextView firstItemAuditText, secondItemAuditText;

	/** 小时工基本信息 */
	public static Address userAddress; // 服务地址
	/**
	 * Stays null until the profile request succeeds; while it is null, isNameChanged reports no
	 * change, so the profile is not resubmitted.
	 */
	private PersonalInfoModel personalInfo;

	/** 当前操作的job */
	private Job currentJob;
	/** 第一个服务项目model */
	public static ServiceItemModel primaryServiceItem;
	/** 第二个服务项目model */
	private ServiceItemModel secondServiceItem;

	/** 加载dialog */
	private Dialog loadingDialog;

	/** 第一个服务项目是否存在 */
	private boolean hasFirstItem;
	/** 第二个服务项目是否存在 */
	private boolean hasSecondItem;

	/**
	 * These codes sit beside 11 (business selection) and 1 to 4 (photo capture, pick and crop) in
	 * onActivityResult, so they must stay distinct from those values.
	 */
	private final int addServiceRequestCode = 20; // 选择服务项目后返回的请求码
	private final int selectAddressRequestCode = 21; // 选择服务地址后返回的请求码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_earn_info_perfect);

		initView();// 初始化控件
		// Below API 19 the action bar gets the inherited actionBarPadding on all four sides;
		// actionBar must already be bound by initView.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			actionBar.setPadding(actionBarPadding, actionBarPadding, actionBarPadding, actionBarPadding);
		}
		// Order matters: initEvent reads userAddress set here, and initHttpData's callback
		// dismisses the loading dialog created here.
		initData();// 初始化数据

		initEvent();// 初始化事件
		initHttpData();
	}

	private Button nextButton;
	private CircleImageView headImage;// 头像
	private EditText nameEdit;// 名字
	private ImageView sexImage;// 性别图标
	private LinearLayout addressLayout;// 地址容器
	private TextView addressText;// 地址
	private EditText detailAddressEdit;// 详细地址
	private ImageView addServiceButton;// 添加服务栏目按钮

	// 初始化控件
	private void initView() {
		actionBar = (RelativeLayout) findViewById(R.id.include_action_bar);
		titleText = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageView) findViewById(R.id.imgv_back);
		serviceContainer = (LinearLayout) findViewById(R.id.ll_earn_info_perfect_content);
		headImage = (CircleImageView) findViewById(R.id.imgv_earn_info_perfect_head);
		nameEdit = (EditText) findViewById(R.id.et_eran_info_perfect_name);
		sexImage = (ImageView) findViewById(R.id.imgv_earn_info_perfect_sex);
		addressLayout = (LinearLayout) findViewById(R.id.ll_earn_info_perfect_address);
		addressText = (TextView) findViewById(R.id.tv_earn_info_perfect_address);
		detailAddressEdit = (EditText) findViewById(R.id.et_earn_info_perfect_address_detail);
		addServiceButton = (ImageView) findViewById(R.id.imgv_earn_info_perfect_add_service_item);
		nextButton = (Button) findViewById(R.id.btn_earn_info_perfect_next);

	}

	// 初始化数据
	private void initData() {
		titleText.setText(R.string.title_activity_earn_info_perfect);
		// A reference assignment, so edits made through userAddress (detail address, city,
		// coordinates) change the application's address object as well. Because the field is
		// static, it also stays reachable after this screen closes.
		userAddress = application.address; // 初始化地址

		// 初始化服务条目
		firstItemView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_service_item, null);
		// hasFirstServiceItem and hasSecondServiceItem search the container for exactly these tag
		// strings.
		firstItemView.setTag("serviceItem");
		firstItemNameText = (TextView) firstItemView.findViewById(R.id.tv_earn_info_perfect_service_item_new);
		firstItemCostText = (TextView) firstItemView.findViewById(R.id.tv_earn_info_perfect_service_cost);
		firstItemAuditText = (TextView) firstItemView.findViewById(R.id.tv_earn_info_perfect_service_auditing);

		secondItemView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_service_item, null);
		secondItemView.setTag("serviceItem2");
		secondItemNameText = (TextView) secondItemView.findViewById(R.id.tv_earn_info_perfect_service_item_new);
		secondItemCostText = (TextView) secondItemView.findViewById(R.id.tv_earn_info_perfect_service_cost);
		secondItemAuditText = (TextView) secondItemView.findViewById(R.id.tv_earn_info_perfect_service_auditing);

		// 显示dialog
		loadingDialog = LoadingDialogUtil.showLoadingDialog(EarnInfoPerfectActivity.this);

	}

	/*****************************************************************************************************************************************************************************
	 * 以下为设置事件监听器的方法,调用了onClick(int flag)此方法*
	 ***************************************************************************************************************************************************************************/
	/** 点击事件的监听器 */
	private void initEvent() {
		setOnClickListeners(backButton, headImage, addressLayout, addressText, addServiceButton, nextButton);
		// Prefills both address fields from the shared address object, which initData must already
		// have assigned.
		addressText.setText(userAddress.generalAddr);
		detailAddressEdit.setText(userAddress.detailAddr);

		// 给头像设置图片
		UtilsTools.load_Photo(this, "https://api.example//v1/jobber/headPic?ticket=" + SPUtil.get(this, "ticket", ""),
				headImage, R.drawable.img_mainfragment_jobberinfo_headpic_1);

	}

	/**
	 * Sends two independent requests whose callbacks may finish in either order; each touches only
	 * its own views.
	 */
	private void initHttpData() {
		// 请求劳务信息
		Map<String, String> parma = new HashMap<>();
		parma.put("containJob", "0");
		ApiClient.getQueryWithTicketDialog("v1/jobber/my", this, parma, true, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo result) {
				if (result.resultCode == 200) {
					Gson gson = new Gson();
					// Keeps the parsed profile so the next button can compare the name and resend
					// the other fields unchanged.
					personalInfo = gson.fromJson(result.resultData, PersonalInfoModel.class);

					nameEdit.setText(personalInfo.realName);

					// "1" shows the male icon and "2" the female icon; any other value hides the
					// icon.
					switch (personalInfo.sexInt) {
					case "1":
						sexImage.setImageDrawable(getResources().getDrawable(R.drawable.img_male));
						break;
					case "2":
						sexImage.setImageDrawable(getResources().getDrawable(R.drawable.img_female));
						break;
					default:
						sexImage.setVisibility(View.GONE);
						break;
					}

				} else {
					ToastUtil.getInstance().show(result.resultMessage);
				}
			}
		}, null);

		// 请求服务项目
		ApiClient.getWithTicketDialog("v1/jobberJob", this, true, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo result) {
				// A 401 result skips both parsing and the toast, but the loading dialog is still
				// dismissed below.
				if (result.resultCode != 401) { // 判断登录是否失效
					if (result.resultCode == 200) {
						Gson gson = new Gson();
						List<ServiceItemModel> itemList = new ArrayList<>();
						itemList = gson.fromJson(result.resultData, new TypeToken<List<ServiceItemModel>>() {
						}.getType());

						// At most two items are shown. For example, a list of three fills rows
						// with items 0 and 1 and ignores item 2, and a list of one fills only the
						// first row.
						if (itemList.size() > 0) {
							if (itemList.size() >= 2) {
								// 添加第一个服务项目
								primaryServiceItem = itemList.get(0);
								firstItemNameText.setText(primaryServiceItem.jobName);
								firstItemCostText.setText(primaryServiceItem.jobPriceStr);
								firstItemAuditText.setText(primaryServiceItem.auditStatusName);
								serviceContainer.addView(firstItemView);

								// 添加第二个服务项目
								secondServiceItem = itemList.get(1);
								secondItemNameText.setText(secondServiceItem.jobName);
								secondItemCostText.setText(secondServiceItem.jobPriceStr);
								secondItemAuditText.setText(secondServiceItem.auditStatusName);
								serviceContainer.addView(secondItemView);

							} else {
								primaryServiceItem = itemList.get(0);
								firstItemNameText.setText(primaryServiceItem.jobName);
								firstItemCostText.setText(primaryServiceItem.jobPriceStr);
								firstItemAuditText.setText(primaryServiceItem.auditStatusName);
								serviceContainer.addView(firstItemView);

							}
						}

					} else {
						ToastUtil.getInstance().show(result.resultMessage);
					}
				}
				// Runs for every result code, including 401 and failures reported by
				// resultMessage.
				loadingDialog.dismiss();
			}
		}, null);

	}

	/**
	 * 上传头像
	 * 
	 * @param builder
	 */
	private void uploadHeadPic(MultipartBuilder builder) {

		// The server message is shown whatever the result code, so both success and failure
		// messages reach the user.
		ApiClient.postEntity("/v1/jobber/headPic", this, builder, true, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo result) {
				// 显示上传结果
				ToastUtil.getInstance().show(result.resultMessage);

			}
		});

	}

	/**
	 * 获取城市编号
	 * 
	 * @param cityName
	 */
	private void queryCityId(String cityName) {
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(EarnInfoPerfectActivity.this);
		Map<String, String> params = new HashMap<String, String>();
		params.put("cityName", cityName);
		String path = null;
		try {
			// Decoding a path with no escape sequences returns it unchanged. If the charset is
			// rejected, path stays null.
			path = URLDecoder.decode("v1/city/byCityName", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiClient.getQueryDialog(path, MyApplication.getAppContext(), params, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo result) {

				if (result.resultCode == 200) {
					Map<String, Integer> map = new HashMap<String, Integer>();
					Gson gson = new Gson();
					map = gson.fromJson(result.resultData, new TypeToken<Map<String, Integer>>() {
					}.getType());
					// Expects a JSON object whose cityId value parses as an integer. For example,
					// {"cityId":131} stores "131" in the shared address.
					if (map != null && map.size() > 0) {
						userAddress.cityId = map.get("cityId").toString();
					}
				}
				// Dismissed on every response, including non-200 codes.
				dialog.dismiss();
			}
		}, dialog);
	}

	/**
	 * 姓名是否有改变
	 * 
	 * @return true时为输入的姓名与已保存的姓名不同，相反为false
	 */
	private boolean isNameChanged() {
		// Compares the trimmed input with the stored name. Typing "Li " when the saved name is
		// "Li" counts as unchanged.
		if (personalInfo == null || TextUtils.equals(nameEdit.getText().toString().trim(), personalInfo.realName)) {
			return false;
		}
		return true;
	}

	/** 跳转到选择商圈的界面 */
	private void goToSelectBusiness() {
		// The detail field is saved into the shared address only here, just before leaving, so
		// edits to it take effect only when the user moves on.
		userAddress.detailAddr = detailAddressEdit.getText().toString();

		Bundle bundle = new Bundle();
		String jobId = null;
		// Prefers the first service row's job id and falls back to the last job picked; if neither
		// exists, a null jobId is sent.
		if (primaryServiceItem != null) {
			jobId = primaryServiceItem.jobId;
		} else if (currentJob != null) {
			jobId = currentJob.id;
		}
		bundle.putString("jobId", jobId);
		Intent intent = new Intent(this, SelectBusinessActivity.class);
		intent.putExtras(bundle);
		// The business screen answers with result 12 or 13, which onActivityResult passes on to
		// this screen's caller.
		startActivityForResult(intent, 11);
	}

	/**
	 * 添加服务项目
	 */
	private void addServiceItemView() {
		// Presence comes from the tags of the container's children, so rows filled from the server
		// count the same as rows the user added.
		hasFirstItem = hasFirstServiceItem(); // 已经存在第一个服务项目
		hasSecondItem = hasSecondServiceItem(); // 已经存在第二个服务项目

		// Fills the first empty slot. For example, after the server returned one item, a newly
		// picked job goes into the second row; with two rows present, nothing happens.
		if (hasFirstItem) {
			if (hasSecondItem) {
				return; // 创建好两个服务项目后不再执行
			}

			secondServiceItem = new ServiceItemModel();
			secondServiceItem.jobName = currentJob.jobName;
			secondServiceItem.jobId = currentJob.id;

			secondItemNameText.setText(currentJob.jobName);
			secondItemCostText.setText(currentJob.jobPriceStr); // 设置价格
			// A job picked here has no audit status yet, so the status text is cleared.
			secondItemAuditText.setText(""); // 目前无状态

			serviceContainer.addView(secondItemView);

		} else {
			primaryServiceItem = new ServiceItemModel();
			primaryServiceItem.jobName = currentJob.jobName;
			primaryServiceItem.jobId = currentJob.id;

			firstItemNameText.setText(currentJob.jobName);
			firstItemCostText.setText(currentJob.jobPriceStr); // 设置价格
			firstItemAuditText.setText(""); // 目前无状态

			serviceContainer.addView(firstItemView);

		}

	}

	/**
	 * 判断是否已经存在第一个服务项目
	 * 
	 * @return
	 */
	private boolean hasFirstServiceItem() {
		// Scans every child, because the rows are added in whichever order the user or server
		// supplies them.
		for (int i = 0; i < serviceContainer.getChildCount(); i++) {
			if (serviceContainer.getChildAt(i).getTag() != null && serviceContainer.getChildAt(i).getTag().equals("serviceItem")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否已经存在第二个服务项目
	 * 
	 * @return
	 */
	private boolean hasSecondServiceItem() {
		for (int i = 0; i < serviceContainer.getChildCount(); i++) {
			if (serviceContainer.getChildAt(i).getTag() != null && serviceContainer.getChildAt(i).getTag().equals("serviceItem2")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 验证数据
	 */
	private boolean validateInput() {
		// Checks run in order (name, address, at least one service row), and the first failure
		// shows a toast and stops. Only the name field takes focus.
		if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("姓名"));
			nameEdit.requestFocus();
			return false;
		}
		if (TextUtils.isEmpty(addressText.getText().toString().trim())) {
			ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("地址"));
			return false;
		}
		// 服务项目
		if (!hasFirstServiceItem()) {
			ToastUtil.getInstance().show("请至少添加一个服务项目");
			return false;
		}
		return true;
	}

	/**
	 * 监听器的具体实现方法
	 * 
	 * @param v
	 */
	@Override
	public void onViewClick(int v) {
		Intent intent;
		switch (v) {
		case R.id.imgv_back:
			onBackPressed();
			break;
		case R.id.btn_earn_info_perfect_next: // 下一步
			// Blocks navigation until validateInput passes.
			if (!validateInput()) {
				return;
			}
			// 姓名有改变时先提交基本信息
			if (isNameChanged()) {
				// The profile is resubmitted only when the name changed. Each empty stored field
				// is replaced by a fixed default: sex "2", age "30", receivingLevel "1", and
				// preset text for specialty, service time and summary.
				Map<String, String> parma = new HashMap<String, String>();
				parma.put("realName", nameEdit.getText().toString().trim()); // 姓名

				// 性别
				if (TextUtils.isEmpty(personalInfo.sexInt)) {
					parma.put("sex", "2");
				} else {
					parma.put("sex", personalInfo.sexInt);
				}

				// 年龄
				if (TextUtils.isEmpty(personalInfo.age)) {
					parma.put("age", "30");
				} else {
					parma.put("age", personalInfo.age);
				}

				// 特长
				if (TextUtils.isEmpty(personalInfo.specialty)) {
					parma.put("specialty", "我是示例平台上的一名伙计");
				} else {
					parma.put("specialty", personalInfo.specialty);
				}

				// 服务时间
				if (TextUtils.isEmpty(personalInfo.serviceTime)) {
					parma.put("serviceTime", "全天候");
				} else {
					parma.put("serviceTime", personalInfo.serviceTime);
				}

				// 文字说明
				if (TextUtils.isEmpty(personalInfo.summaryText)) {
					parma.put("summaryText", "我是示例平台上的一名伙计");
				} else {
					parma.put("summaryText", personalInfo.summaryText);
				}

				// 期望月收入
				if (TextUtils.isEmpty(personalInfo.receivingLevel)) {
					parma.put("receivingLevel", "1");
				} else {
					parma.put("receivingLevel", personalInfo.receivingLevel);
				}

				// Moves on to business selection only after the save returns 200; otherwise the
				// server message is shown and the user stays here.
				ApiClient.postWithTicketDialog("v1/jobber", this, parma, true, new ApiCallback() {
					@Override
					public void requestSuccess(BaseResultVo result) {
						if (result.resultCode == 200) {
							goToSelectBusiness();
						} else {
							ToastUtil.getInstance().show(result.resultMessage);
						}
					}
				}, null);

			} else {
				goToSelectBusiness();
			}
			break;
		case R.id.imgv_earn_info_perfect_head:
			// 修改头像
			new PhotoPickerPopup(this).toggle(getWindow().getDecorView());
			break;
		case R.id.imgv_earn_info_perfect_add_service_item:
			// Counts rows rather than models, so the add button stops once the second row is in
			// the container.
			if (hasSecondServiceItem()) {
				ToastUtil.getInstance().show("只能添加两个服务项目");
				return;
			}
			intent = new Intent(this, SelectJobActivity.class);
			startActivityForResult(intent, addServiceRequestCode);
			break;
		case R.id.tv_earn_info_perfect_address:
			// The map picker starts at the current address and coordinates; its result arrives
			// under selectAddressRequestCode.
			intent = new Intent(this, BaiDuMapViewActivity.class);
			intent.putExtra("latitude", userAddress.latitude);
			intent.putExtra("longitude", userAddress.longitude);
			intent.putExtra("generalAddr", userAddress.generalAddr);
			intent.putExtra("cityName", userAddress.cityName);
			intent.putExtra("isShowAddressList", false);
			startActivityForResult(intent, selectAddressRequestCode);
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 选择商圈后的回调事件
		if (requestCode == 11 && resultCode == 12) {
			// Business selection result 12 or 13 is handed to whoever started this screen, and the
			// screen then removes itself.
			setResult(12);
			removeFromStack();
		}
		if (requestCode == 11 && resultCode == 13) {
			setResult(13);
			removeFromStack();
		}

		// 添加服务项目的回调
		if (requestCode == addServiceRequestCode) {
			if (resultCode == Activity.RESULT_OK) {

				// currentJob must be set before addServiceItemView, which reads its name, id and
				// price.
				currentJob = (Job) data.getSerializableExtra("currentJob");
				addServiceItemView();

			}
		}

		// 地址选择的回调处理
		if (requestCode == selectAddressRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				// Only the address text, coordinates and city name are copied; detailAddr is kept,
				// and cityId is refreshed by the lookup below.
				Bundle bundle = data.getBundleExtra("address");
				Address address = (Address) bundle.getSerializable("address");
				userAddress.generalAddr = address.generalAddr;
				userAddress.latitude = address.latitude;
				userAddress.longitude = address.longitude;
				userAddress.cityName = address.cityName;

				addressText.setText(userAddress.generalAddr);

				queryCityId(address.cityName);
			}
		}

		// 3: 裁剪完成
		if (requestCode == 3 && !TextUtils.isEmpty(PhotoPickerPopup.photoDir) && !TextUtils.isEmpty(PhotoPickerPopup.photoFileName)) {
			// For crop code 3, the temporary camera file is deleted before the cancel check, so it
			// is also removed when cropping is cancelled.
			File file = new File(PhotoPickerPopup.photoDir, PhotoPickerPopup.photoFileName);
			if (file.exists()) {
				file.delete();
			}
		}
		// Cancelled results stop here; the cleanup and the other result branches above have
		// already run.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		// 1: 拍照完成
		if (requestCode == 1) {
			// A finished camera shot is read from the file PhotoPickerPopup named and sent to
			// cropping with request code 3, so the crop result returns to the code-3 branch below.
			ImageUtils.startPhotoZoom(this, Uri.fromFile(new File(PhotoPickerPopup.photoDir, PhotoPickerPopup.photoFileName)), 3, "image/*", 500, 500);

		}

		// The camera branch needs no intent, but every branch after this reads data.
		if (data == null) {
			return;
		}

		// Codes 2 and 4 carry a picked image URI in data, which goes to the same cropping step as
		// a camera photo.
		if (requestCode == 2 || requestCode == 4) {
			ImageUtils.startPhotoZoom(this, data.getData(), 3, "image/*", 500, 500);
		}

		if (requestCode == 3) {
			if (!TextUtils.isEmpty(PhotoPickerPopup.photoDir) && !TextUtils.isEmpty(PhotoPickerPopup.photoFileName)) {
				File file = new File(PhotoPickerPopup.photoDir, PhotoPickerPopup.photoFileName);
				if (file.exists()) {
					file.delete();
				}
			}
			// 拿到剪切数据
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// The crop result arrives in one of two ways. With extras, the image is read from
				// ImageUtils.imageUri; without extras, it is read from the URI in the returned
				// intent.
				if (data.getExtras() != null) {
					Bitmap bmap = null;
					// 裁剪后的图片从ImageUtils.imageUri读取
					if (ImageUtils.imageUri != null) {
						// The try-with-resources closes the stream. On an IOException, bmap stays
						// null and is still passed on for display and upload.
						try (InputStream in = getContentResolver().openInputStream(ImageUtils.imageUri)) {
							bmap = BitmapFactory.decodeStream(in);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

					// 显示头像
					headImage.setImageBitmap(bmap);

					// 上传头像,拼装请求体
					MultipartBuilder builder = new MultipartBuilder();
					// The upload name is built from the current time in milliseconds, for example
					// 1234567890123.jpg.
					String filePath = System.currentTimeMillis() + ".jpg";
					builder.addStream("picValue", PicFormatUtil.Bitmap2InputStream(bmap), filePath);
					uploadHeadPic(builder);

					// After the upload is queued, the file ImageUtils recorded is deleted only
					// when both its path and name are set and the file exists; otherwise the
					// method returns early.
					if (TextUtils.isEmpty(ImageUtils.picPath)) {
						return;
					}
					if (TextUtils.isEmpty(ImageUtils.picName)) {
						return;
					}
					File file = new File(ImageUtils.picPath, ImageUtils.picName);
					if (!file.exists()) {
						return;
					}

					file.delete();
				} else {
					// 返回一个Uri，再根据uri转换成bitmap
					Uri uri = data.getData();
					if (uri == null) {
						return;
					}

					Bitmap bmap = null;
					// Same decode as the extras branch, but from the URI returned by the crop
					// step.
					try (InputStream in = getContentResolver().openInputStream(uri)) {
						bmap = BitmapFactory.decodeStream(in);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// 显示头像
					headImage.setImageBitmap(bmap);

					// 上传头像,拼装请求体
					MultipartBuilder builder = new MultipartBuilder();
					String filePath = System.currentTimeMillis() + ".jpg";
					builder.addStream("picValue", PicFormatUtil.Bitmap2InputStream(bmap), filePath);
					uploadHeadPic(builder);

					// Same cleanup as the extras branch: the recorded cropped file is deleted only
					// if its path and name are set and the file exists.
					if (TextUtils.isEmpty(ImageUtils.picPath)) {
						return;
					}
					if (TextUtils.isEmpty(ImageUtils.picName)) {
						return;
					}
					File file = new File(ImageUtils.picPath, ImageUtils.picName);
					if (!file.exists()) {
						return;
					}
					file.delete();
				}
			}
		}

	}

}
