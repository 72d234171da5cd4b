package oracle.sysman.emo.util.sqlaccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The access advisor's bean. */
class SqlAccessBeanMendTest
{
  private Host host;
  private EMConnection conn;
  private SqlAccessBean bean;

  @BeforeEach
  void open() throws Exception
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    conn = (EMConnection) host.repository();
    try (Statement s = conn.createStatement())
    {
      s.execute("DELETE FROM V$INSTANCE");
      s.execute("INSERT INTO V$INSTANCE (INSTANCE_NUMBER, INSTANCE_NAME, VERSION) VALUES (1, 'sales', '19.0.0.0.0')");
    }
    bean = new SqlAccessBean();
    bean.setLocale(Locale.US);
    bean.setRequestInfo("sales", "oracle_database", null);
    bean.setEMConnection(conn);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void reloadingTheSummaryDoesNotCountTheActionsTwice() throws Exception
  {
    try (Statement s = conn.createStatement())
    {
      s.execute("CREATE TABLE dba_advisor_actions (task_name VARCHAR(30), action_id NUMBER, command_id NUMBER, "
                + "num_attr1 NUMBER, flags NUMBER)");
      s.execute("CREATE TABLE dba_advisor_sqla_wk_stmts (task_name VARCHAR(30), command_type NUMBER, precost NUMBER, "
                + "postcost NUMBER, validated NUMBER)");
      s.execute("INSERT INTO dba_advisor_actions VALUES ('TASK1', 1, 2, 1048576, 0)");
      s.execute("INSERT INTO dba_advisor_sqla_wk_stmts VALUES ('TASK1', 3, 30, 10, 0)");
    }
    bean.setTaskID("TASK1");
    bean.getTaskName();
    bean.getSummaryStats();
    bean.getSummaryStats();
    assertEquals(1, bean.getSummICreates());
  }

  @Test
  void aSetOfTheUserNamedWithoutItsOwnerIsValid() throws Exception
  {
    try (Statement s = conn.createStatement())
    {
      s.execute("CREATE TABLE dba_sqlset_definitions (name VARCHAR(30), owner VARCHAR(30))");
      s.execute("INSERT INTO dba_sqlset_definitions VALUES ('MY_SET', '" + conn.getUserName() + "')");
      s.execute("INSERT INTO dba_sqlset_definitions VALUES ('HR_SET', 'HR')");
    }
    assertTrue(bean.isValidSTS("MY_SET"));
    assertFalse(bean.isValidSTS("HR_SET"));
    assertTrue(bean.isValidSTS("HR.HR_SET"));
  }
}
