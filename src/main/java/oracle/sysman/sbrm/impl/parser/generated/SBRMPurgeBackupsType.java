package oracle.sysman.sbrm.impl.parser.generated;

/**
 * 
 * <p>Java class for SBRMPurgeBackupsType complex type.
 * 
 */
public interface SBRMPurgeBackupsType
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
     * Set the value of the submissionGuid property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    void setSubmissionGuid(String value);

    /**
     * Get the value of the submissionGuid property.
     * 
     * @return possible object is {@link String }
     *         
     */
    String getSubmissionGuid();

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
     * Set the value of the executionGuid property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    void setExecutionGuid(String value);

    /**
     * Get the value of the executionGuid property.
     * 
     * @return possible object is {@link String }
     *         
     */
    String getExecutionGuid();

    /**
     * Set the value of the setup property.
     * 
     * @param value
     *            allowed object is {@link SetupType }
     *            
     */
    void setSetup(SetupType value);

    /**
     * Get the value of the setup property.
     * 
     * @return possible object is {@link SetupType }
     *         
     */
    SetupType getSetup();

    /**
     * Set the value of the dBBackupsToPurge property.
     * 
     * @param value
     *            allowed object is {@link DBBackupTags }
     *            
     */
    void setDBBackupsToPurge(DBBackupTags value);

    /**
     * Get the value of the dBBackupsToPurge property.
     * 
     * @return possible object is {@link DBBackupTags }
     *         
     */
    DBBackupTags getDBBackupsToPurge();

    /**
     * Set the value of the postPurgeBackup property.
     * 
     * @param value
     *            allowed object is {@link PostPurgeBackupType }
     *            
     */
    void setPostPurgeBackup(PostPurgeBackupType value);

    /**
     * Get the value of the postPurgeBackup property.
     * 
     * @return possible object is {@link PostPurgeBackupType }
     *         
     */
    PostPurgeBackupType getPostPurgeBackup();

}
