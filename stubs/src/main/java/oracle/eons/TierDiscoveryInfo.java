// Stand-in for the vendor library class oracle.eons.TierDiscoveryInfo (the library is not available here).
package oracle.eons;

public class TierDiscoveryInfo {
}
