/*
 * Keeps a list of SysPriv entries and supplies the comparison and type check its SortedList base
 * needs. Lookup by name ignores case, and clone gives the copy new SysPriv objects, so changing
 * the copy leaves the source entries untouched.
 */
package oracle.sysman.emo.adm.security;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;

public class SysPrivList extends SortedList implements Cloneable
{
    public static final int NAME_MASK        = 0x0001;
    public static final int ADMIN_MASK       = 0x0002;

    public SysPrivList()
    {
	super(1);
    }

    ////////////////////////////////
    // implementation of abstract //
    // methods of SortedList..    //
    ////////////////////////////////

    public int compareWithMask(Object item1, Object item2, int mask)
    {
	int retVal = 0;
	SysPriv obj1, obj2;

	try {
	    obj1 = (SysPriv)item1;
	    obj2 = (SysPriv)item2;

	    // A null item, or an item that is not a SysPriv, leaves the result at 0, so it sorts as
	    // equal.
	    if (item1 != null && item2 != null) {
		if (retVal == 0 && ((mask & NAME_MASK) > 0) && (obj1.name != null) && (obj2.name != null))
		    retVal = obj1.name.compareTo(obj2.name);
		if (retVal == 0 && ((mask & ADMIN_MASK) > 0))
		    retVal = compareBool(obj1.isAdmin, obj2.isAdmin);
	    }
	}
	catch (ClassCastException ex) {
	    // ignore -- default comparison == 0
	}
	return retVal;
    }

    /**
     * The cast is the whole check: a non-SysPriv item throws ClassCastException to the caller.
     */
    public void checkInstanceOf (Object item)
    throws ClassCastException {
	SysPriv obj = (SysPriv)item;
    }

    /**
     * Scans from the front and returns the first entry whose name matches without regard to case,
     * or null if none does.
     */
    public SysPriv findByName(String name)
    {
	SysPriv item = new SysPriv();
	item.name = name;

	for (int i = 0; i < size(); i++) {
	    SysPriv tmpItem = (SysPriv)elementAt(i);
	    if (tmpItem.name.equalsIgnoreCase(item.name))
		return tmpItem;
	}

	return null;
    }

    ////////////////////
    // method clone   //
    ////////////////////

    public Object clone()
    {
	SysPrivList clone = new SysPrivList();

	for (int i = 0; i < size(); i++) {
	    SysPriv copyToItem	 = new SysPriv();
	    SysPriv copyFromItem = (SysPriv)elementAt(i);
	    copyToItem.isOld		= copyFromItem.isOld;
	    copyToItem.isSelected	= copyFromItem.isSelected;
	    copyToItem.name		= copyFromItem.name;
	    copyToItem.isAdmin		= copyFromItem.isAdmin;
	    copyToItem.containerAll	= copyFromItem.containerAll;
	    clone.addElement(copyToItem);
	}

	return clone;
    }

    public void print()
    {
	for (int i = 0; i < elementCount; i++) {
	    try {
		SysPriv priv = (SysPriv)elementData[i];
	    }
	    catch (ClassCastException ex)
	    {
	    }
	}
    }
}
