// Stand-in for the vendor library class oracle.jrf.ServerPlatformSupport (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.jrf;

public class ServerPlatformSupport {

    public Object getApplication() {
        throw new UnsupportedOperationException("ServerPlatformSupport.getApplication needs the vendor library oracle.jrf, which is not available here");
    }

    public Object getClusterName() {
        throw new UnsupportedOperationException("ServerPlatformSupport.getClusterName needs the vendor library oracle.jrf, which is not available here");
    }

    public Object getDomainName() {
        throw new UnsupportedOperationException("ServerPlatformSupport.getDomainName needs the vendor library oracle.jrf, which is not available here");
    }

    public Object getPartitionName() {
        throw new UnsupportedOperationException("ServerPlatformSupport.getPartitionName needs the vendor library oracle.jrf, which is not available here");
    }

    public Object getServerName() {
        throw new UnsupportedOperationException("ServerPlatformSupport.getServerName needs the vendor library oracle.jrf, which is not available here");
    }
}
