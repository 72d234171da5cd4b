/*
 * Registers the database plugin with the console when the servlet context starts: an optional
 * navigation folder, one target-auth config that ties a set of target types and URL paths to a
 * login page and connection handler, credential type metadata for each target type, and database
 * role lists. init runs three try blocks in a fixed order. The first two return on any exception,
 * so a failure while building the link or target-auth config skips everything after it, and a
 * credential metadata failure skips role registration. A role failure is only logged. Each
 * registration goes to an object fetched through its class's getInstance.
 */
package oracle.sysman.targetauth.intg;

import java.util.HashMap;

import javax.servlet.ServletContext;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeMetadataService;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetAuthConfigManager;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.targetauth.EMDBConnectionHandler;
import oracle.sysman.targetauth.ui.ASMPrefCredHandler;
import oracle.sysman.targetauth.ui.DBPrefCredHandler;
import oracle.sysman.targetauth.ui.EMDBRoleList;

/**
 * Holds no instance state; all the work is in init, which pushes configuration into the manager
 * and service objects it fetches.
 */
public class EMDBTargetAuthIntegration extends Integration
{
  /**
   * Static, so it is shared by every instance; it writes the debug start and end markers and the
   * error from each of the three catch blocks.
   */
  private static Log4jLogger logger = Log4jLogger.getInstance("db.targetauth");

