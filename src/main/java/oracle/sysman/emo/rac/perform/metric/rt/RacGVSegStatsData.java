/*
 * Samples RAC segment statistics from gv$segment_statistics and keeps running entries per segment
 * and instance in m_instList, and per segment across the database in m_list. getSample first
 * groups the rows into a map from segment and instance to statistic name and value. It then walks
 * each segment seen and each instance in the instance table, turns the stats into six counters
 * with mapValues, updates one DbSortEntry per segment and instance, and sums these into one entry
 * per segment. Segments are keyed as "owner.object:type", which getObjectName and getObjectType
 * split again. The sort methods set the comparator fields and sort the shared lists in place.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbFilter;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;
import oracle.sysman.emo.perf.metric.rt.DbFilterItem;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

public class RacGVSegStatsData extends RacSubMetric 
                  implements Comparator, DbFilterConstants
{
/***************** public variables **************************/
  public static final String INSTNAME     = "instName";
  /**
   * These names, from CURBLKREQ to ROWLCKWAITS, are declared in the same order as the slots
   * mapValues fills, from 0 to 5.
   */
  public static final String OBJNAME      = "objName";
  public static final String OBJTYPE      = "objType";
  public static final String CURBLKREQ    = "curBlkReq";
  public static final String CRBLKREQ     = "crBlkReq";
  public static final String BUFBUSY      = "bufBusy";
  public static final String PHYREADS     = "phyReads";
  public static final String LOGREADS     = "logReads";
  public static final String ROWLCKWAITS  = "rowLckWaits";

  public RacGVSegStatsData(MetricCollectorThread thread) throws Exception 
  { 
    super(thread);
    // The connection stored here is replaced in getSample, which fetches one from the collector
    // thread before each query.
    m_connection = (EMConnection)thread.getConnection();
    m_list = new ArrayList();
    m_instList = new ArrayList();
  }
 
  public void getSample(java.util.Date collectDate, Object clientContext) throws Exception
  {
    long tt = System.currentTimeMillis();
    // Every entry touched in one call gets the collection date as its sample time, not the time
    // the query ran.
    long cur_sample_time = collectDate.getTime();
    ResultSet   resultSet = null;
    PreparedStatement statement = null;
    try 
    {
      /*Get monitored connection*/
      m_connection = (EMConnection)getCollectorThread().getConnection();
      if(m_connection == null)
      {
        return;
      }
      /*refresh inst_id table if inst view is updated*/
      if (m_instsNameTable == null || 
          m_instsNameTable.size() != m_totalInsts)
      {
        // The instance table is reloaded only when it is missing or its size differs from
        // m_totalInsts.
        this.populateInstTable(m_connection);
      }
      String sql = RacSegStatsSql;
      if(m_connection.isVersionEqualOrHigher("12.1"))
      {
        sql = RacSegStatsSql_121; 
      }
      // Only a DbFilter whose excludeSys item holds Boolean false drops the SYS owner condition. A
      // missing filter, item or value keeps the default of excluding SYS, and m_excludeSys records
      // which query ran.
      if (clientContext != null && clientContext instanceof DbFilter)
      {
        DbFilter dbFilter = (DbFilter)clientContext;
        DbFilterItem item = dbFilter.getFilterItem("excludeSys");
        if (item != null && item.getValue() != null && 
            ((Boolean)item.getValue()).booleanValue() == false)
        {
          statement = m_connection.prepareStatement(sql); 
          m_excludeSys = false;
        }
        else
        {
          statement = m_connection.prepareStatement(sql + RacSegStatsSchemaSql); 
          m_excludeSys = true;
        }
      }
      else
      {
        statement = m_connection.prepareStatement(sql + RacSegStatsSchemaSql); 
        m_excludeSys                = true; 
      }
      statement.setFetchSize(500);
      resultSet = statement.executeQuery();
      long []db_values = new long[MAX_COLUMNS];
      long []new_values = new long[MAX_COLUMNS] ;
      for (int i=0; i<MAX_COLUMNS; i++)
      {
        db_values[i] = 0;
        new_values[i] = 0;
      } 
      String owner = null;
      String name = null;
      String type = null;
      String secondaryName = null;
      String statName      = null;
      Long   statValue     = null;
      /*store segment name list*/
      ArrayList nameList  = new ArrayList();
      /*map of "owner.segmentName:type:instName" to the statistics of that segment and instance*/
      HashMap nameInstMap = new HashMap();

      /*hashmap to store all statistics for one instance and for one object*/
      HashMap stats = new HashMap();
      // count feeds only the log line below.
      int count =0;
      StringBuffer tkey = new StringBuffer();
      while(resultSet.next()) 
      {
        /*get data from the result set*/
        owner         = resultSet.getString(resultSet.findColumn("owner"));
        name          = resultSet.getString(resultSet.findColumn("object_name"));
        type          = resultSet.getString(resultSet.findColumn("object_type"));
        secondaryName = (String)m_instsNameTable.get(new Integer(
            resultSet.getString(resultSet.findColumn("inst_id"))));
        statName = resultSet.getString(resultSet.findColumn("statistic_name"));
        statValue = new Long(resultSet.getLong(resultSet.findColumn("value")));
        tkey.setLength(0);
        tkey.append(owner);
        tkey.append(".");
        tkey.append(name);
        tkey.append(":");
        tkey.append(type);
        String key = tkey.toString();
        if (!nameList.contains(key))
        {
          nameList.add(key);
        }
        tkey.setLength(0);
        tkey.append(owner);
        tkey.append(".");
        tkey.append(name);
        tkey.append(":");
        tkey.append(type);
        tkey.append(":");
        tkey.append(secondaryName);
        // For owner SCOTT, object EMP, type TABLE on instance inst1, the keys are
        // "SCOTT.EMP:TABLE" and "SCOTT.EMP:TABLE:inst1".
        String instKey = tkey.toString();
        // Each segment and instance pair gets its own map of statistic name to value; a repeated
        // statistic name for the same pair replaces the earlier value.
        if (!nameInstMap.containsKey(instKey))
        {
          stats = new HashMap();
          stats.put(statName, statValue);
          nameInstMap.put(instKey, stats);
        }
        else
        {
          stats = (HashMap)nameInstMap.get(instKey);
          stats.put(statName, statValue);
        }
        count++;
      }
      // Loop time in milliseconds and the row and segment counts are logged only when info logging
      // is on.
      if (s_log.isInfoEnabled())
      {
        s_log.info("## RacGVSegStatsData:looping through result set takes:"
            +(System.currentTimeMillis()-tt));
        s_log.info("## RacGVSegStatsData, totoal count is "+count
            +" segment number is "+nameList.size());
      }
      
      int index = -1;
      // Segments are processed in first-seen order; db_values is zeroed per segment so totals do
      // not carry over.
      for (int i=0; i<nameList.size(); i++)
      {
        name = (String)nameList.get(i);
        for (int j=0; j<MAX_COLUMNS; j++)
        {
          db_values[j]    = 0;
          new_values[j]   = 0;
        } 
        /*find the record for this segment and object type within interal list*/
        DbSortEntry curEntry = new DbSortEntry(name);
        index = m_list.indexOf(curEntry);
        // Every instance in the table is visited, not only those with rows, so an instance with no
        // non-zero stats for this segment still gets an all-zero entry.
        Enumeration insts = m_instsNameTable.elements();
        while (insts.hasMoreElements())
        {
          String instName = (String)insts.nextElement();
          // The map is found only if concateInst(name, instName) yields the same string as instKey
          // above; a miss gives null, which mapValues turns into zeros.
          stats           = (HashMap)nameInstMap.get(concateInst(name, instName));
          /*map the HashMap value to new_values array of long type*/
          new_values      = mapValues(stats);
          /*find the record for the instance within internal list */
          DbSortEntry curInstEntry = new DbSortEntry(name, instName);
          int instIndex = m_instList.indexOf(curInstEntry);
          if (instIndex == -1)
          {
            /* instance name is not in internal list, add as new element */
            curInstEntry = new DbSortEntry(name, instName, new_values, 
                              MAX_COLUMNS, cur_sample_time);
            m_instList.add(curInstEntry);
          }
          else 
          {
            /* update delta values for this instance */
            curInstEntry = (DbSortEntry)m_instList.get(instIndex);
            curInstEntry.updateSortEntry(new_values, MAX_COLUMNS, cur_sample_time);
          }
          // For example, logical reads of 100 on one instance and 50 on another put 150 in
          // db_values[4] for that segment.
          for (int j=0; j < MAX_COLUMNS; j++)
          {
            db_values[j]    += new_values[j]; 
          }
        }
        // The segment entry is matched by name in m_list; the first sample stores the totals, and
        // later ones go through updateSortEntry with the sample time.
        if (index == -1)
        {
          /* name is not in internal list, add as new element */
          curEntry = new DbSortEntry(name, db_values, MAX_COLUMNS, cur_sample_time);
          m_list.add(curEntry);
        }
        else 
        {
          /* update delta values for this segment */
          curEntry = (DbSortEntry)m_list.get(index);
          curEntry.updateSortEntry(db_values, MAX_COLUMNS, cur_sample_time);
        }
      }
    }
    catch(Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, "Exception in RacGVSegStatsData.getSample: "
                                  + e.toString(), e);
      // The exception is rethrown after logging, so the caller still sees the failure.
      throw e;
    }
    finally
    {
      // Only the statement and result set are closed; the connection stays held in m_connection.
      JDBCUtil.close(statement, resultSet);
    }
  }
  
  public List getDeltaList()
  {
    return m_list;
  }
 
  public List getDeltaInstList()
  {
    return m_instList;
  }
  
  /**
   * Compares by the column and order type last set with setOrderby, which each sort method calls
   * first.
   */
  public int compare(Object obj1, Object obj2) 
  {
    return ((DbSortEntry)obj1).compareStats(m_order_by_index, m_order_type, (DbSortEntry)obj2);
  }

  /**
   * The delta sorts use order type 0, the rate sorts 1 and the value sorts 2; each sorts the
   * shared list in place and returns that list, not a copy.
   */
  public List getSortedDeltaList(int order_by) 
  {
    setOrderby(order_by,0);
    Collections.sort(m_list, this);
    return m_list;
  }

  public List getSortedDeltaInstList(int order_by) 
  {
    setOrderby(order_by,0);
    Collections.sort(m_instList, this);
    return m_instList;
  }

  public List getSortedRateList(int order_by) 
  {
    setOrderby(order_by,1);
    Collections.sort(m_list, this);
    return m_list;
  }

  public List getSortedRateInstList(int order_by) 
  {
    setOrderby(order_by,1);
    Collections.sort(m_instList, this);
    return m_instList;
  }

  public List getSortedValueList(int order_by) 
  {
    setOrderby(order_by,2);
    Collections.sort(m_list, this);
    return m_list;
  }

  public List getSortedValueInstList(int order_by) 
  {
    setOrderby(order_by,2);
    Collections.sort(m_instList, this);
    return m_instList;
  }
  
  public void setOrderby(int order_by_index, int order_type) 
  {
    m_order_by_index = order_by_index;
    m_order_type     = order_type;
  }
  
  /**
   * Returns the text before the first ':'; "SCOTT.EMP:TABLE" gives "SCOTT.EMP", and a name without
   * ':' comes back whole.
   */
  protected String getObjectName(String name)
  {
    /*segment names are kept as "owner.segName:segType", 
     *where ':' is the deliminator*/
    String objName = name;
    int ind = name.indexOf(":");
    if ( ind != -1)
    {
      objName = name.substring(0, ind);
    }
    return objName;
  }
  
  /**
   * Returns the text after the first ':', so "SCOTT.EMP:TABLE" gives "TABLE" and any later ':'
   * stays in the type; a name without ':' comes back whole.
   */
  protected String getObjectType(String name)
  {
    /*segment names are kept as "owner.segName:segType", 
     *where ':' is the deliminator*/
    String obj = name;
    int ind = name.indexOf(":");
    if ( ind != -1)
    {
      obj = name.substring (ind+1, name.length());
    }
    return obj;
  }
  
  /*transfer the hashmap value to a long array*/
  private long[] mapValues(HashMap stats)
  {
    // Builds a fresh six-slot array; null stats give all zeros, and unknown names are ignored. For
    // example, {"physical reads"=7, "row lock waits"=2} becomes [0,0,0,7,0,2].
    long [] new_values = new long[MAX_COLUMNS];
    for (int i=0; i<MAX_COLUMNS; i++)
    {
      new_values[i] = 0;
    }
    if (stats == null)
    {
      return new_values;
    }
    Set keys = stats.keySet();
    Iterator it = keys.iterator();
    while (it.hasNext())
    {
      String statName   = (String)it.next();
      Long statValue    = (Long)stats.get(statName);
      if (statName.equals("gc current blocks received"))
      {
        new_values[0] = statValue.longValue();
      }
      else if (statName.equals("gc cr blocks received"))
      {
        new_values[1] = statValue.longValue();
      }
      else if (statName.equals("gc buffer busy"))
      {
        new_values[2] = statValue.longValue();
      }
      else if (statName.equals("physical reads"))
      {
        new_values[3] = statValue.longValue();
      }
      else if (statName.equals("logical reads"))
      {
        new_values[4] = statValue.longValue();
      }
      else if (statName.equals("row lock waits"))
      {
        new_values[5] = statValue.longValue();
      }
    }
    return new_values;
  }
  
  /**
   * Reports which query the last getSample ran, with or without the SYS owner condition.
   */
  public boolean getExcludeSys()
  {
    return m_excludeSys;
  }
  
  /**
   * getSample assigns m_excludeSys itself before each query and never reads it, so a value set
   * here lasts only until the next sample.
   */
  public void setExcludeSys(boolean excludeSys)
  {
    m_excludeSys = excludeSys;
  }
 
  /**
   * Replaces both lists with empty ones, so the next sample creates new entries instead of
   * updating old ones; lists handed out earlier keep their contents.
   */
  public void resetList()
  {
    m_list = new ArrayList();
    m_instList = new ArrayList();
  }
