package oracle.sysman.emo.util.reports.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

import org.junit.jupiter.api.Test;

class DBGroupTbspAllocSpaceRenderBeanTest
{
  @Test
  void theMinimumColumnsShowTheSmallestDailyMinimum() throws Exception
  {
    try (Connection conn = DriverManager.getConnection("jdbc:h2:mem:storage-dbgroup;MODE=Oracle"))
    {
      conn.createStatement().execute("RUNSCRIPT FROM 'classpath:/storage-dbgroup.sql'");
      DBGroupTbspAllocSpaceRenderBean bean = new DBGroupTbspAllocSpaceRenderBean("dbgroup")
      {
        protected Connection getRepositoryConnection(ServletContext c, HttpServletRequest r)
        {
          return conn;
        }

        protected PreparedStatement getStatement(Connection c, HashMap p, IPTarget[] t, String query)
          throws SQLException
        {
          // The framework binds its placeholders: group GUID and date range.
          List<Object> values = new ArrayList<>();
          StringBuilder sql = new StringBuilder();
          String[] parts = query.split("\\?\\?");
          for (int i = 0; i < parts.length; i++)
          {
            if (i % 2 == 0)
              sql.append(parts[i]);
            else
            {
              sql.append('?');
              values.add(parts[i].equals("EMIP_BIND_TARGET_GUID") ? "G1"
                         : Timestamp.valueOf(parts[i].equals("EMIP_BIND_START_DATE") ? "2024-03-01 00:00:00"
                                                                                    : "2024-03-31 00:00:00"));
            }
          }
          PreparedStatement stmt = c.prepareStatement(sql.toString());
          for (int i = 0; i < values.size(); i++)
            stmt.setObject(i + 1, values.get(i));
          return stmt;
        }
      };
      bean.prepareData(null, null, new IPTarget[] { new IPTarget("grp", "composite") }, new HashMap());
      assertFalse(bean.getShowError(), bean.getErrorMessage());
      Object[] row = (Object[]) bean.getRows().get(0);
      assertEquals("sales", row[0]);
      // Daily minimums: allocated 2 and 4 GB, used 1 and 3 GB.
      assertEquals(2.0, ((Number) row[13]).doubleValue());
      assertEquals(1.0, ((Number) row[14]).doubleValue());
      assertEquals(1.0, ((Number) row[15]).doubleValue());
    }
  }
}
