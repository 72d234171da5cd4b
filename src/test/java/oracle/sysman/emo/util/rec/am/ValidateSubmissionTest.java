package oracle.sysman.emo.util.rec.am;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

import org.junit.jupiter.api.Test;

/** The backup configuration's submission check, run on a primary and its standbys. */
class ValidateSubmissionTest
{
  /** The properties the submission's targets carry; the failure flags stay empty. */
  private static TargetList list()
  {
    return new TargetList(List.of("AMDB_UNIQUE_NAME", "DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO", "MULTIRA", "MULTIVPC",
                                  "SUBSET_STANDBYS", "ALREADY_CONFIGURED", "FAILURE_TARGETS"));
  }

  private static Target target(TargetList list, String name, String ra) throws Exception
  {
    Target target = list.createTarget(name, "oracle_database");
    target.setProperty("AMDB_UNIQUE_NAME", new ScalarValue(ra));
    target.setProperty("DO_NOT_CONFIGURE_FOR_RA_BACKUP_AND_REDO", new ScalarValue("false"));
    list.add(target);
    return target;
  }

  @Test
  void platinumRefusesTwoStandbysSendingToTheSameAppliance() throws Exception
  {
    ExecutionData data = new ExecutionData();
    data.getVariable("SETUP_CONFIGURATION").setValue(new ScalarValue("PLATINUM"));
    Target primary = target(list(), "sales", "ra1");
    TargetList standbys = list();
    primary.setProperty("standbyTargets", standbys);
    target(standbys, "sales_sb1", "ra2");
    target(standbys, "sales_sb2", "ra2");
    ExecutionContext ctx = new ExecutionContext()
    {
      @Override
      public ExecutionData getExecutionData()
      {
        return data;
      }
    };
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      host.repository();
      ProcedureException e = assertThrows(ProcedureException.class, () -> new ValidateSubmission().execute(ctx, new Object[] { primary }));
      assertTrue(e.getMessage().contains("For PLATINUM backup configuration"), e.getMessage());
    }
    finally
    {
      host.close();
    }
  }
}