/***************** private variables **************************/
  private int m_order_by_index = 0;
  private int m_order_type = 0;
  private ArrayList m_list = null;
  private ArrayList m_instList = null;
  private EMConnection m_connection = null;  
  /*if exclude schema filter is on( which is the default case) */
  private boolean m_excludeSys      = true;

    /*number of stats fetched from Db layer*/
  private static final int    MAX_COLUMNS        = 6;
  /**
   * The six names in the IN list must match the strings in mapValues exactly. Zero values are left
   * out, and mapValues counts a missing statistic as 0, so the totals are the same.
   */
  private static final String RacSegStatsSql = 
    "SELECT inst_id, owner, object_name, object_type, statistic_name, value " +
    "FROM gv$segment_statistics WHERE statistic_name " +
    "IN ('logical reads', 'gc buffer busy', " +
    "'physical reads', '" +
    "gc cr blocks received', 'gc current blocks received', '" +
    "row lock waits') " +
    "and value != 0 ";

  /**
   * The same query, limited to instances whose instance_mode is FULL or REGULAR, is chosen for
   * 12.1 and later; the SYS condition can still be appended after it.
   */
  private static final String RacSegStatsSql_121 = 
  "SELECT inst_id, owner, object_name, object_type, statistic_name, value " +
	    "FROM gv$segment_statistics WHERE statistic_name " +
	    "IN ('logical reads', 'gc buffer busy', " +
	    "'physical reads', '" +
	    "gc cr blocks received', 'gc current blocks received', '" +
	    "row lock waits') " +
	    "and value != 0 " +
  	"and inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) ";
  
  
  /*condition for excluding queries from sys user*/
  private static final String RacSegStatsSchemaSql = " and owner!='SYS'";
  private static Category s_log      = Category.getInstance("db.rac");
}
