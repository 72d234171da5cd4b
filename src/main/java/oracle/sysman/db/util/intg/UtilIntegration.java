/*
 * Registers page handlers and credential or schedule UI segments for database utility pages with
 * the PageHandlerManager during init. It also adds a related link on metric details pages that
 * leads to the invalid objects page. Many page paths share one UtilControllerResolver, while a few
 * get a controller instance of their own. Each segment call pairs a page path with a segment type
 * and a bean name, and several pages get more than one. init also stores the servlet context on
 * CaptureReplayBaseBean, and destroy does nothing.
 */
package oracle.sysman.db.util.intg;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.db.adm.intg.InvalidObjsMetricCondition;
import oracle.sysman.db.dblinks.ScnViewerController;
import oracle.sysman.db.ha.HAController;
import oracle.sysman.db.util.ExportToCSVController;
import oracle.sysman.db.util.UtilControllerResolver;
import oracle.sysman.db.util.lm.LogminerController;
import oracle.sysman.db.util.pdb.PdbLovController;
import oracle.sysman.db.util.sqlaccess.SqlAccessController;
import oracle.sysman.db.util.workload.DBReplayHTMLReportController;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.DynamicLink;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.workload.CaptureReplayBaseBean;

/**
 * <code>UtilIntegration</code> is the handler for Enterprise Manager
 * Oracle Utilities.
 */

public class UtilIntegration extends Integration
{

   /**
    * Creates a new <code>UtilIntegration</code> instance.
    *
    */
   public UtilIntegration()
   {
   }

