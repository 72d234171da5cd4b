package oracle.sysman.si.agent.utils.pojo.result;

/**
 * A column whose value identifies its row; {@link Result#getByKey(String)} finds rows by it.
 */
public class KeyColumn extends Column
{
  public KeyColumn(String path, String name, Type type)
  {
    super(path, name, type);
  }

  public KeyColumn(String path, String name)
  {
    super(path, name);
  }

  @Override
  public boolean isKey()
  {
    return true;
  }
}
