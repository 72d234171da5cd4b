package oracle.sysman.db.usage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.usage.DBFeatureUsageMsg;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.usage.UsageSearchBean;
import oracle.sysman.emo.adm.usage.UsageSearchTableBean;
import oracle.sysman.emo.adm.usage.UsageSearchUtil;

import org.apache.log4j.Category;

public class UsageSearchController extends DBController {
    public static final String USAGE_SEARCH_CLASS = UsageSearchBean.class.getName();

    private static Category s_log = Category.getInstance(USAGE_SEARCH_CLASS);

    /**
     * Override the default implementation to include the primary key
     * in the cache retentive object key. This ensures that the cached objects
     * of the same type do not overwrite the previously cached object.
     */
    public String getCachedKey(PageInfo pageInfo, String key) {
        // Each non-empty drilldown parameter is appended in a fixed order (target, type,
        // featureName, dbid, dbver), each preceded by "@@". For example, target "db1" and type
        // "oracle_database" give "<base>@@db1@@oracle_database". Different drilldowns therefore
        // get separate cache entries.
        StringBuffer newkey = new StringBuffer(super.getCachedKey(pageInfo, key));
        HttpServletRequest request = pageInfo.getServletRequest();
        String param = request.getParameter("target");
        // A parameter that is missing or empty adds nothing, so a request with none of these
        // parameters uses the base key unchanged.
        if (param != null && !param.equals(""))
            newkey = newkey.append("@@").append(param);
        param = request.getParameter("type");
        if (param != null && !param.equals(""))
            newkey = newkey.append("@@").append(param);
        param = request.getParameter("featureName");
        if (param != null && !param.equals(""))
            newkey = newkey.append("@@").append(param);
        param = request.getParameter("dbid");
        if (param != null && !param.equals(""))
            newkey = newkey.append("@@").append(param);
        param = request.getParameter("dbver");
        if (param != null && !param.equals(""))
            newkey = newkey.append("@@").append(param);
        return newkey.toString();
    }

    /**
     * Get the default page for this controller.
     */
    protected String getDefaultPage() {
        return "/database/usage/search/searchFeatureUsage";
    }

    private String getDrilldownPage() {
        return "/database/usage/search/searchFeatureDrilldown";
    }

    /**
     * @see DBController#getHelpTopic
     */
    protected String getHelpTopic(PageInfo pageInfo) {
        String helpTopic = null;

        HttpServletRequest request = pageInfo.getServletRequest();
        // This makes sure a session exists before the cached page name is read.
        request.getSession(true);

        // Get the name of the last visited page
        String pageName = (String) getCachedObject(pageInfo, "pageName");

        if (null == pageName) {
            return null;
        }

        // Both the search page and the drilldown page map to the same help topic. Any other page
        // gives null.
        if (pageName.equals(getDefaultPage())) {
            helpTopic = "invsearch_feature_usage_page";
        }
        else if (pageName.equals(getDrilldownPage())) {
            helpTopic = "invsearch_feature_usage_page";
        }

        return helpTopic;
    }

    /**
     * This method handles all custom events for the Usage Search Controller
     * @param event Name of the event
     * @param pageInfo pageinfo object
     */
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException{
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        // may be null
        String pageName = request.getParameter("pageName");

        String destination = null;

        // The bean is fetched up front so that it is created and cached before any event handler
        // runs.
        UsageSearchBean usageSearchBean = (UsageSearchBean) getUsageSearchBean(pageInfo);

        // Handle the special events
        if( null == event ){
        	resetBean( pageInfo );
            destination = null;
        }
        else if( event.length() == 0 && null == pageName ){
            // Parameter pageName is not set, so reset the bean.
            resetBean(pageInfo);
            destination = null;
        }
        else if(    event.equals("doSearch")){
            destination = handleDoSearch(pageInfo);
        }
        else if(    event.equals("featureDrilldown") ){
            destination = handleFeatureDrilldown(pageInfo);
        }

        return destination;
    }

