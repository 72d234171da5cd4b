package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/**
 * The database profile wizard's host page.
 */
class SelectHostPageModelTest
{
  @Test
  void afternoonCollectionTimeShowsATwelveHourClock()
  {
    SelectHostPageModel page = new SelectHostPageModel();
    page.setLastCollectedTime(new GregorianCalendar(2024, Calendar.MARCH, 7, 15, 30).getTime());
    String shown = page.getFormattedCollectionTime();
    assertTrue(shown.startsWith("03/07/2024 03:30 "), shown);
  }
}
