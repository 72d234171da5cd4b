/*
 * Lists the Streams capture, propagation and apply processes whose names match a pattern, turns
 * each row into a typed ReplicationComponent, and then adds metric and split/merge data to each
 * one. populateComponentsList runs the steps in a fixed order. First, getComponentsListQuery
 * builds the SQL text and the bind values together. Next, executeSQL hands the open statement and
 * result set to createReplicationComponents, which reads and closes them. Finally,
 * updateComponentStatistics (repository connection) and updateComponentSplitStatus (monitored
 * database connection) fill in the same vector. The query pieces are protected methods, so a
 * subclass can replace the purpose lists, the group-by clause or a whole per-type query.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;
import oracle.sysman.emo.dist.streams.capture.StreamsCaptureComponent;
import oracle.sysman.emo.dist.streams.propagate.StreamsPropagationComponent;

/*
 * The class provides logic for formulating queries for different
 * Streams objects for 11.2 and other DB versions
 */
public class StreamsReplicationCommandHandler
{

  /* Variables to fire queries for Streams components from DB */

  public static final Log4jLogger s_log =
    Log4jLogger.getInstance("emo.streams");

  /**
   * Capture part of the list query. Its eight columns are name, type, status, state, error, active
   * transaction count, a fixed 0 for spilled transactions, and purpose. The outer joins (+) keep a
   * capture even when it has no gv$ row or no open transactions. A transaction counts only once
   * its first message is older than 1/(60*24) of a day, which is one minute. The text ends in
   * "a.purpose in ", so getCapturePurposes must be appended before it is valid SQL. It has one
   * bind, the name pattern.
   */
  public static String  GET_CAPTURES_11202 = " " +
                                             "SELECT a.capture_name as streams_name," +
                                             "'capture' as streams_type, a.status," +
                                             "b.state,  a.error_message, d.txnCount, 0 , a.purpose " +
                                             " FROM dba_capture a, gv$streams_capture b, " +
                                             " (select streams_name, count(*) txnCount from gv$streams_transaction where streams_type='CAPTURE' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) group by streams_name) d " +
                                             " WHERE b.capture_name (+)=a.capture_name and d.streams_name (+)=a.capture_name " +
                                             " and a.capture_name like ? and a.purpose in  ";
  
  /**
   * Propagation part of the list query. It returns status twice so that it fills both the status
   * and state columns. Both counts are 0, and the purpose is the literal 'STREAMS PROPAGATION', so
   * createReplicationComponents always sees a non-empty purpose for these rows. It is complete as
   * it stands, with one bind and no purpose filter.
   */
  public static String GET_PROPAGATIONS_11202=" " +
                                              "SELECT distinct(prop.propagation_name) as streams_name," +
                                              " 'propagation' as streams_type, prop.status, prop.status as state ,prop.error_message, 0, 0 , 'STREAMS PROPAGATION' " +
                                              " FROM dba_propagation prop " +
                                              " WHERE prop.propagation_name like ? ";
  
