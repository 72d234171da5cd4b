package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;

public class ApplyCommandHandler extends ComponentCommandHandler
{
  /**
   * Fills the details bean of an apply process from the database.
   * @param con
   * @param reposConn
   * @param detailsBean
   * @throws AdminObjectException
   */
  public void populateApplyDetails(EMConnection con, EMConnection reposConn, ApplyDetailsBean detailsBean) throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Default query, used for 10.1 up to but not including 10.2. It selects 16 columns, and the
    // reads of columns 1 to 16 below depend on that order. appState.state prefers a non-IDLE apply
    // server state, then a non-IDLE coordinator state, and otherwise falls back to the reader
    // state. The appState join here is an inner join, so an apply process with no matching
    // coordinator or reader row returns no row at all.
    String query=  " SELECT A.QUEUE_NAME, A.QUEUE_OWNER, A.STATUS,"+ 
                    "        NVL(A.RULE_SET_NAME,'n/a'), NVL(A.RULE_SET_OWNER,'n/a'),"+ 
                    "        NVL(A.NEGATIVE_RULE_SET_NAME,'n/a'),"+ 
                    "        NVL(A.NEGATIVE_RULE_SET_OWNER,'n/a'), A.PRECOMMIT_HANDLER,"+ 
                    "        A.DDL_HANDLER, A.MESSAGE_HANDLER, A.ERROR_NUMBER,"+ 
                    "        A.APPLY_CAPTURED, A.APPLY_TAG, A.MAX_APPLIED_MESSAGE_NUMBER,"+ 
                    "        NVL(B.SOURCE_DATABASE, 'n/a'), appState.state "+ 
                    " FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, "+ 
                    "  ( "+
                    "		   SELECT a.apply_name, "+
                    "		          CASE WHEN aps.state IS NOT NULL THEN aps.state "+  
                    "		               WHEN apc.state != 'IDLE' THEN apc.state "+   
                    "		               ELSE apr.state "+
                    "		          END AS state "+
                    "		   FROM dba_apply a, "+
                    "		        ( SELECT apply_name, state "+
                    "		          FROM ( SELECT apply_name, state "+
                    "		                 FROM gv$streams_apply_server "+
                    "		                 WHERE state != 'IDLE' ) "+ 
                    "		          WHERE ROWNUM = 1 ) aps, "+
                    "		        ( SELECT apply_name, state "+
                    "		          FROM gv$streams_apply_coordinator ) apc, "+
                    "		        ( SELECT apply_name, state "+
                    "		          FROM gv$streams_apply_reader ) apr "+
                    "		   WHERE a.apply_name = apc.apply_name AND "+
                    "		         apc.apply_name = apr.apply_name AND  " + 
                    "  apr.apply_name = aps.apply_name (+)  " + 
                    "  ) appState  " + 
                    "  WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME";

