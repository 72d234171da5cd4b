package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MetricMetadataColumnTest
{
  @Test
  void aCopyKeepsTheDerivationAndRootColumn()
  {
    MetricMetadataColumn column = new MetricMetadataColumn();
    column.setDerivationExpression("a + b");
    column.setRootColumnName("root");
    MetricMetadataColumn copy = column.copy();
    assertEquals("a + b", copy.getDerivationExpression());
    assertEquals("root", copy.getRootColumnName());
  }
}
