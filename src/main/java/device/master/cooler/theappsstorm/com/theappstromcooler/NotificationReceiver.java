/*
 * Reacts to each broadcast it receives by showing a short "received" toast and starting
 * TempStatusService; the intent's extras are read but not used.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Toast.makeText(context,"received",Toast.LENGTH_SHORT).show();
        // Start the temperature status service
        Intent in = new Intent(context, TempStatusService.class);
        context.startService(in);
    }
}
