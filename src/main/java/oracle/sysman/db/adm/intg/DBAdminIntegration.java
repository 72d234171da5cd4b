/*
 * Registers the database console's pages, links, URL generators, credential types, drivers and
 * data sources with the surrounding framework when init is called with the servlet context. init
 * runs a long fixed sequence against several managers: data beans through initDatabeans first,
 * then page handlers with their credential, schedule and time-picker segments, image factories,
 * metric validation, drivers and UI providers, and config handlers. It then adds related links for
 * alert and metric detail pages, and finally homepage settings through registerSIDBHomePage, which
 * must come after the oracle_pdb target URL generator exists. The inner URLGenerator classes build
 * console URLs from the target, type and keyValue properties of an alert or metric. The Condition
 * classes decide from the metric and metricColumn properties whether a link applies, and some
 * generators act as their own condition. needDBOverride is a separate static check, and destroy
 * does nothing.
 */
package oracle.sysman.db.adm.intg;

import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.DBControllerResolver;
import oracle.sysman.db.adm.DBCtxHdrCustomizer;
import oracle.sysman.db.adm.DatabaseHomeController;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.dist.advRepl.AdvReplicationControllerResolver;
import oracle.sysman.db.adm.dist.streams.StreamsControllerResolver;
import oracle.sysman.db.adm.dist.streams.StreamsTopologyController;
import oracle.sysman.db.adm.inst.AdviceChartFactory;
import oracle.sysman.db.adm.inst.ChangeStateController;
import oracle.sysman.db.adm.inst.SpCopyController;
import oracle.sysman.db.adm.inst.SpbCopyController;
import oracle.sysman.db.adm.inst.StsCopyController;
import oracle.sysman.db.adm.inst.TimePickerSegmentHandler;
import oracle.sysman.db.adm.inst.reports.ReportXmlController;
import oracle.sysman.db.adm.osm.ASMUIProvider;
import oracle.sysman.db.adm.osm.BadBlckRcvyController;
import oracle.sysman.db.adm.osm.CheckDiskgroupController;
import oracle.sysman.db.adm.osm.OsmChangeStateController;
import oracle.sysman.db.adm.osm.OsmOfsController;
import oracle.sysman.db.adm.osm.OsmTargetConfigHandler;
import oracle.sysman.db.adm.osm.clusterasm.ClusterAsmChangeStateController;
import oracle.sysman.db.adm.osm.clusterasm.ClusterAsmConfigHandler;
import oracle.sysman.db.adm.osm.ofs.OFSController;
import oracle.sysman.db.adm.schm.IndexController;
import oracle.sysman.db.adm.schm.MViewController;
import oracle.sysman.db.adm.schm.SegmentShrinkController;
import oracle.sysman.db.adm.schm.TableController;
import oracle.sysman.db.adm.sec.EntDBSecControllerResolver;
import oracle.sysman.db.adm.sec.ols.OLSDBPolicyController;
import oracle.sysman.db.adm.sec.ols.OLSPolicyApplicationController;
import oracle.sysman.db.adm.sec.ols.OLSPolicyAuthController;
import oracle.sysman.db.adm.sec.ols.OLSPolicyDataLabelController;
import oracle.sysman.db.adm.sec.tde.TDEController;
import oracle.sysman.db.adm.sec.vpd.AppsContextController;
import oracle.sysman.db.adm.sec.vpd.PolicyController;
import oracle.sysman.db.adm.sec.vpd.PolicyGroupController;
import oracle.sysman.db.adm.stg.TSGraphImageFactory;
import oracle.sysman.db.adm.stg.TopologyGraphImageFactory;
import oracle.sysman.db.adm.util.PrerenderedImageFactory;
import oracle.sysman.db.bsln.BaselineMsg;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.uix.DBLinkFactory;
import oracle.sysman.db.util.config.ASMController;
import oracle.sysman.db.util.pdb.PDBController;
import oracle.sysman.db.util.testdb.TestDBController;
import oracle.sysman.dbTarget.db.bsln.ctlr.BaselineController;
import oracle.sysman.dbTarget.db.bsln.ctlr.BaselineEventHandler;
import oracle.sysman.dbTarget.db.bsln.ctlr.BaselineImageFactory;
import oracle.sysman.dbTarget.db.bsln.ctlr.BaselineLinkFactory;
import oracle.sysman.dbTarget.db.console.databeans.DBHomeBaseDB;
import oracle.sysman.dbTarget.db.console.databeans.DBRacHomeBaseDB;
import oracle.sysman.dbTarget.db.console.databeans.DatabeanUtil;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.AllKeysBaseDB;
import oracle.sysman.dbTarget.db.emSDKOverride.page.mtrx.DatabeanBase;
import oracle.sysman.dbTarget.db.hm.ctlr.DBHealthController;
import oracle.sysman.dbTarget.metrics.bsln.ctlr.RdbmsBaselineController;
import oracle.sysman.dbTarget.metrics.bsln.ctlr.RdbmsBaselineLinkFactory;
import oracle.sysman.dbTarget.metrics.bsln.model.EmBaselineEngine;
import oracle.sysman.dbTarget.swb.console.db.DBUIProvider;
import oracle.sysman.dbTarget.swb.driver.db.DBDriver;
import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsFactory;
import oracle.sysman.emInternalSDK.core.groups.GroupCustomRegionsManager;
import oracle.sysman.emInternalSDK.core.groups.GroupViewRegion;
import oracle.sysman.emInternalSDK.core.uifwk.cdbpdb.PDBUtil;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.admin.AdminUtil;
import oracle.sysman.emSDK.img.ImageFactoryManager;
import oracle.sysman.emSDK.intg.Condition;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.intg.em2go.URLGeneratorEm2go;
import oracle.sysman.emSDK.nav.DynamicLink;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.page.mtrx.MetricValidationManager;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngine;
import oracle.sysman.emSDK.page.mtrx.bsln.BaselineEngineRegistry;
import oracle.sysman.emSDK.pagemodel.menu.EMMenuUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.swb.DriverFactory;
import oracle.sysman.emSDK.swb.MenuOptOutFactory;
import oracle.sysman.emSDK.swb.UiProviderFactory;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.topo.TopoManager;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DatabaseContextInitializer;
import oracle.sysman.emo.adm.instance.autotask.AutoTaskImageFactory;
import oracle.sysman.emo.adm.osm.ASMDriver;
import oracle.sysman.emo.adm.storage.tablespace.TablespaceMetricValidationCustomizer;
import oracle.sysman.emo.perf.bean.sql.plan.topo.ISqlPlanTopoManager;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuneImageFactory;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuneTimeImageFactory;
import oracle.sysman.emo.perf.metric.rt.WaitsList;

import org.apache.log4j.Category;

/**
 * Registration goes through managers fetched with getInstance, some given the servlet context and
 * some not. The inner generators and conditions are non-static inner classes, so each one created
 * in init belongs to the DBAdminIntegration instance that init runs on. The class keeps no
 * instance fields of its own.
 */
public class DBAdminIntegration extends Integration {
    /**
     * One log4j category serves the outer class and every inner generator. Most debug calls are
     * wrapped in isDebugEnabled, so their message strings are built only when debug logging is on.
     */
    private static final Category m_log = Category.getInstance(DBAdminIntegration.class);

    //page type for 'DB Performance Page'
    public static final String DB_PERF_PAGE = "DB_PERF_PAGE";

    //page type for 'Top Sessions Page'
    public static final String TOP_SESS_PAGE = "TOP_SESS_PAGE";

    //page type for 'Wait Details (User I/O)' page
    public static final String WAIT_USERIO_PAGE = "WAIT_USERIO_PAGE";

    //page type for 'Baseline SQL Details' page
    public static final String BASELINE_SQL_PAGE = "BASELINE_SQL_PAGE";


    /**
     * Returns true only in embedded DB console mode, and then only when the "type" property is
     * "oracle_database"; null properties skip the type check and also count as a match.
     */
    static boolean needDBOverride(final ServletContext context, final Map properties) {
        // The mode check comes first, so outside embedded mode the properties are never read.
        // Example: in embedded mode, {type=oracle_database} or null properties give true, and
        // {type=rac_database} gives false. A map with no type key also gives false, because
        // "oracle_database".equals(null) is false.
        if (!EMServletUtil.isEmbeddedDBConsoleMode()) {
            return false;
        }

        // A present but non-database type disables the override.
        if ((properties != null) && (!"oracle_database".equals(properties.get("type")))) {
            return false;
        }

        return true;
    }

