package oracle.sysman.emSDK.emaas.platform.targetmodel.model.harvester;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class MetricKeyPartTest
{
  @Test
  void aKeyWithAWindowsPathReadsBack() throws Exception
  {
    MetricKeyPart key = new MetricKeyPart(Arrays.asList("C:\\data", "disk1"));
    assertEquals(key, MetricKeyPart.fromJSON(key.toString()));
  }
}
