/*
 * Maps an old page id, given in the "pageid" request parameter, to a URL in the newer console and
 * forwards the request there. onEvent reads the page id along with target and type from the
 * request, and falls back to copies kept in the HTTP session when either of the last two is
 * missing. It then picks a URL from a long chain of string comparisons and stores a PageForward on
 * the PageInfo. Two constructUrl overloads and constructDatabaseObjectsUrl build most URLs, URL
 * encoding target and type through encodeParam; LinkingUtil supplies some home page and
 * performance URLs. The other overrides return fixed values, including false for the
 * login-required check.
 */
package oracle.sysman.db.adm.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.smap.DBInstance;

/**
 * This class is used to map an old DBA page id to a new page id.
 */

public class HelpRedirectController extends BaseController {

    /**
     * Session attribute key for the target name. onEvent writes it only when the request carries
     * both a non-empty target and a non-empty type, and reads it back when either is missing.
     */
    public static final String HELP_REDIRECT_TARGET_KEY = "helpRedirectController_target";
    public static final String HELP_REDIRECT_TYPE_KEY = "helpRedirectController_type";

    /**
     * This method used for set the default page
     */
    @Override
    protected String getDefaultPage(PageInfo pageInfo) {

        // Empty default page; the page actually reached is set by the PageForward that onEvent
        // stores on the PageInfo.
        return "";

    }

    /**
     * This method used for set the beans associated
     */
    @Override
    protected Class getBeanClass(PageInfo pageInfo) {

        // Reports DBInstance as the bean class, although no method in this controller reads or
        // fills a bean.
        return DBInstance.class;

    }

    /**
     * This method used for set the defaultBean name.
     */
    @Override
    protected String getDefaultBeanName(PageInfo pageInfo) {

        // Fixed bean name, returned the same way for every PageInfo.
        return "defaultBean";

    }

    /**
     * This method used for set the Login Required flag
     */
    @Override
    public boolean isLoginRequired(PageInfo pageInfo) {

        // Returns false for every PageInfo, so the base class is told this controller needs no
        // login check.
        return false;

    }


    /**
     * This method used to set AttributeValues.
     */
    @Override
    protected void setRequestAttributes(PageInfo pageInfo) {
    }


