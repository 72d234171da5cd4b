/*
 * Rates a request's dispatch.url with an integer capability from 40 to 80, chosen by the URL's
 * prefix. A static ordered table holds the prefixes, and one lookup method scans it.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

public class ServerCapabilitiesHelper {
	public static final int LOW_CAPABILITY = 40;
	/**
	 * LinkedHashMap keeps insertion order, which the prefix scan in getCapabilityValue relies on.
	 */
	private static Map<String, Integer> ILOM_DISPATCHURL_CAPABILITIES;
	static {
		ILOM_DISPATCHURL_CAPABILITIES = new LinkedHashMap<String, Integer>();
		ILOM_DISPATCHURL_CAPABILITIES.put("hmp-ssh", LOW_CAPABILITY);
		ILOM_DISPATCHURL_CAPABILITIES.put("ssh", 50);
		ILOM_DISPATCHURL_CAPABILITIES.put("local", 60);
		ILOM_DISPATCHURL_CAPABILITIES.put("hmp", 70);
		ILOM_DISPATCHURL_CAPABILITIES.put("ilom-ssh", 80);
	}
	public static int getCapabilityValue(Properties requestEnv)
			throws FetchletException {
		// A missing env or a missing dispatch.url is an internal error rather than a low rating.
		if (null == requestEnv || null == requestEnv.getProperty("dispatch.url")) {
			throw new FetchletException(
					FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
					"Request env doesnt contain dispatch.url");
		}
		String dispatchUrl = requestEnv.getProperty("dispatch.url");
		// Entries are checked in insertion order, so "hmp-ssh" is put before its prefix
		// "hmp" and gets 40 rather than 70.
		Iterator<Map.Entry<String, Integer>> iterator = ILOM_DISPATCHURL_CAPABILITIES.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, Integer> entry = iterator.next();
			// Example: a URL starting "ilom-ssh" returns 80 and one starting "local" returns 60.
			if (dispatchUrl.startsWith(entry.getKey())) {
				return entry.getValue().intValue();
			}
		}
		// Example: a URL starting "http" matches no prefix and gets 40.
		return LOW_CAPABILITY;
	}
}
