/*
 * Turns each row of the feature usage search result, read from the inherited m_result, into a
 * UsageSearchAttributes and gathers the rows into a Vector. getFromResultSet both returns that
 * Vector and keeps it in m_featureUsageSearch. Text columns pass through getString and counts
 * through getLong, while column 13 goes through getPeriod, which uses getDouble and rounds seconds
 * to days.
 */
package oracle.sysman.emo.adm.usage;

import java.sql.SQLException;
import java.util.Vector;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

/**
 * Reads rows of the built search query into UsageSearchAttributes; column positions follow
 * UsageSQLList.UsageFeatureSearchSelectClause.
 */
public class UsageSQLFeatureUsageSearchHelper extends SQLHelper
{
    /**
     * Replaced by a fresh Vector at the start of every getFromResultSet call, so rows from an
     * earlier read never carry over.
     */
    private Vector m_featureUsageSearch = null;

    public UsageSQLFeatureUsageSearchHelper()
    {
    }

    public UsageSQLFeatureUsageSearchHelper(OracleConnection conn)
    {
        super(conn);
    }

    /**
     * Rows are added in result set order; a non-numeric value in column 7 or 14 ends the loop with
     * an exception, leaving the rows read so far in m_featureUsageSearch.
     */
    protected Object getFromResultSet() throws SQLException
    {
        m_featureUsageSearch = new Vector();

        while (m_result.next())
        {
            UsageSearchAttributes attr = new UsageSearchAttributes();
            attr.hostname = getString(m_result.getString(1));
            attr.database = getString(m_result.getString(2));
            attr.target_type = getString(m_result.getString(3));
            attr.instance_name = getString(m_result.getString(4));
            attr.name = getString(m_result.getString(5));
            attr.currently_used = getString(m_result.getString(6));
            attr.detected_usages = getLong(m_result.getString(7));
            attr.first_usage_date = getString(m_result.getString(8));
            attr.last_usage_date = getString(m_result.getString(9));
            attr.version = getString(m_result.getString(10));
            attr.last_sample_date = getString(m_result.getString(11));
            attr.next_sample_date = getString(m_result.getString(12));
            // Column 13 is the sample period in seconds; it is stored as days text.
            attr.last_sample_period = getPeriod(m_result.getString(13));
            attr.total_samples = getLong(m_result.getString(14));
            // Kept raw so NULL stays null, matching the null handling in
            // UsageSearchAttributes.equals.
            attr.aux_count = m_result.getString(15);
            attr.description = getString(m_result.getString(16));
            // dbid is not read from any column, so it keeps its default of 0.
            m_featureUsageSearch.addElement(attr);
        }

        return m_featureUsageSearch;
    }

    /**
     * A NULL column becomes "", which lets UsageSearchAttributes.equals call equals on these
     * fields directly.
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
     * Unlike the other helpers, non-numeric text here throws NumberFormatException out of
     * getFromResultSet; only NULL maps to 0.
     */
    private long getLong(String rawData)
    {
        long data = 0;
        if (null != rawData)
        {
            data = Long.parseLong(rawData);
        }
        return data;
    }
    /**
     * Any exception from parsing gives 0.0, so getPeriod never fails on bad text.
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
     * Seconds to days at one decimal, e.g. "43200" returns "0.5".
     */
    private String getPeriod(String rawData)
    {
        double precision = 10.0;
        double SECONDS_PER_DAY = 86400.0;
        double days = getDouble(rawData) / SECONDS_PER_DAY;

        // Example: "100000" is 1.1574 days, times 10 is 11.574, Math.round gives 12, and dividing
        // by 10 returns "1.2".
        days = ((double) Math.round(days * precision)) / precision;
        return Double.toString(days);
    }
}
