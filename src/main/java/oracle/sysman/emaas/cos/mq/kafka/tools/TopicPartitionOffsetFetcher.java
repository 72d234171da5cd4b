package oracle.sysman.emaas.cos.mq.kafka.tools;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import kafka.api.OffsetRequest;
import kafka.api.PartitionOffsetRequestInfo;
import kafka.common.TopicAndPartition;
import kafka.javaapi.OffsetResponse;

import oracle.sysman.emaas.cos.mq.TopicPartition;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaConstants;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Fetches the earliest and latest offsets of a topic partition from the broker.
 */
public class TopicPartitionOffsetFetcher<K, V> extends BaseOffsetFetcher<K, V> implements KafkaConstants {

    private static final Logger log = LogManager.getLogger(TopicPartitionOffsetFetcher.class);

    /**
     * Create a new TopicPartitionOffsetFetcher, using the consumer config properties
     * of the topic
     *
     * @param topicPartition the topic partition to fetch offsets for
     * @throws BasicServiceMalfunctionException when unable to read a consumer config
     */
    public TopicPartitionOffsetFetcher(TopicPartition topicPartition) throws BasicServiceMalfunctionException {
        this(topicPartition, KafkaUtils.getConsumerConfigProperties(topicPartition.getTopic()));
    }


    /**
     * Create a new TopicPartitionOffsetFetcher
     *
     * @param topicPartition the topic partition to fetch offsets for
     * @param properties     the properties to configure the client with
     */
    public TopicPartitionOffsetFetcher(TopicPartition topicPartition, Properties properties) {
        super(topicPartition, properties);
    }

    public long getLowOffset() {
        return getLastOffset(OffsetRequest.EarliestTime());
    }

    public long getHighOffset() {
        return getLastOffset(OffsetRequest.LatestTime());
    }

    /**
     * Asks the broker for at most one offset before the given time; earliest or latest time
     * markers select the log start or end.
     */
    private long getLastOffset(long whichTime) {

        TopicAndPartition topicAndPartition = new TopicAndPartition(topicPartition.getTopic().toString(), topicPartition.getPartition());
        Map<TopicAndPartition, PartitionOffsetRequestInfo> requestInfo = new HashMap<>();
        requestInfo.put(topicAndPartition, new PartitionOffsetRequestInfo(whichTime, 1));
        kafka.javaapi.OffsetRequest request = new kafka.javaapi.OffsetRequest(requestInfo, OffsetRequest.CurrentVersion(), clientName);
        OffsetResponse response = consumer.getOffsetsBefore(request);


        if (response.hasError()) {
            String message = "Error fetching data Offset Data the Broker. Reason: " + response.errorCode(topicPartition.getTopic().toString(), topicPartition.getPartition());
            log.error(message);
            // A broker error is reported to callers as an exception rather than an offset.
            throw new IllegalStateException(message);
        }
        long[] offsets = response.offsets(topicPartition.getTopic().toString(), topicPartition.getPartition());
        // Assumes the response holds at least one offset; an empty array throws
        // ArrayIndexOutOfBoundsException.
        return offsets[0];
    }
}
