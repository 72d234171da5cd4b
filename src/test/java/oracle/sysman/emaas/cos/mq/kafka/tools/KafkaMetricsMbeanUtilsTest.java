package oracle.sysman.emaas.cos.mq.kafka.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KafkaMetricsMbeanUtilsTest
{
  @Test
  void aPatternThatNamesOneMBeanDumpsItsCompositeValues()
  {
    String dump = KafkaMetricsMbeanUtils.getMBeanString("java.lang:type=Memory,*");
    assertTrue(dump.contains("\"HeapMemoryUsage.used\""), dump);
  }
}
