/*
 * Tests the smart locker. The LockScreenON switch flips the smartLocker preference and stops or
 * starts LockScreenService, and its back button goes wherever CoolingTips.PreviousScreenChk says.
 * While the service lives, a screen-off broadcast opens LockerScreen, and a long enough swipe
 * dismisses it. The preference counts as on when absent, which is why removing it lets launch
 * start the service.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11 and 12: the smart locker switch and the locker itself. */
public class LockerTest extends AppTestBase {

    @Test
    public void switchTogglesPreferenceAndServiceAndGoesBack() {
        // 3 marks arrival from Setting, so back returns there and resets the flag to 0; with 2,
        // back goes to CoolingTips.
        CoolingTips.PreviousScreenChk = 3;
        LockScreenON locker = Robolectric.buildActivity(LockScreenON.class).setup().get();
        CheckBox check = locker.findViewById(R.id.smartLockerChk);
        // An unset preference shows the switch as on.
        assertTrue(check.isChecked());

        locker.findViewById(R.id.smartLockerLay).performClick();
        assertFalse(check.isChecked());
        assertFalse(pref.getBoolean("smartLocker", true));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        locker.findViewById(R.id.smartLockerLay).performClick();
        assertTrue(pref.getBoolean("smartLocker", false));
        assertEquals(LockScreenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        locker.findViewById(R.id.backlayLock).performClick();
        assertStarted(Setting.class);
        assertEquals(0, CoolingTips.PreviousScreenChk);

        CoolingTips.PreviousScreenChk = 2;
        Robolectric.buildActivity(LockScreenON.class).setup().get().onBackPressed();
        assertStarted(CoolingTips.class);
    }

    /**
     * Sends a full gesture at y = 200: down at fromX, a move halfway, a move to toX, then up, each
     * 50 ms apart, so the layout sees a drag rather than a tap.
     */
    private static void drag(SwipeBackLayout layout, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, toX, 200, 0));
    }

    @Test
    public void screenOffOpensTheLockerAndASwipeDismissesIt() {
        // With the locker off, launch starts no service.
        pref.edit().putBoolean("smartLocker", false).commit();
        launchApp();
        assertNull(shadowOf(app).getNextStartedService());
        pref.edit().remove("smartLocker").commit();
        launchApp();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LockScreenService.class.getName(), start.getComponent().getClassName());
        // Creating the service with the start intent lets it react to the screen-off broadcast
        // below.
        ServiceController<LockScreenService> service = Robolectric.buildService(LockScreenService.class, start).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(0);
        LockerScreen locker = Robolectric.buildActivity(LockerScreen.class, assertStarted(LockerScreen.class)).setup().get();
        SwipeBackLayout swipe = locker.getSwipeBackLayout();
        int width = swipe.getWidth();
        // A drag of 20% of the width is too short: the screen stays open and the content snaps
        // back to no offset.
        drag(swipe, 10, 10 + width * 0.2f);
        assertFalse(locker.isFinishing());
        assertEquals(0, swipe.getChildAt(0).getTranslationX(), 0);

        // A drag of half the width finishes the locker.
        drag(swipe, 10, 10 + width * 0.5f);
        assertTrue(locker.isFinishing());

        // Once the service is destroyed, screen-off opens nothing.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idleFor(0);
        assertNull(nextStarted());
    }
}
