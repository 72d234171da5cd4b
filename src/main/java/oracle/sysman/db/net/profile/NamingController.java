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
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.net.common.ContextException;
import oracle.sysman.emo.net.common.IOHandlerFactory;
import oracle.sysman.emo.net.common.WebConfigContext;
import oracle.sysman.emo.net.common.WebIOHandler;
import oracle.sysman.emo.net.config.profile.NamingAdminObject;

import org.apache.log4j.Category;

/**
 * Purpose:             NamingController class provides the controller for naming methods page
 */

public class NamingController extends ProfileController
{

  //Constants
  public static final String NAMING_ADMIN_CLASS = NamingAdminObject.class.getName();
  private static final Category s_log = Category.getInstance("eml.net");

  //Constructor
  public NamingController()
  {
    super();
  }// Constructor ends here

  /**
   * This method sets request attributes related to beans on request
   *
   * @param  pageInfo
   */
  public void setRequestAttributes(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();
    super.setRequestAttributes(pageInfo);
    // The session bean is reused when present, so edits made earlier in the session survive a
    // redisplay; a fresh profile object is only loaded when none is stored yet.
    NamingAdminObject namingAdminBean = getNamingAdminObject(pageInfo);
    // Stored in both scopes: the session copy is what getBean reads on submit and apply, the
    // request copy is what the page renders.
    session.setAttribute("NAMING_ADMIN_BEAN", namingAdminBean);
    request.setAttribute("NAMING_ADMIN_BEAN", namingAdminBean);
    // The info message is moved from the session to the request and then removed, so it is shown
    // on one page load only.
    request.setAttribute("info", session.getAttribute("infoMessage"));
    session.removeAttribute("infoMessage");
  }
  // setRequestAttributes() ends here

   /**
   * This function returns the default relative path from the seach path
   *
   * @return   default path
   */
  public String getDefaultControllerPath()
  {
    // Relative form of the page path; getDefaultPage and onEdit use the same page with a leading
    // slash.
    return "net/profile/naming";

  }
  /**
   * Add BreadCrumbs for Profile > NamingMethods
   *
   * @param  pageInfo
   * @param  linksVector
   */
  public void addBreadCrumbs(PageInfo pageInfo, Vector linksVector)
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("NamingController : addBreadCrumbs() : IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    super.addBreadCrumbs(pageInfo, linksVector);

    Link link = new Link();
    // The name set here is overwritten two lines below by the localized text, so the breadcrumb
    // name ends up equal to its label.
    link.setName(pageInfo.getPath());
    ResourceBundle rb = ResourceBundle.getBundle(ProfileMsg.class.getName(),
	NLSUtil.getClientLocale(request));
    String namingString = rb.getString("NAMING_METHODS");
    link.setText(namingString);
    link.setName(link.getText());
    // The crumb points back to this controller's own path, matching getDefaultControllerPath.
    link.setDestination(ServletUtil.getServletContextPath(request, "net/profile/naming"));
    linksVector.addElement(link);
    if (s_log.isDebugEnabled())
    {
    s_log.debug("NamingController : addBreadCrumbs() : OUT");
    }

  } // addBreadCrumbs ends here

  /**
	 * This routine return the context senstive help topic which  pertains
	 * to the current page
	 *
	 * @param pageInfo		Page Information
	 * @return help topic
	 */
	protected String getHelpTopic(PageInfo pageInfo)
	{
		String helpTopic = null;
		String pageName = pageInfo.getFileName();

		if (pageName != null)
		  {
			// Only this exact file name has a help topic; any other page, or a null name, yields
			// null.
			if (pageName.equals("/net/profile/naming"))
		    {
					helpTopic = "net_cs_profile_namingmethod";
			  }
		    }

		return helpTopic;

	}

/**
   * This is the event Handler
   *
   * @param  eventstr event string
   * @param  pageInfo
   * @return the page to be displayed
   * @throws ServletException
   * @throws IOException
   */
  protected String onEvent(String eventstr, PageInfo pageInfo)
	throws ServletException, IOException
  {
	  if ( s_log.isDebugEnabled())
  	{
    s_log.debug("NamingController : onEvent() : Called...");
  	}

    // Every event is handled as an edit, so whatever the event string, the page is redisplayed
    // from the session bean.
    return onEdit(pageInfo);

  }// onEvent ends here

