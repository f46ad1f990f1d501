/*
 * Composes a card bitmap 70 by 100 millimetres at the screen's density and hands it to
 * OnCardReadyListener. render decodes the two bottom icons and the avatar, then fits a background
 * to the card width. It places a circled avatar and a logo at the top, the icons with captions at
 * the bottom, and four text rows evenly spaced between them. It then calls the listener once, on
 * the calling thread. The decoded sources stay in fields so recycle can free them afterwards; the
 * card is a separate bitmap and keeps its pixels.
 */
package com.gardarex.employer.content.address;

import android.content.Context;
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
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.utils.image.ImagePaths;
import com.gardarex.employer.global.CityTipData;

import java.lang.ref.WeakReference;

public class WorkCardRenderer {
    /**
     * Held weakly, but render dereferences it at several steps, so the caller must keep the
     * context alive until render returns or a NullPointerException follows.
     */
    private WeakReference<Context> contextRef;
    private OnCardReadyListener listener;
    private DisplayMetrics metrics;
    /**
     * Set by render when a head path is given; it makes the avatar get stretched to the overlay
     * resource's size before circling.
     */
    private boolean hasOverlay=false;
    private boolean hasExtra=false;
    private Bitmap avatar;
    private Bitmap overlay;
    private Bitmap leftIcon;
    private Bitmap rightIcon;


    public interface OnCardReadyListener{
        public void onCardReady(Bitmap bitmap);
    }


    /**
     * Display metrics are read once here and drive every dp, sp and mm conversion in render.
     */
    public WorkCardRenderer(Context context,OnCardReadyListener listener){
        this.contextRef=new WeakReference<>(context);
        this.listener=listener;
        metrics=contextRef.get().getResources().getDisplayMetrics();
    }

    /**
     * Keeps only a disc of diameter min(width, height) in the top-left corner: the disc is painted
     * opaque, then SRC_IN draws the source stretched into that r by r square so only pixels over
     * the disc survive. The output keeps the source's full size with the rest transparent; a 200
     * by 100 source gives r 100 and is squeezed into the left 100 by 100 disc.
     */
    private Bitmap toCircle(Bitmap bitmap){
        int w=bitmap.getWidth();
        int h=bitmap.getHeight();
        int r=w>h?h:w;
        Bitmap output=Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(output);
        Paint paint=new Paint();
        paint.setAntiAlias(true);
        RectF rectF=new RectF(0,0,r,r);
        canvas.drawRoundRect(rectF,(float)(r/2),(float)(r/2),paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap,null,rectF,paint);
        return output;
    }

    /**
     * The result takes the first bitmap's size and config; the first is drawn with alpha 0, so
     * only the second shows, stretched by separate width and height ratios to fill it. A 120 by
     * 120 first and 60 by 80 second scale the second by 2 and 1.5.
     */
    private Bitmap blend(Bitmap head,Bitmap frame){
        int headW=head.getWidth();
        int headH=head.getHeight();
        Bitmap output=Bitmap.createBitmap(headW,headH,head.getConfig());
        Canvas canvas=new Canvas(output);
        float px=(float)headW;
        float py=(float)headH;
        float sx=px/frame.getWidth();
        float sy=py/frame.getHeight();
        Matrix matrix=new Matrix();
        matrix.setScale(sx,sy);
        Paint head_paint=new Paint();
        head_paint.setAlpha(0);
        canvas.drawBitmap(head,0,0,head_paint);
        canvas.drawBitmap(frame,matrix,null);
        return output;
    }

    /**
     * Frees the four decoded sources but leaves the fields set, so they must not be drawn again
     * until render decodes them anew; the card already passed to the listener is unaffected.
     */
    public void recycle(){
        if(leftIcon!=null){
            leftIcon.recycle();
        }
        if(rightIcon!=null){
            rightIcon.recycle();
        }
        if(avatar!=null){
            avatar.recycle();
        }
        if(overlay!=null){
            overlay.recycle();
        }
    }



