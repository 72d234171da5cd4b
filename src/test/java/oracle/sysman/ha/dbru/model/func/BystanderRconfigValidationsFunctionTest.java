package oracle.sysman.ha.dbru.model.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

import org.junit.jupiter.api.Test;

/** The rolling upgrade's validation step of a standby: the target, then its role in the upgrade. */
class BystanderRconfigValidationsFunctionTest
{
  private static String failure(Object... args)
  {
    ExecutionData data = new ExecutionData();
    ExecutionContext ctx = new ExecutionContext()
    {
      @Override
      public ExecutionData getExecutionData()
      {
        return data;
      }
    };
    TargetList list = data.getTargetList("participatingStandbyTarget");
    Target target = list.createTarget();
    target.setName("salessb");
    target.setType("oracle_database");
    Object[] given = args.length > 0 ? args : new Object[] { target };
    return assertThrows(ProcedureException.class,
                        () -> new BystanderRconfigValidationsFunction().execute(ctx, given)).getMessage();
  }

  @Test
  void aMissingRoleOrTargetIsReportedAsAStepError()
  {
    assertEquals("The step was given too few arguments or invalid arguments.", failure());
    assertEquals("The target is not valid.", failure("salessb", "PRIMARY_DATABASE"));
  }
}
