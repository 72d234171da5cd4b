// SKELETON stand-in for the vendor library class oracle.cluster.nodeapps.VIP.
package oracle.cluster.nodeapps;

public class VIP {
}
