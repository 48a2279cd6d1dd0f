/*
 * Every half hour a repeating alarm wakes this receiver, and it registers a one-shot listener for
 * the battery-changed broadcast. That listener reads the battery temperature and compares it with
 * a threshold picked from preferences. It calls setTempAndUnit only when auto-detect is on and
 * more than half an hour has passed since the stored "time" value. setTempAndUnit converts the
 * reading to the chosen unit and applies a second half-hour gate on "SaveCurrentTime". It then
 * calls displayNotificationOne, which posts a custom-layout notification and records the post
 * time. The listener and later methods read pref and editor, which only onReceive assigns, so
 * onReceive must run first on the instance.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.concurrent.TimeUnit;

public class AlarmNotificationReceiver extends BroadcastReceiver {


    public NotificationManager myNotificationManager;
    /**
     * Every post uses this same ID, so a new temperature notification replaces the one still
     * showing instead of stacking.
     */
    private static int notificationIdOne = 1;
    private String tempUnit;
    private float temperature;
    public float tempValue = 0;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    /**
     * postTime stays 0 until this instance posts a notification, and setTempAndUnit uses it as the
     * fallback for a missing "SaveCurrentTime".
     */
    long receiveTime, postTime, lastTime, sinceLastTime, checkTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running only across the registration call below, not
        // while the battery listener runs.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "");
        wl.acquire();
        // Registration goes through the application context because a receiver's own context may
        // not register receivers. Battery-changed is a sticky broadcast, so the listener gets the
        // current battery state at once.
        context.getApplicationContext().registerReceiver(this.batteryInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        wl.release();
    }

    /**
     * A field rather than a local, so the inner listener can reach pref and the timing fields of
     * this instance.
     */
    BroadcastReceiver batteryInfoReceiver =

            new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Each alarm needs one reading, so the listener unregisters on its first.
                    context.getApplicationContext().unregisterReceiver(this);
                    lastTime = pref.getLong("time",0);
                    receiveTime = System.currentTimeMillis();
                    sinceLastTime = receiveTime - lastTime;
                    // The battery reports temperature in tenths of a degree Celsius; 385 becomes
                    // 38.5 below.
                    temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                    try {
                        float temp = temperature / 10.0f;
                        float threshold = 0;
                        // Only 32, 35, 38 and 41 set a threshold. Any other stored value leaves it
                        // at 0, so any reading above 0 °C passes.
                        int autoTemp = pref.getInt("autoCoolTempVal", 0);
                        if (autoTemp == 32) {
                            threshold = 32;
                        } else if (autoTemp == 35) {
                            threshold = 35;
                        } else if (autoTemp == 38) {
                            threshold = 38;
                        } else if (autoTemp == 41) {
                            threshold = 41;
                        }
                        boolean value = pref.getBoolean("autoDetectChk", false);

                        // Example: autoTemp 38 and a reading of 385 give 38.5 > 38, which passes
                        // if auto-detect is on. With no stored "time", lastTime is 0, so
                        // sinceLastTime is far above half an hour.
                        if (Float.compare(temp, threshold) > 0 && value == true && sinceLastTime > AlarmManager.INTERVAL_HALF_HOUR) {
                            setTempAndUnit(temp, context);
                        }
                    } catch (Exception e) {
                        // Any failure while reading preferences or posting is only logged, so the
                        // alarm cycle goes on.
                        Log.e("Exception", "GraphActivity batteryInfoReceiver: " + e.getMessage());
                    }

                }
            };

    public AlarmNotificationReceiver() {

    }


    public void setAlarm(Context context) {


        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmNotificationReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // The first trigger is now, then one every half hour; RTC_WAKEUP fires even while the
        // device sleeps.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_HALF_HOUR, pi);

    }

    public void cancelAlarm(Context context) {

        Intent intent = new Intent(context, AlarmNotificationReceiver.class);
        // Same target, request code 0 and flags 0 as in setAlarm, so this PendingIntent matches
        // the one scheduled there and the cancel takes effect.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    public void setTempAndUnit(float temp,Context context) {

        // 1 means Celsius, 2 means Fahrenheit, and anything else, including an unset value, falls
        // back to Celsius.
        int sel = pref.getInt("tempunit", 0);
         if (sel == 1) {
            tempUnit = "°C";
            tempValue = temp;
        } else if (sel == 2) {
            tempUnit = "°F";
            tempValue = Utills.convertIntoFahrenheit(temp);
        } else {
            tempUnit = "°C";
            tempValue = temp;
        }
        // A second 30-minute gate, measured from the last posted notification. If
        // "SaveCurrentTime" is missing, it falls back to postTime, which is 0 until this
        // instance has posted, so the check passes.
        long savetime = pref.getLong("SaveCurrentTime", postTime);
        checkTime = System.currentTimeMillis();
        long min = TimeUnit.MINUTES.toMillis(30);
        // Example: savetime 1,000,000 ms and checkTime 2,500,000 ms give 2,500,000 − 1,800,000 =
        // 700,000, which is below savetime, so nothing is posted.
        if ((checkTime - min) >= savetime ) {
            displayNotificationOne(context, "" + tempUnit, "" + tempValue);
        }
    }

    public void displayNotificationOne(Context context, String temtype, String temtempe) {

        // From API 26 every notification needs a channel. On those versions the channel, not the
        // "soundchk" code below, decides sound.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "my_channel_01";
            CharSequence name = context.getString(R.string.app_name);

            RemoteViews simpleContentView = new RemoteViews(context.getPackageName(), R.layout.notification_lay);
            Intent intent = new Intent(context, Splash.class);
            // FLAG_CANCEL_CURRENT drops any earlier pending intent with request code 0 before
            // creating this one.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            simpleContentView.setTextViewText(R.id.tempText, "" + temtempe);
            simpleContentView.setTextViewText(R.id.unitTxt, "" + temtype);

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);

            Notification notification = new Notification.Builder(context)
                    .setCustomContentView(simpleContentView)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.appicon)
                    .setChannelId(CHANNEL_ID)
                    .build();

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists leaves its user-changed settings alone, so
            // calling this on each post is harmless.
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.notify(notificationIdOne, notification);
        } else {
            Notification notification = new Notification(R.drawable.appicon, "", System.currentTimeMillis());
            myNotificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            RemoteViews simpleContentView = new RemoteViews(context.getPackageName(), R.layout.notification_lay);
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            simpleContentView.setTextViewText(R.id.tempText, "" + temtempe);
            simpleContentView.setTextViewText(R.id.unitTxt, "" + temtype);

            // Sound is on by default; it plays only if this preference allows it and the ringer is
            // in normal mode.
            boolean notiSound = pref.getBoolean("soundchk", true);

            AudioManager am = Utills.SoundModeStatus(context);

            if (am.getRingerMode() == AudioManager.RINGER_MODE_NORMAL && notiSound == true) {
                notification.sound = Uri.parse("android.resource://device.master.cooler.theappsstorm.com.theappstromcooler/raw/notify");
            } else {
                notification.sound = null;
            }

            notification.contentView = simpleContentView;
            Intent intent = new Intent(context, Splash.class);
            notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            myNotificationManager.notify(notificationIdOne, notification);
        }

        postTime = System.currentTimeMillis();
        // The post time is saved for the next call's 30-minute gate in setTempAndUnit; commit
        // writes it synchronously.
        editor.putLong("SaveCurrentTime", postTime);
        editor.commit();

    }
}
