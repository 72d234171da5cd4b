/*
 * Reads Active Session History samples from the AWR history view for a time window, turning each
 * row into a RacAshRawData and tallying, per instance, how often its sessions were blocked by each
 * remote instance. The public getAshRawDataForTime calls pass a fixed window width and an optional
 * context to the inherited three-argument list builder. _fetchAshRawData, given concrete interval
 * bounds, first resolves the snapshot id range covering the interval, then picks one of three
 * column layouts by database version, reads the rows and sorts them with the comparator from
 * RacCCCSubMetric. m_dbId is state kept between calls: it comes from the client context when one
 * is given and otherwise from setDbId.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

/**
 * Handles all Raw Data fetching for RAC AWR - CCC (Culprits Counts)
 * 
 */
public class RacTopActHistDtlSubMetric extends RacCCCSubMetric
{
  /**
   * Window width in milliseconds, 1800000 = 30 minutes, passed as the delta by the context-taking
   * getAshRawDataForTime; it is public, static and not final, so changing it affects every
   * instance.
   */
  public static long WINDOW_WIDTH_MILLI = 1800000;
  /**
   * Database id bound into every query; overwritten from the client context's second element
   * whenever a context is supplied, so a later call without a context reuses the last value.
   */
  private long      m_dbId;


  public RacTopActHistDtlSubMetric(MetricCollectorThread thread)
    throws Exception
  {
    super(thread);
    // Pre-11g layout ends at column 25 with INSTANCE_NUMBER; binds are dbid, begin snap, end snap,
    // start and end timestamps, in that order, which _fetchAshRawData relies on. Column 10 is 'W'
    // when wait_time is 0 and 'C' otherwise, and column 11 is the constant 1 used as each sample's
    // count.
    m_rawDataSQLForPreV11 = "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, " + "session_serial#, module, action, client_id, DECODE(wait_time, 0, " 
                            + "'W', 'C'), 1, time_waited, service_hash, user_id, program, sample_time, " +
    "p1, p2, p3, current_file#, current_obj#, current_block#, " + 
    "qc_session_id, qc_instance_id, INSTANCE_NUMBER " + 
      "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
      "WHERE dbid = ? " + 
      " AND snap_id >= ? AND snap_id <= ? " + 
      " AND a.instance_number in (select inst_id from gv$instance) " + 
      " and sample_time >= ? " +
      " and sample_time <= ? ";
    
    // The 11g layout adds the PL/SQL object and subprogram ids at 25 and 26, moving
    // INSTANCE_NUMBER to 27 and adding REMOTE_INSTANCE# at 28; the bind order matches the pre-11g
    // query.
    m_rawDataSQLForV11OrHigher = "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, " + "session_serial#, module, action, client_id, DECODE(wait_time, 0, " 
                                 + "'W', 'C'), 1, time_waited, service_hash, user_id, program, sample_time, " +
    "p1, p2, p3, current_file#, current_obj#, current_block#, " + 
    "qc_session_id, qc_instance_id, plsql_object_id, plsql_subprogram_id, " + "INSTANCE_NUMBER,REMOTE_INSTANCE# " + 
      "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
      "WHERE dbid = ? " + 
      " AND  snap_id >= ? AND snap_id <= ? " + 
      " AND a.instance_number in (select inst_id from gv$instance) " + 
      " and sample_time >= ? " +
      " and sample_time <= ? ";
  }


  @Override
  protected LinkedList _getAshRawDataListForTime(long desiredTime, long delta)
    throws Exception
  {
    // Delegates with a null client context.
    return _getAshRawDataListForTime(desiredTime, delta, null);
  }

  @Override
  public RacAshRawData[] getAshRawDataForTime(long desiredTime)
    throws Exception
  {
    return getAshRawDataForTime(desiredTime, null);
  }

  @Override
  public RacAshRawData[] getAshRawDataForTime(long desiredTime, Object clientContext)
    throws Exception
  {
    // Always uses WINDOW_WIDTH_MILLI as the width; callers cannot choose it.
    List ashRawDataList = _getAshRawDataListForTime(desiredTime, WINDOW_WIDTH_MILLI, clientContext);
    return (RacAshRawData[]) ashRawDataList.toArray(new RacAshRawData[ashRawDataList.size()]);
  }

