package oracle.sysman.si.agent.utils.pojo.rest;

import java.util.List;

import oracle.sysman.si.agent.utils.pojo.result.Column;

/**
 * Builds the ColType property of the REST fetchlet: for each column, in order, its JSON path and
 * type as {@code path|TYPE}, the columns separated by {@code ;}.
 */
class ColTypeGenerator
{
  private final List<Column> columns;

  ColTypeGenerator(List<Column> columns)
  {
    this.columns = columns;
  }

  String generate()
  {
    StringBuilder sb = new StringBuilder();
    if (columns != null)
    {
      for (Column c : columns)
      {
        if (sb.length() > 0)
        {
          sb.append(';');
        }
        sb.append(c.getPath()).append('|').append(c.getType().name());
      }
    }
    return sb.toString();
  }
}
