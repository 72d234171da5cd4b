package oracle.sysman.emo.perf.bean.sqldiag;

import static org.junit.jupiter.api.Assertions.assertEquals;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SqlDiagTaskTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void aPerformanceDiagnosisIsCreatedAsAPerformanceProblem() throws Exception
  {
    // the options page clears the crash check before the task is created
    assertEquals(SqlDiagTask.PROBLEM_TYPE_PERFORMANCE,
                 host.run("bean", SqlDiagTask.class.getName(), "getProblemType", "diagmode=PERFORMANCE", "checkCrash=0"));
  }
}
