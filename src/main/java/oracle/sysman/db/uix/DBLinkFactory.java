/*
 * Builds the breadcrumb (navigator) path for database pages. getNavigatorPath checks the current
 * page link's name and does one of three things: it builds a fixed three-link prefix for group
 * pages, hands off to getDBMetricNavigatorPath for metric detail pages, or returns an empty path.
 * The metric path gets a selection-link prefix, then target links from TargetUtil, then usually
 * one localized crumb for the page. Every helper appends to the one Vector passed down, so the
 * order of calls fixes the order of crumbs. The addLink overloads fill in null defaults and chain
 * down to one method, which builds a destination URL from the link's context, target, type and
 * chosen page properties.
 */
package oracle.sysman.db.uix;

import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.emlOverride.mntr.metrics.MetricColumnMetadata;
import oracle.sysman.dbTarget.db.emlOverride.mntr.metrics.MetricDetailUtil;
import oracle.sysman.emInternalSDK.core.uifwk.cabo.PageUtil;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.targetData.TargetUtil;
import oracle.sysman.emSDK.nav.BaseLinkFactory;
import oracle.sysman.emSDK.nav.ContextUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.nav.SelectionLink;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * This class is responsible for generating navigator paths depending
 * on the current page. These paths are produces dynamically and come
 * from a variety of information.
 * References: LinkFactory, BaseLinkFactory.
 *
 */
public class DBLinkFactory extends BaseLinkFactory implements DBConstants
{
    /**
     * One logger shared by all static helpers; the isDebugEnabled checks keep the debug strings
     * from being built when debug output is off.
     */
    private static final Log4jLogger m_log = Log4jLogger.getInstance(DBLinkFactory.class);

    /**
     * Constructor
     */
    public DBLinkFactory()
    {
        // Every page name tested in getNavigatorPath begins with this same "database" prefix.
        setName("database");
    }

    /**
     * This function is called from BaseLinkFactory when a navigator
     * path needs to be generated. This function will redirect to a
     * speecfic link factory based on current page.
     * @param context ServletContext
     * @param request HttpServletRequest
     * @param link Current page link
     */
    public Link[] getNavigatorPath(ServletContext context,
                                   HttpServletRequest request,
                                   Link link)
    {
        Link[] path = null;
        Vector vect = new Vector();
        // link and its name must be non-null: the equals call below is made on linkName itself, so
        // a null name throws NullPointerException.
        String linkName = link.getName();

        if (m_log.isDebugEnabled()) {
            m_log.debug("LinkManager for page: " + linkName);
        }

        // Group pages get three name-only links, "/", "targets" and "group", with no destination
        // or text set here.
        if (linkName.equals("database/dbGroupOverview") ||
            linkName.equals("database/group"))
        {
            Link tmpLink = new Link();
            tmpLink.setName("/");
            vect.addElement(tmpLink);
            tmpLink = new Link();
            tmpLink.setName("targets");
            vect.addElement(tmpLink);
            tmpLink = new Link();
            tmpLink.setName("group");
            vect.addElement(tmpLink);
        }
        else if ("database/monitoring/alertLogEntries".equals(linkName)
                 || "database/monitoring/alertLogContent".equals(linkName)
                 || "database/monitoring/dumpFull".equals(linkName)
                 || "database/monitoring/archiveFull".equals(linkName)
                 || "database/monitoring/problemTbsp".equals(linkName)
                 || "database/monitoring/problemTbspGroup".equals(linkName)
                 || "database/em2go/monitoring/alertLogContent".equals(linkName)
                )
        {
            // The still-empty vector is passed on, and the helper builds and copies the whole path
            // itself.
            return getDBMetricNavigatorPath(context, request, link, vect);
        }

        // Any page name not matched above leaves the vector empty, so the result is a zero-length
        // array, not null.
        path = new Link[vect.size()];
        vect.copyInto(path);
        return path;
    }

