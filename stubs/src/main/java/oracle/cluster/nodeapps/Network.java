// Stand-in for the vendor library class oracle.cluster.nodeapps.Network (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.nodeapps;

public class Network {

    public java.util.List<oracle.cluster.nodeapps.VIP> getVIPs() {
        throw new UnsupportedOperationException("Network.getVIPs needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }
}
