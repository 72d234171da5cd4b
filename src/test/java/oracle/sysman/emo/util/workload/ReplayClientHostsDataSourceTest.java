package oracle.sysman.emo.util.workload;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The script that starts the replay clients on a client host. */
class ReplayClientHostsDataSourceTest
{
  @Test
  void aNetworkShareKeepsItsLeadingBackslashesInTheScript()
  {
    ReplayClientHostsDataSource hosts = new ReplayClientHostsDataSource();
    Object[] row = new Object[ReplayClientHostsDataSource.COLUMN_SIZE];
    row[ReplayClientHostsDataSource.COLUMN_INDEX_CLIENT_COUNT] = Integer.valueOf(1);
    row[ReplayClientHostsDataSource.COLUMN_INDEX_ORACLE_HOME] = "C:\\app\\client";
    row[ReplayClientHostsDataSource.COLUMN_INDEX_REPLAY_DIRECTORY] = "\\\\fileserver\\rat";
    String script = hosts.getStartClientScript(row);
    // Inside q{} two backslashes stand for one, so the share's two need four.
    assertTrue(script.contains("chdir q{\\\\\\\\fileserver\\\\rat}"), script);
  }

  @Test
  void theReplayClientGetsAReplayDirectoryWithASpaceAndABraceAndAPasswordWithAnApostropheWhole(@TempDir Path dir)
    throws Exception
  {
    Path bin = Files.createDirectories(dir.resolve("home").resolve("bin"));
    Path wrc = Files.writeString(bin.resolve("wrc"), "#!/bin/sh\nfor a in \"$@\"; do echo \"arg:$a\"; done\n");
    wrc.toFile().setExecutable(true);
    Path replayDir = Files.createDirectories(dir.resolve("sales q1 {draft"));
    ReplayClientHostsDataSource hosts = new ReplayClientHostsDataSource();
    Object[] row = new Object[ReplayClientHostsDataSource.COLUMN_SIZE];
    row[ReplayClientHostsDataSource.COLUMN_INDEX_CLIENT_COUNT] = Integer.valueOf(1);
    row[ReplayClientHostsDataSource.COLUMN_INDEX_ORACLE_HOME] = dir.resolve("home").toString();
    row[ReplayClientHostsDataSource.COLUMN_INDEX_REPLAY_DIRECTORY] = replayDir.toString();
    row[ReplayClientHostsDataSource.COLUMN_INDEX_DB_USERNAME] = "system";
    row[ReplayClientHostsDataSource.COLUMN_INDEX_DB_PASSWORD] = "O'Brien1";
    row[ReplayClientHostsDataSource.COLUMN_INDEX_ADDITIONAL_PARAMETERS] = "debug=ON";
    String script = hosts.getStartClientScript(row);

    // the script runs in perl on the client host, as the agent runs it
    Process perl = new ProcessBuilder("perl").redirectErrorStream(true).start();
    try (OutputStream in = perl.getOutputStream())
    {
      in.write(script.getBytes(StandardCharsets.UTF_8));
    }
    String output = new String(perl.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(perl.waitFor(60, TimeUnit.SECONDS));

    assertTrue(output.contains("arg:system/O'Brien1\narg:replaydir=" + replayDir + "\narg:debug=ON\n"), output);
  }
}
