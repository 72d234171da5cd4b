/*
 * Holds the state of a host login form: a user name, a password, the URL to go back to and a host
 * credentials bean, each reached through a getter and setter.
 */
package oracle.sysman.emo.smap;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.creds.DBHostCredsBean;

public class HostLoginBean
{
  private String            m_sgaUser = null;
  private String            m_sgaPasswd = null;
  private String            m_refererURL = null;
  private DBHostCredsBean   m_dbHostCredsBean = null;


  public HostLoginBean()
  {
  }

  public void init()
  {
    // Sets user and password to empty strings so the form starts blank; the referer URL and
    // credentials bean are kept.
    m_sgaUser = new String();
    m_sgaPasswd = new String();
  }

  public void reinit()
  {
    // Does the same as init: it clears only the user and password.
    m_sgaUser = new String();
    m_sgaPasswd = new String();
  }

  public void setHostCredsBean(DBHostCredsBean hostCredsBean)
  {
    m_dbHostCredsBean = hostCredsBean;
  }

  public void setRefererURL(String referer)
  {
    m_refererURL = referer;
  }

  public void setSgaPasswd(String newPasswd)
  {
    m_sgaPasswd = newPasswd;
  }

  public void setSgaUser(String newUser)
  {
    m_sgaUser = newUser;
  }

  public DBHostCredsBean getHostCredsBean()
  {
    return m_dbHostCredsBean;
  }


  public String getRefererURL()
  {
    return m_refererURL;
  }


  public String getSgaPasswd()
  {
    return m_sgaPasswd;
  }


  public String getSgaUser()
  {
    return m_sgaUser;
  }


  static private Log4jLogger s_log = Log4jLogger.getInstance("oracle.sysman.emo.smap");
}
