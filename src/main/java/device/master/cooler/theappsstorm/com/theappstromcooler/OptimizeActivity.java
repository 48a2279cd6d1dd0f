/*
 * Shows a status screen with a fan image, a native ad area and buttons to rate, send feedback or
 * close. onCreate picks the headline from the static Utills.CheckFromWichActivityComming flag,
 * shows the ad area only when a network is available, and asks Utills for an interstitial when one
 * exists but has not loaded. All timed effects are runnables posted to one shared Handler, so
 * their relative order comes only from their delays. exitDialog builds a rating dialog and calls
 * FunForStarAnimation, which depends on the star and hand views exitDialog has just looked up.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;

import java.util.Random;

public class OptimizeActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView exit;
    private TextView minimize;
    private RelativeLayout notnowBtn;
    private RelativeLayout ratelay;
    private RelativeLayout moreAppbtn;
    private RelativeLayout starLayMain;
    private ImageView handImg;
    private ImageView EmptyStar1Img;
    private ImageView FillStar1Img;
    private ImageView EmptyStar2Img;
    private ImageView FillStar2Img;
    private ImageView EmptyStar3Img;
    private ImageView FillStar3Img;
    private ImageView EmptyStar4Img;
    private ImageView FillStar4Img;
    private ImageView EmptyStar5Img;
    private ImageView FillStar5Img;
    private TextView tit;
    private TextView bodytxt;
    private TextView moreapps;
    /**
     * Set to this activity in onCreate; exitDialog and the feedback toast use it, so they must not
     * run before onCreate.
     */
    Context context;
    private double dumbTempArray[] = new double[] {1.0,1.3,1.5,1.6,1.9,2.0,2.3,2.5,2.7,3.0};
    private ImageView snowImg;
    private String release;
    private String model;
    private TextView boostText;
    private TextView boostSubText;
    private TextView videoStatus;
    private TextView textView9;
    private TextView textView10;
    private TextView textView8;
    /**
     * Shared between the 800 ms and 1500 ms runnables in onCreate: the first assigns it and the
     * second cancels it.
     */
    Animation rotateAnim;
    Animation leftInAnim;
    private ImageView starsImg;
    private RelativeLayout nativeContainerLay;
    private NativeAdLayout nativeAdContainer;
    private RelativeLayout nativeDummyContainer;
    /**
     * Stays null unless the check in onCreate requests an interstitial from Utills.
     */
    private InterstitialAd InterstilAds;
    private Random random = new Random();
    /**
     * The no-argument constructor binds the Handler to the looper of the thread that builds the
     * activity, so every posted runnable runs on that thread and may touch views directly.
     */
    Handler handler = new Handler();
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimize);
        context = this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();

        snowImg = findViewById(R.id.snowImg);
        starsImg = findViewById(R.id.starsImg);
        nativeContainerLay = findViewById(R.id.nativeContainerLay);
        nativeAdContainer = findViewById(R.id.native_ad_container);
        nativeDummyContainer = findViewById(R.id.native_dummy_container);

        // Without a connection the whole ad container is hidden, so no empty ad space is left on
        // screen.
        if (Utills.isNetworkConnected(context)) {
            nativeContainerLay.setVisibility(View.VISIBLE);
            Utills.loadNativeAd(context,nativeAdContainer,nativeDummyContainer,nativeContainerLay);
        } else {
            nativeContainerLay.setVisibility(View.GONE);
        }
        // A new interstitial is requested only when Utills already holds one that has not finished
        // loading; if Utills holds none, nothing is requested and InterstilAds stays null.
        if (Utills.interstitialAd != null && !Utills.interstitialAd.isAdLoaded()) {
            InterstilAds=Utills.forInterstitialShow(context);

        }
        // Intro timeline: the stars image slides in at 500 ms, the fan starts rotating at 800 ms
        // and is stopped at 1500 ms, so it turns for about 700 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                leftInAnim = AnimationUtils.loadAnimation(OptimizeActivity.this, R.anim.push_left_in);
                starsImg.startAnimation(leftInAnim);
                starsImg.setVisibility(View.VISIBLE);

            }
        },500);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rotateAnim = AnimationUtils.loadAnimation(OptimizeActivity.this,R.anim.slow_rotate);
                snowImg.startAnimation(rotateAnim);
            }
        },800);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // This relies on the 800 ms runnable having already set rotateAnim; runnables on
                // one Handler run in order of their due time, so 800 ms comes before 1500 ms.
                rotateAnim.cancel();
                snowImg.clearAnimation();
            }
        },1500);

        textView9 = findViewById(R.id.textView9);
        textView10 = findViewById(R.id.textView10);
        textView8 = findViewById(R.id.textView8);

        textView9.setTypeface(AppAnaylatics.RobotoRegular);
        textView10.setTypeface(AppAnaylatics.RobotoRegular);
        textView8.setTypeface(AppAnaylatics.RobotoRegular);
        boostText = findViewById(R.id.cooledText);
        boostSubText = findViewById(R.id.droppedText);

        boostText.setTypeface(AppAnaylatics.RobotoRegular);
        boostSubText.setTypeface(AppAnaylatics.RobotoLight);




        // Only the value 0 gets the first headline; any other value gets the second. Both branches
        // set the same subtitle and fan image, so only the headline differs.
        if(Utills.CheckFromWichActivityComming == 0){
            boostText.setText(getResources().getString(R.string.title_activity_already_optimize));
            boostSubText.setText(getResources().getString(R.string.fanLaytip));
            snowImg.setImageDrawable(getResources().getDrawable(R.drawable.fan_image));
        }else{
            boostText.setText(getResources().getString(R.string.deviceiscoolnow));
            boostSubText.setText(getResources().getString(R.string.fanLaytip));
            snowImg.setImageDrawable(getResources().getDrawable(R.drawable.fan_image));
        }

    }

    /**
     * Takes a View so it can be bound as a click handler; opens the rating link in any app that
     * accepts ACTION_VIEW. Every failure, including having no such app, is only printed to the
     * log, and the user sees nothing.
     */
    public void RateUs(View view){
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rateUsLink)));
            startActivity(rateIntent);
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds an ACTION_SEND email to a fixed address. For example, model "M1" and release "9"
     * produce the feedbackTitle string followed by "[M1-9]". Any exception, including having no
     * app for the intent, shows a long toast instead.
     */
    public void FeedBack(View view){
        try {
            // The subject ends as "[<model>-<release>]".
            release = Build.VERSION.RELEASE;
            model = Build.MODEL;
            Intent email = new Intent(Intent.ACTION_SEND);

/* Fill it with Data */
            email.setType("message/rfc822");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedbackTitle) + "[" + model + "-" + release + "]");
            email.putExtra(Intent.EXTRA_TEXT, "");

            startActivity(email);
        }catch (Exception e){
            Toast.makeText(context, "Please Install app for email", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The close button, the back button handler and the system back key all go through back(), so
     * changing back() changes all three.
     */
    public void finishBtn(View view){
        back();
    }

    public void back(){
        finish();
    }

    public void backPressClick(View view){
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The switch has no cases, so clicks sent to this listener get no reaction.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
        }
    }
    /**
     * Inflates exit_dialog without a parent, stores its views in the activity's fields, sets their
     * fonts, starts the star animation and shows the dialog.
     */
    public void exitDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = LayoutInflater.from(context);
        View customView = inflater.inflate(R.layout.exit_dialog, null);
        notnowBtn = (RelativeLayout) customView.findViewById(R.id.notnowlay);
        ratelay = (RelativeLayout)customView.findViewById(R.id.ratelay);
        moreAppbtn = (RelativeLayout)customView.findViewById(R.id.freeapplay);

        starLayMain = (RelativeLayout)customView.findViewById(R.id.StartLay);
        EmptyStar1Img = (ImageView) customView.findViewById(R.id.emptyStart1);
        EmptyStar2Img = (ImageView) customView.findViewById(R.id.emptyStart2);
        EmptyStar3Img = (ImageView) customView.findViewById(R.id.emptyStart3);
        EmptyStar4Img = (ImageView) customView.findViewById(R.id.emptyStart4);
        EmptyStar5Img = (ImageView) customView.findViewById(R.id.emptyStart5);

        FillStar1Img = (ImageView) customView.findViewById(R.id.fillStart1);
        FillStar2Img = (ImageView) customView.findViewById(R.id.fillStart2);
        FillStar3Img = (ImageView) customView.findViewById(R.id.fillStart3);
        FillStar4Img = (ImageView) customView.findViewById(R.id.fillStart4);
        FillStar5Img = (ImageView) customView.findViewById(R.id.fillStart5);


        handImg = (ImageView)customView.findViewById(R.id.rateDialogHand);
        tit = (TextView)customView.findViewById(R.id.textView3);
        bodytxt = (TextView)customView.findViewById(R.id.textView4);
        moreapps = (TextView)customView.findViewById(R.id.textView5);
        minimize = (TextView)customView.findViewById(R.id.textView7);
        exit = (TextView)customView.findViewById(R.id.textView6);

            tit.setTypeface(AppAnaylatics.RobotoBold);
            bodytxt.setTypeface(AppAnaylatics.RobotoRegular);
            moreapps.setTypeface(AppAnaylatics.RobotoBold);
            minimize.setTypeface(AppAnaylatics.RobotoBold);
            exit.setTypeface(AppAnaylatics.RobotoBold);



        // It is called before show(), but the earliest runnable fires 100 ms later on the same
        // thread, so the dialog is already showing when the stars appear.
        FunForStarAnimation();
        // Tapping the star row does the same as the rate button: it opens the rating link and
        // cancels the dialog.
        starLayMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.rateUsLink)));
                startActivity(rateIntent);
                dialog.cancel();

            }
        });
        ratelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.rateUsLink)));
                startActivity(rateIntent);
                dialog.cancel();
            }
        });
        // Finishes the activity as well as closing the dialog, so "not now" leaves the screen.
        notnowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                dialog.cancel();

            }
        });
        // Opens the more-apps link but does not cancel the dialog, so the dialog is still showing
        // when the user comes back.
        moreAppbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.moreAppsLink)));
                startActivity(rateIntent);

            }
        });

        dialog.setContentView(customView);
        dialog.show();

    }
    /**
     * Pops each empty star, then its filled star, and ends with a pulsing hand. Empty stars appear
     * at 100, 275, 450, 675 and 800 ms, filled stars at 200, 550, 900, 1250 and 1600 ms, and the
     * hand at 1800 ms. The timeline is set only by these delays, not by the order of the calls:
     * star 2 fills at 550 ms, after empty star 3 at 450 ms. It needs the fields set by exitDialog,
     * so it must run after those lookups.
     */
    public void FunForStarAnimation(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Each runnable loads a fresh Animation because one Animation instance holds its
                // own timing and cannot be shared across views.
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.grow_from_middle);
                EmptyStar1Img.startAnimation(animation);
                EmptyStar1Img.setVisibility(View.VISIBLE);
            }
        },100);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.grow_from_middle);
                FillStar1Img.startAnimation(animation);
                FillStar1Img.setVisibility(View.VISIBLE);
            }
        },200);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.grow_from_middle);
                EmptyStar2Img.startAnimation(animation);
                EmptyStar2Img.setVisibility(View.VISIBLE);
            }
        },275);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.grow_from_middle);
                FillStar2Img.startAnimation(animation);
                FillStar2Img.setVisibility(View.VISIBLE);
            }
        },550);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.grow_from_middle);
                EmptyStar3Img.startAnimation(animation);
                EmptyStar3Img.setVisibility(View.VISIBLE);
            }
        },450);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.grow_from_middle);
                FillStar3Img.startAnimation(animation);
                FillStar3Img.setVisibility(View.VISIBLE);
            }
        },900);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.grow_from_middle);
                EmptyStar4Img.startAnimation(animation);
                EmptyStar4Img.setVisibility(View.VISIBLE);
            }
        },675);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.grow_from_middle);
                FillStar4Img.startAnimation(animation);
                FillStar4Img.setVisibility(View.VISIBLE);
            }
        },1250);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.grow_from_middle);
                EmptyStar5Img.startAnimation(animation);
                EmptyStar5Img.setVisibility(View.VISIBLE);
            }
        },800);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.grow_from_middle);
                FillStar5Img.startAnimation(animation);
                FillStar5Img.setVisibility(View.VISIBLE);
            }
        },1600);
        // The hand pulse starts 200 ms after the last star fills, at 1800 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(context,
                        R.anim.pulse);
                handImg.startAnimation(animation);
                handImg.setVisibility(View.VISIBLE);
            }
        },1800);
    }
}
