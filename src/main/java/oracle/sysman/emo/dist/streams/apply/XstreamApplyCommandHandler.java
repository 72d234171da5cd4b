/*
 * Manages statement DML handlers and XStream inbound or outbound servers, and fills monitoring
 * beans for an XStream apply process, on top of the base apply command handler. Handler editing
 * runs as create then add: a handler is created through DBMS_STREAMS_HANDLER_ADM, then each row of
 * a statement list is added with text and execution sequence read from indexed HTTP request
 * parameters. Existing handlers can be read back into the same list, extended, have one statement
 * removed, or be dropped. The populate methods query GV$XSTREAM_* views joined to GV$INSTANCE and
 * GV$SESSION on 12.1.0 and later and defer to the superclass below that. The reader, coordinator
 * and server-detail beans are filled from the first matching row, or with a localized UNAVAILABLE
 * text when no row exists.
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

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;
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
 * This is command handler class to handle apply statement handler DML and xstream processing
 * 
 */
public class XstreamApplyCommandHandler extends ApplyCommandHandler
{
  /** The logger for this class */
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

  /**
   * Shared instance handed out by getInstance; it stays null until the first call creates it.
   */
  private static XstreamApplyCommandHandler handler = null;
	
  /**
   * Synchronized so that two threads making the first call at the same time cannot both see null
   * and each build their own instance.
   */
  public static synchronized XstreamApplyCommandHandler getInstance()
  {
    if( handler == null )
    {
    	handler = new XstreamApplyCommandHandler();
    }
      
    return handler;	
  }
  /**
   * Function to create the statement DML handler
   * and add the statements of the apply statement list to it
   * 
   * @param conn 
   * @param applyMainBean 
   * @param sList 
   * @param request 
   * @return true/false.
   * @throws SQLException 
   */
  public boolean createGeneralStatementDMLHandler(EMConnection conn, 
  												XstreamApplyComponent applyMainBean, 
  												StatementsList sList,
  												HttpServletRequest request) throws SQLException
  {
	  // Builds a new statement DML handler from the rows the page posted. Below 11.2 it returns
	  // false before any database call, so no handler is created.
	  if (s_log.isDebugEnabled())
	    s_log.debug("ApplyCommandHandler.createGeneralStatementDMLHandler(): IN");
	  
	  //NOTE: Currently other than Xstream apply this is applicable only for 11.2 onwards
	  if(!conn.isVersionEqualOrHigher("11.2"))
	  {
	    if (s_log.isDebugEnabled())
	        s_log.debug("ApplyCommandHandler.createGeneralStatementDMLHandler(): DBVERSION is < 11.2. Returning...");
		  return false;
	  }
	  
	  // If the create call fails, false is returned and no statement is added. Otherwise the
	  // result is overwritten by each addStatementToHandler call, so the return value reflects
	  // the last added statement.
	  boolean createSuccess = createStatementHandler(conn, applyMainBean);
	  if (!createSuccess)
		  return false;
	  
	  //Now call this function to add statement one by one
	  int rowCount = sList.getRowCount();
	  // The list supplies only the row count; row i's text and sequence come from request
	  // parameters ending in i, for example row 2 reads "stmtHandlerListTable:handlerStatement:2".
	  // addStatementToHandler throws rather than returning false, so a failing row ends the loop
	  // with a SQLException, and the handler and the rows added before it stay in the database.
	  for(int i=0; i<rowCount; i++)
	  {
		  // A missing parameter gives null, which is passed on unchanged as the statement text.
		  String stmt = request.getParameter("stmtHandlerListTable:handlerStatement:"+i);
		  
		  // A missing or blank sequence is later bound as SQL NULL by addStatementToHandler.
		  String execSequence = request.getParameter("stmtHandlerListTable:executionSequence:"+i);
		  
		  createSuccess = addStatementToHandler(conn, applyMainBean, stmt, execSequence);
	  }
	  
	  return createSuccess;
  }
  
  /**
   * 
   * @param conn
   * @param applyMainBean
   */
  private boolean createStatementHandler(EMConnection conn,
		  									XstreamApplyComponent applyMainBean) throws SQLException
  {
	  // Runs DBMS_STREAMS_HANDLER_ADM.CREATE_STMT_HANDLER with the bean's handler name and
	  // comment. Unlike the other handler methods here, a failure of the call itself is only
	  // logged and reported as false, while a failure while closing the statement in finally is
	  // rethrown to the caller.
	  PreparedStatement pstmt = null;
	  
	  boolean createSuccess = true;
	  
	  try
	    {
	  	  String sql = " BEGIN " +
	  			  	   "	DBMS_STREAMS_HANDLER_ADM.CREATE_STMT_HANDLER( " +
	  			  	   "		handler_name => ?,  " +
	  			  	   "		comment      => ?);  " +
	  			  	   
	  			  	   " END;";
	  	    	    
		        pstmt = conn.prepareStatement(sql);
		        
		        pstmt.setString(1, applyMainBean.getStmtDMLHandlerName());
		        pstmt.setString(2, applyMainBean.getHandlerComment());
		        
		        pstmt.executeUpdate();
		        // Closing here and again in finally has no ill effect, because JDBC defines close
		        // on an already closed statement as doing nothing.
		        pstmt.close();
		        
		        if (s_log.isDebugEnabled())
		          s_log.debug("createStatementHandler Successfull");
		      
	    }
	  catch(SQLException ex)
	    {
		  createSuccess = false;
		  
	      if (s_log.isDebugEnabled())
	      {
	        s_log.debug("createStatementHandler failed: " + ex.toString());
	      }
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
	          throw(ex);
	        }
	    }
	  
