/*
 * Backs a database credential entry form that holds a username, password, confirmation password
 * and role. It fills these from request parameters or from stored credential attributes, validates
 * them, and turns them back into DBUserName, DBPassword and DBRole attributes. init loads
 * localized role labels and picks a starting role: normal for the autonomous cloud types, or
 * sysdba when the dbcred.sysdba.default option is "true". getRoleList asks EMDBRoleList for the
 * roles allowed on the target, narrowed by force options or by the current page URL, and may set
 * the role while it builds the list. The page URL comes from the target login service or, failing
 * that, from prepareData, which records it for RMAN script job requests.
 */
package oracle.sysman.targetauth.ui;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMDefaultCredTypeHandler;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.targetauth.url.EMDBCredSetPreferenceUtility;

public class DBCredsTypeHandler extends EMDefaultCredTypeHandler
{
    private static Log4jLogger s_log = Log4jLogger.getInstance("db.targetauth.ui");

  public static final String DEFAULT_SYSDBA_OPTION  = "dbcred.sysdba.default";
  /**
   * Role values are lower case; getRoleList compares against them and getRole always returns lower
   * case.
   */
  private String SYSDBA_ROLE_VALUE = "sysdba";
  private String NORMAL_ROLE_VALUE = "normal";
  /**
   * Localized in init and used only when the allowed-role lookup yields no items.
   */
  private String m_normalRoleLabel = "";
  private String m_sysdbaRoleLabel = "";
  private String m_username = "";
  private String m_password = "";
  /**
   * Confirmation password, compared with m_password only when isPasswordVerificationRequired is
   * true.
   */
  private String m_password2 = "";
  /**
   * Null means no role has been chosen yet; getRoleList then fills it in from the allowed roles.
   */
  private String m_role     = null;
  private ResourceBundle rb = null;
  private String m_error = "";
  /**
   * URL recorded by prepareData, used by getRoleList when the login service has no target URL.
   */
  private String pageDetails = null;

  public void init(String instanceName, String targetType,
                   String credType, HashMap configOptions)
  {
    super.init(instanceName, targetType, credType, configOptions);

    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    rb = ResourceBundle.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg", locale);
    m_normalRoleLabel = rb.getString("NORMAL");
    m_sysdbaRoleLabel = rb.getString("SYSDBA");
    
    // The autonomous cloud types oracle_cloud_adw and oracle_cloud_atp always start with normal
    // and never read the sysdba default option.
    if (targetType != null && (targetType.equals("oracle_cloud_adw") || targetType.equals("oracle_cloud_atp")))
        m_role = NORMAL_ROLE_VALUE;
    else
    {
        // For other types m_role stays null unless this option is "true", which leaves the choice
        // to getRoleList.
        String sysdba_as_default = getOption(DEFAULT_SYSDBA_OPTION);
        if(sysdba_as_default.equalsIgnoreCase("true"))
        {
           this.m_role = this.SYSDBA_ROLE_VALUE;
        }
    }
  }
  
  public void setTargetUrl(String targetUrl)
  {
	  this.pageDetails = targetUrl;
  }
  
  public String getTargetUrl()
  {
	  return this.pageDetails;
  }

  public void prepareData(PageSegmentContext pageSegmentContext)
  {
	  try
	  {
		  HttpServletRequest request = pageSegmentContext.getHttpServletRequest();
		  String qs = request.getQueryString();
		  // Only query strings containing jobType=RMANScript record the page URL. Example:
		  // "a=1&jobType=RMANScript" matches, because String.matches must cover the whole string
		  // and the (.*) groups absorb both ends.
		  if(( qs != null) && (qs != "") && (qs.matches("(.*)jobType=RMANScript(.*)")))
		  {

			  // When path info is null, it is left out of the URL.
			  String pDetails = request.getContextPath() + request.getServletPath() + (request.getPathInfo() != null ? request.getPathInfo() : "") + "?" + request.getQueryString();
			  // If any part of the request is unavailable, the NullPointerException below is
			  // swallowed and pageDetails keeps its previous value.
			  this.setTargetUrl(pDetails);
		  }
	  }
	  catch(NullPointerException npe)
	  {
	  }
  }
  
