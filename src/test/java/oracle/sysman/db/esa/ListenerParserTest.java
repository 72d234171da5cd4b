package oracle.sysman.db.esa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The listener checks that read listener.ora with their own parser. */
class ListenerParserTest
{
  private static String run(Path ora, String... more)
  {
    String[] args = new String[4 + more.length];
    args[0] = "/filepath";
    args[1] = ora.toString();
    args[2] = "/lsnrname";
    args[3] = "listener";
    System.arraycopy(more, 0, args, 4, more.length);
    ListenerParser parser = new ListenerParser();
    assertTrue(parser.parseArgs(args));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream before = System.out;
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      parser.processParamsList();
      parser.processPropForViolList();
    }
    finally
    {
      System.setOut(before);
    }
    return out.toString(StandardCharsets.UTF_8).trim();
  }

  @Test
  void onlyEntriesThatRunAProgramAreExternalProcedures(@TempDir Path dir) throws Exception
  {
    Path ora = Files.writeString(dir.resolve("listener.ora"),
                                 "SID_LIST_LISTENER =\n  (SID_LIST =\n"
                                 + "    (SID_DESC = (SID_NAME = sales) (ORACLE_HOME = /u01/db))\n"
                                 + "    (SID_DESC = (SID_NAME = PLSExtProc) (ORACLE_HOME = /u01/db) (PROGRAM = extproc))\n"
                                 + "  )\n"
                                 + "LOG_FILE_LISTENER = /u01/log/listener.log\n");
    assertEquals("em_result_for_viol=extproc_load_dll|PLSExtProc|extproc", run(ora, "/viol_computation", "extproc_load_dll"));
    // the parameter's line is matched by name, its value printed as it stands after the '='
    assertEquals("em_result=LOG_FILE|/u01/log/listener.log", run(ora, "/params", "log_file"));
  }

  @Test
  void anEntryLimitedToNamedLibrariesIsNotReported(@TempDir Path dir) throws Exception
  {
    Path ora = Files.writeString(dir.resolve("listener.ora"),
                                 "SID_LIST_LISTENER =\n  (SID_LIST =\n"
                                 + "    (SID_DESC = (SID_NAME = lib1) (PROGRAM = extproc) (ENVS = \"EXTPROC_DLLS=ONLY:/u01/lib/a.so\"))\n"
                                 + "    (SID_DESC = (SID_NAME = sales) (ORACLE_HOME = /u01/db))\n"
                                 + "  )\n");
    assertEquals("", run(ora, "/viol_computation", "extproc_load_dll"));
  }

  @Test
  void aFileThatEndsEarlyOrIsNotThereEndsTheCheck(@TempDir Path dir) throws Exception
  {
    Path ora = Files.writeString(dir.resolve("listener.ora"),
                                 "SID_LIST_LISTENER =\n  (SID_LIST =\n    (SID_DESC = (SID_NAME = x) (PROGRAM = extproc");
    assertEquals("", assertTimeoutPreemptively(Duration.ofSeconds(10), () -> run(ora, "/viol_computation", "extproc_load_dll")));
    assertTrue(run(dir.resolve("none.ora"), "/params", "log_file").startsWith("em_error="));
  }
}
