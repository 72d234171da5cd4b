/*
 * Runs the export finalize step through Host with the procedure's variables as NAME=value
 * arguments, then checks the printed log. Exit code 5 fails with VALIDATE_ONLY absent or no and
 * succeeds with YES. Code 0, or no variables at all, succeeds.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

class ExportDbFinalizeDPTest
{
  /** Runs the step through the host with the procedure's variables; returns what it printed. */
  private static String step(String... variables) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The first three slots select the kind of run, the class and its method, and the variables
    // follow from index 3. For two variables the array holds five entries.
    String[] args = new String[variables.length + 3];
    args[0] = "step";
    args[1] = ExportDbFinalizeDP.class.getName();
    args[2] = "execute";
    System.arraycopy(variables, 0, args, 3, variables.length);
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run(args);
    }
    finally
    {
      host.close();
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void hostRunsTheStepWhichFailsAnExportThatEndedWithErrors() throws Exception
  {
    String printed = step("EXPORT_SCRIPT_EXIT_CODE=5");
    assertTrue(printed.contains("Script exitCode: 5"), printed);
    assertTrue(printed.contains("ExportDbFinalizeDP: Failed: Data Pump job is completed with errors. Exit code: 5."), printed);
  }

  @Test
  void onlyExitCodeFiveOfARealRunFails() throws Exception
  {
    assertTrue(step("EXPORT_SCRIPT_EXIT_CODE=5", "VALIDATE_ONLY=YES").contains("ExportDbFinalizeDP: Succeeded"));
    assertTrue(step("EXPORT_SCRIPT_EXIT_CODE=5", "VALIDATE_ONLY=no").contains("ExportDbFinalizeDP: Failed"));
    assertTrue(step("EXPORT_SCRIPT_EXIT_CODE=0").contains("ExportDbFinalizeDP: Succeeded"));
    assertTrue(step().contains("ExportDbFinalizeDP: Succeeded"));
  }
}
