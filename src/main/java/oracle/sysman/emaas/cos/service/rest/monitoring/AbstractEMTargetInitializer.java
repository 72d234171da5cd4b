package oracle.sysman.emaas.cos.service.rest.monitoring;

import java.lang.management.ManagementFactory;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.sysman.emInternalSDK.emaas.cos.common.metric.ServiceMetricsMXBeanImpl;
import oracle.sysman.emInternalSDK.emaas.cos.common.monitoring.CosService;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.MBeanPersister;
import oracle.sysman.emaas.cos.service.rest.monitoring.target.EMTargetMXBeanImpl;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The class represents the base for EM related entries. As each service will have its own
 * specific metric monitors, rules and EM target entries. Its advisable to extend this abstract class
 * to override required methods to add any specific details.
 */
public abstract class AbstractEMTargetInitializer implements ServletContextListener
{
    private static final Logger LOGGER  = LogManager.getLogger(AbstractEMTargetInitializer.class);

    private static final String TARGET_MBEAN_NAME_PREFIX = "EMDomain:Type=EMIntegration,EMTargetType=";

    //Looked up from java:app/AppName in contextInitialized()
    private String m_appName;

    /**
     * Get the {@code CosService} associated with this app.
     *
     * @return An Entity which represents the app metadata, corresponding to each service registered in EmaaS platform.
     */
    public abstract CosService getCosService();

    /**
     * Get the app name, this is a specific property corresponding to each application/Deployment instance. See java:app/AppName
     * in standard J2EE environment.
     * @return The app name for the given deployment instance.
     */
    protected String getAppName()
    {
        return m_appName;
    }

    /**
     * Create target MBean name based on current cosService and app name, TargetMBean is used to model a EM monitored target.
     * @return TargetMBean name.
     */
    protected String getTargetMBeanName()
    {
        // The app name may be null if the JNDI lookup failed, giving a name ending in "Name=null".
        return TARGET_MBEAN_NAME_PREFIX + getCosService().getTargetType() + ",Name=" + getAppName();
    }

    /**
     * Return the service metrics MBean name asscociated with this service.
     *
     * @return MXBean name.
     */
    protected String getMetricsMBeanName()
    {
        return this.getCosService().getObjectName();
    }

    /**
     * Derived class can extend this to create further specific MXBean.
     * @return a ServiceMetricsMXBeanImpl object.
     */
    public ServiceMetricsMXBeanImpl getServiceMetricsMXBeanImpl()
    {
        return new ServiceMetricsMXBeanImpl(this.getCosService().getServiceName());
    }

    /**
     * This method is used for getting the customized MBean instances and this would be only
     * invoked when the customized mbean name array of the {@link CosService} is not empty.
     * It is called from the {@link #contextInitialized} life cycle method
     * and each customized MBean instance is registered in the {@link MBeanServer}
     * under the name at the same position in the name array.
     * @return the corresponding customized MBean instances or null if it is not customized.
     */
    protected Object[] getCustomizedMBeanInstance()
    {
      return null;
    }

    /**
     * Initialize the target MBean, this method will be called during application start time.
     * @param sce  Servlet context.
     */
    @Override
    public void contextInitialized(ServletContextEvent sce)
    {
        LOGGER.info("Entering contextInitialized for AbstractEMTargetInitializer.");

        try {
            // Must run before any registration because the target MBean name and the log lines use
            // the app name.
            m_appName = (String) InitialContext.doLookup("java:app/AppName");
        } catch (NamingException e) {
            // Startup continues without an app name; failure here never stops the application.
            LOGGER.warn("Failed to acquire application name for EM Target mbean: targetType=" + this.getCosService().getTargetType(), e);
            // but ignore
        }

        this.registerTargetMBean();

        //register the service metrics MXBean
        this.registerServiceMetricsMBean();

        //if there are customized metric MXBeans configured then create them
        String customizedMBean[] = this.getCosService().getCustMetricsMBean();
        // Custom beans are registered only when the name array and instance array are the same
        // length; a mismatch or null instances silently skips all of them.
        if (customizedMBean != null && customizedMBean.length != 0) {
          Object[] mBeanInstance = this.getCustomizedMBeanInstance();
          if (mBeanInstance != null && customizedMBean.length == mBeanInstance.length) {
            for (int i = 0; i < customizedMBean.length; ++i) {
              // Name and instance are paired by array index.
              this.registerMBean(customizedMBean[i], mBeanInstance[i]);
            }
          }
        }
    }

