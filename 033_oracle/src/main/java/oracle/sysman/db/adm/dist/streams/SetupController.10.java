package oracle.sysman.db.adm.dist.streams;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.rsc.streams.StrmSetupMsg;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.streams.StreamSetupBean;
import oracle.sysman.emo.dist.streams.StreamSetupCommandHandler;
import oracle.sysman.emo.dist.streams.TargetListDataSource;
import oracle.sysman.emo.dist.streams.tts.TTSCommandHandler;

/**
 * Fills the request attributes for each page of the Streams setup wizard, choosing the page by its
 * file name. The page paths below are compared with PageInfo.getFileName().
 */
public class SetupController extends StreamsController {
    // page names handled by the setup wizard
    private static String WIZARD_PAGE1 = "/console/database/dist/streams/setup?event=showOptions";
    private static String CREATE_USER = "/database/dist/streams/setup/sourceDBCreateAdmin";
    private static String CREATE_STRM_ADMN_PAGE = "/database/dist/streams/setup/createStrmAdmin";
    private static String CONFIRMATION_PAGE = "/database/dist/streams/setup/confirmation";
    private static String CONFIG_RFB_PAGE = "/page/rfs/postBackWithEvent";
    private static String CONFIG_REP_LOV_PAGE = "/database/dist/streams/setup/configReplnLOV";
    private static String PROPAGATE_LOV_PAGE = "/database/dist/streams/setup/propagateLOV";
    private static String CONFIG_REP_DO_PAGE = "/database/dist/streams/setup/configReplnDO";
    private static String GLOBAL_PAGE = "/database/dist/streams/setup/globalRule";
    private static String TABLE_RULE_SUBSET_TABLE = "/database/dist/streams/setup/tableRuleSubsetTable";
    private static String SUMMARY_PAGE = "/database/dist/streams/setup/summaryPage";
    private static String SCHEDULE_PAGE = "/database/dist/streams/setup/schedule";
    private static String SAVE_SCRIPTS_PAGE = "/database/dist/streams/setup/saveScripts";
    private static String TARGET_LOV_PAGE = "/database/dist/streams/setup/targetListLOV";
    private static String SHOW_OPTIONS_PAGE = "/database/dist/streams/setup/showSetupOptions";
    private static String ERROR_RECOVERY_PAGE = "/database/dist/streams/setup/errorRecovery";
    private static String DEST_OPT_DBC_PAGE = "/database/dist/streams/setup/destDBControl";
    private static String CONFIG_DOWNSTREAM_PAGE = "/database/dist/streams/setup/configdownstream";
    private static String SCHEMA_PAGE = "/database/dist/streams/setup/schemaRule";
    private static String TABLE_PAGE = "/database/dist/streams/setup/tableRule";
    private static String DEST_OPT_PAGE = "/database/dist/streams/setup/destDB";
    private static String REPLN_OPT_PAGE = "/database/dist/streams/setup/configRepln";
    private static String TTS_PAGE = "/database/dist/streams/setup/ts";
    // event names
    private static String SELECT_TABLE = "selectTable";
    private static String TARGET_LOV_EVENT = "showTargetDBs";
    private static String TARGET_SEARCH_EVENT = "searchTargets";
    /**
     * These fields are overwritten from the request on every call to setRequestAttributes. They
     * are read later in the same call for the links, the session key and the parameter maps.
     */
    private String target = null;
    private String type = null;

    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
        if (s_log.isDebugEnabled()) {
            s_log.debug("SetupController:setRequestAttributes -> IN");
        }