  /**
   * Apply part of the list query. The error column is COUNT(error rows) converted with to_char, so
   * it is text such as "0" or "3" rather than a message. The state is picked in order: the MIN
   * non-idle apply server state if one exists, else the coordinator state when it is not IDLE,
   * else the reader state. Because of the COUNT aggregate, the text needs the purpose IN list and
   * then getApplyGroupByClause appended, in that order.
   */
  public static String GET_APPLYS_11202 = " " +
                                          "select ap.apply_name as streams_name," +
                                          "'apply' as streams_type, ap.status, appState.state, to_char(count(ae.error_message)), d.txnCount, e.spillTxnCount , ap.purpose " +
                                          "   from dba_apply ap, " +
                                          " (select streams_name, count(*) txnCount from gv$streams_transaction where streams_type ='APPLY' and (SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) group by streams_name )d, " +
                                          " (select apply_name, count(*) spillTxnCount from dba_apply_spill_txn group by apply_name )e, " +
                                          " (SELECT a.apply_name apply_name, " +
                                          "               CASE   WHEN aps.state IS NOT NULL THEN aps.state " +
                                          "                         WHEN apc.state != 'IDLE' THEN apc.state " +
                                          "                         ELSE apr.state " +
                                          "              END AS state " +
                                          "   FROM dba_apply a, " +
                                          "        ( SELECT apply_name, MIN(state) AS state " +
                                          "          FROM ( SELECT apply_name, state " +
                                          "                 FROM gv$streams_apply_server " +
                                          "                 WHERE state != 'IDLE' ) " +
                                          "          GROUP BY apply_name ) aps, " +
                                          "         ( SELECT apply_name, state " +
                                          "           FROM gv$streams_apply_coordinator ) apc, " +
                                          "         ( SELECT apply_name, state " +
                                          "           FROM gv$streams_apply_reader ) apr " +
                                          "   WHERE a.apply_name = apc.apply_name AND " +
                                          "         apc.apply_name = apr.apply_name AND " +
                                          "         apr.apply_name = aps.apply_name (+))appState , " +
                                          "     gv$streams_apply_coordinator apc, dba_apply_error ae " +
                                          "  where apc.apply_name (+)=ap.apply_name and " +
                                          " ae.apply_name (+)= ap.apply_name AND" +
                                          " appState.apply_name (+) = ap.apply_name " +
                                          "  and d.streams_name (+)= ap.apply_name " +
                                          " and e.apply_name (+)= ap.apply_name  " +
                                          " and ap.apply_name like ? and ap.purpose IN ";

  // SQL to fetch latency, throughput 
  public static String    m_strLatThrSQL    =   " " +
                                                "SELECT t1.procname, t1.proctype, t1.collTime, ROUND(t1.latency, 2), ROUND(t2.throughput, 2), t1.latKey " +
                                                " FROM   ( SELECT t.target_guid, curmet.key_value latKey, curmet.value latency, " +
                                                "   TO_CHAR(curmet.collection_timestamp, 'YYYY/MM/DD HH24-MI-SS') as collTime, " +
                                                "   metkey.key_part1_value procname, metkey.key_part2_value proctype " +
                                                "   FROM mgmt_metrics met, mgmt_current_metrics curmet, mgmt_targets t, " +
                                                "        mgmt_metrics_composite_keys metkey " +
                                                "   WHERE  t.target_type = ? AND met.metric_name = 'streams_latency_throughput' " +
                                                " AND t.target_name = ? AND t.target_guid = metkey.target_guid " +
                                                " AND met.metric_column = 'streams_latency' AND met.target_type = t.target_type " +
                                                " AND met.type_meta_ver = t.type_meta_ver " + 
                                                " AND (met.category_prop_1 = t.category_prop_1 OR met.category_prop_1 = ' ') " +
                                                " AND (met.category_prop_2 = t.category_prop_2 OR met.category_prop_2 = ' ') " +
                                                " AND (met.category_prop_3 = t.category_prop_3 OR met.category_prop_3 = ' ') " +
                                                " AND (met.category_prop_4 = t.category_prop_4 OR met.category_prop_4 = ' ') " +
                                                " AND (met.category_prop_5 = t.category_prop_5 OR met.category_prop_5 = ' ') " +
                                                " AND (met.metric_guid = curmet.metric_guid) " +
                                                " AND (curmet.target_guid = t.target_guid)   " +
                                                " AND (curmet.key_value = metkey.composite_key) ) t1, ( SELECT t.target_guid, curmet.key_value thrKey, curmet.value throughput " + 
                                                " FROM mgmt_metrics met, mgmt_current_metrics curmet, mgmt_targets t " +
                                                " WHERE t.target_type = ? " +
                                                " AND met.metric_name = 'streams_latency_throughput' " +
                                                " AND met.metric_column = 'streams_throughput' " +
                                                " AND met.target_type = t.target_type " +
                                                " AND met.type_meta_ver = t.type_meta_ver " +
                                                " AND (met.category_prop_1 = t.category_prop_1 OR met.category_prop_1 = ' ') " +
                                                " AND (met.category_prop_2 = t.category_prop_2 OR met.category_prop_2 = ' ') " +
                                                " AND (met.category_prop_3 = t.category_prop_3 OR met.category_prop_3 = ' ') " +
                                                " AND (met.category_prop_4 = t.category_prop_4 OR met.category_prop_4 = ' ') " +
                                                " AND (met.category_prop_5 = t.category_prop_5 OR met.category_prop_5 = ' ') " +
                                                " AND (met.metric_guid = curmet.metric_guid) " +
                                                " AND (curmet.target_guid = t.target_guid) ) t2 " +
                                                " WHERE  t1.target_guid  = t2.target_guid " +
                                                " AND t1.latKey = t2.thrKey";

 
  /**
   * Gets the newest split/merge row where the component appears as either the original capture or
   * the original streams name. The rows are sorted by status_update_time descending before rownum
   * = 1 is applied, so the single row kept is the latest. Both binds take the same component name.
   */
  public static String      m_splitStatusSQL  = "SELECT * FROM (SELECT original_capture_name,  original_streams_name, " + 
                                                "status_update_time, status " + 
                                                " FROM dba_streams_split_merge " +
                                                " WHERE  original_capture_name = ? " +
                                                " or original_streams_name = ? " +
                                                " ORDER by status_update_time desc ) WHERE rownum = 1 ";


