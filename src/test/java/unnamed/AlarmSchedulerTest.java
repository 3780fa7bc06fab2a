/*
 * Tests AlarmScheduler under Robolectric. Building one registers a not-exported receiver for the
 * action. Each broadcast carrying ALARM_ID_KEY runs the listener stored under that id in the
 * alarms map. Unknown ids are dropped, one-shot entries leave the map after firing, and repeating
 * ones are set again with the same alarm type.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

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
            // |= keeps the flag set once any registered receiver is this scheduler's own instance,
            // listens for ACTION and was registered with RECEIVER_NOT_EXPORTED.
            registered |= wrapper.getBroadcastReceiver() == scheduler.receiver && wrapper.getIntentFilter().hasAction(ACTION)
                    && wrapper.flags == Context.RECEIVER_NOT_EXPORTED;
        }
        assertTrue(registered);

        // What the hidden service name leaves: no alarm manager, so schedule reaches nothing.
        assertNull(scheduler.alarmManager);
        scheduler.schedule(7, 1000, 1000, false, fired::add);
        assertEquals(0, scheduler.alarms.size());

        // Since schedule stored nothing, the entry is put straight into the map so the receiver's
        // dispatch can still be tested.
        scheduler.alarms.put(7, scheduler.new AlarmEntry(null, fired::add, false, 0, 1000));
        app.sendBroadcast(new Intent(ACTION).putExtra(AlarmScheduler.ALARM_ID_KEY, 7));
        // Id 8 has no entry, so this broadcast must run nothing and leave fired as [7].
        app.sendBroadcast(new Intent(ACTION).putExtra(AlarmScheduler.ALARM_ID_KEY, 8));
        // Broadcasts are only queued; idling the main looper delivers them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of(7), fired);
        assertEquals(0, scheduler.alarms.size());
        // Id 7 is already gone, so this only has to return without throwing.
        scheduler.cancel(7);
    }

    private void alarm(int alarmId) {
        app.sendBroadcast(new Intent(ACTION).putExtra(AlarmScheduler.ALARM_ID_KEY, alarmId));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void oneShotAlarmsFireOnceAndRepeatingOnesRearmWithTheirType() {
        AlarmScheduler scheduler = new AlarmScheduler(app, ACTION);
        // The alarm manager that the hidden service name stands for
        scheduler.alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager manager = shadowOf(scheduler.alarmManager);
        assertTrue(scheduler.schedule(1, 1000, 5000, false, fired::add));
        // Passing false as the fourth argument gives RTC. getNextScheduledAlarm also takes the
        // alarm off the shadow's list, so the peek below sees only what firing scheduled.
        assertEquals(AlarmManager.RTC, manager.getNextScheduledAlarm().type);
        alarm(1);
        // The one-shot entry left the map on the first firing, so this broadcast runs nothing.
        alarm(1);
        assertEquals(List.of(1), fired);
        assertNull(manager.peekNextScheduledAlarm());

        assertTrue(scheduler.schedule(2, 1000, 5000, true, fired::add));
        assertEquals(AlarmManager.RTC_WAKEUP, manager.getNextScheduledAlarm().type);
        alarm(2);
        assertEquals(AlarmManager.RTC_WAKEUP, manager.getNextScheduledAlarm().type);
        int sdk = Build.VERSION.SDK_INT;
        // With SDK_INT lowered to 22, the rearm must still set a 5000 ms window, equal to the 5000
        // passed to schedule. The finally block restores the real level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            alarm(2);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(5000, manager.getNextScheduledAlarm().getWindowLengthMs());
        assertEquals(List.of(1, 2, 2), fired);
    }

    @Test
    public void refusesNullListener() {
        AlarmScheduler scheduler = new AlarmScheduler(app, ACTION);
        // A null listener is rejected with IllegalArgumentException even when the other arguments
        // are zero.
        assertThrows(IllegalArgumentException.class, () -> scheduler.schedule(1, 0, 0, true, null));
    }
}
