package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import com.netflix.servo.monitor.MonitorConfig;
import com.netflix.servo.monitor.Monitors;
import com.netflix.servo.publish.AsyncMetricObserver;
import com.netflix.servo.publish.BasicMetricFilter;
import com.netflix.servo.publish.FileMetricObserver;
import com.netflix.servo.publish.JmxConnector;
import com.netflix.servo.publish.JmxMetricPoller;
import com.netflix.servo.publish.JvmMetricPoller;
import com.netflix.servo.publish.MetricFilter;
import com.netflix.servo.publish.MetricObserver;
import com.netflix.servo.publish.MetricPoller;
import com.netflix.servo.publish.MonitorRegistryMetricPoller;
import com.netflix.servo.publish.PollRunnable;
import com.netflix.servo.publish.PollScheduler;
import com.netflix.servo.publish.graphite.GraphiteMetricObserver;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.naming.InitialContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.registration.RegistrationManager;

/**
 * <p> This class is the listener that begins monitoring by adding repeating tasks to invoke the metric pollers.
 * </p>
 * <p> At a very high level, this initiates the API's monitoring mechanism. It sets up:
 * <ul>
 *   <li>Polling details - start
 *   <li>publish schedule - repeats every polling window (30 seconds by default)
 *   <li>An observer to post the metric data to the Graphite API
 *   <li>Monitors - via an annotated class which will be automatically instantiated and registered
 * </ul>
 *
 * These artifacts are registered with a <code>PollScheduler</code>.
 *
 * <p> Requires the following configuration properties:
 * <ul>
 * <li>monitoring.isJvmMetricDisabled = controls whether or not JVM metrics will be generated
 * <li>monitoring.isWlsRestMetricDisabled = controls whether or not WebLogic metrics will be generated
 * <li>monitoring.graphite-enabled = Will the metrics be published to the Graphite API.
 * <li>monitoring.graphite-url = URL to the Graphite listener.
 * <li>monitoring.metric-file-path = path to the directory where the file metrics will be written
 * <li>monitoring.polling-window = number of seconds between metric poll and publish events.
 * <li>monitoring.monitorclasses = a list of the full names of annotated monitoring classes to be used.
 * </ul>
 *
 * <p> <code>monitoring.monitorclasses</code> is a comma separated property where each item is a fully qualified class
 * name. The class is annotated with Servo annotations to avoid the need for an <code>MonitorRegistry</code> and/or
 * <code>Monitor</code>.
 *
 * <p>
 *   Sample properties file settings:
 *   <code>
 *   <br/>monitoring.graphite-url=localhost:2003
 *   <br/>monitoring.metric-file-path=C:\\servicehub_m\\workspace\\target\\logs
 *   <br/>monitoring.polling-window=15
 *   <br/>monitoring.monitorclasses=l3.mpsa.properties.bootstrap.monitors.TestMonitor, l3.mpsa.properties.bootstrap.monitors.TestMonitor2,
 *   <br/>myapp.subpackage.AnotherTestMonitor
 *   </code>
 * </p>
 */
public class MetricBootstrap implements ServletContextListener {

  /**
   * Default name of the resource containing properties for the bootstrap process.
   * Same name is used for the a default properties file that the bootstrap is aware
   * of and that could show up in resources.
   */
  private static final String DEFAULT_PROPERTIES_NAME = "serviceregistry-client.properties";

  /**
   * Default interval for which servo metric collection will run
   */
  private static final int DEFAULT_MONITOR_POLLING_WINDOW = 30;

  /**
   * Graphite configuration property for enabling Graphite observers. Values are
   * true/false. Case is insignificant.
   */
  private static final String GRAPHITE_ENABLE = "monitoring.graphite-enabled";
  /**
   * Graphite configuration property for Graphite server. Value has the form
   * <em>host:port</em> where <em>host:port</em> is the target of Graphite
   * service's external port.
   */
  private static final String GRAPHITE_URL = "monitoring.graphite-url";

