package oracle.sysman.emo.util.dbclone.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The emcli clone verb on the database sales of the repository (example/sdk-jobs.sql). */
class SubmitDBCloneJobVerbTest
{
  @Test
  void aPlainCloneRefusesAnOptionOfTheBackupCloneAndSubmitsNoJob() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(1, host.run("verb", SubmitDBCloneJobVerb.class.getName(), "execute", "@repos", "SYSMAN", "null",
                               "-source_db_name=sales -dest_oracle_sid=cl1 -dest_global_dbname=cl1.example.com "
                               + "-source_db_creds_name=SYS_SALES -source_host_creds_name=HOST_SALES "
                               + "-dest_host_creds_name=HOST_SALES -pitr_date=01/01/2024", "@out", "@err"));
      String printed = out.toString(StandardCharsets.UTF_8);
      assertTrue(err.toString(StandardCharsets.UTF_8).contains("Unrecognized option -pitr_date."), err.toString(StandardCharsets.UTF_8));
      assertFalse(printed.contains("successfully submitted"), printed);
    }
    finally
    {
      System.setErr(before);
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
