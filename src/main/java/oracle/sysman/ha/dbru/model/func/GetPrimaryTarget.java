/*
 * Returns primaryTarget when STOP_AFTER_FIRST_SWITCHOVER is NO and participatingStandbyTarget when
 * it is YES, the same mapping as GetEnableTarget with the checks in the opposite order. The
 * comparison is case-sensitive.
 */
package oracle.sysman.ha.dbru.model.func;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

public class GetPrimaryTarget implements Function
{
  public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
  {
    ExecutionData execData = ctx.getExecutionData();
    String isStopAfterFirstSwitchover = ((ScalarValue) execData.getVar("STOP_AFTER_FIRST_SWITCHOVER").getValue()).getActualValue();
    if (isStopAfterFirstSwitchover.equals("NO"))
    {
      return execData.getTargetList("primaryTarget");
    }
    else if (isStopAfterFirstSwitchover.equals("YES"))
    {
      return execData.getTargetList("participatingStandbyTarget");
    }
    // Reached only when the value is neither NO nor YES.
    throw new ProcedureException("Unknown value for STOP_AFTER_FIRST_SWITCHOVER");
  }
}