    /**
     * Empty header, since onEvent renders no page of its own and only sets a forward.
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo) {
        return "";
    }

    /**
     * In this method we add processing for mapping old the page ids to the new page Ids.
     * @param event the Name of event for the controller.
     * @param pageInfo the pageInfo object associated with Request
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException {
        // Every branch below assigns url, but a LinkingUtil call may return null or empty; the
        // check after the chain catches both cases.
        String url = null;

        HttpServletRequest req = pageInfo.getServletRequest();
        // Passing true creates a session when none exists, so target and type can always be stored
        // or looked up.
        HttpSession session = req.getSession(true);

        // get the requested page id
        String pageID = req.getParameter("pageid");

        //get the target and type of target from url request. If found, save
        //this info into http session.
        //If they are not found in url request, get them from http session
        //if they exists there.
        //Note that passing target and type explicitly in url request is required
        //only once i.e. for the very first click.
        String target = req.getParameter("target");
        // The type is read just like the target; the two are handled as a pair in the checks that
        // follow.
        String type = req.getParameter("type");

        // Every URL built below starts with the context path, so links resolve under whatever path
        // the application is deployed at.
        String contextPath = req.getContextPath();

        // Both values must be non-empty to be used and saved. If either is missing, both are
        // replaced by the session copies, so a request with target=db1 and no type ends up using
        // the stored target, not db1.
        if ((target == null  || target.equals("")) || (type == null || type.equals(""))) {
            // The session attribute is null when no earlier request saved a pair; the check below
            // then sends the user to the database home page.
            target =
                    (String)session.getAttribute(HelpRedirectController.HELP_REDIRECT_TARGET_KEY);
            type =
                    (String)session.getAttribute(HelpRedirectController.HELP_REDIRECT_TYPE_KEY);
        } else {
            // Overwrites any earlier pair, so later requests that omit target and type reuse these
            // values.
            session.setAttribute(HelpRedirectController.HELP_REDIRECT_TARGET_KEY, target);
            session.setAttribute(HelpRedirectController.HELP_REDIRECT_TYPE_KEY, type);
        }

        // Falls back to the database home page when target, type or page id is still missing. This
        // check also makes sure pageID is non-null before the equals calls below, and that target
        // and type are non-null before they are encoded.
        if ((target == null || target.equals("")) || (type == null || type.equals("")) ||
            (pageID == null || pageID.equals(""))) {
            url = contextPath + "/console/database/home";

        } else if (pageID.equals("DBHOMEPAGE")) {
            // LinkingUtil builds the home page URL from a numeric selector. The same call, with
            // other numbers, serves SERVER, SCHEMA, DATA_MOVEMENT, PERFORMANCE, AVAILABILITY and
            // SOFTWARE.
            url = LinkingUtil.getHomepageURL(1, contextPath, target, type);
        } else if (pageID.equals("INITPARAM_MAIN")) {
            // The four-argument constructUrl adds no event. With context path "/em", target "db1"
            // and type "oracle_database", this gives
            // "/em/console/database/instance/initParameters?target=db1&type=oracle_database".
            url = constructUrl(contextPath, "/console/database/instance/initParameters",
                               target, type);
        } else if (pageID.equals("CONTROLFILE_MAIN")) {
            url = constructUrl(contextPath, "/console/database/storage/controlfile",
                               target, type);
        } else if (pageID.equals("DATAFILE_MAIN")) {
            // Storage lists go through the shared search page with event "search" and pageNum "4".
            // For example:
            // "/em/console/database/databaseObjectsSearch?event=search&otype=DATAFILE&target=db1&type=oracle_database&pageNum=4".
            url = constructDatabaseObjectsUrl(contextPath, "search", "DATAFILE", target,
                                              type, "4");
        } else if (pageID.equals("TABLESPACE_MAIN")) {
            url = constructDatabaseObjectsUrl(contextPath, "search", "TABLESPACE",
                                              target, type, "4");
        } else if (pageID.equals("TABLESPACE_CREATE")) {
            // Extra parameters are appended after the event, and each begins with "&", because the
            // built URL already has its "?". Result:
            // ".../storage/tablespace?target=db1&type=oracle_database&event=create&otype=TABLESPACE".
            url = constructUrl(contextPath, "/console/database/storage/tablespace",
                               target, type, "create") + "&otype=TABLESPACE";
        } else if (pageID.equals("SEGADVISOR_MAIN")) {
            // The dbPageNum value is appended as fixed text and is not encoded.
            url = constructUrl(contextPath, "/console/database/shrinkAdv/shrinkAdv",
                               target, type, "start") + "&dbPageNum=5";
        } else if (pageID.equals("REDOLOGGROUP_MAIN")) {
            url = constructDatabaseObjectsUrl(contextPath, "search", "REDOLOG", target,
                                              type, "4");
        } else if (pageID.equals("UNDOMANAGE_MAIN")) {
            // The fixed id=2 parameter follows the reset event in the query string.
            url = constructUrl(contextPath, "/console/database/instance/undoAdvisory",
                               target, type, "reset") + "&id=2";
        } else if (pageID.equals("ROLE_MAIN")) {
            // Security lists such as roles, users and profiles use pageNum "5", while the storage
            // lists above use "4".
            url =
                    constructDatabaseObjectsUrl(contextPath, "search", "ROLE", target, type,
                                                "5");
        } else if (pageID.equals("ROLE_CREATE")) {
            url = constructUrl(contextPath, "/console/database/security/role", target, type,
                               "create") + "&otype=ROLE";
        } else if (pageID.equals("USER_MAIN")) {
            // Same search-page pattern as ROLE_MAIN, with otype USER.
            url =
                    constructDatabaseObjectsUrl(contextPath, "search", "USER", target, type,
                                                "5");
        } else if (pageID.equals("USER_CREATE")) {
            url = constructUrl(contextPath, "/console/database/security/user", target, type,
                               "create") + "&otype=USER";
        } else if (pageID.equals("PROFILE_MAIN")) {
            url = constructDatabaseObjectsUrl(contextPath, "search", "PROFILE", target,
                                              type, "5");
        } else if (pageID.equals("TABLE_MAIN")) {
            // Schema object lists use event "noSearch" with otype "schema" and name the object
            // kind in an appended objectType parameter. Tables, indexes, views, functions,
            // database links, materialized views, their logs and refresh groups all follow this
            // pattern.
            url =
                    constructDatabaseObjectsUrl(contextPath, "noSearch", "schema", target,
                                                type, "5") + "&objectType=TABLE";
        } else if (pageID.equals("TABLE_CREATE")) {
            url = constructUrl(contextPath, "/console/database/schema/table", target,
                               type, "create") + "&otype=TABLE";
        } else if (pageID.equals("LOADDATA_MAIN")) {
            // Event "load" opens the data load page rather than a create form.
            url = constructUrl(contextPath, "/console/database/data/load", target, type,
                               "load");
        } else if (pageID.equals("INDEX_MAIN")) {
            url =
                    constructDatabaseObjectsUrl(contextPath, "noSearch", "schema", target,
                                                type, "5") + "&objectType=INDEX";
        } else if (pageID.equals("INDEX_CREATE")) {
            url = constructUrl(contextPath, "/console/database/schema/index", target, type,
                               "create") + "&otype=INDEX";
        } else if (pageID.equals("VIEW_MAIN")) {
            url =
                    constructDatabaseObjectsUrl(contextPath, "noSearch", "schema", target, type,
                                                "5") + "&objectType=VIEW";
        } else if (pageID.equals("VIEW_CREATE")) {
            url = constructUrl(contextPath, "/console/database/schema/view", target, type,
                               "create") + "&otype=VIEW";
        } else if (pageID.equals("RECOVERY_SETTINGS_MAIN")) {
            // No event is added, so the recovery page gets only target and type.
            url =
                    constructUrl(contextPath, "/console/database/instance/recovery", target,
                                 type);
        } else if (pageID.equals("BACKUP_SETTINGS_MAIN")) {
            // The backup and recovery pages under /rec each get the "start" event.
            url = constructUrl(contextPath, "/console/database/rec/config", target, type, "start");
        } else if (pageID.equals("SCHEDULE_BACKUP")) {
            url = constructUrl(contextPath, "/console/database/rec/backup", target, type, "start");
        } else if (pageID.equals("PERFORM_RECOVERY")) {
            url = constructUrl(contextPath, "/console/database/rec/recovery", target, type, "start");
        } else if (pageID.equals("MANAGE_CURRENT_BACKUPS")) {
            url = constructUrl(contextPath, "/console/database/rec/mnt", target, type, "start");
        } else if (pageID.equals("METRIC_POLICY_SETTINGS")) {
            // The metric thresholds page sits outside the database path but still receives target
            // and type.
            url = constructUrl(contextPath, "/console/metrics/target/metricThresholds", target, type);
        }
        else if (pageID.equals("ADVISOR_CENTRAL")) {
            // ADVISOR_CENTRAL and SQL_ADVISORS share one base path and differ only in the event,
            // "doLoad" versus "sqlAdvisors".
            url = constructUrl(contextPath, "/console/database/instance/advisorTasks", target,
                               type, "doLoad");
        } else if (pageID.equals("ADDM_RUN")) {
            url = constructUrl(contextPath, "/console/database/instance/hdm", target, type, "launchHDM");
        } else if (pageID.equals("SQL_ADVISORS")) {
            url =
                    constructUrl(contextPath, "/console/database/instance/advisorTasks",
                                 target, type, "sqlAdvisors");
        }
         else if (pageID.equals("ADMINISTRATORS_MAIN")) {
            // The setup pages from here through PREFERRED_CRED_MAIN take no target or type, so the
            // values resolved above are not used.
            url = contextPath + "/console/admin/rep/userAdmin";
        }
         else if (pageID.equals("SETUP_OVERVIEW")) {
            url = contextPath + "/console/admin/rep/overview";
        }
         else if (pageID.equals("BLACKOUTS_MAIN")) {
            // The query string is fixed in the literal, so nothing in this URL depends on the
            // request.
            url = contextPath + "/console/admin/rep/blackout/blackoutsMain?from=sideNav";
        }
         else if (pageID.equals("PREFERRED_CRED_MAIN")) {
            url = contextPath + "/faces/core-security-myprefcreds";
        } else if (pageID.equals("SERVER")) {
            // Same LinkingUtil home page builder as DBHOMEPAGE, with a different selector.
            url = LinkingUtil.getHomepageURL(4, contextPath, target, type);
        } else if (pageID.equals("SCHEMA")) {
            url = LinkingUtil.getHomepageURL(5, contextPath, target, type);
        } else if (pageID.equals("FUNCTION_MAIN")) {
            url =
                    constructDatabaseObjectsUrl(contextPath, "noSearch", "schema", target,
                                                type, "5") + "&objectType=FUNCTION";
        } else if (pageID.equals("FUNCTION_CREATE")) {
            url = constructUrl(contextPath, "/console/database/schema/function", target,
                               type, "create") + "&otype=FUNCTION";
        } else if (pageID.equals("VPD_MAIN")) {
            // VPD_MAIN and VPD_CREATE share a base path and the same fixed suffix, differing only
            // in the event.
            url =
                    constructUrl(contextPath, "/console/database/security/vpd/policy", target,
                                 type, "search") +
                    "&objectType=POLICY&otype=POLICY&sname=POLICY";
        } else if (pageID.equals("VPD_CREATE")) {
            url =
                    constructUrl(contextPath, "/console/database/security/vpd/policy", target,
                                 type, "create") +
                    "&objectType=POLICY&otype=POLICY&sname=POLICY";
        } else if (pageID.equals("AUDIT_MAIN")) {
            url =
                    constructUrl(contextPath, "/console/database/security/auditHome", target,
                                 type);
        } else if (pageID.equals("AUDIT_OBJECT_ADD")) {
            url =
                    constructUrl(contextPath, "/console/database/security/objectAudit", target,
                                 type, "createAuditObj");
        } else if (pageID.equals("OLS_MAIN")) {
            // OLS_MAIN has no event, while OLS_CREATE adds "create"; both append the same LSPOLICY
            // parameters.
            url =
                    constructUrl(contextPath, "/console/database/security/ols/policy", target,
                                 type) + "&objectType=LSPOLICY&otype=LSPOLICY";
        } else if (pageID.equals("OLS_CREATE")) {
            url =
                    constructUrl(contextPath, "/console/database/security/ols/policy", target,
                                 type, "create") +
                    "&objectType=LSPOLICY&otype=LSPOLICY";
        } else if (pageID.equals("DATA_MOVEMENT")) {
            // The data movement home page also comes from LinkingUtil's numeric selector.
            url = LinkingUtil.getHomepageURL(7, contextPath, target, type);
        } else if (pageID.equals("STREAMS_OVERVIEW")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/streams/streamsOverview",
                                 target, type);
        } else if (pageID.equals("STREAMS_CAPTURE")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/streams/capture", target,
                                 type, "captureMain");
        } else if (pageID.equals("STREAMS_PROPAGATION")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/streams/propagate",
                                 target, type, "propagateMain");
        } else if (pageID.equals("STREAMS_APPLY")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/streams/apply", target,
                                 type, "applyMain");
        } else if (pageID.equals("STREAMS_MESSAGING")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/streams/queue", target,
                                 type) + "&objectType=QUEUE&otype=schema";
        } else if (pageID.equals("STREAMS_SETUP")) {
            // The previousPage value is passed as fixed text to the streams setup page.
            url =
                    constructUrl(contextPath, "/console/database/dist/streams", target, type,
                                 "showOptions") + "&previousPage=dbMain";
        } else if (pageID.equals("DATABASE_LINKS")) {
            url =
                    constructDatabaseObjectsUrl(contextPath, "noSearch", "schema", target,
                                                type, "5") + "&objectType=DATABASE_LINK";
        } else if (pageID.equals("DATABASE_LINK_CREATE")) {
            url =
                    constructUrl(contextPath, "/console/database/schema/dbLink", target, type,
                                 "create") + "&otype=DATABASE_LINK";
        } else if (pageID.equals("OBJECT_TYPE_CREATE")) {
            url =
                    constructUrl(contextPath, "/console/database/schema/objecttype", target,
                                 type, "create") + "&otype=OBJECTTYPE";
        } else if (pageID.equals("PROPAGATION_SETUP")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/streams/propagate",
                                 target, type, "setupPropagation");
        } else if (pageID.equals("TRIGGER_CREATE")) {
            url =
                    constructUrl(contextPath, "/console/database/schema/trigger", target,
                                 type, "create") + "&otype=TRIGGER";
        } else if (pageID.equals("PROCEDURE_CREATE")) {
            url =
                    constructUrl(contextPath, "/console/database/schema/procedure", target,
                                 type, "create") + "&otype=PROCEDURE";
        } else if (pageID.equals("QUEUE_TABLES")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/streams/queueTable",
                                 target, type) + "&otype=schema&objectType=QTABLE";
        } else if (pageID.equals("ADVRP_SETUP")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/advRepl/setup", target,
                                 type, "showOptions") + "&previousPage=dbAdmin";
        } else if (pageID.equals("ADVRP_CONFIG_MASTER")) {
            // The pageName suffix is a path that is passed unencoded, so its slashes appear
            // literally in the query string.
            url =
                    constructUrl(contextPath, "/console/database/dist/advRepl/configureMS",
                                 target, type, "configure") +
                    "&pageName=/database/dist/advRepl/setup/showSetupOptions";
        } else if (pageID.equals("ADVRP_CONFIG_MV")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/advRepl/configureMV",
                                 target, type, "configure") +
                    "&pageName=/database/dist/advRepl/setup/showSetupOptions";
        } else if (pageID.equals("ADVRP_ADMINISTRATION")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/advRepl/advReplicationAdmin",
                                 target, type);
        } else if (pageID.equals("MATERIALIZED_VIEW_LOG_CREATE")) {
            url =
                    constructUrl(contextPath, "/console/database/schema/mViewLog", target, type,
                                 "create") + "&otype=MATERIALIZED_VIEW_LOG";
        } else if (pageID.equals("MATERIALIZED_VIEW_LOGS")) {
            url =
                    constructDatabaseObjectsUrl(contextPath, "noSearch", "schema", target,
                                                type, "5") +
                    "&objectType=MATERIALIZED_VIEW_LOG";
        } else if (pageID.equals("MATERIALIZED_VIEW_CREATE")) {
            url =
                    constructUrl(contextPath, "/console/database/schema/mView", target, type,
                                 "create") + "&otype=MATERIALIZED_VIEW";
        } else if (pageID.equals("MATERIALIZED_VIEWS")) {
            url =
                    constructDatabaseObjectsUrl(contextPath, "noSearch", "schema", target,
                                                type, "5") +
                    "&objectType=MATERIALIZED_VIEW";
        } else if (pageID.equals("MASTER_GROUP_CREATE")) {
            // This suffix holds three parameters in one literal: pageName, from and otype.
            url =
                    constructUrl(contextPath, "/console/database/dist/advRepl/masterGroup",
                                 target, type, "create") +
                    "&pageName=/database/dist/advRepl/setup/showSetupOptions&from=setup&otype=MGRP_TYPE";
        } else if (pageID.equals("MASTER_GROUPS")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/advRepl/masterGroup",
                                 target, type);
        } else if (pageID.equals("MV_GROUP_CREATE")) {
            // The fixed flag fromMVGAdmin=true follows the configure event.
            url =
                    constructUrl(contextPath, "/console/database/dist/advRepl/createMVG",
                                 target, type, "configure") + "&fromMVGAdmin=true";
        } else if (pageID.equals("REFRESH_GROUP_CREATE")) {
            url =
                    constructUrl(contextPath, "/console/database/schema/refGroup", target,
                                 type, "create") + "&otype=REFRESH_GROUP";
        } else if (pageID.equals("REFRESH_GROUPS")) {
            url =
                    constructDatabaseObjectsUrl(contextPath, "noSearch", "schema", target,
                                                type, "5") + "&objectType=REFRESH_GROUP";
        } else if (pageID.equals("DEFERRED_TRANSACTIONS")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/advRepl/advReplicationAdmin",
                                 target, type, "displayDeferredTransactions");
        } else if (pageID.equals("PERFORMANCE")) {
            // The performance home page comes from LinkingUtil, as do the snapshot, workload
            // repository, ASH report, baseline, template, wait detail and SQL tuning set pages
            // below.
            url = LinkingUtil.getHomepageURL(2, contextPath, target, type);
        } else if (pageID.equals("SNAPSHOTS_MAIN")) {
            // LinkingUtil receives the raw target and type here, so any encoding of them is up to
            // that class.
            url = LinkingUtil.getSwrfSnapshotsURL(contextPath, target, type);
        } else if (pageID.equals("AWR_MAIN")) {
            url = LinkingUtil.getWorkloadRepositoryURL(contextPath, target, type);
        } else if (pageID.equals("AWR_EDIT_SETTINGS")) {
            url =
                    constructUrl(contextPath, "/console/database/instance/workloadRepos", target, type, "editSettings");
        } else if (pageID.equals("RUN_ASH_REPORT")) {
            url =
                    LinkingUtil.getAshReportURL(contextPath, target, type);
        } else if (pageID.equals("AWR_BASELINES_MAIN")) {
            // AWR_BASELINES_MAIN and AWR_BASELINES_CREATE call the same builder, passing "doLoad"
            // or "create" as the event.
            url =
                    LinkingUtil.getAwrBaselinesURL(contextPath, "doLoad", target, type);
        } else if (pageID.equals("AWR_BASELINES_CREATE")) {
            url =
                    LinkingUtil.getAwrBaselinesURL(contextPath, "create", target, type);
        } else if (pageID.equals("AWR_BASELINE_TEMPLATES")) {
            url =
                    LinkingUtil.getAwrBslnTmpltsURL(contextPath, "doLoad", target, type);
        } else if (pageID.equals("TOP_ACTIVITY")) {
            // The last argument, "Overview", is passed to LinkingUtil unchanged.
            url =
                    LinkingUtil.getWaitDetailsURL(contextPath, target, type, "Overview");
        } else if (pageID.equals("SCHEDULE_SQL_TUNING_ADVISOR")) {
            url =
                    constructUrl(contextPath, "/console/database/instance/sqltune", target,
                                 type, "start");
        } else if (pageID.equals("AWR_HISTORICAL_SQL")) {
            // refreshChoice=1 is appended after the doLoad event as fixed text.
            url =
                    constructUrl(contextPath, "/console/database/instance/topSqls", target,
                                 type, "doLoad") + "&refreshChoice=1";
        } else if (pageID.equals("SQL_TUNING_SETS")) {
            url =
                    LinkingUtil.getSqlTuningSetsURL(contextPath, target, type);
        } else if (pageID.equals("AUTO_SQL_TUNING_RESULT")) {
            url = constructUrl(contextPath, "/console/database/instance/autoSqlTune", target, type, "doLoad");
        } else if (pageID.equals("AUTO_MAINT_TASKS_CONFIG")) {
            // A fixed pageName path follows the doConfig event.
            url = constructUrl(contextPath, "/console/database/instance/autoTask", target, type, "doConfig") +
                  "&pageName=/database/instance/autotask/config";
        } else if (pageID.equals("AUTO_SQL_TUNING_SETTINGS")) {
            url = constructUrl(contextPath, "/console/database/instance/autoSqlTuneConfig", target, type, "doLoad");
        } else if (pageID.equals("GLOBAL_STATS_GATHER_OPTS")) {
            url = constructUrl(contextPath, "/console/database/stats/stats", target, type, "editPreferences");
        } else if (pageID.equals("SQL_ACCESS_ADVISOR_INIT_OPTS")) {
            url =
                    constructUrl(contextPath, "/console/database/sqlaccess/sqlAccess", target,
                                 type, "load");
        } else if (pageID.equals("SQL_REPLAY_MAIN")) {
            // SQL_REPLAY_MAIN and SQL_REPLAY_CREATE use the same SPIASummary path, with "doLoad"
            // and "create" as events.
            url = constructUrl(contextPath, "/console/database/instance/SPIASummary", target, type, "doLoad");
        } else if (pageID.equals("SQL_REPLAY_CREATE")) {
            url = constructUrl(contextPath, "/console/database/instance/SPIASummary", target, type, "create");
        } else if (pageID.equals("SQL_PLAN_MANAGEMENT")) {
            url = constructUrl(contextPath, "/console/database/instance/sqlPlanManagement", target, type, "doLoad");
        } else if (pageID.equals("PERFORMANCE_PAGE_SETTINGS")) {
            url = constructUrl(contextPath, "/console/database/instance/customizePerfPage", target, type, "doLoad");
        } else if (pageID.equals("IO_CALIBRATION")) {
            url =
                    constructUrl(contextPath, "/console/database/instance/rsrccalibration", target,
                                 type);
        } else if (pageID.equals("MEMORY_PARAMETERS")) {
            url =
                    constructUrl(contextPath, "/console/database/instance/memory", target,
                                 type);
        } else if (pageID.equals("MV_GROUPS")) {
            url =
                    constructUrl(contextPath, "/console/database/dist/advRepl/matViewGroup",
                                 target, type) +
                    "&otype=MATVIEW_GROUP&objectType=MATVIEW_GROUP";
        } else if (pageID.equals("ARCHIVE_LOGS")) {
            // Archive logs use the storage search pattern with pageNum "4", like data files and
            // redo logs.
            url =
                    constructDatabaseObjectsUrl(contextPath, "search", "ARCHIVELOG", target,
                                                type, "4");
        } else if (pageID.equals("PROFILE_CREATE")) {
            url =
                    constructUrl(contextPath, "/console/database/security/profile", target,
                                 type, "create") + "&otype=PROFILE";
        } else if (pageID.equals("BACKUP_REPORTS")) {
            // The objType parameter name differs from the objectType used elsewhere, and the value
            // is passed exactly as written.
            url =
                    constructUrl(contextPath, "/console/database/rec/bkpMgmt", target, type, "startSearchJob") + "&objType=jobs";
        } else if (pageID.equals("AVAILABILITY")) {
            url = LinkingUtil.getHomepageURL(3, contextPath, target, type);
        } else if (pageID.equals("SOFTWARE")) {
            url = LinkingUtil.getHomepageURL(8, contextPath, target, type);
        } else if (pageID.equals("SUPPORT_WORKBENCH")) {
            // The support workbench path sits outside the database path but still receives target
            // and type.
            url = constructUrl(contextPath, "/console/swb/homeProblems", target, type);
        } else if (pageID.equals("PATCHING_SETUP")) {
            // The patching setup page takes no target or type.
            url = contextPath + "/console/ecm/patch/patchConfigParams";
        } else {
            // Any page id not matched above ends here, at the same database home page used when
            // inputs are missing.
            url = contextPath + "/console/database/home";
        }

        // Covers a null or empty result from the LinkingUtil builders, so the forward never gets
        // an empty URL.
        if (url == null || "".equals(url)) {
            url = contextPath + "/console/database/home";
        }

        // The forward is built from the chosen URL with the flag set to true and stored on the
        // PageInfo for the base class to act on.
        PageForward pf = new PageForward(url, true);
        setPageForward(pageInfo, pf);

        // Returns null rather than a page name; the outcome travels in the PageForward stored just
        // above.
        return null;


    }

    /**
     * Adds an event parameter to the four-argument form. The event text is appended without
     * encoding, so callers pass fixed identifiers such as "create" or "doLoad".
     */
    private String constructUrl(String contextPath, String baseUrl, String target,
                                String type, String event) {
        // The four-argument form always ends with the type parameter after a "?", so "&event="
        // correctly starts the next parameter.
        return constructUrl(contextPath, baseUrl, target, type) + "&event=" + event;
    }

