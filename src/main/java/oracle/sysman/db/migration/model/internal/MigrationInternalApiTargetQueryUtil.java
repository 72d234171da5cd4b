/*
 * Builds and runs Oracle SQL over the repository's target tables: it lists targets that match
 * caller-given conditions as JSON, and lists the distinct values a target property takes across
 * target types. getTargetList turns each condition into a SQL fragment through getConditionClause.
 * That method quotes the column through quoteName and converts the value into bind parameters
 * through getBindPlaceholders. The fragments are spliced into a template by replacing its $...$
 * markers. A SIMPLE query filters only on target and availability columns, while a FULL query also
 * filters on, and returns, target properties by pivoting property rows into columns. Bind values
 * are collected in a list whose order must match the order of the ? placeholders in the final
 * text.
 */
package oracle.sysman.db.migration.model.internal;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.db.migration.model.internal.info.TargetQueryInfo;
import oracle.sysman.db.migration.model.internal.info.TargetQueryInfo.Condition;
import oracle.sysman.db.migration.model.internal.info.TargetQueryInfo.QueryOperator;
import oracle.sysman.db.migration.model.internal.info.TargetQueryInfo.QueryType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

public class MigrationInternalApiTargetQueryUtil
{
    private static final Logger s_log = Logger.getLogger(MigrationInternalApiTargetQueryUtil.class);
    
    public static final String TARGET_TYPE_ADW = "oracle_cloud_adw";
    public static final String TARGET_TYPE_ATP = "oracle_cloud_atp";
    
    public static final String CRED_TYPE_NAMED = "named";
    public static final String CRED_TYPE_PREFERRED = "preferred";
    
    /**
     * These markers are replaced with generated text through String.replace; condition values
     * never go into the text and always travel as bind parameters.
     */
    private static final String WHERE_CALUSE = "$WHERE_CLAUSE$";
    private static final String WHERE_CALUSE_INNER = "$WHERE_CLAUSE_IINER$";
    private static final String PIVOT_PROPERTY_NAME_IN_CALUSE = "$PIVOT_PROPERTY_NAME_IN_CALUSE$";
    private static final String PIVOT_PROPERTY_NAME_WHERE_CALUSE = "$PIVOT_PROPERTY_NAME_WHERE_CALUSE$";
    
    // A condition's value: a SQL string literal (quotes inside doubled) or a number
    private static final Pattern LITERAL = Pattern.compile("\\s*(?:'((?:[^']|'')*)'|([-+]?(?:[0-9]+(?:\\.[0-9]*)?|\\.[0-9]+)(?:[eE][-+]?[0-9]+)?))\\s*");
    
    /**
     * Both joins are inner, so a target appears only if it has a current-availability row. The
     * single marker takes the ANDed conditions, or 1=1 when there are none.
     */
    private static final String TARGET_QUERY_SIMPLE_TEMPLATE =
            "SELECT  t.TARGET_GUID as id,               \n" +
                    "        t.TARGET_NAME as targetName,       \n" +
                    "        t.TARGET_TYPE as targetType,       \n" +
                    "        t.DISPLAY_NAME as displayName,     \n" +
                    "        t.TYPE_DISPLAY_NAME as displayType,\n" +
                    "        t.HOST_NAME as hostName,           \n" +
                    "        ta.CURRENT_STATUS as status        \n" +
                    "FROM    MGMT_TARGETS t \n" +
                    "JOIN    MGMT_CURRENT_AVAILABILITY ta on t.TARGET_GUID = ta.TARGET_GUID \n" +
                    "WHERE   " + WHERE_CALUSE + " \n" +
                    "ORDER BY t.TARGET_TYPE, t.TARGET_NAME";
    
