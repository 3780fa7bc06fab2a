package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private static final String ACTION = "com.midaza.shortvideo.greathit.ALARM";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> fired = new ArrayList<>();

    @Test
    public void receiverIsRegisteredForTheActionAndFiresTheListener() {
        AlarmScheduler scheduler = new AlarmScheduler(app, ACTION);
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.getBroadcastReceiver() == scheduler.receiver && wrapper.getIntentFilter().hasAction(ACTION);
        }
        assertTrue(registered);

        // What the hidden service name leaves: no alarm manager, so schedule reaches nothing.
        assertNull(scheduler.alarmManager);
        scheduler.schedule(7, 1000, 1000, false, fired::add);
        assertEquals(0, scheduler.alarms.size());

        scheduler.alarms.put(7, scheduler.new AlarmEntry(null, fired::add, false, 0, 1000));
        app.sendBroadcast(new Intent(ACTION).putExtra(AlarmScheduler.ALARM_ID_KEY, 7));
        app.sendBroadcast(new Intent(ACTION).putExtra(AlarmScheduler.ALARM_ID_KEY, 8));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of(7), fired);
        assertEquals(0, scheduler.alarms.size());
        scheduler.cancel(7);
    }

    @Test
    public void refusesNullListener() {
        AlarmScheduler scheduler = new AlarmScheduler(app, ACTION);
        assertThrows(IllegalArgumentException.class, () -> scheduler.schedule(1, 0, 0, true, null));
    }
}
