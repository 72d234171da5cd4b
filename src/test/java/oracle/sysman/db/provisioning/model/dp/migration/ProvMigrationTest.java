package oracle.sysman.db.provisioning.model.dp.migration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The job command that migrates the provisioning procedures' saved configurations to their procedures' latest version
 * (sample: example/prov-migration.sql, SYSMAN's configuration sales_prov of DB_PROVISIONING version 1).
 */
class ProvMigrationTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
    System.clearProperty("console.user");
  }

  /** The saved configurations: name, owner, whether saved since the sample's time, and their values. */
  private static List<String> configurations(Host host) throws Exception
  {
    List<String> rows = new ArrayList<>();
    try (Statement s = host.repository().createStatement();
         ResultSet rs = s.executeQuery("SELECT c.NAME, c.OWNER, CASE WHEN c.LAST_UPDATED > TIMESTAMP '2024-03-01 09:00:00' THEN 'saved' ELSE 'as given' END, "
                                       + "v.VARIABLE_NAME, v.VARIABLE_VALUE FROM GC$PAF_CONFIGURATIONS c JOIN GC$PAF_CONFIGURATION_VARIABLES v "
                                       + "ON v.CONFIGURATION_GUID = c.CONFIGURATION_GUID ORDER BY c.NAME, v.VARIABLE_NAME, v.VALUE_INDEX"))
    {
      while (rs.next())
        rows.add(rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3) + " " + rs.getString(4) + "=" + rs.getString(5));
    }
    return rows;
  }

  @Test
  void theMigrationSavesANewConfigurationOfTheLatestVersionWithTheValuesThatStillMatch() throws Exception
  {
    System.setProperty("console.repos.data", "example/prov-migration.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertArrayEquals(new int[] { 5, 0 }, (int[]) host.run("command", ProvMigration.class.getName(), "ProvMigration"));
      String printed = out.toString(StandardCharsets.UTF_8);
      assertTrue(printed.matches("(?s)Creating new CDP for old CDP begin:C0000000000000000000000000000001\nGot new CDP:[0-9A-F]{32}.*"), printed);
      // the migrated configuration is saved beside the old one, which stays as given, with the values version 2 declares
      List<String> rows = configurations(host);
      assertTrue(rows.stream().filter(row -> row.startsWith("sales_prov ")).allMatch(row -> row.startsWith("sales_prov SYSMAN as given ")), rows.toString());
      assertEquals(List.of("SYSMAN saved DB_SID=sales", "SYSMAN saved INIT_PARAMS=processes=300", "SYSMAN saved INIT_PARAMS=open_cursors=500",
                           "SYSMAN saved ORACLE_BASE=/u01/app/oracle"),
                   rows.stream().filter(row -> row.startsWith("sales_prov_migrated")).map(row -> row.substring(row.indexOf(' ') + 1)).toList());
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void theOwnerIsGrantedTheMigratedConfiguration() throws Exception
  {
    System.setProperty("console.repos.data", "example/prov-migration.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("command", ProvMigration.class.getName(), "ProvMigration");
      String guid = out.toString(StandardCharsets.UTF_8).replaceAll("(?s).*Got new CDP:([0-9A-F]{32}).*", "$1");
      try (PreparedStatement s = host.repository().prepareStatement("SELECT GRANTEE || ' ' || PRIV_NAME FROM MGMT_PRIV_GRANTS WHERE GUID = ?"))
      {
        s.setString(1, guid);
        ResultSet rs = s.executeQuery();
        assertTrue(rs.next() && "SYSMAN FULL_JOB".equals(rs.getString(1)), out.toString(StandardCharsets.UTF_8));
      }
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void aUserWhoIsNoProvisioningOperatorMigratesNothing() throws Exception
  {
    System.setProperty("console.repos.data", "example/prov-migration.sql");
    System.setProperty("console.user", "SCOTT");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertArrayEquals(new int[] { 5, 0 }, (int[]) host.run("command", ProvMigration.class.getName(), "ProvMigration"));
      assertFalse(out.toString(StandardCharsets.UTF_8).contains("Creating new CDP"), out.toString(StandardCharsets.UTF_8));
      assertTrue(configurations(host).stream().allMatch(row -> row.startsWith("sales_prov SYSMAN as given ")), configurations(host).toString());
    }
    finally
    {
      host.close();
    }
  }
}
