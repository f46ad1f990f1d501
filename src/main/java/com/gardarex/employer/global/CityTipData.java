/*
 * Supplies fixed lookup tables as public static arrays: drawable resource ids for head pictures
 * and almanac item heads, city name strings, and a pool of short text tips. The arrays are plain
 * mutable fields read by index, so any index used must stay within that array's own length.
 */
package com.gardarex.employer.global;

import com.gardarex.employer.R;
import com.gardarex.employer.base.BaseData;

public class CityTipData extends BaseData {
    /**
     * Ten drawable ids, so valid indexes are 0 to 9. Because the field is public and not final,
     * any caller can replace single elements or the whole array.
     */
    @SuppressWarnings("static-access")
	public static int headPicIds[] = new int[] {
        R.drawable.img_mainfragment_jobberinfo_headpic_1,
        R.drawable.img_mainfragment_jobberinfo_headpic_2,
        R.drawable.img_mainfragment_jobberinfo_headpic_3,
        R.drawable.img_mainfragment_jobberinfo_headpic_4,
        R.drawable.img_mainfragment_jobberinfo_headpic_5,
        R.drawable.img_mainfragment_jobberinfo_headpic_6,
        R.drawable.img_mainfragment_jobberinfo_headpic_7,
        R.drawable.img_mainfragment_jobberinfo_headpic_8,
        R.drawable.img_mainfragment_jobberinfo_headpic_9,
        R.drawable.img_mainfragment_jobberinfo_headpic_10, };
    /**
     * This array also has ten entries, so one index in the range 0 to 9 is valid for both this
     * array and headPicIds.
     */
    public static String[] cityNames = new String[] {
        "北京市",
        "上海市",
        "南京市",
        "无锡市",
        "苏州市",
        "广州市",
        "深圳市",
        "福州市",
        "厦门市",
        "龙岩市",
    };
    /**
     * Thirteen strings, indexes 0 to 12; reducing an index with tips.length, e.g. 15 % 13 = 2,
     * keeps it in range.
     */
    public static String[] tips = new String[] {
        "家小二，家政“e”条街",
        "有家的地方，就有家小二",
        "让家里没有难做的事",
        "家小二：上家的“小二”",
        "家小二：轻松找服务，轻松挣钱",
        "一机在手，一键全有",
        "家小二：啥活都能干，啥事都可以找",
        "上淘宝买东西，上家小二买服务",
        "全民小二：随叫随到，想啥有啥",
        "家小二：让琐碎事更简单，让生活更轻松",
        "家小二：完全改变你的生活方式",
        "家小二满足个性需求：啥活都可以找，啥事都有人干",
        "家小二：不花钱能挣钱"
    };
    
    /**
     * Twenty drawable ids, indexes 0 to 19; the trailing comma and blank line add no element.
     */
    public static int almanacHeadIds[] = new int[]{
        R.drawable.img_almanac_item_head1,
        R.drawable.img_almanac_item_head2,
        R.drawable.img_almanac_item_head3,
        R.drawable.img_almanac_item_head4,
        R.drawable.img_almanac_item_head5,
        R.drawable.img_almanac_item_head6,
        R.drawable.img_almanac_item_head7,
        R.drawable.img_almanac_item_head8,
        R.drawable.img_almanac_item_head9,
        R.drawable.img_almanac_item_head10,
        R.drawable.img_almanac_item_head11,
        R.drawable.img_almanac_item_head12,
        R.drawable.img_almanac_item_head13,
        R.drawable.img_almanac_item_head14,
        R.drawable.img_almanac_item_head15,
        R.drawable.img_almanac_item_head16,
        R.drawable.img_almanac_item_head17,
        R.drawable.img_almanac_item_head18,
        R.drawable.img_almanac_item_head19,
        R.drawable.img_almanac_item_head20,
       
    };
    
}
