package oracle.sysman.db.restfulapi.schema.index.autoindex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import javax.ws.rs.core.Response;

import console.host.Host;

import oracle.sysman.db.restfulapi.schema.index.autoindex.bean.AutoIndexConfigSettings;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The automatic indexing settings of the target (the repository doubles as the target; example/perf-rest.sql). */
class AutoIndexAPITest
{
  private Host host;

  @BeforeEach
  void repository() throws Exception
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    host.repository();
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void theSettingsSplitTheSchemaClauseIntoIncludedAndExcludedSchemas()
  {
    AutoIndexConfigSettings settings = new AutoIndexAPI().getAutoIndexSettings("sales", "oracle_database", "", "", "");
    assertEquals("IMPLEMENT 373 31 90", settings.getMode() + " " + settings.getAutoIndexRetentionPeriod() + " "
                 + settings.getAutoIndexReportRetentionPeriod() + " " + settings.getManualIndexRetentionPeriod());
    assertEquals("[HR, SH] [SCOTT]", settings.getIncludeSchemaList() + " " + settings.getExcludeSchemaList());
  }

  @Test
  void anUpdateOfADatabaseThatCannotBeReachedIsAnswered()
  {
    AutoIndexConfigSettings settings = new AutoIndexConfigSettings();
    settings.setMode("OFF");
    Response response = new AutoIndexAPI().updateAutoIndexSettings("sales", "oracle_database",
      "jdbc:oracle:thin:@//dbhost9.example.com:1521/sales9", "system", "secret", settings);
    assertEquals(200, response.getStatus());
  }

  @Test
  void theDatabasePasswordIsTakenFromItsHeader() throws Exception
  {
    try (Statement stmt = host.repository().createStatement())
    {
      stmt.execute("CREATE USER IF NOT EXISTS IDX_ADMIN PASSWORD 'index admin' ADMIN");
      stmt.executeUpdate("INSERT INTO DBA_ROLE_PRIVS (GRANTEE, GRANTED_ROLE) VALUES ('IDX_ADMIN', 'DBA')");
      stmt.executeUpdate("INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES "
                         + "(HEXTORAW('5A1E5DB0000000000000000000000001'), 'MachineName', 'dbhost1.example.com'), "
                         + "(HEXTORAW('5A1E5DB0000000000000000000000001'), 'Port', '1521'), "
                         + "(HEXTORAW('5A1E5DB0000000000000000000000001'), 'SID', 'sales')");
    }
    assertEquals("200\ntrue", host.run("rest", AutoIndexAPI.class.getName(), "GET",
                                        "db/autoindex/userValidation/v1?target=sales&type=oracle_database&db_user=IDX_ADMIN",
                                        "db_conn_string=jdbc:oracle:thin:@//dbhost1.example.com:1521/sales", "db_pwd=index admin",
                                        "Accept=text/plain"));
  }
}
