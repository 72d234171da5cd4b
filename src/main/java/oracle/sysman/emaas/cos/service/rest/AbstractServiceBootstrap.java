/*
 * Base servlet-context bootstrap for a service. It merges the service properties, then either
 * initializes the service at once or, when slice management is on, defers initialization until a
 * lease is granted. Under slice management an optional lease-manager onboarding step runs first;
 * on completion, complete() creates the leasing processor that reports lease changes back through
 * leased and unleased. Initialization calls the subclass hook initService and then, if dependency
 * tracking is enabled, creates the dependency monitor that registerActionListeners and the
 * register helpers rely on. contextDestroyed tears down in order: subclass resources, onboarding,
 * leasing, the global ZooKeeper client, the superclass registration and the runtime environment.
 */
package oracle.sysman.emaas.cos.service.rest;

import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import oracle.sysman.emInternalSDK.emaas.cos.common.metric.ServiceStatus;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.ServiceRegistrationDetails;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.ServiceBootstrap;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationManager;
import oracle.sysman.emaas.cos.internal.lease.state.OCSLeaseChangeListener;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;
import oracle.sysman.emaas.cos.kafka.common.EMCOSKafkaUtil;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseManagerServiceInvoker;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.CosDependencyMonitor;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StateChangeAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StatusUpdateAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.kafka.KafkaTopicAndPartitionCheckAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.kafka.KafkaTopicAndPartitionCheckRestartAction;
import oracle.sysman.emaas.cos.service.rest.lease.LeaseManagerOnboardCompletionNotification;
import oracle.sysman.emaas.cos.service.rest.lease.OCSLeaseManagerResourceOnboard;
import oracle.sysman.emaas.cos.service.rest.lease.OCSLeasingProcessor;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.license.consumer.LicenseChangeMonitor;
import oracle.sysman.emaas.cos.service.rest.licensingmodel.notification.service.NotificationProcessor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * Base bootstrap of a COS service
 */
