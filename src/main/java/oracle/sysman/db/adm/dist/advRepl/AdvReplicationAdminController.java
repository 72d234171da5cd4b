/*
 * Drives the replication administration pages: overview, statistics, purge schedule, scheduled
 * links, deferred and error transactions, their call details, and initialization parameters. Each
 * page file name maps to one bean, which is built from the database on first use and kept with
 * setCachedObject until an event drops it with removeCachedObject. handleEvent resolves table
 * selections into the cache or into request attributes first, and the parent's handling follows.
 * onEvent runs the event's action and names the page to forward to. setRequestAttributes and
 * getPageHeader then read the same cached beans to render that page. Outcomes reach the JSPs as
 * "errors" or "info" Hashtables, and remove and purge are carried out only for a POST with a valid
 * session token.
 */
package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.advRepl.ARAdminMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.advRepl.admin.ARAdminSQLCommandUtil;
import oracle.sysman.emo.dist.advRepl.admin.ARInitParametersBean;
import oracle.sysman.emo.dist.advRepl.admin.AdminOverviewBean;
import oracle.sysman.emo.dist.advRepl.admin.AdminStatisticsBean;
import oracle.sysman.emo.dist.advRepl.admin.ScheduledLinkStatisticsList;
import oracle.sysman.emo.dist.advRepl.admin.ScheduledLinksList;
import oracle.sysman.emo.dist.advRepl.admin.TransactionDetailsList;
import oracle.sysman.emo.dist.advRepl.admin.TransactionInfoList;
import oracle.sysman.emo.dist.advRepl.admin.TransactionsList;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;
import oracle.sysman.emo.dist.advRepl.util.PurgeSchedule;
import oracle.sysman.emo.util.UIXDataSource;

/**
 *  Controller class for Advanced Replication Administration pages.
 *
 */

public class AdvReplicationAdminController extends AdvReplicationController
{

    /**
     * Shared logger for the controller's debug tracing; most messages are built only when debug is
     * enabled.
     */
    private static final Log4jLogger    s_log = Log4jLogger.getInstance("eml.advRepl");

    /**
     * Comma-separated request parameter names that ParamUtil.appendParams copies from the current
     * request onto every navigation URL, so breadcrumb links keep the target and type context.
     */
    private static final String         REDISPLAY_PAGE_PARAMS = "target,type";
    /**
     * Each key names both the cache slot used with get/set/removeCachedObject and the request
     * attribute the JSP reads, so one bean is stored under the same string in both places.
     */
    private static final String         ADMIN_OVERVIEW_BEAN = "adminOverviewBean";
    private static final String         ADMIN_STATISTICS_BEAN = "adminStatisticsBean";
    private static final String         PURGE_SCHEDULE_BEAN = "purgeScheduleBean";
    private static final String         SCHEDULED_LINKS_LIST_BEAN = "scheduledLinksListBean";
    private static final String         EDIT_SCHEDULE_LINK_BEAN = "editScheduleLinkBean";
    private static final String         TRANSACTIONS_LIST_BEAN = "transactionsListBean";
    private static final String         TRANSACTION_INFO_LIST_BEAN = "transactionInfoListBean";
    private static final String         ADVREP_INITPARAMS_BEAN = "arInitParametersBean";
    private static final String         TRANSACTION_DETAILS_LIST_BEAN = "transactionDetailsListBean";

    /**
     * Controller URL path that every generated link and the auto-refresh URL point at; the page
     * shown is chosen by the event parameter, not by the path.
     */
    private static final String         ADMIN_REDISPLAY_MAIN_PAGE
            = "/console/database/dist/advRepl/advReplicationAdmin";

    /**
     * The list, info and scheduled-links redisplay targets all alias the main controller path;
     * which page appears depends on the event added to the URL.
     */
    private static final String         TRANSACTIONS_LIST_REDISPLAY_PAGE = ADMIN_REDISPLAY_MAIN_PAGE;
    private static final String         TRANSACTIONS_INFO_LIST_REDISPLAY_PAGE = ADMIN_REDISPLAY_MAIN_PAGE;
    /**
     * Page file names are compared with pageInfo.getFileName() or the submitted pageName
     * parameter, and are returned from onEvent as forward targets, so each must match the real
     * page path exactly.
     */
    private static final String         ADMIN_OVERVIEW_PAGE
            = "/database/dist/advRepl/admin/adminOverview";
    private static final String         ADMIN_STATISTICS_PAGE
            = "/database/dist/advRepl/admin/adminStatistics";
    private static final String         PURGE_SCHEDULE_PAGE
            = "/database/dist/advRepl/admin/purgeSchedule";
    private static final String         SCHEDULED_LINKS_LIST_PAGE
            = "/database/dist/advRepl/admin/scheduledLinksList";
    private static final String         SCHEDULED_LINKS_LIST_REDISPLAY_PAGE = ADMIN_REDISPLAY_MAIN_PAGE;
    private static final String         EDIT_SCHEDULED_LINK_PAGE
            = "/database/dist/advRepl/admin/editScheduledLink";
    private static final String         TRANSACTIONS_LIST_PAGE
            = "/database/dist/advRepl/admin/transactionsList";
    private static final String         TRANSACTION_INFO_PAGE
            = "/database/dist/advRepl/admin/transactionInfo";
    private static final String         TRANSACTION_DETAILS_PAGE
            = "/database/dist/advRepl/admin/transactionDetails";
    private static final String         ADVREP_INITPARAMS_PAGE
            = "/database/dist/advRepl/admin/arInitParams";

    /**
     * Choices for the refreshHome parameter; setupRefreshChoices turns auto refresh off only for
     * REAL_TIME_MANUAL and on for any other value.
     */
    private static final String         REAL_TIME_60 =  "RT_60";
    private static final String         REAL_TIME_MANUAL =  "RT_MAN";
    /**
     * Event names compared against the "event" request parameter in handleEvent, onEvent, and the
     * transaction bean and header logic.
     */
    private static final String         REFRESH_STATISTICS = "refreshStatistics";
    private static final String         DISPLAY_ADMIN_STATISTICS = "displayAdminStats";
    private static final String         CLEAR_STATISTICS = "clearStatistics";
    private static final String         DISPLAY_PURGE_SCHEDULE  = "displayPurgeSchedule";
    private static final String         ON_PURGE_SCHEDULE = "onPurge";
    private static final String         DISPLAY_SCHEDULED_LINKS_LIST = "displayScheduledLinks";
    private static final String         EDIT_SCHEDULE_LINK = "editScheduledLink";
    private static final String         PUSH_SCHEDULE_LINK = "pushScheduledLink";
    private static final String         CANCEL_EDIT_SCHEDULE = "cancelEditSchedule";
    private static final String         APPLY_EDIT_SCHEDULE = "applyEditSchedule";
    private static final String         DISPLAY_DEFERRED_TRANSACTIONS = "displayDeferredTransactions";
    private static final String         DISPLAY_ERROR_TRANSACTIONS = "displayErrorTransactions";
    private static final String         REMOVE_TRANSACTION = "removeTransaction";
    private static final String         RETRY_ERROR_TRANSACTION = "retryErrorTransaction";
    private static final String         DISPLAY_TRANSACTION_INFO = "displayTransactionInfo";
    private static final String         VIEW_TRANSACTION_DETAILS = "viewTransactionDetails";
    private static final String         DISPLAY_INIT_PARAMS= "displayInitParams";
    private static final String         REDISPLAY_INIT_PARAMS= "redisplayInitParams";

    /**
     * Builds the breadcrumb trail: the parent's links, then the overview link, then for deeper
     * pages the intermediate parents and a final link for the current page header.
     */
    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        // The parent's Vector is extended in place and copied into the returned array at the end.
        Vector links = super.getNavigatorPaths(pageInfo);
        if (s_log.isDebugEnabled())
        s_log.debug("+++++$$$$$ AdvReplicationAdminController : getNavigatorPath : IN");

        // The file name chooses the trail; the overview, statistics and purge pages stop after the
        // overview link because they share its header.
        String pageName = pageInfo.getFileName();

        //AR Admin Overview Page
        addAdminOverviewLink(pageInfo, links);

