package oracle.sysman.si.pdu.pojo.fwk.http;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpV3Credentials;
import oracle.sysman.si.pdu.pojo.fwk.snmp.SnmpVersion;
import oracle.sysman.si.pdu.pojo.impl.PduTargetUtils;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.SnmpV3AccessItem;
import oracle.sysman.si.pdu.pojo.impl.knuerrv2.http.TrapIpCommunityItemV2;

/**
 * Class with helper methods to push IPs and community properly into specific format
 * <p/>
 * The stack can only store specific number of IPs and their communities and there is no harm (on the other hand) the
 * same IP might be there more than once, or special TRAP_OFF notation might there more than once
 */
public final class SetIpsCommunitiesTools {

	private SetIpsCommunitiesTools() {
		// no construction of this class
	}

	/**
	 * Remove IP items with duplicate IP address. Only the first occurrence of an IP address is kept, the remaining duplicate ones are set to the the empty IpCommunityItem.
	 * @param items the item to be checked for duplicates. Note, this object is changed/returned by this function.
	 * @return <code>true</code> when a duplicate occurs
	 */
	private static boolean removeDuplicates(IpCommunityItem[] items) {
		boolean populationNeeded = false;
		for (int i = 0; i < items.length - 1; ++i) {
			// if not empty and a duplicate occurs
			for (int j = i + 1; j < items.length; ++j) {	
				if (!items[i].isEmpty() && items[i].equals(items[j])) {
					items[j] = items[j].createEmpty();
					populationNeeded = true;
				}
			}
		}
		return populationNeeded;
	}

    /**
     * Enhance conditions list of IP addresses with communities for other motion, based on the desired IP address and community string.
     *
     * Community list is iterated. If the desired community/IP is already in a proper format, table is not changed (method
     * returns false). When there is some change, table is changed and the proper item is set to the desired state. Note,
     * the duplicated non-desired items are removed. If the the table does not contain proper item with the same ip-address as the desired community, the item
     * with "trap off" is used. Otherwise a runtime exception is raised. (Information that the table is full and
     * thus cannot be enhanced with the desired item).
     *
     * @param requestEnv       -         the environment of the request leading to this call - used to pass proper target
     *                         name to exception/log messages
     * @param communityString  - community string stored for desired IP
     * @param agentHostIpAddress - which IP to write, specifically into the table
     * @param snmpVersion        desired SNMP version to write
     * @param items     items which should be modified, no null allowed
     * @param nameOfIpsCommunities name of the IPs and communities to print in case of error
     * @return true in case the table was changed and population needs to proceed, false in case the table suits needs
     *         and no action is needed
     * @throws FetchletException - thrown in case the table needs population, but there are no free items left or the
     *                           agent's IP address is there with a different community
     */
	public static boolean isIpsCommunitiesTablePopulationNeeded( Properties requestEnv, String communityString,
			String agentHostIpAddress, SnmpVersion snmpVersion,	IpCommunityItem[] items, String nameOfIpsCommunities )
			throws FetchletException
	{
		boolean populationNeeded = false;

		boolean agentIpFound = false;
		boolean emptyIpFound = false;
		boolean agentMatchingIpFound = false;

		int agentPosIp = 0;
		int agentMatchingPosIp = 0;
        int emptyPosIp = 0;

		// get network interfaces and remove agent IP address
		Set<String> ipsToRemove = getIpsOfAgentNetworkInterfaces(requestEnv);
		ipsToRemove.remove( agentHostIpAddress );	
		// remove duplicates before we start checking and/or any other operations on the trap-setup table 
		populationNeeded = removeDuplicates( items );

		for( int i = 0 ; i < items.length;  ++i )
		{
			// if an item contains an IP address of another agent interface (in particular not the desired agent's IP address)
			// and community string and snmp version match the desired community and snmp version
			// then remove such an item, when populationNeeded it will writing the desired item into the table.
			if( ipsToRemove.contains (items[i].getIp() ) && items[i].isCommunityMatching( communityString ) && items[i].isVersionMatching( snmpVersion ) )
			{
				items[i] = items[i].createEmpty();
				populationNeeded = true;
			}

			if( items[i].isEmpty() )
			{
				if( !emptyIpFound )
				{
					emptyPosIp = i;
					emptyIpFound = true;
				}

			}
			else if( agentHostIpAddress.equals( items[i].getIp() ) )
			{
				if( items[i].isCommunityMatching( communityString )
				    && items[i].isVersionMatching( snmpVersion ) )
				{
					agentMatchingPosIp = i;
					agentMatchingIpFound = true;
				}
				else // agent's ip on a different position and not containing the right community string/snmp version
				{
					if( items[i].isVersionMatching( snmpVersion ) )
					{
						agentPosIp = i;
						agentIpFound = true;
					}
				}
			}
		}

		if( !agentMatchingIpFound )
		{
			if( agentIpFound )
			{
				throw PduTargetUtils
				    .createFetchletExc( "COMMUNITY_NOT_MATCHING", requestEnv, nameOfIpsCommunities, PduTargetUtils
				        .getLogPduIdentifier( requestEnv ), agentHostIpAddress, requestEnv
				        .getProperty( "dispatch.url" ) );
			}

			if( !emptyIpFound )
			{
				throw PduTargetUtils
				    .createFetchletExc( "IPS_COMMUNITIES_FULL", requestEnv, nameOfIpsCommunities, PduTargetUtils
				        .getLogPduIdentifier( requestEnv ), requestEnv
				        .getProperty( "dispatch.url" ) );
			}

			agentMatchingPosIp = emptyPosIp;
		}

		if( agentMatchingIpFound )
		{
			if( items[agentMatchingPosIp].isComplete( communityString ) )
			{
				return populationNeeded; // the agent's item is fine, no change to it needed
			}
		}

		items[agentMatchingPosIp] = items[agentMatchingPosIp].createComplete( agentHostIpAddress, communityString );

		return true; //population of the trap-setup table needed
	}

