package oracle.sysman.sbrm.impl.parser.generated;

/**
 * 
 * <p>Java class for SBRMBackupType complex type.
 * 
 */
public interface SBRMBackupType
{

    /**
     * Set the value of the userField property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    void setUserField(String value);

    /**
     * Get the value of the userField property.
     * 
     * @return possible object is {@link String }
     *         
     */
    String getUserField();

    /**
     * Set the value of the annotation property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    void setAnnotation(String value);

    /**
     * Get the value of the annotation property.
     * 
     * @return possible object is {@link String }
     *         
     */
    String getAnnotation();

    /**
     * Set the value of the displayMessage property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    void setDisplayMessage(String value);

    /**
     * Get the value of the displayMessage property.
     * 
     * @return possible object is {@link String }
     *         
     */
    String getDisplayMessage();

    /**
     * Set the value of the stopOnError property.
     * 
     * @param value
     *            allowed object is {@link boolean }
     *            
     */
    void setStopOnError(boolean value);

    /**
     * Get the value of the stopOnError property.
     * 
     * @return possible object is {@link boolean }
     *         
     */
    boolean isStopOnError();

    /**
     * Set the value of the preBackup property.
     * 
     * @param value
     *            allowed object is {@link PreBackupType }
     *            
     */
    void setPreBackup(PreBackupType value);

    /**
     * Get the value of the preBackup property.
     * 
     * @return possible object is {@link PreBackupType }
     *         
     */
    PreBackupType getPreBackup();

    /**
     * Set the value of the preScripts property.
     * 
     * @param value
     *            allowed object is {@link ScriptType }
     *            
     */
    void setPreScripts(ScriptType value);

    /**
     * Get the value of the preScripts property.
     * 
     * @return possible object is {@link ScriptType }
     *         
     */
    ScriptType getPreScripts();

    /**
     * Set the value of the backups property.
     * 
     * @param value
     *            allowed object is {@link BackupsType }
     *            
     */
    void setBackups(BackupsType value);

    /**
     * Get the value of the backups property.
     * 
     * @return possible object is {@link BackupsType }
     *         
     */
    BackupsType getBackups();

    /**
     * Set the value of the postScripts property.
     * 
     * @param value
     *            allowed object is {@link PostScriptsType }
     *            
     */
    void setPostScripts(PostScriptsType value);

    /**
     * Get the value of the postScripts property.
     * 
     * @return possible object is {@link PostScriptsType }
     *         
     */
    PostScriptsType getPostScripts();

    /**
     * Set the value of the postBackup property.
     * 
     * @param value
     *            allowed object is {@link PostBackupType }
     *            
     */
    void setPostBackup(PostBackupType value);

    /**
     * Get the value of the postBackup property.
     * 
     * @return possible object is {@link PostBackupType }
     *         
     */
    PostBackupType getPostBackup();

}
