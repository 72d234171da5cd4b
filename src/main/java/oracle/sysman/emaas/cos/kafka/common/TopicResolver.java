/*
 * Maps a fixed set of topic kinds to Topic objects and per-topic settings. A name is built from
 * the application name (empty for ENTITY_OP_RESULT), the service and usage names, and the part
 * name prefixed by the runtime shard. A group string is added when a resource is bound or when
 * slice management lists owned groups. resolvedTopics builds the full list of topics with their
 * purge properties, falling back to one unsliced entry per topic when slice management is off or
 * its lease observer is not initialized. Reverse lookups match names back to enum constants to
 * read ids or record partition counts.
 */
package oracle.sysman.emaas.cos.kafka.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.EnumUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.internal.lease.ObserverNotInitialized;
import oracle.sysman.emaas.cos.internal.lease.types.Entity;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;
import oracle.sysman.emaas.cos.mq.Topic;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
 * Lists all topics that are needed for EMCOS.
 * All new topics should be added to the list.
 */
public class TopicResolver {

    private static final Logger logger = LogManager.getLogger(TopicResolver.class);
    public static final String APPLICATION_NAME = "EMCOS";
    /**
     * Property key read by getTopic(PropertiesSource) to pick the enum constant.
     */
    public static final String PROPKEY_EMCOS_TOPIC_NAME_KEY = "emcosTopicName";
    /**
     * Prefix for the per-topic retention setting read in getKafkaTopicsPurgePolicy.
     */
    public static final String EMAAS_EMCOS = "emaas.emcos";

    /**
     * Used only when slice management is on, to find which topics belong to a group and which are
     * group-agnostic.
     */
    private static final CosTopicsGroupingByResourceGroupMapper groupToTopicMapping = new CosTopicsGroupingByResourceGroupMapper();

    /**
     * Enumeration to list all EMCOS topics used for Queue communication
     */
    public enum EMCOSTopic {

        //topic for data updates
        DATA_UPDATES("CosDataUpdates", "", StringUtils.join(new String[]{"dataUpdates"}, '.'), "DU", true),

        //topic for workflow execution service
        WORKFLOW_EXECUTION("CosWorkflowExecutionService", "", StringUtils.join(new String[]{"executions"}, '.'), "WE", true),

        //topic for scheduler
        SCHEDULER_EXECUTION("CosSchedulerService", "", StringUtils.join(new String[]{"scheduler"}, '.'), "SS", false),

        //topic for trigger execution
        TRIGGER_EXECUTION("CosFacadeService", "", StringUtils.join(new String[]{"triggerExecution"}, '.'), "TE", true),

        //topic for joiner Service
        JOINER("CosJoinerService", "", StringUtils.join(new String[]{"workers"}, '.'), "JS", true),

        //topic for RestStepExecutor Service
        REST_STEP_EXECUTOR("CosRestStepExecutor", "", StringUtils.join(new String[]{"executableSteps"}, '.'), "RS", true),

        //topic for EPHEM_JOB_EXECUTOR Service
        EPHEM_JOB_EXECUTOR("CosEphemJobExecutor", "", StringUtils.join(new String[]{"ephemJobs"}, '.'), "EJ", true),
        
        //topic for result uploader
        RESULT_UPLOADER("CosResultUploader", "", StringUtils.join(new String[]{"resultUploader"}, '.'), "RU", true),

        //topic for entity operation results
        ENTITY_OP_RESULT("", "", StringUtils.join(new String[]{"entity_op_result_topic"}, '.'), "SR", true)
        ;

        private final String serviceName;
        private final String usageName;
        /**
         * Each is the single word given to join, and joining a one-element array yields that word,
         * for example "dataUpdates". getCosTopic matches names against it.
         */
        private final String topicPartName;
        /**
         * Short code returned by getTopicId when a name matches this constant.
         */
        private final String id;
        /**
         * Read through isDynamic. Only SCHEDULER_EXECUTION sets it to false.
         */
        private final boolean dynamic;
        /**
         * Every constant starts at 2 until updatePartitions records another count. Being atomic
         * makes a count set by one thread visible to readers on others.
         */
        private final AtomicInteger partitions = new AtomicInteger(2);

