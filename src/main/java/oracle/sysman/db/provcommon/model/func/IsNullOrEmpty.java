/*
 * Procedure function that takes exactly one argument and reports whether it is null or empty. A
 * null argument is true at once; otherwise execute dispatches on the runtime type to
 * String.isEmpty, List.isEmpty, or a TargetList check that treats a null values list as empty.
 */
package oracle.sysman.db.provcommon.model.func;

import java.util.List;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

public class IsNullOrEmpty implements Function
{

  public IsNullOrEmpty()
  {
  }

  public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
  {
    if (null != args && args.length == 1)
      {
        Object arg = args[0];
        // A null argument counts as empty
        if (arg == null)
          {
            return true;
          }
        return isEmpty(arg);
      }
    else
      {
        throw new ProcedureException("There should be exactly one argument passed");
      }
  }

  private boolean isEmpty(Object arg)
  {
    // The checks run in order String, TargetList, List, and the first type that matches decides
    // the result.
    if (arg instanceof String)
      {
        return isEmpty((String) arg);
      }
    else if (arg instanceof TargetList)
      {
        return isEmpty((TargetList) arg);
      }
    else if (arg instanceof List)
      {
        return isEmpty((List) arg);
      }
    else
      {
        // Any other type reaches this String cast, which throws ClassCastException instead of
        // returning a result.
        return isEmpty((String) arg);
      }
  }

  private boolean isEmpty(String str)
  {
    return str.isEmpty();
  }

  private boolean isEmpty(List lst)
  {
    return lst.isEmpty();
  }

  private boolean isEmpty(TargetList tgtList)
  {
    // A TargetList whose getValues returns null counts as empty, the same as one with no entries.
    List values = tgtList.getValues();
    return ((values == null) || values.isEmpty());
  }
}
