/*
 * Declares two boolean backup destination flags, each as a set and an is-accessor pair.
 */
package oracle.sysman.sbrm.impl.parser.generated;

public abstract interface DBServiceBackupDestType
{
  public abstract void setBackupToDisk(boolean value);

  public abstract boolean isBackupToDisk();

  public abstract void setBackupToOracleStorageService(boolean value);

  public abstract boolean isBackupToOracleStorageService();
}
