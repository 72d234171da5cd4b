/*
 * Backs a JSF page that collects database and host credentials for an emergency ADDM run on one
 * target. The constructor takes the target name and type from the request parameters "target" and
 * "type". It then checks the live target connection in the security context and a session-scoped
 * EmergencyCredentialsBean cache to decide whether SYSDBA and host credentials still have to be
 * asked for. Two credential segment beans are built lazily for the page. submitCreds reads their
 * references, files the database credential under the sysdba or normal slot of the cache, writes
 * the cache back, and links it to the per-target emergency performance bean in the session. It can
 * also save newly entered credentials to the repository. Target name and type must be set before
 * any login check, because every lookup is keyed on them.
 */
package oracle.sysman.db.emergencyADDM;

import java.sql.Connection;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMApplicationExceptionMessage;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.emergencyADDM.EmergencyCredentialsBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfInstPageBean;
import oracle.sysman.emo.perf.bean.emergperf.EmergPerfPageBean;
import oracle.sysman.emo.rac.perform.bean.emergperf.EmergPerfRacPageBean;

public class EmergencyADDMCredMBean
{
  /** The logger object. */
  private static Log4jLogger s_log =
    Log4jLogger.getInstance(EmergencyADDMCredMBean.class.getName());

  /**
   * Both segment beans are created on first get and then reused; a page may also replace them
   * through the setters.
   */
  private EMCredsSegmentBean m_dbCredBean = null;
  private EMCredsSegmentBean m_hostCredBean = null;
  /**
   * May be null when the request carried no "target" parameter; the value then flows into every
   * cache key and connection lookup.
   */
  private String m_targetName = null;
  private String m_targetType = null;
  private String m_error = null;
  /**
   * True means the page must collect this kind of credential; the NO accessors below expose the
   * same flag inverted.
   */
  private boolean m_provideSYSDBA = true;
  private boolean m_provideHOST = true;
  private final static String ERR_NO_CRED = "ERR_NO_CRED";
  public static final String NO_LOGIN = "NO_LOGIN";
  public static final String LOGIN_NOT_SYSDBA = "NOT_SYSDBA";

  /** 
   * Constructor.
   */
  public EmergencyADDMCredMBean()
  {
    // Passing null makes each setter read its request parameter; these two calls must come before
    // the two checks below, which look up connections and cache entries by m_targetName and
    // m_targetType.
    setTargetName(null);
    setTargetType(null);
    // Host credentials are needed unless the cache already holds a host credential with a
    // non-empty target username.
    m_provideHOST = !isUserHostLoggedIn();
    // SYSDBA is needed unless the live connection's role is sysdba or the cache already holds a
    // SYSDBA credential.
    m_provideSYSDBA = !isUserLoggedInAsSYSDBA();
  }


  public EMCredsSegmentBean getDbCredSegmentBean()
  {

    // A failed build leaves the field null, so the next call tries again instead of returning a
    // half-configured bean.
    if (m_dbCredBean == null)
    {
      m_dbCredBean = EMCredentialObjectFactory.createCredsSegmentBean(  
                         "");
      m_dbCredBean.setTitle(""); 
      m_dbCredBean.setInstruction(""); 
      m_dbCredBean.setStripeName("TARGETS");

      m_dbCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      m_dbCredBean.setNewCredAllowed(true);
      m_dbCredBean.setShowBorder(true);
      // With a normal login already present, the segment is limited to the DBCreds type and the
      // DBCredsSYSDBA set, and the sysdba role is forced, so only a SYSDBA login can be entered;
      // otherwise none of these limits apply.
      if (isUserLoggedIn())
      {
         String[] credTypes = {"DBCreds"};
         String[] credSets = {"DBCredsSYSDBA"};
         m_dbCredBean.setSupportedCredTypes(credTypes);
         m_dbCredBean.setSupportedCredSets(credSets);
         m_dbCredBean.addConfigOption(
           "dbcreds.force_sysdba_role", "true");
      }
      
      try 
      {
        EMActivity activity = 
              EMCredentialObjectFactory.createDefaultActivity();

        m_dbCredBean.setActivity(activity);
        // Authenticates against the database target's own type, while the host segment
        // authenticates against "host".
        m_dbCredBean.setAuthenticatingTargetType(getTargetType());

        m_dbCredBean.setTarget(getTargetName(), getTargetType());
        m_dbCredBean.setShowTestButton(false); 
        // Called after all the setters above for this segment.
        m_dbCredBean.applyInputSettings();

      } catch (EMCredentialException ex) {
        // The page receives null here; the error is only logged.
        s_log.error(" The exception while creating Cred Bean is ", ex);
        m_dbCredBean = null;
      } 
    }

    return m_dbCredBean;
  }


