/*
 * Decides whether a PDU's table of IP/community slots must be rewritten so the agent host is
 * registered, and edits the given array in place to match. isIpsCommunitiesTablePopulationNeeded
 * first collects the agent machine's non-loopback IPv4 addresses through
 * getIpsOfAgentNetworkInterfaces. It then clears duplicate entries and entries held by the agent's
 * other interfaces, and picks the agent's slot: an existing matching entry, or else the first
 * empty one. It throws when the agent IP is present with another community or no slot is free, and
 * returns true whenever any item was replaced.
 */
package oracle.sysman.si.pdu.pojo.impl.http;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;

/**
 * Support functions for set IPs and communities on PDU devices 
 * 
 * 
 */
public final class SetIpsCommunitiesTools {

	private static final Logger LOGGER = LoggerFactory.getLogger(SetIpsCommunitiesTools.class);
	private static final String AGENTS_COUNT_PROPERTY = "MonAgentsCount";
	
	/**
	 * Package-private and non-final. When true and the request is for a temporary target, the
	 * method also requires enough usable slots for the agent count in the MonAgentsCount request
	 * property.
	 */
	static boolean doCountChecks = false;
	
	private SetIpsCommunitiesTools() {
		super();
	}

	/**
	 * Items are replaced in place, so the caller's array afterwards holds the table to write.
	 * agentHostIpAddress must not be null, because equals is called on it.
	 */
	public static boolean isIpsCommunitiesTablePopulationNeeded(Properties requestEnv, String communityString, String agentHostIpAddress, SnmpVersion snmpVersion, IpCommunityItem[] items, String nameOfIpsCommunities) throws FetchletException {

		boolean populationNeeded = false;
		boolean agentIpFound = false;
		boolean emptyIpFound = false;
		boolean agentMatchingIpFound = false;
		int agentPosIp  = 0;
		int agentMatchingPosIp = 0;
		int emptyPosIp = 0;
		
		// IPs of all network interfaces at agent
		Set<String> ipsToRemove = getIpsOfAgentNetworkInterfaces(requestEnv);
		// The agent's own address stays out of the removal set, so its entry reaches the matching
		// logic below instead of being cleared.
		ipsToRemove.remove(agentHostIpAddress);
		
		// Removing all duplicities in items
		for(int i = 0; i < items.length - 1; ++i) {
			// Later copies of a non-empty item are emptied and the first occurrence stays, so [A,
			// B, A] becomes [A, B, empty].
			for(int j = i + 1; j < items.length; ++j) {
				// Some duplicity item found, clear it
				if(!items[i].isEmpty() && items[i].equals(items[j])) {
					items[j] = items[j].createEmpty();
					populationNeeded = true;
				}
			}
		}

		// Counts the slots an agent could use: empty items plus the agent's own fully matching
		// entry.
		int emptyCount = 0;
		
		// Sorting out items which should be updated/cleaned and position of some item for agent (matching or empty)
		for (int i = 0; i < items.length; ++i) {
			// items with IPs inside IPs of agent's network interfaces should be cleared
			if(ipsToRemove.contains(items[i].getIp()) && items[i].isCommunityMatching(communityString) && items[i].isVersionMatching(snmpVersion)) {
				// Entries of the agent's other interfaces are cleared only when both community and
				// SNMP version match. Entries written with another community stay.
				items[i] = items[i].createEmpty();
				populationNeeded = true;
			}
			if (items[i].isEmpty()) {
				++emptyCount;
				// Only the first empty position is remembered; the agent entry is placed there
				// when no matching entry exists.
				if(!emptyIpFound) {
					emptyPosIp = i;
					emptyIpFound = true;
				}
			} else if (agentHostIpAddress.equals(items[i].getIp())) {
				// If several entries match fully, the last one becomes agentMatchingPosIp. The
				// same IP with a different version matches neither branch and is left alone.
				if(items[i].isCommunityMatching(communityString) && items[i].isVersionMatching(snmpVersion)) {
					++emptyCount; // complete ok, IP as well, then count as empty, because they should be removed when own item is not present
					agentMatchingPosIp = i;
					agentMatchingIpFound = true;
				} else if(items[i].isVersionMatching(snmpVersion)) {
					// same IP but different community!
					agentPosIp = i;
					agentIpFound = true;
				}
			}
		}
		
		if(!agentMatchingIpFound) {
			// Agent IP found with a different community, raise exception
			if(agentIpFound) {
				// A community mismatch is reported before a full table is, even when there is also
				// no empty slot.
				throw PduTargetUtils.createFetchletExc("COMMUNITY_NOT_MATCHING", requestEnv, nameOfIpsCommunities, PduTargetUtils.getLogPduIdentifier(requestEnv),
						agentHostIpAddress, requestEnv.getProperty("dispatch.url"));
			}
			if(!emptyIpFound) {
				throw PduTargetUtils.createFetchletExc("IPS_COMMUNITIES_FULL", requestEnv, nameOfIpsCommunities, PduTargetUtils.getLogPduIdentifier(requestEnv) ,requestEnv.getProperty("dispatch.url"));
			}
			// From here on agentMatchingPosIp points at a slot, either the matching entry or the
			// first empty one.
			agentMatchingPosIp = emptyPosIp;
		}

		if(doCountChecks && AgentTargetUtils.isTemporaryTarget(requestEnv)) {
			String agentsCountString = requestEnv.getProperty(AGENTS_COUNT_PROPERTY);
			if (agentsCountString != null && !agentsCountString.isEmpty()) {
				try {
					int agentsCount = Integer.parseInt(agentsCountString);
					// A count of zero or less skips the check. With MonAgentsCount=3 and
					// emptyCount=2, the exception carries 3, 2 and the shortfall 1.
					if (agentsCount > 0 && agentsCount > emptyCount) {
						// Not possible to get all IPs of agents  
						throw PduTargetUtils.createFetchletExc("IPS_COMMUNITIES_FULL_NOTENOUGH_SLOTS", requestEnv, nameOfIpsCommunities, PduTargetUtils.getLogPduIdentifier(requestEnv), 
								agentsCount, emptyCount, agentsCount - emptyCount, requestEnv.getProperty("dispatch.url"));
					}
				} catch (NumberFormatException nfe) {
					// An unparsable count is only logged, and the method continues as if no count
					// were given.
					PduTargetUtils.log(LOGGER, requestEnv, "Set IPS Communities: Cannot parse count of agents from request env. Exception: {0}", nfe);
				}
			}
		}
		
		
		// A matching entry that is already complete is left as is, so the result depends only on
		// the earlier clean-up. Otherwise the slot is overwritten with the agent IP and community,
		// and the result is true.
		if (agentMatchingIpFound && items[agentMatchingPosIp].isComplete(communityString)) {
			// not changed
			return populationNeeded;
		} else {
			items[agentMatchingPosIp] = items[agentMatchingPosIp].createComplete(agentHostIpAddress, communityString);
			return true;
		}
	}
	
