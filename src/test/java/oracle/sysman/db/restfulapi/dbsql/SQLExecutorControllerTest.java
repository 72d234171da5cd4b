package oracle.sysman.db.restfulapi.dbsql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SQLExecutorControllerTest
{
  private static final String QUERY_ENABLE = "oracle.sysman.db.restfulapi.executesql.repository.query.enable";
  private static final String UPDATE_ENABLE = "oracle.sysman.db.restfulapi.executesql.repository.update.enable";
  private static final String TARGET_QUERY_ENABLE = "oracle.sysman.db.restfulapi.executesql.target.query.enable";
  private static final String BASE = "emws/oracle.sysman.db/executesql/";

  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    System.setProperty(QUERY_ENABLE, "true");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
    System.clearProperty(QUERY_ENABLE);
    System.clearProperty(UPDATE_ENABLE);
    System.clearProperty(TARGET_QUERY_ENABLE);
    System.clearProperty("console.user");
  }

  private Object post(String path, String body) throws Exception
  {
    return host.run("rest", SQLExecutorController.class.getName(), "POST", BASE + path, body);
  }

  @Test
  void hostRunsTheUsersQueryOnTheRepositoryWithItsParametersAndRowLimit() throws Exception
  {
    Object response = post("repository/query/v1",
      "{\"sqlStatement\":\"select target_name, target_type from mgmt_targets where target_type like ? order by target_name\","
      + "\"sqlParameters\":[{\"type\":\"string\",\"value\":\"%database\"}],\"maxRowLimit\":2}");
    assertEquals("200\n{\"Result\":[{\"TARGET_NAME\":\"finance\",\"TARGET_TYPE\":\"rac_database\"},"
                 + "{\"TARGET_NAME\":\"hr\",\"TARGET_TYPE\":\"oracle_database\"}]}", response);
  }

  @Test
  void theColumnLimitCutsEachRow() throws Exception
  {
    Object response = post("repository/query/v1",
      "{\"sqlStatement\":\"select target_name, target_type from mgmt_targets where target_type = 'oracle_pdb'\",\"maxColumnLimit\":1}");
    assertEquals("200\n{\"Result\":[{\"TARGET_NAME\":\"sales_pdb1\"}]}", response);
  }

  @Test
  void eachKindOfStatementNeedsItsOwnOmsPropertyOn() throws Exception
  {
    System.clearProperty(QUERY_ENABLE);
    assertEquals("500\n{\"errorMessage\":\"REST API for executing query on repository is not enabled.\"}",
                 post("repository/query/v1", "{\"sqlStatement\":\"select 1 from dual\"}"));
    System.setProperty(QUERY_ENABLE, "true");
    assertEquals("500\n{\"errorMessage\":\"REST API for executing update query on repository is not enabled.\"}",
                 post("repository/update/v1", "{\"sqlStatement\":\"delete from mgmt_targets\"}"));
    assertEquals("500\n{\"errorMessage\":\"REST API for query execution on Target is not enabled.\"}",
                 post("target/query/v1", "{\"sqlStatement\":\"select 1 from dual\"}"));
  }

  @Test
  void anUpdateAnswersTheNumberOfRowsItChanged() throws Exception
  {
    System.setProperty(UPDATE_ENABLE, "true");
    assertEquals("200\n{\"Result\":3}", post("repository/update/v1",
      "{\"sqlStatement\":\"update mgmt_targets set emd_url = ? where target_type like ?\",\"sqlParameters\":["
      + "{\"type\":\"string\",\"value\":\"https://agent1:3872/emd/main/\"},{\"type\":\"string\",\"value\":\"%database\"}]}"));
  }

  @Test
  void missingValuesAreNamedBeforeAnythingRuns() throws Exception
  {
    assertEquals("400\nMissing required values -  sqlStatement ", post("repository/query/v1", "{}"));
    assertEquals("400\nMissing required values -  sqlParameters ",
                 post("repository/query/v1", "{\"sqlStatement\":\"select target_name from mgmt_targets where target_type = ?\"}"));
    System.setProperty(TARGET_QUERY_ENABLE, "true");
    assertEquals("400\nMissing required values -  targetName  targetType  credential ",
                 post("target/query/v1", "{\"sqlStatement\":\"select 1 from dual\"}"));
  }

  @Test
  void aFailingStatementAnswersTheDatabasesMessage() throws Exception
  {
    String response = (String) post("repository/query/v1", "{\"sqlStatement\":\"select nothing from no_such_table\"}");
    assertEquals("500\n{\"errorMessage\":\"Table \\\"NO_SUCH_TABLE\\\" not found;", response.substring(0, response.indexOf(';') + 1));
  }

  @Test
  void aQueryOnTheRepositoryNeedsTheUsersRunSqlPrivilegeOnIt() throws Exception
  {
    String query = "{\"sqlStatement\":\"select target_name from mgmt_targets where target_name = 'hr'\"}";
    System.setProperty("console.user", "JDOE");
    assertEquals("500\n{\"errorMessage\":\"EM User lacks Run Any SQL priviliege\"}", post("repository/query/v1", query));

    try (Connection repos = host.repository(); Statement statement = repos.createStatement())
    {
      statement.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES "
                        + "(HEXTORAW('0E0000000000000000000000000000AA'), 'Oemrep_Database', 'oracle_database')");
      statement.execute("INSERT INTO MGMT_PRIV_GRANTS (GRANTEE, PRIV_NAME, GUID) VALUES ('JDOE', 'DB_RUN_SQL', NULL)");
    }
    assertEquals("200\n{\"Result\":[{\"TARGET_NAME\":\"hr\"}]}", post("repository/query/v1", query));
  }
}
