/*
 * Holds the user's upgrade choices as a mutable bean with two readers. DBUpgradeObject reads it
 * through getters to build job variables. createXMLElement writes the choices as child elements of
 * a "DBUpgradeOptions" element under a caller-supplied step element. As an information handler it
 * also fills the Oracle base and the old and new time zone versions from parsed elements through
 * endChild. Several newer options reach the XML only when the target-home-version flag is set, and
 * options whose value is null are left out instead of being written empty.
 */
package oracle.sysman.emo.util.dbupgrade;

import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;

/**
 * DB Options to handle the upgrade options
 * 
 */
public class DBUpgradeOptions implements IInformationHandler
{
  /**
   * Used as the name of the parent element that createXMLElement appends under the step.
   */
  public static final String INFORMATION_NAME_ATTRIB = "DBUpgradeOptions";
  
  private boolean m_disableArchiveLogMode = false;
  /**
   * Defaults to true, so recompilation is requested unless a caller turns it off.
   */
  private boolean m_recompileInvalidObjects = true;
  private boolean m_upgradeTimezone = false;
  /**
   * When null, neither flash recovery element is written; the size is only ever emitted together
   * with the area.
   */
  private String m_flashRecoveryArea = null;
  private int m_flashRecoverySize = 0;
  private String m_diagnosticDest = null;
  /**
   * Defaults to 1 and is always written as text, both to the XML and to the job variables.
   */
  private int m_degreeOfParallelism = 1;
  private String m_backupLocation = null;
  private boolean m_restoreSettings = false;
  /**
   * Filled from a parsed OracleBase element or through its setter; createXMLElement does not write
   * it.
   */
  private String m_oracleBase = null;

  /**
   * These two versions come in through endChild or the setters and are not written by
   * createXMLElement.
   */
  private String m_oldTimezoneVersion = null;
  private String m_newTimezoneVersion = null;

  /**
   * Kept as a string; the XML writer skips both null and empty values.
   */
  private String m_upgradeParallelism = null;
  
  private boolean m_createGRP = false;
  
  private String m_existingGRP = null;
  
  private boolean m_readOnlyTablespaces = false;
  
  private boolean m_gatheringStatistics = false;
  
  private String m_auditFileDest = null;
  
  private boolean m_existingBackup = false;
  
  private String m_existingBackupRestoreScript = null;

  private String m_existingBackupRestoreScriptInit = null;
  
  /**
   * Gates the second block of createXMLElement: while false, no GRP, existing-backup, parallelism,
   * read-only tablespace, statistics or audit destination elements are written.
   */
  private boolean isTargetOracleHomeVersion121AndAbove =  false;
  /**
   * @param disableArchiveLogMode the disableArchiveLogMode to set
   */
  public void setDisableArchiveLogMode(boolean disableArchiveLogMode)
  {
    m_disableArchiveLogMode = disableArchiveLogMode;
  }

  /**
   * @return the disableArchiveLogMode
   */
  public boolean isDisableArchiveLogMode()
  {
    return m_disableArchiveLogMode;
  }

  /**
   * @param recompileInvalidObjects the recompileInvalidObjects to set
   */
  public void setRecompileInvalidObjects(boolean recompileInvalidObjects)
  {
    m_recompileInvalidObjects = recompileInvalidObjects;
  }

  /**
   * @return the recompileInvalidObjects
   */
  public boolean isRecompileInvalidObjects()
  {
    return m_recompileInvalidObjects;
  }

  /**
   * @param upgradeTimezone the upgradeTimezone to set
   */
  public void setUpgradeTimezone(boolean upgradeTimezone)
  {
    m_upgradeTimezone = upgradeTimezone;
  }

  /**
   * @return the upgradeTimezone
   */
  public boolean isUpgradeTimezone()
  {
    return m_upgradeTimezone;
  }

  /**
   * @param flashRecoveryArea the flashRecoveryArea to set
   */
  public void setFlashRecoveryArea(String flashRecoveryArea)
  {
    m_flashRecoveryArea = flashRecoveryArea;
  }
  
  /**
   * @return the flashRecoveryArea
   */
  public String getFlashRecoveryArea()
  {
    return m_flashRecoveryArea;
  }

  /**
   * @param flashRecoverySize the flashRecoverySize to set
   */
  public void setFlashRecoverySize(int flashRecoverySize)
  {
    m_flashRecoverySize = flashRecoverySize;
  }

  /**
   * @return the flashRecoverySize
   */
  public int getFlashRecoverySize()
  {
    return m_flashRecoverySize;
  }

  /**
   * @param diagnosticDest the diagnosticDest to set
   */
  public void setDiagnosticDest(String diagnosticDest)
  {
    m_diagnosticDest = diagnosticDest;
  }

  /**
   * @return the diagnosticDest
   */
  public String getDiagnosticDest()
  {
    return m_diagnosticDest;
  }

  /**
   * @param degreeOfParallelism the degreeOfParallelism to set
   */
  public void setDegreeOfParallelism(int degreeOfParallelism)
  {
    m_degreeOfParallelism = degreeOfParallelism;
  }

