/*
 * Holds one target's recovery catalog settings as a mutable bean. Most choices come in a shared
 * form and a per-user local form: control file record keep time, whether to use the control file
 * or a recovery catalog, the selected catalog with its target GUID and name, and the selected host
 * credential with its GUID and type. Callers fill it through setters and read it back through
 * getters; getUseRC is the only method that derives a value from other fields. A nested instance
 * can carry the shared settings, and flags plus message lists record what to save and what to
 * report.
 */
package oracle.sysman.ha.recoverycatalog;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

////////////////////////////////////////////////////////////
//       Java Bean to get Recovery Catalog Settings details
///////////////////////////////////////////////////////////

public class RecoveryCatalogSettingsInfo 
{

/*
    =====================Bean Properties=======================
    targetGuid
    targetName
    targetType

    cfRecordKeepTime
    cfRecordKeepTimeShared
    cfRecordKeepTimeLocal

    recoveryCatalogList

    hostCredsList

    selectedRecoveryCatalogShared

    selectedRecoveryCatalogLocal

    selectedHostCredShared

    selectedHostCredLocal

    lastUpdatedBy

    lastUpdatedTimestamp

    sharedSettingsUsed

    useRcvCatShared

    useRcvCatLocal

    useCFShared

    useCFLocal

    manageSharedRcsPrivilege

*/
    
  private int cfRecordKeepTime;
  /**
   * Shared and local keep times are separate ints with no link to cfRecordKeepTime; all three read
   * 0 until a setter runs, and no range is checked.
   */
  private int cfRecordKeepTimeShared;
  private int cfRecordKeepTimeLocal;

  /**
   * Holds elements of the VpcCatalogInfo type from the oracle.sysman.emo.util.rec.vpc package, not
   * the same-named class in this package; starts null because it has no initializer.
   */
  private List<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo> recoveryCatalogList;
  /**
   * Starts null, unlike the two message lists, so readers must handle an unset list.
   */
  private List<String> hostCredsList;

  private String selectedRecoveryCatalogShared;
  private String selectedRecoveryCatalogLocal;
  private String selectedSharedRCTargetGuid;
  private String selectedLocalRCTargetGuid;
  private String selectedSharedRCTargetName;
  private String selectedLocalRCTargetName;
  /**
   * Starts null; it is set and read back only through its own accessor pair.
   */
  private String prevRecoveryCatalogGUID = null;

  /**
   * Each host credential selection is kept as three separate strings (the selection, its GUID and
   * its type) for each of the shared and local forms, and the class never keeps them in step.
   */
  private String selectedHostCredShared;
  private String selectedHostCredGuIdShared;
  private String selectedHostCredTypeShared;
  private String selectedHostCredLocal;
  private String selectedHostCredGuIdLocal;
  private String selectedHostCredTypeLocal;

  private String lastUpdatedBy;
  private String lastUpdatedTimestamp;

  /**
   * These flags all default to false, and no setter changes any other flag, so a caller can set,
   * for example, both sharedSettingsUsed and userSpecificSettingsUsed to true at once.
   */
  private boolean sharedSettingsUsed;
  private boolean userSpecificSettingsUsed;
  private boolean useRcvCatShared;
  private boolean useRcvCatLocal;
  private boolean useCFShared;
  private boolean useCFLocal;
  private boolean manageSharedRcsPrivilege;
  private boolean overrideSharedSettings;

  private String targetGuid;
  private String targetName;
  private String targetType;
  private String hostName;
  
