// Stand-in for the vendor JMX framework class oracle.as.jmx.framework.PortableMBeanFactory; the locale is the JVM's.
package oracle.as.jmx.framework;

import java.util.Locale;

public class PortableMBeanFactory {
    public Locale getLocale() {
        return Locale.getDefault();
    }
}
