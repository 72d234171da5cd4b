/*
 * A compute step that prepares a thin clone on a target host. It reads three positional arguments,
 * then derives a new destination mount point from the source mount point and either a prefix or
 * the first entry of a mount point list, and stores it in DEST_MOUNT_POINT and
 * RECOVERY_FILE_LOCATION. It then asks DbThinProvAdapter for clone configuration data, which it
 * puts into DYNAMIC_CONFIG_DATA, and writes a one-line mountmap.properties file to the target's
 * working directory. When ENABLE_LIVE_CLONE is true, the mount map steps are skipped and
 * DEST_MOUNT_POINT is only read. The fields carry values between execute and the helpers, so the
 * order of calls in execute matters.
 */
package oracle.sysman.db.provisioning.model.thinprov.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.thinprov.DbThinProvAdapter;
import oracle.sysman.emInternalSDK.db.thinprov.VolumeMetadataBean;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.model.JobTarget;

public class StageContProvFiles extends DbProvCommonComputeStep {
  /**
   * workDir, tgt and credUsageName are filled by readParams; destFile and mountMapVal are filled
   * by execute before writeMountDetails reads them.
   */
  private String workDir;
  private String destFile;
  private String mountMapVal;
  private Target tgt;
  private String credUsageName;
  private boolean liveClone = false;

  @Override
  public Object execute() throws ProcedureException {

    this.writeDebugMsgToJobLog("\n\nSaving the Mount volume points map information to target\n");
    this.writeDebugMsgToJobLog("\n-----------------------------------------------------------\n");

    // This must run first, because tgt, workDir and credUsageName are used below and would
    // otherwise be null.
    readParams();

    String liveCloneEnabled = getVariableValueAsString("ENABLE_LIVE_CLONE");
    this.writeDebugMsgToJobLog("\n Is Live Clone Enabled  : " + liveCloneEnabled + "\n");
    // The Boolean(String) constructor yields true only for "true" in any letter case, so a missing
    // or other value means a normal clone with a mount map.
    liveClone = new Boolean(liveCloneEnabled).booleanValue();
    
    // For example, workDir "/u01/work" gives "/u01/work/mountmap.properties"; a trailing slash in
    // workDir would produce a double slash.
    destFile = this.workDir + "/" + "mountmap.properties";
    // getMountMapAsString must run before getDynamicConfigData, because it sets the
    // DEST_MOUNT_POINT variable that getDynamicConfigData reads.
    if ( !liveClone )
      mountMapVal = getMountMapAsString();

    this.writeDebugMsgToJobLog("\nInput Params:\n\tTarget = " + tgt.getName() + "\n\tWorking directory = " + workDir
        + "\n\tDestination file = " + destFile + "\n\tCredential usage = " + credUsageName);
    try {
     
      this.writeDebugMsgToJobLog("\nUpdate the dynamic configuration data\n");
      // This runs for live and normal clones alike; only the file write below depends on the mode.
      getDynamicConfigData();

      // A live clone builds no mount map, so there is nothing to write
      if ( !liveClone ) {
        this.writeDebugMsgToJobLog("\n\nWriting Mount Details to target :" + tgt.getName() + "\n");
        // The credential is looked up on the target by the usage name passed as the third argument
        // and cast to EMCredentialReference.
        writeMountDetails(tgt, (EMCredentialReference) tgt.getCredentials().get(credUsageName));
      }
    } catch (IOException e) {
      // Each checked failure is rethrown as a ProcedureException that carries the original message
      // text.
      throw new ProcedureException(e.getMessage());
    } catch (CommException e) {
      throw new ProcedureException(e.getMessage());
    } catch (RemoteOperationException e) {
      throw new ProcedureException(e.getMessage());
    }

    return null;
  }

