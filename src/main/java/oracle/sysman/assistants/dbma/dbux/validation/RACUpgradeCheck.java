/*
 * Checks that a cluster database can be upgraded and records each outcome in one shared result
 * set. validate reads the database unique name, the source and target homes and the first listed
 * user's credentials, then calls checkClusterDB, which finds the database's configuration, rejects
 * unsupported or mismatched versions, validates its nodes, brings it up (in mount mode for an
 * in-place upgrade) and requires a local instance. Only if that passes does validate run the user
 * equivalence check over the nodes and an oratab check, whose messages are merged into the result
 * set. checkClusterDB fills the node names, database utilities, version and flags that the later
 * checks and the getters read, so it must run first.
 */
package oracle.sysman.assistants.dbma.dbux.validation;

import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.StartOptions;
import oracle.cluster.install.InstallException;
import oracle.cluster.util.AlreadyRunningException;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.CompositeOperationException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validation.OratabCheck;
import oracle.sysman.assistants.common.validationfwk.ValidationMessage;
import oracle.sysman.assistants.common.validationfwk.ValidationResultSet;
import oracle.sysman.assistants.common.validationfwk.ValidationTask;
import oracle.sysman.assistants.dbma.backend.OracleDBVersion;
import oracle.sysman.assistants.dbma.dbux.DbuxResource;
import oracle.sysman.assistants.rconfig.engine.InvalidConfigurationException;
import oracle.sysman.assistants.rconfig.engine.Node;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.OsUtilsOPS;
import oracle.sysman.assistants.util.hasi.HADatabaseUtils;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class RACUpgradeCheck extends ValidationTask
{
	/**
	 * Shared by every check: each one appends Error or Info messages here and may set the status,
	 * and validate returns this same object.
	 */
	private ValidationResultSet rs;

	private boolean m_isFixable = false;
	/**
	 * Rebuilt on every checkClusterDB call that gets past the cluster lookup; the start, node and
	 * instance steps of the non-HA path go through it.
	 */
	private ClusterDatabaseUtils	m_cdbUtils = null;
	private HADatabaseUtils	m_haDBUtils = null;
	/**
	 * True when the HA layer knows the database as a cluster database; it picks the HA branch for
	 * node lookup, startup and local instance lookup.
	 */
	private boolean m_isTBDB = false;
	/**
	 * True when the HA layer knows the database but not as a cluster database; only the getter
	 * reads it.
	 */
	private boolean m_isSIHADB = false;
	/**
	 * Holds the version reported by the HA layer; otherwise it keeps the default built here.
	 */
	private Version m_version = new Version();
	/**
	 * Filled by checkClusterDB; checkUserEquivalence reads it, and validate uses it to build a
	 * node list when the context has none.
	 */
	private String[] m_nodeNames = null;	
	ResourceBundle msgBundle;

	public RACUpgradeCheck()
	{
		rs = new ValidationResultSet(this);
		msgBundle = DbuxResource.getDbuxResource().getMessageResource();
	}

	/**
	 * Always starts from SUCCESS and returns rs; any FAILED_FATAL comes from checkClusterDB,
	 * doClusterDbChecks or the merged oratab status.
	 */
	public ValidationResultSet validate(ConfigContext context)
	{
		Trace.out("Enter RACUpgradeCheck");
		rs.setStatus("SUCCESS");
		rs.setMessageBundle(msgBundle);
		rs.setValidationDescription(rs.getMessageBundle().getString("RAC_UPGRADE_CHECK_SHORT"));

		String dbUniqueName = context.getSourceDbInfo().getDbUniqueName();

		String oldOracleHome = context.getSourceHome();
		String newOracleHome = context.getTargetHome();

		String userName = null;
		String password = null;
		String role = null;

		// Only the first listed user is used for credentials; with no users, userName stays null
		// and the password and role are never looked up.
		String[] userNames = context.getSourceDbInfo().getUsers();

		if (userNames != null && userNames.length != 0)
		{
			userName = userNames[0];
		}

		// Blank names are treated like a missing user. If the lookup fails, password and role stay
		// null and the check carries on with them.
		if (userName != null && !userName.trim().equals(""))
		{
			try
			{
				password = context.getSourceDbInfo().getPassword(userName);
				role = context.getSourceDbInfo().getRole(userName);
			}
			catch (InvalidConfigurationException e)
			{
				Trace.out("cannot get user credential");
				Trace.out(e.getMessage());
				Trace.out(e);
			}
		}

		boolean ret;
		boolean isInplaceUpgrade = false;

		// Identical source and target homes mean an in-place upgrade, which skips the version
		// match and starts the database in mount mode.
		OsUtils osUtls= OsUtilsBase.getOsUtils();
		if (osUtls.isSamePath(newOracleHome, oldOracleHome))
		{
			isInplaceUpgrade = true;
		}

		// A false result means a FAILED_FATAL message is already in rs, so validate returns
		// without the later checks.
		ret = checkClusterDB (dbUniqueName, isInplaceUpgrade, newOracleHome, oldOracleHome,  userName, password, role);

		if (ret)
		{
			// The oratab check still runs even when user equivalence fails, but its status then
			// does not replace FAILED_FATAL.
			ret = doClusterDbChecks (newOracleHome);
			OratabCheck oratabCheck = new OratabCheck ();
                        // OratabCheck reads the node list from the context, so when the context
                        // has none, one is built from the node names checkClusterDB found and
                        // stored back into the context.
                        ArrayList nodeList = context.getNodeList();

			if(nodeList == null||nodeList.size() == 0){
                        	nodeList = new ArrayList();
                        	for(int i = 0; i < m_nodeNames.length; i++)
                        	{
                        	    nodeList.add(new Node(m_nodeNames[i]));
                        	}
                        	context.setNodeList(nodeList);
                        }

			ValidationResultSet oratabRs = oratabCheck.validate(context);

			if (oratabRs != null)
			{
				// Each oratab message is copied by type and text, so it appears in this task's
				// result next to its own messages.
				ArrayList ls = oratabRs.getValidationMsgs();

				if (ls != null && ls.size() != 0)
				{
					for (int i = 0; i < ls.size(); i++)
					{
						ValidationMessage msg = (ValidationMessage)ls.get(i);
						rs.addValidationMsg(msg.getType(), msg.getMessage());
					}

					// The oratab status replaces the current one only when it added messages and
					// doClusterDbChecks did not fail.
					if (ret)
					{
						rs.setStatus(oratabRs.getStatus());
					}
				}
			}
		}						
		
		return rs;
	}
	
	/**
	 * Returns false after recording a FAILED_FATAL message when a check fails. A
	 * ConfigurationException or ClusterException is also recorded as FAILED_FATAL and returns
	 * false, so validate does not go on to the later checks.
	 */
	public boolean checkClusterDB(String dbUniqueName, boolean isInplaceUpgrade, 
		     String newOracleHome, String oldOracleHome,
	             String userName, String password, String role)
	{
		Trace.out("Check cluster information");
		try 
                {
		    // The local node name is used at the end to find this node's instance on the non-HA
		    // path.
		    ClusterUtils m_clusterUtils = ClusterUtils.getInstance();
		    String localNodeName = m_clusterUtils.getLocalNode();
		    Trace.out("Local node name =" + localNodeName);
		    String opsName = dbUniqueName;
		    Trace.out("Checking for cluster database name " + opsName);
		    m_cdbUtils = new ClusterDatabaseUtils(opsName, m_clusterUtils);
		    boolean bIs10g=false;
		    OracleHome noh = new OracleHome(newOracleHome);
		    String nohv = noh.getVersion();

		    if(OracleDBVersion.compareVersion(nohv, "11.2.0.2")>=0)
		    {//use HA API to check tbdb
			try
			{
			    HAUtils haUtils = HAUtils.getInstance();
			    if(haUtils.isDatabaseExists(opsName)) 
			    {
				boolean tbDB=false;
				// Failures of the version lookup are only traced; tbDB stays false and the
				// database is then checked through the cluster configuration instead.
				try
				{
				    m_version= haUtils.getDatabaseVersion(opsName);
				    tbDB=true;
				}
				catch (SoftwareModuleException e)
				{
				    Trace.out(e.getMessage());
				    Trace.out(e);
				}
				catch (InstallException e)
				{
				    Trace.out(e.getMessage());
				    Trace.out(e);
				}
				catch (oracle.cluster.util.NotExistsException e)
				{
				    Trace.out(e.getMessage());
				    Trace.out(e);
				}
				if(tbDB)
				{
				    m_haDBUtils = new HADatabaseUtils(opsName, m_version);
				    // Both flags depend on the database existing, so at most one of them is true.
				    m_isTBDB = m_haDBUtils.isDataBaseExist() && m_haDBUtils.isClusteDB();
				    m_isSIHADB = m_haDBUtils.isDataBaseExist() && !m_haDBUtils.isClusteDB();
				    if(m_isTBDB)
				    {
					m_haDBUtils = new HADatabaseUtils(dbUniqueName, m_version);
					//check version if not inplace upgrade 
					if(!isInplaceUpgrade)
					{
					    OracleHome oh = new OracleHome(oldOracleHome);
					    String ohVersion = oh.getVersion();
					    String rscVersion = m_version.toString();
					    if(InstallUtils.compareVersion(rscVersion, ohVersion) != 0)
					    {
						String[] args =  new String[2];
						args[0] = rscVersion;
						args[1] = ohVersion;
						rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_VER_NOT_MATCH", args);
						rs.setStatus("FAILED_FATAL");
						return false;
					    }
					    else
					    {
						rs.addValidationMsg("Info", "RAC_UPGRADE_CHECK_VER_SUCCEED");
					    }
					}
				    }
				}//end tbdb 
			    }
			}//try tbdb
			catch (DatabaseException e)
			{
			    Trace.out("cannot check tb db " + opsName);
			    Trace.out(e.getMessage());
			    Trace.out(e);
			    String[] args = new String[1];
			    args[0] = e.getMessage();
			    rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
			    rs.setStatus("FAILED_FATAL");
			    return false;
			}
			catch (SoftwareModuleException e)
			{
			    Trace.out("cannot check tb db " + opsName);
			    Trace.out(e.getMessage());
			    Trace.out(e);
			    String[] args = new String[1];
			    args[0] = e.getMessage();
			    rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
			    rs.setStatus("FAILED_FATAL");
			    return false;
			}
			catch (oracle.cluster.util.NotExistsException e)
			{
			    Trace.out("cannot check tb db " + opsName);
			    Trace.out(e.getMessage());
			    Trace.out(e);
			    String[] args = new String[1];
			    args[0] = e.getMessage();
			    rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
			    rs.setStatus("FAILED_FATAL");
			    return false;
			}
			catch (InstallException e)
			{
			    Trace.out("cannot check tb db " + opsName);
			    Trace.out(e.getMessage());
			    Trace.out(e);
			    String[] args = new String[1];
			    args[0] = e.getMessage();
			    rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
			    rs.setStatus("FAILED_FATAL");
			    return false;
			}
		    }
		    
		    if(m_isTBDB)
		    {
			Trace.out(opsName + " has TB configuration in OCR");
		    }
		    else
		    {
			// Without an HA cluster entry, the database must have a cluster configuration or the
			// upgrade cannot continue.
			if(!m_cdbUtils.isExists())
			{
			    Trace.out("Database " + opsName + " does not have rac configuration");
			    rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_NO_RSC");
			    rs.setStatus("FAILED_FATAL");
			    return false;
			}
			else
			{
			    Trace.out("Cluster Database " + opsName + " configuration exits. Trying to load it");
			    m_cdbUtils.setVersion();

			    try
			    {				
				// A load failure is rethrown to the outer ConfigurationException handler, which
				// records it as UNEXPECTED_ERROR.
				m_cdbUtils.load();
			    }
			    catch(ConfigurationException ce2)
			    {	
				Trace.out(ce2.getMessage());
				throw ce2;
			    }

			    String dbDomain = m_cdbUtils.getDatabaseDomain();

			    // The domain is appended only to the name used in later trace output; for example,
			    // "orcl" with domain "corp" becomes "orcl.corp".
			    if (dbDomain != null && dbDomain.length() > 0)
			    {
				opsName += ('.' + dbDomain);
			    }

			    Trace.out("opsName = " + opsName);

			    // Configurations at 9.2 or 10.1 are rejected; every other version passes with an
			    // Info message.
			    if(m_cdbUtils.getVersion().equals(Version.get92Version()) ||
			       m_cdbUtils.getVersion().equals(Version.get101Version()))
			    {
				String[] args = new String[1];
				args[0] = m_cdbUtils.getVersion().toString();
				rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_NOT_SUPPORTED_VER", args);
				rs.setStatus("FAILED_FATAL");
				return false;
			    }

			    bIs10g = true;
			    Trace.out(opsName + " has 10g or 11g configuration in OCR");

			    rs.addValidationMsg("Info", "RAC_UPGRADE_CHECK_VER_SUCCEED");
			}

		    }
		   
		    // check node configuration
		    Trace.out ("Validating database nodes");

		    // Node names come from the HA layer for an HA cluster database and from the loaded
		    // cluster configuration otherwise; either way they must pass validateNodes.
		    if (m_isTBDB) {
			try
			{
			    m_nodeNames = m_haDBUtils.getNodeNames();
			}
			catch (oracle.cluster.util.NotExistsException e)
			{
			    Trace.out("Error in validating nodes: " + opsName);
			    Trace.out(e.getMessage());
			    Trace.out(e);
			    String[] args = new String[1];
			    args[0] = e.getMessage();

			    rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
			    rs.setStatus("FAILED_FATAL");

			    return false;
			}
			catch (DatabaseException e)
			{
			    Trace.out("Error in validating nodes: " + opsName);
			    Trace.out(e.getMessage());
			    Trace.out(e);
			    String[] args = new String[1];
			    args[0] = e.getMessage();

			    rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
			    rs.setStatus("FAILED_FATAL");

			    return false;
			}
			catch (NodeException e)
			{
			    Trace.out("Error in validating nodes: " + opsName);
			    Trace.out(e.getMessage());
			    Trace.out(e);
			    String[] args = new String[1];
			    args[0] = e.getMessage();

			    rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
			    rs.setStatus("FAILED_FATAL");

			    return false;
			}
		    }//TBDB
		    else
		    {    
			m_nodeNames = m_cdbUtils.getNodes();	
		    }
		    
		    boolean ret = false;

		    ret=m_clusterUtils.validateNodes(m_nodeNames);

		    Trace.out ("Node validation = " + ret);

		    if (!ret)
		    {
			rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_NODE_ERROR");
			rs.setStatus("FAILED_FATAL");

			return false;
		    }

		    rs.addValidationMsg("Info", "RAC_UPGRADE_CHECK_NODE_SUCCEED");
		    boolean bRunning = false;
		    String msg = "";

		    if (m_isTBDB) {
			try
			{
			    // For an in-place upgrade, a running database is stopped first so that the next
			    // step can restart it in mount mode; an already-stopped database is only traced.
			    if (m_haDBUtils.isRunning() && isInplaceUpgrade)
			    {
				Trace.out("Stop RAC db ( inplace upgrade need db to be open in mount mode first )");

				try
				{
				    m_haDBUtils.stop();
				}	
				catch (AlreadyStoppedException e)
				{					
				    Trace.out("Error in stopping of database: " + opsName);
				    Trace.out(e.getMessage());					
				    Trace.out(e);
				}
			    }

			    Trace.out("Checking the status of the tb database: " + opsName);

			    // If the database is down (including just stopped above), the whole database is
			    // started, in mount mode for an in-place upgrade.
			    if (!m_haDBUtils.isRunning())
			    {
				Trace.out("Starting the tb database: " + opsName);

				try
				{
				    //need to start database in mount mode if inplace upgrade
				    if (isInplaceUpgrade)
				    {
					StartOptions[] option = new StartOptions[1];
					option[0] = StartOptions.MOUNT; 

					m_haDBUtils.start(option);
				    }
				    else
				    {
					m_haDBUtils.start();
				    }				
				}
				catch (AlreadyRunningException e)
				{					
				    Trace.out("Error in starting of database: " + opsName);
				    Trace.out(e.getMessage());					
				    Trace.out(e);
				}
			    }
			    else
			    {
				// When the database is already running, only the instances that are down are
				// started; the mount option is passed only on Windows for an in-place upgrade.
				String[] instances = m_haDBUtils.getInstances();

				for (int i=0; i<instances.length; i++)
				{
				    Trace.out("Checking the status of tbdb instance:" + instances[i]);

				    if (!m_haDBUtils.isInstanceRunning(instances[i]))
				    {
					Trace.out("Starting instance: " + instances[i]);	
					//need to start database in mount mode if inplace upgrade
					if (OsUtilsBase.isWindows() && isInplaceUpgrade )
					{
					    Vector option = new Vector();
					    option.add(StartOptions.MOUNT); 
					    m_haDBUtils.startInstance(instances[i], option);
					}
					else
					{
					    m_haDBUtils.startInstance(instances[i]);
					}
				    }
				}
			    }

			    // Reached only if no start or stop call threw, so a running database is assumed
			    // from here on.
			    bRunning = true;
			}
			catch (oracle.cluster.util.NotExistsException e)
			{					
			    Trace.out("Error in starting of database: " + opsName);
			    Trace.out(e.getMessage());
			    Trace.out(e);

			    msg = e.getMessage();
			    String[] args = new String[1];
			    args[0] = e.getMessage();
			    rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_CANNOT_START_RACDB", args);
			    rs.setStatus("FAILED_FATAL");
			    return false;

			}
			catch (SoftwareModuleException e)
			{					
			    Trace.out("Error in starting of database: " + opsName);
			    Trace.out(e.getMessage());
			    Trace.out(e);

			    msg = e.getMessage();
			    String[] args = new String[1];
			    args[0] = e.getMessage();
			    rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_CANNOT_START_RACDB", args);
			    rs.setStatus("FAILED_FATAL");
			    return false;

			}
			catch (CompositeOperationException e)
			{					
			    Trace.out("Error in starting of database: " + opsName);
			    Trace.out(e.getMessage());
			    Trace.out(e);

			    msg = e.getMessage();
			    String[] args = new String[1];
			    args[0] = e.getMessage();
			    rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_CANNOT_START_RACDB", args);
			    rs.setStatus("FAILED_FATAL");
			    return false;
			}

		    }//hadb
		    else
		    {
		    try
		    {
			Trace.out("Checking the status of the database: " + opsName);

			Trace.out("setCredentialsToCDBUtils: " + "username=" + userName + " password=" + "*****" + " role=" + "SYSDBA");
			// The first user's name and password are set with the SYSDBA role, whatever role was
			// read for that user.
			m_cdbUtils.setCredentials(userName, password, "SYSDBA");
						
			// Unlike the HA path, a running database is not stopped for an in-place upgrade; mount
			// mode is used only when it has to be started.
			if (!m_cdbUtils.isRunning())
			{
			    Trace.out("Starting the database: " + opsName);

			    if (isInplaceUpgrade)
			    {
				m_cdbUtils.start("mount");
			    }
			    else
			    {
				m_cdbUtils.start();
			    }
			}
			else
			{
			    String[] instances = m_cdbUtils.getInstances();

			    for (int i=0; i<instances.length; i++)
			    {
				Trace.out("Checking the status of instance:" + instances[i]);

				if (!m_cdbUtils.isRunning(instances[i]))
				{
				    Trace.out("Starting instance: " + instances[i]);	

				    if ( OsUtilsBase.isWindows() && isInplaceUpgrade )
				    {
					m_cdbUtils.startInstance(instances[i], "mount");
				    }	
				    else
				    {
					m_cdbUtils.startInstance(instances[i]);
				    }					
				}
			    }
			}

			bRunning = true;
		    }
		    catch (oracle.ops.mgmt.database.DatabaseException e)
		    {					
			Trace.out("Error in starting of database: " + opsName);
			Trace.out(e);

			msg = e.getMessage();
			String[] args = new String[1];
			args[0] = e.getMessage();

			rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_CANNOT_START_RACDB", args);
			rs.setStatus("FAILED_FATAL");

			return false;
		    }
		    }
			
		    if (!bRunning)
		    {
			rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_CANNOT_START_RACDB");
			rs.setStatus("FAILED_FATAL");

			return false;
		    }
		    else
		    {
			rs.addValidationMsg("Info", "RAC_UPGRADE_CHECK_RACDB_STARTED");
		    }
		    
		    // check localinstance name
		    String localInstanceName = null;

		    // The check fails fatally if no instance name is found for the local node.
		    if (m_isTBDB) {
			localInstanceName = m_haDBUtils.getLocalInstanceName();
		    }
		    else{
			localInstanceName = m_cdbUtils.getInstance(localNodeName);
		    }

		    if (localInstanceName == null || localInstanceName.equals(""))
		    {
			rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_NO_LOCAL_SID");
			rs.setStatus("FAILED_FATAL");

			return false;
		    }
		}
		catch (ConfigurationException ice)
		{
			Trace.out(ice);
			String[] args = new String[1];
			args[0] = ice.getMessage();
			rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
			rs.setStatus("FAILED_FATAL");

			return false;
		}
		catch (ClusterException ice)
		{
			Trace.out(ice);
			String[] args = new String[1];
			args[0] = ice.getMessage();
			rs.addValidationMsg("Error", "UNEXPECTED_ERROR", args);
			rs.setStatus("FAILED_FATAL");

			return false;
		}

		// Returned only after every step passed, leaving just Info messages from this method in
		// rs.
		return true;
	}

	/**
	 * Runs only the mandatory user equivalence check; a non-null message from it becomes a
	 * FAILED_FATAL result and a false return.
	 */
	private boolean doClusterDbChecks(String newOracleHome)
	{
		Trace.out("doClusterDbChecks");

		//mandatory checking status
		String msg;

		// user equivalence checking
		Trace.out("Mandatory user equivalence checking");		

		msg = checkUserEquivalence();

		if (msg != null)
		{
			Trace.out("User equivalence checking failed: " + msg);
			
			String[] args = new String[1];
			args[0] = msg;

			rs.addValidationMsg("Error", "RAC_UPGRADE_CHECK_USER_EQUIV_ERR", args);
			rs.setStatus("FAILED_FATAL");

			return false;
		}
		else
		{
			rs.addValidationMsg("Info", "RAC_UPGRADE_CHECK_USER_EQUIV_SUCCEED");
		}


		return true;
	}

	/**
	 * Returns the failure text of the equivalence check, or null on success; it checks the node
	 * names set by checkClusterDB, so it must run after that method.
	 */
	private String checkUserEquivalence()
	{
		try
		{
			OsUtilsOPS osUtilsOPS=OsUtilsBaseOPS.getOsUtilsOPS();
			osUtilsOPS.validateUserEquivalence(m_nodeNames);
        	}
		catch(ClusterException e)
		{
			return e.getMessage();
		}

		return null;
	}

	public boolean isFixable()
	{
		return m_isFixable;
	}

	/**
	 * Meaningful only after validate has run checkClusterDB; until then it returns false.
	 */
	public boolean getIsTBDB()
	{
		return m_isTBDB;
	}	
	public boolean getIsSIHADB()
        {
                 return m_isSIHADB;
        }


	/**
	 * Null until checkClusterDB has run.
	 */
	public ClusterDatabaseUtils getCDBUtils() 
	{
		return m_cdbUtils;
	}

	/**
	 * Stays null when the HA layer was not queried or its version lookup failed.
	 */
	public HADatabaseUtils getHADBUtils() 
	{
		return m_haDBUtils;
	}
	/**
	 * Returns the default version unless the HA layer reported one.
	 */
	public Version getVersion() 
        {
                 return m_version;
        }
}
