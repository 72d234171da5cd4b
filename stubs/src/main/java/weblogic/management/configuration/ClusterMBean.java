// Stand-in for the vendor library class weblogic.management.configuration.ClusterMBean (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.management.configuration;

public class ClusterMBean {

    public String getName() {
        throw new UnsupportedOperationException("ClusterMBean.getName needs the vendor library weblogic.management.configuration, which is not available here");
    }
}
