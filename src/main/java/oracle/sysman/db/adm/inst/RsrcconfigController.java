package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.RsrcConfigMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.instance.rsrcconfig.RsrcConfigBean;
import oracle.sysman.emo.adm.instance.rsrcconfig.RsrcConfigConstants;

public class RsrcconfigController  extends DBController
{

  /*---------------------------------------------------------------------
  M E M B E R   M E T H O D S
  ---------------------------------------------------------------------*/

  /**
   * Return the help topic to use for this page. This page has no help
   * topic, so an empty string is returned.
   * @param pageInfo The PageInfo object for this request.
   * @return The help topic for this page.
   */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    return "";
  }

  protected String onEvent(String event, PageInfo pageInfo)
    throws ServletException, IOException
  {
    String dest = null;
    HttpServletRequest request = pageInfo.getServletRequest();

    if (null == event || "".equals(event))
    {
      // Reset bean
      resetBean(pageInfo);

      // Reload the bean for the main configuration page.
      RsrcConfigBean bean = (RsrcConfigBean)getMainBean(pageInfo);

      if ("SUCCESS".equals(request.getParameter("update")))
      {
	Hashtable info = new Hashtable();
	info.put("titleText", getString("UPDATE_MESSAGE", pageInfo));
       
        // Update message
        ResourceBundle rb = NLSUtil.getBundle(RsrcConfigMsg.class.getName(), 
                                              request);
	info.put("mainText", rb.getString("CONFIG_MODIFIED_MSG"));

    	request.setAttribute("info", info);
      }
    }
    else if (event.equals("edit"))
    {
      dest = handleEdit(pageInfo);
    }
    else if (event.equals("activate"))
    {
      dest = handleActivate(pageInfo);
    }
    else if (event.equals("view"))
    {
      // Errors while viewing the plan are already set on the request.
      try
      {
        setPageForward(pageInfo, new PageForward(handlePlanView(pageInfo), 
                                                 true));
      }
      catch (AdminObjectException ex)
      {
      }
     
      dest = null;
    }
    else if (event.equals("apply"))
    {
      Hashtable errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty()) 
      {
        request.setAttribute("errors", errors);
      }
    }

    return "/database/instance/rsrcconfig/rsrcConfig";
  } 

  /**
   * Get the bean to display on the main view panel.
   */
  protected Object getMainBean(PageInfo pageInfo)
  {
    RsrcConfigBean rsrcConfigBean;

    HttpServletRequest request = pageInfo.getServletRequest();	    
    request.getSession(true);

    String editAllocURL = null;

    rsrcConfigBean = (RsrcConfigBean)getCachedObject(pageInfo, 
                                                     "rsrcConfigBean");
    if (null == rsrcConfigBean)
    {
      AdminObject adminObject = null;
      try 
      {
 
        adminObject = AdminObjectFactory.getObjectForCreate(RsrcConfigConstants.RSRCCONFIG_CLASS);

	if (adminObject instanceof DBObject)
	{
	  DBObject dbObject = (DBObject) adminObject;
	  dbObject.setEMConnection(getEMConnection(pageInfo));
	  dbObject.setLocale(NLSUtil.getClientLocale(request));
	  dbObject.initialize();

          ((RsrcConfigBean)dbObject).setLocale(request.getLocale());
	}
      }
      catch (AdminObjectException adminObjectException) 
      {
	Hashtable errors = new Hashtable();

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), 
                                              request);
        ResourceBundle rb2 = NLSUtil.getBundle(RsrcConfigMsg.class.getName(), 
                                               request);

	errors.put("titleText",rb.getString("SQL_ERROR"));
	errors.put("mainText",
                   rb2.getString("SQL_ERROR_MSG") + 
                                         adminObjectException.getMessage()); 
	request.setAttribute("errors", errors);
        adminObject = null;
      }

      rsrcConfigBean = (RsrcConfigBean)adminObject;

      // Set cancel URL
      String cancelURL = request.getParameter("cancelURL");
      setCachedObject(pageInfo, "cancelURL", cancelURL);

      if (null != NLSUtil.getClientLocale(request) && 
          null != rsrcConfigBean)
      {
        rsrcConfigBean.setLocale(NLSUtil.getClientLocale(request));
      }
    }

    setCachedObject(pageInfo, "rsrcConfigBean", rsrcConfigBean);

    request.setAttribute("rsrcConfigBean", rsrcConfigBean);

    if (null == rsrcConfigBean)
    {
      // Loading failed; the errors are already set on the request.
      return null;
    }

    String activePlan = rsrcConfigBean.getActivePlan();
    if (null == activePlan)
    {
      // No active plan, so there is no edit allocation URL to set.
      return rsrcConfigBean;
    }

    editAllocURL = resolveURLPrefix(pageInfo,
                                    "/database/instance/rsrcpln");

    HashMap param = new HashMap();
    param.put("otype", "RESOURCE_PLAN");
    param.put("oname", activePlan);
    param.put("event", "edit");
    param.put("originParam", "fromRsrcMonitors");

    editAllocURL =  URLUtil.getURL(editAllocURL, param);
    editAllocURL = ParamUtil.appendParams(editAllocURL, 
                                          "target,type,cmeTarget,cmeType",
                                          request);

    rsrcConfigBean.setSelectedPlan(activePlan);

    request.setAttribute("editAllocURL", 
                         "window.open('" + 
                         editAllocURL + 
                         "','adviceWindow','scrollable=yes,resizable=yes" +
   	                 ",height=600,width=750',true);");
    return rsrcConfigBean;
  }  

  /**
   * Copy the request properties into the bean and return any errors
   * found while doing so.
   */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    RsrcConfigBean bean = (RsrcConfigBean)getMainBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    Hashtable errors = new Hashtable();

    // Now, get properties from request
    BeanUtils.setPropertiesFromRequest(bean, request, errors);

    return errors;
  }

  /**
   * After a successful apply, reload the RsrcConfigBean for RAC databases.
   */
  protected Hashtable onApply(PageInfo pageInfo) 
    throws ServletException, IOException
  {
    Hashtable errors = super.onApply(pageInfo);

    if((errors != null) && (errors.size() > 0))
    {
      return errors;
    }
    
    HttpServletRequest httpServletRequest = pageInfo.getServletRequest();
    
    if ("rac_database".equals(httpServletRequest.getParameter("type")))
    {
      // We have to reset the bean now!!	
      setCachedObject(pageInfo, "rsrcConfigBean", null);

      RsrcConfigBean rsrcConfigBean = (RsrcConfigBean)getMainBean(pageInfo);
    }
    return errors;
  }

  /**
   * Reset the Bean
   */	
  protected void resetBean(PageInfo pageInfo)
  {
    removeCachedObject(pageInfo, "rsrcConfigBean");
    setCachedObject(pageInfo, "rsrcConfigBean", null);
  }
  
  /**
   * Return a list of <B>Link</b> objects. Each <b>Link</b>
   * in the array represents a single hop in the <b>Navigator Path</b>
   * component on the <b>Home</b> page.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) 
  {
    RsrcConfigBean rsrcConfigBean = (RsrcConfigBean)getMainBean(pageInfo);

    // Create Vector to contain elements of Link[] path 
    Vector path = new Vector();

    DBObjectLinkFactory.addTargetLinks(pageInfo, path, 4);

    DBObjectLinkFactory.addRsrcConfigLink(pageInfo, path, 
                                          getString("RESOURCE_CONFIG", 
                                                    pageInfo));
    // Create Link[] array and copy vector path contents into it.
    Link[] strPath = new Link[path.size()];
    path.copyInto(strPath);

    return strPath;
  }

  private String handleActivate(PageInfo pageInfo)
    throws ServletException, IOException 
  {
    Hashtable errors = onSubmitForm(pageInfo);
       
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);

    String dest = request.getParameter("pageName");

    if (errors != null && !errors.isEmpty()) 
    {
      request.setAttribute("errors", errors);
    }
    else
    {
      RsrcConfigBean bean = (RsrcConfigBean)getMainBean(pageInfo);

      // selection from Select List is retrieved from the request. Set the 
      // selected plan before invoking activatePlan()
      String selectedPlan = 
                request.getParameter("selectedPlan");
      bean.setSelectedPlan(selectedPlan);

      String errorMsg = bean.activatePlan(getEMConnection(pageInfo));

      resetBean(pageInfo);
      getMainBean(pageInfo);

      errors = (Hashtable)request.getAttribute("errors");
      if ((null != errorMsg) && (0 != errorMsg.length()))
      {
        if (null == errors)
        {
          errors = new Hashtable();
        }
        
        errors.put("titleText", getString("SQL_ERROR", pageInfo));
        errors.put("mainText", errorMsg);
      }
      else // Set information message
      {
        // Get bundles, locale from request and get informational message bundle
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), 
                                              request);
        ResourceBundle rb2 = NLSUtil.getBundle(RsrcConfigMsg.class.getName(), 
                                               request);

        // Set value of informational message bundle
        Hashtable info = new Hashtable();
        info.put("titleText", rb.getString("INFORMATION"));

        String plan = rb2.getString("NO_ACTIVE_PLAN_NAME");
        if (plan.equals(selectedPlan))
        {
          info.put("mainText",rb2.getString("PLAN_DEACTIVATED_MSG"));
        }
        else
        {
          info.put("mainText",rb2.getString("PLAN_ACTIVATED_MSG"));
        }

        // Set message in request object
        request.setAttribute("info", info);
      }
    }

    if (errors != null && !errors.isEmpty()) 
    {
      request.setAttribute("errors", errors);
    }

    return dest;
  }

  private String handlePlanView(PageInfo pageInfo)
    throws ServletException, IOException, AdminObjectException 
  {
    Hashtable errors = onSubmitForm(pageInfo);
        
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
        
    String dest = getPageName(pageInfo);
    if (errors != null && !errors.isEmpty()) 
    {
      request.setAttribute("errors", errors);
    }
    else
    {
      try
      {
        RsrcConfigBean bean = (RsrcConfigBean)getMainBean(pageInfo);
        String selectedPlan = 
               request.getParameter("selectedPlan");
        bean.setSelectedPlan(selectedPlan);
        dest = getPlanURL(pageInfo, bean.getSelectedPlan());
      }
      catch (AdminObjectException adminObjectException)
      {
        // Put the error into the request and rethrow
        errors = new Hashtable();
        errors.put("mainText", adminObjectException.getMessage());
        request.setAttribute("errors", errors);
        throw adminObjectException;
      }
    }
    if((null != errors) && (!errors.isEmpty()))
    {
      String errorsTitleText = (String)errors.get("titleText");
      String sqlError = getString("SQL_ERROR", pageInfo);
      if(errorsTitleText.equals(sqlError))
	setCachedObject(pageInfo, "sqlError", (String)errors.get("mainText"));
      dest = getPageName(pageInfo);
    }
    else
      setCachedObject(pageInfo, "sqlError", null);
    return dest;
  }

  /**
   * Return the pageName request parameter when it is a path within this
   * application, otherwise the URL of this page.
   */
  private String getPageName(PageInfo pageInfo)
  {
    String pageName = pageInfo.getServletRequest().getParameter("pageName");
    if (null == pageName)
    {
      return null;
    }
    boolean local = pageName.startsWith("/") && !pageName.startsWith("//") &&
                    pageName.indexOf('\\') < 0;
    for (int i = 0; local && i < pageName.length(); i++)
    {
      if (Character.isISOControl(pageName.charAt(i)))
      {
        local = false;
      }
    }
    return local ? pageName : getConfigURL(pageInfo);
  }

  public String getPlanURL(PageInfo pageInfo, String oName)
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    HashMap param = new HashMap();
    param.put("oname",oName);
    param.put("event", "view");
    param.put("otype", "RESOURCE_PLAN");
    param.put("cancelURL", getConfigURL(pageInfo));
    String url = URLUtil.getURL(req.getContextPath() + req.getServletPath() +
                                "/database/instance/rsrcpln", 
                                param,
                                null,
                                true);
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", req);
    
    return url;
  }

  public String getConfigURL(PageInfo pageInfo)
  {
    HttpServletRequest req = pageInfo.getServletRequest();
    // get current page and return its URL
    HashMap param = new HashMap();
    String url = URLUtil.getURL(req.getContextPath() + req.getServletPath() +
                                "/database/instance/rsrcconfig",
                                param,
                                null,
                                true);
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", req);
    
    return url;
  }

  /**
   * Sets the URL of the cpu_count initialization parameter and whether
   * the database version is 11.2.0.2 or higher.
   *
   * @param pageInfo - the PageInfo object for this request
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();

    request.setAttribute("initParamURL", getInitParamURL(pageInfo, "cpu_count"));
    // Check to see whether the version is 11.2.0.2 or higher.
    EMConnection conn = this.getEMConnection(pageInfo);
    if (conn != null && conn.isVersionEqualOrHigher("11.2.0.2"))
      request.setAttribute("is11202", "true");
    else
      request.setAttribute("is11202", "false");
  }

  /**
   * Method to calculate the URL to go to the InitParam page
   */
  private String getInitParamURL(PageInfo pageInfo, String initParamName)
  {
    HttpServletRequest req = pageInfo.getServletRequest();

    HashMap param = new HashMap();
    param.put("initParamName", initParamName);
    param.put("event", "findParameter");

    param.put("backURL", getBackURL(req));

    String url = URLUtil.getURL(req.getContextPath() + req.getServletPath() +
                                "/database/instance/initParameters", 
                                param,
                                null,
                                true);
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", req);

    return url;
  }

  /**
   * Method to calculate the backURL (initParam should go back to this page)
   */
  public String getBackURL(HttpServletRequest req) 
  {
    // get current page and return its URL
    HashMap param = new HashMap();
    param.put("otype", "RESOURCE_GROUP");
    param.put("update", "SUCCESS");

    String url = URLUtil.getURL(req.getContextPath() + req.getServletPath() +
                                "/database/instance/rsrcconfig",
                                param,
                                null,
                                true);
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", req);

    return url;
  }

  private String handleEdit(PageInfo pageInfo)
    throws ServletException, IOException 
  {
    Hashtable errors = onSubmitForm(pageInfo);

    HttpServletRequest request = pageInfo.getServletRequest();

    String dest = request.getParameter("pageName");
    if (errors != null && !errors.isEmpty()) 
    {
      request.setAttribute("errors", errors);
    }
    else // Execute edit
    {
      dest = onEdit(pageInfo);
    }

    return dest;
  }

  private String onEdit(PageInfo pageInfo)
  {
    String url = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    RsrcConfigBean bean = (RsrcConfigBean)getMainBean(pageInfo);

    if (null == bean)
    {
      return url;
    }

    String activePlan = bean.getActivePlan();
    if (null == activePlan)
    {
      return url;
    }

    url = resolveURLPrefix(pageInfo,
                           "/database/instance/rsrcpln");

    HashMap param = new HashMap();
    param.put("otype", "RESOURCE_PLAN");
    param.put("oname", activePlan);
    param.put("event", "edit");

    param.put("originParam", "fromRsrcMonitors");

    url =  URLUtil.getURL(url, param);
    url = ParamUtil.appendParams(url, "target,type,cmeTarget,cmeType", request);

    setPageForward(pageInfo, new PageForward(url, true));

    bean.setSelectedPlan(activePlan);

    return url;
  }

  protected String getPageHeader(PageInfo pageInfo) 
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = null;
    rb = NLSUtil.getBundle(RsrcConfigMsg.class.getName(), request);

    return rb.getString("TITLE");
  }
}
