package oracle.sysman.emo.dist.streams.apply;

/**
 * A table (its owner and name) listed by the Streams apply pages.
 */
public class TableObject extends oracle.sysman.emo.dist.streams.TableObject
{
  public TableObject(String owner, String name)
  {
    setOwner(owner);
    setTableName(name);
  }

  /** The table's name. */
  public String getName()
  {
    return getTableName();
  }
}
