/*
 * Reads the CHANNEL meta-data from the app's own manifest entry and falls back to the
 * default_channel string resource when the entry is absent.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.midaza.shortvideo.greathit.R;

/** The channel the app was shipped through: the manifest's CHANNEL, else the default. */
public final class Channel {
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // String.valueOf also covers a value stored as a number, which the manifest parser
                // keeps as an Integer rather than a String.
                return String.valueOf(info.metaData.get("CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return getDefaultChannel(context);
    }

    public static String getDefaultChannel(Context context) {
        return context.getString(R.string.default_channel);
    }
}
