/*
 * Renders a work card as one bitmap and hands it on. onCreate reads the avatar path and credit
 * code from the intent, decodes two code images from fixed files and calls createWorkCard. It then
 * encodes the result as WEBP and starts InsuranceApplyCodeSuccessActivity1 with those bytes and
 * the code. createWorkCard sizes the card in millimetres and scales a bundled background to it in
 * 0.1 steps. It then draws a circled avatar and a logo at the top, the two code images with
 * captions at the bottom, and four text rows between them: name, boxed credit code, company and
 * telephone. The source bitmaps are kept in fields so onDestroy can recycle them.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.widget.ImageView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.utils.image.ImagePaths;
import com.gardarex.employer.global.CityTipData;

import java.io.ByteArrayOutputStream;

public class WorkCardActivity extends ThemeActivity {
    private ImageView logoView;
    /**
     * Set by createWorkCard from avatarPath or from a default picture, and recycled in onDestroy.
     */
    private Bitmap avatarBitmap;
    private String qrCode;
    private String avatarPath;
    /**
     * Decoded in onCreate from ImagePaths files; decodeFile yields null when a file is missing or
     * can't be decoded.
     */
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    /**
     * create info card
     *
     * @return bitmap of the card
     */
    private Bitmap createWorkCard() {
        //avatar source
        if (!avatarPath.equals("")) {
            // avatarPath must not be null, since equals is called on it. An empty string selects
            // the bundled default picture at index 6 instead of a file.
            avatarBitmap = BitmapFactory.decodeFile(avatarPath);
        } else {
            avatarBitmap = BitmapFactory.decodeResource(getResources(), CityTipData.headPicIds[6]);
        }
        //params
        int textSmall = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources()
                .getDisplayMetrics());
        // Sizes in sp follow the user's font scale. textSmall (14) is used for captions and
        // spacing, textTiny (16) for the code line, textNormal (20) for company and phone, and
        // textLarge (25) for the name.
        int textTiny = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources()
                .getDisplayMetrics());
        int textNormal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources()
                .getDisplayMetrics());
        int textLarge = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, getResources()
                .getDisplayMetrics());
        int textSpaceSmall = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());
        int textSpaceMiddle = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
                .getDisplayMetrics());
        int avatarHeightSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources()
                .getDisplayMetrics());
        int roundCornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());
        int roundRectRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources()
                .getDisplayMetrics());
        // Millimetres convert through the screen's xdpi, so the pixel size varies by device: at an
        // xdpi of 320, 70 mm gives 70 × 320 / 25.4 ≈ 881 px wide, and 100 mm about 1259 px high.
        int cardWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 70, getResources()
                .getDisplayMetrics());
        int cardHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 100, getResources()
                .getDisplayMetrics());

        //paint
        Paint cP = new Paint();
        // tP draws the centred text and also the background; cP is white and draws the small
        // circle and the other bitmaps.
        Paint tP = new Paint();
        tP.setTextAlign(Paint.Align.CENTER);
        tP.setColor(ContextCompat.getColor(WorkCardActivity.this, R.color.main_black));
        tP.setTextSize(textLarge);
        tP.setAntiAlias(true);
        cP.setColor(Color.WHITE);
        cP.setTextSize(20);
        cP.setAntiAlias(true);


        // create a bitmap as card size
        Bitmap cardBitmap = Bitmap.createBitmap(cardWidth, cardHeight, Bitmap.Config.ARGB_8888);
        Bitmap card = cardBitmap;

        Canvas canvas = new Canvas(card);

        // create scale matrix
        Matrix mat = new Matrix();
        float proportionWidth = 1.0f, proportionHeight = 1.0f; //default scale is 1

        //temp background
        Bitmap bBitMap = BitmapFactory.decodeResource(getResources(), R.drawable.work_card_background);
        // A mutable ARGB_8888 copy. srcBitMap keeps it as the unscaled source that every scaling
        // pass below starts from, so the steps never compound.
        bBitMap = bBitMap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap srcBitMap = bBitMap;

        //background
        if (bBitMap.getWidth() < cardWidth) {
            // Each pass sets mat to the current proportion and applies it to the original bitmap.
            // The loop stops at or past cardWidth, so it can overshoot.
            while (bBitMap.getWidth() < cardWidth) {
                proportionWidth += 0.1f; //change proportion for resizing the bitmap
                mat.setScale(proportionWidth, 1.0f);
                bBitMap = Bitmap.createBitmap(srcBitMap, 0, 0, srcBitMap.getWidth(), srcBitMap.getHeight(), mat, true);
            }
        } else if (bBitMap.getWidth() > cardWidth) {
            // Example: a 1000 px background on an 881 px card tries 0.9 (900 px), then 0.8 (800
            // px), and stops at 0.8.
            while (bBitMap.getWidth() > cardWidth) {
                proportionWidth -= 0.1f; //change proportion for resizing the bitmap
                mat.setScale(proportionWidth, 1.0f);
                bBitMap = Bitmap.createBitmap(srcBitMap, 0, 0, srcBitMap.getWidth(), srcBitMap.getHeight(), mat, true);
            }
        }

        if (bBitMap.getHeight() < cardHeight) {
            // The height passes keep proportionWidth, so the fitted width stays while the height
            // is fitted.
            while (bBitMap.getHeight() < cardHeight) {
                proportionHeight += 0.1f; //change proportion for resizing the bitmap
                mat.setScale(proportionWidth, proportionHeight);
                bBitMap = Bitmap.createBitmap(srcBitMap, 0, 0, srcBitMap.getWidth(), srcBitMap.getHeight(), mat, true);
            }
        } else if (bBitMap.getHeight() > cardHeight) {
            while (bBitMap.getHeight() > cardHeight) {
                proportionHeight -= 0.1f; //change proportion for resizing the bitmap
                mat.setScale(proportionWidth, proportionHeight);
                bBitMap = Bitmap.createBitmap(srcBitMap, 0, 0, srcBitMap.getWidth(), srcBitMap.getHeight(), mat, true);
            }
        }

        // Each axis factor steps one 0.1 back toward 1 (for example, 1.2 becomes 1.1, 0.8 becomes
        // 0.9, 1.0 stays 1). mat is set to these factors and applied to the original bitmap.
        mat.setScale(Float.compare(proportionWidth, Float.valueOf("1.0")) > 0 ? proportionWidth - 0.1f : (Float
                .compare(proportionWidth, Float.valueOf("1.0")) < 0 ? proportionWidth + 0.1f : 1.0f),
                Float.compare(proportionHeight, Float.valueOf("1.0")) > 0 ? proportionHeight - 0.1f : (Float
                        .compare(proportionHeight, Float.valueOf("1.0")) < 0 ? proportionHeight + 0.1f : 1.0f));

        // Continuing that example, the step back turns 0.8 into 0.9, so the drawn background is
        // about 900 px wide and roughly its last 19 px fall past the canvas edge.
        bBitMap = Bitmap.createBitmap(srcBitMap, 0, 0, srcBitMap.getWidth(), srcBitMap.getHeight(), mat, true);
        canvas.drawBitmap(bBitMap, 0, 0, tP);

        //avatar
        canvas.drawCircle(cardWidth / 2, textSpaceMiddle, roundCornerRadius, cP);
        // The avatar is cut to a circle, doubled, then centred horizontally with its top
        // avatarHeightSpace (40 dp) down. A 100 × 100 source becomes 200 × 200 and is drawn at x =
        // cardWidth / 2 − 100. The white 10 dp circle drawn just before is centred 20 dp from the
        // top, above the avatar.
        Bitmap avatar = cropCircle(avatarBitmap);
        Matrix avatarMatrix = new Matrix();
        float scaleRate = 2f;
        avatarMatrix.postScale(scaleRate, scaleRate);
        avatar = Bitmap.createBitmap(avatar, 0, 0, avatar.getWidth(), avatar.getHeight(), avatarMatrix, true);
        canvas.drawBitmap(avatar, cardWidth / 2 - avatar.getWidth() / 2, avatarHeightSpace, cP);

        //logo
        Matrix logoMatrix = new Matrix();
        float scaleRateLogo = 1.5f;
        logoMatrix.postScale(scaleRateLogo, scaleRateLogo);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.work_card_logo);
        logo = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), logoMatrix, true);
        // The logo, scaled by 1.5, sits textSpaceMiddle (20 dp) from the top and 20 dp from the
        // right edge.
        canvas.drawBitmap(logo, cardWidth - logo.getWidth() - textSpaceMiddle, textSpaceMiddle, cP);

        //qr-code
        Bitmap bitmap = leftBitmap;
        Bitmap bbitmap = rightBitmap;
        float scaleRate_left_right = 1F;
        // The whole-number scale rises until two codes side by side reach cardWidth, then steps
        // back one if it rose. For example, a 100 px code on a 440 px card stops at 3 (600 px) and settles on
        // 2 (200 px each). Only leftBitmap's width decides the factor. Both bitmaps must be
        // non-null.
        while (bitmap.getWidth() * 2 < cardWidth) {
            Matrix mat_left_right = new Matrix();
            scaleRate_left_right += 1F;
            mat_left_right.postScale(scaleRate_left_right, scaleRate_left_right);
            bitmap = Bitmap.createBitmap(leftBitmap, 0, 0, leftBitmap.getWidth(), leftBitmap.getHeight(),
                    mat_left_right, true);
            bbitmap = Bitmap.createBitmap(rightBitmap, 0, 0, rightBitmap.getWidth(), rightBitmap.getHeight(),
                    mat_left_right, true);
        }
        Matrix mat_left_right = new Matrix();
        if (scaleRate_left_right > 1F) scaleRate_left_right -= 1F;
        mat_left_right.postScale(scaleRate_left_right, scaleRate_left_right);
        bitmap = Bitmap.createBitmap(leftBitmap, 0, 0, leftBitmap.getWidth(), leftBitmap.getHeight(), mat_left_right,
                true);
        bbitmap = Bitmap.createBitmap(rightBitmap, 0, 0, rightBitmap.getWidth(), rightBitmap.getHeight(),
                mat_left_right, true);

        // The two codes are centred at one quarter and three quarters of the width. Their bottoms
        // align at cardHeight − 3 × textSpaceSmall − 2 × textSmall, which leaves room for two
        // caption lines under each.
        canvas.drawBitmap(bitmap, cardWidth / 4 - bitmap.getWidth() / 2, cardHeight - textSpaceSmall * 3 - textSmall *
                2 - bitmap.getHeight(), cP);
        canvas.drawBitmap(bbitmap, cardWidth / 4 * 3 - bbitmap.getWidth() / 2, cardHeight - textSpaceSmall * 3 -
                textSmall * 2 - bbitmap.getHeight(), cP);

        //code text
        tP.setTextSize(textSmall);
        // The first caption line has its baseline at cardHeight − textSpaceSmall − 2 × textSmall
        // and the second at cardHeight − textSmall. Each is centred under its code because tP is
        // centre-aligned.
        canvas.drawText("扫一扫", cardWidth / 4, cardHeight - textSpaceSmall - textSmall * 2, tP);
        canvas.drawText("启动淘金计划", cardWidth / 4, cardHeight - textSmall, tP);
        canvas.drawText("扫一扫", cardWidth / 4 * 3, cardHeight - textSpaceSmall - textSmall * 2, tP);
        canvas.drawText("一键下单，服务有保障", cardWidth / 4 * 3, cardHeight - textSmall, tP);

        //center
        int top = avatarHeightSpace + avatar.getHeight() + textSpaceSmall;
        int bottom = (int) (cardHeight - textSpaceSmall * 3 - textSmall * 2 - bitmap.getHeight());
        // The band from the avatar's bottom plus 10 dp to the top of the code images is split into
        // four equal rows. Row k (0 to 3) has its baseline at top + columnHeight / 2 + k ×
        // columnHeight. With top 300 and bottom 700, columnHeight is 100 and the baselines fall at
        // 350, 450, 550 and 650.
        int columnHeight = (bottom - top) / 4;
        tP.setTextSize(textLarge);
        // Name, company and telephone come from CacheApplication's personalInfo, which must be
        // loaded before the card is built.
        String name = CacheApplication.getInstance().personalInfo.realName;
        tP.getFontMetrics();
        canvas.drawText(name, cardWidth / 2, top + columnHeight / 2, tP);
        String code = "信用代码:" + qrCode;
        tP.setTextSize(textTiny);
        int codeTextWidth = 0;
        canvas.drawText(code, cardWidth / 2, top + columnHeight / 2 + columnHeight, tP);

        // code-square
        Rect bound = new Rect();
        // Bounds are measured after setTextSize(textTiny), the size the code line was drawn with,
        // so the box matches the drawn text.
        tP.getTextBounds(code, 0, code.length(), bound);
        codeTextWidth = bound.width();
        int codeTextHeight = bound.height();
        int differ = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                .getDisplayMetrics());
        // Copies tP's colour and text settings, then switches to a 1 dp outline so the box is not
        // filled.
        Paint paint = new Paint(tP);
        paint.setStyle(Paint.Style.STROKE);
        int strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
                .getDisplayMetrics());
        paint.setStrokeWidth(strokeWidth);
        // The box extends differ (5 dp) beyond the text on each side. Vertically it runs from
        // baseline − text height − differ to baseline + differ, and its corner radii are 20 dp.
        RectF oval3 = new RectF(cardWidth / 2 - codeTextWidth / 2 - differ, top + columnHeight / 2 + columnHeight
                - codeTextHeight - differ, cardWidth / 2 + codeTextWidth / 2 + (int) differ, top + columnHeight /
                2 + columnHeight + differ);
        canvas.drawRoundRect(oval3, roundRectRadius, roundRectRadius, paint);


        String company = CacheApplication.getInstance().personalInfo.companyName;
        tP.setTextSize(textNormal);
        tP.setColor(ContextCompat.getColor(WorkCardActivity.this, R.color.main_black));
        canvas.drawText(company, cardWidth / 2, top + columnHeight / 2 + columnHeight * 2, tP);
        // The label is centred at a quarter of the width, while the value is centred at the
        // middle.
        canvas.drawText("公司：", cardWidth / 4, top + columnHeight / 2 + columnHeight * 2, tP);
        canvas.drawLine(cardWidth / 3, top + columnHeight / 2 + columnHeight * 2 + (int) Math.abs(tP.getFontMetrics()
                .ascent / 2), cardWidth - cardWidth / 5, top + columnHeight / 2 + columnHeight * 2 + (int) Math.abs(tP
                .getFontMetrics().ascent / 2), tP);

        String tele = CacheApplication.getInstance().personalInfo.telephone;
        // The telephone row repeats the company row's layout one columnHeight lower, with tP still
        // at textNormal.
        canvas.drawText(tele, cardWidth / 2, top + columnHeight / 2 + columnHeight * 3, tP);
        canvas.drawText("电话：", cardWidth / 4, top + columnHeight / 2 + columnHeight * 3, tP);
        canvas.drawLine(cardWidth / 3, top + columnHeight / 2 + columnHeight * 3 + (int) Math.abs(tP.getFontMetrics
                        ().ascent / 2), cardWidth - cardWidth / 5,
                top + columnHeight / 2 + columnHeight * 3 + (int) Math.abs(tP.getFontMetrics().ascent / 2), tP);

        return card;
    }


    /**
     * radius holds the smaller side, which sets a square at the top-left. A rounded rectangle with
     * corner radius half that side is a filled circle, and SRC_IN then keeps bitmap pixels only
     * inside it. The whole bitmap is squeezed into that square, while the output keeps the
     * original size, so a 200 × 100 image yields a 100 px circle on the left with transparent
     * pixels to its right.
     */
    private Bitmap cropCircle(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int radius = width > height ? height : width;
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, radius, radius);
        canvas.drawRoundRect(rect, radius >> 1, radius >> 1, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, rect, paint);
        return output;
    }

    @Override
    public void onViewClick(int viewId) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_card);
        logoView = (ImageView) findViewById(R.id.logo_point);
        Intent intent = getIntent();
        avatarPath = intent.getStringExtra("avatarPath");
        qrCode = intent.getStringExtra("qrCode");
        // Both code images are read from fixed files under ImagePaths.rootPath.
        String leftPath = ImagePaths.rootPath + ImagePaths.leftCodeFile;
        String rightPath = ImagePaths.rootPath + ImagePaths.rightCodeFile;
        leftBitmap = BitmapFactory.decodeFile(leftPath);
        rightBitmap = BitmapFactory.decodeFile(rightPath);

        Intent cardIntent = new Intent(WorkCardActivity.this, InsuranceApplyCodeSuccessActivity1.class);
        Bitmap bitmap = createWorkCard();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encoded as WEBP at quality 100 into bytes sent under "bitmap", with the credit code
        // under "code".
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, baos);
        cardIntent.putExtra("bitmap", baos.toByteArray());
        cardIntent.putExtra("code", qrCode);

        startActivity(cardIntent);
        removeFromStack();
    }

    @Override
    protected void onDestroy() {
        // The null checks cover files that failed to decode and an avatar that was never set.
        if (leftBitmap != null) leftBitmap.recycle();
        if (rightBitmap != null) rightBitmap.recycle();
        if (avatarBitmap != null)avatarBitmap.recycle();
        super.onDestroy();
    }
}