  /**
   * Registers the db plugin's target auth, credential type and role settings.
   * 
   * @param context ServletContext
   */
  public void init(ServletContext context) {
    // This block covers both the enterprise-mode link and the target-auth config, so an exception
    // while building the link also leaves target auth unregistered and, through the return in the
    // catch, ends init.
    try{

    	// The DB_LOADMAP folder is added only in enterprise mode; in other modes init goes
    	// straight to building the target-auth config.
    	if  (EMServletUtil.isEnterpriseMode()) {
        	// registering DB_LoadMap link
            IntegrationManager im = IntegrationManager.getInstance(context);
            Link fDef = new Link();
            HashMap props = new HashMap();
            fDef = new Link();
            fDef.setName("DB_LOADMAP");
            fDef.setProperty("bundleClass", DBMsg.class.getName());
            fDef.setProperty("textKey", "DB_LOADMAP");
            props.put("ctxType", "DB_LOADMAP");
            fDef.setDestination("/em/faces/dbLoadMap");
            // The folder definition is attached only to the oracle_database target type, not to
            // the other database types handled further down.
            im.addFolderDefinition(fDef, new String[]{"oracle_database"});
    	}
        
      // register the target auth config info for db plugin
      if (logger.isDebugEnabled())
        logger.debug(" Target auth integration starts");
      // One EMTargetAuthConfigInfo is filled in completely and handed to the manager once, at the
      // end, so an exception from any setter here means the db plugin never reaches the manager.
      EMTargetAuthConfigManager authConfigManager = EMTargetAuthConfigManager.getInstance();
      EMTargetAuthConfigInfo targetAuthConfigInfo = new EMTargetAuthConfigInfo();
      targetAuthConfigInfo.setPluginName("db");
      // Ten target types are added here, but the credential metadata below covers only seven of
      // them (not osm_ioserver, osm_proxy or oracle_pdb), so adding a type to this list does not
      // by itself give it credential types.
      targetAuthConfigInfo.addSecureTargetType("oracle_database");
      targetAuthConfigInfo.addSecureTargetType("rac_database");
      targetAuthConfigInfo.addSecureTargetType("oracle_cloud_atp");
      targetAuthConfigInfo.addSecureTargetType("oracle_cloud_adw");
      targetAuthConfigInfo.addSecureTargetType("osm_instance") ;
      targetAuthConfigInfo.addSecureTargetType("osm_cluster");
      targetAuthConfigInfo.addSecureTargetType("osm_ioserver");
      targetAuthConfigInfo.addSecureTargetType("osm_proxy");
      targetAuthConfigInfo.addSecureTargetType("oracle_pdb");
      targetAuthConfigInfo.addSecureTargetType("oracle_farsync");

      // Both /em/console and /em/faces forms of the paths are listed, so a page under a new path
      // needs its own addUrl entry.
      targetAuthConfigInfo.addUrl("/em/console/database");
      targetAuthConfigInfo.addUrl("/em/console/rac");
      targetAuthConfigInfo.addUrl("/em/console/osm");
      targetAuthConfigInfo.addUrl("/em/console/swb");
      targetAuthConfigInfo.addUrl("/em/faces/database");
      targetAuthConfigInfo.addUrl("/em/faces/db");
      targetAuthConfigInfo.addUrl("/em/faces/ha-dbru");
      targetAuthConfigInfo.addUrl("/em/faces/rac");
      targetAuthConfigInfo.addUrl("/em/faces/osm");
      targetAuthConfigInfo.addUrl("/em/faces/core-swb");
      targetAuthConfigInfo.addUrl("/em/faces/ioserver");
      targetAuthConfigInfo.addUrl("/em/faces/asm");

      targetAuthConfigInfo.setHandler(new EMDBConnectionHandler());
      targetAuthConfigInfo.setLoginPage("/em/faces/dbLoginview");
      // The form attribute names userName, password and savePrefCreds are plain strings, so they
      // have to stay in step with what the dbLoginview page supplies under those names.
      targetAuthConfigInfo.setUsernameAtt("userName");
      targetAuthConfigInfo.setPasswordAtt("password");
      targetAuthConfigInfo.setSavecredsAtt("savePrefCreds");
      targetAuthConfigInfo.setCredSetName("DBCredsNormal");

      targetAuthConfigInfo.setHomePage("/em/faces/db-homepage-home");

      // Registration happens only after every setter has run, so the manager sees the finished
      // config.
      authConfigManager.registerTargetAuthConfigInfo(targetAuthConfigInfo);

      if (logger.isDebugEnabled()) {
        logger.debug(" Target auth integration ends");
      }
    } catch (Exception ex) {
      // Logs the exception's toString and prints the stack trace, then returns, so neither
      // credential metadata nor roles are registered after a failure in the block above.
      logger.error(" Exception in EMDBTargetAuthIntegration init is " + ex);
      ex.printStackTrace();
      return;
    }

    // register metadata for the db credential types
    try {
      // Each pair of target type and credential type gets its own EMCredTypeConfig, filled in with
      // five setters and then registered.
      EMCredTypeMetadataService credTypeMetaSvc = EMCredTypeMetadataService.getInstance();
      // ctc is pointed at a new object for each pair rather than being changed in place, so a
      // setter for one pair never touches an object already passed to the service.
      EMCredTypeConfig ctc = null;

      // DBCreds for oracle_database, oracle_cloud_atp, oracle_cloud_adw and rac_database uses the
      // same task flow, class, tester, handler and fragment for all four; only the target type
      // differs.
      ctc = new EMCredTypeConfig("oracle_database", "DBCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("oracle_cloud_atp", "DBCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("oracle_cloud_adw", "DBCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("rac_database", "DBCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      // ASMCreds for osm_instance and osm_cluster reuses the DBCreds class and the
      // oracle_database_dbcreds.jsp fragment, but has its own task flow and ASMCredsTypeHandler,
      // and tests with the base TestDBCredential rather than TestDBCredentialHandler.
      ctc = new EMCredTypeConfig("osm_instance", "ASMCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-osm_instance-asmcreds-task-flow.xml#db-newcred-osm_instance-asmcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
      ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.ASMCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("osm_cluster", "ASMCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-osm_instance-asmcreds-task-flow.xml#db-newcred-osm_instance-asmcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
      ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.ASMCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      // oracle_farsync uses the database DBCreds task flow and handler but tests with the base
      // TestDBCredential, so its test does not get the subclass's second connection attempt.
      ctc = new EMCredTypeConfig("oracle_farsync", "DBCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbcreds-task-flow.xml#db-newcred-oracle_database-dbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
      ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      // DBKerberosCreds is registered for seven target types; each uses the dbkerbcreds task flow
      // and dbkerberoscreds fragment. The osm types and oracle_farsync again test with the base
      // TestDBCredential.
      ctc = new EMCredTypeConfig("oracle_database", "DBKerberosCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("oracle_cloud_atp", "DBKerberosCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("oracle_cloud_adw", "DBKerberosCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("rac_database", "DBKerberosCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("osm_instance", "DBKerberosCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
      ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("osm_cluster", "DBKerberosCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
      ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("oracle_farsync", "DBKerberosCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbkerbcreds-task-flow.xml#db-newcred-oracle_database-dbkerbcreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
      ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBKerberosCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      // DBPkiCreds is registered only for oracle_database, oracle_cloud_atp, oracle_cloud_adw and
      // rac_database. The class name is spelled DBPKICreds, while the credential type and handler
      // use DBPki, so keep both spellings when editing.
      ctc = new EMCredTypeConfig("oracle_database", "DBPkiCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbpkicreds-task-flow.xml#db-newcred-oracle_database-dbpkicreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBPKICreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBPkiCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbpkicreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("oracle_cloud_atp", "DBPkiCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbpkicreds-task-flow.xml#db-newcred-oracle_database-dbpkicreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBPKICreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBPkiCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbpkicreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("oracle_cloud_adw", "DBPkiCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbpkicreds-task-flow.xml#db-newcred-oracle_database-dbpkicreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBPKICreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBPkiCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbpkicreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      ctc = new EMCredTypeConfig("rac_database", "DBPkiCreds");
      ctc.setAdfNewCredTaskFlowName("/WEB-INF/db/homepage/regions/db-newcred-oracle_database-dbpkicreds-task-flow.xml#db-newcred-oracle_database-dbpkicreds");
      ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBPKICreds");
      ctc.setTestClassname("oracle.sysman.targetauth.intg.TestDBCredentialHandler");
      ctc.setCredTypeHandler("oracle.sysman.targetauth.ui.DBPkiCredsTypeHandler");
      ctc.setUIXFragment("/creds/credtypes/oracle_database_dbpkicreds.jsp");

      credTypeMetaSvc.registerCredtypeConfig(ctc);

      // The defaults are DBCreds for the five database types and ASMCreds for the two osm types;
      // each default names a credential type registered above for that same target type.
      credTypeMetaSvc.registerDefaultCredType("oracle_database", "DBCreds");
      credTypeMetaSvc.registerDefaultCredType("oracle_cloud_atp", "DBCreds");
      credTypeMetaSvc.registerDefaultCredType("oracle_cloud_adw", "DBCreds");
      credTypeMetaSvc.registerDefaultCredType("rac_database", "DBCreds");
      credTypeMetaSvc.registerDefaultCredType("oracle_farsync", "DBCreds");
      credTypeMetaSvc.registerDefaultCredType("osm_instance", "ASMCreds");
      credTypeMetaSvc.registerDefaultCredType("osm_cluster", "ASMCreds");

      // Preferred-credential handlers are passed as classes, not instances. oracle_pdb appears
      // here and in the secure target list, but it gets no credential type config or default in
      // this method.
      credTypeMetaSvc.registerPrefCredHandler("oracle_database", DBPrefCredHandler.class);
      credTypeMetaSvc.registerPrefCredHandler("oracle_cloud_atp", DBPrefCredHandler.class);
      credTypeMetaSvc.registerPrefCredHandler("oracle_cloud_adw", DBPrefCredHandler.class);
      credTypeMetaSvc.registerPrefCredHandler("oracle_farsync", DBPrefCredHandler.class);
      credTypeMetaSvc.registerPrefCredHandler("rac_database", DBPrefCredHandler.class);
      credTypeMetaSvc.registerPrefCredHandler("oracle_pdb", DBPrefCredHandler.class);
      credTypeMetaSvc.registerPrefCredHandler("osm_instance", ASMPrefCredHandler.class);
      credTypeMetaSvc.registerPrefCredHandler("osm_cluster", ASMPrefCredHandler.class);

    } catch (Exception ex) {
      // The handling matches the first catch; returning here skips role registration.
      logger.error(" Exception in EMDBTargetAuthIntegration init is " + ex);
      ex.printStackTrace();
      return;
    }

    //Register Excluded, functional roles
    try {
    	// Role registration comes last, and its catch only logs, so a failure here leaves
    	// everything registered earlier in place.
    	EMDBRoleList roleList = EMDBRoleList.getInstance();

    	 // sysoper goes to the excluded list, while syskm, sysdg and sysbackup are added as
    	 // functional roles, each under the key "12" as passed here.
    	 roleList.addExcludedRole("sysoper");
    	 roleList.addFunctionalRole("12", "syskm");
    	 roleList.addFunctionalRole("12", "sysdg");
    	 roleList.addFunctionalRole("12", "sysbackup");


    }
    catch (Exception e) {
    // Unlike the two earlier catches, this passes the exception to the logger instead of
    // concatenating it and printing the stack trace, and init then ends normally.
    logger.error("Exception in registering db role is ", e);
  }

  }
}
