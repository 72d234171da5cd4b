package oracle.sysman.emaas.cos.mq.kafka.consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.MessageConsumerActivitiesListener;
import oracle.sysman.emaas.cos.mq.Topic;

import org.junit.jupiter.api.Test;

class FairRebalancingTopicControllerTest
{
  @Test
  void controllersMadeAtOnceHaveIdsOfTheirOwn() throws Exception
  {
    MessageConsumerActivitiesListener listener = (MessageConsumerActivitiesListener) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {MessageConsumerActivitiesListener.class}, (proxy, method, args) -> null);
    Set<String> ids = new HashSet<>();
    for (int i = 0; i < 20; i++)
    {
      Properties props = new Properties();
      props.put("zookeeper.connect", "localhost:2181");
      ids.add(new FairRebalancingTopicController<String, String>(props, new Topic("orders"), "g", listener, 60000).controllerId());
    }
    assertEquals(20, ids.size());
  }
}
