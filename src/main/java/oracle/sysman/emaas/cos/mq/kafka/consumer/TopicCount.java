package oracle.sysman.emaas.cos.mq.kafka.consumer;

import java.util.Map;
import java.util.Set;

/**
 * The subscription of a consumer: the topics (named or matched by a pattern) and the number of
 * streams (consumer threads) for each.
 */
public interface TopicCount {

    /**
     * The consumer thread ids ("consumerId-n") of each topic.
     */
    Map<String, Set<String>> getConsumerThreadIdsPerTopic();

    /**
     * The number of streams of each topic, or of the topic pattern.
     */
    Map<String, Integer> getTopicCountMap();

    /**
     * The kind of subscription: "static", "white_list" or "black_list".
     */
    String pattern();
}
