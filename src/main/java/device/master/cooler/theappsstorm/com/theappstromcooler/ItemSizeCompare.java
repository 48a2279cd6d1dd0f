/*
 * Orders RunningItem objects by getS() from largest to smallest: for values 5 and 9, compare
 * returns 1, so 9 sorts first; equal values give 0.
 */
package device.master.cooler.theappsstorm.com.theappstromcooler;

import java.util.Comparator;

public class ItemSizeCompare implements Comparator<RunningItem> {
    @Override
    public int compare(RunningItem o1, RunningItem o2) {
        if(o1.getS()==o2.getS())
        {
            return 0;
        }
        else if(o1.getS() < o2.getS())
        {
            return 1;
        }
        return -1;
    }
}
