package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;

import org.apache.log4j.Category;

/**
 * Collects parallel query statistics per instance and adds them into database-wide rows of a
 * MetricResult, for both history and the current sample.
 */
public class RacGVPQData extends RacSubMetric
{
/**
 * Name of the instance metric
 **/
  public static final int INST_IND   = 1;
/**
 * Name of the time index
 **/
  public static final int TIME_IND   = 2;
/**
 * Name of the pq metric
 **/   
  public static final int METRIC_IND = 3;
/**
 * Name of the metric value index
 **/  
  public static final  int VALUE_IND = 4;
/**
 * addition flag value
 **/
  public static final int ADD = 1;
/**
 * substraction flag value
 **/
  public static final int SUBTRACT = -1;

  /**
   * The connection comes from the collector thread and is fetched again on each call, because each
   * call closes it in its finally block.
   */
  public RacGVPQData(MetricCollectorThread thread) throws Exception
  {
    super(thread);
  }
/**
 * prepopulate PQ metrics history data
 * @param thread metrics collection thread
 * @param history vector to hold the collected metric history data
 * @throws Exception
 */
  public void prePopulatePQ(MetricCollectorThread thread, Vector history) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs           = null;
    EMConnection conn      = null;
    // Never read; rows are built into MetricResult objects instead.
    HashMap<String,Object> row = new HashMap<String,Object>();
    try
    {  
      conn = (EMConnection)thread.getConnection();
      if (conn == null)
      {
        return;
      }
      // With the feature off, nothing is queried and history is left as it was.
      if (conn.isFeatureEnabled(0))
      {
        // Rebuilds the inst_id to name map when it is absent or its size no longer matches
        // m_totalInsts, so names resolve for instances added since the last call.
        if (m_instsNameTable == null || 
            m_instsNameTable.size() != m_totalInsts)
        {
          populateInstTable(conn);
        }
        /*select inst_id, sample_time, statistic_name, value*/
        String sql = RacSQLList.getHistoricalPQMetrics;
        // From 12.1 on, a separate query text is used.
        if(conn.isVersionEqualOrHigher("12.1"))
        {
          sql = RacSQLList.getHistoricalPQMetrics_121; 
        }
        stmt = conn.prepareStatement(sql);
        stmt.setFetchSize(100);
        rs = stmt.executeQuery();
        TreeMap histTable = new TreeMap();
        Hashtable instTable = null;
        String s = null;
        MetricResult result = new MetricResult();
        while (rs.next())
        {
          Integer inst_id = new Integer(rs.getInt(INST_IND));
          String instName = (String)m_instsNameTable.get(inst_id);
          String name     = rs.getString(METRIC_IND); 
          s               = (concateInst(name, instName)); 
          Timestamp timestamp = rs.getTimestamp(TIME_IND);
          // A true return starts a new snapshot: the first call passes a null instTable, and a
          // repeated instance-qualified name means the rows have moved on to the next timestamp,
          // given the query's ascending order.
          if (addResult(s, timestamp, instTable, histTable) == true )
          {
            if (s_log.isDebugEnabled())
            {
              s_log.info("## RacGVPQData. add time stamp:"+timestamp
                  +" first entry is:"+s);
            }
            /*if the metric value already exists in the table, 
             * it means we have just found a new timestamp, since 
             * we only sort timestamp and metric name in ascending 
             * order. When the same metric name occurs, it means 
             * a new timestamp*/
            instTable  = new Hashtable();
            // histTable is only used for this detection and is not returned; the snapshot's values
            // go into result.
            histTable.put(timestamp, instTable); 
            result = new MetricResult();
            result.setTypeHdr(RacPQ.s_header);
            result.setComputeTime(timestamp.getTime());
            /*reset*/
            for (int i=0; i<RacPQ.PQ_METRIC_ID.length; i++)
            {
              // Zero rows for every known PQ metric are seeded first, so each snapshot lists all
              // metrics even if the query returns none for some.
              addRow(result, RacPQ.PQ_METRIC_ID[i].toString(), null, 0, ADD);
            }
            history.addElement(result);
          }
         /* Convert the current instance value to float */
          float _value = rs.getFloat(VALUE_IND);
          // instTable is set in the branch above before this line is reached, which relies on
          // addResult returning true for the first row.
          instTable.put(s, new Float(_value));
          /*add db metric value*/
          addRow(result, name, instName, _value, ADD);
        }
        // The newest snapshot is dropped while at least one other remains; a single snapshot is
        // kept.
        if (history != null && history.size() > 1)
        {
          /*remove the last element in the history*/
          history.removeElementAt(history.size()-1);
        }
      }
    }
    catch (Exception e)
    {
      // Rethrown unchanged; the finally block still closes the statement, result set and
      // connection.
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
  }
/**
 * get the PQ metric
 * @param thread
 * @param collectDate
 * @param result result holder
 * @throws Exception
 */
  public void getPQ(MetricCollectorThread thread, 
                     Date collectDate, MetricResult result) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection conn = null;
    ArrayList<String> upInsts = new ArrayList<String>();
    try
    {
      conn = (EMConnection)thread.getConnection();
      if (conn == null)
      {
        return;
      }
      if (conn.isFeatureEnabled(0))
      {
        /*refresh inst_id table if inst view is updated*/
        if (m_instsNameTable == null || 
            m_instsNameTable.size() != m_totalInsts)
        {
          populateInstTable(conn);
        }
        String sql = RacSQLList.getPQMetrics;
        if(conn.isVersionEqualOrHigher("12.1"))
        {
          sql = RacSQLList.getPQMetrics_121; 
        }
        stmt = conn.prepareStatement(sql);
        rs = stmt.executeQuery();
        // Seeds zero rows for all PQ metrics before any values, so metrics the query does not
        // return still show as 0.
        for(int i=0; i<RacPQ.PQ_METRIC_ID.length; i++)
        {
          addRow(result, RacPQ.PQ_METRIC_ID[i].toString(), null, 0, ADD);
        }        
        while (rs.next())
        {
          String name      = rs.getString(METRIC_IND);
          Integer inst_id  = new Integer(rs.getInt(INST_IND));
          String instName  = (String)m_instsNameTable.get(inst_id);
          // Collects distinct instance names to count instances that returned data; a null name
          // from an unmapped inst_id counts as one entry.
          if (!upInsts.contains(instName))
          {
            upInsts.add(instName);
          }
          /*add db metric value*/
          /* Convert the current instance value to float */
          float _value = rs.getFloat(VALUE_IND);
          addRow(result, name, instName, _value, ADD);
        }
        // Stamped with the caller's collect date rather than the database time.
        result.setComputeTime(collectDate.getTime());
      }
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
      // Runs even after an exception, so a partial result can still carry instance info; nothing
      // is attached when no rows were read.
      if (upInsts.size() != 0)
      {
        RacInstsInfo instsInfo = this.getRacInstsInfo(upInsts.size(),
                                            result.getComputeTime());
        result.setDataObject(instsInfo);
      }
    }
  }
