package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LoaderStateTest
{
  @Test
  void mergingTakesTheNewerPartitionAndOffset()
  {
    LoaderState state = new LoaderState();
    state.setPartition(1);
    state.setOffset(10);
    LoaderState newer = new LoaderState();
    newer.setPartition(2);
    newer.setOffset(7);
    state.merge(newer);
    assertEquals(2, state.getPartition());
    assertEquals(7, state.getOffset());
  }
}
