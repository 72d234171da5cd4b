/*
 * Sets up RAC support for one servlet context when init is called. It registers a link factory, a
 * page handler and credential page segments, and config handlers for the rac_database, cluster and
 * has target types. It then maps add, promote, config and discovery page keys to relative URLs. A
 * global cluster link is added only in embedded console mode with a RAC repository. Shared static
 * fields on RacConstants are filled from configuration. destroy undoes none of this.
 */
package oracle.sysman.db.rac.intg;

import javax.servlet.ServletContext;

import oracle.sysman.db.rac.RacConstants;
import oracle.sysman.db.rac.RacControllerResolver;
import oracle.sysman.db.rac.RacLinkFactory;
import oracle.sysman.db.rac.cluster.ClusterHomeController;
import oracle.sysman.db.rac.conf.RacTargetConfigHandler;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.eml.admin.AdminUtil;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.nav.LinkFactoryManager;
import oracle.sysman.emSDK.nav.LinkUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emo.util.DBVerify;

/**
 * RAC specific settings
 */
public class RacIntegration extends Integration {

  @Override
   public void init(ServletContext context)
   {
       // Each manager is fetched per servlet context, so these registrations apply only to the
       // context passed in.
       LinkFactoryManager lfm = LinkFactoryManager.getInstance(context);
       lfm.addLinkFactory(new RacLinkFactory());
       PageHandlerManager phm = PageHandlerManager.getInstance(context);
       phm.setPageHandler("rac", new RacControllerResolver());     
       // Each of rac/racState and rac/racServices gets two segments of the same credentials
       // segment type, one for host and one for database credentials. RacDBServerPools gets only a
       // host-credentials segment.
       phm.addPageSegment("rac/racState", "CREDENTIALS_SDK_UI_SEGMENT", "clusterDBHostCreds");
       phm.addPageSegment("rac/racState", "CREDENTIALS_SDK_UI_SEGMENT", "clusterDBCreds");
       phm.addPageSegment("rac/racServices", "CREDENTIALS_SDK_UI_SEGMENT", "clusterDBHostCreds");
       phm.addPageSegment("rac/racServices", "CREDENTIALS_SDK_UI_SEGMENT", "clusterDBCreds");
       phm.addPageSegment("rac/RacDBServerPools", "CREDENTIALS_SDK_UI_SEGMENT", "SrvPoolHostCreds");
       ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
       // rac_database uses the no-argument handler, while cluster and has pass false to the
       // constructor.
       chm.setConfigHandler("rac_database", new RacTargetConfigHandler());
       chm.setConfigHandler("cluster", new RacTargetConfigHandler(false));
       chm.setConfigHandler("has", new RacTargetConfigHandler(false));


       IntegrationManager im = IntegrationManager.getInstance(context);
       // Each key resolves to a relative page URL. Note that the -config and -promote keys for
       // oracle_database, rac_database, cluster and has each point to the same URL. Only cluster
       // add carries crsaddctxt=manual_add.
       im.setPageURLGenerator("sdk-db-discovery-manual", 
                               URLGenerator.create("admin/rep/emdConfig/targetAddSelectHost?type=oracle_database"));
       im.setPageURLGenerator("sdk-db-oracle_database-add",
                               URLGenerator.create("database/config/?mode=add&type=oracle_database&event=manual_conf&fwk=true"));
       im.setPageURLGenerator("sdk-db-rac_database-add",
                               URLGenerator.create("database/config/?mode=add&type=rac_database&event=rac_manual_conf&fwk=true"));
       im.setPageURLGenerator("sdk-db-oracle_database-promote",
                               URLGenerator.create("database/config/?mode=add&type=oracle_database&event=promote&fwk=true"));
       im.setPageURLGenerator("sdk-db-rac_database-promote",
                               URLGenerator.create("database/config/?mode=add&type=rac_database&event=promote&fwk=true"));
       im.setPageURLGenerator("sdk-db-oracle_database-config",
                               URLGenerator.create("database/config/?mode=add&type=oracle_database&event=promote&fwk=true"));
       im.setPageURLGenerator("sdk-db-rac_database-config",
                               URLGenerator.create("database/config/?mode=add&type=rac_database&event=promote&fwk=true"));
       im.setPageURLGenerator("sdk-cluster-discovery-manual",
                               URLGenerator.create("admin/rep/emdConfig/targetAddSelectHost?type=cluster"));
       im.setPageURLGenerator("sdk-db-cluster-add", URLGenerator.create("rac/racClusterConfig?type=cluster&event=load&crsaddctxt=manual_add"));
       im.setPageURLGenerator("sdk-db-cluster-config", URLGenerator.create("rac/racClusterConfig?type=cluster&event=promote"));
       im.setPageURLGenerator("sdk-db-cluster-promote", URLGenerator.create("rac/racClusterConfig?type=cluster&event=promote"));
       im.setPageURLGenerator("sdk-db-has-add", URLGenerator.create("rac/racClusterConfig?type=has&event=load"));
       im.setPageURLGenerator("sdk-db-has-config", URLGenerator.create("rac/racClusterConfig?type=has&event=promote"));
       im.setPageURLGenerator("sdk-db-has-promote", URLGenerator.create("rac/racClusterConfig?type=has&event=promote"));
       
       // Unlike the generators above, this one is bound to the FACES servlet instead of the
       // default servlet.
       URLGenerator urlGen = URLGenerator.create("cdb-selector");
       urlGen.setServletName("FACES");
       im.setPageURLGenerator("sdk-db-oracle_pdb-add",
                               urlGen);


       // Adding link.
       ConfigManager cm = ConfigManager.getInstance(context);
       // Defaults to false when the property is absent, which keeps the cluster link below from
       // being added.
       boolean isRac = cm.getBooleanProperty("oracle.sysman.eml.mntr.emdRepRAC",false);
       // Both conditions must hold. Otherwise no cluster/home page handler is registered here, and
       // the clusterHome global link is not added.
       if(EMServletUtil.isEmbeddedDBConsoleMode() && isRac) { 
           LinkUtil.addGlobalLink(context,"clusterHome", 
                                 RacCommonMsg.class.getName(),"CLUSTER_TYPE",
                                 "/cluster/home?tabType=cluster","/",0);
           phm.setPageHandler("cluster/home", new ClusterHomeController());
       }
       // Add cluster and has target types to the Administer Targets page.
       AdminUtil.addTargetTypeForDisplay("cluster", "Cluster"); 
       // The second argument is the label shown for the target type.
       AdminUtil.addTargetTypeForDisplay("has","Oracle High Availability Service"); 


       // Default number of instances.
       RacConstants.DEFAULT_NUM = cm.getIntProperty("oracle.sysman.db.rac.DefaultInstNum", 4);
       // These RacConstants fields are shared statics. Code reading them sees configured values
       // only after init has run, and a later init overwrites them.
       RacConstants.DBCONTROL_DBTARGET_NAME = cm.getProperty("oracle.sysman.eml.mntr.emdRepDBName");

       // Servlet Path for OMS console
       RacConstants.CONSOLE_SERVELET_PATH = EMServletUtil.getConsoleServletPath(context);

       // Perl path
       System.getProperty("file.separator");
       // The Perl path is resolved once at startup and cached for later use.
       RacConstants.OMS_PERL_PATH = DBVerify.getOMSPerlPath(context, null);

       // Re-config processing
       RacConstants.RECONFIG_PROCESSING_ENABLE
          = cm.getBooleanProperty("oracle.sysman.db.rac.ReconfigProcessingEnable", true);


   }

   /**
    * Tear down for RAC
    *
    * @param context <CODE>ServletContext</CODE>
    */
   @Override

   public void destroy(ServletContext context)
   {
   }


}
