package oracle.sysman.assistants.dbma.dbux;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.InformationTask;
import oracle.sysman.assistants.rconfig.parser.ConfigElement;

import org.xml.sax.Attributes;

/*
 *  Class <code>DBUpgradeOptions</code> describes the parameters related to database upgrade
 */

public class DBUpgradeOptions extends InformationTask implements
        ConfigElement {
    private boolean m_disableArchiveLogMode = false;

    /**
     * Defaults to true, so invalid objects are recompiled unless the response file says otherwise.
     */
    private boolean m_recompileInvalidObjects = true;

    private boolean m_upgradeTimezone = false;

    private String m_flashRecoveryArea = null;

    private String m_flashRecoverySize = null;

    private String m_diagnosticDest = null;

    /**
     * Defaults to 1, which is greater than 0, so a degree of parallelism is always passed unless
     * the XML sets it to 0 or less.
     */
    private int m_degreeOfParallelism = 1;

    private String m_backupLocation = null;

    private boolean m_restoreSettings = false;

    private String m_oracleBase = null;

    private String m_oldTimezoneVersion = null;

    private String m_newTimezoneVersion = null;

    /**
     * Constructor
     */
    public DBUpgradeOptions() {
    }

    /**
     * Method to recognize child <code>ConfigElement</code>
     */
    public ConfigElement startChild(String uri, String localName, String qName,
            Attributes attributes, String chData) {
        // Returning this for a known tag makes the parser hand its end tag to endChild below; any
        // other tag returns null.
        if (localName.equals("DisableArchiveLogMode")
                || localName.equals("RecompileInvalidObjects")
                || localName.equals("DiagnosticDestination")
                || localName.equals("TargetFlashRecoveryArea")
                || localName.equals("TargetFlashRecoverySize")
                || localName.equals("UpgradeTimezone") 
                || localName.equals("DegreeOfParallelism")
                || localName.equals("BackupLocation")
                || localName.equals("RestoreSettings")) {
            return this;
        }
        return null;
    }

    /**
     * Method to recognize end child <code>ConfigElement</code>
     */
    public void endChild(String uri, String localName, String name,
            String chData) {

        if (localName.equals("DisableArchiveLogMode"))
            m_disableArchiveLogMode = (new Boolean(chData)).booleanValue();
        else if (localName.equals("RecompileInvalidObjects"))
            m_recompileInvalidObjects = (new Boolean(chData)).booleanValue();
        else if (localName.equals("DiagnosticDestination"))
            m_diagnosticDest = chData;
        else if (localName.equals("TargetFlashRecoveryArea"))
            m_flashRecoveryArea = chData;
        else if (localName.equals("TargetFlashRecoverySize"))
            m_flashRecoverySize = chData;
        else if (localName.equals("UpgradeTimezone"))
            m_upgradeTimezone = (new Boolean(chData)).booleanValue();
        else if(localName.equals("DegreeOfParallelism"))
            m_degreeOfParallelism = (new Integer(chData)).intValue();
        else if(localName.equals("BackupLocation"))
            m_backupLocation = chData;
        else if(localName.equals("RestoreSettings"))
            m_restoreSettings=(new Boolean(chData)).booleanValue();
    }

    /**
     * 
     * @param m_disableArchivelogMode
     *            The m_disableArchivelogMode to set.
     */
    public void setDisableArchiveLogMode(boolean m_disableArchivelogMode) {
        this.m_disableArchiveLogMode = m_disableArchivelogMode;
    }

    /**
     * 
     * @return Returns the m_disableArchivelogMode.
     */
    public boolean isDisableArchiveLogMode() {
        return m_disableArchiveLogMode;
    }

    /**
     * 
     * @param recompileInvalidObjects
     *            The recompileInvalidObjects to set.
     */
    public void setRecompileInvalidObjects(boolean recompileInvalidObjects) {
        m_recompileInvalidObjects = recompileInvalidObjects;
    }

    /**
     * 
     * @return Returns the recompileInvalidObjects.
     */
    public boolean isRecompileInvalidObjects() {
        return m_recompileInvalidObjects;
    }

    /**
     * Sets the upgradeTimezone option
     * 
     * @param upgradeTimezone
     */
    public void setUpgradeTimezone(boolean upgradeTimezone) {
        m_upgradeTimezone = upgradeTimezone;
    }

    /**
     * Returns whether timezone needs to be upgraded or not
     * 
     * @return whether timezone needs to be upgraded
     */
    public boolean isUpgradeTimezone() {
        return m_upgradeTimezone;
    }

    /**
     * 
     * @param flashRecoveryArea
     *            The flashRecoveryArea to set.
     */
    public void setFlashRecoveryArea(String flashRecoveryArea) {
        m_flashRecoveryArea = flashRecoveryArea;
    }

    /**
     * 
     * @return Returns the flashRecoveryArea.
     */
    public String getFlashRecoveryArea() {
        return m_flashRecoveryArea;
    }

    /**
     * 
     * @param flashRecoverySize
     *            The flashRecoverySize to set.
     */
    public void setFlashRecoverySize(String flashRecoverySize) {
        m_flashRecoverySize = flashRecoverySize;
    }

    /**
     * 
     * @return Returns the flashRecoverySize.
     */
    public String getFlashRecoverySize() {
        return m_flashRecoverySize;
    }

    /**
     * 
     * @param diagnosticDest
     *            The diagnosticDest to set.
     */
    public void setDiagnosticDest(String diagnosticDest) {
        m_diagnosticDest = diagnosticDest;
    }

    /**
     * 
     * @return Returns the diagnosticDest.
     */
    public String getDiagnosticDest() {
        return m_diagnosticDest;
    }

    /**
     * @param degreeOfParallelism
     *            New Degree of Parallelism.
     */
    public void setDegreeOfParallelism(int degreeOfParallelism)
    {
        m_degreeOfParallelism = degreeOfParallelism;
    }

    /**
     * @return the degree of parallelism.
     */
    public int getDegreeOfParallelism()
    {
        return m_degreeOfParallelism;
    }

    /**
     * @param backupLocation
     *            New backup location.
     */
    public void setBackupLocation(String backupLocation)
    {
        this.m_backupLocation = backupLocation;
    }

    /**
     * @return the backup location.
     */
    public String getBackupLocation()
    {
        return m_backupLocation;
    }

    /**
     * @param restoreSettings
     *            Restore settings required or not.
     */
    public void setRestoreSettings(boolean restoreSettings)
    {
        this.m_restoreSettings = restoreSettings;
    }

    /**
     * @return whether restore settings required or not
     */
    public boolean isRestoreSettings()
    {
        return m_restoreSettings;
    }    
    
    /**
     * Implementation of extractInformation method
     * 
     * @param cc
     *            Configcontext
     * @return String
     */
    public String extractInformation(ConfigContext cc) {
        StringBuffer optionsXML = new StringBuffer();
        optionsXML.append("<DBUpgradeOptions>");
        // A null field is written as the text "null", and the values are not XML-escaped.
        optionsXML.append("<OracleBase>" + m_oracleBase + "</OracleBase>");
        // The timezone versions are written only when a timezone upgrade was requested.
        if (m_upgradeTimezone) {
            optionsXML.append("<UpgradeTimezone>");
            optionsXML.append("<OldTimezoneVersion>" + m_oldTimezoneVersion + "</OldTimezoneVersion>");
            optionsXML.append("<NewTimezoneVersion>" + m_newTimezoneVersion + "</NewTimezoneVersion>");
            optionsXML.append("</UpgradeTimezone>");
        }
        optionsXML.append("</DBUpgradeOptions>");

        return optionsXML.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.assistants.common.validationfwk.InformationTask#getInfoDescription
     * ()
     */
    public String getInfoDescription() {
        return "Provides upgrade related options";
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * oracle.sysman.assistants.common.validationfwk.InformationTask#getInfoTaskID
     * ()
     */
    public String getInfoTaskID() {
        return "DBUpgradeOptions";
    }

    /**
     * Sets the old timezone version
     * 
     * @param oldTimezoneVersion
     *            old timezone version
     */
    public void setOldTimezoneVersion(String oldTimezoneVersion) {
        m_oldTimezoneVersion = oldTimezoneVersion;
    }

    /**
     * Returns the old timezone version
     * @return the old timezone version
     */
    public String getOldTimezoneVersion() {
        return m_oldTimezoneVersion;
    }

    /**
     * Sets the new timezone version
     * 
     * @param newTimezoneVersion
     *            new timezone version
     */
    public void setNewTimezoneVersion(String newTimezoneVersion) {
        m_newTimezoneVersion = newTimezoneVersion;
    }

    /**
     * Returns the new timezone version
     * @return the new timezone version
     */
    public String getNewTimezoneVersion() {
        return m_newTimezoneVersion;
    }

    /**
     * Sets the oracle base
     * 
     * @param oracleBase
     */
    public void setOracleBase(String oracleBase) {
        m_oracleBase = oracleBase;
    }

    /**
     * Returns the oracle base
     * @return the oracle base
     */    
    public String getOracleBase() {
        return m_oracleBase;
    }

}
