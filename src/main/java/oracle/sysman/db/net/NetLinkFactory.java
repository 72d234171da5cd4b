package oracle.sysman.db.net;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.DBJobObjectLinkFactory;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Builds the breadcrumb links of the network administration pages: the target the pages were
 * launched from, the host whose configuration is edited, the Net Services Administration page
 * and its change-configuration-location step. Each builder appends exactly one entry (the
 * target links may add more than one) to the given vector.
 */
public class NetLinkFactory extends BaseLinkFactory
{
    public static final String NET_ADMIN_PAGE = "net/administration";

    public NetLinkFactory()
    {
        setName("net");
    }

    /**
     * Links to the database target the network pages were opened from.
     */
    public static void addTargetLinks(PageInfo pageInfo, Vector links)
    {
        DBJobObjectLinkFactory.addTargetLinks(pageInfo, links);
    }

    /**
     * Link for the host whose network configuration is being administered (the "host" session
     * attribute set by NetController).
     */
    public static void addHostLink(PageInfo pageInfo, Vector links)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        String hostName = (String) session.getAttribute("host");
        Link link = new Link();
        link.setDestination(ServletUtil.getServletContextPath(request, NET_ADMIN_PAGE));
        if (hostName != null)
        {
            link.setText(hostName);
            link.setName(hostName);
        }
        links.addElement(link);
    }

    /**
     * Link to the Net Services Administration page.
     */
    public static void addNetAdminLink(PageInfo pageInfo, Vector links)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Link link = new Link();
        link.setDestination(ServletUtil.getServletContextPath(request, NET_ADMIN_PAGE));
        link.setText("Net Services Administration");
        link.setName(NET_ADMIN_PAGE);
        links.addElement(link);
    }

    /**
     * Link to the page that changes the configuration file location.
     */
    public static void addChangeConfigLocLink(PageInfo pageInfo, Vector links)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Link link = new Link();
        link.setDestination(ServletUtil.getServletContextPath(request, "net/changeConfigLoc"));
        link.setText("Change Configuration File Location");
        link.setName("net/changeConfigLoc");
        links.addElement(link);
    }
}