  /**
   * Metric file path configuration property. The value tells the bootstrap where it
   * should write metric files.  If unspecified or "" is specified then no file
   * metric observers will be created.
   */
  private static final String METRIC_FILE_PATH = "monitoring.metric-file-path";
  /**
   * Polling window configuration property.  The value specifies the number of seconds
   * between polling events. Polling triggers metric observations. If not specified,
   * the default value is 30 seconds. An invalid value will cause the default to be
   * assumed.
   */
  private static final String MONITOR_POLLING_WINDOW = "monitoring.polling-window";
  /**
   * Monitor class configuration parameter for a list of fully qualified class
   * names of compliant monitor classes.
   */
  private static final String MONITOR_CLASSES = "monitoring.monitorclasses";

  /**
   *  Constant string for prefix of app metrics
   *  example:
   *  test.common-service_registry.V2.app-metrics.Servlet401Responses.type=counter.value
   */
  private static final String APPLICATION_METRICS_PREFIX = "app-metrics";

  /**
   *  Constant string for prefix of JVM metrics
   */
  private static final String JVM_METRICS_PREFIX = "jvm-metrics";

  /**
   *  Constant string for prefix of WebLogic metrics
   */
  private static final String WEBLOGIC_METRICS_PREFIX = "wls-rest-metrics";

  /**
   * Flag of JVM metric enabling parameter
   */
  private static final String IS_JVM_METRIC_DISABLED = "monitoring.isJvmMetricDisabled";

  /**
   * Flag of WebLogic metric enabling parameter
   */
  private static final String IS_WLS_REST_METRIC_DISABLED = "monitoring.isWlsRestMetricDisabled";

  /**
   * Configuration parameters that can be overridden in the runtime config
   */
  private static final List<String> overridingProperties =
      Arrays.asList(GRAPHITE_ENABLE, GRAPHITE_URL, METRIC_FILE_PATH, MONITOR_POLLING_WINDOW, MONITOR_CLASSES);

  /**
   * Logging channel
   */
  private static Logger LOGGER = LogManager.getLogger(MetricBootstrap.class.getName());

  /**
   * Name of the web context just started
   */
  private String webCtxPath;

  /**
   * Name of the service associated to the web context
   */
  private String serviceName;

  /**
   * Methods of {@link javax.servlet.ServletContextListener} interface
   *
   * @param sce  the servlet context from which the web context path may be obtained
   */
  @Override
  public void contextInitialized(ServletContextEvent sce) {
    // Logging is restarted before metric setup so that failures during setup are reported through
    // the restarted logging.
    LogManager.restartLogging();
    // The service name comes from the registration manager, so registration configuration must
    // already be loaded when the web context starts.
    metricSetup(sce.getServletContext().getContextPath(),
        RegistrationManager.getInstance().getInstanceConfig().getServiceName());
  }

  @Override
  public void contextDestroyed(ServletContextEvent sce) {
    // Only the shared poll scheduler is stopped; monitors registered through Monitors stay
    // registered.
    metricTeardown();
  }

  /**
   * Activate the API's metric collection.
   * config properties and calls the methods to configure and then
   * activate metric collection.
   * @param contextPath    The web context path name
   * @param serviceName    The service name
   */
  protected void metricSetup(String contextPath, String serviceName) {
    // Both values are held only for the duration of setup and are cleared by cleanup() at the end,
    // whether or not init succeeds.
    webCtxPath = getData(contextPath);
    this.serviceName = getData(serviceName);

    // configure the bootstrap
    Properties properties = getBootstrapProperties();

    // Observers are configured only when init passes: properties must be non-empty and the service
    // name must be non-blank.
    if (init(null, properties)) {
      // configure metric observers
      configureMetricObservers(null, properties);
    }

    // cleanup
    cleanup();
  }

  /**
   * Stop collection and the repetitive tasks for sending metrics
   */
  protected void metricTeardown() {
    // The scheduler is a process-wide singleton, so stopping it also stops pollers added by any
    // other component that shares it.
    if (PollScheduler.getInstance() != null) {
      PollScheduler.getInstance().stop();
    }
  }

  /**
   * Cleanup instance state
   */
  private void cleanup() {
    webCtxPath = null;
    serviceName = null;
  }

