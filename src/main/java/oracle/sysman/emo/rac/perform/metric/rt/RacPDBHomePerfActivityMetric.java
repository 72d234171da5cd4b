/*
 * Builds the last hour of per-minute activity for a pluggable database across all cluster
 * instances, split into CPU, User I/O, Cluster and other waits. getPDBWaitClassData runs the ASH
 * query, either on a direct connection or through the agent. It folds each result row into a
 * time-sorted map through processQueryResult, then pads the map so that each minute after
 * startTime has an entry. addSample turns one map entry into a metric row and writes zero for any
 * class that is absent.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.rt.PDBHomePerfActivityMetric;

public class RacPDBHomePerfActivityMetric
  extends PDBHomePerfActivityMetric
{

  private static final Logger s_log = Logger.getLogger(RacPDBHomePerfActivityMetric.class);
  private static final String END_TIME = "endtime";
  private static final String WAITCLASS = "waitclass";
  private static final String AAS = "aas";

    @Override
    protected SortedMap<Timestamp,Map<String,Float>> getPDBWaitClassData(EMConnection conn, Timestamp startTime) throws SQLException, Exception
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
  
      try
      {
        String sql = getPDBActivityGetDataSQL();
        s_log.info("RacPDBHomePerfActivityMetric sql:" + sql);
        if (isDBTargetAccessAvailable())
        {
          stmt = conn.prepareStatement(sql);
          stmt.setFetchSize(100);
          rs = stmt.executeQuery();
        }
        else
          rs = executeQueryOMSAgent(sql);
        SortedMap<Timestamp,Map<String,Float>> rows = new TreeMap<Timestamp,Map<String,Float>>();
  
        while (rs.next())
          processQueryResult(rs, rows);
        // make sure every minute of the last hour has an entry
        for(int i = 1; i <= 60; i++ )
        {
          // For a startTime of 10:00:00.000 the keys run from 10:01 to 11:00. A query bucket
          // shares a key only when its Timestamp is equal, milliseconds included; otherwise it
          // sits beside an empty padding entry.
          Timestamp timepoint = new Timestamp(startTime.getTime() + i*60*1000);
          Map<String,Float> data = rows.get(timepoint);
          if( data == null )
          {
            data = new HashMap<String,Float>();
            rows.put(timepoint,data);
          }
        }
        s_log.info("after rows size:"+rows.size());
        return rows;
      }
      catch (Exception ex)
      {
        s_log.severe("RACPDBHomePerfActivity exception in getPDBWaitClassData",
                          ex);
  
        // The failure is logged here and then rethrown, so the caller still sees it.
        throw ex;
      }
      finally {
        JDBCUtil.close(stmt, rs);
      }
    }

    @Override
    protected void processQueryResult( ResultSet rs, SortedMap<Timestamp,Map<String,Float>> rows ) throws SQLException
  {
  
    Timestamp endTime = rs.getTimestamp(END_TIME);
    String waitClassCat = rs.getString(WAITCLASS);
    // JDBC returns 0 for a SQL NULL, so a null aas becomes 0.0.
    Float waitClassCatAAS = rs.getFloat(AAS);
    
    Map<String, Float> aases = rows.get(endTime);
    if(aases == null)
    {
      aases = new HashMap<String,Float>();
      rows.put(endTime,aases);
    }
    // The query groups by time and class, so each pair arrives once; a repeated pair would replace
    // the earlier value.
    aases.put(waitClassCat,waitClassCatAAS);
      
  }
  
  /**
   * Returns the SQL that fetches the PDB activity data.
   * @return the activity SQL
   */
  protected String getPDBActivityGetDataSQL()
  {
    return PDB_ACTIVITY_SQL;
  }


  @Override
  protected void addSample( Vector<MetricResult> history, Timestamp endTime, Map<String,Float> aases )
  {
    MetricResult result = createMetricResult(endTime.getTime());
    // The row gets one slot for each column type in the result header.
    ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());

    // These keys match the labels produced by the CASE in the query. A map added by the padding
    // loop is empty, so all four values come out as 0.0.
    row.setValue("waitTime", aases.get("Wait") == null ? 0.0f : aases.get("Wait") );
    row.setValue("dbCpuTime", aases.get("CPU") == null ? 0.0f : aases.get("CPU") );
    
    row.setValue("racDbClusterTime", aases.get(CLUSTER) == null ? 0.0f : aases.get(CLUSTER));

    row.setValue("ioTime", aases.get("User I/O" ) == null ? 0.0f : aases.get("User I/O"));
    history.addElement(result);
  }

  /**
   * Each instance buckets its ASH samples by minute, labels each bucket with the minute's end
   * (1/1440 of a day later) and sorts them into four classes. The outer query sums across
   * instances and divides by 60, so 90 CPU samples in one minute give an aas of 1.5.
   */
  static String PDB_ACTIVITY_SQL =
    "select bucket_end_time endtime, wait_class waitclass, round(sum(sample_count)/60,2) aas from table(gv$(cursor( select trunc(sample_time,'mi') + 1/1440 bucket_end_time, case " +
    "  when session_state = 'ON CPU' then 'CPU' " +
    "  when session_state = 'WAITING' and wait_class = 'User I/O' " +
    "  then 'User I/O' " +
    "  when session_state = 'WAITING' and wait_class = 'Cluster' " +
    "  then 'Cluster' " +
    "  else 'Wait' end  wait_class, count(*) sample_count from v$active_session_history where  sample_time >= sysdate - 1/24 group by trunc(sample_time, 'mi'), " +
    " case " +
    "  when session_state = 'ON CPU' then 'CPU' " +
    "  when session_state = 'WAITING' and wait_class = 'User I/O' " +
    "  then 'User I/O' " +
    "  when session_state = 'WAITING' and wait_class = 'Cluster' " +
    "  then 'Cluster' " +
    "  else 'Wait' " +
    " end " +
    " ))) gvtf group by bucket_end_time, wait_class order by bucket_end_time, wait_class ";
  
  protected static final String CLUSTER = "Cluster";
}
