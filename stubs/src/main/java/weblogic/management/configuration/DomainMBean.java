// Stand-in for the vendor library class weblogic.management.configuration.DomainMBean (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.management.configuration;

/**
 * Every lookup here throws UnsupportedOperationException, whereas in WebLogic these lookups return
 * the named bean, or null when none has that name.
 */
public class DomainMBean {

    public weblogic.management.configuration.ClusterMBean lookupCluster(String a0) {
        throw new UnsupportedOperationException("DomainMBean.lookupCluster needs the vendor library weblogic.management.configuration, which is not available here");
    }

    public weblogic.management.configuration.PartitionMBean lookupPartition(String a0) {
        throw new UnsupportedOperationException("DomainMBean.lookupPartition needs the vendor library weblogic.management.configuration, which is not available here");
    }

    public weblogic.management.configuration.ServerMBean lookupServer(String a0) {
        throw new UnsupportedOperationException("DomainMBean.lookupServer needs the vendor library weblogic.management.configuration, which is not available here");
    }

    public weblogic.management.configuration.TargetMBean lookupVirtualTarget(String a0) {
        throw new UnsupportedOperationException("DomainMBean.lookupVirtualTarget needs the vendor library weblogic.management.configuration, which is not available here");
    }
}
