/*
 * Static helpers run SQL and PL/SQL against either a monitored target database or the repository
 * database, and return results as DynaBean rows or as a single count, string or date. Sql-based
 * calls choose a connection from the Sql object's RunsAgainst setting through getConnection, then
 * getPreparedStatement binds the Sql parameters in list order before execution. The name-based
 * overloads that take a plain string always use the target connection and an unbound Statement.
 * getShowSQL renders a Sql with its values spliced in for display. The container helpers query the
 * target to tell whether it is a CDB and whether the session is in the root container.
 */
package oracle.sysman.db.audit;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sysman.db.audit.Sql.InputDataType;
import oracle.sysman.db.audit.Sql.Parameter;
import oracle.sysman.db.audit.Sql.RunsAgainst;
import oracle.sysman.db.audit.Sql.SqlType;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Category;

public class DbUtil{

	/**
	 * Row index and column property read by getFirstValueOrNull, so queries feeding it must return
	 * a column named VALUE; RowSetDynaClass lowercases property names by default.
	 */
	public static final Integer FIRST_ROW = 0;
	public static final String VALUE = "value";
		
	
	private static final Category s_log = Category.getInstance("db.audit");
	

	//this is a Utility class - make it not to be instantiated.
	private DbUtil(){
	}
	
	/**
	 * Opens a connection through the shared factory with explicit credentials, unlike the
	 * two-argument overload, which takes one from the current security context.
	 */
	public static EMConnection getTargetConnection(String targetType, String targetName, EMCredential creds) throws SQLException  {		
		DBConnectionFactory factory =  (DBConnectionFactory) DBConnectionFactory.getSharedFactory();
		EMConnection connection = null; 
			connection = (EMConnection)factory.createConnection(targetName, targetType, creds);					
		return connection;
	}
	
	/**
	 * Obtains the connection from the current security context rather than from explicit
	 * credentials. It is cast to EMConnection, so callers such as isRootContainer can cast it
	 * back.
	 */
	public static Connection getTargetConnection(final String targetName, final String targetType) throws SQLException {

		final EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
		EMTargetConnection targetConn = null;
		EMConnection  conn = null;
		
		targetConn = secContext.getTargetConnection(targetName, targetType);
		conn = (EMConnection)targetConn.getConnection();		
		
		return conn;
	}
	
	public static Connection getReposConnection() throws SQLException{		
		return EMSecurityContext.getConnection();
	}
	
	/*Populate for a Read Only Operation*/
	public static int executeCountSQL( Connection conn, final Sql sql) throws SQLException {
		
		PreparedStatement stmt= null;
		ResultSet rs= null;
		// -2 is returned when the query yields no row, which sets that case apart from a real
		// count of zero. Only the first column of the first row is read.
		int output = -2;
		
		try{
				
				stmt = getPreparedStatement(conn, sql);
							
				rs = stmt.executeQuery();
				if (rs.next()){
					output = rs.getInt(1);
				}
			}catch(SQLException e){
					throw e;
			}finally{
				// Only the statement and the result set are released; the connection stays open
				// for the caller.
				JDBCUtil.close(stmt,rs);			
			}		
		return output;
	}
	
	
	public static List<DynaBean> executeSql(Connection conn, final Sql sql) throws SQLException {
		
			List<DynaBean> rows = null;
			PreparedStatement stmt= null;
			ResultSet rs= null;
			
			try{
				stmt = getPreparedStatement(conn, sql);
				// Update-typed statements, and audit policy DDL matched by lowercase substring
				// only, go through executeUpdate and leave rs null. Everything else, PL/SQL
				// included, runs through executeQuery.
				if ( sql.getSqlType().equals(SqlType.SQL_UPDATE) || sql.getSql().indexOf("create audit policy")>=0 || sql.getSql().indexOf("alter audit policy")>=0 ) {
					stmt.executeUpdate();
				} else {
					rs = stmt.executeQuery();	
				}				
				// Rows are built only for plain SQL that has a result set, so updates, policy DDL
				// and PL/SQL return null. RowSetDynaClass copies the rows, so they stay readable
				// after the finally block closes rs.
				if (sql.getSqlType().equals(SqlType.SQL) && rs != null) {
					RowSetDynaClass rsdc = new RowSetDynaClass(rs);
					rows = rsdc.getRows();
				}				
			}catch(SQLException e){
					throw e;
			}finally{
				JDBCUtil.close(stmt,rs);			
			}		
		return rows;
	}
	
	
	/* Populate for Read/Write Operations*/
	public static List<DynaBean> executeSql(final String targetName, final String targetType, final Sql sql) throws SQLException {
		Connection conn = getConnection(targetName, targetType, sql);
		return executeSql(conn, sql);
	}
	
