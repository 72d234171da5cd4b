package oracle.sysman.db.config.model.common;

import java.io.Serializable;

/**
 * An Oracle home installed on a host: its location, the version of the database software in it and
 * the operating system user that owns it.
 */
public class OracleHomeInfo implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String m_path;
  private String m_version;
  private String m_owner;

  public OracleHomeInfo()
  {
  }

  public String getPath()
  {
    return m_path;
  }

  public void setPath(String path)
  {
    m_path = path;
  }

  public String getVersion()
  {
    return m_version;
  }

  public void setVersion(String version)
  {
    m_version = version;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public void setOwner(String owner)
  {
    m_owner = owner;
  }
}
