// Stand-in for the vendor library class weblogic.management.configuration.ServerMBean (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.management.configuration;

public class ServerMBean {

    public weblogic.management.configuration.ClusterMBean getCluster() {
        throw new UnsupportedOperationException("ServerMBean.getCluster needs the vendor library weblogic.management.configuration, which is not available here");
    }
}
