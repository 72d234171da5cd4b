package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Groups the three complex children of a Backups element, each held as its own typed node.
 */
public interface BackupsType {

    /**
     * Sets Objects
     */
    public void setObjects(ObjectsType value);

    /**
     * Get Objects
     */
    public ObjectsType getObjects();

    /**
     * Sets BackupOptions
     */
    public void setBackupOptions(BackupOptionsType value);

    /**
     * Get BackupOptions
     */
    public BackupOptionsType getBackupOptions();

    /**
     * Sets BackupConfiguration
     */
    public void setBackupConfiguration(BackupConfigurationType value);

    /**
     * Get BackupConfiguration
     */
    public BackupConfigurationType getBackupConfiguration();
}
