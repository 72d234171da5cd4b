package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener;

import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

/**
 * An interface to perform any action based on the Dependency state change
 */
public interface StateChangeAction extends Action
{
    enum Type
    {
        UP, DOWN, OUT_OF_SERVICE
    }

    /**
     * Receives each dependent service name mapped to its registry status.
     */
    void execute(Map<String, InstanceInfo.InstanceStatus> dependentServiceStatus);


}
