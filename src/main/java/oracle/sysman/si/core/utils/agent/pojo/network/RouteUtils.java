/*
 * Reads the host's routing table by running the platform's netstat -nr through Exec.exec and
 * parsing each output line into a RouteInfo. Each subclass supplies the command, a line pattern
 * and the group number of each column. The shared getRouteInfos(String, ...) does the matching,
 * maps default routes and drops duplicates. Any exception from parsing is wrapped in an alertable
 * FetchletException that carries the raw output.
 */
package oracle.sysman.si.core.utils.agent.pojo.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;

public abstract class RouteUtils {

	/**
	 * This method is meant to retrieve all the route entries on the host it is run on
	 * @return Collection<RouteInfo> Collection of RouteInfo object
	 */
	public abstract Collection<RouteInfo> getRouteInfos() throws FetchletException;

	protected Properties requestEnv;

	protected RouteUtils(Properties requestEnv)
	{
		this.requestEnv = requestEnv;
	}

	abstract Collection<RouteInfo> parseRouteInfosOutput (String cmdOut) throws Exception;

	private static final String IPV4 = "\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}";
	private static final String IPV6 = "[\\p{XDigit}:%\\./\\d]+";

	public static class Solaris extends RouteUtils {
		public Solaris(Properties requestEnv) {
			super(requestEnv);
		}

		@Override
		public Collection<RouteInfo> getRouteInfos() throws FetchletException {

			String output = Exec.exec(requestEnv, NETSTAT_NR_CMD);
			try {
				return parseRouteInfosOutput(output);
			} catch (Exception e) {
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"unable to parse the command output. Output: " + output, e);
			}
		}

		@Override
		Collection<RouteInfo> parseRouteInfosOutput(String cmdOut) throws Exception {
			// Solaris output has no mask column, so -1 is passed and every netMask comes back
			// null.
			return getRouteInfos(cmdOut, NETSTAT_NR_PATTERN, NETSTAT_NR_NETWORK, NETSTAT_NR_GATEWAY, -1, NETSTAT_NR_FLAGS, NETSTAT_NR_IFC);
		}
		private static final String NETSTAT_NR_CMD = "/usr/bin/netstat -nr";
		/**
		 * Columns are the destination or default, the gateway, a flags word, two numeric columns,
		 * then an interface. \S* lets the interface be empty when a line ends after the numbers.
		 */
		private static final Pattern NETSTAT_NR_PATTERN = Pattern.compile(
				"^(default|" + IPV4 + "|" + IPV6 + ")" + "\\s+" + 
				"(" + IPV4 + "|" + IPV6 + ")" + "\\s+" +  
				"(\\w+)" + "\\s+" + "\\d+" + "\\s+" + "\\d+" + "\\s*" + "(\\S*)" );
		private static final int NETSTAT_NR_NETWORK = 1, NETSTAT_NR_GATEWAY = 2, NETSTAT_NR_FLAGS = 3, NETSTAT_NR_IFC = 4;
	}
	public static class Linux extends RouteUtils {
		public Linux(Properties requestEnv)
		{
			super(requestEnv);
		}
		@Override
		public Collection<RouteInfo> getRouteInfos() throws FetchletException {
			String output = Exec.exec(requestEnv,NETSTAT_NR_CMD);
			try {
				return parseRouteInfosOutput(output);
			} catch (Exception e) {
				throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
						"unable to parse the command output. Output: " + output, e);
			}
		}

		@Override
		Collection<RouteInfo> parseRouteInfosOutput(String cmdOut) throws Exception {
			return getRouteInfos(cmdOut, NETSTAT_NR_PATTERN, NETSTAT_NR_NETWORK, NETSTAT_NR_GATEWAY, NETSTAT_NR_NETMASK, NETSTAT_NR_FLAGS, NETSTAT_NR_IFC);
		}

		private static final String NETSTAT_NR_CMD = "/bin/netstat -nr";
		/**
		 * Destination, gateway and mask must all be address text, since default is not an
		 * alternative here. At least two whitespace characters must separate the mask from the
		 * flags, and three numeric columns come before the interface.
		 */
		private static final Pattern NETSTAT_NR_PATTERN = Pattern.compile(
				"^(" + IPV4 + "|" + IPV6 + ")" + "\\s+" +
				"(" + IPV4 + "|" + IPV6 + ")" + "\\s+" +
				"(" + IPV4 + "|" + IPV6 + ")" + "\\s+" + "\\s+" +
				"(\\w+)" + "\\s+" + "\\d+"  + "\\s+" + "\\d+"+ "\\s+" + "\\d+" +
				"\\s+" + "(\\S+)"
		);
		private static final int NETSTAT_NR_NETWORK = 1, NETSTAT_NR_GATEWAY = 2, NETSTAT_NR_NETMASK = 3, 
				NETSTAT_NR_FLAGS = 4, NETSTAT_NR_IFC = 5;
	}

	/**
	 * Null output gives an empty set. Lines are matched with find(), and the leading ^ ties each
	 * match to the line start, so header lines fail to match and are skipped. The result is the
	 * map's values view, in output order.
	 */
	protected Collection<RouteInfo> getRouteInfos(String cmdOut, Pattern pattern, int netAddrIdx, int gwAddrIdx, 
			int netMaskIdx, int flagsIdx, int ifcNameIdx) throws IOException {
		if (null != cmdOut) {
			Map<String, RouteInfo> retMap = new LinkedHashMap<String, RouteInfo>();
			StringReader sr = new StringReader(cmdOut);
			BufferedReader br = new BufferedReader(sr);
			String line;
			while (null != (line = br.readLine())) {
				Matcher matcher = pattern.matcher(line);
				if (matcher.find()) {
					// A "default" network is mapped to the IPv4 or IPv6 any-address
					// depending on the gateway; only the first route per network
					// address and gateway is kept.
					String gateway = matcher.group(gwAddrIdx);
					String networkAddr = matcher.group(netAddrIdx);
					if ("default".equals(networkAddr)) {
						networkAddr = "0.0.0.0";
						if (NetworkUtils.isIPv6Address(gateway)) {
							networkAddr = "::";
						}
					}

					String flags = matcher.group(flagsIdx);
					String ifcName = matcher.group(ifcNameIdx);
					String netMask = null;
					if (netMaskIdx > 0) {
						netMask = matcher.group(netMaskIdx);
					}
					RouteInfo ri = new RouteInfo(networkAddr, gateway, netMask, ifcName, flags);
					// Two lines with the same network and gateway but different interfaces keep
					// only the first one seen.
					String mapKey = ri.netAddr + "_" + ri.gwAddr;
					if (!retMap.containsKey(mapKey)) {
						retMap.put(mapKey, ri);
					}
				}
			}
			return retMap.values();
		}
		return Collections.emptySet();
	}
}
