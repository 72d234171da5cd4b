/*
 * Creates a database service on a pluggable database as a job step. execute runs four private
 * steps in a fixed order, and they pass state through the instance fields. First the job variables
 * are read and the CDB and PDB target instances are resolved. Next the service name is checked,
 * and a Grid Infrastructure credential is picked up when the CDB is RAC or SIHA managed. Last, a
 * PDB connection is opened and a PdbServiceOperationModel creates the service. Problems at each
 * step are logged to the server log and reported through logError.
 */
package oracle.sysman.db.provisioning.model.pdb.func;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.pdb.beans.PdbServiceOperationModel;
import oracle.sysman.emInternalSDK.db.dbsvc.DBServiceException;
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

public class AddNewPdbService extends PdbAbstractComputeStep{
	
	/**
	 * Set by fetchDbAndServiceDetails; getGICredRef and addNewPdbService read them later, so that
	 * step must run first.
	 */
	private TargetInstance m_targetCDBInstance = null;
	private TargetInstance m_targetPDBInstance= null;
	private String m_serviceTargetName = null;
	/**
	 * Set only by getGICredRef when the CDB is rac_database or SIHA managed. Otherwise it stays
	 * null and the model is built on the PDB connection.
	 */
	private String m_giCredGuid = null;

	/**
	 * The logger is obtained with AddNewPdbService.class, so messages from this step are
	 * logged under this class name.
	 */
	private static final Logger s_logger = Logger.getLogger(AddNewPdbService.class);
	
	@Override
	public Object execute() throws ProcedureException {
		// Fills the target, service-name and credential fields that the next three calls
		// dereference.
		fetchDbAndServiceDetails();
		validateServiceTargetDetails();
		getGICredRef();
		addNewPdbService();
		return null;
	}
	
	/**
	 * Opens a connection to the PDB by its target name, builds the model on the repository
	 * connection from getConn(), then asks it to create the service. Each checked exception is
	 * written to both the server log and the job log. The finally block closes the PDB connection
	 * whether or not creation succeeded.
	 */
	private void addNewPdbService() throws ProcedureException {
		Connection pdbConn = null;
	    try{
	    	pdbConn = super.getTargetPdbConnection(m_targetPDBInstance.getName());
	    	PdbServiceOperationModel model = getServiceOperationModel(getConn(), m_targetPDBInstance, m_targetCDBInstance, pdbConn);
				model.createService();
		}catch (TargetException e) {
			s_logger.severe("Exception occured while fetching database target properties. "+ e.getMessage(), e);
			logError("Exception occured while fetching database target properties. "+ e.getMessage());
		} catch (IOException e) {
			s_logger.severe("Unable to fetch the writer object from execution context. "+ e.getMessage(), e);
			logError("Unable to fetch the writer object from execution context. "+ e.getMessage());
		} catch (SQLException e) {
			s_logger.severe("Exception occured while fetching database target properties. "+ e.getMessage(), e);
			logError("Exception occured while fetching database target properties. "+ e.getMessage());
		} catch (DBServiceException e) {
			s_logger.severe("Unable to create the database service target. "+ e.getMessage(), e);
			logError("Unable to create the database service target. "+ e.getMessage());
		} catch (RemoteOperationException e) {
			s_logger.severe("Unable to create the database service target. "+ e.getMessage(), e);
			logError("Unable to create the database service target. "+ e.getMessage());
		} catch (CommException e) {
			s_logger.severe("Unable to create the database service target. "+ e.getMessage(), e);
			logError("Unable to create the database service target. "+ e.getMessage());
		} catch (EMCredentialException e) {
			s_logger.severe("Unable to create the database service target. "+ e.getMessage(), e);
			logError("Unable to create the database service target. "+ e.getMessage());
		} catch (EntityException e) {
			s_logger.severe("Unable to create the database service target. "+ e.getMessage(), e);
			logError("Unable to create the database service target. "+ e.getMessage());
	    }finally  {
	    	JDBCUtil.close(pdbConn);
	    }
	}

	/**
	 * Only reports a null or empty service name through logError. It does not return early itself,
	 * and the debug line is written either way.
	 */
	private void validateServiceTargetDetails() throws ProcedureException {
		
		if (DbProvCommonUtil.isNullOrEmpty(m_serviceTargetName)) {
			logError("No service target specified. You must specify a valid service target name.\n");
		}
		
		writeDebugMsgToJobLog("The service target name is: " + m_serviceTargetName + "\n");
	}