    // Versions are checked from newest to oldest, so each database gets exactly one query. Before
    // 10.1 a separate, smaller query fills the bean instead and the method returns early.
    if (!con.isVersionEqualOrHigher("10.1.0"))
    {
      populateApplyDetails92(con,detailsBean);
      return;
    }
    else if (con.isVersionEqualOrHigher("11.2.0"))
    {
        // For 11.2 and above the query has 22 columns: the 10.2 extras at 17 to 20, delivery mode
        // at 21 and purpose at 22. Only this variant outer-joins appState, so the apply row is
        // still returned with a null state when no coordinator or reader row exists.
        query=  " SELECT A.QUEUE_NAME, A.QUEUE_OWNER, A.STATUS,"+ 
        "        NVL(A.RULE_SET_NAME,'n/a'), NVL(A.RULE_SET_OWNER,'n/a'),"+ 
        "        NVL(A.NEGATIVE_RULE_SET_NAME,'n/a'),"+ 
        "        NVL(A.NEGATIVE_RULE_SET_OWNER,'n/a'), A.PRECOMMIT_HANDLER,"+ 
        "        A.DDL_HANDLER, A.MESSAGE_HANDLER, A.ERROR_NUMBER,"+ 
        "        A.APPLY_CAPTURED, A.APPLY_TAG, A.MAX_APPLIED_MESSAGE_NUMBER,"+ 
        "        NVL(B.SOURCE_DATABASE, 'n/a'), appState.state, "+
        " NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  "+
        " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME, NVL(MESSAGE_DELIVERY_MODE ,'n/a') , NVL(PURPOSE ,'n/a') "+
        " FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, "+ 
        "  ( "+
		"                   SELECT a.apply_name, "+
		"                          CASE WHEN aps.state IS NOT NULL THEN aps.state "+  
		"                               WHEN apc.state != 'IDLE' THEN apc.state "+   
		"                               ELSE apr.state "+
		"                          END AS state "+
		"                   FROM dba_apply a, "+
		"                        ( SELECT apply_name, state "+
		"                          FROM ( SELECT apply_name, state "+
		"                                 FROM gv$streams_apply_server "+
		"                                 WHERE state != 'IDLE' ) "+ 
		"                          WHERE ROWNUM = 1 ) aps, "+
		"                        ( SELECT apply_name, state "+
		"                          FROM gv$streams_apply_coordinator ) apc, "+
		"                        ( SELECT apply_name, state "+
		"                          FROM gv$streams_apply_reader ) apr "+
		"                   WHERE a.apply_name = apc.apply_name AND "+
		"                         apc.apply_name = apr.apply_name AND  " + 
        "  apr.apply_name = aps.apply_name (+)  " + 
        "  ) appState  " + 
        "  WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME  " + 
        "and B.APPLY_NAME(+)=A.APPLY_NAME and  appState.apply_name(+)=a.apply_name";
    }
    else if (con.isVersionEqualOrHigher("11.1.0"))
    {
        // For 11.1 the query has 21 columns, ending with MESSAGE_DELIVERY_MODE and without
        // PURPOSE.
        query=  " SELECT A.QUEUE_NAME, A.QUEUE_OWNER, A.STATUS,"+ 
        "        NVL(A.RULE_SET_NAME,'n/a'), NVL(A.RULE_SET_OWNER,'n/a'),"+ 
        "        NVL(A.NEGATIVE_RULE_SET_NAME,'n/a'),"+ 
        "        NVL(A.NEGATIVE_RULE_SET_OWNER,'n/a'), A.PRECOMMIT_HANDLER,"+ 
        "        A.DDL_HANDLER, A.MESSAGE_HANDLER, A.ERROR_NUMBER,"+ 
        "        A.APPLY_CAPTURED, A.APPLY_TAG, A.MAX_APPLIED_MESSAGE_NUMBER,"+ 
        "        NVL(B.SOURCE_DATABASE, 'n/a'), appState.state, "+
        " NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  "+
        " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME, NVL(MESSAGE_DELIVERY_MODE ,'n/a') "+
        " FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, "+ 
        "  ( "+
		"                   SELECT a.apply_name, "+
		"                          CASE WHEN aps.state IS NOT NULL THEN aps.state "+  
		"                               WHEN apc.state != 'IDLE' THEN apc.state "+   
		"                               ELSE apr.state "+
		"                          END AS state "+
		"                   FROM dba_apply a, "+
		"                        ( SELECT apply_name, state "+
		"                          FROM ( SELECT apply_name, state "+
		"                                 FROM gv$streams_apply_server "+
		"                                 WHERE state != 'IDLE' ) "+ 
		"                          WHERE ROWNUM = 1 ) aps, "+
		"                        ( SELECT apply_name, state "+
		"                          FROM gv$streams_apply_coordinator ) apc, "+
		"                        ( SELECT apply_name, state "+
		"                          FROM gv$streams_apply_reader ) apr "+
		"                   WHERE a.apply_name = apc.apply_name AND "+
		"                         apc.apply_name = apr.apply_name AND  " + 
		"   apr.apply_name = aps.apply_name (+)  " + 
		"  ) appState  " + 		
        "  WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME";
    }
    else if (con.isVersionEqualOrHigher("10.2.0"))
    {
      // For 10.2 the query has 20 columns, ending with STATUS_CHANGE_TIME.
      query =  " SELECT A.QUEUE_NAME, A.QUEUE_OWNER, A.STATUS,"+ 
               "        NVL(A.RULE_SET_NAME,'n/a'), NVL(A.RULE_SET_OWNER,'n/a'),"+ 
               "        NVL(A.NEGATIVE_RULE_SET_NAME,'n/a'),"+ 
               "        NVL(A.NEGATIVE_RULE_SET_OWNER,'n/a'), A.PRECOMMIT_HANDLER,"+ 
               "        A.DDL_HANDLER, A.MESSAGE_HANDLER, A.ERROR_NUMBER,"+ 
               "        A.APPLY_CAPTURED, A.APPLY_TAG, A.MAX_APPLIED_MESSAGE_NUMBER,"+ 
               "        NVL(B.SOURCE_DATABASE, 'n/a'), appState.state, "+
               " NVL(APPLY_USER,'n/a'), NVL(APPLY_DATABASE_LINK,'n/a'),  "+
               " NVL(ERROR_MESSAGE,'n/a'), STATUS_CHANGE_TIME "+
               " FROM DBA_APPLY A, DBA_APPLY_PROGRESS B, "+ 
               "  ( "+
               "                   SELECT a.apply_name, "+
               "                          CASE WHEN aps.state IS NOT NULL THEN aps.state "+  
               "                               WHEN apc.state != 'IDLE' THEN apc.state "+   
               "                               ELSE apr.state "+
               "                          END AS state "+
               "                   FROM dba_apply a, "+
               "                        ( SELECT apply_name, state "+
               "                          FROM ( SELECT apply_name, state "+
               "                                 FROM gv$streams_apply_server "+
               "                                 WHERE state != 'IDLE' ) "+ 
               "                          WHERE ROWNUM = 1 ) aps, "+
               "                        ( SELECT apply_name, state "+
               "                          FROM gv$streams_apply_coordinator ) apc, "+
               "                        ( SELECT apply_name, state "+
               "                          FROM gv$streams_apply_reader ) apr "+
               "                   WHERE a.apply_name = apc.apply_name AND "+
               "                         apc.apply_name = apr.apply_name AND  " + 
               "   apr.apply_name = aps.apply_name (+)  " + 
               "  ) appState  " + 		
               "  WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME";
    }

