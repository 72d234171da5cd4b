package oracle.sysman.si.agent.utils.pojo.result;

/**
 * One column of a {@link Result}: its name in the rows, the path that selects its values in the
 * source output (a JSON path for web-service calls, a property name for script output) and the
 * type its values are converted to.
 */
public class Column
{
  /** Type a column's values are converted to. */
  public enum Type
  {
    STRING,
    NUMBER
  }

  private final String path;
  private final String name;
  private final Type type;

  public Column(String path, String name, Type type)
  {
    this.path = path;
    this.name = (name == null) ? path : name;
    this.type = (type == null) ? Type.STRING : type;
  }

  public Column(String path, String name)
  {
    this(path, name, Type.STRING);
  }

  public String getPath()
  {
    return path;
  }

  public String getName()
  {
    return name;
  }

  public Type getType()
  {
    return type;
  }

  /** A key column identifies its row: its value is the key under which the row is found. */
  public boolean isKey()
  {
    return false;
  }

  @Override
  public String toString()
  {
    return name + "(" + path + ", " + type + ")";
  }
}
