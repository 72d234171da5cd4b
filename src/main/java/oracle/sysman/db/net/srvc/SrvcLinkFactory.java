/*
 * Builds navigation crumbs for the net service configuration pages by turning objects that other
 * pages left in the HTTP session into Link entries appended to the caller's Vector. Most crumb
 * kinds come as a pair. A PageInfo overload takes the servlet context and request from the page
 * and calls a four-argument overload. That overload reads one session attribute, uses its header
 * as the link's text and name, and may pick a destination under the net/srvc paths. The session
 * keys are the state shared with the pages that store these objects, so renaming a key or changing
 * its type must be done on both sides. Every call appends exactly one link, even when the session
 * object is missing.
 */
package oracle.sysman.db.net.srvc;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.net.NetLinkFactory;
import oracle.sysman.db.rsc.net.NetMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.net.LoginBean;
import oracle.sysman.emo.net.config.listener.ListenerLogin;
import oracle.sysman.emo.net.config.srvc.Address;
import oracle.sysman.emo.net.config.srvc.AliasAdminObject;
import oracle.sysman.emo.net.config.srvc.ConnectData;
import oracle.sysman.emo.net.config.srvc.ConnectionTester;
import oracle.sysman.emo.net.config.srvc.DirectoryServices;
import oracle.sysman.emo.net.config.srvc.NetServiceAdminObject;
import oracle.sysman.emo.net.config.srvc.NetServicesImportUI;
import oracle.sysman.emo.net.config.srvc.Services;
import oracle.sysman.emo.net.manager.ActionResult;

import org.apache.log4j.Category;

/**
 * Holds only static builders; its one field is the log4j category used for debug traces.
 */
public class SrvcLinkFactory extends NetLinkFactory {
	/**
	 * Shared debug logger; each trace is guarded by isDebugEnabled so the string concatenation
	 * runs only when debug output is on.
	 */
	private static final Category s_log = Category.getInstance("eml.net");

