package oracle.sysman.db.adm.dist.streams;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.StreamsCommandHandler;

public class SetupController extends StreamsController
{

    private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");

    /**
     * Page paths are compared by equals in setCurrentPageIndex and returned by getPreviousPage, so
     * each must be distinct.
     */
    private static String SUMMARY_PAGE = "/database/dist/streams/setup/summaryPage";
    private static String SCHEDULE_PAGE = "/database/dist/streams/setup/schedule";
    private static String EDIT_SCRIPTS_PAGE = "/database/dist/streams/setup/editScripts";
    private static String DEST_OPT_DBC_PAGE =
        "/database/dist/streams/setup/destDBControl";
    private static String SCHEMA_PAGE = "/database/dist/streams/setup/schemaRule";
    private static String TABLE_PAGE = "/database/dist/streams/setup/tableRule";
    private static String DEST_OPT_PAGE =
        "/database/dist/streams/setup/destDB";
    private static String REPLN_OPT_PAGE =
        "/database/dist/streams/setup/configRepln";
    private static String TTS_PAGE = "/database/dist/streams/setup/ts";
    private static String GLOBAL_EXCLUDE_PAGE =
        "/database/dist/streams/setup/globalRule";

    /**
     * Page numbers are kept as strings because they are compared directly with the "value" request
     * parameter.
     */
    private static String ONE = "1";
    private static String TWO = "2";
    private static String THREE = "3";
    private static String FOUR = "4";

    private static String RECOVER_FROM_PREV_ERROR = "recover_from_prev_error";

    private String target = null;
    private String type = null;


    /**
     * RAC instances are first resolved to their cluster database name, so two instances of one
     * cluster count as the same database. Both the type request parameter and the bean's
     * destination type must be set. Returns false if either name is null.
     */
    public boolean isSrcAndDestSame(PageInfo pageInfo)
    {
        StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();

        String srcTargetName = getReqParameter(request, "target");
        String srctype = getReqParameter(request, "type");
        if (srctype.equals("oracle_database") &&
            RacDatabaseUtil.isRac(pageInfo, srcTargetName, srctype))
        {
            srcTargetName =
                    RacDatabaseUtil.getRacTargetName(pageInfo, srcTargetName,
                                                     srctype);
        }
        String destTargetName = bean.getDestTargetName();
        String destType = bean.getDestTargetType();
        if (destType.equals("oracle_database") &&
            RacDatabaseUtil.isRac(pageInfo, destTargetName, destType))
        {
            destTargetName =
                    RacDatabaseUtil.getRacTargetName(pageInfo, destTargetName,
                                                     destType);
        }

        if ((srcTargetName != null) && (destTargetName != null))
            return srcTargetName.equals(destTargetName);
        else
            return false;
    }


