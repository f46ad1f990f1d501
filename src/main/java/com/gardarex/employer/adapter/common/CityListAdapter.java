/*
 * Shows cities grouped under letter headings, where each row holds a grid of city names. Tapping a
 * grid cell returns that city name to the hosting activity as its result and hands the activity to
 * ActivityStack for removal. The adapter is the click listener of every row's grid, so one handler
 * serves all rows and finds the tapped city through the grid it receives.
 */
package com.gardarex.employer.adapter.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.CityOfLetter;
import com.gardarex.employer.content.activity.CityActivity;
import com.gardarex.employer.content.utils.ActivityStack;
import com.gardarex.employer.content.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表adapter
 */
public class CityListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
    
    private Activity              activity; //内容区域
    /**
     * The constructor replaces this initial empty list with the caller's list reference, so later
     * changes the caller makes to that list show up here.
     */
    private List<CityOfLetter> cities = new ArrayList<CityOfLetter>();
    
    public CityListAdapter(CityActivity activity,List<CityOfLetter> cities){
        this.activity = activity;
        this.cities = cities;
    }
    
    @Override
    public int getCount() {
        return cities.size();
    }
    
    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.jobber_listitem_city, null);
            viewHolder = new CityViewHolder();
            viewHolder.cityNameView = (TextView) convertView.findViewById(R.id.tv_listitem_city);
            viewHolder.cityGridView = (MyGridView) convertView.findViewById(R.id.gv_listitem_city);
            // The listener is set only when a row view is first inflated; recycled rows keep it,
            // so only the grid's adapter has to change per position.
            viewHolder.cityGridView.setOnItemClickListener(this);
            convertView.setTag(viewHolder);
        }else{
        	viewHolder = (CityViewHolder) convertView.getTag();
        }
        viewHolder.cityNameView.setText(cities.get(position).cityCodeShort);
        // A new ArrayAdapter is built on every bind so a recycled grid shows the cities of the
        // current letter group and not those of the row it last held.
        viewHolder.cityGridView.setAdapter(new ArrayAdapter<String> (activity, R.layout.jobber_item_list_bycityjobfindcompany_threejob, cities.get(position).cityOfLetterList));
        return convertView;
    }
    
    private static final class CityViewHolder {
        TextView    cityNameView;
        MyGridView   cityGridView;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//获取适配器
		ListAdapter adapter = ((MyGridView) parent).getAdapter();
        //封装需要传送的数据
        Intent intent = new Intent();
        // The parent is the grid that was tapped, so its adapter holds that row's city strings and
        // position indexes into them; for example, the third cell of the row for "B" yields the
        // third string of that group's cityOfLetterList.
        intent.putExtra("selectCityName", adapter.getItem(position).toString());
        //通知跳转
        activity.setResult(Activity.RESULT_OK, intent);
        // The result is set first so it is already attached when ActivityStack removes the
        // activity.
        ActivityStack.getInstance().removeActivity(activity);
	}
    
}
