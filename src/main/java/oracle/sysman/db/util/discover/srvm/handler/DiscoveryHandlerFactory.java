/*
 * getHandler always returns a new ClusterWideDiscoveryHandler; the input is only passed on to it.
 */
package oracle.sysman.db.util.discover.srvm.handler;

import oracle.sysman.db.util.discover.srvm.DiscoveryInput;

public abstract class DiscoveryHandlerFactory {

	public static DiscoveryHandler getHandler(DiscoveryInput input) {
		return new ClusterWideDiscoveryHandler(input);
	}
}
