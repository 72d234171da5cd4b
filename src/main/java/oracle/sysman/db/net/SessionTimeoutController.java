/*
 * Prepares the page shown when a network-administration session times out. handleEvent picks a
 * return URL based on whether the console runs in enterprise mode, and loads a localized title and
 * message from the NetMsg bundle into request attributes. It also names the page file to render,
 * and getNavigatorPath supplies no navigation path.
 */
package oracle.sysman.db.net;

import java.io.IOException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;


public class SessionTimeoutController extends PageHandler {
	//------------------------------- Members ------------------------------

	private static final Category s_log = Category.getInstance("eml.net");

	//--------------------------- Methods ----------------------------------

	protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException {

		if (s_log.isDebugEnabled())
			s_log.debug("SessionTimeoutController.handleEvent IN");

		HttpServletRequest request = pageInfo.getServletRequest();
		ServletContext context = pageInfo.getServletContext();

		String destinationURL = null;

		// Outside enterprise mode the return target is a fixed path under the web application's
		// context path; for example, context path /em gives /em/console/database/home.
		if (!EMServletUtil.isEnterpriseMode()) {

			destinationURL = request.getContextPath() + "/console/database/home";

		} else {

			// In enterprise mode the URL comes from the integration manager for a named page key,
			// with no extra properties passed.
			destinationURL = IntegrationManager.getPageURL(context, request,
					"sdk-core-uifwk-console-overview", null);

		}

		request.setAttribute("destinationURL", destinationURL);

        // The title and message are looked up by key in the bundle for the request's locale, and
        // getString throws MissingResourceException if either key is absent.
        Hashtable hashtable = new Hashtable();
        ResourceBundle rb = NLSUtil.getBundle(NetMsg.class.getName(), request);
        hashtable.put("titleText", rb.getString("NET_SESSION_TIMEOUT_TITLE"));
        hashtable.put("msgText", rb.getString("NET_SESSION_TIMEOUT"));
        request.setAttribute("msgTable", hashtable);

        // The bundle is fetched again and wrapped whole under its own attribute, so the page can
        // resolve keys beyond the two placed in msgTable.
        request.setAttribute("defaultMsgBundle", new BundleDataObject(NLSUtil.getBundle(NetMsg.class.getName(), request)));

		pageInfo.setFileName("/net/sessionTimeout");

		if (s_log.isDebugEnabled())
			s_log.debug("request.getAttribute(destinationURL)=" + request
					.getAttribute("destinationURL"));

		if (s_log.isDebugEnabled())
			s_log.debug("request.getAttribute(DEFAULT_MSG_BUNDLE)=" + request
					.getAttribute("defaultMsgBundle"));

		return null;

	}

	public Link[] getNavigatorPath(PageInfo pageInfo) {

		return null;

	}

}