  /**
   * @return the degreeOfParallelism
   */
  public int getDegreeOfParallelism()
  {
    return m_degreeOfParallelism;
  }

  /**
   * @param location the location to set
   */
  public void setBackupLocation(String location)
  {
    m_backupLocation = location;
  }

  /**
   * @return the location
   */
  public String getBackupLocation()
  {
    return m_backupLocation;
  }

  /**
   * @param restoreSettings the restoreSettings to set
   */
  public void setRestoreSettings(boolean restoreSettings)
  {
    m_restoreSettings = restoreSettings;
  }

  /**
   * @return the restoreSettings
   */
  public boolean isRestoreSettings()
  {
    return m_restoreSettings;
  }
  
  // Creates the DBUpgradeOptions element under the given step element
  public void createXMLElement(Document document, Element step) throws StepExecutionException
  {
    try
    {
      // One options element is appended under the step, and the option variable is reused for each
      // child element.
      Element optionsElement = XMLHelper.createElement(document, INFORMATION_NAME_ATTRIB, step), option = null;

      // Recompile, time zone, parallelism degree and restore settings are always written, using
      // "true"/"false" or decimal text.
      option = XMLHelper.createElement(document, "RecompileInvalidObjects", optionsElement);
      XMLHelper.createTextNode(document, "" + isRecompileInvalidObjects(), option);
      
      // Only null is checked, so an empty destination is still written as an empty element.
      if(getDiagnosticDest() != null)
      {
        option = XMLHelper.createElement(document, "DiagnosticDestination", optionsElement);
        XMLHelper.createTextNode(document, getDiagnosticDest(), option);
      }
      // The archive-log flag plays no part here: the area and size are written whenever an area is
      // set.
      if(getFlashRecoveryArea() != null)
      {
        option = XMLHelper.createElement(document, "TargetFlashRecoveryArea", optionsElement);
        XMLHelper.createTextNode(document, getFlashRecoveryArea(), option);
        option = XMLHelper.createElement(document, "TargetFlashRecoverySize", optionsElement);
        XMLHelper.createTextNode(document, "" + getFlashRecoverySize(), option);
      }
      
      option = XMLHelper.createElement(document, "UpgradeTimezone", optionsElement);
      XMLHelper.createTextNode(document, "" + isUpgradeTimezone(), option);
      option = XMLHelper.createElement(document, "DegreeOfParallelism", optionsElement);
      XMLHelper.createTextNode(document, "" + getDegreeOfParallelism(), option);
      
      if(getBackupLocation() != null)
      {
        option = XMLHelper.createElement(document, "BackupLocation", optionsElement);
        XMLHelper.createTextNode(document, getBackupLocation(), option);
      }
      option = XMLHelper.createElement(document, "RestoreSettings", optionsElement);
      XMLHelper.createTextNode(document, "" + isRestoreSettings(), option);
      
      // Every element inside this block depends on the flag set by
      // setIsTargetOracleHomeVersion121AndAbove.
      if (isTargetOracleHomeVersion121AndAbove) {
        // CreateGRP, TablespaceReadOnly and GatherStatistics appear only when true, so their text
        // is always "true".
        if (isCreateGRP()) {
          option = XMLHelper.createElement(document, "CreateGRP", optionsElement);
          XMLHelper.createTextNode(document, "" + isCreateGRP(), option);
        }

        if(getExistingGRP() != null) {
         option = XMLHelper.createElement(document, "ExistingGRP", optionsElement);
         XMLHelper.createTextNode(document, getExistingGRP(), option);
        }
        
        // The backup flag is written only together with a non-null restore script, as in the job
        // variables.
        if (isExistingBackup() && getExistingBackupRestoreScript() != null)
        {
          option = XMLHelper.createElement(document, "ExistingBackup", optionsElement);
          XMLHelper.createTextNode(document, "" + isExistingBackup(), option);
          option = XMLHelper.createElement(document, "ExistingBackupRestoreScript", optionsElement);
          XMLHelper.createTextNode(document, getExistingBackupRestoreScript(), option);
        }
        
        if(getUpgradeParallelism() != null && !getUpgradeParallelism().equals("")) {
          option = XMLHelper.createElement(document, "UpgradeParallelism", optionsElement);
          XMLHelper.createTextNode(document, getUpgradeParallelism(), option);
        }
        
        if(isReadOnlyTablespaces() ) {
          option = XMLHelper.createElement(document, "TablespaceReadOnly", optionsElement);
          XMLHelper.createTextNode(document, "" + isReadOnlyTablespaces(), option);
        }
        
        if (isGatheringStatistics()) {
          option = XMLHelper.createElement(document, "GatherStatistics", optionsElement);
          XMLHelper.createTextNode(document, "" + isGatheringStatistics(), option);
        }
        
        if (getAuditFileDest() != null) {
          option = XMLHelper.createElement(document, "AuditFileDestination", optionsElement);
          XMLHelper.createTextNode(document, getAuditFileDest(), option);
        }
      }
    }
    catch(Exception e)
    {
      // Any failure while building elements is wrapped, so callers only need to handle
      // StepExecutionException.
      throw new StepExecutionException(e);
    }
  }

