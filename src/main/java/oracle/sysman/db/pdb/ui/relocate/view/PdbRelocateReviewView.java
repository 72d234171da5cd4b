package oracle.sysman.db.pdb.ui.relocate.view;

import java.sql.Timestamp;

import oracle.sysman.db.pdb.model.datarefresh.clone.util.PdbCloneUtil;
import oracle.sysman.db.pdb.model.relocate.states.PdbRelocateReviewState;
import oracle.sysman.db.pdb.ui.datarefresh.clone.PdbCloneUiUtil;
import oracle.sysman.db.pdb.ui.relocate.PdbRelocateUiUtil;
import oracle.sysman.db.pdb.ui.relocate.train.PdbRelocateTrainViewBean;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Read-only view behind the relocate review page; each getter turns a procedure variable from the
 * review state's runtime bean into display text.
 */
public class PdbRelocateReviewView
{
  private PdbRelocateTrainViewBean m_trainBean = null;
  private PdbRelocateReviewState m_reviewState = null;
  private static final Logger s_logger = Logger.getLogger(PdbRelocateReviewView.class);
  
  public PdbRelocateReviewView() 
  {
    // Both fields stay null when no train bean is found, and every getter but the constructor then
    // fails with a NullPointerException on m_reviewState.
    m_trainBean = (PdbRelocateTrainViewBean) DbProvCommonUIUtil.getEMObject("trainBean", true);
    if (m_trainBean != null)
    {
      m_reviewState = m_trainBean.getReviewState();
    }    
  }
  /**
   * Get the name of the source PDB
   * @return
   */
  public String getSrcPdbName()
  {
    // Mandatory read: a missing variable yields null rather than the "not specified" text.
    return readValueFromProvRuntimeBean("SRC_PDB_TARGET_NAME", true);
  }  
  
  /**
   * Get the name of the source CDB
   * @return
   */
  public String getSrcCdbName()
  {
    return readValueFromProvRuntimeBean("SRC_CDB_TARGET_NAME", true);
  }
  
  /**
   * Get the creds of the source CDB
   * @return
   */
  public String getSrcCdbCreds()
  {
    String creds = readValueFromProvRuntimeBean("SRC_CDB_CRED", true);
    // A blank credential means none was picked on the page, so the review shows the
    // preferred-credentials label instead of formatted details.
    if (DbProvCommonUtil.isNullOrEmpty(creds))
      return PdbRelocateUiUtil.getResourceString("REVIEW_PREFERRED_CREDS");
    return PdbCloneUtil.formatCredsDetails(creds);
  }
  
  /**
   * Get the creds of the source host
   * @return
   */
  public String getSrcHostCreds()
  {
    String creds = readValueFromProvRuntimeBean("SRC_HOST_CRED", true);
    if (DbProvCommonUtil.isNullOrEmpty(creds))
      return PdbRelocateUiUtil.getResourceString("REVIEW_PREFERRED_CREDS");
    return PdbCloneUtil.formatCredsDetails(creds);
  }
  
  /**
   * Get the name of the source stage location
   * @return
   */
  public String getSrcStageLocation()
  {
    return readValueFromProvRuntimeBean("SRC_WORK_DIR", true);
  }
  
  /**
   * Get the name of the destination CDB
   * @return
   */
  public String getDestCdbName()
  {
    return readValueFromProvRuntimeBean("DEST_CDB_TARGET_NAME", true);
  }
  
  /**
   * Get the creds of the destination CDB
   * @return
   */
  public String getDestCdbCreds()
  {
    String creds = readValueFromProvRuntimeBean("DEST_CDB_CRED", true);
    if (DbProvCommonUtil.isNullOrEmpty(creds))
      return PdbRelocateUiUtil.getResourceString("REVIEW_PREFERRED_CREDS");
    return PdbCloneUtil.formatCredsDetails(creds);
  }
  
  /**
   * Get the creds of the destination host
   * @return
   */
  public String getDestHostCreds()
  {
    String creds = readValueFromProvRuntimeBean("DEST_HOST_CRED", true);
    if (DbProvCommonUtil.isNullOrEmpty(creds))
      return PdbRelocateUiUtil.getResourceString("REVIEW_PREFERRED_CREDS");
    return PdbCloneUtil.formatCredsDetails(creds);
  }
  
  /**
   * Get the unique name of the destination PDB
   * @return
   */
  public String getDestPdbName()
  {
    return readValueFromProvRuntimeBean("DEST_PDB_NAME", true);
  }
  
  /**
   * Get the displayed name of the destination PDB
   * @return
   */
  public String getDestPdbDisplayName()
  {
    return readValueFromProvRuntimeBean("DEST_PDB_DISPLAY_NAME", true);
  }
  
