/*
 * Runs the delete-target step through Host, then counts rows in the repository tables for the
 * removed target. The property is set and a new Host is built before each test, and both are
 * cleared after it.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The provisioning step that deletes a database target, on the user's rows (example/prov-db-targets.sql: the database hr). */
class DeleteDatabaseTargetTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/prov-db-targets.sql");
    host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  /**
   * Opens its own repository connection per query and returns the first column of the first row,
   * which for COUNT(*) is the count.
   */
  private int count(String sql) throws Exception
  {
    try (Connection c = host.repository(); Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql))
    {
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  void hostRunsTheStepWhichDeletesTheDatabaseWithItsPropertiesAndCredential() throws Exception
  {
    host.run("step", DeleteDatabaseTarget.class.getName(), "execute", "hr", "dbTypeSI");
    assertTrue(out.toString(StandardCharsets.UTF_8).contains("DeleteDatabaseTarget: Succeeded"), out.toString(StandardCharsets.UTF_8));
    assertEquals(0, count("SELECT COUNT(*) FROM MGMT_TARGETS WHERE TARGET_NAME = 'hr'"));
    // Properties and associations are matched by the target's GUID, because after the delete its
    // name no longer leads to a row.
    assertEquals(0, count("SELECT COUNT(*) FROM MGMT_TARGET_PROPERTIES WHERE TARGET_GUID = HEXTORAW('48520000000000000000000000000001')"));
    assertEquals(0, count("SELECT COUNT(*) FROM GC$ASSOC_INSTANCES WHERE SOURCE_ME_GUID = HEXTORAW('48520000000000000000000000000001')"));
    assertEquals(0, count("SELECT COUNT(*) FROM MGMT_PREFERRED_CREDENTIALS WHERE TARGET_NAME = 'hr'"));
    // Another target on the same host must remain, which shows the delete reaches only the named
    // database.
    assertEquals(1, count("SELECT COUNT(*) FROM MGMT_TARGETS WHERE TARGET_NAME = 'OraDB19Home2_db01.example.com'"));
  }

  @Test
  void aTargetTheRepositoryDoesNotHoldIsRefused() throws Exception
  {
    // An unknown target name makes the step print a failure naming InvalidEntityException instead
    // of succeeding.
    host.run("step", DeleteDatabaseTarget.class.getName(), "execute", "nosuch", "dbTypeSI");
    assertTrue(out.toString(StandardCharsets.UTF_8).contains(
        "DeleteDatabaseTarget: Failed: DeleteDatabaseTarget : InvalidEntityException Error while deleting target"),
               out.toString(StandardCharsets.UTF_8));
  }
}
