package oracle.sysman.si.agent.utils.pojo.result;

/**
 * Factory methods for {@link Column} and {@link KeyColumn}.
 */
public final class Columns
{
  private Columns()
  {
  }

  public static Column createColumn(String path, String name, Column.Type type)
  {
    return new Column(path, name, type);
  }

  public static Column createColumn(String path, String name)
  {
    return new Column(path, name);
  }

  /** A column whose path is also its name (script output keyed by property name). */
  public static Column createColumn(String name)
  {
    return new Column(name, name);
  }

  public static KeyColumn createKeyColumn(String path, String name, Column.Type type)
  {
    return new KeyColumn(path, name, type);
  }

  public static KeyColumn createKeyColumn(String path, String name)
  {
    return new KeyColumn(path, name);
  }

  public static KeyColumn createKeyColumn(String name)
  {
    return new KeyColumn(name, name);
  }

  /** String columns, one for each name, in the given order. */
  public static Column[] from(String... names)
  {
    Column[] columns = new Column[names == null ? 0 : names.length];
    for (int i = 0; i < columns.length; i++)
    {
      columns[i] = createColumn(names[i]);
    }
    return columns;
  }

  public static boolean isKeyColumn(Column column)
  {
    return column != null && column.isKey();
  }
}
