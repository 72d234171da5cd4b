package oracle.sysman.db.restfulapi.dbsec.dms;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The sensitive columns the discoveries found on the databases of example/perf-rest.sql. */
class SensitiveDataDiscoveryApiTest
{
  private static final String PATH = "emws/oracle.sysman.db/v1/dms/sensitiveColumn/discoveryResult";

  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void onlyTheColumnsFoundOnTheNamedDatabaseAreListedWithTheirType() throws Exception
  {
    try (Connection repos = host.repository(); Statement s = repos.createStatement())
    {
      s.execute("INSERT INTO DB_DDRM_SENSITIVE_TYPES (NAME, TYPE_ID, COL_PATTERN) VALUES ('EMAIL', 1, '.*MAIL.*')");
      s.execute("INSERT INTO DB_DD_JOB_TARGETS (JOB_ID, TARGET_GUID) VALUES (HEXTORAW('0B01'), HEXTORAW('5A1E5DB0000000000000000000000001')),"
                + " (HEXTORAW('0B02'), HEXTORAW('5A1E5DB0000000000000000000000002'))");
      s.execute("INSERT INTO DB_DD_JOB_EXECUTIONS (JOB_ID, SCHEDULED_TIME, DISCOVERY_ID) VALUES (HEXTORAW('0B01'), SYSDATE, 1), (HEXTORAW('0B02'), SYSDATE, 2)");
      s.execute("INSERT INTO DB_DD_SENSITIVE_COL_RESULTS (DISCOVERY_ID, SENSITIVE_TYPE_ID, AS_NAME, TABLE_NAME, COLUMN_NAME) VALUES"
                + " (1, 1, 'SALES_APP', 'CUSTOMERS', 'EMAIL'), (2, 1, 'HR', 'EMPLOYEES', 'MAIL')");
    }
    assertEquals("200\n[ {\n  \"schema\" : \"SALES_APP\",\n  \"table\" : \"CUSTOMERS\",\n  \"column\" : \"EMAIL\",\n  \"sensitiveType\" : \"EMAIL\"\n} ]",
                 host.run("rest", SensitiveDataDiscoveryApi.class.getName(), "GET", PATH + "?target_name=sales&target_type=oracle_database"));
  }
}
