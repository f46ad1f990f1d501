/*
 * Hand-written resource constants for the picker library: animation, view id and layout ids, plus
 * one styleable attribute array with its index constants. Each value is a literal fixed here at
 * compile time, so it stays the same whatever changes in resources elsewhere.
 */
package com.telrorio.datetimepacker;

public final class R2 {
	/**
	 * Read by PickerAnimations, which picks one of these two for bottom-gravity slide in and out.
	 */
	public static final class Anim {
		public static final int slide_in_bottom=0x7f010021;
		public static final int slide_out_bottom=0x7f010024;
		
	}
	/**
	 * View ids; each value must match the id the inflated layouts actually use, or lookups by
	 * these ids find nothing.
	 */
	public static final class Id {
	

		public static final int left=0x7f09028d;
		public static final int center=0x7f0900b8;
		public static final int right=0x7f0903fc;
		public static final int hour=0x7f0901b1;
		public static final int min=0x7f090367;
		public static final int month=0x7f09036f;
		public static final int timepicker=0x7f0904e9;
		public static final int tvTitle=0x7f090509;
		public static final int year=0x7f0907d2;
		public static final int btnCancel=0x7f09005f;
		public static final int btnSubmit=0x7f090060;
		
		public static final int day=0x7f0900e8;
		public static final int content_container=0x7f0900dd;
		public static final int options1=0x7f09038c;
		public static final int options2=0x7f09038d;
		public static final int options3=0x7f09038e;
		public static final int optionspicker=0x7f09038f;
		public static final int outmost_container=0x7f09039c;
	}
	/**
	 * Layout resource ids for inflating picker dialogs and views.
	 */
	public static final class Layout {
		public static final int dialog_timepicker=0x7f0b00c1;
		public static final int view_basepickerview=0x7f0b01b9;
		
		public static final int dialog_myaddress=0x7f0b00bb;
		public static final int view_pickerview_mytopbar=0x7f0b01bd;
	}
	public static final class Styleable {
		/**
		 * Eleven attribute ids, read in order when styled attributes are obtained.
		 */
		public static final int[] pickerview = {
			0x7f040189, 0x7f04018a, 0x7f04018b, 0x7f04018c, 0x7f04018d, 0x7f04023f, 0x7f040240,
			0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244
		};
		/**
		 * Index constants run 0 to 10, each the position of its attribute in the pickerview array,
		 * so reordering the array requires renumbering these.
		 */
		public static final int pickerview_pickerview_dividerColor = 0x00000000;
		public static final int pickerview_pickerview_gravity = 0x00000001;
		public static final int pickerview_pickerview_textColorCenter = 0x00000002;
		public static final int pickerview_pickerview_textColorOut = 0x00000003;
		public static final int pickerview_pickerview_textSize = 0x00000004;
		public static final int pickerview_wheelview_dividerColor = 0x00000005;
		public static final int pickerview_wheelview_gravity = 0x00000006;
		public static final int pickerview_wheelview_lineSpacingMultiplier = 0x00000007;
		public static final int pickerview_wheelview_textColorCenter = 0x00000008;
		public static final int pickerview_wheelview_textColorOut = 0x00000009;
		public static final int pickerview_wheelview_textSize = 0x0000000a;
	}
}