  public void validate(PageSegmentContext psc)
  {
    // Reads the four form fields named by the *Binding methods. Each name ends with the instance
    // name, so several handlers on one page read separate parameters.
    this.m_error = null;

    HttpServletRequest request = psc.getHttpServletRequest();
    String un = request.getParameter(this.getUsernameBinding());
    String pwd = request.getParameter(this.getPasswordBinding());
    String pwd2 = request.getParameter(this.getPassword2Binding());
    String role = request.getParameter(this.getRoleBinding());

    // Missing parameters become empty strings, so validate() later reports them as empty instead
    // of failing on null.
    if (un == null)
    {
      un = "";
    }

    if (pwd == null)
    {
      pwd = "";
    }
    if (pwd2 == null)
    {
      pwd2 = "";
    }
    if (role == null)
    {
      role = "";
    }

    // The form shows "******" as a mask for a held password. When the mask comes back unchanged,
    // the previously held password is kept.
    if (pwd.equals("******"))
    {
      pwd = this.m_password;
    }
    if (pwd2.equals("******"))
    {
      pwd2 = this.m_password2;
    }

    this.m_username  = un;
    this.m_password  = pwd;
    this.m_password2 = pwd2;
    // The role is taken straight from the request, so an absent role parameter leaves an empty
    // role string, not null.
    this.m_role      = role;
  }




  public String getError()
  {
    return this.m_error;
  }
  
  public void setError(String error)
  {
    this.m_error = error;
  }


