package oracle.sysman.emo.perf.bean.sqlt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatementResultsTest
{
  private Host host;
  private StatementResults results;

  @BeforeEach
  void open() throws Exception
  {
    System.setProperty("console.repos.data", "src/test/resources/perf-sqltune-advice.sql");
    host = new Host(System.out);
    results = new StatementResults();
    results.setLocale(Locale.ENGLISH);
    results.setEMConnection((EMConnection) host.repository());
    results.setTaskId(42);
    results.setAdvisorObjectId(3);
    results.setTaskName("TUNE_EMP");
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void everyErrorOfTheTaskIsKept() throws Exception
  {
    Recommendation r = null;
    for (Object o : results.getRecommendations())
      if (((Recommendation) o).getRecId() == -1L)
        r = (Recommendation) o;
    assertEquals("[ORA-13639: The current operation was interrupted., ORA-16957: SQL Analyze time limit interrupt]",
                 r.getFindings().toString());
  }

  @Test
  void onlyTheChosenIndexesAreCreated() throws Exception
  {
    results.setIndexActionsSelection(new int[] { 1 });
    String command = results.getCreateIndexCommand(true);
    assertFalse(command.contains("SCOTT.IDX$$_0001"), command);
    assertTrue(command.contains("create  index SCOTT.IDX$$_0002 on SCOTT.DEPT(\"DNAME\")"), command);
  }
}
