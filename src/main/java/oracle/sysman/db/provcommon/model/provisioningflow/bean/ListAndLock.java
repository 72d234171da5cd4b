package oracle.sysman.db.provcommon.model.provisioningflow.bean;

import java.util.List;

/**
 * Pairs a list of strings with a lock flag. The list is held as given, so changes made through the
 * caller's reference show up here.
 */
public class ListAndLock
{
  /**
   * String List
   */
  private List<String> stringList;
  
  /**
   * Locking of the variable
   */
  private boolean      lock;
  
  /**
   * Constructor
   * @param aStringList String List to be associated
   * @param bLock       To lock or not
   */
  public ListAndLock(List<String> aStringList, boolean bLock)
  {
    // Stored as passed, null included.
    stringList = aStringList;
    lock       = bLock;
  }
  
  /**
   * Get String List
   * @return String List
   */
  public List<String> getStringList()
  {
    return stringList;
  }

  /**
   * Is Locked
   * @return True/False
   */
  public boolean isLock()
  {
    return lock;
  }
}
