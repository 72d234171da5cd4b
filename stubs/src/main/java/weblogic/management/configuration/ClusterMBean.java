// SKELETON stand-in for the vendor library class weblogic.management.configuration.ClusterMBean.
package weblogic.management.configuration;

public class ClusterMBean {
}
