/*
 * Schedules alarms by id through AlarmManager and delivers them to listeners via a broadcast
 * receiver registered for one action string. schedule builds a broadcast PendingIntent keyed by
 * the alarm id, arms it and records an AlarmEntry in the shared alarms map. AlarmReceiver looks
 * the id up in that map, re-arms repeating entries or drops one-shot ones, then calls the
 * listener. cancel disarms and forgets an entry. The constructor registers the receiver, so
 * unregisterReceiver is expected once the scheduler is no longer used.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.SparseArray;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AlarmScheduler {

    //键
    public static final String ALARM_ID_KEY = StringDecoder.decode("");

    //警报管理器
    public AlarmManager alarmManager = null;

    //警报接收器
    public AlarmReceiver receiver = null;

    //警报目录
    public SparseArray<AlarmEntry> alarms = new SparseArray<>();

    //上下文
    public Context context;

    //行为
    public String action;

    /**
     * 警报调度器
     * @param context 上下文
     * @param action 行为
     */
    public AlarmScheduler(Context context, String action) {
        this.context   = context;
        this.alarmManager = (AlarmManager)context.getSystemService(StringDecoder.
                decode(""));
        this.receiver  = new AlarmReceiver();
        this.action = action;
        this.registerReceiver();
    }

    //注册接收器
    public final void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // From Android 13 a dynamically registered receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    //注销接收器
    public final void unregisterReceiver() {
        // Pairs with the registration in the constructor; calling it a second time throws, since
        // the receiver is no longer registered.
        context.unregisterReceiver(receiver);
    }

    /**
     * 调度定时器
     * @param alarmId 警报ID
     * @param delayMillis 延迟毫秒数
     * @param intervalMillis 间隔毫秒数
     * @param repeating 是否重复
     * @param listener 警报监听器
     * @return 是否已调度
     */
    public boolean schedule(int alarmId, long delayMillis, long intervalMillis,
                         boolean repeating, AlarmListener listener) {
        if(listener == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        // Any failure while building or arming the PendingIntent is printed and reported as false,
        // and alarms is left unchanged.
        try {
            Intent intent = new Intent(action);
            intent.putExtra(ALARM_ID_KEY, alarmId);
            PushAutoTrackHelper.hookIntentGetBroadcast(context, alarmId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The request code is the alarm id, so scheduling the same id again reuses that
            // PendingIntent with updated extras and AlarmManager replaces the earlier alarm;
            // alarms.put below likewise overwrites the entry.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, alarmId,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Wall-clock trigger time, e.g. a delay of 5000 at now = 1000000 gives 1005000, which
            // suits the RTC types chosen next.
            long triggerAt = System.currentTimeMillis() + delayMillis;
            // Repeating entries use RTC_WAKEUP and one-shot entries use RTC; the type is stored in
            // the entry so that re-arming uses the same one.
            int type = (repeating) ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;

            // On Android 4.4 and later the alarm fires once and AlarmReceiver re-arms repeating
            // entries; below 4.4 setRepeating lets the system repeat it, so the receiver does not
            // re-arm there.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(type, triggerAt, pendingIntent);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setWindow(type, triggerAt, intervalMillis, pendingIntent);
            } else {
                alarmManager.setRepeating(type, triggerAt, intervalMillis, pendingIntent);
            }
            alarms.put(alarmId, new AlarmEntry(pendingIntent, listener,
                    repeating, type, intervalMillis));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 取消警报
     * @param alarmId 警报ID
     */
    public void cancel(int alarmId) {
        AlarmEntry alarmEntry = alarms.get(alarmId);
        if(alarmEntry != null) {
            alarmManager.cancel(alarmEntry.pendingIntent);
            alarms.remove(alarmId);
        }
    }

    //警报项
    public class AlarmEntry {
        public PendingIntent pendingIntent;
        public AlarmListener listener;
        public boolean repeating;
        public int type;
        public long intervalMillis;

        public AlarmEntry(PendingIntent pendingIntent, AlarmListener listener,
                   boolean repeating, int type, long intervalMillis) {
            this.pendingIntent = pendingIntent;
            this.listener      = listener;
            this.repeating     = repeating;
            this.type          = type;
            this.intervalMillis = intervalMillis;
        }
    }

    //警报监听接口
    public interface AlarmListener {
        void onAlarm(int alarmId);
    }

    //警报广播
    public class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if(AlarmScheduler.this.action.equals(action)) {
                int alarmId = intent.getIntExtra(StringDecoder.
                        decode(""), -1);
                // Unknown or cancelled ids are ignored, including the -1 default used when the
                // extra is absent.
                AlarmEntry alarmEntry = alarms.get(alarmId);
                if(alarmEntry == null) {
                    return;
                }
                // One-shot entries are removed before the listener runs, so calling cancel from
                // inside onAlarm finds nothing for that id.
                if(!alarmEntry.repeating) {
                    alarms.remove(alarmId);
                } else {
                    try {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // The next trigger is counted from now, not from the previous trigger
                            // time, e.g. an interval of 60000 received at 2000000 arms 2060000.
                            alarmManager.setExactAndAllowWhileIdle(alarmEntry.type, System.currentTimeMillis() + alarmEntry.intervalMillis,
                                    alarmEntry.pendingIntent);
                        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            alarmManager.setWindow(alarmEntry.type, System.currentTimeMillis() + alarmEntry.intervalMillis,
                                    alarmEntry.intervalMillis, alarmEntry.pendingIntent);
                        }
                    } catch (Throwable e) {
                        // If re-arming fails the entry is dropped, but the listener below is still
                        // called for this firing.
                        alarms.remove(alarmId);
                        e.printStackTrace();
                    }
                }
                alarmEntry.listener.onAlarm(alarmId);
            }
        }
    }
}
