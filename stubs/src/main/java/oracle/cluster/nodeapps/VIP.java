// Stand-in for the vendor library class oracle.cluster.nodeapps.VIP (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.nodeapps;

public class VIP {

    public java.net.InetAddress address() {
        throw new UnsupportedOperationException("VIP.address needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }

    public oracle.cluster.server.Node preferredNode() {
        throw new UnsupportedOperationException("VIP.preferredNode needs the vendor library oracle.cluster.nodeapps, which is not available here");
    }
}
