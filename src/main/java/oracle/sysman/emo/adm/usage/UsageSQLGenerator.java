/*
 * Builds SQL text that searches feature usage across monitored databases, using the filter fields
 * of a UsageAttributes taken from a UsageSearchBean. getSearchSQL joins four pieces from
 * UsageSQLList: a fixed select list, a FROM clause chosen by whether a group filter is set, a
 * WHERE clause built filter by filter, and a fixed ORDER BY. Each filter goes through
 * getOperatorSQL, which maps an operator code to a parenthesized predicate, and then addOpSql,
 * which joins the non-empty predicates with "and". One instance is shared through getInstance,
 * while user-entered dates are parsed in the locale set on the calling thread with setLocale. The
 * create, edit and drop methods return empty results.
 */
package oracle.sysman.emo.adm.usage;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;

public class UsageSQLGenerator extends DBObjectSQLGenerator
{
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static UsageSQLGenerator s_instance = null;

    /**
     * Held per thread, so setLocale on the shared instance affects only later date conversions
     * on the calling thread.
     */
    private static final ThreadLocal<Locale> m_locale = new ThreadLocal<Locale>();

    public static UsageSQLGenerator getInstance()
    {
        if (null == s_instance)
        {
            s_instance = new UsageSQLGenerator();
        }

        return s_instance;
    }

    public void setLocale(Locale locale)
    {
        m_locale.set(locale);
    }

    private UsageSQLGenerator()
    {
    }

    /**
     * Operator codes: 1 contains, 2 not contains, 3 starts with, 4 not starts with, 5 equals, 6
     * not equals; these compare text case-insensitively through nls_upper on both sides, with
     * quotes escaped. Codes 7 to 10 are <, <=, > and >=, with arg inserted unquoted, so it must
     * already be a number or SQL expression such as a TO_DATE call. Codes 11 and 12 test for
     * 'TRUE' or 'FALSE' and ignore arg. Example: ("name", 3, "Part") gives ( nls_upper(name) like
     * nls_upper('Part%') ).
     */
    private String getOperatorSQL(String col, int opInt, String arg)
    {
        String sql = "";

        // An empty column name yields an empty predicate, which addOpSql then skips.
        if (empty(col))
        {
            return sql;
        }

        // Only codes 11 and 12 pass with an empty argument. An unknown code leaves sql empty, so
        // it gets no parentheses and adds nothing.
        if (!empty(arg) || 11 == opInt || 12 == opInt)
        {
            switch (opInt)
            {
                case 1:
                    sql = upcase(col) + " like " + upcase("'%" + escape(arg) + "%'");
                    break;

                case 2:
                    sql = upcase(col) + " not like "
                            + upcase("'%" + escape(arg) + "%'");
                    break;

                case 3:
                    sql = upcase(col) + " like " + upcase("'" + escape(arg) + "%'");
                    break;

                case 4:
                    sql = upcase(col) + " not like " + upcase("'" + escape(arg) + "%'");
                    break;

                case 5:
                    sql = upcase(col) + "=" + upcase("'" + escape(arg) + "'");
                    break;

                case 6:
                    sql = upcase(col) + "<>" + upcase("'" + escape(arg) + "'");
                    break;

                case 7:
                    sql = col + "<" + arg;
                    break;

                case 8:
                    sql = col + "<=" + arg;
                    break;

                case 9:
                    sql = col + ">" + arg;
                    break;

                case 10:
                    sql = col + ">=" + arg;
                    break;

                case 11:
                    sql = col + "='TRUE'";
                    break;

                case 12:
                    sql = col + "='FALSE'";
                    break;
            }

            if (0 != sql.length())
            {
                sql = "( " + sql + " )";
            }
        }

        return sql;
    }

    // Doubles single quotes so user text stays inside the SQL string literal
    private String escape(String arg)
    {
        return arg.replace("'", "''");
    }

