// SKELETON stand-in for the vendor library class weblogic.management.configuration.TargetMBean.
package weblogic.management.configuration;

public class TargetMBean {
}