  /**
   * Massage the given string so that it is not null and it is trimmed for white space.
   */
  private String getData(String data) {
    // Null becomes the empty string, so callers can test length() without a null check.
    if (data == null) {
      return "";
    }
    return data.trim();
  }

  /**
   * Return the trimmed value of a specified configuration property.  An
   * empty string is returned if null is the actual value.
   *
   * @param configProperties  the properties from which the property's value is retrieved
   * @param propertyName      the identifer for the property from which the value is read
   * @return the property value, which may be an empty string; null is never returned
   */
  private String getConfigProperty(Properties configProperties, String propertyName) {
    String propertyValue = configProperties.getProperty(propertyName);
    propertyValue = getData(propertyValue);
    // The trimmed value is written back, so later reads of the same property see the normalized
    // value, and an absent property becomes "".
    configProperties.setProperty(propertyName, propertyValue);
    return propertyValue;
  }

  /**
   * Return the polling interval to use for metric collection and publishing.
   * <p> Uses the DEFAULT_MONITOR_POLLING_WINDOW if no property is
   * specified or the property value can not be converted to an int.
   *
   * @param configProperties  the bootstrap's configuration properties
   * @return the polling interval
   */
  private int getPollingWindow(Properties configProperties) {
    // A blank value such as "" fails to parse and falls back to 30. Zero or negative numbers parse
    // and are passed through unchanged.
    String pollingIntervalStr = configProperties.getProperty(MONITOR_POLLING_WINDOW, "30");
    int pollingInterval;

    try {
      pollingInterval = Integer.parseInt(pollingIntervalStr);
    } catch (NumberFormatException e) {
      pollingInterval = DEFAULT_MONITOR_POLLING_WINDOW;
    }
    // The resolved interval is stored back, so an unparseable value like "abc" is replaced by "30"
    // for every later reader.
    configProperties.setProperty(MONITOR_POLLING_WINDOW, "" + pollingInterval);
    return pollingInterval;
  }

  /**
   * Initialize this instance.
   *
   * @param sce              servlet context through which data is obtained
   * @param properties       configuration properties with which to configure the bootstrap
   * @return true if successfully inited; false if an error occurred
   */
  private boolean init(ServletContextEvent sce, Properties properties) {

    // An empty Properties means the properties resource could not be loaded;
    // getBootstrapProperties logs that failure and returns an empty instance.
    if (properties.size() == 0) {
      LOGGER.error("Configuration properties are not set. Unable to configure metric bootstrap.");
      return false;
    }

    // serviceName has already been made non-null by getData in metricSetup, so only blankness
    // needs checking here.
    if (serviceName.length() == 0) {
      LOGGER.error("Service name must be provided for the metric bootstrap.");
      return false;
    }

    // metricSetup always passes null here, so the context path set in metricSetup is the one that
    // is used.
    if (sce != null) {
      webCtxPath = getData(sce.getServletContext().getContextPath());
    }

    // do not need leading '/'
    if ((webCtxPath != null) && (webCtxPath.startsWith("/"))) {
      // For example "/myapp" becomes "myapp". That form is later used in metric names and in the
      // WebLogic MBean patterns.
      webCtxPath = webCtxPath.substring(1);
    }
    return true;
  }

  /**
   * Check configuration property to determine whether or not the Graphite observer is to be
   * used to publish metrics.
   *
   * @param configProperties  the properties for bootstapping
   * @return true if the observer is to be registered
   */
  protected boolean isGraphiteEnabled(Properties configProperties) {
    // Boolean.parseBoolean ignores case and treats anything other than "true", including "", as
    // false.
    String value = configProperties.getProperty(GRAPHITE_ENABLE, "false");
    return Boolean.parseBoolean(value);
  }

