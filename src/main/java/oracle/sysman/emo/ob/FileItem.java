/*
 * Holds one file or directory from a backup listing, together with the settings used to restore
 * it, as a bean read through getters. setPath and setFromHost also seed the restore location and
 * restore host, so a restore goes back to the same place unless a later setter changes it. Whether
 * the entry is a folder is worked out from the mode and the name, and that drives
 * getNameWithoutSeparator and hence equals. Sorting uses the name alone.
 */
package oracle.sysman.emo.ob;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileItem
        extends BackupItem
        implements Comparable
{
  private String m_name               = "";
  private String m_path               = "";
  private String m_backupTD;
  private String m_mode               = "";
  private Date   m_lastModified       = null;
  /**
   * -1 means no size is known, and isShowSize stays false until a valid size is set.
   */
  private long   m_size               = -1;
  private String m_fromHost           = "";
  private String m_isRestoreToNewLocation = "yes";
  private String m_restoreToHost      = "";
  private String m_restoreToLocation  = "";
  private String m_deviceToUse        = "";
  private String m_backupError        = "";
  private ArrayList m_fromList;
  private ArrayList m_toList;
  private List       m_childDirectoryList = null;
  private boolean    m_selectedForRestore = false;
  private String     m_hostLovUrl;
  private DecimalFormat df;

  /**
   * Sizes are formatted with at most two fraction digits and at least one integer digit, so 512
   * bytes shows as "0.5" KB.
   */
  public FileItem()
  {
    df = new DecimalFormat();
    df.setMaximumFractionDigits(2);
    df.setMinimumIntegerDigits(1);
  }

  public void setName(String name)
  {
    m_name = name;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * For folders the last character is dropped: "docs/" gives "docs".
   */
  public String getNameWithoutSeparator()
  {
    String name = "";

    if (getIsFolder())
      name = getName().substring(0, m_name.length() - 1);
    else
      name = getName();

    return name;
  }

  /**
   * Also resets the restore location to this path, so setRestoreToLocation must come after setPath
   * to take effect.
   */
  public void setPath(String path)
  {
    m_path = path;
    m_restoreToLocation = path;
  }

  public String getPath()
  {
    return m_path;
  }

  public void setBackupTimeDate(String d)
  {
    m_backupTD = d;
  }
  
  public String getBackupTimeDate()
  {
    return m_backupTD;
  }

  public void setMode(String mode)
  {
    m_mode = mode;
  }

  public String getMode()
  {
    return m_mode;
  }

  /**
   * Parses the pattern yyyy/MM/dd.HH:mm:ss. Text that does not parse leaves the previous date in
   * place, which is null by default.
   */
  public void setLastModified(String lastModified)
  {
    try
    {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd.HH:mm:ss");
      m_lastModified = sdf.parse(lastModified);
    }
    catch (Exception e)
    {
      // nop
    }
  }

  public void setLastModified(Date date)
  {
    m_lastModified = date;
  }

  public Date getLastModified()
  {
    return m_lastModified;
  }

  /**
   * Text that is not a whole number leaves the previous size in place, which is -1 by default.
   */
  public void setSize(String size)
  {
    try
    {
      m_size = Long.parseLong(size);
    }
    catch (Exception e)
    {
      // nop
    }
  }

  public void setSize(long size)
  {
    m_size = size;
  }

  public long getSize()
  {
    return m_size;
  }

  /**
   * The size is divided by 1024 as a float, so 1536 bytes gives "1.5".
   */
  public String getSizeKB()
  {
    return df.format(((float) m_size) / 1024);
  }

  public boolean isShowSize()
  {
    return (m_size > -1);
  }

  public void setFromHost(String host)
  {
    m_fromHost = host;
    m_restoreToHost = host;
  }

  public String getFromHost()
  {
    return m_fromHost;
  }

  public boolean getIsFile()
  {
    return !getIsFolder();
  }

  /**
   * A mode starting with "d", or a name ending in "/" or "\", marks a folder.
   */
  public boolean getIsFolder()
  {
    return(m_mode.startsWith("d") || m_name.endsWith("/")
            || m_name.endsWith("\\"));
  }

  public void setIsRestoreToNewLocation(String yesno)
  {
    m_isRestoreToNewLocation = yesno;
  }

  public String getIsRestoreToNewLocation()
  {
    return m_isRestoreToNewLocation;
  }

  public void setRestoreToHost(String host)
  {
    m_restoreToHost = host;
  }

  public String getRestoreToHost()
  {
    return m_restoreToHost;
  }

  public void setRestoreToLocation(String location)
  {
    m_restoreToLocation = location;
  }

  public String getRestoreToLocation()
  {
    return m_restoreToLocation;
  }

  public void setDeviceToUse(String device)
  {
    m_deviceToUse = device;
  }

  public String getDeviceToUse()
  {
    return m_deviceToUse;
  }

  public void setChildDirectoryList(List list)
  {
    m_childDirectoryList = list;
  }

  public List getChildDirectoryList()
  {
    return m_childDirectoryList;
  }

  public void setSelectedForRestore(boolean selected)
  {
    m_selectedForRestore = selected;
  }

  public boolean getSelectedForRestore()
  {
    return m_selectedForRestore;
  }

  public void setBackupError(String error)
  {
    m_backupError = error;
  }

  public String getBackupError()
  {
    return m_backupError;
  }

  public boolean getHasError()
  {
    return (m_backupError.length() > 0);
  }

  public ArrayList getFromList()
  {
    return m_fromList;
  }

  public void setFromList(ArrayList l)
  {
    m_fromList = l;
  }

  public void setToList(ArrayList l)
  {
    m_toList = l;
  }

  public ArrayList getToList()
  {
    return m_toList;
  }

  public String getHostLovUrl()
  {
    return m_hostLovUrl;
  }

  public void setHostLovUrl(String url)
  {
    m_hostLovUrl = url;
  }

  /**
   * Two items are equal when host and path match and the names match, either as given or without
   * the trailing separator. So "docs/" and "docs\" on the same host and path are equal.
   */
  public boolean equals(Object input)
  {
    boolean boolEqual = false;
    if (input instanceof FileItem)
    {
      FileItem objInput = (FileItem) input;
      boolEqual = (((getName().equals(objInput.getName())) || (getNameWithoutSeparator()
                         .equals(objInput.getNameWithoutSeparator())))
                         && (getPath().equals(objInput.getPath())) && (getFromHost()
                         .equals(objInput.getFromHost())));
    }
    return boolEqual;
  }

  /**
   * Orders by name only, and anything that is not a FileItem compares as 0.
   */
  public int compareTo(Object o)
  {
    int retVal = 0;
    if (o instanceof FileItem)
    {
      retVal = getName().compareTo(((FileItem) o).getName());
    }
    return retVal;
  }
}
