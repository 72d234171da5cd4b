package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener;

import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

/**
 * <p>An interface to perform any action based on the Dependency status</p>
 *
 */
public interface DependencyFeedbackAction extends Action
{
    /**
     * The second argument is combined with the per-service statuses; when it is false the action
     * treats dependencies as down whatever the map says.
     */
    void execute(final Map<String, InstanceInfo.InstanceStatus> dependentServiceStatus, final boolean isInternalDepCheckUp);
}
