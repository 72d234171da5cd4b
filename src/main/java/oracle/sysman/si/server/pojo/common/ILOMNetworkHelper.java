/*
 * Turns the ILOM service processor's network configuration into agent metric rows: physical and
 * untagged data links, network interfaces with flags and state, IPv6 addresses per interface, and
 * a single default route. The interface, data-link and IPv6 getters each fetch the map of SP
 * network targets and pass it to a converter. Each converter applies the same row filter and looks
 * up sibling rows in that map. These are the top /SP/network row for address discovery and
 * netmask, and the "<path>/ipv6" row for IPv6 state and addresses. Routes come from the single SP
 * network property set instead, and the network address is derived by masking the gateway.
 */
package oracle.sysman.si.server.pojo.common;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkDataLinkTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceIPv6AddrsConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkInterfaceTgtComp;
import oracle.sysman.emInternalSDK.si.target.metrics.NetworkRoutes;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.parsers.IlomSDMParser;
import oracle.sysman.si.core.os.common.ParserUtils;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkConstants;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

/**
 *
 * Retrieve Oracle ILOM network correlated computes.
 */

public class ILOMNetworkHelper
{
	static Logger logger = LoggerFactory.getLogger(ILOMNetworkHelper.class);
	/**
	 * Must match the whole property key of an ipv6 row; each matching value is reported as a
	 * DHCP-flagged IPv6 address.
	 */
	static final Pattern DYNAMIC_IPADRESS_PATTERN = Pattern.compile("dynamic_ipaddress_.*");
	
	/**
	 * Each of these three getters makes its own getAllSPNetworkConfiguration call, so collecting
	 * all three metrics calls it three times.
	 */
	public static List<NetworkDataLinkTgtComp> getNetworkDataLinkTgtComp(Properties requestEnv)
			throws FetchletException {
		return toNetworkDataLinkTgtComp(requestEnv, IlomSDMParser.getAllSPNetworkConfiguration(requestEnv));
	}

	public static List<NetworkInterfaceTgtComp> getNetworkInterfaceTgtComp(Properties requestEnv)
			throws FetchletException {
		return toNetworkInterfaceTgtComp(requestEnv, IlomSDMParser.getAllSPNetworkConfiguration(requestEnv));
	}
	
	public static List<NetworkInterfaceIPv6AddrsConfig> getNetworkInterfaceIPv6AddrsConfig(Properties requestEnv)
			throws FetchletException {
		return toNetworkInterfaceIPv6AddrsConfig(requestEnv, IlomSDMParser.getAllSPNetworkConfiguration(requestEnv));
	}	

	/**
	 * Parse the NetworkDataLinkTgtComp data based on the properties.
	 *
	 * @param requestEnv
	 *            {@code Properties} specifying the transport information
	 * @param properties
	 *            the properties output from the Ilom command
	 * @return the parsed NetworkDataLinkTgtComp data
	 * @throws FetchletException
	 */
	private static List<NetworkDataLinkTgtComp> toNetworkDataLinkTgtComp(Properties requestEnv, Map<String, Properties> properties)
			throws FetchletException
	{
		List<NetworkDataLinkTgtComp> list = new ArrayList<NetworkDataLinkTgtComp>();
		// A null configuration map yields an empty list rather than an error, as in the other
		// converters.
		if (properties == null) {
			return list;
		}
		
		String deviceName = null;
		String physicalAddress = null;
		String mediaType = null;
		String description = null;
		// Computed once from the top /SP/network row and applied to every data link: 1 for static
		// discovery, 0 otherwise, null if unknown.
		Number persistAcrossReboot = isPersistsAcrossReboot(requestEnv, properties);
		String ipAddress = null;
		
		for (Properties property : properties.values()) {
			// Every row must carry component_path_name, since it is trimmed without a null check;
			// the trimmed path becomes the link name.
			deviceName = property.getProperty("component_path_name").trim();
			if (deviceName.contains("ipv6") || deviceName.contains("/SP/network/test")) {
				// skip these rows
				continue;
			}
			// On an M-series chassis the bare /SP/network row is also dropped, so only its child
			// targets become links.
			if (IlomHelper.isMSeriesChassis(requestEnv)) {
				if (deviceName.equals("/SP/network")) {
					// skip these rows
					continue;
				} 
			}
			// Read before the branch because it decides below whether an untagged link is added as
			// well.
			ipAddress = ParserUtils.getStringProperty(property, "ipaddress");
			// The interconnect target is reported as a USB link whose MAC comes from spmacaddress;
			// every other target is treated as an Ethernet management port.
			if (deviceName.contains("/SP/network/interconnect")) {
				physicalAddress = ParserUtils.getStringProperty(property, "spmacaddress");
				description = "USB Interconnect";
				mediaType = NetworkConstants.MediaType.USB.getValue();
			} else {
				physicalAddress = ParserUtils.getStringProperty(property, "macaddress");
				description = "Ethernet Mgmt"; 
				mediaType = NetworkConstants.MediaType.ETHERNET.getValue();
			}
			// A missing MAC is only logged; the row is still emitted with a null physical address.
			if (physicalAddress == null) {
				logger.error("Physical Address not found for " + deviceName);
			}

			// Emitted as a PHYS-class link; the trimmed path fills the name and both following
			// name arguments.
			list.add(new NetworkDataLinkTgtComp(deviceName, description, physicalAddress, deviceName, deviceName,
					null, null, null, NetworkConstants.DataLinkClass.PHYS.getValue(), mediaType, null, null,
					persistAcrossReboot, null, null, null, null, null, null, null));

			// In case of a data link associated with untagged VLAN
			if (null != ipAddress) {
				// Example: /SP/network with an ipaddress yields a second, VNIC-class row
				// /SP/network.untagged with the same MAC, passing "1".
				String vlanDlName = deviceName + ".untagged";
				description = "untagged datalink " + deviceName;
				list.add(new NetworkDataLinkTgtComp(vlanDlName, description, physicalAddress, deviceName,
						deviceName, null, null, null, NetworkConstants.DataLinkClass.VNIC.getValue(), mediaType, "1",
						null, persistAcrossReboot, null, null, null, null, null, null, null));
			}
		}		
		return list;
	}

