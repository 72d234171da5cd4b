/*
 * Serves a list-of-values popup page for picking database snapshots. One SelectSnapshotsBean per
 * session is kept in the CacheManager under "snapshotsBean": getBean creates, configures,
 * initializes and caches it on first use, and getSelectSnapshotsBean returns the cached bean or
 * falls back to getBean. onEvent puts the bean's snapshot data source on the request and stores in
 * the session which opener field the chosen value goes back to. onGoto scrolls that same data
 * source to a requested row. Exceptions from onGoto and from bean creation are logged as stack
 * traces, not rethrown.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.SelectSnapshotsBean;
import oracle.sysman.emo.perf.bean.SnapshotsTwoDDataSource;

/**
 * Controller class for Data LOV(List of Values)
 **/
public class SelectsnapshotsController extends BaseController
{
  
  public String getDefaultPage(PageInfo pageInfo)
  {
    return "/database/instance/selectSnapshotPage";
  }
  
  public  Class    getBeanClass(PageInfo pageInfo)
  {
    return SelectSnapshotsBean.class;
  }
  
  protected String getDefaultBeanName(PageInfo pageInfo)
  {
    return "snapshotsBean";
  }
  
  public  boolean  isLoginRequired(PageInfo pageInfo)
  {
    return true;
  }
  
  //Must override setRequestAttributes(PageInfo pageInfo)
  protected void setRequestAttributes(PageInfo args)
  {
    super.setRequestAttributes(args);
    
    HttpServletRequest request = args.getServletRequest();
    
    // Creates the session if there is none yet; the returned session is not used here.
    request.getSession(true);
    
    // Gives the page the DBMsg resource bundle, resolved for this request's locale by NLSUtil,
    // under "DBMsgBundle".
    request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
  }
  
  protected SelectSnapshotsBean getSelectSnapshotsBean(PageInfo pageInfo)
  {
    HttpServletRequest  request = pageInfo.getServletRequest();
    HttpSession         session = request.getSession(true);
    CacheManager        cacheMgr = (CacheManager)ServiceUtil.getService(pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    SelectSnapshotsBean object   = (SelectSnapshotsBean)cacheMgr.getCachedObject(session, getDefaultBeanName(pageInfo));
    
    // On a cache miss, getBean creates and caches the bean, so later calls in the same session get
    // the cached one.
    if (object == null)
      return (SelectSnapshotsBean)getBean(pageInfo);
    else
	  return object;
  }
  
  /**
   * Handles a go event: scrolls the snapshot data source to the requested row.
   *
   * @param pageInfo  PageInfo parameter from which request can be obtained
   */
  protected void onGoto(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    
    // Handle Null parameters
    String                                      source;
    String                                      value;

    try{
      source = request.getParameter("source");
      if (source != null && !source.equals(""))
    {
      value = request.getParameter("value");
      
      if (value != null && !value.equals(""))
      {
        // "value" is a 1-based row number and the data source uses a 0-based index, so "11" gives
        // row index 10. A non-numeric value throws NumberFormatException, which is caught and
        // logged below, and the data source is left unchanged.
        int rowIndex = (Integer.parseInt(value) - 1);
        
        // Scroll to a new page an make the appropriate data source visible in the resulting page
        if (source.equals("selectSnapshotUIDataSource"))
        {
          // Only the selectSnapshotUIDataSource source is handled; other source names are ignored.
          SelectSnapshotsBean           hb = getSelectSnapshotsBean(pageInfo);
          SnapshotsTwoDDataSource      ds = hb.getSnapshotsTwoDDataSource();
          ds.setIndexOfFirstVisibleRow(rowIndex);
          request.setAttribute("selectSnapshotUIDataSourceBean",       ds);
        }
      }
    }
    }catch(Exception e){
      logStackTrace(e);
    }
    
  }
  
  
  //Must override getBean()
  protected Object getBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HttpSession       session = request.getSession(true);
    CacheManager      cacheMgr = (CacheManager)ServiceUtil.getService(
			    pageInfo.getServletContext(), "oracle.sysman.emSDK.svc.cache.CacheManager");
    
    SelectSnapshotsBean object =
	  (SelectSnapshotsBean)cacheMgr.getCachedObject(session,
                                         getDefaultBeanName(pageInfo));
    
    // If the bean was not found in the session..
    if (object == null)
    {
      // If creation or init throws, the bean (null or partly set up) is returned uncached, so the
      // next request tries again. A bean that initializes is cached with a lifetime of
      // Long.MAX_VALUE.
      try
	{
	  //if there is no bean instance so create one
	  object = (SelectSnapshotsBean)(SelectSnapshotsBean.class.newInstance());
	  
	  //set properties
	  setBeanProperties(pageInfo, object);
	  object.init(getEMConnection(pageInfo));
	  
	} catch (Exception e)
	{
	  logStackTrace(e);
	  return object;
	}
      
      // If the bean was instantiated, then store it in the cache
      if (object != null) cacheMgr.setCachedObject(session, getDefaultBeanName(pageInfo),
                                                    object, Long.MAX_VALUE);
    }
    
    return object;
  }
  
  //Must override onEvent(String action, PageInfo pageInfo)
  protected String onEvent(String action, PageInfo pageInfo)
    throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
	HttpSession        session = request.getSession(true);

	// Both actions show the same data source and differ only in the opener form field that
	// lovSelect writes to: startSnapshotTime or endSnapshotTime. Any other action just returns the
	// default page.
	if (action.equals("selectStartSnapshot")) {
	  SelectSnapshotsBean          hb = getSelectSnapshotsBean(pageInfo);	  
	  SnapshotsTwoDDataSource     ds = hb.getSnapshotsTwoDDataSource();
	  request.setAttribute("selectSnapshotUIDataSourceBean",      ds);

	  session.setAttribute("selectSnapshotDestination",           "javascript:lovSelect(window.opener.document.foo.startSnapshotTime)");
	    
    }
	else if (action.equals("selectEndSnapshot")) {
	  SelectSnapshotsBean          hb = getSelectSnapshotsBean(pageInfo);
	  SnapshotsTwoDDataSource     ds = hb.getSnapshotsTwoDDataSource();
	  request.setAttribute("selectSnapshotUIDataSourceBean",      ds);

	  session.setAttribute("selectSnapshotDestination",           "javascript:lovSelect(window.opener.document.foo.endSnapshotTime)");
    }
	
    return (getDefaultPage(pageInfo));
    
  }
  
  // Log stack trace to the logger
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.misc");
  
  /**
   * Prints the full stack trace into a StringWriter with an initial capacity of 1000 characters,
   * which grows as needed, and logs it as one error entry on the "em.db.perf.misc" logger.
   */
  private final static void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    s_log.error(stack.toString());
  }
}