    /**
     * Wraps both the column and the literal in nls_upper so the comparison ignores case. Empty
     * input stays empty.
     */
    private String upcase(String arg)
    {
        String sql = "";

        if (!empty(arg))
        {
            sql = "nls_upper(" + arg + ")";
        }

        return sql;
    }

    /**
     * Appends the predicate after " and " only when both parts are non-empty, so an unset filter
     * adds nothing. A null on either side returns an empty string, dropping everything gathered so
     * far.
     */
    private String addOpSql(String sql, String opSql)
    {
        if (null == sql || null == opSql)
        {
            return "";
        }

        if (0 != opSql.length())
        {
            if (0 != sql.length())
            {
                sql += " and ";
            }
            sql += opSql;
        }

        return sql;
    }
                       
    /**
     * Each filter adds a predicate only when it is set; with none set the result is empty and no
     * WHERE keyword is emitted.
     */
    private String getSearchWhereClause(UsageAttributes attr)
    {
        String sql = "";
        String opSql = "";

        // Host
        opSql = getOperatorSQL("host", attr.hostnameOperator, attr.hostnameText);
        sql = addOpSql(sql, opSql);

        // Database
        opSql = getOperatorSQL("database_name", attr.databaseOperator, attr.databaseText);
        sql = addOpSql(sql, opSql);

        // Name
        opSql = getOperatorSQL("name", attr.nameOperator, attr.nameText);
        sql = addOpSql(sql, opSql);

        // Group
        opSql = getGroupOperatorSQL(attr);
        // The group predicate refers to the table aliased c, which getSearchFromClause adds under
        // the same non-empty groupText condition.
        sql = addOpSql(sql, opSql);

        // Currently Used
        opSql = getOperatorSQL("currently_used", attr.currentlyUsedOperator, "");
        // Passed an empty argument, so only operator code 11 or 12 produces a predicate here.
        sql = addOpSql(sql, opSql);

        // Detected Usages
        if (validNumber(attr.detectedText))
        {
            // The count goes into the SQL unquoted under codes 7 to 10, so this filter is added
            // only when the text parses as a long. Null or text such as "5a" skips it.
            opSql = getOperatorSQL("detected_usages", attr.detectedOperator, attr.detectedText);
            sql = addOpSql(sql, opSql);
        }

        // Version
        opSql = getOperatorSQL("version", attr.versionOperator, attr.versionText);
        sql = addOpSql(sql, opSql);
        
        // First Usage Start Date
        if (!empty(attr.firstUsageStartDate))
        {
            // Start dates use code 10 (>=) and end dates use code 8 (<=), so both ends of a range
            // are inclusive. toDateSQL supplies the TO_DATE expression that serves as the
            // argument.
            opSql = getOperatorSQL("first_usage_date", 10,
                                   toDateSQL(attr.firstUsageStartDate));
            sql = addOpSql(sql, opSql);
        }
        
        // First Usage End Date
        if (!empty(attr.firstUsageEndDate))
        {
            opSql = getOperatorSQL("first_usage_date", 8,
                                   toDateSQL(attr.firstUsageEndDate));
            sql = addOpSql(sql, opSql);
        }
        
        // Last Usage Start Date
        if (!empty(attr.lastUsageStartDate))
        {
            opSql = getOperatorSQL("last_usage_date", 10,
                                   toDateSQL(attr.lastUsageStartDate));
            sql = addOpSql(sql, opSql);
        }
    
        // Last Usage End Date
        if (!empty(attr.lastUsageEndDate))
        {
            opSql = getOperatorSQL("last_usage_date", 8, toDateSQL(attr.lastUsageEndDate));
            sql = addOpSql(sql, opSql);
        }    
        
        if (0 != sql.length())
        {
            sql = "WHERE " + sql + " ";
        }

        return sql;
    }
    
    /**
     * Adds the composite table, aliased c, only when a group filter is given, matching the join
     * written by getGroupOperatorSQL.
     */
    private String getSearchFromClause(UsageAttributes attr)
    {
        String sql = "";
    
        if (!empty(attr.groupText))
        {
            sql = sql + UsageSQLList.UsageFeatureSearchGroupFromClause;
        }
        else
        {
            sql = sql + UsageSQLList.UsageFeatureSearchFromClause;
        }
        
        return sql;
    }
    
