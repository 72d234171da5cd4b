package oracle.sysman.db.gefcore.pojo.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;

import console.host.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The job that registers the analytics types whose json the database plug-in home holds, on a
 * repository without the framework's tables.
 */
class GefRegisterAnalyticsTest
{
  @Test
  void aRepositoryThatCannotBeReadFailsTheJob(@TempDir Path pluginHome) throws Exception
  {
    Files.writeString(Files.createDirectories(pluginHome.resolve("archives/gef")).resolve("sample.json"),
                      "{\"analytic_properties\": {\"analytic_short_name\": \"sample\", \"meta_version\": \"1.0\"}}");
    System.setProperty("oracle.sysman.emSDK.svlt.ConsoleServerName", "oms1.example.com");
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(output, true));
    int[] result;
    try
    {
      try (PreparedStatement ps = host.repository().prepareStatement(
          "INSERT INTO GC_CURRENT_DEPLOYED_PLUGIN (PLUGIN_ID, DESTINATION_TYPE, DESTINATION_NAME, PLUGIN_HOME, VERSION) "
          + "VALUES ('oracle.sysman.db', 'OMS', 'oms1.example.com', ?, '13.5.1.0.0'), ('oracle.sysman.db', 'Repository', 'repos', ?, '13.5.1.0.0')"))
      {
        ps.setString(1, pluginHome.toString());
        ps.setString(2, pluginHome.toString());
        ps.executeUpdate();
      }
      result = (int[]) host.run("command", GefRegisterAnalytics.class.getName(), "GefRegisterAnalytics");
    }
    finally
    {
      host.close();
      System.clearProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
    }
    assertArrayEquals(new int[] { 4, -1 }, result, output.toString());
  }
}
