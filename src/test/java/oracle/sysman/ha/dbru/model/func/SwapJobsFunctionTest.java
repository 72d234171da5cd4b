package oracle.sysman.ha.dbru.model.func;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The rolling upgrade's step that moves the jobs of the primary and the standby to each other's database. */
class SwapJobsFunctionTest
{
  private static String run(String targets) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", SwapJobsFunction.class.getName(), "execute", targets);
    }
    finally
    {
      host.close();
    }
    return out.toString(StandardCharsets.UTF_8).trim();
  }

  @Test
  void hostHandsTheStepItsTwoTargetsAndTheStepSwapsTheirJobs() throws Exception
  {
    assertEquals("-- output log\nMoved the jobs of sales to sby.\nSwapJobsFunction: Succeeded",
                 run("{sales:oracle_database}{sby:oracle_database}").replace("\r", ""));
  }

  @Test
  void oneTargetIsRefusedWithTheStepsMessage() throws Exception
  {
    assertEquals("SwapJobsFunction: Failed: The step was given too few arguments or invalid arguments.",
                 run("{sales:oracle_database}"));
  }
}
