// SKELETON stand-in for the vendor library class weblogic.management.configuration.PartitionMBean.
package weblogic.management.configuration;

public class PartitionMBean {
}
