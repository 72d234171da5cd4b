package oracle.sysman.dbTarget.db.bsln.ctlr;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

/** The baseline pages schedule a computation at the date and time the user picks, in the target's time zone. */
class BaselineEventHandlerTest
{
  @Test
  void theStartDateIsTheDayPickedInTheTargetsTimeZone() throws Exception
  {
    TimeZone before = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    try
    {
      Map params = new HashMap();
      params.put("stdt", "1/15/24");
      params.put("sthr", "3");
      params.put("stmn", "30");
      params.put("stap", "1");
      TimeZone zone = TimeZone.getTimeZone("America/Los_Angeles");
      Calendar when = Calendar.getInstance(zone, Locale.US);
      when.setTimeInMillis(new BaselineEventHandler().assembleTimeInMillis(params, zone, Locale.US, true));
      assertEquals("2024-01-15 15:30", String.format("%tF %<tR", when));
    }
    finally
    {
      TimeZone.setDefault(before);
    }
  }
}
