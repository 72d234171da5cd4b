package oracle.sysman.emo.perf.metric.hist;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.sql.Timestamp;
import java.util.Vector;

import console.host.Host;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.hist.DataGatherer;
import oracle.sysman.emo.perf.hist.HistoricalDataService;
import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.rt.DbIOFunction;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HistGatherersTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "src/test/resources/perf-hist-gatherers.sql");
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private Vector gather(DataGatherer gatherer, String from, String to) throws Exception
  {
    gatherer.setDataService(HistoricalDataService.getDataService((EMConnection) host.repository()));
    return (Vector) gatherer.getData(null, 42L, 1,
      new Interval(Timestamp.valueOf("2024-03-01 " + from), Timestamp.valueOf("2024-03-01 " + to)));
  }

  @Test
  void largeWriteRequestsAreCountedPerSecond() throws Exception
  {
    Vector samples = gather(new IOFunctionHist(), "06:30:00", "08:30:00");

    // 3600 more large write requests over the hour from 07:00 to 08:00: one a second.
    ValueRow dbwr = (ValueRow) ((MetricResult) samples.lastElement()).getValueRows().get(0);
    assertEquals(1.0f, dbwr.getNumValue(DbIOFunction.COL_LARGE_WRITE_REQS), 0.001f);
  }

  @Test
  void aSnapshotWithoutTheFirstServiceIsStillASample() throws Exception
  {
    assertEquals(3, gather(new ServicesHist(), "06:30:00", "09:30:00").size());
  }
}
