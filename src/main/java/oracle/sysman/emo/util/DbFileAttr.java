package oracle.sysman.emo.util;

/**
 * Attributes of a database file.
 *
 */
public class DbFileAttr implements Cloneable {

  /**
   * file number
   */
  public int num;

  /**
   * file name
   */
  public String  name;

  /**
   * tablespace name
   */
  public String  tablespaceName;

  /**
   * container id. cdb related
   */
  public long  conId;


  /**
   * Implement shallow copy semantics
   */
  public Object clone()
  {
    try
    {
      // Cloneable is implemented, so the catch is not expected to run. Name fields are shared with
      // the copy.
      return super.clone();
    }
    catch ( CloneNotSupportedException e)
    {
      return null;
    }
  }
}