    /**
     * Register the MBean instance associated with a target so that the EM agent can discover the metrics periodically
     */
    private void registerTargetMBean() {
        String emTargetMBeanName = this.getTargetMBeanName();

        final String targetType = getCosService().getTargetType();
        LOGGER.info("targetType = " + targetType);
        EMTargetMXBeanImpl mxbeanImpl = new EMTargetMXBeanImpl(targetType, getAppName());
        registerMBean(emTargetMBeanName, mxbeanImpl);
    }

    /**
     * Register the service metrics MBean instance with the MBean persister and the MBean server.
     */
    private void registerServiceMetricsMBean() {
        String metricsMBeanName = this.getMetricsMBeanName();
        ServiceMetricsMXBeanImpl metricsMXBeanImpl = this.getServiceMetricsMXBeanImpl();
        LOGGER.info("MBEAN: Registering {} {}",this.getCosService().getServiceName(), metricsMXBeanImpl);
        // The persister is told about the bean before the MBean server registration, and it is
        // recorded even if that registration later fails.
        MBeanPersister.registerServiceMBean(this.getCosService().getServiceName(), metricsMXBeanImpl);
        registerMBean(metricsMBeanName, metricsMXBeanImpl);
    }



    /**
     * Register the MBean instance into MBean server
     * @param beanName the object name of the MBean
     * @param beanInstance the MBean instance to register
     */
    public void registerMBean(String beanName, Object beanInstance) {
        LOGGER.info("AppName = " + getAppName() + ", MBeanName = " + beanName);
        try {
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName runtimeBeanName = new ObjectName(beanName);
            try {
                // Registration failures of any kind are logged, never thrown, so one bad bean does
                // not block the others or the application start.
                mbs.registerMBean(beanInstance, runtimeBeanName);
                LOGGER.info("MBean registration successful.");
            } catch (InstanceAlreadyExistsException ex) {
                // A bean already under this name is left in place; the new instance is not
                // registered.
                LOGGER.info("MBeanImpl already exists for: " + beanName, ex);
                // but ignore
            }
        }
        catch (MalformedObjectNameException mex) {
            LOGGER.warn("Incorrect Object name for MBean: " + beanName, mex);
            // but ignore
        } catch  (Exception ex) {
            LOGGER.warn("MBean Registration failed MBean: " + beanName, ex);
            // but ignore
        }
    }

    /**
     * Destroy the target mbeans
     * @param sce  Servlet context.
     */
    @Override
    public void contextDestroyed(ServletContextEvent sce)
    {
        LOGGER.info("Entering contextDestroyed for AbstractEMTargetInitializer.");

        this.destroyTargetMBean();
        this.destroyMetricsMBean();
        //if there are customized metric MXBeans configured then destroy them
        String customizedMBean[] = this.getCosService().getCustMetricsMBean();
        // Destruction runs for every configured custom name, even those never registered, because
        // destroyMBean skips names not present.
        if (customizedMBean != null) {
          for (int i = 0; i < customizedMBean.length; ++i) {
            this.destroyMBean(customizedMBean[i]);
          }
        }
    }


    /**
     * Unregister the target MBean instance associated with a target.
     */
    private void destroyTargetMBean() {
        String emTargetMBeanName = this.getTargetMBeanName();
        destroyMBean(emTargetMBeanName);
    }
    
    /**
     * Unregister the metrics MBean instance associated with a target.
     */
    private void destroyMetricsMBean() {
        // Uses the same name as getMetricsMBeanName() unless a subclass overrides that method, in
        // which case the bean registered under the override is not removed here.
        String metricsMBeanName = this.getCosService().getObjectName();
        destroyMBean(metricsMBeanName);
    }

    /**
     * Unregister the given MBean from the MBeanServer.
     * @param beanName MBean name.
     */
    private void destroyMBean(String beanName) {

        LOGGER.info("destroying bean for appName = " + getAppName() + ", mBeanName = " + beanName);
        try {
            MBeanServer mbs = ManagementFactory.getPlatformMBeanServer();
            ObjectName runtimeBeanName = new ObjectName(beanName);
            LOGGER.info("Start MBean deregisteration.");
            // Checking first keeps unregistering a missing bean from throwing, so the success log
            // below also appears when nothing was registered.
            if (mbs.isRegistered(runtimeBeanName)) {
                LOGGER.info(beanName + " is registered, unregister it now.");
                mbs.unregisterMBean(runtimeBeanName);
            }
            LOGGER.info("MBean={} deregistration successful.", beanName);
        } catch (Exception ex) {
            LOGGER.warn("Unregister MBean: " + beanName + " failed.", ex);
        }
    }
}
