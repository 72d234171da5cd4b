// SKELETON stand-in for the vendor library class weblogic.management.configuration.ServerMBean.
package weblogic.management.configuration;

public class ServerMBean {
}
