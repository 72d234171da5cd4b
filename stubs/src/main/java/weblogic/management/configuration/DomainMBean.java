// SKELETON stand-in for the vendor library class weblogic.management.configuration.DomainMBean.
package weblogic.management.configuration;

public class DomainMBean {
}
