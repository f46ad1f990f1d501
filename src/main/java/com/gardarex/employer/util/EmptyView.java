/*
 * Placeholder shown when a page has no content: it inflates a layout with an image and a text line
 * and lets callers set the text and picture and show or hide the picture.
 */
package com.gardarex.employer.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;

/**Fuction：
 * 空页面 View 占位显示
 **/
public class EmptyView extends RelativeLayout{
	private TextView textView;
	private ImageView imageView;
	private View view;

	public EmptyView(Context context){
		// Both shorter constructors chain to the three-argument one, so initView runs for every
		// construction path.
		this(context,null);
	}

	public EmptyView(Context context, AttributeSet attrs){
		this(context, attrs,0);
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context){
		// Inflating into this layout attaches the children and returns this layout itself, so the
		// lookups search its own children.
		view = LayoutInflater.from(context).inflate(R.layout.empty_view, this);
		imageView = (ImageView) view.findViewById(R.id.imageView);
		textView = (TextView) view.findViewById(R.id.text_content);
	}

	/**
	 * Exposes the text view for styling beyond setText.
	 */
	public TextView getTextView() {
		return textView;
	}

	/**
	 * Setting a picture also makes the image visible again after setImageView_isVisibility(false).
	 */
	public void setImageBackground(int resID){
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(resID);
	}

	public void setImageView_isVisibility(boolean isVisibility){
		imageView.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
	}

	public void setText(String text){
		textView.setText(text);
	}
}
