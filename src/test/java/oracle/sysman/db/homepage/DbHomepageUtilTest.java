/*
 * Exercises DbHomepageUtil's lookup of a database's state and its release comparison. The first
 * test runs the lookup through a Host that is backed by a sample repository. It then changes the
 * instance view on the same connection, so the lookup reports a state that is not open and then no
 * row at all. The other two tests call the static checks directly with plain strings.
 */
package oracle.sysman.db.homepage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The database home page's helpers: the state of the database over its connection (the
 * repository doubles as the target database; sample: example/db-targets-homepage.sql) and the
 * release checks the page's regions make.
 */
class DbHomepageUtilTest
{
  @Test
  void hostReadsTheStateOfTheDatabase() throws Exception
  {
    // The property is set before the Host is built and cleared in finally, so the sample data
    // reaches only this test's repository.
    System.setProperty("console.repos.data", "example/db-targets-homepage.sql");
    Host host = new Host(System.out);
    try
    {
      // The "@repos" argument hands the call the host's repository connection, and the sample's
      // instance reports OPEN.
      assertEquals("OPEN", host.run("call", DbHomepageUtil.class.getName(), "getDBState", "@repos", "sales.example.com", "oracle_database"));
      try (Statement s = host.repository().createStatement())
      {
        // Changing the status on the same connection shows that the check reads the view again on
        // each call rather than keeping its first answer.
        s.executeUpdate("UPDATE V$INSTANCE SET STATUS = 'MOUNTED'");
      }
      assertFalse(DbHomepageUtil.isDBStateOpen(host.repository(), "sales.example.com", "oracle_database"));
      try (Statement s = host.repository().createStatement())
      {
        // With the row gone the query finds nothing, and getDBState reports that as null rather
        // than throwing.
        s.executeUpdate("DELETE FROM V$INSTANCE");
      }
      // a database that answers nothing has no state
      assertNull(DbHomepageUtil.getDBState(host.repository(), "sales.example.com", "oracle_database"));
      // A null connection also yields null instead of an exception.
      assertNull(DbHomepageUtil.getDBState(null, "sales.example.com", "oracle_database"));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void onlyOpenStatesAndOpenModesCountAsOpen()
  {
    // States that begin with OPEN count, as do the open modes READ WRITE and READ ONLY, and the
    // second case shows that leading blanks and lower case are accepted.
    assertTrue(DbHomepageUtil.isDBStateOpen("OPEN MIGRATE"));
    assertTrue(DbHomepageUtil.isDBStateOpen(" read write"));
    assertTrue(DbHomepageUtil.isDBStateOpen("READ ONLY"));
    assertFalse(DbHomepageUtil.isDBStateOpen("MOUNTED"));
    assertFalse(DbHomepageUtil.isDBStateOpen("STARTED"));
    assertFalse(DbHomepageUtil.isDBStateOpen((String) null));
  }

  @Test
  void versionsAreComparedNumberByNumber()
  {
    assertTrue(DbHomepageUtil.getCompareVersion("11.2.0.4", "11.2"));
    assertTrue(DbHomepageUtil.getCompareVersion("12.1.0.2.0", "12.1.0.2"));
    assertTrue(DbHomepageUtil.getCompareVersion("19c", "12.2"));
    assertFalse(DbHomepageUtil.getCompareVersion("10.2.0.5", "11"));
    assertFalse(DbHomepageUtil.getCompareVersion("9.2", "10.1"));
    assertFalse(DbHomepageUtil.getCompareVersion(null, "11"));
  }
}
