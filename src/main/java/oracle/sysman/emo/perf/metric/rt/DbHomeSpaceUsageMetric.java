/*
 * Collects database space figures in gigabytes into a map keyed by tablespace group and publishes
 * the map as the data object of a metric result through the MetricCached parent. getData takes the
 * collector thread's connection and passes it, with an empty map, to computeSpaceUsage. It closes
 * the connection in a finally block and stores the result even when collection throws, so a caller
 * can receive a partial or empty map. computeSpaceUsage picks the container-wide or
 * single-database query from the target's CDB flag and copies each returned name and size into the
 * map.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

/**
 * Class implements the Tablespace utilization metric for database. 

 * Metric returns the total space available & used in the given database.
 */

public class DbHomeSpaceUsageMetric extends MetricCached
{

  private static final Logger logger =  Logger.getLogger("db.metric");

  // Override getData
  protected MetricResult getData(Date collectDate,
                                 Object clientContext) throws Exception
  {
    if (logger.isFineEnabled())
    {
      logger.entering(this.getClass().getName(), "getData", new Object[]{
          m_metricLogID});
    }

    EMConnection conn = null;
    MetricResult metricResult = new MetricResult();
    Map<String, Float> dataMap = new HashMap<String, Float>();
    // The map is attached before it is filled, so entries that computeSpaceUsage adds reach the
    // returned result without a second set call.
    metricResult.setDataObject(dataMap);
    Vector<MetricResult> history = new Vector<MetricResult>(1);
    history.add(metricResult);

    try
    {
      conn = (EMConnection)getCollectorThread().getConnection();
      computeSpaceUsage(conn, dataMap);
    }
    catch (Exception e)
    {
      // The failure is logged and swallowed, so getData still returns normally with whatever
      // entries were put before the error, possibly none.
      logger.warning(m_metricLogID + ": " + e.getMessage(), e);
    }
    finally
    {
      // Runs even when getConnection threw, in which case conn is still null.
      JDBCUtil.close(conn);
    }

    // set this metric in the parent
    setMetricResult(metricResult);

    if (logger.isFineEnabled())
    {
      logger.exiting(this.getClass().getName(), "getData", m_metricLogID);
    }

    // return this metric
    return metricResult;
  }

