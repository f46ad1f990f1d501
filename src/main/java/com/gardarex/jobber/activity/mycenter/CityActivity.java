/*
 * Shows a city picker and returns the chosen city name as the "selectCityName" extra with
 * RESULT_OK. A grid of recommended names comes from CityTipData.cityNames. All other cities come
 * from the "v1/city" request and are sorted and grouped by their upper-cased cityCodeShort. The
 * groups feed the letter grid, the grouped list and letterIndexMap in the same order, and the side
 * letter bar uses letterIndexMap to scroll the list to a group.
 */
package com.gardarex.jobber.activity.mycenter;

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
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.City;
import com.gardarex.employer.bean.CityOfLetter;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.MyLetterListView;
import com.gardarex.employer.global.CityTipData;
import com.gardarex.jobber.adapter.mycenter.CityListAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CityActivity extends ThemeActivity {
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.imgv_back)
    private ImageView backImage;
    @ViewInject(R.id.letterListView_cityLetterListView)
    private MyLetterListView letterListView;
    @ViewInject(R.id.gv_city_recommend)
    private GridView recommendGridView;
    @ViewInject(R.id.gv_city_letter)
    private GridView letterGridView;
    @ViewInject(R.id.list_city_citylist)
    private ListView cityListView;
    private List<City> cities = new ArrayList<City>();
    private List<CityOfLetter> letterItems = new ArrayList<CityOfLetter>();
    /**
     * A TreeMap keeps the group keys in String order, so groups keyed "B" and "A" come out as A,
     * then B.
     */
    private Map<String, List<String>> cityGroups = new TreeMap<String, List<String>>();
    /**
     * Maps each group key to its row in cityListView. It stays empty until the city request
     * succeeds.
     */
    private Map<String, Integer> letterIndexMap = new HashMap<String, Integer>();
    private String cityName = "";
    /**
     * Holds the group keys in the same order as letterItems, so an index in one names the same
     * group in the other.
     */
    private String[] cityLetters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_city);
        com.lidroid.xutils.ViewUtils.inject(this);
        // Below API level 19, the title bar gets the theme's paddingSize on every side.
        if (Build.VERSION.SDK_INT < 19) {
            ((RelativeLayout) findViewById(R.id.rv_city_title)).setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
        }
        titleText.setText("城市");
        recommendGridView.setAdapter(new ArrayAdapter<String>(CityActivity.this, R.layout.jobber_item_list_bycityjobfindcompany_threejob,
                CityTipData.cityNames));
        recommendGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter is built over the same array, so position indexes it
                // directly.
                String name = CityTipData.cityNames[position];
                Intent intent = new Intent();
                intent.putExtra("selectCityName", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        letterGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String letter = cityLetters[position];
                // The letter grid and the list are both built from letterItems in the same order,
                // so a grid position is also that group's list row.
                cityListView.setSelection(position);
            }
        });
        cityName = getIntent().getStringExtra("cityName");
        letterListView.setOnTouchingLetterChangedListener(new MyLetterListView.OnLetterTouchListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // A letter with no group leaves the list where it is, as does any letter touched
                // before the cities load.
                if (letterIndexMap.get(s) != null) {
                    int position = letterIndexMap.get(s);
                    cityListView.setSelection(position);
                }
            }
        });
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(CityActivity.this);
        String url = "v1/city";
        ApiClient.getWithTicketDialog(url, new Object(),true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo vo) {
                dialog.dismiss();
                if (vo.resultCode == 200) {
                    Gson gson = new Gson();
                    cities = gson.fromJson(vo.resultData, new TypeToken<List<City>>() {}.getType());
                    // Sorting uses City's natural order and happens before grouping, so the names
                    // in each group keep that order.
                    Collections.sort(cities);
                    for (int i = 0; i < cities.size(); i++) {
                        City cityOne = cities.get(i);
                        // Keys are upper-cased with the default locale, so cities coded "b" and
                        // "B" share group "B".
                        if (cityGroups.containsKey(cityOne.cityCodeShort.toUpperCase(Locale.getDefault()))) {
                            List<String> list = cityGroups.get(cityOne.cityCodeShort.toUpperCase(Locale.getDefault()));
                            list.add(cityOne.cityName);
                        } else {
                            List<String> list = new ArrayList<String>();
                            list.add(cityOne.cityName);
                            cityGroups.put(cityOne.cityCodeShort.toUpperCase(Locale.getDefault()), list);
                        }
                    }
                    Set<String> keySet = cityGroups.keySet();
                    for (String letter : keySet) {
                        CityOfLetter cityOfLetter = new CityOfLetter();
                        cityOfLetter.cityCodeShort = letter.toUpperCase(Locale.getDefault());
                        cityOfLetter.cityOfLetterList = cityGroups.get(letter);
                        letterItems.add(cityOfLetter);
                    }
                    // For groups A, B and C, this gives cityLetters ["A", "B", "C"] and
                    // letterIndexMap {A=0, B=1, C=2}.
                    cityLetters = new String[letterItems.size()];
                    for (int i = 0; i < letterItems.size(); i++) {
                        cityLetters[i] = letterItems.get(i).cityCodeShort;
                        letterIndexMap.put(cityLetters[i], i);
                    }
                    letterGridView.setAdapter(new ArrayAdapter<String>(CityActivity.this, R.layout.jobber_item_list_bycityjobfindcompany_threejob,
                            cityLetters));
                    CityListAdapter adapter = new CityListAdapter(CityActivity.this, letterItems);
                    cityListView.setAdapter(adapter);
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, dialog);
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Each group list holds at least one name, because the list is created together with
            // the city that opened it.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are letter groups; a tap on the row outside its city grid takes the group's
                // first city.
                String name = letterItems.get(position).cityOfLetterList.get(0);
                Intent intent = new Intent();
                intent.putExtra("selectCityName", name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setOnClickListeners(backImage);
    }

    /**
     * Only the back image is registered for clicks, so any click here goes back.
     */
    @Override
    public void onViewClick(int id) {
        onBackPressed();
    }
}