    /**
     * Registers the services, pages, links and URL generators of the database console.
     */
    public void init(final ServletContext context) {

        // Register all data beans for any DB related page
        initDatabeans();

        // Register Credential UIs
        EMCredTypeConfig ctc = null;
        // The metadata service is fetched once, and both credential configs below are registered
        // on it. The two configs get the same task flow, credential class, test class, type
        // handler and fragment; only the first constructor argument, osm_ioserver or osm_proxy,
        // differs.
        EMCredTypeMetadataService cms = EMCredTypeMetadataService.getInstance();
        //Added for ASM
        ctc = new EMCredTypeConfig("osm_ioserver", "ASMCreds");
        // The task flow reference is a definition file path, then '#', then the id of the task
        // flow inside that file.
        ctc.setAdfNewCredTaskFlowName(
                "/WEB-INF/core/security/region/credstore/newcred-osm_instance-asmcreds-task-flow.xml#newcred-osm_instance-asmcreds");
        // Classes are named by fully qualified strings rather than class literals, so they are
        // resolved at run time by whatever reads the config, not linked by this file.
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.ASMCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
        try {
            // Registration follows right after the config is filled in. The catch below keeps a
            // rejected osm_ioserver type from skipping the osm_proxy registration that comes next.
            cms.registerCredtypeConfig(ctc);
        }
        catch (EMCredentialException e) {
            // A rejected credential type is logged at debug level only, and registration carries
            // on with the next type.
            if (m_log.isDebugEnabled()) {
                m_log.debug("EMCredentialException osm_ioserver type: " + e.getMessage());
            }
        }
        // ctc is rebound to a fresh config object rather than edited, so setters called from here
        // on act only on the osm_proxy config, not on the one registered just before.
        ctc = new EMCredTypeConfig("osm_proxy", "ASMCreds");
        ctc.setAdfNewCredTaskFlowName(
                "/WEB-INF/core/security/region/credstore/newcred-osm_instance-asmcreds-task-flow.xml#newcred-osm_instance-asmcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.ASMCredsTypeHandler");
        ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
        try {
            cms.registerCredtypeConfig(ctc);
        }
        catch (EMCredentialException e) {
            if (m_log.isDebugEnabled()) {
                m_log.debug("EMCredentialException osm_proxy type: " + e.getMessage());
            }
        }

        //Add Load Map Region to Group Home
        GroupCustomRegionsManager obj = GroupCustomRegionsFactory.getGroupCustomRegionsManagerInstance();
        // One region object is built, given its id and title, and then passed for four target
        // types: rac_database, oracle_database, oracle_cloud_adw and oracle_cloud_atp.
        GroupViewRegion gvr = GroupCustomRegionsFactory.getNewGroupViewRegionObj();
        gvr.setRegionId(
                "WEB-INF/db/homepage/regions/loadmap-region-task-flow-definition.xml#loadmap-region-task-flow-definition");
        // The title is given as a resource bundle class name plus a message key, not as fixed
        // text, so it is looked up from DBMsg under DB_LOADMAP.
        gvr.setRegionTitle("oracle.sysman.db.rsc.inst.DBMsg",
                "DB_LOADMAP");
        // Each of the four calls passes the same gvr object and four null trailing arguments; only
        // the target type string changes.
        obj.addRegionsForTargetType("rac_database", gvr, null, null, null, null);
        obj.addRegionsForTargetType("oracle_database", gvr, null, null, null, null);
        obj.addRegionsForTargetType("oracle_cloud_adw", gvr, null, null, null, null);
        obj.addRegionsForTargetType("oracle_cloud_atp", gvr, null, null, null, null);

        //default 'Home Page' general region classes for DB targets
        GeneralRegionManager
                .setGeneralRegionClass("oracle_database", "oracle.sysman.db.homepage.model.DbHomeGeneralRegion");
        // Each target type maps to one general region class name. The three cloud types
        // oracle_cloud_atp, oracle_cloud_atpd and oracle_cloud_adw all map to
        // CloudDBGeneralRegion, while oracle_database and oracle_pdb each have their own class.
        GeneralRegionManager
                .setGeneralRegionClass("oracle_cloud_atp", "oracle.sysman.db.homepage.model.CloudDBGeneralRegion");
        GeneralRegionManager
                .setGeneralRegionClass("oracle_cloud_atpd", "oracle.sysman.db.homepage.model.CloudDBGeneralRegion");
        GeneralRegionManager
                .setGeneralRegionClass("oracle_cloud_adw", "oracle.sysman.db.homepage.model.CloudDBGeneralRegion");
        GeneralRegionManager
                .setGeneralRegionClass("oracle_pdb", "oracle.sysman.db.homepage.model.PdbHomeGeneralRegion");

        // Register Awr-All Dates Data Beans
        AllKeysBaseDB.registerClass("AWR", "oracle.sysman.dbTarget.db.console.databeans.AllKeysAwrDB");

        // Register Databeans based on Keys(like dates and instances) for different Datasources
        DBHomeBaseDB.registerClass("EM_REPOS", "oracle.sysman.dbTarget.db.console.databeans.DBHomeReposDB");
        // Each data bean base class gets one implementation class per data source key, EM_REPOS
        // and AWR. AWR is the same key that initDatabeans registered, with its column mapping, at
        // the start of init. EM_REPOS is registered with a null mapping two lines further down.
        DBHomeBaseDB.registerClass("AWR", "oracle.sysman.dbTarget.db.console.databeans.DBHomeAwrDB");
        DBRacHomeBaseDB.registerClass("EM_REPOS", "oracle.sysman.dbTarget.db.console.databeans.DBRacHomeReposDB");
        DBRacHomeBaseDB.registerClass("AWR", "oracle.sysman.dbTarget.db.console.databeans.DBRacHomeAwrDB");

        // register sources
        DatabeanBase.registerSource("EM_REPOS", null);

        // Build and add All Links
        LinkFactoryManager lfm = LinkFactoryManager.getInstance(context);
        // Three link factories are added, one per call, to the link factory manager for this
        // servlet context: the DB link factory and the two baseline link factories.
        lfm.addLinkFactory(new DBLinkFactory());
        lfm.addLinkFactory(new RdbmsBaselineLinkFactory());
        lfm.addLinkFactory(new BaselineLinkFactory());

        // The global Database link is added only in embedded DB console mode, which is the same
        // check that needDBOverride uses.
        if (EMServletUtil.isEmbeddedDBConsoleMode()) {
            // The link text comes from DBMsg under the key DATABASE, and the link points at
            // /database/home with tabType=database, the path that DatabaseHomeController is bound
            // to just below.
            LinkUtil.addGlobalLink(context, "databaseHome", DBMsg.class.getName(), "DATABASE",
                    "/database/home?tabType=database", "/", 1);
        }

        // Build and add All Pages and Page Segments
        PageHandlerManager phm = PageHandlerManager.getInstance(context);

        // Database (home) Page
        phm.setPageHandler("database/home", new DatabaseHomeController());

        // Database Page Hierarchy
        DBControllerResolver dbcr = new DBControllerResolver();
        // Many page paths share this single resolver instance. Specific subpaths such as shrink,
        // VPD and changeState get dedicated controllers registered next to their broader parents.
        phm.setPageHandler("database/databaseObjectsSearch", dbcr);
        // Topology, login, logout, session timeout, storage, showdep and schema all share dbcr.
        // The streams topology controller is registered separately through TopoManager further
        // down.
        phm.setPageHandler("database/topology", dbcr);

        // Login, logout and session timeout go through the shared resolver, and only the login
        // page carries a credentials segment.
        phm.setPageHandler("database/login", dbcr);
        // addPageSegment takes the page path, the segment type and, for credential segments, an
        // id. The id tells apart several segments of the same type on one page.
        phm.addPageSegment("database/login", "CREDENTIALS_SDK_UI_SEGMENT",
                "loginDBCreds");

        phm.setPageHandler("database/logout", dbcr);

        phm.setPageHandler("database/sessionTimeout", dbcr);

        // Storage pages go to the shared resolver. The tablespace subpath gets two credential
        // segments, sysauxDBHostCreds and sysauxDBCreds, but no handler of its own here.
        phm.setPageHandler("database/storage", dbcr);
        // One page can carry several credential segments; each is registered with its own
        // identifier.
        phm.addPageSegment("database/storage/tablespace", "CREDENTIALS_SDK_UI_SEGMENT", "sysauxDBHostCreds");
        phm.addPageSegment("database/storage/tablespace", "CREDENTIALS_SDK_UI_SEGMENT", "sysauxDBCreds");
        // The dependency page also uses the shared resolver instance.
        phm.setPageHandler("database/showdep", dbcr);
        // The shrink controller is registered on a path inside the "database/schema" subtree,
        // which the shared resolver handles below.
        phm.setPageHandler("database/schema/utilities/shrink", new SegmentShrinkController());
        // The schema, security and instance subtrees are each bound to dbcr, while some of their
        // subpaths get their own controller objects through separate setPageHandler calls.
        phm.setPageHandler("database/schema", dbcr);
        // Each VPD page, policy, policyGroup and appsContext, gets its own controller instance,
        // while database/security itself goes to the shared resolver on the next call after these
        // three.
        phm.setPageHandler("database/security/vpd/policy", new PolicyController());
        phm.setPageHandler("database/security/vpd/policyGroup", new PolicyGroupController());
        phm.setPageHandler("database/security/vpd/appsContext", new AppsContextController());
        phm.setPageHandler("database/security", dbcr);
        // The change state page pairs its own controller with two credential segments,
        // changeStateHostCreds and changeStateDbCreds. The ASM and clustered ASM change state
        // pages below reuse these same two ids.
        phm.setPageHandler("database/instance/changeState", new ChangeStateController());
        phm.addPageSegment("database/instance/changeState", "CREDENTIALS_SDK_UI_SEGMENT", "changeStateHostCreds");
        phm.addPageSegment("database/instance/changeState", "CREDENTIALS_SDK_UI_SEGMENT", "changeStateDbCreds");

        //ASM change state
        phm.setPageHandler("database/osm/osmChangeState", new OsmChangeStateController());
        phm.addPageSegment("database/osm/osmChangeState", "CREDENTIALS_SDK_UI_SEGMENT", "changeStateHostCreds");
        phm.addPageSegment("database/osm/osmChangeState", "CREDENTIALS_SDK_UI_SEGMENT", "changeStateDbCreds");

        //Clustered ASM change state
        phm.setPageHandler("database/osm/clusterasm/clusterAsmChangeState", new ClusterAsmChangeStateController());
        // The clustered ASM controller sits under the osm/clusterasm subpath, separate from the
        // single-instance ASM change state controller above, yet it carries the same two
        // credential segment ids.
        phm.addPageSegment("database/osm/clusterasm/clusterAsmChangeState", "CREDENTIALS_SDK_UI_SEGMENT",
                "changeStateHostCreds");
        phm.addPageSegment("database/osm/clusterasm/clusterAsmChangeState", "CREDENTIALS_SDK_UI_SEGMENT",
                "changeStateDbCreds");

        //SQL Tuning Set Copy
        phm.setPageHandler("database/instance/stsCopy", new StsCopyController());
        // The SQL tuning set copy page gets three credential segments plus one schedule segment.
        // The spbCopy and spCopy pages below repeat the same four segments, each with its own
        // controller.
        phm.addPageSegment("database/instance/stsCopy", "CREDENTIALS_SDK_UI_SEGMENT", "baseCopyHostSrcCreds");
        phm.addPageSegment("database/instance/stsCopy", "CREDENTIALS_SDK_UI_SEGMENT", "baseCopyHostDestCreds");
        phm.addPageSegment("database/instance/stsCopy", "CREDENTIALS_SDK_UI_SEGMENT", "baseCopyDbDestCreds");
        // Copy pages carry source host, destination host and destination DB credentials, plus a
        // schedule segment.
        phm.addPageSegment("database/instance/stsCopy", "SCHEDULE_SEGMENT");

        //SQL Plan Baseline Copy
        phm.setPageHandler("database/instance/spbCopy", new SpbCopyController());
        phm.addPageSegment("database/instance/spbCopy", "CREDENTIALS_SDK_UI_SEGMENT", "baseCopyHostSrcCreds");
        phm.addPageSegment("database/instance/spbCopy", "CREDENTIALS_SDK_UI_SEGMENT", "baseCopyHostDestCreds");
        phm.addPageSegment("database/instance/spbCopy", "CREDENTIALS_SDK_UI_SEGMENT", "baseCopyDbDestCreds");
        phm.addPageSegment("database/instance/spbCopy", "SCHEDULE_SEGMENT");

        //SQL Profile Copy
        phm.setPageHandler("database/instance/spCopy", new SpCopyController());
        phm.addPageSegment("database/instance/spCopy", "CREDENTIALS_SDK_UI_SEGMENT", "baseCopyHostSrcCreds");
        phm.addPageSegment("database/instance/spCopy", "CREDENTIALS_SDK_UI_SEGMENT", "baseCopyHostDestCreds");
        phm.addPageSegment("database/instance/spCopy", "CREDENTIALS_SDK_UI_SEGMENT", "baseCopyDbDestCreds");
        phm.addPageSegment("database/instance/spCopy", "SCHEDULE_SEGMENT");

        // These seven subtrees, instance, lov, olap, dm, osm, util and xdb, are all bound to the
        // one shared resolver instance.
        phm.setPageHandler("database/instance", dbcr);
        phm.setPageHandler("database/lov", dbcr);
        phm.setPageHandler("database/olap", dbcr);
        phm.setPageHandler("database/dm", dbcr);
        phm.setPageHandler("database/osm", dbcr);
        phm.setPageHandler("database/util", dbcr);
        phm.setPageHandler("database/xdb", dbcr);
        // Test database, create PDB and unplug PDB each get their own controller object. createPdb
        // and unplugPdb get two separate PDBController instances rather than one shared instance.
        phm.setPageHandler("database/testdb", new TestDBController());
        phm.setPageHandler("database/createPdb", new PDBController());
        phm.setPageHandler("database/unplugPdb", new PDBController());
        // The test database page carries four credential segments, srcDBHostCreds, destHostCreds,
        // winSvcHostCreds and asmInstCreds, each with its own id on the same page.
        phm.addPageSegment("database/testdb", "CREDENTIALS_SDK_UI_SEGMENT", "srcDBHostCreds");
        phm.addPageSegment("database/testdb", "CREDENTIALS_SDK_UI_SEGMENT", "destHostCreds");
        phm.addPageSegment("database/testdb", "CREDENTIALS_SDK_UI_SEGMENT", "winSvcHostCreds");
        phm.addPageSegment("database/testdb", "CREDENTIALS_SDK_UI_SEGMENT", "asmInstCreds");

        //DB WORKSPACE PAGES
        phm.setPageHandler("database/workspacemgr", dbcr);
        // The workspace credential segments are set on the workspace subpath, while the handler is
        // the shared resolver bound to workspacemgr. versionedObject gets its own explicit binding
        // to that same resolver.
        phm.addPageSegment("database/workspacemgr/workspace", "CREDENTIALS_SDK_UI_SEGMENT", "dbHostCred");
        phm.addPageSegment("database/workspacemgr/workspace", "CREDENTIALS_SDK_UI_SEGMENT", "databaseCred");
        phm.setPageHandler("database/workspacemgr/versionedObject", dbcr);
        phm.setPageHandler("database/txt", dbcr);

        //Add ASM admin page
        phm.setPageHandler("database/asmconf", new ASMController());
        // The ASM admin page has its own ASMController and a single host credential segment.
        phm.addPageSegment("database/asmconf", "CREDENTIALS_SDK_UI_SEGMENT", "hostCreds");

        //Add ASM check diskgroup page
        phm.setPageHandler("database/osm/checkDiskgroup", new CheckDiskgroupController());
        // Check diskgroup and bad block recovery each take one credential segment with the id
        // hostinstancecred and one schedule segment.
        phm.addPageSegment("database/osm/checkDiskgroup", "CREDENTIALS_SDK_UI_SEGMENT", "hostinstancecred");
        phm.addPageSegment("database/osm/checkDiskgroup", "SCHEDULE_SEGMENT");

        //Add ASM bad block recovery page
        phm.setPageHandler("database/osm/badBlckRcvy", new BadBlckRcvyController());
        phm.addPageSegment("database/osm/badBlckRcvy", "CREDENTIALS_SDK_UI_SEGMENT", "hostinstancecred");
        phm.addPageSegment("database/osm/badBlckRcvy", "SCHEDULE_SEGMENT");

        //Add index Page
        phm.setPageHandler("database/schema/index", new IndexController());
        // The index, table and materialized view pages each get their own controller and use the
        // same two segment ids, dbHostCred and databaseCred, as the workspace page.
        phm.addPageSegment("database/schema/index", "CREDENTIALS_SDK_UI_SEGMENT", "dbHostCred");
        phm.addPageSegment("database/schema/index", "CREDENTIALS_SDK_UI_SEGMENT", "databaseCred");

        //Add table Page
        phm.setPageHandler("database/schema/table", new TableController());
        phm.addPageSegment("database/schema/table", "CREDENTIALS_SDK_UI_SEGMENT", "dbHostCred");
        phm.addPageSegment("database/schema/table", "CREDENTIALS_SDK_UI_SEGMENT", "databaseCred");

        //Add MView Page
        phm.setPageHandler("database/schema/mView", new MViewController());
        phm.addPageSegment("database/schema/mView", "CREDENTIALS_SDK_UI_SEGMENT", "dbHostCred");
        phm.addPageSegment("database/schema/mView", "CREDENTIALS_SDK_UI_SEGMENT", "databaseCred");

        //Add OFS Page
        phm.setPageHandler("database/osm/ofs/oFS", new OFSController());
        // The oFS page under osm/ofs is the path that OfsResizeURLGenerator links to. The osmOfs
        // page registered next is the path that OfsURLGenerator links to for corruption alerts.
        phm.addPageSegment("database/osm/ofs/oFS", "CREDENTIALS_SDK_UI_SEGMENT", "asmHostCred");

        phm.setPageHandler("database/osm/osmOfs", new OsmOfsController());
        phm.addPageSegment("database/osm/osmOfs", "CREDENTIALS_SDK_UI_SEGMENT", "flexHostCreds");

        //Archive/purge alert log and trace file pages
        phm.addPageSegment("database/instance/archivePurgeAlertLog", "SCHEDULE_SEGMENT");
        phm.addPageSegment("database/instance/archivePurgeTraceFile", "SCHEDULE_SEGMENT");

        // The archive and purge pages for alert logs and trace files get a schedule segment plus
        // source and destination host credential segments here, but no page handler is set for
        // them in this method.
        phm.addPageSegment("database/instance/archivePurgeAlertLog", "CREDENTIALS_SDK_UI_SEGMENT", "sourceHostCreds");
        phm.addPageSegment("database/instance/archivePurgeAlertLog", "CREDENTIALS_SDK_UI_SEGMENT", "destHostCreds");
        phm.addPageSegment("database/instance/archivePurgeTraceFile", "CREDENTIALS_SDK_UI_SEGMENT", "sourceHostCreds");
        phm.addPageSegment("database/instance/archivePurgeTraceFile", "CREDENTIALS_SDK_UI_SEGMENT", "destHostCreds");

        //Page Handlers OLS:
        if (m_log.isDebugEnabled()) {
            m_log.debug("Registering OLS Controllers");
        }
        // Each OLS page, the policy page and its appl, auth and datalabel subpaths, gets its own
        // controller instance.
        phm.setPageHandler("database/security/ols/policy", new OLSDBPolicyController());
        phm.setPageHandler("database/security/ols/policy/appl", new OLSPolicyApplicationController());
        phm.setPageHandler("database/security/ols/policy/auth", new OLSPolicyAuthController());
        phm.setPageHandler("database/security/ols/policy/datalabel", new OLSPolicyDataLabelController());

        //Add TDE pages
        TDEController tdecr = new TDEController();
        phm.setPageHandler("database/security/tde", tdecr);
        phm.addPageSegment("database/security/tde", "CREDENTIALS_SDK_UI_SEGMENT", "tdeHostCreds");

        // The directory object and user pages under database/security only get credential segments
        // here; no handler is set for these exact paths.
        phm.addPageSegment("database/security/dirObject", "CREDENTIALS_SDK_UI_SEGMENT", "dirObjectHostCreds");

        // The user page carries four host credential segments, racHostCreds, primaryHostCreds,
        // commonHostCreds and setHostCreds.
        phm.addPageSegment("database/security/user", "CREDENTIALS_SDK_UI_SEGMENT", "racHostCreds");
        phm.addPageSegment("database/security/user", "CREDENTIALS_SDK_UI_SEGMENT", "primaryHostCreds");
        phm.addPageSegment("database/security/user", "CREDENTIALS_SDK_UI_SEGMENT", "commonHostCreds");
        phm.addPageSegment("database/security/user", "CREDENTIALS_SDK_UI_SEGMENT", "setHostCreds");

        // RdbmsBaselineController serves database/baselines. Its static getBaselineableCondition
        // is used again later for the baseline engine registry, the BASELINE_METRICS generator and
        // the homepage baseline link.
        RdbmsBaselineController bc = new RdbmsBaselineController();
        phm.setPageHandler("database/baselines", bc);
        // BaselineController serves the AWR baseline pages. Its get11gBaselinesCondition drives
        // the BASELINE_ADMIN page type override near the end of init.
        BaselineController bcp = new BaselineController();
        phm.setPageHandler("database/awrbaselines", bcp);

        BaselineEventHandler beh = new BaselineEventHandler();
        phm.setPageHandler("database/bsln", beh);

        //Add Streams Pages
        StreamsControllerResolver strmCR = new StreamsControllerResolver();
        // All streams pages share one resolver instance. The setup subpath and the streams root
        // each get a segment with the same id, streamsHostCreds, while the queue page uses
        // aqHostCreds.
        phm.setPageHandler("database/dist/streams", strmCR);

        phm.addPageSegment("database/dist/streams/setup", "CREDENTIALS_SDK_UI_SEGMENT", "streamsHostCreds");
        phm.addPageSegment("database/dist/streams", "CREDENTIALS_SDK_UI_SEGMENT", "streamsHostCreds");
        phm.addPageSegment("database/dist/streams/queue", "CREDENTIALS_SDK_UI_SEGMENT", "aqHostCreds");

        // The TIMEPICKER_SEGMENT handler is registered before any page that uses this segment.
        phm.setPageSegmentHandler("TIMEPICKER_SEGMENT", new TimePickerSegmentHandler());
        // Three SQL-related instance pages and the AWR baseline page each get the time picker
        // segment, whose handler was set on the previous call.
        phm.addPageSegment("database/instance/searchSQLs", "TIMEPICKER_SEGMENT");
        phm.addPageSegment("database/instance/stsCreate", "TIMEPICKER_SEGMENT");
        phm.addPageSegment("database/instance/stsLoad", "TIMEPICKER_SEGMENT");

        phm.addPageSegment("database/instance/awrBaseline", "TIMEPICKER_SEGMENT");

        // Register Streams Topology controller
        TopoManager tm = TopoManager.getInstance(context);
        // The streams topology controller is keyed by the page type string streamsTopoPageType in
        // the topology manager for this context.
        tm.setTopoController("streamsTopoPageType", new StreamsTopologyController());

        //Add Advanced Replication Pages
        AdvReplicationControllerResolver advRepCR = new AdvReplicationControllerResolver();
        // Advanced replication pages share one resolver instance. Its four configure and create
        // subpaths all use the segment id advreplHostCreds.
        phm.setPageHandler("database/dist/advRepl", advRepCR);

        phm.addPageSegment("database/dist/advRepl/configureMS", "CREDENTIALS_SDK_UI_SEGMENT", "advreplHostCreds");
        phm.addPageSegment("database/dist/advRepl/configureMV", "CREDENTIALS_SDK_UI_SEGMENT", "advreplHostCreds");
        phm.addPageSegment("database/dist/advRepl/createMVG", "CREDENTIALS_SDK_UI_SEGMENT", "advreplHostCreds");
        phm.addPageSegment("database/dist/advRepl/createTemplate", "CREDENTIALS_SDK_UI_SEGMENT", "advreplHostCreds");

        EntDBSecControllerResolver entDbCR = new EntDBSecControllerResolver();
        // The EntDBSec subtree gets its own resolver instance rather than the shared dbcr.
        phm.setPageHandler("database/EntDBSec", entDbCR);

        // Report XML Download page
        phm.setPageHandler("database/instance/orarep", new ReportXmlController());

        // Build and add All Image Factories with Paths
        ImageFactoryManager ifm = ImageFactoryManager.getInstance(context);
        // Two factories are keyed by explicit paths. The AutoTask factory and the two SQL tuning
        // factories use the overload that takes no path, and the baseline factory below is keyed
        // by its own getName.
        ifm.addImageFactory("database/instance/charts", new AdviceChartFactory());
        ifm.addImageFactory("database/util/prerend", new PrerenderedImageFactory());
        ifm.addImageFactory(new AutoTaskImageFactory());
        ifm.addImageFactory(new SQLTuneImageFactory());
        ifm.addImageFactory(new SQLTuneTimeImageFactory());
        // The tablespace graph and topology graph factories are keyed by paths under
        // database/storage.
        ifm.addImageFactory("database/storage/TSGraph", new TSGraphImageFactory());
        ifm.addImageFactory("database/storage/TopologyGraph", new TopologyGraphImageFactory());
        //register image factory for baselines
        BaselineImageFactory bif = new BaselineImageFactory();
        // The baseline image factory is registered under the name that it reports itself.
        ifm.addImageFactory(bif.getName(), bif);

        // Add/Set Target Specific Information, such as Manage Menu, Tab Links, URLGenerator, Admin Pages etc
        IntegrationManager im = IntegrationManager.getInstance(context);
        // Both arrays start as null and are assigned before use further down. typeProps gets a new
        // two-element array before each use, while schedProps is assigned once and shared.
        String[] typeProps = null;
        String[] schedProps = null;

        // Add Target-Base DB URL generator
        URLGeneratorEm2go ugEm2go =
                URLGeneratorEm2go.getInstance("database/instance/sitemap", "database/em2go/instance/sitemap",
                        "REQUEST_PARAMETER", false);
        // The em2go generator for oracle_database pairs the standard sitemap path with its em2go
        // sitemap path and adds the request parameter event=doLoad.
        ugEm2go.addRequestParam("event", "doLoad");
        im.setTargetURLGenerator("oracle_database", ugEm2go);

        // Each database-like target type gets its own context initializer instance.
        MetricValidationManager.addContextInitializer("oracle_database", new DatabaseContextInitializer());
        // Five target types get a context initializer: oracle_database, the two cloud types,
        // rac_database and oracle_pdb. Each gets its own DatabaseContextInitializer object.
        MetricValidationManager.addContextInitializer("oracle_cloud_atp", new DatabaseContextInitializer());
        MetricValidationManager.addContextInitializer("oracle_cloud_adw", new DatabaseContextInitializer());
        MetricValidationManager.addContextInitializer("rac_database", new DatabaseContextInitializer());
        MetricValidationManager.addContextInitializer("oracle_pdb", new DatabaseContextInitializer());

        //10g Alert Validation
        MetricValidationManager.addMetricValidationCustomizer("oracle_database", "problemTbsp", "pctUsed",
                new TablespaceMetricValidationCustomizer());
        // Each of the five target types gets two problemTbsp registrations, pctUsed and bytesFree,
        // and each registration builds its own customizer instance. The block after this one
        // repeats the same ten pairs for problemTbsp10iDct.
        MetricValidationManager.addMetricValidationCustomizer("oracle_database", "problemTbsp", "bytesFree",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_cloud_atp", "problemTbsp", "pctUsed",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_cloud_atp", "problemTbsp", "bytesFree",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_cloud_adw", "problemTbsp", "pctUsed",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_cloud_adw", "problemTbsp", "bytesFree",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("rac_database", "problemTbsp", "pctUsed",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("rac_database", "problemTbsp", "bytesFree",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_pdb", "problemTbsp", "pctUsed",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_pdb", "problemTbsp", "bytesFree",
                new TablespaceMetricValidationCustomizer());


        //10i Alert Validation
        MetricValidationManager.addMetricValidationCustomizer("oracle_database", "problemTbsp10iDct", "pctUsed",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_database", "problemTbsp10iDct", "bytesFree",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_cloud_atp", "problemTbsp10iDct", "pctUsed",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_cloud_atp", "problemTbsp10iDct", "bytesFree",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_cloud_adw", "problemTbsp10iDct", "pctUsed",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_cloud_adw", "problemTbsp10iDct", "bytesFree",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("rac_database", "problemTbsp10iDct", "pctUsed",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("rac_database", "problemTbsp10iDct", "bytesFree",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_pdb", "problemTbsp10iDct", "pctUsed",
                new TablespaceMetricValidationCustomizer());
        MetricValidationManager.addMetricValidationCustomizer("oracle_pdb", "problemTbsp10iDct", "bytesFree",
                new TablespaceMetricValidationCustomizer());

        // This block runs before the group URL generators, config handlers and every related link
        // below. A RuntimeException here is logged and rethrown, so none of those later
        // registrations happen.
        try {
            DBHealthController dbc = new DBHealthController();
            // The health controller supplies its own page base string, which becomes the page path
            // key for itself.
            phm.setPageHandler(dbc.getPageBase(), dbc);

            // Register the PageHandlers for provider based pages
            DBUIProvider.registerPages(phm);

            // The driver factory is created here with new and used for all four driver
            // registrations. The UI provider factory comes from getInstance on each call.
            DriverFactory driverFactory = new DriverFactory();
            // oracle_database, rac_database and oracle_pdb all use DBDriver with DBUIProvider,
            // while osm_instance uses the ASM driver with the ASM UI provider.
            driverFactory.registerDriver("oracle_database", DBDriver.class);
            UiProviderFactory.getInstance().registerUiProvider("oracle_database", DBUIProvider.class);

            driverFactory.registerDriver("rac_database", DBDriver.class);
            UiProviderFactory.getInstance().registerUiProvider("rac_database", DBUIProvider.class);

            driverFactory.registerDriver("oracle_pdb", DBDriver.class);
            UiProviderFactory.getInstance().registerUiProvider("oracle_pdb", DBUIProvider.class);

            driverFactory.registerDriver("osm_instance", ASMDriver.class);
            UiProviderFactory.getInstance().registerUiProvider("osm_instance", ASMUIProvider.class);

            //opt out the cloud targets from the menu options
            final String optOutTargets[] = {"oracle_cloud_atp", "oracle_cloud_adw"};
            // Both cloud target types are passed in one array to the menu opt-out factory.
            MenuOptOutFactory.getInstance().addOptOutTargets(optOutTargets);

        }
        catch (RuntimeException re) {
            // The exception is logged with its stack trace before it is rethrown, so the failure
            // is in this class's log whatever the caller of init does with it.
            m_log.error(re.getMessage(), re);
            throw re;
        }

        // Database group URL generators
        URLGenerator ug = URLGenerator.create("database/group", "REQUEST_PARAMETER");
        // oracle_database_group receives two target URL generators in a row: first a standard one
        // for database/group, then an em2go one whose em2go path comes from Em2goUtil.
        im.setTargetURLGenerator("oracle_database_group", ug);

        ugEm2go = URLGeneratorEm2go
                .getInstance("database/group", Em2goUtil.getEm2goPathForLink("database/group"), "REQUEST_PARAMETER",
                        false);
        im.setTargetURLGenerator("oracle_database_group", ugEm2go);

        //Config Handler
        ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
        // Config handlers are keyed by target type, and osm_instance has its own handler class.
        chm.setConfigHandler("osm_instance", new OsmTargetConfigHandler());

        //Clustered ASM set the config handler
        chm.setConfigHandler("osm_cluster", new ClusterAsmConfigHandler());
        // osm_cluster, osm_ioserver and osm_proxy each get a separate ClusterAsmConfigHandler
        // instance.
        chm.setConfigHandler("osm_ioserver", new ClusterAsmConfigHandler());
        chm.setConfigHandler("osm_proxy", new ClusterAsmConfigHandler());

        //Cluster ASM Setup
        IntegrationManager cim = IntegrationManager.getInstance(context);

        // The fwk=true and event=doLoad params are fixed in the path string rather than added with
        // addRequestParam.
        cim.setPageURLGenerator("sdk-cluster-asm-add",
                URLGenerator.create("/database/osm/clusterasm/clusterAsmConfig?mode=add&event=doLoad&fwk=true"));
        // The promote generator differs from add and edit only by its mode value and by fixing
        // type=osm_cluster in the path string.
        cim.setPageURLGenerator("sdk-cluster-asm-promote",
                URLGenerator.create(
                        "/database/osm/clusterasm/clusterAsmConfig?mode=promote&type=osm_cluster&event=doLoad&fwk=true"));
        cim.setPageURLGenerator("sdk-cluster-asm-config", URLGenerator
                .create("/database/osm/clusterasm/clusterAsmConfig?mode=edit&event=doLoad&fwk=true"));

        // Add Push-to Links for "Alert Details" Pages

        // Alert Log Details Link
        URLGenerator currentAlertLogGenerator = URLGenerator.create("database/monitoring/alertLogEntries", "PATHINFO");
        // The alert log generator uses PATHINFO encoding and is registered for METRIC_DETAILS
        // together with an AlertLogAlertCondition as its condition.
        im.setPageURLGenerator("METRIC_DETAILS", currentAlertLogGenerator, new AlertLogAlertCondition());

        // Reevaluate Tablespace Alert
        ReevalTbspFullURLGenerator tsURLGenerator = new ReevalTbspFullURLGenerator();
        // The reevaluate generator is passed as both the URL generator and the condition.
        im.setPageURLGenerator("REEVALUATE_ALERT", tsURLGenerator, tsURLGenerator);

        // Provide Baseline Engines
        try {
            // The baseline engine registration is wrapped so that any exception, checked or
            // unchecked, is only logged.
            BaselineEngineRegistry registry = BaselineEngineRegistry.getRegistry();
            registry.register(EmBaselineEngine.class, RdbmsBaselineController.getBaselineableCondition());
        }
        catch (Exception x) {
            // Errors here go to the baseline engine's own logger rather than m_log, and init
            // carries on. The driver block above rethrows instead.
            BaselineEngine.s_log.error(x.getMessage(), x);
        }

        // Edit Tablespace Link
        DynamicLink relatedlink = new DynamicLink((new TablespaceURLGenerator()));
        // Each related link is a DynamicLink around a URL generator, given a name and the
        // bundleClass, textKey, pageType and linkType properties. Every link after this one
        // follows the same pattern.
        relatedlink.setName("EDIT_TABLESPACE");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.stor.TablespaceMsg");
        relatedlink.setProperty("textKey", "EDIT_TABLESPACE_LINK");
        relatedlink.setProperty("pageType", "EDIT_TABLESPACE");
        relatedlink.setProperty("linkType", "diagLink");
        // This one link object is added to three page types, ALERT_DETAILS, METRIC_DETAILS and
        // EM2GO_METRIC_DETAILS, each with a new TablespaceMetricCondition. It is the only link in
        // init that is registered for the em2go metric details page.
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new TablespaceMetricCondition()));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new TablespaceMetricCondition()));
        im.addRelatedLink("EM2GO_METRIC_DETAILS", relatedlink, (new TablespaceMetricCondition()));

        //View Blocking Sessions link
        DBLockURLGenerator currentDBLockGenerator = new DBLockURLGenerator();
        // relatedlink is rebound to a new DynamicLink for each link, so the properties set on the
        // new object leave the links registered before it unchanged.
        relatedlink = new DynamicLink((currentDBLockGenerator));
        relatedlink.setName("DB_LOCK");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "VIEW_DATABASE_LOCKS");
        relatedlink.setProperty("pageType", "DB_LOCK");
        relatedlink.setProperty("linkType", "diagLink");
        // The name DB_LOCK is used again later for the application locks link. That link has a
        // different pageType, USER_LOCKS_DB, a UserLocks condition and its own generator instance.
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new MetricCondition("UserBlock")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new MetricCondition("UserBlock")));

        // Blocking Sessions
        URLGenerator currentblocksessGenerator = URLGenerator.create("database/instance/blockingSessions");
        // The blocking sessions page is opened with event=doLoad. The sessions-in-wait link below
        // builds a second generator for the same path with the same parameter.
        currentblocksessGenerator.addRequestParam("event", "doLoad");
        relatedlink = new DynamicLink((currentblocksessGenerator));
        relatedlink.setName("BLOCK_SESS");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "BLOCKING_SESS_HEADER");
        relatedlink.setProperty("pageType", "BLOCK_SESS");
        MetricCondition blocksesscond = new MetricCondition("UserBlock");
        // The blocking-session link is offered only when the database version check against
        // "10.1.0" passes.
        blocksesscond.setDBVersionCheck(true, "10.1.0");
        relatedlink.setProperty("linkType", "diagLink");
        // The single blocksesscond instance, which carries the version check, is passed to both
        // registrations.
        im.addRelatedLink("ALERT_DETAILS", relatedlink, blocksesscond);
        im.addRelatedLink("METRIC_DETAILS", relatedlink, blocksesscond);

        // Sessions In Wait
        URLGenerator syssesswaitGenerator = URLGenerator.create("database/instance/blockingSessions");
        syssesswaitGenerator.addRequestParam("event", "doLoad");
        relatedlink = new DynamicLink((syssesswaitGenerator));
        // This link has its own name and pageType, but the same page, text key and version check
        // as BLOCK_SESS.
        relatedlink.setName("SYS_SESS_WAIT");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "BLOCKING_SESS_HEADER");
        relatedlink.setProperty("pageType", "SYS_SESS_WAIT");
        MetricCondition syssesswaitcond = new MetricCondition("sessions_in_wait");
        // Sessions In Wait uses the same blocking sessions page and heading, but it is triggered
        // by the "sessions_in_wait" metric.
        syssesswaitcond.setDBVersionCheck(true, "10.1.0");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, syssesswaitcond);
        im.addRelatedLink("METRIC_DETAILS", relatedlink, syssesswaitcond);

        //View Application Locks link
        currentDBLockGenerator = new DBLockURLGenerator();
        // A second DBLockURLGenerator is created for the application locks link. It runs the same
        // getURL code as the blocking-locks DB_LOCK link, so both reach the same lock page for the
        // same target.
        relatedlink = new DynamicLink((currentDBLockGenerator));
        relatedlink.setName("DB_LOCK");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "VIEW_DATABASE_LOCKS");
        relatedlink.setProperty("linkType", "diagLink");
        relatedlink.setProperty("pageType", "USER_LOCKS_DB");
        // This one application-locks condition also drives the hang analysis and top activity
        // links below.
        MetricCondition appLockCond = new MetricCondition("UserLocks");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, appLockCond);
        im.addRelatedLink("METRIC_DETAILS", relatedlink, appLockCond);

        //Analyze Hang links
        URLGenerator currentHangAnalysisGenerator = new HangAnalysisURLGenerator();
        // Hang analysis uses its own generator, which swaps a cluster target for its first member
        // instance before building the URL.
        relatedlink = new DynamicLink((currentHangAnalysisGenerator));
        relatedlink.setName("HANG_ANALYSIS");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "HANG_ANALYZE_HEADER");
        relatedlink.setProperty("pageType", "USER_LOCKS_HA");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, appLockCond);
        im.addRelatedLink("METRIC_DETAILS", relatedlink, appLockCond);

        //Top Activitty Links
        TopActivityURLGenerator currentTopActivityGenerator = new TopActivityURLGenerator();
        relatedlink = new DynamicLink((currentTopActivityGenerator));
        relatedlink.setName("TOP_ACTIVITY");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "ACTIVITY_DETAILS");
        relatedlink.setProperty("pageType", "USER_LOCKS_TA");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, appLockCond);
        im.addRelatedLink("METRIC_DETAILS", relatedlink, appLockCond);

        // Throughput Page Details Link
        URLGenerator currentthrpGenerator = URLGenerator.create("database/instance/instanceActivity");
        // pageNum=2 is sent as a request parameter along with event=doLoad to the instance
        // activity page.
        currentthrpGenerator.addRequestParam("event", "doLoad");
        currentthrpGenerator.addRequestParam("pageNum", "2");
        relatedlink = new DynamicLink((currentthrpGenerator));
        relatedlink.setName("THROUGHPUT");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "INSTANCE_ACTIVITY");
        relatedlink.setProperty("pageType", "THROUGHPUT");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new MetricCondition("instance_throughput")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new MetricCondition("instance_throughput")));

        // Waste Page Details Link
        URLGenerator sgapoolGenerator = URLGenerator.create("database/instance/memory");
        relatedlink = new DynamicLink((sgapoolGenerator));
        relatedlink.setName("SGA_POOL_WASTE");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        // The text key here is a page path string, as it also is for the suspended-sessions,
        // DB_LIMIT_TS and TOP_SESS_PAGE links.
        relatedlink.setProperty("textKey", "database/sgaOverview");
        relatedlink.setProperty("pageType", "SGA_POOL_WASTE");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new MetricCondition("sga_pool_wastage")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new MetricCondition("sga_pool_wastage")));

        // Wait Class Details Page Link
        WaitClassURLGenerator waitclassGenerator = new WaitClassURLGenerator("database/instance/waitDetails");
        // Only event=doLoad is set here. getURL later appends waitClass to the URL that the
        // superclass builds.
        waitclassGenerator.addRequestParam("event", "doLoad");

        relatedlink = new DynamicLink((waitclassGenerator));
        relatedlink.setName("WAIT_BNECK");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "WAIT_CLASS");
        relatedlink.setProperty("pageType", "WAIT_BNECK");
        relatedlink.setProperty("linkType", "diagLink");
        // The wait class generator acts as its own condition, so the link appears only for
        // wait_bottlenecks columns that it can map to a wait event.
        im.addRelatedLink("ALERT_DETAILS", relatedlink, waitclassGenerator);
        im.addRelatedLink("METRIC_DETAILS", relatedlink, waitclassGenerator);

        // A second, separate generator on the same page builds the WAIT_SESSCT link, and its
        // constructor calls WaitsList again for its map.
        WaitClassURLGenerator sessctGenerator = new WaitClassURLGenerator("database/instance/waitDetails");
        sessctGenerator.addRequestParam("event", "doLoad");

        relatedlink = new DynamicLink((sessctGenerator));
        relatedlink.setName("WAIT_SESSCT");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "WAIT_CLASS");
        relatedlink.setProperty("pageType", "WAIT_SESSCT");
        relatedlink.setProperty("linkType", "diagLink");
        // WAIT_SESSCT is gated by a plain metric condition on "wait_sess"; its generator then uses
        // keyValue as the wait event.
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new MetricCondition("wait_sess")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new MetricCondition("wait_sess")));

        // Suspended Session Details Page Details Link
        URLGenerator suspsessGenerator = URLGenerator.create("database/instance/topSessions");
        // The suspended sessions link opens the top sessions page with event=doLoad.
        suspsessGenerator.addRequestParam("event", "doLoad");
        relatedlink = new DynamicLink((suspsessGenerator));
        relatedlink.setName("SUSP_SESS");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "database/instance/topSessions");
        relatedlink.setProperty("pageType", "SUSP_SESS");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new MetricCondition("suspended_session")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new MetricCondition("suspended_session")));
        /*For Composite Alerts*/
        relatedlink.setProperty("linkType", "actionLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new MetricCondition("Suspended_Session")));

        // Recovery Page Details Link
        // (missing media files)
        URLGenerator mmfileGenerator = URLGenerator.create("database/rec/recovery");
        // The recovery page is opened with event=start. The next two recovery links use the same
        // path and event but different names, page types and conditions.
        mmfileGenerator.addRequestParam("event", "start");
        // A fresh array is built for each generator, so no two generators share one properties
        // array.
        typeProps = new String[] {"target", "type"};
        mmfileGenerator.setProperties(typeProps);
        relatedlink = new DynamicLink((mmfileGenerator));
        relatedlink.setName("MM_FILE");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "RECOVERY");
        relatedlink.setProperty("pageType", "MM_FILE");
        relatedlink.setProperty("linkType", "diagLink");
        // The GenericCondition here holds only for metric ha_recovery with column
        // missing_media_files. For example, ha_recovery with corrupt_data_blocks fails here but
        // passes the CD_BLOCK condition below.
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new GenericCondition("ha_recovery", "missing_media_files")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new GenericCondition("ha_recovery", "missing_media_files")));

        // Recovery Page Details Link
        // (corrupt data blocks)
        URLGenerator cdBlockGenerator = URLGenerator.create("database/rec/recovery");
        cdBlockGenerator.addRequestParam("event", "start");
        typeProps = new String[] {"target", "type"};
        cdBlockGenerator.setProperties(typeProps);
        relatedlink = new DynamicLink((cdBlockGenerator));
        relatedlink.setName("CD_BLOCK");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "RECOVERY");
        relatedlink.setProperty("pageType", "CD_BLOCK");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink,
                (new GenericCondition("ha_recovery", "corrupt_data_blocks")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink,
                (new GenericCondition("ha_recovery", "corrupt_data_blocks")));

        // Recovery Page Details Link
        // (Datafiles need Recovery)
        URLGenerator dfRecoveryGenerator = URLGenerator.create("database/rec/recovery");
        dfRecoveryGenerator.addRequestParam("event", "start");
        typeProps = new String[] {"target", "type"};
        dfRecoveryGenerator.setProperties(typeProps);
        relatedlink = new DynamicLink((dfRecoveryGenerator));
        relatedlink.setName("DF_RECOVERY");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "RECOVERY");
        relatedlink.setProperty("pageType", "DF_RECOVERY");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink,
                (new GenericCondition("ha_recovery", "datafiles_need_recovery")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink,
                (new GenericCondition("ha_recovery", "datafiles_need_recovery")));


        // Data Guard
        URLGenerator dgGenerator = URLGenerator.create("database/dataguard");
        typeProps = new String[] {"target", "type"};
        // The Data Guard generator gets target and type through setProperties but no added request
        // parameter.
        dgGenerator.setProperties(typeProps);
        relatedlink = new DynamicLink((dgGenerator));
        relatedlink.setName("DG_STATUS");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.dg.rsc.DGMsg");
        relatedlink.setProperty("textKey", "DATA_GUARD");
        relatedlink.setProperty("pageType", "DG_STATUS");
        relatedlink.setProperty("linkType", "diagLink");
        // A new DGCondition object is made for each of the two page types.
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new DGCondition()));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new DGCondition()));

        // Recovery Page Details Link
        // (Archive Log Space Full)

        // Backup Page URL generator
        URLGenerator aLogBackupGenerator = URLGenerator.create("database/rec/backup");
        aLogBackupGenerator.addRequestParam("event", "start");
        typeProps = new String[] {"target", "type"};
        aLogBackupGenerator.setProperties(typeProps);
        relatedlink = new DynamicLink((aLogBackupGenerator));
        relatedlink.setName("AL_BACKUP");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "BACKUP");
        relatedlink.setProperty("pageType", "AL_BACKUP");
        relatedlink.setProperty("linkType", "diagLink");
        // AL_BACKUP, AL_REC_SETTINGS and AL_BKUP_SETTINGS all test the same archFull and
        // archUsedPercent pair, each through its own GenericCondition instance.
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new GenericCondition("archFull", "archUsedPercent")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new GenericCondition("archFull", "archUsedPercent")));

        // Recovery Settings Generator
        URLGenerator aLogRecoveryGenerator = URLGenerator.create("database/instance/recovery");
        // Unlike the backup and backup settings generators, the recovery settings generator adds
        // no event parameter.
        typeProps = new String[] {"target", "type"};
        aLogRecoveryGenerator.setProperties(typeProps);
        relatedlink = new DynamicLink((aLogRecoveryGenerator));
        relatedlink.setName("AL_REC_SETTINGS");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "RECOVERY_SETTINGS");
        relatedlink.setProperty("pageType", "AL_REC_SETTINGS");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new GenericCondition("archFull", "archUsedPercent")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new GenericCondition("archFull", "archUsedPercent")));

        // Archive Backup/Storage Settings Generator
        URLGenerator aLogBackupSettingsGenerator = URLGenerator.create("database/rec/config");
        aLogBackupSettingsGenerator.addRequestParam("event", "start");
        typeProps = new String[] {"target", "type"};
        aLogBackupSettingsGenerator.setProperties(typeProps);
        relatedlink = new DynamicLink((aLogBackupSettingsGenerator));
        relatedlink.setName("AL_BKUP_SETTINGS");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "BACKUP_SETTINGS");
        relatedlink.setProperty("pageType", "AL_BKUP_SETTINGS");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new GenericCondition("archFull", "archUsedPercent")));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (new GenericCondition("archFull", "archUsedPercent")));

        // Initialization Parameters Page
        URLGenerator dblGenerator = URLGenerator.create("database/instance/initParameters");
        relatedlink = new DynamicLink((dblGenerator));
        relatedlink.setName("DB_LIMIT");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "INIT_PARAMS");
        relatedlink.setProperty("pageType", "DB_LIMIT");
        relatedlink.setProperty("linkType", "diagLink");
        // DB_LIMIT uses a MetricCondition on Database_Resource_Usage, while DB_LIMIT_TS below
        // narrows the match to process_usage and session_usage through DBLimitCondition.
        im.addRelatedLink("ALERT_DETAILS", relatedlink, new MetricCondition("Database_Resource_Usage"));
        im.addRelatedLink("METRIC_DETAILS", relatedlink, new MetricCondition("Database_Resource_Usage"));

        // Top Sessions Page for Database Resource Limit (session usage resolution)
        URLGenerator dbltsGenerator = URLGenerator.create("database/instance/topSessions");
        dbltsGenerator.addRequestParam("event", "doLoad");
        // topNChoice=all is sent with event=doLoad to the top sessions page.
        dbltsGenerator.addRequestParam("topNChoice", "all");
        relatedlink = new DynamicLink(dbltsGenerator);
        relatedlink.setName("DB_LIMIT_TS");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "database/instance/topSessions");
        relatedlink.setProperty("pageType", "DB_LIMIT_TS");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, new DBLimitCondition());
        im.addRelatedLink("METRIC_DETAILS", relatedlink, new DBLimitCondition());

        // Diskgroup Alert Link
        relatedlink = new DynamicLink(new DiskGroupURLGenerator());
        // The diskgroup link builds its URL from target and type only, through
        // DiskGroupURLGenerator, and is gated by a new DiskGroupCondition per page type.
        relatedlink.setName("DISKGROUP_HOME");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.osm.OsmObjectMsg");
        relatedlink.setProperty("textKey", "DISKGROUPS");
        relatedlink.setProperty("pageType", "DISKGROUP_HOME");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, new DiskGroupCondition());
        im.addRelatedLink("METRIC_DETAILS", relatedlink, new DiskGroupCondition());

        //Diskgroup Add Disk Link
        relatedlink = new DynamicLink(new DiskURLGenerator());
        // The add-disk link passes keyValue as the diskgroup name through DiskURLGenerator and is
        // gated by DiskGroupSizeCondition.
        relatedlink.setName("DISKADD_HOME");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.osm.OsmObjectMsg");
        relatedlink.setProperty("textKey", "ADD_DISK_S");
        relatedlink.setProperty("pageType", "DISKADD_HOME");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, new DiskGroupSizeCondition());
        im.addRelatedLink("METRIC_DETAILS", relatedlink, new DiskGroupSizeCondition());

        //OFS Resize Link
        relatedlink = new DynamicLink(new OfsResizeURLGenerator());
        // Each URL built for this link runs one repository query in
        // OfsResizeURLGenerator.getKeyValue to find the volume device.
        relatedlink.setName("RESIZE_OFS");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg");
        relatedlink.setProperty("textKey", "RESIZE_OFS_TEXT");
        relatedlink.setProperty("pageType", "RESIZE_OFS");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, new OfsResizeCondition());
        im.addRelatedLink("METRIC_DETAILS", relatedlink, new OfsResizeCondition());

        //Ofs Corruption Link
        relatedlink = new DynamicLink(new OfsURLGenerator());
        // The corruption link and the resize link both test Single_Instance_OFS_Summary, but on
        // different columns, so a given alert column matches at most one of them.
        relatedlink.setName("OFS");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.osm.ofs.OfsObjectMsg");
        relatedlink.setProperty("textKey", "CHECK_REPAIR");
        relatedlink.setProperty("pageType", "OFS");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, new OfsCorruptCondition());
        im.addRelatedLink("METRIC_DETAILS", relatedlink, new OfsCorruptCondition());

        // Reorg Push Alert Details Link
        relatedlink = new DynamicLink(new ReorgURLGenerator());
        // The reorganize and segment advisor links are action links added to ALERT_DETAILS only,
        // both under a problemTbsp MetricCondition, and both pass keyValue as the tablespace.
        relatedlink.setName("REORGANIZE");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.DBObjectMsg");
        relatedlink.setProperty("textKey", "REORGANIZE");
        relatedlink.setProperty("pageType", "REORGANIZE");
        relatedlink.setProperty("linkType", "actionLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, new MetricCondition("problemTbsp"));

        // Segment Advisor Alert Details Link
        relatedlink = new DynamicLink(new SegAdvisorURLGenerator());
        relatedlink.setName("SEGMENT_ADVISOR");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg");
        relatedlink.setProperty("textKey", "ALL_RECOMMENDATIONS_HDR");
        relatedlink.setProperty("pageType", "SEGMENT_ADVISOR");
        relatedlink.setProperty("linkType", "actionLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, new MetricCondition("problemTbsp"));

        // Recovery Settings Generator
        URLGenerator fsRecoveryGenerator = URLGenerator.create("database/instance/recovery");
        // FS_RECOVERY, FS_RETENTION_SETTINGS, SF_BACKUP and SF_BACKUP_MGMT are all action links on
        // the Recovery_Area and Free_Space pair, and all are added to ALERT_DETAILS only.
        relatedlink = new DynamicLink((fsRecoveryGenerator));
        relatedlink.setName("FS_RECOVERY");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "RECOVERY_SETTINGS");
        relatedlink.setProperty("pageType", "FS_RECOVERY");
        relatedlink.setProperty("linkType", "actionLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new GenericCondition("Recovery_Area", "Free_Space")));

        // Retention Settings Generator
        URLGenerator fsRetentionGenerator = URLGenerator.create("database/rec/config");
        typeProps = new String[] {"target", "type"};
        fsRetentionGenerator.setProperties(typeProps);
        relatedlink = new DynamicLink((fsRetentionGenerator));
        relatedlink.setName("FS_RETENTION_SETTINGS");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.rec.ConfigMsg");
        relatedlink.setProperty("textKey", "RETENTION_POLICY");
        relatedlink.setProperty("pageType", "FS_RETENTION_SETTINGS");
        relatedlink.setProperty("linkType", "actionLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new GenericCondition("Recovery_Area", "Free_Space")));

        // Backup Page URL generators for Disk
        URLGenerator fsBackupGenerator = URLGenerator.create("database/rec/backup");
        fsBackupGenerator.addRequestParam("event", "start");
        typeProps = new String[] {"target", "type"};
        fsBackupGenerator.setProperties(typeProps);
        relatedlink = new DynamicLink((fsBackupGenerator));
        relatedlink.setName("SF_BACKUP");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.rec.BackupMsg");
        relatedlink.setProperty("textKey", "BACKUP");
        relatedlink.setProperty("pageType", "SF_BACKUP");
        relatedlink.setProperty("linkType", "actionLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new GenericCondition("Recovery_Area", "Free_Space")));

        // Backup Maintenance
        URLGenerator backupMgmtGenerator = URLGenerator.create("database/rec/mnt");
        backupMgmtGenerator.addRequestParam("event", "start");
        typeProps = new String[] {"target", "type"};
        backupMgmtGenerator.setProperties(typeProps);
        relatedlink = new DynamicLink((backupMgmtGenerator));
        relatedlink.setName("SF_BACKUP_MGMT");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.rec.MaintenanceMsg");
        relatedlink.setProperty("textKey", "BACKUP_MGT");
        relatedlink.setProperty("pageType", "SF_BACKUP_MGMT");
        relatedlink.setProperty("linkType", "actionLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink, (new GenericCondition("Recovery_Area", "Free_Space")));

        // Database Repair Advisor link
        URLGenerator dra = URLGenerator.create("database/rec/idr/idr");
        // The repair advisor page is opened with event=idrDataRepair and gated by the
        // adrAlertLogDataFailure and dataFailureErrStack pair.
        dra.addRequestParam("event", "idrDataRepair");
        typeProps = new String[] {"target", "type"};
        dra.setProperties(typeProps);

        relatedlink = new DynamicLink(dra);
        relatedlink.setName("DRA_RECOVERY");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.rec.IdrMsg");
        relatedlink.setProperty("textKey", "IDR_DATA_TITLE");
        relatedlink.setProperty("pageType", "DRA_RECOVERY");
        relatedlink.setProperty("linkType", "diagLink");
        im.addRelatedLink("ALERT_DETAILS", relatedlink,
                new GenericCondition("adrAlertLogDataFailure", "dataFailureErrStack"));
        im.addRelatedLink("METRIC_DETAILS", relatedlink,
                new GenericCondition("adrAlertLogDataFailure", "dataFailureErrStack"));

        // Set page-generator for navigation from alerts to the advisors
        AlertAdvisoryURLGenerator advisorFromAlert = new AlertAdvisoryURLGenerator();

        // Advisor#1: OracleDB ADDM Advisor
        HashMap props = new HashMap();
        // Each advisory destination gets its own fresh props map, so the ADDM and Undo Advisor
        // parameters do not mix.
        props.put("event", "view");
        // Alerts from the "ADDM" advisor link to the ADDM page with event=view.
        advisorFromAlert.registerAdvisoryDestination("ADDM", "/console/database/instance/hdm", props);

        // Advisor#2: OracleDB Undo Advisor
        props = new HashMap();
        props.put("event", "reset");
        // The Undo Advisor destination opens with event=reset and id=2.
        props.put("id", "2");
        // The destination is keyed by the exact advisor name string, space included.
        advisorFromAlert.registerAdvisoryDestination("Undo Advisor", "/console/database/instance/undoAdvisory", props);

        // The advisor generator is also the condition, so only alerts whose advisor was registered
        // above get this link.
        im.setPageURLGenerator("ADVISORY", advisorFromAlert, advisorFromAlert);

        // Metrics:
        // (Database Performance details page)
        MetricsURLGenerator mUrlGen = new MetricsURLGenerator(DB_PERF_PAGE);
        // Four metric links follow. Each is a MetricsURLGenerator built with one page constant and
        // passed both inside the link and as its condition, and each is added to METRIC_DETAILS
        // only. For example, wait_bottlenecks with userio_wait_cnt satisfies both the DB_PERF_PAGE
        // and the WAIT_USERIO_PAGE generator.
        relatedlink = new DynamicLink((mUrlGen));
        relatedlink.setName("DB_PERF_PAGE");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "DB_PERF");
        relatedlink.setProperty("pageType", "DB_PERF_PAGE");
        im.addRelatedLink("METRIC_DETAILS", relatedlink, mUrlGen);

        // (Top sessions details page)
        mUrlGen = new MetricsURLGenerator(TOP_SESS_PAGE);
        relatedlink = new DynamicLink((mUrlGen));
        relatedlink.setName("TOP_SESS_PAGE");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "database/instance/topSessions");
        relatedlink.setProperty("pageType", "TOP_SESS_PAGE");
        im.addRelatedLink("METRIC_DETAILS", relatedlink, mUrlGen);

        // (User I/O wait details page)
        mUrlGen = new MetricsURLGenerator(WAIT_USERIO_PAGE);
        relatedlink = new DynamicLink((mUrlGen));
        relatedlink.setName("WAIT_USERIO_PAGE");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "ACT_SESS_USERIO");
        relatedlink.setProperty("pageType", "WAIT_USERIO_PAGE");
        im.addRelatedLink("METRIC_DETAILS", relatedlink, mUrlGen);

        // (Baseline SQL details page)
        mUrlGen = new MetricsURLGenerator(BASELINE_SQL_PAGE);
        relatedlink = new DynamicLink((mUrlGen));
        relatedlink.setName("BASELINE_SQL_PAGE");
        relatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty("textKey", "BASELINE_SQL");
        relatedlink.setProperty("pageType", "BASELINE_SQL_PAGE");
        im.addRelatedLink("METRIC_DETAILS", relatedlink, (mUrlGen));

        // 11g DB Baselines:
        im.setPageURLGenerator("BASELINE_METRICS", URLGenerator.create("database/baselines/registerDataSources"),
                RdbmsBaselineController
                        .getBaselineableCondition());
        // The baseline admin generator receives its target and type property names through the
        // create overload that takes an array, rather than through setProperties.
        relatedlink = new DynamicLink(URLGenerator.create("baselines/systemStatus", new String[] {
                "target", "type"
        }));
        relatedlink.setName("BASELINE_ADMIN");
        relatedlink.setProperty("bundleClass", BaselineMsg.class.getName());
        relatedlink.setProperty("textKey", "TITLE_MANAGEBASELINING");
        relatedlink.setProperty("pageType", "BASELINE_ADMIN");

        // Example of the anonymous condition: if the registry reports the target as not
        // baselineable and the Rdbms baselineable condition holds, the result is true. If the
        // registry reports it as baselineable, the result is false and the second condition is
        // never evaluated, because && short-circuits.
        im.addRelatedLink("default_homepage", relatedlink,
                new Condition() {
                    @Override
                    public boolean isSatisified(final ServletContext context, final ServletRequest request,
                            final String pageType, final Map properties) {
                        // Condition 1: For Manage Baseline link from Homepage
                        String targetName = (String) properties.get("target");
                        String targetType = (String) properties.get("type");
                        return (!BaselineEngineRegistry.getRegistry()
                                .isBaselineable(context, request, targetName, targetType)) &&
                                RdbmsBaselineController.getBaselineableCondition()
                                        .isSatisified(context, request, pageType, properties);
                    }
                });

        // For BASELINE_ADMIN, targets that meet the 11g baselines condition are sent to the AWR
        // baseline alert configuration page instead.
        BaselineEngineRegistry.addPageTypeOverride("BASELINE_ADMIN",
                BaselineController.get11gBaselinesCondition(), "database/awrbaselines/alertConfiguration",
                BaselineMsg.class.getName(), "TITLE_PAGE_BASELINEMETRICTHRESHOLDS");

        // End: 11g DB Baselines

        if (m_log.isDebugEnabled()) {
            m_log.debug("DBAdminIntegration:  Setting up override console pages for this release");
        }
        //DB specific overrides
        NotifRulesURLGenerator nrURLGenerator = new NotifRulesURLGenerator();
        // The notification-rules generator serves both as the URL generator and as its own
        // condition for selecting metric objects.
        im.setPageURLGenerator("SELECT_METRIC_OBJECTS", nrURLGenerator, nrURLGenerator);

        //Scheduler related links
        schedProps = new String[] {"target", "type"};
        // One schedProps array is shared by all eight scheduler generators, unlike typeProps,
        // which was rebuilt for each recovery and backup generator.
        URLGenerator jobsGenerator = URLGenerator.create("database/instance/schr/jobs", schedProps);
        DynamicLink jobsRelatedlink = new DynamicLink((jobsGenerator));
        jobsRelatedlink.setName("JOBS");
        jobsRelatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        jobsRelatedlink.setProperty("textKey", "JOBS");
        jobsRelatedlink.setProperty("pageType", "JOBS");

        URLGenerator chainsGenerator = URLGenerator.create("database/instance/schr/chains", schedProps);
        DynamicLink chainsRelatedlink = new DynamicLink((chainsGenerator));
        chainsRelatedlink.setName("CHAINS");
        chainsRelatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        chainsRelatedlink.setProperty("textKey", "CHAINS");
        chainsRelatedlink.setProperty("pageType", "CHAINS");

        URLGenerator schedulesGenerator = URLGenerator.create("database/instance/schr/schedules", schedProps);
        DynamicLink schedulesRelatedlink = new DynamicLink((schedulesGenerator));
        schedulesRelatedlink.setName("SCHEDULES");
        schedulesRelatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        schedulesRelatedlink.setProperty("textKey", "SCHEDULES");
        schedulesRelatedlink.setProperty("pageType", "SCHEDULES");

        URLGenerator programsGenerator = URLGenerator.create("database/instance/schr/programs", schedProps);
        // Programs, windows, window groups and attributes add event=doLoad, while jobs, chains,
        // schedules and classes add no event.
        programsGenerator.addRequestParam("event", "doLoad");
        DynamicLink programsRelatedlink = new DynamicLink((programsGenerator));
        programsRelatedlink.setName("PROGRAMS");
        programsRelatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        programsRelatedlink.setProperty("textKey", "PROGRAMS");
        programsRelatedlink.setProperty("pageType", "PROGRAMS");

        URLGenerator classesGenerator = URLGenerator.create("database/instance/schr/classes", schedProps);
        DynamicLink classesRelatedlink = new DynamicLink((classesGenerator));
        classesRelatedlink.setName("JOB_CLASSES");
        classesRelatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        classesRelatedlink.setProperty("textKey", "JOB_CLASSES");
        classesRelatedlink.setProperty("pageType", "JOB_CLASSES");

        URLGenerator windowsGenerator = URLGenerator.create("database/instance/schr/windows", schedProps);
        windowsGenerator.addRequestParam("event", "doLoad");
        DynamicLink windowsRelatedlink = new DynamicLink((windowsGenerator));
        windowsRelatedlink.setName("WINDOWS");
        windowsRelatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        windowsRelatedlink.setProperty("textKey", "WINDOWS");
        windowsRelatedlink.setProperty("pageType", "WINDOWS");

        URLGenerator windowGroupsGenerator = URLGenerator.create("database/instance/schr/windowGroups", schedProps);
        windowGroupsGenerator.addRequestParam("event", "doLoad");
        DynamicLink windowGroupsRelatedlink = new DynamicLink((windowGroupsGenerator));
        windowGroupsRelatedlink.setName("WINDOW_GROUPS");
        windowGroupsRelatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        windowGroupsRelatedlink.setProperty("textKey", "WINDOW_GROUPS");
        windowGroupsRelatedlink.setProperty("pageType", "WINDOW_GROUPS");

        URLGenerator attributesGenerator = URLGenerator.create("database/instance/schr/attributes", schedProps);
        attributesGenerator.addRequestParam("event", "doLoad");
        DynamicLink attributesRelatedlink = new DynamicLink((attributesGenerator));
        attributesRelatedlink.setName("GLOBAL_ATTRIBUTES");
        attributesRelatedlink.setProperty("bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        attributesRelatedlink.setProperty("textKey", "GLOBAL_ATTRIBUTES");
        attributesRelatedlink.setProperty("pageType", "GLOBAL_ATTRIBUTES");

        // Chains links are shown only where this "10.2" version condition holds; every other
        // scheduler link is added unconditionally.
        VersionCondition verCond = new VersionCondition("10.2");

        // Each scheduler page lists links to the other scheduler pages and leaves out a link to
        // itself; for example, SCHEDULER_JOBS has no JOBS link.
        im.addRelatedLink("SCHEDULER_JOBS", chainsRelatedlink, verCond);
        im.addRelatedLink("SCHEDULER_JOBS", schedulesRelatedlink);
        im.addRelatedLink("SCHEDULER_JOBS", programsRelatedlink);
        im.addRelatedLink("SCHEDULER_JOBS", classesRelatedlink);
        im.addRelatedLink("SCHEDULER_JOBS", windowsRelatedlink);
        im.addRelatedLink("SCHEDULER_JOBS", windowGroupsRelatedlink);
        im.addRelatedLink("SCHEDULER_JOBS", attributesRelatedlink);

        // The attributes page is the only scheduler page without a GLOBAL_ATTRIBUTES link.
        im.addRelatedLink("SCHEDULER_ATTRIBUTES", jobsRelatedlink);
        im.addRelatedLink("SCHEDULER_ATTRIBUTES", chainsRelatedlink, verCond);
        im.addRelatedLink("SCHEDULER_ATTRIBUTES", schedulesRelatedlink);
        im.addRelatedLink("SCHEDULER_ATTRIBUTES", programsRelatedlink);
        im.addRelatedLink("SCHEDULER_ATTRIBUTES", classesRelatedlink);
        im.addRelatedLink("SCHEDULER_ATTRIBUTES", windowsRelatedlink);
        im.addRelatedLink("SCHEDULER_ATTRIBUTES", windowGroupsRelatedlink);

        // The chains page lists no chains link, so it is the one scheduler page that never uses
        // verCond.
        im.addRelatedLink("SCHEDULER_CHAINS", jobsRelatedlink);
        im.addRelatedLink("SCHEDULER_CHAINS", schedulesRelatedlink);
        im.addRelatedLink("SCHEDULER_CHAINS", programsRelatedlink);
        im.addRelatedLink("SCHEDULER_CHAINS", classesRelatedlink);
        im.addRelatedLink("SCHEDULER_CHAINS", windowsRelatedlink);
        im.addRelatedLink("SCHEDULER_CHAINS", windowGroupsRelatedlink);
        im.addRelatedLink("SCHEDULER_CHAINS", attributesRelatedlink);

        im.addRelatedLink("SCHEDULER_PROGRAMS", jobsRelatedlink);
        im.addRelatedLink("SCHEDULER_PROGRAMS", chainsRelatedlink, verCond);
        im.addRelatedLink("SCHEDULER_PROGRAMS", schedulesRelatedlink);
        im.addRelatedLink("SCHEDULER_PROGRAMS", classesRelatedlink);
        im.addRelatedLink("SCHEDULER_PROGRAMS", windowsRelatedlink);
        im.addRelatedLink("SCHEDULER_PROGRAMS", windowGroupsRelatedlink);
        im.addRelatedLink("SCHEDULER_PROGRAMS", attributesRelatedlink);

        im.addRelatedLink("SCHEDULER_SCHEDULES", jobsRelatedlink);
        im.addRelatedLink("SCHEDULER_SCHEDULES", chainsRelatedlink, verCond);
        im.addRelatedLink("SCHEDULER_SCHEDULES", programsRelatedlink);
        im.addRelatedLink("SCHEDULER_SCHEDULES", classesRelatedlink);
        im.addRelatedLink("SCHEDULER_SCHEDULES", windowsRelatedlink);
        im.addRelatedLink("SCHEDULER_SCHEDULES", windowGroupsRelatedlink);
        im.addRelatedLink("SCHEDULER_SCHEDULES", attributesRelatedlink);

        im.addRelatedLink("SCHEDULER_CLASSES", jobsRelatedlink);
        im.addRelatedLink("SCHEDULER_CLASSES", chainsRelatedlink, verCond);
        im.addRelatedLink("SCHEDULER_CLASSES", schedulesRelatedlink);
        im.addRelatedLink("SCHEDULER_CLASSES", programsRelatedlink);
        im.addRelatedLink("SCHEDULER_CLASSES", windowsRelatedlink);
        im.addRelatedLink("SCHEDULER_CLASSES", windowGroupsRelatedlink);
        im.addRelatedLink("SCHEDULER_CLASSES", attributesRelatedlink);

        im.addRelatedLink("SCHEDULER_WINDOWS", jobsRelatedlink);
        im.addRelatedLink("SCHEDULER_WINDOWS", chainsRelatedlink, verCond);
        im.addRelatedLink("SCHEDULER_WINDOWS", schedulesRelatedlink);
        im.addRelatedLink("SCHEDULER_WINDOWS", programsRelatedlink);
        im.addRelatedLink("SCHEDULER_WINDOWS", classesRelatedlink);
        im.addRelatedLink("SCHEDULER_WINDOWS", windowGroupsRelatedlink);
        im.addRelatedLink("SCHEDULER_WINDOWS", attributesRelatedlink);

        im.addRelatedLink("SCHEDULER_WINDOWGROUPS", jobsRelatedlink);
        im.addRelatedLink("SCHEDULER_WINDOWGROUPS", chainsRelatedlink, verCond);
        im.addRelatedLink("SCHEDULER_WINDOWGROUPS", schedulesRelatedlink);
        im.addRelatedLink("SCHEDULER_WINDOWGROUPS", programsRelatedlink);
        im.addRelatedLink("SCHEDULER_WINDOWGROUPS", classesRelatedlink);
        im.addRelatedLink("SCHEDULER_WINDOWGROUPS", windowsRelatedlink);
        im.addRelatedLink("SCHEDULER_WINDOWGROUPS", attributesRelatedlink);

        // set sql plan topo manager
        try {
            // The SQL plan topo manager is loaded by name. If it cannot be loaded or created, only
            // a debug message is logged, and init goes on without a topo page type.
            ISqlPlanTopoManager topoManager = (ISqlPlanTopoManager) Class
                    .forName("oracle.sysman.emo.perf.bean.sql.plan.topo.SqlPlanTopoManager").newInstance();
            // The manager is given the servlet context so that it can set its topo page type
            // there.
            topoManager.setTopoPageType(context);
        }
        catch (ClassNotFoundException e) {
            m_log.debug("ClassNotFoundException: " + e.getMessage());
            if (m_log.isDebugEnabled()) {
                m_log.debug("ClassNotFoundException: " + e.getMessage());
            }
        }
        catch (InstantiationException e) {
            m_log.debug("Can't instantiate class: " + e.getMessage());
            if (m_log.isDebugEnabled()) {
                m_log.debug("Can't instantiate class: " + e.getMessage());
            }
        }
        catch (IllegalAccessException e) {
            m_log.debug("Illegal access: " + e.getMessage());
            if (m_log.isDebugEnabled()) {
                m_log.debug("Illegal access: " + e.getMessage());
            }
        }

        // Add Display Names of the Target Types to Admin Page
        AdminUtil.addTargetTypeForDisplay("oracle_database", "Database Instance");
        // Display names are registered for three target types: the database instance and the two
        // cloud types.
        AdminUtil.addTargetTypeForDisplay("oracle_cloud_atp", "Autonomous Transaction Processing");
        AdminUtil.addTargetTypeForDisplay("oracle_cloud_adw", "Autonomous Data Warehouse");
        // This runs after the URL generators above are set, because it reads the "oracle_pdb"
        // target URL generator.
        registerSIDBHomePage();

        // The ASM-family target types get their homepage outcome strings here, after
        // registerSIDBHomePage has set the database ones.
        ApplicationManager am = ApplicationManager.getInstance();

        TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
        manager.registerViewActivityOutcome("osm_instance", "goto_db-asm-home");
        manager.registerViewActivityOutcome("osm_cluster", "goto_db-clusterasm-home");
        manager.registerViewActivityOutcome("osm_ioserver", "goto_ioserver-homepage-home");
        manager.registerViewActivityOutcome("osm_proxy", "goto_asmproxy-homepage-home");

    }

    /**
     * Registers homepage outcomes, context header customizers, CDB/PDB navigation customizers and
     * the DB menu provider for the single-instance and cloud target types.
     */
    private void registerSIDBHomePage() {
        // Both managers are fetched without a servlet context, unlike most managers in init.
        ApplicationManager am = ApplicationManager.getInstance();
        PDBUtil pdbu = PDBUtil.getInstance();

        TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
        // oracle_database, oracle_cloud_atp and oracle_cloud_adw share the outcome
        // goto_db-homepage-home, while oracle_pdb gets its own pdbhome outcome.
        manager.registerViewActivityOutcome("oracle_database", "goto_db-homepage-home");
        // oracle_database gets its context header customizer here; the other four types get theirs
        // after the reflective block.
        am.registerCtxHdrCustomizer("oracle_database", new DBCtxHdrCustomizer());

        manager.registerViewActivityOutcome("oracle_pdb", "goto_db-homepage-pdbhome");
        // IntegrationManager is fetched through the getInstance overload with no arguments here,
        // while init used getInstance(context).
        IntegrationManager im = IntegrationManager.getInstance();
        // This fetches the PDB target URL generator that the reflective call below decorates with
        // PDBHomepageURLGenerator.
        URLGenerator pdbHG = im.getTargetURLGenerator("oracle_pdb");
        manager.registerViewActivityOutcome("oracle_cloud_atp", "goto_db-homepage-home");
        manager.registerViewActivityOutcome("oracle_cloud_adw", "goto_db-homepage-home");
        try {
            // The class is loaded by name and invoked reflectively, so this file has no
            // compile-time dependency on it. Any failure is logged and startup continues. That
            // includes a null pdbHG, because invoking an instance method on null throws.
            Class cls = Class.forName("oracle.sysman.core.navigation.TargetURLGenerator");
            // The method is looked up with a URLGenerator parameter and invoked on pdbHG. Under
            // standard reflection rules, pdbHG must be an instance of the loaded class, or invoke
            // throws and the catch below logs the failure.
            Method mthd = cls.getMethod("setFacesURLGenerator", URLGenerator.class);
            mthd.invoke(pdbHG, new PDBHomepageURLGenerator());
        }
        catch (Exception e) {
            // The failure is logged at error level with its cause, and the header customizers and
            // navigation customizers below are still registered.
            m_log.error("Failed to set PDBHomepageURLGenerator " + e.getMessage(), e);
        }
        //Context Header Customizer
        am.registerCtxHdrCustomizer("oracle_pdb", new DBCtxHdrCustomizer());
        am.registerCtxHdrCustomizer("rac_database", new DBCtxHdrCustomizer());
        am.registerCtxHdrCustomizer("oracle_cloud_atp", new DBCtxHdrCustomizer());
        am.registerCtxHdrCustomizer("oracle_cloud_adw", new DBCtxHdrCustomizer());



        // CDB/PDB navigation customizers are registered for oracle_database, oracle_pdb and
        // rac_database only, each with its own TargetContextSwitch.
        pdbu.registerCdbPdbNavCustomizer("oracle_database", new TargetContextSwitch());
        pdbu.registerCdbPdbNavCustomizer("oracle_pdb", new TargetContextSwitch());
        pdbu.registerCdbPdbNavCustomizer("rac_database", new TargetContextSwitch());
        // The DB menu provider is registered once, with no target type argument.
        EMMenuUtil.registerEMMenuProvider(new EMDBMenuProvider());


    }

    /*
    * Method to set the data beans for the DB targets that needs to be graphed
    */
    public static void initDatabeans() {
        // Every metric/column pair below is added to this one map, which is then registered as the
        // "AWR" data source in a single step at the end.
        HashMap mapping = new HashMap();

        // Build Registry Item for Database Throughput ordered by DATA_BEAN
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "transactions_ps", true, mapping);
        // Each call adds one metric and column entry to mapping, and every call in this method
        // passes true as the fourth argument.
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physreads_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physreads_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physwrites_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physwrites_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physreadsdir_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physreadsdir_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physwritesdir_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physwritesdir_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physreadslob_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physreadslob_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physwriteslob_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "physwriteslob_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "redosize_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "redosize_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "logons_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "logons_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "opncurs_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "opncurs_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "commits_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "commits_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "rollbacks_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "rollbacks_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "usercalls_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "usercalls_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "recurscalls_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "recurscalls_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "logreads_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "logreads_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "dbwrcheckpoints_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "bgcheckpoints_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "redowrites_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "redowrites_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "tabscanslong_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "tabscanslong_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "tabscansall_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "tabscansall_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "indxscansfull_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "indxscansfull_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "indxscanstotal_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "indxscanstotal_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "parses_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "parsers_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "hardparses_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "hardparses_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "failedparses_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "failedparses_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "sortsdisk_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "sortsdisk_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "rows_psort", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "executeswoparse_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "softparse_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "usercall_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "networkbytes_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "enqtimeouts_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "enqtimeouts_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "enqwaits_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "enqwaits_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "enqdeadlocks_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "enqdeadlocks_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "enqreqs_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "enqreqs_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "dbblkgets_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "dbblkgets_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "consistentreadgets_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "consistentreadgets_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "dbblkchanges_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "dbblkchanges_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "consistentreadchanges_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "consistentreadchanges_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "crblks_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "crblks_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "crundoreqs_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "crundoreqs_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "userrollbackundorec_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "userrollbackundorec_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "leafnodesplits_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "leafnodesplits_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "branchnodesplits_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_throughput", "branchnodesplits_pt", true, mapping);

        // Build Registry Item for Database Efficiency ordered by DATA_BEAN
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "bufcachehit_pct", true, mapping);
        // instance_efficiency uses the AwrAll builder like throughput. Its cpuusage columns come
        // under a separate heading below but belong to the same metric.
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "libcache_hit_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "dictionaryhit_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "dictionarymiss_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "inmem_sort_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "redologalloc_hit_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "cursorcachehit_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pxdwngrd25_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pxdwngrd25_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pxdwngrd50_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pxdwngrd50_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pxdwngrd75_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pxdwngrd75_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pxdwngrd99_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pxdwngrd99_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pxdwngrdserial_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pxdwngrdserial_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "cpu_time_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "response_time_pt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "pgacachehit_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "libcache_miss_pct", true, mapping);

        // Build Registry Item for CPU Usage ordered by DATA_BEAN
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "cpuusage_ps", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("instance_efficiency", "cpuusage_pt", true, mapping);

        // Build Registry Item for Database Wait Bottlenecks ordered by DATA_BEAN
        DatabeanUtil.buildRegistryItemAwrHour("wait_bottlenecks", "user_wait_time_pct", true, mapping);
        // wait_bottlenecks columns use the AwrHour builder instead of AwrAll. They include
        // user_cpu_time_cnt, userio_wait_cnt and other_wait_cnt, the columns that
        // MetricsURLGenerator tests for.
        DatabeanUtil.buildRegistryItemAwrHour("wait_bottlenecks", "host_cpu_usage_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrHour("wait_bottlenecks", "active_sessions", true, mapping);
        DatabeanUtil.buildRegistryItemAwrHour("wait_bottlenecks", "user_cpu_time_cnt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrHour("wait_bottlenecks", "userio_wait_cnt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrHour("wait_bottlenecks", "other_wait_cnt", true, mapping);
        DatabeanUtil.buildRegistryItemAwrHour("wait_bottlenecks", "avg_user_cpu_time_pct", true, mapping);

        // sga_pool_wastage and Database_Resource_Usage match the metric names that the SGA waste
        // and DB_LIMIT related links test in init.
        DatabeanUtil.buildRegistryItemAwrAll("sga_pool_wastage", "shared_free_pct", true, mapping);
        // Build Registry Item for Database user session limits ordered by DATA_BEAN
        DatabeanUtil.buildRegistryItemAwrAll("Database_Resource_Usage", "logons", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("Database_Resource_Usage", "opencursors", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("Database_Resource_Usage", "process_usage", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("Database_Resource_Usage", "session_usage", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("Database_Resource_Usage", "user_limit", true, mapping);

        // Build Registry Item for Problem Tablespace ordered by DATA_BEAN
        DatabeanUtil.buildRegistryItemAwrSum("problemTbsp", "pctUsed", true, mapping);
        // problemTbsp is the only metric built with the AwrSum variant. Its two columns are the
        // same pctUsed and bytesFree that the tablespace validation customizers are keyed by.
        DatabeanUtil.buildRegistryItemAwrSum("problemTbsp", "bytesFree", true, mapping);

        // Build Registry Item for User Block/Session Wait ordered by DATA_BEAN
        DatabeanUtil.buildRegistryItemAwrHour("UserBlock", "count", true, mapping);

        // Build Registry Item for RAC Global Cache Management ordered by DATA_BEAN
        DatabeanUtil.buildRegistryItemAwrAll("rac_global_cache", "corrupt", true, mapping);
        // RAC global cache columns go into the same map as the single-instance metrics, so one AWR
        // source covers all of them.
        DatabeanUtil.buildRegistryItemAwrAll("rac_global_cache", "cr_request_cs", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("rac_global_cache", "currentgets_cs", true, mapping);
        DatabeanUtil.buildRegistryItemAwrAll("rac_global_cache", "lost", true, mapping);

        // Buid Registry Item for Database Wait Bottlenecks Charts ordered by DATA_BEAN
        DatabeanUtil.buildRegistryItemAwrHour("wait_sess_cls", "dbtime_waitclass_pct", true, mapping);
        DatabeanUtil.buildRegistryItemAwrHour("wait_sess_cls", "avg_users_waiting_on_class", true, mapping);

        // The remaining metrics mix builders: system_response_time_per_call uses AwrAll, while
        // file and service use AwrHour.
        DatabeanUtil.buildRegistryItemAwrAll("system_response_time_per_call", "time_cs", true, mapping);
        DatabeanUtil.buildRegistryItemAwrHour("file", "read_cs", true, mapping);
        DatabeanUtil.buildRegistryItemAwrHour("file", "write_cs", true, mapping);
        DatabeanUtil.buildRegistryItemAwrHour("service", "cpu_cs", true, mapping);
        // This is the last entry. The registration that follows hands over the complete map in one
        // call, so every column above is part of the AWR source.
        DatabeanUtil.buildRegistryItemAwrHour("service", "elapsed_cs", true, mapping);

        // Update the Configured DatabeanBase
        DatabeanBase.registerSource("AWR", mapping);
    }

    /**
     * Nothing registered by init is removed here.
     */
    public void destroy(final ServletContext context) {
    }

    /**
     * Builds the OFS corruption link: a URL to /console/database/osm/osmOfs with only target and
     * type as parameters. keyValue is not used.
     */
    class OfsURLGenerator extends URLGenerator {

        /**
         * Each generator constructor sets PATHINFO encoding and a page name equal to the name of
         * the related link it is used with in init, here OFS.
         */
        public OfsURLGenerator() {
            setEncodeType("PATHINFO");
            setPageName("OFS");
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            // properties is read without a null check, so every caller must pass a map; target and
            // type are copied into the query parameters.
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");
            HashMap queryprops = new HashMap();
            queryprops.put("target", targetName);
            queryprops.put("type", targetType);
            return URLUtil.getURL("/console/database/osm/osmOfs", null, queryprops);
        }
    } // End class: OfsURLGenerator

    /**
     * Builds the OFS resize link. Unlike the other generators, it queries the repository to turn
     * the alert's composite key into a volume device before it builds the URL.
     */
    class OfsResizeURLGenerator extends URLGenerator {

        public OfsResizeURLGenerator() {
            setEncodeType("PATHINFO");
            setPageName("RESIZE_OFS");
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");
            HashMap queryprops = new HashMap();
            queryprops.put("event", "RESIZE_OFS");
            // volDevice comes from a repository lookup of the alert's composite key, not from
            // keyValue itself.
            queryprops.put("volDevice", getKeyValue(context, request, targetName, targetType,
                    (String) properties.get("keyValue")));
            queryprops.put("target", targetName);
            queryprops.put("type", targetType);
            return URLUtil.getURL("/console/database/osm/ofs/oFS", null, queryprops);
        }

        /**
         * Runs one parameterized query against mgmt_metrics_composite_keys joined to mgmt_targets
         * and returns the first column of the first row, or an empty string. Example: if the row
         * for target T and composite key K has key_part1_value V, the result is V; with no
         * matching row it is "".
         */
        public String getKeyValue(final ServletContext context, final ServletRequest request, final String targetName,
                final String targetType, final String compKeyValue) {
            PreparedStatement stmt = null;
            ResultSet result = null;
            // This stays "" when no row matches or when an SQLException occurs, so the resize URL
            // then carries an empty volDevice.
            String keyValue = "";

            // The query resolves the composite key of the alert to its first key part for the
            // named target; only key_part1_value is read back.
            String keyQuery = " SELECT k.key_part1_value, k.key_part2_value "
                    + " FROM mgmt_metrics_composite_keys k, mgmt_targets t "
                    + "WHERE t.target_name = ? " // targetName
                    + " AND t.target_type = ? " // targetType
                    + " AND k.target_guid = t.target_guid "
                    + " AND k.composite_key = ? "; // compKeyValue

            try {
                ConnectionService connSrv =
                        (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

                // The connection comes from the ConnectionService for this request, so the request
                // must be an HttpServletRequest and the connection an OracleConnection, or the
                // casts throw.
                OracleConnection conn = (OracleConnection) connSrv.getConnection((HttpServletRequest) request);
                // Bind parameters keep the three values out of the SQL text. Their order matches
                // the three '?' markers: target name, target type, composite key.
                stmt = conn.prepareStatement(keyQuery);
                stmt.setString(1, targetName);
                stmt.setString(2, targetType);
                stmt.setString(3, compKeyValue);
                result = stmt.executeQuery();
                // Only the first row is used; any further rows are ignored.
                if (result.next()) {
                    keyValue = result.getString(1);
                }
            }
            catch (SQLException e) {
                // DO NOTHING: return default empty-string
            }
            finally {
                // The statement and result set are closed whether or not the query succeeded.
                JDBCUtil.close(stmt, result);
            }
            return keyValue;
        } // end: getKeyValue
    } // End class: OfsResizeURLGenerator

    /**
     * Builds the diskgroup link to the ASM admin page, using only target and type.
     */
    class DiskGroupURLGenerator extends URLGenerator {

        public DiskGroupURLGenerator() {
            setEncodeType("PATHINFO");
            setPageName("DISKGROUP_HOME");
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");
            HashMap queryprops = new HashMap();
            queryprops.put("target", targetName);
            queryprops.put("type", targetType);
            return URLUtil.getURL("/console/database/osm/osmAdmin", null, queryprops);
        }
    } // End class: DiskGroupURLGenerator

    /**
     * Builds the add-disk link to the diskgroup page with event=add and keyValue as oname.
     */
    class DiskURLGenerator extends URLGenerator {

        public DiskURLGenerator() {
            setEncodeType("PATHINFO");
            setPageName("DISKADD_HOME");
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");
            HashMap queryprops = new HashMap();
            queryprops.put("event", "add");
            // The alert's keyValue is passed as the diskgroup name.
            queryprops.put("oname", properties.get("keyValue"));
            queryprops.put("target", targetName);
            queryprops.put("type", targetType);
            return URLUtil.getURL("/console/database/osm/diskGroup", null, queryprops);
        }
    } // End class: DiskURLGenerator

    /**
     * Builds the edit tablespace link. keyValue names the tablespace, and a full cancel URL back
     * to the object search page is embedded as a parameter.
     */
    class TablespaceURLGenerator extends URLGenerator {

        public TablespaceURLGenerator() {
            setEncodeType("PATHINFO");
            setPageName("EDIT_TABLESPACE");
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");
            // The cancel URL has its own parameter map with event=redisplay, kept apart from the
            // edit parameters.
            HashMap querycancelprops = new HashMap();
            querycancelprops.put("target", targetName);
            querycancelprops.put("type", targetType);
            querycancelprops.put("event", "redisplay");

            HashMap queryprops = new HashMap();
            queryprops.put("event", "edit");
            queryprops.put("otype", "TABLESPACE");
            // keyValue is the name of the tablespace to edit.
            queryprops.put("oname", properties.get("keyValue"));


            // The cancel URL points back to the object search page of the same app flavour, em2go
            // or standard, as the edit page chosen below.
            if (EMServletUtil.isEm2goApp((HttpServletRequest) request)) {
                // The whole cancel URL string becomes the value of the cancelURL parameter in the
                // outer URL.
                queryprops.put("cancelURL",
                        URLUtil.getURL("/console/database/em2go/databaseObjectsSearch", null, querycancelprops));
            }
            else {
                queryprops.put("cancelURL",
                        URLUtil.getURL("/console/database/databaseObjectsSearch", null, querycancelprops));
            }
            queryprops.put("target", targetName);
            queryprops.put("type", targetType);

            // The em2go check is made a second time to pick the edit page path, on the same
            // request. Example: an em2go request gives /console/database/em2go/storage/tablespace,
            // with cancelURL pointing to /console/database/em2go/databaseObjectsSearch.
            if (EMServletUtil.isEm2goApp((HttpServletRequest) request)) {
                return URLUtil.getURL("/console/database/em2go/storage/tablespace", null, queryprops);
            }
            else {
                return URLUtil.getURL("/console/database/storage/tablespace", null, queryprops);
            }
        }
    } // End class: TablespaceURLGenerator

    /**
     * Builds the reorganize link: event=launch, the tablespace from keyValue, otype=TABLESPACE,
     * ltype=reorgObjects and lctx=tablespace.
     */
    class ReorgURLGenerator extends URLGenerator {

        public ReorgURLGenerator() {
            setEncodeType("PATHINFO");
            setPageName("REORGANIZE");
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");

            HashMap queryprops = new HashMap();
            queryprops.put("event", "launch");
            // The alert's keyValue names the tablespace to reorganize.
            queryprops.put("oname", properties.get("keyValue"));
            queryprops.put("otype", "TABLESPACE");
            queryprops.put("ltype", "reorgObjects");
            queryprops.put("lctx", "tablespace");
            queryprops.put("target", targetName);
            queryprops.put("type", targetType);
            return URLUtil.getURL("/console/database/reorg/reorg", null, queryprops);
        }
    } // End class: ReorgURLGenerator

    /**
     * Builds the segment advisor link to the shrink advisor page with event=recDetail and
     * viewTask=all for the tablespace named by keyValue.
     */
    class SegAdvisorURLGenerator extends URLGenerator {

        public SegAdvisorURLGenerator() {
            setEncodeType("PATHINFO");
            setPageName("SEGMENT_ADVISOR");
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");
            HashMap queryprops = new HashMap();
            queryprops.put("event", "recDetail");
            // keyValue selects which tablespace's segment advisor recommendations are shown.
            queryprops.put("tablespace", properties.get("keyValue"));
            queryprops.put("viewTask", "all");
            // pageName carries a second page path as a parameter value, separate from the base
            // path that the URL is built on.
            queryprops.put("pageName", "/database/shrinkAdv/scopeLaunchDirect");
            queryprops.put("target", targetName);
            queryprops.put("type", targetType);
            return URLUtil.getURL("/console/database/shrinkAdv/shrinkAdv", null, queryprops);
        }
    } // End class: SegAdvisorURLGenerator

    /**
     * Builds the top activity link, choosing between a RAC page and the instance wait details
     * page.
     */
    class TopActivityURLGenerator extends URLGenerator {

        public TopActivityURLGenerator() {
            setEncodeType("PATHINFO");
            setPageName("TOP_ACTIVITY");
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");
            String baseUrl = "";
            HashMap queryprops = new HashMap();
            // A cluster-level RAC target, meaning RAC but not a single RAC instance, goes to the
            // RAC top activity page. The refresh choice for that page is embedded in the base URL.
            // Every other target goes to the wait details page with datasource=SQL.
            if (RacTargetUtil.isRac(context, (HttpServletRequest) request, targetName, targetType) &&
                    (!RacTargetUtil.isRacInstance((HttpServletRequest) request, targetName))) {
                // Example: for a cluster target C of a RAC type, the URL starts from
                // /console/rac/racTopActivity?refreshChoice=RT_15 and gets event=doLoad,
                // waitClass=Overview, target=C and its type. A single instance gets waitDetails
                // with datasource=SQL added as well.
                baseUrl = "/console/rac/racTopActivity?refreshChoice=RT_15";
            }
            else {
                baseUrl = "/console/database/instance/waitDetails";
                queryprops.put("datasource", "SQL");
            }

            queryprops.put("event", "doLoad");
            queryprops.put("waitClass", "Overview");
            queryprops.put("target", targetName);
            queryprops.put("type", targetType);
            return URLUtil.getURL(baseUrl, null, queryprops);
        }
    } // End class: TopActivityURLGenerator

    /**
     * Builds the lock page link. Only the base path depends on the RAC check; the parameters are
     * the same in both cases.
     */
    class DBLockURLGenerator extends URLGenerator {

        public DBLockURLGenerator() {
            setEncodeType("PATHINFO");
            setPageName("DB_LOCK");
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");
            String baseUrl = "";
            // A cluster-level RAC target goes to the RAC lock page; a single instance or a non-RAC
            // database goes to the instance lock page. Both use the blocking-locks view.
            if (RacTargetUtil.isRac(context, (HttpServletRequest) request, targetName, targetType) &&
                    (!RacTargetUtil.isRacInstance((HttpServletRequest) request, targetName))) {
                baseUrl = "/console/rac/racLock";
            }
            else {
                baseUrl = "/console/database/instance/lock";
            }

            HashMap queryprops = new HashMap();
            queryprops.put("event", "doLoad");
            queryprops.put("viewBy", "blockingLocks");
            queryprops.put("target", targetName);
            queryprops.put("type", targetType);
            return URLUtil.getURL(baseUrl, null, queryprops);
        }
    } // End class: DBLockURLGenerator

    /**
     * Builds the hang analysis link. For a cluster target it swaps target and type for those of
     * the first member instance.
     */
    class HangAnalysisURLGenerator extends URLGenerator {

        public HangAnalysisURLGenerator() {
            setEncodeType("PATHINFO");
            setPageName("HANG_ANALYSIS");
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest serRequest, final Map properties) {
            // The request is cast once and reused by both RAC checks and by the member lookup.
            HttpServletRequest request = (HttpServletRequest) serRequest;
            String targetName = (String) properties.get("target");
            String targetType = (String) properties.get("type");
            String baseUrl = "/console/database/instance/hangAnalysis";
            HashMap queryprops = new HashMap();
            // Hang analysis runs against one instance. For a cluster-level RAC target, the first
            // member instance is used, and redirectTarget keeps the cluster name.
            if (RacTargetUtil.isRac(context, request, targetName, targetType) &&
                    (!RacTargetUtil.isRacInstance(request, targetName))) {
                String racTarget = targetName;
                //Target is RAC, Select First Instance
                Vector instances = ClusterUtil.getMembers(context, request, racTarget, "rac_database");
                // If the cluster has no members, or the member lookup returns null, the cluster
                // name and type are passed through unchanged.
                if (instances != null && instances.size() > 0) {
                    // Example: cluster C with members I1 and I2 gives target=I1,
                    // type=oracle_database and redirectTarget=C.
                    targetName = (String) instances.elementAt(0);
                    targetType = "oracle_database";
                }
                queryprops.put("event", "doLoad");
                queryprops.put("target", targetName);
                queryprops.put("type", targetType);
                queryprops.put("redirectTarget", racTarget);
            }
            else {
                queryprops.put("event", "doLoad");
                queryprops.put("target", targetName);
                queryprops.put("type", targetType);
            }
            return URLUtil.getURL(baseUrl, null, queryprops);
        }
    } // End class: HangAnalysisURLGenerator

    /* Class: MetricsURLGenerator
     * Generates links from metric pages to diagnostic pages. The link is chosen by the page type
     * given at construction; getURL returns an empty string for an unknown page type, and
     * isSatisified decides from the 'metric' and 'metricColumn' properties whether the link applies.
     */
    class MetricsURLGenerator extends URLGenerator implements Condition {

        /**
         * This holds one of the four page type constants and decides both the URL and the
         * condition.
         */
        private String link = "";

        /**
         * The page constant is stored once, and getURL and isSatisified both branch on it, so each
         * instance serves exactly one link.
         */
        public MetricsURLGenerator(final String page) {
            setEncodeType("PATHINFO");
            link = page;
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            // Target name and type come from properties. Every known branch also reads the
            // request's context path, so the request must be an HttpServletRequest.
            String tname = (String) properties.get("target");
            String ttype = (String) properties.get("type");
            // The page type fixed at construction picks the target page; an unknown page type
            // yields an empty string rather than null. DB_PERF_PAGE passes 2 as the first argument
            // to the homepage URL builder.
            if (DB_PERF_PAGE.equals(link))
                return LinkingUtil.getHomepageURL(2, ((HttpServletRequest) request).getContextPath(), tname, ttype);
            else if (TOP_SESS_PAGE.equals(link))
                return LinkingUtil.getTopSessionsURL(((HttpServletRequest) request).getContextPath(), tname, ttype);
            else if (WAIT_USERIO_PAGE.equals(link))
                return LinkingUtil.getWaitDetailsURL(((HttpServletRequest) request).getContextPath(), tname, ttype,
                        "User I/O");
            else if (BASELINE_SQL_PAGE.equals(link))
                return LinkingUtil.getBaselineSQLURL(((HttpServletRequest) request).getContextPath(), tname, ttype);
            else
                return "";
        }

        /*
         * Decides from the 'metric' and 'metric_column' if the passed link satisfies the condition
         */
        @Override
        public boolean isSatisified(final ServletContext context, final ServletRequest request, final String pageType,
                final Map properties) {
            // Each page type accepts only its own metric and column pairs; for example,
            // "wait_bottlenecks" with "user_cpu_time_cnt" matches DB_PERF_PAGE and TOP_SESS_PAGE
            // but not WAIT_USERIO_PAGE. Null properties never match.
            boolean isSatisified = false;
            if (properties != null) {
                if (DB_PERF_PAGE.equals(link)) {
                    if ("wait_bottlenecks".equals(properties.get("metric")) &&
                            (("user_cpu_time_cnt".equals(properties.get("metricColumn"))) ||
                                    ("userio_wait_cnt".equals(properties.get("metricColumn"))) ||
                                    ("other_wait_cnt".equals(properties.get("metricColumn"))))) {
                        isSatisified = true;
                    }
                }
                else if (TOP_SESS_PAGE.equals(link)) {
                    if ("wait_bottlenecks".equals(properties.get("metric")) &&
                            ("user_cpu_time_cnt".equals(properties.get("metricColumn")))) {
                        isSatisified = true;
                    }
                }
                else if (WAIT_USERIO_PAGE.equals(link)) {
                    if ("wait_bottlenecks".equals(properties.get("metric")) &&
                            ("userio_wait_cnt".equals(properties.get("metricColumn")))) {
                        isSatisified = true;
                    }
                }
                else if (BASELINE_SQL_PAGE.equals(link)) {
                    // BASELINE_SQL_PAGE is the one page type that does not depend on
                    // wait_bottlenecks; it needs sql_response with the time column.
                    if ("sql_response".equals(properties.get("metric")) &&
                            ("time".equals(properties.get("metricColumn")))) {
                        isSatisified = true;
                    }
                }
            }
            return isSatisified;
        }
    } // End class: MetricsURLGenerator

    /**
     * Builds wait class details links and also serves as the WAIT_BNECK condition. The wait class
     * comes either from the metric column through a map or from keyValue.
     */
    class WaitClassURLGenerator extends URLGenerator implements Condition {

        /**
         * This is read from WaitsList in the constructor; isSatisified assumes it is non-null.
         */
        HashMap metricColWaitEvent = null;

        public WaitClassURLGenerator(final String page) {
            setPageName(page);
            // The column-to-wait-event map is fetched once per generator, and both getURL and
            // isSatisified read it.
            metricColWaitEvent = WaitsList.getMetricColumnToWaitEvent();
        }

        @Override
        public String getURL(final ServletContext context, final ServletRequest request, final Map properties) {
            // The wait class is looked up with the fixed version "9.2". For "wait_sess", keyValue
            // is used directly as the lookup key. For other metrics, the column is first mapped to
            // a wait event through metricColWaitEvent.
            String metricColumn = (String) properties.get("metricColumn");
            String metricName = (String) properties.get("metric");
            String keyValue = (String) properties.get("keyValue");
            // The wait class goes onto this call's URL only, not onto the generator that every
            // alert and metric page shares.
            HashMap queryprops = new HashMap();
            // Look up the wait class with the default DB version "9.2"
            if (metricName.equals("wait_sess"))
                queryprops.put("waitClass", WaitsList.getWaitClass(keyValue, "9.2"));
            else
                queryprops.put("waitClass",
                        WaitsList.getWaitClass((String) metricColWaitEvent.get(metricColumn), "9.2"));
            // The URL built by the superclass gets waitClass appended through
            // URLUtil.appendQueryParams.
            return URLUtil.appendQueryParams(super.getURL(context, request, properties), queryprops);
        }

        @Override
        public boolean isSatisified(final ServletContext context, final ServletRequest request, final String pageType,
                final Map properties) {
            boolean isSatisified = false;
            // The link applies only to "wait_bottlenecks" columns that have an entry in the
            // column-to-wait-event map, which getURL needs for its lookup.
            if ((properties != null) && "wait_bottlenecks".equals(properties.get("metric")) &&
                    metricColWaitEvent.containsKey(properties.get("metricColumn"))) {
                isSatisified = true;
            }
            return isSatisified;
        }
    } // End class: WaitClassURLGenerator

    /* Common Property Checker among different Metrics for DB_LIMIT and DB_LIMIT_TS pages*/
    public class DBLimitCondition implements Condition {

        /**
         * These conditions hold no state, and their no-argument constructors do nothing.
         */
        public DBLimitCondition() {
        }

        @Override
        public boolean isSatisified(final ServletContext context, final ServletRequest request, final String pageType,
                final Map properties) {
            boolean satisfied = false;
            if (properties != null) {
                // Example: metric Database_Resource_Usage with column session_usage gives true,
                // the same metric with user_limit gives false, and a missing metric gives false
                // because equals(null) is false.
                Object metricCategory = properties.get("metric");
                Object metricName = properties.get("metricColumn");
                // Only the process and session usage columns of "Database_Resource_Usage" qualify;
                // other columns of the same metric, such as "logons", do not.
                satisfied = ("Database_Resource_Usage".equals(metricCategory)) &&
                        (("process_usage".equals(metricName)) || ("session_usage".equals(metricName)));
            }
            return satisfied;
        }
    }

    public class DiskGroupCondition implements Condition {

        public DiskGroupCondition() {
        }

        /*
        * diskgroup_imbalance.computedImbalance(computed_imbalance)
        *  diskgroup_imbalance.computedMaxUsed(computed_max_used)
        */
        @Override
        public boolean isSatisified(final ServletContext context, final ServletRequest request, final String pageType,
                final Map properties) {
            // Example: diskgroup_imbalance with computedMaxUsed gives true; any other column, any
            // other metric, or a null map gives false.
            if (properties != null) {
                // Only the computed imbalance and computed max-used columns of
                // "diskgroup_imbalance" show the diskgroup link.
                return (("diskgroup_imbalance".equals(properties.get("metric"))) &&
                        (("computedImbalance".equals(properties.get("metricColumn"))) || ("computedMaxUsed"
                                .equals(properties.get("metricColumn")))));
            }
            return false;
        }
    }

    public class DiskGroupSizeCondition implements Condition {

        public DiskGroupSizeCondition() {
        }

        @Override
        public boolean isSatisified(final ServletContext context, final ServletRequest request, final String pageType,
                final Map properties) {
            // Example: DiskGroup_Usage with safe_percent_used gives true; DiskGroup_Usage with any
            // other column gives false.
            if (properties != null) {
                // Either the percent used column or the safe percent used column of
                // "DiskGroup_Usage" offers the add-disk link.
                return (("DiskGroup_Usage".equals(properties.get("metric"))) &&
                        (("percent_used".equals(properties.get("metricColumn"))) ||
                                ("safe_percent_used".equals(properties.get("metricColumn")))));
            }
            return false;
        }
    }

    public class OfsResizeCondition implements Condition {

        public OfsResizeCondition() {
        }

        @Override
        public boolean isSatisified(final ServletContext context, final ServletRequest request, final String pageType,
                final Map properties) {
            // Example: Single_Instance_OFS_Summary with ofs_used_pct gives true, while the same
            // metric with ofs_corrupted_state gives false here and true in OfsCorruptCondition.
            if (properties != null) {
                // Resize applies only to the used-percent column of the OFS summary metric.
                return (("Single_Instance_OFS_Summary".equals(properties.get("metric"))) &&
                        ("ofs_used_pct".equals(properties.get("metricColumn"))));
            }
            return false;
        }
    }

    public class OfsCorruptCondition implements Condition {

        public OfsCorruptCondition() {
        }

        @Override
        public boolean isSatisified(final ServletContext context, final ServletRequest request, final String pageType,
                final Map properties) {
            // Example: Single_Instance_OFS_Summary with ofs_corrupted_state gives true; any other
            // column gives false.
            if (properties != null) {
                // Corruption applies only to the corrupted-state column of the OFS summary metric.
                return (("Single_Instance_OFS_Summary".equals(properties.get("metric"))) &&
                        ("ofs_corrupted_state".equals(properties.get("metricColumn"))));
            }
            return false;
        }
    }

    /*
     * Condition Class: DGCondition
     * Description: This condition class decides if the Data Guard links are to be shown for this
     *              alert type or not. It internally considers the "metric" and "metricColumn" values
     *              for its decision-making.
     */
    public class DGCondition implements Condition {

        public DGCondition() {
        }

        @Override
        public boolean isSatisified(final ServletContext context, final ServletRequest request, final String pageType,
                final Map properties) {
            boolean satisfied = false;
            if (properties != null) {
                String metricName = (String) properties.get("metric");
                String metricColumn = (String) properties.get("metricColumn");
                // && binds tighter than ||, so this reads: metricName is non-null AND (it starts
                // with "dataguard" OR (metricColumn is non-null AND the metric is "observer" AND
                // the column is "ob_status")). For example, "dataguard_status" matches with any
                // column, "observer" matches only with "ob_status", and a null metric never
                // matches.
                satisfied =
                        (metricName != null) && (metricName.startsWith("dataguard") || (metricColumn != null) &&
                                metricName.equals("observer") && metricColumn.equals("ob_status"));
            }
            return satisfied;
        }
    } // End Condition Class: DGCondition

    /*
     * Condition Class: GenericCondition
     * Description: This generic condition class decides if a link is to be shown for this
     *              alert type or not. It compares the "metric" and "metricColumn" values with
     *              the category and name given at construction.
     */
    public class GenericCondition implements Condition {

        /**
         * The field names copy the constructor parameters. All callers here pass non-null
         * literals, which equals relies on.
         */
        private String Category = null;
        private String Name = null;

        public GenericCondition(final String category, final String name) {
            Category = category;
            Name = name;
        }

        @Override
        public boolean isSatisified(final ServletContext context, final ServletRequest request, final String pageType,
                final Map properties) {
            boolean satisfied = false;
            if (properties != null) {
                Object metricCategory = properties.get("metric");
                // Example: GenericCondition("archFull", "archUsedPercent") is true only for metric
                // archFull with column archUsedPercent; archFull with any other column gives
                // false.
                Object metricName = properties.get("metricColumn");
                // Both the metric and the column must equal the values given at construction. A
                // missing property is null, and equals(null) is false, so the link is hidden.
                satisfied = (Category.equals(metricCategory)) && (Name.equals(metricName));
            }
            return satisfied;
        }
    } // End Condition Class: GenericCondition
}
