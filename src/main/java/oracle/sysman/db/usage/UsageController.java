/*
 * Servlet controller for the database feature usage pages: the main statistics page, the
 * high-water page, a per-feature drilldown and printable variants. onEvent routes on the event
 * argument and the "pageName" parameter. Most form paths first call onSubmitForm, which copies
 * request parameters into the beans and validates them; on errors they store the table as request
 * attribute "errors" and return the current page. The UsageBean and the statistics and high-water
 * beans taken from it are cached through getCachedObject under fixed keys, and resetBean clears
 * all three so the next getter rebuilds them.
 */
package oracle.sysman.db.usage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.usage.DBFeatureUsageMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.usage.UsageBean;
import oracle.sysman.emo.adm.usage.UsageHighWaterBean;
import oracle.sysman.emo.adm.usage.UsageStatisticsBean;

/**
 * The UsageController class is a servlet controller class 
 * responsible for the database feature usage statistics pages.
 *
 */ 

public class UsageController extends DBController
{

	/**
	 * Class name handed to AdminObjectFactory in getUsageBean, so the created object must be
	 * castable to UsageBean.
	 */
	public final static String RSRCMON_CLASS = UsageBean.class.getName();

  	/**
  	 * Tab event values; getTabDestination sends HIGH_WATER_TAB to the high-water page and any
  	 * other event to the feature usage page.
  	 */
  	private static final String FEATURE_USAGE_TAB = "featureUsageTab";
  	private static final String HIGH_WATER_TAB = "highWaterTab";

  	/**
  	 * Besides being the fallback page, this path decides in onSubmitForm and getBean whether
  	 * request parameters go to the UsageBean and its statistics bean.
  	 */
  	protected String getDefaultPage() 
  	{
  		return "/database/usage/usageFeatureUsage";
 	}

  	private String getHighWaterPage() 
  	{
  		return "/database/usage/usageHighWater";
 	}

  	private String getDrilldownPage() 
  	{
  		return "/database/usage/usageFeatureDrilldown";
 	}

	/**
	 * Picks the help topic from the page name cached under "pageName"; a name matching none of the
	 * three pages, or no cached name, yields null.
	 */
	protected String getHelpTopic(PageInfo pageInfo) 
	{
		String helpTopic = null;
		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		String pageName = (String)getCachedObject(pageInfo, "pageName");
		// return null immediately if no page name is cached yet
		if (null == pageName) return null;

		else if (pageName.equals(getDefaultPage()))
		{
			helpTopic = "oemdba_consens_database_feature_usage_statistics_page"; 
		}
		else if (pageName.equals(getDrilldownPage()))
		{
			helpTopic = "oemdba_consens_database_feature_usage_statistics_details_page"; 
		}
		else if (pageName.equals(getHighWaterPage()))
		{
			helpTopic = "oemdba_consens_database_feature_usage_statistics_high_water_marks_page"; 
		}

		return helpTopic;
	}

	/**
	  * Handle Event passed in by request (using form param "event") and return url 
	  * to dispatch to.
	  */

	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
   		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		String pageName = request.getParameter("pageName");

		String destination = null;

		// reference the UsageBean
		UsageBean usageBean = (UsageBean)getUsageBean(pageInfo);

		// no event, or an empty event without a page name: just reset the bean

		// empty event with a page name: submit the form and stay on the page

		// otherwise dispatch on the named event

		if (null == event) 
		{
			// A missing event drops all cached beans and returns no destination, so the next
			// getter call rebuilds them through getUsageBean.
			resetBean(pageInfo);
			destination = null;
		}
		else if (0 == event.length() && null == pageName)
		{
			resetBean(pageInfo);
			destination = null;
		}
		else if (0 == event.length() && null != pageName)
		{
			// An empty event with a page name submits the form; handleTab returns pageName whether
			// or not errors occur, so the user stays on the same page.
			destination = handleTab(pageName, pageInfo);
		}
		else if (event.equals("featureDrilldown")) {
			destination = handleFeatureDrilldown(pageInfo);
		}
		else if (event.equals(FEATURE_USAGE_TAB)) {
			// getTabDestination registers a page forward and returns null, so handleTab yields
			// null on success and the current page name when the form has errors.
			String tabDestination = getTabDestination(pageInfo);
			destination = handleTab(tabDestination, pageInfo);
		}
		else if (event.equals(HIGH_WATER_TAB)) {
			String tabDestination = getTabDestination(pageInfo);
			destination = handleTab(tabDestination, pageInfo);
		}
		else if (event.equals("printablePage")) {

			// The printable view is built from pageName, so without it the destination stays null.
			if (null != pageName)
				destination = handlePrintablePage(pageInfo);
		}
		else if (null != pageName) {
			// reset bean and handle general events
			resetBean(pageInfo);
			// Other events are only handled when a page name is present, and onGeneralEvent then
			// sees beans already reset.
			destination = onGeneralEvent(event, pageInfo);
		} 

