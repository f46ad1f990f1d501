/*
 * Fetches the user's invitation code from "v1/suggest/getInvitationCode" once on creation, parses
 * it into referCode, and shows it. Copy and share each send shareText with the code appended, and
 * do nothing until the request has succeeded. The first copy lazily creates a clipboard manager
 * and a change listener that shows a toast. onDestroy removes that listener if it was created.
 */
package com.gardarex.employer.content.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.bean.ReferCode;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceApplyCodeSuccessActivity extends ThemeActivity {


    private ImageView backButton;
    private TextView copyButton;
    private TextView shareButton;
    private TextView titleView;
    private TextView contentView;
    private TextView shareContentView;
    private TextView codeView;
    /**
     * Stays null until a 200 response is parsed. Copy and share check it before use.
     */
    private ReferCode referCode;
    /**
     * The code is appended straight after the final word, with no separator.
     */
    private String shareText = "到好帮手上家政责任险，好处多，赶紧来上,在好帮手上家政责任险需要激活保险业务，我的邀请码是";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_code_success);
        initViews();
        loadInvitationCode();
    }

    @Override
    protected void onDestroy() {
        // Both fields are set together on the first copy. If nothing was ever copied, there is
        // nothing to remove.
        if (clipboardManager != null && clipChangedListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangedListener);
        }
        super.onDestroy();
    }

    @Override
    public void onViewClick(int id) {
        switch (id) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.copyToClipboard:
                // the code is only known once the request has returned
                if (referCode != null) {
                    copyToClipboard(shareText + referCode.getRefercode());
                }
                break;
            case R.id.share:
                if (referCode != null) {
                    // Wraps a plain-text ACTION_SEND in a chooser titled "分享", so the user picks
                    // the receiving app.
                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, shareText + referCode.getRefercode()), "分享"));
                }
                break;
        }
    }

    /**
     * Must run after setContentView because it looks up the ids of that layout. The code and
     * content views get this as their click listener, but onViewClick has no case for their ids.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.imgv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        codeView = (TextView) findViewById(R.id.code);
        contentView = (TextView) findViewById(R.id.content);
        shareContentView = (TextView) findViewById(R.id.share_content);
        copyButton = (TextView) findViewById(R.id.copyToClipboard);
        shareButton = (TextView) findViewById(R.id.share);

        titleView.setText("邀请老板来投保");
        backButton.setOnClickListener(this);
        codeView.setOnClickListener(this);
        contentView.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        contentView.setText(R.string.apply_code);
        shareContentView.setText(shareText);
    }

    private void loadInvitationCode() {
        ApiClient.getQueryWithTicketDialog("v1/suggest/getInvitationCode", this, null, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                // Errors are left entirely to the base callback. referCode stays null and the
                // buttons stay inert.
                super.requestError(volleyError);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) throws JSONException {
                Log.e("邀请码获取成功", baseResultVo.resultData);
                // Any other resultCode leaves referCode null and the code view unchanged.
                if (baseResultVo.resultCode == 200) {
                    JSONObject resultObject = new JSONObject(baseResultVo.resultData);
                    // getString returns the "referee" value as text, including when it is a nested
                    // object. Gson then parses that text into a ReferCode. A missing key throws
                    // JSONException out of requestSuccess.
                    referCode = new Gson().fromJson(resultObject.getString("referee"), new TypeToken<ReferCode>() {
                    }.getType());
                    codeView.setText(referCode.getRefercode());
                }
            }
        }, null);
    }

    private ClipboardManager clipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener clipChangedListener;

    public void copyToClipboard(String text) {
        // The manager and listener are created only on the first copy. Repeated copies reuse them,
        // so only one listener is ever registered.
        if (clipboardManager == null) {
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

            clipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
                @Override
                public void onPrimaryClipChanged() {
                    // Fires on any change of the primary clip while registered, not only on this
                    // activity's own copies.
                    ToastUtil.getInstance().show("已成功复制到剪贴板");
                }
            };
            clipboardManager.addPrimaryClipChangedListener(clipChangedListener);
        }
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
