package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.MockConsumer;
import org.apache.kafka.clients.consumer.OffsetResetStrategy;
import org.apache.kafka.common.TopicPartition;
import org.junit.jupiter.api.Test;

class EventConsumerTest
{
  @Test
  void aFailingHandlerIsRetriedBetweenPolls()
  {
    final TopicPartition tp = new TopicPartition("events", 0);
    final int[] polls = {0};
    final MockConsumer<byte[], byte[]> kafka = new MockConsumer<byte[], byte[]>(OffsetResetStrategy.EARLIEST) {
      @Override
      public synchronized ConsumerRecords<byte[], byte[]> poll(long timeout) {
        polls[0]++;
        return super.poll(timeout);
      }
    };
    kafka.scheduleNopPollTask();
    kafka.schedulePollTask(() -> {
      kafka.assign(Collections.singletonList(tp));
      kafka.updateBeginningOffsets(Collections.singletonMap(tp, 0L));
      kafka.addRecord(new ConsumerRecord<byte[], byte[]>("events", 0, 0L, null, new byte[] {1}));
    });
    final List<Integer> pollsAtCall = new ArrayList<Integer>();
    EventConsumer consumer = new EventConsumer("test", query -> "none", "events", "group", new DefaultEventFactory(), kafka) {
      @Override
      protected boolean filterEvent(Event event) {
        return false;
      }

      @Override
      protected void processEventList(List<Event> events) {
        pollsAtCall.add(polls[0]);
        if (pollsAtCall.size() == 3) {
          stop();
        }
        throw new IllegalStateException("downstream unavailable");
      }
    };
    consumer.configureMaxBatchSize(1);

    consumer.run();

    assertEquals(3, pollsAtCall.size());
    assertTrue(pollsAtCall.get(2) > pollsAtCall.get(0), "polls at each handler call: " + pollsAtCall);
    assertTrue(kafka.paused().isEmpty());
  }
}
