/*
 * Reads and changes apply processes in the connected database over JDBC. It fills page beans from
 * DBA_APPLY, the GV$STREAMS_APPLY_* views and related dictionary views, and it runs
 * DBMS_APPLY_ADM, DBMS_XSTREAM_ADM and DBMS_STREAMS_HANDLER_ADM blocks to start, stop and drop an
 * apply and to change its parameters, handlers, errors and instantiation SCNs. Most methods first
 * test the release with isVersionEqualOrHigher and choose a query whose column list grows with the
 * release; the results are then read by position, so a version branch and its reads must be
 * changed together. Callers share one instance from getInstance, and results flow back only
 * through the beans, lists and Hashtables passed in. Most SQL failures are rethrown as
 * AdminObjectException carrying the message text, while a few lookups log the error and return a
 * fallback value.
 */
package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ConfigurationParameter;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.SQLStatementManager;
import oracle.sysman.emo.dist.streams.StreamsMetricUtil;
import oracle.sysman.emo.dist.streams.StreamsRemoteHelper;
import oracle.sysman.emo.dist.streams.perfadv.PerfAdvisorSQLUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import java.text.DateFormat;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.dist.streams.CompPageUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.jdbc.OracleCallableStatement;
import java.sql.ResultSetMetaData;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emo.dist.streams.TxnList;
import oracle.sysman.emo.dist.streams.TxnObject;
import oracle.sysman.emo.dist.common.CommonUtil;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.adm.util.SearchKeyUtils;

public class ApplyCommandHandler extends ComponentCommandHandler
{
    /**
     * Shared logger for the class. Every debug call in the class is wrapped in isDebugEnabled, so
     * the concatenated message strings are only built when debug logging is switched on.
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");


    /**
     * Single shared instance, created on first use by getInstance. The class keeps no other
     * mutable fields, so one instance can serve every caller and request.
     */
    private static ApplyCommandHandler handler = null;

    /**
     * Column positions inside a row of an ApplyParamsList: parameter name, current value and the
     * set-by flag. The order matches the three-element arrays that getParamsList builds, and
     * restoreParamsList reads columns 0 and 1 through these constants.
     */
    public static final int PARAM_NAME_INDEX = 0;
    public static final int PARAM_VALUE_INDEX = 1;
    public static final int PARAM_SETBY_INDEX = 2;

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance;
     * after the first call this only returns the stored field.
     */
    public synchronized static ApplyCommandHandler getInstance()
    {
        if(handler == null)
        {
            handler = new ApplyCommandHandler();
        }
        return handler;
    }

    /**
     * Runs one reset statement for each selected parameter on conn, then clears the component's
     * restore selection. selectedIndices maps Integer row indices to ConfigurationParameter
     * objects. The first exception ends the loop and is stored in errors under the key Exception,
     * so the statements after it are not run.
     */
    public Collection restoreDefaults(Hashtable selectedIndices, Integer[] count,
    		Hashtable errors, ReplicationComponent repComp, EMConnection conn, 
            java.util.Locale locale) {
    	int i = -1;
    	Collection<ConfigurationParameter> cloneValues = null;
        Vector sql = null;
    	String applyName = repComp.getComponentName();
    	if ( (conn != null) && conn.isVersionEqualOrHigher("11.1.0.7"))
    	{
    		sql = getRestoreSQL(errors, applyName, selectedIndices, conn);
    	}
    	else
    	{
    		sql = getRestoreSQLForOldDB(errors, applyName, selectedIndices, conn);
    	}
        Iterator itr = sql.iterator();

        ResourceBundle bundle = ResourceBundle.getBundle(StreamsMsg.class.getName(),
            locale);

            try
            {
            	while (itr.hasNext())
            	{
            		// count[0] is raised before the statement runs, so a failing statement is
            		// counted too. Example: with three selected parameters and a failure on the
            		// second, count[0] rises by two and the third statement never runs.
            		count[0]++;
            		super.restoreToDefault((String) itr.next(), conn);
            	}
            	// This line is only reached after every statement has run, so a partial failure
            	// leaves the selection in place. The cast assumes the component is a
            	// StreamsApplyComponent.
            	StreamsApplyComponent sac = (StreamsApplyComponent)repComp;
            	Hashtable cleared = new Hashtable();
            	sac.setSelectedForRestore(cleared);
            }
            catch (Exception sqe)
            {
            	errors.put("Exception",sqe.toString());
            }
        return cloneValues;

    }
    /**
     * Fills an ApplyParamsList with the known default values of the selected
     * parameters for databases older than 11.1.0.7.
     * 
     * @param paramList
     * @param selectedParams
     */

    public void setKnownDefaultsForPre11107(ApplyParamsList paramList, Hashtable selectedParams)
    {
    	// Keys are Integer row numbers and values are parameter names. For each recognised name,
    	// matched without regard to case, the value column of that row (column 1, the same as
    	// PARAM_VALUE_INDEX) gets its default for releases before 11.1.0.7. Unrecognised names
    	// leave their row untouched.
    	Enumeration e = selectedParams.keys();
    	String paramNameCurr = null;
    	int i = -1;
    	while (e.hasMoreElements())
    	{
    		Object o = e.nextElement();
    		i = ((Integer)o).intValue();
    		paramNameCurr = (String)selectedParams.get(i);
		   	if (paramNameCurr.equalsIgnoreCase("PARALLELISM"))
    		{
    			// Example: key 3 mapped to "parallelism" sets row 3, column 1 of the list to the
    			// string 1.
    			paramList.setData(i, 1, "1");
    		}
    		
		   	else if (paramNameCurr.equalsIgnoreCase("STARTUP_SECONDS"))
    		{
    			paramList.setData(i, 1, "0");
    		}
		   	else if (paramNameCurr.equalsIgnoreCase("TRACE_LEVEL"))
    		{
    			paramList.setData(i, 1, "0");
    		}
		   	else if (paramNameCurr.equalsIgnoreCase("TIME_LIMIT"))
    		{
    			paramList.setData(i, 1, "INFINITE");
    		}
		   	else if (paramNameCurr.equalsIgnoreCase("MESSAGE_LIMIT"))
    		{
    			paramList.setData(i, 1, "INFINITE");
    		}
		   	else if (paramNameCurr.equalsIgnoreCase("MAXIMUM_SCN"))
    		{
    			paramList.setData(i, 1, "INFINITE");
    		}
		   	else if (paramNameCurr.equalsIgnoreCase("WRITE_ALERT_LOG"))
    		{
    			paramList.setData(i, 1, "Y");
    		}
		   	else if (paramNameCurr.equalsIgnoreCase("DISABLE_ON_LIMIT"))
    		{
    			paramList.setData(i, 1, "N");
    		}
		   	else if (paramNameCurr.equalsIgnoreCase("DOWNSTREAM_REAL_TIME_MINE"))
    		{
    			paramList.setData(i, 1, "Y");
    		}
		   	else if (paramNameCurr.equalsIgnoreCase("ALLOW_DUPLICATE_ROWS"))
    		{
    			paramList.setData(i, 1, "N");
    		}
		   	else if (paramNameCurr.equalsIgnoreCase("COMMIT_SERIALIZATION"))
    		{
    			// This table has no entries for TRANSACTION_LIMIT, DISABLE_ON_ERROR or
    			// txn_lcr_spill_threshold, which getDefaultValues does cover, so those rows keep
    			// their current values here.
    			paramList.setData(i, 1, "FULL");
    		}
    	}
    }
    /**
     * Restores the parameters selected for the apply process to their defaults.<br>
     * Checks the version of the database and invokes the SQL to restore defaults based
     * on the db version
     * 
     * @return cloneValues
     * 
     */

    @Override
    public Collection restoreDefaultParams(Integer[] count, Hashtable errors, 
        ReplicationComponent repComp, EMConnection emconn, java.util.Locale locale)
    {
    	
    	// The selection read here is the same table that restoreDefaults clears once all
    	// statements have run, so a second call after a full success finds nothing to restore.
    	StreamsApplyComponent sac = (StreamsApplyComponent)repComp;
    	Hashtable selectedParams = sac.getSelectedForRestore();
    	Collection cloneValues = null;
    	if ( (emconn != null) && emconn.isVersionEqualOrHigher("11.1.0.7"))
    	{
    		cloneValues = restoreDefaults(selectedParams, count, errors, repComp, emconn, locale);
    	}
    	// Older databases: resolve the default values of the selected parameters first
    	else 
    	{
    		// getDefaultValues keeps only the parameters with a known default. An unrecognised
    		// parameter is dropped here, so it is neither restored nor counted.
    		Hashtable selected = this.getDefaultValues(selectedParams);
    		cloneValues = restoreDefaults(selected, count, errors, repComp, emconn, locale);
    	}
    	return cloneValues;
    	
    }

    /*
     * Writes the value held in the ApplyParamsList for the given parameter
     * to the apply process and returns the number of updates made.
     */

    public int restoreParamsList(ApplyParamsList paramsList, String applyName, Hashtable errors, Locale locale, 
    		String paramName, EMConnection conn)
	{
		// Scans every row of paramsList and writes each row whose name equals paramName, ignoring
		// case, through updateApplyParams. Duplicate rows therefore produce duplicate
		// SET_PARAMETER calls, and the return value counts each successful call once.
		String paramNameCurr = null;
		String paramValCurr = null;
		int changes = 0;
		// Only the restore error text of the apply bundle is used, looked up in the caller's
		// locale.
		ResourceBundle rba = ResourceBundle.getBundle(ApplyMsg.class.getName(), locale);
		// Nothing to update without an apply name
		if (applyName == null)
		{
			return changes;
		}
		for(int i=0; i < paramsList.getRowCount(); i++)
		{
			paramNameCurr = (String)paramsList.getDataAt(i, ApplyCommandHandler.PARAM_NAME_INDEX);
			paramValCurr = (String)paramsList.getDataAt(i, ApplyCommandHandler.PARAM_VALUE_INDEX);
			// A failure is stored under the single key ERROR, so several failures leave one
			// message in errors. The scan goes on with the next row after a failure.
			if(paramNameCurr.equalsIgnoreCase(paramName))
			{
				try
				{
					updateApplyParams(conn, applyName, paramNameCurr, paramValCurr);
					changes++;
				}
				catch(Exception ex)
				{
					errors.put("ERROR", rba.getString("ERROR_RESTORE_DEFAULTS"));
				}
			}
		}
		return changes;
	}

	/**
	 * Adds metric latency, throughput and the queue drill-down link to the bean. The repository
	 * target is looked up by the global name of the monitored database, so nothing is set without
	 * a repository connection, a bean, a database connection or a matching target.
	 */
	private void setURLS(ApplyDetailsBean bean, EMConnection reposConn, EMConnection con)
	{
		if ( (reposConn == null) || (bean == null) || (con == null) )
		{
			return;
		}
		// Returns a two-element array of target name and target type for the global name; either
		// element may be null when the repository has no matching target.
		String[] targetAndTypeData = PerfAdvisorSQLUtil.
                                        getEMTargetNameAndType(getGlobalName(con), reposConn);
		String targetName = targetAndTypeData[0];
		String targetType = targetAndTypeData[1];
		if ( (targetName == null) || ( targetType == null) )
		{
			return;
		}
		
		// Latency and throughput metrics are read only from 10.2.0. recalcMetrics returns a table
		// keyed by apply name, and its LatThrRec entry holds both figures as numbers, which are
		// turned into strings for the bean.
		if (con.isVersionEqualOrHigher("10.2.0"))
		{
			StreamsMetricUtil util = StreamsMetricUtil.getInstance();
			MetricQuery latColl = new MetricQuery(targetType, targetName, 
                    "streams_latency_throughput");

			Hashtable metResHash = util.recalcMetrics(reposConn, targetName, targetType, latColl, false);
			if (metResHash != null)
			{
				StreamsMetricUtil.LatThrRec rec = (StreamsMetricUtil.LatThrRec)metResHash.get(bean.getApplyName());
				if (rec != null)
				{
					bean.setLatency( new Float(rec.latency).toString());
					bean.setThroughput(new Float(rec.throughput).toString());
				}
			}
		}
		
		// Queue drill-down link. When the queue name or schema is unknown the parameter table
		// stays empty, and the URL is built from the bare page path.
		String qurl = "/em/console/database/dist/streams/queue";
		Hashtable params = new Hashtable();
		if ( (targetName != null) && (targetType != null) && (bean.getQueueName() != null)
				&& (bean.getQueueSchema() != null))
		{
			params.clear();
			params.put("target",targetName);
			params.put("type",targetType);
			params.put("oname", bean.getQueueName());
			params.put("sname", bean.getQueueSchema());
			params.put("otype", "schema");
			params.put("isBufferQueue","true");
			// Fixed values that open the queue page on its buffered-queue statistics instead of
			// the default view.
			params.put("QTYPE", "NORMAL_QUEUE_ID");
			params.put("event", "showBuffQStats");
		}
		qurl = URLUtil.getURL(qurl,params);
		bean.setQueueNameURL(qurl);
	}
	
	/**
	 * Retrieves and sets data in ApplyDetailsBean
	 * 
	 * @param ApplyDetailsBean
	 * 
	 * @exception AdminObjectException
	 * 
	 */
	public void populateApplyData(EMConnection con,  
	        ApplyDetailsBean data) throws AdminObjectException
	{
		// Below 10.1.0 the method returns at once and leaves the bean untouched. Otherwise the
		// apply name already stored in the bean selects the row.
		if(!con.isVersionEqualOrHigher("10.1.0"))
        {
        	return;
        }
	    
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try
		{
			// DBA_APPLY_PROGRESS is outer-joined, so an apply with no progress row still returns
			// one row with null progress columns. NVL turns a missing source database, rule set or
			// time into the text n/a.
			pstmt = con.prepareStatement(
            " SELECT A.APPLY_NAME, NVL(SOURCE_DATABASE, 'n/a'), NVL(RULE_SET_NAME, 'n/a' ), "
            + " NVL(NEGATIVE_RULE_SET_NAME, 'n/a' ), QUEUE_NAME, APPLY_CAPTURED, "
            + " APPLY_TAG, STATUS,DDL_HANDLER,PRECOMMIT_HANDLER,MESSAGE_HANDLER, "
            + " ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2) LATENCY," + 
            "  NVL(TO_CHAR(APPLIED_MESSAGE_CREATE_TIME,'HH24:MI:SS MM/DD/YY'),'n/a') "
            + " MESSAGE_CREATION, "
            + "  NVL(TO_CHAR(APPLY_TIME,'HH24:MI:SS MM/DD/YY'),'n/a') APPLY_TIME, "
            + " APPLIED_MESSAGE_NUMBER "
            + "  FROM DBA_APPLY A,DBA_APPLY_PROGRESS B "
            + " WHERE B.APPLY_NAME(+)=A.APPLY_NAME and A.APPLY_NAME=?");
		
		
			pstmt.setString(1, data.getApplyName());
			rset = pstmt.executeQuery();
		
		
			// Each row overwrites every field, so with several rows the last one wins, and with no
			// row the bean keeps its earlier values.
			while ( rset.next() )
            {
                data.setApplyName(rset.getString( 1 ));
                String dbname = rset.getString(2);
                
                if (dbname ==null)
                {
                    dbname = "";
                }
                
                data.setSrcDBName(dbname);
                data.setPveRulesetName(rset.getString(3));
                
                String negSet = rset.getString(4);
                                
                data.setNveRulesetName(negSet);
                data.setQueueName(rset.getString(5));
                data.setApplyCaptured(rset.getString(6));
                data.setApplyTag(rset.getString(7));
                data.setStatus(rset.getString(8));
                data.setDdlHandler(rset.getString(9));
                data.setPreCommitHandler(rset.getString(10));
                data.setMessageHandler(rset.getString(11));
                // LATENCY is the gap between apply time and message creation time. Subtracting two
                // DATE values gives days, and multiplying by 86400 gives seconds; example: 0.0005
                // days becomes 43.2 seconds after ROUND to two decimals. ABS keeps the value
                // positive.
                data.setCoordinatorLatency(rset.getString(12));
                // Both times arrive already formatted by TO_CHAR with the mask HH24:MI:SS
                // MM/DD/YY, or as n/a when the column is null.
                data.setLastSCNCreateTime(rset.getString(13));
                data.setLastSCNApplyTime(rset.getString(14));
                data.setLastSCN(rset.getString(15));
            }
		}
		catch (SQLException ex)
		{
			// Only the message text of the SQLException is kept; the original exception object is
			// not attached.
			throw new AdminObjectException(ex.toString());
		}
        finally
        {
            // JDBCUtil.close closes statement and result set on both the success path and the
            // exception path.
            JDBCUtil.close(pstmt, rset);
        }
	}
    
