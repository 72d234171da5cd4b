/*
 * Builds network metric rows (routes, data links, interfaces and IPv6 addresses) for a service
 * processor read through IlomHttpParser. Each public getter creates a new parser from requestEnv.
 * It fetches either the SP network details Result or the map of /SP/network child-node Properties,
 * then hands that to a private converter that maps rows or entries to metric objects. The three
 * map-based converters filter the same way: entries whose component_path_name contains "ipv6" or
 * "/SP/network/test" are not reported as interfaces, while the entry stored under key name +
 * "/ipv6" is looked up to add IPv6 detail. A null fetch result gives an empty list.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomHttpParser;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;

/**
 * Helper class for constructing managed server metrics
 */
public class IlomHttpNetworkHelper
{
	static Logger logger = LoggerFactory.getLogger(IlomHttpNetworkHelper.class);

	/**
	 * Key name patterns
	 */
	static final Pattern DYNAMIC_IPADRESS_PATTERN = Pattern.compile("dynamic_ipaddress_.*");

	/**
	 * Constructs the routes
	 *
	 * @return List - a list of NetworkRoutes
	 */
	public static List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException
	{
		// The Result of SP network details is turned into one route per usable row by
		// toNetworkRoutes.
		return toNetworkRoutes(new IlomHttpParser(requestEnv).getSPNetworkDetails());
	}

	/**
	 * Emits one NetworkRoutes per row that has both ipgateway and ipnetmask, with the subnet
	 * computed by ILOMNetworkHelper.applyNetmask from that gateway and mask.
	 */
	private static List<NetworkRoutes> toNetworkRoutes(final Result result) throws FetchletException
	{
		final List<NetworkRoutes> list = new ArrayList<NetworkRoutes>();
		if (result == null) return list;

		String id = null;
		String gw = null;
		String mask = null;
		String subnet = null;

		// Every route is attributed to the top-level network node, whatever row it came from.
		id = "/SP/network";
		for (final Result.Row row : result) {
			gw = row.getColumnValue("ipgateway");
			mask = row.getColumnValue("ipnetmask");

			// A row missing either the gateway or the mask is skipped rather than producing a
			// partial route.
			if (gw == null || mask == null)
				continue;
			
			subnet = ILOMNetworkHelper.applyNetmask(gw, mask);
			list.add(new NetworkRoutes(subnet, mask, gw, id));
		}
		return list;
	}

