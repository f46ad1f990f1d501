/*
 * Lets the user pick a city and hands its name back to the caller as the "selectCityName" extra
 * with RESULT_OK. Recommended names come from the static CityTipData.cityNames array. The full
 * list is fetched from "v1/city", sorted, grouped by upper-cased cityCodeShort in a TreeMap and
 * turned into one CityOfLetter per letter. The same letter order fills cityCodes and cityIndexMap,
 * so for each letter its cell in the letter grid, its value in cityIndexMap and its row in
 * cityListView share one index. The letter grid, side letter bar and list only work after that
 * request succeeds, because the arrays and maps they read are filled there.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.adapter.common.CityListAdapter;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.City;
import com.gardarex.employer.bean.CityOfLetter;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.MyLetterListView;
import com.gardarex.employer.global.CityTipData;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 选择城市
 */
public class CityActivity extends ThemeActivity {

    @ViewInject(R.id.imgv_back)
    private ImageView backImage;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.list_city_citylist)
    private ListView cityListView;
    @ViewInject(R.id.letterListView_cityLetterListView)
    private MyLetterListView letterListView;
    @ViewInject(R.id.gv_city_recommend)
    private GridView recommendGridView;
    @ViewInject(R.id.gv_city_letter)
    private GridView letterGridView;
    /**
     * Upper-cased first-letter codes in TreeMap order; null until the city request succeeds, and
     * the letter grid has no adapter before then.
     */
    private String[] cityCodes; // 所有城市的首字母

    /**
     * Maps each letter to its row in cityListView; letters with no cities have no entry.
     */
    private Map<String, Integer> cityIndexMap = new HashMap<String, Integer>(); // 每个字母在界面所表示的位置
    /**
     * TreeMap keeps the keys sorted, so iterating it yields the groups alphabetically whatever
     * order the cities arrive in.
     */
    private Map<String, List<String>> cityNamesByLetter = new TreeMap<String, List<String>>(); // 以字母为key存储城市
    /**
     * One entry per letter in the same order as cityCodes; row k of the city list and cell k of
     * the letter grid describe the same group.
     */
    private List<CityOfLetter> cityOfLetterList = new ArrayList<CityOfLetter>(); // 以首字母为key,List<String>保存每个字母的城市名称
    private List<City> cityList = new ArrayList<City>(); // 城市信息
    private String initialCityName = ""; // 初始城市

    @Override
    public void onViewClick(int viewId) {
        // Only backImage is registered for this callback (see the end of onCreate), so any click
        // here leaves the screen.
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city);

        ViewUtils.inject(this);
        /** 低于 KITKAT 时给标题栏设置内边距 */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            RelativeLayout rvTitle = (RelativeLayout) findViewById(R.id.rv_city_title);
            // titlePadding comes from ThemeActivity and is applied on all four sides.
            rvTitle.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        }

        titleView.setText("城市");
        /** 加载推荐城市 */
        recommendGridView.setAdapter(new ArrayAdapter<String>(CityActivity.this, R.layout.jobber_item_list_bycityjobfindcompany_threejob, CityTipData.cityNames));
        recommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
                // The grid's adapter wraps this same array, so the clicked position indexes it
                // directly.
                String cityName = CityTipData.cityNames[position];
                Intent intent = new Intent();
                intent.putExtra("selectCityName", cityName);
                setResult(RESULT_OK, intent);
                removeFromStack();
            }
        });

        letterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
                final String code = cityCodes[position]; // 获取到 A,B,C...等首字母
                // Because cityCodes and cityOfLetterList share one order, grid position k is also
                // list row k; with letters A, B, D, a tap on the third cell scrolls to the D row.
                cityListView.setSelection(position);
            }
        });


        initialCityName = getIntent().getStringExtra("cityName");
        letterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnLetterTouchListener() {

            @Override
            public void onTouchingLetterChanged(String letter) {
                // cityNamesByLetter存储的是所有的以已首字母为key的城市名称
                if (cityIndexMap.get(letter) != null) {
                    // Letters with no cities are absent from cityIndexMap, so touching them leaves
                    // the list where it is; before the data loads, every letter is absent.
                    int index = cityIndexMap.get(letter);
                    cityListView.setSelection(index);
                }
            }
        });

        // 加载城市
        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(CityActivity.this); // 加载提示窗
        // The loading dialog is both shown here and passed to ApiClient; the success path
        // dismisses it first, before any parsing.
        ApiClient.getWithTicketDialog("v1/city", new Object(), true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo data) {
                loadingDialog.dismiss();
                if (data.resultCode == 200) {
                    Gson gson = new Gson();
                    cityList = gson.fromJson(data.resultData, new TypeToken<List<City>>() {
                    }.getType());
                    // Order inside each letter group follows this sort, which relies on City's
                    // natural ordering.
                    Collections.sort(cityList); // 将cityList排序
                    // 以首字母为key,List<String>保存每个字母的城市名称
                    for (int i = 0; i < cityList.size(); i++) {
                        City city = cityList.get(i);
                        // Codes are upper-cased with the default locale so "b" and "B" fall into
                        // one group; the first city of a letter creates its list, and later ones
                        // append to it.
                        if (cityNamesByLetter.containsKey(city.cityCodeShort.toUpperCase(Locale.getDefault()))) {
                            cityNamesByLetter.get(city.cityCodeShort.toUpperCase(Locale.getDefault())).add(city.cityName);
                        } else {
                            List<String> cityNames = new ArrayList<String>();
                            cityNames.add(city.cityName);
                            cityNamesByLetter.put(city.cityCodeShort.toUpperCase(Locale.getDefault()), cityNames);
                        }
                    }
                    // 遍历所有首字母的城市，将城市名称放入列表，首字母也放入列表中
                    for (String code : cityNamesByLetter.keySet()) {
                        CityOfLetter cityOfLetter = new CityOfLetter();
                        cityOfLetter.cityCodeShort = code.toUpperCase(Locale.getDefault());
                        cityOfLetter.cityOfLetterList = cityNamesByLetter.get(code);
                        cityOfLetterList.add(cityOfLetter);
                    }

                    // Worked example: groups A, B, C give cityCodes [A, B, C] and cityIndexMap
                    // {A=0, B=1, C=2}, matching the rows CityListAdapter draws from
                    // cityOfLetterList.
                    cityCodes = new String[cityOfLetterList.size()];
                    for (int k = 0; k < cityOfLetterList.size(); k++) {
                        cityCodes[k] = cityOfLetterList.get(k).cityCodeShort;
                        cityIndexMap.put(cityCodes[k], k);
                    }
                    letterGridView.setAdapter(new ArrayAdapter<String>(CityActivity.this, R.layout.jobber_item_list_bycityjobfindcompany_threejob, cityCodes));

                    // Each row is a whole letter group, not a single city.
                    CityListAdapter cityListAdapter = new CityListAdapter(CityActivity.this, cityOfLetterList);
                    cityListView.setAdapter(cityListAdapter);
                } else {
                    ToastUtil.getInstance().show(data.resultMessage);
                }
            }
        }, loadingDialog);


        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Rows are letter groups (cities are picked from each row's grid), so a tap on the row
                // itself returns the first city of that letter.
                intent.putExtra("selectCityName", cityOfLetterList.get(position).cityOfLetterList.get(0));
                setResult(RESULT_OK, intent);
                removeFromStack();
            }
        });
        setOnClickListeners(new View[]{backImage});
    }

}
