package unnamed;

import com.blankj.utilcode.util.AppUtils;

public final class EventLogger {
    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }
}
