/*
 * Backs a ListView of Business entries, inflating one row per item with a logo and a name, and
 * paints the row whose index equals selectedPosition orange. setBusinesses replaces the list and
 * redraws. setSelectedPosition only stores the index, so the highlight appears on the next getView
 * pass. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.gardarex.jobber.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardarex.employer.R;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class BusinessAdapter extends BaseAdapter
{
	/**
	 * -1 matches no row index, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;

	private Context context;
	private List<Business> businesses;

	public BusinessAdapter(Context c, List<Business> businesses)
	{
		context = c;
		this.businesses = businesses;
	}

	/**
	 * Does not notify the list, so the caller must trigger a refresh for the new highlight to
	 * show.
	 */
	public void setSelectedPosition(int selectedPosition)
	{
		this.selectedPosition = selectedPosition;
	}

	public void setBusinesses(List<Business> businesses)
	{
		this.businesses = businesses;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return businesses.size();
	}

	@Override
	public Object getItem(int arg0)
	{
		return businesses.get(arg0);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2)
	{
		ViewHolder holder;
		View view;
		if (convertView == null)
		{
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.listitem_select_business_company, arg2, false);
			holder.logo = (ImageView) view
					.findViewById(R.id.imgv_select_business_head);
			holder.name = (TextView) view
					.findViewById(R.id.tv_select_business_name);
			view.setTag(holder);
		} else
		{
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		Business business = businesses.get(position);
		// A null id gets the default picture and an empty name; both are reset because a recycled
		// row may still show a previous item.
		if (business.id != null)
		{
			UtilsTools.getQiNiu_Phone_Default(context,
					business.companyLogoUrl, holder.logo,
					R.drawable.img_mainfragment_jobberinfo_headpic_1);
			holder.name.setText(business.name);
		} else
		{
			Glide.with(context)
					.load(R.drawable.img_mainfragment_jobberinfo_headpic_1)
					.into(holder.logo);
			holder.name.setText("");
		}
		// Both branches set the background so a recycled row that was highlighted loses the
		// orange; with selectedPosition 2 only row 2 is orange and every other row gets resource
		// 0, meaning no background.
		if (position == selectedPosition)
			view.setBackgroundResource(R.color.orange);
		else
			view.setBackgroundResource(0);
		return view;
	}

	private static final class ViewHolder
	{
		public TextView name;
		public ImageView logo;
	}
}
