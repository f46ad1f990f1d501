/*
 * Binds Jobber beans to list rows. Each row shows the name, a score followed by 满意, distance,
 * service times, a count followed by 收藏, a summary line, an avatar and a price. The summary joins
 * the names of the jobber's jobs with 、. With no jobs it uses the specialty text, and if that is
 * empty it takes an entry from CityTipData.tips. The price is built from priceWay and priceUnit
 * into colored HTML. On the way, getView writes priceStr back onto the Jobber bean, so binding
 * changes the data it shows.
 */
package com.gardarex.employer.adapter.jobber;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.jobberJobs;
import com.gardarex.employer.global.CityTipData;
import com.gardarex.employer.util.RandomUtil;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

/**
 * 保姆Adapter
 */
public class JobberAdapter extends BaseAdapter {

	public JobberAdapter(Context context, List<Jobber> jobbers) {
		super();
		this.context = context;
		this.jobbers = jobbers;
	}

	private Context context;
	private List<Jobber> jobbers;

	/**
	 * 设置数据
	 */
	public void setJobbers(List<Jobber> jobbers) {
		this.jobbers = jobbers;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return jobbers.size();
	}

	@Override
	public Object getItem(int position) {
		return jobbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row returns id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_jobberinfo, null);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_jobberinfo_distance);
			holder.commentScore = (TextView) convertView.findViewById(R.id.tv_jobberinfo_commentScore);
			holder.realName = (TextView) convertView.findViewById(R.id.tv_jobberinfo_realName);
			holder.serviceTimes = (TextView) convertView.findViewById(R.id.tv_jobberinfo_serviceTimes);
			holder.price = (TextView) convertView.findViewById(R.id.money);
			holder.viewedCount = (TextView) convertView.findViewById(R.id.tv_jobberinfo_viewed_count);
			holder.summary = (TextView) convertView.findViewById(R.id.tv_jobberinfo_summaryText);
			holder.headImage = (ImageView) convertView.findViewById(R.id.img_jobberinfo_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Jobber jobber = jobbers.get(position);
		holder.realName.setText(jobber.realName);
		holder.commentScore.setText(jobber.commentScore + "满意");
		holder.distance.setText(jobber.distance);
		holder.serviceTimes.setText(jobber.serviceTimes);
		holder.viewedCount.setText(jobber.viewedCount + "收藏");
		// jobberJobs must be non-null. An empty list takes the specialty branch instead.
		List<jobberJobs> list = jobber.jobberJobs;
		if (list.size() > 0) {// 如果有种类技能，就以种类技能命名，否则以个性签名命名
			StringBuilder stringBuilder = new StringBuilder();
			for (int i = 0; i < list.size(); i++) {
				String jobName = list.get(i).getJobName();
				stringBuilder.append(jobName);
				stringBuilder.append("、");
			}
			String string = stringBuilder.toString();
			// Each loop pass appends 、, so the string always ends in one here, and only that last
			// separator is cut. For example, jobs A and B give "A、B、", which becomes "A、B".
			if (string.contains("、")) {
				string = string.substring(0, string.length() - 1);
			} else {
				string = "";
			}
			holder.summary.setText(string);
		} else {
			// 如果个性签名为null，就随机给个默认的
			if (TextUtils.isEmpty(jobber.specialty)) {
				// The fallback tip index comes from RandomUtil.randomIndex with the number of
				// tips, and it is fetched again on each bind.
				holder.summary.setText(CityTipData.tips[RandomUtil.randomIndex(CityTipData.tips.length)]);
			} else {
				holder.summary.setText(jobber.specialty);
			}
		}

		// 展示头像
		UtilsTools.loadImage_Avatar(context, jobber.headPicLongUrl, holder.headImage);

		// "1" copies jobPrice with no suffix. "2" builds a range. Any other value leaves priceStr
		// as it already stood on the bean, possibly from an earlier bind.
		String priceWay = jobber.priceWay;// 价格方式
		String helpWord = "";// 金额后缀名
		if ("1".equals(priceWay)) {// 固定金额
			jobber.priceStr = jobber.jobPrice;
		} else if ("2".equals(priceWay)) {// 价格区间
			String rangePriceLow = jobber.rangePriceLow;
			String rangePriceHigh = jobber.rangePriceHigh;
			// With low "80" and high "80", the text is "80" with 元左右. With "60" and "100", it is
			// "60-100" with 元. rangePriceLow must be non-null, since equals is called on it.
			if (rangePriceLow.equals(rangePriceHigh)) {
				jobber.priceStr = rangePriceHigh;
				helpWord = "元左右";
			} else {
				jobber.priceStr = rangePriceLow + "-" + rangePriceHigh;
				helpWord = "元";
			}
		}
		String priceUnit = jobber.priceUnit;// 计费单位
		// The unit is "1" for a suffix of "/" plus timeUnitStr, or "2" for "/次". Anything else,
		// null included, gives no suffix.
		if ("1".equals(priceUnit)) {// 按时计费
			priceUnit = "/" + jobber.timeUnitStr;
		} else if ("2".equals(priceUnit)) {// 按次计费
			priceUnit = "/次";
		} else {
			priceUnit = "";
		}
		// For priceWay "2" with 60 and 100, and priceUnit "2", the text reads ¥60-100元/次, every
		// piece in color #fcd08f. Html.fromHtml turns the font tags into styled text.
		String priceStr = "<font color=#fcd08f>¥</font>" + "<font color=#fcd08f>" + jobber.priceStr + "</font>"
				+ "<font color=#fcd08f>" + helpWord + "</font>" + "<font color=#fcd08f>" + priceUnit + "</font>";
		holder.price.setText(Html.fromHtml(priceStr));// 金额
		return convertView;
	}

	/**
	 * Caches the row's views, found once at inflation, for reuse when the row is recycled.
	 */
	private static final class ViewHolder {
		TextView distance;
		TextView commentScore;
		TextView realName;
		TextView serviceTimes;
		TextView price;
		TextView viewedCount;
		TextView summary;
		ImageView headImage;// 头像
	}
}
