// Stand-in for the application server platform class oracle.jrf.ServerPlatformSupport; outside the server no domain,
// cluster, server, partition or application name can be had, so each is null.
package oracle.jrf;

public class ServerPlatformSupport {
    public String getApplication() {
        return null;
    }

    public String getClusterName() {
        return null;
    }

    public String getDomainName() {
        return null;
    }

    public String getPartitionName() {
        return null;
    }

    public String getServerName() {
        return null;
    }
}
