// Stand-in for the vendor library class weblogic.management.configuration.PartitionMBean (the library is not available here: operations that would need it throw UnsupportedOperationException).
package weblogic.management.configuration;

public class PartitionMBean {

    public ResourceGroupMBean[] getResourceGroups() {
        throw new UnsupportedOperationException("PartitionMBean.getResourceGroups needs the vendor library weblogic.management.configuration, which is not available here");
    }
}
