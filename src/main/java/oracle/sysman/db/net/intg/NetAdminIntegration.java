/*
 * Registers network-administration features with the console when init is called with the servlet
 * context. It adds a link factory and an EM2Go URL for the listener home page, and maps page names
 * to their controllers. It attaches credential and schedule segments to pages, adds a related link
 * on the host home page, and adds a listener-operations segment to group admin pages. destroy does
 * nothing.
 */
package oracle.sysman.db.net.intg;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.db.net.NetControllerResolver;
import oracle.sysman.db.net.NetLinkFactory;
import oracle.sysman.db.net.listener.LSNROperationsHandler;
import oracle.sysman.db.net.listener.LsnrHomePageHandler;
import oracle.sysman.db.net.listener.LsnrSegmentController;
import oracle.sysman.db.net.profile.ProfileControllerResolver;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.intg.em2go.URLGeneratorEm2go;
import oracle.sysman.emSDK.nav.DynamicLink;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.grps.GroupManager;
import oracle.sysman.emSDK.tgt.grps.GroupSegmentInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;

public class NetAdminIntegration extends Integration {

	public NetAdminIntegration() {

		super();

	}

	public void init(ServletContext context) {

		// Add Link Factory
		LinkFactoryManager lfm = LinkFactoryManager.getInstance(context);
		lfm.addLinkFactory(new NetLinkFactory());

		// Register EM2Go Urls
		IntegrationManager im = IntegrationManager.getInstance(context);

		// Builds the EM2Go URL generator for the listener home page, with the EM2Go path derived
		// from the same page name.
		URLGeneratorEm2go.getInstance("net/lsnr/home", Em2goUtil.getEm2goPathForLink("net/lsnr/home"), "REQUEST_PARAMETER", false);

		// Add Page Handlers
		PageHandlerManager phm = PageHandlerManager.getInstance(context);
		// One NetControllerResolver instance serves all twelve net/ page names below, so any state
		// it holds is shared across those pages.
		NetControllerResolver netCR = new NetControllerResolver();
		phm.setPageHandler("net/sessionTimeout", netCR);
		phm.setPageHandler("net/administration", netCR);
		phm.setPageHandler("net/groupCopy", netCR);
		phm.setPageHandler("net/listener", netCR);
		phm.setPageHandler("net/em2go/listener", netCR);
		phm.setPageHandler("net/em2go/login", netCR);
		phm.setPageHandler("net/netService", netCR);
		phm.setPageHandler("net/localServices", netCR);
		phm.setPageHandler("net/directoryServices", netCR);
		phm.setPageHandler("net/alias", netCR);
		phm.setPageHandler("net/srvc", netCR);
		phm.setPageHandler("net/login", netCR);

		//Adding required segments to pages
		phm.addPageSegment("net/login", "CREDENTIALS_SDK_UI_SEGMENT", "netadminHostCreds");
		phm.addPageSegment("net/groupCopy", "CREDENTIALS_SDK_UI_SEGMENT", "grpCopyDestHostCreds");
		phm.addPageSegment("net/groupCopy", "CREDENTIALS_SDK_UI_SEGMENT", "grpCopyCommonDestHostCreds");

		// LSNR current status segment
		LsnrSegmentController lsnrSegmentController = new LsnrSegmentController();
		// The start, stop and configuration links built in LSNROperationsHandler point at
		// /console/net/listener/lsnrSegment, which this controller serves.
		phm.setPageHandler("net/listener/lsnrSegment", lsnrSegmentController);
		phm.addPageSegment("net/listener/lsnrSegment", "CREDENTIALS_SDK_UI_SEGMENT", "lsnrGrpHostCreds");

		// A single LsnrHomePageHandler covers the home page and its sub-tabs, and it tells them
		// apart by the page file name when choosing help topics.
		LsnrHomePageHandler lsnrHomePageHandler = new LsnrHomePageHandler();
		phm.setPageHandler("net/lsnr/home", lsnrHomePageHandler);
		phm.setPageHandler("net/lsnr/performanceSubTab",lsnrHomePageHandler);
		phm.setPageHandler("net/lsnr/databasesSubTab",lsnrHomePageHandler);
		phm.setPageHandler("net/lsnr/listener",lsnrHomePageHandler);

		ProfileControllerResolver profileCR = new ProfileControllerResolver();
		phm.setPageHandler("net/profile", profileCR);

		// Add URLs overrides
		URLGenerator ug = new NetAdminURLGenerator();
		// The dynamic link delegates URL building to NetAdminURLGenerator, takes its label from
		// the NetMsg bundle key set below, and is attached as a related link on the host home
		// page.
		Link link = new DynamicLink(ug);
		link.setName("net/administration");
		link.setProperty("bundleClass", "oracle.sysman.db.rsc.net.NetMsg");
		link.setProperty("textKey", "NET_SERVICE_ADMIN_HDR");
		im.addRelatedLink("host_homepage", link);

		// Add Segment Handler
		phm.setPageSegmentHandler("LSNR_OPERATIONS_SEGMENT", new LSNROperationsHandler());
		GroupSegmentInfo segment = new GroupSegmentInfo("LSNR_OPERATIONS_SEGMENT", "oracle_listener");
		GroupManager gm = GroupManager.getInstance(context);
		gm.addSegmentToGroupPage("target/groups/admin", segment);
		phm.addPageSegment("net/groupCopy", "SCHEDULE_SEGMENT");

	}

	public void destroy(ServletContext context)

	{

		// No additional cleanup

	}

	/**
	 * Inner, non-static class, so each instance is tied to an enclosing NetAdminIntegration. It
	 * declares host as its one dependent property and always adds event=admin as a request
	 * parameter.
	 */
	class NetAdminURLGenerator extends URLGenerator {

		public NetAdminURLGenerator() {

			// Dependant properties
			String[] propNames = { "host", };
			setPageName("net/administration");
			setProperties(propNames);

			// Add request params
			this.addRequestParam("event", "admin");

		}

		/**
		 * Copies the caller's target value into host before delegating, because host is the
		 * declared property; for example, {target=db1} becomes {target=db1, host=db1}. The
		 * caller's map is changed in place, and a null map or a missing target is passed on
		 * unchanged.
		 */
		public String getURL(ServletContext context, ServletRequest request, Map p) {

			if (p != null) {

				String targetName = (String) p.get("target");

				if (targetName != null) {

					p.put("host", targetName);

				}

			}

			return super.getURL(context, request, p);

		}

	}

}
