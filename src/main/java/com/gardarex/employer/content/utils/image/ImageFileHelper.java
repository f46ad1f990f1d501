/*
 * Turns an image Uri into a file path and compresses that file while a loading dialog is shown.
 * getRealPath picks a resolver by SDK level, and every content lookup ends in queryDataColumn,
 * which reads the media DATA column. compressContentUri resolves the path first and reports an
 * error when none is found, while compressUri takes the Uri's own path. Both pass the file to
 * ImageCompressor2 with quality 100 and the shared compress directory, and dismiss the dialog
 * before calling the caller's ResultCallback.
 */
package com.gardarex.employer.content.utils.image;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.image2.CompressListener;
import com.gardarex.employer.content.utils.image2.ImageCompressor2;

import java.io.File;

public class ImageFileHelper {

    /**
     * Returns the compress directory from ImagePaths, creating it and any missing parents first;
     * mkdirs returns false when the folder already exists, and the same path is returned either
     * way.
     */
    private static String getCompressDir() {
        //保存压缩后图片的文件夹路径
        String dir = ImagePaths.compressDir;
        File file = new File(dir);
        //确保文件夹存在
        if (file.mkdirs()) {

        }
        return dir;
    }

    /**
     * 获取图片的文件路径
     */
    public static String getRealPath(Context context, Uri uri) {
        // API 19 is Android 4.4, where DocumentsContract and document URIs appear; older systems
        // get only the direct content query.
        if (Build.VERSION.SDK_INT >= 19) {
            //系统版本为android4.4或以上
            return getPathFromDocumentUri(context, uri);
        } else {
            //系统版本低于android4.4
            return getLegacyPath(context, uri);
        }
    }

    private static boolean isMediaDocument(Uri uri) {
        // Media-store document URIs carry this authority, and their ids are looked up in the
        // external images table.
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static String getLegacyPath(Context context, Uri uri) {
        // Queries the Uri itself with no filter, so a path comes back only for content URIs that
        // expose a DATA column; anything else yields null.
        String path = queryDataColumn(context, uri, null, null);
        return path;
    }

    /**
     * NewApi is suppressed because DocumentsContract needs API 19, and getRealPath calls this
     * method only on 19 and above.
     */
    @SuppressLint("NewApi")
    private static String getPathFromDocumentUri(Context context, Uri uri) {
        //是否为document uri
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (ImageFileHelper.isMediaDocument(uri)) {
                // A media document id has the form type:number, e.g. image:42, so element 1 is the
                // row id 42, matched against _ID below.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=?";
                String[] selectionArgs = {id};
                return queryDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection, selectionArgs);
            } else if (ImageFileHelper.isDownloadsDocument(uri)) {
                // The downloads document id is parsed as a long and appended as the last path
                // segment of the public downloads Uri before querying.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                return queryDataColumn(context, contentUri, null, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {//uri的开头是否为content
            // Content URIs that are not document URIs are queried directly for their DATA column.
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {//uri的开头是否为file
            return uri.getPath();
        }
        // Document URIs from other providers, and any other scheme, give null, which
        // compressContentUri reports as an error.
        return null;
    }

    /**
     * Reads the DATA column of the first matching row; it returns null when the cursor is null or
     * empty or when any exception is thrown, and the finally block closes the cursor on every
     * path.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Receives the compression outcome; each compress method dismisses its loading dialog before
     * calling either method.
     */
    public interface ResultCallback {
        public void success(File file);
        public void error();
    }

    //压缩图片
    public static void compressContentUri(final Context context, Uri uri, final ResultCallback callback) {
        // The dialog is shown before path resolution, so every outcome below has to dismiss it.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(context);
        String realPath = getRealPath(context, uri);
        // A URI that cannot be resolved to a path closes the dialog and reports an error.
        if (realPath == null) {
            dialog.dismiss();
            callback.error();
            return;
        }

        // Output goes to the compress directory, which getCompressDir creates on demand before the
        // compressor starts.
        ImageCompressor2.with(context)
                .load(realPath)
                .setQuality(100)
                .setTargetDir(getCompressDir())
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Once compression starts, the loading dialog is closed in this listener's
                        // success or error result.
                        dialog.dismiss();
                        callback.success(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        callback.error();
                        Log.e("文件压缩失败", e.toString());
                    }
                })
                .start();
    }

    //压缩图片
    public static void compressUri(final Context context, Uri uri, final ResultCallback callback) {
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(context);
        // Unlike compressContentUri, the Uri's path is used with no resolution, which fits file
        // Uris such as the camera output that ImagePicker builds with Uri.fromFile.
        String realPath = uri.getPath();
        File file = new File(realPath);

        // Loads a File rather than a path string; the listener matches compressContentUri's,
        // dismissing the dialog before calling back.
        ImageCompressor2.with(context)
                .load(file)
                .setQuality(100)
                .setTargetDir(getCompressDir())
                .setCompressListener(new CompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        dialog.dismiss();
                        callback.success(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        callback.error();
                        Log.e("文件压缩失败", e.toString());
                    }
                })
                .start();
    }
}
