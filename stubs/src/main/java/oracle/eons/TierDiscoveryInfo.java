// SKELETON stand-in for the vendor library class oracle.eons.TierDiscoveryInfo.
package oracle.eons;

public class TierDiscoveryInfo {
}