        //Other pages
        if (!pageName.equals(ADMIN_OVERVIEW_PAGE) &&
            !pageName.equals(ADMIN_STATISTICS_PAGE) &&
            !pageName.equals(PURGE_SCHEDULE_PAGE))
        {
            // The edit-schedule page gets one intermediate link back to the scheduled links list.
            if (pageName.equals(EDIT_SCHEDULED_LINK_PAGE))
            {
                ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                String header = "";
                header = arAdminRB.getString("SCHEDULED_LINKS_HEADER");

                // The list URL comes from getScheduledLinksListPageURL, so it carries
                // event=displayScheduledLinks plus target and type.
                DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(), getScheduledLinksListPageURL(pageInfo), null, null, header);
            }
            // The info page gets a link back to the transaction list, titled deferred or error by
            // the cached list's flag; if no list is found the title stays empty.
            if (pageName.equals(TRANSACTION_INFO_PAGE))
            {
                TransactionsList transactionsList = (TransactionsList)getBean(pageInfo,TRANSACTIONS_LIST_PAGE);
                ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                String header = "";

                // Both branches check for null, so a missing list leaves the header as the empty
                // string rather than failing.
                if(transactionsList !=null && transactionsList.isDeferredTrans())
                    header = arAdminRB.getString("DEFERRED_TRANSACTIONS_LIST_HEADER");
                else if(transactionsList !=null && !transactionsList.isDeferredTrans())
                    header = arAdminRB.getString("ERROR_TRANSACTIONS_LIST_HEADER");

                // getTransactionsListPageURL chooses the same deferred or error event, so the link
                // reopens the list of the same kind.
                DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(), getTransactionsListPageURL(pageInfo), null, null, header);

            }
            // The details page gets two intermediate links, to the transaction list and then to
            // the transaction info, in that order.
            if (pageName.equals(TRANSACTION_DETAILS_PAGE))
            {
                TransactionsList transactionsList = (TransactionsList)getBean(pageInfo,TRANSACTIONS_LIST_PAGE);
                ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                String header = "";

                if(transactionsList !=null && transactionsList.isDeferredTrans())
                    header = arAdminRB.getString("DEFERRED_TRANSACTIONS_LIST_HEADER");
                else if(transactionsList !=null && !transactionsList.isDeferredTrans())
                    header = arAdminRB.getString("ERROR_TRANSACTIONS_LIST_HEADER");

                DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(), getTransactionsListPageURL(pageInfo), null, null, header);

                // getBean builds the info bean from request parameters when none is cached, so
                // this lookup can cause a database query.
                TransactionInfoList transInfoList = (TransactionInfoList)getBean(pageInfo,TRANSACTION_INFO_PAGE);
                // The two branches cover both flag values; for transaction ID "T1" the header
                // reads "<info header text>: T1".
                if(transInfoList.isDeferredTrans())
                {
                    header = arAdminRB.getString("DEFERRED_TRANS_INFO_HEADER");
                    header = header + ": " + transInfoList.getTransactionID();
                }
                else if(!transInfoList.isDeferredTrans())
                {
                    header = arAdminRB.getString("ERROR_TRANS_INFO_HEADER");
                    header = header + ": " + transInfoList.getTransactionID();
                }

                // The info URL carries START_TIME, SRC_DB and TRANS_ID so
                // getTransactionInfoListBean can rebuild the same transaction after a cache miss.
                DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(), getTransactionsInfoListPageURL(pageInfo), null, null, header);


            }

            //Current page header
            DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, pageInfo.getPath(), ADMIN_OVERVIEW_PAGE, null, null, getPageHeader(pageInfo));
        }

        // Vector.copyInto fills an array sized to the link count, keeping the order in which the
        // links were added.
        Link[] path = new Link[links.size()];
        links.copyInto(path);

        if (s_log.isDebugEnabled()) {
                s_log.debug("+++++$$$$$ AdvReplicationAdminController : getNavigatorPath : OUT");
        }
        return path;
    } // getNavigatorPath

    /**
     * Maps the current page to a help topic id; pages not listed here fall through to the parent's
     * topic.
     */
    @Override
    public String getHelpTopic(PageInfo pageInfo) {

        String pageName = pageInfo.getFileName();
        String topic = null;

        if (pageName.equals(ADMIN_OVERVIEW_PAGE))
            topic = "advrp_cs_administration_overview";
        else if (pageName.equals(ADMIN_STATISTICS_PAGE))
            topic = "advrp_cs_administration_statistics";
        else if (pageName.equals(PURGE_SCHEDULE_PAGE))
            topic = "advrp_cs_administration_purge_schedule";
        else if (pageName.equals(SCHEDULED_LINKS_LIST_PAGE))
            topic = "advrp_cs_administration_scheduled_links";
        else if (pageName.equals(EDIT_SCHEDULED_LINK_PAGE))
            topic = "advrp_cs_administration_scheduled_links_edit_push";
        else if (pageName.equals(TRANSACTIONS_LIST_PAGE))
        {
            // The list page picks the deferred or error topic from the cached list's flag; with no
            // list the topic stays null.
            TransactionsList transactionsList = (TransactionsList)getBean(pageInfo,TRANSACTIONS_LIST_PAGE);

            if(transactionsList !=null && transactionsList.isDeferredTrans())
                topic = "advrp_cs_administration_deferred_transactions";
            else if(transactionsList !=null && !transactionsList.isDeferredTrans())
                topic = "advrp_cs_administration_error_transactions";

        }
        else if (pageName.equals(TRANSACTION_INFO_PAGE))
        {
            // Same choice for the info page, driven by the info bean's deferred flag.
            TransactionInfoList transInfoList = (TransactionInfoList)getBean(pageInfo,TRANSACTION_INFO_PAGE);

            if(transInfoList !=null && transInfoList.isDeferredTrans())
                topic = "advrp_cs_administration_deferred_transactions_details";
            else if(transInfoList !=null && !transInfoList.isDeferredTrans())
                topic = "advrp_cs_administration_error_transactions_details";
        }
        else if (pageName.equals(TRANSACTION_DETAILS_PAGE))
        {
            // The details page gets the deferred call-details topic whatever the transaction's
            // kind.
            topic = "advrp_cs_administration_deferred_transactions_call_details";
        }
        else if (pageName.equals(ADVREP_INITPARAMS_PAGE))
        {
            topic = "advrp_cs_administration_initialization_params";
        }
        else
            topic = super.getHelpTopic(pageInfo);

        return topic;
    } // getHelpTopic

    /**
     * Retrieve JavaBean to use with this controller, overides 'Resource Retrieval'
     * @param pageInfo Information about the current JSP page being served
     */
    @Override
    protected Object getBean (PageInfo pageInfo)
    {
        Object bean = null;
        String pageName = pageInfo.getFileName();

        // Delegates to the name-based lookup using the page file name; when no bean maps, a plain
        // Object is returned so callers of this overload never see null.
        bean = getBean(pageInfo, pageName);

        if (bean == null)
            bean = new Object();

        return bean;
    } // getBean

    /**
     * Override of parent class' implementation.
     * Based on the requested event, prepares the data needed by the target page.
     * @param pageInfo Information about the current JSP page being served
     * NOTE that this method may modify attributes on the servlet request object
     *  in pageInfo.
     */
    @Override
    protected PageForward handleEvent (PageInfo pageInfo)
        throws ServletException, IOException    {

        // Prepares selection data before the parent processes the request; onEvent later picks the
        // target page for the same events.
        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController : handleEvent -> IN");

        // The event name comes from the "event" request parameter through Em2goUtil; a null event
        // skips all the preparation.
        HttpServletRequest request = pageInfo.getServletRequest();
        // Retrieve the incoming request parameters.
        String event = Em2goUtil.getParameterFromRequest(request, "event");

        if(event !=null)
        {
            // Editing a scheduled link: the selected table row's LinkSchedule, held in column 5,
            // becomes the edit page's bean.
            if(event.equals(EDIT_SCHEDULE_LINK))
            {
                ScheduledLinksList scheduledLinksList = getScheduledLinksList(pageInfo);
                // Index is absolute within the list (the selected row plus the list's start index
                // minus one), or -1 when no row parameter was sent.
                int index = getSelectedScheduleLinkIndex(pageInfo);
                s_log.debug("+++++$$$$$  handleEvent : Index:  "+index);

                LinkSchedule linkSch = null;

                // With no selection nothing is cached, so the edit page keeps whatever
                // LinkSchedule was cached earlier, or none.
                if(index != -1)
                {
                    linkSch = (LinkSchedule)scheduledLinksList.getDataAt(index, 5);
                    if (s_log.isDebugEnabled())
                        s_log.debug("+++++$$$$$ handleEvent : linkSch:  " + linkSch);
                    request.setAttribute(EDIT_SCHEDULE_LINK_BEAN, linkSch);
                    // Cached as well as set on the request because getEditScheduledLinkBean only
                    // reads the cache and never builds one; the later apply event depends on this
                    // entry.
                    setCachedObject(pageInfo, EDIT_SCHEDULE_LINK_BEAN, linkSch);
                }
            }
            // Viewing call details: the selected call row's values become request attributes,
            // which getTransactionDetailsListBean reads to build or check the details bean.
            if(event.equals(VIEW_TRANSACTION_DETAILS))
            {
               TransactionInfoList transInfoList = (TransactionInfoList)getBean(pageInfo,TRANSACTION_INFO_PAGE);
               int index = getSelectedTransactionInfoIndex(pageInfo);

               if (s_log.isDebugEnabled())
                    s_log.debug("+++++$$$$$ handleEvent : Index:  "+index + " transInfoList: " + transInfoList);

               // Without a selected row no attributes are set, and the details bean lookup then
               // keeps its cached bean.
               if(index != -1)
               {
                   boolean isDeferredTrans = transInfoList.isDeferredTrans();
                   String transID = transInfoList.getTransactionID();
                   // Columns 0 to 4 of a call row are read as object name, schema name, operation,
                   // call number and argument count, matching the setters used in
                   // getTransactionDetailsListBean.
                   String oname = (String)transInfoList.getDataAt(index, 0);
                   String sname = (String)transInfoList.getDataAt(index, 1);
                   String operation = (String)transInfoList.getDataAt(index, 2);
                   String callNumber = (String)transInfoList.getDataAt(index, 3);
                   String argCount = (String)transInfoList.getDataAt(index, 4);

                   // The flag is passed as the string "true" or "false" because the details bean
                   // is later built with new Boolean(String), which yields true only for "true" in
                   // any case.
                   request.setAttribute("IS_DEFERRED_TRANS", new Boolean(isDeferredTrans).toString());
                   request.setAttribute("TRANS_ID", transID);
                   request.setAttribute("ONAME", oname);
                   request.setAttribute("SNAME", sname);
                   request.setAttribute("OPERATION", operation);
                   request.setAttribute("CALLNO", callNumber);
                   request.setAttribute("ARGCOUNT", argCount);
               }
            }
        }


        // The parent's handling runs after the attributes and cache entries above are in place, so
        // bean lookups made later in this request can see them.
        return super.handleEvent(pageInfo);
    } // handleEvent


    /**
     * Override of parent class' implementation.
     * This method is called for an "event" request, with specified event
     * @param event "event" request parameter value (must be String)
     * @param pageInfo Information about the current jsp page being served
     * @return String containing page file and parameters to forward to
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
                    throws ServletException, IOException   {

        // Runs the action for an event and returns the page to forward to; unknown events go to
        // the parent.
        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController : onEvent -> IN: event: "+event);
        // If event = null or blank, invalid call
        if ((event == null) ||
            (event.trim().equals("")))
            return ADMIN_OVERVIEW_PAGE;

        // The breadcrumb "redisplay" event clears every cached bean through onRefreshStatistics
        // but ignores its page result and always shows the overview.
        if (event.equals("redisplay"))
        {

            onRefreshStatistics(pageInfo);

            return ADMIN_OVERVIEW_PAGE;
        }
        else if (event.equals(REFRESH_STATISTICS))
        {
            // Returns the pageName parameter, so a refresh reloads the page it came from; a
            // missing or blank pageName makes the result null.
            return onRefreshStatistics(pageInfo);
        }
        else if (event.equals(DISPLAY_ADMIN_STATISTICS))
        {
            return ADMIN_STATISTICS_PAGE;
        }
        else if (event.equals(CLEAR_STATISTICS))
        {
            return onClearStatistics(pageInfo);
        }
        else if (event.equals(DISPLAY_PURGE_SCHEDULE))
        {
            return PURGE_SCHEDULE_PAGE;
        }
        else if (event.equals(ON_PURGE_SCHEDULE))
        {
           // The form values must be copied into the purge bean and its schedule before purging;
           // the null checkbox list selects the non-checkbox branch of onSubmitForm.
           onSubmitForm(pageInfo,null);
           onPurgeSchedle(pageInfo);
           // The purge page is shown again, carrying the info or errors set during the purge.
           return PURGE_SCHEDULE_PAGE;
        }
        else if  (event.equals(DISPLAY_SCHEDULED_LINKS_LIST))
        {
            return SCHEDULED_LINKS_LIST_PAGE;
        }
        else if (event.equals(EDIT_SCHEDULE_LINK))
        {
            return EDIT_SCHEDULED_LINK_PAGE;
        }
        else if (event.equals(CANCEL_EDIT_SCHEDULE))
        {
            return SCHEDULED_LINKS_LIST_PAGE;
        }
        else if (event.equals(APPLY_EDIT_SCHEDULE))
        {
            // These two fields are named to BeanUtils because an unchecked HTML checkbox sends no
            // request parameter at all.
            Vector checkBoxNames = new Vector();
            checkBoxNames.add("stopOnError");
            checkBoxNames.add("disableSchedule");
            onSubmitForm(pageInfo,checkBoxNames);

            // On success the user returns to the scheduled links list; after an SQL error the edit
            // page is shown again with the errors table.
            if(onApplyEditSchedle(pageInfo))
                return SCHEDULED_LINKS_LIST_PAGE;

            return EDIT_SCHEDULED_LINK_PAGE;
        }
        else if (event.equals(PUSH_SCHEDULE_LINK))
        {
                // The push acts on the row selected in the scheduled links table, and the list
                // page is shown afterwards.
                onPushScheduleLink(pageInfo);
                return SCHEDULED_LINKS_LIST_PAGE;
        }
        else if(event.equals(DISPLAY_DEFERRED_TRANSACTIONS))
        {
                // Both list events forward to the same page; getTransactionsListBean reads the
                // event to decide whether deferred or error transactions are loaded.
                return TRANSACTIONS_LIST_PAGE;
        }
        else if(event.equals(DISPLAY_ERROR_TRANSACTIONS))
        {
                return TRANSACTIONS_LIST_PAGE;
        }
        else if(event.equals(DISPLAY_TRANSACTION_INFO))
        {
                return TRANSACTION_INFO_PAGE;
        }
        else if(event.equals(REMOVE_TRANSACTION))
        {
                // Removal runs only for a POST whose token validates; when the check fails,
                // verifyMethodAndSecurityToken has already set the errors attribute.
                if(verifyMethodAndSecurityToken(pageInfo))
                    onRemoveTransaction(pageInfo);
                // The list cache is dropped whether or not the removal ran, so the page reloads
                // the list from the database.
                removeCachedObject(pageInfo, TRANSACTIONS_LIST_BEAN);
                return TRANSACTIONS_LIST_PAGE;
        }
        else if(event.equals(RETRY_ERROR_TRANSACTION))
        {
                // After a retry the list cache is dropped so the next render queries the current
                // transactions.
                onRetryErrorTransaction(pageInfo);
                removeCachedObject(pageInfo, TRANSACTIONS_LIST_BEAN);
                return TRANSACTIONS_LIST_PAGE;
        }
        else if(event.equals(VIEW_TRANSACTION_DETAILS))
        {
                return TRANSACTION_DETAILS_PAGE;
        }
        else if(event.equals(DISPLAY_INIT_PARAMS))
        {
                return ADVREP_INITPARAMS_PAGE;
        }
        else if(event.equals(REDISPLAY_INIT_PARAMS))
        {
                // Dropping the cached parameters bean makes getARInitParametersBean query the
                // database again for this page.
                removeCachedObject(pageInfo, ADVREP_INITPARAMS_BEAN);
                return ADVREP_INITPARAMS_PAGE;
        }

        return super.onEvent( event, pageInfo );
    } // onEvent

        /**
     * Override of parent implementation
     * set request attributes needed for displaying the page
     * @param pageInfo Information about the current JSP page being served
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo)  {

        // The parent's attributes are set first; then the current page's bean is exposed under its
        // key, and the timestamp and header are set for every page.
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = pageInfo.getFileName();

        try
        {
            if (pageName.equals(ADMIN_OVERVIEW_PAGE))
            {
                // getBean builds and caches the bean on first use, so rendering a page can be what
                // triggers its database query.
                AdminOverviewBean adminOverviewBean = (AdminOverviewBean)getBean(pageInfo, ADMIN_OVERVIEW_PAGE);
                request.setAttribute(ADMIN_OVERVIEW_BEAN, adminOverviewBean);
            }
            else if (pageName.equals(ADMIN_STATISTICS_PAGE))
            {
                AdminStatisticsBean adminStatsBean = (AdminStatisticsBean)getBean(pageInfo, ADMIN_STATISTICS_PAGE);
                request.setAttribute(ADMIN_STATISTICS_BEAN, adminStatsBean);
            }
            else if (pageName.equals(PURGE_SCHEDULE_PAGE))
            {
                PurgeSchedule purgeScheduleBean = (PurgeSchedule)getBean(pageInfo, PURGE_SCHEDULE_PAGE);
                request.setAttribute(PURGE_SCHEDULE_BEAN, purgeScheduleBean);
            }
            else if(pageName.equals(SCHEDULED_LINKS_LIST_PAGE))
            {
                ScheduledLinksList scheduledLinksList = (ScheduledLinksList)getBean(pageInfo, SCHEDULED_LINKS_LIST_PAGE);
                request.setAttribute(SCHEDULED_LINKS_LIST_BEAN, scheduledLinksList);
            }
            else if (pageName.equals(EDIT_SCHEDULED_LINK_PAGE))
            {
                 LinkSchedule linkSch = (LinkSchedule)getBean(pageInfo, EDIT_SCHEDULED_LINK_PAGE);
                 request.setAttribute(EDIT_SCHEDULE_LINK_BEAN, linkSch);

            }
             else if(pageName.equals(TRANSACTIONS_LIST_PAGE))
            {
                // Besides the list bean, the page gets two Boolean flags that tell it whether to
                // show deferred or error transactions.
                TransactionsList transactionsList = (TransactionsList)getBean(pageInfo, TRANSACTIONS_LIST_PAGE);
                request.setAttribute(TRANSACTIONS_LIST_BEAN, transactionsList);
                String event = Em2goUtil.getParameterFromRequest(request, "event");

                // Deferred flags are set only when the list is deferred and the event is not
                // displayErrorTransactions; every other case gets the error flags. For example, a
                // cached deferred list shown after a removeTransaction event gets the deferred
                // flags.
                if(!event.equals(DISPLAY_ERROR_TRANSACTIONS) && transactionsList.isDeferredTrans())
                {
                    if(event.equals(DISPLAY_DEFERRED_TRANSACTIONS) || transactionsList.isDeferredTrans())
                    {
                        // Here the flags are Boolean objects, while handleEvent passes its
                        // deferred flag as a String.
                        request.setAttribute("IS_ERROR_TRANSACTION", new Boolean("false"));
                        request.setAttribute("IS_DEFERRED_TRANSACTION", new Boolean("true"));
                    }
                }
                else
                {
                    request.setAttribute("IS_ERROR_TRANSACTION", new Boolean("true"));
                    request.setAttribute("IS_DEFERRED_TRANSACTION", new Boolean("false"));
                }
            }
              else if(pageName.equals(TRANSACTION_INFO_PAGE))
            {
                TransactionInfoList transInfoList = (TransactionInfoList)getBean(pageInfo, TRANSACTION_INFO_PAGE);
                request.setAttribute(TRANSACTION_INFO_LIST_BEAN, transInfoList);
                Em2goUtil.getParameterFromRequest(request, "event");

                // The flags follow the info bean's deferred flag alone; the two branches cover
                // both values.
                if(!transInfoList.isDeferredTrans())
                {
                    request.setAttribute("IS_ERROR_TRANSACTION", new Boolean("true"));
                    request.setAttribute("IS_DEFERRED_TRANSACTION", new Boolean("false"));
                }
                else if(transInfoList.isDeferredTrans())
                {
                    request.setAttribute("IS_ERROR_TRANSACTION", new Boolean("false"));
                    request.setAttribute("IS_DEFERRED_TRANSACTION", new Boolean("true"));
                }
            }
              else if(pageName.equals(TRANSACTION_DETAILS_PAGE))
            {
                // The details bean is built or reused from the attributes handleEvent set for the
                // selected call.
                TransactionDetailsList transDetailsList = (TransactionDetailsList)getBean(pageInfo, TRANSACTION_DETAILS_PAGE);
                request.setAttribute(TRANSACTION_DETAILS_LIST_BEAN, transDetailsList);

            }
            else if(pageName.equals(ADVREP_INITPARAMS_PAGE))
            {
                ARInitParametersBean arInitParamsBean = (ARInitParametersBean)getBean(pageInfo, ADVREP_INITPARAMS_PAGE);
                request.setAttribute(ADVREP_INITPARAMS_BEAN, arInitParamsBean);
            }
        }
        catch(Exception e)
        {
            if (s_log.isDebugEnabled())
                s_log.debug(e);

            // Errors use the same titleText/mainText Hashtable shape as everywhere else in this
            // controller.
            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("ERRORS"));

            //Hashtable is not allowed to contain NULL
            if (e.getMessage() != null )
            {
                errors.put("mainText", e.getMessage());
            }
            request.setAttribute("errors", errors);
        }

        // The timestamp is the current time formatted for the client's locale; it is set even
        // after an error.
        String timeStamp = getLocalisedTimeStamp(new Date (), null, NLSUtil.getClientLocale(request));
        request.setAttribute("TIMESTAMP", timeStamp);
        // The header is computed outside the try block, so an exception in getPageHeader is not
        // turned into an errors table.
        request.setAttribute("header", getPageHeader(pageInfo));

    } // setRequestAttributes

    /**
     *  Get the page header based on the pageName.
     *
     *  @param pageInfo Information about the current jsp page being served.
     *  @return Title of the page
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo)
    {
        // Returns the localized title for the current page, or null for a null or unknown page
        // name.
        String pageName = pageInfo.getFileName();
        HttpServletRequest request = pageInfo.getServletRequest();
        String header = null;

        // Headers come from the ARAdminMsg bundle in the client's locale.
        ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

        if (pageName != null)
        {
            // The overview, statistics and purge pages share one header, matching the breadcrumb,
            // which gives them no page of their own.
            if (pageName.equals(ADMIN_OVERVIEW_PAGE) ||
                pageName.equals(ADMIN_STATISTICS_PAGE) ||
                pageName.equals(PURGE_SCHEDULE_PAGE))
            {
                 header = arAdminRB.getString("HEADER");
            }
            else if (pageName.equals(SCHEDULED_LINKS_LIST_PAGE))
            {
                 header = arAdminRB.getString("SCHEDULED_LINKS_HEADER");
            }
            else if (pageName.equals(EDIT_SCHEDULED_LINK_PAGE))
            {
                // The edit header appends the database link name of the LinkSchedule cached by
                // handleEvent.
                LinkSchedule linkSch = (LinkSchedule)getBean(pageInfo, EDIT_SCHEDULED_LINK_PAGE);
                header = arAdminRB.getString("EDIT_PUSH_SCHEDULE_HEADER");
                header = header + ": " + linkSch.getDbLinkName();
            }
            else if(pageName.equals(TRANSACTIONS_LIST_PAGE))
            {
                String event = Em2goUtil.getParameterFromRequest(request, "event");
                TransactionsList transactionsList = (TransactionsList)getBean(pageInfo, TRANSACTIONS_LIST_PAGE);

                // Either the event or the cached list's flag can select the deferred header; the
                // second test covers every remaining case because it includes !isDeferredTrans().
                // For example, a removeTransaction event on an error list gives the error header.
                if(event.equals(DISPLAY_DEFERRED_TRANSACTIONS) || transactionsList.isDeferredTrans())
                    header = arAdminRB.getString("DEFERRED_TRANSACTIONS_LIST_HEADER");
                else if(event.equals(DISPLAY_ERROR_TRANSACTIONS) || !transactionsList.isDeferredTrans())
                    header = arAdminRB.getString("ERROR_TRANSACTIONS_LIST_HEADER");
            }
            else if(pageName.equals(TRANSACTION_INFO_PAGE))
            {
                Em2goUtil.getParameterFromRequest(request, "event");
                TransactionInfoList transInfoList = (TransactionInfoList)getBean(pageInfo, TRANSACTION_INFO_PAGE);

                // For ID "T1" on a deferred transaction the header reads
                // "<DEFERRED_TRANS_INFO_HEADER text>: T1".
                if(transInfoList.isDeferredTrans())
                {
                    header = arAdminRB.getString("DEFERRED_TRANS_INFO_HEADER");
                    header = header + ": " + transInfoList.getTransactionID();
                }
                else if(!transInfoList.isDeferredTrans())
                {
                    header = arAdminRB.getString("ERROR_TRANS_INFO_HEADER");
                    header = header + ": " + transInfoList.getTransactionID();
                }
            }
             else if(pageName.equals(TRANSACTION_DETAILS_PAGE))
            {
                // The details header pairs the TABLE label with the object name stored in the
                // details bean; oname "EMP" gives "<TABLE text>: EMP".
                TransactionDetailsList transDetailsList = (TransactionDetailsList)getBean(pageInfo, TRANSACTION_DETAILS_PAGE);
                header =arAdminRB.getString("TABLE");
                header = header + ": " +transDetailsList.getOname();
            }
             else if(pageName.equals(ADVREP_INITPARAMS_PAGE))
            {
                header =arAdminRB.getString("ADVREP_INITPARAMS_HEADER");
            }

        }
        return header;

    } // getPageHeader

    /* This method is called to get the form input values submitted.
     * The bean for the submitted page is populated from the request parameters,
     * and the schedule beans of the edit link and purge pages as well.
     * @param pageInfo Information about the current JSP page being served
     * @param checkboxNames List of names of checkboxes
     */
    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
    {

        // Copies request parameters into the submitting page's bean, and into its nested schedule
        // bean for the edit and purge pages; the returned errors table is ignored by the callers
        // in onEvent.
        if (s_log.isDebugEnabled()) {
                s_log.debug("+++++$$$$$ AdvReplicationAdminController.onSubmitForm(): IN");
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        // The page comes from the submitted pageName parameter, not from pageInfo's file name,
        // because the form is posted to the controller URL.
        String pageName = request.getParameter("pageName");

        // A null pageName maps to the overview bean inside getBean.
        Object bean = getBean(pageInfo, pageName);

        if (s_log.isDebugEnabled()) {
            s_log.debug("+++++$$$$$ AdvReplicationAdminController.onSubmitForm(): bean: "+bean);
        }

        // Null comes back for unknown page names, or for the edit page when no LinkSchedule was
        // cached, and then nothing is populated.
        if (bean == null)
            return null;

        Hashtable errors = new Hashtable();

        if(null != checkboxNames)
        {
           // For the edit page, the nested schedule is populated first and then the LinkSchedule
           // itself, both from the same request parameters and the same checkbox list.
           if(pageName.equals(EDIT_SCHEDULED_LINK_PAGE))
           {
                LinkSchedule linkSch = (LinkSchedule)bean;

                BeanUtils.setPropertiesFromRequest(linkSch.getSchedule(), request, errors, checkboxNames);
           }

            BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
        }
        else // PurgeSche drop down
        {
            // For the purge page, the nested ARScheduleBean gets the schedule fields before the
            // PurgeSchedule bean gets its own.
            if(pageName.equals(PURGE_SCHEDULE_PAGE))
            {
                PurgeSchedule psbean = (PurgeSchedule)getBean(pageInfo, pageName);
                ARScheduleBean schBean = psbean.getSchedule();
                BeanUtils.setPropertiesFromRequest(schBean, request, errors);
            }

            BeanUtils.setPropertiesFromRequest(bean, request, errors);
        }

        // Both branches return the table, which may be empty.
        if(errors == null || errors.isEmpty())
            return errors;

        return errors;
    }

    /**
     *  Fetch a UIXDataSource object for use with uix web components.
     * @param pageInfo Information about the current page
     */
    @Override
    protected UIXDataSource getUIXDataSource(PageInfo pageInfo)
    {
        // Supplies the transaction list as the UIX data source only when the submitted pageName is
        // the list page; in every other case it returns null.
        HttpServletRequest request = pageInfo.getServletRequest();

        TransactionsList transactionsList = null;

        try
        {
            String pageName = pageInfo.getServletRequest().getParameter("pageName");
            // The null check comes first so that a request without pageName yields null instead of
            // an exception.
            if(pageName != null && pageName.equals(TRANSACTIONS_LIST_PAGE))
                transactionsList = (TransactionsList)getBean(pageInfo, TRANSACTIONS_LIST_PAGE);
        }
        catch(Exception e)
        {
            if (s_log.isDebugEnabled())
                s_log.debug(e);

            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));

            //Hashtable is not allowed to contain NULL
            if (e.getMessage() != null )
            {
               errors.put("mainText", e.getMessage());
             }
             request.setAttribute("errors", errors);
        }

        return transactionsList;
    } // getUIXDataSource

    private void addAdminOverviewLink(PageInfo pageInfo, Vector links)
    {
        pageInfo.getServletRequest();

        // The overview link points to the main controller URL with event=redisplay, so following
        // it also clears every cached bean.
        String adminOverviewURL = getARAdminOverviewForNavigation(pageInfo);

        ResourceBundle arRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        String header = arRB.getString("HEADER");

        // Adds the overview entry titled with the shared HEADER text.
        DBObjectLinkFactory.addLink(pageInfo.getServletRequest(), links, "AR AdminOverview URL", adminOverviewURL, null, null, header);

    }

    /**
     * Builds the main controller URL with event=redisplay, then appends the current target and
     * type; with target "db1" and type "t" the link carries event=redisplay, target=db1 and
     * type=t.
     */
    private String getARAdminOverviewForNavigation(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        HashMap props = new HashMap();
        props.put("event", "redisplay");

        String url = URLUtil.getURL(ADMIN_REDISPLAY_MAIN_PAGE, props);
        url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
        return url;
    }

    /**
     * Same pattern as the overview URL, using the displayScheduledLinks event value that
     * DISPLAY_SCHEDULED_LINKS_LIST holds.
     */
    private String getScheduledLinksListPageURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        HashMap props = new HashMap();
        props.put("event", "displayScheduledLinks");

        String url = URLUtil.getURL(SCHEDULED_LINKS_LIST_REDISPLAY_PAGE, props);
        url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
        return url;
    }

    /**
     * The event added matches the cached list's kind, so the link reloads the same deferred or
     * error list; if no list is found, no event is added.
     */
    private String getTransactionsListPageURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        HashMap props = new HashMap();

        TransactionsList transactionsList = (TransactionsList)getBean(pageInfo,TRANSACTIONS_LIST_PAGE);

        if(transactionsList !=null && transactionsList.isDeferredTrans())
            props.put("event", "displayDeferredTransactions");
        else if(transactionsList !=null && !transactionsList.isDeferredTrans())
            props.put("event", "displayErrorTransactions");

        String url = URLUtil.getURL(TRANSACTIONS_LIST_REDISPLAY_PAGE, props);
        url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
        return url;
    }

    /**
     * Rebuilds the info page URL from the cached info bean's start time, source database and
     * transaction ID, which getTransactionInfoListBean reads back as request parameters.
     */
    private String getTransactionsInfoListPageURL(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        HashMap props = new HashMap();

        TransactionInfoList transInfoList = (TransactionInfoList)getBean(pageInfo,TRANSACTION_INFO_PAGE);

        if(transInfoList != null)
        {
            props.put("event", "displayTransactionInfo");
            props.put("START_TIME",transInfoList.getStartTime());
            props.put("SRC_DB",transInfoList.getSourceDB());
            props.put("TRANS_ID",transInfoList.getTransactionID());

            // IS_DEFERRED_TRANS is added only for deferred transactions; when it is absent, new
            // Boolean(null) on the receiving side is false, which selects an error transaction.
            if(transInfoList.isDeferredTrans())
                props.put("IS_DEFERRED_TRANS",new Boolean(transInfoList.isDeferredTrans()).toString());
        }

        String url = URLUtil.getURL(TRANSACTIONS_INFO_LIST_REDISPLAY_PAGE, props);
        url = ParamUtil.appendParams(url, REDISPLAY_PAGE_PARAMS, request);
        return url;
    }


    /* This method provides an implementation-specific mapping
     * of the pages to the Java-Bean which encapsulates the AR object
     * @param pageInfo Information about the current JSP page being served
     */
    private Object getBean(PageInfo pageInfo, String pageName)
    {
        pageInfo.getServletRequest();
        Object bean = null;
        // A missing page name means the overview page.
        if (pageName == null)
            pageName = ADMIN_OVERVIEW_PAGE;

        // Names matching no page leave bean null, which the one-argument getBean replaces with a
        // plain Object.
        if (pageName.equals(ADMIN_OVERVIEW_PAGE))
        {
            bean = getAdminOverviewBean(pageInfo);
        }
        else if (pageName.equals(ADMIN_STATISTICS_PAGE))
        {
            bean = getAdminStatisticsBean(pageInfo);
        }
        else if (pageName.equals(PURGE_SCHEDULE_PAGE))
        {
            bean = getPurgeScheduleBean(pageInfo);
        }
        else if (pageName.equals(SCHEDULED_LINKS_LIST_PAGE))
        {
            bean = getScheduledLinksList(pageInfo);
        }
        else if (pageName.equals(EDIT_SCHEDULED_LINK_PAGE))
        {
            bean = getEditScheduledLinkBean(pageInfo);
        }
        else if (pageName.equals(TRANSACTIONS_LIST_PAGE))
        {
            bean = getTransactionsListBean(pageInfo);
        }
        else if (pageName.equals(TRANSACTION_INFO_PAGE))
        {
            bean = getTransactionInfoListBean(pageInfo);
        }
        else if (pageName.equals(TRANSACTION_DETAILS_PAGE))
        {
            bean = getTransactionDetailsListBean(pageInfo);
        }
        else if (pageName.equals(ADVREP_INITPARAMS_PAGE))
        {
            bean = getARInitParametersBean(pageInfo);
        }

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:getBean(pageInfo, pageName) => Returned bean: "+bean);

        return bean;
    }

    private AdminOverviewBean getAdminOverviewBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Cache-aside lookup: on a miss the bean is built, populated from the EM connection and
        // cached.
        AdminOverviewBean adminOverviewBean = (AdminOverviewBean)getCachedObject(pageInfo, ADMIN_OVERVIEW_BEAN);

        if (adminOverviewBean == null)
        {
            adminOverviewBean = new AdminOverviewBean();
            try
            {
                // A SQLException only records an errors table, so a partly filled bean is still
                // cached and stays until an event removes it.
                adminOverviewBean.populate(getEMConnection(pageInfo));
            }
            catch (SQLException sqlEx)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqlEx.getMessage());
                request.setAttribute("errors", errors);
            }

            setCachedObject(pageInfo, ADMIN_OVERVIEW_BEAN, adminOverviewBean);

        }

        return adminOverviewBean;
    }

    private AdminStatisticsBean getAdminStatisticsBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // Same cache-aside pattern as the overview bean, applied to the statistics bean.
        AdminStatisticsBean adminStatsBean = (AdminStatisticsBean)getCachedObject(pageInfo, ADMIN_STATISTICS_BEAN);

        if (adminStatsBean == null)
        {
            adminStatsBean = new AdminStatisticsBean();
            try
            {
                adminStatsBean.populate(getEMConnection(pageInfo));
            }
            catch (SQLException sqlEx)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqlEx.getMessage());
                request.setAttribute("errors", errors);
            }

            setCachedObject(pageInfo, ADMIN_STATISTICS_BEAN, adminStatsBean);
        }

        return adminStatsBean;
    }


    private PurgeSchedule getPurgeScheduleBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The purge bean is cached like the others, but it also has to match the client's current
        // locale.
        PurgeSchedule purgeScheduleBean = (PurgeSchedule)getCachedObject(pageInfo, PURGE_SCHEDULE_BEAN);

        // A cached purge bean is discarded when the client's locale differs from the one its
        // schedule was built with; switching the browser from English to French rebuilds it.
        if(purgeScheduleBean != null)
        {
            Locale currLocale = NLSUtil.getClientLocale(pageInfo.getServletRequest());
            Locale orgLocale = purgeScheduleBean.getSchedule().getLocale();
            if(!currLocale.equals(orgLocale))
                purgeScheduleBean = null;
        }

        if (purgeScheduleBean == null)
        {
            // The new bean is built with the client locale, which the check above later compares
            // against.
            purgeScheduleBean = new PurgeSchedule(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
            try
            {
                purgeScheduleBean.setEMConnection(getEMConnection(pageInfo));
                purgeScheduleBean.setSchedule(purgeScheduleBean.getSchedule());
                // The rollback segment choices are queried from the database for the purge form.
                purgeScheduleBean.populateRollbackSegments();
                // The session's security token goes into the bean for the purge page;
                // verifyMethodAndSecurityToken later checks the token posted back.
                String xsrfToken = getSecurityToken(pageInfo);
                purgeScheduleBean.setXsrfToken(xsrfToken);

            }
            catch (SQLException sqlEx)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqlEx.getMessage());
                request.setAttribute("errors", errors);
            }

            setCachedObject(pageInfo, PURGE_SCHEDULE_BEAN, purgeScheduleBean);
        }

        return purgeScheduleBean;
    }

    private ScheduledLinksList getScheduledLinksList(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The scheduled links list is cached until a refresh removes it; its rows supply the
        // LinkSchedule objects used for edit and push.
        ScheduledLinksList scheduledLinksList = (ScheduledLinksList)getCachedObject(pageInfo, SCHEDULED_LINKS_LIST_BEAN);

        if (scheduledLinksList == null)
        {
            scheduledLinksList = new ScheduledLinksList();

            try
            {
                // Populated with the client locale as well as the connection.
                scheduledLinksList.populate(getEMConnection(pageInfo),NLSUtil.getClientLocale(pageInfo.getServletRequest()));
            }
             catch (SQLException sqlEx)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqlEx.getMessage());
                request.setAttribute("errors", errors);
            }

            setCachedObject(pageInfo, SCHEDULED_LINKS_LIST_BEAN, scheduledLinksList);
        }

        return scheduledLinksList;
    }

    private LinkSchedule getEditScheduledLinkBean(PageInfo pageInfo)
    {
        // Only reads the cache: the bean exists only after handleEvent stored the selected row's
        // LinkSchedule, so this returns null otherwise.
        LinkSchedule linkSch=(LinkSchedule)getCachedObject(pageInfo,EDIT_SCHEDULE_LINK_BEAN );

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:getEditScheduledLinkBean() => LinkSchedule bean: "+linkSch);

        return linkSch;
    }

    private TransactionsList getTransactionsListBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The cached list is reused only when the event does not ask for the other kind of
        // transaction.
        TransactionsList transactionsList = (TransactionsList)getCachedObject(pageInfo, TRANSACTIONS_LIST_BEAN);
        String event = Em2goUtil.getParameterFromRequest(request, "event");

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:getTransactionsListBean() => transactionsList: "+transactionsList + " event: " + event);

        if(transactionsList != null)
        {
             // A cached list of the wrong kind for an explicit display event is discarded; other
             // events, such as removeTransaction, keep whichever list is cached.
             if(event.equals(DISPLAY_DEFERRED_TRANSACTIONS) && !transactionsList.isDeferredTrans())
                 transactionsList = null;
             else if (event.equals(DISPLAY_ERROR_TRANSACTIONS) && transactionsList.isDeferredTrans())
                 transactionsList = null;
        }

        if (transactionsList == null)
        {
             // A freshly built list is deferred unless the event is displayErrorTransactions, so a
             // cache miss under any other event loads deferred transactions.
             boolean isDeferredTrans = true;

             if(event.equals(DISPLAY_ERROR_TRANSACTIONS))
                isDeferredTrans = false;

            if (s_log.isDebugEnabled())
                s_log.debug("+++++$$$$$ AdvReplicationAdminController:getTransactionsListBean(): ***** transactionsList is NULL ***** => isDeferredTrans: " + isDeferredTrans);

             String target = request.getParameter("target");
             String type = request.getParameter("type");

             // The target and type parameters are passed to the list along with the kind.
             transactionsList = new TransactionsList(isDeferredTrans, target, type);
            try
            {
                transactionsList.populate(getEMConnection(pageInfo));
            }
            catch (SQLException sqlEx)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqlEx.getMessage());
                request.setAttribute("errors", errors);
            }

             setCachedObject(pageInfo, TRANSACTIONS_LIST_BEAN, transactionsList);
        }

        return transactionsList;
    }

    private TransactionInfoList getTransactionInfoListBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // The cached info bean is reused unless the request names a different transaction.
        TransactionInfoList transInfoList = (TransactionInfoList)getCachedObject(pageInfo, TRANSACTION_INFO_LIST_BEAN);

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:getTransactionInfoListBean(): FROM CACHE transInfoList " + transInfoList);

        // The request parameter comes first; the TRANS_ID attribute that handleEvent sets for a
        // details view is the fallback.
        String transID = request.getParameter("TRANS_ID");

        if(transID ==null)
           transID = (String)request.getAttribute("TRANS_ID");

        // The cache is dropped only when an ID is present and differs from the cached one,
        // ignoring case; with no ID the cached bean is kept.
        if ((transInfoList != null) && (transID  !=null) && !(transID.equalsIgnoreCase(transInfoList.getTransactionID())) )
        {
            if (s_log.isDebugEnabled())
                s_log.debug("+++++$$$$$ AdvReplicationAdminController:getTransactionInfoListBean(): ***USER SELECTION CHANGED NEED TO REPOPULATE transInfoList *** " + transInfoList);

            transInfoList = null;
        }

        if (transInfoList == null)
        {
            String srcDB = request.getParameter("SRC_DB");
            String startTime = request.getParameter("START_TIME");
            String isDeferredTrans = request.getParameter("IS_DEFERRED_TRANS");

            // new Boolean(String) is true only for "true" in any case, so a missing
            // IS_DEFERRED_TRANS parameter builds an error-transaction bean.
            transInfoList = new TransactionInfoList(new Boolean(isDeferredTrans));
            transInfoList.setTransactionID(transID);
            transInfoList.setSourceDB(srcDB);
            transInfoList.setStartTime(startTime);
            try
            {
                transInfoList.populate(getEMConnection(pageInfo));
            }
            catch (SQLException sqlEx)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqlEx.getMessage());
                request.setAttribute("errors", errors);
            }

            setCachedObject(pageInfo, TRANSACTION_INFO_LIST_BEAN, transInfoList);
        }

        return transInfoList;
    }

    private TransactionDetailsList getTransactionDetailsListBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        TransactionDetailsList transDetailsList = (TransactionDetailsList)getCachedObject(pageInfo, TRANSACTION_DETAILS_LIST_BEAN);
        // These attributes exist only in a request where handleEvent processed
        // viewTransactionDetails; in other requests they are null.
        String callNumber = (String)request.getAttribute("CALLNO");
        String transID = (String)request.getAttribute("TRANS_ID");

        // The cached bean is rebuilt only when both values are present and either the transaction
        // ID or the call number differs; for example, call "2" after cached call "1" of the same
        // transaction rebuilds it.
        if(transDetailsList !=null && (transID !=null) && (callNumber != null)
                &&  (!transDetailsList.getTransactionID().equals(transID) || !transDetailsList.getCallNumber().equals(callNumber)) )
        {
            if (s_log.isDebugEnabled())
                s_log.debug("+++++$$$$$ getTransactionDetailsListBean(): ***USER SELECTION CHANGED NEED TO REPOPULATE transDetailsList ***: " + transDetailsList);

            transDetailsList = null;
        }

        if (transDetailsList == null)
        {
            // All the identifying values come from request attributes set in handleEvent, not from
            // request parameters.
            String isDeferredTrans = (String)request.getAttribute("IS_DEFERRED_TRANS");
            String oname = (String)request.getAttribute("ONAME");
            String sname = (String)request.getAttribute("SNAME");
            String operation = (String)request.getAttribute("OPERATION");
            String argCount = (String)request.getAttribute("ARGCOUNT");

            if (s_log.isDebugEnabled())
                s_log.debug("+++++$$$$$ getTransactionDetailsListBean(): isDeferredTrans: "+ isDeferredTrans + " transID: "+transID+" oname: "+oname+" sname: "+sname+ " operation: "+operation+" callnumber: "+callNumber + " argCount: "+argCount);

            // The flag string "true" gives a deferred details bean; anything else, including null,
            // gives an error one.
            transDetailsList = new TransactionDetailsList(new Boolean(isDeferredTrans));
            transDetailsList.setTransactionID(transID);
            transDetailsList.setOname(oname);
            transDetailsList.setSname(sname);
            transDetailsList.setOperation(operation);
            transDetailsList.setCallNumber(callNumber);
            transDetailsList.setArgCount(argCount);

            try
            {
                transDetailsList.populate(getEMConnection(pageInfo));
            }
            catch (SQLException sqlEx)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqlEx.getMessage());
                request.setAttribute("errors", errors);
            }

            setCachedObject(pageInfo, TRANSACTION_DETAILS_LIST_BEAN, transDetailsList);
        }
        return transDetailsList;
    }

    private ARInitParametersBean getARInitParametersBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Built once per cache lifetime from target and type; the redisplayInitParams event clears
        // it to force a fresh query.
        ARInitParametersBean arInitParamsBean = (ARInitParametersBean)getCachedObject(pageInfo, ADVREP_INITPARAMS_BEAN);

        if(arInitParamsBean ==null)
        {
            String target = request.getParameter("target");
            String type= request.getParameter("type");

            arInitParamsBean = new ARInitParametersBean(target,type);
            // The bean also receives the web application's context path from the request.
            arInitParamsBean.setContextPath(request.getContextPath());

            try
            {
                arInitParamsBean.populate(getEMConnection(pageInfo));
            }
            catch (SQLException sqlEx)
            {
                ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqlEx.getMessage());
                request.setAttribute("errors", errors);
            }

             setCachedObject(pageInfo, ADVREP_INITPARAMS_BEAN, arInitParamsBean);
        }

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:getARInitParametersBean(): arInitParamsBean.getGlobalNamesURL(): " + arInitParamsBean.getGlobalNamesURL());

        return arInitParamsBean;

    }

    /**
     * Returns the localised time stamp.
     * @param startDate Date to format
     * @param startTime Start time of the statistics task
     * @param locale Locale of the client
     * @return String String value for the time stamp
     */
    private String getLocalisedTimeStamp(Date startDate, String startTime, Locale locale)
    {
        // Formats the given date for the locale through NLSUtil; the startTime argument is not
        // used by this code.
        return NLSUtil.getFormattedDate(locale, startDate, 1);
    }

     /**
      * Resets every cached bean and prepares the refresh drop-down, then returns the pageName
      * parameter as the page to show again, or null when it is missing or blank.
      */
     private String onRefreshStatistics(PageInfo pageInfo)
    {
        // sets up the default values to be displayed for the drop down list
        setupRefreshChoices(pageInfo);

        // remove all the cached AR beans.
        removeCachedObject(pageInfo, ADMIN_OVERVIEW_BEAN);
        // The nine removals together cover every bean this controller caches, so each page queries
        // again when next shown; the edit page's LinkSchedule is lost too.
        removeCachedObject(pageInfo, ADMIN_STATISTICS_BEAN);
        removeCachedObject(pageInfo, SCHEDULED_LINKS_LIST_BEAN);
        removeCachedObject(pageInfo, EDIT_SCHEDULE_LINK_BEAN);
        removeCachedObject(pageInfo, TRANSACTIONS_LIST_BEAN);
        removeCachedObject(pageInfo, PURGE_SCHEDULE_BEAN);
        removeCachedObject(pageInfo, TRANSACTION_INFO_LIST_BEAN);
        removeCachedObject(pageInfo, TRANSACTION_DETAILS_LIST_BEAN);
        removeCachedObject(pageInfo, ADVREP_INITPARAMS_BEAN);

        // the page which must be redirected to will be diff for each page
        String currentPage = null;
        HttpServletRequest request = pageInfo.getServletRequest();

        // A blank or whitespace-only pageName counts as absent.
        String pageName = request.getParameter("pageName");

        if (pageName != null && !pageName.trim().equals(""))
            currentPage = pageName;

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:onRefreshStatistics() : currentPage: " + currentPage);

        return currentPage;
    }

    /**
     * Sets the refresh drop-down selection, the auto-refresh flag and the URL that the page's
     * automatic refresh requests.
     */
    private void setupRefreshChoices(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        try
        {
            // With no refreshHome parameter the manual choice is selected and auto refresh is off;
            // any value other than REAL_TIME_MANUAL, such as RT_60, turns it on.
            String choice = request.getParameter("refreshHome");

            if (choice == null)
            {
                request.setAttribute("refreshHomeSelected", REAL_TIME_MANUAL);
                request.setAttribute("autoHomeRefresh", "false");
            }
            else
            {
                request.setAttribute("refreshHomeSelected", choice);
                request.setAttribute("autoHomeRefresh", ((REAL_TIME_MANUAL.equals(choice)) ? "false" : "true"));
            }

            // For context "/em", target "db1", type "t" and refreshHome "RT_60", the URL is
            // "/em/console/database/dist/advRepl/advReplicationAdmin?event=refreshStatistics&target=db1&type=t&pageName=...&refreshHome=RT_60&_em.coIFR=true",
            // with the pageName and refreshHome values taken from getReqParameter.
            String autoRefreshUrl = request.getContextPath() +
                    ADMIN_REDISPLAY_MAIN_PAGE +
                    "?event=" + REFRESH_STATISTICS +
                    getTargetInfoForLink(pageInfo) +
                    "&pageName=" +
                    getReqParameter(request, "pageName") +
                    "&refreshHome=" +
                    getReqParameter(request, "refreshHome") +
                    "&_em.coIFR=true";
                request.setAttribute("autoRefreshUrl", autoRefreshUrl);

        }
        catch (Exception e)
        {
            if (s_log.isDebugEnabled())
                s_log.debug("+++++$$$$$ EXCEPTION ! ! ! ! ! "+e.toString());

            ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("ERRORS"));

            //Hashtable is not allowed to contain NULL
            if (e.getMessage() != null )
            {
                errors.put("mainText", e.getMessage());
            }
            request.setAttribute("errors", errors);

        }
    }

    /**
     * Clears the statistics of the selected scheduled link, reports the outcome and returns the
     * statistics page.
     */
    private String onClearStatistics(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

        try
        {
            AdminStatisticsBean adminStatsBean = (AdminStatisticsBean)getBean(pageInfo, ADMIN_STATISTICS_PAGE);
            // The row index is resolved against the statistics bean's scheduled link list, the
            // same list the table shows.
            int selectedIndex = getSelectedScheduledLinkStatsIndex(pageInfo);
            if (s_log.isDebugEnabled())
                s_log.debug("+++++$$$$$ AdvReplicationAdminController:onClearStatistics() : selectedIndex: "+selectedIndex);

            // With no selected row (index -1) the clear call is skipped.
            if(selectedIndex !=-1)
                adminStatsBean.clearStatistics(selectedIndex, getEMConnection(pageInfo));

            // The success info table is built only when no SQLException was thrown first.
            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("INFORMATION"));
            info.put("mainText", arAdminRB.getString("STATISTICS_CLEAR_SUCCESSFULL"));
            request.setAttribute("info", info);

        }
         catch (SQLException sqlEx)
        {
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", sqlEx.getMessage());
            request.setAttribute("errors", errors);
        }

        // The cache is dropped in every case so the statistics page shows values freshly read from
        // the database.
        removeCachedObject(pageInfo, ADMIN_STATISTICS_BEAN);

        return ADMIN_STATISTICS_PAGE;

    }

    /**
     * Converts the selected table row into an index within the whole list: index = selected +
     * startIndex - 1, so selected 2 with startIndex 11 gives 12; returns -1 when no selection
     * parameter was sent.
     */
    private int getSelectedScheduledLinkStatsIndex(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String selectedIndex = null;
        int index = -1;

        AdminStatisticsBean adminStatsBean = (AdminStatisticsBean)getBean(pageInfo, ADMIN_STATISTICS_PAGE);
        ScheduledLinkStatisticsList schLinkStatsList = adminStatsBean.getScheduledLinkStatsList();

        // The parameter name must match the table's name on the statistics page exactly as spelled
        // here.
        selectedIndex = request.getParameter("scheduledLlinkStatsTable:selected");
        if (selectedIndex != null)
        {
            // A non-numeric value throws NumberFormatException from here, and the callers do not
            // catch it.
            int relativeIndex =  Integer.parseInt(selectedIndex);
            index =  relativeIndex + schLinkStatsList.getStartIndex() - 1;
        }

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:getSelectedScheduledLinkStatsIndex() : selectedIndex: "+index);
        return index;

    }

    /**
     * Same index arithmetic applied to the scheduledLinksTable selection and the scheduled links
     * list's start index.
     */
    private int getSelectedScheduleLinkIndex(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String selectedIndex = null;
        int index = -1;

        // Fetching the list here can build and cache it if the cache was empty.
        ScheduledLinksList scheduledLinksList = getScheduledLinksList(pageInfo);

        selectedIndex = request.getParameter("scheduledLinksTable:selected");
        if (selectedIndex != null)
        {
            int relativeIndex =  Integer.parseInt(selectedIndex);
            index =  relativeIndex + scheduledLinksList.getStartIndex() - 1;
        }

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:getSelectedScheduleLinkIndex() : selectedIndex: "+index);
        return index;

    }

    /**
     * Same index arithmetic for the transactionInfoListTable selection and the info bean's start
     * index.
     */
    private int getSelectedTransactionInfoIndex(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String selectedIndex = null;
        int index = -1;

        TransactionInfoList transInfoList = (TransactionInfoList)getBean(pageInfo, TRANSACTION_INFO_PAGE);

        selectedIndex = request.getParameter("transactionInfoListTable:selected");
        if (selectedIndex != null)
        {
            int relativeIndex =  Integer.parseInt(selectedIndex);
            index =  relativeIndex + transInfoList.getStartIndex() - 1;
        }

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:getSelectedTransactionInfoIndex() : selectedIndex: "+index);
        return index;

    }

    /**
     * Same index arithmetic for the transactionsListTable selection and the transaction list's
     * start index.
     */
    private int getSelectedTransactionIndex(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String selectedIndex = null;
        int index = -1;

        TransactionsList transactionsList = (TransactionsList)getBean(pageInfo, TRANSACTIONS_LIST_PAGE);

        selectedIndex = request.getParameter("transactionsListTable:selected");
        if (selectedIndex != null)
        {
            int relativeIndex =  Integer.parseInt(selectedIndex);
            index =  relativeIndex + transactionsList.getStartIndex() - 1;
        }

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:getSelectedTransactionIndex() : selectedIndex: "+index);
        return index;

    }


    /**
     * Applies the submitted purge schedule after the method and token check and sets an enabled or
     * disabled confirmation.
     */
    private void onPurgeSchedle(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

        try
        {
         // Security check
         if(!verifyMethodAndSecurityToken(pageInfo))
         {
            setSecurityErrors(request);
            return;
         }

            PurgeSchedule  purgeScheduleBean= (PurgeSchedule)getBean(pageInfo, PURGE_SCHEDULE_PAGE);
            // The purge uses the values onSubmitForm copied into the bean and its schedule earlier
            // in the same request.
            purgeScheduleBean.purgeSchedule();
            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("INFORMATION"));
            // The confirmation depends on the enable status string: "true" in any case gives the
            // enabled message, anything else the disabled one.
            if(purgeScheduleBean.getEnableStatus().equalsIgnoreCase("true"))
                info.put("mainText", arAdminRB.getString("PURGE_ENABLE_SUCCESSFULL"));
            else
                info.put("mainText", arAdminRB.getString("PURGE_DISABLE_SUCCESSFULL"));
            request.setAttribute("info", info);

        }
         catch (Exception sqlEx)
        {
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", sqlEx.getMessage());
            request.setAttribute("errors", errors);
        }
    }

    /**
     * Writes the edited link schedule to the database; returns false only when a SQLException
     * occurred, so onEvent can show the edit page again.
     */
    private boolean onApplyEditSchedle(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
        boolean bSuccess = true;

        try
        {
            // The LinkSchedule comes from the cache, already filled by onSubmitForm with the
            // form's checkbox and schedule values.
            LinkSchedule linkSch = (LinkSchedule)getBean(pageInfo, EDIT_SCHEDULED_LINK_PAGE);

            ARAdminSQLCommandUtil util = ARAdminSQLCommandUtil.getInstance();
            util.applyEditSchedule(getEMConnection(pageInfo), linkSch);
            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("INFORMATION"));
            // The message depends on whether the schedule is enabled: "true" reports the periodic
            // push as scheduled, anything else as not scheduled.
            if(linkSch.getEnableStatus().equalsIgnoreCase("true"))
                info.put("mainText", arAdminRB.getString("PERIODIC_PUSH_SUCCESSFULL"));
            else
                 info.put("mainText", arAdminRB.getString("PERIODIC_PUSH_NOTSCHEDULED_SUCCESSFULL"));

            request.setAttribute("info", info);

        }

        catch (SQLException sqlEx)
        {
            // Only SQLException clears the flag; other exceptions propagate out of this method.
            bSuccess = false;
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", sqlEx.getMessage());
            request.setAttribute("errors", errors);
         }

        return bSuccess;
    }

    /**
     * Pushes the selected scheduled link immediately and reports success or the SQL error.
     */
    private void onPushScheduleLink(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

         // Get the index
        int index = getSelectedScheduleLinkIndex(pageInfo);
        // The list is read after the index because getSelectedScheduleLinkIndex may be the call
        // that built it.
        ScheduledLinksList scheduledLinksList = (ScheduledLinksList)getBean(pageInfo, SCHEDULED_LINKS_LIST_PAGE);

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:onPushScheduleLink(): Index:  "+index + " scheduledLinksList: " + scheduledLinksList);

         LinkSchedule linkSch = null;

            try
            {
             // With no selected row nothing is pushed and no message is set.
             if(index != -1)
             {
              // Column 5 of a row holds its LinkSchedule, the same column handleEvent reads for
              // editing.
              linkSch = (LinkSchedule)scheduledLinksList.getDataAt(index, 5);
              if (s_log.isDebugEnabled())
                    s_log.debug("+++++$$$$$ onPushScheduleLink : linkSch:  " + linkSch);

                ARAdminSQLCommandUtil util = ARAdminSQLCommandUtil.getInstance();
                util.pushScheduleLink(getEMConnection(pageInfo), linkSch);
                Hashtable info = new Hashtable();
                info.put("titleText", rb.getString("INFORMATION"));
                info.put("mainText", arAdminRB.getString("SCHEDULED_LINK_PUSH_SUCCESSFULL"));
                request.setAttribute("info", info);
                }

            }
           catch (SQLException sqlEx)
            {
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("SQL_ERROR"));
                errors.put("mainText", sqlEx.getMessage());
                request.setAttribute("errors", errors);
            }
    }

    /**
     * Chooses deferred or error removal by the cached list's kind; the two branches cover both
     * flag values.
     */
    private void onRemoveTransaction(PageInfo pageInfo)
    {
        TransactionsList transactionsList = (TransactionsList)getBean(pageInfo, TRANSACTIONS_LIST_PAGE);

        if(transactionsList.isDeferredTrans())
            removeDeferredTransaction(pageInfo);
        else if(!transactionsList.isDeferredTrans())
            removeErrorTransaction(pageInfo);
    }

    /**
     * Removes the selected deferred transaction, identified by its ID and destination taken from
     * the list row.
     */
    private void removeDeferredTransaction(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

        int index = getSelectedTransactionIndex(pageInfo);
        TransactionsList transactionsList = (TransactionsList)getBean(pageInfo, TRANSACTIONS_LIST_PAGE);

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:removeDeferredTransaction(): Index:  " + index + " transactionsList: " + transactionsList);

        try
        {
         if(index != -1)
         {
          // Column 0 holds the transaction ID and column 1 the destination for the selected row.
          String defTransactionID = (String)transactionsList.getDataAt(index, 0);
          String destination =(String)transactionsList.getDataAt(index,1);

          if (s_log.isDebugEnabled())
                s_log.debug("+++++$$$$$ removeDeferredTransaction: defTransactionID: "+ defTransactionID + " destination: " + destination);

            ARAdminSQLCommandUtil util = ARAdminSQLCommandUtil.getInstance();
            // The removal runs through ARAdminSQLCommandUtil on the EM connection, and the info
            // table is set only if it returns without a SQLException.
            util.removeDeferredTransaction(getEMConnection(pageInfo), defTransactionID, destination);

             Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("INFORMATION"));
            info.put("mainText", arAdminRB.getString("DEFTRANS_REMOVE_SUCCESSFULL"));
            request.setAttribute("info", info);

            }
         }
        catch (SQLException sqlEx)
                {
                    Hashtable errors = new Hashtable();
                    errors.put("titleText", rb.getString("SQL_ERROR"));
                    errors.put("mainText", sqlEx.getMessage());
                    request.setAttribute("errors", errors);
                }
    }

    /**
     * Same flow as removeDeferredTransaction, calling the error-transaction removal instead.
     */
    private void removeErrorTransaction(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

        int index = getSelectedTransactionIndex(pageInfo);
        TransactionsList transactionsList = (TransactionsList)getBean(pageInfo, TRANSACTIONS_LIST_PAGE);

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:removeErrorTransaction(): Index:  " + index + " transactionsList: " + transactionsList);

        try
        {
          if(index != -1)
          {
        // Rows of the error list use the same column layout: 0 is the ID, 1 the destination.
        String defTransactionID = (String)transactionsList.getDataAt(index, 0);
         String destination =(String)transactionsList.getDataAt(index,1);

            if (s_log.isDebugEnabled())
                s_log.debug("+++++$$$$$ removeErrorTransaction: defTransactionID: "+ defTransactionID + " destination: " + destination);

            ARAdminSQLCommandUtil util = ARAdminSQLCommandUtil.getInstance();
            util.removeErrorTransaction(getEMConnection(pageInfo), defTransactionID, destination);

            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("INFORMATION"));
            info.put("mainText", arAdminRB.getString("DEFTRANS_REMOVE_SUCCESSFULL"));
            request.setAttribute("info", info);

            }
         }
        catch (SQLException sqlEx)
                {
                    Hashtable errors = new Hashtable();
                    errors.put("titleText", rb.getString("SQL_ERROR"));
                    errors.put("mainText", sqlEx.getMessage());
                    request.setAttribute("errors", errors);
                }

    }

    /**
     * Retries the selected error transaction using the same ID and destination columns as removal.
     */
    private void onRetryErrorTransaction(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));

        int index = getSelectedTransactionIndex(pageInfo);
        TransactionsList transactionsList = (TransactionsList)getBean(pageInfo, TRANSACTIONS_LIST_PAGE);

        if (s_log.isDebugEnabled())
            s_log.debug("+++++$$$$$ AdvReplicationAdminController:onRetryErrorTransaction(): Index:  " + index + " transactionsList: " + transactionsList);

        try
        {
          if(index != -1)
          {
        String defTransactionID = (String)transactionsList.getDataAt(index, 0);
         String destination =(String)transactionsList.getDataAt(index,1);

            if (s_log.isDebugEnabled())
                s_log.debug("+++++$$$$$ onRetryErrorTransaction: defTransactionID: "+ defTransactionID + " destination: " + destination);

            ARAdminSQLCommandUtil util = ARAdminSQLCommandUtil.getInstance();
            util.retryErrorTransaction(getEMConnection(pageInfo), defTransactionID, destination);

            Hashtable info = new Hashtable();
            info.put("titleText", rb.getString("INFORMATION"));
            // The success message reuses the DEFTRANS_REMOVE_SUCCESSFULL key.
            info.put("mainText", arAdminRB.getString("DEFTRANS_REMOVE_SUCCESSFULL"));
            request.setAttribute("info", info);

            }
         }
        catch (SQLException sqlEx)
                {
                    Hashtable errors = new Hashtable();
                    errors.put("titleText", rb.getString("SQL_ERROR"));
                    errors.put("mainText", sqlEx.getMessage());
                    request.setAttribute("errors", errors);
                }

    }
    /**
     * Returns "&target=...&type=..." with both values URL-encoded, or "" unless both parameters
     * are present, so the result can be appended directly after an existing query string.
     */
    protected String getTargetInfoForLink(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetInfo = "";
        String target = request.getParameter("target");
        String type= request.getParameter("type");

        // Appends the target and type information to the link.
        if (target !=null && type !=null)
            targetInfo = "&target="+ URLUtil.encode(target) +
                    "&type=" + URLUtil.encode(type);

    return targetInfo;
    }

  // Returns the session's security token
  // for security related operations.
  protected String getSecurityToken(PageInfo pageInfo)
  {
        // Returns the security context's internal ID, or a single space when the session has no
        // security context.
        HttpServletRequest request = pageInfo.getServletRequest();
        String xsrfToken = " ";

        EMSecurityContext securityContext = EMServletUtil.getSecurityContext(request.getSession());

        if( securityContext != null)
            xsrfToken = securityContext.getInternalID();

        return xsrfToken;
  }

  /**
   * Puts an errors table with the SQL_ERROR title and the unauthorized-operation text on the
   * request.
   */
  private void setSecurityErrors(HttpServletRequest request)
  {
       Hashtable errors = new Hashtable();
       ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
       errors.put("titleText", rb.getString("SQL_ERROR"));
       errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
       request.setAttribute("errors", errors);
  }

  @Override
  protected boolean verifyMethodAndSecurityToken(PageInfo pageInfo)
  {
       // Returns true only for a POST whose XSRF form value validates, when the session has a
       // security context; each failure also sets the security errors table.
       boolean ret = true;
       HttpServletRequest request = pageInfo.getServletRequest();

       String  postReq = "POST";
       String  methodName = "GET";

       // A missing method is treated as GET and so is rejected; the method name is upper-cased
       // before the comparison.
       if( request.getMethod() != null)
       {
            methodName = request.getMethod().toUpperCase();
       }
      // If the Method is Post then only do the rest.
      if( !postReq.equals(methodName))
      {
           setSecurityErrors(request);
           return false;
      }

      // The token check runs only when the session has a security context.
      EMSecurityContext securityContext = EMServletUtil.getSecurityContext(request.getSession());
      if( securityContext != null)
      {
            // The form parameter's name is supplied by the security context, and its value is
            // checked against the session with validateInternalID.
            String timecoffID = request.getParameter(securityContext.getXSRFFormParamName());
            boolean validatetimecoff =  securityContext.validateInternalID(timecoffID);
            if (!validatetimecoff)
            {
                  ret = false;
                  setSecurityErrors(request);
            }
       }
       return ret;
  }

}
