// Stand-in for the vendor library class oracle.as.jmx.framework.PortableMBeanFactory (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.as.jmx.framework;

public class PortableMBeanFactory {

    public boolean getLocale() {
        throw new UnsupportedOperationException("PortableMBeanFactory.getLocale needs the vendor library oracle.as.jmx.framework, which is not available here");
    }
}
