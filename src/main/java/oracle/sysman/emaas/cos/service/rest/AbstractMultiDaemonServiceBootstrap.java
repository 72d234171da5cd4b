/*
 * Runs a service that hosts one or more named daemons, each backed by a partition manager.
 * initService builds one filtered properties source and initializes a manager for each daemon
 * name. It starts them all only when shouldStartService allows it. Lease grants and releases for a
 * group are forwarded to the managers, and destroyService shuts them down. With dependency
 * tracking on, registerActionListeners reads a ServiceDependencies description and registers its
 * state-change, status-update, Kafka topic, system and feedback actions with the shared dependency
 * monitor. It also registers one feedback action that ties daemon status to mandatory service
 * dependencies.
 */
package oracle.sysman.emaas.cos.service.rest;

import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.FilteredPropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.ServiceRegistrationDetails;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManager;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManagers;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;
import oracle.sysman.emaas.cos.kafka.common.EMCOSKafkaUtil;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.ServiceDependencies;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.DependencyFeedbackAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StateChangeAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StatusUpdateAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.SystemAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.daemons.DaemonsStatusChangeFeedbackAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.kafka.KafkaTopicAndPartitionCommon;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Service bootstrap running one or more daemons
 */
public abstract class AbstractMultiDaemonServiceBootstrap extends AbstractServiceBootstrap {

  private static final Logger LOGGER = LogManager.getLogger(AbstractMultiDaemonServiceBootstrap.class);

  /**
   * Daemons
   */
  protected final PartitionManagers partitionManagers = new PartitionManagers();
  /**
   * Daemons names
   */
  protected final String[] daemonNames;

  /**
   * The varargs array is stored as given, and its order sets the order in which partition managers
   * are initialized.
   */
  public AbstractMultiDaemonServiceBootstrap(ServiceRegistrationDetails service, boolean depTrackingEnabled, String... daemonNames) {
    super(service, depTrackingEnabled);
    this.daemonNames = daemonNames;
  }

  @Override
  public void initService() {
    // A single filtered properties source is shared by every daemon's manager.
    final PropertiesSource propSrc = getPartitionManagersPropertiesSource();
    LOGGER.debug("Initializing service");

    for (final String daemonName : this.daemonNames) {
      LOGGER.debug("Starting partition manager for {}, {}", daemonName, propSrc);
      // Managers are always created, even when they will not be started below.
      createPartitionManager(daemonName, propSrc);
    }

    // When shouldStartService returns false, the managers stay initialized but are not started.
    if (!shouldStartService()) {
      LOGGER.debug("Service {} not enabled to start on boot, will not start partition managers", getServiceName());
    } else {
      LOGGER.debug("Service {} enabled to start on boot, starting partition managers", getServiceName());
      this.partitionManagers.startAll();
    }
  }

  @Override
  public void newLease(GroupEntity entity) {
    // Each newly leased group is handed to the whole manager set so daemons are launched for it.
    this.partitionManagers.launchDaemons(entity);
  }

  @Override
  public void unleased(GroupEntity entity) {
    // Counterpart of newLease: the daemons for the released group are released.
    this.partitionManagers.releaseDaemons(entity);
  }

  protected PropertiesSource getPartitionManagersPropertiesSource() {
    // Wraps the context properties in a source filtered by the emaas.emcos prefix.
    final PropertiesSource ctxProps = PropertiesSource.from(getCtxProperties());
    return new FilteredPropertiesSource(EMAAS_EMCOS, ctxProps);
  }

  @Override
  public void destroyService() {
    // Runs first in contextDestroyed, before the lease components are stopped.
    this.partitionManagers.shutdownAll(false);
  }

  /**
   * Create Topics
   *
   * @param emcosKafkaUtil
   * @return true if the topics were created
   */
  public boolean createTopics(final EMCOSKafkaUtil emcosKafkaUtil) {
    try {
      // The partition count comes from the shared Kafka topic settings, and required topics are
      // created or updated to that maximum.
      final KafkaTopicAndPartitionCommon common = new KafkaTopicAndPartitionCommon();
      emcosKafkaUtil.createRequiredTopicsWithPurgePolicyAndUpdatePartitionsAndReplications(common.getMaxPartitions());
      return true;
    } catch (final Exception e) {
      LOGGER.warn(
          "Topic creation failed because Zookeeper was not available. Creation will be attempted again when Zookeeper comes up.", e);
      return false;
    }
  }

