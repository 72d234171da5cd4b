/*
 * Reads messages of one topic partition for one consumer group into a local queue and hands them
 * out in batches, and reads the group's committed offset from ZooKeeper. The public fetchMessages
 * clears the queue, then repeatedly calls the protected single-batch fetch. That fetch queries the
 * lead broker through an inherited SimpleConsumer, retries with a newly found leader on errors,
 * and appends decoded records while advancing lastFetchOffset. dequeResults then drains up to the
 * requested count. The connection, leader host, port, client name and ZooKeeper client are
 * inherited state, and the consumer is created lazily and replaced after each failed fetch.
 */
package oracle.sysman.emaas.cos.mq.kafka.tools;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Queue;
import java.util.UUID;

import kafka.api.FetchRequest;
import kafka.api.FetchRequestBuilder;
import kafka.common.ErrorMapping;
import kafka.consumer.PartitionTopicInfo;
import kafka.javaapi.FetchResponse;
import kafka.javaapi.consumer.SimpleConsumer;
import kafka.message.Message;
import kafka.message.MessageAndOffset;
import kafka.utils.ZKGroupTopicDirs;
import kafka.utils.ZkUtils;

import oracle.sysman.emaas.cos.mq.ConsumerRecord;
import oracle.sysman.emaas.cos.mq.ConsumerRecords;
import oracle.sysman.emaas.cos.mq.TopicPartition;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaConstants;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.mq.kafka.consumer.KafkaException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Fetches Kafka messages of a topic partition for a consumer group with a SimpleConsumer and reads the
 * group's committed offset from zookeeper.
 *
 * @param <K> the type of the key of the message
 * @param <V> the type of the value of the message
 */
