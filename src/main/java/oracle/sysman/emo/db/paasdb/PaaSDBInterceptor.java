/*
 * Flags requests for database UI pages that are excluded for PaaS targets.
 * doDBUIPageValidationForPaaSDB asks the repository whether the target is PaaS. If it is, the
 * method works out the current page URL from the JSF view name or the request URL and looks it up
 * through PaaSDBExcludedFeatureManager. On a match it marks the request and throws
 * PaaSDBUnsupportedFeatureException to stop processing. The getPaaSUnsupportedPage overloads build
 * the unsupported-feature page URL, carrying target and type taken from an EMContext or from
 * request parameters.
 */
package oracle.sysman.emo.db.paasdb;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class PaaSDBInterceptor
{
	private static final Logger s_log = Logger.getLogger(PaaSDBInterceptor.class);

	public static String PAAS_UNSUPPORTED_FEATURE_PAGE_URL  = "/em/faces/db-datasec-paas-feature-unsupported";
	/**
	 * Request attribute names: the first flags the unsupported page with "1" and the second holds
	 * the matched page URL.
	 */
	public static String PAAS_UNSUPPORTED_PAGE_ERROR        = "PAASUNSUPPORTED";
	public static String REQUESTED_PAGE_URL                 = "PAGEURL";

	public PaaSDBInterceptor()
	{
	}

	public static void doDBUIPageValidationForPaaSDB(String targetName, String targetType, HttpServletRequest request) throws PaaSDBUnsupportedFeatureException {
		if (s_log.isFineEnabled()) {
			s_log.entering(PaaSDBInterceptor.class.getName(), "doDBUIPageValidationForPaaSDB", new Object[] {
				targetName, targetType, request
			});
		}

		// Without a usable target name and type there is nothing to look up, so the page is let
		// through unchecked.
		if (!Utils.isValidStringValue(targetName, targetType)) {
			return;
		}

		Connection reposConn = null;
		try {
			EMSecurityContext.getSecurityContext();
			reposConn = EMSecurityContext.getConnection();

			boolean isPaaSTarget = TargetUtils.isPaaSTarget(targetName, targetType, reposConn);

			if(isPaaSTarget){

				// Initialize current uri to request uri.
				String currentUrl = getURLString(request);

				//In case of a JSF page, override current URI with the JSF page name
				FacesContext facesContext = FacesContext.getCurrentInstance();

				//Without a faces context the request URL is kept.
				if (facesContext != null) {
					String pageView = PDBUtil.getUixPageName();
					String viewId = facesContext.getViewRoot().getViewId();

					// For non faces wrapper page just rely on the url. ex /em/faces/adf.task-flow.
					if (!"/sdk/nonFacesWrapper".equals(viewId)) {
						// The uixpage name will be /adf.task-flow so add /faces to become currentUrl=/em/faces/adf.task-flow
						currentUrl = "/em/faces" + pageView;
					}
				}

				DBUIPageInfoBean bean = getDBUIPageInfoBean(request, currentUrl);

				if (bean != null) {
					// The flag and the matched URL are stored on the request before the throw, so
					// they stay with the request after the exception leaves this method.
					request.setAttribute(PAAS_UNSUPPORTED_PAGE_ERROR, "1");
					request.setAttribute(REQUESTED_PAGE_URL, bean.getPageUrl());
					// Break the processing chain by throwing an exception.
					throw new PaaSDBUnsupportedFeatureException();
				}
			}
		}catch (SQLException e) {
			// The SQLException is logged and not rethrown, so a repository failure lets the page
			// through as if it were supported.
			s_log.severe("Caught SQLException while requesting info from repos", e);
		}finally {
			// Runs on every path, including the thrown PaaSDBUnsupportedFeatureException, so the
			// repository connection is closed either way.
			JDBCUtil.close(reposConn);
		}
		if (s_log.isFineEnabled()) {
			s_log.exiting(PaaSDBInterceptor.class.getName(), "doDBUIPageValidationForPaaSDB");
		}
	}

	/**
	 * Builds the unsupported-feature URL with "target" and "type" query params taken from the page
	 * context's name and type.
	 */
	public static String getPaaSUnsupportedPage(EMContext emContext){
		String t_page = PAAS_UNSUPPORTED_FEATURE_PAGE_URL;
		Map<String, String> paramMap = new HashMap<String, String>();
		// Add query param to t_page - associate value of emcontext name as value of "target" context param
		paramMap.put("target", emContext.getPageContext().getName());
		paramMap.put("type", emContext.getPageContext().getType());
		t_page = URLUtil.appendQueryParams(t_page, paramMap);
		return t_page;
	}

	/**
	 * Same URL as the EMContext overload, but target and type are copied from the incoming request
	 * parameters.
	 */
	public static String getPaaSUnsupportedPage(HttpServletRequest request){
		String t_page = PAAS_UNSUPPORTED_FEATURE_PAGE_URL;
		Map<String, String> paramMap = new HashMap<String, String>();
		// Add query params to t_page - pass on the request's "target" and "type" params
		paramMap.put("target", request.getParameter("target"));
		paramMap.put("type", request.getParameter("type"));
		t_page = URLUtil.appendQueryParams(t_page, paramMap);
		return t_page;
	}

	/**
	 * Looks up nslId in the named bundle for the client locale and returns null if the bundle or
	 * the key cannot be loaded.
	 */
	private static String getMessage(String resourceBundel,String nslId){
		String message = null;
		try{
			ResourceBundle rb = ResourceBundle.getBundle(resourceBundel, NLSUtil.getClientLocale());
			message = rb.getString(nslId);
		}catch(Exception ex){
			if(s_log.isFineEnabled()){
				s_log.fine("Caugth exception while fetching message from resource bundle",ex);
			}
		}
		return message;
	}

	private static DBUIPageInfoBean getDBUIPageInfoBean(HttpServletRequest request, String uri)
	{
		PaaSDBExcludedFeatureManager manager = PaaSDBExcludedFeatureManager.getInstance(request);
		String urlToCheck = uri;
		// A task-flow page name such as "/em/faces/adf.task-flow" is shared by many pages, so the
		// full request URL is matched instead.
		if (uri.endsWith("adf.task-flow")) {
			urlToCheck = getURLString(request);
		}
		return manager.getMatchedPageInfoBean(urlToCheck);
	}

	private static String getURLString(HttpServletRequest request)
	{
		// For GET the query string is appended with "_em.coIFR=true" removed, so
		// "a=1&_em.coIFR=true" becomes "/path?a=1&". Other methods append the parameter map
		// instead.
		StringBuffer url = new StringBuffer(request.getRequestURI());
		boolean isGETRequest = request.getMethod().equalsIgnoreCase("GET");
		if (isGETRequest) {
			String queryString = request.getQueryString();
			if( queryString!= null )
			{
				queryString = queryString.replace("_em.coIFR=true","");
				url.append("?");
				url.append(queryString);
			}
		}
		else {
			Map postQueryMap = request.getParameterMap();
			url = new StringBuffer(URLUtil.appendQueryParams(url.toString(), postQueryMap,true));
		}
		return url.toString();
	}

}