	  return createSuccess;
  }
  
  /**
   * Adds one statement to the named handler through ADD_STMT_TO_HANDLER, passing the text as a
   * CLOB assigned to a PL/SQL CLOB variable. Any SQLException is logged and rethrown, so whenever
   * the method returns normally the result is true.
   */
  private boolean addStatementToHandler(EMConnection conn,
			XstreamApplyComponent applyMainBean,
			String stmt,
			String execSequence) throws SQLException
	{
	// The Oracle statement type is needed for setCLOB, which the plain PreparedStatement interface
	// does not offer.
	OraclePreparedStatement pstmt = null;
	CLOB stmtCLOB = null;

	boolean createSuccess = true;
	
	try
	{
	String sql = " DECLARE " +
	  "  stmt CLOB;" +
	  " BEGIN " +
	  "	stmt := ?;	" +
	  "	DBMS_STREAMS_HANDLER_ADM.ADD_STMT_TO_HANDLER(	" +
	  "		handler_name       => ?," +
	  "		statement          => stmt," +
	  "		execution_sequence => ?);" +
  
	  " END; ";

		
		// use Oracle specific statement to set CLOB
		pstmt = (OraclePreparedStatement) conn.prepareStatement(sql);
		
		// Session-duration temporary CLOB with caching on; it lives until freeTemporary or the end
		// of the session, so the finally block frees it on every path to keep repeated adds from
		// accumulating temporary LOBs in the session.
		stmtCLOB = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
		
		if (stmtCLOB != null) {
			// CLOB positions are 1-based, so offset 1L writes the text from the first character.
			stmtCLOB.setString(1L, stmt);
		}
		
		pstmt.setCLOB(1, stmtCLOB);
		pstmt.setString(2, applyMainBean.getStmtDMLHandlerName());
		// A missing or whitespace-only sequence such as "  " binds SQL NULL typed NUMERIC; a value
		// such as "20" is bound as a string and left for the database to convert to a number.
		if (execSequence != null && !execSequence.trim().equalsIgnoreCase(""))
			pstmt.setString(3, execSequence);
		else
			pstmt.setNull(3, java.sql.Types.NUMERIC);
		
		pstmt.executeUpdate();
		pstmt.close();

		if (s_log.isDebugEnabled())
			s_log.debug("addStatementToHandler Successfull");

	}
	catch (SQLException ex)
	{
		createSuccess = false;

		if (s_log.isDebugEnabled())
		{
			s_log.debug("addStatementToHandler failed: " + ex.toString());
		}

		throw (ex);
	}
	finally
	{
		try
		{
			// Close and free errors are swallowed here so they cannot replace the SQLException
			// already being rethrown from the catch block.
			if (pstmt != null)
				pstmt.close();
			if (stmtCLOB != null)
				stmtCLOB.freeTemporary();
		}
		catch (SQLException ex)
		{
		}
	}
	
	return createSuccess;
  }
  
  /**
   * 
   * @param conn
   * @param applyMainBean
   * @return
   * @throws SQLException
   */
  private boolean addStatementHandler(EMConnection conn,
			XstreamApplyComponent applyMainBean) throws SQLException
  {
	  // Attaches the named statement handler to the bean's object name and operation with
	  // DBMS_APPLY_ADM.ADD_STMT_HANDLER. Failures are logged and rethrown, so a normal return
	  // always yields true; close errors in finally are ignored.
	  PreparedStatement pstmt = null;
	  
	  boolean createSuccess = true;
	  
	  try
	    {
	  	  String sql = " BEGIN " +
	  			  	   "    DBMS_APPLY_ADM.ADD_STMT_HANDLER(" +
	  			  	   " 		object_name    => ?," +
	  			  	   "			 " +
	  			  	   " 		operation_name => ?," +
	  			  	   "			 " +
	  			  	   " 		handler_name   => ?," +
	  			  	   "			 " +
	  			  	   " 		apply_name     => ?);" +
	  			  	   "			 " +
	  			  	   " END;";
	  	    	    
		        pstmt = conn.prepareStatement(sql);
		        
		        pstmt.setString(1, applyMainBean.getObjectName());
		        pstmt.setString(2, applyMainBean.getOperation());
		        pstmt.setString(3, applyMainBean.getStmtDMLHandlerName());
		        // The apply_name argument is always bound as SQL NULL, typed VARCHAR so the driver
		        // knows the bind type.
		        pstmt.setNull(4, java.sql.Types.VARCHAR);
		        
		        pstmt.executeUpdate();
		        pstmt.close();
		        
		        if (s_log.isDebugEnabled())
		          s_log.debug("addStatementHandler Successfull");
		      
	    }
	  catch(SQLException ex)
	    {
		  createSuccess = false;
		  
	      if (s_log.isDebugEnabled())
	      {
	        s_log.debug("addStatementHandler failed: " + ex.toString());
	      }
	      
	      throw(ex);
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
	        	
	        }
	    }
	  
	  return createSuccess;
  }
  
  @Override
  public boolean dropStatementHandler(EMConnection conn,
				String stmtHandlerName) throws SQLException
  {
	  // Drops the handler with the given name through DROP_STMT_HANDLER. Errors from the call are
	  // logged and rethrown, close errors are ignored, and a normal return always yields true.
	  PreparedStatement pstmt = null;
	  
	  boolean createSuccess = true;
	  
	  try
	    {
	  	  String sql = " BEGIN " +
	  			  	   "	DBMS_STREAMS_HANDLER_ADM.DROP_STMT_HANDLER( " +
	  			  	   "		handler_name => ?);" +
	  			  	   "  END;";
	  	    	    
		        pstmt = conn.prepareStatement(sql);
		        
		        pstmt.setString(1, stmtHandlerName);
		        
		        pstmt.executeUpdate();
		        pstmt.close();
		        
		        if (s_log.isDebugEnabled())
		          s_log.debug("dropStatementHandler Successfull");
		      
	    }
	  catch(SQLException ex)
	    {
		  createSuccess = false;
		  
	      if (s_log.isDebugEnabled())
	      {
	        s_log.debug("dropStatementHandler failed: " + ex.toString());
	      }
	      
	      throw(ex);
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
	        	
	        }
	    }
	  
	  return createSuccess;
  }
  
  @Override
  public boolean removeStatementFromHandler(EMConnection conn,
				String stmtHandlerName,String execSequence) throws SQLException
  {
	  // Removes one statement from the handler by execution sequence. A null or whitespace-only
	  // sequence is sent as SQL NULL typed NUMERIC, otherwise the string is bound as given; errors
	  // are logged and rethrown.
	  OraclePreparedStatement pstmt = null;
	  
	  boolean createSuccess = true;
	  
	  try
	    {
	  	  String sql = " BEGIN " +
	  			  	   "	DBMS_STREAMS_HANDLER_ADM.REMOVE_STMT_FROM_HANDLER( " +
	  			  	   "		handler_name			=> ?,  " +
	  			   	   "		execution_sequence      => ?);" +	
	  			   	   "  END;";
	  	    	    
		        pstmt = (OraclePreparedStatement) conn.prepareStatement(sql);
		        
		        pstmt.setString(1, stmtHandlerName);
		        if (execSequence != null && !execSequence.trim().equalsIgnoreCase(""))
		        	pstmt.setString(2, execSequence);
		        else
		        	pstmt.setNull(2, java.sql.Types.NUMERIC);
		        
		        
		        pstmt.executeUpdate();
		        pstmt.close();
		        
		        if (s_log.isDebugEnabled())
		          s_log.debug("removeStatementFromHandler Successfull");
		      
	    }
	  catch(SQLException ex)
	    {
		  createSuccess = false;
		  
	      if (s_log.isDebugEnabled())
	      {
	        s_log.debug("removeStatementFromHandler failed: " + ex.toString());
	      }
	      
	      throw(ex);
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
	    	  
	        }
	    }
	  
	  return createSuccess;
  }
  
  /**
   * 
   * @param conn
   * @param applyMainBean
   * @param sList
   * @return
   * @throws SQLException
   */
  public boolean modifyGeneralStatementDMLHandler(EMConnection conn, 
  												XstreamApplyComponent applyMainBean, 
  												StatementsList sList,
  												HttpServletRequest request) throws SQLException
  {
	  // Adds every list row to a handler that already exists, without creating it first; below
	  // 11.2 it returns false and nothing is sent.
	  if (s_log.isDebugEnabled())
	    s_log.debug("ApplyCommandHandler.modifyGeneralStatementDMLHandler(): IN");
	  
	  //NOTE: Currently other than Xstream apply this is applicable only for 11.2 onwards
	  if(!conn.isVersionEqualOrHigher("11.2"))
	  {
	    if (s_log.isDebugEnabled())
	        s_log.debug("ApplyCommandHandler.modifyGeneralStatementDMLHandler(): DBVERSION is < 11.2. Returning...");
		  return false;
	  }
	  
	  boolean createSuccess = true;
	  
	  int rowCount = sList.getRowCount();
	  for(int i=0; i<rowCount; i++)
	  {
		  String stmt = request.getParameter("stmtHandlerListTable:handlerStatement:"+i);
		  
		  // Column 1 holds the sequence loaded by populateStatementHandlerDetails, so a row read
		  // from the database keeps its stored sequence; only rows with none, such as rows added
		  // on the page, take the sequence typed into the request. The statement text always comes
		  // from the request.
		  String execSequence = (String) sList.getDataAt(i, 1);
		  if(execSequence == null || execSequence.trim().equalsIgnoreCase(""))
			  execSequence = request.getParameter("stmtHandlerListTable:executionSequence:"+i);
		  
		  // As in createGeneralStatementDMLHandler, a failing row throws and ends the loop, so the
		  // returned value is true whenever the loop completes.
		  createSuccess = addStatementToHandler(conn, applyMainBean, stmt, execSequence);
	  }
	  
	  return createSuccess;
  }
  
  /**
   * 
   * @param conn
   * @param applyMainBean
   * @param handlerName
   * @param execSequence
   * @param sList
   */
  public void populateStatementHandlerDetails(EMConnection conn, 
	XstreamApplyComponent applyMainBean,
	String handlerName,
	String execSequence,
	StatementsList sList)
  {
	  // Reloads sList with the statements of one handler from DBA_STREAMS_STMTS, ordered by
	  // execution sequence. Below 11.2 the list is left untouched; a SQLException is only logged
	  // and never reaches the caller.
	  if (s_log.isDebugEnabled())
	    s_log.debug("ApplyCommandHandler.populateStatementHandlerDetails(): IN");
	  	  
	  //NOTE: Currently other than Xstream apply this is applicable only for 11.2 onwards
	  if(!conn.isVersionEqualOrHigher("11.2"))
	  {
	    if (s_log.isDebugEnabled())
	        s_log.debug("ApplyCommandHandler.populateStatementHandlerDetails(): DBVERSION is < 11.2. Returning...");
		  return;
	  }
	  
	  PreparedStatement pstmt = null;
	  ResultSet rs = null;
	  
	  try
	  {
		  // Cleared before the query so old rows never mix with new ones; if the query or a fetch
		  // then fails, the list stays empty or holds only the rows fetched so far.
		  sList.removeAllRows();
		  
		  // The CLOB statement is selected as is and read with getString.
		  String query = "	SELECT EXECUTION_SEQUENCE, STATEMENT " +
		  				 "	FROM DBA_STREAMS_STMTS " +
		  				 " WHERE HANDLER_NAME = ? " +
		  				 " AND EXECUTION_SEQUENCE LIKE ? " +
		  				 " ORDER BY EXECUTION_SEQUENCE ";
		  
		  pstmt = conn.prepareStatement(query);
		  pstmt.setString(1, handlerName);
		  // With a sequence such as "10", LIKE matches that sequence only; without one, "%"
		  // matches every statement of the handler.
		  if (execSequence != null && !execSequence.trim().equalsIgnoreCase(""))
			  pstmt.setString(2, execSequence);
		  else
			  pstmt.setString(2, "%");

		  rs = pstmt.executeQuery();

		  // Starts at -1 and is incremented before use, so the first fetched row goes to index 0,
		  // the row addARow has just appended.
		  int rowNum = -1;
		  
		  while (rs.next())
		  {
			  if (s_log.isDebugEnabled())
				  s_log.debug("Setting statement data to the list. The list bean is " + sList);

			  rowNum++;
			  
			  sList.addARow();
			  // Row layout: column 0 holds the statement text, column 1 the execution sequence and
			  // column 2 a Boolean true; modifyGeneralStatementDMLHandler reads the sequence back
			  // from column 1.
			  sList.putDataAt(rowNum, 1, rs.getString(1));
			  sList.putDataAt(rowNum, 0, rs.getString(2));
			  sList.putDataAt(rowNum, 2, new Boolean(true));
		  }  		  
	  }
	  catch (SQLException ex) 
	  {
		  if (s_log.isDebugEnabled())
			  s_log.debug("populateStatementHandlerDetails failed: " + ex.toString());
		  
		  return;
	  }
	  finally 
	  {
		  // Also runs on the early return in the catch block, because finally executes after
		  // return.
		  JDBCUtil.close(pstmt, rs);
	  }
  }
  
  /**
   * The two-argument form delegates with force set to false.
   */
  public void drop(EMConnection emConn, ReplicationComponent cmp) throws Exception
  {
	  drop(emConn, cmp, false);
  }
  
  /**
   * @see ApplyCommandHandler
   */
  @Override
  public void drop(EMConnection emConn, ReplicationComponent cmp, boolean force) throws Exception
  {
    // Drops the XStream server named by the component: purpose "Xstream In" selects DROP_INBOUND
    // and "Xstream Out" selects DROP_OUTBOUND, both compared trimmed and case-insensitively. A
    // null connection, blank name or null purpose skips all SQL, and any other purpose returns
    // before a statement is prepared.
    PreparedStatement pstmt = null;
    String aplNm = null;
    String dropCall = null;

    try
      {
	        String compName = cmp.getComponentName();
	        String purpose = cmp.getPurpose();
	        
	        if ((compName != null) && (!compName.trim().equals(""))
					&& (emConn != null))
	        {
					if (purpose != null)
					{
						if (purpose.trim().equalsIgnoreCase("Xstream In"))
						{
				            dropCall = " BEGIN \n" +
			 	         		           " DBMS_XSTREAM_ADM.DROP_INBOUND( \tserver_name => ?); " +
			 	         		           " END;\n";
						}
						else if (purpose.trim().equalsIgnoreCase("Xstream Out"))
						{
				            dropCall = " BEGIN \n" +
			 	         		           " DBMS_XSTREAM_ADM.DROP_OUTBOUND( \tserver_name => ?); " +
			 	         		           " END;\n";
						}
						else
						{
							return;
						}
						
			            // The component name goes through StreamsRemoteHelper.prepForSQL with
			            // false, and that result is what gets bound as server_name.
			            aplNm =   StreamsRemoteHelper.prepForSQL(compName, false );
			              
			
			            SQLStatementManager mgr = new SQLStatementManager(emConn);
	
			            // The statement is prepared through SQLStatementManager; the bind is set
			            // on the statement it returns, and mgr.executeUpdate then runs it.
			            pstmt  =    mgr.prepareStatement(dropCall);
	
			            pstmt.setString(1, aplNm);
			            mgr.executeUpdate();
				            
				        pstmt.close();
				        // Nulled after closing so the finally block does not close it a second
				        // time.
				        pstmt = null;
					}
	        }
      }
    catch (SQLException ex)
      {
        // The SQLException is rethrown unchanged; a close failure in finally is likewise thrown to
        // the caller.
        throw (ex);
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
            throw (ex);
          }
      }
  }
  
  /**
   * @see ApplyCommandHandler
   */
  @Override
  public void populateReaderBean(EMConnection con, ReaderStatsBean statsBean, String targetName, String targetType, Hashtable htInst)
  		throws AdminObjectException
  {
    // Fills the reader statistics bean for the bean's apply name; SQL errors reach the caller as
    // AdminObjectException.
    PreparedStatement pstmtr = null;
    ResultSet rsr = null;
    String serialNum = null;

      try
        {
		  // Below 12.1.0 the superclass fills the bean and this query never runs.
		  if(!con.isVersionEqualOrHigher("12.1.0"))
		  {
			  super.populateReaderBean(con, statsBean, targetName, targetType, htInst);
			  return;
		  }
		  
	      // The session is matched on the same instance and an action starting with the apply name
	      // and containing "Reader". LATENCY is the day difference between dequeue time and
	      // message creation time times 86400, giving seconds rounded to two places; a 2.5 second
	      // gap is 2.5/86400 days and yields 2.5, and ABS keeps it positive whichever time is
	      // later.
	      pstmtr = con.prepareStatement(
	    		  " SELECT r.STATE, TOTAL_MESSAGES_DEQUEUED, cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, OLDEST_SCN_NUM, TOTAL_MESSAGES_SPILLED, r.SID, r.SERIAL#, INSTANCE_NAME, OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid, " +
	    		  " ELAPSED_SPILL_TIME, SPILL_LWM_SCN, DEQUEUED_POSITION, SPILL_LWM_POSITION,   ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY, " +                
	    		  " s.EVENT, s.STATUS " +
                  ", PROXY_SID,PROXY_SERIAL,PROXY_SPID, BYTES_RECEIVED" +
                  ", TOTAL_LCRS_WITH_DEP, TOTAL_LCRS_WITH_WMDEP, TOTAL_IN_MEMORY_LCRS, SGA_ALLOCATED " +
	    		  " FROM GV$XSTREAM_APPLY_READER r, GV$INSTANCE i, GV$SESSION s " + 
	    		  " WHERE APPLY_NAME = ?  " +
                  " AND r.INST_ID=i.INST_ID  and r.INST_ID= s.inst_id  and  ( s.action like APPLY_NAME||'%Reader%') " 
	    		  );

	      pstmtr.setString(1, statsBean.getApplyName());
	      rsr = pstmtr.executeQuery();
	  
	      // Only the first row is read; without ORDER BY, which row comes first when several
	      // sessions match the action is not fixed.
	      if (rsr.next())
	        {
	          statsBean.setStateReader(rsr.getString(1));
	          statsBean.setTotMsgsDeqd(rsr.getString(2));
	          // Times are cast to TIMESTAMP in SQL so getTimestamp returns full date and time,
	          // then formatted for the bean's locale.
	          statsBean.setDeqTime(NLSUtil.getFormattedDate(statsBean.getLocale(),rsr.getTimestamp(3), 1));
	          statsBean.setDeqMsgNo(rsr.getString(4));
	          statsBean.setDeqMsgCrtTime(NLSUtil.getFormattedDate(statsBean.getLocale(),rsr.getTimestamp(5), 1));
	          statsBean.setSgaUsed(rsr.getString(6));
	          statsBean.setElapSchTime(rsr.getString(7));
	          statsBean.setElapDeqTime(rsr.getString(8));
	          statsBean.setOldestSCN(rsr.getString(9));
	          statsBean.setTotMsgsSpilled(rsr.getString(10));
	          String sid = rsr.getString(11);
	  		  statsBean.setSID(sid);
	  		  serialNum = rsr.getString(12);
	  		  statsBean.setSerialNum(serialNum);
	          String instName = rsr.getString(13);
	          statsBean.setInstanceName(instName);
	          statsBean.setOldestTxnid(rsr.getString(14));
	          statsBean.setElapsedSpillTime(rsr.getString(15));
	          statsBean.setSpillLwmSCN(rsr.getString(16));
	          statsBean.setDequeuedPosition(rsr.getString(17));
	          statsBean.setSpillLwmPosition(rsr.getString(18));
	          statsBean.setLatency(rsr.getString(19));
	          statsBean.setWaitEvent(rsr.getString(20));
	          statsBean.setStatus(rsr.getString(21));
	          String proxySid = rsr.getString(22);
	          String proxySerial = rsr.getString(23);
	          statsBean.setProxySID(proxySid);
	          statsBean.setProxySerial(proxySerial);
	          statsBean.setProxySPID(rsr.getString(24));
	          statsBean.setCaptureBytesRecd(rsr.getString(25));
	          // The proxy session URL is built for every found row, whereas the reader's own
	          // session URL below needs a usable SID.
	          statsBean.setProxySIDUrl(getSessionIDUrl(proxySid, proxySerial, targetName, 
	                                     							 targetType, instName, htInst));
	          statsBean.setTotalLCRsWithDependency(rsr.getString(26));
	          statsBean.setTotalLCRsWithWMDependency(rsr.getString(27));
	          statsBean.setTotalInMemoryLCRs(rsr.getString(28));
	          statsBean.setAllocatedSGA(rsr.getString(29));
	          
	          // A null, empty or "0" SID gets no URL, and SIDUrl keeps whatever value the bean
	          // already had.
	          if ((sid != null) && (!sid.equals("")) && (!sid.equals("0")))
		        {
	            statsBean.setSIDUrl(getSessionIDUrl(sid, serialNum, targetName, targetType,
	                                      instName, htInst));
		        }
	          // The spilled transaction list is loaded only when a reader row was found.
	          populateSpillTxnList(con,statsBean,targetName,targetType);
	        }
	      else
	        {
	          // The UNAVAILABLE text comes from the StreamsMsg bundle in the bean's locale. This
	          // branch also sets LastBrwSCN, LastBrwSeqNo and LastDeqSeqNo, which the found branch
	          // does not, and leaves the serial number and SID URL untouched.
	          ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),statsBean.getLocale());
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
      catch (SQLException ex)
        {
          // The SQLException is wrapped into an AdminObjectException that carries only its
          // toString text.
          throw new AdminObjectException(ex.toString());
        }
      finally
        {
          JDBCUtil.close(pstmtr, rsr);
        }
  }
  
  /**
   * @see ApplyCommandHandler
   */
  @Override
  public void populateActiveTxnList(EMConnection con, CoordStatsBean statsBean,
			String targetName, String targetType) throws SQLException
  {
	  // Builds the TxnList of XStream transactions of this apply that have been open for more than
	  // one minute and always sets it on the bean, empty when the apply name is null or empty or
	  // no row qualifies. Query errors propagate as SQLException, and close errors in finally are
	  // rethrown.
	  PreparedStatement pstmt = null;
	  ResultSet rset = null;
	  
	  String applyName = statsBean.getApplyName();
	  TxnList txnList = new TxnList(targetName, targetType, applyName, "APPLY");
	  Vector<Object> vec = new Vector<Object>(); 
	  
	  try
	    {
		  if(applyName != null && !applyName.equals(""))
		  {
			// The filter keeps transactions older than 1/(60*24) day, one minute. A transaction
			// whose first message is 90 seconds old has an age of 90/86400 ≈ 0.00104 days, above
			// 0.000694, so it is listed, and column 7 yields 90 seconds, which is stored through
			// setLastMsgTime. Rows come oldest first.
			String query = 	"SELECT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, " + 
							" TOTAL_MESSAGE_COUNT, CUMULATIVE_MESSAGE_COUNT, FIRST_MESSAGE_NUMBER, " +  
							" FIRST_MESSAGE_TIME, LAST_MESSAGE_NUMBER, " +  
							" ROUND( (ABS(SYSDATE - FIRST_MESSAGE_TIME))*24*60*60, 2) " +  
							" FROM GV$XSTREAM_TRANSACTION " +  
							"WHERE  " +  
							"COMPONENT_NAME = ? AND COMPONENT_TYPE = ? " + 
							" AND ABS(SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) " +
							"ORDER BY FIRST_MESSAGE_TIME ";
			
		  pstmt = con.prepareStatement(query);
		  
		  pstmt.setString(1, statsBean.getApplyName());
		  // "APPLY" is used both as the view's component type filter and as the TxnList component
		  // type.
		  pstmt.setString(2, "APPLY");
	  
		  rset = pstmt.executeQuery();
		  
		  while(rset.next())
		  {
			  TxnObject txnObj = new TxnObject();
			  txnObj.setTxnID(rset.getString(1));
			  // getInt returns 0 when a count is NULL.
			  txnObj.setTotalMsgCount(rset.getInt(2));
			  txnObj.setCumulativeMsgCount(rset.getInt(3));
			  txnObj.setFirstSCN(rset.getString(4));
			  txnObj.setFirstMsgTime(rset.getString(5));
			  txnObj.setLastSCN(rset.getString(6));
			  txnObj.setLastMsgTime(rset.getString(7));
			  
			  vec.addElement(txnObj);
		  }	
		  
		  
	      }
		  
		  // Runs even when the apply name is empty, so the bean always receives a list object.
		  txnList.populate(vec);
		  statsBean.setActiveTxnList(txnList);
	    }
	  finally
	    {
	      try
	        {
	          if (rset != null)
	            rset.close();
	          if (pstmt != null)
	            pstmt.close();
	        }
	      catch (SQLException ex)
	        {
	          throw (ex);
	        }
	    }
}
  
  /**
   * @see ApplyCommandHandler
   */
  @Override
  public void populateCoordBean(EMConnection con, CoordStatsBean statsBean, String targetName, String targetType, Hashtable htInst)
  		throws AdminObjectException
  {
	  // Fills the coordinator statistics bean for the bean's apply name; below 12.1.0 the
	  // superclass does it instead, and SQL errors are wrapped in AdminObjectException.
	  PreparedStatement pstmtc = null;
	  ResultSet rsc = null; 

	  try
	  {
		  if(!con.isVersionEqualOrHigher("12.1.0"))
		  {
			  super.populateCoordBean(con, statsBean, targetName, targetType, htInst);
			  return;
		  }
		  
		  // The coordinator session is matched by instance and an action containing the apply name
		  // followed by "Coordinator". BEING_APPLIED is assigned minus rolled back and applied,
		  // for example 10 - (1 + 7) = 2, with NVL giving 0 when any operand is NULL; LATENCY uses
		  // the high watermark times in seconds.
		  pstmtc = con.prepareStatement(
				  " SELECT ac.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, " +
				  " TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS," +
				  " cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER,	" +
				  " cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), " +
				  " cast(ac.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, ac.SID,ac.SERIAL#,  INSTANCE_NAME, " +
				  " TOTAL_IGNORED, TOTAL_ROLLBACKS, ELAPSED_IDLE_TIME, " +
				  " UNASSIGNED_COMPLETE_TXNS, " + 
				  " LWM_POSITION, HWM_POSITION,PROCESSED_MESSAGE_NUMBER,ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400),2)  LATENCY, " + 
				  " NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED, " +
				  " s.STATUS,  s.EVENT,s.action " +
				  " FROM gv$xstream_apply_coordinator ac, GV$INSTANCE i, GV$SESSION s " + 
				  " WHERE APPLY_NAME = ? AND ac.INST_ID=i.INST_ID " +
				  " and ( s.action like APPLY_NAME||'%Coordinator%') " +
				  " and ac.INST_ID= s.inst_id  " 
				  );

		  pstmtc.setString(1, statsBean.getApplyName());
		  rsc = pstmtc.executeQuery();
	  
		  // Only the first matching row is used; the active transaction list below is loaded only
		  // in this case.
		  if (rsc.next())
			  {
				  statsBean.setState(rsc.getString(1));
				  statsBean.setTxnApplied(rsc.getString(2));
				  statsBean.setDepWaits(rsc.getString(3));
				  statsBean.setWaitsCommit(rsc.getString(4));
				  statsBean.setAdmReqIssued(rsc.getString(5));
				  statsBean.setTxnAssg(rsc.getString(6));
				  statsBean.setTxnRecd(rsc.getString(7));
				  statsBean.setTotErrorCnt(rsc.getString(8));
				  statsBean.setLowwatermarkUpdateTime(NLSUtil.getFormattedDate(
						  									statsBean.getLocale(),rsc.getTimestamp(9), 1));
				  statsBean.setLowwatermarkMsg(rsc.getString(10));
				  statsBean.setLowwatermarkCrtTime(NLSUtil.getFormattedDate(
						  		statsBean.getLocale(),rsc.getTimestamp(11), 1));
				  statsBean.setHighwatermarkUpdateTime(NLSUtil.getFormattedDate(
						  		statsBean.getLocale(),rsc.getTimestamp(12), 1));
				  statsBean.setHighwatermarkMsg(rsc.getString(13));
				  statsBean.setHighwatermarkCrtTime(NLSUtil.getFormattedDate(
						  		statsBean.getLocale(),rsc.getTimestamp(14), 1));
				  statsBean.setStartupTime(NLSUtil.getFormattedDate(
						  		statsBean.getLocale(),rsc.getTimestamp(15), 1));
				  statsBean.setElapsedSchTime(rsc.getString(16));
				  statsBean.setSid(rsc.getString(17));
				  String serialNo = rsc.getString(18);
				  statsBean.setInstanceName(rsc.getString(19));
				  // The session URL is built from the SID and instance name just stored on the
				  // bean; the serial number is used for the URL but not kept on the bean.
				  statsBean.setSidUrl(getSessionIDUrl(statsBean.getSid(), 
						  							  serialNo, targetName, 
						  							  targetType, statsBean.getInstanceName(), htInst));
				  statsBean.setTxnIgnored(rsc.getString(20));
				  statsBean.setTxnRollbacks(rsc.getString(21));
				  statsBean.setElapsedIdleTime(rsc.getString(22));
				  statsBean.setTxnUnassigned(rsc.getString(23));
				  statsBean.setLwmPosition(rsc.getString(24));
				  statsBean.setHwmPosition(rsc.getString(25));
				  statsBean.setProcessedMessageNumber(rsc.getString(26));
				  statsBean.setLatency(rsc.getString(27));
				  statsBean.setBeingApplied(rsc.getString(28));
				  statsBean.setStatus(rsc.getString(29));
				  statsBean.setWaitEvent(rsc.getString(30));
				  
				   // Called with empty target name and type, so the resulting TxnList is built
				   // with empty strings for them.
				   populateActiveTxnList(con, statsBean, "", "");
	        }
	      else
	        {
	          ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),statsBean.getLocale());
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
	          // The SID URL is reset to null rather than to the UNAVAILABLE text; later fields
	          // such as latency, status and positions keep their previous values.
	          statsBean.setSidUrl(null);
	          statsBean.setInstanceName(unv);
	        }
	  }
	catch (SQLException ex)
	  {
	    throw new AdminObjectException(ex.toString());
	  }
	finally
	  {
		JDBCUtil.close(pstmtc, rsc);
	  }
  }
  
  
  /**
   * @see ApplyCommandHandler
   */
  @Override
  public void populateServerBean(EMConnection con, ServerStatsBean statsBean, Hashtable htInst)
  		throws AdminObjectException
  {
	  // Builds one ServerData per apply server row, ordered by SERVER_ID, and gives the same
	  // vector to the table data source and to the bean. No rows yield an empty vector rather than
	  // UNAVAILABLE values.
	  PreparedStatement pstmtsrvr = null;
	  ResultSet rssrvr = null;
	  
	  try
	  {
		  if(!con.isVersionEqualOrHigher("12.1.0"))
		  {
			  super.populateServerBean(con, statsBean, htInst);
			  return;
		  }
		  // The session join matches on instance and SID, so each server row pairs with its own
		  // session.
		  pstmtsrvr = con.prepareStatement(" SELECT DISTINCT SERVER_ID, XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, " +
				  " TOTAL_ASSIGNED, TOTAL_MESSAGES_APPLIED, aps.STATE, APPLIED_MESSAGE_NUMBER," +
				  " aps.SID, aps.SERIAL#, APPLY_TIME, APPLIED_MESSAGE_CREATE_TIME, COMMITSCN,  " +
				  
				  " INSTANCE_NAME,  ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , " + 
				  " s.action,s.status " +
				  " FROM GV$XSTREAM_APPLY_SERVER aps, GV$INSTANCE i, GV$SESSION s " +
				  " WHERE APPLY_NAME = ? " +
				  " AND aps.INST_ID=i.INST_ID  " +
				  " and    ( s.action like APPLY_NAME||'%Server%') " +
				  " and aps.INST_ID= s.inst_id and aps.SID = s.SID ORDER BY SERVER_ID ");
      		
		  pstmtsrvr.setString(1, statsBean.getApplyName());
		  rssrvr = pstmtsrvr.executeQuery();

		  Vector<ServerData> vDatas = new Vector<ServerData>();// List to show data in table
  	
		  while (rssrvr.next())
		  { 
			  ServerData sData = new ServerData();// Object for storing a row data
    		
			  sData.setServerID(rssrvr.getString(1));
			  sData.setTxnId(rssrvr.getString(2));
			  sData.setTxnAssg(rssrvr.getString(3));
			  sData.setTxnApplied(rssrvr.getString(4));
			  sData.setState(rssrvr.getString(5));
			  sData.setAppliedMsgNo(rssrvr.getString(6));
			  sData.setSessionId(rssrvr.getString(7));
			  sData.setSerialNo(rssrvr.getString(8));
			  sData.setApplyTime(rssrvr.getString(9));
			  sData.setApplyMsgCreateTime(rssrvr.getString(10));
			  sData.setCommitSCN(rssrvr.getString(11));
			  sData.setInstanceName(rssrvr.getString(12));
			  sData.setLatency(rssrvr.getString(13));
			  // Column 14, the session action, is selected but skipped; the session status is read
			  // from column 15.
			  sData.setStatus(rssrvr.getString(15));
			  
			  vDatas.addElement(sData);
    		
		  }
    	
		  ServerUIDataSource uiSource = statsBean.getDataSource();
		  // The bean's two-dimensional data source must be a ServerDataSource; any other type
		  // throws ClassCastException, which is not wrapped because only SQLException is caught.
		  ServerDataSource ds = (ServerDataSource) uiSource.getTwoDDataSource();
		  ds.populateData(vDatas, htInst);//We are setting the UI data source
		  statsBean.setServerList(vDatas);
	
	  }
	catch (SQLException ex)
	  {
	    throw new AdminObjectException(ex.toString());
	  }
	finally
	  {
		JDBCUtil.close(pstmtsrvr, rssrvr);
	  }
  }
  
  /**
   * @see ApplyCommandHandler
   */
  @Override
  public void populateServerDetailsBean(EMConnection con, ApplyServerDetailsBean serverBean, Locale locale, 
		  String targetName, String targetType, Hashtable htInst)
  		throws AdminObjectException
  {
	// Fills the detail bean for one apply server chosen by server ID and apply name, then always
	// loads its table statistics, whether or not a server row was found.
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	try
	  {
		  if(!con.isVersionEqualOrHigher("12.1.0"))
		  {
			  super.populateServerDetailsBean(con, serverBean, locale, targetName, targetType, htInst);
			  return;
		  }    	
	      // The join also matches the session SID, so each server row pairs with its own session,
	      // and DISTINCT drops duplicate joined rows; only the first row is read.
	      pstmt = con.prepareStatement(" SELECT  DISTINCT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, " +
						" COMMITSCN, DEP_XIDUSN || '.' || DEP_XIDSLT || '.' || DEP_XIDSQN dep_txnid, " +
						" aps.STATE, MESSAGE_SEQUENCE, TOTAL_ASSIGNED, TOTAL_ADMIN, TOTAL_MESSAGES_APPLIED," +
						"cast(APPLY_TIME as TIMESTAMP), " +
							" APPLIED_MESSAGE_NUMBER, cast(APPLIED_MESSAGE_CREATE_TIME as TIMESTAMP), ELAPSED_DEQUEUE_TIME, " +
							" ELAPSED_APPLY_TIME, aps.SID, aps.SERIAL#, TOTAL_ROLLBACKS, INSTANCE_NAME, " +
							" COMMIT_POSITION,DEP_COMMIT_POSITION, " +
						" ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , " +
						" s.STATUS,  s.EVENT, s.action, " +
						" aps.TOTAL_LCRS_RETRIED, aps.LCR_RETRY_ITERATION, aps.TOTAL_TXNS_RETRIED, aps.TXN_RETRY_ITERATION, aps.TOTAL_TXNS_RECORDED " +
						" FROM GV$XSTREAM_APPLY_SERVER aps, GV$INSTANCE i, GV$SESSION s " +
						" WHERE SERVER_ID = ? " +
						" AND aps.INST_ID=i.INST_ID " +
					  " AND APPLY_NAME = ? " +
				      " and    ( s.action like APPLY_NAME||'%Server%') " +
				      " and aps.INST_ID= s.inst_id and aps.SID = s.SID ORDER BY SERVER_ID \n" 
 		  );
	      pstmt.setString(1, serverBean.getServerID());
	      pstmt.setString(2, serverBean.getApplyName());
	  
	      rs = pstmt.executeQuery();
	  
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
	          serverBean.setApplyTime(NLSUtil.getFormattedDate(locale,rs.getTimestamp(9), 1));
	          serverBean.setAppliedMsgNo(rs.getString(10));
	          serverBean.setAppliedMsgCrtTime(NLSUtil.getFormattedDate(locale,rs.getTimestamp(11), 1));
	          serverBean.setElapDqTime(rs.getString(12));
	          serverBean.setElapApplyTime(rs.getString(13));
	          String sessionid = rs.getString(14);
	          serverBean.setSessionID(sessionid);
	          serverBean.setSerialNo(rs.getString(15));
	          serverBean.setTxnRollbacks(rs.getString(16));
	          serverBean.setInstanceName(rs.getString(17));
	          serverBean.setSessionIDUrl(getSessionIDUrl(sessionid, serverBean.getSerialNo(), targetName, 
	            targetType, serverBean.getInstanceName(), htInst));
	          serverBean.setCommitPosition(rs.getString(18));
	          serverBean.setDepCommitPosition(rs.getString(19));
	          // Latency, status and wait event are read by column alias, the retry counters by
	          // position 24 to 28, after the session action at 23.
	          serverBean.setLatency(rs.getString("LATENCY"));
	          serverBean.setStatus(rs.getString("STATUS"));
	          serverBean.setWaitEvent(rs.getString("EVENT"));
			  serverBean.setTotalLcrsRetried(rs.getString(24));
			  serverBean.setLcrRetryIteration(rs.getString(25));
			  serverBean.setTotalTxnsRetried(rs.getString(26));
			  serverBean.setTxnRetryIteration(rs.getString(27));
			  serverBean.setTotalTxnsRecorded(rs.getString(28));
	        }
	      else
	        {
	          ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),locale);
	          String unv = rb.getString("UNAVAILABLE");
	          
	          // When the server is not found only these fields are reset; commit positions,
	          // latency, status, wait event and retry counters keep their previous values, and the
	          // session URL becomes an empty string.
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
	      
	      //now populate the table statistics also
	      populateTableStats(con, serverBean, locale);
	    
	  }
	 catch (SQLException ex)
	  {
	    throw new AdminObjectException(ex.toString());
	  }
	finally
	  {
		JDBCUtil.close(pstmt, rs);
	  }
  }
  
  
  /**
   * @see ApplyCommandHandler
   */
  @Override
  public void populateCompStat(EMConnection conn,CompStat statObj,String applyName)  throws AdminObjectException, SQLException
	{
	  // Gathers a summary of reader, server and coordinator state and latency for one apply by
	  // running three queries in turn, then loads the apply transactions through populateApplyTxn.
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
		  // Only the first reader row is used; with no row the reader fields of statObj are left
		  // as they were.
		  pstmt1 = conn
				.prepareStatement(" SELECT apr.STATE, ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY " +
								"	FROM GV$XSTREAM_APPLY_READER apr " + 
								"	WHERE APPLY_NAME = ? ");
		pstmt1.setString(1, applyName);
		rs1 = pstmt1.executeQuery();
		if (rs1.next())
	      {
	        //Set the Reader Stats
	        statObj.setReaderState(rs1.getString(1));
	        statObj.setReaderLatency(rs1.getString(2));
	      }
		
		// Each statement and result set is closed before the variables are reused, so the next
		// query does not overwrite and lose an open cursor.
		JDBCUtil.close(pstmt1, rs1);
		// Do the same for apply server
		pstmt1 = conn
				.prepareStatement(" SELECT aps.STATE, ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY " +
										  " FROM GV$XSTREAM_APPLY_SERVER aps " + 
										  " WHERE APPLY_NAME = ? ");
        pstmt1.setString(1, applyName);
        rs1 = pstmt1.executeQuery();
        
        // Counts servers per state and joins them as "STATE(count) " entries. For states IDLE,
        // IDLE and EXECUTE TRANSACTION the result holds IDLE(2) and EXECUTE TRANSACTION(1), each
        // followed by a space, in Hashtable enumeration order rather than query order. Hashtable
        // rejects null keys, so a NULL STATE throws NullPointerException.
        Hashtable<String,Integer> hs=new Hashtable<String,Integer>();
        while (rs1.next())
          {
	      //each apply server state
	      state = rs1.getString("STATE");
	      if(hs.get(state)== null)
	      {
	      	hs.put(state,new Integer(1));
	      	}
	      	else
	      	{
	      		int prev=((Integer)(hs.get(state))).intValue();
	      		hs.put(state,new Integer(prev+1));
	      		}
          	// Overwritten for each row, so the latency of the last server row fetched is kept;
          	// with no rows it is not set.
          	statObj.setServerLatency(rs1.getString("LATENCY"));
          }
          Enumeration e=hs.keys();
          StringBuffer states=new StringBuffer();
          while(e.hasMoreElements())
          {
          	String stt=(String)e.nextElement();
          	int total=((Integer)(hs.get(stt))).intValue();
          	states.append(stt+"("+total+") ");
          	}
          //Now set the server(s) stats
          statObj.setServerState(states.toString());
                    
        JDBCUtil.close(pstmt1, rs1);
        // Only the first coordinator row is used; the totals are stored as strings.
        pstmt1 = conn.prepareStatement(" SELECT apc.STATE, TOTAL_APPLIED, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, " +
        			  "	ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2)  LATENCY\n" +
						  " FROM GV$XSTREAM_APPLY_COORDINATOR apc WHERE APPLY_NAME = ? ");
        pstmt1.setString(1, applyName);
        rs1 = pstmt1.executeQuery();
        if (rs1.next())
          {
            //Set the Coordinator stats
            state = rs1.getString("STATE");
            statObj.setCoordinatorState(state);
            statObj.setAppliedTransactions(rs1.getString("TOTAL_APPLIED"));
            statObj.setErrorTransactions(rs1.getString("TOTAL_ERRORS"));
            statObj.setAssignedTransactions(rs1.getString("TOTAL_ASSIGNED"));
            statObj.setReceivedTransactions(rs1.getString("TOTAL_RECEIVED"));
            statObj.setCoordinatorLatency(rs1.getString("LATENCY"));
          
          }
        JDBCUtil.close(pstmt1, rs1);
       populateApplyTxn(conn,statObj,applyName);
	  
	   }
	  catch (SQLException ex)
	    {
	      throw new AdminObjectException(ex.toString());
	    }
	  finally
	    {
		// Closes the last statement and result set if an exception left them open; the earlier
		// ones were already closed in sequence.
		JDBCUtil.close(pstmt1, rs1);
	    }
	  
	}
  
 /**
  * Fills the table statistics bean of one server from gv$xstream_table_stats. Below 12.1.0 it
  * leaves the bean untouched, and every exception, not only SQLException, is logged at debug level
  * and never reaches the caller.
  */
 protected void populateTableStats(EMConnection conn, ApplyServerDetailsBean serverBean, Locale locale)
  {
	PreparedStatement pstmt = null;
	ResultSet rs = null;
	
	try
	{
		if(!conn.isVersionEqualOrHigher("12.1.0"))
		{
			return;
		}
		String query =("select SOURCE_TABLE_OWNER, SOURCE_TABLE_NAME, DESTINATION_TABLE_OWNER, DESTINATION_TABLE_NAME, LAST_UPDATE, TOTAL_INSERTS, TOTAL_UPDATES, TOTAL_DELETES, INSERT_COLLISIONS, UPDATE_COLLISIONS,\n" +
        		"DELETE_COLLISIONS, REPERROR_RECORDS, REPERROR_IGNORES, WAIT_DEPENDENCIES, CDR_INSERT_ROW_EXISTS, CDR_UPDATE_ROW_EXISTS, CDR_UPDATE_ROW_MISSING, CDR_DELETE_ROW_EXISTS,    \n" +
        		"CDR_DELETE_ROW_MISSING, CDR_SUCCESSFUL_RESOLUTIONS, CDR_FAILED_RESOLUTIONS \n" +
        		"from gv$xstream_table_stats\n" +
        		"where apply_name = ? and server_id = ?");
			
		pstmt = conn.prepareStatement(query);
		  
		 pstmt.setString(1, serverBean.getApplyName());
  	     pstmt.setString(2, serverBean.getServerID());

		rs = pstmt.executeQuery();
		
		ApplyTableStatsBean tableStatsBean = serverBean.getTableStatsBean();
		
		// With no table statistics bean the method returns after the query has run; finally still
		// closes the statement and result set.
		if(tableStatsBean == null)
			return;
		
		tableStatsBean.setApplyName(serverBean.getApplyName());
		tableStatsBean.setServerID(serverBean.getServerID());
			  
		// Only the first row is read; without ORDER BY, which table's statistics it holds is not
		// fixed when the server touched several tables.
		if (rs.next())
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
			tableStatsBean.setConflictsDuringUpdate2(rs.getString(17));
			tableStatsBean.setConflictsDuringDelete(rs.getString(18));
			tableStatsBean.setConflictsDuringDelete2(rs.getString(19));
			tableStatsBean.setSuccResolvedConflicts(rs.getString(20));
			tableStatsBean.setUnresolvedConflicts(rs.getString(21));
		}
		else
		{
			ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),locale);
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
	    // Logging only; the table statistics bean may be partly filled when the failure happens
	    // during the row reads.
	    if (s_log.isDebugEnabled())
	    s_log.debug("Exception in GGXstreamApplyCommandHandler:populateTableStats() :: " + ex.getMessage());
	      
	}
	finally
	{
		JDBCUtil.close(pstmt, rs);
	}
  } 
  
}
