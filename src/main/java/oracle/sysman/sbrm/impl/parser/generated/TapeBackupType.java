/*
 * Declares get and set pairs for three child parts typed OSBAdminServerType, DBTapeBackupType and
 * FSTapeBackupType.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface TapeBackupType {

    public void setOSBAdminServer(OSBAdminServerType value);

    public OSBAdminServerType getOSBAdminServer();


    public void setDBTapeBackup(DBTapeBackupType value);

    public DBTapeBackupType getDBTapeBackup();


    public void setFSTapeBackup(FSTapeBackupType value);

    public FSTapeBackupType getFSTapeBackup();


}
