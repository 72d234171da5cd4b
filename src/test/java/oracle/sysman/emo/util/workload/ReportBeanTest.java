package oracle.sysman.emo.util.workload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.Test;

/** The hour choice of the report's time window. */
class ReportBeanTest
{
  @Test
  void noonIsShownAsAnHourOfTheList() throws Exception
  {
    ReportBean bean = new ReportBean();
    Field start = ReportBean.class.getDeclaredField("m_startDate");
    start.setAccessible(true);
    start.set(bean, new GregorianCalendar(2026, 0, 5, 12, 30));
    assertEquals("12", bean.getStartTimeHour());
    assertTrue(Arrays.asList(bean.getHoursListSource()).contains(bean.getStartTimeHour()));
  }
}