        private EMCOSTopic(String serviceName, String usageName, String topicPartName, String id, boolean dynamic) {
            this.serviceName = serviceName;
            this.usageName = usageName;
            this.topicPartName = topicPartName;
            this.id = id;
            this.dynamic = dynamic;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getTopicPartName() {
            return topicPartName;
        }

        public String getUsageName() {
            return usageName;
        }

        @Deprecated
        public int getNumberOfPartitions() {
            // The last count stored by updatePartitions, or 2 if none was stored.
            return partitions.get();
        }

        //detects and updates partitions of this topic.
        //returns true if partitions were updated
        public boolean updatePartitions(int partitions) {
            // Example: with 2 stored, updatePartitions(4) logs, stores 4 and returns true, and a
            // second call with 4 returns false.
            if (partitions != this.partitions.get()) {
                logger.info("Topic {}_{} partitions updated to {}", serviceName, topicPartName, partitions);
                this.partitions.set(partitions);
                return true;
            }

            return false;
        }

        public Topic getTopic() {
            // Resolves with the current shard and the currently bound resource, so the result
            // depends on both at call time.
            return TopicResolver.getTopic(this, getShard());
        }

        public Topic getTopic(String shard) {
            return TopicResolver.getTopic(this, shard);
        }

        public String getId() {
            return id;
        }

        public boolean isDynamic() {
            return dynamic;
        }
    }

    /**
     * Returns all resolved topics based on values in EMCOSTopic
     *
     * @return list of resolved kafka topics for EMCOSTopics
     */
    public static Collection<EMCOSTopicToKafkaTopicConfig> resolvedTopics() {
        Collection<EMCOSTopicToKafkaTopicConfig> result = new ArrayList<EMCOSTopicToKafkaTopicConfig>();
        // Null when no runtime environment exists, in which case names get no shard prefix.
        String shard = getShard();
        if (ResourceContext.isSliceManagementEnabled()) {
            try {
                // Each owned group is expanded per element, and the slice string is "<group
                // uuid>.<element uuid>".
                final Collection<GroupEntity> resourcesByGroupOwnerships = ResourceContext.owned();
                for (final GroupEntity entity : resourcesByGroupOwnerships) {
                    for (final Entity resource : entity.elements()) {
                        // The topic set depends only on the group, so every element of a group
                        // gets the same topics.
                        final Collection<EMCOSTopic> values =groupToTopicMapping.byGroup(entity.group().getUuid());
                        for(EMCOSTopic topic : values) {
                        result.add(
                                new EMCOSTopicToKafkaTopicConfig(
                                        topic,
                                        getKafkaTopicNameWithSlice(
                                                topic,
                                                shard,
                                                entity.group().getUuid() + "." + resource.getUuid()
                                        ),
                                        getKafkaTopicsPurgePolicy(topic)
                                ));
                        }
                    }
                }
                // Each agnostic topic gets one unsliced entry, however many groups are owned.
                for (EMCOSTopic agnosticTopic : groupToTopicMapping.agnostic()) {
                    result.add(
                            new EMCOSTopicToKafkaTopicConfig(
                                    agnosticTopic,
                                    getKafkaTopicName(
                                            agnosticTopic,
                                            shard
                                    ),
                                    getKafkaTopicsPurgePolicy(agnosticTopic)));
                }
                // Returning here skips the unsliced fallback below.
                return result;
            } catch (ObserverNotInitialized observerNotInitialized) {
                logger.error("lease client not initialized?? hence returning standard topic set.", observerNotInitialized);
            }
        }
        // Unsliced fallback: one entry per enum constant in declaration order.
        for (EMCOSTopic topic : EMCOSTopic.values()) {
            result.add(new EMCOSTopicToKafkaTopicConfig(topic, getTopic(topic, shard), getKafkaTopicsPurgePolicy(topic)));
        }
        return result;
    }

