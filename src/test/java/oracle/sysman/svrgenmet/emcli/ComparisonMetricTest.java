package oracle.sysman.svrgenmet.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** Threshold settings compared between the repository and a target database, and their labels. */
class ComparisonMetricTest
{
  @Test
  void aColumnWithoutAStoredLabelIsNamedByItsColumn()
  {
    ComparisonMetric metric = new ComparisonMetric("noLabelMetric", "pctUsed", null, "GT", "GT", "80", "90", "", 1);
    assertEquals("pctUsed", metric.getColumnLabel());
  }

  @Test
  void aRepositorySideWithoutACriticalThresholdIsCopiedToTheTarget()
  {
    ComparisonMetric setting = new ComparisonMetric("load", "cpu", null, "GT", "NONE", "80", "", "", 1);
    ComparisonResult result = new ComparisonResult(new RepositoryMetric(setting, "Load", "", true),
                                                   new TargetMetric(null, setting, 3, 1, "", 0, ""));
    result.setRepositoryCriticalThreshold(null);
    TargetMetric fixed = result.getFixedTargetValues();
    assertEquals("80", fixed.getWarningThreshold());
    assertNull(fixed.getCriticalThreshold());
  }

  @Test
  void labelsWithoutAMetricOrColumnLabelAreFoundInASet()
  {
    MetricLabels labels = new MetricLabels("load", null, "cpu", null);
    Set<MetricLabels> set = new HashSet<MetricLabels>();
    set.add(labels);
    assertTrue(set.contains(labels));
  }
}
