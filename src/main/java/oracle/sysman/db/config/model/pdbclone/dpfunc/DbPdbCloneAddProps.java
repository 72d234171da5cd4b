/*
 * Records descriptive properties on a newly cloned pluggable database target. It reads source and
 * destination names and types from job variables and builds a map of property types to string
 * values. It adds looked-up target GUIDs, the highest recorded edition of the source and this
 * job's execution and instance GUIDs. The map is stored through TestMasterManager under the
 * clone's GUID, and the clone is then linked to its source by a "cloned_from" association. execute
 * stores its context in a field that createClonedFromAssociation reads, so that helper relies on
 * execute having run first.
 */
package oracle.sysman.db.config.model.pdbclone.dpfunc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

public class DbPdbCloneAddProps extends DBConfigDpFunction {

	private static Logger logger = Logger.getLogger(DbPdbCloneAddProps.class);
	/**
	 * Assigned at the start of execute and read by createClonedFromAssociation for job log output;
	 * it is null until execute runs.
	 */
	private ExecutionContext ctx                          = null;
	/**
	 * Pattern for the CREATED_TIME value: abbreviated weekday, day of month, abbreviated month,
	 * four-digit year, 24-hour time and numeric zone offset.
	 */
	private static final String DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss Z";
	
	public DbPdbCloneAddProps() {}

	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException {
		this.ctx = ctx;
		
		ExecutionData data = ctx.getExecutionData();

		// Without execution data there is nothing to record, so the step ends without adding
		// properties or creating the association.
		if ((data) == null) {
			return null;
		}
		try {
			Connection reposConn = ctx.getContextConnection();
			// Collects every property to store in one call; a later put with the same key would
			// replace the earlier value.
			Map<EnumPropertyTypes, String> properties = new HashMap<EnumPropertyTypes, String>();
			writeDebugMsgToJobLog(ctx, "\t============= Adding Properties =============");
			String srcDbTargetName = getVariableValueAsString(data, "SRC_DB_TARGET_NAME");
			String srcDbTargetType = getVariableValueAsString(data, "SRC_DB_TARGET_TYPE");
			// Uses the client locale, so the weekday and month names in CREATED_TIME follow that
			// locale rather than the server's.
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, NLSUtil.getClientLocale());
			String createdTime = sdf.format(new Date());
			
			properties.put(EnumPropertyTypes.SOURCE_NAME, srcDbTargetName);
			writeDebugMsgToJobLog(ctx, "\n\tSource Name: " + srcDbTargetName);
			properties.put(EnumPropertyTypes.SOURCE_TYPE, srcDbTargetType);
			writeDebugMsgToJobLog(ctx, "\n\tSource Type: " + srcDbTargetType);
			
			String destCdbTargetName = getVariableValueAsString(data, "DEST_CDB_TARGET_NAME");
			properties.put(EnumPropertyTypes.PARENT_CDB, destCdbTargetName);
			writeDebugMsgToJobLog(ctx, "\n\tDestination Parent CDB Target Name: " + destCdbTargetName); 
			String destCdbTargetType = getVariableValueAsString(data, "DEST_CDB_TARGET_TYPE");
			properties.put(EnumPropertyTypes.PARENT_CDB_TYPE, destCdbTargetType);
			writeDebugMsgToJobLog(ctx, "\n\tDestination Parent CDB Target Type: " + destCdbTargetType);  
			
			properties.put(EnumPropertyTypes.CREATED_TIME, createdTime);
			writeDebugMsgToJobLog(ctx, "\n\tCreated Time: " + createdTime);
			
			String maskingDefnName = getVariableValueAsString(data, "MASKING_DEFINITION_NAME");
			
			// DATA_MASKED is always written: "true" when a masking definition name is given,
			// "false" when it is null or empty. MASKING_DEFN_NAME is added only in the first case.
			if(!isNullOrEmpty(maskingDefnName)) {
				writeDebugMsgToJobLog(ctx, "\n\tMasking definition name: " + maskingDefnName);
				properties.put(EnumPropertyTypes.MASKING_DEFN_NAME, maskingDefnName);
				properties.put(EnumPropertyTypes.DATA_MASKED, Boolean.TRUE.toString());
			}
			else {
				properties.put(EnumPropertyTypes.DATA_MASKED, Boolean.FALSE.toString());
			}
			
			String destPdbStorageType = getStorageType(data);
			properties.put(EnumPropertyTypes.DB_STORAGE_TYPE, destPdbStorageType);
			writeDebugMsgToJobLog(ctx, "\n\tDB storage Type: " + destPdbStorageType);
			
			properties.put(EnumPropertyTypes.CLONE_TYPE, TMTargetProperty.CloneTypes.PDB_FULL_CLONE.toString());
			writeDebugMsgToJobLog(ctx, "\n\tClone Type: " + TMTargetProperty.CloneTypes.PDB_FULL_CLONE.toString());
			properties.put(EnumPropertyTypes.USAGE_MODE, TMTargetProperty.UsageModes.clonedDatabase.toString());
			String destPdbTargetName = getVariableValueAsString(data, "DEST_PDB_TARGET_NAME");
			writeDebugMsgToJobLog(ctx, "\n\tPluggable Database Clone Target Name: " + destPdbTargetName + "\n");
			// The clone is looked up with the fixed target type "oracle_pdb", while the source
			// uses the type taken from the job variables.
			ManageableEntity destPdbTgtInst = new ManageableEntity("oracle_pdb", destPdbTargetName);
			String destTargetGuid = EntityManager.instance().getEntityGuid(reposConn, destPdbTgtInst);
			ManageableEntity srcDbTgtInst = new ManageableEntity(srcDbTargetType, srcDbTargetName);
			String srcTargetGuid = EntityManager.instance().getEntityGuid(reposConn, srcDbTgtInst);
			properties.put(EnumPropertyTypes.SOURCE_DB_TARGET_GUID, srcTargetGuid);
			// Stored as a decimal string, for example "3". It is 1 when the source has no recorded
			// editions.
			long tmVersion = getLatestTMVersion(srcTargetGuid, reposConn);
			properties.put(EnumPropertyTypes.SOURCE_VERSION, tmVersion + "");
			ProcedureManager procMgr = 
					ProcedureManagerFactory.instance(reposConn).getManager();
			String execGuid = this.ctx.getExecutionGUID();
			properties.put(EnumPropertyTypes.CREATE_EXECUTION_GUID, execGuid);
			// CREATE_INSTANCE_GUID is added only when the procedure manager finds an execution for
			// this GUID; otherwise the property is left out.
			ProcedureExecution procExec = procMgr.getExecution(execGuid);
			if(procExec != null) {
				properties.put(EnumPropertyTypes.CREATE_INSTANCE_GUID, procExec.getInstanceGUID());
			}
			properties.put(EnumPropertyTypes.CLOUD_TARGET, Boolean.FALSE.toString());
			TestMasterManager testMasterManager = new TestMasterManager(reposConn);
			// Properties are written before the association is made, so a failed association still
			// leaves the properties in place.
			testMasterManager.addTargetProperties(destTargetGuid, properties);
			// Errors here are caught and logged inside createClonedFromAssociation, so they do not
			// fail the step.
			createClonedFromAssociation(reposConn, destPdbTgtInst, srcDbTgtInst);
			writeDebugMsgToJobLog(ctx, "\n\t============= Completed Successfully =============\n\n");
		} catch (Exception e) {
			String errMsg = "Exception while adding target properties: "
					+ e.getLocalizedMessage();
			writeErrMsgToJobLog(ctx, errMsg);
			logger.severe(errMsg, e);
			throw new ProcedureException(errMsg, e);
		}