	/**
	 * Returns the agent machine's addresses as getHostAddress strings, which are compared with
	 * item IPs.
	 */
	private static Set<String> getIpsOfAgentNetworkInterfaces(Properties requestEnv) throws FetchletException {
		Set<String> result = new HashSet<String>();
		
		try {
			Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces();
			while(e.hasMoreElements()) {
			    NetworkInterface ifc = e.nextElement();
			    if(ifc.isLoopback()) {
			    	continue;
			    }
			    for(InterfaceAddress ifcAddr : ifc.getInterfaceAddresses()) {
			    	InetAddress inetAddress= ifcAddr.getAddress();
			    	// Keeps only IPv4 addresses that are not link-local, loopback or multicast.
			    	if(inetAddress instanceof Inet4Address && !inetAddress.isLinkLocalAddress() && !inetAddress.isLoopbackAddress() && !inetAddress.isMulticastAddress()) {
			        	result.add(inetAddress.getHostAddress());
			    	}
			    }
			}
			return result;
		} catch (Exception e) {
			// Any failure during enumeration is wrapped in a FetchletException.
			throw PduTargetUtils.createFetchletExcExc("GET_AGENT_IPS_EXCEPTION", requestEnv, e, PduTargetUtils.getLogPduIdentifier(requestEnv));
		}
	}
}
