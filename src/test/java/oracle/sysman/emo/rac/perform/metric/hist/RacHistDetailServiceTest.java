package oracle.sysman.emo.rac.perform.metric.hist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Vector;

import console.host.Host;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RacHistDetailServiceTest
{
  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    System.setProperty("console.repos.data", "src/test/resources/perf-hist-gatherers.sql");
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    try (Statement stmt = host.repository().createStatement())
    {
      // The snapshot set of instance 1 lacks snapshot 2, for which the statistics hold rows.
      stmt.execute("DELETE FROM DBA_HIST_SNAPSHOT WHERE SNAP_ID = 2");
      stmt.execute("ALTER TABLE DBA_HIST_SERVICE_STAT ADD COLUMN IF NOT EXISTS STAT_ID NUMBER");
      stmt.execute("UPDATE DBA_HIST_SERVICE_STAT SET STAT_ID = 3649082374");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private Vector gather(DataGatherer gatherer) throws Exception
  {
    gatherer.setDataService(HistoricalDataService.getDataService((EMConnection) host.repository()));
    return (Vector) gatherer.getData(Integer.valueOf(1), 42L, 1,
      new Interval(Timestamp.valueOf("2024-03-01 06:30:00"), Timestamp.valueOf("2024-03-01 09:30:00")));
  }

  @Test
  void snapshotsAfterOneWithoutTimestampAreStillSampled() throws Exception
  {
    Vector samples = gather(new RacHistDetailService());

    assertEquals(2, samples.size());
    assertEquals(Timestamp.valueOf("2024-03-01 09:00:00").getTime(),
                 ((MetricResult) samples.lastElement()).getComputeTime());
  }
}
