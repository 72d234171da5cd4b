package oracle.sysman.db.homepage.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The containers (PDBs) view of the Resources region of a container database's home page: for
 * each PDB its active sessions by wait class, its storage and its I/O rates, with the CPU
 * allocation of the PDBs against the container's CPU cores. The metrics are loaded from the
 * repository on first use.
 */
public class DbHomeResourcesContainers
{
  private final String m_targetName;
  private final String m_targetType;
  private DbHomeResourcesContainersMetric m_metric;
  private List<ContainerRow> m_rows;

  public DbHomeResourcesContainers(String targetName, String targetType)
  {
    m_targetName = targetName;
    m_targetType = targetType;
  }

  /**
   * The PDB rows, by descending total active sessions.
   */
  public List<ContainerRow> getContainers()
  {
    if (m_rows == null)
    {
      load();
    }
    return m_rows;
  }

  /** Number of PDBs with metrics. */
  public int getContainerCount()
  {
    return getContainers().size();
  }

  /** Sum of the CPU counts allocated to the PDBs. */
  public float getTotalCPU()
  {
    getContainers();
    return m_metric.getTotalCPU();
  }

  /** CPU cores of the container database, or -1 when not known. */
  public int getCpuCores()
  {
    getContainers();
    return m_metric.getCpuCores();
  }

  /** (Re)loads the metrics of the PDBs, e.g. when the containers tab is opened. */
  public void initialize()
  {
    load();
  }

  private void load()
  {
    m_metric = new DbHomeResourcesContainersMetric(m_targetName, m_targetType);
    m_metric.getCpuData();
    m_metric.getStorageUsedAndAllocData();
    m_metric.getIORequestAndByteData();
    Map<String, PDBMetricVals> vals = m_metric.getPdbsCpuCount();
    List<ContainerRow> rows = new ArrayList<ContainerRow>();
    for (Map.Entry<String, PDBMetricVals> e : vals.entrySet())
    {
      rows.add(new ContainerRow(e.getKey(), e.getValue()));
    }
    Collections.sort(rows, new Comparator<ContainerRow>()
    {
      public int compare(ContainerRow a, ContainerRow b)
      {
        return Float.compare(b.getMetrics().getTotalSum(), a.getMetrics().getTotalSum());
      }
    });
    m_rows = rows;
  }

  /**
   * One PDB and its metric values.
   */
  public static class ContainerRow
  {
    private final String m_name;
    private final PDBMetricVals m_metrics;

    public ContainerRow(String name, PDBMetricVals metrics)
    {
      m_name = name;
      m_metrics = metrics;
    }

    public String getName()
    {
      return m_name;
    }

    public PDBMetricVals getMetrics()
    {
      return m_metrics;
    }
  }
}
