package com.gardarex.employer.content.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.AdBannerView;
import com.gardarex.employer.global.SharedBitmap;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayInputStream;

/**
 * Shares a referral code and an image that arrive in the intent: the "code" string extra and the
 * "bitmap" byte-array extra. The screen shows shareText plus the code, decodes the bytes into the
 * avatar view, and loads an ad banner. Tapping the avatar hands its bitmap to
 * ImageLocalScaleViewActivity through SharedBitmap.image. Copy puts shareText plus the code on the
 * clipboard, with a toast shown lazily. Share opens a share panel with the raw bytes as the image,
 * and onActivityResult forwards results to UMShareAPI.
 */
public class InsuranceApplyCodeSuccessActivity1 extends ThemeActivity {


    private ImageView backButton;
    private TextView copyView;
    private ImageView avatarView;
    private TextView shareView;
    private TextView titleView;
    private FrameLayout adContainer;
    private TextView contentView;
    private TextView shareContentView;
    /**
     * Kept as received so share can send the original bytes. It is null when the intent has no
     * "bitmap" extra.
     */
    private byte[] bitmapBytes;
    /**
     * Read in initViews. If the extra is absent it is null, and string concatenation then appends
     * "null".
     */
    private String code;
    private Bitmap bitmap;
    private String shareText = ("快来这里上家政责任险，投保方便，理赔更方便！1月1日起还有机会额外获得专享红包哦！复制此消息，点击好帮手APP的【保险业务】！");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_code_success1);
        // initViews must come first because initAdvertisement uses adContainer and the bitmap code
        // uses avatarView, both found there.
        initViews();
        initAdvertisement();
        bitmapBytes = getIntent().getByteArrayExtra("bitmap");
        if (bitmapBytes != null) {
            // Decoding bytes that are not an image yields null, and the avatar is then shown
            // empty.
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapBytes));
            avatarView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onViewClick(int id) {
        switch (id) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.copyToClipboard:
                copyToClipboard(shareText + code);
                break;
            case R.id.share:
                share();
                break;
        }
    }

    private void initAdvertisement() {
        // Fixes the banner area at 120dp, converted to pixels for the current density, and makes
        // it full width.
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 120.0F)));
        AdBannerView adBannerView = new AdBannerView(this, adContainer);
        // The banner view is given the container to fill and the "10" argument passed as-is.
        adBannerView.loadBanners("10");
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.imgv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.content);
        shareContentView = (TextView) findViewById(R.id.share_content);
        copyView = (TextView) findViewById(R.id.copyToClipboard);
        avatarView = (ImageView) findViewById(R.id.avatar);
        shareView = (TextView) findViewById(R.id.share);
        adContainer = (FrameLayout) findViewById(R.id.advertisement);

        titleView.setText("直销员分享工具");
        backButton.setOnClickListener(this);
        contentView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        contentView.setText(R.string.apply_code);

        code = getIntent().getStringExtra("code");
        shareContentView.setText(shareText + code);

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InsuranceApplyCodeSuccessActivity1.this, ImageLocalScaleViewActivity.class);
                // The bitmap goes through a static field rather than the intent. It is set before
                // startActivity so the new activity finds it in onCreate.
                SharedBitmap.image = ((BitmapDrawable) avatarView.getDrawable()).getBitmap();
                startActivity(intent);
            }
        });
    }

    private void share() {
        // The image is built from the original bytes, not from the decoded bitmap.
        UMImage image = new UMImage(this, bitmapBytes);
        // Five platforms are offered in the panel. Every callback is empty, so success, error and
        // cancel all end silently.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA).withMedia(image).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        }).open();
    }


    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    /**
     * As in the other activity, the manager and toast listener are created once on the first copy
     * and reused after that.
     */
    public void copyToClipboard(String text) {
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.addPrimaryClipChangedListener(clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    ToastUtil.getInstance().show("已成功复制到剪贴板");
                }
            });
        }
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
    }

    @Override
    protected void onDestroy() {
        // clipChangedListener is assigned in the same step as clipboardManager, so it is non-null
        // whenever this branch runs.
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results to UMShareAPI lets the share SDK receive what the platform apps it
        // launched return.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
