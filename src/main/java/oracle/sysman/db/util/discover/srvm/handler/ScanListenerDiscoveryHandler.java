/*
 * Discovers the SCAN listeners and turns each one into an "oracle_listener" target instance in the
 * shared output. discover() reads the SCAN name, the clusterware home and the cluster name once,
 * then passes them to getScanLsnrTargetInstance for each listener. A listener whose properties
 * cannot be fetched adds a warning naming it, and the loop goes on to the next listener. A failure
 * before the loop adds one general warning, except NotExistsException, which only prints its stack
 * trace.
 */
package oracle.sysman.db.util.discover.srvm.handler;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.crs.CRSException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.scan.ScanFactory;
import oracle.cluster.scan.ScanListener;
import oracle.cluster.scan.ScanListenerException;
import oracle.cluster.server.Node;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.db.util.discover.srvm.DiscoveryInput;
import oracle.sysman.db.util.discover.srvm.DiscoveryOutput;
import oracle.sysman.db.util.discover.srvm.exception.NoTargetPropFetchDiscoveryException;
import oracle.sysman.db.util.discover.srvm.util.DiscoveryUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * Class to fetch information related to the scan listeners.
 */
public class ScanListenerDiscoveryHandler extends DiscoveryHandler {

	private final Logger logger = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);

	public ScanListenerDiscoveryHandler(DiscoveryInput in) {
		super(in);
	}

	@Override
	public DiscoveryOutput discover() {
		logger.info("Entry: discover() ");
		try {
			ScanFactory fac = ScanFactory.getInstance();
			// The SCAN name becomes the Machine property of every listener target, not the host
			// name of the node it runs on.
			String scanName = fac.getScan().getScanName();
			logger.info("scanName : " + scanName);
			scanName = (scanName != null) ? scanName : "";

			ClusterwareInfo cwi = DiscoveryUtil.getClusterwareInfo();
			// The cluster name is looked up only when a home is known. Otherwise it stays "", so
			// target names end in "_", for example "LISTENER_SCAN1_".
			String crsHome = cwi.getCRSHome(new Version());
			logger.info("crsHome : " + crsHome);

			String clusterName = "";
			if (crsHome != null) {
				clusterName = cwi.getClusterName(crsHome); // Cluster Name
				logger.info("clusterName : " + clusterName);
				clusterName = (clusterName != null) ? clusterName : "";
			}
			// The home is normalised only after the cluster-name lookup, because that lookup
			// depends on the null check.
			crsHome = (crsHome != null) ? crsHome : "";

			String lsnrOraDir = (crsHome + File.separator + "network" + File.separator + "admin");
			@SuppressWarnings("rawtypes")
			List scanLsnrs = fac.getScanListeners();
			if (scanLsnrs != null) {
				logger.info("No. of scanLsnrs found : " + scanLsnrs.size());
				for (Iterator i = scanLsnrs.iterator(); i.hasNext();) {// iterate through each scan listeners
					ScanListener lsnr = (ScanListener) i.next();
					try {
						// Each listener is built in its own try block, so one failure adds a
						// warning without stopping discovery of the rest.
						TargetInstance tInstance = getScanLsnrTargetInstance(lsnr, crsHome, scanName, clusterName);
						m_output.addTargetInstance(tInstance);
					} catch (NoTargetPropFetchDiscoveryException e) {
						m_output.addWarning("Error",
								"Could not fetch target properties for Scan Listener- " + e.getTargetName() + ". Please see the logs for issues.");
					}
				}
			}
			logger.info("No. of target instances being returned : " + m_output.getTargetInstances().size());

		} catch (SoftwareModuleException e) {
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover Scan Listeners. Please see the logs for issues.");
		} catch (InstallException e) {
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover Scan Listeners. Please see the logs for issues.");
		} catch (NotExistsException e) {
			// No SCAN is configured here, as on a single-instance high availability host: no warning.
			e.printStackTrace(System.err);
		}
		logger.info(getClass().getName() + " class : discover method : exiting");
		return m_output;
	}

	/**
	 * Builds the target name as "<listenerName>_<clusterName>", for example "LISTENER_SCAN1" and
	 * "prodclu" give "LISTENER_SCAN1_prodclu". Each checked cluster exception is rethrown as
	 * NoTargetPropFetchDiscoveryException carrying the listener name, which discover() turns into
	 * a warning.
	 */
	private TargetInstance getScanLsnrTargetInstance(ScanListener lsnr, String crsHome, String scanName, String clusterName)
			throws NoTargetPropFetchDiscoveryException {
		logger.info("Entering getScanLsnrTargetInstance()");
		String lsnrName = "";
		TargetInstance ti = null;
		try {
			// The name is read first so that later failures can report it. If this call itself
			// throws, the exception carries "".
			lsnrName = lsnr.getUserAssignedName();
			lsnrName = (lsnrName != null) ? lsnrName : "";

			String targetName = lsnrName + "_" + clusterName;
			String oracleOraDir = (crsHome + File.separator + "network" + File.separator + "admin");
			String hostname = null;
			// The running-node list is cast unchecked to Node elements, and only its first entry
			// is used.
			@SuppressWarnings("unchecked")
			final List<Node> nodelist = (List<Node>) lsnr.crsResource().fetchRunningNodes();
			// The host is the first node the listener's resource is running on; an empty
			// running-node list is reported as a failure to fetch this listener's properties.
			if (nodelist.isEmpty()) {
				throw new NoTargetPropFetchDiscoveryException(lsnrName,
						new IllegalStateException("No running nodes for Scan Listener " + lsnrName));
			}
			hostname = (nodelist.get(0)).getHostName();
			// Index 0 of the endpoint pair is the protocol and index 1 is the port. A null in
			// either is replaced by "", not by a default.
			String[] lsnrEndpoints = DiscoveryUtil.getScanListenerEndpoints(lsnr);
			String protocol = lsnrEndpoints[0];
			String port = lsnrEndpoints[1];
			logger.info("protocol : " + protocol + " port : " + port);
			protocol = (protocol != null) ? protocol : "";
			port = (port != null) ? port : "";

			ti = new TargetInstance("oracle_listener", targetName);

			ti.addProperty(new TargetProperty("ListenerOraDir", oracleOraDir));
			ti.addProperty(new TargetProperty("LsnrName", lsnrName));
			// Machine holds the SCAN name, while setHost below records the first running node's
			// host name.
			ti.addProperty(new TargetProperty("Machine", scanName));
			ti.addProperty(new TargetProperty("OracleHome", crsHome));
			ti.addProperty(new TargetProperty("Port", port));
			ti.addProperty(new TargetProperty("Protocol", protocol));
			ti.setHost(hostname);

		} catch (ScanListenerException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(lsnrName, e);
		} catch (NotExistsException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(lsnrName, e);
		} catch (CRSException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(lsnrName, e);
		} catch (NodeException e) {
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(lsnrName, e);
		}
		logger.info("Exiting getScanLsnrTargetInstance()");
		return ti;
	}

}
