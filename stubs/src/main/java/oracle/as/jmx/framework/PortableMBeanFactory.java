// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.PortableMBeanFactory.
package oracle.as.jmx.framework;

public class PortableMBeanFactory {
}
