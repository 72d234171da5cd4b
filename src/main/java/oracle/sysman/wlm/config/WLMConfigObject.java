/*
 * Backs the workload-management configuration page for a cluster database: it locks or unlocks the
 * APPQOSSYS account in the target database, reports that account's status as page headers, and
 * adds, modifies or deletes the account's entry in the cluster wallet through crsctl commands run
 * remotely via hasadm_main. The target name and type, the credential beans and the repository
 * connection must be set on the object before the operations use them; the constructor already
 * fetches the repository connection that the DBName lookups need. Wallet updates first run a query
 * command, and its CRS output decides whether a single follow-up add or modify runs. Lock, unlock
 * and status checks record in m_isDVDB whether the Database Vault check passed, and in that case
 * lock and unlock run no SQL.
 */
package oracle.sysman.wlm.config;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.NLSUtil;
import oracle.sysman.has.HASBaseObject;
import oracle.sysman.wlm.WLMMsg;

import org.apache.log4j.Category;

/**
 * This is a WLM Config Object class. Contains methods to add/modify user name and password to the wallet store
 * if the user name and password pair are already there in the wallet store it modify them or add the user name and password
 * 
 */
public class WLMConfigObject extends HASBaseObject
{

  /**
   * Constructor
   * 
   * @param pi
   */
  public WLMConfigObject(PageInfo pi)
  {
    super(pi);

    HttpServletRequest request = pi.getServletRequest();

    // locale gives the necessary NLS info required to initialize resource bundle
    m_wlmBundle = NLSUtil.getBundle(WLMMsg.class.getName(), request);

    // The repository connection is set last; if it cannot be obtained the failure is only logged,
    // so construction always completes.
    setLocale(NLSUtil.getClientLocale(request));
    setPageInfo(pi);
    setRepConnection(pi);
  }

  /**
   * This method is empty in this context
   * 
   * @return SimpleTableUIDataSource instance
   */
  public SimpleTableUIDataSource getTableDataSource()
  {
    // Do nothing
    return null;
  }

  /**
   * This method unlocks the WLM User name with the password from the request.
   * 
   * @param pi
   * @throws Exception
   */
  public void unLockUser(PageInfo pi)
    throws Exception
  {
    PreparedStatement stmt = null;
    EMConnection conn = null;
    HttpServletRequest request = pi.getServletRequest();
    try
    {
      // Uses the DB target set through setDBTargetName and setDBTargetType, so those must be
      // called before this method.
      EMTargetConnection emConn = EMSecurityContext.getSecurityContext().getTargetConnection(getDBTargetName(), getDBTargetType());
      if (emConn == null)
      {
        throw new Exception("EMtargetConnection is null");
      }
      conn = (EMConnection) emConn.getConnection();

      String password = request.getParameter("secretPassword");

      // a double quote would end the quoted identifier and let the rest run as SQL
      if (password != null && password.indexOf('"') >= 0)
      {
        throw new Exception("Invalid password");
      }

      //put the doubleQuote around
      password = "\"" + password + "\"";

      // When the Database Vault check passes, no SQL runs and only the flag is set; callers read
      // it through getIsDVDB to decide what to show.
      if (conn.isDatabaseVaultInstalled() && conn.isOptionSupported((short) 26))
      {
        m_isDVDB = true;
      } else
      {
        // The bound value is appended to the ALTER USER text inside execute immediate; the
        // surrounding double quotes make it a quoted identifier, so a password Ab1 gives ALTER
        // USER APPQOSSYS account unlock identified by "Ab1".
        stmt = conn.prepareStatement(UNLOCK_USER_QUERY);
        stmt.setString(1, password);
        stmt.execute();
        m_isDVDB = false;
      }

    } catch (Exception e)
    {
      // Exceptions reach the caller unchanged; the finally block still closes the statement.
      throw e;
    } finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * This method locks the WLM User name.   
   * 
   * @param pi
   * @throws Exception
   */
  public void lockUser(PageInfo pi)
    throws Exception
  {
    PreparedStatement pstmt = null;
    EMConnection conn = null;
    try
    {
      // Same target lookup as unLockUser, but with no null check, so a missing connection fails
      // when getConnection is called.
      EMTargetConnection emConn = EMSecurityContext.getSecurityContext().getTargetConnection(getDBTargetName(), getDBTargetType());
      conn = (EMConnection) emConn.getConnection();

      if (conn.isDatabaseVaultInstalled() && conn.isOptionSupported((short) 26))
      {
        m_isDVDB = true;
      } else
      {
        // The lock statement takes no bind parameters.
        pstmt = conn.prepareStatement(LOCK_USER_QUERY);
        pstmt.execute();
        m_isDVDB = false;
      }
    } catch (Exception e)
    {
      throw e;
    } finally
    {
      JDBCUtil.close(pstmt);
    }
  }

  /**
   * @param pi
   */
  public void setRepConnection(PageInfo pi)
  {
    HttpServletRequest request = pi.getServletRequest();

    try
    {
      // The connection service is looked up in the servlet context and hands out a connection for
      // this request.
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pi.getServletContext(), ConnectionService.class.getName());
      m_repConn = (OracleConnection) connSrv.getConnection(request);
    } catch (Exception e)
    {
      // Failures are only logged, and m_repConn keeps whatever value it had before.
      ClusterUtil.logStackTrace(s_log, "WLMConfigObject setEMConn()\n", e);
    }
  }

