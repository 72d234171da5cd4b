package oracle.sysman.db.restfulapi.schema.index.autoindex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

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
}
