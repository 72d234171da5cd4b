package oracle.sysman.assistants.common.validationfwk;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;

/**
 * This is a generic implementation of IValidationTaskGroup and ValidationTaskGroup.
 * According to the list of validation task specified by setValidationTasks this class will
 *  create an task instance for each name and call its methods.
 *  It collects all the results of the various tasks and presents into the ValidationTaskGroupResult 
 *  structure.
 */
public class GenericValidationTaskGroup extends ValidationTaskGroup
{

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.assistants.common.validationfwk.ValidationTaskGroup#getValidationTasks()
   */
  public List getValidationTasks()
  {
    return this.validationTaskList;
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.assistants.common.validationfwk.ValidationTaskGroup#setValidationTasks(java.util.ArrayList)
   */
  public void setValidationTasks(ArrayList list)
  {
    this.validationTaskList = list;
  }

  /**
   * This method executes the validation for the list of tasks specified. After each task executes,
   * its status is examined and according to its severity the overall status of the group is amended.
   * The individual task results are collected together to form the group result.
   */
  public ValidationTaskGroupResult validate(ConfigContext ctx) throws Exception
  {
    ValidationTaskGroupResult groupResult = new ValidationTaskGroupResult();
    ArrayList taskResults = new ArrayList();

    // Running worst status so far, ranked SUCCESS < ALERT < WARNING < ERROR < FATAL; it never
    // moves down.
    String due = ValidationConstants.STATUS_SUCCESS;
    // Unlike the information group, a null task list here throws a NullPointerException.
    int size = validationTaskList.size();

    for (int i = 0; i < size; i++)
    {
      String className = (String) this.validationTaskList.get(i);
      IValidationTask task = null;
      try
      {
        // A class that cannot be loaded or created aborts the whole group rather than being
        // recorded as a failed task.
        task = (IValidationTask) Class.forName(className).newInstance();
      }
      catch (Exception e)
      {
        Trace.out(e);
        throw e;
      }
      // The result is added before its status is read, so a task that returns null makes the next
      // status read throw.
      ValidationResultSet rs = task.validate(ctx);
      taskResults.add(rs);
      if (task instanceof InformationTask)
      {
        String info = ((InformationTask) task).getInfo(ctx);
        if (info != null && !(info.trim().equals("")))
        {
          // Information text accumulates on the group across calls; running validate twice appends
          // the same text twice.
          this.infoData += info;
        }
      }
      // Obtain the task group status depending on individual tasks computed 'due'
      String status = rs.getStatus();
      // Statuses outside the five known constants leave the group status unchanged.
      if (status.equals(ValidationConstants.STATUS_ALERT))
      {
        if (due.equals(ValidationConstants.STATUS_SUCCESS))
        {
          due = ValidationConstants.STATUS_ALERT;
        }
      }
      else
        if (status.equals(ValidationConstants.STATUS_WARNING))
        {
          if (due.equals(ValidationConstants.STATUS_SUCCESS)
              || due.equals(ValidationConstants.STATUS_ALERT))
          {
            due = ValidationConstants.STATUS_WARNING;
          }
        }
        else
          if (status.equals(ValidationConstants.STATUS_ERROR))
          {
            if (due.equals(ValidationConstants.STATUS_SUCCESS)
                || due.equals(ValidationConstants.STATUS_ALERT)
                || due.equals(ValidationConstants.STATUS_WARNING))
            {
              due = ValidationConstants.STATUS_ERROR;
            }
          }
          else
            if (status.equals(ValidationConstants.STATUS_FATAL))
            {
              // FATAL overrides any earlier status.
              due = ValidationConstants.STATUS_FATAL;
            }

      // Abort the group if error encountered
      if (rs.getStatus().equals(ValidationConstants.STATUS_FATAL) && !this.continueOnError)
        break;

    }
    // Prepare group result
    groupResult.setTaskResults(taskResults);
    groupResult.setStatus(due);
    return groupResult;

  }

  /**
   * This method executes the fix up and perform the validation of the fix up tasks. The group stops
   * at the first fatal task result unless continueOnError is set.
   * The individual task results are collected together to form the group result. After that the validation is invoke
   * for the complete list of validation tasks and both results are merged.
   */
  public ValidationTaskGroupResult fixAndValidate(ConfigContext ctx) throws Exception
  {
    ValidationTaskGroupResult groupResult = new ValidationTaskGroupResult();
    ArrayList taskResults = new ArrayList();

    // Fix-up tasks come from fixupTaskIds, not validationTaskList, so they can differ from the
    // tasks validated afterwards.
    int size = fixupTaskIds.size();

    for (int i = 0; i < size; i++)
    {
      String className = (String) this.fixupTaskIds.get(i);
      IValidationTask task = null;
      try
      {
        task = (IValidationTask) Class.forName(className).newInstance();
      }
      catch (Exception e)
      {
        Trace.out(e);
        throw e;
      }
      ValidationResultSet rs = null;
      // newInstance never returns null, so rs is always assigned here unless the cast or call
      // throws.
      if (task != null)
      {
        rs = task.fixAndValidate(ctx);
      }
      taskResults.add(rs);
      // The fix-up phase has no aggregate status; the merged result takes its status from the
      // validation pass alone.
      if (rs.getStatus().equals(ValidationConstants.STATUS_FATAL) && !this.continueOnError)
        break;
    }

    groupResult.setTaskResults(taskResults);

    // Fix up tasks are complete so lets call validate to perform the validation
    ValidationTaskGroupResult groupResult1 = groupResult;
    // Validation runs even when the fix-up loop stopped on a fatal result, and it re-runs every
    // validation task.
    ValidationTaskGroupResult groupResult2 = validate(ctx);
    return ValidationTaskGroupResult.mergeGroupResults(
        groupResult1,
        groupResult2);
  }

  /*
   * (non-Javadoc)
   * 
   * @see oracle.sysman.assistants.common.validationfwk.ValidationTaskGroup#isFixable()
   */
  public boolean isFixable()
  {
    for (int i = 0; i < validationTaskList.size(); i++)
    {
      // Entries are class-name strings, as for validate; each is instantiated to ask it.
      IValidationTask task = null;
      try
      {
        task = (IValidationTask) Class.forName((String) validationTaskList.get(i)).newInstance();
      }
      catch (Exception e)
      {
        Trace.out(e);
        continue;
      }
      if (task.isFixable())
        return true;
    }
    return false;

  }
}