  /**
   * Get the path to the directory where metric files are to be published.
   * If specified in the configuration properties and the directory does not
   * exist it will be created. An empty path indicates the file observers should
   * not be created.
   *
   * @param configProperties  the properties used to bootstrap
   * @return the directory path; an empty string indicates the metric files are
   *         not be written
   */
  protected String getMetricFilePath(Properties configProperties) {
    String metricFilePath = getConfigProperty(configProperties, METRIC_FILE_PATH);

    if (metricFilePath.length() == 0) {
      return metricFilePath;
    }

    // configured metric file directory may not exist
    File metricDir = new File(metricFilePath);
    if (!metricDir.exists()) {

      // mkdirs also creates any missing parent directories. If it fails, file observers are
      // disabled by returning "".
      if (!metricDir.mkdirs()) {
        LOGGER.error("Failed to create directory, " + metricFilePath
            + ", for storing metric files. Unable to configure service monitoring");
        return "";
      } else {
        LOGGER.info("Created directory, " + metricFilePath + ", for storing metric files.");
      }
    }
    return metricFilePath;
  }

  /**
   * Create and configure metric observers.
   *
   * Observers are created based on configuration property settings.
   */
  protected void configureMetricObservers(ServletContextEvent sce, Properties properties) {

    String serviceNameForMetrics = getServiceNameForMetrics(sce, properties);

    // getServiceNameForMetrics returns null when the local host name lookup fails.
    if ( (serviceNameForMetrics == null) || (0 == (serviceNameForMetrics.length())) ) {
      LOGGER.error("Could not bootstrap the monitoring because the service name for metric could not be determined");
    } else {
      // start poller scheduler
      PollScheduler.getInstance().start();

      // add metric pollers
      addMetricPollers(serviceNameForMetrics, properties);

      // register metric monitors
      registerMetricMonitors(serviceNameForMetrics, properties);
    }
  }

  /**
   * Discover and register monitor classes.
   * <p> Instances of the configured monitor classes are created via their default constructors
   * and then registered with the servo monitor registry.
   *
   * @param serviceNameForMetrics the token to identify metrics from this service associated with the web context
   * @param properties    the configuration properties
   */
  protected void registerMetricMonitors(String serviceNameForMetrics, Properties properties) {
    String classNames = getConfigProperty(properties, MONITOR_CLASSES);

    if (classNames.length() > 0) {
      // Entries are split on commas and trimmed, so "A, B," yields A and B; the empty trailing
      // entry is skipped.
      String[] classes = classNames.split(",");
      for (String className : classes) {
        className = className.trim();

        if (className.length() > 0) {
          // Each class needs an accessible no-argument constructor. A failure for one class is
          // logged and does not prevent the others from being registered.
          try {
            // instantiate the monitor class and register it
            Monitors.registerObject(
              serviceNameForMetrics, Class.forName(className).newInstance());
          }
          catch (Throwable exception) {
            LOGGER.warn("Could not instantiate '" + className + "' for monitoring", exception);
          }
        }
      }
    }
  }

  /**
   *
   * Add PollerMetric so that the API will collect and publish metric data.
   * <p> Steps:
   * <ol>
   *   <li>Create source of observations (i.e., metric monitors from Servo)
   *   <li>Configure the polling runnable's operation (e.g. frequency, units)
   *   <li>Setup the observations as pollables
   *   <li>Add the pollable to a publish list (a list of metric observers)
   *   <li>Create the poll/publish runnable to collect and export data
   *   <li>Schedule the execution of the runnable
   * </ol>
   *
   * Three kinds of metrics are included as follows.
   * <p> metric selection columns: app-metrics, jvm-metrics and wls-rest-metrics
   *
   * @param serviceNameForMetrics the token to identify metrics from this service associated with the web context
   * @param properties          Configuration properties
   */
  protected void addMetricPollers(String serviceNameForMetrics, Properties properties) {
    // check if JVM and WLS metrics disabled or not
    boolean isJvmMetricDisabled = Boolean.parseBoolean(properties.getProperty(IS_JVM_METRIC_DISABLED, "false"));
    boolean isWLSRestMetricDisabled = Boolean.parseBoolean(properties.getProperty(IS_WLS_REST_METRIC_DISABLED, "false"));
    // The application registry poller is always added. Only the JVM and WebLogic pollers can be
    // switched off.
    addRegistryMetricPoller(serviceNameForMetrics, properties);
    if ( ! isJvmMetricDisabled ) {
      LOGGER.debug( "'isJvmMetricDisabled' is set to be 'false', adding 'addJvmMetricPoller'.");
      addJvmMetricPoller(serviceNameForMetrics, properties);
    }
    if ( ! isWLSRestMetricDisabled ) {
      LOGGER.debug( "'isWLSRestMetricDisabled' is set to be 'false', adding 'addWLSRestMetricPoller'.");
      addWLSRestMetricPoller(serviceNameForMetrics, properties);
    }
  }

