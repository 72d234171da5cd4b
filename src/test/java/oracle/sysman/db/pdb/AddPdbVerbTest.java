package oracle.sysman.db.pdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import console.host.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The emcli verb add_pdb: it reads the pluggable database's container row and services in its container (through the
 * container's monitoring login) and records the PDB as a target of the repository (example/db-targets-pdb.sql,
 * example/db-targets-pdb-status.sql, example/db-targets-pdb-add.sql: sales and its SALESPDB).
 */
class AddPdbVerbTest
{
  private static final String DATA = "example/db-targets-pdb.sql,example/db-targets-pdb-status.sql,example/db-targets-pdb-add.sql";

  @TempDir
  Path dir;

  @Test
  void thePdbBecomesATargetOfItsContainer() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", DATA);
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    Map<String, String> properties = new TreeMap<>();
    try
    {
      assertEquals(0, host.run("verb", AddPdbVerb.class.getName(), "execute",
                               "-cdb_target_name=sales.example.com -cdb_target_type=oracle_database -pdb_name=SALESPDB", "@out", "@out"));
      try (Statement s = host.repository().createStatement();
           ResultSet rs = s.executeQuery("SELECT p.PROPERTY_NAME, p.PROPERTY_VALUE FROM MGMT_TARGETS t, MGMT_TARGET_PROPERTIES p"
                                         + " WHERE t.TARGET_NAME = 'sales.example.com_SALESPDB' AND t.TARGET_TYPE = 'oracle_pdb'"
                                         + " AND t.OWNER = 'SYSMAN' AND p.TARGET_GUID = t.TARGET_GUID"))
      {
        while (rs.next())
          properties.put(rs.getString(1), rs.getString(2));
      }
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertEquals("\n Added pdb SALESPDB with target name sales.example.com_SALESPDB\n", out.toString(StandardCharsets.UTF_8));
    assertEquals("0A1B2C3D4E5F60718293A4B5C6D7E803", properties.get("PDBGuid"));
    assertEquals("C1", properties.get("CDBTargetGuid"));
    assertEquals("SALESPDB.example.com", properties.get("ServiceName"));
  }

  @Test
  void aServiceOfThePdbOtherThanItsDefaultIsRecorded() throws Exception
  {
    System.setProperty("console.repos.data", DATA + ",src/test/resources/pdb-service.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      host.run("verb", AddPdbVerb.class.getName(), "execute",
               "-cdb_target_name=sales.example.com -cdb_target_type=oracle_database -pdb_name=SALESPDB", "@out", "@out");
      try (Statement s = host.repository().createStatement();
           ResultSet rs = s.executeQuery("SELECT p.PROPERTY_VALUE FROM MGMT_TARGETS t, MGMT_TARGET_PROPERTIES p"
                                         + " WHERE t.TARGET_NAME = 'sales.example.com_SALESPDB' AND p.TARGET_GUID = t.TARGET_GUID"
                                         + " AND p.PROPERTY_NAME = 'ServiceName'"))
      {
        assertTrue(rs.next());
        assertEquals("sales_app.example.com", rs.getString(1));
      }
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  /** add_pdb of the PDB in a run of the start on the repository of the settings; what it prints, with its exit code. */
  private static String addPdb(String pdb) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      Object code = host.run("verb", AddPdbVerb.class.getName(), "execute",
                             "-cdb_target_name=sales.example.com -cdb_target_type=oracle_database -pdb_name=" + pdb, "@out", "@out");
      return out.toString(StandardCharsets.UTF_8) + code;
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void aLaterRunOnARepositoryKeptInAFileAddsASecondPdb() throws Exception
  {
    System.setProperty("console.repos.url", "jdbc:h2:" + dir.resolve("repos").toAbsolutePath() + ";MODE=Oracle");
    System.setProperty("console.repos.data", DATA + ",example/db-targets-pdb-add-more.sql");
    try
    {
      assertEquals("\n Added pdb SALESPDB with target name sales.example.com_SALESPDB\n0", addPdb("SALESPDB"));
      assertEquals("\n Added pdb REPORTS with target name sales.example.com_REPORTS\n0", addPdb("REPORTS"));
    }
    finally
    {
      System.clearProperty("console.repos.url");
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void aPdbOfAContainerHeldUnderAnAgentIsAdded() throws Exception
  {
    System.setProperty("console.repos.data", DATA + ",example/db-targets-pdb-agent.sql");
    try
    {
      assertEquals("\n Added pdb SALESPDB with target name sales.example.com_SALESPDB\n0", addPdb("SALESPDB"));
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void aPdbNameWithAnIIsFoundUnderATurkishDefaultLocale() throws Exception
  {
    Path rows = Files.writeString(dir.resolve("finpdb.sql"), "INSERT INTO V$CONTAINERS (CON_ID, DBID, NAME, OPEN_MODE, GUID,"
        + " APPLICATION_ROOT, APPLICATION_PDB, APPLICATION_SEED, APPLICATION_ROOT_CON_ID) VALUES (4, 4234567890, 'FINPDB', 'READ WRITE',"
        + " HEXTORAW('0A1B2C3D4E5F60718293A4B5C6D7E804'), 'NO', 'NO', 'NO', NULL);\n"
        + "INSERT INTO V$SERVICES (SERVICE_ID, NAME, NETWORK_NAME, PDB, CON_ID) VALUES (4, 'finpdb.example.com', 'finpdb.example.com', 'FINPDB', 4);\n");
    Locale locale = Locale.getDefault();
    System.setProperty("console.repos.data", DATA + "," + rows);
    Locale.setDefault(new Locale("tr", "TR"));
    try
    {
      assertEquals("\n Added pdb FINPDB with target name sales.example.com_FINPDB\n0", addPdb("finpdb"));
    }
    finally
    {
      Locale.setDefault(locale);
      System.clearProperty("console.repos.data");
    }
  }
}