    /**
     * Metric Details pages.
     * @param context ServletContext
     * @param request HttpServletRequest
     * @param link Current page link
     */
    private static Link[] getDBMetricNavigatorPath(ServletContext context,
                                        HttpServletRequest request,
                                        Link link,
                                        Vector vect)
    {
        Link[] path = null;
        String linkName = link.getName();
        // Labels come from the DBMsg bundle in the request's locale; a missing key makes getString
        // throw MissingResourceException.
        ResourceBundle msgs =
            ResourceBundle.getBundle(DBMsg.class.getName(),request.getLocale());

        // Each metric page first gets the shared prefix and target links, then a final crumb for
        // the page itself; the em2go alert log page and the alert log entries page get only the prefix.
        if (linkName.equals("database/monitoring/dumpFull"))
        {
            addDBMetricLinks(context, request, link, vect, true);
            LinkUtil.addLink(link,vect,msgs.getString("DUMP_AREA"));

        }
        else if (linkName.equals("database/monitoring/archiveFull"))
        {
            addDBMetricLinks(context, request, link, vect, true);
            LinkUtil.addLink(link,vect,msgs.getString("ARCHIVE_AREA"));
        }
        else if (linkName.equals("database/monitoring/alertLogContent"))
        {

            addDBMetricLinks(context, request, link, vect, true);
            LinkUtil.addLink(link,vect,msgs.getString("ALERTLOGCONTENT_TITLE"));
        }
        else if (linkName.equals("database/monitoring/problemTbsp")) {
            addDBMetricLinks(context, request, link, vect, true);
            // Both problem tablespace pages use this same literal English label rather than a
            // bundle message.
            LinkUtil.addLink(link,vect,"Problem Tablespaces");
        }
        else if ("database/monitoring/problemTbspGroup".equals(linkName)) {
            addDBMetricLinks(context, request, link, vect, true);
            LinkUtil.addLink(link,vect,"Problem Tablespaces");
        }
        else if ("database/em2go/monitoring/alertLogContent".equals(linkName)
                 || "database/monitoring/alertLogEntries".equals(linkName)) {
            // These two pages end the path at the target links, with no page-specific crumb.
            addDBMetricLinks(context, request, link, vect, true);
        }

        // If no branch matched, the vector is returned exactly as passed in.
        path = new Link[vect.size()];
        vect.copyInto(path);
        return path;
    }

    /**
     * Appends one crumb for a metric key value. The label is built from the metric column's key
     * metadata, and the destination reopens the current page with target, type, metric, column,
     * key and pageType in its parameters.
     */
    private static void addKeyLink(ServletContext context,
                                   HttpServletRequest request,
                                   Link link,
                                   Vector vect)
    {

        Map map = ContextUtil.getContext(link);
        String keyValue = (String)link.getProperty("keyValue");
        String metricName = (String)link.getProperty("metric");
        String metricColumn = (String)link.getProperty("metricColumn");
        String target = (String)link.getProperty("target");
        String type = (String)link.getProperty("type");
        // The label falls back to the bare key value when no metadata is found or the metric has
        // zero keys.
        String text = keyValue;

        MetricColumnMetadata metadata =
            MetricDetailUtil.getMetricColumnMetadata(context, request,
                                                     target, type,
                                                     metricName, metricColumn);

        if (metadata != null)
        {

            int numKeys = metadata.getNumKeys();

            // Create a link label that now shows the label for the key.
            if (numKeys == 1)
            {

                MetricColumnMetadata kmd = metadata.getKeyColumnMetadata(1);

                if (kmd != null)
                {
                    String nlsid = kmd.getLabelNLSId();
                    String keyLabel =
                        TargetMetricUtil.getLocalizedLabel(request, type,
                                                           kmd.getLabel(),
                                                           nlsid);
                    text = keyLabel + " " + keyValue;
                }
            }
            else if (numKeys > 1)
            {
                StringBuffer keyLabelComb = new StringBuffer();
                // Key columns are numbered from 1 through numKeys, and their labels are joined
                // with "/". For example, "Name" and "Type" give "Name/Type Object". The key value
                // itself is not part of this text. A key whose metadata is null is skipped, but
                // the separator still depends only on i > 1, so a missing key 1 leaves a leading
                // "/".
                for (int i = 1; i <= numKeys; i++)
                {
                    MetricColumnMetadata keyMetadata = metadata.getKeyColumnMetadata(i);

                    if (keyMetadata != null)
                    {
                        if (i > 1)
                        {
                            keyLabelComb.append("/");
                        }

                        String nlsid = keyMetadata.getLabelNLSId();
                        String keyLabel =
                            TargetMetricUtil.getLocalizedLabel(request, type,
                                                               keyMetadata.getLabel(),
                                                               nlsid);
                        keyLabelComb.append(keyLabel);
                    }
                }

                text = keyLabelComb.toString() + " Object";
            }
        }

        // A null or blank key value adds no crumb at all, whatever label was computed.
        if (keyValue != null && keyValue.trim().length()>0)
        {
            String linkName = link.getName();
            Link tmpLink = new Link();
            String compareTargets = (String)link.getProperty("compareTargets");
            String compareKeys = (String)link.getProperty("compareKeys");

            if (m_log.isDebugEnabled()) {
                m_log.debug("IN ADDKEYLINK");
            }

            // Hashtable rejects null values, so a null target, type, metric, metricColumn or
            // pageType property makes the puts below throw NullPointerException.
            Hashtable returnUrl = new Hashtable(12);
            Hashtable eventParams = new Hashtable(1);

            // this propagates target and target type
            ContextUtil.setContext((Map)returnUrl, map);
            // Target and type are put after the context copy, so they replace any same-named
            // entries that the context supplied.
            returnUrl.put("target", link.getProperty("target"));
            returnUrl.put("type", link.getProperty("type"));

            returnUrl.put("metric", metricName);
            returnUrl.put("metricColumn", metricColumn);
            returnUrl.put("keyValue", keyValue);

            returnUrl.put("pageType", link.getProperty("pageType"));

            // Turns the page name into a servlet-context path, which PageUtil combines with the
            // parameters into the crumb's URL.
            String pageName = ServletUtil.getServletContextPath(request, linkName);

            if (m_log.isDebugEnabled()) {
                m_log.debug("RETURN URL KEY: " + PageUtil.getDestination(pageName, returnUrl, null));
            }

            // The doLoad event is passed separately from the page parameters when building the
            // destination.
            eventParams.put("event", "doLoad");
            tmpLink.setDestination(PageUtil.getDestination(pageName,returnUrl,eventParams));
            tmpLink.setName(linkName);
            tmpLink.setText(text);
            vect.addElement(tmpLink);
        }
    }