	/**
	 * Method retrieves IP addresses of network interfaces the agent may use
	 *
	 * @param requestEnv Environment of the request executing this call
	 * @return set of IP addresses (in string)
	 * @throws FetchletException - thrown in case IPs cannot be retrieved
	 */
	private static Set<String> getIpsOfAgentNetworkInterfaces (Properties requestEnv) throws FetchletException
	{
	    Set<String> result = new HashSet<String>();

	    try
	    {
	        for (Enumeration<NetworkInterface> e = NetworkInterface.getNetworkInterfaces (); e.hasMoreElements ();)
	        {
	            NetworkInterface ifc = e.nextElement ();

	            if (ifc.isLoopback ()) continue; // skip loopback

	            for (InterfaceAddress ifcAddr : ifc.getInterfaceAddresses ())
	            {
	                InetAddress inetAddress = ifcAddr.getAddress ();

	                if (inetAddress instanceof Inet4Address
	                        && !inetAddress.isLinkLocalAddress ()
	                        && !inetAddress.isLoopbackAddress ()
	                        && !inetAddress.isMulticastAddress ()
	                        )
	                {
	                    result.add (inetAddress.getHostAddress ());
	                }
	            }
	        }
	    }
	    catch (Exception e)
	    {
	        throw PduTargetUtils.createFetchletExcExc ("GET_AGENT_IPS_EXCEPTION", requestEnv, e, PduTargetUtils.getLogPduIdentifier (requestEnv));
	    }

	    return result;
	}

