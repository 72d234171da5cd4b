/*
 * Serves the network profile administration pages of a web console, on top of the shared
 * NetController flow. Most methods read a WebConfigContext that must already be in the session
 * under CONTEXT_ATTR; it supplies the host, credentials, Oracle home and TNS admin location.
 * setRequestAttributes fills the main page with links to each section, getBean keeps one
 * ProfileAdminObject per session, and onEvent and onApply act on that bean. After changes are
 * applied, saveProfile writes the configuration through a WebIOHandler and clears the per-section
 * beans cached in the session. onApply then redirects either to the profile page or to the TDE
 * page, depending on a "tdeParam" session flag.
 */
package oracle.sysman.db.net.profile;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.net.NetController;
import oracle.sysman.db.net.NetLinkFactory;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.common.ContextException;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.IOHandlerFactory;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.config.NetworkObject;
import oracle.sysman.emo.net.config.profile.ProfileAdminContext;
import oracle.sysman.emo.net.config.profile.ProfileAdminContextFactory;
import oracle.sysman.emo.net.config.profile.ProfileAdminObject;
import oracle.sysman.emo.net.config.profile.SslAdminObject;

import org.apache.log4j.Category;

public class ProfileController extends NetController{
  
  /**
   * Request attribute names under which setRequestAttributes stores the link URL for each profile
   * section shown on the main page.
   */
  public static final String NAMING = "NAMING";
  public static final String LOGGING = "LOGGING";
  public static final String TRACING = "TRACING";
  public static final String AUTHENTICATION = "AUTHENTICATION";
  public static final String INTEGRITY = "INTEGRITY";
  public static final String ENCRYPTION = "ENCRYPTION";
  public static final String SSL = "SSL";
  public static final String WALLET = "WALLET";
  public static final String ROUTING = "ROUTING";
  public static final String ADVANCED = "ADVANCED";
  public static final String TITLE = "TITLE"; 
  /**
   * The values of ORA_HOME and TNS_ADMIN match the literal session keys "oracleHome" and
   * "tnsAdmin" that onApply removes when it leaves TDE mode.
   */
  public static final String ORA_HOME = "oracleHome";
  public static final String HOST = "host";
  public static final String TNS_ADMIN = "tnsAdmin";
  public static final String PROFILE_ID = "profileID";
  public static final String ERRORS = "errors";
  /**
   * Session key for the ProfileAdminObject cached by getBean, and request key under which onEvent
   * and handleShowConfirm expose that bean to the pages.
   */
  public static final String PROFILE_ADMIN_BEAN = "profileAdminBean";
  /**
   * Session keys for the per-section beans; removeProfileBeans removes all of them together.
   */
  public static final String NAMING_ADMIN_BEAN = "NAMING_ADMIN_BEAN";
  public static final String LOGGER_ADMIN_BEAN = "LOGGER_ADMIN_BEAN";
  public static final String TRACER_ADMIN_BEAN = "TRACER_ADMIN_BEAN";
  public static final String ROUTING_ADMIN_BEAN = "ROUTING_ADMIN_BEAN";
  public static final String ENCRYPTION_ADMIN_BEAN = "ENCRYPTION_ADMIN_BEAN";
  public static final String AUTH_ADMIN_BEAN = "AUTH_ADMIN_BEAN";
  public static final String INTEGRITY_ADMIN_BEAN = "INTEGRITY_ADMIN_BEAN";
  public static final String SSL_ADMIN_BEAN = "SSL_ADMIN_BEAN";
  
