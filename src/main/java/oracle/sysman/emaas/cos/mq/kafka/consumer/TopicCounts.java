package oracle.sysman.emaas.cos.mq.kafka.consumer;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

import org.I0Itec.zkclient.ZkClient;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Builds the subscriptions of consumers: from the topics and stream counts asked for, or from
 * the registration a consumer left in Zookeeper (/consumers/group/ids/consumerId, JSON with the
 * subscription, the pattern and the registration time).
 */
public final class TopicCounts {

    public static final String STATIC_PATTERN = "static";
    public static final String WHITE_LIST_PATTERN = "white_list";
    public static final String BLACK_LIST_PATTERN = "black_list";

    private static final String BROKER_TOPICS_PATH = "/brokers/topics";
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private TopicCounts() {
    }

    /**
     * The subscription of the topics, with the given number of streams each.
     */
    public static TopicCount constructTopicCount(String consumerIdString, Map<String, Integer> topicCountMap) {
        return new StaticTopicCount(consumerIdString, topicCountMap);
    }

    /**
     * The subscription a consumer registered in Zookeeper.
     */
    @SuppressWarnings("unchecked")
    public static TopicCount constructTopicCount(String group, String consumerId, ZkClient zkClient) {
        String path = "/consumers/" + group + "/ids/" + consumerId;
        String registration = zkClient.readData(path, true);
        if (registration == null) {
            throw new KafkaException("No registration of consumer " + consumerId + " in group " + group);
        }
        Map<String, Object> registrationMap;
        try {
            registrationMap = MAPPER.readValue(registration, Map.class);
        } catch (IOException e) {
            throw new KafkaException("error constructing TopicCount : " + registration, e);
        }
        Map<String, Integer> subscription = new HashMap<String, Integer>();
        Object sub = registrationMap.get("subscription");
        if (sub instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) sub).entrySet()) {
                subscription.put(entry.getKey(), ((Number) entry.getValue()).intValue());
            }
        }
        String pattern = (String) registrationMap.get("pattern");
        if (pattern == null || STATIC_PATTERN.equals(pattern)) {
            return new StaticTopicCount(consumerId, subscription);
        }
        if (subscription.size() != 1) {
            throw new KafkaException("error constructing TopicCount : " + registration);
        }
        Map.Entry<String, Integer> entry = subscription.entrySet().iterator().next();
        return new WildcardTopicCount(zkClient, consumerId, entry.getKey(), WHITE_LIST_PATTERN.equals(pattern), entry.getValue());
    }

    static Map<String, Set<String>> threadIdsPerTopic(String consumerIdString, Map<String, Integer> topicCountMap) {
        Map<String, Set<String>> result = new HashMap<String, Set<String>>();
        for (Map.Entry<String, Integer> entry : topicCountMap.entrySet()) {
            Set<String> threadIds = new TreeSet<String>();
            for (int i = 0; i < entry.getValue(); i++) {
                threadIds.add(consumerIdString + "-" + i);
            }
            result.put(entry.getKey(), threadIds);
        }
        return result;
    }

    /**
     * A subscription of named topics.
     */
    public static class StaticTopicCount implements TopicCount {
        private final String consumerIdString;
        private final Map<String, Integer> topicCountMap;

        public StaticTopicCount(String consumerIdString, Map<String, Integer> topicCountMap) {
            this.consumerIdString = consumerIdString;
            this.topicCountMap = topicCountMap;
        }

        @Override
        public Map<String, Set<String>> getConsumerThreadIdsPerTopic() {
            return threadIdsPerTopic(consumerIdString, topicCountMap);
        }

        @Override
        public Map<String, Integer> getTopicCountMap() {
            return topicCountMap;
        }

        @Override
        public String pattern() {
            return STATIC_PATTERN;
        }
    }

    /**
     * A subscription of the topics whose names match (white list) or do not match (black list) a
     * regular expression, each with the same number of streams.
     */
    public static class WildcardTopicCount implements TopicCount {
        private final ZkClient zkClient;
        private final String consumerIdString;
        private final String regex;
        private final boolean whiteList;
        private final int numStreams;

        public WildcardTopicCount(ZkClient zkClient, String consumerIdString, String regex, boolean whiteList, int numStreams) {
            this.zkClient = zkClient;
            this.consumerIdString = consumerIdString;
            this.regex = regex;
            this.whiteList = whiteList;
            this.numStreams = numStreams;
        }

        @Override
        public Map<String, Set<String>> getConsumerThreadIdsPerTopic() {
            Pattern p = Pattern.compile(regex);
            Map<String, Integer> topics = new HashMap<String, Integer>();
            List<String> allTopics = zkClient.exists(BROKER_TOPICS_PATH) ? zkClient.getChildren(BROKER_TOPICS_PATH)
                    : Collections.<String>emptyList();
            for (String topic : allTopics) {
                if (p.matcher(topic).matches() == whiteList) {
                    topics.put(topic, numStreams);
                }
            }
            return threadIdsPerTopic(consumerIdString, topics);
        }

        @Override
        public Map<String, Integer> getTopicCountMap() {
            return Collections.singletonMap(regex, numStreams);
        }

        @Override
        public String pattern() {
            return whiteList ? WHITE_LIST_PATTERN : BLACK_LIST_PATTERN;
        }
    }
}
