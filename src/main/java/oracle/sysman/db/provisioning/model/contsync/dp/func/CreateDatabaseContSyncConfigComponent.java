/*
 * Builds a continuous-sync database configuration component for one database target and stores it
 * in the software library, running as a procedure step. execute first calls getVolumeRelatedData,
 * which finds the sibling step named SMF_CONT_SYNC_PROFILE_STEP and copies its snapshot and volume
 * data into instance fields. It then calls createComponent, which combines those fields with job
 * variables to fill a ContSyncDatabaseComponent, then creates it or updates the one named by
 * CONT_SYNC_ENTITY_URN. createComponent reads the mount locations, SCN and snapshot group id from
 * the fields, so getVolumeRelatedData must run first. The component's internal path is written
 * back to the DB_CONFIG_PROFILE_COMP_LOC job variable.
 */
package oracle.sysman.db.provisioning.model.contsync.dp.func;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.contsync.ContSyncDatabaseComponent;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileException;
import oracle.sysman.db.provisioning.model.beans.rman.BackupPieceDetailBean;
import oracle.sysman.db.provisioning.model.dp.func.common.ProfileBuilderAbstractComputeStep;
import oracle.sysman.db.provisioning.model.rman.statemodel.RMANBackupContentStateModel;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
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
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;

/**
 *
 * This creates the database configuration component for continuous sync
 */
