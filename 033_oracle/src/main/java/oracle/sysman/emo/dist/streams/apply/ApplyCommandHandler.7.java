package oracle.sysman.emo.dist.streams.apply;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.dist.common.ComponentCommandHandler;
import oracle.sysman.emo.dist.common.ConfigurationParameter;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.StreamsRemoteHelper;

public class ApplyCommandHandler extends ComponentCommandHandler
{
	// Logger for the apply category; messages are logged at DEBUG level only.
	private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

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
		    stmtCLOB = CLOB.createTemporary(conn, true, CLOB.DURATION_SESSION);
		    if (stmtCLOB != null) {
		        stmtCLOB.setString(1L,stmt);
		    }
		    pstmt.setCLOB(1,stmtCLOB);
		    pstmt.setString(2,applyMainBean.getStmtDMLHandlerName());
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
		boolean createSuccess=true;
        int rowCount = sList.getRowCount();
		for (int i=0; i < rowCount; i++)
		{
			String stmt = request.getParameter("stmtHandlerListTable:handlerStatement:" + i);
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

		Vector sqlList = new Vector();
		sqlList.clear();

		Enumeration key = selectedIndices.keys();
		while(key.hasMoreElements())
		{
			Integer index = (Integer)key.nextElement();
			ConfigurationParameter obj = (ConfigurationParameter)selectedIndices.get(index);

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
			sList.removeAllRows();
	        pstmt = conn.prepareStatement(
							 "\tSELECT EXECUTION_SEQUENCE, TO_CHAR(STATEMENT)"+
							 " FROM DBA_STREAMS_STMTS "+
							 " WHERE HANDLER_NAME = ? "+
							 "AND EXECUTION_SEQUENCE LIKE ? "+
							 " ORDER BY EXECUTION_SEQUENCE ");
			pstmt.setString(1,handlerName);
			if ( (execSequence==null)||execSequence.trim().equalsIgnoreCase(""))
			    pstmt.setString(2,"%");
			else
				pstmt.setString(2,execSequence);

			rs = pstmt.executeQuery();

			int rowNum=-1;
			while(rs.next())
			{
				if(s_log.isDebugEnabled()) s_log.debug("Setting statement data to the list. The list bean is " + sList);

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

}