  /**
   * Uses the mount point prefix and the source mount point to construct the new mount point. This
   * mount point is further used by the procedure to mount the thinly cloned storage.
   * 
   * @return the new mount point, or null if the mount point has no directories
   * @throws ProcedureException
   */
  private String getNewMountPoint(String mntPoint, String mntPrefix) throws ProcedureException {
    // The first path element is replaced by the prefix plus a random suffix, and the remaining
    // elements are kept. If explodeString yields [oradata, db1] and the prefix is "/u02/tp", the
    // result is "/u02/tp_k3_1/db1", where k3 is the random part.
    SecureRandom random = new SecureRandom();

    List<String> dirList = DbProvCommonUtil.explodeString(mntPoint, "/", true);

    StringBuffer sb = new StringBuffer();
    if ((null != dirList) && (dirList.size() > 0)) {
      for (int i = 0; i < dirList.size(); i++) {
        if (i == 0) {
          // Only index 0 reaches this branch, so the trailing "_1" is always 1.
          sb.append(mntPrefix + "_" + getUniqueMountPointVal(random) + "_" + (i + 1) + "/");
        } else {
          sb.append(dirList.get(i) + "/");
        }
      }
    } else {
      return null;
    }

    String result = sb.toString();
    // The trailing slash from the loop is removed and a leading slash is added if missing, so a
    // prefix "tp" still yields an absolute path such as "/tp_k3_1/db1".
    if (result.endsWith("/")) {
      result = result.substring(0, result.length() - 1);
    }
    if (!result.startsWith("/")) {
      result = "/" + result;
    }

    return result;
  }

  /**
   * Random base-32 suffix for a mount point, falling back to "TP".
   * 
   * @param random
   * @return
   */
  private String getUniqueMountPointVal(SecureRandom random) {
    // BigInteger(10, random) is uniform in 0 to 1023, so base 32 gives one or two characters from
    // 0-9 and a-v, for example 1023 becomes "vv". That allows at most 1024 distinct suffixes.
    String bg = new BigInteger(10, random).toString(32);
    if (null != bg) {
      return bg;
    } else {
      return "TP";
    }
  }

  /**
   * Return the Map as String.
   * 
   * @return
   * @throws ProcedureException
   */
  private String getMountMapAsString() throws ProcedureException {
    StringBuffer sb = new StringBuffer();
    // A null default lets the branch below tell an absent source mount point from a present one.
    String mountPoint = getVariableValueAsString("SRC_MOUNT_POINT", null);
    
    // Retrieve the mount point prefix
    String mountPrefix = getVariableValueAsString("MOUNT_POINT_PREFIX");
    this.writeDebugMsgToJobLog("\n Mount point prefix value is set to " + mountPrefix);
    
    // If mount point prefix is not available use mount point list
    if ((null != mountPoint) && !mountPoint.isEmpty() && (null != mountPrefix) && !mountPrefix.isEmpty()) {

      this.writeDebugMsgToJobLog("\n Processing the mount point :" + mountPoint + "\n");

      String newMountPoint = getNewMountPoint(mountPoint, mountPrefix);
      
      /**
       * Set the FRA Storage Location
       */
      String fraStorageLoc = newMountPoint;
      
      String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
      // For example, "/u02/tp_k3_1/db1" with COMMON_DB_SID "orcl" gives
      // "/u02/tp_k3_1/db1/orcl/fra".
      fraStorageLoc = fraStorageLoc + "/" + sidPrefix + "/fra";
      
      try {
        this.setVariableValue("RECOVERY_FILE_LOCATION", fraStorageLoc);
      } catch (LockedVariableException e) {
        throw new ProcedureException(e.getMessage());
      }
      
      this.writeDebugMsgToJobLog("\n Modified the mount point to " + newMountPoint + "\n");

      // The map holds a single properties line of the form source=destination.
      sb.append(mountPoint + "=" + newMountPoint + "\n");

      try {
        // getDynamicConfigData later reads this variable back as the volume mount point.
        this.setVariableValue("DEST_MOUNT_POINT", newMountPoint);
      } catch (LockedVariableException e) {
        throw new ProcedureException(e.getMessage());
      }
    } else {
      this.writeDebugMsgToJobLog("\n Either no mount point prefix is provided or no mount point is provided \n");
      
      // Source mount point is not specified
      if ( null == mountPoint )
          throw new ProcedureException("No mount point stored in the profile.");

      // Get the list of target mount points
      List<String> newMountPoints = getVariableValueAsList("MOUNT_POINT_LIST", null);  
      if ( null == newMountPoints || newMountPoints.size() ==0 ) {
          throw new ProcedureException("Either the mount point prefix or the mount point list should be set");
      }
      
      // Get the new mount prefix
      String newMountPrefix = newMountPoints.get(0);
      this.writeDebugMsgToJobLog("\n Processing the mount point :" + mountPoint + " with mount prefix as " + newMountPrefix+ "\n");
      
      // Generate the new mount point with the given prefix
      String newMntPoint = getNewMountPoint(mountPoint, newMountPrefix);
      
      /**
       * Set the FRA Storage Location
       */
      String fraStorageLoc = newMntPoint;
      
      String sidPrefix = getVariableValueAsString("COMMON_DB_SID");
      fraStorageLoc = fraStorageLoc + "/" + sidPrefix + "/fra";
      
      try {
        this.setVariableValue("RECOVERY_FILE_LOCATION", fraStorageLoc);
      } catch (LockedVariableException e) {
        throw new ProcedureException(e.getMessage());
      }
      
      this.writeDebugMsgToJobLog("\n Modified the mount point to " + newMntPoint + "\n");

      sb.append(mountPoint + "=" + newMntPoint + "\n");

      try {
        this.setVariableValue("DEST_MOUNT_POINT", newMntPoint);
      } catch (LockedVariableException e) {
        throw new ProcedureException(e.getMessage());
      }
    }

    this.writeDebugMsgToJobLog("\n\n The mount map properties file entries is \n");
    this.writeDebugMsgToJobLog("\n" + sb.toString() + "\n");

    return sb.toString();
  }

