/*
 * Lets the user pick a power-saving or a high-performance brightness mode with two radio buttons,
 * then move on to the cooling screen. Each radio's listener checks Utills for automatic
 * brightness, applies a fixed level through Utills.setBrightness and unchecks the other radio, so
 * at most one stays selected. Pressing Back finishes the screen and then starts an ad tracking
 * session.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.apptracker.android.track.AppTracker;

public class BatteryScreen extends AppCompatActivity {
    /**
     * Set to this activity in onCreate and used by the inner listeners as the Context for the
     * intent and the Utills calls.
     */
    Context context;
    private RadioButton powerRadio,performanceRadio;
    private Button nextBtn;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_screen);
        context=this;
        powerRadio=(RadioButton)findViewById(R.id.powersaveRadio);
        performanceRadio=(RadioButton)findViewById(R.id.hifhPerRadio);
        nextBtn=(Button)findViewById(R.id.nxtBtn);

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(context,CoolingScreen.class);
                startActivity(i);
                // Finishing here means Back from CoolingScreen does not return to this screen.
                finish();

            }
        });

        // CompoundButton reports only real state changes, so setting a radio to the state it
        // already has fires nothing. Unchecking the other radio runs its listener once with
        // isChecked false, and the chain stops there.
        powerRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (powerRadio.isChecked()) {

                    // ManualBrightnessCheck runs only when this returns 1, and always before
                    // setBrightness, so the level is applied after that branch.
                    int chbri=Utills.AutoBrightnessCheck(context);
                    if(chbri==1) {
                        Utills.ManualBrightnessCheck(context);
                    }
                    // The low setting pairs 25 with 0.10f, against 255 with 0.99f in performance
                    // mode.
                    Utills.setBrightness(25, 0.10f, context);
                    powerRadio.setChecked(true);
                    performanceRadio.setChecked(false);
                }else {
                    powerRadio.setChecked(false);
                }
            }
        });

        // Mirrors the power listener with the roles of the two radios swapped.
        performanceRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (performanceRadio.isChecked()) {

                    int chbri=Utills.AutoBrightnessCheck(context);
                    if(chbri==1) {
                        Utills.ManualBrightnessCheck(context);
                    }
                    Utills.setBrightness(255, 0.99f, context);
                    powerRadio.setChecked(false);
                    performanceRadio.setChecked(true);
                }else{

                    performanceRadio.setChecked(false);

                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already begun finishing this activity, so the tracker is started
        // with the application context rather than the closing activity.
        Utills.LeadboltAdd(context);
        AppTracker.setModuleListener(Utills.leadboltListener);
        AppTracker.startSession(getApplicationContext(), "YOUR_LEADBOLT_APP_KEY");
        AppTracker.loadModuleToCache(getApplicationContext(), "inapp");

    }
}
