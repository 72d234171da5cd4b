/*
 * Supplies the labels and flags for a clone review page, reading them from the review state held
 * by the shared train page model. The constructor fetches that model and its review state once,
 * and every getter then reads that same state object. Most getters follow one pattern. They read a
 * raw code from the state, pick a resource id by comparing the code with fixed strings, and
 * resolve the id through DbCloneUIUtil.getResourceString. Any value that matches no listed string
 * falls to a default branch. Optional text fields show the shared "not specified" text when they
 * are empty.
 */
package oracle.sysman.db.config.ui.dbclone.view;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.config.model.dbclone.beans.InitParamsDataBean;
import oracle.sysman.db.config.model.dbclone.states.DbCloneReviewState;
import oracle.sysman.db.config.ui.dbclone.pagemodel.DbCloneTrainPageModel;
import oracle.sysman.db.config.ui.dbclone.util.DbCloneUIUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.sch.Schedule;

public class DbCloneReviewView
{
  /**
   * Train page model looked up under the name trainBean; getSubmitButtonText also reads the
   * process name and the data-source flag straight from it.
   */
  private DbCloneTrainPageModel m_trainBean = null;
  /**
   * Review state taken from the train bean at construction; every getter below reads this object.
   */
  private DbCloneReviewState m_reviewState = null;
  /**
   * Maps the clone type codes stored in the review state to the resource ids used by
   * getCloneSource; it is filled once in initialize.
   */
  private Map<String, String> cloneTypeMap = new HashMap<String, String>();
  /******************************************************************************
   * Purpose         : Constructor for initializing the members of DbCloneReviewView
   * @return         : N/A
   *****************************************************************************
   */
  public DbCloneReviewView()
  {
    initialize();
  }

  /******************************************************************************
   * Purpose         : Method for initializing the members of DbCloneReviewView
   * @return         : N/A
   *****************************************************************************
   */
  private void initialize()
  {    
    // The cast fails with ClassCastException if the object stored under trainBean is of another
    // type, and the next line needs that object to be non-null.
    m_trainBean = (DbCloneTrainPageModel) DbProvCommonUIUtil.getEMObject("trainBean", true);
    m_reviewState = m_trainBean.getReviewState();
    
    // A clone type code missing from this table makes getCloneSource pass a null resource id, so a
    // new clone type needs an entry here as well as a resource string.
    cloneTypeMap.put("th_li", "REVIEW_CLONE_TYPE_THIN_LIVE");
    cloneTypeMap.put("th_pr", "REVIEW_CLONE_TYPE_THIN_PRIOR");
    cloneTypeMap.put("cl_pr", "REVIEW_CLONE_TYPE_CLONEDB_PRIOR");
    cloneTypeMap.put("fu_li", "REVIEW_CLONE_TYPE_FULL_LIVE");
    cloneTypeMap.put("fu_pr", "REVIEW_CLONE_TYPE_FULL_PRIOR");
    cloneTypeMap.put("cl_li_sp", "REVIEW_CLONE_TYPE_SPARSE_LIVE");
    cloneTypeMap.put("cl_cld_pr", "REVIEW_CLONE_TYPE_CLONE_TO_CLOUD");
    cloneTypeMap.put("cs_pr", "REVIEW_CLONE_TYPE_CONTSYNC_PRIOR");

  }

  public String getDbType()
  {
    // Only dbTypeSI and dbTypeRAC are matched exactly; any other value, null included, is shown
    // with the SRCDEST_RAC_ONE_OPT label.
    String dbType = m_reviewState.getDbType();
    String resourceId = null;

    if ("dbTypeSI".equals(dbType))
    {
      resourceId = "SRCDEST_SI_OPT";
    }
    else if ("dbTypeRAC".equals(dbType))
    {
      resourceId = "SRCDEST_RAC_OPT";
    }
    else
    {
      resourceId = "SRCDEST_RAC_ONE_OPT";
    }

    return DbCloneUIUtil.getResourceString(resourceId);
  }
  
  public String getSrcTdeEnabledDisplayValue()
  {
    // Each of these three display getters turns a boolean on the review state into the localized
    // REVIEW_YES or REVIEW_NO text.
    String resourceID = m_reviewState.isSrcDbTdeEnabled() ? "REVIEW_YES" : "REVIEW_NO";
    return DbCloneUIUtil.getResourceString(resourceID);
  }
  
