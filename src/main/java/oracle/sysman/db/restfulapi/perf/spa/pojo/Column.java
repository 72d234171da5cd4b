package oracle.sysman.db.restfulapi.perf.spa.pojo;

/**
 * A column of an aggregation: its localized name and the type of its values.
 */
public class Column
{
  String name;
  ColumnValueType type;

  /**
   * Single Constructor required for JSON Bind
   */
  public Column()
  {
  }

  public Column(String name, ColumnValueType type)
  {
    this.name = name;
    this.type = type;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setType(ColumnValueType type)
  {
    this.type = type;
  }

  public ColumnValueType getType()
  {
    return type;
  }
}
