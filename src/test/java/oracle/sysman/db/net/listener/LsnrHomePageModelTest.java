package oracle.sysman.db.net.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The listener's start time as the home page shows it. */
class LsnrHomePageModelTest
{
  @Test
  void aStartDuringTheNoonHourKeepsItsHour()
  {
    String shown = LsnrHomePageModel.getDateTimeDisplay(
      new GregorianCalendar(2026, Calendar.DECEMBER, 20, 12, 30, 5).getTime(), Locale.US);
    assertEquals(shown, LsnrHomePageModel.getDateTimeDisplay("20-DEC-2026 12:30:05", Locale.US));
  }
}
