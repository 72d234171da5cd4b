package oracle.sysman.emaas.cos.mq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import console.host.Host;

import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Runs against the ZooKeeper server and Kafka broker that the host starts on this machine. */
class KafkaToolTest
{
  @BeforeAll
  static void localKafka()
  {
    System.setProperty("console.local.services", "kafka");
    System.setProperty("console.local.kafka.data", "example/cloud-messaging.txt");
  }

  @AfterAll
  static void clearSettings()
  {
    System.clearProperty("console.local.services");
    System.clearProperty("console.local.kafka.data");
  }

  @Test
  void hostCountsTheUsersMessagesOfATopicOnTheBroker() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      assertEquals(3L, host.run("call", KafkaTool.class.getName(), "fetchHighOffset", "orders,0"));
    }
    finally
    {
      host.close();
    }
    // Nothing was purged: the partition still starts at its first message.
    assertEquals(0L, KafkaTool.fetchLowOffset(new TopicPartition("orders", 0), KafkaUtils.getProducerConfigProperties()));
  }

  @Test
  void mainCreatesTheTopicItIsGiven() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      host.run("main", KafkaTool.class.getName(), "createTopic", "invoices");
      // An unknown command does nothing.
      host.run("main", KafkaTool.class.getName(), "deleteTopic", "refunds");
    }
    finally
    {
      host.close();
    }
    assertTrue(KafkaUtils.topicExists("invoices"));
    assertEquals(2, KafkaUtils.getTotalPartitions("invoices"));
    assertFalse(KafkaUtils.topicExists("refunds"));
    // Topics that exist already are left as they are.
    assertEquals(List.of("payments"), KafkaUtils.createTopics(List.of("invoices", "payments")));
  }
}
