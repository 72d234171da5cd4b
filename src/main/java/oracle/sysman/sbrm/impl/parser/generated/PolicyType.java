package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Backup policy with four children: RetentionPolicy, BackupAllDatafiles, NotExcludeTablespaces and
 * MaxBackupPieceSize, held in slots 0 to 3 in that order.
 */
public interface PolicyType
{

    /**
     * Setter for RetentionPolicy
     */
    
    public void setRetentionPolicy(RetentionPolicyType value);

    /**
     * Getter for RetentionPolicy
     */
    
    public RetentionPolicyType getRetentionPolicy();

    /**
     * Setter for BackupAllDatafiles
     */
    
    public void setBackupAllDatafiles(boolean value);

    /**
     * Getter for BackupAllDatafiles
     */
    
    public boolean isBackupAllDatafiles();

    /**
     * Setter for NotExcludeTablespaces
     */
    
    public void setNotExcludeTablespaces(boolean value);

    /**
     * Getter for NotExcludeTablespaces
     */
    
    public boolean isNotExcludeTablespaces();

    /**
     * Setter for MaxBackupPieceSize
     */
    
    public void setMaxBackupPieceSize(MaxBackupPieceSizeType value);

    /**
     * Getter for MaxBackupPieceSize
     */
    
    public MaxBackupPieceSizeType getMaxBackupPieceSize();

}
