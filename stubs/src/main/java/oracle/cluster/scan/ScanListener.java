// Stand-in for the vendor library class oracle.cluster.scan.ScanListener (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.scan;

public class ScanListener {

    public oracle.cluster.crs.CRSResource crsResource() {
        throw new UnsupportedOperationException("ScanListener.crsResource needs the vendor library oracle.cluster.scan, which is not available here");
    }

    public oracle.cluster.nodeapps.Endpoints getEndpoints() {
        throw new UnsupportedOperationException("ScanListener.getEndpoints needs the vendor library oracle.cluster.scan, which is not available here");
    }

    public String getUserAssignedName() {
        throw new UnsupportedOperationException("ScanListener.getUserAssignedName needs the vendor library oracle.cluster.scan, which is not available here");
    }
}
