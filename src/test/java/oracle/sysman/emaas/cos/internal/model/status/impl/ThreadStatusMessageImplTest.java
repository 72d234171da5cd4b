package oracle.sysman.emaas.cos.internal.model.status.impl;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Date;

import oracle.sysman.emaas.cos.internal.model.status.ThreadExecutionStatus;
import oracle.sysman.emaas.cos.internal.model.step.ExecutionContextImpl;

import org.junit.jupiter.api.Test;

class ThreadStatusMessageImplTest
{
  @Test
  void aMessageWithoutAStatusComparesWithoutError()
  {
    ExecutionContextImpl context = new ExecutionContextImpl("t", "u", "s", "n", "w", "e", false, null);
    Date now = new Date();
    assertNotEquals(new ThreadStatusMessageImpl(context, "1", null, now), new ThreadStatusMessageImpl(context, "1", ThreadExecutionStatus.SUCCEEDED, now));
  }
}