    /**
     * Returns all resolved topics based on input of EMCOSTopics
     *
     * @param emcosTopics list of EMCOSTopics
     * @return list of resolved kafka topics for EMCOSTopics
     */
    public static Collection<EMCOSTopicToKafkaTopicConfig> resolvedTopics(final List<EMCOSTopic> emcosTopics) {
        Collection<EMCOSTopicToKafkaTopicConfig> topics = new ArrayList<EMCOSTopicToKafkaTopicConfig>();
        String shard = getShard();
        if (ResourceContext.isSliceManagementEnabled()) {
            try {
                Collection<GroupEntity> groups = ResourceContext.owned();
                // Unlike the no-argument version, every requested topic is created for every owned
                // group element without consulting the group mapping. With 3 topics and 2 elements
                // that gives 6 entries ordered by topic, and with no owned groups it gives an
                // empty list.
                for (EMCOSTopic cosTopic : emcosTopics) {
                    for (GroupEntity entity : groups) {
                        for (final Entity resource : entity.elements()) {
                            topics.add(
                                    new EMCOSTopicToKafkaTopicConfig(
                                            cosTopic,
                                            getKafkaTopicNameWithSlice(
                                                    cosTopic,
                                                    shard,
                                                    entity.group().getUuid() + "." + resource.getUuid()
                                            ),
                                            getKafkaTopicsPurgePolicy(cosTopic)
                                    ));
                        }
                    }
                }
                return topics;
            } catch (ObserverNotInitialized observerNotInitialized) {
                logger.error("lease client not initialized?? hence returning standard topic set", observerNotInitialized);
            }
        }
        // Without slice management, one unsliced entry per requested topic, in the given order.
        for (EMCOSTopic cosTopic : emcosTopics) {
            topics.add(
                    new EMCOSTopicToKafkaTopicConfig(cosTopic, getTopic(cosTopic, shard), getKafkaTopicsPurgePolicy(cosTopic))
            );
        }
        return topics;
    }

    public static EMCOSTopic lookup(final String key) {
        return EnumUtils.valueOf(EMCOSTopic.class, key);
    }

    public static Topic getTopic(EMCOSTopic topic) {
        return getTopic(topic, getShard());
    }

    private static String getShard() {
        // Null when no runtime environment instance exists.
        return RuntimeEnvironment.getInstance() != null ? RuntimeEnvironment.getInstance().getTopicShardValue() : null;
    }

    public static Topic getTopic(PropertiesSource props) {
        // The property value goes through lookup and is then resolved like getTopic(EMCOSTopic),
        // with the current shard and bound resource.
        String emcosTopicKey = props.getValue(PROPKEY_EMCOS_TOPIC_NAME_KEY);
        logger.debug("Resolving topic from properties {}", emcosTopicKey);
        return getTopic(lookup(emcosTopicKey));
    }

    public static Topic getTopic(EMCOSTopic emcosTopic, String shard) {
        // The resource bound to the current context, if any, decides between a sliced and an
        // unsliced name.
        return getTopic(emcosTopic, ResourceContext.boundResource(), shard);
    }

    public static Topic getTopicOfResource(EMCOSTopic emcosTopic, String group) {
        // Here the caller supplies the group explicitly instead of relying on the bound resource.
        return getTopic(emcosTopic, group, getShard());
    }

