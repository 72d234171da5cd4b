package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sesn.WaitingSessions;
import oracle.sysman.emo.perf.bean.wait.TopWaitEventsByClass;
import oracle.sysman.emo.perf.bean.wait.WaitDrilldown;

/** Controller for a wait class drill-down page.
 */
public class WaitDrilldownController extends BaseController
{
    // ------------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------------

    // Default constructor
    public WaitDrilldownController()
    {
		super();
    }


    // ------------------------------------------------------------------------
    // Override BaseController Methods
    // ------------------------------------------------------------------------
    
    // Returns the page to display
    public String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/instance/waitevent/waitDrilldown";
    }

    // Identifies the bean class to use
    public Class getBeanClass(PageInfo pageInfo)
    {
        return WaitDrilldown.class;
    }

    // identifies the name to use for the bean
    public String getDefaultBeanName(PageInfo pageInfo)
    {
    	return "waitDrilldownBean";
    }



    // ----------------------------------------------------------
    // Virtual method implementations
    // ----------------------------------------------------------

    /** Handles events for this page
     *  @param event the name of the event to process
     *  @param pageInfo PageInfo object
     */
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        // viewSessionDetail() - the user has selected the "view session detail page" button
        if ("viewSessionDetail".equals(event))
        {
            // Each handler sets a page forward and returns null; unknown events also return null.
            return onViewSessionDetail(pageInfo);
        }
        
        // viewSQLDetail() - the user has selected the "view SQL detail page" button
        if ("viewSQLDetail".equals(event))
        {
            return onViewSQLDetail(pageInfo);
        }
        
        return null;
    }
    
    private String onViewSessionDetail(PageInfo pageInfo)
    {
        try
        {
        
            // get and update the index of the row that the user clicked on
            updateSelectedIndex(pageInfo);
        
            // get the session's page 
            WaitDrilldown waitDrilldown = (WaitDrilldown) getBean(pageInfo);
            // The row index is page-relative, so the index of the first visible row is added to
            // get the absolute row. For example, selected row 2 with first visible row 10 gives
            // row 12.
            WaitingSessions waitingSess = waitDrilldown.getWaitingSessions();
            // Column 1 of that row holds the session detail URL; onViewSQLDetail uses column 5 for
            // the SQL URL.
            setPageForward(pageInfo,
                new PageForward(waitingSess.getUrlAt(
                    waitingSess.getSelectedIndex()
                    + waitingSess.getIndexOfFirstVisibleRow(),
                    1)
                , true));
                
        }
        catch (Exception e)
        {
            // Any failure, such as an unparsable index or a null bean, is only logged, so the
            // current page is shown again with no forward.
            logStackTrace(e);
        }
        
        return null;
    }
    
    private String onViewSQLDetail(PageInfo pageInfo)
    {
        try
        {
        
            // get and update the index of the row that the user clicked on
            updateSelectedIndex(pageInfo);
            
            // get the SQL's page 
            WaitDrilldown waitDrilldown = (WaitDrilldown) getBean(pageInfo);
            WaitingSessions waitingSess = waitDrilldown.getWaitingSessions();
            setPageForward(pageInfo,
                new PageForward(waitingSess.getUrlAt(
                    waitingSess.getSelectedIndex()
                    + waitingSess.getIndexOfFirstVisibleRow(),
                    5)
                , true));
                
        }
        catch (Exception e)
        {
            // Same handling as in onViewSessionDetail: the error is logged and no forward is set.
            logStackTrace(e);
        }
        
        return null;
    }
    
    private void updateSelectedIndex(PageInfo pageInfo) throws Exception
    {

        HttpServletRequest httpRequest = pageInfo.getServletRequest();

        // If the parameter is absent, the previously stored selection is kept.
        String sSelectedIndex = httpRequest.getParameter("twoDUIDataSource:selected");
        if (sSelectedIndex != null)
        {
            // A non-numeric value throws NumberFormatException out to the calling handler, which
            // logs it.
            int selectedIndex = Integer.parseInt(sSelectedIndex);

            WaitDrilldown waitDrilldown = (WaitDrilldown) getBean(pageInfo);
            WaitingSessions waitingSess = waitDrilldown.getWaitingSessions();
    
            waitingSess.setSelectedIndex(selectedIndex);
        }
    }
    
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        
        HttpServletRequest httpRequest = pageInfo.getServletRequest();
        
        // Everything below sits in a single try, so an exception stops the remaining attributes
        // from being set but is only logged.
        try
        {
        	// get standard values from bean
			WaitDrilldown waitDrilldown = (WaitDrilldown) getBean(pageInfo);
			
            // set the message bundle
            httpRequest.setAttribute("DBMsgBundle",
                                     new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),
                                                                            httpRequest)));

            // URI for reloading the page
            httpRequest.setAttribute("destURI", httpRequest.getRequestURI());
             
            // URL for a page to display the current page again (minus the wait event)
            String waitDrilldownDest = LinkingUtil.getWaitingSessionsURL(httpRequest.getContextPath(),
                                                                          waitDrilldown.getTargetName(),
                                                                          waitDrilldown.getTargetType(),
                                                                          waitDrilldown.getWaitClass());
            // This URL is both a request attribute and the destination passed to the
            // collection-time helper below.
            httpRequest.setAttribute("waitDrilldownDest", waitDrilldownDest);
    
            // get start and end timestamps
            TimeUtil.setCollectedFromTo(httpRequest,
                                                waitDrilldown.getStartDate(), waitDrilldown.getEndDate(),
                                                waitDrilldownDest);

			// get image for waiting sessions msg
    		httpRequest.setAttribute("tipImage", httpRequest.getContextPath() + "/images/tipicon_status.gif");

            // get the destination URL for Top Sessions
            String topSessDest = LinkingUtil.getTopSessionsURL(httpRequest.getContextPath(),
                                                                 waitDrilldown.getTargetName(),
                                                                 waitDrilldown.getTargetType());
            httpRequest.setAttribute("topSessDest", topSessDest);

            // get the destination URL for Top SQL
            String topSqlDest = LinkingUtil.getTopSqlURL(httpRequest.getContextPath(),
                                                                 waitDrilldown.getTargetName(),
                                                                 waitDrilldown.getTargetType(), "doLoad");
            httpRequest.setAttribute("topSqlDest", topSqlDest);
            
            // get the destination URL for Blocking Sessions

            if (waitDrilldown.getIs10iOrHigher())
            {
                String blockingSessDest = LinkingUtil.getBlockingSessionsURL(httpRequest.getContextPath(),
                                                                         waitDrilldown.getTargetName(),
                                                                         waitDrilldown.getTargetType());
                httpRequest.setAttribute("blockingSessDest", blockingSessDest);
            }

            // links for specific events
            WaitingSessions waitingSess = waitDrilldown.getWaitingSessions();
            
            // database locks
            if (waitingSess.getHasEnqueueEvent())
            {
                String dbLocksDest = LinkingUtil.getBlockingLocksURL(httpRequest.getContextPath(),
                                                                               waitDrilldown.getTargetName(),
                                                                               waitDrilldown.getTargetType());
                httpRequest.setAttribute("dbLocksDest", dbLocksDest);
            }
            
            // instance activity
            if (waitingSess.getHasLogFileSynchEvent())
            {
                    // Built by hand, unlike the other links: it is relative, has no context path,
                    // and the target name and type are URL-encoded here.
                    String instActDest =
                        "instanceActivity"
                        + "?event=doLoad"
                        + "&pageNum=1"
                        + "&target=" + URLEncoder.encode(waitDrilldown.getTargetName(), "UTF-8")
                        + "&type=" + URLEncoder.encode(waitDrilldown.getTargetType(), "UTF-8");


                    httpRequest.setAttribute("instActDest", instActDest);
            }

            // latch detail
            if (waitingSess.getHasLatchEvent())
            {
                String latchAnalysisDest = LinkingUtil.getLatchAnalysisURL(httpRequest.getContextPath(),
                                                                             waitDrilldown.getTargetName(),
                                                                             waitDrilldown.getTargetType());
                httpRequest.setAttribute("latchAnalysisDest", latchAnalysisDest);
            }
        }
        catch (Exception e)
        {
			logStackTrace(e);
        }
	}
	
    /** Sorts the requested data.
     *  
     *  Parameters expected are:
     *    value         - column index for sort
     *    state         - sort order ["ascending" or "descending"]
     *    source        - source data type. [waitingSessions, topWaitEvents]
     *    
     *  Sets the sort column, order, and attribute and refreshes the view.
     *  The meanings of the value and source parameters is dependant on the
     *  type of table.
     *  @param pageInfo a PageInfo object 
     */
    protected void onSort(PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest httpRequest = pageInfo.getServletRequest();
	    try
	    {
	        // what type of table is it
	        String strType = httpRequest.getParameter("source");
	
	        // A missing or empty source or value makes the sort a no-op, and an unknown source is
	        // ignored.
	        if (strType != null && !strType.equals(""))
	        {
	            // Which column to sort?
	            String strColumnIndex = httpRequest.getParameter("value");
	            WaitDrilldown waitDrilldown = (WaitDrilldown) getBean(pageInfo);
	            if (strColumnIndex != null && !strColumnIndex.equals(""))
	            {
	                int columnIndex = Integer.parseInt(strColumnIndex);
		    
	                // which sort order
	                String strOrder = httpRequest.getParameter("state");
		    
	                if (strType.equals("waitingSessions"))
	                {
	                    WaitingSessions waitingSessions = waitDrilldown.getWaitingSessions();
				
	                    // sort the data in the model
	                    waitingSessions.sort(columnIndex, (strOrder == null || !strOrder.equals("ascending")));
	                }
	            
	                else if (strType.equals("topWaitEvents"))
	                {
	                    TopWaitEventsByClass topWaitEvents = waitDrilldown.getTopWaitEvents();
				
	                    // sort the data in the model
	                    topWaitEvents.sort(columnIndex, (strOrder == null || !strOrder.equals("ascending")));
	                }
	            }
	        }
	    }
	    catch(Exception ex)
	    {
	        logException(ex);
	        // Unlike the event handlers, a sort failure is rethrown as a ServletException,
	        // carrying only the message text.
	        throw new ServletException(ex.toString());
	    }
	}

    /** Compute navigator path to page.
     * @param pageInfo PageInfo object.
     * @return Navigator path.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {

        HttpServletRequest httpRequest = pageInfo.getServletRequest();
        // Creates the HTTP session if it does not exist yet; the return value is not used.
        httpRequest.getSession(true);
        Vector vec = new Vector();

        // Set up the links
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, vec, 2);

        // add this page
        Link link = new Link();
        link.setName(getPageHeader(pageInfo));
        // The empty destination makes the current page entry a non-link.
        link.setDestination("");
        link.setText(getPageHeader(pageInfo));
        vec.add(link);
        
        // return completed list
        Link[] path = new Link[vec.size()]; 
        vec.copyInto(path);
        return path;
    }
    
    // Return the page header
    protected String getPageHeader(PageInfo pageInfo)
    {
        // Throws NullPointerException if no bean is stored.
        return ((WaitDrilldown) getBean(pageInfo)).getHeader();
    }
    
    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject)
    {
        super.setBeanProperties(pageInfo, dbObject);
        
        // Request parameters:
        HttpServletRequest request = pageInfo.getServletRequest();
        
        try
        {
	        WaitDrilldown waitDrilldown = (WaitDrilldown) dbObject;
	        
            // either the wait class or the wait event must be specified
	        String waitClass = request.getParameter("waitClass");
	        // waitClass takes priority; waitEvent is read only when waitClass is absent, and if
	        // both are missing neither is set.
	        if (waitClass != null)
	        {
	            waitDrilldown.setWaitClass(waitClass);
	        }
	        else
	        {
	            String waitEvent = request.getParameter("waitEvent");
	            if (waitEvent != null)
	            {
	                waitDrilldown.setWaitEvent(waitEvent);
	                // The flag records that the drilldown is for a single event rather than a
	                // whole class.
	                waitDrilldown.setWaitEventSpecified(true);
	            }
	        }
        }
        catch (Exception e) {}
    }

    // ------------------------------------------------------------------------
    // Private Methods
    // ------------------------------------------------------------------------

    // Log4j Logger
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.waits");

    /** Log a stack trace.
    */
    private static final void logStackTrace(Throwable t)
    {
        // The trace is captured as a string so it can go into a single error log entry.
        StringWriter stack = new StringWriter(1000);        
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }
}
