package oracle.sysman.db.restfulapi.dbsql;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DBSQLExecutorTest
{
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream()));

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void everyMissingPartOfTheLoginIsNamed() throws Exception
  {
    assertEquals("400\nMissing required parameter -  target_type  user_name  password  role ",
                 host.run("rest", DBSQLExecutor.class.getName(), "POST", "emws/oracle.sysman.db/v1/dbsql/executeSQL",
                          "Content-Type=application/x-www-form-urlencoded", "target_name=sales&sql=select+1+from+dual"));
  }

  @Test
  void aStringParameterKeepsTheColonsOfItsValue() throws Exception
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql,example/perf-rest-tde.sql");
    try
    {
      assertEquals("200\n{\"Result\" : [{\"v\":\"10:30\"}]}",
                   host.run("rest", DBSQLExecutor.class.getName(), "POST", "emws/oracle.sysman.db/v1/dbsql/executeSQL",
                            "Content-Type=application/x-www-form-urlencoded", "target_name=sales&target_type=oracle_database"
                            + "&user_name=scott&password=tiger&role=NORMAL&sql=select+%3F+v+from+dual&sql_params=STRING%3A10%3A30"));
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }
}
