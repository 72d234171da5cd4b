/*
 * Builds one cluster-wide ASM target of type osm_cluster and one osm_instance target for each ASM
 * instance. discover sets m_crsHome and reads the cluster name and the grid listener's protocol
 * and port, falling back to TCP and 1521. It then fetches the instances and passes them to
 * getClusterASMTargetInstance. That method adds each instance target straight into m_output and
 * returns the cluster target, which discover adds last. m_crsHome must be set before instance
 * targets are built, because it is their fallback home.
 */
package oracle.sysman.db.util.discover.srvm.handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import oracle.cluster.asm.ASM;
import oracle.cluster.asm.ASMFactory;
import oracle.cluster.asm.ASMInstance;
import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.database.Database;
import oracle.cluster.database.DatabaseException;
import oracle.cluster.database.InstanceException;
import oracle.cluster.deployment.ClusterwareInfo;
import oracle.cluster.install.InstallException;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.server.Node;
import oracle.cluster.util.AlreadyStoppedException;
import oracle.cluster.util.NotExistsException;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.nodeapps.NodeException;
import oracle.sysman.db.util.discover.srvm.DiscoveryInput;
import oracle.sysman.db.util.discover.srvm.DiscoveryOutput;
import oracle.sysman.db.util.discover.srvm.util.DiscoveryUtil;
import oracle.sysman.emSDK.emd.dtd.AssocTargetInstance;
import oracle.sysman.emSDK.emd.dtd.CompositeMembership;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

/**
 * A leaf handler: initHandlers is not overridden, so its child list stays empty.
 */
public class ClusterASMDiscoveryHandler extends DiscoveryHandler {
	private final Logger logger = Logger.getLogger("global");

	public ClusterASMDiscoveryHandler(DiscoveryInput input) {
		super(input);
	}

	private static String m_className = ClusterASMDiscoveryHandler.class
			.getName();

	/**
	 * Set by discover and read by getClusterASMInstTargetInstance when the ASM listener reports no
	 * home for a node.
	 */
	private String m_crsHome;

	/**
	 * Install, listener and software-module failures add a generic Error warning.
	 * NotExistsException only prints its trace, so it adds no warning. Either way, m_output is
	 * returned with whatever targets were added before the failure.
	 */
	@Override
	public DiscoveryOutput discover() {
		System.err.println(m_className + " class" + " : discover method"
				+ " : entering");
		logger.info("Enter discover()");
		try {
			final ClusterwareInfo cwInfo = DiscoveryUtil.getClusterwareInfo();
			m_crsHome = cwInfo.getCRSHome(new Version());

			System.err.println("crsHome : " + m_crsHome);
			String clusterName = "";
			// With no CRS home, the cluster name stays "" and the cluster display name becomes
			// "+ASM_".
			if (m_crsHome != null) {
				clusterName = cwInfo.getClusterName(m_crsHome);
				System.err.println("clusterName : " + clusterName);
				if (clusterName == null)
					clusterName = "";
			}

			final Listener listener = DiscoveryUtil.getDefaultGridListener();
			String port = "", protocol = "";
			if (listener != null) {
				// Index 0 of the endpoint array is the protocol and index 1 is the port. A null in
				// either is replaced by the default below.
				String[] propArr = DiscoveryUtil.getListenerEndpoints(listener);
				protocol = propArr[0];
				port = propArr[1];
				System.err.println("protocol : " + protocol);
				System.err.println("port : " + port);
				if (protocol == null) {
					protocol = "TCP";
				}
				if (port == null) {
					port = "1521";
				}
			} else {
				// The listener stays null and is still passed on to the target builders.
				System.err.println("No grid listener, setting default");
				protocol = "TCP";
				port = "1521";
			}

			// null when no ASM object is found or the lookup throws one of the caught exceptions;
			// in that case no ASM target is produced.
			final List<ASMInstance> instances = getASMInstances();
			if (instances != null) {
				final TargetInstance clusterASMTgtInstance = getClusterASMTargetInstance(
						instances, clusterName, listener, protocol, port);
				// null when the instance list is empty.
				if (clusterASMTgtInstance != null) {
					m_output.addTargetInstance(clusterASMTgtInstance);
				}
			}
		} catch (InstallException e1) {
			e1.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover Cluster ASM targets. Please see the logs for issues.");
		} catch (ListenerException e) {
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover Cluster ASM targets. Please see the logs for issues.");
		} catch (NotExistsException e) {
			e.printStackTrace(System.err);
		} catch (SoftwareModuleException e) {
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover Cluster ASM targets. Please see the logs for issues.");
		}
		System.err.println(m_className + " class" + " : discover method"
				+ " : exiting");
		logger.info("Exinting discover()");
		return m_output;
	}

