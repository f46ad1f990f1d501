/*
 * Holds a single Bitmap in a public static field that any code can set and read.
 */
package com.gardarex.employer.global;

import android.graphics.Bitmap;

public class SharedBitmap {
	public static Bitmap image;
}