  @Override
  protected LinkedList _fetchAshRawData(EMConnection conn, Timestamp intervalStart, Timestamp intervalEnd, Object clientContext) throws Exception
  {

    // A non-null clientContext must be a Vector whose element 0 is the service hash and element 1
    // the database id, both Long; any other type fails with ClassCastException.
    Vector ctx     = null;
    
    if(clientContext != null)
    {
      ctx = (Vector)clientContext;
    }
    
    // Zero means no service filter is added to the sample query.
    long serviceHash = 0;
    if(ctx != null)
    {
      serviceHash = (Long)ctx.get(0);
      m_dbId = (Long)ctx.get(1); 
    }
    
    LinkedList dataArray = new LinkedList();
    ResultSet resultSet = null;
    PreparedStatement statement1 = null, statement2 = null, statement3 = null;
    // Finds the last snapshot starting at or before the interval start and the first ending at or
    // after the interval end, so the snap_id range spans the whole interval; from 12.1 only
    // instances in FULL or REGULAR mode are considered.
    String sql = "select (SELECT max(snap_id) FROM dba_hist_snapshot " + " WHERE dbid = ? " + " AND begin_interval_time <= ? ) begin_snap_id, " +
    "(SELECT min(snap_id) FROM dba_hist_snapshot " + " WHERE dbid = ? " + " AND end_interval_time >= ? ) end_snap_id from dual";
    if(conn.isVersionEqualOrHigher("12.1"))
    {
      sql =
        "select (SELECT max(snap_id) FROM dba_hist_snapshot " + " WHERE dbid = ? " + " AND begin_interval_time <= ? "
        + "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ) begin_snap_id, "
        + "(SELECT min(snap_id) FROM dba_hist_snapshot " + " WHERE dbid = ? " + " AND end_interval_time >= ? "
        + "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ) end_snap_id from dual";

    }
    int beginSnapId = 0;
    int endSnapId = 0;
    boolean v11OrHigher   = false;

    try
    {
      statement1 = conn.prepareStatement(sql);
      statement1.setLong(1, m_dbId);
      statement1.setTimestamp(2, intervalStart);
      statement1.setLong(3, m_dbId);
      statement1.setTimestamp(4, intervalEnd);

      resultSet = statement1.executeQuery();
      // The query on dual returns one row; getInt yields 0 for a NULL bound, which the zero checks
      // below detect.
      while (resultSet.next())
      {
        beginSnapId = resultSet.getInt(1);
        endSnapId = resultSet.getInt(2);
      }
   
      // No data found for seleceted date range
      // check for first/last data
      if (beginSnapId == 0)
      {
        // With no snapshot starting before the interval, the range collapses to the end snapshot
        // alone; for example begin 0 and end 42 becomes 42..42.
        beginSnapId = endSnapId;
      }
      else if (endSnapId == 0)
      {
        // Likewise, with no snapshot ending after the interval the range becomes the begin
        // snapshot alone.
        endSnapId = beginSnapId;
      }
    } 
    catch (Exception e)
    {
      throw e;
    } 
    finally
    {
      JDBCUtil.close(statement1,resultSet);
    }
    
    try
    {
      // Both zero means neither bound was found, so the latest snapshot for the database is used
      // as a one-snapshot range; it stays 0..0 if no snapshot exists.
      if(beginSnapId==0 && endSnapId==0)
      {
        statement2 = conn.prepareStatement("select max(snap_id) from dba_hist_snapshot where dbId = ? and instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ");
        statement2.setLong(1, m_dbId);
        resultSet = statement2.executeQuery();
        
        while (resultSet.next())
        {
          beginSnapId = resultSet.getInt(1);
          endSnapId = resultSet.getInt(1);
        }
      }
    } 
    catch (Exception e)
    {
      throw e;
    } 
    finally
    {
      JDBCUtil.close(statement2, resultSet);
    }

    try
    {
      // Versions are checked newest first so a 12.1 database gets the con_id layout rather than
      // the 11g one; v11OrHigher marks both layouts that carry columns 25 to 28.
      if (conn.isVersionEqualOrHigher("12.1"))
      {
        sql = "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, session_id, " + "session_serial#, module, action, client_id, DECODE(wait_time, 0, " 
              + "'W', 'C'), 1, time_waited, service_hash, user_id, program, sample_time, " +
        "p1, p2, p3, current_file#, current_obj#, current_block#, " + 
        "qc_session_id, qc_instance_id, plsql_object_id, plsql_subprogram_id, " + "INSTANCE_NUMBER,REMOTE_INSTANCE#,con_id " +  
        "FROM DBA_HIST_ACTIVE_SESS_HISTORY a " +
        "WHERE dbid = ? " + 
        " AND  snap_id >= ? AND snap_id <= ? " +
        " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') " + " ) " +
        " and sample_time >= ? " +
        " and sample_time <= ? ";

        v11OrHigher = true;
      }
      else if (isVersion11gorHigher(conn))
      {
        sql = m_rawDataSQLForV11OrHigher;
        v11OrHigher = true;
      }
      else
      {
        sql = m_rawDataSQLForPreV11;
      }
      // The service filter is appended last so that its bind is the sixth parameter.
      if(serviceHash != 0)
      {
        sql += " and service_hash = ? ";
      }

      statement3 = conn.prepareStatement(sql);
      statement3.setFetchSize(100);
      statement3.setLong(1, m_dbId);
      statement3.setLong(2, beginSnapId);
      statement3.setLong(3, endSnapId);
      statement3.setTimestamp(4, intervalStart);
      statement3.setTimestamp(5, intervalEnd);
      if(serviceHash != 0)
      {
        statement3.setLong(6, serviceHash);
      }
      resultSet = statement3.executeQuery();
      
      int    culpritInst;
    	Hashtable culpritHash;
      
      // Prepare the return object from the result set
      culpritInst = 0;
      // A single table shared by every row of this fetch, mapping an instance id string to a table
      // of remote instance number to sample count; each row holds a reference to it, so once the
      // loop ends every row sees the totals for the whole result.
      culpritHash = new Hashtable();

      while ( (resultSet != null) && (resultSet.next()))
      {
        String waitEventClass = resultSet.getString(1);
        int waitStateIdx = AshHelper.getWaitStateIndexForEvent(waitEventClass, conn);
         
        // Ignore the activities in wait state 13 unless they are consuming CPU
        boolean  cpuWC = resultSet.getString(10).equals("C");
        // Samples in wait state 13 are dropped unless column 10 shows CPU; CPU samples are
        // recorded with state index 0 and event "CPU" whatever their event column holds.
        if (waitStateIdx == 13 && (!cpuWC))
        {
          continue;
        }
           
        RacAshRawData dataRow = new RacAshRawData();
        if (cpuWC)
        {
          dataRow.setWaitStateIdx(0);
          dataRow.setWaitEvent("CPU");
        }
        else
        {
          dataRow.setWaitStateIdx(waitStateIdx);
          dataRow.setWaitEvent(waitEventClass);
        }

        dataRow.setCount(resultSet.getInt(11));
        dataRow.setSqlId(resultSet.getString(2));
        dataRow.setSqlPlanHash(resultSet.getLong(3));
        dataRow.setSqlOpcode(resultSet.getInt(4));
        dataRow.setSessionId(resultSet.getLong(5));
        dataRow.setTime(resultSet.getLong(12));
        dataRow.setModule(resultSet.getString(7));
        dataRow.setAction(resultSet.getString(8));
        dataRow.setClientID(resultSet.getString(9));
        dataRow.setService(resultSet.getLong(13));
        dataRow.setSessionSerialNumber(resultSet.getLong(6));
        dataRow.setUserId(resultSet.getLong(14));
        dataRow.setProgram(resultSet.getString(15));
        dataRow.setSampleTime(resultSet.getTimestamp(16).getTime());
        // getBigDecimal returns null for a NULL p1, p2 or p3, so a NULL in any of these columns
        // is stored as zero.
        dataRow.setP1(_toBigInteger(resultSet.getBigDecimal(17)));
        dataRow.setP2(_toBigInteger(resultSet.getBigDecimal(18)));
        dataRow.setP3(_toBigInteger(resultSet.getBigDecimal(19)));
        dataRow.setFileNum(resultSet.getInt(20));
        dataRow.setObjNum(resultSet.getLong(21));
        dataRow.setBlockNum(resultSet.getLong(22));
        dataRow.setQCSessId(resultSet.getLong(23));
        dataRow.setQCInstId(resultSet.getLong(24));
        String instId;
        if(v11OrHigher)
        {
          dataRow.setPlsqlObjectId(resultSet.getLong(25));
          dataRow.setPlsqlSubprogramId(resultSet.getLong(26));
          // The instance id is kept as a string built from INSTANCE_NUMBER and also serves as the
          // key into the culprit table.
          instId = resultSet.getInt(27) + "";
        }
        else
        {
          instId = resultSet.getInt(25) + "";
        }
        dataRow.setInstID(instId);
        
        // con_id is column 29, which only the 12.1 layout selects.
        if (isVersion12gorHigher(conn))
        {
          dataRow.setConId(resultSet.getLong(29));
        }

        dataRow.setCulpritInst(culpritHash);
        Hashtable culpInstCntHash = (Hashtable) culpritHash.get(instId);
        if (culpInstCntHash == null)
        {
          culpInstCntHash = new Hashtable();
          culpritHash.put(instId, culpInstCntHash);
        }
          
        if (v11OrHigher)
        {
          // If sessions are blocked then get the culprit instance/session info
          Integer culpritObj = resultSet.getInt(28);

          // A NULL REMOTE_INSTANCE# reads as 0 and is skipped through wasNull, so only blocked
          // samples are counted; for example two samples on instance 1 with REMOTE_INSTANCE# 2
          // leave {"1" -> {2 -> 2}}.
          if (!resultSet.wasNull())
          {
            Integer count = (Integer) culpInstCntHash.get(culpritObj);
            int iCnt = 0;
            if(count!=null)
            {
              iCnt = count.intValue(); 
            }
            
            count = new Integer(++iCnt);
            culpInstCntHash.put(culpritObj, count);
          }
        }

        dataArray.add(dataRow);
      }
    }
    catch (Exception e)
    { 
      throw e;
    }
    finally
    {
      JDBCUtil.close(statement3, resultSet);
    }
    
    // Sorting happens once, after all rows are read, using the comparator from RacCCCSubMetric.
    Collections.sort(dataArray, RacCCCSubMetric.AshRawDataComparator.getInstance());

    return dataArray;
  }

  /**
   * @param dbId the dbId to set
   */
  void setDbId(long dbId)
  {
    // Sets the database id used when no client context supplies one.
    m_dbId = dbId;
  }

  private static BigInteger _toBigInteger(BigDecimal value)
  {
    // toBigInteger drops any fractional part, so 7.9 becomes 7.
    return value == null ? BigInteger.ZERO : value.toBigInteger();
  }
}
