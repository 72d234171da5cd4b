package oracle.sysman.db.adm.util;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Comparator;

import oracle.cabo.ui.data.DataObject;

/**
 * Comparator for Timestamp values held in DataObject objects under a given key.
 * Can be used by sorted collections such as a TreeSet.
 * Missing or non-Timestamp values sort before Timestamp values.
 */
public class TimestampComparator implements Comparator , Serializable
{
    /**
     * Name of the DataObject entry holding the Timestamp; never null once a constructor has run.
     */
    private String key =null;
    public static final String TIMESTAMP_DATE_KEY="timeStampDate";

    public TimestampComparator()
    {
        key = TIMESTAMP_DATE_KEY;
    }
    public TimestampComparator(String keyName)
    {
        // A null key name falls back to the default key instead of leaving the key unset.
        if (keyName !=null)
            key=keyName;
        else
            key = TIMESTAMP_DATE_KEY;
    }

    public int compare(Object o1, Object o2)
    {
        // Both arguments must be DataObject instances, otherwise the cast throws
        // ClassCastException.
        DataObject obj1 = (DataObject)o1;
        DataObject obj2 = (DataObject)o2;

        Timestamp value1 =null;
        Timestamp value2 =null;

        Object rawValue1=obj1.selectValue(null,key);
        Object rawValue2=obj2.selectValue(null,key);

        // Safely cast the objects in the data type we
        // are intersted in...
        if (rawValue1 instanceof Timestamp)
            value1 = (Timestamp) rawValue1;

        // Values of any other type are treated exactly like a missing value.
        if (rawValue2 instanceof Timestamp)
        value2 =(Timestamp)rawValue2;

        // now do the comparison...

        if (value1 == null && value2==null)
        {
            // Two missing values compare as equal, so a TreeSet keeps only one of such objects.
            return 0;
        }
        else if (value1 == null && value2 !=null )
        {
            return -1;
        }
        else if (value1 !=null && value2 == null)
        {
            return 1;
        }
        else
        {
            // Timestamp equality includes nanoseconds, so values that differ only below a
            // millisecond are not equal here.
            if (value1.equals(value2))
            {
                return 0;
            }
            else if (value1.before(value2))
            {
                // before() orders by seconds and then nanoseconds, which keeps the result
                // consistent with equals().
                return -1;
            }
            else
            {
                return 1;
            }
        }
    }

}
