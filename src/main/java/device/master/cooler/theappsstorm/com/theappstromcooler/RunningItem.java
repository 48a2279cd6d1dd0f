package device.master.cooler.theappsstorm.com.theappstromcooler;

import java.io.File;

/**
 * One installed app: its label, package, APK path and the formatted size of that APK.
 */
public class RunningItem {
    private String label;
    private String pak;
    private String installDir;
    private String installSize;
    // The APK's size in bytes, taken from installDir; 0 when the file is missing.
    private long s;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPak() {
        return pak;
    }

    public void setPak(String pak) {
        this.pak = pak;
    }

    public String getInstallDir() {
        return installDir;
    }

    public void setInstallDir(String installDir) {
        this.installDir = installDir;
        this.s = new File(installDir).length();
    }

    public String getInstallSize() {
        return installSize;
    }

    public void setInstallSize(String installSize) {
        this.installSize = installSize;
    }

    public long getS() {
        return s;
    }
}
