/*
 * Reports which checkpointable daemons of a service's partition manager have not yet restored
 * their in-memory state. Each unrestored daemon adds one message naming the daemon and the
 * service, and an empty list means every examined daemon is restored. Any exception during the
 * scan is logged and swallowed, and the messages gathered before it are still returned. The action
 * reports false from suspendDaemonIfActionFails.
 */
package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.snapshot;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DispatcherDaemon;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManager;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.StatefulPartitionedDispatcherDaemon;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.Checkpointable;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StatusUpdateAction;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InMemoryStateRestoreCheckAction implements StatusUpdateAction {

    private final String serviceName;
    private final PartitionManager partitionManager;

    public static final String ACTION_NAME = "InMemoryStateRestoreCheckAction";

    private static final Logger LOGGER = LogManager.getLogger(InMemoryStateRestoreCheckAction.class.getName());

    public InMemoryStateRestoreCheckAction(String serviceName, PartitionManager partitionManager) {
        this.serviceName = serviceName;
        this.partitionManager = partitionManager;
    }

    @Override
    public List<String> execute() {
        LOGGER.debug("Checking in memory state restoration status of {}", this.serviceName);
        List<String> errors = new ArrayList<>();
        // The first %s receives the daemon name and the second receives the service name.
        String errorMessage = "State of daemon %s of service %s is not restored";

        try {
            DispatcherDaemon[] dispatcherDaemons = this.partitionManager.getDaemons();
            // A null daemon array produces no messages, so it counts as fully restored.
            if (dispatcherDaemons != null) {
                for (DispatcherDaemon dispatcherDaemon : dispatcherDaemons) {
                    // Only daemons implementing Checkpointable are examined; all other daemons are
                    // ignored.
                    if (dispatcherDaemon instanceof Checkpointable) {
                        StatefulPartitionedDispatcherDaemon statefulPartitionedDispatcherDaemon = (StatefulPartitionedDispatcherDaemon) dispatcherDaemon;
                        if (!statefulPartitionedDispatcherDaemon.isStateInitialized()) {
                            errors.add(String.format(errorMessage, dispatcherDaemon.getName(), this.serviceName));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Only the service name is logged, not the exception itself.
            LOGGER.error("Error while checking state restoration of {}", this.serviceName);
        }

        LOGGER.debug("Checking in memory state restoration status of {} complete: {}", this.serviceName, errors);

        return errors;
    }

    @Override
    public boolean suspendDaemonIfActionFails() {
        return false;
    }

    @Override
    public String getName() {
        return ACTION_NAME + ": " + this.serviceName;
    }
}