  private boolean sharedSettingsAvailable;
  /**
   * A second instance of this same class, held by reference for the shared settings; it is null
   * until setSharedRCSInfo is called.
   */
  private RecoveryCatalogSettingsInfo sharedRCSInfo;
  private String dbHomeUrl;
  private int catalogOperation;
  private String oracheHomePath;
  /**
   * The accessors are named getDbVersion and setDbVersion, so bean introspection sees the property
   * as dbVersion, not m_dbVersion.
   */
  private String m_dbVersion = null;
  /**
   * Credential references are stored and returned as given, with no lookup or check here.
   */
  private EMCredentialReference hostCredRef;
  private EMCredentialReference dbCredRef;
  private String granteeUserNames;
  private String granteeUserRoles; 
  private boolean selectedSharedRCTargetViewPrivilege = false;
  private boolean selectedSharedRCredViewPrivilege = false;
  private boolean selectedSharedRCTargetManagePrivilege = false;
  private boolean selectedSharedRCredManagePrivilege = false;
  /**
   * Insert, update and delete intent flags are independent booleans that start false; the class
   * does not stop insert and update from both being true.
   */
  private boolean insertSharedSettings = false;
  private boolean updateSharedSettings = false;
  private boolean insertUserSettings = false;
  private boolean updateUserSettings = false;
  private boolean deleteUserSettings = false;
  /**
   * Starts null and is only stored and returned.
   */
  private String omsPerlPath = null;
  private boolean recoveryApplianceConfigured = false;
  private boolean recoveryApplianceConfiguredAndSelected = false;
  private String recoveryApplianceConfiguredMsg;
  private String controlFileType;
  private boolean showClassicRCSUrlFlag = false;
  /**
   * Both message lists start as empty ArrayLists, so their getters return a non-null list until a
   * setter passes null.
   */
  private List<String> warningMessagesList = new ArrayList<String>();
  private List<String> errorMessagesList = new ArrayList<String>();
  public void setTargetGuid(String targetGuid)
  { this.targetGuid = targetGuid; }

  public String getTargetGuid()
  { return targetGuid; }

  public void setCfRecordKeepTimeShared(int cfRecordKeepTimeShared)
  { this.cfRecordKeepTimeShared = cfRecordKeepTimeShared; }

  public int getCfRecordKeepTimeShared()
  { return cfRecordKeepTimeShared; }

  public void setCfRecordKeepTimeLocal(int cfRecordKeepTimeLocal)
  { this.cfRecordKeepTimeLocal = cfRecordKeepTimeLocal; }

  public int getCfRecordKeepTimeLocal()
  { return cfRecordKeepTimeLocal; }

  public void setUseCFShared(boolean useCFShared)
  { this.useCFShared = useCFShared; }

  public boolean isUseCFShared()
  { return useCFShared; }

  public void setUseCFLocal(boolean useCFLocal)
  { this.useCFLocal = useCFLocal; }

  public boolean isUseCFLocal()
  { return useCFLocal; }

  /**
   * The unsuffixed keep time sits beside the shared and local ones; setting it leaves those two
   * unchanged.
   */
  public void setCfRecordKeepTime(int cfRecordKeepTime)
  { this.cfRecordKeepTime = cfRecordKeepTime; }

  public int getCfRecordKeepTime()
  { return cfRecordKeepTime; }

  // List of recovery catalogs
  public void setRecoveryCatalogList(List<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo> recoveryCatalogList)
  { this.recoveryCatalogList = recoveryCatalogList; }

  /**
   * Returns the stored list itself, so changes a caller makes to it also change this bean.
   */
  public List<oracle.sysman.emo.util.rec.vpc.VpcCatalogInfo> getRecoveryCatalogList()
  { return recoveryCatalogList; }

  // List of all added host creds for the target
  public void setHostCredsList(List<String> hostCredsList)
  { this.hostCredsList = hostCredsList; }

  public List<String> getHostCredsList()
  { return hostCredsList; }

  public void setSelectedRecoveryCatalogShared(String selectedRecoveryCatalogShared)
  { this.selectedRecoveryCatalogShared = selectedRecoveryCatalogShared; }

  public String getSelectedRecoveryCatalogShared()
  { return selectedRecoveryCatalogShared; }

  public void setSelectedRecoveryCatalogLocal(String selectedRecoveryCatalogLocal)
  { this.selectedRecoveryCatalogLocal = selectedRecoveryCatalogLocal; }

  public String getSelectedRecoveryCatalogLocal()
  { return selectedRecoveryCatalogLocal; }

  public void setSelectedHostCredShared(String selectedHostCredShared)
  { this.selectedHostCredShared = selectedHostCredShared; }

  public String getSelectedHostCredShared()
  { return selectedHostCredShared; }

  public void setSelectedHostCredLocal(String selectedHostCredLocal)
  { this.selectedHostCredLocal = selectedHostCredLocal; }

