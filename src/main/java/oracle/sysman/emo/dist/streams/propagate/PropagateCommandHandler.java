/*
 * Serves propagation detail and statistics pages and the propagation component actions by running
 * SQL and PL/SQL against the monitored database, its database links and the management repository
 * tables. Each populate method picks one of several query shapes by server version, reads columns
 * by position into a details, statistics, schedule or sender and receiver bean, and fills gaps
 * with the localized UNAVAILABLE text or "n/a". Start, stop, drop and the schedule methods wrap
 * DBMS_PROPAGATION_ADM and DBMS_AQADM calls, and dropPropagation reads the status first and may
 * stop the propagation before dropping it. Receiver statistics reuse queue names that the sender
 * method stored on the same bean, so the sender method runs first. The ComponentCommandHandler
 * overrides delegate start, stop, drop and the enabled check by component name; the remaining
 * overrides do nothing or return null.
 */
package oracle.sysman.emo.dist.streams.propagate;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.SQLStatementManager;
import oracle.sysman.emo.dist.streams.StreamsRemoteHelper;

/**
 * Declares no instance fields, so the single instance from getInstance can be shared; the
 * synchronized methods lock on that one object, which serializes their calls across threads.
 */
public class PropagateCommandHandler extends ComponentCommandHandler
{
  /**
   * Every debug call in this class checks isDebugEnabled first, including the error-level call in
   * getReceiverInstanceName, so nothing is logged unless debug is on.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.propagate");
  /**
   * Set on the first getInstance call; the private constructor leaves getInstance as the only way
   * to get an instance from outside the class.
   */
  private static PropagateCommandHandler handler = null;
  
