/*
 * Holds one row of feature usage statistics in public fields and lets table code read and sort
 * that row by column index. The int constants are those indexes. getColumnObject maps an index to
 * its field value, getColumnComparator picks a string or long comparator for it, and equals
 * compares rows field by field. Indexes below NUM_COLUMNS are the displayed columns, and the later
 * ones carry further detail for the same row.
 */
package oracle.sysman.emo.adm.usage;

import java.sql.Clob;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.instance.rsrcutil.BaseComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.ColumnComparison;
import oracle.sysman.emo.adm.instance.rsrcutil.LongComparator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class UsageStatisticsAttributes extends ComponentAttributes implements ColumnComparison
{
    public static final int NAME                         = 0;
    public static final int CURRENTLY_USED               = 1;
    public static final int DETECTED_USAGES              = 2;
    public static final int TOTAL_SAMPLES                = 3;
    public static final int FIRST_USAGE_DATE             = 4;
    public static final int LAST_USAGE_DATE              = 5;
    public static final int VERSION                      = 6;
    /**
     * NUM_COLUMNS is a count, not an index: the displayed columns are indexes 0 through 6, and
     * this count has the same value as AUX_COUNT.
     */
    public static final int NUM_COLUMNS                  = 7; // ... How many columns are shown in feature usage table ?
    //...AUX_COUNT lies past the displayed columns
    public static final int AUX_COUNT                    = 7;

    /**
     * Indexes 8 to 12 continue past AUX_COUNT for the remaining row details that getColumnObject
     * returns.
     */
    public static final int FEATURE_INFO                 = 8;
    public static final int LAST_SAMPLE_DATE             = 9;
    public static final int NEXT_SAMPLE_DATE             = 10;
    public static final int LAST_SAMPLE_PERIOD           = 11;
    public static final int DESCRIPTION                  = 12;

    /**
     * The text fields start as empty strings. equals relies on this, because it calls equals on
     * this row's values without a null check.
     */
    public String name = "";
    public String currently_used="";
    /**
     * The two counters are primitive longs, which getColumnObject boxes and which sort
     * numerically.
     */
    public long   detected_usages = 0;
    public long   total_samples = 0;
    public String first_usage_date = "";
    public String last_usage_date = "";
    public String version = "";
    /**
     * Unlike the other fields, these two may stay null, and getColumnObject returns them as they
     * are.
     */
    public String aux_count = null;
    public Clob feature_info = null;
    public String last_sample_date = "";
    public String next_sample_date = "";
    public String last_sample_period = "";
    public String description = "";


    public UsageStatisticsAttributes()
    {
    }

    public static BaseComparator getColumnComparator(int columnIndex)
    {
        BaseComparator comparator = null;

        //...assign appropriate comparator depending on the data type
        switch(columnIndex)
        {
            case UsageStatisticsAttributes.NAME:
            case UsageStatisticsAttributes.CURRENTLY_USED:
            case UsageStatisticsAttributes.FIRST_USAGE_DATE:
            case UsageStatisticsAttributes.LAST_USAGE_DATE:
            case UsageStatisticsAttributes.VERSION:
            case UsageStatisticsAttributes.AUX_COUNT:
            case UsageStatisticsAttributes.LAST_SAMPLE_DATE:
            case UsageStatisticsAttributes.NEXT_SAMPLE_DATE:
            case UsageStatisticsAttributes.LAST_SAMPLE_PERIOD:
            case UsageStatisticsAttributes.DESCRIPTION:
            {
              comparator= new StringComparator(columnIndex);
                break;
            }
            default:
                comparator = new LongComparator(columnIndex);
        }
        // ...return the comparator
        return comparator;
    }

    public Object getColumnObject(int columnIndex)
    {
        Object columnObject = null;

        // An index that matches no constant, such as 13 or -1, leaves the result null.
        switch(columnIndex)
        {
            case UsageStatisticsAttributes.NAME:
                columnObject = name;
                break;
            case UsageStatisticsAttributes.CURRENTLY_USED:
                columnObject = currently_used;
                break;
            case UsageStatisticsAttributes.DETECTED_USAGES:
                // Each call boxes the counter into a new Long object.
                columnObject = new Long(detected_usages);
                break;
            case UsageStatisticsAttributes.TOTAL_SAMPLES:
                columnObject = new Long(total_samples);
                break;
            case UsageStatisticsAttributes.FIRST_USAGE_DATE:
                columnObject = first_usage_date;
                break;
            case UsageStatisticsAttributes.LAST_USAGE_DATE:
                columnObject = last_usage_date;
                break;
            case UsageStatisticsAttributes.VERSION:
                columnObject = version;
                break;
            case UsageStatisticsAttributes.AUX_COUNT:
                columnObject = aux_count;
                break;
            case UsageStatisticsAttributes.FEATURE_INFO:
                columnObject = feature_info;
                break;
            case UsageStatisticsAttributes.LAST_SAMPLE_DATE:
                columnObject = last_sample_date;
                break;
            case UsageStatisticsAttributes.NEXT_SAMPLE_DATE:
                columnObject = next_sample_date;
                break;
            case UsageStatisticsAttributes.LAST_SAMPLE_PERIOD:
                columnObject = last_sample_period;
                break;
            case UsageStatisticsAttributes.DESCRIPTION:
                columnObject = description;
                break;
        }

        return columnObject;
    }

    public Object clone()
    {
        UsageStatisticsAttributes obj = null;
        // The copy comes from the superclass clone and is only cast here; no field is set on it
        // afterwards.
        obj = (UsageStatisticsAttributes) super.clone();

        return obj;
    }

    public boolean equals(Object obj)
    {
        if ( null == obj )
        {
            return false;
        }
        if ( this == obj )
        {
            return true;
        }
        if (!(obj instanceof UsageStatisticsAttributes))
        {
            return false;
        }
        UsageStatisticsAttributes that = (UsageStatisticsAttributes) obj;


        // The counters detected_usages and total_samples are not compared, so rows that differ
        // only in those counts are equal.
        if ( !name.equals(that.name) )
        {
            return false;
        }
        if ( !currently_used.equals(that.currently_used) )
        {
            return false;
        }
        if ( !first_usage_date.equals(that.first_usage_date) )
        {
            return false;
        }
        if ( !last_usage_date.equals(that.last_usage_date) )
        {
            return false;
        }
        if ( !last_sample_date.equals(that.last_sample_date) )
        {
            return false;
        }
        if ( !next_sample_date.equals(that.next_sample_date) )
        {
            return false;
        }
        if ( !last_sample_period.equals(that.last_sample_period) )
        {
            return false;
        }
        if ( !version.equals(that.version) )
        {
            return false;
        }
        if ( !description.equals(that.description) )
        {
            return false;
        }
        //...feature_info and aux_count default to null
        if ( null == feature_info ? null != that.feature_info : !feature_info.equals(that.feature_info) )
        {
            return false;
        }
        if ( null == aux_count ? null != that.aux_count : !aux_count.equals(that.aux_count) )
        {
            return false;
        }
        return true;
    }



}
