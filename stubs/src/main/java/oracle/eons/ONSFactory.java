// Stand-in for the vendor event-notification class oracle.eons.ONSFactory. Joining the notification network needs the vendor
// client, which is not available here: bootstrapping fails with an explicit exception.
package oracle.eons;

import oracle.eons.config.EonsBooter;

public class ONSFactory {
    private static volatile EonsBooter booter;

    public static void setEonsBooter(EonsBooter eonsBooter) {
        booter = eonsBooter;
    }

    public static EonsBooter getEonsBooter() {
        return booter;
    }

    public static ONS bootstrapONS() {
        TierDiscoveryInfo tdi = booter == null ? null : booter.getConfig();
        throw new IllegalStateException("the event notification client is not available here"
                + (tdi == null ? "" : " (tier " + tdi.getTierId() + ", port " + tdi.getPort() + ")"));
    }
}
