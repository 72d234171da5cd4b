package oracle.sysman.db.net.profile;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.db.rsc.net.profile.ProfileMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.config.profile.EncryptionAdminObject;
import oracle.sysman.emo.net.config.profile.ProfileAdminContext;
import oracle.sysman.emo.net.config.profile.ProfileAdminContextFactory;

import org.apache.log4j.Category;

/**
 * Controller for the encryption page of the network profile.
 */
public class EncryptionController extends ProfileController
{

  // Page Identifiers
  public static final String ENCRYPTION_PAGE = "/net/profile/encryption";

  /**
   * Fully qualified class name passed to AdminObjectFactory when the bean has to be looked up; it
   * has to name the same class the bean is cast to.
   */
  public static final String ENCRYPTION_ADMIN_CLASS =
                                          EncryptionAdminObject.class.getName();

  /**
   * Shared "eml.net" category, so debug output from this controller is switched on together with
   * the other network pages that use the same name.
   */
  private static final Category s_log = Category.getInstance ("eml.net");

  //-------------------------------------------------------------------------
  // OVERIDDEN CoreServlet/BaseController METHODS
  //-------------------------------------------------------------------------

  /**
   * Sets the request attributes required by the page.
   *
   * @param s_pageInfo        context information for this request.
   *
   */
  @Override
  public void setRequestAttributes (final PageInfo s_pageInfo)
  {
    // Each debug call is guarded by isDebugEnabled so the message strings are only built when
    // debug logging is on.
    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : setRequestAttributes() : IN");

    // The session is fetched before super runs, because the bean saved below is kept across
    // requests in that session.
    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    HttpSession s_session = s_req.getSession ();

    // First call super to handle generic attributes
    super.setRequestAttributes (s_pageInfo);

    // Save the bean in the session and request
    EncryptionAdminObject encrBean = getEncryptionAdminObject (s_pageInfo);
    // The bean is stored both in the session, so later requests (getBean, onApply, onSubmitForm)
    // find the same instance, and in the request, for rendering this page. It may be null, and a
    // null value is stored as it is.
    s_session.setAttribute ("ENCRYPTION_ADMIN_BEAN", encrBean);
    s_req.setAttribute ("ENCRYPTION_ADMIN_BEAN", encrBean);
    // The info message is read once, moved into the request, and removed from the session, so it
    // shows on one page render only.
    s_req.setAttribute ("info",s_session.getAttribute ("infoMessage"));
    s_session.removeAttribute ("infoMessage");

    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : setRequestAttributes(): OUT");
  }



  /**
   * Each page has its own help topic
   */
  @Override
  protected String getHelpTopic (PageInfo s_pageInfo)
  {
    // Only the encryption page has a help topic; a null or different file name returns null.
    String helpTopic  = null;
    String s_pageName = s_pageInfo.getFileName ();

    if (s_pageName != null)
    {
      if (s_pageName.equals (ENCRYPTION_PAGE))
      {
        helpTopic = "net_cs_profile_encryption_config";
      }
    }

    return helpTopic;
  }

 /**
   * Default event handler.  Always forwards to the encryption page.
   *
   * @param eventName         name of the event.
   * @param s_pageInfo        context information for this request.
   *
   * @return the relative URL to forward to.
   *
   * @throws ServletException if an error occurred in the servlet environment.
   * @throws IOException      if an exception occurred when streaming data.
   */
  @Override
  protected String onEvent (final String eventName, PageInfo s_pageInfo) throws ServletException, IOException
  {
    if (s_log.isDebugEnabled ())
      {
        s_log.debug ("EncryptionController : onEvent() : IN ");
      }
    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    HttpSession s_session = s_req.getSession ();

    String forwardPage = null;

    if ( s_log.isDebugEnabled ())
    {
      s_log.debug ("EncryptionController : PageInfo = " + s_pageInfo);
      s_log.debug ("EncryptionController : event  =  " + eventName);
    }

    // Every event name forwards to the same page; eventName is only logged.
    forwardPage = EncryptionController.ENCRYPTION_PAGE;

    if ( s_log.isDebugEnabled ())
        s_log.debug ("EncryptionController : onEvent() : OUT");

    return forwardPage;
  }

  //------------------------------------------------------------------------
  // IMPLEMENTATION OF ABSTRACT BASECONTROLLER METHODS
  //------------------------------------------------------------------------