    /**
     * Add MultiTarget Links to the vector
     * @param context ServletContext
     * @param request HttpServletRequest
     * @param link Current page link
     * @param vect Vector holding Link objects. The goal of this
     *        function is to add more links to this vector. These links will
     *        be used by the caller to produce the navigator path.
     */
    private static void addDBMetricLinks(ServletContext context,
                                HttpServletRequest request,
                                Link link,
                                Vector vect,
                                boolean showTargetLinks)
    {
        Link[] parentPath = null;
        LinkFactoryManager lfm =
            (LinkFactoryManager)ServiceUtil.getService(context,
                                                       LinkFactoryManager.class.getName());
        Link tmpLink = null;

        if (parentPath != null && parentPath.length != 0)
        {
            for (int i = 0 ; i < parentPath.length; i ++ )
            {
                vect.addElement(parentPath[i]);
            }
        }
        else
        {
            // The prefix is three SelectionLinks, "/", "targets" and "pref", added ahead of the
            // target links.
            vect.addElement(new SelectionLink("/"));
            vect.addElement(new SelectionLink("targets"));
            vect.addElement(new SelectionLink("pref"));
        }

        // TargetUtil appends the target links after the prefix; every call in this file passes
        // true for showTargetLinks.
        TargetUtil.addTargetLinks(context,request,link,vect,showTargetLinks);
    }

    private static void addResourceConsumptionLink(ServletContext context,
                                                   HttpServletRequest request,
                                                   Link link,
                                                   Vector vect)
    {
        addResourceConsumptionLink( context, request, link, vect, null );
    }

    /**
     * Adds a crumb to the database/resourceConsumption page, titled with the HOMEPAGE_HEADER
     * message formatted with the connect string. Only whether overrideViewBy is null matters. When
     * it is non-null, the tsvb property is replaced by the fixed value set below; when it is null,
     * the link's own tsvb property is used.
     */
    private static void addResourceConsumptionLink(ServletContext context,
                                                   HttpServletRequest request,
                                                   Link link,
                                                   Vector vect,
                                                   String overrideViewBy)
    {
        String[] extraPageProperties = { "tsvb" };
        String[] overrides = null;
        if ( overrideViewBy != null )
        {
            overrides = new String[1];
            overrides[0] = "CPU used by this session";
        }
        // The title argument defaults to an empty string. request.getSession() returns the
        // existing session or creates one, so the connect string is normally what is used.
        String[] targetName = { "" };
        HttpSession session = request.getSession();
        if ( session != null )
            targetName[0] = DBLoginUtil.getConnectString( request );
          Hashtable params = new Hashtable();
          params.put( "tsRows", "5" );

        addLink( context, request, link, vect, "database/resourceConsumption", DBStr.getMessage( "HOMEPAGE_HEADER", targetName ), extraPageProperties, overrides );
    }

    private static void addTargetLinks(ServletContext context,
                                       HttpServletRequest request,
                                       Link link,
                                       Vector vect)
    {
        addTargetLinks(context, request, link, vect, true);
    }

