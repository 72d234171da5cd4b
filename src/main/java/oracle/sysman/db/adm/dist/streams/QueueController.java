/*
 * Drives the queue pages of a streams console. onEvent maps each incoming event name to a page
 * path or a page forward, and onActionEvent does the same for the action chosen on the queue list.
 * getBean(pageInfo, pageName) picks the bean that backs each page. Most beans are built lazily and
 * kept in the inherited object cache under the string keys declared below, so later requests reuse
 * them until an event removes them. setRequestAttributes then copies the beans, headers, URLs and
 * messages a page renders into request attributes. Queue deletion runs as a progress-page step
 * through the inner ProcessingCode class, and its outcome returns through the redisplay URL
 * parameters read by setInfoMessages.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.streams.AQMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.page.prog.ProcessBean;
import oracle.sysman.emSDK.page.prog.ProgressPageUtils;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.SelectSchemaObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.dist.streams.BufferedQueueStats;
import oracle.sysman.emo.dist.streams.PropagationStats;
import oracle.sysman.emo.dist.streams.PropagationStatsList;
import oracle.sysman.emo.dist.streams.PurgeCondition;
import oracle.sysman.emo.dist.streams.Queue;
import oracle.sysman.emo.dist.streams.QueueActionObject;
import oracle.sysman.emo.dist.streams.QueueAttributes;
import oracle.sysman.emo.dist.streams.QueueCommandHandler;
import oracle.sysman.emo.dist.streams.QueueDataSource;
import oracle.sysman.emo.dist.streams.QueueMessageDetails;
import oracle.sysman.emo.dist.streams.QueueMessageList;
import oracle.sysman.emo.dist.streams.QueueMessageStatsBean;
import oracle.sysman.emo.dist.streams.QueueSubsDataSource;
import oracle.sysman.emo.dist.streams.QueueUIDataSource;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.qtable.QueueTableSegment;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

import org.apache.log4j.Category;

/**
 * Relies on inherited helpers from StreamsController and its ancestors. These include the object
 * cache (getCachedObject, setCachedObject, removeCachedObject), setReqAttribute,
 * getSname/getOname, getEMConnection and the credential checks. Every bean held across requests
 * here goes through that cache under one of the keys declared in this class.
 */
public class QueueController extends StreamsController
{
    public static final String PAGE_FORWARD_ATTR =  "fwdRqd";

    /**
     * Names of request parameters and attributes that carry the selected queue between pages. They
     * are placed into forwarded URLs, for example the subscriber page URL, and read back by the
     * bean builders. IS_80_COMPATIBLE and IS_SECURE_QTABLE always carry the strings "true" or
     * "false".
     */
    public final static String QNAME = "QNAME";
    public final static String QTABLENAME = "QTABLENAME";
    public final static String QSCHEMA  = "QSCHEMA";
    public final static String QTYPE = "QTYPE";
    public final static String IS_80_COMPATIBLE = "IS_80_COMPATIBLE";
    public final static String IS_SECURE_QTABLE = "IS_SECURE_QTABLE";

    /**
     * Values for the "refreshHome" choice on the statistics pages. setupRefreshChoices treats
     * REAL_TIME_MANUAL, or a missing choice, as auto-refresh off, and treats any other value as
     * auto-refresh on.
     */
    public final static String REAL_TIME_60 = "RT_60";
    public final static String REAL_TIME_MANUAL = "RT_MAN";

    /**
     * Default page of this controller. It is returned for an empty event, an unmatched action and
     * every redisplay, and getBean(pageInfo, pageName) also uses it when pageName is null.
     */
    protected static String QUEUES_LIST_PAGE = "/database/dist/streams/queue/queuesList";

    private final static Category s_log = Category.getInstance( "eml.streams" );

    /**
     * Cache keys. The queue list key is also rewritten per pluggable container in getCachedKey.
     * The subscriber list-of-values key is removed with its literal value by the showSubsLov
     * event.
     */
    private static final String QUEUE_LIST_BEAN = "QUEUE_LIST_BEAN";
    private static final String PURGE_CREDS_BEAN = "PURGE_CREDS_BEAN";
    private static final String SUBS_LOV_BEAN    = "SUBS_LOV_BEAN";

    /**
     * Request attribute under which the Queue admin object is exposed to the create and edit
     * pages.
     */
    private static final String QUEUE_ADMIN_BEAN = "queueAdminBean";

    /**
     * Page paths. They are compared both with pageInfo.getFileName(), the page being rendered, and
     * with the "pageName" request parameter, the page that submitted the form. The match decides
     * which bean, header, help topic and attributes apply.
     */
    private static final String PURGE_MESSAGE_STATUS_PAGE = "/database/dist/streams/queue/purgeMessageStatus";
    private static final String QUEUE_CREATE_OPTIONS_PAGE      =    "/database/dist/streams/queue/createQueue";
    private static final String CREATE_NORMAL_ANYDATA_QUEUE_PAGE      =    "/database/dist/streams/queue/createNormalQueue";
    private static final String CREATE_NORMAL_FIXED_QUEUE_PAGE = "/database/dist/streams/queue/createNormalFixedQueue";
    private static final String CREATE_EXCEPTION_QUEUE_PAGE     = "/database/dist/streams/queue/createExceptionQueue";
    private static final String CREATE_NON_PERSISTENT_QUEUE_PAGE = "/database/dist/streams/queue/createNonPersistentQueue";
    private static final String CREATE_ANYDATA_QTABLE_PAGE   =  "/database/dist/streams/queue/createAnydataQTable";

    private static final String MESSAGE_LIST_PAGE =   "/database/dist/streams/queue/messageList";
    private static final String MESSAGE_LIST_BEAN   = "messageListBean";
    private static final String MESSAGE_STATE_DETAILS_BEAN = "messageStateDetailsBean";
    private static final String STATE_DETAILS_PAGE  = "/database/dist/streams/queue/messageDetails";
    private static final String STATE_DETAILS_BEAN = "stateDetailsBean";

    private static final String PURGE_PAGE    = "/database/dist/streams/queue/purgeMessage";
    private static final String SHOW_PURGE_SQL_PAGE = "/database/dist/streams/queue/showPurgeSQL";
    private static final String PURGE_CONFIRMATION_PAGE = "/database/dist/streams/queue/purgeConfirmation";
    private static final String SUBS_LOV_PAGE = "/database/dist/streams/queue/selectQueueSubs";
    private static final String PURGE_CONDITION_BEAN =  "purgeConditionBean";

    /**
     * Event sent from the queue-type options page. onEvent maps the chosen type code to one of the
     * four create pages.
     */
    private static final String CREATE_QUEUE_OF_SELECTED_TYPE = "createQueueOfSelectedType";
    private static final String EDIT_QUEUE_PAGE = "/database/dist/streams/queue/editQueue";
    private static final String QUEUE_MAIN_BEAN = "queueMainBean";
    /**
     * Console URLs of the subscriber and propagation schedule pages. onActionEvent forwards there
     * after adding the queue identity, and copies the listed target and type parameters from the
     * current request.
     */
    private static final String SUBSCRIBERS_PAGE =  "/console/database/dist/streams/queueSubscriber";
    private static final String SUBSCRIBERS_PAGE_PARAMS  = "target,type";

    private static final String SCHEDULES_PAGE   =  "/console/database/dist/streams/queueSchedule";
    private static final String SCHEDULES_PAGE_PARAMS  = "target,type";

    private static final String QUEUE_ACTION_BEAN = "queueActionBean";
    private static final String QUEUE_START_STOP_OPTION_PAGE = "/database/dist/streams/queue/queueStartStopOption";

    /**
     * Event names handled in onEvent. CREATE_NEW_QTABLE branches on which create page submitted
     * it. SHOW_BUFFQ_STATS is also appended by handleEvent when the RAC instance is switched.
     */
    private static final String CREATE_NEW_QTABLE = "createNewQTable";

    private static final String SHOW_BUFFQ_STATS = "showBuffQStats";
    private static final String GO_BACK = "goBack";

    /**
     * Buffered statistics page and the cache key of its BufferedQueueStats bean.
     * onRefreshStatistics and the SHOW_STATISTICS action both remove that key so fresh numbers are
     * loaded.
     */
    private static final String BUFFERED_QUEUE_STATS_PAGE ="/database/dist/streams/queue/bufferedQueueStats";
    private static final String BUFFERED_QUEUE_STATS_BEAN ="buffQStatsBean";

    private static final String SHOW_QUEUE_MESSAGE_STATS = "showQueueMsgStats";
    private static final String QUEUE_MESSAGE_STATS_PAGE = "/database/dist/streams/queue/queueMessageStats";
    private static final String QUEUE_MESSAGE_STATS_BEAN = "queueMessageStatsBean";

    /**
     * Cache key of the PropagationStatsList. The same string is also used as the request attribute
     * name for the list in setRequestAttributes.
     */
    private static final String SHOW_PROPAGATION_STATS = "showPropagationStats";
    private static final String PROPAGATION_STATS_PAGE = "/database/dist/streams/queue/propagationStats";
    private static final String PROPAGATION_STATS_BEAN = "propagationStatsList";

    /**
     * Request attribute names for the three administration links shown on the queue list page.
     */
    private static final String ADMINISTRATION_URL = "AdministrationURL";
    private static final String QUEUE_TABLES_URL =   "QueueTablesURL";
    private static final String TRANSFORMATIONS_URL = "TransformationsURL";

    /**
     * Name of the host credentials segment. It is the session key read by getCredsBean, the
     * request attribute on the purge confirmation page, and part of every "credseg_" event name
     * that onEvent routes back to the superclass.
     */
    protected static final String AQ_HOST_CREDS_SEG = "aqHostCreds";


    public QueueController()
    {
        // Registers the segment name with the superclass so inherited credential handling and
        // getCredsBean work on the same key.
        setHostCredsSegment(AQ_HOST_CREDS_SEG);
    }

