package com.gardarex.employer.content.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.gardarex.employer.base.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where the app keeps its picture files: one root dir ("images") under the app's external files
 * dir, or its internal files dir when there is no external storage. All paths ending in a dir
 * carry a trailing separator, so a file name can be appended directly.
 * <p>
 * The share-card chain writes the two QR codes to posterFile/posterPath and codeFile/codePath,
 * and WorkCardRenderer / WorkCardActivity read them back as leftImageName/leftCodeFile and
 * rightImageName/rightCodeFile under rootDir/rootPath; these name the same two files. The
 * downloaded avatar is rootDir + avatarFileName, the jobber head picture storageDir + fileName,
 * and the start banner getPath(dirName, fileName), which is SPLASH_PIC_PATH.
 */
public class ImagePaths {

    private static final String TAG = "ImagePaths";

    /** The root dir, with a trailing separator. */
    public static final String BASE_PATH = getRootDir() + File.separator;
    public static final String rootDir = BASE_PATH;
    public static final String rootPath = BASE_PATH;
    public static final String storageDir = BASE_PATH;

    /** Downloaded file name; the jobber head picture under storageDir, the banner under dirName. */
    public static final String fileName = "download.jpg";
    /** The sub dir of the start-screen banner. */
    public static final String dirName = "splash";
    /** The start-screen banner picture, as StartBannerHelper downloads it. */
    public static final String SPLASH_PIC_PATH = BASE_PATH + dirName + File.separator + fileName;

    /** The avatar downloaded for the share card. */
    public static final String avatarFileName = "avatar.jpg";

    /** The QR code with the WeChat sign-up link (left on the card). */
    public static final String leftImageName = "code_left.png";
    public static final String leftCodeFile = leftImageName;
    public static final String posterFile = BASE_PATH + leftImageName;
    public static final String posterPath = posterFile;

    /** The QR code with the jobber's info page (right on the card). */
    public static final String rightImageName = "code_right.png";
    public static final String rightCodeFile = rightImageName;
    public static final String codeFile = BASE_PATH + rightImageName;
    public static final String codePath = codeFile;

    /** The screenshot ScreenCaptureImage takes for sharing. */
    public static final String SHARE_IMAGE_NAME = "share.jpg";

    /** Output dir of compressed pictures. */
    public static final String compressDir = BASE_PATH + "compress" + File.separator;

    /**
     * Whether external storage is mounted.
     */
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The root dir, without a trailing separator; created when missing.
     */
    public static String getRootDir() {
        File base = null;
        Context context = MyApplication.getAppContext();
        if (context != null) {
            if (isSdCardAvailable()) {
                base = context.getExternalFilesDir(null);
            }
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(Environment.getExternalStorageDirectory(), "gardarex");
        }
        File root = new File(base, "images");
        root.mkdirs();
        return root.getPath();
    }

    /**
     * The file dirName/fileName under the root dir; its dir is created.
     */
    public static File getPath(String dirName, String fileName) {
        return buildPath(BASE_PATH + dirName, fileName);
    }

    /**
     * The file fileName in dir; the dir is created.
     */
    public static File buildPath(String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        return new File(folder, fileName);
    }

    /**
     * Writes bitmap to path as PNG, replacing any file there, and creating its dir.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "saveBitmap " + path, e);
        } finally {
            close(out);
        }
    }

    /**
     * The dir skin files are copied to (internal files dir "skin"); created when missing.
     */
    public static String getSkinDir(Context context) {
        File dir = new File(context.getFilesDir(), "skin");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * Copies the asset skinName to path, replacing any older copy. A missing asset leaves path
     * as it was.
     */
    public static void copySkin(Context context, String skinName, String path) {
        InputStream in = null;
        OutputStream out = null;
        File target = new File(path);
        File temp = new File(path + ".tmp");
        try {
            in = context.getAssets().open(skinName);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            target.delete();
            temp.renameTo(target);
        } catch (IOException e) {
            Log.e(TAG, "copySkin " + skinName, e);
            temp.delete();
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
