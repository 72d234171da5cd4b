package oracle.sysman.db.appdatamodels.ui;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import javax.faces.component.UISelectItems;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.binding.BindingContainer;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.appdatamodels.model.applicationModule.ADMSQLBean;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.pdb.PdbJobUtil;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.authz.perms.CredentialPermission;
import oracle.sysman.emSDK.sec.authz.perms.EMPermission;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;
import oracle.sysman.emo.adm.olap.util;

import org.apache.myfaces.trinidad.context.RequestContext;

/**
 * Provide utility methods that may be useful to multiple backing beans
 */
public class ADMUiUtils
{
  private static Logger m_log = Logger.getLogger(ADMUiUtils.class);
  
  public ADMUiUtils()
  {
    super();
  }

  /**
   * Get message from the ResourceBundle of this application
   * @param msgID - message ID of KEY in the ResourceBundle
   * @return string representation of specified message
   */
  public static String getMessage(String msgID) 
  {
    return getMessage(msgID, null, null, null);
  }

  /**
   * Get message from the ResourceBundle of this application
   * @param msgID - message ID of KEY in the ResourceBundle
   * @param param1 - first message parameter
   * @return string representation of specified message
   */
  public static String getMessage(String msgID, String param1) 
  {
    return getMessage(msgID, param1, null, null);
  }

  /**
   * Get message from the ResourceBundle of this application
   * @param msgID - message ID of KEY in the ResourceBundle
   * @param param1 - first message parameter
   * @param param2 - second message parameter
   * @return string representation of specified message
   */
  public static String getMessage(String msgID, String param1, String param2) 
  {
    return getMessage(msgID, param1, param2, null);
  }

  /**
   * Get ADM Message from the ResourceBundle of this application
   * @param msgID - message ID of KEY in the ResourceBundle
   * @param param1 - first message parameter
   * @param param2 - second message parameter
   * @param param3 - third message parameter
   * @return string representation of specified message in the proper language
   */
  public static String getMessage(String msgID, String param1, 
                                  String param2, String param3) 
  {
    // A parameter is used only if every parameter before it is also non-null. For example, (id,
    // null, "x") ignores "x" and returns the raw bundle text with no formatting.
    if (param1 != null && param2 == null && param3 == null)
    {
      Object[] msgParams =
       { param1 };
      return MessageFormat.format(JSFUtils.getStringFromBundle(msgID), msgParams);
    }
    else
    if (param1 != null && param2 != null && param3 == null)
    {
      Object[] msgParams =
       { param1, param2 };
      return MessageFormat.format(JSFUtils.getStringFromBundle(msgID), msgParams);
    }
    else
    if (param1 != null && param2 != null && param3 != null)
    {
      Object[] msgParams =
       { param1, param2, param3 };
      return MessageFormat.format(JSFUtils.getStringFromBundle(msgID), msgParams);
    }
    else
    {
      // With no parameters the text skips MessageFormat, so single quotes and braces in it stay as
      // written.
      return JSFUtils.getStringFromBundle(msgID);
    }
  }

  /**
   * Get the iterator binding of provided name from the current binding container.
   * @param iteratorName - name of the iterator
   * @return the DCIteratorBinding instance of provided name
   */
  public static DCIteratorBinding getIterator(String iteratorName) 
  {
    BindingContainer bindings =
      BindingContext.getCurrent().getCurrentBindingsEntry();
    return ((DCBindingContainer) bindings).findIteratorBinding(iteratorName);
  }
  
  /**
   * Return the current target name and target type as an array of
   * Strings from the page flow scope
   * @param none
   * @return current target name and type [0] = targetName, [1] = targetType
   */
  public static String[] getTargetFromPageFlowScope()
  {
    // Get target name and type
    RequestContext rctx = RequestContext.getCurrentInstance();
    Map pageFlowScope = rctx.getPageFlowScope();
    String[] info = new String[2];
    info[0] = (String) pageFlowScope.get("targetName");
    info[1] = (String) pageFlowScope.get("targetType");
    
    return info;
  }

