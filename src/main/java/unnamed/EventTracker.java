/*
 * Logs the event and its four fields locally, then sends it to Sensors analytics with page, title,
 * element and action as JSON properties.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/** Tracks an event with where it happened and what it was about. */
public final class EventTracker {
    public static void track(String event, String page, String title, String element, String action) {
        EventLogger.log("track " + event + "|" + page + "|" + title + "|" + element + "|" + action);
        try {
            // A JSONException while building the properties skips the analytics call, after the
            // local log line is already written.
            SensorsDataAPI.sharedInstance().track(event, new JSONObject()
                    .put("page", page).put("title", title).put("element", element).put("action", action));
        } catch (JSONException ignored) {
        }
    }
}
