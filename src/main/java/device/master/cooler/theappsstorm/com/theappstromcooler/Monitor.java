/*
 * Shows the shared running-item list held in MainActivity.runningListForMonitor through a
 * MonitorAdaptor, with a native banner ad above it when a network connection exists. Tapping the
 * back layout and pressing Back both go to CoolingTips and finish this screen. When a result with
 * request code 4 arrives, the installed-package list is rebuilt and checked for
 * MonitorAdaptor.uninstallPak. If that package is missing, the entry at MonitorAdaptor.pos is
 * removed from the shared list and the adapter is refreshed. Those two MonitorAdaptor statics must
 * still describe the same entry when that result arrives.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Monitor extends Activity {
    /**
     * Passed as the includeSysApps argument when the installed-package list is rebuilt in
     * onActivityResult.
     */
    private static final boolean INCLUDE_SYSTEM_APPS = false;
    public static ArrayList<RunningItem> mList = new ArrayList<RunningItem>();
    //list for just for checks
    public ArrayList<RunningItem> checklist = new ArrayList<>();
    /**
     * Public and static, so code outside this activity can reach the adapter; each onCreate
     * replaces it with a new instance.
     */
    public static MonitorAdaptor madaptor;
    public static ArrayList<RunningItem> sortedList = new ArrayList<RunningItem>();
    private ActivityManager.RunningServiceInfo pInfo2;
    private RelativeLayout bannerBorder;
    Context context;
    private ListView monitorList;
    List<ActivityManager.RunningAppProcessInfo> runningProcesses;
    PackageInfo p;
    ActivityManager manager;
    PackageManager mPackManager;
    ActivityManager localActivityManager;
    private RelativeLayout backLay, dummyBannerContainer;
    private RelativeLayout bannerAdLay;
    private LinearLayout adContainer;
    private NativeAdLayout nativeAdLayout;


    private InterstitialAd FbInterstilAds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        context = Monitor.this;

        monitorList = (ListView)findViewById(R.id.backrunninglist);
        backLay=(RelativeLayout)findViewById(R.id.monitorBackLay);
        backLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BackLayFun();
            }
        });



        nativeAdLayout = (NativeAdLayout)findViewById(R.id.native_banner_ad_container);
        bannerAdLay = (RelativeLayout)findViewById(R.id.bannerAdLay);
        dummyBannerContainer = (RelativeLayout)findViewById(R.id.dummy_banner_container);

        // The native banner is requested only when connected; otherwise the whole bannerAdLay area
        // is hidden, not left empty.
        if (Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbNativeBanner(context, dummyBannerContainer, nativeAdLayout);
        } else {
            bannerAdLay.setVisibility(View.GONE);
        }

        Utills.adLoadListner(Monitor.this);
        // The adapter is given the same list that onActivityResult later removes from before it
        // calls notifyDataSetChanged.
        madaptor = new MonitorAdaptor(context, MainActivity.runningListForMonitor);
        monitorList.setAdapter(madaptor);
        monitorList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        BackLayFun();
    }

    /**
     * Both exits from this screen run through here, so CoolingTips opens and Monitor is finished
     * instead of staying in the back stack.
     */
    public void BackLayFun() {
        startActivity(new Intent(Monitor.this,CoolingTips.class));
        // Must follow startActivity for the fade animations to apply to that transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        Monitor.this.finish();
    }

    @Override
    protected void onActivityResult(int requestcode, int resultcode, Intent intent) {
        super.onActivityResult(requestcode, resultcode, intent);
        // Results with any other request code reach only the superclass.
        if (requestcode == 4) {
            try {
                // Empties the old list object before checklist is pointed at the freshly built
                // list.
                checklist.clear();
                checklist = loadInstalledApps(INCLUDE_SYSTEM_APPS);

                // The installed-package list is rebuilt and searched for
                // MonitorAdaptor.uninstallPak. Any result other than 1 removes the entry at
                // MonitorAdaptor.pos from the shared list.
                if (Utills.contain(checklist, MonitorAdaptor.uninstallPak) == 1) {
                    //still installed, keep it in the list

                } else {
                    //the package is no longer installed, drop it from the list
                    MainActivity.runningListForMonitor.remove(MonitorAdaptor.pos);
                }
                madaptor.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException n) {
                n.printStackTrace();
            } catch (Exception exe) {
                exe.printStackTrace();
            }

        }

    }

//finds a list of installed apps
    private ArrayList<RunningItem> loadInstalledApps(boolean includeSysApps) {
        ArrayList<RunningItem> appItems = new ArrayList<>();
        PackageManager m_PackageManager = getPackageManager();
        List<PackageInfo> packageInfos = m_PackageManager.getInstalledPackages(0);
        // Declared outside the loop, but each iteration that gets past the try assigns a new item
        // before adding it, so no item is added twice.
        RunningItem appItem = null;
        for (int i = 0; i < packageInfos.size(); i++) {
            try {
                p = packageInfos.get(i);
                File f = new File(p.applicationInfo.sourceDir);
                long installTime = f.lastModified();
                appItem = new RunningItem();
                appItem.setLabel(p.applicationInfo.loadLabel(m_PackageManager).toString());
                appItem.setPak(p.packageName);
                appItem.setInstallDir(p.applicationInfo.sourceDir);
                p.applicationInfo.loadDescription(m_PackageManager);

            } catch (NumberFormatException num) {
                num.printStackTrace();
                continue;
            } catch (NullPointerException nullE) {
                //some apps may have null sourcedir, so we catch that here and skip them.
                nullE.printStackTrace();
                continue;
            }
            if (p.packageName.equals("device.master.cooler.theappsstorm.com.theappstromcooler")) {
                //skip this app's own package
            } else {
                appItems.add(appItem);
            }
        }
        return appItems;
    }

}
