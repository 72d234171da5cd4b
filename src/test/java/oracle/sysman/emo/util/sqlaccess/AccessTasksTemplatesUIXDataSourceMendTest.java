package oracle.sysman.emo.util.sqlaccess;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Locale;
import java.util.ResourceBundle;

import console.host.Host;

import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The list of tasks and templates of the access advisor. */
class AccessTasksTemplatesUIXDataSourceMendTest
{
  @Test
  void aSecondLoadShowsEachTaskAndTemplateOnce() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      EMConnection conn = (EMConnection) host.repository();
      String owner = conn.getUserName();
      try (Statement s = conn.createStatement())
      {
        for (String view : new String[] { "dba_advisor_tasks", "dba_advisor_templates" })
          s.execute("CREATE TABLE " + view + " (task_name VARCHAR(30), description VARCHAR(256), "
                    + "last_modified TIMESTAMP, task_id VARCHAR(30), advisor_name VARCHAR(64), owner VARCHAR(30))");
        s.execute("INSERT INTO dba_advisor_tasks VALUES ('TASK1', 'a task', SYSTIMESTAMP, '1', 'SQL Access Advisor', '" + owner + "')");
        s.execute("INSERT INTO dba_advisor_templates VALUES ('TEMPLATE1', 'a template', SYSTIMESTAMP, '2', 'SQL Access Advisor', '" + owner + "')");
      }
      AccessTasksTemplatesUIXDataSource ds =
        new AccessTasksTemplatesUIXDataSource(ResourceBundle.getBundle(SqlAccessMsg.class.getName(), Locale.US), Locale.US);
      ds.getData(conn, null);
      ds.getData(conn, null);
      assertEquals(1, ds.getLength());
      ds.changeView(AccessTasksTemplatesUIXDataSource.S_TASKS_ONLY);
      assertEquals(1, ds.getLength());
    }
    finally
    {
      host.close();
    }
  }
}