    private static Topic getTopic(EMCOSTopic emcosTopic, String group, String shard){
        Topic kafkaTopic;
        // A null topic yields placeholder names of "unknown" rather than failing, and the shard
        // prefix is still applied.
        if(emcosTopic == null){
            kafkaTopic = new Topic(APPLICATION_NAME, "unknown", "unknown", getPrefixedTopicPartName("unknown", shard));
        } else if(group== null || group.isEmpty()) {
            // A null or empty group means no slice component.
            kafkaTopic = getKafkaTopicName(emcosTopic, shard);
        } else {
            kafkaTopic = getKafkaTopicNameWithSlice(emcosTopic, shard, group);
        }
        logger.debug("Resolved Topic from {} prefix {} to {} ", emcosTopic,  shard, kafkaTopic);
        return kafkaTopic;
    }

    public static Topic getKafkaTopicNameWithSlice(EMCOSTopic topic, String shard, String group) {
        // ENTITY_OP_RESULT gets an empty application name and every other constant uses
        // APPLICATION_NAME. The group is passed as the second constructor argument.
        return new Topic(topic.equals(EMCOSTopic.ENTITY_OP_RESULT) ? "": APPLICATION_NAME, group, topic.getServiceName(), topic.getUsageName(),
                getPrefixedTopicPartName(topic.getTopicPartName(), shard));
    }

    public static Topic getKafkaTopicName(EMCOSTopic topic, String shard) {
        // Same as the sliced form, but without a group argument.
        return new Topic(topic.equals(EMCOSTopic.ENTITY_OP_RESULT) ? "" : APPLICATION_NAME, topic.getServiceName(), topic.getUsageName(),
                getPrefixedTopicPartName(topic.getTopicPartName(), shard));
    }

    private static String getPrefixedTopicPartName(String topicPartName, String shard) {
        // Example: shard "eu" with part "dataUpdates" gives "eudataUpdates", and a null shard
        // gives "dataUpdates" unchanged.
        if (shard == null) {
            shard = "";
        }
        return shard + topicPartName;
    }

    //retrieves the ID of the topic with the given name.
    //null if name not found among topic list
    public static String getTopicId(String topicName) {
        // Each candidate is resolved with the current shard and bound resource before its string
        // form is compared to the given name.
        for (EMCOSTopic topic : EMCOSTopic.values()) {
            if (topic.getTopic().toString().equals(topicName)) {
                return topic.getId();
            }
        }

        return null;
    }

    //detects and updates partitions of a given topic.
    //returns true if partitions were updated
    public static boolean updatePartitions(String topicName, int partitions) {
        // An unmatched name returns false without changing any count.
        EMCOSTopic topic = getCosTopic(topicName);
        if (topic != null) {
            return topic.updatePartitions(partitions);
        }

        return false;
    }

    //retrieves EMCOSTopic matching to a given topic name polled from ZooKeeper
    //null if not found among this list
    public static EMCOSTopic getCosTopic(String zkTopicName) {
        for (EMCOSTopic topic : EMCOSTopic.values()) {
            // Substring match in declaration order, so the first constant whose part name appears
            // anywhere in the name wins. For example, a name containing "scheduler" maps to
            // SCHEDULER_EXECUTION.
            if (zkTopicName.contains(topic.topicPartName)) {
                return topic;
            }
        }

        return null;
    }

    public static Properties getKafkaTopicsPurgePolicy(EMCOSTopic topic) {
        Properties props = new Properties();
         // The key is the prefix, the enum constant name and ".retention.ms", for example
         // "emaas.emcos.JOINER.retention.ms". A missing or blank value leaves retention.ms unset.
         String purgeMs = RuntimeEnvironment.getInstance() != null ? RuntimeEnvironment.getInstance().getValue(EMAAS_EMCOS + "." + topic + "." + "retention.ms") : null;
          if (StringUtils.isNotBlank(purgeMs)) {
            props.put("retention.ms", purgeMs);
        }
        //set retention bytes to 200GB
        props.put("retention.bytes", "214748364800");
        // A new Properties object is built on every call, so callers can change it without
        // affecting others.
        return props;
    }
}
