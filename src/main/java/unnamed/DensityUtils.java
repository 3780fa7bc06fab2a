/*
 * Converts pixels to dp through SizeUtils, using the display density.
 */
package unnamed;

import com.blankj.utilcode.util.SizeUtils;

public final class DensityUtils {
    public static int pxToDp(int px) {
        return SizeUtils.px2dp(px);
    }
}
