/*
 * Runs the scheduler window groups list page. It loads a WindowGroups bean from the database and
 * keeps it in the controller cache between requests, together with the table's scroll position and
 * selected row. It also turns table actions into forwards to the single window group page. Each
 * request enters through onEvent, which first records the posted selection and then dispatches on
 * the event name. The view, edit, delete and action handlers resolve the selected row to a group
 * name and forward with that name, the event and a cancel URL back to this list.
 */
package oracle.sysman.db.adm.inst.schr;

import java.io.IOException;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.WindowGroupMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.WindowGroups;

public class WindowGroupsController extends DBController
{
  /**
   * Only setRequestAttributes writes to this logger, and only at ERROR level.
   */
  private static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.schr");

  /**
   * Joined with a page key and HELP_SUFFIX to form the help topic, e.g.
   * "oemdba_consens_windowgroups_page" on doLoad.
   */
  private final static String HELP_PREFIX = "oemdba_consens_"; 
  private final static String HELP_SUFFIX = "_page"; 

  //******************DBController Implementation Methods******************
  public String getDefaultPage() 
  {
    return "/database/instance/scheduler/windowGroups";
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The base attributes are set first, and everything below adds to them.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // Bundle and bean failures are caught and logged, so the two attributes after the catch are
    // still set on every request.
    try
    {
      request.setAttribute("ResourceBundle",
              new BundleDataObject(NLSUtil.getBundle(WindowGroupMsg.class.getName(),request)));
      request.setAttribute("DBObjectMsgBundle", 
              new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),request)));
      request.setAttribute("DBMsgBundle", 
              new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),request)));
      // If no bean is cached yet, this builds one and may cache it.
      request.setAttribute("dataSourceBean", getWindowGroupsBean(pageInfo));
    }
    catch(Exception e) {
       if (m_log.isEnabledFor (Log4jLevel.ERROR))
           m_log.error ("WindowGroupsControlloer.setRequestAttributes() failed.", e);
    }
    request.setAttribute("defaultDest", request.getRequestURI());
    // The jobs link carries over the current target and type request parameters.
    request.setAttribute("jobsURL", 
         ParamUtil.appendParams("/em/console/database/instance/schr/jobs", "target,type", request));
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return getWindowGroupsBean( pageInfo );
  }

  /**
   * Returns the cached bean, or builds one and caches it when no "errors" request attribute is
   * set. A built bean gets back the scroll position and selection that updateSelectedIndex stored
   * earlier.
   */
  protected WindowGroups getWindowGroupsBean(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     WindowGroups windowGroups = (WindowGroups)getCachedObject(pageInfo, "windowGroupsBean");
     if(windowGroups == null)
     {
       String  event = request.getParameter("event");
       // getNewBean returns null only if the constructor throws. If populate fails, the
       // half-filled bean is still returned but not cached.
       windowGroups = getNewBean(pageInfo, event);
       if(windowGroups != null)
       {
         // A bean whose populate failed is used for this request only, so the next request queries
         // the database again.
         if(request.getAttribute("errors") == null)
           setCachedObject(pageInfo, "windowGroupsBean", windowGroups);
         // restore index information from previous page access.
         String sIndexOfFirstVisibleRow = 
              (String) getCachedObject(pageInfo, "windowGroupsIndexOfFirstVisibleRow");
         String sSelectedIndex =
              (String) getCachedObject(pageInfo, "windowGroupsSelectedIndex");

         if(sIndexOfFirstVisibleRow != null && sSelectedIndex != null)
         {
           int indexOfFirstVisibleRow = Integer.parseInt(sIndexOfFirstVisibleRow);
           int selectedIndex = Integer.parseInt(sSelectedIndex);
           // Check if the restored index is within limit.
           if(indexOfFirstVisibleRow + selectedIndex < windowGroups.getRowCount())
           {
             windowGroups.getTwoDUIDataSource().
                          setIndexOfFirstVisibleRow(indexOfFirstVisibleRow);
             windowGroups.setSelectedIndex(selectedIndex);
           }
         }
       }
     }
     return windowGroups;
  }
  
  /**
   * On SQLException it stores an "errors" Hashtable on the request with titleText and mainText,
   * where mainText is the localized failure text followed by the exception message.
   */
  private WindowGroups getNewBean(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    WindowGroups windowGroups     = null;
    try
    {
      windowGroups = new WindowGroups(getEMConnection(pageInfo),
                                             NLSUtil.getClientLocale(request));
      // The cancel URL is set before populate, so a bean whose populate fails still carries it.
      windowGroups.setCancelURL(getCancelURL(request));
      windowGroups.populate();
    }
    catch(SQLException e)
    {
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      String errorString =  rb.getString("FAILED_TO_INITIALIZE") + e.getMessage();
      errors.put("mainText", errorString);
      request.setAttribute("errors", errors);
    }
    return windowGroups;
  }

  /**
   * resetBean and updateSelectedIndex run before dispatch, so every handler sees the selection
   * from this post. Event names not matched here return null.
   */
  protected String onEvent(String event, PageInfo pageInfo) 
            throws ServletException, IOException
  {
    resetBean(pageInfo);
    updateSelectedIndex(pageInfo);

    if (event.equals("create"))           return onCreate(pageInfo);
    else if (event.equals("view"))        return onView(pageInfo);
    else if (event.equals("edit"))        return onEdit(pageInfo);
    else if (event.equals("delete"))      return onDelete(pageInfo);
    else if (event.equals("changeAction")) return onChangeAction(pageInfo);
    else if (event.equals("doLoad"))
    {
      // Dropping the cached bean makes the next getWindowGroupsBean call, such as the one in
      // setRequestAttributes, reload from the database.
      setCachedObject(pageInfo, "windowGroupsBean", null);
      HttpServletRequest request = pageInfo.getServletRequest();
      Help.setHelpTopic(request, HELP_PREFIX + "windowgroups"+ HELP_SUFFIX);
      return getDefaultPage();
    }

    return null;
    
  }

  
  /**
   * Acts only when a selection is posted, and that value must parse as a decimal integer. It sets
   * the page-relative selection on the bean. It then caches that selection and the first visible
   * row index as strings, which getWindowGroupsBean restores when it rebuilds the bean.
   */
  protected void updateSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sSelectedIndex = request.getParameter(
                                      "twoDUIDataSource:selected");
    WindowGroups windowGroups = (sSelectedIndex != null) ? getWindowGroupsBean(pageInfo) : null;
    if(windowGroups != null)
    {
      int selectedIndex = Integer.parseInt(sSelectedIndex);
      windowGroups.setSelectedIndex(selectedIndex);
      // cache two DUI indexes to be restored.
      setCachedObject(pageInfo, "windowGroupsIndexOfFirstVisibleRow", 
          String.valueOf(windowGroups.getTwoDUIDataSource().
                                         getIndexOfFirstVisibleRow()));

      setCachedObject(pageInfo, "windowGroupsSelectedIndex", String.valueOf(selectedIndex));
    }
  }

  /**
   * Puts a PageForward to the window group page on pageInfo and returns null. The forward, not a
   * page path, then decides where the request goes.
   */
  private String getPageForwardURL(PageInfo pageInfo, 
                                   String event, 
                                   String windowGroupName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();
    String controllerPath = "/console/database/instance/schr/windowGroup";
    String url = getWindowGroupURL(contextPath, controllerPath, event, windowGroupName, request);
    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }
  
  /**
   * Query parameters event, oname and cancelURL are encoded by URLUtil.getURL, and then the
   * request's target and type are appended.
   */
  private String getWindowGroupURL(String contextPath, String controllerPath, String event, String windowGroupName, HttpServletRequest objRequest)
  {
 	  String qAuditURL; 
 	  String prefix =  contextPath + controllerPath; 
	  
	  HashMap audit_url_param  =  new HashMap(); 

	  audit_url_param.put("event",event); 
	  audit_url_param.put("oname",windowGroupName); 
	  audit_url_param.put("cancelURL", getCancelURL(objRequest));
	
		// url encoding will be done here.  

	  qAuditURL = URLUtil.getURL(prefix,audit_url_param); 
				
	  // add the target and type 	
	  return ParamUtil.appendParams(qAuditURL, "target,type", objRequest);
		
  }
  
  /**
   * Turns the page-relative selection into an absolute row and returns that row's column 0 as the
   * group name. For example, first visible row 20 plus selected "2" reads row 22. Returns null
   * when nothing is selected or no bean exists.
   */
  private String getSelectedWindowGroupName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String selected = request.getParameter("twoDUIDataSource:selected");
    if(selected == null || getWindowGroupsBean(pageInfo) == null) return null;

    int selectedIndex = getWindowGroupsBean(pageInfo).getTwoDUIDataSource().
						      getIndexOfFirstVisibleRow();
    selectedIndex += Integer.parseInt(selected);

    return (String) getWindowGroupsBean(pageInfo).getDataAt(selectedIndex, 0);
  }
  
  private String onCreate(PageInfo pageInfo)
  {
    // Create has no row, so the literal string "null" is passed as oname.
    return getPageForwardURL(pageInfo, "create", "null");
  }  

  private String onView(PageInfo pageInfo)
  {
    // Without a selected row the list page is shown again, and the same guard applies to edit,
    // delete and changeAction.
    if (getSelectedWindowGroupName(pageInfo) == null)
      return getDefaultPage();

    return getPageForwardURL(pageInfo, "view", getSelectedWindowGroupName(pageInfo));
  }  

  private String onEdit(PageInfo pageInfo)
  {
    if (getSelectedWindowGroupName(pageInfo) == null)
      return getDefaultPage();

    return getPageForwardURL(pageInfo, "edit", getSelectedWindowGroupName(pageInfo));
  }

  // override the onDelete since we need to check if there is a selection. 
  protected String onDelete(PageInfo pageInfo)
  {
    if (getSelectedWindowGroupName(pageInfo) == null)
      return getDefaultPage();

    return getPageForwardURL(pageInfo, "delete", getSelectedWindowGroupName(pageInfo));
  }
  
  /**
   * The chosen action is stored on the bean before the selection check, so it is kept when the
   * list is shown again. When a row is selected, the action string itself becomes the forward's
   * event.
   */
  protected String onChangeAction(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     String action = request.getParameter("actionChoice");
     getWindowGroupsBean(pageInfo).setSelectedAction(action);
    
    if (getSelectedWindowGroupName(pageInfo) == null)
      return getDefaultPage();

    return getPageForwardURL(pageInfo, action, getSelectedWindowGroupName(pageInfo));

  }
  
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 
    Vector links = new Vector();
    // The target-level links come before this page's own link.
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
    
    // Window Groups page
    Link tmpLink = new Link();
    tmpLink.setName("Window Groups");
    // This breadcrumb reloads the list through doLoad, which drops the cached bean.
    tmpLink.setDestination(ParamUtil.appendParams("/em/console/database/instance/schr/windowGroups?event=doLoad", "target,type", request));
    tmpLink.setText(getPageHeader(pageInfo));
    links.addElement(tmpLink);
   
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
  
  /**
   * The header is looked up with the request's locale through ResourceBundle.getBundle, whereas
   * the other bundles here come from NLSUtil.getBundle.
   */
  protected String getPageHeader(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = ResourceBundle.getBundle(WindowGroupMsg.class.getName(), request.getLocale());
 		return rb.getString("WINDOW_GROUPS");
	}
  
  /**
   * Points back to this list with event=doLoad plus target and type, so leaving a detail page
   * shows freshly loaded groups.
   */
  private String getCancelURL(HttpServletRequest request)
  {
    String strURL = request.getContextPath() + "/console/database/instance/schr/windowGroups";
    HashMap cancelProps = new HashMap();
    cancelProps.put("event", "doLoad");
    strURL = URLUtil.getURL(strURL,cancelProps);
    return ParamUtil.appendParams(strURL, "target,type", request);

  }
}
