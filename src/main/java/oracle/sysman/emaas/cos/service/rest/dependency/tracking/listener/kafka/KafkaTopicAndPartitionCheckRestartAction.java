/*
 * Reacts to a dependency state change by clearing the topic/partition check flag and the
 * retention-policy flag in the shared tracker context. Once cleared, the next execute of the check
 * or create action repeats its work. Nothing is reset unless the status map reports Zookeeper as
 * UP.
 */
package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.kafka;

import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.ZookeeperAndKafkaDependencyTrackerContext;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StateChangeAction;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class KafkaTopicAndPartitionCheckRestartAction implements StateChangeAction {

    private final String serviceName;

    public static final String ACTION_NAME = "ResetTopicAndPartitionCheckFlag";
    private final ZookeeperAndKafkaDependencyTrackerContext depTrackerContext;

    private static final Logger LOGGER = LogManager.getLogger(KafkaTopicAndPartitionCheckRestartAction.class.getName());


    public KafkaTopicAndPartitionCheckRestartAction(String serviceName) {
        this.serviceName = serviceName;
        this.depTrackerContext = RuntimeEnvironment.getInstance().getBean(
                "zookeeperAndKafkaDependencyTrackerContext", ZookeeperAndKafkaDependencyTrackerContext.class);
    }

    @Override
    public void execute(Map<String, InstanceInfo.InstanceStatus> dependentServiceStatus) {
        // Only the "Zookeeper" entry is read. A missing entry yields null, which is not UP, so
        // both flags are left unchanged.
        if (dependentServiceStatus.get("Zookeeper") == InstanceInfo.InstanceStatus.UP) {
            LOGGER.debug("{}: Kafka and Zookeeper are UP. Restarting check for topic & partitions.", serviceName);
            depTrackerContext.setTopicAndPartitionCheckComplete(false);

            LOGGER.debug("{}: Kafka and Zookeeper are UP. Reconfiguring rentention policy for topic.", serviceName);
            // Only KafkaTopicAndPartitionCreateAction reads this flag. Clearing it makes that
            // action reapply the purge policy on its next run.
            depTrackerContext.setRetentionPolicyConfigComplete(false);

        }
    }

    @Override
    public String getName() {
        return ACTION_NAME + ": " + this.serviceName;
    }
}