	/**
	 * Returns the ipnetmask of the top /SP/network row, whose map key is obtained from
	 * IlomSDMParser; used when an interface row has no mask of its own.
	 */
	private static String getTopNetworkMask(Properties requestEnv, Map<String, Properties> properties) throws FetchletException {
		String network_path = IlomSDMParser.getIlomTarget(requestEnv, "/SP/network");
		return  ParserUtils.getStringProperty(properties.get(network_path), "ipnetmask");
	}
	
	/**
	 * Maps the top row's ipdiscovery to a persistence flag: "static" gives 1, any other value such
	 * as "dhcp" gives 0, and a missing value gives null. The boxed result is an Integer, which
	 * lets callers compare it with Integer.valueOf.
	 */
	static Number isPersistsAcrossReboot(Properties requestEnv, Map<String, Properties> properties)
			throws FetchletException {
		Number persistAcrossReboot = null;
		String network_path = IlomSDMParser.getIlomTarget(requestEnv, "/SP/network");
		String ipdiscovery = ParserUtils.getStringProperty(properties.get(network_path), "ipdiscovery");
		if (ipdiscovery != null) {
			persistAcrossReboot = ipdiscovery.equals("static") ? 1 : 0;
		}
		return persistAcrossReboot;
	}

	private static List<NetworkInterfaceTgtComp> toNetworkInterfaceTgtComp(Properties requestEnv, Map<String, Properties> properties)
			throws FetchletException {
		List<NetworkInterfaceTgtComp> list = new ArrayList<NetworkInterfaceTgtComp>();
		if (properties == null) {
			return list;
		}
		
		String networkInterfaceName = null;
		String ipAddress = null;
		String netMask = null;
		Number isDHCP = null;
		String state = null;

		Number persistAcrossReboot = isPersistsAcrossReboot(requestEnv, properties);
		// DHCP is inferred only from a discovery value that is present and not static: persist 0
		// gives isDHCP 1, while persist 1 or null gives 0.
		isDHCP = (Integer.valueOf(0).equals(persistAcrossReboot) ? 1 : 0);
		
		Number mn = 0;
		for (Properties p : properties.values()) {
			networkInterfaceName = p.getProperty("component_path_name").trim();
			if (networkInterfaceName.contains("ipv6") || networkInterfaceName.contains("/SP/network/test")) {
				// skip these rows
				continue;
			}
			if (IlomHelper.isMSeriesChassis(requestEnv)) {
				if (networkInterfaceName.equals("/SP/network")) {
					// skip these rows
					continue;
				} 
			}
			ipAddress = ParserUtils.getStringProperty(p, "ipaddress");
			netMask = ParserUtils.getStringProperty(p, "ipnetmask");
			// Rows without their own mask inherit the top-level /SP/network mask; the lookup is
			// repeated for each such row.
			if (netMask == null) {
				netMask = getTopNetworkMask(requestEnv, properties);
			}
					
		    state = ParserUtils.getStringProperty(p, "state");
			// Determine the 'UP'/'DOWN' state value
			StringBuilder flags = new StringBuilder();
			// Any of the three enabled states counts as UP; a row with no state counts as UP only
			// when hostmanaged is "true".
			if ("enabled".equals(state) || "ipv4-only".equals(state) || "ipv6-only".equals(state) || (state == null && "true".equals(p.getProperty("hostmanaged")))) {
				addFlag(flags, "UP");
				// IPv4 is flagged for every UP state except ipv6-only.
				if (!"ipv6-only".equals(state)) {
					addFlag(flags, "IPv4");
				}
				// IPv6 is flagged only when the sibling "<path>/ipv6" row exists and its own state
				// is enabled. Example: state enabled, ipv6 enabled and discovery dhcp give flags
				// "UP,IPv4,IPv6,DHCP".
				Properties ipv6Props = properties.get(networkInterfaceName + "/" + "ipv6");
				if (ipv6Props != null && "enabled".equals(ipv6Props.getProperty("state"))) {
					addFlag(flags, "IPv6");
				}
				// From here state holds UP or DOWN instead of the ILOM value, and that is what the
				// row stores.
				state = "UP";	
			} else {
				state = "DOWN";
			}

			if ("0.0.0.0".equals(ipAddress)) {
				ipAddress = "";
				netMask = "";
			}

			// The DHCP flag is added whether the interface is UP or DOWN, so a down interface
			// under dhcp discovery gets the flags "DHCP" alone.
			if (Integer.valueOf(1).equals(isDHCP)) {
				addFlag(flags, "DHCP");
			}
			
			/* The interface with ACTIVE_SP in its component_path_name is the failover one */
			mn = 0;
			if (networkInterfaceName.contains("ACTIVE_SP")) {
				mn = 1;
			}
			// A missing address is only logged; the row is still added with a null address.
			if (ipAddress == null) {
				logger.error("IPAddress not found for " + networkInterfaceName);
			}

			list.add(new NetworkInterfaceTgtComp(networkInterfaceName, flags.toString(), ipAddress, netMask,
					isDHCP, null, null, state, mn, null, null, null, null, null, persistAcrossReboot));
		}
		return list;
	}
	
