/*
 * Checks the Help screen and the Setting screen. Help reveals its cards after a delay and returns
 * to CoolingTips by either back route. Each settings row writes its preference, updates its view
 * and starts or stops what it controls. The unit row toggles tempunit between 1 and 2, and later
 * rows read that value, so the rows are clicked in a set order.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.AlarmManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: the help cards and the settings screen. */
public class HelpSettingTest extends AppTestBase {

    @Test
    public void helpShowsTheCardsAndGoesBack() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // 2300 ms lets the delayed cards become visible.
        idleFor(2300);
        assertEquals(View.VISIBLE, help.findViewById(R.id.cardsLay4).getVisibility());
        assertEquals(View.VISIBLE, help.findViewById(R.id.consequenceOverHeatImgHelp).getVisibility());

        // Both the back layout and the back key start CoolingTips.
        help.findViewById(R.id.Helpbacklay).performClick();
        assertStarted(CoolingTips.class);
        assertTrue(help.isFinishing());
        Robolectric.buildActivity(Help.class).setup().get().onBackPressed();
        assertStarted(CoolingTips.class);
    }

    @Test
    public void settingRowsChangeSoundUnitAndThreshold() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.soundLay).performClick();
        assertTrue(pref.getBoolean("soundchk", false));
        assertTrue(((CheckBox) setting.findViewById(R.id.soundchk)).isChecked());

        // From an unset value, the unit row sets 2, Fahrenheit, which the threshold text below
        // then uses.
        setting.findViewById(R.id.temUnitlay).performClick();
        assertEquals(2, pref.getInt("tempunit", 0));

        setting.findViewById(R.id.autoDetectLay).performClick();
        tapInDialog(R.id.temp35CLay);
        assertEquals(35, pref.getInt("autoCoolTempVal", 0));
        // 35°C is shown in Fahrenheit: 35 × 9/5 + 32 = 95.
        assertEquals("95°F", text(setting.findViewById(R.id.autoDetectLay), R.id.tempValTxt));
        assertTrue(((CheckBox) setting.findViewById(R.id.autoDetectChk)).isChecked());
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Choosing a threshold schedules a half-hourly alarm and ticks the detection box.
        assertEquals(AlarmManager.INTERVAL_HALF_HOUR, shadowOf(alarms).getNextScheduledAlarm().getIntervalMs());

        setting.findViewById(R.id.autoDetectLay).performClick();
        tapInDialog(R.id.tempNonCLay);
        assertFalse(pref.getBoolean("autoDetectChk", true));
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // Clicking the unit row again switches 2 back to 1.
        setting.findViewById(R.id.temUnitlay).performClick();
        assertEquals(1, pref.getInt("tempunit", 0));
    }

    @Test
    public void settingLinksAboutAndNavigation() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.RateUslay).performClick();
        assertEquals(Uri.parse(app.getString(R.string.rateUsLink)), nextStarted().getData());
        setting.findViewById(R.id.moreappsLay).performClick();
        assertEquals(Uri.parse(app.getString(R.string.moreAppsLink)), nextStarted().getData());
        setting.findViewById(R.id.feedbackLay).performClick();
        assertEquals(Intent.ACTION_SEND, nextStarted().getAction());

        setting.findViewById(R.id.aboutuslay).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The about dialog's button closes the dialog.
        tapInDialog(R.id.dialogButton);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        setting.findViewById(R.id.smartLockerLay).performClick();
        assertStarted(LockScreenON.class);
        // The locker row records 3, which sends the locker screen's back button to Setting.
        assertEquals(3, CoolingTips.PreviousScreenChk);

        Setting again = Robolectric.buildActivity(Setting.class).setup().get();
        again.findViewById(R.id.backlay).performClick();
        assertStarted(CoolingTips.class);
        assertTrue(again.isFinishing());
    }
}
