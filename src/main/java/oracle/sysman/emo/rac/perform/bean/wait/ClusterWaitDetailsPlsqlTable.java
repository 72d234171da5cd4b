/*
 * Adapts the PL/SQL wait-details table to RAC pages: cell values come from getRacActivityValue,
 * and event-level and class-level activity links come from the inherited RAC URL builders in place
 * of the base ones.
 */
package oracle.sysman.emo.rac.perform.bean.wait;

import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPlsqlTable;

public class ClusterWaitDetailsPlsqlTable extends WaitDetailsPlsqlTable
{
    public ClusterWaitDetailsPlsqlTable(DBMonitoringObject parentBean)
    {
        super(parentBean);
    }

    @Override
    public Object getDataAt(int row, int col, int listMemberIndex)
    {
        return getRacActivityValue(row, col, listMemberIndex);
    }

    @Override
    protected String getActivityEventLevelURL(String selWaitDim)
    {
        return getRacActivityEventLevelURL(selWaitDim);
    }

    @Override
    protected String getActivityClassLevelURL(String selWaitDim)
    {
        return getRacActivityClassLevelURL(selWaitDim);
    }
}
