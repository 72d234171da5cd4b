package oracle.sysman.db.util.rec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The backup and recovery settings page of a database: its backup configuration and recovery catalog from the repository,
 * under the page's refresh label (sample: example/ha-backup-settings.sql: disk backups of sales, the catalog of rcatdb).
 */
class ConfigControllerTest
{
  @Test
  void theSettingsPageShowsTheDatabasesBackupConfigurationAndRecoveryCatalog() throws Exception
  {
    System.setProperty("console.repos.data", "example/ha-backup-settings.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      host.run("page", ConfigController.class.getName(), "?event=doLoad&target=sales&type=oracle_database", "refreshText", "configBean.diskParallelism",
               "configBean.diskLocation", "defaultBean.catalogInfo.useRC", "defaultBean.catalogInfo.rcUsername",
               "defaultBean.catalogInfo.rcConnStr");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals(List.of("database/rec/config/configDevice.jsp", "Page Refreshed", "3", "/u02/backup/sales", "true", "rman",
                         "(DESCRIPTION = (ADDRESS = (PROTOCOL = TCP)(HOST = db02.example.com)(PORT = 1521))"
                         + "(CONNECT_DATA = (SID = rcatdb)(SERVER = DEDICATED)))"),
                 List.of(bytes.toString().trim().split("\n")));
  }
}
