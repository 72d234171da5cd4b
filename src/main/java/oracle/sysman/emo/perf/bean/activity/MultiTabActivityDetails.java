/*
 * Declares the contract that multi-tab activity pages use to read the detail interval, tab and
 * wait-class state, and the per-dimension tables. Implementations may return null for tables they
 * never create.
 */
package oracle.sysman.emo.perf.bean.activity;

import oracle.sysman.emo.perf.bean.ActivityDetails;
import oracle.sysman.emo.perf.bean.activity.table.BaseActivityDetailsTable;

public interface MultiTabActivityDetails extends ActivityDetails
{
    // returns start of detail interval time.
    public long getDetailStartLong();

    // return length of detail interval time.
    public long getDetailIntervalLength();

    /**
     * getTabName, isCpu, isOverview and getWaitClass describe which tab and wait class the page is
     * showing.
     */
    public String getTabName();
    public boolean isCpu();
    public boolean isOverview();
    public String getWaitClass();

    public void setTabName(final String tabName);

    /**
     * One table per detail dimension, each filled from the processed ASH data.
     */
    public BaseActivityDetailsTable getSqlTable();
    public BaseActivityDetailsTable getSessionTable();
    public BaseActivityDetailsTable getFileTable();
    public BaseActivityDetailsTable getObjTable();
    public BaseActivityDetailsTable getServiceTable();
    public BaseActivityDetailsTable getModuleTable();
    public BaseActivityDetailsTable getActionTable();
    public BaseActivityDetailsTable getClientTable();
    public BaseActivityDetailsTable getPlsqlTable();

    /**
     * Stores a message key; getSelectedAction localizes it, and getActionEventName returns it as
     * is.
     */
    public void setSelectedAction(final String selectedAction);
    public String getSelectedAction();

    public String getActionEventName();
}
