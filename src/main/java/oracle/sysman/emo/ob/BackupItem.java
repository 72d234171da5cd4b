/*
 * Holds one backup entry: its identifiers, volume, file position, level, client, device and
 * encryption settings. The string setters parse leniently and silently ignore bad input. append
 * merges a later piece into this item, joining identifiers with commas and tracking the last file
 * section, and compareTo orders items newest first by backup date.
 */
package oracle.sysman.emo.ob;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Represents Backup entry
 */
public class BackupItem implements Comparable, Cloneable
{
  // Backup Id, Date&Time, File Number, FileSection, path
  private String m_backupID       = "";
  /**
   * Null until set; getBackupDateTimeStr, equals and compareTo all read it.
   */
  private Date   m_backupDateTime = null;
  private String m_volumeID       = "";
  private String m_volumeTag      = "";
  /**
   * -1 marks a number or section that was never set or never parsed.
   */
  private int    m_fileNumber     = -1;
  private int    m_fileSection    = -1;
  /**
   * Starts equal to m_fileSection and follows each appended piece, while m_fileSectionSet keeps
   * the comma-joined list of sections.
   */
  private int    m_lastFileSection= -1;
  private String m_fileSectionSet;
  private String m_level          = "";
  private String m_client         = "";
  private String m_device         = "";
  private String m_programVersion = "";
  private Date   m_volumeDateTime = null;

  private ArrayList m_includePaths = null;

  /**
   * Used by getBackupDateTimeStr, which creates a default SimpleDateFormat here if none was given.
   */
  private DateFormat m_dateFormat;

  private String m_encrPolicy = null;
  private String m_encrAlgo = null;

  public BackupItem()
  {
  }

  public BackupItem(DateFormat val)
  {
    this();
    m_dateFormat = val;
  }

  public void setDateFormat(DateFormat val)
  {
    m_dateFormat = val;
  }

  public void setBackupID(String backupID)
  {
    m_backupID = backupID;
  }

  public String getBackupID()
  {
    return m_backupID;
  }

  public void setBackupDateTime(String datetime)
  {
    try
    {
      // Expects the form yyyy/MM/dd.HH:mm:ss; text that fails to parse leaves the previous date in
      // place.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd.HH:mm:ss");
      m_backupDateTime = sdf.parse(datetime);
    }
    catch (Exception e)
    {
      // Do nothing
    }
  }

  public void setBackupDateTime(java.util.Date datetime)
  {
    m_backupDateTime = datetime;
  }

  public java.util.Date getBackupDateTime()
  {
    return m_backupDateTime;
  }

  public String getBackupDateTimeStr()
  {
    if (m_dateFormat == null)
    {
      m_dateFormat = new SimpleDateFormat();
    }

    return m_dateFormat.format(getBackupDateTime());
  }

  public void setVolumeID(String volumeID)
  {
    m_volumeID = volumeID;
  }

  public String getVolumeID()
  {
    return m_volumeID;
  }


  public void setVolumeTag(String volumeTag)
  {
    m_volumeTag = volumeTag;
  }

  public String getVolumeTag()
  {
    return m_volumeTag;
  }


  public void setFileNumber(String  number)
  {
    try
    {
      // A non-numeric string is ignored and the number keeps its earlier value, -1 if never set.
      setFileNumber(Integer.parseInt(number));
    }
    catch (Exception e)
    {
      // Do nothing
    }
  }

  public void setFileNumber(int number)
  {
    m_fileNumber = number;
  }

  public int getFileNumber()
  {
    return m_fileNumber;
  }


  public void setFileSection(String section)
  {
    try
    {
     setFileSection(Integer.parseInt(section));
    }
    catch (Exception e)
    {
      // Do nothing
    }
  }
  public void setFileSection(int section)
  {
    // Setting a section resets the merged state: first and last section become equal and the set
    // holds only this one.
    m_fileSection = section;
    m_lastFileSection = section;
    m_fileSectionSet =  "" + section;
  }

  public int getFileSection()
  {
    return m_fileSection;
  }

  public int getLastFileSection()
  {
    return m_lastFileSection;
  }


  public void setLevel(String level)
  {
    m_level = level;
  }

  public String getLevel()
  {
    return m_level;
  }

  /**
   * To convert to Full or Incr
   */
  public String getLevelText()
  {
    String retVal = "Full";
    int  level = -1;
    try
    {
      level = Integer.parseInt(m_level);
    }
    catch (Exception e)
    {
      // Ignore;
    }

    // A missing or non-numeric level falls to -1 and reads as "Incr"; "0" gives "Full", and any
    // other number n gives "Incr" followed by n, so "2" gives "Incr2".
    switch (level)
    {
      case -1:
                retVal = "Incr";
                break;

      case 0:
                retVal = "Full";
                break;
      default:
                retVal  = "Incr" + level;
                break;
    }
    return retVal;
  }

  public void setDevice(String device)
  {
    m_device = device;
  }

  public String getDevice()
  {
    return m_device;
  }

  public void setClient(String client)
  {
    m_client = client;
  }

  public String getClient()
  {
    return m_client;
  }

  public ArrayList getIncludePaths()
  {
    return m_includePaths;
  }

  public void addIncludePath(String path)
  {
    if ( m_includePaths == null)
    {
      m_includePaths = new ArrayList();
    }

    m_includePaths.add(path);
  }

  public String getEncPolicy()
  {
    return m_encrPolicy;
  }

  public void setEncPolicy(String policy)
  {
    m_encrPolicy = policy;
  }

  /**
   * Returns the encryption algorithm, or null if none was set.
   */
  public String getEncAlgo()
  {
    return m_encrAlgo;
  }

  public void setEncAlgo(String algo)
  {
    m_encrAlgo = algo;
  }

  /**
   * Appends o's id, volume id and tag after a comma, so merging ids "A" and "B" leaves "A,B"; the
   * first section stays, the last becomes o's, and the section set grows, for example from "1" to
   * "1,2".
   */
  public void append(BackupItem o)
  {
    m_backupID += ("," + o.getBackupID());
    m_volumeID += ("," + o.getVolumeID());
    m_volumeTag += ("," + o.getVolumeTag());
    m_lastFileSection = o.getFileSection();
    m_fileSectionSet += ("," + o.getFileSection());
  }

  /**
   * super.clone copies fields shallowly, so the clone shares the include-path list and the Date
   * objects with this item.
   */
  public Object clone() throws CloneNotSupportedException
  {
    // Implemented to Clone.
    return super.clone();
  }


  /**
   * Takes a BackupItem parameter, so it is chosen only where the argument's static type is
   * BackupItem; both dates must be non-null.
   */
  public boolean equals(BackupItem o)
  {
    // Does a comparision on date and time and file number
    return o.getBackupDateTime().equals(getBackupDateTime()) &&  o.getFileNumber() == getFileNumber();
  }

  /**
   * Compares the argument's date against this one, the reverse of natural order, so sorting puts
   * the newest backup first; an argument that is not a BackupItem compares as 0.
   */
  public int compareTo(Object o)
  {
    int retVal = 0;
    if ( o instanceof BackupItem)
    {
      retVal = ((BackupItem) o).getBackupDateTime().compareTo(getBackupDateTime());
    }
    return retVal;
  }
}
