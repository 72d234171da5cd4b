package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Accessors for a backup type: name is an attribute, and the two flags are child elements.
 */
public interface BackupTypeType {

    /**
     * Sets name
     */
    public void setName(String value);

    /**
     * Get name
     */
    public String getName();

    /**
     * Sets UseFullAsLevel0Backup
     */
    public void setUseFullAsLevel0Backup(boolean value);

    /**
     * Get UseFullAsLevel0Backup
     */
    public boolean isUseFullAsLevel0Backup();

    /**
     * Sets ApplyChangeToImageCopy
     */
    public void setApplyChangeToImageCopy(boolean value);

    /**
     * Get ApplyChangeToImageCopy
     */
    public boolean isApplyChangeToImageCopy();
}
