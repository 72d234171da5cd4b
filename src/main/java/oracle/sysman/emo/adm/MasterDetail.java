package oracle.sysman.emo.adm;

import oracle.sysman.emo.perf.hist.Interval;

/**
 * A historical page bean that shows two linked views of the same data: a master chart over a wide
 * time interval and, inside it, a detail interval that the user slides to choose what the detail
 * view shows.
 */
public interface MasterDetail
{
    /**
     * Returns the interval shown by the master view, or null when none is set.
     */
    Interval getMasterInterval();

    /**
     * Sets the interval shown by the master view; null goes back to the default interval.
     */
    void setMasterInterval(Interval masterInterval);

    /**
     * Returns the interval, inside the master interval, shown by the detail view.
     */
    Interval getDetailInterval();

    /**
     * Sets the interval, inside the master interval, shown by the detail view.
     */
    void setDetailInterval(Interval detailInterval);
}
