package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;

/**
 * Static helpers that pass every call straight to DBSQLUtil; they hold no state of their own.
 */
public class DBMgmt {
    
    /**
     * This method allows the execution of SQL statements in a database target's schema identified by input parameter dbTargetName.
     * This routine will automatically determine the most appropriate and accessible agent to send the database communication request to.
     * @param dbTargetName Name of the database target for whose schema SQL statement need to be executed
     * @param dbTargetType Type of the database target
     * @param dbCreds Credentials to be used while talking to this targets agent, such credentials of type "Database Credentials" in EMCLI repository
     * @param sql SQL Statement to be executed on this database target
     * @return resultset which when closed automatically formally closes all resources. 
     * @throws SQLException
     */
    public static ResultSet executeSQL(String dbTargetName, String dbTargetType, EMCredential dbCreds, SQL sql) throws SQLException {
        return DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, dbCreds);
    }
    
    
    /**
     * This method allows the execution of SQL statements in a database target's schema identified by input parameter dbTargetName.
     * This routine will automatically determine the most appropriate and accessible agent to send the database communication request to.
     * @param dbTargetName - Name of the database target for whose schema SQL statement need to be executed
     * @param dbTargetType - Type of the database target
     * @param dbCreds - Credentials to be used while talking to this targets agent, such credentials of type "Database Credentials" in EMCLI repository
     * @param sql - SQL Statement to be executed on this database target
     * @param rowLimit - Maximum number of rows that can be returned in resultset
     * @param columnLimit - Maximum number of columns that can be returned in resultset
     * @return resultset which when closed automatically formally closes all resources. 
     * @throws SQLException
     */
    public static ResultSet executeSQL(String dbTargetName, String dbTargetType, EMCredential dbCreds, SQL sql, int rowLimit, int columnLimit) throws SQLException {
        return DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, dbCreds, rowLimit, columnLimit);
    }
        
    /**
     * This method allows the execution of SQL statements in a database target's schema identified by input parameter dbTargetName.
     * This routine will automatically determine the most appropriate and accessible agent to send the database communication request to.
     * @param dbTargetName - Name of the database target for whose schema SQL statement need to be executed
     * @param dbTargetType - Type of the database target
     * @param dbCreds - Credentials to be used while talking to this targets agent, such credentials of type "Database Credentials" in EMCLI repository
     * @param sqlString - SQL Statement to be executed on this database target
     * @return resultset which when closed automatically formally closes all resources. 
     * @throws SQLException
     */
    public static ResultSet executeSQL(String dbTargetName, String dbTargetType, EMCredential dbCreds, String sqlString) throws SQLException {
        return DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sqlString, dbCreds);
    }
    
    /**
     * This method allows the execution of SQL statements in a database target's schema identified by input parameter dbTargetName.
     * This routine will automatically determine the most appropriate and accessible agent to send the database communication request to.
     * @param dbTargetName - Name of the database target for whose schema SQL statement need to be executed
     * @param dbTargetType - Type of the database target
     * @param userName - User name to be used while connecting to the database
     * @param password - Password to be used while connecting to the database
     * @param role - Role to be used while connecting to the database, examples: NORMAL, SYSDBA, SYSASM, SYSDGD, SYSBACKUP, SYSKM, SYSTEM
     * @param sql - SQL Statement to be executed on this database target
     * @return resultset which when closed automatically formally closes all resources. 
     * @throws SQLException
     */
    public static ResultSet executeSQL(String dbTargetName, String dbTargetType, String userName, String password, String role, SQL sql) throws SQLException {
        return DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, userName, password, role);
    }
    
    /**
     * This method allows the execution of SQL statements in a database target's schema identified by input parameter dbTargetName.
     * This routine will automatically determine the most appropriate and accessible agent to send the database communication request to.
     * @param dbTargetName - Name of the database target for whose schema SQL statement need to be executed
     * @param dbTargetType - Type of the database target
     * @param userName - User name to be used while connecting to the database
     * @param password - Password to be used while connecting to the database
     * @param role - Role to be used while connecting to the database, examples: NORMAL, SYSDBA, SYSASM, SYSDGD, SYSBACKUP, SYSKM, SYSTEM
     * @param sql - SQL Statement to be executed on this database target
     * @param rowLimit - Maximum number of rows that can be returned in resultset
     * @param columnLimit - Maximum number of columns that can be returned in resultset
     * @return resultset which when closed automatically formally closes all resources. 
     * @throws SQLException
     */
    public static ResultSet executeSQL(String dbTargetName, String dbTargetType, String userName, String password, String role, SQL sql, int rowLimit, int columnLimit) throws SQLException {
        return DBSQLUtil.executeSQLViaAgent(dbTargetName, dbTargetType, sql, userName, password, role, rowLimit, columnLimit);
    }
    
    /**
     * Executes several SQL statements via the given agent against the database identified by the connect descriptor.
     * @param sqls
     * @param connectDescriptor
     * @param agentURL
     * @param agentHostName
     * @param dbCreds
     * @throws SQLException
     */
    public static List<ResultSet> executeMultipleSQL(SQL[] sqls, String connectDescriptor, String agentURL, String agentHostName, EMCredential dbCreds) throws SQLException{
        return DBSQLUtil.executeMultipleSQLViaAgent(sqls, connectDescriptor, agentURL, agentHostName, dbCreds);
    }
    
    /**
     * Executes a SQL statement via the given agent against the database identified by the connect descriptor.
     * @param sql
     * @param connectDescriptor
     * @param agentURL
     * @param agentHostName
     * @param dbCreds
     * @throws SQLException
     */
    public static ResultSet executeSQL(SQL sql, String connectDescriptor, String agentURL, String agentHostName, EMCredential dbCreds) throws SQLException{
        return DBSQLUtil.executeSQLViaAgent(sql, connectDescriptor, agentURL, agentHostName, dbCreds);
    }
    
    /**
     * Same as the SQL-object form, but takes the statement as plain text.
     */
    public static ResultSet executeSQL(String sql, String connectDescriptor, String agentURL, String agentHostName, EMCredential dbCreds) throws SQLException{
        return DBSQLUtil.executeSQLViaAgent(sql, connectDescriptor, agentURL, agentHostName, dbCreds);        
    }

    /**
     * Text statement form with explicit row and column limits on the returned result set.
     */
    public static ResultSet executeSQL(String sql, String connectDescriptor, String agentURL, String agentHostName, EMCredential dbCreds, int rowLimit, int columnLimit) throws SQLException{
        return DBSQLUtil.executeSQLViaAgent(sql, connectDescriptor, agentURL, agentHostName, dbCreds, rowLimit, columnLimit);        
    }

    /**
     * Username, password and role are given directly instead of through an EMCredential; note that
     * the argument order to DBSQLUtil differs from this method's own parameter order.
     */
    public static ResultSet executeSQL(SQL sql, String connectDescriptor, String agentURL, String agentHostName, String username, String password, String role, int rowLimit, int columnLimit) throws SQLException{
        return DBSQLUtil.executeSQLViaAgent(sql, username, password, role, connectDescriptor, agentURL, agentHostName, rowLimit, columnLimit);
    }
    
    /**
     * Same as above, using the default row and column limits.
     */
    public static ResultSet executeSQL(SQL sql, String connectDescriptor, String agentURL, String agentHostName, String username, String password, String role) throws SQLException{
        return DBSQLUtil.executeSQLViaAgent(sql, username, password, role, connectDescriptor, agentURL, agentHostName);
    }
    
    /**
     * Get JDBC connection string for a given database target
     * @param targetName 
     * @param targetType 
     * @return Connection string for connecting to a database using JDBC
     */
    public static String getConnectDescriptor(String targetName, String targetType){
        return DBSQLUtil.getConnectDescriptor(targetName, targetType);
    }
    
    /**
     * Get JDBC connection string for a given database target
     * @param targetName 
     * @param targetType 
     * @param repositoryConnection Any database connection to connect back to Enterprise Manager Repository database
     * @return Connection string for connecting to a database using JDBC
     */
    public static String getConnectDescriptor(String targetName, String targetType, Connection repositoryConnection){
        return DBSQLUtil.getConnectDescriptor(targetName, targetType, repositoryConnection);
    }
    
    /**
     * Get Agent url of host on which this target is config
     * @param targetName
     * @param targetType 
     * @param repositoryConnection Any database connection to connect back to Enterprise Manager Repository database
     */
    public static String getAgentUrl(String targetName, String targetType, Connection repositoryConnection){
        return DBSQLUtil.getAgentUrl(targetName, targetType, repositoryConnection);
    }
    
    /**
     * Same as the three-argument form, without a repository connection supplied by the caller.
     */
    public static String getAgentUrl(String targetName, String targetType){
        return DBSQLUtil.getAgentUrl(targetName, targetType);
    }

    
    /**
     * Returns hostname for the agent's URL
     * @param agentURL
     * @param repositoryConnection Any database connection to connect back to Enterprise Manager Repository database
     */
    public static String getAgentHostName(String agentURL, Connection repositoryConnection){
        return DBSQLUtil.getAgentHostName(agentURL, repositoryConnection);        
    }
    
    /**
     * Same as the two-argument form, without a repository connection supplied by the caller.
     */
    public static String getAgentHostName(String agentURL){
        return DBSQLUtil.getAgentHostName(agentURL);
    }
    
    /**
     * Returns the default row fetch resultset limit.
     */
    public static int getDefaultRowFetchResultSetLimit(){
        return DBSQLUtil.getDefaultRowFetchResultSetLimit();
    }    
    
    /**
     * Returns the default column fetch resultset limit.
     */
    public static int getDefaultColumnFetchResultSetLimit(){
        return DBSQLUtil.getDefaultColumnFetchResultSetLimit();
    }
    /**
     * Returns the large row fetch resultset limit.
     */
    public static int getLargeRowFetchResultSetLimit(){
        return DBSQLUtil.getLargeRowFetchResultSetLimit();        
    }
    
    /**
     * Returns the large column fetch resultset limit.
     */
    public static int getLargeColumnFetchResultSetLimit(){
        return DBSQLUtil.getLargeColumnFetchResultSetLimit();
    }
}
