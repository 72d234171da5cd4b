package oracle.sysman.emaas.cos.kafka.common.worksource;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emaas.cos.kafka.common.WorkSourceRecord;
import oracle.sysman.emaas.cos.mq.ConsumerRecord;
import oracle.sysman.emaas.cos.mq.Message;

import org.junit.jupiter.api.Test;

class KafkaMessageSourceTest
{
  private final KafkaMessageSource<String> source = new KafkaMessageSource<String>(null)
  {
    @Override
    protected void updateLastProcessedOffset()
    {
    }
  };

  KafkaMessageSourceTest()
  {
    source.assign((Channel) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Channel.class},
        (proxy, method, args) -> method.getName().equals("isActive") ? Boolean.TRUE : method.getName().equals("id") ? "c1" : null));
  }

  @Test
  void aRecordThatIsNoMessageIsSkippedAndTheRestOfTheBatchKept() throws Exception
  {
    String good = source.om.writeValueAsString(new Message("m1", "\"hello\"", String.class.getName()));
    List<WorkSourceRecord<String>> records = source.convertKafkaConsumerRecords(
        List.of(new ConsumerRecord<>("t", 0, "not a message", 1), new ConsumerRecord<>("t", 0, good, 2)));
    assertEquals(1, records.size());
    assertEquals("hello", records.get(0).getMessage());
  }

  @Test
  void anInterruptedInitRetryReportsNoInitialization()
  {
    Thread.currentThread().interrupt();
    assertFalse(source.handleZkTimeoutWithRetries(0));
    assertTrue(Thread.interrupted());
    assertFalse(source.isInitialized());
  }

  @Test
  void releaseWithoutALowWatermarkDoesNotFail()
  {
    assertTrue(source.initializeWithRetries(0));
    assertDoesNotThrow(source::release);
  }
}
