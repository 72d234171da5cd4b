/*
 * Decides this service's own status after each dependency check and notifies the actions
 * registered with it. After the base tracker finishes a check, postCheck works out one status per
 * dependent service from its instances and turns any dependency that is not UP into an error. When
 * there are no such errors and the API gateway is enabled, it also sends probe requests to known
 * cloud endpoints. If the result so far is UP, it then runs the status update actions, which can
 * turn it into an out-of-service report, and runs the feedback actions. When the status has
 * changed, it fires the state-change listeners, updates currentState and hands the report to the
 * base class, possibly replaced by UP under the ignore flag.
 */
package oracle.sysman.emaas.cos.service.rest.dependency.tracking;

import com.sun.jersey.api.client.ClientResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.DependencyCache;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency.FullDependencyTracker;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency.StatusReport;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo.InstanceStatus;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.DependencyFeedbackAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StateChangeAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StateChangeAction.Type;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StatusUpdateAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.SystemAction;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CosDependencyMonitor extends FullDependencyTracker {


    /**
     * Last status this monitor acted on. It starts as STARTING, so the first UP result counts as a
     * change and fires the UP listeners.
     */
    protected InstanceStatus currentState = InstanceStatus.STARTING;
    /**
     * State-change listeners grouped by transition type. registerSystemStateChangeAction keeps at
     * most one listener per name within each type.
     */
    private Map<Type, List<StateChangeAction>> stateChangeActioners = new HashMap<Type, List<StateChangeAction>>();
    /**
     * Checks run during postCheck only while the result is UP or STARTING; any error they return
     * replaces the report with an out-of-service cause.
     */
    private List<StatusUpdateAction> statusUpdateActions = new ArrayList<StatusUpdateAction>();
    private List<SystemAction> systemActions = new ArrayList<SystemAction>();
    /**
     * Feedback actions get the per-service status map and the internal check flag on every
     * postCheck, whether or not the state changes.
     */
    private List<DependencyFeedbackAction> feedbackActions = new ArrayList<>();


    private static final Logger LOGGER = LogManager.getLogger(CosDependencyMonitor.class.getName());

    private String serviceName;
    /**
     * Names passed to ignore(). A service listed here that has no instances is left out of the
     * status map instead of being counted as OUT_OF_SERVICE. Entries are only ever added.
     */
    private Set<String> ignoreServiceNames = new HashSet<>();

    /**
     * Caller used by checkCloudDependencies to send probe requests. It is built against the API
     * gateway service.
     */
    private final ResilientServiceCaller resilientServiceCaller;

    /**
     * Reason text used for failed cloud probes, in place of the status text used for registered
     * dependencies.
     */
    protected static final String NO_SERVICE_IN_CLOUD = "Not reachable on Cloud";

    /**
     * When true, updateStatusReport may turn a report that is down only because of dependencies
     * into UP; see that method for the exact condition.
     */
    private final AtomicBoolean IGNORE_SERVICE_DEPENDENCY_DOWN = new AtomicBoolean(false);

    /**
     * Reads the flag from the runtime property ignoreServiceDependencyDown. Boolean.valueOf gives
     * false for null and for any text other than "true" in any letter case.
     */
    public CosDependencyMonitor(String serviceName) {
        this.serviceName = serviceName;
        LOGGER.info("New dependency monitor created for {}", serviceName);
        resilientServiceCaller = new ResilientServiceCaller(new CosServiceLookup(),
                OMCService.API_GATEWAY.toProperties(), OMCService.API_GATEWAY.getName(), true);
        IGNORE_SERVICE_DEPENDENCY_DOWN.set(Boolean.valueOf(RuntimeEnvironment.getInstance().getValue("ignoreServiceDependencyDown")));
    }

    /**
     * Same setup as the other constructor, but the ignore flag is passed in rather than read from
     * the runtime environment.
     */
    public CosDependencyMonitor(String serviceName, boolean ignoreServiceDependencyDown) {
        this.serviceName = serviceName;
        LOGGER.info("New dependency monitor created for {}", serviceName);
        resilientServiceCaller = new ResilientServiceCaller(new CosServiceLookup(),
                OMCService.API_GATEWAY.toProperties(), OMCService.API_GATEWAY.getName(), true);
        IGNORE_SERVICE_DEPENDENCY_DOWN.set(ignoreServiceDependencyDown);
    }

    @Override
    public void collect(InstanceInfo dependency) throws Exception {
        super.collect(dependency);
    }

    /**
     * Only logs each missing dependency at debug level; the status decision is made in postCheck
     * from the instance map.
     */
    public void missing(List<InstanceInfo> missingDependencies) throws Exception {
        for (InstanceInfo instanceInfo : missingDependencies) {
            LOGGER.debug(serviceName + ": Missing dependency " + instanceInfo.toString());
        }
    }

    public boolean enableMissingNotification() {
        return true;
    }

    public boolean enableAvailableNotification() {
        return true;
    }

    public boolean enableLookupFailureNotification() {
        return true;
    }

    public boolean enableDependencyCollection() {
        return true;
    }

    /**
     * Does nothing; all status work happens in postCheck.
     */
    public void preCheck(Map<String, List<InstanceInfo>> map) throws Exception {
    }

    @Override
    public void ignore(List<InstanceInfo> ignoreInstanceInfos) {
        // The base class receives the list before the null check, so it is handed a null list as
        // well.
        super.ignore(ignoreInstanceInfos);
        if (ignoreInstanceInfos == null) {
            return;
        }
        for (InstanceInfo ignoreInstance : ignoreInstanceInfos) {
            // Only the service name is kept, so ignoring one instance covers the whole service
            // whenever it has no instances.
            ignoreServiceNames.add(ignoreInstance.getServiceName());
        }
        LOGGER.debug("{} : Ignoring Service Dependencies - {} ", serviceName, ignoreServiceNames);
    }

    /**
     * Any Throwable is caught and logged, so no failure in a check, listener or action propagates
     * to the caller. If the failure happens before currentState is assigned, the state stays as it
     * was.
     */
    @Override
    public void postCheck(Map<String, List<InstanceInfo>> dependentServiceInstanceDetails) throws Exception {
        try {
            LOGGER.trace("PostCheck: for {}, Dependency Tracker Handler", serviceName);
            LOGGER.trace("PostCheck: for {}, DependencyInstanceMap: {}", serviceName, dependentServiceInstanceDetails);
            super.postCheck(dependentServiceInstanceDetails);
            LOGGER.trace("PostCheck: for {}, Statuses - Current: {}, Next: {}, Last: {}", serviceName, currentState,
                    super.getNextStatusReport() != null ? super.getNextStatusReport().getStatus() : null,
                    super.lastStatusReport.get() != null ? super.lastStatusReport.get().getStatus() : null);
            // isInternalDepCheckUp becomes false only when a failing status update action asks to
            // suspend. isServiceDependencyUp becomes false when any registered or cloud dependency
            // produced an error.
            boolean isInternalDepCheckUp = true;
            boolean isServiceDependencyUp = true;
            StatusReport statusUpdate = null;
            // Both stay empty when there are no dependencies, so listeners and feedback actions
            // then receive an empty map.
            Map<String, InstanceStatus> serviceStatus = new HashMap<>();
            List<InstanceInfo> missingDependencies = new ArrayList<>();

            // check dependencies if any
            if (!dependentServiceInstanceDetails.isEmpty()) {

                // check the status of all the services
                serviceStatus = getDependentServicesStatus(dependentServiceInstanceDetails);

                // check if any service is missing based on their status
                missingDependencies = identifyMissingDependencies(serviceStatus);


                // generate error message for the missing dependencies
                List<String> errors = generateMissingDependencyErrors(missingDependencies);

                // check if any of the cloud dependency services are down if api gateway is enabled.
                if (errors.isEmpty() && RuntimeEnvironment.getInstance() != null &&
                        RuntimeEnvironment.getInstance().isApiGatewayEnabled()) {
                    // Cloud probes run only when every registered dependency is UP. Their statuses
                    // join the map that listeners receive, and each failed probe adds "X -> Not
                    // reachable on Cloud" to the errors.
                    Map<String, InstanceInfo.InstanceStatus> cloudServiceStatus = checkCloudDependencies();
                    serviceStatus.putAll(cloudServiceStatus);
                    missingDependencies.addAll(identifyMissingDependencies(cloudServiceStatus));
                    errors.addAll(generateMissingCloudDependencyErrors(identifyMissingDependencies(cloudServiceStatus)));
                }
                // Any error builds a report from an out-of-service cause whose reasons are the
                // error strings. For example, a dependency X whose instances are all DOWN gives
                // the reason "X -> OUT_OF_SERVICE", because getDependentServicesStatus maps it to
                // OUT_OF_SERVICE.
                if (!errors.isEmpty()) {
                    LOGGER.debug("{} has missing dependencies {}", serviceName, errors.toString());
                    InstanceInfo.OutOfServiceCausedBy outOfServiceCausedBy = new InstanceInfo.OutOfServiceCausedBy();
                    outOfServiceCausedBy.setOtherReasons(errors);
                    statusUpdate = new StatusReport(outOfServiceCausedBy);
                    isServiceDependencyUp = false;
                } else {
                    statusUpdate = new StatusReport(InstanceStatus.UP);
                }

            } else {
                // An empty dependency map means there is nothing to check, so the result is UP.
                statusUpdate = new StatusReport(InstanceStatus.UP);
            }

            //Check whether the service specific requirements are satisfied or not
            if (null != statusUpdate && (statusUpdate.getStatus() == InstanceStatus.UP || statusUpdate.getStatus() == InstanceStatus.STARTING)) {
                // Status update actions run only when the result so far is UP or STARTING.
                LOGGER.trace("PostCheck: for {}, executing StatusUpdateActions for State: {}", serviceName, currentState);
                //changing current local state to be OUT_OF_SERVICE even though it was UP, if any statusUpdateAction fails.
                Map<String, List<String>> actionResult = executeStatusUpdateAction();
                // Errors are collected in registration order for each action whose name is a key
                // in the result. If two actions share a name, the map holds only the later
                // action's errors, and those errors are added once for each such action.
                if (actionResult != null && !actionResult.isEmpty()) {
                    List<String> outOfServiceCause = new ArrayList<String>();
                    for (StatusUpdateAction statusUpdateAction : statusUpdateActions) {
                        if (actionResult.containsKey(statusUpdateAction.getName())) {
                            // Only a failing action that asks to suspend clears
                            // isInternalDepCheckUp. Other failures still make the report out of
                            // service, but they leave the flag true for feedback actions and
                            // updateStatusReport.
                            if (statusUpdateAction.suspendDaemonIfActionFails()) {
                                isInternalDepCheckUp = false;
                            }
                            outOfServiceCause.addAll(actionResult.get(statusUpdateAction.getName()));
                        }
                    }
                    InstanceInfo.OutOfServiceCausedBy outOfServiceCausedBy = new InstanceInfo.OutOfServiceCausedBy();
                    outOfServiceCausedBy.setOtherReasons(outOfServiceCause);
                    statusUpdate = new StatusReport(outOfServiceCausedBy);
                    LOGGER.debug("PostCheck: for {}, changing Current local State from {} to {}. Reason: {}", serviceName, currentState, statusUpdate.getStatus(), outOfServiceCause);
                } else {
                    // No failing action, so the result stays UP.
                    statusUpdate = new StatusReport(InstanceStatus.UP);
                }
            }

            // execute feedback if any
            executeDependencyFeedbackAction(serviceStatus, isInternalDepCheckUp);



            // Acts when the new status differs from currentState, or from the status the base
            // class holds in statusReport. The second test lets the report be sent again when the
            // two disagree, even though currentState already matches.
            if ((null != statusUpdate && (currentState != statusUpdate.getStatus() || (super.statusReport.get() != null && super.statusReport.get().getStatus() != statusUpdate.getStatus())))) {
                // Transitions: STARTING, DOWN or OUT_OF_SERVICE to UP runs the UP listeners; UP to
                // DOWN or OUT_OF_SERVICE runs the DOWN and then the OUT_OF_SERVICE listeners; any
                // other change runs none.
                LOGGER.debug(serviceName + ": State change from " + currentState + " to " + statusUpdate.getStatus());
                // UP listeners run only when the state changes from STARTING/DOWN/OUT_OF_SERVICE to UP.
                if (currentState == InstanceStatus.STARTING || currentState == InstanceStatus.DOWN || currentState == InstanceStatus.OUT_OF_SERVICE) {
                    // Reached, for example, with OUT_OF_SERVICE to OUT_OF_SERVICE when only the
                    // base report disagreed; no listener runs in that case.
                    if (statusUpdate.getStatus() != InstanceStatus.UP) {
                        // STARTING -> DOWN or OUT_OF_SERVICE or STARTING (No Change), Do Nothing
                    } else {
                        // STARTING -> UP, DOWN -> UP, OUT_OF_SERVICE -> UP
                        executeStateChangeActionListeners(Type.UP, serviceStatus);
                    }
                } else if (currentState == InstanceStatus.UP && (statusUpdate.getStatus() == InstanceStatus.DOWN || statusUpdate.getStatus() == InstanceStatus.OUT_OF_SERVICE)) {
                    // UP -> DOWN/OOS, Call DOWN and OUT_OF_SERVICE action listeners
                    executeStateChangeActionListeners(Type.DOWN, serviceStatus);
                    // Both listener groups run for either kind of drop, with DOWN first.
                    executeStateChangeActionListeners(Type.OUT_OF_SERVICE, serviceStatus);
                }


                LOGGER.trace("PostCheck: for {}, changing Current local State from {} to {} ", serviceName, currentState, statusUpdate.getStatus());
                // Assigned after the listeners run, so a listener calling getCurrentState still
                // sees the previous state.
                currentState = statusUpdate.getStatus();
                // The report reaches the base class only through updateStatusReport, which may
                // replace it with UP.
                updateStatusReport(statusUpdate, isServiceDependencyUp, isInternalDepCheckUp, missingDependencies);

                LOGGER.trace("PostCheck: for {}, Executed StatusChangeListeners for status : {}", serviceName, serviceStatus);
            }
        } catch (Throwable e) {
            // Because the error is only logged, a later postCheck starts again from whatever
            // currentState was left.
            LOGGER.error("Error while handling Dependency Check", e);
        }

        LOGGER.debug("Dependency monitor completed");
    }


    /**
     * Replaces the report only when all three hold: dependencies produced errors, no suspending
     * action failed, and the ignore flag is set. Example: a missing dependency with the flag true
     * and all actions passing gives UP, with the missing list stored as soft dependencies. If a
     * suspending action had failed, the original report would be kept.
     */
    public void updateStatusReport(final StatusReport statusReport, final boolean isServiceDependencyUp, final boolean isInternalDepCheckUp, final List<InstanceInfo> missingDependencies) {
        StatusReport statusReportToUpdate = statusReport;
        if (!isServiceDependencyUp && isInternalDepCheckUp && IGNORE_SERVICE_DEPENDENCY_DOWN.get()) {
            LOGGER.debug("Ignoring dependency check as specified by property {}: {}", "ignoreServiceDependencyDown",
                    IGNORE_SERVICE_DEPENDENCY_DOWN.get());
            statusReportToUpdate = new StatusReport(InstanceStatus.UP);
            statusReportToUpdate.setMissingSoftDependencies(missingDependencies);
        }
        // Hands the chosen report to the base class; within this class postCheck reaches it only
        // through this method.
        setNextStatusReport(statusReportToUpdate);
    }

    /**
     * Null actions are skipped, and the list for a type is created the first time that type is
     * used. An action whose getName equals one already registered under the same type is dropped
     * without notice, so names must be unique per type. Listeners run in registration order.
     */
    public void registerSystemStateChangeAction(Type type, StateChangeAction action) {
        if (action == null) {
            return;
        }
        List<StateChangeAction> actions = stateChangeActioners.get(type);
        if (actions == null) {
            actions = new ArrayList<StateChangeAction>();
            stateChangeActioners.put(type, actions);
        }

        for (StateChangeAction actioner : actions) {
            if (actioner.getName().equals(action.getName())) {
                return;
            }
        }

        actions.add(action);
    }


    /**
     * Unlike state-change actions, duplicates are not checked, so registering the same action
     * twice runs it twice per check.
     */
    public void registerStatusUpdateAction(StatusUpdateAction action) {
        if (action != null) {
            LOGGER.info("Registering Status Update Action {} ", action);
            this.statusUpdateActions.add(action);
        }
    }


    public void registerSystemAction(SystemAction action) {
        if (action != null) {
            LOGGER.info("Registering System Action {} ", action);
            this.systemActions.add(action);
        }
    }

    /**
     * No duplicate check here either; each registered entry runs on every postCheck.
     */
    public void registerDependencyFeedbackAction(DependencyFeedbackAction action) {
        if (action != null) {
            LOGGER.info("Registering DependencyFeedback Action {}", action);
            this.feedbackActions.add(action);
        }
    }


    /**
     * Get the status for every service which the service is dependant on. The status is UP if any instance of the
     * service is UP, otherwise OUT_OF_SERVICE. Ignored services without instances are skipped.
     *
     * @param dependentServiceInstanceDetails - Dependent service instance details.
     * @return A map with names of services as the keys and status(es) as the values.
     */
    private Map<String, InstanceStatus> getDependentServicesStatus(Map<String, List<InstanceInfo>> dependentServiceInstanceDetails) {
        Map<String, InstanceStatus> serviceStatus = new HashMap<>();
        for (String depService : dependentServiceInstanceDetails.keySet()) {
            List<InstanceInfo> instances = dependentServiceInstanceDetails.get(depService);
            if (CollectionUtils.isEmpty(instances) && ignoreServiceNames.contains(depService)) {
                LOGGER.trace("PostCheck: for {}, Ignoring Missing Dependency : {}", serviceName, depService);
                continue;
            }
            // OUT_OF_SERVICE is the default for an empty list that is not ignored and for lists
            // with no UP instance. The first UP instance decides the result; for example,
            // instances [DOWN, UP] give UP.
            InstanceStatus instanceStatus = InstanceStatus.OUT_OF_SERVICE;
            for (InstanceInfo instance : instances) {
                if (instance.getStatus() == InstanceStatus.UP) {
                    instanceStatus = instance.getStatus();
                    break;
                }
            }
            serviceStatus.put(depService, instanceStatus);
        }
        return serviceStatus;
    }

    /**
     * Checks the dependent services status map {@link CosDependencyMonitor#getDependentServicesStatus(Map)}
     * for the ones which are are OUT_OF_SERVICE or DOWN and adds them to the missing dependency list.
     *
     * @param dependentServicesStatus - Names of services as the keys and status(es) as the values..
     * @return Instances whose statuses are OUT_OF_SERVICE or DOWN.
     */
    private List<InstanceInfo> identifyMissingDependencies(Map<String, InstanceStatus> dependentServicesStatus) {
        // Builds new InstanceInfo objects with only the service name and status set. Statuses
        // other than OUT_OF_SERVICE and DOWN, such as STARTING, do not count as missing.
        List<InstanceInfo> missingDependencies = new ArrayList<InstanceInfo>();
        for (Map.Entry<String, InstanceStatus> serviceStatus : dependentServicesStatus.entrySet()) {
            if (serviceStatus.getValue() == InstanceStatus.OUT_OF_SERVICE || serviceStatus.getValue() == InstanceStatus.DOWN) {
                missingDependencies.add(InstanceInfo.Builder.newBuilder().withServiceName(serviceStatus.getKey())
                        .withStatus(serviceStatus.getValue()).build());
            }
        }
        return missingDependencies;
    }

    /**
     * Generates error descriptions for the missing dependencies.
     */
    private List<String> generateMissingDependencyErrors(List<InstanceInfo> missingDependencies) {
        List<String> errors = new ArrayList<String>();
        for (InstanceInfo instanceInfo : missingDependencies) {
            // Each entry reads "name -> STATUS", for example "X -> DOWN".
            errors.add(instanceInfo.getServiceName() + " -> " + instanceInfo.getStatus());
        }
        return errors;
    }

    private List<String> generateMissingCloudDependencyErrors(List<InstanceInfo> missingDependencies) {
        List<String> errors = new ArrayList<String>();
        for (InstanceInfo instanceInfo : missingDependencies) {
            errors.add(instanceInfo.getServiceName() + " -> " + NO_SERVICE_IN_CLOUD);
        }
        return errors;
    }


    private void executeStateChangeActionListeners(Type type, Map<String, InstanceStatus> dependentServicesStatus) {
        LOGGER.trace(serviceName + ": Executing action listeners for state " + type);
        // Listeners run synchronously in registration order. One that throws stops the rest, and
        // the Throwable is caught in postCheck. A type with no registrations does nothing.
        List<StateChangeAction> stateChangeActions = stateChangeActioners.get(type);
        if (stateChangeActions != null && !stateChangeActions.isEmpty()) {
            for (StateChangeAction stateChangeAction : stateChangeActions) {
                stateChangeAction.execute(dependentServicesStatus);
            }
        }
    }


    // returns the errors of the failed actions, keyed by action name
    private Map<String, List<String>> executeStatusUpdateAction() {
        // Every action runs even after an earlier one fails. An action that returns null or an
        // empty list counts as passing, so an empty result means all passed.
        LOGGER.trace(" {} : Triggering Status Update action listeners", serviceName);
        if (statusUpdateActions != null && !statusUpdateActions.isEmpty()) {
            Map<String, List<String>> errors = new HashMap<>();
            for (StatusUpdateAction statusUpdateAction : statusUpdateActions) {
                LOGGER.info(" {} : Executing Status Update action listener : {}", serviceName, statusUpdateAction);
                List<String> actionErrors = statusUpdateAction.execute();
                if (actionErrors != null && !actionErrors.isEmpty()) {
                    errors.put(statusUpdateAction.getName(), actionErrors);
                }
            }
            return errors;
        }
        // An empty map when nothing is registered, which postCheck treats the same as "no
        // failures".
        return Collections.emptyMap();

    }

    /**
     * Called on every postCheck before the transition is decided. The map may include cloud probe
     * results.
     */
    private void executeDependencyFeedbackAction(Map<String, InstanceStatus> dependentServiceStatus, boolean isInternalDepCheckUp) {
        LOGGER.trace(" {} : Triggering DependencyFeedbackAction", serviceName);
        if (feedbackActions != null && !feedbackActions.isEmpty()) {
            for (DependencyFeedbackAction action : feedbackActions) {
                LOGGER.trace(" {} : Executing DependencyFeedbackAction : {}", serviceName, action);
                action.execute(dependentServiceStatus, isInternalDepCheckUp);
            }
        }
    }


    public InstanceStatus getCurrentState() {
        return currentState;
    }

    /**
     * Returns the internal map itself, so changes a caller makes alter which listeners postCheck
     * runs.
     */
    public Map<Type, List<StateChangeAction>> getStateChangeActioners() {
        return stateChangeActioners;
    }

    /**
     * Returns the live list, so a caller adding to it changes which actions run in the next check.
     */
    public List<StatusUpdateAction> getStatusUpdateAction() {
        return statusUpdateActions;
    }


    public List<DependencyFeedbackAction> getDependencyFeedbackActions() {
        return feedbackActions;
    }

    /**
     * Use to check cloud dependencies. The idea is to perform a OPTIONS call on endpoints that are
     * fairly reachable from the cloud(ie: via API Gateway) assuming that the service would be up if API Gateway
     * can successfully route the calls to its internal service
     *
     * @throws ServiceException
     */
    private Map<String, InstanceStatus> checkCloudDependencies() throws ServiceException {
        // Only cached dependencies that have a CloudDependencyTrackerEndpoints entry are probed.
        // The others are absent from the result, so they never count as missing.
        Set<String> servicesInstances = DependencyCache.getInstance().getAllDependencies();
        Map<String, InstanceInfo.InstanceStatus> dependencyStatus = new HashMap<>();
        try {
            for (String serviceName : servicesInstances) {
                CloudDependencyTrackerEndpoints cloudDependencyTrackerEndpoints = CloudDependencyTrackerEndpoints.getDependencyTrackerEndpointForService(serviceName);
                if (cloudDependencyTrackerEndpoints != null) {
                    // Each probe is an OPTIONS request with an empty body to the enum's endpoint
                    // and URI (empty when none is given), carrying a fixed identity domain header.
                    ServiceCall serviceCall = new ServiceCall(cloudDependencyTrackerEndpoints.getOmcServiceEndpoint(), "OPTIONS",
                            cloudDependencyTrackerEndpoints.getUri(), "", Collections.singletonMap("X-USER-IDENTITY-DOMAIN-NAME",
                            "EM01_EMCS_GLOBAL_INTER_SERVICE_APPID"));
                    ClientResponse clientResponse = getResilientServiceCaller().invokeService(serviceCall, null);
                    // Only a null response or a 404 is recorded as OUT_OF_SERVICE. Any other
                    // status code, such as 500 or 401, is recorded as UP.
                    if (clientResponse == null || clientResponse.getStatus() == Response.Status.NOT_FOUND.getStatusCode()) {
                        dependencyStatus.put(serviceName, InstanceInfo.InstanceStatus.OUT_OF_SERVICE);
                    } else {
                        dependencyStatus.put(serviceName, InstanceInfo.InstanceStatus.UP);
                    }
                    // Closed after its status has been read, so the response is released on both
                    // branches.
                    if (clientResponse != null) {
                        clientResponse.close();
                    }
                }
            }
        } catch (Throwable e) {
            // A Throwable from any probe ends the loop, and the statuses gathered so far are
            // returned. Services not yet probed are then absent and are not counted as missing.
            LOGGER.warn("Cloud not check dependency status of cloud services", e);
        }
        return dependencyStatus;
    }

    /**
     * Maps a service name to the endpoint and optional URI suffix probed by
     * checkCloudDependencies; services not listed here are never probed.
     */
    enum CloudDependencyTrackerEndpoints {
        AuthorizationService(OMCService.AUTHORIZATION_SERVICE.getName(), OMCServiceEndpoint.AUTHORIZATION_SERVICE_CHECK_PRIVILEGE),
        CredentialStore(OMCService.CREDENTIAL_STORE.getName(), OMCServiceEndpoint.CREDENTIAL_STORE_GET_CREDENTIAL, "/cred"),
        EntityNaming(OMCService.ENTITY_NAMING.getName(), OMCServiceEndpoint.ENTITY_NAMING_LOOKUPS),
        DatapipelineReader(OMCService.DATA_RECEIVER_READER.getName(), OMCServiceEndpoint.DATA_RECEIVER_READER),
        DatapipelineStorage(OMCService.DATA_RECEIVER_STORAGE.getName(), OMCServiceEndpoint.DATA_RECEIVER_STORAGE),
        EventService(OMCService.EVENT_SERVICE.getName(), OMCServiceEndpoint.EVENT_SERVICE_ALERTS),
        LoganService(OMCService.LOG_ANALYTICS.getName(), OMCServiceEndpoint.LOG_ANALYTICS_INTERNAL, "/la.availability"),
        ODSQuery(OMCService.ODS_QUERY.getName(), OMCServiceEndpoint.ODS_QUERY),
        TargetModelManagement(OMCService.TARGET_MODEL_MGMT.getName(), OMCServiceEndpoint.TARGET_MODEL_METADATA, "/metypes"),
        TenantService(OMCService.TENANT_SERVICE.getName(), OMCServiceEndpoint.TENANT_SERVICE_GET_SUBSCRIPTIONS),
        WorkDepot(OMCService.WORK_DEPOT.getName(), OMCServiceEndpoint.WORK_DEPOT_QUEUE);

        private final String serviceName;
        private final OMCServiceEndpoint omcServiceEndpoint;
        private final String uri;

        public String getServiceName() {
            return serviceName;
        }

        public OMCServiceEndpoint getOmcServiceEndpoint() {
            return omcServiceEndpoint;
        }

        public String getUri() {
            return uri;
        }

        CloudDependencyTrackerEndpoints(String serviceName, OMCServiceEndpoint omcServiceEndpoint, String uri) {
            this.serviceName = serviceName;
            this.omcServiceEndpoint = omcServiceEndpoint;
            this.uri = uri;
        }

        CloudDependencyTrackerEndpoints(String serviceName, OMCServiceEndpoint omcServiceEndpoint) {
            this.serviceName = serviceName;
            this.omcServiceEndpoint = omcServiceEndpoint;
            this.uri = "";
        }


        /**
         * Scans the constants in declaration order and returns the first one whose name matches,
         * or null. A null argument matches nothing, because equals(null) is false.
         */
        public static CloudDependencyTrackerEndpoints getDependencyTrackerEndpointForService(String serviceName) {
            for (CloudDependencyTrackerEndpoints cloudDependencyTrackerEndpoints : CloudDependencyTrackerEndpoints.values()) {
                if (cloudDependencyTrackerEndpoints.serviceName.equals(serviceName)) {
                    return cloudDependencyTrackerEndpoints;
                }
            }
            return null;
        }
    }

    /**
     * checkCloudDependencies goes through this method rather than the field, so a subclass can
     * override it to supply a different caller.
     */
    protected ResilientServiceCaller getResilientServiceCaller() {
        return resilientServiceCaller;
    }


}
