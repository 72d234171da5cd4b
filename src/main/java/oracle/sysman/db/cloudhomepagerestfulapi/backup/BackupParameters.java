/*
 * Collects the settings for a backup request on top of CommonParameters: execution switches, cloud
 * and software locations, credential names and references, scope and type choices, size and count
 * limits held as text, a schedule, and an HaOPCData object. Each accessor pair only stores and
 * returns its field, so nothing here checks that related values are set together or agree.
 * Switches come in two kinds: Boolean wrappers that can read null, and primitive booleans that
 * read false until set.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.backup;

import oracle.sysman.db.cloudhomepagerestfulapi.common.CommonParameters;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.rec.HaOPCData;

public class BackupParameters extends CommonParameters 
{
	
	/**
	 * These three are Boolean wrappers and read back null until set, which is distinct from false;
	 * unboxing a null result throws NullPointerException.
	 */
	private Boolean ignoreWarnings;
	private Boolean ignoreErrors;
	private Boolean noContainerPrefix;
	private String dbcsDBVersion;
	private String softwareStageLocation;
	private String dbcsComponentsLocation;
	private String httpsProxy;
	/**
	 * Credentials appear both as names held in strings and as EMCredentialReference objects in
	 * rmanCredRef and ossCredRef, and the two forms are set independently of each other.
	 */
	private String cloudCredentialName;
	private String backupEncryptionMode;
	private String rmanEncryptionCredName;
	/**
	 * Stored as given; this class neither parses nor checks the schedule's format.
	 */
	private String schedule;
	private String cloudContainerURL;
	private String cloudUsername;
	private EMCredentialReference rmanCredRef;
	private EMCredentialReference ossCredRef;
	/**
	 * Primitive, so it reads false until setIBackupRoute is called.
	 */
	private boolean isIBackupRoute;

	/**
	 * These primitive flags read false when never set, with no way to tell unset from an explicit
	 * false, unlike the Boolean fields above.
	 */
	private boolean deleteObsolateBackups;
	private boolean skipBackupArchivedLogs;
	private boolean deleteArchivedLogsAfterBackup;
	private String scope;
	private String scopeValue;
	private String incrType;
	private String backupType;
	private String destinationMedia;
	/**
	 * Sizes, counts and limits are strings, so a non-numeric value is accepted here and no
	 * conversion happens in this class.
	 */
	private String sectionSize;
	private String storageContainer;
	private String maxFilesPerSet;
	private String maxCorruptions;
	private String encryptionAlogrithm; 
	private String cloudAccount;
	private boolean generateProfile;
	/**
	 * Holds the HaOPCData reference passed to setOpcData; the getter returns that same instance.
	 */
	private HaOPCData opcData;
  
	public void setSchedule(String schedule)
	{
		this.schedule = schedule;
	}
  
	public String getSchedule()
	{
		return schedule;
	}
  
	public void setIgnoreWarnings(Boolean ignoreWarnings)
	{
		this.ignoreWarnings=ignoreWarnings;
	}
  
	public Boolean getIgnoreWarnings()
	{
		return ignoreWarnings;
	}
  
	public void setIgnoreErrors(Boolean ignoreErrors)
	{
		this.ignoreErrors=ignoreErrors;
	}
  
	public Boolean getIgnoreErrors()
	{
		return ignoreErrors;
	}
  
	public void setNoContainerPrefix(Boolean noContainerPrefix)
	{
		this.noContainerPrefix=noContainerPrefix;
	}
  
	public Boolean getNoContainerPrefix()
	{
		return noContainerPrefix;
	}

  /**
   * Version and location values are free text; nothing here checks that they are paths, URLs or
   * known versions.
   */
  public void setDbcsDBVersion(String dbcsDBVersion)
  {
    this.dbcsDBVersion = dbcsDBVersion;
  }
  
  public String getDbcsDBVersion()
  {
    return dbcsDBVersion;
  }

  public void setSoftwareStageLocation(String softwareStageLocation)
  {
    this.softwareStageLocation = softwareStageLocation;
  }
  
  public String getSoftwareStageLocation()
  {
    return softwareStageLocation;
  }

  public void setDbcsComponentsLocation(String dbcsComponentsLocation)
  {
    this.dbcsComponentsLocation = dbcsComponentsLocation;
  }
  
  public String getDbcsComponentsLocation()
  {
    return dbcsComponentsLocation;
  }

  public void setHttpsProxy(String httpsProxy)
  {
    this.httpsProxy = httpsProxy;
  }
  
  public String getHttpsProxy()
  {
    return httpsProxy;
  }

  public void setCloudCredentialName(String cloudCredentialName)
  {
    this.cloudCredentialName = cloudCredentialName;
  }
  
  public String getCloudCredentialName()
  {
    return cloudCredentialName;
  }

  /**
   * The container URL, user name and cloudCredentialName are separate fields; nothing here derives
   * one from another.
   */
  public void setCloudContainerURL(String cloudContainerURL)
  {
    this.cloudContainerURL = cloudContainerURL;
  }
  
  public String getCloudContainerURL()
  {
    return cloudContainerURL;
  }

  public void setCloudUsername(String cloudUsername)
  {
    this.cloudUsername = cloudUsername;
  }
  
  public String getCloudUsername()
  {
    return cloudUsername;
  }

  public void setBackupEncryptionMode(String backupEncryptionMode)
  {
    this.backupEncryptionMode = backupEncryptionMode;
  }
  
  public String getBackupEncryptionMode()
  {
    return backupEncryptionMode;
  }

  public void setRmanEncryptionCredName(String rmanEncryptionCredName)
  {
    this.rmanEncryptionCredName = rmanEncryptionCredName;
  }
  
  public String getRmanEncryptionCredName()
  {
    return rmanEncryptionCredName;
  }

  /**
   * Stores the reference object itself, and getRmanCredRef returns that same instance.
   */
  public void setRmanCredRef(EMCredentialReference rmanCredRef)
  {
    this.rmanCredRef = rmanCredRef;
  }
  
  public EMCredentialReference getRmanCredRef()
  {
    return rmanCredRef;
  }

  public void setOssCredRef(EMCredentialReference ossCredRef)
  {
    this.ossCredRef = ossCredRef;
  }
  
  public EMCredentialReference getOssCredRef()
  {
    return ossCredRef;
  }
  
  /**
   * The is-prefixed getters here pair with primitive fields, while the get-prefixed Boolean
   * getters above can return null.
   */
  public boolean isDeleteObsolateBackups() {
    return deleteObsolateBackups;
}