  /**
   * Lets a caller supply the repository connection directly instead of fetching it from the
   * connection service.
   */
  public void setRepConnection(EMConnection repConn)
  {
    this.m_repConn = repConn;
  }

  /**
   * @return repository connection
   */
  private OracleConnection getRepConnection()
  {
    return this.m_repConn;
  }

  /**
   * This account name is passed as the -user value in add and modify wallet commands.
   */
  public String getUserName()
  {
    return USER_NAME;
  }

  /**
   * Starts with a query command, so the wallet state is found from crsctl output rather than
   * passed in.
   */
  public void addUserToWallet(PageInfo pi)
    throws Exception
  {
    addUserToWallet(pi, "query");
  }
  
  
  /**
   * Runs crsctl delete wallet remotely and treats any non-blank output as failure; empty output
   * means success.
   */
  public void deleteWallet() throws Exception
  {
    resetErrorMessage();
    // A fresh table ensures only this command's output is read after remoteOperation returns.
    m_remoteOpResults = new Hashtable();
    String crsCtlQuery = getDisableCrsctlQuery();
    try
    {
      remoteOperation("&hasadm_main('hasadm_run_crs_command','" + crsCtlQuery + "'); \n", false);
    } catch (Exception wlme)
    {
      throw wlme;
    }

    String msgFromServer = "";
    
    // Each output is trimmed before joining, so whitespace-only output is not counted as an error.
    for (String key : m_remoteOpResults.keySet())
    {
      String valueAll = (String) m_remoteOpResults.get(key);
      msgFromServer += valueAll.trim();
    }

    if (msgFromServer != null && msgFromServer.length() > 0)
    {
       throw new Exception(m_wlmBundle.getString("WLM_CONFIG_ERROR") + msgFromServer);
    }

    // Cleared only on success; when an exception is thrown the table keeps the output.
    m_remoteOpResults = null;

  }  
  public void addUserToWallet(PageInfo pi, String type)
    throws Exception
  {

    resetErrorMessage();
    m_remoteOpResults = new Hashtable();
    // The command is built before the try block, so the DBName lookup runs before the credential
    // bean is touched.
    String crsCtlQuery = getCrsctlQuery(pi, type);
    try
    {
      // The host credential bean must already be registered under clusterDBHostCreds, and it is
      // retargeted to the DB target named in the request parameters, which may differ from
      // m_DBTargetName.
      EMCredsSegmentBean hostCredSegBean = getCredSegBean();
      HttpServletRequest req = pi.getServletRequest();
      req.getParameter("target");
      req.getParameter("type");
      String dbTargetName = req.getParameter("dbTargetName");
      String dbTargetType = req.getParameter("dbTargetType");
      hostCredSegBean.setTarget(dbTargetName, dbTargetType);
      remoteOperation("&hasadm_main('hasadm_run_crs_command','" + crsCtlQuery + "'); \n", false);
    } catch (Exception wlme)
    {
      throw wlme;
    }

    // For a query, the first output containing a known CRS code decides the next step and stops
    // the scan; for example output with CRS-4031: turns the call into add, while CRS-4030:,
    // CRS-4028: or CRS-4027: turns it into modify.
    if ("query".equals(type))
    {
      String errorMsg = "";

      for (String key : m_remoteOpResults.keySet())
      {
        String valueAll = (String) m_remoteOpResults.get(key);

        if (valueAll.indexOf(WALLET_DOES_NOT_EXIST) > -1)
        {
          type = "add";
          break;
        } else if (valueAll.indexOf(WALLET_EXIST) > -1 || valueAll.indexOf(USERNAME_EXIST) > -1 || valueAll.indexOf(USERNAME_NOT_EXIST) > -1)
        {
          type = "modify";
          break;
        } else
        {
          // Output that matches no known code is collected only until a match is found.
          errorMsg += " " + valueAll;
        }
      }

      // Throws when unmatched output came before the match, or when nothing matched at all, which
      // includes an empty result table.
      if (errorMsg.length() > 0 || "query".equals(type))
      {
        throw new Exception(m_wlmBundle.getString("WLM_CONFIG_ERROR") + errorMsg);
      }

      // The recursive call has type add or modify, so it takes the else branch and never recurses
      // again.
      addUserToWallet(pi, type);
    } else
    {
      // Outputs are joined untrimmed, and only output containing CRS-4000: is treated as failure;
      // any other output is ignored.
      String msgFromServer = "";
      for (String key : m_remoteOpResults.keySet())
      {
        String valueAll = (String) m_remoteOpResults.get(key);
        msgFromServer += valueAll;
      }

      if (msgFromServer != null && msgFromServer.length() > 0)
      {
        if (msgFromServer.indexOf("CRS-4000:") > -1)
        {
          HttpServletRequest request = pi.getServletRequest();

          String password = request.getParameter("secretPassword");

          //remove the 'echo \password \ | and crsctl  string
          String removePassword = "echo '" + escapeShellQuoted(password) + "' |";

          // The echoed password is removed from the message in its shell-quoted form, so a
          // password it's is searched as echo 'it'\''s' | before the text reaches the page.
          msgFromServer = msgFromServer.replace(removePassword, "");
          throw new Exception(m_wlmBundle.getString("WLM_CONFIG_ERROR") + msgFromServer);
        }
      }
    }
    // Reached only when no exception was thrown, so a failed run leaves the table filled.
    m_remoteOpResults = null;
  }

