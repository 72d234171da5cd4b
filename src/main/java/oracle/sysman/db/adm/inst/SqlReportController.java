/*
 * Drives the SQL report page: it copies request parameters into a SqlReportBean, runs report
 * generation as a background process, and serves the finished report as a download. handleRequest
 * takes the saveToFile event itself and hands every other request to the base controller, which
 * calls onEvent. onEvent sends createReport and createReplayReport through form binding and then
 * onCreateReport, and sends refresh to onProcessRefresh; any other event renders the normal or
 * replay page according to the bean's replay flag. Methods share one bean, cached under the name
 * defaultBean and fetched through getSqlReportBean.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.swrf.SqlReportBean;

public class SqlReportController extends BaseController
{
	
	protected String getDefaultPage(PageInfo pi)
	{
		return "/database/instance/swrf/sqlReport";
	}
	protected String getReplaySqlReportPage(PageInfo pi)
	{
		return "/database/instance/swrf/replaySqlReport";
	}
	
	protected Class getBeanClass(PageInfo pi)
	{
		return SqlReportBean.class;
	}

	protected String getDefaultBeanName(PageInfo pi)
	{
		return "defaultBean";
	}
	

	protected void setRequestAttributes(PageInfo pi)
	{
		super.setRequestAttributes(pi);

		HttpServletRequest req = pi.getServletRequest();
		// getSession(true) creates a session when none exists, so later session-based work has one
		// to use.
		req.getSession(true);

		req.setAttribute("DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), req)));
		req.setAttribute("SDKBundle", new BundleDataObject(NLSUtil.getBundle(SDKUIMsg.class.getName(), req)));

		String targetName = req.getParameter("target"),
			targetType = req.getParameter("type");
			
		// If either parameter is missing, both become empty, so the refresh URL never carries the
		// text "null"; with target=orcl and no type it ends "?target=&type=&event=doLoad".
		if(targetName == null || targetType == null)
			targetName = targetType = "";
		// The refresh link reloads this controller with the doLoad event.
		TimeUtil.setRefreshTime(req, new java.util.Date(), req.getContextPath() + "/console/database/instance/sqlReport?target=" + targetName + "&type=" + targetType + "&event=doLoad");
	}
	protected String getPageHeader(PageInfo pi)
	{
		return getSqlReportBean(pi).getHeader();
	}
	protected SqlReportBean getSqlReportBean(PageInfo pi)
	{
		HttpServletRequest req = pi.getServletRequest();
		req.getSession(true);
		// The bean cached under defaultBean is reused; getBean is called only when none is cached.
		SqlReportBean bean = (SqlReportBean)getCachedObject(pi, getDefaultBeanName(pi));
		if(bean == null)
			bean = (SqlReportBean)getBean(pi);
		return bean;
	}
	
	protected Hashtable onSubmitForm(PageInfo pi)
	{
		SqlReportBean bean = getSqlReportBean(pi);
		if (bean == null)
			return null;
		HttpServletRequest req = pi.getServletRequest();
		Hashtable errors = new Hashtable();
		// Request parameters are copied onto the bean, and any conversion problems are recorded in
		// errors; a non-empty table goes back to onEvent, which puts it on the request and shows
		// the form page again.
		BeanUtils.setPropertiesFromRequest(bean, req, errors);
		if (errors != null && !errors.isEmpty())
		{
			return errors;
		}
		// to check here for the errors
		if (errors == null || errors.isEmpty())
		{
			// for normal flow
			return errors;
		}
		else
		{
			ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), req);
			errors.put("titleText", rb.getString("VALIDATION_ERROR"));
			errors.put("mainText", rb.getString("CORRECT_ERROR"));
			req.setAttribute("errors", errors);
		}
		return errors;
	}

	protected Object getNewBean(PageInfo pi, String event)
	{
		HttpServletRequest req = pi.getServletRequest();
		SqlReportBean dbObject = null;

		try
		{
			// parse the input parameters
			String startID = req.getParameter("startID");
			String endID = req.getParameter("endID");
			String sqlID = req.getParameter("sqlID");


			// Any exception from here on is logged, and the method returns the bean as far as it
			// was set up, or null if the bean could not be created; a non-numeric startID, for
			// example, leaves endID and the rest unset.
			dbObject = (SqlReportBean)getBeanClass(pi).newInstance();
			setBeanProperties(pi, dbObject);

			if( startID != null )
				dbObject.setStartID( Integer.parseInt(startID) );
			if( endID != null )
				dbObject.setEndID( Integer.parseInt(endID) );
			if( sqlID != null )
				dbObject.setSqlID(sqlID);

			String dbID = req.getParameter("dbID");
			String instanceID = req.getParameter("instanceID");
			if( dbID != null )
				dbObject.setDbID( Long.parseLong(dbID) );
			if( instanceID != null )
				dbObject.setInstanceID( Integer.parseInt(instanceID) );
			// Supplying dbID or instanceID selects the two-argument init with false; otherwise the
			// one-argument init is used.
			if( dbID != null || instanceID != null){
					dbObject.init(getEMConnection(pi), false);
				}
				else{
					dbObject.init(getEMConnection(pi));
				}
		}
		catch (Exception e)
		{
			s_log.error(e, e);
		}
		return dbObject;
	}

	protected String onEvent(String event, PageInfo pi)throws ServletException, IOException
	{
		HttpServletRequest req = pi.getServletRequest();
		req.getSession(true);

		if (event.equals("createReport"))
		{
			Hashtable errors = onSubmitForm(pi);
			if (errors != null && !errors.isEmpty())
			{
				req.setAttribute("errors", errors);
				return getDefaultPage(pi);
			}
			return onCreateReport(pi);
		}
		if (event.equals("createReplayReport"))
		{
			// Unlike createReport, the replay path calls resetBean before applying the form, and
			// on errors it returns to the replay page.
			resetBean(pi);
			Hashtable errors = onSubmitForm(pi);
			if (errors != null && !errors.isEmpty())
			{
				req.setAttribute("errors", errors);
				return getReplaySqlReportPage(pi);
			}
			return onCreateReport(pi, true);
		}
		else if(event.equals("refresh"))
		{
			return onProcessRefresh(pi);
		}
		
		// Events such as doLoad and viewReport fall through to here, and the replay flag set in
		// onCreateReport picks the page.
		SqlReportBean bean = getSqlReportBean(pi);
		if(bean.getReplayFlag()){
			return getReplaySqlReportPage(pi);
		}
		return getDefaultPage(pi);	// the default page
	}

	protected String onCreateReport(PageInfo pInfo) throws ServletException
	{
		return onCreateReport(pInfo, false);
	}
	
	protected String onCreateReport(PageInfo pi, boolean isReplay) throws ServletException
	{
		SqlReportBean bean = getSqlReportBean(pi);
		// The flag stays on the cached bean, so later plain events keep rendering the replay page.
		if(isReplay)
			bean.setReplayFlag();
			
		HttpServletRequest req = pi.getServletRequest();
		ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), req);
		SimpleProcessBean processBean = new SimpleProcessBean(NLSUtil.getClientLocale(req), new CreateReportThread());
		processBean.setEMConnection(getEMConnection(pi));

		// pageURL ends in "&event=", so each target URL only appends an event name, for example
		// "...?target=orcl&type=oracle_database&event=viewReport"; replay URLs also add
		// _em.noNav=true.
		String pageURL  = req.getContextPath() + "/console/database/instance/sqlReport?target=" + bean.getTargetName() + "&type=" + bean.getTargetType() + "&event=";
		if(isReplay){
			processBean.setErrorURL(pageURL + "doLoad&_em.noNav=true");
			processBean.setSuccessURL(pageURL + "viewReport&_em.noNav=true");
			processBean.setCancelURL(pageURL + "doLoad&_em.noNav=true");
		}else{
			processBean.setErrorURL(pageURL + "doLoad");
			processBean.setSuccessURL(pageURL + "viewReport");
			processBean.setCancelURL(pageURL + "doLoad");
		}
		processBean.setSuccessMsg(null);
		processBean.setTitle(rb.getString("VIEW_REPORT"));
		processBean.setInstructionText(null);
		processBean.setControllerDest("/console/database/instance/sqlReport");
		// The progress display has a single step.
		processBean.addStep(rb.getString("CREATING_REPORT"));

		// The worker thread reads this same bean back through getBean, so the report text ends up
		// on the cached bean.
		processBean.setBean(bean);

		// Replay passes true to startProcessing; the normal path uses the two-argument form.
		if(isReplay)
			return startProcessing(pi, processBean, true);
		return startProcessing(pi, processBean);
	}

	private class CreateReportThread extends SimpleProcessThread
	{

		/**
		 * The string that initSqlReport returns becomes the result of the background step.
		 */
		protected String doRun()
		{
			SqlReportBean bean = (SqlReportBean) super.getBean();
			String result = null;
			result = bean.initSqlReport();
			return result;
		}
	}

	public oracle.sysman.emSDK.svlt.PageForward handleRequest(String path, java.util.Map pathProperties, java.util.Map predefinedPageProperties,
				  javax.servlet.ServletContext context,  javax.servlet.http.HttpServletRequest request,  
				  javax.servlet.http.HttpServletResponse response) throws java.io.IOException, javax.servlet.ServletException 
	{
		 String event = request.getParameter("event");
		 // saveToFile skips the base controller's event handling and streams the report directly.
		 if(event != null && event.equals("saveToFile"))
			return handleSaveToFile(path, pathProperties, predefinedPageProperties, context, request, response);
		 return super.handleRequest(path, pathProperties, predefinedPageProperties, context, request, response);
	}

	private oracle.sysman.emSDK.svlt.PageForward handleSaveToFile(String path, java.util.Map pathProperties, java.util.Map predefinedPageProperties,
				  javax.servlet.ServletContext context,  javax.servlet.http.HttpServletRequest request,  javax.servlet.http.HttpServletResponse response)
	{
		oracle.sysman.emSDK.svlt.PageInfo pi = new oracle.sysman.emSDK.svlt.PageInfo(path, pathProperties, predefinedPageProperties, context, request, response);
		SqlReportBean bean = getSqlReportBean(pi);

		// The file name carries the current time in epoch milliseconds, giving names like
		// AWR_SQL_report_<millis>.html, and its content is the bean's report text.
		return handleSaveToFileHelper("AWR_SQL_report_" + (new java.util.Date().getTime()) + ".html", bean.getSqlReport(), path, pathProperties,
				predefinedPageProperties, context, request, response);
	}

	public oracle.sysman.emSDK.nav.Link[] getNavigatorPath(PageInfo pi)
	{
		HttpServletRequest req = pi.getServletRequest();
		Vector links = new Vector();
		ResourceBundle.getBundle(DBMsg.class.getName(), req.getLocale());
		// Target links come first, then an unlinked crumb with the bean's header text.
		DBMonitoringLinkFactory.addTargetLinks(pi, links, 2 );
	        DBMonitoringLinkFactory.addPlainTextLink(pi, links, getPageHeader(pi));
		// The Vector is copied into an array of exactly its size.
		Link[] path = new Link[ links.size() ];
		links.copyInto( path );
		return path;
	}
	private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.adm.inst.swrf");
}
