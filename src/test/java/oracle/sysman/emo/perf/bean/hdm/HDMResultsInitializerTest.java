package oracle.sysman.emo.perf.bean.hdm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import console.host.Host;

import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HDMResultsInitializerTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "example/perf-awr.sql");
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void theLatestFindingsOfTheTargetAreMergedPerFindingAndRankedByImpact() throws Exception
  {
    ArrayList findings = new ArrayList();
    // The hex string is the key of the task whose findings are read; the three findings it holds
    // are merged per finding.
    HDMResultsInitializer.initializeHDMFindings(findings, "", (EMConnection) host.repository(), true, -1L,
                                                "0A1B2C3D4E5F60718293A4B5C6D7E8F9", "19.0.0.0", null);
    assertEquals(3, findings.size());

    // The US bundle and locale fix the texts the cells are compared with.
    HDMFindingsDataSource table = new HDMFindingsDataSource(findings, ResourceBundle.getBundle(HDMMsg.class.getName(), Locale.US), true);
    table.setLocale(Locale.US);
    table.setVersion("19.0.0.0");
    // Task count 24 gives the denominator in "12 of 24", and 2 instances give "2 of 2".
    table.setTaskCount("24");
    table.setTotalInstanceCount(2);
    // the impact is capped at 100 percent
    assertEquals("100", table.getDataAt(0, 0));
    assertEquals("CPU Usage", table.getDataAt(0, 1));
    assertEquals("12 of 24", table.getDataAt(0, 5));
    // a count without a type is uncategorized
    assertEquals("Uncategorized", table.getRecTypeAt(0, 0));
    assertEquals("3", table.getRecCountAt(0, 0));

    assertEquals("35.5", table.getDataAt(1, 0));
    assertEquals("2 of 2", table.getDataAt(1, 2));
    assertEquals(2, table.getRecTypeCountAt(1));
    assertEquals("Application Analysis", table.getRecTypeAt(1, 1));

    assertEquals("Commits and Rollbacks", table.getDataAt(2, 1));
    // The third finding has no recommendation type, so its type cell is empty.
    assertEquals("", table.getRecTypeAt(2, 0));

    // Details are looked up by finding id, which need not match the row order.
    FindingInfo details = table.getFindingDetails("1");
    assertEquals("Top SQL Statements", details.getFindingName());
    assertEquals("SQL statements consuming significant database time were found.", details.getMessage());

    // Sorting column 1 in descending order puts "Top SQL Statements" first.
    table.sort(1, false);
    assertEquals("Top SQL Statements", table.getDataAt(0, 1));
    assertEquals(3, table.getColumnSortingStatus(1));
  }

  @Test
  void olderDatabasesShowTheMessageAsTheFindingAndNoHistory() throws Exception
  {
    ArrayList findings = new ArrayList();
    // For this older version, only one finding comes back, with the message in place of the name,
    // impact 50.0, and empty fields 5 and 9.
    HDMResultsInitializer.initializeHDMFindings(findings, "", (EMConnection) host.repository(), true, -1L,
                                                "FFFF2C3D4E5F60718293A4B5C6D7E8F9", "10.2.0.5", null);
    assertEquals(1, findings.size());
    Object[] row = (Object[]) findings.get(0);
    assertEquals("The SGA was inadequately sized.", row[1]);
    assertEquals(50.0, row[2]);
    assertEquals("", row[5]);
    assertEquals("", row[9]);
  }
}
