/*
 * Registers a JMX MXBean on the platform MBean server when the web application starts and
 * unregisters it when the application stops. The bean is published only if the "_emJmxTargetType"
 * characteristic from InfoManager is present and non-empty, and shutdown skips on the same test.
 * Both methods build the same ObjectName from that target type and the injected application name,
 * which is how shutdown finds the bean that startup registered. Registration and unregistration
 * failures are logged as warnings and never rethrown, so they do not stop the application from
 * starting or stopping.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.jmx;

import java.lang.management.ManagementFactory;

import javax.annotation.Resource;
import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;

public class EMTargetInitializer implements ServletContextListener {
    private static final Logger LOGGER = LogManager.getLogger(EMTargetInitializer.class.getName());
    /**
     * Key of the InfoManager characteristic that holds the JMX target type.
     */
    private static final String emJmxTargetTypeCharacteristics = "_emJmxTargetType";

    @Resource(lookup = "java:module/ModuleName")
    private String moduleName;
    /**
     * Container-injected application name; it becomes the Name key of the ObjectName and the
     * bean's own name.
     */
    @Resource(lookup = "java:app/AppName")
    private String appName;


    /**
     * Returns null when InfoManager has no instance or no info yet; protected so a subclass can
     * supply the type another way.
     */
    protected String getEMJMXTargetType() {

        if (InfoManager.getInstance() != null && InfoManager.getInstance().getInfo() != null) {
            return InfoManager.getInstance().getInfo().getCharacteristic(emJmxTargetTypeCharacteristics);
        }
        return null;
    }

    @Override
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        // Logging is restarted before the first LOGGER call in this listener.
        LogManager.restartLogging();

        String targetType = getEMJMXTargetType();
        if (targetType == null || targetType.length() == 0) {
            LOGGER.info("Target Type is null or empty. Mbean is not registered");
            return;
        }

        // With target type X and application A this gives
        // "EMDomain:Type=EMIntegration,EMTargetType=X,Name=A"; a value containing a comma, colon
        // or equals sign makes the name malformed and lands in the MalformedObjectNameException
        // branch.
        String emTargetMBeanName = "EMDomain:Type=EMIntegration" +
                ",EMTargetType=" + targetType +
                ",Name=" + appName;

        LOGGER.info("Mbean name is {}", emTargetMBeanName);
        try {

            ObjectName emTargetRuntimeName = new ObjectName(emTargetMBeanName);
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            EMTargetMXBeanImpl mxbean = new EMTargetMXBeanImpl(appName);
            mbs.registerMBean(mxbean, emTargetRuntimeName);
            LOGGER.info("Mbean Registered is {}", emTargetMBeanName);

        } catch (InstanceAlreadyExistsException e) {
            LOGGER.warn("EMTargetMXBeanImpl already exists ", e);
        } catch (MalformedObjectNameException e) {
            LOGGER.warn("Incorrect Object name for MBean", e);
        } catch (Exception e) {
            LOGGER.warn("MBean Registration failed forEMTargetMxBean", e);
        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        String targetType = getEMJMXTargetType();
        if (targetType == null || targetType.length() == 0) {
            LOGGER.info("Target Type is null or empty. Mbean was not registered");
            return;
        }

        String emTargetMBeanName = "EMDomain:Type=EMIntegration" +
                ",EMTargetType=" + targetType +
                ",Name=" + appName;
        try {
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName emTargetRuntimeName = new ObjectName(emTargetMBeanName);
            // Checking first means a bean that failed to register at startup causes no exception
            // here.
            if (mbs.isRegistered(emTargetRuntimeName)) {
                mbs.unregisterMBean(emTargetRuntimeName);
            }

        } catch (Exception e) {
            LOGGER.warn("Unregister MBean for {} failed.", emTargetMBeanName, e);
        }
    }
}
