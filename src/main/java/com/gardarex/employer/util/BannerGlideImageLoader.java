/*
 * Banner image loader that sends GIF URLs and other URLs to different UtilsTools helpers.
 */
package com.gardarex.employer.util;

import android.content.Context;
import android.widget.ImageView;

import com.qiniu.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object imgUrl, ImageView imageView) {
        // Assumes every banner image is a String URL.
        String strPath = (String) imgUrl;
        // Only the exact suffixes ".gif" and ".GIF" count, so ".Gif" takes the still-image path.
        if(strPath.endsWith(".GIF") || strPath.endsWith(".gif")){
            UtilsTools.getQiNiu_Photo_Gif(context, strPath, imageView);
        }else {
            UtilsTools.getQiNiu_Photo(context, strPath, imageView);
        }
    }

    @Override
    public ImageView createImageView(Context context) {
        // Keeps the library's default ImageView.
        return super.createImageView(context);
    }
}
