/*
 * Builds a chart of failed database logons per day for the five users with the most failures in
 * the requested time window. validateParameters records whether the audit trail is XML.
 * getQueryString then picks one of several SQL texts from that flag and the database version, and
 * stores the request parameters and a version-12 flag. processColumnData reuses both to fetch the
 * same top users and to describe one chart column per user. processResultSet turns the (date,
 * count, user) rows into one row per date, with a zero for each user who had no failure that day.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class AuditLoginFailedChartRenderBean extends BaseAuditChartTargetRenderBean
{

    static final String WIDTH = "500";
    static final String EFFECT_3D = "3d";
    /**
     * Java pattern matching the SQL to_char mask 'MM:DD:YYYY' used in every query, so date keys
     * read from the result set parse back with it.
     */
    static final String JAVA_DATE_FORMAT = "MM:dd:yyyy";
    /**
     * Set by getQueryString when the database is version 12 or later. processColumnData reads it
     * to add unified_audit_trail to its user query, so it only has meaning after getQueryString
     * has run.
     */
    private boolean m_version12 = false;

    public AuditLoginFailedChartRenderBean(HttpServletRequest request)
    {
        super(request);

        // The client locale decides the short date style that getNLSDateFormat uses for chart
        // labels.
        m_locale = NLSUtil.getClientLocale(request);
    }

    @Override
    protected boolean validateParameters(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
    {
        // m_bAuditTrailXML is set here, ahead of the base validation, and decides which audit
        // views getQueryString and processColumnData read.
        setIsAuditTrailXML(context, request, params, targets);

        return super.validateParameters(context, request, params, targets);
    }

    /**
     * Turns query rows of (date key, failure count, user) into chart rows. Each distinct date gets
     * one Object[] whose first cell is the localized date and whose other cells hold the count for
     * each user column from processColumnData, in column order. Example: rows (d1, 3, A) and (d2,
     * 1, B) with columns [key, A, B] give [d1, 3, 0] and [d2, 0, 1].
     */
    protected ArrayList processResultSet(HttpServletRequest request, ResultSet result, ArrayList columnData, HashMap params)
            throws SQLException
    {
        ArrayList chartData = new ArrayList();
        long numRows = 0L;
        int NUM_COLS = 3;
        Vector records = new Vector();

        // Reading stops once getMaxNumberOfRowsAllowed rows are kept, and any further rows are
        // ignored. Each row is copied into a String[] so that later cell lookups scan these
        // records instead of the cursor.
        while (result.next() && numRows < (long) getMaxNumberOfRowsAllowed())
        {
            numRows++;
            String record[] = new String[NUM_COLS];
            record[0] = result.getString(1);
            record[1] = result.getString(2);
            record[2] = result.getString(3);

            records.add(record);
        }

        int size = records.size();

        //get distinct dates in the records vector
        TreeSet keys = new TreeSet(new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                String s1 = (String) o1;
                String s2 = (String) o2;
                return (s1.substring(6) + s1.substring(0, 5)).compareTo(s2.substring(6) + s2.substring(0, 5));
            }
        });
        for (int i = 0; i < size; i++)
        {
            keys.add(((String[]) records.elementAt(i))[0]);
        }

        //create chartData based on keys 
        Object[] keysArr = keys.toArray();
        // One chart row per distinct date, in the sorted order.
        for (int i = 0; i < keys.size(); i++)
        {
            Object objects[] = new Object[columnData.size()];
            chartData.add(objects);
            objects[0] = getNLSDateFormatString((String) keysArr[i]);

            // Column 0 of columnData is the date key column, so user column j+1 is matched by its
            // display label, which processColumnData set to the user name.
            for (int j = 0; j < columnData.size() - 1; j++)
            {
                String userKey = (String) ((HashMap) columnData.get(j + 1)).get(DISPLAY_LABEL_KEY);
                // A date on which this user had no failed logon yields 0 rather than an empty
                // cell.
                int value = getValueFromVec(records, (String) keysArr[i], userKey);
                objects[j + 1] = Integer.valueOf(value);
            }
        }

        return chartData;

    }

    private int getAccumValueFromVec(int curIndexInVec, Object[] keysArr, Vector records, String timeKey, String userKey)
    {
        int value = getValueFromVec(records, timeKey, userKey);

        for (int i = 0; i < curIndexInVec; i++)
        {
            value += getValueFromVec(records, (String) keysArr[i], userKey);
        }

        return value;
    }

    /**
     * Scans linearly for the first record with date key1 and user key2 and returns its parsed
     * count, or 0 if none matches. The queries group by date and user, so at most one record
     * matches. Each chart cell costs one pass over all records.
     */
    private int getValueFromVec(Vector records, String key1, String key2)
    {
        for (int i = 0; i < records.size(); i++)
        {
            String[] oneElem = (String[]) records.elementAt(i);
            if (oneElem[0].equals(key1) && oneElem[2].equals(key2))
            {
                return Integer.parseInt(oneElem[1]);
            }
        }

        return 0;
    }

    public String getWidth()
    {
        return WIDTH;
    }

    @Override
    public String getShadowEffect()
    {
        return EFFECT_3D;
    }

    protected String getNLSDateFormatString(String sqlDate)
    {
        /*
         * Date keys are stored in a locale-insensitive form. This converts such a
         * key into the client's short NLS date format; a key that cannot be parsed
         * is returned unchanged.
         */
        String nlsDate = sqlDate;
        try
        {
            Calendar cal = new GregorianCalendar();
            // Parsing with the US-locale pattern reads the key the same way whatever the client
            // locale is.
            Date aDate = getSqlDateFormat().parse(sqlDate);
            cal.setTime(aDate);

            nlsDate = getNLSDateFormat().format(cal.getTime());

        }
        catch (Exception ex)
        {
        }
        return nlsDate;
    }

    private DateFormat getNLSDateFormat()
    {
        // A new formatter is built on each call from m_locale, giving the client's SHORT date
        // style.
        return DateFormat.getDateInstance(DateFormat.SHORT, m_locale);
    }

    private SimpleDateFormat getSqlDateFormat()
    {
        if (m_sqlDateFormat == null)
        {
            // Created on first use and then reused for every date key of this bean.
            m_sqlDateFormat = new SimpleDateFormat(JAVA_DATE_FORMAT, Locale.US);
        }

        return m_sqlDateFormat;
    }

    private Object[] getShortFmtTimestampArr(Object[] origValues)
    {
        int len = origValues.length;
        Object[] newValues = new Object[len];

        String yearKey = "";
        String prevYearKey = "";
        for (int i = 0; i < len; i++)
        {
            String value = (String) origValues[i];
            yearKey = value.substring(6, value.length());

            if (!prevYearKey.equals(yearKey))
            {
                newValues[i] = origValues[i];
            }
            else
            {
                newValues[i] = ((String) origValues[i]).substring(0, 4);
            }

            prevYearKey = yearKey;
        }

        return newValues;
    }

    /**
     * Chooses the failed-logon SQL by audit trail type and database version. The base query reads
     * dba_audit_session. For version 12 or later it is replaced by one that also unions
     * unified_audit_trail, and for versions 10 and 11 by one that filters on extended_timestamp.
     * When the trail is XML, dba_common_audit_trail is read instead, again with a
     * unified_audit_trail union for version 12. Every variant keeps the five users with the most
     * failures (rownum < 6), breaks ties by name, and returns (date text, count, user).
     */
    protected String getQueryString(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
    {
        // Kept for processColumnData, which builds its own statement with the same parameters.
        m_params = params;

        // returncode<>0 keeps only failed logons. The timestamp is cut to MM:DD:YYYY text, so
        // count(*) groups the failures per calendar day.
        String query = "\twith tmp as \t(select to_char(timestamp, 'MM:DD:YYYY') timestamp, username \t\t\tfrom dba_audit_session \t\t\twhere returncode<>0 and \t\t\ttimestamp > "
                + "??EMIP_BIND_START_DATE?? and \t\t\ttimestamp < ??EMIP_BIND_END_DATE??) \tSELECT timestamp, count(*), username \tFROM tmp \tWHERE username IN (select * from ( \t\t\t\t\t\t\t\t\tselect username from tmp \t\t\t\t\t\t\t\t\tgroup by username \t\t\t\t\t\t\t\t\torder by count(*) desc, username \t\t\t\t\t\t\t\t\t) \t\t\t\t\t   where rownum < 6) \tgroup by timestamp, username    order by timestamp ";

        if (isDBVersionGTE("12", context, request, params, targets))
        {
            m_version12 = true;

            // The UNION ALL merges dba_audit_session with unified_audit_trail and keeps identical
            // (date, user) rows, so every failure by one user on one day is counted.
            query = "       with tmp as        (select to_char(timestamp, 'MM:DD:YYYY') timestamp, username " + // Connection errors from database
                "                       from dba_audit_session                        where returncode<>0 and                        extended_timestamp >= ??EMIP_BIND_START_DATE?? and                        extended_timestamp <= ??EMIP_BIND_END_DATE??         UNION ALL " + // Connection errors from client mechanisms, like sqlplus
                "         select to_char(event_timestamp, 'MM:DD:YYYY') timestamp, dbusername as username         from unified_audit_trail where return_code <> 0 and         event_timestamp >= ??EMIP_BIND_START_DATE?? and         event_timestamp <= ??EMIP_BIND_END_DATE??         )"
                + "        SELECT timestamp, count(*), username        FROM tmp        WHERE username IN (select * from (     select username from tmp     group by username     order by count(*) desc, username     )     where rownum < 6)"
                + "        group by timestamp, username    order by timestamp ";
        }
        else if (isDBVersionGTE("10", context, request, params, targets))
        {
            query = "\twith tmp as \t(select to_char(timestamp, 'MM:DD:YYYY') timestamp, username \t\t\tfrom dba_audit_session \t\t\twhere returncode<>0 and \t\t\textended_timestamp >= ??EMIP_BIND_START_DATE??"
                    + " and \t\t\textended_timestamp <= ??EMIP_BIND_END_DATE??) "
                    + "\tSELECT timestamp, count(*), username \tFROM tmp \tWHERE username IN (select * from ( "
                    + " select username from tmp " + " group by username " + " order by count(*) desc, username " + " ) " + " where rownum < 6)"
                    + " \tgroup by timestamp, username    order by timestamp ";

        }

        // XML audit trail: failed logons are read from dba_common_audit_trail
        if (m_bAuditTrailXML)
        {
            query = "\twith tmp as \t(select to_char(extended_timestamp, 'MM:DD:YYYY') timestamp, db_user \t\t\tfrom dba_common_audit_trail "
                    + "\t\t\twhere returncode<>0 and \t\t\taction between 100 and 102 and \t\t\textended_timestamp >= ??EMIP_BIND_START_DATE??"
                    + " and \t\t\textended_timestamp <= ??EMIP_BIND_END_DATE??) "
                    + "\tSELECT timestamp, count(*), db_user \tFROM tmp \tWHERE db_user IN (select * from ( " + " select db_user from tmp "
                    + " group by db_user " + " order by count(*) desc, db_user " + " ) " + "   where rownum < 6) "
                    + "\tgroup by timestamp, db_user    order by timestamp ";

            if (isDBVersionGTE("12", context, request, params, targets))
            {
                m_version12 = true;
                // db_user is aliased to username so both sides of the union and the outer query
                // share one column name.
                query = "       with tmp as        (select to_char(extended_timestamp, 'MM:DD:YYYY') as timestamp, db_user as username " + // Connection errors from database
                    "                       from dba_common_audit_trail                        where returncode<>0 and                        action between 100 and 102 and                        extended_timestamp >= ??EMIP_BIND_START_DATE?? and                        extended_timestamp <= ??EMIP_BIND_END_DATE??         UNION ALL " + // Connection errors from client mechanisms, like sqlplus
                    "         select to_char(event_timestamp, 'MM:DD:YYYY') as timestamp, dbusername as username         from unified_audit_trail where return_code <> 0 and         event_timestamp >= ??EMIP_BIND_START_DATE?? and         event_timestamp <= ??EMIP_BIND_END_DATE??         )"
                    + "        SELECT timestamp, count(*), username        FROM tmp        WHERE username IN (select * from (  select username from tmp  group by username  order by count(*) desc, username  )  where rownum < 6)"
                    + "  group by timestamp, username  order by timestamp ";
            }

        }

        return query;
    }

    protected void setIsAuditTrailXML(ServletContext context, HttpServletRequest request, HashMap params, IPTarget targets[])
    {
        m_bAuditTrailXML = isAuditTrailXML(context, request, params, targets);
    }

    /**
     * Fetches the same top-five failing users as the chart query and describes the chart columns.
     * Column 0 is the date key column with a blank label, followed by one column per user labelled
     * with the user name, with sourceIndex equal to its position. It relies on m_params and
     * m_version12 set by getQueryString. Example: users A, B and C give four columns with
     * sourceIndex 0 to 3.
     */
    protected ArrayList processColumnData(Connection conn, ResultSetMetaData rsmd) throws SQLException
    {
        ArrayList columnData = new ArrayList();

        // The user ranking mirrors getQueryString (count descending, then name), so the column
        // labels match the users present in the chart rows.
        String sql = "select * from (select username from dba_audit_session " + " where returncode<>0 and timestamp > "
                + "??EMIP_BIND_START_DATE?? and timestamp < ??EMIP_BIND_END_DATE??"
                + " group by username order by count(*) desc, username) " + " where rownum<6";

        if (m_version12)
        {
            sql = " select * from ( select * from (select username from dba_audit_session " + " where returncode<>0 and timestamp > "
                    + "??EMIP_BIND_START_DATE?? and timestamp < ??EMIP_BIND_END_DATE??" + "  UNION ALL "
                    + "select dbusername from unified_audit_trail where return_code <> 0 and " + " event_timestamp > ??EMIP_BIND_START_DATE?? and"
                    + " event_timestamp < ??EMIP_BIND_END_DATE??) group by username order by count(*) desc, username) " + " where rownum<6";
        }

        // XML audit trail: users are read from dba_common_audit_trail
        if (m_bAuditTrailXML)
        {

            sql = "select * from (select db_user from dba_common_audit_trail " + " where action between 100 and 102 and returncode <> 0 and "
                    + "extended_timestamp > ??EMIP_BIND_START_DATE?? and " + "extended_timestamp < "
                    + "??EMIP_BIND_END_DATE?? group by db_user order by count(*) desc, db_user) where rownum<6";

            if (m_version12)
            {
                sql = " select * from ( select * from (select db_user as username from dba_common_audit_trail "
                        + " where returncode<>0 and action between 100 and 102 and"
                        + "  extended_timestamp > ??EMIP_BIND_START_DATE?? and" + " extended_timestamp < ??EMIP_BIND_END_DATE??" + "  UNION ALL "
                        + "select dbusername as username from unified_audit_trail " + " where return_code <> 0 and event_timestamp > ??EMIP_BIND_START_DATE??"
                        + " and" + " event_timestamp < ??EMIP_BIND_END_DATE??) group by username order by count(*) desc, username" + ") "
                        + " where rownum<6";
            }

        }

        // Cleared first so that a repeated call does not append users to the earlier list.
        m_users.removeAllElements();

        // release the resources created by getStatement()
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            stmt = getStatement(conn, m_params, getTargets(), sql);
            rset = stmt.executeQuery();

            while (rset.next())
            {
                m_users.add(rset.getString(1));
            }
        }
        finally
        {
            // Closes the statement and result set even when the query throws; the connection is
            // left to the caller.
            JDBCUtil.close(stmt, rset);
        }

        // Runs m_users.size()+1 times, with the extra pass for the key column at index 0.
        for (int i = 0; i < m_users.size() + 1; i++)
        {

            HashMap col = new HashMap();
            if (i == 0)
            {
                col.put(IS_KEY_KEY, "true");
            }
            else
            {
                col.put(IS_KEY_KEY, "false");
            }
            col.put(SOURCE_INDEX_KEY, "" + i);
            if (i == 0)
            {
                col.put(DISPLAY_LABEL_KEY, "");
            }
            else
            {
                String colName = (String) m_users.elementAt(i - 1);
                col.put(DISPLAY_LABEL_KEY, colName);
            }
            columnData.add(col);
        }
        return columnData;

    }

    private HashMap m_params = null;
    private static final String TEXT_KEY = "text";
    private static final String VAL_KEY = "val";
    private static final String TYPE_KEY = "type";
    private static final String COLUMN_LABEL_KEY = "columnLabel";
    private static final String IS_KEY_KEY = "isKey";
    private static final String IS_TIME_COLUMN_KEY = "isTimeColumn";
    private static final String SOURCE_INDEX_KEY = "sourceIndex";
    private static final String DISPLAY_LABEL_KEY = "displayLabel";
    /**
     * Parser for date keys, created on first use by getSqlDateFormat.
     */
    private SimpleDateFormat m_sqlDateFormat = null;
    Connection m_connection = null;
    IPTarget m_targets[] = null;
    /**
     * User names in ranking order, rebuilt by each processColumnData call.
     */
    Vector m_users = new Vector();
    Locale m_locale = null;
    /**
     * True when the audit trail is XML; set in validateParameters and used to select the
     * dba_common_audit_trail queries.
     */
    boolean m_bAuditTrailXML = false;
    private String m_unifiedAuditView = null;
}
