package oracle.sysman.emo.perf.hist;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import oracle.sysman.db.util.HashKey;

/**
 * Specialized set to hold Object[]s and test for equality.
 * Relies on <code>HashSet</code> and <code>HashKey</code>
 * for membership and efficiency.
 *
 * @see java.util.HashSet
 * @see oracle.sysman.db.util.HashKey
 */

public class ObjectArraySet {

  /**
   * Add an Object[] to the set.
   *
   * @param  o  array to add
   *
   * @return true if the object was not already in the set
   */

  public boolean add(Object[] o) {
    // Membership goes through HashKey, so two distinct arrays with the same contents count as one
    // entry when HashKey compares contents.
    return m_set.add(new HashKey(o));
  }

  /**
   * Return a collection containing all arrays in the set.
   *
   * @return collection of added arrays
   */

  public Collection getCollection() {
    // Order follows HashSet iteration, not insertion order.
    ArrayList list = new ArrayList(m_set.size());
    for (Iterator i=m_set.iterator();i.hasNext();) {
      HashKey k = (HashKey)i.next();
      list.add(k.getArray());
    }
    return list;
  }

  /**
   * Returns true if two Object[]s are equivalent.
   * They are equivalent either if they point to the same array
   * or if both same length and each element point to same object or
   * are <code>equal()</code>.
   *
   * @param  o1  first array
   * @param  o2  second array
   *
   * @return true if o1 "equals" o2
   */

  public static boolean equivalent(Object[] o1, Object[] o2) {
    boolean equivalent = (o1 == o2);
    if (!equivalent && o1 != null && o2 != null) {
      if (o1.length == o2.length) {
        equivalent = true;
        for (int index=0;index < o1.length && equivalent;index++) {
          // A null element matches only a null at the same position; otherwise the element's own
          // equals decides.
          equivalent = (o1[index] == null ? o2[index] == null : o1[index].equals(o2[index]));
        }
      }
    }
    return equivalent;
  }

  /**
   * Provide Comparable-like contract for two Object[]s.
   * <ul>
   * <li>works for N element arrays
   * <li>only works with first N elements of same comparable type
   * <li>comparable type elements compared using Comparables
   * <li>All other values are compared using strings values,
   *     null becomes an empty ""
   * <li>arrays with different length are compared using array length
   * </ul>
   * Not as quick as the <code>equivalent()</code> test, as this coerces
   * to compatible types
   *
   * @param  o1  first array
   * @param  o2  second array
   *
   * @return int value indicated whether o1 is less than, equal or greater than o2
   */

  public static int contrast(Object[] o1, Object[] o2) {
    int contrast = 0;
    if (o1 != null && o2 != null) {
      // Only the shared prefix is compared element by element; length breaks a tie, so {1} sorts
      // before {1,2}.
      int _COMMON = Math.min(o1.length,o2.length);
      for (int itemI=0;itemI<_COMMON && contrast == 0;itemI++) {
        Object obj1 = o1[itemI];
        Object obj2 = o2[itemI];
        // If either element is not Comparable, both sides are turned into strings, so a mixed pair
        // such as an Integer and a plain object compares by text.
        if (!(obj1 instanceof Comparable) || !(obj2 instanceof Comparable)) {
          obj1 = obj1 == null ? "" : obj1.toString();
          obj2 = obj2 == null ? "" : obj2.toString();
        }
        // Two Comparables of different classes are passed straight to compareTo and may throw
        // ClassCastException.
        contrast = ((Comparable)obj1).compareTo(obj2);
      }
      if (contrast == 0) {
        // Returns 0 when either array is null, even if only one of them is.
        contrast = o1.length - o2.length;
      }
    }
    return contrast;
  }

  private HashSet m_set = new HashSet();
}
