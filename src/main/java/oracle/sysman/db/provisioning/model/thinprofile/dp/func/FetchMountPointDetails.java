/*
 * Builds a list of volume name:mountpoint pairs for the database target from storage volume
 * metadata and stores it in the procedure variable MOUNTNAME. execute does only this, through
 * getVolumeRelatedData. The volume list comes from DbThinProvAdapter.getVolumeMetadataFromStorage,
 * using the target name and type variables. Every failure is rethrown as ProcedureException, so
 * the step stops with no output.
 */
package oracle.sysman.db.provisioning.model.thinprofile.dp.func;

import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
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

public class FetchMountPointDetails extends DbProvCommonComputeStep {
	/**
	 * Stays null until at least one valid volume has been joined; the check after the loop relies
	 * on this.
	 */
	private String volMntPoint= null;
	public Object execute() throws ProcedureException{
		getVolumeRelatedData();
	    
		return null;
	}
	
	// Collects the volume mount points of the database target and stores them in MOUNTNAME
	private void getVolumeRelatedData() throws ProcedureException
    {
    	String result = "";
    	ExecutionData snapshotDpExecutionData = null;
    	List<StepState> states = this.getExecutionContext().getCurrentState().getParent().getChildren();

    	try {
			int sgId = DbThinProvAdapter.getInstance().getSnapshotGroupID(snapshotDpExecutionData);
			String dbTargetName = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_TARGET_NAME);
			String dbTargetType = this.getVariableValueAsString(ThinProfileRunTimeDataConstants.PUB_VAR_DB_TARGET_TYPE);

			// Same target-name-and-type lookup as in CreateDatabaseConfigComponent, so both steps
			// see the same volumes.
			java.util.List<VolumeMetadataBean> volumes =  DbThinProvAdapter.getInstance().getVolumeMetadataFromStorage(dbTargetName,
																													   dbTargetType,
																													   getConn());
			// A null list stops the step before MOUNTNAME is set.
			if(volumes==null)
			{
				throw new ProcedureException("Not all data was extracted from inner DP for volumes");
			}
			if(volumes!=null)
			{
				StringBuffer mntpt = new StringBuffer();
				StringBuffer mntopt = new StringBuffer();
				for(VolumeMetadataBean vol:volumes)
				{
					// A volume missing its name, mount point or mount option is logged, and the
					// step fails without setting MOUNTNAME.
					if(DbProvCommonUtil.isNullOrEmpty(vol.getVolumeName()) || DbProvCommonUtil.isNullOrEmpty(vol.getVolumeMountPoint()) || DbProvCommonUtil.isNullOrEmpty(vol.getVolumeMountOption()))
					{
						writeDebugMsgToJobLog("\n\n Volume name : "+vol.getVolumeName() + " Volume mount point : "+vol.getVolumeMountPoint() + " Volume mount option : "+vol.getVolumeMountOption());							
						throw new ProcedureException("The volume details are not collected correctly");
					}
					// Example: volumes v1 at /u01 and v2 at /u02 give "v1:/u01,v2:/u02," before
					// the trailing comma is cut off.
					mntpt.append(vol.getVolumeName());
					mntpt.append(":");
					mntpt.append(vol.getVolumeMountPoint());
					mntpt.append(",");

					mntopt.append(vol.getVolumeName());
					mntopt.append(":");
					mntopt.append(vol.getVolumeMountOption());
					mntopt.append("/");
				}
			
				// An empty volume list appends nothing. volMntPoint then stays null, and the check
				// below fails the step.
				if (mntpt.toString().endsWith(","))
				{
					volMntPoint = mntpt.toString().substring(0, mntpt.toString().length() - 1);
				}
				if(DbProvCommonUtil.isNullOrEmpty(volMntPoint))
				{
					throw new ProcedureException("Not all data was extracted from inner DP for volumes");
				}
				
			}
			try {
				// MOUNTNAME is written only after every volume has passed the checks. A locked
				// variable is rethrown as ProcedureException.
				this.setVariableValue("MOUNTNAME", volMntPoint);
			} catch (LockedVariableException e) {
				writeErrMsgToJobLog("Error Setting DB TARGET TYEP");
				throw new ProcedureException(e.getMessage());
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
    }
}
