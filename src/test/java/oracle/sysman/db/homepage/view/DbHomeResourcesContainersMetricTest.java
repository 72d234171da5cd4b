/*
 * Checks the storage and CPU figures that DbHomeResourcesContainersMetric builds for the pluggable
 * databases of a container database. Each test gets a fresh Host whose repository is loaded from
 * the sample. The region objects then read that repository even though they are built from only a
 * target name and type.
 */
package oracle.sysman.db.homepage.view;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The resources region of a container database's home page: each pluggable database's storage
 * and CPU allocation from the metrics the repository keeps (sample: example/db-targets-homepage.sql).
 */
class DbHomeResourcesContainersMetricTest
{
  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    // host.repository() is called while the property is still set, and clearing it straight after
    // keeps the sample out of later tests.
    System.setProperty("console.repos.data", "example/db-targets-homepage.sql");
    try
    {
      host = new Host(System.out);
      host.repository();
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void storageIsSummedInGigabytesFromTheRecentValues() throws Exception
  {
    // The map is keyed by the container's name, an underscore and the pluggable database's name,
    // and its values are gigabytes.
    Map<String, PDBMetricVals> pdbs = new DbHomeResourcesContainersMetric("sales.example.com", "oracle_database").getStorageUsedAndAllocData();
    assertEquals(4.0f, pdbs.get("sales.example.com_HR").getSpaceUsed());
    assertEquals(10.0f, pdbs.get("sales.example.com_HR").getSpaceAllocated());
    // PAYROLL's value of five days ago no longer counts
    assertEquals(0.5f, pdbs.get("sales.example.com_PAYROLL").getSpaceUsed());
  }

  @Test
  void theCoresAreThoseOfTheContainersInstance() throws Exception
  {
    DbHomeResourcesContainersMetric region = new DbHomeResourcesContainersMetric("sales.example.com", "oracle_database");
    // The core count is read only after getPdbsCpuCount has run, since that call is what sets it.
    region.getPdbsCpuCount();
    assertEquals(8, region.getCpuCores());
    DbHomeResourcesContainersMetric unknown = new DbHomeResourcesContainersMetric("hr.example.com", "oracle_database");
    unknown.getPdbsCpuCount();
    // A target with no instance data in the sample leaves the count at -1.
    assertEquals(-1, unknown.getCpuCores());
  }
}
