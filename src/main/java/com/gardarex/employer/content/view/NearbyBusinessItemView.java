/*
 * Fills a nearby-company list item from a Business and wires its two buttons. The item shows the
 * logo, name, integrity level icon, job names and distance. The order button fetches the company's
 * worker profile, with a loading dialog, and opens the worker screen for a result; the call button
 * dials the company's phone number. Views are looked up again on every bind through a holder that
 * is not kept.
 */
package com.gardarex.employer.content.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.UtilsTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyBusinessItemView {

    private Activity activity;

    public NearbyBusinessItemView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called for every bind, because the views are looked up and the click listeners
     * replaced on each call.
     */
    public void bindView(View convertView, final Business business) {
        ViewHolder holder = new ViewHolder();
        holder.avatar = (ImageView) convertView.findViewById(R.id.imgv_item_nearby_business_head);
        holder.levelIcon = (ImageView) convertView.findViewById(R.id.imgv_item_nearby_business_level);
        holder.companyName = (TextView) convertView.findViewById(R.id.tv_item_nearby_business_company);
        holder.distance = (TextView) convertView.findViewById(R.id.tv_item_nearby_business_distance);
        holder.service = (TextView) convertView.findViewById(R.id.tv_item_nearby_business_service);
        holder.sendOrderLayout = (LinearLayout) convertView.findViewById(R.id.ll_nearby_business_map_item_send_order);
        holder.callLayout = (LinearLayout) convertView.findViewById(R.id.ll_nearby_business_map_item_call);
        UtilsTools.getQiNiu_JoberAvatar(activity, business.companyLogoUrl, holder.avatar);
        holder.companyName.setText(business.name);
        // An honestLevel of "0", "1" or "2" picks one of three badges; any other value, or null,
        // clears the icon.
        holder.levelIcon.setImageDrawable(TextUtils.equals(business.honestLevel, "0") ?
                activity.getResources().getDrawable(R.drawable.icon_integrity_level_vc) :
                TextUtils.equals(business.honestLevel, "1") ?
                        activity.getResources().getDrawable(R.drawable.icon_integrity_level_v1) :
                        TextUtils.equals(business.honestLevel, "2") ? activity.getResources().getDrawable(R.drawable.icon_integrity_level_v) : null);
        // Cleared first so a reused row does not keep the previous company's jobs. Jobs "A" and
        // "B" give "A  B  ".
        holder.service.setText("");
        for (Job job : business.companyJobs) {
            holder.service.append(job.jobName + "  ");
        }
        // When distanceStr equals the placeholder text checked here, the distance is shown blank.
        holder.distance.setText(TextUtils.equals(business.distanceStr, "十万八千里") ? "" : business.distanceStr);

        holder.sendOrderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CacheApplication application= (CacheApplication) activity.getApplication();
                Map<String, String> params = new HashMap<>();
                params.put("jobberUserId", business.jobberUserId);
                params.put("latitude", application.address.latitude);
                params.put("longitude", application.address.longitude);
                // Asks for the worker profile with containJob set to "0". The dialog shown here is
                // dismissed on both the error path and the success path.
                params.put("containJob", "0");
                final Dialog dialog = LoadingDialogUtil.showLoadingDialog(activity);
                ApiClient.getQueryWithTicketDialog("v1/jobber", this, params, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                        dialog.dismiss();
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        dialog.dismiss();
                        if (result.resultCode == 200) {
                            Gson gson = new Gson();
                            List<Jobber> jobbers = gson.fromJson(result.resultData, new TypeToken<List<Jobber>>() {
                            }.getType());

                            if (jobbers != null && jobbers.size() > 0) {
                                Jobber jobber = jobbers.get(0);
                                jobber.employerAddress=application.address;
                                Intent intent = new Intent(activity, JobberInfoActivity.class);
                                intent.putExtra("jobber", jobber);
                                // Passes the application's current job name along with the first
                                // worker returned; request code 5 identifies the result when the
                                // worker screen closes.
                                intent.putExtra("jobName", application.currentJob.jobName);
                                activity.startActivityForResult(intent, 5);
                            } else {
                                ToastUtil.getInstance().show("没有此伙计信息");
                            }
                        } else {
                            ToastUtil.getInstance().show(result.resultMessage);
                        }
                    }
                }, dialog);

            }
        });

        holder.callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtils2.call(business.phoneNumber, activity);
            }
        });
    }

    /**
     * Only groups the looked-up views inside one bindView call; it is never stored on the row.
     */
    private static final class ViewHolder {
        private ImageView avatar;
        private TextView companyName;
        private TextView distance;
        private TextView service;
        private ImageView levelIcon;
        private LinearLayout sendOrderLayout;
        private LinearLayout callLayout;
    }
}
