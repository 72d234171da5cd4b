package oracle.sysman.db.config.model.dbclone.api;

import java.util.Date;

/**
 * BackupData describes a single backup that can be listed for backup/ restore.
 */
@SuppressWarnings("unchecked")
public interface BackupData<T> extends Comparable
{
  /**
   * BACKUP_TYPE -- Different types of backups that the user can store 
   */
  public enum BACKUP_TYPE
  {
    /**
     * Constant names and order may be relied on through name() or ordinal(); add new types at the
     * end.
     */
    RMAN_BACKUP, 
    PROFILE_SNAP, 
    PROFILE_RMAN, 
    PROFILE_RMAN_IMAGE,
    PROFILE_CONT_SYNC
    ;
  }

  /**
   * Indicates id of the backup
   * @return String -  the ID of this backup
   */
  public String getId();

  /**
   * Returns the owner of this backup
   * @return String - the owner of this backup
   */
  public String getOwner();
  
  /**
   * Returns the date of the backup
   * 
   * @return Date - the date this backup is taken
   */
  public Date getBackUpDate();

  /**
   * Indicates some string to display in the UI
   * 
   * @return String - String used by the UI for display purpose
   */
  public String getBackupDisplayString();
  
  /**
   * Indicates type of backup
   * 
   * @return BACKUP_TYPE- the type of backup this is
   */
  public BACKUP_TYPE getBackupType();

  /***
   * This returns the image of the backup
   * @return String - the image
   */
  public String getImage();
  
  /**
   * Get the SCN of this backup
   * @return long - the SCN
   */
  public long getScn();
  
  /**
   * Get the tag of this backup
   * @return String - the tag
   */
  public String getTag();
  
  /**
   * Get whether the backup supports point in time restore
   * @return boolean
   */
  public boolean isPtrSupported();
  
  /**
   * Get whether the backup was taken on the OSS
   * @return boolean
   */
  public boolean isBackupOnOss();
  
  /**
   * Get whether the backup was encrypted
   * @return boolean
   */
  public boolean isBackupEncrypted();
  
  /**
   * Get source of the backup
   * @return T - the source
   */
  public T getSource();
}
