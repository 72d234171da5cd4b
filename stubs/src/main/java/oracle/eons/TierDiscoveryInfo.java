// Stand-in for the vendor event-notification class oracle.eons.TierDiscoveryInfo: which tier and port to reach.
package oracle.eons;

public class TierDiscoveryInfo {
    private final String tierId;
    private final int port;

    public TierDiscoveryInfo(String tierId, int port) {
        this.tierId = tierId;
        this.port = port;
    }

    public String getTierId() {
        return tierId;
    }

    public int getPort() {
        return port;
    }
}
