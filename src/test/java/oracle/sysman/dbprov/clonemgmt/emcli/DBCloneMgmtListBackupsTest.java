package oracle.sysman.dbprov.clonemgmt.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The clone verb lists a database's backups with the database's details from the repository (sample: example/sdk-jobs.sql). */
class DBCloneMgmtListBackupsTest
{
  @Test
  void theSourceDatabasesDetailsComeFromItsRowsAndTheLibraryHoldsNoBackups() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      assertEquals(0, host.run("verb", DBCloneMgmtController.class.getName(), "execute", "@repos", "SYSMAN", "null",
                               "-listDatabaseBackups -target_name=sales -target_type=oracle_database", "@out", "@err"));
      String printed = out.toString(StandardCharsets.UTF_8);
      assertTrue(printed.contains("\tDatabase Version: 19.0.0.0.0\n\tOracle Home Location: /u01/app/oracle/product/19c/dbhome_1\n"
                                  + "\tHost: db01.example.com\n"), printed);
      assertTrue(printed.contains("DATABASE BACKUPS:\nNo RMAN backups or Image profiles available."), printed);
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
