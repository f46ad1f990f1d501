/*
 * Lets the user add, replace or delete up to three banner pictures and keeps three image slots in
 * step with the server. A tap on a slot records the slot index and a target file name. An empty
 * slot opens the photo popup for an add, while a filled slot opens a dialog offering replace or
 * delete. A picked image reaches savePhotoData through onActivityResult, which the host activity
 * must forward. Deletes call it directly. savePhotoData posts one multipart request and, on a 200
 * result, updates the banners list and the slot views.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.camera.PhotoChoicePopup;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.dialog.TDialog;
import com.gardarex.employer.content.utils.dialog.listener.DialogViewClickListener;
import com.gardarex.employer.content.utils.dialog.base.DialogViewHolder;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.utils.image.ImagePicker;
import com.gardarex.employer.util.UtilsTools;

import java.io.File;
import java.util.List;

/**
 * 编辑公司的相关信息
 */
public class CompanyEditBannerWidget extends LinearLayout implements View.OnClickListener {
    private Context context;
    public LayoutInflater inflater;
    public TextView tv_line;
    public TextView tv_title;
    /**
     * Slot index 0 to 2 of the last tapped banner. savePhotoData and its response callback read it
     * after the picker returns, so it has to stay unchanged until then.
     */
    private int position;
    /**
     * Operation sent as the flag field: 3 adds to an empty slot, 1 replaces and 2 deletes. It is
     * set before each request path starts and read again in the response callback.
     */
    private int editType = 1;
    private String title;
    private List<PicBean> banners;
    private FragmentManager fragmentManager;
    private PhotoChoicePopup popWindow;
    private String photoType;
    FrameLayout rl_banner1, rl_banner2, rl_banner3;
    private ImageView img_banner1, img_banner2, img_banner3;
    private RelativeLayout rl_img1, rl_img2, rl_img3;
    private ImageView[] imageViews = new ImageView[3];
    private RelativeLayout[] relativeLayouts = new RelativeLayout[3];
    /**
     * Ids passed as varargs. Element [0] is sent as picComId, so at least one id is required, and
     * the whole array goes to createQiNiuPhotoName.
     */
    private int[] companyOrJobberId;
    /**
     * Name for the next upload, built in switchWay. Its second "_"-separated piece is sent as
     * fileType, and after an add or replace it becomes a banner URL whose third piece must be the
     * 1-based slot number.
     */
    private String currentUpFileName;
    private ImagePicker photoSelectUtils;
    /**
     * This flag and isBannerIsChange are only ever set to true in this class, after any successful
     * operation, and callers can read them to tell whether banners changed.
     */
    public boolean bannerIsChange;

    public boolean isBannerIsChange;

    public CompanyEditBannerWidget(FragmentManager fragmentManager, Context context, String title, List<PicBean> banners, String photoType, int... companyOrJobberId) {
        super(context);
        this.fragmentManager = fragmentManager;
        this.companyOrJobberId = companyOrJobberId;
        this.context = context;
        this.banners = banners;
        this.title = title;
        this.photoType = photoType;
        inflater = LayoutInflater.from(context);
        photoSelectUtils = new ImagePicker();
        // The context is cast to Activity here and in several other places, so the widget must be
        // built with an Activity.
        popWindow = new PhotoChoicePopup((Activity) context, photoSelectUtils);
        init();
        tv_title.setText(title);
    }

