// SKELETON stand-in for the vendor library class weblogic.management.configuration.ResourceGroupMBean.
package weblogic.management.configuration;

public class ResourceGroupMBean {
}