  /**
   * Joins the per-type queries. This only works because all three select eight columns in the same
   * order and with compatible types.
   */
  protected final String   UNION_ALL                          = "  union all  ";
  /**
   * volatile lets the double-checked locking in getInstance publish a fully built object to other
   * threads.
   */
  private static volatile StreamsReplicationCommandHandler thisInstance  = null;

  /**
   * The only per-instance state is the constant UNION_ALL, so an instance built here behaves the
   * same as the shared one.
   */
  public StreamsReplicationCommandHandler()
  {
  }

  /**
   * Singleton access method
   * 
   * @return StreamsReplicationCommandHandler
   */
  public static StreamsReplicationCommandHandler getInstance()
  {

    // The first check skips the lock once the instance exists. The second check, inside the lock,
    // stops two threads that both passed the first check from each creating an instance.
    if (null == thisInstance)
      synchronized (StreamsReplicationCommandHandler.class)
      {
        if (null == thisInstance)
        {
          thisInstance = new StreamsReplicationCommandHandler();
        }
      }

    return thisInstance;
  }

  /**
   * public level wrapper over the whole logic
   * 
   * @param compType
   * @param compName
   * @param conn
   * @param reposConn
   * @param targetName
   * @param targetType
   * @return @throws
   *         Exception
   */
  public Vector populateComponentsList(String compType, String compName,
                                       EMConnection conn, EMConnection reposConn,
                                       String targetName, String targetType)
    throws Exception
  {
    Vector replicationCompsVector = new Vector();

    Vector bindParams = new Vector();

    try
    {
      // bindParams is filled in the same order as the ? placeholders in the returned SQL;
      // executeSQL relies on that order.
      String compsListQuery = getComponentsListQuery(compType, compName, bindParams );
           /* Get Components List start */
      ArrayList resList = executeSQL(conn, compsListQuery, bindParams);
      /* Get Components List end */
      replicationCompsVector = createReplicationComponents(resList);
      // Statistics come from the repository connection, while split status is queried on the
      // monitored database connection. Both change the components in place.
      updateComponentStatistics(replicationCompsVector, reposConn,
                                targetName, targetType);
      updateComponentSplitStatus(replicationCompsVector, conn);
    }
    catch (SQLException sqlEx)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception " + sqlEx);
      // Both catch blocks only log at debug level and rethrow the same exception, so callers see
      // the original type.
      throw sqlEx;
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception " + ex);
      throw ex;
    }

