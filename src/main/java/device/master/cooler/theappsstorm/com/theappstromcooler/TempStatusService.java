/*
 * Lets the alarm's temperature check run as a started service: each start hands its intent to a
 * new AlarmNotificationReceiver, and then the service stops itself.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the alarm's temperature check once, then stops.
 */
public class TempStatusService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new AlarmNotificationReceiver().onReceive(this, intent);
        stopSelf();
        // Not sticky: if the process dies, the system does not restart the service with a null
        // intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
