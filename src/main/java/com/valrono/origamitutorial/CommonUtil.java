/*
 * Converts dp to pixels: at density 2.0, 60 dp gives 120.
 */
package com.valrono.origamitutorial;

import android.content.Context;

public class CommonUtil {

    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
