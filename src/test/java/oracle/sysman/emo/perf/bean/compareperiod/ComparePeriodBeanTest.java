package oracle.sysman.emo.perf.bean.compareperiod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ComparePeriodBeanTest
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
  void hostListsTheSnapshotsOfTheTargetInstanceInThePickedPeriod() throws Exception
  {
    Object xml = host.run("call", ComparePeriodBean.class.getName(), "getTimePickerSnapshotXML", "@repos",
                          ms("2024-03-01 08:30:00"), ms("2024-03-01 11:30:00"));
    assertEquals(snapshot(102, "09:00") + snapshot(103, "10:00") + snapshot(104, "11:00"), xml);
  }

  @Test
  void theBaselinesOfTheDatabaseComeInNameOrderWithAnEmptyChoiceLast() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    assertEquals("<baselines>\n<baseline>\n<name>MONDAY_PEAK</name>\n</baseline>\n<baseline>\n<name>QUARTER_END</name>\n</baseline>\n"
                 + "<baseline>\n<name></name>\n</baseline>\n</baselines>\n", ComparePeriodBean.getBaselinesXML(conn, 1234567890L));
    assertEquals("<baselines>\n<baseline>\n<name></name>\n</baseline>\n</baselines>\n", ComparePeriodBean.getBaselinesXML(conn, 1L));
  }

  @Test
  void aBaselineNameWithAnAmpersandStaysWellFormed() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    try (java.sql.Statement st = conn.createStatement())
    {
      st.execute("INSERT INTO DBA_HIST_BASELINE (DBID, BASELINE_NAME, START_SNAP_ID, END_SNAP_ID) VALUES (555, 'Q1 & Q2', 1, 2)");
    }
    assertEquals("<baselines>\n<baseline>\n<name>Q1 &amp; Q2</name>\n</baseline>\n<baseline>\n<name></name>\n</baseline>\n</baselines>\n",
                 ComparePeriodBean.getBaselinesXML(conn, 555L));
  }

  @Test
  void theActivityChartTakesTheAverageActiveSessionsOfInstanceOne() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    assertEquals("<sd>\n<time>" + ms("2024-03-01 09:00:00") + "</time>\n<a>2.5</a>\n</sd>\n"
                 + "<sd>\n<time>" + ms("2024-03-01 10:00:00") + "</time>\n<a>7.25</a>\n</sd>\n",
                 ComparePeriodBean.getAvgActiveSessXML(conn, ms("2024-03-01 08:00:00"), ms("2024-03-01 12:00:00")));
  }

  @Test
  void aDatabaseWithoutSnapshotsOrABadTimeGivesNoSnapshots() throws Exception
  {
    EMConnection conn = (EMConnection) host.repository();
    assertEquals("<snapshots>\n</snapshots>\n", ComparePeriodBean.getSnapshotXML(conn, 1L));
    assertEquals("<snapshots>\n<snapshot>\n<id>7</id>\n<time>" + ms("2024-02-01 09:00:00") + "</time>\n</snapshot>\n</snapshots>\n",
                 ComparePeriodBean.getSnapshotXML(conn, 987654321L));
    assertEquals("", ComparePeriodBean.getTimePickerSnapshotXML(conn, "yesterday", ms("2024-03-01 11:30:00")));
  }

  @Test
  void thePagesDataListsTheInstancesOfItsDatabase() throws Exception
  {
    System.setProperty("console.repos.data", "example/perf-awr.sql,example/start-targets.sql");
    Host page = new Host(new java.io.PrintStream(new java.io.ByteArrayOutputStream()));
    try
    {
      String xml = (String) page.run("call", ComparePeriodBean.class.getName(), "getMetaDataXML", "?target=SALES&type=oracle_database");
      // the instances of the database (SELECT UNIQUE, as Oracle reads it), after the choice of all of them
      assertTrue(xml.contains("<instances>\n<instance>\n<id>all</id>\n<name>all</name>\n</instance>\n<instance>\n<id>1</id>\n"
                              + "<name>1</name>\n</instance>\n<instance>\n<id>2</id>\n<name>2</name>\n</instance>\n</instances>\n"), xml);
    }
    finally
    {
      page.close();
    }
  }

  private static String ms(String time)
  {
    return String.valueOf(Timestamp.valueOf(time).getTime());
  }

  private static String snapshot(int id, String end)
  {
    return "<snapshot>\n<snapid>" + id + "</snapid>\n<startupTime>" + ms("2024-03-01 06:00:00") + "</startupTime>\n<time>"
           + ms("2024-03-01 " + end + ":00") + "</time>\n</snapshot>\n";
  }
}