  /**
   *
   * Add PollerMetric to poll the registry metrics
   *
   * @param serviceNameForMetrics the token to identify metrics from this service associated with the web context
   * @param properties          Configuration properties
   */
  private void addRegistryMetricPoller(String serviceNameForMetrics, Properties properties) {

    // Each poller gets its own observer list, so its metrics are published under its own prefix.
    List<MetricObserver> observers = createMetricObservers(serviceNameForMetrics, APPLICATION_METRICS_PREFIX, properties);

    // The PollRunnable argument true resets counters after each poll, so published values are
    // per-interval.
    PollRunnable task = new PollRunnable(new MonitorRegistryMetricPoller(), BasicMetricFilter.MATCH_ALL, true, observers);

    PollScheduler.getInstance()
        .addPoller(task, getPollingWindow(properties), TimeUnit.SECONDS);

  }

  /**
   *
   * Add PollerMetric to poll the JVM metrics
   *
   * @param serviceNameForMetrics the token to identify metrics from this service associated with the web context
   * @param properties          Configuration properties
   */
  private void addJvmMetricPoller(String serviceNameForMetrics, Properties properties) {
    //Get JVM metrics only from JvmMetricPoller
    MetricFilter filter = new MetricFilter() {
      @Override
      public boolean matches(MonitorConfig config) {
        // Only these eight JVM metric names are published; every other JVM metric is dropped by
        // this filter.
        String id = config.getName();
        return id != null &&
            (
                id.equals("totalPhysicalMemorySize") ||
                    id.equals("freePhysicalMemorySize") ||
                    id.equals("processCpuLoad") ||
                    id.equals("systemCpuLoad") ||
                    id.equals("threadBlockedCount") ||
                    id.equals("threadBlockedTime") ||
                    id.equals("threadWaitedCount") ||
                    id.equals("threadWaitedTime")
            );
      }
    };
    List<MetricObserver> observers = createMetricObservers(serviceNameForMetrics, JVM_METRICS_PREFIX, properties);

    PollRunnable jvmtask = new PollRunnable(new JvmMetricPoller(), filter, true, observers);
    PollScheduler.getInstance()
        .addPoller(jvmtask, getPollingWindow(properties), TimeUnit.SECONDS);
  }