  private PropagateCommandHandler()
  {
    
  }
  /**
   * Lazy singleton with no synchronization; concurrent first calls may create separate instances,
   * none holding state beyond the static logger.
   */
  public static PropagateCommandHandler getInstance()
  {
    if(handler==null)
      handler = new PropagateCommandHandler();
    return handler;
  }
  /**
   * Looks up one propagation by the name already in the bean and overwrites every field, the name
   * included, with the row's values, using the bean's locale for the UNAVAILABLE text. With no
   * matching row every field gets that text; a SQLException is turned into an
   * AdminObjectException.
   */
  public void populatePropagateDetails(EMConnection conn, PropagateDetailsBean bean)
                    throws AdminObjectException
  {
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    // Loaded before the query so the same text serves both the no-row branch and null error
    // fields; a missing bundle or key is not a SQLException and so propagates unchanged.
    ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),bean.getLocale());
    
    String unv = rb.getString("UNAVAILABLE");
    try
    {
      
      // Three query shapes by version. From 10.2.0 STATUS and QUEUE_TO_QUEUE come straight from
      // the view; 10.1.0 derives status from SCHEDULE_DISABLED at column 15; older releases have
      // no negative rule set columns, so status is column 13. The reads below must keep these
      // positions.
      if(conn.isVersionEqualOrHigher("10.2.0"))
      {
        // The (+) markers make the schedule side an outer join, so the propagation row still comes
        // back with null schedule columns when its source queue has no schedule.
        pstmt = 
          conn.prepareStatement(" SELECT PROPAGATION_NAME, SOURCE_QUEUE_NAME, "+
                                "SOURCE_QUEUE_OWNER, DESTINATION_QUEUE_NAME,"+
                                "DESTINATION_QUEUE_OWNER, DESTINATION_DBLINK, "+
                                "RULE_SET_NAME, RULE_SET_OWNER,START_DATE,"+
                                "LAST_ERROR_DATE, LAST_ERROR_MSG, FAILURES, "+
                                " NEGATIVE_RULE_SET_NAME,NEGATIVE_RULE_SET_OWNER,STATUS,QUEUE_TO_QUEUE "+
                                "FROM DBA_PROPAGATION,DBA_QUEUE_SCHEDULES "+
                                "WHERE QNAME(+)=SOURCE_QUEUE_NAME "+
                                "AND SCHEMA(+)=SOURCE_QUEUE_OWNER "+
                                "AND PROPAGATION_NAME =?");
      }
      else if(conn.isVersionEqualOrHigher("10.1.0"))
      {
        // Adds a destination match so that, when several propagations share one source queue, each
        // joins only to the schedule whose destination contains its own db link.
        pstmt =  
          conn.prepareStatement(" SELECT PROPAGATION_NAME, SOURCE_QUEUE_NAME, "+
                                "SOURCE_QUEUE_OWNER, DESTINATION_QUEUE_NAME,"+
                                "DESTINATION_QUEUE_OWNER, DESTINATION_DBLINK, "+
                                "RULE_SET_NAME, RULE_SET_OWNER,START_DATE,"+
                                "LAST_ERROR_DATE, LAST_ERROR_MSG, FAILURES, "+
                                " NEGATIVE_RULE_SET_NAME,NEGATIVE_RULE_SET_OWNER "+
                                ",DECODE(SCHEDULE_DISABLED,'Y', 'DISABLED',"+
                                "'N', 'ENABLED') "+
                                "FROM DBA_PROPAGATION,DBA_QUEUE_SCHEDULES "+
                                "WHERE QNAME(+)=SOURCE_QUEUE_NAME "+
                                "AND SCHEMA(+)=SOURCE_QUEUE_OWNER "+
                                "AND DESTINATION(+) LIKE '%'||DESTINATION_DBLINK||'%' "+
                                "AND PROPAGATION_NAME =?");
      }
      else
      {
        // A plain inner join: a propagation without a matching schedule returns no row and so
        // falls into the branch that fills every field with UNAVAILABLE.
        pstmt =
          conn.prepareStatement(" SELECT PROPAGATION_NAME, SOURCE_QUEUE_NAME, "+
                                "SOURCE_QUEUE_OWNER, DESTINATION_QUEUE_NAME,"+
                                "DESTINATION_QUEUE_OWNER, DESTINATION_DBLINK, "+
                                "RULE_SET_NAME, RULE_SET_OWNER, START_DATE,"+
                                "LAST_ERROR_DATE, LAST_ERROR_MSG, FAILURES, "+
                                " DECODE(SCHEDULE_DISABLED,'Y', 'DISABLED',"+
                                "'N', 'ENABLED') STATUS "+
                                " FROM DBA_PROPAGATION,DBA_QUEUE_SCHEDULES "+
                                "WHERE QNAME=SOURCE_QUEUE_NAME "+
                                "AND SOURCE_QUEUE_OWNER=SCHEMA "+
                                "AND DESTINATION LIKE '%'||DESTINATION_DBLINK||'%' "+
                                "AND PROPAGATION_NAME =?");
      }
      // Matched with =, so the bean name must equal the stored propagation name exactly.
      pstmt.setString(1,bean.getName());
      rset = pstmt.executeQuery();
      // Only the first row is read; if the join produces several, the rest are ignored.
      if(rset.next())
      {
        String name = rset.getString(1);
        bean.setName(name);
        String srcQ = rset.getString(2);
        bean.setSrcQueue(srcQ);
        bean.setSrcQueueSchema(rset.getString(3));
        bean.setDestQueue(rset.getString(4));
        bean.setDestQueueSchema(rset.getString(5));
        bean.setDBLink(rset.getString(6));
        // Missing rule set names and owners become the literal "n/a", not the localized
        // UNAVAILABLE text used for other missing fields.
        String posSet = rset.getString(7);
        if(posSet==null)
        {
          posSet = "n/a";
          bean.setPositiveRuleSet(posSet);
        }
        else
          bean.setPositiveRuleSet(posSet);
        
        String posSetOwner = rset.getString(8);
        if(posSetOwner==null)
        {
          posSetOwner = "n/a";
          bean.setPositiveRuleSetOwner(posSetOwner);
        }
        else
          bean.setPositiveRuleSetOwner(posSetOwner);
        
        bean.setStartDate(rset.getString(9));
        // Both are read as plain strings, so a date from the view shows in the driver's text form,
        // unlike the locale-formatted date that getErrorDetails returns.
        String errDate = rset.getString(10);
        String errorMsg = rset.getString(11);
        // FAILURES is copied as is; a null here stays null rather than being replaced.
        bean.setNumberOfErrors(rset.getString(12));
        // Only when the view has neither an error date nor a message does the schedule table get
        // asked; a hit then forces the error count to "1" no matter what FAILURES said.
        if(((errorMsg == null) || (errorMsg.trim().equals("")))&&
           ((errDate == null) || (errDate.trim().equals(""))))
        {
          //get the error from queue Schedule table
          Vector errorDetails = getErrorDetails(conn,bean.getName(),bean.getLocale());
          if(errorDetails != null && errorDetails.size() > 0)
          {
            // getErrorDetails returns date and message pairs in sequence, so elements 0 and 1 are
            // the first pair; later pairs are ignored.
            errDate = (String)errorDetails.elementAt(0);
            errorMsg = (String) errorDetails.elementAt(1);
            //lastErrorDetails available so err =1
            bean.setNumberOfErrors("1");
          }
        }
        // Only null becomes UNAVAILABLE; a blank string from the view, or a fallback that found
        // nothing, is handled as follows: blank stays blank, and null after an empty fallback
        // becomes UNAVAILABLE.
        if(errDate == null)
          bean.setLastErrorTime(unv);
        else
          bean.setLastErrorTime(errDate);
        if(errorMsg == null)
          bean.setLastErrorMsg(unv);
        else
          bean.setLastErrorMsg(errorMsg);
        // Column reads must mirror the query chosen at the top: 13 to 16 for newer releases, only
        // 13 for older ones.
        if(conn.isVersionEqualOrHigher("10.1.0"))
        {
          // Negative rule sets exist only from 10.1.0, so these reads sit inside the same version
          // test used to pick the query.
          String negSet = rset.getString(13);
          if(negSet==null)
          {
            negSet = "n/a";
            bean.setNegativeRuleSet(negSet);
          }
          else
            bean.setNegativeRuleSet(negSet);
          String negSetOwner = rset.getString(14);
          if(negSetOwner == null)
          {
            negSetOwner = "n/a";
            bean.setNegativeRuleSetOwner(negSetOwner);
          }
          else
            bean.setNegativeRuleSetOwner(negSetOwner);
          // On 10.1 this is the DECODE result, so no schedule, or a flag other than Y or N, gives
          // a null status.
          bean.setStatus(rset.getString(15));
          if(conn.isVersionEqualOrHigher("10.2.0"))
          {
            // Only the 10.2 query has a sixteenth column; on 10.1 the bean's Q2q value is left as
            // it was.
            bean.setQ2q(rset.getString(16));
          }
        }
        else
        {
          bean.setStatus(rset.getString(13));
        }
      }
      else
      {
        //populate unavailable.
        bean.setName(unv);
        // Every field of the no-row branch receives the same localized text, including the name
        // the lookup used.
        bean.setSrcQueue(unv);
        bean.setSrcQueueSchema(unv);
        bean.setDestQueue(unv);
        bean.setDestQueueSchema(unv);
        bean.setDBLink(unv);
        bean.setPositiveRuleSet(unv);
        bean.setPositiveRuleSetOwner(unv);
        bean.setStartDate(unv);
        bean.setLastErrorTime(unv);
        bean.setLastErrorMsg(unv);
        bean.setNumberOfErrors(unv);
        bean.setNegativeRuleSet(unv);
        bean.setNegativeRuleSetOwner(unv);
        bean.setStatus(unv);
        bean.setQ2q(unv);
      }
      // Closed and nulled here so the finally block skips them; on an exception the finally block
      // closes whatever is still open.
      rset.close();
      rset = null;
      pstmt.close();
      pstmt = null;
      
    }
    catch(SQLException ex)
    {
      // Only the message text is carried over; the SQL state and vendor error code of the original
      // exception are not passed on.
      throw new AdminObjectException(ex.getMessage());
    }
    finally
    {
      // Close failures are swallowed so they cannot replace a result already set on the bean or
      // the exception already thrown.
      try
      {
        if(rset != null)
          rset.close();
        if(pstmt != null)
          pstmt.close();
      }
      catch(SQLException e)
      {  
      }
    }
  }
  /**
   * Fills run-time schedule statistics for the propagation's source queue. A qType of "buffered"
   * selects buffered-queue figures, any other non-null value persistent-queue figures, and null on
   * 10.1 and later a join of both. Every 10.1+ query returns twenty columns in one fixed order so
   * a single reader handles all three; the older query returns seventeen.
   */
  public void populatePropagateStats(EMConnection conn, PropagateStatsBean bean,
                                     String qType,String targetName,String targetType,
                                     Hashtable htInst)
                  throws AdminObjectException
  {
    //variables for setting query data
    String schema = null;
    String qname = null;
    String qid = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      //if queue type is given
      if((qType!=null)&&(conn.isVersionEqualOrHigher("10.1.0")))
      {
        // The outer test already requires 10.1.0, so the choice rests on qType alone: exactly
        // "buffered", case-sensitive, selects this branch and any other value the persistent one.
        if(qType.equals("buffered")&&
           conn.isVersionEqualOrHigher("10.1.0"))
        {
          // Columns 19 and 20 are the literal 'n/a' here so the row keeps the twenty-column layout
          // the reader below expects; the instance comes from gv$buffered_queues.inst_id.
          pstmt = 
         conn.prepareStatement(" select schema, qname, total_number, "+
                               "total_bytes, total_time, "+
                               "max_number, max_bytes, round(avg_number),"+
                               "round(avg_size), round(avg_time), "+
                               "failures, cast(last_error_date as TIMESTAMP), "+
                               "cast(start_date as TIMESTAMP), process_name,"+
                               " session_id, instance_name, num_msgs, spill_msgs "+
                               ",'n/a','n/a' from dba_queue_schedules s, "+
                               "gv$buffered_queues b,gv$instance i where "+
                               "s.schema=(select source_queue_owner from "+
                               "dba_propagation where propagation_name = ?) "+
                               "and s.qname=(select source_queue_name from "+
                               "dba_propagation where propagation_name= ?) "+
                               "and message_delivery_mode='BUFFERED' "+
                               "and s.qname = b.QUEUE_NAME and "+
                               "s.SCHEMA = b.QUEUE_SCHEMA and b.inst_id = i.inst_id");
        }
        else
        {
          //fetch enqueue wait time
          pstmt = 
          conn.prepareStatement(" select schema, qname, total_number, "+
                                "total_bytes, total_time, "+
                                "max_number, max_bytes, round(avg_number),"+
                                "round(avg_size), round(avg_time), "+
                                "failures, cast(last_error_date as TIMESTAMP),"+
                                "cast(start_date as TIMESTAMP), "+
                                "process_name, session_id,"+
                                " instance_name, 'n/a', "+
                                "'n/a' ,total_wait, average_wait from "+
                                "dba_queue_schedules s, dba_queues q, gv$aq g,"+
                                "gv$instance i where "+
                                "s.schema=(select source_queue_owner from "+
                                "dba_propagation where propagation_name = ?) "+
                                "and s.qname=(select source_queue_name from "+
                                "dba_propagation where propagation_name= ?) "+
                                "and message_delivery_mode='PERSISTENT' "+
                                "and s.qname = q.NAME and s.SCHEMA = q.OWNER"+
                                " and q.QID = g.QID  and s.instance = i.inst_id");
          
        }
      }
      else if(conn.isVersionEqualOrHigher("10.1.0"))
      {
        //means queue type is both
        
        pstmt = 
        conn.prepareStatement(" select schema, qname, total_number, "+
                              "total_bytes, total_time, "+
                              "max_number, max_bytes, round(avg_number),round(avg_size), round(avg_time), "+
                              "failures, cast(last_error_date as TIMESTAMP),cast(start_date as TIMESTAMP), "+
                              "process_name, session_id, instance_name, num_msgs, spill_msgs ,total_wait, average_wait "+
                              "from dba_queue_schedules s, dba_queues q, gv$aq g, gv$buffered_queues b, gv$instance i "+
                              "where s.schema=(select source_queue_owner from dba_propagation where propagation_name = ?) "+
                              "and s.qname=(select source_queue_name from dba_propagation where propagation_name= ?) "+
                              "and s.qname = q.NAME and s.SCHEMA = q.OWNER and s.qname = b.QUEUE_NAME and "+
                              "s.schema = b.QUEUE_SCHEMA and q.QID = g.QID and b.inst_id = i.inst_id");
      }
      else
      {
        // Pre-10.1 returns 17 columns with no instance, message or spill columns; wait times
        // therefore sit at 16 and 17.
        pstmt = 
        conn.prepareStatement(" select schema, qname, total_number, "+
                              "total_bytes, total_time, max_number,"+
                              "max_bytes, round(avg_number),round(avg_size),"+
                              " round(avg_time), failures, cast(last_error_date as timestamp), "+
                              "cast(start_date as timestamp), "+
                              "process_name, session_id,"+
                              " total_wait, average_wait"+
                              " from dba_queue_schedules s, dba_queues q, gv$aq g where s.schema=(select source_queue_owner"+
                              " from dba_propagation where propagation_name = ?) and s.qname=(select source_queue_name from "+
                              "dba_propagation where propagation_name= ?)  and s.qname = q.name and s.schema = q.owner "+
                              "and q.qid = g.qid ");
      }
      // The same name fills both placeholders, one per subquery; each subquery must yield at most
      // one row, otherwise the database raises an error that surfaces as AdminObjectException.
      pstmt.setString(1,bean.getName());
      pstmt.setString(2,bean.getName());
      rset = pstmt.executeQuery();
      // Only the first row is read, so on a cluster with several instance rows the one shown
      // depends on row order.
      if(rset.next())
      {
        schema = rset.getString(1);
        qname = rset.getString(2);
        bean.setMessagesPropagated(rset.getString(3));
        bean.setBytesPropagated(rset.getString(4));
        bean.setTotalPropagationTime(rset.getString(5));
        bean.setMaxMesg(rset.getString(6));
        bean.setMaxBytes(rset.getString(7));
        bean.setAvgMesg(rset.getString(8));
        bean.setAvgBytes(rset.getString(9));
        bean.setAvgPropagationTime(rset.getString(10));
        bean.setNumOfFailures(rset.getString(11));
        Timestamp lastError = rset.getTimestamp(12);
        // A schedule that never failed has a null last error date, shown as "n/a" instead of being
        // formatted.
        if(lastError==null)
          bean.setLastErrorDate("n/a");
        else
          bean.setLastErrorDate(NLSUtil.getFormattedDate(bean.getLocale(),lastError,
                                                         1));
        // Unlike the error date, the start timestamp goes to the formatter without a null check.
        bean.setStartTime(NLSUtil.getFormattedDate(bean.getLocale(),rset.getTimestamp(13),
                                                   1));
        bean.setProcessName(rset.getString(14));
        // Kept in a local because the session link below is built from the same value.
        String sessionid = rset.getString(15);
        bean.setSessionID(sessionid);
        // Must match the version test used to pick the query, since the 10.1+ forms put instance
        // name at 16 and the older one puts total wait there.
        if(conn.isVersionEqualOrHigher("10.1.0"))
        {
          bean.setClusterDBInstance(rset.getString(16));
          // Serial number is passed as null, so the link carries only the SID; on a cluster the
          // instance name just read selects the instance target from htInst.
          bean.setSessionIDUrl(getSessionIDURL(targetName,targetType,sessionid,htInst,
                                               bean.getClusterDBInstance(), null));
          bean.setMesgCount(rset.getString(17));
          bean.setSpilledMsg(rset.getString(18));
          bean.setTotalWaitTime(rset.getString(19));
          bean.setAvgWaitTime(rset.getString(20));
        }
        else
        {
          //set total and avg enqueue wait times
          bean.setTotalWaitTime(rset.getString(16));
          bean.setAvgWaitTime(rset.getString(17));
        
        }
      }
      else
      {
        // The bundle is loaded only on this no-row path, since a found row needs no UNAVAILABLE
        // text.
        ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),bean.getLocale());
    
        String unv = rb.getString("UNAVAILABLE");
        bean.setMessagesPropagated(unv);
        bean.setBytesPropagated(unv);
        bean.setTotalPropagationTime(unv);
        bean.setMaxMesg(unv);
        bean.setMaxBytes(unv);
        bean.setAvgMesg(unv);
        bean.setAvgBytes(unv);
        bean.setAvgPropagationTime(unv);
        bean.setNumOfFailures(unv);
        bean.setLastErrorDate(unv);
        bean.setStartTime(unv);
        bean.setProcessName(unv);
        bean.setSessionID(unv);
        bean.setClusterDBInstance(unv);
        // Both branches blank the wait times; only the 10.1 branch also blanks message and spill
        // counts, matching what the found-row path fills.
        if(conn.isVersionEqualOrHigher("10.1.0"))
        {
          bean.setMesgCount(unv);
          bean.setSpilledMsg(unv);
          bean.setTotalWaitTime(unv);
          bean.setAvgWaitTime(unv);
        }
        else
        {
        //set total and avg enqueue wait times
          bean.setTotalWaitTime(unv);
          bean.setAvgWaitTime(unv);
        
        }
      }
      
    }
    catch( SQLException ex)
    {
      throw new AdminObjectException(ex.getMessage());
    }
    finally
    {
     // The try body never closes the cursor here, so this block is the only place the result set
     // and statement are released.
     try
      {
        if(rset != null)
          rset.close();
        if(pstmt != null)
          pstmt.close();
      }
     catch(SQLException e)
      {  
      }
    }
    
  }
  /**
  *Returns the session Id url
  *@return session ID url
  */
  public String getSessionIDURL(String targetName,String targetType,
                                String sessionID,Hashtable htInst,
                                String clusterDBInstance,String serialNo)
  {
    String url = null;
    Hashtable params = new Hashtable();
    // Returns null when target, type or session is missing, so callers must cope with no link.
    if((targetName==null)||(targetType==null)||(sessionID==null))
      return url;
    // Fixed console path; it is handed with the params built below to URLUtil.getURL to form the
    // returned link.
    url = "/em/console/database/instance/sessionDetails";
    
    params.put("event","doLoad");
    //sessionId can be passed as sid1,sid2...need to pass to emsession page as sid1
    StringTokenizer st = new StringTokenizer(sessionID,",");
    String sessid = sessionID;
    // "123,456" gives SID "123"; a string of only commas, such as ",,", yields no token, so the
    // whole original string is sent.
    if(st.hasMoreTokens())
    {
      sessid = st.nextToken();
    }
    params.put("SID",sessid);
    params.put("viewBy","userLocks");
    params.put("source","locks");
    // Optional: populatePropagateStats passes null, while the sender and receiver methods pass the
    // serial they read.
    if(serialNo!=null)
      params.put("serialNum",serialNo);
    // With no instance map the database target itself is linked; with a map the instance target is
    // looked up by instance name, and if none is found the URL is built without a target
    // parameter.
    if (htInst==null)
    {
      // Without an instance map the given database target is linked directly.
      params.put("target",targetName);
    }
    else
    {
      String instName = clusterDBInstance;
      String instTarget = (String)htInst.get(instName);
      // An instance name missing from the map, null included, leaves out the target parameter
      // rather than falling back to targetName.
      if(instTarget!=null)
        params.put("target",instTarget);
    }
    // The type is set to oracle_database in every case, even when the target chosen is a cluster
    // instance.
    params.put("type","oracle_database");
    //COnsole URL
    String tgt = (String)params.get("target");
    url = URLUtil.getURL(url,params);

    return url;
  }
  /**
  *converts the resultset to vector
  *@param rset
  *@return data Vector
  */
  public Vector toVector(ResultSet rset)
                 throws SQLException
  {
    // Column count is read once from the metadata, so every inner Vector holds that many strings.
    int noCol = rset.getMetaData().getColumnCount();
    Vector vResult = new Vector();
    while (rset.next())
    {
      Vector vRow = new Vector();
      for (int i=1; i<=noCol; i++)
      {
        String value = rset.getString(i);
        // Null and empty values both become "n/a", so callers cannot tell them apart; an empty
        // result set gives an empty outer Vector.
        if(value==null || value.equals(""))
        {
          value="n/a";
        }
        vRow.addElement(value);
      }
      vResult.addElement(vRow);
    }
    return vResult;
  }
  /**
  *Returns the error details from queue schedule table
  */
  public synchronized Vector getErrorDetails(EMConnection conn,
                                             String propagateName,
                                             Locale locale)
                 throws SQLException
  {
    // The lock from synchronized covers only this handler object; all working state is local to
    // the call.
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    // Returned as is when nothing matches, so a successful call gives an empty Vector rather than
    // null.
    Vector data = new Vector();
    try
    {
      // From 10.2.0 error details are read from DBA_PROPAGATION, DISTINCT to collapse repeats
      // across joined schedule rows; older releases read the schedule's last error. Results go in
      // as flat date, message pairs.
      if(conn.isVersionEqualOrHigher("10.2.0"))
      {
        pstmt = conn.prepareStatement(" SELECT DISTINCT CAST(ERROR_DATE AS TIMESTAMP), ERROR_MESSAGE"+
                                      " FROM DBA_QUEUE_SCHEDULES,"+
                                      "DBA_PROPAGATION WHERE "+
                                      "DBA_QUEUE_SCHEDULES.SCHEMA = DBA_PROPAGATION.SOURCE_QUEUE_OWNER "+
                                      "AND DBA_QUEUE_SCHEDULES.QNAME = "+
                                      "DBA_PROPAGATION.SOURCE_QUEUE_NAME"+
                                      " AND DBA_PROPAGATION.PROPAGATION_NAME = ? "+
                                      "AND DBA_PROPAGATION.ERROR_MESSAGE IS NOT NULL");
      }      
      else
      {
         pstmt = conn.prepareStatement(" SELECT CAST(LAST_ERROR_DATE AS TIMESTAMP), "+
                                      "LAST_ERROR_MSG FROM DBA_QUEUE_SCHEDULES,"+
                                      "DBA_PROPAGATION WHERE "+
                                      "DBA_QUEUE_SCHEDULES.SCHEMA = DBA_PROPAGATION.SOURCE_QUEUE_OWNER "+
                                      "AND DBA_QUEUE_SCHEDULES.QNAME = "+
                                      "DBA_PROPAGATION.SOURCE_QUEUE_NAME"+
                                      " AND DBA_QUEUE_SCHEDULES.DESTINATION LIKE '%'||DBA_PROPAGATION.DESTINATION_DBLINK||'%'"+
                                      " AND DBA_PROPAGATION.PROPAGATION_NAME = "+
                                      "?");
      }  
      pstmt.setString(1,propagateName);
      rset = pstmt.executeQuery();
      while(rset.next())
      {
        // Each row adds two elements, formatted date then message, so element 2k is a date and
        // 2k+1 its message; two rows give a Vector of size four.
        data.addElement(NLSUtil.getFormattedDate(locale,rset.getTimestamp(1),
                                                 1));
        data.addElement(rset.getString(2));
      }
      
    }
    catch(SQLException ex)
    {
     // Logged and rethrown unchanged; populatePropagateDetails, the caller here, turns it into an
     // AdminObjectException.
     if(s_log.isDebugEnabled())
       s_log.debug("Exception gettting streams propagation errors");
      throw ex;
    }
    finally
    {
     try
     {
       if(rset != null)
         rset.close();
       if(pstmt != null)
         pstmt.close();
     }
     catch(SQLException e)
     {  
     }
    }
    return data;
  }
  
  /**
   * Reads the queue schedule behind the propagation named in the bean and copies its flag, timing,
   * window, latency, queue and destination into the bean. The enable, disable and update methods
   * then act on these values, so this must run first on the same bean. SQLExceptions are logged
   * and rethrown.
   */
  public void populateScheduleBean(EMConnection conn,
                                   PropagateScheduleBean scheduleBean)
         throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      // The schedule is matched by source queue and by its destination containing the
      // propagation's db link; with several matches only the first row is used, and with none the
      // bean is left unchanged.
      pstmt = conn.prepareStatement(" SELECT DISTINCT SCHEDULE_DISABLED, START_DATE, START_TIME, NEXT_TIME,"+
                                    " PROPAGATION_WINDOW, LATENCY, SCHEMA, QNAME, DESTINATION FROM DBA_QUEUE_SCHEDULES ,"+
                                    "DBA_PROPAGATION WHERE DBA_QUEUE_SCHEDULES.SCHEMA = DBA_PROPAGATION.SOURCE_QUEUE_OWNER AND "+
                                    "DBA_QUEUE_SCHEDULES.QNAME ="+
                                    " DBA_PROPAGATION.SOURCE_QUEUE_NAME AND DBA_QUEUE_SCHEDULES.DESTINATION "+
                                    "LIKE '%'||DBA_PROPAGATION.DESTINATION_DBLINK||'%'   AND DBA_PROPAGATION.PROPAGATION_NAME = ?");
      pstmt.setString(1,scheduleBean.getPropagationName());
      rset = pstmt.executeQuery();
      if(rset.next())
      {
        String currentStatus =rset.getString(1);
        // START_DATE is read as a java.sql.Date, while START_TIME comes separately as text.
        Date startDate = rset.getDate(2);
        String startTime = rset.getString(3);
        String nextTime = rset.getString(4);
        String duration = rset.getString(5);
        String latency = rset.getString(6);
        String schema = rset.getString(7);
        String qName = rset.getString(8);
        String destinationDb = rset.getString(9);
        //validate values
        if(currentStatus==null)
          currentStatus ="";
        // Start date stays null when absent; the other fields become empty strings so setters
        // never receive null.
        if(startDate==null)
          startDate =null;
        if(startTime==null)
          startTime ="";
        if(nextTime==null)
          nextTime ="";
        if(duration==null)
          duration ="";
        if(latency==null)
          latency ="";
        if(schema==null)
          schema ="";
        if(qName==null)
          qName ="";
        if(destinationDb==null)
          destinationDb ="";
        // Holds the raw SCHEDULE_DISABLED flag, "Y" or "N", which the enable and disable methods
        // test; an empty value makes both of them do nothing.
        scheduleBean.setCurrentStatus(currentStatus);
        scheduleBean.setStartDate(startDate);
        scheduleBean.setStartTime(startTime);
        scheduleBean.setNextTime(nextTime);
        scheduleBean.setDuration(duration);
        scheduleBean.setLatency(latency);
        scheduleBean.setSchema(schema);
        scheduleBean.setQName(qName);
        scheduleBean.setDestinationDb(destinationDb);
      }
      rset.close();
      
      pstmt.close();
      
    }
    catch(SQLException ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception gettting streams propagation errors");
      throw ex;
    }
    finally
    {
      // These closes have no catch, so a close failure here propagates to the caller, unlike the
      // other methods of this class.
      if(rset != null)
        rset.close();
      if(pstmt != null)
        pstmt.close();
    }
    
  }
  
  /**
   * Forwards the bean's queue, schema and lowercased destination to alterPropagateSchedule; the
   * bean must be filled first, since a null destination makes toLowerCase throw.
   */
  public void updatePropagateSchedule(EMConnection conn,
                                      PropagateScheduleBean scheduleBean,
                                      String duration,String nextTime,
                                      String latency) throws SQLException
  {
    //all this parameters can be null
    alterPropagateSchedule(conn,scheduleBean.getQName(),scheduleBean.getSchema(),
                           scheduleBean.getDestinationDb().toLowerCase(),duration,nextTime,
                           latency);
  }
  /**
   * Disables the schedule described by a bean filled by populateScheduleBean; the bean's current
   * status must be non-null, or the equals test below throws NullPointerException.
   */
  public void disablePropagateSchedule(EMConnection conn,
                                       PropagateScheduleBean scheduleBean)
              throws SQLException
  {
    
    // Disabling is attempted only when SCHEDULE_DISABLED was "N", meaning currently enabled; any
    // other value, including empty, makes this a no-op.
    if(scheduleBean.getCurrentStatus().equals("N"))
    {
      PreparedStatement pstmt = null;
      try
      {
        pstmt = conn.prepareStatement(" BEGIN\n  DBMS_AQADM.DISABLE_PROPAGATION_SCHEDULE( " +
                                      " queue_name  => ?,  destination => ? );\n END;\n");
        // The queue is passed as schema.queue, as DBMS_AQADM expects.
        pstmt.setString(1,scheduleBean.getSchema()+"."+scheduleBean.getQName());
        // The destination goes in as read from the view, not lowercased as updatePropagateSchedule
        // does.
        pstmt.setString(2,scheduleBean.getDestinationDb());
        pstmt.executeUpdate();
        // Closed here and again in finally; under JDBC, closing an already closed statement has no
        // effect.
        pstmt.close();
      }
      catch(SQLException ex)
      {
        if(s_log.isDebugEnabled())
          s_log.debug("Exception disabling propagation Schedule");
        throw ex;
      }
      finally
      {
         try
         {
          if(pstmt != null)
            pstmt.close();
         }
         catch(SQLException e)
         {
         }
      }
    }
  }
  /**
   * Mirrors disablePropagateSchedule with the opposite flag; a bean status of "N", empty, or
   * anything else leaves the schedule untouched, and a null status throws.
   */
  public void enablePropagateSchedule(EMConnection conn,
                                      PropagateScheduleBean scheduleBean)
              throws SQLException
  {
    // Enabling is attempted only when the schedule is currently disabled ("Y").
    if(scheduleBean.getCurrentStatus().equals("Y"))
    {
      PreparedStatement pstmt = null;
      try
      {
        pstmt = conn.prepareStatement(" BEGIN\n  DBMS_AQADM.ENABLE_PROPAGATION_SCHEDULE( " +
                                      " queue_name  => ?,  destination => ? );\n END;\n");
        pstmt.setString(1,scheduleBean.getSchema()+"."+scheduleBean.getQName());
        // As with disabling, the destination is passed exactly as populateScheduleBean read it.
        pstmt.setString(2,scheduleBean.getDestinationDb());
        pstmt.executeUpdate();
        pstmt.close();
      }
      catch(SQLException ex)
      {
        if(s_log.isDebugEnabled())
          s_log.debug("Exception disabling propagation Schedule");
        throw ex;
      }
      finally
      {
         try
         {
          if(pstmt != null)
            pstmt.close();
         }
         catch(SQLException e)
         {
         }
      }
    }
  }
  /**
   * Calls DBMS_AQADM.ALTER_PROPAGATION_SCHEDULE for schema.qname and destDB, binding the three
   * optional settings by position into named parameters. Duration and latency are bound as text
   * against numeric parameters, so the database converts them and non-numeric text makes the call
   * fail with a SQLException.
   */
  public void alterPropagateSchedule(EMConnection conn,String qname,
                                     String schema, String destDB,

                     String duration, String nextTime,String latency)
                     throws SQLException
  {
    PreparedStatement pstmt = null;
    try
    {
      pstmt =  conn.prepareStatement(" BEGIN\n  DBMS_AQADM.ALTER_PROPAGATION_SCHEDULE( " +
                                     " queue_name  => ? ,  destination => ? , "+
                                     " duration    => ? ,  next_time   => ? ,"+
                                     "  latency     => ?);\n END;\n");
      // Schema ADMIN and qname Q1 give "ADMIN.Q1"; no quoting is added to either part.
      pstmt.setString(1,schema+"."+qname);
      pstmt.setString(2,destDB);
      // Null or empty arguments are bound as SQL NULL, which leaves that schedule attribute
      // unchanged in the ALTER call.
      if((duration!=null)&&(!duration.equals("")))
        pstmt.setString(3,duration);
      else
        pstmt.setNull(3,Types.NUMERIC);
      if((nextTime!=null)&&(!nextTime.equals("")))
        pstmt.setString(4,nextTime);
      else
        pstmt.setNull(4,Types.VARCHAR);
      if((latency!=null)&&(!latency.equals("")))
        pstmt.setString(5,latency);
      else
        pstmt.setNull(5,Types.NUMERIC);
      pstmt.executeUpdate();
      // Nulled after closing so the finally block does not close it a second time.
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception disabling propagation Schedule");
      throw ex;
    }
    finally
    {
      try
      {
        if(pstmt != null)
          pstmt.close();
      }
      catch(SQLException e)
      {  
      }
    }
  }
  /**
   * Drops the named propagation. The status check and optional forced stop run before the name and
   * connection are tested, so a blank name still reaches checkPropagateStatus. SQLExceptions are
   * logged and rethrown.
   */
  public void dropPropagation(EMConnection conn,
                              String propagationName,
                              boolean force)
              throws SQLException
  {
    PreparedStatement pstmt = null;
    try
    {
      //a forced drop stops an enabled propagation first
      String status = checkPropagateStatus(conn, propagationName);
      // Status must read exactly "ENABLED" with force set; a "N/A" or null status skips the stop
      // and goes straight to the drop.
      if( (status != null) && (status.equals("ENABLED")) && (force) )
      {
        //need to stop it
        stopPropagation(conn, propagationName,true);
      }
      
      if( (propagationName == null) || (propagationName.trim().equals("")) || (conn == null) )
        return;
      // Statements are prepared and executed through this manager rather than the raw connection;
      // its executeUpdate is called after the binding below.
      SQLStatementManager mgr = new SQLStatementManager(conn);
      
      if(conn.isVersionEqualOrHigher("10.1.0"))
      {
        // On 10.1+ force also drops the now-unused rule sets; older releases accept only the name.
        if (force)
        {
          pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_PROPAGATION_ADM.DROP_PROPAGATION( " +
                                       "  propagation_name      => ? , "+
                                       "  drop_unused_rule_sets => true);\n END;\n");
        }
        else
        {
          pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_PROPAGATION_ADM.DROP_PROPAGATION( " +
                                       "  propagation_name      => ? , "+
                                       "  drop_unused_rule_sets => false);\n END;\n");
        }
      }
      else
      {
        pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_PROPAGATION_ADM.DROP_PROPAGATION( " +
                                     "  propagation_name      => ?);\n END;\n");
        
      }
      // The name goes through prepForSQL before binding, so the bound value matches the stored
      // form.
      String dispPropgName=StreamsRemoteHelper.prepForSQL(propagationName,false);
      pstmt.setString(1,dispPropgName);
      mgr.executeUpdate();
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception dropping propagation ");
      throw ex;
    }
    finally
    {
      try
      {
        if(pstmt != null)
          pstmt.close();
      }
      catch(SQLException e)
      {  
      }
    }
  }
  
  /**
   * Starts a propagation by name; a null connection or a null or blank name returns without doing
   * anything. SQLExceptions are logged and rethrown.
   */
  public void startPropagation(EMConnection conn, String propagationName)
   throws SQLException
  {
    PreparedStatement pstmt = null;
    try
    {
      if( (propagationName == null) || (propagationName.trim().equals("")) || (conn == null) )
        return;
      SQLStatementManager mgr = new SQLStatementManager(conn);
      // From 10.2.0 the propagation package starts it directly; older releases look up the queue
      // and db link and enable the AQ schedule, binding the raw name.
      if(conn.isVersionEqualOrHigher("10.2.0"))
      {
        pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_PROPAGATION_ADM.START_PROPAGATION( " +
                                     "  propagation_name      => ?);\n END;\n");
        pstmt.setString(1, StreamsRemoteHelper.prepForSQL(propagationName, false));
      }
      else
      {
        // The block reads owner.queue and db link into locals, then enables that schedule; with no
        // matching propagation, SELECT INTO raises NO_DATA_FOUND, which surfaces as a
        // SQLException.
        pstmt = mgr.prepareStatement(" DECLARE\n   QNAME VARCHAR2(61);\n   DESTINATION VARCHAR2(128);\n"+
                                     " BEGIN\n   SELECT SOURCE_QUEUE_OWNER||'.'||SOURCE_QUEUE_NAME"+
                                     ",DESTINATION_DBLINK INTO QNAME,DESTINATION FROM DBA_PROPAGATION "+
                                     "WHERE PROPAGATION_NAME = ?;\n   DBMS_AQADM.ENABLE_PROPAGATION_SCHEDULE(\n"+
                                     "   QUEUE_NAME  => QNAME,\n   DESTINATION => DESTINATION );\n END;\n");
        pstmt.setString(1, propagationName);
      }
      mgr.executeUpdate();
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception starting propagation ");
      throw ex;
    }    
    finally
    {
      try
      {
        if(pstmt != null)
          pstmt.close();
      }
      catch(SQLException e)
      {  
      }
    }
  }
  
  /**
   * Returns the status of the propagation.
   * @param con EMConnection
   * @param propagateName String
   * @return String
   * @throws SQLException
   */
  public synchronized String checkPropagateStatus(EMConnection con, String propagateName)
                            throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      // 10.2 reads STATUS directly; earlier releases map SCHEDULE_DISABLED Y and N to DISABLED and
      // ENABLED, the same strings dropPropagation and isPropagateEnabled compare.
      if(con.isVersionEqualOrHigher("10.2.0"))
      {
        pstmt = con.prepareStatement("SELECT STATUS "+
                                     "FROM DBA_PROPAGATION "+
                                     "WHERE PROPAGATION_NAME = ?");
      }
      else
      {
        pstmt = con.prepareStatement("SELECT DECODE(SCHEDULE_DISABLED,'Y', 'DISABLED',"+
                                     "'N', 'ENABLED') FROM DBA_PROPAGATION,DBA_QUEUE_SCHEDULES "+
                                     "WHERE QNAME(+)=SOURCE_QUEUE_NAME "+
                                     "AND SCHEMA(+)=SOURCE_QUEUE_OWNER "+
                                     "AND DESTINATION(+) LIKE '%'||DESTINATION_DBLINK||'%' "+
                                     "AND PROPAGATION_NAME =?");
      }
      pstmt.setString(1,propagateName);
      rs = pstmt.executeQuery();
      // "N/A" is returned when no row matches; a matched row with no schedule can still return
      // null through the outer join.
      String status = "N/A";
      if(rs.next())
      {
        status = rs.getString(1);
      }
      return status;
    }
    finally
    {
      if(rs!=null)
        rs.close();
      if(pstmt!=null)
        pstmt.close();
    }
  }

  /**
   * Stops a propagation by name, returning quietly for a null connection or a null or blank name;
   * SQLExceptions are logged and rethrown.
   */
  public void stopPropagation(EMConnection conn, String propagationName,boolean force) throws SQLException
  {
    PreparedStatement pstmt = null;
    try
    {
      if( (propagationName == null) || (propagationName.trim().equals("")) || (conn == null) )
        return;
      SQLStatementManager mgr = new SQLStatementManager(conn);
      // force matters only on 10.2.0 and later; older releases disable the AQ schedule and ignore
      // it.
      if(conn.isVersionEqualOrHigher("10.2.0"))
      {
        if (force)
        {
          pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_PROPAGATION_ADM.STOP_PROPAGATION( " +
                                       "  propagation_name      => ? , "+
                                       "  force              => true);\n END;\n");
        }
        else
        {
          pstmt = mgr.prepareStatement(" BEGIN\n  DBMS_PROPAGATION_ADM.STOP_PROPAGATION( " +
                                       "  propagation_name      => ? , "+
                                       "  force              => false);\n END;\n");
        }
        pstmt.setString(1,StreamsRemoteHelper.prepForSQL(propagationName,false));
      }
      else
      {
        // Same lookup as in startPropagation, but the schedule is disabled instead of enabled.
        pstmt = mgr.prepareStatement(" DECLARE\n   QNAME VARCHAR2(61);\n   DESTINATION VARCHAR2(128);\n"+
                                     " BEGIN\n   SELECT SOURCE_QUEUE_OWNER||'.'||SOURCE_QUEUE_NAME"+
                                     ",DESTINATION_DBLINK INTO QNAME,DESTINATION FROM DBA_PROPAGATION "+
                                     "WHERE PROPAGATION_NAME = ?;\n   DBMS_AQADM.DISABLE_PROPAGATION_SCHEDULE(\n"+
                                     "   QUEUE_NAME  => QNAME,\n   DESTINATION => DESTINATION );\n END;\n");
        pstmt.setString(1, propagationName);
      }
      mgr.executeUpdate();
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception stopping propagation ");
      throw ex;
    }
    finally
    {
      try
      {
        if(pstmt != null)
          pstmt.close();
      }
      catch(SQLException e)
      {  
      }
    }
  }
  
  //propagate Sender stats
  
  /**
   *Returns the database version property from mgmt_target_properties
   *@param conn
   *@param target
   *@param type
   *@return DBVersion
   */
  @Override
  public String getDBVersion(OracleConnection conn,String target,
                              String type)
                throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String version = null;
    try
    {
      // Only the DBVersion property is selected; the last matching row wins, and null is returned
      // when the target has none.
      pstmt = conn.prepareStatement("select property_name \"propname\", property_value \"propvalue\" from "+
                                    "mgmt_target_properties where property_name IN ('DBVersion') and target_guid "+
                                    "IN (select RAWTOHEX(target_guid) from mgmt_targets where target_type=? "+
                                    "and target_name=?)");
      // Type binds first and name second, matching the placeholder order in the subquery.
      pstmt.setString(1,type);
      pstmt.setString(2,target);
      rset = pstmt.executeQuery();
      while(rset.next())
      {
        String key = rset.getString(1);
        // The IN filter already limits rows to DBVersion, so this test passes for every row
        // returned.
        if(key.equals("DBVersion"))
          version = rset.getString(2);
      }
      rset.close();
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception getting db version :"+ex.toString());
      throw ex;
    }
    finally
    {
      try
      {
        // The statement is closed before its result set; under JDBC, closing a statement also
        // closes its current result set, so the second close has no effect.
        if(pstmt != null)
          pstmt.close();
        if(rset != null)
          rset.close();
      }
      catch(SQLException  e)
      {
        
      }
    }
    return version;
  }
  
  /**
   *Returns the Key Guid
   *@param con
   *@param propagateName
   *@param msgDeliveryMode
   *@param targetGuid
   *@return KeyGuid
   */
  public String getKeyGuid(OracleConnection con,
                           String propagateName,
                           String msgDeliveryMode,
                           String targetGuid)
                throws SQLException
  {
    OraclePreparedStatement pstmt = null;
    ResultSet rset = null;
    String keyGuid = null;
    // Looks up a composite key by two key part values and the target GUID; the first matching row
    // wins and null means none was found.
    String KEY_GUID = " select composite_key from mgmt_metrics_composite_keys "+
                      " where key_part1_value=? and key_part2_value=? and "+
                      "target_guid= ?";
    try
    {
    pstmt = 
          (OraclePreparedStatement)con.prepareStatement(KEY_GUID);
    pstmt.setString(1,propagateName);
    pstmt.setString(2,msgDeliveryMode);
    // targetGuid is bound as RAW, so it must be a valid hex string.
    pstmt.setRAW(3,new RAW(targetGuid));
    rset = pstmt.executeQuery();
    if(rset.next())
    {
      keyGuid = rset.getString(1);
    }
    }
    finally
    {
      try
      {
        if(rset != null)
          rset.close();
        if(pstmt != null)
          pstmt.close();
      }
      catch(SQLException sqe)
      {
        throw sqe;
      }
    }
    return keyGuid;
  }
  
  /**
   *Populates  propagation sender statistics
   *@param con
   *@param statsBean
   *@param targetName
   *@param targetType
   *@param htInst
   *@return void
   */
  public void populatePropagationSenderData(EMConnection con,
                                            PropagationSRStats statsBean,
                                            String targetName,
                                            String targetType,
                                            Hashtable htInst)
              throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    // Loaded before the try because the catch block needs the same text.
    ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),statsBean.getLocale());
    
    String unv = rb.getString("UNAVAILABLE");
    try
    {
      // From 11.1.0.7.0 the sender view is read with twenty-eight columns, joined to gv$instance
      // by inst_id and filtered directly by propagation name.
      if(con.isVersionEqualOrHigher("11.1.0.7.0"))
      {
        pstmt = con.prepareStatement(" select cast(ps.startup_time as TIMESTAMP),  ps.dblink, ps.high_water_mark , "+
                                                  "ps.acknowledgement ,ps.schedule_status ,  ps.total_msgs,ps.total_bytes,ps.elapsed_dequeue_time,ps.elapsed_pickle_time,"+
                                                  "ps.elapsed_propagation_time,  ps.max_num_per_win,ps.max_size,ps.last_msg_latency,ps.last_msg_enqueue_time,"+
                                                  "ps.last_msg_propagation_time,  ps.last_lcr_latency,cast(ps.last_lcr_creation_time as TIMESTAMP),cast(ps.last_lcr_propagation_time as TIMESTAMP),"+
                                                  "ps.dst_database_name,ps.session_id,  ps.serial#,ps.spid,ps.state,ps.QUEUE_SCHEMA,ps.QUEUE_NAME,ps.DST_QUEUE_SCHEMA,"+
                                                  "ps.DST_QUEUE_NAME, i.instance_name  from gv$propagation_sender ps, gv$instance i where propagation_name = ? and ps.inst_id=i.INST_ID ");
      }
      else
      {
        // Older releases lack the per-sender queue and session columns, so the view is
        // outer-joined to DBA_PROPAGATION by queue names and the db link suffix to pick the row
        // for this propagation.
        pstmt = con.prepareStatement(" select cast(startup_time as TIMESTAMP), dblink,high_water_mark , "+
                                                  "acknowledgement ,schedule_status , total_msgs,total_bytes,elapsed_dequeue_time,"+
                                                  "elapsed_pickle_time,elapsed_propagation_time, max_num_per_win,max_size,"+
                                                  "SOURCE_QUEUE_OWNER,SOURCE_QUEUE_NAME,DESTINATION_QUEUE_OWNER,DESTINATION_QUEUE_NAME"+
                                                  " from gv$propagation_sender s, dba_propagation p where p.SOURCE_QUEUE_OWNER (+)= s.QUEUE_SCHEMA and p.SOURCE_QUEUE_NAME"+
                                                  " (+)= s.QUEUE_NAME and p.DESTINATION_QUEUE_OWNER (+)= s.DST_QUEUE_SCHEMA and p.DESTINATION_QUEUE_NAME (+)= s.DST_QUEUE_NAME and s.dblink LIKE "+
                                                  "'%'||p.DESTINATION_DBLINK and p.propagation_name = ?");
      }
      pstmt.setString(1,statsBean.getPropagationName());
      rset = pstmt.executeQuery();
              
      // Only the first row is used; if several instances report the same sender, which one shows
      // depends on row order.
      if(rset.next())
      {
        // Dates in this class all pass the same third argument, 1, to the locale formatter.
        statsBean.setSenderStartupTime(NLSUtil.getFormattedDate(statsBean.getLocale(),rset.getTimestamp(1),1));
        statsBean.setDBLink(rset.getString(2));
        statsBean.setSenderHWM(rset.getString(3));
        statsBean.setSenderACK(rset.getString(4));
        statsBean.setSenderScheduleStatus(rset.getString(5));
        statsBean.setSenderTotalMsgs(rset.getString(6));
        statsBean.setSenderTotalBytes(rset.getString(7));
        statsBean.setSenderElapDeQTime(rset.getString(8));
        statsBean.setSenderElapPickleTime(rset.getString(9));
        statsBean.setSenderElapPropTime(rset.getString(10));
        statsBean.setSenderMaxNoPerWin(rset.getString(11));
        statsBean.setSenderMaxSize(rset.getString(12));
        // Must use the same version test as the query choice above; columns 13 to 28 exist only in
        // the newer query, and reading them from the 12-column query would throw.
        if(con.isVersionEqualOrHigher("11.1.0.7.0"))
        {
          statsBean.setLastMsgLatency(rset.getString(13));
          statsBean.setLastMsgEnQTime(rset.getString(14));
          statsBean.setLastMsgPropTime(rset.getString(15));
          statsBean.setLastLCRLatency((rset.getString(16)));
          statsBean.setLastLCRCreationTime(NLSUtil.getFormattedDate(statsBean.getLocale(),
                                                                          rset.getTimestamp(17),1));
          statsBean.setLastLCRPropTime(NLSUtil.getFormattedDate(statsBean.getLocale(),
                                                                          rset.getTimestamp(18),1));          
          statsBean.setDestDB(rset.getString(19));
          statsBean.setSenderSessionID(rset.getString(20));
          statsBean.setSenderSerial(rset.getString(21));
          statsBean.setSenderSPID(rset.getString(22));
          statsBean.setSenderState(rset.getString(23));
          statsBean.setSenderSrcQSchema(rset.getString(24));
          statsBean.setSenderSrcQName(rset.getString(25));
          statsBean.setSenderDstQSchema(rset.getString(26));
          statsBean.setSenderDstQName(rset.getString(27));
          statsBean.setInstanceName(rset.getString(28));
          // The serial number read above is passed, so unlike populatePropagateStats this link
          // carries both the SID and the serial.
          statsBean.setSenderSessionIDURL(getSessionIDURL(targetName,targetType,
                                                          statsBean.getSenderSessionID(),
                                                          htInst,statsBean.getInstanceName(),
                                                          statsBean.getSenderSerial()));
        }
        else
        {
          //before 11.1.0.7
          statsBean.setSenderSrcQSchema(unv);
          statsBean.setSenderSrcQName(unv);
          statsBean.setSenderDstQSchema(unv);
          statsBean.setSenderDstQName(unv);
          // No session column is read on older releases, so no session link can be built.
          statsBean.setSenderSessionIDURL(null);
          //rest set to n/a
          statsBean.setLastMsgLatency(unv);
          statsBean.setLastMsgEnQTime(unv);
          statsBean.setLastMsgPropTime(unv);
          statsBean.setLastLCRLatency((unv));
          statsBean.setLastLCRCreationTime(unv);
          statsBean.setLastLCRPropTime(unv);          
          statsBean.setDestDB(unv);
          statsBean.setSenderSessionID(unv);
          statsBean.setSenderSerial(unv);
          statsBean.setSenderSPID(unv);
          statsBean.setSenderState(unv);
          
        }
      }
      else
      {
        statsBean.setSenderStartupTime(unv);
        statsBean.setDBLink(unv);
        statsBean.setSenderHWM(unv);
        statsBean.setSenderACK(unv);
        statsBean.setSenderScheduleStatus(unv);
        statsBean.setSenderTotalMsgs(unv);
        statsBean.setSenderTotalBytes(unv);
        statsBean.setSenderElapDeQTime(unv);
        statsBean.setSenderElapPickleTime(unv);
        statsBean.setSenderElapPropTime(unv);
        statsBean.setSenderMaxNoPerWin(unv);
        statsBean.setSenderMaxSize(unv);
        
        statsBean.setLastMsgLatency(unv);
        statsBean.setLastMsgEnQTime(unv);
        statsBean.setLastMsgPropTime(unv);
        statsBean.setLastLCRLatency((unv));
        statsBean.setLastLCRCreationTime(unv);
        statsBean.setLastLCRPropTime(unv);
        
        statsBean.setDestDB(unv);
        statsBean.setSenderSessionID(unv);
        statsBean.setSenderSerial(unv);
        statsBean.setSenderSPID(unv);
        statsBean.setSenderState(unv);
        statsBean.setSenderSrcQSchema(unv);
        statsBean.setSenderSrcQName(unv);
        statsBean.setSenderDstQSchema(unv);
        statsBean.setSenderDstQName(unv);
        // With no row, the queue names that getPropagationReceiverData binds also hold the
        // UNAVAILABLE text.
        statsBean.setSenderSessionIDURL(null);
      }
      rset.close();
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException ex)
    {
      // Handled here and not rethrown, so callers see a filled bean instead of an exception,
      // whatever the throws clause allows.
      if(s_log.isDebugEnabled())
        s_log.debug("Exception propagation sender details :",ex);
      //populate un.av.
      statsBean.setSenderStartupTime(unv);
      statsBean.setDBLink(unv);
      statsBean.setSenderHWM(unv);
      statsBean.setSenderACK(unv);
      statsBean.setSenderScheduleStatus(unv);
      statsBean.setSenderTotalMsgs(unv);
      statsBean.setSenderTotalBytes(unv);
      statsBean.setSenderElapDeQTime(unv);
      statsBean.setSenderElapPickleTime(unv);
      statsBean.setSenderElapPropTime(unv);
      statsBean.setSenderMaxNoPerWin(unv);
      statsBean.setSenderMaxSize(unv);
      statsBean.setLastMsgLatency(unv);
      statsBean.setLastMsgEnQTime(unv);
      statsBean.setLastMsgPropTime(unv);
      statsBean.setLastLCRLatency((unv));
      statsBean.setLastLCRCreationTime(unv);
      statsBean.setLastLCRPropTime(unv);
      statsBean.setDestDB(unv);
      statsBean.setSenderSessionID(unv);
      statsBean.setSenderSerial(unv);
      statsBean.setSenderSPID(unv);
      statsBean.setSenderState(unv);
      statsBean.setSenderSrcQSchema(unv);
      statsBean.setSenderSrcQName(unv);
      statsBean.setSenderDstQSchema(unv);
      statsBean.setSenderDstQName(unv);
      statsBean.setSenderSessionIDURL(null);
      }
    finally  {
      try{
        if(pstmt != null)
          pstmt.close();
        if(rset != null)
          rset.close();
      }
      catch(SQLException e){
    
      }
    }
  }
  /**
   *Returns the receiver db version
   *@param con
   *@param dblink
   *@return String version
   */
  public String getRecvVersion(EMConnection con,String dblink)
                throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String version = null;
    try
    {
      // The link name is quoted and appended as a remote-object suffix; the first row returned
      // decides the version, and null comes back when the remote view returns no rows.
      pstmt = con.prepareStatement("select version from "+
                                   "gv$instance@"+
                                   //add @ to dblink
                                   SQLCheckUtil.enquoteName(dblink,false));
      rset = pstmt.executeQuery();
      if(rset.next())
        version = rset.getString(1);
      // Only the first row is read, so on a clustered receiver the version comes from whichever
      // instance row the link returns first.
      rset.close();
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException ex)
    {
      if(s_log.isDebugEnabled())
        s_log.debug("Exception getting receiver db version :",ex);
      throw ex;
    }
    finally
    {
      try
      {
        if(pstmt != null)
          pstmt.close();
        if(rset != null)
          rset.close();
      }
      catch(SQLException  e)
      {
        
      }
    }
    return version;
  }
  
  /**
  * Returns the instance name
  * @param con
  * @param dblink
  * @return String instanceName
  */
  public String getReceiverInstanceName(EMConnection con, String dblink, String srcQueueOwner,
                                        String srcQueueName, String dstQueueOwner, String dstQueueName,
                                        String propagationName)
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String qInstanceName = "";
    try
    {
      
      // A non-empty link becomes an "@" suffix on both views; null or empty runs the query against
      // the local views.
      if((dblink!=null)&&(!dblink.equals("")))
        dblink="@"+SQLCheckUtil.enquoteName(dblink,false);
      else
        dblink="";
      pstmt = con.prepareStatement((" SELECT I.INSTANCE_NAME FROM GV$INSTANCE%DBLINK% "+
                                   "I, GV$PROPAGATION_RECEIVER%DBLINK% R WHERE "+
                                   "I.INST_ID = R.INST_ID AND R.SRC_QUEUE_SCHEMA = "+
                                   "? AND R.SRC_QUEUE_NAME = ? AND R.DST_QUEUE_SCHEMA"+
                                   " = ? AND R.DST_QUEUE_NAME = ? AND R.PROPAGATION_"+
                                   "NAME = ?").replace("%DBLINK%",dblink));
      
      pstmt.setString(1, srcQueueOwner);
      pstmt.setString(2, srcQueueName);
      pstmt.setString(3, dstQueueOwner);
      pstmt.setString(4, dstQueueName);
      pstmt.setString(5, propagationName);
      rset = pstmt.executeQuery();
      if(rset.next())
      {
        // A null INSTANCE_NAME in the found row replaces the "" default with null.
        qInstanceName = rset.getString(1);
      }
      rset.close();
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException ex)
    {
      // Failures are swallowed and an empty instance name is returned, so callers see "" both for
      // no row and for an error.
      if(s_log.isDebugEnabled())
        s_log.error("Exception getting receiver Instancename:",ex);
      
    }
    finally
    {
      try
      {
        if(pstmt != null)
          pstmt.close();
        if(rset != null)
          rset.close();
      }
      catch(SQLException  e)
      {
        
      }
    }
    return qInstanceName;
  }
  /**
   *Populates propagation reciever statistics
   *@param con
   *@param statsBean
   *@param destTargetName
   *@param destTargetType
   *@param htInst
   */
  public void getPropagationReceiverData(EMConnection con ,
                                         PropagationSRStats statsBean,
                                         String destTargetName,
                                         String destTargetType,
                                         Hashtable htInst)
              throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String recvVersion;
    String recvInstanceName = "";
    try
    {
      // A separate remote query; if it fails, control jumps to the catch below, the version on the
      // bean stays as it was, and receiver fields become UNAVAILABLE.
      recvVersion = getRecvVersion(con,statsBean.getDestDBLinkName());
      // The receiver version is stored before the query is chosen so the page can show it even
      // when the receiver query fails.
      statsBean.setRecvVersion(recvVersion);
      // Any receiver version not starting with "10" gets the wider query with session and queue
      // columns; a 10.x receiver gets the seven-column form without the propagation name filter. A
      // null version throws NullPointerException here, which the SQLException handler below does
      // not catch.
      if(!recvVersion.startsWith("10"))
      {
        // Binds the sender-side names stored by populatePropagationSenderData; if that method left
        // UNAVAILABLE text, no receiver row matches and the receiver fields keep earlier values.
        String PROPAGATION_RECEIVER_DETAILS = "select SRC_QUEUE_SCHEMA,SRC_QUEUE_NAME,DST_QUEUE_SCHEMA,"+
                                              "DST_QUEUE_NAME,cast(startup_time as TIMESTAMP),high_water_mark , "+
                                              "acknowledgement,total_msgs,elapsed_enqueue_time,elapsed_unpickle_time,"+
                                              "elapsed_rule_time,session_id,serial#,spid,state,LAST_RECEIVED_MSG from "+
                                              "gv$propagation_receiver@"+
                                              SQLCheckUtil.enquoteName(statsBean.getDestDBLinkName(),false)+
                                              " where  src_queue_schema = ? and src_queue_name = ? and "+
                                              "dst_queue_schema = ? and dst_queue_name = ? and propagation_name = ?";
      
        pstmt = con.prepareStatement(PROPAGATION_RECEIVER_DETAILS);
        pstmt.setString(1,statsBean.getSenderSrcQSchema());
        pstmt.setString(2,statsBean.getSenderSrcQName());
        pstmt.setString(3,statsBean.getSenderDstQSchema());
        pstmt.setString(4,statsBean.getSenderDstQName());
        pstmt.setString(5,statsBean.getPropagationName());
      }
      else
      {
        // This form matches on the four queue names only, so several propagations between the same
        // queues all match, and the last row read decides the values.
        String PROPAGATION_RECEIVER_DETAILS = "select cast(startup_time as TIMESTAMP),high_water_mark , "+
                                              "acknowledgement,total_msgs,elapsed_enqueue_time,"+
                                              "elapsed_unpickle_time,elapsed_rule_time from "+
                                              "gv$propagation_receiver@"+
                                              SQLCheckUtil.enquoteName(statsBean.getDestDBLinkName(),false)+
                                              " where src_queue_schema = ? and src_queue_name = ? and"+
                                              " dst_queue_schema = ? and dst_queue_name = ? ";
      
        pstmt = con.prepareStatement(PROPAGATION_RECEIVER_DETAILS);
        pstmt.setString(1,statsBean.getSenderSrcQSchema());
        pstmt.setString(2,statsBean.getSenderSrcQName());
        pstmt.setString(3,statsBean.getSenderDstQSchema());
        pstmt.setString(4,statsBean.getSenderDstQName());
      }
            
      rset = pstmt.executeQuery();
      // Every matching row overwrites the bean fields, so when several receiver rows match, the
      // last row read wins.
      while(rset.next())
      {
        // Re-tests the version on each row so the reads follow the column layout of the query that
        // was chosen.
        if(!recvVersion.startsWith("10"))
        {
          statsBean.setRecvSrcQSchema(rset.getString(1));
          statsBean.setRecvSrcQName(rset.getString(2));
          statsBean.setRecvDstQSchema(rset.getString(3));
          statsBean.setRecvDstQName(rset.getString(4));
          statsBean.setRecvStartupTime(NLSUtil.getFormattedDate(statsBean.getLocale(),
                                                                rset.getTimestamp(5),
                                                                1));
          statsBean.setRecvHWM(rset.getString(6));
          statsBean.setRecvACK(rset.getString(7));
          statsBean.setRecvTotalMsgs(rset.getString(8));
          statsBean.setRecvElapEnQTime(rset.getString(9));
          statsBean.setRecvElapUnPickleTime(rset.getString(10));
          statsBean.setRecvElapRuleTime(rset.getString(11));
          statsBean.setRecvSessionID(rset.getString(12));
          statsBean.setRecvSerial(rset.getString(13));
          statsBean.setRecvSPID(rset.getString(14));
          statsBean.setRecvState(rset.getString(15));
          statsBean.setRecvLastMsgRecd(rset.getString(16));
          //get session id url
          if (htInst!=null)// means Cluster,get inst name
            recvInstanceName = getReceiverInstanceName(con, statsBean.getDestDBLinkName(),
                                                       statsBean.getSenderSrcQSchema(),
                                                       statsBean.getSenderSrcQName(),
                                                       statsBean.getSenderDstQSchema(),
                                                       statsBean.getSenderDstQName(),
                                                       statsBean.getPropagationName());
          // With htInst null the instance name stays empty, and getSessionIDURL links
          // destTargetName itself.
          statsBean.setRecvSessionIDURL(getSessionIDURL(destTargetName,destTargetType,
                                                        statsBean.getRecvSessionID(),htInst,
                                                        recvInstanceName,
                                                        statsBean.getRecvSerial()));
        }
        else// 10g
        {
          // 10.x rows carry no session, serial, state, last message or queue names, so those bean
          // fields keep whatever values they had.
          statsBean.setRecvStartupTime(NLSUtil.getFormattedDate(statsBean.getLocale(),
                                                                rset.getTimestamp(1),1));
          statsBean.setRecvHWM(rset.getString(2));
          statsBean.setRecvACK(rset.getString(3));
          statsBean.setRecvTotalMsgs(rset.getString(4));
          statsBean.setRecvElapEnQTime(rset.getString(5));
          statsBean.setRecvElapUnPickleTime(rset.getString(6));
          statsBean.setRecvElapRuleTime(rset.getString(7));
          
        }
      }
      rset.close();
      pstmt.close();
      pstmt = null;
    }
    catch(SQLException ex)
    {                    
      if(s_log.isDebugEnabled())
        s_log.debug("Exception propagation receiver details :",ex);
      //populate un.av.
      ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),statsBean.getLocale());
      
      String unv = rb.getString("UNAVAILABLE");
      // The receiver queue names are not reset here and keep any values set by earlier rows.
      statsBean.setRecvStartupTime(unv);
      statsBean.setRecvHWM(unv);
      statsBean.setRecvACK(unv);
      statsBean.setRecvTotalMsgs(unv);
      statsBean.setRecvElapEnQTime(unv);
      statsBean.setRecvElapUnPickleTime(unv);
      statsBean.setRecvElapRuleTime(unv);
      statsBean.setRecvSessionID(unv);
      statsBean.setRecvSerial(unv);
      statsBean.setRecvSPID(unv);
      statsBean.setRecvState(unv);
      statsBean.setRecvLastMsgRecd(unv);
      statsBean.setRecvSessionIDURL(null);
    }
    finally
    {
      try
      {
        if(pstmt != null)
          pstmt.close();
        if(rset != null)
          rset.close();
      }
      catch(SQLException  e)
      {}
    }
  }

