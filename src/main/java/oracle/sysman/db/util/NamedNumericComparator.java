/*
 * Orders DataObjects by one named field read as a double. A missing field, or text that does not
 * parse, counts as -1, so such entries sort together with genuine -1 values.
 */
package oracle.sysman.db.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedNumericComparator implements Comparator, Serializable
{

  public NamedNumericComparator()
  {
  }

  /**
   * A null name is replaced by the empty string, which is then used as the lookup key.
   */
  public NamedNumericComparator(String newName)
  {
    name = newName;
    if (name == null)
    {
      name = "";
    }
  }

  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject) o1;
    DataObject obj2 = (DataObject) o2;

    // values that are not numeric sort as -1
    double value1 = -1;
    try
    {
        // A null value from selectValue makes parseDouble throw NullPointerException, which is
        // caught below.
        value1 = Double.parseDouble((String) obj1.selectValue(null, name));
    }
    catch (NumberFormatException e)
    {
        value1 = -1;
    }
    catch (NullPointerException e)
    {
        value1 = -1;
    }

    double value2 = -1;
    try
    {
        value2 = Double.parseDouble((String) obj2.selectValue(null, name));
    }
    catch (NumberFormatException e)
    {
        value2 = -1;
    }
    catch (NullPointerException e)
    {
        value2 = -1;
    }

    // Only the sign of the difference is used, for example 2.5 against 2.0 gives 0.5 and returns
    // 1. If either value is NaN, the difference is NaN, both tests fail, and the pair counts as
    // equal.
    double retValDbl = value1 - value2;

    if (retValDbl > 0)
    {
        return 1;
    }
    if (retValDbl < 0)
    {
        return -1;
    }
    
    return 0;
  }

  private String name = "";
}
