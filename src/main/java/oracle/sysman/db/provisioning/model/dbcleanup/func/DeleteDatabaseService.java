/*
 * Deletes a database service as a cleanup procedure step. execute first resolves the target name
 * and type from the DB_TARGET_GUID job variable through populateTargetDetails. When a service name
 * is found, deleteService opens a SYSDBA connection with the target's preferred credentials and
 * disconnects the service's active sessions. For target type oracle_database it then stops and
 * deletes the service with DBMS_SERVICE calls. For any other type it runs srvctl stop and remove
 * through a generated Perl script on the target's agent, using the HOST_CREDS host credential.
 * Failures in deleteService and populateTargetDetails go through logError, which ends the step
 * with a ProcedureException.
 */
package oracle.sysman.db.provisioning.model.dbcleanup.func;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.dbcleanup.DbCleanupProcedureConstants;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/*
 * Delete database service procedure step
 */
public class DeleteDatabaseService extends DbProvCommonComputeStep {
    /**
     * Name and type of the database target, filled by populateTargetDetails from MGMT$TARGET; they
     * stay null when DB_TARGET_GUID is empty or matches no row.
     */
    private String           m_dbTargetName             = null;
    private String           m_dbTargetType             = null;
    /**
     * Value of the DB_TARGET_GUID job variable; execute skips the whole step when it is null or
     * empty.
     */
    private String           m_dbTargetGuid             = null;
    
    private static final Logger s_logger = Logger
            .getLogger(DeleteDatabaseService.class);
    
    /**
     * JDBC escape-syntax calls to DBMS_SERVICE procedures; each binds one parameter, the service
     * name.
     */
    private static final String DELETE_SERVICE_CALL = "{call DBMS_SERVICE.DELETE_SERVICE(?)}";
    private static final String STOP_SERVICE_CALL = "{call DBMS_SERVICE.STOP_SERVICE(?)}";
    private static final String DISCONNECT_ACTIVE_SESSION_CALL = "{call DBMS_SERVICE.DISCONNECT_SESSION(?)}";
    
    /**
     * Selects the srvctl verb built in executeSrvCtlCommand: STOP_SERVICE produces "stop service"
     * and DELETE_SERVICE produces "remove service".
     */
    public static enum SRVCTL_OPERATION_TYPE { STOP_SERVICE, DELETE_SERVICE };
    
    @Override
    public Object execute () throws ProcedureException {
        // Must run first, because it sets the three target fields that the lookup below and
        // deleteService read.
        populateTargetDetails();
        TargetInstance dbTgt = null;
        try {
            dbTgt = TargetManager.getInstance().getTargetInstance(m_dbTargetName, m_dbTargetType);
        } catch (TargetException e) {
            writeDebugMsgToJobLog("Unable to fetch the db target instance. " + e.getMessage());
        }
        if (DbProvCommonUtil.isNullOrEmpty(m_dbTargetGuid)) {
            writeDebugMsgToJobLog("Unable to find the database service details. Skipping the step.\n");
        } else {
            String serviceName = getServiceName();
            // An empty service name is treated like a missing one: the step logs and returns
            // without touching the database.
            if (!DbProvCommonUtil.isNullOrEmpty(serviceName)) {
                deleteService(dbTgt, serviceName);
            } else {
                writeDebugMsgToJobLog("Unable to find the database service details. " +
                "Skipping the step.\n");
            }
        }
        // The step always returns null; failures surface only as a ProcedureException.
        return null;
    }