		return null;
	}
	
	/**
	 * Picks the storage type from DATAFILES_LOCATION. A value such as "+DATA" gives ASM; a
	 * directory path, an empty value or a missing one gives FILE_SYSTEM.
	 */
	private String getStorageType(ExecutionData data) throws Exception {
		
		String storageType = null;
		String createFileDest = getVariableValueAsString(data, "DATAFILES_LOCATION");
		
		// A location starting with '+' denotes an ASM disk group
		if ( !isNullOrEmpty(createFileDest) && '+' == createFileDest.charAt(0)) {
			storageType = TMTargetProperty.StorageTypes.ASM.toString();
		}
		else {
			storageType = TMTargetProperty.StorageTypes.FILE_SYSTEM.toString();
		}
		
		return storageType;
	}
	
	/**
	 * Saves a "cloned_from" association with the clone as source and the original database as
	 * destination. A failure is logged to both logs but not rethrown, so the caller carries on.
	 */
	private void createClonedFromAssociation(Connection conn, 
            ManageableEntity tgtInstance, ManageableEntity sourceTgtInstance) throws Exception { 
        writeDebugMsgToJobLog(ctx, 
                "\n\tCreating 'CLONED FROM' association for the source and clone.." + "\n"); 
        try {
            AssocInstance assoc = new AssocInstance();
            assoc.setAssocType("cloned_from");
            assoc.setSource(tgtInstance);
            assoc.setDestination(sourceTgtInstance);
            AssociationManager.instance().saveAssocInstance(conn, assoc, true);
            writeDebugMsgToJobLog(ctx, "\n\tAssociation created successfully" + "\n"); 
        } catch(Exception e) {
            String error = "Unable to associate cloned from instance " + sourceTgtInstance.getName() +
                    " (" + sourceTgtInstance.getType() + ") with target " + tgtInstance.getName() +
                    " (" + tgtInstance.getType() + ") " + e.getMessage();
            logger.severe(error,new Object[] {});
            writeErrMsgToJobLog(ctx, error); 
        }
    }
	
	/**
	 * Binds the GUID as hex text, which hextoraw converts to match target_guid, and returns the
	 * highest tm_edition found.
	 */
	private long getLatestTMVersion(String targetGuid, Connection conn) throws SQLException {
    	
		PreparedStatement pStmt = null;
        ResultSet rs = null;
        long tmEdition = 1;
        final String GET_TM_EDITION = "select max(tm_edition) from db_tm_target_versions where target_guid=hextoraw(?)";    
        
        try {
	        pStmt = conn.prepareStatement(GET_TM_EDITION);
	        pStmt.setString(1, targetGuid);
	        rs = pStmt.executeQuery();
	        
	        // max() yields one row, holding NULL when nothing matches, which keeps the default 1.
	        while(rs.next()) {
	        	long edition = rs.getLong(1);
	        	if (!rs.wasNull())
	        		tmEdition = edition;
	        }
	        
        } finally {
        	// Closes the statement and result set even when the query throws; the SQLException
        	// still reaches execute, which wraps it.
        	JDBCUtil.close(pStmt, rs);
        }
        return tmEdition;
    }	
}
