/*
 * Maps a target type and credential type pair to its configuration and builds tester objects from
 * the class names that configuration holds. Configurations live in one static map, and every read
 * and write of it synchronizes on the map itself; getInstance lazily creates the single service
 * and fills the map with a fixed built-in table. getTestViewBean and getTestClass look a pair up
 * and instantiate the named class by reflection, returning null when no config or class name
 * exists or creation fails. getTestViewBean also registers a default config for unknown pairs,
 * which changes what later getTestClass calls for that pair find.
 */
package oracle.sysman.emInternalSDK.db.provapp.beans;

import java.sql.Connection;
import java.util.HashMap;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.core.sec.credstore.EMCredTypeConfig;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMTestCredentials;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMTestCredsViewBean;
import oracle.sysman.emSDK.util.logging.Logger;

public class EMCredTypeMetadataService implements IAdminMsgCallback
{
	private static Logger m_log = Logger.getLogger(EMCredTypeMetadataService.class);

	/**
	 * Singleton instance of the service
	 */
	private static EMCredTypeMetadataService s_instance = null;

	/**
	 * An in memory HashMap containing the credential type configs.
	 * key : target_type + "|" + cred_type_name
	 */
	private static HashMap<String, EMCredTypeConfig> s_credTypeConfig = new HashMap<String, EMCredTypeConfig>();

	/**
	 * Joins the two types with a bar, so ("host", "HostCreds") gives "host|HostCreds"; a null
	 * argument is concatenated as the text "null".
	 */
	private static String makeKey(String target_type, String type_name)
	{
		return target_type + "|" + type_name;
	}

	public EMTestCredsViewBean getTestViewBean(String targettype, String credType)
	{
		EMCredTypeConfig config;
		// The lock covers only the map read; the config object is used after the lock is released.
		synchronized (s_credTypeConfig)
		{
			config = s_credTypeConfig.get(makeKey(targettype, credType));
		}
		// An unknown pair falls back to getDefaultConfig, which also stores the new config, so the
		// next lookup for the same pair hits the map.
		if (config == null)
		{
			config = getDefaultConfig(targettype, credType);
		}
		if (config == null)
		{
			return null;
		}
		String classname = config.getTestViewBean();
		// A config without a view bean class name, including a default config unless its
		// constructor sets one, yields null rather than an error.
		if (classname == null || classname.length() == 0)
		{
			return null;
		}

		try
		{
			// The class must be loadable and have an accessible no-argument constructor; a missing
			// class, failed construction or a class that is not an EMTestCredsViewBean ends in the
			// catch below.
			Class clz = Class.forName(classname);

			return (EMTestCredsViewBean) clz.newInstance();
		}
		catch (Exception e)
		{
			// Failures are logged and turned into null, so callers see the same result as having
			// no view bean at all.
			m_log.severe("Error creating class:" + classname, e);
			return null;
		}
	}

	/**
	 * Unlike getTestViewBean, this never creates a default config, so an unregistered pair returns
	 * null. In doTest it runs after getTestViewBean, so a pair that had no entry may by then hold
	 * the default config registered there.
	 */
	public EMTestCredentials getTestClass(String targettype, String credType)
	{
		EMTestCredentials testClass;
		EMCredTypeConfig config;
		synchronized (s_credTypeConfig)
		{
			config = s_credTypeConfig.get(makeKey(targettype, credType));
		}

		if (config == null)
		{
			return null;
		}
		try
		{
			String classname = config.getTestClassname();
			if (classname == null || classname.length() == 0)
			{
				return null;
			}

			// Same reflection rules as for the view bean: any exception in loading, constructing
			// or casting is logged and reported as null, and each call builds a new instance.
			Class clz = Class.forName(classname);
			testClass = (EMTestCredentials) clz.newInstance();
			return testClass;
		}
		catch (Exception e)
		{
			m_log.severe("Error", e);
			return null;
		}
	}

	/**
	 * Returns null for a null or empty target type or credential type; otherwise builds a bare
	 * config for the pair and registers it, replacing any entry under that key.
	 */
	private EMCredTypeConfig getDefaultConfig(String targettype, String credtype)
	{
		EMCredTypeConfig obj = null;
		if ((targettype == null) || (targettype.length() == 0))
		{
			return obj;
		}

		if ((credtype == null) || (credtype.length() == 0))
		{
			return obj;
		}
		obj = new EMCredTypeConfig(targettype, credtype);
		registerCredentialTypeConfig(obj);
		return obj;
	}

