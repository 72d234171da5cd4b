package oracle.sysman.db.conf;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * class ASMConfigObject
 * This class will store all the attributes required in the UI pages
 * This class will collect the data from client applications
 * and do the neccessary validations.
 */

public class ASMConfigObject implements Cloneable
{

  private ResourceBundle m_dbconfigBundle;
  private Locale m_clientLocale = null;

  private static ConnectionFactory m_connFactory = new ConnectionFactory();
  private volatile EMConnection m_threadedGetConnectionResult = null;
  private volatile SQLException m_threadedGetConnectionException = null;
  /** Worker threads whose connection attempt timed out; their results are discarded. */
  private final List<Thread> m_abandonedConnectionThreads = new ArrayList<Thread>();

  /** Hold a list of requested properties. */
  protected ArrayList m_propsReqList = new ArrayList();

  /** Hold a list of properties already queried.*/
  protected ArrayList m_propsNameList = new ArrayList();
  
  private GenDataObjectList m_paramChangeList = null;

  protected ASMConfigAttributes m_current;
  protected ASMConfigAttributes m_original;

  public ASMConfigObject()
  {
    m_current = new ASMConfigAttributes();
    m_original = new ASMConfigAttributes();
  }

  public ASMConfigObject(DictionaryData target, String emdURL, Locale clientLocale) 
  {
    m_current = new ASMConfigAttributes();
    m_original = new ASMConfigAttributes();

    initialize(target, emdURL, clientLocale);
  }  


  /***********************/
  /* Attribute Accessors */
  /***********************/
  protected void setTarget(DictionaryData target)
  {
    m_current.m_target = target;
  }

  protected DictionaryData getTarget()
  {
    return m_current.m_target;
  }

  public String getTargetName()
  {
    String name = (String) getCurrentTargetValue("name"); //NOTRANS
    return name;
  }

  protected Object getCurrentTargetValue(String key)
  {
    Object value = null;
    if(null != m_current)
    {
      value = m_current.selectTargetValue(key);
    }
    return value;
  }



  /**
   * Checks that the confirm password equals the password.
   * @return boolean
   */
  public boolean validateConfirmMonitorUserPassword()
  {
    // A missing confirm password, for example when the target has no "password" entry, matches
    // only a missing password.
    String confirmPwd = getConfirmMonitorUserPassword();
    return (null == confirmPwd) ? (null == getMonitorUserPassword())
                                           : confirmPwd.equals(getMonitorUserPassword());
  }


  public boolean validateConnection()
    throws SQLException
  {
    boolean isValid = false;
    String username = getMonitorUserName();
    String password = getMonitorUserPassword();
    String role = getMonitorUserRole();
    String normalRole = "NORMAL"; //NOTRANS

//    Eliminate NORMAL roles, if encountered.
    if(ASMConfigUI.isEmpty(role) || normalRole.equals(role))
    {
      role = null;
    }

    EMConnection conn = null;
    try
    {
      conn = getConnection(username,password,role);
      // A failed connect throws from getConnection instead of returning null, so false is returned
      // only if a null connection is handed back.
      isValid = (null != conn);
    }
    catch(SQLException e)
    {
      throw e;
    }
    finally
    {
      // The test connection is closed whether the connect succeeds or fails; it only proves that
      // the credentials work.
      JDBCUtil.close(conn);
    }
    
    return isValid;
  }

 /**
  * Builds "host:port:sid" from the target's MachineName, Port and SID, for example
  * "dbhost:1521:+ASM". Any key that is missing shows up as "null".
  */
 protected String getConnectString()
  {
    String host_key = "MachineName"; //NOTRANS
    String host = (String)getCurrentTargetValue(host_key);

    String sid_key = "SID"; //NOTRANS
    String sid = (String)getCurrentTargetValue(sid_key);

    String port_key = "Port"; //NOTRANS
    String port = (String)getCurrentTargetValue(port_key);

    /* the conn string is "machine:port:sid" */
    return host + ":" + port + ":" + sid;
  }



