package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.graphics.Typeface;

/**
 * The typefaces every screen sets, from the system's own Roboto families.
 */
public class AppAnaylatics {
    public static final Typeface RobotoBold = Typeface.create("sans-serif", Typeface.BOLD);
    public static final Typeface RobotoLight = Typeface.create("sans-serif-light", Typeface.NORMAL);
    public static final Typeface RobotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
}
