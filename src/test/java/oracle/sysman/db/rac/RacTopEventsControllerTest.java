package oracle.sysman.db.rac;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The cluster database's top events page.
 */
class RacTopEventsControllerTest
{
  @Test
  void switchingTheBreakDownOfAPageOpenedWithoutARefreshChoiceGoesToTheDrillDown() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      host.run("page", RacTopEventsController.class.getName(),
               "?event=switchBreakDown&target=sales&type=rac_database&breakDown=INST");
    }
    finally
    {
      host.close();
    }
    String page = bytes.toString().trim();
    assertTrue(page.startsWith("/em/console/rac/racTopActivityDrill?"), page);
  }
}
