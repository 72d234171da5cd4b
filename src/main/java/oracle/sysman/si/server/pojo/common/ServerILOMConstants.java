/*
 * Holds fixed power-cap policy names and two read-only tables that turn lowercase policy and
 * violation-action words into uppercase constants, e.g. "elastic" → "ELASTIC".
 */
package oracle.sysman.si.server.pojo.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServerILOMConstants {
	public static final String HARD_CAP_POLICY_NAME = "HARD";
	public static final String SOFT_CAP_POLICY_NAME = "SOFT";
	public static final String DEFAULT_VALUE = "default";
	/**
	 * Built with an anonymous HashMap initialiser and wrapped unmodifiable, so calling put on
	 * either public map throws UnsupportedOperationException.
	 */
	public static final Map<String, String> performancePolicyConst = Collections
			.unmodifiableMap(new HashMap<String, String>() {
				{
					put("elastic", "ELASTIC");
					put("performance", "PERFORMANCE");
					put("disabled", "DISABLED");
				}
			});
	public static final Map<String, String> violationActionConst = Collections
			.unmodifiableMap(new HashMap<String, String>() {
				{
					put("none", "NONE");
					put("hardpoweroff", "HARDPOWEROFF");
				}
			});
}
