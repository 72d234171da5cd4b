package oracle.sysman.db.provisioning.model.dp.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The provisioning step that adds a new database as a target, on the user's rows (example/prov-db-targets.sql: the host db01). */
class CreateDatabaseTargetTest
{
  private static String query(Connection c, String sql) throws Exception
  {
    try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql))
    {
      StringBuilder rows = new StringBuilder();
      while (rs.next())
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
          rows.append(rows.length() == 0 ? "" : " ").append(rs.getString(i));
      return rows.toString();
    }
  }

  @Test
  void hostRunsTheStepWhichStoresTheTargetItsMonitoringCredentialAndTheHostsRefreshJob() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/prov-db-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", CreateDatabaseTarget.class.getName(), "execute", "dbTypeSI", "db01.example.com", "sales",
               "/u01/app/oracle/product/19c/dbhome_1", "sales", "1521", "dbsnmp_pw", "Sales database");
      assertTrue(out.toString(StandardCharsets.UTF_8).contains("CreateDatabaseTarget: Succeeded"), out.toString(StandardCharsets.UTF_8));
      try (Connection c = host.repository())
      {
        assertEquals("db01.example.com https://db01.example.com:3872/emd/main/ Sales database",
                     query(c, "SELECT HOST_NAME, EMD_URL, DISPLAY_NAME FROM MGMT_TARGETS WHERE TARGET_NAME = 'sales'"));
        assertEquals("TCP", query(c, "SELECT p.PROPERTY_VALUE FROM MGMT_TARGET_PROPERTIES p JOIN MGMT_TARGETS t ON t.TARGET_GUID = p.TARGET_GUID "
                                     + "WHERE t.TARGET_NAME = 'sales' AND p.PROPERTY_NAME = 'Protocol'"));
        assertEquals("DBPassword dbsnmp_pw DBRole normal DBUserName dbsnmp",
                     query(c, "SELECT a.ATTR_NAME, a.ATTR_VALUE FROM MGMT_PREFERRED_CREDENTIALS p JOIN MGMT_CREDENTIAL_ATTRIBUTES a ON a.CRED_GUID = p.CRED_GUID "
                              + "WHERE p.EM_USER IS NULL AND p.TARGET_NAME = 'sales' AND p.CRED_SET_NAME = 'DBCredsMonitoring' ORDER BY a.ATTR_NAME"));
        assertEquals("CollectMultiTargetConfig SYSMAN db01.example.com host",
                     query(c, "SELECT j.JOB_TYPE, j.JOB_OWNER, t.TARGET_NAME, t.TARGET_TYPE FROM MGMT$JOBS j JOIN MGMT$JOB_TARGETS t ON t.JOB_ID = j.JOB_ID"));
      }
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void withNoTargetNameEachHostGetsItsOwnDefaultName() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/prov-db-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try (Connection c = host.repository(); Statement s = c.createStatement())
    {
      s.executeUpdate("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME, EMD_URL) VALUES (HEXTORAW('D0B1E5A1E5000000000000000000000B'), "
                      + "'db02.example.com', 'host', 'db02.example.com', 'https://db02.example.com:3872/emd/main/')");
      host.run("step", CreateDatabaseTarget.class.getName(), "execute", "dbTypeSI", "db01.example.com,db02.example.com", "",
               "/u01/app/oracle/product/19c/dbhome_1", "sales", "1521", "dbsnmp_pw", "");
      assertEquals("sales.db01.example.com sales.db02.example.com",
                   query(c, "SELECT TARGET_NAME FROM MGMT_TARGETS WHERE TARGET_NAME LIKE 'sales.%' ORDER BY TARGET_NAME"), out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
