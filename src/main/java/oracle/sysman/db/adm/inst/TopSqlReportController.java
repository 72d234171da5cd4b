package oracle.sysman.db.adm.inst;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.sql.TopSqlReport;

/** Controller for a top sql report. 
 */ 
public class TopSqlReportController extends BaseController
{
    // ------------------------------------------------------------------------
    // Members
    // ------------------------------------------------------------------------

    // Log4J Logger
    private static final Log4jLogger s_log =
        Log4jLogger.getInstance("em.db.perf.sql");

    // ------------------------------------------------------------------------
    // Override BaseController Methods
    // ------------------------------------------------------------------------

    /** Return URL of JSP to show results.
     * @param pageInfo PageInfo object.
     */
    public String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/instance/sql/topSqlReport";
    }

    /** NB: overrides BaseController.getPageHeader(). Get page header
     *      string from Bean.
     *  @param pageInfo PageInfo object.
     *  @return page header, taken from the Bean.
     */
    protected String getPageHeader(PageInfo pageInfo)
    {
        TopSqlReport topSqlReportBean = getTopSqlReportBean(pageInfo);
        // getTopSqlReportBean is not checked for null here, unlike in getNavigatorPath and
        // setRequestAttributes, so a missing bean makes this throw.
        return (topSqlReportBean.getHeader());
    }

    /** Return the TopSql Report Bean class.
     *  @param pageInfo PageInfo object.
     *  @return Class describing the TopSql Report Bean.
     */
    public Class getBeanClass(PageInfo pageInfo)
    {
        // Paired with getDefaultBeanName and getTopSqlReportBean, which casts the bean it gets
        // back to this class.
        return TopSqlReport.class;
    }

    /** Return the default name of the TopSql Bean.
     * @param pageInfo PageInfo object.
     * @return the TopSql Report Bean name. 
     */
    public String getDefaultBeanName(PageInfo pageInfo)
    {
        return "topSqlReportBean";
    }

    /** isLoginRequired()
     *  Login is not required here. */
    public boolean isLoginRequired(PageInfo pageInfo)
    {
        // The page and its navigator path are built without a login, which matches
        // addTargetLinksNoLogin in getNavigatorPath.
        return (false);
    }

    /** Compute navigator path to page.
     * @param pageInfo PageInfo object.
     * @return Navigator path.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        Vector       links = new  Vector();
        String       name = null;
       
        // Set up the links
        
        DBMonitoringLinkFactory.addTargetLinksNoLogin(pageInfo, links, 1);

        // Add current location
        TopSqlReport bean = getTopSqlReportBean(pageInfo);
        if (null != bean)
        {
            // The bean header becomes the last, plain-text entry of the path, after the target
            // links added above.
            name = bean.getHeader();
            DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, name);
        }
        // The Vector is copied into an array sized to it, so with no bean the path holds only the
        // target links.
        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    }
    
    /** Sets the request attributes and the help topic for the page. */
	protected void setRequestAttributes(PageInfo pageInfo)
	{
	    super.setRequestAttributes(pageInfo);
	    
	    // Set the context help topic
        HttpServletRequest request = pageInfo.getServletRequest();
        String reportType = request.getParameter("reportType");
        // Any other value, including a missing reportType, gets the top SQL help topic, the same
        // default that setBeanProperties uses.
        if ("badSqlReport".equals(reportType)) {
        	Help.setHelpTopic(request, "oemdba_consens_bad_sql_report_page");
        }
        else {
        	Help.setHelpTopic(request, "oemdba_consens_top_sql_report_page");
        }
        
        try
        {            
            // Set the bundle.
            request.setAttribute("ResourceBundle",
                                  new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
        	// Set the value source
            request.setAttribute("dataSourceBean", getTopSqlReportBean(pageInfo));
            
            // The bean is read again so that a null bean only skips the Top SQL link; the bundle
            // and dataSourceBean are still set.
            TopSqlReport bean = getTopSqlReportBean(pageInfo);
            if (null != bean) {
            	
            	// Set the destination URL for the Top SQL link.
		        String topSqlUrl = LinkingUtil.getTopSqlURL(request.getContextPath(),
		        		bean.getTargetName(), bean.getTargetType(), "doLoad");
		        request.setAttribute("topSqlUrl", topSqlUrl);
            }
        }
        catch (Exception e)
        {
            // A failure is only logged, so the page still renders and any attributes set before
            // the failure stay in place.
            if (s_log.isEnabledFor(Log4jLevel.ERROR))
                s_log.error("Can't set request attributes : ", e);
        }
    }
	
    protected Object getBean(PageInfo pageInfo)
    {
        // Routed through the typed getter so every bean read in this controller performs the same
        // TopSqlReport cast.
        return getTopSqlReportBean(pageInfo);
    }

    protected TopSqlReport getTopSqlReportBean(PageInfo pageInfo)
    {
        // The cast fails with ClassCastException if the stored bean is not a TopSqlReport.
        return (TopSqlReport)super.getBean(pageInfo);
    }
    
    protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject) {
    	super.setBeanProperties(pageInfo, dbObject);
    	
    	// Instead of putting the parsing logic in the Bean, we will parse
    	// the string from request and set the appropriate value into Bean.
    	HttpServletRequest request = pageInfo.getServletRequest();
    	String reportType = request.getParameter("reportType");
    	boolean isTopSqlReprt = true;
    	
    	// Only the exact, case-sensitive value "badSqlReport" selects the bad SQL report; null or
    	// anything else gives a top SQL report.
    	if (reportType != null && 
    			reportType.equals("badSqlReport")) {
    		isTopSqlReprt = false;
    	}
    	
    	// The flag is written only when the object is a TopSqlReport; other bean types are left
    	// unchanged.
    	if (dbObject instanceof TopSqlReport) {
            TopSqlReport bean = (TopSqlReport)dbObject;
            bean.setTopSqlReportType(isTopSqlReprt);
    	}

    }

}
