/*
 * Backs the running-apps list: each row shows an app's icon, its label and its formatted APK size
 * from the given list, plus a button that asks the system to uninstall that package. Icons come
 * from Splash's shared map when one is there, and otherwise from the platform's default app icon.
 * The tapped row's package and position go into static fields before the uninstall screen starts,
 * so whatever handles the result can tell which row to drop.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of running apps with an uninstall button. The button remembers the row's package in
 * uninstallPak and its position in pos, which Monitor reads when the uninstall screen returns with
 * request code 4.
 */
public class MonitorAdaptor extends BaseAdapter {
    /**
     * Static, so the last tap on any adapter overwrites it.
     */
    public static String uninstallPak;
    public static int pos;
    private final Context context;
    private final ArrayList<RunningItem> list;

    public MonitorAdaptor(Context context, ArrayList<RunningItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Recycled rows are reused, and every view is set again, including the click listener, so a
     * reused row never keeps an earlier app's data.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.monitor_item, parent, false);
        }
        final RunningItem item = list.get(position);
        // Splash.icons is filled in the background, and a package without a launcher has none.
        Drawable icon = Splash.icons == null ? null : Splash.icons.get(item.getPak());
        ImageView iconImg = (ImageView) row.findViewById(R.id.appIcon);
        if (icon != null) {
            iconImg.setImageDrawable(icon);
        } else {
            iconImg.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        ((TextView) row.findViewById(R.id.appName)).setText(item.getLabel());
        ((TextView) row.findViewById(R.id.appSize)).setText(item.getInstallSize());
        ((Button) row.findViewById(R.id.uninstallBtn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uninstallPak = item.getPak();
                pos = position;
                // The context must be an Activity, since the result comes back to it under request
                // code 4; any other context type fails the cast.
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + item.getPak()));
                ((Activity) context).startActivityForResult(intent, 4);
            }
        });
        return row;
    }
}
