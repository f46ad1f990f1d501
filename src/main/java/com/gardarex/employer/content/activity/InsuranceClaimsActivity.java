/*
 * Lets a user file an insurance claim. It prefills the claimant's name and phone, looked up by
 * jobberUserId, and lets the user pick up to nine media files. On save it sends the pictures and
 * the claim text as two separate multipart posts. The policy number and claimant id both come from
 * the launching intent and go into every request. mSelected holds the chosen URIs; the grid
 * adapter is given this same list, and it grows only in onActivityResult. onCreate must inject and
 * find the views before initData wires the grid and before the claimant lookup fills the inputs.
 */
package com.gardarex.employer.content.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.adapter.ClaimImageAdapter;
import com.gardarex.employer.content.utils.GifSizeFilter;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.ActionCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceClaimsActivity extends ThemeActivity {

    /**
     * Upper limit on selected files. The picker is told how many slots remain, and grid taps are
     * ignored once this many are chosen.
     */
    private static final int MENUS_NUMBER = 9;
    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 100;

    @ViewInject(R.id.imgv_back)
    private ImageView mImageBack;

    @ViewInject(R.id.tv_title)
    private TextView mTextTitle;

    private TextView mTextSave;

    private GridView mGridView;
    private TextView name1;
    private TextView phone1;
    private TextView address1;

    private TextView name2;
    private TextView phone2;
    private TextView address2;

    private TextView describe;

    private EditText editText1;  //理赔人姓名
    private EditText editText2;  //理赔人电话
    private EditText editText3;

    private EditText editText4;
    private EditText editText5;
    private EditText editText6;

    private View editText4View;
    private View editText5View1;
    private View editText6View1;
    private View editText4View2;
    private View editText5View2;
    private View editText6View2;

    private EditText editText7;  //简述

    /**
     * List order is upload order, so it sets the picN numbering in uploadPictures.
     */
    private List<Uri> mSelected = new ArrayList<>();        //选择图片返回的uri
    private ClaimImageAdapter mAdapter;

    private String policyNumber;    //保险单号

    private String jobberUserId;    //理赔人ID

    private void initData() {
        // When the adapter reports an action, it is simply redrawn from its current data.
        mAdapter = new ClaimImageAdapter(this, mSelected, new ActionCallback() {
            @Override
            public void onAction() {
                mAdapter.notifyDataSetChanged();
            }
        });
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once nine files are chosen, every tap on the grid is ignored.
                if (MENUS_NUMBER == mSelected.size())
                    return;
                // Only the cell one past the last selected file opens the picker; taps on existing
                // files do nothing here. For example, with 4 chosen, position 4 opens it with
                // maxSelectable 9 - 4 = 5, so the total can reach 9 but not go past it.
                if (position == mSelected.size()) {
                    Matisse.from(InsuranceClaimsActivity.this)
                            .choose(MimeType.allOf())
                            .countable(true)
                            .maxSelectable(MENUS_NUMBER - mSelected.size())
                            .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                            .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                            .restrictOrientation(-1)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .forResult(REQUEST_CODE_CHOOSE);
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        mGridView = (GridView) findViewById(R.id.gridView);
        mTextSave = (TextView) findViewById(R.id.text_save);
        name1 = (TextView) findViewById(R.id.name1);
        phone1 = (TextView) findViewById(R.id.phone1);
        address1 = (TextView) findViewById(R.id.address1);
        name2 = (TextView) findViewById(R.id.name2);
        phone2 = (TextView) findViewById(R.id.phone2);
        address2 = (TextView) findViewById(R.id.address2);
        describe = (TextView) findViewById(R.id.describe);

        editText1 = (EditText) findViewById(R.id.edit_text1);
        editText2 = (EditText) findViewById(R.id.edit_text2);
        editText3 = (EditText) findViewById(R.id.edit_text3);
        editText4 = (EditText) findViewById(R.id.edit_text4);
        editText5 = (EditText) findViewById(R.id.edit_text5);
        editText6 = (EditText) findViewById(R.id.edit_text6);
        editText4View = findViewById(R.id.edit_text4);
        editText5View1 = findViewById(R.id.edit_text5);
        editText6View1 = findViewById(R.id.edit_text6);
        editText4View2 = findViewById(R.id.edit_text4);
        editText5View2 = findViewById(R.id.edit_text5);
        editText6View2 = findViewById(R.id.edit_text6);
        editText7 = (EditText) findViewById(R.id.edit_text7);
        // The second contact group and its inputs start hidden.
        hindOthers();
    }


    /**
     * 隐藏第二组信息及其输入框
     */
    private void hindOthers() {
        name2.setVisibility(View.GONE);
        phone2.setVisibility(View.GONE);
        address2.setVisibility(View.GONE);

        editText4.setVisibility(View.GONE);
        editText5.setVisibility(View.GONE);
        editText6.setVisibility(View.GONE);

        editText4View2.setVisibility(View.GONE);
        editText5View2.setVisibility(View.GONE);
        editText6View2.setVisibility(View.GONE);

    }

    /**
     * 根据理赔人id初始化理赔人信息
     */
    private void initData_jobber() {
        Map<String, String> params = new HashMap<>();
        // If the intent carried no jobberUserId, null is put into the map as is.
        params.put("jobberUserId", jobberUserId);
        ApiClient.getQueryDialog("v1/insurance/findJobberById", InsuranceClaimsActivity.this, params, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError volleyError) {
                        super.requestError(volleyError);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo baseResultVo) {
                        Log.e("理赔数据获取成功", baseResultVo.resultData);

                        // On success the name and phone inputs are prefilled. A missing key is
                        // only printed, and if only the phone is missing the name has already been
                        // set.
                        try {
                            JSONObject jsonObject = new JSONObject(baseResultVo.resultData);
                            editText1.setText(jsonObject.getString("jobberName"));
                            editText2.setText(jsonObject.getString("jobberPhone"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, null
        );


    }

    /**
     * 提交理赔信息
     */
    private void sumbitInsuranceClaimsInfo() {

        MultipartBuilder builder = new MultipartBuilder();
        builder.addText("insuranceOrderNumber", policyNumber);
        // Name and phone are joined with a comma; for example, name "A" and phone "123" give
        // "A,123".
        String jobberinfoNamePhone = this.editText1.getText().toString().trim() + "," + this.editText2.getText().toString().trim();
        builder.addText("jobberinfo", jobberinfoNamePhone);
        // This value is taken from the address input.
        builder.addText("currentaddress", this.editText3.getText().toString().trim());
        // The same claimant id is sent as both the submitter and the beneficiary.
        builder.addText("submituserid", jobberUserId);
        builder.addText("beneficiaryid", jobberUserId);
        builder.addText("progressSummary", editText7.getText().toString().trim());
        ApiClient.postEntity("v1/insurance/insurancePolicyOnly", InsuranceClaimsActivity.this, builder, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {

            }
        });
    }


    /**
     * 获取图片路径（将uri路径转换为文件路径）
     *
     * @param uri 图片的uri
     * @return 文件路径，无法获取时为null
     */
    public String getPathFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        // Resolves a file path by scheme. With no scheme or a file scheme it uses the URI path.
        // With a content scheme it reads the DATA column from the first row of a MediaStore query.
        // Any other scheme, a null or empty cursor, or a missing column leaves null.
        String scheme = uri.getScheme();
        String data = null;

        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }

        return data;
    }

    /**
     * 调用接口提交照片
     */
    public void uploadPictures() {
        MultipartBuilder builder = new MultipartBuilder();
        builder.addText("insuranceOrderNumber", policyNumber);
        // Each entry maps one part name to its file name; the list is sent as JSON after the loop.
        List<Map<String, String>> picInfoList = new ArrayList<>();
        for (int i = 0; i < mSelected.size(); i++) {
            Map<String, String> listMap = new HashMap<>();
            String picPath = getPathFromUri(mSelected.get(i));
            // A URI that cannot be resolved is skipped, so fewer file parts than selections may be
            // sent.
            if (picPath == null) {
                continue;
            }
            File picFile = new File(picPath);
            // Parts are numbered by how many have been added so far, not by i, so the names stay
            // contiguous. With three URIs where the second fails, the parts are pic0 and pic1.
            String part = "pic" + picInfoList.size();
            listMap.put(part, picFile.getName());
            builder.addFile(part, picFile);
            picInfoList.add(listMap);
        }

        // Each picture goes out as a file part "picN"; picInfo lists the part names with their file names.
        builder.addText("picInfo", new Gson().toJson(picInfoList));
        ApiClient.postEntity("v1/insurance/insurancePolicyPic", InsuranceClaimsActivity.this, builder, false, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                // The server's result message is shown as a toast.
                ToastUtil.getInstance().show(baseResultVo.resultMessage);
            }
        });

    }

    @Override
    public void onViewClick(int id) {
        switch (id) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.text_save:

                // At least one selected file is required before either request is sent.
                if (mSelected.size() == 0){
                    ToastUtil.getInstance().show("请选择至少一张图片");
                }else {
                    // Both posts are started back to back. Neither waits for the other's reply, so
                    // they may finish in either order.
                    uploadPictures();
                    sumbitInsuranceClaimsInfo();
                }


                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results from the picker are handled; a cancelled pick leaves the selection
        // unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> mSelectedTemp = Matisse.obtainResult(data);
            // New picks are appended after the existing ones, and the adapter is handed the
            // updated list.
            mSelected.addAll(mSelectedTemp);
            mAdapter.updateUris(mSelected);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_claims);

        // Fills the @ViewInject fields (back image and title); this must happen before mTextTitle
        // is used below.
        ViewUtils.inject(this);

        mTextTitle.setText("理赔");

        // getStringExtra returns null when the extra is absent; both values are then sent in
        // requests as they are.
        policyNumber = getIntent().getStringExtra("policyNumber");

        jobberUserId = getIntent().getStringExtra("jobberUserId");

        // Must run first, since initData uses mGridView and the claimant lookup fills editText1
        // and editText2.
        initView();
        initData();
        // Registers the back and save views, whose ids are handled in onViewClick.
        setOnClickListeners(mImageBack, mTextSave);

        initData_jobber();

    }
}
