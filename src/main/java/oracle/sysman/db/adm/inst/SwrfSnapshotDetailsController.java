/*
 * Drives a page that shows one range of snapshots or one baseline, builds a report for that range
 * in a background step, and lets the user save the report to a file. A SnapshotDetailsBean carries
 * the range IDs, the baseline data, the errors and the generated report. getNewBean fills it from
 * request parameters, and getSnapshotDetailsBean later reuses it from the controller cache, so
 * every page method reads the same bean. onEvent sends report events to onCreateReport, which
 * either starts a progress page that runs CreateReportThread or, once the report exists, forwards
 * to the plain or replay report page. handleRequest catches the saveToFile event before the base
 * controller sees it.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.swrf.SnapshotDetailsBean;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class SwrfSnapshotDetailsController extends BaseController
{
    /**
     * Compared with the target version in setRequestAttributes; the hdm link is turned off when
     * the version compares lower and the cme target is a PDB other than the root.
     */
    public static final String PDB_ADDM_SUPPORTED_VERSION = "19.2.0.0.0";
    
    @Override
    protected String getDefaultPage(PageInfo pageInfo)
    {
        return "/database/instance/swrf/snapshotDetails";
    }

    /**
     * Returned by onCreateReport once the report is initialized and the bean's replay flag is not
     * set.
     */
    protected String getSwrfReportPage()
    {
        return "/database/instance/swrf/swrfReport";
    }

    /**
     * Returned by onCreateReport instead of the plain report page when the bean's replay flag is
     * set.
     */
    protected String getReplaySwrfReportPage()
    {
        return "/database/instance/swrf/replaySwrfReport";
    }


    @Override
    protected Class getBeanClass(PageInfo pageInfo)
    {
        return SnapshotDetailsBean.class;
    }

    @Override
    protected String getDefaultBeanName(PageInfo pageInfo)
    {
        return "defaultBean";
    }

    
    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
    

        HttpServletRequest request = pageInfo.getServletRequest();

        // The returned session is unused; the call only makes sure a session exists before the
        // cached bean is looked up.
        request.getSession(true);

         // Expose the DBMsg resource bundle to the page
        request.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));

        String target = request.getParameter("target");
        String type = request.getParameter("type");
        
        // If either parameter is missing, both become empty, so the links below are still built,
        // with an empty target and type.
        if(target==null || type ==null){
        	target = "";
        	type = "";
        }
        
        TimeUtil.setCollectedFromTarget(request, new Date(), "");
        SnapshotDetailsBean bean= getSnapshotDetailsBean(pageInfo);
        
        // Errors the bean gathered, for example while it was initialized, reach the page only when
        // there are any.
        if(!bean.getErrors().isEmpty())
        {
            request.setAttribute("errors", bean.getErrors());
        }

		String cmeTarget = request.getParameter("cmeTarget");
		String cmeType = request.getParameter("cmeType");
        
        
		// These defaults are overwritten in the cme branch below when both cme parameters are
		// present.
		request.setAttribute("hdmLink", LinkingUtil.getViewHdmRunURL(request.getContextPath(), target, type , bean.getStartIdString(), bean.getEndIdString()));
		request.setAttribute("hdmLinkenable", bean.getShowADDMButton());
        
		

		// The base ends in "&event=" so an event name can be appended, e.g. target=db1, type=t,
		// start 10, end 12 gives "...?target=db1&type=t&startID=10&endID=12&event=switch".
		String snapDetailsBase = request.getContextPath() + 
			        		"/console/database/instance/swrfSnapshotDetails?target=" + target + 
			        		"&type=" + type + "&startID=" + bean.getStartIdString() + 
			        		"&endID=" + bean.getEndIdString() + "&event=";
		
		// Both cme parameters are needed; with only one, the default link, flag and base URL stay.
		if (cmeTarget != null && cmeType != null) {
			String url = LinkingUtil.getViewHdmRunURL(request.getContextPath(), target, type, bean.getStartIdString(), bean.getEndIdString());
			url += "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType;
			request.setAttribute("hdmLink", url);
			// If the lookup below throws, the exception is swallowed and these defaults remain: a
			// null version and isPdb false, which keep the link enabled.
			String sourceVersion = null;
	        Boolean isPdb = false;
			try { 
				EMConnection conn = (EMConnection)EMSecurityContext.getConnection();
				sourceVersion = getTargetVersion(conn, target, type);
				// isPdb becomes true only for cmeType "oracle_pdb" when cmeTarget is not the PDB
				// root.
				if (null != cmeType && "oracle_pdb".equals(cmeType)) {
					isPdb = !TargetUtils.isPDBRoot(cmeTarget, cmeType);
				}
			}  catch(Exception e) { }
			// Only a result of exactly -1 combined with isPdb disables the link; any other result
			// keeps the bean's ADDM button setting.
			if (-1 == VersionUtil.compareVersion(sourceVersion, PDB_ADDM_SUPPORTED_VERSION) && isPdb) {
				request.setAttribute("hdmLinkenable", false);
			}
			// Rebuilt so that the return and report links keep the cme parameters ahead of the
			// event.
			snapDetailsBase = request.getContextPath() + 
							"/console/database/instance/swrfSnapshotDetails?target=" + target + 
							"&type=" + type + "&startID=" + bean.getStartIdString() + 
							"&endID=" + bean.getEndIdString() + "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType + 
							"&event=";
        }
		
		// "switch" is not one of onEvent's named events, so it returns the default page;
		// "viewReport" goes to onCreateReport.
		request.setAttribute("returnLink", snapDetailsBase + "switch");
		request.setAttribute("reportLink", snapDetailsBase + "viewReport");
      	// Determines which help page to use based on whether the bean is a snapshot or a baseline
		if(bean.getIsBaseline())
		{
			
			Help.setHelpTopic(request, "oemdba_consens_preserved_snapshot_sets_details_page");
		}else{
			
			Help.setHelpTopic(request, "oemdba_consens_snapshot_detail_page");
		}
     
    }
        
    
    /**
     * The title follows getIsSnapshots, while the help topic in setRequestAttributes follows
     * getIsBaseline, a separate flag.
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo)
    {
       
        HttpServletRequest request = pageInfo.getServletRequest();
        
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        
        SnapshotDetailsBean bean = getSnapshotDetailsBean(pageInfo);        
        
        if(bean.getIsSnapshots())
        {
            return rb.getString("SNAPSHOT_DETAILS");
        }
        
        return rb.getString("BASELINE_DETAILS");
    }
    
    /**
     * Returns the bean cached under the default bean name, or falls back to the base class getBean
     * when nothing is cached.
     */
    protected SnapshotDetailsBean getSnapshotDetailsBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
    
        SnapshotDetailsBean object = (SnapshotDetailsBean)getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
        
        if(object == null)
        {
            return (SnapshotDetailsBean)getBean(pageInfo);
        }
        
        return object;        
    }
    
    
    
    
    /**
     * Returns null when there is no bean, or the error table otherwise; an empty table means the
     * request values were copied into the bean.
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
   
        SnapshotDetailsBean bean = getSnapshotDetailsBean(pageInfo);
                
        if (bean == null)
        return null;
        
        
        HttpServletRequest request = pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        // Copies matching request parameters onto the bean and records any failures in errors.
        BeanUtils.setPropertiesFromRequest(bean, request, errors);
        
        if (errors != null && !errors.isEmpty())
        {
            return errors; 
        }
        
        if(errors != null && !errors.isEmpty())
        {
            ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
            errors.put("titleText", rb.getString("VALIDATION_ERROR"));
            errors.put("mainText", rb.getString("CORRECT_ERROR"));
            request.setAttribute("errors", errors);        
        }
        
        
        return errors;        
    }
    
    /**
     * Any exception, such as a non-numeric ID, is logged, and the bean is returned as far as it
     * was set up, possibly without init, or null if instantiation failed.
     */
    @Override
    protected Object getNewBean(PageInfo pageInfo, String event)
    {   
      
        //Get the startID, endid and baseline info from request
        
        HttpServletRequest request = pageInfo.getServletRequest();
          
        SnapshotDetailsBean dbObject  = null;
        
        try
        {
            String start = request.getParameter("startID");
            String end = request.getParameter("endID");                    

            // Created through getBeanClass, so the instance type follows that method.
            dbObject = (SnapshotDetailsBean)getBeanClass(pageInfo).newInstance();

            setBeanProperties(pageInfo, dbObject);

            // Missing IDs leave the bean's own defaults; a value like "abc" throws
            // NumberFormatException, which skips the remaining setup and init.
            if(start!=null)dbObject.setStartID(Integer.parseInt(start));
            if(end!=null)dbObject.setEndID(Integer.parseInt(end));

            String baselineID = request.getParameter("baselineID");
            String baselineName = request.getParameter("baselineName");
            
            if(baselineID!=null)
                dbObject.setBaselineID(baselineID);
            
            if(baselineName !=null)                
                dbObject.setBaselineName(baselineName);
            
            String dbID = request.getParameter("dbID");
            String instanceID = request.getParameter("instanceID");
            
            if(dbID!=null)         
                dbObject.setDbID(Long.parseLong(dbID));
            if(instanceID!=null)
                dbObject.setInstanceID(Integer.parseInt(instanceID));
            
            // With neither dbID nor instanceID the one-argument init runs; with any of them, e.g.
            // only dbID=123, setDbID(123) is followed by init(conn, false).
            if(dbID == null && instanceID ==null)
                dbObject.init(getEMConnection(pageInfo));
            else
                dbObject.init(getEMConnection(pageInfo), false);
                        
            
        }
        catch (Exception e)
        {
            s_log.error(e,e);            
        }
        return dbObject;
    }

 

    /**
     * Event names are matched with equals, so event must be non-null here.
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        request.getSession(true);
        
        
        if (event.equals("viewReport"))
        {
            return onCreateReport(pageInfo);                
        }                    
        else if (event.equals("createReport"))
        {
            // Unlike viewReport, both create events call resetBean before the report is built.
            resetBean(pageInfo);
            return onCreateReport(pageInfo);
        }
        else if (event.equals("createReplayReport"))
        {
            resetBean(pageInfo);
            return onCreateReport(pageInfo, true);
        }
        else if (event.equals("refresh"))
        {
            return onProcessRefresh(pageInfo);
        }
      
        else
        {
            return getDefaultPage(pageInfo);
        }

    }

    // Create report in a thread and return the default dest which
    // handles the progress page
    protected String onCreateReport(PageInfo pageInfo) throws ServletException 
    {
	return onCreateReport(pageInfo ,false);
    } 
   
    /**
     * First pass: the report is not initialized, so a progress page runs CreateReportThread. Its
     * success URL carries the viewReport event, which comes back here; by then the report is
     * initialized, so the second branch returns the report page. Error and cancel URLs use
     * "doLoad", which onEvent does not name, so they land on the default page.
     */
    protected String onCreateReport(PageInfo pageInfo , boolean isReplay) throws ServletException 
    {
        SnapshotDetailsBean bean = getSnapshotDetailsBean(pageInfo);

        // If report has not been initialized, ask the bean to initialize it
        if (!bean.isSwrfReportInitialized())
        {
            // The flag is set before the thread starts, so the second pass can pick the replay
            // report page.
            if(isReplay) bean.setReplayFlag();
            HttpServletRequest request = pageInfo.getServletRequest();
            ResourceBundle rb =  NLSUtil.getBundle(DBMsg.class.getName(), request);

            // Return progress page thru SimpleProcessBean
            SimpleProcessBean processBean = new SimpleProcessBean(NLSUtil.getClientLocale(request), 
                                                                  new CreateReportThread());
            processBean.setEMConnection(getEMConnection(pageInfo));
            
            // Set up page destination after refresh done
           
		String cmeTarget = request.getParameter("cmeTarget");
		String cmeType = request.getParameter("cmeType");
		// Built from the bean's target name and type rather than the request parameters used in
		// setRequestAttributes.
		String baseUrl = request.getContextPath() +  "/console/database/instance/swrfSnapshotDetails?target=" + bean.getTargetName() + "&type=" + bean.getTargetType() + "&startID=" + bean.getStartIdString() + "&endID=" + bean.getEndIdString() + "&event="; 
            
		if (cmeTarget != null && cmeType != null) {
			baseUrl = request.getContextPath() +  "/console/database/instance/swrfSnapshotDetails?target=" + bean.getTargetName() + "&type=" + bean.getTargetType() + "&startID=" + bean.getStartIdString() + "&endID=" + bean.getEndIdString() + "&cmeTarget=" + cmeTarget + "&cmeType=" + cmeType + "&event="; 
		}
		
	    if(isReplay)
	    {
		// Replay URLs add "_em.noNav=true", and the replay case also passes true to
		// startProcessing.
		processBean.setErrorURL(baseUrl + "doLoad&_em.noNav=true");
		processBean.setSuccessURL(baseUrl + "viewReport&_em.noNav=true");
		processBean.setCancelURL(baseUrl + "doLoad&_em.noNav=true");
	    }
	    else
	    {
		processBean.setErrorURL(baseUrl + "doLoad");
		processBean.setSuccessURL(baseUrl + "viewReport");
		processBean.setCancelURL(baseUrl + "doLoad");
	    }

            processBean.setSuccessMsg(null);
            
            processBean.setTitle(rb.getString("VIEW_REPORT"));
            
            // No instruction text
            processBean.setInstructionText(null);
             
            // This controller handles the progress page
            processBean.setControllerDest("/console/database/instance/swrfSnapshotDetails");
            
            processBean.addStep(rb.getString("CREATING_REPORT"));
            
            // Attached so that CreateReportThread can fetch the bean through getBean.
            processBean.setBean(bean);
            
	    if(isReplay)
		return startProcessing(pageInfo, processBean, true);
	    else	
		return startProcessing(pageInfo, processBean);
        }
        else
        {	
		if(bean.getReplayFlag())
		{
	            return getReplaySwrfReportPage();	
		}
	        else
                { 
		    return getSwrfReportPage();
	        }	
        }
    }
    
    /**
     * doRun returns the string from initSwrfReport as the outcome of the background step.
     */
    private class CreateReportThread extends SimpleProcessThread
    {
        protected String doRun()
        {
            SnapshotDetailsBean bean = (SnapshotDetailsBean)getBean();
            return bean.initSwrfReport();        
        }
    }
        
    
    /**
     * saveToFile never reaches onEvent; all other events go through the base controller's
     * handling.
     */
    public PageForward handleRequest(String path, java.util.Map properties, java.util.Map queryParams, javax.servlet.ServletContext context, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException
    {
        
        String event = request.getParameter("event");        
        if (event!=null && event.equals("saveToFile"))
        {
           return handleSaveToFile( path,  properties,  queryParams,  context,  request,  response) ;
        }
        
        return super.handleRequest(  path,  properties,  queryParams,  context,  request,  response) ;
    }
    
    
    /**
     * A PageInfo is built by hand because the base request handling is skipped here.
     */
    private PageForward handleSaveToFile(String path, java.util.Map properties, java.util.Map queryParams, javax.servlet.ServletContext context, javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
    {
        PageInfo pageInfo = new PageInfo(path, properties, queryParams, context, request, response);
        
        SnapshotDetailsBean bean = getSnapshotDetailsBean(pageInfo);        
        
        // The file name comes from the range, e.g. start 10 and end 12 give
        // "awr_report_10_12.html"; the content is the report held by the bean.
        return handleSaveToFileHelper("awr_report_" + bean.getStartIdString() + "_" + bean.getEndIdString() + ".html", bean.getSwrfReport(), path, properties, queryParams, context, request, response);
            
    }
    
    /**
     * Builds the breadcrumb: target links, the workload repository page, then the snapshots or
     * baselines page followed by a plain text label for this page.
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        
        Vector links = new Vector();
        
        // Loaded with ResourceBundle and the request locale, unlike the other methods, which use
        // NLSUtil.
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
        
        //add target home and general page
        DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 3);
        DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);
        if(getSnapshotDetailsBean(pageInfo).getIsSnapshots())
        {
            DBMonitoringLinkFactory.addSwrfSnapshotsPage(pageInfo, links);
            DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("SNAPSHOT_DETAILS"));
        }
        else
        {
            DBMonitoringLinkFactory.addSwrfBaselinesPage(pageInfo, links);
            DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, rb.getString("BASELINE_DETAILS"));
        }
        
        

        // Copies the Vector into an array of the same size for the return value.
        Link[] path = new Link[links.size()];
        links.copyInto(path);
        
        return path;
    }
    
	/**
	 * Reads the version of the target with the given type and name from the first result row. On
	 * SQLException the trace is printed and null is returned; the statement and result set are
	 * closed in finally on both paths.
	 */
	public static String getTargetVersion(EMConnection conn,String targetName,String targetType) {
		String sql = "SELECT target_version FROM gc$global_target_properties WHERE target_type=? AND target_name=?";
        PreparedStatement stmt = null;
        ResultSet result = null;
        String tVersion=null;
		try {
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, targetType);
			stmt.setString(2, targetName);
			result = stmt.executeQuery();
			result.next();
			tVersion = result.getString(1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
        finally
        {        
        	JDBCUtil.close(stmt,result);
        }
 
		return tVersion;
	}	    

    
    /**
     * Used by getNewBean to log failures while the bean is built.
     */
    private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");
}
