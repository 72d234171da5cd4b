/*
 * Reads typed work items from a Kafka topic through an assigned Channel, turning each record's
 * JSON envelope into an instance of the class the envelope names. A caller assigns a channel
 * first. getWorkItems then initializes lazily from the group's committed offset and polls the
 * channel. getWorkItemsFrom and getWorkItemsIncludingLastProcessed replay the range below the
 * committed offset with a separate fetcher. lastOffsets holds the newest converted offset per
 * partition and is shared by conversion, initialization and getPointer. Once a low watermark
 * object exists, the source stops committing offsets itself and reports the Kafka committed offset
 * as its pointer.
 */
package oracle.sysman.emaas.cos.kafka.common.worksource;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.ChannelAware;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.LowWatermarkAware;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.LowWatermarkOffset;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.StateProvider;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.WorkSourceState;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.ReplayableWorkSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.kafka.common.KafkaConsumerDetails;
import oracle.sysman.emaas.cos.kafka.common.WorkSourceRecord;
import oracle.sysman.emaas.cos.mq.ConsumerRecord;
import oracle.sysman.emaas.cos.mq.ConsumerRecords;
import oracle.sysman.emaas.cos.mq.Message;
import oracle.sysman.emaas.cos.mq.TopicPartition;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.KafkaLowWatermarkOffset;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.mq.kafka.tools.ConsumerMessageAndOffsetFetcher;

import org.I0Itec.zkclient.exception.ZkTimeoutException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Represents a Kafka Topic provided by a provided list of parameters
 *
 * @param <T>
 */
