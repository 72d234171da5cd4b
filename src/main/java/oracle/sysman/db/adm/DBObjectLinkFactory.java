/*
 * Builds breadcrumb entries for database administration console pages: the static add methods
 * create Link objects, set their name, destination URL and display text, and append them to a
 * caller-owned Vector, so the order of calls is the order of the path. PageInfo overloads wrap the
 * page path in a fresh Link and forward the servlet context and request to the matching overload.
 * Destinations join the request's context path with a "/console/..." page, often followed by
 * target, type and related request parameters. Labels come from resource bundles, fixed strings or
 * the request. The only state kept across requests is a session attribute holding the last
 * schema-object event label.
 */
package oracle.sysman.db.adm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.DBObjectMsgID;
import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.db.rsc.olap.MeasfldrMsg;
import oracle.sysman.db.uix.DBConstants;
import oracle.sysman.db.uix.DBLinkFactory;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

import org.apache.log4j.Category;

/**
 * Every member is static except the constructor and getNavigatorPath, so pages call the add
 * methods directly without an instance.
 */
public class DBObjectLinkFactory extends DBLinkFactory
        implements DBConstants, DBObjectMsgID
{
    // the session attribute that keeps the user's last event label
    static final String LAST_EVENT_ATTR = "DBObjectLinkFactory.lastEvent";

    /**
     * The constructor only assigns the name "database" through the inherited setName.
     */
    public DBObjectLinkFactory()
    {
        setName("database");
    }

    /**
     * Returns null, so this factory supplies no navigator path of its own. Paths are built through
     * the static add methods instead.
     */
    @Override
    public Link[] getNavigatorPath(ServletContext context,
            HttpServletRequest request, Link link)
    {
        return null;
    }

    //
    // Methods for adding commonly used links in navigation path
    //

    static public void addTargetLinks(PageInfo pageInfo, Vector links)
    {
        // Page 3 is the default page number here. The five-argument addTargetLinks passes it on,
        // and it is the same page that the DB-admin-only branch of addDBTargetLinks hard-codes.
        addTargetLinks(pageInfo, links, 3);
    }

    static public void addTargetLinks(PageInfo pageInfo,
            Vector links, int pageNum)
    {
        // Only the name of this Link is set, from the page path. Of the code shown,
        // addDBTargetLinks is what reads it, copying the name onto the target link it builds.
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addTargetLinks(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, pageNum);
    }

    static public void addEm2GoTargetLinks(PageInfo pageInfo, Vector links)
    {
        // Unlike addTargetLinks, the em2go path skips the RAC checks and takes no page number.
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addEm2GoTargetLinks(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addTabsInfo(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        // The Link is passed along, but the four-argument addTabsInfo builds its entries from the
        // console mode alone.
        addTabsInfo(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    /**
     * Appends the root of the navigation path for the current console mode: root, targets and db
     * in enterprise mode; root and database home in embedded console mode; root alone in
     * standalone mode. If none of the modes apply, nothing is added.
     */
    static public void addTabsInfo(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        Link[] parentPath = null;
        LinkFactoryManager lfm = (LinkFactoryManager) ServiceUtil
                .getService(context,
                        "oracle.sysman.emSDK.nav.LinkFactoryManager");
        Link tmpLink = null;

        // parentPath is assigned only the null above, so the else branch is the one that builds
        // the path.
        if (parentPath != null && parentPath.length != 0)
        {
            // manage own parent link path
            for (int i = 0; i < parentPath.length; i++)
            {
                vect.addElement(parentPath[i]);
            }
        }
        else
        // create own path
        {
            // The modes are tested in this order, and only the first that matches adds entries.
            // Enterprise mode adds three plain Links carrying only names, while the console modes
            // add SelectionLink entries.
            if (EMServletUtil.isEnterpriseMode())
            {
                tmpLink = new Link();
                tmpLink.setName("/");
                // Each entry is a new Link because the Vector stores references. Reusing one
                // object would make all three entries the same link, showing the last name set.
                vect.addElement(tmpLink);

                tmpLink = new Link();
                tmpLink.setName("targets");
                vect.addElement(tmpLink);

                tmpLink = new Link();
                tmpLink.setName("db");
                vect.addElement(tmpLink);
            }
            else if (EMServletUtil.isEmbeddedDBConsoleMode())
            {
                // Embedded console mode yields two entries: the root followed by databaseHome.
                vect.addElement(new SelectionLink("/"));
                vect.addElement(new SelectionLink("databaseHome"));
            }
            else if (EMServletUtil.isDBStandaloneMode())
            {
                // Standalone mode adds only the root entry.
                vect.addElement(new SelectionLink("/"));
            }
        }

    }

    static public void addTargetLinks(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        addTargetLinks(context, request, link, vect, 3);
    }

    /**
     * RAC launches build their own path through RacLinkFactory. Only a plain database target gets
     * the tab links followed by the database home link, in that order.
     */
    static public void addTargetLinks(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, int pageNum)
    {
        // The RAC check runs before the RAC instance check, so a request that satisfies both is
        // handled as a RAC launch. Neither RAC branch receives the link argument.
        if (RacTargetUtil.isLaunchedFromRac(context, request))
        {
            RacLinkFactory.addRACTargetLinks(context, request, vect, pageNum);
        }
        else if (RacTargetUtil.isLaunchedFromRacInstance(context, request))
        {
            RacLinkFactory.addCompositeLinks(context, request, vect, pageNum);
        }
        else
        {
            // The order here fixes the breadcrumb order: the mode-dependent root entries first,
            // then the database target entry.
            addTabsInfo(context, request, link, vect);
            addDBTargetLinks(context, request, link, vect, pageNum);
        }
    }

    static public void addEm2GoTargetLinks(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        // The em2go path keeps the same order as addTargetLinks: root entries from addTabsInfo
        // first, then the single em2go target entry.
        addTabsInfo(context, request, link, vect);
        addEm2GoDBTargetLinks(context, request, link, vect);
    }

    static public void addEm2GoDBTargetLinks(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        Link tmpLink = null;
        request.getParameter("target");
        String target = request.getParameter("target");
        // type may be null. encodeParam turns a missing target or type into the text "null" in the
        // URL.
        String type = request.getParameter("type");
        // The label is the localized target type followed by the raw target name, e.g. "Database
        // Instance: orcl".
        String targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(
                request, "oracle_database");

        // The new link copies the name of the passed link, which the PageInfo overloads set to the
        // page path.
        tmpLink = new Link();
        tmpLink.setName(link.getName());

        // target and type are URL-encoded, so names with "&" or spaces cannot split the query
        // string.
        String path = "database/em2go/instance/sitemap?event=doLoad" + "&"
                + "target=" + encodeParam(target) + "&type="
                + encodeParam(type);
        // With context path "/em", target "orcl" and type "oracle_database", the destination is
        // "/em/console/database/em2go/instance/sitemap?event=doLoad&target=orcl&type=oracle_database".
        tmpLink.setDestination(request.getContextPath() + "/console/" + path);
        // A missing target parameter makes the label end in ": null", because string concatenation
        // prints a null reference as that text.
        tmpLink.setText(targetType + ": " + target);
        vect.addElement(tmpLink);
    }

    static public void addDBTargetLinks(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        addDBTargetLinks(context, request, link, vect, 3);
    }

    static public void addDBTargetLinks(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, int pageNum)
    {
        Link tmpLink = null;
        // targetName is read before the login check and feeds only the DB-admin-only label.
        String targetName = request.getParameter("target");
        // target stays "" on the DB-admin-only path and is assigned from the request only in the
        // other branch.
        String target = "";
        String targetType = TargetMetricUtil.getLocalizedTargetTypeLabel(
                request, "oracle_database");
        tmpLink = new Link();
        tmpLink.setName(link.getName());

        // A DB-admin-only login always links to page 3 of the database home, whatever pageNum is
        // passed. Other logins get the home URL for the requested page, target and type.
        if (LoginUtil.isDBAdminOnly(context, request))
        {
            // This destination carries no target or type parameters; the home page is reached by a
            // fixed URL.
            tmpLink.setDestination(request.getContextPath()
                    + "/console/database/home?event=doLoad&pageNum=3");
        }
        else
        {
            target = request.getParameter("target");
            String type = request.getParameter("type");
            // LinkingUtil.getHomepageURL assembles the home page URL from the request, pageNum and
            // the raw, unencoded target and type values.
            tmpLink.setDestination(LinkingUtil.getHomepageURL(request, pageNum,
                    target, type));
        }

        // Both branches label the link with the "target" parameter, once read into targetName and
        // once into target.
        if (LoginUtil.isDBAdminOnly(context, request))
        {
            tmpLink.setText(targetType + ": " + targetName);
        }
        else
        {
            tmpLink.setText(targetType + ": " + target);
        }

        // Exactly one link is appended per call, whichever login branch ran.
        vect.addElement(tmpLink);
    }

    /**
     * Logger category written to only by logStackTrace.
     */
    private static Category s_log = Category
            .getInstance("em.db.adm.dbobjlinkfactory");

    /**
     * String.valueOf turns a null parameter into the four letters "null", so a missing value is
     * encoded as "null" rather than left empty. UTF-8 is always available, so the catch branch
     * returns the unencoded text only in theory.
     */
    private static String encodeParam(String value)
    {
        // For "A&B c" the result is "A%26B+c": URLEncoder turns the ampersand into %26 and the
        // space into a plus sign, so the value stays one query parameter.
        String text = String.valueOf(value);
        try
        {
            return URLEncoder.encode(text, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            return text;
        }
    }

    /**
     * Writes the full stack trace to the log as one error entry. The StringWriter's 1000 is only
     * an initial capacity and grows as needed.
     */
    public final static void logStackTrace(Throwable t)
    {
        // printStackTrace also prints chained causes, so a single call captures the whole cause
        // chain in the buffer before it is logged.
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }

    static public void addArchivelogLink(PageInfo pageInfo, Vector links)
    {
        Link tmplink = new Link();
        tmplink.setName(pageInfo.getPath());
        addArchivelogLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), tmplink, links);
    }

    static public void addArchivelogLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        Link tmplink = new Link();
        // getString throws MissingResourceException if the ARCHIVELOG key is absent from the
        // bundle, and in that case the link is never appended.
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        String msg = rb.getString("ARCHIVELOG");
        tmplink.setName(msg);
        // The destination carries no query string, so target and type are not passed on to the
        // archive log page.
        tmplink.setDestination(request.getContextPath()
                + "/console/database/storage/archivelog");

        // Without an "oname" parameter the label is just the localized "Archive Log" text. With
        // one it becomes "text: name".
        String name = request.getParameter("oname");
        if (name == null)
            tmplink.setText(msg);
        else
            tmplink.setText(msg + ": " + name);

        vect.addElement(tmplink);
    }

    static public void addRbsegmentLink(PageInfo pageInfo, Vector links,
            String id)
    {
        Link tmplink = new Link();
        tmplink.setName(pageInfo.getPath());
        addRbsegmentLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), tmplink, links, id);
    }

    static public void addRbsegmentLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String id)
    {
        Link tmplink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        // The localized RB_SEGMENT text serves only as the link name; the visible text comes from
        // id.
        String msg = rb.getString("RB_SEGMENT");
        tmplink.setName(msg);
        tmplink.setDestination(request.getContextPath()
                + "/console/database/storage/rbsegment");
        String name = request.getParameter("oname");

        // The link text is set only when id is non-null; otherwise it is left as Link's default.
        if (id != null)
            tmplink.setText(id);

        vect.addElement(tmplink);
    }

    static public void addRedoLogLink(PageInfo pageInfo, Vector links,
            String id)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addRedoLogLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, id);
    }

    /**
     * tmp is the caller's label. The request and link arguments are not read.
     */
    static public void addRedoLogLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String tmp)
    {
        Link tmpLink = new Link();
        // The name and default text are fixed English strings, not bundle lookups.
        tmpLink.setName("RedoLog");
        // An empty destination makes this an unclickable entry.
        tmpLink.setDestination("");
        // The fixed label applies only when tmp is null; a non-null tmp replaces it.
        tmpLink.setText("Redo Log Group");
        if (tmp != null)
            tmpLink.setText(tmp);
        vect.addElement(tmpLink);
    }

    static public void addRedoLogsLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addRedoLogsLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addRedoLogsLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        Link tmpLink = new Link();
        // This entry is always clickable and points at the redo log groups list with no
        // parameters; the request is used only for its context path.
        tmpLink.setName("RedoLogs");
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/storage/redologs");
        tmpLink.setText("Redo Log Groups");
        vect.addElement(tmpLink);
    }

    static public void addEditTablespaceLink(HttpServletRequest request,
            Vector vect, String id)
    {
        // The name is the fixed "Edit Tablespace"; the visible text is id.
        Link tmpLink = new Link();
        tmpLink.setName("Edit Tablespace");
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        String oname = request.getParameter("oname");
        // All three request values are URL-encoded. The event tells the tablespace page to return
        // from the move-occupant flow.
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/storage/tablespace"
                + "?otype=TABLESPACE&event=cancelMoveOccupant&oname="
                + encodeParam(oname) + "&target=" + encodeParam(target)
                + "&type=" + encodeParam(type));
        // There is no null check here, so a null id is passed straight to setText.
        tmpLink.setText(id);
        vect.addElement(tmpLink);
    }

    static public void addTablespaceLink(PageInfo pageInfo, Vector links,
            String id)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addTablespaceLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, id);
    }

    static public void addTablespaceLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String id)
    {
        // An empty or missing "id" parameter falls back to the "id" request attribute. That value
        // is cast to String and would throw ClassCastException for any other type.
        String name = request.getParameter("id");
        if (name == null || name.equals(""))
        {
            name = (String) request.getAttribute("id");
        }

        Link tmpLink = new Link();
        // The name is the fixed "Tablespace", and the visible text comes only from id.
        tmpLink.setName("Tablespace");
        tmpLink.setDestination("");
        // The text is set only when id is non-null. The empty destination makes the entry
        // unclickable.
        if (id != null)
            tmpLink.setText(id);
        vect.addElement(tmpLink);
    }

    static public void addTablespacesLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addTablespacesLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addTablespacesLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        Link tmpLink = new Link();
        tmpLink.setName("Tablespaces");
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/storage/tablespaces");
        tmpLink.setText("Tablespaces");
        vect.addElement(tmpLink);
    }

    static public void addEm2GoControlfileLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addEm2GoControlfileLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addEm2GoControlfileLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        // Unlike addControlfileLink, this em2go destination carries no request parameters.
        Link tmplink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        String msg = rb.getString("CONTROLFILES");
        // The same localized CONTROLFILES text is used for both the name and the visible text.
        tmplink.setName(msg);
        tmplink.setDestination(request.getContextPath()
                + "/console/database/em2go/storage/controlfile");
        tmplink.setText(msg);
        vect.addElement(tmplink);
    }

    static public void addControlfileLink(PageInfo pageInfo, Vector links)
    {
        Link tmplink = new Link();
        tmplink.setName(pageInfo.getPath());
        addControlfileLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), tmplink, links);
    }

    static public void addControlfileLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        Link tmplink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        String msg = rb.getString("CONTROLFILES");
        tmplink.setName(msg);

        // The storage page path is built first, and the request parameters are appended to it
        // afterwards. baseUrl is already a String, so its toString call returns the same text.
        String baseUrl = request.getContextPath()
                + "/console/database/storage/controlfile";
        // Only the parameters named in the list that are present in the request are carried over
        // to the destination.
        tmplink.setDestination(ParamUtil
                .appendParams(baseUrl.toString(),
                        "target,type,cmeTarget,cmeType", request));

        tmplink.setText(msg);
        vect.addElement(tmplink);
    }

    static public void addEm2GoSearchResultLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addEm2GoSearchResultLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, null);
    }

    static public void addSearchResultLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());

        addSearchResultLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, null);
    }

    static public void addSearchResultLink(PageInfo pageInfo, Vector links,
            String text)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addSearchResultLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, text);
    }

    static public void addEm2GoSearchResultLink(PageInfo pageInfo,
            Vector links, String text)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());

        addEm2GoSearchResultLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, text);
    }

    static public void addEm2GoSearchResultLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String text)
    {
        // The em2go variant differs from addSearchResultLink only in its page path and in having
        // no RESOURCE_CDB_PLAN redirect.
        Link tmpLink = new Link();
        tmpLink.setName("SEARCH_RESULTS");
        // For otype=table, getOtypeFromType returns "schema", so objectType becomes "table" and
        // otype becomes "schema". For otype=USER the value passes through unchanged, and
        // objectType stays null.
        String otype = request.getParameter("otype");
        // schema object types are searched under the "schema" otype
        String objectType = null;
        // getOtypeFromType maps null to "", so equalsIgnoreCase is never called on null here.
        // Schema object types are searched under otype "schema", and the concrete type travels
        // separately as objectType.
        if (getOtypeFromType(otype).equalsIgnoreCase("schema"))
        {
            objectType = otype;
            otype = "schema";
        }
        else
        {
          otype = getOtypeFromType(otype);
        }

        StringBuffer baseUrl = new StringBuffer(request.getContextPath());

        // StringBuffer.append returns the same buffer, so the reassignments below all keep working
        // on one buffer.
        baseUrl = baseUrl
                .append("/console/database/em2go/databaseObjectsSearch?event=redisplay");

        // A null otype parameter has become "" by now, so "&otype=" is still appended with an
        // empty value.
        if (otype != null)
            baseUrl = baseUrl.append("&otype="+encodeParam(otype));
        if (objectType != null)
            baseUrl = baseUrl.append("&objectType="+encodeParam(objectType));

        // The target, type and cmeTarget/cmeType request parameters are appended after otype and
        // objectType.
        tmpLink.setDestination(ParamUtil.appendParams(baseUrl.toString(),
                "target,type,cmeTarget,cmeType", request));

        // Text from the caller takes precedence, and an empty string counts as absent.
        if (text == null || text.equals(""))
        {
            // The label uses the raw otype parameter, not the mapped value, so otype=TABLE yields
            // the TABLES text rather than a schema label.
            String type = request.getParameter("otype");
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                    request);
            if (type == null)
            {
                tmpLink.setText(rb.getString("RESULTS"));
            }
            else
            {
                String pluralText = getPluralTextFromType(type, rb);
                tmpLink.setText(pluralText);
            }
        }
        else
        {
            tmpLink.setText(text);
        }
        vect.addElement(tmpLink);
    }

    static public void addSearchResultLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String text)
    {
        // With otype=INDEX the destination is the context path plus
        // "/console/database/databaseObjectsSearch?event=redisplay&otype=schema&objectType=INDEX",
        // followed by the target, type, cmeTarget and cmeType parameters.
        Link tmpLink = new Link();

        tmpLink.setName("SEARCH_RESULTS");
        String otype = request.getParameter("otype");

        // schema object types are searched under the "schema" otype
        String objectType = null;
        // getOtypeFromType maps null to "", so this comparison cannot throw on a missing otype.
        // Schema object types such as TABLE become otype "schema", and the original value is kept
        // in objectType.
        if (getOtypeFromType(otype).equalsIgnoreCase("schema"))
        {
            objectType = otype;
            otype = "schema";
        }
        else
        {
          otype = getOtypeFromType(otype);
        }

        StringBuffer baseUrl = new StringBuffer(request.getContextPath());

        // This default page is replaced below for the exact, case-sensitive otype
        // RESOURCE_CDB_PLAN. getOtypeFromType passes that value through unchanged because it is
        // not a schema type, while "resource_cdb_plan" in lower case keeps this page.
        baseUrl = baseUrl
                .append("/console/database/databaseObjectsSearch?event=redisplay");

        // This check must run before otype and objectType are appended, because it replaces the
        // whole base URL with the CDB search page.
        if ("RESOURCE_CDB_PLAN".equals(otype))
          baseUrl = new StringBuffer(request.getContextPath())
                  .append("/console/database/instance/databaseObjectsSearchCDB?event=redisplay");
          
        // A null otype parameter has become "" by now, so "&otype=" is still appended with an
        // empty value.
        if (otype != null)
            baseUrl = baseUrl.append("&otype="+encodeParam(otype));
        // objectType is appended only for schema types and comes after otype, so the query reads
        // "...&otype=schema&objectType=TABLE".
        if (objectType != null)
            baseUrl = baseUrl.append("&objectType="+encodeParam(objectType));

        tmpLink.setDestination(ParamUtil.appendParams(baseUrl.toString(),
                "target,type,cmeTarget,cmeType", request));

        // Caller-supplied text wins. Otherwise the label is the plural name of the raw otype
        // parameter, not the mapped one, or "Results" when there is none.
        if (text == null || text.equals(""))
        {
            String type = request.getParameter("otype");
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                    request);
            if (type == null)
            {
                tmpLink.setText(rb.getString("RESULTS"));
            }
            else
            {
                // getPluralTextFromType has no entry for RESOURCE_CDB_PLAN, so that search is
                // labelled with the generic RESULTS text.
                String pluralText = getPluralTextFromType(type, rb);
                tmpLink.setText(pluralText);
            }
        }
        else
        {
            tmpLink.setText(text);
        }

        vect.addElement(tmpLink);
    }

    static public void addUndoLink(PageInfo pageInfo, Vector links)
    {
        // The no-text overload passes null, so both the name and the text of the undo entry are
        // null.
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());

        addUndoLink(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                myLink, links, null);
    }

    static public void addUndoLink(PageInfo pageInfo, Vector links, String text)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());

        addUndoLink(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                myLink, links, text);
    }

    static public void addUndoLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String text)
    {
        // The context, request and link arguments are not read; the entry is built from text
        // alone.
        Link tmpLink = new Link();
        // Name and text are both the given text, and no destination is set. A null text passes
        // through unchanged.
        tmpLink.setName(text);
        tmpLink.setText(text);
        vect.addElement(tmpLink);
    }

    /**
     * Maps an object type to the otype used by the search page. Null gives "", each schema object
     * type (compared case-insensitively) gives "schema", and any other value is returned
     * unchanged.
     */
    private static String getOtypeFromType(String type)
    {
        // A schema type needs a branch both here and in getPluralTextFromType. Adding it only to
        // getPluralTextFromType gives it a label but does not route it to the "schema" otype.
        String otype;

        if (type == null)
        {
            otype = "";
        }
        else if (type.equalsIgnoreCase("TABLE"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("INDEX"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("VIEW"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("SYNONYM"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("SEQUENCE"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("DATABASE_LINK"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("MATERIALIZED_VIEW"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("MATERIALIZED_VIEW_LOG"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("REFRESH_GROUP"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("PACKAGE"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("PACKAGE_BODY"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("PROCEDURE"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("FUNCTION"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("TRIGGER"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("JAVASOURCE"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("JAVACLASS"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("ARRAYTYPE"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("OBJECTTYPE"))
        {
            otype = "schema";
        }
        else if (type.equalsIgnoreCase("TABLETYPE"))
        {
            otype = "schema";
        }
        else
        {
            // A non-schema type is returned in its original case, so "tablespace" stays
            // "tablespace" and is not upper-cased.
            otype = type;
        }
        return otype;
    }

    /**
     * Returns the localized plural label for a type, compared case-insensitively, and "Results"
     * for any type not listed. type must not be null; callers check for null first.
     */
    private static String getPluralTextFromType(String type,
            ResourceBundle rb)
    {
        // Each branch calls getString, which throws MissingResourceException if the bundle lacks
        // that key.
        String pluralText;

        if (type.equalsIgnoreCase("TABLE"))
        {
            pluralText = rb.getString("TABLES");
        }
        else if (type.equalsIgnoreCase("INDEX"))
        {
            pluralText = rb.getString("INDEXES");
        }
        else if (type.equalsIgnoreCase("VIEW"))
        {
            pluralText = rb.getString("VIEWS");
        }
        else if (type.equalsIgnoreCase("SYNONYM"))
        {
            pluralText = rb.getString("SYNONYMS");
        }
        else if (type.equalsIgnoreCase("SEQUENCE"))
        {
            pluralText = rb.getString("SEQUENCES");
        }
        else if (type.equalsIgnoreCase("DATABASE_LINK"))
        {
            pluralText = rb.getString("DATABASE_LINKS");
        }
        else if (type.equalsIgnoreCase("PACKAGE"))
        {
            pluralText = rb.getString("PACKAGES");
        }
        else if (type.equalsIgnoreCase("PACKAGE_BODY"))
        {
            pluralText = rb.getString("PACKAGE_BODIES");
        }
        else if (type.equalsIgnoreCase("PROCEDURE"))
        {
            pluralText = rb.getString("PROCEDURES");
        }
        else if (type.equalsIgnoreCase("FUNCTION"))
        {
            pluralText = rb.getString("FUNCTIONS");
        }
        else if (type.equalsIgnoreCase("TRIGGER"))
        {
            pluralText = rb.getString("TRIGGERS");
        }
        else if (type.equalsIgnoreCase("JAVASOURCE"))
        {
            pluralText = rb.getString("JAVASOURCES");
        }
        else if (type.equalsIgnoreCase("JAVACLASS"))
        {
            pluralText = rb.getString("JAVACLASSES");
        }
        else if (type.equalsIgnoreCase("ARRAYTYPE"))
        {
            pluralText = rb.getString("ARRAYTYPES");
        }
        else if (type.equalsIgnoreCase("OBJECTTYPE"))
        {
            pluralText = rb.getString("OBJECTTYPES");
        }
        else if (type.equalsIgnoreCase("TABLETYPE"))
        {
            pluralText = rb.getString("TABLETYPES");
        }
        else if (type.equalsIgnoreCase("USER"))
        {
            pluralText = rb.getString("USERS");
        }
        else if (type.equalsIgnoreCase("TMPTBSGRP"))
        {
            pluralText = rb.getString("TMPTBSGRPS");
        }
        else if (type.equalsIgnoreCase("ROLE"))
        {
            pluralText = rb.getString("ROLES");
        }
        else if (type.equalsIgnoreCase("PROFILE"))
        {
            pluralText = rb.getString("PROFILES");
        }
        else if (type.equalsIgnoreCase("TABLESPACE"))
        {
            pluralText = rb.getString("TABLESPACES");
        }
        else if (type.equalsIgnoreCase("CONTROLFILE"))
        {
            pluralText = rb.getString("CONTROLFILES");
        }
        else if (type.equalsIgnoreCase("DATAFILE"))
        {
            pluralText = rb.getString("DATAFILES");
        }
        else if (type.equalsIgnoreCase("RB_SEGMENT"))
        {
            pluralText = rb.getString("RB_SEGMENTS");
        }
        else if (type.equalsIgnoreCase("REDOLOG"))
        {
            pluralText = rb.getString("REDOLOGS");
        }
        else if (type.equalsIgnoreCase("ARCHIVELOG"))
        {
            pluralText = rb.getString("ARCHIVELOGS");
        }
        else if (type.equalsIgnoreCase("RESOURCE_DIRECTIVE"))
        {
            pluralText = rb.getString("RESOURCE_DIRECTIVES");
        }
        else if (type.equalsIgnoreCase("RESOURCE_GROUP"))
        {
            pluralText = rb.getString("RESOURCE_GROUPS");
        }
        else if (type.equalsIgnoreCase("RESOURCE_PLAN"))
        {
            pluralText = rb.getString("RESOURCE_PLANS");
        }
        else if (type.equalsIgnoreCase("DIMENSION"))
        {
            pluralText = rb.getString("DIMENSIONS");
        }
        else if (type.equalsIgnoreCase("CUBE"))
        {
            pluralText = rb.getString("CUBES");
        }
        else if (type.equalsIgnoreCase("MEASFLDR"))
        {
            pluralText = rb.getString("MEASFLDRS");
        }
        else if (type.equalsIgnoreCase("MATERIALIZED_VIEW"))
        {
            pluralText = rb.getString("MATERIALIZED_VIEWS");
        }
        else if (type.equalsIgnoreCase("MATERIALIZED_VIEW_LOG"))
        {
            pluralText = rb.getString("MATERIALIZED_VIEW_LOGS");
        }
        else if (type.equalsIgnoreCase("REFRESH_GROUP"))
        {
            pluralText = rb.getString("REFRESH_GROUPS");
        }
        else if (type.equalsIgnoreCase("ALL_SCHEMA_TYPE"))
        {
            // ALL_SCHEMA_TYPE is looked up under its own name rather than a plural key.
            pluralText = rb.getString("ALL_SCHEMA_TYPE");
        }
        else if (type.equalsIgnoreCase("XMLSCHEMA"))
        {
            pluralText = rb.getString("XMLSCHEMAS");
        }
        else if (type.equalsIgnoreCase("XML_INDEX"))
        {
            pluralText = rb.getString("XML_INDEXES");
        }
      
        else
        {
            // Types absent from this list, such as RESOURCE_CDB_PLAN or DATAFILE spelled
            // differently, fall back to the generic RESULTS text.
            pluralText = rb.getString("RESULTS");
        }
        return pluralText;
    }

    public static void addSearchObjectsLink(PageInfo pageInfo,
            String objectType, String linkLabel, Vector links)
    {
        // The name set from the page path is replaced by "SEARCH_RESULTS" below, so these links
        // share the name used by the search-result links.
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        // These links use event=search, where the search-result links use event=redisplay.
        myLink.setName("SEARCH_RESULTS");
        // objectType is appended without URL encoding, unlike the values passed through
        // encodeParam.
        String baseUrl = request.getContextPath()
                + "/console/database/databaseObjectsSearch?event=search&otype="
                + objectType;
        // A RESOURCE_CDB_PLAN search goes to the CDB search page instead, and the otype is kept in
        // the query.
        if ("RESOURCE_CDB_PLAN".equals(objectType))
          baseUrl = request.getContextPath()
                  + "/console/database/instance/databaseObjectsSearchCDB?event=search&otype="
                  + objectType;

        // The comma-separated list names the request parameters that ParamUtil.appendParams adds
        // to the destination after the otype.
        String destination = ParamUtil.appendParams(baseUrl,
                "target,type,cmeTarget,cmeType", pageInfo.getServletRequest());

        myLink.setDestination(destination);
        // linkLabel is set exactly as given, with no null check and no bundle lookup.
        myLink.setText(linkLabel);
        links.addElement(myLink);
    }

    public static void addEm2GoSearchObjectsLink(PageInfo pageInfo,
            String objectType, String linkLabel, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        myLink.setName("SEARCH_RESULTS");
        // This em2go variant has no RESOURCE_CDB_PLAN redirect, and objectType is appended without
        // encoding here as well.
        String baseUrl = request.getContextPath()
                + "/console/database/em2go/databaseObjectsSearch?event=search&otype="
                + objectType;
        String destination = ParamUtil.appendParams(baseUrl,
                "target,type,cmeTarget,cmeType", pageInfo.getServletRequest());

        myLink.setDestination(destination);
        myLink.setText(linkLabel);
        links.addElement(myLink);
    }

    static public void addDataBrowserLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addDataBrowserLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addDataBrowserLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        Link tmpLink = new Link();
        // The data, array and object browser links share one pattern: a fixed English name and
        // text, and a schema page destination with no request parameters.
        tmpLink.setName("Data Browser");
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/schema/dataBrowser");
        tmpLink.setText("Data Browser");
        vect.addElement(tmpLink);
    }

    static public void addArrayBrowserLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addArrayBrowserLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addArrayBrowserLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        Link tmpLink = new Link();
        tmpLink.setName("Array Browser");
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/schema/arrayBrowser");
        tmpLink.setText("Array Browser");
        vect.addElement(tmpLink);
    }

    static public void addObjectBrowserLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addObjectBrowserLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addObjectBrowserLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        Link tmpLink = new Link();
        tmpLink.setName("Object Browser");
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/schema/objectBrowser");
        tmpLink.setText("Object Browser");
        vect.addElement(tmpLink);
    }

    static public void addPlainLink(Vector links, String displayText)
    {
        // No name is set, so the entry keeps Link's default name.
        Link tmpLink = new Link();
        // destination empty for SDK link for unclickable text
        // values will have to be passed in via text for the time being
        tmpLink.setDestination("");
        tmpLink.setText(displayText);
        links.addElement(tmpLink);
    }

    static public void addSchemaObjectLink(PageInfo pageInfo, Vector links,
            String objectType)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addSchemaObjectLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, objectType);
    }

    static public void addCreateSchemaObjectLink(PageInfo pageInfo,
            Vector links, String objectType)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);

        Link tmpLink = new Link();
        // objectType serves both as the link name and as the value formatted into the label.
        tmpLink.setName(objectType);
        // destination empty for SDK link for unclickable text
        tmpLink.setDestination("");
        // CREATE_OBJ_HDR is a MessageFormat pattern whose {0} receives objectType. A single quote
        // in the localized pattern would be treated as MessageFormat quoting.
        MessageFormat mft = new MessageFormat(rb.getString("CREATE_OBJ_HDR"));
        Object[] args = { objectType };

        // If the pattern were "Create {0}", objectType "Table" would give "Create Table".
        tmpLink.setText(mft.format(args));
        links.addElement(tmpLink);
    }

    static public void addCreateSchemaIndexLink(PageInfo pageInfo,
            Vector links, String label)
    {
        // Adds two entries in order: a clickable "Create Index" page link, then an unclickable
        // entry labelled with label.
        Link tmpLink1 = new Link();
        // The first entry reopens the index page with event=redisplayGeneral.
        tmpLink1.setName("igor1");
        String url = pageInfo.getServletRequest().getContextPath()
                + "/console/database/schema/index?event=redisplayGeneral";
        // otype is carried over along with the target parameters, so the index page reopens with
        // the same object type.
        tmpLink1.setDestination(ParamUtil.appendParams(url,
                "target,type,cmeTarget,cmeType,otype",
                pageInfo.getServletRequest()));
        String createTableStr = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                pageInfo.getServletRequest()).getString("CREATE_INDEX");
        tmpLink1.setText(createTableStr);

        Link tmpLink2 = new Link();
        // label is both the name and the visible text of the second entry, and it is not
        // null-checked.
        tmpLink2.setName(label);
        // destination empty for SDK link for unclickable text
        tmpLink2.setDestination("");
        tmpLink2.setText(label);
        links.addElement(tmpLink1);
        links.addElement(tmpLink2);
    }

    static public void addSchemaObjectLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect,
            String objectType)
    {
        // sname and oname come from the request, and oname alone decides whether the label shows
        // create mode.
        String sname = request.getParameter("sname");
        String oname = request.getParameter("oname");
        String objectName = "";

        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        // A missing oname means the object is being created, so the label is "Create". With a
        // schema the label is "SCOTT.EMP" for sname=SCOTT, oname=EMP; otherwise it is the bare
        // oname.
        if (oname == null)
            objectName = rb.getString("CREATE");
        else if (sname != null)
            objectName = sname + "." + oname;
        else
            objectName = oname;

        Link tmpLink = new Link();
        tmpLink.setName(objectType);
        // sname and oname are encoded here; a missing value is encoded as the text "null".
        String destUrl = request.getContextPath()
                + "/console/database/schema/schemaObject?sname="
                + encodeParam(sname) + "&event=edit&oname="
                + encodeParam(oname);
        // otype travels along with the target parameters, so the edit page opens on the same
        // object type. For example, sname=SCOTT and oname=EMP give
        // ".../schemaObject?sname=SCOTT&event=edit&oname=EMP" before those parameters are added.
        tmpLink.setDestination(ParamUtil.appendParams(destUrl,
                "target,type,cmeTarget,cmeType,otype", request));

        // Without an "event" parameter no link is added at all, even though the destination has
        // already been built.
        String event = request.getParameter("event");
        if (event == null)
            return;

        // An event not listed here keeps the label this user's session stored last.
        HttpSession session = request.getSession(true);
        // getSession(true) creates a session when none exists, so this lookup always has a session
        // to read. A new session holds no label, so the label starts as "".
        String eventLabel = (String) session.getAttribute(LAST_EVENT_ATTR);
        if (eventLabel == null)
            eventLabel = "";
        // compile is labelled EDIT like edit, and create and createLike share CREATE. An
        // unrecognised event such as "delete" on a fresh session leaves the label "", giving the
        // text " Table: SCOTT.EMP" with a leading space.
        if (event.equalsIgnoreCase("create")
                || event.equalsIgnoreCase("createLike"))
            eventLabel = rb.getString("CREATE");
        else if (event.equalsIgnoreCase("edit"))
            eventLabel = rb.getString("EDIT");
        else if (event.equalsIgnoreCase("view"))
            eventLabel = rb.getString("VIEW");
        else if (event.equalsIgnoreCase("compile"))
            eventLabel = rb.getString("EDIT");
        // The label is written back on every call that reaches this point, so the next
        // unrecognised event reuses it.
        session.setAttribute(LAST_EVENT_ATTR, eventLabel);

        // The text is built from the event label, the type and the name, e.g. "Edit Table:
        // SCOTT.EMP".
        tmpLink.setText(eventLabel + " " + objectType + ": " + objectName);
        vect.addElement(tmpLink);
    }

    static public void addProfileLink(PageInfo pageInfo, Vector links,
            String id)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addProfileLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, id);
    }

    static public void addProfileLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String id)
    {
        Link tmpLink = new Link();
        // The empty destination makes the profile entry unclickable.
        tmpLink.setName("Profile");
        tmpLink.setDestination("");
        tmpLink.setText("Profile");
        // id, when given, replaces the default "Profile" label.
        if (id != null)
            tmpLink.setText(id);
        vect.addElement(tmpLink);
    }

    static public void addRoleLink(PageInfo pageInfo, Vector links, String id)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addRoleLink(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                myLink, links, id);
    }

    static public void addRoleLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String id)
    {
        Link tmpLink = new Link();
        tmpLink.setName("Role");
        tmpLink.setDestination("");
        tmpLink.setText("Role");
        // id, when given, replaces the default "Role" label.
        if (id != null)
            tmpLink.setText(id);
        vect.addElement(tmpLink);
    }

    static public void addUserLink(PageInfo pageInfo, Vector links, String id)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addUserLink(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                myLink, links, id);
    }

    static public void addUserLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String id)
    {
        Link tmpLink = new Link();
        tmpLink.setName("User");
        // Unlike the role and profile entries, the user entry is clickable and carries target,
        // type, cmeTarget and cmeType.
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + "/console/database/security/user",
                "target,type,cmeTarget,cmeType", request));

        tmpLink.setText("User");
        // id, when given, replaces the default "User" label.
        if (id != null)
            tmpLink.setText(id);
        vect.addElement(tmpLink);
    }

    static public void addTmptbsgrpLink(PageInfo pageInfo, Vector links,
            String id)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addTmptbsgrpLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, id);
    }

    static public void addTmptbsgrpLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String id)
    {
        Link tmpLink = new Link();
        // The label is a fixed English string, and the destination has no parameters.
        tmpLink.setName("Temporary Tablespace Group");
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/storage/tmptbsgrp");
        tmpLink.setText("Temporary Tablespace Group");
        // id, when given, replaces the default label.
        if (id != null)
            tmpLink.setText(id);
        vect.addElement(tmpLink);
    }

    static public void addRsrcdirLink(PageInfo pageInfo, Vector links,
            String linkText)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addRsrcdirLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, linkText);
    }

    static public void addRsrcdirLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String linkText)
    {
        Link tmpLink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        String msg = rb.getString("RESOURCE_DIRECTIVE");

        // The localized RESOURCE_DIRECTIVE text is the link name, and the page has no request
        // parameters appended.
        tmpLink.setName(msg);
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/instance/rsrcdir");
        // The name comes from the bundle, but the visible text is the caller's linkText, which may
        // be null.
        tmpLink.setText(linkText);
        vect.addElement(tmpLink);
    }

    static public void addRsrcplnLink(PageInfo pageInfo, Vector links,
            String linkText)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addRsrcplnLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, linkText);
    }

    static public void addRsrcplnLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String linkText)
    {
        Link tmpLink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        String msg = rb.getString("RESOURCE_PLAN");

        // As in addRsrcdirLink, the bundle text is only the name, and linkText is shown as is,
        // null included.
        tmpLink.setName(msg);
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/instance/rsrcpln");
        tmpLink.setText(linkText);
        vect.addElement(tmpLink);
    }

    static public void addRsrcgrpLink(PageInfo pageInfo, Vector links,
            String linkText)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addRsrcgrpLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, linkText);
    }

    static public void addRsrcgrpLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String linkText)
    {
        Link tmpLink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        String msg = rb.getString("RESOURCE_GROUP");

        // The resource group entry follows the same rule: bundle text as the name, linkText as the
        // label.
        tmpLink.setName(msg);
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/instance/rsrcgrp");
        tmpLink.setText(linkText);
        vect.addElement(tmpLink);
    }

    static public void addRsrcmonLink(PageInfo pageInfo, Vector links,
            String linkText)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addRsrcmonLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, linkText);
    }

    static public void addRsrcmonLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String linkText)
    {
        Link tmpLink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        String msg = rb.getString("RESOURCE_MONITORS");

        // Both the name and the text are the localized RESOURCE_MONITORS text.
        tmpLink.setName(msg);
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/instance/rsrcmon");
        // linkText is not used here; the text always comes from the bundle.
        tmpLink.setText(msg);
        vect.addElement(tmpLink);
    }

    static public void addRsrcmapLink(PageInfo pageInfo, Vector links,
            String linkText)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addRsrcmapLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, linkText);
    }

    static public void addRsrcmapLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String linkText)
    {
        Link tmpLink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        String msg = rb.getString("RESOURCE_MAPPING");

        tmpLink.setName(msg);
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/instance/rsrcmap");
        // linkText is not used here; the text always comes from the bundle.
        tmpLink.setText(msg);
        vect.addElement(tmpLink);
    }

    static public void addRsrcConfigLink(PageInfo pageInfo, Vector links,
            String linkText)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addRsrcConfigLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, linkText);
    }

    static public void addRsrcConfigLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String linkText)
    {
        Link tmpLink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        String msg = rb.getString("RESOURCE_CONFIG");

        // The configuration page gets no request parameters, and the label is the localized
        // RESOURCE_CONFIG text.
        tmpLink.setName(msg);
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/instance/rsrcconfig");
        // linkText is not used here; the text always comes from the bundle.
        tmpLink.setText(msg);
        vect.addElement(tmpLink);
    }

    static public void addFeatureUsageLink(PageInfo pageInfo, Vector links,
            String linkText)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addFeatureUsageLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, linkText);
    }

    static public void addFeatureUsageLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String linkText)
    {
        Link tmpLink = new Link();
        ResourceBundle rb = NLSUtil
                .getBundle(DBObjectMsg.class.getName(), request);

        String msg = rb.getString("DB_FEATURE_USAGE_STATS");
        tmpLink.setName(msg);
        // The feature usage page sits directly under /console/database and has no parameters.
        tmpLink.setDestination(request.getContextPath()
                + "/console/database/usage");
        // linkText is not used here; the text always comes from the bundle.
        tmpLink.setText(msg);
        vect.addElement(tmpLink);
    }

    static public void addDatafileLink(PageInfo pageInfo, Vector links,
            String id)
    {
        Link tmplink = new Link();
        tmplink.setName(pageInfo.getPath());
        addDatafileLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), tmplink, links, id);
    }

    static public void addDatafileLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String id)
    {
        Link tmplink = new Link();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        String msg = rb.getString("DATAFILE");
        // The localized DATAFILE text is the name, and the destination has no request parameters.
        tmplink.setName(msg);
        tmplink.setDestination(request.getContextPath()
                + "/console/database/storage/datafile");

        // The text is set only when id is non-null; otherwise it is left as Link's default.
        if (id != null)
            tmplink.setText(id);

        vect.addElement(tmplink);
    }

    static public void addDimensionLink(PageInfo pageInfo, Vector links,
            String id)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addDimensionLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, id);
    }

    static public void addDimensionLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String id)
    {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        // The DIMENSION text from DBObjectMsg is the default label; a non-null id replaces it.
        String msg = rb.getString("DIMENSION");

        Link tmpLink = new Link();
        tmpLink.setName(msg);
        // sname, oname and otype are carried over, so the dimension page reopens on the same
        // object.
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + "/console/database/olap/dimension",
                "target,type,cmeTarget,cmeType,sname,oname,otype", request));
        tmpLink.setText(msg);
        if (id != null)
            tmpLink.setText(id);
        vect.addElement(tmpLink);
    }

    static public void addDimAddLevelLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addDimAddLevelLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addDimAddLevelLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        // The dimension editing links read their labels from the DimensionMsg bundle, not
        // DBObjectMsg. This link and the four that follow share one destination, the dimension
        // page with the same seven parameters, and differ only in the bundle key for their label.
        ResourceBundle rb = NLSUtil.getBundle(DimensionMsg.class.getName(),
                request);
        String msg = rb.getString("ADD_LEVEL");

        Link tmpLink = new Link();
        tmpLink.setName(msg);
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + "/console/database/olap/dimension",
                "target,type,cmeTarget,cmeType,sname,oname,otype", request));
        tmpLink.setText(msg);
        vect.addElement(tmpLink);
    }

    static public void addDimAddHierLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addDimAddHierLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addDimAddHierLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        ResourceBundle rb = NLSUtil.getBundle(DimensionMsg.class.getName(),
                request);
        String msg = rb.getString("ADD_HIER");

        Link tmpLink = new Link();
        tmpLink.setName(msg);
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + "/console/database/olap/dimension",
                "target,type,cmeTarget,cmeType,sname,oname,otype", request));
        tmpLink.setText(msg);
        vect.addElement(tmpLink);
    }

    static public void addDimAddAttrLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addDimAddAttrLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addDimAddAttrLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        ResourceBundle rb = NLSUtil.getBundle(DimensionMsg.class.getName(),
                request);
        String msg = rb.getString("ADD_ATTR");

        Link tmpLink = new Link();
        tmpLink.setName(msg);
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + "/console/database/olap/dimension",
                "target,type,cmeTarget,cmeType,sname,oname,otype", request));
        tmpLink.setText(msg);
        vect.addElement(tmpLink);
    }

    static public void addDimAddJoinKeysLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addDimAddJoinKeysLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addDimAddJoinKeysLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        ResourceBundle rb = NLSUtil.getBundle(DimensionMsg.class.getName(),
                request);
        String msg = rb.getString("MODIFY_JKS");

        Link tmpLink = new Link();
        tmpLink.setName(msg);
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + "/console/database/olap/dimension",
                "target,type,cmeTarget,cmeType,sname,oname,otype", request));
        tmpLink.setText(msg);
        vect.addElement(tmpLink);
    }

    static public void addDimModHierLevelsLink(PageInfo pageInfo, Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addDimModHierLevelsLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addDimModHierLevelsLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        ResourceBundle rb = NLSUtil.getBundle(DimensionMsg.class.getName(),
                request);
        String msg = rb.getString("MODIFY_LEVELS");

        Link tmpLink = new Link();
        tmpLink.setName(msg);
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + "/console/database/olap/dimension",
                "target,type,cmeTarget,cmeType,sname,oname,otype", request));
        tmpLink.setText(msg);
        vect.addElement(tmpLink);
    }

    static public void addMeasfldrLink(PageInfo pageInfo, Vector links,
            String id)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addMeasfldrLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links, id);
    }

    static public void addMeasfldrLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String id)
    {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        // The MEASFLDR text is the default label, replaced by id when one is given.
        String msg = rb.getString("MEASFLDR");

        Link tmpLink = new Link();
        tmpLink.setName(msg);
        // sname, oname and otype travel with the target parameters, so the folder page reopens on
        // the same object.
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + "/console/database/olap/measfldr",
                "target,type,cmeTarget,cmeType,sname,oname,otype", request));
        tmpLink.setText(msg);
        if (id != null)
            tmpLink.setText(id);
        vect.addElement(tmpLink);
    }

    static public void addMeasfldrModifyMeasuresLink(PageInfo pageInfo,
            Vector links)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addMeasfldrModifyMeasuresLink(pageInfo.getServletContext(),
                pageInfo.getServletRequest(), myLink, links);
    }

    static public void addMeasfldrModifyMeasuresLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect)
    {
        // The label comes from the MeasfldrMsg bundle rather than DBObjectMsg.
        ResourceBundle rb = NLSUtil.getBundle(MeasfldrMsg.class.getName(),
                request);
        String msg = rb.getString("MODIFY_MEASURES");

        Link tmpLink = new Link();
        tmpLink.setName(msg);
        // This points at the measfldr page and carries the same object parameters.
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + "/console/database/olap/measfldr",
                "target,type,cmeTarget,cmeType,sname,oname,otype", request));
        tmpLink.setText(msg);
        vect.addElement(tmpLink);
    }

    static public void addCubeLink(PageInfo pageInfo, Vector links, String id)
    {
        Link myLink = new Link();
        myLink.setName(pageInfo.getPath());
        addCubeLink(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                myLink, links, id);
    }

    static public void addCubeLink(ServletContext context,
            HttpServletRequest request, Link link, Vector vect, String id)
    {
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        // The cube entry follows the dimension pattern: bundle text as the name and default label,
        // the cube page with seven parameters, and id replacing the label.
        String msg = rb.getString("CUBE");

        Link tmpLink = new Link();
        tmpLink.setName(msg);
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + "/console/database/olap/cube",
                "target,type,cmeTarget,cmeType,sname,oname,otype", request));
        tmpLink.setText(msg);
        if (id != null)
            tmpLink.setText(id);
        vect.addElement(tmpLink);
    }

    static public void addLink(HttpServletRequest request, Vector vect,
            String linkKey, String destinationURL, String urlParameters,
            String defaultText, String linkText)
    {
        Link tmpLink = new Link();
        // linkKey is used unchanged as the name, and no bundle is read, so the only text sources
        // are linkText and defaultText. For example, destinationURL
        // "/console/database/storage/tablespaces" with urlParameters "target,type" points at the
        // tablespaces page with those two parameters.
        tmpLink.setName(linkKey);
        // destinationURL is taken relative to the context path and must start with "/".
        // urlParameters is a comma-separated list of request parameter names to carry over.
        tmpLink.setDestination(ParamUtil.appendParams(request.getContextPath()
                + destinationURL, urlParameters, request));

        // Text precedence: linkText, then defaultText, then an empty string, so the text is never
        // null.
        if (linkText != null)
            tmpLink.setText(linkText);
        else if (defaultText != null)
            tmpLink.setText(defaultText);
        else
            tmpLink.setText("");
        // Exactly one entry is appended per call, with a non-null text.
        vect.addElement(tmpLink);
    }
}
