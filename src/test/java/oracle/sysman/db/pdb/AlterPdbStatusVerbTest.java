package oracle.sysman.db.pdb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The emcli verb that opens or closes a pluggable database: it finds the PDB's container in the repository and
 * connects to the container (example/db-targets-pdb.sql with example/db-targets-pdb-status.sql: sales and its HR).
 */
class AlterPdbStatusVerbTest
{
  @Test
  void theVerbConnectsToThePdbsContainer() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/db-targets-pdb.sql,example/db-targets-pdb-status.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(254, host.run("verb", AlterPdbStatusVerb.class.getName(), "execute",
                                 "-target_name=sales.example.com_HR -mode=open -username=sys -password=secret -role=SYSDBA", "@out", "@out"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    // the container's address comes from the repository, and its login is a session of the repository database, which
    // is handed the PDB's statement (H2 has no pluggable databases)
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.startsWith("Syntax error in SQL statement \"ALTER [*]PLUGGABLE DATABASE HR OPEN\""), printed);
  }
}
