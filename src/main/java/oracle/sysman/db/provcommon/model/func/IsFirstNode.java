/*
 * Procedure function that takes a TargetList and a Target and returns true only when the list's
 * first entry has a non-null name equal to the target's name. Wrong argument count or types raise
 * ProcedureException.
 */
package oracle.sysman.db.provcommon.model.func;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

/**
 * Checks whether a given node in the cluster is the first node of the cluster.
 * 
 */
public class IsFirstNode implements Function
{

  public IsFirstNode()
  {
  }

  public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
  {
    if (null != args && args.length == 2)
    {
      if ((args[0] instanceof TargetList) && (args[1] instanceof Target))
      {
        TargetList targetList = (TargetList) args[0];
        Target currTarget = (Target) args[1];
        // An empty list or a null values list returns false, as does a null first name; for
        // example, a list [node1, node2] with current target node1 returns true, and with node2
        // returns false.
        if ((targetList.getValues() != null) && !targetList.getValues().isEmpty() && (((Target) targetList.getValues().get(0)).getName() != null)
            && ((Target) targetList.getValues().get(0)).getName().equals(currTarget.getName()))
        {
          // The boolean is autoboxed, so callers receive a Boolean object, unlike CompareVersion,
          // which returns a String.
          return true;
        }
        else
        {
          return false;
        }
      }
      else
      {
        throw new ProcedureException(
            "The first argument should be an oracle.sysman.emSDK.core.job.procedure.configuration.TargetList object and the second one should be an oracle.sysman.emSDK.core.job.procedure.configuration.Target object.");
      }
    }
    else
    {
      throw new ProcedureException("There should be exactly two argument passed");
    }
  }
}
