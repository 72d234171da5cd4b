/*
 * Administers GoldenGate and XStream inbound and outbound servers through PL/SQL admin packages,
 * and fills UI beans with runtime statistics read from dynamic performance views. The start, stop
 * and drop methods choose an inbound or outbound call from the component's trimmed,
 * case-insensitive purpose string; inbound start and stop go to the parent handler. Each populate
 * method prepares a query bound by apply or server name and copies the first row, or every row,
 * into a bean column by column. When no row comes back, most of them set the bean's fields to the
 * localized UNAVAILABLE text from the StreamsMsg bundle. Most populate methods check the database
 * version first and use the parent's implementation below 12.1.0; the only shared state is the
 * singleton instance and the logger.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.SQLStatementManager;
import oracle.sysman.emo.dist.streams.StreamsRemoteHelper;
import oracle.sysman.emo.dist.streams.TxnList;
import oracle.sysman.emo.dist.streams.TxnObject;

/**
 * Subclass of XstreamApplyCommandHandler that overrides the control calls and the statistics
 * loaders for GoldenGate-style components. Helpers it calls but does not define here
 * (getSessionIDUrl, populateSpillTxnList, populateApplyTxn) come from the parent hierarchy.
 */
public class GGXstreamApplyCommandHandler extends XstreamApplyCommandHandler
{
  /**
   * Used only to write debug messages on the error paths of the receiver-stats and table-stats
   * loaders; nothing is logged at any other level.
   */
  private static final Log4jLogger s_log =
    Log4jLogger.getInstance("eml.streams.apply");
  
  /**
   * Lazily created shared instance. It is read and written only inside the synchronized
   * getInstance.
   */
  private static GGXstreamApplyCommandHandler handler = null;
  
  /**
   * Synchronized on the class, so two threads making the first call at the same moment still
   * create one instance. Every later call returns that same object.
   */
  public synchronized static GGXstreamApplyCommandHandler getInstance()
  {
    if (handler == null)
      handler = new GGXstreamApplyCommandHandler();
    
    return handler;
  }
  
  /**
   * Drops the server named by the component. It does nothing when the name is null or blank, the
   * connection is null, the purpose is null, or the purpose matches neither list. Any SQLException
   * from prepare or execute reaches the caller unchanged.
   */
  public void drop(EMConnection emConn, ReplicationComponent cmp)
  throws SQLException
  {
    PreparedStatement pstmt = null;
    String aplNm = null;
    String dropCall = null;
    
    try 
    {
      String compName = cmp.getComponentName();
      String purpose = cmp.getPurpose();
      
      if (compName != null 
         && !compName.trim().equals("")
         && emConn != null)
      {
        
        // Every purpose test trims and ignores case, so " xstream in " and "XSTREAM IN" both
        // select the inbound drop.
        if(purpose != null)
        {
          // "Goldengate" appears in both this list and the outbound list. Because this test runs
          // first, that purpose always takes the inbound branch and the outbound test never sees
          // it.
          if(purpose.trim().equalsIgnoreCase("GoldenGate Apply")
            || purpose.trim().equalsIgnoreCase("Goldengate")
            || purpose.trim().equalsIgnoreCase("Xstream In")
            || purpose.trim().equalsIgnoreCase("Goldengate Xin")) 
          {
            // Anonymous PL/SQL block with a single bind for server_name, set at index 1 below.
            dropCall = " BEGIN \n" + 
                        " DBMS_XSTREAM_ADM.DROP_INBOUND" + 
                        "( \tserver_name => ?);  END;\n"; 
          }
          else if(purpose.trim().equalsIgnoreCase("Goldengate Xout")
                 || purpose.trim().equalsIgnoreCase("GoldenGate Capture")
                 || purpose.trim().equalsIgnoreCase("Xstream Out")
                 || purpose.trim().equalsIgnoreCase("Goldengate"))
          {
            dropCall = " BEGIN \n" + 
                       " DBMS_XSTREAM_ADM.DROP_OUTBOUND" + 
                       "( \tserver_name => ?);  END;\n"; 
          }
          else
          {
            // An unrecognized purpose leaves before any statement is prepared, so the finally
            // block finds pstmt still null and closes nothing.
            return;
          }
            
            // The component name goes through prepForSQL with false before it is bound. The bind
            // value is that result, not the raw name.
            aplNm = StreamsRemoteHelper.prepForSQL(compName, false);
            // executeUpdate takes no arguments, so it runs the statement this manager prepared on
            // the next line. The bind at index 1 must therefore be set before it is called.
            SQLStatementManager mgr = new SQLStatementManager(emConn);
            pstmt = mgr.prepareStatement(dropCall);
            pstmt.setString(1, aplNm);
            mgr.executeUpdate();
            // Closing here and then nulling the reference keeps the finally block from closing the
            // same statement a second time.
            pstmt.close();
            pstmt = null;
        }
      }
     
    }
    catch(SQLException ex)
    {
      // Rethrown unchanged. The catch adds nothing, but the try still needs the finally block for
      // cleanup.
      throw(ex);
    }
    finally
    {
      try
      {
        // If close throws here, that exception replaces any exception already leaving the try
        // block.
        if(pstmt != null) 
          pstmt.close();
      }
      catch(SQLException ex)
      {
        throw(ex);
      }
    }
  }

  
  
  
  /**
   * Starts the component's server. Inbound purposes call the parent's start; outbound purposes run
   * DBMS_XSTREAM_GG_ADM.START_OUTBOUND. A null or unmatched purpose does nothing. Unlike drop,
   * this method does not check for a blank name or a null connection.
   */
  public void start(EMConnection emConn, ReplicationComponent cmp)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    // cmp is read before the try block, so cmp must be non-null; a null cmp fails before any
    // cleanup code runs.
    String compName = cmp.getComponentName();
    String purpose = cmp.getPurpose();
    