	private TargetInstance getClusterASMTargetInstance(
			List<ASMInstance> instances, String clusterName, Listener listener,
			String protocol, String port) {
		System.err.println(getClass().getName() + " class" + " : "
				+ "getClusterASMTargetInstance method" + " : entering");
		logger.info("Entering getClusterASMTargetInstance with total asm instances = "
				+ instances.size());
		TargetInstance clusterAsmTargetInstance = null;
		String master_host = null;

		try {
			// The name is fixed, and the display name adds the cluster name: for a cluster named
			// c1 it is "+ASM_c1".
			final String clusterASMName = "+ASM";
			System.err.println("clusterASMName : " + clusterASMName);
			final String dispName = clusterASMName + "_" + clusterName;
			final String clusterASMServiceName = "+ASM";
			clusterAsmTargetInstance = new TargetInstance("osm_cluster", dispName);
			final TargetProperty prop = new TargetProperty("ServiceName",
					clusterASMServiceName);
			clusterAsmTargetInstance.addProperty(prop);

			final TargetProperty prop2 = new TargetProperty("ClusterName",
					clusterName);
			clusterAsmTargetInstance.addProperty(prop2);

			if (instances != null) {
				System.err.println("clusterASMName : " + dispName
						+ ", no. of instances found : " + instances.size());
				// An empty list returns before any instance targets are added, so discover adds no
				// cluster target either.
				if (instances.size() == 0) {
					System.err.println("No. of instances found : "
							+ instances.size() + ", returning null and exiting");
					return null;
				} else {
					final List instTgtInstances = new ArrayList();
					Iterator it = instances.iterator();
					ASMInstance asmInst;
					TargetInstance asmInstTgtInst;
					while (it.hasNext()) {
						asmInst = (ASMInstance) it.next();
						// A null return here means this instance's target could not be built, and
						// it is skipped.
						asmInstTgtInst = getClusterASMInstTargetInstance(
								asmInst, dispName, listener, protocol, port);
						if (asmInstTgtInst == null) {
							continue;
						}
						// the first instance's host becomes the cluster target's host
						if (master_host == null) {
							master_host = asmInstTgtInst.getHost();
						}
						instTgtInstances.add(asmInstTgtInst);
					}

					// Instance targets go into this handler's output ahead of the cluster target,
					// and each one is also linked to the cluster target through a
					// cluster_asm_instance association.
					Iterator itr = instTgtInstances.iterator();
					TargetInstance inst;
					AssocTargetInstance assocInst;
					while (itr.hasNext()) {
						inst = (TargetInstance) itr.next();
						m_output.addTargetInstance(inst);
						assocInst = new AssocTargetInstance(
								"cluster_asm_instance", inst.getName(),
								"osm_instance");
						clusterAsmTargetInstance.addAssocTargetInstance(assocInst);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		System.err.println(getClass().getName() + " class" + " : "
				+ "getClusterASMTargetInstance method" + " : exiting");
		// The host is that of the first instance that was built, or null if none was.
		clusterAsmTargetInstance.setHost(master_host);
		return clusterAsmTargetInstance;
	}

	/**
	 * The clusterName argument receives the cluster's display name, such as "+ASM_c1". The
	 * composite membership uses that name, so each instance points at the cluster target by its
	 * display name.
	 */
	private TargetInstance getClusterASMInstTargetInstance(
			ASMInstance instance, String clusterName, Listener listener,
			String protocol, String port) {
		System.err.println(getClass().getName() + " class" + " : "
				+ "getClusterASMInstTargetInstance method" + " : entering");
		TargetInstance target = null;

		try {
			// A null name becomes "", and it is used both in the display name and as the SID.
			String instanceName = instance.getUserAssignedName();
			if (instanceName == null) {
				instanceName = "";
			}
			System.err.println("clusterASMName : " + clusterName
					+ ", instanceName : " + instanceName);
			final Node node = instance.node();
			final String hostname = node.getHostName();
			// The domain comes from the RAC databases; when none has one, it is null and the
			// host name is used alone.
			final String domain = getDomainName();
			// For instance +ASM1 on host node1 with domain corp, the display name is
			// "+ASM1_node1.corp".
			final String dispName = instanceName + "_" + hostname
					+ (domain == null ? "" : "." + domain);

			final ASM asm = instance.getASM();
			// The home comes from the ASM listener on this node; if it reports none, the CRS home
			// read in discover is used.
			String oUnderscoreHome = asm.listener().getOracleHome(node);
			if (oUnderscoreHome == null) {
				oUnderscoreHome = m_crsHome;
			}
			System.err.println("instance oracle home:" + oUnderscoreHome);
			// The listener's VIP name for the node is preferred; otherwise the host name is used,
			// with the domain added when there is one.
			String machineName = DiscoveryUtil.getListenerVIPName(listener,
					node);
			if (machineName == null) {
				machineName = (domain == null) ? hostname : hostname + "." + domain;
			}

			target = new TargetInstance("osm_instance",dispName);

			final TargetProperty prop = new TargetProperty("OracleHome",
					oUnderscoreHome);
			target.addProperty(prop);

			final TargetProperty prop2 = new TargetProperty("UserName",
					"asmsnmp");
			target.addProperty(prop2);

			final TargetProperty prop3 = new TargetProperty("MachineName",
					machineName);
			target.addProperty(prop3);

			final TargetProperty prop4 = new TargetProperty("Port", port);
			target.addProperty(prop4);

			final TargetProperty prop5 = new TargetProperty("Protocol",
					protocol);
			target.addProperty(prop5);

			final TargetProperty prop6 = new TargetProperty("SID", instanceName);
			target.addProperty(prop6);

			// The host is the bare host name, without the domain that the display name and the
			// machine name may carry.
			target.setHost(hostname);

			// Makes the instance a cluster_member of the osm_cluster target with the given display
			// name.
			final CompositeMembership compMem = new CompositeMembership();
			final CompositeTarget compTgt = new CompositeTarget("osm_cluster",
					clusterName, "cluster_member");
			compMem.addMembership(compTgt);

			target.addCompositeMembership(compMem);
		} catch (InstallException e) {
			e.printStackTrace(System.err);
		} catch (InstanceException e) {
			e.printStackTrace(System.err);
		} catch (NodeException e) {
			e.printStackTrace(System.err);
		} catch (SoftwareModuleException e) {
			e.printStackTrace(System.err);
		} catch (NotExistsException e) {
			e.printStackTrace(System.err);
		}
		System.err.println(getClass().getName() + " class" + " : "
				+ "getClusterASMInstTargetInstance method" + " : exiting");
		return target;
	}

	/**
	 * Returns null when there is no ASM object or the lookup throws. Otherwise it returns the list
	 * the ASM object reports, which can be empty.
	 */
	private List<ASMInstance> getASMInstances() {
		System.err.println(m_className + " class" + " : getASMInstances method"
				+ " : entering");
		ASM asm = null;
		List<ASMInstance> instances = null;

		try {
			asm = ASMFactory.getInstance().getASM();
			if (asm == null) {
				System.err.println(m_className + " class" + " : getASMInstances method"
						+ " : asm is NULL");
			} else {
				instances = asm.instances();
			}
		} catch (SoftwareModuleException e) {
			e.printStackTrace(System.err);
		} catch (NotExistsException e) {
			e.printStackTrace(System.err);
		} catch (AlreadyStoppedException e) {
			e.printStackTrace(System.err);
		}
		System.err.println(m_className + " class" + " : getASMInstances method"
				+ " : exiting");
		logger.info("exiting getASMInstances()");
		return instances;
	}

	// domain of the first RAC database that has one
	private String getDomainName() throws SoftwareModuleException,
			DatabaseException, NotExistsException {
		// Stays null when there are no RAC databases or none has a domain. It is called once per
		// instance, so the database list is fetched again each time.
		String domainName = null;
		List racDatabases = DiscoveryUtil
				.getRACDatabases((this).getDiscoveryInput());
		if (racDatabases != null) {
			Iterator it = racDatabases.iterator();
			while (it.hasNext()) {
				domainName = ((Database) it.next()).getDomain();
				if (domainName != null) {
					break;
				}
			}
		}
		return domainName;
	}
}
