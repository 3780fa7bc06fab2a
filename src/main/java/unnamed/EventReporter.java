package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/** Reports an event by name to analytics. */
public final class EventReporter {
    public static void report(String event) {
        EventLogger.log("report " + event);
        SensorsDataAPI.sharedInstance().track(event);
    }
}
