package oracle.sysman.db.pdb;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.emSDK.emCLI.Command;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The emcli verb sync_pdb: it checks the container database the user names against the repository
 * before it submits the job that discovers the container's pluggable databases again (sample:
 * example/db-targets-pdb.sql).
 */
class SyncPdbVerbTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-pdb.sql");
    try
    {
      host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      host.repository();
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  private String run(String options)
  {
    out.reset();
    PrintStream o = new PrintStream(out, true, StandardCharsets.UTF_8);
    int rc = new SyncPdbVerb().execute(new Command(options), o, o);
    return rc + " " + out.toString(StandardCharsets.UTF_8).trim();
  }

  @Test
  void onlyAKnownSingleOrClusterDatabaseIsSynchronized()
  {
    assertEquals("254 Target type must be either oracle_database or rac_database", run("-cdb_target_name=sales.example.com -target_type=oracle_pdb"));
    assertEquals("254 Target nosuch of type rac_database does not exist", run("-cdb_target_name=nosuch -target_type=rac_database"));
    // sales is a single-instance database, not a cluster database
    assertEquals("254 Target sales.example.com of type rac_database does not exist",
                 run("-cdb_target_name=sales.example.com -target_type=rac_database"));
  }
}
