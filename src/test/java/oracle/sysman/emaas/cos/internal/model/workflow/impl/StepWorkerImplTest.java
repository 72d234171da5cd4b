package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class StepWorkerImplTest
{
  @Test
  void aWorkerWithoutANameComparesWithoutError()
  {
    assertNotEquals(new StepWorkerImpl(null, null), new StepWorkerImpl("w", null));
    assertEquals(new StepWorkerImpl(null, null), new StepWorkerImpl(null, null));
  }
}
