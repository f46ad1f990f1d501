/*
 * Sends the user's feedback text to "v1/userOpinion" with an authenticated PUT. The text is
 * trimmed and must be 5 to 240 characters long before anything is sent. While the request runs a
 * loading dialog is shown. The server's message is always shown as a toast, and the screen is
 * removed only on a 200 result.
 */
package com.gardarex.employer.activity.mycenter;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class SuggestionActivity extends ThemeActivity {
    @ViewInject(R.id.img_suggestion_back)
    private ImageView backView;
    @ViewInject(R.id.tv_suggestion_send)
    private TextView sendView;
    @ViewInject(R.id.edit_center_suggest_for_app)
    private EditText contentEdit;

    /**
     * False by default, but onCreate always sets it to true, so every send from this screen adds
     * the prefix.
     */
    private boolean prefixEnabled = false;

    @Override
    public void onViewClick(int viewID) {
        switch (viewID) {
            case R.id.img_suggestion_back:
                onBackPressed();
                break;
            case R.id.tv_suggestion_send:
                String content = contentEdit.getText().toString().trim();
                // The check uses the trimmed text. For example, "  abcd " becomes "abcd", whose
                // length is 4, so it is rejected.
                if (content == null || content.trim().length() < 5) {
                    ToastUtil.getInstance().show("反馈内容太短，小于5个字符");
                    return;
                }
                // Text longer than 240 characters is rejected, so the accepted range is 5 to 240
                // characters.
                if (content.length() > 240) {
                    ToastUtil.getInstance().show("反馈内容太长，大于200个字符");
                    return;
                }

                final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
                Map<String, String> map = new HashMap<>();
                // The prefix is added after the length checks, so "great app" is sent as "Hgreat
                // app" and a 240-character text goes out as 241.
                map.put("content", prefixEnabled ? "H" + content : content);
                ApiClient.putWithTicket("v1/userOpinion", this, map, true, new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo baseResultVo) {
                        dialog.dismiss();
                        // The server message is shown whatever the result code; only a 200 removes
                        // the screen.
                        ToastUtil.getInstance().show(baseResultVo.resultMessage);
                        if (baseResultVo.resultCode == 200)
                            SuggestionActivity.this.removeFromStack();
                    }
                }, dialog);
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        ViewUtils.inject(this);

        // Both header views report their taps to onViewClick.
        setOnClickListeners(backView, sendView);

        // Set here rather than where the field is declared, so every content sent from this screen
        // carries the "H" prefix.
        prefixEnabled = true;
        contentEdit.setHint("请输入您的意见");
    }
}