    /**
     * The inner query yields one row per target property. PIVOT turns the listed property names
     * into columns holding the MAX of each value, collapsing each target's rows into one row
     * grouped by the other selected columns. The marker after the PIVOT becomes an optional WHERE
     * on the pivoted row; it must be empty or end in a space so that ORDER BY stays a separate
     * word.
     */
    private static final String TARGET_QUERY_FULL_TEMPLATE =
            "SELECT * FROM (       \n" +
                    "    SELECT  t.TARGET_GUID as id, \n" +
                    "            t.TARGET_NAME as targetName,\n" +
                    "            t.TARGET_TYPE as targetType,\n" +
                    "            t.DISPLAY_NAME as displayName,\n" +
                    "            t.TYPE_DISPLAY_NAME as displayType,\n" +
                    "            t.HOST_NAME as hostName,\n" +
                    "            ta.CURRENT_STATUS as status,\n" +
                    "            p.PROPERTY_NAME,\n" +
                    "            p.PROPERTY_VALUE\n" +
                    "    FROM    MGMT_TARGETS t\n" +
                    "    JOIN    MGMT_CURRENT_AVAILABILITY ta on t.TARGET_GUID = ta.TARGET_GUID\n" +
                    "    JOIN    MGMT_TARGET_PROPERTIES p on t.TARGET_GUID = p.TARGET_GUID  \n" +
                    "    WHERE   " + WHERE_CALUSE_INNER + ") \n" +
                    "PIVOT (MAX(PROPERTY_VALUE) \n" +
                    "       FOR PROPERTY_NAME IN ( " + PIVOT_PROPERTY_NAME_IN_CALUSE + " ) \n" +
                    ")\n" +
                    PIVOT_PROPERTY_NAME_WHERE_CALUSE +
                    "ORDER BY targetName, targetType";
    
    private static final String TARGET_TYPE_LIST_MACRO = "$TARGET_TYPE_LIST$";
    /**
     * The target types fill the IN list as bind placeholders, and the property name is bound to
     * the final ? after them.
     */
    private static final String TARGET_PROPERTY_DISTINCT_VALUES_TEMPLATE =
            "SELECT DISTINCT p.PROPERTY_VALUE \n" +
                    " FROM    MGMT_TARGETS t \n" +
                    " JOIN    MGMT_TARGET_PROPERTIES p on t.TARGET_GUID = p.TARGET_GUID  \n" +
                    "WHERE   t.TARGET_TYPE in ( " + TARGET_TYPE_LIST_MACRO + ") AND p.PROPERTY_NAME=? ";
    
