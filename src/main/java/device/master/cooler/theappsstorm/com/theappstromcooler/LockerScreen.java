package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.os.Bundle;

/**
 * The smart locker: a swipe from the left edge across the screen dismisses it.
 */
public class LockerScreen extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locker_screen);
        setDragEdge(SwipeBackLayout.DragEdge.LEFT, this);
    }
}
