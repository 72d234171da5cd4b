package oracle.sysman.emo.adm.instance.rsrcmap;

import java.util.Enumeration;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.instance.rsrcutil.ColumnComparison;

public class RsrcmapUserAttributes extends ComponentAttributes
implements ColumnComparison {

    public static final int USER = 0;
    public static final int NUM_COLUMNS = 1;

    // Please make sure that all public data members
    // are initialized !!!!
    public String user = "";


    /**********************************************************************
     * get object for specified column index.  zero based.
     **********************************************************************/ 
    public Object getColumnObject(int columnIndex) {

	// Any index but USER gives null, since only one column is defined.
	Object columnObject = null;

	// Return objects for columns upto "number of columns" displayed in UI
	switch (columnIndex) {
	    case USER:
		columnObject = user;
		break;
	    default:
		break;
	}
	return columnObject;
    }


    public Object clone() {

	RsrcmapUserAttributes obj = null;

	// A shallow copy is enough here because the only field is an immutable String.
	obj = (RsrcmapUserAttributes) super.clone();

	return obj;
    }


    /***
     * @return Vector of String (user names).
     **/
    public static Vector getUserNames(Vector users) {
	Vector names = new Vector();
	// A null input gives an empty vector rather than null.
	if(null == users) {
	    return names;
	}
	Enumeration e = users.elements();
	RsrcmapUserAttributes item;
	while(e.hasMoreElements()) {
	    // Every element has to be an RsrcmapUserAttributes, or the cast throws ClassCastException.
	    item = (RsrcmapUserAttributes)e.nextElement();
	    names.addElement(item.user);
	}
	return names;
    }

}