  public String getUseSameTdePwdAsSrcDisplayValue()
  {
    String resourceID = m_reviewState.isUseSameTdePwdAsSrc() ? "REVIEW_YES" : "REVIEW_NO";
    return DbCloneUIUtil.getResourceString(resourceID);
  }
  
  public String getConfDestWithTdeDisplayValue()
  {
    String resourceID = m_reviewState.isConfDestWithTde() ? "REVIEW_YES" : "REVIEW_NO";
    return DbCloneUIUtil.getResourceString(resourceID);
  }

  public boolean isDestDbSi()
  {
    // Uses the same dbTypeSI code as getDbType, so the flag and the label agree; a null type gives
    // false.
    if ("dbTypeSI".equals(this.m_reviewState.getDbType()))
    {
      return true;
    }
    return false;
  }

  public boolean isRacAdminManaged()
  {
    if ("ADMIN_MANAGED".equals(this.m_reviewState.getRacType()))
    {
      return true;
    }
    return false;
  }

  public String getCloneSource()
  {
    // The review state's clone type code is looked up in cloneTypeMap, so an unmapped or null code
    // hands a null id to getResourceString.
    String resourceId = this.cloneTypeMap.get(this.m_reviewState.getCloneType());
    return DbCloneUIUtil.getResourceString(resourceId);
  }

  public String getRacType()
  {
    // Only the exact string ADMIN_MANAGED selects the admin label, as in isRacAdminManaged; any
    // other value, null included, is shown as policy managed.
    String resourceId = "ADMIN_MANAGED".equals(this.m_reviewState.getRacType()) ? 
     "SRCDEST_RAC_CONFIG_ADMIN_OPT" : "SRCDEST_RAC_CONFIG_POLICY_OPT";
    
    return DbCloneUIUtil.getResourceString(resourceId);
  }

  public String getStorageType()
  {
    // Only "FS" selects the file system label; every other storage type, null included, is shown
    // as ASM.
    String resourceId = 
     "FS".equals(this.m_reviewState.getStorageType()) ? 
     "CONF_FS_STORAGE" : "CONF_ASM_STORAGE";

    return DbCloneUIUtil.getResourceString(resourceId);
  }

  public boolean isOfa()
  {
    // The flag is kept as a string, and only the exact lowercase "true" counts, so "TRUE" or null
    // give false.
    if ("true".equals(m_reviewState.getUseOfa()))
    {
      return true;
    }

    return false;
  }

  public String getOfaDisplayValue()
  {
    String resourceID = isOfa() ? "REVIEW_YES" : "REVIEW_NO";
    return DbCloneUIUtil.getResourceString(resourceID);
  }

  public boolean isFra()
  {
    // Any non-null location counts as FRA being configured, even an empty string.
    if (this.m_reviewState.getFraLoc() != null)
    {
      return true;
    }

    return false;
  }

  public String getFraDisplayValue()
  {
    String resourceID = isFra() ? "REVIEW_YES" : "REVIEW_NO";
    return DbCloneUIUtil.getResourceString(resourceID);
  }

  public String getRacNodes()
  {
    return m_reviewState.getRacNodes();
  }

  public String getMaskingDefn()
  {
    String maskingDefn = m_reviewState.getMaskingDefn();

    // A definition that isNullOrEmpty reports as null or empty is replaced by the
    // REVIEW_NOT_SPECIFIED text; the three script getters below use the same fallback.
    if (DbProvCommonUtil.isNullOrEmpty(maskingDefn))
    {
      maskingDefn = getNullDisplayValue();
    }

    return maskingDefn;
  }

  public String getPreDbScript()
  {
    String preDbScript = m_reviewState.getPreDbScript();

    if (DbProvCommonUtil.isNullOrEmpty(preDbScript))
    {
      preDbScript = getNullDisplayValue();
    }

    return preDbScript;
  }

  public String getPostDbScript()
  {
    String postDbScript = m_reviewState.getPostDbScript();

    if (DbProvCommonUtil.isNullOrEmpty(postDbScript))
    {
      postDbScript = getNullDisplayValue();
    }

    return postDbScript;
  }

  public String getPostSqlScript()
  {
    String postSqlScript = m_reviewState.getPostSqlScript();

    if (DbProvCommonUtil.isNullOrEmpty(postSqlScript))
    {
      postSqlScript = getNullDisplayValue();
    }

    return postSqlScript;
  }

  private String getNullDisplayValue()
  {
    return DbCloneUIUtil.getResourceString("REVIEW_NOT_SPECIFIED");
  }

