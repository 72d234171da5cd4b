package oracle.sysman.emo.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.PrintStream;

import console.host.Host;

import oracle.jdbc.OracleConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A database job's read-only home checks, for a database the repository holds no home configuration of. */
class DBJobObjectTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void withoutAHomeConfigurationNoLocationIsAnIssue() throws Exception
  {
    DBJobObject job = new DBJobObject();
    job.setTargetName("sales");
    job.setTargetType("oracle_database");
    job.setRepConnection((OracleConnection) host.repository());
    assertTrue(job.validateROOHCompliance("/u01/app/oracle/product/19c/dbhome_1/dbs/snapcf_sales.f"));
    assertFalse(job.isROOHIssueAnError());
  }
}
