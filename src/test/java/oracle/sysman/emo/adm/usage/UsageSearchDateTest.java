package oracle.sysman.emo.adm.usage;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.Test;

class UsageSearchDateTest
{
  private static final String JAN_31 = "TO_DATE('1/31/24','mm/dd/yy')";

  @Test
  void eachUsersDateIsReadInThatUsersLocale() throws Exception
  {
    UsageSearchBean german = search(Locale.GERMANY, "31.01.24");
    UsageSearchBean american = search(Locale.US, "1/31/24");
    ExecutorService germanThread = Executors.newSingleThreadExecutor();
    try
    {
      // The German user's request has its generator; the American user's request runs meanwhile.
      UsageSQLGenerator gen = germanThread.submit(() -> (UsageSQLGenerator) german.getSQLGenerator()).get();
      assertTrue(sql(american).contains(JAN_31));
      assertTrue(germanThread.submit(() -> gen.getSearchSQL(german)).get().contains(JAN_31));
      // A later request of the German user on the thread the American user used.
      assertTrue(sql(german).contains(JAN_31));
    }
    finally
    {
      germanThread.shutdown();
    }
  }

  private static UsageSearchBean search(Locale locale, String firstUsageStartDate)
  {
    UsageSearchBean bean = new UsageSearchBean();
    bean.setLocale(locale);
    bean.setFirstUsageStartDate(firstUsageStartDate);
    return bean;
  }

  private static String sql(UsageSearchBean bean)
  {
    return ((UsageSQLGenerator) bean.getSQLGenerator()).getSearchSQL(bean);
  }
}
