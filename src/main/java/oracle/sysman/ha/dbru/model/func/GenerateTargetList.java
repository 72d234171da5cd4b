/*
 * Flattens its arguments into one LinkedList of Target. Each TargetList contributes all of its
 * values and each Target is added as it is, with duplicates kept. A null element, any other type,
 * or a null or empty argument array raises ProcedureException.
 */
package oracle.sysman.ha.dbru.model.func;

import java.util.LinkedList;
import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

public class GenerateTargetList implements Function
{

  @Override
  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {
    List<Target> finalTargetList = null;
    if (null != arg && arg.length > 0)
    {
      finalTargetList = new LinkedList<Target>();

      for (int i = 0; i < arg.length; i++)
      {

        if (arg[i] == null)
        {
          throw new ProcedureException("Invalid TargetList or Targets passed to GenerateTargetList.");
        }
        else if (arg[i] instanceof TargetList)
        {
          // The values keep their order, so the arguments (list [A, B], C) give [A, B, C].
          finalTargetList.addAll(((TargetList) arg[i]).getValues());
        }
        else if (!(arg[i] instanceof Target))
        {
          throw new ProcedureException("Invalid TargetList or Targets passed to GenerateTargetList.");
        }
        else
        {
          finalTargetList.add((Target) arg[i]);
        }
      }
      return finalTargetList;
    }
    throw new ProcedureException("Invalid TargetList or Targets passed to GenerateTargetList.");
  }
}