    /**
     * Builds a plain-Link prefix "/", "targets", "db" and then appends the resource consumption
     * crumb after it, so that crumb always comes last.
     */
    private static void addTargetLinks(ServletContext context,
                                       HttpServletRequest request,
                                       Link link,
                                       Vector vect,
                                       boolean showTargetLinks)
    {
        Link[] parentPath = null;
        LinkFactoryManager lfm =
            (LinkFactoryManager)ServiceUtil.getService(context,
                                                       LinkFactoryManager.class.getName());
        Link tmpLink = null;

        if (parentPath != null && parentPath.length != 0)
        {
            for (int i = 0 ; i < parentPath.length; i ++ )
            {
                vect.addElement(parentPath[i]);
            }
        }
        else
        {
            tmpLink = new Link();
            tmpLink.setName("/");
            vect.addElement(tmpLink);
            tmpLink = new Link();
            tmpLink.setName("targets");
            vect.addElement(tmpLink);
            tmpLink = new Link();
            tmpLink.setName("db");
            vect.addElement(tmpLink);
        }
        addResourceConsumptionLink(context, request, link, vect);
    }

    /**
     * The addLink overloads each pass null for one more argument: no override values, then no
     * inbound parameters, then no event name, which the last overload turns into doLoad.
     */
    private static void addLink(ServletContext context,
                                HttpServletRequest request,
                                Link link,
                                Vector vect,
                                String pageName,
                                String linkText,
                                String[] extraPageProperties)
    {
        addLink( context, request, link, vect,
                 pageName, linkText, extraPageProperties, null );

    }

    private static void addLink(ServletContext context,
                                HttpServletRequest request,
                                Link link,
                                Vector vect,
                                String pageName,
                                String linkText,
                                String[] extraPageProperties,
                                String[] overridePropertyValues )
    {
        addLink( null, context, request, link, vect,
                 pageName, linkText, extraPageProperties, overridePropertyValues );

    }

    private static void addLink( Hashtable inParams,
                                 ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector vect,
                                 String pageName,
                                 String linkText,
                                 String[] extraPageProperties,
                                 String[] overridePropertyValues )
    {
        addLink( inParams, context, request, link, vect,
                 pageName, linkText, extraPageProperties,
                 overridePropertyValues, null );

    }

    /**
     * Appends one crumb that reopens pageName with the current link's context, target, type and
     * selected properties. The crumb keeps the current link's name but takes the given text.
     */
    private static void addLink( Hashtable inParams,
                                 ServletContext context,
                                 HttpServletRequest request,
                                 Link link,
                                 Vector vect,
                                 String pageName,
                                 String linkText,
                                 String[] extraPageProperties,
                                 String[] overridePropertyValues,
                                 String eventName )
    {
        String linkName = link.getName();

        Map map = ContextUtil.getContext(link);
        Link tmpLink = new Link();
        String page = ServletUtil.getServletContextPath(request, pageName);

        // When the caller supplies a table, it is filled in place and also becomes the URL
        // parameters, so the caller sees every entry added here.
        Hashtable params = inParams;
        if ( params == null )
            params = new Hashtable();


        // this propagates target and target type
        ContextUtil.setContext((Map)params, map);
        // A null target or type property makes Hashtable.put throw NullPointerException; both
        // values replace same-named entries copied from the context.
        params.put("target", link.getProperty("target"));
        params.put("type", link.getProperty("type"));


        // if any parameters are passed in
        if ( extraPageProperties != null )
        {
            // Override values line up with property names by index and win when non-null. For
            // example, properties {"tsvb"} with overrides {"CPU used by this session"} put that
            // string under "tsvb". A property whose final value is null is skipped, because
            // Hashtable would reject it.
            for ( int i = 0; i < extraPageProperties.length; i++ )
            {
                String propValue = (String) link.getProperty( extraPageProperties[i] );
                if ( ( overridePropertyValues != null ) &&
                     ( i < overridePropertyValues.length ) &&
                     ( overridePropertyValues[i] != null ) )
                {
                    propValue = overridePropertyValues[i];
                }
                if ( propValue != null )
                    params.put( extraPageProperties[ i ], propValue );
            }
        }

        Hashtable eventParams = new Hashtable(1);
        // Without an explicit event name, the link fires doLoad, matching the other crumbs in this
        // file.
        if ( eventName == null )
            eventParams.put("event", "doLoad");
        else
            eventParams.put("event", eventName );

        tmpLink.setDestination(PageUtil.getDestination(page,params,eventParams));

        // The crumb keeps the name of the page being shown, even though its destination may be
        // another page.
        tmpLink.setName(linkName);
        tmpLink.setText(linkText);
        vect.addElement(tmpLink);
    }
}
