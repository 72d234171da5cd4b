/*
 * Declares the JMX management interface for messaging configuration; under MXBean naming, getters
 * become attributes and other methods become operations. The top-level bean creates, fetches,
 * names and removes driver configurations keyed by driver name, driver type and either a cluster
 * or a single server. It does the same for server configurations keyed by one cluster or server
 * name. Create methods return an ObjectName, and getDriverConfigs and getServerConfigs list names,
 * so a client creates or lists entries and then addresses them by name. Two nested MXBean
 * interfaces give the per-driver and per-server views, and annotations supply description keys,
 * impact, units, defaults and restart policy.
 */
package oracle.ucsinternal.messaging.config;

import java.util.List;
import java.util.Set;

import javax.management.MBeanRegistrationException;
import javax.management.ObjectName;

import oracle.as.jmx.framework.annotations.ConfigUptakePolicy;
import oracle.as.jmx.framework.annotations.DefaultValue;
import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.ImmutableInfo;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.LegalValues;
import oracle.as.jmx.framework.annotations.MinValue;
import oracle.as.jmx.framework.annotations.Name;
import oracle.as.jmx.framework.annotations.RequireRestart;
import oracle.as.jmx.framework.annotations.Since;
import oracle.as.jmx.framework.annotations.Units;
import oracle.as.jmx.framework.annotations.Visibility;
import oracle.as.jmx.framework.annotations.VisibilityLevel;

/**
 * The name ending in MXBean makes this an MXBean interface, so declared types are converted to JMX
 * open types under MXBean mapping rules before reaching a client; for example, lists and sets
 * arrive as arrays. Every description is looked up by its resourceKey in the bundle named by
 * resourceBundleBaseName, and all annotations in this file name the same bundle.
 * ImmutableInfo("true") declares that the bean's metadata does not change while it is registered.
 */
@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.description",
             resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
