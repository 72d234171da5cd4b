package oracle.sysman.db.dbreplaycli.pojo.verb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import console.host.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The replay verbs that start a replay and import workloads and replays, on the user's templates
 * (example/db-change-replay-start.xml, example/db-change-replay-import.xml) and rows (the database sales and its
 * credentials, the replay task SALES_UPGRADE_TEST): they get as far as the target database, whose login is a session of
 * the repository database.
 */
class DbReplayVerbsTest
{
  private static String run(Class<?> verb, String command) throws Exception
  {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/db-change-replay.sql,example/db-change-replay-verbs.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(50, host.run("verb", verb.getName(), "execute", command, "@out", "@err"));
      return err.toString(StandardCharsets.UTF_8);
    }
    finally
    {
      System.setErr(before);
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void startReplayGetsTheReplayModuleAndGoesOnToTheTargetDatabase() throws Exception
  {
    // the login to sales (a target's address the repository holds) is a session of the repository database, in which
    // the replay's directory object is made (H2 has none)
    String errors = run(StartReplayVerb.class, "-input_file=template:example/db-change-replay-start.xml");
    assertTrue(errors.contains("Failed to start replay job due to the following: Syntax error in SQL statement "
                               + "\"CREATE OR REPLACE [*]DIRECTORY EM_CLI_DBR_"), errors);
  }

  @Test
  void startReplayRefusesTheSysUser(@TempDir Path dir) throws Exception
  {
    Path template = dir.resolve("replay.xml");
    Files.writeString(template, Files.readString(Path.of("example/db-change-replay-start.xml")).replace("RAT_SALES", "SYS_SALES"));
    String errors = run(StartReplayVerb.class, "-input_file=template:" + template);
    assertTrue(errors.contains("The database user sys cannot be used for this operation."), errors);
  }

  @Test
  void importWorkloadsAndReplaysGoOnToTheTargetDatabase() throws Exception
  {
    String failed = "Failed to import captures and/or replays due to the following: ";
    String command = "-input_file=template:example/db-change-replay-import.xml";
    for (String errors : new String[] {run(ImportWorkloadVerb.class, command + " -include_replays"), run(ImportReplayVerb.class, command)})
    {
      // past the login and the database's time zone (DBTIMEZONE) to the capture's directory object (H2 has none)
      assertTrue(errors.contains(failed + "Syntax error in SQL statement \"CREATE OR REPLACE [*]DIRECTORY EM_CLI_DBR_"), errors);
    }
  }

  @Test
  void importReplaysTakesTwoReplaysWhoseNamesJoinToTheSameText(@TempDir Path dir) throws Exception
  {
    Path template = dir.resolve("import.xml");
    String replays = "<replay><nameInEm>REPLAY_EVENING</nameInEm><nameInTarget>X19C</nameInTarget></replay>"
                     + "<replay><nameInEm>REPLAY_EVENINGX</nameInEm><nameInTarget>19C</nameInTarget></replay>";
    Files.writeString(template, Files.readString(Path.of("example/db-change-replay-import.xml"))
                                     .replaceFirst("(?s)<replay>.*</replay>", replays));
    String errors = run(ImportReplayVerb.class, "-input_file=template:" + template);
    assertTrue(errors.contains("Syntax error in SQL statement \"CREATE OR REPLACE [*]DIRECTORY EM_CLI_DBR_"), errors);
  }
}
