/*
 * Builds or updates the software-library component for a database configuration profile, after the
 * sibling snapshot step has run. execute first requires the sibling step TP_CREATE_SNAPSHOT to be
 * COMPLETED and obtains the component manager. Next, getVolumeRelatedData reads the snapshot group
 * id from that step's inner execution data and joins the target's volume metadata into two strings
 * held in fields. Last, createComponent loads procedure variables and those fields into a
 * ThinProvDatabaseComponent bean, adds redo counts queried from the target database, creates or
 * updates the component, and publishes its internal path. The order matters because
 * createComponent reads cmgr and the volume fields set by the earlier calls.
 */
package oracle.sysman.db.provisioning.model.thinprofile.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.beans.factory.DbProvisioningModelFactory;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileException;
import oracle.sysman.db.provisioning.model.beans.thinprov.ThinProvDatabaseComponent;
import oracle.sysman.db.provisioning.model.thinprofile.dp.ThinProfileRunTimeDataConstants;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.job.procedure.execution.StepState;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;

/**
 * <p>
 * <b>Description:</b>
 * </p>
 * <p>
 * <i>CreateDatabaseConfigComponent</i> class is used to create/update Database Config Profile Component. Existing Component URN
 * (COMPONENT_URN) is checked to distinguish between create and update operations.
 * </p>
 * <p>
 * <b>Input Variables:</b>
 * </p>
 * <ul>
 * <li><b>COMPONENT_URN</b>: component urn (existing component urn)</li>
 * <li><b>PROFILE_PATH</b>: Internal Path of Component</li>
 * <li><b>COMPONENT_NAME</b>: Name of Component</li>
 * <li><b>COMPONENT_DESC</b>: Description of Component</li>
 * <li><b>COMPONENT_VER</b>: Version of Component</li>
 * <li><b>PROFILE_FOR_BACKUP</b>: if the profile needs to be backup, profile-for-backup will have true value otherwise false</li>
 * </ul>
 * <p>
 * <b>Output Variables:</b>
 * </p>
 * <ul>
 * <li><b>DB_CONFIG_PROFILE_COMP_LOC</b>: Internal location of the Component</li>
 * </ul>
 * 
 */
public class CreateDatabaseConfigComponent extends DbProvCommonComputeStep
{
    /**
     * Set in execute before createComponent runs; createComponent uses it to resolve the component
     * URN into an internal path.
     */
    private ComponentManager cmgr                      = null;
    private String           dbConfigProfileCompInternalPath = null;
    /**
     * Decimal string of the id returned by DbThinProvAdapter.getSnapshotGroupID; set by
     * getVolumeRelatedData.
     */
    private String           snapshotGroupId           = null;
    /**
     * Comma-joined name:mountpoint pairs, e.g. "v1:/u01,v2:/u02". It stays null if no volume list
     * is returned.
     */
    private String           volMntPoint = null;
    /**
     * Slash-joined name:option pairs, e.g. "v1:rw/v2:ro", built in the same loop as volMntPoint.
     */
    private String           volMntOption = null;
    /**
     * Starts as "Yes" and is passed as is to setNewControlSQLPresent. setNewControlSQL must be
     * called before execute to change it.
     */
    private String           newControlSQL = "Yes";

    /**
     * Runs the three phases in order: check the snapshot step, gather volume data, create the
     * component. Checked exceptions from the component, property, profile and variable layers are
     * logged to the error log and rethrown as ProcedureException with the same message, which
     * fails the step.
     */
    public Object execute() throws ProcedureException
    {
        try
        {
            logMessage("Creating the Database Configuration Component");
            logMessage("=============================================");
            writeDebugMsgToJobLog("Checking the status of the create snapshot operation ...");
            // Stops before any component work if the snapshot step ended in any status other than
            // COMPLETED.
            if(!checkCreateSnapshotStepSuccess())
            {
            	writeDebugMsgToJobLog("Step Failed.\n\n");
            	throw new ProcedureException("Error in Create Operations Step. Check the logs of the 'Perform snapshot operations' step to get more information.");
            }
            else
            {
            	writeDebugMsgToJobLog("Success.\n");
            }
            cmgr = ComponentManagerFactory.getInstance().getComponentManager();
            //Fetch volume and mount point related data using ExecutionContext of inner DP
            getVolumeRelatedData();
            
            // call to create the component
            this.createComponent();
        }
        catch (ComponentException ce)
        {
            logError(ce.getMessage());
            throw new ProcedureException(ce.getMessage());
        }
        catch (PropertyException pe)
        {
            logError(pe.getMessage());
            throw new ProcedureException(pe.getMessage());
        }
        catch (ProfileException pe)
        {
            logError(pe.getMessage());
            throw new ProcedureException(pe.getMessage());
        }
        catch (LockedVariableException lve)
        {
            logError(lve.getMessage());
            throw new ProcedureException(lve.getMessage());
        }
        // The step returns no value; its result is the DB_CONFIG_PROFILE_COMP_LOC variable set in
        // createComponent.
        return null;
    }