	private PdbServiceOperationModel getServiceOperationModel(
			Connection emReposConn, TargetInstance pdbInst,
			TargetInstance cdbInst, Connection pdbConn) throws IOException, SQLException, TargetException, EMCredentialException {
		
		PdbServiceOperationModel model = null;

		// Chooses how the model reaches the database. With no GI credential GUID it uses the open
		// PDB connection. Otherwise it resolves a credential reference from the HOSTCRED job
		// variable and passes that instead of a connection.
		if (DbProvCommonUtil.isNullOrEmpty(m_giCredGuid)) {
			model = new PdbServiceOperationModel(pdbConn, emReposConn, m_serviceTargetName, pdbInst, cdbInst, getExecutionContext().getOutputWriter(emReposConn));
		} else {
			EMCredentialReference dbCredRef = EMSecurityContext.getCredentialService().getCredentialReference(getVariableValueAsString("HOSTCRED"));
            model = new PdbServiceOperationModel(dbCredRef, emReposConn, m_serviceTargetName, pdbInst, cdbInst, getExecutionContext().getOutputWriter(emReposConn));
		}
		
		return model;
	}

	/**
	 * Only a CDB of type "rac_database", or one that DbProvCommonTargetUtil reports as SIHA
	 * managed, reads GICRED. Any other CDB leaves m_giCredGuid null, which routes
	 * getServiceOperationModel to the connection-based model.
	 */
	private void getGICredRef() throws ProcedureException {
		
		try {
			if (m_targetCDBInstance.getType().equals("rac_database") || DbProvCommonTargetUtil.isManagedBySIHA(m_targetCDBInstance.getName())) {
				m_giCredGuid = getVariableValueAsString("GICRED");
				
				if (DbProvCommonUtil.isNullOrEmpty(m_giCredGuid)) {
					logError("Grid Infrastructure credentials are not available. You must specify a valid GI Crednetials to create database service.\n");
				}
				writeDebugMsgToJobLog("The database service will be created using the Grid Infrastructure.\n");
			}
		} catch (TargetException e) {
			s_logger.severe("Unable to fetch GI Creds. "+ e.getMessage(), e);
			logError("Unable to fetch GI Creds. "+ e.getMessage());
		}
	}

	/**
	 * Reads the job variables and echoes each one to the job log. The CDB is resolved by the given
	 * name and type, and the PDB by the name from constructPDBEMTargetName with the fixed type
	 * "oracle_pdb". DBCRED and HOSTCRED are only checked for presence here; HOSTCRED is read again
	 * when the model is built.
	 */
	private void fetchDbAndServiceDetails() throws ProcedureException {

		m_serviceTargetName = getVariableValueAsString("PDB_SERVICE_NAME");
		
		writeDebugMsgToJobLog("The Database Service name is: " + m_serviceTargetName + "\n");
		
		String cdbTargetName = getVariableValueAsString("DB_TARGET_NAME");
		writeDebugMsgToJobLog("The CDB Target name is: " + cdbTargetName + "\n");
		
		String cdbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
		writeDebugMsgToJobLog("The CDB Target Type name is: " + cdbTargetType + "\n");	
		
		String pdbServiceTargetName = getVariableValueAsString("PDB_SERVICE_TARGET_NAME");	
		writeDebugMsgToJobLog("The PDB Service Target name is: " + pdbServiceTargetName + "\n");
		
		String pdbTargetName = constructPDBEMTargetName();
		
		try {
			// Both lookups share one try, so if the CDB lookup throws, the PDB lookup is skipped
			// and m_targetPDBInstance keeps its previous value.
			m_targetCDBInstance = TargetManager.getInstance().getTargetInstance(cdbTargetName, cdbTargetType);
			m_targetPDBInstance = TargetManager.getInstance().getTargetInstance(pdbTargetName, "oracle_pdb");
		} catch (TargetException e) {
			s_logger.severe("Exception occured while fetching target data. "+ e.getMessage(), e);
			logError("Unable to fetch target data from repository. "+e.getMessage());
		}
		
		String cdbDbCred = getVariableValueAsString("DBCRED");
		
		if(DbProvCommonUtil.isNullOrEmpty(cdbDbCred))
		{
			logError("CDB credential is missing\n");
		}
		
		writeDebugMsgToJobLog("The CDB Credential is: " + cdbDbCred + "\n");
		
		String cdbHostCred = getVariableValueAsString("HOSTCRED");
		
		if(DbProvCommonUtil.isNullOrEmpty(cdbHostCred))
		{
			logError("CDB Host credential is missing\n");
		}
		
		writeDebugMsgToJobLog("The CDB Host Credential is: " + cdbHostCred + "\n");	
	}	
}