    /**
     * Apply the bean property values submitted with current request
     * to the cached bean.
     * @param pageInfo
     * @return Errors resulting from updating the cached bean.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
		// Get the objects
		UsageSearchBean bean = (UsageSearchBean) getUsageSearchBean(pageInfo);
		UsageSearchTableBean tblBean = bean.getUsageSearchTableBean();
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getParameter("event");
		String pageName = request.getParameter("pageName");

		// First, update the properties in the bean based on the 
		// request parameters
		Hashtable errors = new Hashtable();

		// Invoke the default onSubmitForm(...) handler if the
		// current request is not on the main page
		if (pageName != null && pageName.equals(getDefaultPage())) {
			BeanUtils.setPropertiesFromRequest(bean, request, errors);
			BeanUtils.setPropertiesFromRequest(tblBean, request, errors);
		} else {
			errors = super.onSubmitForm(pageInfo);
		}

		// Validation runs only when binding produced no errors, so binding errors are reported by
		// themselves.
		if (errors != null && !errors.isEmpty())
			return errors;

		// Validate the bean
		validateBean(bean, pageInfo, errors);

		return errors;
	}

    /**
     * Validate the given bean and add the error texts on failure
     * @param bean the bean object
     * @param pageInfo
     * @param errors table receiving the validation errors
     */
    private boolean validateBean( Validation bean, PageInfo pageInfo, Hashtable errors ) {
        boolean result = true;

        HttpServletRequest request = pageInfo.getServletRequest();
        request.getParameter("event");

        if( bean instanceof Validation ){
            bean.validate(errors);
            // The title and main texts are added only when the table already holds at least one
            // field error. That way an empty table still means no errors.
            if( errors != null && !errors.isEmpty()) {
                errors.put("titleText", getString("VALIDATION_ERROR", pageInfo));
                errors.put("mainText", getString("CORRECT_ERROR", pageInfo));
                result = false;
            }
        }

        return result;
    }

    /**
     * This method returns the UsageSearchTableBean object on the main page,
     * otherwise the UsageSearchBean object
     * @param pageInfo pageInfo object
     */
    protected Object getBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        Object bean = null;

        // With no pageName, the search bean itself is the form bean. The table bean is used only
        // for the main search page.
        if (null == pageName) {
            bean = getUsageSearchBean(pageInfo);
        }
        else {
            request.getParameter("event");
            if( (pageName.equals( getDefaultPage() ) ) ){
                bean = getUsageSearchTableBean(pageInfo);
            }
            else {
                bean = getUsageSearchBean(pageInfo);
            }
        }

