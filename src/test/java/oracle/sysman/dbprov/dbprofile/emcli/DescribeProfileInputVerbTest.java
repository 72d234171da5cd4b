package oracle.sysman.dbprov.dbprofile.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The inputs of a new database profile (emcli describe_database_profile_input) are the public variables of the profile
 * procedure the repository holds, with their names, whether they are required and their descriptions, and those of a
 * data mode's procedure (samples:
 * example/sdk-jobs.sql, example/jobs-db-profile.sql).
 */
class DescribeProfileInputVerbTest
{
  @Test
  void thePublicVariablesOfTheProfileProcedureAreDescribed() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/jobs-db-profile.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", DescribeProfileInputVerb.class.getName(), "execute", "@repos", "SYSMAN", "null", "", "@out", "@err"));
      String printed = out.toString(StandardCharsets.UTF_8).replace("\r", "");
      assertTrue(printed.contains("#  Name: Profile location\n#  Required: true\n#  Description: The software library folder the profile goes to.\n"), printed);
      assertTrue(printed.contains("\nPROFILE_LOCATION=\n"), printed);
      // the variables the verb sets itself are not the user's to give
      assertFalse(printed.contains("USER_INITIATED"), printed);

      // a data mode adds the inputs of the procedure the profile builder's metadata names for it
      out.reset();
      assertEquals(0, host.run("verb", DescribeProfileInputVerb.class.getName(), "execute", "@repos", "SYSMAN", "null", "-data_mode=RMAN", "@out", "@err"));
      printed = out.toString(StandardCharsets.UTF_8).replace("\r", "");
      assertTrue(printed.contains("#  Name: Backup location\n#  Required: true\n") && printed.endsWith("\nRMAN.ONLINE_BACKUP=\n\n"), printed);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
