// Stand-in for the vendor JMX framework class oracle.as.jmx.framework.util.PMConfigMBeanSupport: a configuration MBean base
// that holds its configuration object and registers child MBeans with the platform MBean server.
package oracle.as.jmx.framework.util;

import java.lang.management.ManagementFactory;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

public class PMConfigMBeanSupport<T> {
    private final String resourceBundleBaseName;
    private final JMXSupport jmxSupport = new JMXSupport();
    private T configObject;

    public PMConfigMBeanSupport() {
        this(null);
    }

    public PMConfigMBeanSupport(String resourceBundleBaseName) {
        this.resourceBundleBaseName = resourceBundleBaseName;
    }

    public String getResourceBundleBaseName() {
        return resourceBundleBaseName;
    }

    public T getConfigObject() {
        return configObject;
    }

    /** Sets the configuration object and tells the bean it was (re)loaded. */
    public void setConfigObject(T configObject) {
        this.configObject = configObject;
        configObjectReloaded();
    }

    public void configObjectReloaded() {
    }

    public JMXSupport getJMXSupport() {
        return jmxSupport;
    }

    public static class JMXSupport {
        private final MBeanFactorySupport factorySupport = new MBeanFactorySupport();
        private volatile ObjectName objectName;

        /** The name this MBean is registered under; null before it is registered. */
        public ObjectName getObjectName() {
            return objectName;
        }

        public void setObjectName(ObjectName objectName) {
            this.objectName = objectName;
        }

        /**
         * The name in the global name space of the MBean server. The platform MBean server has a single
         * name space, so the name is returned as it is.
         */
        public ObjectName translateObjectNameToGlobalNameSpace(ObjectName name) {
            return name;
        }

        public MBeanServer getMBeanServer() {
            return ManagementFactory.getPlatformMBeanServer();
        }

        public MBeanFactorySupport getMBeanFactorySupport() {
            return factorySupport;
        }
    }

    public static class MBeanFactorySupport {
        public void createAndRegisterChildConfigMBean(Object impl, Class<?> mbeanInterface, ObjectName name)
                throws Exception {
            ManagementFactory.getPlatformMBeanServer().registerMBean(wrap(impl, mbeanInterface), name);
            if (impl instanceof PMConfigMBeanSupport) {
                ((PMConfigMBeanSupport<?>) impl).getJMXSupport().setObjectName(name);
            }
        }

        @SuppressWarnings("unchecked")
        private static <I> StandardMBean wrap(Object impl, Class<I> mbeanInterface) throws Exception {
            boolean mxbean = mbeanInterface.getName().endsWith("MXBean");
            return new StandardMBean((I) mbeanInterface.cast(impl), mbeanInterface, mxbean);
        }

        public void unregisterChildConfigMBean(ObjectName name) throws Exception {
            ManagementFactory.getPlatformMBeanServer().unregisterMBean(name);
        }
    }
}
