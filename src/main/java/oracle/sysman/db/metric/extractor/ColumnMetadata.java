package oracle.sysman.db.metric.extractor;

import java.sql.JDBCType;
import java.util.ArrayList;
import java.util.List;

/**
 * The columns of a repository view that an extractor writes out: their names and JDBC types, in
 * the order of the view's columns.
 */
public class ColumnMetadata
{
  private final List<String> columnNames;
  private final List<JDBCType> columnTypes;

  /**
   * @param columnNames the column names, in view order
   * @param columnTypes the column types, by position as the names
   */
  public ColumnMetadata(List<String> columnNames, List<JDBCType> columnTypes)
  {
    this.columnNames = (columnNames != null) ? columnNames : new ArrayList<String>();
    this.columnTypes = (columnTypes != null) ? columnTypes : new ArrayList<JDBCType>();
  }

  public List<String> getColumnNames()
  {
    return columnNames;
  }

  public List<JDBCType> getColumnTypes()
  {
    return columnTypes;
  }

  @Override
  public String toString()
  {
    return "ColumnMetadata [columnNames=" + columnNames + ", columnTypes=" + columnTypes + "]";
  }
}
