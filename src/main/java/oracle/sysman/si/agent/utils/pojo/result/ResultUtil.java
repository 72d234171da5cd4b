package oracle.sysman.si.agent.utils.pojo.result;

/**
 * Helpers over {@link Result}.
 */
public final class ResultUtil
{
  public static final String DEFAULT_SEPARATOR = ",";

  private ResultUtil()
  {
  }

  /**
   * Joins the non-empty values of one column over all rows, in row order, separated by a comma.
   * A null result or a result without such values gives null.
   */
  public static String joinValuesOfColumn(Result result, String columnName)
  {
    return joinValuesOfColumn(result, columnName, DEFAULT_SEPARATOR);
  }

  public static String joinValuesOfColumn(Result result, String columnName, String separator)
  {
    if (result == null)
    {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    for (Result.Row row : result)
    {
      String value = row.getColumnValue(columnName);
      if (value == null || value.trim().isEmpty())
      {
        continue;
      }
      if (sb.length() > 0)
      {
        sb.append(separator);
      }
      sb.append(value.trim());
    }
    return sb.length() == 0 ? null : sb.toString();
  }
}
