package oracle.sysman.db.conf;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class is for handling the parameters stored in memory.
 */
public class ASMConfigUI implements Cloneable
{

  private String   m_currentHeader = "";
  private String   m_returnUrl = "";
  private String   m_ctxType = "";
  
  private Locale m_clientLocale = null;

  protected ASMConfigObject m_asmConfigObj;

  protected ResourceBundle   m_dbconfigBundle;
  private int               m_selectedIndex = -1;

  /**
     Default Constructor
  */
  public ASMConfigUI()
  {
  }


  /**
   * The locale must be set before the bundle and the config object are created, because both
   * depend on it.
   */
  public ASMConfigUI(DictionaryData targetProps, int selectedIndex, String emdURL, PageInfo pageInfo )
  {
    // Get the clientLocale from the pageInfo
    HttpServletRequest request = pageInfo.getServletRequest();
    setClientLocale(NLSUtil.getClientLocale(request));

    m_dbconfigBundle = getBundle(DBConfigMsg.class.getName());
    m_selectedIndex = selectedIndex;
    m_asmConfigObj = new ASMConfigObject(targetProps, emdURL, getClientLocale());

    initialize(pageInfo, targetProps);
  }


  public Object clone()
  {
    ASMConfigUI obj = null;

    try
    {
      obj = (ASMConfigUI) super.clone();
      // ResourceBundle, header and URL fields stay shared between the copies; only the config
      // object is cloned.
      obj.setASMConfigObject((ASMConfigObject) m_asmConfigObj.clone());

    }
    catch(CloneNotSupportedException e)
    {
      obj = null;
    }

    return obj;
  }



  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  protected void setASMConfigObject(ASMConfigObject obj)
  {
    m_asmConfigObj = obj;
  }


