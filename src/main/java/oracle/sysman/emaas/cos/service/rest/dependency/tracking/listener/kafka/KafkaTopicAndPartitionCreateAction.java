/*
 * Creates any missing required Kafka topics with a purge policy and updates their partitions and
 * replication, then configures the retention policy. Each stage runs only while its completion
 * flag in the shared tracker context is unset, and it sets the flag after it succeeds. A failure
 * in the first stage returns before the second is tried. Any Throwable, including Errors, becomes
 * a single-element error list, and an empty list means both stages are done. The action also
 * implements SystemAction and reports true from suspendDaemonIfActionFails.
 */
package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.kafka;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.kafka.common.EMCOSKafkaUtil;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.ZookeeperAndKafkaDependencyTrackerContext;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.StatusUpdateAction;
import oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.SystemAction;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class KafkaTopicAndPartitionCreateAction implements StatusUpdateAction, SystemAction {

    private static final Logger LOGGER = LogManager.getLogger(KafkaTopicAndPartitionCreateAction.class.getName());

    private final EMCOSKafkaUtil emcosKafkaUtil;
    private final String serviceName;

    public static final String ACTION_NAME = "CheckAndCreateTopicAndPartitions";
    private final ZookeeperAndKafkaDependencyTrackerContext depTrackerContext;

    public KafkaTopicAndPartitionCreateAction(EMCOSKafkaUtil emcosKafkaUtil, String serviceName) {
        this.emcosKafkaUtil = emcosKafkaUtil;
        this.depTrackerContext = RuntimeEnvironment.getInstance().getBean(
                "zookeeperAndKafkaDependencyTrackerContext", ZookeeperAndKafkaDependencyTrackerContext.class);
        this.serviceName = serviceName;
    }

    @Override
    public List<String> execute() {
        try {
            KafkaTopicAndPartitionCommon common = new KafkaTopicAndPartitionCommon();
            // This is the same flag that KafkaTopicAndPartitionCheckAction uses, so once either
            // action sets it, both skip this stage.
            if (!this.depTrackerContext.isTopicAndPartitionCheckComplete()) {
                LOGGER.debug("{}: Checking all required topics & partitions and fixing them if required.", serviceName);
                // Unlike the check action, no topic list is passed here; the required partition
                // count comes from KafkaTopicAndPartitionCommon.
                this.emcosKafkaUtil.createRequiredTopicsWithPurgePolicyAndUpdatePartitionsAndReplications(common.getMaxPartitions());
                LOGGER.debug("{}: Topic and partition check complete.", serviceName);
                this.depTrackerContext.setTopicAndPartitionCheckComplete(true);
            }
        } catch (Throwable e) {
            String errorMessage = String.format("%s: Error while checking all required topics and updating partitions & replications: %s", this.serviceName, e.getMessage());
            LOGGER.debug(errorMessage, e);
            // Returning here means the retention stage is not attempted on this run, and both
            // flags keep their current values.
            return Collections.singletonList(e.getMessage());
        }

        try {
            // This stage depends only on its own flag. For example, if an earlier run created the
            // topics but failed on retention, the next run skips topic creation and retries only
            // the purge policy.
            if (!this.depTrackerContext.isRetentionPolicyConfigComplete()) {
                LOGGER.debug("{}: Reconfiguring retention policy for all required topics & partitions and fixing them if required.", serviceName);
                this.emcosKafkaUtil.configKafkaPurgePolicy();

                LOGGER.debug("{}: Retention policy configuration complete.", serviceName);
                // Set only after configKafkaPurgePolicy returns normally, so a failure leaves the
                // flag unset and the step is retried.
                this.depTrackerContext.setRetentionPolicyConfigComplete(true);
            }
        } catch (Throwable e) {
            String errorMessage = String.format("%s: Error while configuring retention policy for all required topics: %s", this.serviceName, e.getMessage());
            LOGGER.debug(errorMessage, e);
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
        return ACTION_NAME + ": " + this.serviceName;
    }
}
