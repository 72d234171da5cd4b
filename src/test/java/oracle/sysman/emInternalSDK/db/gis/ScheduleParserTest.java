package oracle.sysman.emInternalSDK.db.gis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.gis.rb.GISMsg;
import oracle.sysman.emSDK.util.logging.Logger;

import org.junit.jupiter.api.Test;

class ScheduleParserTest
{
  @Test
  void hour24AndMinute60AreInvalidTimes() throws Exception
  {
    ResourceBundle rb = ResourceBundle.getBundle(GISMsg.class.getName());
    Logger log = Logger.getLogger(ScheduleParserTest.class);
    for (String time : new String[] { "24:00", "10:60" })
    {
      ByteArrayOutputStream err = new ByteArrayOutputStream();
      assertNull(ScheduleParser.parseSchedule("start_time:2024/03/05 " + time, rb, new PrintStream(err, true, StandardCharsets.UTF_8), log));
      assertEquals("ErrorInvalid Time", err.toString(StandardCharsets.UTF_8).trim());
    }
  }
}