  /**
   * Returns if using an existing database link or not
   * @return
   */
  public boolean isUseExistingDbLink()
  {
    String dbLinkName = null;
    try 
    {
      // Read directly rather than through readValueFromProvRuntimeBean so a missing variable
      // counts as "no existing link" instead of turning into display text.
      dbLinkName = m_reviewState.getProvRuntimeBean().getStringValue("DB_LINK_NAME");
    }
    catch (ProcedureVariableNotFoundException e) 
    {
      s_logger.severe("Could not read the value of DB_LINK_NAME: " + e.getMessage(), e);
    }
    // True only when a non-empty link name was stored; a lookup failure logs and returns false.
    return !DbProvCommonUtil.isNullOrEmpty(dbLinkName); 
  }
  
  /**
   * Get the name of the database link name
   * @return
   */
  public String getDbLinkName()
  {
    return readValueFromProvRuntimeBean("DB_LINK_NAME", true);
  }
  
  /**
   * Get the availability mode during relocate. Returned String will be displayable
   * @return
   */
  public String getRelocationMode()
  {
    // Stays empty when the variable lookup fails, so the page shows a blank value rather than "not
    // specified".
    String relocationMode = "";
    try 
    {
      String relocationModeValue = m_reviewState.getProvRuntimeBean().getStringValue("AVAILABILITY");
      if ("NORMAL".equals(relocationModeValue))
      {
        relocationMode = PdbRelocateUiUtil.getResourceString("SRCDEST_AVAILABILITY_NORMAL_OPT");
      }
      else if ("MAXIMUM".equals(relocationModeValue))
      {
        relocationMode = PdbRelocateUiUtil.getResourceString("SRCDEST_AVAILABILITY_MAX_OPT");
      }
      else
      {
        // Any value other than NORMAL or MAXIMUM, null included, is shown as not specified.
        relocationMode = PdbRelocateUiUtil.getResourceString("NOT_SPECIFIED");
      }
    }
    catch (ProcedureVariableNotFoundException e) 
    {
      s_logger.severe("Could not read the value of AVAILABILITY: " + e.getMessage(), e);
    }
    return relocationMode;
  }
  
  /**
   * Get the name of the destination stage location
   * @return
   */
  public String getDestStageLocation()
  {
    return readValueFromProvRuntimeBean("DEST_WORK_DIR", true);
  }
  
  /**
   * Returns if relocation is via backup or datafile
   * @return
   */
  public boolean isRelocationTypeBackup()
  {
    // Any relocation type other than USING_BACKUP, null included, reads as datafile relocation.
    return "USING_BACKUP".equals(m_reviewState.getRelocationType());
  }
  
  /**
   * Returns if the destination storage is ASM or file system
   * @return
   */
  public boolean isAsmStorageType()
  {
    String storageLoc = getStorageLoc();
    // A location starting with "+" is treated as an ASM disk group, e.g. "+DATA" gives true and
    // "/u01/oradata" gives false; null gives false.
    if (storageLoc != null && storageLoc.startsWith("+"))
    {
      return true;
    }
    return false;  
  }
  
  /**
   * Returns the name of the destination storage location
   * @return
   */
  public String getStorageLoc()
  {
    return readValueFromProvRuntimeBean("STORAGE_LOCATION", true);
  }
  
  /**
   * Get the name of the PDB admin
   * @return
   */
  public String getPdbAdminUser()
  {
    // The only non-mandatory read here, so an unset admin name shows the "not specified" text
    // instead of null.
    return readValueFromProvRuntimeBean("PDB_ADMIN_NAME", false);
  }
  
  /**
   * Get the max PDB size
   * @return
   */
  public String getMaxPdbSize()
  {
    String pdbSize = null;
    try 
    {
      pdbSize = m_reviewState.getProvRuntimeBean().getStringValue("STORAGE_MAX_SIZE");
    }
    catch (ProcedureVariableNotFoundException e) 
    {
      s_logger.severe("Could not read the value of max storage size: " + e.getMessage(), e);
    }
    // Null covers both an unset value and a failed lookup; either one shows as unlimited.
    if (DbProvCommonUtil.isNullOrEmpty(pdbSize))
    {
      pdbSize = PdbRelocateUiUtil.getResourceString("CONFIG_UNLIMITED");
    }
    else
    {
      // The stored value is assumed to be a bare number in gigabytes, e.g. "20" displays as "20
      // GB".
      pdbSize = pdbSize + " GB";
    }
    return pdbSize;
  }
  
  /**
   * Get max PDB tablespace size
   * @return
   */
  public String getMaxPdbTblspcSize()
  {
    String pdbTblspcSize = null;
    try 
    {
      pdbTblspcSize = m_reviewState.getProvRuntimeBean().getStringValue("STORAGE_MAX_SHARED_TEMP_SIZE");
    }
    catch (ProcedureVariableNotFoundException e) 
    {
      s_logger.severe("Could not read the value of max shared temp size: " + e.getMessage(), e);
    }
    if (DbProvCommonUtil.isNullOrEmpty(pdbTblspcSize))
    {
      pdbTblspcSize = PdbRelocateUiUtil.getResourceString("CONFIG_UNLIMITED");
    }
    else
    {
      pdbTblspcSize = pdbTblspcSize +" GB";
    }
    return pdbTblspcSize;
  }
  