        return bean;
    }

    /**
     * This method returns the usageSearchBean Object
     */
    protected Object getUsageSearchBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        // The bean is built only on a cache miss. The drilldown parameters of later requests have
        // no effect until resetBean clears the cache.
        UsageSearchBean usageSearchBean = (UsageSearchBean) getCachedObject(pageInfo, "usageSearchBean");
        if (null == usageSearchBean) {
            AdminObject object = null;
            OracleConnection repConn = null;
            try {
                object = AdminObjectFactory.getObjectForCreate(USAGE_SEARCH_CLASS);
                // If the factory returns something that is not a DBObject, the bean stays null and
                // null is cached and returned. Every caller checks for null before using it.
                if (object instanceof DBObject) {
                    DBObject dbObject = (DBObject) object;
                    usageSearchBean = (UsageSearchBean) dbObject;
                    repConn = UsageSearchUtil.getRepConnection(pageInfo);
                    usageSearchBean.setRepConnection(repConn);

                    // get the values of the parameters from the dashboard drill down
                    String target = request.getParameter("target");
                    String type = request.getParameter("type");
                    String fName = request.getParameter("featureName");
                    String dbid = request.getParameter("dbid");
                    String dbver = request.getParameter("dbver");

                    // if from db dashboard, these parameters will be set
                    usageSearchBean.setDrillDownInitInfo(target, type, fName, dbid, dbver);

                    dbObject.setLocale(NLSUtil.getClientLocale(request));
                    dbObject.initialize();
                }
            }
            catch (AdminObjectException ae) {
                s_log.error("Unable to create the usage search bean", ae);
            }
            finally {
                // The repository connection is closed here even when the bean was built
                // successfully, so each search in onDoSearch fetches and sets a new connection
                // before refreshing results.
                JDBCUtil.close(repConn);
            }

            // The client locale is applied again after initialize(), and only when both the locale
            // and the bean are non-null.
            if (null != NLSUtil.getClientLocale(request)) {
                if (null != usageSearchBean) {
                    usageSearchBean.setLocale(NLSUtil.getClientLocale(request));
                }
            }
        }
        // The cache is written on every call, including hits and null results.
        setCachedObject(pageInfo, "usageSearchBean", usageSearchBean);
        return usageSearchBean;
    }

    private UsageSearchTableBean getUsageSearchTableBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        // The search bean is read from the cache first, and it is created only if it is missing.
        // The table bean is taken from it, so both always refer to the same search.
        UsageSearchBean bean = (UsageSearchBean) getCachedObject(pageInfo, "usageSearchBean");

        if (null == bean) {
            bean = (UsageSearchBean) getUsageSearchBean(pageInfo);
        }

        UsageSearchTableBean tableBean = null;
        if (null != bean) {
            tableBean = bean.getUsageSearchTableBean();
        }
        setCachedObject(pageInfo, "usageSearchTableBean", bean);
        return tableBean;
    }

    /**
     * Handles the Tab Navigation
     * @param pageInfo PageInfo object
     */
    protected String handleGoto(PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String source = request.getParameter("source");
        String dest = null;

        UsageSearchTableBean usageSearchTableBean = getUsageSearchTableBean(pageInfo);
        request.setAttribute("usageSearchTableBean", usageSearchTableBean);

        // Validate the bean before parent class does tab navigation
        Hashtable errors = onSubmitForm(pageInfo);
        if (errors != null && !errors.isEmpty()) {
            request.setAttribute("errors", errors);
            dest = request.getParameter("pageName");
            return dest;
        }
        // Tab navigation happens only when a source parameter is present. Without one, the method
        // returns null.
        if (null != source) {
            dest = super.handleGoto(pageInfo);
        }
        return dest;
    }

    /**
     * set the request attributes needed by JSP pages
     * @param pageInfo
     */
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        // Both the "usageSearchBean" and "mainEmoBean" attributes point to the same object for the
        // JSP pages.
        UsageSearchBean usageSearchBean = (UsageSearchBean) getUsageSearchBean(pageInfo);
        request.setAttribute("usageSearchBean", usageSearchBean);
        request.setAttribute("mainEmoBean", usageSearchBean);

        request.setAttribute("usageSearchTableBean", getUsageSearchTableBean(pageInfo));
        String target = request.getParameter("target");
        if (null != target) {
            request.setAttribute("target", target);
        }

        // set the resource bundles for the jsp's
        request.setAttribute("dbFeatureUsageBundle", 
                             new BundleDataObject(NLSUtil.getBundle(DBFeatureUsageMsg.class.getName(), request)));
        request.setAttribute("DBObjectBundle", DBObjectMsg.class.getName());
        request.setAttribute("uixDBObjectBundle", new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(), 
                                                                                         request)));
    }

    /**
     * Handles the Select Button
     * @param pageInfo PageInfo Object
     */
    private String handleSelectButton(PageInfo pageInfo) {
        String destination = getDefaultPage();

        onSubmitForm(pageInfo);

        return destination;
    }

    /**
     * This method reset the various cache objects
     */
    protected void resetBean(PageInfo pageInfo) {
        // Both cache entries are cleared, so the next access rebuilds the bean from the current
        // request's parameters.
        super.resetBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        setCachedObject(pageInfo, "usageSearchBean", null);
        setCachedObject(pageInfo, "usageSearchTableBean", null);
    }

    /**
     * handles displaying details for a drilldown item
     * @param pageInfo PageInfo object
     */

    private String handleFeatureDrilldown(PageInfo pageInfo) throws ServletException, IOException {
        Hashtable errors = onSubmitForm(pageInfo);
        String dest = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        // The default destination is the submitting page. It is replaced only when the form has no
        // errors.
        dest = request.getParameter("pageName");

        if (errors != null && !errors.isEmpty()) {
            request.setAttribute("errors", errors);
        }
        else {
            dest = onFeatureDrilldown(pageInfo);
        }
        return dest;
    }

    /**
     * The method takes care of drilldown action
     */
    private String onFeatureDrilldown(PageInfo pageInfo) {
        String url = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        UsageSearchBean bean = (UsageSearchBean) getUsageSearchBean(pageInfo);
        if (null == bean) {
            return url;
        }

        // get the target and target type info
        String target = request.getParameter("target");
        if (null == target) {
            return url;
        }
        String target_type = request.getParameter("type");
        if (null == target_type) {
            return url;
        }

        // get the current feature
        String featureName = request.getParameter("featureName");
        if (null == featureName) {
            return url;
        }

        //model and view's are ready. now set them in to cached objects
        setCachedObject(pageInfo, "usageSearchBean", bean);
        setCachedObject(pageInfo, "usageSearchTableBean", bean.getUsageSearchTableBean());

        // The cancelURL request parameter is passed through so that the drilldown page can link
        // back.
        setOnCancelAttribute(pageInfo);
        url = getDrilldownPage();
        return url;
    }

    /**
     * This method calls the corresponding method for UsageSearchBean.
     */
    private String handleDoSearch(PageInfo pageInfo) throws ServletException, IOException {
        // The table bean is fetched before the search runs. The row-count check below relies on
        // the refresh updating this same object.
        UsageSearchTableBean bean = getUsageSearchTableBean(pageInfo);
        Hashtable errors = onSubmitForm(pageInfo);
        String dest = null;
        HttpServletRequest request = pageInfo.getServletRequest();
        dest = request.getParameter("pageName");

        if (errors != null && !errors.isEmpty()) {
            request.setAttribute("errors", errors);
        }
        else {
            // onDoSearch always returns null, so after a successful search the destination is
            // null.
            dest = onDoSearch(pageInfo);

            // An informational message is added when there are no rows, or when no bean could be
            // obtained.
            if (null == bean || 0 == bean.getRowCount()) {
                // set the information in request scope
                Hashtable info = new Hashtable();
                info.put("titleText", getString("INFORMATION", pageInfo));
                String section = getUsageString("SEARCH_STATUS", pageInfo);
                String msg = getUsageString("NO_SEARCH_RESULTS_INFO", pageInfo);
                // The message is stored under the localised section name as its key, next to the
                // "titleText" entry.
                info.put(section, msg);
                request.setAttribute("info", info);
            }
        }
        return dest;
    }

    /**
     * The method perform the following
     * - gets the cached usage search bean
     * - refreshes the feature usage search results
     * - caches the bean and its table bean
     */
    private String onDoSearch(PageInfo pageInfo) {
        String url = null;
        pageInfo.getServletRequest();
        UsageSearchBean bean = (UsageSearchBean) getUsageSearchBean(pageInfo);
        if (null == bean) {
            return url;
        }

        // A new repository connection is set before each refresh, because the one used at creation
        // was closed.
        OracleConnection repConn = UsageSearchUtil.getRepConnection(pageInfo);
        bean.setRepConnection(repConn);

        bean.refreshFeatureUsageSearchResults();

        // now set them in to cached objects
        setCachedObject(pageInfo, "usageSearchBean", bean);
        setCachedObject(pageInfo, "usageSearchTableBean", bean.getUsageSearchTableBean());

        return url;
    }

    /**
     * Process a request and forward to an appropriate page using information
     * contained in the request.  Usually this is triggered by user action.
     * @param  path  the path of the request page
     * @param  properties  request properties
     * @param  queryParams  query parameters
     * @param  context  servlet context
     * @param  request servlet request object
     * @param  response  servlet response object
     * @exception ServletException
     * @exception IOException
     */
    public PageForward handleRequest(String path, Map properties, Map queryParams, ServletContext context, HttpServletRequest request, HttpServletResponse response) throws java.io.IOException, ServletException {

        return super.handleRequest( path, properties, queryParams, context, request, response );
    }

    private void setOnCancelAttribute(PageInfo pageInfo) {
        //Get data from request parameters
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("cancelURL", request.getParameter("cancelURL"));
    }

    private String getCancelURL(PageInfo pageInfo, String pageName) {
        String cancelURL = null;
        pageInfo.getServletRequest();

        // The prefix is resolved for the given page, and then pageName is added as a query
        // property.
        cancelURL = resolveURLPrefix(pageInfo, pageName);

        // add the pageName to the properties.
        HashMap props = new HashMap();
        props.put("pageName", pageName);
        cancelURL = URLUtil.getURL(cancelURL, props);

        return (cancelURL);
    }

    /**
     * setPageForward() to Tab jsp page
     * @param pageInfo PageInfo object
     */
    private String getTabDestination(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        request.getParameter("event");

        String pageName = "searchFeatureUsage";
        String tabDestination = "/database/usage/search/" + pageName;

        // set page forward
        String cancelURL = getCancelURL(pageInfo, tabDestination);
        // The second argument to PageForward is true.
        setPageForward(pageInfo, new PageForward(cancelURL, true));

        return null;
    }

    private String getUsageString(String MsgID, PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        String name = DBFeatureUsageMsg.class.getName();
        ResourceBundle rb = NLSUtil.getBundle(name, request);
        // This uses the feature-usage bundle for the client's locale. ResourceBundle.getString
        // throws MissingResourceException if the key is absent.
        return rb.getString(MsgID);
    }

    /**
     * The compartment key is built from the controller class name only.
     */
    protected String getCompartmentKey(PageInfo pageInfo) {
        // The key depends only on the runtime class name, so every request handled by this
        // controller shares one compartment.
        return "compartment@@" + getClass().getName();
    }
}