  /**
   * Return the current DDRM ID from the page flow scope
   * @param none
   * @return current DDRM ID as a string
   */
  public static String getDdrmidFromPageFlowScope()
  {
    RequestContext rctx = RequestContext.getCurrentInstance();
    Map pageFlowScope = rctx.getPageFlowScope();
    
    // The value must be stored as an Integer. A null value or any other type throws here.
    return ((Integer) pageFlowScope.get("ddrmid")).toString();
  }
    

  /**
   * Return the current value store in the page flow scope for the input key
   * @param key
   * @return current value in page flow scope
   */
  public static String getStringFromPageFlowScope(String key)
  {
    RequestContext rctx = RequestContext.getCurrentInstance();
    Map pageFlowScope = rctx.getPageFlowScope();

    return (String) pageFlowScope.get(key);
  }
  
  /**
   * <p> This method processes the string for escaping character.</p>
   * 
   * @param value String to be processed for escaping character.
   * 
   */  
  public static String processAngleBrackets(String value)
  {
    String returnValue;
    if (value == null)
    {
      returnValue = "";
    }
    else
    {
      returnValue = value;
    }
    // Only < and > are escaped. Ampersands and quotes are left unchanged.
    returnValue = util.stringSubstitute(returnValue, "<", "&lt;");
    returnValue = util.stringSubstitute(returnValue, ">", "&gt;");
    return returnValue;
  }
  
  /**
   * <p> This method processes the string for display.</p>
   * 
   * @param value String to be processed for escaping character.
   * 
   */  
  public static String processForDisplay(String value)
  {
    String returnValue;
    
    if (value == null)
    {
      returnValue = "";
    }
    else if (SearchKeyUtils.isDoubleQuoted(value))
    {
      // Surrounding double quotes are stripped and the result is trimmed before escaping. Text
      // without quotes is not trimmed.
      returnValue = SearchKeyUtils.stripDoubleQuotes(value).trim(); 
    }
    else
    {
      returnValue = value;
    }
    returnValue = util.stringSubstitute(returnValue, "<", "&lt;");
    returnValue = util.stringSubstitute(returnValue, ">", "&gt;");
    return returnValue;
  }
  
  /**
   * Get the database version of the specified target name and target type.
   * @param targetName - the name of the database
   * @param targetType - the type of target
   * @return - the database version
   */
  public static String getDatabaseVersion(String targetName, String targetType)
  {
    String version = null;
    try
    {
      EMTargetInfo info =
        EMTargetInfoHelper.getTargetInfo(targetName, targetType,
                                         ADMSQLBean.getRepositoryConnection());
      if (info != null)
      {
        Map props = info.getTargetProperties();
        if (props != null)
        {
          version = (String) props.get("Version");
        }
      }
    }
    catch (Exception e)
    {
      // On failure null is returned, and isDbVersionGte12 then treats null as false.
      m_log.warning("Exception getting database version", e);
    }
    return version;
  }
  
  /**
   * Is version >= 12
   * @param dbVersion - string of database version
   * @return true if version >= 12
   */
  public static boolean isDbVersionGte12(String dbVersion)
  {
    return compareVersion(dbVersion, "12");
  }

  /**
   * Is version >= 11
   * @param dbVersion - string of database version
   * @return true if version >= 11
   */
  public static boolean isDbVersionGte11(String dbVersion)
  {
    return compareVersion(dbVersion, "11");
  }

  /**
   * Is version >= 10
   * @param dbVersion - string of database version
   * @return true if version >= 10
   */
  public static boolean isDbVersionGte10(String dbVersion)
  {
    return compareVersion(dbVersion, "10");
  }
    
  /**
   * Compare two version strings
   * @param currentVersion - version of the database being iterated
   * @param comapreVersion - version to be used for comparison
   * @return true if currentVersion >= comapreVersion
   */
  public static boolean compareVersion(String currentVersion, String comapreVersion)
  {
    if(currentVersion !=null && comapreVersion !=null &&
       (VersionUtil.compareVersion(currentVersion, comapreVersion) != -1))
    {
      return true;
    }      
    return false;
  } 

