/*
 * Turns the rows of a feature usage query into a Vector of UsageStatisticsAttributes, one per row,
 * reading m_result (supplied by SQLHelper) by column position 1 through 13. That order matches the
 * select list of UsageFeatureUsageStatistics in UsageSQLList. The private converters map null text
 * to an empty string and null or unparsable numbers to zero. As a result, aux_count and
 * feature_info are the only fields that can hold raw driver values.
 */
package oracle.sysman.emo.adm.usage;

import java.sql.SQLException;
import java.util.Vector;

import javax.sql.rowset.serial.SerialClob;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

public class UsageSQLFeatureUsageHelper extends SQLHelper
{
    /**
     * Replaced on each getFromResultSet call and holds the list from the most recent read.
     */
    private Vector m_featureUsageStatistics = null;

    public UsageSQLFeatureUsageHelper()
    {
    }

    public UsageSQLFeatureUsageHelper(EMConnection conn)
    {
        super(conn);
    }

    protected Object getFromResultSet() throws SQLException
    {
        // A fresh Vector per call, so a second read never appends to rows from an earlier one.
        m_featureUsageStatistics = new Vector();

        while (m_result.next())
        {
            UsageStatisticsAttributes attr = new UsageStatisticsAttributes();
            attr.name = getString(m_result.getString(1));
            attr.currently_used = getString(m_result.getString(2));
            attr.detected_usages = getLong(m_result.getString(3));
            attr.total_samples = getLong(m_result.getString(4));
            attr.first_usage_date = getString(m_result.getString(5));
            attr.last_usage_date = getString(m_result.getString(6));
            attr.version = getString(m_result.getString(7));
            attr.description = getString(m_result.getString(8));
            // Kept as the raw column string, so a null here stays null, unlike the converted
            // fields around it.
            attr.aux_count = m_result.getString(9);
            try
            {
                // If getClob throws ClassCastException for this column, the text is read with
                // getString and wrapped in a SerialClob, so feature_info is a Clob either way.
                attr.feature_info = m_result.getClob(10);
            } catch (ClassCastException e)
            {
                attr.feature_info = new SerialClob(
                        m_result.getString(10).toCharArray());
            }
            attr.last_sample_date = getString(m_result.getString(11));
            attr.next_sample_date = getString(m_result.getString(12));
            // Column 13 is treated as seconds and converted to days with one decimal.
            attr.last_sample_period = getPeriod(m_result.getString(13));
            m_featureUsageStatistics.addElement(attr);
        }

        return m_featureUsageStatistics;
    }
    /**
     * Maps null to an empty string so display and comparison code needs no null checks.
     */
    private String getString(String rawData)
    {
        String data = "";
        if (null != rawData)
        {
            data = rawData;
        }
        return data;
    }

    /**
     * Null text, or text Long.parseLong rejects such as "12.5" or "", yields 0 instead of an
     * exception.
     */
    private long getLong(String rawData)
    {
        long data = 0;
        if (null != rawData)
        {
            try
            { 
               data = Long.parseLong(rawData);
            }
            catch(NumberFormatException e) {
               data = 0; 
            }
        }
        return data;
    }

    /**
     * Catches any Exception, not just NumberFormatException, so every bad input yields 0.0.
     */
    private double getDouble (String rawData)
    {
        double data = 0.0;
        if (null != rawData)
        {
            try
            {
                data = Double.parseDouble(rawData);
            }
            catch (Exception e)
            {
                data = 0.0;
            }
        }
        return data;
    }

    /**
     * Example: 129600 seconds / 86400 = 1.5 days, giving "1.5"; 100000 seconds is 1.157… days,
     * times 10 rounds to 12, divided by 10 gives "1.2". Null or unparsable input gives "0.0".
     */
    private String getPeriod(String rawData)
    {
        double precision = 10.0;
        double SECONDS_PER_DAY = 86400.0;
        double days = getDouble(rawData) / SECONDS_PER_DAY;

        days = ((double) Math.round(days * precision)) / precision;
        return Double.toString(days);
    }
}
