/*
 * Fetches the appliance ARP table by running a script through ZfssaScriptExecutor. Each returned
 * row is mapped, in row order, to one NetworkArpCache built from its name, ip, mac and flags
 * columns.
 */
package oracle.sysman.si.storage.pojo.zfssa.helpers.akcli;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.metrics.NetworkArpCache;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.storage.pojo.zfssa.common.ZfssaScriptExecutor;

/**
 * Helper Class for Network Arp Cache Fetchlets Available in <b>akCli</b>
 * collections
 * 
 */
public class NetworkArpHelper {
	private final Properties requestEnv;

	public NetworkArpHelper(Properties requestEnv) {
		this.requestEnv = requestEnv;
	}

	public List<NetworkArpCache> getNetworkArpCache()
			throws FetchletException {
		// The script runs again on every call, and nothing is kept between calls; a result with no
		// rows gives an empty list.
		Result result = executeScriptForNetowrkArp();
		List<NetworkArpCache> cacheList = new ArrayList<NetworkArpCache>();
		for (Result.Row row : result) {
			NetworkArpCache cache = new NetworkArpCache(
					row.getColumnValue("name"),
					row.getColumnValue("ip"),
					row.getColumnValue("mac"),
					row.getColumnValue("flags"));
			cacheList.add(cache);
		}
		return cacheList;
	}

	/**
	 * Execute script required to fetch Network ARP details and return result
	 * containing the relevant information
	 * 
	 */
	private Result executeScriptForNetowrkArp() throws FetchletException {

		// "name" is passed as the first column and the remaining columns follow it.
		return new ZfssaScriptExecutor().executeScript(this.requestEnv,
				"fetch_network_arp.js", Columns
						.createColumn("name"), Columns.from(
						"ip", "mask",
						"flags", "mac"));
	}
}
