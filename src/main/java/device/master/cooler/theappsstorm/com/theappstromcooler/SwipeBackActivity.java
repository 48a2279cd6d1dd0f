/*
 * Base activity that wraps every content layout in a SwipeBackLayout placed over a full-screen
 * view in the primary color, so that color shows behind the content as it is dragged.
 * setContentView(int) builds this container first, which creates swipeBackLayout, so setDragEdge
 * and getSwipeBackLayout need it to have run.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SwipeBackActivity extends Activity implements  SwipeBackLayout.SwipeBackListener {
    private SwipeBackLayout swipeBackLayout;
    private ImageView ivShadow;
    Context MCtxt;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(getContainer());
        // Inflating with a null parent drops the layout_ attributes on the inflated root view.
        View view = LayoutInflater.from(this).inflate(layoutResId, null);
        swipeBackLayout.addView(view);
    }

    private View getContainer() {
        RelativeLayout container = new RelativeLayout(this);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setOnSwipeBackListener(this);
        ivShadow = new ImageView(this);
        MCtxt = this;
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        editor = pref.edit();


        ivShadow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added before swipeBackLayout so it draws beneath it.
        container.addView(ivShadow, params);
        container.addView(swipeBackLayout);
        return container;
    }


    @Override
    public void onViewPositionChanged(float fractionAnchor,
                                      float fractionScreen) {

    }


    public void setDragEdge(SwipeBackLayout.DragEdge back, Context context) {
        swipeBackLayout.setDragEdge(back);
        // Also replaces MCtxt with the given context.
        MCtxt =  context;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }


}
