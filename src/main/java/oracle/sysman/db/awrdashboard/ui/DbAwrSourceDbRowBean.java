package oracle.sysman.db.awrdashboard.ui;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.awrdashboard.model.applicationModule.DbAwrSourceDatabase;

import org.apache.myfaces.trinidad.model.RowKeySet;

/**
 * View-scoped bean holding the rows of the source databases table of the AWR warehouse
 * dashboard (awrdashboard_source_db_row_bean), and giving the rows that a selection of the
 * table stands for.
 */
public class DbAwrSourceDbRowBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** The rows of the table, in table order; a row's key is its index */
  private List<DbAwrSourceDatabase> sourceDBs = new ArrayList<DbAwrSourceDatabase>();

  public DbAwrSourceDbRowBean()
  {
  }

  public List<DbAwrSourceDatabase> getSourceDBs()
  {
    return sourceDBs;
  }

  public void setSourceDBs(List<DbAwrSourceDatabase> sourceDBs)
  {
    this.sourceDBs = (sourceDBs != null) ? sourceDBs : new ArrayList<DbAwrSourceDatabase>();
  }

  /**
   * The rows of the selected row keys, in the order of the selection. A key is the index of a
   * row (an Integer, or its text); keys that stand for no row are skipped.
   *
   * @param selectedRows the selected row keys of the table
   * @return the selected rows; empty when none is selected
   */
  public List<DbAwrSourceDatabase> getsourceDBsRowData(RowKeySet selectedRows)
  {
    List<DbAwrSourceDatabase> rows = new ArrayList<DbAwrSourceDatabase>();
    if (selectedRows == null)
    {
      return rows;
    }
    for (Object key : selectedRows)
    {
      if (key instanceof DbAwrSourceDatabase)
      {
        rows.add((DbAwrSourceDatabase) key);
        continue;
      }
      Integer index = toIndex(key);
      if (index != null && index.intValue() >= 0 && index.intValue() < sourceDBs.size())
      {
        rows.add(sourceDBs.get(index.intValue()));
      }
    }
    return rows;
  }

  private static Integer toIndex(Object key)
  {
    if (key instanceof Number)
    {
      return Integer.valueOf(((Number) key).intValue());
    }
    if (key instanceof List && ((List) key).size() == 1)
    {
      return toIndex(((List) key).get(0));
    }
    if (key != null)
    {
      try
      {
        return Integer.valueOf(key.toString().trim());
      }
      catch (NumberFormatException e)
      {
        return null;
      }
    }
    return null;
  }
}