    /**
     * A value that is neither a literal nor, for IN, a literal list throws
     * IllegalArgumentException while the SQL is still being built. That happens before the try
     * block, so such an error is not logged here.
     */
    public static JSONObject getTargetList(Connection conn, Locale locale, TargetQueryInfo targetQueryInfo) throws Exception
    {
        QueryType queryType = targetQueryInfo.getQueryType();
        List<Condition> queries = targetQueryInfo.getQueryConditions();
        List<String> targetPropertiesToFetch = targetQueryInfo.getTargetPropertiesToFetch();
        // Null lists are treated as empty, so a SIMPLE query with no conditions returns every
        // target that has an availability row.
        if (queries == null)
        {
            queries = new ArrayList<Condition>();
        }
        if (targetPropertiesToFetch == null)
        {
            targetPropertiesToFetch = new ArrayList<String>();
        }
        
        // Build SQl query
        String sqlQuery = null;
        // Holds the parameters for every ? in the final SQL, in text order. The FULL branch
        // appends its property parameters last because their fragments come after the
        // target-column fragments.
        List<Object> bindValues = new ArrayList<Object>();
        if (queryType == QueryType.SIMPLE)
        {
            // SIMPLE QUERY
            sqlQuery = TARGET_QUERY_SIMPLE_TEMPLATE;
            
            StringBuilder whereClause = new StringBuilder();
            
            for (Condition condition : queries )
            {
                String name = condition.getName();
                QueryOperator operation = condition.getOperator();
                String value = condition.getValue();
                
                String clause = getConditionClause(name, operation, value, bindValues);
                if (clause != null)
                {
                    if (whereClause.length() > 0)
                    {
                        whereClause.append(" AND ");
                    }
                    whereClause.append(clause);
                }
            }
            
            // 1=1 keeps the WHERE valid when no condition produced a clause.
            sqlQuery = sqlQuery.replace(WHERE_CALUSE, whereClause.length() > 0 ? whereClause.toString() : "1=1");
        }
        else if (queryType == QueryType.FULL)
        {
            // FULL QUERY
            sqlQuery = TARGET_QUERY_FULL_TEMPLATE;
            
            // Example to fetch
            // @formatter:off
            /*
            SELECT * FROM (
                SELECT  t.TARGET_GUID as id, 
                        t.TARGET_NAME as targetName,
                        t.TARGET_TYPE as targetType,
                        t.DISPLAY_NAME as displayName,
                        t.TYPE_DISPLAY_NAME as displayType,
                        t.HOST_NAME as hostName,
                        ta.CURRENT_STATUS as status,
                        p.PROPERTY_NAME,
                        p.PROPERTY_VALUE
                FROM    MGMT_TARGETS t
                JOIN    MGMT_CURRENT_AVAILABILITY ta on t.TARGET_GUID = ta.TARGET_GUID
                JOIN    MGMT_TARGET_PROPERTIES p on t.TARGET_GUID = p.TARGET_GUID  
                WHERE   ( t.ORACLE_HOME_NAME like '%OraDbHome11gHome%') AND ( p.PROPERTY_NAME='USABLE_CPU_COUNT' AND p.PROPERTY_VALUE < 4)
            ) 
            PIVOT (MAX(PROPERTY_VALUE) 
                    FOR PROPERTY_NAME IN ( 'DUMMY_PROPERTY1' AS DUMMY_PROPERTY1
                                            ,'DUMMY_PROPERTY2' AS DUMMY_PROPERTY2
                                            ,'DUMMY_PROPERTY3' AS DUMMY_PROPERTY3
                                            )  
            )
            WHERE DUMMY_PROPERTY1 IS NOT NULL AND DUMMY_PROPERTY2 IS NOT NULL AND DUMMY_PROPERTY3 IS NOT NULL
            ORDER BY targetName, targetType
             */
            // @formatter:on
            
            StringBuilder whereInnerTargetColClause = new StringBuilder();
            // OR-joined property fragments for the inner WHERE: both filtering conditions and bare
            // name matches for properties that are only fetched.
            StringBuilder whereInnerTargetPropertyClause = new StringBuilder();
            // AND-joined IS NOT NULL checks on the pivoted columns, one per property condition.
            StringBuilder wherePivotTargeNameClause = new StringBuilder();
            // Comma-separated IN list for the PIVOT, filled only after all conditions and fetch
            // properties are known.
            StringBuilder inPivotTargeNameClause = new StringBuilder();
            
            // Every property that becomes a pivot column; being a set, a property named twice
            // still yields one column.
            Set<String> pivotInProperties = new HashSet<String>();
            // Properties already matched by a filtering condition, so that the fetch loop adds no
            // bare name match for them.
            Set<String> innerWhereProperties = new HashSet<String>();
            // Kept apart from bindValues because the property fragments sit after every
            // target-column fragment in the inner WHERE.
            List<Object> propertyBindValues = new ArrayList<Object>();
            
            // Populate the conditional clauses
            for (Condition condition : queries )
            {
                String name = condition.getName();
                QueryOperator operation = condition.getOperator();
                String value = condition.getValue();
                
                // Names prefixed t./T. or ta./TA. filter directly on the joined columns; p./P.
                // names are property names. A condition with any other prefix is dropped.
                if (isTargetTableCol(name) || isStatus(name))
                {
                    String clause = getConditionClause(name, operation, value, bindValues);
                    if (clause != null)
                    {
                        if (whereInnerTargetColClause.length() > 0)
                        {
                            whereInnerTargetColClause.append(" AND ");
                        }
                        whereInnerTargetColClause.append(clause);
                    }
                }
                else if (isTargetProperty(name/* starts with 'p' */))
                {
                    List<Object> valueBindValues = new ArrayList<Object>();
                    // The value clause goes into its own list so that the property name's
                    // parameter can precede its value parameters, matching the text (
                    // p.PROPERTY_NAME=? AND value clause ). For p.USABLE_CPU_COUNT, EQUAL and 4,
                    // the binds are USABLE_CPU_COUNT then BigDecimal 4.
                    String valueClause = getConditionClause("p.PROPERTY_VALUE", operation, value, valueBindValues);
                    if (valueClause != null)
                    {
                        String nameWithoutPrefix = extractPropertyOrColName(name);
                        String nameClause = "p.PROPERTY_NAME=?";
                        propertyBindValues.add(nameWithoutPrefix);
                        propertyBindValues.addAll(valueBindValues);
                        
                        if (whereInnerTargetPropertyClause.length() > 0)
                        {
                            whereInnerTargetPropertyClause.append(" OR ");
                        }
                        // Each inner row carries a single property, so property conditions are
                        // ORed here, and the IS NOT NULL checks after the pivot impose the AND
                        // across properties. Two conditions on the same property therefore pass
                        // when either one matches.
                        whereInnerTargetPropertyClause.append(" ( " + nameClause + " AND " + valueClause + " ) ");
                        innerWhereProperties.add(nameWithoutPrefix);
                        
                        if (wherePivotTargeNameClause.length() > 0)
                        {
                            wherePivotTargeNameClause.append(" AND ");
                        }
                        // A target that failed this property's condition has no row left for it,
                        // so its pivoted column is null and this check drops the target.
                        wherePivotTargeNameClause.append(SQLCheckUtil.enquoteName(extractPropertyOrColName(name/* starts with 'p' */), true) + " IS NOT NULL ");
                        pivotInProperties.add(nameWithoutPrefix);
                    }
                }
            }
            
            if (s_log.isFineEnabled())
            {
                s_log.fine("........ inPivotTargeNameClause : " + inPivotTargeNameClause);
                s_log.fine("........ wherePivotTargeNameClause : " + wherePivotTargeNameClause);
                s_log.fine("........ whereInnerTargetColClause : " + whereInnerTargetColClause);
                s_log.fine("........ whereInnerTargetPropertyClause : " + whereInnerTargetPropertyClause);
            }
            
            // Properties to be fetched as result
            for (String targetPropertyName : targetPropertiesToFetch)
            {
                // A bare name match here would bring back rows that the property's condition
                // excluded, so its column would never be null and the IS NOT NULL check would stop
                // filtering. The matching row already supplies the column.
                if (innerWhereProperties.contains(targetPropertyName))
                {
                    continue;
                }
                
                if (whereInnerTargetPropertyClause.length() > 0)
                {
                    whereInnerTargetPropertyClause.append(" OR ");
                }
                
                // A fetch-only property is matched by name alone. A target lacking it keeps its
                // row, with that column null, as long as another of its rows passes the inner
                // WHERE.
                whereInnerTargetPropertyClause.append("p.PROPERTY_NAME" + "=" + "?");
                propertyBindValues.add(targetPropertyName);
                pivotInProperties.add(targetPropertyName);
            }
            
            // With no pivot column there are no property parameters either. In that case the query
            // falls back to the SIMPLE template with only the target-column conditions, and the
            // later marker replacements find nothing to replace.
            if (pivotInProperties.size() > 0)
            {
                // Build the IN clause to use for PIVOT
                for (String targetPropertyName : pivotInProperties)
                {
                    if (inPivotTargeNameClause.length() > 0)
                    {
                        // separate by comma
                        inPivotTargeNameClause.append(", ");
                    }
                    // Each property becomes a pivot literal aliased as a quoted identifier.
                    // Results are later read by that name, so the set's iteration order does not
                    // matter.
                    inPivotTargeNameClause.append(SQLCheckUtil.enquoteLiteral(targetPropertyName) + " AS " + SQLCheckUtil.enquoteName(targetPropertyName, true));
                }
            }
            else
            {
                // Nothing to pivot: only target columns are queried
                sqlQuery = TARGET_QUERY_SIMPLE_TEMPLATE.replace(WHERE_CALUSE, whereInnerTargetColClause.length() > 0 ? whereInnerTargetColClause.toString() : "1=1");
            }
            
            // Target-column conditions come first, then the parenthesised OR group, matching the
            // order of bindValues followed by propertyBindValues. In the pivot case the property
            // group is never empty, so the inner WHERE always has text.
            StringBuilder whereClauseInner = new StringBuilder();
            if (whereInnerTargetColClause.length() > 0)
            {
                whereClauseInner.append(whereInnerTargetColClause.toString());
            }
            if (whereInnerTargetPropertyClause.length() > 0)
            {
                if (whereClauseInner.length() > 0)
                {
                    whereClauseInner.append(" AND ");
                }
                
                whereClauseInner.append(" ( ");
                whereClauseInner.append(whereInnerTargetPropertyClause.toString());
                whereClauseInner.append(" ) ");
            }
            
            if (wherePivotTargeNameClause.length() > 0)
            {
                // The keyword is added only when at least one check exists; an empty clause leaves
                // the outer query with no WHERE at all.
                wherePivotTargeNameClause.insert(0, "WHERE ");
            }
            
            sqlQuery = sqlQuery.replace(WHERE_CALUSE_INNER, whereClauseInner.toString());
            sqlQuery = sqlQuery.replace(PIVOT_PROPERTY_NAME_IN_CALUSE, inPivotTargeNameClause.toString());
            sqlQuery = sqlQuery.replace(PIVOT_PROPERTY_NAME_WHERE_CALUSE, wherePivotTargeNameClause.toString());
            bindValues.addAll(propertyBindValues);
        }
        
        PreparedStatement stmt = null;
        ResultSet set = null;
        
        try
        {
            if (s_log.isLoggable(Level.INFO))
            {
                s_log.info("........ getTargetList sqlQuery : " + sqlQuery);
            }
            
            Set<Integer> applicableStatusList = new HashSet<Integer>();
            JSONArray targetList = new JSONArray();
            
            stmt = conn.prepareStatement(sqlQuery);
            // JDBC parameter indexes start at 1; numbers arrive as BigDecimal and strings as
            // String from getBindPlaceholders.
            for (int i = 0; i < bindValues.size(); i++)
            {
                stmt.setObject(i + 1, bindValues.get(i));
            }
            
            set = stmt.executeQuery();
            
            while (set.next())
            {
                String id = set.getString("id");
                String targetName = set.getString("targetName");
                String targetType = set.getString("targetType");
                String displayName = set.getString("displayName");
                String displayType = set.getString("displayType");
                String hostName = set.getString("hostName");
                // Read as an int; the same value later keys the status details.
                int status = set.getInt("status");
                
                JSONObject targetObject = new JSONObject();
                targetObject.put("id", id);
                targetObject.put("targetName", targetName);
                targetObject.put("targetType", targetType);
                targetObject.put("displayName", displayName);
                targetObject.put("displayType", displayType);
                targetObject.put("hostName", hostName);
                targetObject.put("status", status);
                
                // Only FULL results carry property columns, and only those named in
                // targetPropertiesToFetch are copied; properties used only as filters are not
                // returned.
                for (String propertyName : (queryType == QueryType.FULL ? targetPropertiesToFetch : new ArrayList<String>()))
                {
                    targetObject.put(propertyName, set.getString(propertyName));
                }
                
                targetList.put(targetObject);
                
                // Collected in a set so that each distinct status is looked up only once.
                applicableStatusList.add(status);
            }
            
            // SET Up the status information
            JSONObject statusList = new JSONObject();
            for (Integer status : applicableStatusList)
            {
                AvailState as = AvailState.getAvailState(status);
                // A status code that AvailState does not know gets no statusInfo entry, but its
                // targets stay in the list.
                if (as != null)
                {
                    String icon = AvailState.getStatusIcon(as);
                    String statusString = as.getStatus(locale);
                    JSONObject statusInfo = new JSONObject();
                    statusInfo.put("statusIcon", icon);
                    statusInfo.put("statusString", statusString);
                    statusList.put(Integer.toString(status), statusInfo);
                }
            }
            
            // targets is an array of target objects; statusInfo maps each status code, as a
            // string, to its icon and its text for the given locale.
            JSONObject result = new JSONObject();
            result.put("targets", targetList);
            result.put("statusInfo", statusList);
            
            return result;
        }
        catch (Exception e)
        {
            // Errors while preparing or running the query are logged with the exception text and
            // rethrown unchanged.
            s_log.warning("........ Error occurred in getTargetList : " + e);
            throw e;
        }
        finally
        {
            // The result set is closed before the statement; the connection belongs to the caller
            // and stays open.
            JDBCUtil.close(set);
            JDBCUtil.close(stmt);
        }
    }
    
