/*
 * Holds the values of a media server form as strings, such as name, IP, access method,
 * authentication type, NDMP user, password and port. It also keeps the selected row, two suppress
 * values and the list of servers. Each set/get pair apart from the data source accessors only
 * stores and returns one field. getMediaserverDataSource builds a MediaserverDS on first use, then
 * returns that cached instance until setMediaserverDataSource replaces it.
 */
package oracle.sysman.db.ob;

import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.MediaserverObject;

public class MediaserverBean
{
  private MediaserverObject m_mediaserverObject = null;
  private MediaserverDS m_mediaserversDataSource = null;

  /**
   * Index of the selected media server, starting at 0.
   */
  private int m_selectedMS = 0;
  private String m_ms = null;
  private String m_suppress = null;
  private String obMediaserver = null;
  private String obSurpressComm = null;
  private String m_current_ms = null;
  private String m_ms_name = null;
  private String m_ms_ip = null;
  private String m_ms_access_method = null;
  private String m_ms_auth_type = null;
  private String m_ms_username = null;
  private String m_ms_backup_type = null;
  private String m_ms_proto_ver = null;
  private String m_ms_port = null;
  private String m_ms_password = null;
  /**
   * The password and m_ms_password_opt are set and read independently of each other.
   */
  private String m_ms_password_opt = null;

  private String m_is_run_command = null;
  private String[] m_ob_ms;
  private ResourceBundle m_obBundle = null;

  public MediaserverBean(ResourceBundle obBundle)
  {
    m_obBundle = obBundle;
  }

  public int getSelectedMS()
  {
    return m_selectedMS;
  }

  public void setSelectedMS(int selectedMS)
  {
    m_selectedMS = selectedMS;
  }

  public void setSuppress(String suppress)
  {
    m_suppress = suppress;
  }

  public String getSuppress()
  {
    return m_suppress;
  }

  public void setMediaserver(String s)
  {
    obMediaserver = s;
  }
  
  public String getMediaserver()
  {
    return obMediaserver;
  }

  /**
   * This value lives in obSurpressComm, apart from the one set by setSuppress; changing one never
   * affects the other.
   */
  public void setSurpressComm(String s)
  {
    obSurpressComm = s;
  }
  
  public String getSurpressComm()
  {
    return obSurpressComm;
  }

  
  public void setCurrentMS(String currentMS)
  {
	  m_current_ms = currentMS;
  }

  public String getCurrentMS()
  {
	  return m_current_ms;
  }

  /**
   * Stores the caller's array itself, so later changes to that array show through getObMS.
   */
  public void setObMS(String[] ms)
  {
	  m_ob_ms = ms;
  }

  public String[] getObMS()
  {
	  return m_ob_ms;
  }
  
  public void setMsn(String name)
  {
	  m_ms_name = name;
  }
  
  public String getMsn()
  {
	  return m_ms_name;
  }
  
  public void setIp(String ip)
  {
	  m_ms_ip = ip;
  }

  public String getIp()
  {
	  return m_ms_ip;
  }
  
  public void setAccessMethod(String accessMethod)
  {
	  m_ms_access_method = accessMethod;
  }

  public String getAccessMethod()
  {
	  return m_ms_access_method;
  }

  public void setAuthType(String authType)
  {
	  m_ms_auth_type = authType;
  }

  public String getAuthType()
  {
	  return m_ms_auth_type;
  }

  public void setNdmpUser(String user)
  {
	  m_ms_username = user;
  }

  public String getNdmpUser()
  {
	  return m_ms_username;
  }

  public void setBackupType(String backupType)
  {
	  m_ms_backup_type = backupType;
  }

  public String getBackupType()
  {
	  return m_ms_backup_type;
  }

  public void setProtoVer(String protoVer)
  {
	  m_ms_proto_ver = protoVer;
  }

  public String getProtoVer()
  {
	  return m_ms_proto_ver;
  }

  public void setNdmpPort(String port)
  {
	  m_ms_port = port;
  }

  public String getNdmpPort()
  {
	  return m_ms_port;
  }

  public void setNdmpPass(String pass)
  {
	  m_ms_password = pass;
  }

  public String getNdmpPassOpt()
  {
	  return m_ms_password_opt;
  }

  public void setNdmpPassOpt(String passOpt)
  {
	  m_ms_password_opt = passOpt;
  }

  
  public String getNdmpPass()
  {
	  return m_ms_password;
  }
  

  /**
   * Passing null makes the next getMediaserverDataSource call build a fresh data source.
   */
  public void setMediaserverDataSource(MediaserverDS ms)
  {
    m_mediaserversDataSource = ms;
  }

  public MediaserverDS getMediaserverDataSource(HttpServletRequest request)
  {
    // The request is used only on first creation; later calls return the cached data source.
    if (m_mediaserversDataSource == null)
    { // lazy init
      // m_mediaserverObject is never assigned in this class, so the new data source always
      // receives null for it.
      m_mediaserversDataSource = new oracle.sysman.db.ob.MediaserverDS(m_mediaserverObject, m_obBundle, request);
    }
    return m_mediaserversDataSource;
  }
  

}
