/*
 * Lets an employer view and edit one worker's basic profile (avatar, sex, age, education, place,
 * work years and remark) in a single inflated layout. The constructor needs an Activity as its
 * context. It builds both option pickers, then inflates the views and fills them from the bean.
 * Tapping the avatar makes an upload file name and opens the photo popup; the host must forward
 * onActivityResult so the chosen file is uploaded under that name. saveJobberData checks sex with
 * isEmpty, maps the education text back to its id and posts the form, and both requests set the
 * public personalInfoChange flag on a 200 result.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.camera.PhotoChoicePopup;
import com.gardarex.employer.content.bean.JobberInfoBean;
import com.gardarex.employer.content.bean.PickerviewBean;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.utils.image.ImagePicker;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 雇主端员工基本信息修改
 */

public class CompanyJobberInfoWidget extends LinearLayout {

    /**
     * Title-bar views from the inflated layout; of these, only tv_title gets text in this class.
     */
    private TextView tv_line, tv_title, tv_right, tv_more;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Sex picker, backed by sexBean.
     */
    private OptionsPickerView pvCustomOptions;

    /**
     * Education picker, backed by educationBean.
     */
    private OptionsPickerView pvNoLinkOptions;

    /**
     * 图片选择
     */
    private ImagePicker photoSelectUtils;

    /**
     * Set to the bean behind the row the user confirms in the matching picker.
     */
    private PickerviewBean currentSexBean, currentEducationBean;

    //七牛上传的图片名称
    private String upFileName;

    //头像控件
    private CircleImageView img_myAvatar;

    private EditText tv_age;

    private TextView tv_education, tv_name;

    private EditText tv_place, tv_work_year, tv_remark;

    private TextView tv_sex;

    /**
     * Source of the initial field values. A successful avatar upload writes the new file name into
     * its picUrl, which onActivityResult checks on the next pick.
     */
    private JobberInfoBean.EmpInfoBean bean;

    /**
     * Worker id, sent as userId and jobberUserId and also built into the upload file name.
     */
    private int jobberID;

    /**
     * Set to true after a successful avatar upload or info save. Nothing in this class sets it
     * back to false, so a caller can read it to learn that data changed.
     */
    public boolean personalInfoChange;

    /**
     * context must be an Activity, because it is cast for the photo popup and in the avatar click;
     * any other Context throws ClassCastException.
     */
    public CompanyJobberInfoWidget(Context context, JobberInfoBean.EmpInfoBean bean, int jobberID) {
        super(context);
        this.context = context;
        this.bean = bean;
        this.jobberID = jobberID;
        inflater = LayoutInflater.from(context);
        photoSelectUtils = new ImagePicker();
        popWindow = new PhotoChoicePopup((Activity) context, photoSelectUtils);

        //初始化-选项选择器
        initCustomOptionPicker();
        // Runs after initCustomOptionPicker, the method that fills educationBean with the list
        // this picker is given.
        initEducationPickerView();

        // init must come before setData, which writes into the views that init looks up.
        init();
        setData();
    }