/**
 * Component actions treat the component name as the propagation name.
 */
@Override
public void start(EMConnection emConn, ReplicationComponent repComp)
		throws SQLException {
	String propagationName = repComp.getComponentName();
	 startPropagation(emConn, propagationName);
}

/**
 * Force passes straight through; it changes the call only on 10.2 and later.
 */
@Override
public void stop(EMConnection emConn, ReplicationComponent repComp, boolean force)
		throws SQLException {
	String propagationName = repComp.getComponentName() ;
	stopPropagation(emConn, propagationName, force);
	
}

/**
 * With force, an enabled propagation is first stopped with force, then dropped along with unused
 * rule sets on 10.1 and later.
 */
@Override
public void drop(EMConnection emConn, ReplicationComponent repComp, boolean force) throws Exception {
	String propagationName = repComp.getComponentName() ;
	dropPropagation (emConn,  propagationName,  force);
}

/**
 * Empty body: nothing is loaded into the component.
 */
@Override
public void populate(EMConnection emConn, ReplicationComponent repComp)
		throws SQLException {
}

/**
 * True only when the status reads ENABLED, compared case-insensitively.
 */
@Override
public boolean isComponentEnabled(EMConnection emConn,
		ReplicationComponent repComp) throws Exception {
	String compName = repComp.getComponentName();
	return isPropagateEnabled (emConn, compName);
}


