/*
 * Fetches start-screen banner data from the API, saves its link in preferences and downloads its
 * picture to the ImagePaths location, then sends the download-service broadcast. Every outcome,
 * whether request error, non-200 result, parse failure, empty url, failed or finished download,
 * ends with that same broadcast, so the receiver hears back whether or not a new banner was
 * stored.
 */
package com.gardarex.employer.content.utils.image;

import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.util.cache.SPUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import org.json.JSONArray;

public class StartBannerHelper {
    
    /**
     * Action of the broadcast sent when the banner flow ends.
     */
    private static String downloadServiceName = "com.gardarex.employer.DownloadService";
    
    public static void fetchBanner(final Context context) {
        ApiClient.get("v1/start/getBanner", context, null, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                context.sendBroadcast(new Intent(downloadServiceName));
            }
            
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // Only the first array element is used; its PicUrl and link fields must both be
                // present, or the catch sends the broadcast without storing anything.
                if (resultVo.resultCode == 200) {
                    try {
                        JSONArray json = new JSONArray(resultVo.resultData);
                        String fileName = json.getJSONObject(0).getString("PicUrl");
                        String link = json.getJSONObject(0).getString("link");
                        SPUtil.put(context, "startActivityPiclink", link);
                        downloadBanner(context, fileName, "");
                    } catch (Exception e) {
                        context.sendBroadcast(new Intent(downloadServiceName));
                    }
                } else {
                    context.sendBroadcast(new Intent(downloadServiceName));
                }
            }
        }, null);
    }

    private static void downloadBanner(final Context context, String url, String path) {
        
        if (url == null || url.isEmpty()) {
            context.sendBroadcast(new Intent(downloadServiceName));
            return;
        }

        String baseUrl = null;
        // Relative picture paths are prefixed with a fixed image host; absolute http or https URLs
        // are used as given.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            //文件路径不包含http协议
            baseUrl = "http://images.example/" + url;
        } else {
            baseUrl = url;
        }

        HttpUtils httpUtils = new HttpUtils();

        // Downloads to ImagePaths.getPath on the fixed directory and file name, so every banner
        // targets the same file.
        httpUtils.download(baseUrl, ImagePaths.getPath(
                ImagePaths.dirName, ImagePaths.fileName
        ).toString(), new RequestCallBack<File>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                context.sendBroadcast(new Intent(downloadServiceName));
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // Success and failure both send the same broadcast, so the receiver cannot tell
                // which occurred.
                context.sendBroadcast(new Intent(downloadServiceName));
            }
        });
    }

}
