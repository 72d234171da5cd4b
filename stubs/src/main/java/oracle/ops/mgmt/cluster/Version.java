// Stand-in for the vendor library class oracle.ops.mgmt.cluster.Version (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.ops.mgmt.cluster;

public class Version {

    public static Version get101Version() {
        throw new UnsupportedOperationException("Version.get101Version needs the vendor library oracle.ops.mgmt.cluster, which is not available here");
    }

    public static Version get102Version() {
        throw new UnsupportedOperationException("Version.get102Version needs the vendor library oracle.ops.mgmt.cluster, which is not available here");
    }

    public static Version get92Version() {
        throw new UnsupportedOperationException("Version.get92Version needs the vendor library oracle.ops.mgmt.cluster, which is not available here");
    }

    public static boolean isPre12c(boolean a0) {
        throw new UnsupportedOperationException("Version.isPre12c needs the vendor library oracle.ops.mgmt.cluster, which is not available here");
    }
}
