/*
 * Samples row-cache lock counters from gv$rowcache and keeps running entries for each cache
 * parameter, one per instance and one for the whole database. getSample reads one row per
 * parameter and instance. It feeds the two counters into a DbSortEntry in m_instList keyed by
 * parameter and instance, and sums each group of rows into a DbSortEntry in m_list keyed by
 * parameter alone. Entries are created on first sight and updated on later samples. The sort
 * methods set the comparator fields through setOrderby and then sort the shared lists in place.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbFilter;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

/**
 *
 * RacGVRowCacheData inherits RacSubMetric and extracts information 
 * from GV$rowcache
 *
 */
public class RacGVRowCacheData extends RacSubMetric implements Comparator, DbFilterConstants  {

  public static final String INSTNAME        = "instName";
  public static final String PARAMETER       = "parameter";
  public static final String DLMREQUESTS     = "dlmRequests";
  public static final String DLMCONFLICTS    = "dlmConflicts";

  public RacGVRowCacheData(MetricCollectorThread thread) throws Exception 
  {
    super(thread);
    m_list = new ArrayList();
    m_instList = new ArrayList();
  }

  public void getSample(MetricCollectorThread thread, 
                        DbFilter		  filter)
    throws Exception
  {
    // The wall-clock time of this call is the sample time for every entry touched.
    long cur_sample_time = System.currentTimeMillis();
    ResultSet		      resultSet = null;
    PreparedStatement statement = null;
    EMConnection      connection = null;

    try
    {
      connection = (EMConnection)thread.getConnection();
      if (connection == null)
      {
        return;
      }
      // The instance table is reloaded on every sample, so instsNum below is taken after the
      // reload.
      this.populateInstTable(connection);
      String sql = RacRowCacheSql;
      // 12.1 and later use the query limited to instances whose instance_mode is FULL or REGULAR.
      if(connection.isVersionEqualOrHigher("12.1"))
      {
        sql = RacRowCacheSql_121; 
      }
      statement = connection.prepareStatement(sql);
      resultSet = statement.executeQuery();
 
 
      // instsNum is the group size: each run of instsNum consecutive rows is treated as one
      // parameter across all instances, which holds only when every parameter returns one row per
      // instance in the table.
      int instsNum = m_instsNameTable.size(); 
      long[]		 db_values    = new long[MAX_COLUMNS];
      int		 count = 0;
      
      while (resultSet.next()) 
      {
        count++;
        long[] new_values = new long[MAX_COLUMNS];
        String name = null; 
        String secondaryName = "";
        int index = -1;
        int instIndex = -1;

        /* read the query results */
        name = resultSet.getString(2);
        // Column 1 is inst_id, read as a string and turned into an Integer key for the instance
        // name lookup.
        secondaryName = (String)m_instsNameTable.get(new Integer(resultSet.getString(1)));

        // The offset 1+(i+2) skips inst_id and parameter, so columns 3 and 4 (dlm_requests,
        // dlm_conflicts) land in slots 0 and 1.
        for (int i=0; i < MAX_COLUMNS; i++)
          new_values[i] = resultSet.getLong(1+(i+2));

        /* find the record for the instance within internal list */
        DbSortEntry curInstEntry = new DbSortEntry(name, secondaryName);
        // The lookup relies on DbSortEntry equality for the parameter and instance pair; later
        // samples pass the new counters and sample time to the stored entry's updateSortEntry.
        instIndex = m_instList.indexOf(curInstEntry);
        if (instIndex == -1)
        {
          /* instance name is not in internal list, add as new element */
          curInstEntry = new DbSortEntry(name, secondaryName, new_values, 
                                         MAX_COLUMNS, cur_sample_time);
          m_instList.add(curInstEntry);
        } else {
          /* update delta values for this instance */
          curInstEntry = (DbSortEntry)m_instList.get(instIndex);
          curInstEntry.updateSortEntry(new_values, MAX_COLUMNS, cur_sample_time);
        }

        /* find the record for the db overall within internal list */
        DbSortEntry curEntry = new DbSortEntry(name);
        // The database-level index is looked up on every row but used only on the last row of a
        // group.
        index = m_list.indexOf(curEntry);

        /* end of instance so update db values and reinit */
        if ((count % instsNum) == 0)
        {
          /* finish up "this" instance */
          /* accumulate values for the instance to db stats */
          for (int i=0; i < MAX_COLUMNS; i++)
            db_values[i] += new_values[i];

          // By now the group's last row is summed in; with 3 instances and dlm_requests 10, 20,
          // 30, rows 1 and 2 leave db_values[0] at 30, row 3 raises it to 60, and 60 creates or
          // updates the parameter's entry.
          if (index == -1)
          {
            curEntry = new DbSortEntry(name, db_values, MAX_COLUMNS, cur_sample_time);
            m_list.add(curEntry);
          }
          else
          {
            curEntry = (DbSortEntry)m_list.get(index);
            curEntry.updateSortEntry(db_values, MAX_COLUMNS, cur_sample_time);
          }

          /* finish up this instance so reset values */
          for (int i=0; i < MAX_COLUMNS; i++)
            db_values[i] = 0;
        } // actions on last instance
        else
        {
          /* accumulate values for the instance to db stats */
          for (int i=0; i < MAX_COLUMNS; i++)
            db_values[i] += new_values[i];
        }
      } // while more rows exist
    } // try get sample data
    catch (Exception e)
    {
      RacTargetUtil.logStackTrace(s_log, 
        "Exception in RacGVRowCacheData.getSample: " + e.toString(), e);
      throw e;
    }
    finally {
      // The connection is closed too, so each call takes its connection from the thread again.
      JDBCUtil.close(connection, statement, resultSet);
    }
  }

  /**
   * Returns the internal list itself, so later samples and sorts change what the caller holds.
   */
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
   * shared list in place and returns it.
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
    m_order_type = order_type;
  }

    private int m_order_by_index = 0;
    private int m_order_type = 0;
    private ArrayList m_list = null;
    private ArrayList m_instList = null;

  /**
   * Must match the two numeric columns after inst_id and parameter in both queries.
   */
  private static final int MAX_COLUMNS = 2;
  /**
   * Ordering by parameter keeps a parameter's rows together, which the grouping in getSample
   * depends on.
   */
  private static final String RacRowCacheSql = 
       "select inst_id, " +
       "parameter, " +
       "dlm_requests, " +   
       "dlm_conflicts " +
       "from gv$rowcache order by parameter";

  private static final String RacRowCacheSql_121 = 
	   "select inst_id, " +
	   "parameter, " +
	   "dlm_requests, " + 
	   "dlm_conflicts " +
	   "from gv$rowcache where inst_id in (select inst_id from gv$instance where instance_mode in ('FULL','REGULAR') ) order by parameter";

  private static Category s_log      = Category.getInstance("db.rac");
}
