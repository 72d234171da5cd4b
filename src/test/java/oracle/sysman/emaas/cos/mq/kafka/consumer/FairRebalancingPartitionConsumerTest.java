package oracle.sysman.emaas.cos.mq.kafka.consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import console.host.LocalServices;

import kafka.consumer.ConsumerConfig;
import kafka.utils.ZKGroupDirs;
import kafka.utils.ZkUtils;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.MessageConsumerActivitiesListener;
import oracle.sysman.emaas.cos.mq.ConsumerRecord;
import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;

import org.I0Itec.zkclient.ZkClient;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Partition consumers of the user's orders (one partition) on the Kafka broker that the host starts on this machine. */
class FairRebalancingPartitionConsumerTest
{
  private static final Topic ORDERS = new Topic("orders");

  /** Takes the partition consumers' events and does nothing with them. */
  static final MessageConsumerActivitiesListener LISTENER = (MessageConsumerActivitiesListener) Proxy.newProxyInstance(
      MessageConsumerActivitiesListener.class.getClassLoader(), new Class<?>[] {MessageConsumerActivitiesListener.class},
      (proxy, method, args) -> null);

  private ZkClient zkClient;

  @BeforeAll
  static void localKafka() throws Exception
  {
    System.setProperty("console.local.services", "kafka");
    System.setProperty("console.local.kafka.data", "example/cloud-messaging.txt");
    LocalServices.startIfSet();
  }

  @AfterAll
  static void clearSettings()
  {
    System.clearProperty("console.local.services");
    System.clearProperty("console.local.kafka.data");
  }

  @BeforeEach
  void connect()
  {
    zkClient = KafkaUtils.getZkClient(KafkaUtils.getZkServer());
  }

  @AfterEach
  void disconnect()
  {
    KafkaUtils.closeZkClient(zkClient);
  }

  private FairRebalancingPartitionConsumer<String, String> consumer(String group, String id) throws Exception
  {
    Properties props = KafkaUtils.getConsumerConfigProperties(ORDERS, group);
    // a consumer that finds no free partition tries again after this pause
    props.put("rebalance.backoff.ms", "100");
    ConsumerConfig config = new ConsumerConfig(props);
    return new FairRebalancingPartitionConsumer<>(new PartitionConsumerInfo(0, id, group + "_" + id), config, ORDERS,
                                                  LISTENER, zkClient, Runnable::run);
  }

  /** The offsets of the next count records the consumer reads (fewer if they don't come within 20 s). */
  private static List<Long> offsets(FairRebalancingPartitionConsumer<String, String> consumer, int count) throws Exception
  {
    List<Long> offsets = new ArrayList<>();
    long end = System.currentTimeMillis() + 20000;
    while (offsets.size() < count && System.currentTimeMillis() < end)
      for (ConsumerRecord<String, String> record : consumer.read(count - offsets.size(), 500).records())
        offsets.add(record.getOffset());
    return offsets;
  }

  @Test
  void aSeekOnTheHeldPartitionReadsOnFromTheOffsetSought() throws Exception
  {
    FairRebalancingPartitionConsumer<String, String> consumer = consumer("seek-group", "c1");
    try
    {
      assertEquals(List.of(0L, 1L, 2L), offsets(consumer, 3));
      consumer.getMessageStreams().get(0).seek(1);
      assertEquals(List.of(1L, 2L), offsets(consumer, 2));
    }
    finally
    {
      consumer.close();
    }
  }

  @Test
  void closingAConsumerThatGotNoPartitionTakesItOutOfTheGroup() throws Exception
  {
    FairRebalancingPartitionConsumer<String, String> holder = consumer("idle-group", "c1");
    FairRebalancingPartitionConsumer<String, String> idle = consumer("idle-group", "c2");
    try
    {
      assertTrue(holder.isPartitionAssigned());
      assertFalse(idle.isPartitionAssigned());
      idle.close();
      assertFalse(ZkUtils.pathExists(zkClient, new ZKGroupDirs("idle-group").consumerRegistryDir() + "/idle-group_c2"));
    }
    finally
    {
      holder.close();
    }
  }
}
