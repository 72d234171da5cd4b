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

public class ApplyCommandHandler extends ComponentCommandHandler
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");


    private static ApplyCommandHandler handler = null;

    public static final int PARAM_NAME_INDEX = 0;
    public static final int PARAM_VALUE_INDEX = 1;
    public static final int PARAM_SETBY_INDEX = 2;

    /**
     * Lazily creates the one shared instance; synchronized so concurrent first calls build only
     * one.
     */
    public synchronized static ApplyCommandHandler getInstance()
    {
        if(handler == null)
        {
            handler = new ApplyCommandHandler();
        }
        return handler;
    }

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
            		// The count goes up before the statement runs, so on a failure it includes the
            		// statement that threw; later statements are then skipped.
            		count[0]++;
            		super.restoreToDefault((String) itr.next(), conn);
            	}
            	// The selection is cleared only when every statement succeeded, so after an error
            	// the same parameters stay selected for another try.
            	StreamsApplyComponent sac = (StreamsApplyComponent)repComp;
            	Hashtable cleared = new Hashtable();
            	sac.setSelectedForRestore(cleared);
            }
            catch (Exception sqe)
            {
            	errors.put("Exception",sqe.toString());
            }
        // Always returns null, as cloneValues is never assigned.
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
    	Enumeration e = selectedParams.keys();
    	String paramNameCurr = null;
    	int i = -1;
    	while (e.hasMoreElements())
    	{
    		Object o = e.nextElement();
    		i = ((Integer)o).intValue();
    		// Keys are Integer row indices and values are parameter names; get is called with the
    		// autoboxed index, so keys of any other type fail the cast above.
    		paramNameCurr = (String)selectedParams.get(i);
		   	// Names not listed here leave their row untouched; matching ignores case.
		   	if (paramNameCurr.equalsIgnoreCase("PARALLELISM"))
    		{
    			// Column 1 is PARAM_VALUE_INDEX, the value column of the list.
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
    		// Older databases get the selection mapped through getDefaultValues before the restore
    		// SQL is built from it.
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
		String paramNameCurr = null;
		String paramValCurr = null;
		int changes = 0;
		ResourceBundle rba = ResourceBundle.getBundle(ApplyMsg.class.getName(), locale);
		// Nothing to update without an apply name
		if (applyName == null)
		{
			return changes;
		}
		// Every row whose name matches, ignoring case, is written, so duplicate rows each add one
		// change; a row with a null name throws.
		for(int i=0; i < paramsList.getRowCount(); i++)
		{
			paramNameCurr = (String)paramsList.getDataAt(i, ApplyCommandHandler.PARAM_NAME_INDEX);
			paramValCurr = (String)paramsList.getDataAt(i, ApplyCommandHandler.PARAM_VALUE_INDEX);
			if(paramNameCurr.equalsIgnoreCase(paramName))
			{
				try
				{
					updateApplyParams(conn, applyName, paramNameCurr, paramValCurr);
					changes++;
				}
				catch(Exception ex)
				{
					// A failure is recorded under one key, so later failures overwrite earlier
					// ones, and the loop goes on with the remaining rows.
					errors.put("ERROR", rba.getString("ERROR_RESTORE_DEFAULTS"));
				}
			}
		}
		return changes;
	}

	private void setURLS(ApplyDetailsBean bean, EMConnection reposConn, EMConnection con)
	{
		if ( (reposConn == null) || (bean == null) || (con == null) )
		{
			return;
		}
		String[] targetAndTypeData = PerfAdvisorSQLUtil.
                                        getEMTargetNameAndType(getGlobalName(con), reposConn);
		// Index 0 holds the target name and 1 the target type; when either is null no URL is set
		// at all.
		String targetName = targetAndTypeData[0];
		String targetType = targetAndTypeData[1];
		if ( (targetName == null) || ( targetType == null) )
		{
			return;
		}
		
		// Latency and throughput are filled only from 10.2.0 and only when the recalculated
		// metrics hold a record keyed by this apply name.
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
		
		String qurl = "/em/console/database/dist/streams/queue";
		Hashtable params = new Hashtable();
		// Without queue name and schema the parameter table stays empty and the URL carries no
		// parameters.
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
		// Before 10.1.0 the bean is left as it was.
		if(!con.isVersionEqualOrHigher("10.1.0"))
        {
        	return;
        }
	    
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try
		{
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
		
		
			// The bind uses the caller's name as given, so only an exact DBA_APPLY.APPLY_NAME
			// match returns rows; the outer join keeps an apply with no DBA_APPLY_PROGRESS row,
			// whose progress columns then come back null.
			pstmt.setString(1, data.getApplyName());
			rset = pstmt.executeQuery();
		
		
			// At most one row is expected per apply name; if more came back, the last one would
			// win.
			while ( rset.next() )
            {
                data.setApplyName(rset.getString( 1 ));
                String dbname = rset.getString(2);
                
                // Column 2 is wrapped in NVL, so "n/a" comes back rather than null when a row
                // exists.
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
                data.setCoordinatorLatency(rset.getString(12));
                data.setLastSCNCreateTime(rset.getString(13));
                data.setLastSCNApplyTime(rset.getString(14));
                data.setLastSCN(rset.getString(15));
            }
		}
		catch (SQLException ex)
		{
			throw new AdminObjectException(ex.toString());
		}
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
	}
    
    /**
     * Stops without force.
     */
    public void stopApply(EMConnection conn, String applyName) throws SQLException
    {
        stopApply(conn, applyName, false);
    }
	/**
	  * Stops the apply process.
	  */
	public void stopApply(EMConnection conn, String applyName, boolean force) throws SQLException
	{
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
			  // Stop and start both bind the name after prepForSQL with false, the same form
			  // dropApply uses from 10.1.0.
			  pstmt.setString(1, StreamsRemoteHelper.prepForSQL(applyName, false));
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
    /**
     * Drops without force, so an enabled apply is not stopped first and unused rule sets are kept.
     */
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
	    String status = checkApplyStatus(conn, applyName);
	    // Status comes back as "N/A" when no row matches, so only an enabled apply with force set
	    // is stopped before the drop; a failed status query throws before any drop is tried.
	    if(status!= null && status.equals("ENABLED") && force)
        {
            stopApply(conn, applyName, true);
        }
            
		  PreparedStatement pstmt = null;
            String aplNm = null;
            String dropCall = null;
		  try
		  {
			  // This check runs after checkApplyStatus has already queried with the same name and
			  // connection, so a null connection fails there rather than returning quietly here.
			  if (     applyName == null
			        || applyName.trim().equals("")
                    || conn == null
                  )
				  return;
              
              SQLStatementManager stmtMgr = new SQLStatementManager( conn );
              
			  // From 10.1.0 the name goes through prepForSQL and the rule-set flag follows force;
			  // older databases get the bare name and a call without drop_unused_rule_sets.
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
                  dropCall =  " BEGIN\n   DBMS_APPLY_ADM.DROP_APPLY(      apply_name => ?); \n END;";
                  aplNm = applyName;
              }
              pstmt = stmtMgr.prepareStatement(dropCall);
			  pstmt.setString(1, aplNm );
              stmtMgr.executeUpdate();
              // Closing and clearing here keeps the finally block from closing the statement
              // twice.
              pstmt.close();
              pstmt = null;
		  }
		  finally
		  {
			  if (pstmt != null){pstmt.close();}
		  }
	}
	
	/**
	 * Returns "N/A" when no apply with this name exists; SQL failures come back as
	 * AdminObjectException.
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
    
}
