package oracle.sysman.emo.perf.bean.spia;

import static org.junit.jupiter.api.Assertions.assertNull;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SPIAReportTest
{
  private Host host;

  @BeforeEach
  void open()
  {
    System.setProperty("console.repos.data", "src/test/resources/spia-target.sql");
    host = new Host(System.out);
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void aTaskWhoseReportCannotBeLoadedHasNoDescription() throws Exception
  {
    // the database cannot give the report of the task, so there is no description to show
    assertNull(host.run("bean", SPIAReport.class.getName(), "getAnalysisDescription", "analysisName=SPA_TASK_1", "analysisOwner=SCOTT"));
  }
}
