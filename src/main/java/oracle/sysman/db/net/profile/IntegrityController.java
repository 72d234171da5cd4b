package oracle.sysman.db.net.profile;

import java.io.IOException;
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
import oracle.sysman.emo.net.config.profile.IntegrityAdminObject;
import oracle.sysman.emo.net.config.profile.ProfileAdminContext;
import oracle.sysman.emo.net.config.profile.ProfileAdminContextFactory;

import org.apache.log4j.Category;

/**
 * Controller for the integrity page of the network profile.
 */
public class IntegrityController extends ProfileController
{

  // Page Identifiers
  public static final String INTEGRITY_PAGE = "/net/profile/integrity";

  /**
   * Fully qualified class name passed to AdminObjectFactory when the bean has to be looked up; it
   * has to name the same class the bean is cast to.
   */
  public static final String INTEGRITY_ADMIN_CLASS = IntegrityAdminObject.class.getName ();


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
    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController : setRequestAttributes() : IN");

    // First call super to handle generic attributes

    super.setRequestAttributes (s_pageInfo);
    // Unlike the encryption page, the session is fetched after super.setRequestAttributes has run.
    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    HttpSession s_session = s_req.getSession ();

    // Save the bean in the session and request
    IntegrityAdminObject integrityBean = getIntegrityAdminObject (s_pageInfo);
    // The bean is stored both in the session, so later requests can reach it through getBean, and
    // in the request, for rendering. A null value is stored as it is.
    s_session.setAttribute ("INTEGRITY_ADMIN_BEAN", integrityBean);
    s_req.setAttribute ("INTEGRITY_ADMIN_BEAN", integrityBean);

