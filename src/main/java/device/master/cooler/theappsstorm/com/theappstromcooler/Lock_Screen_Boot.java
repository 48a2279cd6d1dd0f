/*
 * Opens the LockerScreen activity whenever a broadcast this receiver gets arrives, without
 * checking the intent's action.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Lock_Screen_Boot extends BroadcastReceiver {


    public static boolean wasScreenOn = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, LockerScreen.class);

        // With NO_HISTORY the locker leaves the back stack once the user moves away.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // NEW_TASK is required because a receiver's context is not an activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(i);
    }
}
