package oracle.sysman.emo.util.dbDeployPackage.job;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.PreparedStatement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The job command that loads the plug-in's package scripts into the database sales
 * (example/sdk-jobs.sql, its monitoring credential in example/sdk-credentials.sql), from the
 * database plug-in home deployed on the management server oms1.
 */
class DeployPackageCommandTest
{
  @TempDir
  Path pluginHome;

  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/sdk-credentials.sql");
    System.setProperty("oracle.sysman.emSDK.svlt.ConsoleServerName", "oms1.example.com");
    // the command closes the output writer after each line, so the stream stays open for the next
    host = new Host(new PrintStream(output, true)
    {
      @Override
      public void close()
      {
        flush();
      }
    });
    try (PreparedStatement ps = host.repository().prepareStatement(
        "INSERT INTO GC_CURRENT_DEPLOYED_PLUGIN (PLUGIN_ID, DESTINATION_TYPE, DESTINATION_NAME, PLUGIN_HOME, VERSION) "
        + "VALUES ('oracle.sysman.db', 'OMS', 'oms1.example.com', ?, '13.5.1.0.0')"))
    {
      ps.setString(1, pluginHome.toString());
      ps.executeUpdate();
    }
    Path dir = Files.createDirectories(pluginHome.resolve("sql/db/latest/instance"));
    for (String name : new String[] { "omc_ashv_pkg.sql", "omc_ashv_pkg_body.sql", "priv_grant_omc_ash.sql" })
      Files.writeString(dir.resolve(name), "SELECT 1 FROM DUAL;\n");
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    System.clearProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
    host.close();
  }

  @Test
  void theJobConnectsToTheTargetAfterReadingThePluginHome() throws Exception
  {
    host.run("command", DeployPackageCommand.class.getName(), "DeployPackage",
             "targetName=sales", "targetType=oracle_database",
             "db_host=db01.example.com", "db_port=1521", "db_sid=sales");
    String text = output.toString();
    assertFalse(text.contains("Failed to connect to target"), text);
    assertTrue(text.contains("Instantiated JDBC Engine with connect string db01.example.com:1521:sales"), text);
  }
}