    try
    {      
      // This stays false when the query returns no row, for example when the apply name is unknown
      // or the inner join to appState drops the row. In that case populateApplyData fills the bean
      // instead.
      boolean bStatusFound = false;
      pstmt = con.prepareStatement(query);
      pstmt.setString(1,detailsBean.getApplyName());
      rs = pstmt.executeQuery();

      Locale locale = detailsBean.getLocale();
      // The handler fields hold the localized YES or NO text, not the handler names.
      ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(),locale);
      String n = rb.getString("NO");
      String y = rb.getString("YES");

      if (rs.next())
      {
        detailsBean.setQueueName(rs.getString(1));
        detailsBean.setQueueSchema(rs.getString(2));
        detailsBean.setStatus(rs.getString(3));
        bStatusFound = true;
        detailsBean.setPveRulesetName(rs.getString(4));
        detailsBean.setPveRulesetOwner(rs.getString(5));
        detailsBean.setNveRulesetName(rs.getString(6));
        detailsBean.setNveRulesetOwner(rs.getString(7));

        String pch = rs.getString(8);

        // A handler counts as present only if its name is neither null nor empty. The same test is
        // used for the DDL and message handlers.
        if (pch != null && !pch.equals(""))
        {
          detailsBean.setPreCommitHandler(y);
        }
        else
        {
          detailsBean.setPreCommitHandler(n);
        }

        String ddlh = rs.getString(9);

        if (ddlh!=null && !ddlh.equals(""))
        {
          detailsBean.setDdlHandler(y);
        }
        else
        {
          detailsBean.setDdlHandler(n);
        }

        String msgh = rs.getString(10);
        if (msgh!=null && !msgh.equals(""))
        {
          detailsBean.setMessageHandler(y);
        }
        else
        {
          detailsBean.setMessageHandler(n);
        }
        
        detailsBean.setErrorNumber(rs.getString(11));
        detailsBean.setApplyCaptured(rs.getString(12));
        detailsBean.setApplyTag(rs.getString(13));
        detailsBean.setMaxApplMsgNo(rs.getString(14));
        detailsBean.setSrcDBName(rs.getString(15));
        detailsBean.setApplyState(rs.getString(16));
        // This is the default purpose. On 11.2 and above it is overwritten with column 22, even
        // when that value is null.
        detailsBean.setPurpose("STREAMS APPLY");

        // These version guards must match the query chosen above. Reading column 21 or 22 from a
        // shorter query would throw an SQLException.
        if(con.isVersionEqualOrHigher("10.2.0"))
        {
            detailsBean.setApplyUser(rs.getString(17));
            detailsBean.setDBLink(rs.getString(18));
            detailsBean.setErrorMessage(rs.getString(19));
            detailsBean.setStatusChangeTime(rs.getString(20));
                       
            if(con.isVersionEqualOrHigher("11.1.0"))
            {
                detailsBean.setDeliveryMode(rs.getString(21));
            }

            if(con.isVersionEqualOrHigher("11.2.0"))
            {
                String purpose = null;
                purpose = rs.getString(22);
                detailsBean.setPurpose(purpose);
                
                int stmtDMLHandlerCount = getStmtDMLHandlerCount(con, detailsBean.getApplyName());
                if(stmtDMLHandlerCount == 0)
                {
                  detailsBean.setStmtDMLHandler(n);
                }
                else
                {
                  detailsBean.setStmtDMLHandler(y);
                }
                
                // Both flags are reset before the purpose checks. Because the outbound and inbound
                // purpose strings are distinct, at most one of the two flags ends up true.
                detailsBean.setIsOutbound(false);
                detailsBean.setIsInbound(false);
                // The purpose match trims the value and ignores case. "Xstream Out" and
                // "GoldenGate Capture" both count as outbound.
                if(purpose != null && (purpose.trim().equalsIgnoreCase("Xstream Out") || purpose.trim().equalsIgnoreCase("GoldenGate Capture")))
                {
                    detailsBean.setIsOutbound(true);
                    populateOutboundData(con, detailsBean);
                }

                if(purpose != null && (purpose.trim().equalsIgnoreCase("Xstream In") || purpose.trim().equalsIgnoreCase("GoldenGate Apply")))
                {
                    detailsBean.setIsInbound(true);
                    populateInboundData(con, detailsBean);
                }
                if (con.isVersionEqualOrHigher("11.2.0.2"))
                {
                    String clientStatus = getClientStatus(con, detailsBean.getApplyName());
                    detailsBean.setXoutClientStatus(clientStatus); 
                }
            }
        }
      }

