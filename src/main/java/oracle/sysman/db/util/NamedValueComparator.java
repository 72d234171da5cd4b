package oracle.sysman.db.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedValueComparator implements Comparator, Serializable
{

  public NamedValueComparator()
  {
  }

  public NamedValueComparator(String newName)
  {
    name = newName;
    if (name == null)
    {
      name = "";
    }
  }

  /**
   * Parses as int, so "1.5" is not numeric and sorts as -1 like any other value that is not a
   * number.
   */
  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject) o1;
    DataObject obj2 = (DataObject) o2;

    // values that are not numeric sort as -1
    int value1 = -1;
    try
    {
        value1 = Integer.parseInt((String) obj1.selectValue(null, name));
    }
    catch (NumberFormatException e)
    {
        value1 = -1;
    }

    int value2 = -1;
    try
    {
        value2 = Integer.parseInt((String) obj2.selectValue(null, name));
    }
    catch (NumberFormatException e)
    {
        value2 = -1;
    }

    // Values are compared directly rather than subtracted, so the sign is correct for any pair.
    return (value1 < value2) ? -1 : ((value1 == value2) ? 0 : 1);
  }

  private String name = "";

  private TargetNameComparator m_nameComparator = new TargetNameComparator(); 
}
