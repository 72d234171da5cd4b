package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MetricMetadataGroupTest
{
  @Test
  void aCopyKeepsTheDataSource()
  {
    MetricMetadataGroup group = new MetricMetadataGroup();
    group.setDataSource("agent");
    assertEquals("agent", group.copy().getDataSource());
  }
}
