package oracle.sysman.emaas.cos.kafka.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class TopicResolverTest
{
  @Test
  void topicsResolveWithoutARuntimeEnvironment()
  {
    assertEquals(TopicResolver.EMCOSTopic.values().length, TopicResolver.resolvedTopics().size());
  }
}
