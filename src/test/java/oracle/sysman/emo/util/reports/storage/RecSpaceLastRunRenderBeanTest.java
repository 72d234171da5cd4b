package oracle.sysman.emo.util.reports.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class RecSpaceLastRunRenderBeanTest
{
  @Test
  void anAdvisorThatNeverRanShowsNotRun() throws Exception
  {
    RecSpaceLastRunRenderBean bean = new RecSpaceLastRunRenderBean("lastRun")
    {
      public boolean getDbVerGt102()
      {
        return true;
      }
    };
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:;MODE=Oracle");
         ResultSet rs = conn.createStatement().executeQuery("SELECT CAST(NULL AS TIMESTAMP) AS LAST_RUN"))
    {
      ArrayList rows = bean.processResultSet(null, rs, new String[] { "LAST_RUN" }, new String[] { "TIMESTAMP" }, null);
      assertEquals("Not run.", ((Object[]) rows.get(0))[0]);
    }
  }
}
