package oracle.sysman.si.agent.utils.pojo.result;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of named columns produced by a collection. Column names map to the index of the value in
 * each row; rows whose first column is a key column can also be looked up by that key.
 */
public class Result implements Iterable<Result.Row>
{
  private final Map<String, Integer> columnIdxMap;
  private final List<Row> rows = new ArrayList<Row>();
  private final Map<String, Row> rowMap = new LinkedHashMap<String, Row>();

  public Result(Map<String, Integer> columnIdxMap)
  {
    this.columnIdxMap = (columnIdxMap == null) ? new LinkedHashMap<String, Integer>()
                                               : new LinkedHashMap<String, Integer>(columnIdxMap);
  }

  /** A row of this result holding the given values in column-index order. */
  public static Row createNewRow(List<Object> columnValues, Result result)
  {
    return new Row(columnValues, result);
  }

  /** Sets the rows of this result (none of them found by key). */
  public void fill(List<Row> rows)
  {
    fill(rows, null);
  }

  /** Sets the rows of this result and the map of key value to row. */
  public void fill(List<Row> rows, Map<String, Row> rowMap)
  {
    this.rows.clear();
    this.rowMap.clear();
    if (rows != null)
    {
      this.rows.addAll(rows);
    }
    if (rowMap != null)
    {
      this.rowMap.putAll(rowMap);
    }
  }

  public Row getByKey(String key)
  {
    return rowMap.get(key);
  }

  public Row get(int index)
  {
    return rows.get(index);
  }

  public List<Row> getRows()
  {
    return Collections.unmodifiableList(rows);
  }

  public int size()
  {
    return rows.size();
  }

  public boolean isEmpty()
  {
    return rows.isEmpty();
  }

  public Map<String, Integer> getColumnIdxMap()
  {
    return Collections.unmodifiableMap(columnIdxMap);
  }

  public Integer getColumnIdx(String columnName)
  {
    return columnIdxMap.get(columnName);
  }

  @Override
  public Iterator<Row> iterator()
  {
    return Collections.unmodifiableList(rows).iterator();
  }

  @Override
  public String toString()
  {
    return "Result" + columnIdxMap.keySet() + rows;
  }

  /**
   * One row of a {@link Result}: its values are read by column name.
   */
  public static class Row
  {
    private final List<Object> values;
    private final Result result;

    Row(List<Object> values, Result result)
    {
      this.values = (values == null) ? new ArrayList<Object>() : new ArrayList<Object>(values);
      this.result = result;
    }

    /** The raw value of the column, or null when the column is unknown or has no value. */
    public Object getColumnObject(String columnName)
    {
      Integer idx = result.getColumnIdx(columnName);
      if (idx == null || idx.intValue() < 0 || idx.intValue() >= values.size())
      {
        return null;
      }
      return values.get(idx.intValue());
    }

    public String getColumnValue(String columnName)
    {
      Object value = getColumnObject(columnName);
      if (value == null)
      {
        return null;
      }
      if (value instanceof BigDecimal)
      {
        return ((BigDecimal) value).stripTrailingZeros().toPlainString();
      }
      return value.toString();
    }

    /** The value as a number; null when missing, empty or not a number. */
    public Number getColumnValueAsNumber(String columnName)
    {
      Object value = getColumnObject(columnName);
      if (value == null)
      {
        return null;
      }
      if (value instanceof Number)
      {
        return (Number) value;
      }
      String s = value.toString().trim();
      if (s.isEmpty())
      {
        return null;
      }
      try
      {
        return new BigDecimal(s);
      }
      catch (NumberFormatException e)
      {
        return null;
      }
    }

    public Integer getColumnValueAsInt(String columnName)
    {
      Number n = getColumnValueAsNumber(columnName);
      return (n == null) ? null : Integer.valueOf(n.intValue());
    }

    public Long getColumnValueAsLong(String columnName)
    {
      Number n = getColumnValueAsNumber(columnName);
      return (n == null) ? null : Long.valueOf(n.longValue());
    }

    public Double getColumnValueAsDouble(String columnName)
    {
      Number n = getColumnValueAsNumber(columnName);
      return (n == null) ? null : Double.valueOf(n.doubleValue());
    }

    /** "true"/"false" (any case) as a Boolean; null when missing or anything else. */
    public Boolean getColumnValueAsBoolean(String columnName)
    {
      Object value = getColumnObject(columnName);
      if (value instanceof Boolean)
      {
        return (Boolean) value;
      }
      if (value == null)
      {
        return null;
      }
      String s = value.toString().trim();
      if ("true".equalsIgnoreCase(s))
      {
        return Boolean.TRUE;
      }
      if ("false".equalsIgnoreCase(s))
      {
        return Boolean.FALSE;
      }
      return null;
    }

    public int getColumnCount()
    {
      return values.size();
    }

    public List<Object> getValues()
    {
      return Collections.unmodifiableList(values);
    }

    @Override
    public String toString()
    {
      return values.toString();
    }
  }
}
