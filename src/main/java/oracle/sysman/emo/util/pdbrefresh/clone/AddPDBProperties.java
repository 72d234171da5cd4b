/*
 * Runs as a procedure step for a cloned PDB. It reads job variables from the execution data,
 * builds a map of test-master target properties keyed by EnumPropertyTypes, and attaches that map
 * to the clone's target GUID through TestMasterManager. Several values are derived rather than
 * copied: storage type, clone type and OPC clone type come from combinations of boolean flags, the
 * refresh mode is rewritten as readable text, and the source version comes from a query on
 * db_tm_target_versions. After the properties are added, a cloned_from association is created from
 * the clone to the source PDB. A failure in that association is only logged, while any earlier
 * failure aborts the step with a ProcedureException.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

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

/**
 * Procedure function to add target properties to the cloned PDB target
 */
public class AddPDBProperties extends DBConfigDpFunction
{
	private static final Logger s_logger = Logger.getLogger(AddPDBProperties.class);
	/**
	 * Assigned at the start of each execute call and read by createClonedFromAssociation and by
	 * the procedure-manager lookup, so both must run only after execute has set it.
	 */
	private ExecutionContext ctx         = null;
	/**
	 * Pattern for CREATED_TIME: abbreviated day name, day, abbreviated month, four-digit year,
	 * 24-hour time and numeric zone offset, with day and month names following the client locale
	 * that execute passes in.
	 */
	public static final String DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss Z";

