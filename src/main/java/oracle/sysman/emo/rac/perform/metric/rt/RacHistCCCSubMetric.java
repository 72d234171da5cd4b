/*
 * Supplies raw Cluster wait-class ASH rows for a time interval, read from
 * DBA_HIST_ACTIVE_SESS_HISTORY. The constructor loads the instance number-to-name table, shares it
 * with the RacMetricCollectorThread, and then sets the inherited 11g+ raw-data SQL.
 * _fetchAshRawData maps the interval to an AWR snapshot range and picks a version-specific query.
 * It turns each row outside wait state 13 into a RacAshRawData, tallies remote instances per
 * instance in one table shared by every row, and returns the rows sorted. The getAshRawDataForTime
 * overloads ask the inherited _getAshRawDataListForTime for a 30-minute window around a time.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

import org.apache.log4j.Category;

// ------------------------------------------------------------------
// This class provides a historical mode to ASH data for Ash reports.
// Will fetch the required interval data from DBA_HIST_ACTIVE_SESS_HISTORY.
// @see RacCCCSubMetric 
// ------------------------------------------------------------------
public class RacHistCCCSubMetric extends RacCCCSubMetric 
{
      /**
       * The collector thread must be a RacMetricCollectorThread, since populateInstTable casts it;
       * a failed instance query propagates out and the object is not built.
       */
      public RacHistCCCSubMetric(MetricCollectorThread thread) throws Exception
      {
        super(thread);

        populateInstTable((EMConnection) getCollectorThread().getConnection());    

        // Replaces the inherited 11g+ raw-data SQL with a DBA_HIST query whose five placeholders
        // are dbid, begin and end snap_id, and start and end sample_time.
        m_rawDataSQLForV11OrHigher = 
                        "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, " +
                        "session_id, session_serial#, module, action, client_id, " +
                        "DECODE(wait_time, 0, 'W', 'C'), 1, " +
                        "time_waited, service_hash, user_id, program, sample_time, " +  
                        "p1, p2, p3, current_file#, current_obj#, current_block#, " +   
                        "qc_session_id, qc_instance_id, plsql_object_id, " +                                 
                        "plsql_subprogram_id, INSTANCE_NUMBER,REMOTE_INSTANCE# " +                                 
                        "FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
                        "WHERE dbid = ? " +
                         " AND  snap_id >= ? "+
                         "AND snap_id <= ? "+
                         " and a.wait_class = 'Cluster' " +
                        " AND a.instance_number in (select inst_id from gv$instance) "+
                         " and sample_time >= ? "+ 
                         " and sample_time <= ? ";
      }
    
    // --------------------------------------------------------------
    // java.util.LinkedList _fetchAshRawData(EMConnection conn,
    //                                       Timestamp intervalStart,
    //                                       Timestamp intervalEnd,
    //                                       Object clientContext)
    //
    // This protected method fetches the cluster wait ash-raw-data
    // of the interval from DBA_HIST_ACTIVE_SESS_HISTORY.
    // --------------------------------------------------------------
    protected LinkedList _fetchAshRawData(EMConnection conn, Timestamp intervalStart, Timestamp intervalEnd, Object clientContext) throws Exception
    {
      // Rows are added in query order and sorted only at the end; after an error the rows gathered
      // so far are still returned.
      LinkedList dataArray = new LinkedList();
      ResultSet resultSet = null;
      PreparedStatement statement = null;
      
      try
      {
        ArrayList ctx = null;
        
        // Context entry 0 is the dbid as a Long; with no context every query here runs with dbid
        // 0.
        if (clientContext != null)
          ctx = (ArrayList)clientContext;
        
        long m_dbId = 0;
        if (ctx != null)
          m_dbId = ((Long)ctx.get(0)).longValue();

        // get the snapshot id from the dba_hist_snapshot table based 
        // on the interval timestamps
        int beginSnapId=0;
        int endSnapId=0;
        
        // Placeholders are dbid and start, then dbid and end. The begin snap is the newest
        // snapshot starting at or before the start, and the end snap is the oldest ending at or
        // after the end. A subquery that finds nothing yields NULL, which getInt reads as 0.
        String sql = 
          "select (SELECT max(snap_id) " +
          "FROM dba_hist_snapshot " +
          " WHERE dbid = ? " +
          " AND begin_interval_time <= ? ) begin_snap_id, "+
          "(SELECT min(snap_id) " +
          "FROM dba_hist_snapshot " +
          " WHERE dbid = ? " +
          " AND end_interval_time >= ? ) end_snap_id from dual";
        
        // From 12.1 both lookups also require the snapshot's instance to be in FULL or REGULAR
        // mode; the placeholders are unchanged.
        if ( conn.isVersionEqualOrHigher("12.1") )
        { 
          sql = "select (SELECT max(snap_id) "+
                "FROM dba_hist_snapshot "+  
                " WHERE dbid = ? "+
                " AND begin_interval_time <= ? "+ 
                "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) "+
                ") begin_snap_id, "+
                "(SELECT min(snap_id) "+
                "FROM dba_hist_snapshot "+
                " WHERE dbid = ? "+
                " AND end_interval_time >= ? "+
                "AND instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) "+
                ") end_snap_id "+
                "from dual"; 
        }

  
        statement = conn.prepareStatement(sql);
        statement.setLong(1, m_dbId);
        statement.setTimestamp(2, intervalStart);
        statement.setLong(3, m_dbId);
        statement.setTimestamp(4, intervalEnd);
        
        resultSet = statement.executeQuery();
        
        // Selecting from dual returns a single row, so this loop only reads it.
        while(resultSet.next())
        {
          beginSnapId = resultSet.getInt(1);
          endSnapId = resultSet.getInt(2);
        }
        
        // When only one side was found, it is used for both. Example: start lies in snapshot 41
        // but end is past the last snapshot, so begin 41 and end 0 become 41 and 41.
        if (beginSnapId == 0)
          beginSnapId = endSnapId;
        else if (endSnapId == 0)
          endSnapId = beginSnapId;
        
        // Closed now because statement and resultSet are reassigned below, and the finally block
        // closes only the last pair.
        JDBCUtil.close(statement, resultSet);
        
        // no snapshot covers the interval, fall back to the latest snapshot
        if (beginSnapId == 0 && endSnapId == 0)
        {
        	String histSQL = "select max(snap_id) from dba_hist_snapshot where dbId = ?";
        	
        	if ( conn.isVersionEqualOrHigher("12.1") )
        	{
        	   histSQL = " select max(snap_id) from dba_hist_snapshot where dbId = ?"+
        			     " and instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";
        	}
        	
          // The only placeholder is the dbid.
          statement = conn.prepareStatement(histSQL);
          
          statement.setLong(1, m_dbId);
          
          resultSet = statement.executeQuery();
          
          while(resultSet.next())
          {
            
             // Both ends take the newest snapshot, so the fetch covers that one snapshot within
             // the sample_time bounds; if the dbid has no snapshots, both stay 0.
             beginSnapId = resultSet.getInt(1);
             endSnapId =   resultSet.getInt(1);
             
          }
          JDBCUtil.close(statement, resultSet);
        }

        // Three shapes are chosen by version. 12.1+ adds con_id as column 29 and the instance_mode
        // filter. 11g+ adds the plsql ids at 25 and 26, INSTANCE_NUMBER at 27 and REMOTE_INSTANCE#
        // at 28. Older versions end with INSTANCE_NUMBER at 25. The row loop reads by these
        // positions, so any select-list change must be matched there.
        if( conn.isVersionEqualOrHigher("12.1") )
        {
          sql = "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, " +
                "session_id, session_serial#, module, action, client_id, " +
                "DECODE(wait_time, 0, 'W', 'C'), 1, " +
                "time_waited, service_hash, user_id, program, sample_time, " +
                "p1, p2, p3, current_file#, current_obj#, current_block#, " +
                "qc_session_id, qc_instance_id, plsql_object_id, " +
                "plsql_subprogram_id, INSTANCE_NUMBER,REMOTE_INSTANCE#,con_id " +
                "FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
                "WHERE dbid = ? " +
                " AND  snap_id >= ? "+
                "AND snap_id <= ? "+
                " and a.wait_class = 'Cluster' " +
                " AND a.instance_number in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR')  ) " +
                " and sample_time >= ? "+
                " and sample_time <= ? ";
        }
        
        else if (isVersion11gorHigher(conn))
          sql = "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, " +
                "session_id, session_serial#, module, action, client_id, " +
                "DECODE(wait_time, 0, 'W', 'C'), 1, " +
                "time_waited, service_hash, user_id, program, sample_time, " +
                "p1, p2, p3, current_file#, current_obj#, current_block#, " +
                "qc_session_id, qc_instance_id, plsql_object_id, " +
                "plsql_subprogram_id, INSTANCE_NUMBER,REMOTE_INSTANCE# " +
                "FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
                "WHERE dbid = ? " +
                " AND  snap_id >= ? "+
                "AND snap_id <= ? "+
                " and a.wait_class = 'Cluster' " +
                 " AND a.instance_number in (select inst_id from gv$instance) "+
                " and sample_time >= ? "+
                " and sample_time <= ? ";
        else
          sql= "SELECT event, sql_id, sql_plan_hash_value, sql_opcode, " +
               "session_id, session_serial#, module, action, client_id, " +
               "DECODE(wait_time, 0, 'W', 'C'), 1, " +                    
               "time_waited, service_hash, user_id, program, sample_time, " +  
               "p1, p2, p3, current_file#, current_obj#, current_block#, " +     
               "qc_session_id, qc_instance_id, INSTANCE_NUMBER " +    
               "FROM DBA_HIST_ACTIVE_SESS_HISTORY a "+
               "WHERE dbid = ? " +
               " AND  snap_id >= ? "+
               "AND snap_id <= ? "+
               " and a.wait_class = 'Cluster' " +
               " AND a.instance_number in (select inst_id from gv$instance) "+
               " and sample_time >= ? "+
               " and sample_time <= ? ";
        
        // run the query and parse the results 
        statement = conn.prepareStatement(sql);

        // may be increase the prefetch size for better performance
        statement.setFetchSize(100);
        // Every shape uses the same five placeholders: dbid, begin and end snap_id, then the
        // interval start and end timestamps.
        statement.setLong(1, m_dbId);
        statement.setLong(2, beginSnapId);
        statement.setLong(3, endSnapId);
        statement.setTimestamp(4, intervalStart);
        statement.setTimestamp(5, intervalEnd);

        resultSet = statement.executeQuery();

        int culpritInst = 0;
        // Maps an instance id string to a Hashtable of REMOTE_INSTANCE# to row count. The same
        // object is handed to every row, so after the loop each row sees the totals for the whole
        // interval.
        Hashtable culpritHash = new Hashtable();
        
        while(resultSet.next())
        {
            int waitStateIdx = -1;
            String eventName = resultSet.getString(1); 

            // A 'C' flag becomes wait state 0 with event name CPU, while other rows look up their
            // state by event name; state 13 rows are skipped.
            if( resultSet.getString(10).equals("C") )                
              waitStateIdx = 0;                                      
            else                                                    
              waitStateIdx = AshHelper.getWaitStateIndexForEvent(eventName, conn);

            // Not interested about this event, continue to the next row
            if( waitStateIdx != 13 /*WS_OTHER*/ )                       
            {                                                       
                RacAshRawData dataRow = new RacAshRawData();
                dataRow.setWaitStateIdx(waitStateIdx);
                // Column 11 is the literal 1, so each kept row counts once; column 12,
                // time_waited, is what setTime receives.
                dataRow.setCount(resultSet.getInt(11));
                dataRow.setSqlId(resultSet.getString(2));
                dataRow.setSqlPlanHash(resultSet.getLong(3));
                dataRow.setSqlOpcode(resultSet.getInt(4));
                dataRow.setSessionId(resultSet.getLong(5));
                
                if( waitStateIdx == 0 /*WS_CPU*/ )
                    dataRow.setWaitEvent("CPU");
                else
                    dataRow.setWaitEvent(eventName);
                
                dataRow.setTime(resultSet.getLong(12));
                dataRow.setModule(resultSet.getString(7));
                dataRow.setAction(resultSet.getString(8));
                dataRow.setClientID(resultSet.getString(9));
                dataRow.setService(resultSet.getLong(13));
                dataRow.setSessionSerialNumber(resultSet.getLong(6));
                dataRow.setUserId(resultSet.getLong(14));
                dataRow.setProgram(resultSet.getString(15));
                // sample_time is stored as epoch milliseconds.
                dataRow.setSampleTime(resultSet.getTimestamp(16).getTime());
                // P1 to P3 are read as BigDecimal because the values can be larger than an int. A
                // NULL value is read as zero.
                dataRow.setP1(resultSet.getBigDecimal(17) == null ? java.math.BigInteger.ZERO : resultSet.getBigDecimal(17).toBigInteger()); //getInt Fails if value is sys hash
                dataRow.setP2(resultSet.getBigDecimal(18) == null ? java.math.BigInteger.ZERO : resultSet.getBigDecimal(18).toBigInteger());
                dataRow.setP3(resultSet.getBigDecimal(19) == null ? java.math.BigInteger.ZERO : resultSet.getBigDecimal(19).toBigInteger());
                dataRow.setFileNum(resultSet.getInt(20));
                dataRow.setObjNum(resultSet.getLong(21));
                dataRow.setBlockNum(resultSet.getLong(22));
                dataRow.setQCSessId(resultSet.getLong(23));
                dataRow.setQCInstId(resultSet.getLong(24));
                
                String instId = null;
                
                // The instance number's position depends on the shape picked above: 27 in both
                // 11g+ shapes, 25 in the older one. It is kept as a string to match the
                // culpritHash keys.
                if (isVersion11gorHigher(conn))
                {
                  dataRow.setPlsqlObjectId(resultSet.getLong(25));
                  dataRow.setPlsqlSubprogramId(resultSet.getLong(26));
                  instId = resultSet.getInt(27) + "";
                }
                else
                {
                  instId = resultSet.getInt(25) + "";
                }
                dataRow.setInstID(instId);

                // Only the 12.1+ query selects con_id, as column 29.
                if ( isVersion12gorHigher(conn) )
                {
                  dataRow.setConId(resultSet.getLong(29));
                }
                
                dataRow.setCulpritInst(culpritHash);
               
                Integer culpritObj = null;
               
                // REMOTE_INSTANCE# exists only in 11g and later queries. A NULL one is not
                // counted.
                if (isVersion11gorHigher(conn))
                  culpritObj = (Integer)resultSet.getInt(28);
                
                        //look up the count table of this instance in the culpritHash
                Hashtable culpInstCntHash = (Hashtable)culpritHash.get(instId);
                    
                  // Every instance seen gets a count table, even when none of its rows carries a
                  // remote instance.
                  if (culpInstCntHash == null)
                  {
                    culpInstCntHash = new Hashtable();
                    culpritHash.put(instId, culpInstCntHash);
                  }

                
                  // wasNull refers to the getInt(28) read, since no column is read after it, and
                  // getInt returns 0 for NULL; this keeps NULL out of the tally. Before 11g
                  // culpritObj stays null and nothing is counted. Example: two rows of instance 1
                  // with remote instance 2 leave {"1"={2=2}}.
                  if (culpritObj != null && !resultSet.wasNull())
                  {
                    Integer count = (Integer)culpInstCntHash.get(culpritObj);

                    int iCnt = 0;
                    if (count != null)
                      iCnt = count.intValue();

                    // Integer is immutable, so the incremented count is stored as a new object
                    // under the same key.
                    count = new Integer(++iCnt);

                    culpInstCntHash.put(culpritObj,count);
                  }
                  
                  
                    dataArray.add(dataRow);
            }
        }
      }
      catch (Exception e)
      {
        // Errors are printed and swallowed, so the caller gets whatever rows were read before the
        // failure, possibly none.
        e.printStackTrace();
      }
      finally
      {
        JDBCUtil.close(statement, resultSet);
      }
      // sort if needed
      Collections.sort(dataArray, RacCCCSubMetric.AshRawDataComparator.getInstance());
      // The list was sorted just above with the comparator shared with RacCCCSubMetric, so these
      // rows follow the same order as that class's rows.
      return dataArray;
    }
    
    //Loads the instance number to instance name table using the instQuery of RacSQLList
    
    protected void populateInstTable(EMConnection connection) throws Exception 
    {
       // Starts from the table already on the thread; if the query below throws, this field keeps
       // that value and the thread's table is left as it was.
       m_instsNameTable = ((RacMetricCollectorThread)getCollectorThread()).m_instsNameTable;

      PreparedStatement stmt = null;
      ResultSet rs = null;
      
      try
      {
        String sql = RacSQLList.instQuery;
        // From 12.1 the RacSQLList.instQuery_121 variant is used instead.
        if( connection.isVersionEqualOrHigher("12.1") )
          sql = RacSQLList.instQuery_121;
        stmt = connection.prepareStatement(sql);
        rs = stmt.executeQuery();
            
        // A fresh table is built on every call, keyed by the integer in column 1 with the name in
        // column 2; a duplicate key keeps the last name read. After the finally block it is
        // written back to the thread, so both hold the same table.
        m_instsNameTable = new Hashtable();
        while (rs.next())
          m_instsNameTable.put(new Integer(rs.getInt(1)), rs.getString(2));          
      }
      catch (Exception e)
      {
        // Rethrown, so the constructor fails whenever the instance query fails.
        throw e;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      
      ((RacMetricCollectorThread)getCollectorThread()).m_instsNameTable 
        = m_instsNameTable;
    }
    
    // ---------------------------------------------------------
    // Returns the ash raw data within WINDOW_WIDTH_MILLI of the
    // desired time
    // ---------------------------------------------------------
    public RacAshRawData[] getAshRawDataForTime(long desiredTime, Object clientContext) throws Exception
    {
      // Asks for rows within WINDOW_WIDTH_MILLI (1,800,000 ms) of desiredTime and copies them into
      // a typed array; any element that is not a RacAshRawData makes toArray throw
      // ArrayStoreException.
      List l = _getAshRawDataListForTime(desiredTime, WINDOW_WIDTH_MILLI, clientContext);
        return (RacAshRawData[])l.toArray(new RacAshRawData[l.size()]);
    } // end&of method

    // ---------------------------------------------------------
    // Same as above without a client context
    // ---------------------------------------------------------
    protected LinkedList _getAshRawDataListForTime(long desiredTime, long delta) throws Exception
    {
      // Delegates with a null client context.
      return _getAshRawDataListForTime(desiredTime, delta, null);
    } // end&of method    

    // ---------------------------------------------------------
    // Same as above without a client context
    // ---------------------------------------------------------
    public RacAshRawData[] getAshRawDataForTime(long desiredTime) throws Exception
    {
      return getAshRawDataForTime(desiredTime, null);
    } // end&of method 
    
    
    //m_rawDataSlice is the in-memory history ash data
    protected boolean m_init = false;
    protected LinkedList[] m_rawDataSlice = new LinkedList[] {new LinkedList(), new LinkedList(), new LinkedList()};
    protected int m_totalInsts = -1;
    /**
     * Instance number (Integer) to instance name; after populateInstTable it is the same object as
     * the collector thread's table.
     */
    protected Hashtable m_instsNameTable = null;
    
    // Category
    private static Category s_log = Category.getInstance("emo.rac.perform.metric.rt");

    // a 30 minutes window of data
    public static long WINDOW_WIDTH_MILLI = 30 * 60 * 1000;
  
} //Class RacHistCCCSubMetric
