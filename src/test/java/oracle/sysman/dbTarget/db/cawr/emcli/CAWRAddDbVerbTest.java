package oracle.sysman.dbTarget.db.cawr.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The verb that adds a source database to the AWR warehouse checks first that a warehouse is configured. */
class CAWRAddDbVerbTest
{
  @Test
  void hostRunsTheVerbAndItRefusesWithoutAConfiguredWarehouse() throws Exception
  {
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      Object rc = host.run("verb", CAWRAddDbVerb.class.getName(), "execute", "sysman", "@repos",
                           "-target_name=sales -target_type=oracle_database -db_cred=SALES_DB -db_host_cred=SALES_HOST",
                           "@out", "@err");
      assertEquals(CAWRCLIConstants.CAWR_NOT_CONFIG, rc);
    }
    finally
    {
      System.setErr(before);
      host.close();
    }
    assertEquals(true, err.toString(StandardCharsets.UTF_8).contains("Error: AWR Warehouse is not configured."));
  }

  @Test
  void theVerbGoesOnToTheWarehouseTheServerIsConfiguredWith() throws Exception
  {
    // example/perf-awr-warehouse-add.sql: the warehouse awrwh, configured, at an address the repository holds
    System.setProperty("console.repos.data", "example/perf-awr-warehouse-add.sql");
    ByteArrayOutputStream err = new ByteArrayOutputStream();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.run("verb", CAWRAddDbVerb.class.getName(), "execute", "sysman", "@repos",
               "-target_name=sales -target_type=oracle_database -db_cred=SALES_DB -db_host_cred=SALES_HOST", "@out", "@err");
    }
    finally
    {
      System.setErr(before);
      host.close();
      System.clearProperty("console.repos.data");
    }
    assertFalse(err.toString(StandardCharsets.UTF_8).contains("not configured"), err.toString(StandardCharsets.UTF_8));
    // the warehouse's own named credential is read and tested on its database (a session of the repository database as
    // caw_admin); the verb goes on to the source database's named credential, which the rows lack
    String printed = err.toString(StandardCharsets.UTF_8);
    assertFalse(printed.contains("Invalid credentials"), printed);
    assertTrue(printed.contains("Named credential SALES_DB of SYSMAN does not exist."), printed);
  }

  @Test
  void theReconfigureVerbsRefuseARetentionOfZeroAndReportAFailedUpdate() throws Exception
  {
    // the warehouse of example/perf-awr-warehouse-add.sql, with sales uploading to it; the warehouse database lacks the
    // properties tables, so an update fails
    System.setProperty("console.repos.data", "example/perf-awr-warehouse-add.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository().createStatement()
          .executeUpdate("INSERT INTO CAW_SRC_DBS (EM_ID, TARGET_NAME, TARGET_TYPE) VALUES (1, 'sales', 'oracle_database')");
      String source = "-target_name=sales -target_type=oracle_database";
      assertEquals(CAWRCLIConstants.RETENTION_PERIOD_INVALID,
                   host.run("call", CAWRReconfigSrcVerb.class.getName(), "execute", "sysman", "@repos",
                            source + " -retention_days=0", "@out", "@err"));
      assertEquals(99, host.run("call", CAWRReconfigSrcVerb.class.getName(), "execute", "sysman", "@repos",
                                source + " -retention_days=3", "@out", "@err"));
      assertEquals(99, host.run("call", CAWRReconfigVerb.class.getName(), "execute", "sysman", "@repos", "-retention=3",
                                "@out", "@err"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