  public String getSelectedHostCredLocal()
  { return selectedHostCredLocal; }

  public void setLastUpdatedBy(String lastUpdatedBy)
  { this.lastUpdatedBy = lastUpdatedBy; }

  public String getLastUpdatedBy()
  { return lastUpdatedBy; }

  public void setLastUpdatedTimestamp(String lastUpdatedTimestamp)
  { this.lastUpdatedTimestamp = lastUpdatedTimestamp; }

  public String getLastUpdatedTimestamp()
  { return lastUpdatedTimestamp; }

  public void setSharedSettingsUsed(boolean sharedSettingsUsed)
  { this.sharedSettingsUsed = sharedSettingsUsed; }

  public boolean isSharedSettingsUsed()
  { return sharedSettingsUsed; }

  public void setUserSpecificSettingsUsed(boolean userSpecificSettingsUsed)
  { this.userSpecificSettingsUsed = userSpecificSettingsUsed; }

  public boolean isUserSpecificSettingsUsed()
  { return userSpecificSettingsUsed; }

  public void setUseRcvCatShared(boolean useRcvCatShared)
  { this.useRcvCatShared = useRcvCatShared; }

  public boolean isUseRcvCatShared()
  { return useRcvCatShared; }

  public void setUseRcvCatLocal(boolean useRcvCatLocal)
  { this.useRcvCatLocal = useRcvCatLocal; }

  public boolean isUseRcvCatLocal()
  { return useRcvCatLocal; }

  public void setManageSharedRcsPrivilege(boolean manageSharedRcsPrivilege)
  { this.manageSharedRcsPrivilege = manageSharedRcsPrivilege; }

  public boolean isManageSharedRcsPrivilege()
  { return manageSharedRcsPrivilege; }

  public void setSharedSettingsAvailable(boolean sharedSettingsAvailable)
  { this.sharedSettingsAvailable = sharedSettingsAvailable; }

  public boolean isSharedSettingsAvailable()
  { return sharedSettingsAvailable; }

  /**
   * Stores the reference, not a copy, so later setter calls on the passed instance show through
   * getSharedRCSInfo.
   */
  public void setSharedRCSInfo(RecoveryCatalogSettingsInfo sharedRCSInfo)
  { this.sharedRCSInfo = sharedRCSInfo; }

  public RecoveryCatalogSettingsInfo getSharedRCSInfo()
  { return sharedRCSInfo; }

  public void setTargetName(String targetName)
  { this.targetName = targetName; }

  public String getTargetName()
  { return targetName; }

  public void setTargetType(String targetType)
  { this.targetType = targetType; }

  public String getTargetType()
  { return targetType; }

  public void setDbHomeUrl(String dbHomeUrl)
  { this.dbHomeUrl = dbHomeUrl; }

  public String getDbHomeUrl()
  { return dbHomeUrl; }

  /**
   * Any int is accepted; the class gives no meaning to particular values.
   */
  public void setCatalogOperation(int catalogOperation)
  { this.catalogOperation = catalogOperation; }

  public int getCatalogOperation()
  { return catalogOperation; }

  /**
   * Reports whether either recovery catalog flag is set: shared false and local true gives true,
   * and both false gives false. Being prefixed with get rather than is, it shows up to bean
   * introspection as property useRC with a getter only.
   */
  public boolean getUseRC()
  { return (useRcvCatShared || useRcvCatLocal); }

  public void setDbVersion(String m_dbVersion)
  { this.m_dbVersion = m_dbVersion; }

  public String getDbVersion()
  { return m_dbVersion; }

  public void setOracheHomePath(String oracheHomePath)
  { this.oracheHomePath = oracheHomePath; }

  public String getOracheHomePath()
  { return oracheHomePath; }

  public void setHostCredRef(EMCredentialReference hostCredRef)
  { this.hostCredRef = hostCredRef; }

  public EMCredentialReference getHostCredRef()
  { return hostCredRef; }

  public void setDbCredRef(EMCredentialReference dbCredRef)
  { this.dbCredRef = dbCredRef; }

  public EMCredentialReference getDbCredRef()
  { return dbCredRef; }
  /**
   * Overwrites the initial null; passing null sets it back.
   */
  public void setPrevRecoveryCatalogGUID(String prevRecoveryCatalogGUID)
  { this.prevRecoveryCatalogGUID = prevRecoveryCatalogGUID; }

