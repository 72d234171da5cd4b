/*
 * Collects wait-class and CPU figures for each cluster database instance and for the database as a
 * whole, as MetricResult rows holding foreground time, background time and DB time.
 * prePopulateV2Wait reads the metric history views and builds one MetricResult per minute into the
 * caller's Vector. getV2Wait reads the current metric views into one MetricResult that the caller
 * supplies. Both reload the inherited instance-name and CPU tables when those tables are out of
 * step with m_totalInsts, then pick a query by database version and divide the waited time by the
 * interval size. Both also attach a RacInstsInfo built from the instances that reported data, and
 * each call overwrites the shared m_upInsts list with those instance ids.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;

import org.apache.log4j.Category;

public class RacGVWaitData112 extends RacGVWaitData
                              implements Comparator,
                                         DbFilterConstants
{
  /**
   * Column positions in the 11.2-and-later queries: instance id, minute, class name, foreground
   * value, background value, DB time and interval size. The methods below read the same positions
   * with literal numbers, so any change to a select list must keep these positions aligned.
   */
  public static final int INST_IND = 1;
  public static final int TIME_IND = 2;
  public static final int CLASS_IND = 3;
  public static final int VALUE_IND = 4;
  public static final int BG_VALUE_IND = 5;
  public static final int DB_VALUE_IND = 6;
  public static final int UNIT_IND = 7;

  private static Category s_log = Category.getInstance("db.rac"); 

  /**
   *Constructor
   *@param thread, the collecting thread
   */
  public RacGVWaitData112(MetricCollectorThread thread ) throws Exception
  {
    super(thread);
    // Once the parent constructor has run, the list fields and the dbSums table inherited from
    // RacGVWaitData are replaced with fresh empty containers.
    m_list = new ArrayList();
    m_instList = new ArrayList();
    dbSums = new Hashtable();
  }

  /**
   *Constructor
   *@param thread, the collecting thread
   *@param conn, the database connection
   */
  public RacGVWaitData112(MetricCollectorThread thread,EMConnection conn ) throws Exception
  {
    super(thread, conn);
    // Makes the same resets as the thread-only constructor; here the parent also receives the
    // connection.
    m_list = new ArrayList();
    m_instList = new ArrayList();
    dbSums = new Hashtable();
  }

  /**
   * Prepopulate rac instance wait data for any history data collected
   * @param conn, the database connection
   * @param history, the container the history results are added to
   */
  public void prePopulateV2Wait( EMConnection conn, Vector history) throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet resultSet =null;

    HashMap upInstsMap = new HashMap();
    Integer inst_id = null;
    String name = null;
    String sql = null;
    boolean includeBackGround = false;

    try{
        // A null connection or a disabled feature 0 ends the call and leaves history untouched.
        // The finally block still runs, with stmt and resultSet still null.
        if ( conn == null )
            return;
        if ( !conn.isFeatureEnabled( 0 ) )
                return;

        // The name and CPU tables are reloaded when missing or when their size differs from
        // m_totalInsts, for example 2 names held while 3 instances are counted. The loop below
        // resolves instance names through m_instsNameTable.
        if ( m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts )
        {
                      populateInstTable(conn);
                      populateCpuTable(conn);
        }
        conn.isVersionEqualOrHigher("11.2");
        // Each 11.2-and-later query returns one row per instance, minute and wait class: summed
        // foreground and total waited time, a DB time of 0 and the average interval size. It also
        // returns one CPU row per instance and minute, with values from three CPU and session
        // metrics and an interval fixed at 100. This 12.1 form keeps only instances whose mode is
        // FULL or REGULAR. Ordering by begin_time keeps each minute's rows together and the
        // minutes in ascending order.
        if (conn.isVersionEqualOrHigher("12.1"))
        {
          sql = "SELECT wc.inst_id                           inst_id\n" +
                "      ,TRUNC(wc.begin_time,'MI')            begin_time\n" +
                "      ,en.wait_class                        wait_class\n" +
                "      ,sum(wc.time_waited_fg)                    fg \n"+
                "      ,sum(wc.time_waited)                       bg \n"+
                "      ,0                                    dbtime\n"+
                "      ,avg(wc.intsize_csec)                 intsize\n"+
                "  FROM \n" +
                "       gv$waitclassmetric_history    wc\n" +
                "      ,(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en\n" +
                " WHERE \n" +
                "       wc.wait_class# = en.wait_class#\n" +
                " AND wc.inst_id in (select inst_id from  gv$instance where instance_mode in ('FULL','REGULAR') )  group by inst_id, TRUNC(wc.begin_time,'MI'),wait_class           \n" +
                " UNION ALL\n" +
                " SELECT inst_id\n" +
                "      ,TRUNC(begin_time,'MI')     begin_time\n" +
                "      ,'CPU Usage Per Sec'\n" +
                "      ,SUM(CASE metric_name WHEN 'CPU Usage Per Sec' THEN value ELSE 0 END)            fg\n" +
                "      ,SUM(CASE metric_name WHEN 'Background CPU Usage Per Sec' THEN value ELSE 0 END) bg\n"+
                "      ,SUM(CASE metric_name WHEN 'Average Active Sessions' THEN value ELSE 0 END)      dbtime\n"+
                "      ,100\n" +
                "  FROM \n" +
                "   gv$sysmetric_history fg\n"+
                " WHERE metric_name IN ('CPU Usage Per Sec', 'Background CPU Usage Per Sec', 'Average Active Sessions')\n" +
                " AND group_id        = 2\n" +
                " and fg.inst_id in (select inst_id from  gv$instance where instance_mode in ('FULL','REGULAR') )  GROUP BY inst_id, TRUNC(begin_time,'MI')\n"+
                " ORDER BY \n" +
                " begin_time,wait_class, inst_id";
        }
        else if (conn.isVersionEqualOrHigher("11.2"))
        {
          // Same as the 12.1 query, except that rows from every instance are kept, with no
          // instance-mode filter.
          sql = "SELECT wc.inst_id                           inst_id\n" +
                "      ,TRUNC(wc.begin_time,'MI')            begin_time\n" +
                "      ,en.wait_class                        wait_class\n" +
                "      ,sum(wc.time_waited_fg)                    fg \n"+
                "      ,sum(wc.time_waited)                       bg \n"+
                "      ,0                                    dbtime\n"+
                "      ,avg(wc.intsize_csec)                 intsize\n"+
                "  FROM \n" +
                "       gv$waitclassmetric_history    wc\n" +
                "      ,(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en\n" +
                " WHERE \n" +
                "       wc.wait_class# = en.wait_class#\n" +
                " group by inst_id, TRUNC(wc.begin_time,'MI'),wait_class \t\t\n" +
                " UNION ALL\n" +
                " SELECT inst_id\n" +
                "      ,TRUNC(begin_time,'MI')     begin_time\n" +
                "      ,'CPU Usage Per Sec'\n" +
                "      ,SUM(CASE metric_name WHEN 'CPU Usage Per Sec' THEN value ELSE 0 END)            fg\n" +
                "      ,SUM(CASE metric_name WHEN 'Background CPU Usage Per Sec' THEN value ELSE 0 END) bg\n"+
                "      ,SUM(CASE metric_name WHEN 'Average Active Sessions' THEN value ELSE 0 END)      dbtime\n"+
                "      ,100\n" +
                "  FROM \n" +
                "   gv$sysmetric_history fg\n"+
                " WHERE metric_name IN ('CPU Usage Per Sec', 'Background CPU Usage Per Sec', 'Average Active Sessions')\n" +
                " AND group_id        = 2\n" +
                " GROUP BY inst_id, TRUNC(begin_time,'MI')\n"+
                " ORDER BY \n" +
                " begin_time,wait_class, inst_id";
        }
        else if (conn.isVersionEqualOrHigher("10.1.0.2"))
        {
           // Before 11.2, each wait-class row carries only the total waited time and the interval
           // size, and CPU comes from the CPU Usage Per Sec metric alone.
           sql = "SELECT wc.inst_id, "+
                 "wc.begin_time begin_time, "+
                 "en.wait_class class,"+
                 "wc.time_waited, "+
                 "wc.intsize_csec "+
                 "FROM gv$waitclassmetric_history wc, "+
                 "(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en "+
                 "WHERE wc.wait_class# = en.wait_class# "+
                 "UNION ALL "+
                 "SELECT inst_id, "+
                 "begin_time, "+
                 "metric_name, "+
                 "value, "+
                 "100 "+
                 "FROM gv$sysmetric_history "+
                 "WHERE metric_name='CPU Usage Per Sec' "+
                 "ORDER BY begin_time, class ";
        }
        else
        {
          // The oldest form joins on class and class# instead of the wait_class columns.
          sql = "SELECT wc.inst_id, "+
                "wc.begin_time begin_time, "+
                "en.class class,"+
                "wc.time_waited, "+
                "wc.intsize_csec "+
                "FROM gv$waitclassmetric_history wc, "+
                "(SELECT UNIQUE class, class# FROM v$event_name) en "+
                "WHERE wc.class_id = en.class# "+
                "UNION ALL "+
                "SELECT inst_id, "+
                "begin_time, "+
                "metric_name, "+
                "value, "+
                "100 "+
                "FROM gv$sysmetric_history "+
                "WHERE metric_name='CPU Usage Per Sec' "+
                "ORDER BY begin_time, class ";
        }


        // The chosen query text is logged at info level, but only when debug is enabled.
        if(s_log.isDebugEnabled())
              s_log.info("avg active session prepopualte sql:"+sql);

        stmt = conn.prepareStatement(sql);

        // A fetch size of 1000 cuts round trips for this history query, whose row count grows with
        // minutes times classes times instances.
        stmt.setFetchSize(1000);
        resultSet = stmt.executeQuery();

        // histTable maps each slot's timestamp to its instTable of per-instance values. instTable
        // stays null until addResult first starts a slot, so addResult must report true for the
        // first row.
        TreeMap histTable = new TreeMap();
        Timestamp timestamp = null;
        Hashtable instTable = null;
        float preTime = -1;
        MetricResult result = new MetricResult();
        int metResultCnt=0;
        int totRows =0;
        while ( resultSet.next() )
        {
            totRows++;
            name = resultSet.getString(3);
            // The CPU row is renamed CPU Used, the same name getV2Wait emits. Idle rows are
            // dropped, so they neither reach a result nor mark their instance as up.
            if ( name.equals("CPU Usage Per Sec") )
                  name = "CPU Used";
            else if("Idle".equals(name))
                   continue; //Ignore idle from wait data

            // The instance id is looked up in m_instsNameTable; an id missing from that table
            // gives a null instance name to concateInst.
            inst_id = new Integer(resultSet.getInt(1));
            String instName = (String)m_instsNameTable.get(inst_id);
            // s is the per-instance key built from the class name and the instance name. The bare
            // class name stays in name for the database-wide row.
            String s = concateInst(name, instName);
            timestamp = resultSet.getTimestamp(2);
            // When addResult reports a new slot, a fresh instTable is filed under the timestamp. A
            // new MetricResult with the RacWait112 header, stamped with the row's time, is
            // appended to history, and the following rows fill it until the next slot starts.
            if ( addResult(s, timestamp, instTable, histTable) )
            {
              if(s_log.isDebugEnabled())
              {
                s_log.info("## RacGVWatitData112. add time stamp:"+timestamp+" first entry is:"+s);
                s_log.info("adding result metResultCnt:"+metResultCnt++);
                s_log.info("current TS:"+timestamp.getTime());
                if(histTable.size() > 0 ) {
                    Timestamp tmpTS = (Timestamp)histTable.lastKey();
                    s_log.info("hist table last TS:"+tmpTS.getTime());
                    s_log.info("diff btw current and last ts:"+((timestamp.getTime() -
                                                                 tmpTS.getTime())));
                }
                s_log.info("key:"+s);
              }
              instTable = new Hashtable();
              histTable.put( timestamp, instTable );
              result = new MetricResult();
              result.setTypeHdr(RacWait112.s_header);
              result.setComputeTime(timestamp.getTime() );
              history.addElement( result );
            }

            // Columns 4 to 7 are the foreground value, background value, DB time and interval
            // size; getFloat returns 0 for SQL NULL.
            float _value = resultSet.getFloat(4);
            float _unit = resultSet.getFloat(7);
            float _bgvalue = resultSet.getFloat(5);
            float _dbvalue = resultSet.getFloat(6);

            // normalize the waited time by the interval size
            _value = _unit > 0 ? ((_value/_unit)): 0;
            // Background time is divided by the same interval. For example, 3000 waited over an
            // interval of 6000 gives 0.5, and a CPU value of 250 over the fixed 100 gives 2.5. An
            // interval of 0 yields 0, and DB time is never divided.
            _bgvalue = _unit > 0 ? ((_bgvalue/_unit)): 0;
            instTable.put( s, new Float(_value) );

            // Each row gets one value slot per header column and carries the per-instance key with
            // its three values.
            ValueRow row=  result.addValueRow(result.getTypeHdr().getColTypes().size());
            row.setValue("waitName",s);
            row.setValue("waitTime",_value);
            row.setValue("bgTime",_bgvalue);
            row.setValue("dbTime",_dbvalue);

            // add the values to the database-wide row of this wait class
            ValueRow dbRow = this.hasAdded( result, name,
            "waitName" );

            if ( dbRow == null )//did not add
            {
                  dbRow=  result.addValueRow(result.getTypeHdr().getColTypes().size());
                  dbRow.setValue("waitName", name );
                  dbRow.setValue("waitTime",_value);
                  dbRow.setValue("bgTime",_bgvalue);
                  dbRow.setValue("dbTime",_dbvalue);
            }
            else
            {
                  // Further instances of the same class in this slot add onto the database-wide
                  // row; for example, User I/O of 0.5 on one instance and 0.3 on another leaves
                  // 0.8 in waitTime.
                  float dbValue = dbRow.getNumValue("waitTime");
                  float _prevbgValue = dbRow.getNumValue("bgTime");
                  float _prevdbValue = dbRow.getNumValue("dbTime");
                  dbRow.setValue("waitTime",dbValue+_value);
                  dbRow.setValue("bgTime",_prevbgValue+_bgvalue);
                  dbRow.setValue("dbTime",_prevdbValue+_dbvalue);
            }

            // upInstsMap records each distinct instance id seen, grouped by slot compute time. A
            // new Timestamp with the same milliseconds is an equal key, so every row of a slot
            // reaches the same list.
            ArrayList upInsts =  (ArrayList)upInstsMap.get(new Timestamp(result.getComputeTime()));
            if (upInsts == null)
            {
              upInsts = new ArrayList();
              upInstsMap.put(new Timestamp(result.getComputeTime()),upInsts);
            }
            if(upInsts != null && !upInsts.contains(inst_id) )
                upInsts.add(inst_id);
        }
        if(s_log.isDebugEnabled()){
            s_log.info("averageactivesession history size:"+history.size());
            s_log.info("total processed rows:"+totRows);
        }

        // Each history entry gets a RacInstsInfo built from its own slot's up-instance list. Every
        // slot in history had a row recorded in upInstsMap in the same pass, so the lookup finds a
        // list. m_upInsts is overwritten on each pass and ends holding the last entry's list.
        for(int i =0;i<history.size();i++)
        {
            result = (MetricResult) history.elementAt(i);
            m_upInsts = (ArrayList)upInstsMap.get(new Timestamp(result.getComputeTime()));
            RacInstsInfo instsInfo =
                new RacInstsInfo(m_totalInsts,m_upInsts.size(), getMaxCpu(m_upInsts),result.getComputeTime(),m_hyperThreaded);
            result.setDataObject(instsInfo);
        }

        // The newest slot is dropped when at least two slots exist; a lone slot is kept.
        if(history != null && history.size() > 1 ){
            // Remove the last element from history
            history.removeElementAt( history.size()-1 );
        }

    }
    catch(Exception e)
    {
        // Exceptions reach the caller unchanged.
        throw e;
    }
    finally
    {
      // The caller's connection is handed to JDBCUtil.close together with the statement and the
      // result set.
      JDBCUtil.close(conn, stmt, resultSet);
    }
  }

  /**
   * Collect rac instance wait data for the database instance
   *@param thread, the collecting thread
   *@param collectDate, the date collected
   *@param result, the container of collected data
   */
  @Override
  public void getV2Wait(MetricCollectorThread thread,
                      Date collectDate,
                      MetricResult result)
                      throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet resultSet =null;
    EMConnection conn = null;
    // m_upInsts is cleared first so that the finally block sees only the instances read by this
    // call, including on an early return, where the empty list means no RacInstsInfo is attached.
    m_upInsts = new ArrayList();
    String sql = null;
    try{

        // The connection comes from the collecting thread. A null connection or a disabled feature
        // 0 returns before the result gets a compute time or any rows.
        conn = (EMConnection)thread.getConnection();
        if ( conn == null )
            return;
        if ( !conn.isFeatureEnabled(0))
            return;
        if ( m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts )
        {
              populateInstTable(conn);
              populateCpuTable(conn);
        }

        // These queries mirror those in prePopulateV2Wait, but they read the current metric views
        // rather than the history views.
        if (conn.isVersionEqualOrHigher("12.1"))
        {
          sql = "SELECT wc.inst_id                           inst_id\n" +
                "      ,TRUNC(wc.begin_time,'MI')            begin_time\n" +
                "      ,en.wait_class                        wait_class\n" +
                "      ,sum(wc.time_waited_fg)                    fg \n"+
                "      ,sum(wc.time_waited)                       bg \n"+
                "      ,0                                    dbtime\n"+
                "      ,avg(wc.intsize_csec)                 intsize\n"+
                "  FROM \n" +
                "       gv$waitclassmetric   wc\n" +
                "      ,(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en\n" +
                " WHERE \n" +
                "       wc.wait_class# = en.wait_class#\n" +
                " AND wc.inst_id in (select inst_id from  gv$instance where instance_mode in ('FULL','REGULAR') )  group by inst_id, TRUNC(wc.begin_time,'MI'),wait_class           \n" +
                " UNION ALL\n" +
                " SELECT inst_id\n" +
                "      ,TRUNC(begin_time,'MI')     begin_time\n" +
                "      ,'CPU Usage Per Sec'\n" +
                "      ,SUM(CASE metric_name WHEN 'CPU Usage Per Sec' THEN value ELSE 0 END)            fg\n" +
                "      ,SUM(CASE metric_name WHEN 'Background CPU Usage Per Sec' THEN value ELSE 0 END) bg\n"+
                "      ,SUM(CASE metric_name WHEN 'Average Active Sessions' THEN value ELSE 0 END)      dbtime\n"+
                "      ,100\n" +
                "  FROM \n" +
                "   gv$sysmetric fg\n"+
                " WHERE metric_name IN ('CPU Usage Per Sec', 'Background CPU Usage Per Sec', 'Average Active Sessions')\n" +
                " AND group_id        = 2\n" +
                " and fg.inst_id in (select inst_id from  gv$instance where instance_mode in ('FULL','REGULAR') )  GROUP BY inst_id, TRUNC(begin_time,'MI')\n"+
                " ORDER BY \n" +
                " begin_time,wait_class, inst_id";
        }
        else if (conn.isVersionEqualOrHigher("11.2"))
        {
          sql = "SELECT wc.inst_id                           inst_id\n" +
                "      ,TRUNC(wc.begin_time,'MI')            begin_time\n" +
                "      ,en.wait_class                        wait_class\n" +
                "      ,sum(wc.time_waited_fg)                    fg \n"+
                "      ,sum(wc.time_waited)                       bg \n"+
                "      ,0                                    dbtime\n"+
                "      ,avg(wc.intsize_csec)                 intsize\n"+
                "  FROM \n" +
                "       gv$waitclassmetric    wc\n" +
                "      ,(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en\n" +
                " WHERE \n" +
                "       wc.wait_class# = en.wait_class#\n" +
                " group by inst_id,TRUNC(wc.begin_time,'MI'),wait_class           \n" +
                " UNION ALL\n" +
                " SELECT inst_id\n" +
                "      ,TRUNC(begin_time,'MI')     begin_time\n" +
                "      ,'CPU Usage Per Sec'\n" +
                "      ,SUM(CASE metric_name WHEN 'CPU Usage Per Sec' THEN value ELSE 0 END)            fg\n" +
                "      ,SUM(CASE metric_name WHEN 'Background CPU Usage Per Sec' THEN value ELSE 0 END) bg\n"+
                "      ,SUM(CASE metric_name WHEN 'Average Active Sessions' THEN value ELSE 0 END)      dbtime\n"+
                "      ,100\n" +
                "  FROM \n" +
                "   gv$sysmetric fg\n"+
                " WHERE metric_name IN ('CPU Usage Per Sec', 'Background CPU Usage Per Sec', 'Average Active Sessions')\n" +
                " AND group_id        = 2\n" +
                " GROUP BY inst_id, TRUNC(begin_time,'MI')\n"+
                " ORDER BY \n" +
                " begin_time,wait_class, inst_id";
        }
        else if(conn.isVersionEqualOrHigher("10.1.0.2"))
        {
          // The pre-11.2 forms order by class alone.
          sql = "SELECT wc.inst_id, "+
                "wc.begin_time, "+
                "en.wait_class class,"+
                "wc.time_waited, "+
                "wc.intsize_csec "+
                "FROM gv$waitclassmetric wc, "+
                "(SELECT UNIQUE wait_class, wait_class# FROM v$event_name) en "+
                "WHERE wc.wait_class# = en.wait_class# "+
                "UNION ALL "+
                "SELECT inst_id, "+
                "begin_time, "+
                "metric_name, "+
                "value, "+
                "100 "+
                "FROM gv$sysmetric "+
                "WHERE metric_name='CPU Usage Per Sec' "+
                "ORDER BY class ";
        }
        else
        {
          sql = "SELECT wc.inst_id, "+
                "wc.begin_time, "+
                "en.class class,"+
                "wc.time_waited, "+
                "wc.intsize_csec "+
                "FROM gv$waitclassmetric wc, "+
                "(SELECT UNIQUE class, class# FROM v$event_name) en "+
                "WHERE wc.class_id = en.class# "+
                "UNION ALL "+
                "SELECT inst_id, "+
                "begin_time, "+
                "metric_name, "+
                "value, "+
                "100 "+
                "FROM gv$sysmetric "+
                "WHERE metric_name='CPU Usage Per Sec' "+
                "ORDER BY class ";
        }
        stmt = conn.prepareStatement(sql);

        resultSet = stmt.executeQuery();

        Integer inst_id = null;
        String name = null;
        // The three maps are keyed by the concateInst of class and instance name and hold
        // normalized foreground time, normalized background time and DB time. A repeated key keeps
        // the value from its last row.
        Hashtable clsMap = new Hashtable();
        Hashtable clsMap_bg = new Hashtable();
        Hashtable clsMap_dbtime = new Hashtable();
        while ( resultSet.next() )
        {
            name = resultSet.getString(3);
            if ( name.equals("CPU Usage Per Sec") )
                  name = "CPU Used";
            else if("Idle".equals(name))
                   continue; //Ignore idle from wait data
            inst_id = new Integer(resultSet.getInt(1));
            String instName = (String)m_instsNameTable.get(inst_id);
            // An instance counts as up once any non-Idle row for it has been read.
            if (!m_upInsts.contains(inst_id))
              m_upInsts.add(inst_id);
            float time = resultSet.getFloat(4);
            float unit = resultSet.getFloat(7);

            float _bgvalue = resultSet.getFloat(5);
            float _dbvalue = resultSet.getFloat(6);

            // normalize the waited time by the interval size
            time = unit > 0 ? ((time/unit)) : 0;
            // As in prePopulateV2Wait, both times are divided by the interval size; for example,
            // 1200 over 6000 gives 0.2, and an interval of 0 gives 0.
            _bgvalue = unit > 0 ? ((_bgvalue/unit)) : 0;

              clsMap.put(concateInst(name, instName), new Float(time));
              clsMap_bg.put(concateInst(name, instName), new Float(_bgvalue));
              // DB time is kept only for CPU Used, taken from Average Active Sessions. Wait
              // classes store 0, so the aggregate DB time sums the CPU rows alone.
              if("CPU Used".equals(name))
                clsMap_dbtime.put(concateInst(name, instName), new Float(_dbvalue));
              else
                clsMap_dbtime.put(concateInst(name, instName),new Float(0));

        }

        // The result is stamped with collectDate, not with the begin_time the query returned.
        result.setComputeTime(collectDate.getTime());

        // Add the per-instance and aggregated rows to the result
        String[] waitClasses = getWaitClasses();
        // Index -1 emits CPU Used ahead of the classes from getWaitClasses. For each class, every
        // instance in m_instsNameTable gets a row, with 0 where the maps lack its key. An
        // aggregate row named by the bare class then sums them, so instances at 1.2 and 0.4 give
        // 1.6.
        for ( int i=-1; i<waitClasses.length; i++ )
        {
            String s = "";
            if ( i == -1 )
              s = "CPU Used";
            else
              s = waitClasses[i];

            float value = 0;
            float value_bg = 0;
            float value_dbtime = 0;
            for ( Enumeration insts = m_instsNameTable.elements();insts.hasMoreElements(); )
            {
                  String instName = (String)insts.nextElement();
                  Float instValue = (Float)clsMap.get(concateInst(s, instName));
                  Float instValue_bg = (Float)clsMap_bg.get(concateInst(s, instName));
                  Float instValue_dbtime  = (Float)clsMap_dbtime.get(concateInst(s, instName));
                  float _value = 0.0f;
                  if ( instValue != null )
                      _value = instValue.floatValue();
                  float _valuebg = 0.0f;
                  if(instValue_bg != null)
                    _valuebg = instValue_bg.floatValue();
                  float _valuedbtime = 0.0f;
                  if(instValue_dbtime != null)
                    _valuedbtime = instValue_dbtime.floatValue();
                  ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
                  row.setValue("waitName",concateInst(s, instName));
                  row.setValue("waitTime",_value);
                  row.setValue("bgTime",_valuebg);
                  row.setValue("dbTime",_valuedbtime);

                  value += _value;
                  value_bg += _valuebg;
                  value_dbtime +=_valuedbtime;

            }
            // aggregated row across all instances
            ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
            row.setValue("waitName",s);
            row.setValue("waitTime",value);
            row.setValue("bgTime",value_bg);
            row.setValue("dbTime",value_dbtime);
        }
     }
     catch(Exception e)
    {
        // The query text is logged only when debug is enabled, and the exception is then rethrown.
        if(s_log.isDebugEnabled())
                s_log.info("avgactivesession getData sql:"+sql);
        throw e;
    }
    finally
    {
      // This runs on success and failure alike; the thread's connection is handed to
      // JDBCUtil.close together with the statement and the result set.
      JDBCUtil.close(conn,stmt,resultSet);

      int up = m_upInsts.size();

      // RacInstsInfo is attached only when at least one instance reported, using whatever compute
      // time the result holds at this point.
      if ( up!=0) {
        RacInstsInfo instsInfo =
            new RacInstsInfo(m_totalInsts,m_upInsts.size(), getMaxCpu(m_upInsts),result.getComputeTime(),m_hyperThreaded);
        result.setDataObject(instsInfo);
      }
    }

  }
}
