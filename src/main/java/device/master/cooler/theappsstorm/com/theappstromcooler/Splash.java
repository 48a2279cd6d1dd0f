/*
 * Runs the launch screen: it counts app opens in shared preferences, starts the lock-screen
 * service when "smartLocker" is on, and on Android O and later fills Utills.mApps with installed
 * apps sorted by size while a background task fills the static icons map. A Facebook native banner
 * is shown only when a network is connected, and an interstitial is prepared. Handler callbacks
 * stagger the splash animations, and the privacy prompt appears at 8 s or, on O and later, after
 * the icon task has also finished, whichever is later. The startActivity(View) handler then opens
 * SaverMode and finishes this screen.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColony;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Splash extends Activity {
    private ImageView splashImg;
     private TextView AppNameTxt, dicSplashTxt, privacyPolicyTxt,agreeTxt;
    private InterstitialAd InterstilAds;
    Handler handler = new Handler();
    private Animation rotate,posToUpwardAnim;
    private LinearLayout adView;
    private RelativeLayout fanLay,dummyBannerContainer,bannerAdLay;
    Context context;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    PackageInfo packageInfo;
    private static final boolean INCLUDE_SYSTEM_APPS = true;
    /**
     * Replaced by a new map each time LoadIconsTask runs and filled on a background thread; it
     * maps package name to launcher icon, with null when the package has no launcher activity or
     * the lookup fails.
     */
    public static Map<String, Drawable> icons;
    private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;

    /**
     * Handshake between the 8-second callback and LoadIconsTask on O and later: 0 means neither
     * has finished, 1 means the icons are loaded, and 2 means the timer fired first. Whichever
     * runs second sees the other's value and shows the privacy prompt.
     */
    private int checkVal=0;
    private Button privacyButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();
        setContentView(R.layout.activity_splash);
        splashImg = (ImageView) findViewById(R.id.splashImg);
        AppNameTxt = (TextView) findViewById(R.id.AppName);
        dicSplashTxt = (TextView) findViewById(R.id.splashDisc);
        fanLay = (RelativeLayout) findViewById(R.id.fanLay);
        privacyButton = (Button)findViewById(R.id.privacyButton);
        privacyPolicyTxt = (TextView) findViewById(R.id.privacyPolicyTxt);
        agreeTxt = (TextView) findViewById(R.id.agreeTxt);
        privacyPolicyTxt.setTypeface(AppAnaylatics.RobotoBold);
        agreeTxt.setTypeface(AppAnaylatics.RobotoLight);
        privacyButton.setTypeface(AppAnaylatics.RobotoLight);
        AppNameTxt.setTypeface(AppAnaylatics.RobotoRegular);
        dicSplashTxt.setTypeface(AppAnaylatics.RobotoLight);
        posToUpwardAnim = AnimationUtils.loadAnimation(context, R.anim.postoup);
        Utills.adLoadListner(Splash.this);


        //count how many times the app was opened (stops counting after 4)
        int AppOpenCount = pref.getInt(Utills.SaveStateOfHowMuchAppOpened, 0);
        // Stored values 0 to 3 are incremented, so the count stops at 4; commit writes
        // synchronously.
        if (AppOpenCount <= 3) {
            editor.putInt(Utills.SaveStateOfHowMuchAppOpened, AppOpenCount + 1);
            editor.commit();
        }

        // A missing "smartLocker" reads as on, as LockScreenON shows it, so its service starts here.
        if (pref.getBoolean("smartLocker", true)) {
            startService(new Intent(context, LockScreenService.class));
        }


        //load installed apps and their icons, sorted by size

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {

                Utills.mApps.clear();
                Utills.mApps = loadInstalledApps(INCLUDE_SYSTEM_APPS);

                // The task gets an array copy of the unsorted list; icons are keyed by package
                // name, so the sort that follows does not affect them.
                new LoadIconsTask().execute(Utills.mApps.toArray(new RunningItem[]{}));
                // sortbysize returns a sorted copy, so Utills.mApps ends up as a new list ordered
                // by ItemSizeCompare.
                Utills.mApps = sortbysize(Utills.mApps);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


//for Facebook Ad

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        bannerAdLay = (RelativeLayout)findViewById(R.id.bannerAdLay);
        dummyBannerContainer = (RelativeLayout)findViewById(R.id.dummy_banner_container);

        // Without a connection the whole banner area is hidden rather than left empty.
        if(Utills.isNetworkConnected(context)) {
            bannerAdLay.setVisibility(View.VISIBLE);
            Utills.showFbNativeBanner(context,dummyBannerContainer,nativeAdLayout);
        }else{
            bannerAdLay.setVisibility(View.GONE);
        }

        InterstilAds = Utills.forInterstitialShow(context);

      //Delayed splash animations
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation InAnimation = AnimationUtils.loadAnimation(context, R.anim.grow_from_middle);
                fanLay.setVisibility(View.VISIBLE);
                fanLay.startAnimation(InAnimation);
            }
        }, 200);

        // Each delay counts from onCreate, not from the previous callback, so the name appears 1.5
        // s after the fan: 200, 1700, 2000, 3200 and 8000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation rightSwipe = AnimationUtils.loadAnimation(context, R.anim.postoup);
                AppNameTxt.setVisibility(View.VISIBLE);
                AppNameTxt.startAnimation(rightSwipe);
            }
        }, 1700);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotate = AnimationUtils.loadAnimation(context, R.anim.rotate);
                splashImg.startAnimation(rotate);
            }
        }, 2000);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation postoup = AnimationUtils.loadAnimation(context, R.anim.postoup);
                dicSplashTxt.setVisibility(View.VISIBLE);
                dicSplashTxt.startAnimation(postoup);
            }
        }, 3200);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               // Below O no icon task is started, so the prompt shows as soon as the timer fires.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                   // A value of 1 means LoadIconsTask has already finished. Otherwise checkVal is
                   // set to 2 so that onPostExecute shows the prompt when it completes.
                   if(checkVal == 1){
                       FunForVisiblePrivacyText();
                   }
                   checkVal = 2;

               }else {
                   FunForVisiblePrivacyText();
               }
            }
        }, 8000);


    }



    /**
     * Builds one RunningItem per installed package with its label, package name, APK path and
     * formatted size.
     */
    private ArrayList<RunningItem> loadInstalledApps(boolean includeSystemApps) {

        ArrayList<RunningItem> runningItems = new ArrayList<>();
        final PackageManager packageManager = getPackageManager();
        List<PackageInfo> allpack = packageManager.getInstalledPackages(0);
        RunningItem runningItem = null;
        for (int i = 0; i < allpack.size(); i++) {
            try {
                // The field packageInfo keeps the current package so the own-package check after
                // the try can read it. A package whose lookups throw NumberFormatException or
                // NullPointerException is skipped by continue.
                packageInfo = allpack.get(i);

                String apkPath = packageInfo.applicationInfo.sourceDir;
                File file = new File(apkPath);
                long lastmod = file.lastModified();
                runningItem = new RunningItem();
                //application name
                runningItem.setLabel(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                //application package
                runningItem.setPak(packageInfo.packageName);
                //application apk path, used to compute the size
                runningItem.setInstallDir(packageInfo.applicationInfo.sourceDir);
                // The size is stored as display text such as "5.0 MB", not as a number.
                runningItem.setInstallSize(calculateSize(runningItem.getInstallDir()));
                packageInfo.applicationInfo.loadDescription(packageManager);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                continue;
            } catch (NullPointerException e) {
                e.printStackTrace();
                continue;
            }
            // Leaves this app's own package out of the list.
            if(!packageInfo.packageName.equals("device.master.cooler.theappsstorm.com.theappstromcooler")) {
                runningItems.add(runningItem);
            }
        }


        return runningItems;
    }

    /**
     * Resolves launcher icons off the main thread, then takes part in the checkVal handshake on
     * the main thread.
     */
    private class LoadIconsTask extends AsyncTask<RunningItem, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(RunningItem... params) {
            icons = new HashMap<>();
            PackageManager pm = getApplicationContext().getPackageManager();
            for (RunningItem item : params) {
                Drawable appIcon = null;
                String packageName = item.getPak();
                try {
                    Intent launcherIntent = pm.getLaunchIntentForPackage(packageName);
                    // A package with no launcher activity keeps a null icon, and its entry is
                    // still added.
                    if (launcherIntent != null) {
                        appIcon = pm.getActivityIcon(launcherIntent);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    //activity not found
                    Log.e("ERROR", "Unable to find icon for package '" + packageName + "': " + e.getMessage());
                }

                icons.put(item.getPak(), appIcon);

            }
            return null;
        }

        protected void onPostExecute(Void result) {

           // A value of 2 means the 8-second timer already fired and skipped the prompt, so it is
           // shown now. Setting 1 tells a later timer to show it.
           if(checkVal == 2){
               FunForVisiblePrivacyText();
           }
           checkVal = 1;
        }

    }


    /**
     * Formats the file length in 1024-based units, picking the largest unit the size strictly
     * exceeds. 5,242,880 bytes becomes "5.0 MB", 2,048 becomes "2 KB", 1,024 stays "1024 Bytes",
     * and a missing file gives "0 Bytes".
     */
    private String calculateSize(String apkpath) {
        File apk = new File(apkpath);
        double bytes = 0;
        double size = 0;
        boolean exists = (apk.exists());
        String type = "Bytes";
        if (exists) {
            bytes = apk.length();
            size = bytes;

            if (size > 1024 * 1024 * 1024) {
                size = size / (1024 * 1024 * 1024);
                type = "GB";
            } else if (size > 1024 * 1024) {
                size = size / (1024 * 1024);
                type = "MB";
            } else if (size > 1024) {
                size = size / 1024;
                type = "KB";
            }
        }

        //one decimal place for files larger than 1 MB
        if (bytes > (1024 * 1024)) {
            return String.format(Locale.US, "%.1f %s", size, type);
        } else {
            return String.format(Locale.US, "%.0f %s", size, type);
        }
    }


    /**
     * Sorts a shallow clone, so the caller's list keeps its order.
     */
    public static ArrayList<RunningItem> sortbysize(ArrayList<RunningItem> lst) {
        ArrayList<RunningItem> ARTemp;
        ARTemp = (ArrayList<RunningItem>) lst.clone();
        Collections.sort(ARTemp, new ItemSizeCompare());
        return ARTemp;
    }




      //opens the next screen
    public void startActivity(View view) {
        forNextNextStartSctivity();
    }


      //for PrivacyWebView
    public void PrivacyClick(View view) {
        startActivity(new Intent(Splash.this,PrivacyWebView.class));
        // Unlike forNextNextStartSctivity, this keeps the splash open, so Back returns here.
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
    }


    public void forNextNextStartSctivity(){


          startActivity(new Intent(Splash.this, SaverMode.class));
        overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        // Removes the splash from the back stack, so Back from SaverMode does not return to it.
        finish();
    }

    /**
     * Shows the agreement text and the privacy button with a shaking animation; it is reached only
     * through the timer or the checkVal handshake.
     */
    public void FunForVisiblePrivacyText(){
        agreeTxt.setVisibility(View.VISIBLE);
        privacyPolicyTxt.setVisibility(View.VISIBLE);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.shaking_anim);
        privacyButton.startAnimation(myAnim);
        privacyButton.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Requests a new AdColony interstitial on each resume while none is held or the held one
        // has expired; any failure is only logged.
        if(Utills.adInter == null||Utills.adInter.isExpired()){
            try {
                AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", Utills.listener, Utills.adOptions);
            }catch (NullPointerException x){
                x.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
}