    /**
     * Produces a quoted name, the operator and placeholder text, appending the value's parameters
     * to bindValues in placeholder order. For t.TARGET_NAME, LIKE_IGNORECASE and 'db%', it binds
     * db% and compares upper(name) LIKE upper(?).
     */
    private static String getConditionClause(String name, QueryOperator operation, String value, List<Object> bindValues)
    {
        StringBuilder result = new StringBuilder();
        
        // Any null part makes the method return null without touching bindValues, and callers skip
        // such conditions.
        if (name != null && operation != null && value != null)
        {
            name = quoteName(name);
            switch (operation)
            {
                case EQUAL:
                {
                    result.append(name);
                    result.append(" = ");
                    result.append(" " + getBindPlaceholders(value, false, bindValues) + "  ");
                    return result.toString();
                }
                case EQUAL_IGNORECASE:
                {
                    result.append("upper(" + name + ")");
                    result.append(" = ");
                    result.append(" upper(" + getBindPlaceholders(value, false, bindValues) + ")  ");
                    return result.toString();
                }
                case NOT_EQUAL:
                {
                    result.append(name);
                    result.append(" <> ");
                    result.append(" " + getBindPlaceholders(value, false, bindValues) + "  ");
                    return result.toString();
                }
                case LIKE:
                {
                    result.append(name);
                    result.append(" LIKE ");
                    result.append(" " + getBindPlaceholders(value, false, bindValues) + " ");
                    return result.toString();
                }
                case LIKE_IGNORECASE:
                {
                    result.append("upper(" + name + ")");
                    result.append(" LIKE ");
                    result.append(" upper(" + getBindPlaceholders(value, false, bindValues) + ")  ");
                    return result.toString();
                }
                case NOT_LIKE:
                {
                    result.append(name);
                    result.append(" NOT LIKE ");
                    result.append(" " + getBindPlaceholders(value, false, bindValues) + " ");
                    return result.toString();
                }
                case IN:
                {
                    result.append(name);
                    result.append(" IN ");
                    // Only IN accepts a comma-separated list; every other operator takes exactly
                    // one literal.
                    result.append("(" + getBindPlaceholders(value, true, bindValues) + ") ");
                    return result.toString();
                }
            }
        }
        
        // Also reached for an operator that has no case above.
        return null;
    }
    
