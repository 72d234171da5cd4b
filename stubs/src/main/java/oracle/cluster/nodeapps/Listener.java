// SKELETON stand-in for the vendor library class oracle.cluster.nodeapps.Listener.
package oracle.cluster.nodeapps;

public class Listener {
}