	private static Connection getConnection(final String targetName, final String targetType, final Sql sql) throws SQLException{

		Connection conn = null;
		
		// Only RunsAgainst.TargetDatabase reaches the target; any other value, including null,
		// falls through to the repository.
		if (sql.getRunsAgainst() == RunsAgainst.TargetDatabase){
			conn = getTargetConnection(targetName, targetType);
		}else{
			conn = getReposConnection();
		}
		return conn;
	}

	private static PreparedStatement getPreparedStatement(final Connection conn, final Sql sql) throws SQLException{
		PreparedStatement stmt= null;
		// JDBC parameter indexes are 1-based. Parameters are bound in list order, so the list
		// order must match the order of the ? markers.
		int counter = 1;
			
		try{
			if ( sql.getSqlType().equals(SqlType.SQL) || sql.getSqlType().equals(Sql.SqlType.SQL_UPDATE))
			{
				stmt =  conn.prepareStatement(sql.toString());
			}else if (sql.getSqlType().equals(SqlType.PLSQL)){
				// PL/SQL is prepared as a CallableStatement. Any other type returns null with
				// nothing prepared.
				stmt = conn.prepareCall(sql.toString());
			}else {
				return null;
			}			
			
			// Each value passes through String.valueOf before parsing, so INT, BYTE and BOOLEAN
			// accept boxed values or text. For example, "42" binds as int 42, while "abc" throws
			// NumberFormatException. BOOLEAN treats anything but "true", in any case, as false.
			// DATE must be a java.util.Date and is bound as java.sql.Date. A parameter of an
			// unlisted type binds nothing but still advances counter.
			for (Parameter param : sql.getParameters()){
				if (param.inputDataType == InputDataType.STRING){
					stmt.setString(counter,(String.valueOf(param.inputValue)));
				}else if (param.inputDataType == InputDataType.INT){
					stmt.setInt(counter,Integer.valueOf(String.valueOf(param.inputValue)));
				}else if (param.inputDataType == InputDataType.DATE){
					stmt.setDate(counter,new Date((((java.util.Date)param.inputValue).getTime())));
				}else if (param.inputDataType == InputDataType.BYTE){
					stmt.setByte(counter,Byte.valueOf(String.valueOf(param.inputValue)));
				}else if (param.inputDataType == InputDataType.BOOLEAN){
					stmt.setBoolean(counter,Boolean.valueOf(String.valueOf(param.inputValue)));
				}else if (param.inputDataType == InputDataType.SQL_ARRAY){
					stmt.setArray(counter, (ARRAY)param.inputValue);
                }
				++counter; 
			}
		}catch(SQLException e){
				close(stmt, null);
				throw e;
		}catch(RuntimeException e){
				close(stmt, null);
				throw e;
		}
					
		return stmt;
	}	
	
	/**
	 * Each parameter replaces the next ? after the previous substitution, scanning left to right.
	 * For example, "a=? and b=?" with STRING x and INT 5 gives "a='x' and b=5". Only the string
	 * values are quoted.
	 */
	public static String getShowSQL(final Sql sql){
		
		if (sql == null){ return "";}
		
		String showSQL = sql.toString();
		
		if (showSQL == null || showSQL.trim().equals("")){
			return "";
		}
		
		StringBuffer newStr = new StringBuffer();
		int subPos = 0;
		int startPos=0;
		
		for (Parameter param : sql.getParameters()){
			
			subPos = showSQL.indexOf("?",startPos);		
			newStr.append(showSQL.substring(startPos,subPos));
			
			if (param.inputDataType == InputDataType.STRING){
				newStr.append("'"+String.valueOf(param.inputValue)+"'");
			}else if (param.inputDataType == InputDataType.INT){
				newStr.append(String.valueOf(param.inputValue));
			}else if (param.inputDataType == InputDataType.DATE){
				newStr.append(new Date((((java.util.Date)param.inputValue).getTime())).toString());
			}else if (param.inputDataType == InputDataType.BYTE){
				newStr.append(String.valueOf(param.inputValue));
			}else if (param.inputDataType == InputDataType.BOOLEAN){
				newStr.append(String.valueOf(param.inputValue));
			}else if (param.inputDataType == InputDataType.SQL_ARRAY){
				try {
					// An ARRAY that cannot be dumped contributes nothing, and the text around it
					// stays intact.
					newStr.append(((ARRAY)param.inputValue).dump());
				} catch (SQLException e) {
				}
            }
			startPos = subPos+1;			
		}		
		
		// Appends the text after the last substituted marker, or the whole statement when there
		// are no parameters.
		newStr.append(showSQL.substring(startPos));
		
		return newStr.toString();
	}
	