  public String getPrevRecoveryCatalogGUID()
  { return prevRecoveryCatalogGUID; }

  /**
   * Setting one intent flag leaves the other intent flags unchanged, so a caller has to clear any
   * it no longer wants.
   */
  public void setInsertSharedSettings(boolean insertSharedSettings)
  { this.insertSharedSettings = insertSharedSettings; }

  public boolean isInsertSharedSettings()
  { return insertSharedSettings; }

  public void setUpdateSharedSettings(boolean updateSharedSettings)
  { this.updateSharedSettings = updateSharedSettings; }

  public boolean isUpdateSharedSettings()
  { return updateSharedSettings; }

  public void setInsertUserSettings(boolean insertUserSettings)
  { this.insertUserSettings = insertUserSettings; }

  public boolean isInsertUserSettings()
  { return insertUserSettings; }

  public void setUpdateUserSettings(boolean updateUserSettings)
  { this.updateUserSettings = updateUserSettings; }

  public boolean isUpdateUserSettings()
  { return updateUserSettings; }

  public void setDeleteUserSettings(boolean deleteUserSettings)
  { this.deleteUserSettings = deleteUserSettings; }

  public boolean isDeleteUserSettings()
  { return deleteUserSettings; }

  public void setOmsPerlPath(String omsPerlPath)
  { this.omsPerlPath = omsPerlPath; }

  public String getOmsPerlPath()
  { return omsPerlPath; }

  public void setOverrideSharedSettings(boolean overrideSharedSettings)
  { this.overrideSharedSettings = overrideSharedSettings; }

  public boolean isOverrideSharedSettings()
  { return overrideSharedSettings; }
  
  public void setGranteeUserNames(String granteeUserNames)
  { this.granteeUserNames = granteeUserNames; } 

  public String getGranteeUserNames()
  { return granteeUserNames; }

  public void setGranteeUserRoles(String granteeUserRoles)
  { this.granteeUserRoles = granteeUserRoles; } 

  public String getGranteeUserRoles() 
  { return granteeUserRoles; }

  public void setRecoveryApplianceConfigured(boolean recoveryApplianceConfigured)
  { this.recoveryApplianceConfigured = recoveryApplianceConfigured; }

  public boolean isRecoveryApplianceConfigured()
  { return recoveryApplianceConfigured; }

  public void setRecoveryApplianceConfiguredMsg(String recoveryApplianceConfiguredMsg)
  { this.recoveryApplianceConfiguredMsg = recoveryApplianceConfiguredMsg; }

  public String getRecoveryApplianceConfiguredMsg()
  { return recoveryApplianceConfiguredMsg; }

  public void setShowClassicRCSUrlFlag(boolean showClassicRCSUrlFlag)
  { this.showClassicRCSUrlFlag = showClassicRCSUrlFlag; }

  public boolean isShowClassicRCSUrlFlag()
  { return showClassicRCSUrlFlag; }

  /**
   * Replaces the list reference outright, so entries added to the earlier list are no longer seen
   * through getWarningMessagesList.
   */
  public void setWarningMessagesList(List<String> warningMessagesList)
  { this.warningMessagesList = warningMessagesList; }

  public List<String> getWarningMessagesList()
  { return warningMessagesList; }

  /**
   * Passing null here makes getErrorMessagesList return null instead of the initial empty list.
   */
  public void setErrorMessagesList(List<String> errorMessagesList)
  { this.errorMessagesList = errorMessagesList; }

  public List<String> getErrorMessagesList()
  { return errorMessagesList; }

  /**
   * The GUIDs and names of the selected catalog targets are set separately from
   * selectedRecoveryCatalogShared and selectedRecoveryCatalogLocal, so each must be kept in step
   * by the caller.
   */
  public void setSelectedSharedRCTargetGuid(String selectedSharedRCTargetGuid)
  { this.selectedSharedRCTargetGuid = selectedSharedRCTargetGuid; }

  public String getSelectedSharedRCTargetGuid()
  { return selectedSharedRCTargetGuid; }

