/*
 * Holds storage test master details for continuous sync as four parallel string lists: storage
 * hardware, storage project, writable space and mount point. The lists are kept in one map and
 * mirrored in fields. The map's lists are created once and then shared, so filling a field list
 * also fills the map. setDefaultTestMasterDetails fills empty size and mount point lists from
 * current metric rows for the source database, read through two private JDBC helpers.
 * setInputParam registers this state's ContSyncDataContentFunction on the profile input, and
 * getTaskFlow names the test master details task flow.
 */
package oracle.sysman.db.provisioning.model.contsync.state;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.controller.TaskFlowId;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.contsync.validator.ContSyncDataContentFunction;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentInputParam;
import oracle.sysman.db.provisioning.model.rman.rb.RMANBackupDataModelMsg;
import oracle.sysman.db.provisioning.model.rman.state.RMANBackupDataContentState;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Continuous Sync Options specific model state.
 */
public class ContSyncContentState {
  private ProfileContentInputParam m_inputParam = null;

  private ResourceBundle m_rb = null;

  private ContSyncDataContentFunction m_function = null;

  /** Test master details */
  private Map<String, List<String>> testMasterDetailsMap = new LinkedHashMap<String, List<String>>();

  private List<String> m_storageHardwareName;

  private List<String> m_storageProjectName;

  private List<String> m_writableSpace;

  private List<String> m_mountPoint;

  /**
   * Returns the ALLOCATED_GB metric times 1.5, rounded up, or 0 when the value is null; for
   * example, 79.2 gives ceil(118.8) = 119.
   */
  public static final String GET_DB_SIZE = "select nvl(ceil(value * 1.5), 0)  from mgmt$metric_current where target_guid = ?"
      + " and metric_name = 'DATABASE_SIZE'  and metric_column = 'ALLOCATED_GB'";

  /**
   * Divides the flash recovery area size metric by 1024 twice before setDefaultTestMasterDetails
   * uses it as fraSize.
   */
  public static final String GET_FRA_SIZE = " select VALUE/1024/1024 from mgmt$metric_current where target_guid = ? "
      + "  and metric_name = 'ha_flashrecovery' and metric_column ='flash_recovery_area_size' ";

  /**
   * Adds the reclaimable and nonreclaimable area rows into one sum. With no matching rows, SUM
   * yields SQL null, which the caller reads as 0.
   */
  public static final String GET_USED_FRA = " select SUM(VALUE) from mgmt$metric_current \n "
      + "where target_guid = ?   and metric_name = 'ha_flashrecovery'\n "
      + " and (metric_column ='reclaimable_area' or metric_column='nonreclaimable_area') ";

  private final Logger s_logger = Logger.getLogger(RMANBackupDataContentState.class);

  public ContSyncContentState() {
    m_rb =
        ResourceBundle.getBundle(RMANBackupDataModelMsg.class.getName(),
            EMExecutionContext.getExecutionContext().getLocale());
    // Built with this instance and the bundle; initialize hands it to the profile input later.
    m_function = new ContSyncDataContentFunction(this, m_rb);
  }

  public void setInputParam(ProfileContentInputParam inputParam) {
    m_inputParam = inputParam;
    // The field is assigned before the check, so a failed call still leaves the null or incomplete
    // input stored.
    if (m_inputParam == null || m_inputParam.getInputData() == null) {
      LocalizedMessage lm =
          new LocalizedMessage(m_rb.getString("MISSING_INPUT_PARAM_SYS_EXCEPTION"));
      throw new EMSystemException(MessageType.ERROR, lm, lm);
    }
    initialize();
  }

  private void initialize() {
    m_inputParam.setProfileStateFunction(m_function);
  }

  /**
   * Loads the test master details from the details map into the fields.
   */
  public void fetchTestMasterDetails() {
    // The fields receive the same list instances the map holds, so later adds through either path
    // show in both. If the map is still empty, the call first creates four empty lists.
    Map<String, List<String>> testMasterDetailsMap = getTestMasterDetailsMap();
    m_storageHardwareName = testMasterDetailsMap.get("StorageHardwareName");
    m_storageProjectName = testMasterDetailsMap.get("StorageProjectName");
    m_writableSpace = testMasterDetailsMap.get("Size");
    m_mountPoint = testMasterDetailsMap.get("MountPoint");
  }

  /**
   * Returns the test master details map, creating its empty lists on first use.
   */
  public Map<String, List<String>> getTestMasterDetailsMap() {
    List<String> storageHardwareName;
    List<String> storageProjectName;
    List<String> writableSpace;
    List<String> mountPoint;
    // The lists are created only while the map is empty; afterwards every call returns the same
    // map and lists. The setters below replace only the field references and leave the map's lists
    // as they are.
    if (testMasterDetailsMap.size() == 0) {
      // Initialize various lists
      storageHardwareName = new ArrayList<String>();
      storageProjectName = new ArrayList<String>();
      writableSpace = new ArrayList<String>();
      mountPoint = new ArrayList<String>();
      // Now, populate each of them into map
      testMasterDetailsMap.put("StorageHardwareName", storageHardwareName);
      testMasterDetailsMap.put("StorageProjectName", storageProjectName);
      testMasterDetailsMap.put("Size", writableSpace);
      testMasterDetailsMap.put("MountPoint", mountPoint);
    }

    return testMasterDetailsMap;
  }

