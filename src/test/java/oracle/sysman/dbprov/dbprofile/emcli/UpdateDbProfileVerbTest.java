package oracle.sysman.dbprov.dbprofile.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * A profile's purge policy (emcli update_database_profile -purge_policy) may be changed only when the repository holds
 * its gold image as refreshable (samples: example/sdk-jobs.sql, example/prov-swlib.sql, example/prov-profile-image.sql).
 */
class UpdateDbProfileVerbTest
{
  private static final String PURGE = "-comp_loc=\"Database Provisioning Profiles/19.0.0.0.0/sales_rman_backup\" -purge_policy=DAYS:7";

  private static String run(String data) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", data);
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(254, host.run("verb", UpdateDbProfileVerb.class.getName(), "execute", "@repos", "SYSMAN", "null", PURGE, "@out", "@out"));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void aScheduleTheParserRefusesEndsWithTheScheduleCode() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-swlib.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // the parser reports the unknown time zone and gives no schedule; no update goes on without one
      assertEquals(217, host.run("verb", UpdateDbProfileVerb.class.getName(), "execute", "@repos", "SYSMAN", "null",
                                 "-comp_loc=\"Database Provisioning Profiles/19.0.0.0.0/sales_rman_backup\" -schedule=\"start_time:30-01-01 10:00;tz:Nowhere/Town;frequency:daily\"",
                                 "@out", "@out"), out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void aRefreshableImageGoesOnToTheImagesPurgePolicy() throws Exception
  {
    // the image's own record comes from the repository's EM_GOLD_IMAGE package, which H2 doesn't have
    String printed = run("example/sdk-jobs.sql,example/prov-swlib.sql,example/prov-profile-image.sql");
    assertTrue(printed.contains("Error while updating Purge Policy.") && printed.contains("EM_GOLD_IMAGE.get_image"), printed);
  }

  @Test
  void anImageNotMarkedRefreshableKeepsItsPurgePolicy() throws Exception
  {
    String printed = run("example/sdk-jobs.sql,example/prov-swlib.sql");
    assertTrue(printed.contains("The purge policy of the specified profile is not allowed to be updated."), printed);
  }
}
