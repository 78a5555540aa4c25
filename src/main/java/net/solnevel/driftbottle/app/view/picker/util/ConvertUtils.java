/*
 * Static helpers that convert dp to pixels and build a text ColorStateList with two colours.
 */
package net.solnevel.driftbottle.app.view.picker.util;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * 单位与颜色转换工具
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * dp 转 px
     */
    public static int toPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 3 dp at density 1.5
        // gives 4.5 + 0.5 = 5, and 10 dp gives 15.5, which becomes 15.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 文字颜色：按下或禁用时为 otherStateColor，其余为 normalColor
     */
    public static ColorStateList createTextColorStateList(int normalColor, int otherStateColor) {
        // States are matched in order. The empty set is the fallback, so it must stay last or it
        // would hide the other states.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        int[] colors = new int[]{otherStateColor, otherStateColor, normalColor};
        return new ColorStateList(states, colors);
    }
}
