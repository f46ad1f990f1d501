/*
 * Switches the app's color skin between two packaged skin files, and exposes colors and drawables
 * resolved through the current skin. switchToClient and switchToService each copy their skin file
 * into the directory from ImagePaths.getSkinDir. They check that the copy exists, then pass its
 * absolute path to the shared SkinManager, whose callbacks only log. The tintDrawable overloads
 * wrap an image with DrawableCompat and tint it, either with the skin's primary color or with a
 * color the caller supplies.
 */
package com.gardarex.employer.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.gardarex.employer.R;
import com.gardarex.employer.content.utils.image.ImagePaths;
import com.gardarex.employer.util.log.LogUtil;

import java.io.File;

import ren.solid.skinloader.load.SkinManager;

public class SwitchThemeColorUtils {
    private static String TAG = SwitchThemeColorUtils.class.getSimpleName();
    /**
     * Reassigned by each switch call before the skin file path is built from it.
     */
    private static String SKIN_DIR;
    private static String SKIN_GREEN_NAME="skin_green.skin";
    private static String SKIN_ORANGE_NAME="skin_orange.skin";

    /**
     * Reads the color through the SkinManager singleton rather than the context's resources.
     */
    public static int findCurrentNameColor(@ColorRes int colorId) {
        return SkinManager.getInstance().getColor(colorId);
    }

    public static Drawable findCurrentNameDrawable(@DrawableRes int drawableId) {
        return SkinManager.getInstance().getDrawable(drawableId);
    }

    // 切换到客户端
    public static void switchToClient(Context context) {
        // The skin is copied out first, so the toast appears only when no file exists at the path
        // after the copy.
        SKIN_DIR = ImagePaths.getSkinDir(context);
        String path = SKIN_DIR + File.separator + SKIN_GREEN_NAME;
        ImagePaths.copySkin(context, SKIN_GREEN_NAME, path);
        File mFile = new File(path);
        if (!mFile.exists()) {
            Toast.makeText(context, "请检查" + path + "是否存在", Toast.LENGTH_SHORT).show();
            return;
        }

        // The listener only logs, so a failed load shows up only in the log.
        SkinManager.getInstance().load(mFile.getAbsolutePath(), new ren.solid.skinloader.listener.ILoadListener() {
            @Override
            public void onStart() {
                LogUtil.e(TAG, "loadSkinStart");
            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "loadSkinSuccess");
            }

            @Override
            public void onFailed() {
                LogUtil.i(TAG, "loadSkinFail");
            }
        });
    }

    //切回到服务端
    public static void switchToService(Context context) {
        // Same steps as switchToClient, using the orange skin file instead of the green one.
        SKIN_DIR = ImagePaths.getSkinDir(context);
        String path = SKIN_DIR + File.separator + SKIN_ORANGE_NAME;
        ImagePaths.copySkin(context, SKIN_ORANGE_NAME, path);
        File mFile = new File(path);
        if (!mFile.exists()) {
            Toast.makeText(context, "请检查" + path + "是否存在", Toast.LENGTH_SHORT).show();
            return;
        }

        SkinManager.getInstance().load(mFile.getAbsolutePath(), new ren.solid.skinloader.listener.ILoadListener() {
            @Override
            public void onStart() {
                Log.e(TAG, "loadSkinStart");
            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "loadSkinSuccess");
            }

            @Override
            public void onFailed() {
                LogUtil.i(TAG, "loadSkinFail");
            }
        });

    }

    /**
     * 对Drawable染色
     */
    public static Drawable tintDrawable(Drawable old_drawable) {
        // A single-color state list gives every drawable state the same tint.
        ColorStateList mTintColor = ColorStateList.valueOf(SwitchThemeColorUtils
                .findCurrentNameColor(R.color.colorPrimary));
        Drawable mDrawable = old_drawable;
        // Callers must use the returned wrapper, not the argument, for the tint to show on older
        // API levels.
        Drawable wrapDrawable = DrawableCompat.wrap(mDrawable);
//                setTintList   API21  也 版本兼容
        DrawableCompat.setTintList(wrapDrawable, mTintColor);
        return wrapDrawable;
    }

    /**
     * 需要改变颜色的图片来源于原图片
     * 把Drawable图片的颜色改变
     */
    public static Drawable tintDrawable(ImageView img) {
        ColorStateList mTintColor = ColorStateList.valueOf(SwitchThemeColorUtils
                .findCurrentNameColor(R.color.colorPrimary));
        // The tinted drawable is returned, not set back on the view, so the caller must apply it.
        Drawable mDrawable = img.getDrawable();
        Drawable wrapDrawable = DrawableCompat.wrap(mDrawable);
//                setTintList   API21  也 版本兼容
        DrawableCompat.setTintList(wrapDrawable, mTintColor);
        return wrapDrawable;
    }

    /**
     * 需要改变颜色的图片来源于原图片
     * 把Drawable图片的颜色改变
     */
    public static Drawable tintDrawable(ImageView img,int colorId) {
        // colorId is taken as an ARGB color value, not as a resource id.
        ColorStateList mTintColor = ColorStateList.valueOf(colorId);
        Drawable mDrawable = img.getDrawable();
        Drawable wrapDrawable = DrawableCompat.wrap(mDrawable);
//                setTintList   API21  也 版本兼容
        DrawableCompat.setTintList(wrapDrawable, mTintColor);
        return wrapDrawable;
    }

}
