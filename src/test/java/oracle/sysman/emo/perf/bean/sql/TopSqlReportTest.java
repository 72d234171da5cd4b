package oracle.sysman.emo.perf.bean.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The top SQL report of a database (sample: src/test/resources/perf-top-sql-report.sql). */
class TopSqlReportTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "src/test/resources/perf-top-sql-report.sql");
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private TopSqlReport report() throws Exception
  {
    return (TopSqlReport) host.run("bean", TopSqlReport.class.getName(), "initialize",
                                   "targetName=salesdb", "targetType=oracle_database", "@repos");
  }

  @Test
  void theReportShowsTheLatestEvaluatedSnapshot() throws Exception
  {
    TopSqlReport report = report();
    assertEquals("SELECT * FROM customers", report.getDataAt(0, TopSqlReport.SQL_TEXT_COLUMN));
  }

  @Test
  void aStatementNeverExecutedIsListedWithNoGetsPerExecution() throws Exception
  {
    TopSqlReport report = report();
    assertEquals(2, report.getRowCount());
    assertEquals("SELECT * FROM invoices", report.getDataAt(1, TopSqlReport.SQL_TEXT_COLUMN));
    assertEquals(0L, report.getDataAt(1, TopSqlReport.BUFFER_GETS_PER_EXEC_COLUMN));
  }
}
