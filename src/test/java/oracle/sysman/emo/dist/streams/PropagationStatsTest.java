package oracle.sysman.emo.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.text.DateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** A propagation's start, a date with its time of day (HH24:MI:SS) from the schedule. */
class PropagationStatsTest
{
  @Test
  void theStartTimeIsTheHourOfTheDay()
  {
    PropagationStats stats = new PropagationStats(Locale.ENGLISH, true);
    String stamp = stats.getLocalisedTimeStamp(new GregorianCalendar(2024, 0, 15, 15, 0, 0).getTime(), "10:05:30");
    assertEquals(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale.ENGLISH)
                   .format(new GregorianCalendar(2024, 0, 15, 10, 5, 30).getTime()), stamp);
  }
}
