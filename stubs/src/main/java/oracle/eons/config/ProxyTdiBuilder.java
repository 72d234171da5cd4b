// Stand-in for the vendor event-notification class oracle.eons.config.ProxyTdiBuilder: builds a proxy tier's configuration.
package oracle.eons.config;

import oracle.eons.TierDiscoveryInfo;

public class ProxyTdiBuilder {
    private String tierId;
    private int port;

    public void setTierId(String tierId) {
        this.tierId = tierId;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public TierDiscoveryInfo build() {
        return new TierDiscoveryInfo(tierId, port);
    }
}