	/**
	 * Public and keyed by makeKey, so registering a config for a pair already present, including
	 * one from the built-in table, replaces it.
	 */
	public void registerCredentialTypeConfig(EMCredTypeConfig config)
	{
		synchronized (s_credTypeConfig)
		{
			s_credTypeConfig.put(makeKey(config.getTargetType(), config.getCredType()), config);
		}
	}

	/**
	 * Fills the map with the built-in table; each entry is built in full and then registered, and
	 * ctc is pointed at a new config for the next entry.
	 */
	private void initNonReposConfig() throws EMCredentialException
	{
		EMCredTypeConfig ctc = null;
		//Host Config
		ctc = new EMCredTypeConfig("host", "HostCreds");
		ctc
				.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-host-hostcreds-task-flow.xml#newcred-host-hostcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestHostCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.HostCredsTypeHandler");
		ctc.setUIXFragment("/creds/credtypes/host_hostcreds.jsp");
		ctc
				.setAdfTestRegionTaskFlowName("/WEB-INF/core/security/region/credstore/testcreds-host-task-flow.xml#test-hostcreds");
		ctc.setTestViewBean("oracle.sysman.core.security.ui.TestHostCredsViewBean");

		registerCredentialTypeConfig(ctc);

		//Host Config - SSH
		ctc = new EMCredTypeConfig("host", "HostSSHCreds");
		ctc
				.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-host-sshcreds-task-flow.xml#main");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestHostCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.HostCredsTypeHandler");
		// The SSH entry sets an empty UIX fragment rather than leaving it unset.
		ctc.setUIXFragment("");
		ctc
				.setAdfTestRegionTaskFlowName("/WEB-INF/core/security/region/credstore/testcreds-host-task-flow.xml#test-hostcreds");
		ctc.setTestViewBean("oracle.sysman.core.security.ui.TestHostCredsViewBean");

		registerCredentialTypeConfig(ctc);
		
		//Oracle Database Config (oracle_database)
		ctc = new EMCredTypeConfig("oracle_database", "DBCreds");
		ctc
				.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbcreds-task-flow.xml#newcred-oracle_database-dbcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBCredsTypeHandler");
		ctc
				.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
		registerCredentialTypeConfig(ctc);

		//Oracle Database Config (rac_database)
		ctc = new EMCredTypeConfig("rac_database", "DBCreds");
		ctc
				.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbcreds-task-flow.xml#newcred-oracle_database-dbcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBCredsTypeHandler");
		ctc
				.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
		registerCredentialTypeConfig(ctc);
		
		//ASM Instance Config (osm_instance)
		ctc = new EMCredTypeConfig("osm_instance", "ASMCreds");
		ctc
				.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-osm_instance-asmcreds-task-flow.xml#newcred-osm_instance-asmcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.ASMCredsTypeHandler");
		ctc
				.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
		registerCredentialTypeConfig(ctc);

		//ASM Instance Config (osm_cluster)
		ctc = new EMCredTypeConfig("osm_cluster", "ASMCreds");
		ctc
				.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-osm_instance-asmcreds-task-flow.xml#newcred-osm_instance-asmcreds");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds");
		ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
		ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.ASMCredsTypeHandler");
		ctc
				.setUIXFragment("/creds/credtypes/oracle_database_dbcreds.jsp");
		registerCredentialTypeConfig(ctc);
		
		
		//Oracle Database Config (oracle_database)
        ctc = new EMCredTypeConfig("oracle_database", "DBKerberosCreds");
        ctc
                .setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
        ctc
                .setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp" );
        registerCredentialTypeConfig(ctc);
        
      //Oracle Database Config (rac_database)
        ctc = new EMCredTypeConfig("rac_database", "DBKerberosCreds");
        ctc
                .setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
        ctc
                .setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
        registerCredentialTypeConfig(ctc);
        
        //ASM Instance Config (osm_instance)
        ctc = new EMCredTypeConfig("osm_instance", "DBKerberosCreds");
        ctc
                .setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
        ctc
                .setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
        registerCredentialTypeConfig(ctc);

        //ASM Instance Config (osm_cluster)
        ctc = new EMCredTypeConfig("osm_cluster", "DBKerberosCreds");
        ctc
                .setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-oracle_database-dbkerbcreds-task-flow.xml#newcred-oracle_database-dbkerbcreds");
        ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.db.DBKerberosCreds");
        ctc.setTestClassname("oracle.sysman.emSDK.core.sec.credstore.TestDBCredential");
        ctc.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.DBKerberosCredsTypeHandler");
        ctc
                .setUIXFragment("/creds/credtypes/oracle_database_dbkerberoscreds.jsp");
        registerCredentialTypeConfig(ctc);
        
		//Generic Password Config
		ctc = new EMCredTypeConfig("<system>", "GenericPassword");
		ctc.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericPassword");
		registerCredentialTypeConfig(ctc);

		//Generic Username Password Config
		ctc = new EMCredTypeConfig("<system>", "GenericUsernamePassword");
		ctc
				.setClassname("oracle.sysman.emSDK.core.sec.credstore.types.generic.GenericUsernamePassword");
		registerCredentialTypeConfig(ctc);

		ctc = new EMCredTypeConfig("<system>", "SNMPV3Creds");
		ctc
				.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.SNMPV3CredsTypeHandler");
		ctc
				.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-system-snmpv3-task-flow.xml#newcred-system-snmpv3creds");
		registerCredentialTypeConfig(ctc);

		// The SNMPv3 setup is repeated under "snmp" because lookups match the target type exactly,
		// and a "<system>" entry is never used as a fallback.
		ctc = new EMCredTypeConfig("snmp", "SNMPV3Creds");
		ctc
				.setCredTypeHandler("oracle.sysman.core.sec.credstore.ui.SNMPV3CredsTypeHandler");
		ctc
				.setAdfNewCredTaskFlowName("/WEB-INF/core/security/region/credstore/newcred-system-snmpv3-task-flow.xml#newcred-system-snmpv3creds");
		registerCredentialTypeConfig(ctc);
		
		//HostCreds1: column Att1 size set to 10
		ctc = new EMCredTypeConfig("host", "HostCreds1");
		// Column size maps name an attribute and a size; a fresh map is built for each entry so no
		// two configs share one.
		HashMap<String, Integer> colsize =new HashMap<String, Integer>();
		colsize.put("Att1", 10);
		ctc.setColumnSizes(colsize);
		registerCredentialTypeConfig(ctc);
		
		//HostCreds2: column Att1 size set to 30
		ctc = new EMCredTypeConfig("host", "HostCreds2");
		// Same attribute as HostCreds1 with a size of 30 instead of 10; the two types differ only
		// in this setting.
		colsize =new HashMap<String, Integer>();
		colsize.put("Att1", 30);
		ctc.setColumnSizes(colsize);
		
		registerCredentialTypeConfig(ctc);
		
		ctc = new EMCredTypeConfig("<system>", "SNMPV1Creds");
		HashMap<String,Integer> colsizemap=new HashMap<String, Integer>();
		colsizemap.put( "COMMUNITY",30);
		ctc.setColumnSizes(colsizemap);
		registerCredentialTypeConfig(ctc);
			
		ctc = new EMCredTypeConfig("snmp", "SNMPV1Creds");
		colsizemap=new HashMap<String, Integer>();
		colsizemap.put( "COMMUNITY",30);
		ctc.setColumnSizes(colsizemap);
		registerCredentialTypeConfig(ctc);
	}

	/**
	 * Synchronized on the class, so concurrent first calls create and fill the instance once;
	 * later calls return the same object.
	 */
	public static synchronized EMCredTypeMetadataService getInstance()
			throws EMCredentialException
	{
		return initializeConfig(null);
	}

	/**
	 * Creates the instance and loads the built-in table only when none exists yet.
	 */
	private static EMCredTypeMetadataService initializeConfig(Connection conn)
			throws EMCredentialException
	{
		if (s_instance == null)
		{
			s_instance = new EMCredTypeMetadataService();
			s_instance.initNonReposConfig();
		}
		return s_instance;
	}

	public void handleAdminMsg(IAdminMsg adminMsg)
	{
		
	}

}
