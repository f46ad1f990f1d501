/*
 * Static helpers for photos: they build upload file names for photo categories, turn stored names
 * into full CDN URLs, load images into ImageViews through Glide (optionally with rounded corners)
 * and draw text onto bitmaps. Most loaders first pass the path through imagePathIsUsed, which
 * falls back to a default image name for null or empty paths; the load_Photo overloads hand the
 * URL to Glide unchanged. The public createEditBitmap overloads draw a translucent dark layer with
 * centered text, then composite it onto the source picture with SRC_ATOP. view_canvasBackground
 * adds a white 50dp caption band above a bitmap.
 */
package com.gardarex.employer.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.TypedValue;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.gardarex.employer.R;
import com.gardarex.employer.content.utils.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 工具类
 * 这里有必要小小说明一下命名规则：
 * xxx_yyyy:
 * xxx:是具体说明这个方法起到的了做了什么动作
 * yyyy:是具体的功能效果
 */
public class UtilsTools {
    /**
     * Default image names that imagePathIsUsed appends to the CDN base when a path is null or
     * empty.
     */
    public static final String DEFAULT_AVATAR_PHOTO = "vheadpic2_16.png";
    public static final String DEFAULT_PHOTO = "noImg.png";

    /**
     * Photo category codes passed as the type argument of createQiNiuPhotoName; most of them are
     * embedded in the generated file name.
     */
    public static final String COMPANY_LOGO_PHOTO = "002";
    public static final String COMPANY_HOMEKING_KONW_PHOTO = "005";
    public static final String COMPANY_PROFILE_PHOTO = "004";

    public static final String JOBBER_AVATAR_PHOTO = "008";
    public static final String CONTACT_MY_PHOTO = "014";

    public static final String JOBBER_PROFILE_PHOTO = "009";
    public static final String SERVER_PROFILE_PHOTO = "011";
    public static final String COMPANY_HONOR_BOOK_PHOTO = "006";
    public static final String JOB_PHOTO = "012";//工作截图
    public static final String JOB_KONW_PHOTO = "013";//岗位须知截图
    public static final String JOBBER_PHOTO = "010";//兼职者证件近照
    public static final String JOBBER_BANNER_PHOTO = "015";//兼职者工牌

    public static final String COMPANY_BANNERS_PHOTO = "001";//实体图
    public static final String COMPANY_SERVER_NORM_PHOTO = "003";//服务规范
    public static final String COMPANY_PHOTO="007";
    public static final String NOTICES_PHOTO = "016";//公告

    /**
     * Lint limits type parameters to these category codes; with SOURCE retention the annotation
     * has no effect at run time.
     */
    @StringDef({JOBBER_PHOTO, JOBBER_AVATAR_PHOTO, JOBBER_BANNER_PHOTO,
                       COMPANY_BANNERS_PHOTO, COMPANY_LOGO_PHOTO, COMPANY_PROFILE_PHOTO, COMPANY_HONOR_BOOK_PHOTO,
                       COMPANY_SERVER_NORM_PHOTO, COMPANY_HOMEKING_KONW_PHOTO, COMPANY_PHOTO,
                       JOBBER_PROFILE_PHOTO, SERVER_PROFILE_PHOTO, JOB_PHOTO, JOB_KONW_PHOTO, CONTACT_MY_PHOTO, NOTICES_PHOTO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface fileType {
    }

    /**
     * Darkens the picture and writes info centered on it, returning a new bitmap the size of the
     * picture.
     */
    public static Bitmap createEditBitmap(Context context, Bitmap picture, String info, int textColor) {

        int width = picture.getWidth();
        int height = picture.getHeight();

        // Overlay with the picture's size and config; it receives the dark fill and the text
        // before compositing.
        Bitmap bitmap = Bitmap.createBitmap(width, height, picture.getConfig());
        //根据字号计算字体像素
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());

        Canvas canvas = new Canvas(bitmap);
        // Fills the whole overlay with translucent black, so the picture is darkened wherever the
        // overlay is composited.
        canvas.drawColor(Color.parseColor("#66000000"));
        Paint paint = new Paint();

        paint.setColor(textColor);
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        // Puts the text box in the vertical middle. Example: height 200, top -16, bottom 4 gives
        // fontHeight 20 and baseline 200 - 90 - 4 = 106, so the glyphs span 90 to 110.
        float y = height - ((height - fontHeight) / 2) - fm.bottom;

        // With center alignment x is the horizontal middle; width / 2 is integer division, so odd
        // widths round down.
        canvas.drawText(info, width / 2, y, paint);
        // The overlay is composited onto the picture into a third bitmap; neither input is
        // recycled here.
        return createEditBitmap(picture, bitmap);
    }

    /**
     * 用canvas写入文字img
     *
     * @param context  上下文对象
     * @param img      图片控件对象
     * @param info     以字符串的形式添加进去的图片信息
     * @param color    文字颜色
     */
    public static Bitmap createEditBitmap(Context context, ImageView img, String info, int color) {
        // The view must hold a BitmapDrawable: another drawable type throws ClassCastException,
        // and an empty view fails on null at getBitmap.
        BitmapDrawable draw = (BitmapDrawable) img.getDrawable();
        Bitmap picture = draw.getBitmap();
        int width = picture.getWidth();
        int height = picture.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, picture.getConfig());
        //根据字号计算字体像素
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources()
                .getDisplayMetrics());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#66000000"));
        Paint paint = new Paint();

