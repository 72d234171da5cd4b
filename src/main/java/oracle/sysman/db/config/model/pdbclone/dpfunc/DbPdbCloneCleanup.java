/*
 * Removes the temporary objects left by a pluggable database clone job. execute copies job
 * variables into the inputParams map. It then resolves source database, destination CDB and
 * destination host credentials into references stored back in that map. When a DB link user is
 * named, it drops that user in the source and the DB link in the destination CDB. Last, it deletes
 * the work directory on the destination host. Identifiers are checked through DBMS_ASSERT on the
 * target connection before being joined into DDL.
 */
package oracle.sysman.db.config.model.pdbclone.dpfunc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.config.model.pdbclone.DbPdbCloneConstants;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * A Deployment Procedure function.
 * 1. Gather the input
 * 2. Drop the temporary user created in source database for DB link.
 * 3. Drop the temporary DB link created in the destination CDB
 * 4. Clean up the staged PDB files
 */
public class DbPdbCloneCleanup  extends DBConfigDpFunction { 
	
	// Gathered Info from the DP Variables.
    private ExecutionContext ctx = null;
    /**
     * Filled by fetchInputParams with non-empty string variables, then extended by
     * populateCredInfo with credential references under the *_CRED_REF keys; the drop helpers read
     * both kinds of entry.
     */
    private Map<String, Object> inputParams = null;
    private static final Logger s_log = Logger.getLogger(DbPdbCloneCleanup.class);
    /**
     * SIMPLE_SQL_NAME is used to check the user name, and QUALIFIED_SQL_NAME the link name, which
     * may contain dotted parts.
     */
    private static final String SIMPLE_SQL_NAME_QUERY = "select sys.dbms_assert.simple_sql_name(?) from dual";
    private static final String QUALIFIED_SQL_NAME_QUERY = "select sys.dbms_assert.qualified_sql_name(?) from dual";
    /**
     * Function code for DbPdbCloneCleanup.execute().
     * @param executionContext - Execution Context
     * @param object - Object
     * @return Object
     * 
     * @throws ProcedureException - exception
     */
    public Object execute(ExecutionContext executionContext, Object[] object)
            throws ProcedureException {
    	
    	ctx = executionContext;
        ExecutionData data = ctx.getExecutionData();
        // Without execution data no cleanup is attempted at all.
        if ((data) == null) {
        	return null;
        }
        inputParams = fetchInputParams(data);
        // Must follow fetchInputParams, since it reads the gathered values and adds the credential
        // references that the drops and the directory delete use.
        populateCredInfo();
        String dbLinkUser = (String)inputParams.get("DB_LINK_USER");
        // User and link are handled only when DB_LINK_USER is set; otherwise both drops are
        // skipped and only the directory is removed. dropDbUser throws on failure, which also
        // skips the link drop and the directory delete.
        if (!isNullOrEmpty(dbLinkUser)) {
	     // Drop the temporary user 
	        dropDbUser(dbLinkUser);
	        String dbLinkName = (String)inputParams.get("DB_LINK_NAME");
	     // Drop the DB link in the parent CDB
	        dropDbLink(dbLinkName);
        }
        writeToJobLog(ctx, "\n\t===========   Cleanup staged files.   ===========\n", false);
        // Wrapped in a one-element array because deleteRemoteHostDirectory takes an array of
        // paths.
        String[] destTempPath = { (String) inputParams.get("DEST_WORK_DIR")};
        // Reached even when the link drop failed, because dropDbLink logs its errors and returns
        // instead of throwing.
        ConfigUtil.deleteRemoteHostDirectory((String)inputParams.get("DEST_HOST_NAME"), "host", 
        		(EMCredentialReference)inputParams.get("DEST_HOST_CRED_REF"), destTempPath);
        writeToJobLog(ctx, "Staged files and temporary work directory on destination host deleted successfully. \n", false);
        return null;
    }
    
