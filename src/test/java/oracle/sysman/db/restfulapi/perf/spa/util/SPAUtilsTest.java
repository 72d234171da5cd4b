/*
 * Calls the SQL Performance Analyzer validators directly. The trial check turns an execution type
 * name into its enum, given two task flags. The comparison check refuses types not meant for
 * comparisons, and the metric check tests a metric against both trial types. Each refusal is the
 * resource's own IllegalArgumentException, whose message names the offending value in its spaced
 * form.
 */
package oracle.sysman.db.restfulapi.perf.spa.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import oracle.sysman.db.restfulapi.perf.common.exception.IllegalArgumentException;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ComparisonMetric;
import oracle.sysman.db.restfulapi.perf.spa.model.pojo.ExecutionType;

import org.junit.jupiter.api.Test;

/** The checks of the SQL Performance Analyzer resource on the trials and comparisons a request asks for. */
class SPAUtilsTest
{
  @Test
  void aTrialMayConvertASqlSetOrRunHybridOnlyWhereTheTaskAllowsIt() throws Exception
  {
    // The name is matched regardless of case, with a space where the enum has an underscore:
    // "explain plan" gives EXPLAIN_PLAN.
    assertEquals(ExecutionType.EXPLAIN_PLAN, SPAUtils.validateTrialExecutionType("explain plan", false, false));
    // CONVERT SQLSET is accepted once the first flag is true.
    assertEquals(ExecutionType.CONVERT_SQLSET, SPAUtils.validateTrialExecutionType("CONVERT SQLSET", true, false));
    // HYBRID is refused while the second flag is false, even with the first one true.
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                                              () -> SPAUtils.validateTrialExecutionType("HYBRID", true, false));
    assertEquals("The execution type HYBRID is not valid.", e.getMessage());
    // TEST EXECUTE is refused as a comparison execution type.
    e = assertThrows(IllegalArgumentException.class, () -> SPAUtils.validateComparisonExecutionType("TEST EXECUTE"));
    assertEquals("The execution type TEST EXECUTE is not valid.", e.getMessage());
  }

  @Test
  void theComparisonMetricMustSuitBothTrials() throws Exception
  {
    // Valid pairs return without throwing, so these two lines pass only if no exception is raised.
    SPAUtils.validateComparisonMetric(ComparisonMetric.ELAPSED_TIME, ExecutionType.TEST_EXECUTE, ExecutionType.CONVERT_SQLSET);
    SPAUtils.validateComparisonMetric(ComparisonMetric.OPTIMIZER_COST, ExecutionType.EXPLAIN_PLAN, ExecutionType.TEST_EXECUTE);
    // BUFFER_GETS fails on the second trial's type, EXPLAIN PLAN, and the message writes that type
    // with a space.
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
      () -> SPAUtils.validateComparisonMetric(ComparisonMetric.BUFFER_GETS, ExecutionType.TEST_EXECUTE, ExecutionType.EXPLAIN_PLAN));
    assertEquals("The comparison metric BUFFER_GETS cannot be used with trials of execution type EXPLAIN PLAN.", e.getMessage());
    // Here the first trial's type is the one named, so either trial can make a metric invalid.
    e = assertThrows(IllegalArgumentException.class,
      () -> SPAUtils.validateComparisonMetric(ComparisonMetric.USER_IO_TIME, ExecutionType.CONVERT_SQLSET, ExecutionType.TEST_EXECUTE));
    assertEquals("The comparison metric USER_IO_TIME cannot be used with trials of execution type CONVERT SQLSET.", e.getMessage());
  }
}
