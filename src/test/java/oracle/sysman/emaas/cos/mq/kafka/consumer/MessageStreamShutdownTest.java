package oracle.sysman.emaas.cos.mq.kafka.consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import kafka.consumer.FetchedDataChunk;
import kafka.consumer.KafkaStream;
import kafka.consumer.ZookeeperConsumerConnector;
import kafka.serializer.StringDecoder;

import oracle.sysman.emaas.cos.mq.Topic;

import org.junit.jupiter.api.Test;

/** The message streams read a consumer stream whose connector was shut down. */
class MessageStreamShutdownTest
{
  private static KafkaStream<String, String> shutDownStream() throws InterruptedException
  {
    LinkedBlockingQueue<FetchedDataChunk> queue = new LinkedBlockingQueue<>();
    queue.put(ZookeeperConsumerConnector.shutdownCommand());
    return new KafkaStream<>(queue, 50, new StringDecoder(null), new StringDecoder(null), "test");
  }

  @Test
  void theGenericStreamEndsItsReadWhenTheConsumerIsShutDown() throws Exception
  {
    GenericMessageStream<String, String> stream = new GenericMessageStream<>(new Topic("orders"), shutDownStream(), null);
    assertEquals(List.of(), stream.read(10, 500).records());
  }

  @Test
  void theFairStreamEndsItsReadWhenTheConsumerIsShutDown() throws Exception
  {
    FairConsumerMessageStream<String, String> stream = new FairConsumerMessageStream<>(new Topic("orders"), 0, shutDownStream(), null);
    assertEquals(List.of(), stream.read(10, 500).records());
  }
}
