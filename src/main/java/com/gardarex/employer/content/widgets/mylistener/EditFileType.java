package com.gardarex.employer.content.widgets.mylistener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 图片编辑控件图片类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface EditFileType {
}