	/**
	 * Entry point for callers holding a PageInfo; defURL is passed through and decides which
	 * results page the crumb points back to.
	 */
	public static void addServicesResultsLink(PageInfo pageInfo, Vector links, String defURL) {
		Link tmplink = new Link();
		tmplink.setName(pageInfo.getPath());
		addServicesResultsLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links, defURL);
	}

	public static void addServicesResultsLink(ServletContext context, HttpServletRequest request, Link link, Vector vect, String defURL) {
		Link tmplink = new Link();
		HttpSession session = request.getSession();

		if (s_log.isDebugEnabled()) {
			s_log.debug("defURL =" + defURL);
		}
		Services services = null;
		// defURL is matched by substring, so any URL containing "net/srvc/localServices" selects
		// the local list. This branch is tested first, so a URL containing both paths counts as
		// local. If defURL is null or matches neither path, the link gets no destination and no
		// text but is still appended.
		if (defURL != null && defURL.indexOf("net/srvc/localServices") != -1) {
			services = (Services) session.getAttribute("netServices");
			if (s_log.isDebugEnabled()) {
				s_log.debug("LOCAL_SERVICES_PATH services=" + services);
			}
			tmplink.setDestination(ServletUtil.getServletContextPath(request, "net/srvc/localServices"));
		} else if (defURL != null && defURL.indexOf("net/srvc/directoryServices") != -1) {
			// Directory results come from the services object selected inside the
			// "directoryServices" session bean rather than from a session key of their own; a
			// missing bean leaves services null.
			DirectoryServices directoryServices = (DirectoryServices) session.getAttribute("directoryServices");
			if (directoryServices != null) {
				services = directoryServices.getSelectedServicesObject();
			}
			if (s_log.isDebugEnabled()) {
				s_log.debug("DIRECTORY_SERVICES_PATH services=" + services);
			}
			tmplink.setDestination(ServletUtil.getServletContextPath(request, "net/srvc/directoryServices"));
		}
		// Text and name are set together from the header so the crumb's label and identity match;
		// with no services object both stay unset.
		if (services != null) {
			tmplink.setText(services.getHeader());
			tmplink.setName(tmplink.getText());
		}
		// Appended even when empty, so the caller's link list grows by exactly one per call.
		vect.addElement(tmplink);
		if (s_log.isDebugEnabled()) {
			s_log.debug("addServicesResultsLink dest=[" + tmplink.getDestination() + "] name=" + tmplink.getText());
		}
	}
	
	
	public static void addServiceLink(PageInfo pageInfo, Vector links) {
		Link tmplink = new Link();
		tmplink.setName(pageInfo.getPath());
		addServiceLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links);
	}

	public static void addServiceLink(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
		Link tmplink = new Link();
		HttpSession session = request.getSession();
		// The add and edit crumbs target the same netService page and differ only in the event
		// query parameter.
		String createPage = ServletUtil.getServletContextPath(request, "net/srvc/netService");

		// The "service" key is also read by addAliasLink, which casts it to AliasAdminObject. The
		// cast throws ClassCastException if the session holds the other type, so callers must pick
		// the method matching what the page stored.
		NetServiceAdminObject netService = (NetServiceAdminObject) session.getAttribute("service");
		// A null or non-creating object yields the edit event; for example, a new service whose
		// isCreating() is true gives ".../net/srvc/netService?event=add".
		if (netService != null && netService.isCreating()) {
			tmplink.setDestination(createPage + "?event=" + "add");
		} else {
			tmplink.setDestination(createPage + "?event=" + "edit");
		}

		if (netService != null) {
			tmplink.setText(netService.getHeader());
			tmplink.setName(tmplink.getText());
		}
		vect.addElement(tmplink);
		if (s_log.isDebugEnabled()) {
			s_log.debug("addServiceLink dest=[" + tmplink.getDestination() + "] name=" + tmplink.getText());
		}
	}

	// for connect data
	public static void addConnectDataLink(PageInfo pageInfo, Vector links) {
		Link tmplink = new Link();
		tmplink.setName(pageInfo.getPath());
		addConnectDataLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links);
	}

	/**
	 * Same shape as addServiceLink but keyed on "connectData", choosing between the addConnectData
	 * and editConnectData events on the netService page.
	 */
	public static void addConnectDataLink(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
		Link tmplink = new Link();
		String createPage = ServletUtil.getServletContextPath(request, "net/srvc/netService");

		HttpSession session = request.getSession();
		ConnectData connectData = (ConnectData) session.getAttribute("connectData");

		if (connectData != null && connectData.isCreating()) {
			tmplink.setDestination(createPage + "?event=" + "addConnectData");
		} else {
			tmplink.setDestination(createPage + "?event=" + "editConnectData");
		}
		if (connectData != null) {
			tmplink.setText(connectData.getHeader());
			tmplink.setName(tmplink.getText());
		}
		vect.addElement(tmplink);
		if (s_log.isDebugEnabled()) {
			s_log.debug("addConnectDataLink dest=[" + tmplink.getDestination() + "] name=" + tmplink.getText());
		}
	}

	// for addresses
	public static void addAddressLink(PageInfo pageInfo, Vector links) {
		Link tmplink = new Link();
		tmplink.setName(pageInfo.getPath());
		addAddressLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links);
	}

	/**
	 * Address crumbs also route through the netService page, with addAddress or editAddress chosen
	 * by whether the "address" object is being created.
	 */
	public static void addAddressLink(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
		Link tmplink = new Link();
		String createPage = ServletUtil.getServletContextPath(request, "net/srvc/netService");

		HttpSession session = request.getSession();
		Address address = (Address) session.getAttribute("address");
		if (address != null && address.isCreating()) {
			tmplink.setDestination(createPage + "?event=" + "addAddress");
		} else {
			tmplink.setDestination(createPage + "?event=" + "editAddress");
		}
		if (address != null) {
			tmplink.setText(address.getHeader());
			tmplink.setName(tmplink.getText());
		}
		vect.addElement(tmplink);
		if (s_log.isDebugEnabled()) {
			s_log.debug("addAddressLink dest=[" + tmplink.getDestination() + "] name=" + tmplink.getText());
		}
	}

	// for aliases
	public static void addAliasLink(PageInfo pageInfo, Vector links) {
		Link tmplink = new Link();
		tmplink.setName(pageInfo.getPath());
		addAliasLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links);
	}

	public static void addAliasLink(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
		Link tmplink = new Link();
		HttpSession session = request.getSession();
		String createPage = ServletUtil.getServletContextPath(request, "net/srvc/netService");

		// Reads the same "service" key as addServiceLink, so it only works when that attribute
		// holds an AliasAdminObject.
		AliasAdminObject alias = (AliasAdminObject) session.getAttribute("service");
		if (alias != null && alias.isCreating()) {
			tmplink.setDestination(createPage + "?event=" + "add");
		} else {
			tmplink.setDestination(createPage + "?event=" + "edit");
		}
		if (alias != null) {
			tmplink.setText(alias.getHeader());
			tmplink.setName(tmplink.getText());
		}
		vect.addElement(tmplink);
		if (s_log.isDebugEnabled()) {
			s_log.debug("addServiceLink dest=[" + tmplink.getDestination() + "] name=" + tmplink.getText());
		}
	}
	
	public static void addNSNImportLink(PageInfo pageInfo, Vector links) {
		Link tmplink = new Link();
		tmplink.setName(pageInfo.getPath());
		addNSNImportLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links);
	}
	
	public static void addNSNImportLink(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
		Link tmplink = new Link();
		HttpSession session = request.getSession();
		// The header comes from "ldapServices", but the destination is fixed to the
		// directoryServices page with the importNetSrvcs event whether or not that object exists.
		Services ldapServices = (Services) session.getAttribute("ldapServices");
			
		
		tmplink.setDestination(ServletUtil.getServletContextPath(request, "net/srvc/directoryServices") + 
							   "?event=" + "importNetSrvcs");
		
		
		if (ldapServices != null) {
			tmplink.setText(ldapServices.getHeader());
			tmplink.setName(tmplink.getText());
		}
		vect.addElement(tmplink);
		if (s_log.isDebugEnabled()) {
			s_log.debug("addNSNImportLink dest=[" + tmplink.getDestination() + "] name=" + tmplink.getText());
		}
	}
	

	public static void addAddNSNForImportLink(PageInfo pageInfo, Vector links) {
		Link tmplink = new Link();
		tmplink.setName(pageInfo.getPath());
		addAddNSNForImportLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links);
	}

	/**
	 * Sets no destination, so this crumb only shows the header of the "srvcsToImportUI" object;
	 * every crumb builder below likewise leaves the destination unset.
	 */
	public static void addAddNSNForImportLink(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
		Link tmplink = new Link();
		HttpSession session = request.getSession();
		NetServicesImportUI localSrvcsImportUI =( NetServicesImportUI) session.getAttribute("srvcsToImportUI");

		if (localSrvcsImportUI != null) {
			tmplink.setText(localSrvcsImportUI.getHeader());
			tmplink.setName(tmplink.getText());
		}
		vect.addElement(tmplink);

	}

	public static void addTestConnLink(PageInfo pageInfo, Vector links) {
		Link tmplink = new Link();
		tmplink.setName(pageInfo.getPath());
		addTestConnLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links);
	}

	public static void addTestConnLink(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
		Link tmplink = new Link();
		HttpSession session = request.getSession();
		// Titled from the "connectionTester" session object; without it the appended link has
		// neither text nor name.
		ConnectionTester connTester = (ConnectionTester)session.getAttribute("connectionTester");
		
		if (connTester != null) {
			tmplink.setText(connTester.getHeader());
			tmplink.setName(tmplink.getText());
		}
		
		vect.addElement(tmplink);
	}

	public static void addLoginLink(PageInfo pageInfo, Vector links) {
		Link tmplink = new Link();
		tmplink.setName(pageInfo.getPath());
		addLoginLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links);
	}

	/**
	 * "netLoginBean" holds the net login bean; the listener variant below uses the separate
	 * "netLsnrLoginBean" key with the ListenerLogin type.
	 */
	public static void addLoginLink(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
		Link tmplink = new Link();
		HttpSession session = request.getSession();
		LoginBean loginBean = (LoginBean) session.getAttribute("netLoginBean");

		if (loginBean != null) {
			tmplink.setText(loginBean.getHeader());
			tmplink.setName(tmplink.getText());
		}

		vect.addElement(tmplink);
	}

	//listener
	public static void addListenerLoginLink(PageInfo pageInfo, Vector links) {
		Link tmplink = new Link();
		tmplink.setName(pageInfo.getPath());
		addListenerLoginLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links);
	}

	public static void addListenerLoginLink(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
		Link tmplink = new Link();
		HttpSession session = request.getSession();
		ListenerLogin loginBean = (ListenerLogin) session.getAttribute("netLsnrLoginBean");

		if (loginBean != null) {
			tmplink.setText(loginBean.getHeader());
			tmplink.setName(tmplink.getText());
		}

		vect.addElement(tmplink);
	}

    /**
     * Adds the crumb of the action result (view details) page, titled from the "actionResult"
     * session object's header, or with the view details title when it has none.
     */
    public static void addActionResultLink(PageInfo pageInfo, Vector links) {
         // Unlike the other PageInfo entry points, this one builds and appends the crumb itself
         // instead of delegating to a four-argument overload.
         Link tmplink = new Link();
         HttpServletRequest request = pageInfo.getServletRequest();
         ActionResult result = (ActionResult) request.getSession().getAttribute("actionResult");

         String header = (result != null) ? result.getHeader() : null;
         if (header == null) {
             // getBundle and getString throw MissingResourceException when the NetMsg bundle or
             // the VIEW_DETAILS_HDR key cannot be found, so a missing entry fails the page instead
             // of leaving the crumb blank.
             header = ResourceBundle.getBundle(NetMsg.class.getName(), NLSUtil.getClientLocale(request))
                                    .getString("VIEW_DETAILS_HDR");
         }
         tmplink.setText(header);
         tmplink.setName(tmplink.getText());
         links.addElement(tmplink);
    }

    public static void addSaveTnsnamesFileLink(PageInfo pageInfo, Vector links) {
         Link tmplink = new Link();
         tmplink.setName(pageInfo.getPath());
         addSaveTnsnamesFileLink(pageInfo.getServletContext(), pageInfo.getServletRequest(), tmplink, links);
    }

    public static void addSaveTnsnamesFileLink(ServletContext context, HttpServletRequest request, Link link, Vector vect) {
         Link tmplink = new Link();
         // Reads the header from a request attribute, not the session, so it must be set on the
         // same request before the crumbs are built; otherwise the crumb is appended without text.
         String header = (String)request.getAttribute("header");

        if (header != null) {
            tmplink.setText(header);
            tmplink.setName(tmplink.getText());
        }

        vect.addElement(tmplink);
    }

}