        paint.setColor(color);
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        float y = height - ((height - fontHeight) / 2) - fm.bottom;
        canvas.drawText(info, width / 2, y, paint);
        return createEditBitmap(picture, bitmap);
    }

    /**
     * 可以合成图片
     */
    private static Bitmap createEditBitmap(Bitmap bmp1, Bitmap bmp2) {
        //创建画笔
        Paint paint = new Paint();
        //防锯齿
        paint.setAntiAlias(true);
        //对位图进行滤波处理
        paint.setFilterBitmap(true);
        //空的位图
        Bitmap bitmap = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        //把bitmap画出来
        Canvas canvas = new Canvas(bitmap);
        //把第一张图先笔直地花出来
        canvas.drawBitmap(bmp1, 0, 0, paint);
        //文字天位图，把第一张位图的文字画出来
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        //笔直地画第二张
        canvas.drawBitmap(bmp2, 0, 0, paint);
        paint.setXfermode(null);
        // Because bmp2 was drawn with SRC_ATOP, it shows only over bmp1's opaque pixels, so
        // transparent parts of the picture stay clear in the result.
        return bitmap;
    }

    // 按图片类型生成上传到七牛的文件名
    public static String createQiNiuPhotoName(@fileType String type, int photoNum, int... ids) {
        String photoNumType;
        // photoNum arrives zero-based and is written one-based, so index 0 appears as 1 in the
        // name.
        photoNum++;
        switch (type) {
            case COMPANY_BANNERS_PHOTO:
            case COMPANY_LOGO_PHOTO:
            case COMPANY_PROFILE_PHOTO:
            case COMPANY_HONOR_BOOK_PHOTO:
            case COMPANY_SERVER_NORM_PHOTO:
            case COMPANY_HOMEKING_KONW_PHOTO:
            case COMPANY_PHOTO:
            case CONTACT_MY_PHOTO:
            case NOTICES_PHOTO:
                // Example: type 002, ids {42} and photoNum 0 give 42_002_1_ followed by the
                // current millis and .png.
                photoNumType = ids[0] + "_" + type + "_" + photoNum + "_" + System.currentTimeMillis() + ".png";
                break;
            case JOBBER_AVATAR_PHOTO:
            case JOBBER_PROFILE_PHOTO:
            case JOBBER_PHOTO:
            case JOBBER_BANNER_PHOTO:
                // Same layout as the company types; ids must hold at least one value, or ids[0]
                // throws ArrayIndexOutOfBoundsException.
                photoNumType = ids[0] + "_" + type + "_" + photoNum + "_" + System.currentTimeMillis() + ".png";
                break;
            case SERVER_PROFILE_PHOTO:
            case JOB_PHOTO:
            case JOB_KONW_PHOTO:
                // These types need two ids and leave out both the type code and the photo number.
                // Example: ids {7, 9} give 7_9_ followed by the millis and .png, so these names
                // differ between calls only through the timestamp.
                if (ids.length < 2) {
                    throw new RuntimeException("ids错误、包括“网店id”和“项目id”");
                }
                photoNumType = ids[0] + "_" + ids[1] + "_" + System.currentTimeMillis() + ".png";
                break;
            default:
                // Codes outside the switch yield an empty name rather than an error.
                photoNumType = "";
                break;
        }
        return photoNumType;
    }

    /**
     * 获取七牛云_兼职者头像
     *
     * @param context 上下文对象
     * @param name    兼职者头像地址
     * @param img     显示图片的控件
     */
    public static void getQiNiu_JoberAvatar(Context context, String name, ImageView img) {
        // Null or empty names load the default avatar from the CDN; any load failure shows the
        // business head drawable.
        Glide.with(context)
                .load(imagePathIsUsed(name, DEFAULT_AVATAR_PHOTO))
                .error(R.drawable.img_business_head1)
                .into(img);
    }

    /**
     * 从七牛获取 默认+传入的图片，直接显示
     *
     * @param context         上下文对象
     * @param path            兼职者头像地址
     * @param img             显示图片的控件
     * @param photoDefaultRes photo默认图片
     */
    public static void getQiNiu_Phone_Default(Context context, @Nullable String path, ImageView img, @DrawableRes
            int photoDefaultRes) {
        // Null or empty paths load the default photo from the CDN; photoDefaultRes shows only if
        // that request fails.
        Glide
                .with(context)
                .load(imagePathIsUsed(path, DEFAULT_PHOTO))
                .error(photoDefaultRes)
                .into(img);
    }

    /**
     * 从七牛获取图片，直接显示
     *
     * @param context 上下文对象
     * @param path    兼职者头像地址
     * @param img     显示图片的控件
     */
    public static void getQiNiu_Photo(Context context, String path, ImageView img) {
        // asBitmap makes Glide decode a still image, so animated sources show a single frame.
        Glide.with(context)
                .load(imagePathIsUsed(path, DEFAULT_PHOTO))
                .asBitmap()
                .into(img);
    }

    /**
     * 从七牛获取图片，直接显示
     *
     * @param context 上下文对象
     * @param path    兼职者头像地址
     * @param img     显示图片的控件
     */
    public static void getQiNiu_Photo(Context context, String path, ImageView img, RequestListener options) {
        // options receives Glide's load callbacks; if its onResourceReady returns true, Glide does
        // not set the image on the view.
        Glide.with(context)
                .load(imagePathIsUsed(path, DEFAULT_PHOTO))
                .asBitmap()
                .listener(options)
                .into(img);
    }

    /**
     * 获取七牛云_兼职者自我照片
     *
     * @param context 上下文对象
     * @param name    七牛云中存储的兼职者自我照片地址
     * @param img     就是将要显示七牛云的图片的控件
     */
    public static void getQiNiu_Photo_Gif(Context context, String name, ImageView img) {
        // Behaves exactly like the three-argument getQiNiu_Photo.
        Glide.with(context)
                .load(imagePathIsUsed(name, DEFAULT_PHOTO))
                .asBitmap()
                .into(img);
    }

    /**
     * 获取七牛云_工作图标
     *
     * @param context 上下文对象
     * @param name    工作对象
     * @param img     就是将要显示七牛云的图片的控件
     */
    public static void getQiNiu_Photo_SelecterJob(Context context, String name, ImageView img) {
        // With an empty default, an empty name resolves to the bare CDN base, and a null name
        // reaches name.isEmpty() and throws NullPointerException.
        Glide.with(context)
                .load(imagePathIsUsed(name, ""))
                .error(R.drawable.img_service_xsg_default)
                .into(img);
    }

    /**
     * 判断imagePath的图片是否使用
     */
    public static String imagePathIsUsed(String name, String defaultImage) {
        // Checked in order: a null or empty name with a non-empty default gives the CDN base plus
        // the default; a name starting with http: or https: is returned as is; anything else, such
        // as a/b.png, is appended to the CDN base.
        if (name == null && !defaultImage.isEmpty())
            return "http://cdn.example/" + defaultImage;
        else if (name.isEmpty() && !defaultImage.isEmpty())
            return "http://cdn.example/" + defaultImage;
        else if (name.startsWith("http:") || name.startsWith("https:"))
            return name;
        else
            return "http://cdn.example/" + name;
    }


    /**
     * @desc 加载头像实现圆角
     */
    public static void loadImageAvatar_Radio(Context context, @Nullable String imageurl,
                                             final ImageView img, final int radio) {
        // The bitmap is center-cropped to the view, and setResource then swaps the plain bitmap
        // for a rounded drawable.
        Glide
                .with(context)
                .load(imagePathIsUsed(imageurl, DEFAULT_AVATAR_PHOTO))
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        //圆角半径
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // radio is the corner radius in pixels, widened from int to float.
                        circularBitmapDrawable.setCornerRadius(radio);
                        circularBitmapDrawable.setAntiAlias(true);
                        img.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * @desc 加载图片实现圆角
     */
    public static void loadImage_Radio(Context context, @Nullable String imageurl,
                                       final ImageView img, final int radio) {
        // Same as loadImageAvatar_Radio but with the generic default photo for null or empty
        // paths.
        Glide
                .with(context)
                .load(imagePathIsUsed(imageurl, DEFAULT_PHOTO))
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        //圆角半径
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(radio);
                        circularBitmapDrawable.setAntiAlias(true);
                        img.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * @desc 加载图片实现圆角
     */
    public static void loadImage_Radio(Context context, @Nullable String imageurl,
                                       final ImageView img) {
        // Uses a default corner radius of 15 pixels.
        loadImage_Radio(context, imageurl, img, 15);
    }

    public static void loadImage_Avatar_Once(Context context, @Nullable String imageurl,
                                             final ImageView img, int res) {
        // res serves as both the placeholder while loading and the error image.
        Glide
                .with(context)
                .load(imagePathIsUsed(imageurl, DEFAULT_AVATAR_PHOTO))
                .asBitmap()
                .placeholder(res)
                .error(res)
                .into(img);
    }

    public static void loadImage_Avatar(Context context, @Nullable String imageurl, final ImageView img) {
        // Plain avatar load with no placeholder or error image and no rounding.
        Glide
                .with(context)
                .load(imagePathIsUsed(imageurl, DEFAULT_AVATAR_PHOTO))
                .asBitmap()
                .into(img);
    }

    public static void load_Photo(Context context, @Nullable String imageurl, final ImageView img, int res) {
        // Unlike most loaders here, the URL does not go through imagePathIsUsed, so it must
        // already be complete; relative names and nulls reach Glide unchanged.
        Glide
                .with(context)
                .load(imageurl)
                .placeholder(res)
                .error(res)
                .into(img);
    }

    public static void load_Photo(Context context, @Nullable String imageurl, final ImageView img) {
        Glide
                .with(context)
                .load(imageurl)
                .asBitmap()
                .into(img);
    }

    /**
     * @desc 加载图片实现圆角
     */
    public static void load_companyRadio(Context context, @Nullable String imageurl, final ImageView img) {
        // Uses a default corner radius of 10 pixels.
        load_companyRadio(context, imageurl, img, 10.0F);
    }

    /**
     * @desc 加载图片实现圆角
     */
    public static void load_companyRadio(Context context, @Nullable String imageurl, final ImageView img, float radio) {
        // The business head drawable is both placeholder and error image; only a loaded bitmap
        // goes through setResource, so only that gets rounded corners.
        Glide.with(context)
                .load(imagePathIsUsed(imageurl, DEFAULT_PHOTO))
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.img_business_head1)
                .error(R.drawable.img_business_head1)
                .into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        //圆角半径
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(radio);
                        circularBitmapDrawable.setAntiAlias(true);
                        img.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * @desc 加载图片实现圆角
     */
    public static void load_companyRadio(Context context, @Nullable String imageurl,
                                         final ImageView img, final float radio, RequestListener options) {
        // There is no placeholder or error image here; if the listener's onResourceReady returns
        // true, the rounded drawable is never set.
        Glide
                .with(context)
                .load(imagePathIsUsed(imageurl, DEFAULT_PHOTO))
                .asBitmap()
                .centerCrop()
                .listener(options)
                .into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        //圆角半径
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCornerRadius(radio);
                        circularBitmapDrawable.setAntiAlias(true);
                        img.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * 绑定在竖排添加图片的矩形框
     *
     * @param activity 当前界面
     */
    public static Bitmap view_canvasBackground(Activity activity, String prompt, Bitmap bitmap) {
        //创建画笔
        Paint paint = new Paint();
        //防锯齿
        paint.setAntiAlias(true);
        //对位图进行滤波处理
        paint.setFilterBitmap(true);

        // The caption is 18sp, converted to pixels for the current display.
        int fontSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                activity.getResources().getDisplayMetrics());
        //根据字号计算字体像素
        Paint paint2 = new Paint();
        paint2.setTextAlign(Paint.Align.CENTER);
        paint2.setColor(ContextCompat.getColor(activity,R.color.main_black));
        paint2.setTextSize(fontSize);
        paint2.setAntiAlias(true);
        paint2.setFilterBitmap(true);
        // The output is taller than the input by a 50dp band at the top, converted to pixels
        // through DensityUtils.dpToPx.
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + DensityUtils.dpToPx(activity, 50), bitmap.getConfig());
        //把bitmap画出来
        Canvas canvas2 = new Canvas(bitmap1);
        canvas2.drawColor(Color.WHITE);
        // x is the center for the center-aligned paint, and y, the middle of the band, is used as
        // the text baseline, so the glyphs sit slightly above center. Example: a 150px band puts
        // the baseline at 75.
        canvas2.drawText(prompt, bitmap.getWidth() / 2, DensityUtils.dpToPx(activity, 50) / 2, paint2);
        // The source is drawn at full size below the band, so the caption never overlaps it.
        canvas2.drawBitmap(bitmap, 0, DensityUtils.dpToPx(activity, 50), paint);
        return bitmap1;
    }
}