    /**
     * Links each feature usage row to a composite through its database_name matching
     * c.member_target_name, then filters on the composite's name with the chosen operator.
     */
    private String getGroupOperatorSQL(UsageAttributes attr)
    {
        String sql = "";
        if (!empty(attr.groupText))
        {
            sql = sql + "database_name = c.member_target_name and "
                      + getOperatorSQL("c.composite_name", attr.groupOperator, attr.groupText);
        }
        return sql;
    }

    /**
     * With no bean, the WHERE clause comes from a newly constructed UsageAttributes.
     */
    public String getSearchSQL()
    {
        String sql = "";
        sql = getSearchSQLfromAttributes(null);
        return sql;
    }
    
    /**
     * A null object behaves like the no-argument form; any other object must be a UsageSearchBean
     * or the cast throws ClassCastException.
     */
    public String getSearchSQL(BaseAdminObject object)
    {
        String sql = "";

        UsageAttributes currentAttributes = null;
        if (null != object)
        {
        	UsageSearchBean bean = (UsageSearchBean) object;
            currentAttributes = (UsageAttributes) bean.getCurrentAttributes();
        }
        sql = getSearchSQLfromAttributes(currentAttributes);
        return sql;
    }

    private String getSearchSQLfromAttributes(UsageAttributes currentAttr)
    {
        String sql = "";

        // Construct SQL from currentAttr
        if (null == currentAttr)
        {
            currentAttr = new UsageAttributes();
        }

        sql =
            UsageSQLList.UsageFeatureSearchSelectClause +
            getSearchFromClause(currentAttr) +
            getSearchWhereClause(currentAttr) +
            UsageSQLList.UsageFeatureSearchOrderBy;

        return sql;
    }

    // Converts the user entered date into one usable by the SQL
    // queries.  The provided date should always be in the client
    // Locale's short date style.
    private String toDateSQL(String arg)
    {
        String sql = "";

        if (!empty(arg))
        {
            String sql_date = arg;

            try
            {
                // Convert to US locale
                DateFormat us_df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.US);
                // The text is parsed in the thread's client locale and reformatted in the US short
                // month/day/year style, which matches the 'mm/dd/yy' mask below. For example, a
                // day-first entry from a German locale is reordered to month first. Text that does
                // not parse throws IllegalArgumentException, which aborts building the whole
                // search SQL.
                DateFormat client_df = DateFormat.getDateInstance(DateFormat.SHORT, m_locale.get());
                Object dateObj = client_df.parse(arg);
                sql_date = us_df.format(dateObj);
            }
            catch (ParseException e)
            {
                throw new IllegalArgumentException("Date is incorrect");
            }

            sql = "TO_DATE('"+sql_date+"','mm/dd/yy')";
        }

        return sql;
    }

    /**
     * Null counts as empty, so callers can pass unset attribute fields directly.
     */
    private boolean empty(String s)
    {
        boolean empty = true;

        empty = (null == s || 0 == s.length());

        return empty;
    }
    
    /**
     * Null is rejected as well, since Long.parseLong throws NumberFormatException for it.
     */
    private boolean validNumber(String s)
    {
      boolean valid = true;
    
      try
      {
        Long.parseLong(s);
      }
      catch (NumberFormatException e)
      {
        valid = false;
      }
    
      return valid;
    }

    // Base class methods that we aren't needing to use
    public String getCreateSQL(BaseAdminObject object)
    {
        return "";
    }

    public String getEditSQL(BaseAdminObject object)
    {
        return "";
    }

    public Vector getEditSQLs(BaseAdminObject object)
    {
    	return new Vector();
    }

    private String getDropSQL(DBObject object)
    {
        return "";
    }

    public Vector getDropSQLs(DBObject object)
    {
    	return new Vector();
    }
}
