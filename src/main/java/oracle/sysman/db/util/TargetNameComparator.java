package oracle.sysman.db.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * Orders targets by name, ignoring case. The items are target names (String) or data objects
 * whose "name" value is the target name; null names sort first.
 */
public class TargetNameComparator implements Comparator, Serializable
{
  public static final String NAME_KEY = "name";

  public int compare(Object o1, Object o2)
  {
    String n1 = nameOf(o1);
    String n2 = nameOf(o2);
    if (n1 == null)
      return n2 == null ? 0 : -1;
    if (n2 == null)
      return 1;
    int c = n1.compareToIgnoreCase(n2);
    return c != 0 ? c : n1.compareTo(n2);
  }

  private static String nameOf(Object o)
  {
    if (o == null)
      return null;
    if (o instanceof DataObject)
    {
      Object v = ((DataObject) o).selectValue(null, NAME_KEY);
      return v == null ? null : v.toString();
    }
    return o.toString();
  }
}