  /**
   * This function will be called when the page is loaded for the first time on
   * first- time load this function  will return /net/profile/naming
   *
   *  @param pageInfo the pageInfo Object
   *  @return the page to be displayed
   *  @throws ServletException
   *  @throws IOException
   */
    protected String onEdit(PageInfo pageInfo)
	  throws ServletException, IOException
    {
    	if ( s_log.isDebugEnabled())
        {
        	s_log.debug("NamingController : onEdit() : IN");
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        NamingAdminObject namingAdminBean = getNamingAdminObject(pageInfo);
        session.setAttribute("NAMING_ADMIN_BEAN", namingAdminBean);

        //The bean would be read from the file when the first time the page is loaded.
        request.setAttribute("NAMING_ADMIN_BEAN", namingAdminBean);
        if ( s_log.isDebugEnabled())
        {
          s_log.debug("NamingController: onEdit() : OUT");
        }
        //Return net/profile/naming.jsp as the page to be displayed
        return "/net/profile/naming";
    }// onEdit() ends here

      /**
   * This function is called when the page has to be submitted
   *
   *
   * @param  pageInfo pageInfo
   * @return Hashtable instance
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    if ( s_log.isDebugEnabled())
  	{
    s_log.debug("NamingController : OnSubmitForm() : IN");
  	}

	// The bean is only ever taken from the session here; if the session has no naming bean, the
	// submission is not processed and null is returned instead of an error table.
	Object  bean = getBean(pageInfo);

	if (bean == null)
    {
      return null;
    }

    //Instantiates a Hastable named errors
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();

    String namingMethodsString = request.getParameter("methods:trailing:items");

  	if ( s_log.isDebugEnabled())
  	{
      s_log.debug("*****OnSubmitForm*****");
      s_log.debug("Naming Methods :" + namingMethodsString);
      s_log.debug("Meta Map  : " + request.getParameter("metaMap"));
      s_log.debug("cellName : " + request.getParameter("cellName") );
      s_log.debug("default Domain : " + request.getParameter("defaultDomain"));
	}

    // A missing parameter means nothing was chosen, and the bean is then given null rather than an
    // empty array.
    if (namingMethodsString != null) // naming methods has been selected
    {
      // The selected methods arrive as one string joined by ';'. Empty tokens are skipped by
      // StringTokenizer, so "a;;b" yields two methods and ";" yields an empty array, not null.
      StringTokenizer namingMethodTokens = new StringTokenizer(namingMethodsString,";");
      // countTokens is taken before any token is read, so the array is sized exactly to the tokens
      // the loop below will store.
      String[] namingMethods = new String[namingMethodTokens.countTokens()];
      int i =0;
      while(namingMethodTokens.hasMoreTokens())
      {
        namingMethods[i++] = new String(namingMethodTokens.nextToken());
      }
      ((NamingAdminObject)bean).setNamingMethods(namingMethods);
    }
    else // no naming methods has been selected
    {
      ((NamingAdminObject)bean).setNamingMethods(null);
    }

    ((NamingAdminObject)bean).setDefaultDomain(request.getParameter("defaultDomain"));
    ((NamingAdminObject)bean).setCellName(request.getParameter("cellName"));
    ((NamingAdminObject)bean).setMetaMap(request.getParameter("metaMap"));

    ((Validation) bean).validate(errors);
		if ( s_log.isDebugEnabled())
    {
      s_log.debug("Selected Naming Methods :" + ((NamingAdminObject)bean).
                  getNamingMethods());
      s_log.debug("NamingController : OnSubmitForm() :OUT");
    }
    return errors;

  }//OnSubmitForm() ends here

  /**
   * This method is called when the user pressed the apply button. It updates
   * the modified state of the bean and delegates to the base class onApply.
   * In case there are errors, they are returned so the same page is shown again.
   *
   * @param  pageInfo pageInfo
   * @return the errors, or null if there are none
   * @throws ServletException
   * @throws IOException
   */

  protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
  {

    if ( s_log.isDebugEnabled())
    {
      s_log.debug("NamingController : onApply() :  IN");
    }
    Hashtable errors = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

	  NamingAdminObject namingAdminObject =
      (NamingAdminObject) getBean(pageInfo);
   if (namingAdminObject != null)
   {
     namingAdminObject.updateModifiedState(pageName);
     if (namingAdminObject.isModified())
     {
       if (errors == null)
       {
       errors = new Hashtable();
       }
     }
   }

   // The result of super.onApply replaces any table built above, so the Hashtable created when the
   // bean is modified is never what this method returns; only the base class decides whether
   // errors exist.
   errors = super.onApply(pageInfo); // calling the base class onApply
   // A null or empty table both mean success, and success is always reported to the caller as null
   // so it moves on from this page.
   if (errors == null || errors.isEmpty())
    {
      if ( s_log.isDebugEnabled())
      {
        s_log.debug("NamingController :onApply OUT");
      }
    return null;
    }
    else // errors has occured , so return to the same page with error messages
    {
      return errors;
    }
  }// onApply() ends here

  /**
   * This method returns the default page to be displayed
   *
   * @return /net/profile/naming
   */
  protected String getDefaultPage()
  {
	  return "/net/profile/naming";
  }

  /**
   * This method is called when the user presses the cancel button This
   * method reverts the changes , if any and returns to the profile page
   *
   * @param  pageInfo
   * @return null
   */
  protected String onCancel(PageInfo pageInfo)
  {
    if ( s_log.isDebugEnabled())
    {
      s_log.debug("NamingController : onCancel() :IN");
    }
    HttpServletRequest request = pageInfo.getServletRequest();

    // The bean may come from the profile rather than the session here; revert is then applied to
    // that object. A null result is skipped.
    NamingAdminObject namingAdminBean = getNamingAdminObject(pageInfo);
    if ( s_log.isDebugEnabled() && namingAdminBean != null)
  	{
      s_log.debug("*********Before Revert***********");
      s_log.debug(namingAdminBean.getOriginalValues());
      s_log.debug(namingAdminBean.getCurrentValues());
      s_log.debug("**********************************");
  	}
    // Revert runs before forwarding so the profile page does not see unsaved naming edits.
    if ( namingAdminBean != null)
      namingAdminBean.revert();
    if ( s_log.isDebugEnabled() && namingAdminBean != null)
    {
      s_log.debug("**********  After Revert ***********");
      s_log.debug(namingAdminBean.getOriginalValues());
      s_log.debug(namingAdminBean.getCurrentValues());
      s_log.debug("**************************************");
    }

    // Cancel always leaves for the profile page; null is returned because a cancel produces no
    // error table.
    setPageForward(pageInfo, new PageForward(getServletContextPath(request,
											   "net/profile/profile"),true));
    if ( s_log.isDebugEnabled())
  	{
      s_log.debug("NamingController : onCancel() :OUT");
    }
    return null; // there is no error so is there no error table

  }// onCancel() ends here

  /**
   * This method returns the bean object
   * And the bean is read from session
   *
   * @param   pageInfo pageInfo object
   * @return Naming beanObject
   */
  protected Object getBean(PageInfo pageInfo)
  {

    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession session = request.getSession();

    return session.getAttribute("NAMING_ADMIN_BEAN");
  }

  /**
   * This method returns the bean
   *
   * @param pageInfo  the pageInfo Object
   * @return the bean
   */
   protected Object getBean(PageInfo pageInfo, String beanName)
    {
		// The bean name is ignored; this controller has a single bean kept under one session key.
		return getBean(pageInfo);
    }

  private Hashtable saveNamingMethods(PageInfo pageInfo)
  {
 	Hashtable errors = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		// getSession(true) creates a session if none exists, but the context attribute would then
		// be absent.
		HttpSession session = request.getSession(true);
		try
			{
				// The configuration context comes from the session under CONTEXT_ATTR and supplies
				// the host used to pick the IO handler.
				WebConfigContext webContext = (WebConfigContext)session.getAttribute(CONTEXT_ATTR);
				WebIOHandler handler = IOHandlerFactory.getWebIOHandler(webContext.getHost(),
		    pageInfo.getServletContext(), request);

            if ( s_log.isDebugEnabled())
          	{
              s_log.debug("Naming Controller : saveNamingMethods() : IN");
          	}

              // Saving writes the whole context configuration through the handler, not just the
              // naming settings.
              webContext.saveConfig(handler);//Writes the information contained in the jsp page to config files
            }
		catch(ContextException cex)
			{
				// Only a ContextException is turned into an error table, with a localized title
				// and the exception text; on success null is returned.
				errors = new Hashtable();
				ResourceBundle rb = ResourceBundle.getBundle(NetMsg.class.getName(),
		    NLSUtil.getClientLocale(request));

				errors.put("titleText", rb.getString("SAVE_MSG"));
		  errors.put("mainText", cex.getMessage() );
			}

    if ( s_log.isDebugEnabled())
    {
    	s_log.debug("Naming Controller : saveNamingMethods() : OUT");
    }

   return errors;

  }//saveNamingMethods() ends here

  /**
   * This method returns the Naming Admin Bean Object
   *
   * @param  pageInfo
   * @return the Naming Admin Object as NamingAdminObject instance
   */
  private NamingAdminObject getNamingAdminObject(PageInfo pageInfo)
  {
      if ( s_log.isDebugEnabled())
  	{
      	s_log.debug("NamingController: getNamingAdminObject() : IN");
  	}

      HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession();

      NamingAdminObject namingAdminObject =
          (NamingAdminObject)session.getAttribute("NAMING_ADMIN_BEAN");
      // Falls back to loading from the profile when the session holds no bean; the loaded object
      // is not stored in the session here, so callers store it themselves.
      if (namingAdminObject == null)
      {
        namingAdminObject =
            (NamingAdminObject)getProfileAdminObject(
                pageInfo, NAMING_ADMIN_CLASS);
      }
      if ( s_log.isDebugEnabled())
      {
      	s_log.debug("NamingController : getNamingAdminObject() : OUT");
      }

      return namingAdminObject;

  }// getNamingAdminObject() ends here

} // NamingController class ends here
