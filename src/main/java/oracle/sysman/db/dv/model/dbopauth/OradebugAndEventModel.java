/*
 * Reads and toggles the Database Vault ORADEBUG setting and the enabled state of trace events
 * 10079 and 24473 on the model's connection. The constructor runs initializeData, which stores
 * version-based display flags and, when the inherited isShowORADEBUGAuth is true, queries the
 * three current states into cached status fields. Each commit method builds a PL/SQL call from the
 * cached status: enable when it reads DISABLED, disable when it reads ENABLED. It then executes
 * the call and commits, or rolls back and rethrows on SQLException, and closes the statement
 * either way. A commit therefore flips whatever state was last read, and the getters map the
 * cached values to localized text.
 */
package oracle.sysman.db.dv.model.dbopauth;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class OradebugAndEventModel extends DVListBaseModel
{
	/**
	 * Loading happens at construction, so getEMConnection must already return a usable connection
	 * here because initializeData dereferences it directly.
	 */
	public OradebugAndEventModel()
	{
	    this.initializeData();
	}
	private String dbVersion = "";
	private boolean showOraDebugControl = false;
	private boolean showTraceEventControl = false;
	private static final Log4jLogger s_log = Log4jLogger.getInstance(OradebugAndEventModel.class);
	
	/**
	 * setOraDebugStatus copies STATE as raw text, so it must read exactly ENABLED or DISABLED for
	 * the toggle and the getters to match it.
	 */
	private static final String ORA_DEBUG_UTILITY_STATUS  = "select STATE from dvsys.dba_dv_oradebug" ;
	/**
	 * The ENABLED column is compared with the literal FALSE; any other text is treated as enabled.
	 */
	private static final String TACE_EVENT_10079_STATUS = " select ENABLED from dvsys.event_status where event = 10079";
	private static final String TACE_EVENT_24473_STATUS = " select ENABLED from dvsys.event_status where event = 24473";

	
	private String ENABLE_ORA_DEBUG_SQL = "begin dvsys.dbms_macadm.ENABLE_ORADEBUG; end; ";
	private String DISABLE_ORA_DEBUG_SQL = "begin dvsys.dbms_macadm.DISABLE_ORADEBUG; end; ";

	private static final String ENABLE_EVENT_SQL = "begin dvsys.dbms_macadm.ENABLE_EVENT(?); end;";

	private static final String DISABLE_EVENT_SQL = "begin dvsys.dbms_macadm.DISABLE_EVENT(?); end;";


	/**
	 * The same constant serves as the default status and as the value compared against the text
	 * read from the database.
	 */
	public static final String DISBALED_STATUS = "DISABLED";
	public static final String ENABLED_STATUS = "ENABLED";
	
	/**
	 * The status stays DISABLED until a query replaces it, so a commit made without a prior read
	 * would choose the enable call.
	 */
	private String oradebugStatus=DISBALED_STATUS;
	private  String event10079Status=DISBALED_STATUS;
	private String event24473Status=DISBALED_STATUS;
	
	public void initializeData()
	{
		EMConnection conn = this.getEMConnection();

		// These two flags only record version support for display. Whether the states are queried
		// depends on isShowORADEBUGAuth, not on them.
		this.setShowOraDebugControl(conn.isVersionEqualOrHigher("11.2.0.3.0"));
		this.setShowTraceEventControl(conn.isVersionEqualOrHigher("12.1.0.2"));

		this.setDbVersion(conn.getDBVersion());
		
		// When this check is false, all three statuses keep their DISABLED defaults.
		if (isShowORADEBUGAuth()) {
			setOraDebugStatus();
			setTraceEventsStatus();	
		}
	}

	public void commit() throws SQLException
	{
		CallableStatement callStmt = generateSQL();
		try
		{
			callStmt.execute();
			// Commit and rollback both go to the connection from getEMConnection, the same one
			// that prepared the call.
			getEMConnection().commit();
		}
		catch (SQLException ex)
		{
			getEMConnection().rollback();
			// The exception is rethrown after the rollback, so the caller still sees the original
			// database error.
			throw ex;
		}finally
		{
			JDBCUtil.close(callStmt);
		}
		
	}	


	private CallableStatement generateSQL() throws SQLException
	{
   		CallableStatement callStmt = null;

   		// The two checks are independent, but a status can equal only one constant, so at most one
   		// call is prepared. For example, ENABLED prepares DISABLE_ORADEBUG, and any other value
   		// leaves callStmt null.
   		if(DISBALED_STATUS.equals(oradebugStatus))
    	       callStmt = this.getEMConnection().prepareCall(ENABLE_ORA_DEBUG_SQL);

    	    if(ENABLED_STATUS.equals(oradebugStatus))	       
    	 		callStmt = this.getEMConnection().prepareCall(DISABLE_ORA_DEBUG_SQL);
    		
    		return callStmt;
	}
	
	public void commitEvent10079() throws SQLException 
	{
		CallableStatement callStmt = generateSQLForEvent10079();
		try
		{
			callStmt.execute();
			getEMConnection().commit();
		}
		catch (SQLException ex)
		{
			getEMConnection().rollback();
			throw ex;
		}finally
		{
			JDBCUtil.close(callStmt);
		}
		
	}
	
	private CallableStatement generateSQLForEvent10079() throws SQLException
	{
   		CallableStatement callStmt = null;

   		// The event number is bound as the single parameter of the shared ENABLE_EVENT or
   		// DISABLE_EVENT call. The choice follows the same toggle rule as the ORADEBUG call.
   		if(DISBALED_STATUS.equals(event10079Status))
    	{
   			callStmt = this.getEMConnection().prepareCall(ENABLE_EVENT_SQL);	
   			callStmt.setInt(1, 10079);
    	}  	    
    	else if(ENABLED_STATUS.equals(event10079Status))	       
    	{   		
   			callStmt = this.getEMConnection().prepareCall(DISABLE_EVENT_SQL);
   			callStmt.setInt(1, 10079);
    	}	    
    		
    		return callStmt;
	}
	
	public void commitEvent24473() throws SQLException 
	{
		CallableStatement callStmt = generateSQLForEvent24473();
		try
		{
			callStmt.execute();
			getEMConnection().commit();
		}
		catch (SQLException ex)
		{
			getEMConnection().rollback();
			throw ex;
		}finally
		{
			JDBCUtil.close(callStmt);
		}
		
	}
	
	private CallableStatement generateSQLForEvent24473() throws SQLException
	{
   		CallableStatement callStmt = null;

   		if(DISBALED_STATUS.equals(event24473Status))
    	{
   			callStmt = this.getEMConnection().prepareCall(ENABLE_EVENT_SQL);	
   			callStmt.setInt(1, 24473);
    	}  	    
    	else if(ENABLED_STATUS.equals(event24473Status))	       
    	{   		
   			callStmt = this.getEMConnection().prepareCall(DISABLE_EVENT_SQL);
   			callStmt.setInt(1, 24473);
    	}	    
    		
    		return callStmt;
	}

	/**
	 * super.clone gives a shallow field copy. If it fails, the exception is logged at debug level
	 * and null is returned.
	 */
	protected Object clone()
	{
		OradebugAndEventModel clone = null;
		try
		{
			clone = (OradebugAndEventModel) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			s_log.debug("Cloning of DataPumpModel failed" + ex);
		}
		return clone;

	}

	
	/**
	 * The two events are queried one after the other, each with its own Statement and ResultSet.
	 * Each row overwrites the status, so the last row read decides it, and an empty result leaves
	 * the previous value.
	 */
	public void setTraceEventsStatus() {	
				
		Statement stmt = null;
		ResultSet rs = null;	    
	    try{
			 stmt = getEMConnection().createStatement();
		     rs = stmt.executeQuery(TACE_EVENT_10079_STATUS);


			while(rs.next()){
			String status = rs.getString(1);
			
			if(status.equals("FALSE"))
			{
				event10079Status	= DISBALED_STATUS;
			}
			else
			{
				event10079Status = 	ENABLED_STATUS;
			}
			}
		} catch(SQLException se){
			// The error is logged and not rethrown; a failed query clears the status so no toggle
			// is chosen from a stale value.
			s_log.error("SQLException:"+se); 
			event10079Status = null;
			}
		// The first statement and result set are closed before the variables are reused for the
		// second query.
		JDBCUtil.close(stmt,rs);
		try{

	    stmt = getEMConnection().createStatement();
	    rs = stmt.executeQuery(TACE_EVENT_24473_STATUS);


		while(rs.next()){
			String status = rs.getString(1);
			
			if(status.equals("FALSE"))
			{
				event24473Status	= DISBALED_STATUS;
			}
			else
			{
				event24473Status = 	ENABLED_STATUS;
			}			
		}
		} catch(SQLException se){
			s_log.error("SQLException:"+se); 
			// A failed 24473 query clears only that event's status, independently of the 10079
			// result.
			event24473Status = null;
		} finally{
		JDBCUtil.close(stmt,rs);
		}	    		
	}	
	
	/**
	 * If the query returns no rows, the previous oradebugStatus is kept.
	 */
	private void setOraDebugStatus()
	{
		
		Statement stmt = null;
		ResultSet rs = null;
		 try{
			 stmt = getEMConnection().createStatement();
		     rs = stmt.executeQuery(ORA_DEBUG_UTILITY_STATUS);


		while(rs.next())	{
		oradebugStatus = rs.getString(1);
		}
		} catch(SQLException se){
		s_log.error("SQLException:"+se); 
		oradebugStatus = null;
		}
		finally{
		JDBCUtil.close(stmt,rs);
		}
		}

	
	public void setOradebugStatus(String oradebugStatus) {
	       this.oradebugStatus = oradebugStatus;
	   }

	   /**
	    * The getter queries the database again on every call, so it overwrites any value given to
	    * setOradebugStatus. A null status is shown as disabled text.
	    */
	   public String getOradebugStatus() {
	        setOraDebugStatus() ;
	 	    ResourceBundle rscBundle = this.getRscBundle();	
	        if(ENABLED_STATUS.equals(oradebugStatus))
	       	 return rscBundle.getString("STATUS_ENABLED");
	        
	        	return rscBundle.getString("STATUS_DISABLED");
	        	   }

	   public void setEvent10079Status(String event10079Status) {
	       this.event10079Status = event10079Status;
	   }

	   /**
	    * Unlike getOradebugStatus, this uses the cached value without querying again. Any value
	    * other than ENABLED, null included, is shown as disabled.
	    */
	   public String getEvent10079Status() {
		   ResourceBundle rscBundle = this.getRscBundle();
	       if(ENABLED_STATUS.equals(event10079Status))
	       	 return rscBundle.getString("STATUS_ENABLED");
	       	else
	       	 return rscBundle.getString("STATUS_DISABLED");
	   }

	   public void setEvent24473Status(String event24473Status) {
	       this.event24473Status = event24473Status;
	   }

	   public String getEvent24473Status() {
		   ResourceBundle rscBundle = this.getRscBundle();	 
	       if(ENABLED_STATUS.equals(event24473Status))
    	    return rscBundle.getString("STATUS_ENABLED");
    	   else
    	    return rscBundle.getString("STATUS_DISABLED");

	   }
	

    /**
     * The result set is closed before its statement, and any Throwable is logged at debug level,
     * so closing never propagates an error.
     */
    private void close(Statement stmt,ResultSet rs) {
	try
	{

	rs.close();

	stmt.close();

	rs= null;

	stmt=null;

	} catch (Throwable t) {

	s_log.debug("Exception in closing the DB resources:" + t);

	}	
	}

	public void setShowOraDebugControl(boolean showOraDebugControl)
	{
		this.showOraDebugControl = showOraDebugControl;
	}

	/**
	 * The value is set from the 11.2.0.3.0 version check in initializeData unless a caller changes
	 * it through the setter.
	 */
	public boolean isShowOraDebugControl()
	{
		return showOraDebugControl;
	}

	public void setDbVersion(String dbVersion)
	{
		this.dbVersion = dbVersion;
	}

	public String getDbVersion()
	{
		return dbVersion;
	}

	public void setShowTraceEventControl(boolean showTraceEventControl)
	{
		this.showTraceEventControl = showTraceEventControl;
	}

	public boolean isShowTraceEventControl()
	{
		return showTraceEventControl;
	}

	

}
