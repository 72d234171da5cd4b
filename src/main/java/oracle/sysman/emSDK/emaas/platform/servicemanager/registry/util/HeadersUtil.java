/*
 * Decides whether an HTTP request was forwarded by a proxy by checking for X-Forwarded-For,
 * X-Forwarded-Host or X-Forwarded-Server. The enum holds the header text, and the static array
 * fixes the order in which the headers are checked.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HeadersUtil {

	private static Logger LOGGER = LogManager.getLogger(HeadersUtil.class.getName());

	enum Header {
		X_FORWARDED_FOR("X-Forwarded-For"),
		X_FORWARDED_HOST("X-Forwarded-Host"),
		X_FORWARDED_SERVER("X-Forwarded-Server");

		private String header;
		Header(String header) {
			this.header = header;
		}

		public String toString() {
			return header;
		}
	};

	private static Header [] rerouteHeaders = new Header [] {
		Header.X_FORWARDED_FOR,
		Header.X_FORWARDED_HOST,
		Header.X_FORWARDED_SERVER,
	};

	/**
	 * Returns true at the first header that is present, even if its value is empty, because only a
	 * non-null getHeader result is tested; that header is logged at debug level and the loop
	 * stops.
	 */
	public static boolean isReroutedRequest (HttpServletRequest hreq) {
		boolean reroute = false;

		for (int i=0;i<rerouteHeaders.length;i++) {
			if (hreq.getHeader(rerouteHeaders[i].toString()) != null) {
				reroute = true;

				LOGGER.debug("Request is rerouted because {} header is specified", rerouteHeaders[i].toString());
				break;
			}
		}

		return reroute;
	}
}
