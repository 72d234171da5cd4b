/*
 * Suspends or resumes daemons as the services they depend on go down or come back. Each daemon is
 * listed with its mandatory services. On every execute call, the action works out from the
 * reported service statuses and the internal check flag whether each daemon should be UP or DOWN.
 * It calls the daemon's partition manager only when that result differs from the status last
 * recorded for the daemon. The recorded statuses live in daemonStateMap, which starts at UP for
 * every daemon, so the first report acts only if something is already down.
 */
package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.daemons;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManager;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManagers;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.DependencyFeedbackAction;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DaemonsStatusChangeFeedbackAction implements DependencyFeedbackAction
{
    private static final Logger LOGGER = LogManager.getLogger(DaemonsStatusChangeFeedbackAction.class);
    public static final String ACTION_NAME = "DaemonsStatusChangeFeedbackAction";

    private static final boolean USER_TRIGGERED = false;// Suspend/resume issued here is not user triggered
    private final String serviceName;
    private final PartitionManagers managers;
    Map<String, List<OMCService>> daemonDependencyMap;
    /**
     * Last status applied per daemon. It stays null when the dependency map is null or empty;
     * execute then does no per-daemon work, since the loop has no entries to visit.
     */
    Map<String, Status> daemonStateMap;

    private enum Status
    {
        UP, DOWN
    }

    public DaemonsStatusChangeFeedbackAction(String serviceName, final PartitionManagers managers,
                                             Map<String, List<OMCService>> daemonDependencyMap)
    {
        this.serviceName = serviceName;
        this.managers = managers;
        this.daemonDependencyMap = daemonDependencyMap;

        intializeDaemonsStatus();
    }

    private void intializeDaemonsStatus()
    {
        if(daemonDependencyMap == null || daemonDependencyMap.isEmpty()){
            return;

        }

        daemonStateMap = new HashMap<>();
        for(String daemon: daemonDependencyMap.keySet())
        {
            daemonStateMap.put(daemon, Status.UP); // All Daemons are set in UP state initially;

        }

    }

    @Override
    public void execute(Map<String, InstanceInfo.InstanceStatus> dependentServiceStatus, boolean isInternalDepCheckUp)
    {
        LOGGER.trace("Service {} with dependentServiceStatus {}  and isInternalDepCheckUp {}", serviceName, dependentServiceStatus,
            isInternalDepCheckUp);

        // An empty status map skips every daemon, leaving their recorded states and their managers
        // untouched.
        if(daemonDependencyMap != null && !dependentServiceStatus.isEmpty())
        {
            for(Map.Entry<String, List<OMCService>> entry : daemonDependencyMap.entrySet())
            {
                String daemonName = entry.getKey();
                List<OMCService> mandatoryDependencies = entry.getValue();
                checkAndUpdateDaemonStatus(daemonName, dependentServiceStatus, isInternalDepCheckUp, mandatoryDependencies);
            }
        }

        LOGGER.trace("Exiting DaemonsStatusChangeFeedbackAction");

    }

    private void checkAndUpdateDaemonStatus(final String daemonName,
                                            final Map<String, InstanceInfo.InstanceStatus> dependentServiceStatus,
                                            final boolean isInternalDepCheckUp,
                                            final List<OMCService> mandatoryDependencies)
    {
        LOGGER.trace("Checking dependent service details for daemon {} ", daemonName);
        Status currStatus = daemonStateMap.get(daemonName);
        Status nextStatus = currStatus;

        try
        {
            final PartitionManager manager = PartitionManagers.get(daemonName);
            boolean isMandatoryDepUp = checkIfMandatoryDependenciesUp(dependentServiceStatus, mandatoryDependencies);
            // A daemon is UP only when both its mandatory services and the internal check are up.
            // For example, if all its services are UP but isInternalDepCheckUp is false, a daemon
            // recorded as UP becomes DOWN and is suspended.
            nextStatus = isMandatoryDepUp && isInternalDepCheckUp ? Status.UP: Status.DOWN ;

            // Returning here still runs the finally block, which stores the unchanged status, but
            // skips the change log at the end.
            if (currStatus == nextStatus) return;

            if (nextStatus == Status.UP)
            {
                LOGGER.debug("Resuming Daemon Name: {}, Dependency details: {}, isInternalFailed: {}, mandatoryDependencies: {}",
                    daemonName, dependentServiceStatus, isInternalDepCheckUp, mandatoryDependencies);

                manager.resume(USER_TRIGGERED);

            } else
            {
                LOGGER.debug("Suspending Daemon Name: {}, Dependency details: {}, isInternalFailed: {}, mandatoryDependencies: {}",
                    daemonName, dependentServiceStatus, isInternalDepCheckUp, mandatoryDependencies);

                manager.suspend(USER_TRIGGERED);

            }
        } catch(Exception e)
        {
            LOGGER.error("Exception performing Status update action for daemon {} : {} ", daemonName, e);
            // This also covers a failure in PartitionManagers.get or in the dependency check, not
            // only in suspend or resume.
            nextStatus = currStatus;
            return;

        } finally
        {
            // When suspend or resume throws, the old state is kept, so the failed call is
            // retried on the next result.
            daemonStateMap.put(daemonName, nextStatus);
        }
        LOGGER.debug("Daemon {} status changed from {} to {} ", daemonName, currStatus, nextStatus);

    }

    private boolean checkIfMandatoryDependenciesUp(final Map<String, InstanceInfo.InstanceStatus> dependentServiceStatus,
                                                   final List<OMCService> mandatoryDependencies)
    {
        boolean isMandatoryDepUp = true;

        if(dependentServiceStatus == null && !mandatoryDependencies.isEmpty())
        {
            isMandatoryDepUp = false;
        }

        // With no mandatory services, the daemon's status rests on the internal check alone.
        if(mandatoryDependencies == null || mandatoryDependencies.isEmpty()) return isMandatoryDepUp;

        for(OMCService service : mandatoryDependencies)
        {
            // A service absent from the status map is skipped, so it does not hold the daemon
            // down. Only DOWN and OUT_OF_SERVICE count against the daemon; any other status counts
            // as up. For example, with mandatory services A and B, statuses {A: UP} give true,
            // while {A: UP, B: OUT_OF_SERVICE} give false.
            if(dependentServiceStatus.get(service.getName()) != null)
            {
                isMandatoryDepUp &=
                    (dependentServiceStatus.get(service.getName()) != InstanceInfo.InstanceStatus.DOWN
                        && dependentServiceStatus.get(service.getName()) != InstanceInfo.InstanceStatus.OUT_OF_SERVICE);

            }

        }
        return isMandatoryDepUp;
    }

    @Override public String getName()
    {
        // Appending the service name gives each instance a distinct name per service it was built
        // for.
        return "DaemonsStatusChangeFeedbackAction: " + serviceName;
    }
}