	/**
	 * Returns -2 rather than 0 when no row comes back, because that is what the Connection
	 * overload returns.
	 */
	public static Integer executeCountSQL(final String targetName, final String targetType, final Sql sql) throws SQLException {
		
		int output = 0;
		Connection conn = getConnection(targetName, targetType , sql);		
		output = executeCountSQL(conn, sql);
		
		return output;
	}
	

	
	public static String executeStringSQL(final String targetName, final String targetType, final String sql) throws SQLException {
		
		String output = null;
		
		Connection conn = getTargetConnection(targetName, targetType);
		output = executeStringSQL(conn, sql);
		
		return output;
	}
	


	/**
	 * The statement is unbound and sql runs verbatim, so any values must already be embedded in
	 * it. Returns null when there is no row or the value is SQL NULL.
	 */
	public static String executeStringSQL(Connection conn, final String sql) throws SQLException {
		Statement stmt = null;
		ResultSet rs = null;
		String output = null;
		
		try{
		
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next()){
				output = rs.getString(1);
			}
		}catch(SQLException e){
				throw e;
		}finally{
			JDBCUtil.close(stmt,rs);			
		}
		return output;
	}
	
	/**
	 * The value is read as a Timestamp so the time of day is kept. Timestamp extends
	 * java.util.Date, so it is returned as it is.
	 */
	public static java.util.Date executeDateSQL(Connection conn, final String sql) throws SQLException {
		Statement stmt = null;
		ResultSet rs = null;
		Timestamp output = null;
		
		try{
		
			stmt = conn.createStatement();
			rs = stmt.executeQuery(sql);
			if (rs.next()){
				output = rs.getTimestamp(1);
			}
		}catch(SQLException e){
				throw e;
		}finally{
			JDBCUtil.close(stmt,rs);			
		}
		return output;
	}
	
	public static java.util.Date executeDateSQL(final String targetName, final String targetType, final String sql) throws SQLException {
		
		java.util.Date output = null;
		
		Connection conn = getTargetConnection(targetName, targetType);
		output = executeDateSQL(conn, sql);
		
		return output;
	}
	


	public static List<DynaBean> executeSQL(final String targetName, final String targetType, final String sql) throws SQLException {
		String output = null;
		
		List<DynaBean> rows = null;
		Connection conn = 	getTargetConnection(targetName, targetType);
		rows = executeSQL(conn, sql);	
		return rows;
	}	
	
	
	/**
	 * Unlike executeSql, every statement here goes through executeQuery and rows are always built,
	 * which gives an empty list for an empty result.
	 */
	public static List<DynaBean> executeSQL( Connection conn, final String sql) throws SQLException {
			Statement stmt = null;
			ResultSet rs = null;
			String output = null;
			List<DynaBean> rows = null;
			
			try{
			
				stmt = conn.createStatement();
				rs = stmt.executeQuery(sql);	
				
				RowSetDynaClass rsdc = new RowSetDynaClass(rs);
				rows = rsdc.getRows();

			}
				catch(SQLException e){
					throw e;
			}
				finally{
					JDBCUtil.close(stmt,rs);			
			}
		return rows;
	}


	
	/**
	 * Failures of any kind, Throwable included, are swallowed during cleanup. The result set is
	 * closed before its statement. Setting the parameters to null changes only the local copies.
	 */
	public static void close(Statement stmt, ResultSet rs){
		
		try {
			if ( rs != null ){	rs.close();   }
			if ( stmt != null ){	 stmt.close(); }	
			rs = null;
			stmt = null;
		} catch (Throwable th) {
		}
	}
	
	public static Object getFirstValueOrNull(List<DynaBean> dynaBeans){
		
		// Null and empty lists both give null. Otherwise the VALUE property of the first row is
		// read, so the query must produce a column with that name.
		if (dynaBeans == null || dynaBeans.size() == 0){
			return null;
		}
		
		return dynaBeans.get(FIRST_ROW).get(VALUE);		
	}	
	
	public static final boolean isCDBEnabled(final EMConnection conn) {
	    boolean isCDBEnabled = false;
	    PreparedStatement stmt = null;
	    ResultSet result = null;
	    try {
	      // Connections below version 12.0, and a null connection, report false without querying.
	      // Any SQLException also yields false.
	      if (conn != null && conn.isVersionEqualOrHigher("12.0")) {
	        stmt = conn.prepareStatement("select CDB from v$database");
	        result = stmt.executeQuery();
	        if (result != null && result.next()) {
	        	// YES in any case means a container database; any other value means it is not one.
	        	isCDBEnabled = ((result.getString(1)).equalsIgnoreCase("YES") ? true : false);
	        }
	      }
	    } catch (SQLException e) {
	    } finally {
	    	if (stmt!=null)
	    		JDBCUtil.close(stmt, result);
	    }
	    return isCDBEnabled;
	  }
	
	public static final boolean isRootContainer(final String targetName, final String targetType) {
		boolean isRoot = false;
		EMConnection conn = null;
		try {
		
			// A failed lookup leaves conn null, which isCDBEnabled turns into false, so no
			// SQLException propagates from this method.
			conn = (EMConnection) getTargetConnection(targetName, targetType);
		} catch (SQLException e) {
		}
		// Only a CDB is asked for its container name. The session counts as root when that name
		// equals CDB$ROOT, ignoring case.
		if (isCDBEnabled(conn))
		isRoot = (getCurrentContainerName(conn).equalsIgnoreCase("CDB$ROOT") ? true : false);
		return isRoot;
	  }
	
	public static String getCurrentContainerName(final EMConnection conn) {		
		PreparedStatement stmt = null;
	    ResultSet result = null;
	    // The result stays empty when conn is null, when no row comes back or when the query
	    // fails.
	    String containerName = "";
	    try {
	    	if (conn!=null) {
	          stmt = conn.prepareStatement("SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL");	          
	          result = stmt.executeQuery();	          
	          if (result != null && result.next()) {
	        	  containerName = result.getString(1);
	        	  }
	        }
	      }
	      
	    catch (SQLException e) {}
	      
	      finally {
	        if (stmt!=null) {
	          JDBCUtil.close(stmt, result);
	        }
	      }
	      
		return containerName;
	}
	
    public static String getStringValue(Object obj)
  	{
  	    
  	    // Maps null to an empty string, so callers can concatenate or compare without a null
  	    // check.
  	    return ((obj == null) ? "" : obj.toString());
  	}
  	
  	
  	public static List<DynaBean> executeConditionalSQL(final String targetName, final String targetType, final Sql sql1, final Sql sql2,  final String dbVersion)  throws SQLException
    {
        String output = null;
        
        List<DynaBean> rows = null;
        EMConnection conn = (EMConnection)getTargetConnection(targetName, targetType);
        // dbVersion is the cut-off: a connection at that version or higher runs sql1, and anything
        // lower runs sql2. Both always run on the target connection, whatever their RunsAgainst
        // says.
        rows = (conn.isVersionEqualOrHigher(dbVersion) ? executeSql(conn, sql1) : executeSql(conn, sql2));
    
        return rows;
    }
    
    /**
     * Looks up the GUID in the repository's MGMT_TARGETS by exact name and type. Returns null when
     * no target matches, and the first row read when several match.
     */
    public static String getTargetGUID(String targetName,String targetType) throws SQLException{
        Connection conn=null;
        PreparedStatement stmt= null;
        ResultSet result= null;
        String sSql =" select a.TARGET_GUID  from " 
                   +" MGMT_TARGETS a "
                   +" where a.TARGET_NAME = ? " 
                   +" and a.TARGET_TYPE = ? ";
        String targetGUID = null;

          // Fetched outside the try block, so a connection failure is thrown before any statement
          // exists.
          conn = getReposConnection();
        
        try {

        	  stmt = conn.prepareStatement(sSql);
              stmt.setString(1, targetName);
              stmt.setString(2, targetType);
              result = stmt.executeQuery();
              
              if(result.next()) targetGUID = result.getString(1);   
        } finally {
           JDBCUtil.close(stmt, result);
        }
        
        
            
        return targetGUID;
    }
}
