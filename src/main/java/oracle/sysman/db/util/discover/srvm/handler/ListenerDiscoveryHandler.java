/*
 * Turns each clusterware listener into one oracle_listener target per node that is the preferred
 * node of a VIP on the listener's network, and adds these targets to the shared m_output. discover
 * lists the listeners, reads each one's protocol and port, and maps nodes to VIPs. It then calls
 * getListenerTargetInstance once per node. That method derives the target name, the listener.ora
 * directory and the VIP machine name, and turns any lookup failure into
 * NoTargetPropFetchDiscoveryException so that discover can warn and move on to the next node. When
 * isCrsPre12c returns true, the VIP map stays empty and no listener targets are produced.
 */
package oracle.sysman.db.util.discover.srvm.handler;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import oracle.cluster.common.SoftwareModuleException;
import oracle.cluster.install.InstallException;
import oracle.cluster.nodeapps.Listener;
import oracle.cluster.nodeapps.ListenerException;
import oracle.cluster.nodeapps.NetworkException;
import oracle.cluster.nodeapps.VIP;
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

public class ListenerDiscoveryHandler extends DiscoveryHandler
{
	private final Logger logger = Logger.getLogger("global");
	public ListenerDiscoveryHandler(DiscoveryInput input)
	{
		super(input);
	}
	@Override
	public DiscoveryOutput discover()
	{
		logger.info("Entering discover() ");
		try
		{
			// When this is true, VIPs are never read, so every listener reaches the empty-map
			// check below and is skipped.
			boolean isSIHA = DiscoveryUtil.isCrsPre12c();

			// A null list skips the loop; only the final count is logged.
			List listeners = DiscoveryUtil.getListeners();

			if (listeners != null)
			{
				logger
						.info("total number of listeners found: "
								+ listeners.size());
				for (Iterator iter = listeners.iterator(); iter.hasNext();)
				{
					Listener lsnrMO = (Listener) iter.next();

					String lsnrName = lsnrMO.getUserAssignedName();
					logger.info("lsnrName : " + lsnrName);
					// Without this, concatenation would put the text "null" into the target name
					// built in getListenerTargetInstance.
					if (lsnrName == null)
						lsnrName = "";

					// Element 0 is read as the protocol and element 1 as the port, so the returned
					// array must have at least two entries.
					String[] endPoints = DiscoveryUtil
							.getListenerEndpoints(lsnrMO);
					String protocol = endPoints[0];
					String port = endPoints[1];

					logger.info("protocol: " + protocol + " port: " + port);

					if (protocol == null)
						protocol = "";
					if (port == null)
						port = "";

					// Keyed by Node. If two VIPs name the same preferred node, put keeps only the
					// later one, so each node yields at most one target per listener.
					Map nodeVipMap = new HashMap();
					if (!isSIHA)
					{
						List vipList = lsnrMO.network().getVIPs();
						if (vipList != null)
						{
							for (Iterator iterator = vipList.iterator(); iterator
									.hasNext();)
							{
								VIP vipMO = (VIP) iterator.next();
								Node node = vipMO.preferredNode();
								// A VIP without a preferred node cannot be tied to a host, so it
								// adds nothing.
								if (node == null)
									continue;
								nodeVipMap.put(node, vipMO);
							}
						}
					}

					// A listener with no mapped node produces no target and no warning.
					if (nodeVipMap == null || nodeVipMap.isEmpty())
						continue;

					logger.info("size of nodeVipMap : " + nodeVipMap.size());
					Set nodeSet = nodeVipMap.keySet();
					Iterator nodeIterator = nodeSet.iterator();
					// HashMap key order is not defined, so targets for one listener may be added
					// in any order.
					while (nodeIterator.hasNext())
					{
						Node node = (Node) nodeIterator.next();
						// A failed node adds a warning and discovery goes on with the next one.
						try
						{
							TargetInstance targetInstance = getListenerTargetInstance(
									lsnrMO, lsnrName, nodeVipMap, node, protocol,
									port);
							m_output.addTargetInstance(targetInstance);
						}
						catch (NoTargetPropFetchDiscoveryException e)
						{
							// The name in the warning is lsnrName, which getListenerTargetInstance
							// packs into the exception.
							m_output.addWarning(
									"Error", 
									"Could not fetch target properties for Listener- " + e.getTargetName() +
									". Please see the logs for issues.");
						}
					}
				}
			}
			logger.info("No. of target instances being returned : "
					+ m_output.getTargetInstances().size());
		}
		catch (InstallException e)
		{
			// Each of these catches ends the loop over every remaining listener, leaving whatever
			// targets were already added and one general warning.
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover Listeners. Please see the logs for issues.");
		}
		catch (ListenerException e)
		{
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover Listeners. Please see the logs for issues.");
		}
		catch (NetworkException e)
		{
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover Listeners. Please see the logs for issues.");
		}
		catch (VIPException e)
		{
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover Listeners. Please see the logs for issues.");
		}
		catch (NotExistsException e)
		{
			// Unlike the other catches, this one adds no warning; the failure only appears on
			// standard error.
			e.printStackTrace(System.err);
		}
		catch (SoftwareModuleException e)
		{
			e.printStackTrace(System.err);
			m_output.addWarning("Error", "Could not discover Listeners. Please see the logs for issues.");
		}

		// m_output is returned on every path, so callers receive partial results after a failure.
		return m_output;
	}

	
	/**
	 * Builds the target for one listener on one node. nodeVipMap must hold a VIP for node, which
	 * is true for any key that discover takes from the map.
	 */
	private TargetInstance getListenerTargetInstance(Listener lsnrMO,
			String lsnrName, Map nodeVipMap, Node node, String protocol,
			String port) throws NoTargetPropFetchDiscoveryException
	{
		logger.info("entering getListenerTargetInstance()");
		TargetInstance lsnr = null;
		try
		{
			// A null home becomes empty, so ListenerOraDir starts at the separator. For example,
			// the home /u01/grid gives /u01/grid/network/admin, while an empty home gives
			// /network/admin.
			String racHome = lsnrMO.getOracleHome(node);
			if (racHome == null)
				racHome = "";
			String listenerOra = racHome + File.separator + "network"
					+ File.separator + "admin";

			String nodeName = node.getHostName();
			String clusterDomain = DiscoveryUtil.getHostDomain();
			// Example: lsnrName LISTENER, node node1 and domain dom give LISTENER_node1.dom. With
			// an empty lsnrName this becomes _node1.dom.
			String listenerName = lsnrName + "_" + nodeName + "." + clusterDomain;

			// Machine is the VIP's host name, while setHost below uses the node's physical host
			// name.
			String vipHostName = ((VIP)nodeVipMap.get(node)).address().getHostName();

			if (vipHostName == null)
				vipHostName = "";

			lsnr = new TargetInstance(
					"oracle_listener",
					listenerName);
			lsnr.addProperty(new TargetProperty(
					"ListenerOraDir", listenerOra));
			lsnr.addProperty(new TargetProperty(
					"LsnrName", lsnrName));
			lsnr.addProperty(new TargetProperty(
					"Machine", vipHostName));
			lsnr.addProperty(new TargetProperty(
					"OracleHome", racHome));
			lsnr.addProperty(new TargetProperty(
					"Port", port));
			lsnr.addProperty(new TargetProperty(
					"Protocol", protocol));
			lsnr.setHost(nodeName);

		}
		catch (NotExistsException e)
		{
			// Every catch wraps the cause with lsnrName, so discover can name the listener in its
			// warning and continue with the next node.
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(lsnrName, e);
		}
		catch (NodeException e)
		{
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(lsnrName, e);
		}
		catch (VIPException e)
		{
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(lsnrName, e);
		}
		catch (oracle.cluster.nodeapps.ListenerException e)
		{
			e.printStackTrace(System.err);
			throw new NoTargetPropFetchDiscoveryException(lsnrName, e);
		}
		logger.info("exit getListenerTargetInstance()");
		// On the normal path, lsnr is always fully built and never null.
		return lsnr;
	}
	
}