   /**
    * Initializes the URLs needed to for utilities
    *
    * @param context the servlet context for the current application
    *
    * @see Integration#init Integration.init
    */
   @Override
public void init(ServletContext context)
   {
        // The handler registry, like the integration manager fetched later, is looked up per
        // servlet context, so every registration below is made against this application's context.
        PageHandlerManager phm = PageHandlerManager.getInstance(context);
        // This one resolver instance is the handler for twelve paths below: data, rec, reorg,
        // remoteBrowser, dbclone, shrinkAdv, stgAdv, convert, stats, invalidObj, rconfig and
        // workload.
        UtilControllerResolver ucr = new UtilControllerResolver();

        phm.setPageHandler("database/data", ucr);
        phm.setPageHandler("database/rec", ucr);
        phm.setPageHandler("database/reorg", ucr);
        phm.setPageHandler("database/remoteBrowser", ucr);
        // Paths with their own behaviour get a dedicated controller instead of the shared
        // resolver, and each such controller is created once here.
        phm.setPageHandler("database/sqlaccess", new SqlAccessController());
        phm.setPageHandler("database/dblinks", new ScnViewerController());
        // Segments are keyed by the full page path, one level below the handler path, for example
        // "database/dblinks" gets the handler and "database/dblinks/scnViewer" gets the scnCreds
        // segment.
        phm.addPageSegment("database/dblinks/scnViewer",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "scnCreds");

        phm.setPageHandler("database/haConsole", new HAController());
        phm.setPageHandler("database/lm", new LogminerController());
        phm.setPageHandler("database/dbclone", ucr);
        phm.setPageHandler("database/shrinkAdv", ucr);
        phm.setPageHandler("database/stgAdv", ucr);
        phm.setPageHandler("database/convert", ucr);
        // database/convert/convert is registered twice with the same segment type, once with
        // srcHostCreds and once with asmInstCreds.
        phm.addPageSegment("database/convert/convert",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "srcHostCreds" );
        phm.addPageSegment("database/convert/convert",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "asmInstCreds");
        phm.setPageHandler("database/stats", ucr);
        phm.setPageHandler("database/invalidObj", ucr);
        phm.setPageHandler("database/rconfig", ucr);
        phm.setPageHandler("database/exportToCSV", new ExportToCSVController());
        phm.setPageHandler ("database/pdb/pdbLov", new PdbLovController());
        phm.setPageHandler ("database/workload", ucr);
        // The capture, preprocess, captureReplay and replay workload pages all get wcDBHostCreds
        // and desHostCreds; only capture also gets wcSysDBACreds.
        phm.addPageSegment(
                    "database/workload/capture",
                    "CREDENTIALS_SDK_UI_SEGMENT",
                    "wcDBHostCreds");
        phm.addPageSegment(
                    "database/workload/capture",
                    "CREDENTIALS_SDK_UI_SEGMENT",
                    "wcSysDBACreds");
        phm.addPageSegment(
                    "database/workload/capture",
                    "CREDENTIALS_SDK_UI_SEGMENT",
                    "desHostCreds");

        phm.addPageSegment(
                    "database/workload/preprocess",
                    "CREDENTIALS_SDK_UI_SEGMENT",
                    "wcDBHostCreds");
        phm.addPageSegment(
                    "database/workload/preprocess",
                    "CREDENTIALS_SDK_UI_SEGMENT",
                    "desHostCreds");

        phm.addPageSegment(
                    "database/workload/captureReplay",
                    "CREDENTIALS_SDK_UI_SEGMENT",
                    "wcDBHostCreds");
        phm.addPageSegment(
                    "database/workload/captureReplay",
                    "CREDENTIALS_SDK_UI_SEGMENT",
                    "desHostCreds");
        
        phm.addPageSegment(
                    "database/workload/replay",
                    "CREDENTIALS_SDK_UI_SEGMENT",
                    "wcDBHostCreds");
        phm.addPageSegment(
                    "database/workload/replay",
                    "CREDENTIALS_SDK_UI_SEGMENT",
                    "desHostCreds");
        //update servlet context for sub work flow
        phm.setPageHandler ("database/workload/report", new DBReplayHTMLReportController());
        // Called on the class rather than an instance, so the context is set statically each time
        // init runs, after the workload handlers are registered.
        CaptureReplayBaseBean.setServletContext(context);
        //@rconfig segments
        phm.addPageSegment("database/rconfig/rconvert",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "rconfigHostCreds" );
        // rconvert, addinstance and deleteinstance each get rconfigHostCreds, rconfigAsmCreds and
        // rconfigWinSvcHostCreds, while ASMConvert gets only the first two.
        phm.addPageSegment("database/rconfig/rconvert",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "rconfigAsmCreds");
  
        phm.addPageSegment("database/rconfig/rconvert",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "rconfigWinSvcHostCreds" );
  
        phm.addPageSegment("database/rconfig/ASMConvert",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "rconfigHostCreds" );
        phm.addPageSegment("database/rconfig/ASMConvert",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "rconfigAsmCreds");
  
        phm.addPageSegment ("database/rconfig/addinstance",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rconfigHostCreds");
        phm.addPageSegment ("database/rconfig/addinstance",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rconfigAsmCreds");
        phm.addPageSegment ("database/rconfig/addinstance",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rconfigWinSvcHostCreds");
  
        phm.addPageSegment ("database/rconfig/deleteinstance",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rconfigHostCreds");
        phm.addPageSegment ("database/rconfig/deleteinstance",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rconfigAsmCreds");
        phm.addPageSegment ("database/rconfig/deleteinstance",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rconfigWinSvcHostCreds");
  
        // Six rec pages (recovery, backup, config, idr/idr, mnt, restorePoint) share the
        // haDBHostCreds bean name, and rec/catalog reuses it further down.
        phm.addPageSegment("database/rec/recovery",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "haDBHostCreds");
        phm.addPageSegment("database/rec/backup",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "haDBHostCreds");
        phm.addPageSegment("database/rec/config",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "haDBHostCreds");
        phm.addPageSegment("database/rec/idr/idr",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "haDBHostCreds");
        phm.addPageSegment("database/rec/mnt",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "haDBHostCreds");
        phm.addPageSegment("database/rec/restorePoint",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "haDBHostCreds");

        // These instance pages and rac/racRecovery get segments here, but this method sets no
        // handler for their paths; both recovery pages share rsDBHostCreds and rsDBCreds.
        phm.addPageSegment("database/instance/changeState",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "csDBHostCreds");
        phm.addPageSegment("database/instance/changeState",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "csDBCreds");
        phm.addPageSegment("database/instance/recovery",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rsDBHostCreds");
        phm.addPageSegment("database/instance/recovery",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rsDBCreds");
        
        phm.addPageSegment("rac/racRecovery",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rsDBHostCreds");
        phm.addPageSegment("rac/racRecovery",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rsDBCreds");
         

        // database/rec/config already got haDBHostCreds above, so these two calls leave that page
        // with three credential segments.
        phm.addPageSegment("database/rec/config",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "haOSBCreds");
        phm.addPageSegment("database/rec/config",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "haOSBHostCreds");
        
        phm.addPageSegment("database/rec/catalog",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "haDBHostCreds");
        // catalogItem gets rcDBHostCreds, rcDBCreds and rcRCCreds, and vpc takes rcRCCreds alone.
        phm.addPageSegment("database/rec/catalogItem",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rcDBHostCreds");
        phm.addPageSegment("database/rec/catalogItem",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rcDBCreds");
        phm.addPageSegment("database/rec/catalogItem",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rcRCCreds");
        phm.addPageSegment("database/rec/vpc",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "rcRCCreds");
        // The clone page carries four credential beans, from srcDBHostCreds to asmInstCreds;
        // asmInstCreds is the same bean name used on database/convert/convert.
        phm.addPageSegment("database/dbclone/dBClone",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "srcDBHostCreds" );
        
        phm.addPageSegment("database/dbclone/dBClone",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "destHostCreds" );
        
        phm.addPageSegment("database/dbclone/dBClone",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "winSvcHostCreds" );
        
        phm.addPageSegment("database/dbclone/dBClone",
                           "CREDENTIALS_SDK_UI_SEGMENT",
                           "asmInstCreds" );
        
        // Data Movement Cred Overrides

        phm.addPageSegment("database/data/tTS",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "ttsDBHostCreds");

        // reorg is the only page here that also gets a SCHEDULE_SEGMENT, so the segment type
        // argument is what sets its two registrations apart.
        phm.addPageSegment("database/reorg/reorg",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "reorgDBHostCreds");
        phm.addPageSegment("database/reorg/reorg",
                            "SCHEDULE_SEGMENT",
                            "reorgScheduleSegment");

        phm.addPageSegment("database/data/load",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "dataLoaderDBHostCreds");

        // The statistics page gets both a host and a database credential bean.
        phm.addPageSegment("database/stats/stats",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "optimizerStatisticsDBHostCreds");

        phm.addPageSegment("database/stats/stats",
                            "CREDENTIALS_SDK_UI_SEGMENT",
                            "optimizerStatisticsDBCreds");

            // The export, import and monitor pages each get their own host credential bean name
            // instead of sharing one.
            phm.addPageSegment("database/data/export",
                                "CREDENTIALS_SDK_UI_SEGMENT",
                                "exportHostCredBean");

            phm.addPageSegment("database/data/import",
                                "CREDENTIALS_SDK_UI_SEGMENT",
                                "importHostCredBean");
            
            phm.addPageSegment("database/data/monitor",
                                "CREDENTIALS_SDK_UI_SEGMENT",
                                "monitorHostCredBean");

            phm.addPageSegment("database/remoteBrowser/remoteBrowser",
                                "CREDENTIALS_SDK_UI_SEGMENT",
                                "remoteBrowserHostCredBean");

        // Fetched only after all page registrations and used only for the related link below.
        IntegrationManager im = IntegrationManager.getInstance(context);

        // The link's URL is produced by InvalidObjectsURLGenerator.getURL; the name set next
        // matches the page name that generator sets in its constructor.
        DynamicLink relatedlink = new DynamicLink(new InvalidObjectsURLGenerator());
        relatedlink.setName("INVALID_OBJECTS");
        // bundleClass and textKey are passed as plain strings, and pageType repeats the
        // INVALID_OBJECTS name used for the link and the generator.
        relatedlink.setProperty( "bundleClass", "oracle.sysman.db.rsc.inst.DBMsg");
        relatedlink.setProperty( "textKey", "INVALID_OBJECTS_DETAILS");
        relatedlink.setProperty( "pageType", "INVALID_OBJECTS");
        // The link is attached to METRIC_DETAILS and handed to the integration manager together
        // with an InvalidObjsMetricCondition instance.
        im.addRelatedLink("METRIC_DETAILS", relatedlink, new InvalidObjsMetricCondition());

   }

   /**
    * Cleans up any resources internally to the integration handler.
    *
    * @param context the servlet context for the current application
    *
    * @see Integration#destroy Integration.destroy
    */
   @Override
public void destroy(ServletContext context)
    {
    }

   /**
    * Inner class, so each instance belongs to an enclosing UtilIntegration; its only task is
    * turning link properties into the invalid objects launch URL.
    */
   class InvalidObjectsURLGenerator extends URLGenerator
    {
        public InvalidObjectsURLGenerator()
        {
            // Encode type and page name are set once through URLGenerator setters, and getURL does
            // not change them.
            setEncodeType("PATHINFO");
            setPageName("INVALID_OBJECTS");
        }

        @Override
        public String getURL(ServletContext context,
                                ServletRequest request,
                                Map properties)
        {
          // The casts expect String values for target and type; a missing key gives null, which is
          // put into the query map as is, and a non-String value throws ClassCastException.
          String targetName = (String) properties.get("target");
          String targetType = (String) properties.get("type");
          HashMap queryprops = new HashMap();
          queryprops.put("event" , "launch");
          queryprops.put("target" , targetName);
          queryprops.put("type" , targetType);
          // keyValue is copied uncast under the name sname, so properties target=orcl,
          // type=oracle_database, keyValue=SCOTT give the map event=launch, target=orcl,
          // type=oracle_database, sname=SCOTT.
          queryprops.put("sname", properties.get("keyValue"));
          // The path points at the invalidObj page under database/invalidObj, which init maps to
          // the shared resolver; null is passed as the second URLUtil.getURL argument.
          return(URLUtil.getURL("/console/database/invalidObj/invalidObj", null, queryprops));
        }
    }

}
