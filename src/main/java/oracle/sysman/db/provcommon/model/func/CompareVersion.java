/*
 * Procedure function that takes two version strings and returns the string "true" or "false",
 * depending on what DbProvCommonUtil.compareVersion reports for them.
 */
package oracle.sysman.db.provcommon.model.func;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;

/**
 * A procedure library function which compares two dot-separated database versions.
 * 
 */
public class CompareVersion implements Function
{

  public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
  {
    if (null != args && args.length == 2)
    {
      // Both arguments are cast directly, so a non-String argument raises ClassCastException
      // instead of the ProcedureException below.
      String firstVersion = (String) args[0];
      String secondVersion = (String) args[1];
      int result = DbProvCommonUtil.compareVersion(firstVersion, secondVersion);
      // Only a result of exactly 1 yields "true"; any other value, including 0 and negative
      // results, yields "false".
      if (result == 1)
      {
        return Boolean.TRUE.toString();
      }
      else
      {
        return Boolean.FALSE.toString();
      }
    }
    else
    {
      throw new ProcedureException(
          "Insufficient arguments. This function requires two valid database versions (Eg.10.2.0.1) that needs to be compared.");
    }
  }
}
