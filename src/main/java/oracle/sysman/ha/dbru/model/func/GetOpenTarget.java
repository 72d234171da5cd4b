/*
 * Returns one of two target lists from the execution data, chosen by the
 * STOP_AFTER_FIRST_SWITCHOVER scalar variable: primaryTarget for YES and
 * participatingStandbyTarget for NO. The comparison is case-sensitive, so any other value raises
 * ProcedureException.
 */
package oracle.sysman.ha.dbru.model.func;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

public class GetOpenTarget implements Function
{
  public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
  {
    ExecutionData execData = ctx.getExecutionData();
    String isStopAfterFirstSwitchover = ((ScalarValue) execData.getVar("STOP_AFTER_FIRST_SWITCHOVER").getValue()).getActualValue();
    // This is the reverse of GetEnableTarget's mapping, so for YES or NO the two steps return
    // different lists.
    if (isStopAfterFirstSwitchover.equals("YES"))
    {
      return execData.getTargetList("primaryTarget");
    }
    else if (isStopAfterFirstSwitchover.equals("NO"))
    {
      return execData.getTargetList("participatingStandbyTarget");
    }
    else
    {
      throw new ProcedureException("Unknown value for STOP_AFTER_FIRST_SWITCHOVER");
    }
  }

}
