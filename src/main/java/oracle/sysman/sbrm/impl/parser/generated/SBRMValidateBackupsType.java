package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Accessors for the userField and annotation attributes and the Setup, DBBackupsToValidate and
 * PostValidateBackup children.
 */
public interface SBRMValidateBackupsType  {

    public void setUserField(String value);

    public String getUserField();

    public void setAnnotation(String value);

    public String getAnnotation();

    public void setSetup(SetupType value);

    public SetupType getSetup();

    public void setDBBackupsToValidate(DBBackupTags value);

    public DBBackupTags getDBBackupsToValidate();

    public void setPostValidateBackup(PostValidateBackupType value);

    public PostValidateBackupType getPostValidateBackup();

}
