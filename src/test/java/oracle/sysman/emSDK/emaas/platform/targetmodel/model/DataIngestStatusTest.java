package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DataIngestStatusTest
{
  @Test
  void mergingAddsTheIngestSizes()
  {
    DataIngestStatus status = new DataIngestStatus();
    status.setSize(100);
    DataIngestStatus next = new DataIngestStatus();
    next.setSize(50);
    status.merge(next);
    assertEquals(150, status.getSize());
  }
}
