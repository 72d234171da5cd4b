package oracle.sysman.emo.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

/** The alert log search's bean before the page has set the user's locale. */
class AlertLogContentTest
{
  @Test
  void withNoLocaleSetTheMessagesAndTheStartDateUseTheDefaultLocale()
  {
    AlertLogContent bean = new AlertLogContent();
    bean.setStartDate("01-15-2024");

    assertEquals("Processing: Searching Alert Log", bean.getProcPageHeader());
    Calendar start = bean.getStartDateCal();
    assertEquals(2024, start.get(Calendar.YEAR));
    assertEquals(Calendar.JANUARY, start.get(Calendar.MONTH));
    assertEquals(15, start.get(Calendar.DAY_OF_MONTH));
  }
}
