/*
 * Declares what the fetcher needs from a partitioned record stream: set it up from properties,
 * assign partitions and learn their starting offsets, read batches, pause and resume partitions,
 * commit offsets and close.
 */
package oracle.sysman.emaas.cos.mq.messagehub;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;

public interface TopicsMessageStream {

    Map<TopicPartition, OffsetAndMetadata> subscribe(Collection<TopicPartition> topics);

    ConsumerRecords<String, String> read(long waitInMills);

    void initialize(Properties config);

    void dormant(Collection<TopicPartition> of);

    void free(Collection<TopicPartition> of);

    void commitOffsets(Map<TopicPartition, OffsetAndMetadata> offsets);

    void close();
}
