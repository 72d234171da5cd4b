package oracle.sysman.emo.perf.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The command types of the SQL filter, read from the database (sample: src/test/resources/perf-audit-actions.sql). */
class BaseSQLFilterConditionTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "src/test/resources/perf-audit-actions.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void theCommandTypesAreReadAgainAfterAFailedRead() throws Exception
  {
    EMConnection repos = (EMConnection) host.repository();
    boolean[] failed = { false };
    EMConnection conn = (EMConnection) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { EMConnection.class }, (p, m, a) -> {
      if ("prepareStatement".equals(m.getName()) && !failed[0])
      {
        failed[0] = true;
        throw new SQLException("ORA-03113: end-of-file on communication channel");
      }
      try
      {
        return m.invoke(repos, a);
      }
      catch (InvocationTargetException e)
      {
        throw e.getCause();
      }
    });
    BaseSQLFilterCondition condition = new BaseSQLFilterCondition(Locale.US, "sales", "oracle_database", conn);

    assertThrows(SQLException.class, condition::getSqlTypeIDs);
    assertEquals(3, condition.getSqlTypeIDs().get("SELECT"));
    assertEquals(2, condition.getSqlTypeIDs().size());
  }
}
