/*
 * Shows one service package passed in as the "bean" extra and fetches its tiered prices from
 * v1/getPriceByPackage for the cached city. On a 200 response it stores count, isFirst and the
 * price ranges, and writes a payment description built from them. The next button passes the same
 * data to ServerBuyComboDetailsSelectMoneyActivity with request code 1001. When that screen
 * returns RESULT_OK, this activity removes itself too.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.bean.ServerBuyComboRangeBean;
import com.gardarex.employer.content.bean.ServerBuycomboBean;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.UtilsTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerBuyComboDetailsActivity extends BaseConfigActivity {

    @BindView(R.id.imgv_back)
    ImageView imgv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_back)
    TextView tv_back;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_content2)
    TextView tv_content2;
    @BindView(R.id.img_content)
    ImageView img_content;
    /**
     * Read from the "bean" extra in onCreate; the title, description, image and request parameters
     * all come from it.
     */
    ServerBuycomboBean combo;
    /**
     * Filled by loadPriceInfo; until the response arrives, onNext passes 0, false and null for
     * these three fields.
     */
    private int count;
    private boolean isFirst;
    /**
     * Sent onward as a JSON string. If no response has arrived yet, Gson writes it as "null".
     */
    private List<ServerBuyComboRangeBean> priceRanges;
    @OnClick({R.id.imgv_back, R.id.tv_back})
    public void onClick(){
            onBackPressed();
    }

    @OnClick(R.id.tv_next)
    public void onNext(){
        // Uses request code 1001, which onActivityResult matches below.
        startActivityForResult(createIntent(ServerBuyComboDetailsSelectMoneyActivity.class).
                putExtra("bean",combo).putExtra("list",new Gson().toJson(priceRanges)).
                putExtra("count",count).putExtra("isFirst",isFirst),1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave this screen open.
        if (resultCode != RESULT_OK)return;
        if (requestCode==1001) {
            // A completed purchase flow closes this screen as well.
            removeFromStack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_combo_details);
        ButterKnife.bind(this);
        tv_title.setText("详情");
        // The cast expects the extra to hold a ServerBuycomboBean.
        combo= (ServerBuycomboBean) getIntent().getSerializableExtra("bean");
        tv_title1.setText(combo.getName());
        tv_content.setText(combo.getPackageDescription());
        UtilsTools.getQiNiu_Photo(this,combo.getPicUrl(),img_content);
        loadPriceInfo();
    }

    /**
     * 获取耗费详情
     */
    private void loadPriceInfo(){
        // The same dialog is handed to the API call and dismissed in both callbacks, so it closes
        // on success and on failure.
        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
        Map<String, String> map = new HashMap<>();
        // The city comes from the address cached in the application instance.
        map.put("cityName", CacheApplication.getInstance().address.cityName);
        map.put("packageId", String.valueOf(combo.getId()));
        ApiClient.getQueryWithTicketDialog("v1/getPriceByPackage", this, map, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError e) {
                super.requestError(e);
                loadingDialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) throws JSONException {
                loadingDialog.dismiss();
                // Only resultCode 200 is parsed; any other code shows the server's message as a
                // toast and leaves the price text unchanged.
                if (resultVo.resultCode==200){
                    JSONObject object=new JSONObject(resultVo.resultData);
                    count=object.getInt("count");
                    isFirst=object.getBoolean("isfrist");
                    // The "prices" value is itself a JSON array string, decoded into
                    // ServerBuyComboRangeBean objects.
                    priceRanges= new Gson().fromJson(object.getString("prices"), new TypeToken<List<ServerBuyComboRangeBean>>(){}.getType());
                    StringBuilder builder=new StringBuilder("");
                    // Builds the text line by line: an opening note with the first-month basic
                    // price, then one line per range.
                    builder.append("付费说明：\n一键建店后第一个月只收"+combo.getBasicPrice()+"元/"+combo.getUnit()+"，后续见下：");
                    builder.append("\n");
                    builder.append("店铺（指购买该功能的)");
                    // With a unit of "月" and a range of 1 to 5 shops at price 100 with a maximum
                    // of 3, the line reads "1家<=店铺<=5家，收取100元/月;不超过3月". Every line but the last
                    // ends in "," and the last ends in "。".
                    for (int i=0;i<priceRanges.size();i++) {
                        builder.append("\n");
                        builder.append(priceRanges.get(i).getStartNum()+"家<=店铺<="+priceRanges.get(i).getEndNum()+"家，");
                        builder.append("收取"+String.valueOf(priceRanges.get(i).getPrice())+"元/"+combo.getUnit()+";不超过"+priceRanges.get(i).getMaxBuyNum()+combo.getUnit()+(i==priceRanges.size()-1?"。":","));
                    }
                    tv_content2.setText(builder.toString());
                }else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        },loadingDialog);
    }

}
