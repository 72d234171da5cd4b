/*
 * Samples Oracle RAC wait time and CPU time per wait class, for the whole cluster and for each
 * instance, and keeps the results as sortable DbSortEntry lists or as MetricResult rows. In
 * getSample, gv$system_event rows are mapped to a wait-class index, summed per class and per
 * instance, and written into the cluster list m_list and the instance list m_instList; CPU from
 * gv$sysstat is handled last. prePopulateV2Wait fills a history vector from the metric history
 * views, one MetricResult per begin_time. getV2Wait builds one current MetricResult with a row for
 * every class and instance pair plus a cluster total per class. The sort methods share
 * m_order_by_index and m_order_type with compare, so setOrderby has to run before each sort.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

import org.apache.log4j.Category;

// This class stores the data for the cluster summary page
// It gets a list of DbSortEntry.
public class RacGVWaitData extends RacSubMetric implements Comparator, DbFilterConstants
{

    public static final int INST_IND = 1;
    public static final int TIME_IND = 2;
    public static final int CLASS_IND = 3;
    public static final int VALUE_IND = 4;
    public static final int UNIT_IND = 5;
    private String m_waitClasses[] = null;
    public static final String CPU_USED = "CPU Used";

    /**
     * Both constructors create empty lists so that the getters return non-null values before the
     * first sample.
     */
    public RacGVWaitData(MetricCollectorThread collector)
    throws Exception
    {
        super(collector);
        m_list = new ArrayList();
        m_instList = new ArrayList();
        dbSums = new Hashtable();
    }


    public RacGVWaitData(MetricCollectorThread collector, EMConnection connection)
    throws Exception
    {
        super(collector, connection);
        m_list = new ArrayList();
        m_instList = new ArrayList();
        dbSums = new Hashtable();
    }



    /**
     * Rebuilds the cluster list with zero values: "CPU Used" comes first, then one entry per
     * non-discarded wait class in array order. getSample later finds and updates these entries by
     * name.
     */
    public void setupSortEntries()
    {
        m_list = new ArrayList();
        setupSortEntriesForCPU();

        long new_values[] = {0};
        String[] waitClasses = getAllNonDiscardedWaitClasses();

        for(int i = 0; i < waitClasses.length; ++i)
        {
            DbSortEntry curEntry = new DbSortEntry(waitClasses[i], new_values, 1, cur_sample_time);
            m_list.add(curEntry);
        }
    }

    private void setupSortEntriesForCPU()
    {
        long new_values[] = {0};
        //handle CPU used at first then always process CPU_USED first while processing other data in getsample method
        DbSortEntry curEntry = new DbSortEntry(CPU_USED, new_values, 1, cur_sample_time);
        m_list.add(curEntry);
    }



    /**
     * Rebuilds the per-instance list. First it adds a "CPU Used" entry for every instance, then,
     * instance by instance, one zeroed entry per wait class. With no instance table the list stays
     * empty, and later updates find nothing to change.
     */
    public void setupInstSortEntries()
    {
        m_instList = new ArrayList();
        setupInstSortEntriesForCPU();
        long new_values[] = {0};
        String[] waitClasses = getAllNonDiscardedWaitClasses();
        if(null != m_instsNameTable)
        {
            Enumeration e = m_instsNameTable.keys();
            while(e.hasMoreElements())
            {
                Integer inst_id = (Integer)e.nextElement();
                String instName = (String) m_instsNameTable.get(inst_id);

                for(int i = 0; i < waitClasses.length; ++i)
                {
                    DbSortEntry curEntry = new DbSortEntry(waitClasses[i], instName, new_values, 1, cur_sample_time);

                    m_instList.add(curEntry);
                }
            }
        }
    }


    private void setupInstSortEntriesForCPU()
    {
        long new_values[] = {0};
        if(null != m_instsNameTable)
        {
            Enumeration e = m_instsNameTable.keys();
            while(e.hasMoreElements())
            {
                Integer inst_id = (Integer)e.nextElement();
                String instName = (String) m_instsNameTable.get(inst_id);

                DbSortEntry curEntry = new DbSortEntry(CPU_USED, instName, new_values, 1, cur_sample_time);
                m_instList.add(curEntry);

            }
        }
    }


    /**
     * Reads the CPU statistic for each instance, scaled by 1/100, into that instance's "CPU Used"
     * entry and adds the values into the cluster "CPU Used" entry. It uses m_instsNameTable, so
     * getSample must populate that table first.
     */
    private void getSampleCPU(MetricCollectorThread collector)
    throws Exception
    {
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        EMConnection connection = null;

        try
        {
            connection = (EMConnection)collector.getConnection();
            String sql = "select inst_id, value/100 from gv$sysstat where name='CPU used when call started'";
            
            //checking if the version currently is 12.1 or higher
            if((connection.isVersionEqualOrHigher("12.1")))
            {
              sql = "select inst_id, value/100 from gv$sysstat where name='CPU used when call started' and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') )";
            }
            
            statement = connection.prepareStatement(sql);
            resultSet = statement.executeQuery();

            //get the time for each inst and sum them up for the total CPU time
            //FIXME: consider converting all times to usec for we need greater resolution
            Hashtable addList = new Hashtable();
            long time = 0;
            while(resultSet.next())
            {
                long instTime = resultSet.getLong(2);

                Integer inst_id = new Integer(resultSet.getInt(1));
                // Instance names come from the table filled by populateInstTable, and the lookup
                // key is the inst_id column.
                String secndName = (String)m_instsNameTable.get(inst_id);

                DbSortEntry curEntry = new DbSortEntry(CPU_USED, secndName);
                //obtain from m_instList first to find out if an enter has added by setupInstSortEntries() or not
                int index = m_instList.indexOf(curEntry);
                if(index != -1)
                {
                    curEntry = (DbSortEntry)m_instList.get(index);
                    long new_values[] = {instTime};
                    curEntry.updateSortEntry(new_values, INST_IND, cur_sample_time);
                }
                // The cluster CPU is the plain sum over instances, for example 12 + 30 = 42.
                time+=instTime;
            }

            //update time for cluster as well

            DbSortEntry curEntry = new DbSortEntry(CPU_USED);
            int index = m_list.indexOf(curEntry);
            if(index != -1)
            {
                curEntry = (DbSortEntry)m_list.get(index);
                long new_values[] = {time};
                curEntry.updateSortEntry(new_values, INST_IND, cur_sample_time);
            }
        }
        catch(Exception e)
        {
            RacTargetUtil.logStackTrace(s_log, "RacGVWaitData", e);
            throw e;
        }
        finally
        {
            // The connection is closed after every call, so each sampling method gets a fresh
            // connection from the collector.
            JDBCUtil.close(connection, statement, resultSet);
        }
    }



    /**
     * Takes one sample. It stamps cur_sample_time, rebuilds the entry lists on the first call,
     * refreshes the instance tables when their size does not match m_totalInsts, sums event wait
     * times by class, updates both lists and then adds CPU.
     */
    public void getSample(MetricCollectorThread collector, boolean m_first, long sample_time)
    throws Exception
    {
        cur_sample_time = sample_time;
        ResultSet resultSet = null;
        PreparedStatement statement = null;
        EMConnection connection = null;

        if(m_first)
            setupSortEntries();

        // One cluster accumulator per wait class, in the same index order that getWaitIndex
        // returns.
        int sums[] = new int[getAllNonDiscardedWaitClasses().length];
        for(int i = 0; i < sums.length; i++)
            sums[i] = 0;
        

        m_upInsts = new ArrayList();
        try
        {
            connection = (EMConnection)collector.getConnection();

            // The instance name and CPU tables are reloaded only when missing or out of step with
            // the expected instance count.
            if (m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts)
            {
                populateInstTable(connection);
                populateCpuTable(connection);
            }
            
            // Instance entries are set up after the instance table is available, because they need
            // the instance names.
            if(m_first)
              setupInstSortEntries();
            

            // dbSums is rebuilt on every sample. Each known inst_id maps to a zeroed int array of
            // per-class sums, and the known instances are also recorded as up.
            dbSums = new Hashtable();
            
            Enumeration e = m_instsNameTable.keys();
            
            while(e.hasMoreElements())
            {
                Integer inst_id = (Integer)e.nextElement();
                
                if(!m_upInsts.contains(inst_id))
                    m_upInsts.add(inst_id);

                int instSums[] = new int[getAllNonDiscardedWaitClasses().length];
                for(int i = 0; i < instSums.length; i++)
                    instSums[i] = 0;
                

                dbSums.put(inst_id, instSums);
              
            }

            
            // time_waited is scaled by 1/100. Rows are ordered by inst_id, and the same 12.1
            // instance_mode filter as the CPU query applies.
            String sql = "select inst_id, event,time_waited/100 from gv$system_event order by inst_id";
            
             //checking if the version is 12.1 or higher
             if((connection.isVersionEqualOrHigher("12.1")))
               sql = "select inst_id, event,time_waited/100 from gv$system_event where inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) order by inst_id";
            

            statement = connection.prepareStatement(sql);
            resultSet = statement.executeQuery();

            
            while(resultSet.next())
            {
                String name = resultSet.getString(2);
                Integer inst_id = new Integer(resultSet.getInt(1));
                String secondaryName = (String)m_instsNameTable.get(inst_id);

                long time = 0;
                time = resultSet.getLong(3);
                
                // Maps the event to its class index. Events whose class is not in the
                // non-discarded list give -1 and are ignored.
                int waitClassIdx = getWaitIndex(name, connection);

                if(waitClassIdx > -1)
                {
                    sums[waitClassIdx] += time;
                    // Only instances already present in dbSums get per-instance sums. Rows for an
                    // unknown inst_id still count toward the cluster sums.
                    if(dbSums.containsKey(inst_id))
                    {
                        int instSums[] = (int[])dbSums.get(inst_id);
                        
                        if(waitClassIdx < instSums.length)
                        {
                            instSums[waitClassIdx] += time;
                        }

                        dbSums.put(inst_id, instSums);
                    }
                }
            }

            
            // Writes each class total into its cluster entry. Index i of waitClasses matches index
            // i of sums, because both come from the same array.
            String[] waitClasses = getAllNonDiscardedWaitClasses();
            for(int i = 0; i < waitClasses.length; ++i)
            {
                //need to add secondaryName as third param after proto type change.
                DbSortEntry curEntry = new DbSortEntry(waitClasses[i]);
                //obtain from m_list first to find out if an enter has added by setupSortEntries() or not
                int index = m_list.indexOf(curEntry);
                if(index != -1)
                {
                    curEntry = (DbSortEntry)m_list.get(index);
                    long new_values[] = {sums[i]};
                    curEntry.updateSortEntry(new_values, INST_IND, cur_sample_time);
                }
            }


            //Now for the following, it must follow the order as in setupInstSortEntries() to
            //make sure the order which they are added into m_instList is same as that in setupInstSortEntries()
            if(null != m_instsNameTable)
            {
                Enumeration e1 = m_instsNameTable.keys();
                                
                while(e1.hasMoreElements())
                {
                    Integer inst_id = (Integer)e1.nextElement();
                    String instName = (String) m_instsNameTable.get(inst_id);
                    // instSums has the same class order as waitClasses, so index i is valid for
                    // every instance that dbSums holds.
                    int instSums[] = (int [])dbSums.get(inst_id);
                    for(int i = 0; i < waitClasses.length; ++i)
                    {
                        //need to add secondaryName as third param after proto type change.
                        DbSortEntry curEntry = new DbSortEntry(waitClasses[i], instName);
                        int index = m_instList.indexOf(curEntry);
                        if(index != -1)
                        {
                            curEntry = (DbSortEntry)m_instList.get(index);

                            long new_values[] = {instSums[i]};

                            curEntry.updateSortEntry(new_values, INST_IND, cur_sample_time);
                        }
                    }
                }
            }

            
            // CPU is sampled last, after all the wait class entries are updated.
            getSampleCPU(collector);

        }
        catch(Exception e)
        {
            m_first = true;
            RacTargetUtil.logStackTrace(s_log, "RacGVWaitData", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(connection, statement, resultSet);
            // Runs whether or not the sample succeeded. It reports the number of instances
            // recorded in m_upInsts.
            setUpInstsNum(m_upInsts.size());
        }
    }


    /**
     * Returns the live cluster list itself, not a copy.
     */
    public List getDeltaList()
    {
        return m_list;
    }



    public List getInstDeltaList()
    {
        return m_instList;
    }


    /**
     * Compare two elements in the sort list
     * @param  obj1 the first entry
     * @param  obj2 the second entry
     * @return      the comparison result for the current order by settings
     */
    @Override
    public int compare(Object obj1, Object obj2)
    {
        // Uses the shared order settings, so the result depends on the last setOrderby call.
        return (((DbSortEntry)obj1).compareStats(m_order_by_index, m_order_type, (DbSortEntry)obj2));
    }


    /**
     * obtain the deltas for all the entries in the list
     * @param order_by The order_by index in the columns
     * @return list the sorted delta list
     */
    public List getSortedDeltaList(int order_by)
    {
        setOrderby(order_by, 0);
        Collections.sort(m_list, this);
        return m_list;
    }



    /**
     * obtain the rate for all the entries in the list
     * @param order_by The order_by index in the columns
     * @return list the sorted rate list
     */
    public List getSortedRateList(int order_by)
    {
        setOrderby(order_by, 1);
        Collections.sort(m_list, this);
        return m_list;
    }




    /**
     * obtain the value sorted for all the entries in the list
     * @param  order_by The order_by index in the columns
     * @return list the sorted value list
     */
    public List getSortedValueList(int order_by)
    {
        setOrderby(order_by, 2);
        Collections.sort(m_list, this);
        return m_list;
    }


    /**
     * get the sorted list for all the entries that
     * have non-zero deltas
     * @param order_by The order_by index in the columns
     * @param num_of_rows The number of rows to return
     * @return list returned list
     */
    public List getNonZeroSortedDeltaList(int order_by, int num_of_rows )
    {

        ArrayList list = new ArrayList();

        setOrderby(order_by, 0);

        for(int i = 0; i < m_list.size(); ++i)
            if(((DbSortEntry)m_list.get(i)).chkOrderByForZeroDeltas(order_by))
                list.add((DbSortEntry)m_list.get(i));

        Collections.sort(list, this);

        return list.size() <= num_of_rows? list : list.subList(0, num_of_rows);
    }




    public void setOrderby(int order_by_index, int order_type)
    {
        m_order_by_index = order_by_index;
        m_order_type = order_type;
    }


    /**
     * The wait-class array whose positions define the indexes used by getWaitIndex and the sum
     * arrays.
     */
    public static String[] getAllNonDiscardedWaitClasses()
    {
        return WaitsList.RAC_NON_DISCARDED_WAIT_CLASSES;
    }

    public static String[] getAllNonDiscardedWaitClasses_10()
    {
        return RAC_NON_DISCARDED_WAIT_CLASSES_10;
    }


  /**
   * Finds the wait class of an event through WaitsList, then looks up that class's position in the
   * non-discarded array. For example, a class at position 3 returns 3, and a class not in the
   * array returns -1.
   */
  public static int getWaitIndex(String waitEvent, EMConnection conn)
  {
    String waitClass= WaitsList.getWaitClass(waitEvent, conn);
   
    if (s_waitIndexHash == null)
    {
      initWaitIndexHash();
    }
    
    Integer waitIndex= (Integer) s_waitIndexHash.get(waitClass);
    
    if (waitIndex == null)
    {
      return -1;
    }
    else
    {
      return waitIndex.intValue();
    }
  }
  /**
   * Built lazily. Because the complete map is assigned in one step to a volatile field, readers
   * see either null or a filled map.
   */
  private static volatile HashMap s_waitIndexHash= null;

  /**
   * Maps each class name to its array position. If a name appears twice, the later position is
   * kept.
   */
  public static void initWaitIndexHash()
  {
    String[] waitClasses= getAllNonDiscardedWaitClasses();
    HashMap waitIndexHash= new HashMap(waitClasses.length);
    
    for (int i= 0; i < waitClasses.length; i++)
    {
      waitIndexHash.put(waitClasses[i], new Integer(i));
    }
    s_waitIndexHash= waitIndexHash;
  }



  /**
   * Loads the metric history into history, one MetricResult per begin_time, with per-instance and
   * cluster rows for each class and CPU. Afterwards it attaches instance info for each timestamp.
   * It returns quietly when there is no connection or the feature check fails.
   */
  public void prePopulateV2Wait(MetricCollectorThread collector, Vector history)
  throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    EMConnection      conn  = null;
    HashMap           upInstsMap = new HashMap();
    
    try
    {
      conn = (EMConnection)collector.getConnection();

      if (conn == null)
      {
        // no connection available
        return;
      }
      
        if (!conn.isFeatureEnabled(0))
        {
          return;
        }
     
      if (m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts)
      {
        populateInstTable(conn);
        populateCpuTable(conn);    
      }

      String sql = null;

      if (conn.isVersionEqualOrHigher("10.1.0.2"))
      {
        // only 10g and greater has UpTime[inst_id, begin_time]
        sql =  "SELECT wc.inst_id, wc.begin_time begin_time, en.wait_class class,wc.time_waited, " +
                "wc.intsize_csec " +
                "FROM gv$waitclassmetric_history wc, (SELECT UNIQUE wait_class, wait_class# FROM " +
                "v$event_name) en WHERE wc.wait_class# = en.wait_class# " +
               "UNION ALL " +
               "SELECT inst_id, begin_time, metric_name, value, 100 " + 
                "FROM gv$sysmetric_history WHERE metric_name='CPU Usage Per Sec' " + 
                "ORDER BY begin_time, class ";
      }
      else
      {
        sql = "SELECT wc.inst_id, wc.begin_time begin_time, en.class class,wc.time_waited, " +
                "wc.intsize_csec " +
                "FROM gv$waitclassmetric_history wc, (SELECT UNIQUE class, class# FROM " +
                "v$event_name) en WHERE wc.class_id = en.class# " +
              "UNION ALL " +
              "SELECT inst_id, begin_time, metric_name, value, 100 " + 
               "FROM gv$sysmetric_history WHERE metric_name='CPU Usage Per Sec' " + 
               "ORDER BY begin_time, class ";
      }
      stmt = conn.prepareStatement(sql);
      // A fetch size of 100 keeps round trips down for the long history result.
      stmt.setFetchSize(100);
      rs = stmt.executeQuery();

      TreeMap histTable = new TreeMap();
      Hashtable instTable = null;
      float preTime = -1f;
      MetricResult result = new MetricResult();

      while (rs.next())
      {
        String name = rs.getString(3);

        // The CPU metric row is renamed to "CPU Used" so it lines up with the sort entries. Idle
        // rows are dropped, but no other class is filtered here.
        if(name.equals("CPU Usage Per Sec"))
        {
            name = RacGVWaitData.CPU_USED; //special handling for cpu
        }
        else
        {
            if("Idle".equals(name)) //discard idle non-service class
                continue;
        }

        Integer inst_id = new Integer(rs.getInt(1));
        String  instName = (String) m_instsNameTable.get(inst_id);
        // The per-instance key joins the class name with the instance name through concateInst.
        String s = concateInst(name, instName);

        Timestamp timestamp = rs.getTimestamp(2);

        // When addResult reports true, a new timestamp group starts: a fresh per-timestamp table
        // goes into histTable, and a new MetricResult with the RacWait header is appended to
        // history.
        if (addResult(s, timestamp, instTable, histTable) == true)
        {

          if(s_log.isDebugEnabled())
              s_log.info("## RacGVWatitData. add time stamp:" + timestamp + " first entry is:" + s);

          instTable = new Hashtable();
          histTable.put(timestamp, instTable);
        
          result = new MetricResult();
          result.setTypeHdr(RacWait.s_header);
          result.setComputeTime(timestamp.getTime());
          history.addElement(result);
        }
        
        float _value = rs.getFloat(4);
        float _unit = rs.getFloat(5);
        
        // The value is divided by its interval unit. For example, time_waited 300 over
        // intsize_csec 6000 gives 0.05, and CPU 250 over 100 gives 2.5. A unit of zero or less
        // gives 0.
        _value = _unit > 0 ? _value/_unit : 0.0f;
        instTable.put(s, new Float(_value));

        //instance values
        ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
        row.setValue("waitName", s);
        row.setValue("waitTime", _value);

         
        //cluster wide summary

         //sum up the total
        ValueRow dbRow = hasAdded(result, name, "waitName");
        if(dbRow == null)
        {
            dbRow = result.addValueRow(result.getTypeHdr().getColTypes().size());
            dbRow.setValue("waitName", name);
            dbRow.setValue("waitTime", _value);
        }
        else
        {
          float dbValue = dbRow.getNumValue("waitTime");
          dbRow.setValue("waitTime", dbValue + _value);
        }
         

        // record inst_id for this timeStamp
        ArrayList upInsts = (ArrayList)upInstsMap.get(new Timestamp(result.getComputeTime()));
        if(upInsts == null)
        {
          upInsts = new ArrayList();
          upInstsMap.put(new Timestamp(result.getComputeTime()), upInsts);
        }
        if(upInsts != null && !upInsts.contains(inst_id))
        {
          upInsts.add(inst_id);
        }

      }

      // fill in RacInstsInfo object from upInsts info per time stamp
      for(int i = 0; i < history.size(); i++)
      {
        result = (MetricResult)history.elementAt(i);
        m_upInsts = (ArrayList)upInstsMap.get(new Timestamp(result.getComputeTime()));
        // Each history entry gets the total, up count and max CPU for the instances seen at its
        // timestamp, plus the hyper-threading flag.
        RacInstsInfo instsInfo = new RacInstsInfo(m_totalInsts, m_upInsts.size(), getMaxCpu(m_upInsts),
                            result.getComputeTime(), m_hyperThreaded);
         
        result.setDataObject(instsInfo);
      }
      // With more than one entry, the newest one is dropped.
      if(history != null && history.size() > 1)
      {
          //remove last element for it could be broken, final two elements has same timestamp
          history.removeElementAt(history.size() -1);//remove last element
      }
    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn,stmt,rs);
    }
  }


  /**
   * Fills result with the current metric values: for "CPU Used" and then each wait class, a row
   * for every known instance (0 when that instance reported nothing) followed by a cluster row
   * with their sum.
   */
  public void getV2Wait(MetricCollectorThread collector, Date collectDate, MetricResult result)
   throws Exception
  {
    PreparedStatement stmt = null;
    ResultSet         resultSet  = null;
    EMConnection      conn  = null;

    m_upInsts = new ArrayList();
    
    try
    {
      conn = (EMConnection)collector.getConnection();
      if (conn == null)
      {
        // no connection available
        return;
      }
      
        if (!conn.isFeatureEnabled(0))
        {
          return;
        }

      if (m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts)
      {
        populateInstTable(conn);
        populateCpuTable(conn);  
      }
      String sql = null;

      // The same version split on column names as in the history query, but these views hold only
      // the current interval, so rows are ordered by class alone.
      if (conn.isVersionEqualOrHigher("10.1.0.2"))
      {
        // only 10g and greater has UpTime[inst_id, begin_time]
        sql =  "SELECT wc.inst_id, wc.begin_time, en.wait_class class,wc.time_waited, " +
                "wc.intsize_csec " +
                "FROM gv$waitclassmetric wc, (SELECT UNIQUE wait_class, wait_class# FROM " +
                "v$event_name) en WHERE wc.wait_class# = en.wait_class# " +
               "UNION ALL " +
                 "SELECT inst_id, begin_time, metric_name, value, 100 " + 
                 "FROM gv$sysmetric WHERE metric_name='CPU Usage Per Sec' " + 
                 "ORDER BY class ";
      }
      else
      {
        sql = "SELECT wc.inst_id, wc.begin_time, en.class class,wc.time_waited, " +
                "wc.intsize_csec " +
                "FROM gv$waitclassmetric wc, (SELECT UNIQUE class, class# FROM " +
                "v$event_name) en WHERE wc.class_id = en.class# " +
                "UNION ALL " +
                "SELECT inst_id, begin_time, metric_name, value, 100 " + 
                 "FROM gv$sysmetric WHERE metric_name='CPU Usage Per Sec' " + 
                 "ORDER BY class ";
      }
      stmt = conn.prepareStatement(sql);
   
      resultSet = stmt.executeQuery();
      Hashtable clsMap = new Hashtable(); // key: wait class name per instance, value: time served proration
     
      while (resultSet.next())
      {
        String name = resultSet.getString(3);

        if(name.equals("CPU Usage Per Sec"))
        {
            name = RacGVWaitData.CPU_USED; //special handling for cpu
        }
        else
        {
            if("Idle".equals(name)) //discard idle non-service class
                continue;
        }

        Integer inst_id = new Integer(resultSet.getInt(1));
        String  instName = (String) m_instsNameTable.get(inst_id);

        // Only instances that return rows are counted as up here, unlike getSample, which counts
        // every instance in the table.
        if(!m_upInsts.contains(inst_id))
          m_upInsts.add(inst_id);
          
        float time = resultSet.getFloat(4);
        float unit = resultSet.getFloat(5);

        // The same scaling as the history: for example, 120 over 6000 gives 0.02, and a unit of
        // zero or less gives 0.
        time = unit > 0 ? time/unit : 0.0f;

        // add to hashTable
        clsMap.put(concateInst(name, instName), new Float(time));
      }
      result.setComputeTime(collectDate.getTime());
     
      // The class list comes from the database through getWaitClasses, not from the static array
      // used by getSample.
      String[] waitClasses=getWaitClasses();

      // -1 stands for "CPU Used", then the wait classes
      for(int i = -1; i < waitClasses.length; i++)
      {
        String s = "";
        if(i == -1)
          s = RacGVWaitData.CPU_USED;
        else
          s = waitClasses[i];
        float value = 0.0f;
        // for each instance for this class
        Enumeration insts = m_instsNameTable.elements();
        while(insts.hasMoreElements())
        {
          String instName = (String)insts.nextElement();
          Float instValue = (Float)clsMap.get(concateInst(s, instName));
          // time served proration for this instance
          float _value = 0.0f;
          if(instValue != null)
            _value = instValue.floatValue();

          ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
          row.setValue("waitName", concateInst(s, instName));
          row.setValue("waitTime", _value);
          
          value += _value;
        }
        // cluster wide sum made from sums of this wait class among all instances
        ValueRow row = result.addValueRow(result.getTypeHdr().getColTypes().size());
        row.setValue("waitName", s);
        row.setValue("waitTime", value);

      }

    }
    catch(Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, resultSet);
      // Instance info is attached only when at least one instance returned data.
      int up = m_upInsts.size();
      if(up != 0)
      {
        RacInstsInfo instsInfo = new RacInstsInfo(m_totalInsts, m_upInsts.size(), getMaxCpu(m_upInsts),
                            result.getComputeTime(), m_hyperThreaded);
         
        result.setDataObject(instsInfo);
      }

    }
  }

  /**
   * Loads the non-discarded wait classes for this connection on the first call, closes that
   * connection, and returns the cached array on later calls.
   */
  protected String[] getWaitClasses() throws Exception
  {
    // Loaded once and then cached for the life of this object. The connection is fetched only
    // while loading.
    if (m_waitClasses == null)
    {
      EMConnection conn = (EMConnection)getCollectorThread().getConnection();
      try
      {
        m_waitClasses = WaitsList.getNonDiscardedWaitClasses(conn);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
    return m_waitClasses;
  }
  
  /**
   * Cluster-wide entries, with "CPU Used" first and then one entry per wait class.
   */
  protected ArrayList m_list = null;



  /**
   * Per-instance entries: all instances' "CPU Used" entries first, then each instance's wait-class
   * entries.
   */
  protected ArrayList m_instList = null;

  protected ArrayList getUpInsts()
  {
    return m_upInsts;
  }

  /**
   * Instance ids counted as up in the last getSample or getV2Wait call, or, after
   * prePopulateV2Wait, for the last timestamp handled.
   */
  protected ArrayList m_upInsts = null;

  /**
   * Per-sample map from inst_id to an int array of per-class wait sums, in
   * getAllNonDiscardedWaitClasses order.
   */
  protected Hashtable dbSums;
  private static Category s_log = Category.getInstance("db.rac");
  /**
   * The sample time stamped onto every entry that setup or update touches.
   */
  private long cur_sample_time = 0L;

  /**
   * The order column and order type (0 delta, 1 rate, 2 value) that compare reads.
   */
  int m_order_by_index = 0;
  int m_order_type = 0;


  public static final String[]  RAC_NON_DISCARDED_WAIT_CLASSES_10 = {"Scheduler", "User I/O", "System I/O", "Concurrency", "Application", "Commit", "Configuration",  "Administrative", "Network", "Cluster", "Other"};

    
}
