package oracle.sysman.emo.util;

public class DbObjAttr implements Cloneable {

  /**
   * object id
   */
  public long    id;

  /**
   * container id. cdb related
   */
  public long    conId;

  /**
   * schema name
   */
  public String  schema;

  /**
   * object name
   */
  public String  name;

  /**
   * object type
   */
  public String  type;

  /**
   * Implement shallow copy semantics
   */
  public Object clone()
  {
    try
    {
      // The copy shares its String fields with the original. Only primitive fields are duplicated.
      return super.clone();
    }
    catch ( CloneNotSupportedException e)
    {
      return null;
    }
  }
}