  public List<EMCredentialAttribute> getAttributes() throws EMCredentialException
  {
    // before creating, validate the input
    validate();
    Vector<EMCredentialAttribute> list = new Vector<EMCredentialAttribute>();

    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", m_username.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", m_password.toCharArray()));
    list.addElement(EMCredentialObjectFactory.createCredentialAttribute("DBRole", m_role.toCharArray()));

    return list ;
  }

  public void validate() throws EMCredentialException
  {
    // Null fields pass these checks; only empty strings are rejected, which is what the
    // request-reading validate produces for missing fields.
    if (m_username != null && m_username.length() == 0)
    {
      throw new EMCredentialException(
          EMCredentialException.ErrorCode.InvalidInput,
          "Username is not available",
          "oracle.sysman.db.homepage.ui.DbHomepageUiMsg",
          "DB_USERNAME_EMPTY");
    }
    if (m_password != null && m_password.length() == 0)
    {
      throw new EMCredentialException(
          EMCredentialException.ErrorCode.InvalidInput,
          "Password is not available",
          "oracle.sysman.db.homepage.ui.DbHomepageUiMsg",
          "DB_PASSWORD_EMPTY");
    }
    // The confirmation checks run only when verification is required. setAttributes copies the
    // stored password into m_password2, so credentials loaded from storage pass this check.
    if( isPasswordVerificationRequired())
    {
      if (m_password2 != null && m_password2.length() == 0)
      {
        throw new EMCredentialException(
            EMCredentialException.ErrorCode.InvalidInput,
          "Password is not available",
          "oracle.sysman.db.homepage.ui.DbHomepageUiMsg",
          "DB_PASSWORD_EMPTY");
      }
      if (!m_password.equals(m_password2))
      {
        throw new EMCredentialException(
            EMCredentialException.ErrorCode.InvalidInput,
          "Passwords do not match",
          "oracle.sysman.db.homepage.ui.DbHomepageUiMsg",
          "PASSWORDS_NOT_MATCH");
      }
    }
  }

  public String getUser()
  {
    return this.m_username;
  }

  /**
   * @param m_username the m_username to set
   */
  public void setUsername(String m_username)
  {
    this.m_username = m_username;
  }

  /**
   * @return the m_username
   */
  public String getUsername()
  {
    return this.m_username;
  }

  /**
   * @param m_password the m_password to set
   */
  public void setPassword(String m_password)
  {
    this.m_password = m_password;
  }
  
  /**
   * @return the m_password
   */
  public String getPassword()
  {
    return this.m_password;
  }

  /**
   * @return the roles allowed for this target, as select items
   */
  public List getRoleList()
  {
    Vector list = new Vector();
    try
    {
      // The login service's target URL takes precedence, and the URL saved by prepareData is the
      // fallback.
      EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
      EMTargetLoginService tls = securityManager.getTargetLoginService();
      String page = tls.getTargetUrl();
  
      if(page == null)
      {
	      page = getTargetUrl();
      }
      String prefRole =  null;
      
      // getTargetType is preferred, with the authenticating target type used when it is null.
      String sTargetType = getTargetType() != null? getTargetType(): getAuthenticatingTargetType();

      boolean isAutonomousTargetType = sTargetType.equals("oracle_cloud_adw")|| sTargetType.equals("oracle_cloud_atp");
  
      EMCredTypeMetadataService.getInstance();
      Collection coll = null;
      SelectItem si = null;
      EMDBRoleList roleList = EMDBRoleList.getInstance();
      
      // Autonomous types ignore the sysdba force option.
      String opt_sysdba = isAutonomousTargetType? "false" : getOption("dbcreds.force_sysdba_role");
      String opt_normal = getOption("dbcreds.force_normal_role");
      // Roles are looked up in this order: the forced sysdba set, the forced normal set, then
      // page-specific roles for non-autonomous types (which also yields a preferred role for the
      // page), and finally the default roles for the credential type.
      if (opt_sysdba.equals("true") )
      {
          coll = roleList.getAllowedRolesForCredSet(getTargetName(), sTargetType, "DBCredsSYSDBA");
      }
      else if (opt_normal.equals("true") )
      {
          coll = roleList.getAllowedRolesForCredSet(getTargetName(), sTargetType, "DBCredsNormal");
      } 
      else if (page != null && page.length()>0 && !isAutonomousTargetType)
      {
          coll = roleList.getAllowedRoles(getTargetName(), sTargetType, getCredType(), page);
          prefRole = EMDBCredSetPreferenceUtility.getRequestSpecificRole(page);
      } 
      else
      {
          coll = roleList.getAllowedRoles(getTargetName(), sTargetType, getCredType());
      }
      
      // Each non-null value becomes a lower-cased select item while m_role is settled. Example:
      // the preferred role is "SYSDBA", m_role is null and the values are [NORMAL, SYSDBA]. NORMAL
      // matches no branch, because a preferred role exists, and SYSDBA then sets m_role to
      // "sysdba".
      for (Iterator iterator = coll.iterator(); iterator.hasNext();)
      {
        EMLabelValue pair = (EMLabelValue)iterator.next();
        if (pair != null && pair.getValue() != null)
        {
          si = new SelectItem(pair.getValue().toLowerCase(), pair.getLabel());
          list.add(si);
         
          if(opt_sysdba.equals("true"))
          {
              if(pair.getValue().equalsIgnoreCase(this.SYSDBA_ROLE_VALUE))
              {
            	  m_role = this.SYSDBA_ROLE_VALUE;
              }
          } 
          else if (opt_normal.equals("true") )
          {
              if(pair.getValue().equalsIgnoreCase(this.NORMAL_ROLE_VALUE))
              {
              	  m_role = this.NORMAL_ROLE_VALUE;
              }
          } 
          else if(page != null && prefRole != null && pair.getValue().equalsIgnoreCase(prefRole) && m_role == null )
          {
        	  m_role = prefRole.toLowerCase();
          }
          else if(m_role == null && prefRole == null)
          {
        	  m_role = this.NORMAL_ROLE_VALUE;
          }
        }
      }

      // If the preferred role was not among the allowed values, m_role is still null here. It
      // falls back to normal, provided at least one role was listed.
      if(m_role == null && prefRole != null && list.size() > 0)
      {
        m_role = this.NORMAL_ROLE_VALUE;
      }

      // An empty result falls back to normal, plus sysdba except for autonomous types, using the
      // labels loaded in init. An exception skips this fallback, so the logged-error path can
      // return an empty list.
      if(list.size() == 0)
      {
        list.add(new SelectItem(this.NORMAL_ROLE_VALUE, m_normalRoleLabel));
        if(!isAutonomousTargetType)
          list.add(new SelectItem(this.SYSDBA_ROLE_VALUE, m_sysdbaRoleLabel));
      }
    }
    catch (Exception e)
    {
      s_log.error("Error", e);
    }
    return list;
  }

  /**
   * @param m_role the m_role to set
   */
  public void setRole(String m_role)
  {
    this.m_role = m_role;
  }

  /**
   * @return the m_role
   */
  public String getRole()
  {
      // A set role is returned lower-cased; null stays null.
      if(m_role != null)
          return m_role.toLowerCase();
      else
        return m_role;
  }

  /**
   * @param m_password2 the m_password2 to set
   */
  public void setPassword2(String m_password2)
  {
    this.m_password2 = m_password2;
  }

  /**
   * @return the m_password2
   */
  public String getPassword2()
  {
    return this.m_password2;
  }


  public String getUsernameBinding()
  {
    // The same names are read by validate(PageSegmentContext), so the form fields must be rendered
    // with these bindings.
    return "username_" + getInstanceName();
  }

  public String getPasswordBinding()
  {
    return "password_" + getInstanceName();
  }

  public String getPassword2Binding()
  {
    return "password2_" + getInstanceName();
  }

  public String getRoleBinding()
  {
    return "role_" + getInstanceName();
  }

  public void setAttributes(List<EMCredentialAttribute> list )
  {
        for (Iterator it = list.iterator(); it.hasNext(); )
        {
            EMCredentialAttribute att = (EMCredentialAttribute)it.next();
            String n = att.getAttributeName();
            // Attribute names other than the three below are ignored.
            String v = new String(att.getAttributeValue());
            if (n.equals("DBUserName"))
            {
                m_username = v;
            }
            else if (n.equals("DBPassword"))
            {
                m_password = v;
                // Loading a stored password also fills the confirmation, so a later validate with
                // verification required does not report a mismatch.
                m_password2 = v;
            }
            else if (n.equals("DBRole"))
            {
                m_role = v;
            }
        }
  }

    /**
     * @param sPreferedRole
     * @return true if the role is among the roles allowed for this target
     */
    protected boolean isPreferedRoleValid(String sPreferedRole)
    {
        // Uses the same page-or-default role lookup as getRoleList, but ignores the force options,
        // the autonomous check and the URL saved by prepareData. The match is case-insensitive,
        // and a null or empty role collection gives false.
        boolean bReturnValue = false;
        
        EMSecurityContext securityManager = EMSecurityContext.getSecurityContext();
        EMTargetLoginService tls = securityManager.getTargetLoginService();
        String page = tls.getTargetUrl();

        String sTargetType = getTargetType() != null? getTargetType(): getAuthenticatingTargetType();

        EMCredTypeMetadataService.getInstance();
        Collection coll = null;
        EMDBRoleList roleList = EMDBRoleList.getInstance();
        if (page != null && page.length()>0)
        {
            coll = roleList.getAllowedRoles(getTargetName(), sTargetType, getCredType(), page);
        } 
        else
        {
            coll = roleList.getAllowedRoles(getTargetName(), sTargetType, getCredType());
        }
        
        if(coll != null && coll.size() > 0)
        {
            for (Iterator iterator = coll.iterator(); iterator.hasNext();)
            {
                EMLabelValue pair = (EMLabelValue)iterator.next();

                if(pair != null && pair.getValue() != null && pair.getValue().equalsIgnoreCase(sPreferedRole))
                {
                    bReturnValue = true;
                    break;
                }
            }
        }
        return bReturnValue;
    }

    public void clear()
    {
	    m_username = "";
	    m_password = "";
	    m_password2 = "";
	    // Resets to blank fields with role normal instead of null. A following getRoleList
	    // therefore keeps normal over a page's preferred role, though a force option still
	    // replaces it.
	    m_role     = NORMAL_ROLE_VALUE;
    }
}
