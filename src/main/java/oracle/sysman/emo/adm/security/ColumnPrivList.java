/*
 * Sorted list of ColumnPriv items whose default match key is privilege, schema, object and column,
 * so two items differing only in the grantable flag count as equal. getName renders an item as
 * "PRIV (COLUMN) ON SCHEMA.OBJECT" and createUseName parses that text back, which lets findByName
 * look an item up from its display name through the inherited search. clone gives a list of new
 * ColumnPriv objects, so changing a flag on a copy does not touch the original.
 */
package oracle.sysman.emo.adm.security;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;

public class ColumnPrivList extends SortedList implements Cloneable
{
    public final static int PRIVILEGE_MASK = 0x0001;
    public final static int SCHEMANAME_MASK = 0x0002;
    public final static int OBJECTNAME_MASK = 0x0004;
    public final static int COLUMNNAME_MASK = 0x0008;
    public final static int GRANTABLE_MASK = 0x0010;
    
    public ColumnPrivList()
    {
        // Everything other than grantable has to match for equality
        super(PRIVILEGE_MASK | SCHEMANAME_MASK | OBJECTNAME_MASK | COLUMNNAME_MASK);
    }
    
    /**
     * Compares fields in a fixed order (privilege, schema, object, column, grantable) and stops at
     * the first non-zero result; the mask only chooses which fields take part. Items that are not
     * ColumnPriv compare as 0, while a null field is not handled and raises NullPointerException.
     */
    public int compareWithMask(Object item1, Object item2, int mask)
    {
        int retVal = 0;
        
        try
        {
            ColumnPriv obj1 = (ColumnPriv)item1;
            ColumnPriv obj2 = (ColumnPriv)item2;
            
            if(retVal == 0 && ((mask & PRIVILEGE_MASK) > 0))
                retVal = obj1.privilege.compareTo(obj2.privilege);
            
            if(retVal == 0 && ((mask & SCHEMANAME_MASK) > 0))
                retVal = obj1.schemaName.compareTo(obj2.schemaName);
            
            if(retVal == 0 && ((mask & OBJECTNAME_MASK) > 0))
                retVal = obj1.objectName.compareTo(obj2.objectName);
            
            if(retVal == 0 && ((mask & COLUMNNAME_MASK) > 0))
                retVal = obj1.columnName.compareTo(obj2.columnName);
            
            if(retVal == 0 && ((mask & GRANTABLE_MASK) > 0))
                retVal = this.compareBool(obj1.isGrantable, obj2.isGrantable);
        }
        catch(ClassCastException e) {}
        return retVal;
    }
    
    /**
     * Exists only for the cast: any item that is not a ColumnPriv throws ClassCastException.
     */
    public void checkInstanceOf(Object item)
                         throws  ClassCastException
    {
        ColumnPriv obj = (ColumnPriv)item;
    }
    
    // Separators used to build and parse privilege names
    private static String LEFTBRACKET = " (";
    private static String RIGHTBRACKET_ON = ") ON ";
    
    /**
     * For example, privilege SELECT on column SAL of HR.EMP gives "SELECT (SAL) ON HR.EMP".
     */
    public static String getName(ColumnPriv obj)
    {
        return obj.privilege + LEFTBRACKET + obj.columnName + RIGHTBRACKET_ON + obj.schemaName + "." + obj.objectName;
    }
    
    /**
     * Reverses getName using the first occurrence of each separator. Tracing "SELECT (SAL) ON
     * HR.EMP": " (" at 6 gives "SELECT", ") ON " at 11 gives column "SAL", and "." at 18 gives
     * schema "HR" and object "EMP". The result always has isGrantable false.
     */
    public static ColumnPriv createUseName(String name)
    {
        int index0 = name.indexOf(LEFTBRACKET);
        if (index0 < 0) return null;
        String privilege = name.substring(0, index0);

        int index1 = name.indexOf(RIGHTBRACKET_ON);
        // A missing ") ON " makes index1 -1, which is below index0, so this also rejects names
        // without it.
        if (index1 < index0) return null;
        String columnName = name.substring(index0 + LEFTBRACKET.length(), index1);

        // A dot inside the privilege or column name comes first and makes index2 smaller than
        // index1, so such names return null; dots after the schema stay in objectName.
        int index2 = name.indexOf(".");
        if (index2 < index1) return null;
        String schemaName = name.substring(index1 + RIGHTBRACKET_ON.length(), index2);
        String objectName = name.substring(index2 + 1);

        return new ColumnPriv(privilege, schemaName, objectName, columnName, false);
    }
    
    public ColumnPriv findByName(String name)
    {
        ColumnPriv item = createUseName(name);
        if (item == null)
            return null; // name is not correct
        // The search uses the list's own match mask, so the probe's false grantable flag does not
        // stop a match.
        int index = this.search(item);
        if (index < 0)
            return null; // not found
        // Returns the stored element rather than the parsed probe, so its isGrantable and
        // containerAll reflect the list.
        return (ColumnPriv) elementData[index];
    }
    
    /** Override clone() so we can do a deep copy (each element is cloned instead of
        copying references

        @return a deep copy of this list
    */
    @Override
    public Object clone()
    {
        // The new list gets the default match mask; string fields are shared, which is harmless
        // because Java strings are immutable.
        ColumnPrivList clone = new ColumnPrivList();
        
        for(int i = 0; i < size(); i++)
        {
            ColumnPriv copyToItem = new ColumnPriv();
            ColumnPriv copyFromItem = (ColumnPriv) elementAt(i);
            
            copyToItem.privilege     = copyFromItem.privilege;
            copyToItem.schemaName    = copyFromItem.schemaName;
            copyToItem.objectName    = copyFromItem.objectName;
            copyToItem.columnName    = copyFromItem.columnName;
            copyToItem.isGrantable   = copyFromItem.isGrantable;
            copyToItem.containerAll   = copyFromItem.containerAll;
            
            clone.addElement(copyToItem);
        }
        
        return (Object)clone;
    }

    // Only checks the element types; produces no output
    public void print()
    {
        ColumnPriv priv;

        for(int i = 0; i < elementCount; i++)
        {
            try
            {
                priv = (ColumnPriv)elementData[i];
            }
            catch(ClassCastException e) {}
        }
    }

}
