/*
 * Holds the name, user name and host of one database link as mutable strings. DbLinkSelectorModel
 * builds one per row it reads from dba_db_links, and the selector view returns the chosen one from
 * its dialog.
 */
package oracle.sysman.db.pdb.ui.common;

/**
 * 
 * This class acts as the value object representing a database link
 */
public class DbLinkBean
{
  private String m_dbLinkName;
  private String m_userName;
  private String m_host;

  public DbLinkBean(String dbLinkName, String userName, String host)
  {
    m_dbLinkName = dbLinkName;
    m_userName = userName;
    m_host = host;
  }

  public void setDbLinkName(String m_dbLinkName)
  {
    this.m_dbLinkName = m_dbLinkName;
  }

  public String getDbLinkName()
  {
    return m_dbLinkName;
  }

  public void setUserName(String m_userName)
  {
    this.m_userName = m_userName;
  }

  public String getUserName()
  {
    return m_userName;
  }

  public void setHost(String m_host)
  {
    this.m_host = m_host;
  }

  public String getHost()
  {
    return m_host;
  }
}