	/**
	 * Builds a comma-separated list, writing the separator only between entries, so the first flag
	 * has none.
	 */
	private static void addFlag(StringBuilder sb, String value)
	{
		if (sb.length() > 0) {
			sb.append(",");
		}
		sb.append(value);
	}

	private static List<NetworkInterfaceIPv6AddrsConfig> toNetworkInterfaceIPv6AddrsConfig(Properties requestEnv, Map<String, Properties> properties)
			throws FetchletException {
		List<NetworkInterfaceIPv6AddrsConfig> list = new ArrayList<NetworkInterfaceIPv6AddrsConfig>();
		if (properties == null) {
			return list;
		}
		
		String networkInterfaceName = null;
		for (Properties p : properties.values()) {
			networkInterfaceName = p.getProperty("component_path_name").trim();
			if (networkInterfaceName.contains("ipv6") || networkInterfaceName.contains("/SP/network/test")) {
				// skip these rows
				continue;
			}
			if (IlomHelper.isMSeriesChassis(requestEnv)) {
				if (networkInterfaceName.equals("/SP/network")) {
					// skip these rows
					continue;
				} 
			}
			// Interfaces without a sibling ipv6 row contribute no IPv6 entries.
			Properties ipv6Props = properties.get(networkInterfaceName + "/" + "ipv6");
			if (ipv6Props == null) {
				continue;
			}
			// The static address comes first, as a Global UP entry, when it parses and is not the
			// unspecified address.
			String staticIpv6 = ipv6Props.getProperty("static_ipaddress");
			if (staticIpv6 != null) {
				if (isDefinedIPv6Address(staticIpv6)) {
					NetworkInterfaceIPv6AddrsConfig ipv6cfg = new NetworkInterfaceIPv6AddrsConfig(networkInterfaceName, "UP", staticIpv6, "Global");
					list.add(ipv6cfg);
				}
			}
			// The TreeMap sorts matches by key text, so dynamic_ipaddress_10 comes before
			// dynamic_ipaddress_2. The LinkedHashSet then drops repeated values while keeping that
			// order. Example: _1=2001:db8::5 and _2=2001:db8::5 give one UP,DHCP entry.
			Set<String> ipv6s = new LinkedHashSet<String>(getMatchingProperties(ipv6Props, DYNAMIC_IPADRESS_PATTERN).values());
			for (String ipv6 : ipv6s) {
				if (isDefinedIPv6Address(ipv6)) {
					NetworkInterfaceIPv6AddrsConfig ipv6cfg = new NetworkInterfaceIPv6AddrsConfig(networkInterfaceName, "UP,DHCP", ipv6, "Global");
					list.add(ipv6cfg);
				}
			}
			// The link-local address is added last, with scope Link-Local.
			String localIpv6 = ipv6Props.getProperty("link_local_ipaddress");
			if (localIpv6 != null) {
				if (isDefinedIPv6Address(localIpv6)) {
					NetworkInterfaceIPv6AddrsConfig ipv6cfg = new NetworkInterfaceIPv6AddrsConfig(networkInterfaceName, "UP", localIpv6, "Link-Local");
					list.add(ipv6cfg);
				}
			}
		}		
		return list;
	}
	