public class KafkaMessageSource<T>
        implements ReplayableWorkSource<WorkSourceRecord<T>, KafkaPartitionConsumer, Map<Integer, Long>>, StateProvider<WorkSourceState>, ChannelAware, LowWatermarkAware {
    private static final Logger logger = LogManager.getLogger(KafkaMessageSource.class);
    /**
     * Poll timeout passed to the channel on each getWorkItems call.
     */
    private static int MAX_TIMEOUT_IN_MILLS = 200;
    /**
     * Retries after a ZooKeeper timeout; counting the first attempt, initialization is tried up to
     * six times.
     */
    private static int MAX_RETRIES = 5;
    /**
     * Pause before each ZooKeeper retry, so using up every retry blocks the caller for about 25
     * seconds.
     */
    private static int ZK_RETRIES_DELAY_IN_MILLS = 5000;

    protected final ObjectMapper om;
    private final KafkaConsumerDetails consumerConfig;
    protected Channel channel;
    /**
     * Partition used for pointers, identity, state and replay fetches.
     */
    private final int partition = 0;
    /**
     * Maps partition to last converted offset. Initialization seeds it with the committed offset
     * minus one, and getPointer returns this live map, not a copy, when no low watermark exists.
     */
    protected ConcurrentHashMap<Integer, Long> lastOffsets = new ConcurrentHashMap<>();
    /**
     * Set from System.nanoTime on each assign and reported in get().
     */
    private String id = null;
    protected KafkaLowWatermarkOffset lwm = null;
    /**
     * Set once initialization succeeds; release does not clear it.
     */
    private boolean initialized = false;

    public KafkaMessageSource(final KafkaConsumerDetails consumerConfig) {
        logger.debug("Creating KafkaMessageSource for {}", consumerConfig);
        this.consumerConfig = consumerConfig;
        om = JSONReader.getCosJacksonMapper();
    }

    @Override
    public LowWatermarkOffset getKafkaLowWatermarkOffset() {
        // Created lazily. While non-null it makes getPointer read the Kafka committed offset and
        // stops convertConsumerRecords from committing, until release clears it.
        if (lwm == null) {
            lwm = new KafkaLowWatermarkOffset();
        }
        return lwm;
    }

    public KafkaConsumerDetails getConsumerConfig() {
        return consumerConfig;
    }

    @Override
    public List<WorkSourceRecord<T>> getWorkItems(final int maxCount) {
        // Null means no usable channel or failed initialization, which differs from the empty list
        // returned for a poll that found nothing.
        if (!isInitialized() && !initializeWithRetries(0)) {
            return null;
        }
        return convertConsumerRecords(channel.poll(maxCount, MAX_TIMEOUT_IN_MILLS));
    }

    @Override
    public Map<Integer, Long> getPointer() throws ServiceException {
        // Returns the raw committed offset for partition 0, whereas lastOffsets holds committed
        // minus one after initialization.
        if (lwm != null) {
            Map<Integer, Long> processedOffset = new HashMap<>();
            try {
                processedOffset
                        .put(partition, KafkaUtils.getCommittedOffsetFromKafka(consumerConfig.getConsumerGroup(), consumerConfig.getTopic().toString()));
            } catch (BasicServiceMalfunctionException e) {
                throw new ServiceException("Exception while fetching committed offset", e);
            }
            return processedOffset;
        }
        return lastOffsets;
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public List<WorkSourceRecord<T>> getWorkItemsFrom(final Map<Integer, Long> pointers) {
        logger.debug("Getting work items for partition {}, pointers={}", partition, pointers);
        if (pointers == null || pointers.size() == 0) {
            return null;
        }
        // Example: pointers {0=41} replays from offset 42 up to the committed offset.
        Long readIndex = pointers.get(partition);
        // Resume right after the last processed offset
        return readIndex == null ? null : getWorkItemsFrom(0, readIndex + 1);
    }

    @Override
    public List<WorkSourceRecord<T>> getWorkItemsIncludingLastProcessed(final Map<Integer, Long> pointers) {
        logger.debug("Getting work items for partition {}, pointers={}", partition, pointers);
        if (pointers == null || pointers.size() == 0) {
            return null;
        }
        Long readIndex = pointers.get(partition);
        // Unlike getWorkItemsFrom, starts at the stored offset itself, so {0=41} replays from 41.
        return readIndex == null ? null : getWorkItemsFrom(0, readIndex);
    }

    /**
     * The partition parameter shadows the field; both public callers pass 0.
     */
    private List<WorkSourceRecord<T>> getWorkItemsFrom(int partition, Long index) {
        TopicPartition topicPartition = new TopicPartition(consumerConfig.getTopic().toString(), partition);
        // try-with-resources closes the fetcher on every path, including the early return.
        try (ConsumerMessageAndOffsetFetcher offsetFetcher = new ConsumerMessageAndOffsetFetcher(topicPartition,
                consumerConfig.getConsumerGroup())) {
            logger.debug("Extracting items from {}, index {}", topicPartition, index);
            long currentOffset = KafkaUtils
                    .getCommittedOffsetFromKafka(consumerConfig.getConsumerGroup(), topicPartition.getTopic().toString());
            logger.debug("Commit offset for {} is at {}", topicPartition, currentOffset);
            // Only fetch the range between the requested index and the committed offset
            if (currentOffset > index) {
                // Example: index 5 with committed offset 8 asks for three messages, offsets 5 to
                // 7; an index at or past the committed offset falls through to null.
                ConsumerRecords records = offsetFetcher.fetchMessages(index, (int) (currentOffset - index), 10000);
                return convertConsumerRecords(records.records());
            }
        } catch (Exception e) {
            // Any failure, including fetcher creation or the offset lookup, is logged and yields
            // null instead of propagating.
            logger.error("Unable to extract messages from {} for {}", index, topicPartition, e);
        }
        return null;
    }

    /**
     * Returns null for null input, an empty list for no records, and otherwise the converted
     * records; a conversion failure is logged and leaves null.
     */
    private List<WorkSourceRecord<T>> convertConsumerRecords(final List<ConsumerRecord> items) {

        if (items == null) {
            return null;
        }
        List<WorkSourceRecord<T>> messages = null;
        try {
            int nItems = items.size();
            if (nItems == 0) {
                messages = Collections.emptyList();
            } else {
                messages = convertKafkaConsumerRecords(items);
                // A size mismatch means records were skipped as unreadable or unconvertible, or
                // were dropped for null payloads; the gap is only logged.
                if (messages != null && messages.size() != nItems) {
                    logger.error("One or more corrupted message received. red from stream {} post processing {}", nItems,
                            messages.size());
                }

                // Without a low watermark, commit the consumed position directly
                if (channel != null && lwm == null) {
                    // Example: lastOffsets {0=41} commits 42, the next offset to consume; a value
                    // of -1 or below commits nothing.
                    long offset = lastOffsets.get(0);// stream offset;
                    if (offset > -1) {
                        channel.commitOffsetAsync(offset + 1); // Set to new consumption start
                    }
                }
            }
        } catch (Exception ex) {
            String msg = "Could not read message from kafka: " + ex.getMessage();
            logger.error(msg, ex);
        }
        return messages;
    }

    public T convertMessage(String msgType, String msgStr) throws ClassNotFoundException, IOException {
        // The envelope's type field must be a fully qualified class name loadable here, otherwise
        // ClassNotFoundException is thrown.
        Class<T> messageClazz = (Class<T>) Class.forName(msgType);
        return om.readValue(msgStr, messageClazz);
    }

    protected List<WorkSourceRecord<T>> convertKafkaConsumerRecords(final List<ConsumerRecord> items) throws Exception {
        List<WorkSourceRecord<T>> messages = new ArrayList<>();
        // Each record is handled on its own, so one bad record does not stop the batch.
        for (ConsumerRecord<?, T> item : items) {
            Message kafkaMsg;
            try {
                kafkaMsg = convertConsumerRecordToMessage(item);
            } catch (Exception e) {
                logger.error("Error reading record " + item, e);
                // A record whose envelope cannot be parsed is skipped and leaves lastOffsets
                // unchanged.
                continue;
            }
            String msgType = kafkaMsg.getMessageType();
            String msgStr = kafkaMsg.getMessage();
            try {
                T message = convertMessage(msgType, msgStr);
                TopicPartition topicAndPartition = item.getTopicAndPartition();
                long lastOffset = item.getOffset();
                int partition = topicAndPartition.getPartition();
                if (message != null) {
                    messages.add(new WorkSourceRecord<T>(topicAndPartition, lastOffset, item.getTimestamp(), message));
                }
                // Stored under the record's own partition, even for a null payload; later records
                // overwrite earlier ones, so the map ends at the batch's last converted offset.
                lastOffsets.put(partition, lastOffset);
            } catch (Exception e) {
                // Payload conversion failures are logged and do not update lastOffsets.
                logger.error("Error converting event for type " + msgType + " value " + msgStr, e);
            }
        }
        return messages;
    }

    @Override
    public KafkaPartitionConsumer getIdentity() {
        // Builds a new identity object on every call, always for partition 0.
        return new KafkaPartitionConsumer(consumerConfig, partition);
    }

    public Message convertConsumerRecordToMessage(ConsumerRecord item) throws Exception {
        // The value's toString form is parsed as a JSON Message envelope that carries a type name
        // and a payload string.
        String rawMessage = new String(item.getValue().toString().getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        return om.readValue(rawMessage, Message.class);
    }

    /**
     * Initialize Work Source
     */
    protected boolean initializeWithRetries(final int currentRetries) {
        // Checked on every attempt, including retries, so a channel that goes inactive during the
        // back-off ends initialization with false.
        if (channel == null || !channel.isActive()) {
            logger.warn("Channel is either null or not active");
            return false;
        }
        if (!initialized) {
            try {
                // lastOffsets is seeded before the flag is set, so a failure leaves the source
                // uninitialized and later calls try again.
                updateLastProcessedOffset();
                this.initialized = true;
                return true;
            } catch (BasicServiceMalfunctionException e) {
                logger.error("Service malfunction exception", e);
            } catch (ZkTimeoutException e) {
                // Example: the first call passes 0; a timeout at counts 0 through 4 sleeps and
                // retries, while one at 5 returns false.
                if (currentRetries < MAX_RETRIES) {
                    return handleZkTimeoutWithRetries(currentRetries);
                }
            }
            return false;
        } else {
            return true;
        }
    }

    protected void updateLastProcessedOffset() throws BasicServiceMalfunctionException {
        long commitOffset = KafkaUtils.getCommittedOffsetFromKafka(consumerConfig.getConsumerGroup(), consumerConfig.getTopic().toString());
        // -1 means the group has no committed offset and leaves lastOffsets untouched; a committed
        // offset of 100 stores 99 as the last processed offset.
        if (commitOffset != -1) {
            lastOffsets.put(partition, commitOffset - 1);
            logger.info("Committed offset {} fetched for topic {}", commitOffset, consumerConfig.getTopic().toString());
        }
    }

    protected boolean handleZkTimeoutWithRetries(final int currentRetries) {
        logger.error(String
                .format("Zk connection issue detected for channel %s will contact zk after %sms, retries %s", channel.id(),
                        ZK_RETRIES_DELAY_IN_MILLS, currentRetries));
        try {
            // Sleeps on the caller's thread; an interrupt restores the interrupt flag and abandons
            // initialization.
            Thread.sleep(ZK_RETRIES_DELAY_IN_MILLS);
            int retryCount = currentRetries + 1;
            return initializeWithRetries(retryCount);
        } catch (InterruptedException e) {
            logger.error("Init retries interrupted", e);
            Thread.currentThread().interrupt();
        }
        return false;
    }

    protected ConsumerMessageAndOffsetFetcher createFetcher(final TopicPartition topicPartition)
            throws BasicServiceMalfunctionException {
        // The returned fetcher is closeable, and the caller owns closing it.
        return new ConsumerMessageAndOffsetFetcher(topicPartition, consumerConfig.getConsumerGroup());
    }

    @Override
    public void saveLWM() {
        // Saves only when a watermark exists and initialization has succeeded.
        if (isInitialized() && lwm != null) {
            lwm.save(channel);
        }
    }

    @Override
    public WorkSourceState get() {
        // Reads the assigned channel, so assign must have been called and release not yet.
        WorkSourceState wss = new WorkSourceState();
        wss.setPartition(partition);
        wss.setId(id);
        wss.setLastProcessedMessageOffset(channel.getIngestOffset());
        wss.setConsumerId(channel.id());
        wss.setLastCommittedInfo(channel.getCommittedInfo());
        return wss;
    }

    @Override
    public void assign(Channel channel) {
        // Each assignment gets a fresh id; the initialized flag carries over across reassignments.
        id = String.valueOf(System.nanoTime());
        this.channel = channel;
    }

    @Override
    public void release() {
        // Saves the watermark before the channel it is saved through is dropped.
        if (isInitialized() && lwm != null) {
            lwm.save(channel);
        }
        this.channel = null;
        // Clearing lwm returns getPointer and conversion to the lastOffsets path until a new
        // watermark is requested.
        lwm = null;
    }
}