  /**
   * Keys come from the query's tbsName column: 'totAvlSpace' for the free-space total, and SYSTEM,
   * SYSAUX, UNDOTBS or Others for allocated size. Values are in gigabytes. SQL and other errors
   * are logged here and not rethrown, so the caller cannot tell a failed query from an empty one.
   */
  protected void computeSpaceUsage(EMConnection conn, Map<String, Float> hm)
  {
    if (logger.isFineEnabled())
    {
      logger.entering(this.getClass().getName(),
                      "computeSpaceUsage", new Object[]{m_metricLogID});
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {

      // A CDB target uses the cdb_ views, which span all containers and also join on con_id.
      boolean isCDB = getCollectorThread().getTarget().isTargetCDB();
      String sql = spaceUsageSQL();  
      
      if (isCDB)
      {
        sql = spaceUsageCDBSQL();  
      }
      
      if (logger.isFineEnabled())
        logger.fine(m_metricLogID + ": Begin computeSpaceUsage query: " + sql);
      stmt = conn.prepareStatement(sql);
      rs = stmt.executeQuery();
      if (logger.isFineEnabled())
          logger.fine(m_metricLogID + ": End computeSpaceUsage query");

      // The query groups by its output name, so each key arrives once. For example, a single
      // SYSTEM data file of 1073741824 bytes ends up as SYSTEM → 1.0.
      while (rs.next())
      {
          String tbsName      = rs.getString("tbsName");
          // A SQL NULL, such as SUM over no free-space rows, is read by getFloat as 0.
          float  size         = rs.getFloat("bytes");
          
          hm.put(tbsName, size);
      }
      
      if (logger.isFineEnabled())
        logger.fine(m_metricLogID + ": Completed processing computeSpaceUsage query results");
    }
    catch (SQLException sqle)
    {
      logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
    }
    catch (Exception e)
    {
      logger.warning(m_metricLogID + ": " + e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    if (logger.isFineEnabled())
    {
      logger.exiting(this.getClass().getName(),
                     "computeSpaceUsage", m_metricLogID);
    }
    
  }

  /**
   * Return the amount of time to wait in msec for data.
   * 
   * @return The wait period in msec
   */
  protected long getDataWaitPeriod()
  {
    return 500L;
  }
  
  /**
   * SQL to collect the space details
   */
  protected String spaceUsageSQL()
  {
  	
   // avlOrUsed, tbsName, bytes 
	return ("SELECT 'avlspace' avlOrUsed,'totAvlSpace' tbsName," +
			"SUM(nvl(bytes,0))/(1024*1024*1024) bytes "+
			"  FROM dba_free_space fs, dba_tablespaces t "+
			" WHERE  fs.tablespace_name = t.tablespace_name "+
			" AND t.contents != 'UNDO' "+
			" AND NOT (t.extent_management = 'LOCAL' AND t.contents = 'TEMPORARY') "+
			" UNION ALL SELECT 'usedSpace' avlOrUsed,TableSpaceName tbsName,SUM(nvl(tbsize,0))/(1024*1024*1024) bytes "+
			" FROM "+
			" ( "+
			"  SELECT "+ 
			"     CASE WHEN tbsName = 'SYSTEM'    then 'SYSTEM'  "+
			"          WHEN tbsName = 'SYSAUX'    then 'SYSAUX'  "+
			"          WHEN catg    = 'UNDO'      then 'UNDOTBS'  "+
			"          ELSE 'Others'  "+
			"           END TableSpaceName,   " +
			"               SUM(bytes) AS tbsize "+
			"           FROM (  "+
			"                  SELECT df.tablespace_name tbsName, bytes ,t.contents catg "+
			"                  FROM dba_data_files df,dba_tablespaces t "+
			"                  WHERE "+
			"                    df.tablespace_name = t.tablespace_name "+
			"                  UNION ALL "+
			"                  SELECT tf.tablespace_name tbsName, bytes ,t.contents catg "+
			"                  FROM dba_temp_files tf,dba_tablespaces t "+
			"                  WHERE "+
			"                   tf.tablespace_name = t.tablespace_name "+
			"                ) "+
			"          GROUP BY tbsName,catg "+
			" ) "+
			" GROUP BY TableSpaceName "+
			" ORDER BY avlOrUsed");
			   
  }

 /**
  * Same row shape as spaceUsageSQL (avlOrUsed, tbsName, bytes), but over cdb_ views. The
  * free-space branch leaves out UNDO tablespaces and locally managed temporary ones. The used
  * branch adds data-file and temp-file sizes into the four buckets. Each join also matches con_id,
  * so equal tablespace names in different containers are not paired across containers, while their
  * sizes still add into one bucket. For example, a SYSAUX of 0.5 GB in each of two containers
  * gives SYSAUX = 1.0. Bytes are divided by 1024*1024*1024 to give gigabytes.
  */
 protected String spaceUsageCDBSQL()
 {
  // avlOrUsed, tbsName, bytes 
	return ("SELECT 'avlspace' avlOrUsed,'totAvlSpace' tbsName," +
			"SUM(nvl(bytes,0))/(1024*1024*1024) bytes "+
			"  FROM cdb_free_space fs, cdb_tablespaces t "+
			" WHERE  fs.tablespace_name = t.tablespace_name "+
			" AND fs.con_id = t.con_id "+
			" AND t.contents != 'UNDO' "+
			" AND NOT (t.extent_management = 'LOCAL' AND t.contents = 'TEMPORARY') "+
			" UNION ALL SELECT 'usedSpace' avlOrUsed,TableSpaceName tbsName,SUM(nvl(tbsize,0))/(1024*1024*1024) bytes "+
			" FROM "+
			" ( "+
			"  SELECT "+ 
			"     CASE WHEN tbsName = 'SYSTEM'    then 'SYSTEM'  "+
			"          WHEN tbsName = 'SYSAUX'    then 'SYSAUX'  "+
			"          WHEN catg    = 'UNDO'      then 'UNDOTBS'  "+
			"          ELSE 'Others'  "+
			"           END TableSpaceName,   " +
			"               SUM(bytes) AS tbsize "+
			"           FROM (  "+
			"                  SELECT df.tablespace_name tbsName, bytes ,t.contents catg "+
			"                  FROM cdb_data_files df,cdb_tablespaces t "+
			"                  WHERE "+
			"                    df.tablespace_name = t.tablespace_name "+
			"                    AND df.con_id = t.con_id "+
			"                  UNION ALL "+
			"                  SELECT tf.tablespace_name tbsName, bytes ,t.contents catg "+
			"                  FROM cdb_temp_files tf,cdb_tablespaces t "+
			"                  WHERE "+
			"                   tf.tablespace_name = t.tablespace_name "+
			"                   AND tf.con_id = t.con_id "+
			"                ) "+
			"          GROUP BY tbsName,catg "+
			" ) "+
			" GROUP BY TableSpaceName "+
			" ORDER BY avlOrUsed");
  
 }

}
