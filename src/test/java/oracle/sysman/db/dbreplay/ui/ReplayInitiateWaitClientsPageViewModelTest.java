package oracle.sysman.db.dbreplay.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The replay clients that connected, on the hosts the user asked to start them on (two each on
 * client1 and client2).
 */
class ReplayInitiateWaitClientsPageViewModelTest
{
  @Test
  void clientsCountTowardsTheTotalWhicheverHostTheyConnectedFrom()
  {
    ReplayClientHostConfigurations hosts = new ReplayClientHostConfigurations();
    for (String name : new String[] { "client1.example.com", "client2.example.com" })
    {
      ReplayClientHostConfiguration host = new ReplayClientHostConfiguration();
      host.setHostName(name);
      host.setClients(2);
      hosts.getReplayClientHostConfiguration().add(host);
    }
    DbreplayReplay replay = new DbreplayReplay();
    replay.setClientHostConfigurations(hosts);
    ReplayInitiateWaitClientsPageViewModel model = new ReplayInitiateWaitClientsPageViewModel();
    model.setReplayProperties(replay);
    model.reset(null);

    model.updateClientConnections("client1.example.com", 1);
    model.updateClientConnections("client2.example.com", 3);

    assertFalse(model.isEveryExpectedClientConnected());
    assertTrue(model.isExpectedClientCountConnected());
  }

  @Test
  void theReplayClientGetsAReplayDirectoryWithASpaceAndABraceWhole(@TempDir Path dir) throws Exception
  {
    Path bin = Files.createDirectories(dir.resolve("home").resolve("bin"));
    Path wrc = Files.writeString(bin.resolve("wrc"), "#!/bin/sh\nfor a in \"$@\"; do echo \"arg:$a\"; done\n");
    wrc.toFile().setExecutable(true);
    Path replayDir = Files.createDirectories(dir.resolve("sales q1 {draft"));
    ReplayClientHostConfiguration host = new ReplayClientHostConfiguration();
    host.setHostName("client1.example.com");
    host.setClients(1);
    host.setClientOracleHome(dir.resolve("home").toString());
    host.setClientReplayDirectory(replayDir.toString());
    host.setAdditionalParameters("debug=ON");
    ReplayInitiateWaitClientsPageViewModel model = new ReplayInitiateWaitClientsPageViewModel();
    model.setReplayProperties(new DbreplayReplay());
    Method construct = ReplayInitiateWaitClientsPageViewModel.class.getDeclaredMethod("constructStartClientsScript",
                                                                                      ReplayClientHostConfiguration.class);
    construct.setAccessible(true);
    String script = (String) construct.invoke(model, host);

    // the script runs in perl on the client host, as the agent runs it
    Process perl = new ProcessBuilder("perl").redirectErrorStream(true).start();
    try (OutputStream in = perl.getOutputStream())
    {
      in.write(script.getBytes(StandardCharsets.UTF_8));
    }
    String output = new String(perl.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    assertTrue(perl.waitFor(60, TimeUnit.SECONDS));

    assertTrue(output.contains("arg:replaydir=" + replayDir + "\narg:debug=ON\n"), output);
  }
}
