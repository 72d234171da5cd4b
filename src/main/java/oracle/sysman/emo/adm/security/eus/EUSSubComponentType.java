package oracle.sysman.emo.adm.security.eus;

import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * EUSSubComponentType represents type for the sub-components related to the 
 * Enterprise User Management Components.
 * 
 */
public class EUSSubComponentType 
{
  
  /**
   * The numeric id is the sole identity of a type; equals, hashCode and toString all derive from
   * it.
   */
  int _iSubComponentTypeId = 0;
  
  /**
   * Log4j Logger Instance
   */
  private static final Log4jLogger s_log = 
    Log4jLogger.getInstance("eus.EUSSubComponentType");
  
  /**
   * EUSSubComponentType is constructor for EUSSubComponentType.
   * 
   */
  public EUSSubComponentType(int iSubComponentTypeId)
  {
    _iSubComponentTypeId = iSubComponentTypeId;
  }
  
  /**
   * getType is method to get type of sub-component for EUSSubComponentType.
   * 
   * @return _iSubComponentTypeId of -
   * 			   integer type.
   */
  public int getType()
  {
    return _iSubComponentTypeId;
  }
  
  
  /**
   * Two instances with the same id are equal even when they are distinct objects, so types can be
   * compared by value.
   */
  public boolean equals(Object obj)
  {
    if (obj instanceof EUSSubComponentType)
    {
      EUSSubComponentType subCompType = (EUSSubComponentType)obj;
      if (getType() == subCompType.getType())
        return true;
      else
        return false;
    }
    else
      return false;
  }
  
  /**
   * Lowercase name, so this does not override Object.hashCode; hashCode below is the one
   * collections use.
   */
  public int hashcode()
  {
    return getType();
  }
  
  // Keeps hash-based collections consistent with equals.
  public int hashCode()
  {
    return getType();
  }
  
  public String toString()
  {
	  return String.valueOf(getType());
  }
}