    /**
     * The name (a column, with its table alias before a '.') with each part quoted as an identifier
     */
    private static String quoteName(String name)
    {
        StringBuilder result = new StringBuilder();
        // Each dot-separated part is trimmed and quoted on its own, so t.TARGET_NAME becomes two
        // quoted identifiers joined by a dot. The -1 limit keeps trailing empty parts instead of
        // dropping them.
        for (String part : name.split("\\.", -1))
        {
            if (result.length() > 0)
            {
                result.append(".");
            }
            result.append(SQLCheckUtil.enquoteName(part.trim(), true));
        }
        return result.toString();
    }
    
    /**
     * Adds the value's SQL literals (a list of them, separated by commas, when list is set) to the bind
     * values and returns their placeholders
     */
    private static String getBindPlaceholders(String value, boolean list, List<Object> bindValues)
    {
        // With list set, 'a''b', 12 binds the string a'b and BigDecimal 12 and returns ?, ?.
        // Without list, a second literal after the first one throws IllegalArgumentException, as
        // does any text that is not a quoted string or a number.
        StringBuilder placeholders = new StringBuilder();
        Matcher matcher = LITERAL.matcher(value);
        int start = 0;
        while (true)
        {
            // Each pass anchors the pattern at start, so lookingAt must find the next literal,
            // with any surrounding blanks, exactly there.
            matcher.region(start, value.length());
            if (!matcher.lookingAt())
            {
                throw new IllegalArgumentException("Invalid value: " + value);
            }
            // Group 1 holds a quoted string's body with its doubled quotes undone; otherwise group
            // 2 holds the number.
            bindValues.add(matcher.group(1) != null ? matcher.group(1).replace("''", "'") : new BigDecimal(matcher.group(2)));
            placeholders.append(placeholders.length() > 0 ? ", ?" : "?");
            start = matcher.end();
            if (start == value.length())
            {
                return placeholders.toString();
            }
            // Reaching the end of the value is the only way to succeed; between literals exactly
            // one comma must follow. So 'x', fails on the next pass, where nothing is left to
            // match.
            if (!list || value.charAt(start) != ',')
            {
                throw new IllegalArgumentException("Invalid value: " + value);
            }
            start++;
        }
    }
    