  /**
   * Nothing is captured at element start; values are read in endChild, which receives the
   * element's character data.
   */
  @Override
  public void startChild(String uri, String localName, String qName,
      Attributes attributes, String chData)
  {
  }

  @Override
  public void endChild(String uri, String localName, String name, String chData)
  {
    // Matches on the local name only and ignores all other elements. A repeated element overwrites
    // the earlier value, and localName must not be null.
    if(localName.equals( "OracleBase" ))
    {
      m_oracleBase = chData;
    }
    else if(localName.equals( "OldTimezoneVersion" ))
    {
      m_oldTimezoneVersion = chData;
    }
    else if(localName.equals( "NewTimezoneVersion" ))
    {
      m_newTimezoneVersion = chData;
    }
  }

  /**
   * @param oldTimezoneVersion the oldTimezoneVersion to set
   */
  public void setOldTimezoneVersion(String oldTimezoneVersion)
  {
    m_oldTimezoneVersion = oldTimezoneVersion;
  }

  /**
   * @return the oldTimezoneVersion
   */
  public String getOldTimezoneVersion()
  {
    return m_oldTimezoneVersion;
  }

  /**
   * @param newTimezoneVersion the newTimezoneVersion to set
   */
  public void setNewTimezoneVersion(String newTimezoneVersion)
  {
    m_newTimezoneVersion = newTimezoneVersion;
  }

  /**
   * @return the newTimezoneVersion
   */
  public String getNewTimezoneVersion()
  {
    return m_newTimezoneVersion;
  }

  /**
   * @param oracleBase the oracleBase to set
   */
  public void setOracleBase(String oracleBase)
  {
    m_oracleBase = oracleBase;
  }

  /**
   * @return the oracleBase
   */
  public String getOracleBase()
  {
    return m_oracleBase;
  }

  /**
   * @param upgradeParallelism the upgradeParallelism to set
   */
  public void setUpgradeParallelism(String upgradeParallelism)
  {
    m_upgradeParallelism = upgradeParallelism;
  }

  /**
   * @return the upgradeParallelism
   */
  public String getUpgradeParallelism()
  {
    return m_upgradeParallelism;
  }
  
  /**
   * Read by both the XML writer and the job variables, and only a true value is emitted by either.
   */
  public void setCreateGRP(boolean createGRP) {
    m_createGRP = createGRP;
  }

  public boolean isCreateGRP() {
    return m_createGRP;
  }

  public void setExistingGRP(String existingGRP) {
    m_existingGRP = existingGRP;
  }
     
  public String getExistingGRP() {
    return m_existingGRP;
  }
    
  public void setReadOnlyTablespaces(boolean readOnlyTablespaces)
  {
    m_readOnlyTablespaces = readOnlyTablespaces;
  }

  /**
   * @return readOnlyTablespaces
   */
  public boolean isReadOnlyTablespaces()
  {
    return m_readOnlyTablespaces;
  }
  
  public void setGatheringStatistics(boolean gatheringStatistics)
  {
    m_gatheringStatistics = gatheringStatistics;
  }

  /**
   * @return gatheringStatistics
   */
  public boolean isGatheringStatistics()
  {
    return m_gatheringStatistics;
  }
  
  public void setAuditFileDest(String auditFileDest)
  {
    m_auditFileDest = auditFileDest;
  }

  /**
   * @return auditFileDest
   */
  public String getAuditFileDest()
  {
    return m_auditFileDest;
  }
  
  
  /**
   * Has no effect on output unless a restore script is also set.
   */
  public void setExistingBackup(boolean existingBackup) {
    m_existingBackup = existingBackup;
  }

  public boolean isExistingBackup() {
    return m_existingBackup;
  }

  public void setExistingBackupRestoreScript(String existingBackupRestoreScript) {
    m_existingBackupRestoreScript = existingBackupRestoreScript;
  }

  public String getExistingBackupRestoreScript() {
    return m_existingBackupRestoreScript;
  }

  public void setExistingBackupRestoreScriptInit(String existingBackupRestoreScriptInit) {
    m_existingBackupRestoreScriptInit = existingBackupRestoreScriptInit;
  }

  public String getExistingBackupRestoreScriptInit() {
    return m_existingBackupRestoreScriptInit;
  }
  /**
   * @param isTargetOracleHomeVersion121AndAbove the isTargetOracleHomeVersion121AndAbove to set
   */
  public void setIsTargetOracleHomeVersion121AndAbove(boolean isTargetOracleHomeVersion121AndAbove) {
    // Set this before createXMLElement runs; the flag is checked only while the XML is written.
    this.isTargetOracleHomeVersion121AndAbove = isTargetOracleHomeVersion121AndAbove;
  }

  /**
   * @return the isTargetOracleHomeVersion121AndAbove
   */
  public boolean isIsTargetOracleHomeVersion121AndAbove() {
    return isTargetOracleHomeVersion121AndAbove;
  }
}
