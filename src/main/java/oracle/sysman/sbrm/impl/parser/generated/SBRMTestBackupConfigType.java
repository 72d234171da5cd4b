package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Accessors for the userField and annotation attributes and the Setup, ObjectList and
 * BackupConfiguration children.
 */
public interface SBRMTestBackupConfigType  {

    public void setUserField(String value);

    public String getUserField();

    public void setAnnotation(String value);

    public String getAnnotation();

    public void setSetup(SetupType value);

    public SetupType getSetup();

    public void setObjectList(ObjectListType value);

    public ObjectListType getObjectList();

    public void setBackupConfiguration(BackupConfigurationType value);

    public BackupConfigurationType getBackupConfiguration();

}
