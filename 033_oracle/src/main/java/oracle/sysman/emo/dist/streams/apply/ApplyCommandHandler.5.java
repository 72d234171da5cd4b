package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.streams.StreamsRemoteHelper;

public class ApplyCommandHandler extends ComponentCommandHandler
{
  /**
   * Obtain the details of the apply processes
   * @param con - The JDBC Connection to the database
   * @param serverBean - An apply server bean. The serverID and applyName must be populated with values when calling
   * this method to know which apply server to obtain details from.
   * @param locale The locale to use for all String formatting
   * @throws AdminObjectException
   */
  
  public void populateServerDetailsBean(EMConnection con, ApplyServerDetailsBean serverBean, Locale locale, String targetName, String targetType, Hashtable htInst)
    throws AdminObjectException
  {

    PreparedStatement pstmt = null;
    ResultSet rs            = null;
    try
    {
      try
      {
    	  // Branches are tested from the newest version down, so each connection gets the richest
    	  // query its dictionary supports. Column positions 1 to 15 are the same in every branch,
    	  // and the reads below depend on that.
    	  if (con.isVersionEqualOrHigher("11.2.0.3")) {
    		  // In this query DISTINCT collapses the duplicate rows the session join can produce.
    		  // The action filter is tied to the apply name, so only sessions of this apply match.
    		  pstmt = con.prepareStatement("  SELECT  distinct "+
    	                "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid,   "+ 
    	                "COMMITSCN, DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid,    "+
    	                "aps.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,"+
    	                "cast(APPLY_TIME as TIMESTAMP),    "+
    	                "APPLIED_MESSAGE_NUMBER, cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME,    "+
    	                "ELAPSED_APPLY_TIME, aps.SID, aps.SERIAL#, TOTAL_ROLLBACKS, INSTANCE_NAME,    "+
    	                "COMMIT_POSITION,DEP_COMMIT_POSITION,    "+
    	                "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY ,     "+
    	                "s.STATUS,  s.EVENT, s.action , aps.TOTAL_LCRS_RETRIED, aps.LCR_RETRY_ITERATION, aps.TOTAL_TXNS_RETRIED, "+
    	                "  aps.TXN_RETRY_ITERATION, aps.TOTAL_TXNS_RECORDED   "+
    	                "FROM GV$STREAMS_APPLY_SERVER aps, GV$INSTANCE i, GV$SESSION s WHERE SERVER_ID = ? "+
    	                "  AND aps.INST_ID=i.INST_ID  "+
    	                "  AND APPLY_NAME = ? "+
    	                "  and    ( s.action like APPLY_NAME||'%Server%')  "+
    	                "  and aps.INST_ID= s.inst_id ORDER BY SERVER_ID ");
    	  } else if (con.isVersionEqualOrHigher("11.2.0")) {
    		  pstmt = con.prepareStatement(" SELECT  "+
    	                "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid,  "+ 
    	                "COMMITSCN, DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, "+
    	                "GV$STREAMS_APPLY_SERVER.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,"+
    	                "cast(APPLY_TIME as TIMESTAMP), "+
    	                "APPLIED_MESSAGE_NUMBER, cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME, "+
    	                "ELAPSED_APPLY_TIME, GV$STREAMS_APPLY_SERVER.SID, GV$STREAMS_APPLY_SERVER.SERIAL#, TOTAL_ROLLBACKS, INSTANCE_NAME,  "+
    	                "COMMIT_POSITION,DEP_COMMIT_POSITION,  "+
    	                "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY ,  s.STATUS,  s.EVENT, s.action "+
    	                "FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE,GV$SESSION s WHERE SERVER_ID = ? "+
    	                "AND GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID "+ 
    	                "AND APPLY_NAME = ?  and    ( s.action like '%Server%') "+
    	                "and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ");
    	  } else if (con.isVersionEqualOrHigher("10.2.0"))
        {
          pstmt = con.prepareStatement(" SELECT  "+
                "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid,  "+ 
                "COMMITSCN, DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, "+
                "GV$STREAMS_APPLY_SERVER.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,"+
                "cast(APPLY_TIME as TIMESTAMP), "+
                "APPLIED_MESSAGE_NUMBER, cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME, "+
                "ELAPSED_APPLY_TIME, GV$STREAMS_APPLY_SERVER.SID, GV$STREAMS_APPLY_SERVER.SERIAL#, TOTAL_ROLLBACKS, INSTANCE_NAME,  "+
                "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) "+ 
                " LATENCY,   s.STATUS,  s.EVENT, s.action "+
                "FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE,GV$SESSION s WHERE SERVER_ID = ? "+
                "AND GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID "+ 
                "AND APPLY_NAME = ?    and    ( s.action like '%Server%') "+
                "and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ");
        }
        else if (con.isVersionEqualOrHigher("10.1.0"))
        {
          pstmt = con.prepareStatement(" SELECT  "+
                "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid,  "+ 
                "COMMITSCN, DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, "+
                "GV$STREAMS_APPLY_SERVER.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,"+
                "cast(APPLY_TIME as TIMESTAMP), "+
                "APPLIED_MESSAGE_NUMBER, cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME, "+
                "ELAPSED_APPLY_TIME, GV$STREAMS_APPLY_SERVER.SID, GV$STREAMS_APPLY_SERVER.SERIAL#,  "+
                "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY ,  s.STATUS,  s.EVENT, s.action "+
                "FROM GV$STREAMS_APPLY_SERVER,GV$SESSION s WHERE SERVER_ID = ? "+
                "AND APPLY_NAME = ?   and    ( s.action like '%Server%') "+
                "and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ");
        }	  
        else
        {
          pstmt = con.prepareStatement(" SELECT  "+
                "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid,  "+ 
                "COMMITSCN, DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, "+
                "GV$STREAMS_APPLY_SERVER.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED,"+
                "cast(APPLY_TIME as TIMESTAMP), "+
                "APPLIED_MESSAGE_NUMBER, cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME, "+
                "ELAPSED_APPLY_TIME, GV$STREAMS_APPLY_SERVER.SID, GV$STREAMS_APPLY_SERVER.SERIAL#,  "+
                "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY ,  s.STATUS,s.action "+
                "FROM GV$STREAMS_APPLY_SERVER,GV$SESSION s WHERE SERVER_ID = ? "+
                "AND APPLY_NAME = ?   and    ( s.action like '%Server%') "+
                "and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id ORDER BY SERVER_ID ");
        }
        // The binds follow the placeholder order in every query: server ID first, then apply name.
        pstmt.setString(1, serverBean.getServerID());
        pstmt.setString(2, serverBean.getApplyName());

        rs = pstmt.executeQuery();

        // Only the first row is used, even if the join returns several.
        if (rs.next())
        {
          serverBean.setTxnId(rs.getString(1));
          serverBean.setCommitSCN(rs.getString(2));
          serverBean.setDepTxnId(rs.getString(3));
          serverBean.setState(rs.getString(4));
          serverBean.setMsgNo(rs.getString(5));
          serverBean.setTxnAssg(rs.getString(6));
          serverBean.setAdmJobsDone(rs.getString(7));
          serverBean.setMsgApplied(rs.getString(8));
          // The timestamps are formatted in the caller's locale with the long date style.
          serverBean.setApplyTime(NLSUtil.getFormattedDate(locale,
                                                    rs.getTimestamp(9), DateFormat.LONG));
          serverBean.setAppliedMsgNo(rs.getString(10));
          serverBean.setAppliedMsgCrtTime(NLSUtil.getFormattedDate(
                                                               locale, 
                                                               rs.getTimestamp(11), DateFormat.LONG));
          serverBean.setElapDqTime(rs.getString(12));
          serverBean.setElapApplyTime(rs.getString(13));
          String sessionid=rs.getString(14);

          serverBean.setSessionID(sessionid);
          serverBean.setSerialNo(rs.getString(15));
          // LATENCY, STATUS and EVENT are read by alias because their positions differ between the
          // version-specific queries.
          serverBean.setLatency(rs.getString("LATENCY"));
          serverBean.setStatus(rs.getString("STATUS"));
          // EVENT is read by name because it sits at a different position per version. Only the
          // pre-10.1 query omits it, so this guard must match that branch.
          if (con.isVersionEqualOrHigher("10.1.0"))
          serverBean.setWaitEvent(rs.getString("EVENT"));
          if (con.isVersionEqualOrHigher("10.2.0"))
          {
            // Positions 16 and 17 hold TOTAL_ROLLBACKS and INSTANCE_NAME only in the 10.2.0 and
            // later queries. The older queries put LATENCY at 16, so these reads stay behind the
            // version check.
            serverBean.setTxnRollbacks(rs.getString(16));
            serverBean.setInstanceName(rs.getString(17));
            // The session link needs the instance name, which is only selected from 10.2.0 on, so
            // it is built inside this block.
            serverBean.setSessionIDUrl(getSessionIDUrl(sessionid,serverBean.getSerialNo(),
                                                       targetName,targetType,serverBean.getInstanceName(),htInst));
          }
          if (con.isVersionEqualOrHigher("11.2.0"))
          {
            // COMMIT_POSITION and DEP_COMMIT_POSITION are columns 18 and 19 only in the 11.2.0 and
            // later queries. Adding a column before them shifts these indexes.
            serverBean.setCommitPosition(rs.getString(18));
            serverBean.setDepCommitPosition(rs.getString(19));
          }
          if (con.isVersionEqualOrHigher("11.2.0.3"))
          {
        	  serverBean.setTotalLcrsRetried(rs.getString(24));
        	  serverBean.setLcrRetryIteration(rs.getString(25));
        	  serverBean.setTotalTxnsRetried(rs.getString(26));
        	  serverBean.setTxnRetryIteration(rs.getString(27));
        	  serverBean.setTotalTxnsRecorded(rs.getString(28));
          }
        }
        else
        {
          // If no server row matches, the text fields get the localized UNAVAILABLE string instead
          // of staying unset. The URL is set to empty so no link is shown.
          ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(), 
                                                      locale);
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
        rs.close();
        pstmt.close();
      }
      catch (SQLException ex)
      {
        // SQL errors reach the caller as AdminObjectException carrying only the exception text.
        throw new AdminObjectException(ex.toString());
      }
    }
    finally
    {
      // This also runs when the statement and result set were already closed in the try block, so
      // they are closed a second time on the normal path.
      try
      {
        if (rs != null)
          rs.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
  }

  /**
   * Update the value for a specific parameter
   * @param con - Connection to the database
   * @param applyName - The name of the Apply
   * @param paramName - The name of the parameter to update
   * @param paramValue - The value of the parameter
   * @throws SQLException
   */
  public void updateApplyParams(EMConnection con, String applyName, 
                               String paramName, String paramValue)
          throws SQLException
  {
    PreparedStatement pstmt = null;

    try
    {
      // The PL/SQL block takes all three values as binds. The apply name goes through
      // StreamsRemoteHelper.prepForSQL first, while the parameter name and value are passed
      // unchanged.
      pstmt = 
        con.prepareStatement(" BEGIN\n" + 
              " DBMS_APPLY_ADM.SET_PARAMETER (  " + 
              " apply_name =>  ?, " + 
              " parameter => ?, " + 
              " value => ?);\n" + 
              " END;\n");
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));
      pstmt.setString(2, paramName);
      pstmt.setString(3, paramValue);
      pstmt.executeUpdate();
      pstmt.close();
    }
    finally
    {
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        // Close failures are rethrown unchanged as SQLException. That differs from the other
        // methods, which wrap them in AdminObjectException.
        throw ex;
      }
    }
  }

  /**
   * Update the apply tag
   */
  public void updateApplyTag(EMConnection conn, String applyName, String applyTag)
          throws AdminObjectException
  {
    PreparedStatement pstmt = null;

    try
    {
      // The apply tag is bound as given. Only the apply name is prepared with prepForSQL.
      pstmt = 
        conn.prepareStatement(" BEGIN\n" + 
            			   " DBMS_APPLY_ADM.ALTER_APPLY(  " + 
            			   " apply_name =>  ?, " + 
            			   " apply_tag => ?);\n" + 
            			   " END;\n");
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));
      pstmt.setString(2, applyTag);
      pstmt.executeUpdate();
      pstmt.close();
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
  }

  /**
   * 
   * @param con - Connection to the database
   * @param applyName - The name of the Apply
   * 
   * Get the apply tag of the Apply process from the dba_apply view
   */
  public synchronized String getApplyTag(EMConnection con, String applyName)
          throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet rs            = null;
    // "N/A" is returned when no apply with this name exists. A row whose tag is null returns null
    // instead.
    String applyTag       	= "N/A";

    try
    {
      try
      {
        pstmt = 
            con.prepareStatement("select apply_tag from dba_apply where apply_name = ?");
        // Unlike the update methods, the name is bound here without prepForSQL.
        pstmt.setString(1, applyName);
        rs = pstmt.executeQuery();
        if (rs.next())
        {
          applyTag = rs.getString(1);
        }
        rs.close();
        pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
    return applyTag;
  }
  
  /**
   * 
   * @param con - Connection to the database
   * @param list - The ApplyParamsList
   * @param applyName - The name of the Apply
   * 
   * Get the apply user, Connect user and capture user for xstream inbound/outbound
   * from dba views
   */
  public synchronized void getXstreamUsers(EMConnection con, ApplyParamsList list, String applyName)
          throws AdminObjectException
  {
	// Before 11.2 the method returns without touching the list, so the type and user fields keep
	// their earlier values.
	if (!con.isVersionEqualOrHigher("11.2"))
	{
		return;
	}
		  
    PreparedStatement pstmt 	= null;
    ResultSet rs            	= null;
    // "Streams Apply" is kept only when no dba_apply row matches. A matching row with a null
    // purpose sets the type to null.
    String applyType			= "Streams Apply";
    String applyUser			= null;
    
    PreparedStatement pstmt1 	= null;
    ResultSet rs1            	= null;
    
    try
    {
      try
      {
          pstmt = con.prepareStatement("select purpose, apply_user from dba_apply where apply_name = ?");
          pstmt.setString(1, applyName);
          rs = pstmt.executeQuery();
          if (rs.next()) {
            applyType = rs.getString(1);
            applyUser = rs.getString(2);
          }
          rs.close();
          pstmt.close();
          
          list.setApplyType(applyType);
          list.setApplyUser(applyUser);
          
          // Outbound users are looked up only for these two purposes. The second comparison
          // ignores surrounding blanks and the first does not.
          if (applyType != null && ((applyType.equalsIgnoreCase("Xstream Out")) 
        		  || (applyType.trim()).equalsIgnoreCase("GoldenGate Capture")))
          {
              // The outbound view is keyed by server_name, which is queried with the apply name.
              pstmt1 = con.prepareStatement(
              "select connect_user, " +
              " capture_user, capture_name from dba_xstream_outbound where server_name=? ");
              pstmt1.setString(1, applyName);
              rs1 = pstmt1.executeQuery();
              // If no outbound row exists, the connect, capture user and capture name fields are
              // left as they were.
              if(rs1.next())
              {
            	list.setConnectUser(rs1.getString(1));
            	list.setCaptureUser(rs1.getString(2));
            	list.setCaptureName(rs1.getString(3));
              }
              rs1.close();
              pstmt1.close();
          }
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
    finally
    {
      try
      {
        if (rs != null)
          rs.close();
        if (pstmt != null)
          pstmt.close();
        if (rs1 != null)
          rs1.close();
        if (pstmt1 != null)
          pstmt1.close();        
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
  }
  
  /**
   * Update the apply user
   */
  public void updateApplyUser(EMConnection conn, String applyName, String applyUser)
          throws AdminObjectException
  {
    PreparedStatement pstmt = null;

    try
    {
      // ALTER_INBOUND changes the apply user of the inbound server that has this apply name.
      pstmt = 
        conn.prepareStatement(" BEGIN\n" + 
            			   " DBMS_XSTREAM_ADM.ALTER_INBOUND(  " + 
            			   " server_name =>  ?, " + 
            			   " apply_user => ?);\n" + 
            			   " END;\n");
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));
      pstmt.setString(2, applyUser);
      pstmt.executeUpdate();
      pstmt.close();
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
  }
  
  /**
   * Update the connect user
   */
  public void updateConnectUser(EMConnection conn, String applyName, String connectUser)
          throws AdminObjectException
  {
    PreparedStatement pstmt = null;

    try
    {
      // ALTER_OUTBOUND is called with only connect_user, so other outbound settings are left as
      // they are.
      pstmt = 
        conn.prepareStatement(" BEGIN\n" + 
            			   " DBMS_XSTREAM_ADM.ALTER_OUTBOUND(  " + 
            			   " server_name =>  ?, " + 
            			   " connect_user => ?);\n" + 
            			   " END;\n");
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));
      pstmt.setString(2, connectUser);
      pstmt.executeUpdate();
      pstmt.close();
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
  }

  /**
   * Update the capture user
   */
  public void updateCaptureUser(EMConnection conn, String applyName, String captureUser, boolean userXstrApi)
          throws AdminObjectException
  {
    PreparedStatement pstmt = null;

    try
    {
      // When userXstrApi is false nothing is executed and the method returns without error.
      if (userXstrApi) {
	      // The capture user is changed through the outbound server named by the apply name.
	      pstmt = 
	        conn.prepareStatement(" BEGIN\n" + 
	            			   " DBMS_XSTREAM_ADM.ALTER_OUTBOUND(  " + 
	            			   " server_name =>  ?, " + 
	            			   " capture_user => ?);\n" + 
	            			   " END;\n");
	      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));
	      pstmt.setString(2, captureUser);
	      pstmt.executeUpdate();
	      pstmt.close();
      }
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
  }
}
