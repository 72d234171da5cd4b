/*
 * Holds one feature usage search row in public fields and exposes them by integer index for
 * sorting through ColumnComparison. getColumnObject maps an index constant to its field and boxes
 * the long counts as Long. The static getColumnComparator picks a StringComparator or a
 * LongComparator for the same index, so the two switches must agree on which indexes hold numbers.
 * equals compares the string fields one by one, with a null-aware check only for aux_count, and
 * clone returns the base class copy cast back to this type. The string fields default to "",
 * except aux_count, so a freshly built object can be compared without null errors.
 */
package oracle.sysman.emo.adm.usage;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.ColumnComparison;
import oracle.sysman.emo.adm.instance.rsrcutil.LongComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

/**
 * One row of the feature usage search. Indexes 0-7 are the main columns, with NUM_COLUMNS as their
 * count. Index 9 is unused, and 10-17 are extra columns beyond that count.
 */
public class UsageSearchAttributes extends ComponentAttributes implements ColumnComparison
{
    /**
     * These index constants are the keys shared by getColumnObject and getColumnComparator; if one
     * value changes, both switches must still agree on it.
     */
    public static final int HOSTNAME            = 0;
    public static final int DATABASE            = 1;
    public static final int NAME                = 2;
    public static final int CURRENTLY_USED      = 3;
    public static final int DETECTED_USAGES     = 4;
    public static final int FIRST_USAGE_DATE    = 5;
    public static final int LAST_USAGE_DATE     = 6;
    public static final int VERSION             = 7;
    /**
     * NUM_COLUMNS counts only indexes 0-7, so a loop from 0 to NUM_COLUMNS never reaches the
     * constants from 10 up.
     */
    public static final int NUM_COLUMNS         = 8;

    public static final int TARGET_TYPE         = 10;
    public static final int INSTANCE_NAME       = 11;
    public static final int TOTAL_SAMPLES       = 12;
    public static final int LAST_SAMPLE_DATE    = 13;
    public static final int NEXT_SAMPLE_DATE    = 14;
    public static final int LAST_SAMPLE_PERIOD  = 15;
    public static final int DESCRIPTION         = 16;
    public static final int AUX_COUNT           = 17;

    public String hostname                      = "";
    public String database                      = "";
    /**
     * target_type and instance_name have indexes only from 10 up, outside the NUM_COLUMNS range.
     */
    public String target_type                   = "";
    public String name                          = "";
    public String currently_used                = "";
    public long   detected_usages               = 0;
    public String first_usage_date              = "";
    public String last_usage_date               = "";
    public String version                       = "";
    /**
     * dbid has no index constant, so it cannot be sorted on through getColumnObject, and equals
     * ignores it.
     */
    public long   dbid                          = 0;
    public String instance_name                 = "";
    public long     total_samples               = 0;
    public String last_sample_date              = "";
    public String next_sample_date              = "";
    public String last_sample_period            = "";
    public String aux_count                     = null;
    public String description                   = "";

    public UsageSearchAttributes()
    {
    }

    /**
     * The numeric columns and any unknown index fall to the default and get a LongComparator.
     */
    public static BaseComparator getColumnComparator(int columnIndex)
    {
        BaseComparator comparator = null;

        switch (columnIndex)
        {
            case HOSTNAME:
            case DATABASE:
            case NAME:
            case CURRENTLY_USED:
            case FIRST_USAGE_DATE:
            case LAST_USAGE_DATE:
            case VERSION:
            case TARGET_TYPE:
            case INSTANCE_NAME:
            case LAST_SAMPLE_DATE:
            case NEXT_SAMPLE_DATE:
            case LAST_SAMPLE_PERIOD:
            case DESCRIPTION:
            case AUX_COUNT:
                // A new comparator is built on each call, holding the index it was asked for.
                comparator = new StringComparator(columnIndex);
                break;

            // Example: DETECTED_USAGES (4) and TOTAL_SAMPLES (12) land here and get a
            // LongComparator, matching the Long objects getColumnObject returns for them; index 9
            // also lands here although its column object is null.
            default:
                comparator = new LongComparator(columnIndex);
                break;
        }

        return comparator;
    }

