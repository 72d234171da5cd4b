package oracle.sysman.emo.perf.hist;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class DataGatherersSQLListTest
{
  @Test
  void moreThanAThousandSnapshotsStayWithinTheRequestedDatabase() throws Exception
  {
    int[] snapIds = new int[1001];
    for (int i = 0; i < snapIds.length; i++)
      snapIds[i] = i + 1;
    try (Connection c = DriverManager.getConnection("jdbc:h2:mem:;NON_KEYWORDS=VALUE"))
    {
      c.createStatement().execute("CREATE TABLE DBA_HIST_SYSSTAT (SNAP_ID INT, STAT_ID INT, VALUE INT, DBID INT, INSTANCE_NUMBER INT)");
      c.createStatement().execute("INSERT INTO DBA_HIST_SYSSTAT VALUES (1, 7, 42, 2, 1)");
      PreparedStatement st = c.prepareStatement(DataGatherersSQLList.getSysStatsSQL10i(snapIds));
      st.setLong(1, 1L);
      st.setInt(2, 1);
      try (ResultSet rs = st.executeQuery())
      {
        assertFalse(rs.next(), "a row of database 2 came back for database 1");
      }
    }
  }
}
