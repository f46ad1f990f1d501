/*
 * Shows the pictures a jobber uploaded for the current business company, lets the user edit them,
 * and builds a shareable card with two QR codes. onCreate reads the serialized Jobber extra and
 * may switch the labels to product wording. loadPicList then fills creditRecordAndStory, and
 * refreshPicViews draws it as two rows of thumbnails. Child screens are started with request codes
 * 256/257 for pic1 and 512/513 for pic2, and onActivityResult patches the cached lists and redraws
 * them. The share flow runs checkReferee, then downloadHeadPic, then shareQrCode, then
 * WorkCardRenderer; referCode, companyPhone and loadingDialog are set by earlier steps and read by
 * later ones.
 */
package com.gardarex.jobber.activity.company;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.zxing.QrCodeEncoder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.CreditRecordAndStoryModel;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.address.WorkCardRenderer;
import com.gardarex.employer.content.activity.InsuranceApplyCodeSuccessActivity1;
import com.gardarex.employer.content.activity.InsuranceApplyInviteCodeActivity;
import com.gardarex.employer.content.activity.InsurancePersonalInfoActivity;
import com.gardarex.employer.content.activity.ServerPersonalInfoActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.image.ImagePaths;
import com.gardarex.employer.content.view.FlowLayout;
import com.gardarex.employer.global.CityTipData;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.mycenter.AddressActivity;
import com.gardarex.jobber.activity.mycenter.MyJobActivity;
import com.gardarex.jobber.bean.PicModel;
import com.gardarex.jobber.bean.ReferCode;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the loaded picture lists and the share-card state between asynchronous
 * network and rendering callbacks.
 */
public class JobberInfoEditActivity extends BaseConfigActivity {
    @BindView(R.id.tv_title)
    TextView titleTView;
    @BindView(R.id.fl_edit_jobber_credit_record)
    FlowLayout creditRecordFLayout;
    @BindView(R.id.fl_edit_jobber_story)
    FlowLayout storyFLayout;
    @BindView(R.id.tv_activity_edit_jobber_insurance)
    LinearLayout tv_activity_edit_jobber_insurance;
    @BindView(R.id.text_personalInfo_name)
    TextView text_personalInfo_name;
    @BindView(R.id.text_personalInfo_address)
    TextView text_personalInfo_address;
    @BindView(R.id.text_story)
    TextView text_story;
    @BindView(R.id.line3)
    View line3;