/**
 * add a new row into a result, if metric name already exists,
 * it adds up the value
 * @param result
 * @param name
 * @param instName
 * @param _value
 * @param addOrSubtract determines if we should add or subtract the value
 */
  void addRow(MetricResult result, String name, 
      String instName, float _value, int addOrSubtract)
  {
    /**** per metric and instance *****/ 
    if (instName != null && instName.length() > 0)
    {
      String s        = concateInst(name, instName);
      ValueRow instRow= hasAdded(result, s, "pqName");
      if (instRow == null)
      {
        // A new row is sized to the result header's column count, so the header must be set before
        // rows are added.
        instRow = result.addValueRow(result.getTypeHdr().getColTypes().size());
        instRow.setValue("pqName", s);
        instRow.setValue("pqValue", addOrSubtract*_value);
      }
      else 
      {
        float instValue = instRow.getNumValue("pqValue");
        instRow.setValue("pqValue", instValue+addOrSubtract*_value);
      }
    }
    
    /**** to add db level metrics ****/
    ValueRow dbRow = hasAdded(result, name, "pqName");
    // The database-level row is updated on every call, including when instName is null or empty.
    if (dbRow == null)
    {
      dbRow = result.addValueRow(result.getTypeHdr().getColTypes().size());
      dbRow.setValue("pqName", name);
      dbRow.setValue("pqValue", addOrSubtract*_value);
    }
    else
    {
      float dbValue = dbRow.getNumValue("pqValue");
      dbRow.setValue("pqValue", dbValue+addOrSubtract*_value);
    }
  }
/***************** private variables **************************/
  private static Category s_log      = Category.getInstance("db.rac");
}
