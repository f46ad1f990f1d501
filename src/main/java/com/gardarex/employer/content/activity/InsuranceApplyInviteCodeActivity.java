/*
 * Screen where the user agrees to terms, requests an insurance invite code and is then sent on
 * with a rendered share poster. The submit button becomes clickable only once the agreement
 * checkbox is ticked. Pressing it runs a fixed chain: fetchInviteCode stores the company phone and
 * ReferCode, downloadAvatar saves the avatar locally, and generateSharePoster builds two QR codes
 * one after the other before WorkCardRenderer draws the poster. The finished poster is passed as
 * WEBP bytes, with the code, to InsuranceApplyCodeSuccessActivity1. Later steps read fields that
 * earlier steps fill, so the order of the chain matters.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.zxing.QrCodeEncoder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.address.WorkCardRenderer;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.image.ImagePaths;
import com.gardarex.employer.content.view.AdBannerView;
import com.gardarex.employer.global.CityTipData;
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

public class InsuranceApplyInviteCodeActivity extends
        ThemeActivity {

    private FrameLayout adContainer;
    private TextView submitButton;

    /**
     * Filled from the "companyTelphone" key of the invite-code response and passed to the poster
     * renderer; null until a request succeeds with resultCode 200.
     */
    private String      companyTelephone;
    /**
     * Parsed from the "referee" JSON of the response; generateSharePoster reads its user id and
     * code, so it must be set before that method runs.
     */
    private ReferCode   referCode;

    /**
     * Created only after both QR codes succeed; kept in a field so onDestroy can recycle it.
     */
    private WorkCardRenderer shareDialog;

    /**
     * Returns a new bitmap the size of orignalBmp with overlayBitmap stretched over all of it;
     * neither input is recycled here.
     */
    private Bitmap mergeBitmaps(Bitmap orignalBmp, Bitmap overlayBitmap){

        Bitmap bmOverlay = Bitmap.createBitmap(orignalBmp.getWidth(),
                orignalBmp.getHeight(), orignalBmp.getConfig());
        Canvas canvas = new Canvas(bmOverlay);

        float bw = orignalBmp.getWidth();
        float bh = orignalBmp.getHeight();

        float ow = overlayBitmap.getWidth();
        float oh = overlayBitmap.getHeight();

        Matrix scaleMatrix = new Matrix();
        // Separate x and y factors stretch the overlay to fill the canvas exactly, ignoring aspect
        // ratio: a 200x200 overlay on a 400x600 base scales by 2 and 3.
        scaleMatrix.setScale(bw/ow, bh/oh);

        Paint paint = new Paint();
        paint.setAlpha(0);
        canvas.drawBitmap(orignalBmp, 0, 0, paint);
        canvas.drawBitmap(overlayBitmap, scaleMatrix, null);
        return bmOverlay;
    }

    private void bindViews(){
        ImageView leftIcon = (ImageView) findViewById(R.id.imgv_back);
        TextView title = (TextView) findViewById(R.id.tv_title);
        adContainer = (FrameLayout) findViewById(R.id.advertisement);
        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_chitem_checkBox1);
        TextView content = (TextView) findViewById(R.id.content);
        submitButton = (TextView) findViewById(R.id.is_open);

        title.setText("保险邀请码申请");
        content.setText(getString(R.string.apply_agree));

        leftIcon.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // setOnClickListener makes a view clickable, so disabling must come after it; the button
        // stays inert until the checkbox is ticked.
        submitButton.setClickable(false);
        submitButton.setTextColor(ContextCompat.getColor(this, R.color.main_dark_green2));
        submitButton.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.personal_insurance_btn_no_click_stork));

        // Toggles clickability together with text colour and background, so the button's look
        // always matches whether it responds.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    submitButton.setClickable(true);
                    submitButton.setTextColor(ContextCompat.getColor(InsuranceApplyInviteCodeActivity.this, R.color.white));
                    submitButton.setBackgroundDrawable(ContextCompat.getDrawable(InsuranceApplyInviteCodeActivity.this, R.drawable.personal_insurance_btn_stork1));
                }else{
                    submitButton.setClickable(false);
                    submitButton.setTextColor(ContextCompat.getColor(InsuranceApplyInviteCodeActivity.this, R.color.main_dark_green2));
                    submitButton.setBackgroundDrawable(ContextCompat.getDrawable(InsuranceApplyInviteCodeActivity.this, R.drawable.personal_insurance_btn_no_click_stork));
                }
            }
        });
    }

    /**
     * mergeHeader tells whether the avatar download succeeded; when true the avatar is stretched
     * over the background and its file path goes to the renderer, otherwise an empty path does.
     */
    private void generateSharePoster(final boolean mergeHeader){

        final Bitmap bitmapBackground = BitmapFactory.decodeResource(getResources(),
                CityTipData.headPicIds[6]);
        // Without the header, tmpBitmap and finalBitmap are the same object as bitmapBackground,
        // which is why recycling waits until both encodings are done.
        Bitmap tmpBitmap = bitmapBackground;
        if(mergeHeader){
            Bitmap bitmapHeader = BitmapFactory.decodeFile(ImagePaths.rootDir + ImagePaths.avatarFileName);
            tmpBitmap = mergeBitmaps(tmpBitmap, bitmapHeader);
        }
        final Bitmap finalBitmap = tmpBitmap;

        // 生成二维码1
        String destUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://wx.tutoring.example/v2/jump&response_type=code&scope=snsapi_userinfo&state=jobberUserId=JOBBERUSERID&type=1&mycode=MYUCODE#wechat_redirect"
                .replace("JOBBERUSERID", String.valueOf(referCode.getUserid())).
                                                    replace("MYUCODE", referCode.getRefercode());
        // The placeholder tokens in the URL are first replaced with the user id and refer code; on
        // success the resulting QR bitmap is saved as posterFile.
        QrCodeEncoder.encode2(destUrl, 200, tmpBitmap, new QrCodeEncoder.QrCallback() {
            @Override
            public void onSuccess(Bitmap qrCodeBitmap) {
                // 保存二维码
                ImagePaths.saveBitmap(qrCodeBitmap, ImagePaths.posterFile);

                // The second QR code is made only after the first succeeds; it links to the share
                // page for the same user id and is saved as codeFile.
                String destUrl = "http://app.tutoring.example/page/share/views/shareJobber.html?jobberUserId="
                        + referCode.getUserid();
                QrCodeEncoder.encode2(destUrl, 200, finalBitmap, new QrCodeEncoder.QrCallback() {
                    @Override
                    public void onSuccess(Bitmap qrCodeBitmap) {
                        // 保存二维码
                        ImagePaths.saveBitmap(qrCodeBitmap, ImagePaths.codeFile);

                        // 生成分享海报
                        shareDialog = new WorkCardRenderer(InsuranceApplyInviteCodeActivity.this,
                                new WorkCardRenderer.OnCardReadyListener(){
                                    @Override
                                    public void onCardReady(Bitmap bitmap) {
                                        // The poster travels as WEBP bytes at quality 100 under
                                        // "bitmap", with the code under "code"; removeFromStack
                                        // follows startActivity, so this screen is left behind.
                                        Intent intent = new Intent(InsuranceApplyInviteCodeActivity.this, InsuranceApplyCodeSuccessActivity1.class);
                                        ByteArrayOutputStream baos=new ByteArrayOutputStream();
                                        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
                                        byte[] bitmapBytes= baos.toByteArray();
                                        intent.putExtra("bitmap",bitmapBytes);
                                        intent.putExtra("code", referCode.getRefercode());
                                        startActivity(intent);
                                        removeFromStack();
                                    }
                                });

                        // An intent extra "name" takes precedence over the cached user's real
                        // name.
                        String realName = getIntent().hasExtra("name")
                                ? getIntent().getStringExtra("name")
                                : CacheApplication.getInstance().user.realName;

                        shareDialog.render(realName,
                                mergeHeader?ImagePaths.rootDir+ImagePaths.avatarFileName : "",
                                referCode.getRefercode(),
                                companyTelephone);

                        // Recycled only here, after both encode calls have been handed it or the
                        // merged copy.
                        bitmapBackground.recycle();
                    }

                    // Either failure ends the chain: no poster is rendered and no next screen
                    // opens.
                    @Override public void onFailed() { }
                });
            }

            @Override public void onFailed() { }
        });

    }

    /**
     * Lays out the advertisement container and loads its banners
     */
    private void initAdBanner(){
        // 120dp is converted to pixels for the current screen density and set as the container's
        // fixed height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(this, 120.0F));
        adContainer.setLayoutParams(params);

        new AdBannerView(this, adContainer).loadBanners("10");
    }

    /**
     * Sends jobberUserId only when the intent carries it. Only resultCode 200 moves on; any other
     * code leaves the screen as it is.
     */
    private void fetchInviteCode(){
        Map<String, String> map = new HashMap<>();
        if(getIntent().hasExtra("jobberUserId")){
            map.put("jobberUserId", getIntent().getStringExtra("jobberUserId"));
        }

        ApiClient.getQueryWithTicketDialog("v1/suggest/getInvitationCode", this, map, true,
                new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo resultVo) throws JSONException {
                        if (resultVo.resultCode == 200) {
                            JSONObject jsonObject = new JSONObject(resultVo.resultData);

                            // getString throws JSONException if a key is absent, and
                            // requestSuccess lets it propagate before referCode or downloadAvatar
                            // are reached.
                            companyTelephone = jsonObject.getString("companyTelphone");

                            String code = jsonObject.getString("referee");
                            referCode = new Gson().fromJson(code, new TypeToken<ReferCode>() {
                            }.getType());

                            // Runs only after both fields are set, since poster generation reads
                            // them.
                            downloadAvatar();
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        super.requestError(e);
                    }
                }, null);
    }

    /**
     * Downloads the avatar, then builds the share poster with or without it
     */
    private void downloadAvatar(){

        // Download avatar for share
        // The intent extra takes precedence over the cached user's avatar URL, and null is
        // normalised to "".
        String avatarPath = getIntent().hasExtra("avatarPath") ? getIntent().getStringExtra("avatarPath")
                : CacheApplication.getInstance().personalInfo.headPicLongUrl;
        if(avatarPath == null)
            avatarPath = "";
        // Relative paths get the CDN host prefixed, so "a/b.jpg" becomes host plus "a/b.jpg";
        // absolute URLs and the empty string pass through unchanged.
        if(!avatarPath.startsWith("http://") && !avatarPath.startsWith("https://") && !avatarPath.equals("")){
            avatarPath = "http://cdn.tutoring.example/" + avatarPath;
        }
        HttpUtils httpUtils = new HttpUtils();

        // The file is saved to the same rootDir plus avatarFileName path that generateSharePoster
        // later decodes; success or failure only decides whether the avatar is used, so the poster
        // is attempted either way.
        httpUtils.download(avatarPath,
                ImagePaths.buildPath(ImagePaths.rootDir, ImagePaths.avatarFileName).toString(),
                new RequestCallBack<File>(){
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        generateSharePoster(true);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        generateSharePoster(false);
                    }
                });
    }

    /**
     * Handle button click event
     * @param btnId id of the clicked view
     */
    @Override
    public void onViewClick(int btnId){
        // Back leaves the screen; is_open, clickable only while the checkbox is ticked, starts the
        // invite-code request.
        switch (btnId){
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.is_open:
                fetchInviteCode();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_invite_code);
        bindViews();
        // bindViews must run first, because initAdBanner uses adContainer, which bindViews
        // assigns.
        initAdBanner();
    }



    @Override
    public void onDestroy(){
        super.onDestroy();
        // shareDialog stays null if the screen closes before both QR codes succeed.
        if(shareDialog != null)
            shareDialog.recycle();
    }

}