    /**
     * Read from the "jobber" Serializable extra and forwarded unchanged to every child screen;
     * onCreate dereferences it at once, so the extra must be present.
     */
    private Jobber jobber;
    /**
     * Null until getPicList returns 200; pic1 backs the credit-record row and pic2 the story row,
     * and onActivityResult edits these lists in place instead of refetching them.
     */
    private CreditRecordAndStoryModel creditRecordAndStory;
    /**
     * Filled from companyTelphone in checkReferee and passed to the card renderer later in the
     * same flow.
     */
    private String companyPhone;
    /**
     * Set only when checkReferee gets key 1; shareQrCode reads it for both URLs and the card, so
     * it must not run before this is set.
     */
    private ReferCode referCode;
    /**
     * Shown when the head picture download starts, and dismissed either after the card screen is
     * launched or when a QR step fails.
     */
    private Dialog loadingDialog;
    /**
     * Kept so onDestroy can recycle whatever the renderer holds.
     */
    private WorkCardRenderer shareCardHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_jobber_info);
        ButterKnife.bind(this);

        titleTView.setText(getResources().getString(R.string.title_activity_edit_jobber_info));
        Intent intent = getIntent();
        jobber = (Jobber) intent.getSerializableExtra("jobber");
        SPUtil.get(this, "currentCompanyType", "1").toString();

        // 如是产品 修改标签名称
        if (jobber.getProperty() != null && jobber.getProperty().equals("3")) {
            titleTView.setText("产品信息");
            setProductLabels();
        }
        // The request is asynchronous, so both picture rows stay empty until it returns.
        loadPicList();
    }

    private void setProductLabels() {
        // Hiding the insurance row also makes its click case unreachable for products.
        tv_activity_edit_jobber_insurance.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);
        text_personalInfo_name.setText("产品资料");
        text_personalInfo_address.setText("产品位置");
        text_story.setText("产品故事");
    }

    /**
     * Asks for pictures uploaded by this jobber with userType "2", limited to the current business
     * company; only result code 200 replaces creditRecordAndStory and redraws, and any other code
     * leaves the cached lists untouched.
     */
    private void loadPicList() {
        // 员工获取上传记录和故事
        Map<String, String> params = new HashMap<String, String>();
        params.put("uploadUserId", jobber.jobberUserId);
        params.put("userType", "2");
        // 只需要当前公司的故事
        params.put("businessCompanyId", CacheApplication.getInstance().business.id);
        ApiClient.getQueryWithTicketDialog("v1/pic/getPicList", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {
                    Gson gson = new Gson();
                    creditRecordAndStory = gson.fromJson(resultVo.resultData, new TypeToken<CreditRecordAndStoryModel>() {
                    }.getType());
                    creditRecordAndStory = gson.fromJson(resultVo.resultData, CreditRecordAndStoryModel.class);
                    refreshPicViews();
                }
            }
        }, null);
    }

    /**
     * 刷新上传成功的征信记录与故事
     */
    private void refreshPicViews() {
        // 刷新征信记录
        if (creditRecordAndStory != null) {
            // Both rows are cleared first so that repeated refreshes rebuild them rather than
            // append duplicates; a null or empty list just leaves its row empty.
            creditRecordFLayout.removeAllViews();
            storyFLayout.removeAllViews();
            if (creditRecordAndStory.pic1 != null && creditRecordAndStory.pic1.size() > 0) {

                for (final PicModel picModel : creditRecordAndStory.pic1) {
                    ImageView imageCredit = new ImageView(this);
                    UtilsTools.loadImage_Avatar(this, picModel.picUrl, imageCredit);
                    // Each thumbnail is a 30dp square with a 5dp right gap, converted to pixels
                    // for the device.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.getApplicationContext(), 30),
                            DensityUtil.dip2px(this.getApplicationContext(), 30));
                    params.setMargins(0, 0, DensityUtil.dip2px(this.getApplicationContext(), 5), 0);
                    imageCredit.setLayoutParams(params);
                    // FIT_XY stretches the image to fill the square, ignoring its aspect ratio.
                    imageCredit.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The final picModel captured here opens the editor on that exact item, and
                    // request code 257 routes its result to the pic1 replace or remove branches.
                    imageCredit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(JobberInfoEditActivity.this, JobberInfoCreditRecordActivity.class);
                            intent.putExtra("picModel", picModel);
                            intent.putExtra("isModify", true);
                            intent.putExtra("jobber", jobber);
                            intent.putExtra("userType", "2");
                            startActivityForResult(intent, 257);
                        }
                    });
                    creditRecordFLayout.addView(imageCredit);
                }
            }
            if (creditRecordAndStory.pic2 != null && creditRecordAndStory.pic2.size() > 0) {
                // Built the same way as the credit row, but these thumbnails open the story editor
                // with request code 513, so their results update pic2.
                for (final PicModel picModel : creditRecordAndStory.pic2) {
                    ImageView imageCredit = new ImageView(this);
                    UtilsTools.loadImage_Avatar(this, picModel.picUrl, imageCredit);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.getApplicationContext(), 30),
                            DensityUtil.dip2px(this.getApplicationContext(), 30));
                    params.setMargins(0, 0, DensityUtil.dip2px(this.getApplicationContext(), 5), 0);
                    imageCredit.setLayoutParams(params);
                    imageCredit.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageCredit.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent intent = new Intent(JobberInfoEditActivity.this, JobberInfoStoryActivity.class);
                            intent.putExtra("picModel", picModel);
                            intent.putExtra("isModify", true);
                            intent.putExtra("jobber", jobber);
                            intent.putExtra("userType", "2");
                            startActivityForResult(intent, 513);
                        }
                    });
                    storyFLayout.addView(imageCredit);
                }
            }
        }
    }

    /**
     * Normalises the head picture URL, shows the loading dialog, then downloads the picture to a
     * fixed local file; success and failure both go on to shareQrCode, so a card is still produced
     * without a head picture.
     */
    private void downloadHeadPic() {
        String imgv_headPic_Uri = jobber.headPicLongUrl;
        // A null URL becomes empty so the startsWith checks below cannot throw.
        if (imgv_headPic_Uri == null) {
            imgv_headPic_Uri = "";
        }
        // A relative path such as "a/b.jpg" gets the image host prepended; full http/https URLs
        // and the empty string are left unchanged.
        if (!imgv_headPic_Uri.startsWith("http://") && !imgv_headPic_Uri.startsWith("https://") && !imgv_headPic_Uri.equals("")) {
            imgv_headPic_Uri = "http://images.example/" + imgv_headPic_Uri;
        }

        HttpUtils httpUtils = new HttpUtils();
        loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
        // This target is the same file that shareQrCode decodes when isHasHeadPic is true.
        httpUtils.download(imgv_headPic_Uri, ImagePaths.buildPath(ImagePaths.storageDir, ImagePaths.fileName).toString(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                shareQrCode(true);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                shareQrCode(false);
            }
        });
    }

    /**
     * 合成员工分享卡
     *
     * @param isHasHeadPic 是否已下载头像
     */
    private void shareQrCode(final boolean isHasHeadPic) {
        // 分享图样式生成流程:
        // 1.用二维码合成两个url的bitmap
        //   一个用户扫描做微信认证,一个分享员工详情
        // 2.用bitmap合成显示二维码bitmap
        // 3.合成分享卡
        final Bitmap templateBitmap = BitmapFactory.decodeResource(getResources(), CityTipData.headPicIds[6]); // 获取分享卡模板

        // Base image for both QR codes: the template with the head picture stretched over it when
        // the download succeeded, otherwise the bare template itself.
        Bitmap resultBitmap;
        if (isHasHeadPic) {
            Bitmap headPicBitmap = BitmapFactory.decodeFile(ImagePaths.storageDir + ImagePaths.fileName);
            resultBitmap = mergeBitmaps(templateBitmap, headPicBitmap);
        } else {
            resultBitmap = templateBitmap;
        }

        // Final copy so the nested callback can pass the same base image to the second encode.
        final Bitmap resultBitmap_tmp = resultBitmap;
        // Template URL whose JOBBERUSERID and MYUCODE placeholders are filled in on the next line.
        final String wxAuthUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=WX_APP_ID&redirect_uri=http://wx.example/v2/jump&response_type=code&scope=snsapi_userinfo&state=jobberUserId=JOBBERUSERID&type=1&mycode=MYUCODE#wechat_redirect";
        // Each replace substitutes every occurrence literally; referCode must already have been
        // set by checkReferee.
        String shareUrl = wxAuthUrl.replace("JOBBERUSERID", jobber.jobberUserId).replace("MYUCODE", referCode.getRefercode());
        // The two codes are made one after the other, because the second starts only inside the
        // first's onSuccess; a failure at either step dismisses the dialog and shows a toast
        // without rendering a card.
        QrCodeEncoder.encode2(shareUrl, 200, resultBitmap, new QrCodeEncoder.QrCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // The first result is saved to posterPath, and the second one below goes to
                // codePath.
                ImagePaths.saveBitmap(bitmap, ImagePaths.posterPath);
                // This URL is keyed by the user id from referCode, not by jobber.jobberUserId.
                String infoUrl = "http://app.example/page/share/views/shareJobber.html?jobberUserId=" + referCode.getUserid();
                QrCodeEncoder.encode2(infoUrl, 200, resultBitmap_tmp, new QrCodeEncoder.QrCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        ImagePaths.saveBitmap(bitmap, ImagePaths.codePath);
                        // 合成分享卡
                        shareCardHelper = new WorkCardRenderer(JobberInfoEditActivity.this, new WorkCardRenderer.OnCardReadyListener() {
                            @Override
                            public void onCardReady(Bitmap cardBitmap) {
                                // The finished card reaches the success screen as WEBP bytes at
                                // quality 100, along with the referral code, and the dialog is
                                // dismissed only after that screen is started.
                                Intent intent = new Intent(JobberInfoEditActivity.this, InsuranceApplyCodeSuccessActivity1.class);
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                // 压缩成WEBP
                                cardBitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
                                // 传递截图---》把bitmap转为字节数组即可
                                intent.putExtra("bitmap", outputStream.toByteArray());
                                // 传递邀请码
                                intent.putExtra("code", referCode.getRefercode());
                                startActivity(intent);
                                loadingDialog.dismiss();
                            }
                        });
                        // The renderer gets the local head picture path only when the download
                        // succeeded, otherwise an empty string.
                        shareCardHelper.render(jobber.realName, isHasHeadPic ? ImagePaths.storageDir + ImagePaths.fileName : "", referCode.getRefercode(), companyPhone);

                        // The template is recycled right after render is requested, once both
                        // codes exist.
                        templateBitmap.recycle();
                    }
                    @Override
                    public void onFailed() {
                        loadingDialog.dismiss();
                        ToastUtil.getInstance().show("分享卡生成失败");
                    }
                });
            }

            @Override
            public void onFailed() {
                loadingDialog.dismiss();
                ToastUtil.getInstance().show("分享卡生成失败");
            }

        });
    }

    /**
     * 合成多张图片
     *
     * @param bg bitmap1
     * @param fg bitmap2
     * @return merge bitmap
     */
    private Bitmap mergeBitmaps(Bitmap bg, Bitmap fg) {
        // The output takes the background's width, height and bitmap config.
        Bitmap bmp = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(), bg.getConfig());
        Canvas canvas = new Canvas(bmp);
        float bgWidth = bg.getWidth();
        float bgHeight = bg.getHeight();

        int V = fg.getWidth();

        float m = bgWidth;
        float n = bgHeight;


        // 将前景图缩放到背景图大小
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the foreground covers the whole canvas; for example,
        // a 200x200 foreground on a 600x800 background gets scales 3.0 and 4.0, which distorts its
        // aspect ratio.
        matrix.setScale(m / (float) V, n / (float) fg.getHeight());

        Paint paint = new Paint();
        paint.setAlpha(0);
        canvas.drawBitmap(bg, 0, 0, paint);
        canvas.drawBitmap(fg, matrix, null);

        return bmp;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 256 comes from adding a credit record: if the list was never loaded the whole
        // set is fetched again, otherwise the returned item is appended locally.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            PicModel picModel = (PicModel) data.getSerializableExtra("picModel");
            if (creditRecordAndStory == null || creditRecordAndStory.pic1 == null) {
                loadPicList();
            } else {
                creditRecordAndStory.pic1.add(picModel);
                refreshPicViews();
            }
        }
        // Request 257 is started only from a thumbnail built by refreshPicViews, so pic1 is
        // already loaded here; RESULT_OK replaces the item with the same id, and an unmatched id
        // leaves the list unchanged.
        if (requestCode == 257 && resultCode == RESULT_OK) {
            PicModel picModel = (PicModel) data.getSerializableExtra("picModel");
            for (int i = 0; i < creditRecordAndStory.pic1.size(); i++) {
                if (creditRecordAndStory.pic1.get(i).id.equals(picModel.id)) {
                    creditRecordAndStory.pic1.set(i, picModel);
                    break;
                }
            }
            refreshPicViews();
        }
        // Result code 258 from the same editor removes the item with a matching id; the break
        // right after remove ends the for-each before its iterator would throw
        // ConcurrentModificationException.
        if (requestCode == 257 && resultCode == 258) {
            PicModel picModel = (PicModel) data.getSerializableExtra("picModel");
            for (PicModel picModel2 : creditRecordAndStory.pic1) {
                if (picModel2.id.equals(picModel.id)) {
                    creditRecordAndStory.pic1.remove(picModel2);
                    break;
                }
            }
            refreshPicViews();
        }

        // Same add flow as request 256, but for pic2 from the story screen.
        if (requestCode == 512 && resultCode == RESULT_OK) {
            PicModel picModel = (PicModel) data.getSerializableExtra("picModel");
            if (creditRecordAndStory == null || creditRecordAndStory.pic2 == null) {
                loadPicList();
            } else {
                creditRecordAndStory.pic2.add(picModel);
                refreshPicViews();
            }
        }
        // Story counterpart of the pic1 replace branch: the returned item replaces the one with
        // the same id in pic2.
        if (requestCode == 513 && resultCode == RESULT_OK) {
            PicModel picModel = (PicModel) data.getSerializableExtra("picModel");
            for (int i = 0; i < creditRecordAndStory.pic2.size(); i++) {
                if (creditRecordAndStory.pic2.get(i).id.equals(picModel.id)) {
                    creditRecordAndStory.pic2.set(i, picModel);
                    break;
                }
            }
            refreshPicViews();
        }
        // Result code 514 removes the matching story; as above, the break stops iterating as soon
        // as the list changes.
        if (requestCode == 513 && resultCode == 514) {
            PicModel picModel = (PicModel) data.getSerializableExtra("picModel");
            for (PicModel picModel2 : creditRecordAndStory.pic2) {
                if (picModel2.id.equals(picModel.id)) {
                    creditRecordAndStory.pic2.remove(picModel2);
                    break;
                }
            }
            refreshPicViews();
        }
    }

    /**
     * Each id listed here is looked up as a required view by the generated binding, so each must
     * exist in the layout.
     */
    @OnClick({R.id.tv_activity_edit_jobber_insurance, R.id.imgv_back,
            R.id.tv_activity_edit_jobber_personalInfo, R.id.tv_activity_edit_jobber_address,
            R.id.tv_activity_edit_jobber_job, R.id.imgv_edit_jobber_credit_record,
            R.id.imgv_edit_jobber_story, R.id.direct_salesman})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_activity_edit_jobber_personalInfo:
                // Child screens get isManager true; the personal-info screen also gets flag "2".
                intent = new Intent(JobberInfoEditActivity.this, ServerPersonalInfoActivity.class).putExtra("isManager", true).putExtra("jobber", jobber).putExtra("flag", "2");
                startActivity(intent);
                break;
            case R.id.tv_activity_edit_jobber_address:
                intent = new Intent(JobberInfoEditActivity.this, AddressActivity.class).putExtra("isManager", true).putExtra("jobber", jobber);
                startActivity(intent);
                break;
            case R.id.tv_activity_edit_jobber_job:
                intent = new Intent(JobberInfoEditActivity.this, MyJobActivity.class).putExtra("isManager", true).putExtra("jobber", jobber);
                startActivity(intent);
                break;
            // Reached only for non-product jobbers, because product mode hides this row.
            case R.id.tv_activity_edit_jobber_insurance:
                intent = new Intent(JobberInfoEditActivity.this, InsurancePersonalInfoActivity.class).putExtra("jobber", jobber);
                startActivity(intent);
                break;
            case R.id.imgv_edit_jobber_credit_record:
                // 查看征信记录
                intent = new Intent(this, JobberInfoCreditRecordActivity.class);
                intent.putExtra("userType", "2");
                intent.putExtra("isModify", false);
                intent.putExtra("jobber", jobber);
                // Opened with isModify false to add a new record; request 256 makes
                // onActivityResult append the result.
                startActivityForResult(intent, 256);
                break;
            case R.id.imgv_edit_jobber_story:
                // 查看故事
                intent = new Intent(this, JobberInfoStoryActivity.class);
                intent.putExtra("userType", "2");
                intent.putExtra("isModify", false);
                intent.putExtra("jobber", jobber);
                // Same as the credit-record case, but request 512 appends the result to pic2.
                startActivityForResult(intent, 512);
                break;
            case R.id.direct_salesman:
                // Starts the share flow; a card is built only if the server reports an existing
                // referral code.
                checkReferee();
                break;
        }
    }

    /**
     * 查询推荐码状态 (员工)
     */
    public void checkReferee() {
        // Queries the referral code status for this jobber with isFlag "2"; all further steps
        // happen in the callback.
        Map<String, String> params = new HashMap<>();
        params.put("isFlag", "2");
        params.put("jobberUserId", jobber.jobberUserId);
        ApiClient.getQueryWithTicketDialog("v1/suggest/checkoutUserReferee", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) throws JSONException {
                if (resultVo.resultCode == 200) {
                    // A missing companyTelphone or key makes getString or getInt throw
                    // JSONException, which requestSuccess declares.
                    JSONObject jsonObject = new JSONObject(resultVo.resultData);
                    companyPhone = jsonObject.getString("companyTelphone");
                    // 推荐码类型
                    int keyType = jsonObject.getInt("key");
                    // Key 1 means a code exists: the referee JSON is parsed and the flow goes on
                    // to the download; any other key opens the apply screen with the jobber's id,
                    // avatar URL and name.
                    if (keyType == 1) {
                        String code = jsonObject.getString("referee");
                        Gson gson = new Gson();
                        // 推荐码信息
                        referCode = gson.fromJson(code, new TypeToken<ReferCode>() {
                        }.getType());
                        downloadHeadPic();
                    } else {
                        // 申请员工推荐码
                        Intent intent = new Intent(JobberInfoEditActivity.this, InsuranceApplyInviteCodeActivity.class).putExtra("jobberUserId", jobber.jobberUserId).putExtra("avatarPath", jobber
                                .headPicLongUrl).putExtra("name", jobber.realName);
                        startActivity(intent);
                    }
                }
                // Codes 350 and 351 show the server's message; other codes besides 200 produce no
                // visible response.
                if (resultVo.resultCode == 350 || resultVo.resultCode == 351) {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        }, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The renderer exists only once a card render has started, hence the null check.
        if (shareCardHelper != null) {
            shareCardHelper.recycle();
        }
    }
}
