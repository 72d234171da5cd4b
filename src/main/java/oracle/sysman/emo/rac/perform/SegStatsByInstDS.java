/*
 * Table source for RAC segment statistics per instance. METRIC_COLUMNS maps page column keys to
 * columns of the RAC_SEG_STATS_BY_INST metric. Column 1, the object name, is the only link column,
 * and getUrlAt turns it into an object view URL.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

public class SegStatsByInstDS extends RacMonitoringTwoDDataSource
{

  private static final String[][] METRIC_COLUMNS = new String[][]
      {
        { "instName", "INSTANCE_NAME" },
        { "objName", "OBJNAME" },
        { "objType", "OBJTYPE" },

        { "curBlkReq", "CURRATIO" },
        { "crBlkReq", "CRRATIO" },

        { "bufBusy", "BUFBUSY" },

        { "phyReads", "PHYSICAL" },
        { "logReads", "LOGICAL" },
        { "rowLckWaits", "ROWLCKWAITS" },
    };


  public String[][] myGetColumns()
  {
    return METRIC_COLUMNS;
  }

  public String getMetricName()
  {

    return "RAC_SEG_STATS_BY_INST";
  }

  protected int[] getLinkColIndex()
  {
    int[] indx = { 1 };
    return indx;
  }

  public String getUrlAt(int row, int col)
  {

    if (col == 1)
    {
      // object name is given as OWNER.NAME
      String name = (String) getDataAt(row, 1);
      // The owner is the text before the first dot. With no dot, e.g. EMP, ind is -1, so both
      // owner and object name are EMP, because substring(0) returns the whole string.
      int ind = name.indexOf(".");
      String owner = name;
      if (ind != -1)
        owner = name.substring(0, ind);
      String oname = name.substring(ind + 1, name.length());
      String otype = (String) getDataAt(row, 2);
      return LinkingUtil.getObjectURL("view", owner, oname, otype, getContextPath(), getCancelURL(),
          getTargetName(), getTargetType());
    }
    return null;
  }


}
