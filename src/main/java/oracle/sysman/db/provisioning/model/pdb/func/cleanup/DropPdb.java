/*
 * Drops a pluggable database and its service as one cleanup job step. execute reads the PDB
 * target, service name and container target from job variables, then resolves the PDB's database
 * name from the repository target's "Name" property, or falls back to TARGET_NAME. It stores
 * DB_CONNECT_STRING when empty and opens a container connection. If v$pdbs reports the name, it
 * removes the service, then closes and drops the PDB with its datafiles. The fields set in execute
 * (m_pdbTargetName, m_pdbServiceName, m_cdbInstance) are read by deleteService, so it must run
 * only after execute has filled them. getCdbTgtInstance finds a PDB's container through a
 * repository association query.
 */
package oracle.sysman.db.provisioning.model.pdb.func.cleanup;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.pdb.beans.PdbServiceOperationModel;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This modeling element drops the pdb
 *
 */
public class DropPdb extends AbstractPdbCleanupComputeStep
{
    /**
     * Repository target name of the PDB, read from TARGET_NAME in execute and used by
     * deleteService to look up the PDB target and its connection.
     */
    private String m_pdbTargetName = null;
    /**
     * Grid Infrastructure credential GUID, filled only by getGICredRef when the container is a
     * rac_database or is managed by SIHA.
     */
    private String m_giCredGuid = null;
    /**
     * Service name from PDB_SERVICE_NAME; it is the service removed, and the fallback connection
     * service when the PDB target is gone.
     */
    private String m_pdbServiceName = null;
    /**
     * Container target resolved from DB_TARGET_NAME/DB_TARGET_TYPE when both are set; null
     * otherwise, which makes deleteService and getGICredRef look the parent up instead.
     */
    private TargetInstance m_cdbInstance = null;
    /**
     * Anonymous PL/SQL block binding the PDB name. DBMS_ASSERT.ENQUOTE_NAME with FALSE wraps it in
     * double quotes without upper-casing, so the name is used as an exact identifier rather than
     * spliced in as SQL text. A name longer than 40 characters fails on assignment to l_pdbname
     * and surfaces as an SQLException.
     */
    private static final String DROP_PDB = " declare "
                                         + "    l_pdbname VARCHAR2(40); "
                                         + " begin "
                                         + "    l_pdbname := ? ; "
                                         + "   execute immediate 'DROP PLUGGABLE DATABASE ' || DBMS_ASSERT.ENQUOTE_NAME(l_pdbname, FALSE) || ' INCLUDING DATAFILES'; "
                                         + " end; ";
    /**
     * Same quoting scheme as DROP_PDB; INSTANCES = ALL closes the PDB on every instance of a
     * clustered container before the drop.
     */
    private static final String CLOSE_PDB = " declare "
                                          + "    l_pdbname VARCHAR2(40); "
                                          + " begin "
                                          + "    l_pdbname := ? ; "
                                          + "   execute immediate 'ALTER PLUGGABLE DATABASE ' || DBMS_ASSERT.ENQUOTE_NAME(l_pdbname, FALSE) || ' CLOSE IMMEDIATE INSTANCES = ALL'; "
                                          + " end; ";
    private static final Logger s_logger = Logger.getLogger(DropPdb.class);
    /**
     * Container target name and type from job variables, also passed to the connect-string lookup
     * when DB_CONNECT_STRING is empty.
     */
    private String dbTargetName;
    private String dbTargetType;

    public DropPdb()
    {
        super();
    }

    @Override
    public Object execute() throws ProcedureException
    {

        m_pdbTargetName = getVariableValueAsString("TARGET_NAME");
        m_pdbServiceName = getVariableValueAsString("PDB_SERVICE_NAME");
        writeDebugMsgToJobLog("\nPDB Name :" + m_pdbTargetName);
        writeDebugMsgToJobLog("\nPDB Service Name :" + m_pdbServiceName);
        dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
        dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
        writeDebugMsgToJobLog("\nDB target name :" + dbTargetName);
        writeDebugMsgToJobLog("\nDB target type :" + dbTargetType);

        // Both name and type must be non-empty to resolve the container here. A lookup failure is
        // only logged, leaving m_cdbInstance null so deleteService falls back to getParentDb.
        if (dbTargetName != null && !dbTargetName.isEmpty() && dbTargetType != null && !dbTargetType.isEmpty()) {
            try {

                m_cdbInstance = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);

            } catch (TargetException e) {
                s_logger.severe("Unable to get CDB target instance. " + e.getMessage(), e);
                logError("Unable to get CDB target instance. " + e.getMessage()); //$NON-NLS-1$
            }

        }