    private void init() {
        // Inflated with no parent, then attached by addView at the end of init, so this layout is
        // the widget's child.
        View widgetView = inflater.inflate(R.layout.witget_company_jobber_info, null);
        tv_line = (TextView) widgetView.findViewById(R.id.tv_line);
        tv_title = (TextView) widgetView.findViewById(R.id.tv_title);
        tv_right = (TextView) widgetView.findViewById(R.id.tv_right);

        tv_more = (TextView) widgetView.findViewById(R.id.tv_more);
        img_myAvatar = (CircleImageView) widgetView.findViewById(R.id.img_myAvatar);
        tv_name = (TextView) widgetView.findViewById(R.id.tv_name);
        tv_sex = (TextView) widgetView.findViewById(R.id.tv_sex);
        tv_age = (EditText) widgetView.findViewById(R.id.tv_age);
        tv_education = (TextView) widgetView.findViewById(R.id.tv_education);
        tv_place = (EditText) widgetView.findViewById(R.id.tv_place);
        tv_work_year = (EditText) widgetView.findViewById(R.id.tv_work_year);
        tv_remark = (EditText) widgetView.findViewById(R.id.tv_remark);

        //员工头像选择响应
        img_myAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new name is made on each tap from type code 008, 0 and the worker id.
                // savePhotoData sends it as fileName, so the tap must come before the upload.
                upFileName = UtilsTools.createQiNiuPhotoName("008", 0, jobberID);
                popWindow.setSelectedPosition(200);
                // Opens or closes the photo popup, anchored to the decor view of the activity
                // window.
                popWindow.toggle(((Activity) context).getWindow().getDecorView());
            }
        });

        //选择性别
        tv_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvCustomOptions.show();
            }
        });

        //选择学历
        tv_education.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvNoLinkOptions.show();
            }
        });

        addView(widgetView);
    }

    /*****************************************性别选择工具**************************************/
    private List<PickerviewBean> sexBean = new ArrayList<>();

    /**
     * Sex labels; their positions give ids 1 and 2.
     */
    String sexs[] = new String[]{"男", "女"};

    /**
     * Education labels; each id equals its index, so 本科 gets id 6.
     */
    String[] edtcations = new String[]{"无学历", "小学", "初中", "高中", "中专", "大专", "本科", "硕士", "博士"};

    //没有联动效果
    private void initCustomOptionPicker() {
        //同时填充性别和学历的选项数据
        for (int i = 0; i < edtcations.length; i++) {
            // The sex list is filled only on the first two passes. Trace: i = 0 adds 男 with id 1
            // and 无学历 with id 0; i = 1 adds 女 with id 2 and 小学 with id 1; later passes add
            // education entries only.
            if (i < 2) {
                PickerviewBean pBean = new PickerviewBean();
                pBean.setId(i + 1);
                pBean.setName(sexs[i]);
                sexBean.add(pBean);
            }
            PickerviewBean pBean = new PickerviewBean();
            pBean.setId(i);
            pBean.setName(edtcations[i]);
            // educationBean is declared further down, but its initializer has already run, since
            // field initializers run before the constructor body.
            educationBean.add(pBean);
        }

        /************************************ 条件选择器初始化 ************************************/
        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String options1Text = sexBean.get(options1).getName();
                tv_sex.setText(options1Text);
                currentSexBean = sexBean.get(options1);
            }
        }).setLayoutRes(R.layout.dialog_pickerview_wheel_jobber_info, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // Both buttons come from the custom layout. Finish confirms the choice; close
                // dismisses without touching tv_sex.
                final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tv_close = (TextView) v.findViewById(R.id.tv_close);
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current wheel position to the select listener given
                        // to the builder, which then updates tv_sex and currentSexBean.
                        pvCustomOptions.returnData();
                        pvCustomOptions.dismiss();
                    }
                });
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvCustomOptions.dismiss();
                    }
                });
            }
        }).build();
        pvCustomOptions.setPicker(sexBean);
    }

    private List<PickerviewBean> educationBean = new ArrayList<>();

    //没有联动效果
    private void initEducationPickerView() {
        pvNoLinkOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String options1Text = educationBean.get(options1).getName();
                tv_education.setText(options1Text);
                currentEducationBean = educationBean.get(options1);
            }
        }).setLayoutRes(R.layout.dialog_pickerview_wheel_jobber_info, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tv_close = (TextView) v.findViewById(R.id.tv_close);
                tv_finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirms through the select listener above, which updates tv_education
                        // and currentEducationBean.
                        pvNoLinkOptions.returnData();
                        pvNoLinkOptions.dismiss();
                    }
                });
                tv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pvNoLinkOptions.dismiss();
                    }
                });
            }
        }).build();

        pvNoLinkOptions.setPicker(educationBean);
    }

    /**************************************图片选择工具**************************************/

    //图片选择工具
    private PhotoChoicePopup popWindow;

    //保存图片信息
    private void savePhotoData(int type, File file) {
        // This loading dialog is dismissed in both the success and the error callback.
        final android.app.Dialog dialogFactory = LoadingDialogUtil.showLoadingDialog(context);
        // Multipart form: a fixed flag of 1, the worker id, the name made on the avatar tap, file
        // type 008 to match that name, and the image under picMap.
        MultipartBuilder body = new MultipartBuilder();
        body.addText("flag", 1 + "");
        body.addText("userId", jobberID + "");
        body.addText("fileName", upFileName);
        body.addText("fileType", "008");
        body.addFile("picMap", file);
        ApiClient.postEntity("/v1/pic/picOperation", this, body, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                dialogFactory.dismiss();
                // Only resultCode 200 counts as success; any other code just shows the server
                // message.
                if (baseResultVo.resultCode == 200) {
                    personalInfoChange = true;

                    ToastUtil.getInstance().show(baseResultVo.resultMessage);
                    // Storing the name in the bean means the next pick in onActivityResult sees an
                    // existing picture and passes type 1.
                    bean.setPicUrl(upFileName);
                    UtilsTools.loadImage_Avatar(context, upFileName, img_myAvatar);

                } else ToastUtil.getInstance().show(baseResultVo.resultMessage);
            }

            @Override
            public void requestError(VolleyError volleyError) {
                // Keeps ApiCallback's own error handling, then closes the loading dialog, which
                // nothing else dismisses.
                super.requestError(volleyError);
                dialogFactory.dismiss();
            }
        });
    }

    private void setData() {
        // Fills every field from the bean once, at construction; nothing in this class reloads the
        // fields after a save.
        tv_title.setText("员工基本信息编辑");
        tv_name.setText(bean.getRealName());
        // Appending an empty string turns age, and career below, into text before setText.
        tv_age.setText(bean.getJOBBER_AGE() + "");
        tv_sex.setText(bean.getSEX1());
        tv_education.setText(bean.getEducation());
        tv_place.setText(bean.getGENERAL_ADDR());
        tv_work_year.setText(bean.getCAREER() + "");
        tv_remark.setText(bean.getCOMPANY_BUSINESS_COMMENT());

        UtilsTools.loadImage_Avatar(context, bean.getPicUrl(), img_myAvatar);
    }

    //判断空字段
    public boolean isEmpty() {
        // Returns true, after a toast, when saving must stop: sex is blank, or it is anything
        // other than exactly 男 or 女. A value from getSEX1 outside those two therefore blocks
        // saving until the user picks from the wheel.
        if (tv_sex.getText().toString().isEmpty()) {
            ToastUtil.getInstance().showLong("性别不能为空");
            return true;
        } else if (!TextUtils.equals("男", tv_sex.getText().toString()) && !TextUtils.equals("女", tv_sex.getText().toString())) {
            ToastUtil.getInstance().showLong("性别输入有问题，请输入“男”或“”女");
            return true;
        }
        return false;
    }

    /**
     * Must be forwarded by the host activity; ImagePicker turns the result into a file and calls
     * back success or error.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoSelectUtils.onResult(context, requestCode, resultCode, data, new ImageFileHelper.ResultCallback() {
            @Override
            public void success(File file) {
                //调用保存图片的照片
                if (bean.getPicUrl() == null || bean.getPicUrl().isEmpty()) {
                    savePhotoData(3, file);
                } else {
                    savePhotoData(1, file);
                }
            }

            @Override
            public void error() {

            }
        });
    }

    //保存员工基本信息
    public void saveJobberData() {
        // Nothing is sent when isEmpty reports a problem. Only sex is checked; the other fields go
        // as typed, trimmed.
        if (!isEmpty()) {
            Map<String, Object> map = new HashMap<>();
            map.put("jobberUserId", jobberID + "");
            map.put("sex", tv_sex.getText().toString().trim());
            map.put("age", tv_age.getText().toString().trim());
            // The education text is mapped back to its id; the names are distinct, so at most one
            // entry matches. For example, 大专 sends 5. With no match, the id of this freshly made
            // bean is sent.
            PickerviewBean pbean = new PickerviewBean();
            for (PickerviewBean bb : educationBean) {
                if (bb.getName().equals(tv_education.getText().toString().trim()))
                    pbean = bb;
            }
            map.put("education", pbean.getId() + "");
            map.put("nationality", tv_place.getText().toString().trim());
            map.put("career", tv_work_year.getText().toString().trim());
            map.put("companyBusinessComment", tv_remark.getText().toString().trim());

            final Dialog dialog = LoadingDialogUtil.showLoadingDialog(context);
            // The same dialog is also passed to the call, and it is dismissed in each callback.
            ApiClient.postWithTicketDialog("v1/jobber/updateUserInfo", context, map, true, new ApiCallback() {
                @Override
                public void requestSuccess(BaseResultVo baseResultVo) {
                    ToastUtil.getInstance().showLong(baseResultVo.resultMessage);
                    // The flag is raised only when resultCode is 200.
                    if (baseResultVo.resultCode == 200) personalInfoChange = true;
                    dialog.dismiss();
                }

                @Override
                public void requestError(VolleyError volleyError) {
                    super.requestError(volleyError);
                    dialog.dismiss();
                }
            }, dialog);
        }
    }

}
