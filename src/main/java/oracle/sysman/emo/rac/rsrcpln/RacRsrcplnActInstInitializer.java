/*
 * Fills a RacRsrcplnActiveInstanceList with instance names, either those where a given plan is the
 * active top plan or all instances across the cluster. Both methods query the gv$ views and append
 * each returned name to the list in query order, keeping any entries already present. For the plan
 * lookup, version 10.0 or higher reads gv$rsrc_plan; older versions match the
 * resource_manager_plan parameter value in gv$parameter instead.
 */
package oracle.sysman.emo.rac.rsrcpln;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacRsrcplnActInstInitializer
{
  private final static Category s_log = Category.getInstance("Console.DB.RAC");

  /**
   * The plan name is bound, not concatenated, and names come back sorted; the list is not cleared
   * first, so a list already holding names gets duplicates, and a null query result adds nothing.
   */
  public static void initializeActInst(RacRsrcplnActiveInstanceList lst, String plan, EMConnection conn) throws SQLException
  {
    String sql;

    // if the database is an oracle 10g, use the new dictionary instead of
    // the v$parameter
    if (conn.isVersionEqualOrHigher("10.0"))
      // use gv$rsrc_plan
      sql = "SELECT instance_name FROM gv$instance i, gv$rsrc_plan p " +
            "WHERE p.is_top_plan = 'TRUE' " +
            "AND p.name = ? " +
            "AND i.inst_id = p.inst_id ORDER BY instance_name";
    else
      // use gv$parameter
      sql = "SELECT instance_name FROM gv$instance i, gv$parameter p " +
            "WHERE name = 'resource_manager_plan' " +
            "AND value = ? " +
            "AND i.inst_id = p.inst_id ORDER BY instance_name";
    
    if (s_log.isEnabledFor(Priority.INFO))
    {
      s_log.info(" - RacRsrcplnActInstInitializer.initializeActInst - /* OEM_SQL */ " + sql);
      s_log.info(" - RacRsrcplnActInstInitializer.initializeActInst - bound value 1: " + plan);
    }

    // Asks for one column, so each row is a String[] whose element 0 is the instance name.
    List actInstance = conn.executeQuery(sql, new String[]{plan}, 1);

    if (actInstance != null)
    {
      for (int i = 0; i < actInstance.size(); i++)
      {
        String inst = ((String[])actInstance.get(i))[0];
        lst.addElement(inst);
      }
    }
  }

  /**
   * Adds every instance name returned by gv$instance, with no ordering clause, using the same
   * append-only rules as initializeActInst.
   */
  public static void initializeAllInst(RacRsrcplnActiveInstanceList lst, EMConnection conn) throws SQLException
  {
    if (s_log.isEnabledFor(Priority.INFO))
      s_log.info(" - RacRsrcplnActInstInitializer.initializeActInst - /* OEM_SQL */ " +
                 "SELECT instance_name FROM gv$instance");

    List allInstance = conn.executeQuery("SELECT instance_name FROM gv$instance", 1);
    if (allInstance != null)
    {
      for (int i = 0; i < allInstance.size(); i++)
      {
        String inst = ((String[])allInstance.get(i))[0];
        lst.addElement(inst);
      }
    }
  }
}
