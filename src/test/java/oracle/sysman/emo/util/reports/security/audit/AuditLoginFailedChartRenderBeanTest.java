package oracle.sysman.emo.util.reports.security.audit;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The failed logons chart: one row a day, in date order. */
class AuditLoginFailedChartRenderBeanTest
{
  @Test
  void daysOfAWindowOverTheYearsEndComeInDateOrder() throws Exception
  {
    ArrayList columns = new ArrayList();
    for (String label : new String[] { "", "SCOTT" })
    {
      HashMap col = new HashMap();
      col.put("displayLabel", label);
      columns.add(col);
    }
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:");
         ResultSet rs = conn.createStatement().executeQuery(
           "SELECT * FROM (VALUES ('01:02:2024', '5', 'SCOTT'), ('12:31:2023', '3', 'SCOTT'))"))
    {
      ArrayList rows = new AuditLoginFailedChartRenderBean(null).processResultSet(null, rs, columns, new HashMap());
      List<Object> counts = new ArrayList<>();
      for (Object row : rows)
        counts.add(((Object[]) row)[1]);
      assertEquals(List.of(3, 5), counts);
    }
  }
}
