/*
 * Runs the scheduler windows list page. A Windows bean is read from the database, cached per
 * controller, and shown in a table whose scroll position and selection survive the rebuilding of
 * the bean. onEvent records any posted selection before it routes create, view, edit, delete and
 * action choices. For all but create, the selected row is converted to a window name, and a
 * forward to the single window page carries that name, the event and a cancel URL leading back
 * here. doLoad empties the cache so the list is read again.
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
import oracle.sysman.db.rsc.inst.WindowMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.instance.scheduler.Windows;

public class WindowsController extends DBController
{
  /**
   * The logger is used only when setRequestAttributes fails, and only at ERROR level.
   */
  private static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.schr");

  /**
   * Prefix and suffix enclose the page key of the help topic, giving "oemdba_consens_windows_page"
   * on doLoad.
   */
  private final static String HELP_PREFIX = "oemdba_consens_"; 
  private final static String HELP_SUFFIX = "_page"; 

  //******************DBController Implementation Methods******************
  public String getDefaultPage() 
  {
    return "/database/instance/scheduler/windows";
  }

  protected void setRequestAttributes(PageInfo pageInfo)
  {
    // The parent's attributes are set before the ones added here.
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    // Any failure while loading bundles or the bean is logged and swallowed, so defaultDest and
    // jobsURL below are set regardless.
    try
    {
      request.setAttribute("ResourceBundle",
              new BundleDataObject(NLSUtil.getBundle(WindowMsg.class.getName(),request)));
      request.setAttribute("DBObjectMsgBundle", 
              new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),request)));
      request.setAttribute("DBMsgBundle", 
              new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),request)));
      // If no bean is cached yet, this creates one and may cache it.
      request.setAttribute("dataSourceBean", getWindowsBean(pageInfo));
    }
    catch(Exception e) {
       if (m_log.isEnabledFor (Log4jLevel.ERROR))
           m_log.error ("WindowsControlloer.setRequestAttributes() failed.", e);
    }
    request.setAttribute("defaultDest", request.getRequestURI());
    // The link to the jobs page keeps the request's target and type parameters.
    request.setAttribute("jobsURL", 
         ParamUtil.appendParams("/em/console/database/instance/schr/jobs", "target,type", request));
  }

  protected Object getBean(PageInfo pageInfo)
  {
    return getWindowsBean( pageInfo );
  }

  /**
   * Gives back the cached Windows bean or builds a new one. A new bean is cached only if the
   * request has no "errors" attribute, and the saved first visible row and selection are reapplied
   * to it. Returns null only when construction failed.
   */
  protected Windows getWindowsBean(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     Windows windows = (Windows)getCachedObject(pageInfo, "windowsBean");
     if(windows == null)
     {
       String  event = request.getParameter("event");
       // getNewBean returns null only if the constructor throws. If populate fails, the
       // half-filled bean is still returned but not cached.
       windows = getNewBean(pageInfo, event);
       if(windows != null)
       {
         // A partly filled bean after a populate error is shown but not kept, so the database is
         // queried again later.
         if(request.getAttribute("errors") == null)
           setCachedObject(pageInfo, "windowsBean", windows);
         // restore index information from previous page access.
         String sIndexOfFirstVisibleRow = 
              (String) getCachedObject(pageInfo, "windowsIndexOfFirstVisibleRow");
         String sSelectedIndex =
              (String) getCachedObject(pageInfo, "windowsSelectedIndex");

         if(sIndexOfFirstVisibleRow != null && sSelectedIndex != null)
         {
           int indexOfFirstVisibleRow = Integer.parseInt(sIndexOfFirstVisibleRow);
           int selectedIndex = Integer.parseInt(sSelectedIndex);
           // Check if the restored index is within limit.
           if(indexOfFirstVisibleRow + selectedIndex < windows.getRowCount())
           {
             windows.getTwoDUIDataSource().
                          setIndexOfFirstVisibleRow(indexOfFirstVisibleRow);
             windows.setSelectedIndex(selectedIndex);
           }
         }
       }
     }
     return windows;
  }
  
  /**
   * Constructs the bean with the EM connection and client locale and then fills it. A SQLException
   * becomes an "errors" Hashtable request attribute with a localized title and a localized failure
   * text followed by the exception message.
   */
  private Windows getNewBean(PageInfo pageInfo, String event)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Windows windows     = null;
    try
    {
      windows = new Windows(getEMConnection(pageInfo),
                                             NLSUtil.getClientLocale(request));
      // The cancel URL is set ahead of populate, so it survives a populate failure.
      windows.setCancelURL(getCancelURL(request));
      windows.populate();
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
    return windows;
  }

  /**
   * The selection from this post is recorded before any handler runs. Unmatched events return
   * null.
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
      // Clearing "windowsBean" forces the next getWindowsBean call to rebuild the bean from the
      // database.
      setCachedObject(pageInfo, "windowsBean", null);
      HttpServletRequest request = pageInfo.getServletRequest();
      Help.setHelpTopic(request, HELP_PREFIX + "windows"+ HELP_SUFFIX);
      return getDefaultPage();
    }

    return null;
    
  }

  
  /**
   * Does nothing unless "twoDUIDataSource:selected" is posted, and that value must be a decimal
   * integer. It updates the bean's selection and caches both the page-relative selection and the
   * first visible row, which getWindowsBean reapplies to a rebuilt bean.
   */
  protected void updateSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sSelectedIndex = request.getParameter(
                                      "twoDUIDataSource:selected");
    Windows windows = (sSelectedIndex != null) ? getWindowsBean(pageInfo) : null;
    if(windows != null)
    {
      int selectedIndex = Integer.parseInt(sSelectedIndex);
      windows.setSelectedIndex(selectedIndex);
      // cache two DUI indexes to be restored.
      setCachedObject(pageInfo, "windowsIndexOfFirstVisibleRow", 
          String.valueOf(windows.getTwoDUIDataSource().
                                         getIndexOfFirstVisibleRow()));

      // The posted string is cached as received, after it has already parsed successfully above.
      setCachedObject(pageInfo, "windowsSelectedIndex", sSelectedIndex);
    }
  }

  /**
   * Sets the forward to the single window page on pageInfo and returns null, so the forward
   * decides the next page.
   */
  private String getPageForwardURL(PageInfo pageInfo, 
                                   String event, 
                                   String windowName)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String contextPath = request.getContextPath();
    String controllerPath = "/console/database/instance/schr/window";
    String url = getWindowURL(contextPath, controllerPath, event, windowName, request);
    setPageForward(pageInfo, new PageForward(url, true));
    return null;
  }
  
  /**
   * event, oname and cancelURL go into the query through URLUtil.getURL, and the request's target
   * and type are then appended.
   */
  private String getWindowURL(String contextPath, String controllerPath, String event, String windowName, HttpServletRequest objRequest)
  {
 	  String qAuditURL; 
 	  String prefix =  contextPath + controllerPath; 
	  
	  HashMap audit_url_param  =  new HashMap(); 

	  audit_url_param.put("event",event); 
	  audit_url_param.put("oname",windowName);
	  audit_url_param.put("cancelURL", getCancelURL(objRequest));
	
		// url encoding will be done here.  

	  qAuditURL = URLUtil.getURL(prefix,audit_url_param); 
				
	  // add the target and type 	
	  return ParamUtil.appendParams(qAuditURL, "target,type", objRequest);
		
  }
  
  /**
   * Adds the first visible row index to the page-relative selection and reads column 0 there. For
   * example, 10 plus "1" returns the name in row 11. Returns null without a selection or a bean.
   */
  private String getSelectedWindowName(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String selected = request.getParameter("twoDUIDataSource:selected");
    if(selected == null || getWindowsBean(pageInfo) == null) return null;

    int selectedIndex = getWindowsBean(pageInfo).getTwoDUIDataSource().
						      getIndexOfFirstVisibleRow();
    selectedIndex += Integer.parseInt(selected);

    return (String) getWindowsBean(pageInfo).getDataAt(selectedIndex, 0);
  }
  
  private String onCreate(PageInfo pageInfo)
  {
    // With no row to name, create sends the literal "null" as oname.
    return getPageForwardURL(pageInfo, "create", "null");
  }  

  private String onView(PageInfo pageInfo)
  {
    // If nothing is selected, the list page is shown again, and edit, delete and changeAction
    // behave the same way.
    if (getSelectedWindowName(pageInfo) == null)
      return getDefaultPage();

    return getPageForwardURL(pageInfo, "view", getSelectedWindowName(pageInfo));
  }  

  private String onEdit(PageInfo pageInfo)
  {
    if (getSelectedWindowName(pageInfo) == null)
      return getDefaultPage();

    return getPageForwardURL(pageInfo, "edit", getSelectedWindowName(pageInfo));
  }

  // override the onDelete since we need to check if there is a selection. 
  protected String onDelete(PageInfo pageInfo)
  {
    if (getSelectedWindowName(pageInfo) == null)
      return getDefaultPage();

    return getPageForwardURL(pageInfo, "delete", getSelectedWindowName(pageInfo));
  }
  
  /**
   * The chosen action is saved on the bean even when no row is selected. When one is selected, the
   * action string is the event sent to the window page.
   */
  protected String onChangeAction(PageInfo pageInfo)
  {
     HttpServletRequest request = pageInfo.getServletRequest();
     String action = request.getParameter("actionChoice");
     getWindowsBean(pageInfo).setSelectedAction(action);
    
    if (getSelectedWindowName(pageInfo) == null)
      return getDefaultPage();

    return getPageForwardURL(pageInfo, action, getSelectedWindowName(pageInfo));

  }
  
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest(); 
    Vector links = new Vector();
    // Target links are placed before this page's own link.
    DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
    
    // Windows page
    Link tmpLink = new Link();
    tmpLink.setName("Windows");
    // The breadcrumb goes through doLoad and so shows freshly read windows.
    tmpLink.setDestination(ParamUtil.appendParams("/em/console/database/instance/schr/windows?event=doLoad", "target,type", request));
    tmpLink.setText(getPageHeader(pageInfo));
    links.addElement(tmpLink);
   
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }
  
  /**
   * The header is read with the request's own locale, not through NLSUtil.
   */
  protected String getPageHeader(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		ResourceBundle rb = ResourceBundle.getBundle(WindowMsg.class.getName(), request.getLocale());
 		return rb.getString("WINDOWS");
	}
  
  /**
   * The cancel target is this list with event=doLoad plus target and type, which clears the cached
   * bean on return.
   */
  private String getCancelURL(HttpServletRequest request)
  {
    String strURL = request.getContextPath() + "/console/database/instance/schr/windows";
    HashMap cancelProps = new HashMap();
    cancelProps.put("event", "doLoad");
    strURL = URLUtil.getURL(strURL,cancelProps);
    return ParamUtil.appendParams(strURL, "target,type", request);

  }
}
