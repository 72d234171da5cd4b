package oracle.sysman.si.agent.utils.pojo.rest;

import java.util.List;

import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.Columns;

/**
 * Builds the RowType property of the REST fetchlet: the JSON path that selects the rows, taken
 * from the key column (or the first column when none is a key).
 */
class RowTypeGenerator
{
  private final List<Column> columns;

  RowTypeGenerator(List<Column> columns)
  {
    this.columns = columns;
  }

  String generate()
  {
    if (columns == null || columns.isEmpty())
    {
      return "";
    }
    for (Column c : columns)
    {
      if (Columns.isKeyColumn(c))
      {
        return c.getPath();
      }
    }
    return columns.get(0).getPath();
  }
}
