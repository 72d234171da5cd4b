package oracle.sysman.db.config.model.dbclone.api;

import java.util.Date;

/**
 * Base for backup descriptions. Both constructors store every argument as given, without null
 * checks or copies, so a caller's Date stays shared with this object.
 */
public abstract class AbstractBackupData<T> implements BackupData
{
  private String m_id = null;
  private String m_owner = null;
  /**
   * Sorting a list of backups uses compareTo from AbstractBackupData, which orders by
   * getBackUpDate.
   */
  private Date m_backupDate = null;
  private String m_backupDisplayString = null;
  /**
   * Only the eight-argument constructor sets this; the five-argument one leaves it 0 until setScn
   * is called.
   */
  private long m_scn;
  /**
   * Null unless set by the eight-argument constructor or setTag.
   */
  private String m_tag;
  /**
   * False unless set by the eight-argument constructor or setPtrSupported.
   */
  private boolean m_ptrSupported = false;
  /**
   * Protected so subclasses can change the type after construction.
   */
  protected BACKUP_TYPE m_backupType = null;

  /**
   * Construct an instance of a derived class, initialize all fields with values passed in
   * @param id - the id representing the backup
   * @param owner - the owner of this backup
   * @param backupDate - the Date this backup was taken
   * @param backupDisplayString - the String that is used by the framework for display purpose
   * @param backupType - one of BACKUP_TYPE defined in BackupData
   */
  public AbstractBackupData(String id, String owner, Date backupDate, String backupDisplayString, BACKUP_TYPE backupType)
  {
    this.m_id = id;
    this.m_owner = owner;
    this.m_backupDate = backupDate;
    this.m_backupDisplayString = backupDisplayString;
    this.m_backupType = backupType;
  }
  
  /**
   * Construct an instance of a derived class, initialize all fields with values passed in
   * @param id - the id representing the backup
   * @param owner - the owner of this backup
   * @param backupDate - the Date this backup was taken
   * @param backupDisplayString - the String that is used by the framework for display purpose
   * @param backupType - one of BACKUP_TYPE defined in BackupData
   * @param tag - the tag of this backup
   * @param scn - the SCN of this backup
   * @param ptrSupported - whether point in time restore is supported
   */
  public AbstractBackupData(String id, String owner, Date backupDate, String backupDisplayString, BACKUP_TYPE backupType, String tag, long scn, boolean ptrSupported)
  {
    this.m_id = id;
    this.m_owner = owner;
    this.m_backupDate = backupDate;
    this.m_backupDisplayString = backupDisplayString;
    this.m_backupType = backupType;
    this.m_tag = tag;
    this.m_scn = scn;
    this.m_ptrSupported = ptrSupported;
  }
  
  /**
   * Get the ID of this backup
   * @return String - the ID
   */
  public String getId()
  {
    return this.m_id;
  }

  /**
   * Get the owner of this backup
   * @return String - the owner
   */
  public String getOwner()
  {
    return this.m_owner;
  }
  
  /**
   * Get the date this backup is taken
   * @return Date - time of this backup
   */
  public Date getBackUpDate()
  {
    return this.m_backupDate;
  }

  /**
   * Get the String that is used by the framework for display purpose 
   * @return String - the display string
   */
  public String getBackupDisplayString()
  {
    return m_backupDisplayString;
  }

  /**
   * Get the type of this backup. The type is defined in the enum within
   * BackupData
   * @return BACKUP_TYPE - the type of this backup
   */
  public BACKUP_TYPE getBackupType()
  {
    return this.m_backupType;
  }
  
  public void setScn(long scn)
  {
    this.m_scn = scn;
  }
  
  public long getScn()
  {
    return this.m_scn;
  }

  /**
   * Orders by backup date, oldest first. A null own date always sorts first, even against null or
   * another null date, so compareTo is not symmetric for null dates.
   */
  @SuppressWarnings({ "unchecked"
                    })
  public int compareTo(Object o)
  {
    if (this.m_backupDate == null)
    {
      // Checked before the argument, so a null date never reaches the cast or dereference below.
      return -1;
    }
    else if (o == null)
    {
      return 1;
    }
    // Throws ClassCastException when the argument is not a BackupData.
    Date oBackupDate = ((BackupData)o).getBackUpDate();
    if (oBackupDate == null)
    {
      // A backup with a date sorts after one without.
      return 1;
    }
    return this.m_backupDate.compareTo(oBackupDate);
  }
  
  public void setTag(String tag)
  {
    this.m_tag = tag;
  }
  
  public String getTag()
  {
    return this.m_tag;
  }
  
  public boolean isPtrSupported()
  {
    return this.m_ptrSupported;
  }
  
  public void setPtrSupported(boolean ptrSupported)
  {
    this.m_ptrSupported = ptrSupported;
  }
}
