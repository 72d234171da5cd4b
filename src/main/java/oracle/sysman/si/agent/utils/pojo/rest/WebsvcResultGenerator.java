package oracle.sysman.si.agent.utils.pojo.rest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.agent.utils.pojo.result.ResultGenerator;

/**
 * Turns the rows of the REST fetchlet into a {@link Result}: the values of each fetchlet row stand
 * in the order of the requested columns; number columns become numbers, and a key column (first
 * column) indexes its row.
 */
class WebsvcResultGenerator implements ResultGenerator
{
  private final CollectionResult collectionResult;
  private final List<Column> columns;

  WebsvcResultGenerator(CollectionResult collectionResult, List<Column> columns)
  {
    this.collectionResult = collectionResult;
    this.columns = columns;
  }

  @Override
  public Result generateResult() throws FetchletException
  {
    Map<String, Integer> columnIdxMap = new LinkedHashMap<String, Integer>();
    int idx = 0;
    for (Column c : columns)
    {
      columnIdxMap.put(c.getName(), idx++);
    }
    Result result = new Result(columnIdxMap);
    List<Result.Row> rows = new ArrayList<Result.Row>();
    Map<String, Result.Row> rowMap = new LinkedHashMap<String, Result.Row>();
    boolean keyed = !columns.isEmpty() && Columns.isKeyColumn(columns.get(0));

    if (collectionResult != null)
    {
      for (Iterator<CollectionRow> it = collectionResult.getCollectionRow(); it.hasNext();)
      {
        CollectionRow cr = it.next();
        List<Object> values = new ArrayList<Object>();
        for (int i = 0; i < columns.size(); i++)
        {
          CollectionValue v = (i < cr.getColumnCount()) ? cr.getCollectionValueIdx(i) : null;
          values.add(toValue(v, columns.get(i)));
        }
        Result.Row row = Result.createNewRow(values, result);
        rows.add(row);
        if (keyed && values.get(0) != null)
        {
          rowMap.put(values.get(0).toString(), row);
        }
      }
    }
    result.fill(rows, rowMap);
    return result;
  }

  private static Object toValue(CollectionValue v, Column column)
  {
    if (v == null)
    {
      return null;
    }
    if (column.getType() == Column.Type.NUMBER)
    {
      Object n = v.collectionNumberValue();
      if (n != null)
      {
        return n;
      }
      String s = v.collectionStringValue();
      if (s == null || s.trim().isEmpty())
      {
        return null;
      }
      try
      {
        return new java.math.BigDecimal(s.trim());
      }
      catch (NumberFormatException e)
      {
        return s;
      }
    }
    return v.collectionStringValue();
  }
}