  /**
   * Event handler for Apply event.
   *
   * @param s_pageInfo        context information for this request.
   *
   * @return null if no errors, else the errors.
   *
   *
   * @throws ServletException if an error occurred in the servlet environment.
   * @throws IOException      if an exception occurred when streaming data. */
  @Override
  protected Hashtable onApply (PageInfo s_pageInfo) throws ServletException, IOException
  {
    if (s_log.isDebugEnabled ())
       s_log.debug ("EncryptionController : onApply() : IN");


    Hashtable error = null;

    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    String pageName = s_req.getParameter ("pageName");
    // The bean comes from the session and is null if setRequestAttributes never built one, or if
    // building it failed.
    EncryptionAdminObject encrbean=(EncryptionAdminObject) getBean (s_pageInfo);
    // Use this to update the bean's modified state
    if(encrbean != null) {
      // The modified state is updated before super.onApply runs, so the parent sees the current
      // state when it applies.
      encrbean.updateModifiedState (pageName);
    }

    // Back properties ask for an "edit" event on return; they are set on the request before
    // super.onApply so the parent can read them.
    HashMap s_backProperties = new HashMap ();
    s_backProperties.put ("event", "edit");

    s_req.setAttribute ("backProps", s_backProperties);

    error = super.onApply (s_pageInfo);


    // A non-empty error table from the parent is passed back unchanged; an empty table is treated
    // the same as no errors and null is returned.
    if (error != null &&  !error.isEmpty ())
      {

      return error;
      }


    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : onApply() : OUT");

    return null;
  }


  /**
   * Event handler for Cancel event.
   *
   *
   * @param s_pageInfo        context information for this request.
   *
   * @return null, the page forward is set to the profile page. */
  @Override
  protected String onCancel (PageInfo s_pageInfo)
  {
    if (s_log.isDebugEnabled ())
       s_log.debug ("EncryptionController : onCancel() :IN");

    // Go back to the profile page
    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    // pageName is read but not used by this method.
    String pageName = s_req.getParameter ("pageName");

    // The forward is set on pageInfo, so the null return value carries no page name.
    this.setPageForward(s_pageInfo, new PageForward(getServletContextPath(s_req,"net/profile/profile"), true));

    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : onCancel() : OUT");

      return null;
  }


  /**
   * Event handler for Edit event.
   *
   * @param s_pageInfo        context information for this request.
   *
   * @return null. */
  @Override
  protected String onEdit (PageInfo s_pageInfo) throws ServletException, IOException
  {

    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : onEdit() : IN ");

    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : onEdit() : OUT");

    return null;
  }



  /**
   * Retrieve the current bean object from the session.
   *
   * @param s_pageInfo        context information for this request.
   *
   * @return current bean object, or null if it does not exist.
   */
  @Override
  protected Object getBean (PageInfo s_pageInfo)
  {
    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : getBean() : IN ");

    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    HttpSession s_session = s_req.getSession ();

    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : getBean() : OUT");

    // Only reads the session and never creates the bean; a null result means setRequestAttributes
    // has not yet stored one.
    return s_session.getAttribute ("ENCRYPTION_ADMIN_BEAN");
  }


  /**
   * Retrieve the page name that should be used
   * when an event cannot be translated to a page.
   *
   */
  @Override
  protected String getDefaultPage ()
  {
    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : getDefaultPage() : IN");

    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : getDefaultPage() : OUT");

    return EncryptionController.ENCRYPTION_PAGE;
  }

  @Override
  protected void addBreadCrumbs (PageInfo s_pageInfo, Vector s_linksVector)
  {
    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : addBreadCrumbs() : IN");

    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    HttpSession s_session = s_req.getSession ();

    super.addBreadCrumbs (s_pageInfo,s_linksVector);


    Link link = new Link ();

    // This name is replaced by the localized text a few lines down, so the path value does not
    // last.
    link.setName (s_pageInfo.getPath ());

    // The breadcrumb label is looked up in the client's locale, so the bundle must hold an
    // "ENCRYPTION" key or getString throws MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle (ProfileMsg.class.getName (),NLSUtil.getClientLocale (s_req));
    String encyptString = rb.getString ("ENCRYPTION");

    link.setText (encyptString);
    link.setName (link.getText ());
    link.setDestination (ServletUtil.getServletContextPath (s_req, "net/profile/encryption"));
    s_linksVector.addElement (link);
    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : addBreadCrumbs() : OUT");
  }

