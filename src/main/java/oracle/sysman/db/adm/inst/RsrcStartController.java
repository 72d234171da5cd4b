/*
 * Serves the confirmation page reached after a resource start. Every event leads to the same
 * rsrcStarted view. getBean keeps a placeholder String in both the page cache and the request.
 * setRequestAttributes publishes the attributes that view reads: a link to the logged-in database
 * user's page, the target type, database version flags and a container-database flag.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.RsrcConfigMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class RsrcStartController extends DBController
{
    protected String onEvent(String event, PageInfo pageInfo)
            throws ServletException, IOException
    {
        return "/database/instance/rsrcStarted";
    }

    protected Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The cached value wins over the request attribute, and an empty String is the fallback,
        // so this never returns null. The result is written back to both places so later calls in
        // the same flow find it.
        String bean = (String)getCachedObject(pageInfo, "rsrcStartBean");
        if (bean == null)
        {
                bean = (String)request.getAttribute("rsrcStartBean");
        }

        if (bean == null)
        {
                bean = new String();
        }

        setCachedObject(pageInfo, "rsrcStartBean", bean);
        request.setAttribute("rsrcStartBean", bean);
        return bean;
    }

    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        Vector links = new Vector();
        // The target links come first, with depth 4 passed to the factory. This page's own link is
        // appended last so it shows as the final breadcrumb.
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);

        HttpServletRequest request = pageInfo.getServletRequest(); 
        Link tmpLink;
        // rsrcStart page
        tmpLink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(), request);
        // The same localized text is used for both the link name and its visible text.
        String msg = rb.getString("RESOURCE_STARTED");

        tmpLink.setName(msg); 
        tmpLink.setDestination(request.getContextPath() +
                "/console/database/instance/rsrcStart");
        tmpLink.setText(msg);
        links.add(tmpLink);

        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    protected String getPageHeader(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(RsrcConfigMsg.class.getName(), request);
        return rb.getString("STARTED_TITLE");
    }

    protected void setRequestAttributes(PageInfo pageInfo) 
    {
         super.setRequestAttributes(pageInfo);
         HttpServletRequest request = pageInfo.getServletRequest();
         
         // create the user URL
         String dbUserName = DBLoginUtil.getUsername(pageInfo);
         String target = request.getParameter("target");
         String type = request.getParameter("type");

         // The cancel URL returns to the database object search listing users for the same target
         // and type. It is embedded in the user page link as cancelURL so that page can send the
         // user back there.
         HashMap cancelParam = new HashMap();
         cancelParam.put("event", "redisplay");
         cancelParam.put("otype", "USER");
         cancelParam.put("target", target);
         cancelParam.put("type", type);
         String cancelURL = URLUtil.getURL(
                request.getContextPath() + request.getServletPath() +
                "/database/databaseObjectsSearch", cancelParam, null, true);

         HashMap destParam = new HashMap();
         destParam.put("event", "view");
         destParam.put("otype", "USER");
         destParam.put("oname", dbUserName);
         destParam.put("cancelURL", cancelURL);
         request.setAttribute("userPage", URLUtil.getURL(
                request.getContextPath() + request.getServletPath() +
                "/database/security/user", destParam, null, true));

        request.setAttribute("targetType", type);
        EMConnection conn = getEMConnection(pageInfo);
        // A database at 11.0 or higher gets both flags true; one at 10.x gets only isgte10g true.
        request.setAttribute("isgte11g", Boolean.valueOf(conn.isVersionEqualOrHigher("11.0")));
        request.setAttribute("isgte10g", Boolean.valueOf(conn.isVersionEqualOrHigher("10.0")));
        // isCDB is always set, to TRUE or FALSE, so the view never finds it missing.
        if(isCDB())
                request.setAttribute("isCDB",Boolean.TRUE);
        else
                request.setAttribute("isCDB",Boolean.FALSE);
    }
}
