// Stand-in for the vendor library class oracle.cluster.crs.CRSResource (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.cluster.crs;

/** The clusterware resource behind a cluster entity (file system, listener...). */
public class CRSResource {

    /** The nodes (oracle.cluster.server.Node) the resource runs on. */
    public java.util.List fetchRunningNodes() throws CRSException {
        throw new UnsupportedOperationException("CRSResource.fetchRunningNodes needs the vendor library oracle.cluster.crs, which is not available here");
    }
}
