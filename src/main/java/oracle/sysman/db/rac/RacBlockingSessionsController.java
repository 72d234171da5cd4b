/*
 * Drives the cluster-level blocking sessions page by filling in the page path, bean class and bean
 * name hooks of the instance-level blocking sessions controller. Before rendering,
 * setRequestAttributes puts the message bundle, refresh and overview links, monitoring links, help
 * topic and collection time on the request. onEvent reads the selected row's underscore-separated
 * unique ID and forwards to a session detail, SQL detail or kill-session page, or builds a
 * tree-grid state proxy for expand, focus, expand-all and collapse-all events. Every event path
 * stores a proxy under the "proxy" request attribute and returns the default page.
 */
package oracle.sysman.db.rac;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.cabo.ui.data.tree.ClientStateHGridDataProxy;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.inst.BlockingSessionsController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.RacBlockingSessions;

public class RacBlockingSessionsController extends BlockingSessionsController
{

    /**
     *  Creates a new RacBlockingSessionsController.
     */
    public RacBlockingSessionsController()
    {
        super();
    }

    // Returns the default page for the blocking sessions tab
    public String getDefaultPage(PageInfo pageInfo)
    {
        return "/rac/racBlockingSessions";
    }

    // Returns the default bean class for the blocking sessions tab
    public Class getBeanClass(PageInfo pageInfo)
    {
        return RacBlockingSessions.class;
    }

    // Returns the default bean name
    public String getDefaultBeanName(PageInfo pageInfo)
    {
        return "racBlockingSessionsBean";
    }

    // Returns the page header
    protected String getPageHeader(PageInfo pageInfo)
    {
        // The cast assumes the page bean is a RacBlockingSessions, the class that getBeanClass
        // reports.
        return ((RacBlockingSessions)this.getBean(pageInfo)).getHeader();
    }

    // Handles the doLoad event
    protected String onDoLoad(PageInfo pageInfo)
    {
        return super.onDoLoad(pageInfo);
    }

    // Sets the attributes into request attributes
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        // always call super
        super.setRequestAttributes(pageInfo);

