package oracle.sysman.emSDK.emaas.ocs.service;

import java.util.Date;

/**
 * A time range of a query: the times after and before which the results fall. Either bound may be
 * null (open range); the REST query form is "(after,before)", or the after time alone.
 */
public class TimeRange {

    private Date afterTime;
    private Date beforeTime;

    public TimeRange() {}

    public TimeRange(Date afterTime, Date beforeTime) {
        this.afterTime = afterTime;
        this.beforeTime = beforeTime;
    }

    public Date getAfterTime() {
        return afterTime;
    }

    public void setAfterTime(Date afterTime) {
        this.afterTime = afterTime;
    }

    public Date getBeforeTime() {
        return beforeTime;
    }

    public void setBeforeTime(Date beforeTime) {
        this.beforeTime = beforeTime;
    }

    @Override
    public String toString() {
        return "TimeRange(" + afterTime + "," + beforeTime + ")";
    }
}