  public void setSelectedLocalRCTargetGuid(String selectedLocalRCTargetGuid)
  { this.selectedLocalRCTargetGuid = selectedLocalRCTargetGuid; }

  public String getSelectedLocalRCTargetGuid()
  { return selectedLocalRCTargetGuid; }

  /**
   * The four view and manage privilege flags for the selected shared catalog and its credential
   * start false and are only stored and returned.
   */
  public void setSelectedSharedRCTargetViewPrivilege(boolean selectedSharedRCTargetViewPrivilege)
  { this.selectedSharedRCTargetViewPrivilege = selectedSharedRCTargetViewPrivilege; }

  public boolean isSelectedSharedRCTargetViewPrivilege()
  { return selectedSharedRCTargetViewPrivilege; }

  public void setSelectedSharedRCredViewPrivilege(boolean selectedSharedRCredViewPrivilege)
  { this.selectedSharedRCredViewPrivilege = selectedSharedRCredViewPrivilege; }

  public boolean isSelectedSharedRCredViewPrivilege()
  { return selectedSharedRCredViewPrivilege; }

  public void setSelectedSharedRCTargetManagePrivilege(boolean selectedSharedRCTargetManagePrivilege)
  { this.selectedSharedRCTargetManagePrivilege = selectedSharedRCTargetManagePrivilege; }

  public boolean isSelectedSharedRCTargetManagePrivilege()
  { return selectedSharedRCTargetManagePrivilege; }

  public void setSelectedSharedRCredManagePrivilege(boolean selectedSharedRCredManagePrivilege)
  { this.selectedSharedRCredManagePrivilege = selectedSharedRCredManagePrivilege; }

  public boolean isSelectedSharedRCredManagePrivilege()
  { return selectedSharedRCredManagePrivilege; }

  /**
   * Independent of recoveryApplianceConfigured; setting one does not set the other.
   */
  public void setRecoveryApplianceConfiguredAndSelected(boolean recoveryApplianceConfiguredAndSelected)
  { this.recoveryApplianceConfiguredAndSelected = recoveryApplianceConfiguredAndSelected; }

  public boolean isRecoveryApplianceConfiguredAndSelected()
  { return recoveryApplianceConfiguredAndSelected; }

  public void setSelectedSharedRCTargetName(String selectedSharedRCTargetName)
  { this.selectedSharedRCTargetName = selectedSharedRCTargetName; }

  public String getSelectedSharedRCTargetName()
  { return selectedSharedRCTargetName; }

  public void setSelectedLocalRCTargetName(String selectedLocalRCTargetName)
  { this.selectedLocalRCTargetName = selectedLocalRCTargetName; }

  public String getSelectedLocalRCTargetName()
  { return selectedLocalRCTargetName; }

  public void setSelectedHostCredTypeShared(String selectedHostCredTypeShared)
  { this.selectedHostCredTypeShared = selectedHostCredTypeShared; }

  public String getSelectedHostCredTypeShared()
  { return selectedHostCredTypeShared; }

  public void setSelectedHostCredTypeLocal(String selectedHostCredTypeLocal)
  { this.selectedHostCredTypeLocal = selectedHostCredTypeLocal; }

  public String getSelectedHostCredTypeLocal()
  { return selectedHostCredTypeLocal; }


  public void setHostName(String hostName)
  { this.hostName = hostName; }

  public String getHostName()
  { return hostName; }

  public void setControlFileType(String controlFileType)
  { this.controlFileType = controlFileType; }

  public String getControlFileType()
  { return controlFileType; }

  /**
   * The GUID of the shared host credential is held apart from its selection string and type.
   */
  public void setSelectedHostCredGuIdShared(String selectedHostCredGuIdShared)
  { this.selectedHostCredGuIdShared = selectedHostCredGuIdShared; }

  public String getSelectedHostCredGuIdShared()
  { return selectedHostCredGuIdShared; }

  public void setSelectedHostCredGuIdLocal(String selectedHostCredGuIdLocal)
  { this.selectedHostCredGuIdLocal = selectedHostCredGuIdLocal; }

  public String getSelectedHostCredGuIdLocal()
  { return selectedHostCredGuIdLocal; }





}  // end class RecoveryCatalogSettingsInfo
