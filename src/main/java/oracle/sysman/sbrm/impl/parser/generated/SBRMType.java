package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Accessors for the version attribute and the seven operation children of the SBRM root element.
 */
public interface SBRMType  {

    public void setVersion(String value);

    public String getVersion();

    public void setSBRMBackup(SBRMBackupType value);

    public SBRMBackupType getSBRMBackup();

    public void setSBRMRecover(SBRMRecoverType value);

    public SBRMRecoverType getSBRMRecover();

    public void setSBRMTestBackupConfig(SBRMTestBackupConfigType value);

    public SBRMTestBackupConfigType getSBRMTestBackupConfig();

    public void setSBRMPurgeBackups(SBRMPurgeBackupsType value);

    public SBRMPurgeBackupsType getSBRMPurgeBackups();

    public void setSBRMValidateBackups(SBRMValidateBackupsType value);

    public SBRMValidateBackupsType getSBRMValidateBackups();

    public void setSBRMObjectList(SBRMObjectListType value);

    public SBRMObjectListType getSBRMObjectList();

    public void setSBRMBackupConfig(SBRMBackupConfigType value);

    public SBRMBackupConfigType getSBRMBackupConfig();

}
