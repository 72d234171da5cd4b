/*
 * Orders DataObjects by a named string field, ignoring case, with null values sorted before
 * non-null ones.
 */
package oracle.sysman.db.util;

import java.io.Serializable;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

public class NamedStringComparator implements Comparator, Serializable
{
    public NamedStringComparator(String name)
    {
        // A null name keeps the empty-string default key.
        if (name != null) keyName = name;
    }

    public int compare(Object o1, Object o2)
    {
        DataObject obj1 = (DataObject) o1;
        DataObject obj2 = (DataObject) o2;

        String name1 = (String) obj1.selectValue(null, keyName);

        String name2 = (String) obj2.selectValue(null, keyName);

        if (name1 == null && name2 == null) return 0;
        if (name1 == null && name2 != null) return -1;
        if (name1 != null && name2 == null) return 1;

        return String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
    }

    private String keyName = "";

}