	/**
	 * Enhance conditions list of IP addresses with communities for other motion, based on the desired IP address and community string.
	 *
	 * Community list is iterated. If the desired community is already in a proper format, table is not changed (method
	 * returns false). When there is some change, table is changed and the proper item is set to the desired state.
     * If the the table does not contain proper item with the same community as the desired community, the item
	 * with "trap off" is used. Otherwise a runtime exception is raised. (Information that the table is full and
	 * thus cannot be enhanced with the desired item).
	 *
	 * @param requestEnv       -         the environment of the request leading to this call - used to pass proper target
	 *                         name to exception/log messages
	 * @param snmpV3Credentials  - item which we want to push into the table and scan for
	 * @param items     items which should be modified, no null allowed
	 * @return true in case the table was changed and population needs to proceed, false in case the table suits needs
	 *         and no action is needed
	 * @throws FetchletException - thrown in case the user is there with different privileges or there are no free
	 *                            items left
	 */
	public static boolean isSnmpV3UsersTablePopulationNeeded( Properties requestEnv, SnmpV3Credentials snmpV3Credentials,
	                                                    SnmpV3AccessItem[] items )
	    throws FetchletException
	{
	    boolean populationNeeded = false;

	    boolean userNameFound = false;
	    boolean emptyRowFound = false;
	    boolean userMatchingPrivFound = false;

	    int userNamePos = 0;
	    int userMatchingPrivPos = 0;
	    int emptyPos = 0;

	    for( int i = 0 ; i < items.length;  ++i )
	    {
	        if( items[i].isEmpty() )
	        {
	            if( !emptyRowFound )
	            {
	                emptyPos = i;
	                emptyRowFound = true;
	            }
	        }
	        else if( snmpV3Credentials.getUserName().equals( items[i].getCredentials().getUserName() ) )
	        {
	            if( items[i].getCredentials().equals( snmpV3Credentials) )
	            {
	                userMatchingPrivPos = i;
	                userMatchingPrivFound = true;
	            }
	            else
	            {
	                userNamePos = i;
	                userNameFound = true;
	            }
	        }
	    }

	    if( !userMatchingPrivFound ) // we need to add item for the user at any rate
	    {
	        if( userNameFound )
	        {
	            throw PduTargetUtils
	                .createFetchletExc( "SNMP_V3_PRIVILEDGES_NOT_MATCHING", requestEnv, PduTargetUtils
	                    .getLogPduIdentifier( requestEnv ), snmpV3Credentials.getUserName(), requestEnv
	                    .getProperty( "dispatch.url" ) );
	        }

	        if( !emptyRowFound )
	        {
	            throw PduTargetUtils
	                .createFetchletExc( "SNMP_V3_ACCESS_FULL", requestEnv, PduTargetUtils
	                    .getLogPduIdentifier( requestEnv ), requestEnv
	                    .getProperty( "dispatch.url" ) );
	        }

	        userMatchingPrivPos = emptyPos;
	    }

	    if( userMatchingPrivFound )
	    {
	        if( items[userMatchingPrivPos].isComplete( snmpV3Credentials ) )
	        {
	            return populationNeeded; // everything is fine, no action needed;
	        }
	    }

	    items[userMatchingPrivPos] = items[userMatchingPrivPos].createComplete( snmpV3Credentials );

	    return true; //population of the SNMP v3 users table needed
	}