        super.setRequestAttributes(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        String pageName = pageInfo.getFileName();

        // Without a page name, only the base-class attributes are set.
        if (pageName == null) {
            return;
        }

        // get the resource bundles.
        ResourceBundle res =
            NLSUtil.getBundle(StrmSetupMsg.class.getName(), request);
        ResourceBundle res1 =
            NLSUtil.getBundle(StreamsMsg.class.getName(), request);

        // Get the reference of the backing bean for this page
        StreamSetupBean bean = (StreamSetupBean) getBean(pageInfo);

        // get the target and type parameter from the request
        target = getReqParameter(request, "target");
        type = getReqParameter(request, "type");

        // Past this return the bean is non-null, so every bean null check further down always
        // passes. A missing bundle or bean also skips setCurrentPageIndex at the end of the
        // method.
        if ((res == null) || (res1 == null) || (bean == null)) {
            return;
        }

        //Setting a link for streams messaging.
        String msgDest =
            request.getContextPath() + "/console/database/dist/streams/queue?target=" +
            target + "&type=" + type + "&otype=schema&" + "objectType=QUEUE";

        //Setting a link for streams setup.
        String setupDest =
            request.getContextPath() + "/console/database/dist/streams/setup?event=configStrm&previousPage=setupMain" +
            "&target=" + target + "&type=" + type;

        //setting a link for streams TTS.
        String ttsDest =
            request.getContextPath() + "/console/database/dist/streams/tts?event=replicateTTS&previousPage=setupMain&" +
            "target=" + target + "&type=" + type;

        // target and type are concatenated as they stand, so a missing parameter puts the text
        // null into these links.
        setReqAttribute(request, "SETUPLINK", setupDest);
        setReqAttribute(request, "TTSLINK", ttsDest);
        setReqAttribute(request, "MESGLINK", msgDest);

        // set the cancel url.
        String cancelUrl = CompPageUtil.getDBHomePage(pageInfo, target, type);
        setReqAttribute(request, "CANCELURL", cancelUrl);
        setReqAttribute(request, "isSetup", new Boolean(true));

        // set the database version.
        EMConnection conn = getEMConnection(pageInfo);
        String version = null;
        Boolean is10g = new Boolean(true);

        if ((conn != null) && (conn.isVersionEqualOrHigher("10.2.0"))) {
            version = "10g";
        } else {
            version = "9i";
            is10g = new Boolean(false);
        }

        setReqAttribute(request, "is10g", is10g);
        setReqAttribute(request, "dbVersion", version);

        setReqAttribute(request, "target", target);
        setReqAttribute(request, "type", type);

        // Handle the request parameters for the show option page.
        if (pageName.equals(SHOW_OPTIONS_PAGE)) {
            setShowOptionsRequestAttributes(pageInfo);

        } else if (pageName.equals(ERROR_RECOVERY_PAGE)) {
            setRecoveryPageRequestAttributes(pageInfo);
        } else if (pageName.equals(WIZARD_PAGE1)) {
            try {
                if (bean != null) {
                    // This overwrites the bean's source target with the request parameter each
                    // time this page renders.
                    bean.setSrcTargetName(getReqParameter(request, "target"));

                    String instanceName = bean.getDBName();
                    setReqAttribute(request, "instanceName", instanceName);
                    setReqAttribute(request, "objectBean", bean);
                    setReqAttribute(request, "defaultBean", bean);
                    setReqAttribute(request, "title",
                                    super.getWindowTitleText(pageInfo) +
                                    res.getString("CSSD"));
                }
            } catch (Exception ex) {
                // A failure reading the database name is logged only at debug level. Attributes
                // set before the failure remain, and the cancel URL is still set.
                if (s_log.isDebugEnabled()) {
                    s_log.debug("**** Exception getting instance name from EMConnection");
                }
            }

            setCancelURL(pageInfo);
        } else if (pageName.equals(DEST_OPT_PAGE) ||
                   pageName.equals(DEST_OPT_DBC_PAGE)) {
            //Destination database page.

            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
                setReqAttribute(request, "title",
                                super.getWindowTitleText(pageInfo) +
                                res.getString("CSDD"));

                boolean isNotGlobal = !(bean.isGlobalRule());
                setReqAttribute(request, "isNotGlobal",
                                new Boolean(isNotGlobal));

                HashMap map = new HashMap();
                map.put("target", getReqParameter(request, "target"));
                map.put("type", getReqParameter(request, "type"));
                map.put("event", "reset");

                String cloneUrl =
                    URLUtil.getURL(request.getContextPath() +
                                   "/console/database/dbclone/dBClone", map);

                setReqAttribute(request, "cloneUrl", cloneUrl);

                // Only the non-DB Control destination page sets the LOV repository connection.
                if (pageName.equals(DEST_OPT_PAGE)) {
                    setLovReposConn(pageInfo);
                }

                Hashtable hash = new Hashtable();

                // Hashtable.put throws NullPointerException on a null value, so this branch needs
                // both the type and target request parameters. The null checks on hash always pass
                // because it was created just above.
                if (hash != null) {
                    hash.put("type", type);
                }

                if (hash != null) {
                    hash.put("target", target);
                }

                hash.put("event", "createStrmAdmin");
                hash.put("previousPage", "setupMain");

                String strmAdminURL =
                    request.getContextPath() +
                    URLUtil.getURL("/console/database/dist/streams/setup",
                                   hash);

                setReqAttribute(request, "createStrmAdmin", strmAdminURL);

                // The bundle text goes through MessageFormat, so its {0} placeholder becomes
                // empty. Single quotes in that message must be doubled to appear.
                MessageFormat msgFmt =
                    new MessageFormat(res1.getString("STREAM_ADMIN_WARNING1"));
                Object[] args = { "" };
                String strmCreateInfo = msgFmt.format(args);
                setReqAttribute(request, "strmCreateInfo", strmCreateInfo);
            }

            // set streams host creds bean
            setReqAttribute(request, "streamsHostCreds", getHostCredsBean(pageInfo));

            setCancelURL(pageInfo);

        } else if (pageName.equals(CREATE_USER)) {
            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("SDB_CSA"));
        }

        else if (pageName.equals(CREATE_STRM_ADMN_PAGE)) {
            setReqAttribute(request, "defaultBean",
                            getCreateStrmAdminBean(pageInfo));
            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("DDB_CSA"));

            // setup the target lov url request attribute.
            HashMap map = new HashMap();
            map.put("target", getReqParameter(request, "target"));
            map.put("type", getReqParameter(request, "type"));
            map.put("event", TARGET_LOV_EVENT);
            map.put("wizardMode", "true");

            String lovURL =
                URLUtil.getURL(request.getContextPath() +
                               "/console/database/dist/streams/setup", map);

            // The attribute holds a JavaScript call with lovURL placed between single quotes.
            setReqAttribute(request, "showTargetLOV",
                            ("startUsersLov('" + lovURL + "');"));

            setCancelURL(pageInfo);

            // These two flags are always opposites.
            setReqAttribute(request, "IsGridControl",
                            new Boolean(this.isGridControl(pageInfo)));
            setReqAttribute(request, "IsDBControl",
                            new Boolean(!this.isGridControl(pageInfo)));

        } else if (pageName.equals(REPLN_OPT_PAGE)) {
            // Local Configuration.

            // for capture
            setModalLOVDestCapture(pageInfo, "capturelovdest", "capture_name",
                                   "/database/dist/streams/setup",
                                   "showCaptureProc", CONFIG_REP_LOV_PAGE,
                                   "&lovName=capture", "callBackLov");

            // for prop
            setModalLOVDest(pageInfo, "propagatelovdest", "prop_name",
                            "/database/dist/streams/setup", "showPropagateProc",
                            PROPAGATE_LOV_PAGE, "&lovName=propagate",
                            "callBackLov", true);

            // for apply
            setModalLOVDest(pageInfo, "applylovdest", "apply_name",
                            "/database/dist/streams/setup", "showApplyProc",
                            CONFIG_REP_LOV_PAGE, "&lovName=apply",
                            "callBackLov", true);

            // directory objects for source and destination.
            setModalLOVDest(pageInfo, "srcdirobjdest", "src_dir",
                            "/database/dist/streams/setup", "showSrcDirObj",
                            CONFIG_REP_DO_PAGE, "&lovName=srcDir",
                            "callBackLov", true);
            setModalLOVDest(pageInfo, "destdirobjdest", "dest_dir",
                            "/database/dist/streams/setup", "showDestDirObj",
                            CONFIG_REP_DO_PAGE, "&lovName=destDir",
                            "callBackLov", true);

            //setting up the modal lovs for RFB
            setModalLOVDest(pageInfo, "srcrfbdirobjdest", "src_dir_obj",
                            "/database/dist/streams/setup", "handleLaunch",
                            CONFIG_RFB_PAGE, "&lovName=src_dir_obj",
                            "myCallBack", true);

            setModalLOVDest(pageInfo, "destrfbdirobjdest", "dest_dir_obj",
                            "/database/dist/streams/setup", "handleLaunch",
                            CONFIG_RFB_PAGE, "&lovName=dest_dir_obj",
                            "myCallBack", true);

            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("CSCR"));

            // showLogParam is true only for a non-null, non-empty log archive parameter name.
            if ((bean.getLogArchiveDestParam() != null) &&
                    (!bean.getLogArchiveDestParam().equals(""))) {
                request.setAttribute("showLogParam", new Boolean(true));
            } else {
                request.setAttribute("showLogParam", new Boolean(false));
            }

            // This is the same 10.2.0 test as at the top, so is10gR2 matches is10g whenever a
            // connection was present there. This branch expects getEMConnection to return a
            // connection.
            if ((getEMConnection(request)).isVersionEqualOrHigher("10.2.0")) {
                setReqAttribute(request, "is10gR2", new Boolean(true));

            } else {
                setReqAttribute(request, "is10gR2", new Boolean(false));
            }

            // The three downstream attributes move together. Downstream capture shows the options
            // and sets nodownstream false; otherwise capture_type is local_capture and
            // nodownstream is true.
            if ((bean != null) && (bean.getUsingDownstream())) {
                setReqAttribute(request, "showDownstreamOptions", new Boolean(true));
                setReqAttribute(request, "capture_type", "downstream_capture");
                setReqAttribute(request, "nodownstream", new Boolean(false));
                
            } else {
                setReqAttribute(request, "showDownstreamOptions", new Boolean(false));
                setReqAttribute(request, "capture_type", "local_capture");
                setReqAttribute(request, "nodownstream", new Boolean(true));
            }

            setCancelURL(pageInfo);

            if (bean != null) {
                boolean isNotGlobal = !(bean.isGlobalRule());
                setReqAttribute(request, "isNotGlobal",
                                new Boolean(isNotGlobal));

                Boolean state =
                    (Boolean) getCachedObject(pageInfo, "showAdvRepOpt");

                // Unlike the flags on the global, schema and summary pages, this default is not
                // written back to the cache.
                if (state == null) {
                    state = new Boolean(false);
                }

                setReqAttribute(request, "showAdvRepOpt", state);

                // showDirPath and showDirObj are always opposites.
                setReqAttribute(request, "showDirPath",
                                new Boolean(!bean.isUsingDirObject()));
                setReqAttribute(request, "showDirObj",
                                new Boolean(bean.isUsingDirObject()));
                setReqAttribute(request, "isGC",
                                new Boolean(this.isGridControl(pageInfo)));
                setReqAttribute(request, "isDB",
                                new Boolean(!this.isGridControl(pageInfo)));

                String srctype = getReqParameter(request, "type");

                if ((srctype != null) && srctype.equals("rac_database")) {
                    setReqAttribute(request, "sharedLocTipSrc",
                                    res.getString("SHARED_LOC_TIP"));
                }

                String destType = bean.getDestTargetType();

                if ((destType != null) && destType.equals("rac_database")) {
                    setReqAttribute(request, "sharedLocTipDest",
                                    res.getString("SHARED_LOC_TIP"));
                }

                // shared data file location for tts
                String replType = (String) session.getAttribute(target + "repl_type");
            	// The tts tips replace the RAC shared location tips set just above, so this block
            	// has to stay after them. For a RAC source or destination, the shared location tip
            	// is appended to the data file tip.
            	if("tts".equals(replType)){
            		String dataFileSrcTip=res.getString("DATA_FILE_SRC_TIP");
            		String dataFileDestTip=res.getString("DATA_FILE_DEST_TIP");
            		setReqAttribute(request, "dataFileSrcTip", dataFileSrcTip);
            		setReqAttribute(request, "dataFileDestTip", dataFileDestTip);
            		setReqAttribute(request,"sharedLocTipSrc",dataFileSrcTip);
            		setReqAttribute(request,"sharedLocTipDest",dataFileDestTip);
            		
            		if ((srctype != null) && srctype.equals("rac_database")) {            		  
            		  setReqAttribute(request,"sharedLocTipSrc",(dataFileSrcTip + res.getString("SHARED_LOC_TIP")));
            		}
            		
            		if((destType != null) && destType.equals("rac_database"))
            		{
                      setReqAttribute(request,"sharedLocTipDest",(dataFileDestTip + res.getString("SHARED_LOC_TIP")));
            		}  
            	}

                // Any failure in this block becomes a page error holding the exception text, and
                // attributes already set stay in place.
                try {
                    setReqAttribute(request, "loggedUser",
                                    this.getCurrentLoggedInDBUserName(pageInfo));

                    Hashtable warnings =
                        (Hashtable) getCachedObject(pageInfo, "DestCredsWarning");

                    if (warnings != null) {
                        ResourceBundle dbrb =
                            NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                              request);
                        warnings.put("titleText", dbrb.getString("WARNING"));

                        String message =
                            res.getString("DST_STRM_ADMIN");
                        warnings.put("mainText", message);
                        setReqAttribute(request, "warning", warnings);
                    }

                    if (this.isGridControl(pageInfo)) {
                        this.setLovReposConn(pageInfo);
                    }

                } catch (Exception ex) {
                    ResourceBundle rb1 =
                        ResourceBundle.getBundle(StrmSetupMsg.class.getName(),
                                                 NLSUtil.getClientLocale(request));
                    Hashtable errors = new Hashtable();
                    errors.put(rb1.getString("ERROR"), ex.toString());

                    setErrorMessage(request, "", "error",
                                    "ERROR", errors);
                }
            }
        } else if (pageName.equals(CONFIG_REP_LOV_PAGE)) {
            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            setReqAttribute(request, "selectProcessDestination",
                            getSelectProcessDestination());

        } else if (pageName.equals(PROPAGATE_LOV_PAGE)) {
            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            setReqAttribute(request, "selectPropagateDestination",
                            getSelectPropagateDestination());

        } else if (pageName.equals(CONFIG_REP_DO_PAGE)) {
            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            setReqAttribute(request, "selectDirectoryObjectDestination",
                            getDirectoryObjectDestination());
        }

        else if (pageName.equals(GLOBAL_PAGE)) {
            try {
                if (bean != null) {
                    setReqAttribute(request, "objectBean", bean);
                    setReqAttribute(request, "defaultBean", bean);

                    HashMap map = new HashMap();
                    map.put("target", getReqParameter(request, "target"));
                    map.put("type", getReqParameter(request, "type"));
                    map.put("wizardMode", "true");
                    map.put("event", SELECT_TABLE);

                    String lovURL =
                        URLUtil.getURL(request.getContextPath() +
                                       "/console/database/dist/streams/setup",
                                       map);

                    setReqAttribute(request, "schemaList",
                                    bean.getExcludeSchemaDataSource());
                    setReqAttribute(request, "tablesList",
                                    bean.getExcludeTableGlobalRuleDataSource());
                    setReqAttribute(request, "pageName", GLOBAL_PAGE);

                    setReqAttribute(request, "showSchemas", new Boolean(true));

                    setReqAttribute(request, "showTableLOV",
                                    ("startUsersLov('" + lovURL + "');"));
                }

                setReqAttribute(request, "title",
                                super.getWindowTitleText(pageInfo) +
                                res.getString("CSOS"));
                setReqAttribute(request, "schemaHeader",
                                res.getString("EXLSCHM"));
                setReqAttribute(request, "tableHeader",
                                res.getString("EXLTABLE"));
                setReqAttribute(request, "pageStatus",
                                res.getString("CSOSMSG"));
                setReqAttribute(request, "tableMsg",
                                res.getString("EXLTABLEMSG"));
                setReqAttribute(request, "subsetCol", new Boolean(false));

                Boolean state =
                    (Boolean) getCachedObject(pageInfo, "showSchemaExcHeader");

                // A missing flag defaults to false and is stored, so later renders reuse it.
                if (state == null) {
                    state = new Boolean(false);
                    setCachedObject(pageInfo, "showSchemaExcHeader", state);
                }

                setReqAttribute(request, "showSchemaExcHeader", state);

                state =
                    (Boolean) getCachedObject(pageInfo,
                                              "showExcludeTableHeader");

                if (state == null) {
                    state = new Boolean(false);
                    setCachedObject(pageInfo, "showExcludeTableHeader", state);
                }

                setReqAttribute(request, "showExcludeTableHeader", state);

            } catch (AdminObjectException ex) {
                ResourceBundle rb1 =
                    ResourceBundle.getBundle(StrmSetupMsg.class.getName(),
                                             NLSUtil.getClientLocale(request));
                Hashtable errors = new Hashtable();
                errors.put(rb1.getString("ERROR"), ex.toString());

                setErrorMessage(request, "", "error",
                                "ERROR", errors);
            }

            setCancelURL(pageInfo);

        } else if (pageName.equals(TARGET_LOV_PAGE)) {
            try {
                String event = getReqParameter(request, "event");
                TargetListDataSource tds = null;

                // For a search, the criteria are echoed back so the search form keeps them. Any
                // other event lists all targets.
                if ((event != null) && event.equals(TARGET_SEARCH_EVENT)) {
                    String targetName = request.getParameter("targetName");
                    String targetVersion = request.getParameter("targetVersion");
                    String host = request.getParameter("host");

                    // Set search criteria into request.
                    setReqAttribute(request, "targetName", targetName);
                    setReqAttribute(request, "version", targetVersion);
                    setReqAttribute(request, "host", host);

                    tds =
                            getCreateStrmAdminBean(pageInfo).getListOfTargets(pageInfo,
                                                                              targetName,
                                                                              targetVersion,
                                                                              host);
                } else {
                    tds =
                            getCreateStrmAdminBean(pageInfo).getListOfTargets(pageInfo);
                }

                setReqAttribute(request, "targetLOVList", tds);

            } catch (SQLException ex) {
                Hashtable errors = new Hashtable();
                ResourceBundle rb =
                    ResourceBundle.getBundle(StrmSetupMsg.class.getName(),
                                             NLSUtil.getClientLocale(request));
                // Database errors are reported under the key All targets, after cleanORAErrors has
                // processed the message.
                errors.put("All targets", cleanORAErrors(ex.getMessage(),
                                                         request));
                setErrorMessage(request, "", "error",
                                rb.getString("ERROR"), errors);
            } catch (Exception ex) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("**** Exception in  populating targets list: ",
                                ex);
                }

                Hashtable errors = new Hashtable();
                ResourceBundle rb =
                    ResourceBundle.getBundle(StrmSetupMsg.class.getName(),
                                             NLSUtil.getClientLocale(request));
                errors.put("All targets", cleanORAErrors(ex.getMessage(),
                                                         request));
                setErrorMessage(request, "", "error",
                                rb.getString("ERROR"), errors);

            }
        } else if (pageName.equals(TABLE_RULE_SUBSET_TABLE)) {
            if (bean != null) {
                // Points the bean's destination at the setup URL resolved for this page.
                bean.setDestination(resolveURLPrefix(pageInfo,
                                                     "/database/dist/streams/setup"));

                setReqAttribute(request, "defaultBean", bean);
            }
        } else if (pageName.equals(SUMMARY_PAGE)) {
            Hashtable errors =
                (Hashtable) getCachedObject(pageInfo, "saveScriptError");

            // A script save error is shown once and then removed, so it does not reappear on the
            // next render.
            if (errors != null) {
                setErrorMessage(request, "", "error",
                                "ERROR", errors);
                removeCachedObject(pageInfo, "saveScriptError");
            }

            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            Boolean state = (Boolean) getCachedObject(pageInfo, "showAdvSumOpt");

            if (state == null) {
                state = new Boolean(false);
                setCachedObject(pageInfo, "showAdvSumOpt", state);
            }

            setReqAttribute(request, "showAdvSumOpt", state);

            state = (Boolean) getCachedObject(pageInfo, "showObjList");

            if (state == null) {
                state = new Boolean(false);
                setCachedObject(pageInfo, "showObjList", state);
            }

            setReqAttribute(request, "showObjList", state);

            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("CSR"));

            setCancelURL(pageInfo);

            if ((getEMConnection(request)).isVersionEqualOrHigher("10.2.0")) {
                setReqAttribute(request, "is10gR2", new Boolean(true));

            } else {
                setReqAttribute(request, "is10gR2", new Boolean(false));
            }

            if (bean != null) {
                boolean isNotGlobal = !(bean.isGlobalRule());
                setReqAttribute(request, "isNotGlobal",
                                new Boolean(isNotGlobal));

                Vector v = bean.getExcludedSchemas();

                // These flags are true only for non-null, non-empty lists.
                if ((v != null) && (v.size() > 0)) {
                    setReqAttribute(request, "excludedSchemas",
                                    new Boolean(true));
                } else {
                    setReqAttribute(request, "excludedSchemas",
                                    new Boolean(false));
                }

                v = bean.getExcludedSchemaTables();

                if ((v != null) && (v.size() > 0)) {
                    setReqAttribute(request, "excludedTables",
                                    new Boolean(true));
                } else {
                    setReqAttribute(request, "excludedTables",
                                    new Boolean(false));
                }

                //check for validation of data supplied

                validateSetupData(pageInfo);

            }
        } else if (pageName.equals(SCHEMA_PAGE)) { // include schema rule page.

            try {
                if (bean != null) {
                    setReqAttribute(request, "objectBean", bean);
                    setReqAttribute(request, "defaultBean", bean);

                    HashMap map = new HashMap();
                    map.put("target", getReqParameter(request, "target"));
                    map.put("type", getReqParameter(request, "type"));
                    map.put("wizardMode", "true");
                    map.put("event", SELECT_TABLE);

                    String lovURL =
                        URLUtil.getURL(request.getContextPath() +
                                       "/console/database/dist/streams/setup",
                                       map);

                    setReqAttribute(request, "schemaList",
                                    bean.getIncludeSchemaDataSource());
                    setReqAttribute(request, "tablesList",
                                    bean.getExcludeTableSchemaRuleDataSource());

                    setReqAttribute(request, "showTableLOV",
                                    ("startUsersLov('" + lovURL + "');"));
                    setReqAttribute(request, "showSchemas", new Boolean(true));
                    setReqAttribute(request, "unsupportedErrorShown", "false");

                }

                setReqAttribute(request, "title",
                                super.getWindowTitleText(pageInfo) +
                                res.getString("CSOS"));
                setReqAttribute(request, "schemaHeader",
                                res.getString("INCSCHM"));
                setReqAttribute(request, "tableHeader",
                                res.getString("EXLTABLE"));
                setReqAttribute(request, "pageStatus",
                                res.getString("SCHEMAMESG"));
                setReqAttribute(request, "tableMsg",
                                res.getString("EXTTABLEMESG"));
                setReqAttribute(request, "subsetCol", new Boolean(false));
                setReqAttribute(request, "pageName", SCHEMA_PAGE);

                Boolean state =
                    (Boolean) getCachedObject(pageInfo, "showSchemaExcHeader");

                // The global page uses the same showSchemaExcHeader key but defaults it to false.
                // A default only applies when nothing is cached yet, so whichever page stores it
                // first decides the value for both.
                if (state == null) {
                    state = new Boolean(true);
                    setCachedObject(pageInfo, "showSchemaExcHeader", state);
                }

                setReqAttribute(request, "showSchemaExcHeader", state);

                state =
                    (Boolean) getCachedObject(pageInfo,
                                              "showExcludeTableHeader");

                if (state == null) {
                    state = new Boolean(false);
                    setCachedObject(pageInfo, "showExcludeTableHeader", state);
                }

                setReqAttribute(request, "showExcludeTableHeader", state);

                // This call sits inside the try, so an AdminObjectException skips the cancel URL.
                // The global page sets it after its catch instead.
                setCancelURL(pageInfo);

            } catch (AdminObjectException ex) {
                ResourceBundle rb1 =
                    ResourceBundle.getBundle(StrmSetupMsg.class.getName(),
                                             NLSUtil.getClientLocale(request));
                Hashtable errors = new Hashtable();
                errors.put(rb1.getString("ERROR"), ex.toString());

                setErrorMessage(request, "", "error",
                                "ERROR", errors);
            }

        } else if (pageName.equals(TABLE_PAGE)) { // include table rule page
            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);

                HashMap map = new HashMap();
                map.put("target", getReqParameter(request, "target"));
                map.put("type", getReqParameter(request, "type"));
                map.put("event", SELECT_TABLE);
                map.put("wizardMode", "true");

                String lovURL =
                    URLUtil.getURL(request.getContextPath() +
                                   "/console/database/dist/streams/setup", map);

                setReqAttribute(request, "showTableLOV",
                                ("startUsersLov('" + lovURL + "');"));

                setReqAttribute(request, "tablesList",
                                bean.getIncludeTableDataSource());
                setReqAttribute(request, "unsupportedErrorShown", "false");
            }

            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("CSOS"));
            setReqAttribute(request, "pageStatus",
                            res.getString("INCTABLEMESG"));
            setReqAttribute(request, "tableHeader", res.getString("INCTABLE"));
            setReqAttribute(request, "tableMsg",
                            res.getString("INCTABLEPAGEMESG"));

            setReqAttribute(request, "showSchemas", new Boolean(false));

            boolean isThis10g = (getEMConnection(pageInfo)).isVersionEqualOrHigher("10.1.0");

            if (isThis10g) {
                setReqAttribute(request, "subsetCol", new Boolean(true));
            } else {
                setReqAttribute(request, "subsetCol", new Boolean(false));
            }

            setReqAttribute(request, "pageName", TABLE_PAGE);

            Boolean state =
                (Boolean) getCachedObject(pageInfo, "showExcludeTableHeader");

            // This defaults to true here, but to false on the global and schema pages, which use
            // the same cache key. A stored value always wins over the default.
            if (state == null) {
                state = new Boolean(true);
                setCachedObject(pageInfo, "showExcludeTableHeader", state);
            }

            setReqAttribute(request, "showExcludeTableHeader", state);

            setCancelURL(pageInfo);

        } else if (pageName.equals(CONFIRMATION_PAGE)) {
            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            setCancelURL(pageInfo);

        } else if (pageName.equals(SCHEDULE_PAGE)) {
            // This clears any save error left from an earlier summary render, so it is not shown
            // when the summary page comes back.
            removeCachedObject(pageInfo, "saveScriptError");

            if (bean != null) {
                setReqAttribute(request, "objectBean", bean);
                setReqAttribute(request, "defaultBean", bean);
            }

            ScheduleBean schBean = (ScheduleBean) getScheduleBean(pageInfo);

            // set the locale related variables on the schedule bean.
            if (schBean != null) {
                schBean.setUseLocaleDateFormat(true);
                // Dates on the schedule page follow the client locale.
                schBean.setLocale(NLSUtil.getClientLocale(request));
                setReqAttribute(request, "scheduleBean", schBean);
            }

            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res1.getString("SETUP_TITLE"));

            String srcVersion = bean.getSrcVersion();
            bean.getDestVersion();

            if ((srcVersion != null) && (!isVersionEqualOrHigherTo10g(srcVersion))) {
                setReqAttribute(request, "dbVersion", "10g");
            }

            setCancelURL(pageInfo);
            
            // isdownstream is a string, not a Boolean. It is true when Grid Control has no target
            // database chosen, or when downstream capture is configured, and false otherwise.
            if (isGridControl(pageInfo) && ((bean.getTarDB() == null) || 
            		(bean.getTarDB().equals("")))){
            	setReqAttribute(request, "isdownstream", "true");
            }else if(bean.getConfigDownstream()){
            	setReqAttribute(request, "isdownstream", "true");
            }else{
            	setReqAttribute(request, "isdownstream", "false");
            }
        } else if (pageName.equals(SAVE_SCRIPTS_PAGE)) {
            setReqAttribute(request, "title",
                            super.getWindowTitleText(pageInfo) +
                            res.getString("RSS"));
            
            // isLT10gR2 is the inverse of the 10.2.0 test.
            if ((getEMConnection(request)).isVersionEqualOrHigher("10.2.0")) {
                setReqAttribute(request, "isLT10gR2", new Boolean(false));
            } else {
                setReqAttribute(request, "isLT10gR2", new Boolean(true));
            }
        } else if (pageName.equals(CONFIG_DOWNSTREAM_PAGE)) {
        	// Each of the radio values realtime or archivedlog, implicitlog or explicitlog, and
        	// targetdb or otherdb follows one of the bean's booleans.
        	String dwnmode = (bean.isRealTime())? "realtime" : "archivedlog";
        	setReqAttribute(request, "dwnmode", dwnmode);
        	String assignlogmode = (bean.isImplicitLogFile())? "implicitlog" : "explicitlog";
        	setReqAttribute(request, "assignlogmode", assignlogmode);
        	setReqAttribute(request, "configlogparams", new Boolean(bean.isConfigLogParams()));
        	String srcdbtype = (bean.isSrcDbATarget()) ? "targetdb" : "otherdb";
        	setReqAttribute(request, "srcdbtype", srcdbtype);
        	setReqAttribute(request, "redofileloc", bean.getStandbyRedoLoc());
        	setReqAttribute(request, "dwnsrchost", bean.getDwnSrcHost());
        	setReqAttribute(request, "dwnsrcport", bean.getDwnSrcPort());
        	setReqAttribute(request, "dwnsrcsid", bean.getDwnSrcSid());
        	setReqAttribute(request, "dwnsrcuser", bean.getDwnSrcUser());
        	setReqAttribute(request, "dwnsrctarget", bean.getDwnSrcTarget());
        	setReqAttribute(request, "logparamname", bean.getLogArchiveDestParam());
        	setReqAttribute(request, "nodownstream", new Boolean(false));
        	setReqAttribute(request, "isGC", new Boolean(isGridControl(pageInfo)));
            setReqAttribute(request, "isDB", new Boolean(!isGridControl(pageInfo)));
        	
            setCancelURL(pageInfo);
            
            //setting up the modal lovs for RFB
            setModalLOVDestDwnRFB(pageInfo, "redofilelocrfb", "redofileloc",
                    "/database/dist/streams/setup", "handleLaunch",
                    CONFIG_RFB_PAGE, "&lovName=redofileloc",
                    "myCallBack");
            //Modal lov for selecting initialization parameter for taking log parameters for local target log parameter
            HashMap parameter = new HashMap();
            parameter.put("target", target);
            parameter.put("type", type);
            parameter.put("initParamName", "log_");
            parameter.put("event", "findParameter");
            // backURL is a fixed path starting with /em and does not use request.getContextPath(),
            // unlike url below.
            parameter.put("backURL", "/em/console/database/dist/streams/setup?"
                    + "event=showOptions&previousPage=dbMain&type="
                    + type + "&target=" + target);
            String url = URLUtil
                    .getURL(
                            request.getContextPath()
                                    + "/console/database/instance/initParameters",
                            parameter);
            
            setReqAttribute(request, "showLogParamsUrl", url);
            
        	
        	//setting log archive params to be shown in dropdown list
        	
        	//getting a instance of streamssetupcommandhandler
              try{
                  StreamSetupCommandHandler handler = StreamSetupCommandHandler.getInstance();
                  ArrayList availLogDests = handler.getNextFreeLogDestParam(getEMConnection(pageInfo));
                  // An empty list shows all ten destinations, but in that case no upper-case label
                  // attributes are set.
                  if(availLogDests.size() == 0){
                	  for(int i = 1; i<=10; i++){
                		  String logloc = "log_archive_dest_"+i;
                		  Boolean logavail = new Boolean(true);
                		  request.setAttribute("show_"+logloc, logavail);
                	  }
                  }else{
                	  // Only names returned by getNextFreeLogDestParam are offered. They are
                	  // matched exactly and case-sensitively against log_archive_dest_1 through
                	  // log_archive_dest_10, and names outside that range are ignored. Each
                	  // destination also gets an upper-case label, e.g. log_archive_dest_3 maps to
                	  // LOG_ARCHIVE_DEST_3.
                	  for(int i = 1; i <= 10; i++){
        				  String logloc = "log_archive_dest_"+i;
        				  Boolean logavail = new Boolean(false);
        				  for(int j = 0; j < availLogDests.size(); j++){
        					  String availlogloc = (String) availLogDests.get(j);
        					  if(logloc.equals(availlogloc)){
        						  logavail = new Boolean(true);
        					  }
        				  }
        				  request.setAttribute("show_"+logloc, logavail);
        				  request.setAttribute(logloc, logloc.toUpperCase());
        			  }
        		  }
                  if(isGridControl(pageInfo)){
                	  setLovReposConn(pageInfo);
                  }
                  
              }catch(Exception ex){
            	  // Any failure, including a null list, is logged only at debug level. The show_
            	  // attributes are then left unset for the rest of the loop, and setLovReposConn
            	  // is skipped.
            	  if (s_log.isDebugEnabled()) {
            	      s_log.debug("SQLException ", ex);
            	  }
            	  if (s_log.isDebugEnabled()) {
            	      s_log.debug("**** Exception getting Repository Connection", ex);
            	  }
              }

        } else if (pageName.equals(TTS_PAGE)) {
        	 // Fills the bean's tablespaces before the page renders. setCancelURL runs before the
        	 // link map reads the cancelURL request attribute, which HashMap stores even when it
        	 // is null.
        	 TTSCommandHandler handler = TTSCommandHandler.getInstance();
        	 handler.populateTablespaces(getEMConnection(pageInfo), bean);
        	 setCancelURL(pageInfo);
        	 
        	//setting a link for Tablespace
             HashMap map = new HashMap();
             map.put("target",getReqParameter(request, "target"));
             map.put("type",getReqParameter(request, "type"));
             map.put("event", "create");
             map.put("otype","TABLESPACE");
             map.put("objectType", "TABLESPACE");
             map.put("cancelURL",request.getAttribute("cancelURL"));
            
             String tblspc =URLUtil.getURL(request.getContextPath() + "/console/database/storage/tablespace", map);
             setReqAttribute(request, "tblspc", tblspc); 
        }

        // This runs for every page name, matched or not, but not after the early returns above.
        setCurrentPageIndex(pageName, bean);
    }

    private static final Log4jLogger s_log =
        Log4jLogger.getInstance("eml.streams");

}
