/*
 * Static helpers that run small queries against an Oracle database reached through an
 * EMConnection, plus two methods that hand out connections taken from the EM security context. The
 * query methods read container (CDB/PDB) context, a server environment variable, init parameters,
 * the database time zone and the current time. Each one prepares a statement, reads only the first
 * row, and closes the statement in finally. On failure it logs and returns a default instead of
 * throwing: an empty string, 0, false, null or "+00:00". isRootContainer builds on isCDBEnabled
 * and getCurrentContainerName, and callers pass in connections obtained from
 * getTargetMonitorConnection or elsewhere.
 */
package oracle.sysman.db.datasecurity.tde.service;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import oracle.jdbc.OracleConnection;
import oracle.sql.TIMESTAMPTZ;
import oracle.sysman.db.conn.DBConnectionFactory;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * 
 * This class contains all utility methods required by the TDE module.
 * 
 * 
 */
public class TDEService implements TDESqlQueries {

    /**
     * The only shared state in the class; every failure path in the methods below reports here
     * rather than propagating the exception.
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance(TDEService.class);

    /**
     * Identifies the database is cdb enabled database or not
     * @param conn
     * @return TRUE if db is cdb enabled 
     *         FALSE if db is not a cdb enabled
     */
    public static final boolean isCDBEnabled(EMConnection conn) {

        PreparedStatement stmt = null;
        ResultSet result = null;
        // Starts empty so that a null connection, a version below 12.1, no row or a caught
        // exception all end in a false result.
        String containerName = "";
        try {
            // The CDB_NAME context is queried only on 12.1 or higher; older databases skip the
            // query and are reported as not container enabled.
            if (conn != null
                    && conn.isVersionEqualOrHigher("12.1")) {
                stmt = conn
                        .prepareStatement("SELECT SYS_CONTEXT('USERENV', 'CDB_NAME') AS CDB_NAME FROM dual");
                result = stmt.executeQuery();
                if ((result != null) && (result.next())) {
                    containerName = result.getString(1);
                }
            }
        } catch (Exception e) {
            s_log.error("SQLException while identifying cdb enabled db from syscontext :" , e);
        } finally {
            // getString returns null for a SQL NULL value, and without this mapping the check
            // below would give true, because "".equalsIgnoreCase(null) is false and negating it
            // yields true.
            if(containerName==null){
                containerName="";
            }
            if (stmt != null) {
                JDBCUtil.close(stmt, result);
            }
        }

        // True only for a non-empty name: "" gives false and "CDB1" gives true.
        return !"".equalsIgnoreCase(containerName);
    }
    /**
     * @param conn
     * @return true if the current container is root 
     *         else false 
     */
    public static final boolean isRootContainer(EMConnection conn) {
        boolean isRoot = false;
        // Depends on isCDBEnabled first; when that reports false (pre-12.1, a null connection or a
        // failed query), the database is treated as its own root.
        if (isCDBEnabled(conn)) {
            String containerName = getCurrentContainerName(conn);
            // Both spellings are accepted, case-insensitively. If getCurrentContainerName fails
            // and returns "", this is false even though the database is container enabled.
            isRoot = "CDB$ROOT".equalsIgnoreCase(containerName) || 
                     "CDBROOT".equalsIgnoreCase(containerName);
        } else { 
            isRoot = true;
        }
        return isRoot;
    }

    /**Identifies the container name based on database
     * @param conn
     * @return Returns the current container name (CON_NAME) for version 12.1 and above
     *         Returns Empty string for versions below 12.1 or
     * 		            In exception case.
     */
    public static String getCurrentContainerName(EMConnection conn){
        PreparedStatement stmt = null;
        ResultSet result = null;
        // Stays empty for a null connection, a version below 12.1, no row or an exception, so
        // callers cannot tell these cases apart from the result alone.
        String containerName="";
        try {
            if (conn != null
                    && conn.isVersionEqualOrHigher("12.1")) {
                stmt = conn
                        .prepareStatement("SELECT SYS_CONTEXT('USERENV', 'CON_NAME') AS CONTAINER_NAME FROM dual");
                result = stmt.executeQuery();
                if ((result != null) && (result.next())) {
                    containerName = result.getString(1);
                }
            }
        }catch (SQLException e) {
            s_log.error("SQLException: Failed to execute the query ", e);
            // The finally block still runs before this return, so the statement and result set are
            // closed on the error path too.
            return containerName;
        }catch (Exception e) {
            s_log.error("SQLException while  :" , e);
            return containerName;
        }finally {
            if (stmt != null) {
                JDBCUtil.close(stmt, result);
            }
        }
        return containerName;
    }