  /**
   *  Method to compute the correct URL to invoke based on the given parameters.
   */
  public static String getUrlToInvoke(String url, String target, String type)
  {
    String returnUrl = url;
    
    if (returnUrl != null)
    {
	    // First we need to determine whether we should be calling the RendererUtil to again wrap the
	    // caller's URL.  We first check if the caller is in a new window.  If it is, it will have the
    	    // _adf.ctrl-state parameter on the URL.  Then we check whether the target name and
	    // target type were given to us by the calling page.
  	  FacesContext fContext = FacesContext.getCurrentInstance();
	    if (fContext != null)
	    {
        HttpServletRequest request =
          (HttpServletRequest) fContext.getExternalContext().getRequest();
        if (request != null)
        {
          // Only want to know about EM requests, ignore anything else
          if (returnUrl.startsWith("/em/"))
          {
            String ctrlState0 = request.getParameter("_adf.ctrl-state");

            // The URL is only wrapped if it has the _adf.ctrl-state parameter or,
            // if the page is being called from another page, the target and 
            // target type are provided.
            if (ctrlState0 != null || (target != null && type != null))
            {
              if (RendererUtil.isWrapperNeeded(request, returnUrl))
              {
                returnUrl = RendererUtil.getWrapperDestination(request, returnUrl);
              }
            }
            if (ctrlState0 != null)
            {
              // Carrying _adf.ctrl-state forward keeps the call in the same ADF control state as
              // the current window.
              returnUrl = appendParam(returnUrl, "_adf.ctrl-state", ctrlState0);
            }
            if (target != null && type != null)
            {
              // Both target and type must be present, otherwise neither one is appended.
              returnUrl = appendParam(returnUrl, "target", target);
              returnUrl = appendParam(returnUrl, "type", type);
            }
          }
        }
      }
    }
    
    return returnUrl;
	}

  /**
   *  Append a URL-encoded query parameter to the given URL.
   */
  public static String appendParam(String url, String param, String value)
  {
    StringBuilder builder = new StringBuilder(url);
    char delim = '&';
    // The separator is '?' only when the URL has no query string yet. For example, "/em/x" becomes
    // "/em/x?target=a", and then "/em/x?target=a&type=b".
    if (url.indexOf('?') < 0)
    {
      delim = '?';
    }
    builder.append(delim);
    builder.append(param);
    builder.append('=');
    // The value is encoded but the parameter name is not. A null value throws.
    builder.append(URLUtil.encode(value.toString()));
    
    return builder.toString();
  }

  /*
   *  Method to check if the user has privileges to either use credentials to submit an EM job or to create new credentials. 
   */
  public static boolean hasPrivsToSubmitEMJob(String targetName, String targetType)
  {
    if (m_log.isFineEnabled())
    {
      m_log.fine("Checking user privileges on target/type: " + targetName + "/" + targetType);
    }

    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService as = sc.getEMAuthzService();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    
    // Look if there are existing credentials
    List<EMCredentialInfo> namedCredentials = null;
    try
    {
       // A failed search is logged and treated the same as finding no named credentials.
       namedCredentials = cs.searchNamedCredentials("TARGETS", targetName, targetType,
                                               "oracle_database", null);
    }
    catch (EMCredentialException e)
    {
       if (m_log.isFineEnabled())
       {
          m_log.fine("Exception searching for named credentials", e);
       }
    }

    // CREATE_CREDENTIAL is needed only when no named credentials exist. CREATE_JOB is needed in
    // every case.
    if ((namedCredentials == null || namedCredentials.size()==0) &&  
        (!(as.checkEMPermission(new CredentialPermission("CREATE_CREDENTIAL")))  
        )) 
    {  
      return false;  
    } 
    else if(!(as.checkEMPermission(new EMPermission("CREATE_JOB")))) 
    {  
      return false;  
    } 
    else 
    {  
      return true;  
    }  
  }

  public static void refresh()
  {
    RefreshBean.refreshPageData();
  }