    try
    {
      if(purpose == null)
      {
        return;
      }
      // Same two purpose lists as drop. "Goldengate" again matches here first and goes to the
      // parent's inbound start.
      if(purpose.trim().equalsIgnoreCase("GoldenGate Apply")
         || purpose.trim().equalsIgnoreCase("Goldengate")
         || purpose.trim().equalsIgnoreCase("Xstream In")
         || purpose.trim().equalsIgnoreCase("Goldengate Xin")) 
         {
           super.start(emConn, cmp);
         }
      else if(purpose.trim().equalsIgnoreCase("Goldengate Xout") 
           || purpose.trim().equalsIgnoreCase("GoldenGate Capture")
           || purpose.trim().equalsIgnoreCase("Xstream Out")
           || purpose.trim().equalsIgnoreCase("Goldengate"))
      {
        SQLStatementManager mgr = new SQLStatementManager(emConn);
                        
         // PL/SQL block with server_name as its only bind, filled from the prepForSQL result.
         String call = " BEGIN \n" + 
                " DBMS_XSTREAM_GG_ADM.START_OUTBOUND(" + 
                " \tserver_name => ?);  END;\n";  
                                
        pstmt = mgr.prepareStatement(call);
        pstmt.setString(1,
        StreamsRemoteHelper.prepForSQL(compName, false));
        // pstmt is not nulled after execution, so the finally block is the one that closes it.
        mgr.executeUpdate();
      }  
    }
    catch(SQLException ex)
    {
      throw(ex); 
    }
    finally
    {
      try
      {
        if(pstmt != null)
        {
          pstmt.close();
        }
      }
      catch(SQLException ex)
      {
        throw(ex);
      }
    }
  }
  
  /**
   * Convenience overload that does a normal, non-forced stop.
   */
  public void stop(EMConnection emConn, ReplicationComponent cmp)
  throws SQLException
  {
    stop(emConn, cmp, false); 
  }

  /**
   * Stops the server. Inbound purposes go to the parent's two-argument stop, so force has no
   * effect on them. Outbound purposes run DBMS_XSTREAM_GG_ADM.STOP_OUTBOUND with FORCE set from
   * the flag. A null or unmatched purpose does nothing.
   */
  public void stop(EMConnection emConn, ReplicationComponent cmp, boolean force)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    String compName = cmp.getComponentName();
    String purpose = cmp.getPurpose();
    
    try
    {
      if(purpose == null)
      {
        return;
      }
      if(purpose.trim().equalsIgnoreCase("GoldenGate Apply")
         || purpose.trim().equalsIgnoreCase("Goldengate")
         || purpose.trim().equalsIgnoreCase("Xstream In")
         || purpose.trim().equalsIgnoreCase("Goldengate Xin")) 
         {
           super.stop(emConn, cmp);
         }
      else if(purpose.trim().equalsIgnoreCase("Goldengate Xout")
           || purpose.trim().equalsIgnoreCase("GoldenGate Capture")
           || purpose.trim().equalsIgnoreCase("Xstream Out")
           || purpose.trim().equalsIgnoreCase("Goldengate"))
      {
        SQLStatementManager mgr = new SQLStatementManager(emConn);

        String call;
        // The flag is written into the PL/SQL text as TRUE or FALSE rather than bound. Both
        // variants therefore keep server_name as the only bind, at index 1.
        if (force)
          call = " BEGIN \n" + 
                 " DBMS_XSTREAM_GG_ADM.STOP_OUTBOUND" + 
                 "( \tserver_name => ?" + 
                 " , \tFORCE     => TRUE);  END;\n";
        else
          call = " BEGIN \n" + 
                 " DBMS_XSTREAM_GG_ADM.STOP_OUTBOUND" + 
                 "(  server_name => ?" +
                 " ,  FORCE     => FALSE);  END;\n";  
        pstmt = mgr.prepareStatement(call);
        pstmt.setString(1, 
        StreamsRemoteHelper.prepForSQL(compName, false));
        mgr.executeUpdate();
      }  
    }
    catch(SQLException ex)
    {
      throw(ex); 
    }
    finally
    {
      try
      {
        if(pstmt != null)
        {
          pstmt.close();
        }
      }
      catch(SQLException ex)
      {
        throw(ex);
      }
    }
  }

  public void populateOutboundServerDetails(EMConnection con, OutboundServerDetailsBean serverBean,
                                            Locale locale, String targetName, 
                                            String targetType, Hashtable htInst) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      String Query = "";
      if(con.isVersionEqualOrHigher("11.2.0.2"))
      {
        // The (+) outer join keeps the configured server's row even when it has no runtime row. In
        // that case the static columns fill normally and the runtime columns come back null, which
        // become UNAVAILABLE. TXNID and QUEUE are built with Oracle concatenation, which treats
        // null as empty, so a missing runtime row gives TXNID "..". That value is not blank, so it
        // is stored as is.
        Query = "\tSELECT CAPTURE_NAME, CAPTURE_USER, SOURCE_DATABASE, QUEUE_OWNER || '.' || QUEUE_NAME QUEUE, "
        + "\tcast(CREATE_DATE as TIMESTAMP), STATUS, START_SCN, cast(START_TIME as TIMESTAMP), "
        + "\tSID, STATE, XIDUSN || '.' || XIDSLT || '.' || XIDSQN TXNID, COMMITSCN,  "
        + "\tTOTAL_TRANSACTIONS_SENT, TOTAL_MESSAGES_SENT, MESSAGE_SEQUENCE, cast(SEND_TIME as TIMESTAMP), "
        + "\tLAST_SENT_MESSAGE_NUMBER, cast(LAST_SENT_MESSAGE_CREATE_TIME as TIMESTAMP), COMMIT_POSITION, BYTES_SENT "
        + "\tFROM DBA_XSTREAM_OUTBOUND X, V$XSTREAM_OUTBOUND_SERVER Y "
        + "\tWHERE X.SERVER_NAME = Y.SERVER_NAME (+) AND  "
        + "\tX.SERVER_NAME = ? ";
        
        pstmt = con.prepareStatement(Query);
        pstmt.setString(1, serverBean.getServerName());
        rs = pstmt.executeQuery();
        // The bundle is loaded on every call for the given locale. The UNAVAILABLE text is looked
        // up even when every column has a value.
        ResourceBundle rb = ResourceBundle.getBundle(
                             StreamsMsg.class.getName(), locale);
        String unv = rb.getString("UNAVAILABLE");
        
        // Only the first row is read. SERVER_NAME is bound to one server, and the outer join
        // yields one row for it.
        if(rs.next())
        {
          // Every column below follows the same rule. A null or whitespace-only value becomes
          // UNAVAILABLE; anything else is stored untrimmed, because trim is applied only in the
          // test.
          if(rs.getString(1) != null && !rs.getString(1).trim().equalsIgnoreCase(""))
          {
            serverBean.setCaptureName(rs.getString(1));
          }
          else
          {
            serverBean.setCaptureName(unv);
          }
          if(rs.getString(2) != null && !rs.getString(2).trim().equalsIgnoreCase(""))
          {
            serverBean.setCaptureUser(rs.getString(2));
          }
          else
          {
            serverBean.setCaptureUser(unv);
          }
          if(rs.getString(3) != null && !rs.getString(3).trim().equalsIgnoreCase(""))
          {
            serverBean.setSourceDatabase(rs.getString(3));
          }
          else
          {
            serverBean.setSourceDatabase(unv); 
          }
          if(rs.getString(4) != null && !rs.getString(4).trim().equalsIgnoreCase(""))
          {
            serverBean.setQueue(rs.getString(4));
          }
          else
          {
            serverBean.setQueue(unv); 
          }
          // Date columns are tested for emptiness through getString, then read again with
          // getTimestamp and formatted by NLSUtil with style 1 for the caller's locale.
          if(rs.getString(5) != null && !rs.getString(5).trim().equalsIgnoreCase(""))
          {
            serverBean.setCreateDate(NLSUtil.getFormattedDate(locale,rs.getTimestamp(5), 1));
          }
          else
          {
            serverBean.setCreateDate(unv); 
          }
          if(rs.getString(6) != null && !rs.getString(6).trim().equalsIgnoreCase(""))
          {
            serverBean.setStatus(rs.getString(6));
          }
          else
          {
            serverBean.setStatus(unv); 
          }
          if(rs.getString(7) != null && !rs.getString(7).trim().equalsIgnoreCase(""))
          {
            serverBean.setStartSCN(rs.getString(7));
          }
          else
          {
            serverBean.setStartSCN(unv);
          }
          if(rs.getString(8) != null && !rs.getString(8).trim().equalsIgnoreCase(""))
          {
            serverBean.setStartTime(NLSUtil.getFormattedDate(locale, rs.getTimestamp(8), 1));
          }
          else
          {
            serverBean.setStartTime(unv);
          }
          if(rs.getString(9) != null && !rs.getString(9).trim().equalsIgnoreCase(""))
          {
            serverBean.setSessionID(rs.getString(9));
          }
          else
          {
            serverBean.setSessionID(unv);
          }
          if(rs.getString(10) != null && !rs.getString(10).trim().equalsIgnoreCase(""))
          {
            serverBean.setState(rs.getString(10));
          }
          else
          {
            serverBean.setState(unv);
          }
          if(rs.getString(11) != null && !rs.getString(11).trim().equalsIgnoreCase(""))
          {
            serverBean.setTxnId(rs.getString(11));
          }
          else
          {
            serverBean.setTxnId(unv);
          }
          if(rs.getString(12) != null && !rs.getString(12).trim().equalsIgnoreCase(""))
          {
            serverBean.setCommitSCN(rs.getString(12));
          }
          else
          {
            serverBean.setCommitSCN(unv); 
          }
          if(rs.getString(13) != null && !rs.getString(13).trim().equalsIgnoreCase(""))
          {
            serverBean.setTotalTransactionsSent(rs.getString(13));
          }
          else
          {
            serverBean.setTotalTransactionsSent(unv); 
          }
          if(rs.getString(14) != null && !rs.getString(14).trim().equalsIgnoreCase(""))
          {
            serverBean.setTotalMessagesSent(rs.getString(14));
          }
          else
          {
            serverBean.setTotalMessagesSent(unv);
          }
          if(rs.getString(15) != null && !rs.getString(15).trim().equalsIgnoreCase(""))
          {
            serverBean.setMessageSequence(rs.getString(15));
          }
          else
          {
            serverBean.setMessageSequence(unv);
          }
          if(rs.getString(16) != null && !rs.getString(16).trim().equalsIgnoreCase(""))
          {
            serverBean.setSendTime(NLSUtil.getFormattedDate(locale,rs.getTimestamp(16), 1));
          }
          else
          {
            serverBean.setSendTime(unv);
          }
          if(rs.getString(17) != null && !rs.getString(17).trim().equalsIgnoreCase(""))
          {
            serverBean.setLastSentMessageNumber(rs.getString(17));
          }
          else
          {
            serverBean.setLastSentMessageNumber(unv);
          }
          if(rs.getString(18) != null && !rs.getString(18).trim().equalsIgnoreCase(""))
          {
             serverBean.setLastSentMessageCreateTime(NLSUtil.getFormattedDate(locale,rs.getTimestamp(18), 1));
          }
          else
          {
            serverBean.setLastSentMessageCreateTime(unv);
          }
          if(rs.getString(19) != null && !rs.getString(19).trim().equalsIgnoreCase(""))
          {
             serverBean.setCommitPosition(rs.getString(19));
          }
          else
          {
            serverBean.setCommitPosition(unv);
          }
          if(rs.getString(20) != null && !rs.getString(20).trim().equalsIgnoreCase(""))
          {
             serverBean.setBytesSent(rs.getString(20));
          }
          else
          {
            serverBean.setBytesSent(unv);
          }
        }
        else
        {
          // No row means the server name is not configured. All twenty fields set by the found
          // branch are set to UNAVAILABLE here.
          serverBean.setCaptureName(unv);
          serverBean.setCaptureUser(unv);
          serverBean.setSourceDatabase(unv);
          serverBean.setQueue(unv);
          serverBean.setCreateDate(unv);
          serverBean.setStatus(unv);
          serverBean.setStartSCN(unv);
          serverBean.setStartTime(unv);
          serverBean.setSessionID(unv);
          serverBean.setState(unv);
          serverBean.setTxnId(unv);
          serverBean.setCommitSCN(unv);
          serverBean.setTotalTransactionsSent(unv);
          serverBean.setTotalMessagesSent(unv);
          serverBean.setMessageSequence(unv);
          serverBean.setSendTime(unv);
          serverBean.setLastSentMessageNumber(unv);
          serverBean.setLastSentMessageCreateTime(unv);
          serverBean.setCommitPosition(unv);
          serverBean.setBytesSent(unv);
        }
        
        // pstmt is nulled after closing so the finally block skips it. rs is not nulled, so the
        // finally block closes it again.
        rs.close();
        pstmt.close();
        pstmt = null;
      }
    }
    catch(SQLException ex)
    {
      throw(ex);
    }
    finally
    {
      try
      {
        if(rs != null)
        {
          rs.close();
        }
        if(pstmt != null)
        {
          pstmt.close();
        }
      }
      catch(SQLException ex)
      {
        throw(ex);
      }
    }
  }

  // Compatible version is 12.1.0
  public void populateReaderBean(EMConnection con, ReaderStatsBean statsBean,String targetName, String targetType,Hashtable htInst)throws AdminObjectException
  {
    // Fills reader statistics for the apply named in the bean. Below 12.1.0 the parent fills the
    // bean. Otherwise the first matching reader row is copied, the session links are built, and
    // the spill transaction list is loaded. Only SQLException is wrapped as AdminObjectException.
    PreparedStatement pstmtr = null;
    ResultSet rsr = null;
    String serialNum = null;
    try
    {
      if(!con.isVersionEqualOrHigher("12.1.0"))
      {
        super.populateReaderBean(con, statsBean, 
                                     targetName, targetType, htInst);
        return;
      }
      // The session is matched by instance and by an action that starts with the apply name and
      // contains Reader, not by SID, so several rows can come back; only the first is used.
      // LATENCY converts a day difference to seconds: 0.0001 days times 86400 gives 8.64.
      String Query = 
                    " SELECT r.STATE, TOTAL_MESSAGES_DEQUEUED, cast(DEQUEUE_TIME as TIMESTAMP), SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, \n" +
                    " TOTAL_MESSAGES_SPILLED, r.SID, r.SERIAL#, INSTANCE_NAME, ELAPSED_SPILL_TIME, SPILL_LWM_SCN,  DEQUEUED_POSITION, SPILL_LWM_POSITION,  \n" +
                    " s.EVENT, s.STATUS , PROXY_SID,PROXY_SERIAL,PROXY_SPID, BYTES_RECEIVED, \n" +
                    " TOTAL_LCRS_WITH_DEP, TOTAL_LCRS_WITH_WMDEP, TOTAL_IN_MEMORY_LCRS, SGA_ALLOCATED,\n" +
                    " ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY \n" + 
                    " FROM GV$GG_APPLY_READER r, GV$INSTANCE i, GV$SESSION s  \n" +     
                    " WHERE APPLY_NAME = ?  AND r.INST_ID=i.INST_ID \n" +
                    " and r.INST_ID= s.inst_id " +
                    " and  ( s.action like APPLY_NAME||'%Reader%') \n";
          
      pstmtr = con.prepareStatement(Query);
      pstmtr.setString(1, statsBean.getApplyName());
      rsr = pstmtr.executeQuery();
      if(rsr.next())
      {
        statsBean.setStateReader(rsr.getString(1));
        statsBean.setTotMsgsDeqd(rsr.getString(2));
        // Dates use the bean's own locale, not a parameter.
        statsBean.setDeqTime(NLSUtil.getFormattedDate(statsBean.getLocale(),rsr.getTimestamp(3), 1));
        statsBean.setSgaUsed(rsr.getString(4));
        statsBean.setElapSchTime(rsr.getString(5));
        statsBean.setElapDeqTime(rsr.getString(6));
        statsBean.setTotMsgsSpilled(rsr.getString(7));
        String sid = rsr.getString(8);
        statsBean.setSID(sid);
        serialNum = rsr.getString(9);
        statsBean.setSerialNum(serialNum);
        String instName = rsr.getString(10);
        statsBean.setInstanceName(instName);
        statsBean.setElapsedSpillTime(rsr.getString(11));
        statsBean.setSpillLwmSCN(rsr.getString(12));
        statsBean.setDequeuedPosition(rsr.getString(13));
        statsBean.setSpillLwmPosition(rsr.getString(14));
        statsBean.setWaitEvent(rsr.getString(15));
        statsBean.setStatus(rsr.getString(16));
        String proxySid = rsr.getString(17);
        String proxySerial = rsr.getString(18);
        statsBean.setProxySID(proxySid);
        statsBean.setProxySerial(proxySerial);
        statsBean.setProxySPID(rsr.getString(19));
        statsBean.setCaptureBytesRecd(rsr.getString(20));
        // The proxy session link is built whatever proxySid holds, including null. The reader's
        // own link below is guarded.
        statsBean.setProxySIDUrl(getSessionIDUrl(proxySid, proxySerial, 
                                                 targetName, targetType, instName, htInst));
        statsBean.setTotalLCRsWithDependency(rsr.getString(21));
        statsBean.setTotalLCRsWithWMDependency(rsr.getString(22));
        statsBean.setTotalInMemoryLCRs(rsr.getString(23));
        statsBean.setAllocatedSGA(rsr.getString(24));
        statsBean.setLatency(rsr.getString(25));
        // Null, empty and "0" SIDs all mean no live session. In those cases the SID URL is not set
        // and the bean keeps whatever value it had.
        if(sid != null && ! sid.equals("") 
           && !sid.equals("0")) 
        {
          statsBean.setSIDUrl(getSessionIDUrl(sid, serialNum, 
                              targetName, targetType, instName, htInst));
        }
        // The spill transaction list is loaded only when a reader row exists, using the same
        // connection, target name and target type.
        populateSpillTxnList(con, statsBean, targetName, targetType);
      }
      else 
      {
        //initialize to unavailable
        ResourceBundle rb = ResourceBundle.getBundle(
                             StreamsMsg.class.getName(), statsBean.getLocale());
        // The no-row branch sets several fields the found branch never touches, such as DeqMsgNo
        // and LastBrwSCN. It leaves SIDUrl and SerialNum unset.
        String unv = rb.getString("UNAVAILABLE");
        statsBean.setStateReader(unv);
        statsBean.setTotMsgsDeqd(unv);
        statsBean.setDeqTime(unv);
        statsBean.setDeqMsgNo(unv);
        statsBean.setDeqMsgCrtTime(unv);
        statsBean.setSgaUsed(unv);
        statsBean.setElapSchTime(unv);
        statsBean.setElapDeqTime(unv);
        statsBean.setSID(unv);
        statsBean.setInstanceName(unv);
        statsBean.setLastBrwSCN(unv);
        statsBean.setOldestSCN(unv);
        statsBean.setLastBrwSeqNo(unv);
        statsBean.setLastDeqSeqNo(unv);
        statsBean.setTotMsgsSpilled(unv);
        statsBean.setOldestTxnid(unv);
        statsBean.setSpillLwmSCN(unv);
        statsBean.setElapsedSpillTime(unv);
        statsBean.setDequeuedPosition(unv);
        statsBean.setSpillLwmPosition(unv);
        statsBean.setLatency(unv);
        statsBean.setWaitEvent(unv);
        statsBean.setStatus(unv);
        statsBean.setProxySID(unv);
        statsBean.setProxySerial(unv);
        statsBean.setProxySPID(unv);
        statsBean.setCaptureBytesRecd(unv);
        statsBean.setProxySIDUrl(unv);
        statsBean.setTotalLCRsWithDependency(unv);
        statsBean.setTotalLCRsWithWMDependency(unv);
        statsBean.setTotalInMemoryLCRs(unv);
        statsBean.setAllocatedSGA(unv);
      }
    }
    catch(SQLException ex)
    {
      // Only the SQLException's text is carried into the AdminObjectException.
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      // JDBCUtil.close releases both objects whether the method returns, falls back to the parent,
      // or throws.
      JDBCUtil.close(pstmtr, rsr);
    }
  }
   /**
    * Fills receiver statistics from GV$GG_APPLY_RECEIVER for the bean's apply name. Below 12.1.0
    * it returns with the bean untouched. Only the first row is used, and every value, including
    * startup_time, is stored as its raw string without locale formatting. locale only selects the
    * UNAVAILABLE text.
    */
   public void populateGGXStreamApplyReceiverStats(EMConnection emConn,
                   GGXStreamApplyReceiverStatsBean ggXStreamApplyReceiverStats,
                   Locale locale) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    {

      if(!emConn.isVersionEqualOrHigher("12.1.0"))
      {
        return;
      }

     
        String Query = 
        "select sid, serial#, startup_time, source_database_name, acknowledgement, last_received_msg, total_messages_received, \n"+
        "  total_available_messages, state, last_received_msg_position, acknowledgement_position \n"+
        "from gv$gg_apply_receiver\n"+
        "where apply_name = ? ";
       
        
               
                 
        pstmt = emConn.prepareStatement(Query);
        
        
                      
        pstmt.setString(1, ggXStreamApplyReceiverStats.getApplyName());
              
                                        
        rset = pstmt.executeQuery();
            
       
        if(rset.next())
        {

          ggXStreamApplyReceiverStats.setSid(rset.getString(1));
          ggXStreamApplyReceiverStats.setSerialNum(rset.getString(2));          
          ggXStreamApplyReceiverStats.setStartupTime(rset.getString(3));
          ggXStreamApplyReceiverStats.setSourceDBName(rset.getString(4)); 
          ggXStreamApplyReceiverStats.setAck(rset.getString(5));
          ggXStreamApplyReceiverStats.setLastReceivedMsg(rset.getString(6));        
          ggXStreamApplyReceiverStats.setTotalMsgsReceived(rset.getString(7));
          ggXStreamApplyReceiverStats.setTotalAvailableMsgs(rset.getString(8));
          ggXStreamApplyReceiverStats.setState(rset.getString(9));
          ggXStreamApplyReceiverStats.setLastReceivedMsgPosition(rset.getString(10));
          ggXStreamApplyReceiverStats.setAckPosition(rset.getString(11));   
        }
        else
        {
          ResourceBundle rb = ResourceBundle.getBundle(
                                StreamsMsg.class.getName(), locale);
          // When there is no receiver row, all eleven fields get the localized UNAVAILABLE text,
          // the same set the found branch fills.
          String unv = rb.getString("UNAVAILABLE");
          ggXStreamApplyReceiverStats.setSid(unv);
          ggXStreamApplyReceiverStats.setSerialNum(unv);
          ggXStreamApplyReceiverStats.setStartupTime(unv);
          ggXStreamApplyReceiverStats.setSourceDBName(unv); 
          ggXStreamApplyReceiverStats.setAck(unv);
          ggXStreamApplyReceiverStats.setLastReceivedMsg(unv);
          ggXStreamApplyReceiverStats.setTotalMsgsReceived(unv);
          ggXStreamApplyReceiverStats.setTotalAvailableMsgs(unv);
          ggXStreamApplyReceiverStats.setState(unv);
          ggXStreamApplyReceiverStats.setLastReceivedMsgPosition(unv);
          ggXStreamApplyReceiverStats.setAckPosition(unv);   
        }
      
    }
    catch(SQLException sqlEx)
    {
      // The message is logged only at debug level, and the same SQLException is then rethrown, so
      // callers still handle the failure.
      if(s_log.isDebugEnabled())
        s_log.debug("Exception in GGXstreamApplyCommandHandler:populateGGXStreamApplyReceiverStats() :: " + sqlEx.getMessage());
      throw(sqlEx);
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }

  /**
   * Builds the list of apply transactions open longer than one minute and stores it on the bean as
   * a TxnList labelled APPLY. When the apply name is null or empty no query runs, but an empty
   * list is still populated and set.
   */
  public void populateActiveTxnList(EMConnection con, CoordStatsBean statsBean, 
                                    String targetName, String targetType)
  throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String applyName = statsBean.getApplyName();
    TxnList txnList = 
    new TxnList(targetName, targetType, applyName, "APPLY");
    Vector<Object> vec = new Vector<Object> ();
    try
    {
      if(applyName != null && !applyName.equals(""))
      {
        // SYSDATE minus FIRST_MESSAGE_TIME is in days, so 1/(60*24) is one minute. For example, 90
        // seconds is 0.00104 days, which exceeds 0.000694 and is listed; 30 seconds is not. Rows
        // come oldest first. Column 7 is that age in seconds, rounded to two decimals.
        String query = "SELECT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, \n" +
                              " TOTAL_MESSAGE_COUNT, CUMULATIVE_MESSAGE_COUNT, FIRST_MESSAGE_NUMBER, \n" +
                              " FIRST_MESSAGE_TIME, LAST_MESSAGE_NUMBER, \n" +
                              " ROUND( (ABS(SYSDATE - FIRST_MESSAGE_TIME))*24*60*60, 2) \n" +
                              " FROM GV$GOLDENGATE_TRANSACTION WHERE  COMPONENT_NAME = ? AND COMPONENT_TYPE = ?  \n" +
                              " AND ABS(SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) ORDER BY FIRST_MESSAGE_TIME" ;
        pstmt = con.prepareStatement(query);
        pstmt.setString(1, statsBean.getApplyName());
        // COMPONENT_TYPE is bound to the same APPLY label used to build the TxnList.
        pstmt.setString(2, "APPLY");
        rset = pstmt.executeQuery();
        while(rset.next()) 
        {
           TxnObject txnObj = new TxnObject();
           String txnId = rset.getString(1);
           txnObj.setTxnID(txnId);
           // getInt returns 0 for a SQL null, so a missing count shows as zero rather than
           // failing.
           txnObj.setTotalMsgCount(rset.getInt(2));
           txnObj.setCumulativeMsgCount(rset.getInt(3));
           txnObj.setFirstSCN(rset.getString(4));
           txnObj.setFirstMsgTime(rset.getString(5));
           txnObj.setLastSCN(rset.getString(6));
           txnObj.setLastMsgTime(rset.getString(7));
           vec.addElement(txnObj);
        }
       }
       // This runs outside the name check, so the bean gets a fresh list after every call that
       // does not throw.
       txnList.populate(vec);
       statsBean.setActiveTxnList(txnList);
    }
    catch(SQLException ex)
    {
      throw(ex);
    }
    finally
    {
      try
      {
        if(rset != null)
        {
          rset.close();
        }
        if(pstmt != null)
        {
          pstmt.close();
        }
      }
      catch(SQLException ex)
      {
        throw(ex);
      }
    }
  }
  
  /**
   * Fills coordinator statistics for the bean's apply name. Below 12.1.0 the parent fills the
   * bean. On 12.1.0 and later the first matching row is copied, a session link is built, and the
   * active transaction list is refreshed.
   */
  public void populateCoordBean(EMConnection con, CoordStatsBean statsBean, 
                                String targetName, String targetType, Hashtable htInst)
    throws AdminObjectException
  {
    PreparedStatement pstmtc = null;
    ResultSet rsc = null;
    try
    {
      if(!con.isVersionEqualOrHigher("12.1.0"))
      {
        super.populateCoordBean(con, statsBean, targetName, targetType, htInst);
        return;
      }
      // BEING_APPLIED is assigned minus (rolled back plus applied): with 50 assigned, 2 rolled
      // back and 45 applied, 3 are in progress. NVL gives 0 when any term is null. LATENCY is the
      // high-watermark day difference times 86400, in seconds. The session is matched by instance
      // and by an action containing Coordinator.
      String Query =   
                    " SELECT ac.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS,  \n" +
                   " TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER,  \n" +
                   " cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP),  \n" +
                   " cast(ac.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, ac.SID,ac.SERIAL#,  INSTANCE_NAME,  \n" +
                   " TOTAL_IGNORED, TOTAL_ROLLBACKS, ELAPSED_IDLE_TIME,  \n" +
                   " UNASSIGNED_COMPLETE_TXNS,  \n" +
                   " LWM_POSITION, HWM_POSITION,PROCESSED_MESSAGE_NUMBER, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400),2)  LATENCY,   \n" +
                   " NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED,  \n" +
                   " s.STATUS,  s.EVENT,s.action  \n" +
                   " FROM gv$gg_apply_coordinator ac, GV$INSTANCE i, GV$SESSION s WHERE APPLY_NAME = ? AND ac.INST_ID=i.INST_ID  \n" +     
                   " and ( s.action like APPLY_NAME||'%Coordinator%') \n" +
                   " and ac.INST_ID= s.inst_id ";
          
      pstmtc = con.prepareStatement(Query);
      pstmtc.setString(1, statsBean.getApplyName());
      rsc = pstmtc.executeQuery();
      if(rsc.next())
      {
        statsBean.setState(rsc.getString(1));
        statsBean.setTxnApplied(rsc.getString(2));
        statsBean.setDepWaits(rsc.getString(3));
        statsBean.setWaitsCommit(rsc.getString(4));
        statsBean.setAdmReqIssued(rsc.getString(5));
        statsBean.setTxnAssg(rsc.getString(6));
        statsBean.setTxnRecd(rsc.getString(7));
        statsBean.setTotErrorCnt(rsc.getString(8));
        // Each watermark and startup time is formatted with the bean's locale and NLSUtil style 1.
        statsBean.setLowwatermarkUpdateTime(NLSUtil.getFormattedDate(statsBean.getLocale(),
                                            rsc.getTimestamp(9), 1));
        statsBean.setLowwatermarkMsg(rsc.getString(10));
        statsBean.setLowwatermarkCrtTime(NLSUtil.getFormattedDate(statsBean.getLocale(),
                                         rsc.getTimestamp(11), 1));
        statsBean.setHighwatermarkUpdateTime(NLSUtil.getFormattedDate(statsBean.getLocale(),
                                             rsc.getTimestamp(12), 1));
        statsBean.setHighwatermarkMsg(rsc.getString(13));
        statsBean.setHighwatermarkCrtTime(NLSUtil.getFormattedDate(statsBean.getLocale(),
                                          rsc.getTimestamp(14), 1));
        statsBean.setStartupTime(NLSUtil.getFormattedDate(statsBean.getLocale(), 
                                 rsc.getTimestamp(15), 1));
        statsBean.setElapsedSchTime(rsc.getString(16));
        statsBean.setSid(rsc.getString(17));
        // The serial number is not stored on the bean; it is only used to build the session link.
        String serialNo = rsc.getString(18);
        statsBean.setInstanceName(rsc.getString(19));
        // The URL uses the SID just stored. Unlike the reader loader, there is no check for an
        // empty or "0" SID here.
        statsBean.setSidUrl(getSessionIDUrl(statsBean.getSid(),serialNo, 
                                            targetName, targetType, statsBean.getInstanceName(), htInst));
        statsBean.setTxnIgnored(rsc.getString(20));
        statsBean.setTxnRollbacks(rsc.getString(21));
        statsBean.setElapsedIdleTime(rsc.getString(22));
        statsBean.setTxnUnassigned(rsc.getString(23));
        statsBean.setLwmPosition(rsc.getString(24));
        statsBean.setHwmPosition(rsc.getString(25));
        statsBean.setProcessedMessageNumber(rsc.getString(26));
        statsBean.setLatency(rsc.getString(27));
        // Column 26, PROCESSED_MESSAGE_NUMBER, is stored before these; columns 29 and 30 carry the
        // session's status and wait event, and column 31 (action) is not copied.
        statsBean.setBeingApplied(rsc.getString(28));
        statsBean.setStatus(rsc.getString(29));
        statsBean.setWaitEvent(rsc.getString(30));
        // Empty target name and type are passed, so the TxnList built there carries empty strings
        // for both.
        populateActiveTxnList(con, statsBean, "", "");
      }
      else 
      {
        //initialize to unavailable
        ResourceBundle rb = ResourceBundle.getBundle(
                             StreamsMsg.class.getName(), statsBean.getLocale());
        // Without a row, only the core fields are reset. SidUrl becomes null so no link is shown,
        // and the active transaction list is not refreshed.
        String unv = rb.getString("UNAVAILABLE");
        statsBean.setState(unv);
        statsBean.setTxnApplied(unv);
        statsBean.setDepWaits(unv);
        statsBean.setWaitsCommit(unv);
        statsBean.setAdmReqIssued(unv);
        statsBean.setTxnAssg(unv);
        statsBean.setTxnRecd(unv);
        statsBean.setTotErrorCnt(unv);
        statsBean.setLowwatermarkUpdateTime(unv);
        statsBean.setLowwatermarkMsg(unv);
        statsBean.setLowwatermarkCrtTime(unv);
        statsBean.setHighwatermarkUpdateTime(unv);
        statsBean.setHighwatermarkMsg(unv);
        statsBean.setHighwatermarkCrtTime(unv);
        statsBean.setStartupTime(unv);
        statsBean.setElapsedSchTime(unv);
        statsBean.setSid(unv);
        statsBean.setSidUrl(null);
        statsBean.setInstanceName(unv);
      }
    }
    catch(SQLException ex)
    {
      // Only the text of the SQLException is carried into the AdminObjectException.
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      JDBCUtil.close(pstmtc, rsc);
    }
  }
  
   /**
    * Loads every apply server row for the bean's apply name into ServerData objects, hands them to
    * the bean's data source with htInst, and also stores the list on the bean. Below 12.1.0 the
    * parent does this instead.
    */
   public void populateServerBean(EMConnection con, ServerStatsBean statsBean, 
                                 Hashtable htInst)
    throws AdminObjectException
  {
    PreparedStatement pstmtsrvr = null;
    ResultSet rssrvr = null;
    try
    {
      if(!con.isVersionEqualOrHigher("12.1.0"))
      {
        super.populateServerBean(con,statsBean,htInst);
        return;
      }
      // The session join matches on instance and SID, so each server row pairs with its own
      // session. The rows are ordered by SERVER_ID for display.
      String query = " SELECT DISTINCT SERVER_ID, XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, \n"+
                           " TOTAL_ASSIGNED, TOTAL_MESSAGES_APPLIED, aps.STATE, aps.SID, aps.SERIAL#, \n"+
                           " APPLY_TIME, COMMITSCN, INSTANCE_NAME, s.status \n"+
                           " FROM GV$GG_APPLY_SERVER aps, GV$INSTANCE i, GV$SESSION s WHERE APPLY_NAME = ? \n"+
                           " AND aps.INST_ID=i.INST_ID  and ( s.action like APPLY_NAME||'%Server%') \n" +
                           " and aps.INST_ID= s.inst_id and aps.SID = s.SID ORDER BY SERVER_ID ";
      pstmtsrvr = con.prepareStatement(query);
      pstmtsrvr.setString(1, statsBean.getApplyName());
      rssrvr = pstmtsrvr.executeQuery();
     
      // There is no UNAVAILABLE branch. With no rows, an empty vector is passed to the data source
      // and stored on the bean.
      Vector<ServerData> vDatas = new Vector<ServerData>();
      while(rssrvr.next())
      {
        ServerData sData = new ServerData();
        sData.setServerID(rssrvr.getString(1));
        sData.setTxnId(rssrvr.getString(2));
        sData.setTxnAssg(rssrvr.getString(3));
        sData.setTxnApplied(rssrvr.getString(4));
        sData.setState(rssrvr.getString(5));
        sData.setSessionId(rssrvr.getString(6));
        sData.setSerialNo(rssrvr.getString(7));
        sData.setApplyTime(rssrvr.getString(8));
        sData.setCommitSCN(rssrvr.getString(9));
        sData.setInstanceName(rssrvr.getString(10));
        sData.setStatus(rssrvr.getString(11));
        vDatas.addElement(sData);
      }
      ServerUIDataSource uiSource = statsBean.getDataSource();
      // The bean's data source must return a ServerDataSource from getTwoDDataSource; any other
      // type fails the cast with ClassCastException, which is not caught here.
      ServerDataSource ds = (ServerDataSource)uiSource.getTwoDDataSource();
      // The data source receives the full list and the instance table together. The same vector
      // object is then also stored on the bean.
      ds.populateData(vDatas, htInst);
      statsBean.setServerList(vDatas);
    }
    catch(SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      JDBCUtil.close(pstmtsrvr, rssrvr);
    }
  }
  
  /**
   * Fills one apply server's detail bean, chosen by server ID and apply name, and then loads its
   * table statistics. Below 12.1.0 the parent does all of this and returns, so populateTableStats
   * here is not called.
   */
  public void populateServerDetailsBean(EMConnection con, 
                                        ApplyServerDetailsBean serverBean, Locale locale,
                                        String targetName, String targetType, Hashtable htInst)
    throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      if(!con.isVersionEqualOrHigher("12.1.0"))
      {
        super.populateServerDetailsBean(con, serverBean, locale, targetName, targetType, htInst);
        return;
      }
      // The placeholders are SERVER_ID first and APPLY_NAME second, matching the two setString
      // calls below. Swapping them would match no rows.
      String Query = " SELECT  DISTINCT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, COMMITSCN, \n" +
                   " DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, aps.STATE, MESSAGE_SEQUENCE, \n" +
                   " TOTAL_ASSIGNED, TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED, cast(APPLY_TIME as TIMESTAMP), ELAPSED_APPLY_TIME, \n" +
                   " aps.SID, aps.SERIAL#, TOTAL_ROLLBACKS, INSTANCE_NAME, COMMIT_POSITION,DEP_COMMIT_POSITION, \n" +
                   " s.STATUS,  s.EVENT, s.action,  \n" +
                   " aps.TOTAL_LCRS_RETRIED, aps.LCR_RETRY_ITERATION, aps.TOTAL_TXNS_RETRIED, aps.TXN_RETRY_ITERATION, aps.TOTAL_TXNS_RECORDED \n" +
                   " FROM GV$GG_APPLY_SERVER aps, GV$INSTANCE i, GV$SESSION s WHERE SERVER_ID = ?\n" +
                   " AND aps.INST_ID=i.INST_ID AND APPLY_NAME = ?  and  ( s.action like APPLY_NAME||'%Server%')  \n" +
                   " and aps.INST_ID= s.inst_id and aps.SID = s.SID ORDER BY SERVER_ID ";
      pstmt = con.prepareStatement(Query);
      pstmt.setString(1, serverBean.getServerID());
      pstmt.setString(2, serverBean.getApplyName());
      rs = pstmt.executeQuery();
      if(rs.next())
      {
        serverBean.setTxnId(rs.getString(1));
        serverBean.setCommitSCN(rs.getString(2));
        serverBean.setDepTxnId(rs.getString(3));
        serverBean.setState(rs.getString(4));
        serverBean.setMsgNo(rs.getString(5));
        serverBean.setTxnAssg(rs.getString(6));
        serverBean.setAdmJobsDone(rs.getString(7));
        serverBean.setMsgApplied(rs.getString(8));
        serverBean.setApplyTime(NLSUtil.getFormattedDate(locale, rs.getTimestamp(9), 1));
        serverBean.setElapApplyTime(rs.getString(10));
        String sessionid = rs.getString(11);
        serverBean.setSessionID(sessionid);
        serverBean.setSerialNo(rs.getString(12));
        serverBean.setTxnRollbacks(rs.getString(13));
        serverBean.setInstanceName(rs.getString(14));
        // The link is built from the session ID and the serial number just stored, plus the
        // instance name read back from the bean.
        serverBean.setSessionIDUrl(getSessionIDUrl(sessionid, serverBean.getSerialNo(), targetName,
                                                   targetType, serverBean.getInstanceName(), htInst));
        serverBean.setCommitPosition(rs.getString(15));
        serverBean.setDepCommitPosition(rs.getString(16));
        serverBean.setStatus(rs.getString(17));
        serverBean.setWaitEvent(rs.getString(18));
        // Column 19, the session action, is selected but not copied. Columns 20 to 24 are the
        // retry and recording counters.
        serverBean.setTotalLcrsRetried(rs.getString(20));
        serverBean.setLcrRetryIteration(rs.getString(21));
        serverBean.setTotalTxnsRetried(rs.getString(22));
        serverBean.setTxnRetryIteration(rs.getString(23));
        serverBean.setTotalTxnsRecorded(rs.getString(24));
        
      }
      else
      {
        ResourceBundle rb = ResourceBundle.getBundle(
                                 StreamsMsg.class.getName(), locale);
        // On no row, the retry counters, positions, status and wait event are not reset. The
        // session link becomes an empty string rather than null.
        String unv = rb.getString("UNAVAILABLE");
        serverBean.setTxnId(unv);
        serverBean.setCommitSCN(unv);
        serverBean.setDepTxnId(unv);
        serverBean.setState(unv);
        serverBean.setMsgNo(unv);
        serverBean.setTxnAssg(unv);
        serverBean.setAdmJobsDone(unv);
        serverBean.setMsgApplied(unv);
        serverBean.setApplyTime(unv);
        serverBean.setAppliedMsgNo(unv);
        serverBean.setAppliedMsgCrtTime(unv);
        serverBean.setElapDqTime(unv);
        serverBean.setElapApplyTime(unv);
        serverBean.setSessionID(unv);
        serverBean.setSessionIDUrl("");
        serverBean.setSerialNo(unv);
        serverBean.setTxnRollbacks(unv);
        serverBean.setInstanceName(unv);
     }
     // This runs after either branch, so table statistics are refreshed even when the server row
     // is missing. Failures inside it are logged and never reach this method.
     populateTableStats(con, serverBean, locale);
    }
    catch(SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
       JDBCUtil.close(pstmt, rs);
    }            
  }
  
  /**
   * Builds a summary for one apply from three queries run in order (reader, servers, coordinator),
   * reusing pstmt1 and rs1 for each, then calls populateApplyTxn. Below 12.1.0 the parent does
   * this. Each part is filled only when its query returns rows.
   */
  public void populateCompStat(EMConnection conn, CompStat statObj, String applyName)
                               throws AdminObjectException, SQLException
  {
    PreparedStatement pstmt1 = null;
    ResultSet rs1 = null;
    try
    {
      if(!conn.isVersionEqualOrHigher("12.1.0"))
      {
        super.populateCompStat(conn, statObj, applyName);
        return;
      }
      String state = "";
      String Query1 = " SELECT apr.STATE, ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY \n" +
                    " FROM GV$GG_APPLY_READER apr WHERE APPLY_NAME = ? ";      
      pstmt1 = conn.prepareStatement(Query1);
      pstmt1.setString(1, applyName);        
      rs1 = pstmt1.executeQuery();
      // Only the first reader row is read. With none, the reader state and latency stay unchanged.
      if(rs1.next())
      {
        statObj.setReaderState(rs1.getString(1));
        statObj.setReaderLatency(rs1.getString(2));
      }
 
                // The first statement must be closed here, because pstmt1 and rs1 are reassigned
                // next and the finally block could only close the last ones.
                JDBCUtil.close(pstmt1, rs1);
            
      // The latency expression is commented out inside the SQL, so LATENCY is always the literal
      // 'n/a' for every row.
      String Query2 = " SELECT aps.STATE, /* ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) */ 'n/a' LATENCY \n" +
                      " FROM GV$GG_APPLY_SERVER aps  WHERE APPLY_NAME = ? ";
      pstmt1 = conn.prepareStatement(Query2);
      pstmt1.setString(1, applyName);
      rs1 = pstmt1.executeQuery();
      // Counts server rows per state. For example, states IDLE, IDLE and EXECUTE TRANSACTION give
      // IDLE 2 and EXECUTE TRANSACTION 1.
      Hashtable<String, Integer> hs = new Hashtable<String, Integer>();
      while(rs1.next())
      {
        state = rs1.getString("STATE");
        if(hs.get(state) == null)
        {
          hs.put(state, new Integer(1));
        }
        else
        {
          int prev = hs.get(state).intValue();
          prev = prev + 1;
          hs.put(state, new Integer(prev));
        }
        // Set on every row, so the last row's value remains, which is always 'n/a'.
        statObj.setServerLatency(rs1.getString("LATENCY"));
      }
      // Hashtable key order is not defined, so the output, for example "IDLE(2) EXECUTE
      // TRANSACTION(1) ", may list the states in either order and ends with a space. With no
      // server rows the state becomes an empty string.
      Enumeration e = hs.keys();
      StringBuffer states = new StringBuffer();
      while(e.hasMoreElements())
      {
        String stt = (String)e.nextElement();
        int total = ((Integer)hs.get(stt)).intValue();
        states.append(stt + "(" + total + ") ");
      }
      statObj.setServerState(states.toString());
      JDBCUtil.close(pstmt1, rs1);

      // Coordinator totals and latency come from the first row only. The values are read by column
      // label instead of index.
      String Query3 = " SELECT apc.STATE, TOTAL_APPLIED, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, \n"+
                      " ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2)  LATENCY\n" +
                      " FROM GV$GG_APPLY_COORDINATOR apc WHERE APPLY_NAME = ? ";
      pstmt1 = conn.prepareStatement(Query3);
      pstmt1.setString(1, applyName);
      rs1 = pstmt1.executeQuery();
      if(rs1.next())
      {
        state = rs1.getString("STATE");
        statObj.setCoordinatorState(state);
        statObj.setAppliedTransactions(rs1.getString("TOTAL_APPLIED"));
        statObj.setErrorTransactions(rs1.getString("TOTAL_ERRORS"));
        statObj.setAssignedTransactions(rs1.getString("TOTAL_ASSIGNED"));
        statObj.setReceivedTransactions(rs1.getString("TOTAL_RECEIVED"));
        statObj.setCoordinatorLatency(rs1.getString("LATENCY"));
      }
 
      JDBCUtil.close(pstmt1, rs1);
      // Called only after all three statements are closed. Its own SQLException is wrapped by the
      // catch below like the others.
      populateApplyTxn(conn, statObj, applyName);
    }
    catch(SQLException ex)
    {
      // Only the text of the SQLException is carried into the AdminObjectException.
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      JDBCUtil.close(pstmt1, rs1);
    }
  }
  
  /**
   * Fills the table-statistics bean held by the server detail bean from gv$goldengate_table_stats,
   * for one apply name and server ID. Below 12.1.0 it does nothing. It never throws: every failure
   * is logged at debug level and swallowed.
   */
  protected void populateTableStats( EMConnection conn, 
                                     ApplyServerDetailsBean serverBean, Locale locale) 
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try
    {
      if(!conn.isVersionEqualOrHigher("12.1.0"))
      {
        // Table stats are only queried on 12.1.0 and above.
        return; 
      }
    
      String query = "select SOURCE_TABLE_OWNER, SOURCE_TABLE_NAME, DESTINATION_TABLE_OWNER, DESTINATION_TABLE_NAME, "+
                        "LAST_UPDATE, TOTAL_INSERTS, TOTAL_UPDATES, TOTAL_DELETES, INSERT_COLLISIONS, UPDATE_COLLISIONS,\n" +
                        "DELETE_COLLISIONS, REPERROR_RECORDS, REPERROR_IGNORES, WAIT_DEPENDENCIES, " +
                        "CDR_INSERT_ROW_EXISTS, CDR_UPDATE_ROW_EXISTS, CDR_UPDATE_ROW_MISSING, CDR_DELETE_ROW_EXISTS,    \n" + 
                        "CDR_DELETE_ROW_MISSING, CDR_SUCCESSFUL_RESOLUTIONS, CDR_FAILED_RESOLUTIONS \n" +
                        "from gv$goldengate_table_stats\n" +
                        "where apply_name = ? and server_id = ?";
      pstmt = conn.prepareStatement(query);
      pstmt.setString(1, serverBean.getApplyName());
      // The server ID and apply name come from the detail bean, so the caller must set both before
      // calling.
      pstmt.setString(2, serverBean.getServerID());
      rs = pstmt.executeQuery();
      // The query has already run before this null check. If the detail bean holds no table-stats
      // bean, the result is discarded and the finally block closes it.
      ApplyTableStatsBean tableStatsBean = serverBean.getTableStatsBean();
      if(tableStatsBean == null)
      {
        return ;
      }
      // Apply name and server ID are copied onto the table bean in both branches, so it identifies
      // its server even when every value is UNAVAILABLE.
      tableStatsBean.setApplyName(serverBean.getApplyName());
      tableStatsBean.setServerID(serverBean.getServerID());
      // Only the first row is copied, even if the server has statistics for several tables.
      if(rs.next())
      {
        tableStatsBean.setSourceTableOwner(rs.getString(1));
        tableStatsBean.setSourceTablename(rs.getString(2));
        tableStatsBean.setDestTableOnwer(rs.getString(3));
        tableStatsBean.setDestTableName(rs.getString(4));
        tableStatsBean.setLastUpdate(rs.getString(5));
        tableStatsBean.setTotalInserts(rs.getString(6));
        tableStatsBean.setTotalUpdates(rs.getString(7));
        tableStatsBean.setTotalDeletes(rs.getString(8));
        tableStatsBean.setInsertCollisions(rs.getString(9));
        tableStatsBean.setUpdateCollisions(rs.getString(10));
        tableStatsBean.setDeleteCollisions(rs.getString(11));
        tableStatsBean.setRecordedErrorRecords(rs.getString(12));
        tableStatsBean.setIgnoredErrorRecords(rs.getString(13));
        tableStatsBean.setWaitDependency(rs.getString(14));
        tableStatsBean.setConflictsDuringInsert(rs.getString(15));
        tableStatsBean.setConflictsDuringUpdate(rs.getString(16));
        // The ROW_MISSING conflict counts for update and delete go to the setters ending in 2,
        // next to the matching ROW_EXISTS counts.
        tableStatsBean.setConflictsDuringUpdate2(rs.getString(17));
        tableStatsBean.setConflictsDuringDelete(rs.getString(18));
        tableStatsBean.setConflictsDuringDelete2(rs.getString(19));
        tableStatsBean.setSuccResolvedConflicts(rs.getString(20));
        tableStatsBean.setUnresolvedConflicts(rs.getString(21));
      }
      else
      {
        ResourceBundle rb = ResourceBundle.getBundle(
                             StreamsMsg.class.getName(), locale);
        // With no row, all twenty-one statistics become the localized UNAVAILABLE text.
        String unv = rb.getString("UNAVAILABLE");
        tableStatsBean.setSourceTableOwner(unv);
        tableStatsBean.setSourceTablename(unv);
        tableStatsBean.setDestTableOnwer(unv);
        tableStatsBean.setDestTableName(unv);
        tableStatsBean.setLastUpdate(unv);
        tableStatsBean.setTotalInserts(unv);
        tableStatsBean.setTotalUpdates(unv);
        tableStatsBean.setTotalDeletes(unv);
        tableStatsBean.setInsertCollisions(unv);
        tableStatsBean.setUpdateCollisions(unv);
        tableStatsBean.setDeleteCollisions(unv);
        tableStatsBean.setRecordedErrorRecords(unv);
        tableStatsBean.setIgnoredErrorRecords(unv);
        tableStatsBean.setWaitDependency(unv);
        tableStatsBean.setConflictsDuringInsert(unv);
        tableStatsBean.setConflictsDuringUpdate(unv);
        tableStatsBean.setConflictsDuringUpdate2(unv);
        tableStatsBean.setConflictsDuringDelete(unv);
        tableStatsBean.setConflictsDuringDelete2(unv);
        tableStatsBean.setSuccResolvedConflicts(unv);
        tableStatsBean.setUnresolvedConflicts(unv);
      }
    }
    catch(Exception ex)
    {
      // Catches every Exception, including runtime ones such as a missing bundle key, so
      // populateServerDetailsBean never sees a failure from here.
      if(s_log.isDebugEnabled())
        s_log.debug("Exception in GGXstreamApplyCommandHandler:populateTableStats() :: " + ex.getMessage());
      // table stats are optional, so failures are only logged
      return;
    }
    finally
    {
      JDBCUtil.close(pstmt, rs);
    }
  }

}
