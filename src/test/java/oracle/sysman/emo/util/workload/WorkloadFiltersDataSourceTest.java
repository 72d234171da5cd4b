package oracle.sysman.emo.util.workload;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/** Validation of the capture's workload filters. */
class WorkloadFiltersDataSourceTest
{
  @Test
  void aNewRowWithoutANameIsReportedNotThrown()
  {
    WorkloadFiltersDataSource filters = new WorkloadFiltersDataSource();
    filters.populateDefault();
    filters.addRows(1);
    Hashtable errors = new Hashtable();
    filters.validate(errors);
    assertEquals(1, errors.size());
  }
}
