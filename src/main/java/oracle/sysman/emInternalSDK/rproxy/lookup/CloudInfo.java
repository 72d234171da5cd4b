/*
 * Supplies each OMC name's registry URLs to code inside the gateway service.
 */
package oracle.sysman.emInternalSDK.rproxy.lookup;

import java.util.HashMap;
import java.util.List;

public interface CloudInfo {
	public HashMap<String, List<String>> getCloudRegistryUrls()
			;

}
