package oracle.sysman.db.util.discover.srvm;

import java.util.HashMap;
import java.util.Map;

/**
 * Hints for discovery, read from environment variables; the command-line arguments are ignored.
 */
public class DiscoveryInput {

	private Map<String, String> m_discoveryHints = new HashMap<String, String>();

	private DiscoveryInput() {
	}

	public static DiscoveryInput create(String[] args) {
		DiscoveryInput input = new DiscoveryInput();
		input.initDiscoveryHints();
		return input;
	}

	public Map<String, String> getDiscoveryHints() {
		return m_discoveryHints;
	}

	public void setDiscoveryHints(Map<String, String> discoveryHints) {
		m_discoveryHints = discoveryHints;
	}

	// Hints come from the environment: the excluded DB names as is, and
	// a comma-separated list of name=value pairs
	private void initDiscoveryHints() {
		Map<String, String> newMap = new HashMap<String, String>();
		Map<String, String> envMap = System.getenv();
		for (String key : envMap.keySet()) {
			if (key.equals("DISCOVERY_HINT_DBNAMES_EXCL")) {
				newMap.put(key, envMap.get(key));
			} else if (key.equals("DISCOVERY_HINTS_AVAIL")) {
				// Each item must contain "=": an item without one is skipped, and an
				// empty variable gives one empty item, which is skipped the same way.
				// Text after a second "=" is dropped.
				String[] tmpArr = ((String) envMap.get(key)).split(",");
				for (String item : tmpArr) {
					String[] nameVal = item.split("=");
					if (nameVal.length < 2) {
						continue;
					}
					newMap.put(nameVal[0], nameVal[1]);
				}
			}
		}

		setDiscoveryHints(newMap);
	}
}
