/*
 * Runs the clone verb's backup listing and collects what DbCloneMgmtUtil's logger publishes
 * through a handler that stores each record's raw message. The repository cannot answer the
 * versions call, so the test expects exactly one logged exception and an empty backup list, while
 * the verb still exits with 0. The handler and the property are both removed in finally.
 */
package oracle.sysman.dbprov.clonemgmt.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import console.host.Host;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;

import org.junit.jupiter.api.Test;

/**
 * The clone verb lists a database's backups: the database's details from the repository (example/sdk-jobs.sql), its
 * backup profiles from the software library (example/prov-swlib.sql), each profile's versions from the repository's
 * EM_GOLD_IMAGE package, which H2 doesn't have.
 */
class DBCloneMgmtListBackupsTest
{
  @Test
  void theDatabasesBackupProfileIsFoundInTheLibraryAndItsVersionsAskedOfTheRepositorysPackage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    List<String> warnings = new ArrayList<>();
    // getMessage is the unformatted message, so any parameters in a record are not substituted
    // into the text stored here.
    Handler handler = new Handler()
    {
      @Override
      public void publish(LogRecord record)
      {
        warnings.add(record.getMessage());
      }

      @Override
      public void flush()
      {
      }

      @Override
      public void close()
      {
      }
    };
    // The local reference keeps the logger alive for the whole test; the LogManager holds loggers
    // weakly, and a collected logger would lose the handler.
    Logger log = Logger.getLogger(DbCloneMgmtUtil.class.getName());
    log.addHandler(handler);
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-swlib.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // The failed package call does not make the verb fail: it is logged and the exit code stays
      // 0.
      assertEquals(0, host.run("verb", DBCloneMgmtController.class.getName(), "execute", "@repos", "SYSMAN", "null",
                               "-listDatabaseBackups -target_name=sales -target_type=oracle_database", "@out", "@err"));
      String printed = out.toString(StandardCharsets.UTF_8);
      assertTrue(printed.contains("\tDatabase Version: 19.0.0.0.0\n\tOracle Home Location: /u01/app/oracle/product/19c/dbhome_1\n"
                                  + "\tHost: db01.example.com\n"), printed);
      // Because the versions lookup failed, the one profile is not listed and the empty-list
      // message is printed.
      assertTrue(printed.contains("DATABASE BACKUPS:\nNo RMAN backups or Image profiles available."), printed);
      // one RMAN profile of sales in the library: its versions are asked of EM_GOLD_IMAGE once
      assertEquals(1, warnings.size(), warnings.toString());
      assertTrue(warnings.get(0).startsWith("An exception has occurred: ") && warnings.get(0).contains("EM_GOLD_IMAGE.get_versions"),
                 warnings.get(0));
    }
    finally
    {
      // Loggers are process-wide, so without this the handler would keep filling this test's list
      // during later tests.
      log.removeHandler(handler);
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