    /**
     * Keeps the text after the first dot: p.USABLE_CPU_COUNT gives USABLE_CPU_COUNT. A name
     * without a dot, or null, comes back unchanged.
     */
    private static String extractPropertyOrColName(String nameWithPrefix)
    {
        if (nameWithPrefix == null)
        {
            return nameWithPrefix;
        }
        
        int idx = nameWithPrefix.indexOf(".");
        
        return idx == -1 ? nameWithPrefix : nameWithPrefix.substring(idx + 1);
    }
    
    /**
     * Only an all-lower or all-upper prefix matches, here and in the two checks below; for example
     * Ta. matches none of them.
     */
    private static boolean isTargetTableCol(String nameWithPrefix)
    {
        return nameWithPrefix.startsWith("t.") || nameWithPrefix.startsWith("T.");
    }
    
    private static boolean isTargetProperty(String nameWithPrefix)
    {
        return nameWithPrefix.startsWith("p.") || nameWithPrefix.startsWith("P.");
    }
    
    private static boolean isStatus(String nameWithPrefix)
    {
        return nameWithPrefix.startsWith("ta.") || nameWithPrefix.startsWith("TA.");
    }
    
    /**
     * Return all the distinct values of the given target property for the given target types
     * 
     * @param conn the repository connection
     * @return the distinct property values
     */
    public static List<String> getTargetPropertyAllPossibleValues(Connection conn, Locale locale, String targetPropertyName, String targetTypes)
                                                                                                                                               throws Exception
    {
        String sqlQuery = TARGET_PROPERTY_DISTINCT_VALUES_TEMPLATE;
        List<Object> bindValues = new ArrayList<Object>();
        // targetTypes must be a literal list such as 'oracle_database', 'rac_database', which is
        // expanded into IN placeholders. A malformed list throws before any statement is prepared.
        sqlQuery = sqlQuery.replace(TARGET_TYPE_LIST_MACRO, getBindPlaceholders(targetTypes, true, bindValues));
        
        PreparedStatement stmt = null;
        ResultSet set = null;
        
        try
        {
            if (s_log.isLoggable(Level.INFO))
            {
                s_log.info("........ getTargetPropertyAllPossibleValues sqlQuery : " + sqlQuery);
                s_log.info("........ getTargetPropertyAllPossibleValues targetPropertyName : " + targetPropertyName);
            }
            
            stmt = conn.prepareStatement(sqlQuery);
            for (int i = 0; i < bindValues.size(); i++)
            {
                stmt.setObject(i + 1, bindValues.get(i));
            }
            // The property-name placeholder follows the IN list, so its index is one past the
            // number of type parameters.
            stmt.setString(bindValues.size() + 1, targetPropertyName);
            
            set = stmt.executeQuery();
            
            List<String> propertyValueList = new ArrayList<String>();
            
            // Values are returned in the order the database yields them, with no sorting.
            while (set.next())
            {
                String propertyValue = set.getString("PROPERTY_VALUE");
                
                propertyValueList.add(propertyValue);
            }
            
            return propertyValueList;
        }
        catch (Exception e)
        {
            s_log.warning("........ Error occurred in getTargetPropertyAllPossibleValues : " + e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(set);
            JDBCUtil.close(stmt);
        }
    }
        
}
