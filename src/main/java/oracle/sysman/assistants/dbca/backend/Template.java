package oracle.sysman.assistants.dbca.backend;

import java.io.File;

/**
 * A database template (.dbc file): its name, file, description, and whether it is a clone
 * (seed) template that comes with a backup of a database's data files (.dfb).
 */
public class Template
{
  private final String m_name;
  private final String m_fileName;
  private final String m_description;
  private final String m_location;
  private final boolean m_clone;

  public Template(String name, String fileName, String description, String location, boolean clone)
  {
    m_name = name;
    m_fileName = fileName;
    m_description = description;
    m_location = location;
    m_clone = clone;
  }

  public String getName()
  {
    return m_name;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  /** The description when the template has one, else its name. */
  public String getDisplayName()
  {
    return m_description != null && m_description.trim().length() > 0 ? m_description.trim() : m_name;
  }

  /** The directory of the template file. */
  public String getLocation()
  {
    return m_location;
  }

  public File getFile()
  {
    return new File(m_location, m_fileName);
  }

  public boolean isClone()
  {
    return m_clone;
  }

  /** The datafile backup of a clone template: the file name with .dfb instead of .dbc. */
  public String getDatafileBackupName()
  {
    int dot = m_fileName.lastIndexOf('.');
    return (dot > 0 ? m_fileName.substring(0, dot) : m_fileName) + ".dfb";
  }

  public String toString()
  {
    return m_name;
  }
}
