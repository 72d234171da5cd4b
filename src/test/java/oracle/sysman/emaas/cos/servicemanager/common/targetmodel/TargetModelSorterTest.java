package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionDetails;

import org.junit.jupiter.api.Test;

class TargetModelSorterTest
{
  private static StepExecutionDetails step(String name, Date requestTime, int statusCode)
  {
    StepExecutionDetails step = new StepExecutionDetails();
    step.setStepName(name);
    step.setRequestTime(requestTime);
    step.setStatusCode(statusCode);
    return step;
  }

  @Test
  void stepsRequestedAtTheSameTimeAreOrderedByNameThenStatus()
  {
    Date requestTime = new Date(1600000000000L);
    List<StepExecutionDetails> steps = new ArrayList<>(Arrays.asList(
        step("a", requestTime, 1), step("b", requestTime, 2), step("a", requestTime, 3)));

    TargetModelSorter.sortSteps(steps);

    List<String> order = new ArrayList<>();
    for (StepExecutionDetails step : steps) {
      order.add(step.getStepName() + step.getStatusCode());
    }
    assertEquals(Arrays.asList("a1", "a3", "b2"), order);
  }
}
