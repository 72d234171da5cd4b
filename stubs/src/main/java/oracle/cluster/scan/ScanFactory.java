// Stand-in for the vendor library class oracle.cluster.scan.ScanFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.scan;

public class ScanFactory {

    public static oracle.cluster.scan.ScanFactory getInstance() {
        throw new UnsupportedOperationException("ScanFactory.getInstance needs the vendor library oracle.cluster.scan, which is not available here");
    }

    public Scan getScan() {
        throw new UnsupportedOperationException("ScanFactory.getScan needs the vendor library oracle.cluster.scan, which is not available here");
    }

    public java.util.List getScanListeners() {
        throw new UnsupportedOperationException("ScanFactory.getScanListeners needs the vendor library oracle.cluster.scan, which is not available here");
    }

    /** The cluster's single client access name. */
    public interface Scan {
        String getScanName();
    }
}
