/*
 * Discovers single-instance databases and emits each one as an "oracle_database" target.
 * discover() first settles one protocol and port from the default grid listener, then builds a
 * target for each database through getSihaTargetInstance using those values. For CRS 12c and
 * later, each target also gets a PdbDiscoveryHandler that is passed to addHandlersOutput before
 * the target is added. A failure for one database adds a warning naming it. A failure in the
 * listing adds a general warning, except NotExistsException, which adds none.
 */
package oracle.sysman.db.util.discover.srvm.handler;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.DatabaseInstance;
import oracle.cluster.database.InstanceException;
import oracle.cluster.database.SingleInstanceDatabase;
import oracle.cluster.install.InstallException;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.nodeapps.VIPException;
import oracle.cluster.server.Node;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.db.util.discover.srvm.DiscoveryInput;
import oracle.sysman.db.util.discover.srvm.DiscoveryOutput;
import oracle.sysman.db.util.discover.srvm.exception.NoTargetPropFetchDiscoveryException;
import oracle.sysman.db.util.discover.srvm.util.DiscoveryUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * Class to fetch information related to the discovered SIHA.
 */

public class SihaDiscoveryHandler extends DiscoveryHandler {

	private final Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);

	public SihaDiscoveryHandler(DiscoveryInput in) {
		super(in);
	}

	@Override
	public DiscoveryOutput discover() {
		System.err.println(getClass().getName() + " class : discover method : entering");
		logger.info("Entering discover()");
		try {
			String protocol = null;
			String port = null;
			// The listener may be null, and that case takes the default branch below.
			Listener defaultGridListener = DiscoveryUtil.getDefaultGridListener();

			String hostname = "";
			String gridListenerName = "";
			if (defaultGridListener != null) {
				String[] listenerEndpoints = DiscoveryUtil.getListenerEndpoints(defaultGridListener);
				protocol = listenerEndpoints[0];
				port = listenerEndpoints[1];
				System.err.println("protocol : " + protocol);
				System.err.println("port : " + port);
				logger.info("protocol:" + protocol + " port: " + port);
				// Each missing value falls back on its own. For example, protocol "TCP" with a
				// null port gives "TCP" and "1521".
				if (protocol == null) {
					protocol = "TCP";
				}

				if (port == null) {
					port = "1521";
				}
			} else {
				System.err.println("No grid listener, setting default");
				logger.info("No grid listener, setting default");
				protocol = "TCP";
				port = "1521";
			}

			@SuppressWarnings("rawtypes")
			List sihas = DiscoveryUtil.getSIHADatabases(getDiscoveryInput());
			if (sihas != null) {
				for (Iterator i = sihas.iterator(); i.hasNext();) {// iterate through each single instance database
					Database sihax = (Database) i.next();
					TargetInstance tInstance;
					try {
						// On failure the continue skips both the PDB handler and adding the
						// target, so no partial target reaches the output.
						tInstance = getSihaTargetInstance(sihax, defaultGridListener, protocol, port);
					} catch (NoTargetPropFetchDiscoveryException e) {
						m_output.addWarning("Error",
								"Could not fetch target properties for SIHA target - " + e.getTargetName() + ". Please see the logs for issues.");
						continue;
					}
					// The CRS version check runs once per database and decides whether that
					// database's PDBs are discovered.
					boolean isPre12cCrs = DiscoveryUtil.isCrsPre12c();
					System.err.println("siha target name : " + tInstance.getName() + ", isCrsPre12c : " + isPre12cCrs);
					if (!isPre12cCrs) {
						// From 12c CRS on, PDBs of this database are discovered by a dependent handler
						String sid = tInstance.getProperty("SID");
						String dbHome = tInstance.getProperty("OracleHome");
						// SID and OracleHome are read back from the properties set by
						// getSihaTargetInstance, so those property keys must stay in step.
						PdbDiscoveryHandler pdbhand = new PdbDiscoveryHandler(m_input, tInstance, sid, dbHome);
						addHandlersOutput(Arrays.asList(new DiscoveryHandler[] { pdbhand }));
					}
					// The target is added only after its PDB handler has been registered.
					m_output.addTargetInstance(tInstance);
				}
			}

			System.err.println("No. of target instances being returned : " + m_output.getTargetInstances().size());
			logger.info("No. of target instances being returned : " + m_output.getTargetInstances().size());
		} catch (InstallException e) {
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover SIHA targets. Please see the logs for issues.");
		} catch (ListenerException e) {
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover SIHA targets. Please see the logs for issues.");
		} catch (SoftwareModuleException e) {
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover SIHA targets. Please see the logs for issues.");
		} catch (NotExistsException e) {
			// Nothing of the kind is registered on this host: no warning.
			e.printStackTrace(System.err);
		}
		System.err.println(getClass().getName() + " class : discover method : exiting");
		logger.info("Exit discover()");
		return m_output;
	}

	/**
	 * Builds the target name as userAssignedName, then ".domain" when the domain is not blank,
	 * then the optional db_target_prefix and db_target_suffix hints. For example, "orcl" with
	 * domain "dev", prefix "p_" and suffix "_s" gives "p_orcl.dev_s". Each checked exception is
	 * rethrown as NoTargetPropFetchDiscoveryException carrying dbName as far as it has been built.
	 */
	private TargetInstance getSihaTargetInstance(Database sihax, Listener defaultGridListener, String protocol, String port)
			throws NoTargetPropFetchDiscoveryException {
		System.err.println(getClass().getName() + " class : getSihaTargetInstance method : entering");
		logger.info("Enter getSihaTargetInstance()");
		String userAssignedName;
		TargetInstance ti = null;
		String dbName = "";
		try {
			SingleInstanceDatabase db = (SingleInstanceDatabase) sihax;
			dbName = db.getUserAssignedName();
			dbName = (dbName != null) ? dbName : "";
			System.err.println("dbName : " + dbName);
			logger.info("dbName : " + dbName);
			String domain = db.getDomain();
			domain = (domain != null) ? domain : "";
			if (domain != null && domain.trim().length() > 0) {
				dbName += ("." + domain);
			}
			@SuppressWarnings("rawtypes")
			Map discoveryHints = getDiscoveryInput().getDiscoveryHints();
			if (discoveryHints.containsKey("db_target_prefix")) {
				String value = (String) discoveryHints.get("db_target_prefix");
				dbName = value + dbName;
			}

			if (discoveryHints.containsKey("db_target_suffix")) {
				String value = (String) discoveryHints.get("db_target_suffix");
				dbName += value;
			}

			String targetName = dbName;
			String oraHome = db.getOracleHome();
			oraHome = (oraHome != null) ? oraHome : "";
			// SID is the bare user-assigned name, without the domain or the hint affixes used in
			// the target name.
			userAssignedName = db.getUserAssignedName();
			userAssignedName = (userAssignedName != null) ? userAssignedName : "";

			Node node = null;
			// The host comes from the first configured instance. With no instances the node stays
			// null and the host name stays "".
			if (sihax.configuredInstances().size() > 0) {
				node = ((DatabaseInstance) sihax.configuredInstances().get(0)).node();
			}
			String hostname = "";
			if (node != null) {
				hostname = node.getHostName();
			}
			// The listener's VIP name for this node is preferred as the machine name, and the
			// plain host name is used when it is null.
			String machineName = DiscoveryUtil.getListenerVIPName(defaultGridListener, node);
			if (machineName == null) {
				machineName = hostname;
			}
			ti = new TargetInstance("oracle_database", targetName);
			ti.addProperty(new TargetProperty("OracleHome", oraHome));
			// The monitoring user name is fixed rather than read from the database.
			ti.addProperty(new TargetProperty("UserName", "dbsnmp"));
			ti.addProperty(new TargetProperty("MachineName", machineName));
			// Port and protocol are the values settled once in discover(), shared by all
			// databases.
			ti.addProperty(new TargetProperty("Port", port));
			ti.addProperty(new TargetProperty("Protocol", protocol));
			ti.addProperty(new TargetProperty("SID", userAssignedName));
			ti.setHost(hostname);
		} catch (InstallException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, e);
		} catch (NodeException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, e);
		} catch (InstanceException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, e);
		} catch (ListenerException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, e);
		} catch (DatabaseException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, e);
		} catch (NetworkException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, e);
		} catch (VIPException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, e);
		} catch (NotExistsException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, e);
		} catch (SoftwareModuleException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(dbName, e);
		}
		System.err.println(getClass().getName() + " class : getSihaTargetInstance method : exiting");
		logger.info("Exiting getSihaTargetInstance()");
		return ti;
	}
}
