/*
 * Declares get and set access to a database disk backup part and a filesystem disk backup part.
 */
package oracle.sysman.sbrm.impl.parser.generated;

/**
 * 
 *               abstract disk backup type.
 *             
 */
public interface DiskBackupType {

  public void setDBDiskBackup(DBDiskBackupType value);

  public DBDiskBackupType getDBDiskBackup();

  public void setFSDiskBackup(FSDiskBackupType value);

  public FSDiskBackupType getFSDiskBackup();
}
