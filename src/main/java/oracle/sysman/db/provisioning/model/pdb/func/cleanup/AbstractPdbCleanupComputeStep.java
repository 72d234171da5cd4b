/*
 * Shared base for pluggable database cleanup steps, supplying helpers that subclasses call from
 * their own execute methods. Errors go through logError, which writes the message to the job log
 * and then throws ProcedureException, so code after a logError call is never reached. Connection
 * helpers resolve the named credential in DATABASE_CREDS through getCredentialReference. That
 * method also saves the reference through the credential service on the step's repository
 * connection. Target helpers look up a PDB by name, find its parent container database with a
 * repository query, and find the grid infrastructure target on a database's host.
 */
package oracle.sysman.db.provisioning.model.pdb.func.cleanup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class AbstractPdbCleanupComputeStep extends DbProvCommonComputeStep {
	
	private static final Logger s_logger = Logger.getLogger(AbstractPdbCleanupComputeStep.class);
    
	/**
     * Method to throw an error. 
     * @param message
     * @throws ProcedureException
     */
    protected void logError(String message) throws ProcedureException
    {
        // Writes to the job log first so the message is visible in the job output before the step
        // fails.
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }
    
    /**
     * Method to throw an error with exception. 
     * @param message
     * @param e
     * @throws ProcedureException
     */
    protected void logError(String message, Exception e) throws ProcedureException
    {
        // Unlike the one-argument form, this also records the stack trace in the server log and
        // keeps the cause on the thrown ProcedureException.
        s_logger.severe(message, e);
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message, e);
    }
    
    /**
     * Gets the connection to the remote pdb.
     * @param pdbName
     * @param pdbType
     * @param cdbName
     * @param cdbType
     * @param pdbServiceName
     * @return Connection
     * @throws ProcedureException
     */
    public Connection getPdbRemoteConnection(String pdbName, String pdbType, String cdbName, String cdbType, String pdbServiceName) throws ProcedureException {

        Connection conn = null;
        try{
            // Only the CDB name, CDB type and PDB service name shape the connection; the
            // credential comes from the DATABASE_CREDS variable and the last argument is the EM
            // execution context's repository connection.
            EMCredentialReference credRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDS"));
            conn = DBConnectionUtil.getConnection(cdbName, 
                        cdbType, null, pdbServiceName, 
                        credRef.getCredential(), EMExecutionContext.getExecutionContext().getConnection());
        }
        catch(SQLException e)
        {
            // All three failures end in logError, which throws, so the return below is reached
            // only after getConnection completes without an exception.
            logError("Unable to fetch the remote pluggable database connection."+e.getMessage());
        }
        catch (EMCredentialException e)
        {
            logError("Unable to fetch the remote pluggable database connection."+e.getMessage());
        }
        catch (InvalidArgumentException e)
        {
            logError("Unable to fetch the remote pluggable database connection."+e.getMessage());
        }
        return conn;
    }
    
    /**
     * Get the remote database connection
     * 
     * @return conn database connection
     * @throws ProcedureException
     */
    protected Connection getRemoteDatabaseConnection() throws ProcedureException {
        EMCredentialReference dbCredRef = null;
        Connection conn = null;
        String connString = null;
        
        // The connect descriptor comes straight from the DB_CONNECT_STRING job variable and is
        // echoed to the job log.
        connString = this.getVariableValueAsString("DB_CONNECT_STRING");
                
        writeDebugMsgToJobLog("\nDatabase connection descriptor is: " + connString + "\n");
        
        try {
            
            dbCredRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDS"));
            
            // Uses the same DATABASE_CREDS named credential as getPdbRemoteConnection but connects
            // by descriptor instead of by target.
            conn = DBConnectionUtil.getConnection(connString, dbCredRef.getCredential(), false);
            
        } catch (EMCredentialException e) {
            // Credential failures and connection failures get different messages; each path throws
            // through logError with the cause attached.
            logError("Error occured while fetching database credentials. " + e.getMessage() + "\n", e);
        } catch (SQLException e) {
            logError("Exception occured while creating the connection. " + e.getMessage() + "\n", e);
        } catch (InvalidArgumentException e) {
            logError("Exception occured while creating the connection. " + e.getMessage() + "\n", e);
        }
        
        return conn;
    }
    
    /**
     * Gets the Grid Infrastructure CredentialReference.
     * @return EMCredentialReference
     * @throws EMCredentialException
     */
    protected EMCredentialReference getGICredReference() throws EMCredentialException {
        EMCredentialReference credRef = null;
        
        String var = getVariableValueAsString("GI_CREDS");
        // Returns null when GI_CREDS is null or empty, so callers must check before using the
        // reference.
        if (!DbProvCommonUtil.isNullOrEmpty(var))
        {
            credRef = getCredentialReference(var);
        }
        return credRef;
    }
    
    /**
     * Gets the CredentialReference.
     * @param String credName
     * @return EMCredentialReference
     * @throws EMCredentialException
     */
    protected EMCredentialReference getCredentialReference(String credName) throws EMCredentialException
    {
        EMCredentialReference emCredRef = null;
        String sCredName = null;
        String sCredOwner = null;
        
        // A null or empty name yields null and nothing is saved.
        if (!DbProvCommonUtil.isNullOrEmpty(credName))
        {
            sCredName = credName;
            // A name of the form name:owner is split on the colon; for example "DBCRED:ADMIN"
            // gives credential DBCRED owned by ADMIN, and if the split yields a single piece the
            // owner is the empty string.
            if (credName.indexOf(":") != -1)
            {
                List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
                sCredName = credList.get(0);
                sCredOwner = credList.size() > 1 ? credList.get(1) : "";
            }
            else
            {
                // Without a colon, the credential is taken as owned by the EM user running the
                // job.
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }
            emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null, EMCredentialObjectFactory.createDefaultActivity());
        }
        if (null != emCredRef)
        {
            // The reference is saved through the credential service on the step's repository
            // connection before it is returned.
            EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
        }
        return emCredRef;
    }
    
    /**
     * Gets the PDB Target Instance.
     * @param String targetName
     * @return TargetInstance
     * @throws TargetException
     */
    protected TargetInstance getPdbTgtInstance(String targetName) throws TargetException
    {
		TargetInstance pdbtgt = null;
		// Looks up by name with the fixed type oracle_pdb and returns whatever the target manager
		// returns.
		pdbtgt = TargetManager.getInstance().getTargetInstance(targetName, "oracle_pdb");
		return pdbtgt;
    }
    
    // Fetch the parent db details of pdb
    String FETCH_PARENT_DB_DETAILS = "select mt.target_name,mt.target_type "
            		+" from mgmt$target mt, gc_assoc_instances gca, mgmt$target mt1 "
                    +"where gca.dest_me_guid = mt1.target_guid "
                    +"and mt1.target_type = 'oracle_pdb' "
                    +"and mt1.target_name = ? "
                    +"and gca.source_me_guid = mt.target_guid "
                    +"and mt.target_type in ('oracle_database','rac_database')\n  ";

    /**
     * Runs the FETCH_PARENT_DB_DETAILS query, which finds the single-instance or cluster database
     * whose association points at the oracle_pdb target of the given name, then looks that
     * database up through the target manager. The statement and result set are closed in the
     * finally block; the caller owns conn.
     */
    protected TargetInstance getParentDb(Connection conn, String pdbTargetName) throws SQLException, TargetException
    {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String targetName=null;
		String targetType=null;
		try
		{
			pstmt = conn.prepareStatement(FETCH_PARENT_DB_DETAILS);
			
			pstmt.clearParameters();
			
			pstmt.setString(1,pdbTargetName);
			
			rs = pstmt.executeQuery();
			// If several rows match, the last row read wins; if none match, name and type stay
			// null and are passed to the target manager as they are.
			while(rs.next())
			{
				targetName = rs.getString("target_name");
				targetType = rs.getString("target_type");
			}
		}
		finally
		{
			JDBCUtil.close(pstmt, rs);
		}
		return TargetManager.getInstance().getTargetInstance(targetName, targetType);
    }
    
    /**
     * Get the Grid Infrastructure (GI) target from GI targets list whose host name matches withe the source DB host name.
     * @return grid infrastructure target
     * @throws TargetException
     */
    private TargetInstance getGITarget(TargetInstance dbTarget) throws TargetException {
        TargetInstance giTarget = null;
        
        // Candidates are all targets of type has.
        Collection<TargetInstance> tgtInstances = TargetManager.getInstance().getTargetsByType("has");
        
        if (tgtInstances != null && tgtInstances.size() != 0) {
            String hostName = dbTarget.getHost();
            
            for (TargetInstance inst : tgtInstances) {
                // Hosts are compared ignoring case and the first match wins; with no match, or a
                // null or empty candidate collection, null is returned.
                if (inst.getHost().equalsIgnoreCase(hostName)) {
                    giTarget = inst;
                    break;
                }
            }
            
            return giTarget;
        } else
            return giTarget;
    }
    
    /**
     * Print messages to output
     * @param message to display
     */
    @SuppressWarnings("unused")
    private void writeOutput(String message) {
        writeDebugMsgToJobLog(message);
    }
}