    /**
     * Return the key used to cache the given bean in cache manager. The
     * queue list bean is cached per pluggable database container.
     *
     * @param pi page info
     * @param key bean key
     * @return cached key
     */
    public String getCachedKey(PageInfo pi, String key) {

        // Uses the request's target and type parameters to find the current container in the
        // session's PDBContainerCache.
        HttpServletRequest request = pi.getServletRequest();
        String cacheKey = null;

        // Only the queue list bean is keyed per container, so switching containers yields a
        // separate cached list instead of reusing one populated for another container. All other
        // keys keep the superclass scheme.
        if (key.equals(QUEUE_LIST_BEAN)) {

            cacheKey = key;

            PDBContainerCache pcc = PDBContainerCache.getPDBContainerCache(request.getSession());

            PluggableDB pdb = pcc.getCurrentContainer(getReqParameter(request, "target"),getReqParameter(request, "type"));

            // With no current container the plain key is kept. For a container named X the key
            // becomes "QUEUE_LIST_BEAN@@X".
            if (pdb != null) {

                cacheKey = key + "@@" + pdb.getName();

            }

        } else {
            cacheKey = super.getCachedKey(pi, key);
        }

        return cacheKey;
    }


    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        // Starts from the superclass breadcrumb trail, adds the message tab link, and then appends
        // page-specific crumbs unless the current page is the queue list itself.
        Vector links = super.getNavigatorPaths( pageInfo );
        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("QueuesController : getNavigatorPath : IN");
        }

        String pageName = pageInfo.getFileName();
        addMessageTabLink(pageInfo, links);

        if( !pageName.equals( QUEUES_LIST_PAGE ) )
        {

            // The storage-parameters page of anydata queue creation gets an extra "Create Queue"
            // crumb. Its header is the queue header plus the anydata label, and its URL fires
            // redisplayAnydataCreatePage to return to the create form with the cached Queue
            // intact.
            if ( pageName.equals(CREATE_ANYDATA_QTABLE_PAGE ))
            {
                ResourceBundle rb =  ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                ResourceBundle aqRb =  ResourceBundle.getBundle(AQMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                String otype = rb.getString("QUEUE");


                // The Queue comes from the cached admin bean. Its name fills the header so the
                // crumb shows which queue is being created.
                Queue queue = getQueueAdminBean(pageInfo);

                String oname = queue.getName();

                String header = super.getHeader(pageInfo, otype,oname);

                header = header  + ": " + aqRb.getString("NORMAL_ANYDATA_QUEUE");


                HashMap props = new HashMap();

                props.put("event", "redisplayAnydataCreatePage");

                String url = URLUtil.getURL( "/console/database/dist/streams/queue", props );

                // appendParams copies target, type, objectType and otype from the current request
                // so the crumb reopens the same target context.
                url = ParamUtil.appendParams(url,"target,type,objectType,otype", pageInfo.getServletRequest());

                DBObjectLinkFactory.addLink( pageInfo.getServletRequest(), links, "Create Queue", url, null, null, header );

            }
            else if (pageName.equals(STATE_DETAILS_PAGE))
            {
                // The message details page links back to the message list of the same queue
                // through getDisplayMessagesListPageURL.
                ResourceBundle aqRb =  ResourceBundle.getBundle(AQMsg.class.getName(), NLSUtil.getClientLocale(pageInfo.getServletRequest()));
                String qName = getOname(pageInfo);

                String header = aqRb.getString("DISPLAY_MESSAGES") + ": " + qName;
                DBObjectLinkFactory.addLink( pageInfo.getServletRequest(), links, "Display Messages", getDisplayMessagesListPageURL(pageInfo), null, null,header);

            }

            // Last crumb for the current page. It is labelled with this class's getHeader and uses
            // a placeholder URL because it points at the page already shown.
            DBObjectLinkFactory.addLink( pageInfo.getServletRequest(), links, pageInfo.getPath(), "www",
                                       null, null, getHeader(pageInfo) );

        }

        // Copies the Vector into the Link array the navigator expects, keeping crumb order.
        Link path[] = new Link[links.size()];
        links.copyInto(path);

        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("QueuesController : getNavigatorPath : OUT");
        }
        return path;
    }


    public String getHelpTopic(PageInfo pageInfo)
    {

     // Maps the rendered page path to a help topic id. Pages not listed fall back to the
     // superclass topic.
     String pageName = pageInfo.getFileName();
     String topic = null;

     if ( pageName.equals( QUEUES_LIST_PAGE ) )
     {
       topic = "strms_cs_streams_messaging";
     }
     else if ( pageName.equals( QUEUE_CREATE_OPTIONS_PAGE ) )
     {
         topic = "strms_cs_create_queue";
     }
     else if ( pageName.equals( CREATE_NORMAL_ANYDATA_QUEUE_PAGE ) )
     {
         topic = "strms_cs_create_queue_normal_sysanydata";
     }
     else if ( pageName.equals( CREATE_ANYDATA_QTABLE_PAGE ) )
     {
         topic = "strms_cs_specify_storage_parameters";
     }
      else if ( pageName.equals( CREATE_NORMAL_FIXED_QUEUE_PAGE ) )
     {
         topic = "strms_cs_create_queue_normal_object";
     }
     else if ( pageName.equals( CREATE_EXCEPTION_QUEUE_PAGE ) )
     {
         topic = "strms_cs_create_queue_exception";
     }
     else if ( pageName.equals( CREATE_NON_PERSISTENT_QUEUE_PAGE ) )
     {
         topic = "strms_cs_create_queue_nonpersistent";
     }

     else if ( pageName.equals( QUEUE_START_STOP_OPTION_PAGE ) )
     {
         // The start/stop page shares one path for both actions, so the topic is picked from the
         // cached action object. If none is cached, the topic stays null.
         QueueActionObject actionBean = getQueueActionObject(pageInfo);

         if (actionBean != null)
         {
             if (actionBean.isStartQueueAction())
                 topic = "strms_cs_start_queue_name";
             else
                 topic = "strms_cs_stop_queue_name";

         }
     }
     else if ( pageName.equals( EDIT_QUEUE_PAGE ) )
     {
         topic = "strms_cs_edit_queue";
     }
     else if ( pageName.equals( MESSAGE_LIST_PAGE ) )
     {
         topic = "strms_cs_messages_queue_name";
     }
     else if ( pageName.equals( STATE_DETAILS_PAGE ) )
     {
         topic = "strms_cs_message_details";
     }
     else if ( pageName.equals( PROPAGATION_STATS_PAGE ) )
     {
         topic = "strms_cs_propagation_statistics_queue_name";
     }
     else if ( pageName.equals( BUFFERED_QUEUE_STATS_PAGE ) )
     {
         topic = "strms_cs_queue_statistics_queue_name_buffered";
     }
     else if ( pageName.equals( QUEUE_MESSAGE_STATS_PAGE ) )
     {
         topic = "strms_cs_message_statistics_queue_name";
     }
     else if ( pageName.equals( PURGE_PAGE ) )
     {
         topic = "strms_cs_purge_queue_name";

     }

     else
     {
       // Covers the list-of-values, purge confirmation, status and other pages not named above.
       topic = super.getHelpTopic( pageInfo );
     }

     return topic;

    }


    /**
     * Override handleEvent so that on edit, delete and createLike events the
     * selected queue is set as request attributes.
     */
    protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException {

        HttpServletRequest request = pageInfo.getServletRequest();

        // The event is read through Em2goUtil rather than getParameter directly, and the branches
        // below only prepare request state before the superclass dispatches.
        String event = Em2goUtil.getParameterFromRequest(request, "event");

        if (event != null)
        {

            // For edit, delete and createLike, the queue is taken from the selected table row when
            // there is one. Column 0 holds the queue name and column 2 the schema. Otherwise sname
            // and oname are read from the URL, which covers links that carry the names directly.
            if (event.equals("edit") || event.equals("delete") || event.equals("createLike")
                ) {

                int selectedIndex = getSelectedIndex(pageInfo);

                String schemaName = null;
                String queueName = null;

                if(selectedIndex  != -1)
                {
                    QueueDataSource bean = (QueueDataSource)getBean(pageInfo, request.getParameter("pageName"));
                    queueName = (String)bean.getDataAt(selectedIndex, 0);
                    schemaName = (String)bean.getDataAt(selectedIndex, 2);
                }
                else
                {

                    if (s_log.isDebugEnabled())
                        s_log.debug("SelecteIndex is null .Will get from the URL");

                    schemaName = request.getParameter("sname");
                    queueName = request.getParameter("oname");
                }

                if (s_log.isDebugEnabled())
                {
                    s_log.debug("The selected queue is " + queueName + " and the schema is " + schemaName);
                }

                // Publishes the resolved names as request attributes so handling later in the same
                // request sees the selected queue.
                setReqAttribute(request, "sname", schemaName);
                setReqAttribute(request, "oname", queueName);
             }

            else if (event.equals("switchRacInstance"))
            {
            	String target = request.getParameter("instance");
            	// A missing or empty instance parameter falls through to normal superclass
            	// handling with no redirect.
            	if(target != null && !target.equals(""))
            	{
            		String forwardURL = request.getRequestURI() + "?" + request.getQueryString();
            		HashMap props = new HashMap();
                 	props.put("target", target);
                	forwardURL = RacTargetUtil.replaceUrl(forwardURL, props);
                	forwardURL += "&event="+SHOW_BUFFQ_STATS;

                	if ( s_log.isDebugEnabled() ){
                		s_log.debug("######+++++ EVENT IS: switchRacInstance: "+forwardURL);
                	}

               		return new PageForward(forwardURL, true);
            	}
            }

         }

        return super.handleEvent(pageInfo);
    }

    protected String onActionEvent(PageInfo pageInfo) throws ServletException, IOException
    {
        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("QueueController.onActionEvent:IN");
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        // The chosen action id lives in the queue list's UI data source, so the list bean is
        // looked up by the list page path, not by the submitted pageName.
        QueueUIDataSource queueUIDataSource = ((QueueDataSource) getBean( pageInfo, QUEUES_LIST_PAGE )).getUIDataSource();

        String actionID = queueUIDataSource.getSelectedActionTypeID();


        // With no action chosen, the list page is redisplayed.
        if (actionID != null)
        {
            int selectedIndex = getSelectedIndex(pageInfo);

            String schemaName = null;
            String queueName = null;
            String queueTable = null;
            String qType = null;
            QueueDataSource bean = null;

            // Without a selected row, schemaName, queueName, queueTable and bean stay null. Every
            // branch below that needs row data checks bean != null, so a start, stop, display,
            // purge or subscriber action with no selection ends on the list page.
            if(selectedIndex  != -1)
            {
                bean = (QueueDataSource)getBean(pageInfo, request.getParameter("pageName"));
                // Row layout used throughout this class: column 0 is the queue name, 1 the queue
                // table, 2 the schema. Columns 4 and 5 are Integer enqueue and dequeue flags, and
                // column 10 is the Integer buffered-queue flag.
                queueName = (String)bean.getDataAt(selectedIndex, 0);
                schemaName = (String)bean.getDataAt(selectedIndex, 2);
                queueTable = (String)bean.getDataAt(selectedIndex, 1);
                qType = bean.getQueueTypeID(selectedIndex);


            }
            setReqAttribute(request, "sname", schemaName);
            setReqAttribute(request, "oname", queueName);

            if (bean != null && (actionID.equals("QUEUE_START") || actionID.equals("QUEUE_STOP")))
            {

                // The action object is cached per session and reused by the start/stop page and
                // onApplyStartStop. The action id is written into it here so later requests know
                // whether a start or a stop is pending.
                QueueActionObject  queueActionObject = getQueueActionObject(pageInfo);
                if (queueActionObject != null)
                    queueActionObject.setActionID(actionID);

                // Flags equal to 1 mean enabled. For a start action the page receives "enabled"
                // booleans. For a stop action it receives "disabled" booleans, true when the flag
                // is 0. Example: enqueue 1 and dequeue 0 on a stop give enqueueDisabled=false and
                // dequeueDisabled=true.
                int enqueueEnabled = ((Integer)bean.getDataAt(selectedIndex, 4)).intValue();

                int dequeueEnabled =  ((Integer)bean.getDataAt(selectedIndex, 5)).intValue() ;

                if (queueActionObject != null && queueActionObject.isStartQueueAction())
                {
                    if (enqueueEnabled == 1)
                        setReqAttribute(request, "enqueueEnabled", new Boolean("true"));
                     else
                        setReqAttribute(request, "enqueueEnabled", new Boolean("false"));

                    if (dequeueEnabled == 1)
                        setReqAttribute(request, "dequeueEnabled", new Boolean("true"));
                     else
                        setReqAttribute(request, "dequeueEnabled", new Boolean("false"));
                }
                else
                {
                    if (enqueueEnabled == 0)
                    {
                        setReqAttribute(request, "enqueueDisabled", new Boolean("true"));
                    }
                    else
                    {
                        setReqAttribute(request, "enqueueDisabled", new Boolean("false"));
                    }

                    if (dequeueEnabled == 0)
                    {
                        setReqAttribute(request, "dequeueDisabled", new Boolean("true"));
                    }
                    else
                    {
                        setReqAttribute(request, "dequeueDisabled", new Boolean("false"));
                    }
                }

                // Exception queues get notExceptionQueue=false so the option page can treat them
                // differently from other queues.
                qType = bean.getQueueTypeID(selectedIndex);

                if (qType.equals("EXCEPTION_QUEUE"))
                 setReqAttribute(request, "notExceptionQueue", new Boolean(false));
                else
                  setReqAttribute(request, "notExceptionQueue", new Boolean(true));


                return QUEUE_START_STOP_OPTION_PAGE;
            }

            else if (bean != null && (actionID.equals("DISPLAY_MESSAGES") || actionID.equals("PURGE")))
            {
                // Drops beans built for a previously selected queue, so the message list, purge
                // condition and credentials are rebuilt from the new selection's schema, table and
                // name.
                removeCachedObject(pageInfo , PURGE_CONDITION_BEAN);
                removeCachedObject(pageInfo , PURGE_CREDS_BEAN);
                removeCachedObject(pageInfo, MESSAGE_LIST_BEAN);

                // The queue table travels as a request attribute. The message list, subscriber and
                // purge builders fall back to this attribute when no QTABLENAME parameter is
                // present.
                setReqAttribute(request, "QTABLENAME", queueTable);

                boolean is80Compatible = bean.isCompatibleWith80(selectedIndex);

                if (is80Compatible)
                    setReqAttribute(request,IS_80_COMPATIBLE, "true");
                else
                    setReqAttribute(request,IS_80_COMPATIBLE, "false");

                if (actionID.equals("DISPLAY_MESSAGES"))
                {
                        // Non-persistent queues cannot show messages. The user stays on the list
                        // with an information box instead of reaching the message list page.
                        boolean messageDisplay = isMessageDisplayApplicable(pageInfo);

                         if (!messageDisplay)
                         {
                             ResourceBundle aqRb =   NLSUtil.getBundle(AQMsg.class.getName(), request);
                             ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                            Hashtable info = new Hashtable();
                            info.put("titleText",rb.getString("INFORMATION"));

                            String msg = aqRb.getString("MESSAGES_DISP_NOT_APPLICABLE");
                            info.put("mainText", msg);
                            setReqAttribute(request, "info", info);


                            return QUEUES_LIST_PAGE;


                          }

                   return MESSAGE_LIST_PAGE;

                }
                else

                {
                    // Purge is refused for 8.0-compatible queue tables, which is the only
                    // condition isPurgeApplicable checks.
                    boolean purgeValid = isPurgeApplicable(pageInfo);

                    if (!purgeValid)
                    {
                        ResourceBundle aqRb =   NLSUtil.getBundle(AQMsg.class.getName(), request);
                        ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                        Hashtable info = new Hashtable();
                        info.put("titleText",rb.getString("INFORMATION"));

                        String msg = aqRb.getString("PURGE_NOT_APPLICABLE");
                        info.put("mainText", msg);
                        setReqAttribute(request, "info", info);


                        return QUEUES_LIST_PAGE;
                    }

                    return PURGE_PAGE;
                }

            }

            else if (actionID.equals("SUBSCRIBERS") && bean != null)
            {

                 // Subscribers are only offered for queues whose row allows multiple subscribers
                 // and which are not exception queues. Otherwise the information box names the
                 // queue.
                 boolean check = canQueueHaveMultipleSubscribers(selectedIndex, bean);

                 if (!check)
                 {
                     ResourceBundle aqRb =   NLSUtil.getBundle(AQMsg.class.getName(), request);
                     ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                     Hashtable info = new Hashtable();
                     info.put("titleText",rb.getString("INFORMATION"));

                     MessageFormat msgFmt = new MessageFormat(aqRb.getString("MULTIPLE_SUBSCRIBER_MSG"));

                     Object[] args = new Object[1];
                     args[0] = getOname(pageInfo);

                     String msg = msgFmt.format(args);
                    info.put("mainText", msg);
                    setReqAttribute(request, "info", info);


                     return QUEUES_LIST_PAGE;
                 }

                else
                {
                  // Builds the subscriber page URL. It carries the queue identity, the queue type,
                  // and the 8.0-compatible and secure-table flags as "true"/"false" strings, with
                  // objectType and otype set to SUBSCRIBER.
                  HashMap props = new HashMap();

                  props.put(QNAME, queueName);
                  props.put(QTABLENAME, queueTable);
                  props.put(QSCHEMA, schemaName);
                  props.put(QTYPE, qType);

                  props.put("objectType", "SUBSCRIBER");
                  props.put("otype", "SUBSCRIBER");


                  boolean is80Compatible = bean.isCompatibleWith80(selectedIndex);

                 if (is80Compatible)
                   props.put(IS_80_COMPATIBLE, "true");
                 else
                   props.put(IS_80_COMPATIBLE, "false");


                 boolean isSecureQueueTable = bean.isSecureQueueTable(selectedIndex);

                 if (isSecureQueueTable)
                     props.put(IS_SECURE_QTABLE, "true");

                 else
                     props.put(IS_SECURE_QTABLE, "false");


                  String baseURL = URLUtil.getURL( request.getContextPath() + SUBSCRIBERS_PAGE, props );

                  baseURL = ParamUtil.appendParams(baseURL, SUBSCRIBERS_PAGE_PARAMS, request);

                  // Returning null tells the caller no page should be rendered here. The page
                  // forward set just before performs a redirect to the subscriber console page.
                  setPageForward(pageInfo, new PageForward( baseURL, true));

                  return null;
                }

            }


            else if (actionID.equals("SHOW_STATISTICS"))
            {

                if( s_log.isDebugEnabled() )
                    s_log.debug("##### SHOW STATISTICS  " + actionID + " QUEUETYPE: " + qType);

                // Remove the existing statistics beans from cache

                removeCachedObject(pageInfo, QUEUE_MESSAGE_STATS_BEAN);
                removeCachedObject(pageInfo, BUFFERED_QUEUE_STATS_BEAN);
                removeCachedObject(pageInfo, PROPAGATION_STATS_BEAN);

                setReqAttribute(request,QTYPE, qType);



                // The buffered flag of the row is passed on as the string "true" when column 10
                // equals 1, and as "false" otherwise. getQueueMessageStatsBean and
                // getPropagationStatsList read it back as isBufferQueue.
                if (selectedIndex != -1 && bean != null) {

                    Integer queueMsgType = (Integer)bean.getDataAt(selectedIndex, 10);
                    int i = queueMsgType.intValue();

                    if(i==1) {
                        setReqAttribute(request, "isBufferQueue", "true");
                    }else {
                        setReqAttribute(request, "isBufferQueue", "false");
                    }
                }

                if (qType != null && qType.trim().equals("NORMAL_QUEUE_ID"))
                {
                    if( s_log.isDebugEnabled() )
                        s_log.debug("##### RETURNING PROPSTATS PAGE");

                    return QUEUE_MESSAGE_STATS_PAGE;
                }
                else
                {
                    if( s_log.isDebugEnabled() )
                        s_log.debug("##### RETURNING MESSAGE STATS PAGE");

                    return QUEUE_MESSAGE_STATS_PAGE;

                }

            }
            else if (actionID.equals("PROPAGATION_SCHEDULES"))
            {
                 // Non-persistent and exception queues have no propagation schedules. For other
                 // queues, or when no row is selected, the request is redirected to the schedule
                 // console page.
                 boolean propSchedule = isPropagationScheduleApplicable(pageInfo);

                 if (!propSchedule)
                 {
                    ResourceBundle aqRb =   NLSUtil.getBundle(AQMsg.class.getName(), request);
                    ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                    Hashtable info = new Hashtable();
                    info.put("titleText",rb.getString("INFORMATION"));

                    String msg = aqRb.getString("PROP_SCHEDULE_NOT_APPLICABLE");
                    info.put("mainText", msg);
                    setReqAttribute(request, "info", info);


                    return QUEUES_LIST_PAGE;
                 }

                 else
                 {
                      HashMap props = new HashMap();

                      props.put(QNAME, queueName);
                      props.put(QSCHEMA, schemaName);
                      props.put( "objectType", "PROPAGATIONSCHEDULE" );
                      props.put( "otype", "PROPAGATIONSCHEDULE" );

                      String baseURL =URLUtil.getURL(request.getContextPath() + SCHEDULES_PAGE, props);

                      baseURL = ParamUtil.appendParams(baseURL, SCHEDULES_PAGE_PARAMS, request);

                      setPageForward(pageInfo, new PageForward( baseURL, true));

                      return null;
                 }

            }

        }

        // Reached when the action id matches no branch, or when a row-dependent action had no
        // selection.
        return QUEUES_LIST_PAGE;

    }



    /**
     * Deletes the object through the superclass and sets either an
     * insufficient privileges error or a success message.
     *
     * @param pageInfo
     *            contains information useful when processing current request
     * @param objectType
     *            type of the deleted object
     * @return the queue list page after redisplay
     */
    protected String onDoDelete(PageInfo pageInfo, String objectType) throws ServletException, IOException {

        // The superclass reports failure by leaving a non-empty "errors" Hashtable in the request.
        // This method reads it afterwards instead of catching an exception.
        HttpServletRequest request = pageInfo.getServletRequest();

        Hashtable errors = null;

        super.onDoDelete(pageInfo, objectType);



        errors = (Hashtable) request.getAttribute("errors");

        if (errors != null && !errors.isEmpty())
        {
            // The privileges message is added under a single-space key, so it sits alongside
            // whatever entries the superclass put there.
            ResourceBundle strmRb =   NLSUtil.getBundle(StreamsMsg.class.getName(), request);

            // add the insufficient privileges message to the errors map
              String privMessage = strmRb.getString("INSUFF_PRIVILEGES");

              errors.put(" ", privMessage);
        }

        else
        {

            ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

            String sname = request.getParameter("sname");
             String oname = request.getParameter("oname");

              // Names are passed through prepForDisplay before being formatted into the message.
              // The object type key is upper-cased and looked up in the bundle, so "queue" reads
              // bundle key "QUEUE".
              sname = BeanUtils.prepForDisplay(sname);
              oname = BeanUtils.prepForDisplay(oname);

              if (objectType != null)
              objectType = rb.getString(objectType.toUpperCase());

               MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));

                String qname = null;


              // Example: sname "HR" and oname "Q1" give "HR.Q1". An empty or null schema gives
              // just "Q1".
              if (sname != null && !sname.equals(""))
                  qname = sname + "." + oname;
              else
                  qname = oname;

            Object[] args = new Object[2];
            args[0] = objectType;
            args[1] = qname;
            String msg = msgFmt.format(args);

             setReqAttribute(request, "operation_successful", msg);

        }

        // Both outcomes end in a full redisplay, which also refreshes the queue list.
        return onRedisplay(pageInfo);


    }




    protected   String  getCreateCancelURL(PageInfo pageInfo)
    {


         // Cancel target for the create pages. It redisplays the queue list with lastEvent=create,
         // copies target, type, objectType and otype from the request, and appends
         // objectType=QUEUE at the end.
         HttpServletRequest request = pageInfo.getServletRequest();
         HashMap props = new HashMap();
         props.put( "event",   "redisplay");
         props.put("lastEvent", "create");
         String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/dist/streams/queue", props );

         baseURL = ParamUtil.appendParams(baseURL, "target,type,objectType,otype", request);

         baseURL = baseURL + "&objectType=" + "QUEUE";

         return baseURL;

    }

    protected String getBackURL(PageInfo pageInfo)
    {
        // Return URL for the show-SQL page. It fires finishShowSql and names the submitting page
        // in prevPage. sname is only copied when the request has one, because appendParams
        // otherwise takes the shorter list.
        String baseURL = pageInfo.getServletRequest().getContextPath() + "/console/" +
            pageInfo.getPath() +
            "?event=finishShowSql" + "&prevPage=" + pageInfo.getServletRequest().getParameter("pageName");

        String sname = pageInfo.getServletRequest().getParameter("sname");
        if (sname != null)
            return ParamUtil.appendParams(baseURL, "target,type,sname,oname,otype,objectType,cancelURL", pageInfo.getServletRequest());
        else
            return ParamUtil.appendParams(baseURL, "target,type,oname,otype,objectType,cancelURL", pageInfo.getServletRequest());


    }


    protected  String getDeleteURL(PageInfo pageInfo)
    {
         HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        // Uses the inherited getSname/getOname, so the names can come from the attributes set in
        // handleEvent. The event doDeleteQueue is later checked for POST and the security token
        // before anything is dropped.
        String sname = getSname(pageInfo);

         props.put( "sname",  sname);
        String oname = getOname(pageInfo);

         props.put( "oname",  oname);

        props.put( "event", "doDeleteQueue");

        String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/dist/streams/queue", props);

        baseURL = ParamUtil.appendParams(baseURL, "target,type,objectType,otype", request);

        return baseURL;

    }



    protected void doResetBean(PageInfo pageInfo)
    {
        // Dropping the cached action object makes the next start/stop build a fresh one for
        // whichever queue is then selected. Without this, the previous queue's object and action
        // id would be reused.
        removeCachedObject(pageInfo , QUEUE_ACTION_BEAN);
    }




    protected String handleApply(PageInfo pageInfo) throws
        ServletException, IOException
    {
        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("QueueController.handleApply :IN");
        }

        // The superclass does the apply. Only the start/stop option page is redirected afterwards
        // to the queue list redisplay instead of the page the superclass picked.
        String retPageName = super.handleApply(pageInfo);

        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("QueueController.handleApply :The page from super is " + retPageName);
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        String pageName = request.getParameter("pageName");

        if (pageName != null && pageName.equals(QUEUE_START_STOP_OPTION_PAGE))
         retPageName = onRedisplay(pageInfo);


        return retPageName;


    }

    protected Hashtable onApply(PageInfo pageInfo) throws
      ServletException, IOException
    {


        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        Hashtable errors = null;

        Queue queue = null;
        QueueAttributes attrs = null;

        try {

                 // On the anydata create page, a queue that already exists is rejected before any
                 // DDL runs. The duplicate check only happens while the Queue is in create mode,
                 // so edits skip it.
                 if (pageName != null && pageName.trim().equals(CREATE_NORMAL_ANYDATA_QUEUE_PAGE))

                 {
                 queue = getQueueAdminBean(pageInfo);

                 if (queue.isCreating())
             {
                    attrs = (QueueAttributes)queue.getCurrentAttributes();
                    QueueCommandHandler handler = QueueCommandHandler.getInstance();
                    handler.checkForDuplicateQueue(this.getEMConnection(pageInfo), attrs.getSchemaName(), attrs.getName());
             }
            }

                 // onQueueApply catches its own AdminObjectException, so the handler below serves
                 // the duplicate check and the attribute lookup above.
                 return onQueueApply(pageInfo);

         }catch (AdminObjectException e)
         {

                 errors = new Hashtable();

                 ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                 errors.put("titleText", rb.getString("ERRORS"));
                 ResourceBundle aqRb =   NLSUtil.getBundle(AQMsg.class.getName(), request);
                 MessageFormat msgFmt = new MessageFormat(aqRb.getString("QUEUE_EXISTS"));

                 Object[] args = new Object[1];


                 // Builds the message from the schema and queue name passed through prepForSQL and
                 // joined with a dot.
                 args[0] = BeanUtils.prepForSQL(attrs.getSchemaName()) + "." + BeanUtils.prepForSQL(attrs.getName());


                 String msg = msgFmt.format(args);
                 errors.put("mainText", msg );

                 return errors;

        }

    }



      protected String onApplyStartStop(PageInfo pageInfo) throws
      ServletException, IOException

    {
        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("QueueController.onApplyStartStop :IN");

        }


            // Binds the submitted option fields onto the cached action object before it acts.
            // Running performAction without this step would use the defaults set when the object
            // was built.
            onSubmitForm(pageInfo);
            HttpServletRequest request = pageInfo.getServletRequest();
          String pageName = request.getParameter("pageName");

        if (pageName != null && pageName.equals(QUEUE_START_STOP_OPTION_PAGE))
        {
            if ( s_log.isDebugEnabled() )
            {
                s_log.debug("QueueController.onApplyStartStop :The page is " + QUEUE_START_STOP_OPTION_PAGE);
            }

              Hashtable errors = null;

              try
            {
                QueueActionObject actionObject = getQueueActionObject(pageInfo);
                // performAction returns false when nothing was changed. That case shows
                // NO_ACTION_DONE instead of a start or stop success message.
                boolean performed = actionObject.performAction();
                Hashtable info = new Hashtable();

                ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(),request);
                ResourceBundle aqRb =   NLSUtil.getBundle(AQMsg.class.getName(), request);

                  if (performed)
                  {
                      // The success text is chosen by the cached action id. Any id other than
                      // QUEUE_START gets the stop message.
                      if (actionObject.getActionID().equals("QUEUE_START"))
                      {
                          MessageFormat msgFmt = new MessageFormat(aqRb.getString("QUEUE_START_SUC"));

                          Object[] args = new Object[1];
                          args[0] = getOname(pageInfo);

                          String msg = msgFmt.format(args);
                          info.put("titleText", rb.getString("UPDATE_MESSAGE"));
                          info.put("mainText", msg );
                      }
                      else
                      {
                          MessageFormat msgFmt = new MessageFormat(aqRb.getString("QUEUE_STOP_SUC"));

                          Object[] args = new Object[1];
                          args[0] = getOname(pageInfo);

                          String msg = msgFmt.format(args);


                          info.put("titleText", rb.getString("UPDATE_MESSAGE"));
                          info.put("mainText", msg );


                      }

                  }
                  else
                  {
                      info.put("titleText", rb.getString("UPDATE_MESSAGE"));
                       info.put("mainText", aqRb.getString("NO_ACTION_DONE") );

                  }

                      setReqAttribute(request, "info", info);

            }
            catch (Exception e )
            {
                   if ( s_log.isDebugEnabled() )
                   {
                      s_log.debug("Error while trying to Start/Stop queue " + e.getMessage());

                   }
              errors = new Hashtable();

              ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

              errors.put("titleText", rb.getString("ERRORS"));
              errors.put("mainText", e.getMessage());


              setReqAttribute(request, "errors", errors);
            }

        }

        // Always ends on the refreshed queue list, which also clears the cached action object
        // through doResetBean.
        return onRedisplay(pageInfo);

    }



    protected int getSelectedIndex(PageInfo pageInfo)
    {


        HttpServletRequest request = pageInfo.getServletRequest();
        int index = -1;
        // The bean is looked up by the submitted pageName, so this index is only meaningful when
        // the queue list page posted the form.
        QueueDataSource bean = (QueueDataSource)getBean(pageInfo, request.getParameter("pageName"));

        String selectedIndex = request.getParameter("UIDataSource:selected");
        if (selectedIndex != null)
        {

            // The table parameter holds the row number within the visible page. Example: row 3
            // selected while the first visible row is 20 gives absolute index 23. A missing
            // parameter gives -1, and a non-numeric one throws NumberFormatException.
            int relativeIndex = Integer.parseInt(selectedIndex);

            index = relativeIndex + bean.getUIDataSource().getIndexOfFirstVisibleRow();

        }

        return index;
    }

    protected int getSelectedIndexForPropStats(PageInfo pageInfo)
    {


        HttpServletRequest request = pageInfo.getServletRequest();
        int index = -1;
        PropagationStatsList propStatsList = (PropagationStatsList)getBean(pageInfo, PROPAGATION_STATS_PAGE);

        String selectedIndex = request.getParameter("propagationStatsTable:selected");
        if (selectedIndex != null)
        {

            int relativeIndex = Integer.parseInt(selectedIndex);

            // The propagation list's start index is offset by one here, unlike the queue list.
            // Example: row 2 selected with start index 11 gives 12.
            index = relativeIndex + propStatsList.getStartIndex()-1;

        }

        return index;
    }

    protected int getSelectedIndexForQueueMessage(PageInfo pageInfo)
    {


        HttpServletRequest request = pageInfo.getServletRequest();
        int index = 0;
        QueueMessageList messageList = (QueueMessageList)getBean(pageInfo, MESSAGE_LIST_PAGE);

        String selectedIndex = request.getParameter("messageIndex");
        if (selectedIndex != null)
        {

            // The message index is used exactly as sent, with no paging offset. When the parameter
            // is absent the first message, index 0, is assumed.
            index = Integer.parseInt(selectedIndex);

        }

        return index;
    }




    protected Hashtable onSubmitForm(PageInfo pageInfo, Vector checkboxNames)
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("QueueController.onSubmitForm(): IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        // The target bean is chosen from the submitting page. Without one there is nothing to
        // bind, so null is returned rather than an empty error table.
        Object bean = getBean(pageInfo,pageName);
        if (bean == null)
        {
            return null;
        }

        Hashtable errors = new Hashtable();

        // The three create forms replace whatever checkbox list the caller passed with their own.
        // HTML forms omit unchecked boxes from the request, so setPropertiesFromRequest is told
        // which fields are checkboxes on these forms.
        if (pageName != null && pageName.trim().equals(CREATE_NORMAL_FIXED_QUEUE_PAGE))
        {
            checkboxNames = new java.util.Vector();
            checkboxNames.add("enqueueEnabled");
            checkboxNames.add("dequeueEnabled");
        }
        else if (pageName != null && pageName.trim().equals(CREATE_NON_PERSISTENT_QUEUE_PAGE))

        {
            checkboxNames = new java.util.Vector();
            checkboxNames.add("enqueueEnabled");
            checkboxNames.add("dequeueEnabled");
            checkboxNames.add("multiSubsAllowed");
        }

        else if (pageName != null && pageName.trim().equals(CREATE_EXCEPTION_QUEUE_PAGE))
        {
            checkboxNames = new java.util.Vector();
            checkboxNames.add("dequeueEnabled");

        }


        // With no checkbox list, the plain binding overload is used.
        if (null != checkboxNames)
        {
            BeanUtils.setPropertiesFromRequest(bean, request, errors, checkboxNames);
        }
        else
        {
            BeanUtils.setPropertiesFromRequest(bean, request, errors);
        }

        // Binding errors are returned at once, before validation, so type conversion problems are
        // reported on their own.
        if (errors != null && !errors.isEmpty())
        {
            return errors;
        }

        // Only the queue create and edit pages have a validation bean, the Queue admin object. For
        // other pages this returns null and validation is skipped.
        Object validationBean = getBeanForValidation(pageInfo,pageName);

        if (validationBean instanceof Validation)
        {
            ((Validation)validationBean).validate( errors );
            if ( s_log.isDebugEnabled() )
            {
                s_log.debug("  VALIDATING THE CLIENT DATA.... " );
            }

            // When validation adds entries, the generic title and "examine and correct" text are
            // added so the page shows them as one error box.
            if (errors != null && !errors.isEmpty())
            {

                ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                errors.put("titleText", rb.getString("VALIDATION_ERROR"));
                errors.put("mainText", rb.getString("EXAMINE_AND_CORRECT"));

            }

        }

        return errors;
    }


    protected String onEvent(String event, PageInfo pageInfo) throws
        ServletException, IOException {

        HttpServletRequest request = pageInfo.getServletRequest();

        if (s_log.isDebugEnabled()) {
            s_log.debug("QueueController : onEvent -> IN " + "Event is " + event);
        }

        // Empty or whitespace-only events fall to the final else and show the queue list.
        if (event != null && !event.trim().equals("")) {


            // Search binds the search fields, repopulates the bean chosen by pageName in onSearch,
            // and re-renders the submitting page.
            if (event.equals("search")) {
                onSubmitForm(pageInfo);
                onSearch(pageInfo);
                return request.getParameter("pageName");
            }


            else if (event.equals("selectSchema") || event.equals("changeSchemaSearchCriteria")) {
               // Schema list-of-values events are handled entirely by the superclass.
               return super.onEvent(event, pageInfo);
            }


            else if (event.equals("create")) {
                return QUEUE_CREATE_OPTIONS_PAGE;


            }
             else if (event.equals(SHOW_BUFFQ_STATS)) {
                 // Added support for refresh
                 onRefreshStatistics(pageInfo);
                 // Statistics events first call onRefreshStatistics, which sets the refresh
                 // choices and removes all three statistics beans so the page is rebuilt from
                 // current data. The buffered page then also binds the submitted form.
                 onSubmitForm(pageInfo);

                return BUFFERED_QUEUE_STATS_PAGE;
            }
             else if (event.equals("applyStartStop")) {

                // Applying start or stop performs the cached action and ends on the queue list.
                return this.onApplyStartStop(pageInfo);


            }
             else if (event.equals(SHOW_QUEUE_MESSAGE_STATS)) {
                 // Added support for refresh
                 onRefreshStatistics(pageInfo);

                return QUEUE_MESSAGE_STATS_PAGE;
            }

             else if (event.equals(SHOW_PROPAGATION_STATS)) {
                 // Added support for refresh
                 onRefreshStatistics(pageInfo);

                return PROPAGATION_STATS_PAGE;
            }
            else if (event.equals("showDetails"))
             {
                  // Records which propagation row to show in detail. The relative table index is
                  // stored on the list bean as-is, and setRequestAttributes later picks the detail
                  // row from the table selection.
                  PropagationStatsList propStatsList = (PropagationStatsList)getBean(pageInfo, PROPAGATION_STATS_PAGE);

                  int relativeIndex = -1;
                  String index= request.getParameter("propagationStatsTable:selected");

                   if(index != null)
                      relativeIndex = Integer.parseInt(index);

                   if (relativeIndex != -1)
                   {
                        propStatsList.setSelected(relativeIndex);
                   }

                return PROPAGATION_STATS_PAGE;
            }

            else if ( "changeTablespace".equals(event))
            {
               // Before binding the storage form, the queue table and schema are copied from the
               // request onto the Queue attributes, so the segment sees current names when the
               // tablespace changes.
               Queue queue = getQueueAdminBean(pageInfo);
               QueueAttributes attrs = (QueueAttributes)queue.getCurrentAttributes();
               attrs.setQueueTableName(request.getParameter("queueTableName"));
               attrs.setSchemaName(request.getParameter("schemaName"));


               onSubmitForm(pageInfo);
               String tablespace = request.getParameter("changeTablespace");
               String pageName = request.getParameter("pageName");
               // The queue table segment is the bean of the submitting storage page. It receives
               // the tablespace chosen in the "changeTablespace" parameter.
               QueueTableSegment segment = (QueueTableSegment)this.getBean(pageInfo, pageName);
               segment.changeTablespace(tablespace);
               return CREATE_ANYDATA_QTABLE_PAGE;
         }



            else if (event.equals(CREATE_QUEUE_OF_SELECTED_TYPE)) {
                // Go on to the page of the queue type selected on the options page
                onSubmitForm(pageInfo);

                // The options form has just been bound, so the Queue attributes hold the chosen
                // type code.
                Queue queue =getQueueAdminBean(pageInfo);

                if (queue != null)
                {
                    QueueAttributes attr = (QueueAttributes)queue.getCurrentAttributes();

                    // Type codes select the create page: 4 the normal fixed-type page, 3 the
                    // normal anydata page, 2 the exception queue page. Any other code goes to the
                    // non-persistent page. With no Queue cached, the fixed page is shown.
                    if (attr.getQueueTypeForCreate() == 4)
                    {
                        return CREATE_NORMAL_FIXED_QUEUE_PAGE;
                    }
                    else if (attr.getQueueTypeForCreate() == 3)
                     {
                       return CREATE_NORMAL_ANYDATA_QUEUE_PAGE;

                     }

                   else if (attr.getQueueTypeForCreate() == 2)
                    {
                        return CREATE_EXCEPTION_QUEUE_PAGE;
                    }
                    else
                    {
                        return CREATE_NON_PERSISTENT_QUEUE_PAGE;

                    }
               }
                 else
                 {
                     return CREATE_NORMAL_FIXED_QUEUE_PAGE;


                 }

             }

             else if (event.equals("edit"))
             {
                  // Non-persistent queues cannot be altered. The user is kept on the list with a
                  // message naming the queue.
                  boolean canEdit = this.canEditQueue(pageInfo);


                  if (!canEdit)
                   {
                       ResourceBundle aqRb =   NLSUtil.getBundle(AQMsg.class.getName(), request);
                       ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                       Hashtable info = new Hashtable();
                       info.put("titleText",rb.getString("INFORMATION"));

                       MessageFormat msgFmt = new MessageFormat(aqRb.getString("CANNOT_ALTER_NP_QUEUE"));

                       Object[] args = new Object[1];
                       args[0] = this.getOname(pageInfo);
                       String msg = msgFmt.format(args);
                       info.put("mainText", msg);
                  setReqAttribute(request, "info", info);


                       return QUEUES_LIST_PAGE;

                 }

                 else
                 {
                     return EDIT_QUEUE_PAGE;
                 }


             }


            else if (event.equals("redisplay")) {
                return onRedisplay(pageInfo);
            }

            else if (event.equals("action")) {
                    // The list form is bound first so the chosen action id is stored on the UI
                    // data source that onActionEvent reads.
                    onSubmitForm(pageInfo);
                    return onActionEvent(pageInfo);
            }

            else if (event.equals("createQTableOK"))
             {
               // Return point from the separate queue table create flow. setRequestAttributes then
               // looks at createOK and the new table name on the fixed queue page.
               return CREATE_NORMAL_FIXED_QUEUE_PAGE;


             }


            else if (event.equals("goBack"))
            {
                // Going back to the options page keeps what has been entered so far, because the
                // form is bound onto the cached Queue first.
                onSubmitForm(pageInfo);

                return QUEUE_CREATE_OPTIONS_PAGE;
            }

          else if (event.equals(CREATE_NEW_QTABLE))
             {
                // The bound form's errors decide whether the anydata flow may move on to storage
                // parameters.
                Hashtable validationErrors = onSubmitForm(pageInfo);
                String pageName = request.getParameter("pageName");

               // The anydata page collects storage parameters itself. Any other create page hands
               // queue table creation to the generic queue table create flow.
               if (pageName != null && pageName.equals(CREATE_NORMAL_ANYDATA_QUEUE_PAGE))
               {

               if (validationErrors != null && !validationErrors.isEmpty())
               {

                 setReqAttribute(request, "errors",validationErrors);
                 return pageName;
               }

               Queue queue = getQueueAdminBean(pageInfo);

               QueueAttributes attrs = (QueueAttributes)queue.getCurrentAttributes();

               QueueCommandHandler handler = QueueCommandHandler.getInstance();

               boolean exists = false;

                 // The existence check needs a database round trip. A SQL failure is shown on the
                 // same page instead of moving on.
                 try
                 {
                     exists = handler.queueTableExists(this.getEMConnection(pageInfo), attrs.getSchemaName(), attrs.getQueueTableName());
                 }catch (SQLException e)
                 {
                     ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                     Hashtable errors = new Hashtable();
                     errors.put("titleText", rb.getString("SQL_ERROR"));
                     errors.put("mainText", e.getMessage());
                     setReqAttribute(request, "errors", errors);
                     return pageName;
                 }

                // An existing queue table cannot be created again. The information box names it as
                // schema.table, and the user stays on the anydata form.
                if (exists)
                {
                     ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                       ResourceBundle aqRb =   NLSUtil.getBundle(AQMsg.class.getName(), request);

                      Hashtable info = new Hashtable();
                      info.put("titleText",rb.getString("INFORMATION"));

                       MessageFormat msgFmt = new MessageFormat(aqRb.getString("QUEUE_TABLE_EXISTS"));


                      Object[] args = new Object[1];


                      args[0] = attrs.getSchemaName() + "." + attrs.getQueueTableName();

                      String msg = msgFmt.format(args);
                      info.put("mainText", msg );

                      setReqAttribute(request, "info", info);

                      return pageName;
                }
                else
                {
                   return CREATE_ANYDATA_QTABLE_PAGE;
                }

               }
              else
               {
                  // The cancel URL brings the queue table flow back here with event
                  // createQTableOK. That shows the fixed queue create page and lets it pick up the
                  // newly created table.
                  HashMap props = new HashMap();


                  // the props are initialized to get back
                  // into this object on cancelURL
                  props.put("event", "createQTableOK");
                  props.put("otype", "schema");
                  props.put("objectType", "QUEUE");


                  String baseURL = URLUtil.getURL( request.getContextPath() + "/console/database/dist/streams/queue" , props);

                  String cancelURL = ParamUtil.appendParams(baseURL, "target,type", request);

                  String objectType = "QTABLE";

                  // The queue table's object descriptor supplies the path of its create page. The
                  // forwarded request carries event=create, the cancel URL and the current target
                  // and type.
                  DBObjectDescriptor desc =
                      DBObjectDescriptors.getDescriptor(objectType, getEMConnection(pageInfo));

                  props = new HashMap();
                  props.put( "event", "create");
                  props.put("otype", "schema");
                  props.put("objectType", objectType);
                  props.put("cancelURL", cancelURL);
                  // the descriptor of the object type gives the create page URL
                  String url = request.getContextPath()+ desc.getUrl();

                  baseURL = URLUtil.getURL( url, props );
                  String createURL = ParamUtil.appendParams(baseURL, "target,type", request);
                  if ( s_log.isDebugEnabled() )
                  {
                      s_log.debug("Forwarding create QTable control to the URL " + createURL );

                 }

               setPageForward(pageInfo, new PageForward( createURL, true ) );

              }

                 // null means no page to render here. Either a page forward has been set or the
                 // request already ended in a branch above.
                 return null;
               }


                else if (event.equals("redisplayAnydataCreatePage"))
                  {
                   // Redisplays the anydata create form from the cached Queue, for example when
                   // the user cancels the storage parameters page.
                   return CREATE_NORMAL_ANYDATA_QUEUE_PAGE;


                   }

             else if (event.equals("applyAnydataQTableParams"))
             {
                 // Storage parameters are bound onto the queue table segment, then the anydata
                 // form is shown again to finish the create.
                 onSubmitForm(pageInfo);

                 return CREATE_NORMAL_ANYDATA_QUEUE_PAGE;
             }
             else if ( event.equals("displayMessages"))
             {
                 return MESSAGE_LIST_PAGE;
             }

             else if (event.equals("showStateDetails"))
             {
                 // Remove the cached object
                 removeCachedObject(pageInfo, MESSAGE_STATE_DETAILS_BEAN);
                 // Clearing the cached details bean makes the details page load the state chosen
                 // in this request. Otherwise the previously viewed message would be shown.
                 return STATE_DETAILS_PAGE;

             }

             else if (event.equals("showPurgeSql"))
             {
                 // Shows the generated purge statements, or stays on the purge page when binding
                 // fails or no statement was produced.
                 return onShowPurgeSql(pageInfo);


             }

             else if (event.equals("purgeConditionChanged"))
             {
                 // Rebinding on each condition change keeps the cached PurgeCondition in line with
                 // the form as the user edits it.
                 onSubmitForm(pageInfo);
                 return PURGE_PAGE;
             }
             else if (event.equals("purge"))
             {
                 // "block" is the purge form's checkbox. Listing it lets an unchecked box be bound
                 // as well.
                 Vector checkBoxNames = new Vector();
                 checkBoxNames.add("block");

                 onSubmitForm(pageInfo,checkBoxNames);

                 return PURGE_CONFIRMATION_PAGE;
             }


             else if (event.equals("doPurge"))
             {

                 // The confirmation form's checkbox is savePrefCreds. After binding, the
                 // credentials are checked and the purge job is submitted.
                 Vector checkBoxNames = new Vector();
                 checkBoxNames.add("savePrefCreds");

                 onSubmitForm(pageInfo,checkBoxNames);
                 return onDoPurge(pageInfo);
             }

             else if (   event.equals("credseg_" + AQ_HOST_CREDS_SEG + "credSelectionTypeSwitchCS")
                      || event.equals("credseg_" + AQ_HOST_CREDS_SEG + "credSelectionTypeSwitchCN")
                      || event.equals("credseg_" + AQ_HOST_CREDS_SEG + "credSelectionTypeSwitchNEW")
                      || event.equals("credseg_" + AQ_HOST_CREDS_SEG + "prefnamedCredSwitch")
                      || event.equals("credseg_" + AQ_HOST_CREDS_SEG + "namedCredSwitch")
                      || event.equals("credseg_" + AQ_HOST_CREDS_SEG + "assocPrefCred")
                      || event.equals("credseg_" + AQ_HOST_CREDS_SEG + "assocEnterprisePrefCred")
                      || event.equals("credseg_" + AQ_HOST_CREDS_SEG + "assocPrefCredChange")
                      || event.equals("credseg_" + AQ_HOST_CREDS_SEG + "saveCredSwitch")
                      )
             {
                  // Credential segment events switch the credential source or saved-credential
                  // choice. The superclass updates the segment, and the confirmation page is shown
                  // again with it.
                  super.onEvent(event, pageInfo);
                  return PURGE_CONFIRMATION_PAGE;
             }

             else if (event.equals("specifyPurge"))

             {
                 // Reached from the confirmation page's cancel URL. The purge condition stays
                 // cached, so the earlier choices are still filled in.
                 return PURGE_PAGE;
             }

            else if (event.equals("showSubsLov"))
            {
                // The subscriber list-of-values is rebuilt every time it opens, so it reflects the
                // queue currently selected.
                removeCachedObject(pageInfo, "SUBS_LOV_BEAN");

                return SUBS_LOV_PAGE;

            }
            else if (event.equals("displaySystemQueues"))
            {
                // Binding the checkbox sets the display-system-queues flag on the list bean.
                // getQueueDataSource also rebuilds the list for this event.
                Vector checkBoxNames = new Vector();
                checkBoxNames.add("displaySystemQueues");
                onSubmitForm(pageInfo,checkBoxNames);
                return QUEUES_LIST_PAGE;
            }

            else if ( event.equals("doDeleteQueue") )
            {
                // Deletion is only allowed from a POST carrying a valid security token. Any other
                // request gets the security error and a plain redisplay.
                if ( !this.verifyMethodAndSecurityToken(pageInfo) )
                    return onRedisplay(pageInfo);

                try
                {

                // The progress page runs the drop later, outside this method, so all the state the
                // step needs is copied into the processing object now.
                QueueController.ProcessingCode processingObject = new ProcessingCode();

                String sname = getSname(pageInfo);
                String oname = getOname(pageInfo);

                processingObject.setSession(request.getSession());

                processingObject.setEMConnection(this.getEMConnection(pageInfo));

                processingObject.setQueueName(oname);
                processingObject.setQueueSchemaName(sname);
                processingObject.setResourceBundle(NLSUtil.getBundle(DBObjectMsg.class.getName(), request));

                // One step is registered under the name "doQueueDelete", matching the method on
                // ProcessingCode. The header text names the queue as schema.name.
                ProcessBean pb = new ProcessBean();
                pb.setProcessingObject(processingObject);
                pb.setPrimaryMessage("");
                pb.addStep("doQueueDelete", "");
                 ResourceBundle rb =   NLSUtil.getBundle(AQMsg.class.getName(), request);

                MessageFormat msgFmt = new MessageFormat(rb.getString("PROGRESS_MSG_DROPPING_QUEUE"));
                 String fullQName = sname + "." + oname;
                  Object[] Dargs = new Object[1];
                  Dargs[0] = fullQName;
                  String msg = msgFmt.format(Dargs);

                pb.setPageHeader(msg);

                pb.setSecondaryMessage("");

                // The error URL redisplays the list with deletedQueue=failed. setInfoMessages then
                // shows the error stored in the session under ERRORINFO.
                HashMap props = new HashMap();

                props.put("event", "redisplay");
                props.put("fullQName", fullQName);
                props.put("errors", "SQL Exception");

                props.put("deletedQueue","failed");

                String errorurl = URLUtil.getURL( request.getContextPath() + "/console/database/dist/streams/queue", props );
                errorurl = ParamUtil.appendParams(errorurl, "target,type,objectType,otype",request);

                pb.setErrorURL(errorurl);

               ResourceBundle dbrb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
               // The success URL carries deletedQueue=success, the qualified name and a
               // ready-formatted message as "info".
               msgFmt = new MessageFormat(dbrb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
               Object[] args = new Object[2];
               args[0] = getRealOType(pageInfo);
              args[1] = fullQName;
               msg = msgFmt.format(args);

                props = new HashMap();

                props.put("event", "redisplay");
                props.put("fullQName", fullQName);
                props.put("deletedQueue","success");
                props.put("info", msg);

               String returnURL = URLUtil.getURL( request.getContextPath() + "/console/database/dist/streams/queue", props );

               returnURL = ParamUtil.appendParams(returnURL, "target,type,objectType,otype",request);



               pb.setReturnURL(returnURL);

                pb.setSelectedGlobalTabOrButton("targets");
                pb.setSelectedGlobalHeader("allTargets");

                // storeData keeps the process bean with the request before the forward to the
                // generic progress page, which then drives the step.
                pb.storeData(request);
               PageForward pageForward = ProgressPageUtils.getPageForwardForProgressPage(request, pb);
                setPageForward(pageInfo, pageForward);

            }
            catch (Exception aex)
            {

                       // If setting up the progress page fails, the error is recorded as a request
                       // attribute and also stored in the session. The browser is then redirected,
                       // so a new request takes over.
                       Hashtable errors = new Hashtable();

                        ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                                pageInfo.getServletRequest());
                        errors.put("titleText", rb.getString("SQL_ERROR"));
                        errors.put("mainText", aex.getMessage());

                        pageInfo.getServletRequest().setAttribute("errors", errors);

                    if ( s_log.isDebugEnabled() ) {

                               s_log.debug("Exception in getUIXDataSource() -> ", aex);
                       }

                      // put the error info text in session so that it can be retrieved
                      // upon redirect to the queue redisplay url
                      String errorInfo = aex.toString();
                      // The session copy survives the redirect. setInfoMessages reads ERRORINFO
                      // only when deletedQueue is present and is not "success".
                      request.getSession().setAttribute("ERRORINFO",errorInfo);

                      // show the detailed error info so that the admin can take action
                      String errorPageURL=getQueueRedisplayURL(pageInfo);
                      try
                      {

                          // The redirect is sent directly on the response. A failure to redirect
                          // is only logged.
                          pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(errorPageURL));


                      }

                      catch(Exception exio)
                        {
                         if ( s_log.isDebugEnabled() )
                                 s_log.debug("Exception in setRequestAttributes() -> ", exio);

                       }


                   }

                   // null is returned on both paths because either a page forward or a redirect
                   // now owns the response.
                   return null;

             }


             else
             {
                // Unknown events go to the superclass dispatcher.
                return super.onEvent(event, pageInfo);
             }

    }
    else
    {

         return QUEUES_LIST_PAGE;

    }


    }

    protected String onRedisplay(PageInfo pageInfo) throws ServletException,
                                                               IOException {

        // Order matters: messages from the delete outcome are set first, the list is repopulated,
        // the superclass redisplay hook runs, and the cached action object is dropped last.
        setInfoMessages(pageInfo);
        refresh(pageInfo);
        processOnRedisplay(pageInfo);
        doResetBean(pageInfo);
        return QUEUES_LIST_PAGE;
    }

    private void setInfoMessages(PageInfo pageInfo)
    {
       HttpServletRequest request = pageInfo.getServletRequest();
       String deletedQueue = request.getParameter("deletedQueue");
       String fullQName = request.getParameter("fullQName");
       ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

       // Only a non-empty deletedQueue parameter, carried by the progress page's return or error
       // URL, produces a message.
       if(deletedQueue != null && !deletedQueue.equalsIgnoreCase(""))
       {
          if(deletedQueue.equalsIgnoreCase("success"))
          {
             // The object type argument is the literal "QUEUE" rather than a translated label, and
             // the name is the schema.name passed in fullQName.
             MessageFormat msgFmt = new MessageFormat(rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));

             Object[] args = new Object[2];
             args[0] = "QUEUE";
             args[1] = fullQName;
             String msg = msgFmt.format(args);

             setReqAttribute(request, "operation_successful", msg);
          }
          else
          {
             Hashtable errors = new Hashtable();

             errors.put("titleText", rb.getString("SQL_ERROR"));

             // The text comes from the session, where ProcessingCode or the setup catch stored the
             // exception string.
             String errMsg=(String)request.getSession().getAttribute("ERRORINFO");
             errors.put("mainText", errMsg);

             setReqAttribute(request,"errors",errors);
          }


       }

    }

    protected String onShowPurgeSql(PageInfo pageInfo)
    {
         HttpServletRequest request = pageInfo.getServletRequest();


         // The back URL is set first so the SQL page can return to the purge form even when the
         // form was rejected.
         setReqAttribute(request, "backURL", this.getPurgeBackURL(pageInfo));

         Vector checkBoxNames = new Vector();
         checkBoxNames.add("block");
         // Binding with "block" listed as a checkbox. Errors send the user back to the submitting
         // page with the error box.
         Hashtable errors = onSubmitForm(pageInfo, checkBoxNames);

            if(errors != null && !errors.isEmpty()) {
            if (errors != null && !errors.isEmpty())
            {
                setReqAttribute(request, "errors", errors);
            }
            return request.getParameter("pageName");
            }

        PurgeCondition condition = getPurgeConditionBean(pageInfo);

        if (condition != null)
        {
           Vector sql = condition.getFinalPurgeQueryList();

            // No usable SQL means the condition matches the original state. A null list, an empty
            // list, or a list whose only element is "" all count as empty, and an information box
            // replaces the SQL page.
            if (sql == null || sql.isEmpty() || (sql.size() == 1 && sql.elementAt(0).equals("")))
            {
                ResourceBundle  rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);


                if (errors == null)
                    errors = new Hashtable();

                errors.put("titleText", rb.getString("INFORMATION"));
                errors.put("mainText", rb.getString("RESTORED_ORIGINAL"));

                setReqAttribute(request, "info", errors);

                return request.getParameter("pageName");
            }

        }

        return SHOW_PURGE_SQL_PAGE;

    }


    protected String getPurgeBackURL(PageInfo pageInfo)
    {
        // Like getBackURL, but also carries QTABLENAME and IS_80_COMPATIBLE. The purge and message
        // beans can then be rebuilt from parameters if the cache was cleared.
        String baseURL =
            pageInfo.getServletRequest().getContextPath() + "/console/" +
            pageInfo.getPath() + "?event=finishShowSql" +
            "&prevPage=" +pageInfo.getServletRequest().getParameter("pageName");


        String sname = pageInfo.getServletRequest().getParameter("sname");
        if (sname != null)
            return ParamUtil.appendParams(baseURL, "target,type,sname,oname,otype,objectType,QTABLENAME,IS_80_COMPATIBLE,cancelURL", pageInfo.getServletRequest());
        else
            return ParamUtil.appendParams(baseURL, "target,type,oname,otype,objectType,QTABLENAME,IS_80_COMPATIBLE,cancelURL", pageInfo.getServletRequest());


    }


    protected String onDoPurge(PageInfo pageInfo)
     {

         HttpServletRequest request = pageInfo.getServletRequest();

         try {

             // Credentials are checked before the job is submitted. A failed check throws and ends
             // in the error path below.
             EMCredsSegmentBean credsBean = getCredsBean(pageInfo);

             verifyCredentials(pageInfo, credsBean);

            PurgeCondition condition = getPurgeConditionBean(pageInfo);

            EMConnection conn = getEMConnection(pageInfo);


            String logInUser = this.getCurrentLoggedInDBUserName(pageInfo);

            String logInRole = null;

            // Only the "sys" user, compared case-insensitively, passes the connecting role to the
            // job. For others, logInRole stays null.
            if (logInUser.equalsIgnoreCase("sys"))
                 logInRole = conn.getConnectingRole();


            ResourceBundle aqRb =   NLSUtil.getBundle(AQMsg.class.getName(), request);
            NLSUtil.getBundle(DBObjectMsg.class.getName(), request);



            String jobPrefix = aqRb.getString("MESSAGE_PURGE");
            // The job name is the localized prefix, an underscore and the current time in
            // milliseconds. Example: prefix P at 12345 ms gives "P_12345".
            String jobName =  jobPrefix + "_" + System.currentTimeMillis();

            String jobDesc = aqRb.getString("MESSAGE_PURGE_JOB_DESC");

            // The purge runs as a job through the repository connection. Element 1 of the returned
            // array is the id used to build the job results link.
            String[] jobID = condition.doPurge(pageInfo, (OracleConnection)getReposConnection(request), logInUser, conn.getPassword(), logInRole,
                                      credsBean.getCredentialReference(), jobName, jobDesc);

            if (jobID != null)
            {
                String destURL = this.getJobResultsURL(pageInfo, jobID[1]);

                setReqAttribute(request, "EXEC_ID", jobName);
                setReqAttribute(request, "jobStatusDest", destURL);

            }
            // The success message and status page are set whether or not a job id came back. Only
            // the job link attributes depend on it.
            String msg = aqRb.getString("MESSAGE_PURGE_SUC_MSG");

            setReqAttribute(request, "PurgeSuccessMsg", msg);

            return PURGE_MESSAGE_STATUS_PAGE;
   }

        catch (Exception e)
        {
            ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("ERRORS"));
            errors.put("mainText", e.toString());

               setReqAttribute(request, "errors", errors);

               return PURGE_CONFIRMATION_PAGE;
         }


    }


    protected  void verifyCredentials(PageInfo pageInfo, EMCredsSegmentBean credsBean) throws Exception {

     HttpServletRequest request = pageInfo.getServletRequest();

     StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();

     // The host of the database target is resolved from the target and type parameters. The
     // credentials are then checked against that host as a "host" credential.
     String host = handler.getTargetHost(getReqParameter(request, "target"),getReqParameter(request, "type"),pageInfo);

     EMCredentialReference credRef = credsBean.getCredentialReference();

      verifyCredentials(pageInfo.getServletContext(),
      request,
      credRef,
       host,
      "host");

      // After the check passes, the user's choice to save the credentials is applied.
      verifySaveCredentialSelection(pageInfo, credsBean);


    }

   protected String onDelete(PageInfo pageInfo) throws ServletException, IOException
    {
        // Shows a confirmation page with "yes" wired to getDeleteURL and "no" wired to the queue
        // list redisplay. The message names the queue as schema.name.
        String deleteMsg = this.getQueueDeleteMsg(pageInfo);

        if(deleteMsg!=null) {
            HttpServletRequest request    = pageInfo.getServletRequest();
            Hashtable hashtable = new Hashtable();
            ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            hashtable.put("titleText", rb.getString("CONFIRMATION"));
            hashtable.put("msgText", deleteMsg);
            setReqAttribute(request,"msgTable",hashtable);

            String deleteURL = getDeleteURL(pageInfo);
            setReqAttribute(request,"deleteURL",deleteURL);
            String backURL = getQueueRedisplayURL(pageInfo);

            setReqAttribute(request,"backURL",backURL);

            return "/database/confirmation";
        }

       return null;

    }

    protected void onSearch(PageInfo pageInfo)
    {
        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("QueueController.onSearch: IN");
        }
        HttpServletRequest request = pageInfo.getServletRequest();
           String pageName = request.getParameter("pageName");

        // The submitting page decides which bean is repopulated. Each SQLException becomes an
        // error box instead of propagating.
        if (pageName != null && pageName.equals(QUEUES_LIST_PAGE))

        {
                QueueDataSource dataSource =
                                 (QueueDataSource)getBean(pageInfo, QUEUES_LIST_PAGE );

        if (dataSource != null)
        {

            try
             {
                    dataSource.populate();
              }catch (SQLException e)
              {
                   ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                   Hashtable errors = new Hashtable();
                   errors.put("titleText", rb.getString("SQL_ERROR"));
                   errors.put("mainText", e.getMessage());
                   setReqAttribute(request, "errors", errors);

              }


        }
       }
        else if ( pageName!=null && pageName.equals(SUBS_LOV_PAGE))
        {
            QueueSubsDataSource ds      =  getQueueSubsDataSource(pageInfo);

            if (ds != null)
            {
                try
                  {
                  ds.populate();

                  }catch (SQLException e)
                     {
                      ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                      Hashtable errors = new Hashtable();
                      errors.put("titleText", rb.getString("SQL_ERROR"));
                      errors.put("mainText", e.getMessage());
                      setReqAttribute(request, "errors", errors);
                      }

          }
        }


        else
        {

            // Any page other than the queue list and subscriber list-of-values is treated as the
            // message list.
            QueueMessageList list =  getQueueMessageList(pageInfo);

            if (list != null)
            {
                try
                 {
                         list.populate();
                 } catch (SQLException e)
                   {
                    ResourceBundle rb =  NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                    Hashtable errors = new Hashtable();
                    errors.put("titleText", rb.getString("SQL_ERROR"));
                    errors.put("mainText", e.getMessage());
                    setReqAttribute(request, "errors", errors);

                   }
           }
       }

        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("QueueController.onSearch; OUT");
        }

    }



    protected SelectSchemaObject getSelectSchemaBean(PageInfo pageInfo)
    {
        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("QueueController.getSelectSchemaBean :IN");
        }

        SelectSchemaObject bean = super.getSelectSchemaBean(pageInfo);

        if (bean != null)
        {
            // Schema selection results return to this controller's queue path.
            bean.setDestination(resolveURLPrefix(pageInfo,"/database/dist/streams/queue"));
        }

        if ( s_log.isDebugEnabled() )
        {
            s_log.debug("QueueController.getSelectSchemaBean :OUT The bean is " + bean);
        }


        return bean;


    }


    protected String getSelectSchemaDestination()
    {
        // The schema chosen in the popup is written into the schemaSearchName field of the
        // opener's queuesList form.
        return "javascript:lovSelect(window.opener.document.queuesList.schemaSearchName)";
    }


    protected String getDefaultPage()
    {
        return QUEUES_LIST_PAGE;
    }

    protected QueueTableSegment getQueueTableSegmentBean(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        QueueTableSegment segmentBean = null;


        try
        {
            Queue queue = getQueueAdminBean(pageInfo);

            if (queue != null)
            {
               // The segment comes from the cached Queue and is initialized on every call, not
               // only the first. A failure is shown as an error box, and the segment obtained
               // before the failure is still returned.
               segmentBean = queue.getQueueTableSegment();
               segmentBean.initialize();
             }


        }catch (AdminObjectException e)
        {
                          ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                          Hashtable errors = new Hashtable();
                          errors.put("titleText", rb.getString("SQL_ERROR"));
                          errors.put("mainText", e.getMessage());
                          setReqAttribute(request, "errors", errors);

        }

        return segmentBean;

     }


    protected void setRequestAttributes( PageInfo pageInfo )
    {

        // The superclass attributes are set first, and the page-specific attributes below may
        // replace ones with the same name.
        super.setRequestAttributes( pageInfo );

        HttpServletRequest request = pageInfo.getServletRequest();



        String pageName = pageInfo.getFileName();

        if (pageName != null)
        {


            // Queue list page: schema list-of-values, list bean, administration links, and headers
            // chosen by database version.
            if (pageName.equals(QUEUES_LIST_PAGE))
            {
                setModalLOVDest(pageInfo, "schemalovdest", "schemaName", "/database/dist/streams/queue", "selectSchema", pageName , null, "callBackLov");

                setReqAttribute(request, QUEUE_LIST_BEAN, getBean(pageInfo, QUEUES_LIST_PAGE));

                String adminURL = this.getAdministrationURL(pageInfo);
                String manageQueueTablesURL = this.getManageQueueTablesURL(pageInfo);
                String manageTransformationsURL = this.getManageTransformationsURL(pageInfo);

                setReqAttribute(request, ADMINISTRATION_URL, adminURL);
                setReqAttribute(request, QUEUE_TABLES_URL, manageQueueTablesURL);
                setReqAttribute(request, TRANSFORMATIONS_URL, manageTransformationsURL);


                 EMConnection conn = getEMConnection(pageInfo);

                 ResourceBundle aqRb =
                      ResourceBundle.getBundle(AQMsg.class.getName(),
                                               NLSUtil.getClientLocale(pageInfo.getServletRequest()));

                 ResourceBundle streamsRb =
                                      ResourceBundle.getBundle(StreamsMsg.class.getName(),
                                                               NLSUtil.getClientLocale(pageInfo.getServletRequest()));



                 // Connections below release 9.2 get the advanced queuing header and labels, with
                 // Streams parts hidden. Other connections, or no connection at all, get the
                 // Streams header.
                 if ( conn != null && !conn.isVersionEqualOrHigher("9.2") )
                  {

                       setReqAttribute(request, "header", aqRb.getString("ADVANCED_QUEING"));
                       setReqAttribute(request, "title", super.getWindowTitleText(pageInfo) + aqRb.getString("ADVANCED_QUEING"));

                        setReqAttribute(request,"IsStreamsRendered",new Boolean("false"));
                      setReqAttribute(request,"MESSAGING",aqRb.getString("ADVANCED_QUEUES"));


                 }
                 else
                 {


                   setReqAttribute(request, "header", this.getDefaultStreamsHeader(pageInfo));
                   setReqAttribute(request, "title", super.getWindowTitleText(pageInfo) + this.getDefaultStreamsHeader(pageInfo));


                   setReqAttribute(request,"IsStreamsRendered",new Boolean("true"));

                   setReqAttribute(request,"MESSAGING",streamsRb.getString("MESSAGING"));

            }


                QueueDataSource data = (QueueDataSource) getBean(pageInfo, QUEUES_LIST_PAGE);

        // When the list has more rows than it shows, an information box asks the user to refine
        // the search. A sort event uses the sorting wording. The shown value "2000" is the message
        // argument.
        if (data.isExcessRows())

           {
                String event = Em2goUtil.getParameterFromRequest(request, "event");
                ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                                           MessageFormat msgFmt = new MessageFormat(
                                               rb.getString((event != null && event.equalsIgnoreCase("sort"))? "LRS_SORTING_REFINE" : "LRS_REFINE"));

                                   Object[] args = new Object[1];
                                   args[0] = "2000";

                                               Hashtable msgInfo = new Hashtable();
                                               msgInfo.put("titleText", rb.getString("INFORMATION"));
                                               msgInfo.put("mainText", msgFmt.format(args));

                                           setReqAttribute(request, "info",msgInfo);

            }

            // Transformations are hidden for connections below release 9.0.
            if (conn != null && !conn.isVersionEqualOrHigher("9.0") )
            {

                setReqAttribute(request,"IsTransRendered",new Boolean("false"));

            }

            else
                setReqAttribute(request,"IsTransRendered",new Boolean("true"));

        }
            else if (pageName.equals(BUFFERED_QUEUE_STATS_PAGE))
            {
                  // Buffered statistics page: the publisher and subscriber tables get the client
                  // locale, and an instruction names the instance that owns the queue.
                  BufferedQueueStats stats =  (BufferedQueueStats)getBean(pageInfo, BUFFERED_QUEUE_STATS_PAGE) ;
                  if(stats != null) {
                      if(stats.getPubStats()!=null) {
                        stats.getPubStats().setLocale(NLSUtil.getClientLocale(request));
                      }
                      if(stats.getSubsStats()!=null) {
                        stats.getSubsStats().setLocale(NLSUtil.getClientLocale(request));
                      }
                  }


                  setReqAttribute(request, BUFFERED_QUEUE_STATS_BEAN, stats);
                  setReqAttribute(request, "header", getHeader(pageInfo));
                  setReqAttribute(request, "title", super.getWindowTitleText(pageInfo)+getHeader(pageInfo));

                  // Set a request attribute for displaying instructions
                  ResourceBundle rb =   NLSUtil.getBundle(AQMsg.class.getName(), request);


                  MessageFormat msgFmt = new MessageFormat(rb.getString("CHANGE_INSTANCE_INSTR"));

                  if (msgFmt != null && stats != null)
                  {
                     Object[] args = new Object[1];
                     args[0] = stats.getQueueOwningInstName();

                     String msg = msgFmt.format(args);

                     setReqAttribute(request, "changeInstanceInstr", msg);

                  }

              }

              else if (pageName.equals(CREATE_ANYDATA_QTABLE_PAGE))
              {

                  // Storage parameters page: it exposes the Queue, its attributes and the
                  // initialized queue table segment. Cancel returns to the anydata create form.
                  QueueAttributes attr = (QueueAttributes)getQueueAdminBean(pageInfo).getCurrentAttributes();



                  setReqAttribute(request,QUEUE_ADMIN_BEAN, getQueueAdminBean(pageInfo));
                  setReqAttribute(request, QUEUE_MAIN_BEAN, attr);
                  setReqAttribute(request, "qTableSegment", getQueueTableSegmentBean(pageInfo));
                  setReqAttribute(request, "header", getHeader(pageInfo));
                  setReqAttribute(request, "title", super.getWindowTitleText(pageInfo)+ getHeader(pageInfo));
                  setReqAttribute(request, "cancelURL", getAnydataQueueCreateRedisplayURL(pageInfo));

               }


              else if (pageName.equals(QUEUE_MESSAGE_STATS_PAGE))
              {
                  QueueMessageStatsBean stats = (QueueMessageStatsBean)getBean(pageInfo, QUEUE_MESSAGE_STATS_PAGE);

                  setReqAttribute(request, QUEUE_MESSAGE_STATS_BEAN, stats);
                  setReqAttribute(request, "header", getHeader(pageInfo));
                  setReqAttribute(request, "title", super.getWindowTitleText(pageInfo)+ getHeader(pageInfo));

              }

              else if (pageName.equals(PROPAGATION_STATS_PAGE))
              {
                  // Propagation statistics page: the detail bean is the table's selected row using
                  // getSelectedIndexForPropStats. With no selection, the first entry is shown.
                  PropagationStatsList stats = (PropagationStatsList)getBean(pageInfo, PROPAGATION_STATS_PAGE);

                  if (stats != null)
                  {
                    stats.setLocale(NLSUtil.getClientLocale(request));
                  }

                  setReqAttribute(request, "propagationStatsList", stats);
                  int selectedIndex = getSelectedIndexForPropStats(pageInfo);

                  PropagationStats propStatsBean=null;

                  if ( s_log.isDebugEnabled() )
                  {
                      s_log.debug(" #### QueueControler:setRequestAttributes: For PropStatsList: selectedIndex " +
                                  selectedIndex + " stats: " + stats);
                  }

                  if (selectedIndex == -1)
                  {
                       if (stats != null)
                          propStatsBean = stats.getPropStatsAt(0);
                  }
                  else
                  {
                     if (stats != null)
                        propStatsBean = stats.getPropStatsAt(selectedIndex);

                  }


                   if (propStatsBean != null)
                       setReqAttribute(request, "propStatsBean", propStatsBean);



                  setReqAttribute(request, "header", getHeader(pageInfo));
                  setReqAttribute(request, "title", super.getWindowTitleText(pageInfo)+ getHeader(pageInfo));
           }

           else if (pageName.equals(QUEUE_START_STOP_OPTION_PAGE ) )
         {
             // Start/stop option page. The tips reuse one format twice, once with the enqueue
             // label and once with the dequeue label. Start actions use the enable tip and stop
             // actions the disable tip.
             QueueActionObject actionBean = getQueueActionObject(pageInfo);

             setReqAttribute(request, QUEUE_ACTION_BEAN, actionBean);



             setReqAttribute(request, "cancelURL", getQueueRedisplayURL(pageInfo));

               ResourceBundle rb =   NLSUtil.getBundle(AQMsg.class.getName(), request);




              if (actionBean.isStartQueueAction())
              {

                  MessageFormat msgFmt  = new MessageFormat(rb.getString("ENQ_DEQ_ENABLE_TIP"));

                  Object[] args = new Object[1];


                  args[0] = rb.getString("ENQUEUE");



                  String msg = msgFmt.format(args);

                  setReqAttribute(request, "enqueueTip", msg );

                  args[0] = rb.getString("DEQUEUE");

                   msg = msgFmt.format(args);

                  setReqAttribute(request, "dequeueTip", msg );


              }
              else
              {
                  MessageFormat msgFmt  = new MessageFormat(rb.getString("ENQ_DEQ_DISABLE_TIP"));

                 Object[] args = new Object[1];
                 args[0] = rb.getString("ENQUEUE");


                 String msg = msgFmt.format(args);

                 setReqAttribute(request, "enqueueTip", msg );

                 args[0] = rb.getString("DEQUEUE");

                  msg = msgFmt.format(args);

                  setReqAttribute(request, "dequeueTip", msg );


              }



             setReqAttribute(request, "header", getHeader(pageInfo));
             setReqAttribute(request, "title", super.getWindowTitleText(pageInfo)+ getHeader(pageInfo));

         }

            else if (pageName.equals(EDIT_QUEUE_PAGE) ||  pageName.equals(QUEUE_CREATE_OPTIONS_PAGE)
                   ||  pageName.equals(CREATE_NORMAL_ANYDATA_QUEUE_PAGE)
                     || pageName.equals(CREATE_NORMAL_FIXED_QUEUE_PAGE)
                     || pageName.equals(CREATE_EXCEPTION_QUEUE_PAGE)
                     || pageName.equals(CREATE_NON_PERSISTENT_QUEUE_PAGE))

        {

                // Create and edit pages share the Queue and its attributes. Header and title are
                // only set when a Queue is cached.
                Queue bean = getQueueAdminBean(pageInfo);


                if (bean != null)
                {
                    QueueAttributes attr =
                                 (QueueAttributes)bean.getCurrentAttributes();

                    setReqAttribute(request, QUEUE_ADMIN_BEAN, bean);


                    setReqAttribute(request, QUEUE_MAIN_BEAN, attr);
                    setReqAttribute(request, "header", getHeader(pageInfo));
                    setReqAttribute(request, "title", super.getWindowTitleText(pageInfo)+ getHeader(pageInfo));

                }

        setModalLOVDest( pageInfo, "schemalovdest", "schemaName", "/database/dist/streams/queue", "selectSchema", pageName , null, "callBackLov");



               // Every create page gets the create cancel URL. The edit page keeps whatever cancel
               // URL is already in place.
               if (!pageName.equals(EDIT_QUEUE_PAGE))
                setReqAttribute(request, "cancelURL", getCreateCancelURL(pageInfo));


           if (pageName.equals(QUEUE_CREATE_OPTIONS_PAGE))
           {
              // The options page is told which queue types the database release allows. Below
              // release 9.2 the type is forced to code 4, which onEvent maps to the normal fixed
              // queue page.
              boolean isDBVersionGreaterThanOrEqualTo102 = (getEMConnection(pageInfo)).isVersionEqualOrHigher("10.2");
              setReqAttribute(request, "dbVersionLessThan102", new Boolean(!isDBVersionGreaterThanOrEqualTo102));

              boolean isDBVersionGreaterThanOrEqualTo92 = (getEMConnection(pageInfo)).isVersionEqualOrHigher("9.2");
              setReqAttribute(request, "dbVersionLessThan92", new Boolean(!isDBVersionGreaterThanOrEqualTo92));

              if (bean != null && !isDBVersionGreaterThanOrEqualTo92) {
                  QueueAttributes attr = (QueueAttributes)bean.getCurrentAttributes();

                  if (attr != null) {
                      attr.setQueueTypeForCreate(4);
                      setReqAttribute(request, QUEUE_MAIN_BEAN, attr);
                  }
              }
           }

            // Fixed queue page: QTableCreated defaults to "false". It becomes "true" only on
            // return from the queue table flow with createOK=true and both the table name and
            // schema present.
            if (pageName.equals(CREATE_NORMAL_FIXED_QUEUE_PAGE))
               {
                   setReqAttribute(request,"QTableCreated", "false");

                   String event = Em2goUtil.getParameterFromRequest(request, "event");

                   if (event != null && !event.trim().equals("") && event.equalsIgnoreCase("createQTableOK"))
                   {
                        String qTableCreateSuccess  =
                                                     request.getParameter("createOK");


                       if (qTableCreateSuccess != null && !qTableCreateSuccess.trim().equals("")
                           && qTableCreateSuccess.equalsIgnoreCase("true"))
                       {


                           String newlyCreatedQTable = request.getParameter("QTABLE_NAME");
                           String newQTableSchema = request.getParameter("QTABLE_SCHEMA");


                           String newQTable = null;

                           if (newQTableSchema != null && newlyCreatedQTable != null)
                           {
                               // Each name is trimmed, passed through BeanUtils.addQuotes and
                               // joined with a dot, ready to prefill the queue table field.
                               newQTable = BeanUtils.addQuotes(newQTableSchema.trim()) + "." +  BeanUtils.addQuotes(newlyCreatedQTable.trim());
                               setReqAttribute(request,"QTableCreated", "true");
                                if (newQTable != null)
                                {
                                    setReqAttribute(request, "newlyCreatedQTable", newQTable);
                                }
                          }

                      }

                  }
              }


        }

            else if (pageName.equals(MESSAGE_LIST_PAGE))
           {
                // Message list page. forQTable=false marks the queue view of a page layout that
                // queue tables also use.
                QueueMessageList messageList = getQueueMessageList(pageInfo);

                setReqAttribute(request, MESSAGE_LIST_BEAN, messageList);
                setReqAttribute(request, "header", getHeader(pageInfo));
                setReqAttribute(request, "title", super.getWindowTitleText(pageInfo)+ getHeader(pageInfo));
                setReqAttribute(request, "destination", "/console/database/dist/streams/queue");

                setReqAttribute(request, "forQTable", new Boolean(false));

                setReqAttribute(request, "oname", this.getOname(pageInfo));
                setReqAttribute(request, "sname", this.getSname(pageInfo));



                 String uniqueParams = null;
                 String lovDestURL  = getSubsLOVDestUrl(pageInfo,"/database/dist/streams/queue", "showSubsLov", pageName, uniqueParams);
                 // The list-of-values popup is opened by a JavaScript call that wraps the URL
                 // built by getSubsLOVDestUrl.
                 setReqAttribute(request,"lovDest", "startLovWithoutValidation('"+lovDestURL+"');");

                 if (messageList.isExcessRows())
                  {
                      String event = Em2goUtil.getParameterFromRequest(request, "event");
                      ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                                                 MessageFormat msgFmt = new MessageFormat(
                                                     rb.getString((event != null && event.equalsIgnoreCase("sort"))? "LRS_SORTING_REFINE" : "LRS_REFINE"));

                                         Object[] args = new Object[1];
                                         args[0] = "2000";

                                                     Hashtable msgInfo = new Hashtable();
                                                     msgInfo.put("titleText", rb.getString("INFORMATION"));
                                                     msgInfo.put("mainText", msgFmt.format(args));

                                                 setReqAttribute(request, "info",msgInfo);

                   }

            }

        else if (pageName.equals(SUBS_LOV_PAGE))
            {

                QueueSubsDataSource ds = getQueueSubsDataSource(pageInfo);

                setReqAttribute(request, SUBS_LOV_BEAN, ds);

                setReqAttribute(request, "destination", "/console/database/dist/streams/queue");


                // Same refine-the-search notice as the queue list, with "1200" as the message
                // argument.
                if (ds.isExcessRows())
                  {
                      String event = Em2goUtil.getParameterFromRequest(request, "event");
                      ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                                                 MessageFormat msgFmt = new MessageFormat(
                                                     rb.getString((event != null && event.equalsIgnoreCase("sort"))? "LRS_SORTING_REFINE" : "LRS_REFINE"));

                                         Object[] args = new Object[1];
                                         args[0] = "1200";

                                                     Hashtable msgInfo = new Hashtable();
                                                     msgInfo.put("titleText", rb.getString("INFORMATION"));
                                                     msgInfo.put("mainText", msgFmt.format(args));

                                                 setReqAttribute(request, "info",msgInfo);

                   }


         // Check if we are coming from the message list or the purge page
         // and set the full lov select accordingly

         String requestingPageName = request.getParameter("pageName");

         // The popup writes the chosen subscriber back into whichever form opened it: the message
         // list form, or otherwise the purgeCondition form.
         if (requestingPageName != null)
          {
            if ( requestingPageName.trim().equals(MESSAGE_LIST_PAGE))
            {
                setReqAttribute(request, "subsLovSelect", "javascript:lovSelect(window.opener.document.messageList.fullConsName)");
            }
            else
            {
                setReqAttribute(request, "subsLovSelect", "javascript:lovSelect(window.opener.document.purgeCondition.fullConsName)");
            }
        }

    }

              else if (pageName.equals(PURGE_PAGE))
              {
                    // Purge page: the cached condition, cancel back to the queue list, and the
                    // subscriber list-of-values call.
                    PurgeCondition condition = getPurgeConditionBean(pageInfo);

                    setReqAttribute(request, PURGE_CONDITION_BEAN, condition);

                    setReqAttribute(request, "header", getHeader(pageInfo));
                    setReqAttribute(request, "title", super.getWindowTitleText(pageInfo)+ getHeader(pageInfo));

                   setReqAttribute(request, "cancelURL", getQueueRedisplayURL(pageInfo));


                   String uniqueParams = null;
                 String lovDestURL  = getSubsLOVDestUrl(pageInfo,"/database/dist/streams/queue", "showSubsLov", pageName, uniqueParams);
                 setReqAttribute(request,"lovDest", "startLovWithoutValidation('"+lovDestURL+"');");


              }

              else if (pageName.equals(STATE_DETAILS_PAGE))
              {
                  setReqAttribute(request, STATE_DETAILS_BEAN, getQueueMessageStateDetailsBean(pageInfo));
                  setReqAttribute(request, "forQTable", new Boolean(false));

                  setReqAttribute(request, "header", getHeader(pageInfo));
                  setReqAttribute(request, "title", super.getWindowTitleText(pageInfo)+ getHeader(pageInfo));

                  setReqAttribute(request, "destination", "/console/database/dist/streams/queue");

              }
              else if (pageName.equals(SHOW_PURGE_SQL_PAGE))
              {
                  PurgeCondition condition = getPurgeConditionBean(pageInfo);
                  setReqAttribute(request, PURGE_CONDITION_BEAN, condition);

              }
              else if (pageName.equals(PURGE_CONFIRMATION_PAGE))
              {
                   ResourceBundle rb =   NLSUtil.getBundle(AQMsg.class.getName(), request);
                    MessageFormat msgFmt = new MessageFormat(rb.getString("PURGE_CONFIRMATION"));

                   Object[] args = new Object[1];


                   args[0] = getOname(pageInfo);

                   String msg = msgFmt.format(args);

                   // The confirmation page renders the cached host credentials segment under the
                   // segment name. Cancel returns to the purge page.
                   setReqAttribute(request, AQ_HOST_CREDS_SEG, getCredsBean(pageInfo));

                   setReqAttribute(request, "purgeConfirmationMsg", msg);

                   setReqAttribute(request, "cancelURL", getPurgeRedisplayURL(pageInfo));

              }

              else if (pageName.equals(PURGE_MESSAGE_STATUS_PAGE))
              {
                  ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

                  setReqAttribute(request, "title", super.getWindowTitleText(pageInfo) + rb.getString("INFORMATION"));

                  setReqAttribute(request, "backURL", this.getQueueRedisplayURL(pageInfo));


              }


        // Runs for every named page here, because willingToShowInstList returns true in this
        // class. Target and type come from request attributes first and parameters second.
        if( willingToShowInstList() )
       {
        String target   = (String)request.getAttribute("target");
        if(target == null)
            target = request.getParameter("target");
        String type   = (String)request.getAttribute("type");
        if(type == null)
            type = request.getParameter("type");
        // isRacInstance defaults to false and only becomes true after the cluster check below.
        setReqAttribute(request,"isRacInstance",new Boolean(false));

           boolean isRAC = false;
        if( type != null && type.equals("oracle_database") )
            {

            // For a single database target the cluster check decides whether it belongs to a RAC.
            // If it does, the parent cluster target's rac_database members are listed for the
            // instance switcher.
            isRAC =  RacDatabaseUtil.isRac(pageInfo, target, type, false);
            if( s_log.isDebugEnabled() )
                s_log.debug("#### QueueController:setReqAtr: isRAC: "+isRAC);
            if( isRAC )
            {
                setReqAttribute(request, "DBMsgBundle", new BundleDataObject(NLSUtil.getBundle(DBMsg.class.getName(), request)));
                setReqAttribute(request,"isRacInstance",new Boolean(true));

                String racTarget = ClusterUtil.getParent(pageInfo, target, type);
                if( s_log.isDebugEnabled() )
                    s_log.debug("#### QueueController:setReqAtr: racTarget: "+racTarget);

                Vector instances = ClusterUtil.getMembers(pageInfo, racTarget, "rac_database");
                if( s_log.isDebugEnabled() )
                             s_log.debug("#### QueueController:setReqAtr: instances: "+instances);

                 setReqAttribute(request, "racInstances", instances);
                 setReqAttribute(request, "target",target);

                }

            // Database targets show buffered statistics for their own instance. rac_database
            // targets show the buffered list instead.
            setReqAttribute(request,"isBuffQStatsRendered", new Boolean(true));
            setReqAttribute(request,"isBuffQListRendered", new Boolean(false));
        }
        else if( type != null && type.equals("rac_database" ))
          {

                setReqAttribute(request,"isBuffQStatsRendered", new Boolean(false));
               setReqAttribute(request,"isBuffQListRendered", new Boolean(true));
            }


      }

          }

    }

    protected String getQueueRedisplayURL(PageInfo pageInfo)
    {
         HttpServletRequest request = pageInfo.getServletRequest();
         HashMap props = new HashMap();
         // Standard way back to the queue list. event=redisplay plus target, type, objectType and
         // otype from the current request.
         props.put( "event",   "redisplay");
         String url = URLUtil.getURL( request.getContextPath() + "/console/database/dist/streams/queue" , props );

         url = ParamUtil.appendParams(url, "target,type,objectType,otype", request);
         return url;

    }

     protected Object getBean( PageInfo pageInfo )
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        String event = request.getParameter("event");

        Object bean = null;

        // Table paging and sorting events name their table in "source". For the queue list and
        // schema tables, the bean of the submitting page is returned instead of the superclass's
        // main bean.
        if(event != null && (event.equals("goto") || event.equals("sort")))
        {

            String source = request.getParameter("source");

            if(source != null && (source.equals("UIDataSource") || source.equals("schemaDataSource")))
            {
                return getBean(pageInfo, request.getParameter("pageName"));
            }
        }



        bean = super.getBean(pageInfo);

      return bean;
    }


    protected Object getBeanForValidation(PageInfo pageInfo, String pageName)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        Object bean = null;


        // Only the queue create and edit pages are validated, against the Queue admin object.
        if (pageName != null && (pageName.equals(EDIT_QUEUE_PAGE) || pageName.equals(CREATE_NORMAL_ANYDATA_QUEUE_PAGE) ||  pageName.equals(CREATE_NORMAL_FIXED_QUEUE_PAGE) || pageName.equals(CREATE_EXCEPTION_QUEUE_PAGE)  || pageName.equals(CREATE_NON_PERSISTENT_QUEUE_PAGE)))
           bean = getQueueAdminBean(pageInfo);

       return bean;


    }

   private  void setSecurityErrors(HttpServletRequest request) {
      // Shared error box for requests that fail the method or token check, stored directly on the
      // request.
      Hashtable errors = new Hashtable();
      ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
      errors.put("titleText", rb.getString("SQL_ERROR"));
      errors.put("mainText", rb.getString("UNAUTHORIZED_OP_ERR"));
      request.setAttribute("errors", errors);
   }

    /**
     * Verifies that the request is a POST and carries a valid XSRF token.
     * @param pageInfo context info for the current request
     * @return false if the request failed the check
     */
    protected boolean verifyMethodAndSecurityToken(PageInfo pageInfo) {
     boolean ret = true;
    HttpServletRequest request = pageInfo.getServletRequest();

    String postReq = "POST";
    String methodName = "GET";

    // A request with no method is treated as GET and therefore rejected.
    if ( request.getMethod() != null )
        methodName = (request.getMethod()).toUpperCase();

    if ( ! postReq.equals(methodName) )
    {
         setSecurityErrors( request );
      return false;
    }



   // The token parameter name comes from the session's security context. With no context in the
   // session, only the POST check applies.
   EMSecurityContext securityContext = EMServletUtil.getSecurityContext(request.getSession());
   if (securityContext != null) {
      String timecoffID = request.getParameter(securityContext.getXSRFFormParamName());
      boolean validatetimecoff = securityContext.validateInternalID(timecoffID);
      if(false ==  validatetimecoff) {
         ret = false;
         setSecurityErrors( request );

      }
   }
    return ret;
   }

     protected Object getBean( PageInfo pageInfo, String pageName )
        {
            HttpServletRequest request = pageInfo.getServletRequest();

            Object bean = null;

            // A missing page name means the queue list, so list events work without a pageName
            // field.
            if (pageName == null) {

                pageName = QUEUES_LIST_PAGE;
            }


            if( s_log.isDebugEnabled() )
            {
                s_log.debug("The page name is " + pageName);

                }

            if (pageName != null)
            {


                if (pageName.equals("/database/selectSchema"))
                {
                             bean = getSelectSchemaBean(pageInfo);
                 }


          else if (pageName.equals(QUEUE_START_STOP_OPTION_PAGE)) {

                      bean = getQueueActionObject(pageInfo);
          }

            else if (pageName.equals(BUFFERED_QUEUE_STATS_PAGE))
         {

              // Statistics beans are cached across requests, but each is handed the current
              // PageInfo so its work uses this request's context.
              bean = getBufferedQueueStats(pageInfo);

              BufferedQueueStats bufferedQueueStatsBean=(BufferedQueueStats)bean;

              bufferedQueueStatsBean.setPageInfo(pageInfo);

          }
          else if (pageName.equals(CREATE_ANYDATA_QTABLE_PAGE))
          {

                 bean = getQueueTableSegmentBean(pageInfo);

            }


            else if (pageName.equals(QUEUE_MESSAGE_STATS_PAGE))
         {

               bean =  getQueueMessageStatsBean(pageInfo);

               QueueMessageStatsBean queueMsgBean=(QueueMessageStatsBean)bean;

               queueMsgBean.setPageInfo(pageInfo);


           }

         else if (pageName.equals(PROPAGATION_STATS_PAGE))
          {

               bean = getPropagationStatsList(pageInfo);
               PropagationStatsList propStatsList = (PropagationStatsList)bean;
               propStatsList.setPageInfo(pageInfo);

           }

             else if (pageName.equals(QUEUES_LIST_PAGE)) {

                      bean = getQueueDataSource( pageInfo );
          }


            else if (pageName.equals(EDIT_QUEUE_PAGE) || pageName.equals(QUEUE_CREATE_OPTIONS_PAGE) ||  pageName.equals(CREATE_NORMAL_ANYDATA_QUEUE_PAGE) ||  pageName.equals(CREATE_NORMAL_FIXED_QUEUE_PAGE) || pageName.equals(CREATE_EXCEPTION_QUEUE_PAGE)  || pageName.equals(CREATE_NON_PERSISTENT_QUEUE_PAGE))

         {
                // Create and edit pages bind onto the Queue's current attributes, not the Queue
                // itself.
                Queue queue = getQueueAdminBean(pageInfo);
                if( queue != null )
                    bean = queue.getCurrentAttributes();

          }

            else if (pageName.equals(MESSAGE_LIST_PAGE))
            {
                bean = this.getQueueMessageList(pageInfo);

            }
            else if (pageName.equals(STATE_DETAILS_PAGE))
            {
                bean = this.getQueueMessageStateDetailsBean(pageInfo);

            }
            else if (pageName.equals(PURGE_PAGE))
            {
                bean = this.getPurgeConditionBean(pageInfo);

            }

            else if (pageName.equals(PURGE_CONFIRMATION_PAGE))
            {
                bean = getCredsBean(pageInfo);

            }

            else if (pageName.equals(SUBS_LOV_PAGE))
           {
                bean = getQueueSubsDataSource(pageInfo);
            }

        }

            // Unlisted page names give null, which callers such as onSubmitForm treat as nothing
            // to bind.
            return bean;

      }


    /**
     * Accepts any non-null page name.
     *
     * @param fileName
     *            name of the current page
     * @param pageInfo
     *            context info for the current request
     * @return false if the current page is not valid
     */
    protected boolean validateFileNameState(final String fileName,
                                            final PageInfo pageInfo) {
      // Any non-null page name is accepted, so pages reached through forwards are not rejected.
      return fileName != null;
    }

    protected boolean handleCacheMgrTimeout(PageInfo pageInfo, String objectType) {
      HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();

        String pageName = request.getParameter("pageName");
        String classname = this.getClass().getName();

        if(s_log.isDebugEnabled()) {
          s_log.debug(classname +": session last accessed time " + new Date(request.getSession().getLastAccessedTime()).toString());
          s_log.debug(classname +": current time in milliseconds is " + System.currentTimeMillis());
          s_log.debug(classname +": cachemgr timeout time " + RootController.CACHE_EXPIRATION_TIME);
          s_log.debug(classname +": current time in string format " + (new Date()).toString());
          s_log.debug(classname +": session id is " + session.getId());
        }

        // If the session was idle longer than CACHE_EXPIRATION_TIME, cached beans are treated as
        // gone. Example: a limit of 600000 ms with the session last touched 700000 ms ago forwards
        // to the database home page.
        if((System.currentTimeMillis() - session.getLastAccessedTime()) > RootController.CACHE_EXPIRATION_TIME) {
            if(s_log.isDebugEnabled())
                s_log.debug("Objects in the cachemgr have expired after cachemgrtimeout.");

            String forwardUrl = "";
            HashMap hmForwardUrl = new HashMap();
            ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            // The home page URL carries a translated timeout message, event doLoad and context
            // type Databases. The forward also keeps target and type, and true tells the caller
            // the request is handled.
            hmForwardUrl.put("timeout_msg", rb.getString("OBJECT_TIMEOUT_MSG"));
            hmForwardUrl.put("event", "doLoad");
            hmForwardUrl.put("ctxType", "Databases");
            forwardUrl = LinkingUtil.getHomepageURL(request, URLUtil.encode(request.getParameter("type")), hmForwardUrl);
            if(s_log.isDebugEnabled())
                s_log.debug("forwardURL is " + forwardUrl);
            PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl, "target,type", request), true);
            setPageForward(pageInfo, pageFwd);
            return true;
        }

      return false;
    }

    protected String getSubsLOVDestUrl(PageInfo pageInfo,String baseUrl, String event, String destPageName,
              String uniqueParams)
    {


        HttpServletRequest request = pageInfo.getServletRequest();

        String lovDest = new String();
        Hashtable props = new Hashtable();
          props.put("event", event);
          props.put("target", request.getParameter("target"));
          props.put("type", request.getParameter("type"));
          props.put("pageName", destPageName);


          // The popup URL carries the queue identity so the subscriber list-of-values can be built
          // for the same queue.
          props.put("sname", this.getSname(pageInfo));
          props.put("oname",this.getOname(pageInfo));

          props.put("otype","schema");
          String is80Compat = (request.getParameter(IS_80_COMPATIBLE));

          // The 8.0-compatibility flag is taken from the parameter, then from the attribute set by
          // onActionEvent. It is only added when non-empty.
          if (is80Compat == null || is80Compat.trim().equals(""))
          {
              is80Compat  = (String)request.getAttribute(IS_80_COMPATIBLE);
          }
           if (is80Compat != null && !is80Compat.trim().equals(""))
          props.put(IS_80_COMPATIBLE, is80Compat);

          props.put("objectType", "QUEUE");
          String qTable = request.getParameter(QTABLENAME);



          // The queue table follows the same parameter-then-attribute fallback and is added even
          // when null.
          if (qTable == null || qTable.trim().equals(""))
              qTable = (String)request.getAttribute(QTABLENAME);

          props.put(QTABLENAME, qTable);


        props.put("_em.coIFR", "true");

        if(uniqueParams != null) {
            // uniqueParams is expected as "&name=value". The first character is skipped and the
            // text is split at the first "=". Example: "&foo=bar" adds key "foo" with value "bar".
            props.put(uniqueParams.substring(1,uniqueParams.indexOf("=")),
                      uniqueParams.substring(uniqueParams.indexOf("=")+1));
        }

          lovDest =
                   URLUtil.getURL( request.getContextPath() + "/console" + baseUrl, props);


        return lovDest;


    }

    // Auto-refresh support for statistics

    protected String onRefreshStatistics(PageInfo pageInfo) {
      // Refresh choices are set, then all three statistics beans are removed, so the next getBean
      // call rebuilds and repopulates them from the database.
      String currentPage = null;

      // Set the refresh choices for managing the auto-refresh page
      setupRefreshChoices(pageInfo);

      removeCachedObject(pageInfo, QUEUE_MESSAGE_STATS_BEAN);
      removeCachedObject(pageInfo, BUFFERED_QUEUE_STATS_BEAN);
      removeCachedObject(pageInfo, PROPAGATION_STATS_BEAN);

      HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
      // Returns the submitting page, or null when pageName is missing or blank.
      if (pageName != null && !pageName.trim().equals(""))
            currentPage = pageName;

      if( s_log.isDebugEnabled() )
         s_log.debug(" #### QueueController:onRefreshStatistics() : currentPage: "+currentPage);

      return currentPage;
    }


    protected void setupRefreshChoices(PageInfo pageInfo) {
      HttpServletRequest request = pageInfo.getServletRequest();
        String choice = request.getParameter("refreshHome");

        // With no choice yet, refresh is manual. Otherwise the choice is echoed back, and any
        // value other than RT_MAN turns auto-refresh on.
        if(choice == null) {
            setReqAttribute(request, "refreshHomeSelected", REAL_TIME_MANUAL);
            setReqAttribute(request, "autoHomeRefresh", "false");
        } else {
            setReqAttribute(request, "refreshHomeSelected", choice);
            setReqAttribute(request, "autoHomeRefresh",
                            REAL_TIME_MANUAL.equals(choice)? "false" : "true");
        }

        // The refresh URL repeats the parameters the statistics builders read. They are
        // concatenated unencoded, and a missing parameter appears as the text "null", for example
        // "&sname=null".
        String autoRefreshUrl = request.getContextPath()+ "/console/database/dist/streams/queue?" +
                                "event=refreshStatistics" + "&otype=schema&objectType=QUEUE"+
                                super.getTargetInfoForLink(pageInfo)+
                                "&pageName="+request.getParameter("pageName")+
                                "&sname="+request.getParameter("sname")+
                                "&oname="+request.getParameter("oname")+
                                "&isBufferQueue="+request.getParameter("isBufferQueue")+
                                "&QTYPE="+request.getParameter("QTYPE")+
                                "&refreshHome="+request.getParameter("refreshHome")+
                                "&_em.coIFR=true";

        setReqAttribute(request, "autoRefreshUrl", autoRefreshUrl);
    }

    protected Object getUIXDataSource(PageInfo pageInfo )
     {

        // Tables on these pages ask for their data source by the submitting page. Buffered
        // statistics pick the publisher or subscriber table by the "source" parameter.
        String pageName = pageInfo.getServletRequest().getParameter("pageName");
        HttpServletRequest request = pageInfo.getServletRequest();



        if(pageName != null && request != null) {

            if (pageName.equals(MESSAGE_LIST_PAGE))
            {
                     return this.getQueueMessageList(pageInfo);


            }

            else if (pageName.equals(STATE_DETAILS_PAGE))
            {
                return this.getQueueMessageStateDetailsBean(pageInfo);

           }


             else if (pageName.equals(PROPAGATION_STATS_PAGE))
          {
              request.getParameter("source");

              return this.getPropagationStatsList(pageInfo);

          }
           else if (pageName.equals(BUFFERED_QUEUE_STATS_PAGE ))
           {
                String  source  = request.getParameter("source");

                if( s_log.isDebugEnabled() )
                    s_log.debug(" QueueController:getUIXDataSource() : source: "+source);

                if(source != null && source.equals("pubStats")) {

                    return this.getBufferedQueueStats(pageInfo).getPubStats();
                }

               else if(source != null && source.equals("subsStats")) {
                    return this.getBufferedQueueStats(pageInfo).getSubsStats();
               }
               // An unknown source on the buffered statistics page yields no data source.
               return null;
          }


          else if(pageName.equals(SUBS_LOV_PAGE))
         {

             return getQueueSubsDataSource(pageInfo);
         }

            return null;
          }

          return null;
     }

         protected boolean willingToShowInstList()
      {
        // Protected hook. This class always shows the RAC instance attributes in
        // setRequestAttributes.
        return true;
      }

      protected void setIsPrivilegedUser(PageInfo pageInfo)
    {
          HttpServletRequest request = pageInfo.getServletRequest();
          // Marks every user as privileged on these pages.
          setReqAttribute(request,"isPrivilegedUser","true");
     }

     private Queue getQueueAdminBean(PageInfo pageInfo)
    {
        // Calls the superclass getBean directly, bypassing this class's override. A goto or sort
        // request therefore still gets the Queue admin object rather than a table bean.
        Object bean = super.getBean(pageInfo);

        if (bean instanceof Queue)
            return (Queue)bean;

        return null;
   }




   private EMCredsSegmentBean getCredsBean(PageInfo pageInfo)
      {
           EMCredsSegmentBean credsBean = null;

         try
           {


              HttpServletRequest request    = pageInfo.getServletRequest();
              // The segment is kept in the session under the segment name. When it is absent, a
              // host segment is created, initialized with host credentials and cached.
              credsBean = (EMCredsSegmentBean)getSessionObject(request, AQ_HOST_CREDS_SEG);
             if (credsBean== null)
             {
                credsBean = createPartialCredsBean(AQ_HOST_CREDS_SEG,
                                                    "Host",
                                                    request);

                 initHostCreds( request, credsBean );
                 setCachedObject(pageInfo, AQ_HOST_CREDS_SEG, credsBean);

             }


          }
        catch (Exception ex)
         {
              if( s_log.isDebugEnabled() )
             s_log.debug("Exception QueueController::getCredsBean: " + ex.toString());
        }
       return credsBean;
   }



     private QueueActionObject getQueueActionObject(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Cached until doResetBean removes it on redisplay. It is built only when both schema and
        // queue names are known, using BeanUtils.addQuotes on each part.
        QueueActionObject actionBean = (QueueActionObject) getCachedObject(pageInfo, QUEUE_ACTION_BEAN);

        if (actionBean == null)
        {

            String oname = getOname(pageInfo);
            String sname = getSname(pageInfo);


            if (oname != null && sname != null)
            {
                actionBean = new QueueActionObject(getEMConnection(pageInfo), BeanUtils.addQuotes(sname) + "." + BeanUtils.addQuotes(oname));
                setCachedObject(pageInfo, QUEUE_ACTION_BEAN, actionBean);
             }

        }

          return actionBean;
    }


   private QueueDataSource getQueueDataSource(PageInfo pageInfo)

    {
        HttpServletRequest request = pageInfo.getServletRequest();


        // The cache key is container-aware through getCachedKey.
        QueueDataSource dataSource    = (QueueDataSource)getCachedObject(pageInfo, QUEUE_LIST_BEAN);
        if(s_log.isDebugEnabled() && dataSource!=null)
        s_log.debug(" +++++#####&&&&&%%%%%$$$$$ QueueController.getQueueDataSource.isDisplaySystemQueues :" + dataSource.isDisplaySystemQueues());


         String event = request.getParameter("event");
         boolean displaySystemQueues = false;

         // The current display-system-queues setting is kept so a rebuilt list starts with the
         // same flag. The displaySystemQueues event forces a rebuild, and its form binding then
         // applies the new value.
         if (dataSource != null)
         displaySystemQueues = dataSource.isDisplaySystemQueues();

         if (event != null && event.equals("displaySystemQueues"))
         {
             dataSource = null;


         }


       if (dataSource == null)
       {

           if( s_log.isDebugEnabled() )
           {
               s_log.debug("The Queue DataSource is null.Creating a new one");

            }
          // A new list gets the client locale, the connection, the saved flag, and the cmeTarget
          // and cmeType parameters.
          dataSource = new QueueDataSource(NLSUtil.getClientLocale(pageInfo.getServletRequest()));
          dataSource.setEMConnection(getEMConnection(pageInfo));
          dataSource.setDisplaySystemQueues(displaySystemQueues);


            // Set the target and type information for the datasource
            String cmeTarget    = request.getParameter("cmeTarget");
            String cmeType  = request.getParameter("cmeType");

            dataSource.setCmeTarget(cmeTarget != null ? cmeTarget : null);
            dataSource.setCmeType(cmeType != null ? cmeType : null);


            try
            {
                  // The list is loaded and sorted on column 0, the queue name column. A load
                  // failure becomes an error box, but the bean is still cached.
                  dataSource.populate();
                  dataSource.sort(0, true);

           }catch (SQLException e)
           {
              ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
              Hashtable errors = new Hashtable();
              errors.put("titleText", rb.getString("SQL_ERROR"));
              errors.put("mainText", e.getMessage());
              setReqAttribute(request, "errors", errors);

          }
          setCachedObject(pageInfo, QUEUE_LIST_BEAN, dataSource);


       }

           // The current PageInfo is set on every call, cached or new.
           dataSource.setPageInfo(pageInfo);
          return dataSource;

     }


  private String getDisplayMessagesListPageURL(PageInfo pageInfo)

    {
       HttpServletRequest request = pageInfo.getServletRequest();
      HashMap props = new HashMap();

       // Link to the message list of the same queue. It copies the queue identity, QTABLENAME and
       // IS_80_COMPATIBLE so the list can be rebuilt.
       props.put( "event",   "displayMessages");


     String url = URLUtil.getURL( "/console/database/dist/streams/queue", props );
     url = ParamUtil.appendParams(url, "target,type,oname,sname,QTABLENAME,IS_80_COMPATIBLE,", request);

      return url;
    }

    private String getPurgeRedisplayURL(PageInfo pageInfo)

      {
         HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();

         // Cancel from the purge confirmation returns to the purge page through the specifyPurge
         // event, with the queue identity and table flags kept.
         props.put( "event",   "specifyPurge");


       String url = URLUtil.getURL( request.getContextPath() +  "/console/database/dist/streams/queue", props );
       url = ParamUtil.appendParams(url, "target,type,oname,sname,QTABLENAME,IS_80_COMPATIBLE,", request);

        return url;
      }



    private PurgeCondition getPurgeConditionBean(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        // Get the queue datasource and retrieve cmeTarget and cmeType
       QueueDataSource dataSource    = (QueueDataSource)getCachedObject(pageInfo, QUEUE_LIST_BEAN);

       String cmeTarget = null;

       String cmeType = null;

       if (dataSource != null)
       {
         cmeTarget = dataSource.getCmeTarget();
         cmeType = dataSource.getCmeType();
       }


        PurgeCondition condition = (PurgeCondition) getCachedObject(pageInfo, PURGE_CONDITION_BEAN);

        if (condition == null)
        {

            String schema = getSname(pageInfo);
            String qTable = request.getParameter(QTABLENAME);

            // The queue table comes from the parameter, falling back to the attribute set by
            // onActionEvent.
            if (qTable == null || qTable.trim().equals(""))
              qTable = (String)request.getAttribute(QTABLENAME);

            String qName = getOname(pageInfo);

            // The condition is built and cached only when schema, table and queue name are all
            // known. Otherwise null is returned and nothing is cached.
            if (schema != null && qTable != null && qName != null)
            {
                condition = new PurgeCondition(getEMConnection(pageInfo), schema, qTable, qName);

                condition.setCmeTarget(cmeTarget);
                condition.setCmeType(cmeType);



                setCachedObject(pageInfo, PURGE_CONDITION_BEAN, condition);

            }


         }

        return condition;


    }

    private QueueMessageList getQueueMessageList(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        QueueMessageList messageList = (QueueMessageList)getCachedObject(pageInfo, MESSAGE_LIST_BEAN );

        if (messageList == null)
        {
           String schema = getSname(pageInfo);


            String qTable = request.getParameter(QTABLENAME);



            if (qTable == null || qTable.trim().equals(""))
            qTable = (String)request.getAttribute(QTABLENAME);

             String qName = getOname(pageInfo);

             // the 80 compatibility flag comes as a parameter or a request attribute
             String is80compatibleStr = request.getParameter(IS_80_COMPATIBLE);
             // The 8.0 flag is read from the parameter, then the attribute. Boolean.valueOf later
             // gives true only for "true" in any case, so null or other text means false.
             if (is80compatibleStr == null || is80compatibleStr.trim().equals(""))
                is80compatibleStr = (String)request.getAttribute(IS_80_COMPATIBLE);


              // qualify the names before they are used in SQL
              schema = SQLCheckUtil.QualifiedSQLName(schema);
              qTable = SQLCheckUtil.QualifiedSQLName(qTable);
              qName = SQLCheckUtil.QualifiedSQLName(qName);
              is80compatibleStr = SQLCheckUtil.QualifiedSQLName(is80compatibleStr);
              String type = SQLCheckUtil.QualifiedSQLName(request.getParameter("type"));
              String target = request.getParameter("target");

            if (schema != null && qTable != null && qName != null)
            {
                        messageList = new QueueMessageList(getEMConnection(pageInfo), type, target, schema, qTable, NLSUtil.getClientLocale(request), false,
                             Boolean.valueOf(is80compatibleStr));
                        messageList.setQName(qName);

                       // The literal key matches MESSAGE_LIST_BEAN, so onActionEvent's removal
                       // clears this entry.
                       setCachedObject(pageInfo, "messageListBean", messageList);

            }

        }
        return messageList;



    }

    private QueueSubsDataSource getQueueSubsDataSource(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();

        QueueSubsDataSource ds = (QueueSubsDataSource)getCachedObject(pageInfo, SUBS_LOV_BEAN );

        if (ds == null)
        {
            String schema = getSname(pageInfo);

            String qTable = request.getParameter(QTABLENAME);

            if (qTable == null || qTable.trim().equals(""))
            qTable = (String)request.getAttribute(QTABLENAME);

            String is80compatibleStr = request.getParameter(IS_80_COMPATIBLE);
             if (is80compatibleStr == null || is80compatibleStr.trim().equals(""))
                is80compatibleStr = (String)request.getAttribute(IS_80_COMPATIBLE);

            String qName = getOname(pageInfo);



              // qualify the names before they are used in SQL
              schema = SQLCheckUtil.QualifiedSQLName(schema);
              qTable = SQLCheckUtil.QualifiedSQLName(qTable);
              qName = SQLCheckUtil.QualifiedSQLName(qName);
              is80compatibleStr = SQLCheckUtil.QualifiedSQLName(is80compatibleStr);

            if (schema != null && qTable != null && qName != null)

            {
                ds = new QueueSubsDataSource(getEMConnection(pageInfo), schema, qTable, qName, NLSUtil.getClientLocale(request), Boolean.valueOf(is80compatibleStr));

                 // The list is populated when created and cached only if that succeeds, so a
                 // failed load is retried on the next call.
                 try
                    {
                        ds.populate();
                        setCachedObject(pageInfo, SUBS_LOV_BEAN, ds);
                    }catch (SQLException e)
                   {
                      ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                      Hashtable errors = new Hashtable();
                      errors.put("titleText", rb.getString("SQL_ERROR"));
                      errors.put("mainText", e.getMessage());
                      setReqAttribute(request, "errors", errors);
                     }
            }

        }
        return ds;


    }




   private String   getAnydataQueueCreateRedisplayURL(PageInfo pageInfo)
     {
        HttpServletRequest request = pageInfo.getServletRequest();
            HashMap props = new HashMap();

            // Returns to the anydata create form with the cached Queue, for the storage page's
            // cancel.
            props.put( "event",   "redisplayAnydataCreatePage");


          String url = URLUtil.getURL( request.getContextPath() +  "/console/database/dist/streams/queue", props );

            url = ParamUtil.appendParams(url, "target,type,objectType,otype", request);
          return url;
       }

   private QueueMessageDetails getQueueMessageStateDetailsBean(PageInfo pageInfo)
  {
       // Details are loaded once per selection. The showStateDetails event removes the cached
       // entry first.
       QueueMessageDetails details = (QueueMessageDetails)getCachedObject(pageInfo, MESSAGE_STATE_DETAILS_BEAN);

      if (details == null)
      {

       HttpServletRequest request = pageInfo.getServletRequest();


          QueueMessageList messageList = this.getQueueMessageList(pageInfo);


         // The message row comes from messageIndex and the state filter from the state parameter,
         // both applied to the cached message list.
         int selectedIndex = this.getSelectedIndexForQueueMessage(pageInfo);

         String state = request.getParameter("state");

        try
         {
               details = messageList.getMessageStateDetails(getEMConnection(pageInfo), selectedIndex, state);

         }catch (SQLException e)


  {
            ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
             Hashtable errors = new Hashtable();
             errors.put("titleText", rb.getString("SQL_ERROR"));
             errors.put("mainText", e.getMessage());
               setReqAttribute(request, "errors", errors);

    }
        // The result is cached even after a SQL failure, in which case the cached value is null.
        setCachedObject(pageInfo, MESSAGE_STATE_DETAILS_BEAN, details);


      }

    return details;
    }

  private BufferedQueueStats getBufferedQueueStats(PageInfo pageInfo)
    {
         HttpServletRequest request = pageInfo.getServletRequest();
        BufferedQueueStats buffQueueStats = (BufferedQueueStats)getCachedObject(pageInfo,BUFFERED_QUEUE_STATS_BEAN);

        if (buffQueueStats == null)
         {
              // The bean is built for the current queue, populated once and cached. On a SQL
              // failure an error box is set, and the partly loaded bean is still cached.
              buffQueueStats = new BufferedQueueStats(getEMConnection(pageInfo), NLSUtil.getClientLocale(request),
                                                     getOname(pageInfo), getSname(pageInfo));

              buffQueueStats.setPageInfo(pageInfo);

              try
              {
                            buffQueueStats.populate();


                 }catch (SQLException e)
                 {
                         ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                         Hashtable errors = new Hashtable();
                         errors.put("titleText", rb.getString("SQL_ERROR"));
                         errors.put("mainText", e.getMessage());
                         setReqAttribute(request, "errors", errors);

                }

                 setCachedObject(pageInfo, BUFFERED_QUEUE_STATS_BEAN,buffQueueStats);
             }

         return buffQueueStats;

    }


   private QueueMessageStatsBean getQueueMessageStatsBean(PageInfo pageInfo)
  {
  if ( s_log.isDebugEnabled() ){
      s_log.debug("QueueControler: getQueueMessageStatsBean:IN");
  }

      HttpServletRequest request = pageInfo.getServletRequest();

      QueueMessageStatsBean queueMsgStats = (QueueMessageStatsBean)getCachedObject(pageInfo, QUEUE_MESSAGE_STATS_BEAN );


      if (queueMsgStats == null)
      {

         String isBufferQ = request.getParameter("isBufferQueue");

         Integer queueMsgType = null;

         // isBufferQueue "true" maps to 1 and "false" to 0. Other values or no parameter fall back
         // to column 10 of the selected list row, and the type may stay null if no row is
         // selected.
         if (isBufferQ != null) {
             if(isBufferQ.equalsIgnoreCase("true")){
              queueMsgType = new Integer(1);
             }
             else if(isBufferQ.equalsIgnoreCase("false")) {
              queueMsgType = new Integer(0);
             }
         }

          if (queueMsgType == null)
         {
               int selectedIndex = getSelectedIndex(pageInfo);

               if (selectedIndex != -1) {
                    QueueDataSource bean = (QueueDataSource)getBean(pageInfo, request.getParameter("pageName"));
                    queueMsgType = (Integer) bean.getDataAt(selectedIndex, 10);
               }
         }


       // The queue type attribute set by onActionEvent wins over the parameter, which covers
       // refreshes driven by the autoRefreshUrl.
       String qType = (String)request.getAttribute(QTYPE);

       if (qType == null)
            qType = request.getParameter(QTYPE);


       if( s_log.isDebugEnabled() )
           s_log.debug("### queueMsgType: " + queueMsgType + " QueueType: " + qType);

       queueMsgStats = new QueueMessageStatsBean(getEMConnection(pageInfo), getOname(pageInfo), getSname(pageInfo),
                                                                queueMsgType, qType);

        queueMsgStats.setPageInfo(pageInfo);

          try
           {
                 queueMsgStats.populate();


            }catch (SQLException e)
            {
                      ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                      Hashtable errors = new Hashtable();
                     errors.put("titleText", rb.getString("SQL_ERROR"));
                     errors.put("mainText", e.getMessage());
                     setReqAttribute(request, "errors", errors);

      }

            setCachedObject(pageInfo, QUEUE_MESSAGE_STATS_BEAN, queueMsgStats);

      }



      return queueMsgStats;

    }




   private PropagationStatsList getPropagationStatsList(PageInfo pageInfo)
  {
  if ( s_log.isDebugEnabled() )
      s_log.debug("QueueControler: getPropagationStatsList:IN");


      HttpServletRequest request = pageInfo.getServletRequest();

      PropagationStatsList propagationStatsList = (PropagationStatsList)getCachedObject(pageInfo, PROPAGATION_STATS_BEAN );


      if (propagationStatsList == null)

      {


          // Same buffer flag mapping as the message statistics, but read from the attribute before
          // the parameter, and defaulting to 0 instead of the list row.
          String isBufferQ = (String)request.getAttribute("isBufferQueue");

             if (isBufferQ == null)
                 isBufferQ = request.getParameter("isBufferQueue");

              Integer queueMsgType = null;

              if (isBufferQ != null) {
                  if(isBufferQ.equalsIgnoreCase("true")){
                   queueMsgType = new Integer(1);
                  }
                  else if(isBufferQ.equalsIgnoreCase("false")) {
                   queueMsgType = new Integer(0);
                  }
              }

               if (queueMsgType == null)
              {
                    queueMsgType = new Integer(0);
              }

      String qType = (String)request.getAttribute(QTYPE);

             if (qType == null)
             qType = request.getParameter(QTYPE);


          if( s_log.isDebugEnabled() )
            s_log.debug("##### QueueController:getPropagationStatsList: queueMsgType" + queueMsgType + " QUEUETYPE => " + qType);

        propagationStatsList =
                new PropagationStatsList(getEMConnection(pageInfo), getOname(pageInfo), getSname(pageInfo),
                                                                queueMsgType, qType);
        try
         {
            propagationStatsList.setPageInfo(pageInfo);
            propagationStatsList.populate();

      }
      catch (SQLException e)
       {
             ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            Hashtable errors = new Hashtable();
            errors.put("titleText", rb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());
            setReqAttribute(request, "errors", errors);

      }


     // Cached even if populate failed, so the error box shows once and later requests reuse the
     // bean until a refresh removes it.
     setCachedObject(pageInfo,PROPAGATION_STATS_BEAN, propagationStatsList);

      }


      return propagationStatsList;

    }


    private String getHeader(PageInfo pageInfo )
    {
         String pageName = pageInfo.getFileName();
        String header = null;


         ResourceBundle rb =
                ResourceBundle.getBundle(DBObjectMsg.class.getName(),NLSUtil.getClientLocale(pageInfo.getServletRequest())) ;

           ResourceBundle aqRb =
                  ResourceBundle.getBundle(AQMsg.class.getName(),NLSUtil.getClientLocale(pageInfo.getServletRequest()));


       // Headers follow the rendered page. The start/stop page shows the action label with
       // schema.name, and no header if the cached action has no id.
       if (pageName.equals(QUEUE_START_STOP_OPTION_PAGE ))
       {
                   String qName = getSname(pageInfo) + "." + getOname(pageInfo);

                   QueueActionObject actionObject = this.getQueueActionObject(pageInfo);

                   String actionType = actionObject.getActionID();

                   if (actionType != null)
                   {

                      if (actionType.equals("QUEUE_START"))
                      {
                        header = aqRb.getString("QUEUE_START") + ": " +  qName;
                      }
                      else if (actionType.equals("QUEUE_STOP"))
                      {
                          header = aqRb.getString("QUEUE_STOP") + ": " +  qName;
                      }

                   }

        }
       else if (pageName.equals(CREATE_ANYDATA_QTABLE_PAGE  ))
       {
            header = aqRb.getString("SPECIFY_STORAGE_PARAMETERS");


         }

       else if (pageName.equals(BUFFERED_QUEUE_STATS_PAGE  ))
       {
              String qName = getOname(pageInfo);
            header = aqRb.getString("SHOW_STATISTICS") + ": " +  qName;


         }


       else if (pageName.equals(QUEUE_MESSAGE_STATS_PAGE  ))
       {
              String qName = getOname(pageInfo);
            header = aqRb.getString("SHOW_STATISTICS") + ": " +  qName;


         }



       else if (pageName.equals(PROPAGATION_STATS_PAGE  ))
       {
              String qName = getOname(pageInfo);
            header = aqRb.getString("SHOW_STATISTICS") + ": " +  qName;


         }


       else if (pageName.equals(MESSAGE_LIST_PAGE  ))
       {
             String qName = getOname(pageInfo);
            header = aqRb.getString("DISPLAY_MESSAGES") + ": " +  qName;


         }
         else if (pageName.equals(PURGE_PAGE) || pageName.equals(SHOW_PURGE_SQL_PAGE))
        {
             String qName = getOname(pageInfo);
             header = aqRb.getString("PURGE") + ": " +  qName;

        }

         else if (pageName.equals(STATE_DETAILS_PAGE))
        {

            // The details header formats the selected message's state, or an empty string when the
            // details could not be loaded.
            MessageFormat msgFmt = new MessageFormat(aqRb.getString("MESSAGE_DETAILS"));

            Object[] args = new Object[1];


            QueueMessageDetails details = getQueueMessageStateDetailsBean(pageInfo);
            args[0] = (details != null) ? details.getMessageState() : "";

            header = msgFmt.format(args);

        }


          else
        {
        // Create and edit pages use the superclass queue header with the cached Queue's name. The
        // type label is added after ": ", for example the fixed queue page gets the normal fixed
        // queue label.
        String otype = rb.getString("QUEUE");
          Queue queue = getQueueAdminBean(pageInfo);
          String oname = null;
           if(queue != null)
            {
            oname= queue.getName();
            }

             header = super.getHeader(pageInfo, otype,oname);

          if (pageName.equals(CREATE_NORMAL_FIXED_QUEUE_PAGE))
           {
             header = header  + ": " + aqRb.getString("NORMAL_FIXED_QUEUE");

      }

            if (pageName.equals(CREATE_NORMAL_ANYDATA_QUEUE_PAGE))
            {
             header = header  + ": " + aqRb.getString("NORMAL_ANYDATA_QUEUE");

      }
             else if (pageName.equals(CREATE_EXCEPTION_QUEUE_PAGE))
             {
             header = header  + ": " + aqRb.getString("EXCEPTION_QUEUE");
        }
            else if (pageName.equals(CREATE_NON_PERSISTENT_QUEUE_PAGE ))
           {
             header = header  + ": " + aqRb.getString("NON_PERSISTENT_QUEUE");
        }

             else if (pageName.equals(QUEUE_CREATE_OPTIONS_PAGE ))
           {
             header = header  + ": " + aqRb.getString("CREATE_QUEUE_OPTIONS_TITLE");
        }
         }

      return header;

  }

    private String getQueueDeleteMsg(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        String otype = getRealOType(pageInfo);
        String oname = getOname(pageInfo);
        String sname = getSname(pageInfo);

        // Example: schema "HR" and queue "Q1" give "HR.Q1". The object type is upper-cased and
        // translated before it is formatted into the confirmation text.
        sname = BeanUtils.prepForDisplay(sname);
        oname = BeanUtils.prepForDisplay(oname);
        if (sname != null && !sname.equals(""))
             oname = sname + "." + oname;

        if(otype != null)
               otype = rb.getString(otype.toUpperCase());

        MessageFormat msgFmt = new MessageFormat(rb.getString("SURE_DELETE"));

        Object[] args = new Object[2];
        args[0] = otype;
        args[1] = oname;
        return msgFmt.format(args);
    }

    private void refresh(PageInfo pageInfo)
    {
         HttpServletRequest request = pageInfo.getServletRequest();

        QueueDataSource dataSource = (QueueDataSource)getBean(pageInfo, QUEUES_LIST_PAGE);

        if (dataSource != null)
         {
                // The chosen action is cleared before reloading, so a redisplayed list does not
                // resubmit the last action.
                dataSource.getUIDataSource().setActionType(null);

               try
              {
                dataSource.populate();
                 }catch (SQLException e)
                 {
                      ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
                      Hashtable errors = new Hashtable();
                      errors.put("titleText", rb.getString("SQL_ERROR"));
                      errors.put("mainText", e.getMessage());
                      setReqAttribute(request, "errors", errors);
                }

        }

    }

    private boolean canQueueHaveMultipleSubscribers(int selectedIndex, QueueDataSource bean)
    {
        // Exception queues never allow subscribers. Other queues follow the row's
        // multiple-subscriber flag.
        boolean allowMultipleSubscribers =  bean.getAllowMultipleSubscribers(selectedIndex);

        String qType = bean.getQueueTypeID(selectedIndex);

        if (qType != null && qType.equals("EXCEPTION_QUEUE"))
        return false;

        if (!allowMultipleSubscribers)
            return false;

        return true;

   }

  private boolean canEditQueue(PageInfo pageInfo)
  {
      HttpServletRequest request = pageInfo.getServletRequest();
      int selectedIndex = getSelectedIndex(pageInfo);
      QueueDataSource bean = null;
      String qType = null;
      boolean canEdit = true;

      if( s_log.isDebugEnabled() ) {
         s_log.debug("## QueueController:canEditQueue(): selectedIndex: "
                     +selectedIndex+" canEdit: "+canEdit);
      }

      // The queue type comes from the selected row or, when none is selected, from the qType
      // parameter. Only NON_PERSISTENT_QUEUE blocks editing.
      if(selectedIndex  != -1)
      {
         bean = (QueueDataSource)getBean(pageInfo, request.getParameter("pageName"));
         qType = bean.getQueueTypeID(selectedIndex);
          if (qType != null && qType.trim().equals("NON_PERSISTENT_QUEUE"))
          {

              canEdit = false;

          }
      }

      else
      {
         qType = request.getParameter("qType");
           if (qType != null && qType.trim().equals("NON_PERSISTENT_QUEUE"))
          {

              canEdit = false;

          }
      }

      if( s_log.isDebugEnabled() ) {
         s_log.debug("## QueueController:canEditQueue(). canEdit: "
                     +canEdit+" qType: "+qType);
      }

    return canEdit;


  }


  private boolean isPropagationScheduleApplicable(PageInfo pageInfo)
  {
        HttpServletRequest request = pageInfo.getServletRequest();
        int selectedIndex = getSelectedIndex(pageInfo);
        QueueDataSource bean = null;
        String qType = null;
        boolean propValid = true;

        // With no selected row, schedules count as applicable.
        if(selectedIndex  != -1)
        {
           bean = (QueueDataSource)getBean(pageInfo, request.getParameter("pageName"));

           qType = bean.getQueueTypeID(selectedIndex);
           if (qType != null && (qType.trim().equals("NON_PERSISTENT_QUEUE") ||
                                 qType.trim().equals("EXCEPTION_QUEUE")))
           {

               propValid = false;

          }
        }

        if( s_log.isDebugEnabled() ) {
           s_log.debug("## QueueController:isPropagationScheduleApplicable(). propValid: "
                       +propValid+" qType: "+qType);
        }

        return propValid;
 }

 private boolean isMessageDisplayApplicable(PageInfo pageInfo)
  {
        HttpServletRequest request = pageInfo.getServletRequest();
        int selectedIndex = getSelectedIndex(pageInfo);
        QueueDataSource bean = null;
        String qType = null;
        boolean messageValid = true;

        // Only a selected non-persistent queue blocks message display. No selection counts as
        // applicable.
        if(selectedIndex  != -1)
        {
           bean = (QueueDataSource)getBean(pageInfo, request.getParameter("pageName"));

           qType = bean.getQueueTypeID(selectedIndex);
           if (qType != null && (qType.trim().equals("NON_PERSISTENT_QUEUE") ))
           {

               messageValid = false;

          }
        }

        if( s_log.isDebugEnabled() ) {
           s_log.debug("## QueueController:isMessageDisplayApplicable(). propValid: "
                       +messageValid+" qType: "+qType);
        }

        return messageValid;
 }

 private boolean isPurgeApplicable(PageInfo pageInfo)
  {
        HttpServletRequest request = pageInfo.getServletRequest();
        int selectedIndex = getSelectedIndex(pageInfo);
        QueueDataSource bean = null;
        boolean purgeValid = true;

        if(selectedIndex  != -1)
        {
           bean = (QueueDataSource)getBean(pageInfo, request.getParameter("pageName"));

           // Purge is refused only for a selected 8.0-compatible queue table.
           boolean is80Compatible = bean.isCompatibleWith80(selectedIndex);

           if (is80Compatible)
            purgeValid = false;

        }

        if( s_log.isDebugEnabled() ) {
           s_log.debug("## QueueController:isMessageDisplayApplicable(). purgeValid: "
                       +purgeValid);
        }

        return purgeValid;
 }


  private Hashtable onQueueApply(PageInfo pageInfo)
   throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
      HttpSession session = request.getSession(true);
      Hashtable errors = null;


      HashMap props = new HashMap();

      try {
        // No main bean means nothing to apply, and null is returned as "no errors".
        Object bean = getMainBean(pageInfo);
        if (bean == null)
        {
            return errors;
        }
        if (bean instanceof AdminObject)
        {
          // Commits only from a POST with a valid token. A failed check returns null errors, and
          // the security error box is already on the request.
          if ( !this.verifyMethodAndSecurityToken(pageInfo) )
           return errors;

          AdminObject object = (AdminObject)bean;
          if (object.isCreating())
          {
            // Mode is recorded before commit so the create branch below can tell a new queue from
            // an edit.
            setReqAttribute( request, "mode", "create" );
          }
          else
          {
            setReqAttribute( request, "mode", "edit" );
          }

          object.commit();
          if(request.getAttribute("mode")!= null &&
                  request.getAttribute("mode").equals("create")) {

              // After a create, the user is sent back with createOK=true and the new schema and
              // name appended. The return URL comes from the cancelURL parameter, then the cached
              // cancelURL, then the session attribute.
              String cancelurl = "";
              if(request.getParameter("cancelURL") != null)
                  cancelurl = request.getParameter("cancelURL");
              else
                  cancelurl = (String)getCachedObject(pageInfo,"cancelURL");
              if(cancelurl == null)
                  cancelurl = (String)session.getAttribute("cancelURL");

              Queue queue = (Queue)getBean(pageInfo);


              String qSchema = queue.getSchemaName();
              String qName = queue.getName();

              props.put("createOK","true");
              props.put( "sname", qSchema);
              props.put( "oname", qName);
              String fullURL = URLUtil.appendQueryParams( cancelurl, props );
              setPageForward(pageInfo, new PageForward( fullURL, true ));
          }

        }
      } catch (AdminObjectInfoException e)
      {
        // Information exceptions are turned into the message table by the shared helper. Other
        // AdminObjectExceptions become a SQL error box with the exception message.
        errors = catchAdminObjectInfoException(e, pageInfo);

           }
      catch (AdminObjectException e)
      {
           errors = new Hashtable();

          ResourceBundle rb =   NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
          errors.put("titleText", rb.getString("SQL_ERROR"));
          errors.put("mainText", e.getMessage());
      }

     return errors;


  }


    /**
     * Holds everything the queue drop step needs, because the progress page runs the step after
     * onEvent returns. The setters must be called before the step runs.
     */
    public class ProcessingCode {


     HttpSession session = null;
     String queueName = "";
     String queueSchemaName = "";
     EMConnection emConn = null;
    ResourceBundle dbrb = null;


    public void   setSession(HttpSession s)
        {
            session = s;
        }

    public void   setEMConnection(EMConnection conn)
        {
            emConn = conn;

        }

        public void   setQueueName(String qName)
        {
            queueName = qName;

        }
       public void setQueueSchemaName(String qsName)
        {

            queueSchemaName = qsName;
        }

    public void     setResourceBundle(ResourceBundle rb)
        {
            dbrb = rb;

        }


        /**
         * Drops the queue through QueueCommandHandler using the copied connection, schema and
         * name.
         */
        public void doQueueDelete() throws Exception
        {
            try
          {
          if( s_log.isDebugEnabled() )
           s_log.debug("QueuesController : ONQUEUEDELETE +++++####### : IN");
           QueueCommandHandler handler = QueueCommandHandler.getInstance();
          handler.deleteQueue(emConn, queueSchemaName, queueName);

           String fullQName = queueSchemaName + "." + queueName;
          MessageFormat msgFmt = new MessageFormat(dbrb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
         Object[] args = new Object[2];
          args[0] = "QUEUE";
           args[1] = fullQName;
            String msg = msgFmt.format(args);
        }catch (Exception e)

        {

          // On failure the exception text is stored in the session under ERRORINFO, where
          // setInfoMessages finds it after the error URL redisplays the list. The exception is
          // then rethrown to the step's caller.
          Hashtable errors = new Hashtable();
            errors.put("titleText", dbrb.getString("SQL_ERROR"));
            errors.put("mainText", e.getMessage());

               if (session != null)
               session.setAttribute("ERRORINFO",e.toString());

          throw e;

       }

    }
}
}
