package oracle.sysman.emo.util.reports.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.util.reports.ReportsUtil;

import org.junit.jupiter.api.Test;

class MonthlyTbspAllocSpaceRenderBeanTest
{
  @Test
  void aMonthAdjustedToTheElementTimeZoneIsTheChartCategory() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle"))
    {
      MonthlyTbspAllocSpaceRenderBean bean = new MonthlyTbspAllocSpaceRenderBean(null)
      {
        protected Connection getRepositoryConnection(ServletContext c, HttpServletRequest r)
        {
          return conn;
        }

        protected String getQueryString(ServletContext c, HttpServletRequest r, HashMap p, IPTarget[] t)
        {
          return "SELECT TIMESTAMP '2024-03-15 12:00:00' AS CALENDAR_MONTH, 5 AS SIZE_GB, 2 AS USED_GB";
        }
      };
      HashMap<String, String> params = new HashMap<>();
      params.put("oracle.sysman.eml.ip.render.elem.adjustTimes", "true");
      params.put("oracle.sysman.eml.ip.render.elem.TimezoneRegion", "UTC");
      IPTarget target = new IPTarget("sales", "oracle_database");
      target.setTZ("UTC");
      bean.prepareData(null, null, new IPTarget[] { target }, params);
      Object[] row = (Object[]) bean.getChartData().get(0);
      Date month = new Date(Timestamp.valueOf("2024-03-15 12:00:00").getTime());
      assertEquals(ReportsUtil.getNLSDateYearMonthString(month, NLSUtil.getClientLocale(null)), row[0]);
      assertEquals("5", row[1]);
    }
  }
}
