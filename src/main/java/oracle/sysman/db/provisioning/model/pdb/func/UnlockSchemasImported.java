/*
 * Looks up the container and pluggable database targets named by the job variables, then connects
 * to the pluggable database to unlock its local accounts with the PDB admin password. It then
 * grants the admin either existing roles or a newly created custom role. When data is not
 * imported, it also gives the admin unlimited quota on the listed tablespaces. execute runs
 * fetchDbDetails before unlockUsersAndAssignRoles because the PDB target stored in
 * m_targetPDBInstance is read by getRemoteConnection and by the Windows host check. All role and
 * quota work goes through one PdbRemoteTargetModel built per run.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provisioning.model.pdb.beans.PdbRemoteTargetModel;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class UnlockSchemasImported extends PdbAbstractComputeStep {
	/**
	 * Set by fetchDbDetails and null until it runs; its name feeds getRemoteConnection and its
	 * host decides the Windows flag given to PdbRemoteTargetModel.
	 */
	private TargetInstance m_targetPDBInstance = null;
	/**
	 * Set by fetchDbDetails from DB_TARGET_NAME and DB_TARGET_TYPE; in this class it is read only
	 * to write its names to the job log.
	 */
	private TargetInstance m_targetCDBInstance = null;

	/**
	 * Values of the ROLE_OPTION variable that select which role branch assignRolesToAdmin takes.
	 */
	private static final String EXISTING_ROLES = "EXISTING_ROLES";
	private static final String CUSTOM_NEW_ROLE = "CUSTOM_NEW_ROLE";
    private static final Logger s_logger = Logger.getLogger(UnlockSchemasImported.class);
	/**
	 * Main entry point for computestep
	 */
	@Override
	public Object execute() throws ProcedureException {
	    fetchDbDetails();
	    unlockUsersAndAssignRoles();
		return null;
	}
	
	/**
	 * Unlock user accounts and assign roles to provided PDB admin user. 
	 * @throws ProcedureException
	 */
	private void unlockUsersAndAssignRoles() throws ProcedureException
	{
		Connection conn = null;
		try
		{
			// This connection is used for unlocking accounts and is closed in the finally block on
			// every path; the role and quota helpers open their own through getRemoteConnection.
			conn = getRemoteConnection();
			
			Map<String, String> userPwdMap = new HashMap<String, String>();
			
			PdbRemoteTargetModel tgtModel = null;
			// The model receives the job output writer from the step's repository connection,
			// whether the PDB host runs Windows, and an empty user-password map.
			tgtModel = new PdbRemoteTargetModel(getExecutionContext().getOutputWriter(getConn()), isWindows(m_targetPDBInstance.getHost()), false, userPwdMap);
			// Local accounts are unlocked before roles and quotas are granted, using the
			// PDB_ADMIN_PASSWORD job variable.
			tgtModel.unlockAllLocalAccounts(conn,  getVariableValueAsString("PDB_ADMIN_PASSWORD"));
			
			assignRolesToAdmin(tgtModel);
			
			// Quota work runs after role assignment and acts only when IMPORT_DATA is "false".
			assignTableSpacePrevToAdmin(tgtModel);
		}
		catch (SQLException e)
		{
			// Each checked failure is written to the server log with its stack trace and then
			// handed to the inherited logError with a shorter message.
			s_logger.severe("Exception occured while assigning roles to pdb admin. " + e.getMessage(), e);
            logError("Exception occured while assigning roles to pdb admin. ");
		}
		catch (IOException e)
        {
		    s_logger.severe("Exception occured while assigning roles to pdb admin. " + e.getMessage(), e);
            logError("Exception occured while assigning roles to pdb admin. ");
        }
		catch (TargetException e)
        {
		    s_logger.severe("Exception occured while assigning roles to pdb admin. " + e.getMessage(), e);
            logError("Exception occured while assigning roles to pdb admin. ");
        }
		catch (EMCredentialException e)
        {
		    s_logger.severe("Exception occured while assigning roles to pdb admin. " + e.getMessage(), e);
            logError("Exception occured while assigning roles to pdb admin. ");
        }
		finally
		{
			JDBCUtil.close(conn);
		}
	}
	
	/**
	 * Assign existing or custom new roles to provided PDB admin user.
	 * @param tgtModel
	 * @throws IOException
	 * @throws SQLException
	 * @throws EMCredentialException
	 * @throws TargetException
	 * @throws ProcedureException
	 */
	private void assignRolesToAdmin(PdbRemoteTargetModel tgtModel) throws IOException, SQLException, EMCredentialException, TargetException, ProcedureException
	{
		String rolesOption = getVariableValueAsString("ROLE_OPTION");
		// Only an exact, case-sensitive match on one of the two constants does anything; any other
		// option value leaves roles untouched.
		if(rolesOption.equals(EXISTING_ROLES))
		{
			Map<String,Object> inputParams = new HashMap<String,Object>();
			inputParams.put("PDB_ADMIN_USERNAME", getVariableValueAsString("PDB_ADMIN_USERNAME"));
			// DB_ROLES is passed as a list so that every listed role is granted to
			// PDB_ADMIN_USERNAME by the model.
			inputParams.put("DB_ROLES", getVariableValueAsList("DB_ROLES"));
			tgtModel.assignRoles(getRemoteConnection(), inputParams);
		}
		else if(rolesOption.equals(CUSTOM_NEW_ROLE))
		{
			Map<String,Object> inputParams = new HashMap<String,Object>();
			inputParams.put("PDB_ADMIN_USERNAME", getVariableValueAsString("PDB_ADMIN_USERNAME"));
			inputParams.put("CUSTOM_ROLE_NAME",getVariableValueAsString("CUSTOM_ROLE_NAME"));
            inputParams.put("ROLE_PRIVILEGES", getVariableValueAsList("ROLE_PRIVILEGES"));
            
            // The custom role named by CUSTOM_ROLE_NAME is created with the ROLE_PRIVILEGES list
            // and then granted to the admin.
            tgtModel.createRoleAndAssign(getRemoteConnection(), inputParams);
		}
	}
	
	/**
	 * Based on the provided tablespace list,set 'Unlimited' quota on provided PDB admin user.
	 * @param tgtModel
	 * @throws IOException
	 * @throws SQLException
	 * @throws EMCredentialException
	 * @throws TargetException
	 * @throws ProcedureException
	 */
	private void assignTableSpacePrevToAdmin(PdbRemoteTargetModel tgtModel) throws IOException, SQLException, EMCredentialException, TargetException, ProcedureException
	{
		String importData = getVariableValueAsString("IMPORT_DATA");
		List<String> tableSpaceNameList = getVariableValueAsList("TABLESPACE_NAME_LIST");
		// Both conditions must hold: for example, IMPORT_DATA "false" with a list of two
		// tablespaces gives two quota calls, while "true", "FALSE" or a null list gives none.
		if("false".equals(importData) && null != tableSpaceNameList)
		{
			String adminName = getVariableValueAsString("PDB_ADMIN_USERNAME");
			
			writeDebugMsgToJobLog("\n" + "-----------------------------------------------------------------" + "\n");
			// Each tablespace is altered separately, in list order, each with a connection
			// obtained from getRemoteConnection.
			for(String tablespaceName : tableSpaceNameList)
			{
				writeDebugMsgToJobLog("\n" + "Assigning unlimited quota for user " + adminName + " on table space " + tablespaceName);
				tgtModel.alterUserQuotaOnTableSpace(adminName, tablespaceName, getRemoteConnection());
			}
			writeDebugMsgToJobLog("\n\n" + "-----------------------------------------------------------------" + "\n");
		}
	}

	/**
	 * Wrapper method to get connection to PDB target
	 * @return
	 * @throws ProcedureException
	 */
	private Connection getRemoteConnection() throws ProcedureException
	{
	    // Looks up the PDB connection by target name through the inherited helper, so
	    // m_targetPDBInstance must already be set.
	    return super.getTargetPdbConnection(m_targetPDBInstance.getName());
	}
	
	/**
	 * Fetch oracle_database and oracle_pdb target instance details for provided PDB
	 * @throws ProcedureException
	 */
	private void fetchDbDetails() throws ProcedureException
	{
	    String cdbTargetName = getVariableValueAsString("DB_TARGET_NAME");
        String cdbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
        // The PDB target name is built by an inherited helper rather than read from a job
        // variable.
        String pdbTargetName = constructPDBEMTargetName();
        
        try
        {
            // A TargetException from either lookup skips the remaining log lines and goes to
            // logError with the exception text.
            m_targetCDBInstance = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
            writeDebugMsgToJobLog("\n" + "----------------------------------------------------------------------------------" + "\n");
            writeDebugMsgToJobLog("\t\t\t" + "Container database Target Details");
            writeDebugMsgToJobLog("\n" + "----------------------------------------------------------------------------------" + "\n");
            writeDebugMsgToJobLog("Container Database name: " + m_targetCDBInstance.getDisplayName());
            writeDebugMsgToJobLog("\n" + "Container Database type: " + m_targetCDBInstance.getTypeDisplayName());
            
            // The PDB is looked up with the fixed target type oracle_pdb, unlike the container,
            // whose type comes from DB_TARGET_TYPE.
            m_targetPDBInstance = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");
            writeDebugMsgToJobLog("\n" + "----------------------------------------------------------------------------------" + "\n");
            writeDebugMsgToJobLog("\t\t" + "Pluggable database Target Details");
            writeDebugMsgToJobLog("\n" + "----------------------------------------------------------------------------------" + "\n");
            writeDebugMsgToJobLog("Pluggable Database name: " + m_targetPDBInstance.getDisplayName());
            writeDebugMsgToJobLog("\n" + "Pluggable Database type: " + m_targetPDBInstance.getTypeDisplayName());
        }
        catch (TargetException e)
        {
            s_logger.severe("Exception occured while fetching target data. " + e.getMessage(), e);
            logError("Unable to fetch target data from repository. " + e.getMessage());
        }
	}
}
