/*
 * Collects the home page summary for a pluggable database, filling only uptime and version.
 * getHomeSummaryData gets a connection when direct access is available and calls
 * initUptimeAndVersionSql to fill the first entries of a list. It then pads positions 2 to 7 with
 * null and stores the list as the data object of one MetricResult, which also becomes the metric
 * history. Failures are logged and not rethrown.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.rt.PDBHomepageSummary;

/**
 * Home page summary collector for a pluggable database in a cluster.
 */

public class RacPDBHomepageSummary extends RacDbSummaryQuery
{
  private static final Logger m_log = Logger.getLogger(RacPDBHomepageSummary.class);

  /**
   * Collects the uptime and version summary of the pluggable database.
   * @return the summary result
   * @throws Exception any error
   */
  @Override
  protected MetricResult getHomeSummaryData() throws Exception
  {

    if (m_log.isFinerEnabled())
    {
      m_log.entering(PDBHomepageSummary.class.getName(), "getData",
                     new Object[] {"in Thread: " + getCollectorThread().getName()});
    }

    MetricResult metricResult = new MetricResult();

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection connection = null;
    try
    {

      ArrayList result = new ArrayList();

      if (isDBTargetAccessAvailable())
        connection = (Connection)getCollectorThread().getConnection();
      // Proceeds with a connection, or without one when direct access is unavailable; with access
      // but no connection, the list stays empty.
      if(connection != null || (!isDBTargetAccessAvailable()) )
      {
        initUptimeAndVersionSql(connection,result);
        // the remaining summary fields are not collected here
        result.add(2, null);
        // Inserting at an index needs the list to already hold that many entries, so
        // initUptimeAndVersionSql must add entries 0 and 1 first. Otherwise an
        // IndexOutOfBoundsException reaches the catch, which logs it, and no data object is set.
        result.add(3, null);
        result.add(4, null);
        result.add(5, null);
        result.add(6, null);
        result.add(7, null);
        
      }

      metricResult.setDataObject(result);
    }
    catch(Exception e)
    {
      m_log.severe("ERROR in RacPDBHomepageSummary.getHomeSummaryData():", e);
    }
    finally {
      // stmt and rs are never assigned in this method, so only the connection is released here.
      JDBCUtil.close(connection, stmt, rs);
    }
    
    Vector<MetricResult> history = new Vector<MetricResult>(1);
    history.add(metricResult);

    // This runs even after a logged failure, and in that case the history holds a MetricResult
    // without data.
    setMetricHistory(history);
    m_log.info("rac pdb getHomeSummaryData hist:"+history);
    return metricResult;
  }

  @Override
  public String uptimeAndVersionSql()
  {
    // Uptime is the day difference between now and open_time, both in the database time zone,
    // times 24 and rounded, so a database opened 1.5 days ago gives 36. Version is the latest
    // SERVER entry in dba_registry_history, formatted as version.id, and falls back to v$instance
    // when there is no such entry.
    return  "select round((cast(systimestamp at time zone dbtimezone as date) - " +
                          "cast(open_time at time zone dbtimezone as date))*24)  uptime_hours, " +
                           "(select NVL((select version from (select version || '.' ||  id version "+
                            "from dba_registry_history              where "+
                                            " NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), "+
                             "(select version from v$instance)) version from dual) version "+
                           "from v$pdbs,v$instance";
  }

  @Override
  public String uptimeAndVersionSql12102UP()
  {
    // Uses the same uptime calculation, but takes the version straight from the version column
    // instead of the registry history.
    return  "select round((cast(systimestamp at time zone dbtimezone as date) - " +
                           "cast(open_time at time zone dbtimezone as date))*24) " +
                           " uptime_hours, version version from v$pdbs,v$instance";
  }

}
