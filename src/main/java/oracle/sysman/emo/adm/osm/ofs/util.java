package oracle.sysman.emo.adm.osm.ofs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Helpers of the ASM cluster file system (OFS) and volume pages, also used by the storage and
 * partition pages: request values are trimmed and parsed, row selections of tables read from the
 * request, numbers shown in the user's locale, and release numbers compared.
 */
public final class util
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(util.class);

    /** Request attribute that holds the values of the selected rows. */
    public static final String SELECTED_VALUE_ATTR = "selectedValue";

    /** Session attribute prefix of the cached operating system of a target's host. */
    private static final String OS_TYPE_ATTR = util.class.getName() + ".osType.";

    /** Operating system of the host a target runs on. */
    private static final String OS_TYPE_SQL =
        "SELECT os.name FROM mgmt$os_summary os, mgmt$target t "
      + "WHERE t.target_name = ? AND t.target_type = ? AND os.host = t.host_name";

    /** Units of a volume size, from the smallest; each is 1024 times the one before. */
    public static final String[] LIST_UNIT_SIZE = { "K", "M", "G", "T", "P" };

    private util()
    {
    }

    /**
     * Returns the rank of a size unit in LIST_UNIT_SIZE (K is 0, M 1, G 2 ...), or -1 when the
     * unit is not known.
     */
    public static int getUnitWeight(String sUnit)
    {
        String unit = stringToString(sUnit).toUpperCase(Locale.US);
        for (int i = 0; i < LIST_UNIT_SIZE.length; i++) {
            if (LIST_UNIT_SIZE[i].equals(unit))
                return i;
        }
        return -1;
    }

    /**
     * Converts a size from one unit to another (for example 1.5 G gives 1536 M).
     */
    public static double convertDoubleUnit(double dValue, String sFromUnit, String sToUnit)
    {
        int from = getUnitWeight(sFromUnit);
        int to = getUnitWeight(sToUnit);
        if (from < 0 || to < 0)
            return dValue;
        return dValue * Math.pow(1024.0d, from - to);
    }

    /**
     * Returns the size as a whole number, in the largest unit not above sUnit that holds it
     * without a fraction (1.5 G gives 1536, in M). Below K the size is rounded.
     */
    public static int getDoubleToIntValue(double dValue, String sUnit)
    {
        return (int) Math.min(Integer.MAX_VALUE, wholeSize(dValue, sUnit)[0]);
    }

    /**
     * Returns the size as SQL expects it: a whole number followed by its unit (1.5 G gives
     * "1536M").
     */
    public static String getDoubleToIntValueUnit(double dValue, String sUnit)
    {
        long[] size = wholeSize(dValue, sUnit);
        return size[0] + LIST_UNIT_SIZE[(int) size[1]];
    }

    /** The whole size and the rank of its unit. */
    private static long[] wholeSize(double dValue, String sUnit)
    {
        int unit = getUnitWeight(sUnit);
        if (unit < 0)
            unit = getUnitWeight("G");
        double value = dValue;
        while (unit > 0 && Math.abs(value - Math.rint(value)) > 1e-6) {
            value *= 1024.0d;
            unit--;
        }
        return new long[] { Math.round(value), unit };
    }

    /**
     * Tells whether a number is a power of two (1, 2, 4, 8 ...).
     */
    public static boolean isPowerOfTwo(int iValue)
    {
        return iValue > 0 && (iValue & (iValue - 1)) == 0;
    }

    /**
     * Tells whether the value holds some text other than blanks.
     */
    public static boolean isValidString(String sValue)
    {
        return (sValue != null && sValue.trim().length() > 0);
    }

    /**
     * Returns the value without surrounding blanks, or an empty string for null.
     */
    public static String stringToString(String sValue)
    {
        return (sValue != null) ? sValue.trim() : "";
    }

    /**
     * Parses an integer; -1 when the value is missing or not a number.
     */
    public static int stringToInt(String sValue)
    {
        return stringToInt(sValue, -1);
    }

    /**
     * Parses an integer; iDefaultValue when the value is missing or not a number.
     */
    public static int stringToInt(String sValue, int iDefaultValue)
    {
        if (isValidString(sValue)) {
            try {
                return Integer.parseInt(sValue.trim());
            } catch (NumberFormatException e) {
                // not a number: the default applies
            }
        }
        return iDefaultValue;
    }

    /**
     * Parses a number; 0 when the value is missing or not a number.
     */
    public static double stringToDouble(String sValue)
    {
        return stringToDouble(sValue, 0.0d);
    }

    /**
     * Parses a number; dDefaultValue when the value is missing or not a number.
     */
    public static double stringToDouble(String sValue, double dDefaultValue)
    {
        if (isValidString(sValue)) {
            try {
                return Double.parseDouble(sValue.trim());
            } catch (NumberFormatException e) {
                // not a number: the default applies
            }
        }
        return dDefaultValue;
    }

    /**
     * Returns the value trimmed and upper-cased, or an empty string for null.
     */
    public static String uppercaseString(String sValue)
    {
        return stringToString(sValue).toUpperCase(Locale.US);
    }

    /**
     * Returns a name as it can stand in a SQL statement: a simple name (a letter followed by
     * letters, digits, _, $ or #) as it is, any other name as a quoted identifier.
     */
    public static String stringtoSqlValue(String sValue)
    {
        String s = stringToString(sValue);
        if (s.matches("[A-Za-z][A-Za-z0-9_$#]*"))
            return s;
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
            s = s.substring(1, s.length() - 1);
        return "\"" + s.replace("\"", "\"\"") + "\"";
    }

    /**
     * Tells whether a search value holds a wildcard (* or % for any text, ? for one character).
     */
    public static boolean isContainSqlLikeValue(String sValue)
    {
        return sValue != null
            && (sValue.indexOf('*') >= 0 || sValue.indexOf('%') >= 0 || sValue.indexOf('?') >= 0);
    }

    /**
     * Turns a search value into a LIKE pattern: * becomes % and ? becomes _, and a value that
     * ends with a directory separator matches everything below it ("/" gives "/%").
     */
    public static String stringtoSqlLikeValue(String sValue)
    {
        String s = stringToString(sValue).replace('*', '%').replace('?', '_');
        if (isEndWithDirectorySeparator(s))
            s += "%";
        return s;
    }

    /**
     * Tells whether a path ends with a directory separator (/ or backslash).
     */
    public static boolean isEndWithDirectorySeparator(String sPath)
    {
        return sPath != null && (sPath.endsWith("/") || sPath.endsWith("\\"));
    }

    /**
     * Removes the directory separators at the end of a path, keeping a lone separator.
     */
    public static String stripeEndWithDirectorySeparator(String sPath)
    {
        String s = stringToString(sPath);
        while (s.length() > 1 && isEndWithDirectorySeparator(s))
            s = s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Returns a directory path ending with the separator of the platform (backslash on Windows, / else).
     */
    public static String makeDirectoryPath(String sPath, boolean bWindows)
    {
        String s = stringToString(sPath);
        if (s.length() == 0 || isEndWithDirectorySeparator(s))
            return s;
        return s + (bWindows ? "\\" : "/");
    }

    /**
     * Reads a date written as month-day-year with a 24-hour time ("MM-dd-yyyy HH:mm:ss"); null
     * when the value is empty or not such a date.
     */
    public static Date getDate(String sValue)
    {
        return parseDate(sValue, new String[] { "MM-dd-yyyy HH:mm:ss", "MM-dd-yyyy" });
    }

    /**
     * Reads a date written year first ("yyyy-MM-dd HH:mm:ss", with or without the time or
     * fractions of a second); null when the value is empty or not such a date.
     */
    public static Date getDateFromYearMonthDay(String sValue)
    {
        return parseDate(sValue, new String[] { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" });
    }

    private static Date parseDate(String sValue, String[] patterns)
    {
        if (!isValidString(sValue))
            return null;
        String s = sValue.trim();
        for (int i = 0; i < patterns.length; i++) {
            SimpleDateFormat format = new SimpleDateFormat(patterns[i], Locale.US);
            format.setLenient(false);
            try {
                return format.parse(s);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * Formats a date and time for the user's locale; an empty string for null.
     */
    public static String getDateTimeInstanceWithLocale(Date date, Locale locale)
    {
        if (date == null)
            return "";
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
            (locale != null) ? locale : Locale.getDefault());
        return format.format(date);
    }

    /**
     * Returns a name part made of the current date and time (yyyyMMddHHmmssSSS), to tell apart
     * objects created one after the other.
     */
    public static String getDateTimeID()
    {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }

    /**
     * Reads a check box or yes/no value: true for "true", "t", "yes", "y", "on" and "1" (any
     * case), false otherwise.
     */
    public static boolean stringToBoolean(String sValue)
    {
        String s = stringToString(sValue).toLowerCase(Locale.US);
        return s.equals("true") || s.equals("t") || s.equals("yes") || s.equals("y")
            || s.equals("on") || s.equals("1");
    }

    /**
     * Replaces every occurrence of sFind in sSource by sReplace. A null source is returned as
     * is.
     */
    public static String stringSubstitute(String sSource, String sFind, String sReplace)
    {
        if (sSource == null || sFind == null || sFind.length() == 0)
            return sSource;
        return sSource.replace(sFind, (sReplace == null) ? "" : sReplace);
    }

    /**
     * Removes the double quotes around a quoted name ("Scott" gives Scott); other values are
     * returned trimmed.
     */
    public static String stripeDoubleQuotes(String sValue)
    {
        String s = stringToString(sValue);
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
            return s.substring(1, s.length() - 1);
        return s;
    }

    /**
     * Splits the value at each occurrence of the separator (taken literally); the parts are
     * trimmed and empty ones left out. A missing value gives an empty list.
     */
    public static ArrayList stringToArrayList(String sValue, String sSeparator)
    {
        ArrayList list = new ArrayList();
        if (sValue == null)
            return list;
        if (sSeparator == null || sSeparator.length() == 0) {
            if (isValidString(sValue))
                list.add(sValue.trim());
            return list;
        }
        int start = 0;
        while (start <= sValue.length()) {
            int end = sValue.indexOf(sSeparator, start);
            if (end < 0)
                end = sValue.length();
            String part = sValue.substring(start, end).trim();
            if (part.length() > 0)
                list.add(part);
            start = end + sSeparator.length();
        }
        return list;
    }

    /**
     * Joins the values of the list with the separator.
     */
    public static String convertArrayListToStirng(ArrayList alValues, String sSeparator)
    {
        StringBuilder sb = new StringBuilder();
        if (alValues == null)
            return "";
        for (int i = 0; i < alValues.size(); i++) {
            if (i > 0 && sSeparator != null)
                sb.append(sSeparator);
            Object value = alValues.get(i);
            sb.append(value == null ? "" : value.toString());
        }
        return sb.toString();
    }

    /**
     * Tells whether a table of messages (errors) is missing or empty.
     */
    public static boolean isEmpty(Map map)
    {
        return (map == null || map.isEmpty());
    }

    /**
     * Rounds a number half up to the given number of decimals.
     */
    public static double round(double dValue, int iDecimals)
    {
        if (Double.isNaN(dValue) || Double.isInfinite(dValue))
            return dValue;
        return new BigDecimal(Double.toString(dValue))
            .setScale(iDecimals, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Formats a number for the user's locale, with at most two decimals.
     */
    public static String getDoubleInLocale(double dValue, Locale locale)
    {
        NumberFormat format = NumberFormat.getNumberInstance(
            (locale != null) ? locale : Locale.getDefault());
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(2);
        return format.format(dValue);
    }

    /**
     * Formats a number for the user's locale, with at most two decimals; null stays null.
     */
    public static String getDoubleInLocale(Double value, Locale locale)
    {
        return (value == null) ? null : getDoubleInLocale(value.doubleValue(), locale);
    }

    /**
     * Returns the values of the column columnName in the selected rows of the table tableName.
     * A table posts the indexes of its selected rows as "tableName:selected" and the value of a
     * column of row i as "tableName:columnName:i".
     */
    public static ArrayList getSelectedValue(HttpServletRequest request, String tableName,
                                             String columnName)
    {
        ArrayList values = new ArrayList();
        String[] indexes = request.getParameterValues(tableName + ":selected");
        if (indexes == null)
            return values;
        for (int i = 0; i < indexes.length; i++) {
            int index = stringToInt(indexes[i]);
            if (index < 0)
                continue;
            String value = request.getParameter(tableName + ":" + columnName + ":" + index);
            if (value != null && !values.contains(value))
                values.add(value);
        }
        return values;
    }

    /**
     * Returns the indexes (Integer, counted on the shown page) of the selected rows of the table
     * tableName, which it posts as "tableName:selected".
     */
    public static ArrayList getSelectedIndex(HttpServletRequest request, String tableName,
                                             String columnName)
    {
        ArrayList indexes = new ArrayList();
        String[] values = request.getParameterValues(tableName + ":selected");
        for (int i = 0; values != null && i < values.length; i++) {
            int index = stringToInt(values[i]);
            if (index >= 0 && !indexes.contains(Integer.valueOf(index)))
                indexes.add(Integer.valueOf(index));
        }
        return indexes;
    }

    /**
     * Returns the items of one side of a shuttle (name "shuttle:leading" or "shuttle:trailing"),
     * which it posts as "name:items" joined with ';'. A missing list gives an empty vector.
     */
    public static Vector getShuttleItems(HttpServletRequest request, String sName)
    {
        Vector items = new Vector();
        String list = request.getParameter(sName + ":items");
        if (list == null)
            return items;
        StringTokenizer tokenizer = new StringTokenizer(list, ";");
        while (tokenizer.hasMoreTokens()) {
            String item = tokenizer.nextToken().trim();
            if (item.length() > 0)
                items.add(item);
        }
        return items;
    }

    /**
     * Keeps the values of the selected rows in the request (attribute "selectedValue") for the
     * page that follows.
     */
    public static void setSelectedValue(HttpServletRequest request, ArrayList alSelection)
    {
        request.setAttribute(SELECTED_VALUE_ATTR, alSelection);
    }

    /**
     * Returns the value of an attribute of a credential (for example "DBUserName"), or null.
     */
    public static String getEMCredentialAttributeValue(EMCredential credential, String sName)
    {
        if (credential == null || sName == null)
            return null;
        try {
            char[] value = credential.getAttributeValue(sName);
            return (value == null) ? null : new String(value);
        } catch (Exception e) {
            s_log.error(e, e);
            return null;
        }
    }

    /**
     * Returns the value of an attribute (for example "HostUserName") of the credential a
     * reference points to, or null.
     */
    public static String getEMCredentialReferenceAttributeValue(EMCredentialReference reference,
                                                                String sName)
    {
        if (reference == null)
            return null;
        try {
            return getEMCredentialAttributeValue(reference.getCredential(), sName);
        } catch (Exception e) {
            s_log.error(e, e);
            return null;
        }
    }

    /**
     * Tells whether the database of the connection is of the given release or later (for
     * example "12.1.0.0").
     */
    public static boolean isVersionGTE(EMConnection conn, String sVersion)
    {
        if (conn == null)
            return false;
        String version;
        try {
            version = conn.getDBVersion();
        } catch (RuntimeException e) {
            return false;
        }
        return compareVersion(version, sVersion) >= 0;
    }

    /**
     * Tells whether a release number (for example a disk group's compatible.advm "11.2.0.3.0")
     * is the given release or later. A blank release is not.
     */
    public static boolean isVersionGTE(String sVersion, String sMinVersion)
    {
        if (!isValidString(sVersion))
            return false;
        return compareVersion(sVersion, sMinVersion) >= 0;
    }

    /**
     * Returns the selected row values a controller kept in the request with
     * {@link #setSelectedValue}, or an empty list.
     */
    public static ArrayList getSelectedValue(HttpServletRequest request)
    {
        Object value = request.getAttribute(SELECTED_VALUE_ATTR);
        return (value instanceof ArrayList) ? (ArrayList) value : new ArrayList();
    }

    /**
     * Returns the operating system (for example "Linux" or "AIX") of the host the request's
     * target runs on, as the repository knows it. The answer is kept in the session.
     *
     * @return the operating system name, or null when it cannot be found
     */
    public static String getCachedTargetOsType(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetName = request.getParameter("target");
        String targetType = request.getParameter("type");
        if (targetName == null || targetType == null)
            return null;

        HttpSession session = request.getSession(true);
        String key = OS_TYPE_ATTR + targetName + "@@" + targetType;
        String osType = (String) session.getAttribute(key);
        if (osType != null)
            return osType;

        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(
            pageInfo.getServletContext(), ConnectionService.class.getName());
        if (connSrv == null)
            return null;

        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            conn = connSrv.getConnection(request);
            if (conn == null)
                return null;
            stmt = conn.prepareStatement(OS_TYPE_SQL);
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
            rs = stmt.executeQuery();
            if (rs.next())
                osType = rs.getString(1);
        } catch (SQLException e) {
            s_log.error(e, e);
        } finally {
            JDBCUtil.close(conn, stmt, rs);
        }

        if (osType != null)
            session.setAttribute(key, osType);
        return osType;
    }

    /**
     * Compares two dotted release numbers part by part; missing parts count as 0 and parts that
     * are not numbers end the comparison.
     */
    private static int compareVersion(String v1, String v2)
    {
        if (v1 == null)
            return (v2 == null) ? 0 : -1;
        if (v2 == null)
            return 1;
        String[] p1 = v1.trim().split("\\.");
        String[] p2 = v2.trim().split("\\.");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            int n1, n2;
            try {
                n1 = (i < p1.length) ? Integer.parseInt(p1[i].trim()) : 0;
                n2 = (i < p2.length) ? Integer.parseInt(p2[i].trim()) : 0;
            } catch (NumberFormatException e) {
                return 0;
            }
            if (n1 != n2)
                return (n1 < n2) ? -1 : 1;
        }
        return 0;
    }
}
