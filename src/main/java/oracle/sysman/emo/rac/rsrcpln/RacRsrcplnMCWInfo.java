package oracle.sysman.emo.rac.rsrcpln;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectsMCWInfo;

/**
 * <p>Description: The RacRsrcplnMCWInfo class is a specialized {@link DBObjectsMCWInfo}
 * MCW info class that also lists the instances on which each plan is active.</p>
 *
 */
public class RacRsrcplnMCWInfo extends DBObjectsMCWInfo
{
  /**
   * This constructor sets up the multiple column widget.
   */
  public RacRsrcplnMCWInfo( String id
                          , String sql
                          , String[] columnNames
                          , int[] columnTypes
                          , String url
                          )
  {
    super(id, sql, columnNames, columnTypes, url);
  }

  /**
   * This method gets the rows of information to display in a multiple column widget. The array
   * {@code bindings} contains a list of strings that can be matched against an SQL LIKE query
   * using a wild card string ie. "gr%".
   * <p>
   * This routine must return a 2 dimensional array of strings. Each element in the first array
   * represents a row (i.e. a String array). This introduces the second array. Each element of this
   * second array corresponds to a column of data.
   *
   * @param emConnection a connection to the database
   * @param sql not used; a fixed query on the resource plans is run
   * @param bindings an array of strings containing SQL LIKE wild cards 
   * @param length the max. value of objects to fetch
   * @return the rows to display.  
   */
  public List getRows(EMConnection emConnection, String sql, String[] bindings, int length)
    throws SQLException
  {
    // Column 1 is null here and is filled below with a comma-separated list of instances on which
    // each plan is active.
    List plans = emConnection.executeQuery("SELECT plan, null, comments FROM sys.dba_rsrc_plans "+
                              "WHERE plan like ? "+
                              "AND (status <> 'PENDING' OR status IS NULL) "+
                              "ORDER BY plan", bindings, length);

    String tmpSql;

    // if the database is an oracle 10g, use the new dictionary instead of
    // the v$parameter
    if (emConnection.isVersionEqualOrHigher("10.0"))
      // use gv$rsrc_plan
      tmpSql = "SELECT p.name, instance_name FROM gv$instance i, gv$rsrc_plan p " +
            "WHERE p.is_top_plan = 'TRUE' " +
            "AND i.inst_id = p.inst_id ORDER BY name, instance_name";
    else
      // use gv$parameter
      tmpSql = "SELECT value, instance_name FROM gv$instance i, gv$parameter p " +
            "WHERE name = 'resource_manager_plan' " +
            "AND value IS NOT NULL " +
            "AND i.inst_id = p.inst_id ORDER BY value, instance_name";

    List activePlans = emConnection.executeQuery(tmpSql, 2);
    int i = 0, j = 0;

    // start searching from the first row of plans; sequentially scan subsequent rows
    String prevPlan = "";
    String curPlan = null;
    String actInstances = "";
    // activePlans is ordered by plan name, so rows for one plan are adjacent and their instances
    // are joined; e.g. rows (P1,a),(P1,b),(P2,c) give P1 "a, b" and P2 "c".
    while (i < activePlans.size())
    {
      // get the first plan-instance record
      String[] rst = (String[]) activePlans.get(i++);
      curPlan = rst[0];
      if (curPlan != null && !curPlan.equals(""))
      {
        if (curPlan.equals(prevPlan))
          // the previous pan is same as the current plan; update instance list
          actInstances += ", " + rst[1];
        else
        {
          // Plans are also sorted by name, so the search resumes after the last match instead of
          // rescanning from the top.
          if (!prevPlan.equals(""))
          {
            // new plan; set the instance list of the previous plan
            if ((j = getRowIndexByPlanName(plans, prevPlan, j)) >= 0)
            {
              String[] row = (String[]) plans.get(j++);
              row[1] = actInstances;
            }
            else
              j = 0;  // no matching plan is found; search next match from the top
          }

          // start searching a new plan
          actInstances = rst[1];
          prevPlan = curPlan;
        }
      }
    }

    // the last row - set the instance list of the last plan
    if (curPlan != null && !curPlan.equals(""))
    {
      if ((j = getRowIndexByPlanName(plans, curPlan, j)) >= 0)
      {
        String[] row = (String[]) plans.get(j);
        row[1] = actInstances;
      }
    }

    return plans;
  }

  // search for a plan starting at row "from"; returns -1 if it is not found
  private int getRowIndexByPlanName(List plans, String plan, int from)
  {
    int i;
    for (i = from; i < plans.size(); i++)
    {
      String[] curRow = (String[]) plans.get(i);
      if (plan.equals(curRow[0]))
      {
        return i;
      }
    }
    return -1;
  }
}
