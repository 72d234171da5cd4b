package oracle.sysman.emo.perf.bean.spia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.GenDataObjectList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpiaTaskTest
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
  void switchingFromTheTuningSetMethodToAnExecuteMethodOffersAllMetricsAgain() throws Exception
  {
    GenDataObjectList options = (GenDataObjectList) host.run("bean", SpiaTask.class.getName(), "getComparisonMetricOptions",
                                                             "creationMethodSelected=FROM_STS", "creationMethodSelected=EXECUTE_LOCAL");
    List<Object> values = new ArrayList<>();
    for (int i = 0; i < options.getLength(); i++)
    {
      values.add(options.getItem(i).selectValue((RenderingContext) null, "sval"));
    }
    assertEquals(List.of("ELAPSED_TIME", "CPU_TIME", "USER_IO_TIME", "BUFFER_GETS", "PHYSICAL I/OS", "OPTIMIZER_COST",
                         "IO_INTERCONNECT_BYTES"), values);
  }

  @Test
  void onlyADefinedLinkIsValidEvenWhenItsNameHasAnUnderscore() throws Exception
  {
    // the database has the link REPORTS2DB, not REPORTS_DB
    assertEquals(true, host.run("bean", SpiaTask.class.getName(), "validateDbLink", "REPORTS2DB"));
    assertEquals(false, host.run("bean", SpiaTask.class.getName(), "validateDbLink", "REPORTS_DB"));
  }
}