  /**
   * Create Input Stream given the input param
   * 
   * @param s
   * @return
   */
  private InputStream createInputStream(String s) {
    ByteArrayInputStream arrayInputStream = null;

    try {
      // UTF-8 is a charset every Java platform must support, so the catch path that returns null
      // should not be reached.
      arrayInputStream = new ByteArrayInputStream(s.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      writeErrMsgToJobLog("Error creating Input Stream");
    }

    return arrayInputStream;
  }

  /**
   * Writes the mount map to the destination file on the target.
   * 
   * @param target
   * @param emCredRef
   * @throws IOException
   * @throws UnsupportedEncodingException
   * @throws RemoteOperationException
   * @throws ProcedureException
   * @throws CommException
   */
  private void writeMountDetails(Target target, EMCredentialReference emCredRef) throws IOException,
      UnsupportedEncodingException, RemoteOperationException, ProcedureException, CommException {

    // putFile takes the job model Target type, so the configuration Target is rewrapped by name
    // and type.
    oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(target.getName(), target.getType());

    InputStream is = null;

    try {
      is = createInputStream(mountMapVal);
      // The length passed is the UTF-8 byte count, which matches the bytes in the stream. Any
      // non-zero result is treated as a failed write.
      int result = this.getExecutionContext()
          .putFile(tgt, is, mountMapVal.getBytes("UTF-8").length, destFile, emCredRef, false);

      if (result != 0) {
        throw new ProcedureException("Unable to write " + destFile + " on target " + target.getName());
      }

    } finally {
      // The stream is closed in finally so it is released even when putFile fails or the result
      // check throws.
      if (is != null) {
        is.close();
      }
    }
  }

  private void readParams() throws ProcedureException {
    this.writeDebugMsgToJobLog("\nReading the parameters\n");

    // Arguments are positional and i advances after each read: index 0 is the working directory, 1
    // is the Target and 2 is the credential usage name. Each one is checked before the next is
    // read.
    if (null != this.getArguments() && this.getArguments().length > 0) {
      int i = 0;
      this.workDir = (String) this.getArguments()[i++];
      if (DbProvCommonUtil.isNullOrEmpty(workDir)) {
        throw new ProcedureException("Work Directory cannot be empty");
      }

      this.tgt = (Target) this.getArguments()[i++];
      if (null == tgt) {
        throw new ProcedureException("Target  cannot be null");
      }

      this.credUsageName = (String) this.getArguments()[i++];
      if (DbProvCommonUtil.isNullOrEmpty(credUsageName)) {
        throw new ProcedureException("Credential usage name of the target cannot be empty");
      }
    } else {
      this.writeErrMsgToJobLog("\nSaveDPVariables : Argument list can not be null");
      throw new ProcedureException("\nSaveDPVariables : Argument list can not be null");
    }
  }

  /**
   * Construct the Dynamic Configuration data which will be provided to Clone the Database
   */
  private void getDynamicConfigData() throws ProcedureException {

    this.writeDebugMsgToJobLog("\n\n*** Getting the dynamic procedure configuration data ***\n");
    String srcDatabaseName = null;
    String srcDatabaseType = null;
    String srcTargetGuid = null;
    List<VolumeMetadataBean> volData = null;
    TargetList tgtList = null;

    String snapshotGroupId = this.getVariableValueAsString("SOURCE_SNAPSHOT_GROUP_ID");
    this.writeDebugMsgToJobLog("\n\t Snapshot group id:" + snapshotGroupId);

    String osUsername = this.getVariableValueAsString("USERNAME");
    this.writeDebugMsgToJobLog("\n\t Username:" + osUsername);

    String osGroupname = this.getVariableValueAsString("OS_GROUP_NAME");
    this.writeDebugMsgToJobLog("\n\t Group name: " + osGroupname);

    String targetType = null;

    try {
      DbThinProvAdapter provAdapter = DbThinProvAdapter.getInstance();

      targetType = this.getVariableValueAsString("DATABASE_TYPE");
      // Only the exact value "dbTypeRAC" selects the all-node list and the rac_database type. Any
      // other value, including null, uses host_target_list and oracle_database.
      if ("dbTypeRAC".equals(targetType)) {
        this.writeDebugMsgToJobLog("\n\tTarget Type is RAC");
        tgtList = this.getTargetList("all_target_list");
        targetType = "rac_database";
      } else {
        this.writeDebugMsgToJobLog("\n\tTarget Type is SI");
        tgtList = this.getTargetList("host_target_list");
        targetType = "oracle_database";
      }

      // Get the mount options only for using the first data option
      String mountPoint = getVariableValueAsString("DEST_MOUNT_POINT", null);
      List<String> mountOptions = getVariableValueAsList("MOUNT_OPTION_LIST", null);
      List<String> mountSizes = getVariableValueAsList("MOUNT_ADDL_SIZE_LIST", null);
      
      // A single volume is described, built from the first entry of each mount list.
      volData = new ArrayList<VolumeMetadataBean>(1);
      VolumeMetadataBean volBean = new VolumeMetadataBean();
      volBean.setVolumeMountPoint(mountPoint);
      
      volBean.setVolumeMountOption(mountOptions.get(0));

      // The clone size is set only when the size list exists; an entry such as "10.5" is parsed as
      // a float.
      if (mountSizes != null) {
        volBean.setCloneSize(Float.parseFloat(mountSizes.get(0)));
      }

      this.writeDebugMsgToJobLog("\n\t Mount Point : " + volBean.getVolumeMountPoint() + " Option: "
          + volBean.getVolumeMountOption() + " Size: " + volBean.getCloneSize() + "\n");
      
      volData.add(volBean);

      // An empty or null snapshot group id is passed as 0. A non-numeric value makes
      // Integer.parseInt throw NumberFormatException, which is unchecked and not wrapped by the
      // catches below.
      ConfigData embeddedConfigData = provAdapter.getConfigDataForDBCloneCreationForContSync(srcTargetGuid,
          targetType, DbProvCommonUtil.isNullOrEmpty(snapshotGroupId)?0:Integer.parseInt(snapshotGroupId),
          osUsername, osGroupname, volData, tgtList);

      if (null == embeddedConfigData) {
        throw new ProcedureException("Unable to retrieve the embedded configuration data");
      }

      // Set the embedded configuration data on the dynamic config variable
      Variable<ConfigData> configDataVar = this.getExecData().getVar("DYNAMIC_CONFIG_DATA");
      ConfigData configData = configDataVar.getValue();
      configDataVar.setValue(embeddedConfigData);
      this.writeDebugMsgToJobLog("\n\tEmbedded configuration successful set\n");
    } catch (LockedVariableException e) {
      throw new ProcedureException(e.getMessage());
    } catch (SQLException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppMissingDataException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppMetadataNotFoundException e) {
      throw new ProcedureException(e.getMessage());
    } catch (ProvAppIllegalDataFormatException e) {
      throw new ProcedureException(e.getMessage());
    }
  }
}