		return destination;
	}

	/**
	 * On the default page both the UsageBean and its statistics bean are filled from the request,
	 * each adding its failures to the same errors table; other pages defer to the superclass.
	 */
	protected Hashtable onSubmitForm(PageInfo pageInfo)
	{
		UsageBean bean = (UsageBean)getUsageBean(pageInfo);
		UsageStatisticsBean statBean = bean.getUsageStatisticsBean();

		HttpServletRequest request = pageInfo.getServletRequest();

		String event = request.getParameter("event");
		String pageName = request.getParameter("pageName");

		Hashtable errors = new Hashtable();

		if (pageName != null && pageName.equals(getDefaultPage())) {
			BeanUtils.setPropertiesFromRequest(bean, request, errors);
			BeanUtils.setPropertiesFromRequest(statBean, request, errors);
		}
		else {
			errors = super.onSubmitForm(pageInfo);
		}

		// if we had a problem with setting the properties, then short-circuit 
		// and don't do any validation, etc.
		if (errors != null && !errors.isEmpty()) return errors;

		// Validation writes into the same table, so the caller sees either property errors or
		// validation errors, never both.
		boolean beanValidated = validateBean(bean, pageInfo, errors);

  		return errors;
	}

	/**
	 * Runs the bean's own validate into errors and, when the table is non-empty afterwards, adds
	 * localized "titleText" and "mainText" headings beside the field errors and returns false.
	 */
	private boolean validateBean(Validation bean, PageInfo pageInfo, Hashtable errors)
	{
		boolean result = true;

		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");

		if ( bean instanceof Validation)
		{
			bean.validate(errors);
			if ( errors != null && !errors.isEmpty())
			{
				errors.put( "titleText",getString("VALIDATION_ERROR", pageInfo));
				errors.put( "mainText",getString("CORRECT_ERROR", pageInfo));
				result = false;
			}
		}

		return result;
	}

	/**
	 * destination is kept only when the submit succeeds; otherwise the errors go to request
	 * attribute "errors" and the current pageName is returned, e.g. a failed switch from
	 * "/database/usage/usageFeatureUsage" stays there.
	 */
	private String handleTab(String destination, PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");

		Hashtable errors = onSubmitForm(pageInfo);
		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
			destination = pageName;
		}
		return destination;
	}

	/**
	 * Only the default page binds to the statistics bean; no page name, or any other page, gets
	 * the UsageBean.
	 */
	protected Object getBean(PageInfo pageInfo)
	{
   		HttpServletRequest request = pageInfo.getServletRequest();

		String pageName = request.getParameter("pageName");
		Object bean = null;

		if (null == pageName) {
			bean = getUsageBean(pageInfo);
		}
		else {
			String event = request.getParameter("event");
			if (pageName.equals(getDefaultPage())) {
				bean = getUsageStatisticsBean(pageInfo);
			}
			else {
				bean = getUsageBean(pageInfo);
			}
		}

		return bean;
	}

	/**
	 * Returns the cached UsageBean or builds one: the factory object, if a DBObject, gets the EM
	 * connection and client locale and is initialized before use. A factory failure becomes an
	 * unchecked RuntimeException carrying only the message text.
	 */
	protected Object getUsageBean(PageInfo pageInfo)
	{
   		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		UsageBean usageBean = (UsageBean)getCachedObject(pageInfo, "usageBean");
		if (null == usageBean) {

			AdminObject object = null; 
			
			try {
				object = AdminObjectFactory.getObjectForCreate(RSRCMON_CLASS);

				if (object instanceof DBObject) 
				{
					DBObject dbObject = (DBObject)object;
					dbObject.setEMConnection(getEMConnection(pageInfo));
					dbObject.setLocale(NLSUtil.getClientLocale(request));
					dbObject.initialize();
				}
			}
			catch (AdminObjectException e) {
				throw new RuntimeException(e.toString());
			}

			usageBean = (UsageBean)object;

			if (null != NLSUtil.getClientLocale(request) && null != usageBean) {
				usageBean.setLocale(NLSUtil.getClientLocale(request));
			}
		}

		// The bean is stored again on every call, including when it came from the cache.
		setCachedObject(pageInfo, "usageBean", usageBean);
		return usageBean;
	}

	/**
	 * Taken from the UsageBean on first use and cached; if no UsageBean exists, null is cached and
	 * returned.
	 */
	private UsageStatisticsBean getUsageStatisticsBean(PageInfo pageInfo)
	{
   		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		UsageStatisticsBean bean = (UsageStatisticsBean)getCachedObject(pageInfo, "usageStatisticsBean");
		if (null == bean) {
			UsageBean usageBean = (UsageBean)getUsageBean(pageInfo);
			if (null != usageBean) {
				bean = usageBean.getUsageStatisticsBean();
			}
		}
		setCachedObject(pageInfo, "usageStatisticsBean", bean);
		return bean;
	}

	/**
	 * Same lazy pattern as getUsageStatisticsBean, taking the high-water child of the UsageBean.
	 */
	private UsageHighWaterBean getUsageHighWaterBean(PageInfo pageInfo)
	{
   		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		UsageHighWaterBean bean = (UsageHighWaterBean)getCachedObject(pageInfo, "usageHighWaterBean");
		if (null == bean) {
			UsageBean usageBean = (UsageBean)getUsageBean(pageInfo);
			if (null != usageBean) {
				bean = usageBean.getUsageHighWaterBean();
			}
		}
		setCachedObject(pageInfo, "usageHighWaterBean", bean);
		return bean;
	}

  	/**
  	 * The statistics bean is put on the request before submitting so a redisplay of pageName after
  	 * errors can render it. With no errors, navigation is delegated only when a "source" parameter
  	 * exists; otherwise the result is null.
  	 */
  	protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException 
  	{
  		HttpServletRequest request = pageInfo.getServletRequest();
  		String source = request.getParameter("source");
		String dest = null;

		UsageStatisticsBean usageStatisticsBean = getUsageStatisticsBean(pageInfo);
		request.setAttribute("usageStatisticsBean", usageStatisticsBean);

		Hashtable errors = onSubmitForm(pageInfo);
		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
			return request.getParameter("pageName");
		}

		if ( null != source ) dest = super.handleGoto(pageInfo);
	
		return dest;
  	}

	protected void setRequestAttributes(PageInfo pageInfo)
	{
		super.setRequestAttributes(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		UsageBean usageBean = (UsageBean)getUsageBean(pageInfo);
		// The same UsageBean is exposed under two names, "usageBean" and "mainEmoBean".
		request.setAttribute("usageBean", usageBean);
		request.setAttribute("mainEmoBean", usageBean);

		request.setAttribute("usageStatisticsBean", getUsageStatisticsBean(pageInfo));
		request.setAttribute("usageHighWaterBean", getUsageHighWaterBean(pageInfo));

		// set the target attribute from the request parameter, if present
		String target = request.getParameter("target");
		// target and type are copied to attributes only when the request sends them.
		if (null != target) {
			request.setAttribute("target", target);
		}

		// ditto for the type attribute
		String type = request.getParameter("type");
		if (null != type) {
			request.setAttribute("type", type);
		}

		// Both links are rebuilt on every request from the current target and type parameters.
		request.setAttribute("applyPatchDest", getPatchURL(pageInfo));
		request.setAttribute("configAdviceDest", getConfigurationAdviceURL(pageInfo));

		request.setAttribute("dbFeatureUsageBundle", 
			new BundleDataObject(NLSUtil.getBundle(DBFeatureUsageMsg.class.getName(), request)));
		// DBObjectBundle is the bundle class name as a string, whereas the two bundle data
		// attributes wrap bundles loaded for the request.
		request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
		request.setAttribute("uixDBObjectBundle", 
			new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), request)));
	}

  	/**
  	 * Called when <code>apply</code> event is sent. 
  	 * Commits the current usage bean.
  	 *
  	 * @param pageInfo The page information.
  	 * @return <code>Hashtable</code> object.
  	 */
	protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
	{	
		Hashtable errors = null;
		
		try {
			
			HttpServletRequest request = pageInfo.getServletRequest();
			HttpSession session = request.getSession(true);
			UsageBean usageBean = (UsageBean)getUsageBean(pageInfo);
			String mode="edit";

			if (usageBean.isCreating())
				mode = "create";
			request.setAttribute("mode",mode);

			usageBean.commit();

			if (mode.equals("create"))
			{
			}
		}
		catch (AdminObjectInfoException e) 
		{
				errors = catchAdminObjectInfoException(e, pageInfo);
		}
		catch (AdminObjectException e)
		{
			errors = new Hashtable();
			errors.put("titleText", "SQL Error");
			errors.put("mainText", e.getMessage());
		}
		
		return errors;
	}


  	/**
  	 * After the superclass applies, reads the "errors" request attribute: errors keep the user on
  	 * pageName, and an "SQL Error" title also caches the message under "sqlError" for the page; a
  	 * clean apply clears that cached message.
  	 */
  	protected String handleApply(PageInfo pageInfo) throws ServletException, IOException 
  	{
		super.handleApply(pageInfo);

   		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		String dest = null;
		Hashtable errors = (Hashtable)request.getAttribute("errors");

		// on errors, cache an SQL error message and stay on the current page
		if (null != errors && !errors.isEmpty()) 
		{
			String title = (String)errors.get("titleText");
			if (title.equals("SQL Error")) {
				setCachedObject(pageInfo, "sqlError", errors.get("mainText"));
			}
			return request.getParameter("pageName");
		}
		else {
			// clear the cached SQL error
			setCachedObject(pageInfo, "sqlError", null);
		}

		// if there is informational content, stay on the current page

		Hashtable info = (Hashtable)request.getAttribute("info");
		// A non-empty "info" table also keeps the user on the current page; otherwise dest stays
		// null.
		if (null != info && !info.isEmpty()) {
			return request.getParameter("pageName");
		}

		return dest;
	}

	/**
	 * Called when <code>revert</code> event is sent. 
	 * Reverts the current usage bean.
	 *
	 * @param pageInfo The page information.
	 */
	protected void onRevert(PageInfo pageInfo) throws ServletException, IOException
	{
		// Discards uncommitted changes in the cached UsageBean; if none is cached, getUsageBean
		// creates a fresh one first.
		UsageBean usageBean = (UsageBean)this.getUsageBean(pageInfo);
		usageBean.revert();
	}


  	private String handleSelectButton(PageInfo pageInfo) 
  	{
  		// The form is submitted without looking at its errors, and the default page is always
  		// returned.
  		onSubmitForm(pageInfo);
	    return getDefaultPage();
	}

	protected String handleRevert(PageInfo pageInfo) 
		throws ServletException, IOException 
	{
		super.handleRevert(pageInfo);

		// clear the sql error attribute if we cancel page
		HttpServletRequest request = pageInfo.getServletRequest();
		// Clears "sqlError" directly on the session, then returns to the page the request came
		// from.
		request.getSession(true).setAttribute("sqlError", null);

		return request.getParameter("pageName");
	}

	/**
	 * Return Link array to be used by Navigator for path.
	 *
	 * @param pageInfo The page information.
	 * @return <code>Link[]</code> array.
	 */
	public Link[] getNavigatorPath( PageInfo pageInfo) 
	{
		UsageBean usageBean = (UsageBean)this.getUsageBean(pageInfo);
		Vector links = new Vector();
		// Target links come first and the feature usage link last; copyInto keeps that order in
		// the returned array.
		DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
		DBObjectLinkFactory.addFeatureUsageLink(pageInfo, links, 
					getString("DB_FEATURE_USAGE_STATS", pageInfo));

		Link[] path = new Link[links.size()];
		links.copyInto(path);
		
		return path;
	}

	protected void resetBean(PageInfo pageInfo)
	{
		// The statistics and high-water beans are children of the UsageBean, so they are cleared
		// with it; leaving them cached would keep serving the old bean's children after a rebuild.
		super.resetBean(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		setCachedObject(pageInfo, "usageBean", null);
		setCachedObject(pageInfo, "usageStatisticsBean", null);
		setCachedObject(pageInfo, "usageHighWaterBean", null);
	}

	private String handleFeatureDrilldown(PageInfo pageInfo) throws ServletException, IOException 
	{
		// dest starts as the current page so a failed submit returns there; onFeatureDrilldown can
		// itself return null.
		String dest = null;

		Hashtable errors = onSubmitForm(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();

		dest = request.getParameter("pageName");
		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
		}
		else {
			dest = onFeatureDrilldown(pageInfo);
		}

		return dest;
	}


	private String onFeatureDrilldown(PageInfo pageInfo)
	{
		String url = null;

		HttpServletRequest request = pageInfo.getServletRequest();
		UsageStatisticsBean bean = getUsageStatisticsBean(pageInfo);
		// Without a statistics bean or a "featureName" parameter no feature is selected and null
		// is returned.
		if (null == bean) return url;

		String featureName = request.getParameter("featureName");
		if (null == featureName) return url;
		bean.setCurrentFeature(featureName);
		// cancelURL points back at the page the drilldown was opened from.
		setOnCancelAttribute(pageInfo);
		url = getDrilldownPage();

		return url;
	}

	private String handlePrintablePage(PageInfo pageInfo) throws ServletException, IOException 
	{
		String dest = null;

		// Same flow as handleFeatureDrilldown, ending in the printable view.
		Hashtable errors = onSubmitForm(pageInfo);

		HttpServletRequest request = pageInfo.getServletRequest();

	  	dest = request.getParameter("pageName");
		if (errors != null && !errors.isEmpty())
		{
			request.setAttribute("errors", errors);
		}
		else {
			dest = onPrintablePage(pageInfo);
		}

		return dest;
	}

	private String onPrintablePage(PageInfo pageInfo)
	{
		String url = null;

		HttpServletRequest request = pageInfo.getServletRequest();
	  	String pageName = request.getParameter("pageName");
		setOnCancelAttribute(pageInfo);
		// Appends a suffix to the current page, e.g. "/database/usage/usageHighWater" becomes
		// "/database/usage/usageHighWaterPrintable"; onEvent only gets here when pageName is
		// non-null.
		url = pageName + "Printable";

		return url;
	}

	private String getPatchURL(PageInfo pageInfo)
	{
		String url = null;

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		ServletContext context = pageInfo.getServletContext();

		// get the target and type
		String targetName = request.getParameter("target");
		String targetType= request.getParameter("type");

		// target and type are passed even when absent, and "init" is fixed to "targetFirst".
		HashMap props = new HashMap();
		props.put("target", targetName);
		props.put("type", targetType);
		props.put("init", "targetFirst");

		url = IntegrationManager.getPageURL(context, request,
			"PATCH_WIZARD", props);

		// Query and fragment are appended by plain concatenation, e.g. a page URL U becomes U +
		// "?event=doSearch#RESULTS".
		url += "?event=" + "doSearch" + "#RESULTS";

		return url;
	}


	private String getConfigurationAdviceURL(PageInfo pageInfo)
	{
		String url = null;

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		String targetName = request.getParameter("target");
		String targetType = request.getParameter("type");

		UsageBean usageBean = (UsageBean)getUsageBean(pageInfo);
		// The base path is resolved through the UsageBean, then target, type, event and rulesType
		// are added as parameters by URLUtil.getURL.
		url = usageBean.resolveURLPrefix("/database/reports/rules/rules");

		HashMap props = new HashMap();
		props.put("target",targetName);
		props.put("type",targetType);
		props.put("event", "setSession" );
		props.put("rulesType","rulesGeneral");

		url = URLUtil.getURL(url, props);
		return url;
	}

	private void setOnCancelAttribute(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String pageName = request.getParameter("pageName");
		// With no pageName the cancel link falls back to the default page.
		if (null == pageName) pageName = getDefaultPage();

		String cancelURL = getCancelURL(pageInfo, pageName);
		request.setAttribute("cancelURL", cancelURL);
	}

	private String getCancelURL(PageInfo pageInfo, String pageName)
	{
		HttpServletRequest request = pageInfo.getServletRequest();

		// The cancel URL carries target, type and pageName so going back restores the same target
		// and page.
		String cancelURL = resolveURLPrefix(pageInfo, pageName);
		// get the target and type
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		HashMap props = new HashMap();
		props.put("target", target);
		props.put("type", type);
		props.put("pageName", pageName);
		cancelURL = URLUtil.getURL(cancelURL, props);

		return cancelURL;
	}

	private String getTabDestination(PageInfo pageInfo)
	{
   		HttpServletRequest request = pageInfo.getServletRequest();
   		// Reads the event from the request parameter rather than from onEvent's argument.
   		String event = request.getParameter("event");
		String pageName = "usageFeatureUsage";

		if (event.equals(HIGH_WATER_TAB)) {
			pageName = "usageHighWater";
		}

		// E.g. HIGH_WATER_TAB gives "/database/usage/usageHighWater", anything else
		// "/database/usage/usageFeatureUsage".
		String tabDestination = "/database/usage/" + pageName;
		String cancelURL = getCancelURL(pageInfo, tabDestination);
		// Navigation happens through this page forward to the tab's URL with target, type and
		// pageName; returning null leaves no separate destination.
		setPageForward(pageInfo, new PageForward(cancelURL, true));
		return null;
	}

	private String onGeneralEvent(String event, PageInfo pageInfo) 
		throws ServletException, IOException 
	{
   		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);

		String dest = null;
		// Events here are not tied to the form; an unmatched event returns null.
		String dest_dir = "/database/usage/";

		// these are events which are not form-related

		if ( event.equals("create") ) 
		{
			// onEvent has already reset the beans; create resets them again and clears the cached
			// SQL error before showing the usage page.
			resetBean(pageInfo);
			setCachedObject(pageInfo, "sqlError", null);
			dest = dest_dir + "usageFeatureUsage";
		} 
		else if ( event.equals("edit") )
		{
			// edit keeps the cached beans and only clears the SQL error.
			setCachedObject(pageInfo, "sqlError", null);
			dest = dest_dir + "usageFeatureUsage";
		}
		else if (event.equals("delete"))
		{
			resetBean(pageInfo);
			dest = dest_dir + "deleteUsageConfirmation";
		}
		else if (event.equals("doDelete"))
		{
			try{
				// A successful remove leaves dest null; a failure records an "SQL Error" table as
				// "errors" and returns to the current page.
				UsageBean usageBean = (UsageBean)getUsageBean(pageInfo);
				usageBean.remove();
			}
			catch (AdminObjectException e) {
				Hashtable errors = new Hashtable();
				errors.put("titleText", "SQL Error");
				errors.put("mainText", e.getMessage());
				request.setAttribute("errors", errors);
				dest = request.getParameter("pageName");
			}
		}
		else if ( event.equals("finishShowSql"))
		{
			// Returns whatever page was cached under "prevPage", or null if none.
			dest = (String)getCachedObject(pageInfo, "prevPage");
		}

		return dest;
	}

  	// get the vector of items in shuttle list
  	private Vector getShuttleItems(HttpServletRequest request, String parameter) 
  	{
  		String list = request.getParameter( parameter+":items" );
  		Vector items = new Vector();
  		if ( list != null ) 
  		{
  			StringTokenizer tokenizer = new StringTokenizer( list, ";" );
  			while ( tokenizer.hasMoreTokens() ) items.addElement( tokenizer.nextToken() );
  		}
  		return items;
  	}

  	private String getUsageString( String MsgID, PageInfo pageInfo ) 
  	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String name = DBFeatureUsageMsg.class.getName();
		ResourceBundle rb = NLSUtil.getBundle(name,request);
  		// Looks up MsgID in the DBFeatureUsageMsg bundle for the request's locale;
  		// ResourceBundle.getString throws MissingResourceException when the key is absent.
  		return rb.getString(MsgID);
  	}
}