    /**
     * Returns the base path followed by a query string that starts with "?target="; callers add
     * further parameters beginning with "&". Target and type are URL encoded, so characters such
     * as "&" or spaces in them stay inside their own parameter values.
     */
    private String constructUrl(String contextPath, String baseUrl, String target,
                                String type) {
        // This initial value is overwritten at once, so it is never returned.
        String urlVal = "";

        // With target "db 1&x" and type "oracle_database", the query becomes
        // "?target=db+1%26x&type=oracle_database"; the encoded "&" stays inside the target value.
        urlVal =
                contextPath + baseUrl + "?target=" + encodeParam(target) + "&type=" +
                encodeParam(type);
        return urlVal;
    }

    /**
     * URL encodes a single query parameter value as UTF-8.
     */
    private static String encodeParam(String value) {
        try {
            // Uses form encoding, so spaces become "+". A null value throws NullPointerException,
            // which onEvent avoids by checking target and type before any builder is called.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Builds a URL for the shared database objects search page. Argument order is event, otype,
     * target, type, pageNum, which differs from constructUrl, where target and type come right
     * after the base path; swapping them would still compile because all are Strings. Target and
     * type are URL encoded; the other values are joined in without encoding.
     */
    private String constructDatabaseObjectsUrl(String contextPath, String event,
                                               String otype, String target, String type,
                                               String pageNum) {
        // Overwritten at once by the full URL below.
        String urlVal = "";

        // Event, otype and pageNum come from string literals in onEvent and go in as written. For
        // example:
        // "/em/console/database/databaseObjectsSearch?event=noSearch&otype=schema&target=db1&type=oracle_database&pageNum=5".
        urlVal =
                contextPath + "/console/database/databaseObjectsSearch?event=" + event + "&otype=" +
                otype + "&target=" + encodeParam(target) + "&type=" + encodeParam(type) +
                "&pageNum=" + pageNum;
        // Callers may append more "&" parameters, such as objectType, to the returned URL.
        return urlVal;
    }

}
