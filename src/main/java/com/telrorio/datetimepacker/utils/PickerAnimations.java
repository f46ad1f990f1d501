/*
 * Maps gravity to a slide animation: Gravity.BOTTOM gives slide-in or slide-out by ins; anything
 * else gives -1.
 */
package com.telrorio.datetimepacker.utils;

import android.view.Gravity;

import com.telrorio.datetimepacker.R2;

public class PickerAnimations {

	public static int getAnimRes(int gravity, boolean ins) {

		switch (gravity) {
		case Gravity.BOTTOM:
			return ins ? R2.Anim.slide_in_bottom : R2.Anim.slide_out_bottom;
		default:
			return -1;
		}
	}
}