  /**
   * Checks that the ConnectionService can be obtained. On failure an
   * error table is stored in the request under "errors".
   *
   * @param pageInfo 
   * @param props 
   * @return boolean 
   */
  public boolean initialize (PageInfo pageInfo, DictionaryData props)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    boolean result = true;
    Exception ex = null;
    try
    { 
      // Get ConnectionService instance from the servlet context
      ConnectionService conService = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(), 
                                       ConnectionService.class.getName());                
    }
    catch (Exception e)
    {
      ex = e;
    }

    if (null != ex)
    {      
      Hashtable errors = new Hashtable();
      errors.put("titleText", m_dbconfigBundle.getString("ERROR")); //NOTRANS //l10n
      errors.put("mainText",  ex.toString()); //NOTRANS

      request.setAttribute("errors", errors);
      result = false;
    }

    return result;
  }


  /***************************************
                    Accesors              
  ****************************************/
  protected String getHeaderFormat()
  {
    return m_dbconfigBundle.getString("ASM_CONFIG_HDR");

  }
  

  /**
   * Returns the header formatted with the target name
   */
  public String getHeader()
  {
    String headerFormat = getHeaderFormat();
    MessageFormat msgFmt = new MessageFormat(headerFormat);
    /* Insert the arguments */
    String[] args = { getTargetName() };
    return msgFmt.format(args);
  }
  
  //Returns Target Name
  public String getTargetName()
  {
    return m_asmConfigObj.getTargetName();
  }

  /**
   * accessor for m_asmConfigObj.m_current.m_monitorUserPwd
   */
  public void setMonitorUserPassword(String password)
  {
    // The mask "******" shown by the getter means the user left the field unchanged, so the stored
    // password is kept.
    if(! "******".equals(password))
    {
      m_asmConfigObj.setMonitorUserPassword(password);
    }
  }

  /**
   * accessor for m_asmConfigObj.m_current.m_monitorUserName; i.e., SYS
   */
  public String getMonitorUserName()
  {
    return m_asmConfigObj.getMonitorUserName();
  }

  /**
   * accessor for m_asmConfigObj.m_current.m_monitorUserRole; e.g., SYSDBA
   */
  public String getMonitorUserRole()
  {
    return m_asmConfigObj.getMonitorUserRole();
  }


  /**
   * accessor for m_asmConfigObj.m_current.m_monitorUserPwd masked
   */
  public String getMonitorUserPassword()
  {
    // Any non-empty password is shown as the fixed mask; null and empty values are returned as
    // they are.
    String pwd = getClearMonitorUserPassword();
    if (!((pwd == null) || (pwd.length() == 0)))
    {
      pwd = "******";
    }
    return pwd;
  }

  /**
   * accessor for m_asmConfigObj.m_current.m_monitorUserPwd unmasked
   */
  public String getClearMonitorUserPassword()
  {
    return m_asmConfigObj.getMonitorUserPassword();
  }

  /**
   * accessor for m_asmConfigObj.m_current.m_confirmMonitorUserPwd
   */
  public void setConfirmMonitorUserPassword(String password)
  {
    if (!"******".equals(password))
    {
      m_asmConfigObj.setConfirmMonitorUserPassword(password);
    }
  }

  /**
   * accessor for m_asmConfigObj.m_current.m_confirmMonitorUserPwd masked
   */
  public String getConfirmMonitorUserPassword()
  {
    String pwd = m_asmConfigObj.getConfirmMonitorUserPassword();
    if (!((pwd == null) || (pwd.length() == 0)))
    {
      pwd = "******";
    }
    return pwd;
  }


  /****************************
    Public Validation methods
   ****************************/ 
  /**
   * Check for password validity. The current password value must not be empty.
   * @param pageInfo 
   * @param errors 
   * @return boolean 
   */
  public boolean validateMonitorUserPassword(PageInfo pageInfo, Hashtable errors)
  {
    boolean isValid = !isEmpty(m_asmConfigObj.getMonitorUserPassword());
    if (!isValid)
    {
      // A Hashtable created here is not visible to the caller, so errors are reported only when
      // the caller passes a table in.
      if (null == errors)  
      {           
        errors = new Hashtable();
      }

      errors.put(m_dbconfigBundle.getString("PASSWORD"),//NOTRANS
                 m_dbconfigBundle.getString("PWD_SPECIFIED")); //NOTRANS

    }

    // Records "error" or "none" for the field so the page can mark it.
    m_monUsrPwdErrorType = getErrorType(isValid);

    return isValid;
  }

  /**
   * Check for password confirmation. The password and confirm password should be same.
   * @param pageInfo 
   * @param errors 
   * @return boolean 
   */
  public boolean validateConfirmMonitorUserPassword(PageInfo pageInfo, Hashtable errors)
  {
    boolean isValid = true;

    // With no config object the check passes.
    if (null != m_asmConfigObj)
    {
      isValid = m_asmConfigObj.validateConfirmMonitorUserPassword();
      if (!isValid)
      {
        if (null == errors)  
        {           
          errors = new Hashtable();
        }
        errors.put(m_dbconfigBundle.getString("CONFIRM_PASSWORD"), m_dbconfigBundle.getString("PWD_DIFF")); 
      }  
    }

    m_confirmMonUsrPwdErrorType = getErrorType(isValid);

    return isValid;
  }

  /**
   * Check for database connection.
   * @param pageInfo 
   * @param errors 
   * @return boolean 
   */
  public boolean validateConnection(PageInfo pageInfo, Hashtable errors)
  {
    boolean isValid = false;
    SQLException ex = null;


    if (null != m_asmConfigObj)
    {
      try
      {
        isValid = m_asmConfigObj.validateConnection();
      }
      catch (SQLException e)
      {
        ex = e;
      }

      // Without a config object, or when the failure has no message, false is returned and no
      // error entry is added.
      if (null == errors)
      { 
        errors = new Hashtable();
      }

      if ((null != ex) && (null != ex.getMessage()))
      {      
        String failMsg = m_dbconfigBundle.getString("ASM_CONNECTION_FAILURE");  //NOTRANS
        String connErrMsg = m_dbconfigBundle.getString("TEST_CONN_ERR_MSG");
        // The key is the localized failure title, so repeated failures overwrite a single entry.
        errors.put(failMsg, connErrMsg + ex.getMessage()); //NOTRANS
      } 
    }

    return isValid;

  }

  /**
   * returns the error type for the monitor user password field
   * @return String 
   */
  public String getMonitorUserPasswordErrorType() 
  {
    return m_monUsrPwdErrorType;
  }

  /**
   * returns the error type for the confirm monitor user password field
   * @return String 
   */
  public String getConfirmMonitorUserPasswordErrorType()
  {
    return m_confirmMonUsrPwdErrorType;
  }

  /**
   * inits the error types
   * @return void 
   */
  public void initErrorTypes()
  {
      // init the error types
    m_confirmMonUsrPwdErrorType = getErrorType(true);
    m_monUsrPwdErrorType = getErrorType(true);
  }

  /**
   * Returns the error type corresponding to the result
   * @param isValid True if no error occured, false otherwise.
   */
  private String getErrorType(boolean isValid)
  {
    String errorType = "none"; //NOTRANS
    if(! isValid)
    {
      errorType = "error"; //NOTRANS
    }
    return errorType;
  }

  private String m_monUsrPwdErrorType = "none";
  private String m_confirmMonUsrPwdErrorType = "none";

/**
 * Sets the client Locale
 */
  public void setClientLocale(Locale locale)
  {
    this.m_clientLocale = locale;
  }

/**
  Retrieves the locale for client
 */
  public Locale getClientLocale()
  {
    Locale locale = this.m_clientLocale;

    if (null == locale)
    {
      locale = Locale.getDefault();
    }

    return locale;
  }


  ResourceBundle getBundle(String className)
  {
    return ResourceBundle.getBundle(className, getClientLocale());
  }


  /**
   * Treats null and "" alike; whitespace is not empty.
   */
  public static boolean isEmpty(String s)
  {
    return ((null == (s)) || (((s)).length() == 0));
  }


}