    /**
     * Connects to the source database with the resolved credential and the repository connection,
     * checks the name, and issues DROP USER ... CASCADE, which also removes objects the user owns.
     * It needs SRC_DB_CRED_REF stored by populateCredInfo. Any failure is logged and rethrown as
     * ProcedureException.
     */
    private void dropDbUser(String dbLinkUser) throws ProcedureException {
    	writeToJobLog(ctx, "\n\t===========   Dropping temporary user   ===========\n", false);
    	String dropUserSql = null;
    	Connection srcDbConn = null;
    	PreparedStatement pStmt = null;
    	 EMCredentialReference srcCredRef = (EMCredentialReference)inputParams.get("SRC_DB_CRED_REF");
    	try {
		    srcDbConn = DBConnectionUtil.getConnection(
		    		(String)inputParams.get("SRC_DB_TARGET_NAME"), 
		    		(String)inputParams.get("SRC_DB_TARGET_TYPE"), srcCredRef.getCredential(),
		    		ctx.getContextConnection());
		    // The name returned by DBMS_ASSERT is joined into the statement, because identifiers
		    // in DDL cannot be bound as parameters.
		    dropUserSql = "DROP USER " + checkSqlName(srcDbConn, SIMPLE_SQL_NAME_QUERY, dbLinkUser) + " CASCADE";
		    pStmt = srcDbConn.prepareStatement(dropUserSql);
		    pStmt.execute();
            writeToJobLog(ctx, "User '" + dbLinkUser + "' (created for DB Link in the source database) dropped successfully. \n", false);
    	} catch (Exception e) {
    		String errorMsg = "Error while dropping user in the source DB: " + e.getLocalizedMessage();
    		s_log.severe(errorMsg, e);
    		writeToJobLog(ctx, e.getLocalizedMessage(), true);
    		throw new ProcedureException(errorMsg, e);
    	} finally {
    		JDBCUtil.close(srcDbConn, pStmt);
    	}
    }
    
    /**
     * Follows the same steps as dropDbUser against the destination CDB. On failure, though, it
     * logs and returns, so a leftover link does not stop the directory cleanup.
     */
    private void dropDbLink(String dbLinkName) throws ProcedureException {
    	
    	writeToJobLog(ctx, "\n\t===========   Dropping DB link in the destination CDB   ===========\n", false);
    	String dropDbLinkSql = null;
    	Connection destCdbConn = null;
    	PreparedStatement pStmt = null;
    	EMCredentialReference destCredRef = (EMCredentialReference)inputParams.get("DEST_CDB_CRED_REF");
    	try {
		    destCdbConn = DBConnectionUtil.getConnection(
		    		(String)inputParams.get("DEST_CDB_TARGET_NAME"), 
		    		(String)inputParams.get("DEST_CDB_TARGET_TYPE"), 
		    		destCredRef.getCredential(),
		    		ctx.getContextConnection());
		    dropDbLinkSql = "drop database link " + checkSqlName(destCdbConn, QUALIFIED_SQL_NAME_QUERY, dbLinkName);
		    pStmt = destCdbConn.prepareStatement(dropDbLinkSql);
		    pStmt.execute();
            writeToJobLog(ctx, "DB link '" + dbLinkName + "' dropped successfully \n", false);
    	} catch (Exception e) {
    		
    		String errorMsg = "Error while dropping temp DB link in destination CDB: " + e.getLocalizedMessage();
    		s_log.severe(errorMsg, e);
    		writeToJobLog(ctx, e.getLocalizedMessage(), true);
    		return;
    		//message has been written to the job log
    	} finally {
    		JDBCUtil.close(destCdbConn, pStmt);
    	}
    }
    
    /**
     * Runs the given DBMS_ASSERT query with the name bound. The function raises an error for a
     * name that fails the check, which surfaces as SQLException. Otherwise it returns the name,
     * and that value is what the caller uses. The no-row branch turns an empty result into an
     * error too.
     */
    private static String checkSqlName(Connection conn, String query, String name) throws SQLException {
    	PreparedStatement ps = null;
    	ResultSet rs = null;
    	try {
    		ps = conn.prepareStatement(query);
    		ps.setString(1, name);
    		rs = ps.executeQuery();
    		if (!rs.next()) {
    			throw new SQLException("Invalid SQL name: " + name);
    		}
    		return rs.getString(1);
    	} finally {
    		JDBCUtil.close(ps, rs);
    	}
    }
    
