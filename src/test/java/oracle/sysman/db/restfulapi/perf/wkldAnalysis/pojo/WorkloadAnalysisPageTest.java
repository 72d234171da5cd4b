package oracle.sysman.db.restfulapi.perf.wkldAnalysis.pojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Base64;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;

import org.junit.jupiter.api.Test;

/** The next-page tokens of the workload analysis task listings, read back as the resource reads the page parameter. */
class WorkloadAnalysisPageTest
{
  @Test
  void theNextPageAfterATaskNamedWithACommaCanBeRequested() throws Exception
  {
    WorkloadAnalysisTaskResultSummary result = new WorkloadAnalysisTaskResultSummary();
    result.setId(7);
    result.setName("Nightly, batch");
    String page = new TaskResultPage.Cursor(new TaskResultSort.SortBy("name"), result).getNextPage();
    assertEquals(page, new TaskResultPage.Cursor(page).getNextPage());

    WorkloadAnalysisTaskExecutionSummary execution = new WorkloadAnalysisTaskExecutionSummary();
    execution.setId(7);
    execution.setName("Nightly, batch");
    page = new TaskExecutionPage.Cursor(new TaskExecutionSort.SortBy("name"), execution).getNextPage();
    assertEquals(page, new TaskExecutionPage.Cursor(page).getNextPage());
  }

  @Test
  void aPageWhoseIdIsNotANumberIsAnInvalidParameter()
  {
    String page = Base64.getEncoder().encodeToString("id:DESC:seven".getBytes());
    assertEquals("InvalidParameter", assertThrows(IllegalArgumentException.class, () -> new TaskResultPage.Cursor(page)).getCode());
  }
}
