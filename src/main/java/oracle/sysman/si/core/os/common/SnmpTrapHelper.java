package oracle.sysman.si.core.os.common;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.LinuxOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.SolarisOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;

public class SnmpTrapHelper {
	static Logger logger = LoggerFactory.getLogger(SnmpTrapHelper.class);

	public static boolean isEMAgent(String trapDest, String trapPort,
			String agentIP, String agentPort) {
		// Throws NullPointerException when trapDest or trapPort is null.
		return trapDest.equalsIgnoreCase(agentIP)
				&& trapPort.equalsIgnoreCase(agentPort);
	}

	public static boolean hasEMAgentConfig(List<SNMPTrapConfig> trapList) {
		if (null == trapList || trapList.isEmpty()) {
			return false;
		}

		for (SNMPTrapConfig trap : trapList) {
			// Integer.valueOf(1) comes from the Integer cache, so == matches only when
			// getIsEMAgent returns the cached instance, such as an autoboxed 1.
			if (trap.getIsEMAgent() == Integer.valueOf(1)) {
				return true;
			}
		}

		return false;
	}

	public static boolean configEMAgent(Properties requestEnv, NmrCommand nmrCmd,
			String snmpFilePath, String agentIP, String agentPort, String trapName, String communityString) {
		if (!NetworkUtils.isValidGlobalIpAddress(agentIP)) {
			return false;
		}

		try {
			// For a "local" scheme no command is run, yet true is still returned.
			if (!"local".equals(SessionManager.getRequestURI(requestEnv)
					.getScheme())) {
				String SNMP_TRAP_STR = trapName + " " + agentIP + " " + communityString + " "
						+ agentPort;
				// Both the trap line and the file path are quoted, so spaces or shell
				// metacharacters in the agent values stay literal.
				String cmd = "echo " + shellQuote(SNMP_TRAP_STR) + " >> " + shellQuote(snmpFilePath);
				Exec.exec(requestEnv, cmd);
			}

			return true;
		} catch (FetchletException e) {
			logger.error("Failed to setup snmpd trap. ", e);
			return false;
		}
	}

	// Wraps the value in single quotes so the shell treats it as one literal word
	private static String shellQuote(String value) {
		// Each embedded single quote closes the quote, adds an escaped quote and reopens it, so
		// it's becomes 'it'\''s'; a null value becomes the word 'null'.
		return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
	}

	/**
	 * Get the target ip address for metric
	 */
	public static String getIPAddressForTelemetry(Properties requestEnv,
	        String hostName) throws FetchletException {
		boolean remotelyMonitored = Boolean.parseBoolean(requestEnv
	                .getProperty("session.remote.host." + "IS_REMOTELY_MONITORED"));
		if (remotelyMonitored) {
			if (NetworkUtils.isValidGlobalIpAddress(hostName)) {
				return hostName;
			}
			return getIpForHostname(requestEnv, hostName);
		}

		String ipAddress = null;
		String host = null;

		String dispatchUrl = requestEnv.getProperty("dispatch.url");
		if (dispatchUrl != null) {
			try {
				URI uri = new URI(dispatchUrl);
				ipAddress = uri.getHost();

				// URI.getHost returns IPv6 literals in brackets, which must be stripped before
				// validation.
				if (ipAddress != null && ipAddress.startsWith("[")
				        && ipAddress.endsWith("]")) {
					// Address within brackets
					ipAddress = ipAddress.substring(1, ipAddress.length() - 1);
				}

				if (NetworkUtils.isValidIpAddress(ipAddress)) {
					return ipAddress;
				}

				// A host name taken from the dispatch URL is kept to be resolved below.
				if (null != ipAddress) {
					host = ipAddress;
				}
			} catch (URISyntaxException urise) {
				logger.error("Can not parse URL: " + dispatchUrl, urise);
				host = null;
			}

		}
		// "localhost" would resolve to a loopback address, so the given host name is used instead.
		if (host == null || host.equalsIgnoreCase("localhost")) {
			host = hostName;
		}
		ipAddress = getIpForHostname(requestEnv, host);
		return ipAddress;
	}

	/**
	 * Get the EMD_URL property from requestEnv
	 */
	public static String getEMDURL(Properties requestEnv) {

		String emdUrl = null;
		if (requestEnv.containsKey("emdURL")) {
			emdUrl = requestEnv.getProperty("emdURL");
		}
		if (emdUrl == null) {
			logger.info("SNMPTrapHelper: Can not get value from property EMD_URL.");
		} else {
			logger.info("SNMPTrapHelper: EMD_URL from the requestEnv: "
			        + emdUrl);
		}
		return emdUrl;
	}

	
	/**
	 * Resolve the ip address of the given host, running the lookup
	 * against the local host.
	 */
	public static String getIpForHostname(Properties requestEnv, String host)
	        throws FetchletException {
		if (host == null) {
			return null;
		}

		// Wraps requestEnv as defaults, so the dispatch.url override below leaves the caller's
		// properties unchanged.
		Properties newRequestEnv = new Properties(requestEnv);

		String localDispatchUrl = "local://localhost";
		newRequestEnv.setProperty("dispatch.url", localDispatchUrl);

		String agentIP = null;
		if (!ParserUtils.isNullOrEmpty(host)) {
			String hostType = UnixOperatingSystemUtils
			        .getOsName(newRequestEnv);
			// Any OS other than "Linux" is resolved with the Solaris utility.
			if (hostType.equals("Linux"))
				agentIP = LinuxOperatingSystemUtils.getIPAddressByHostname(
				        newRequestEnv, host);
			else
				agentIP = SolarisOperatingSystemUtils.getIPAddressByHostname(
				        newRequestEnv, host);
		}
		return agentIP;

	}
}
