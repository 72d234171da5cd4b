/*
 * Discovers cluster databases, producing one rac_database target per database and one
 * oracle_database target per instance. For 12c or later databases, it also runs
 * PdbDiscoveryHandler. discover gathers cluster-wide values once: the cluster name, the default
 * grid listener's protocol and port, the exclusion list and the isCrsPre12c flag. It passes them
 * into getRacTargetInstance for each database. That method names the database target, builds the
 * instance targets through getRacInstTargetInstance, adds them to m_output and links them, and
 * then hands a PDB handler to addHandlersOutput. All of this happens before discover adds the
 * database target itself. Failures for a single database become warnings, while failures in the
 * shared setup stop the whole pass.
 */
package oracle.sysman.db.util.discover.srvm.handler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.NoVersionAvailableException;
import oracle.cluster.database.DBRole;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.InstanceException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.server.Node;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.db.util.discover.srvm.DiscoveryInput;
import oracle.sysman.db.util.discover.srvm.DiscoveryOutput;
import oracle.sysman.db.util.discover.srvm.exception.NoTargetPropFetchDiscoveryException;
import oracle.sysman.db.util.discover.srvm.util.DiscoveryUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeMembership;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class RacDiscoveryHandler extends DiscoveryHandler {

	private final Logger logger = Logger.getLogger("global");
	 /**
	  * Only initLogger assigns this file handler.
	  */
	 private FileHandler fh = null;
	public RacDiscoveryHandler(DiscoveryInput input) {
		super(input);
	}

	/**
	 * Appends log records of every level to a file under /tmp, formatted with SimpleFormatter.
	 */
	private void initLogger(){
			try {
				fh = new FileHandler("/tmp" + "/log_RacDiscovery.log", true);
			} catch (IOException e) {
			
			}
	        fh.setFormatter(new SimpleFormatter());
	        logger.addHandler(fh);
	        logger.setLevel(Level.ALL);
	}
	
	@Override
	public DiscoveryOutput discover() {
		// entering and exiting log at FINER, so they only appear when that level is enabled.
		logger.entering(RacDiscoveryHandler.class.getName(), "discover");
		try {
			ClusterwareInfo cwInfo = DiscoveryUtil.getClusterwareInfo();
			// A null CRS home leaves clusterName empty; that empty value then reaches the
			// ClusterName property and the names of standby targets.
			String crsHome = cwInfo.getCRSHome(new Version());
			boolean isSIHA = DiscoveryUtil.isCrsPre12c();
			String clusterName = "";
			if (crsHome != null) {
				clusterName = cwInfo.getClusterName(crsHome);
				if (clusterName == null)
					clusterName = "";
			}
			// The listener may be null; getRacInstTargetInstance passes it on to
			// getListenerVIPName as is.
			Listener defaultGridListener = DiscoveryUtil.getDefaultGridListener();

			String protocol = "";
			String port = "";

			// Missing parts fall back to TCP and 1521 rather than to empty strings as in
			// ListenerDiscoveryHandler, so instance targets always carry a protocol and a port.
			if (defaultGridListener != null) {
				String[] endPoints = DiscoveryUtil.getListenerEndpoints(defaultGridListener);
				protocol = endPoints[0];
				port = endPoints[1];
				if (protocol == null)
					protocol = "TCP";
				if (port == null)
					port = "1521";

			} else {
				protocol = "TCP";
				port = "1521";
			}

			// Names in this list are compared with each database's user-assigned name inside
			// getRacTargetInstance.
			List racdbNamesToExclude = DiscoveryUtil
					.getRACDBNamesToExclude(m_input);

			List racDatabaseFound = DiscoveryUtil
					.getRACDatabases(getDiscoveryInput());
			// A null list is logged as 0 and skips the loop below.
			logger.log(Level.FINE, "total racDatabaseFound ***** " + (racDatabaseFound == null ? 0 : racDatabaseFound.size()));

			if (racDatabaseFound != null) {
				for (Iterator iter = racDatabaseFound.iterator(); iter.hasNext();) {
					Database dbMO = (Database) iter.next();
					logger.log(Level.FINE, "Going to get rac details for " + dbMO.getUserAssignedName());
					// Each database is processed in turn; a NoTargetPropFetchDiscoveryException
					// adds a warning for that database and the loop continues with the next one.
					TargetInstance racDatabase = null;
					try {
						racDatabase = getRacTargetInstance(dbMO, clusterName,
								racdbNamesToExclude, defaultGridListener, protocol,
								port, isSIHA);	
					} catch (NoTargetPropFetchDiscoveryException e) {
						// getTargetType distinguishes a failed database (RAC) from a failed
						// instance (RAC Instance). For example, the warning can read "Could not
						// fetch target properties for RAC Instance - orcl1".
						m_output.addWarning(
								"Error", 
								"Could not fetch target properties for " +
								e.getTargetType() + 
								" - " + e.getTargetName() +
								". Please see the logs for issues.");
						continue;
					}
					logger.log(Level.FINE, "Done get rac details for " + dbMO.getUserAssignedName());
					// Null means the database was excluded or has no instances; nothing is added
					// and no warning is raised.
					if (racDatabase != null) {
						m_output.addTargetInstance(racDatabase);
					}
					logger.log(Level.FINE, "Done adding instance to OUTPUT " + dbMO.getUserAssignedName());
				}
			}
			logger.log(Level.FINE, "No. of target instances being returned : " + m_output.getTargetInstances().size());
		} catch (InstallException e) {
			// These catches stop discovery of all remaining databases and add one general warning.
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover RAC targets. Please see the logs for issues.");
		} catch (ListenerException e) {
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover RAC targets. Please see the logs for issues.");
		} catch (SoftwareModuleException e) {
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover RAC targets. Please see the logs for issues.");
		} catch (NotExistsException e) {
			// Only printed, with no warning, so the output keeps whatever was added before the
			// failure.
			e.printStackTrace(System.err);
		}
			
		logger.exiting(RacDiscoveryHandler.class.getName(), "discover");
		
		return m_output;
	}

	
	/**
	 * Returns the rac_database target, or null for an excluded database or one with zero
	 * instances. As side effects, it adds the instance targets to m_output and may add PDB handler
	 * output.
	 */
	private TargetInstance getRacTargetInstance(Database dbMO, 
			String clusterName,List namesToExclude, Listener defaultGridListener, 
			String protocol, String port, boolean isSIHA) throws NoTargetPropFetchDiscoveryException 	{
		logger.entering(RacDiscoveryHandler.class.getName(), "getRacTargetInstance");
		TargetInstance racdb = null;
		String dbName = "";
		try {
			dbName = dbMO.getUserAssignedName();
			logger.log(Level.FINE, "found db:" + dbName);
			if (dbName == null)
				dbName = "";

			// checks whether this database exists in the exclude
			// list, if yes, then it will return null object
			if (namesToExclude.contains(dbName)) {
				return null;
			}

			String domain = dbMO.getDomain();
			logger.log(Level.FINE, "found domain :" + domain);
			String racDBTargetName = dbName;

			// A blank or whitespace-only domain is ignored. Example: orcl with domain dom gives
			// orcl.dom.
			if (domain != null  && domain.trim().length() > 0)
				racDBTargetName = dbName + "." + domain;
			
			// this part checks whether this database is standby. If standby
			// database then it will append cluster name to it.
			DBRole dbRole = dbMO.getDBRole();
			if (dbRole != null && (DBRole.PHYSICAL_STANDBY.equals(dbRole) || DBRole.LOGICAL_STANDBY.equals(dbRole) || DBRole.SNAPSHOT_STANDBY.equals(dbRole)))
			{

				// This replaces the whole name, so the domain is dropped. Example: orcl on cluster
				// c1 gives orcl_c1, and orcl_ if the cluster name is empty.
				racDBTargetName = dbName + "_" + clusterName;
			}

			
			// Prefix is applied before suffix. Example: prefix p_ and suffix _s turn orcl.dom into
			// p_orcl.dom_s. The hints map must not be null.
			Map discoveryHints = getDiscoveryInput().getDiscoveryHints();
			if (discoveryHints
					.containsKey("db_target_prefix"))
			{
				racDBTargetName = (String) discoveryHints
						.get("db_target_prefix")
						+ racDBTargetName;
			}
			if (discoveryHints
					.containsKey("db_target_suffix"))
			{
				racDBTargetName = racDBTargetName
						+ (String) discoveryHints
								.get("db_target_suffix");
			}
			
			String defaultService = dbMO.getDefaultServiceName();
			logger.log(Level.FINE, "found defaultServiceName:" + defaultService);

			if (defaultService == null)
				defaultService = "";
			
			// Display name equals the final target name, including any prefix or suffix.
			racdb = new TargetInstance("rac_database",
					racDBTargetName);
			racdb.addProperty(new TargetProperty(
					"ServiceName", defaultService));
			racdb.addProperty(new TargetProperty(
					"ClusterName", clusterName));
			racdb.setDisplayName(racDBTargetName);

			// A null list skips all instance and PDB work, and the target is returned with no
			// instance associations.
			List instances = null;
			instances = dbMO.instances();
			if (instances != null) {
				logger.log(Level.FINE, "dbName : " + dbName + ", no. of instances found : " + instances.size());
				// A database with zero instances is dropped entirely.
				if (instances.size() == 0)
					return null;
				
				List targetInstanceList = new ArrayList();
				
				// All instances are built before any is added, so a failure in one instance throws
				// out of this method and leaves none of this database's instances in m_output.
				for (Iterator iter = instances.iterator(); iter.hasNext();) {
					DatabaseInstance dbInstanceMO = (DatabaseInstance) iter.next();
					TargetInstance dbInstance = // pass racDBTargetName, not the rac db name
					getRacInstTargetInstance(dbInstanceMO,
							racDBTargetName, defaultGridListener, protocol,
							port);
					targetInstanceList.add(dbInstance);
				}
				
				logger.log(Level.FINE, "Got Rac Instances, writing them to output");
				// add all the instances and association
				for (Iterator iter = targetInstanceList.iterator(); iter.hasNext();) {
					TargetInstance dbInstance = (TargetInstance) iter.next();
					m_output.addTargetInstance(dbInstance);
					// Association type rac_instance links to each instance by name with the type
					// oracle_database, matching getRacInstTargetInstance.
					racdb.addAssocTargetInstance(new AssocTargetInstance(
							"rac_instance", dbInstance
									.getName(),
							"oracle_database"));
					logger.log(Level.FINE, "Added the association to instances of the output.");
				}

				logger.log(Level.FINE, "Added the instances to the output. Checking for pdb.");
				
				//Add Pdb for 12c or Higher
				if(targetInstanceList.size() > 0 && !isSIHA) {
	                
					// Only reached when at least one instance exists and isCrsPre12c is false.
					boolean isDb12cOrHigher = DiscoveryUtil.isDb12cOrHigher(dbMO);
					
					logger.log(Level.FINE, "Adding pdb for dbName : " + dbName + ", isDb12cOrHigher : " + isDb12cOrHigher);
	                if (isDb12cOrHigher) {
	                	// The first instance's SID, which is its instance name, and its Oracle
	                	// home are used for the PDB connection.
	                	TargetInstance dbInstance = (TargetInstance)targetInstanceList.get(0);
	                	String sid = dbInstance.getProperty("SID");
	                	String oracleHome = dbInstance.getProperty("OracleHome");
	                	
	                	// racdb is passed so that the PDB handler adds the CDB property and PDB
	                	// associations to it before discover puts racdb into m_output.
	                	PdbDiscoveryHandler pdbDisHandler = new PdbDiscoveryHandler(this.m_input, racdb, sid, oracleHome);
	                	
	                	List handlerList = Arrays.asList(new DiscoveryHandler[]{pdbDisHandler});
            			addHandlersOutput(handlerList);	
	                }	
	                
				}
				logger.log(Level.FINE, "Added required pdbs. Ending rac discovery for the target.");
			}
			
		} catch (DatabaseException e) {
			e.printStackTrace(System.err);
			// dbName stays empty if getUserAssignedName itself failed, so the warning may show an
			// empty name.
			throw new NoTargetPropFetchDiscoveryException(dbName, "RAC", e);
		} catch (NoVersionAvailableException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, "RAC", e);
		} catch (SoftwareModuleException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, "RAC", e);
		}
		logger.log(Level.FINE, "-----------------.");
		logger.exiting(RacDiscoveryHandler.class.getName(), "getRacTargetInstance");
		return racdb;
	}

	/*
	 * Builds the oracle_database target for one RAC instance
	 */
	
	private TargetInstance getRacInstTargetInstance(DatabaseInstance dbInstanceMO,
			String racDBTargetName, Listener defaultGridListener,
			String protocol, String port) throws NoTargetPropFetchDiscoveryException {
		// Example: racDBTargetName orcl.dom and instance orcl1 give the target name
		// orcl.dom_orcl1, and the instance joins rac_database orcl.dom as a cluster_member.
		logger.entering(RacDiscoveryHandler.class.getName(), "getRacInstTargetInstance");
		TargetInstance dbInstance = null;

		String instanceName = "";
		try {
			instanceName = dbInstanceMO.getUserAssignedName();
			if (instanceName == null)
				instanceName = "";

			logger.log(Level.FINE, "racdbTargetName : " + racDBTargetName + ", instanceName : " + instanceName);
			
			String instanceTargetName = racDBTargetName + "_" + instanceName;
			
			// The instance's node supplies the host, the Oracle home lookup and the VIP lookup
			// below.
			Node node = dbInstanceMO.node();
			String instanceHostName = node.getHostName();

			logger.log(Level.FINE, "found instanceHostName:" + instanceHostName);

			String instanceOracleHome = dbInstanceMO.database().getOracleHome(
					node);
			logger.log(Level.FINE, "found instanceOracleHome:" + instanceOracleHome);
			
			if (instanceOracleHome == null)
				instanceOracleHome = "";
			
			logger.log(Level.FINE, "before calling DiscoveryUtil.getListenerVIPName");
			// A null VIP name falls back to the physical host name, so MachineName is always set.
			String instanceVIPHostName = DiscoveryUtil.getListenerVIPName(
					defaultGridListener, node);
			logger.log(Level.FINE, "after calling DiscoveryUtil.getListenerVIPName : " + instanceVIPHostName);
			
			if (instanceVIPHostName == null)
				instanceVIPHostName = instanceHostName;

			dbInstance = new TargetInstance(
					"oracle_database",
					instanceTargetName);
			dbInstance.addProperty(new TargetProperty(
					"OracleHome", instanceOracleHome));
			// UserName is always the fixed value dbsnmp.
			dbInstance.addProperty(new TargetProperty(
					"UserName", "dbsnmp"));
			dbInstance.addProperty(new TargetProperty(
					"MachineName", instanceVIPHostName));
			dbInstance.addProperty(new TargetProperty(
					"Port", port));
			dbInstance.addProperty(new TargetProperty(
					"Protocol", protocol));
			dbInstance.addProperty(new TargetProperty(
					"SID", instanceName));
			dbInstance.setHost(instanceHostName);

			CompositeMembership compositeMembership = new CompositeMembership();
			compositeMembership.addMembership(new CompositeTarget(
					"rac_database", racDBTargetName,
					"cluster_member"));
			dbInstance.addCompositeMembership(compositeMembership);
		} catch (InstanceException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(instanceName, "RAC Instance", e);
		} catch (NodeException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(instanceName, "RAC Instance", e);
		} catch (DatabaseException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(instanceName, "RAC Instance", e);
		} catch (NotExistsException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(instanceName, "RAC Instance", e);
		} catch (SoftwareModuleException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(instanceName, "RAC Instance", e);
		} catch (Exception e) {
			// This final catch wraps any other exception, runtime ones included, so the caller can
			// always report the instance by name with the type RAC Instance.
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(instanceName, "RAC Instance", e);
		}
		
		logger.exiting(RacDiscoveryHandler.class.getName(), "getRacInstTargetInstance");
		return dbInstance;
	}
	
	/**
	 * Fetches the listener VIP host name for an instance node.
	 */
	public static class InstanceVIPCallable implements Callable {

		/**
		 * Listener and node passed unchanged to getListenerVIPName.
		 */
		Listener defaultGridListener;
		Node instanceNode;

		private final Logger logger = Logger.getLogger("global");

		public InstanceVIPCallable(Listener defaultGridListener,
				Node instanceNode) {
			this.instanceNode = instanceNode;
			this.defaultGridListener = defaultGridListener;
		}
		
		@Override
		public String call() throws Exception {
			logger.log(Level.FINE,"before calling getListenerVIPName");
			String instanceVIPHostName = 
				DiscoveryUtil.getListenerVIPName(defaultGridListener, instanceNode);
			logger.log(Level.FINE,"After  calling getListenerVIPName : " + instanceVIPHostName);
			return instanceVIPHostName;
			}

		}
}
