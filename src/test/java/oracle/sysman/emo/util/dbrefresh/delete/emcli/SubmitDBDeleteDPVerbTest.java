package oracle.sysman.emo.util.dbrefresh.delete.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import console.host.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The emcli verb that submits the deletion of a database: the database it names. */
class SubmitDBDeleteDPVerbTest
{
  @Test
  void aDatabaseTheRepositoryDoesNotHoldIsRefused(@TempDir Path dir) throws Exception
  {
    Path input = Files.writeString(dir.resolve("delete.properties"),
                                   "DB_TARGET_NAME=nosuch\nDATABASE_TYPE=dbTypeSI\nHOST_CREDS=HOST_SALES\n");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(1, host.run("verb", SubmitDBDeleteDPVerb.class.getName(), "execute", "@repos", "sysman", "null",
                               "-input_file=data:" + input, "@out", "@err"));
    }
    finally
    {
      System.setErr(before);
      host.close();
    }
    assertEquals("Error occurred while submitting delete database job.: Error getting Target details using TARGET_GUID.",
                 err.toString(StandardCharsets.UTF_8).trim().lines().reduce((a, b) -> b).get());
  }
}