        String pdbName = null;
        try{
            // The PDB's database name can differ from its repository target name, so the target's
            // "Name" property is preferred. When the target is already deregistered, the
            // TARGET_NAME value is used as the database name.
            TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(m_pdbTargetName, "oracle_pdb");
            pdbName = tgtInstance.getProperty("Name");
        }
        catch (TargetException e)
        {
            writeDebugMsgToJobLog("\nPDB target does not exist..retrieving pDB name from instance data");
            pdbName = getVariableValueAsString("TARGET_NAME");
        }
        String connString = getVariableValueAsString("DB_CONNECT_STRING");
        // The connect string is derived from the container target and stored before the base-class
        // connection is opened. Any failure here is passed to logError and execution continues to
        // the connection step.
        if (DbProvCommonUtil.isNullOrEmpty(connString))
        {
            try {
                RemoteDatabaseConnection rConn = ExportDataFactory.instance()
                        .getRemoteDatabaseConnection(dbTargetName, dbTargetType, null);
                final String descriptor = rConn.getConnectionDescriptor();
                writeDebugMsgToJobLog("Connection string is: " + descriptor + ".\n"); //$NON-NLS-1$ //$NON-NLS-2$
                setVariableValue("DB_CONNECT_STRING", descriptor);
            } catch (SQLException e) {
                logError("Error fetching connection. " + e.getMessage() + "\n", e); //$NON-NLS-1$ //$NON-NLS-2$

            } catch (TargetException e) {
                logError("Error fetching the Database target info. " + e.getMessage() + "\n", e); //$NON-NLS-1$ //$NON-NLS-2$
            } catch (LockedVariableException e) {
                logError("Error setting connection string to DP variable. " + e.getMessage() + "\n", e); //$NON-NLS-1$ //$NON-NLS-2$
            }
        }

        Connection cdbConnection = null;
        try {
            cdbConnection = getRemoteDatabaseConnection();
            writeDebugMsgToJobLog("\nChecking if the PDB "+pdbName+ " exists");
            // Service removal and drop run only when v$pdbs lists the name. A count of zero, or a
            // query error, skips both steps, so a PDB that is already gone makes this step a
            // no-op.
            if(checkPluggableDBServcieExists(cdbConnection, pdbName)){
                // The service is removed first because deleteService opens a connection to the PDB
                // itself, which is no longer possible once the PDB is closed and dropped.
                deleteService(); 
                deletePdb(cdbConnection, pdbName);
            }
        } finally {
            // Runs whether or not the check or the drop throws, so the container connection is
            // released in every case.
            JDBCUtil.close(cdbConnection);
        }