	/**
	 * Adds the target properties to the cloned target 
	 */
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
	{
		this.ctx = ctx;
		ExecutionData data = ctx.getExecutionData();
		String variableValue = null;

		// Nothing to do without execution data
		if (data == null)
		{
			return null;
		}

		String execGuid   = null;
		try
		{
			// This one context connection serves the GUID lookups, the edition query and the
			// association save, while TestMasterManager is given its own call to
			// getContextConnection.
			Connection conn = ctx.getContextConnection();
			Map<EnumPropertyTypes, String> properties = new HashMap<EnumPropertyTypes, String>();

			writeDebugMsgToJobLog(ctx, "\t============= Adding Properties =============");
			String racParentDatabaseName = getVariableValueAsString(data, "SRC_PDB_TARGET");
            // The source type is fixed to oracle_pdb, so SRC_PDB_TARGET has to name a PDB target;
            // the same name and type pair drives the source GUID lookup and the association
            // destination.
            String racParentDatabaseType = "oracle_pdb";

			SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, NLSUtil.getClientLocale());
			// Timestamp of the moment this step runs.
			String createdTime   = sdf.format(new Date());
				
			properties.put(EnumPropertyTypes.SOURCE_NAME, racParentDatabaseName);
			writeDebugMsgToJobLog(ctx, "\n\tSource Name: " + racParentDatabaseName);
			properties.put(EnumPropertyTypes.SOURCE_TYPE, racParentDatabaseType);
			writeDebugMsgToJobLog(ctx, "\n\tSource Type: " + racParentDatabaseType);

			variableValue = getVariableValueAsString(data, "DEST_CDB_TARGET");
			properties.put(EnumPropertyTypes.PARENT_CDB, variableValue);
			writeDebugMsgToJobLog(ctx, "\n\tParent CDB Target Name: " + variableValue);

			variableValue = getVariableValueAsString(data, "DEST_CDB_TYPE");
			properties.put(EnumPropertyTypes.PARENT_CDB_TYPE, variableValue);
			writeDebugMsgToJobLog(ctx, "\n\tParent CDB Target Type: " + variableValue);

			properties.put(EnumPropertyTypes.CREATED_TIME, createdTime);
			writeDebugMsgToJobLog(ctx, "\n\tCreated Time: " + createdTime);

			String maskingDefnName = getVariableValueAsString(data, "MASKING_DEFINITION_NAME");
			// A non-empty masking definition name marks the clone as masked; otherwise DATA_MASKED
			// is still written, as false, and MASKING_DEFN_NAME is left out.
			if(!isNullOrEmpty(maskingDefnName))
			{
				writeDebugMsgToJobLog(ctx, "\n\tMasking definition name: " + maskingDefnName);
				
				properties.put(EnumPropertyTypes.MASKING_DEFN_NAME, maskingDefnName);
				properties.put(EnumPropertyTypes.DATA_MASKED, Boolean.TRUE.toString());
			}
			else
			{
				properties.put(EnumPropertyTypes.DATA_MASKED, Boolean.FALSE.toString());
			}

			variableValue = getStorageType(data);
			properties.put(EnumPropertyTypes.DB_STORAGE_TYPE, variableValue);
			writeDebugMsgToJobLog(ctx, "\n\tDB storage Type: " + variableValue);

			variableValue = getCloneType(data);
			properties.put(EnumPropertyTypes.CLONE_TYPE, variableValue);
			writeDebugMsgToJobLog(ctx, "\n\tClone Type: " + variableValue);

			variableValue = getOPCCloneType(data);
			properties.put(EnumPropertyTypes.OPC_CLONE_TYPE, variableValue);
			writeDebugMsgToJobLog(ctx, "\n\tOPC clone Type: " + variableValue);

			boolean isDestOPC = getVariableValueAsBoolean(data, "IS_DESTINATION_OPC");
			// OPC_TARGET reflects only the destination flag, while OPC_CLONE_TYPE combines the
			// source and destination flags.
			properties.put(EnumPropertyTypes.OPC_TARGET, String.valueOf(isDestOPC));
			writeDebugMsgToJobLog(ctx, "\n\tIs target in OPC: " + isDestOPC);

			boolean isTestMaster = getVariableValueAsBoolean(data, "IS_CREATE_AS_TEST_MASTER");
			// When IS_CREATE_AS_TEST_MASTER is false, the usage mode falls back to clonedDatabase.
			String usageMode	 = isTestMaster ? TMTargetProperty.UsageModes.testMaster.toString() : 
											      TMTargetProperty.UsageModes.clonedDatabase.toString();  
			properties.put(EnumPropertyTypes.USAGE_MODE, usageMode);
			writeDebugMsgToJobLog(ctx, "\n\tUsage Mode: " + usageMode);

			String pdbType = "oracle_pdb";
			writeDebugMsgToJobLog(ctx, "\n\tDatabase Type: " + pdbType);

			String pdbName = getVariableValueAsString(data, "DEST_PDB_TARGET_NAME");
			writeDebugMsgToJobLog(ctx, "\n\tPluggable Database target Name: " + pdbName + "\n");

			// Get refresh mode for the PDB.
			String refreshMode = getVariableValueAsString(data, "REFRESH_MODE");
			String refreshModeStr = "";
			// Only MANUAL and AUTO add PDB_REFRESH_MODE; any other value, including null, leaves
			// the property out, and the match is case-sensitive.
			if ("MANUAL".equals(refreshMode))
			{
				refreshModeStr = "Manual";
				properties.put(EnumPropertyTypes.PDB_REFRESH_MODE, refreshModeStr);
				writeDebugMsgToJobLog(ctx, "\n\tPDB Refresh Mode: Manual");

			}
			else if ("AUTO".equals(refreshMode))
			{
				String autoRefreshfrequency = getVariableValueAsString(data, "AUTO_REFRESH_FREQUENCY");
				// AUTO_REFRESH_FREQUENCY is read as UNIT:COUNT. For example, HOUR:2 gives
				// "Automatic - Every 2 Hour(s)", and any unit other than WEEK, DAY or HOUR keeps
				// the Minute(s) default, so MINUTE:30 gives "Automatic - Every 30 Minute(s)".
				String[] freqArr = autoRefreshfrequency.split(":");
				String freqUnit = "Minute(s)";
				if ("WEEK".equals(freqArr[0])) 
				{
					freqUnit = "Week(s)";
				} 
				else if ("DAY".equals(freqArr[0])) 
				{
					freqUnit = "Day(s)";
				} 
				else if ("HOUR".equals(freqArr[0])) 
				{
					freqUnit = "Hour(s)";
				}
				
				refreshModeStr = "Automatic - Every " + freqArr[1] + " " + freqUnit;
				
				properties.put(EnumPropertyTypes.PDB_REFRESH_MODE, refreshModeStr);
				writeDebugMsgToJobLog(ctx, "\n\tPDB Refresh Mode: " + refreshModeStr);
			}
			
			ManageableEntity tgtInstance = new ManageableEntity(pdbType, pdbName);
			String dbGuid = null;
			// GUID of the clone itself, found by type oracle_pdb and DEST_PDB_TARGET_NAME; every
			// property collected here is attached to this GUID.
			dbGuid   = EntityManager.instance().getEntityGuid(conn, tgtInstance);

			ManageableEntity tgtSourceInstance = new ManageableEntity(racParentDatabaseType, racParentDatabaseName);
			String sourceTargetGuid = null;
			sourceTargetGuid = EntityManager.instance().getEntityGuid(conn, tgtSourceInstance);
			properties.put(EnumPropertyTypes.SOURCE_DB_TARGET_GUID, sourceTargetGuid);

			// The edition lookup uses the source GUID, so SOURCE_VERSION is the highest edition
			// recorded for the source, or 1 when there is none.
			long tmVersion = getLatestTMVersion(sourceTargetGuid, conn);
			properties.put(EnumPropertyTypes.SOURCE_VERSION, tmVersion + "");
			
			// Add Create Instance GUID and Create Execution GUID
			ProcedureManager procMgr 	 = ProcedureManagerFactory.instance(this.ctx.getConnection()).getManager();
			execGuid 					 = this.ctx.getExecutionGUID();
			ProcedureExecution procExec  = procMgr.getExecution(execGuid);
			
			// Without a matching execution record only CREATE_INSTANCE_GUID is skipped; the
			// execution GUID is still stored.
			if (procExec != null)
			{
				properties.put(EnumPropertyTypes.CREATE_INSTANCE_GUID, procExec.getInstanceGUID());				
			}

			properties.put(EnumPropertyTypes.CREATE_EXECUTION_GUID, execGuid);
			// CLOUD_TARGET is written as false here, whatever the OPC flags say.
			properties.put(EnumPropertyTypes.CLOUD_TARGET, Boolean.FALSE.toString());
			
			TestMasterManager testMasterManager = new TestMasterManager(ctx.getContextConnection());
			// Runs before the association, so an exception here means no association is attempted.
			testMasterManager.addTargetProperties(dbGuid, properties);
			
			// A new entity with the same type and name as the source lookup; it becomes the
			// destination of the association.
			ManageableEntity tgtRacSourceInstance = new ManageableEntity(racParentDatabaseType, racParentDatabaseName);
			createClonedFromAssociation(conn, tgtInstance, tgtRacSourceInstance);

			writeDebugMsgToJobLog(ctx, "\n\t============= Finished Successfully =============\n\n");
		}
		catch (Exception e)
		{
			s_logger.severe("Exception while adding target properties.", e);
			throw new ProcedureException("Exception while adding target properties." + e.getMessage(), e);
		}