    private void init() {
        View view = inflater.inflate(R.layout.witget_company_edit_banner, null);
        tv_line = (TextView) view.findViewById(R.id.tv_line);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        rl_banner1 = (FrameLayout) view.findViewById(R.id.rl_banner1);
        rl_banner2 = (FrameLayout) view.findViewById(R.id.rl_banner2);
        rl_banner3 = (FrameLayout) view.findViewById(R.id.rl_banner3);
        img_banner1 = (ImageView) view.findViewById(R.id.banner1);
        img_banner2 = (ImageView) view.findViewById(R.id.banner2);
        img_banner3 = (ImageView) view.findViewById(R.id.banner3);
        rl_img1 = (RelativeLayout) view.findViewById(R.id.rl_img1);
        rl_img2 = (RelativeLayout) view.findViewById(R.id.rl_img2);
        rl_img3 = (RelativeLayout) view.findViewById(R.id.rl_img3);
        rl_banner1.setOnClickListener(this);
        rl_banner2.setOnClickListener(this);
        rl_banner3.setOnClickListener(this);
        // Three slots share the screen width minus what dp2px returns for 40, and each slot's
        // height is 2/3 of its width. For example, 1080 px minus 120 px gives 320 x 213 after
        // integer division.
        int widthPixels = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 40)) / 3;
        int heightPixels = widthPixels * 2 / 3;
        FrameLayout.LayoutParams params_image = new FrameLayout.LayoutParams(widthPixels, heightPixels);
        img_banner1.setLayoutParams(params_image);
        rl_img1.setLayoutParams(params_image);
        img_banner3.setLayoutParams(params_image);
        rl_img3.setLayoutParams(params_image);
        img_banner2.setLayoutParams(params_image);
        rl_img2.setLayoutParams(params_image);
        imageViews[0] = img_banner1;
        imageViews[1] = img_banner2;
        imageViews[2] = img_banner3;
        relativeLayouts[0] = rl_img1;
        relativeLayouts[1] = rl_img2;
        relativeLayouts[2] = rl_img3;
        // Shows the pictures already in banners before the view is attached. Slots without a
        // picture are left as inflated.
        setViewState();
        addView(view);
    }


    private void savePhotoData(File file) {
        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(context);
        MultipartBuilder builder = new MultipartBuilder();
        // Fields depend on editType. An add sends the new name, its type and the file. A replace
        // also sends oldName, the picture now in the same slot. A delete sends only that slot's
        // current picture name as fileName and no file.
        builder.addText("flag", String.valueOf(editType));
        builder.addText("picComId", String.valueOf(companyOrJobberId[0]));
        if (editType == 3) {
            builder.addText("fileName", currentUpFileName);
            builder.addText("fileType", currentUpFileName.split("_")[1]);
            builder.addFile("picMap", file);

        }
        if (editType == 1) {
            builder.addText("fileName", currentUpFileName);
            builder.addText("fileType", currentUpFileName.split("_")[1]);
            String fileName = "";
            // Finds the banner whose third "_" piece, read as a 1-based slot, equals the field
            // position (for example, a piece of "2" matches position 1). The local position
            // shadows the field, hence this.position. With no match, oldName is sent empty.
            for (int i = 0; i < banners.size(); i++) {
                String picUrl = banners.get(i).getPicUrl();
                int position = Integer.valueOf(picUrl.split("_")[2]);
                if (position - 1 == this.position)
                    fileName = picUrl;
            }
            builder.addText("oldName", fileName);
            builder.addFile("picMap", file);
        }
        if (editType == 2) {
            // Same slot lookup as for a replace. With no match, the delete goes out with an empty
            // fileName.
            String fileName = "";
            for (int i = 0; i < banners.size(); i++) {
                String picUrl = banners.get(i).getPicUrl();
                int position = Integer.valueOf(picUrl.split("_")[2]);
                if (position - 1 == this.position)
                    fileName = picUrl;
            }
            builder.addText("fileName", fileName);
        }
        // The request is tagged with this widget. The loading dialog is closed on both the error
        // and the success path.
        ApiClient.postEntity("/v1/pic/picOperation", this, builder, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                loadingDialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                loadingDialog.dismiss();
                // Only code 200 changes local state. Any other code just shows the server's
                // message.
                if (resultVo.resultCode == 200) {
                    isBannerIsChange = true;
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                    bannerIsChange = true;
                    // Delete: drop the matching bean, hide the slot's image and show its
                    // placeholder, then return so the image reload below is skipped.
                    if (editType == 2) {
                        for (int i = 0; i < banners.size(); i++) {
                            String picUrl = banners.get(i).getPicUrl();
                            int position = Integer.valueOf(picUrl.split("_")[2]);
                            if (position - 1 == CompanyEditBannerWidget.this.position) {
                                banners.remove(banners.get(i));
                                imageViews[CompanyEditBannerWidget.this.position].setVisibility(GONE);
                                relativeLayouts[CompanyEditBannerWidget.this.position].setVisibility(VISIBLE);
                                return;
                            }
                        }
                    }

                    if (editType == 3 || editType == 1) {
                        if (editType == 1) {
                            for (int i = 0; i < banners.size(); i++) {
                                String picUrl = banners.get(i).getPicUrl();
                                int position = Integer.valueOf(picUrl.split("_")[2]);
                                if (position - 1 == CompanyEditBannerWidget.this.position) {
                                    // Replace: the slot's bean now holds the new name, and
                                    // setViewState reloads every slot from banners.
                                    banners.get(i).setPicUrl(currentUpFileName);
                                    setViewState();
                                }
                            }
                        }
                        if (editType == 3) {
                            // Add: a new bean with the new name is appended, so setViewState finds
                            // its slot from the name's third piece and reveals the image there.
                            PicBean info = new PicBean();
                            info.setPicUrl(currentUpFileName);
                            banners.add(info);
                            setViewState();

                        }
                        // Loads the new picture once more, straight into the image view of the
                        // tapped slot.
                        switch (position) {
                            case 0:
                                String urishort = currentUpFileName;
                                UtilsTools.getQiNiu_Photo(context, urishort, img_banner1);
                                break;
                            case 1:
                                String urishort1 = currentUpFileName;
                                UtilsTools.getQiNiu_Photo(context, urishort1, img_banner2);
                                break;
                            case 2:
                                String urishort2 = currentUpFileName;
                                UtilsTools.getQiNiu_Photo(context, urishort2, img_banner3);
                                break;
                        }
                    }
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        });
    }

    /**
     * Maps each banner to a slot by the third "_" piece of its URL: 1, 2 or 3, with other values
     * ignored. It only reveals images and hides placeholders, while the delete callback does the
     * reverse. A URL with fewer than three pieces, or a non-numeric third piece, throws.
     */
    private void setViewState() {
        for (int i = 0; i < banners.size(); i++) {
            String uriShort = banners.get(i).getPicUrl();
            int position = Integer.valueOf(uriShort.split("_")[2]);
            switch (position) {
                case 1:
                    if (img_banner1.getVisibility() == GONE) {
                        img_banner1.setVisibility(VISIBLE);
                        rl_img1.setVisibility(GONE);
                    }
                    UtilsTools.getQiNiu_Photo(context, uriShort, img_banner1);
                    break;
                case 2:
                    if (img_banner2.getVisibility() == GONE) {
                        img_banner2.setVisibility(VISIBLE);
                        rl_img2.setVisibility(GONE);
                    }
                    UtilsTools.getQiNiu_Photo(context, uriShort, img_banner2);
                    break;
                case 3:
                    if (img_banner3.getVisibility() == GONE) {
                        img_banner3.setVisibility(VISIBLE);
                        rl_img3.setVisibility(GONE);
                    }
                    UtilsTools.getQiNiu_Photo(context, uriShort, img_banner3);
                    break;
            }
        }
    }


    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // ImagePicker receives the request and result codes with the data. On success the file
        // goes to savePhotoData under the editType set before picking. The error callback does
        // nothing.
        photoSelectUtils.onResult(context, requestCode, resultCode, data, new ImageFileHelper.ResultCallback() {
            @Override
            public void error() {

            }

            @Override
            public void success(File imagePath) {
                savePhotoData(imagePath);
            }
        });
    }

    private void switchWay(int position) {
        // Built before branching, so both an add and a replace upload under this slot's name.
        currentUpFileName = UtilsTools.createQiNiuPhotoName(photoType, position, companyOrJobberId);
        // A visible placeholder means the slot is empty, so the tap starts an add. Otherwise the
        // replace/delete dialog opens.
        if (relativeLayouts[position].getVisibility() == VISIBLE) {
            editType = 3;
            // 300 is the same value pickImage receives on the replace path.
            popWindow.setSelectedPosition(300);
            popWindow.toggle(((Activity) context).getWindow().getDecorView());
        } else {
            showDialog();
        }
    }

    @Override
    public void onClick(View view) {
        // Each of the three banner frames maps to its slot index. Any other id leaves position as
        // it was.
        switch (view.getId()) {
            case R.id.rl_banner1:
                position = 0;

                break;
            case R.id.rl_banner2:
                position = 1;
                break;
            case R.id.rl_banner3:
                position = 2;
                break;
        }
        switchWay(position);
    }

    public void showDialog() {
        new TDialog.Builder(fragmentManager)
                .setLayoutRes(R.layout.dialog_edit_delete_img)
                .setCancelable(true)
                .setOutsideCancel(true)
                .setDimEnabled(false)
                .setWidthScale((Activity) context, 0.8f)
                .setMargin(16)
                .setClickIds(new int[]{R.id.tv_change_img, R.id.tv_delete_img})
                .setViewClickListener(new DialogViewClickListener() {
                    @Override
                    public void onViewClick(DialogViewHolder holder, View view, TDialog tDialog) {
                        switch (view.getId()) {
                            case R.id.tv_change_img:
                                // editType stays 1 until the picked image comes back through
                                // onActivityResult.
                                editType = 1;
                                photoSelectUtils.pickImage((Activity) context, 300);
                                break;
                            case R.id.tv_delete_img:
                                // A delete needs no file, so the request is sent at once with
                                // null.
                                editType = 2;
                                savePhotoData(null);
                                break;
                        }
                        // The dialog closes after either choice.
                        tDialog.dismiss();
                    }
                })
                .create().show();
    }
}