/**
 * Reads the status and compares it with ENABLED ignoring case; a "N/A" from a missing propagation
 * gives false.
 */
public boolean isPropagateEnabled(EMConnection emConn, String name) throws Exception 
{
 boolean enabled = false ;
    try 
    {
      String status = checkPropagateStatus(emConn,name);
      // A null status from the outer join makes this throw; it is rethrown as a plain Exception
      // holding the original text.
      if(status.equalsIgnoreCase("ENABLED"))
        enabled = true;
      else
        enabled = false;
        
      return enabled;
    }
    catch(Exception ex)
    {
      throw new Exception(ex.toString());
    }
  }


/**
 * Empty body: propagations have no configuration to prepare here.
 */
@Override
public void initCompConfig(EMConnection emconn, ReplicationComponent repComp)
		throws SQLException {

}

/**
 * Returns null rather than an error table, so callers must cope with a null result.
 */
@Override
public Hashtable applyConfig(EMConnection emConn,
	      ReplicationComponent repComp,
	      Hashtable errors) throws SQLException 
{ 
	return null;
}

/**
 * No commands are produced for propagations; null is returned.
 */
@Override
public Vector showCommands(EMConnection emconn,
			   ReplicationComponent repComp,
			   Hashtable errors, Hashtable info) throws Exception 
{
	return null;
}

/**
 * Returns null whatever lists and name are passed.
 */
@Override
public Vector getCommands(Hashtable errors, String captureName,
			  Vector firstList,
                          Vector secondList, EMConnection con) 
{
	return null;
}

/**
 * No restore statements exist for propagations; null is returned.
 */
@Override
public Vector getRestoreDefaultSQLs(EMConnection conn,
				    ReplicationComponent repComp,
				    Hashtable errors,
				    Hashtable info) throws Exception 
{
	return null;
}

/**
 * Returns null; the count array and error table are left untouched.
 */
@Override
public Collection restoreDefaultParams(Integer[] count,
	      Hashtable errors,
	      ReplicationComponent repComp,
	      EMConnection emconn, Locale locale) 
{
	return null;
}




}