    /**
     * This method creates the Component.
     * 
     * @throws PropertyException
     * @throws ComponentException
     * @throws LockedVariableException
     * @throws ProfileException
     * @throws ProcedureException
     */
    private void createComponent() throws PropertyException, ComponentException, LockedVariableException, ProfileException,
    ProcedureException
    {
        logMessage("Creating the Snapshot component - Entry");

        // get the required input parameters
        String componentURN = getVariableValueAsString(ThinProfileRunTimeDataConstants.PRIV_VAR_COMPONENT_URN);
        logMessage("Existing component urn : " + componentURN);
        
        // The profile path is needed only for a new component. The check below throws only when
        // both the URN and the path are empty, so an update may run without a path.
        String profilePath = getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_PROFILE_PATH);
        logMessage("Profile Path : " + profilePath);
        
        // Read now but turned into a Boolean only when the bean is filled in.
        String profileForBackup = getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_PROFILE_FOR_BACKUP);
        
        if (DbProvCommonUtil.isNullOrEmpty(componentURN) && DbProvCommonUtil.isNullOrEmpty(profilePath))
            throw new ProcedureException("Profile path is empty ");
        
        if(DbProvCommonUtil.isNullOrEmpty(profileForBackup))
        {
        	logMessage("No information specified about Backup. Assuming it as false");
        	profileForBackup = "false";
        }
        // get the component name
        String componentName = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_COMPONENT_NAME);
        // A missing name is replaced by a generated default instance name based on "Database
        // Config Profile".
        if (DbProvCommonUtil.isNullOrEmpty(componentName))
        {
            componentName = DbProvCommonUtil.getDefaultInstanceName("Database Config Profile");
        }

        String dbTargetName = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_TARGET_NAME);
        String dbTargetType = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_TARGET_TYPE);

        try
        {
            // The bean is created from the target's name and type. The values set below then
            // override or add the component fields.
            ThinProvDatabaseComponent dbBean = ThinProvDatabaseComponent.getThinProvDatabaseComponentForTarget(getConn(), dbTargetName,
                                                                                                          dbTargetType);
            dbBean.setComponentName(componentName);
            dbBean.setComponentDesc(getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_COMPONENT_DESC));
            dbBean.setComponentVer(getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_COMPONENT_VER));
            dbBean.setComponentDir(profilePath);
            dbBean.setSnapshotGroupID(snapshotGroupId);
            dbBean.setVolMountOptionData(volMntOption);
            dbBean.setVolMountPointData(volMntPoint);
            // Every value other than "true" in any letter case, such as "yes", makes the snapshot
            // not cloneable.
            dbBean.setCloneableSnapshot(new Boolean(profileForBackup));
            dbBean.setScn(getVariableValueAsString(ThinProfileRunTimeDataConstants.SCN));
            dbBean.setBackupTime(getVariableValueAsString(ThinProfileRunTimeDataConstants.BACKUP_TIME));
            dbBean.setNewControlSQLPresent(newControlSQL);
            
            //get EMCredentialReference of db target
            String credName = getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_CREDENTIALS);
            EMCredentialReference emCredRef = null;
			// With a null or empty credential name, emCredRef stays null and is passed that way to
			// the connection factory. "DBCredsSYSDBA" is looked up as a preferred-credential type;
			// any other name is looked up as a named credential.
			if(null!=credName && !credName.isEmpty()) {
				writeDebugMsgToJobLog("\n\tThe credential specified for Database target is :" + credName + "\n");
				try {
					if(credName.equalsIgnoreCase("DBCredsSYSDBA"))
						emCredRef = getEMCredRef(null, dbTargetName, dbTargetType, "DBCredsSYSDBA");
					else
						emCredRef = getEMCredRef(credName, dbTargetName, dbTargetType, null);
				} catch (EMCredentialException ex) {
					// A failed credential lookup fails the step here, before any database query
					// runs.
					writeDebugMsgToJobLog("\nError during retrieving the user list " + ex.getMessage() +"\n");
					throw new ProcedureException(ex.getMessage());
				}
			}
			// Both methods fail the step when their query fails; a count is null only when no
			// row is returned.
			dbBean.setRedoCount(getRedoGroupCount(emCredRef));
			dbBean.setRedoFilesCount(getRedoFileinGroup(emCredRef));
            
            // get the components urn
            URN urn = null;
            // The existing-URN variable picks the branch: empty means a new component is created,
            // anything else means the component at that URN is updated.
            if (DbProvCommonUtil.isNullOrEmpty(componentURN))
            {
                urn = dbBean.createComponent();
                logMessage("New component URN : " + urn);
                // A create call that returns no URN fails the step, because the internal path
                // below cannot be resolved without one.
                if(null==urn){
                	throw new ProcedureException("Unable to get the URN of the component");
                }
            }
            else
            {
                // A malformed URN string raises UrnException, which the catch below turns into a
                // ProcedureException.
                urn = URN.fromString(componentURN);
                dbBean.updateComponent(urn);
            }

            // This path is the step's output value. It is written only after create or update has
            // succeeded.
            dbConfigProfileCompInternalPath = cmgr.getComponentInternalPath(urn);
            setVariableValue(ThinProfileRunTimeDataConstants.PRIV_VAR_DB_CONFIG_PROFILE_COMP_LOC, dbConfigProfileCompInternalPath);
            logMessage("Internal path : " + dbConfigProfileCompInternalPath);
            logMessage("Updated the configuration and entity properties");
            logMessage("Creating the Snapshot component - Exit");
        }
        catch (ProfileException pe)
        {
            // Every failure inside the bean work is rethrown as ProcedureException carrying only
            // the original message.
            throw new ProcedureException(pe.getMessage());
        }
        catch (ProvAppMissingDataException e)
        {
            throw new ProcedureException(e.getMessage());
        }
        catch (UrnException e)
        {
            throw new ProcedureException(e.getMessage());
        }
    }

    private void logMessage(String msg)
    {
        // Surrounds every message with newlines so that entries stay on separate lines in the job
        // debug log.
        writeDebugMsgToJobLog("\n" + msg + "\n");
    }

    private void logError(String msg)
    {
        // Same wrapping as logMessage, but the message goes to the job error log.
        writeErrMsgToJobLog("\n" + msg + "\n");
    }
    
     /**
      * Finds the sibling step named TP_CREATE_SNAPSHOT under this step's parent and reads the
      * snapshot group id from its inner execution data. It then joins the target's volume metadata
      * into volMntPoint and volMntOption. If no such sibling exists, the step fails.
      */
     private void getVolumeRelatedData() throws ProcedureException
     {
     	String result = "";
     	//An object to hold details related to inner DP
     	ExecutionData snapshotDpExecutionData = null;
     	List<StepState> states = this.getExecutionContext().getCurrentState().getParent().getChildren();
     	//Iterate over all the steps and select the ExecutionContext of a step of interest
     	for(StepState ste:states)
     	{
     		// The name match ignores letter case and stops at the first match.
     		if(ste.getStep().getName().equalsIgnoreCase("TP_CREATE_SNAPSHOT")){
     			snapshotDpExecutionData = this.getExecData().getInnerExecutionData(ste);
     			break;
     		}
     	}
     	if(null!=snapshotDpExecutionData)
     	{
     		try {
				int sgId = DbThinProvAdapter.getInstance().getSnapshotGroupID(snapshotDpExecutionData);
				snapshotGroupId = Integer.toString(sgId);
				
				 // Get Target Name and Target Type variable
	            String dbTargetName = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_TARGET_NAME);
	            String dbTargetType = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_TARGET_TYPE);

				// The volume list comes from the storage metadata for the target, not from the
				// inner execution data. If the list is null, the joins and the completeness check
				// below are skipped, and both volume fields stay null.
				java.util.List<VolumeMetadataBean> volumes =  DbThinProvAdapter.getInstance().getVolumeMetadataFromStorage(dbTargetName,
																														   dbTargetType,
																														   getConn());
				if(volumes!=null)
				{
					StringBuffer mntpt = new StringBuffer();
					StringBuffer mntopt = new StringBuffer();
					for(VolumeMetadataBean vol:volumes)
					{
						// A volume missing its name, mount point or mount option is logged, and
						// the whole step fails.
						if(DbProvCommonUtil.isNullOrEmpty(vol.getVolumeName()) || DbProvCommonUtil.isNullOrEmpty(vol.getVolumeMountPoint()) || DbProvCommonUtil.isNullOrEmpty(vol.getVolumeMountOption()))
						{
							writeDebugMsgToJobLog("\n\n Volume name : "+vol.getVolumeName() + " Volume mount point : "+vol.getVolumeMountPoint() + " Volume mount option : "+vol.getVolumeMountOption());							
							throw new ProcedureException("The volume details are not collected correctly");
						}
						// Example: volumes v1 at /u01 with option rw and v2 at /u02 with option ro
						// give "v1:/u01,v2:/u02," and "v1:rw/v2:ro/" before the trailing separator
						// is cut off.
						mntpt.append(vol.getVolumeName());
						mntpt.append(":");
						mntpt.append(vol.getVolumeMountPoint());
						mntpt.append(",");
						
						mntopt.append(vol.getVolumeName());
						mntopt.append(":");
						mntopt.append(vol.getVolumeMountOption());
						mntopt.append("/");
					}
				
					// The last separator is removed only if one was appended. With an empty list
					// the fields stay null, and the check below then fails the step.
					if (mntpt.toString().endsWith(","))
					{
						volMntPoint = mntpt.toString().substring(0, mntpt.toString().length() - 1);
					}
					if (mntopt.toString().endsWith("/"))
					{
						volMntOption = mntopt.toString().substring(0, mntopt.toString().length() - 1);
					}
					writeDebugMsgToJobLog("\n\n Storage Data \n");
					writeDebugMsgToJobLog("\n\t Snapshot group id :"+snapshotGroupId + "\n");
					writeDebugMsgToJobLog("\n\t Volume Mount Point map :"+volMntPoint + "\n");
					writeDebugMsgToJobLog("\n\t Volume Mount Options map:"+volMntOption + "\n");
					
					if(DbProvCommonUtil.isNullOrEmpty(snapshotGroupId) || DbProvCommonUtil.isNullOrEmpty(volMntPoint) || DbProvCommonUtil.isNullOrEmpty(volMntOption))
					{
						throw new ProcedureException("Not all data was extracted from inner DP for volumes");
					}
					
				}
			} catch (ProvAppMissingDataException e) {
				throw new ProcedureException(e.getMessage());
			} catch (ProvAppMetadataNotFoundException e) {
				throw new ProcedureException(e.getMessage());
			} catch (ProvAppIllegalDataFormatException e) {
				throw new ProcedureException(e.getMessage());
			} catch (SQLException e) {
				throw new ProcedureException(e.getMessage());
			}
     		
     	}else
     	{
     		throw new ProcedureException("Unable to get the inner execution data");
     	}
     	
     
     }
	/**
	 * Counts the redo log groups of thread 1 in v$log on the target. It opens a new connection
	 * with the given credential reference. The count query returns one row, so the result is that
	 * count as a string, e.g. "3". The value is null only if no row comes back.
	 */
	private String getRedoGroupCount(EMCredentialReference emCredRef) throws ProcedureException {
		String m_countRedogroups = "select count(group#) groupNo from v$log where  thread#=1 ";

		String redoGroups = null;
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		
		String dbTargetName = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_TARGET_NAME);
        String dbTargetType = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_TARGET_TYPE);
        String userName = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_CREDENTIALS);

		try {
			RemoteDatabaseConnection rconn = DbProvisioningModelFactory.INSTANCE
					.getRemoteDatabaseConnection(dbTargetName, dbTargetType, emCredRef);
			conn = rconn.createConnection();
			prepStmt = conn.prepareStatement(m_countRedogroups);
			prepStmt.clearParameters();
			rs  = prepStmt.executeQuery();    
			// The loop keeps the value from the last row read.
			while (rs.next()) {
				 redoGroups = rs.getString("groupNo");

			}
		} catch (java.sql.SQLException e) {
			writeDebugMsgToJobLog( "Unable to get redolog groups details, due to SQL Exception"+e.getMessage());
			throw new ProcedureException(e.getMessage());
		} catch (EMCredentialException e) {
			writeDebugMsgToJobLog( "Unable to get the credentials"+e.getMessage());
			throw new ProcedureException(e.getMessage());
		} catch (TargetException e) {
			writeDebugMsgToJobLog( "Target property Exception"+e.getMessage());
			throw new ProcedureException(e.getMessage());
		} finally {
			// Closes the connection, statement and result set on both the success path and the
			// failure path.
			JDBCUtil.close(conn, prepStmt, rs);
		}
		return redoGroups;
	}

	
	/**
	 * Returns the members value of thread-1 redo groups from v$log, as a string. The query has no
	 * ORDER BY, so if groups differ in member count, the value returned is whichever distinct row
	 * comes last. If every group has 2 members, there is a single row and the result is "2".
	 */
	private String getRedoFileinGroup(EMCredentialReference emCredRef) throws ProcedureException {
		String m_redoFile = "select distinct members from v$log where thread#=1 ";
		
		String redoFiles = null;
		Connection conn = null;
		PreparedStatement prepStmt = null;
		ResultSet rs = null;
		
		String dbTargetName = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_TARGET_NAME);
        String dbTargetType = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_TARGET_TYPE);
        String userName = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_CREDENTIALS);

		try {
			RemoteDatabaseConnection rconn = DbProvisioningModelFactory.INSTANCE
					.getRemoteDatabaseConnection(dbTargetName, dbTargetType, emCredRef);
			conn = rconn.createConnection();
			prepStmt = conn.prepareStatement(m_redoFile);
			prepStmt.clearParameters();
			rs  = prepStmt.executeQuery();    
			while (rs.next()) {
				redoFiles = rs.getString("members");
			}
		} catch (java.sql.SQLException e) {
			writeDebugMsgToJobLog( "Unable to get redolog groups details, due to SQL Exception"+e.getMessage());
			throw new ProcedureException(e.getMessage());
		} catch (EMCredentialException e) {
			writeDebugMsgToJobLog( "Unable to get the credentials"+e.getMessage());
			throw new ProcedureException(e.getMessage());
		} catch (TargetException e) {
			writeDebugMsgToJobLog( "Target property Exception"+e.getMessage());
			throw new ProcedureException(e.getMessage());
		} finally {
			// Same cleanup as getRedoGroupCount: resources are released whether or not the query
			// failed.
			JDBCUtil.close(conn, prepStmt, rs);
		}
		return redoFiles;
	}

	public void setNewControlSQL(String newControlSQL) {
		this.newControlSQL = newControlSQL;
	}

	public String getNewControlSQL() {
		return newControlSQL;
	}
/**
 * Function to appropriately verify whether the  Perform Snapshot Operation step has succeeded or not.
 * 
 * @return false if the snapshot step exists and has not completed, true otherwise
 */
	private boolean checkCreateSnapshotStepSuccess()
	{
		List<StepState> states = this.getExecutionContext().getCurrentState().getParent().getChildren();
     	//Iterate over all the steps and select the ExecutionContext of a step of interest
     	for(StepState ste:states)
     	{
     		if(ste.getStep().getName().equalsIgnoreCase("TP_CREATE_SNAPSHOT")){
     			// Only Status.COMPLETED passes; a failed, running or any other status returns
     			// false.
     			if(Status.COMPLETED==ste.getStatus())
     			{
     				return true;
     			}
     			else
     			{
     				return false;
     			}
     		}
     	}
		// The snapshot step is missing here, so this returns true. getVolumeRelatedData searches
		// for the same step name and then fails with "Unable to get the inner execution data".
		return true;	
	}
}
