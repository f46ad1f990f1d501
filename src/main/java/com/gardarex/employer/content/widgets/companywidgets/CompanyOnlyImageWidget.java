/*
 * Shows a title above a vertical stack of full-width images, one per PicBean, each loaded from its
 * picture URL through UtilsTools. An empty list shows a single bundled drawable instead. The list
 * must not be null, and the images are added only once, in the constructor.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

/**
 * 只显示图片的控件
 */

public class CompanyOnlyImageWidget extends BaseTitleImageViewWitgets {

    private Context context;

    public CompanyOnlyImageWidget(Context context, String title, boolean isCallUs, String content, List<PicBean> list) {
        super(context);
        this.context = context;

        tv_title.setText(title);

        // Empty input still shows an image: the bundled lianxiwomen drawable at full width.
        if (list.size() == 0) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.lianxiwomen));
            ll_img_layout.addView(image);
        } else {
            for (int i = 0; i < list.size(); i++) {
                ImageView image = new ImageView(context);
                //设置布局参数
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                image.setLayoutParams(layoutParams);

                //加载图片
                UtilsTools.getQiNiu_Photo(context, list.get(i).getPicUrl(), image);
                ll_img_layout.addView(image);
            }
        }
    }

    @Override
    public void onImageViewClick(View view) {

    }


}
