/*
 * Works out the partition count the Kafka actions require: 1 when slice management is enabled,
 * otherwise the trimmed "maxPartitions" runtime property parsed as an int, with 2 used when the
 * property is absent.
 */
package oracle.sysman.emaas.cos.service.rest.dependency.tracking.listener.kafka;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.StringParseUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class KafkaTopicAndPartitionCommon {

    private static final Logger LOGGER = LogManager.getLogger(KafkaTopicAndPartitionCommon.class.getName());

    public int getMaxPartitions() {
        if (ResourceContext.isSliceManagementEnabled()) {
            // If slice management is enabled then max partitions set to 1.
            return 1;
        }

        String maxPartitionsPropVal = RuntimeEnvironment.getInstance().getValue("maxPartitions");
        LOGGER.debug("Max Paritions Property Value: maxPartitions={}", maxPartitionsPropVal);
        // For example, " 4 " is trimmed to "4" and gives 4, while an absent property gives 2
        // without parsing. The value 2 is also passed as the fallback argument to
        // StringParseUtils.getInt.
        return maxPartitionsPropVal != null?StringParseUtils.getInt(maxPartitionsPropVal.trim(), Integer.valueOf(2)).intValue():2;
    }
}
