// Stand-in for the vendor event-notification interface oracle.eons.config.EonsBooter: supplies the tier configuration.
package oracle.eons.config;

import oracle.eons.TierDiscoveryInfo;

public interface EonsBooter {
    TierDiscoveryInfo getConfig();

    TierDiscoveryInfo getBridgeConfig();
}
