package oracle.sysman.emaas.cos.internal.model.workflow.impl;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

class WorkflowActionContextMessageImplTest
{
  private static WorkflowActionContextMessageImpl message(long startTime)
  {
    return new WorkflowActionContextMessageImpl(null, "s", "e", "a", null, new Date(startTime), "t", "u");
  }

  @Test
  void startTimesDifferingInMillisecondsAreUnequal()
  {
    assertNotEquals(message(36000100L), message(36000900L));
  }
}