    /**
     * Unknown indexes return null, as do AUX_COUNT when the column was NULL and index 9.
     */
    public Object getColumnObject(int columnIndex)
    {
        Object columnObject = null;

        switch (columnIndex)
        {
            case HOSTNAME:
                columnObject = hostname;
                break;

            case DATABASE:
                columnObject = database;
                break;

            case NAME:
                columnObject = name;
                break;

            case CURRENTLY_USED:
                columnObject = currently_used;
                break;

            case DETECTED_USAGES:
                // Longs are boxed so LongComparator can compare them.
                columnObject = new Long(detected_usages);
                break;

            case FIRST_USAGE_DATE:
                columnObject = first_usage_date;
                break;

            case LAST_USAGE_DATE:
                columnObject = last_usage_date;
                break;

            case VERSION:
                columnObject = version;
                break;

            case TARGET_TYPE:
                columnObject = target_type;
                break;

            case INSTANCE_NAME:
                columnObject = instance_name;
                break;

            case TOTAL_SAMPLES:
                columnObject = new Long(total_samples);
                break;

            case LAST_SAMPLE_DATE:
                columnObject = last_sample_date;
                break;
            
            case NEXT_SAMPLE_DATE:
                columnObject = next_sample_date;
                break;
            
            // The period is days text such as "1.5", so getColumnComparator lists it with the
            // string columns.
            case LAST_SAMPLE_PERIOD:
                columnObject = last_sample_period;
                break;            

            case DESCRIPTION: 
                columnObject = description;
                break;

            case AUX_COUNT:
                columnObject = aux_count; 
                break;
        }

        return columnObject;
    }

    /**
     * Relies on the shallow copy from super.clone(); the String fields are immutable, so sharing
     * them is harmless.
     */
    public Object clone()
    {
        UsageSearchAttributes obj = null;
        obj = (UsageSearchAttributes) super.clone();
        return obj;
    }

    /**
     * Compares the string fields only; detected_usages, total_samples and dbid are not compared,
     * and hashCode is not overridden. All strings but aux_count are assumed non-null.
     */
    public boolean equals(Object obj)
    {
        // The instanceof test below would also reject null; this returns early before any cast.
        if (null == obj)
        {
            return false;
        }

        if (this == obj)
        {
            return true;
        }

        // Subclass instances pass this check, so for them too equality is decided by these fields
        // alone.
        if (!(obj instanceof UsageSearchAttributes))
        {
            return false;
        }

        UsageSearchAttributes that = (UsageSearchAttributes) obj;

        // Each comparison calls equals on this object's field, so a null in any string field other
        // than aux_count would throw NullPointerException; the "" defaults and the helper's
        // NULL-to-"" mapping keep them non-null.
        if (!hostname.equals(that.hostname))
        {
            return false;
        }

        if (!database.equals(that.database))
        {
            return false;
        }

        if (!target_type.equals(that.target_type))
        {
            return false;
        }

        if (!instance_name.equals(that.instance_name))
        {
            return false;
        }

        if (!name.equals(that.name))
        {
            return false;
        }

        if (!currently_used.equals(that.currently_used))
        {
            return false;
        }

        if (!first_usage_date.equals(that.first_usage_date))
        {
            return false;
        }

        if (!last_usage_date.equals(that.last_usage_date))
        {
            return false;
        }
        
        if (!last_sample_date.equals(that.last_sample_date)) 
        {
            return false; 
        }
    
        if (!next_sample_date.equals(that.next_sample_date)) 
        {
          return false; 
        }  

        // Compared as text, so both sides must come from the same formatting, e.g. "1.0" from
        // Double.toString does not equal "1".
        if (!last_sample_period.equals(that.last_sample_period))
        {
            return false;
        }

        if (!version.equals(that.version))
        {
            return false;
        }
        
        if (!description.equals(that.description))
        {
          return false; 
        }
        // aux_count may be null (its default and when the column is NULL)
        if (null == aux_count ? null != that.aux_count : !aux_count.equals(that.aux_count))
        {
        	// Traced: null and null are equal; null and "5" differ by the first branch; "5" and
        	// null differ because "5".equals(null) is false.
        	return false;
        }
        // For example, two rows with detected_usages 3 and 7 but identical text fields return true
        // here.
        return true;
    }
}