  /**
   * Create and return a JDBC connection to the database for
   * the <code>userName</code>.  The connection is made on a separate thread;
   * if it does not complete in time an SQLException is thrown.
   *
   * @exception SQLException
   * @see #getConnectString
   */
  public EMConnection getConnection(String userName, String password, String role)
    throws SQLException {

    EMConnection connection = null;

    // use a thread to do the getConnectionWork
    // watch the elapsed time and the public data members.

    m_threadedGetConnectionException = null;
    // Both result fields are cleared before the worker starts so that a result left over from an
    // earlier call cannot be taken as this call's answer.
    m_threadedGetConnectionResult = null;
    Thread connectionThread = new Thread(new ASMConnectionThread(this,userName,password,role));
    connectionThread.start();

    // 200 polls of 100 ms each give a limit of about 20 seconds before the attempt is reported as
    // failed.
    int MAX_CHECKS_FOR_COMPLETION = 200; // ==> 20 seconds.
    int i;
    boolean interrupted = false;
    // The loop ends early as soon as the worker publishes a connection. A worker error is rethrown
    // on the next poll. An interrupt ends the wait as a timeout does.
    for(i=0; i<MAX_CHECKS_FOR_COMPLETION && null==m_threadedGetConnectionResult && !interrupted; i++)
    {
      if(null != m_threadedGetConnectionException)
      {
        SQLException e = m_threadedGetConnectionException;
        m_threadedGetConnectionException = null;
        throw e; // ==> connect failed
      }
      else
      {
        try
          {
            Thread.sleep(100,0); // 100ms
          }
        catch (java.lang.InterruptedException e)
        {
          Thread.currentThread().interrupt();
          interrupted = true;
        }
      }
    }
    // Timing out does not stop the worker thread. If it connects later, the worker closes that
    // connection itself.
    if(MAX_CHECKS_FOR_COMPLETION == i || interrupted)
    {
      synchronized(m_abandonedConnectionThreads)
      {
        if(null == m_threadedGetConnectionResult && null == m_threadedGetConnectionException)
        {
          // When the worker is still running and has not reported an error, the timeout is given a
          // message about a firewall.
          m_abandonedConnectionThreads.add(connectionThread);
          String connectFailMsg = m_dbconfigBundle.getString("CONNECT_FAIL_FIREWALL");
          m_threadedGetConnectionException = interrupted ? new SQLException("Interrupted while waiting for the connection")
                                                         : new SQLException(connectFailMsg);
        }
      }
      if(null != m_threadedGetConnectionException)
      {
        SQLException e = m_threadedGetConnectionException;
        m_threadedGetConnectionException = null;
        throw e; // ==> connect failed
      }
    }
    
    // if we get here, then we have a connection
    connection = m_threadedGetConnectionResult;
    m_threadedGetConnectionResult = null; // we're done
    return connection;

 }

  private class ASMConnectionThread implements Runnable
  {
    ASMConnectionThread(ASMConfigObject bean,String username,String password, String role)
    {
      this.m_bean = bean;
      this.m_username = username;
      this.m_password = password;
      this.m_role = role;
    }

    public void run()
    {
      m_bean.threadedGetConnection(this.m_username,this.m_password,this.m_role);
    }

    private ASMConfigObject m_bean;
    private String          m_username;
    private String          m_password;
    private String          m_role;
  }


  /**
   * Do the actual work to create the SQL Connection for the user.
   * This method will set two class-level variables:
   *  m_threadedGetConnectionResult, m_threadedGetConnectionException
   * that contain the fnal results of the connection attempt.
   *
   * @param username The username to associate with the SQLConnection
   * @param password The password to associate with the SQLConnection
   * @param role The role to associate with the SQLConnection
   * @return the EMConnection (a JDBC SQLConnection) ==> same as m_threadedGetConnectionResult
   * @see #getConnection
  **/
  public EMConnection threadedGetConnection(String userName, String password, String role)
  {
    EMConnection connection = null;
    String connectString = getConnectString();

    // These fields are shared with the polling thread; the final results are published under a lock.
    SQLException exception = null;
    m_threadedGetConnectionException = null;
    m_threadedGetConnectionResult = null;
    // Only the SYSDBA and SYSOPER roles are passed on, in any letter case; any other role connects
    // with no role.
    if(null != role && !role.equalsIgnoreCase("SYSDBA")&& !role.equalsIgnoreCase("SYSOPER")) //NOTRANS
    {
      role = null; // this form cannot handle user-level connections (that use role)
    }
    try
    {
      EMCredential credential = getCredential(userName, password, role);
      connection =(EMConnection) m_connFactory.createConnection(connectString, credential,false,false);
    }
    catch(SQLException e)
    {
      exception = e;
    }
    catch(EMCredentialException e)
    {
      exception = new SQLException (e);
    }
    synchronized(m_abandonedConnectionThreads)
    {
      if(m_abandonedConnectionThreads.remove(Thread.currentThread()))
      {
        // No caller waits for this attempt any more.
        JDBCUtil.close(connection);
        connection = null;
      }
      else
      {
        // The result is written last, after any exception field, because getConnection stops
        // polling as soon as the result is non-null.
        m_threadedGetConnectionException = exception;
        m_threadedGetConnectionResult = connection;
      }
    }
    return connection;
  }

