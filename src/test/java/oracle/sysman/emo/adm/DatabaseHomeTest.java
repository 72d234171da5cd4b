/*
 * Checks DatabaseHome against repository data loaded from the SQL sample named by the
 * console.repos.data property. Each test gets a fresh Host from the fixture. The header tests go
 * through the host's bean runner, passing the connection and target name as arguments. The other
 * tests build the bean directly, hand it the host's repository as an EMConnection and call
 * initializeAll before reading any getter.
 */
package oracle.sysman.emo.adm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DatabaseHomeTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-db-home.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostGivesTheHomePageHeaderOfTheTarget() throws Exception
  {
    assertEquals("Database Instance: sales",
                 host.run("bean", DatabaseHome.class.getName(), "getHeader", "EMConnection=@repos", "targetName=sales"));
  }

  @Test
  void anInstanceOfAClusterDatabaseHasTheClusterInstanceHeader() throws Exception
  {
    // The fixture's Host is closed and replaced after the property is switched to the
    // cluster-instance sample, keeping the fixture's order of property first and Host second; the
    // @AfterEach then closes this replacement and clears the property.
    host.close();
    System.setProperty("console.repos.data", "example/util-rac-instance.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    assertEquals("Cluster Database Instance: sales1",
                 host.run("bean", DatabaseHome.class.getName(), "getHeader", "EMConnection=@repos", "targetName=sales"));
  }

  @Test
  void theHomePageReadsTheInstanceAndItsLogMode() throws Exception
  {
    DatabaseHome home = new DatabaseHome();
    home.setEMConnection((EMConnection) host.repository());
    home.initializeAll();
    assertEquals("OPEN", home.getStatus());
    assertEquals("sales", home.getInstanceName());
    assertEquals("db1.example.com", home.getHost());
    assertEquals("Enabled", home.getArchiveLogMode());
    assertTrue(home.isMountedOrHigher());
    assertTrue(home.getVersion_gte10());
  }

  @Test
  void onlyMountedOrOpenCountsAsMounted() throws Exception
  {
    host.repository().createStatement().execute("UPDATE V$INSTANCE SET STATUS = 'STARTED', VERSION = '9.2.0.8'");
    host.repository().createStatement().execute("UPDATE V$DATABASE SET LOG_MODE = 'NOARCHIVELOG'");
    DatabaseHome home = new DatabaseHome();
    home.setEMConnection((EMConnection) host.repository());
    home.initializeAll();
    assertFalse(home.isMountedOrHigher());
    assertTrue(home.isStartedOrHigher());
    assertFalse(home.getVersion_gte10());
    assertEquals("Disabled", home.getArchiveLogMode());
  }
}