  /**
   *
   * Add PollerMetric to poll the WLS metrics
   *
   * @param serviceNameForMetrics the token to identify metrics from this service associated with the web context
   * @param properties          Configuration properties
   */
  private void addWLSRestMetricPoller(String serviceNameForMetrics, Properties properties) {

    //Poller for jax-rs metrics from Weblogic
    MetricPoller JaxRsAppPoller;
    List<ObjectName> objectNames;
    try {
      InitialContext ctx = new InitialContext();
      // The system property weblogic.Name and the JNDI name java:app/AppName exist only inside
      // WebLogic. Elsewhere the enclosing catch logs the error and this poller is skipped.
      String serverName = System.getProperty("weblogic.Name"); //Server_1
      String jndiAppName = (String) ctx.lookup("java:app/AppName"); //emcommsservice-v2.0

      objectNames = new ArrayList<ObjectName>();

      // An empty context path becomes the wildcard "*", so the patterns then match every web
      // application component on this server.
      String webName = webCtxPath.length() == 0 ? "*" : webCtxPath;
      //"com.bea:Location=Server_1,WebAppComponentRuntime=Server_1_/emcommsservice-v2_0,ServerRuntime=Server_1,JaxRsResourceRuntime=*,ApplicationRuntime=emcommsservice-v2.0,Name=*,JaxRsApplicationRuntime=*,Type=JaxRsResourceMethodRuntime"
      String restResourceMethodObj = "com.bea:Location=" + serverName + ",WebAppComponentRuntime=" + serverName + "_/" + webName + ",ServerRuntime=" + serverName + ",JaxRsResourceRuntime=*,ApplicationRuntime=" + jndiAppName +",Name=*,JaxRsApplicationRuntime=*,Type=JaxRsResourceMethodRuntime";
      objectNames.add(new ObjectName(restResourceMethodObj));

      //"com.bea:Type=JaxRsResourceRuntime,Location=Server_1,WebAppComponentRuntime=Server_1_/emcommsservice-v2_0,ApplicationRuntime=emcommsservice-v2.0,*,JaxRsApplicationRuntime=*,ServerRuntime=Server_1"
      String restResourceObj = "com.bea:Type=JaxRsResourceRuntime,Location=" + serverName +",WebAppComponentRuntime=" + serverName + "_/" + webName + ",ApplicationRuntime=" + jndiAppName +",*,JaxRsApplicationRuntime=*,ServerRuntime=" + serverName;
      objectNames.add(new ObjectName(restResourceObj));

      //"com.bea:ServerRuntime=Server_2,Name=*,Location=Server_2,Type=JaxRsApplicationRuntime,ApplicationRuntime=emcommsservice-v2.0,WebAppComponentRuntime=Server_2_/emcommsservice-v2_0"
      String restAppObj = "com.bea:ServerRuntime=" + serverName + ",Name=*,Location=" + serverName + ",Type=JaxRsApplicationRuntime,ApplicationRuntime=" + jndiAppName + ",WebAppComponentRuntime=" + serverName + "_/" + webName;
      objectNames.add(new ObjectName(restAppObj));

      // A single shared connector instance is used, so the MBean server lookup happens at most
      // once until it succeeds.
      JaxRsAppPoller = new JmxMetricPoller(JmxMetricConnector.getInstance(), objectNames, BasicMetricFilter.MATCH_ALL);

      List<MetricObserver> observers = createMetricObservers(serviceNameForMetrics, WEBLOGIC_METRICS_PREFIX, properties);

      PollRunnable task;

      task = new PollRunnable(JaxRsAppPoller, BasicMetricFilter.MATCH_ALL, true, observers);

      PollScheduler.getInstance()
          .addPoller(task, getPollingWindow(properties), TimeUnit.SECONDS);

    } catch(Exception e) {
      LOGGER.error("Failed to add WebLogic MetricPoller.", e);
    }

  }

  /**
   * Builds the observers for one poller. The prefix is "<serviceNameForMetrics>.<suffix>", or the
   * name alone when suffix is null. For example, "svc.host-a.app" with suffix "jvm-metrics" gives
   * "svc.host-a.app.jvm-metrics". An empty list means metrics are polled but not published.
   */
  protected List<MetricObserver> createMetricObservers(String serviceNameForMetrics, String suffix,
      Properties properties) {

    List<MetricObserver> observers = new ArrayList<MetricObserver>();
    String metric_prefix = serviceNameForMetrics;

    if(suffix != null){
      metric_prefix = serviceNameForMetrics + "."+ suffix ;
    }

    String graphiteURL = getConfigProperty(properties, GRAPHITE_URL);
    if (isGraphiteEnabled(properties) && (graphiteURL.length() > 0)) {

      // use export symbol so that it will be visible within Graphite
      GraphiteMetricObserver gmo = new GraphiteMetricObserver(metric_prefix, graphiteURL,
          new JMXGraphiteNamingConvention());
      // Graphite publishing runs asynchronously with a queue of 200 entries and a 60000 ms expiry,
      // so a slow Graphite server does not block the poll thread.
      AsyncMetricObserver amo = new AsyncMetricObserver("graphite", gmo, 200, 60000L);
      observers.add(amo);
    }

    // configure file-based metric observer
    String metricFilePath = getMetricFilePath(properties);
    if (metricFilePath.length() > 0) {
      observers.add(new FileMetricObserver(metric_prefix, new File(metricFilePath)));
    }

    return observers;
  }

  /**
   * Retrieve the name of the file containing properties for the bootstrap
   * process. The default file name is used.
   *
   * @return the name of the properties file to be used for bootstrapping
   */
  protected String  getBootstrapPropertiesFilename() {
    // use default properties name for now
    return DEFAULT_PROPERTIES_NAME;
  }