    public void stopApply(EMConnection conn, String applyName) throws SQLException
    {
        stopApply(conn, applyName, false);
    }
	/**
	  * Stops the apply process.
	  */
	public void stopApply(EMConnection conn, String applyName, boolean force) throws SQLException
	{
		  // Runs DBMS_APPLY_ADM.STOP_APPLY through an SQLStatementManager. The force flag is
		  // written into the PL/SQL block as a literal, so the apply name is the only bind value.
		  PreparedStatement pstmt = null;
		  try
		  {
			  SQLStatementManager mgr = new SQLStatementManager(conn);
			  if(force)
			  {
				  pstmt = mgr.prepareStatement (
					    " BEGIN\n"
					  + "  DBMS_APPLY_ADM.STOP_APPLY(   " +
					  		"apply_name      => ? ,   force              => true);\n " 
					  + "END;\n");
			  }
			  else
			  {
				  pstmt = mgr.prepareStatement (
					    " BEGIN\n   DBMS_APPLY_ADM.STOP_APPLY(  apply_name => ?, force      => false);\n END;\n");
			  }
			  // The apply name goes through StreamsRemoteHelper.prepForSQL with false before
			  // binding. Most write calls in this class convert the name this way, while the read
			  // queries bind the raw name.
			  pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));
			  // Execution goes through mgr, which prepared pstmt; pstmt itself is closed in the
			  // finally block.
			  mgr.executeUpdate();
		  }
		  finally
		  {
			  if (pstmt != null){pstmt.close();}
		  }
		  return;
	}
     /**
	  * Starts the apply process.
	  */
	public void startApply(EMConnection conn, String applyName) throws SQLException
	{
		  PreparedStatement pstmt = null;
		  try
		  {
			  SQLStatementManager mgr = new SQLStatementManager(conn);
			  // Starts the apply with its name as the only argument; the name gets the same
			  // prepForSQL conversion as in stopApply.
			  pstmt = mgr.prepareStatement (
					    " BEGIN\n"
					  + "   DBMS_APPLY_ADM.START_APPLY(  apply_name => ?); \n"
					  + " END;");
			  pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));
			  mgr.executeUpdate();
		  }
		  finally
		  {
			  if (pstmt != null){pstmt.close();}
		  }
		  return;
	}
    public void dropApply(EMConnection conn, String applyName) throws Exception
    {
        dropApply(conn, applyName, false);
    }
    
	/** 
	 * Drop Apply. When forced, an enabled apply process is stopped first
	 * and unused rule sets are dropped with it.
	 */
	public void dropApply(EMConnection conn, String applyName, boolean force) throws Exception
	{
	    // The status is read before the argument checks below. For a forced drop of an apply whose
	    // status is ENABLED, the apply is first stopped with force. checkApplyStatus returns N/A
	    // when no apply of that name exists, so no stop is attempted then.
	    String status = checkApplyStatus(conn, applyName);
	    if(status!= null && status.equals("ENABLED") && force)
        {
            stopApply(conn, applyName, true);
        }
            
		  PreparedStatement pstmt = null;
            String aplNm = null;
            String dropCall = null;
		  try
		  {
			  // A null, blank or whitespace-only name, or a missing connection, ends the call
			  // without an error, after the optional stop above.
			  if (     applyName == null
			        || applyName.trim().equals("")
                    || conn == null
                  )
				  return;
              
              SQLStatementManager stmtMgr = new SQLStatementManager( conn );
              
			  // From 10.1.0 the force flag also decides drop_unused_rule_sets, and the name goes
			  // through prepForSQL. Older releases get the one-argument call with the raw name.
			  if( conn.isVersionEqualOrHigher("10.1.0"))
              {
                  if(force)
                      dropCall = " BEGIN\n   DBMS_APPLY_ADM.DROP_APPLY(  apply_name => ?,  drop_unused_rule_sets =>true); \n END;";
                  else
                    dropCall = " BEGIN\n   DBMS_APPLY_ADM.DROP_APPLY(  apply_name => ?,  drop_unused_rule_sets =>false); \n END;";
                  
                  aplNm = StreamsRemoteHelper.prepForSQL(applyName, false);
              }
			  else
              {
                  // The call for releases before 10.1.0 has no rule-set option, so force only
                  // affects the stop step for them.
                  dropCall =  " BEGIN\n   DBMS_APPLY_ADM.DROP_APPLY(      apply_name => ?); \n END;";
                  aplNm = applyName;
              }
              pstmt = stmtMgr.prepareStatement(dropCall);
			  pstmt.setString(1, aplNm );
              stmtMgr.executeUpdate();
              // Closed and set to null on success so the finally block does not close it a second
              // time.
              pstmt.close();
              pstmt = null;
		  }
		  finally
		  {
			  if (pstmt != null){pstmt.close();}
		  }
	}
	
	/**
	 * Returns the STATUS column of DBA_APPLY for the name, or N/A when no row matches; dropApply
	 * and isComponentEnabled compare the result with ENABLED. The method is synchronized on the
	 * shared instance, so concurrent callers run this lookup one at a time.
	 */
	public synchronized String checkApplyStatus(EMConnection con, String applyName) throws AdminObjectException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String status = "N/A";
        
        try
        {
            pstmt = con.prepareStatement("SELECT STATUS FROM DBA_APPLY WHERE APPLY_NAME = ?");
            pstmt.setString(1, applyName);
            rs = pstmt.executeQuery();
            if(rs.next())
            {
                status = rs.getString(1);
            }
            // Closed here and again in finally. JDBC allows close on an already closed object, so
            // the second close does nothing.
            rs.close();
            pstmt.close();
        }
        catch(SQLException ex)
        {
            throw new AdminObjectException(ex.toString());
        }
        finally
        {
            try
            {
                if(rs != null)
                    rs.close();
                if(pstmt != null)
                    pstmt.close();
            }
            catch(SQLException ex)
            {
                throw new AdminObjectException(ex.toString());
            }
        }
        
        return status;
    }
    
  /**
   * Fills the details bean of an apply process from the database.
   * @param con
   * @param reposConn
   * @param detailsBean
   * @throws AdminObjectException
   */
  public void populateApplyDetails(EMConnection con, EMConnection reposConn, ApplyDetailsBean detailsBean) throws AdminObjectException
  {
    // Chooses one of five queries by release. Below 10.1.0 the work is handed to
    // populateApplyDetails92. The 10.1 base query is replaced from 10.2.0, 11.1.0 and 11.2.0 by
    // versions that append columns 17 to 22, in that order, so the positional reads after the
    // query must follow the same ranges.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // appState derives one runtime state per apply: the alphabetically smallest apply server state
    // that is not IDLE, else the coordinator state when it is not IDLE, else the reader state.
    // Example: idle servers and an APPLYING coordinator give APPLYING; if all are IDLE, the reader
    // state is used. Below 11.2 appState is inner-joined, so an apply with no coordinator or
    // reader rows returns no row at all.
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
                    "		        ( SELECT apply_name, MIN(state) AS state "+
                    "		          FROM ( SELECT apply_name, state "+
                    "		                 FROM gv$streams_apply_server "+
                    "		                 WHERE state != 'IDLE' ) "+ 
                    "		          GROUP BY apply_name ) aps, "+
                    "		        ( SELECT apply_name, state "+
                    "		          FROM gv$streams_apply_coordinator ) apc, "+
                    "		        ( SELECT apply_name, state "+
                    "		          FROM gv$streams_apply_reader ) apr "+
                    "		   WHERE a.apply_name = apc.apply_name AND "+
                    "		         apc.apply_name = apr.apply_name AND  " + 
                    "  apr.apply_name = aps.apply_name (+)  " + 
                    "  ) appState  " + 
                    "  WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME and appState.apply_name = A.APPLY_NAME";

    if (!con.isVersionEqualOrHigher("10.1.0"))
    {
      populateApplyDetails92(con,detailsBean);
      return;
    }
    else if (con.isVersionEqualOrHigher("11.2.0"))
    {
        // Only the 11.2.0 query outer-joins appState, so it returns a row even when the runtime
        // views have no entry for the apply. It also adds PURPOSE as column 22.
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
		"                        ( SELECT apply_name, MIN(state) AS state "+
		"                          FROM ( SELECT apply_name, state "+
		"                                 FROM gv$streams_apply_server "+
		"                                 WHERE state != 'IDLE' ) "+ 
		"                          GROUP BY apply_name ) aps, "+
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
        // The 11.1.0 query adds MESSAGE_DELIVERY_MODE as column 21 to the 10.2 column list.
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
		"                        ( SELECT apply_name, MIN(state) AS state "+
		"                          FROM ( SELECT apply_name, state "+
		"                                 FROM gv$streams_apply_server "+
		"                                 WHERE state != 'IDLE' ) "+ 
		"                          GROUP BY apply_name ) aps, "+
		"                        ( SELECT apply_name, state "+
		"                          FROM gv$streams_apply_coordinator ) apc, "+
		"                        ( SELECT apply_name, state "+
		"                          FROM gv$streams_apply_reader ) apr "+
		"                   WHERE a.apply_name = apc.apply_name AND "+
		"                         apc.apply_name = apr.apply_name AND  " + 
		"   apr.apply_name = aps.apply_name (+)  " + 
		"  ) appState  " + 		
        "  WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME and appState.apply_name = A.APPLY_NAME";
    }
    else if (con.isVersionEqualOrHigher("10.2.0"))
    {
      // The 10.2.0 query adds apply user, database link, error message and status change time as
      // columns 17 to 20.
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
               "                        ( SELECT apply_name, MIN(state) AS state "+
               "                          FROM ( SELECT apply_name, state "+
               "                                 FROM gv$streams_apply_server "+
               "                                 WHERE state != 'IDLE' ) "+ 
               "                          GROUP BY apply_name ) aps, "+
               "                        ( SELECT apply_name, state "+
               "                          FROM gv$streams_apply_coordinator ) apc, "+
               "                        ( SELECT apply_name, state "+
               "                          FROM gv$streams_apply_reader ) apr "+
               "                   WHERE a.apply_name = apc.apply_name AND "+
               "                         apc.apply_name = apr.apply_name AND  " + 
               "   apr.apply_name = aps.apply_name (+)  " + 
               "  ) appState  " + 		
               "  WHERE A.APPLY_NAME = ? and B.APPLY_NAME(+)=A.APPLY_NAME and appState.apply_name = A.APPLY_NAME";
    }

    try
    {      
      boolean bStatusFound = false;
      // The chosen query has one bind, the apply name that is already in the bean.
      pstmt = con.prepareStatement(query);
      pstmt.setString(1,detailsBean.getApplyName());
      rs = pstmt.executeQuery();

      // Handler columns are not shown by name. Each becomes the YES or NO text of the apply
      // message bundle in the bean's locale.
      Locale locale = detailsBean.getLocale();
      ResourceBundle rb = ResourceBundle.getBundle(ApplyMsg.class.getName(),locale);
      String n = rb.getString("NO");
      String y = rb.getString("YES");

      // Only the first row is read. bStatusFound records whether the detail query found a row,
      // which decides whether the fallback below runs.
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

        // A non-null, non-empty handler name means a handler is set. Example: a precommit handler
        // column holding a procedure name shows YES, and a null column shows NO.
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
        // The purpose defaults to STREAMS APPLY and is replaced only from 11.2, where the query
        // supplies it.
        detailsBean.setPurpose("STREAMS APPLY");

        if(con.isVersionEqualOrHigher("10.2.0"))
        {
            // Columns 17 to 20 exist from 10.2.0 in all three newer queries, so they are read
            // inside this single version check.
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
                
                // The statement DML handler flag is YES when DBA_APPLY_DML_HANDLERS has at least
                // one STMT HANDLER row for this apply. Example: a count of 2 shows YES and a count
                // of 0 shows NO.
                int stmtDMLHandlerCount = getStmtDMLHandlerCount(con, detailsBean.getApplyName());
                if(stmtDMLHandlerCount == 0)
                {
                  detailsBean.setStmtDMLHandler(n);
                }
                else
                {
                  detailsBean.setStmtDMLHandler(y);
                }
                
                // Both direction flags are reset first, so only the branch that matches the
                // purpose sets one of them.
                detailsBean.setIsOutbound(false);
                detailsBean.setIsInbound(false);
                // Two purpose values mark an outbound server and two mark an inbound one. The
                // comparison trims the value and ignores case, and each match loads its own
                // progress view into the bean.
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
                // The outbound client status is read only from 11.2.0.2. getClientStatus returns
                // an empty string when the name is not an outbound server.
                if (con.isVersionEqualOrHigher("11.2.0.2"))
                {
                    String clientStatus = getClientStatus(con, detailsBean.getApplyName());
                    detailsBean.setXoutClientStatus(clientStatus); 
                }
            }
        }
      }

      // rs is closed before the fallback query runs on the same connection, and the finally block
      // closes it again.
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
      // Index 0 of the lookup result is the target name and index 1 the target type. They are
      // copied only when both are found, so a source database without a repository target leaves
      // the drill-down fields unset.
      String targetName = targetAndTypeData[0];
      String targetType = targetAndTypeData[1];

      if (( targetName != null ) && ( targetType != null ))
      {
        detailsBean.setSrcDBTargetName(targetName );
        detailsBean.setSrcDBTargetType(targetType );
      }
      
      // setURLS needs the queue name and schema set above to build the queue link, so it has to
      // run after the detail row is read.
      setURLS(detailsBean,reposConn,con);
    }
    catch (SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {  
        // The finally block also runs populateCompStat, so component statistics are filled even
        // when the detail query failed. A failure inside it replaces any exception that was
        // already being thrown.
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
   * Counts the statement-type DML handler rows bound to the apply; the result is 0 when there are
   * none or when the query returns no row.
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

      if(rset.next())
      {
        // count(*) always returns one row, so the result is the count itself.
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
        throw ex;
      }
    }
    return stmtDMLHandlerCount;
  }

  /**
   * Reads capture name, processed-low position and processed-low time of the outbound server whose
   * SERVER_NAME equals the apply name. The progress view is outer-joined, so a server without
   * progress still yields its capture name with null positions. No row leaves the bean untouched.
   */
  private void populateOutboundData(EMConnection conn, ApplyDetailsBean detailsBean) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    try
    {
      pstmt = conn.prepareStatement(
                        " SELECT  a.CAPTURE_NAME, b.PROCESSED_LOW_POSITION, "+
                        " TO_CHAR(b.PROCESSED_LOW_TIME,'HH24:MI:SS MM/DD/YY') PROCESSED_LOW_TIME "+
                        " FROM DBA_XSTREAM_OUTBOUND a, DBA_XSTREAM_OUTBOUND_PROGRESS b "+
                        " WHERE a.SERVER_NAME = b.SERVER_NAME (+) "+
                        " AND a.SERVER_NAME = ? " 
      );
      // The apply name serves as the server name, since outbound servers are listed in DBA_APPLY
      // under the same name.
      pstmt.setString(1, detailsBean.getApplyName());
      rset = pstmt.executeQuery();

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
   * Reads the four position columns of the inbound progress view for the server with the apply's
   * name; a missing row leaves the fields as they were. processedLowPos is also written by
   * populateOutboundData, but only one of the two runs for a given purpose.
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
  
        if(rset.next())
        {
          // Positions are read as strings and stored as given; they are not parsed.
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
    // Detail read for releases before 10.1. This query has no negative rule set, precommit
    // handler, runtime state or progress columns, so those bean fields keep their earlier values.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    
    try
    {      
      // Only rule set name and owner get NVL; the handler columns may be null and are turned into
      // YES or NO below.
      pstmt =  con.prepareStatement(" SELECT QUEUE_NAME, QUEUE_OWNER, STATUS,"  
        				+ " NVL(RULE_SET_NAME,'n/a'), NVL(RULE_SET_OWNER,'n/a'),"
                + " DDL_HANDLER, MESSAGE_HANDLER, APPLY_CAPTURED,"
                + " APPLY_TAG FROM DBA_APPLY WHERE APPLY_NAME = ?"
                );
      pstmt.setString(1,detailsBean.getApplyName());
      rs = pstmt.executeQuery();

      // YES and NO texts come from the apply message bundle, as in populateApplyDetails.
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

public void populateStatsBean( EMConnection con , ApplyStatsBean statsBean )throws AdminObjectException
{
       // Fills queue statistics for the apply's queue: persistent message counts from GV$AQ,
       // joined to DBA_QUEUES by QID, and from 10.1.0 buffered counts from GV$BUFFERED_QUEUES.
       // Only the first row of each query is read.
       PreparedStatement pstmtq_pers = null;
       PreparedStatement pstmtq_buff = null;
       ResultSet rsq_pers = null;
       ResultSet rsq_buff = null;
       try
       {
       // The queue is located through the apply's QUEUE_NAME and QUEUE_OWNER. AVERAGE_WAIT is
       // rounded to three decimals in SQL, so the bean gets text such as 0.125.
       pstmtq_pers = con.prepareStatement(" SELECT WAITING, READY, EXPIRED, TOTAL_WAIT, ROUND(AVERAGE_WAIT,3) FROM GV$AQ, DBA_QUEUES, DBA_APPLY  WHERE GV$AQ.QID = DBA_QUEUES.QID AND DBA_QUEUES.NAME = DBA_APPLY.QUEUE_NAME AND DBA_QUEUES.OWNER = DBA_APPLY.QUEUE_OWNER AND APPLY_NAME = ?");
       pstmtq_pers.setString(1,statsBean.getApplyName());
       rsq_pers = pstmtq_pers.executeQuery();
       if(rsq_pers.next())
       {
           statsBean.setNoMsgsWaiting(rsq_pers.getString(1));
           statsBean.setNoMsgsReady(rsq_pers.getString(2));
           statsBean.setNoMsgsExpired(rsq_pers.getString(3));
           statsBean.setTotalWaitTime(rsq_pers.getString(4));
           statsBean.setAvgWaitTime(rsq_pers.getString(5));
       }

       // Buffered queue views are only queried from 10.1.0; on older releases the two buffered
       // fields keep their earlier values.
       if ( con.isVersionEqualOrHigher("10.1.0"))
         {
          pstmtq_buff = con.prepareStatement(" SELECT NUM_MSGS, SPILL_MSGS FROM GV$BUFFERED_QUEUES, DBA_APPLY  WHERE  GV$BUFFERED_QUEUES.QUEUE_NAME = DBA_APPLY.QUEUE_NAME AND GV$BUFFERED_QUEUES.QUEUE_SCHEMA = DBA_APPLY.QUEUE_OWNER AND APPLY_NAME = ? ");
          pstmtq_buff.setString(1,statsBean.getApplyName());
          rsq_buff = pstmtq_buff.executeQuery();
          // When no buffered-queue row exists, both buffered counts show the localized UNAVAILABLE
          // text. A missing GV$AQ row, by contrast, leaves the persistent fields unchanged.
          if(rsq_buff.next())
             {
                 statsBean.setNoMsgs(rsq_buff.getString(1));
                 statsBean.setNoSpilledMsgs(rsq_buff.getString(2));
             }
          else
            {
             ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),statsBean.getLocale());
              String unv = rb.getString("UNAVAILABLE") ;
              statsBean.setNoMsgs(unv);
              statsBean.setNoSpilledMsgs(unv);
            }
         }
       }
       catch ( SQLException ex )
       {
          throw new AdminObjectException( ex.toString() );
       }
       finally
       {
         // Close failures are ignored here, while most other methods of the class wrap them in
         // AdminObjectException.
         try
         {
           if( rsq_pers != null )
           rsq_pers.close();
           if( pstmtq_pers != null )
           pstmtq_pers.close();
           if( rsq_buff != null )
             rsq_buff.close();
             if( pstmtq_buff != null )
             pstmtq_buff.close();
         }
         catch ( SQLException e ) {  }
       }


}
public void populateCoordBean( EMConnection con , CoordStatsBean statsBean , String targetName , String targetType , Hashtable htInst  ) throws AdminObjectException
{
       PreparedStatement pstmtc = null;
       ResultSet rsc = null;

       try
       {
              	// The session join matches on the instance and an action containing Coordinator,
              	// not on the coordinator's SID, and only the first row returned is read.
              	if (con.isVersionEqualOrHigher("11.2.0"))
              		pstmtc = con.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#,  INSTANCE_NAME, TOTAL_IGNORED, TOTAL_ROLLBACKS, ELAPSED_IDLE_TIME,  UNASSIGNED_COMPLETE_TXNS, AUTO_TXN_BUFFER_SIZE,  LWM_POSITION, HWM_POSITION,PROCESSED_MESSAGE_NUMBER, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400),2)  LATENCY,    NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED,  s.STATUS,  s.EVENT,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and \t ( s.action like '%Coordinator%')\tand GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");
                else if (con.isVersionEqualOrHigher("11.1.0.7"))
                	pstmtc = con.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#,  INSTANCE_NAME, TOTAL_IGNORED, TOTAL_ROLLBACKS, ELAPSED_IDLE_TIME,  UNASSIGNED_COMPLETE_TXNS, AUTO_TXN_BUFFER_SIZE, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400),2)  LATENCY, NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED,  s.STATUS,  s.EVENT,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and        ( s.action like '%Coordinator%')   and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");
                else
		if ( con.isVersionEqualOrHigher("10.2.0"))
		   pstmtc = con.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#,  INSTANCE_NAME, TOTAL_IGNORED, TOTAL_ROLLBACKS, ELAPSED_IDLE_TIME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2)  LATENCY,  NVL((TOTAL_ASSIGNED - (TOTAL_ROLLBACKS + TOTAL_APPLIED)),0) BEING_APPLIED ,  s.STATUS,  s.EVENT,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ?  AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and        ( s.action like '%Coordinator%')   and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");
		else
                   if( con.isVersionEqualOrHigher("10.1.0"))
                        pstmtc = con.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#, INSTANCE_NAME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2)  LATENCY, s.STATUS,s.event,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and        ( s.action like '%Coordinator%')   and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");
                else
                    // older versions have no wait event column
                    pstmtc = con.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE, TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED, TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER, cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP), ELAPSED_SCHEDULE_TIME, GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#, INSTANCE_NAME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2)  LATENCY, s.STATUS,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID and        ( s.action like '%Coordinator%')   and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");



            // Every variant has exactly one bind, the apply name from the bean.
            pstmtc.setString( 1, statsBean.getApplyName() );
            rsc = pstmtc.executeQuery();

            if( rsc.next() )
            {
                statsBean.setState( rsc.getString( 1 ) );
                statsBean.setTxnApplied( rsc.getString(2) );
                statsBean.setDepWaits( rsc.getString(3) );
                statsBean.setWaitsCommit( rsc.getString(4) );
                statsBean.setAdmReqIssued( rsc.getString(5) );
                statsBean.setTxnAssg( rsc.getString(6) );
                statsBean.setTxnRecd( rsc.getString(7) );
                statsBean.setTotErrorCnt( rsc.getString(8) );
                // Timestamps are cast in SQL so getTimestamp can read them, then formatted for the
                // bean's locale with DateFormat.LONG.
                statsBean.setLowwatermarkUpdateTime(  NLSUtil.getFormattedDate( statsBean.getLocale(), rsc.getTimestamp(9), DateFormat.LONG  ) );
                statsBean.setLowwatermarkMsg( rsc.getString(10) );
                statsBean.setLowwatermarkCrtTime(  NLSUtil.getFormattedDate( statsBean.getLocale(), rsc.getTimestamp(11), DateFormat.LONG  ) );
                statsBean.setHighwatermarkUpdateTime(  NLSUtil.getFormattedDate( statsBean.getLocale(), rsc.getTimestamp(12), DateFormat.LONG  ) );
                statsBean.setHighwatermarkMsg( rsc.getString(13) );
                statsBean.setHighwatermarkCrtTime(  NLSUtil.getFormattedDate( statsBean.getLocale(), rsc.getTimestamp(14), DateFormat.LONG  ) );
                statsBean.setStartupTime(  NLSUtil.getFormattedDate( statsBean.getLocale(), rsc.getTimestamp( 15), DateFormat.LONG  ) );
                statsBean.setElapsedSchTime(rsc.getString(16));
                statsBean.setSid(rsc.getString(17));
		// The serial number is not kept on the bean. It only feeds the session link, which
		// getSessionIDUrl builds, or sets to null for a cluster instance missing from htInst.
		String serialNo = rsc.getString(18);
                statsBean.setInstanceName(rsc.getString(19));
		statsBean.setSidUrl( getSessionIDUrl( statsBean.getSid(), serialNo, targetName, targetType, statsBean.getInstanceName(), htInst  ));

		// LATENCY is the high watermark delay in seconds
                statsBean.setLatency(rsc.getString("LATENCY"));
		statsBean.setStatus( rsc.getString( "STATUS" ) );

	
		if ( con.isVersionEqualOrHigher("10.1.0"))
	        {
                	statsBean.setWaitEvent(rsc.getString("EVENT")); 
		}

		if ( con.isVersionEqualOrHigher("10.2.0"))
                {
                    statsBean.setTxnIgnored(rsc.getString(20));
                    statsBean.setTxnRollbacks(rsc.getString(21));
            	    // BEING_APPLIED is assigned minus (rollbacks plus applied), and NVL gives 0
            	    // when any term is null. Example: 50 assigned, 2 rolled back and 45 applied
            	    // give 3.
            	    statsBean.setBeingApplied( rsc.getString("BEING_APPLIED") );
                    statsBean.setElapsedIdleTime(rsc.getString(22));
                   // The active transaction list is only read from 10.2.0. Empty strings are
                   // passed as target name and type for the list.
                   populateActiveTxnList(con,statsBean ,"","");
                }

		if ( con.isVersionEqualOrHigher("11.1.0.7"))
                {
		    statsBean.setTxnUnassigned(rsc.getString(23));
                    statsBean.setTxnBufferSize(rsc.getString(24));
		}
                

                if ( con.isVersionEqualOrHigher("11.2.0"))
                {
                    statsBean.setLwmPosition(rsc.getString(25));
                    statsBean.setHwmPosition(rsc.getString(26));
                    statsBean.setProcessedMessageNumber(rsc.getString(27));
                }


            }
            else
            {
             // With no coordinator row, every field of the base column set shows UNAVAILABLE and
             // the SID link is cleared. The fields added in later releases are not reset.
             ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class.getName(),statsBean.getLocale());
              String unv = rb.getString("UNAVAILABLE") ;
                statsBean.setState( unv );
                statsBean.setTxnApplied( unv );
                statsBean.setDepWaits( unv );
                statsBean.setWaitsCommit( unv );
                statsBean.setAdmReqIssued( unv );
                statsBean.setTxnAssg( unv );
                statsBean.setTxnRecd( unv );
                statsBean.setTotErrorCnt( unv );
                statsBean.setLowwatermarkUpdateTime( unv );
                statsBean.setLowwatermarkMsg( unv );
                statsBean.setLowwatermarkCrtTime( unv );
                statsBean.setHighwatermarkUpdateTime( unv );
                statsBean.setHighwatermarkMsg( unv );
                statsBean.setHighwatermarkCrtTime( unv );
                statsBean.setStartupTime( unv );
                statsBean.setElapsedSchTime( unv );
                statsBean.setSid( unv );
                statsBean.setSidUrl( null );
                statsBean.setInstanceName( unv );
            }
            rsc.close();
            pstmtc.close();
        }
        catch ( SQLException ex )
        {
            throw new AdminObjectException( ex.toString() );
        }
        finally
        {
            try
            {
               if( rsc != null )
               rsc.close();
               if( pstmtc != null )
               pstmtc.close();
            }
            catch ( SQLException e )
            {
            }
        }
        
    
}
    /**
     * Fills the reader statistics of an apply process.
     * @param con EMConnection
     * @param statsBean ReaderStatsBean
     * @param targetName String
     * @param targetType String
     * @throws AdminObjectException if exception is a SQLException
     */
    public void populateReaderBean(EMConnection con, ReaderStatsBean statsBean, String targetName, String targetType, Hashtable htInst)
    throws AdminObjectException
    {
      PreparedStatement pstmtr = null;
      ResultSet rsr=null;
      String serialNum=null;
      try
      {
        statsBean.getInstanceName();
        if (con.isVersionEqualOrHigher("10.1.0")) // if DB is 10g or higher.
        {
          if (con.isVersionEqualOrHigher("11.2.0"))
            // if DB is 11gR2 or higher.
          {
            // From 11.2.0 the session action must start with the apply name and contain Reader,
            // which ties the session row to this apply. The older queries only look for Reader
            // anywhere in the action. The 11.2 query also adds the three position columns, which
            // are read by name.
            pstmtr = con
            .prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
            "cast(DEQUEUE_TIME as TIMESTAMP), " +
            "DEQUEUED_MESSAGE_NUMBER, " +
            "cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
            "SGA_USED, " +
            "ELAPSED_SCHEDULE_TIME, " +
            "ELAPSED_DEQUEUE_TIME, " +
            "LAST_BROWSE_NUM, "+  // lastBrwsSCNNo
            "OLDEST_SCN_NUM, "+
            "LAST_BROWSE_SEQ, "+
            "LAST_DEQ_SEQ,  "+ //lastDeqSqNo
            "TOTAL_MESSAGES_SPILLED," +
            "GV$STREAMS_APPLY_READER.SID," +"GV$STREAMS_APPLY_READER.SERIAL#, "+
            "INSTANCE_NAME, "+
            "OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid,  "+ //oldestxnid
            "ELAPSED_SPILL_TIME, " +
            "SPILL_LWM_SCN, " +
            "DEQUEUED_POSITION,"+
            "OLDEST_POSITION,  "+
            "SPILL_LWM_POSITION ,  "+
            " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY, "  +
            " s.action,s.STATUS,  s.EVENT,s.inst_id "+
            "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s "+
            "WHERE APPLY_NAME = ? "+
            "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
            "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  "+
            "and    ( s.action like APPLY_NAME||'%Reader%')");
          }

          else if (con.isVersionEqualOrHigher("11.1.0"))
            // if DB is 11g R1 or higher. and it is not 11g R2
          {
            // The 11.1.0 query differs from the 10.2 one only by SPILL_LWM_SCN at column 19, ahead
            // of LATENCY.
            pstmtr = con
            .prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
            "cast(DEQUEUE_TIME as TIMESTAMP), " +
            "DEQUEUED_MESSAGE_NUMBER, " +
            "cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
            "SGA_USED, " +
            "ELAPSED_SCHEDULE_TIME, " +
            "ELAPSED_DEQUEUE_TIME, " +
            "LAST_BROWSE_NUM, "+  // lastBrwsSCNNo
            "OLDEST_SCN_NUM, "+
            "LAST_BROWSE_SEQ, "+
            "LAST_DEQ_SEQ,  "+ //lastDeqSqNo
            "TOTAL_MESSAGES_SPILLED," +
            "GV$STREAMS_APPLY_READER.SID," +"GV$STREAMS_APPLY_READER.SERIAL#, "+
            "INSTANCE_NAME, "+
            "OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid,  "+ //oldestxnid
            "ELAPSED_SPILL_TIME, " +
            "SPILL_LWM_SCN, " +
            " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2) LATENCY ,"  +
            " s.action,s.STATUS,  s.EVENT,s.inst_id "+
            "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s "+
            "WHERE APPLY_NAME = ? "+
            "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
            "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  "+
            "and    ( s.action like '%Reader%')");
          } // is db is 11gR1
          else if(con.isVersionEqualOrHigher("10.2.0")) // if DB is 10gR2
          {
            // The 10.2.0 query brings spilled count, oldest transaction and spill time, which
            // shifts SID, serial and instance to 14 to 16.
            pstmtr = con
            .prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
            "cast(DEQUEUE_TIME as TIMESTAMP), " +
            "DEQUEUED_MESSAGE_NUMBER, " +
            "cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
            "SGA_USED, " +
            "ELAPSED_SCHEDULE_TIME, " +
            "ELAPSED_DEQUEUE_TIME, " +
            "LAST_BROWSE_NUM, "+  // lastBrwsSCNNo
            "OLDEST_SCN_NUM, "+
            "LAST_BROWSE_SEQ, "+
            "LAST_DEQ_SEQ,  "+ //lastDeqSqNo
            "TOTAL_MESSAGES_SPILLED," +
            "GV$STREAMS_APPLY_READER.SID," +
            "GV$STREAMS_APPLY_READER.SERIAL#, "+
            "INSTANCE_NAME, "+
            "OLDEST_XIDUSN || '.' ||  OLDEST_XIDSLT || '.' ||  OLDEST_XIDSQN txnid,  "+ //oldestxnid
            "ELAPSED_SPILL_TIME, " +
                   " ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY ,"  +
            " s.action,s.STATUS,  s.EVENT,s.inst_id "+
            "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s "+
            "WHERE APPLY_NAME = ? "+
            "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
                   "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  "+
                   "and    ( s.action like '%Reader%')");

          }
          else // if DB is 10gR1
          {
            // The 10.1.0 query has no spill columns, so SID, serial and instance follow directly
            // at 13 to 15.
            pstmtr = con
            .prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
            "cast(DEQUEUE_TIME as TIMESTAMP), " +
            "DEQUEUED_MESSAGE_NUMBER, " +
            "cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
            "SGA_USED, " +
            "ELAPSED_SCHEDULE_TIME, " +
            "ELAPSED_DEQUEUE_TIME, " +
            "LAST_BROWSE_NUM, "+  // lastBrwsSCNNo
            "OLDEST_SCN_NUM, "+
            "LAST_BROWSE_SEQ, "+
            "LAST_DEQ_SEQ,"+ //lastDeqSqNo
            "GV$STREAMS_APPLY_READER.SID," +
            "GV$STREAMS_APPLY_READER.SERIAL#, "+
            "INSTANCE_NAME, "+
                   " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , "  +
            " s.action,s.STATUS,  s.EVENT,s.inst_id "+
            "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s "+
            "WHERE APPLY_NAME = ? "+
            "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
                   "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  "+
                   "and    ( s.action like '%Reader%')");
          }
        }
        else // if DB is 9i
        {
          // The pre-10.1 query lacks the browse and sequence columns and the wait event, so SID,
          // serial and instance sit at 9 to 11 and EVENT is never read for it.
          pstmtr = con
          .prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
          "cast(DEQUEUE_TIME as TIMESTAMP), " +
          "DEQUEUED_MESSAGE_NUMBER, " +
          "cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), " +
          "SGA_USED, " +
          "ELAPSED_SCHEDULE_TIME, " +
          "ELAPSED_DEQUEUE_TIME," +
          "GV$STREAMS_APPLY_READER.SID," +
          "GV$STREAMS_APPLY_READER.SERIAL#, "+
          "INSTANCE_NAME, "+
               "ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY, "  +
          " s.STATUS,s.action "+
          "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s "+
          "WHERE APPLY_NAME = ? "+
          "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID "+
               "and    ( s.action like '%Reader%')   "+
               "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id ");
        }
        // All variants bind only the apply name.
        pstmtr.setString(1, statsBean.getApplyName());

        rsr = pstmtr.executeQuery();
        if(rsr.next())
        {
          statsBean.setStateReader(rsr.getString(1));
          statsBean.setTotMsgsDeqd(rsr.getString(2));
          // Dequeue time and message creation time are cast to TIMESTAMP in SQL and formatted with
          // the bean's locale.
          statsBean.setDeqTime(NLSUtil.getFormattedDate(statsBean.getLocale(),rsr.getTimestamp(3), DateFormat.LONG));
          statsBean.setDeqMsgNo(rsr.getString(4));
          statsBean.setDeqMsgCrtTime(NLSUtil.getFormattedDate(statsBean.getLocale(),rsr.getTimestamp(5), DateFormat.LONG));
          statsBean.setSgaUsed(rsr.getString(6));
          statsBean.setElapSchTime(rsr.getString(7));
          statsBean.setElapDeqTime(rsr.getString(8));
          // STATUS is read by name because its position differs in each query.
          statsBean.setStatus(rsr.getString("STATUS"));
          if (con.isVersionEqualOrHigher("10.1.0")) // if DB is 10g or higher.
          {
            statsBean.setLastBrwSCN(rsr.getString(9));
            statsBean.setOldestSCN(rsr.getString(10));
            statsBean.setLastBrwSeqNo(rsr.getString(11));
            statsBean.setLastDeqSeqNo(rsr.getString(12));
            statsBean.setLatency(rsr.getString("LATENCY"));
            statsBean.setWaitEvent(rsr.getString("EVENT"));
            if (con.isVersionEqualOrHigher("10.2.0")) // if DB is 10gR2 or higher.
            {
              statsBean.setTotMsgsSpilled(rsr.getString(13));
              statsBean.setSID(rsr.getString(14));
              serialNum = rsr.getString(15);
              statsBean.setSerialNum(serialNum);
              statsBean.setInstanceName(rsr.getString(16));
              // Transaction ids are built in SQL as undo segment number, slot and sequence joined
              // by dots, for example 5.12.3401.
              statsBean.setOldestTxnid(rsr.getString(17));
              statsBean.setElapsedSpillTime(rsr.getString(18));
              if (con.isVersionEqualOrHigher("11.1.0")) // if DB is 11g or
                // higher.
              {
                statsBean.setSpillLwmSCN(rsr.getString(19));
              }
              if (con.isVersionEqualOrHigher("11.2.0")) // if DB is 11gR2 or higher.
              {
                // The position columns exist only in the 11.2 query, so they are read by name
                // inside this check.
                statsBean.setDequeuedPosition(rsr.getString("DEQUEUED_POSITION"));
                statsBean.setOldestPosition(rsr.getString("OLDEST_POSITION"));
                statsBean.setSpillLwmPosition(rsr.getString("SPILL_LWM_POSITION"));
              }
            }
            else // if DB is 10gR1
            {
              statsBean.setSID(rsr.getString(13));
              serialNum = rsr.getString(14);
              statsBean.setSerialNum(serialNum);
              statsBean.setInstanceName(rsr.getString(15));
            }
          }
          else // 9i
          {
            statsBean.setSID(rsr.getString(9));
            serialNum = rsr.getString(10);
            statsBean.setSerialNum(serialNum);
            statsBean.setInstanceName(rsr.getString(11));
          }

          // set URL
          if (statsBean.getSID() != null && !statsBean.getSID().equals("")
          && !statsBean.getSID().equals("0"))
          {
            // A SID that is empty or 0 means no reader session, so no link is built. serialNum
            // comes from whichever column set matched the release.
            statsBean.setSIDUrl(getSessionIDUrl(statsBean.getSID(), serialNum,
              targetName, targetType, statsBean.getInstanceName(), htInst));
          }


          // The spill list needs DBA_APPLY_SPILL_TXN, so it is only read from 10.2.0, and only
          // when the reader row exists.
          if (con.isVersionEqualOrHigher("10.2.0"))
          {
            populateSpillTxnList(con, statsBean, targetName, targetType);
          }
        }
        else
        {
          // With no reader row, the base fields and, from 10.1.0, the browse, spill and
          // transaction fields show UNAVAILABLE. The SID link is left as it was.
          ResourceBundle rb = ResourceBundle.getBundle(StreamsMsg.class
          .getName(), statsBean.getLocale());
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
          if (con.isVersionEqualOrHigher("10.1.0")) // if DB is 10g or higher.
          {
            statsBean.setLastBrwSCN(unv);
            statsBean.setOldestSCN(unv);
            statsBean.setLastBrwSeqNo(unv);
            statsBean.setLastDeqSeqNo(unv);
            statsBean.setTotMsgsSpilled(unv);
            statsBean.setOldestTxnid(unv);
            statsBean.setSpillLwmSCN(unv);
            statsBean.setElapsedSpillTime(unv);
          }
        }
        // These follow-up reads run whether or not the reader row was found, and each runs its own
        // query.
        if (con.isVersionEqualOrHigher("11.1.0")) // if DB is 11g R1 or higher.
        {
          getCCAReaderDetails(con, statsBean, targetName, targetType, htInst);
        }
        if (con.isVersionEqualOrHigher("11.2.0.2")) // if DB is 11.2.0.2 or higher.
        {
          populateReaderStats11202(con, statsBean);
        }
        rsr.close();
        pstmtr.close();
      } // end of try block
      catch(SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
      finally
      {
        try
        {
          if (rsr != null)
          {rsr.close();}
          if (pstmtr != null)
          {pstmtr.close();}
        }
        catch(SQLException ex)
        {
          throw new AdminObjectException(ex.toString());
        }

      }

    }
    /**
     * Reads the proxy session details of the apply reader.
     * @param con EMConnection
     * @param statsBean ReaderStatsBean
     * @param targetName String
     * @param targetType String
     * @throws SQLException
     */
    public void getCCAReaderDetails(EMConnection con,
      ReaderStatsBean statsBean,
      String targetName,
      String targetType,
      Hashtable htInst) throws SQLException
    {
      // Reads the proxy session id, serial, process id and captured bytes received from the reader
      // view, and builds a session link for the proxy session. Only the first row is used, and no
      // row leaves the fields unchanged.
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      String query = null;
      statsBean.getInstanceName();
      try
      {
        // The query has no session join, so it returns one row per reader entry for the apply
        // name, whatever the instance.
        query = "SELECT PROXY_SID,PROXY_SERIAL,PROXY_SPID,CAPTURE_BYTES_RECEIVED FROM GV$STREAMS_APPLY_READER" +
        " WHERE APPLY_NAME = ?";
        pstmt = con.prepareStatement(query);
        pstmt.setString(1, statsBean.getApplyName());
        rset = pstmt.executeQuery();
        if (rset.next())
        {
          String proxySid = rset.getString(1);
          statsBean.setProxySID(proxySid);
          statsBean.setProxySerial(rset.getString(2));
          statsBean.setProxySPID(rset.getString(3));
          statsBean.setCaptureBytesRecd(rset.getString(4));
          // The link uses the reader's instance name, which populateReaderBean has already stored
          // on the bean before this method is called.
          statsBean.setProxySIDUrl(getSessionIDUrl(proxySid, statsBean.getProxySerial(),
            targetName, targetType, statsBean.getInstanceName(), htInst));
        }
      }// end of try block
      finally
      {
        try
        {
          if (rset != null)
          {rset.close();}
          if (pstmt != null)
          {pstmt.close();}
        }
        catch(SQLException ex)
        {
          throw ex;
        }
      }
    }

    /*
     * Following method fetches Server statistics.
     * */
    public void populateServerBean(EMConnection con, ServerStatsBean statsBean, Hashtable htInst)
    throws AdminObjectException
    {
      // Lists the apply servers of the apply ordered by SERVER_ID, one ServerData per row. The
      // list goes both to the bean's table data source, together with the instance map for links,
      // and to the bean itself. DISTINCT drops identical rows that the session join can produce.
      PreparedStatement pstmtsrvr = null;
      ResultSet rssrvr=null;

      try
      {
        if (con.isVersionEqualOrHigher("11.2.0.2")) // if DB is 11.2.0.2 or higher.
        {
          pstmtsrvr = con.prepareStatement(" SELECT DISTINCT SERVER_ID, "+
          "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
          "TOTAL_ASSIGNED, "+
          "TOTAL_MESSAGES_APPLIED, "+
          "GV$STREAMS_APPLY_SERVER.STATE, " +
          "APPLIED_MESSAGE_NUMBER,  " +
          "GV$STREAMS_APPLY_SERVER.SID,"  +
          "GV$STREAMS_APPLY_SERVER.SERIAL#, "  +
          "APPLY_TIME, " +
          "APPLIED_MESSAGE_CREATE_TIME, " +
          "COMMITSCN,  " +
          "INSTANCE_NAME , "+
               "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , "  +
          " s.action,s.status "+
          "FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE,GV$SESSION s "+
          "WHERE APPLY_NAME = ? "+
          "AND GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID "+
               " and    ( s.action like APPLY_NAME||'%Server%') "+
               " and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id and GV$STREAMS_APPLY_SERVER.SID = s.SID "+
               "ORDER BY SERVER_ID ");
        }
        else if(con.isVersionEqualOrHigher("10.2.0")) // if DB is 10gR2 or higher.
        {
          pstmtsrvr = con.prepareStatement(" SELECT DISTINCT SERVER_ID, "+
          "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
          "TOTAL_ASSIGNED, "+
          "TOTAL_MESSAGES_APPLIED, "+
          "GV$STREAMS_APPLY_SERVER.STATE, " +
          "APPLIED_MESSAGE_NUMBER,  " +
          "GV$STREAMS_APPLY_SERVER.SID,"  +
          "GV$STREAMS_APPLY_SERVER.SERIAL#, "  +
          "APPLY_TIME, " +
          "APPLIED_MESSAGE_CREATE_TIME, " +
          "COMMITSCN,  " +
          "INSTANCE_NAME , "+
                 "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , "  +
          " s.action,s.status "+
          "FROM GV$STREAMS_APPLY_SERVER, GV$INSTANCE,GV$SESSION s "+
          "WHERE APPLY_NAME = ? "+
              "AND GV$STREAMS_APPLY_SERVER.INST_ID=GV$INSTANCE.INST_ID "+
                 " and    ( s.action like '%Server%')"+
                 " and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id and GV$STREAMS_APPLY_SERVER.SID = s.SID "+
                 "ORDER BY SERVER_ID ");
        }
        else   // if DB is 10gR1.
        {
          // This query has no session id or instance columns, which is why columns 7 to 12 are
          // only read from 10.2.0. It serves every release below 10.2.0.
          pstmtsrvr = con.prepareStatement(" SELECT DISTINCT SERVER_ID, "+
          "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
          "TOTAL_ASSIGNED, "+
          "TOTAL_MESSAGES_APPLIED,"+
          "GV$STREAMS_APPLY_SERVER.STATE, " +
          "APPLIED_MESSAGE_NUMBER, " +
          "ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY,"  +
          " s.action,s.status "+
          "FROM GV$STREAMS_APPLY_SERVER,GV$SESSION s "+
          "WHERE APPLY_NAME = ? "+
                 " and    ( s.action like '%Server%')"+
                 " and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id and GV$STREAMS_APPLY_SERVER.SID = s.SID "+
                 "ORDER BY SERVER_ID ");
        }
        pstmtsrvr.setString(1,statsBean.getApplyName());

        rssrvr = pstmtsrvr.executeQuery();

        Vector<ServerData> vDatas = new Vector<ServerData>();
        // No row gives an empty vector, which is still passed to the data source and the bean,
        // replacing any earlier server list.
        while(rssrvr.next())
        {
          ServerData sData = new ServerData();
          sData.setServerID(rssrvr.getString(1));
          sData.setTxnId(rssrvr.getString(2));
          sData.setTxnAssg(rssrvr.getString(3));
          sData.setTxnApplied(rssrvr.getString(4));
          sData.setState(rssrvr.getString(5));
          sData.setAppliedMsgNo(rssrvr.getString(6));
          sData.setLatency(rssrvr.getString("LATENCY"));
          sData.setStatus(rssrvr.getString("STATUS"));

          // Apply time and message creation time are read as plain strings here, not as formatted
          // timestamps.
          if (con.isVersionEqualOrHigher("10.2.0"))   // if DB is 10gR2 or higher.
          {
            sData.setSessionId(rssrvr.getString(7));
            sData.setSerialNo(rssrvr.getString(8));
            sData.setApplyTime(rssrvr.getString(9));
            sData.setApplyMsgCreateTime(rssrvr.getString(10));
            sData.setCommitSCN(rssrvr.getString(11));
            sData.setInstanceName(rssrvr.getString(12));
          }
          vDatas.addElement(sData);
        }

        rssrvr.close();
        pstmtsrvr.close();

        // The table data source is reached through the bean's UI data source and cast to
        // ServerDataSource; it receives the raw rows and htInst.
        ServerUIDataSource  uiSource    = statsBean.getDataSource();
        ServerDataSource ds = (ServerDataSource)uiSource.getTwoDDataSource();
        ds.populateData(vDatas,htInst);
        statsBean.setServerList(vDatas);
      }
      catch(SQLException ex)
      {

        throw new AdminObjectException(ex.toString());
      }
      finally
      {
        try
        {
          if (rssrvr != null)
          {rssrvr.close();}
          if (pstmtsrvr != null)
          {pstmtsrvr.close();}
        }
        catch(SQLException ex)
        {
          throw new AdminObjectException(ex.toString());
        }

      }
    }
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
    	  if (con.isVersionEqualOrHigher("11.2.0.3")) {
    		  // The session join matches on instance and SID, so the server pairs with its own
    		  // session. The action filter is tied to the apply name, so only sessions of this
    		  // apply match.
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
    	                "  and aps.INST_ID= s.inst_id and aps.SID = s.SID ORDER BY SERVER_ID ");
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
    	                "and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id and GV$STREAMS_APPLY_SERVER.SID = s.SID ORDER BY SERVER_ID ");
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
                "and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id and GV$STREAMS_APPLY_SERVER.SID = s.SID ORDER BY SERVER_ID ");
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
                "and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id and GV$STREAMS_APPLY_SERVER.SID = s.SID ORDER BY SERVER_ID ");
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
                "and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id and GV$STREAMS_APPLY_SERVER.SID = s.SID ORDER BY SERVER_ID ");
        }
        // The server id is bound as a string; the database converts it for the comparison with
        // SERVER_ID.
        pstmt.setString(1, serverBean.getServerID());
        pstmt.setString(2, serverBean.getApplyName());

        rs = pstmt.executeQuery();

        // Only the first row is read, so duplicate session matches do not change the result.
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
          serverBean.setLatency(rs.getString("LATENCY"));
          serverBean.setStatus(rs.getString("STATUS"));
          // EVENT is missing from the pre-10.1 query, so it is only read from 10.1.0.
          if (con.isVersionEqualOrHigher("10.1.0"))
          serverBean.setWaitEvent(rs.getString("EVENT"));
          if (con.isVersionEqualOrHigher("10.2.0"))
          {
            serverBean.setTxnRollbacks(rs.getString(16));
            serverBean.setInstanceName(rs.getString(17));
            // The session link needs the instance name, which only the queries from 10.2.0 return.
            serverBean.setSessionIDUrl(getSessionIDUrl(sessionid,serverBean.getSerialNo(),
                                                       targetName,targetType,serverBean.getInstanceName(),htInst));
          }
          if (con.isVersionEqualOrHigher("11.2.0"))
          {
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
          // With no row, the fields of the base column set show UNAVAILABLE. The commit positions,
          // wait event and retry counters are not reset.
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
          // An empty string rather than UNAVAILABLE, so no link text is built from the
          // placeholder.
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
    // Sets one apply parameter by name through DBMS_APPLY_ADM.SET_PARAMETER. Only the apply name
    // is converted with prepForSQL; the parameter name and value are bound as passed. Errors
    // propagate as SQLException, and restoreParamsList catches them row by row.
    PreparedStatement pstmt = null;

    try
    {
      pstmt = 
        con.prepareStatement(" BEGIN\n" + 
              " DBMS_APPLY_ADM.SET_PARAMETER (  " + 
              " apply_name =>  ?, " + 
              " parameter => ?, " + 
              " value => ?);\n" + 
              " END;\n");
      // The three binds follow the order of the named arguments in the block: apply name,
      // parameter, value.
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
    // Changes only the apply tag through ALTER_APPLY; the tag string is bound as given.
    PreparedStatement pstmt = null;

    try
    {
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
    // Returns APPLY_TAG, or N/A when no row matches. A matching row with a null tag returns null.
    // Synchronized on the shared instance like checkApplyStatus.
    PreparedStatement pstmt = null;
    ResultSet rs            = null;
    String applyTag       	= "N/A";

    try
    {
      try
      {
        pstmt = 
            con.prepareStatement("select apply_tag from dba_apply where apply_name = ?");
        pstmt.setString(1, applyName);
        rs = pstmt.executeQuery();
        if (rs.next())
        {
          // Only the first row is read.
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
	// Works only from 11.2; earlier releases leave the list unchanged. It reads the purpose and
	// apply user into the list and, for the two outbound purposes, also copies connect user,
	// capture user and capture name from DBA_XSTREAM_OUTBOUND.
	if (!con.isVersionEqualOrHigher("11.2"))
	{
		return;
	}
		  
    PreparedStatement pstmt 	= null;
    ResultSet rs            	= null;
    // Default type kept when no DBA_APPLY row matches the name.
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
          
          // Type and user are copied even when no row was found, so the list then shows Streams
          // Apply with a null user.
          list.setApplyType(applyType);
          list.setApplyUser(applyUser);
          
          // The outbound test ignores case; the capture details are only read for the outbound
          // purposes, where the server name equals the apply name.
          if (applyType != null && ((applyType.equalsIgnoreCase("Xstream Out")) 
        		  || (applyType.trim()).equalsIgnoreCase("GoldenGate Capture")))
          {
              pstmt1 = con.prepareStatement(
              "select connect_user, " +
              " capture_user, capture_name from dba_xstream_outbound where server_name=? ");
              pstmt1.setString(1, applyName);
              rs1 = pstmt1.executeQuery();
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
    // Changes the apply user of an inbound server through DBMS_XSTREAM_ADM.ALTER_INBOUND; the
    // apply name is passed as the server name.
    PreparedStatement pstmt = null;

    try
    {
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
    // Changes the connect user of an outbound server through DBMS_XSTREAM_ADM.ALTER_OUTBOUND; the
    // apply name is passed as the server name.
    PreparedStatement pstmt = null;

    try
    {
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
    // Runs ALTER_OUTBOUND with a new capture user. The block is only issued when userXstrApi is
    // true.
    PreparedStatement pstmt = null;

    try
    {
      // When userXstrApi is false, no statement is prepared, nothing runs and no error is raised.
      if (userXstrApi) {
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

  /**
   * getApplyHandlers()
   *   Gets the Apply Handlers
   * @param    conn    Database Connection
   * @param    applyName     Apply name
   * @param    htHandlers  Apply handler details Holder
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void getApplyHandlers(EMConnection conn,
                               String       applyName,
                               Hashtable    htHandlers)
  throws AdminObjectException
  {
    // Fills htHandlers with the keys ddlHandler, msgHandler and precommitHandler, turning null
    // names into empty strings. These keys are also the dType values that deleteApplyHandlers
    // accepts. No matching row leaves the table unchanged.
    PreparedStatement pstmt = null;
    ResultSet                   rsHandlers  = null;


    try
    {
      // Below 10.1.0 the precommit column is not selected, and the precommitHandler key later gets
      // an empty string.
      if (conn.isVersionEqualOrHigher("10.1.0"))
          pstmt = conn.prepareStatement( " SELECT DDL_HANDLER, " +
               "MESSAGE_HANDLER, "                       +
                   "PRECOMMIT_HANDLER "                      +
               "FROM DBA_APPLY "                         +
               "WHERE APPLY_NAME = ?"
                                         );

      else
       pstmt = conn.prepareStatement( " SELECT DDL_HANDLER, " +
           "MESSAGE_HANDLER "                       +
           "FROM DBA_APPLY "                         +
           "WHERE APPLY_NAME = ?"
                                     );


      pstmt.setString(1, applyName);

      rsHandlers = pstmt.executeQuery();

      if (rsHandlers.next())
      {
        String ddlHandler   = rsHandlers.getString(1);
        String msgHandler   = rsHandlers.getString(2);
            String precommitHandler = "";

            // Column 3 exists only in the query from 10.1.0.
            if (conn.isVersionEqualOrHigher("10.1.0"))
             precommitHandler = rsHandlers.getString(3);

            if ((ddlHandler == null) || (ddlHandler.equals("")))
           ddlHandler = "";

        // All three keys are written whenever a row exists, so callers can read them without null
        // checks.
        htHandlers.put("ddlHandler",ddlHandler);

            if ((msgHandler == null) || (msgHandler.equals("")))
           msgHandler = "";

        htHandlers.put("msgHandler",msgHandler);

            if ((precommitHandler == null) || (precommitHandler.equals("")))
           precommitHandler = "";

            htHandlers.put("precommitHandler",precommitHandler);
      }

      rsHandlers.close();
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
        if (rsHandlers != null)
          rsHandlers.close();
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
   * updateApplyHandlers()
   *   Alter apply with new handlers
   * @param    conn    Database Connection
   * @param    applyName  Apply name
   * @param    ddlHandler  DDL Handler
   * @param    msgHandler  Message Handler
   * @param    precommitHandler  Precommit Handler
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void updateApplyHandlers(EMConnection conn,
                                  String       applyName,
                                  String       ddlHandler,
                                  String       msgHandler,
                                  String       precommitHandler)
  throws AdminObjectException
  {

    // Sets the DDL, message and, from 10.1.0, precommit handlers in one ALTER_APPLY call. Null or
    // empty names are bound as VARCHAR NULL instead of empty strings.
    PreparedStatement pstmt = null;

    String sqlquery = "";

    try
    {

      if (conn.isVersionEqualOrHigher("10.1.0"))
       {
        sqlquery = " BEGIN\n   DBMS_APPLY_ADM.ALTER_APPLY("        +
                   "      apply_name      => ? , "          +
                   "    ddl_handler => ?, "  +
                   "     message_handler => ?, " +
                          "     precommit_handler => ?);" +
                   "  END;\n";

     }
      else
       sqlquery = " BEGIN\n   DBMS_APPLY_ADM.ALTER_APPLY("        +
                     "      apply_name      => ? , "          +
                     "    ddl_handler => ?, "  +
                     "     message_handler => ?);" +
                     "  END;\n";


      pstmt = conn.prepareStatement(sqlquery);


      // The binds follow the argument order of the block: apply name, DDL handler, message
      // handler, then precommit handler.
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));

      // An empty handler name is never sent as an empty string; it becomes a typed NULL.
      if (ddlHandler == null || (ddlHandler.equals("")))
        pstmt.setNull(2,Types.VARCHAR);
      else
        pstmt.setString(2,ddlHandler);

      if (msgHandler == null || (msgHandler.equals("")))
        pstmt.setNull(3,Types.VARCHAR);
      else
        pstmt.setString(3,msgHandler);

      // The fourth bind exists only in the block used from 10.1.0.
      if (conn.isVersionEqualOrHigher("10.1.0"))
    {
         if (precommitHandler == null || (precommitHandler.equals("")))
        pstmt.setNull(4,Types.VARCHAR);
         else
        pstmt.setString(4,precommitHandler);
     }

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
   * deleteApplyHandlers()
   *   Alter apply - delete handlers
   * @param    conn    Database Connection
   * @param    applyName  Apply name
   * @param    dType        Handler Type
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void deleteApplyHandlers(EMConnection conn,
                                  String       applyName,
                                  String       dType)
  throws AdminObjectException
  {

    // Removes one handler, chosen by dType, through the matching remove flag of ALTER_APPLY. Any
    // other dType returns without running SQL. Example: dType msgHandler runs the block with
    // remove_message_handler => true.
    PreparedStatement pstmt = null;

    try
    {
      String handlerSQL = "";

      // dType is compared with equals, so it must match a key exactly, including case; a null
      // dType throws before any SQL runs.
      if (dType.equals("ddlHandler"))
      {
        handlerSQL = " BEGIN\n   DBMS_APPLY_ADM.ALTER_APPLY("              +
                     "      apply_name      => ? , "                +
                     "    remove_ddl_handler => true);" +
                     "  END;\n";
      }
      else if (dType.equals("msgHandler"))
      {
        handlerSQL = " BEGIN\n   DBMS_APPLY_ADM.ALTER_APPLY("              +
                     "      apply_name      => ? , "                +
                     "    remove_message_handler => true);" +
                     "  END;\n";
      }

        else if (dType.equals("precommitHandler"))
      {
           handlerSQL = " BEGIN\n   DBMS_APPLY_ADM.ALTER_APPLY("              +
                          "      apply_name      => ? , "                +
                          "    remove_precommit_handler => true);" +
                          "  END;\n";
      }

     else
        return;

      // The statement runs through SQLStatementManager, as for start and stop.
      SQLStatementManager mgr = new SQLStatementManager(conn);

      pstmt = mgr.prepareStatement(handlerSQL);



      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));

      mgr.executeUpdate();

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
   * populateTableHandlerList()
   *   get procedure handler List
   * @param    conn    Database Connection
   * @param    tList  Procedure List Bean
   * @param    applyName  Apply name
       * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void populateTableHandlerList(EMConnection              conn,
                                  TableHandlerList tList,
                                       String applyName)
  throws AdminObjectException
  {
    // Lists DML handlers into tList, grouped by owner and table. A null applyName reads only the
    // handlers that have no apply name; below 10.1.0 every handler is read and the apply name
    // column is an empty string. Column 6 is HANDLER_TYPE from 11.2; before that it is Error or
    // DML, decoded from ERROR_HANDLER.
    PreparedStatement pstmt = null;
    ResultSet                   rs    = null;

    try
    {
          // From 11.2 the handler column shows handler_name for statement handlers and
          // USER_PROCEDURE for all other rows.
          if (conn.isVersionEqualOrHigher("11.2")) {
            if (applyName == null)
        pstmt = conn.prepareStatement( " SELECT APPLY_NAME,OBJECT_OWNER, " +
                        "OBJECT_NAME, "                +
                        "OPERATION_NAME,  "            +
                                       "DECODE (HANDLER_TYPE, 'STMT HANDLER', handler_name, USER_PROCEDURE) \"HANDLER\" ,"        +
                                       " HANDLER_TYPE  "                 +
                        "FROM DBA_APPLY_DML_HANDLERS "    +
                        "WHERE APPLY_NAME IS NULL"
                    );
            else {
        pstmt = conn.prepareStatement( " SELECT APPLY_NAME,OBJECT_OWNER, " +
                        "OBJECT_NAME, "                +
                        "OPERATION_NAME,  "            +
                                       " DECODE (HANDLER_TYPE, 'STMT HANDLER', handler_name, USER_PROCEDURE) \"HANDLER\"," +
                                       " HANDLER_TYPE  "                 +
                        "FROM DBA_APPLY_DML_HANDLERS "    +
                                       "WHERE APPLY_NAME = ?");
         pstmt.setString(1, applyName);
            }
      }
          else if (conn.isVersionEqualOrHigher("10.1.0"))
      {
            // On 10.1 up to 11.2 the same NULL-or-name choice is made, with the decoded Error or
            // DML type in column 6.
            if (applyName == null)
             pstmt = conn.prepareStatement(  " SELECT APPLY_NAME,OBJECT_OWNER, " +
                                              "OBJECT_NAME, "                +
                                              " OPERATION_NAME, " +
                                              "USER_PROCEDURE, "  +
                                              "DECODE(ERROR_HANDLER,'Y','Error','DML') \"TYPE\" " +
                                              "FROM DBA_APPLY_DML_HANDLERS "  +
                                              "WHERE APPLY_NAME IS NULL"
                                         );
            else {

         pstmt = conn.prepareStatement( " SELECT APPLY_NAME,OBJECT_OWNER, " +
                                        "OBJECT_NAME, "                +
                                          " OPERATION_NAME, " +
                                        "USER_PROCEDURE, "  +
                                        "DECODE(ERROR_HANDLER,'Y','Error','DML') \"TYPE\" " +
                                           "FROM DBA_APPLY_DML_HANDLERS "  +
                                           "WHERE APPLY_NAME = ?");

         pstmt.setString(1, applyName);


        }
     }
       else
       pstmt = conn.prepareStatement(  " SELECT '',OBJECT_OWNER, " +
                                         "OBJECT_NAME, "                +
                                         " OPERATION_NAME, " +
                                         "USER_PROCEDURE, "  +
                                         "DECODE(ERROR_HANDLER,'Y','Error','DML') \"TYPE\" " +
                                         "FROM DBA_APPLY_DML_HANDLERS"
                                       );


      // Rows are collected and merged in this vector before tList is populated once.
      Vector         vList = new Vector();
      TableHandlerObject obj   = null;

      rs = pstmt.executeQuery();
      while (rs.next())
      {
        String aplNm      =  rs.getString(1);
        String owner          = rs.getString(2);
        String object         = rs.getString(3);
        String operation      = rs.getString(4);
        String procedure      = rs.getString(5);
        String errorHandler   = rs.getString(6);

        obj = new TableHandlerObject(aplNm);

           // addToList merges rows with the same owner and table into one entry, keeping the rows
           // in query order.
           addToList(vList, aplNm, owner, object, operation, procedure, errorHandler);
      }

      tList.populate(vList);


      rs.close();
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

  // Adds the handler to the entry of the same owner and object, or adds a new entry
  private void addToList(Vector vList, String aplName,String owner, String object, String operation, String procedure, String errorHandler) {

      // Linear scan: the first entry with the same owner and object gets one more map of
      // Operation, Procedure and Type. Otherwise a new TableHandlerObject with a one-element
      // handler list is appended. Example: INSERT and UPDATE rows for owner A, table T end up as
      // one entry holding two maps.
      int i=0;

      for (int j=0; j < vList.size(); j++)
      {
           TableHandlerObject  tobj = (TableHandlerObject)vList.elementAt(j);

       // Owner and object are compared with equals, so the match is case-sensitive, as the names
       // come from the dictionary.
       if (tobj.getOwner().equals(owner))
           {
            if (tobj.getObject().equals(object))
                {
                 ArrayList handlers            = tobj.getHandlerDetails();

             HashMap handlerdet = new HashMap();

             handlerdet.put("Operation", operation);
             handlerdet.put("Procedure", procedure);
             handlerdet.put("Type", errorHandler);

             handlers.add(handlerdet);

             return;
                }
           }
       }

     // The apply name of a new entry is taken from the first row for that owner and table.
     TableHandlerObject objnew = new TableHandlerObject(aplName);

     objnew.setOwner(owner);
     objnew.setObject(object);

     ArrayList handlist = new ArrayList();

      HashMap handlerd = new HashMap();

     handlerd.put("Operation", operation);
     handlerd.put("Procedure", procedure);
     handlerd.put("Type", errorHandler);

     handlist.add(handlerd);

     objnew.setHandlerDetails(handlist);

     vList.addElement(objnew);

  }

  /**
   * populateTableList()
   *   get all DML Handlers
   * @param    conn    Database Connection
   * @param    tList  Table List Bean
   * @param    owner  Selected table owner
   * @param    table_name  Selected table name
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void populateTableList(EMConnection              conn,
                                TableList                 tList,
                                String                    owner,
                                String                    table_name)
    throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet                   rs    = null;

    try
    {

      // Lists tables whose owner and name match LIKE patterns and puts them into tList as
      // TableObject entries.
      pstmt = conn.prepareStatement("SELECT OWNER, TABLE_NAME FROM DBA_TABLES WHERE OWNER LIKE ? AND TABLE_NAME LIKE ?");

      // Null or empty filters become %, so with no filters every table in DBA_TABLES is listed.
      if (owner == null || owner.equals(""))
        owner = "%";

      if (table_name == null || table_name.equals(""))
        table_name = "%";

      // Both patterns are upper-cased. Example: owner hr and table emp% become HR and EMP%, which
      // matches table EMPLOYEES of owner HR.
      pstmt.setString(1, owner.toUpperCase());
      pstmt.setString(2, table_name.toUpperCase());

      Vector         vList = new Vector();
      TableObject   tObj   = null;

      rs = pstmt.executeQuery();
      while (rs.next())
      {
        String o      =  rs.getString(1);
        String t      =  rs.getString(2);

        tObj = new TableObject(o, t);
        vList.addElement(tObj);
      }

      tList.populate(vList);

      rs.close();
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
   * setDMLHandler()
   *   Set DML Handler
   * @param    conn    Database Connection
   * @param    applyName  Selected apply name
   * @param    objectName  Selected table name
   * @param    opName  Selected Operation Name
   * @param    procName  procedure name
   * @param    generalH  general handler
   * @param    errorH       error handler
   * @param    assembleLobs  assemble LOBs option
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void setDMLHandler(EMConnection              conn,
                            String                    applyName,
                            String                    objectName,
                            String                    opName,
                            String                    procName,
                            String                    generalH,
                                                        String                        errorH,
                                                        String                                    assembleLobs)
  throws AdminObjectException
  {

     // for 9.2 databases
     if (!conn.isVersionEqualOrHigher("10.1.0"))
     {
        // generalH and assembleLobs have no 9.2 counterpart and are not passed on.
        setDMLHandler92(conn, objectName, opName, procName,errorH);
        return;
     }

    // Four fixed blocks differ in error_handler, assemble_lobs and whether apply_database_link is
    // passed as NULL. They are tested in this order: error handler without assembleLobs, error
    // handler with assembleLobs on, general handler without assembleLobs, then the last form for
    // any other case.
    PreparedStatement pstmt = null;

    try
    {
      // errorH is set then we need to handle transaction errors

          if (errorH.equals("Y") && assembleLobs == null)
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => true,"                    +
                "     user_procedure      => ?,"                   +
                          "     apply_name          => ?,"  +
                "     assemble_lobs       => false); END;\n");



         else if (errorH.equals("Y") && assembleLobs != null && assembleLobs.trim().equalsIgnoreCase("on"))
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => true,"                    +
                "     user_procedure      => ?,"                   +
                          "     apply_name          => ?,"  +
                "     assemble_lobs       => true); END;\n");


         else if (assembleLobs == null) //Error handler is set to false by default
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => false,"                    +
                "     user_procedure      => ?,"                   +
                "     apply_database_link => NULL,"                       +
                          "     apply_name          => ?,"  +
                "     assemble_lobs       => false); END;\n");


         else  //Error handler is set to false by default
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => false,"                    +
                "     user_procedure      => ?,"                   +
                "     apply_database_link => NULL,"                       +
                          "     apply_name          => ?,"  +
                "     assemble_lobs       => true); END;\n");



      pstmt.setString(1, objectName);
      // object_type is always TABLE, so this method only sets handlers on tables.
      pstmt.setString(2, "TABLE");
          pstmt.setString(3, opName);

      // A null or empty procedure name binds a VARCHAR NULL.
      if (procName != null && !procName.equals(""))
        pstmt.setString(4,procName);
      else
        pstmt.setNull(4,Types.VARCHAR);

          // generalH Y binds a NULL apply name, which registers the handler without an apply name.
          // Those are the rows that the APPLY_NAME IS NULL queries in populateTableHandlerList and
          // populateHandlerList read back.
          if (generalH.equals("Y"))
          pstmt.setNull(5,Types.VARCHAR);
          else
        pstmt.setString(5, StreamsRemoteHelper.prepForSQL(applyName, false));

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
   * setDMLHandler92()
   *   Set Table Handler if Database is 9.2
   * @param    conn    Database Connection
   * @param    objectName  Selected table name
   * @param    opName  Selected Operation Name
   * @param    procName  procedure name
   * @param    errorH       error handler
   * @throws   emSDK.admObj.AdminObjectException  when there is a database error
   */
  public void setDMLHandler92(EMConnection              conn,
                            String                    objectName,
                            String                    opName,
                            String                    procName,
                                                        String                        errorH)
  throws AdminObjectException
  {

    // The 9.2 form has no apply name or LOB option.
    PreparedStatement pstmt = null;

    try
    {
      // errorH Y picks the error-handler block; any other value picks the block that also passes
      // apply_database_link as NULL.
      if (errorH.equals("Y"))
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => true,"                    +
                          "     user_procedure      => ?); END;\n");


      else
          pstmt = conn.prepareStatement( " BEGIN\n   DBMS_APPLY_ADM.SET_DML_HANDLER(" +
                "     object_name         => ?,"               +
                "     object_type         => ?,"                       +
                "     operation_name      => ?,"                  +
                "     error_handler       => false,"                    +
                "     user_procedure      => ?,"                   +
                "     apply_database_link => NULL); END;\n");


      pstmt.setString(1, objectName);
      pstmt.setString(2, "TABLE");
          pstmt.setString(3, opName);

      if (procName != null && !procName.equals(""))
        pstmt.setString(4,procName);
      else
        pstmt.setNull(4,Types.VARCHAR);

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

  //Adds a statement dml handler to the apply process
   public void addStatementDMLHandler(EMConnection conn, String applyName, String objectName, String opName, String handlerName)
   throws
   SQLException
   {
     // Attaches an existing statement handler to an object and operation. Works only from 11.2;
     // earlier releases return without action. SQL errors are logged and rethrown, while a failing
     // close is only logged.
     if (s_log.isDebugEnabled())
          s_log.debug("ApplyCommandHandler.addStatementDMLHandler(): IN");


     // The version test uses the two-part value 11.2, so every 11.2.x release qualifies.
     if (!conn.isVersionEqualOrHigher("11.2"))
     {
       if (s_log.isDebugEnabled())
            s_log.debug("ApplyCommandHandler.addStatementDMLHandler(): DBVERSION is < 11.2. Returning...");

       return;
     }

     PreparedStatement stmt = null;

     try
     {
        // DBMS_APPLY_ADM.ADD_STMT_HANDLER with four binds: object, operation, handler and apply
        // name.
        stmt = conn.prepareStatement( " BEGIN    DBMS_APPLY_ADM.ADD_STMT_HANDLER(\t "+
                        "\t\tobject_name    => ?,\t\t\t "+
                        "\t\toperation_name => ?,\t\t\t "+
                        "\t\thandler_name   => ?,\t\t\t "+
                        "\t\tapply_name     => ?);\t\t\t "+
                        "END;");


        stmt.setString(1, objectName);
        stmt.setString(2, opName);
        stmt.setString(3, handlerName);

            // A null or blank apply name binds a VARCHAR NULL, attaching the handler without an
            // apply name.
            if (applyName == null || applyName.trim().equalsIgnoreCase(""))
           stmt.setNull(4,Types.VARCHAR);
        else
       stmt.setString(4, StreamsRemoteHelper.prepForSQL(applyName, false));

         stmt.executeUpdate();
         stmt.close();

       if (s_log.isDebugEnabled())
          s_log.debug("Succesfully added the statement dml handler to the apply process!!!");

     }
     catch (SQLException ex)
     {
       if (s_log.isDebugEnabled())
             s_log.debug("Exception while adding stmt dml handler to the apply process: " + ex.toString());

       throw ex;
     }
     finally
     {
       try
       {
         if (stmt != null)
                stmt.close();
       }
       catch (SQLException ex1)
       {
             if (s_log.isDebugEnabled())
            s_log.debug("Exception while adding stmt dml handler to the apply process: " + ex1.toString());
       }
     }

   }//end of addStatementDMLHandler method


       // Create the statement handler and add the statements to it
       // on database 11.2 and higher
       public boolean createGeneralStatementDMLHandler(EMConnection conn,
                                    StreamsApplyComponent applyMainBean,
                                    StatementsList sList, HttpServletRequest request)
                                                                         throws
          SQLException
  {
   // Creates the handler named in applyMainBean, then adds one statement for each row of sList.
   // Statement text and execution sequence come from request parameters indexed by row number, for
   // example stmtHandlerListTable:handlerStatement:0 for the first row.
   if (s_log.isDebugEnabled())
          s_log.debug("ApplyCommandHandler.createGeneralStatementDMLHandler(): IN");


   if (!conn.isVersionEqualOrHigher("11.2"))
   {
     if (s_log.isDebugEnabled())
          s_log.debug("ApplyCommandHandler.createGeneralStatementDMLHandler(): DBVERSION is < 11.2. Returning...");

     return false;
   }

           // A failed createStatementHandler returns false and adds no statement. Otherwise the
           // result of the last added statement is returned, or true with zero rows.
           boolean createSuccess = false;

           // create the statement dml handler
           createSuccess = createStatementHandler(conn, applyMainBean);
           if (!createSuccess)
               return false;

           // The row count only sets how many indexed request fields are read; the list's own cell
           // values are not used here.
           int rowCount = sList.getRowCount();

           for(int i=0; i<rowCount; i++){
               // A missing request field gives a null statement, which is still passed on to
               // addStatementToHandler.
               String stmt = request.getParameter("stmtHandlerListTable:handlerStatement:"+i);

        String execSequence = request.getParameter("stmtHandlerListTable:executionSequence:"+i);

               // addStatementToHandler throws on failure, so the first failing row ends the loop
               // with an SQLException and leaves the handler created with the statements added
               // before it.
               createSuccess = addStatementToHandler(conn, applyMainBean, stmt, execSequence);
           }

           return createSuccess;
    }

	// create statement DML handler
	/**
	 * @param conn EMConnection
	 * @param applyMainBean StreamsApplyComponent
	 * @throws SQLException if closing the statement fails
	 * @return success
	 */
	private boolean createStatementHandler(EMConnection conn,
				   final StreamsApplyComponent applyMainBean)
			throws SQLException
	{
		// Creates an empty statement handler with the bean's handler name and comment. Unlike the
		// other handler helpers, it catches the SQLException and reports failure only by returning
		// false.
		PreparedStatement pstmt=null;
		boolean createSuccess=true;

		try
		{
	        		pstmt = conn.prepareStatement(
										 " BEGIN "+
										 "\tDBMS_STREAMS_HANDLER_ADM.CREATE_STMT_HANDLER( "+
										 "\t\thandler_name => ?,  "+
										 "\t\tcomment      => ?);  "+
										 "END;"
										);
		    // Handler name and comment come from the bean, so the caller must have set them before
		    // creation.
		    pstmt.setString(1,applyMainBean.getStmtDMLHandlerName());
		    pstmt.setString(2,applyMainBean.getHandlerComment());
			pstmt.executeUpdate();
			pstmt.close();
			if(s_log.isDebugEnabled()) s_log.debug("createStatementHandler Successfull");
		}
		catch(SQLException ex)
		{
			// failure is reported through the return value
			createSuccess = false;
			if(s_log.isDebugEnabled()) s_log.debug("createStatementHandler failed: "+ex.toString());
		}
		finally {
			// Close the Prepared Statement Objects
			try
			{
				if (pstmt != null) pstmt.close();
			}
			catch( SQLException se ) { throw se; }
		}
		return createSuccess;
	}

	// add statement to statement DML handler
	/**
	 * @param conn EMConnection
	 * @param applyMainBean StreamsApplyComponent
	 * @param stmt sql statement to be added
	 * @param execSequence execution sequence of the statement
	 * @throws SQLException in case of exception
	 * @return success
	 */
	private boolean addStatementToHandler(EMConnection conn,
						  final StreamsApplyComponent applyMainBean,
						  final String stmt,
						  final String execSequence)
			throws SQLException
	{
		// Adds one statement under the bean's handler name. Failures are logged and rethrown, so a
		// normal return always yields true.
		OraclePreparedStatement pstmt=null;
        CLOB stmtCLOB = null;
		boolean createSuccess=true;
		try
		{

	        		pstmt = (OraclePreparedStatement) conn.prepareStatement(
	   						 " DECLARE " +
	   						 "  stmt CLOB;" +
	   						 "  BEGIN " +
	   						 "\tstmt := ?; " +
	   						 "\tDBMS_STREAMS_HANDLER_ADM.ADD_STMT_TO_HANDLER( " +
	   						 "\t\thandler_name       => ?, " +
	   						 "\t\tstatement          => stmt, " +
	   						 "\t\texecution_sequence => ?);  " +
	   						 "END; "
	   						 );
		    // The text goes into a temporary CLOB with session duration, which is bound to the
		    // block's CLOB variable. It is freed in finally whether or not the call worked.
		    stmtCLOB = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
		    if (stmtCLOB != null) {
		        stmtCLOB.setString(1L,stmt);
		    }
		    pstmt.setCLOB(1,stmtCLOB);
		    pstmt.setString(2,applyMainBean.getStmtDMLHandlerName());
		    // An empty sequence binds NUMERIC NULL. Otherwise the sequence string is bound and
		    // converted to a number by the database.
		    if ( (execSequence == null) || execSequence.trim().equalsIgnoreCase(""))
		    	pstmt.setNull(3,java.sql.Types.NUMERIC);
		    else
		    	pstmt.setString(3,execSequence);
			pstmt.executeUpdate();
			pstmt.close();
			if(s_log.isDebugEnabled()) s_log.debug("addStatementToHandler Successfull");
		}
		catch(SQLException ex)
		{
			createSuccess = false;
			if(s_log.isDebugEnabled()) s_log.debug("addStatementToHandler failed: "+ex.toString());
			throw ex;

		}
		finally {
		// Close the Prepared Statement Objects
		try
		{
			if (stmtCLOB != null) stmtCLOB.freeTemporary();
			if (pstmt != null) pstmt.close();
		}
		catch( SQLException se ) {}
		}

		return createSuccess;
	}

	// add statement DML handler
	/**
	 * @param conn EMConnection
	 * @param applyMainBean StreamsApplyComponent
	 * @throws SQLException in case of exception
	 * @return success
	 */
	private boolean addStatementHandler(EMConnection conn, final StreamsApplyComponent applyMainBean)
			throws SQLException
	{
		// Attaches the bean's statement handler to the bean's object and operation. Failures are
		// logged and rethrown, so only true is returned.
		PreparedStatement pstmt=null;
		boolean createSuccess=true;

		try
		{
			pstmt = conn.prepareStatement(
							   " BEGIN    DBMS_APPLY_ADM.ADD_STMT_HANDLER(\t "+
							   "\t\tobject_name    => ?,\t\t\t "+
							   "\t\toperation_name => ?,\t\t\t "+
							   "\t\thandler_name   => ?,\t\t\t "+
							   "\t\tapply_name     => ?);\t\t\t "+
							   "END;");
			pstmt.setString(1,applyMainBean.getObjectName());
			pstmt.setString(2,applyMainBean.getOperation());
			pstmt.setString(3,applyMainBean.getStmtDMLHandlerName());
			// The apply name is always NULL here, so the handler is attached without an apply
			// name.
			pstmt.setNull(4,Types.VARCHAR);
			pstmt.executeUpdate();
			pstmt.close();
			if(s_log.isDebugEnabled()) s_log.debug("addStatementHandler Successfull");
		}
		catch(SQLException ex)
		{
			createSuccess = false;
			if(s_log.isDebugEnabled()) s_log.debug("addStatementHandler failed: "+ex.toString());
			throw ex;

		}
		finally {
		// Close the Prepared Statement Objects
		try
		{
			if (pstmt != null) pstmt.close();
		}
		catch( SQLException se ) {}
		}

		return createSuccess;
	}

	// drop statement DML handler
	/**
     * drop statement DML handler
	 * @param conn conn object
	 * @param stmtHandlerName name of the handler
	 * @throws SQLException in case of exception
	 * @return success
	 */
	public boolean dropStatementHandler(EMConnection conn, final String stmtHandlerName)
			throws SQLException
	{
		// Drops the named statement handler. Failures are logged and rethrown, so true is the only
		// value returned.
		PreparedStatement pstmt=null;
		boolean createSuccess=true;

		try
		{
	        pstmt = conn.prepareStatement(
							 " BEGIN "+
							 "\tDBMS_STREAMS_HANDLER_ADM.DROP_STMT_HANDLER( "+
							 "\t\thandler_name => ?);   END;"
							);
	        pstmt.setString(1,stmtHandlerName);
			pstmt.executeUpdate();
			pstmt.close();
			if(s_log.isDebugEnabled()) s_log.debug("dropStatementHandler Successfull");
		}
		catch(SQLException ex)
		{
			createSuccess = false;
			if(s_log.isDebugEnabled()) s_log.debug("dropStatementHandler failed: "+ex.toString());
			throw ex;

		}
		finally {
			// Close the Prepared Statement Objects
			try
			{
				if (pstmt != null) pstmt.close();
			}
			catch( SQLException se ) {}
		}
		return createSuccess;
	}

	// remove statement DML handler
	/**
     * remove statement DML handler
	 * @param conn conn object
	 * @param objectName String
	 * @param opName String
	 * @param stmtHandlerName String
	 * @param generalH String
	 * @param applyName String
	 * @throws SQLException in case of exception
	 * @return success
	 */
	public boolean removeStatementHandler(EMConnection conn,
										  final String objectName,
										  final String opName,
										  final String stmtHandlerName,
										  final String generalH,
										  final String applyName)
			throws SQLException
	{
		// Detaches a statement handler from an object and operation. Failures are logged and
		// rethrown, so only true is returned.
		PreparedStatement pstmt=null;
		boolean createSuccess=true;

		try
		{
			pstmt = conn.prepareStatement(
								   " BEGIN    DBMS_APPLY_ADM.REMOVE_STMT_HANDLER(\t "+
								   "\t\tobject_name    => ?,\t\t\t "+
								   "\t\toperation_name => ?,\t\t\t "+
								   "\t\thandler_name   => ?,\t\t\t "+
								   "\t\tapply_name     => ?);\t\t\t "+
								   "END;");
			pstmt.setString(1,objectName);
			pstmt.setString(2,opName);
			pstmt.setString(3,stmtHandlerName);
			// generalH Y binds a NULL apply name, matching how handlers are attached without an
			// apply name elsewhere in this class.
			if(generalH.equals("Y"))
				pstmt.setNull(4,Types.VARCHAR);
			else
			    pstmt.setString(4,StreamsRemoteHelper.prepForSQL(applyName,false));
			pstmt.executeUpdate();
			pstmt.close();
			if(s_log.isDebugEnabled()) s_log.debug("removeStatementHandler Successfull");
		}
		catch(SQLException ex)
		{
			createSuccess = false;
			if(s_log.isDebugEnabled()) s_log.debug("removeStatementHandler failed: "+ex.toString());
			throw ex;

		}
		finally {
		// Close the Prepared Statement Objects
		try
		{
			if (pstmt != null) pstmt.close();
		}
		catch( SQLException se ) {}
		}
		return createSuccess;
	}

	// remove statement from statement DML handler
	/**
     * remove statement from Handler
	 * @param conn conn object
	 * @param stmtHandlerName Name of the Handler
	 * @param execSequence execution sequence of the statement
	 * @throws SQLException in case of exception
	 * @return success
	 */
	public boolean removeStatementFromHandler(EMConnection conn,
									final String stmtHandlerName,
									final String execSequence)
			throws SQLException
	{
		// Removes the statement with the given execution sequence from the handler. Failures are
		// logged and rethrown, so only true is returned.
		OraclePreparedStatement pstmt=null;
		boolean createSuccess=true;

		try
		{
		    pstmt = (OraclePreparedStatement) conn.prepareStatement(
					   " BEGIN "+
					   "\tDBMS_STREAMS_HANDLER_ADM.REMOVE_STMT_FROM_HANDLER( "+
					   "\t\thandler_name\t\t\t=> ?,  "+
					   "\t\texecution_sequence      => ?);  END;"
					  );
		    pstmt.setString(1,stmtHandlerName);
			// An empty sequence binds a NUMERIC NULL instead of a string.
			if ( (execSequence==null)||execSequence.trim().equalsIgnoreCase(""))
			    pstmt.setNull(2,java.sql.Types.NUMERIC);
			else
				pstmt.setString(2,execSequence);
			pstmt.executeUpdate();
			pstmt.close();
			if(s_log.isDebugEnabled()) s_log.debug("removeStatementFromHandler Successfull");
		}
		catch(SQLException ex)
		{
			createSuccess = false;
			if(s_log.isDebugEnabled()) s_log.debug("removeStatementFromHandler failed: "+ex.toString());
			throw ex;

		}
		finally {
		// Close the Prepared Statement Objects
		try
		{
			if (pstmt != null) pstmt.close();
		}
		catch( SQLException se ) {}
		}
		return createSuccess;
	}

	/**
     * modifyGeneralStatementDMLHandler
	 * @param conn conn object
	 * @param applyMainBean Beans for Apply
	 * @param sList Bean for statemetlist
	 * @param request Request
	 * @throws SQLException in case of exception
	 * @return success
	 */
	public boolean modifyGeneralStatementDMLHandler(EMConnection conn,
												    StreamsApplyComponent applyMainBean,
												    StatementsList sList,
												    HttpServletRequest request)
		throws SQLException
	{

		if(s_log.isDebugEnabled()) s_log.debug("ApplyCommandHandler.modifyGeneralStatementDMLHandler(): IN");
		if(!(conn.isVersionEqualOrHigher("11.2")))
		{
			if(s_log.isDebugEnabled()) s_log.debug("ApplyCommandHandler.modifyGeneralStatementDMLHandler(): DBVERSION is < 11.2. Returning...");
			return false;
		}
		// Adds every row of sList to the existing handler without creating it first. The statement
		// text always comes from the request field of the row.
		boolean createSuccess=true;
        int rowCount = sList.getRowCount();
		for (int i=0; i < rowCount; i++)
		{
			String stmt = request.getParameter("stmtHandlerListTable:handlerStatement:" + i);
			// The execution sequence is taken from list column 1 when it is set, and from the
			// request field of the same row otherwise.
			String execSequence = (String)sList.getDataAt(i,1);
			if (execSequence == null || execSequence.trim().equalsIgnoreCase(""))
			{
				execSequence = request.getParameter("stmtHandlerListTable:executionSequence:" + i);
			}
			createSuccess = addStatementToHandler(conn,applyMainBean,stmt,execSequence);
		}
		return createSuccess;
	}

	/**
     * getDefaultValues
	 * @param selectedIndices selected indices
     * @return Hashtable
	 */
	public Hashtable getDefaultValues(Hashtable selectedIndices)
	{
		// Builds a new table holding only the parameters whose names it recognises, ignoring case.
		// Each kept ConfigurationParameter is changed in place to its default value and marked YES
		// as default, so the caller's selection objects change too. Example: {0: PARALLELISM, 2:
		// an unknown name} returns {0: PARALLELISM with value 1}.
		Hashtable selected=new Hashtable();
		for(Enumeration e=selectedIndices.keys();e.hasMoreElements();)
		{
			Integer index=(Integer)e.nextElement();
			ConfigurationParameter obj =(ConfigurationParameter)selectedIndices.get(index);
			String paramNameCurr = obj.getName();
			if (paramNameCurr.equalsIgnoreCase("PARALLELISM"))
			{
				obj.setValue("1");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("STARTUP_SECONDS"))
			{
				obj.setValue("0");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("TRACE_LEVEL"))
			{
				obj.setValue("0");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("TIME_LIMIT"))
			{
				obj.setValue("INFINITE");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("MESSAGE_LIMIT"))
			{
				obj.setValue("INFINITE");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("TRANSACTION_LIMIT"))
			{
				obj.setValue("INFINITE");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("MAXIMUM_SCN"))
			{
				obj.setValue("INFINITE");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("WRITE_ALERT_LOG"))
			{
				obj.setValue("Y");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("DISABLE_ON_LIMIT"))
			{
				obj.setValue("N");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("DISABLE_ON_ERROR"))
			{
				obj.setValue("Y");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("DOWNSTREAM_REAL_TIME_MINE"))
			{
				obj.setValue("Y");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("ALLOW_DUPLICATE_ROWS"))
			{
				obj.setValue("N");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("COMMIT_SERIALIZATION"))
			{
				obj.setValue("FULL");
				obj.setIsDefault("YES");
				selected.put(index,obj);
			}
			else if (paramNameCurr.equalsIgnoreCase("txn_lcr_spill_threshold"))
			{
				// The spill threshold default is the text 10000, and checkDefaultForPre11gDB
				// compares against the same value.
				obj.setValue("10000");
				obj.setIsDefault("YES");
				selected.put(index,obj);

			}
		}
		return selected;
	}

	/**
     * getRestoreDefaultSQLs
     * @param emConn EMConnection object
     * @param component ReplicationComponent object
     * @param errors Hashtable
     * @param info Hashtable
     * @exception Exception exception throws
     * @return Vector
	 */
	@Override
	public Vector getRestoreDefaultSQLs( EMConnection emConn, ReplicationComponent component,
											Hashtable errors, Hashtable info)
										throws Exception
	{
		// Returns the reset statements without running them, using the same version split as
		// restoreDefaults. Any exception is rethrown as a plain Exception carrying only its text.
		try
		{
			String applyName = component.getComponentName();
            StreamsApplyComponent sac = (StreamsApplyComponent)component;
			Vector sqlList = null;
			Hashtable selectedIndices = sac.getSelectedForRestore();
            if ((emConn != null) && (emConn.isVersionEqualOrHigher("11.1.0.7")))
            {
				sqlList = getRestoreSQL(errors, applyName, selectedIndices, emConn);
            }
            else
			{
				Hashtable selected = getDefaultValues(selectedIndices);
				sqlList = getRestoreSQLForOldDB(errors, applyName, selected, emConn);
			}
			return sqlList;
		}
		catch(Exception ex)
		{
            throw new Exception(ex.toString());
		}
	}

	/**
     * getRestoreSQL
	 * @param errors errors
	 * @param applyName name of the apply
	 * @param selectedIndices selected indices
	 * @param conn conn object
	 * @return Vector
	 */
	public Vector getRestoreSQL(Hashtable errors,
			  String applyName,
			  Hashtable selectedIndices,
			  EMConnection conn)
	{

		// Builds one statement per selected parameter, in the Hashtable's key order; every
		// statement passes value NULL.
		Vector sqlList = new Vector();
		sqlList.clear();

		for(Enumeration key = selectedIndices.keys();key.hasMoreElements();)
		{
			int index = ((Integer)key.nextElement()).intValue();
			ConfigurationParameter obj =(ConfigurationParameter)selectedIndices.get(index);
			String paramName=obj.getName();

			String[] data = new String[2];
			data[0] = applyName;
			data[1] = paramName;

			// data holds the values for the quoted ? markers in their order of appearance, apply
			// name then parameter name, for bindSQLParams2. The result is SQL text, not a prepared
			// statement.
			String returnStr = bindSQLParams2(
									  " BEGIN"+
									  "\n DBMS_APPLY_ADM.SET_PARAMETER ("+
									  "   apply_name => '?',"+
									  "  parameter => '?',"+
									  "  value=>NULL);" +
									  "\n END;\n"
									  ,data);

			sqlList.addElement(returnStr);
		}
		return sqlList;
	}

	/**
     * getRestoreSQLForOldDB
	 * @param errors errors
	 * @param applyName name of the apply
	 * @param selectedIndices selected indices
	 * @param conn conn object
	 * @return Vector
	 */
	public Vector getRestoreSQLForOldDB(Hashtable errors,
			  String applyName,
			  Hashtable selectedIndices,
			  EMConnection conn)
	{

		// Same as getRestoreSQL, but with a third quoted marker for the value, taken from the
		// ConfigurationParameter.
		Vector sqlList = new Vector();
		sqlList.clear();

		Enumeration key = selectedIndices.keys();
		while(key.hasMoreElements())
		{
			Integer index = (Integer)key.nextElement();
			ConfigurationParameter obj = (ConfigurationParameter)selectedIndices.get(index);

			// The array holds apply name, parameter name and value, for example {apply name,
			// PARALLELISM, 1}, matching the three markers in order.
			String[] data = new String[3];
			data[0] = applyName;
			data[1] = obj.getName();
			data[2] = obj.getValue();

			String returnStr = bindSQLParams2(
									  " BEGIN " +
									  "\n DBMS_APPLY_ADM.SET_PARAMETER(" +
									  "    apply_name  => '?' ," +
									  "    parameter   => '?' ," +
									  "    value   => '?');" +
									  "\n  END; \n"
									 ,data);
			sqlList.addElement(returnStr);
		}
		return sqlList;
	}

	/**
     * populateStatementHandlerDetails
	 * @param conn connection
	 * @param applyMainBean bean
	 * @param handlerName name of the Handler
	 * @param execSequence execution sequence of the statement
	 * @param sList sList
	 */
	public void populateStatementHandlerDetails(EMConnection conn,
			StreamsApplyComponent applyMainBean,
			String handlerName,
			String execSequence,
			StatementsList sList)
	{
		// From 11.2 replaces the rows of sList with the handler's statements, ordered by execution
		// sequence. SQL errors are logged, and any rows added before the error stay in the list.
		if(s_log.isDebugEnabled()) s_log.debug("ApplyCommandHandler.populateStatementHandlerDetails(): IN");
		if(!(conn.isVersionEqualOrHigher("11.2")))
		{
			if(s_log.isDebugEnabled()) s_log.debug("ApplyCommandHandler.populateStatementHandlerDetails(): DBVERSION is < 11.2. Returning...");
			return;
		}
		PreparedStatement pstmt=null;
		ResultSet rs = null;
		try
		{
			// The list is emptied before the query, so a failing query leaves it empty or partly
			// filled.
			sList.removeAllRows();
	        pstmt = conn.prepareStatement(
							 "\tSELECT EXECUTION_SEQUENCE, STATEMENT"+
							 " FROM DBA_STREAMS_STMTS "+
							 " WHERE HANDLER_NAME = ? "+
							 "AND EXECUTION_SEQUENCE LIKE ? "+
							 " ORDER BY EXECUTION_SEQUENCE ");
			pstmt.setString(1,handlerName);
			// An empty execSequence becomes %, so all statements match; a given value is used as a
			// LIKE pattern.
			if ( (execSequence==null)||execSequence.trim().equalsIgnoreCase(""))
			    pstmt.setString(2,"%");
			else
				pstmt.setString(2,execSequence);

			rs = pstmt.executeQuery();

			int rowNum=-1;
			while(rs.next())
			{
				if(s_log.isDebugEnabled()) s_log.debug("Setting statement data to the list. The list bean is " + sList);

				// Column 0 gets the statement, column 1 the sequence and column 2 Boolean true.
				sList.addARow(); rowNum++;
				sList. putDataAt(rowNum,1,rs.getString(1));
				sList. putDataAt(rowNum,0,rs.getString(2));
				sList. putDataAt(rowNum,2,new Boolean(true));
			}

		} //try
		catch(SQLException ex)
		{
			if(s_log.isDebugEnabled()) s_log.debug("populateStatementHandlerDetails failed: "+ex.toString());
			return;
		}
		finally {
			JDBCUtil.close(pstmt,rs);
		}
	}

    /**
     * Method populateHandlerList.
     * @param conn
     * @param hList
     * @param owner
     * @param table_name
     * @param aName
     * @throws AdminObjectException
     */
    public void populateHandlerList(EMConnection conn, HandlerList hList, String owner, String table_name, String aName) throws AdminObjectException
    {
        // Builds one HandlerObject per operation for a table and fills them from
        // DBA_APPLY_DML_HANDLERS. Owner and table name are upper-cased before binding. A null
        // aName reads only handlers without an apply name; below 10.1.0 all handlers of the table
        // are read.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            try
            {
                // Only the 11.2 queries select handler name, handler type and assemble-LOBs at
                // columns 5 to 7.
                if (conn.isVersionEqualOrHigher("11.2"))
                {
                    if (aName == null)
                    {
                        pstmt = conn.prepareStatement(" SELECT APPLY_NAME, " + " OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER," + " HANDLER_NAME, HANDLER_TYPE, ASSEMBLE_LOBS" + " FROM DBA_APPLY_DML_HANDLERS" + " WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND" + " (APPLY_NAME IS NULL) ");
                    }
                    else
                    {
                        pstmt = conn.prepareStatement(" SELECT APPLY_NAME, " + " OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER," + " HANDLER_NAME, HANDLER_TYPE, ASSEMBLE_LOBS" + " FROM DBA_APPLY_DML_HANDLERS" + " WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND " + " (APPLY_NAME = ?)");
                    }
                }
                else if (conn.isVersionEqualOrHigher("10.1.0"))
                {
                    if (aName != null)
                    {
                        pstmt = conn.prepareStatement(" SELECT APPLY_NAME, " + " OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER" + " FROM DBA_APPLY_DML_HANDLERS" + " WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND " + " (APPLY_NAME = ?)");
                    }
                    else
                    {
                        pstmt = conn.prepareStatement(" SELECT APPLY_NAME, " + " OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER" + " FROM DBA_APPLY_DML_HANDLERS" + " WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ? AND" + " (APPLY_NAME IS NULL) ");
                    }
                }
                else
                {
                    pstmt = conn.prepareStatement(" SELECT '', " + " OPERATION_NAME, USER_PROCEDURE, ERROR_HANDLER" + " FROM DBA_APPLY_DML_HANDLERS" + " WHERE OBJECT_OWNER = ? AND OBJECT_NAME = ?");
                }
                pstmt.setString(1, owner.toUpperCase());
                pstmt.setString(2, table_name.toUpperCase());
                // The third bind exists only in the queries from 10.1.0 that filter by apply name.
                if (conn.isVersionEqualOrHigher("10.1.0"))
                {
                    if (aName != null)
                    {
                        pstmt.setString(3, aName);
                    }
                }
                // Make a vector of HandlerObjects.
                Vector<HandlerObject> vList = new Vector<HandlerObject>();
                // Make one object per operation type.
                HandlerObject hObjIns = new HandlerObject();
                hObjIns.setOperationType("INSERT");
                HandlerObject hObjUpd = new HandlerObject();
                hObjUpd.setOperationType("UPDATE");
                HandlerObject hObjDel = new HandlerObject();
                hObjDel.setOperationType("DELETE");
                HandlerObject hObjLob = new HandlerObject();
                hObjLob.setOperationType("LOB_UPDATE");
                HandlerObject hObjDef = new HandlerObject();
                hObjDef.setOperationType("DEFAULT");

                // Query the database.
                rs = pstmt.executeQuery();
                while( rs.next())
                {
                    String aname = rs.getString(1);
                    String opName = rs.getString(2);
                    String handlerName = rs.getString(3);
                    String handlerType = rs.getString(4);
                    String stmtHandlerName = "";
                    String hType = "";
                    String assembleLobs = "";
                    // 11.2 databases only for the following.
                    if (conn.isVersionEqualOrHigher("11.2"))
                    {
                        stmtHandlerName = rs.getString(5);
                        hType = rs.getString(6);
                        assembleLobs = rs.getString(7);
                    }
                    HandlerObject hObj = null;
                    // Each row goes to the bucket of its operation name, compared without regard
                    // to case.
                    if (opName.equalsIgnoreCase("INSERT"))
                        hObj = hObjIns;
                    if (opName.equalsIgnoreCase("UPDATE"))
                        hObj = hObjUpd;
                    if (opName.equalsIgnoreCase("DELETE"))
                        hObj = hObjDel;
                    if (opName.equalsIgnoreCase("LOB_UPDATE"))
                        hObj = hObjLob;
                    if (opName.equalsIgnoreCase("DEFAULT"))
                        hObj = hObjDef;
                    // The first procedure handler found wins; otherwise fill in the statement handler.
                    if (hObj.getHandlerName() != null &&
                            !hObj.getHandlerName().trim().equalsIgnoreCase("")
                            || handlerName == null)
                    {
                        // Example: a row with procedure P, then a statement-handler row with a
                        // null procedure, leave P as the handler name and add the statement
                        // handler's name.
                        if (hObj.getStmtHandlerName() == null ||
                                hObj.getStmtHandlerName().trim().equalsIgnoreCase(""))
                        {
                            if (stmtHandlerName != null)
                            {
                                hObj.setStmtHandlerName(stmtHandlerName);
                            }
                        }
                    }
                    else
                    {
                        hObj.setHandlerName(handlerName);
                        // handlerType receives the ERROR_HANDLER column, while hType receives
                        // HANDLER_TYPE, which exists only from 11.2.
                        hObj.setHandlerType(handlerType);
                        hObj.setHType(hType);
                    }
                    // For 11.2 we need this information.
                    hObj.setAssembleLobs(assembleLobs);
                }
                // Buckets are added even when no row matched them, so the list always has three to
                // five entries: LOB_UPDATE from 10.1.0 and DEFAULT from 11.2.0.
                vList.addElement(hObjIns);
                vList.addElement(hObjUpd);
                vList.addElement(hObjDel);
                if (conn.isVersionEqualOrHigher("10.1.0"))
                {
                    vList.addElement(hObjLob);
                }
                if (conn.isVersionEqualOrHigher("11.2.0"))
                {
                    vList.addElement(hObjDef);
                }
                // Hand the handler objects to the list.
                hList.populate(vList);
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
                {
                    rs.close();
                }
                if (pstmt != null)
                {
                    pstmt.close();
                }
            }
            catch (SQLException ex)
            {
                throw new AdminObjectException(ex.toString());
            }
        }
    }

    /**
     * Method populateApplyTxn.
     * @param conn
     * @param txnObj
     * @param applyName
     * @throws AdminObjectException
     */
    public void populateApplyTxn(EMConnection conn, ApplyTxn txnObj, String applyName) throws AdminObjectException, SQLException
    {
        // Copies the last applied message number, apply time and creation time from
        // DBA_APPLY_PROGRESS into txnObj. The times are read with getString, so their text is the
        // driver's default form.
        PreparedStatement pstmt1 = null;
        ResultSet rs1 = null;
        try
        {
            pstmt1 = conn.prepareStatement(" SELECT APPLIED_MESSAGE_NUMBER, APPLY_TIME, APPLIED_MESSAGE_CREATE_TIME " + " FROM DBA_APPLY_PROGRESS WHERE APPLY_NAME = ? ");

            pstmt1.setString(1, applyName);
            String msgnum = "";
            String msgtime = "";
            String msgCreateTime = "";
            rs1 = pstmt1.executeQuery();
            if (rs1.next())
            {
                msgnum = rs1.getString(1);
                msgtime = rs1.getString(2);
                msgCreateTime = rs1.getString(3);
            }
            // The values start as empty strings, so with no row each setter receives an empty
            // string, while a null column leaves that field as it was.
            if (msgnum != null)
            {
                txnObj.setLastSCN(msgnum);
            }
            if (msgtime != null)
            {
                txnObj.setLastSCNApplyTime(msgtime);
            }
            if (msgCreateTime != null)
            {
                txnObj.setLastSCNCreateTime(msgCreateTime);
            }
            rs1.close();
            pstmt1.close();
        }
        finally
        {
            JDBCUtil.close(pstmt1, rs1);
        }
    }

    /**
     * Method populateCompStat.
     * @param conn
     * @param statObj
     * @param applyName
     * @throws AdminObjectException
     */
    public void populateCompStat(EMConnection conn, CompStat statObj, String applyName) throws AdminObjectException, SQLException
    {
        PreparedStatement pstmt1 = null;
        ResultSet rs1 = null;

        try
        {
            // Summarises reader, servers and coordinator for a status display. Each part uses its
            // own query, closed before the next one opens; the last transaction is then added
            // through populateApplyTxn.
            String state = "";
            // Query from GV$STREAMS_APPLY_READER
            if (conn.isVersionEqualOrHigher("10.2.0"))
            {
                pstmt1 = conn.prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED," +
                        "cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER," +
                        " cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), SGA_USED," +
                        " ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, LAST_BROWSE_NUM, OLDEST_SCN_NUM," +
                        " LAST_BROWSE_SEQ," +
                        " LAST_DEQ_SEQ,  TOTAL_MESSAGES_SPILLED," +
                        "GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, OLDEST_XIDUSN || '.' ||" +
                        "  OLDEST_XIDSLT || '.' ||" +
                        "  OLDEST_XIDSQN txnid,  ELAPSED_SPILL_TIME, " +
                        " ROUND( ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)" +
                        "  LATENCY , s.action,s.STATUS, " +
                        " s.EVENT,s.inst_id " +
                        "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s " +
                        "WHERE APPLY_NAME = ? " +
                        "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                        "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  " +
                        "and    ( s.action like '%Reader%')");
            }
            else if (conn.isVersionEqualOrHigher("10.1.0"))
            {
                pstmt1 = conn.prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED,cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME, LAST_BROWSE_NUM, OLDEST_SCN_NUM, LAST_BROWSE_SEQ," + " LAST_DEQ_SEQ," + "GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, " +
                        " ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY , " +
                        " s.action,s.STATUS, " +
                        " s.EVENT,s.inst_id " +
                        "FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? " +
                        "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                        "and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id  " +
                        "and    ( s.action like '%Reader%')");
            }
            else
            {
                pstmt1 = conn.prepareStatement(" SELECT GV$STREAMS_APPLY_READER.STATE, TOTAL_MESSAGES_DEQUEUED,cast(DEQUEUE_TIME as TIMESTAMP), DEQUEUED_MESSAGE_NUMBER, cast(DEQUEUED_MESSAGE_CREATE_TIME as TIMESTAMP), SGA_USED, ELAPSED_SCHEDULE_TIME, ELAPSED_DEQUEUE_TIME," +
                        "GV$STREAMS_APPLY_READER.SID,GV$STREAMS_APPLY_READER.SERIAL#, INSTANCE_NAME, " +
                        "ROUND(ABS((DEQUEUE_TIME-DEQUEUED_MESSAGE_CREATE_TIME)*86400),2)" +
                        "  LATENCY, " +
                        " s.STATUS,s.action FROM GV$STREAMS_APPLY_READER, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? " +
                        "AND GV$STREAMS_APPLY_READER.INST_ID=GV$INSTANCE.INST_ID " +
                        "and    ( s.action like '%Reader%') " +
                        "  and GV$STREAMS_APPLY_READER.INST_ID= s.inst_id ");
            }
            pstmt1.setString(1, applyName);
            rs1 = pstmt1.executeQuery();
            // Only the reader state and LATENCY are used, whatever columns the release query
            // returns.
            if (rs1.next())
            {
                state = rs1.getString(1);
                statObj.setReaderState(state);
                statObj.setReaderLatency(rs1.getString("LATENCY"));
            }
            JDBCUtil.close(pstmt1,rs1);
            // Get data from GV$STREAMS_APPLY_SERVER and count the servers per state.
            pstmt1 = conn.prepareStatement(" SELECT DISTINCT SERVER_ID," + " XIDUSN || '.'" + " || XIDSLT || '.'" + " || XIDSQN txnid," + " TOTAL_ASSIGNED," + " TOTAL_MESSAGES_APPLIED," + "GV$STREAMS_APPLY_SERVER.STATE, APPLIED_MESSAGE_NUMBER, ROUND(ABS((APPLY_TIME-APPLIED_MESSAGE_CREATE_TIME)*86400),2)  LATENCY," + " s.action,s.status" + " FROM GV$STREAMS_APPLY_SERVER,GV$SESSION s WHERE APPLY_NAME = ? " + " and    ( s.action like '%Server%')" + " and GV$STREAMS_APPLY_SERVER.INST_ID= s.inst_id and GV$STREAMS_APPLY_SERVER.SID = s.SID ORDER BY SERVER_ID ");
            pstmt1.setString(1, applyName);
            rs1 = pstmt1.executeQuery();
            // Hash table to hold server states
            Hashtable<String, Integer> hs = new Hashtable<String, Integer>();
            // Counts servers per state. Example: states EXECUTE, EXECUTE, IDLE give EXECUTE(2)
            // IDLE(1) with a trailing space.
            while (rs1.next())
            {
                state = rs1.getString("STATE");
                if (hs.get(state) == null)
                {
                    hs.put(state, new Integer(1));
                }
                else
                {
                    int prev = hs.get(state).intValue();
                    prev = prev + 1;
                    hs.put(state, new Integer(prev));
                }
                // Overwritten on every row, so the server latency kept is that of the last row,
                // the highest SERVER_ID.
                statObj.setServerLatency(rs1.getString("LATENCY"));
            }
            // Hashtable key order decides the order of the states in the text.
            Enumeration e = hs.keys();
            StringBuffer states = new StringBuffer();
            while( e.hasMoreElements())
            {
                String stt = (String)e.nextElement();
                int total = hs.get(stt).intValue();
                states.append(stt + "(" + total + ") ");
            }
            // No server rows give an empty string.
            statObj.setServerState(states.toString());
            JDBCUtil.close(pstmt1,rs1);

            // Get data from GV$STREAMS_APPLY_COORDINATOR
            pstmt1 = conn.prepareStatement(" SELECT GV$STREAMS_APPLY_COORDINATOR.STATE," + " TOTAL_APPLIED, TOTAL_WAIT_DEPS, TOTAL_WAIT_COMMITS, TOTAL_ADMIN, TOTAL_ASSIGNED," + " TOTAL_RECEIVED, TOTAL_ERRORS, cast(LWM_TIME as TIMESTAMP) , LWM_MESSAGE_NUMBER," + " cast(LWM_MESSAGE_CREATE_TIME  as TIMESTAMP),cast(HWM_TIME as TIMESTAMP), HWM_MESSAGE_NUMBER, cast(HWM_MESSAGE_CREATE_TIME as TIMESTAMP), cast(GV$STREAMS_APPLY_COORDINATOR.STARTUP_TIME as TIMESTAMP)," + " ELAPSED_SCHEDULE_TIME, " + "GV$STREAMS_APPLY_COORDINATOR.SID,GV$STREAMS_APPLY_COORDINATOR.SERIAL#, INSTANCE_NAME, ROUND(ABS((HWM_TIME-HWM_MESSAGE_CREATE_TIME)*86400) ,2)  LATENCY," + " s.STATUS,s.action FROM GV$STREAMS_APPLY_COORDINATOR, GV$INSTANCE,GV$SESSION s WHERE APPLY_NAME = ? " + "AND GV$STREAMS_APPLY_COORDINATOR.INST_ID=GV$INSTANCE.INST_ID " + "and        ( s.action like '%Coordinator%') " + "  and GV$STREAMS_APPLY_COORDINATOR.INST_ID= s.inst_id ");
            pstmt1.setString(1, applyName);
            rs1 = pstmt1.executeQuery();
            // The coordinator query is the same on every release; only its first row is read.
            if (rs1.next())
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
            // Last transaction information.
            populateApplyTxn(conn, statObj, applyName);
        }
        finally
        {
            JDBCUtil.close(pstmt1, rs1);
        }
    }

    /**
     * Method populateErrorList.
     * @param conn
     * @param errorList
     * @param applyName
     * @throws AdminObjectException
     */
    public void populateErrorList(EMConnection conn, ApplyErrorList errorList, String applyName) throws AdminObjectException
    {
        // Without PageInfo no source or transaction links are built.
        populateErrorList(null, conn, errorList, applyName);
    }

    /**
     * Method populateErrorList.
     * @param pageInfo
     * @param conn
     * @param errorList
     * @param applyName
     * @throws AdminObjectException
     */
    public void populateErrorList(PageInfo pageInfo, EMConnection conn, ApplyErrorList errorList, String applyName) throws AdminObjectException
    {
        // Lists apply errors ordered by source database and commit SCN. Before 10.2.0 the creation
        // time is shown as n/a.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            try
            {
                if (conn.isVersionEqualOrHigher("11.2.0.3"))
                {
                    pstmt = conn.prepareStatement("SELECT unique ae.LOCAL_TRANSACTION_ID, ae.MESSAGE_NUMBER, ae.MESSAGE_COUNT, ae.SOURCE_COMMIT_SCN, ae.SOURCE_DATABASE, \n" +
                            "ae.ERROR_NUMBER, ae.ERROR_MESSAGE, ae.SOURCE_TRANSACTION_ID, to_char(ae.ERROR_CREATION_TIME, 'MON DD, YYYY') as ERROR_CREATION_TIME,\n" +
                            "ae.ERROR_TYPE, aem.OBJECT_OWNER, aem.OBJECT_NAME, aem.PRIMARY_KEY, aem.OPERATION \n" +
                            "FROM DBA_APPLY_ERROR ae, DBA_APPLY_ERROR_MESSAGES aem \n" +
                            "WHERE APPLY_NAME = ? and ae.local_transaction_id=aem.local_transaction_id \n" +
                            "ORDER BY ae.SOURCE_DATABASE, ae.SOURCE_COMMIT_SCN ");
                }
                else if (conn.isVersionEqualOrHigher("10.2.0"))
                {
                    pstmt = conn.prepareStatement(" SELECT LOCAL_TRANSACTION_ID, MESSAGE_NUMBER, MESSAGE_COUNT, SOURCE_COMMIT_SCN, SOURCE_DATABASE, ERROR_NUMBER, ERROR_MESSAGE, SOURCE_TRANSACTION_ID, to_char(ERROR_CREATION_TIME, 'MON DD, YYYY') as ERROR_CREATION_TIME FROM DBA_APPLY_ERROR WHERE APPLY_NAME = ? ORDER BY SOURCE_DATABASE, SOURCE_COMMIT_SCN");
                }
                else
                {
                    pstmt = conn.prepareStatement(" SELECT LOCAL_TRANSACTION_ID, MESSAGE_NUMBER, MESSAGE_COUNT, SOURCE_COMMIT_SCN, SOURCE_DATABASE, ERROR_NUMBER, ERROR_MESSAGE, SOURCE_TRANSACTION_ID FROM DBA_APPLY_ERROR WHERE APPLY_NAME = ? ORDER BY SOURCE_DATABASE, SOURCE_COMMIT_SCN");
                }

                pstmt.setString(1, applyName);
                // Make a vector of error objects to populate the list
                Vector<ApplyErrorObject> vList = new Vector<ApplyErrorObject>();
                // Query the database.
                rs = pstmt.executeQuery();
                while( rs.next())
                {
                    ApplyErrorObject eObj = new ApplyErrorObject();
                    eObj.setLocalTxnID(rs.getString(1));
                    eObj.setMsgNo(rs.getString(2));
                    eObj.setMsgCnt(rs.getString(3));
                    eObj.setCommitSCN(rs.getString(4));
                    eObj.setSourceDB(rs.getString(5));
                    eObj.setErrorNo(rs.getString(6));
                    eObj.setErrorMsg(rs.getString(7));
                    eObj.setSourceTxnID(rs.getString(8));
                    // From 10.2.0 column 9 is the creation time, formatted in SQL as MON DD, YYYY.
                    if (conn.isVersionEqualOrHigher("10.2.0"))
                    {
                        eObj.setErrorCreationTime(rs.getString(9));
                    }
                    else
                    {
                        eObj.setErrorCreationTime("n/a");
                    }
                    // 11.2.0.3 new view columns
                    if (conn.isVersionEqualOrHigher("11.2.0.3"))
                    {
                        eObj.setErrorType(rs.getString(10));
                        eObj.setObjectOwner(rs.getString(11));
                        eObj.setObjectName(rs.getString(12));
                        eObj.setPrimaryKey(rs.getString(13));
                        eObj.setOperation(rs.getString(14));
                    }


                    // Links need PageInfo and a source database. The transaction link also needs a
                    // source transaction id and uses the formatted creation time.
                    if (pageInfo != null && eObj.getSourceDB() != null)
                    {

                        String url = CompPageUtil.getStreamsCompPage(pageInfo, eObj.getSourceDB());
                        eObj.setSrcURL(url);
                        if (eObj.getSourceTxnID() != null)
                        {
                            url = CompPageUtil.getTxnPage(pageInfo, eObj.getSourceDB(), eObj.getSourceTxnID(), eObj.getErrorCreationTime());
                            eObj.setSrcTxnURL(url);
                        }
                    }
                    vList.addElement(eObj);
                }
                errorList.populate(vList);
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
                {
                    rs.close();
                }
                if (pstmt != null)
                {
                    pstmt.close();
                }
            }
            catch(SQLException ex)
            {
                throw new AdminObjectException(ex.toString());
            }
        }
    }

  //executeError executes a transaction having error
  public void executeError(EMConnection conn, String txnID) throws AdminObjectException
  {
    // Runs one error transaction again through DBMS_APPLY_ADM.EXECUTE_ERROR, identified by its
    // local transaction id, with execute_as_user false.
    PreparedStatement pstmt = null;
    try {
      String s = " BEGIN\n" +
                 "  DBMS_APPLY_ADM.EXECUTE_ERROR(" +
                 "  local_transaction_id => ?," +
                 "  execute_as_user      => false); END;\n";
      pstmt = conn.prepareStatement(s);
      // The local transaction id is bound unchanged, without prepForSQL.
      pstmt.setString(1, txnID);
      pstmt.executeUpdate();
      pstmt.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (pstmt != null) {
          pstmt.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

  //executeAllErrors executes all transactions having error for an apply process
  public void executeAllErrors(EMConnection conn, String applyName) throws AdminObjectException
  {
    // Runs all error transactions of the apply again with execute_as_user false.
    PreparedStatement pstmt = null;
    try {
      String s = " BEGIN\n" +
                 "  DBMS_APPLY_ADM.EXECUTE_ALL_ERRORS(" +
                 "  apply_name => ?," +
                 "  execute_as_user      => false); END;\n";
      pstmt = conn.prepareStatement(s);
      // Unlike the transaction id, the apply name goes through prepForSQL.
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName,false));
      pstmt.executeUpdate();
      pstmt.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (pstmt != null) {
          pstmt.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

  //deleteError deletes a transaction having error
  public void deleteError(EMConnection conn, String txnID) throws AdminObjectException
  {
    // Deletes one error transaction by its local transaction id, bound unchanged.
    PreparedStatement pstmt = null;
    try {
      String s = " BEGIN\n" +
                 "  DBMS_APPLY_ADM.DELETE_ERROR(" +
                 "  local_transaction_id => ?); END;\n";
      pstmt = conn.prepareStatement(s);
      pstmt.setString(1, txnID);
      pstmt.executeUpdate();
      pstmt.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (pstmt != null) {
          pstmt.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

    //deleteAllErrors deletes all transaction having error for an apply process
  public void deleteAllErrors(EMConnection conn, String applyName) throws AdminObjectException
  {
    // Deletes all error transactions of the apply; the name goes through prepForSQL.
    PreparedStatement pstmt = null;
    try {
      String s = " BEGIN\n" +
                 "  DBMS_APPLY_ADM.DELETE_ALL_ERRORS(" +
                 "  apply_name => ?); END;\n";
      pstmt = conn.prepareStatement(s);
      pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName,false));
      pstmt.executeUpdate();
      pstmt.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (pstmt != null) {
          pstmt.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

  public void populateLCRList(EMConnection conn,
                              LCRList lcrList,
                              String localTxnID,
                              int messageNumber) throws AdminObjectException {
    // Reads messages 1 to messageNumber of one error transaction and turns each into an LCRObject.
    // A single PL/SQL block, prepared once, is executed once per message. Out parameters: 3 type
    // name, 4 DDL text, 5 DML command type, 6 and 7 old and new column counts, 8 the non-LCR
    // description, 9 to 11 source database, owner and object.
    OracleCallableStatement callStmt = null;
    LCRObject lcrs;
    Vector<LCRObject> vData = new Vector<>();
    int i;

    try {

      //first prepare a call to populate the SYS.LCR*_RECORD objects
      String s = "DECLARE\n" +
                 "  txnid    VARCHAR2(30);\n" +
                 "  i        NUMBER;\n" +
                 "  lcr      SYS.AnyData;\n" +
                 "  typenm   VARCHAR2(61);\n" +
                 "  ddllcr   SYS.LCR$_DDL_RECORD;\n" +
                 "  proclcr  SYS.LCR$_PROCEDURE_RECORD;\n" +
                 "  rowlcr   SYS.LCR$_ROW_RECORD;\n" +
                 "  res      NUMBER;\n" +
                 "  newlist  SYS.LCR$_ROW_LIST;\n" +
                 "  oldlist  SYS.LCR$_ROW_LIST;\n" +
                 "  ddl_text CLOB;\n" +
                 "  srcdb    VARCHAR2(100);\n" +
                 "  owner    VARCHAR2(30);\n" +
                 "  obj      VARCHAR2(50);\n" +
                 "  tagnull  CHAR;\n" +
                 "  cmdtype  VARCHAR2(10);\n" +
                 "BEGIN\n" +
                 "  txnid := ?;\n" +
                 "  i := ?;\n" +
                 "  lcr := DBMS_APPLY_ADM.GET_ERROR_MESSAGE(i, txnid);\n" +
                 "  typenm := lcr.GETTYPENAME();\n" +
                 "  ? := typenm;\n" +
                 "  IF (typenm = \'SYS.LCR$_DDL_RECORD\') THEN\n" +
                 "    res := lcr.GETOBJECT(ddllcr);\n" +
                 "    srcdb := ddllcr.GET_SOURCE_DATABASE_NAME;\n" +
                 "    owner := ddllcr.GET_OBJECT_OWNER;\n" +
                 "    obj := ddllcr.GET_OBJECT_NAME;\n" +
                 "    tagnull := ddllcr.IS_NULL_TAG;\n" +
                 "    DBMS_LOB.CREATETEMPORARY(ddl_text, TRUE);\n" +
                 "    ddllcr.GET_DDL_TEXT(ddl_text);\n" +
                 "    ? := ddl_text;\n" +
                 "    DBMS_LOB.FREETEMPORARY(ddl_text);\n" +
                 "  ELSIF (typenm = \'SYS.LCR$_ROW_RECORD\') THEN\n" +
                 "    res := lcr.GETOBJECT(rowlcr);\n" +
                 "    srcdb := rowlcr.GET_SOURCE_DATABASE_NAME;\n" +
                 "    owner := rowlcr.GET_OBJECT_OWNER;\n" +
                 "    obj := rowlcr.GET_OBJECT_NAME;\n" +
                 "    tagnull := rowlcr.IS_NULL_TAG;\n" +
                 "    ? := rowlcr.GET_COMMAND_TYPE;\n" +
                 "    oldlist := rowlcr.GET_VALUES(\'OLD\');\n" +
                 "    ? := oldlist.count;\n" +
                 "    newlist := rowlcr.GET_VALUES(\'NEW\');\n" +
                 "    ? := newlist.count;\n" +
                 "  ELSE\n" +
                 "    ? := \'Non-LCR Message with type \' || typenm;\n" +
                 "  END IF;\n" +
                 "  ? := srcdb;\n" +
                 "  ? := owner;\n" +
                 "  ? := obj;\n" +
                 "  ? := tagnull;\n" +
                 "END;";

      // Bind 1 is the transaction id, fixed for all messages; bind 2, the message index, is reset
      // before each execution.
      callStmt = (OracleCallableStatement) conn.prepareCall(s);

      callStmt.setString(1, localTxnID); //txnid
      callStmt.registerOutParameter(3, Types.VARCHAR); //typenm
      callStmt.registerOutParameter(4, Types.VARCHAR); //ddl text
      callStmt.registerOutParameter(5, Types.VARCHAR); //command type for the dml
      callStmt.registerOutParameter(6, Types.INTEGER); //oldlist.count
      callStmt.registerOutParameter(7, Types.INTEGER); //newlist.count
      callStmt.registerOutParameter(8, Types.VARCHAR); //non-LCR message description
      callStmt.registerOutParameter(9, Types.VARCHAR); //srcdb
      callStmt.registerOutParameter(10, Types.VARCHAR); //owner
      callStmt.registerOutParameter(11, Types.VARCHAR); //obj
      callStmt.registerOutParameter(12, Types.VARCHAR); //tagnull

      // A messageNumber of 0 or less runs no call and populates an empty list.
      for (i=1; i<=messageNumber; i++) {
        callStmt.setInt(2, i);
        callStmt.execute();
        String ermsg = callStmt.getString(3);

        lcrs = new LCRObject();
        lcrs.setMessageNumber(i);

        // A DDL record uses its DDL text as operation type and is typed DDL.
        if (ermsg.equals("SYS.LCR$_DDL_RECORD")) {
          lcrs.setOperationType(callStmt.getString(4));
          lcrs.setSrcDB(callStmt.getString(9)); //srcdb
          lcrs.setOwner(callStmt.getString(10)); //owner
          lcrs.setObjectName(callStmt.getString(11)); //obj
          lcrs.setLcrType("DDL");
        }
        else if (ermsg.equals("SYS.LCR$_ROW_RECORD")) {
          // A row record uses its command type as operation type and also stores the old and new
          // column counts that populateCompareList needs.
          lcrs.setOperationType(callStmt.getString(5));
          lcrs.setSrcDB(callStmt.getString(9)); //srcdb
          lcrs.setOwner(callStmt.getString(10)); //owner
          lcrs.setObjectName(callStmt.getString(11)); //obj
          lcrs.setLcrType("DML");
          lcrs.setOldColCnt(callStmt.getInt(6));
          lcrs.setNewColCnt(callStmt.getInt(7));
        }
        else {
          //If this is not an LCR record, the lcr type holds the
          //description of the message type
          lcrs.setSrcDB(callStmt.getString(9)); //srcdb
          lcrs.setOwner(callStmt.getString(10)); //owner
          lcrs.setObjectName(callStmt.getString(11)); //obj
          lcrs.setLcrType(callStmt.getString(8)); //Message Type
          lcrs.setOperationType(callStmt.getString(4));
        }

        if (s_log.isDebugEnabled())
          s_log.debug("ApplyCommandHandler.populateLCRList() -> LcrType : " + lcrs.getLcrType());


        vData.addElement(lcrs);
      }

      lcrList.populate(vData);

      callStmt.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (callStmt != null) {
          callStmt.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }

  public void populateCompareList(EMConnection conn,
                                  CompareList compareList,
                                  String localTxnID, 
                                  int messageNumber,
                                  String schemaName,
                                  String objectName,
                                  String operationType,
                                  int oldNumCols,
                                  int newNumCols) throws AdminObjectException {
    if (s_log.isDebugEnabled()) {
      s_log.debug("ApplyCommandHandler.populateCompareList -> IN");
      s_log.debug("localTxnID :" + localTxnID + ",messageNumber :" + messageNumber +
                   ",oldNumCols :" + oldNumCols + ",newNumCols :" + newNumCols);
    }

    // Builds one CompareObject per column name with the old and new values of one row LCR, then
    // fills in the current table values through setCurrentColumnValues.
    OracleCallableStatement callStmt_old = null;
    OracleCallableStatement callStmt_new = null;
    CompareObject compareObject;
    Vector<Object> vData = new Vector<>();
    int i;

    try {

      //first prepare a call to populate the OLD here.
      String s_old = "DECLARE\n" +
                 "  txnid    VARCHAR2(30);\n" +
                 "  i        NUMBER;\n" +
                 "  lcr      SYS.AnyData;\n" +
                 "  rowlcr   SYS.LCR$_ROW_RECORD;\n" +
                 "  res      NUMBER;\n" +
                 "  oldlist  SYS.LCR$_ROW_LIST;\n" +
                 "  colindex NUMBER;\n" +
                 "  tn       VARCHAR2(61);\n" +
                 "  str      VARCHAR2(4000);\n" +
                 "  nstr     NVARCHAR2(2000);\n" +
                 "  chr      CHAR(255);\n" +
                 "  num      NUMBER;\n" +
                 "  dat      DATE;\n" +
                 "  datts      TIMESTAMP;\n" +
                 "  rw       RAW(32767);\n" +
                 "  val      VARCHAR2(32767);\n" +
                 "  m_column_name VARCHAR(30);\n" +
                 "  m_table_name  VARCHAR(30);\n" +
                 "  m_table_owner VARCHAR(30);\n" +
                 "  rawtype       VARCHAR(61);\n" +
                 "BEGIN\n" +
                 "  txnid := ?;\n" +
                 "  i := ?;\n" +
                 "  colindex := ?;\n" +
                 "  lcr := DBMS_APPLY_ADM.GET_ERROR_MESSAGE(i, txnid);\n" +
                 "  res := lcr.GETOBJECT(rowlcr);\n" +
                 "  oldlist := rowlcr.GET_VALUES(\'OLD\');\n" +
                 "  if oldlist(colindex) is not null then\n" +
                 "    m_column_name := oldlist(colindex).column_name;\n" +
                 "    m_table_name := rowlcr.get_object_name();\n" +
                 "    m_table_owner := rowlcr.get_object_owner();\n" +
                 "    ? := m_column_name;\n" +
                 "    tn := oldlist(colindex).data.GETTYPENAME();\n" +
                 "    ? := tn;\n" + 
                 "    IF tn = \'SYS.VARCHAR2\' THEN\n" +
                 "      res := oldlist(colindex).data.GETVARCHAR2(str);\n" +
                 "      val := str;\n" +
                 "    ELSIF tn = \'SYS.NVARCHAR2\' then\n" +
                 "      res := oldlist(colindex).data.GETNVARCHAR2(nstr);\n" +
                 "      val := nstr;\n" +
                 "    ELSIF tn = \'SYS.CHAR\' then\n" +
                 "      res := oldlist(colindex).data.GETCHAR(chr);\n" +
                 "      val := chr;\n" +
                 "    ELSIF tn = \'SYS.VARCHAR\' THEN\n" +
                 "      res := oldlist(colindex).data.GETVARCHAR(chr);\n" +
                 "      val := chr;\n" +
                 "    ELSIF tn = \'SYS.NUMBER\' THEN\n" +
                 "      res := oldlist(colindex).data.GETNUMBER(num);\n" +
                 "      val := num;\n" +
                 "    ELSIF tn = \'SYS.DATE\' THEN\n" +
                 "      res := oldlist(colindex).data.GETDATE(dat);\n" +
                 "      val := TO_CHAR(dat,\'DD-MON-YYYY HH24:MI:SS\');\n" +
                 "    ELSIF tn = \'SYS.TIMESTAMP\' THEN\n" +
                 "      res := oldlist(colindex).data.GetTimestamp(datts);\n" +
                 "      val := datts;\n" +
                 "    ELSIF tn = \'SYS.RAW\' THEN\n" +
                 "      res := oldlist(colindex).data.GETRAW(rw);\n" +
                 "      SELECT data_type INTO rawtype\n" +
                 "        FROM all_tab_columns\n" +
                 "       WHERE table_name = m_table_name\n" +
                 "         AND column_name = m_column_name\n" +
                 "         AND owner = m_table_owner;\n" +
                 "      IF rawtype = \'XMLTYPE\' THEN\n" +
                 "        val := UTL_RAW.cast_to_varchar2(rw);\n" +
                 "      ELSE\n" +
                 "        val := RAWTOHEX(rw);\n" +
                 "      END IF;\n" +
                 "    ELSE\n" +
                 "      val := \'typename is \' || tn;\n" +
                 "    END IF;\n" +
                 "    ? := val;\n" +
                 "  END IF;\n" +
                 "END;";

      //then prepare a call to populate the NEW here.
      String s_new = "DECLARE\n" +
                 "  txnid    VARCHAR2(30);\n" +
                 "  i        NUMBER;\n" +
                 "  lcr      SYS.AnyData;\n" +
                 "  rowlcr   SYS.LCR$_ROW_RECORD;\n" +
                 "  res      NUMBER;\n" +
                 "  newlist  SYS.LCR$_ROW_LIST;\n" +
                 "  colindex NUMBER;\n" +
                 "  tn       VARCHAR2(61);\n" +
                 "  str      VARCHAR2(4000);\n" +
                 "  nstr     NVARCHAR2(2000);\n" +
                 "  chr      CHAR(255);\n" +
                 "  num      NUMBER;\n" +
                 "  dat      DATE;\n" +
                 "  datts      TIMESTAMP;\n" +
                 "  rw       RAW(32767);\n" +
                 "  val      VARCHAR2(32767);\n" +
                 "  m_column_name VARCHAR(30);\n" +
                 "  m_table_name  VARCHAR(30);\n" +
                 "  m_table_owner VARCHAR(30);\n" +
                 "  rawtype       VARCHAR(61);\n" +
                 "BEGIN\n" +
                 "  txnid := ?;\n" +
                 "  i := ?;\n" +
                 "  colindex := ?;\n" +
                 "  lcr := DBMS_APPLY_ADM.GET_ERROR_MESSAGE(i, txnid);\n" +
                 "  res := lcr.GETOBJECT(rowlcr);\n" +
                 "  newlist := rowlcr.GET_VALUES(\'NEW\');\n" +
                 "  if newlist(colindex) is not null then\n" +
                 "    m_column_name := newlist(colindex).column_name;\n" +
                 "    m_table_name := rowlcr.get_object_name();\n" +
                 "    m_table_owner := rowlcr.get_object_owner();\n" +
                 "    ? := m_column_name;\n" +
                 "    tn := newlist(colindex).data.GETTYPENAME();\n" +
                 "    ? := tn;\n" + 
                 "    IF tn = \'SYS.VARCHAR2\' THEN\n" +
                 "      res := newlist(colindex).data.GETVARCHAR2(str);\n" +
                 "      val := str;\n" +
                 "    ELSIF tn = \'SYS.NVARCHAR2\' then\n" +
                 "      res := newlist(colindex).data.GETNVARCHAR2(nstr);\n" +
                 "      val := nstr;\n" +
                 "    ELSIF tn = \'SYS.CHAR\' then\n" +
                 "      res := newlist(colindex).data.GETCHAR(chr);\n" +
                 "      val := chr;\n" +
                 "    ELSIF tn = \'SYS.VARCHAR\' THEN\n" +
                 "      res := newlist(colindex).data.GETVARCHAR(chr);\n" +
                 "      val := chr;\n" +
                 "    ELSIF tn = \'SYS.NUMBER\' THEN\n" +
                 "      res := newlist(colindex).data.GETNUMBER(num);\n" +
                 "      val := num;\n" +
                 "    ELSIF tn = \'SYS.DATE\' THEN\n" +
                 "      res := newlist(colindex).data.GETDATE(dat);\n" +
                 "      val := TO_CHAR(dat,\'DD-MON-YYYY HH24:MI:SS\');\n" + 
                 "    ELSIF tn = \'SYS.TIMESTAMP\' THEN\n" +
                 "      res := newlist(colindex).data.GetTimestamp(datts);\n" +
                 "      val := datts;\n" +
                 "    ELSIF tn = \'SYS.RAW\' THEN\n" +
                 "      res := newlist(colindex).data.GETRAW(rw);\n" +
                 "      SELECT data_type INTO rawtype\n" +
                 "        FROM all_tab_columns\n" +
                 "       WHERE table_name = m_table_name\n" +
                 "         AND column_name = m_column_name\n" +
                 "         AND owner = m_table_owner;\n" +
                 "      IF rawtype = \'XMLTYPE\' THEN\n" +
                 "        val := UTL_RAW.cast_to_varchar2(rw);\n" +
                 "      ELSE\n" +
                 "        val := RAWTOHEX(rw);\n" +
                 "      END IF;\n" +
                 "    ELSE\n" +
                 "      val := \'typename is \' || tn;\n" +
                 "    END IF;\n" +
                 "    ? := val;\n" +
                 "  END IF;\n" +
                 "END;";

      // Two blocks each read one column of the OLD or NEW list. Both are prepared once and
      // executed per column index. Inside, each value becomes text by its AnyData type: dates as
      // DD-MON-YYYY HH24:MI:SS, RAW through RAWTOHEX unless the column is XMLTYPE, and unknown
      // types as "typename is" followed by the type.
      callStmt_old = (OracleCallableStatement) conn.prepareCall(s_old);
      callStmt_new = (OracleCallableStatement) conn.prepareCall(s_new);

      callStmt_old.setString(1, localTxnID); //txnid
      callStmt_old.setInt(2, messageNumber); //i

      callStmt_old.registerOutParameter(4, Types.VARCHAR); // column name - oldname
      callStmt_old.registerOutParameter(5, Types.VARCHAR); //  column type - oldtype
      callStmt_old.registerOutParameter(6, Types.VARCHAR); //  column val - oldval


      callStmt_new.setString(1, localTxnID); //txnid
      callStmt_new.setInt(2, messageNumber); //i

      callStmt_new.registerOutParameter(4, Types.VARCHAR); // column name - newname
      callStmt_new.registerOutParameter(5, Types.VARCHAR); //  column type - newtype
      callStmt_new.registerOutParameter(6, Types.VARCHAR); //  column val - newval

      // numCols is the larger count. Example: 3 old and 5 new columns run indexes 1 to 5, and the
      // OLD block runs only for indexes 1 to 3.
      int numCols = (oldNumCols >= newNumCols)?oldNumCols:newNumCols;

      String oldname,oldtype,oldval,newname,newtype,newval;

      Hashtable <String, CompareObject>ht = new Hashtable<>();

      for (i=1; i<=numCols; i++) {

        Vector<Object> vElement = new Vector<>();

        // Reset for each index, so a list with no entry at this index contributes nothing.
        oldname = "";oldtype = "";oldval = "";newname = "";newtype = "";newval = "";

        if (i <= oldNumCols) {
          callStmt_old.setInt(3,i);
          callStmt_old.execute();

          oldname = callStmt_old.getString(4);
          oldtype = callStmt_old.getString(5);
          oldval  = callStmt_old.getString(6);
        }

        if (i <= newNumCols) {
          callStmt_new.setInt(3,i);
          callStmt_new.execute();

          newname = callStmt_new.getString(4);
          newtype = callStmt_new.getString(5);
          newval  = callStmt_new.getString(6);
        }

        // Values are merged by column name, not by index, so a column at different positions in
        // OLD and NEW still ends up in one object. When both exist, the NEW type overwrites the
        // OLD type.
        if (oldname != null && (!oldname.equals(""))) {
          if (ht.containsKey(oldname) == false) {
            compareObject = new CompareObject();
            compareObject.setColName(oldname);
            compareObject.setColType(oldtype);
            compareObject.setOldValue(oldval);
            ht.put(oldname,compareObject);
          } else {
            compareObject = ht.get(oldname);
            compareObject.setColName(oldname);
            compareObject.setColType(oldtype);
            compareObject.setOldValue(oldval);
          }
        }

        if (newname != null && (!newname.equals(""))) {
          if (ht.containsKey(newname) == false) {
            compareObject = new CompareObject();
            compareObject.setColName(newname);
            compareObject.setColType(newtype);
            compareObject.setNewValue(newval);
            ht.put(newname,compareObject);
          } else {
            compareObject = ht.get(newname);
            compareObject.setColName(newname);
            compareObject.setColType(newtype);
            compareObject.setNewValue(newval);
          }
        }

      }

      // Hashtable key order decides the row order of the compare list.
      Enumeration keys = ht.keys();
      String colname;
      while (keys.hasMoreElements()) {
        colname = (String)keys.nextElement();
        compareObject = ht.get(colname);
        vData.addElement(compareObject);
      }

      compareList.populate(vData);

      // Must run after populate, because it reads names and types from the list rows and writes
      // current values into them.
      setCurrentColumnValues(conn, compareList, operationType, schemaName, objectName);

      callStmt_old.close();
      callStmt_new.close();
    }
    catch(SQLException ex){
      AdminObjectException adme = new AdminObjectException(ex.toString());
      throw adme;
    }
    finally {
      try{
        if (callStmt_old != null) {
          callStmt_old.close();
        }
        if (callStmt_new != null) {
          callStmt_new.close();
        }
      }
      catch(SQLException ex){
        AdminObjectException adme = new AdminObjectException(ex.toString());
        throw adme;
      }
    }
  }
	  
	private void setCurrentColumnValues(EMConnection con, CompareList compareList, String operationType, 
			String schemaName, String objectName) throws AdminObjectException 
	{

		// Reads the current row of the table the LCR changed and stores each column's value in the
		// compare list. Any exception is caught and ignored, leaving the current values as they
		// were.
		Vector columns = new Vector();
		
		PreparedStatement stmt =  null;
		ResultSet rset = null;
		
		try {
			
			///////////////////////////////////////////////////
			// Get the key columns
			///////////////////////////////////////////////////
			
			stmt = con.prepareStatement("SELECT column_name FROM dba_apply_key_columns WHERE object_owner = ? AND object_name = ?");
			// The row is located by the apply key columns defined for the object; when there are
			// none, the primary key columns are used instead, and with neither nothing is read.
			stmt.setString(1, schemaName);
			stmt.setString(2, objectName);
			
			rset = stmt.executeQuery();
			
			while (rset.next())
				columns.addElement(rset.getString(1));
			
			if (rset != null)
				rset.close();
			
			stmt.close();
			
			
			//////////////////////////////////////////////////////
			// If no key column are found, get primary key columns
			//////////////////////////////////////////////////////
			
			if (columns.size() == 0) {
				
				stmt = con.prepareStatement(" SELECT cc.column_name FROM dba_cons_columns cc, dba_constraints c " +
				"WHERE c.owner = ? AND c.table_name = ? AND c.constraint_type = 'P' " +
				"AND cc.owner = c.owner AND cc.table_name = c.table_name AND cc.constraint_name = c.constraint_name ");
				stmt.setString(1, schemaName);
				stmt.setString(2, objectName);
			
				rset = stmt.executeQuery();
			
				while (rset.next())
					columns.addElement(rset.getString(1));
            
				if (rset != null)
					rset.close();
                    
				stmt.close();
			
			}

			// Each list row with a type becomes one select expression, converted to text by its
			// type after the SYS. prefix is removed. Each expression is aliased to the quoted
			// column name, so the result metadata names match list column 0. Example: type
			// SYS.DATE on column HIRED becomes to_char("HIRED", 'DD-MON-YYYY HH24:MI:SS') "HIRED".
			if (columns.size() > 0) {
				
				///////////////////////////////////////////////////
				// Build the query for retrieving current values
				///////////////////////////////////////////////////
				
				StringBuffer sqlbuf = new StringBuffer("SELECT ");
				for (int i = 0; i < compareList.getSize(); i++) {
					String type = (String)compareList.getDataAt(i, 1);
					if (type == null)
						continue;
					// Column names pass through SQLCheckUtil.QualifiedSQLName before being placed
					// between double quotes.
					String colExpr = "\"" + SQLCheckUtil.QualifiedSQLName((String)compareList.getDataAt(i, 0)) + "\"";
					if (i > 0)
						sqlbuf.append(", ");
					if (type.startsWith("SYS."))
					{
						String temptype = type.substring(4);
						if(temptype != null)
							type = temptype;
					}
					// RAW values are shown as hex, in the same form the PL/SQL blocks use for
					// non-XML RAW data.
					if (type.equals("RAW"))
					{
						sqlbuf.append("rawtohex("+colExpr+")");
					}
					else if ((type.equals("VARCHAR2") || type.equals("CHAR")))
					{
						sqlbuf.append(colExpr);
					}
					else if ((type.equals("NVARCHAR2") || type.equals("NCHAR")))
					{
						// National character columns are translated to the database character set
						// before being returned as text.
						sqlbuf.append("translate("+colExpr+" USING CHAR_CS)");
					}
					else if (type.equals("DATE"))
					{
						sqlbuf.append("to_char("+colExpr+
							", 'DD-MON-YYYY HH24:MI:SS')");
					}
					else if (type.equals("TIME"))
					{
						sqlbuf.append("to_char("+colExpr+
								", 'HH.MI.SSXFF AM')");
					}
					
					else if ((type.equals("VARCHAR2") || type.equals("CHAR"))) 
					{
							sqlbuf.append(colExpr);
					} 
					
					else if (type.equals("ROWID")) 
					{
						sqlbuf.append("rowidtochar(" + colExpr + ")");
					}
					
					
					else if (type.equals("TIME WITH TIME ZONE")) 
					{
						sqlbuf.append("to_char(" + colExpr + ", 'HH.MI.SSXFF AM TZH:TZM')");
					}
					else if (type.equals("TIMESTAMP")) 
					{
							sqlbuf.append("to_char(" + colExpr + ", 'DD-MON-YYYY HH.MI.SSXFF AM')");
					} 
					else if (type.equals("TIMESTAMP WITH TIME ZONE")) 
					{
							sqlbuf.append("to_char(" +colExpr + ", 'DD-MON-YYYY HH.MI.SSXFF AM TZH:TZM')");
					} 
					else if (type.equals("BLOB") || type.equals("CLOB") || type.equals("NCLOB")){
						// LOB columns are not read; the fixed text -Binary Value- is shown
						// instead.
						sqlbuf.append("'-Binary Value-'");     	
					}
					else
					{
						sqlbuf.append("to_char("+colExpr+")");
					}

					sqlbuf.append(" "+colExpr);
				}
				// Schema and object names are checked by QualifiedSQLName and quoted in the FROM
				// clause.
				sqlbuf.append(" FROM \""+SQLCheckUtil.QualifiedSQLName(schemaName)+"\".\""+SQLCheckUtil.QualifiedSQLName(objectName)+"\" WHERE");
				
				// key values are passed as bind variables
				Vector bindValues = new Vector();
				// Each key column found in the list adds an equality test on a bind variable.
				for (int i = 0; i < columns.size(); i++) 
				{
					if (i >= 1)
						sqlbuf.append(" AND ");
					
					String colName = (String)columns.elementAt(i);
					int pos = -1;
					for (int j = 0; j < compareList.getSize(); j++) 
					{
						if (compareList.getDataAt(j, 0).equals(colName))
						{
							pos = j;
							break;
						}
					}
					
					if (pos != -1) 
					{
						String argVal = "";
						// UPDATE and DELETE look the row up by the old value (list column 2), and
						// INSERT by the new value (list column 3). Any other operation binds an
						// empty string.
						if (operationType.equals("UPDATE") || operationType.equals("DELETE") )
							argVal = (String)compareList.getDataAt(pos, 2);
						else if (operationType.equals("INSERT"))
							argVal = (String)compareList.getDataAt(pos, 3);
						String nargVal = "?";
						// DATE keys are converted back with to_date, using the same mask as the
						// LCR text, so the value is compared as a date.
						if (compareList.getDataAt(pos, 1).equals("DATE") || compareList.getDataAt(pos, 1).equals("SYS.DATE"))
							nargVal = "to_date(?, 'DD-MON-YYYY HH24:MI:SS')";
						bindValues.addElement(argVal);
						String data = SQLCheckUtil.QualifiedSQLName(((String)columns.elementAt(i)));
						sqlbuf.append(" (\""+data+"\"="+nargVal);
						sqlbuf.append(")");
					}
				}
				
				String sql = sqlbuf.toString();
				
				
				// The key values are bound in the order the conditions were appended.
				stmt = con.prepareStatement(sql);
				for (int k = 0; k < bindValues.size(); k++)
					stmt.setString(k + 1, (String)bindValues.elementAt(k));
				rset = stmt.executeQuery();
				
				// Only the first matching row is used, and each result column is matched to list
				// rows by name.
				if (rset.next()) 
				{
					ResultSetMetaData rsetMetaData = rset.getMetaData();
					for (int i = 0; i < rsetMetaData.getColumnCount(); i++) 
					{
						String colName = rsetMetaData.getColumnName(i + 1);
						for (int j = 0; j < compareList.getSize(); j++) 
						{
							if (compareList.getDataAt(j, 0).equals(colName))
								compareList.setCurrentValue(j, rset.getString(i + 1));
						}
					}
				}
			}
		} catch (Exception e) {}
		finally {
			
			if (rset != null) {
				try { 
					rset.close(); 
				} catch (Exception ex) {}
				rset=null;
			}
			
			if (stmt != null) {
				try { 
					stmt.close(); 
				} catch (Exception ex) {}
				stmt=null;
			}
		}
	}

	
	/*
	 * Reads the DML handlers of all apply processes;
	 * vData is not changed.
	 */
	public void checkDMLErrorHandler(EMConnection conn, Vector vData) throws AdminObjectException 
	{
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		try {

			pstmt = conn.prepareStatement("SELECT DISTINCT APPLY_NAME, ERROR_HANDLER FROM DBA_APPLY_DML_HANDLERS WHERE APPLY_NAME IS NOT NULL");

			rset = pstmt.executeQuery();
			while(rset.next())
			{
				String applyName = rset.getString(1);
				String errHandler = rset.getString(2);
				for(int idx=0; idx<vData.size(); idx++)
				{
				}
			}
		}
		catch(SQLException ex) {
			throw new AdminObjectException(ex.toString());
		}
		finally {
			try {

				if (rset != null) {
					rset.close();
					rset = null;
				}
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			}
			catch(SQLException ex) {
				throw new AdminObjectException(ex.toString());
			}
		}
	}
	
	/**
	 * Like checkApplyStatus, but returns lower-case n/a when nothing matches and is not
	 * synchronized.
	 */
	public String getCurrentStatus(EMConnection conn, String applyName) throws AdminObjectException {

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String status = "n/a";

		try {

			pstmt = conn.prepareStatement("SELECT STATUS FROM DBA_APPLY WHERE APPLY_NAME = ?");
			pstmt.setString(1, applyName);

			rset = pstmt.executeQuery();
			if(rset.next())
				status = rset.getString(1); 
				
		}
		catch(SQLException ex) {
			throw new AdminObjectException(ex.toString());
		}
		finally {
			try {

				if (rset != null) {
					rset.close();
					rset = null;
				}
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			}
			catch(SQLException ex) {
				throw new AdminObjectException(ex.toString());
			}
		}

		return status;
	}

	/**
	 * Derives a set-by-user flag for releases that lack SET_BY_USER. It returns NO when the value
	 * equals the known default of a recognised parameter, and YES otherwise, including for every
	 * unrecognised name. Example: PARALLELISM 1 gives NO and PARALLELISM 4 gives YES. Names
	 * compare without case; numeric values compare exactly.
	 */
	public String checkDefaultForPre11gDB(String paramName, String paramValue){
		String defaultFlag = "YES";
		
		if(paramName != null && paramName.equalsIgnoreCase("PARALLELISM")){
			if(paramValue != null && paramValue.equals("1"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("STARTUP_SECONDS")){
			if(paramValue != null && paramValue.equals("0"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("TRACE_LEVEL")){
			if(paramValue != null && paramValue.equals("0"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("TIME_LIMIT")){
			if(paramValue != null && paramValue.equalsIgnoreCase("INFINITE"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("MESSAGE_LIMIT")){
			if(paramValue != null && paramValue.equalsIgnoreCase("INFINITE"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("TRANSACTION_LIMIT")){
			if(paramValue != null && paramValue.equalsIgnoreCase("INFINITE"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("MAXIMUM_SCN")){
			if(paramValue != null && paramValue.equalsIgnoreCase("INFINITE"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("WRITE_ALERT_LOG")){
			if(paramValue != null && paramValue.equalsIgnoreCase("Y"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("DISABLE_ON_LIMIT")){
			if(paramValue != null && paramValue.equalsIgnoreCase("N"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("DISABLE_ON_ERROR")){
			if(paramValue != null && paramValue.equalsIgnoreCase("Y"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("DOWNSTREAM_REAL_TIME_MINE")){
			if(paramValue != null && paramValue.equalsIgnoreCase("Y"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("ALLOW_DUPLICATE_ROWS")){
			if(paramValue != null && paramValue.equalsIgnoreCase("N"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("COMMIT_SERIALIZATION")){
			if(paramValue != null && paramValue.equalsIgnoreCase("FULL"))
				defaultFlag = "NO";
		}else if(paramName != null && paramName.equalsIgnoreCase("txn_lcr_spill_threshold")){
			if(paramValue != null && paramValue.equals("10000"))
				defaultFlag = "NO";
		}

		return defaultFlag;
	}

	/**
	 * Returns String[3] rows of name, value and set-by flag, with user-set parameters first,
	 * because YES sorts after NO in the descending order. SQL errors are only logged, so the
	 * caller gets the rows read so far.
	 */
	public Vector getParamsList(EMConnection conn, String applyName) 
	{
		PreparedStatement pstmt = null;
		ResultSet rset = null;

		Vector params = new Vector();

		try {

			// The statement always selects set_by_user, even though the column is only used from
			// 11.1.0.7.
			pstmt = conn.prepareStatement(" select parameter, value, set_by_user from dba_apply_parameters where apply_name = ? order by set_by_user desc, parameter asc ");
			pstmt.setString(1, applyName);

			rset = pstmt.executeQuery(); 

			while (rset.next()) {

				String[] data = new String[3]; 
				data[0] = rset.getString(1);
				data[1] = rset.getString(2);
				if(conn.isVersionEqualOrHigher("11.1.0.7"))
					data[2] = rset.getString(3);
				else
					data[2] = checkDefaultForPre11gDB(data[0], data[1]);

				// For internal parameters pick values which are set by user.
				if(data[0].startsWith("_")){
					// Example: an internal parameter whose name starts with an underscore is
					// dropped when its flag is NO and kept when it is YES.
					if(data[2].equalsIgnoreCase("yes"))
						params.addElement(data);	
				} else{
					params.addElement(data);
				}
			}

			if (rset != null)
				rset.close();
			if (pstmt != null)
				pstmt.close();

		} catch (SQLException ex) {
			if (s_log.isDebugEnabled()) 
				s_log.debug("Exception gettting streams apply parameters info =>"+ex.toString());
		} finally {
			try {

				if (rset != null) {
					rset.close();
					rset = null;
				}
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			} catch (SQLException e) {}
		}

		return params;

	}

	// determine apply type - "persistent" or "buffered"
	
	public String getApplyType(EMConnection conn, String applyName) throws AdminObjectException {

		// Maps APPLY_CAPTURED YES to buffered and NO to persistent. An empty string means no apply
		// has that name, and any other column value gives null from DECODE.
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		String applyType = "";

		try {

			pstmt = conn.prepareStatement("SELECT DECODE(APPLY_CAPTURED,'YES','buffered','NO','persistent') FROM DBA_APPLY WHERE APPLY_NAME = ?");
			pstmt.setString(1, applyName);

			rset = pstmt.executeQuery();
			if(rset.next())
				applyType = rset.getString(1); 

		}
		catch(SQLException ex) {
			throw new AdminObjectException(ex.toString());
		}
		finally {
			try {

				if (rset != null) {
					rset.close();
					rset = null;
				}
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			}
			catch(SQLException ex) {
				throw new AdminObjectException(ex.toString());
			}
		}

		return applyType;
	}
		


	/**
	 * Generate Session ID link
	 * URL has to consist of three parts: sid, serial# and instance name 
	 * @param serialNo Used as parameter to retrieve a session details drilldown 
	 * @param sessionId Used as parameter to retrieve a session details drilldown
	 * @param targetName Used to build up destination URL
	 * @param targetType used to build up destination URL
	 * @param instanceName Used as parameter to retrieve a session details drilldown
	 * @param htInst Instance name hashtable for clustered DBs
	 */

	protected String getSessionIDUrl(String sessionId, String serialNo, String targetName, String targetType, String instanceName, Hashtable htInst) {

	  // Builds the session details link from SID, serial number and target. When target name, type
	  // or SID is missing, the URL is built from an empty path with an empty parameter table.
	  String url="";
	  Hashtable<String, String> params = new Hashtable<String,String>();
	  
	  if(targetName != null && targetType != null && sessionId != null)
	  {
	 	url="/em/console/database/instance/sessionDetails";
	
		params.put("event", "doLoad");
		params.put("SID", sessionId);
		params.put("viewBy","userLocks");
		params.put("source","locks");
		params.put("serialNum", serialNo);

		// build up target value for the sessionDetails page
		if(htInst != null)
		{
			// On a cluster, htInst maps the instance name to the instance target name, and an
			// unmapped instance returns null instead of a link.
			String instname = (String)htInst.get(instanceName);

			//there are no defaults for build up destination URL. Return null instead.
			if(instname == null)
				return null;

		  	params.put("target", instname);
		}
		else
		{
		  	params.put("target", targetName);
		}
		// The target type is fixed to oracle_database, whether the target is the database or one
		// of its instances.
		params.put("type", "oracle_database");
	}
	url=URLUtil.getURL(url, params);
	return url;
}
	

/**
 * Builds the spill transaction list from DBA_APPLY_SPILL_TXN.
 * 
 * @param con
 * @param statsBean
 * @param targetName
 * @param targetType
 * @throws SQLException
 */

public void populateSpillTxnList(EMConnection con, ReaderStatsBean statsBean,
        String targetName, String targetType) throws SQLException
{
    // Always replaces the bean's spill list, either with the rows of DBA_APPLY_SPILL_TXN ordered
    // by spill creation time or, for a null or empty apply name, with an empty list.
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String applyName = statsBean.getApplyName();
    SpillTxnList spillTxnList = new SpillTxnList(targetName, targetType, applyName);
    Vector vec = new Vector(); 
    
    try
    {
        // The query runs only for a non-empty apply name; otherwise the empty vector is published.
        if (applyName != null && applyName.equals("") != true) 
        {
            pstmt = con
                    .prepareStatement("SELECT XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, FIRST_SCN, "
                            + " MESSAGE_COUNT, FIRST_MESSAGE_CREATE_TIME, SPILL_CREATION_TIME "
                            + " FROM DBA_APPLY_SPILL_TXN WHERE APPLY_NAME = ?" 
                            + " ORDER BY SPILL_CREATION_TIME");
            pstmt.setString(1, statsBean.getApplyName());

            rset = pstmt.executeQuery();

            while (rset.next())
            {               
            	SpillTxnObject txnObj = new SpillTxnObject(); 

                txnObj.setTxnID(rset.getString(1));
                txnObj.setFirstSCN(rset.getString(2));
                txnObj.setMsgCount(rset.getInt(3));
                txnObj.setMsgCreateTime(rset.getString(4));
                txnObj.setSpillCreateTime(rset.getString(5));
                
                vec.addElement(txnObj);
                 
            }
        }
        
        // The list carries target name, type and apply name for the links it renders.
        spillTxnList.populate(vec);
        statsBean.setSpillTxnList(spillTxnList);
    }
    finally
    {
        try
        {
            if (rset != null)
            {
                rset.close();
                rset = null;
            }
            if (pstmt != null)
            {
                pstmt.close();
                pstmt = null;
            }
        }
        catch (SQLException ex)
        {
        	throw ex;
        }
    }
}

  /******************* Stats *********************/
  /**
   * Fills the active transaction list of the coordinator stats bean with the
   * apply transactions from GV$STREAMS_TRANSACTION.
   * @param con
   * @param statsBean
   * @param targetName
   * @param targetType
   * @throws SQLException
   */
  public void populateActiveTxnList(final EMConnection con, final CoordStatsBean statsBean,
                                    final String targetName, final String targetType) throws SQLException
  {
    // Replaces the coordinator bean's active transaction list with apply transactions from
    // GV$STREAMS_TRANSACTION. A null or empty apply name gives an empty list.
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    final String applyName = statsBean.getApplyName();

    TxnList txnList = new TxnList(targetName, targetType, applyName, "APPLY");
    final Vector vec = new Vector();

    try
    {
      if (applyName != null && !applyName.equals("")) 
      {
        // Only transactions older than one minute are listed, since 1/(60*24) of a day is one
        // minute. The last column is the age in seconds, days times 86400; example: 0.01 days
        // gives 864 seconds. It is stored through setLastMsgTime.
        final String sql = "SELECT " +
          "XIDUSN || '.' || XIDSLT || '.' || XIDSQN txnid, "+
          " TOTAL_MESSAGE_COUNT, " +
          "CUMULATIVE_MESSAGE_COUNT, " +
          "FIRST_MESSAGE_NUMBER, " +
          " FIRST_MESSAGE_TIME, " +
          "LAST_MESSAGE_NUMBER, " +
          " ROUND( (ABS(SYSDATE - FIRST_MESSAGE_TIME))*24*60*60, 2) " +
          " FROM GV$STREAMS_TRANSACTION WHERE STREAMS_NAME = ? AND STREAMS_TYPE = ? "+
          " AND ABS(SYSDATE - FIRST_MESSAGE_TIME) > 1/(60*24) ORDER BY FIRST_MESSAGE_TIME";

      pstmt = con.prepareStatement(sql);
      pstmt.setString(1, statsBean.getApplyName());
      pstmt.setString(2, "APPLY");

      rset = pstmt.executeQuery();

      while (rset.next())
      {
        final TxnObject txnObj = new TxnObject();
        final String txnId = rset.getString(1);
        txnObj.setTxnID(txnId);        
        txnObj.setTotalMsgCount(rset.getInt(2));
        txnObj.setCumulativeMsgCount(rset.getInt(3));
        txnObj.setFirstSCN(rset.getString(4));
        txnObj.setFirstMsgTime(rset.getString(5));
        txnObj.setLastSCN(rset.getString(6));
        // Column 7 holds the computed age in seconds, not a message time.
        txnObj.setLastMsgTime(rset.getString(7));
        vec.addElement(txnObj);
      }
      }// End of if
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
      catch (SQLException ex1)
      {
        throw ex1;
      }
    }
  }

  /**
  * Get Global Name of the database using the database connection passed.
  *
  * @return The global_name of the database.
  * @param con JDBC connection to a database.
  */
  public static String getGlobalName(EMConnection con)
  {
    // Returns the database's global name; null for a null or closed connection, and after an SQL
    // error whatever was read before it.
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    String globalName = null;
    try
    {
      if (con == null || con.isClosed())
      {
        return null;
      }

      String query = "select global_name from global_name";
      pstmt = con.prepareStatement(query);
      rset = pstmt.executeQuery();
      // With several rows, the last one wins.
      while (rset.next())
      {
        globalName = rset.getString(1);
      }
    }
    catch (SQLException e)
    {
      return globalName;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return globalName;
  }


  /********************* Instantiation SCN  ****************/
  /**
   * Get Source database for an apply process by apply name.
   *
   * @return source database name of the apply process
   * @param con JDBC connection to a database. 
   * @param applyName apply process name
   */
  public static String getSrcDB(final EMConnection con, final String applyName) 
  {

    // Returns SOURCE_DATABASE of the apply's progress row, held in the variable scn. It returns
    // null for a missing connection or blank name, and after a logged SQL error whatever was read
    // before it.
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    String scn = null;
    try 
    {
      if (con == null || con.isClosed() || applyName == null || 
          applyName.trim().equals(""))
      {
        return null;
      }

      final String query = 
        "select SOURCE_DATABASE from DBA_APPLY_PROGRESS where APPLY_NAME=?";
      pstmt = con.prepareStatement(query);
      pstmt.setString(1, applyName);
      rset = pstmt.executeQuery();
      while (rset.next()) 
      {
        scn = rset.getString(1);
      }
    } 
    catch (final SQLException e) 
    {
      if (s_log.isDebugEnabled()) 
      {
        s_log.debug("Exception in ApplyCommandHandler:getSrcDB :: " + CommonUtil.getSQLErrorMessage(e));
      }
      return scn;
    } 
    finally 
    {
      JDBCUtil.close(pstmt, rset);
    }
    return scn;
  }


  /**
   * Get SCN from source database by passing source database link.
   *
   * @return SCN in text format
   * @param con JDBC connection to a database. 
   * @param srcDBLink source database link name
   */

  public static String getSCN(final EMConnection con, final String srcDBLink) 
  {
    // Asks the database behind srcDBLink for its current SCN through DBMS_FLASHBACK over the link,
    // and returns it as text; null for missing input or when nothing was read.
    PreparedStatement pstmt = null;
    ResultSet rset = null;

    String scn = null;
    try 
    {
      if (con == null || con.isClosed() || srcDBLink == null || 
          srcDBLink.trim().equals(""))
      {
        return null;
      }
      
      // A database link name cannot be a bind variable, so it is quoted with
      // SQLCheckUtil.enquoteName and placed into the SQL text.
      final String query = 
        "SELECT  DBMS_FLASHBACK.GET_SYSTEM_CHANGE_NUMBER@" +
        SQLCheckUtil.enquoteName(srcDBLink, true) + " from dual";
        
      pstmt = con.prepareStatement(query);
      rset = pstmt.executeQuery();
      while (rset.next()) 
      {
        scn = rset.getString(1);
      }
    } 
    catch (final SQLException e) 
    {
      if (s_log.isDebugEnabled()) 
      {
        s_log.debug("Exception in ApplyCommandHandler:getSCN :: " + CommonUtil.getSQLErrorMessage(e));
      }
      return scn;
    } 
    finally 
    {
      JDBCUtil.close(pstmt, rset);
    }
    return scn;
  }

  /**
   * Set schema Instantiation SCN
   *
   * @param con JDBC connection to a database. 
   */
  public static void setSchemaSCN(final EMConnection con, final String srcDB, final String obj,
                                  final long scn, final boolean recursive) throws SQLException
  {
    // Sets the instantiation SCN of schema obj for source database srcDB. A missing connection or
    // blank source returns without action, and SQL errors propagate.
    PreparedStatement pstmt = null;
    try
    {
      if (con == null || con.isClosed() || srcDB == null || srcDB.trim().equals(""))
      {
        return;
      }

      // recursive chooses between two blocks that differ only in the literal TRUE or FALSE, so
      // only schema, source and SCN are bound.
      final String query = recursive ?
        ("BEGIN \n" + "DBMS_APPLY_ADM.SET_SCHEMA_INSTANTIATION_SCN(" + "source_schema_name => ?,"
         + "source_database_name => ?," + "instantiation_scn => ?," + "recursive => TRUE" +
         ");\nEND;\n") : ("BEGIN \n" + "DBMS_APPLY_ADM.SET_SCHEMA_INSTANTIATION_SCN(" +
                          "source_schema_name => ?," + "source_database_name => ?," +
                          "instantiation_scn => ?," + "recursive => FALSE" + ");\nEND;\n");
      pstmt = con.prepareStatement(query);
      pstmt.setString(1, obj);
      pstmt.setString(2, srcDB);
      pstmt.setLong(3, scn);
      pstmt.execute();
    }
    finally 
    {
      JDBCUtil.close(pstmt);
    }
  }

  /**
   * Set global Instantiation SCN
   *
   * @param con JDBC connection to a database. 
   */
  public static void setGlobalSCN(final EMConnection con, final String srcDB,
                                  final long scn, final boolean recursive) throws SQLException
  {
    // Sets the global instantiation SCN for srcDB. The recursive flag again selects a literal;
    // source and SCN are the binds.
    PreparedStatement pstmt = null;
    try
    {
      if (con == null || con.isClosed() || srcDB == null || srcDB.trim().equals(""))
      {
        return;
      }

      final String query = recursive ?
        ("BEGIN \n" + "DBMS_APPLY_ADM.SET_GLOBAL_INSTANTIATION_SCN(" + "source_database_name => ?," +
         "instantiation_scn =>?," + "recursive => TRUE" + ");\nEND;\n") : ("BEGIN \n" +
                                                                            "DBMS_APPLY_ADM.SET_GLOBAL_INSTANTIATION_SCN(" +
                                                                            "source_database_name => ?," + "instantiation_scn =>?," +
                                                                            "recursive => FALSE" + ");\nEND;\n");
      pstmt = con.prepareStatement(query);
      pstmt.setString(1, srcDB);
      pstmt.setLong(2, scn);
      pstmt.execute();
    }
    finally
    {
      JDBCUtil.close(pstmt);
    }
  }

  /**
   * Set table Instantiation SCN
   *
   * @param con JDBC connection to a database. 
   */
  public static void setTableSCN(final EMConnection con, final String srcDB,
                                 final String obj, final long scn) throws SQLException
  {
    // Sets the instantiation SCN of one table obj for srcDB. There is no recursive option, and
    // missing input returns without action.
    PreparedStatement pstmt = null;
    try 
    {
      if (con == null || con.isClosed() || srcDB == null || srcDB.trim().equals(""))
      {
        return;
      }
        
      final String query = 
        "BEGIN " + "\n " + 
        "DBMS_APPLY_ADM.SET_TABLE_INSTANTIATION_SCN(" + 
        "source_object_name => ?,"+
        "source_database_name => ?," + 
        "instantiation_scn => ?" + 
        ");" + "\nEND;\n";
      pstmt = con.prepareStatement(query);
      pstmt.setString(1, obj);
      pstmt.setString(2, srcDB);
      pstmt.setLong(3, scn);
      pstmt.execute();
    }
    finally 
    {
      JDBCUtil.close(pstmt);
    }
  }

  /******************* STatement Handlers ***********/
  /**
   * Builds the tree of statement DML handlers and their statements.
   */
  public DictionaryData getStatementHandlerTreeList(final EMConnection emConn,
                                                    final String handlerSearchName)
  {
    // The root is disabled and marked expanded. populateStmtHandlerList adds the handler nodes
    // below it, each with its statements as children.
    final DictionaryData rootNode = createRootNode("Statement DML Handlers", "expanded", true);
    populateStmtHandlerList(emConn, rootNode, handlerSearchName);
    return rootNode;
  }

  public DictionaryData createRootNode(final String name, final String expandKey,
                                       final boolean disabled)
  {
    // Root nodes share the shape of handler nodes, with an empty comment.
    return createHandlerNode(name, "", expandKey, disabled);
  }

  private DictionaryData createHandlerNode(final String handlerName, final String handlerComment,
                                           final String expandKey, final boolean disabled)
  {
    // Handler nodes carry the name as text, stmtRendered false and an empty child list under
    // nodes; a null comment is stored as an empty string. Statement nodes from createStatementNode
    // differ by stmtRendered true.
    final DictionaryData data = new DictionaryData();

    try
    {
      data.put("handlerName", handlerName);
      if (handlerComment != null)
        data.put("handlerComment", handlerComment);
      else
        data.put("handlerComment", "");

      data.put("text", handlerName);
      data.put("stmtRendered", new Boolean(false));
      if (expandKey != null)
        data.put("expandable", expandKey);
      // Children are added to this list later by addChildToParent.
      data.put("nodes", new GenDataObjectList(false));
      data.put("disabled", new Boolean(disabled));

      System.out.println("createPathNode name:" + handlerName);
    }
    catch (final Exception ex)
    {
      if (s_log.isDebugEnabled())
      {
        s_log.debug("ApplyCommandHandler:createHandlerNode : " + ex.toString());
      }
    }
    return data;
  }

  /**
   * Populate the handler tree with the statement handlers and their statements
   * read from the database.
   */
  private void populateStmtHandlerList(final EMConnection emConnection,
                                       final DictionaryData treeListRoot,
                                       final String handlerSearchName)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("ApplyCommandHandler:populateHandlerTable : IN");

    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    PreparedStatement stmt2 = null;
    ResultSet resultSet2 = null;

    try
    {
      // Lists statement handlers in name order and builds one tree node per handler with its
      // statements as children.
      final String SQLQuery =
          " \tSELECT HANDLER_NAME, HANDLER_COMMENT FROM " +
          "DBA_STREAMS_STMT_HANDLERS WHERE HANDLER_NAME LIKE ? " +
          " ORDER BY  HANDLER_NAME ";
      stmt =
          emConnection.prepareStatement(SQLQuery);
      // A non-empty search name is converted into a LIKE pattern by
      // SearchKeyUtils.convertSearchKey; otherwise % lists every handler.
      if (handlerSearchName != null &&
          !handlerSearchName.trim().equalsIgnoreCase(""))
      {
        stmt.setString(1, SearchKeyUtils.convertSearchKey(
            handlerSearchName));
      }
      else
      {
        stmt.setString(1, "%");
      }

      resultSet = stmt.executeQuery();
      int rowNum = -1;
      Hashtable hash = new Hashtable();
      String handlerName = "";
      String handlerComment = "";
      String statement = "";
      String execSequence = "";
      while (resultSet.next())
      {
        if (s_log.isDebugEnabled())
          s_log.debug(" Getting handler details:  ");

        handlerName = resultSet.getString(1);
        handlerComment = resultSet.getString(2);

        if (s_log.isDebugEnabled())
          s_log.debug("handlerName: " + handlerName +
                             "   handlerComment: " + handlerComment);

        // Handler nodes are disabled and expanded.
        DictionaryData handlerNode = createHandlerNode(handlerName,
                                                       handlerComment,
                                                       "expanded", true);
        // get statements for this handler
        try
        {
          // The statements of each handler are read with a second statement that is closed after
          // every handler. An error there is logged and the handler is still added, with some or
          // none of its statements.
          final String SQLQuery2 =
                  "\tSELECT EXECUTION_SEQUENCE, STATEMENT FROM " +
                  "DBA_STREAMS_STMTS  WHERE HANDLER_NAME = ? AND " +
                  "EXECUTION_SEQUENCE LIKE ? " +
                  " ORDER BY EXECUTION_SEQUENCE ";
          stmt2 = emConnection.prepareStatement(SQLQuery2);
          stmt2.setString(1, handlerName);
          stmt2.setString(2, "%");

          resultSet2 = stmt2.executeQuery();
          while (resultSet2.next())
          {
            execSequence = resultSet2.getString(1);
            if (execSequence == null)
              execSequence = "";
            statement = "";
            statement = resultSet2.getString(2);

            if (s_log.isDebugEnabled())
              s_log.debug("execSequence: " + execSequence +
                                 "   statement: " + statement);

            DictionaryData stmtNode = createStatementNode(handlerName,
                handlerComment, execSequence, statement, "no", true);

            addChildToParent(handlerNode, stmtNode);
          }
        }
        catch (final SQLException ex)
        {
          if (s_log.isDebugEnabled())
            s_log.debug("EXCEPTION in ApplyCommandHandler:GET_STMT_HANDLER_DETAILS_112: " +
                        ex.toString());
        }
        finally
        {
          JDBCUtil.close(stmt2, resultSet2);
        }

        // The handler is added to the root only after its statements are attached. An error in the
        // outer query ends the tree with the handlers added so far.
        addChildToParent(treeListRoot, handlerNode);
      }
    }
    catch (final SQLException ex)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("EXCEPTION in ApplyCommandHandler:populateHandlerTable: " +
                    "GET_STMT_HANDLERS_112: " +
                    ex.toString());
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
  }

  private DictionaryData createStatementNode(final String handlerName,
                                             final String handlerComment,
                                             final String execSequence,
                                             final String statement,
                                             final String expandKey,
                                             final boolean disabled)
  {
    // Statement nodes leave handlerName and text empty and keep the handler name and comment under
    // hName and hComment, with the sequence and statement text under their own keys.
    final DictionaryData data = new DictionaryData();
    data.put("handlerName", "");
    data.put("handlerComment", "");

    if (handlerName != null)
      data.put("hName", handlerName);
    if (handlerComment != null)
      data.put("hComment", handlerComment);

    data.put("text", "");
    if (execSequence != null)
      data.put("executionSequence", execSequence);
    if (statement != null)
      data.put("statement", statement);
    data.put("stmtRendered", new Boolean(true));
    if (expandKey != null)
      data.put("expandable", expandKey);
    data.put("nodes", new GenDataObjectList(false));
    data.put("disabled", new Boolean(disabled));
    return data;
  }

  private void addChildToParent(final DictionaryData parentNode,
                                final DictionaryData childNode)
  {
    // Appends the child to the list stored under nodes of the parent; both node builders put such
    // a list there.
    GenDataObjectList childList =
        (GenDataObjectList)parentNode.selectValue(null, "nodes");

    if (childList == null)
      childList = new GenDataObjectList(false);

    childList.addItem(childNode);
  }

  /*********************** Component Methods *******************/
  @Override
  public void start(final EMConnection emConn, final ReplicationComponent cmp) throws SQLException
  {
    // Starts the apply named by the component.
    try
    {
      final String compName = cmp.getComponentName();
      startApply(emConn, compName);
    }
    catch (final SQLException ex)
    {
      throw ex;
    }
  }

  public void stop(final EMConnection emConn, final ReplicationComponent cmp) throws SQLException
  {
    stop(emConn, cmp, false);
  }

  @Override
  public void stop(final EMConnection emConn, final ReplicationComponent cmp, final boolean force)
    throws SQLException
  {
    try
    {
      final String compName = cmp.getComponentName();
      stopApply(emConn, compName, force);
    }
    catch (final SQLException ex)
    {
      throw ex;
    }
  }

  @Override
  public void drop(final EMConnection emConn, final ReplicationComponent cmp, final boolean force)
    throws Exception
  {
    // Drops the apply named by the component. With force, an enabled apply is stopped first and
    // unused rule sets are dropped, as in dropApply.
    try
    {
      final String compName = cmp.getComponentName();
      dropApply(emConn, compName, force);
    }
    catch (final SQLException ex)
    {
      throw ex;
    }
  }

  @Override
  public void populate(final EMConnection emConn, final ReplicationComponent cmp) throws SQLException
  {
  }

  @Override
  public boolean isComponentEnabled(final EMConnection emConn, final ReplicationComponent repComp)
    throws Exception
  {
    // Returns true only when the DBA_APPLY status equals ENABLED, ignoring case; the N/A of a
    // missing apply gives false. Any failure is rethrown as a plain Exception carrying its text.
    boolean enabled = false;
    try
    {
      final String compName = repComp.getComponentName();
      final String status = checkApplyStatus(emConn, compName);
      if (status.equalsIgnoreCase("ENABLED"))
      {
        enabled = true;
      }
      else
      {
        enabled = false;
      }
    }
    catch (final Exception ex)
    {
      throw new Exception(ex.toString());
    }
    return enabled;
  }

  /*********************** XStream Client Specific ********************/
  
  public String getClientStatus(final EMConnection emConn, final String applyName)
  {
    
    // Reads the outbound server status. It returns an empty string when no row exists, the last
    // row when there are several, and after a logged SQL error whatever was read before it.
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String clientStatus = "";    
    try
    {
      String sql = "\tSELECT STATUS FROM DBA_XSTREAM_OUTBOUND WHERE SERVER_NAME = ? ";
      pstmt = emConn.prepareStatement(sql);
      pstmt.setString(1, applyName);
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        clientStatus = rset.getString(1);
      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in ApplyCommandHandler:getClientStatus :: " +
                    CommonUtil.getSQLErrorMessage(e));
      return clientStatus;
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
    return clientStatus;
  }

  /*********************** 11202 <=  Specific ********************/
  private void populateReaderStats11202(EMConnection emConn, ReaderStatsBean statsBean)
      throws SQLException
  {

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    {
      pstmt = emConn.prepareStatement(
        "SELECT TOTAL_LCRS_WITH_DEP, TOTAL_LCRS_WITH_WMDEP, TOTAL_IN_MEMORY_LCRS, "+ 
        "SGA_ALLOCATED  FROM  V$STREAMS_APPLY_READER WHERE APPLY_NAME = ? ");
      pstmt.setString(1, statsBean.getApplyName());
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        statsBean.setTotalLCRsWithDependency(rset.getString(1));
        statsBean.setTotalLCRsWithWMDependency(rset.getString(2));
        statsBean.setTotalInMemoryLCRs(rset.getString(3));
        statsBean.setAllocatedSGA(rset.getString(4));

      }
    }
    catch (SQLException e)
    {
      if (s_log.isDebugEnabled())
        s_log.debug("Exception in ApplyCommandHandler:populateReaderStats11202 :: " +
                    CommonUtil.getSQLErrorMessage(e));
      throw e;
    }
    finally
    {
      JDBCUtil.close(pstmt,rset);
    }
  }
  @Override
  public void initCompConfig(EMConnection emconn, ReplicationComponent repComp)
    throws SQLException
  { }

  @Override
  public Hashtable applyConfig(EMConnection emConn, ReplicationComponent repComp, Hashtable errors)
      throws SQLException {

      return null;
  }
  
  

  @Override
  public Vector showCommands(EMConnection emconn, ReplicationComponent repComp, Hashtable errors,
      Hashtable info) throws Exception {

      return null;
  }
  

  @Override
public Vector getCommands(final Hashtable errors,final String captureName,final Vector ht1,final Vector ht2,final EMConnection con)
  {

    return null;
  }
}
