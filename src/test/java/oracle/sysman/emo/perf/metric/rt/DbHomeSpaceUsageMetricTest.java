package oracle.sysman.emo.perf.metric.rt;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The database home page's space usage metric. */
class DbHomeSpaceUsageMetricTest
{
  @Test
  void aContainerDatabaseCountsEachContainersTablespacesOnce() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      Connection conn = host.repository();
      Map<String, Double> gb = new HashMap<>();
      try (Statement st = conn.createStatement())
      {
        st.execute("CREATE TABLE CDB_TABLESPACES (CON_ID NUMBER, TABLESPACE_NAME VARCHAR(30), CONTENTS VARCHAR(21), EXTENT_MANAGEMENT VARCHAR(10))");
        st.execute("CREATE TABLE CDB_FREE_SPACE (CON_ID NUMBER, TABLESPACE_NAME VARCHAR(30), BYTES NUMBER)");
        st.execute("CREATE TABLE CDB_DATA_FILES (CON_ID NUMBER, TABLESPACE_NAME VARCHAR(30), BYTES NUMBER)");
        st.execute("CREATE TABLE CDB_TEMP_FILES (CON_ID NUMBER, TABLESPACE_NAME VARCHAR(30), BYTES NUMBER)");
        for (int con = 1; con <= 2; con++)
        {
          st.execute("INSERT INTO CDB_TABLESPACES VALUES (" + con + ", 'SYSTEM', 'PERMANENT', 'LOCAL')");
          st.execute("INSERT INTO CDB_FREE_SPACE VALUES (" + con + ", 'SYSTEM', 1073741824)");
          st.execute("INSERT INTO CDB_DATA_FILES VALUES (" + con + ", 'SYSTEM', 1073741824)");
        }
        try (ResultSet rs = st.executeQuery(new DbHomeSpaceUsageMetric().spaceUsageCDBSQL()))
        {
          while (rs.next())
          {
            gb.put(rs.getString("tbsName"), rs.getDouble("bytes"));
          }
        }
      }
      assertEquals(2.0, gb.get("totAvlSpace"));
      assertEquals(2.0, gb.get("SYSTEM"));
    }
    finally
    {
      host.close();
    }
  }
}
