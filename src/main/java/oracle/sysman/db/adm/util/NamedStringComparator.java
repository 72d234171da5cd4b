/*
 * Sorts DataObject rows by the String each holds under one key name, ignoring case; an argument
 * that is not a DataObject, or a value that is not a String, raises ClassCastException.
 */
package oracle.sysman.db.adm.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class 
NamedStringComparator implements Comparator,Serializable
{
private String keyName="";

public NamedStringComparator(String keyName)
{
  if(null != keyName)
    this.keyName=keyName;
}

public int
compare(Object lhs, Object rhs)
{
  String lhsVal;
  String rhsVal;
  
    DataObject dataObjectA=(DataObject)lhs;
    DataObject dataObjectB=(DataObject)rhs;
    lhsVal=(String)dataObjectA.selectValue(null,keyName);
    rhsVal=(String)dataObjectB.selectValue(null,keyName);
  
    // A missing value sorts first and two missing values tie, so null comes before "abc".
    if(((null == lhsVal) && (null == rhsVal)))
      return 0;
    if(((null == lhsVal) && (null != rhsVal)))
      return -1;
    if(((null != lhsVal) && (null == rhsVal)))
      return 1;
    
    return String.CASE_INSENSITIVE_ORDER.compare(lhsVal,rhsVal);  
}

}