  public List<InitParamsDataBean> getInitParamsList()
  {
    return m_reviewState.getInitParamsBeanList();
  }

  /**
   * Method to show the user selected option for creating TM from source.
   * 
   * @return Review page display value for the test master option.
   */
    public String getTestMasterDisplayValue() {
        // Only an exact "Y" shows yes; "y", "N" or null show REVIEW_NO, the same rule
        // isCreateProfile uses.
        String resourceID =
            "Y".equals(m_reviewState.getCreateAsTestMaster()) ? 
                "REVIEW_YES" : "REVIEW_NO";
        return DbCloneUIUtil.getResourceString(resourceID);
  }

  public boolean isCreateProfile()
  {
    return "Y".equals(this.m_reviewState.getCreateProfile());
  }


  public String getCreateProfileDisplayValue()
  {
    String resourceID = isCreateProfile() ? "REVIEW_YES" : "REVIEW_NO";
    return DbCloneUIUtil.getResourceString(resourceID);
  }

  public String getProfileType()
  {
    String resourceID = null;
    String backupType = m_reviewState.getProfileType();
    
    // Three profile type codes are matched exactly; anything else, including null, is displayed as
    // REVIEW_DNFS_ONLINE.
    if ("OFFLINE".equals(backupType))
    {
      resourceID = "REVIEW_RMAN_OFFLINE";
    }
    else if ("OfflineImage".equals(backupType))
    {
      resourceID = "REVIEW_DNFS_OFFLINE";
    }
    else if ("ONLINE".equals(backupType))
    {
      resourceID = "REVIEW_RMAN_ONLINE";
    }
    else
    {
      resourceID = "REVIEW_DNFS_ONLINE";
    }
    return DbCloneUIUtil.getResourceString(resourceID);
  }

  public String getScheduleDate()
  {
    Schedule cloneSchedule = m_reviewState.getSchedule();

    // A frequency code of 0 selects the REVIEW_IMMEDIATELY text without looking at the start time.
    if (cloneSchedule.getFrequencyCode() == 0)
    {
      return DbCloneUIUtil.getResourceString("REVIEW_IMMEDIATELY");
    }

    // For any other frequency, a start time is shown through Timestamp.toString, for example
    // "2030-01-05 10:30:00.0", which is not localized. With no start time the REVIEW_LATER text is
    // shown.
    Timestamp t = cloneSchedule.getStartTime();

    if (t != null)
    {
      return t.toString();
    }

    return DbCloneUIUtil.getResourceString("REVIEW_LATER");
  }

  public boolean isBackupSelected()
  {
    // getSelectedBackup still returns a label when this is false, because its last branch also
    // covers a null type.
    return m_reviewState.getSelectedBackupType() != null;
  }


  public String getSelectedBackup()
  {
    String resourceID = null;
    String selectedBackup = m_reviewState.getSelectedBackupType();

    // Four profile codes get their own labels; any other value, including null, is shown as
    // REVIEW_EXISTING_BACKUP.
    if ("PROFILE_RMAN".equals(selectedBackup))
    {
      resourceID = "REVIEW_RMAN_PROFILE";
    }
    else if ("PROFILE_RMAN_IMAGE".equals(selectedBackup))
    {
      resourceID = "REVIEW_RMAN_IMAGE_PROFILE";
    }
    else if ("PROFILE_SNAP".equals(selectedBackup))
    {
      resourceID = "REVIEW_SNAPSHOT_PROFILE";
    }
    else if ("PROFILE_CONT_SYNC".equals(selectedBackup))
    {
      resourceID = "REVIEW_CONT_SYNC_PROFILE";
    }
    else
    {
      resourceID = "REVIEW_EXISTING_BACKUP";
    }

    return DbCloneUIUtil.getResourceString(resourceID);
  }
  
  public String getSubmitButtonText()
  {
    // The checks run in order and a later match overrides an earlier one. For example, a hybrid
    // cloud data source shows CREATE_DATA_SOURCE even when the process is "Refresh Database".
    String resourceId = "REVIEW_CLONE";
    
    if ("Refresh Database".equals(this.m_trainBean.getProcessName()))
    {
      resourceId = "REVIEW_SUBMIT_DP";
    }

    if (m_trainBean.isHybridCloudDataSource())
    {
      resourceId = "CREATE_DATA_SOURCE";
    }

    return DbCloneUIUtil.getResourceString(resourceId);
  }

  public DbCloneReviewState getReviewState()
  {
    return m_reviewState;
  }



}