    private void deleteService(TargetInstance dbTgt, String serviceName) throws ProcedureException {
        writeDebugMsgToJobLog("Database Service name to be deleted: " + serviceName + "\n");
        // connecting to database
        Connection conn = null;
        CallableStatement cs = null;
        try {
            // Uses the DBCredsSYSDBA preferred credential set of the target, and every
            // DBMS_SERVICE call below runs on the connection opened with it.
            EMCredentialReference dbCredRef = getPreferredCredentials(m_dbTargetName, m_dbTargetType, "DBCredsSYSDBA");
            // getRemoteDBConnection returns null on failure, which is reported as a SQLException.
            conn = getRemoteDBConnection(m_dbTargetName, m_dbTargetType, dbCredRef);
            if (conn == null) {
                throw new SQLException("Unable to fetch the remote database connection.");
            }
            // Sessions are disconnected on both paths, before the service is stopped and deleted.
            writeDebugMsgToJobLog("About to disconnect all the active sessions for the service...\n");
            cs = conn
                    .prepareCall(DISCONNECT_ACTIVE_SESSION_CALL);
            cs.setString(1, serviceName);
            cs.execute();
            // Each DBMS_SERVICE call is followed by a commit on the same connection.
            conn.commit();
            writeDebugMsgToJobLog("Disconnected all the active sessions for the service.\n");
            
            // Single instance oracle databases use the DBMS_SERVICE calls, all others use SRVCTL
            if (!"oracle_database".equals(m_dbTargetType)) {
                // HOST_CREDS holds a credential GUID; it is turned into a credential reference for
                // each srvctl run, stop first and then remove.
                final String hostCredGuid = getVariableValueAsString(DbCleanupProcedureConstants.HOST_CREDS_NAME);
                writeDebugMsgToJobLog("About to stop the service...\n");
                // Stopping the service
                executeSrvCtlCommand(serviceName, dbTgt, SRVCTL_OPERATION_TYPE.STOP_SERVICE,
                        EMSecurityContext.getCredentialService().getCredentialReference(hostCredGuid));
                writeDebugMsgToJobLog("Service stopped successfully using the SRVCTL utility.\n");
                writeDebugMsgToJobLog("About to delete the service...\n");
                // Deleting the service
                executeSrvCtlCommand(serviceName, dbTgt, SRVCTL_OPERATION_TYPE.DELETE_SERVICE,
                        EMSecurityContext.getCredentialService().getCredentialReference(hostCredGuid));
                writeDebugMsgToJobLog("Service deleted successfully using the SRVCTL utility.\n");
            } else {
                writeDebugMsgToJobLog("About to stop the service...\n");
                // Each earlier statement is closed before cs is reassigned; the last one is closed
                // in finally.
                cs.close();
                cs = conn.prepareCall(STOP_SERVICE_CALL);
                cs.setString(1, serviceName);
                cs.execute();
                conn.commit();
                writeDebugMsgToJobLog("Service stopped successfully.\n");
                writeDebugMsgToJobLog("About to delete the service...\n");
                cs.close();
                cs = conn.prepareCall(DELETE_SERVICE_CALL);
                cs.setString(1, serviceName);
                cs.execute();
                conn.commit();
                writeDebugMsgToJobLog("Service deleted successfully.\n");
            }
    } catch (SQLException e) {
            // Every catch here goes through logError, which throws, so the success message after
            // the finally block is written only when no exception occurred.
            logError("Error fetching connection. " + e.getMessage() + "\n", e);
        } catch (EMCredentialException e) {
            logError("Unable to delete the service instance. " + e.getMessage() + "\n", e);
        } catch (RemoteOperationException e) {
            logError("Unable to delete the service instance. " + e.getMessage() + "\n", e);
        } catch (CommException e) {
            logError("Unable to delete the service instance. " + e.getMessage() + "\n", e);
        } catch (IOException e) {
            logError("Unable to delete the service instance. " + e.getMessage() + "\n", e);
        } catch (TargetException e) {
            logError("Unable to delete the service instance. " + e.getMessage() + "\n", e);
        } finally {
            // Closes the connection and the last statement on every path, including after logError
            // has thrown.
            JDBCUtil.close(conn, cs);
        }
        writeDebugMsgToJobLog("Database Service deleted successfully.\n");
    }

    private void executeSrvCtlCommand(String serviceName, TargetInstance dbinst,
            SRVCTL_OPERATION_TYPE operationType, EMCredentialReference hostCredRef)
            throws RemoteOperationException, CommException, EMCredentialException,
            IOException, ProcedureException, TargetException {

        // The script runs on the agent reached through the target's EMD URL; dbinst must not be
        // null here.
        RemoteCtrl remoteOp = new RemoteCtrl(dbinst.getEmdUrl());
        String PERL_COMMAND = "%perlbin%/perl"; //$NON-NLS-1$
        // creating wrapper script to perform perl operation
        StringBuffer input = new StringBuffer();

        // Append the perl script to the wrapper Shell Script
        input.append("#!/usr/bin/perl\n"); //$NON-NLS-1$
        // Assign the srvctl location value
       
        input.append("my $srvctl = \"").append(dbinst.getProperty("OracleHome")).append("/bin/srvctl\"").append(";\n"); //$NON-NLS-1$ //$NON-NLS-2$
        // Assigning the database name
        input.append("my $dbname = \""). //$NON-NLS-1$
        append(dbinst.getProperty("DBName")). //$NON-NLS-1$
        append("\";\n");  //$NON-NLS-1$
        // Assigning the service name
        input.append("my $servicename = \""). //$NON-NLS-1$
        append(serviceName). //$NON-NLS-1$
        append("\";\n");  //$NON-NLS-1$

        // stop command : Stopping the service
        if (operationType.equals(SRVCTL_OPERATION_TYPE.STOP_SERVICE)) {
            // Builds the Perl line my $cmd = "$srvctl stop service -d '".$dbname."' -s
            // '".$servicename."'"; with DBName orcl and service svc1 this runs
            // <OracleHome>/bin/srvctl stop service -d 'orcl' -s 'svc1'.
            input.append("my $cmd = "). //$NON-NLS-1$
            append("\"$srvctl stop service -d '\""). //$NON-NLS-1$
            append(".$dbname."). // $dbname //$NON-NLS-1$
            append("\"' -s '\""). //$NON-NLS-1$
            append(".$servicename"). // $servicename //$NON-NLS-1$
            append("."). //$NON-NLS-1$
            append("\"'\""). //$NON-NLS-1$
            append(";\n");  //$NON-NLS-1$
        } else if (operationType.equals(SRVCTL_OPERATION_TYPE.DELETE_SERVICE)) {
            // Same concatenation as the stop branch but with the remove verb, e.g. srvctl remove
            // service -d 'orcl' -s 'svc1'.
            input.append("my $cmd = "). //$NON-NLS-1$
            append("\"$srvctl remove service -d '\""). //$NON-NLS-1$
            append(".$dbname."). // $dbname //$NON-NLS-1$
            append("\"' -s '\""). //$NON-NLS-1$
            append(".$servicename"). // $servicename //$NON-NLS-1$
            append("."). //$NON-NLS-1$
            append("\"'\""). //$NON-NLS-1$
            append(";\n");  //$NON-NLS-1$
        }
     
        // running the command in a subshell
        input.append("my $output = system($cmd);\n"); //$NON-NLS-1$

        // Get the exit status of the above system call
        input.append("my $exitcode = $? >> 8;\n"); //$NON-NLS-1$

        // The exit code is Perl's $? wait status shifted right by 8, so a status of 256 gives 1; a
        // non-zero code prints $output and exits with that code.
        input.append("if($exitcode != 0)\n"); //$NON-NLS-1$
        input.append("{\n"); //$NON-NLS-1$
        input.append("  print $output."); //$NON-NLS-1$
        input.append("\"\n\";\n");  //$NON-NLS-1$
        input.append("  exit $exitcode."); //$NON-NLS-1$
        input.append("\"\n\";\n");  //$NON-NLS-1$
        input.append("}\n"); //$NON-NLS-1$

        // If the Exit status is 0, set the stdout to the result
        input.append("print $output;\n"); //$NON-NLS-1$
        // On success the script exits with 0, which the Java side checks after the remote run.
        input.append("exit $exitcode;\n"); //$NON-NLS-1$

        // Running the script on the agent with the host credentials
        RemoteOperationResult result;
         // Runs the perl command on the agent, with the generated script as its input, under the
         // given host credential reference.
         result = remoteOp.remoteOperation(hostCredRef,
                        PERL_COMMAND, null, input.toString(), false);
        writeDebugMsgToJobLog(result.getOutput());
        // A non-zero exit value from either operation becomes a RemoteOperationException, which
        // deleteService hands to logError.
        if (result.getExitVal() != 0) {
            throw new RemoteOperationException("Unable to stop/delete the service...");
        }
    }