  /**
   * Sets the client locale
   */
  protected void setClientLocale(Locale clientLocale) 
  {
    m_clientLocale = clientLocale;
  }

  /**
    Retrieves the locale for client
   */
  public Locale getClientLocale()
  {
      Locale locale = m_clientLocale;

      if (null == locale)
      {
        locale = Locale.getDefault();
      }

     return locale;
  }

  /*-- clone -----------*/


  public Object clone()
  {
    ASMConfigObject obj = null;

    try
    {
      obj = (ASMConfigObject) super.clone();
      obj.setCurrentAttribute((ASMConfigAttributes)m_current.clone());
      obj.setOriginalAttribute((ASMConfigAttributes)m_original.clone());

    }
    catch(CloneNotSupportedException e)
    {
      obj = null;
    }
    
    return obj;
  }

  public void setCurrentAttribute(ASMConfigAttributes att)
  {
    m_current = att;
  }

  public void setOriginalAttribute(ASMConfigAttributes att)
  {
    m_original = att;
  }

  /*---------------------------
   *
   *          Accesors
   *
   * .------------------------ */

  public String getMonitorUserName()
  {
    return m_current.m_monitorUserName;
  }

  public String getMonitorUserRole()
  {
    return m_current.m_monitorUserRole;
  }

  public void setMonitorUserPassword(String pwd)
  {
    m_current.m_monitorUserPwd = pwd;
  }

  public String getMonitorUserPassword()
  {
    return m_current.m_monitorUserPwd;
  }

  public void setConfirmMonitorUserPassword(String pwd)
  {
    m_current.m_confirmMonitorUserPwd = pwd;
  }

  public String getConfirmMonitorUserPassword()
  {
    return m_current.m_confirmMonitorUserPwd;
  }

  public String getTargetType()
  {
    return m_current.m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_current.m_targetType = targetType;
  }
  

  /*--------------------*
   * Public routines    *
   *--------------------*/

  /**
    Initializes the ASMConfigObject
   */
  public void initialize(DictionaryData target, String emdURL,
                         Locale clientLocale)
  {
    m_current.m_emdURL = emdURL;
    setTarget(target);
    setClientLocale(clientLocale);

    // The bundle must be loaded after the client locale is set, so that it matches that locale.
    m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());

    // =========================================================
    // Only the monitor user's properties are available to edit
    // =========================================================
    String pwdKey = "password"; //NOTRANS
    // The stored password fills both the password and the confirm field, so an unedited form
    // passes the confirm check.
    String pwd = (String)getCurrentTargetValue(pwdKey);
    setMonitorUserPassword(pwd);
    setConfirmMonitorUserPassword(pwd);

    // Make a copy of the EM properties
    makeOriginalCopy();
  }

  /**
    Copies the current ASMConfigAttributes to the m_original
   */
  private void makeOriginalCopy()
  {
    // make a copy of the EMConfig
    setOriginalAttribute((ASMConfigAttributes)m_current.clone());
  }

  /*-----------------------------------------*
   * protected routines                      *
   *-----------------------------------------*/
  ResourceBundle getBundle(String className)
  {
    return ResourceBundle.getBundle(className, getClientLocale());
  }

  /**
   * Null arguments are left out of the credential instead of being sent as empty values.
   */
  private EMCredential getCredential(String userName,
                                     String password,
                                     String role)
    throws EMCredentialException
  {
    EMCredential credential = null;

    List <EMCredentialAttribute> attr =
      new ArrayList <EMCredentialAttribute> ();

    if(userName != null)
    {
      attr.add(EMCredentialObjectFactory.createCredentialAttribute(
        "DBUserName", userName.toCharArray())); //NOTRANS
    }

    if (password != null)
    {
      attr.add(EMCredentialObjectFactory.createCredentialAttribute(
        "DBPassword", password.toCharArray())); //NOTRANS
    }

    if(role != null)
    {
      attr.add(EMCredentialObjectFactory.createCredentialAttribute(
        "DBRole", role.toCharArray())); //NOTRANS
    }

    credential =
      EMCredentialObjectFactory.createCredential("osm_instance", //NOTRANS
                                                 "ASMCreds", //NOTRANS
                                                 attr);
    return credential;
  }

}