    /**
     * The schedule bean is cached per user under "SCHEDULEBEAN_" plus the user name and defaults
     * to a single run starting now. It is cached even when getting the repository connection
     * throws, so later calls reuse it rather than retry.
     */
    private Object getScheduleBean(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        ScheduleBean schBean =
            (ScheduleBean)getCachedObject(pageInfo, "SCHEDULEBEAN_" + getCurrentLoggedInDBUserName(pageInfo));
        if (schBean == null)
        {
            try
            {
                schBean = new ScheduleBean();
                ConnectionService connSrvc =
                    (ConnectionService)ServiceUtil.getService((pageInfo.getServletContext()),
                                                              ConnectionService.class.getName());

                OracleConnection repConn =
                    (OracleConnection)connSrvc.getConnection(request);
                schBean.setConnection(repConn);
                schBean.init("now", ScheduleBean.ONE_TIME_ONLY,
                             "repeatIndefinitely", null, null, 0, 0, true);
            }
            catch (SQLException ex)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("SQLException getting repository connection : " +
                                ex.toString());
                }
            }
            setCachedObject(pageInfo, "SCHEDULEBEAN_" + getCurrentLoggedInDBUserName(pageInfo),
                            schBean);
        }
        return schBean;
    }


    /**
     * Returns the wizard's StreamSetupBean, cached per logged-in database user under "objectBean_"
     * plus that user name. The user name stays empty when there is no EM connection. Returns null
     * when building the bean throws anything other than CheckFailedException; callers must allow
     * for that.
     */
    @Override
    public Object getBean(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        String event = getReqParameter(request, "event");
        Object bean = null;
        StreamSetupBean strmBean = null;

        EMConnection conn = getEMConnection(pageInfo);
        String userName = "";
        if (conn != null)
        {
            userName = getCurrentLoggedInDBUserName(pageInfo);
        }
        strmBean =
                (StreamSetupBean)getCachedObject(pageInfo, "objectBean_"+userName);

        if (strmBean == null)
        {
            try
            {
                conn = getEMConnection(pageInfo);

                strmBean = new StreamSetupBean(pageInfo, conn);
                strmBean.setSourceName(getReqParameter(request, "target"));
                strmBean.setTargetType(getReqParameter(request, "type"));
                String version = null;

                if (conn != null)
                    version = conn.getDBVersion();

                if ((conn != null) && (version != null) &&
                    isVersionEqualOrHigherTo10g(version))
                {
                    String connectedUser = convertUserName(getCurrentLoggedInDBUserName(pageInfo));
                    connectedUser =
                            SQLCheckUtil.QualifiedSQLName(connectedUser);
                    if (connectedUser != null)
                    {
                        boolean isLocalStrmAdmin = false;
                        StreamSetupCommandHandler handler =
                            StreamSetupCommandHandler.getInstance();
                        if (handler != null)
                            isLocalStrmAdmin =
                                    handler.isLocalStrmAdmin(conn, connectedUser);
                        // On 10g or later, the source Streams user and password are prefilled with
                        // the connected login only if that user is already a local Streams
                        // administrator, or the database is below 10.1.0. Otherwise the user must
                        // supply them later.
                        if (isLocalStrmAdmin ||
                            !(conn.isVersionEqualOrHigher("10.1.0")))
                        {
                            strmBean.setSrcStrmUser(connectedUser);
                            strmBean.setSrcStrmSecretPwd(conn.getPassword());
                        }
                    }
                }

            }
            catch (CheckFailedException qe)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle rb =
                    NLSUtil.getBundle(StrmSetupMsg.class.getName(),
                                      (HttpServletRequest)request);
                String error = rb.getString("UNSUPPORTED_SQL_NAME") + " " +
                    getReqParameter(request, "target");
                setErrorMessage((HttpServletRequest)request, error, "error",
                                rb.getString("ERROR"), errors);

                if (s_log.isDebugEnabled())
                    s_log.debug("SQLException ", qe);
                // This path returns the new bean without caching it and without setting its locale
                // or grid-control flag. The error names the target whose user name was rejected.
                return strmBean;
            }
            catch (Exception e)
            {
                Hashtable errors = new Hashtable();
                ResourceBundle rb =
                    NLSUtil.getBundle(StrmSetupMsg.class.getName(),
                                      (HttpServletRequest)request);
                if (e.getMessage() != null)
                {
                    setErrorMessage((HttpServletRequest)request,
                                    cleanORAErrors(e.getMessage(),
                                                   (HttpServletRequest)request),
                                    "error", rb.getString("ERROR"), errors);
                }

                if (s_log.isDebugEnabled())
                    s_log.debug("Exception ", e);
                // Returning null here lets the callers skip page bookkeeping.
                // setShowOptionsRequestAttributes puts a placeholder object in its place.
                return null;
            }

            // The bean is cached only when a connection exists, so without one a fresh bean is
            // built on every call. The grid-control flag is also set only in that case.
            if (conn != null)
            {
                setCachedObject(pageInfo, "objectBean_"+getCurrentLoggedInDBUserName(pageInfo), strmBean);
                strmBean.setGridControl(isGridControl(pageInfo));
            }

            strmBean.setLocale(NLSUtil.getClientLocale((HttpServletRequest)request));

            if (s_log.isDebugEnabled())
                s_log.debug("##### getBean returning :: " + strmBean);
        }

        return strmBean;
    }


    @Override
    public Link[] getNavigatorPath(PageInfo pageInfo)
    {
        return null;
    }


    /**
     * The cancel URL returns to the page that launched the wizard, as cached under
     * "invocationPage". An unknown or missing start page goes back to the setup options page.
     */
    private void setCancelURL(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        String cancelURL = null;
        HashMap map = new HashMap();
        String startPage = (String)getCachedObject(pageInfo, "invocationPage");
        map.put("target", getReqParameter(request, "target"));
        map.put("type", getReqParameter(request, "type"));
        if (startPage != null)
        {
            if (startPage.equals("applyMain"))
            {
                map.put("event", "applyMain");
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/apply"),
                                       map);
            }
            else if (startPage.equals("captureMain"))
            {
                map.put("event", "captureMain");
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/capture"),
                                       map);
            }
            else if (startPage.equals("propagateMain"))
            {
                map.put("event", "propagateMain");
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/propagate"),
                                       map);
            }
            else if (startPage.equals("dbMain"))
            {
                // The database home page is reached through its page name "3" rather than a
                // Streams URL.
                map.put("event", "doLoad");
                map.put("pageName", "3");
                cancelURL =
                        LinkingUtil.getHomepageURL(request, URLUtil.encode((String)request.getParameter("type")),
                                                   map);
            }
            else if (startPage.equals("setupMain"))
            {
                map.put("event", "showOptions");
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/setup"),
                                       map);
            }
            else if (startPage.equals("overviewMain"))
            {
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/streamsOverview"),
                                       map);
            }
            else
            {
                map.put("event", "showOptions");
                cancelURL =
                        URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/setup"),
                                       map);
            }
        }
        else
        {
            map.put("event", "showOptions");
            cancelURL =
                    URLUtil.getURL((request.getContextPath() + "/console/database/dist/streams/setup"),
                                   map);
        }

        setReqAttribute(request, "cancelURL", cancelURL);
    }

    /**
     * Compares the requested page number in the "value" parameter with the bean's current page.
     * For example, current page 4 and value "2" gives true. An empty value or a target below page
     * 2 resets the index to 1. A non-numeric value leaves the result false.
     */
    private boolean isBackwardMove(PageInfo pageInfo)
    {
        StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        String value = null;
        boolean isBackward = false;

        if ((bean != null) && (request != null))
        {
            value = getReqParameter(request, "value");

            if ((value == null) || (value.trim().equals("")))
                bean.setCurrentPageIndex(1);
            try
            {
                int nextPage = Integer.parseInt(value);
                isBackward = (bean.getCurrentPage() > nextPage);
                if (nextPage < 2)
                    bean.setCurrentPageIndex(1);
            }
            catch (NumberFormatException nfe)
            {}
        }
        return isBackward;
    }


    /**
     * Index mapping: summary and edit-scripts are 5, schedule 4, replication options 3, and both
     * destination pages 2. Any other page leaves the index unchanged. The first check stands apart
     * from the chain, but the page paths are distinct, so at most one branch applies.
     */
    private void setCurrentPageIndex(String pageName, StreamSetupBean bean)
    {

        if ((bean != null) && (pageName != null))
        {

            if ((pageName.equals(SUMMARY_PAGE)) ||
                (pageName.equals(EDIT_SCRIPTS_PAGE)))
                bean.setCurrentPageIndex(5);

            if (pageName.equals(SCHEDULE_PAGE))
                bean.setCurrentPageIndex(4);
            else if (pageName.equals(REPLN_OPT_PAGE))
                bean.setCurrentPageIndex(3);
            else if ((pageName.equals(DEST_OPT_PAGE)) ||
                     (pageName.equals(DEST_OPT_DBC_PAGE)))
                bean.setCurrentPageIndex(2);
        }
    }


    /**
     * Maps the "value" page number ("1" to "4") back to a wizard page path. Any other value, or a
     * missing bean, gives null.
     */
    private String getPreviousPage(PageInfo pageInfo)
    {
        String pageName = null;
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        String pageNumber = getReqParameter(request, "value");

        if (pageNumber != null)
        {

            if (pageNumber.equals(ONE))
            {
                StreamSetupBean bean = (StreamSetupBean)getBean(pageInfo);

                if (bean == null)
                {
                    return null;
                }

                // Only one rule page applies, chosen in this order: global, schema, table, then
                // tablespace.
                if (bean.isGlobalRule())
                    pageName = GLOBAL_EXCLUDE_PAGE;
                else if (bean.isSchemaRule())
                    pageName = SCHEMA_PAGE;
                else if (bean.isTableRule())
                    pageName = TABLE_PAGE;
                else if (bean.isTTS())
                    pageName = TTS_PAGE;

            }
            else if (pageNumber.equals(TWO))
            {
                // Grid Control and Database Control use different destination pages for the same
                // step.
                if (isGridControl(pageInfo))
                    pageName = DEST_OPT_PAGE;
                else
                    pageName = DEST_OPT_DBC_PAGE;
            }
            else if (pageNumber.equals(THREE))
            {
                pageName = REPLN_OPT_PAGE;
            }
            else if (pageNumber.equals(FOUR))
            {
                pageName = SCHEDULE_PAGE;
            }
        }

        return pageName;
    }


    /**
     * The in-progress check runs only on 10.2.0 or later; older databases always report false. A
     * failure records an error message and also reports false.
     */
    public boolean isPreviousSetupRunning(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        boolean isPreviousSetupRunning = false;
        if (!(getEMConnection(request).isVersionEqualOrHigher("10.2.0")))
        {
            return isPreviousSetupRunning;
        }

        try
        {
            StreamsCommandHandler handler = null;
            if (handler == null)
            {
                handler = StreamsCommandHandler.getInstance();
            }
            isPreviousSetupRunning =
                    handler.isSetupInProgress(getEMConnection(pageInfo));
        }
        catch (Exception ex)
        {
            Hashtable errors = new Hashtable();
            ResourceBundle rb =
                NLSUtil.getBundle(StreamsMsg.class.getName(),
                                  (HttpServletRequest)pageInfo.getServletRequest());
            setErrorMessage((HttpServletRequest)pageInfo.getServletRequest(),
                            cleanORAErrors(ex.getMessage(),
                                           (HttpServletRequest)request),
                            "error", rb.getString("ERROR"), errors);
        }
        return isPreviousSetupRunning;
    }

    /**
     * Fills the request attributes for the options page, covering recovery options, the
     * create-administrator link, administrator and credential warnings, and the saved wizard
     * choices.
     */
    protected void setShowOptionsRequestAttributes(PageInfo pageInfo)
    {
        HttpServletRequest request = (HttpServletRequest) pageInfo.getServletRequest();
        Hashtable errors = new Hashtable();
        Hashtable warnings = new Hashtable();
        Hashtable info = new Hashtable();
        Hashtable urls = new Hashtable();
        Object bean = getBean(pageInfo);

        if (bean == null)
        {
            // A placeholder keeps the bean attributes non-null for the page when the setup bean
            // cannot be built.
            bean = new Object();
        }
        setReqAttribute(request, "defaultBean", bean);
        setReqAttribute(request, "objectBean", bean);
        ResourceBundle rb = NLSUtil.getBundle(StreamsMsg.class.getName(), (HttpServletRequest)request);
        setReqAttribute(request, "STREAMS", getWindowTitleText(pageInfo) + rb.getString("STREAMS"));

        Boolean showRecoveryOptions = new Boolean(false);
        Boolean selectWizards = new Boolean(true);
        EMConnection conn = getEMConnection(pageInfo);
        if(conn != null && conn.isVersionEqualOrHigher("10.2.0"))
        {
            // Errors from the last setup take precedence: isPreviousSetupRunning is queried only
            // when there are none. Either case shows the recovery options instead of the wizard
            // choice.
            Vector vLastSetupError = checkLastSetupIssues(pageInfo);
            if(vLastSetupError!=null && vLastSetupError.size()>0)
            {

                showRecoveryOptions = new Boolean(true);
                selectWizards = new Boolean(false);

                String errInfo = rb.getString("INFO_RECOVER_FROM_PREV_ERROR");
                ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), (HttpServletRequest)request);
                info.put("titleText",dbrb.getString("INFORMATION"));
                info.put("mainText", errInfo);
                String link = rb.getString("RECOVER_FROM_PREV_ERROR");
                HashMap parameter = new HashMap();
                parameter.put("target", target);
                parameter.put("type", type);
                parameter.put("event", RECOVER_FROM_PREV_ERROR);
                String url = URLUtil.getURL((request.getContextPath() +  "/console/database/dist/streams/setup"), parameter);
                urls.put(link, url);
                info.put(link, "");
            } else if (isPreviousSetupRunning(pageInfo))
            {
                showRecoveryOptions = new Boolean(true);
                selectWizards = new Boolean(false);

                String errInfo = rb.getString("ALREADY_SETUP_RUNNING_ERROR");
                ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(), (HttpServletRequest)request);
                info.put("titleText",dbrb.getString("INFORMATION"));
                info.put("mainText", errInfo);
                String link = rb.getString("SHOW_STRM_JOBS");
                HashMap parameter = new HashMap();
                String url =
                    URLUtil.getURL((request.getContextPath() +
                                      "/console/jobs/jobsTable?filterStatus=-990&runsOrExecutionsChoice=run&filterName=STREAM_SETUP_JOB&startRow=1&doSearch=go&showAdvSearch=false"),
                                     parameter);
                urls.put(link, url);
                info.put(link, "");
            }
        }
        // The create-administrator link and the dvEnabled flag are set only when both target and
        // type are known.
        if (target != null && type != null)
        {
            Hashtable hash = new Hashtable();
            if (hash != null)
            {
                hash.put("type", type);
            }
            if (hash != null)
            {
                hash.put("target", target);
            }
            hash.put("event", "createStrmAdmin");
            hash.put("previousPage", "setupMain");
            boolean dvEnabled = false;

            // 26 is the option id checked for Database Vault support
            if (getEMConnection(pageInfo).isDatabaseVaultInstalled() &&
                getEMConnection(pageInfo).isOptionSupported((short)26))
            {
                dvEnabled = true;
            }
            else
            {
                // The create-administrator link is offered only when Database Vault is not both
                // installed and supported.
                String strmAdminURL =
                    request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/setup", hash);
                setReqAttribute(request, "createStrmAdmin", strmAdminURL);
                dvEnabled = false;
            }
            request.setAttribute("dvEnabled", new Boolean(dvEnabled));
        }

        if ((bean != null) && (bean instanceof StreamSetupBean))
        {
            StreamSetupBean setupBean = (StreamSetupBean)bean;
            String source = setupBean.getSrcStrmUser();
           // Administrator and credential warnings apply only when a source Streams user is set
           // and the database is 10.1.0 or later.
           if (source != null &&
                getEMConnection(pageInfo).isVersionEqualOrHigher("10.1.0"))
            {
                ResourceBundle res =
                    NLSUtil.getBundle(StrmSetupMsg.class.getName(),
                                      (HttpServletRequest)request);
               boolean isLocalStrmAdmin = false;

               StreamSetupCommandHandler handler =
                    StreamSetupCommandHandler.getInstance();
            if (handler != null)
            {
                try
                {
                    isLocalStrmAdmin =
                            handler.isLocalStrmAdmin(setupBean.getEMConnection(),
                                                     source);
                }
                catch (SQLException e)
                {
                    if (s_log.isDebugEnabled())
                        s_log.debug("Exception ", e);
                }
            }

               // If the administrator check throws, isLocalStrmAdmin stays false and the warning
               // is still shown. The warning is keyed by the upper-case user name.
               if (!isLocalStrmAdmin)
                {
                    String message = res.getString("NOT_STRM_ADMIN_MESSAGE");
                warnings.put(source.toUpperCase(), message);
                }

                try
                {
                String targetName = getReqParameter(request, "target");
                    String targetType = getReqParameter(request, "type");
                    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
                    EMTargetConnection targetConn =
                        secContext.getTargetConnection(targetName, targetType);
                    DBMetaConnection metaConn =
                        (DBMetaConnection)targetConn;
                    EMCredentialReference credRef = metaConn.getCredentialReference();
                    EMCredential emc = credRef.getCredential();


                // A credential type other than DBCreds gives a warning. A null type gives none.
                if (emc.getCredTypeName() != null &&
                    !emc.getCredTypeName().trim().equalsIgnoreCase("DBCreds"))
                {
                    String message =
                            res.getString("DB_CREDS_WARNING_MESSAGE");
                    warnings.put("", message);
                }
                }
                catch (Exception e)
                {
                    if (s_log.isDebugEnabled())
                    s_log.debug("Exception :: SetupController:setShowOptionsRequestAttributes " +
                                e.toString());
                // Any failure while reading the credential shows up as the exception text under
                // "errors". The later errors check does not replace it, because the local errors
                // table stays empty here.
                setReqAttribute(request, "errors", e.toString());
                }
            }
        }
        setReqAttribute(request, "SHOW_RECOVERY_OPTIONS", showRecoveryOptions);
        setReqAttribute(request, "SELECT_WIZARDS", selectWizards);

        HttpSession session = request.getSession();
        // Session keys are prefixed with the target name, so each target keeps its own wizard and
        // replication choices. When unset, they default to "replication" and "global".
        String setupType = (String)session.getAttribute(target+"setup_type");
        String replType = (String)session.getAttribute(target+"repl_type");

        if(setupType == null || setupType.trim().equals(""))
        {
                setupType = "replication";
        }
        setReqAttribute(request, "SELECT_WIZARDS", setupType);
        if(replType == null || replType.trim().equals(""))
        {
            replType = "global";
        }
        setReqAttribute(request, "SELECT_OPTION", replType);
        // The option selector is enabled only for a replication setup with no recovery options
        // shown.
        if((setupType.equals("replication"))&& !showRecoveryOptions)
        {
                setReqAttribute(request, "DISABLE_OPTION", new Boolean(false));
        }else{
                setReqAttribute(request, "DISABLE_OPTION", new Boolean(true));
        }



        if (errors.size() > 0)
            setReqAttribute(request, "errors", errors);
        if (warnings.size() > 0)
        {
           setReqAttribute(request, "warning", warnings);
        }

    if (info.size() > 0)
    {
        setReqAttribute(request, "info", info);
        }
    if (urls.size() > 0)
    {
        setReqAttribute(request, "msgUrls", urls);
    }
        setReqAttribute(request, "streamsHostCreds", getHostCredsBean(pageInfo));
        ResourceBundle res1 =
            NLSUtil.getBundle(StreamsMsg.class.getName(), (HttpServletRequest)pageInfo.getServletRequest());
        MessageFormat msgFmt =
            new MessageFormat(res1.getString("STREAM_ADMIN_WARNING1"));

        // The admin warning message is formatted with an empty argument.
        Object[] args = new Object[1];
        args[0] = "";
        String strmCreateInfo = msgFmt.format(args);
        setReqAttribute(request, "strmCreateInfo", strmCreateInfo);
    }

}
