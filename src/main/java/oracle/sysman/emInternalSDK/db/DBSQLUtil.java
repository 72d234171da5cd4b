package oracle.sysman.emInternalSDK.db;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.rowset.RowSetMetaDataImpl;

import oracle.jdbc.OracleBlob;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleClob;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.TIMESTAMP;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.conn.HTTPDBConnection;
import oracle.sysman.db.conn.HTTPDBMetaConnection;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.conn.InvalidResultSetException;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMCollectionResultList;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMPropertyValue;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.TargetPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;

/**
 * Internal helpers for running SQL against target and repository databases,
 * either directly over JDBC or through the agent's QueryDB metric.
 */

public class DBSQLUtil
{
  
  /**
   * Id for first row
   */
  public static final Integer FIRST_ROW = 0;
 
  /**
   * Id for value
   */
  public static final String VALUE = "value";
  
  /**
   * Fully qualified Java class names that the agent reports in the type row of a QueryDB reply.
   * convertToResultSet and getColumnType compare them case-insensitively with each reported type
   * to decide how a column value is parsed and which JDBC type the metadata gets.
   */
  private static final String stringClass = String.class.getName();
  private static final String bigDecimalClass = BigDecimal.class.getName();
  private static final String booleanClass = Boolean.class.getName();
  private static final String byteClass = Byte.class.getName();
  private static final String shortClass = Short.class.getName();
  private static final String integerClass = Integer.class.getName();
  private static final String longClass = Long.class.getName();
  private static final String floatClass = Float.class.getName();
  private static final String doubleClass = Double.class.getName();
  private static final String sqlDateClass = Date.class.getName();
  private static final String sqlTimeClass = Time.class.getName();
  /**
   * The Oracle TIMESTAMP class name is checked only by the row filler in convertToResultSet, which
   * stores such values as java.sql.Timestamp. getColumnType has no branch for it.
   */
  private static final String oracleSQLTimestampClass = TIMESTAMP.class.getName();
  private static final String sqlTimestampClass = Timestamp.class.getName();
  /**
   * The BLOB and CLOB names use the Oracle driver interfaces. The row filler stores values of
   * either type with updateString, so callers read them back as text.
   */
  private static final String sqlBlobClass = OracleBlob.class.getName();
  private static final String sqlClobClass = OracleClob.class.getName();
  /**
   * Keys read back from the Properties that ConnectionFactory.createConnectionProperties builds
   * from an EMCredential. A null role read from these properties is not sent to the agent, because
   * every agent path checks role for null before setting the Role property.
   */
  private static final String ORACLE_JDBC_USER_PROP= "user";
  private static final String ORACLE_JDBC_PASSWORD_PROP = "password";
  private static final String ORACLE_JDBC_ROLE_PROP = "internal_logon";
  /**
   * s_log carries the general debug and error messages of this class.
   */
  private static final LoggerWrapper s_log=LoggerWrapper.getInstance(DBSQLUtil.class);
  /**
   * Receives the start, end and elapsed-time lines written by logOPCEMDBConnPSR, only at debug
   * level.
   */
  private static final LoggerWrapper psr_log = LoggerWrapper.getInstance("OnDemandSQLExecutionViaAgent");
  
  /** Menu items that are known to work when their SQL is executed via the agent. **/
  public static Map<String , Boolean> menuItemSupportedViaAgent = new HashMap<String , Boolean> ();
  
  static {
    // Keys are menu item ids. Only presence with the value true is set here.
    menuItemSupportedViaAgent.put ("oracle_database_performance_awr_awrreport_url", true);
    menuItemSupportedViaAgent.put ("oracle_database_performance_awr_cp_adf_url", true);
    menuItemSupportedViaAgent.put ("oracle_database_performance_awr_compare_period_url", true);
    menuItemSupportedViaAgent.put ("oracle_database_ashviewer_url_pre12", true);
    menuItemSupportedViaAgent.put ("oracle_database_ashviewer_url_112rac", true);
    menuItemSupportedViaAgent.put ("oracle_database_ashviewer_url_12", true);
    menuItemSupportedViaAgent.put ("oracle_database_performance_sql_monitor_url", true);
    menuItemSupportedViaAgent.put ("oracle_database_performance_sql_search_sql_url", true);
    menuItemSupportedViaAgent.put ("oracle_database_performance_sql_worksheet_url", true);
    menuItemSupportedViaAgent.put ("oracle_database_monitor_alter_log_contents_url", true);
    menuItemSupportedViaAgent.put ("oracle_database_monitor_alter_log_errors_url", true);
    menuItemSupportedViaAgent.put ("oracle_database_monitor_archive_alert_log_url", true);
    menuItemSupportedViaAgent.put ("oracle_database_monitor_trace_file_url", true);
    menuItemSupportedViaAgent.put ("oracle_database_deployment_create_database_template_url", true);
    menuItemSupportedViaAgent.put ("rac_database_systems_menu", true);
    menuItemSupportedViaAgent.put ("racdb_goto_cluster_topology_page", true);
    menuItemSupportedViaAgent.put ("oracle_database_deployment_activity_url", true);
    menuItemSupportedViaAgent.put("defaultTarget_goto_mntr_config", true);
    menuItemSupportedViaAgent.put("rac_database_goto_mntr_config", true);
    menuItemSupportedViaAgent.put("defaultTarget_goto_mntr_config_db", true);

  }
  
  
  
 
  /**
   * Static helpers only, so the class is never instantiated.
   */
  private DBSQLUtil()
  {
    
  }

  /**
   * Takes the target type before the name, the reverse of the two-argument overload, and passes
   * them to DBConnectionUtil in name-then-type order. Callers in this class, such as
   * executeSQLViaOMSorAgentWithMonCred, close the returned connection in a finally block.
   */
  public static EMConnection getTargetConnection(String targetType, String targetName, EMCredential creds) throws SQLException, InvalidArgumentException
  {
    if (s_log.isDebugEnabled()) 
      s_log.debug("Getting target connenction.");
    return (EMConnection)DBConnectionUtil.getConnection(targetName, targetType, creds);
  }
  
  /**
   * Uses the caller's security context, so this must run where that context is set up.
   */
  public static Connection getTargetConnection(String targetName,String targetType) throws SQLException
  {
    // Unlike isExecuteSQLViaAgentEnabled, this overload does not check the context for null before
    // asking it for a target connection.
    EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn=null;
    EMConnection conn=null;
    if (s_log.isDebugEnabled()) 
      s_log.debug("Getting target connenction.");
    
    targetConn = secContext.getTargetConnection(targetName, targetType);
    // The cast to EMConnection requires the target connection to hand back an EMConnection.
    // Callers in this class, such as the executeSQL and executeStringSQL overloads that take a
    // target name, do not close what is returned here.
    conn = (EMConnection)targetConn.getConnection();
    return conn;
  }
  
  public static Connection getReposConnection() throws SQLException
  {
    if (s_log.isDebugEnabled()) 
      s_log.debug("Getting repoistory connenction.");

    // The repository connection comes from the security context. Callers in this class close only
    // the statements and result sets they create on it, never the connection.
    return EMSecurityContext.getConnection();
    
  }
  
  /**
   * Returns null when the credential or repository lookup fails. The error is logged, not thrown.
   */
  public static EMCredential getMonitoringCredential(String targetName, String targetType)
  {
    EMCredential monCreds = null;
    try {
      if (s_log.isDebugEnabled())
        s_log.debug("Fetching monitoring credentials.");
      EMSecurityContext.getSecurityContext();
      EMCredentialService credSrv = EMSecurityContext.getCredentialService();
      // The credential set is requested under the name "DBCredsMonitoring" for the given target,
      // using the repository connection. A failure in either the repository lookup or the
      // credential service falls to the catch blocks below and leaves monCreds null.
      monCreds = credSrv.getMonitoringCredential(getReposConnection(), targetName, targetType, "DBCredsMonitoring");
    } catch (EMCredentialException emce) {
      s_log.error(emce.getMessage(), emce);
    } catch (SQLException sqle) {
      s_log.error(sqle.getMessage(), sqle);
    }
    return monCreds;
   
  }
  
  /**
   * Returns the DBID read through the agent, or 1 when the lookup fails or returns no rows. With
   * several rows, the last row wins. Every exception is swallowed.
   */
  public  static long getDbInfo(String targetName,String targetType)
  {
    ResultSet result = null;
    long dbId = 1;
    if (s_log.isDebugEnabled())
      s_log.debug("Executing SQL via Agent to get DB ID.  Target details : " + targetName + " - " + targetType);
    // The agent URL, the agent host and the connect descriptor are resolved one after another.
    // Each lookup logs its own failure and returns null, and a null value is passed on to the
    // agent call without a check.
    String agentURL = getAgentUrl(targetName,targetType);
    String agentHostName = getAgentHostName(agentURL);
    String connDesc = getConnectDescriptor(targetName,targetType);
    EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
    // Casting to HTTPDBMetaConnection requires that the target already has an agent-backed
    // connection. Otherwise the ClassCastException escapes, because this part of the method sits
    // outside the try.
    EMTargetConnection  emTgtConn = secContext.getTargetConnection(targetName, targetType);
    HTTPDBMetaConnection metaConn = ((HTTPDBMetaConnection)emTgtConn);
    // The credential comes from the open agent-backed connection, so the V$DATABASE query runs as
    // the same database user that connection uses.
    EMCredential dbCreds = metaConn.getCredential();
    try {
      // getVdatabaseInfo runs SELECT * FROM V$DATABASE through the agent with the default row and
      // column limits, and the DBID column is then read by name from the cached row set.
      result = getVdatabaseInfo(connDesc,agentURL,agentHostName,dbCreds);
      while (result!=null  && result.next())
      {
    	  // getLong on a SQL NULL value returns 0, so a row with an empty DBID sets dbId to 0
    	  // rather than keeping the default of 1.
    	  dbId = result.getLong("DBID");
      }
    } catch(Exception e){ }
    return dbId;
  }
  
  /**
   * Returns INSTANCE_NUMBER of the first row, or 1 when anything fails or no row is returned.
   */
  public static int getInstanceInfo(String targetName,String targetType)
  {
    ResultSet result = null;
    int InstanceNumber = 1;
    if (s_log.isDebugEnabled())
      s_log.debug("Executing SQL via Agent to get Instance information.  Target details : " + targetName + " - " + targetType);
    // Unlike getDbInfo, every lookup here, including the cast to HTTPDBMetaConnection, sits inside
    // the try, so any failure at all gives the default of 1.
    try{
    String agentURL = getAgentUrl(targetName,targetType);
    String agentHostName = getAgentHostName(agentURL);
    String connDesc = getConnectDescriptor(targetName,targetType);
    EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
    EMTargetConnection  emTgtConn = secContext.getTargetConnection(targetName, targetType);
    HTTPDBMetaConnection metaConn = ((HTTPDBMetaConnection)emTgtConn);
    EMCredential dbCreds = metaConn.getCredential();
   // getVinstanceInfo runs select * from v$instance through the agent, using the same descriptor,
   // URL, host and credential that getDbInfo resolves.
   result = getVinstanceInfo(connDesc,agentURL,agentHostName,dbCreds);
   // Only the first row is read, so on a database returning several instance rows the number is
   // whichever row the cached row set yields first.
   if (result != null && result.next())
     InstanceNumber = result.getInt("INSTANCE_NUMBER");
    } catch(Exception e){ }
    return InstanceNumber;
  }
  
  /**
   * Returns the first column of the first row as an int, or -2 when the query returns no rows.
   */
  public static int executeCountSQL(Connection conn, SQL sql) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
       
    // -2 cannot come from a COUNT query, which always returns one row. It only appears when the
    // statement returns no rows at all.
    int output = -2;
    try
    {
      // getPreparedStatement prepares the text and binds the SQL object's parameters by position
      // before the query runs.
      stmt = getPreparedStatement(conn, sql);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        // getInt maps SQL NULL to 0, so a NULL first column and a real zero both give 0.
        output = rs.getInt(1);
      }
      
    }
    catch (SQLException e)
    {
      // The exception is rethrown unchanged. The finally block still closes the statement and
      // result set first.
      throw e;
    }
    finally
    {
      // The connection is not closed here. It stays with the caller, which may be the target or
      // repository connection from getConnection.
      JDBCUtil.close(stmt, rs);
    }
    return output;
  }
    
    
  public static List<Object> executeSQLAndGetResultset(String targetName,String targetType,SQL sql,String username,
                                         String password,String role)
  throws Exception
  {
    // Opens a new connection with the explicit user, password and role. It is not closed here,
    // because getResultSet returns it at CONN_IDX together with the open statement and result set,
    // and the caller must close all three.
    EMConnection connection =(EMConnection)DBConnectionUtil.getConnection(targetName, targetType, username, password, role);
    return getResultSet(connection, sql);
  }
  
  /**
   * returnResultSet is unboxed, so passing null throws NullPointerException. With true, updates
   * return null and queries return a cached copy that outlives the closed statement. With false,
   * the call goes to the DynaBean version.
   */
  public static Object executeSQL(Connection conn, SQL sql, Boolean returnResultSet) throws SQLException
  {
    Object returnObject = null;
    
    // Auto-unboxing the Boolean happens here, before any statement is created, so a null argument
    // fails without touching the connection.
    if(returnResultSet)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = getPreparedStatement(conn, sql);
        // For SQL_UPDATE the update count is discarded and returnObject stays null. Every other
        // type goes through executeQuery, which includes PLSQL prepared as a call.
        if(sql.getSQLType().equals(SQL.SQLType.SQL_UPDATE))
        {
          stmt.executeUpdate();  
        }
        else
        {
          rs = stmt.executeQuery();
          // The rows are copied into a CachedRowSet before the finally block closes the statement,
          // so the returned object stays readable afterwards.
          returnObject = populateCachedResultSet(rs);
        }
      }
      catch (SQLException e)
      {
        throw e;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    else
    {
      // Delegates to the DynaBean version, so the result is then a List of DynaBean or null, and
      // the caller must know which branch it asked for to cast correctly.
      returnObject = executeSQL(conn,sql);
    }
    return returnObject;
  }
    
  public static int executeUpdateSQL(String targetName,String targetType,SQL sql,String username,
                                     String password,String role)
  throws SQLException, InvalidArgumentException
  {
      // Only SQL_UPDATE statements are accepted. Anything else throws before a connection is
      // opened.
      if(sql.getSQLType() != SQL.SQLType.SQL_UPDATE)
          throw new UnsupportedOperationException();
        
      // The connection is opened only after the type check passes. It is closed in the finally
      // block whether the update succeeds or throws.
      EMConnection connection =(EMConnection)DBConnectionUtil.getConnection(targetName, targetType, username,
                                                                password, role);
      try
      {
        return executeUpdateSQL(connection,sql);
      }
      finally
      {
        connection.close();
      }
  }
  
  
  /**
   * The timeout is in seconds and is set before the type check. The count returned is the one from
   * getUpdateCount, which replaces the value from executeUpdate.
   */
  public static int executeUpdateSQLWithTimeout(Connection conn, SQL sql,int timeOut) throws SQLException
  {
      PreparedStatement  pstmt = null;
      ResultSet rs = null;
      int rCount = 0;
      try
      {
          pstmt = getPreparedStatement(conn, sql);
          // JDBC treats a timeout of 0 as no limit. When a positive limit is exceeded, the driver
          // throws an SQLException, which is rethrown after the statement is closed.
          pstmt.setQueryTimeout(timeOut);
          if(sql.getSQLType() != SQL.SQLType.SQL_UPDATE)
              throw new UnsupportedOperationException();
          // executeUpdate returns the count, and getUpdateCount then reads the same statement's
          // count again. The second value is the one returned.
          rCount = pstmt.executeUpdate();
          rCount = pstmt.getUpdateCount();
      }
      catch (SQLException e)
      {
          throw e;
      }
      finally
      {
          // The result set is always null on this path, so only the prepared statement is actually
          // closed.
          JDBCUtil.close(pstmt, rs);
      }
      return rCount;
      
  }
  
  /**
   * The statement is closed before the method returns or throws.
   */
  public static int executeUpdateSQL(Connection conn, SQL sql) throws SQLException 
  {
      PreparedStatement  pstmt = null;
      ResultSet rs = null;
      int rCount = 0;
      try
      {
          pstmt = getPreparedStatement(conn, sql);
          // The type is checked after prepareStatement has run, so a statement of the wrong type
          // is prepared and then closed by the catch block below before the
          // UnsupportedOperationException propagates.
          if(sql.getSQLType() != SQL.SQLType.SQL_UPDATE)
              throw new UnsupportedOperationException();
          rCount = pstmt.executeUpdate();
          rCount = pstmt.getUpdateCount();
          // The statement is closed on the success path before returning, because there is no
          // finally block here.
          JDBCUtil.close(pstmt, rs);
          return rCount;
      }
      catch(Exception e)
      {
          JDBCUtil.close(pstmt, rs);
          // The try block can only throw SQLException or unchecked exceptions, so rethrowing the
          // caught Exception still matches the declared throws SQLException.
          throw e;
      
      }
}
  
  /**
   * Out parameters are stored under "OutParameter" plus their 1-based position among all
   * parameters. For example, if only the third parameter is an out parameter, its key is
   * OutParameter3.
   */
  public static java.util.HashMap<String, Object> executePLSQLWithTimeout(Connection conn, SQL sql,int timeout) throws SQLException
  {
      // A LinkedHashMap keeps insertion order, so the out parameters come first in positional
      // order, then "statement", then "rowsAffected" when it is present.
      HashMap<String, Object> result = new LinkedHashMap<String,Object>();
      CallableStatement stmt = null;
      ResultSet rs = null;
      int rowCount = 0;
      // The text is upper-cased and trimmed only to detect DML, which decides whether rowsAffected
      // is added.
      String sqlString = sql.getSQL().toUpperCase().trim();
      try
      {
          // getCallableStatement binds the input values and registers the out parameters at the
          // same 1-based positions that the loop below reads back.
          stmt = getCallableStatement(conn, sql);
          // The timeout is set before the type check. getCallableStatement has already thrown for
          // SQL and SQL_UPDATE, so this check only matters for any other non-PLSQL type, for which
          // getCallableStatement returns null.
          stmt.setQueryTimeout(timeout);
          
          if(!sql.getSQLType().equals(SQL.SQLType.PLSQL))
          {
              throw new UnsupportedOperationException("Only PLSQL allowed");
          }
          // The count returned by executeUpdate is kept only for the rowsAffected entry added
          // below.
          rowCount = stmt.executeUpdate();
          
          // read out param
          int counter = 1;
          // counter advances for every parameter, in or out, so it stays equal to the bind
          // position. For example, parameters in, out, out give keys OutParameter2 and
          // OutParameter3.
          for(SQL.Parameter param: sql.getParameters())
          {
              if(param.isOutParameter)
              {
                  String colName = "OutParameter" + counter;
                  if(param.inputDataType == SQL.InputDataType.CURSOR)
                  { 
                      // getCursor is specific to OracleCallableStatement and returns a ResultSet
                      // that reads from the open statement, which is why the statement is handed
                      // back to the caller.
                      result.put(colName, ((OracleCallableStatement)stmt).getCursor(counter));
                  }
                  else
                  {
                      result.put(colName, stmt.getObject(counter));
                  }
              }
              ++counter;
          }
       
          // The open CallableStatement is returned under "statement". Cursor out values depend on
          // it, so the caller must close it.
          result.put("statement", stmt);
          
          // Only text that starts with INSERT, DELETE or UPDATE after trimming gets rowsAffected.
          // A block that begins with BEGIN or DECLARE never does, even if it changes rows.
          if(sqlString != null && (sqlString.startsWith("INSERT") || sqlString.startsWith("DELETE") || sqlString.startsWith("UPDATE")))
          {
              result.put("rowsAffected", rowCount);
          }
        
          return result;
      }
      catch (Exception e)
      {
          // On failure the statement is closed here and nothing is returned, so the caller has
          // nothing to clean up.
          JDBCUtil.close(stmt, rs);
          throw e;
      }
      
     
  }
  
  
  
  
  /**
   * Same result map as executePLSQLWithTimeout, but without a timeout or rowsAffected. The
   * statement stays open and is returned under "statement".
   */
  public static HashMap<String,Object>  executePLSQL(Connection conn, SQL sql) throws SQLException
  {
    // Insertion order of the map follows the parameter positions, the same as in
    // executePLSQLWithTimeout.
    HashMap<String, Object> result = new LinkedHashMap<String,Object>();
    CallableStatement stmt = null;
    ResultSet rs = null;
    
    try
    {
      stmt = getCallableStatement(conn, sql);
      
      // The metadata is fetched before the type check, and its result is not used.
      stmt.getMetaData();
      
      if(!sql.getSQLType().equals(SQL.SQLType.PLSQL))
      {
        throw new UnsupportedOperationException("Only PLSQL allowed");
      }
      // The update count is discarded, which is why this variant never adds rowsAffected.
      stmt.executeUpdate();
      
      // read out param
      int counter = 1;
      // counter counts every parameter, not just out parameters, so each key gives the real bind
      // position used by getCallableStatement.
      for(SQL.Parameter param: sql.getParameters())
      {
        if(param.isOutParameter)
        {
          String colName = "OutParameter" + counter;
          if(param.inputDataType == SQL.InputDataType.CURSOR)
          { 
            result.put(colName, ((OracleCallableStatement)stmt).getCursor(counter));
          }
          else
          {
            result.put(colName, stmt.getObject(counter));
          }
        }
        ++counter;
      }
      
      // The caller must close this statement once it has finished with the out values, including
      // any cursor result sets.
      result.put("statement", stmt);
     
    }
    catch (Exception e)
    {
      // On any failure the statement is closed before the exception is rethrown, so no entry of
      // the map escapes.
      JDBCUtil.close(stmt, rs);
      throw e;
    }
    
    return result;
  }
  
  /**
   * Returns rows only for plain SQL. For SQL_UPDATE and PLSQL it returns null after execution. The
   * statement is always closed in the finally block.
   */
  public static List<DynaBean> executeSQL(Connection conn, SQL sql) throws SQLException
  {
    List<DynaBean> rows = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    // Timing starts before the statement is prepared, so the logged duration covers prepare,
    // execute, row copy and close.
    long start = System.currentTimeMillis();
    if (s_log.isDebugEnabled()) 
      s_log.debug("Executing SQL via JDBC.");
    try
    {
      // The statement's parameters are bound by getPreparedStatement from the SQL object's
      // parameter list, which this path does not drain.
      stmt = getPreparedStatement(conn, sql);
    
      
      if(sql.getSQLType().equals(SQL.SQLType.SQL_UPDATE))
      {
        stmt.executeUpdate();    
      }
      else
      {
        // For PLSQL the call also runs through executeQuery. rows stays null for that type because
        // only the plain SQL type is copied below.
        rs = stmt.executeQuery();
      }
      
      // RowSetDynaClass copies the rows, so the list stays usable after the result set is closed.
      // Property names are lower-cased by default, so a column named VALUE is read as "value".
      if(sql.getSQLType().equals(SQL.SQLType.SQL))
      {
        RowSetDynaClass rsdc = new RowSetDynaClass(rs);
        rows = rsdc.getRows();
      }
      
      
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      // Closing here is done after the rows have been copied, so the returned list does not depend
      // on the statement.
      JDBCUtil.close(stmt, rs);
    }
    long end = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
      s_log.debug("Executing SQL via JDBC completed in " + (end - start) + " msec");      
    
    // The SQL text and timings also go to the OnDemandSQLExecutionViaAgent logger, even though
    // this path uses JDBC.
    logOPCEMDBConnPSR("DBSQLUtil.executeSQL", sql.getSQL(), start, end);

    return rows;
  }

  public static List<DynaBean> executeSQL(String targetName,String targetType,SQL sql)
  throws SQLException
  {
        
    // The connection is chosen by the SQL object's RunsAgainst value and is not closed after use.
    Connection conn = getConnection(targetName, targetType, sql);
    return executeSQL(conn,sql);
  }

