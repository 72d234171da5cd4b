/*
 * Accessor contract for a backup configuration, made of four scalar properties and eleven nested
 * settings objects, each reached through a matching get and set pair.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.Calendar;

public interface BackupConfigurationType 
{
    /**
     * Takes a Calendar; BackupConfigurationTypeImpl stores it as dateTime text in the
     * lastModifiedTime attribute.
     */
    public void setLastModifiedTime(Calendar value);

    public Calendar getLastModifiedTime();

    public void setRevisionNumber(String value);

    public String getRevisionNumber();

    public void setUseDefaultSetting(boolean value);

    public boolean isUseDefaultSetting();

    public void setConfigID(String value);

    public String getConfigID();

    /**
     * The object setters from here on take interface types, but BackupConfigurationTypeImpl casts
     * each argument to JaxbNode. A passed object therefore has to be one of the Impl classes or
     * some other JaxbNode subclass.
     */
    public void setCallback(CallbackType value);

    public CallbackType getCallback();

    public void setDiskBackup(DiskBackupType value);

    public DiskBackupType getDiskBackup();

    public void setTapeBackup(TapeBackupType value);

    public TapeBackupType getTapeBackup();

    public void setDBLRA(DBLRAType value);

    public DBLRAType getDBLRA();

    public void setOracleCloud(OracleCloudType value);

    public OracleCloudType getOracleCloud();

    public void setPolicy(PolicyType value);

    public PolicyType getPolicy();

    public void setCompression(CompressionType value);

    public CompressionType getCompression();

    public void setRmanEncryption(RmanEncryptionType value);

    public RmanEncryptionType getRmanEncryption();

    public void setRecoveryCatalogSettings(RecoveryCatalogSettingsType value);

    public RecoveryCatalogSettingsType getRecoveryCatalogSettings();

    public void setDatabaseService(DatabaseServiceType value);

    public DatabaseServiceType getDatabaseService();

    public void setUserData(UserDataType value);

    public UserDataType getUserData();

}
