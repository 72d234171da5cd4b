package oracle.sysman.db.adm.dist.streams;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.GregorianCalendar;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The edit schedule page of a propagation (samples: example/adm-pages.sql,
 * src/test/resources/streams-propagation-schedule.sql).
 */
class PropagateControllerTest
{
  private static String[] editSchedule(String propagation) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql,src/test/resources/streams-propagation-schedule.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("page", PropagateController.class.getName(),
               "?event=showEditPage&propagateName=" + propagation + "&target=sales&type=oracle_database", "HR", "AMPM", "STTIME");
      return out.toString(StandardCharsets.UTF_8).split("\n");
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void aNoonStartIsShownAsPm() throws Exception
  {
    String[] page = editSchedule("ORDERS_PROP");  // starts at 12:30:00
    assertEquals("/database/dist/streams/propagate/editPropagationSchedule", page[0]);
    assertEquals("12", page[1]);
    assertEquals("PM", page[2]);
  }

  @Test
  void anAfternoonStartKeepsItsTime() throws Exception
  {
    String[] page = editSchedule("EU_PROP");  // starts at 15:30:00
    String expected = DateFormat.getTimeInstance(DateFormat.MEDIUM).format(new GregorianCalendar(2000, 0, 1, 15, 30, 0).getTime());
    assertTrue(page[3].endsWith(expected), page[3]);
  }
}