    /**
     * @param conn
     * @return the current container id (CON_ID), 0 for versions below 12.1 or on failure
     */
    public static int getCurrentContainerId(EMConnection conn){
        PreparedStatement stmt = null;
        ResultSet result = null;
        // Despite its name, this holds the numeric CON_ID. It stays 0 for a null connection, a
        // version below 12.1, no row or a failure, and JDBC getInt also yields 0 for a SQL NULL.
        int containerName = 0;
        try {
            if (conn != null
                    && conn.isVersionEqualOrHigher("12.1")) {
                stmt = conn
                        .prepareStatement("SELECT SYS_CONTEXT('USERENV', 'CON_ID') AS CONTAINER_ID FROM dual");
                result = stmt.executeQuery();
                if ((result != null) && (result.next())) {
                    containerName = result.getInt(1);
                }
            }
        }catch (SQLException e) {
            s_log.error("SQLException: Failed to execute the query ", e);
            return containerName;
        }catch (Exception e) {
            s_log.error("SQLException while  :" , e);
            return containerName;
        }finally {
            if (stmt != null) {
                JDBCUtil.close(stmt, result);
            }
        }
        return containerName;
    }

    /**
     * @param conn
     * @return tnsadmin location 
     */
    public static String getTNSAdminLocation(EMConnection conn){
        CallableStatement proc = null;
        String tnsAdminLocation = "";
        try {
            if (conn != null) {
                // Calls sys.dbms_system.get_env, where the first parameter is the variable name
                // and the second is a VARCHAR OUT parameter. The value therefore comes from the
                // database server's environment, not from this JVM's.
                proc = conn.prepareCall("{call sys.dbms_system.get_env(?, ?)}");
                proc.setString(1, "TNS_ADMIN");
                proc.registerOutParameter(2, Types.VARCHAR);
                // Runs the call; the OUT parameter can only be read after execution.
                proc.executeUpdate();
                // May be null when the variable is not set on the server, so callers should not
                // rely on the empty default alone.
                tnsAdminLocation = proc.getString(2);
            }
        }catch (SQLException sqle) {
            s_log.error("SQLException: Failed to execute the query ", sqle);
            return tnsAdminLocation;
        }catch (Exception e) {
            s_log.error("Exception  :" , e);
            return tnsAdminLocation;
        }finally {
            if (proc != null) {
                JDBCUtil.close(proc, null);
            }
        }
        return tnsAdminLocation;
    }
    /**
     * @param conn
     * @return returns the Active Instance Node in RAC ,it is always returns populated value for NON-RAC DB
     *                          Returns null when there is exception in getting the Active Instance Node
     */
    public static String getActiveInstanceNodeInRAC(EMConnection conn ) {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        // Remains null when no row comes back or a SQLException occurs. For a non-RAC database,
        // the single instance name is returned.
        String activetInstanceName = null;
        String Active_Instance_Node_In_RAC  = "SELECT SYS_CONTEXT('USERENV', 'INSTANCE_NAME') AS INSTANCE FROM DUAL";
        try {
            // Unlike the other query methods, this one has no null check on the connection before
            // preparing the statement.
            stmt = conn.prepareStatement(Active_Instance_Node_In_RAC);
            rs = stmt.executeQuery();
            if (rs.next()) {
                activetInstanceName = rs.getString(1);
            }
        } catch (SQLException sqle) {
            s_log.error("SQLException :" + sqle);
            return activetInstanceName;
        }

        finally {
            if (stmt != null) {
                JDBCUtil.close(stmt, rs);
            }
        }
        return activetInstanceName;
    }

    /**
     * @param conn
     * @return compatible version 
     */
    public static String getCompatibleVersion(EMConnection conn){
        PreparedStatement stmt = null;
        ResultSet result = null;
        // Holds the VALUE column of the compatible parameter as text; it is empty for a null
        // connection, no row or a failure.
        String compatibleVersion = "";
        try {
            if (conn != null) {
                stmt = conn.prepareStatement("SELECT VALUE FROM V$PARAMETER WHERE NAME='compatible'");
                result = stmt.executeQuery();
                if ((result != null) && (result.next())) {
                    compatibleVersion = result.getString(1);
                }
            }
        }catch (SQLException e) {
            s_log.error("SQLException: Failed to execute the query ", e);
            return compatibleVersion;
        }catch (Exception e) {
            s_log.error("SQLException while  :" , e);
            return compatibleVersion;
        }finally {
            if (stmt != null) {
                JDBCUtil.close(stmt, result); 
            }
        }
        return compatibleVersion;
    }

