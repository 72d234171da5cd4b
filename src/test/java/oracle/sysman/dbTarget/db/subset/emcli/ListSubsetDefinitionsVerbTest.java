package oracle.sysman.dbTarget.db.subset.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Listing subset definitions needs the DB_SUBSET_ADMIN privilege of the signed-in user, answered from the
 * repository's grants (sample: example/db-change-subset-list.sql; SUBSET_ADMIN holds it, VIEWER doesn't).
 */
class ListSubsetDefinitionsVerbTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();

  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
    System.clearProperty("console.user");
  }

  private Object list(String user) throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-subset-list.sql");
    System.setProperty("console.user", user);
    out.reset();
    err.reset();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      return host.run("verb", ListSubsetDefinitionsVerb.class.getName(), "execute", user, "@repos", "", "@out", "@err");
    }
    finally
    {
      System.setErr(before);
      host.close();
    }
  }

  @Test
  void hostRunsTheVerbForAUserGrantedSubsetAdministration() throws Exception
  {
    assertEquals(0, list("SUBSET_ADMIN"));
    // the definitions listed are those of targets whose masking and subsetting pack the repository records as
    // licensed; the sample records none
    assertEquals("No subset definition found.", out.toString(StandardCharsets.UTF_8).trim());
  }

  @Test
  void aUserWithoutTheGrantIsRefusedAndTheRepositoryOwnerNeedsNone() throws Exception
  {
    assertEquals(219, list("VIEWER"));
    assertTrue(err.toString(StandardCharsets.UTF_8).contains("You do not have the privilege to run this verb."));
    assertEquals(0, list("SYSMAN"));
  }
}
