package oracle.sysman.emaas.cos.internal.model.step;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.jupiter.api.Test;

class ExecutableStepImplTest
{
  private static ExecutableStepImpl<?> step()
  {
    StepContextImpl context = new StepContextImpl();
    context.setTenantId("t");
    context.setStepId("s1");
    ExecutableStepImpl<?> step = new ExecutableStepImpl<>();
    step.setStepContext(context);
    return step;
  }

  @Test
  void stepsWithEqualContextsAreOneSetEntry()
  {
    assertEquals(1, new HashSet<>(Arrays.asList(step(), step())).size());
  }
}