public abstract class AbstractServiceBootstrap extends ServiceBootstrap implements OCSLeaseChangeListener,
    LeaseManagerOnboardCompletionNotification {

  private static final Logger logger = LogManager.getLogger(AbstractServiceBootstrap.class);
  private static final String PSEP = "/";
  /**
   * Root under which getAdjustedFilePath places per-application runtime property files; subclasses
   * may supply another root through getRuntimeConfigFolderPath.
   */
  public static final String RUNTIME_CONFIG_FOLDER_PATH = "/opt/ORCLemaas/Applications";

  /**
   * Prefix used to filter context properties for partition managers and to build the daemon
   * stateful key.
   */
  public static final String EMAAS_EMCOS = "emaas.emcos";
  private final ServiceRegistrationDetails service;
  private final boolean depTrackingEnabled;
  /**
   * Service runtime environment
   */
  private ServletRuntimeEnvironment runtimeEnv;
  /**
   * Build id for the module
   */
  private String buildId;
  /**
   * Lease listener
   */
  private OCSLeasingProcessor leaseProcessor;

  /**
   * ResourceOnboard processsor
   */
  private OCSLeaseManagerResourceOnboard lmOnboard;

  /**
   * True if service initialized
   */
  protected final AtomicBoolean initialized = new AtomicBoolean();

  /**
   * Context properties
   */
  protected Properties ctxProperties;

  /**
   * The monitor
   */
  protected CosDependencyMonitor cosDependencyMonitor;

  protected AbstractServiceBootstrap(ServiceRegistrationDetails service, boolean depTrackingEnabled) {
    // The service details supply every name and file name used later, and depTrackingEnabled is
    // fixed for the life of the instance.
    this.service = service;
    this.depTrackingEnabled = depTrackingEnabled;
  }

  protected Properties getCtxProperties() {
    // In this class ctxProperties is assigned only by readServiceProperties, so it is null before
    // serviceBootstrap reaches that step.
    return ctxProperties;
  }

  /**
   * Get properties file
   */
  public final String getResourceName() {
    return service.getPropertiesFilename();
  }

  /**
   * Get service name
   */
  public final String getServiceName() {
    return service.getName();
  }

  protected String getRuntimePropertiesFilename() {
    // Uses the same folder layout as getAdjustedFilePath.
    return getAdjustedFilePath(service.getRuntimeRegistryClientPropertiesFilename());
  }

  /**
   * This method reads and filters all the properties from the default property files, together with any system properties to be overridden internally
   *
   * @param sc
   */
  public void readServiceProperties(ServletContext sc) {
    // The environment is kept so contextDestroyed can clean it up; its merged properties become
    // ctxProperties, which every later bootstrap step reads.
    runtimeEnv = getServletRuntimeEnvironment(sc);
    ctxProperties = runtimeEnv.getMergedProperties(null);

    logger.debug("Service class {}: Shard={}, Initial context properties: {}", getClass().getName(), runtimeEnv.getTopicShardValue(),
        ctxProperties);
  }

  @Override
  protected final Properties getBootstrapProperties() {
    return super.getBootstrapProperties();
  }

  protected final void serviceBootstrap(ServletContextEvent sce, Properties properties) {
    logger.info("Bootstrap service '{}' using class '{}' started", getServiceName(), getClass().getName());
    final ServletContext sc = sce.getServletContext();
    // The build id is null if the init parameter is absent and is used only in the completion log.
    buildId = sc.getInitParameter("internalBuildId");

    if (service instanceof EMCOSService) {
      // Only EMCOSService instances are published to RequestContext; other service types skip this
      // step.
      RequestContext.setEMCOSService((EMCOSService) service);
    }
    // This must precede the slice-management branch, which reads ctxProperties.
    readServiceProperties(sc);

    if (isDependencyTrackingEnabled()) {
      // Tracking is enabled here, before any lease arrives; the monitor itself is attached later
      // in initializeServiceDependencyTracking.
      LookupManager.getInstance().enableDependencyTracking();
    }

    if (isSliceManagementEnabled()) {
      // Onboarding runs only when emaas.emcos.leaseManager.onboard.enabled is exactly "true", and
      // this object listens for its completion.
      if (isLeaseManagerOnboardEnabled(ctxProperties)) {
        this.lmOnboard = new OCSLeaseManagerResourceOnboard(ctxProperties, new LeaseManagerServiceInvoker());
        this.lmOnboard.events().listen(this);
        this.lmOnboard.start();
      } else {
        // Without onboarding, the completion step that creates the leasing processor is called
        // directly.
        this.complete();
      }
    } else {
      logger.info("Slice management not enabled hence leasing process not started");
      // Without leasing, initialization runs synchronously right now.
      initializeCosService();
    }
    // These hooks run in every branch, even while initialization is still waiting for a first
    // lease.
    enableOauth();
    registerVitalChecks();
    // Notification processors start before the license monitor, and registrationTeardown stops
    // them in the opposite order.
    if(isLicenseChangeMonitored()) {
      // start notification processor
      NotificationProcessor.startAll();
      // start license change monitor
      LicenseChangeMonitor.getInstance().initialize(properties);
      LicenseChangeMonitor.getInstance().start();
    }
  }

  @Override
  public void complete() {
    logger.debug("Post lease manager onboarding processing");

    // complete() is the onboarding completion callback; the processor is built from ctxProperties
    // and reports lease changes to this object's leased and unleased methods.
    this.leaseProcessor = new OCSLeasingProcessor();
    this.leaseProcessor.init(ctxProperties);
    this.leaseProcessor.events().listen(this);
  }

  private void initializeCosService() {
    // initService runs before dependency tracking, so daemon managers exist when
    // registerActionListeners hands them to feedback actions.
    initService();
    initializeServiceDependencyTracking();
    logger.info("Bootstrap service '{}' using class '{}'[build:{}] completed", getServiceName(), getClass().getName(), buildId);
  }

  public boolean isSliceManagementEnabled() {
    return ResourceContext.isSliceManagementEnabled();
  }

  protected boolean isLicenseChangeMonitored() {
    return false;
  }

  public void initService() {
    // NOOP
  }

  /**
   * Register action listeners for dependency services
   */
  protected void registerActionListeners() {
    // NOOP
  }

  /**
   * Default no-op hooks, each called once from serviceBootstrap after the slice-management branch.
   */
  protected void enableOauth() {}

  protected void registerVitalChecks() {}

  /**
   * Respond to a lease grant for a new group.
   */
  @Override
  public void leased(GroupEntity entity) {
    // The first grant only initializes the service, and later grants go to newLease. For example,
    // group A's lease triggers initService; a later lease for group B calls newLease(B), while A
    // is never passed to newLease.
    if (!initialized.get()) {
      initialized.set(true);
      initializeCosService();
    } else {
      // Try delegating to concrete subclass
      newLease(entity);
    }
  }

  @Override
  public void unleased(GroupEntity entity) {
    // NOOP
  }

  /**
   * Try delegating lease support to derived class
   *
   * @param entity entity
   */
  public void newLease(GroupEntity entity) {
    // Subclass may optionally override
  }

  @Override
  public final void contextDestroyed(ServletContextEvent sce) {
    final String className = getClass().getName();
    logger.info("Destroying service '{}' of class '{}'", getServiceName(), className);
    try {
      // Subclass resources are released first, before the lease components stop.
      destroyService();
      if (this.lmOnboard != null) {
        this.lmOnboard.events().unlisten(this);
        this.lmOnboard.stop();
      }
      if (this.leaseProcessor != null) {
        this.leaseProcessor.release();
      }
    } finally {
      // The finally block performs these releases even if destroyService or the lease shutdown
      // throws.
      logger.info(" Releasing global zk ");
      KafkaUtils.releaseGlobalZkClient();
      super.contextDestroyed(sce);

      // A registration client still present after the superclass teardown is only logged, not
      // cleared.
      if (RegistrationManager.getInstance().getRegistrationClient() != null) {
        logger.error("RegistrationManager is not shutdown properly for " + className);
      }
      // runtimeEnv is null if readServiceProperties never ran.
      if (this.runtimeEnv != null) {
        this.runtimeEnv.cleanup();
      }
    }

    logger.info("Completed destroy service '{}' of class '{}'", getServiceName(), className);
  }

  protected void destroyService() {
    // NOOP
  }

  protected String getAdjustedFilePath(String filename) {
    // For example, application "app" and file "svc.properties" resolve to
    // /opt/ORCLemaas/Applications/app/svc.properties.
    return getRuntimeConfigFolderPath() + PSEP + service.getApplicationName() + PSEP + filename;
  }

  protected String getRuntimeConfigFolderPath() {
    return RUNTIME_CONFIG_FOLDER_PATH;
  }

  /**
   * Get the servlet runtime environment
   *
   * @param sc servlet context
   * @return runtime environment
   */
  private ServletRuntimeEnvironment getServletRuntimeEnvironment(ServletContext sc) {
    // Servlet context parameters come first, then the classpath resource named by getResourceName.
    // They are merged with three runtime files under the config folder: the application-wide file,
    // the service's own file and the registry-client file.
    final String resourceName = getResourceName();
    // Order is significant
    final PropertiesSource[] propertySources = new PropertiesSource[] { new ServletContextPropertiesSource(sc),
        PropertiesSource.fromResource(getClass(), resourceName) };
    final String[] propertyFiles = new String[] {
        getAdjustedFilePath(service.getApplicationName() + ".properties"), getAdjustedFilePath(resourceName),
        getAdjustedFilePath(service.getRuntimeRegistryClientPropertiesFilename()) };
    final PropertiesSource propertiesSource = PropertiesSource.from(PropertiesSource.merge(propertySources, propertyFiles));
    return new ServletRuntimeEnvironment(propertiesSource, getApplicationContext(sc), propertyFiles);
  }

  /**
   * Return the application context
   */
  ApplicationContext getApplicationContext(ServletContext ctx) {
    // Returns null when no Spring web application context is registered with the servlet context.
    return WebApplicationContextUtils.getWebApplicationContext(ctx);
  }

  /**
   * Initialize the service dependency monitor to manage system state listeners
   */
  private void initializeServiceDependencyTracking() {
    if (isDependencyTrackingEnabled()) {
      // The monitor must exist before registerActionListeners runs, because every register helper
      // calls it.
      cosDependencyMonitor = new CosDependencyMonitor(getServiceName());
      registerActionListeners();
      // Installs the monitor as the lookup manager's dependency tracker.
      final LookupManager lookupManager = LookupManager.getInstance().withDependencyTracker(cosDependencyMonitor).enableDependencyTracking();
      final List<InstanceInfo> ignoreDependencyList = getIgnoredDependencies();
      // A null or empty list, which is the default, ignores nothing.
      if (CollectionUtils.isNotEmpty(ignoreDependencyList)) {
        lookupManager.getDependencyTracker().ignore(ignoreDependencyList);
      }
    }
  }

  protected List<InstanceInfo> getIgnoredDependencies() {
    return null;
  }

  protected boolean shouldStartService() {
    // Subclasses return false to keep partition managers initialized but not started at boot.
    return true;
  }

  public boolean isDependencyTrackingEnabled() {
    return depTrackingEnabled;
  }

  protected final void registerSystemStateChangeAction(StateChangeAction.Type type, StateChangeAction stateChangeAction) {
    // This relies on cosDependencyMonitor, which is set only when dependency tracking is enabled,
    // just before registerActionListeners is called.
    cosDependencyMonitor.registerSystemStateChangeAction(type, stateChangeAction);
  }

  protected final void registerStatusUpdateAction(StatusUpdateAction statusUpdateAction) {
    cosDependencyMonitor.registerStatusUpdateAction(statusUpdateAction);
  }

  protected void registerKafkaTopicListeners(List<TopicResolver.EMCOSTopic> sinkTopics) {
    // Each call adds a topic and partition check run on status updates, plus a restart action run
    // on the UP state change.
    final StatusUpdateAction statusUpdateAction = new KafkaTopicAndPartitionCheckAction(new EMCOSKafkaUtil(), sinkTopics, getServiceName());
    registerStatusUpdateAction(statusUpdateAction);
    final StateChangeAction stateChangeAction = new KafkaTopicAndPartitionCheckRestartAction(getServiceName());
    registerSystemStateChangeAction(StateChangeAction.Type.UP, stateChangeAction);
  }

  @Override
  protected void startService() {
    String className = getClass().getName();
    String service = getServiceName();
    logger.info("Bootstrap startService for {} of class {} started.", service, className);
    // The status is marked UP only after the superclass start returns without throwing.
    super.startService();
    ServiceStatus.setStatus(getServiceName(), InstanceInfo.InstanceStatus.UP);
    logger.info("Service status for service {} is set to 'UP'", service);
  }
  
  
  @Override
  protected void registrationTeardown() {
    String className = getClass().getName();
    String service = getServiceName();
    logger.info("Bootstrap registrationTeardown for service {} of class {} started.",service, className);
    // License monitoring stops before deregistration, reversing the start order used in
    // serviceBootstrap.
    if (isLicenseChangeMonitored()) {
      LicenseChangeMonitor.getInstance().stop();
      NotificationProcessor.stopAll();
    }
    super.registrationTeardown();
    // DOWN is set only after the superclass teardown completes.
    ServiceStatus.setStatus(getServiceName(), InstanceInfo.InstanceStatus.DOWN);
    logger.info("Service status for service {} is set to 'DOWN'", service);
  }

  private boolean isLeaseManagerOnboardEnabled(final Properties ps) {
    final String value = ps.getProperty("emaas.emcos.leaseManager.onboard.enabled");
    // The comparison is case-sensitive, so a missing value or "TRUE" leaves onboarding off.
    if ("true".equals(value)) {
      return true;
    }
    return false;
  }

}
