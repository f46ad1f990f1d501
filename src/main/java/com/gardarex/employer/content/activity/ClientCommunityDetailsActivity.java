/*
 * Displays one info-market post, passed in the Intent extra "model", together with its comments,
 * voting, contact and owner actions. onCreate compares the post's userId with the cached user to
 * choose between the owner layout (hide/show, delete, republish, editable text) and the read-only
 * viewer layout. Each network helper sends the post's postId and updates views or the local model
 * only when resultCode is 200. isChanged gathers whether anything was modified. The exit paths
 * return isChange, a type string and the possibly updated model as a RESULT_OK result, so the
 * caller can refresh its list.
 */
package com.gardarex.employer.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.view.MyScrollView;
import com.gardarex.app.view.NoScrollListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.CommunityDetailsMarketModel;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.content.adapter.CommunityDetailsAdapter;
import com.gardarex.employer.content.fragment.dialogfragment.ClientCommunityTipDialogFragment;
import com.gardarex.employer.content.utils.DateUtils2;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.Flow2Layout;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientCommunityDetailsActivity extends BaseConfigActivity {
    @BindView(R.id.img_avatar)
    CircleImageView img_avatar;
    @BindView(R.id.img_isShow)
    TextView img_isShow;
    @BindView(R.id.img_delete)
    TextView img_delete;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_comment_conent)
    TextView tv_comment_conent;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.img_address)
    ImageView img_address;
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.tv_ru_sned)
    TextView tv_ru_sned;//重新发布
    @BindView(R.id.tv_ru_read_num)
    TextView tv_ru_read_num;
    @BindView(R.id.tv_praise_num)
    TextView tv_praise_num;
    @BindView(R.id.tv_tread_num)
    TextView tv_tread_num;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_list_nodata)
    TextView tv_list_nodata;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_phone_type)
    TextView tv_phone_type;//信息联系状态
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.flow2Layout)
    Flow2Layout flow2Layout;//评论标签
    @BindView(R.id.sl_layout)
    MyScrollView sl_layout;
    @BindView(R.id.include_titlebar)
    RelativeLayout include_titlebar;
    @BindView(R.id.listView)
    NoScrollListView listView;
    private CommunityDetailsAdapter commentAdapter;
    /**
     * The single backing list for the adapter; loadComments and sendComment append to it, and its
     * size drives the comment count label.
     */
    private List<CommunityDetailsMarketModel> comments = new ArrayList<>();
    /**
     * The post being shown. Its high, low, content and related values are updated locally after
     * successful actions, and the object is sent back to the caller in every result Intent.
     */
    private ECommunityModel model;
    /**
     * Built on the first contact tap and reused, with fresh arguments on each show.
     */
    private ClientCommunityTipDialogFragment tipDialogFragment;
    String[] labels;
    /**
     * Starts false and is only ever set to true. It tells the back key whether a result must be
     * returned.
     */
    private boolean isChanged;//是否改变

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_details);
        ButterKnife.bind(this);
        // The post must be present in the Intent; its numeric userId is turned into a string to
        // compare with the cached user's id.
        model = (ECommunityModel) getIntent().getSerializableExtra("model");
        if (String.valueOf(model.getUserId()).equals(CacheApplication.getInstance().user.userId)) {//自己发布的
            ll_phone.setVisibility(View.GONE);
            img_isShow.setVisibility(View.VISIBLE);
            img_delete.setVisibility(View.VISIBLE);
            tv_ru_sned.setVisibility(View.VISIBLE);
            // The same getIsOpen value later decides in viewClick whether the toggle sends type 3
            // or type 2.
            if (model.getIsOpen() == 0) {
                img_isShow.setText("隐藏");
            } else {
                img_isShow.setText("显示");
            }
        } else {
            img_address.setVisibility(View.VISIBLE);
            tv_address.setVisibility(View.VISIBLE);
            // All four calls together make the content field read-only for someone who is not the
            // owner.
            edit_content.setEnabled(false);
            edit_content.setFocusable(false);
            edit_content.setFocusableInTouchMode(false);
            edit_content.setClickable(false);
        }
        // The adapter receives the same list instance that later loads append to.
        commentAdapter = new CommunityDetailsAdapter(ClientCommunityDetailsActivity.this, comments);
        listView.setAdapter(commentAdapter);
        initViews();
        initScrollListener();
        loadComments();//获取评论列表
        // Scrolls to the top after the list content is set up.
        sl_layout.smoothScrollTo(0, 0);
    }

    /**
     * ScrollView监听事件
     */
    private void initScrollListener() {
        sl_layout.setScrollChangeListener(new MyScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Any scroll hides the open label panel.
                if (flow2Layout.getVisibility() == View.VISIBLE) {
                    flow2Layout.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        tv_title.setText("评论详情");
        include_titlebar.setBackgroundColor(ContextCompat.getColor(this, R.color.pink));
        tv_ok.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.titile_share));
        //填充数据
        UtilsTools.loadImage_Avatar(ClientCommunityDetailsActivity.this, model.getHeaderPic(), img_avatar);
        tv_name.setText(model.getRealName());
        tv_time.setText(DateUtils2.friendlyTime(model.getPostTime()));
        edit_content.setText(model.getContent());
        tv_address.setText(model.getGeneralAddr());
        // A related value of 1 shows the "contacted" status tag; any other value hides it. The
        // same rule runs again after the contact dialog reports success.
        if (model.getRelated() == 1) {//已经联系过
            tv_phone_type.setVisibility(View.VISIBLE);
        } else {
            tv_phone_type.setVisibility(View.GONE);
        }
        // voteOnPost later parses these texts back into integers, so the labels must hold only the
        // plain numbers.
        tv_praise_num.setText(String.valueOf(model.getHigh()));
        tv_tread_num.setText(String.valueOf(model.getLow()));
        LayoutInflater inflater = LayoutInflater.from(this);
        //动态填充标签
        labels = getResources().getStringArray(R.array.community_derails_label);
        for (final String label : labels) {
            // Inflated with attachToRoot false so it can be given its own margins and added
            // explicitly.
            final TextView labelView = (TextView) inflater.inflate(R.layout.tv_radio_background, flow2Layout, false);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 5dp is converted to pixels for the screen density and used on all four sides of each
            // label.
            int m = DensityUtils.dp2px(this, 5);
            lp.rightMargin = m;
            lp.leftMargin = m;
            lp.topMargin = m;
            lp.bottomMargin = m;
            labelView.setText(label);
            labelView.setLayoutParams(lp);
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tv_comment_conent.setText(labelView.getText());
                }
            });
            flow2Layout.addView(labelView);
        }
    }

    /**
     * 网络请求评论数据
     */
    public void loadComments() {
        Map<String, String> query = new HashMap<String, String>();
        // Only the first page is requested, once from onCreate, and its rows are appended to
        // comments.
        query.put("postId", model.getId());
        query.put("pageNo", "1");
        ApiClient.getQueryWithTicketDialog("v1/infomarket/inforMarketDiscuss", ClientCommunityDetailsActivity.this,
                query, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        if (result.resultCode == 200) {
                            List<CommunityDetailsMarketModel> model = new Gson().fromJson(result.resultData, new TypeToken<List<CommunityDetailsMarketModel>>() {
                            }.getType());
                            // An empty or missing list leaves the adapter untouched, shows "评论0"
                            // and reveals the no-data text.
                            if (model == null || model.size() == 0) {
                                tv_comment_num.setText("评论" + 0);
                                tv_list_nodata.setVisibility(View.VISIBLE);
                                return;
                            }
                            comments.addAll(model);
                            // The count follows the list size; for example, 3 loaded comments give
                            // "评论3".
                            tv_comment_num.setText("评论" + comments.size());
                            commentAdapter.setData(comments);
                        } else {
                            ToastUtil.getInstance().show(result.resultMessage);
                        }
                    }
                }, null);
    }

    /**
     * 好 差评
     */
    public void voteOnPost(final String type) {
        Map<String, String> query = new HashMap<String, String>();
        query.put("postId", model.getId());
        String url = null;
        // Type "1" votes up through clickHighNum; any other value votes down through clickLowNum.
        if (type.equals("1")) {
            url = "v1/infomarket/clickHighNum";
        } else {
            url = "v1/infomarket/clickLowNum";
        }
        ApiClient.postWithTicketDialog(url, ClientCommunityDetailsActivity.this,
                query, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        // The server message is shown for every reply, whether or not it
                        // succeeded.
                        ToastUtil.getInstance().show(result.resultMessage);
                        if (result.resultCode == 200) {
                            if (!isChanged) {//已修改未返回上一页
                                isChanged = true;
                            }
                            if (type.equals("1")) {
                                // The new count is computed on the device from the displayed text
                                // and is not read from the reply; for example, "12" becomes 13 in
                                // both the label and the model.
                                int number = Integer.valueOf(tv_praise_num.getText().toString());
                                number = number + 1;
                                tv_praise_num.setText(String.valueOf(number));
                                model.setHigh(number);
                            } else {
                                int number2 = Integer.valueOf(tv_tread_num.getText().toString());
                                number2 = number2 + 1;
                                tv_tread_num.setText(String.valueOf(number2));
                                model.setLow(number2);
                            }
                        }
                    }
                }, null);
    }

    /**
     * 发送评论
     */
    public void sendComment() {
        Map<String, String> query = new HashMap<String, String>();
        query.put("postId", model.getId());
        // The comment text is whatever label was last tapped.
        query.put("content", tv_comment_conent.getText().toString());
        ApiClient.postWithTicketDialog("v1/infomarket/discuss", ClientCommunityDetailsActivity.this,
                query, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        ToastUtil.getInstance().show(result.resultMessage);
                        if (result.resultCode == 200) {
                            // The reply holds the single new comment, which is appended to the
                            // shared list. The count is then recomputed and the no-data text is
                            // hidden.
                            CommunityDetailsMarketModel mode = new Gson().fromJson(result.resultData, new TypeToken<CommunityDetailsMarketModel>() {
                            }.getType());
                            tv_list_nodata.setVisibility(View.GONE);
                            comments.add(mode);
                            tv_comment_num.setText("评论" + comments.size());
                            commentAdapter.setData(comments);
                        }
                    }
                }, null);
    }

    /**
     * 修改发布信息：（发布时间/内容、评论状态）
     */
    public void modifyPost(final String type) {
        Map<String, String> query = new HashMap<String, String>();
        query.put("postId", model.getId());
        // All three kinds go to the same endpoint: type 1 sends the edited content, type 2 sends
        // auditStatus 0, type 3 sends auditStatus 1, and any other value sends only postId.
        switch (type) {
            case "1"://重新发布
                query.put("content", edit_content.getText().toString());
                break;
            case "2"://隐藏
                query.put("auditStatus", "0");
                break;
            case "3"://显示
                query.put("auditStatus", "1");
                break;
        }
        ApiClient.postWithTicketDialog("v1/infomarket/modifyPostTime", ClientCommunityDetailsActivity.this,
                query, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        ToastUtil.getInstance().show(result.resultMessage);
                        if (result.resultCode == 200) {
                            Intent intent = new Intent();
                            if (!isChanged) {//已修改未返回上一页
                                isChanged = true;
                            }
                            // Always true by this point, because a successful modification has
                            // just set it.
                            intent.putExtra("isChange", isChanged);
                            // The caller receives "hind" after type 2 and "show" after type 3. An
                            // unknown type returns before setResult and leaves the screen open.
                            switch (type) {
                                case "1"://重新发布
                                    // The local content is replaced only after the server accepts
                                    // the republish.
                                    model.setContent(edit_content.getText().toString());
                                    intent.putExtra("type", "ruSend");
                                    break;
                                case "2"://隐藏
                                    img_isShow.setText("隐藏");
                                    intent.putExtra("type", "hind");
                                    break;
                                case "3"://显示
                                    img_isShow.setText("显示");
                                    intent.putExtra("type", "show");
                                    break;
                                default:
                                    return;
                            }
                            // The result, carrying the updated model, is set before
                            // removeFromStack runs.
                            intent.putExtra("model", model);
                            setResult(Activity.RESULT_OK, intent);
                            removeFromStack();
                        }
                    }
                }, null);
    }

    /**
     * 删除发布信息
     */
    public void deletePost() {
        Map<String, String> query = new HashMap<String, String>();
        query.put("postId", model.getId());
        ApiClient.postWithTicketDialog("v1/infomarket/delPost", ClientCommunityDetailsActivity.this,
                query, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        ToastUtil.getInstance().show(result.resultMessage);
                        if (result.resultCode == 200) {
                            if (!isChanged) {//已修改未返回上一页
                                isChanged = true;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("isChange", isChanged);
                            // The caller receives type "delete" with the post that was removed.
                            intent.putExtra("type", "delete");
                            intent.putExtra("model", model);
                            setResult(Activity.RESULT_OK, intent);
                            removeFromStack();
                        }
                    }
                }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the share SDK so that its share flows can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.imgv_back, R.id.ll_phone, R.id.tv_ru_sned, R.id.img_delete, R.id.img_isShow,
            R.id.tv_comment_conent, R.id.tv_sned, R.id.img_praise, R.id.img_tread,
            R.id.tv_praise_num, R.id.tv_tread_num})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                // The back image always sets a "back" result, even when nothing changed. The
                // hardware back key in onKeyDown sets one only when isChanged is true.
                Intent intent = new Intent();
                intent.putExtra("isChange", isChanged);
                intent.putExtra("type", "back");
                intent.putExtra("model", model);
                setResult(Activity.RESULT_OK, intent);
                onBackPressed();
                break;
            case R.id.ll_phone://打电话
                if (tipDialogFragment == null) {
                    tipDialogFragment = new ClientCommunityTipDialogFragment();
                    // The listener is attached once, when the dialog is first created; it updates
                    // this activity's model and status tag.
                    tipDialogFragment.setListener(new ClientCommunityTipDialogFragment.ContactSuccessListener() {
                        @Override
                        public void onContactSuccess(ECommunityModel models) {
                            if (!isChanged) {//已修改未返回上一页
                                isChanged = true;
                            }
                            // Only the related flag is copied from the model that the dialog
                            // returns.
                            ClientCommunityDetailsActivity.this.model.setRelated(models.getRelated());
                            if (model.getRelated() == 1) {//已经联系过
                                tv_phone_type.setVisibility(View.VISIBLE);
                            } else {
                                tv_phone_type.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                Bundle bundle = new Bundle();
                // The current model is handed over again on every tap, so the dialog sees any
                // earlier changes.
                bundle.putSerializable("model", model);
                tipDialogFragment.setArguments(bundle);
                tipDialogFragment.show(getSupportFragmentManager(), ClientCommunityDetailsActivity.class.getName());
                break;
            case R.id.tv_ru_sned://重新发布
                // Republishing empty content is refused locally, before any request is made.
                if (edit_content.getText().toString().length() == 0) {
                    ToastUtil.getInstance().show("请选择您要发布的内容");
                    return;
                }
                modifyPost("1");
                break;
            case R.id.img_isShow://显示、隐藏
                // When isOpen is 0 the request sends type 3 (show); otherwise it sends type 2
                // (hide).
                if (model.getIsOpen() == 0) {//显示
                    modifyPost("3");
                } else {
                    modifyPost("2");
                }
                break;
            case R.id.img_delete://删除
                deletePost();
                break;
            case R.id.tv_comment_conent://评论标签
                // Each tap toggles the label panel, which is hidden again by any scroll.
                if (flow2Layout.getVisibility() == View.GONE) {
                    flow2Layout.setVisibility(View.VISIBLE);
                } else {
                    flow2Layout.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_sned://发送评论
                // A comment is sent only after a label has filled tv_comment_conent.
                if (tv_comment_conent.getText().toString().length() == 0) {
                    ToastUtil.getInstance().show("请选择您要发布的评论");
                    return;
                }
                sendComment();
                break;
            case R.id.img_praise://好评
            // Both the icon and the count label cast the same vote.
            case R.id.tv_praise_num:
                voteOnPost("1");
                break;
            case R.id.img_tread://差评
            case R.id.tv_tread_num:
                voteOnPost("2");
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. A result is set only when something changed;
        // otherwise the caller receives none.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChanged) {//已修改未返回上一页
                Intent intent = new Intent();
                intent.putExtra("isChange", isChanged);
                intent.putExtra("type", "back");
                intent.putExtra("model", model);
                setResult(Activity.RESULT_OK, intent);
            }
            removeFromStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
