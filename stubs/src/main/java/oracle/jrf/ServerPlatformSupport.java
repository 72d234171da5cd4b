// Stand-in for the application server platform class oracle.jrf.ServerPlatformSupport; outside the server no domain,
// cluster, server, partition or application name can be had, so each is null.
package oracle.jrf;

public class ServerPlatformSupport {
    /** The deployed application this code runs in; outside the server there is none. */
    public Application getApplication() {
        throw new PortabilityLayerException("not running in an application server");
    }

    /** A deployed application. */
    public static class Application {
        private final String deploymentName;

        public Application(String deploymentName) {
            this.deploymentName = deploymentName;
        }

        public String getDeploymentName() {
            return deploymentName;
        }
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
