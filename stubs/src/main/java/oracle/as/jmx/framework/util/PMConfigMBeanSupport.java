// Stand-in for the vendor library class oracle.as.jmx.framework.util.PMConfigMBeanSupport (the library is not available here).
package oracle.as.jmx.framework.util;

public class PMConfigMBeanSupport<T> {
}
