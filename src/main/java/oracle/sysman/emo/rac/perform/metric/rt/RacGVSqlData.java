/*
 * Samples per-instance SQL statistics from gv$sql across cluster instances and accumulates them in
 * a list of sort entries keyed by SQL id and instance name. getSample can narrow the query to one
 * statement: SQL text and user from a passed HashMap are parsed into a sql id or an address and
 * hash pair, and that result picks the sql_id filter or the address/hash_value filter. For each
 * returned row the instance id is mapped to a name, and the six counters either create a new entry
 * or update the matching one. The list persists across samples and is exposed through getInstList.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorThread;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

public class RacGVSqlData extends RacSubMetric implements DbFilterConstants
{

  public static final String INSTNAME        = "instName";
  public static final String SQLID           = "sqlId";
  public static final String DISKREADS       = "diskReads";
  public static final String BUFFERGETS      = "bufferGets";
  public static final String EXECUTIONS      = "executions";
  public static final String SHARABLEMEM     = "sharableMem";
  public static final String SORTS           = "sorts";
  public static final String PARSECALLS      = "parseCalls";
  public static final String  NOT_FOUND      = "NOT_FOUND";

  /**
   * Creates the sampler for the given metric collector thread
   * 
   * @param thread
   *          metric collector thread
   * @exception Exception
   */
  public RacGVSqlData(MetricCollectorThread thread) throws Exception
  {
    super(thread);

    // connection
    m_connection = (EMConnection) thread.getConnection();

    // Created once, so entries from earlier samples stay in the list and are updated by later
    // calls to getSample; this class never removes them.
    m_instList = new ArrayList();

  }

  /**
   * Samples RacGVSqlData topN metric data
   * 
   * @param collectDate    the time at which to sample data
   * @param passedContext     the passed clientContext
   * @exception Exception  Could not sample top N sql data
   */
  public void getSample(Date collectDate, Object passedContext) throws Exception
  {
    long tt = System.currentTimeMillis();
    long cur_sample_time = collectDate.getTime();

    // The connection is fetched again on every sample, replacing the one stored by the
    // constructor; a null connection skips the sample without logging.
    m_connection = (EMConnection) getCollectorThread().getConnection();
    if (m_connection == null)
      return;
    // The instance-name map is refilled when it is missing or its size differs from m_totalInsts,
    // so that inst_id lookups in the result loop can find names.
    if (m_instsNameTable == null || m_instsNameTable.size() != m_totalInsts)  {
        populateInstTable(m_connection);
    }


    String sqlText = null;
    String dbUser = null;
    String sqlId   = null;
    String hashValue = null;
    String address = null;

    if(passedContext != null)
    {
       HashMap props = (HashMap)passedContext;
       if(props == null)
          return;

       sqlText = (String)props.get(SqlUtil.SQL_TEXT);
       dbUser  = (String)props.get(SqlUtil.DB_USER);

       if(sqlText != null && !sqlText.equals(""))
       {
          // A fresh map receives the parse results, so the caller's context map is not written to.
          props = new HashMap();
          try {
            SqlUtil.parseSqlText(m_connection, dbUser, sqlText, props);
            if (props != null) {
              sqlId = (String)props.get(SqlUtil.SQL_ID);
              address = (String)props.get(SqlUtil.SQL_ADDR);
              hashValue = (String)props.get(SqlUtil.SQL_HASH);
            }
          } catch (Exception e) {
            // A parse failure is only logged, so all ids stay null. Because sqlText is non-null,
            // the sql_id branch then runs with NOT_FOUND.
            RacTargetUtil.logStackTrace(s_log, "Exception in RacGVSqlData.parseSqlText: " + e.toString(), e);
          }
       }
    }

    ResultSet resultSet = null;
    PreparedStatement statement = null;

    try
    {

      statement = m_connection.prepareStatement(RacSqlStats10g);
      // A non-null sqlText takes this branch unless parsing gave an address and hash, in which case
      // the address/hash branch below runs; with no context at all the unfiltered gv$sql query
      // prepared above is used.
      if (sqlId != null || sqlText != null && (address == null || hashValue == null))  {
          // The sentinel gives the bind a value, so the filtered query runs instead of the
          // unfiltered one. For example, text that parses to sqlId "abc" binds "abc", while
          // unparsable text binds NOT_FOUND.
          if (sqlId == null)
              sqlId = NOT_FOUND;
          statement.close();
          statement = m_connection.prepareStatement(RacSqlStats10g + RacSqlStats1);
          statement.setString(1, sqlId);
      } else if(address != null && hashValue != null || sqlText != null)  {
          if (sqlId == null)
              sqlId = NOT_FOUND;
          statement.close();
          statement = m_connection.prepareStatement(RacSqlStats9i + RacSqlStats2);
          statement.setString(1, address);
          statement.setString(2, hashValue);
      }
      resultSet = statement.executeQuery();
      // All six slots are overwritten for every row, so the zero fill only matters before the
      // first row.
      long [] new_values = new long[MAX_COLUMNS];
      for (int i =0; i <MAX_COLUMNS; i++)
          new_values[i] = 0;
      while (resultSet.next()) {
          sqlId = resultSet.getString(resultSet.findColumn("sql_id"));
          // inst_id is read as a string and turned into an Integer key. A non-numeric value
          // throws, and the outer catch logs and rethrows it.
          String instName = (String) m_instsNameTable.get(new Integer(resultSet.getString(resultSet.findColumn("inst_id"))));
          new_values[0] = resultSet.getLong(resultSet.findColumn("disk_reads"));
          new_values[1] = resultSet.getLong(resultSet.findColumn("buffer_gets"));
          new_values[2] = resultSet.getLong(resultSet.findColumn("executions"));
          new_values[3] = resultSet.getLong(resultSet.findColumn("sharable_mem"));
          new_values[4] = resultSet.getLong(resultSet.findColumn("sorts"));
          new_values[5] = resultSet.getLong(resultSet.findColumn("parse_calls"));
          DbSortEntry curEntry = new DbSortEntry(sqlId, instName);
          // A two-argument entry serves as a probe. A match means this statement was already seen
          // on this instance, so the stored entry takes the new counters and sample time.
          int index = m_instList.indexOf(curEntry);
          if (index == -1)  {
              curEntry = new DbSortEntry(sqlId, instName, new_values, MAX_COLUMNS, cur_sample_time);
              m_instList.add(curEntry);
              continue;
          }
          // update the existing entry
          curEntry = (DbSortEntry)m_instList.get(index);
          curEntry.updateSortEntry(new_values, MAX_COLUMNS, cur_sample_time);
      }
      // The elapsed time is measured from the start of getSample, so it includes parsing and query
      // execution as well as the loop.
      if(s_log.isInfoEnabled())
        s_log.info("## RacGVSqlData:looping through result set takes:" + (System.currentTimeMillis() - tt));

    }
    catch (Exception e)
    {
      if(s_log.isDebugEnabled())
      {  
        if(dbUser != null)
          s_log.info("##RAC Passed in DBUser is:" + dbUser);
        if(sqlId != null)
          s_log.info("##RAC SqlId is:" + sqlId); 
      }
      RacTargetUtil.logStackTrace(s_log, "Exception in RacGVSqlData.getSample: " + e.toString(), e);
      // The exception is rethrown after logging, so the collector thread sees the failed sample.
      throw e;
    }
    finally
    {
      // Runs on success, early exception or rethrow, closing whichever statement object was
      // prepared last.
      JDBCUtil.close(statement, resultSet);
    }

  }

  public List getInstList() {
      return m_instList;
  }

  private ArrayList m_instList = null;

  private EMConnection m_connection = null;

  /**
   * Matches the six counters read per row, stored at indexes 0 to 5 in query column order.
   */
  private static final int MAX_COLUMNS = 6;

  private static final String RacSqlStats10g = "SELECT sql_id, inst_id, disk_reads, buffer_gets, executions, sharable_mem, sorts, parse_calls from gv$sql "; 

  /**
   * Aliases address as sql_id so the result loop reads the same column name whichever query ran.
   */
  private static final String RacSqlStats9i = "SELECT address as sql_id, inst_id, disk_reads, buffer_gets, executions, sharable_mem, sorts, parse_calls from gv$sql "; 

  private static final String RacSqlStats1 = " where sql_id=?"; 

  /**
   * Binds position 1 to address and position 2 to hash_value, in that order.
   */
  private static final String RacSqlStats2 = " where address=? and hash_value=?"; 

  private static Category s_log   = Category.getInstance("db.rac");

}