      rs.close();
      if(!bStatusFound)
      {
        // No row from the detail query: fall back to the general apply data
        populateApplyData(con, detailsBean);
      }

      /* Get the target name and target type of the source database
       * for drilldown from the details page
       */
      String targetAndTypeData[] = PerfAdvisorSQLUtil.getEMTargetNameAndType(detailsBean.getSrcDBName(), reposConn);
      // Index 0 is the target name and index 1 is the target type. Both must be non-null before
      // either one is stored.
      String targetName = targetAndTypeData[0];
      String targetType = targetAndTypeData[1];

      if (( targetName != null ) && ( targetType != null ))
      {
        detailsBean.setSrcDBTargetName(targetName );
        detailsBean.setSrcDBTargetType(targetType );
      }
      
      setURLS(detailsBean,reposConn,con);
    }
    catch (SQLException ex)
    {
      // The SQLException is rethrown as its text only. The original exception is not attached as a
      // cause.
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {  
        // This runs on both success and failure. populateCompStat is called even after an
        // exception, and an SQLException thrown here replaces any exception that was already
        // propagating.
        JDBCUtil.close(pstmt,rs);
  
        populateCompStat(con,detailsBean,detailsBean.getApplyName());
      }
      catch (SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
  }

  /**
   * Returns how many statement DML handlers of type 'STMT HANDLER' the apply process has. The
   * caller only tests whether the count is zero, to set YES or NO.
   */
  private int getStmtDMLHandlerCount(EMConnection conn, String applyName) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    int stmtDMLHandlerCount = 0;

    try
    {
      pstmt = conn.prepareStatement(
                        "	select count(*) from DBA_APPLY_DML_HANDLERS where apply_name=? and handler_type='STMT HANDLER'  "
      );

      pstmt.setString(1, applyName);
      rset = pstmt.executeQuery();

      // count(*) without GROUP BY always returns exactly one row, so this branch always runs. An
      // unknown apply name simply gives 0.
      if(rset.next())
      {
        stmtDMLHandlerCount = rset.getInt(1);
      }
    }
    finally
    {
      try
      {
        if ( rset != null )
          rset.close();
        if ( pstmt != null )
          pstmt.close();
      }
      catch (SQLException ex)
      {
        // The close failure is rethrown unchanged. If the try block already threw, this new
        // exception replaces that one.
        throw ex;
      }
    }
    return stmtDMLHandlerCount;
  }

  /**
   * Fills the capture name and the processed-low position and time for an XStream outbound server.
   * The server name is the apply name.
   */
  private void populateOutboundData(EMConnection conn, ApplyDetailsBean detailsBean) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      // The outer join keeps the outbound row even when there is no progress row; the position and
      // time are then null. The time is formatted as text, for example 14:05:09 03/17/09.
      pstmt = conn.prepareStatement(
                        " SELECT  a.CAPTURE_NAME, b.PROCESSED_LOW_POSITION, "+
                        " TO_CHAR(b.PROCESSED_LOW_TIME,'HH24:MI:SS MM/DD/YY') PROCESSED_LOW_TIME "+
                        " FROM DBA_XSTREAM_OUTBOUND a, DBA_XSTREAM_OUTBOUND_PROGRESS b "+
                        " WHERE a.SERVER_NAME = b.SERVER_NAME (+) "+
                        " AND a.SERVER_NAME = ? " 
      );
      pstmt.setString(1, detailsBean.getApplyName());
      rset = pstmt.executeQuery();

      // When no outbound row exists, the bean fields are left unchanged.
      if(rset.next())
      {
        detailsBean.setCaptureName(rset.getString(1));
        detailsBean.setProcessedLowPos(rset.getString(2));
        detailsBean.setProcessedLowTime(rset.getString(3));
      }
    }
    finally
    {
      try
      {
        if ( rset != null )
          rset.close();
        if ( pstmt != null )
          pstmt.close();
      }
      catch (SQLException ex)
      {
        throw ex;
      }
    }
  }


  /**
   * Fills the applied-low, applied-high, spill and processed-low positions for an XStream inbound
   * server, looked up by the apply name.
   */
  private void populateInboundData(EMConnection conn, ApplyDetailsBean detailsBean) throws SQLException
  {
      PreparedStatement pstmt = null;
      ResultSet rset = null;
  
      try
      {
        pstmt = conn.prepareStatement("SELECT APPLIED_LOW_POSITION, "+ 
                                      " APPLIED_HIGH_POSITION, SPILL_POSITION, PROCESSED_LOW_POSITION "+ 
                                      " FROM DBA_XSTREAM_INBOUND_PROGRESS  "+ 
                                      " WHERE SERVER_NAME = ?"
                                      );
  
        pstmt.setString(1, detailsBean.getApplyName());
        rset = pstmt.executeQuery();
  
        // When there is no progress row, the positions are left unchanged.
        if(rset.next())
        {
          detailsBean.setAppliedLowPos(rset.getString(1));
          detailsBean.setAppliedHighPos(rset.getString(2));
          detailsBean.setSpillPos(rset.getString(3));
          detailsBean.setProcessedLowPos(rset.getString(4));
        }
      }
      finally
      {
        try
        {
          if ( rset != null )
            rset.close();
          if ( pstmt != null )
            pstmt.close();
        }
        catch (SQLException ex)
        {
          throw ex;
        }
      }
  }

  /** Fills the details bean for databases older than 10.1.
   * @param con
   * @param detailsBean
   * @throws AdminObjectException
   */
  public void populateApplyDetails92(EMConnection con, ApplyDetailsBean detailsBean) throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try
    {      
      pstmt =  con.prepareStatement(" SELECT QUEUE_NAME, QUEUE_OWNER, STATUS,"  
        				+ " NVL(RULE_SET_NAME,'n/a'), NVL(RULE_SET_OWNER,'n/a'),"
                + " DDL_HANDLER, MESSAGE_HANDLER, APPLY_CAPTURED,"
                + " APPLY_TAG FROM DBA_APPLY WHERE APPLY_NAME = ?"
                );
      pstmt.setString(1,detailsBean.getApplyName());
      rs = pstmt.executeQuery();

      Locale locale = detailsBean.getLocale();
      ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(),locale);
      String n = rb.getString("NO");
      String y = rb.getString("YES");

     
      if (rs.next())
      {
        detailsBean.setQueueName(rs.getString(1));
        detailsBean.setQueueSchema(rs.getString(2));
        detailsBean.setStatus(rs.getString(3));
        detailsBean.setPveRulesetName(rs.getString(4));
        detailsBean.setPveRulesetOwner(rs.getString(5));

        String ddlh = rs.getString(6);
        // Same presence test as the newer path: a non-null, non-empty handler name maps to the
        // localized YES.
        if ((ddlh!=null) && !(ddlh.equals("")))
          detailsBean.setDdlHandler(y);
        else
          detailsBean.setDdlHandler(n);

        String msgh = rs.getString(7);
        if (msgh!=null && !msgh.equals(""))
          detailsBean.setMessageHandler(y);
        else
          detailsBean.setMessageHandler(n);

        detailsBean.setApplyCaptured(rs.getString(8));
        detailsBean.setApplyTag(rs.getString(9));
        
      }
      // The result set is closed here and closed again in finally. This relies on a second close
      // of a JDBC ResultSet having no effect.
      rs.close();
    }
    catch (SQLException ex)
    { 
       throw new AdminObjectException(ex.toString());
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
      catch(SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }      
    }
  }
}