public static List<DynaBean> executeSQL(String targetName,String targetType,SQL sql,String username,
                                       String password,String role)
throws SQLException, InvalidArgumentException
{
  
  // A connection opened here with explicit credentials is owned by this method and closed in the
  // finally block after the rows are copied.
  EMConnection conn = (EMConnection) DBConnectionUtil.getConnection(targetName, targetType, username,password, role);
  try
  {
    return executeSQL(conn, sql);
  }
  finally
  {
    conn.close();
  }
}

 
  public static Integer  executeCountSQL(String targetName,String targetType,SQL sql)
  throws SQLException
  {
          // Initialized to 0, but it is always overwritten by the inner call, which returns -2
          // when there are no rows. The result is then boxed to Integer.
          int output = 0;
          
          Connection conn = getConnection(targetName, targetType, sql);
        
          output = executeCountSQL(conn, sql);
          
          return output;
  }
  
  /**
   * Binds parameters by 1-based position. Input BLOBs and input cursors are not bound, but they
   * still use up a position.
   */
  private static CallableStatement getCallableStatement(Connection conn, SQL sql) throws SQLException
  {
    CallableStatement stmt = null;
    
    try
    {
      // Plain SQL and SQL_UPDATE are rejected here. Any other type that is not PLSQL gives null.
      if(sql.getSQLType().equals(SQL.SQLType.SQL) || sql.getSQLType().equals(SQL.SQLType.SQL_UPDATE))
      {
        throw new UnsupportedOperationException("Only PLSQL allowed");
      }
      
      if(sql.getSQLType().equals(SQL.SQLType.PLSQL))
      {
        // The call text comes from sql.toString(), the same text getPreparedStatement uses for
        // PLSQL.
        stmt = conn.prepareCall(sql.toString());
      }
      else
      {
        return null;
      }
     
      // Positions start at 1, as JDBC requires, and every parameter uses up one, so positions
      // follow the order of sql.getParameters().
      int counter = 1;
      for(SQL.Parameter param: sql.getParameters())
      {
        if(param.inputDataType == SQL.InputDataType.STRING)
        {
          if(param.isOutParameter)
          {
            stmt.registerOutParameter(counter, java.sql.Types.VARCHAR);
          }
          else
          {
            // String.valueOf turns a null input into the four-character text "null", so a missing
            // string value is bound as that text, not as SQL NULL.
            stmt.setString(counter,  String.valueOf(param.inputValue));
          }
        }
        else if(param.inputDataType == SQL.InputDataType.INT)
        {  
          if(param.isOutParameter)
          {
            // Integer out parameters are registered as DECIMAL.
            stmt.registerOutParameter(counter, java.sql.Types.DECIMAL);
          }
          else
          {     
            // The value goes through its text form and is parsed as an int. A non-numeric value,
            // or one outside the int range, throws NumberFormatException.
            stmt.setInt(counter, Integer.valueOf(String.valueOf(param.inputValue)));
          }
        }
        else if(param.inputDataType == SQL.InputDataType.DATE)
        {  
          if(param.isOutParameter)
          {
            stmt.registerOutParameter(counter, java.sql.Types.DATE);
          }
          else
          { 
            // The input must be a java.util.Date. It is turned into a java.sql.Date with the same
            // millisecond value, and any other type throws ClassCastException.
            stmt.setDate(counter, new Date(((java.util.Date)param.inputValue).getTime()));
          }
        }
        else if(param.inputDataType == SQL.InputDataType.BYTE)
        {  
          if(param.isOutParameter)
          {
            stmt.registerOutParameter(counter, java.sql.Types.TINYINT);
          }
          else
          { 
            // Parsed from text within the byte range of -128 to 127. Larger values throw
            // NumberFormatException.
            stmt.setByte(counter, Byte.valueOf(String.valueOf(param.inputValue)));
          }
        }
        else if(param.inputDataType == SQL.InputDataType.BOOLEAN)
        {  
          if(param.isOutParameter)
          {
            stmt.registerOutParameter(counter, Types.BOOLEAN);
          }
          else
          {  
            // Boolean.valueOf gives true only for the text "true" in any case. Every other value,
            // including "1" or "yes", is bound as false.
            stmt.setBoolean(counter, Boolean.valueOf(String.valueOf(param.inputValue)));
          }
        }
        else if(param.inputDataType == SQL.InputDataType.SQL_ARRAY)
        {  
          if(param.isOutParameter)
          {
            stmt.registerOutParameter(counter, Types.ARRAY);
          }
          else
          { 
            // The input must already be an oracle.sql.ARRAY built for this connection. It is
            // passed to setArray as it is.
            stmt.setArray(counter, (ARRAY)param.inputValue);
          }
        }
        else if(param.inputDataType == SQL.InputDataType.RAW)
        {
          if(param.isOutParameter)
          {
            stmt.registerOutParameter(counter, java.sql.Types.BINARY);
          }
          else
          {
            // RAW inputs must be byte arrays. They are bound with setBytes and registered as
            // BINARY when they are out parameters.
            stmt.setBytes(counter,(byte[]) param.inputValue);
          }
        }
        else if (param.inputDataType == SQL.InputDataType.BLOB)
        {
          if (param.isOutParameter)
          {
            stmt.registerOutParameter(counter, java.sql.Types.BLOB);
          }
        }
        else if((param.inputDataType == SQL.InputDataType.CURSOR) && (param.isOutParameter))
        {  
          // Cursor out parameters are registered with the Oracle-specific CURSOR type code, which
          // executePLSQL reads back through getCursor.
          stmt.registerOutParameter(counter, OracleTypes.CURSOR);
        }
      
       ++counter;
      }
     
      return stmt;
    }
    catch (SQLException e)
    {
      throw e;
    }
  }
  
  public static String executeStringSQL(String targetName, String targetType,
      String sql) throws SQLException {
    String output = null;

    // The target connection comes from the security context and is not closed here.
    Connection conn = getTargetConnection(targetName, targetType);

    output = executeStringSQL(conn, sql);

    return output;
  }
  
  
  
  /**
   * Returns the first column of the first row as text, or null when there are no rows.
   */
  public static String executeStringSQL(Connection conn,String sql) throws SQLException
  {
    Statement stmt = null;
    ResultSet rs = null;
    
    String output = null;
    try
    {
      
      // A plain Statement runs the text exactly as given. Nothing is bound, so any values must
      // already be part of the string.
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      if (rs.next())
      {
        // getString converts any column type to text, and a SQL NULL in the first row returns
        // null, the same as no row.
        output = rs.getString(1);
      }
      
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return output;
    
  }
  /**
   * Returns the first column of the first row as a Timestamp, which is a java.util.Date, or null
   * when there are no rows.
   */
  public static java.util.Date  executeDateSQL(Connection conn,String sql) throws SQLException
  {
    Statement stmt = null;
    ResultSet rs = null;
    
    Timestamp output = null;
    try
    {
      
      // As in executeStringSQL, the text runs unparameterized on a plain Statement.
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      if (rs.next())
      {
        // getTimestamp keeps the time of day, which a DATE-based getDate would drop.
        output = rs.getTimestamp(1);
      }
      
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return output;
    
  }
  
  public static java.util.Date  executeDateSQL(String targetName,String targetType,String sql) throws SQLException
  {
    
    java.util.Date output = null;
    // Uses the security context's target connection, which is left open after the query.
    Connection conn = getTargetConnection(targetName, targetType);
    output = executeDateSQL(conn,sql);
    return output;
  }
  
  public static List<DynaBean> executeSQL(String targetName,String targetType,String sql)
  throws SQLException
  {
        
    String output = null;   
    List<DynaBean> rows = null;
    // The connection comes from the security context and stays open. executeSQL(Connection,
    // String) copies the rows before closing its own statement.
    Connection conn = getTargetConnection(targetName, targetType);
    rows = executeSQL(conn,sql);
    return rows;
  }
  
   public static List<DynaBean> executeSQL(Connection conn, String sql) throws SQLException
  {
    Statement stmt = null;
    ResultSet rs = null;
    String output = null;
    List<DynaBean> rows = null;
    long start = System.currentTimeMillis();
    if (s_log.isDebugEnabled()) 
      s_log.debug("Executing SQL via JDBC.");
    
    try
    {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(sql);
      // The rows are copied into DynaBeans before the finally block closes the result set. Column
      // names come out lower-cased, as in the SQL-object overload.
      RowSetDynaClass rsdc = new RowSetDynaClass(rs);
      rows = rsdc.getRows();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    long end = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
      s_log.debug("Executing SQL via JDBC completed in " + (end - start) + " msec");      
        
    // The raw SQL text is written to the timing log, so literal values embedded in it appear there
    // too.
    logOPCEMDBConnPSR("DBSQLUtil.executeSQL", sql, start, end);
    return rows;
  }
  
  
  
  /**
   * With true, the caller gets a cached row set that stays readable after the statement is closed.
   * With false, it gets a List of DynaBean rows.
   */
  public static Object executeSQL(Connection conn,String sql,boolean returnResultSet) throws SQLException
  {
    Statement stmt = null;
    ResultSet rs = null;
    ResultSet crs = null;
    Object returnObject = null;
    List<DynaBean> rows = null;
    long start = System.currentTimeMillis();
    if (s_log.isDebugEnabled()) 
      s_log.debug("Executing SQL via JDBC.");
    
    try
    {
      // Both branches run the same unparameterized query and differ only in whether the rows are
      // cached in a CachedRowSet or copied into DynaBeans.
      if(returnResultSet)
      {
          stmt = conn.createStatement();
          rs = stmt.executeQuery(sql);
          crs = populateCachedResultSet(rs);
          returnObject = crs;
      }
      else
      {
        stmt = conn.createStatement();
        rs = stmt.executeQuery(sql);
        RowSetDynaClass rsdc = new RowSetDynaClass(rs);
        rows = rsdc.getRows();
        returnObject = rows;
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // Unlike the two-argument version, this overload writes no line to the
    // OnDemandSQLExecutionViaAgent logger, only the debug timing.
    long end = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
      s_log.debug("Executing SQL via JDBC completed in " + (end - start) + " msec");      
        
    return returnObject;
  }
  
  
   /**
    * Runs sql1 when the database version is at least dbVersion, and sql2 otherwise.
    */
   public static List<DynaBean> executeConditionalSQL(String targetName,String targetType,SQL sql1,SQL sql2,String dbVersion) throws SQLException
     {
     String output = null;
     List<DynaBean> rows = null;
     // The cast requires that the security context hands back an EMConnection, because
     // isVersionEqualOrHigher is defined there.
     EMConnection conn = (EMConnection)getTargetConnection(targetName, targetType);
     // dbVersion is compared with the connected database's version. For example, with "12.0", a
     // 12.1 database runs sql1 and an 11.2 database runs sql2. The same open connection serves
     // both branches.
     if(conn.isVersionEqualOrHigher(dbVersion))
        rows = executeSQL(conn,sql1);
     else 
       rows = executeSQL(conn,sql2);   
    
        return rows;
     }
   
   /**
    * Falls back to 2000 rows when oracle.sysman.db.httpsql.numrows is missing or not an integer. A
    * missing property makes Integer.valueOf throw, which is logged as an error.
    */
   public static int getDefaultRowFetchResultSetLimit()
   {
      if (s_log.isDebugEnabled()) 
         s_log.debug("Entering to find the default sql fetch row limits.");
      // 2000 is returned unchanged when the configured value cannot be parsed.
      int rowLimit =  2000 ;
      ConfigManager confMgr = ConfigManager.getInstance();
      try {
         // A configured 0 or negative value is accepted as it is. Agent calls then leave out
         // NUMROWS entirely, because they only send limits greater than zero.
         rowLimit = Integer.valueOf(confMgr.getProperty("oracle.sysman.db.httpsql.numrows"));
      } catch (Exception e) {
         s_log.error("getDefaultRowFetchResultSetLimit - incorrect value set for the oms target property 'oracle.sysman.db.httpsql.numrows' ", e);
         
      }
       if (s_log.isDebugEnabled()) 
               s_log.debug("Default sql fetch row limit  : " + rowLimit);
      return rowLimit;
   }
   
   /**
    * Falls back to 20 columns when oracle.sysman.db.httpsql.numcols is missing or not an integer.
    */
   public static int getDefaultColumnFetchResultSetLimit()
   {
      if (s_log.isDebugEnabled()) 
         s_log.debug("Entering to find the default sql fetch column limits.");
      // 20 stays the result when the property cannot be parsed.
      int colLimit =  20 ;
      ConfigManager confMgr = ConfigManager.getInstance();
     try {
         // As with the row limit, a value of 0 or less is returned as it is, and the agent paths
         // then send no NUMCOLS property.
         colLimit = Integer.valueOf(confMgr.getProperty("oracle.sysman.db.httpsql.numcols"));
      } catch (Exception e) {
         s_log.error("getDefaultColumnFetchResultSetLimit - incorrect value set for the oms target property 'oracle.sysman.db.httpsql.numcols' ", e);
         
      }
      if (s_log.isDebugEnabled()) 
                     s_log.debug("Default sql fetch column limit  : " + colLimit);
      return colLimit;
   }
   
   /**
    * Falls back to 10000 rows when oracle.sysman.db.httpsql.largenumrows is missing or not an
    * integer.
    */
   public static int getLargeRowFetchResultSetLimit()
   {
      if (s_log.isDebugEnabled()) 
         s_log.debug("Entering to find the large row fetch result set limit");
      // The large limits are returned for callers to pass as rowLimit or columnLimit to the
      // overloads that take explicit limits.
      int rowLimit =  10000 ;
      ConfigManager confMgr = ConfigManager.getInstance();
      try {
         // The property text is parsed as an int, so a value such as "10,000" with a separator
         // fails and falls back to 10000.
         rowLimit = Integer.valueOf(confMgr.getProperty("oracle.sysman.db.httpsql.largenumrows"));
      } catch (Exception e) {
         s_log.error("getLargeRowFetchResultSetLimit - incorrect value set for the oms target property 'oracle.sysman.db.httpsql.largenumrows' ", e);
         
      }
      if (s_log.isDebugEnabled()) 
            s_log.debug("oracle.sysman.db.httpsql.largenumrows  : " + rowLimit);

      return rowLimit;
   }
   
   /**
    * Falls back to 100 columns when oracle.sysman.db.httpsql.largenumcols is missing or not an
    * integer.
    */
   public static int getLargeColumnFetchResultSetLimit()
   {
      if (s_log.isDebugEnabled()) 
         s_log.debug("Entering to find the large sql fetch column limits.");
      // 100 is returned when oracle.sysman.db.httpsql.largenumcols is missing or cannot be parsed
      // as an integer.
      int colLimit =  100 ;
      ConfigManager confMgr = ConfigManager.getInstance();
      try {
         colLimit = Integer.valueOf(confMgr.getProperty("oracle.sysman.db.httpsql.largenumcols"));
      } catch (Exception e) {
         s_log.error("getLargeColumnFetchResultSetLimit - incorrect value set for the oms target property 'oracle.sysman.db.httpsql.largenumcols' ", e);
         
      }
      if (s_log.isDebugEnabled()) 
            s_log.debug("oracle.sysman.db.httpsql.largenumcols  : " + colLimit);

      return colLimit;
   }
   
   
   /**
    * Only the exact lowercase string "true" enables the knob. "TRUE" or a missing property leave
    * it off.
    */
   public static  boolean isExecuteSQLViaAgentEnabled()
   {
      
      if (s_log.isDebugEnabled()) 
         s_log.debug("Entering to check the knob for execution via agent is enabled.");

      boolean isHTTPMonitoringEnabled = false;
       ConfigManager confMgr = ConfigManager.getInstance();
      // The property is read fresh on every call, so a configuration change takes effect without a
      // restart of this class.
      String enableSQLViaAgent = confMgr.getProperty("oracle.sysman.db.enable_sql_via_agent");
      // Putting the constant first means a missing property, read as null, simply compares false
      // instead of throwing.
      if ("true".equals(enableSQLViaAgent))
         isHTTPMonitoringEnabled =true;
     
      if (s_log.isDebugEnabled()) 
         s_log.debug("The execution via agent knob is enabled  : " + isHTTPMonitoringEnabled);
      return isHTTPMonitoringEnabled;
   }
   
   
   public static  boolean isExecuteSQLViaAgentEnabled(EMConnection conn)
   {
      // Agent execution is implied by the connection class alone, and a null connection means
      // JDBC.
      if(conn!=null && conn instanceof HTTPDBConnection)
         return true;
      else
         return false;
   }
   
/**
 * The decision follows an open target connection when there is one: a plain DB meta connection
 * means JDBC and an HTTP meta connection means the agent. Only when there is no connection is the
 * repository property consulted.
 */
public static boolean isExecuteSQLViaAgentEnabled(String dbTargetType, String dbTargetName) 
{
  if (s_log.isDebugEnabled()) 
         s_log.debug("Checking the knob for execution via agent is enabled  for target = " + dbTargetName);

      boolean isHTTPMonitoringEnabled = false ;
   try{
      boolean connExist = false;
      // A null security context is treated the same as having no target connection, and the
      // decision then falls back to the repository check.
      EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
      EMTargetConnection targetConn = null;
      if(secContext != null)
      {
        targetConn =  secContext.getTargetConnection(dbTargetName, dbTargetType);
        if(targetConn != null)
        {
          connExist = true;
        }
      }
      if(connExist)
      {
        // DBMetaConnection is tested before HTTPDBMetaConnection. A connection that is neither,
        // such as some other EMTargetConnection type, gives false.
        if(targetConn instanceof DBMetaConnection)
        {
           isHTTPMonitoringEnabled = false;
        }
        else if(targetConn instanceof HTTPDBMetaConnection)
        {
           isHTTPMonitoringEnabled = true;
        }
        else
        {
           isHTTPMonitoringEnabled = false;
        }
      }
      else
      {
        // Falls back to the global knob plus the per-target property. Note that this method takes
        // the target type first and the name second.
        isHTTPMonitoringEnabled = isExecuteSQLViaAgentEnabled(dbTargetType, dbTargetName, getReposConnection());
      }
      
    }
    catch(SQLException e)
    {
       // A repository failure leaves the answer as false, so execution goes through JDBC.
       s_log.error("The execution via agent knob is enabled  : " + isHTTPMonitoringEnabled, e);

    }
    if (s_log.isDebugEnabled()) 
        s_log.debug("The execution via agent knob is enabled  : " + isHTTPMonitoringEnabled);
      return isHTTPMonitoringEnabled;
      
}
   
 /**
  * Same test as the no-argument isExecuteSQLViaAgentEnabled: the global knob must be exactly
  * "true".
  */
 public static  boolean isExecuteSQLViaAgentFeatureEnabled()
 {
      if (s_log.isDebugEnabled()) 
         s_log.debug("Checking the knob for execution via agent is enabled");

      ConfigManager confMgr = ConfigManager.getInstance();
      // Reads the same knob as the no-argument isExecuteSQLViaAgentEnabled, without any per-target
      // check.
      String enableSQLViaAgent = confMgr.getProperty("oracle.sysman.db.enable_sql_via_agent");
      if ("true".equals(enableSQLViaAgent)){
          return true;
      }else{
          return false;
      }
  }

   
   public static boolean isExecuteSQLViaAgentEnabled(String dbTargetType, String dbTargetName, Connection reposConnection)
  {
      
      if (s_log.isDebugEnabled()) 
         s_log.debug("Checking the knob for execution via agent is enabled  for target = " + dbTargetName);

      boolean isHTTPMonitoringEnabled = false ;
         // The global knob is read first, and when it is not exactly "true" the method returns
         // false without running any repository query.
         ConfigManager confMgr = ConfigManager.getInstance();
         String enableSQLViaAgent = confMgr.getProperty("oracle.sysman.db.enable_sql_via_agent");
         // The per-target property is only read when the global knob
         // oracle.sysman.db.enable_sql_via_agent is exactly "true".
         if ("true".equals(enableSQLViaAgent))
         {
            // With no repository connection the answer is false rather than an exception.
            if(reposConnection == null)
            {
              s_log.error("Repository connection is null, the knob for execution via agent could not be determined and hence HTTPMonitoringEnabled is " + isHTTPMonitoringEnabled);
              return isHTTPMonitoringEnabled;
            }
              PreparedStatement stmt = null;
                           ResultSet result = null;
            // Reads the target property whose display name is execute_target_sql_via_agent.
            String sSql = "select PROPERTY_VALUE from mgmt$target_properties where target_name = ? and TARGET_TYPE = ? and PROPERTY_NAME = ( SELECT DISTINCT(PROPERTY_NAME) FROM MGMT_TARGET_PROP_DEFS WHERE PROPERTY_DISPLAY_NAME= 'execute_target_sql_via_agent')" ;
                           // "no" is the value kept when the query returns no row, meaning the
                           // target has no such property.
                           String checkProperty = "no" ;
                           try {        
               // The statement runs on the caller's repository connection, binding the name first
               // and the type second to match the two placeholders.
               stmt = reposConnection.prepareStatement(sSql);
                stmt.setString(1, dbTargetName);
                stmt.setString(2, dbTargetType);
                              result = stmt.executeQuery();
                              if (result.next())
                                      checkProperty = result.getString(1);
                } catch (SQLException e) {
                      checkProperty = "no" ;
                   s_log.error("SQLException while checking the knob for execution via agent is enabled  for target = " + dbTargetName, e);
                } finally {         
                      // Only the statement and result set are closed. The repository connection
                      // belongs to the caller.
                      JDBCUtil.close(stmt, result);
            }
                         
            // Only "yes" in any case turns agent execution on. "no", a missing row, any other
            // value, or a query error all give false.
            if("yes".equalsIgnoreCase(checkProperty)){
               isHTTPMonitoringEnabled =true;
            }else if ("no".equalsIgnoreCase(checkProperty)){
               isHTTPMonitoringEnabled = false ;
            }else{
               isHTTPMonitoringEnabled = false ;
            }                             
         }
      if (s_log.isDebugEnabled()) 
         s_log.debug("The execution via agent knob is enabled  : " + isHTTPMonitoringEnabled);
      return isHTTPMonitoringEnabled;
  }
   
   private static boolean isDbTargetExcluded(String dbTargetType, String dbTargetName)
   {
      if(s_log.isDebugEnabled())
      {
         s_log.debug("Checking the whether the target " + dbTargetName + " is excluded.");
      }
      boolean dbTargetExcluded = false;
      ConfigManager confMgr = ConfigManager.getInstance();
      // The exclude list is read from configuration on every call, so a change to the property
      // affects the next check.
      String strExecuteSQLViaAgentExcludeList  = confMgr.getProperty("oracle.sysman.db.execute_all_sql_via_agent_except");
      // A missing or blank exclude property excludes nothing.
      if(strExecuteSQLViaAgentExcludeList != null && !("".equals(strExecuteSQLViaAgentExcludeList.trim())))
      {
         // The exclude list is comma-separated. Each entry is either "name" or "name:type", and
         // both compare case-insensitively after trimming. An entry with more than one colon never
         // matches.
         String [] excludeDbTargetsDetails = strExecuteSQLViaAgentExcludeList.split(",");
         
         for(String dbTgtDet : excludeDbTargetsDetails)
         {
            // split drops trailing empty strings, so an entry such as "db1:" gives one element and
            // excludes db1 for every type. " db2 " is trimmed and matches db2 of any type, while
            // "db1:oracle_database" needs both the name and the type to match.
            String [] dbTarget = dbTgtDet.split(":");
            if(dbTarget.length == 1)
            {
               // The target name is the receiver, so a null dbTargetName throws here, but only
               // when the list is not blank.
               if(dbTargetName.equalsIgnoreCase(dbTarget[0].trim()))
               {
                  dbTargetExcluded = true;
                  break;
               }
            }
            else if (dbTarget.length == 2)
            {
               if(dbTargetName.equalsIgnoreCase(dbTarget[0].trim()) && 
                   dbTargetType.equalsIgnoreCase(dbTarget[1].trim()))
               {
                  dbTargetExcluded = true;
                  break;
               }
            }
         }
      }
      
      if(s_log.isDebugEnabled())
      {
         s_log.debug("Target " + dbTargetName + " is excluded ? " + dbTargetExcluded);
      }
      
      return dbTargetExcluded;
   }
   
   /**
    * Uses the monitoring credential on both paths. If that lookup fails, a null credential is
    * passed on.
    */
   public static ResultSet executeSQLViaOMSorAgentWithMonCred(String dbTargetName,String dbTargetType,SQL sql)
   throws SQLException , Exception 
   {
      if (s_log.isDebugEnabled())
         s_log.debug("Executing SQL via Agent with monitoring credentials.  Target details : " + dbTargetName + " - " + dbTargetType);
      ResultSet rsOutput = null;
      EMCredential emCredMon = null;
      // The credential is fetched before the path is chosen, so both the JDBC and the agent
      // branches use the same monitoring credential.
      emCredMon = DBSQLUtil.getMonitoringCredential(dbTargetName, dbTargetType);
      
      if(!isExecuteSQLViaAgentEnabled(dbTargetType,dbTargetName)) 
      {
         EMConnection emConnTgt = null;
         // Arguments go type first, then name, matching the three-argument getTargetConnection,
         // which swaps them into name-then-type order for DBConnectionUtil.
         emConnTgt = DBSQLUtil.getTargetConnection(dbTargetType, dbTargetName, emCredMon);
         try
         {
           // The true flag returns a CachedRowSet, so the connection can be closed in the finally
           // block without losing the rows.
           rsOutput = (ResultSet)DBSQLUtil.executeSQL(emConnTgt,sql,true);
         }
         finally
         {
           emConnTgt.close();
         }               
      }
      else
      {
         // The agent overload that takes an EMCredential applies the default row and column limits
         // from configuration.
         rsOutput = DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, emCredMon);
      }
      return rsOutput;
   }
   
  public static ResultSet  executeSQLViaOMSorAgentWithMonCred(String dbTargetName,String dbTargetType,String sql)
  throws SQLException , Exception 
  {
     if (s_log.isDebugEnabled())
        s_log.debug("Executing SQL via Agent with monitoring credentials. Target details : " + dbTargetName + " - " + dbTargetType);
     ResultSet rsOutput = null;
     EMCredential emCredMon = null;
     emCredMon = DBSQLUtil.getMonitoringCredential(dbTargetName, dbTargetType);
     
     if(!isExecuteSQLViaAgentEnabled(dbTargetType,dbTargetName)) 
     {
        EMConnection emConnTgt = null;
        // The connection is opened with the monitoring credential, not with the user's own
        // connection from the security context.
        emConnTgt = DBSQLUtil.getTargetConnection(dbTargetType, dbTargetName, emCredMon);
        try
        {
          // The string overload runs the text on a plain Statement and caches the rows before the
          // connection is closed below.
          rsOutput = (ResultSet) DBSQLUtil.executeSQL(emConnTgt,sql,true);
        }
        finally
        {
          emConnTgt.close();
        }               
     }
     else
     {
        // The string overload on the agent side wraps the text as an SQL_UPDATE statement before
        // sending it.
        rsOutput = DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, emCredMon);
     }
     return rsOutput;
  }
  
  public static ResultSet executeSQLViaOMSorAgent(String dbTargetName,String dbTargetType,SQL sql)
  throws SQLException 
  {
      // Limits come from the httpsql.numrows and httpsql.numcols properties on each call. The JDBC
      // branch of the target overload ignores them.
      int rowLimit =  getDefaultRowFetchResultSetLimit();
      int colLimit =  getDefaultColumnFetchResultSetLimit();
      return executeSQLViaOMSorAgent(dbTargetName, dbTargetType, sql, rowLimit, colLimit);
  }
  
  public static ResultSet executeSQLViaOMSorAgent(String dbTargetName,String dbTargetType,String sql)
  throws SQLException 
  {
      // Same default limits as the SQL-object overload, read from configuration on each call.
      int rowLimit =  getDefaultRowFetchResultSetLimit();
      int colLimit =  getDefaultColumnFetchResultSetLimit();
      return executeSQLViaOMSorAgent(dbTargetName, dbTargetType, sql, rowLimit, colLimit);
  }
  
  /**
   * The JDBC path uses the security context's target connection. The agent path takes the
   * credential from the existing HTTP meta connection, so that connection must already exist.
   */
  public static ResultSet executeSQLViaOMSorAgent(String dbTargetName, String dbTargetType, SQL sqlToExecute, int rowLimit,int columnLimit) throws SQLException
  {
      ResultSet rows = null;
      if(!isExecuteSQLViaAgentEnabled(dbTargetType,dbTargetName)) 
      {
          long start = System.currentTimeMillis();
         if(s_log.isDebugEnabled())
            s_log.debug("Executing SQL via JDBC.");
         // The connection comes from the security context and stays open. Only the statement used
         // by executeSQL is closed.
         Connection conn = getTargetConnection(dbTargetName, dbTargetType);
         // A cached row set is returned, so the caller never holds an open statement on this path.
         rows = (ResultSet)executeSQL(conn,sqlToExecute,true);
         long end = System.currentTimeMillis();
         if(s_log.isDebugEnabled())
        {
           s_log.debug("Executing SQL via JDBC completed in " + (end - start) + " msec");
        }
         logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaOMSorAgent", "execute SQL via JDBC -> sql = " + sqlToExecute.getSQL(), start, end);
      }
      else
      {
         EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
         EMTargetConnection  emTgtConn = secContext.getTargetConnection(dbTargetName, dbTargetType);
         HTTPDBMetaConnection metaConn = ((HTTPDBMetaConnection)emTgtConn);
         EMCredential dbCreds = metaConn.getCredential();
         // The false flag is passed through to ConnectionFactory as it is. Only the user, password
         // and internal_logon entries are read from the result.
         Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
         String username = (String)connProp.get(ORACLE_JDBC_USER_PROP);
         String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
         String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);
         long start = System.currentTimeMillis();
         if (s_log.isDebugEnabled()) 
            s_log.debug("Executing SQL via Agent.   Target details : " + dbTargetName + " - " + dbTargetType);
                  
         try
         {
            // The limits are passed through. A value of 0 or less leaves the matching NUMROWS or
            // NUMCOLS property out of the request.
            rows = DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sqlToExecute, username, password, role, rowLimit,columnLimit);
         }
         catch (Exception e)
         {
            // Only the localized message survives. The cause is not chained.
            throw new SQLException(e.getLocalizedMessage());
         }
         
         long end = System.currentTimeMillis();
         
         if (s_log.isDebugEnabled())
            s_log.debug("Executing SQL via agent completed in " + (end - start) + " msec");
         
      }
      return rows;
  }
 
  public static ResultSet executeSQLViaOMSorAgent(String dbTargetName, String dbTargetType, String sqlToExecute, int rowLimit,int columnLimit) throws SQLException
  {
      ResultSet rows = null;
      Statement stmt = null;
      if(!isExecuteSQLViaAgentEnabled(dbTargetType,dbTargetName)) 
      {
          long start = System.currentTimeMillis();
          if(s_log.isDebugEnabled())
             s_log.debug("Executing SQL via JDBC.");
          Connection conn = getTargetConnection(dbTargetName, dbTargetType);
         // The string is wrapped as a plain SQL query against the target database with no
         // parameters, so getPreparedStatement binds nothing.
         SQL sql = new SQL(sqlToExecute,SQL.RunsAgainst.TargetDatabase,SQL.SQLType.SQL);
          rows = (ResultSet)executeSQL(conn,sql,true);
          long end = System.currentTimeMillis();
          if(s_log.isDebugEnabled())
         {
            s_log.debug("Executing SQL via JDBC completed in " + (end - start) + " msec");
         }
          // The timing line names the raw SQL string, the same value the JDBC call received.
          logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaOMSorAgent", "execute SQL via JDBC -> sql = " + sqlToExecute, start, end);
      }
      else
      {
          long start = System.currentTimeMillis();
          if (s_log.isDebugEnabled()) 
              s_log.debug("Executing SQL via agent with row/column limits.  Target details : " + dbTargetName + " - " + dbTargetType);
         
         EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
         EMTargetConnection  emTgtConn = secContext.getTargetConnection(dbTargetName, dbTargetType);
         HTTPDBMetaConnection metaConn = ((HTTPDBMetaConnection)emTgtConn);
         EMCredential dbCreds = metaConn.getCredential();
         // As in the SQL-object overload, the credential comes from the existing agent-backed
         // connection and is converted to user, password and role.
         Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
         String username = (String)connProp.get(ORACLE_JDBC_USER_PROP);
         String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
         String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);
         SQL sql = new SQL(sqlToExecute,SQL.RunsAgainst.TargetDatabase,SQL.SQLType.SQL);
          try
          {
              rows = DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, username, password, role, rowLimit,columnLimit);
         }
          catch (Exception e)
          {
              // As on the SQL-object path, the cause is dropped and only its localized message is
              // kept.
              throw new SQLException(e.getLocalizedMessage());
          }
         long end = System.currentTimeMillis();
           if (s_log.isDebugEnabled()) 
               s_log.debug("Executing SQL via agent completed in " + (end - start) + " msec");      
      }
      return rows;
  }
 
 public static ResultSet executeSQLViaOMSorAgent(String dbTargetName, String dbTargetType, String sqlStr,
                                            String userName, String password, String role) throws SQLException,Exception
 {      
     // The text becomes a plain SQL query against the target database before the credential-taking
     // overload chooses JDBC or the agent.
     SQL sql = new SQL(sqlStr,SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL);    
     return executeSQLViaOMSorAgent(dbTargetName, dbTargetType, sql,  userName,  password,  role);      
 }
 /**
  * Any failure on either path is logged and rethrown as an SQLException holding only the message.
  */
 public static ResultSet  executeSQLViaOMSorAgent(String targetName,String targetType,SQL sql,String username,
                                         String password,String role)throws SQLException , Exception 
  {
     EMConnection connection = null;
     ResultSet result = null;
     try
     {
        if(!isExecuteSQLViaAgentEnabled(targetType,targetName)) 
        {
           // A new connection is opened with the explicit credentials. The finally block below
           // closes it after the rows have been cached.
           connection  =(EMConnection)DBConnectionUtil.getConnection(targetName, targetType, username, password, role);
           result = (ResultSet)executeSQL(connection,sql,true);
        }
        else
        {
           // The agent path looks up the connect descriptor and agent URL by target name and type,
           // and uses the default row and column limits.
           result = executeSQLViaAgent(targetName,targetType,sql,username ,password ,role );
        }
      return result;
     }
    catch(Exception e)
     {
        // The SQL text is appended directly after "Exception executing SQL" with no separator, and
        // the full cause goes to the error log before being reduced to its message.
        s_log.error("Exception executing SQL" + sql.getSQL(), e);
        throw new SQLException(e.getLocalizedMessage());
     }
     finally
     {
        if(connection != null)
           connection.close();
     }
     
  } 
 
 public static ResultSet executeSQLViaOMSorAgent(String targetName,String targetType,SQL sql, EMCredential dbCreds)throws SQLException
 {
    ResultSet result = null ;
       // The credential is split into user, password and role through ConnectionFactory, so both
       // paths of the delegate receive plain strings.
       Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
    String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
    String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
    String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);
    try
    {
       result = executeSQLViaOMSorAgent(targetName, targetType, sql,userName, password, role);
       return result;
    }
    catch(Exception e)
    {
       // The full exception is logged here, and the SQLException thrown keeps only the localized
       // message.
       s_log.error("Exception executing SQL with EMCreds" + sql.getSQL(), e);
       throw new SQLException(e.getLocalizedMessage());
    }
    
 }
 
 public static ResultSet executeSQLViaOMSorAgent(String targetName,String targetType,String sql, EMCredential dbCreds)throws SQLException
 {
    ResultSet result = null ;
       // Same conversion as the SQL-object overload. The string is wrapped as a plain SQL query by
       // the delegate.
       Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
    String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
    String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
    String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);
    try
    {
       result = executeSQLViaOMSorAgent(targetName, targetType, sql,userName, password, role);
       return result;
    }
    catch(Exception e)
    {
       s_log.error("Exception executing SQL with EMCreds" + sql, e);
       throw new SQLException(e.getLocalizedMessage());
    }
    
 }
 
 public static ResultSet validateUserLoginViaAgent(String targetName,String targetType,String sql, EMCredential dbCreds)throws SQLException
 {    
    // Always uses the agent, with no check of the knob or the connection type. The statement is
    // wrapped as SQL_UPDATE by executeSQLViaAgent.
    s_log.info("User Login via Agent");  
    ResultSet result = null ;
   
    try
    {
       result = DBSQLUtil.executeSQLViaAgent(targetName, targetType, sql, dbCreds);
       return result;
    }
    catch(Exception e)
    {
       s_log.error("Exception executing SQL with EMCreds" + sql, e);
       // Unlike the neighbouring wrappers, this one uses getMessage rather than
       // getLocalizedMessage.
       throw new SQLException(e.getMessage());
    }
    
 }
 
  public static ResultSet executeSQLViaOMSorAgent(String sql,String connectDescriptor,String agentURL,String agentHostName, EMCredential dbCreds)throws SQLException
  {
     ResultSet result = null ;
     try
     {
        // Despite the method name, this always sends the text to the given agent. There is no JDBC
        // branch.
        result = executeSQLViaAgent(sql,connectDescriptor ,agentURL ,agentHostName ,dbCreds );
        return result;
     }
     catch(Exception e)
   {
      s_log.error("Exception executing SQL with EMCreds" + sql, e);
      throw new SQLException(e.getLocalizedMessage());
   }
  }
  
   public static ResultSet executeSQLViaOMSorAgent(SQL sql,String connectDescriptor,String agentURL,String agentHostName, EMCredential dbCreds)throws SQLException
   {
      ResultSet result = null ;
      
      try
      {
         // Goes straight to the agent with the given descriptor, URL and host. The SQL object's
         // parameters are drained by the delegate.
         result = executeSQLViaAgent(sql,connectDescriptor ,agentURL ,agentHostName ,dbCreds );
         return result;
      }
      catch(Exception e)
    {
      s_log.error("Exception executing SQL with EMCreds" + sql, e);
      throw new SQLException(e.getLocalizedMessage());
    }
   }
   
   public static List<ResultSet> executeMultipleSQLViaOMSorAgent(SQL[] sql,String connectDescriptor,String agentURL,String agentHostName, EMCredential dbCreds)throws SQLException
   {      
      List<ResultSet> results = null ;
      
      try
      {
         // All statements share one descriptor, agent and credential, and are sent in a single
         // agent request.
         results = executeMultipleSQLViaAgent(sql,connectDescriptor ,agentURL ,agentHostName ,dbCreds );
         return results;
      }
      catch(Exception e)
    {
      s_log.error("Exception executing SQL with EMCreds" + sql, e);
      throw new SQLException(e.getLocalizedMessage());
    }
   }
   
     /**
      * When the target is not agent-enabled, the given credentials, descriptor and agent are
      * ignored, and the call falls back to the target connection with default limits.
      */
     public static ResultSet executeSQLViaOMSorAgent(String targetName, String targetType, SQL sqlToExecute, String username,
                                               String password, String role,String connectDescriptor,String agentURL,String agentHostName) throws SQLException
     {
      ResultSet rows = null;
      boolean isDebugEnabled = s_log.isDebugEnabled();
      
      // The decision is made once and logged, together with every addressing detail passed in.
      boolean isExecuteViaHTTP = isExecuteSQLViaAgentEnabled(targetType,targetName);
      if(isDebugEnabled) 
      {
         s_log.debug("DBSQLUtil.executeSQLViaOMSorAgent() - Target Name: " + targetName + ", Target Type: " + targetType + ", SQL: " + sqlToExecute + ", User Name: " +
            username + ", Role: " + role + ", Connection Descriptor: " + connectDescriptor + ",  Agent URL: " + agentURL + ", Agent Host: " + agentHostName 
               + ", Execute via HTTP: " + isExecuteViaHTTP);
      }
      if(!isExecuteViaHTTP) 
      {
          
          if(s_log.isDebugEnabled())
             s_log.debug("Executing SQL via JDBC.");
          // The three-argument overload looks up the target connection from the security context
          // and applies the configured default limits.
          rows = executeSQLViaOMSorAgent(targetName, targetType, sqlToExecute); 
          
      }
      else
      {
          try
          {
              if (s_log.isDebugEnabled()) 
                 s_log.debug("Executing SQL via agent. Passing connectDescriptor to agent for database connection");
            // On the agent path the caller's descriptor, URL and host are used as given, with no
            // repository lookup.
            rows = DBSQLUtil.executeSQLViaAgent(sqlToExecute, username, password, role, connectDescriptor, agentURL, agentHostName);
         }
          catch (Exception e)
          {
              s_log.error("Exception executing SQL with EMCreds" + sqlToExecute, e);
              throw new SQLException(e.getLocalizedMessage());
          }
      }
      return rows;
   }

 
 /**
  * This path always uses the configured default row and column limits.
  */
 public static ResultSet executeSQLViaAgent(SQL sql,String userName, String password, String role, String connectDescriptor,
                                            String agentURL, String agentHostName) throws SQLException
 {
    
    boolean isDebugEnabled = s_log.isDebugEnabled();
    if (isDebugEnabled) 
    {
      s_log.debug("DBSQLUtil.executeSQLViaAgent() - IN ");
    }


    // The statement text is taken from sql.toString() here, while some other agent paths use
    // sql.getSQL().
    String  strSQL = sql.toString();
    if (isDebugEnabled) 
      s_log.debug("DBSQLUtil.executeSQLViaAgent() - SQL: " + strSQL + ", User Name: " +
               userName + ", Role: " + role + ", Connection Descriptor: " + connectDescriptor + ",  Agent URL: " + agentURL + ", Agent Host: " + agentHostName );
    long start = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
      s_log.debug("Executing SQL via agent with userName, password, role," +
         "connectDescriptor,agentURL,agentHostName.");

   TMMetricInput metricInput = new TMMetricInput();
   // STATEMENT, ConnectDescriptor, UserName, password, Role, NUMROWS, NUMCOLS and SQLINPARAMn are
   // the user property names every agent path in this class sends to QueryDB.
   metricInput.setUserProperty("STATEMENT", strSQL);
    
   
   metricInput.setUserProperty("ConnectDescriptor", connectDescriptor);
   metricInput.setUserPropertyValue("UserName", new TMPropertyValue(userName,true));
   metricInput.setUserPropertyValue("password", new TMPropertyValue(password,true));
   // With no role, the Role property is left out rather than sent empty.
   if(role!=null)
      metricInput.setUserPropertyValue("Role", new TMPropertyValue(role,true)); 
   
   /*Setting the max Row and Column limits on SQL result set when Agent QueryDb collector is invoked*/
   int rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
   int columnLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
   // Limits of zero or less are not sent at all, so the agent applies whatever it does when
   // NUMROWS and NUMCOLS are absent.
   if(rowLimit > 0) 
      metricInput.setUserPropertyValue("NUMROWS", new TMPropertyValue(rowLimit + "",true));
   if (columnLimit > 0) 
      metricInput.setUserPropertyValue("NUMCOLS", new TMPropertyValue(columnLimit + "",true)); 
   
   // The prefix is combined with a running counter to name each bind value, such as SQLINPARAM1
   // for the first non-null parameter.
   String INPUT_PARAM_STRING = "SQLINPARAM";
   int countParam = 1;
   // The parameters are taken off the SQL object's queue with poll, so after this call the SQL
   // carries no parameters. Each value is sent as text under SQLINPARAM1, SQLINPARAM2 and so on.
   // Null entries are skipped without using up a number.
   while(!sql.getParameters().isEmpty())
   {
       SQL.Parameter param = sql.getParameters().poll();
       try{
           if(param != null)
           {
            // String.valueOf turns a null input value into the text "null", which is sent as it
            // is.
            String value = String.valueOf(param.inputValue);
            metricInput.setUserProperty(INPUT_PARAM_STRING + countParam, value);
                                  countParam++;
           }
       }
       catch(Exception e){
           e.getMessage();
       }
   }

   
   // Every agent call addresses the QueryDB metric of the agent's host target. A null host name
   // from the repository lookup flows straight into the target id.
   TargetID tID = TargetID.generateID("host", agentHostName);
   MetricID metricID = MetricID.generateID(tID,"QueryDB");
   TMClient tmClient = null;
   TMCollectionResult tmResult = null; 
   try{
       tmClient = TMClientFactory.getTMClient(agentURL);
           // Any failure reaching the agent is rethrown as an SQLException that carries only the
           // message, not the cause.
           tmResult = tmClient.getMetricCollectionResult(metricID,metricInput,false);
       }catch(Exception e){ throw new SQLException(e.getMessage()); }
   // The agent reply is turned into a disconnected cached row set. Nothing stays open on the agent
   // side.
   ResultSet rs = convertToResultSet(tmResult);
   long end = System.currentTimeMillis();

   if (s_log.isDebugEnabled())
    s_log.debug("Executing SQL via agent with userName, password, role," +
       "connectDescriptor,agentURL,agentHostName completed in " + (end - start) + " msec");
    
   // The timing line also carries the statement text exactly as sent to the agent.
   logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaAgent", strSQL, start, end);
   return rs;
    
 }
  
  

  public static ResultSet executeSQLViaAgent(SQL sql, String userName, String password, String role,
                                             String connectDescriptor, String agentURL,
                                             String agentHostName, int rowLimit, int columnLimit) throws SQLException
  {
    
    boolean isDebugEnabled = s_log.isDebugEnabled();
    if (isDebugEnabled) 
    {
      s_log.debug("DBSQLUtil.executeSQLViaAgent() - IN ");
    }


    // The limits come from the caller. NUMROWS and NUMCOLS are only sent when they are greater
    // than zero.
    String  strSQL = sql.toString();
     if (isDebugEnabled) 
     s_log.debug("DBSQLUtil.executeSQLViaAgent() - SQL: " + strSQL + ", User Name: " +
               userName + ", Role: " + role + ", Connection Descriptor: " + connectDescriptor + ",  Agent URL: " + agentURL + ", Agent Host: " + agentHostName + ", Row Limit: " + rowLimit + ", Column Limit: " + columnLimit);
    long start = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
      s_log.debug("Executing SQL via Agent with username, password, rold, "+
                  "connect descriptor, agent URL and row/column limit");
    
    TMMetricInput metricInput = new TMMetricInput();
    metricInput.setUserProperty("STATEMENT", strSQL);
    
    
    metricInput.setUserProperty("ConnectDescriptor", connectDescriptor);
    metricInput.setUserPropertyValue("UserName", new TMPropertyValue(userName,true));
    metricInput.setUserPropertyValue("password", new TMPropertyValue(password,true));
    if(role!=null)
      metricInput.setUserPropertyValue("Role", new TMPropertyValue(role,true));
    // For example, rowLimit 500 sends NUMROWS "500", while rowLimit 0 sends no NUMROWS property at
    // all.
    if (rowLimit > 0)
      metricInput.setUserPropertyValue("NUMROWS", new TMPropertyValue(rowLimit + "",true));
    if (columnLimit > 0)
      metricInput.setUserPropertyValue("NUMCOLS", new TMPropertyValue(columnLimit + "",true));
   
    String INPUT_PARAM_STRING = "SQLINPARAM";
    int countParam = 1;
    while(!sql.getParameters().isEmpty())
    {
      // Same draining as the other agent paths: the parameter queue of the SQL is emptied by this
      // call.
      SQL.Parameter param = sql.getParameters().poll();
      try
      {
      if(param != null)
      {
        String value = String.valueOf(param.inputValue);
        metricInput.setUserProperty(INPUT_PARAM_STRING + countParam, value);
        countParam++;
          }
      }
      catch(Exception e){
          e.getMessage();
      }
     }

   
    // The metric is addressed on the agent's host target, so a wrong or null host name makes the
    // agent call fail, and that failure surfaces as an SQLException.
    TargetID tID = TargetID.generateID("host", agentHostName);
    MetricID metricID = MetricID.generateID(tID,"QueryDB");
    TMClient tmClient = null;
    TMCollectionResult tmResult = null; 
    try
        {
       tmClient = TMClientFactory.getTMClient(agentURL);
       tmResult = tmClient.getMetricCollectionResult(metricID,metricInput,false);
    }
    catch(Exception e)
         {
          // This variant logs the full exception before reducing it to a message-only
          // SQLException.
          s_log.error("Exception while executing SQL", e);
          throw new SQLException(e.getMessage()); }
    // convertToResultSet throws SQLException, or InvalidResultSetException when the header or type
    // row is missing, which propagates to the caller.
    ResultSet rs = convertToResultSet(tmResult);
    long end = System.currentTimeMillis();

    if (s_log.isDebugEnabled())
      s_log.debug("Executing SQL via Agent with username, password, rold, "+
                  "connect descriptor, agent URL and row/column limit completed in " + (end - start) + " msec");
    
    logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaAgent", strSQL, start, end);
    if (isDebugEnabled) 
      s_log.debug("DBSQLUtil.executeSQLViaAgent() - OUT ");
    return rs;
    
  }
 
   public static ResultSet executeSQLViaAgent(String sql, String connectDescriptor,String agentURL,String agentHostName, EMCredential dbCreds)throws SQLException
   {
      long   start = System.currentTimeMillis();
      // Default limits are read from configuration, because this overload takes no explicit
      // limits.
      int rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
      int columnLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
      
      // The credential is converted into user, password and role before the request is built.
      Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
      String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
      String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
      String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);
      if(s_log.isDebugEnabled())
      {
         s_log.debug("DBSQLUtil.executeSQLViaAgent() - SQL: " + sql + ", User Name: " +
                     userName + ", Role: " + role + ", Connection Descriptor: " + connectDescriptor + ", Agent URL: " + agentURL + ", Agent Host: " + agentHostName + ", Row Limit: " + rowLimit + ", Coloumn Limit: " + columnLimit);
      }
      TMMetricInput metricInput = new TMMetricInput();
      
      // The text is sent without parameters or out-parameter settings, since this overload takes
      // only a string.
      metricInput.setUserProperty("STATEMENT", sql);
      metricInput.setUserProperty("ConnectDescriptor", connectDescriptor);
      metricInput.setUserPropertyValue("UserName", new TMPropertyValue(userName,true));
      metricInput.setUserPropertyValue("password", new TMPropertyValue(password,true));
      if(role!=null)
         metricInput.setUserPropertyValue("Role", new TMPropertyValue(role,true));
      if(rowLimit > 0) 
         metricInput.setUserPropertyValue("NUMROWS", new TMPropertyValue(rowLimit + "",true));
      if(columnLimit > 0) 
         metricInput.setUserPropertyValue("NUMCOLS", new TMPropertyValue(columnLimit + "",true));
      TargetID tID = TargetID.generateID("host", agentHostName);
      MetricID metricID = MetricID.generateID(tID,"QueryDB");
      TMClient tmClient = null;
      TMCollectionResult tmResult = null; 
      try
      {
         tmClient = TMClientFactory.getTMClient(agentURL);
         tmResult = tmClient.getMetricCollectionResult(metricID,metricInput,false);
      }
      catch(Exception e)
      {
         throw new SQLException(e.getMessage()); 
      }
      
      // The agent reply becomes a disconnected row set with the column names from the first row of
      // the reply and the types from the second.
      ResultSet rs = convertToResultSet(tmResult);
      long end = System.currentTimeMillis();
      
      if (s_log.isDebugEnabled())
         s_log.debug("Executing SQL via Agent with connect descriptor, agent URL, agent hostname, and " +
            "emcreds completed in " + (end - start) + " msec");
      
      logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaAgent", sql, start, end);
      return rs;
   }
   
   public static ResultSet getVdatabaseInfo(String connectDescriptor, String agentURL, String agentHostName,
                                                      EMCredential dbCreds)throws Exception
   {
       
      if(s_log.isDebugEnabled())
      {
         s_log.debug("Executing SQL via agent to get V$DATABASE information." );
      }
      
      // All columns are returned. getDbInfo reads only DBID from them.
      String sql =  "SELECT * FROM V$DATABASE";        
      return DBSQLUtil.executeSQLViaAgent(sql, connectDescriptor, agentURL, agentHostName, dbCreds);
      
   }
   
   
   public static ResultSet getVinstanceInfo(String connectDescriptor, String agentURL, String agentHostName,
                                                      EMCredential dbCreds)throws Exception
   {
       
      if(s_log.isDebugEnabled())
      {
         s_log.debug("Executing SQL via agent to get V$INSTANCE information." );
      }
      
      // All instance columns are returned. getInstanceInfo reads INSTANCE_NUMBER from the first
      // row.
      String sql =  "select * from v$instance";        
      return DBSQLUtil.executeSQLViaAgent(sql, connectDescriptor, agentURL, agentHostName, dbCreds);
      
   }
    
   
   public static List<ResultSet> executeMultipleSQLViaAgent(SQL[] sqls, String connectDescriptor,String agentURL,String agentHostName, EMCredential dbCreds)throws SQLException
   {
      long   start = System.currentTimeMillis();
      if(s_log.isDebugEnabled()) {
        s_log.debug("Executing multiple SQL via Agent with connect descriptor, agent URL, and agent hostname.");
      }
      // The limits are read once and shared by every statement in the batch.
      int rowLimit =  DBSQLUtil.getDefaultRowFetchResultSetLimit();
      int colLimit =  DBSQLUtil.getDefaultColumnFetchResultSetLimit();
           
      Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
      String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
      String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
      String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);
      // sqlStrings is only filled while debug logging is on. With debug off, the timing line at
      // the end reads "multiple sqls -> " with no statements after it.
      String sqlStrings = ""; 
      if(s_log.isDebugEnabled())
      {
         for(SQL sql: sqls) 
         {
            sqlStrings = sqlStrings + sql.getSQL() + ",";
         }
        s_log.debug("DBSQLUtil.executeMultipleSQLViaAgent() - SQL: " + sqlStrings + ", User Name: " + 
                    userName + ", Role: " + role + ", Connection Descriptor: " + connectDescriptor + ", Agent URL: " + agentURL + ", Agent Host: " + agentHostName + ", Row Limit: " + rowLimit + ", Coloumn Limit: " + colLimit );
      }
      List<TMMetricInput> metricInputs = new ArrayList<TMMetricInput>();
      List<MetricID> mIds = new ArrayList<MetricID>();
      for(SQL sql: sqls)
      {
         TMMetricInput metricInput = new TMMetricInput();
         
         // Each input uses getSQL() for its text, and all inputs share the same descriptor and
         // credential.
         metricInput.setUserProperty("STATEMENT", sql.getSQL());
         metricInput.setUserProperty("ConnectDescriptor", connectDescriptor);
         metricInput.setUserPropertyValue("UserName", new TMPropertyValue(userName,true));
         metricInput.setUserPropertyValue("password", new TMPropertyValue(password,true));
         if(role!=null)
            metricInput.setUserPropertyValue("Role", new TMPropertyValue(role,true));
         if(rowLimit > 0) 
            metricInput.setUserPropertyValue("NUMROWS", new TMPropertyValue(rowLimit + "",true));
         if(colLimit>0)
            metricInput.setUserPropertyValue("NUMCOLS", new TMPropertyValue(colLimit + "",true));
         // When the SQL declares an out parameter, the agent is told its position and that it is a
         // cursor. The type is always SQL_CURSOR here.
         SQL.Parameter outParameter = sql.getOutParameter();
         if ( outParameter  != null) 
         {
           int index = Integer.valueOf(outParameter.index);
           metricInput.setUserProperty("SQLOUTPARAMPOS", index + "");
        
           String outputType = "SQL_CURSOR";
           //TODO: get the correct output type from SQL
           metricInput.setUserProperty("SQLOUTPARAMTYPE", outputType);
     
         }
         String INPUT_PARAM_STRING = "SQLINPARAM";
         int countParam = 1;
         // Each SQL in the batch loses its queued parameters here. Numbering starts again at
         // SQLINPARAM1 for every statement.
         while(!sql.getParameters().isEmpty())
         {
            SQL.Parameter param = sql.getParameters().poll();
            try
            {
           if(param != null)
               {
              String value = String.valueOf(param.inputValue);
              metricInput.setUserProperty(INPUT_PARAM_STRING + countParam, value);
              countParam++;
           }
         }catch(Exception e){
              	e.getMessage();
         }
     }
      
         // Every entry addresses the same QueryDB metric on the same host, so mIds holds one
         // metric id per statement, in the same order as metricInputs.
         TargetID tID = TargetID.generateID("host", agentHostName);
         MetricID metricID = MetricID.generateID(tID,"QueryDB");
         mIds.add(metricID);
         metricInputs.add(metricInput);
      }
      TMClient tmClient = null;
      TMCollectionResultList results = null; 
      try
      {
         tmClient = TMClientFactory.getTMClient(agentURL);
         // All statements go to the agent in one request. The results come back converted in the
         // same order as the inputs.
         results = tmClient.getMetricCollectionResults(mIds,metricInputs,false);
      }
      catch(Exception e)
      {
         throw new SQLException(e.getMessage()); 
      }
      // A null result list throws SQLException, and so does any null entry in it, through
      // convertToResultSet.
      List<ResultSet> lrs = convertToResultSets(results);
      long end = System.currentTimeMillis();
      
      if (s_log.isDebugEnabled())
         s_log.debug("Executing Mutilple SQL via agent completed in " + (end - start) + " msec");
      
      logOPCEMDBConnPSR("DBSQLUtil.executeMultipleSQLViaAgent", "multiple sqls -> " + sqlStrings, start, end);
      
      return lrs;
   }
   

 public static ResultSet executeSQLViaAgent(SQL sql, String connectDescriptor,String agentURL,String agentHostName, EMCredential dbCreds)throws SQLException
  
  {
    long   start = System.currentTimeMillis();
    if(s_log.isDebugEnabled())
    {
    s_log.debug("DBSQLUtil.executeSQLViaAgent() - IN");
     s_log.debug("Executing SQL via agent  with connect descriptor, agent URL, agent hostname.");
    }
    // The credential is turned into user, password and role before any property is set on the
    // request.
    Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
    String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
    String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
    String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);    
    
    boolean isDebugEnabled = s_log.isDebugEnabled();
    String  strSQL = sql.getSQL();
    // This path always uses the configured defaults, because it has no limit parameters.
    int rowLimit =  DBSQLUtil.getDefaultRowFetchResultSetLimit();
    int colLimit =  DBSQLUtil.getDefaultColumnFetchResultSetLimit();
    
    if(isDebugEnabled)
    { s_log.debug("DBSQLUtil.executeSQLViaAgent() - SQL: " + strSQL+ ", User Name: " +
                                         userName + ", Role: " + role + ", Connection Descriptor: " + connectDescriptor + ", Agent URL: " + agentURL + ", Agent Host: " + agentHostName + ", Row Limit: " + rowLimit + ", Coloumn Limit: " + colLimit);
    }
    TMMetricInput metricInput = new TMMetricInput();
    
    metricInput.setUserProperty("STATEMENT", strSQL);
    metricInput.setUserProperty("ConnectDescriptor", connectDescriptor);
    metricInput.setUserPropertyValue("UserName", new TMPropertyValue(userName,true));
    metricInput.setUserPropertyValue("password", new TMPropertyValue(password,true));
    if(role!=null)
      metricInput.setUserPropertyValue("Role", new TMPropertyValue(role,true));
    if(rowLimit > 0) 
      metricInput.setUserPropertyValue("NUMROWS", new TMPropertyValue(rowLimit + "",true));
    if(colLimit>0)
      metricInput.setUserPropertyValue("NUMCOLS", new TMPropertyValue(colLimit + "",true));
     
    // The out-parameter position is sent as plain text. Integer.valueOf throws if the index is not
    // numeric.
    SQL.Parameter outParameter = sql.getOutParameter();
    if ( outParameter  != null) 
    {
      int index = Integer.valueOf(outParameter.index);
      metricInput.setUserProperty("SQLOUTPARAMPOS", index + "");
   
      String outputType = "SQL_CURSOR";
      metricInput.setUserProperty("SQLOUTPARAMTYPE", outputType);

    }
    String INPUT_PARAM_STRING = "SQLINPARAM";
    int countParam = 1;
    // Drains the parameter queue of the SQL object. An error on a single parameter is logged and
    // that parameter is skipped.
    while(!sql.getParameters().isEmpty())
    {
      SQL.Parameter param = sql.getParameters().poll();
      try
      {
        if(param != null)
        {
          String value = String.valueOf(param.inputValue);
          metricInput.setUserProperty(INPUT_PARAM_STRING + countParam, value);
          countParam++;
        }
      }catch(Exception e){
        // The full exception is logged, the failed parameter sends nothing, and the remaining
        // parameters keep their numbering.
        s_log.error("Exception while setting SQL input parameters: ", e);
        e.getMessage();
     }
   }

    TargetID tID = TargetID.generateID("host", agentHostName);
    MetricID metricID = MetricID.generateID(tID,"QueryDB");
    TMClient tmClient = null;
    TMCollectionResult tmResult = null; 
    try
    {
      tmClient = TMClientFactory.getTMClient(agentURL);
      tmResult = tmClient.getMetricCollectionResult(metricID,metricInput,false);
    }
    catch(Exception e)
    {
      s_log.error("Exception while executing SQL via Agent: ", e);
      throw new SQLException(e.getMessage()); 
    }
      
    // The reply becomes a CachedRowSet with the header row and type row removed from the data.
    ResultSet rs = convertToResultSet(tmResult);
    long end = System.currentTimeMillis();
    if(isDebugEnabled)
    {
      s_log.debug("DBSQLUtil.executeSQLViaAgent() - OUT [" + (end - start)  +"ms]");
    }
    
    logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaAgent", strSQL, start, end);
    return rs;
  }
 

 public static ResultSet executeSQLViaAgent(SQL sql, HTTPDBConnection httpConn)throws SQLException  
 {
   long   start = System.currentTimeMillis();
   if(s_log.isDebugEnabled())
   {
   s_log.debug("DBSQLUtil.executeSQLViaAgent() - IN");
    s_log.debug("Executing SQL via agent  with  sql object and httpdbconnetion.");
   }
   // The credential, descriptor, agent URL and agent host all come from the given connection, so
   // no repository lookup is made.
   EMCredential dbCreds =   httpConn.getCredential();
   Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
   String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
   String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
   String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);    
   String connectDescriptor = httpConn.getTgtConnDescriptor();
   String agentURL = httpConn.getAgentURL();
   String agentHostName =  httpConn.getAgentHost();
   
   boolean isDebugEnabled = s_log.isDebugEnabled();
   String  strSQL = sql.getSQL();
   int rowLimit =  DBSQLUtil.getDefaultRowFetchResultSetLimit();
   int colLimit =  DBSQLUtil.getDefaultColumnFetchResultSetLimit();
   
   if(isDebugEnabled)
   {
     s_log.debug("DBSQLUtil.executeSQLViaAgent() - SQL: " + strSQL+ ", User Name: " +
                                        userName + ", Role: " + role + ", Connection Descriptor: " + connectDescriptor + ", Agent URL: " + agentURL + ", Agent Host: " + agentHostName + ", Row Limit: " + rowLimit + ", Coloumn Limit: " + colLimit);
   }
   TMMetricInput metricInput = new TMMetricInput();
   
   metricInput.setUserProperty("STATEMENT", strSQL);
   metricInput.setUserProperty("ConnectDescriptor", connectDescriptor);
   metricInput.setUserPropertyValue("UserName", new TMPropertyValue(userName,true));
   metricInput.setUserPropertyValue("password", new TMPropertyValue(password,true));
   if(role!=null)
     metricInput.setUserPropertyValue("Role", new TMPropertyValue(role,true));
   if(rowLimit > 0) 
     metricInput.setUserPropertyValue("NUMROWS", new TMPropertyValue(rowLimit + "",true));
   if(colLimit>0)
     metricInput.setUserPropertyValue("NUMCOLS", new TMPropertyValue(colLimit + "",true));
  
   // When an out parameter exists, its position is sent as text and its type is always sent as
   // SQL_CURSOR.
   SQL.Parameter outParameter = sql.getOutParameter();
   if ( outParameter  != null) 
   {
     int index = Integer.valueOf(outParameter.index);
     metricInput.setUserProperty("SQLOUTPARAMPOS", index + "");
  
     String outputType = "SQL_CURSOR";
     //TODO: get the correct output type from SQL
     metricInput.setUserProperty("SQLOUTPARAMTYPE", outputType);

   }
   String INPUT_PARAM_STRING = "SQLINPARAM";
   int countParam = 1;
   // Drains the parameter queue of the SQL object. Reusing the same SQL afterwards sends no
   // parameters.
   while(!sql.getParameters().isEmpty())
   {
     SQL.Parameter param = sql.getParameters().poll();
     try
     {
       if(param != null)
       {
         String value = String.valueOf(param.inputValue);
         metricInput.setUserProperty(INPUT_PARAM_STRING + countParam, value);
         countParam++;
       }
     }catch(Exception e){
       s_log.error("Exception while setting SQL input parameters: ", e);
       e.getMessage();
    }
  }

   
   // The host name from the connection addresses the QueryDB metric, as on the other agent paths.
   TargetID tID = TargetID.generateID("host", agentHostName);
   MetricID metricID = MetricID.generateID(tID,"QueryDB");
   TMClient tmClient = null;
   TMCollectionResult tmResult = null; 
   try
   {
     tmClient = TMClientFactory.getTMClient(agentURL);
     tmResult = tmClient.getMetricCollectionResult(metricID,metricInput,false);
   }
   catch(Exception e)
   {
     s_log.error("Exception while executing SQL via Agent: ", e);
     throw new SQLException(e.getMessage()); 
   }
     
   ResultSet rs = convertToResultSet(tmResult);
   long end = System.currentTimeMillis();
   if(isDebugEnabled)
   {
     s_log.debug("DBSQLUtil.executeSQLViaAgent() - OUT [" + (end - start)  +"ms]");
   }
   
   logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaAgent", strSQL, start, end);
   return rs;
 }
 