  /**
   * method to frame crsctl query
   * @param pi
   * @param type
   */
  String getCrsctlQuery(PageInfo pi, String type)
  {
    // Example: with type add and DBName orcl the result is echo \'pw\' | crsctl add wallet -type
    // APPQOSDB -name orcl -user APPQOSSYS -passwd, while a query gets only the crsctl part with no
    // user or password.
    HttpServletRequest request = pi.getServletRequest();
    String propValue = ClusterUtil.getPropValue(getRepConnection(), getDBTargetName(), getDBTargetType(), "DBName");
    // The database name is read from the target's DBName property in the repository through the
    // repository connection.
    String crsctlQuery = "crsctl " + type + " wallet -type APPQOSDB -name " + propValue;

    if (!"query".equals(type))
    {
      crsctlQuery += " -user " + getUserName() + " -passwd";
    }

    String password = request.getParameter("secretPassword");

    if (!"query".equals(type))
    {
      // Two escaping layers are applied: the inner one makes the password safe inside shell single
      // quotes, and the outer one makes that result safe inside the single-quoted hasadm_main
      // argument; a'b becomes a'\''b and then a\'\\\'\'b.
      crsctlQuery = "echo \\'" + escapeScriptQuoted(escapeShellQuoted(password)) + "\\' | " + crsctlQuery;
    }

    return crsctlQuery;
  }

  /**
   * Escapes a value for use inside a single-quoted shell word.
   */
  private static String escapeShellQuoted(String value)
  {
    // Each quote closes the shell quote, adds an escaped quote and reopens it; String.valueOf
    // turns a null password into the text null.
    return String.valueOf(value).replace("'", "'\\''");
  }

