/*
 * Shows an order-rating dialog over the adapter's fragment and sends the rating to the server.
 * showDialog must run first, because it builds the dialog, loads the layout and binds the views
 * and click handler that onClick and saveComment later read. Submitting sends a score, text and
 * order id through ApiClient.putWithTicket to v1/comment. On result code 200 the dialog closes and
 * the fragment schedules a refresh; otherwise the server's message is shown as a toast.
 */
package com.gardarex.employer.content.widgets;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.adapter.order.ReceivedFinishedOrderAdapter;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注释：就用一个对话框写的评论
 */
public class CommentDialog implements View.OnClickListener {
    private TextView txt_return;
    private Button btn_order_submit_comment;
    private RadioGroup rdoGroup_evaluate_employer;
    private EditText edtTxt_order_finished_evaluate;
    private String orderId;
    private Dialog dialog;
    /**
     * Supplies the host fragment, whose activity hosts both dialogs and whose refresh runs after a
     * successful submit.
     */
    private ReceivedFinishedOrderAdapter receivedOrderFinishedAdapter;

    public CommentDialog(ReceivedFinishedOrderAdapter receivedOrderFinishedAdapter, String orderId) {
        this.receivedOrderFinishedAdapter = receivedOrderFinishedAdapter;
        this.orderId = orderId;
    }

    private void saveComment() {
        String score;
        //1.0获取评价内容:打分
        switch (rdoGroup_evaluate_employer.getCheckedRadioButtonId()) {
            case R.id.rdoBtn_order_finished_good_evaluate:
                score = "100";
                break;
            case R.id.rdoBtn_order_finished_common_evaluate:
                score = "50";
                break;
            case R.id.rdoBtn_order_finished_bad_evaluate:
                score ="0";
                break;
            default:
                score = "100";
        }
        //1.1 评价内容 文字信息获取
        String content = edtTxt_order_finished_evaluate.getText().toString();
        //2 封装请求参数
        Map<String,String> params = new HashMap<>();
        params.put("score",score);
        params.put("content",content);
        // The order id from the constructor links the comment to its order.
        params.put("commRelaOrderId",orderId);
        //3 请求数据,
        final Dialog pd = LoadingDialogUtil.showLoadingDialog(receivedOrderFinishedAdapter.fragment.getActivity());
        ApiClient.putWithTicket("v1/comment", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                pd.dismiss();
                // Only code 200 closes the dialog. Any other code keeps it open with the text
                // intact, so the user can submit again after the toast.
                if(baseResultVo.resultCode==200){
                    //4 评价成功后dialog消失,然后数据刷新
                    dialog.dismiss();
                    receivedOrderFinishedAdapter.fragment.scheduleRefresh();
                }else {
                    ToastUtil.getInstance().show(baseResultVo.resultMessage);
                }

            }
        },pd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_return:
                //1.返回
                dialog.dismiss();
                break;
            case R.id.btn_order_submit_comment:
                //2.提交评论
                saveComment();
                break;
        }
    }

    public void showDialog() {
        // A new Dialog is created on each call, so the view fields always point at the latest one.
        dialog = new Dialog(receivedOrderFinishedAdapter.fragment.getActivity(), R.style.dialog_bgTransparent);
        // Touching outside the dialog closes it without submitting.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.jobber_activity_order_evaluate);//加载对话框布局
        // 控件需在dialog显示并加载布局之后初始化
        txt_return = (TextView) dialog.findViewById(R.id.txt_return);
        btn_order_submit_comment = (Button) dialog.findViewById(R.id.btn_order_submit_comment);
        edtTxt_order_finished_evaluate = (EditText) dialog.findViewById(R.id.edtTxt_order_finished_evaluate);
        rdoGroup_evaluate_employer = (RadioGroup) dialog.findViewById(R.id.rdoGroup_evaluate_employer);
        txt_return.setOnClickListener(this);
        btn_order_submit_comment.setOnClickListener(this);
    }
}
