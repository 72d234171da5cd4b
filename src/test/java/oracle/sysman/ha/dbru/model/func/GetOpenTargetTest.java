/*
 * Runs the step that picks which database to open, both through the host from name=value strings
 * and directly with a hand-built execution context. The step reads STOP_AFTER_FIRST_SWITCHOVER and
 * returns the primary's target list for YES and the participating standby's for NO. Any other
 * value makes it fail with a ProcedureException. The helper open fills both lists and returns the
 * first returned target's name.
 */
package oracle.sysman.ha.dbru.model.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import console.host.Host;

import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;

import org.junit.jupiter.api.Test;

/**
 * The rolling upgrade's step that picks the database to open after the first switchover: the
 * primary when the upgrade stops there, else the participating standby.
 */
class GetOpenTargetTest
{
  @Test
  void hostRunsTheStepAndOnlyYesOrNoIsAnAnswer() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // Lowercase "yes" is not accepted. The step fails, the host prints the failure line, and the
      // host's result is an empty map.
      Object set = host.run("step", GetOpenTarget.class.getName(), "execute", "STOP_AFTER_FIRST_SWITCHOVER=yes");
      assertEquals(Map.of(), set);
    }
    finally
    {
      host.close();
    }
    // The failure line is all that was printed.
    assertEquals("GetOpenTarget: Failed: Unknown value for STOP_AFTER_FIRST_SWITCHOVER", out.toString(StandardCharsets.UTF_8).trim());
  }

  @Test
  void hostPrintsTheTargetListTheStepReturns() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // Each target list is written as {name:type}.
      host.run("step", GetOpenTarget.class.getName(), "execute", "STOP_AFTER_FIRST_SWITCHOVER=YES",
               "primaryTarget={sales:oracle_database}", "participatingStandbyTarget={sales_sb:oracle_database}");
    }
    finally
    {
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    // The host prints returned values after a "-- returned" header. Only the primary's name
    // appears there; the standby's does not.
    assertTrue(printed.contains("-- returned\nvalues\t[") && printed.contains("name=sales,"), printed);
    assertFalse(printed.contains("sales_sb"), printed);
  }

  private static String open(String stop) throws Exception
  {
    ExecutionData data = new ExecutionData();
    data.getVariable("STOP_AFTER_FIRST_SWITCHOVER").setValue(new ScalarValue(stop));
    add(data.getTargetList("primaryTarget"), "sales");
    add(data.getTargetList("participatingStandbyTarget"), "sales_sb");
    // An anonymous context whose only override hands the step this data.
    ExecutionContext ctx = new ExecutionContext()
    {
      @Override
      public ExecutionData getExecutionData()
      {
        return data;
      }
    };
    // The step's result is cast to a TargetList, and the first target's name is the database
    // chosen. No arguments are passed.
    return ((TargetList) new GetOpenTarget().execute(ctx, new Object[0])).getValues().get(0).getName();
  }

  private static void add(TargetList list, String name)
  {
    // Each list receives one target of type oracle_database.
    Target target = list.createTarget();
    target.setName(name);
    target.setType("oracle_database");
    list.add(target);
  }

  @Test
  void theOpenDatabaseIsThePrimaryWhenTheUpgradeStopsElseTheStandby() throws Exception
  {
    assertEquals("sales", open("YES"));
    assertEquals("sales_sb", open("NO"));
    // An empty value, like lowercase "yes", is neither YES nor NO.
    assertThrows(ProcedureException.class, () -> open(""));
  }
}