  /**
   * Return the name of the runtime configuration file.  Runtime properties are stored in
   * a properties file to that they can be modified at runtime. Not all configuration
   * properties are read from this file.  Default behavior returns a null file
   * name, which means av runtime confuration file does not exist.
   *
   * @return the name of the runtime confuration file; null if such a file does not exist
   */
  protected String getRuntimePropertiesFilename() {
    // The default null means no runtime override file. getData turns null into "", which skips
    // runtime loading.
    return null;
  }

  /**
   *  Return the properties for bootstrapping the metric API.
   *  Properties are read from the bootstrap properties resource; the overridable
   *  ones may then be replaced by values from the runtime configuration file.
   *
   * @return a valid properties instance; length 0 if the bootstrap can not be configured
   */
  protected Properties getBootstrapProperties() {
    Properties serviceProperties = new Properties();
    String propertiesFile = getData(getBootstrapPropertiesFilename());
    String runtimeConfigFile = getData(getRuntimePropertiesFilename());

    try {

      // look for file in the classpath
      if (propertiesFile.length() > 0) {
        // If the resource is missing, getResourceAsStream returns null and load throws. The catch
        // below then leaves the properties empty, which makes init fail.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(propertiesFile)) {
          serviceProperties.load(in);
        }

        if (runtimeConfigFile.length() > 0) {
          // Only the keys listed in overridingProperties are replaced. The JVM and WebLogic
          // disable flags cannot be overridden at runtime.
          new RuntimeConfigReader(runtimeConfigFile).getRuntimeProperties(overridingProperties, serviceProperties);
        }
      } else {

        if (runtimeConfigFile.length() > 0) {
          // Without a bootstrap resource, the runtime file provides every property, not only the
          // overridable ones.
          serviceProperties = new RuntimeConfigReader(runtimeConfigFile).getRuntimeProperties();
        }
      }
    }
    catch (Exception exception) {
      LOGGER.error("Could not bootstrap the properties from '" + propertiesFile + "'", exception);
    }

    return serviceProperties;
  }



  /**
   * Return the name for the service to be associated with metrics recorded by
   * this bootstrap.
   *
   * <p> The value returned here will be the token put through to the observers
   * to identify the service from which the metrics are produced.
   *
   * @param sce               The event instance used to bootstrap
   * @param properties        Configuration properties
   * @return the intended service name; null if it can not be determined
   */
  protected String getServiceNameForMetrics(ServletContextEvent sce, Properties properties) {
    // format is metric name - <service name>.<host>.<web context>
    String appPath = webCtxPath;
    // A metric name can not have '.'
    appPath = appPath.replace(".", "_"); //Graphite does not support the "." in metric names
    // For example, context "my.app" on host "h1.example.com" with service "svc" gives
    // "svc.h1-example-com.my_app". Dots inside each part are replaced so that the only dots
    // separate the three parts.
    appPath = appPath.replace("/", "");
    try {
      return serviceName + "." + InetAddress.getLocalHost().getCanonicalHostName().replace('.', '-') + "."+ appPath;
    } catch (Exception exception) {
      LOGGER.error("Could not determine service name for metrics", exception);
      return null;
    }
  }

  /**
   * An inner class to keep the initialization of the connection for the WebLogic server
   */
  private static class JmxMetricConnector implements JmxConnector {
    private MBeanServer server = null;
    private static JmxMetricConnector metricConnector = new JmxMetricConnector();

    // singleton for reduce the cost of fetching mbean instance
    public static JmxMetricConnector getInstance() {
      return metricConnector;
    }

    /**
     * Return a connection to the mbean server
     *
     * @return a connection to the server which exposes the mbeans; null if not available
     */
    public MBeanServerConnection getConnection() {
      // The lookup is retried on each call until it succeeds, and a failure returns null to the
      // poller. This lazy initialization is not synchronized.
      if (server == null) {
        try {
          // support running in WebLogic application server
          InitialContext ctx = new InitialContext();
          server = (MBeanServer) ctx.lookup("java:comp/env/jmx/runtime");
        } catch (Exception e) {
          LOGGER.error("Failed to get MBean server connection..", e);
        }
      }
      return server;
    }
  }
}
