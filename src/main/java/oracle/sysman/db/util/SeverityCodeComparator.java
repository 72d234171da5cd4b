/*
 * Sorts DataObject rows by a severity code read from one key, ranking the codes through a fixed
 * lookup table rather than by their numeric values. The static block fills the table once when the
 * class loads and then locks it, so every comparator instance shares one ranking and each instance
 * holds only the key it reads. compare fetches the Integer under that key from both rows, puts
 * rows without a value first, then maps each code to its rank and compares the ranks.
 */
package oracle.sysman.db.util;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import oracle.cabo.ui.data.DataObject;

/**
 * This Comparator class helps to sort the Data objects. 
 * Allows to sort numerically the data objects using the Severity Codes.
 *
 **/
public class  SeverityCodeComparator
implements Comparator,Serializable 
{

  /**
   * Keys are severity codes and values are the rank constants below; a higher rank sorts later in
   * ascending order.
   */
  private static Map severityOrder = new HashMap();
  public static final Integer SEV_UNREACHABLE_START_ORDER = new Integer(-1);
  public static final Integer SEV_BLACKOUT_START_ORDER = new Integer(-2);
  public static final Integer SEV_METRIC_ERROR_START_ORDER = new Integer(-3);
  public static final Integer SEV_CRITICAL_ORDER = new Integer(-4);
  public static final Integer SEV_WARNING_ORDER  = new Integer(-5);
  public static final Integer SEV_NO_BEACONS_START_ORDER = new Integer(-6);
  public static final Integer SEV_UNREACHABLE_CLEAR_ORDER = new Integer(-7);
  public static final Integer SEV_BLACKOUT_END_ORDER = new Integer(-8);
  public static final Integer SEV_METRIC_ERROR_CLEAR_ORDER = new Integer(-9);
  public static final Integer SEV_CLEAR_ORDER  = new Integer(-10);
  public static final Integer SEV_NO_BEACONS_CLEAR_ORDER = new Integer(-11);
  public static final Integer SEV_COMMENT_ORDER = new  Integer(-12); 

  static
  {
    /* add the severity code Integer objects as key
        and severity Order as Value Integer objects
        */
    severityOrder.put(new Integer(125),SEV_UNREACHABLE_START_ORDER);
    severityOrder.put(new Integer(225),SEV_BLACKOUT_START_ORDER);
    severityOrder.put(new Integer(325),SEV_METRIC_ERROR_START_ORDER);
    severityOrder.put(new Integer(25),SEV_CRITICAL_ORDER);
    severityOrder.put(new Integer(20),SEV_WARNING_ORDER);
    severityOrder.put(new Integer(425),SEV_NO_BEACONS_START_ORDER);
    severityOrder.put(new Integer(115),SEV_UNREACHABLE_CLEAR_ORDER);
    severityOrder.put(new Integer(215),SEV_BLACKOUT_END_ORDER);
    severityOrder.put(new Integer(315),SEV_METRIC_ERROR_CLEAR_ORDER);
    severityOrder.put(new Integer(15),SEV_CLEAR_ORDER);
    severityOrder.put(new Integer(415),SEV_NO_BEACONS_CLEAR_ORDER);
    severityOrder.put(new Integer(10),SEV_COMMENT_ORDER);

    // The wrap must come after every put, since any later put would throw
    // UnsupportedOperationException; the field is reassigned here, so it cannot be final.
    severityOrder = Collections.unmodifiableMap(severityOrder);

  }

  private String m_keyName = "";

  public SeverityCodeComparator()
  {
    this.m_keyName = "severityCode";
  }

  /**
   * A null or empty key falls back to the same default key as the no-argument constructor.
   */
  public SeverityCodeComparator(String keyName)
  {
    this.m_keyName = keyName;
    if ( this.m_keyName == null || this.m_keyName.equals(""))
    {
      this.m_keyName = "severityCode";
    }
  }

  public int compare(Object o1, Object o2)
  {
    if ( o1 instanceof DataObject && o2 instanceof DataObject ) 
    {
      DataObject obj1 = (DataObject)o1; 
      DataObject obj2 = (DataObject)o2;


      Integer sev1 = (Integer)obj1.selectValue(null,m_keyName);
      Integer sev2 = (Integer)obj2.selectValue(null,m_keyName);

      // Example: sev1 is 25 and sev2 is null, so 1 is returned and the row without a code sorts
      // first; two missing codes count as equal.
      if (sev1 == null || sev2 == null)
      {
        if ( sev1 != null)
        {  
          return 1;
        }  
        if ( sev2 != null) 
        {
          return -1;
        }
        else
        {
          return 0;
        }   
      } 

      // Example: codes 125 and 25 map to -1 and -4, so compareTo is positive and the 125 row sorts
      // after the 25 row. A code absent from the table ties with anything.
      Integer sevOrder1 = (Integer) severityOrder.get(sev1);
      Integer sevOrder2 = (Integer) severityOrder.get(sev2);
      // if any one value is null then return zero
      if (sevOrder1 == null || sevOrder2 == null)
        return 0;

      return sevOrder1.compareTo(sevOrder2);
    }
    return 0;
  }

}