public class ConsumerMessageAndOffsetFetcher<K, V>
        extends BaseOffsetFetcher<K, V> implements KafkaConstants
{
  private static final Logger log = LogManager.getLogger(ConsumerMessageAndOffsetFetcher.class);
  /**
   * Starts at the caller's offset and, after a non-empty batch, is one past the last offset added,
   * so each loop pass in fetchMessages continues where the previous batch ended.
   */
  private long lastFetchOffset; // Physical message offset location in the Kafka server
  private String group;
  /**
   * Holds records between the batch fetches and dequeResults; it is cleared at the start of every
   * public fetch, so records fetched but not returned by an earlier call are dropped.
   */
  protected final Queue<ConsumerRecord<K, V>> consumerRecords = new ArrayDeque<>(); // Acts as a local read cache

  public ConsumerMessageAndOffsetFetcher(TopicPartition topicPartition, String group) throws
                                                                                      BasicServiceMalfunctionException
  {
    // The loaded properties go through the same group.id check as the other constructor.
    this(topicPartition, KafkaUtils.getConsumerConfigProperties(topicPartition.getTopic(), group));
  }

  public ConsumerMessageAndOffsetFetcher(TopicPartition topicPartition, Properties properties)
  {
    super(topicPartition, properties);

    // Only presence is checked; the value is then cast to String.
    if (!properties.containsKey("group.id")) {
      throw new IllegalArgumentException("group.id cannot be null");
    }
    this.group = (String) properties.get("group.id");

    // The random UUID gives every instance a distinct client id, e.g.
    // ConsumerMessageAndOffsetFetcher-<uuid>-<group>-<partition text>.
    this.clientName = ConsumerMessageAndOffsetFetcher.class.getSimpleName() + "-" + UUID.randomUUID() + "-" + group + "-"
        + topicPartition;
  }

  public ConsumerRecords<K, V> fetchMessages(long offset, int numMessages, int maxTimeInMillis) throws Exception
  {
    if (offset < 0) {
      throw new IllegalArgumentException("offset argument cannot be less than 0");
    }
    if (numMessages <= 0) {
      throw new IllegalArgumentException("numMessages argument cannot be less than or equal to 0");
    }

    if (!consumerRecords.isEmpty()) {
      consumerRecords.clear();
    }

    int nRecords;
    // With maxTimeInMillis of zero or less the loop below never runs and an empty result is
    // returned.
    long batchEndTimeMillis = System.currentTimeMillis() + maxTimeInMillis;
    lastFetchOffset = offset;
    // Keeps fetching batches from lastFetchOffset until the queue holds at least numMessages
    // records or the deadline passes; an empty batch leaves lastFetchOffset unchanged, so the same
    // offset is fetched again until time runs out. Example: offset 10, numMessages 3, and one
    // batch returning offsets 10 to 14 leaves five records and lastFetchOffset 15, which ends the
    // loop.
    for (nRecords = consumerRecords.size();
        nRecords < numMessages && System.currentTimeMillis() < batchEndTimeMillis;
        nRecords = consumerRecords.size()) {
      fetchMessages(lastFetchOffset);
    }
    if (nRecords > 0) {
      log.debug("Consumer has read {} messages into local cache", nRecords);
      // In the example above this returns offsets 10, 11 and 12; 13 and 14 stay queued until the
      // next call clears them.
      return dequeResults(numMessages);
    }
    log.debug("No messages found to read from Kafka broker {} at offset {}", leadBroker, offset);
    return new ConsumerRecords<K, V>(topicPartition.getTopic().toString(), Collections.<ConsumerRecord<K, V>>emptyList()); // Return an empty iterator
  }

  public long fetchCommitOffset()
  {
    log.debug("Consumer is connecting to lead broker {}:{} as client {}", leadBroker, port, clientName);

    ZKGroupTopicDirs topicDirs = new ZKGroupTopicDirs(group, topicPartition.getTopic().toString());
    // The node is the partition number under the group's consumer offset directory for the topic.
    String znode = topicDirs.consumerOffsetDir() + "/" + topicPartition.getPartition();
    String offsetString = null;

    try {
      // A missing node gives an empty Scala Option, whose get throws the NoSuchElementException
      // caught below, leaving offsetString null.
      offsetString = ZkUtils.readDataMaybeNull(zkClient, znode)._1().get();
      log.debug("OffsetString returned {}", offsetString);
    }
    catch (NoSuchElementException e) {
      log.debug("OffsetString {} does not exist on server", znode);
    }

    // A stored value that is not a number makes Long.parseLong throw; a missing node yields
    // PartitionTopicInfo.InvalidOffset().
    long lastCommitOffset = (offsetString != null) ? Long.parseLong(offsetString) : PartitionTopicInfo.InvalidOffset();
    log.debug("Next read location for consumer is {}", lastCommitOffset);
    return lastCommitOffset;
  }

  /**
   * Fetches one batch of messages from the lead broker, starting at the given offset, into the local cache.
   * On fetch errors a new leader is looked up and the fetch is retried, up to 5 attempts.
   */
  protected void fetchMessages(long offset) throws Exception
  {
    FetchResponse fetchResponse = null;
    int numErrors = 0;
    String topicName = topicPartition.getTopic().toString();
    int partition = topicPartition.getPartition();

    // Allows up to five attempts. For each of the first four errors with any code other than
    // offset-out-of-range, the consumer is closed and the leader is looked up again before
    // retrying. The fifth error returns without adding records, and because that check comes
    // before the offset-out-of-range check, that code then also ends without throwing.
    while (numErrors < 5) { // Some errors possible
      if (consumer == null) {
        // Socket timeout of 100000 ms and a 64 KiB receive buffer; built only when no consumer is
        // open, which includes after a failed attempt set it to null.
        consumer = new SimpleConsumer(leadBroker, port, 100000, 65536,
                                      clientName);
      }

      // Asks for at most 100000 bytes of this partition starting at offset.
      FetchRequest req = new FetchRequestBuilder()
          .clientId(clientName)
          .addFetch(topicName, partition, offset, 100000)
          .build();
      log.debug("Reading " + 100000 + " from Kafka broker " + leadBroker + ":" + port + " with offset " + offset);

      fetchResponse = consumer.fetch(req);

      if (fetchResponse.hasError()) {
        numErrors++;
        // Something went wrong!
        short code = fetchResponse.errorCode(topicName, partition);
        log.error("Kafka error fetching data from the Broker:" + leadBroker + " Reason code: " + code);
        if (numErrors == 5) {
          log.error("Kafka consumer reached maximum number of read errors, aborting read");
          return;
        }
        if (code == ErrorMapping.OffsetOutOfRangeCode()) {
          // We asked for an invalid offset
          log.error("Consumer requested an invalid offset. Resetting to " + offset);
          // Offset-out-of-range is not retried; the KafkaException reaches the caller of the
          // public fetchMessages.
          throw new KafkaException("Consumer requested an invalid offset. Resetting to " + offset);
        }
        consumer.close();
        consumer = null;
        try {
          log.debug("Consumer encountered an error with latest fetch. Attempting to find new leader");
          // If the lookup throws, this batch ends with no records added, and the public method's
          // loop tries again while time remains.
          leadBroker = findNewLeader(leadBroker, topicName, partition, port);
        }
        catch (Exception e) {
          log.error("Kafka consumer aborting read due to exception thrown finding leader");
          return;
        }
      }
      else {
        log.trace("Consumer fetch has a response. Moving on to processing");
        break;
      }
    }

    if (fetchResponse == null) {
      log.error("Consumer could not retrieve Kafka fetch response");
      return;
    }

    long readOffset = offset;
    long nRead = 0L;
    for (MessageAndOffset messageAndOffset : fetchResponse.messageSet(topicName, partition)) {
      long currentOffset = messageAndOffset.offset();
      // Any message in the response below readOffset is skipped; readOffset only grows, so
      // repeated offsets later in the set are skipped too.
      if (currentOffset < readOffset) {
        log.error("Found an old offset: " + currentOffset + " Expecting: " + offset);
        continue;
      }
      readOffset = messageAndOffset.nextOffset(); // Next position in Kafka queue pointer
      log.trace("Consumer processing received message with offset {}, next read offset: {}", currentOffset, readOffset);
      Message message = messageAndOffset.message(); // Representation of the message text
      // Key and payload are copied out of their buffers; a null key stays null.
      byte[] payload = getBytes(message.payload());
      byte[] key = getBytes(message.key());
      String value = new String(payload, StandardCharsets.UTF_8);

      // The record holds the raw key bytes and the payload decoded as UTF-8; the casts are
      // unchecked, so the stored objects are byte[] and String whatever K and V are.
      ConsumerRecord<K, V> consumerRecord = new ConsumerRecord<K, V>(topicName, partition, (K) key, (V) value, currentOffset);
      consumerRecords.add(consumerRecord);
      nRead++;
      this.lastFetchOffset = currentOffset;
      log.debug("Added new data item to cache. Hash: {}, offset: {}", consumerRecord.hashCode(), this.lastFetchOffset);

    }
    if (nRead > 0) {
      // Moves from the last added offset to the next one, e.g. 14 becomes 15.
      this.lastFetchOffset++; // Advance offset to next value
    }

    log.debug("Read {} records for {}", nRead, topicPartition);
  }

  /**
   * Sizes the array by limit(), so the whole buffer is copied when its position is 0; get also
   * moves the buffer's position forward.
   */
  private byte[] getBytes(ByteBuffer buf)
  {
    if (buf == null) {
      return null;
    }
    byte[] bytes = new byte[buf.limit()];
    buf.get(bytes);
    return bytes;
  }

  /**
   * Returns up to numMessages records from the local cache
   * @param numMessages the maximum number of cached messages to return
   * @return the records taken from the local cache
   */
  protected ConsumerRecords<K, V> dequeResults(int numMessages)
  {
    List<ConsumerRecord<K, V>> result = new ArrayList<>();
    // i is tested only while the queue is non-empty, so at most numMessages records are removed,
    // fewer if the queue runs out; e.g. numMessages 2 with 5 queued returns 2 and leaves 3.
    for (int i = 0; !consumerRecords.isEmpty() && i++ < numMessages; ) {
      ConsumerRecord<K, V> consumerRecord = consumerRecords.remove();
      result.add(consumerRecord);
      log.trace("Consumer sending/returning cached Kafka message {}", consumerRecord);
    }
    return new ConsumerRecords<>(topicPartition.getTopic().toString(), result);
  }
}
