/*
 * Runs the profile listing verb with -details and compares its output. The out buffer belongs to
 * the test instance, which JUnit creates fresh for each test, so one test's output never shows up
 * in another's. The helper sets the repository property only when data is given, and the AfterEach
 * method clears it.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** list_database_profiles searches the software library the repository holds (sample: example/prov-swlib.sql). */
class ListDbProfilesVerbTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  private int listProfiles(String data) throws Exception
  {
    // With null the property is left unset, so the null case depends on the previous test's
    // AfterEach having cleared it.
    if (data != null)
    {
      System.setProperty("console.repos.data", data);
    }
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // The cast throws ClassCastException if the exit code is not an Integer.
      return (Integer) host.run("verb", ListDbProfilesVerb.class.getName(), "execute", "@repos", "SYSMAN", "null", "-details", "@out", "@err");
    }
    finally
    {
      host.close();
    }
  }

  @AfterEach
  void clear()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void theUsersProfilesAreListedInTheirLatestRevisionWithoutTheLibrarysOwn() throws Exception
  {
    assertEquals(0, listProfiles("example/sdk-jobs.sql,example/prov-swlib.sql"));
    // Two profiles, each printed on its own line ending in "."; the trim removes only the final
    // newline.
    assertEquals("Name=sales_rman_backup,Location=Database Provisioning Profiles/19.0.0.0.0,Type=RMAN,Status=READY,Maturity=PRODUCTION,"
                 + "Description=RMAN backup of sales,contains=null,removalOverdue=0,removalOverdueDesc=null,sourceDatabaseName=null,"
                 + "sourceDatabaseType=null,imageId=null.\n"
                 + "Name=sales_structure,Location=Database Provisioning Profiles/19.0.0.0.0,Type=EXPORT,Status=ACTIVE,Maturity=BETA,"
                 + "Description=Structure of sales, with its schemas,contains=null,removalOverdue=0,removalOverdueDesc=null,"
                 + "sourceDatabaseName=null,sourceDatabaseType=null,imageId=null.",
                 out.toString(StandardCharsets.UTF_8).trim());
  }

  @Test
  void anEmptyLibraryHoldsNoProfile() throws Exception
  {
    // With no samples loaded, the verb still exits with 0 and prints a message instead of an empty
    // list.
    assertEquals(0, listProfiles(null));
    assertEquals("No database profiles found in the software library", out.toString(StandardCharsets.UTF_8).trim());
  }
}
