package oracle.sysman.emaas.cos.mq.kafka.common;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import console.host.Host;

import oracle.sysman.emaas.cos.mq.KafkaTool;
import oracle.sysman.emaas.cos.mq.Topic;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The object store's listener of topic changes, on the ZooKeeper server that the host starts on this machine. */
class TopicMetadataEventsTest
{
  @BeforeAll
  static void localKafka() throws Exception
  {
    System.setProperty("console.local.services", "kafka");
    Host host = new Host(System.out);
    try
    {
      host.run("main", KafkaTool.class.getName(), "createTopic", "shipments");
    }
    finally
    {
      host.close();
    }
  }

  @AfterAll
  static void clearSettings()
  {
    System.clearProperty("console.local.services");
  }

  @Test
  void listenersHearOfNewTopicsAndOfTheirNewPartitions() throws Exception
  {
    List<List<String>> created = new CopyOnWriteArrayList<>();
    List<Topic> altered = new CopyOnWriteArrayList<>();
    TopicMetadataEvents events = TopicMetadataEventsFactory.instance().create("cloud-test", KafkaUtils.getGlobalZkClient());
    events.listen(new TopicChangesListener()
    {
      @Override
      public void altered(Topic topic)
      {
        altered.add(topic);
      }

      @Override
      public void created(List<String> topics)
      {
        created.add(topics);
      }
    });
    try
    {
      KafkaUtils.createTopics(List.of("returns"), 1, 1);
      await(() -> created.stream().anyMatch(topics -> topics.contains("returns")));
      assertTrue(altered.isEmpty());

      KafkaUtils.addPartitionToExistingTopic("returns", 3);
      await(() -> altered.contains(new Topic("returns")));
    }
    finally
    {
      TopicMetadataEventsFactory.instance().release("cloud-test");
    }
  }

  @Test
  void listenersOfEventsUsedAgainAfterReleaseHearOfNewPartitions() throws Exception
  {
    List<Topic> altered = new CopyOnWriteArrayList<>();
    KafkaUtils.createTopics(List.of("parcels"), 1, 1);
    TopicMetadataEvents events = new TopicMetadataEvents();
    events.use(KafkaUtils.getGlobalZkClient());
    events.release();
    events.use(KafkaUtils.getGlobalZkClient());
    events.listen(new TopicChangesListener()
    {
      @Override
      public void altered(Topic topic)
      {
        altered.add(topic);
      }

      @Override
      public void created(List<String> topics)
      {
      }
    });
    try
    {
      KafkaUtils.addPartitionToExistingTopic("parcels", 2);
      await(() -> altered.contains(new Topic("parcels")));
    }
    finally
    {
      events.release();
    }
  }

  private static void await(BooleanSupplier condition) throws InterruptedException
  {
    for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
      Thread.sleep(100);
    assertTrue(condition.getAsBoolean());
  }
}
