/*
 * Declares the options record as fifteen get/set pairs, one for each child element. Plain settings
 * travel as String, boolean or BigInteger. The backup type, section size, archived-log option,
 * scheduler and user data travel as their own bound types. BackupOptionsTypeImpl keeps each pair
 * in its own child slot, in the order listed here, so a new pair needs a matching slot there.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface BackupOptionsType {

    public void setBackupTo(String value);
    public String getBackupTo();

    public void setBackupMode(String value);
    public String getBackupMode();

    public void setBackupType(BackupTypeType value);
    public BackupTypeType getBackupType();

    public void setBackupArchivelogs(boolean value);
    public boolean isBackupArchivelogs();

    public void setDeleteArchiveLogsAfterBackup(boolean value);
    public boolean isDeleteArchiveLogsAfterBackup();

    public void setDeleteObsoleteBackups(boolean value);
    public boolean isDeleteObsoleteBackups();

    public void setUseProxyCopyByMMV(boolean value);
    public boolean isUseProxyCopyByMMV();

    /**
     * Counts are BigInteger, so they are not limited to the int or long range.
     */
    public void setMaxFilesPerBackupSet(java.math.BigInteger value);
    public java.math.BigInteger getMaxFilesPerBackupSet();

    public void setSectionSize(SectionSizeType value);
    public SectionSizeType getSectionSize();

    public void setMaxAllowableCorruption(java.math.BigInteger value);
    public java.math.BigInteger getMaxAllowableCorruption();

    public void setArchivedLogOption(ArchivedLogOptionType value);
    public ArchivedLogOptionType getArchivedLogOption();

    public void setFSBackupType(String value);
    public String getFSBackupType();

    public void setBackupStrategy(String value);
    public String getBackupStrategy();

    public void setScheduler(SchedulerType value);
    public SchedulerType getScheduler();

    public void setUserData(UserDataType value);
    public UserDataType getUserData();

}