  /*
   * Method to check if preferred credentials exist for the given target and the return the connection and credential reference.
   * Returns null instead if no credentials exist for the target, or if they aren't valid.
   */
  public static Object[] getTargetConnectionData(String targetName, String targetType)
  {
    Object[] list = null;
      
    try
    {
      EMSecurityContext emsc = EMSecurityContext.getSecurityContext();
      EMTargetConnection emtc = null;
      if (emsc != null)
      {
        // An open target connection already in the security context is used first. Preferred
        // credentials are looked up only when there is none.
        emtc = emsc.getTargetConnection(targetName, targetType);
      }
      if (emtc != null)
      {
        // The cast assumes that any context connection for this target is a DBMetaConnection.
        // Index 0 is the JDBC connection and index 1 is the credential reference.
        list = new Object[] {emtc.getConnection(), ((DBMetaConnection) emtc).getCredentialReference()};
      }
      else
      {
        EMCredentialReference ecr = ADMSQLBean.getNewPreferredCredsRef(targetName, targetType);
        EMCredential emc = null;
        if (ecr != null)
        {
          emc = ((EMCredentialReferenceForCredSet) ecr).getCredential(targetName);
        }
        if (emc != null)
        {
          list = new Object[] {ADMSQLBean.getTargetDBConnection(targetName, targetType, emc), ecr};
        }
      }
    }
    catch (Exception e)
    {
      if (m_log.isFineEnabled())
      {
        m_log.fine(e.getMessage());
      }
      list = null;
    }
      
    return list;
  }

  /**
   * Initialize the Database Credential Segment bean for the specified target.
   * @param targetName
   * @param targetType
   * @param instruction
   * @param credsForJob
   * @return
   */
  public static EMCredsSegmentBean initDbCredsBean(String targetName,
                                                   String targetType,
                                                   String instruction,
                                                   boolean credsForJob)
  {
    
    // Setup failures are only logged, so the result may be null or partly configured.
    EMCredsSegmentBean dbCredsBean = null;

    try
    {
      dbCredsBean =
        EMCredentialObjectFactory.createCredsSegmentBean("db_appdatamodels_dbcreds");
      dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
      dbCredsBean.setStripeName("TARGETS");
      dbCredsBean.setTitle(null); // Title
      dbCredsBean.setInstruction(instruction); // Instruction
      dbCredsBean.setNewCredAllowed(true);
      dbCredsBean.setSearchByCredName(true);
      dbCredsBean.setSearchByCredSet(true);
      dbCredsBean.setSupportedCredTypes(new String[] { "DBCreds" });
      dbCredsBean.setAuthenticatingTargetType(targetType);
      dbCredsBean.setTarget(targetName, targetType);
      dbCredsBean.setPasswordVerificationAllowed(false);
      dbCredsBean.setShowTestButton(true);
      // When credsForJob is true, new credentials entered in the segment are always saved.
      dbCredsBean.setAlwaysSaveNewCred(credsForJob);
      dbCredsBean.applyInputSettings();
    }
    catch (Exception e)
    {
      String msg = getMessage("CREDS_INITIALIZATION_EXCEPTION");
      m_log.warning(msg, e);
    }

    return dbCredsBean;
  }

  /**
   * Get the pluggable job results URL for the given job execution id.
   * 
   * @param executionId
   * @return
   */
  public static String getJobLink(String executionId)
  {
    ServletContext servletContext = AdfUtil.servletContext();
    HttpServletRequest servletRequest =
      (HttpServletRequest) AdfUtil.servletRequest();
    return PdbJobUtil.getJobResultsUrl(servletContext, servletRequest,
                                       executionId);
  }
  
  /**
   * Return true if the user has ADM Designer privileges on the given application data model
   * 
   * @param admGuid
   * @return
   */
  public static boolean hasDesignerPrivilege(String admGuid)
  {
    EMPermission perm = new EMPermission(admGuid, "ADM_DESIGNER");
    EMAuthzService authz =
      EMSecurityContext.getSecurityContext().getEMAuthzService();
    return authz.checkEMPermission(perm);
  }
  
  public static String getSelectOneChoiceText(String itemsId, String socId)
  {
    UISelectItems items = (UISelectItems) AdfUtil.findComponent(itemsId);
    // The value of the choice component is used as a list index, so it must be an Integer within
    // range of the select items list.
    List<SelectItem> list = (List<SelectItem>) items.getValue();
 
    RichSelectOneChoice comp = (RichSelectOneChoice) AdfUtil.findComponent(socId);
    SelectItem item = list.get((Integer) comp.getValue());
    return item.getLabel();
  }
}
