/*
 * Declares paired getters and setters for four nested elements of a database service: disk and
 * storage service recovery windows, an unprotected window and a backup destination.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public interface DatabaseServiceType {
  
  public void setDiskRecoveryWindow(DiskRecoveryWindowType value);

  public DiskRecoveryWindowType getDiskRecoveryWindow();

  public void setStorageServiceRecoveryWindow(StorageServiceRecoveryWindowType value);

  public StorageServiceRecoveryWindowType getStorageServiceRecoveryWindow();

  public void setUnprotectedWindow(UnprotectedWindowType value);

  public UnprotectedWindowType getUnprotectedWindow();

  public void setDBServiceBackupDest(DBServiceBackupDestType value);

  public DBServiceBackupDestType getDBServiceBackupDest();
  
  
}
