package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rsc.inst.AdrAlertLogMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.swb.console.db.DBUtil;
import oracle.sysman.emSDK.core.eml.rsc.target.MultiTargetMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.swb.IUiProvider;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.BeanUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.log.adr.AdrAlertLogConstants;
import oracle.sysman.emo.log.adr.AdrAlertLogContentBean;
import oracle.sysman.emo.log.adr.LogEntriesUIDataSource;
import oracle.sysman.emo.log.adr.LogMessageFieldsUIDataSource;
import oracle.sysman.emo.smap.DBInstance;
import oracle.sysman.emo.smap.DBInstanceInitializer;
import oracle.sysman.emo.smap.SitemapConstants;

/**
 * <p>
 * mvccontroller class for the ADR alertlog page 
 * </p> 
 *
 */   
public class AdrAlertLogContentController extends RootController implements
AdrAlertLogConstants
{
  private static final String ERROR_PAGE = "/faces/core-uifwk-generic-error";
  static private final Log4jLogger s_logger =
                        Log4jLogger.getLogger(AdrAlertLogContentController.class);

  /**
   * This method creates a repository connection
   * @param pageInfo a PageInfo object
   * @return connection
   */
  static public EMConnection getRepositoryConnection(PageInfo pageInfo)
  throws SQLException
  {
    ConnectionService connSrv =
    (ConnectionService) ServiceUtil.getService(pageInfo
                                                   .getServletContext(),
                                               ConnectionService.class
                                                   .getName());
    return (EMConnection) connSrv.getConnection(pageInfo.getServletRequest());
  }

  static public String getSelfURL(PageInfo pageInfo, Map props)
  {
    HttpServletRequest request = pageInfo.getServletRequest();

    String baseURL = URLUtil.getURL(request.getContextPath()
                                    + "/console/database/instance/adrAlertLogContent",
                                    props);
    return ParamUtil.appendParams(baseURL,
                             "target,type,cmeTarget,cmeType",
                             request);
  }

  static public PageForward redirectToSelf(PageInfo pageInfo)
  throws ServletException, IOException
  {
    if (!toRedirect(pageInfo))
    {
      return null;
    }

    return new PageForward(getSelfURL(pageInfo, null), true);
  }
  
  /**
  * Check to see if we need to redirect this page to itself.
  * 
  * @param pageInfo a PageInfo object
  * @return true if this page should redirect to itself.
  */
  static public boolean toRedirect(PageInfo pageInfo)
  throws ServletException, IOException
  {
    if(EMServletUtil.isEmbeddedDBConsoleMode())
    {
      return true;
    }
    
    HttpServletRequest request = pageInfo.getServletRequest();    
    /*
     * Try to get the connection from the cache first.
     */
    try
    {    
      EMConnection conn = LoginController.getEMConnection(request);
      if (conn != null)
      {
        return conn.isVersionEqualOrHigher("11.0");
      }
      else
      {
        String target = request.getParameter("target");
        String type = request.getParameter("type");
         
        conn = getRepositoryConnection(pageInfo);

        DBInstance dbInstance = new DBInstance();
        dbInstance.setTargetName(target);
        dbInstance.setTargetType(type);

        DBInstanceInitializer.initializeInstanceProperties(dbInstance, conn);

        return dbInstance.getInstanceVersion_gte11();
      }
    }
    catch (SQLException sqle)
    {
      s_logger.error("Failed to get repository connection.", sqle);
      return false;
    }
  }
  
  /**
  * Build the breadcrumb links for the current page.
  */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    Vector<Link> links = new Vector<Link>();
    IUiProvider uiProvider;
    uiProvider = UiProviderFactory.getInstance().getUiProvider(pageInfo);

    if (uiProvider != null)
    {
      uiProvider.setTargetBreadCrumb(pageInfo, links);
    }
    else
    {
      DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 1);
    }

    Link link = null;
    AdrAlertLogContentBean bean =
      (AdrAlertLogContentBean) getBean(pageInfo);
    
    // Add the viewer link when in search mode.
    if (bean.isSearchMode())
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      ResourceBundle bundle =
        ResourceBundle.getBundle(AdrAlertLogMsg.class.getName(), request.getLocale());

      link = new Link();
      String title = bundle.getString("TITLE_ALERT_LOG_VIEWER");
      link.setName(title);
      link.setText(title);
      link.setDestination(getSelfURL(pageInfo, null));

      links.addElement(link);
    }

    // add the end link
    link = new Link();
    links.addElement(link);

    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  /**
   * Prepare all the data necessary to render current page.
   *
   * @param pageInfo a PageInfo object
   *
   * @return a PageForward object
   */
  protected PageForward prepareData(PageInfo pageInfo)
    throws IOException, ServletException
  {
    setRequestAttributes(pageInfo);
    setHelpTopic(pageInfo);
    return super.prepareData(pageInfo);
  }
  
  /**
  * Get the help topic for the current page.
  * This is needed because the page can be in the search mode or view mode. 
  * 
  * @param pageInfo PageInfo object
  * @return the help topic 
  */
  protected String getHelpTopic(PageInfo pageInfo)
  {
    AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);
    if (bean.isViewMode())
      return "oemdba_consens_alert_log_contents_view_page";
    else if (bean.isSearchMode())
      return "oemdba_consens_alert_log_contents_search_page";
    else
      return null;
    
  }
  
  /**
   * Set the help topic
   * 
   * @param pageInfo PageInfo object
   */ 
  protected void setHelpTopic(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
  	String helpTopic = getHelpTopic(pageInfo);
  	Help.setHelpTopic(request, helpTopic);
  }
  
  /**
   * Get siteMap page number for this page
   * @return HOME_STR by default.
   */
  protected String getSitemapPageNum()
  {
    return SitemapConstants.HOME_STR;
  }
  
  /**
   * Get the default page to render.
   *
   * @return the viewer page path.
   */
  protected String getDefaultPage()
  {
    return "/database/instance/alertlog/adr/adrAlertLogViewer";
  }

  /**
   * @return the cancel url, or the target homepage url if none was given
   */
  protected String getCancelURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String cancelURL = request.getParameter("cancelURL");
    if( cancelURL == null )
    {
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      String siteMapDest = "";

      if( type != null && type.equals("oracle_database") )
        siteMapDest = "/console/database/instance/sitemap";
      else if( type != null && type.equals("rac_database") )
        siteMapDest = "/console/rac/racSitemap";
      HashMap props = new HashMap();
      props.put("event", "doLoad");
      props.put("target", target);
      props.put("type", type);
      props.put("pageNum", getSitemapPageNum());
      cancelURL = LinkingUtil.getHomepageURL(request, type, props);
    }
    if( cancelURL == null )
      cancelURL = "";
    return cancelURL;
  }

  /**
   * Init common request-wide attributes for the JSPs to render
   */
  protected void setRequestAttributes(PageInfo pageInfo)
  {
    DBUtil.setLoggedInAsLabel(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("cancelURL", getCancelURL(pageInfo));
    request.setAttribute("defaultBean", getBean(pageInfo));
    request.setAttribute("logEntriesBean", getLogEntriesBean(pageInfo));
    request.setAttribute("logMessageFieldsBean", getLogMessageFieldsBean(pageInfo));
    request.setAttribute("defaultBundle", new BundleDataObject(ResourceBundle
        .getBundle(AdrAlertLogMsg.class.getName(), request.getLocale())));
    request.setAttribute("sdkBundle", new BundleDataObject(ResourceBundle
        .getBundle(SDKUIMsg.class.getName(), request.getLocale())));
  }

  /**
   * Get main JavaBean to be used in the jsp.
   *
   * @param pageInfo a PageInfo object
   *
   * @return adr alert log bean
   */
  protected Object getBean(PageInfo pageInfo)
  {
    AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getCachedObject(pageInfo, "defaultBean");
    if (bean == null)
    {
      bean = new AdrAlertLogContentBean();
      setCachedObject(pageInfo, "defaultBean", bean);
      initializeBean(bean, pageInfo);
    }

    return bean;
  }

  /**
  * Set up attributes to the bean
  * @param pageInfo PageInfo object
  */
  protected void initializeBean(AdrAlertLogContentBean bean, PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String targetName = request.getParameter("target");
    String targetType = request.getParameter("type");

    bean.setTargetName(targetName);
    bean.setTargetType(targetType);
    
    bean.setLocale(request.getLocale());    

    bean.setEmUserName(LoginUtil.getUserName(request));
  
    // Get db timezone
    bean.setTargetTimeZone(getDbTimeZone(pageInfo));
  }
  
  /**
  * Reset the bean when necessary. For example, used when the page is directly
  * loaded from the site map. 
  */
  protected void resetBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    request.removeAttribute("defaultBean");
    removeCachedObject(pageInfo, "defaultBean");  
  }
  
  /**
   * Get the log entries bean
   *
   * @param pageInfo a PageInfo object
   *
   * @return logEntriesUIDataSource bean
   */
  protected Object getLogEntriesBean(PageInfo pageInfo)
  {
    AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);
    return bean.getLogEntriesBean(pageInfo);
  }

  /**
   * Get the log messages fields bean
   *
   * @param pageInfo a PageInfo object
   *
   * @return LogMessageFieldsUIDataSource bean
   */
  protected Object getLogMessageFieldsBean(PageInfo pageInfo)
  {
    AdrAlertLogContentBean bean = (AdrAlertLogContentBean) getBean(pageInfo);
    if (bean != null)
    {
      return bean.getLogMessageFieldsBean(pageInfo);
    }
    else
    {
      return null;
    }
  }

  /**
   * Get datasource object by source in the jsp.
   *
   * @param pageInfo a PageInfo object
   * @param source the source name
   *
   * @return the source object, or null if not found by the source
   */
  protected Object getSourceObject(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");    
    String pageName = request.getParameter("pageName");    
    AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);
    if ("logEntriesUIDataSource".equals(source))
    {
      return getLogEntriesBean(pageInfo);
    }
    else if ("logMessageFieldsUIDataSource".equals(source) || 
      "searchHeader".equals(source) || "advancedSearchHeader".equals(source))
    {
      return getLogMessageFieldsBean(pageInfo);
    }
    else if ("/database/instance/alertlog/adr/adrAlertLogSearch".equals(pageName) && bean.isAdvancedSearchShown()
      && event != null && !"".equals(event))
    {
      return getLogMessageFieldsBean(pageInfo);
    }
    
    return null;
  }
  
  /**
  * Handle all the events from the jsps.
  *
  * @param pageInfo a PageInfo object
  * @return PageForward a PageForward object
  */
  protected PageForward handleEvent(PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String event = request.getParameter("event");
    
    String pageName = request.getParameter("pageName");
    
    String destination = null;
    
    boolean fromOutside = pageName == null || !pageName.startsWith("/database/instance/alertlog/adr/");
    
    if (fromOutside)
      resetBean(pageInfo);
    
    if ("gotoView".equals(event))
    {
      destination = handleGotoView(pageInfo);
    }
    else if ("gotoSearch".equals(event))
    {
      destination = handleGotoSearch(pageInfo);
    }    
    else if ("customLogLocation".equals(event))
    {
      destination = handleCustomLogLocation(pageInfo);
    }
    else if ("viewLog".equals(event))
    {
      destination = handleSearch(pageInfo, true);
    }
    else if ("searchLog".equals(event))
    {
      destination = handleSearch(pageInfo, false);
    }    
    else if ("cancelTask".equals(event))
    {
      destination = handleCancelTask(pageInfo);
    }
    else if ("show".equals(event))
    {
      destination = handleHideShow(pageInfo, true);
    }
    else if ("hide".equals(event))
    {
      destination = handleHideShow(pageInfo, false);
    }
    else if ("sort".equals(event))
    {
      destination = handleSort(pageInfo);
    }
    else if ("goto".equals(event))
    {
      destination = handleGoto(pageInfo); 
    }
    else if ("addRows".equals(event))
    {
      destination = handleAddRows(pageInfo);
    }
    else if ("removeRow".equals(event))
    {
      destination = handleRemoveRow(pageInfo);
    }
    else if ("refresh".equals(event))
    {
      destination = handleRefresh(pageInfo);
    }
    
    PageForward forward = getPageForward(pageInfo);
    if (forward != null)
    {
      return forward;
    }

    if (destination == null)
    {
      destination = request.getParameter("pageName");
      if (destination == null)
      {
        destination = getDefaultPage();
      }
    }

    if (destination != null)
    {
      pageInfo.setFileName(destination);
      if (!destination.equals("/database/instance/alertlog/adr/adrAlertLogTaskProcessing"))
      {
        AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);
        bean.setSearchMode(destination.equals("/database/instance/alertlog/adr/adrAlertLogSearch"));
        bean.setViewMode(destination.equals("/database/instance/alertlog/adr/adrAlertLogViewer"));
      }  
    }

    return super.handleEvent(pageInfo);
  }
  
  /**
  * Handle the view event
  * @param pageInfo PageInfo object
  */
  protected String handleGotoView(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    // Save raw form fields
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);
	
	LogEntriesUIDataSource logEntriesBean = null;
    logEntriesBean = (LogEntriesUIDataSource)getLogEntriesBean(pageInfo);

    // Clear the previous results unless already in the view mode
    if (!bean.isViewMode())
    {
      bean.setLogLocation(null);
      bean.setLogLocationEditable(false);
      bean.setLogFileModified(-1L);
      bean.setLogFileSize(-1L);
      logEntriesBean.clear();
      logEntriesBean.resetBlockSize();
    }
    else
    {
	  logEntriesBean.sortDefault();
    }

    return "/database/instance/alertlog/adr/adrAlertLogViewer";
  }
  
  /**
  * Handle the search event
  * @param pageInfo PageInfo object
  */
  protected String handleGotoSearch(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    // Save raw form fields
    Hashtable errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);
    
    LogEntriesUIDataSource logEntriesBean = null;
    logEntriesBean = (LogEntriesUIDataSource)getLogEntriesBean(pageInfo);

    // Clear the previous results unless already in the search mode
    if (!bean.isSearchMode())
    {
      // Clear the search results
      bean.setLogLocation(null);
      bean.setLogLocationEditable(false);
      bean.setLogFileModified(-1L);
      bean.setLogFileSize(-1L);
      logEntriesBean.clear();
      logEntriesBean.resetBlockSize();//reset rowcount to default row count
  
      LogMessageFieldsUIDataSource logMessageFieldsBean = (LogMessageFieldsUIDataSource) getLogMessageFieldsBean(pageInfo);
      logMessageFieldsBean.clear();
    }
    else
    {
	  logEntriesBean.sortDefault();
    }

    return "/database/instance/alertlog/adr/adrAlertLogSearch";
  }
  
  /**
  * Handle the set custom log location event
  * @param pageInfo PageInfo object
  */
  protected String handleCustomLogLocation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
                                
    Hashtable errors = new Hashtable();

    resetCheckBoxes(pageInfo, errors);
    
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    // Update the raw form fields
    errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);
    bean.setLogLocationEditable(!bean.isLogLocationEditable());
  
    return pageName;
  }
  
  /**
  * Handle the hide/show expand event for search section
  * @param pageInfo PageInfo object
  * @param show boolean type
  */
  protected String handleHideShow(PageInfo pageInfo, boolean show)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = new Hashtable();

    if (!show)
      resetCheckBoxes(pageInfo, errors);
    
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    // Update the raw form fields
    errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }

    String source = request.getParameter("source");
    if (source != null)
    {
      AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);
      if(source.equals("searchHeader"))
      {
        bean.setSearchShown(show);
      }
      else if (source.equals("advancedSearchHeader"))
      {
        bean.setAdvancedSearchShown(show);
      }
    }
  
    return "/database/instance/alertlog/adr/adrAlertLogSearch";
  }
  
  /**
  * To add rows to the table source object
  * @param pageInfo PageInfo object
  */
  protected String handleAddRows(PageInfo pageInfo)
  throws ServletException, IOException
  { 
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");  
    
    Hashtable errors = new Hashtable();

    resetCheckBoxes(pageInfo, errors);
    
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    // Update the raw form fields
    errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    String size = request.getParameter("size");
	
	if(size != null && !size.equals(""))
	{
		String source = request.getParameter("source");
		TableUIDataSource dataSource =  (TableUIDataSource)getSourceObject(pageInfo, source);
		if (dataSource != null)
		{
		   dataSource.addRows(Integer.parseInt(size));        
		}	   
	}
  
    return pageName;
  }
  
  /**
  * Handle the deletion of a row
  * @param pageInfo PageInfo object
  */
  protected String handleRemoveRow(PageInfo pageInfo)
  throws ServletException, IOException
  {  
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
    
    Hashtable errors = new Hashtable();

    resetCheckBoxes(pageInfo, errors);
    
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    // Update the raw form fields
    errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
	
	String row = request.getParameter("value");
	
	if(row != null && !row.equals(""))
	{
		String source = request.getParameter("source");
		//Get the source object
    	TableUIDataSource dataSource = (TableUIDataSource)getSourceObject(pageInfo, source);
	
    	if (dataSource != null)
		{
      	  // Remove the row at index
          // The passed-in row is the row number within visible rows.
          // Translate it to the absolute row position.
          dataSource.removeRowAt(Integer.parseInt(row) + dataSource.getIndexOfFirstVisibleRow());
       	}	   
  	}
  
    return pageName;
  }
  
  /**
  * Sort the data in the table
  * @param pageInfo PageInfo object
  */
  protected String handleSort(PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
   
    Hashtable errors = new Hashtable();

    resetCheckBoxes(pageInfo, errors);
    
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    // Update the raw form fields
    errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    String source = request.getParameter("source");
    if (source == null)
    {
      return pageName;
    }
	
	String value = request.getParameter("value");
	if (value != null && !value.equals(""))
	{
		TableUIDataSource dataSource = (TableUIDataSource)getSourceObject(pageInfo, source);
	       
    	if (dataSource == null)
    	{
      	  return pageName;
    	}
		
    	int columnIndex = Integer.parseInt(value);

    	String state = request.getParameter("state");

    	dataSource.sort(columnIndex, (state == null || !state.equals("ascending")));
  	}
  
    return pageName;
  }
  
  /**
  * To go to a particular view in the table
  * @param pageInfo PageInfo object
  */
  protected String handleGoto(PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    Hashtable errors = new Hashtable();

    resetCheckBoxes(pageInfo, errors);
    
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    // Update the raw form fields
    errors = onSubmitForm(pageInfo);
    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    String source = request.getParameter("source");
	TableUIDataSource dataSource = (TableUIDataSource)getSourceObject(pageInfo, source);

    if (dataSource != null)
    {
      String value = request.getParameter("value");
	  if (value != null && !value.equals(""))
	  {
      	int rowIndex = Integer.parseInt(value) - 1;
        dataSource.setIndexOfFirstVisibleRow(rowIndex);
   	  }
    }
  
    return pageName;
  }
  
  /**
  * Handle the refresh on the fly event
  * @param pageInfo PageInfo object
  */
  protected String handleRefresh(PageInfo pageInfo)
  throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
	
	Hashtable errors = new Hashtable();
    AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);

    if ("/database/instance/alertlog/adr/adrAlertLogTaskProcessing".equals(pageName))
    {// handle the completed task
      if (errors == null)
      {
        errors = new Hashtable();
      }
      if (bean.isTaskCompleted())
      {
        bean.checkResult(pageInfo, errors);
        if (errors != null && !errors.isEmpty())
        {
          ResourceBundle bundle =
            ResourceBundle.getBundle(AdrAlertLogMsg.class.getName(),
                                     request.getLocale());
          errors.put("mainText",
            bundle.getString("ERROR_GET_LOG_CONTENT"));
          setMessage(request, "error", errors);
        }          
        
        if (bean.isSearchMode())
        {
          return handleGotoSearch(pageInfo);
        }
        else
        {
          return handleGotoView(pageInfo);
        }
      }
    }//handle the selections on the page if any
    else
    { 
      resetCheckBoxes(pageInfo, errors);
      
      if (errors != null && !errors.isEmpty())
      {
        setMessage(request, "error", errors);
        return pageName;
      }
      
      // Update the raw form fields
      errors = onSubmitForm(pageInfo);
      if (errors != null && !errors.isEmpty())
      {
        setMessage(request, "error", errors);
        return pageName;
      }

      if (bean.isLogFileModifiedRendered())
      {
        return handleSearch(pageInfo, !"/database/instance/alertlog/adr/adrAlertLogSearch".equals(pageName));
      }
    }
  
    return pageName;
  }
  
  /**
  * Handle search logic
  * @param pageInfo PageInfo object
  * @param view boolean
  */
  protected String handleSearch(PageInfo pageInfo, boolean view)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");
	
	boolean fromOutside = pageName == null || !pageName.startsWith("/database/instance/alertlog/adr/");
    
    AdrAlertLogContentBean logContentBean = 
      (AdrAlertLogContentBean) getBean(pageInfo);
    
    // Update views for view event anyway!
    logContentBean.setViewMode(view);
    logContentBean.setSearchMode(!view);

    Hashtable errors = new Hashtable();

    // Handle checkbox reset
    // from site map in search mode, no checkbox reset needed.
    if (!view && !fromOutside)
    {
      resetCheckBoxes(pageInfo, errors);
      if (errors != null && !errors.isEmpty())
      {
        setMessage(request, "error", errors);
        return pageName;
      }
    }
  
    errors = onSubmitForm(pageInfo);
    if(errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    Connection conn = null;
    try
    {
      conn = getRepositoryConnection(pageInfo);
    }
    catch(SQLException sqle)
    {
      conn = null;
      s_logger.info("AdrAlertLogContentController: handleSearch(): ", sqle);
    }

    logContentBean.runQuery(pageInfo, conn, view, errors);

    if (errors != null && !errors.isEmpty())
    {
      setMessage(request, "error", errors);
      return pageName;
    }
    
    // Disable the 'set custom log location' icon.
    logContentBean.setLogLocationEditable(false);

    return "/database/instance/alertlog/adr/adrAlertLogTaskProcessing";
  }
  
  /**
  * Handle the cancel event
  * @param pageInfo PageInfo object
  */
  protected String handleCancelTask(PageInfo pageInfo)
  {
    AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);
	bean.cancelTask();
    if (bean.isSearchMode())
    {
      return handleGotoSearch(pageInfo);
    }
    else
    {
      return handleGotoView(pageInfo);
    }
  }

  /**
  * Set up data model on a form submit.
  *
  * @param pageInfo PageInfo object
  *
  * @return error message
  */
  protected Hashtable onSubmitForm(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AdrAlertLogContentBean bean = (AdrAlertLogContentBean)getBean(pageInfo);
    //set the fields to the bean
    Hashtable errors = new Hashtable();
    
    //set the bean properties
    BeanUtil.setPropertiesFromRequest(bean, request, errors);
                                                       
    if (errors != null && !errors.isEmpty())
    {
      return errors;
    }
    
    // Update the row selection.
    String source = request.getParameter("source");
    TableUIDataSource dataSource = (TableUIDataSource)getSourceObject(pageInfo, source);
    if (dataSource != null)
    {
      BeanUtil.setPropertiesFromRequest(dataSource, request, errors);  
    }   
    
    return errors;
  }

  /**
  * Set up error messages and javascript for client side validation
  * 
  * @param request the request object
  * @param errors the error messages
  *
  */
  protected void setValidationError(HttpServletRequest request,
                                    Hashtable errors)
  {

    if (errors == null) return;

    // Set default error title and description if not set.
    ResourceBundle sdkBundle =
      ResourceBundle.getBundle(SDKUIMsg.class.getName(), request
          .getLocale());

    ResourceBundle multTargetBundle =
      ResourceBundle.getBundle(MultiTargetMsg.class.getName(), request
          .getLocale());

    if ( !(errors.containsKey("titleText")) )
    {
      errors.put("titleText", sdkBundle.getString("ERROR"));
    }

    if ( !(errors.containsKey("mainText")) )
    {
      errors.put("mainText", multTargetBundle
          .getString("EXAMINE_AND_CORRECT"));
    }

    // Save to the request life cycle.
    setMessage(request, "error", errors);
  }
  
  /**
   * Set up error or info message in server side validation
   * @param messageType either error or info
   * @param errors the error messages
   */
  protected void setMessage(HttpServletRequest request, String messageType,
                            Object errors)
  {
    if (request.getAttribute("errors") == null)
    {
      request.setAttribute("messageType", messageType);
      request.setAttribute("errors", errors);  
    }          
  }
  
  /**
  * Reset the check box
  * @param pageInfo PageInfo object
  * @param errors error hashtable 
  */
  protected void resetCheckBoxes(PageInfo pageInfo, Hashtable errors)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    AdrAlertLogContentBean logContentBean =
      (AdrAlertLogContentBean)getBean(pageInfo);

    // Do not reset the 'Search' options and checkboxes in view mode.
    if (logContentBean.isViewMode())
    {
      return;
    }
  
    // set the fields to the bean
    if (logContentBean.isSearchShown())
    {
      logContentBean.resetCheckBoxes();
    }
  
    if (logContentBean.isAdvancedSearchShown())
    {// reset all the checkboxes on the advance search table for log message fields
      LogMessageFieldsUIDataSource logMessageFieldsBean =
        (LogMessageFieldsUIDataSource) getLogMessageFieldsBean(pageInfo);
      logMessageFieldsBean.reset();                                                   
      
      String source = request.getParameter("source");
      if (!"logMessageFieldsUIDataSource".equals(source))
      {
        if (errors == null)
          errors = new Hashtable();
        BeanUtil.setPropertiesFromRequest(logMessageFieldsBean, request,
                                          errors); 
      }                
    }
  }
  
  /**
  * Get the database Time Zone
  */  
  private String getDbTimeZone(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection conn = LoginController.getEMConnection(request);

    String timeZone = null;

    if (conn != null)
    {
      try
      {
        timeZone = conn.getDBTimeZone();
      }
      catch (SQLException sqle)
      {
        s_logger.error("Failed to get DB timezone.", sqle);
      }
    }

    // Fall back to the default time zone if the DB time zone is unknown.
    if (timeZone == null)
    {
      // Get the default
      timeZone = TimeZone.getDefault().getID();
    }

    return timeZone;
  }
}