	/**
	* Push item into IP/version/user table to gain NON-"empty" status for the item, i.e. "trap off".
	* If the specified user is already mapped to one addres, that IP address and the specified IP address form NON-"trap off" configuration of
	* traps mapping. In that case the table is processed as follows.
	* <p>
	* Community list is iterated. If the desired snmpV3Credentials/userID/IP is already in a proper format, table is not changed (method
	* returns false). When there is some change, table is changed and the proper item is set to the desired state. Note,
	* the duplicated non-desired items are removed.
	* <p>
	* If the the table does not contain proper item with the same ip-address as the desired community/user, the item
	* with "trap off" is used. Otherwise a runtime exception is raised. (Information that the table is full and
	* thus cannot be enhanced with the desired item).
	*
	* @param requestEnv       -         the environment of the request leading to this call - used to pass proper target
	*                         name to exception/log messages
	* @param snmpV3Credentials  - item associated with a user we want to push into the table
	* @param agentHostIpAddress - which IP to write, specifically into the table
	* @param items     items which should be modified, no null allowed
	* @param newUserId the credential id of the SNMP v3 table we want to bind to an IP address. This could be <code>null</code>.
	* @param snmpV3AccessItems SNMP v3 Access table. This is needed to determine a possible user ID, which is mapped to one of the agent's IP addresses.
	* @return true in case the traps hosts setup table needs populating, false means no action needed
	* @throws FetchletException - thrown in case the agent's IP address is mapped to another user or there are no
	*                            free items left
	*/
	public static boolean isSnmpV3TrapsHostsSetupTablePopulationNeeded( Properties requestEnv, SnmpV3Credentials snmpV3Credentials, String agentHostIpAddress, TrapIpCommunityItemV2[] items, String newUserId, SnmpV3AccessItem[] snmpV3AccessItems) throws FetchletException
	{
		boolean populationNeeded = false;

		boolean agentIpFound = false;
		boolean emptyIpFound = false;
		boolean agentMatchingIpFound = false;
		
		int agentPosIp = 0;
		int agentMatchingPosIp = 0;
        int emptyPosIp = 0;
        String existingUserId = null;
        
		// get network interfaces and remove agent IP address
		Set<String> ipsToRemove = getIpsOfAgentNetworkInterfaces(requestEnv);
		ipsToRemove.remove( agentHostIpAddress );
		populationNeeded = removeDuplicates( items );
		
        // Check if an already mapped user over SNMP access v3 can be detected 
        // for the agent's IP to preserve the setup. This one helps to skip a change, which should be avoided.
		if( newUserId == null )
		{
			for( SnmpV3AccessItem item : snmpV3AccessItems )
			{
				if( item.isComplete( snmpV3Credentials ) )
				{
					existingUserId = item.getUserId();
				}
			}
		}

        // iterate the trap-setup table
		for( int i = 0 ; i < items.length;  ++i )
		{
			// if an item contains an IP address of another agent interface (in particular not the desired agent's IP address)
			// and user and snmp version match the desired user and snmp version
			// then remove such an item, when populationNeeded is true then writing the desired item into the table would follow.
			if( ipsToRemove.contains (items[i].getIp() )
			    && items[i].getUser() != null && items[i].getUser().equals( newUserId )
			    && items[i].isVersionMatching( snmpV3Credentials.getForVersion() ) )
			{
				items[i] = (TrapIpCommunityItemV2)items[i].createEmpty();
				populationNeeded = true;
			}

			if( items[i].isEmpty() )
			{
				if( !emptyIpFound )
				{
					emptyPosIp = i;
					emptyIpFound = true;
				}

			}
			// agent's IP found in the trap-setup table
			else if( agentHostIpAddress.equals( items[i].getIp() ) )
			{
				// check if the username which the new snmpV3Credentials belongs to is mapped to the agent's IP.
				// or if there is the username matching snmpV3Credentials' username mapped to agent's IP.
				if( items[i].getUser() != null && (items[i].getUser().equals( newUserId ) || items[i].getUser().equals( existingUserId))
					&& items[i].isVersionMatching( snmpV3Credentials.getForVersion() ) )
				{
					agentMatchingPosIp = i;
					agentMatchingIpFound = true;
				}
			    // agent's ip on a different position and not containing the right credentials id
				else if( items[i].isVersionMatching( snmpV3Credentials.getForVersion() ) )
				{
					agentPosIp = i;
					agentIpFound = true;
				}
			}
		}
		
		// IP address configured for the user has not been found.
		// We need to throw an exception or determine the empty IP address, which will be part of the setup.
		if( !agentMatchingIpFound )
		{
			if( agentIpFound )
			{
				throw PduTargetUtils
				    .createFetchletExc( "TRAP_HOSTS_SETUP_TABLE_SNMP_V3_USER_NOT_MATCHING", requestEnv, PduTargetUtils
				        .getLogPduIdentifier( requestEnv ), agentHostIpAddress, requestEnv
				        .getProperty( "dispatch.url" ) );
			}
			// The new user ID is not found and no empty IP row has been found to add a new entry. Throw an exception.
			if( !emptyIpFound )
			{
				throw PduTargetUtils
				    .createFetchletExc( "IPS_COMMUNITIES_FULL", requestEnv, "Traps Hosts Setup", PduTargetUtils
				        .getLogPduIdentifier( requestEnv ), requestEnv
				        .getProperty( "dispatch.url" ) );
			}

			// ... Otherwise use the empty row position for the entry as part of setting up SNMP access v3.
			agentMatchingPosIp = emptyPosIp;
		}
		
		// Apply SNMP access v3 setup only if a new user ID is provided and the agent's item is not already complete for it.
		if( newUserId != null && ( !agentMatchingIpFound || !items[agentMatchingPosIp].isCompleteUser( newUserId ) ) )
		{
			items[agentMatchingPosIp] = items[agentMatchingPosIp].createCompleteUser( agentHostIpAddress, newUserId );
			return true; //population of the traps-hosts-setup table needed
		}
		
		return populationNeeded; 
	}


}