public void setDeleteObsolateBackups(boolean deleteObsolateBackups) {
    this.deleteObsolateBackups = deleteObsolateBackups;
}

public boolean isSkipBackupArchivedLogs() {
    return skipBackupArchivedLogs;
}

public void setSkipBackupArchivedLogs(boolean skipBackupArchivedLogs) {
    this.skipBackupArchivedLogs = skipBackupArchivedLogs;
}

public boolean isDeleteArchivedLogsAfterBackup() {
    return deleteArchivedLogsAfterBackup;
}

public void setDeleteArchivedLogsAfterBackup(boolean deleteArchivedLogsAfterBackup) {
    this.deleteArchivedLogsAfterBackup = deleteArchivedLogsAfterBackup;
}

public String getScope() {
    return scope;
}

public void setScope(String scope) {
    this.scope = scope;
}

public String getScopeValue() {
    return scopeValue;
}

public void setScopeValue(String scopeValue) {
    this.scopeValue = scopeValue;
}

public String getIncrType() {
    return incrType;
}

public void setIncrType(String incrType) {
    this.incrType = incrType;
}

public String getBackupType() {
    return backupType;
}

public void setBackupType(String backupType) {
    this.backupType = backupType;
}

public String getDestinationMedia() {
    return destinationMedia;
}

public void setDestinationMedia(String destinationMedia) {
    this.destinationMedia = destinationMedia;
}

public String getSectionSize() {
    return sectionSize;
}

public void setSectionSize(String sectionSize) {
    this.sectionSize = sectionSize;
}

public String getStorageContainer() {
    return storageContainer;
}

public void setStorageContainer(String storageContainer) {
    this.storageContainer = storageContainer;
}

public String getMaxFilesPerSet() {
    return maxFilesPerSet;
}

public void setMaxFilesPerSet(String maxFilesPerSet) {
    this.maxFilesPerSet = maxFilesPerSet;
}

public String getMaxCorruptions() {
    return maxCorruptions;
}

public void setMaxCorruptions(String maxCorruptions) {
    this.maxCorruptions = maxCorruptions;
}

public String getEncryptionAlogrithm() {
    return encryptionAlogrithm;
}

public void setEncryptionAlogrithm(String encryptionAlogrithm) {
    this.encryptionAlogrithm = encryptionAlogrithm;
}

public String getCloudAccount() {
    return cloudAccount;
}

public void setCloudAccount(String cloudAccount) {
    this.cloudAccount = cloudAccount;
}

/**
 * The accessor names drop the field's leading "is": the field isIBackupRoute is written through
 * setIBackupRoute and read through isIBackupRoute().
 */
public boolean isIBackupRoute()
{
  return isIBackupRoute;
}

public void setIBackupRoute(boolean iBackupRoute)
{
  isIBackupRoute = iBackupRoute;
}

  public HaOPCData getOpcData()
  {
     return opcData;
  }
  
  public void setOpcData(HaOPCData opcData)
  {
      this.opcData = opcData;
  }

  /**
   * Like the other primitive flags, returns false until setGenerateProfile(true) is called.
   */
  public boolean isGenerateProfile()
  {
     return generateProfile;
  }
  
  public void setGenerateProfile(boolean generateProfile)
  {
      this.generateProfile = generateProfile;
  }


}
