package com.gardarex.employer.content.widgets.mylistener;

import android.widget.ImageView;

/**
 * <p>图片增加、删除事件监听</p>
 */

public interface OnImageEditListener {
    //图片增加、删除监听
    void onImageEditListener(ImageView imageView , @EditFileType int editType);
}
