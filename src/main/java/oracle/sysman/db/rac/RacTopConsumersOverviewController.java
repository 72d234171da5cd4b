package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.perform.cnsmr.RacOverview;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Controller for the cluster database top consumers overview tab, backed by a RacOverview bean.
 */
public class RacTopConsumersOverviewController extends BaseController
{
    //	---------------
    //	-- constants --
    //	---------------
    // logging
    protected final static Category m_log = Category.getInstance("em.rac.db");

    //--------------------------
    //   -- overridden methods --
    //   --------------------------

    /**
     * Returns logical name of the result page.
     */
    public String getDefaultPage(PageInfo pageInfo)
    {
        // return the top consumers overview page
        return("/rac/perform/consumer/overview");
    }

    public Class  getBeanClass(PageInfo pageInfo)
    {
        return(RacOverview.class);
    }

    public String getDefaultBeanName(PageInfo pageInfo)
    {
        return("racOverviewBean");
    }

    protected Object getBean(PageInfo pageInfo)
    {
        return(getRacOverviewBean(pageInfo));
    }

    protected RacOverview getRacOverviewBean(PageInfo pageInfo)
    {
        return((RacOverview)super.getBean(pageInfo));
    }

    protected void setRequestAttributes(PageInfo pageInfo)
    {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        // The help topic is fixed because this controller serves a single page.
        Help.setHelpTopic(request, "oemdba_consens_top_consumers_overview_page");

        // Failures in any step below are logged and swallowed, so later attributes may be missing.
        try
        {
            request.setAttribute("DBMsgBundle", new BundleDataObject(
                NLSUtil.getBundle(DBMsg.class.getName(), request)));
            request.setAttribute("TopConsumersMsgBundle", new BundleDataObject(
                NLSUtil.getBundle(TopConsumersMsg.class.getName(), request)));

            RacOverview ovBean = getRacOverviewBean(pageInfo);

            String choice = request.getParameter("refreshChoice");

            // A request choice overrides the bean and is saved in it for later requests.
            if (choice == null)
                request.setAttribute("refreshChoice", ovBean.getRefreshChoice());

            else
            {
                request.setAttribute("refreshChoice", choice);
                ovBean.setRefreshChoice(choice);
            }

            String contextPath = request.getContextPath();
            String target = request.getParameter("target");
            String type = request.getParameter("type");

            // -- tabs destinations --
            request.setAttribute("overviewDest", RacLinkingUtil.getTopConsumersOverviewURL(
                    contextPath, "doLoad", target, type, choice));

            // top sessions
            request.setAttribute("topSessionsDest", RacLinkingUtil.getTopSessionsURL(
                    contextPath, "doLoad", target, type));

            // top services
            request.setAttribute("topServicesDest", RacLinkingUtil.getTopConsumerURL(
                    0, contextPath, "doLoad", target, type, choice));

            // top sql_modules
            request.setAttribute("topSMDest", RacLinkingUtil.getTopConsumerURL(1,
                                                                               contextPath, "doLoad", target, type, choice));

            // top actions
            request.setAttribute("topSMADest", RacLinkingUtil.getTopConsumerURL(2,
                                                                                contextPath, "doLoad", target, type, choice));

            // top clients
            request.setAttribute("topClientsDest", RacLinkingUtil.getTopConsumerURL(3,
                                                                                    contextPath, "doLoad", target, type, choice));

            // -- refresh destination --
            String refreshDest = RacLinkingUtil.getTopConsumersOverviewURL(contextPath,
                                                                           "reload", target, type, choice);
            request.setAttribute("refreshDest", refreshDest);

            // -- displays date collected --
            if (ovBean != null)
                TimeUtil.setCollectedFromTarget(request, ovBean.getDateCollected(), refreshDest);
        }

        catch (Exception e)
        {
            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("RacTopConsumersOverviewController.setRequestAttributes() failed.", e);
        }
    }

    /**
     * Handles the "reload" and "changeRefreshChoice" events; any other event
     * yields null.
     *
     * @param event The event for which this handler was designed.
     * @param pageInfo The PageInfo object for this call.
     *
     * @return Returns the logical name of the result page to display.
     *
     * @exception ServletException Thrown if things go wrong handling the servlet
     *            (base class, must be thrown).
     * @exception IOException Thrown if things go wrong during I/O (base class,
     *            must be thrown).
     */
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        if (event.equals("reload"))
        {
            return (onReload(pageInfo));
        }
        else if (event.equals("changeRefreshChoice"))
        {
            return (onChangeRefreshChoice(pageInfo));
        }

        // Events other than reload and changeRefreshChoice return null and are not handled here.
        return (null);
    }

    /**
     * Handles what to do when a reload link was pressed (used to refresh page).
     * Refreshes the overview data source.
     *
     * @param pageInfo The PageInfo object for this call.
     *
     * @return String indicating the next action to perform.
     */
    protected String onReload(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        try
        {
            // Refresh failures are logged and the page is still shown with the bean's existing
            // data.
            getRacOverviewBean(pageInfo).refresh();
        }

        catch (Exception e)
        {
            RacTargetUtil.logStackTrace(m_log,
                                        "RacTopConsumersOverviewController.onReload: exception refreshing RacOverview data source", e);

            if (m_log.isEnabledFor(Priority.ERROR))
                m_log.error("RacTopConsumersController.onReload: exception refreshing RacOverview data source: " + e);
        }

        // get and return default page label
        return (getDefaultPage(pageInfo));
    }

    /**
     * Returns the navigator path links: the cluster database target links
     * followed by the top consumers link.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        Vector links = new Vector();
        RacOverview obj = (RacOverview)getBean(pageInfo);
        String dbName = obj.getTargetName();
        String clusterName = RacTargetUtil.getPropValue(pageInfo, obj.getTargetName(),
                                                        obj.getTargetType(), "ClusterName");

        // A null database name becomes empty so the link factory gets a non-null name; the cluster
        // name lookup above still uses the raw value.
        if (dbName == null)
        {
            dbName = "";
        }

        // Add the target data links if exist
        RacLinkFactory.addTargetLinks(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                                      clusterName, dbName, 2, links);

        RacLinkFactory.addRacTopConsumersLink(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                                              dbName, null, links);

        Link path[] = new Link[links.size()];
        links.copyInto(path);

        return (path);
    }

    protected String onChangeRefreshChoice(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // save new choice
        String choice = request.getParameter("refreshChoice");
        RacOverview ovBean = getRacOverviewBean(pageInfo);

        // Same fallback as in setRequestAttributes: keeps the bean choice when the parameter is
        // missing.
        if (choice == null)
            request.setAttribute("refreshChoice", ovBean.getRefreshChoice());

        else
        {
            request.setAttribute("refreshChoice", choice);
            ovBean.setRefreshChoice(choice);
        }

        // reload form
        return (onReload(pageInfo));
    }

    protected String getPageHeader(PageInfo pageInfo)
    {
        return(getRacOverviewBean(pageInfo).getHeader());
    }
}
