/*
 * Opens Umeng's share panel with a fixed list of five platforms. The two pullShare overloads share
 * a web link that uses the launcher icon as its thumbnail, and pull_share_photo shares a
 * caller-supplied bitmap. Only the no-argument-link pullShare reacts to a successful share, by
 * calling addShareJifen to report it to the server. The other share callbacks do nothing, so the
 * caller gets no outcome from them.
 */
package com.gardarex.employer.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {

	public static void pullShare(final Activity mContext) {
		// All three methods offer the same five platforms.
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA };
		// The launcher icon is decoded again on every call to serve as the link thumbnail.
		UMImage image = new UMImage(mContext, BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.ic_launcher));

		// The link, title and description are fixed, unlike in the three-argument overload.
		UMWeb web = new UMWeb("http://www.share-site.example/",
				"好帮手，帮您腾出更多时间，做自己！", "您想要的服务都在好帮手！", image);

		new ShareAction(mContext).setDisplayList(displaylist).withMedia(web)
				.setCallback(new UMShareListener() {

					@Override
					public void onStart(SHARE_MEDIA arg0) {
					}

					@Override
					public void onResult(SHARE_MEDIA arg0) {
						// Runs once for each successful share, so repeated shares send repeated
						// server requests.
						addShareJifen(mContext);
					}

					@Override
					public void onError(SHARE_MEDIA arg0, Throwable arg1) {
					}

					@Override
					public void onCancel(SHARE_MEDIA arg0) {
					}
				}).open();
	}

	public static void pull_share_photo(Activity mContext, Bitmap bm) {
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[] {
				SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE , SHARE_MEDIA.SINA};

		// The bitmap is wrapped directly and the caller keeps it.
		UMImage image = new UMImage(mContext, bm);
		new ShareAction(mContext).withMedia(image).setDisplayList(displaylist)
				.setCallback(new UMShareListener() {

					@Override
					public void onStart(SHARE_MEDIA arg0) { }

					@Override
					public void onResult(SHARE_MEDIA arg0) { }

					@Override
					public void onError(SHARE_MEDIA arg0, Throwable arg1) { }

					@Override
					public void onCancel(SHARE_MEDIA arg0) { }}).open();
	}

    /**
     * Same panel as pullShare, with a link and text chosen by the caller.
     */
    public static void pullShare(final Activity mContext, String url, String title, String content) {
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA
            .WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
        UMImage image = new UMImage(mContext, BitmapFactory.decodeResource(mContext.getResources
            (), R.drawable.ic_launcher));

        UMWeb web = new UMWeb(url,title, content, image);

        new ShareAction(mContext).setDisplayList(displaylist).withMedia(web).setCallback(new
                UMShareListener() {

            @Override public void onStart(SHARE_MEDIA arg0) { }

            // Success here sends no request, unlike the fixed-link overload.
            @Override public void onResult(SHARE_MEDIA arg0) {

            }

            @Override public void onError(SHARE_MEDIA arg0, Throwable arg1) { }

            @Override public void onCancel(SHARE_MEDIA arg0) { }
        }).open();
    }

    /**
     * 方法addShareJifen 作用：分享后增加积分. 返回 void 类型
     */
    private static void addShareJifen(final Activity activity){
        // A parameterless request; the response body is ignored and failures are not handled here.
        ApiClient.getWithTicketDialog("v1/infomarket/share",activity, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
            }
        },null);
    }
}
