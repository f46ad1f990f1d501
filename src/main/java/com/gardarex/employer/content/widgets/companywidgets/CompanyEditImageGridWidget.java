/*
 * Shows a titled three-column grid of a company's pictures and opens the picture editor activity
 * for a tapped cell. A tap at the index just past the last picture starts an add, and any other
 * tap starts an edit of that picture. Both notify the listener first, then start the editor for
 * result with request code 100, which reaches the host activity.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.activity.CompanyEditImageActivity;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.widgets.adapter.CompanyEditJobberImageAdapter;
import com.gardarex.employer.content.widgets.mylistener.OnImageEditListener;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class CompanyEditImageGridWidget extends BaseTitleGridViewWitgets implements AdapterView.OnItemClickListener {
    public CompanyEditJobberImageAdapter adapter;
    private Context context;
    private int companyId;
    private List<PicBean> picLists;
    private String title;
    private OnImageEditListener listener;

    public CompanyEditImageGridWidget(Context context, int companyId, String title, List<PicBean> picLists, OnImageEditListener listener) {
        super(context);
        this.companyId = companyId;
        this.context = context;
        this.listener = listener;
        this.picLists = picLists;
        this.title = title;
        tv_title.setText(title);
        // The return value is not used here. The base constructor has already set the column count
        // from it.
        setGridViewNum();
        setData();
    }

    private void setData() {
        // The adapter gets the same list object and a column count of 3.
        adapter = new CompanyEditJobberImageAdapter(context, picLists, 3);
        gridView.setSelector(new ColorDrawable(0));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public int setGridViewNum() {
        return 3;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // Picture type code for the file name. It defaults to "001" and becomes "006", "007" or
        // "010" when the title contains one of three fixed phrases, checked in that order.
        String photoType = "001";
        if (title.contains("荣誉证书")) {
            photoType = "006";
        } else if (title.contains("公司照片")) {
            photoType = "007";
        } else if (title.contains("员工照片")) {
            photoType = "010";
        }
            // currentId comes from the base class and stays -1 unless setCurrentID was called
            // before the tap.
            String photoName = UtilsTools.createQiNiuPhotoName(photoType, i, currentId);
            // An index equal to picLists.size() is the cell one past the last picture (the fourth
            // cell when there are three pictures). It opens the editor in add mode, with editType
            // "3" and no PicBean.
            if (i == picLists.size()) {
                listener.onImageEditListener(imageView, i);
                Intent intent = new Intent(context, CompanyEditImageActivity.class);
                intent.putExtra("editType", String.valueOf(3));
                intent.putExtra("photoName", photoName);
                intent.putExtra("comId", String.valueOf(companyId));
                intent.putExtra("title", title);
                ((Activity) context).startActivityForResult(intent, 100);
            } else {
                // Edit mode passes the tapped PicBean and editType "1". Both modes pass the same
                // photoName, comId and title.
                PicBean info = (PicBean) adapterView.getAdapter().getItem(i);
                listener.onImageEditListener(imageView, i);
                Intent intent = new Intent(context, CompanyEditImageActivity.class);
                intent.putExtra("picBean", info);
                intent.putExtra("editType", String.valueOf(1));
                intent.putExtra("photoName", photoName);
                intent.putExtra("comId", String.valueOf(companyId));
                intent.putExtra("title", title);
                ((Activity) context).startActivityForResult(intent, 100);
            }

    }
}
