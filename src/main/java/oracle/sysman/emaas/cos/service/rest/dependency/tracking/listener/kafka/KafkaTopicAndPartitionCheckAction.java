/*
 * Verifies that the Kafka topics a producer writes to exist with enough partitions, at most once
 * until a flag in the shared dependency tracker context is cleared. The execute method skips the
 * check while that flag is set, runs the check, and sets the flag only after the check succeeds.
 * Any exception becomes a single-element error list, and an empty list means success. The action
 * reports true from suspendDaemonIfActionFails.
 */
package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.kafka;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.kafka.common.EMCOSKafkaUtil;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.ZookeeperAndKafkaDependencyTrackerContext;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StatusUpdateAction;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class KafkaTopicAndPartitionCheckAction implements StatusUpdateAction {

    private final EMCOSKafkaUtil emcosKafkaUtil;
    private final List<TopicResolver.EMCOSTopic> producerTopics;
    /**
     * Fetched by bean name from RuntimeEnvironment, so this action,
     * KafkaTopicAndPartitionCreateAction and KafkaTopicAndPartitionCheckRestartAction all read and
     * write the same completion flags.
     */
    private final ZookeeperAndKafkaDependencyTrackerContext depTrackerContext;

    private final String serviceName;

    public static final String ACTION_NAME = "CheckTopicAndPartitions";

    private static final Logger LOGGER = LogManager.getLogger(KafkaTopicAndPartitionCheckAction.class.getName());

    public KafkaTopicAndPartitionCheckAction(EMCOSKafkaUtil emcosKafkaUtil, List<TopicResolver.EMCOSTopic> producerTopics, String serviceName) {
        this.emcosKafkaUtil = emcosKafkaUtil;
        this.producerTopics = producerTopics;
        this.serviceName = serviceName;
        this.depTrackerContext = RuntimeEnvironment.getInstance().getBean(
                "zookeeperAndKafkaDependencyTrackerContext", ZookeeperAndKafkaDependencyTrackerContext.class);
    }

    @Override
    public List<String> execute() {
        try {
            KafkaTopicAndPartitionCommon common = new KafkaTopicAndPartitionCommon();
            // The flag is cleared by KafkaTopicAndPartitionCheckRestartAction when Zookeeper
            // reports UP, which makes the next execute repeat the check.
            if (!this.depTrackerContext.isTopicAndPartitionCheckComplete()) {
                LOGGER.debug("{}: Checking all required topics & partitions", serviceName);
                this.emcosKafkaUtil.checkAvailabilityOfTopicsAndRequiredPartitions(producerTopics, common.getMaxPartitions());
                LOGGER.debug("{}: Topic and partition check complete.", serviceName);
                // This is reached only when the check call returns without throwing, so a failed
                // check leaves the flag unset and is retried on the next execute.
                this.depTrackerContext.setTopicAndPartitionCheckComplete(true);
            }
        } catch (Exception e) {
            LOGGER.debug("{}: Error while checking all required topics & partitions: {}", this.serviceName, e.getMessage());
            // If the exception has no message, the list holds one null element, but it is still
            // non-empty and signals failure.
            return Collections.singletonList(e.getMessage());
        }
        return Collections.emptyList();
    }

    @Override
    public boolean suspendDaemonIfActionFails() {
        return true;
    }

    @Override
    public String getName() {
        // For a service "svc" this gives "CheckTopicAndPartitions: svc".
        return ACTION_NAME + ": " + this.serviceName;
    }
}
