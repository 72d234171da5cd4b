package oracle.sysman.db.config.ui.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;

import oracle.sysman.emo.config.validation.ValidationGroupResult;
import oracle.sysman.emo.config.validation.ValidationResultSet;
import oracle.sysman.emo.config.validation.ValidationStep;

import org.junit.jupiter.api.Test;

/** The validation results page, which shows each validation group with its tasks. */
class ValidationPageModelTest
{
  @Test
  void aReloadedGroupTakesTheStatusOfItsNewResult() throws Exception
  {
    ValidationIntgBean intg = new ValidationIntgBean();
    intg.setValidationListener(new IValidationIntg()
    {
      public boolean isSummaryMode() { return false; }
      public String getValidationCacheKey() { return "dbcreate"; }
      public ArrayList<ValidationStep> getValidationRequestSteps() { return null; }
      public void onReturnValidationResponse(boolean result) { }
      public void beforeBeginRevalidation() { }
    });
    ValidationStep step = new ValidationStep("DiskValidation");
    step.setValidationName("DiskValidation");
    step.setGroupResult(group("FAILED_ERROR", true));
    ArrayList<ValidationStep> steps = new ArrayList<ValidationStep>();
    steps.add(step);
    intg.setValidationSteps(steps);

    ValidationPageModel first = new ValidationPageModel();
    first.setValidationIntgBean(intg);
    first.initializeData();
    intg.setUserResponseTree(first.getValidationUserResponseTree());

    // revalidation: the group now succeeds and has nothing to fix
    step.setGroupResult(group("SUCCESS", false));
    ValidationPageModel reloaded = new ValidationPageModel();
    reloaded.setValidationIntgBean(intg);
    reloaded.initializeData();

    ValidationTreeBean groupBean = (ValidationTreeBean) reloaded.getValidationUserResponseTree().get(0);
    assertEquals("SUCCESS", groupBean.getStatus());
    assertFalse(groupBean.isFixable());
  }

  private static ValidationGroupResult group(String status, boolean fixable)
  {
    ValidationResultSet task = new ValidationResultSet();
    task.setTaskID("FreeSpace");
    task.setStatus(status);
    task.setFixable(fixable);
    task.setValidationDescription("Free space check");
    ValidationGroupResult group = new ValidationGroupResult();
    group.setValidationName("DiskValidation");
    group.setStatus(status);
    group.setFixable(fixable);
    group.getValidationTaskResults().add(task);
    return group;
  }
}