    /**
     * Builds references for the source and destination CDB credentials with set type
     * DB_CRED_SET_TYPE. It passes each to ConfigUtil.populatePrefCredRef with its target name and
     * type, then adds a host credential reference for the destination host. SQL and credential
     * errors both become ProcedureException, which ends execute before any drop.
     */
    private void populateCredInfo() throws ProcedureException {
        try {
            EMCredentialReference srcDbCredRef = getCredentialReference(
                    (String) inputParams.get("SRC_DB_CRED"),
                    (String) inputParams.get("SRC_DB_TARGET_NAME"),
                    (String) inputParams.get("SRC_DB_TARGET_TYPE"),
                    DbPdbCloneConstants.DB_CRED_SET_TYPE);
            ConfigUtil.populatePrefCredRef(srcDbCredRef,
            		(String)inputParams.get("SRC_DB_TARGET_NAME"),
    				(String)inputParams.get("SRC_DB_TARGET_TYPE"));
            inputParams.put("SRC_DB_CRED_REF", srcDbCredRef);
            EMCredentialReference destCdbCredRef = getCredentialReference(
                    (String) inputParams.get("DEST_CDB_CRED"),
                    (String) inputParams.get("DEST_CDB_TARGET_NAME"),
                    (String) inputParams.get("DEST_CDB_TARGET_TYPE"),
                    DbPdbCloneConstants.DB_CRED_SET_TYPE);
            ConfigUtil.populatePrefCredRef(destCdbCredRef,
            		(String)inputParams.get("DEST_CDB_TARGET_NAME"),
    				(String)inputParams.get("DEST_CDB_TARGET_TYPE"));
            inputParams.put("DEST_CDB_CRED_REF", destCdbCredRef);
            inputParams.put(
                    "DEST_HOST_CRED_REF",
                    getHostCredentialReference(
                            (String) inputParams.get("DEST_HOST_CRED"),
                            (String) inputParams.get("DEST_HOST_NAME")));
        } catch (SQLException e) {
        	String errorMsg = "Error while populating credential information.";
        	s_log.severe(errorMsg, e);
        	writeToJobLog(ctx, e.getLocalizedMessage(), true);
            throw new ProcedureException(errorMsg, e);
        } catch (EMCredentialException e) {
        	String errorMsg = "Error while populating credential information.";
        	s_log.severe(errorMsg, e);
        	writeToJobLog(ctx, e.getLocalizedMessage(), true);
            throw new ProcedureException(errorMsg, e);
        }
    }
    
    /**
     * Copies the listed job variables; a key whose value is null or empty is left out, so a later
     * get on it returns null.
     */
    private Map<String, Object> fetchInputParams(ExecutionData data) {
        Map<String, Object> inputParams = new HashMap<String, Object>();
        setValueToInputParam(data, inputParams, "SRC_DB_TARGET_NAME");
        setValueToInputParam(data, inputParams, "SRC_DB_TARGET_TYPE");
        setValueToInputParam(data, inputParams, "SRC_DB_CRED");
        setValueToInputParam(data, inputParams, "SRC_HOST_CRED");
        setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_NAME");
        setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_TYPE");
        setValueToInputParam(data, inputParams, "DB_LINK_NAME");
        setValueToInputParam(data, inputParams, "DEST_CDB_CRED");
        setValueToInputParam(data, inputParams, "DEST_HOST_CRED");
        setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
        setValueToInputParam(data, inputParams, "DB_LINK_USER");
        setValueToInputParam(data, inputParams, "DEST_HOST_NAME");
        return inputParams;
    }
    
    private void setValueToInputParam(ExecutionData data,
            Map<String, Object> inputParams, String key) {
        String value = getVariableValueAsString(data, key);
        // Treating empty like missing means an empty DB_LINK_USER skips the drops just as an
        // absent one does.
        if (isNullOrEmpty(value)) {
            return;
        } else {
            inputParams.put(key, value);
        }
    }
}