    return replicationCompsVector;
  }

  /**
   * 
   * Creates and combines the per-type parts into a single query
   * 
   * @param compType
   * @param compName
   * @param bindParams
   * @return
   * @throws Exception
   */
  protected String getComponentsListQuery(String compType, String compName, 
                                          Vector bindParams)
    throws Exception
  {
    StringBuffer query = new StringBuffer();
    try
    {
      // A null, blank or "%" type means all three kinds. Matching is case-insensitive because of
      // the toLowerCase that follows.
      if ((compType == null) || compType.trim().equals("") || compType.equals("%"))
      {
        compType = "all";
      }
      // A blank name becomes "%", which is later wrapped into "%%%" and matches every name. For
      // example, "CAP" becomes the LIKE pattern "%CAP%".
      if ((compName == null) || compName.trim().equals("") )
      {
        compName = "%";
      }
      compType = compType.toLowerCase();
      // Currently supported our-of-box types
      if (compType.equals("all"))
      {
        // Each part contains exactly one ? placeholder, so three parts need three identical binds,
        // added in the same apply, capture, propagation order.
        query.append(getApplyComponentsQuery());
        query.append(UNION_ALL);
        query.append(getCaptureComponentsQuery());
        query.append(UNION_ALL);
        query.append(getPropagationComponentsQuery());
        bindParams.add("%" + compName + "%");
        bindParams.add("%" + compName + "%");
        bindParams.add("%" + compName + "%");

        // Returns early, so the debug log of the query below is written only for single-type
        // queries.
        return query.toString();
      }
      // Only "capture", "propagation" and "apply" add SQL text here; one name bind is added
      // whichever branch runs.
      if (compType.equals("capture"))
      {
        query.append(getCaptureComponentsQuery());
      }
      else if (compType.equals("propagation"))
      {
        query.append(getPropagationComponentsQuery());
      }
      else if (compType.equals("apply"))
      {
        query.append(getApplyComponentsQuery());
      }
      bindParams.add("%" + compName + "%");

      if (s_log.isDebugEnabled())
        s_log.debug("query1.toString(): " + query.toString());
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in StreamsReplicationCommandHandler:getComponentsListQuery" +
                    ex);
      throw ex;
    }
    return query.toString();
  }

  /**
   * 
   * Gets query for Capture processes
   * 
   * @return
   */
  protected String getCaptureComponentsQuery()
  {
    StringBuffer captureCompsQuery = new StringBuffer();
    captureCompsQuery.append(GET_CAPTURES_11202);
    // Fills in the IN list that GET_CAPTURES_11202 leaves open after "a.purpose in".
    captureCompsQuery.append(getCapturePurposes());
    return captureCompsQuery.toString();
  }

  /**
   * 
   * Gets query for Propagation processes
   * 
   * @return
   */
  protected String getPropagationComponentsQuery()
  {
    StringBuffer propCompsQuery = new StringBuffer();
    propCompsQuery.append(GET_PROPAGATIONS_11202);
    // No suffix is appended, because the propagation query has no purpose filter and no aggregate.
    return propCompsQuery.toString();
  }

  /**
   * 
   * Gets query for Apply processes
   * 
   * @return
   */
  protected String getApplyComponentsQuery()
  {
    StringBuffer applyCompsQuery = new StringBuffer();
    applyCompsQuery.append(GET_APPLYS_11202);
    applyCompsQuery.append(getApplyPurposes());
    // The GROUP BY must come after the WHERE clause, which ends with the purpose list, so these
    // two appends cannot be swapped.
    applyCompsQuery.append(getApplyGroupByClause());
    return applyCompsQuery.toString();
  }

  /**
   * Gets the "GROUP BY" clause of the Apply query
   * 
   * @return
   */
  protected String getApplyGroupByClause()
  {
    // Lists every non-aggregated select column of the apply query; a column added to that SELECT
    // must also be added here.
    return "  group by ap.apply_name, ap.status, appState.state, d.txnCount, e.spillTxnCount, ap.purpose ";
  }

  /**
   * 
   * Get "IN" clause of String for different Apply purposes
   * 
   * 
   * @return
   */
  protected String getApplyPurposes()
  {
    // IN compares exact strings, which is why both 'STREAMS' and 'Streams' are listed.
    return " ('STREAMS', 'Streams', 'XStream Streams', 'AUDIT VAULT', 'CHANGE DATA CAPTURE', 'STREAMS APPLY') ";
  }


  /**
   * 
   * Get "IN" clause of String for different Capture purposes
   * 
   * 
   * @return
   */
  protected String getCapturePurposes()
  {
    return " ('STREAMS', 'Streams', 'XStream Streams', 'AUDIT VAULT', 'CHANGE DATA CAPTURE', 'STREAMS CAPTURE') ";
  }

  /**
   * Runs the query and returns the open statement (index 0) and
   * result set (index 1); the caller closes them.
   */
  protected ArrayList executeSQL(EMConnection emConn, String sql, Vector bindParams)
    throws Exception
 {
    // Binds each value as a string at position i + 1, because JDBC parameters start at 1. If
    // preparing or executing fails, both resources are closed here and the exception is rethrown.
    // On success, closing them is left to createReplicationComponents.
    PreparedStatement pstmt = null;
    ResultSet rSet = null;
    ArrayList resourceList = new ArrayList();

    try
    {
      pstmt = emConn.prepareStatement(sql);
      for (int i = 0; i < bindParams.size(); i++)
      {
        pstmt.setString(i + 1, (String)bindParams.get(i));
      }
      rSet = pstmt.executeQuery();
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in StreamsReplicationCommandHandler:executeSQL" +
                    ex);
      JDBCUtil.close(pstmt, rSet);
      throw ex;
    }
    // Index 0 holds the statement and index 1 the result set; createReplicationComponents reads
    // them back by these positions.
    resourceList.add(0, pstmt);
    resourceList.add(1, rSet);
    return resourceList;   
  }

  /**
   * Make POJO Objects
   * 
   * @param resourceList
   * @return
   * @throws Exception
   */
  protected Vector createReplicationComponents(ArrayList resourceList)
    throws Exception
  {
    Vector replicationCompsVector = new Vector();
    // rowNum counts the rows read. It starts at -1, so the first row read gives 0.
    int rowNum = -1;
    PreparedStatement pstmt = (PreparedStatement)resourceList.get(0);
    ResultSet rSet = (ResultSet)resourceList.get(1);
    
    try
    {
      while (rSet.next())
      {

        rowNum++;
        // Column positions follow the shared SELECT order: 1 name, 2 type, 3 status, 4 state, 5
        // error, 6 active transactions, 7 spilled transactions, 8 purpose.
        String type = rSet.getString(2);
        String purpose = rSet.getString(8);
        ReplicationComponent comp = null;

        // A row whose type or purpose is null or blank, or whose type is not one of the three
        // names, produces no component.
        if ((type != null) && (!type.trim().equalsIgnoreCase("")) &&
            (purpose != null) && (!purpose.trim().equalsIgnoreCase("")))
        {
          if (type.trim().equalsIgnoreCase("capture"))
          {
            comp = new StreamsCaptureComponent();
           
          }
          else if (type.trim().equalsIgnoreCase("propagation"))
          {
            comp = new StreamsPropagationComponent();
           
          }
          else if (type.trim().equalsIgnoreCase("apply"))
          {
            comp = new StreamsApplyComponent();
          }
        }

        if (comp != null)
        {
        	
          comp.setComponentName(rSet.getString(1));
          comp.setComponentType(type);
          comp.setPurpose(purpose);
          comp.setStatus(rSet.getString(3));
          comp.setState(rSet.getString(4));
          String error = rSet.getString(5);
          // For apply rows, column 5 is an error count, so "0" means no errors and no error is
          // set. Capture and propagation rows give message text or null here.
          if(error != null && !error.equals("0") )
          {
        	  comp.setError(error);
          }
          
          comp.setActiveTransactionCount(rSet.getString(6));
          comp.setSpilledTransactionCount(rSet.getString(7));

          replicationCompsVector.add(rowNum, comp);
        }
      }
    }
    catch (Exception ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in StreamsReplicationCommandHandler:createReplicationComponents" +
                    ex);
      throw ex;
    }
    finally
    {
      // Runs on success and on failure, closing the statement and result set that executeSQL left
      // open.
      JDBCUtil.close(pstmt, rSet);
    }
    return replicationCompsVector;
  }
  

    protected void updateComponentStatistics(Vector replicationCompsVector, 
                                           EMConnection reposConn, String targetName, String targetType)
      throws Exception
    {     
      try
      {
          // With an empty vector, the repository is not queried at all.
          if (replicationCompsVector.size() > 0)
          {
              //query repository
              StreamsMetricUtil util = StreamsMetricUtil.getInstance();
              // Asks for the streams_latency_throughput metric of the given target. recalcMetrics
              // returns a table keyed by process name.
              MetricQuery latColl = new MetricQuery(targetType, targetName, "streams_latency_throughput");
              Hashtable metResHash = util.recalcMetrics(reposConn, targetName, targetType, latColl, false);

              //assign values to Objects within the vector
              if(  metResHash != null)
              {
                  for(int i = 0 ; i < replicationCompsVector.size() ; i++)
                  {
                      ReplicationComponent  repComp  = (ReplicationComponent)replicationCompsVector.elementAt(i);
                      String nm = repComp.getComponentName();
                      String typ = repComp.getComponentType();
                      if(nm != null && typ != null )
                      {
                          // The lookup uses only the component name; the type serves only as a
                          // null guard. A component with no entry keeps whatever latency and
                          // throughput it already had.
                          StreamsMetricUtil.LatThrRec rec = (StreamsMetricUtil.LatThrRec)metResHash.get(nm);
                          if(rec != null)
                          {
                              // The values are stored as their Float text form, for example 2.5
                              // becomes "2.5".
                              repComp.setLatency(new Float(rec.latency).toString());
                              repComp.setThroughput(new Float(rec.throughput).toString());
                          }
                      }
                  }
              }
          } 
      }
      catch (Exception ex)
      {
          if (s_log.isDebugEnabled())
              s_log.debug("Exception in StreamsReplicationCommandHandler:updateComponentStatistics" + ex);
          throw ex;
      }
    }
 

 protected void updateComponentSplitStatus(Vector replicationCompsVector, 
   EMConnection conn)
   throws Exception
 {
     OracleCallableStatement stmt = null;
     ResultSet result = null;

     try
     {
         // An empty vector skips all database work, so the finally block only closes null handles.
         if ((replicationCompsVector.size() > 0) )
         {
             for(int i = 0 ; i < replicationCompsVector.size() ; i++)
             {
                 ReplicationComponent  repComp  = (ReplicationComponent)replicationCompsVector.elementAt(i);
                 String nm = repComp.getComponentName();
                 String typ = repComp.getComponentType();
                 if(nm != null && typ != null )
                 {
                     // The split/merge view is queried only when the target database passes the
                     // 11.2.0 version check. Otherwise the component is marked "n/a".
                     if (conn.isVersionEqualOrHigher("11.2.0"))
                     {
                         String splitQry = m_splitStatusSQL;
                         // A new statement is prepared for each component and closed at the end of
                         // the same iteration, so only one is open at a time.
                         stmt =
(oracle.jdbc.OracleCallableStatement)conn.prepareCall(splitQry);
                         stmt.clearParameters();
                         stmt.setString(1,nm);
                         stmt.setString(2,nm);
                         result = stmt.executeQuery();
                         if( result.next())
                         {
                             // The capture name, streams name and update time are read but not
                             // used; only the status in column 4 sets the flag.
                             result.getString(1);
                             result.getString(2);
                             result.getString(3);
                             String status = result.getString(4);
                             // A missing status, or "NOTHING TO SPLIT" in any case, gives "N"; any
                             // other status gives "Y". When no row matches, the split status stays
                             // unset.
                             if(status == null || status.equalsIgnoreCase("NOTHING TO SPLIT"))
                                 repComp.setSplitStatus("N");
                             else
                                 repComp.setSplitStatus("Y");
                         }
                     
                         JDBCUtil.close(stmt, result);
                     }
                     else
                     {
                         repComp.setSplitStatus("n/a");
                     }
                 
                 }
             } 
         }
     }
     catch (Exception ex)
     {
         if (s_log.isDebugEnabled())
             s_log.debug("Exception in StreamsReplicationCommandHandler:updateComponentSplitStatus" + ex);
         throw ex;
     }
     finally 
     {
         // Closes the statement and result set of an iteration that was interrupted by an
         // exception.
         JDBCUtil.close(stmt, result);
     } 
 }

   
}