  /**
   * Create PartitionManager service use PropertiesSource
   *
   * @param daemonName
   * @param ps
   * @return
   */
  protected PartitionManager createPartitionManager(String daemonName, PropertiesSource ps) {
    LOGGER.info("Initializing PartitionManager {} for service {} from class {} using properties from {}", daemonName, getServiceName(),
        getClass(), getResourceName());
    // The manager is returned for callers that need it; initService ignores the return value.
    return this.partitionManagers.initialize(daemonName, ps);
  }

  /**
   * Get PartitionManager of a daemon
   *
   * @param daemonName
   * @return
   */
  public PartitionManager getPartitionManager(final String daemonName) {
    // Lookup goes by name through the static PartitionManagers.get, not through the
    // partitionManagers field.
    return PartitionManagers.get(daemonName);
  }

  protected  void registerDependencyFeedbackAction(final DependencyFeedbackAction action) {
    // cosDependencyMonitor is assigned only when dependency tracking is enabled, just before
    // registerActionListeners runs, so these helpers depend on being called from that path.
    cosDependencyMonitor.registerDependencyFeedbackAction(action);
  }

  protected  void registerSystemAction(final SystemAction action) {
    cosDependencyMonitor.registerSystemAction(action);
  }

  public String[] getDaemonNames() {
    return this.daemonNames;
  }

  protected ServiceDependencies getServiceDependencies() {
    return new ServiceDependencies();
  }

  @Override
  protected void registerActionListeners() {
    // Each call of the default getServiceDependencies builds a new instance; subclasses override
    // it to declare their dependencies.
    final ServiceDependencies dependencies = getServiceDependencies();
    //register statechangeaction for systemstatechangelistener
    final List<Map<StateChangeAction.Type, StateChangeAction>> scActions = dependencies.getStateChangeActionList();
    // Null or empty lists and null or empty maps inside the list are skipped, and each map entry
    // registers one action for its state type.
    if (scActions != null && !scActions.isEmpty()) {
      for (final Map<StateChangeAction.Type, StateChangeAction> action : scActions) {
        if (action!=null && !action.isEmpty()) {
          for (final Map.Entry<StateChangeAction.Type, StateChangeAction> entry : action.entrySet()) {
            registerSystemStateChangeAction(entry.getKey(), entry.getValue());
          }
        }
      }
    }
    //register status update action for status update listener
    final List<? extends StatusUpdateAction> suActions = dependencies.getStatusUpdateActions();
    if (suActions != null && !suActions.isEmpty()) {
      for (final StatusUpdateAction action : suActions) {
        registerStatusUpdateAction(action);
      }
    }
    final List<TopicResolver.EMCOSTopic> sinkTopics = dependencies.getTopicDependencies();
    // Only null is skipped here, so an empty topic list still registers the Kafka check and
    // restart actions.
    if (sinkTopics != null) {
      registerKafkaTopicListeners(sinkTopics);
    }

    //daemon dependency on services
    final Map<String, List<OMCService>> daemonDependencyMap = getServiceDependencies().getDaemonMandatoryDependencies();
    // This daemon feedback action is always registered, before any feedback actions the subclass
    // declares.
    DependencyFeedbackAction action = new DaemonsStatusChangeFeedbackAction(getServiceName(), this.partitionManagers, daemonDependencyMap);
    registerDependencyFeedbackAction(action);

    final List<? extends SystemAction> systemActions = dependencies.getSystemActions();
    if (systemActions != null && !systemActions.isEmpty()) {
      for (final SystemAction systemAction : systemActions) {
        registerSystemAction(systemAction);
      }
    }
    final List<? extends DependencyFeedbackAction> dfActions = dependencies.getDependencyFeedbackActions();
    if (dfActions != null && !dfActions.isEmpty()) {
      for (final DependencyFeedbackAction dfaction : dfActions) {
        registerDependencyFeedbackAction(dfaction);
      }
    }

  }

}
