/*
 * Runs ListenerParams on example/ha-listener.ora and captures what it prints on standard output.
 * Asked parameters print "em_result=" lines, external procedure entries print an
 * "em_result_for_viol=" line, and bad arguments or a missing listener or file print "em_error="
 * lines. The direct tests call parseArgs, then prepareListener, then processParamsList and
 * processPropForViolList, in that order.
 */
package oracle.sysman.db.esa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The listener checks the agent runs on a listener.ora (sample: example/ha-listener.ora): the values of
 * the listener's parameters and its external procedure entries not limited to named libraries.
 */
class ListenerParamsTest
{
  private static final String ORA = "example/ha-listener.ora";

  /** What the run prints on standard output, as the agent reads it. */
  private static String printed(Runnable run)
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream before = System.out;
    // Standard output is swapped for a buffer with autoflush, so every line the code under test
    // prints lands there.
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      run.run();
    }
    finally
    {
      // Restored in finally, so a failing assertion inside the run leaves System.out as it was for
      // later tests.
      System.setOut(before);
    }
    // The trim drops the trailing newline, so one line compares directly and no output gives "".
    return out.toString(StandardCharsets.UTF_8).trim();
  }

  /**
   * Runs the step inside the capture and asserts its boolean result. For example, prepareListener
   * returns false and its em_error line comes back.
   */
  private static String printed(BooleanSupplier step, boolean expected)
  {
    return printed(() -> assertEquals(expected, step.getAsBoolean()));
  }

  @Test
  void hostRunsTheCheckOnTheListenerFile()
  {
    String out = printed(() -> {
      try
      {
        // In "main" mode the arguments pass as "/type value" pairs.
        new Host(System.out).run("main", ListenerParams.class.getName(), "/filepath", ORA, "/lsnrname", "LISTENER",
                                 "/params", "admin_restrictions,log_file,password", "/viol_computation", "extproc_load_dll");
      }
      catch (Exception e)
      {
        // The checked exception is wrapped so the lambda fits Runnable.
        throw new IllegalStateException(e);
      }
    });
    // Three parameters are asked for, but only two lines come back, because password prints
    // nothing for this listener.
    assertEquals("em_result=ADMIN_RESTRICTIONS|ON\n"
                 + "em_result=LOG_FILE|/u01/app/oracle/diag/tnslsnr/db01/listener/trace/listener.log\n"
                 // PLSExtProc may load any library; clrextproc only the one it names; sales runs no program
                 + "em_result_for_viol=extproc_load_dll|PLSExtProc|extproc", out);
  }

  @Test
  void aListenerTheFileDoesNotHoldOrAFileThatIsNotThereIsReported()
  {
    ListenerParams unknown = new ListenerParams();
    // The arguments parse even though the listener is unknown, and the error only appears at
    // prepareListener.
    assertTrue(unknown.parseArgs(new String[] { "/filepath", ORA, "/lsnrname", "NOSUCH", "/params", "log_file" }));
    assertEquals("em_error=Listener with specified listener.ora and Name does not exist: no listener NOSUCH in " + ORA,
                 printed(unknown::prepareListener, false));

    ListenerParams noFile = new ListenerParams();
    assertTrue(noFile.parseArgs(new String[] { "/filepath", "example/nosuch-listener.ora", "/lsnrname", "LISTENER", "/params", "log_file" }));
    assertEquals("em_error=Listener with specified listener.ora and Name does not exist: example/nosuch-listener.ora is not there",
                 printed(noFile::prepareListener, false));
  }

  @Test
  void argumentsComeAsTypedPairs()
  {
    // Three failures: "/file" is not a known type, a value has no type before it, and a type has
    // no value after it.
    assertEquals("em_error=Invalid argument type file", printed(() -> new ListenerParams().parseArgs(new String[] { "/file", ORA }), false));
    assertEquals("em_error=Argument LISTENER is not preceded by a argument type",
                 printed(() -> new ListenerParams().parseArgs(new String[] { "LISTENER" }), false));
    assertEquals("em_error=last argument is not specified with argument value",
                 printed(() -> new ListenerParams().parseArgs(new String[] { "/filepath", ORA, "/lsnrname" }), false));
  }

  @Test
  void theListenerNeedsItsNameAndFileAndAnotherListenerHasItsOwnParameters()
  {
    ListenerParams noName = new ListenerParams();
    // Only the file path is set, so prepareListener fails for the missing name.
    noName.setFilePath(ORA);
    assertEquals("em_error=Missing Listner Name or Listener File path", printed(noName::prepareListener, false));

    ListenerParams other = new ListenerParams();
    assertTrue(other.parseArgs(new String[] { "/filepath", ORA, "/lsnrname", "LSNR_EXTPROC", "/params", "log_file",
                                              "/viol_computation", "extproc_load_dll" }));
    // LSNR_EXTPROC exists, so preparing it succeeds without printing. Processing then prints
    // nothing, because this listener has no log_file and no external procedure entry.
    assertEquals("", printed(other::prepareListener, true));
    assertEquals("", printed(() -> {
      other.processParamsList();
      other.processPropForViolList();
    }));
  }

  @Test
  void blankListsKeepTheListsGivenBefore()
  {
    ListenerParams p = new ListenerParams();
    // The empty item between the commas is dropped, and the later blank list leaves the earlier
    // list in place.
    p.setParamsList("log_file,,admin_restrictions");
    p.setParamsList(" ");
    assertEquals(java.util.List.of("log_file", "admin_restrictions"), p.getParamsList());
    assertFalse(p.getParamsList().isEmpty());
  }
}
