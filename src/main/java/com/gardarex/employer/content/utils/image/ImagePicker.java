/*
 * Starts a camera capture or a gallery pick from an Activity or support Fragment, then turns the
 * result into a compressed image file. startCamera and pickImage store the mode and request code
 * in instance fields, so onResult must be called on the same instance from the host's
 * onActivityResult. There it matches the request code, sends camera output through
 * ImageFileHelper.compressUri and picked Uris through compressContentUri. Only the latest start
 * call is remembered, since each one overwrites the stored mode and request code.
 */
package com.gardarex.employer.content.utils.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.util.List;

public class ImagePicker {
    /**
     * Default request codes for the one-argument start methods.
     */
    private final int cameraRequestCode = 1;
    private final int pickRequestCode = 2;
    /**
     * Camera shots are written under this folder on external storage, each named by capture time.
     */
    private String pictureDir = Environment.getExternalStorageDirectory().getPath() + "/jiaxiaoer/picture/";

    /**
     * Set by the start methods and read by onResult to choose between the camera and pick paths.
     */
    private boolean cameraMode;
    private String fileName;

    private int requestCode;

    /**
     * True when at least one activity accepts the intent with the default category, letting
     * pickImage skip launching when nothing could handle it.
     */
    private boolean canResolveIntent(Activity activity, Intent intent) {
        PackageManager packageManager = activity.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public void onResult(final Context context, int requestCode, int resultCode, Intent data, final ImageFileHelper.ResultCallback callback) {
        // The camera branch ignores data and resultCode: the capture app writes to the
        // EXTRA_OUTPUT file, so success is judged by whether the file named in startCamera exists,
        // and when it does not, neither callback runs.
        if (this.cameraMode && this.requestCode == requestCode) {
            File file = new File(pictureDir, fileName);
            if (file != null) {
                Uri uri = Uri.fromFile(file);
                if (uri != null) {
                    String path = uri.getPath();
                    if (new File(path).exists()) {
                        ImageFileHelper.compressUri(context, uri, new ImageFileHelper.ResultCallback() {
                            @Override
                            public void success(File file) {
                                callback.success(file);
                            }

                            @Override
                            public void error() {
                                callback.error();
                            }
                        });
                    }
                }
            }
        }

        // Camera results may arrive with null data, so this check comes after the camera branch;
        // for a pick, null data ends with no callback.
        if (data == null) return;
        // A picked result is a content or document Uri that needs path resolution, hence
        // compressContentUri rather than compressUri.
        if (!this.cameraMode && this.requestCode == requestCode) {
            Uri uri = data.getData();
            if (uri != null) {
                ImageFileHelper.compressContentUri(context, uri, new ImageFileHelper.ResultCallback() {
                    @Override
                    public void success(File file) {
                        callback.success(file);
                    }

                    @Override
                    public void error() {
                        callback.error();
                    }
                });
            }
        }
    }

    /**
     * 打开相机。请配合onResult回调
     */
    public void startCamera(Object obj) {
        startCamera(obj, cameraRequestCode);
    }

    /**
     * 打开相机。请配合onResult回调
     */
    public void startCamera(Object obj, int requestCode) {
        // Records the request before launching so onResult can match the returned request code.
        this.requestCode = requestCode;
        this.cameraMode = true;
        this.fileName = "";

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(pictureDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The name is the current time in milliseconds plus .jpg, kept in fileName so onResult can
        // rebuild the same path.
        fileName = System.currentTimeMillis() + ".jpg";
        // The capture app receives a file Uri and writes the photo there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(pictureDir, fileName)));

        // obj is expected to be an Activity or support Fragment; any other type launches nothing.
        if (obj instanceof Activity) {
            ((Activity) obj).startActivityForResult(intent, requestCode);
        }
        if (obj instanceof Fragment) {
            ((Fragment) obj).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 打开选择器。请配合onResult回调
     */
    public void pickImage(Object obj) {
        pickImage(obj, pickRequestCode);
    }

    /**
     * 打开选择器。请配合onResult回调
     */
    public void pickImage(Object obj, int requestCode) {
        this.cameraMode = false;
        this.requestCode = requestCode;

        Intent intent;
        // Below API 19 a GET_CONTENT intent with an image type is used; from 19 on, a PICK intent
        // against the external images table.
        if (Build.VERSION.SDK_INT < 19) {
            //系统版本低于android4.4
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (obj instanceof Activity) {
                ((Activity) obj).startActivityForResult(intent, requestCode);
            }
            if (obj instanceof Fragment) {
                ((Fragment) obj).startActivityForResult(intent, requestCode);
            }
        } else {
            //系统版本为android4.4或以上
            intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // A non-Activity obj is cast to Fragment here only to reach its Activity for the
            // resolver check.
            Activity activity = null;
            if (obj instanceof Activity) {
                activity = ((Activity) obj);
            } else {
                activity = (((Fragment) obj).getActivity());
            }
            // When no activity can handle the pick intent, nothing is launched and no result
            // reaches onResult.
            if (canResolveIntent(activity, intent)) {
                if (obj instanceof Activity) {
                    ((Activity) obj).startActivityForResult(intent, requestCode);
                }
                if (obj instanceof Fragment) {
                    ((Fragment) obj).startActivityForResult(intent, requestCode);
                }
            }
        }
    }
}