   /**
    * log4j category for logging.
    */
  private static final Category s_log = 
        Category.getInstance("eml.net");
    
  
  /**
   * Page file names compared with pageInfo.getFileName() in setRequestAttributes, getHelpTopic and
   * getHeader; getDefaultPage also returns PROFILE_MAIN_PAGE.
   */
  protected static final String PROFILE_MAIN_PAGE = "/net/profile/profilePage";
  protected static final String NAMING_PAGE = "/net/profile/naming";
  protected static final String TRACING_PAGE = "/net/profile/tracing";
  protected static final String LOGGING_PAGE = "/net/profile/logging"; 
  protected static final String ROUTING_PAGE = "/net/profile/routing"; 
  protected static final String ADVANCED_PAGE = "/net/profile/advanced"; 
  protected static final String AUTHENTICATION_PAGE = "/net/profile/authentication";
  protected static final String AUTH_PARAM_PAGE = "/net/profile/authenticationparam";
  protected static final String INTEGRITY_PAGE = "/net/profile/integrity";
  protected static final String ENCRYPTION_PAGE = "/net/profile/encryption";
  protected static final String SSL_PAGE = "/net/profile/sslPage";
  protected static final String SSL_PARAM_PAGE = "/net/profile/sslparam";
  protected static final String WALLET_PAGE = "/net/profile/wallet";
  protected static final String PROFILE_CONFIRM_PAGE = "/net/profile/profileConfirmation";
   