    private String getServiceName() throws ProcedureException {
        // No service name source is available, so the step is skipped
        return null;
    }

    /**
     * Leaves the target fields untouched when the GUID variable is empty; otherwise looks up name
     * and type by GUID, keeping the last row if several match, and ends the step through logError
     * on a SQL failure.
     */
    private void populateTargetDetails() throws ProcedureException {
        Connection conn = null;
        ResultSet resultSet = null;
        PreparedStatement pStmt = null;
        m_dbTargetGuid = getVariableValueAsString(DbCleanupProcedureConstants.DB_TARGET_GUID);
        if (DbProvCommonUtil.isNullOrEmpty(m_dbTargetGuid)) {
            return;
        }
        String selectSql = " SELECT target_name, target_type "
                + " FROM MGMT$TARGET "
                + " WHERE target_guid = ? ";
        try {
            EMSecurityContext.getSecurityContext();
            // Queries the management repository connection, not the monitored database; it is
            // closed together with the statement and result set in finally.
            conn = EMSecurityContext.getConnection();

            pStmt = conn.prepareCall(selectSql);
            pStmt.clearParameters();
            pStmt.setString(1, m_dbTargetGuid);
            resultSet = pStmt.executeQuery();
            while (resultSet.next()) {
                m_dbTargetName = resultSet.getString(1);
                m_dbTargetType = resultSet.getString(2);
            }
        } catch (SQLException e) {
            logError("Error fetching the target details. " + e.getMessage() + "\n", e);
        } finally {
            JDBCUtil.close(conn, pStmt, resultSet);
        }
    }

    /**
     * Returns null instead of throwing when the target lookup, the credential or the connection
     * fails; each failure is logged only to the class logger, not to the job log.
     */
    private Connection getRemoteDBConnection(String targetName, String targetType, EMCredentialReference dbCredRef) {
        Connection conn = null;
        try {
            RemoteDatabaseConnection rconn = DbProvisioningModelFactory.INSTANCE.getRemoteDatabaseConnection(targetName, targetType, dbCredRef);
            conn = rconn.createConnection();
        } catch (TargetException e) {
            s_logger.severe("Unable to fetch the remote database connection." + e.getMessage(), e);
        } catch (EMCredentialException e) {
            s_logger.severe("Unable to fetch the remote database connection." + e.getMessage(), e);
        } catch (SQLException e) {
            s_logger.severe("Unable to fetch the remote database connection." + e.getMessage(), e);
        }
        return conn;
    }

    /**
     * Writes the message to the class logger and to the job log, then always throws, so a call to
     * it never returns normally.
     */
    private void logError(String message, Exception e) throws ProcedureException {
        s_logger.severe(message, e);
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message, e);
    }
    
}
