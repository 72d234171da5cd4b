package oracle.sysman.db.pdb.ui.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.rac.homepg.StatusCount;

/**
 * One row of the PDB tree table: a pluggable database (a parent row) or the PDB on one cluster
 * instance (a child row, with no target). It carries the status as a number (1 up, 0 down) and
 * as the text shown, and for parent rows the instance count and the instances by status for the
 * hover text.
 */
public class PDBRow
{
  private final PDBTree m_tree;
  private final String m_name;
  private final String m_target;
  private final String m_targetType;
  private final Integer m_statusInt;
  private final String m_statusStr;
  private final Integer m_instanceStatus;
  private final String m_category;
  private final Integer m_instanceCount;

  private final List<PDBRow> m_children = new ArrayList<PDBRow>();
  private Map<Integer, StatusCount> m_statusCount;
  private boolean m_isCdbRoot;
  private boolean m_isParentRow;

  /**
   * @param tree           the tree the row belongs to
   * @param name           PDB name, or instance name for an instance row
   * @param target         PDB target name ("" for an instance row)
   * @param targetType     PDB target type ("" for an instance row)
   * @param statusInt      status as a number (1 up, 0 down), or null when unknown
   * @param statusStr      status text to show, or null to derive it from statusInt
   * @param instanceStatus status of the cluster instance (instance rows)
   * @param category       PDB category (e.g. CDB_ROOT, APPLICATION_ROOT)
   * @param instanceCount  number of instances the PDB is on, or null when not known
   */
  public PDBRow(PDBTree tree, String name, String target, String targetType, Integer statusInt,
                String statusStr, Integer instanceStatus, String category, Integer instanceCount)
  {
    m_tree = tree;
    m_name = name;
    m_target = target;
    m_targetType = targetType;
    m_statusInt = statusInt;
    m_statusStr = statusStr;
    m_instanceStatus = instanceStatus;
    m_category = category;
    m_instanceCount = instanceCount;
  }

  /**
   * The status number of an open mode: 1 for READ ONLY or READ WRITE, 0 for any other mode (such
   * as MOUNTED), null for none.
   */
  public Integer getStatusIntValue(String openMode)
  {
    if (openMode == null)
    {
      return null;
    }
    return ("READ ONLY".equals(openMode) || "READ WRITE".equals(openMode)) ? Integer.valueOf(1) : Integer.valueOf(0);
  }

  public void addChild(PDBRow child)
  {
    m_children.add(child);
  }

  public List<PDBRow> getChildren()
  {
    return m_children;
  }

  public boolean isContainer()
  {
    return !m_children.isEmpty();
  }

  public String getName()
  {
    return m_name;
  }

  public String getTarget()
  {
    return m_target;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public Integer getStatusInt()
  {
    return m_statusInt;
  }

  /**
   * The status text: the one given, else Up/Down from the bundle of the tree by the status number.
   */
  public String getStatus()
  {
    if (m_statusStr != null || m_statusInt == null || m_tree == null || m_tree.getPdbBundle() == null)
    {
      return m_statusStr;
    }
    String key = m_statusInt.intValue() == 1 ? "UP" : "DOWN";
    return m_tree.getPdbBundle().containsKey(key) ? m_tree.getPdbBundle().getString(key) : key;
  }

  public Integer getInstanceStatus()
  {
    return m_instanceStatus;
  }

  public String getCategory()
  {
    return m_category;
  }

  public Integer getInstanceCount()
  {
    return m_instanceCount;
  }

  public void setStatusCount(Map<Integer, StatusCount> statusCount)
  {
    m_statusCount = statusCount;
  }

  public Map<Integer, StatusCount> getStatusCount()
  {
    return m_statusCount;
  }

  /** The instance counts by status, in ascending status order. */
  public List<StatusCount> getStatusCountList()
  {
    List<StatusCount> list = new ArrayList<StatusCount>();
    if (m_statusCount != null)
    {
      for (StatusCount sc : m_statusCount.values())
      {
        if (sc != null && sc.getStatusValue() != null && !"null".equals(sc.getStatusValue()))
        {
          list.add(sc);
        }
      }
      Collections.sort(list);
    }
    return list;
  }

  public void setIsCdbRoot(boolean isCdbRoot)
  {
    m_isCdbRoot = isCdbRoot;
  }

  public boolean isIsCdbRoot()
  {
    return m_isCdbRoot;
  }

  public void setIsParentRow(boolean isParentRow)
  {
    m_isParentRow = isParentRow;
  }

  public boolean isIsParentRow()
  {
    return m_isParentRow;
  }
}
