/*
 * dp2px multiplies by the display density and adds 0.5 before the cast truncates, so it rounds:
 * 3.4 dp at density 3 is 10.2 and gives 10, while 3.5 dp is 10.5 and gives 11.
 */
package com.alibaba.gov.android.foundation.utils;

import com.alibaba.gov.android.foundation.ApplicationAgent;

public class ScreenUtil {
    public static int dp2px(float dp) {
        return (int) (dp * ApplicationAgent.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    }
}