    /**
     * @param conn
     * @return true if both wallet_root and tde_configuration are set, else false
     */
    public static boolean isWalletRootAndTDEConfigInitParamSet(EMConnection conn){
        Statement stmt = null;
        ResultSet result = null;
        String walletRoot ="";
        String tdeConfig = "";

        boolean isInitParamSet = false;
        try {
            if (conn != null) {
                stmt = conn.createStatement();
                // The two parameters are read with two separate Statement objects, one after the
                // other.
                result = stmt.executeQuery("select value from v$parameter where name='wallet_root'");
                if ((result != null) && (result.next())) {
                    walletRoot = result.getString(1);
                }
                // The first pair is closed and cleared before reuse, so the finally block closes
                // only the second statement and result set.
                stmt.close();
                result.close();
                stmt = null;
                result = null;
                stmt = conn.createStatement();
                result = stmt.executeQuery("select value from v$parameter where name='tde_configuration'");
                if ((result != null) && (result.next())) {
                    tdeConfig = result.getString(1);
                }
                // Both values must be non-null and non-empty. For example, with wallet_root set
                // and tde_configuration NULL, the result is false.
                if(walletRoot != null 
                        && !walletRoot.isEmpty()
                        && tdeConfig != null
                        && !tdeConfig.isEmpty()){
                    isInitParamSet = true;
                }else{
                    isInitParamSet = false; 
                }
            }
        }catch (SQLException e) {
            s_log.error("SQLException: Failed to execute the query ", e);
            // Any failure, including one during the second query, yields false even if wallet_root
            // was already read.
            return isInitParamSet;
        }catch (Exception e) {
            s_log.error("SQLException while  :" , e);
            return isInitParamSet;
        }
        finally {
            if (stmt != null) {
                JDBCUtil.close(stmt, result);
            }
        }
        return isInitParamSet;
    }

    /**
     * Gets the EMConnection object for the target
     * passed
     * @param targetName
     * @param targetType
     * @return EMConnection object of the target, null on failure
     * @throws Exception 
     */
    public static EMConnection getTargetMonitorConnection(String targetName, String targetType) throws Exception{
        OracleConnection repConn = null;
        EMConnection pvtTdeConn = null;
        try {
            // The returned context is not kept; the calls below use the static accessors directly.
            EMSecurityContext.getSecurityContext();
            repConn = (OracleConnection)EMSecurityContext.getConnection();
            EMCredentialService service = EMSecurityContext.getCredentialService();

            // Looks up the monitoring credential for the target under the credential set name
            // "DBCredsMonitoring", passing the repository connection to the credential service.
            EMCredential creds = service.getMonitoringCredential(repConn,targetName,targetType,"DBCredsMonitoring");
            DBConnectionFactory conFact = (DBConnectionFactory)DBConnectionFactory.getSharedFactory();
            // The new target connection is returned open and is not closed here; the repository
            // connection is not closed either.
            pvtTdeConn  = (EMConnection)conFact.createConnection(targetName,targetType,creds);
        }catch (Throwable e) {
            s_log.error("Unable to get the repository connection " , e);
        }
        return pvtTdeConn;
    }

    /**
     * Gets the Database timeZone
     * @param conn
     * @return string indicating DBTIMEZONE
     *
     */
    public static String getDBTimeZone(EMConnection conn) {
        String sys_timezone = "SELECT DBTIMEZONE FROM DUAL";
        // Returned unchanged when the connection is null, no row comes back or the query fails.
        String dbTimeZone = "+00:00";
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            if (conn != null) {
                stmt = conn.prepareStatement(sys_timezone);
                result = stmt.executeQuery();
                if ((result != null) && (result.next())) {
                    dbTimeZone = result.getString(1);
                }
            }
        } catch (Exception e) {
            s_log.error("SQLException while identifying cdb enabled db from syscontext :" , e);
            return dbTimeZone;
        } finally {
            // Closes the statement and result set on every path, including when the connection was
            // null and both are still null.
            JDBCUtil.close(stmt, result);
        }
        return dbTimeZone;
    }

    /**
    *
    * @param conn
    * @return current date value in timestamp 
    */
   public static Timestamp getSysDate(EMConnection conn){
           String sys_date = "select current_timestamp from dual";
           PreparedStatement stmt = null;
           ResultSet result = null;
           Timestamp sysdate = null;
           try {

                   if (conn != null) {
                           stmt = conn.prepareStatement(sys_date);
                           result = stmt.executeQuery();
                           if ((result != null) && (result.next())) {
                                   // current_timestamp carries a time zone, but getTimestamp reads
                                   // it as a plain Timestamp.
                                   sysdate = result.getTimestamp(1);
                                   // The value is wrapped in a TIMESTAMPTZ built with this
                                   // connection and converted back through timestampValue(conn),
                                   // so the result passes through the driver's time-zone handling
                                   // for that connection.
                                   TIMESTAMPTZ tz = new TIMESTAMPTZ(conn , sysdate);
                                   sysdate = tz.timestampValue(conn); 
                     }
           }
           } catch (Exception e) {
                   s_log.error("Exception while identifying cdb enabled db from syscontext :" , e);
                   // Null is returned on failure, on a null connection or when no row comes back.
                   return sysdate;
           } finally {
                   JDBCUtil.close(stmt, result);
           }
           return sysdate;
   }

    /**
     * This is a central place from where we can get the repository connection
     * @return OracleConnection object of the repository database, null on failure
     */
    public static OracleConnection getRepositoryConnection() {
        OracleConnection repConn = null;
        try {
            EMSecurityContext.getSecurityContext();
            // The connection comes from the security context and is not closed here. Any Throwable
            // is logged and gives a null return.
            repConn = (OracleConnection)EMSecurityContext.getConnection();
        } catch (Throwable e) {
            s_log.error("Unable to get the repository connection " , e);
        }
        return repConn;
    }

}
