package oracle.sysman.emo.util.pdbrefresh.relocate.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.emSDK.emCLI.Command;

import org.junit.jupiter.api.Test;

/** The emcli verb that submits a PDB relocation (sample: example/db-targets-pdb.sql). */
class PDBRelocateSubmitVerbTest
{
  @Test
  void aFailedSubmissionIsReportedOnTheErrorStream() throws Exception
  {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/db-targets-pdb.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      // the repository holds no relocation procedure, so the submission fails
      int rc = new PDBRelocateSubmitVerb(host.repository(), "SYSMAN", null).execute(
          new Command("-pdb_target_name=sales.example.com_HR \"-data=DEST_CDB_TARGET_NAME=sales.example.com\n"
                      + "DEST_CDB_TARGET_TYPE=oracle_database\nDEST_PDB_NAME=HR2\n\""),
          new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8),
          new PrintStream(err, true, StandardCharsets.UTF_8));
      assertEquals(1, rc);
      assertEquals("No procedure to configure: the repository holds no such procedure", err.toString(StandardCharsets.UTF_8).trim());
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
