package oracle.sysman.emaas.cos.mq.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.lang.reflect.Proxy;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.MessageConsumerActivitiesListener;
import oracle.sysman.emaas.cos.mq.ConsumerStrategy;
import oracle.sysman.emaas.cos.mq.MessageConsumerController;
import oracle.sysman.emaas.cos.mq.MessageQException;
import oracle.sysman.emaas.cos.mq.Topic;

import org.junit.jupiter.api.Test;

class DefaultMQConnectorTest
{
  private int created;

  private final DefaultMQConnector<String, String> connector = new DefaultMQConnector<String, String>()
  {
    @Override
    protected MessageConsumerController createConsumerController(ConsumerStrategy strategy, Topic topic, String group,
        MessageConsumerActivitiesListener callback)
    {
      String id = "c" + ++created;
      return (MessageConsumerController) Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class<?>[] {MessageConsumerController.class}, (proxy, method, args) -> {
            if (method.getName().equals("start") && id.equals("c1"))
              throw new IOException("broker unreachable");
            return method.getName().equals("controllerId") ? id : method.getName().equals("start") ? Boolean.TRUE : null;
          });
    }
  };

  @Test
  void aControllerThatFailedToStartIsNotHandedOutLater() throws Exception
  {
    Topic topic = new Topic("orders");
    assertThrows(MessageQException.class, () -> connector.getConsumerController(ConsumerStrategy.GENERIC, topic, "g"));
    assertEquals("c2", connector.getConsumerController(ConsumerStrategy.GENERIC, topic, "g").controllerId());
  }
}