    /**
     * head_url and contact must not be null, since equals is called on each.
     */
    public void render(String synth,String head_url,String code,String contact){
        leftIcon = BitmapFactory.decodeFile(ImagePaths.rootDir+ImagePaths.leftImageName);
        rightIcon = BitmapFactory.decodeFile(ImagePaths.rootDir+ImagePaths.rightImageName);
        // An empty path uses the bundled avatar resource directly with no blend; otherwise the
        // file is decoded and later stretched to that resource's size.
        if(!head_url.equals("")){
            hasOverlay=true;
            avatar = BitmapFactory.decodeFile(head_url);
            overlay = BitmapFactory.decodeResource(contextRef.get().getResources(), CityTipData.headPicIds[6]);
        }
        else{
            avatar = BitmapFactory.decodeResource(contextRef.get().getResources(), CityTipData.headPicIds[6]);
        }
        int TEXT_SIZE1=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14,metrics));
        int TEXT_SIZE2=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16,metrics));
        int TEXT_SIZE3=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,20,metrics));
        int TEXT_SIZE4=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,25,metrics));
        int MARGIN=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics));
        int MARGIN1=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,metrics));
        int MARGIN2=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,metrics));
        int RADIUS=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,metrics));
        int RECT_ROUND=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,metrics));
        // COMPLEX_UNIT_MM converts with xdpi/25.4 for both sides, so at 320 xdpi the card is about
        // 881 by 1259 pixels after truncation.
        int WIDTH=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,70,metrics));
        int HEIGHT=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,100,metrics));


        Paint paint=new Paint();
        Paint paint1=new Paint();
        paint1.setTextAlign(Paint.Align.CENTER);
        paint1.setColor(ContextCompat.getColor(contextRef.get(), R.color.main_black));
        paint1.setTextSize(TEXT_SIZE4);
        paint1.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
        paint.setAntiAlias(true);




        Bitmap cache = Bitmap.createBitmap(WIDTH,HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cache);
        Bitmap bg = BitmapFactory.decodeResource(contextRef.get().getResources(), R.drawable.work_card_background);
        bg=bg.copy(Bitmap.Config.ARGB_8888,true);
        Bitmap src=bg;
        float length=1.0f;
        Matrix matrix0=new Matrix();
        // The grow branch scales uniformly, the shrink branch only horizontally; both resample
        // from src each time so scales do not compound.
        if(bg.getWidth()<WIDTH){
            // matrix0 is set to the current length on each pass and applied to the decoded
            // background, so each pass tries one 0.1 step more than the last.
            while (bg.getWidth()<WIDTH){
                length=length+0.1f;
                matrix0.setScale(length,length);
                bg= Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),matrix0,true);
            }
        }else if(bg.getWidth()>WIDTH){
            while (bg.getWidth()>WIDTH){
                length=length-0.1f;
                matrix0.setScale(length,1.0f);
                bg= Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),matrix0,true);
            }
        }
        // This steps length back one 0.1 increment and applies that scale to the decoded background.
        if(Float.compare(length,Float.valueOf("1.0"))>0){
            length=length-0.1f;
        }else if(Float.compare(length, Float.valueOf("1.0"))<0){
            length=length+0.1f;
        }else {
            length=1.0f;
        }
        // The uniform scale drawn is the step before the width crossed WIDTH: a 600-pixel
        // background on an 800-pixel card tries about 660, 720, 780, 840 and is drawn at 1.3,
        // about 780 wide; a 1000-pixel one stops at 0.8 and is drawn at 0.9, about 900 wide, so
        // its right edge runs off the card.
        matrix0.setScale(length,length);
        bg= Bitmap.createBitmap(src,0,0,src.getWidth(),src.getHeight(),matrix0,true);
        canvas.drawBitmap(bg,0,0,paint1);

        canvas.drawCircle(WIDTH/2,MARGIN1,RADIUS,paint);
        Bitmap newAvatar;
        if(hasOverlay){
            newAvatar=blend(overlay,avatar);
        }else{
            newAvatar=avatar;
        }
        newAvatar=toCircle(newAvatar);
        Matrix avatarMatrix=new Matrix();
        avatarMatrix.postScale(2,2);
        // The circled avatar is doubled and centred horizontally with its top at MARGIN2; this
        // doubled height later sets where the text rows begin.
        newAvatar= Bitmap.createBitmap(newAvatar,0,0,newAvatar.getWidth(),newAvatar.getHeight(),avatarMatrix,true);
        canvas.drawBitmap(newAvatar,WIDTH/2-newAvatar.getWidth()/2,MARGIN2,paint);
        Matrix matrix=new Matrix();
        matrix.postScale(1.5f,1.5f);
        Bitmap logo = BitmapFactory.decodeResource(contextRef.get().getResources(), R.drawable.work_card_logo);
        logo= Bitmap.createBitmap(logo,0,0,logo.getWidth(),logo.getHeight(),matrix,true);
        // The logo is enlarged by 1.5 and pinned MARGIN1 in from the top-right corner.
        canvas.drawBitmap(logo,WIDTH-logo.getWidth()-MARGIN1,MARGIN1,paint);


        Bitmap icon1=leftIcon;
        Bitmap icon2=rightIcon;
        Matrix m0;
        float a=1;
        // Grows both icons by whole-number factors while the left one is narrower than half the
        // card; the right icon takes the same factor whatever its width. A 100-pixel icon on an
        // 800-pixel card stops at 4 (800 is not less than 800) and, after stepping back, is drawn
        // at 3, 300 wide; an icon already half the card or wider stays at factor 1.
        while (icon1.getWidth()*2<WIDTH){
            m0=new Matrix();
            a=a+1;
            m0.postScale(a,a);
            icon1 = Bitmap.createBitmap(leftIcon,0,0,leftIcon.getWidth(),leftIcon.getHeight(),m0,true);
            icon2 = Bitmap.createBitmap(rightIcon,0,0,rightIcon.getWidth(),rightIcon.getHeight(),m0,true);
        }
        m0=new Matrix();
        if(a>1){
            a=a-1;
        }
        m0.postScale(a,a);
        icon1 = Bitmap.createBitmap(leftIcon,0,0,leftIcon.getWidth(),leftIcon.getHeight(),m0,true);
        icon2 = Bitmap.createBitmap(rightIcon,0,0,rightIcon.getWidth(),rightIcon.getHeight(),m0,true);
        // Icons centre on the quarter and three-quarter lines, their bottoms 3*MARGIN plus two
        // caption heights above the card's bottom, leaving room for the captions drawn next.
        canvas.drawBitmap(icon1,WIDTH/4-icon1.getWidth()/2,HEIGHT-MARGIN*3-TEXT_SIZE1*2-icon1.getHeight(),paint);
        canvas.drawBitmap(icon2,WIDTH/4*3-icon2.getWidth()/2,HEIGHT-MARGIN*3-TEXT_SIZE1*2-icon2.getHeight(),paint);



        paint1.setTextSize(TEXT_SIZE1);
        // Two caption lines sit under each icon on the same quarter lines, with baselines
        // MARGIN+2*TEXT_SIZE1 and TEXT_SIZE1 above the bottom.
        canvas.drawText("扫一扫",WIDTH/4,HEIGHT-MARGIN-TEXT_SIZE1*2,paint1);
        canvas.drawText("启动淘金计划",WIDTH/4,HEIGHT-TEXT_SIZE1,paint1);
        canvas.drawText("扫一扫",WIDTH/4*3,HEIGHT-MARGIN-TEXT_SIZE1*2,paint1);
        canvas.drawText("一键下单，服务有保障",WIDTH/4*3,HEIGHT-TEXT_SIZE1,paint1);

        // The text band runs from MARGIN below the avatar to the top of the icons and is split
        // into four equal rows, each baseline half a row into its slot: with DEFAULT_MARGIN 300
        // and BURDEN 400 the synth, code, company and phone rows sit at 350, 450, 550 and 650.
        int DEFAULT_MARGIN=MARGIN2+MARGIN*1+newAvatar.getHeight();
        int BURDEN=HEIGHT-icon1.getHeight()*1-TEXT_SIZE1*2-MARGIN*3-DEFAULT_MARGIN;
        int DEFAULT_UNIT=BURDEN/4;

        paint1.setTextSize(TEXT_SIZE4);
        paint1.getFontMetrics();
        canvas.drawText(synth,WIDTH/2,DEFAULT_MARGIN+DEFAULT_UNIT/2,paint1);


        String j="信用代码"+":"+code;
        paint1.setTextSize(TEXT_SIZE2);
        canvas.drawText(j,WIDTH/2,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT,paint1);
        Rect r=new Rect();
        paint1.getTextBounds(j,0,j.length(),r);
        int top=r.top;
        int bottom=r.bottom;
        int rw=r.width();
        int rh=r.height();

        // The frame copies paint1's colour in stroke style and extends 2*LINE_MARGIN past the code
        // text on each side and below the baseline, and LINE_MARGIN above the text's measured
        // height.
        Paint paint2=new Paint(paint1);
        paint2.setStyle(Paint.Style.STROKE);
        int LINE_LENGTH=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,15,metrics));
        int LINE_MARGIN=(int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,5,metrics));
        paint2.setStrokeWidth((int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1,metrics)));
        RectF r1= new RectF(WIDTH/2-rw/2-2*LINE_MARGIN,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT-rh-LINE_MARGIN,WIDTH/2+rw/2+2*LINE_MARGIN,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT+2*LINE_MARGIN);
        canvas.drawRoundRect(r1,RECT_ROUND,RECT_ROUND,paint2);




        //corp
        paint1.setTextSize(TEXT_SIZE3);
        paint1.setColor(ContextCompat.getColor(contextRef.get(), R.color.main_black));
        String s="示例服务中心";
        // Names longer than nine characters shift right by LINE_LENGTH per extra character, so 12
        // characters move 3*LINE_LENGTH; the fixed name here is shorter and is centred.
        if(s.length()>9){
            canvas.drawText(s,WIDTH/2+(s.length()-9)*LINE_LENGTH,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT*2,paint1);
        }else{
            canvas.drawText(s,WIDTH/2,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT*2,paint1);
        }
        canvas.drawText("公司：",WIDTH/4-LINE_LENGTH,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT*2,paint1);
        // Each underline sits half the ascent below its baseline, from WIDTH/3-LINE_LENGTH to four
        // fifths of the card width.
        int FONT_HEIGHT=(int)Math.abs(paint1.getFontMetrics().ascent);
        canvas.drawLine(WIDTH/3-LINE_LENGTH,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT*2+FONT_HEIGHT/2,WIDTH-WIDTH/5,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT*2+FONT_HEIGHT/2,paint1);


        String ph;
        // An empty contact falls back to the telephone cached on the application's profile.
        if(contact.equals("")){
            ph= CacheApplication.getInstance().personalInfo.telephone;
        }else {
            ph=contact;
        }
        canvas.drawText(ph,WIDTH/2,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT*3,paint1);
        canvas.drawText("电话：",WIDTH/4-LINE_LENGTH,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT*3,paint1);
        canvas.drawLine(WIDTH/3-LINE_LENGTH,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT*3+FONT_HEIGHT/2,WIDTH-WIDTH/5,DEFAULT_MARGIN+DEFAULT_UNIT/2+DEFAULT_UNIT*3+FONT_HEIGHT/2,paint1);


        // The listener receives the finished card synchronously; the renderer keeps no reference
        // to it.
        listener.onCardReady(cache);
    }
}
