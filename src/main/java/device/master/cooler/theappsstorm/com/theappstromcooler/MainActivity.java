package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds which installed apps are running, then either lists them (extra 2) or closes them and
 * starts the cooling screen. It shows nothing of its own.
 */
public class MainActivity extends Activity {
    public static ArrayList<RunningItem> runningListForMonitor = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 from the clean button, 2 from the menu, none from a repeat clean.
        int from = getIntent().getIntExtra("CheckFromWhichActivtyIsComing", 0);
        Utills.CheckFromWichActivityComming = from;

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        Set<String> runningPackages = new HashSet<>();
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            runningPackages.addAll(Arrays.asList(process.pkgList));
        }
        runningListForMonitor.clear();
        for (RunningItem item : Utills.mApps) {
            if (runningPackages.contains(item.getPak())
                    && Utills.contain(runningListForMonitor, item.getPak()) == 0) {
                runningListForMonitor.add(item);
            }
        }

        if (from == 2) {
            startActivity(new Intent(this, Monitor.class));
        } else {
            // Only closing the apps counts as the scan that lets the clean button skip it.
            Utills.checkForWhichActivityEntering = 1;
            for (RunningItem item : runningListForMonitor) {
                manager.killBackgroundProcesses(item.getPak());
            }
            startActivity(new Intent(this, CoolingScreen.class));
        }
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }
}