	/**
	 * Returns true only for an address that NetworkUtils parses as IPv6 and that is not the
	 * unspecified address (::). Any exception during parsing or the check gives false.
	 */
	static boolean isDefinedIPv6Address(String ipAddr) {
		try {
			Inet6Address netAddr = NetworkUtils.getInet6Address(ipAddr);
			// We include any IPv6 address which is not the unspecified/"any local" address
			if (!netAddr.isAnyLocalAddress()) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
		
	/**
	 * Get all properties which match the given key pattern
	 * @param properties 
	 * @param keyPat pattern to match the keys against
	 * @return map of all matching (key, value) pairs
	 */
	static Map<String, String> getMatchingProperties(Properties properties, Pattern keyPat)
	{
		// Keys and values that are not String objects are ignored, and a key must match the whole
		// pattern; the TreeMap returns entries sorted by key.
		Map<String, String> r = new TreeMap<String, String>();
		for (Map.Entry e : properties.entrySet()) {
			if (e.getKey() instanceof String && e.getValue() instanceof String && keyPat.matcher((String) e.getKey()).matches()) {
				r.put((String) e.getKey(), (String) e.getValue());
			}
		}
		return r;
	}
	
	/**
	 * Fetch the network gateways (NetworkRoutes) information from ILOM
	 * 
	 * @param requestEnv
	 *            {@code Properties} specifying the transport information
	 * @return {@code List} of {@code NetworkRoutes} data
	 * @throws FetchletException
	 */
	public static List<NetworkRoutes> getNetworkRoutes(Properties requestEnv) throws FetchletException
	{
		// Uses the single SP network property set rather than the per-target map used by the other
		// getters.
		return toNetworkRoutes(IlomSDMParser.getSPNetworkConfiguration(requestEnv));
	}

	/**
	 * Parse the Routes data based on the properties.
	 * @param property
	 *            properties from Ilom
	 * @return the parsed Routes data
	 * @throws FetchletException
	 */
	private static List<NetworkRoutes> toNetworkRoutes(Properties property)
			throws FetchletException
	{
		List<NetworkRoutes> list = new ArrayList<NetworkRoutes>();
		if (property == null) {
			return list;
		}
		
		String id = null;
		String networkGateway = null;
		String networkMask = null;
		String networkAddress = null;
		// The route is always reported under the fixed id /SP/network.
		id = "/SP/network";
		networkGateway = ParserUtils.getStringProperty(property, "ipgateway");
		networkMask = ParserUtils.getStringProperty(property, "ipnetmask");
		// A route is produced only when both gateway and mask are present, so the list holds zero
		// or one entry.
		if (networkGateway != null && networkMask != null) {
			networkAddress = applyNetmask(networkGateway, networkMask);
			list.add(new NetworkRoutes(networkAddress, networkMask, networkGateway, id));
		}
		return list;
	}
	static String applyNetmask(String networkGateway, String networkMask) throws FetchletException
	{
		String networkAddress = null;
		try {
			ByteBuffer buffer = ByteBuffer.wrap(Inet4Address.getByName(networkMask).getAddress());
			int subnetMaskInt = buffer.getInt();
			int networkGatewayInt = ByteBuffer.wrap(Inet4Address.getByName(networkGateway).getAddress()).getInt();
			int firstIP = networkGatewayInt & subnetMaskInt;
			byte[] bytes = new byte[4];
			buffer.clear();
			buffer.putInt(firstIP);
			buffer.clear();
			buffer.get(bytes);
			InetAddress inetFirstIP = Inet4Address.getByAddress(bytes);
			networkAddress = inetFirstIP.getHostAddress();
		} catch (UnknownHostException ex) {
			throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Fail to get network address from networkGateway: "
					+ networkGateway + ", networkMask: " + networkMask, ex);
		}
		return networkAddress;
	}
}
