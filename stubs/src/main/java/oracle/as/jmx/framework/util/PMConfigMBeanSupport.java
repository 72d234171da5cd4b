// SKELETON stand-in for the vendor library class oracle.as.jmx.framework.util.PMConfigMBeanSupport.
package oracle.as.jmx.framework.util;

public class PMConfigMBeanSupport {
}