		return null;
	}
	

	/** 
	 * Returns one of the enum value of StorageTypes.
	 * 
	 * @param data
	 * @return StorageTypes.toString()
	 * @throws Exception
	 */
	private String getStorageType(ExecutionData data) throws Exception
	{
		String storageType = null;
		String createFileDest = getVariableValueAsString(data, "CREATE_FILE_DEST");
		
		// The checks run in priority order: the Exadata flag wins over the ACFS flag, which wins
		// over the destination prefix. For example, CREATE_FILE_DEST "+DATA" with both flags false
		// gives ASM, while a null, empty or plain path value gives FILE_SYSTEM.
		if(getVariableValueAsBoolean(data, "IS_EXADATA_ASM"))
		{
			storageType = TMTargetProperty.StorageTypes.EXADATA_ASM.toString();
		}
		else if(getVariableValueAsBoolean(data, "IS_ACFS_FS"))
		{
			storageType = TMTargetProperty.StorageTypes.ACFS_FILE_SYSTEM.toString();
		}
		else if(!isNullOrEmpty(createFileDest) && '+' == createFileDest.charAt(0))
		{
			storageType = TMTargetProperty.StorageTypes.ASM.toString();
		}
		else
		{
			storageType = TMTargetProperty.StorageTypes.FILE_SYSTEM.toString();
		}
		
		return storageType;
	}
	

	/** 
	 * Returns one of the enum value of OPC CloneTypes.
	 * 
	 * @param data
	 * @return OPCCloneTypes.toString()
	 * @throws Exception
	 */
	private String getOPCCloneType(ExecutionData data) throws Exception
	{
		String opcCloneType = null;
		boolean   isSrcOPC  = getVariableValueAsBoolean(data, "IS_SOURCE_OPC");
		boolean   isDestOPC = getVariableValueAsBoolean(data, "IS_DESTINATION_OPC");
		
		// The two flags map to four cases: both true gives CLONE_WITHIN_OPC, source only gives
		// CLONE_FROM_OPC, destination only gives CLONE_TO_OPC, and neither gives
		// CLONE_OUTSIDE_OPC.
		if(isSrcOPC && isDestOPC)
		{
			opcCloneType = TMTargetProperty.OPCCloneTypes.CLONE_WITHIN_OPC.toString();
		}
		else if(isSrcOPC && !isDestOPC)
		{
			opcCloneType = TMTargetProperty.OPCCloneTypes.CLONE_FROM_OPC.toString();
		}
		else if(!isSrcOPC && isDestOPC)
		{
			opcCloneType = TMTargetProperty.OPCCloneTypes.CLONE_TO_OPC.toString();
		}
		else
		{
			opcCloneType = TMTargetProperty.OPCCloneTypes.CLONE_OUTSIDE_OPC.toString();
		}

		return opcCloneType;
	}

	
	/**
	 * Returns one of the enum value of CloneTypes.
	 * 
	 * @param data
	 * @return CloneTypes.toString()
	 * @throws Exception
	 */
	private String getCloneType(ExecutionData data) throws Exception
	{
		// FULL_CLONE unless IS_SNAPSHOT_COPY is true; the storage flags are read only for snapshot
		// copies.
		String cloneType = TMTargetProperty.CloneTypes.FULL_CLONE.toString();
		boolean isSnapshotCopy = getVariableValueAsBoolean(data, "IS_SNAPSHOT_COPY");
		
		if(isSnapshotCopy) 
		{
			boolean isACFS    = getVariableValueAsBoolean(data, "IS_ACFS_FS");
			boolean isExadata = getVariableValueAsBoolean(data, "IS_EXADATA_ASM");
			
			// ACFS is checked before Exadata here, the reverse of getStorageType, so with both
			// flags true the clone type is ACFS_CLONE while the storage type is EXADATA_ASM.
			if(isACFS) 
			{
				cloneType = TMTargetProperty.CloneTypes.ACFS_CLONE.toString();
			}
			else if(isExadata) 
			{
				cloneType = TMTargetProperty.CloneTypes.SPARSE_CLONE.toString();
			}
			else 
			{
				cloneType = TMTargetProperty.CloneTypes.SNAPSHOT_CLONE.toString();
			}
		}
		
		return cloneType;
	}

	
	/**
	 * This function creates 'Cloned from' relationship between source and cloned target.
	 * 
	 * @param conn
	 * @param tgtInstance
	 * @param sourceTgtInstance
	 * @throws Exception
	 */
	private void createClonedFromAssociation(Connection conn, ManageableEntity tgtInstance, ManageableEntity sourceTgtInstance) throws Exception
	{
		writeDebugMsgToJobLog(ctx, "\n\tCreating 'CLONED FROM' association for the source and clone PDBs\n");

		try
		{
			 // Set association
			 AssocInstance assoc = new AssocInstance();
			 // The clone is the association source and the original PDB is the destination, so the
			 // link reads as clone cloned_from original.
			 assoc.setAssocType("cloned_from");
			 assoc.setSource(tgtInstance);
			 assoc.setDestination(sourceTgtInstance);
			 AssociationManager.instance().saveAssocInstance(conn, assoc, true);
			
			 writeDebugMsgToJobLog(ctx, "\n\tAssociation created successfully\n");
		}
		catch(Exception e) 
		{
			// The failure goes to the server log and the job log but is not rethrown, so execute
			// carries on, logs its success message and returns normally.
			String error =  "Unable to associate cloned from instance "+sourceTgtInstance.getName()+" ("+sourceTgtInstance.getType()+")"+
							" with target "+tgtInstance.getName()+" ("+tgtInstance.getType()+") "+e.getMessage();
			s_logger.severe(error); 	
			writeErrMsgToJobLog(ctx, error);
		}
	}
	
    private long getLatestTMVersion(String targetGuid, Connection conn) throws SQLException
    {
    	 PreparedStatement pStmt = null;
    	 ResultSet         rs    = null;
    	 // The default of 1 is returned when no row comes back. Because max() always yields one
    	 // row, a source with no editions gives SQL NULL, which also keeps the default.
    	 long tmEdition = 1;
    	 // hextoraw turns the hex GUID string into RAW so it can be compared with target_guid.
    	 final String GET_TM_EDITION = "select max(tm_edition) from db_tm_target_versions where target_guid=hextoraw(?)";

    	 try
    	 {
    		 pStmt =  conn.prepareStatement(GET_TM_EDITION);
    		 pStmt.setString(1, targetGuid);
    		 rs    =  pStmt.executeQuery();
    		 if(rs != null)
    		 {
    			 while (rs.next())
    			 {
    			   long edition = rs.getLong(1);
    			   if (!rs.wasNull())
    			   {
    				   tmEdition = edition;
    			   }
    			 }
    		}
    	 }
    	 finally
    	 {
    		 // Closes the statement and result set whether or not the query throws; any
    		 // SQLException still propagates to execute.
    		 JDBCUtil.close(pStmt, rs);
    	 }
    	 
    	 return tmEdition;   	
    } 
}
