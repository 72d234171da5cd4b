/*
 * Runs create_standby_db through the host against the sdk-jobs sample and checks that the
 * submission is stored with its variables in the repository. The system properties choose the
 * repository data and the software-library storage before the host is built. They are cleared in
 * finally, so other tests in the same JVM don't inherit them.
 */
package oracle.sysman.db.dg.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** create_standby_db submits the procedure for a primary of the repository (sample: example/sdk-jobs.sql). */
class SubmitDGCreateStandbyVerbSubmitTest
{
  @Test
  void theProcedureIsRecordedWithTheStandbysPropertiesOnThePrimary() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    // Points the software-library storage at the JVM's temporary directory.
    System.setProperty("console.swlib.storage", System.getProperty("java.io.tmpdir"));
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // The arguments are the repository, the user "sysman", the string "null", the whole option
      // string as one argument, and then the output and error streams. Code 0 means the procedure
      // was submitted.
      assertEquals(0, host.run("verb", SubmitDGCreateStandbyVerb.class.getName(), "execute", "@repos", "sysman", "null",
                               "-source_db_target_name=sales -source_db_target_type=oracle_database -dest_oracle_sid=salessb "
                               + "-spname=CreateStandby -dest_host_name=db01.example.com -dest_oracle_home=/u01/app/oracle/product/19c/dbhome_1 "
                               + "-dest_listener_selection=DEST_DB_HOME -dest_listener_name=LISTENER -dest_listener_port=1521", "@out", "@err"));
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("Create Standby Deployment Procedure Submit (CreateStandby_"));
      // Joins submissions to their variables on SUBMISSION_GUID and reads source_db_for_clone. Its
      // value starts with the source target "sales:oracle_database;", followed by ';'-separated
      // name=value pairs taken from the options.
      try (Connection c = host.repository(); Statement s = c.createStatement();
           ResultSet rs = s.executeQuery("SELECT v.VARIABLE_VALUE FROM GC$PAF_SUBMISSIONS p JOIN GC$PAF_SUBMISSION_VARIABLES v "
                                         + "ON v.SUBMISSION_GUID = p.SUBMISSION_GUID WHERE v.VARIABLE_NAME = 'source_db_for_clone'"))
      {
        // At least one submission with that variable must exist.
        assertTrue(rs.next());
        String target = rs.getString(1);
        assertTrue(target.startsWith("sales:oracle_database;"), target);
        // Each pair is checked with ';' on both sides, so a whole key and value are matched, not a
        // substring of a longer one.
        assertTrue(target.contains(";dest_oracle_sid=salessb;"), target);
        assertTrue(target.contains(";dest_listener_port=1521;"), target);
      }
    }
    finally
    {
      System.clearProperty("console.repos.data");
      System.clearProperty("console.swlib.storage");
      host.close();
    }
  }
}
