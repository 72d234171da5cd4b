/*
 * Sorts DataObject rows numerically by the Integer each holds under one key name, counting any
 * value that is not an Integer as -1.
 */
package oracle.sysman.db.adm.util;

import java.io.Serializable;

import oracle.cabo.ui.data.DataObject;

public class NamedValueComparator   implements java.util.Comparator, Serializable    
{
    private String name="";

    public NamedValueComparator()
    {
	super();
    }

    public 
    NamedValueComparator(String name)
    {
      // A null name falls back to the empty key, the same key the no-argument constructor keeps.
      this.name=name; 
      if(null==this.name)
        this.name="";
    }

    public int compare(Object o1, Object o2) 
    {
    	DataObject dataObjectA=(DataObject)o1;
    	DataObject dataObjectB=(DataObject)o2;
	Object sobj1;
	// Because -1 is the default, a non-Integer value ties with a stored -1, so the String "7"
	// sorts below Integer 0.
	int    i1=-1;
	try
	{
	  sobj1=dataObjectA.selectValue(null,this.name);
	  if(sobj1 instanceof Integer)
	     i1=((Integer)sobj1).intValue(); 
	}
	catch(NumberFormatException nfe)
	{
	  i1=-1;
	}
	Object sobj2;
	int    i2=-1;
	try
	{
	  sobj2=dataObjectB.selectValue(null,this.name);
	  if(sobj2 instanceof Integer)
	     i2=((Integer)sobj2).intValue(); 
	}
	catch(NumberFormatException nfe)
	{
	  i2=-1;
	}
	
	// Values are compared directly rather than subtracted, so the sign is correct for any pair,
	// for example Integer.MAX_VALUE against -1.
	return (i1<i2) ? -1 : ((i1==i2) ? 0 : 1);	
    }
}
