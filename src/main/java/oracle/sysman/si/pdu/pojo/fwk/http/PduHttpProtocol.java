/*
 * Pairs HTTP and HTTPS each with its URL prefix, the opposite scheme's prefix and its default
 * port, and rewrites a request's dispatch URL to use the chosen scheme.
 */
package oracle.sysman.si.pdu.pojo.fwk.http;

import java.util.Properties;

public enum PduHttpProtocol {
	HTTP("http://", "https://", 80), HTTPS("https://", "http://", 443);

	private final String replacedProtocol;

	private final String protocol;

	private final int port;

	private PduHttpProtocol(String protocol, String replacedProtocol, int port) {
		this.protocol = protocol;
		this.replacedProtocol = replacedProtocol;
		this.port = port;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getReplacedProtocol() {
		return replacedProtocol;
	}

	public int getPort() {
		return port;
	}

	public static Properties normalizeRequestEnv(Properties requestEnv,
			PduHttpProtocol httpProtocol) {
		Properties requestEnvMod = requestEnv;

		String dispatchUrl = requestEnv
				.getProperty("dispatch.url");
		if (dispatchUrl != null) {
			if (dispatchUrl.startsWith(httpProtocol.getReplacedProtocol())) {
				// Changes go into a clone, so the caller's Properties keep the old URL.
				requestEnvMod = (Properties) requestEnv.clone(); // not to mess
																	// with
																	// original
																	// object
				dispatchUrl = dispatchUrl.replaceFirst(
						httpProtocol.getReplacedProtocol(),
						httpProtocol.getProtocol());
				requestEnvMod.setProperty("dispatch.url",
						dispatchUrl);
			}
		}

		return requestEnvMod;
	}
}