  /**
   * Get the kind of logging attribute to set
   * @return
   */
  public String getLoggingAttribute()
  {
    // Tablespace logging is the default label, kept for a missing variable or any value other than
    // the two matched below.
    String loggingAttr = PdbRelocateUiUtil.getResourceString("CONFIG_LOGGING_TBLSPC");
    try 
    {
      String loggingAttrValue = m_reviewState.getProvRuntimeBean().getStringValue("LOGGING_TYPE");
      if ("NO_LOGGING".equals(loggingAttrValue))
      {
        loggingAttr = PdbRelocateUiUtil.getResourceString("CONFIG_NO_LOGGING");
      }
      else if ("FILESYSTEM_LIKE_LOGGING".equals(loggingAttrValue))
      {
        loggingAttr = PdbRelocateUiUtil.getResourceString("CONFIG_FILESYSTEM_LIKE_LOGGING");
      }
    }
    catch (ProcedureVariableNotFoundException e) 
    {
      s_logger.severe("Could not read the value of LOGGING_TYPE: " + e.getMessage(), e);
    }
    return loggingAttr;
  }
  
  /**
   * Get name of the pre relocation script
   * @return
   */
  public String getPreRelocationScript()
  {
    // preRelocationScript is of type String
    String preRelocationScript = (String) m_reviewState.getProvRuntimeBean().getCustomAttribute("CUSTOM_PRE_SCRIPT_NAME");
    // Read from custom attributes rather than procedure variables, so no
    // ProcedureVariableNotFoundException handling applies.
    if (DbProvCommonUtil.isNullOrEmpty(preRelocationScript))
    {
      preRelocationScript = PdbRelocateUiUtil.getResourceString("NOT_SPECIFIED");
    }
    return preRelocationScript;
  }
  
  /**
   * Get name of the post relocation script
   * @return
   */
  public String getPostRelocationScript()
  {
    // postRelocationScript is of type String 
    String postRelocationScript = (String) m_reviewState.getProvRuntimeBean().getCustomAttribute("CUSTOM_POST_SCRIPT_NAME");
    if (DbProvCommonUtil.isNullOrEmpty(postRelocationScript))
    {
      postRelocationScript = PdbRelocateUiUtil.getResourceString("NOT_SPECIFIED");
    }
    return postRelocationScript;
  }
  
  /**
   * Get name of the post relocation SQL
   * @return
   */
  public String getPostRelocationSqlScript()
  {
    //postSqlScript is of type String 
    String postSqlScript = (String) m_reviewState.getProvRuntimeBean().getCustomAttribute("POST_SQL_SCRIPT_NAME");
    // Unlike the other script getters, this takes its fallback text from the clone UI resources.
    if (DbProvCommonUtil.isNullOrEmpty(postSqlScript))
    {
      postSqlScript = PdbCloneUiUtil.getResourceString("NOT_SPECIFIED");
    }
    return postSqlScript;
  }
  
  /**
   * Get the schedule details
   * @return
   */
  public String getScheduleDetails()
  {
    // The schedule attribute must be set before this page renders; a null value throws on the next
    // line.
    Schedule schedule = (Schedule) m_reviewState.getProvRuntimeBean().getCustomAttribute("PDB_RELOCATE_SCHEDULE");
    // frequency code 0 means the job runs immediately
    if(schedule.getFrequencyCode() == 0)
    {
      return PdbRelocateUiUtil.getResourceString("REVIEW_IMMEDIATELY");
    }
    // With a non-immediate frequency, a missing start time is shown as "later" instead of a
    // formatted date.
    Timestamp t = schedule.getStartTime();
    if (t != null) 
    {
      // Formats in the schedule's own time-zone region using the train bean's locale; a schedule
      // with no time-zone info throws here.
      return NLSUtil.getFormattedDateWithTZ(m_trainBean.getLocale(), schedule.getStartTime(), schedule.getTimeZoneInfo().getTimezoneRegion(), 0);
    }
    else
    {
      return PdbRelocateUiUtil.getResourceString("REVIEW_LATER");
    }
  }
  
  /** 
   * Get a specific variable from the procedure variable
   * @param variable
   * @param mandatory
   * @return
   */
  private String readValueFromProvRuntimeBean(String variable, boolean mandatory) 
  {
    // Shared read for the simple getters: a missing variable is logged and left null, and the
    // fallback text replaces null or empty only when mandatory is false.
    String value = null;
    try 
    {
      value = m_reviewState.getProvRuntimeBean().getStringValue(variable);
    }
    catch (ProcedureVariableNotFoundException e) 
    {
      s_logger.severe("Could not read the value of " + variable + ": " + e.getMessage(), e);
    }
    if ( !mandatory && DbProvCommonUtil.isNullOrEmpty(value) ) 
    {
      value = PdbRelocateUiUtil.getResourceString("NOT_SPECIFIED");
    }
    return value;
  }
}