  //-------------------------------------------------------------------------
  // UNIQUE METHODS
  //-------------------------------------------------------------------------
  private EncryptionAdminObject getEncryptionAdminObject (PageInfo s_pageInfo)
  {
    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController: getEncryptionAdminObject() : IN");

    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    HttpSession s_session = s_req.getSession ();

    // An existing session bean is reused as is, so edits made earlier in the session are kept
    // until the attribute is replaced.
    EncryptionAdminObject encrBean = (EncryptionAdminObject) s_session.getAttribute ("ENCRYPTION_ADMIN_BEAN");

    try
    {

      if (encrBean == null)
      {
        if (s_log.isDebugEnabled ())
          s_log.debug ("EncryptionAdminObject does not exist in session.Creating new....");

        // Without the shared WebConfigContext in the session no bean is built, and null is
        // returned.
        WebConfigContext sharedContext = (WebConfigContext) s_session.getAttribute (EncryptionController.CONTEXT_ATTR);
        if (sharedContext != null)
        {
          //Create and populate the profile admin context.
          ProfileAdminContext profileAdminContext = ProfileAdminContextFactory.getProfileAdminContext (sharedContext,NLSUtil.getClientLocale (s_req));
          // With the last argument false, the existing "SQLNET" object is looked up; a null result
          // makes initialize() throw, which the catch turns into null.
          encrBean = (EncryptionAdminObject) AdminObjectFactory.getExistingObject (ENCRYPTION_ADMIN_CLASS, "SQLNET", profileAdminContext, false);
          if (s_log.isDebugEnabled ())
            s_log.debug ("The  Encryption Admin object created is " + encrBean);

          //Intialize the Encryption bean
          encrBean.initialize ();
          encrBean.setLocale (NLSUtil.getClientLocale (s_req));
        }
      }
    }
    catch (Exception e)
    {
      // Any failure while building or initializing the bean gives null instead of an exception;
      // the caller stores that null in the session.
      s_log.error ("EncryptionController : getEncryptionAdminObject() : could not obtain the encryption bean", e);
      setErrorMessage (s_req, ResourceBundle.getBundle (NetMsg.class.getName (), NLSUtil.getClientLocale (s_req)).getString ("ERROR_TITLE"), e.toString ());
      encrBean = null;
    }

    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : getEncryptionAdminObject () :  " + encrBean);

    if (s_log.isDebugEnabled ())
      s_log.debug ("EncryptionController : getEncryptionAdminObject() : OUT");
    return encrBean;
  }

  /**
   * Splits a ';' separated list; empty tokens are dropped, so "a;;b" gives {"a","b"} and "" gives
   * an empty array. A null list throws NullPointerException, so callers check for null first.
   */
  private String[] parseMethods (String methodList)
  {
    // Split the ';' separated list of methods
    StringTokenizer st = new StringTokenizer (methodList, ";");
    String[] methods = new String[st.countTokens ()];
    int i = 0;
    while (st.hasMoreTokens ())
    {
      methods[i] = st.nextToken ();
      i++;
    }
    return methods;
  }

  @Override
  protected Hashtable onSubmitForm (PageInfo s_pageInfo)
  {
    Hashtable error = null;
    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    EncryptionAdminObject encrBean = (EncryptionAdminObject) getBean (s_pageInfo);

    if (encrBean != null)
    {
      // A parameter that is missing leaves that side's algorithms unchanged; an empty value clears
      // them to an empty array.
      String strServerMethods = s_req.getParameter ("serverMethods:trailing:items");
      if (strServerMethods != null)
      {
        String [] serverEncrMethods = parseMethods (strServerMethods);
        encrBean.setServerEncAlgorithms (serverEncrMethods);
      }
      String strClientMethods = s_req. getParameter ("clientMethods:trailing:items");
      if (strClientMethods != null)
      {
        String [] clientEncrMethods = parseMethods (strClientMethods);
        encrBean.setClientEncAlgorithms (clientEncrMethods);
      }

    }
    // The parent form handling runs even when there is no bean.
    return super.onSubmitForm (s_pageInfo);


  }

}