        // set up info for the DBMsg bundle
        HttpServletRequest request = pageInfo.getServletRequest();
        // Makes sure an HTTP session exists for this request, creating one if needed.
        request.getSession(true);
        request.setAttribute("destURI", request.getRequestURI());
        // Exposes the DBMsg resource bundle, looked up for this request, so the page can read its
        // messages by key.
        request.setAttribute("DBMsgBundle",
                new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(),request)));

        // set up info for the refreshDest
        String baseDest = request.getContextPath() + "/console/rac/racBlockingSessions" + "?event=doLoad" + getTargetInfoForLink(pageInfo);
        // For example, with context "/em", target "db1" and type "t", this is
        // "/em/console/rac/racBlockingSessions?event=doLoad&target=db1&type=t".
        request.setAttribute("refreshDest", baseDest);

        // set up info for the overviewDest
        String contextPath = request.getContextPath();
        // The overview link takes target and type from the raw request parameters, not from the
        // bean, so either may be null if the request lacks them.
        String target = request.getParameter("target");
        String targetType = request.getParameter("type");
        request.setAttribute("overviewDest", RacLinkingUtil.getTopConsumersOverviewURL(contextPath, "doLoad", target, targetType, null));
        RacBlockingSessions blockingSess = (RacBlockingSessions)this.getBean(pageInfo);
        
        // Inherited helper that adds the monitoring links, given the bean and a null third
        // argument.
        setupMonitoringLinks(pageInfo, blockingSess, null);

        Help.setHelpTopic(request, "oemdba_consens_blocking_sessions_page");

        // The refresh link built above is reused as the link shown beside the collection time.
        TimeUtil.setCollectedFromTarget(request, blockingSess.getDateCollected(), baseDest);

    }

    // Handles the events of this controller.
    protected String onEvent(String event, PageInfo pageInfo)
    {
        // get the parameters from the request:
        HttpServletRequest request = pageInfo.getServletRequest();
        // State, root and node only feed the tree-grid proxy for the expand, focus, expandAll and
        // collapseAll events.
        String state = request.getParameter("state");
        String root = request.getParameter("root");
        String node = request.getParameter("node");
        // Index of the selected table row; per-row parameters are named by appending it, e.g.
        // "blockSess:instanceName:3".
        String selectedNum = request.getParameter( "blockSess:selected" );
        request.getParameter( "blockSess:uniqueID:" );
        // With no row selected, selectedNum is null and the name looked up ends in "null".
        String instanceName = request.getParameter( "blockSess:instanceName:" + selectedNum );
        request.getParameter( "blockSess:uniqueID:" + selectedNum );

        // Falls back to the "_root" parameter when "root" is absent.
        if( root == null )
            root = request.getParameter("_root");

        // Add a ClientStateHGridDataProxy object to the request.
        ClientStateHGridDataProxy proxy = null;

        // The detail and kill events forward only when a SID can be parsed from the selected row;
        // otherwise the page is simply shown again with an empty proxy.
        if( "viewSessionDetail".equals(event) )
        {
            RacBlockingSessions blockingSess = (RacBlockingSessions)this.getBean(pageInfo);

            if (this.getSelectedSID(pageInfo) != null) 
                setPageForward(pageInfo, new PageForward(LinkingUtil.getSessionDetailsURL(request.getContextPath(), this.getSelectedSID(pageInfo),
                    instanceName, "oracle_database"), true));
            proxy = new ClientStateHGridDataProxy();
        }
        else if( "viewSQLDetail".equals(event) )
        {
            RacBlockingSessions blockingSess = (RacBlockingSessions)this.getBean(pageInfo);
            if (this.getSelectedSID(pageInfo) != null) 
            {
                // Builds the SQL detail link from the bean's target plus the hash value and
                // address parsed from the selected row's unique ID, with "RT_MAN" and nulls for
                // the other arguments.
                String viewSQLDetail =
                    LinkingUtil.getRTSQLDetailsURLPre10g(request.getContextPath(),
                                                         blockingSess.getTargetName(), blockingSess.getTargetType(),
                                                         null, this.getSelectedSqlHashValue(pageInfo),
                                                         this.getSelectedSqlAddress(pageInfo), null, null,
                                                         "RT_MAN", null, null);
                setPageForward(pageInfo, new PageForward(viewSQLDetail, true));
            }
            proxy = new ClientStateHGridDataProxy();
        }
        else if( "killSession".equals(event) )
        {
            RacBlockingSessions blockingSess = (RacBlockingSessions)this.getBean(pageInfo);

            String sid = this.getSelectedSID(pageInfo);
            if( sid != null )
            {
                String contextPath = request.getContextPath();
                String tgt = blockingSess.getTargetName();
                String type = blockingSess.getTargetType();

                // The cancel link is percent-encoded (%3F is "?", %3D is "=", %26 is "&") so its
                // query survives inside this URL; with context "/em", tgt "db1" and type "t" it
                // decodes to "/em/console/rac/racBlockingSessions?event=doLoad&target=db1&type=t".
                String killSessionURL = LinkingUtil.getKillSessionURL(contextPath, sid, instanceName, "oracle_database") +
                    "&cancelURL=" + contextPath + "/console/rac/racBlockingSessions%3Fevent%3DdoLoad%26target%3D" + tgt +
                    "%26type%3D" + type;
                setPageForward( pageInfo, new PageForward(killSessionURL, true));
            }
            proxy = new ClientStateHGridDataProxy();
        }
        else if( "expand".equals(event) )
        {
            // Expanding needs the node parameter in addition to the grid state and root.
            proxy = new ClientStateHGridDataProxy(state, root, node);
        }
        else if( "focus".equals(event) )
        {
            proxy = new ClientStateHGridDataProxy(state, root);
        }
        else if( "expandAll".equals(event) )
        {
            // The boolean picks between expand-all (true) and collapse-all (false).
            proxy = new ClientStateHGridDataProxy(state, root, true);
        }
        else if( "collapseAll".equals(event) )
        {
            proxy = new ClientStateHGridDataProxy(state, root, false);
        }
        else
        {
            // Any other event, including an unknown one, gets a proxy with no saved grid state.
            proxy = new ClientStateHGridDataProxy();
        }

        // disable breadcrumbs
        proxy.setBreadCrumbsEnabled(false);

        request.setAttribute("proxy", proxy);
        // Always returns the default page; a forward recorded by setPageForward is kept separately
        // on pageInfo.
        return getDefaultPage(pageInfo);
    }

    /**
     * The unique ID holds underscore-separated fields; for "123_456789_ABCD_x" this returns "123".
     * It returns null when the parameter is missing or has no underscore.
     */
    private String getSelectedSID(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String selectedNum = request.getParameter( "blockSess:selected" );
        String uniqueId = request.getParameter( "blockSess:uniqueID:" + selectedNum );

        int firstUnder;

        String sid=null;
        if( uniqueId != null )
        {
            firstUnder = uniqueId.indexOf('_');
            if( firstUnder > -1 )
            {
                sid = uniqueId.substring(0,firstUnder);
            }
        }
        return sid;
    }

    /**
     * Returns the text between the first and second underscore, "456789" for "123_456789_ABCD_x";
     * null when fewer than two underscores exist.
     */
    private String getSelectedSqlHashValue(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String selectedNum = request.getParameter( "blockSess:selected" );
        String uniqueId = request.getParameter( "blockSess:uniqueID:" + selectedNum );

        int firstUnder;
        int secondUnder;

        String sqlHashValue=null;
        if( uniqueId != null )
        {
            firstUnder = uniqueId.indexOf('_');
            if( firstUnder > -1 )
            {
                secondUnder = uniqueId.indexOf('_',firstUnder+1);
                if( secondUnder > -1 )
                    sqlHashValue = uniqueId.substring(firstUnder+1, secondUnder);
            }
        }
        return sqlHashValue;
    }

    /**
     * Returns the text between the second and third underscore, "ABCD" for "123_456789_ABCD_x"; it
     * needs a third underscore, so "123_456789_ABCD" yields null.
     */
    private String getSelectedSqlAddress(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String selectedNum = request.getParameter( "blockSess:selected" );
        String uniqueId = request.getParameter( "blockSess:uniqueID:" + selectedNum );

        int firstUnder;
        int secondUnder;
        int thirdUnder;

        String sqlAddr=null;
        if( uniqueId != null )
        {
            firstUnder = uniqueId.indexOf('_');
            if( firstUnder > -1 )
            {
                secondUnder = uniqueId.indexOf('_',firstUnder+1);
                if( secondUnder > -1 )
                {
                    thirdUnder = uniqueId.indexOf('_',secondUnder+1);
                    if( thirdUnder > -1 )
                        sqlAddr = uniqueId.substring(secondUnder+1, thirdUnder);
                }
            }
        }
        return sqlAddr;
    }

    /**
     * Builds the "&target=...&type=..." query suffix from the bean's values, ready to append after
     * an existing "?" parameter.
     */
    private String getTargetInfoForLink(PageInfo pageInfo)
    {
        RacBlockingSessions s = (RacBlockingSessions)this.getBean(pageInfo);
        return "&target=" + s.getTargetName() + "&type=" + s.getTargetType();
    }

    // logging
    private static Log4jLogger s_log = Log4jLogger.getInstance("db.rac");
    /**
     * Writes the whole stack trace as one error message to the "db.rac" logger; the writer's
     * capacity of 1000 is only a starting size and grows as needed.
     */
    private static final void logStackTrace(Throwable t)
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));

        s_log.error(stack.toString());
    }
}
