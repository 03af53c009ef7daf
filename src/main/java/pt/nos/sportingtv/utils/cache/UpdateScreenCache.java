/*
 * Holds a notRemember flag, an app version and a laterCount counter, which
 * UpdateScreenCacheManager saves and restores as JSON.
 */
package pt.nos.sportingtv.utils.cache;

import java.io.Serializable;

public class UpdateScreenCache implements Serializable {


    private boolean notRemember = false;

    private long appVersion;

    private int laterCount;

    public UpdateScreenCache(boolean notRemember, long appVersion, int laterCount) {

        this.notRemember = notRemember;

        this.appVersion = appVersion;

        this.laterCount = laterCount;
    }

    /**
     * The field itself may drop below zero, but the returned value is clamped: with laterCount 0
     * the field becomes -1 and 0 is returned, and each later call lowers the field further.
     */
    public int decrementLaterCount() {
        laterCount--;
        return laterCount < 0 ? 0 : laterCount;
    }

    public long getAppVersion() {
        return appVersion;
    }

    public int getLaterCount() {
        return laterCount;
    }

    public boolean isNotRemember() {
        return notRemember;
    }

    public void setAppVersion(long appVersion) {
        this.appVersion = appVersion;
    }

    public void setLaterCount(int laterCount) {
        this.laterCount = laterCount;
    }

    public void setNotRemember(boolean notRemember) {
        this.notRemember = notRemember;
    }
}
