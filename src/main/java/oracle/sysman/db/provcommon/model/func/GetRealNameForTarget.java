/*
 * Procedure function that takes a target name and type and returns the name to use for it. Only
 * for type "cluster" does it look up a cluster name through DbProvCommonTargetUtil and substitute
 * it when the lookup yields something non-empty; every other type returns the given name.
 */
package oracle.sysman.db.provcommon.model.func;

import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A procedure library function which returns the real target name for a given EM target.
 * 
 */
public class GetRealNameForTarget implements Function
{

  private static final Logger logger = Logger.getLogger(GetRealNameForTarget.class);

  public GetRealNameForTarget()
  {
  }

  public Object execute(ExecutionContext ctx, Object[] args) throws ProcedureException
  {
    if (null != args && args.length == 2)
    {
      // String concatenation turns a null argument into the text "null" rather than throwing.
      String targetName = args[0] + "";
      String targetType = args[1] + "";
      String realName = targetName;
      // The type check ignores case, so "CLUSTER" also triggers the lookup.
      if ("cluster".equalsIgnoreCase(targetType))
      {
        try
        {
          String crsName = DbProvCommonTargetUtil.getClusterNameByCustClusterName(targetName);
          if (!DbProvCommonUtil.isNullOrEmpty(crsName))
          {
            realName = crsName;
          }
        }
        catch (Exception e)
        {
          // Lookup errors are only logged, and the given name is returned unchanged.
          logger.severe("Error occured while getting cluster name", e);
        }
      }
      return realName;
    }

    throw new ProcedureException(
        "There should be exactly two arguments passed. The first argument should be the target name in EM and the second should be the target type in EM.");
  }
}
