/*
 * Lets the user drag the layout's first child away from one edge, and decides on release whether
 * to finish. Touch handling works in two steps: onInterceptTouchEvent watches the gesture and
 * takes it over once the finger has moved past the touch slop away from the edge, and then
 * onTouchEvent moves the child through moveTo. The start point and the current offset are shared
 * between these methods, and dragEdge picks both the sign of the distance and the axis of the
 * translation.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Holds one child that follows a drag away from the chosen edge. Released past FINISH_FRACTION of
 * the screen, it finishes the activity; otherwise the child goes back.
 */
public class SwipeBackLayout extends ViewGroup {

    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public interface SwipeBackListener {
        /**
         * fractionAnchor is the drag over the distance that finishes (1 finishes), fractionScreen
         * the drag over the whole screen.
         */
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);
    }

    private static final float FINISH_FRACTION = 0.3f;
    private final int touchSlop;
    private DragEdge dragEdge = DragEdge.TOP;
    private SwipeBackListener swipeBackListener;
    private float downX, downY;
    /**
     * Last distance moved, in pixels and never below 0; it is read on release to decide whether to
     * finish.
     */
    private float offset;

    public SwipeBackLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setOnSwipeBackListener(SwipeBackListener listener) {
        swipeBackListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() > 0) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is recorded here but not taken, so the child still gets taps; once this
        // method intercepts later, onTouchEvent never sees this down.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        // A move toward the edge gives a negative distance and is never taken.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragDistance(ev) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0 so the child cannot be pulled past its own edge.
                moveTo(Math.max(0, dragDistance(ev)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL is judged the same way as UP. With a 1080 px wide screen and the LEFT
                // edge, the limit is 0.3 × 1080 = 324 px: let go at 330 and the activity finishes,
                // let go at 300 and the child springs back. The context must be an Activity.
                if (offset >= FINISH_FRACTION * dragRange()) {
                    ((Activity) getContext()).finish();
                } else {
                    moveTo(0);
                }
                return true;
        }
        return false;
    }

    /**
     * How far the finger has gone from where it went down, away from the drag edge.
     */
    private float dragDistance(MotionEvent ev) {
        switch (dragEdge) {
            case LEFT:
                return ev.getX() - downX;
            case RIGHT:
                return downX - ev.getX();
            case TOP:
                return ev.getY() - downY;
            default:
                return downY - ev.getY();
        }
    }

    private int dragRange() {
        // Zero before the first layout.
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT ? getWidth() : getHeight();
    }

    private void moveTo(float distance) {
        offset = distance;
        View child = getChildAt(0);
        if (child != null) {
            child.setTranslationX(dragEdge == DragEdge.LEFT ? distance : dragEdge == DragEdge.RIGHT ? -distance : 0);
            child.setTranslationY(dragEdge == DragEdge.TOP ? distance : dragEdge == DragEdge.BOTTOM ? -distance : 0);
        }
        // Skipped while the range is 0, which avoids a division by zero. At 162 of 1080 px,
        // fractionScreen is 0.15 and fractionAnchor is 0.5.
        if (swipeBackListener != null && dragRange() > 0) {
            float fractionScreen = distance / dragRange();
            swipeBackListener.onViewPositionChanged(fractionScreen / FINISH_FRACTION, fractionScreen);
        }
    }
}
