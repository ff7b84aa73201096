/*
 * Holds the drawable shapes used as portrait backgrounds in the address book.
 */
package com.melrilio.autotradercloud.my.constants;

import com.melrilio.autotradercloud.R;

public class AddressBookConstants {
    /**
     * Ten entries ordered 0, 2 to 9, then 1. So index 1 gives portrait_color_2_shape and index 9
     * gives portrait_color_1_shape.
     */
    public static int sColorRes[] = {R.drawable.portrait_color_0_shape,
            R.drawable.portrait_color_2_shape,
            R.drawable.portrait_color_3_shape,
            R.drawable.portrait_color_4_shape,
            R.drawable.portrait_color_5_shape,
            R.drawable.portrait_color_6_shape,
            R.drawable.portrait_color_7_shape,
            R.drawable.portrait_color_8_shape,
            R.drawable.portrait_color_9_shape,
            R.drawable.portrait_color_1_shape};
}