    // The info message is moved from the session into the request, so it shows once.
    s_req.setAttribute ("info",s_session.getAttribute ("infoMessage"));
    s_session.removeAttribute ("infoMessage");


    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController : setRequestAttributes() : OUT");
  }

  /**
   * Each page has its own help topic
   */
  @Override
  protected String getHelpTopic (PageInfo s_pageInfo)
  {
    String helpTopic  = null;
    String s_pageName = s_pageInfo.getFileName ();
    if (s_pageName != null)
    {
      // Only the integrity page has a help topic; any other file name returns null.
      if (s_pageName.equals (INTEGRITY_PAGE))
      {
        helpTopic = "net_cs_profile_integrity_config";
      }
    }

    return helpTopic;
  }

  /**
   * Default event handler.  Always forwards to the integrity page.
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
      s_log.debug ("IntegrityController : onEvent() : IN ");
    }
    String forwardPage = null;

    if ( s_log.isDebugEnabled ())
    {
      s_log.debug ("IntegrityController : PageInfo = " + s_pageInfo);
      s_log.debug ("IntegrityController : event = " + eventName);
    }

    // Every event name forwards to the integrity page.
    forwardPage = IntegrityController.INTEGRITY_PAGE;

    if ( s_log.isDebugEnabled ())
        s_log.debug ("IntegrityController : onEvent() : OUT");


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
      s_log.debug ("IntegrityController : onApply() : IN");


    Hashtable error = null;

    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    String pageName = s_req.getParameter ("pageName");
    // On this page the submitted algorithm lists are applied in onApply itself, before the
    // modified state is updated.
    IntegrityAdminObject integrityBean = (IntegrityAdminObject) getBean (s_pageInfo);

    if (integrityBean != null )
    {

      // A missing parameter leaves that side unchanged; an empty value gives an empty array.
      String strServerMethods = s_req.getParameter ("serverMethods:trailing:items");
      if (strServerMethods != null)
      {
        String [] serverInteg = parseMethods (strServerMethods);
        integrityBean.setServerAlgorithms (serverInteg);
      }
      String strClientMethods = s_req. getParameter ("clientMethods:trailing:items");
      if (strClientMethods != null) {

        String [] clientInteg = parseMethods (strClientMethods);
        integrityBean.setClientAlgorithms (clientInteg);
      }

      // The modified state is updated after both algorithm lists are set, so it reflects the
      // values just submitted.
      if (integrityBean != null)
      {
        // Use this to update the bean's modified state
        integrityBean.updateModifiedState (pageName);

        if (error != null && !error.isEmpty ())
        {
          return error;
        }

        if (integrityBean.isModified ())
        {
        }
      }
    }
    // The parent's result is not returned; at this point error is still the null set above, so
    // null is returned.
    super.onApply (s_pageInfo);

    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController : onApply : IN");

    return error;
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
       s_log.debug ("IntegrityController : onCancel() :IN");

    // Go back to the profile page
    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    // pageName is read but not used by this method.
    String pageName = s_req.getParameter ("pageName");

    // The forward is set on pageInfo, so the method returns null.
    this.setPageForward(s_pageInfo, new PageForward(getServletContextPath(s_req,"net/profile/profile"), true));

    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController : onCancel() : OUT");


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
      s_log.debug ("IntegrityController : onEdit() : IN ");

    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController : onEdit() : OUT");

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
      s_log.debug ("IntegrityController : getBean() : IN ");

    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    HttpSession s_session = s_req.getSession ();

    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController : getBean() : OUT");

    // Only reads the session and never creates the bean; it returns null until
    // setRequestAttributes has stored one.
    return s_session.getAttribute ("INTEGRITY_ADMIN_BEAN");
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
      s_log.debug ("IntegrityController : getDefaultPage() : IN");

    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController : getDefaultPage() : OUT");

    return IntegrityController.INTEGRITY_PAGE;

  }


  @Override
  protected void addBreadCrumbs (PageInfo s_pageInfo, Vector s_linksVector)
  {
    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController : addBreadCrumbs(): IN");

    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    HttpSession s_session = s_req.getSession ();

    super.addBreadCrumbs (s_pageInfo,s_linksVector);

    Link link = new Link ();

    // This name is replaced by the localized text below.
    link.setName (s_pageInfo.getPath ());


    // The "INTEGRITY" label is read from ProfileMsg in the client's locale; if the key is absent,
    // getString throws MissingResourceException.
    ResourceBundle rb = ResourceBundle.getBundle (ProfileMsg.class.getName (),NLSUtil.getClientLocale (s_req));
    String integString = rb.getString ("INTEGRITY");

    link.setText (integString);
    link.setName (link.getText ());
    link.setDestination (ServletUtil.getServletContextPath (s_req,"net/profile/integrity"));
    s_linksVector.addElement (link);
    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController : addBreadCrumbs(): OUT");
  }

  //-------------------------------------------------------------------------
  // UNIQUE METHODS
  //-------------------------------------------------------------------------
  private IntegrityAdminObject getIntegrityAdminObject (PageInfo s_pageInfo)
  {
    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController: getIntegrityAdminObject() : IN");

    HttpServletRequest s_req = (HttpServletRequest) s_pageInfo.getServletRequest ();
    HttpSession s_session = s_req.getSession ();

    // An existing session bean is reused, so edits made earlier in the session are kept.
    IntegrityAdminObject integrityBean = (IntegrityAdminObject) s_session.getAttribute ("INTEGRITY_ADMIN_BEAN");

    try
    {
      if (integrityBean == null)
      {
        if (s_log.isDebugEnabled ())
          s_log.debug ("IntegrityAdminObject does not exist in session.Creating new....");

        // Without the shared WebConfigContext in the session, null is returned.
        WebConfigContext sharedContext = (WebConfigContext) s_session.getAttribute (IntegrityController.CONTEXT_ATTR);
        if (sharedContext != null)
        {
          //Create and populate the profile admin context.
          ProfileAdminContext profileAdminContext = ProfileAdminContextFactory.getProfileAdminContext (sharedContext,NLSUtil.getClientLocale (s_req));

          // A null result from the lookup makes initialize() throw, and the catch turns that into
          // a null bean.
          integrityBean = (IntegrityAdminObject) AdminObjectFactory.getExistingObject (INTEGRITY_ADMIN_CLASS, "SQLNET", profileAdminContext, false);
          if (s_log.isDebugEnabled ())
            s_log.debug ("The  Integrity Admin object created is " + integrityBean);


          //Intialize the Integrity bean
          integrityBean.initialize ();
          integrityBean.setLocale (NLSUtil.getClientLocale (s_req));
        }
      }
    }

    catch (Exception e)
    {
      // Any failure gives null instead of an exception, and the caller stores that null in the
      // session.
      s_log.error ("IntegrityController : getIntegrityAdminObject() : could not obtain the integrity bean", e);
      setErrorMessage (s_req, ResourceBundle.getBundle (NetMsg.class.getName (), NLSUtil.getClientLocale (s_req)).getString ("ERROR_TITLE"), e.toString ());
      integrityBean = null;
    }
    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController : getIntegrityAdminObject()  :  " + integrityBean);

    if (s_log.isDebugEnabled ())
      s_log.debug ("IntegrityController: getIntegrityAdminObject()   : OUT");

    return integrityBean;
  }


  /**
   * Splits on ';' and drops empty tokens, so "a;;b" gives {"a","b"}. A null list throws
   * NullPointerException, so callers check for null first.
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

}