public class CreateDatabaseContSyncConfigComponent extends
    ProfileBuilderAbstractComputeStep
{

  // Stored the Profile

  private ComponentManager    cmgr                            = null;

  /**
   * Internal path of the created or updated component, resolved from its URN at the end of
   * createComponent and published as DB_CONFIG_PROFILE_COMP_LOC.
   */
  private String              dbConfigProfileCompInternalPath = null;

  // snapshot information

  private String              snapshotGroupId                 = null;

  /**
   * Read from the inner step's snapshot info. When volume metadata is returned,
   * getVolumeRelatedData fails the step if this is empty.
   */
  private String              scn                             = null;

  private String              backup_time                     = null;

  private String              mount_location                  = null;

  /**
   * Comma-separated volumeName:mountPoint pairs for volumes mounted at data_mount_location, with
   * the trailing comma removed, e.g. "v1:/mnt/d,v2:/mnt/d". It stays null when no volume matched.
   */
  private String              volMntPoint                     = null;

  /**
   * Slash-separated volumeName:mountOption pairs for the same data volumes, e.g. "v1:rw/v2:ro". It
   * stays null when no volume matched.
   */
  private String              volMntOption                    = null;
                              
  /**
   * Same format as volMntPoint, but built from volumes mounted at arch_mount_location.
   */
  private String              volArchMntPoint                 = null;

  /**
   * Same format as volMntOption, but built from the archive-log volumes.
   */
  private String              volArchMntOption                = null;

  /**
   * Mount point of the data volumes. It is used to pick data volumes and to build the control file
   * path.
   */
  private String              data_mount_location;

  /**
   * Mount point of the archive-log volumes. It is used to pick archive volumes and is stored as
   * the archive log location.
   */
  private String              arch_mount_location;

  /**
   * Taken from the snapshot info. It keys the storage lookup for volume metadata and is stored on
   * the component.
   */
  private String              targetGuid;

  /**
   * Gets the component manager before anything else, because createComponent needs it to turn the
   * final URN into an internal path. Each of the four caught exception types is logged and
   * rethrown as ProcedureException; on success it returns null.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    try
    {
      logMessage("Creating the Database Configuration Component");
      logMessage("=============================================");
      cmgr = ComponentManagerFactory.getInstance().getComponentManager();
      // Must come before createComponent, which reads the fields this call fills.
      getVolumeRelatedData();
      createComponent();
    }
    catch(ComponentException e)
    {
      logError(e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
    catch(PropertyException e)
    {
      logError(e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
    catch(ProfileException e)
    {
      logError(e.getMessage());
      throw new ProcedureException(e.getMessage());
    }
    catch(LockedVariableException e)
    {
      logError(e.getMessage());
      throw new ProcedureException(e.getMessage());
    }

    return null;
  }

  // Creates or updates the database configuration component
  private void createComponent() throws PropertyException, ComponentException,
      LockedVariableException, ProfileException, ProcedureException
  {
    logMessage("Creating the Snapshot component - Entry");
    // An empty URN means a new component is created, and a non-empty one means that component is
    // updated.
    String componentURN = getVariableValueAsString("CONT_SYNC_ENTITY_URN");
    logMessage("Existing component urn : " + componentURN);
    String profilePath = getVariableValueAsString("PROFILE_PATH");
    logMessage("Profile Path : " + profilePath);
    
    // ******************************************
    // Extracting variables specified by the user
    // ******************************************
    String profileForBackup = getVariableValueAsString("PROFILE_FOR_BACKUP");
    // A profile path is needed only when no existing URN is given, so the step fails only when
    // both are empty.
    if (DbProvCommonUtil.isNullOrEmpty(componentURN)
        && DbProvCommonUtil.isNullOrEmpty(profilePath))
    {
      throw new ProcedureException("Profile path is empty ");
    }

    if (DbProvCommonUtil.isNullOrEmpty(profileForBackup))
    {
      logMessage("No information specified about Backup. Assuming it as false");
      // With "false" here, the Boolean built below is false. Any value other than "true" (ignoring
      // case) also gives false.
      profileForBackup = "false";
    }

    String componentName = getVariableValueAsString("COMPONENT_NAME");
    if (DbProvCommonUtil.isNullOrEmpty(componentName))
    {
      // Used only when COMPONENT_NAME is null or empty.
      componentName = DbProvCommonUtil.getDefaultInstanceName("Database Config Profile");
    }
    writeDebugMsgToJobLog("\n\tComponent Name :" + componentName + "\n");
    String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
    String dbTargetType = getVariableValueAsString("DB_TARGET_TYPE");
    try
    {
      // Looks up the component for the target by name and type, using the step's database
      // connection.
      ContSyncDatabaseComponent contsynccomponent = ContSyncDatabaseComponent
          .getContSyncDatabaseComponentForTarget(getConn(), dbTargetName,
              dbTargetType);

      // Setting the properties of the configuration component
      contsynccomponent.setComponentName(componentName);
      contsynccomponent.setComponentDesc(getVariableValueAsString("COMPONENT_DESC"));
      contsynccomponent.setComponentVer(getVariableValueAsString("COMPONENT_VER"));
      contsynccomponent.setComponentDir(profilePath);
      contsynccomponent.setTargetGuid(targetGuid);
      // **********************************************************
      // Setting the properties for the Snapshot db component
      // **********************************************************
      contsynccomponent.setSnapshotGroupID(snapshotGroupId);
      contsynccomponent.setVolMountOptionData(volMntOption);
      contsynccomponent.setVolMountPointData(volMntPoint);
      contsynccomponent.setVolArchMountOptionData(volArchMntOption);
      contsynccomponent.setVolArchMountPointData(volArchMntPoint);
      contsynccomponent.setCloneableSnapshot(new Boolean(profileForBackup));
      contsynccomponent.setScn(scn);
      contsynccomponent.setBackupTime(backup_time);
      
      // Control file path is the data mount location plus a fixed file name, e.g. "/mnt/data"
      // gives "/mnt/data/control01.ctl".
      String controlFileLocation = data_mount_location + "/" + "control01.ctl";
      contsynccomponent.setControlFileBackupLocation(controlFileLocation);

      writeDebugMsgToJobLog("\n\tControlFileLocation :" + controlFileLocation + "\n");
      contsynccomponent.setBackupLocation(data_mount_location);

      writeDebugMsgToJobLog("\n\tBackupLocation :" + data_mount_location
          + "\n");
      contsynccomponent.setArchiveLogLocation(arch_mount_location);

      writeDebugMsgToJobLog("\n\tArchiveLocation :" + arch_mount_location
          + "\n");

      getVariableValueAsString("ORACLE_SID");

      String backupTag = getVariableValueAsString("BACKUP_TAG");
      if (DbProvCommonUtil.isNullOrEmpty(backupTag))
      {
        // Default tag built from the target name, e.g. target "orcl" gives "EM_SMF_TAG_orcl_DATA".
        backupTag = "EM_SMF_TAG_" + dbTargetName + "_DATA";
      }
      contsynccomponent.setDataFilesTagName(getVariableValueAsString("BACKUP_FILE_TAG"));
      // Replaces the value set from BACKUP_FILE_TAG just above, so data files and control file
      // both end up tagged with backupTag.
      contsynccomponent.setDataFilesTagName(backupTag);
	  contsynccomponent.setControlFileTagName(backupTag);
	  writeDebugMsgToJobLog("\n\tBackupTAG :" + backupTag  + "\n");
      contsynccomponent.setBackupType("ONLINE");

      String piecesInfo = "";
      // Backup pieces are gathered only when the target is available. Otherwise the component gets
      // an empty string.
      if(isDbTargetAvailable())
      {
    	  piecesInfo = getBackupPiecesInfo(); 
      }
      contsynccomponent.setBackupPiecesInfo(piecesInfo);
      // A failed query here stops the step before the component is created or updated, so no
      // component is stored without its data file, redo file or temp tablespace lists.
      try
      {
        // Each of the three queries binds the target name, keeps only single-instance or cluster
        // database rows, and joins one column's values with commas.
        String dataFiles = DbProvCommonUtil.implodeList(DbProvCommonTargetUtil
            .getColumnDataFromTable(
                getConn(),
                dbTargetName,
                "select FILE_NAME from mgmt$db_datafiles where target_name=? and (target_type='oracle_database' or target_type='rac_database')",
                "FILE_NAME"), ",");
        contsynccomponent.setDataFiles(dataFiles);

        String redoLogFiles = DbProvCommonUtil.implodeList(DbProvCommonTargetUtil
            .getColumnDataFromTable(
                getConn(),
                dbTargetName,
                "select FILE_NAME from mgmt$db_redologs where target_name=? and (target_type='oracle_database' or target_type='rac_database')",
                "FILE_NAME"), ",");
        contsynccomponent.setRedoFiles(redoLogFiles);

        // Only tablespaces whose CONTENTS is TEMPORARY are collected.
        String tempTableSpaceNames = DbProvCommonUtil
            .implodeList(
                DbProvCommonTargetUtil
                    .getColumnDataFromTable(
                        getConn(),
                        dbTargetName,
                        "select TABLESPACE_NAME from MGMT$DB_TABLESPACES where target_name=?  and  CONTENTS='TEMPORARY' and (target_type='oracle_database' or target_type='rac_database')",
                        "TABLESPACE_NAME"), ",");
        contsynccomponent.setTempTableSpaces(tempTableSpaceNames);

      }
      catch(SQLException sqle)
      {
        sqle.printStackTrace();
        logError(sqle.getMessage());
        throw new ProcedureException(sqle.getMessage());
      }
      String credName = getVariableValueAsString("DB_CREDENTIALS");
      // The credential lookup runs only when DB_CREDENTIALS is set. A lookup failure aborts the
      // step with ProcedureException.
      if ((null != credName) && (!credName.isEmpty()))
      {
        writeDebugMsgToJobLog("\n\tThe credential specified for Database target is :" + credName + "\n");
        EMCredentialReference emCredRef = null;
        try
        {
          // Assigning the credentials
          if (credName.equalsIgnoreCase("DBCredsSYSDBA"))
          {
            emCredRef = getEMCredRef(null, dbTargetName, dbTargetType, "DBCredsSYSDBA");
          }
          else
          {
            emCredRef = getEMCredRef(credName, dbTargetName, dbTargetType, null);
          }
          
        }
        catch(EMCredentialException e)
        {
          writeDebugMsgToJobLog("\nError during retrieving the user list "
              + e.getMessage() + "\n");
          throw new ProcedureException(e.getMessage());
        }

      }

      // Create a new component, or update the existing one if a URN was given

      URN urn = null;
      // New components must come back with a URN, otherwise the step fails. An existing URN is
      // parsed and the component updated in place.
      if (DbProvCommonUtil.isNullOrEmpty(componentURN))
      {
        urn = contsynccomponent.createComponent();
        logMessage("New component URN : " + urn);

        if (null == urn)
        {
          throw new ProcedureException(
              "Unable to get the URN of the component");
        }
      }
      else
      {
        // A malformed URN string raises UrnException, which the outer catch rethrows as
        // ProcedureException.
        urn = URN.fromString(componentURN);
        contsynccomponent.updateComponent(urn);
      }
      // Getting the internal component path from URN
      dbConfigProfileCompInternalPath = cmgr.getComponentInternalPath(urn);
      setVariableValue("DB_CONFIG_PROFILE_COMP_LOC",
          dbConfigProfileCompInternalPath);
      logMessage("Internal path : " + dbConfigProfileCompInternalPath);
      logMessage("Updated the configuration and entity properties");
      logMessage("Creating the Snapshot component - Exit");
    }
    catch(ProfileException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch(ProvAppMissingDataException e)
    {
      throw new ProcedureException(e.getMessage());
    }
    catch(UrnException e)
    {
      throw new ProcedureException(e.getMessage());
    }
  }

  /**
   * Wraps the message in newlines so each entry stands on its own lines in the job log.
   */
  private void logMessage(String msg)
  {
    writeDebugMsgToJobLog("\n" + msg + "\n");
  }

  /**
   * Same framing as logMessage, but written to the job's error log.
   */
  private void logError(String msg)
  {
    writeErrMsgToJobLog("\n" + msg + "\n");
  }

  /**
   * Fills the snapshot and volume fields from the inner execution data of the sibling profile
   * step, and throws ProcedureException if that step or its data is absent.
   */
  private void getVolumeRelatedData() throws ProcedureException
  {
    String result = "";

    // Initialize the inner DP execution data
    ExecutionData snapshotDpExecutionData = null;
    // Get the sibling steps of the current step
    List<StepState> states = getExecutionContext().getCurrentState().getParent().getChildren();
    // Find the cont sync profile step and take its inner execution data
    for (StepState ste : states)
    {
      // Steps are matched by name ignoring case, and only the first match is used.
      if (ste.getStep().getName().equalsIgnoreCase("SMF_CONT_SYNC_PROFILE_STEP"))
      {
        snapshotDpExecutionData = getExecData().getInnerExecutionData(ste);
        break;
      }
    }
    // If execution data load is a success
    if (null != snapshotDpExecutionData)
    {
      try
      {
        // Get the snapshot info from execution data
        HashMap<String, String> snapshotInfo = DbThinProvAdapter.getInstance().getSnapshotGroupInfo(
            snapshotDpExecutionData);
        // Each field takes the map value for its key, so a missing key leaves that field null.
        snapshotGroupId = snapshotInfo.get("snapshotgroup_id");
        scn = snapshotInfo.get("scn");
        backup_time = snapshotInfo.get("backup_time");
        data_mount_location = snapshotInfo.get("data_mount_location");
        arch_mount_location  = snapshotInfo.get("arch_mount_location");
        targetGuid = snapshotInfo.get("targetGuid");
      	getVariableValueAsString("DB_TARGET_NAME");
		getVariableValueAsString("DB_TARGET_TYPE");

        // Volume metadata is looked up by the target GUID. A null list skips both the string
        // building and the completeness check below.
        List<VolumeMetadataBean> volumes = DbThinProvAdapter.getInstance().getVolumeMetadataFromStorageForContSync(targetGuid);
        if (volumes != null)
        {
          StringBuffer mntpt = new StringBuffer();
          StringBuffer mntopt = new StringBuffer();
          StringBuffer archmntpt = new StringBuffer();
          StringBuffer archmntopt = new StringBuffer();

          for (Iterator<VolumeMetadataBean> it = volumes.iterator(); it.hasNext();)
          {
            VolumeMetadataBean vol = it.next();
            // A volume with an empty name, mount point or mount option fails the whole step after
            // its details are logged.
            if (!DbProvCommonUtil.isNullOrEmpty(vol.getVolumeName())
                && !DbProvCommonUtil.isNullOrEmpty(vol.getVolumeMountPoint())
                && !DbProvCommonUtil.isNullOrEmpty(vol.getVolumeMountOption()))
            {
              String mountPoint = vol.getVolumeMountPoint();
              // The data location is tested first, so a volume whose mount point equals both
              // locations counts only as data. Volumes at any other mount point are skipped.
              if (mountPoint.equals(data_mount_location))
              {
                mntpt.append(vol.getVolumeName());
                mntpt.append(":");
                mntpt.append(mountPoint);
                mntpt.append(",");

                mntopt.append(vol.getVolumeName());
                mntopt.append(":");
                mntopt.append(vol.getVolumeMountOption());
                mntopt.append("/");

              }
              else if (mountPoint.equals(arch_mount_location))
              {
                archmntpt.append(vol.getVolumeName());                
                archmntpt.append(":");
                archmntpt.append(mountPoint);
                archmntpt.append(",");
                
                archmntopt.append(vol.getVolumeName());
                archmntopt.append(":");
                archmntopt.append(vol.getVolumeMountOption());
                archmntopt.append("/");
              }
            }
            else
            {
              writeDebugMsgToJobLog("\n\n Volume name : " + vol.getVolumeName()
                  + " Volume mount point : " + vol.getVolumeMountPoint()
                  + " Volume mount option : " + vol.getVolumeMountOption());
              throw new ProcedureException("The volume details are not collected correctly");
            }
          }
          // Strips the one trailing separator. When no volume matched, the builder is empty and
          // the field keeps its earlier value.
          if (mntopt.toString().endsWith("/"))
          {
            volMntOption = mntopt.toString().substring(0,
                mntopt.toString().length() - 1);
          }
          if (mntpt.toString().endsWith(","))
          {
            volMntPoint = mntpt.toString().substring(0,
                mntpt.toString().length() - 1);
          }
          if ( archmntopt.toString().endsWith("/") ) {
            volArchMntOption = archmntopt.toString().substring( 0,
                archmntopt.toString().length() -1 );
          }
          if ( archmntpt.toString().endsWith(",") ) {
            volArchMntPoint = archmntpt.toString().substring( 0,
                archmntpt.toString().length() -1 );
          }

          writeDebugMsgToJobLog("\n\n Storage Data \n");
          writeDebugMsgToJobLog("\n\t Snapshot group id :" + snapshotGroupId
              + "\n");
          writeDebugMsgToJobLog("\n\t Volume Mount Point  :" + volMntPoint
              + "\n");
          writeDebugMsgToJobLog("\n\t Volume Mount Option:" + volMntOption
              + "\n");
          writeDebugMsgToJobLog( "\n\t Volume Archive Logs Mount Point  :" + volArchMntPoint + "\n");
          writeDebugMsgToJobLog( "\n\t Volume Archive Logs Mount Option:" + volArchMntOption + "\n");
          // The archive volume strings are not part of this check, but the archive mount location
          // is.
          if (DbProvCommonUtil.isNullOrEmpty(snapshotGroupId)
              || DbProvCommonUtil.isNullOrEmpty(volMntPoint)
              || DbProvCommonUtil.isNullOrEmpty(arch_mount_location)
              || DbProvCommonUtil.isNullOrEmpty(backup_time)
              || DbProvCommonUtil.isNullOrEmpty(scn)
              || DbProvCommonUtil.isNullOrEmpty(volMntOption))
          {
            throw new ProcedureException(
                "Not all data was extracted from inner DP for volumes");
          }
        }
      }
      catch(ProvAppMissingDataException e)
      {
        throw new ProcedureException(e.getMessage());
      }
      catch(ProvAppMetadataNotFoundException e)
      {
        throw new ProcedureException(e.getMessage());
      }
      catch(ProvAppIllegalDataFormatException e)
      {
        throw new ProcedureException(e.getMessage());
      }
      catch(SQLException e)
      {
        throw new ProcedureException(e.getMessage());
      }
    }
    else
    {
      // Reached when no sibling step named SMF_CONT_SYNC_PROFILE_STEP was found or it had no inner
      // data.
      throw new ProcedureException(
          "Unable to get the inner execution data");
    }
  }

  /**
   * Get the list of data files backup which will be added to component as backup pieces. Get the tag
   * logged by core dp and get the backup files backed up using this tag.
   *
   * @return the comma separated string containing filename;size
   * @throws ProcedureException
   */
  private String getBackupPiecesInfo() throws ProcedureException
  {
    // The fallback applies only to null, so an empty variable is passed through as the tag.
    String backupTag = getVariableValueAsString("BACKUP_FILE_TAG");
    if (backupTag == null)
    {
      backupTag = "EM_SMF_TAG_SNAP1_DATA";
    }

    String dbTargetName = getVariableValueAsString("DB_TARGET_NAME");
    String targetType = getVariableValueAsString("DB_TARGET_TYPE");
    String dbCredName = getVariableValueAsString("DATABASE_CREDENTIAL");
    String refNodeSelected = getVariableValueAsString("REF_NODE_SELECTED");
    List<String> pieces = new ArrayList<String>();
    RMANBackupContentStateModel stateModel = null;

    try
    {
      // The state model is built for the target and node from REF_NODE_SELECTED, with a credential
      // reference resolved from DATABASE_CREDENTIAL and the "DBCredsSYSDBA" set name.
      stateModel = new RMANBackupContentStateModel(
          dbTargetName,
          targetType, refNodeSelected,
          RMANModelUtil.getCredentialReference(dbCredName, dbTargetName, targetType, "DBCredsSYSDBA"));
      writeDebugMsgToJobLog("\nFetching Data files backup in tag : " + backupTag);
      List<BackupPieceDetailBean> dataBackupList = stateModel.getBackupFilesforTag(backupTag);
      if (dataBackupList != null && dataBackupList.size() > 0)
      {
        for (BackupPieceDetailBean bean : dataBackupList)
        {
          // Each entry has the form fileName;size, e.g. "/bk/a.bkp;1024".
          pieces.add(bean.getFileNmae() + ";" + bean.getSize());
        }
      }
      else
      {
        // An empty or null result is logged as an error but does not stop the step.
        logError("Unable to find data files backup in tag:" + backupTag);
      }
    }
    catch(EMCredentialException e)
    {
      // Credential and SQL failures are logged and not rethrown. The method then returns whatever
      // pieces were collected before the failure.
      logError(e.getMessage());
    }
    catch(SQLException e)
    {
      logError(e.getMessage());
    }
    // Pieces are joined with commas, e.g. "/bk/a.bkp;1024,/bk/b.bkp;2048".
    return DbProvCommonUtil.implodeList(pieces, ",");
  }

}