 /** 
  * setRequestAttributes.
  * Add attributes to request to be used by Struts tags
  * @param pageInfo	the page info
  */
   public void setRequestAttributes(PageInfo pageInfo)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("ProfileController : setRequestAttributes() : IN");
        }

        String pageName = pageInfo.getFileName();
        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        // The file name is read again after the superclass has set its attributes, and only the
        // main profile page receives the section links and location values below.
        pageName = pageInfo.getFileName();
   
        if (pageName.equals(PROFILE_MAIN_PAGE))
        { 
           // The session context must be present here; it provides the host name used in every
           // link and the TNS admin and Oracle home values shown at the end.
           HttpSession session = request.getSession();
           WebConfigContext context = (WebConfigContext)
                                       session.getAttribute(CONTEXT_ATTR);
        
        
           ResourceBundle.getBundle(ProfileMsg.class.getName(),
                                    NLSUtil.getClientLocale(request));
            // Moves the one-shot messages that onApply stores in the session onto the request,
            // then removes them from the session so each is displayed only once after the
            // redirect.
            request.setAttribute("info", session.getAttribute("infoMessage"));
            session.removeAttribute("infoMessage");
            request.setAttribute("warn", session.getAttribute("warnMessage"));
            session.removeAttribute("warnMessage");
            // Each link is the servlet path of a section page plus a query from
            // getFullDestinationURL, e.g. for host "h1" the naming link ends with
            // "?type=host&target=h1&event=edit". Naming, authentication, integrity, encryption and
            // SSL use the event "edit", while the other sections use their own event names.
            request.setAttribute (NAMING,  getFullDestinationURL (getServletContextPath(request,
                                                                                        "net/profile/naming"),
                                                                                        "edit", request));

           request.setAttribute (LOGGING,
                                  getFullDestinationURL (getServletContextPath(request,
                                                                             "net/profile/logging"),
                                                                             "edit_log", request));
                                                      
          request.setAttribute (TRACING,
                                 getFullDestinationURL (getServletContextPath(request,
                                                                            "net/profile/tracing"),
                                                                            "edit_trace", request));  
                                                           
           request.setAttribute (AUTHENTICATION,  getFullDestinationURL (getServletContextPath(request,
                                                                                        "net/profile/authentication"),
                                                                             "edit", request)); 
           request.setAttribute (INTEGRITY,  getFullDestinationURL (getServletContextPath(request,
                                                                                        "net/profile/integrity"),
                                                                             "edit", request)); 
           request.setAttribute (ENCRYPTION,  getFullDestinationURL (getServletContextPath(request,
                                                                                        "net/profile/encryption"),
                                                                             "edit", request));  
           request.setAttribute (SSL,  getFullDestinationURL (getServletContextPath(request,
                                                                                        "net/profile/ssl"),
                                                                             "edit", request)); 
           request.setAttribute (WALLET,  getFullDestinationURL (getServletContextPath(request,
                                                                                        "net/profile/wallet"),
                                                                             "edit_wallet", request));                                               
                                                    
           request.setAttribute (ROUTING,
                                  getFullDestinationURL (getServletContextPath(request,
                                                                             "net/profile/routing"),
                                                                             "edit_routing", request));
           request.setAttribute (ADVANCED,
                                  getFullDestinationURL (getServletContextPath(request,
                                                                             "net/profile/advanced"),
                                                                             "edit_advanced", request));
        
           // Both values are prefixed with one space before they go onto the request for display.
           request.setAttribute ("PROFILE_LOC", " " + context.getTNSAdmin());
           request.setAttribute ("ORACLE_HOME", " " + context.getOracleHome());
        }
     
         if (s_log.isDebugEnabled())
         {
            s_log.debug("ProfileController : setRequestAttributes() :  pageName = "+pageName);
            s_log.debug("ProfileController : getRequestAttributes() : OUT");
         }
    }
   
       /**
   * Returns the profile controller path instead of the
   * logic in NetController.
   *
   * @return path to default controller jsp.
   *
   */
   
   public String getDefaultControllerPath()
   {
      if (s_log.isDebugEnabled())
      {
         s_log.debug("ProfileController : getDefaultControllerPath() : IN ");
      }
      // Fixed relative path, the same one onApply redirects to and addBreadCrumbs uses as the
      // profile crumb destination.
      return "net/profile/profile";
   }
   /** 
     * Modifies profile instance in place.
     *
     * @param pageInfo					the page info
     */
   public Hashtable saveProfile(PageInfo pageInfo)
   {
      // Returns null when the save succeeds, or a table with "titleText" and "mainText" entries
      // when the context reports a ContextException; onApply returns that table to its caller as
      // is.
      if (s_log.isDebugEnabled())
      {
         s_log.debug("ProfileController : saveProfile() : IN");
      }
      Hashtable errorsTable = null;
      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session =  request.getSession(true);
      try
      {
         WebConfigContext context = (WebConfigContext)session.getAttribute(CONTEXT_ATTR);  
         // The IO handler is created for the context's host, and saveConfig uses it to write the
         // edited configuration there.
         WebIOHandler ioHandler = IOHandlerFactory.getWebIOHandler(context.getHost(),
                                                                   pageInfo.getServletContext(),
                                                                   request);
         context.saveConfig(ioHandler);  
         try
         {
           // Clears the per-section beans after a successful save so later requests do not reuse
           // beans that were built before it.
           removeProfileBeans(pageInfo);
         }
         catch (Exception e){}  
   
      }
      catch (ContextException e)
      {
         // Uses the same "titleText"/"mainText" keys as the information table in onApply, with the
         // localized save title and the exception message as body.
         errorsTable = new Hashtable();
         ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request));
         errorsTable.put("titleText",rb.getString("SAVE_MSG"));
         errorsTable.put("mainText", e.getMessage());
         e.printStackTrace();
      }
      if (s_log.isDebugEnabled())
      {
         s_log.debug("ProfileController : saveProfile() : OUT");
      }
      return errorsTable;
   }
   
   
   /**
     * 
     * @param dirName String
     * @param pageInfo PageInfo
    */
    
    public boolean directoryExists(String dirName, PageInfo pageInfo) {
        if(s_log.isDebugEnabled()) {
	   s_log.debug("ProfileController : isDirectoryExists() : IN");
	}

	// A null name counts as an existing directory and returns true without any call to the host;
	// isFileExists treats a null name the opposite way.
	if(dirName == null) {
  	   return true;
        }
        
    	HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession  session = pageInfo.getServletRequest().getSession();
        WebConfigContext webContext = (WebConfigContext)session.getAttribute(NetController.CONTEXT_ATTR);
        String home = webContext.getOracleHome();
     
         Host host = webContext.getHost();
         // Credentials are looked up for the context's Oracle home and passed to the handler,
         // which performs the check on the named host.
         EMCredentialReference creds = host.getCredentials(home);
       
       
        WebIOHandler ioHandler = IOHandlerFactory.getWebIOHandler(host,pageInfo.getServletContext(),request);
        boolean exists = ioHandler.directoryExists(host.getHostName(),dirName, creds);
         	    
        if(s_log.isDebugEnabled()) {
            s_log.debug("ProfileController: isDirectoryExists() : OUT");
	    s_log.debug("is directory exists? : " + exists);
	}	
	return exists;
   }
   
     /**
     * 
     * @param fileName String
     * @param pageInfo PageInfo
    */
                                          
    public boolean isFileExists(String fileName , PageInfo pageInfo) {
        	   
	if(s_log.isDebugEnabled()) {
	   s_log.debug("ProfileController : isFileExists() : IN");
	}
	
	// A null or whitespace-only name returns false at once, so no remote check is made for it.
	if(fileName == null || fileName.trim().length() == 0 ) {
	     return false;
        }     	   
   	    
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession  session = pageInfo.getServletRequest().getSession();
        WebConfigContext webContext = (WebConfigContext)session.getAttribute(NetController.CONTEXT_ATTR);
        String home = webContext.getOracleHome();
     
         Host host = webContext.getHost();
         EMCredentialReference creds = host.getCredentials(home);
       
       
        WebIOHandler ioHandler = IOHandlerFactory.getWebIOHandler(host,pageInfo.getServletContext(),request);
        // The check runs on the context's host through the IO handler, using the credentials for
        // the Oracle home.
        boolean exists = ioHandler.fileExists(host.getHostName(), fileName, creds);
         	    
        if(s_log.isDebugEnabled()) {
            s_log.debug("ProfileController: isFileExists() : OUT");
	    s_log.debug("is " + fileName + " exists? : " + exists);
	}	
	return exists;
   }                                       
   
   /** @see NetController#getNavigatorPath() */
   public Link[] getNavigatorPath(PageInfo pageInfo)
   {
      if (s_log.isDebugEnabled())
      {
         s_log.debug("ProfileController : getNavigatorPath() : IN");
      }
      HttpServletRequest	request = pageInfo.getServletRequest();
      request.getSession();   
      String pageName = pageInfo.getFileName();
      if (s_log.isDebugEnabled())
      {
          s_log.debug("Page Name  = "+ pageName);
      }
   
      // use a vector for easy appending
      Vector linksVector = new Vector();
   
      // include the target, host, net admin and profile breadcrumbs
         
      NetLinkFactory.addTargetLinks(pageInfo, linksVector);
      // Breadcrumb order is target links, then host, then network administration, and finally the
      // profile crumb that addBreadCrumbs appends last.
      NetLinkFactory.addHostLink(pageInfo, linksVector);
      NetLinkFactory.addNetAdminLink(pageInfo, linksVector);
      addBreadCrumbs(pageInfo, linksVector);
      // Copies the vector into an array of the same size, keeping the order in which the links
      // were appended.
      Link[] path = new Link[linksVector.size()];
      linksVector.copyInto(path);
       if (s_log.isDebugEnabled()){
       
           for (int i =0;i <  path.length;i++) {
                s_log.debug("link dest=[" + path[i].getDestination() + "] name=" + path[i].getText());
           }
           s_log.debug("ProfileController : getNavigatorPath () : OUT");
       }
      return path;
   }  
   /** 
     * getHelpTopic 
     */
   protected String getHelpTopic(PageInfo pageInfo)
   {	
      String	helpTopic = null;
      String pageName = pageInfo.getFileName();
      // Only the main profile page has a help topic; every other page, including a null file name,
      // yields null.
      if (pageName != null && pageName.equals(PROFILE_MAIN_PAGE))
        helpTopic = "net_cs_profile_page";
   
      return helpTopic;
   }   
   /** 
     * handleShowConfirm 
     */
    protected String handleShowConfirm(PageInfo pageInfo)
    {
        HttpServletRequest          request = pageInfo.getServletRequest();
        ResourceBundle   rbProfile =
                  ResourceBundle.getBundle(ProfileMsg.class.getName(),
        NLSUtil.getClientLocale(request));
    
        // Passes the back URL from the request parameters on to the confirmation page unchanged.
        String backURL = request.getParameter("netBackURL");
        request.setAttribute("netBackURL", backURL);
        NetworkObject bean = (NetworkObject)getBean(pageInfo);
        // The empty fields are read before clearEmptyFields runs at the end, so the page still
        // receives the list while the bean starts the next pass with it cleared.
        String[] emptyFields = bean.getEmptyFields();
        request.setAttribute("msgText", rbProfile.getString("PROFILE_CONFIRM_MSG"));
        request.setAttribute(PROFILE_ADMIN_BEAN, bean);
        request.setAttribute("emptyFields", emptyFields);
        bean.clearEmptyFields();
    
        return PROFILE_CONFIRM_PAGE;
    }
   
   
   
 /** 
  * onEvent
  * base event handling method
  *
  * @param event			the event string
  * @param pageInfo		the page info
  * @return					a pathname for the JSP to handle the request
  */
   protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException  
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("ProfileController: onEvent() : IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        // The "resetProfileCache" flag is a one-shot request: the section beans are cleared and
        // the flag is removed, so the reset happens on only one event.
        if (session.getAttribute("resetProfileCache") != null)
        {      
            removeProfileBeans(pageInfo);
            session.removeAttribute("resetProfileCache");
        }  
	    
        // The "edit" event is handed to onEdit and returns its result directly; the bean handling
        // below runs only for other events.
        if (event.equals("edit")) {
            if (s_log.isDebugEnabled())
            {
                s_log.debug("ProfileController:  Event = " + event);
            }    
            return onEdit(pageInfo);
        }
        ProfileAdminObject bean = (ProfileAdminObject)getBean(pageInfo);
        // While a TDE flow is active, the ASO options are forced visible and a forward to the
        // wallet page is set before the default page is returned.
        if(session.getAttribute("tdeParam") != null) {
          bean.setShowHideOptionForASO(true);
          setPageForward(pageInfo, new PageForward(getServletContextPath(request,
                                                                    "net/profile/wallet"), true));
        }
        // "show" and "hide" switch the ASO option display on and off; any other event leaves the
        // current setting unchanged.
        if (event.equals("show"))
            bean.setShowHideOptionForASO(true);
        if (event.equals("hide"))
            bean.setShowHideOptionForASO(false);       
        request.setAttribute(PROFILE_ADMIN_BEAN, bean);
        if (s_log.isDebugEnabled())
        {
          s_log.debug("ProfileController: onEvent OUT");
         
        }
        // For every event except "edit", the result is the main profile page.
        return getDefaultPage();
    }
    
    
    /**
     * Removes the profile form beans that are associated
     * with this profile.
     *
     * @param pageInfo PageInfo
     * @throws ServletException
     * @throws IOException
     */ 
     public void removeProfileBeans(PageInfo pageInfo)
                                                throws ServletException,
                                                       IOException
     {
            HttpServletRequest request = pageInfo.getServletRequest();
            // getSession(true) creates a session if none exists, so the removals below always
            // operate on a session.
            HttpSession   session =  request.getSession(true);
           
           if (session != null)
           {
              // Removes all eight section bean keys; the bean under PROFILE_ADMIN_BEAN stays in
              // the session.
              session.removeAttribute(NAMING_ADMIN_BEAN);
              session.removeAttribute(LOGGER_ADMIN_BEAN);
              session.removeAttribute(TRACER_ADMIN_BEAN);
              session.removeAttribute(ROUTING_ADMIN_BEAN);
              session.removeAttribute(ENCRYPTION_ADMIN_BEAN);
              session.removeAttribute(AUTH_ADMIN_BEAN);
              session.removeAttribute(INTEGRITY_ADMIN_BEAN);
              session.removeAttribute(SSL_ADMIN_BEAN);
           }
     }
   
     /**
     * getProfileAdminObject
      *
      * @param pageInfo the page info
      * @param className the admin object class name
      * @return NetworkObject -- the initialized admin object, or null on failure
      */
    protected NetworkObject getProfileAdminObject(PageInfo pageInfo, String className)
    { 
        // Returns null when the session has no context or when any step throws; callers must check
        // for null before using the result.
        NetworkObject ntwObj = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        try
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug(" AdminObject does not exist in session. Creating new one for " + className);
            }
            WebConfigContext context = (WebConfigContext)session.getAttribute(CONTEXT_ATTR);
            if (context != null)
            {    
               // Builds a profile admin context from the web context and the client locale, and
               // then asks AdminObjectFactory for the object of the given class name in that
               // context.
               ProfileAdminContext profileAdminContext = 
                                 ProfileAdminContextFactory.getProfileAdminContext(context, NLSUtil.getClientLocale(request));
               ntwObj = (NetworkObject)(AdminObjectFactory.getExistingObject(className, "SQLNET", 
                                    profileAdminContext, true));
               
              
               if (s_log.isDebugEnabled())
               {
                   s_log.debug("The Network object created is "+ntwObj);
               }
               // initialize is called before setLocale, so the locale is set on an already
               // initialized object.
               ntwObj.initialize();
               ntwObj.setLocale(NLSUtil.getClientLocale(request));
               
               
            }
        }
        catch(Exception e)
        {
              // Any failure is shown as a localized error message on the request, and null is
              // returned in place of a partially set up object.
              ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),NLSUtil.getClientLocale(request));   
              setErrorMessage(request, rb.getString("ERROR_TITLE"), e.toString());
              ntwObj = null;
        }
        
        return ntwObj;
    }
   /** 
     * onApply
     */
    protected Hashtable onApply (PageInfo pageInfo) throws ServletException, IOException
    {  
   
        // errors stays null on success; a non-empty table from either step is returned at once,
        // before any messages are stored or any redirect is set.
        Hashtable errors = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getParameter("pageName");
        // The target is read before the TDE branch removes "dbtarget" from the session, because
        // the redirect URL to the TDE page needs it.
        String target = (String)request.getSession().getAttribute("dbtarget");
        NetworkObject bean = (NetworkObject)getBean(pageInfo);  //Get the bean for the page.
        String path = "net/profile/profile";
        Hashtable information = new Hashtable();
   
        ResourceBundle rb = ResourceBundle.getBundle(
    NetMsg.class.getName(), NLSUtil.getClientLocale(request));
    
        ResourceBundle rbProfile = ResourceBundle.getBundle(
    ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
    
        // A modified bean is first applied with applyAdminObjectBean, and only if that gives no
        // errors is the configuration written by saveProfile.
        if (bean.isModified())  //we have changed this file or made a new one..
        {
            information.put("titleText",rb.getString("INFO_TITLE"));
            information.put("mainText",rbProfile.getString("PROFILE_SAVED"));
            
            //Save the details of the bean...
            errors = applyAdminObjectBean(pageInfo, bean);
            // Both null and an empty table count as success here and at the saveProfile check.
            if (errors != null && !errors.isEmpty())
            {
                return errors;
            }
            
            errors = saveProfile(pageInfo);
            if (errors != null && !errors.isEmpty())
            {
                return errors;
            }
       
         
        }
        else //restored original
        {
            // An unmodified bean is not saved; the user is only told that the original was
            // restored.
            information.put("titleText",rb.getString("INFO_TITLE"));
            information.put("mainText",rbProfile.getString("RESTORED_ORIGINAL"));
        }
        HttpSession session = request.getSession();
        // In TDE mode the message is stored as "infoMessage", the TDE session keys are cleared,
        // SSL beans leave TDE mode, and the forward goes to the TDE page, e.g. target "db1" gives
        // ".../database/security/tde?event=tdemain&target=db1&type=oracle_database".
        if(session.getAttribute("tdeParam") != null) {
           //redirect to tde page and show information there. 
          session.setAttribute("infoMessage", information);  
          session.removeAttribute("tdeParam");
          session.removeAttribute("tnsAdmin");
          session.removeAttribute("oracleHome");
          session.removeAttribute("dbtarget");
          if(bean != null && bean instanceof SslAdminObject) {         
             ((SslAdminObject)bean).setTDEMode(false); 
          } 
          
         
          setPageForward(pageInfo,
                             new PageForward(getServletContextPath(request,
                                                               "database/security/tde")+"?event=tdemain&target="+target+"&type=oracle_database", true));           
          
        }
        else {
          // Outside TDE mode the message is stored as "warnMessage", which setRequestAttributes
          // moves to the "warn" request attribute when the profile page is shown after the
          // redirect.
          session.setAttribute("warnMessage", information);          
          setPageForward(pageInfo,
                             new PageForward(getServletContextPath(request,
                                                               path), true));
        
        }
           
        // Null means the apply succeeded and the page forward set above decides where the user
        // goes next.
        return null;
    }
   /** 
     * onEdit
     */
    protected String onEdit(PageInfo pageInfo) throws ServletException, IOException
    {
         if (s_log.isDebugEnabled())
         {
            s_log.debug("ProfileController : onEdit() Called...");
         }
   
         // Returns null, which onEvent passes straight back for the "edit" event.
         return null;
    }
   /** 
     * getBean
     */
    protected Object getBean(PageInfo pageInfo)
    {
    
       if (s_log.isDebugEnabled())
       { 
           s_log.debug("ProfileController : getBean() Called..");
        }
       Object bean = null;
       HttpSession session = pageInfo.getServletRequest().getSession();
       // Creates the bean only on the first call in a session; later calls return the same stored
       // instance until the attribute is removed.
       bean = session.getAttribute(PROFILE_ADMIN_BEAN);
       if (bean != null)
          return bean;
     
       bean = new ProfileAdminObject();
       session.setAttribute(PROFILE_ADMIN_BEAN, bean);
       return bean;
    }
   /** 
     * getDefaultPage
     * @return JSP file name
     */
    protected String getDefaultPage()
    {
        if (s_log.isDebugEnabled())
         {
            s_log.debug("ProfileController : getDefaultPage() Called...");
         }
         return PROFILE_MAIN_PAGE; 
     } 
    
    /**
     * override validate state
     * the state is valid whenever a file name is given.
     */
    protected boolean validateFileNameState(String fileName, PageInfo pageInfo)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("ProfileController: validateFileNamestate() Called...");
        }
        // Any non-null name is accepted, including an empty string.
        return (fileName != null);
    }
    
    
    /**
     * addBreadCrumbs
     *
     * @param pageInfo	the pageInfo
     * @param linksVector	the vector of links
     */
    protected void addBreadCrumbs(PageInfo pageInfo, Vector linksVector)
    { 
        if (s_log.isDebugEnabled())
        {
            s_log.debug("ProfileController.addBreadCrumbs: IN");
        }
    
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        WebConfigContext context = (WebConfigContext)
                                    session.getAttribute(CONTEXT_ATTR);
        // The crumb text shows the profile's configuration location taken from the context's TNS
        // admin value.
        String configLocation = context.getTNSAdmin();
       
        Link link = new Link();
        link.setName(pageInfo.getPath());
        ResourceBundle rb = ResourceBundle.getBundle(
    ProfileMsg.class.getName(), NLSUtil.getClientLocale(request));
        String profileString = rb.getString("PROFILE");
        // The text becomes "<localized PROFILE>: <tnsAdmin>", and the next line makes the name
        // equal to this text, replacing the path set first.
        link.setText(profileString + ": " + configLocation);
        link.setName(link.getText());
        
        // The crumb always points to the main profile page, whichever profile page is being shown.
        link.setDestination(ServletUtil.getServletContextPath(request,
                                                            "net/profile/profile"));
        linksVector.addElement(link);
         
        if (s_log.isDebugEnabled())
        {
            s_log.debug("ProfileController.addBreadCrumbs: OUT");
        }
    }
    
   
    private String getFullDestinationURL(String baseDest, String event, HttpServletRequest request)
    {
         HttpSession session = request.getSession();
         WebConfigContext context = (WebConfigContext)session.getAttribute(CONTEXT_ATTR);
         // The "target" query value is the host name from the session context, paired with
         // "type=host".
         String targetName = context.getHost().getHostName();
         
    
         if (s_log.isDebugEnabled())
         {
            s_log.debug("ProfileController : getFullDestinationURL() :  IN");
         }
    
         StringBuffer dest = new StringBuffer();
         // Builds "base?type=host&target=<host>&" and then appends "event=<event>"; e.g. base
         // "/p", host "h1", event "edit" gives "/p?type=host&target=h1&event=edit", and a null
         // event leaves the URL ending in "&".
         dest.append(baseDest+ "?");
         dest.append("type=host");
         dest.append("&target=" + targetName);
         dest.append("&");
    
         if (event != null)
         {
             dest.append("event=" + event);
    
         }
         if (s_log.isDebugEnabled())
         {
            s_log.debug("ProfileController : getFullDestinationURL() Url = "+dest);
         }
    
      
         if (s_log.isDebugEnabled())
         {
            s_log.debug("ProfileController : getFullDestinationURL(): OUT");
         }
         return dest.toString();
    }
    
   
    private String getParamValue(String name, HttpServletRequest request)
    {
         // Lookup order is request parameter, then request attribute, then session attribute; the
         // first non-null value wins, and null is returned if none is set.
         String value = request.getParameter(name);
         if (value == null)
            value = (String)request.getAttribute(name);
        
         if (value == null)
             value = (String) request.getSession().getAttribute(name);	
    	 if (s_log.isDebugEnabled())
         {
            s_log.debug("ProfileController : getParameterValue() : param value :"+value);
         }
         return value;
    }	
    
    /**
    * getHeader. Get the page title
    */
    protected String getHeader(PageInfo pageInfo) 
    {
        String header = null;
       
        HttpServletRequest	request = pageInfo.getServletRequest();
        HttpSession  session = request.getSession();
        WebConfigContext context = (WebConfigContext)session.getAttribute(CONTEXT_ATTR);
        context.getTNSAdmin();
        
        ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(), 
                                                          NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        // Maps each known page to a resource key for its title; both authentication pages share
        // AUTH_TITLE, and an unknown page gets an empty string rather than null.
        String pageName = pageInfo.getFileName();									                              	
        if (pageName.equals(PROFILE_MAIN_PAGE))
           header =  rb.getString("PROFILE");
        else if (pageName.equals(NAMING_PAGE))
            header = rb.getString("NAMING_METHODS");
        else if (pageName.equals(TRACING_PAGE))
           header = rb.getString("TRACING");
        else if (pageName.equals(LOGGING_PAGE))
           header = rb.getString("LOGGING");        
        else if (pageName.equals(ROUTING_PAGE))
           header = rb.getString("ROUTING_ACCESS_RIGHTS"); 
        else if (pageName.equals(ADVANCED_PAGE))
           header = rb.getString("ADVANCED_OPTIONS");
        else if (pageName.equals(AUTHENTICATION_PAGE))
           header = rb.getString("AUTH_TITLE");
        else if (pageName.equals(AUTH_PARAM_PAGE)) 
           header = rb.getString("AUTH_TITLE");     
        else if (pageName.equals(INTEGRITY_PAGE))
           header = rb.getString("INTEGRITY");
        else if (pageName.equals(ENCRYPTION_PAGE))
           header = rb.getString("ENCRYPTION"); 
        else if (pageName.equals(SSL_PAGE))
           header = rb.getString("SSL");  
        else if (pageName.equals(SSL_PARAM_PAGE))
           header = rb.getString("SSL_PARAM");          
        else if (pageName.equals(WALLET_PAGE))
           header = rb.getString("WALLET");           
        else
           header = "";
        
        
        return header;	
    }
    
}