  /**
   * Set default values if the model objects are not populated already
   * 
   * @param targetData
   */
  public void setDefaultTestMasterDetails(TargetSelectorTarget targetData) {
    String targetName = targetData.getTargetName();
    String targetType = targetData.getTargetType();
    String targetGuid = DbProvCommonUtil.getTargetGUID(targetName, targetType);
    String dbSize = null;
    String archSize = null;

    Map<String, List<String>> testMasterDetailsMap = getTestMasterDetailsMap();
    m_writableSpace = testMasterDetailsMap.get("Size");
    // Sizes are computed only while the Size list is empty, so values entered earlier are kept.
    if (m_writableSpace.isEmpty()) {
      if (targetGuid != null) {
        String sizeOfSrcDb = getSrcDbSize(targetGuid);
        // Returning here also skips the mount point defaults below.
        if (sizeOfSrcDb == null) {
          // There might be no records in metric current table.
          return;
        }
        // getFraSize may return null, in which case the value is taken as 0.
        double dbSizeinDouble = Double.parseDouble(sizeOfSrcDb);
        // converting to String
        dbSize = String.valueOf(dbSizeinDouble);
        // fra related.

        String fraSizeStr = getFraSize(targetGuid, ContSyncContentState.GET_FRA_SIZE);
        String usedFraStr = getFraSize(targetGuid, ContSyncContentState.GET_USED_FRA);
        double fraSize = fraSizeStr == null ? 0d : Double.parseDouble(fraSizeStr);
        double usedFra = usedFraStr == null ? 0d : Double.parseDouble(usedFraStr);
        // Example: an FRA size of 10240 and a used sum of 50 give 10240*50/100/1024 = 5, and
        // ceil(5*1.5) = 8, stored as "8.0". With no FRA rows both inputs are 0, so the else branch
        // stores "1.0".
        double archiveSize = (fraSize * usedFra) / 100d / 1024;// converting to gb from mb
        // fra size in gb and 50%
        double archiveSizeToBeUsed = Math.ceil(archiveSize * 1.5);
        if (archiveSizeToBeUsed > 0) {
          archSize = String.valueOf(Math.ceil(archiveSize * 1.5));
        } else {
          archSize = String.valueOf(1.0);
        }
      }

      // dbSize stays null when no GUID was found, and then the list is left empty. Otherwise index
      // 0 holds the data size (for example "119" parsed and stored as "119.0") and index 1 holds
      // the archive size.
      if (dbSize != null) {
        m_writableSpace.add(dbSize);
        m_writableSpace.add(archSize);
      }
    }
    m_mountPoint = testMasterDetailsMap.get("MountPoint");
    // Mount points follow the same two-slot order; for example, target sales gives /sales_data and
    // /sales_arch.
    if (m_mountPoint.isEmpty()) {
      m_mountPoint.add("/" + targetName + "_data");
      m_mountPoint.add("/" + targetName + "_arch");
    }
  }

  /**
   * This method returns the source database size allocated.
   * 
   * @param targetGuid
   */
  private String getSrcDbSize(String targetGuid) {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    String dbSize = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(GET_DB_SIZE);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      if (rs != null) {
        // When several rows come back, the loop keeps the last value.
        while (rs.next()) {
          dbSize = rs.getString(1);
        }
      }
    } catch (Exception e) {
      // Any failure is logged and swallowed, so the caller sees null exactly as it would for no
      // rows.
      this.s_logger.severe("Unable to read DB Size information: " + e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    // An empty string is turned into null so the caller needs only one null check.
    if (DbProvCommonUtil.isNullOrEmpty(dbSize)) {
      return null;
    }
    return dbSize;
  }

  /**
   * Shared by the FRA size and used FRA queries, each of which binds exactly one target GUID
   * parameter. It behaves like getSrcDbSize: the last row wins, and errors or empty results give
   * null.
   */
  private String getFraSize(String targetGuid, String query) {
    ResultSet rs = null;
    PreparedStatement stmt = null;
    String size = null;
    try {
      Connection conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(query);
      stmt.clearParameters();
      stmt.setString(1, targetGuid);
      rs = stmt.executeQuery();
      if (rs != null) {
        while (rs.next()) {
          size = rs.getString(1);
        }
      }
    } catch (Exception e) {
      this.s_logger.severe("Unable to read FRA information: " + e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    if (DbProvCommonUtil.isNullOrEmpty(size)) {
      return null;
    }
    return size;
  }

  /**
   * Method for getting the task flow id of subsequent component
   */
  public TaskFlowId getTaskFlow() {
    // Parses a fixed path, with the document and the task flow name joined by '#'.
    return TaskFlowId.parse(getTaskFlowId());
  }

  private String getTaskFlowId() {
    String taskflowid = null;
    taskflowid =
        "/WEB-INF/sdkInternal/smf/regions/storage/test-master-details-task-flow.xml#test-master-details-task-flow";
    return taskflowid;
  }

  public void setStorageProjectName(List<String> m_storageProjectName) {
    this.m_storageProjectName = m_storageProjectName;
  }

  public List<String> getStorageProjectName() {
    return m_storageProjectName;
  }

  public void setWritableSpace(List<String> m_writableSpace) {
    this.m_writableSpace = m_writableSpace;
  }

  public List<String> getWritableSpace() {
    return m_writableSpace;
  }

  public void setMountPoint(List<String> m_mountPoint) {
    this.m_mountPoint = m_mountPoint;
  }

  public List<String> getMountPoint() {
    return m_mountPoint;
  }

  public void setStorageHardwareName(List<String> m_storageHardwareName) {
    this.m_storageHardwareName = m_storageHardwareName;
  }

  public List<String> getStorageHardwareName() {
    return m_storageHardwareName;
  }
}