  /**
   * Escapes a value for use inside the single-quoted script argument of hasadm_main.
   */
  private static String escapeScriptQuoted(String value)
  {
    // Backslashes are doubled first, so the backslashes added before quotes are not doubled again.
    return value.replace("\\", "\\\\").replace("'", "\\'");
  }
  
  private String getDisableCrsctlQuery() 
  {
     // Takes no user or password; deleteWallet judges the command's output.
     String propValue = ClusterUtil.getPropValue(getRepConnection(), getDBTargetName(), getDBTargetType(), "DBName");
     return "crsctl delete  wallet -type APPQOSDB -name " + propValue;
  }
  
    

  /**
   * This method returns the current WLM configuration setting. 
   * 
   * @return Returns the WLM configuartion setting.
   */
  public String getAppQosStatus()
  {
    // Holds ENABLED or DISABLED after setAppQosStatus has run, and an empty string before.
    return m_appqosStatus;
  }

  /**
   * This method sets the current WLM configuartion status to the member variable m_appqosStatus
   * 
   * @param pi
   */
  // Exception is not throw because this method sets appqos status for display in the header
  public void setAppQosStatus(PageInfo pi)
  {

    PreparedStatement stmt = null;
    ResultSet result = null;
    HttpServletRequest request = pi.getServletRequest();

    try
    {
      // A null target connection raises an exception here, which the catch below turns into a page
      // error.
      EMTargetConnection emConn = EMSecurityContext.getSecurityContext().getTargetConnection(getDBTargetName(), getDBTargetType());
      EMConnection conn = (EMConnection) emConn.getConnection();

      stmt = conn.prepareStatement(APPQOS_STATUS_QUERY);
      result = stmt.executeQuery();
      // Only the first row is read; if there is none the previous value stays, and since that is
      // never OPEN the status becomes DISABLED.
      if (result.next())
      {
        m_appqosStatus = result.getString(1);
      }

      if (OPEN.equals(m_appqosStatus))
      {
        // The page reads this request attribute to decide whether to offer disabling.
        request.setAttribute("showDisableQOS", "true");
        m_appqosStatus = QOS_STATUS_ENABLED;
      } else
      {
        request.setAttribute("showDisableQOS", null);
        m_appqosStatus = QOS_STATUS_DISABLED;
      }
      setQOSStatusHDR(pi, m_appqosStatus);

      // The DV headers are set only when the Database Vault check passes, and m_isDVDB is never
      // reset to false here.
      if (conn.isDatabaseVaultInstalled() && conn.isOptionSupported((short) 26))
      {
        m_isDVDB = true;
        setDvStatusHDR(pi, m_appqosStatus);
      }

    } catch (Exception e)
    {
      // Any failure ends with a localized error placed in the request and no exception, because
      // this status only feeds the page header.
      String errorMsg = m_wlmBundle.getString("WLM_APPQOS_STATUS_ERROR");
      dispErrorMsg(errorMsg, pi);
      return;
    } finally
    {
      //close the cursor
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * display error messages 
   * 
   * @param mainTxt
   * @param pi
   */
  private void dispErrorMsg(String mainTxt, PageInfo pi)
  {
    // A null or empty message adds nothing to the request.
    if (mainTxt != null && mainTxt.length() > 0)
    {
      HttpServletRequest req = pi.getServletRequest();
      // The table's mainText and titleText keys replace any errors attribute already set on the
      // request.
      Hashtable errors = new Hashtable();
      getWLMBundle(pi);
      errors.put("mainText", mainTxt);
      errors.put("titleText", getWLMBundle(pi).getString("ERROR"));
      req.setAttribute("errors", errors);
    }
  }

  /**
   * @param pi
   * @return the WLM resource bundle
   */
  protected ResourceBundle getWLMBundle(PageInfo pi)
  {
    // Looks the bundle up again on every call using the request's locale, unlike m_wlmBundle,
    // which is fetched once in the constructor.
    return NLSUtil.getBundle(WLMMsg.class.getName(), pi.getServletRequest());
  }

  /**
   * Set Header for the WLM Page
   * @param pi
   * @param status
   */
  public void setQOSStatusHDR(PageInfo pi, String status)
  {

    ResourceBundle wlmBundle = getWLMBundle(pi);

    // Any status other than ENABLED, including an empty string, gets the disabled header.
    if (QOS_STATUS_ENABLED.equals(status))
    {
      m_QOSStatusHdr = wlmBundle.getString("QOS_ENABLED_HDR");
    } else
    {
      m_QOSStatusHdr = wlmBundle.getString("QOS_DISABLED_HDR");
    }
  }

  /** 
   * This method returns the Status Header Msg for the User
   * @return the status header message
   */
  public String getStatusHDR()
  {
    return this.m_QOSStatusHdr;
  }

  /**
   * @param pi
   * @param status
   */
  public void setDvStatusHDR(PageInfo pi, String status)
  {
    ResourceBundle wlmBundle = getWLMBundle(pi);
    // The command texts come from constants rather than the bundle, so they are not localized.
    if (QOS_STATUS_ENABLED.equals(status))
    {
      m_QOSDVStatusHdr = wlmBundle.getString("QOS_ENABLED_DV_HDR");
      m_QOSDVStatusCommHdr = QOS_ENABLED_DV_MSG;
    } else
    {
      m_QOSDVStatusHdr = wlmBundle.getString("QOS_DISABLED_DV_HDR");
      m_QOSDVStatusCommHdr = QOS_DISABLED_DV_MSG;
    }
  }

  /**
   * @return error message for Database vault
   */
  public String getDvStatusHDR()
  {
    return m_QOSDVStatusHdr;
  }

  /**
   * @return DBCommand message for DV
   */
  public String getDvStatusCommHDR()
  {
    return m_QOSDVStatusCommHdr;
  }

  public String getDBTargetName()
  {
    return m_DBTargetName;
  }

  public void setDBTargetName(String tgtName)
  {
    m_DBTargetName = tgtName;
  }

  public String getDBTargetType()
  {
    return m_DBTargetType;
  }

  public void setDBTargetType(String tgtType)
  {
    m_DBTargetType = tgtType;
  }

  public void setDBConnection(OracleConnection dbConn)
  {
    m_dbConn = dbConn;
  }

  public OracleConnection getDBConnection()
  {
    return m_dbConn;
  }

  public boolean getIsDVDB()
  {
    return m_isDVDB;
  }

  public void setCredRef(String key, EMCredentialReference credRef)
  {
    // The first reference registered under a key wins; later calls with the same key are ignored.
    if (!m_type_credRef.containsKey(key))
    {
      m_type_credRef.put(key, credRef);
    }
  }

  public EMCredentialReference getCredRef(String key)
  {
    return (EMCredentialReference) m_type_credRef.get(key);
  }

  public EMCredsSegmentBean getCredSegBean(String key)
  {
    return (EMCredsSegmentBean) m_uiname_credSegBean.get(key);
  }

  public void setCredSegBean(String key, EMCredsSegmentBean credSegBean)
  {
    // The first bean registered under a key wins, as in setCredRef.
    if (!m_uiname_credSegBean.containsKey(key))
    {
      m_uiname_credSegBean.put(key, credSegBean);
    }
  }

  /**
   * @return WLM credential segment bean
   */
  public EMCredsSegmentBean getCredSegBean()
  {
    // Uses the key that initCreds and addUserToWallet also rely on for the host credential bean.
    return getCredSegBean("clusterDBHostCreds");
  }

  /**
   * @return returns true if the repository is not accessible
   */
  public boolean getIsRepDown()
  {
    // False until initCreds has run with a page info set.
    return m_isRepDown;
  }

  public void setDbUserName(String m_dbUserName)
  {
    this.m_dbUserName = m_dbUserName;
  }

  public String getDbUserName()
  {
    return m_dbUserName;
  }

  public void setDbPassword(String m_dbPassword)
  {
    this.m_dbPassword = m_dbPassword;
  }

  public String getDbPassword()
  {
    return m_dbPassword;
  }

  public void setDbRole(String m_dbRole)
  {
    this.m_dbRole = m_dbRole;
  }

  public String getDbRole()
  {
    return m_dbRole;
  }

  public void setDbUserRole(String dbuserRole)
  {
    this.m_dbUserRole = dbuserRole;
  }

  public void setCredRefGuid(String m_credRefGuid)
  {
    this.m_credRefGuid = m_credRefGuid;
  }

  public String getCredRefGuid()
  {
    return m_credRefGuid;
  }

  /**
   * Method to set up EMCredsentialSegBean.
   * 
   * @param targetName     Target ame.
   * @param targetType     Target type.
   * @param dbTargetName   DB target name.
   * @param dbtargetType   DB target type.
   * @param hostOnly       True: host only creds; False: host and DB creds.
   */
  public void initCreds(String targetName,
                        String targetType,
                        String dbTargetName,
                        String dbtargetType,
                        boolean hostOnly)
  {
    // Without page info nothing happens, including the repository-down check.
    if (m_pageInfo != null)
    {
      m_hostOnly = hostOnly;
      if (hostOnly)
      {
        // Beans are set up once per object; m_init becomes true only after success, so a
        // credential exception leaves it false and the next call tries again.
        if (!m_init)
        {
          try
          {
            // The bean must already be registered through setCredSegBean; a missing one causes an
            // exception that this catch does not handle.
            EMCredsSegmentBean credSegBean =
              (EMCredsSegmentBean) m_uiname_credSegBean.get("clusterDBHostCreds");
            credSegBean.setAuthenticatingTargetType("host");
            credSegBean.setTarget(dbTargetName, dbtargetType);
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            credSegBean.setActivity(activity);
            credSegBean.applyInputSettings();

            m_init = true;
          } catch (EMCredentialException ex)
          {
            s_log.error(" WLMConfiObject  exception while creating Cred Bean is " + ex);
            s_log.error(ex, ex);
          }
        }
      } else
      {
        // In this branch the host bean authenticates against host, and the DB bean registered
        // under clusterDBCreds authenticates against the DB target type.
        if (!m_init)
        {
          try
          {
            EMCredsSegmentBean host_credSegBean =
              (EMCredsSegmentBean) m_uiname_credSegBean.get("clusterDBHostCreds");
            host_credSegBean.setAuthenticatingTargetType("host");
            host_credSegBean.setTarget(dbTargetName, dbtargetType);
            EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
            host_credSegBean.setActivity(activity);
            host_credSegBean.applyInputSettings();

            EMCredsSegmentBean db_credSegBean =
              (EMCredsSegmentBean) m_uiname_credSegBean.get("clusterDBCreds");
            db_credSegBean.setAuthenticatingTargetType(dbtargetType);
            db_credSegBean.setTarget(dbTargetName, dbtargetType);
            EMActivity db_activity = EMCredentialObjectFactory.createDefaultActivity();
            db_credSegBean.setActivity(db_activity);
            db_credSegBean.applyInputSettings();

            m_init = true;
          } catch (EMCredentialException ex)
          {
            s_log.error("  WLMConfig Object exception while creating Cred Bean is " + ex);
            s_log.error(ex, ex);
          }
        }
      }

      // Detect if repository database is down
      EMConnection repConn = DBVerify.getRepConnection(m_pageInfo, false);
      // The repository is reported down only when no repository connection exists, a servlet
      // context is present and embedded DB Console mode is on.
      ServletContext context = m_pageInfo.getServletContext();
      m_isRepDown = (repConn == null && context != null && EMServletUtil.isEmbeddedDBConsoleMode());
    }
  }


  public String getHostName()
  {
     String hostStr = m_emdUrl;
     int startIdx =0;
     if (hostStr==null)
        return null;
     if (hostStr.startsWith("http://"))
        startIdx = 7;
     else
     {
       if (hostStr.startsWith("https://"))
         startIdx =8;
     }
     int slashIdx = hostStr.indexOf('/', startIdx);
     if (slashIdx >= startIdx)
     {
         hostStr = hostStr.substring(startIdx, slashIdx);
         // the scheme has been cut off, so the port search starts at the beginning
         startIdx = 0;
     }

     int colonIdx = hostStr.indexOf(':', startIdx);
     if (colonIdx >= 0)
     {
         hostStr = hostStr.substring(startIdx, colonIdx);
     }
     return hostStr;
  }
      
      
  

  public void setEmdUrl(String m_emdUrl)
  {
    this.m_emdUrl = m_emdUrl;
  }

  public String getEmdUrl()
  {
    return m_emdUrl;
  }


  
  /**
   * Get host credentials
   * 
   * @return Host credentials reference or null if not available.
   */
  public EMCredentialReference getHostCredsRef()
  {
    EMCredentialReference hostCreds = null;
    try
    {
      // Returns null when the credential lookup fails; the failure is only logged.
      hostCreds = getCredSegBean().getCredentialReference(true);
    } catch (EMCredentialException e)
    {
      ClusterUtil.logStackTrace(s_log, "WLMConfigObject getHostCredsRef()\n", e);
    }

    return hostCreds;
  }
  
  public void setXsrfToken(String xsrfToken)
  {
    this.m_xsrfToken = xsrfToken;
  }

  public String getXsrfToken()
  {
    return this.m_xsrfToken;
  }

  /**
   * These values are only stored and returned here.
   */
  String m_dbUserName = null;
  String m_dbPassword = null;
  String m_dbRole = null;
  private OracleConnection dbConn = null;
  private OracleConnection repConn = null;
  /**
   * Empty until set, and used for both the target connection lookup and the DBName property
   * lookup.
   */
  String m_DBTargetName = "";
  String m_DBTargetType = "";
  String m_QOSStatusHdr = "";
  String m_QOSDVStatusHdr = "";
  String m_QOSDVStatusCommHdr = "";
  String m_appqosStatus = "";
  ResourceBundle m_wlmBundle = null;

  /**
   * The account that is locked, unlocked, checked in dba_users and written to the wallet.
   */
  public static final String USER_NAME = "APPQOSSYS";
  /**
   * The ? placeholder is concatenated inside PL/SQL, so the bound value becomes part of the text
   * that execute immediate runs.
   */
  static final String UNLOCK_USER_QUERY = "begin \n execute immediate \'ALTER USER " + USER_NAME
    + " account unlock identified by '||?; \n end;";

  static final String LOCK_USER_QUERY = "begin \n execute immediate \'ALTER USER " + USER_NAME + " account lock '; \n end;";

  static final String APPQOS_STATUS_QUERY = "select ACCOUNT_STATUS from dba_users where USERNAME = " + "'" + USER_NAME + "'";
  /**
   * These codes are matched as substrings of crsctl output in addUserToWallet.
   */
  static final String WALLET_DOES_NOT_EXIST = "CRS-4031:";
  static final String WALLET_EXIST = "CRS-4030:";
  static final String USERNAME_EXIST = "CRS-4028:";
  static final String USERNAME_NOT_EXIST = "CRS-4027:";
  static final String ENTER_PASSWORD = "Enter Password:";
  /**
   * The dba_users ACCOUNT_STATUS value that counts as enabled.
   */
  static final String OPEN = "OPEN";
  static final String QOS_STATUS_ENABLED = "ENABLED";
  static final String QOS_STATUS_DISABLED = "DISABLED";
  static final String QOS_DISABLED_DV_MSG = "alter user " + USER_NAME + " account unlock identified by " + "<password>";
  static final String QOS_ENABLED_DV_MSG = "alter user " + USER_NAME + " identified by " + "<password>";
  static final String QOS_ENABLED_DV_LOCK_MSG = "alter user " + USER_NAME + " account lock";
  private OracleConnection m_dbConn = null;
  private OracleConnection m_repConn = null;
  /**
   * Credential beans keyed by UI name, such as clusterDBHostCreds and clusterDBCreds.
   */
  protected HashMap m_uiname_credSegBean = new HashMap();
  protected String m_dbUserRole = "";
  protected HashMap m_type_credRef = new HashMap();
  /**
   * Guards the one-time bean setup in initCreds.
   */
  protected boolean m_init = false;
  private boolean m_isRepDown = false;
  private static Category s_log = Category.getInstance("db.rac");
  /**
   * Written by unLockUser, lockUser and setAppQosStatus and read through getIsDVDB.
   */
  boolean m_isDVDB = false;
  boolean m_hostOnly = false;

  protected String m_emdUrl;
  protected String m_credRefGuid;
  private String m_xsrfToken = " ";
}
