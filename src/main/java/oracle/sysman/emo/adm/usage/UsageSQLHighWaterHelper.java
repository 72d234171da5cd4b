/*
 * Reads high-water mark rows from m_result, supplied by SQLHelper, into a Vector of
 * UsageHighWaterAttributes, one per row. Columns 1 to 4 become description, highwater, last_value
 * and version, the same order as the select list of UsageHighWaterMarkStatistics in UsageSQLList.
 * Null text becomes an empty string, and null or non-integer numbers become 0.
 */
package oracle.sysman.emo.adm.usage;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLHelper;

public class UsageSQLHighWaterHelper extends SQLHelper
{
    private Vector m_highWaterMarks = null;

    public UsageSQLHighWaterHelper()
    {
    }

    public UsageSQLHighWaterHelper(EMConnection conn)
    {
        super(conn);
    }

    protected Object getFromResultSet() throws SQLException
    {
        // A new Vector each call, so repeated reads never accumulate rows.
        m_highWaterMarks = new Vector();

        while (m_result.next())
        {
            UsageHighWaterAttributes attr = new UsageHighWaterAttributes();
            attr.description = getString(m_result.getString(1));
            attr.highwater = getLong(m_result.getString(2));
            attr.last_value = getLong(m_result.getString(3));
            attr.version = getString(m_result.getString(4));
            m_highWaterMarks.addElement(attr);
        }

        return m_highWaterMarks;
    }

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
     * Text such as "3.0" is not a valid long, so it also becomes 0.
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
            catch (NumberFormatException e)
            {
               data = 0;
            }
        }
        return data;
    }
}