	/**
	 * Metric: NetworkDataLinkTgtComp
	 *
	 * @return List - a list of NetworkDataLinkTgtComp
	 */
	public static List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv) throws FetchletException
	{
		return toNetworkDataLinkTgtComp(requestEnv, getAllSPNetworkConfiguration(requestEnv));
	}

	/**
	 * Collect the properties of the /SP/network child nodes
	 *
	 * @param requestEnv
	 * @return Map of each resource property (resource == network interface)
	 * @throws FetchletException
	 */
	public static Map<String, Properties> getAllSPNetworkConfiguration(final Properties requestEnv) throws FetchletException
	{
		return new IlomHttpParser(requestEnv).getSPNetworkChildNodes();
	}

	/**
	 * For each reported entry, emits a PHYS data link and, when the entry has an IPv4 address, a
	 * second VNIC data link for the untagged default NIC. Both share the entry's MAC and media
	 * type.
	 */
	private static List<NetworkDataLinkTgtComp> toNetworkDataLinkTgtComp(final Properties requestEnv, final Map<String, Properties> mapProperties) throws FetchletException
	{
		final List<NetworkDataLinkTgtComp> list = new ArrayList<NetworkDataLinkTgtComp>();
		if (mapProperties == null)
			return list;

		// Computed once from the whole map and shared by every row produced below, so all data
		// links report the same persistence value.
		final Number persistAcrossReboot = ILOMNetworkHelper.isPersistsAcrossReboot(requestEnv, mapProperties);

		String description = null;
		String physAddress = null;
		String name = null;
		String ipAddress = null;

		String mediaType = null;

		for (final Properties p : mapProperties.values()) {
			name = p.getProperty("component_path_name").trim();

			// skip all virtual (ipv6 and other test) nics
			if (name.contains("ipv6") || name.contains("/SP/network/test")) {
				continue;
			}

			ipAddress = ParserUtils.getStringProperty(p, "ipaddress");

			// The interconnect entry reads its MAC from spmacaddress and is typed USB; every other
			// entry reads macaddress and is typed Ethernet.
			if (name.contains("/SP/network/interconnect")) {

				physAddress = ParserUtils.getStringProperty(p, "spmacaddress");

				description = "USB Interconnect";
				mediaType = NetworkConstants.MediaType.USB.getValue();
			} else { // other NICs only ethernet

				physAddress = ParserUtils.getStringProperty(p, "macaddress");
				description = "Ethernet Mgmt";
				mediaType = NetworkConstants.MediaType.ETHERNET.getValue();
			}

			// A missing MAC is only logged; the row is still added with a null physical address.
			if (physAddress == null)
				logger.error("Physical Address not found for " + name);

			list.add(new NetworkDataLinkTgtComp(name,
					description,
					physAddress,
					name,
					name,
					null,
					null,
					null,
					NetworkConstants.DataLinkClass.PHYS.getValue(),
					mediaType,
					null,
					null,
					persistAcrossReboot,
					null,
					null,
					null,
					null,
					null,
					null,
					null
					));

			if (null != ipAddress) {
				// Untagged default NIC
				final String dlname = name + ".untagged";
				description = "untagged datalink " + name;
				list.add(new NetworkDataLinkTgtComp(dlname,
						description,
						physAddress,
						name,
						name,
						null,
						null,
						null,
						NetworkConstants.DataLinkClass.VNIC.getValue(),
						mediaType,
						"1",
						null,
						persistAcrossReboot,
						null,
						null,
						null,
						null,
						null,
						null,
						null
						));
			}
		}
		return list;
	}

	/**
	 * Metric: NetworkInterfaceTgtComp metric
	 *
	 * @return List - a list of NetworkInterfaceTgtComp
	 */
	public static List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv) throws FetchletException
	{
		return toNetworkInterfaceTgtComp(requestEnv, getAllSPNetworkConfiguration(requestEnv));
	}

	/**
	 * @param requestEnv
	 * @return - a list of NetworkInterfaceIPv6AddrsConfig
	 */
	public static List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv) throws FetchletException
	{
		return toNetworkInterfaceIPv6AddrsConfig(getAllSPNetworkConfiguration(requestEnv));
	}

	/**
	 * Emits one NetworkInterfaceTgtComp per reported entry, with a comma-separated flag string
	 * built by addFlag, an UP or DOWN state, the IPv4 address and mask, and DHCP and failover
	 * markers.
	 */
	private static List<NetworkInterfaceTgtComp> toNetworkInterfaceTgtComp(final Properties requestEnv, final Map<String, Properties> mapProperties) throws FetchletException
	{
		final List<NetworkInterfaceTgtComp> list = new ArrayList<NetworkInterfaceTgtComp>();
		if (mapProperties == null)
			return list;
		final Number persistAcrossReboot = ILOMNetworkHelper.isPersistsAcrossReboot(requestEnv,mapProperties);
		// DHCP is taken as the inverse of persistence: a persistAcrossReboot of 0 gives isDHCP 1,
		// and any other value gives 0.
		final Number isDHCP = persistAcrossReboot.intValue() == 0 ? 1 : 0;

		String IPaddr = null;
		String netmask = null;
		String name = null;
		String state = null;
		Number isFailover = 0;
		for (final Properties p : mapProperties.values()) {
			name = p.getProperty("component_path_name").trim();

			// skip all virtual (ipv6 and other test) nics
			if (name.contains("ipv6") || name.contains("/SP/network/test")) {
				continue;
			}

			IPaddr = ParserUtils.getStringProperty(p, "ipaddress");
			netmask = ParserUtils.getStringProperty(p, "ipnetmask");

			// An interface without its own ipnetmask inherits the mask of the /SP/network entry in
			// the same map.
			if (netmask == null) {
				netmask = getTopNetworkMask(mapProperties);
			}

			state = ParserUtils.getStringProperty(p, "state");

			// Flags:
			final StringBuilder flags = new StringBuilder();

			// The state is DOWN unless it is enabled, ipv4-only or ipv6-only; a null state on an
			// entry with hostmanaged "true" also counts as up. Up entries get UP, then IPv4 unless
			// ipv6-only, then IPv6 when the name + "/ipv6" entry is enabled. For example,
			// "enabled" with an enabled ipv6 child gives "UP,IPv4,IPv6".
			if (!"enabled".equals(state) && !"ipv4-only".equals(state) && !"ipv6-only".equals(state)
					// NOTE: SDM may not return state interface 
					&& (state != null || !"true".equals(p.getProperty("hostmanaged")))) {
				state = "DOWN";
			} else {
				addFlag(flags, "UP");

				if (!"ipv6-only".equals(state))
					addFlag(flags, "IPv4");

				// check if we have ipv6 enabled
				final Properties ipv6prop = mapProperties.get(name + "/ipv6");
				if (ipv6prop != null && "enabled".equals(ipv6prop.getProperty("state")))
					addFlag(flags, "IPv6");

				state = "UP";
			}

			// 0.0.0.0 is reported as no IPv4 address
			if ("0.0.0.0".equals(IPaddr)) {
				IPaddr = "";
				netmask = "";
			}

			// This runs for DOWN entries too, so a down interface under DHCP reports flags "DHCP"
			// alone.
			if (isDHCP.intValue() == 1) {
				addFlag(flags, "DHCP");
			}

			// Reset for each entry so that one ACTIVE_SP path does not mark the entries after it.
			isFailover = 0; // default
			if (name.contains("ACTIVE_SP")) {
				isFailover = 1;
			}

			// The row is still added when the address is missing.
			if (IPaddr == null)
				logger.warn("IPAddress not found for " + name);

			list.add(new NetworkInterfaceTgtComp(name, flags.toString(), IPaddr, netmask, isDHCP, null, null, state, isFailover,
					null, null, null, null, null, persistAcrossReboot));
		}
		return list;
	}

	/**
	 * A comma goes in only before the second and later flags, so calls with UP, IPv4 and DHCP
	 * build "UP,IPv4,DHCP".
	 */
	private static void addFlag(StringBuilder builder, String flag)
	{
		if (builder.length() > 0)
			builder.append(",");
		builder.append(flag);
	}

	/**
	 * For each reported entry that has a name + "/ipv6" entry, emits up to three kinds of rows:
	 * the static address (flags UP, type Global), each distinct dynamic address (flags UP,DHCP,
	 * type Global) and the link-local address (flags UP, type Link-Local). Each address is added
	 * only when ILOMNetworkHelper.isDefinedIPv6Address accepts it.
	 */
	private static List<NetworkInterfaceIPv6AddrsConfig> toNetworkInterfaceIPv6AddrsConfig(final Map<String, Properties> mapProperties) throws FetchletException
	{
		final List<NetworkInterfaceIPv6AddrsConfig> list = new ArrayList<NetworkInterfaceIPv6AddrsConfig>();
		if (mapProperties == null)
			return list;

		String name = null;

		for (final Properties p : mapProperties.values()) {
			name = p.getProperty("component_path_name").trim();
			// skip all virtual (ipv6 and other test) nics
			if (name.contains("ipv6") || name.contains("/SP/network/test")) {
				continue;
			}
			
			final Properties ipv6prop = mapProperties.get(name + "/ipv6");

			if (ipv6prop == null) {
				continue;
			}
			// IPV6 addresses
			String staticIPv6 = null;
			String localIPv6 = null;
			String type = null;
			String ipv6 = null;
			Set<String> aDynamicIPv6=null;
			NetworkInterfaceIPv6AddrsConfig ipv6cfg=null;
			// static IPv6
			staticIPv6 = ipv6prop.getProperty("static_ipaddress");
			if (staticIPv6  != null && ILOMNetworkHelper.isDefinedIPv6Address(staticIPv6)) {
				type = "Global";
				ipv6cfg = new NetworkInterfaceIPv6AddrsConfig(name, // name
						"UP",
						staticIPv6, 
						type
						);
				
				list.add(ipv6cfg);
			}
			
			// dynamic IPv6
			aDynamicIPv6 = new LinkedHashSet<String> (ILOMNetworkHelper.getMatchingProperties(ipv6prop, DYNAMIC_IPADRESS_PATTERN).values());
			for (Iterator<String> iIPv6 = aDynamicIPv6.iterator(); iIPv6.hasNext(); ) { 

				ipv6 = iIPv6.next();
				if (!ILOMNetworkHelper.isDefinedIPv6Address(ipv6))
					continue;

				type = "Global";
				ipv6cfg = new NetworkInterfaceIPv6AddrsConfig(name, // name
						"UP,DHCP",
						ipv6, 
						type
						);

				list.add(ipv6cfg);
			}
			
			// local IPv6
			localIPv6 = ipv6prop.getProperty("link_local_ipaddress"); 
			if (localIPv6  != null && ILOMNetworkHelper.isDefinedIPv6Address(localIPv6)) {
				type = "Link-Local";
				ipv6cfg = new NetworkInterfaceIPv6AddrsConfig(name, // name
						"UP",
						localIPv6, 
						type
						);

				list.add(ipv6cfg);
			}
		}

		return list;
	}

	/*	
	 * Returns the top level /SP/network netmask, used when an interface reports no ipnetmask
	 */	
	private static String getTopNetworkMask(final Map<String, Properties> mapProperties) throws FetchletException{

		String netmask = null;
		// TODO: add support for IPv6 netmask?
		String network_path = "/SP/network";
		// The fallback mask comes from the same map as the interfaces, so no second fetch is made.
		netmask = ParserUtils.getStringProperty(mapProperties.get(network_path), "ipnetmask");

		return netmask;
	}
}
