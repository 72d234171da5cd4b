package oracle.sysman.emo.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.util.Comparator;

import oracle.sysman.emo.perf.hist.Interval;
import oracle.sysman.emo.perf.metric.Measurable;
import oracle.sysman.emo.perf.metric.OrderingSpecification;
import oracle.sysman.emo.perf.metric.impl.MonitoredInstance;

import org.junit.jupiter.api.Test;

/** The waits on segments, gathered and ordered across segments. */
class OraResourceTest
{
  private static final Interval HOUR = new Interval(Timestamp.valueOf("2024-01-15 10:00:00"),
                                                    Timestamp.valueOf("2024-01-15 11:00:00"));

  @Test
  void waitsThatTheOrderingRanksEqualAreAllKept() throws Exception
  {
    OraInstance instance = new OraInstance((MonitoredInstance) null);
    OraSegment emp = new OraSegment(instance, 101L);
    OraSegment dept = new OraSegment(instance, 102L);
    emp._addActionableWait(new OraActionableWait(instance, "db file sequential read", emp), HOUR);
    dept._addActionableWait(new OraActionableWait(instance, "db file sequential read", dept), HOUR);
    // ordered by event name: both waits are of the same event
    OrderingSpecification byEvent = new OrderingSpecification((Measurable) null,
        Comparator.comparing((Object w) -> ((OraWait) w).getEvent()), 10);

    OraActionableWait[] waits = OraResource.getActionableWaits(new OraResource[] {emp, dept}, HOUR, null, byEvent);

    assertEquals(2, waits.length);
    assertTrue(waits[0].getResource() != waits[1].getResource());
  }

  @Test
  void aSegmentWithNoWaitsYetHasAnEmptyWaitTime() throws Exception
  {
    OraSegment emp = new OraSegment(new OraInstance((MonitoredInstance) null), 101L);

    assertTrue(emp.getWaitTime(HOUR).isEmpty());
    assertTrue(emp.getWaitFrequency(HOUR).isEmpty());
  }
}
