/*
 * Orders DataObject table rows by the java.sql.Timestamp stored under one key, with rows that lack
 * a value sorted first.
 */
package oracle.sysman.db.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * This Comparator class deals with timestamp column values in a table to allow sorting.
 *
 **/
public class  TimestampComparator
implements Comparator,Serializable 
{
  private String key = null;

  public TimestampComparator()
  {
      key = "timeStampDate";
  }

  public TimestampComparator(String keyName)
  {
      // Only null selects the default key; an empty string is kept as given.
      if (keyName != null)
          key = keyName;
      else 
        key = "timeStampDate";
  }

  /**
   * Both arguments must be DataObjects holding a Timestamp or null, because the casts are
   * unchecked; for example, an earlier value1 returns -1.
   */
  public int compare(Object o1, Object o2)
  {
      DataObject obj1 = (DataObject)o1;
      DataObject obj2 = (DataObject)o2;

      java.sql.Timestamp value1 = (java.sql.Timestamp) obj1.selectValue(null, key);
      java.sql.Timestamp value2 = (java.sql.Timestamp) obj2.selectValue(null, key);

      if ( value1 == null && value2 == null) return 0;
      if ( value1 == null && value2 != null )  return -1;
      if ( value1 != null && value2 == null )  return 1;
      if ( value1.equals(value2) )  return 0;
      if ( value1.before(value2) )  return -1;
      return 1;
  }
}
