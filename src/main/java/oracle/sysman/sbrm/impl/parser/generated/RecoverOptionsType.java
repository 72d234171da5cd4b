package oracle.sysman.sbrm.impl.parser.generated;

import java.util.Calendar;

/**
 * Options for a recover operation: mode, the backup tags to use, several ways to name a recover
 * target (point in time, restore point, SCN, log sequence, most recent backup), auxiliary and
 * rename locations, and whether to restore the control file. The two flags are primitive booleans,
 * so unlike the String and Calendar options they cannot be null.
 */
public  interface RecoverOptionsType
{
    
    /**
     * 
     * Sets the value of mode
     * @param value allowed object is
     *         {@link String }
     *         
     */
    public void setMode(String value);
    
    /**
     * 
     * Gets the value of mode
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getMode();
    
    /**
     * 
     * Sets the value of backupTag
     * @param value allowed object is
     *         {@link String }
     *         
     */
    public void setBackupTag(String value);
    
    /**
     * 
     * Gets the value of backupTag
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getBackupTag();
    
    /**
     * 
     * Sets the value of incrementalBackupTag
     * @param value allowed object is
     *         {@link String }
     *         
     */
    public void setIncrementalBackupTag(String value);
    
    /**
     * 
     * Gets the value of incrementalBackupTag
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getIncrementalBackupTag();
    
    /**
     * 
     * Sets the value of pointInTimeRecover
     * @param value allowed object is
     *         {@link Calendar }
     *         
     */
    public void setPointInTimeRecover(Calendar value);
    
    /**
     * 
     * Gets the value of pointInTimeRecover
     * @return possible object is
     *         {@link Calendar }
     *         
     */
    public Calendar getPointInTimeRecover();
    
    /**
     * 
     * Sets the value of restorePoint
     * @param value allowed object is
     *         {@link String }
     *         
     */
    public void setRestorePoint(String value);
    
    /**
     * 
     * Gets the value of restorePoint
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getRestorePoint();
    
    /**
     * 
     * Sets the value of SCN
     * @param value allowed object is
     *         {@link String }
     *         
     */
    public void setSCN(String value);
    
    /**
     * 
     * Gets the value of SCN
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getSCN();
    
    /**
     * 
     * Sets the value of logSequence
     * @param value allowed object is
     *         {@link String }
     *         
     */
    public void setLogSequence(String value);
    
    /**
     * 
     * Gets the value of logSequence
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getLogSequence();
    
    /**
     * 
     * Sets the value of recoverToMostRecentBackup
     * @param value allowed object is
     *         {@link Boolean }
     *         
     */
    public void setRecoverToMostRecentBackup(boolean value);
    
    /**
     * 
     * Gets the value of recoverToMostRecentBackup
     * @return possible object is
     *         {@link Boolean }
     *         
     */
    public boolean isRecoverToMostRecentBackup();
    
    /**
     * 
     * Sets the value of auxiliaryLocation
     * @param value allowed object is
     *         {@link String }
     *         
     */
    public void setAuxiliaryLocation(String value);
    
    /**
     * 
     * Gets the value of auxiliaryLocation
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getAuxiliaryLocation();
    
    /**
     * 
     * Sets the value of RenameLocation
     * @param value allowed object is
     *         {@link String }
     *         
     */
    public void setRenameLocation(String value);
    
    /**
     * 
     * Gets the value of RenameLocation
     * @return possible object is
     *         {@link String }
     *         
     */
    public String getRenameLocation();
    
    /**
     * 
     * Sets the value of restoreControlFile
     * @param value allowed object is
     *         {@link Boolean }
     *         
     */
    public void setRestoreControlFile(boolean value);
    
    /**
     * 
     * Gets the value of restoreControlFile
     * @return possible object is
     *         {@link Boolean }
     *         
     */
    public boolean isRestoreControlFile();
    
}
