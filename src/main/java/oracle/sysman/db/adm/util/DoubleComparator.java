/*
 * Orders DataObject rows by the number stored as a string under one key, read with selectValue and
 * parsed with Double.parseDouble.
 */
package oracle.sysman.db.adm.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class DoubleComparator implements Comparator, Serializable
{
  private String key = "";

  public DoubleComparator (String key)
  {
	  this.key = key;
	  if (this.key == null)
	  {
	     this.key = "";
	  }
  }
  public int compare(Object o1, Object o2)
  {
    DataObject obj1 = (DataObject)o1;
    DataObject obj2 = (DataObject)o2;
    String sval1 = (String) obj1.selectValue(null, key);
    String sval2 = (String) obj2.selectValue(null, key);

    // A missing or unparsable value counts as -1.0, so it ties with a real -1 and sorts before any
    // larger value.
    double value1 = -1.0;
    double value2 = -1.0;
    try
    {
      if (sval1 != null)
      {
          value1 =  Double.parseDouble( sval1 );
      }
    }
    catch( NumberFormatException nfe )
    {
      value1 = -1.0;
    }
    try
    {
      if (sval2 != null)
      {
          value2 =  Double.parseDouble( sval2 );
      }
    }
    catch( NumberFormatException nfe )
    {
      value2 = -1.0;
    }

    // Only the sign of the difference is returned, e.g. 2.5 - 1.0 gives 1; a NaN difference gives
    // 0.
    double retVal = value1 - value2;
    if (retVal > 0)
    {
        return 1;
    }
    else if (retVal <0)
    {
        return -1;
    }
    return 0;
  }
}