  public void setDbCredSegmentBean(EMCredsSegmentBean bean)
  {
    m_dbCredBean = bean;
  }

  public void setHostCredSegmentBean(EMCredsSegmentBean m_hostCredBean)
  {
    this.m_hostCredBean = m_hostCredBean;
  }

  public EMCredsSegmentBean getHostCredSegmentBean()
  {
    try
    {
      // Built once per bean instance like the database segment; on EMCredentialException the field
      // is reset to null and rebuilt on the next call.
      if (m_hostCredBean == null)
      {
        m_hostCredBean = EMCredentialObjectFactory.createCredsSegmentBean(  "");
        m_hostCredBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        m_hostCredBean.setActivity(
                     EMCredentialObjectFactory.createDefaultActivity());
        m_hostCredBean.setStripeName("TARGETS");
        m_hostCredBean.setInstruction("");
        m_hostCredBean.setTitle("");
        m_hostCredBean.setNewCredAllowed(true);
        m_hostCredBean.setTarget(getTargetName(), getTargetType());

        m_hostCredBean.setAuthenticatingTargetType("host");

        m_hostCredBean.setShowTestButton(false);
        // Host credentials are drawn from the preferred credential set usage.
        m_hostCredBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
        m_hostCredBean.applyInputSettings();
      }

    }
    catch(EMCredentialException ce)
    {
      s_log.severe("Exception while constructing host creds bean", ce);
      m_hostCredBean = null;
    }

    return m_hostCredBean;
  }
  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    // Null means "use the request parameter"; a request without "type" leaves the field null.
    if (targetType == null)
    {
      HttpServletRequest request = getRequest();
      m_targetType = request.getParameter("type");

    }
    else
    {
      m_targetType = targetType;
    }
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    if (targetName == null)
    {
      HttpServletRequest request = getRequest();
      m_targetName = request.getParameter("target");

    }
    else
    {
      m_targetName = targetName;

    }

  }

  /**
   * Find out whether the user is already logged in as SYSDBA.
   * This check first looks at the in-memory target
   * connection object, and if there is none, looks in the cache
   * which holds the user's EADDM credentials.
   * @return A boolean value whether the user has logged in as SYSDBA.
   */
  public boolean isUserLoggedInAsSYSDBA()
  {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      // A live connection for this target, if any; the cast below assumes it is a
      // DBMetaConnection.
      EMTargetConnection tc = sc.getTargetConnection(m_targetName, m_targetType);

      if (tc != null)
        {
          DBMetaConnection dc = (DBMetaConnection)tc;
          String role = dc.getRole();

          // The role test ignores case, so "SYSDBA" and "SysDba" both count.
          if (role != null && "sysdba".equals(role.toLowerCase()))
            {
             return true;
            }
        }

      // With no sysdba connection, the check falls back to the session cache entry for this target
      // name and type.
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request =
        (HttpServletRequest)context.getExternalContext().getRequest();
      HttpSession session = request.getSession();
      ServletContext servletContext =
        ((HttpServletRequest)context.getExternalContext().getRequest()).
          getSession().getServletContext();
      CacheManager cacheManager =  (CacheManager)ServiceUtil.getService(servletContext,CacheManager.class.getName());
      String credsCacheKey = EmergencyCredentialsBean.getCredCacheKey(getTargetName(), getTargetType());
      EmergencyCredentialsBean credsCache =  (EmergencyCredentialsBean)cacheManager.getCachedObject(session, credsCacheKey);

      // A cached SYSDBA credential counts even when no connection is open; false only when neither
      // source shows SYSDBA.
      if (credsCache != null && credsCache.getSysdbaCred() != null)
        {
          return true;
        }

      return false;
  }

 
  /**
   * Find out whether the user is already logged in 
   * @return A boolean value indicating if a user is logged in.
   */
  public boolean isUserLoggedIn()
  {
      EMSecurityContext sc = EMSecurityContext.getSecurityContext();
      EMTargetConnection tc = sc.getTargetConnection(m_targetName, m_targetType);

      // Any connection counts here, whatever its role.
      if (tc != null)
      {
        return true;
      }

      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request =
        (HttpServletRequest)context.getExternalContext().getRequest();
      HttpSession session = request.getSession();
      ServletContext servletContext =
        ((HttpServletRequest)context.getExternalContext().getRequest()).
          getSession().getServletContext();
      CacheManager cacheManager =  (CacheManager)ServiceUtil.getService(servletContext,CacheManager.class.getName());
      String credsCacheKey = EmergencyCredentialsBean.getCredCacheKey(getTargetName(), getTargetType());
      EmergencyCredentialsBean credsCache =  (EmergencyCredentialsBean)cacheManager.getCachedObject(session, credsCacheKey);

      // Only the normal slot is checked; a cache entry holding just a SYSDBA credential gives
      // false.
      if (credsCache != null && credsCache.getNormalCred() != null)
      {
        return true;
      }

      return false;
  }

  /**
   * Unlike the database checks, this consults only the session cache, never a live connection.
   */
  public boolean isUserHostLoggedIn()
  {
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request =
        (HttpServletRequest)context.getExternalContext().getRequest();
      HttpSession session = request.getSession();
      ServletContext servletContext =
        ((HttpServletRequest)context.getExternalContext().getRequest()).
          getSession().getServletContext();
      CacheManager cacheManager =  (CacheManager)ServiceUtil.getService(servletContext,CacheManager.class.getName());
      String credsCacheKey = EmergencyCredentialsBean.getCredCacheKey(getTargetName(), getTargetType());
      EmergencyCredentialsBean credsCache =  (EmergencyCredentialsBean)cacheManager.getCachedObject(session, credsCacheKey);

      if (credsCache != null && credsCache.getHostCred() != null)
      {
        try 
        {
          // An empty target username counts as not logged in, and so does any
          // EMCredentialException while reading the credential.
          if(credsCache.getHostCred().getCredential().getTargetUsername().equals("")) 
          {
	    return false;
          } 
          else 
          {
	    return true;
          }
         }
        catch(EMCredentialException e)
        {
	  return false;
        }
      }

      return false;
  }


  public String getInstruction()
  {
    String instr = null;

    // The message bundle is resolved for the client's locale, taken from the current request.
    Locale clientLocale = NLSUtil.getClientLocale(getRequest());
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.sysman.db.emergencyADDM.DBHomepageEADDMMsg", clientLocale);

    // INSTRUCTION_1 is shown when a normal login exists, INSTRUCTION_2 otherwise.
    if (isUserLoggedIn())
       instr = bundle.getString("INSTRUCTION_1");
    else
       instr = bundle.getString("INSTRUCTION_2");

    return instr;

  }


  public String getInstructionHost()
  {
    String instr = null;
    Locale clientLocale = NLSUtil.getClientLocale(getRequest());
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.sysman.db.emergencyADDM.DBHomepageEADDMMsg", clientLocale);

    instr = bundle.getString("INSTRUCTION_HOST");


    return instr;

  }


  public String getInstructionNote()
  {
    String note = null;
    Locale clientLocale = NLSUtil.getClientLocale(getRequest());
    ResourceBundle bundle = ResourceBundle.getBundle(
      "oracle.sysman.db.emergencyADDM.DBHomepageEADDMMsg", clientLocale);

    note = bundle.getString("INSTRUCTION_NOTE");

    return note;

  }

  /**
   * Always returns an empty string; the call only queues a pending error as a FacesMessage, and
   * then clears it so it is queued once.
   */
  public String getError()
  {
    if (m_error != null)
    {
      FacesContext ctx = FacesContext.getCurrentInstance();
      FacesMessage facesMsg = new FacesMessage();
      facesMsg.setSeverity(FacesMessage.SEVERITY_ERROR);
      // getBundle without a locale uses the JVM default locale, unlike the instruction getters,
      // which use the client locale.
      facesMsg.setSummary(ResourceBundle.getBundle("oracle.sysman.db.emergencyADDM.DBHomepageEADDMMsg")
                             .getString(m_error));
      ctx.addMessage(null, facesMsg);
      m_error = null;
    }
    return "";
  }
  /**
   * Requires a current FacesContext, so the setters and the constructor only work during a JSF
   * request.
   */
  private HttpServletRequest getRequest()
  {
    FacesContext fc = FacesContext.getCurrentInstance();
    ExternalContext extContext = fc.getExternalContext();

    return (HttpServletRequest) extContext.getRequest();
  }


  /**
   * Returns the navigation outcome "goto_db-homepage-emergencyADDM" on success, or throws
   * EMApplicationException when the credentials cannot be read.
   */
  public String submitCreds()
  {

          FacesContext context = FacesContext.getCurrentInstance();

          HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();

          HttpSession session = request.getSession();
          ServletContext servletContext = session.getServletContext();
          CacheManager cacheManager =  (CacheManager)ServiceUtil.getService(servletContext,CacheManager.class.getName());
          String cacheKey = EmergencyCredentialsBean.getCredCacheKey(getTargetName(), getTargetType());
          EmergencyCredentialsBean credsCache = (EmergencyCredentialsBean)cacheManager.getCachedObject(session, cacheKey);

          // First submission for this target: start from an empty cache bean.
          if (credsCache == null)
            {
              credsCache = new EmergencyCredentialsBean();
            }

          // Store a reference to the EMO Emrgency Perf Session Bean for the target.
          EmergPerfPageBean emergPerfPageBean = setEmergPergBeanInSession(m_targetName, m_targetType);
          // The cache bean is handed to the target's emergency performance bean before any
          // credential is read.
          emergPerfPageBean.setEmergCredsBean(credsCache);

          try
          {
            EMCredentialReference credRef = null;
            EMCredentialReference hostCredRef = null;


            // Only read when the page asked for host credentials; m_hostCredBean must already
            // exist, having been built by the getter when the page rendered.
            if (m_provideHOST)
            {
                hostCredRef = m_hostCredBean.getCredentialReference();
                // The result is unused; if this throws EMCredentialException, control goes to the
                // catch before the host reference is cached.
                hostCredRef.getCredential();

                credsCache.setHostCred(hostCredRef);
            }

            // The cache is written now, so the host credential is kept even if reading the
            // database credential fails below; the expiry is four times CRED_CACHE_TIME, computed
            // as a long.
            credsCache.setAskHostCred(false);
            cacheManager.setCachedObject(session, cacheKey, credsCache, EmergencyCredentialsBean.CRED_CACHE_TIME*4L);


            if (m_provideSYSDBA)
            {
                credRef = m_dbCredBean.getCredentialReference();

                // A reference to a credential set gets this target's name so that the set resolves
                // against this target.
                if(credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
                {
                  // Set the target in the reference
                  EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;
                  refset.setTargetName(getTargetName());
                }
                EMCredential cred = credRef.getCredential();
                // The DBRole attribute decides the slot, ignoring case: "SYSDBA" goes to the
                // sysdba slot, and any other role, such as "NORMAL", goes to the normal slot.
                char[] roleChars = cred.getAttributeValue("DBRole");
                String role = new String(roleChars);
                if (s_log.isInfoEnabled())
                {
                  s_log.info("Got db credential with role " + role);
                }
                if ("sysdba".equals(role.toLowerCase()))
                {
                  credsCache.setSysdbaCred(credRef);
                }
                else
                {
                  credsCache.setNormalCred(credRef);
                }

            }
            // Take the normal credential from the existing target connection.
            else
            {
                // No SYSDBA was asked for, so the existing connection's reference becomes the
                // normal credential; with no connection, the normal slot keeps its previous value.
                EMSecurityContext sc = EMSecurityContext.getSecurityContext();
                EMTargetConnection tc = sc.getTargetConnection(getTargetName(), getTargetType());
                if (tc != null)
                {
                  DBMetaConnection dc = (DBMetaConnection)tc;
                  credsCache.setNormalCred(dc.getCredentialReference());
                }
            }
            // Second write of the same cache entry, now with both ask flags cleared.
            credsCache.setAskDBCred(false);
            cacheManager.setCachedObject(session, cacheKey, credsCache, EmergencyCredentialsBean.CRED_CACHE_TIME*4L);


            // Save non transient credentials.
            if (m_provideSYSDBA && m_dbCredBean.isSaveCredSelected() && (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
            {
                 saveCredentialData();
            }

            // Same rule for the host credential; hostCredRef is read only when m_provideHOST is
            // true.
            if (m_provideHOST && m_hostCredBean.isSaveCredSelected() && (hostCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED))
            {
                  saveHostCredentialData();
            }

            return ("goto_db-homepage-emergencyADDM");

          }
          catch (EMCredentialException ex)
          {
            if (s_log.isInfoEnabled())
            {
              s_log.info("Fail to get credential reference, message " + ex.getMessage(), ex);
            }

            // Reduces to: not logged in, or SYSDBA was requested. Then the failure goes to the
            // user as an application error carrying the exception message.
            if (!isUserLoggedIn() || (isUserLoggedIn() && isProvideSYSDBA()))
            {
               LocalizedMessage lmsg = new LocalizedMessage(ex.getMessage());

                EMApplicationExceptionMessage emsg = new EMApplicationExceptionMessage(MessageType.ERROR, lmsg, lmsg);
                throw new EMApplicationException(emsg, ex);
            }
           else
            {
              // A logged-in user who was not asked for SYSDBA goes on to the page with whatever
              // the cache holds.
              cacheManager.setCachedObject(session, cacheKey, credsCache, EmergencyCredentialsBean.CRED_CACHE_TIME*4L);      
              return ("goto_db-homepage-emergencyADDM");
            }

          }

  }

  /**
   * Returns the emergency performance page bean stored in the session for
   * the target, creating and storing it first if it is not there yet.
   */
  public static EmergPerfPageBean setEmergPergBeanInSession(String targetName, String targetType)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
    // The session key depends only on the target name, so two targets with the same name but
    // different types share one bean.
    String emergPerfBeanKey = EmergPerfPageBean.getBeanKey(targetName);
    Object attribute = (EmergPerfPageBean)request.getSession().getAttribute(emergPerfBeanKey);

    if (attribute == null)
    {
      // rac_database targets get the RAC bean; every other type gets the instance bean.
      if ("rac_database".equals(targetType))
      {
        attribute = new EmergPerfRacPageBean(targetType, targetName);
      }
      else
      {
        attribute = new EmergPerfInstPageBean(targetType, targetName);
      }
      request.getSession().setAttribute(emergPerfBeanKey, attribute);
    }

    ((EmergPerfPageBean)attribute).setServletRequest(request);
    return (EmergPerfPageBean)attribute;
  }

  /**
   * This method saves the DB credential in the repository.
   */
  private void saveCredentialData()
  {
    try
    {
      // Errors from any step, including commit, are logged as warnings and not rethrown, so
      // submitCreds still navigates to the page.
      EMCredentialReference refDB = m_dbCredBean.getCredentialReference();

      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      if (m_dbCredBean != null && m_dbCredBean.isSaveCredSelected())
      {
        // Stores the reference through the security context's credential service, on that
        // context's repository connection.
        cs.saveCredentialReference(conn, refDB);
      }
      // The commit runs whenever no earlier step threw, even if the save branch was skipped.
      conn.commit();
    }
    catch (Exception e)
    {
      s_log.warn("Fail to save credential " + e.getMessage(), e);
    }
  }


  /**
   * This method saves the HOST credential in the repository.
   */
  private void saveHostCredentialData()
  {
    try
    {
      EMCredentialReference refHost = m_hostCredBean.getCredentialReference();

      EMSecurityContext.getSecurityContext();

      Connection conn = EMSecurityContext.getConnection();
      EMCredentialService cs = EMSecurityContext.getCredentialService();

      if (m_hostCredBean != null && m_hostCredBean.isSaveCredSelected())
      {
        // Same save-and-commit sequence as for the database credential, applied to the host
        // reference.
        cs.saveCredentialReference(conn, refHost);
      }
      conn.commit();
    }
    catch (Exception e)
    {
      s_log.warn("Fail to save credential " + e.getMessage(), e);
    } 
  }

  /**
   * Return the flag that indicates we need SYSDBA creds
   */
  public boolean isProvideSYSDBA()
  {
    return m_provideSYSDBA;
  }

  /**
   * Set the flag that indicates we need SYSDBA creds
   */
  public void setProvideSYSDBA(boolean set)
  {
    m_provideSYSDBA = set;
  }

  /**
   * Return the flag that indicates we do not need SYSDBA creds
   */
  public boolean isProvideSYSDBANO()
  {
    // The NO variants read and write the same field inverted, so setting either one changes both
    // views.
    return !m_provideSYSDBA;
  }

  /**
   * Set the flag that indicates we do not SYSDBA creds
   */
  public void setProvideSYSDBANO(boolean set)
  {
    m_provideSYSDBA = !set;
  }


  /**
   * Return the flag that indicates we need HOST creds
   */
  public boolean isProvideHOST()
  {
    return m_provideHOST;
  }


  /**
   * Set the flag that indicates we need HOST creds
   */
  public void setProvideHOST(boolean set)
  {
    m_provideHOST = set;
  }

  /**
   * Return the flag that indicates we do not need HOST creds
   */
  public boolean isProvideHOSTNO()
  {
    return !m_provideHOST;
  }

  /**
   * Set the flag that indicates we do not HOST creds
   */
  public void setProvideHOSTNO(boolean set)
  {
    m_provideHOST = !set;
  }

}