@Visibility(VisibilityLevel.Basic)
@Since("11.1.1.4.0")
@ImmutableInfo("true")
public abstract interface MessagingConfigMXBean
{
  /**
   * Read as the attribute AllDeliveryTypes; as an MXBean List<String>, it reaches a JMX client as
   * a String array. Like the other lookups here it carries Impact(0), while create, remove and set
   * methods carry Impact(1), which groups lookups apart from calls that create, remove or set.
   */
  @Description(resourceKey="oracle.ucs.messaging.config.MessagingConfig.getAllDeliveryTypes",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  public abstract List<String> getAllDeliveryTypes();

  /**
   * Exposed as the read-only String attribute MessageBundle, since no matching setter is declared.
   */
  @Description(resourceKey="oracle.ucs.messaging.config.MessagingConfig.getMessageBundle",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  public abstract String getMessageBundle();

  /**
   * Takes three parameters, so JMX treats it as an operation, not an attribute. The arguments
   * identify a driver entry by name, type and cluster, in the same order used by every driver
   * create, lookup, naming and remove method; the returned DriverConfig is converted under MXBean
   * rules before it reaches the client.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getDriverClusterConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  @Visibility(VisibilityLevel.Basic)
  public abstract MessagingConfig.DriverConfig getDriverClusterConfig(@Name("driverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverName,
                                                             @Name("driverType")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverType,
                                                             @Name("clusterName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String clusterName);

  /**
   * Server-scoped twin of getDriverClusterConfig: the first two arguments are the same, and the
   * third names a single server instead of a cluster, so cluster and server forms are reached
   * through different methods.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getDriverServerConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  @Visibility(VisibilityLevel.Basic)
  public abstract MessagingConfig.DriverConfig getDriverServerConfig(@Name("driverName") @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverName,
                                                     @Name("driverType") @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverType,
                                                     @Name("serverName") @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String serverName);

  /**
   * Returns the ObjectName of the new driver cluster entry; MBeanRegistrationException is the JMX
   * exception for a failed registration, and callers must handle it because it is checked. Pair
   * with removeDriverClusterConfig, which takes the identical argument triple in the same order.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.createDriverClusterConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(1)
  @Visibility(VisibilityLevel.Basic)
  public abstract ObjectName createDriverClusterConfig(@Name("driverName") @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverName,
                                                       @Name("driverType") @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverType,
                                                       @Name("clusterName") @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String clusterName) throws MBeanRegistrationException;

  /**
   * Server-scoped counterpart of createDriverClusterConfig, also returning an ObjectName and
   * declaring MBeanRegistrationException; the third argument is a server name rather than a
   * cluster name.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.createDriverServerConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(1)
  @Visibility(VisibilityLevel.Basic)
  public abstract ObjectName createDriverServerConfig(@Name("driverName") @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverName,
                                                      @Name("driverType") @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverType,
                                                      @Name("serverName") @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server",
                                                         resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String serverName) throws MBeanRegistrationException;

  /**
   * With no parameters it becomes the read-only attribute DriverConfigs; ObjectName is itself an
   * open type, so the array reaches clients without conversion.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getDriverConfigs",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  public abstract ObjectName[] getDriverConfigs();

  /**
   * Returns only an ObjectName for the driver name, type and cluster triple rather than the
   * configuration itself, letting a client address the entry through an MBean server.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverClusterConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  public abstract ObjectName getObjectNameForDriverClusterConfig(@Name("driverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
                                                        resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverName,
                                                                 @Name("driverType")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
                                                        resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverType,
                                                                 @Name("clusterName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster",
                                                        resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String clusterName);

  /**
   * Server-scoped counterpart of getObjectNameForDriverClusterConfig, taking a server name as its
   * third argument.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForDriverServerConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  public abstract ObjectName getObjectNameForDriverServerConfig(@Name("driverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
                                                        resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverName,
                                                                @Name("driverType")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
                                                        resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverType,
                                                                @Name("serverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server",
                                                        resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String serverName);

  /**
   * Returns nothing and declares no checked exception, unlike the create methods, so any failure
   * reaches the caller only as an unchecked exception. It uses the same argument order as
   * createDriverClusterConfig.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.removeDriverClusterConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(1)
  @Visibility(VisibilityLevel.Basic)
  public abstract void removeDriverClusterConfig(@Name("driverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
                                                           resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverName,
                                                 @Name("driverType")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
                                                           resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverType,
                                                 @Name("clusterName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.cluster",
                                                           resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String clusterName);

  /**
   * Server-scoped counterpart of removeDriverClusterConfig; the third argument names a server.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.removeDriverServerConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(1)
  @Visibility(VisibilityLevel.Basic)
  public abstract void removeDriverServerConfig(@Name("driverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.name",
                                                          resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverName,
                                                @Name("driverType")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
                                                          resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverType,
                                                @Name("serverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.server",
                                                          resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String serverName);

  /**
   * Returns a Set<String>, which the MXBean mapping turns into a String array, so a client
   * receives an array rather than a set; the Set type keeps duplicates out of the result.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getDriverTypes",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  public abstract Set<String> getDriverTypes();

  /**
   * A get method with a parameter is an operation, not an attribute, so this is invoked with a
   * driver type rather than read; it returns the template type nested in MessagingConfigTemplate,
   * converted under MXBean rules.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getConfigTemplate",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  public abstract MessagingConfigTemplate.DriverConfigTemplate getConfigTemplate(@Name("driverType") @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.type",
                                                                   resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String driverType);

  /**
   * Creates a server configuration scoped by cluster name alone, unlike driver entries, which also
   * need a driver name and type; returns the entry's ObjectName and may fail with
   * MBeanRegistrationException.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.createServerClusterConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(1)
  @Visibility(VisibilityLevel.Basic)
  public abstract ObjectName createServerClusterConfig(@Name("clusterName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster",
                                                               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String clusterName) throws MBeanRegistrationException;

  /**
   * Single-server counterpart of createServerClusterConfig, keyed only by the server name.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.createServerManagedServerConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(1)
  @Visibility(VisibilityLevel.Basic)
  public abstract ObjectName createServerManagedServerConfig(@Name("serverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server",
                                                                   resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String serverName) throws MBeanRegistrationException;

  /**
   * An operation because of its parameter; returns the ServerConfig for the named cluster, the
   * same type that ServerConfigMXBean exposes as its Configuration attribute.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getServerClusterConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  @Visibility(VisibilityLevel.Basic)
  public abstract MessagingConfig.ServerConfig getServerClusterConfig(@Name("clusterName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster",
                                                                resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String clusterName);

  /**
   * Single-server counterpart of getServerClusterConfig, taking a server name.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getServerManagedServerConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  @Visibility(VisibilityLevel.Basic)
  public abstract MessagingConfig.ServerConfig getServerManagedServerConfig(@Name("serverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server",
                                                                   resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String serverName);

  /**
   * Read-only attribute ServerConfigs holding an array of ObjectNames, mirroring DriverConfigs on
   * the server side.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getServerConfigs",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  public abstract ObjectName[] getServerConfigs();

  /**
   * Returns the ObjectName for the cluster-scoped server entry without fetching its contents.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerClusterConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  public abstract ObjectName getObjectNameForServerClusterConfig(@Name("clusterName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster",
                                                        resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String clusterName);

  /**
   * Server-name counterpart of getObjectNameForServerClusterConfig.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.getObjectNameForServerManagedServerConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(0)
  public abstract ObjectName getObjectNameForServerManagedServerConfig(@Name("serverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server",
                                                                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String serverName);

  /**
   * Like the driver remove methods, returns void and declares no checked exception; takes the same
   * single cluster name as createServerClusterConfig.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.removeServerClusterConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(1)
  @Visibility(VisibilityLevel.Basic)
  public abstract void removeServerClusterConfig(@Name("clusterName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster",
                                                           resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String clusterName);

  /**
   * Single-server counterpart of removeServerClusterConfig.
   */
  @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.removeServerManagedServerConfig",
               resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
  @Impact(1)
  @Visibility(VisibilityLevel.Basic)
  public abstract void removeServerManagedServerConfig(@Name("serverName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.server",
                                                                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String serverName);
  
  /**
   * Nested MXBean interface for one driver entry. Name, type and cluster have getters but no
   * setters, so they are read-only attributes. Properties can be read as a whole list, read one at
   * a time by name, or written singly or in bulk.
   */
  public interface DriverConfigMXBean
  {
    /**
     * Read-only attribute Name, with Basic visibility.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getName",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Impact(value = 0)
    @Visibility(VisibilityLevel.Basic)
    String getName();
    
    /**
     * Read-only attribute Type, with Basic visibility.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getType",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Impact(value = 0)
    @Visibility(VisibilityLevel.Basic)
    String getType();
    
    /**
     * Read-only attribute Cluster, marked with Basic visibility like Name and Type.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getCluster",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Impact(value = 0)
    @Visibility(VisibilityLevel.Basic)
    String getCluster();

    /**
     * Attribute Properties; the List of MessagingConfig.Property reaches clients as an array under
     * MXBean mapping. Unlike getProperty it has Basic visibility.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperties",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Impact(value = 0)
    @Visibility(VisibilityLevel.Basic)
    List<MessagingConfig.Property> getProperties();

    /**
     * Has a parameter, so it is an operation rather than an attribute; it returns one property
     * value as a String by name. It is the only member of this interface with no Visibility
     * annotation.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.getProperty",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Impact(value = 0)
    String getProperty(@Name("propertyName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName",
                                                   resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String propertyName);

    /**
     * Two parameters make this an operation, not the setter of an attribute; it writes one
     * name-value pair, both passed as Strings, and carries Impact(1).
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setProperty",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Impact(value = 1)
    @Visibility(VisibilityLevel.Basic)
    void setProperty(@Name("propertyName")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyName",
                                                resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String propertyName, @Name("propertyValue")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.propertyValue",
                                                            resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") String propertyValue);

    /**
     * One argument and a void return match the JMX setter pattern, so this defines a write-only
     * attribute Configuration, since this interface declares no getConfiguration.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Impact(value = 1)
    @Visibility(VisibilityLevel.Basic)
    void setConfiguration(List<MessagingConfig.Property> properties);

    /**
     * Overload of setConfiguration that adds an enabled flag; with two parameters it is an
     * operation rather than a setter. It shares the description key of the one-argument form, so
     * both show the same text.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.setConfiguration",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Impact(value = 1)
    @Visibility(VisibilityLevel.Basic)
    void setConfiguration(@Name("enabled")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.enabled",
                                              resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") boolean enabled,
                          @Name("properties")@Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.DriverConfig.properties",
                                                resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages") List<MessagingConfig.Property> properties);
  }
  
  /**
   * Nested MXBean interface for one server entry. Each get/set pair forms a read-write attribute;
   * descriptions and units sit on getters, while defaults, legal values, minimums and restart
   * policy sit on setters. getCluster has no setter, so Cluster is read-only.
   */
  public interface ServerConfigMXBean
  {
    /**
     * The units "connection factory:queue" describe a value made of a factory name and a queue
     * name joined by a colon, as the default on the setter shows.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.AppReceivingQueuesInfo",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Units(value = "connection factory:queue")
    String getAppReceivingQueuesInfo();

    /**
     * Defaults to one factory:queue pair; marked with the ApplicationRestart uptake policy, as are
     * the other queue settings below.
     */
    @DefaultValue(value = "OraSDPM/QueueConnectionFactory:OraSDPM/Queues/OraSDPMAppDefRcvQ1")
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    @Units(value = "connection factory:queue")
    void setAppReceivingQueuesInfo(String appReceivingQueuesInfo);

    /**
     * Read-only attribute, since only a getter is declared for it.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.cluster",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    String getCluster();

    /**
     * Delay held as an int attribute in seconds.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.DuplicateMessageRetryDelay",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Units(value = "seconds")
    int getDuplicateMessageRetryDelay();

    /**
     * Default 30 seconds; unlike the resend setters it carries no MinValue, and it declares no
     * restart policy.
     */
    @DefaultValue(value = "30")
    @Units(value = "seconds")
    void setDuplicateMessageRetryDelay(int duplicateMessageRetryDelay);

    /**
     * Same factory:queue format as AppReceivingQueuesInfo.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EnginePendingReceiveQueueInfo",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Units(value = "connection factory:queue")
    String getEnginePendingReceiveQueueInfo();

    /**
     * The default uses the same connection factory as the other queue settings, with a different
     * queue after the colon; the ApplicationRestart policy applies.
     */
    @DefaultValue(value = "OraSDPM/QueueConnectionFactory:OraSDPM/Queues/OraSDPMEnginePendingRcvQ")
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    @Units(value = "connection factory:queue")
    void setEnginePendingReceiveQueueInfo(String enginePendingReceiveQueueInfo);

    /**
     * Engine receiving queue info in the same factory:queue format.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineReceivingQueuesInfo",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Units(value = "connection factory:queue")
    String getEngineReceivingQueuesInfo();

    /**
     * The default shares the connection factory with the other queue settings; the
     * ApplicationRestart policy applies.
     */
    @DefaultValue(value = "OraSDPM/QueueConnectionFactory:OraSDPM/Queues/OraSDPMEngineRcvQ1")
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    @Units(value = "connection factory:queue")
    void setEngineReceivingQueuesInfo(String engineReceivingQueuesInfo);

    /**
     * Sending-side counterpart in the same factory:queue format.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.EngineSendingQueuesInfo",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Units(value = "connection factory:queue")
    String getEngineSendingQueuesInfo();

    /**
     * The default shares the connection factory with the other queue settings; the
     * ApplicationRestart policy applies.
     */
    @DefaultValue(value = "OraSDPM/QueueConnectionFactory:OraSDPM/Queues/OraSDPMEngineSndQ1")
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    @Units(value = "connection factory:queue")
    void setEngineSendingQueuesInfo(String engineSendingQueuesInfo);

    /**
     * String attribute JpsContext, with no units or legal values.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.JpsContext",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    String getJpsContext();

    /**
     * No restart policy or legal values are declared for this setter.
     */
    @DefaultValue(value = "")
    void setJpsContext(String jpsContext);

    /**
     * A flag typed as String rather than boolean, so clients read text; its legal values are
     * declared on the setter.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ReceivedmessageStatusEnabled",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    String getReceivedmessageStatusEnabled();

    /**
     * Default "true"; LegalValues restricts the declared choices to the strings "true" and
     * "false".
     */
    @DefaultValue(value = "true")
    @LegalValues(value = {"true", "false"})
    void setReceivedmessageStatusEnabled(String receivedmessageStatusEnabled);

    /**
     * Int attribute measured in resends.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDefault",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Units(value = "resends")
    int getResendDefault();

    /**
     * Default 2 with MinValue 0, so 0 is the lowest declared value and negative counts fall
     * outside the range.
     */
    @DefaultValue(value = "2")
    @MinValue(value = "0")
    @Units(value = "resends")
    void setResendDefault(int resendDefault);

    /**
     * Int attribute measured in seconds.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendDelay",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Units(value = "seconds")
    int getResendDelay();

    /**
     * Default 30 seconds with MinValue 0.
     */
    @DefaultValue(value = "30")
    @MinValue(value = "0")
    @Units(value = "seconds")
    void setResendDelay(int resendDelay);

    /**
     * Int attribute measured in resends.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.ResendMax",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Units(value = "resends")
    int getResendMax();

    /**
     * Default 10 with MinValue 0; neither this nor ResendDefault declares a bound tied to the
     * other.
     */
    @DefaultValue(value = "10")
    @MinValue(value = "0")
    @Units(value = "resends")
    void setResendMax(int resendMax);

    /**
     * String attribute with no units or legal values.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SecurityPrincipal",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    String getSecurityPrincipal();

    /**
     * Declares a default principal name and the ApplicationRestart uptake policy.
     */
    @DefaultValue(value = "OracleSystemUser")
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    void setSecurityPrincipal(String securityPrincipal);

    /**
     * Timeout held as an int in seconds.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SessionTimeout",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    @Units(value = "seconds")
    int getSessionTimeout();

    /**
     * Default 9000 seconds, which is 150 minutes or 2.5 hours; no MinValue is declared.
     */
    @DefaultValue(value = "9000")
    @Units(value = "seconds")
    void setSessionTimeout(int sessionTimeout);

    /**
     * Delivery types are held as one String rather than a list.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.SupportedDeliveryTypes",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    String getSupportedDeliveryTypes();

    /**
     * The default is a comma-separated list of four tokens with no spaces.
     */
    @DefaultValue(value = "EMAIL,SMS,IM,URI")
    void setSupportedDeliveryTypes(String supportedDeliveryTypes);

    /**
     * Flag typed as String, paired with the WhiteList attribute below.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteListEnabled",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    String getWhiteListEnabled();

    /**
     * Default "false", with legal values restricted to "true" and "false", as for
     * ReceivedmessageStatusEnabled.
     */
    @DefaultValue(value = "false")
    @LegalValues(value = {"true", "false"})
    void setWhiteListEnabled(String whiteListEnabled);

    /**
     * String attribute WhiteList.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.WhiteList",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    String getWhiteList();

    /**
     * Declares a default and no legal values or restart policy.
     */
    @DefaultValue(value = "")
    void setWhiteList(String whiteList);

    /**
     * Attribute Configuration returning the whole ServerConfig, converted under MXBean rules; the
     * outer bean's getServerClusterConfig and getServerManagedServerConfig return the same type.
     */
    @Description(resourceKey = "oracle.ucs.messaging.config.MessagingConfig.ServerConfig.Configuration",
                 resourceBundleBaseName = "oracle.ucsinternal.messaging.config.resources.Messages")
    MessagingConfig.ServerConfig getConfiguration();

    /**
     * Replaces the whole configuration in one call and carries the ApplicationRestart policy,
     * whereas several individual setters, such as setResendDelay, declare none.
     */
    @RequireRestart(ConfigUptakePolicy.ApplicationRestart)
    void setConfiguration(MessagingConfig.ServerConfig serverConfig);
  
  }
}
