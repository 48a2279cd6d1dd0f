/*
 * Registers a Lock_Screen_Boot receiver for screen-off when the service is created and removes it
 * when the service is destroyed; the service can be started but not bound.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * While it runs, the screen turning off opens the locker through Lock_Screen_Boot.
 */
public class LockScreenService extends Service {
    private Lock_Screen_Boot receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new Lock_Screen_Boot();
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // Must pair with the registration in onCreate, because unregistering a receiver that was
        // never registered throws.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