public static ResultSet executeSQLViaAgent(String sql, HTTPDBConnection httpConn)throws SQLException  
{
  long   start = System.currentTimeMillis();
  if(s_log.isDebugEnabled())
  {
  s_log.debug("DBSQLUtil.executeSQLViaAgent() - IN");
   s_log.debug("Executing SQL via agent  with string sql and httpdbconnetion.");
  }
  EMCredential dbCreds =   httpConn.getCredential();
  Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
  String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
  String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
  String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);    
  String connectDescriptor = httpConn.getTgtConnDescriptor();
  String agentURL = httpConn.getAgentURL();
  String agentHostName =  httpConn.getAgentHost();
  
  boolean isDebugEnabled = s_log.isDebugEnabled();
  // The string is sent as it is, with no input parameters or out-parameter settings.
  String  strSQL = sql;
  int rowLimit =  DBSQLUtil.getDefaultRowFetchResultSetLimit();
  int colLimit =  DBSQLUtil.getDefaultColumnFetchResultSetLimit();
  
  if(isDebugEnabled)
  {
    s_log.debug("DBSQLUtil.executeSQLViaAgent() - SQL: " + strSQL+ ", User Name: " +
                                       userName + ", Role: " + role + ", Connection Descriptor: " + connectDescriptor + ", Agent URL: " + agentURL + ", Agent Host: " + agentHostName + ", Row Limit: " + rowLimit + ", Coloumn Limit: " + colLimit);
  }
  TMMetricInput metricInput = new TMMetricInput();
  
  // The same addressing as the SQL-object overload above, but STATEMENT is the raw string
  // argument.
  metricInput.setUserProperty("STATEMENT", strSQL);
  metricInput.setUserProperty("ConnectDescriptor", connectDescriptor);
  metricInput.setUserPropertyValue("UserName", new TMPropertyValue(userName,true));
  metricInput.setUserPropertyValue("password", new TMPropertyValue(password,true));
  if(role!=null)
    metricInput.setUserPropertyValue("Role", new TMPropertyValue(role,true));
  if(rowLimit > 0) 
    metricInput.setUserPropertyValue("NUMROWS", new TMPropertyValue(rowLimit + "",true));
  if(colLimit>0)
    metricInput.setUserPropertyValue("NUMCOLS", new TMPropertyValue(colLimit + "",true));
 
  TargetID tID = TargetID.generateID("host", agentHostName);
  MetricID metricID = MetricID.generateID(tID,"QueryDB");
  TMClient tmClient = null;
  TMCollectionResult tmResult = null; 
  try
  {
    tmClient = TMClientFactory.getTMClient(agentURL);
    tmResult = tmClient.getMetricCollectionResult(metricID,metricInput,false);
  }
  catch(Exception e)
  {
    s_log.error("Exception while executing SQL via Agent: ", e);
    throw new SQLException(e.getMessage()); 
  }
    
  ResultSet rs = convertToResultSet(tmResult);
  long end = System.currentTimeMillis();
  if(isDebugEnabled)
  {
    s_log.debug("DBSQLUtil.executeSQLViaAgent() - OUT [" + (end - start)  +"ms]");
  }
  
  logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaAgent", strSQL, start, end);
  return rs;
}

 
 
  public static ResultSet executeSQLViaAgent(String sql, String connectDescriptor,String agentURL,
                                             String agentHostName, EMCredential dbCreds,
                                             int rowLimit,int columnLimit) throws SQLException
  {
    long   start = System.currentTimeMillis();
    if(s_log.isDebugEnabled())
      s_log.debug("Executing SQL via agent with connect descriptor, agent URL, agent hostname and row/column limits.");
    
    
    // The credential is converted with the same false flag used on every other agent path.
    Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
    String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
    String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
    String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);
    
    boolean isDebugEnabled = s_log.isDebugEnabled();
    if(isDebugEnabled) 
    {
      s_log.debug("DBSQLUtil.executeSQLViaAgent() - SQL: " + sql + ", User Name: " + 
                   userName + ", Role: " + role + ", Connection Descriptor: " + connectDescriptor + ", Agent URL: " + agentURL + ", Agent Host: " + agentHostName + ", Row Limit: " + rowLimit + ", Column Limit: " + columnLimit );
    }
    
    TMMetricInput metricInput = new TMMetricInput();
    
    
    metricInput.setUserProperty("STATEMENT", sql);
    
    metricInput.setUserProperty("ConnectDescriptor", connectDescriptor);
    metricInput.setUserPropertyValue("UserName", new TMPropertyValue(userName,true));
    metricInput.setUserPropertyValue("password", new TMPropertyValue(password,true));
    if(role!=null)
      metricInput.setUserPropertyValue("Role", new TMPropertyValue(role,true));
    // The caller's limits are sent only when they are greater than zero.
    if(rowLimit > 0) 
      metricInput.setUserPropertyValue("NUMROWS", new TMPropertyValue(rowLimit + "",true));
    if(columnLimit>0)
      metricInput.setUserPropertyValue("NUMCOLS", new TMPropertyValue(columnLimit + "",true));
    TargetID tID = TargetID.generateID("host", agentHostName);
    MetricID metricID = MetricID.generateID(tID,"QueryDB");
    TMClient tmClient = null;
    TMCollectionResult tmResult = null; 
    try
    {
      tmClient = TMClientFactory.getTMClient(agentURL);
      tmResult = tmClient.getMetricCollectionResult(metricID,metricInput,false);
    }
    catch(Exception e)
    {
      // The cause is dropped and only its message survives in the SQLException.
      throw new SQLException(e.getMessage()); 
    }
    ResultSet rs = convertToResultSet(tmResult);
    long end = System.currentTimeMillis();
    if(isDebugEnabled)
    {
      s_log.debug("Executing SQL via agent with connect descriptor, agent URL, agent hostname, and row/column limits completed in " + (end - start) + " msec");
    }
    
    logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaAgent", sql, start, end);
    return rs;
    
    
  }
  
  public static ResultSet executeSQLViaAgent(String dbTargetName, String dbTargetType, SQL sql,String userName, String password,
      String role) throws SQLException
  {
                                                 
    
    // The text comes from sql.toString(). Input values are sent separately as SQLINPARAMn
    // properties, not substituted into the text.
    String  strSQL = sql.toString();
    long start = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
      s_log.debug("Executing SQL via agent with username password and role." +
                                                 " Target details : " + dbTargetName + " - " + dbTargetType);
    
    

    // Defaults from configuration apply, because this overload takes no limits.
    int rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
    int columnLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
    if(s_log.isDebugEnabled())
      s_log.debug("DBSQLUtil.executeSQLViaAgent() - SQL: " + sql.getSQL() + ", User Name: " +
                                           userName + ", Role: " + role + ", Row Limit: " + rowLimit + ", Coloumn Limit: " + columnLimit);
    TMMetricInput metricInput = new TMMetricInput();
                
    metricInput.setUserProperty("STATEMENT", strSQL);
    // The connect descriptor and agent URL are looked up for each call, either from the open HTTP
    // target connection or from the repository.
    metricInput.setUserProperty("ConnectDescriptor", DBSQLUtil.getConnectDescriptor(dbTargetName, dbTargetType));
    metricInput.setUserPropertyValue("UserName", new TMPropertyValue(userName,true));
    metricInput.setUserPropertyValue("password", new TMPropertyValue(password,true));
    if(role!=null)
      metricInput.setUserPropertyValue("Role", new TMPropertyValue(role,true));
    if(rowLimit > 0) 
      metricInput.setUserPropertyValue("NUMROWS", new TMPropertyValue(rowLimit + "",true));
    if(columnLimit > 0)
      metricInput.setUserPropertyValue("NUMCOLS", new TMPropertyValue(columnLimit + "",true)); 
    
    
    String INPUT_PARAM_STRING = "SQLINPARAM";
    int countParam = 1;
    // Drains the parameter queue. Null entries are skipped without using a number.
    while(!sql.getParameters().isEmpty())
    {
        SQL.Parameter param = sql.getParameters().poll();
        try{
            if(param != null)
            {
               // A null inputValue becomes the text "null", which is not blank and so is sent as
               // "null". An empty or all-space value is replaced below.
               String value = String.valueOf(param.inputValue);
               // blank values are sent as a single space
               if((value == null) || (value != null && value.trim().length() ==0)){
                   value=" ";
               }
                metricInput.setUserProperty(INPUT_PARAM_STRING + countParam, value);
                countParam++;
            }
        }
        catch(Exception e){
            e.getMessage();
        }
    }
  
    // The agent URL is resolved first, and the host name is then looked up from that URL in the
    // repository, so a null URL leads to a null host.
    String agentURL = DBSQLUtil.getAgentUrl(dbTargetName, dbTargetType);
    String agentHostName = DBSQLUtil.getAgentHostName(agentURL);
    
    TargetID tID = TargetID.generateID("host", agentHostName);
    MetricID metricID = MetricID.generateID(tID,"QueryDB");
    TMClient tmClient = null;
    TMCollectionResult tmResult = null; 
    try
    {
      tmClient = TMClientFactory.getTMClient(agentURL);
      tmResult = tmClient.getMetricCollectionResult(metricID,metricInput,false);
    }
    catch(Exception e)
    {
      throw new SQLException(e.getMessage()); 
    }
    ResultSet rs = convertToResultSet(tmResult);
    long end = System.currentTimeMillis();
    if (s_log.isDebugEnabled()) 
      s_log.debug("Executing SQL via agent with username password and role completed in " + (end - start) + " msec");
    logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaAgent", strSQL, start, end);    
    return rs;
    
  }
  
    public static ResultSet executeSQLViaAgent(String dbTargetName, String dbTargetType, SQL sql,String userName, String password,
                                               String role, int rowLimit, int columnLimit)
    throws SQLException
    {
        String  strSQL = sql.toString();
        long start = System.currentTimeMillis();
        if (s_log.isDebugEnabled()) 
            s_log.debug("Executing SQL via Agent with column limit ="+ columnLimit + ", rowLimit = "+ rowLimit +" SQL ->" + sql.getSQL() + "  Target details : " + dbTargetName + " - " + dbTargetType + " username " + userName+ " role="+role);
        
        
        
        TMMetricInput metricInput = new TMMetricInput();
                    
        metricInput.setUserProperty("STATEMENT", strSQL);
        // Looked up on every call, from the open HTTP target connection when there is one and
        // otherwise from the repository.
        metricInput.setUserProperty("ConnectDescriptor", DBSQLUtil.getConnectDescriptor(dbTargetName, dbTargetType));
        metricInput.setUserPropertyValue("UserName", new TMPropertyValue(userName,true));
        metricInput.setUserPropertyValue("password", new TMPropertyValue(password,true));
        if(role!=null)
            metricInput.setUserPropertyValue("Role", new TMPropertyValue(role,true));
        if(rowLimit > 0) 
            metricInput.setUserPropertyValue("NUMROWS", new TMPropertyValue(rowLimit + "",true));
        if(columnLimit > 0)
            metricInput.setUserPropertyValue("NUMCOLS", new TMPropertyValue(columnLimit + "",true)); 
        
        // This path sends the out-parameter position and type as TMPropertyValue objects, while
        // the other agent paths use plain user properties.
        SQL.Parameter outParameter = sql.getOutParameter();
        if ( outParameter  != null) 
        {
          int index = Integer.valueOf(outParameter.index);
          // The position is sent as text. For example, an out parameter at index 3 sends
          // SQLOUTPARAMPOS "3".
          metricInput.setUserPropertyValue("SQLOUTPARAMPOS", new TMPropertyValue(index + "",true));
          //TODO: get the correct output type from SQL
          metricInput.setUserPropertyValue("SQLOUTPARAMTYPE", new TMPropertyValue("SQL_CURSOR",true));
          
        }
        
      String INPUT_PARAM_STRING = "SQLINPARAM";
      int countParam = 1;
      // Drains the parameter queue of the SQL object, as the other agent paths do.
      while(!sql.getParameters().isEmpty())
      {
          SQL.Parameter param = sql.getParameters().poll();
          try
          {
              if(param != null)
              {
                  String value = String.valueOf(param.inputValue);
                  metricInput.setUserProperty(INPUT_PARAM_STRING + countParam, value);
                  countParam++;
              }
          }
          catch(Exception e)
          {
              e.getMessage();
          }
      }
      
        // Resolved after the request is built. Failures return null and are passed on to the
        // client factory.
        String agentURL = DBSQLUtil.getAgentUrl(dbTargetName, dbTargetType);
        String agentHostName = DBSQLUtil.getAgentHostName(agentURL);
        
        TargetID tID = TargetID.generateID("host", agentHostName);
        MetricID metricID = MetricID.generateID(tID,"QueryDB");
        TMClient tmClient = null;
        TMCollectionResult tmResult = null; 
        try
        {
            tmClient = TMClientFactory.getTMClient(agentURL);
            tmResult = tmClient.getMetricCollectionResult(metricID,metricInput,false);
        }
        catch(Exception e)
        {
            throw new SQLException(e.getMessage()); 
        }
        ResultSet rs = convertToResultSet(tmResult);
        long end = System.currentTimeMillis();
        if (s_log.isDebugEnabled()) 
            s_log.debug("Executing SQL via agent with column and row limits completed in " + (end - start) + " msec");
        logOPCEMDBConnPSR("DBSQLUtil.executeSQLViaAgent", strSQL, start, end);
        return rs;
    }

    /**
     * Uses the monitoring credential. If that lookup failed, it passes null to
     * createConnectionProperties.
     */
    public static ResultSet executeSQLViaAgent(String dbTargetName, String dbTargetType, SQL sql) throws SQLException
    {
        ResultSet rsOutput = null;
        long start = System.currentTimeMillis();
        if (s_log.isDebugEnabled()) 
            s_log.debug("Executing SQL via Agent. Target details : " + dbTargetName + " - " + dbTargetType);
        // A failed credential lookup returns null, and that null is handed to
        // createConnectionProperties without a check.
        EMCredential dbCreds = DBSQLUtil.getMonitoringCredential(dbTargetName, dbTargetType);
        
        Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
        String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
        String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
        String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);
        
        if (s_log.isDebugEnabled()) 
            s_log.debug("Got the username, password, role from  connection properties.");
         
        // The default-limit overload looks up the descriptor, URL and host from the target name
        // and type.
        rsOutput = DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, userName, password, role);
         
        long end = System.currentTimeMillis();
        if (s_log.isDebugEnabled()) 
            s_log.debug("Executing SQL via agent completed in " + (end - start) + " msec");
         
        return  rsOutput;
    }
  
  
  public static ResultSet executeSQLViaAgent(String dbTargetName, String dbTargetType, SQL sql,EMCredential dbCreds) throws SQLException
  {
    int rowLimit = DBSQLUtil.getDefaultRowFetchResultSetLimit();
    int colLimit = DBSQLUtil.getDefaultColumnFetchResultSetLimit();
    // The default limits are read from configuration and passed on to the credential overload that
    // takes limits.
    return DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, dbCreds,rowLimit,colLimit);   
  }
  
  
  
  public static ResultSet executeSQLViaAgent(String dbTargetName, String dbTargetType, SQL sql,EMCredential dbCreds,int rowLimit, int columnLimit) throws SQLException
 {
    long start = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
        s_log.debug("Executing SQL via agent with SQL object ." + sql.toString() + " Target details : " + dbTargetName + " - " + dbTargetType);
        
    // The credential is converted here so the delegate works with plain user, password and role
    // strings.
    Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
    String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
    String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
    String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);
        
    // The delegate looks up the descriptor, agent URL and host for the target, then applies the
    // given limits.
    ResultSet rs = DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, userName, password, role, rowLimit,columnLimit);
    long end = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
        s_log.debug("Executing SQL via agent with SQL object completed in " + (end - start) + " msec");     
    return rs;
 }
   
  public static ResultSet executeSQLViaAgent(String dbTargetName, String dbTargetType, String sqlStr,
                                             EMCredential dbCreds) throws SQLException
  {
    if (s_log.isDebugEnabled())
        s_log.debug("Executing SQL via agent with " + dbTargetName + "," + dbTargetType + "," + sqlStr + ", EMCredential");
    long start = System.currentTimeMillis();
    // The string is wrapped as SQL_UPDATE. On this path only its text is sent to the agent.
    SQL sql = new SQL(sqlStr, SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL_UPDATE);
    Properties connProp =   ConnectionFactory.createConnectionProperties(dbCreds,false);
    String userName = (String)connProp.get(ORACLE_JDBC_USER_PROP);
    String password = (String)connProp.get(ORACLE_JDBC_PASSWORD_PROP);
    String role = (String)connProp.get(ORACLE_JDBC_ROLE_PROP);
    // The default-limit path sends no out-parameter settings, and the new SQL object carries no
    // parameters to drain.
    ResultSet rs = DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, userName, password, role);
    long end = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
        s_log.debug("Execution SQL via agent completed in " + (end - start) + " msec");
    return rs;
  }
  
  /**
   * Only the JDBC path runs the statement here. When agent execution is enabled for the target,
   * the result is null.
   */
  public static ResultSet executeDMLCommandsSQLViaOMSorAgent(String targetName, String targetType, String sqlStr)
  throws SQLException, Exception
  {
     EMConnection connection = null;
     ResultSet result = null;
     // Wrapped as SQL_UPDATE, so executeSQL runs executeUpdate and returns null. result therefore
     // stays null on the JDBC path as well.
     SQL sql = new SQL(sqlStr, SQL.RunsAgainst.TargetDatabase, SQL.SQLType.SQL_UPDATE);
     if (s_log.isDebugEnabled())
        s_log.debug("Executing DML SQLs.");
     try
     {
        if(!isExecuteSQLViaAgentEnabled(targetType,targetName))
        {
           if (s_log.isDebugEnabled())
              s_log.debug("Executing DML SQLs via JDBC.");
           // The connection comes from the security context and is not closed after the DML runs.
           connection = (EMConnection)getTargetConnection(targetName, targetType);
           result = (ResultSet)executeSQL(connection,sql,true);
        }
        else if (s_log.isDebugEnabled())
        {
           s_log.debug("Executing DML SQLs via Agent.");
        }
        return result;
     }
     catch(Exception e)
     {
        s_log.error("Exception executing SQL" + sql.getSQL(), e);
        // The original exception is rethrown unchanged, after logging, which is why this method
        // declares Exception.
        throw e;
     }
  }
  
  
  /**
   * Replaces each '?' in turn with the next parameter value, for display only. Strings are quoted,
   * dates are shown as yyyy-mm-dd, and arrays are dumped. Other types leave their '?' out
   * entirely, and an array that fails to dump leaves nothing in its place.
   */
  public static String getShowSQL(SQL sql)
  {
      if(sql == null)
          return "";
      // The text comes from sql.toString(), the same text that getPreparedStatement prepares.
      String showSQL = sql.toString();
      if(showSQL == null || showSQL.trim().equals(""))
          return "";
     
      StringBuffer newStr = new StringBuffer();
      
      int startPos = 0;
      
      // Parameters are consumed in order, one per '?'. For example, "select * from t where a = ?
      // and b = ?" with STRING "x" and INT 5 gives "select * from t where a = 'x' and b = 5".
      for(SQL.Parameter param: sql.getParameters())
      {
          // If there are more parameters than '?' marks, indexOf returns -1 and substring throws.
          int subPos = showSQL.indexOf("?", startPos);
          
          // The text between the previous '?' and this one is copied unchanged.
          newStr.append(showSQL.substring(startPos, subPos));
          
          if(param.inputDataType == SQL.InputDataType.STRING)
          {
            // The value is wrapped in single quotes without escaping, so "O'Brien" shows as
            // 'O'Brien'.
            newStr.append("\'" + String.valueOf(param.inputValue) + "\'");
          }
          else if(param.inputDataType == SQL.InputDataType.INT)
          {  
            newStr.append(String.valueOf(param.inputValue));
          }
          else if(param.inputDataType == SQL.InputDataType.DATE)
          {  
             // java.sql.Date.toString gives the yyyy-mm-dd form with no time of day.
             newStr.append(new Date(((java.util.Date)param.inputValue).getTime()).toString());
          }
          else if(param.inputDataType == SQL.InputDataType.BYTE)
          {  
            newStr.append(String.valueOf(param.inputValue));
          }
          else if(param.inputDataType == SQL.InputDataType.BOOLEAN)
          {  
            newStr.append(String.valueOf(param.inputValue));
          }
          else if(param.inputDataType == SQL.InputDataType.SQL_ARRAY)
          {  
              try
              {
                newStr.append(((ARRAY)param.inputValue).dump());
              }
              catch (SQLException e)
              {
              }
          }
          
          // The search resumes one character after the '?' just replaced.
          startPos = subPos + 1;
      }
      
      // Whatever follows the last replaced '?' is appended as it is, including any unmatched '?'
      // marks.
      newStr.append(showSQL.substring(startPos));
      
      return  newStr.toString();
  }
  
  /**
   * Closes the statement and result set
   */
  public static void close(Statement stmt, ResultSet rs)
  {
    // The result set is closed before its statement. Any Throwable from either close is ignored.
    try {
      if (rs != null)
      {
        rs.close();
      }
      if (stmt != null)
      {
        stmt.close();
      }
      rs = null;
      stmt = null;
    } catch (Throwable e){}
  }
  
  /**
   * Returns first value or null
   */
  public static Object getFirstValueOrNull(List<DynaBean> dynaBeans)
  {
    Object value = null;
    // A null or empty list gives null without touching the rows.
    if(dynaBeans !=null && dynaBeans.size()!=0)
    {
      // Reads the "value" property of the first row, so the query must name its column value.
      value = dynaBeans.get(FIRST_ROW).get(VALUE);
    }
    return value;
    
  }
  
  /**
   * Returns true if CDB is enabled on this target
   */
  public static final boolean isCDBEnabled(EMConnection conn)
  {
    boolean isCDBEnabled = false;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // Only databases of version 12.0 or higher are queried. A null connection, an older version,
      // or any SQL error give false.
      if (conn != null && conn.isVersionEqualOrHigher("12.0"))
      {
        // The query runs only on databases of version 12.0 or higher, which are the versions that
        // have the CDB column in v$database.
        stmt = conn.prepareStatement("select CDB from v$database");
        result = stmt.executeQuery();
        if (result != null && result.next())
          isCDBEnabled = (result.getString(1).equalsIgnoreCase("YES"));
      }
    } catch (SQLException e)
    {
      return isCDBEnabled;
    } finally
    {
      // The result set is only closed together with a non-null statement, which is the only case
      // in which one can exist.
      if (stmt != null)
      {
        JDBCUtil.close(stmt, result);
      }
    }
    return isCDBEnabled;
  }
  
  /**
   * Returns true if the target's current container is the CDB root
   */
  public static final boolean isRootContainer(String targetName, String targetType)
  {
    // A failure to get a connection leaves conn null, and isCDBEnabled then returns false.
    boolean isRoot = false;
    // The connection comes from the security context, and this method does not close it.
    EMConnection conn = null;
    try
    {
      conn = (EMConnection) getTargetConnection(targetName, targetType);
    } catch (SQLException e)
    {
    }
    if (isCDBEnabled(conn))
    {
      // The container name is compared case-insensitively with CDB$ROOT. The empty string returned
      // on error never matches.
      isRoot = (getCurrentContainerName(conn).equalsIgnoreCase("CDB$ROOT"));
    }
    return isRoot;

  }
  
  /**
   * Returns current container name
   */
  public static String getCurrentContainerName(EMConnection conn)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    // The empty string is returned when the connection is null, the query fails, or no row comes
    // back.
    String containerName = "";
    try
    {
      if (conn != null)
      {
        // sys_context with USERENV and CON_NAME gives the container the session is currently in.
        stmt = conn.prepareStatement("SELECT sys_context('USERENV', 'CON_NAME') FROM DUAL");
        result = stmt.executeQuery();
        if (result != null && result.next())
          containerName = result.getString(1);
      }
    } catch (SQLException e)
    {
      return containerName;
    } finally
    {
      if (stmt != null)
      {
        JDBCUtil.close(stmt, result);
      }
    }
    return containerName;
  }
  
  /**
   * Converts an object value to String
   */
  public static String getStringValue(Object obj)
   {
     // A null value becomes the empty string, and every other object its toString form.
     return obj == null ? "" : obj.toString();
   }
  
  public static String getTargetGUID (String targetName,
                                      String targetType)
                                throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    // Returns null when no target matches. Only the first match is used.
    String sSql =   " select a.TARGET_GUID  from  MGMT_TARGETS a where a.TARGET_NAME = ?  and a.TARGET_TYPE = ? ";
    String targetGUID=null;
    try
    {
      // The repository connection is used directly and left open. Only the statement and result
      // set are closed in the finally block.
      stmt = DBSQLUtil.getReposConnection().prepareStatement(sSql);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();
      
      if(result.next())
       targetGUID = result.getString(1);
      
    }  
    finally
    {
       JDBCUtil.close(stmt, result);
    }
    return targetGUID;
  }
  
  /**
   * True only when the target property Protocol is "tcps", compared case-insensitively.
   */
  public static boolean isSecureService(String target, String type) throws SQLException
  {
      boolean bIsSecureService = false;   
      Connection repConn = null;
      // The target details come from the repository connection in the security context.
      repConn = EMSecurityContext.getConnection();
      EMTargetInfo ti = EMTargetInfoHelper.getTargetInfo(target,type,repConn);
      if(ti != null)
      {
          Map tgtmap=ti.getTargetProperties();
          if (tgtmap != null)
          {
             String protocol = (String)tgtmap.get("Protocol");
             // A missing Protocol property compares false, since equalsIgnoreCase accepts a null
             // argument.
             bIsSecureService = "tcps".equalsIgnoreCase(protocol);
          }
      }
      
      return bIsSecureService;
  }
  
  /** 
   * @param   target
   * @param   type
   * 
   * @return true if a user has only READONLY_CONNECT on a target, 
   *         false if user has connect privilege
   * 
   * @throws  SQLException if the user has neither CONNECT nor READONLY_CONNECT on the target
   */

  public static boolean isEMUserRestrictedToReadOnly (String target, String type) throws SQLException
  { 
         // A user who has CONNECT_TARGET gets false without the read-only check being made.
         boolean bIsUserRestrictedToReadOnly = false;
    
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    TargetPermission targetConnectPriv = new TargetPermission(type,target,"CONNECT_TARGET");
    TargetPermission targetReadOnlyConnectPriv = new TargetPermission(type,target,"CONNECT_READONLY_TARGET");  
    EMAuthzService authzSvc = sc.getEMAuthzService();
    // CONNECT_TARGET is checked first. The read-only permission is only checked when the full
    // permission is missing.
    if(!authzSvc.checkEMPermission(targetConnectPriv))
    {
      bIsUserRestrictedToReadOnly = authzSvc.checkEMPermission(targetReadOnlyConnectPriv);

      if(s_log.isDebugEnabled())
        s_log.debug(" Is user restricted to READONLY_CONNECT for target " + target + " type " + type + " ? " + bIsUserRestrictedToReadOnly);

      if(!bIsUserRestrictedToReadOnly)
        throw new SQLException("EM User lacks CONNECT privilege on target");
    }

    return bIsUserRestrictedToReadOnly;
  }
  
  
  
  private static List<ResultSet> convertToResultSets(TMCollectionResultList tmcrs) throws SQLException
  {
    if(s_log.isDebugEnabled()){
        s_log.debug("Converting to Result Sets.");
    }

    // A null result list is reported as an SQLException. Each entry is converted on its own, and
    // the list keeps the order of the results.
    if(tmcrs == null)
      throw new SQLException("Empty result set");

    List<ResultSet> resultSets = new ArrayList<ResultSet>();
    // Each entry is converted separately, so a null or malformed entry throws and no partial list
    // is returned.
    for(TMCollectionResult tmcr: tmcrs)
    {
       ResultSet rs = convertToResultSet(tmcr);
       resultSets.add(rs);
    }
    return resultSets;
  }
  private static ResultSet convertToResultSet(TMCollectionResult tmcr) throws SQLException
  {
  
    boolean isDebugEnabled = s_log.isDebugEnabled();
    if(isDebugEnabled)
    {
      s_log.debug("DBSQLUtil.convertToResultSet() - IN");
    }
    // A null collection result is reported as an SQLException rather than as an empty result set.
    if(tmcr == null)
      throw new SQLException("Empty result set");
   
    if(isDebugEnabled)
     s_log.debug("DBSQLUtil.convertToResultSet() - Target Name: " + tmcr.getTargetName()
               + ", Target Type: " + tmcr.getTargetType() + ", Row Size: " + tmcr.getRowSize() +
               ", Metric Name: " + tmcr.getMetricName() + ", Collection Type: " +
               tmcr.getCollectionType() + ", Collection Timestamp: " + tmcr.getCollectionTimestamp());

    // RowSetProvider gives the platform's default CachedRowSet implementation, which keeps its
    // rows in memory.
    CachedRowSet crs = RowSetProvider.newFactory().createCachedRowSet();
    
    RowSetMetaDataImpl rsmd = new RowSetMetaDataImpl();
    // The result is scrollable, so callers can move through it in either direction after the agent
    // call has ended.
    crs.setType(ResultSet.TYPE_SCROLL_INSENSITIVE);
    // rowCount counts every collection row, including the header row and the type row.
    int rowCount = tmcr.getRowSize();
    // Rows 0 and 1 carry the column names and column types, and column index 2 of every row
    // carries the payload.
    int firstRow  = 0;
    int secondRow = 1;
    int dataColumn = 2;
    CollectionRow row = tmcr.getRow(firstRow);
    
    // A missing header row or type row means the agent reply is not a result set, and the
    // conversion stops with InvalidResultSetException.
    if(row == null)
    {
      throw new InvalidResultSetException();
    }
    
    int colCount = 0;
    String [] columnNames = null;
    String colNameValueString=null;
    // Column 2 of each collection row carries the payload: the comma-separated names, the types,
    // or the row values.
    CollectionValue colNameValue = row.getCollectionValueIdx(dataColumn);
    
    // escaped commas inside column names are protected before splitting
    if((colNameValue != null) && ((colNameValue.toString().contains("\'"))||
                    (colNameValue.toString().contains("="))|| (colNameValue.toString().contains(">")) || 
                     (colNameValue.toString().contains("<"))))
    {
      // Column names are only protected from escaped commas when the header holds a quote, '=',
      // '>' or '<'. For example "a\,b" becomes "a______b", the split keeps it as one name, and the
      // loop below restores "a,b".
      colNameValueString=(colNameValue.toString()).replace("\\,", "______");
      columnNames = colNameValueString.split(",");
    }
    else
      columnNames = colNameValue.toString().split(",");
    
    // The number of names sets the column count of the metadata. The type row and each data row
    // are indexed by this same position.
    colCount = columnNames.length;
    rsmd.setColumnCount(colCount);
    
    // Names and labels are set to the same text at 1-based positions, so getColumnLabel and
    // getColumnName agree.
    for(int colIndex = 0; colIndex<columnNames.length; colIndex++)
    {
      // Only names that held an escaped comma contain the placeholder. They get the comma back
      // before being stored.
      if(columnNames[colIndex].contains("______"))
      {
        String name = columnNames[colIndex].replace("______", ",");
        rsmd.setColumnName(colIndex + 1, name);
        rsmd.setColumnLabel(colIndex + 1, name);
      }
      else
      {
        rsmd.setColumnName(colIndex + 1, columnNames[colIndex]);
        rsmd.setColumnLabel(colIndex + 1, columnNames[colIndex]);
      }
      
    }
    
    if (s_log.isDebugEnabled()) 
    {
      StringBuffer strBufColumnNames = new StringBuffer();
      for(int columnIndex = 1; columnIndex<=rsmd.getColumnCount(); columnIndex++)
      {
        strBufColumnNames.append(rsmd.getColumnName(columnIndex));
        strBufColumnNames.append(", ");
      }
      s_log.debug("Column Names: "+ strBufColumnNames.toString());
    }
    
    row = tmcr.getRow(secondRow);
    if(row == null)
    {
      throw new InvalidResultSetException();
    }
    
    CollectionValue colDataTypeValue = row.getCollectionValueIdx(dataColumn);
    // The types are split on plain commas and matched to columns by position. A type row shorter
    // than the name row leaves the later columns with their default type.
    String [] columnDataTypes = colDataTypeValue.toString().split(",");
    
    // A type row longer than the name row sets types for positions beyond colCount.
    for(int colIndex = 0; colIndex<columnDataTypes.length; colIndex++)
    {
      rsmd.setColumnType(colIndex + 1, getColumnType(columnDataTypes[colIndex]));
    }
    
    if (s_log.isDebugEnabled()) 
    {
      StringBuffer strBufColumnTypes = new StringBuffer();
      for(int columnIndex = 1; columnIndex<=rsmd.getColumnCount(); columnIndex++)
      {
        strBufColumnTypes.append(rsmd.getColumnType(columnIndex));
        strBufColumnTypes.append(" --- ");
        strBufColumnTypes.append(rsmd.getColumnTypeName(columnIndex));
        strBufColumnTypes.append(", ");
      }
      s_log.debug("Column Types: "+ strBufColumnTypes.toString());
    }
    // The metadata must be set before moveToInsertRow, because the row set uses it to size and
    // type each insert row.
    crs.setMetaData(rsmd);
    // Rows 0 and 1 of the agent result hold column names and column types, so data rows start at
    // index 2. This loop walks them from the highest index down to 2 and skips null rows or rows
    // with no value in the data column.
    for(int rowIndex = rowCount; rowIndex>=(secondRow+1); rowIndex--)
    {
      CollectionRow r = tmcr.getRow(rowIndex);
      if(r == null)
        continue;
      CollectionValue colValue = r.getCollectionValueIdx(dataColumn);
      if(colValue != null)
      {
        // Each data row is built in the row set's insert row and then committed with insertRow
        // below.
        crs.moveToInsertRow();
        // This array is replaced below. Its final length is the number of fields in the row, not
        // colCount.
        String [] columnValues = new String[colCount];
        // With a single column there is nothing to split, so an escaped comma is simply restored.
        // For example "x\,y" becomes "x,y".
        if(columnDataTypes.length == 1)
        {
          columnValues = new String[1];
          String value = colValue.toString();
          if(value.contains("\\,")){
            columnValues[0] = ((colValue.toString()).replace("\\,", ","));
          }
          else{
            columnValues[0] = colValue.toString();
          }
            
        }
        else {
          String colValueStr = colValue.toString();
          if(colValueStr.contains("\\,")){
              // Escaped commas ("\,") inside a value are parked as six underscores so the split
              // below does not cut them. They are turned back into commas once each field has been
              // trimmed.
              colValueStr = colValueStr.replace("\\,","______");
          }
          // Padding every separator keeps empty fields in place. For example "a,,b" becomes "a  ,
          // ,  b" and splits into three tokens, the middle one trimming to "". Without the
          // padding, String.split would drop trailing empty fields, so "a," would yield one value
          // instead of two.
          colValueStr=colValueStr.replace(",", "  ,  ");
          columnValues =colValueStr.split(",");
        }
        
        // Fields are matched to types by position, so the first field uses the first type.
        for(int colIndex = 0; colIndex<columnValues.length; colIndex++)
        {
          // A data row with more fields than there are types runs past the end of columnDataTypes
          // here.
          String columnDataType = columnDataTypes[colIndex];
          String colVal = columnValues[colIndex];
         
          // A null field is read as empty, and a present one is trimmed, which also removes the
          // padding added around separators.
          if(colVal == null)
            colVal = "";
          else
            colVal = colVal.trim();
          
          
          // The placeholder for an escaped comma is turned back into a comma only after trimming.
          if(colVal.contains("______")){
            colVal = colVal.replace("______", ",");
          }
            
          
          // String columns keep the trimmed text, including the empty string.
          if(stringClass.equalsIgnoreCase(columnDataType))
          {
            crs.updateString(colIndex + 1, colVal);
          }
          else if(bigDecimalClass.equalsIgnoreCase(columnDataType))
          {  
            // values with a decimal point become BigDecimal, the rest int or long
            if(colVal.length() == 0)
              colVal ="0";
            // A value with a decimal point is stored as a BigDecimal parsed from the text, so "12.5"
            // becomes 12.5. A whole number is stored as an int when it fits, so "42" stays an int,
            // and as a long otherwise, so "3000000000" becomes a long. A value that fits neither
            // throws NumberFormatException.
            if (colVal.contains(".")) {
                // new BigDecimal parses the exact decimal text. For example "0.10" keeps its scale
                // of 2.
                crs.updateBigDecimal(colIndex+1,new BigDecimal(colVal));          
            }else{
                try{
                    crs.updateInt(colIndex + 1, (new Integer(colVal)).intValue());    
                }catch(NumberFormatException ne){
                    crs.updateLong(colIndex + 1, (new Long(colVal)).longValue());           
                }
            }
          }
          else if(booleanClass.equalsIgnoreCase(columnDataType))
          {
            // The boolean is read from the trimmed field. Anything other than a case-insensitive
            // "true" gives false.
            crs.updateBoolean(colIndex + 1, (new Boolean(colVal)).booleanValue());
          }
          else if(byteClass.equalsIgnoreCase(columnDataType))
          {
            if(colVal.length() == 0)
              colVal ="0";
            // An empty field becomes 0, and a value outside -128 to 127 throws
            // NumberFormatException.
            crs.updateByte(colIndex + 1, (new Byte(colVal)).byteValue());
          }
          else if(shortClass.equalsIgnoreCase(columnDataType))
          {
            if(colVal.length() == 0)
              colVal ="0";
            // An empty field becomes 0 before parsing as a short.
            crs.updateShort(colIndex + 1, (new Short(colVal)).shortValue());
          }
          else if(integerClass.equalsIgnoreCase(columnDataType))
          {
            if(colVal.length() == 0)
              colVal ="0";
            // An empty field becomes 0, and text with a decimal point throws
            // NumberFormatException.
            crs.updateInt(colIndex + 1, (new Integer(colVal)).intValue());
          }
          else if(longClass.equalsIgnoreCase(columnDataType))
          {
            if(colVal.length() == 0)
              colVal ="0";
            // Parsed as a long after an empty field is set to 0. The metadata for this class name
            // says DOUBLE.
            crs.updateLong(colIndex + 1, (new Long(colVal)).longValue());
          }
          else if(floatClass.equalsIgnoreCase(columnDataType))
          {
            if(colVal.length() == 0)
              colVal ="0";
            // An empty field becomes 0 before parsing as a float.
            crs.updateFloat(colIndex + 1, (new Float(colVal).floatValue()));
          }
          else if (doubleClass.equalsIgnoreCase(columnDataType))
          {
            if(colVal.length() == 0)
              colVal ="0.0";
            // An empty double is written as "0.0" before parsing.
            crs.updateDouble(colIndex + 1, (new Double(colVal).doubleValue()));
          }
          else if(sqlDateClass.equalsIgnoreCase(columnDataType))
          {
            // An empty date is replaced with today's date in yyyy-MM-dd form, which is the format
            // Date.valueOf accepts.
            if(colVal.length() == 0){
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                colVal =sdf.format(new java.util.Date());
            }
            // Date.valueOf needs the yyyy-[m]m-[d]d form. Any other text throws
            // IllegalArgumentException, which is not caught here.
            crs.updateDate(colIndex + 1, Date.valueOf(colVal));
          }
          else if(sqlTimeClass.equalsIgnoreCase(columnDataType))
          {
            if(colVal.length() == 0)
            {
              // An empty time is replaced with the current time in hh:mm:ss form, which is the
              // format Time.valueOf accepts.
              colVal = (new Time(new java.util.Date().getTime())).toString();
            }
            crs.updateTime(colIndex + 1, Time.valueOf(colVal));
          }
          else if(sqlTimestampClass.equalsIgnoreCase(columnDataType) || oracleSQLTimestampClass.equalsIgnoreCase(columnDataType))
          {
            if(colVal.length() == 0)
            {
               // An empty timestamp is replaced with the current time in Timestamp's own toString
               // form.
               colVal = (new Timestamp(new java.util.Date().getTime())).toString();
            }
            // timestamps of 26 characters or more are cut to 23 characters
            if(colVal.length()>=26)
            {
               // A value of 26 or more characters is cut to 23. For example, "yyyy-mm-dd
               // hh:mm:ss.ffffff" keeps only three fractional digits, "yyyy-mm-dd hh:mm:ss.fff",
               // so only milliseconds survive.
               colVal = colVal.substring(0, 23);
            }
            // Timestamp.valueOf needs the yyyy-mm-dd hh:mm:ss[.f...] form. Other text throws
            // IllegalArgumentException.
            crs.updateTimestamp(colIndex + 1, Timestamp.valueOf(colVal));
          }
          else if(sqlBlobClass.equalsIgnoreCase(columnDataType))
          {
            // BLOB values arrive as text from the agent and are stored as strings. The metadata
            // type is still BLOB.
            crs.updateString(colIndex + 1, colVal);
          }
          else if(sqlClobClass.equalsIgnoreCase(columnDataType))
          {
            crs.updateString(colIndex + 1, colVal);
          }
          else
          {
            // Unknown type names, including the Oracle TIMESTAMP class when getColumnType reports
            // VARCHAR for it, fall back to string storage.
            crs.updateString(colIndex+1, colVal);
          }
        }
      
        // A row that fails to insert stops the conversion with its SQLException. moveToCurrentRow
        // always runs, so the next row starts from a fresh insert row.
        try
        {
          crs.insertRow();
        }
        catch(SQLException   se)
        {
          throw se;
        }
        finally
        {
          crs.moveToCurrentRow();
        }
      }
    }
    
   if(isDebugEnabled)
   { 
    s_log.debug("DBSQLUtil.convertToResultSet() - OUT");
   }
    
    return crs;
  }
  
  /**
   * Types not listed, such as CURSOR or RAW, fall back to VARCHAR.
   */
  private static int getOutputParamType(SQL.InputDataType type)
  {
    // VARCHAR is returned for any type that no case below handles.
    int columnType = Types.VARCHAR;
    switch(type)
    {
      case CLOB:
        columnType = Types.CLOB;
        break; 
      case STRING:
        columnType = Types.VARCHAR;
        break;
      case INT:
        columnType = Types.INTEGER;
        break;
      case DATE:
        columnType = Types.DATE;
        break;
      case BYTE:
        columnType = Types.TINYINT;
        break;
      case BOOLEAN:
        // Booleans map to BIT, matching getColumnType for the Boolean class.
        columnType = Types.BIT;
        break;
      case SQL_ARRAY:
        // SQL arrays map to LONGVARBINARY rather than ARRAY in this mapping.
        columnType = Types.LONGVARBINARY;
        break;
      default:
        break;
    }
    return columnType;
  }
  /**
   * Matches the agent's Java class names case-insensitively. Long maps to DOUBLE, Short to
   * SMALLINT, and unknown names to VARCHAR. The Oracle TIMESTAMP class name is not listed, so it
   * maps to VARCHAR here even though the row filler stores it as a timestamp.
   */
  private static int getColumnType(String columnDataType)
  {
    // VARCHAR is returned for a null or unrecognized type name.
    int columnType = Types.VARCHAR;
    if(stringClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.VARCHAR;
    }
    else if(bigDecimalClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.NUMERIC;
    }
    else if(booleanClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.BIT;
    }
    else if(byteClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.TINYINT;
    }
    else if(shortClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.SMALLINT;
    }
    else if(integerClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.INTEGER;
    }
    else if(longClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.DOUBLE;
    }
    else if(floatClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.FLOAT;
    }
    else if(doubleClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.DOUBLE;
    }
    else if(sqlDateClass.equalsIgnoreCase("byte[]"))
    {
      columnType = Types.LONGVARBINARY;
    }
    else if(sqlDateClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.DATE;
    }
    else if(sqlTimeClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.TIME;
    }
    else if(sqlTimestampClass.equalsIgnoreCase(columnDataType))
    {
      // Only java.sql.Timestamp maps to TIMESTAMP here.
      columnType = Types.TIMESTAMP;
    }
    else if(sqlBlobClass.equalsIgnoreCase(columnDataType))
    {
      // Oracle BLOB and CLOB class names keep their JDBC types in the metadata, although their
      // values are stored as strings.
      columnType = Types.BLOB;
    }
    else if(sqlClobClass.equalsIgnoreCase(columnDataType))
    {
      columnType = Types.CLOB;
    }
    else
    {
      columnType = Types.VARCHAR;
    }
    return columnType;
  }
  
  /**
   * An open HTTP target connection supplies the agent URL directly. Only otherwise is the
   * repository queried, and only that repository lookup is timed in the PSR log. Returns null on
   * error.
   */
  public static String getAgentUrl(String targetName, String targetType) 
  {
    String agentUrl = null; 
    long start = System.currentTimeMillis();
    if (s_log.isDebugEnabled())
      s_log.debug("Fetching agent url.");
    long end = 0;  
    try {
      // an existing HTTP target connection already knows the agent URL
      EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
      if(secContext!=null)
      {
        EMTargetConnection emTgtConn = secContext.getTargetConnection(targetName, targetType);
        if(emTgtConn !=null && emTgtConn instanceof HTTPDBMetaConnection)
        {
          HTTPDBMetaConnection metaConn = ((HTTPDBMetaConnection)emTgtConn);
          // The inner connection is cast to HTTPDBConnection, which provides the agent URL. A null
          // inner connection falls through to the repository lookup.
          HTTPDBConnection httpConn =  (HTTPDBConnection)metaConn.getConnection();
          if(httpConn !=null)
          {
            agentUrl = httpConn.getAgentURL();
            return agentUrl;
          }
        }
      }
      EMSecurityContext.getSecurityContext();
      // Repository lookup through TargetUtils, using the repository connection from the security
      // context.
      agentUrl = TargetUtils.getAgentUrl(targetName, targetType, EMSecurityContext.getConnection());
      end = System.currentTimeMillis();
      // Only this repository path is timed in the PSR log. An early return from the open
      // connection is not timed.
      logOPCEMDBConnPSR("DBSQLUtil.getAgentUrl", "FetchAgentURL", start, end);
    } catch (SQLException e) {
        end = System.currentTimeMillis();
        s_log.error("Exception while getting Agent URL", e);
    }
    if (s_log.isDebugEnabled())
        s_log.debug("Fetching agent url completed in " + (end - start) + " msec");
    return agentUrl;
  }
  
  public static String getAgentHostName(String agentURL)
   {
      if (s_log.isDebugEnabled()) 
         s_log.debug("Fetching agent hostname."); 
     String agentHostName = null;
      // Maps an agent URL to its host through the oracle_emd target. Returns null when there is no
      // match or the query fails.
      String agentSql = "select HOST_NAME from SYSMAN.MGMT$TARGET where target_type='oracle_emd' and EMD_URL=?";
      PreparedStatement stmt = null;
      ResultSet rs = null;
     
      try
      {
        // The query runs on the security context's repository connection. Only the statement and
        // result set are closed.
        stmt = getReposConnection().prepareStatement(agentSql);
        stmt.setString(1, agentURL);
        rs = stmt.executeQuery();
        // Only the first matching agent row is used if several share the URL.
        if (rs.next())
          agentHostName = rs.getString(1);
      }
      catch (SQLException sqle)
      {
        s_log.error("Exception while getting Agent Host Name", sqle);
       
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      return agentHostName;
   }
  
   /**
    * An open HTTP target connection supplies the descriptor. Otherwise it comes from the
    * repository. Any failure is logged and gives null.
    */
   public static String getConnectDescriptor(String targetName, String targetType)
   {
      if (s_log.isDebugEnabled()) 
         s_log.debug("Fetching ConnectDescriptor.");
     String descriptor = null;
      try {
         EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
         if(secContext!=null)
         {
            EMTargetConnection emTgtConn = secContext.getTargetConnection(targetName, targetType);
            if(emTgtConn !=null && emTgtConn instanceof HTTPDBMetaConnection)
            {
               HTTPDBMetaConnection metaConn = ((HTTPDBMetaConnection)emTgtConn);
               // The inner connection is cast to HTTPDBConnection to read its target descriptor. A
               // null inner connection falls through to the repository lookup.
               HTTPDBConnection httpConn =  (HTTPDBConnection)metaConn.getConnection();
               if(httpConn !=null)
               {
                  descriptor = httpConn.getTgtConnDescriptor();
                  return  descriptor;
               }
            }
         }
         // DBConnectionUtil builds the descriptor from the repository. Any exception it throws is
         // logged and gives null.
         descriptor  =  DBConnectionUtil.getConnectDescriptor(targetName, targetType, getReposConnection());
      } catch (Exception e) {
         s_log.error("Exception getting ConnectDescriptor", e);
           }
      return descriptor;
   }
   
   public static String getAgentUrl(String targetName, String targetType, Connection repos) 
   {
     String agentUrl = null; 
     long start = System.currentTimeMillis();
     if (s_log.isDebugEnabled())
       s_log.debug("Fetching agent url.");
     long end = 0;  
     try {
       // This variant skips the open-connection shortcut and always asks TargetUtils, using the
       // caller's repository connection.
       agentUrl = TargetUtils.getAgentUrl(targetName, targetType, repos);
       end = System.currentTimeMillis();
       logOPCEMDBConnPSR("DBSQLUtil.getAgentUrl", "FetchAgentURL", start, end);
     } catch (SQLException e) {
         end = System.currentTimeMillis();
         s_log.error("Exception while getting Agent URL", e);
     }
     if (s_log.isDebugEnabled())
         s_log.debug("Fetching agent url completed in " + (end - start) + " msec");
     return agentUrl;
   }
   
   public static String getAgentHostName(String agentURL, Connection repos)
    {
       if (s_log.isDebugEnabled()) 
          s_log.debug("Fetching agent hostname."); 
      String agentHostName = null;
       String agentSql = "select HOST_NAME from SYSMAN.MGMT$TARGET where target_type='oracle_emd' and EMD_URL=?";
       PreparedStatement stmt = null;
       ResultSet rs = null;
      
       try
       {
         // The caller's repository connection is used and is not closed here.
         stmt = repos.prepareStatement(agentSql);
         stmt.setString(1, agentURL);
         rs = stmt.executeQuery();
         if (rs.next())
           agentHostName = rs.getString(1);
       }
       catch (SQLException sqle)
       {
         s_log.error("Exception while getting Agent Host Name", sqle);
        
       }
       finally
       {
         JDBCUtil.close(stmt, rs);
       }
       return agentHostName;
    }
   
    public static String getConnectDescriptor(String targetName, String targetType, Connection repos)
    {
       if (s_log.isDebugEnabled()) 
          s_log.debug("Fetching ConnectDescriptor.");
      String descriptor = null;
       try {
          // Always reads the repository, so an open HTTP target connection is not consulted.
          descriptor  =  DBConnectionUtil.getConnectDescriptor(targetName, targetType, repos);
       } catch (Exception e) {
          s_log.error("Exception getting ConnectDescriptor", e);
            }
       return descriptor;
    }

  
  /**
   * Repository SQL uses the security context's repository connection. Target SQL uses the target
   * connection.
   */
  private static Connection getConnection(String targetName, String targetType, SQL sql) throws SQLException
  {
    Connection conn = null;
    
    // Anything other than TargetDatabase, including a null RunsAgainst value, goes to the
    // repository connection.
    if(sql.getRunsAgainst() == SQL.RunsAgainst.TargetDatabase)
    { 
      conn = getTargetConnection(targetName,targetType);
    }
    else
    {
      conn = getReposConnection();
    }
    return conn;
  }
  
  /**
   * PLSQL is prepared as a call. Parameters of types that are not listed here are left unbound,
   * but they still use up a position.
   */
  private static PreparedStatement getPreparedStatement(Connection conn, SQL sql) throws SQLException
  {
    PreparedStatement stmt = null;
    
    try
    {
      if(sql.getSQLType().equals(SQL.SQLType.SQL) || sql.getSQLType().equals(SQL.SQLType.SQL_UPDATE))
      {
        // SQL and SQL_UPDATE are both prepared as plain statements. The type decides later whether
        // executeQuery or executeUpdate runs.
        stmt = conn.prepareStatement(sql.toString());
      }
    
      else if(sql.getSQLType().equals(SQL.SQLType.PLSQL))
      {
        // A CallableStatement is returned through the PreparedStatement type. Out parameters are
        // not registered here, so only input values are bound.
        stmt = conn.prepareCall(sql.toString());
      }
      else
      {
        return null;
      }
      
      int counter = 1;
      for(SQL.Parameter param: sql.getParameters())
      {
        if(param.inputDataType == SQL.InputDataType.STRING)
        {
          // String.valueOf makes a null value the text "null", which is bound instead of SQL NULL.
          stmt.setString(counter,  String.valueOf(param.inputValue));
        }
        else if(param.inputDataType == SQL.InputDataType.INT)
        {  
          // The value is parsed from its text form, so a non-numeric value throws
          // NumberFormatException before the statement runs.
          stmt.setInt(counter, Integer.valueOf(String.valueOf(param.inputValue)));
        }
        else if(param.inputDataType == SQL.InputDataType.DATE)
        {  
          stmt.setDate(counter, new Date(((java.util.Date)param.inputValue).getTime()));
        }
        else if(param.inputDataType == SQL.InputDataType.BYTE)
        {  
          stmt.setByte(counter, Byte.valueOf(String.valueOf(param.inputValue)));
        }
        else if(param.inputDataType == SQL.InputDataType.BOOLEAN)
        {  
          stmt.setBoolean(counter, Boolean.valueOf(String.valueOf(param.inputValue)));
        }
        else if(param.inputDataType == SQL.InputDataType.SQL_ARRAY)
        {  
          stmt.setArray(counter, (ARRAY)param.inputValue);
        }
       
        ++counter;
      }
     
      return stmt;
    }
    catch (SQLException e)
    {
      throw e;
    }
  }

  /**
   * Copies all rows, so the copy is still readable after the source statement is closed.
   */
  private static ResultSet populateCachedResultSet(ResultSet actualResultSet) throws SQLException
  {
    CachedRowSet cachedResultSet = RowSetProvider.newFactory().createCachedRowSet();
    
    // populate reads from the result set's current cursor position to the end. Callers pass
    // freshly executed result sets, so every row is copied.
    cachedResultSet.populate(actualResultSet);
    return cachedResultSet;
  }
  
  /**
   * The timeout is in seconds. The returned list holds the open result set, statement and
   * connection at RESULTSET_IDX, STMT_IDX and CONN_IDX, and the caller must close them.
   */
  public static List<Object> getResultSetWithTimeout(EMConnection conn, SQL sql,int timeOutSec) throws Exception
  {
      
      PreparedStatement stmt =  null;
      ResultSet rs = null;
      // The type is checked before any statement is prepared, so a wrong type leaves nothing to
      // clean up.
      if(sql.getSQLType() != SQL.SQLType.SQL)
          throw new  UnsupportedOperationException("only SQL type allowed");
      try
      {   
          stmt =  getPreparedStatement(conn, sql);
          // The timeout applies to executeQuery and to later fetches through the returned result
          // set.
          stmt.setQueryTimeout(timeOutSec);
          rs =  stmt.executeQuery();
          List<Object> list =new ArrayList<Object>();
          // list.add(index, value) inserts at that position. With 0, 1 and 2 the list fills in
          // order, and an index greater than the current size throws IndexOutOfBoundsException.
          list.add(RESULTSET_IDX,rs);
          list.add(STMT_IDX,stmt);
          list.add(CONN_IDX,conn);
          return list;
          
      }
      catch (Exception e)
      {
          s_log.error("error while running query:" + e.getMessage(),e);
          // On failure the statement and result set are closed, but the connection passed in is
          // left open for the caller.
          JDBCUtil.close(stmt, rs);
          throw e;
      }           
      
      
  }
  /**
   * These are list positions for the values returned by getResultSet. Reassigning them changes
   * where callers look.
   */
  public static int RESULTSET_IDX = 0;
  public static int STMT_IDX = 1;
  public static int CONN_IDX =2;
  
  /**
   * Same as getResultSetWithTimeout without a timeout. Only plain SQL is allowed, and the caller
   * closes what is returned.
   */
  public static List<Object> getResultSet(EMConnection conn, SQL sql) throws Exception
  {
    PreparedStatement stmt =  null;
    ResultSet rs = null;
    if(sql.getSQLType() != SQL.SQLType.SQL)
      throw new  UnsupportedOperationException("only SQL type allowed");
    try
    {   
      // Parameters are bound by getPreparedStatement. The statement stays open because the
      // returned result set reads through it.
      stmt =  getPreparedStatement(conn, sql);
      rs =  stmt.executeQuery();
      List<Object> list =new ArrayList<Object>();
      list.add(RESULTSET_IDX,rs);
      list.add(STMT_IDX,stmt);
      list.add(CONN_IDX,conn);
      return list;
    }
    catch (SQLException e)
    {
      // Only SQLException triggers cleanup here. The connection passed in is never closed by this
      // method.
      JDBCUtil.close(stmt, rs);
      throw e;
    }
  }
  
	/**
	 * Timings are written at debug level to the OnDemandSQLExecutionViaAgent logger.
	 */
	public static void logOPCEMDBConnPSR(String module, String sql, long start, long end) {
	
		// The message is built on every call, even when the PSR logger's debug level is off.
		String message = "Module = " + module + ", SQL = " + sql +
		        " StartTime =" + new java.util.Date(start).toString() +
		        " EndTime = " + new java.util.Date(end).toString() +
		        " Execution time = " + (end - start) + " milli seconds";
		
		if(psr_log != null)
			psr_log.debug(message);
	}

	  /**
	   * Sends an empty QueryDB request as a probe. Only an error containing the exact "does not
	   * exist" text counts as unsupported. Any other failure, including a bad URL, still returns
	   * true.
	   */
	  public static boolean doesAgentSupportHTTPDBConnection(String dbTargetName, String dbTargetType) 
	  { 
	    boolean doesAgentSupport = true;
	    try
	    {
	      String agentURL = getAgentUrl(dbTargetName, dbTargetType);
	      String agentHostName = getAgentHostName(agentURL);
	      // An empty input is enough for the probe: only whether the agent accepts a QueryDB
	      // request for the host matters.
	      TMMetricInput metricInput = new TMMetricInput();
	      TargetID tID = TargetID.generateID("host", agentHostName);
	      MetricID metricID = MetricID.generateID(tID,"QueryDB");
	      TMClient tmClient = null;
	      TMCollectionResult tmResult = null; 
	      tmClient = TMClientFactory.getTMClient(agentURL);
	      // The result is not used. Reaching this line without an exception leaves the answer
	      // true.
	      tmResult = tmClient.getMetricCollectionResult(metricID,metricInput,false);
	    }
	    catch(Exception e)
	    {
	      // The match is a substring test on the exception message, so a reworded agent error is
	      // read as supported.
	      String expectedMsg = "the QueryDB metric does not exist for host target";
	      String exceptionMsg = e.getMessage();
	      if(exceptionMsg != null && exceptionMsg.contains(expectedMsg))
	      {
	        doesAgentSupport = false;
	      }
	    }
	   
	    return doesAgentSupport;
	  }
	  
    
  /**
     * Helper method to retrieve a timestamp.
     * 
     * @param rs
     * @param index
     * @return
     */
    public static Timestamp getTimestamp(ResultSet rs, int index) {
        Timestamp startTime = null;

        /*
         * First try reading the value as a Timestamp; if that fails,
         * fall back to parsing its string form.
         */

        try {
            // The result set's own timestamp conversion is tried first.
            startTime = rs.getTimestamp(index);
        }
        catch (Exception e) {
            try {
                // The text form is parsed with Timestamp.valueOf. A format it rejects throws
                // IllegalArgumentException, which is not caught here, while an SQLException from
                // getString gives null.
                String startTimeStr = rs.getString(index);
                if (startTimeStr != null) {
                    startTime = Timestamp.valueOf(startTimeStr);
                }
            }
            catch (SQLException e1) {
            }
        }
        return startTime;
    }

    
  
  public static String[]  getCredAttributes(String namedCred) throws EMCredentialException
  {
	  EMSecurityContext sc = EMSecurityContext.getSecurityContext();
	  // An empty extra-info map and the default activity are passed to the credential factory
	  // along with the named credential.
	  EMCredsExtraInfo  extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(new HashMap<String,String>());
	  EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
	  // The named credential is resolved for the current EM user from the security context.
	  EMCredentialReference dbCredsRef = 
		  EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sc.getEMUser(), namedCred, extraInfo, activity);
	  List<EMCredentialAttribute> list = dbCredsRef.getCredential().getAttributes();
	  // Returns null when the credential has no attributes. Otherwise index 0 is the user name, 1
	  // the password and 2 the role, and any attribute that is absent stays null.
	  String[] credsInfo = null; 
	  if(list != null)
	  {
		credsInfo = new String[3];  
		for(EMCredentialAttribute attr: list)
		{
			// Attribute names are compared exactly, so differently cased names such as
			// "dbusername" are not picked up.
			if (attr.getAttributeName().equals("DBUserName"))
				credsInfo[0] = new String(attr.getAttributeValue());
			if (attr.getAttributeName().equals("DBPassword"))
				credsInfo[1] = new String(attr.getAttributeValue());
			if (attr.getAttributeName().equals("DBRole"))
				credsInfo[2] = new String(attr.getAttributeValue());
		}
	  }
	  
	  return credsInfo;
  }
  
}