        return null;
    }

    /**
     * Closes the PDB and then drops it on the given container connection. An empty or null name
     * skips both statements. A failed close is logged and ignored, so a PDB already in the closed
     * state still gets dropped. A failed drop is passed to logError and ends the method.
     */
    private void deletePdb(Connection conn, String pdbName) throws ProcedureException {
        CallableStatement cStmt = null;

        try 
        {
            writeDebugMsgToJobLog("\nPDB Name : "+pdbName);

            if (conn == null || conn.isClosed()) {
                logError("Connection object is invalid or closed.\n"); //$NON-NLS-1$
            }

            writeDebugMsgToJobLog("Closing Pluggable database...\n"); //$NON-NLS-1$
            
            if(pdbName != null && !pdbName.isEmpty()){
                try {
                    cStmt = conn.prepareCall(CLOSE_PDB);
                    cStmt.setString(1, pdbName);
                    cStmt.execute();
                    writeDebugMsgToJobLog("Closed the Pluggable database successfully.\n"); //$NON-NLS-1$
                } catch (SQLException e) {
                    s_logger.severe("Exception while closing the Pluggable database. Looks it is already in closed state. " + e.getMessage());
                }

                // The close statement is released before cStmt is reused for the drop; the finally
                // block only releases whichever statement cStmt holds last.
                JDBCUtil.close(cStmt);

                writeDebugMsgToJobLog("Dropping Pluggable database...\n"); //$NON-NLS-1$
                cStmt = conn.prepareCall(DROP_PDB);
                cStmt.setString(1, pdbName);
                cStmt.execute();
                writeDebugMsgToJobLog("Dropped Pluggable database successfully.\n"); //$NON-NLS-1$
            }
        } catch (SQLException e) {
            s_logger.severe("Exception occurred while dropping pluggable database. " + e.getMessage());
            logError("Exception occurred while dropping pluggable database. " + e.getMessage()); //$NON-NLS-1$
            return;
        } finally {
            JDBCUtil.close(cStmt);
        }
    }

    /**
     * Removes the PDB's database service over a direct PDB connection. The container comes from
     * m_cdbInstance, or is looked up from the PDB target when that is null. The connection service
     * is the target's "ServiceName" property, or m_pdbServiceName if the target no longer exists.
     * Every checked failure listed below is logged as a warning and returns normally, so execute
     * still goes on to drop the PDB.
     */
    private void deleteService() throws ProcedureException {
        Connection pdbConn = null;
        try {
            Connection pdbConnection = null;
            TargetInstance cdbInstance = null;
            if (m_cdbInstance != null) {
                cdbInstance = m_cdbInstance;
            }
            else {
                cdbInstance = getParentDb(getConn(), m_pdbTargetName);
            }
            String originalPdbServiceName = null;
            try{
                TargetInstance tgtInstance = TargetManager.getInstance().getTargetInstance(m_pdbTargetName, "oracle_pdb");
                originalPdbServiceName = tgtInstance.getProperty("ServiceName");
            }
            catch (TargetException e)
            {
                writeDebugMsgToJobLog("\nPDB target does not exist..retrieving pDB name from instance data");
                originalPdbServiceName = m_pdbServiceName;
            }
            // The connection uses the PDB's own registered service name, which may differ from
            // m_pdbServiceName, the service passed to the model for removal.
            pdbConnection = getPdbRemoteConnection(m_pdbTargetName, "oracle_pdb", cdbInstance.getName(), cdbInstance.getType(), originalPdbServiceName);
            pdbConn = pdbConnection;

            writeDebugMsgToJobLog("Deleting Pluggable database service...\n"); //$NON-NLS-1$

            // The model takes the host named credential from HOST_NAMED_CRED, the repository
            // connection, the service to remove, the container target and the job output writer.
            // IOException in the catches below comes from obtaining that writer.
            PdbServiceOperationModel model = new PdbServiceOperationModel(getNamedCredentials(getVariableValueAsString("HOST_NAMED_CRED")), getConn(),
                                                                          m_pdbServiceName, null, cdbInstance, getExecutionContext().getOutputWriter(getConn()));
            model.removeService(pdbConnection);
            writeDebugMsgToJobLog("Deleted Pluggable database service successfuly.\n"); //$NON-NLS-1$
        } catch (TargetException e) {
            s_logger.warning("Exception occured while deleting the pluggable database service. " + e.getMessage(), e);
            writeErrMsgToJobLog("Exception occured while deleting the pluggable database service. " + e.getMessage()); //$NON-NLS-1$
            return;
        } catch (DBServiceException e) {
            s_logger.warning("Exception occured while deleting the pluggable database service. " + e.getMessage(), e);
            writeErrMsgToJobLog("Exception occured while deleting the pluggable database service. " + e.getMessage()); //$NON-NLS-1$
            return;
        } catch (IOException e) {
            s_logger.warning("Unable to fetch the writer object from execution context. " + e.getMessage(), e);
            writeErrMsgToJobLog("Unable to fetch the writer object from execution context. " + e.getMessage()); //$NON-NLS-1$
            return;
        } catch (SQLException e) {
            s_logger.warning("Exception occured while deleting the pluggable database service. " + e.getMessage(), e);
            writeErrMsgToJobLog("Exception occured while deleting the pluggable database service. " + e.getMessage()); //$NON-NLS-1$
            return;
        } catch (RemoteOperationException e) {
            s_logger.warning("Unable to delete the pluggable database service " + e.getMessage(), e);
            writeErrMsgToJobLog("Unable to delete the pluggable database service. " + e.getMessage()); //$NON-NLS-1$
            return;
        } catch (CommException e) {
            s_logger.warning("Unable to delete the pluggable database service . " + e.getMessage(), e);
            writeErrMsgToJobLog("Unable to delete the pluggable database service . " + e.getMessage()); //$NON-NLS-1$
            return;
        } catch (EMCredentialException e) {
            s_logger.warning("Unable to delete the pluggable database service. " + e.getMessage(), e);
            writeErrMsgToJobLog("Unable to delete the pluggable database service. " + e.getMessage()); //$NON-NLS-1$
            return;
        } catch (EntityException e) {
            s_logger.warning("Unable to delete the pluggable database service. " + e.getMessage(), e);
            writeErrMsgToJobLog("Unable to delete the pluggable database service. " + e.getMessage()); //$NON-NLS-1$
            return;
        } finally {
            // pdbConn refers to the same connection as pdbConnection, so this close releases it.
            JDBCUtil.close(pdbConn);
        }
    }

    /**
     * Resolves a credential reference by GUID through the security context's credential service.
     */
    private EMCredentialReference getCredRef(String guid) throws EMCredentialException {
        return EMSecurityContext.getCredentialService().getCredentialReference(guid);
    }

    /**
     * Makes sure m_cdbInstance is set, then requires GI_CREDS when the container is a cluster
     * database or is managed by SIHA. Missing credentials, or a failed lookup, are passed to
     * logError.
     */
    private void getGICredRef() throws ProcedureException {
        try {
            if (m_cdbInstance == null) {
                m_cdbInstance = getCdbTgtInstance(m_pdbTargetName, "oracle_pdb");
            }
            if (m_cdbInstance.getType().equals("rac_database")
                || DbProvCommonTargetUtil.isManagedBySIHA(m_cdbInstance.getName())) {
                m_giCredGuid = getVariableValueAsString("GI_CREDS");
                if (DbProvCommonUtil.isNullOrEmpty(m_giCredGuid)) {
                    s_logger.severe("Grid Infrastructure credentials are not available. " +
                                    "You must specify a valid GI Crednetials to create database service.\n"); //$NON-NLS-1$
                    logError("Grid Infrastructure credentials are not available. " +
                             "You must specify a valid GI Crednetials to create database service.\n"); //$NON-NLS-1$
                }
            }
        } catch (TargetException e) {
            s_logger.severe("Unable to fetch GI Creds. " + e.getMessage(), e);
            logError("Unable to fetch GI Creds. " + e.getMessage()); //$NON-NLS-1$
        } catch (SQLException e) {
            s_logger.severe("Unable to fetch GI Creds. " + e.getMessage(), e);
            logError("Unable to fetch GI Creds. " + e.getMessage()); //$NON-NLS-1$
        }
    }

    /**
     * Looks up the container of the given target in the repository: rows link a target
     * (dest_me_guid) to its source through an 'app_composite_contains' association. If several
     * rows match, the instance from the last row is returned. No match returns null.
     */
    public TargetInstance getCdbTgtInstance(String target, String type) throws SQLException, TargetException {
        TargetInstance cdbTargetInstance = null;
        String getdbtgtSQL = "SELECT srct.target_guid, srct.target_name, srct.target_type " +
                             "  FROM mgmt_targets tgt, gc_assoc_instances assoc, mgmt_targets srct " +
                             "  WHERE assoc.source_me_guid = srct.target_guid " +
                             "  AND tgt.target_name = ? and tgt.target_type = ? " +
                             " AND assoc.assoc_type = 'app_composite_contains' " +
                             "  AND assoc.dest_me_guid = tgt.target_guid "; //$NON-NLS-1$

        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            stmt = getConn().prepareStatement(getdbtgtSQL);
            stmt.clearParameters();
            stmt.setString(1, target);
            stmt.setString(2, type);
            result = stmt.executeQuery();

            String m_dbName = null;
            String m_dbType = null;
            while (result.next()) {
                m_dbName = result.getString("target_name"); //$NON-NLS-1$
                m_dbType = result.getString("target_type"); //$NON-NLS-1$
                cdbTargetInstance = TargetManager.getInstance().getTargetInstance(m_dbName, m_dbType);
            }
        } finally {
            // Statement and result set are closed even if a target lookup inside the loop throws.
            JDBCUtil.close(stmt, result);

        }
        return cdbTargetInstance;
    }

    /**
     * Returns true when v$pdbs has at least one row with exactly this name, for example a count of
     * 1 gives true and 0 gives false. An SQLException is written to the job log and yields false.
     * The comparison is case-sensitive, because the bound value is not upper-cased.
     */
    private boolean checkPluggableDBServcieExists(Connection m_pdbConn, String pdbName) 
    {
        boolean l_returnVal = false;
        OraclePreparedStatement l_stmt = null;
        ResultSet l_rset = null;
        String query = "select count(1) from  v$pdbs " + "" +  "where name = ?";

        try {
            l_stmt = (OraclePreparedStatement) m_pdbConn.prepareStatement(query); 
            l_stmt.clearParameters();
            l_stmt.setString(1,pdbName);
            l_rset = l_stmt.executeQuery();
            if (l_rset.next()) {
                int count = l_rset.getInt(1);
                if(count == 0)
                {
                    l_returnVal = false;
                }
                else
                {
                    l_returnVal = true;
                }
            }
        } catch (SQLException e) {
            writeDebugMsgToJobLog("SQL Exception Occurred "+e);
        }
        finally {
            JDBCUtil.close(l_stmt, l_rset);
        }

        return l_returnVal;
    }
}
