/*
 * Resolves a SQL statement typed by a user to the cursor identifiers the database assigned to it,
 * and builds the page URLs that open its detail view. getRedirectURL reads the statement text from
 * a session cache entry. parseSqlText then rewrites ? binds as numbered ones, parses the text on
 * the target inside a PL/SQL block under the chosen schema, and picks among the matching open
 * cursors. On 10.0 and later getSQLID picks a sql_id; on earlier releases getHashAddr picks a hash
 * value and address, in each case by comparing full stored text. The results land in a property
 * map that becomes the query string of the redirect. The other static helpers look up child
 * cursors, instances, monitoring targets, container names and error text, and log connection
 * details.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Writer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Every member is static and no instance state exists. The public String constants serve as
 * request parameter names, cache map keys and URL property keys across the methods below.
 */
public class SqlUtil {
    public static String REDIRECT = "redirect";

    /**
     * Failure paths in this class report through this logger. Most of them first check that the
     * level is enabled.
     */
    private static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.sql");

    /**
     * Request parameter naming the session cache entry whose map holds SQL_TEXT and URL_NUM. It is
     * also copied into every URL this class builds.
     */
    public static String SQL_KEY = "sqlKey";

    /**
     * Key of the statement text inside the map cached under the sqlKey value.
     */
    public static String SQL_TEXT = "sqlText";

    /**
     * Request parameter carrying the parsing schema. parseSqlText also stores the schema it
     * actually used under this key.
     */
    public static String DB_USER = "dbUser";

    /**
     * getRedirectURL sets this key to DO_LOAD and getInvalidURL sets it to INVALID_SQL, so the
     * detail page receives either event=doLoad or event=invalidSQL.
     */
    private static String EVENT = "event";

    private static String DO_LOAD = "doLoad";

    public static String INVALID_SQL = "invalidSQL";

    /**
     * Set by parseSqlText only on releases before 10.0, together with SQL_ADDR, and only when both
     * values were found.
     */
    public static String SQL_HASH = "sqlHash";

    public static String SQL_ADDR = "sqlAddr";

    /**
     * Set by parseSqlText only on 10.0 and later, and only when a sql_id was found.
     */
    public static String SQL_ID = "sql_id";

    private static String PLAN_HASH = "planHashValue";

    private static String CHILD_NUM = "childNum";

    /**
     * Three-character prefix used by getProperties: a page property whose name starts with these
     * letters, such as urlname or urlnum, is carried into the redirect URL.
     */
    public static String URL = "url";

    public static String URL_NAME = "urlname";

    /**
     * Key in the cached map. If it is present at all, whatever its value, the generated URL gets
     * breadCrumb=1.
     */
    public static String URL_NUM = "urlnum";

    public static String BREAD_CRUMB = "breadCrumb";

    /**
     * Path suffix of the SQL detail page. getRedirectURL appends it after the context path and
     * /console; getInvalidURL appends it after the context path and servlet path.
     */
    public static String REAL_TIME_SQL_OBJ = "/database/instance/sqlDetail";

    /**
     * TITLE_TEXT and MSG_TEXT are the keys getRedirectURL writes into the caller's errors table
     * when parsing fails.
     */
    public static String TITLE_TEXT = "titleText";

    public static String MSG_TEXT = "mainText";

    public static String ERRORS = "errors";

    // an unquoted or a quoted Oracle identifier
    private static final Pattern SCHEMA_NAME_PATTERN =
            Pattern.compile("[\\p{L}][\\p{L}\\p{N}_$#]*|\"[^\"\\x00]+\"");

    // extract URL parameters
    private static HashMap getProperties(PageInfo pageInfo)
    {
        // Copies only entries whose key, in string form, starts with "url". A key of exactly three
        // characters is compared whole and a longer one by its first three, so "url", "urlname"
        // and "urlnum" pass while "ur" and "target" do not. Values are copied as they are.
        HashMap props = new HashMap();
        Map properties = pageInfo.getProperties();
        Set propKeys = properties.keySet();
        Iterator propIt = propKeys.iterator();
        while (propIt.hasNext())
        {
            Object key = propIt.next();
            String keyStr = key.toString();
            if (keyStr != null && keyStr.length() >= 3)
            {
                String matchStr = keyStr;
                if (keyStr.length() > 3)
                {
                    matchStr = keyStr.substring(0,3);
                }
                if (URL.equals(matchStr))
                {
                    props.put(key, properties.get(key));
                }
            }
        }
        return props;
    }

    // get the child number in case of child curos
    private static String[] getChildNum(String hashVal, String addr, String dbuser, EMConnection conn)
            throws Exception
    {
        // Both results default to "-1", and that is what the caller gets when no v$sql row matches
        // the hash value, hex address and parsing schema.
        String planHash = "-1";
        String childNum = "-1";
        PreparedStatement stmt = null;
        OracleResultSet rs = null;
        String retStr[] = new String[2];
        try
        {
            // use higher version query for high version database
            boolean b9i = conn.isVersionEqualOrHigher("9.0");
            // From 9.0 on the query also returns plan_hash_value and orders children by
            // elapsed_time descending, so the first row is the child that has used the most time.
            // Before 9.0 only child_number is read, in no set order.
            if (b9i)
            {
                stmt =
                        conn.prepareStatement("select child_number, plan_hash_value from v$sql "
                                + "where  hash_value=:1 and rawtohex(address)=:2 "
                                + "and parsing_schema_id=(select user_id from all_users where upper(username)=:3) "
                                + "order by elapsed_time desc");
            }
            else
            // 8.X
            {
                stmt =
                        conn.prepareStatement("select child_number from v$sql "
                                + "where  hash_value=:1 and rawtohex(address)=:2 "
                                + "and parsing_schema_id=(select user_id from all_users where upper(username)=:3)");
            }
            stmt.setString(1, hashVal);
            stmt.setString(2, addr);
            // The schema is upper-cased to match upper(username), so the case of dbuser does not
            // matter. A null dbuser throws NullPointerException here, which the catch below logs
            // and rethrows.
            stmt.setString(3, dbuser.toUpperCase());

            rs = (OracleResultSet) stmt.executeQuery();
            if (rs != null)
            {
                // Only the first row is read; any further children are ignored.
                if (rs.next())
                {
                    childNum = "" + rs.getInt(1);
                    if (b9i)
                    {
                        // On releases before 9.0 planHash keeps its "-1" default.
                        planHash = "" + rs.getLong(2);
                    }
                }
            }
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
            {
                m_log.error("SqlUtil.getChildNum9() failed.", e);
            }
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        // Slot 0 holds the child number and slot 1 the plan hash value, both as decimal strings.
        retStr[0] = childNum;
        retStr[1] = planHash;

        return retStr;
    }

    // get the child number in case of child curos
    private static String[] getChildNum10(String sqlID, EMConnection conn) throws Exception
    {
        // Looks up by sql_id alone, with no schema filter. The child with the highest elapsed_time
        // wins, and both values stay "-1" when the sql_id is no longer in v$sql.
        String planHash = "-1";
        String childNum = "-1";
        PreparedStatement stmt = null;
        OracleResultSet rs = null;
        String retStr[] = new String[2];
        try
        {
            // get higher version query
            stmt =
                    conn.prepareStatement("select child_number, plan_hash_value from v$sql "
                            + "where sql_id=:1 order by elapsed_time desc");
            stmt.setString(1, sqlID);
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs != null)
            {
                if (rs.next())
                {
                    childNum = "" + rs.getInt(1);
                    planHash = "" + rs.getLong(2);
                }
            }
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
            {
                m_log.error("SqlUtil.getChildNum10() failed.", e);
            }
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        retStr[0] = childNum;
        retStr[1] = planHash;

        return retStr;
    }

    /*
     * parse the inputed SQL text to obtain the hash value and address
     */
    private static String[] getHashAddr(String hashVals, String addrs, EMConnection conn, String sql)
            throws Exception
    {
        // the hashes and addrs are separated by spaces.
        // We want to split them and add to an array list
        String nhash = hashVals.trim();
        // The parsing block returns space-separated lists, for example hashVals "111 222 333 " and
        // addrs "0A1B 0C2D 0E3F ". Tokens are paired by position, so 111 goes with 0A1B.
        ArrayList hashList = new ArrayList();

        // tokenize string to string tokens.
        StringTokenizer sth = new StringTokenizer(nhash);

        while (sth.hasMoreTokens())
        {
            hashList.add(sth.nextToken());
        }

        String naddr = addrs.trim();
        ArrayList addrList = new ArrayList();

        // tokenize string to string tokens.
        StringTokenizer sta = new StringTokenizer(naddr);

        while (sta.hasMoreTokens())
        {
            addrList.add(sta.nextToken());
        }

        int size = hashList.size();
        // No tokens means no open cursor matched. The caller then keeps the untokenized strings it
        // already holds.
        if (size == 0)
        {// something wrong
            return null;
        }
        String[] retStr = new String[2];
        // The last pair is the default answer, returned when no earlier candidate's full text
        // matches. With three candidates, 333 is the default and only 111 and 222 are fetched and
        // compared below.
        retStr[0] = (String) hashList.get(size - 1);
        retStr[1] = (String) addrList.get(size - 1);

        // go through the cached hash and addr to get text from v$sqltext_with_newlines
        EMConnection cxn = conn;
        for (int i = 0; i < (size - 1); i++)
        {
            ResultSet rset = null;
            PreparedStatement stmt = null;
            String hash = (String) hashList.get(i);
            String address = (String) addrList.get(i);
            StringBuffer sqlText = null;

            try
            {
                // The stored text is split across rows by piece. Reading them in ascending piece
                // order lets the loop rebuild the whole statement, newlines included.
                stmt =
                        cxn.prepareStatement("SELECT piece, sql_text, command_type "
                                + "FROM v$sqltext_with_newlines WHERE hash_value = :1 "
                                + "AND address = HEXTORAW(:2) ORDER BY piece ASC");

                stmt.setString(1, hash);
                stmt.setString(2, address);
                rset = stmt.executeQuery();
                // a flag to check if we need to continue the loop
                int piece = -1;

                while (rset != null && rset.next())
                {
                    // The first row starts the buffer whatever its piece number. Later rows are
                    // appended until a row again has piece 0, so pieces 0,1,2 build one statement,
                    // while pieces 0,0,1 keep only the first row.
                    if (piece == -1)
                    {// first
                        piece = rset.getInt(1);
                        sqlText = new StringBuffer(rset.getString(2));
                    }
                    else
                    {
                        piece = rset.getInt(1);
                        if (piece == 0 || sqlText == null)
                        {// end or something wrong
                            break;
                        }
                        else
                        {
                            sqlText.append(rset.getString(2));
                        }
                    }
                }// while over
            }
            catch (Exception e)
            {
                if (m_log.isEnabledFor(Log4jLevel.ERROR))
                {
                    m_log.error("SqlUtil.getHashAddr(): Error: " + e);
                }
                // Rethrowing ends the whole search, so later candidates are not tried. The finally
                // still closes this iteration's statement and result set.
                throw e;
            }
            finally
            {
                JDBCUtil.close(stmt, rset);
            }
            // if exceptions occured, error is already thrown out
            if (sqlText != null && sql != null)
            {
                // Both sides are trimmed but otherwise compared exactly. A difference in case or
                // inner whitespace makes the candidate fail and leaves the default in place.
                String sqlt = sqlText.toString().trim();
                String osqlt = sql.trim();
                if (sqlt.equals(osqlt))
                {
                    retStr[0] = hash;
                    retStr[1] = address;
                    // The first candidate whose text matches wins; remaining candidates are not
                    // queried.
                    break;
                }
            }
        }// for loop over
        return retStr;
    }

    /*
     * parse the inputed SQL text to obtain the sql ID for oracle 10g
     */
    private static String getSQLID(String sqlID, EMConnection conn, String sql) throws Exception
    {
        // the sql IDs is separated by spaces.
        // We want to split them and add to an array list
        String sqlids = sqlID.trim();
        // Works like getHashAddr with a single list. For "g1 g2 g3 " the default is g3, and g1 and
        // g2 are checked against their full text in v$sqltext_with_newlines.
        ArrayList sqlidList = new ArrayList();

        // tokenize string to string tokens.
        StringTokenizer st = new StringTokenizer(sqlids);

        while (st.hasMoreTokens())
        {
            sqlidList.add(st.nextToken());
        }

        int size = sqlidList.size();
        if (size == 0)
        {// something wrong
            return null;
        }
        String retStr = (String) sqlidList.get(size - 1);

        // go through the cached hash and addr to get text from v$sqltext_with_newlines
        EMConnection cxn = conn;
        for (int i = 0; i < (size - 1); i++)
        {
            ResultSet rset = null;
            PreparedStatement stmt = null;
            String sqlid = (String) sqlidList.get(i);
            StringBuffer sqlText = null;

            try
            {
                // Fetches pieces by sql_id alone, which needs no address. The loop below rebuilds
                // the text and stops at a repeated piece 0, exactly as in getHashAddr.
                stmt = cxn.prepareStatement("SELECT piece, sql_text, command_type "
                        + "FROM v$sqltext_with_newlines WHERE sql_id = :1 ORDER BY piece ASC");

                stmt.setString(1, sqlid);
                rset = stmt.executeQuery();
                // a flag to check if we need to continue the loop
                int piece = -1;

                while (rset != null && rset.next())
                {
                    if (piece == -1)
                    {// first
                        piece = rset.getInt(1);
                        sqlText = new StringBuffer(rset.getString(2));
                    }
                    else
                    {
                        piece = rset.getInt(1);
                        if (piece == 0 || sqlText == null)
                        {// end or something wrong
                            break;
                        }
                        else
                        {
                            sqlText.append(rset.getString(2));
                        }
                    }
                }// while over
            }
            catch (Exception e)
            {
                if (m_log.isEnabledFor(Log4jLevel.ERROR))
                {
                    m_log.error("SqlUtil.getSQLID(): Error: " + e);
                }
                throw e;
            }
            finally
            {
                JDBCUtil.close(stmt, rset);
            }
            // A candidate whose text could not be read leaves sqlText null and is skipped. Without
            // a match the default stays the last sql_id.
            if (sqlText != null && sql != null)
            {
                String sqlt = sqlText.toString().trim();
                String osqlt = sql.trim();
                if (sqlt.equals(osqlt))
                {
                    retStr = sqlid;
                    break;
                }
            }
        }// for loop over
        return retStr;
    }

    /**
     * convert the bindings in the SQL text so that it can be accepted by query : for example "?" ,"?" will be
     * converted into ":1" ,":2". Bindings inside comments and quoted text are left as they are.
     * 
     * @param sqlText
     *            SQL Text string to be converted.
     * @return converted SQL text string.
     */
    public static String translateBindings4SqlText(String sqlText)
    {
        // Null text, or text without any ?, is returned as the same object without copying.
        if (sqlText == null || (sqlText.indexOf('?') < 0))
        {
            return sqlText;
        }

        int sqlLength = sqlText.length();

        int idx = 1;
        // The extra 20 characters of capacity leave room for growth, since each ":N" is at least
        // as long as the "?" it replaces.
        StringBuffer sqlTextBuf = new StringBuffer(sqlLength + 20);

        final int MULTI_LINE_COMMENT = 0;
        final int SINGLE_LINE_COMMENT = 1;
        final int DOUBLE_QUOTE = 2;
        final int SINGLE_QUOTE = 3;
        final int OTHERS = 4;
        int state = OTHERS;

        for (int i = 0; i < sqlLength;)
        {
            // i moves past the current character before any lookahead, so charAt(i) below reads
            // the following character.
            char curChar = sqlText.charAt(i++);

            // Placeholders are numbered from 1 in order of appearance. For example "select ? from
            // t where a = '?' and b = ?" becomes "select :1 from t where a = '?' and b = :2".
            if ( (state == OTHERS) && (curChar == '?'))
            {
                sqlTextBuf.append(':').append(idx++);
            }
            else
            {
                sqlTextBuf.append(curChar);
            }

            // Stopping right after appending the last character also keeps every charAt(i)
            // lookahead below within the string.
            if (i >= sqlLength)
            {
                break;
            }

            if (state == OTHERS)
            {
                if (curChar == '/')
                {
                    char nextChar = sqlText.charAt(i);
                    if (nextChar == '*')
                    {
                        state = MULTI_LINE_COMMENT;
                        sqlTextBuf.append(nextChar);
                        i++;
                    }
                }
                else if (curChar == '-')
                {
                    char nextChar = sqlText.charAt(i);
                    if (nextChar == '-')
                    {
                        state = SINGLE_LINE_COMMENT;
                        sqlTextBuf.append(nextChar);
                        i++;
                    }
                }
                else if (curChar == '"')
                {
                    state = DOUBLE_QUOTE;
                }
                else if (curChar == '\'')
                {
                    // Quoted text ends at the next matching quote. A doubled quote, as in 'it''s',
                    // leaves SINGLE_QUOTE and re-enters it at once, so the text between still
                    // counts as quoted.
                    state = SINGLE_QUOTE;
                }
            }
            else if (state == MULTI_LINE_COMMENT)
            {
                if (curChar == '*')
                {
                    char nextChar = sqlText.charAt(i);
                    if (nextChar == '/')
                    {
                        state = OTHERS;
                        sqlTextBuf.append(nextChar);
                        i++;
                    }
                }
            }
            else if (state == SINGLE_LINE_COMMENT)
            {
                // A -- comment ends at the first carriage return or line feed, and bind rewriting
                // resumes on the next line.
                if ( (curChar == '\n') || (curChar == '\r'))
                {
                    state = OTHERS;
                }
            }
            else if (state == DOUBLE_QUOTE)
            {
                if (curChar == '"')
                {
                    state = OTHERS;
                }
            }
            else if (state == SINGLE_QUOTE)
            {
                if (curChar == '\'')
                {
                    state = OTHERS;
                }
            }
        }// for loop over

        return sqlTextBuf.toString();
    } // method translateBindings4SqlText

    /**
     * parses the sql text
     */
    public static void parseSqlText(EMConnection conn, String dbUser, String sqlText, HashMap props)
            throws Exception
    {
        // convert the bindings in the SQL text so that it can be accepted by query
        // for example "?" ,"?" will be converted into ":1" ,":2" .
        sqlText = translateBindings4SqlText(sqlText);
        // check whether use lob to process sql text
        boolean useLarge = (sqlText != null && sqlText.length() > 32000);

        // The login user is the fallback parsing schema. It is also the schema each PL/SQL block
        // restores after parsing, both on success and in its exception handler.
        String loginUser = conn.getUsername();

        if (dbUser == null || dbUser.equals(""))
        {
            dbUser = loginUser; // fall back to login user if missing
        }

        // dbUser must be either an unquoted identifier (a letter, then letters, digits, _, $ or #)
        // or a double-quoted name with no quote or NUL inside. For example SCOTT and "My App"
        // pass, while 1ABC and A;B throw SQLException before any statement is prepared. A null
        // dbUser, possible only when the login name is null, skips the check.
        if (dbUser != null && !SCHEMA_NAME_PATTERN.matcher(dbUser).matches())
        {
            throw new SQLException("Invalid schema name: " + dbUser);
        }

        String hashValue = null;
        String address = null;
        String sqlID = null;

        // use the cursor's name space parameter to get higher version query
        boolean b10g = conn.isVersionEqualOrHigher("10.0");
        boolean b9i = conn.isVersionEqualOrHigher("9.0");
        boolean b8i = conn.isVersionEqualOrHigher("8.1");
        OracleCallableStatement stmt = null;
        try
        {
            if (b10g)
            {// database 10g
                // For text over 32000 characters the block reads the CLOB into a
                // dbms_sql.varchar2s table in chunks of 255 characters; 600 characters, for
                // example, give chunks of 255, 255 and 90. It parses rows 1 to cnt with no line
                // feeds added, and uses only the first chunk, newlines turned to spaces, for the
                // cursor match.
                if (useLarge)
                {
                    // The block finds this session's SID, switches CURRENT_SCHEMA to the parsing
                    // user so unqualified names resolve for that user, and parses the text. It
                    // then collects every open cursor of this session whose stored text, minus its
                    // last character, is a LIKE prefix of the flattened statement. Matching
                    // sql_ids are appended with a trailing space into bind 4, for example "g1 g2
                    // ", which stays NULL when nothing matched.
                    stmt =
                            (OracleCallableStatement) conn.prepareCall("declare\n"
                                    + "  c_lob CLOB := :1;\n"
                                    + "  parseuser_in varchar2(40) := :2;\n"
                                    + "  my_username   varchar2(30) := :3;\n"
                                    + "  my_sid        number;\n"
                                    + "  cursor_id  integer;\n"
                                    + "  return_sqlid  varchar2(4000);\n"
                                    + "  chunk  number := 255;\n"
                                    + "  len    number;\n"
                                    + "  offset number;\n"
                                    + "  amount number;\n"
                                    + "  cnt number;\n"
                                    + "  sqltext_in sys.dbms_sql.varchar2s;\n"
                                    + "begin\n"
                                    + "   len := DBMS_LOB.GETLENGTH(c_lob);\n"
                                    + "   offset := 1;\n"
                                    + "   cnt := 0;\n"
                                    + "   while offset <= len loop \n"
                                    + "      if len - (offset-1) > chunk then\n"
                                    + "         amount := chunk;\n"
                                    + "      else\n"
                                    + "         amount := len - (offset-1);\n"
                                    + "      end if;\n"
                                    + "      cnt := cnt+1;\n"
                                    + "      sqltext_in(cnt) := null;\n"
                                    + "      DBMS_LOB.READ(c_lob,amount,offset,sqltext_in(cnt));\n"
                                    + "      offset := offset + amount;\n"
                                    + "   end loop;\n"
                                    + "   select sid into my_sid from v$mystat where rownum=1;\n"
                                    + "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||parseuser_in;\n"
                                    + "   cursor_id := sys.dbms_sql.open_cursor;\n"
                                    + "   sys.dbms_sql.parse(cursor_id,sqltext_in,1,cnt,false,sys.dbms_sql.native);\n"
                                    + "   sqltext_in(1) := replace(sqltext_in(1), chr(10), chr(32));\n"
                                    + "   for hash_rec in \n"
                                    + "      (select sql_id\n"
                                    + "         from sys.v_$open_cursor where sid=my_sid and sqltext_in(1) like substr(sql_text,1,length(sql_text)-1) || '%' )\n"
                                    + "   loop\n"
                                    + "      return_sqlid  := return_sqlid || hash_rec.sql_id || ' ';\n"
                                    + "   end loop;\n"
                                    + "   sys.dbms_sql.close_cursor(cursor_id);\n"
                                    + "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n"
                                    + "   :4 := return_sqlid;\n" + " DBMS_LOB.FREETEMPORARY(c_lob);\n"
                                    + "exception\n"
                                    + "   when others then\n"
                                    + "      if cursor_id is not null and sys.dbms_sql.is_open(cursor_id) then\n"
                                    + "         sys.dbms_sql.close_cursor(cursor_id);\n"
                                    + "      end if;\n"
                                    + "      execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n"
                                    + "      raise;\n"
                                    + "end;\n");
                }
                else
                {
                    // new query for 10g oracle, get higher cursor name space parameter
                    stmt =
                            (OracleCallableStatement) conn.prepareCall("declare\n"
                                    + "  sqltext_in varchar2(32767) := :1;\n"
                                    + "  parseuser_in varchar2(40) := :2;\n"
                                    + "  my_username   varchar2(30) := :3;\n"
                                    + "  my_sid        number;\n"
                                    + "  cursor_id  integer;\n"
                                    + "  return_sqlid  varchar2(4000);\n"
                                    + "begin\n"
                                    + "   select sid into my_sid from v$mystat where rownum=1;\n"
                                    + "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||parseuser_in;\n"
                                    + "   cursor_id := sys.dbms_sql.open_cursor;\n"
                                    + "   sys.dbms_sql.parse(cursor_id,sqltext_in,sys.dbms_sql.native);\n"
                                    + "   sqltext_in := replace(sqltext_in, chr(10), chr(32));\n"
                                    + "   for hash_rec in \n"
                                    + "      (select sql_id\n"
                                    + "         from sys.v_$open_cursor where sid=my_sid and sqltext_in like substr(sql_text,1,length(sql_text)-1) || '%' )\n"
                                    + "   loop\n"
                                    + "      return_sqlid  := return_sqlid || hash_rec.sql_id || ' ';\n"
                                    + "   end loop;\n"
                                    + "   sys.dbms_sql.close_cursor(cursor_id);\n"
                                    + "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n"
                                    + "   :4 := return_sqlid;\n"
                                    + "exception\n"
                                    + "   when others then\n"
                                    + "      if cursor_id is not null and sys.dbms_sql.is_open(cursor_id) then\n"
                                    + "         sys.dbms_sql.close_cursor(cursor_id);\n"
                                    + "      end if;\n"
                                    + "      execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n"
                                    + "      raise;\n"
                                    + "end; \n");
                }
            }
            else
            {
                // The pre-10.0 blocks mirror the 10.0 ones but collect hash_value and hex address
                // for each matching cursor. These go into two parallel space-separated lists in
                // binds 4 and 5, so the nth hash belongs to the nth address.
                if (useLarge)
                {
                    stmt =
                            (OracleCallableStatement) conn.prepareCall("declare\n"
                                    + "  c_lob CLOB := :1;\n"
                                    + "  parseuser_in varchar2(40) := :2;\n"
                                    + "  my_username   varchar2(30) := :3;\n"
                                    + "  my_sid        number;\n"
                                    + "  cursor_id  integer;  \n"
                                    + "  return_hashvalue  varchar2(4000);\n"
                                    + "  return_addr varchar2(4000);\n"
                                    + "  chunk  number := 255;\n"
                                    + "  len    number;\n"
                                    + "  offset number;\n"
                                    + "  amount number;\n"
                                    + "  cnt number;\n"
                                    + "  sqltext_in sys.dbms_sql.varchar2s;\n"
                                    + "begin\n"
                                    + "   len := DBMS_LOB.GETLENGTH(c_lob);\n"
                                    + "   offset := 1;\n"
                                    + "   cnt := 0;\n"
                                    + "   while offset <= len loop \n"
                                    + "      if len - (offset-1) > chunk then\n"
                                    + "         amount := chunk;\n"
                                    + "      else\n"
                                    + "         amount := len - (offset-1);\n"
                                    + "      end if;\n"
                                    + "      cnt := cnt+1;\n"
                                    + "      sqltext_in(cnt) := null;\n"
                                    + "      DBMS_LOB.READ(c_lob,amount,offset,sqltext_in(cnt));\n"
                                    + "      offset := offset + amount;\n"
                                    + "   end loop;\n"
                                    + "   select sid into my_sid from v$mystat where rownum=1;\n"
                                    + "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||parseuser_in;\n"
                                    + "   cursor_id := sys.dbms_sql.open_cursor;\n"
                                    + "   sys.dbms_sql.parse(cursor_id,sqltext_in,1,cnt,false,sys.dbms_sql.native);\n"
                                    + "   sqltext_in(1) := replace(sqltext_in(1), chr(10), chr(32));\n"
                                    + "   for hash_rec in \n"
                                    + "      (select hash_value, rawtohex(address) addr \n"
                                    + "         from sys.v_$open_cursor where sid=my_sid and sqltext_in(1) like substr(sql_text,1,length(sql_text)-1) || '%' )\n"
                                    + "   loop\n"
                                    + "      return_hashvalue := return_hashvalue  || to_char(hash_rec.hash_value) || ' ';\n"
                                    + "      return_addr := return_addr  || hash_rec.addr || ' ';\n"
                                    + "   end loop; \n" + "   sys.dbms_sql.close_cursor(cursor_id);\n"
                                    + "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n"
                                    + "   :4 := return_hashvalue;\n" + "   :5 := return_addr;\n"
                                    + " DBMS_LOB.FREETEMPORARY(c_lob);\n"
                                    + "exception\n"
                                    + "   when others then\n"
                                    + "      if cursor_id is not null and sys.dbms_sql.is_open(cursor_id) then\n"
                                    + "         sys.dbms_sql.close_cursor(cursor_id);\n"
                                    + "      end if;\n"
                                    + "      execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n"
                                    + "      raise;\n"
                                    + "end;\n");
                }
                else
                {
                    // query the open cursors to get the sql hash value and address. This query has to run on the
                    // target because we need to know the schema setting for the user...
                    stmt =
                            (OracleCallableStatement) conn.prepareCall("declare\n"
                                    + "  sqltext_in varchar2(32767) := :1;\n"
                                    + "  parseuser_in varchar2(40) := :2;\n"
                                    + "  my_username   varchar2(30) := :3;\n"
                                    + "  my_sid        number;\n"
                                    + "  cursor_id  integer;  \n"
                                    + "  return_hashvalue  varchar2(4000);\n"
                                    + "  return_addr varchar2(4000);\n"
                                    + "begin\n"
                                    + "   select sid into my_sid from v$mystat where rownum=1;\n"
                                    + "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||parseuser_in;\n"
                                    + "   cursor_id := sys.dbms_sql.open_cursor;\n"
                                    + "   sys.dbms_sql.parse(cursor_id,sqltext_in,sys.dbms_sql.native);\n"
                                    + "   sqltext_in := replace(sqltext_in, chr(10), chr(32));\n"
                                    + "   for hash_rec in \n"
                                    + "      (select hash_value, rawtohex(address) addr \n"
                                    + "         from sys.v_$open_cursor where sid=my_sid and sqltext_in like substr(sql_text,1,length(sql_text)-1) || '%' )\n"
                                    + "   loop\n"
                                    + "      return_hashvalue := return_hashvalue  || to_char(hash_rec.hash_value) || ' ';\n"
                                    + "      return_addr := return_addr  || hash_rec.addr || ' ';\n"
                                    + "   end loop; \n" + "   sys.dbms_sql.close_cursor(cursor_id);\n"
                                    + "   execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n"
                                    + "   :4 := return_hashvalue;\n" + "   :5 := return_addr;\n"
                                    + "exception\n"
                                    + "   when others then\n"
                                    + "      if cursor_id is not null and sys.dbms_sql.is_open(cursor_id) then\n"
                                    + "         sys.dbms_sql.close_cursor(cursor_id);\n"
                                    + "      end if;\n"
                                    + "      execute immediate 'ALTER SESSION SET CURRENT_SCHEMA='||my_username;\n"
                                    + "      raise;\n"
                                    + "end;\n");
                }
            }

            // Binds are numbered as in the blocks: 1 is the statement text, 2 the parsing schema,
            // 3 the login user, and 4 and 5 the out lists.
            stmt.clearParameters();

            if (useLarge)
            {
                // getClob takes an OracleConnection, so the EMConnection passed here must be one.
                // The block frees the returned temporary CLOB with DBMS_LOB.FREETEMPORARY only at
                // the end of its success path.
                CLOB tempClob = getClob(conn, sqlText);
                stmt.setCLOB(1, tempClob);
            }
            else
            {
                stmt.setString(1, sqlText);
            }
            stmt.setString(2, dbUser);
            stmt.setString(3, loginUser);
            // The 10.0 blocks return a single sql_id list; the older blocks return the hash list
            // and the address list separately.
            if (b10g)
            {
                stmt.registerOutParameter(4, java.sql.Types.VARCHAR); // SQL IDs
            }
            else
            {
                stmt.registerOutParameter(4, java.sql.Types.VARCHAR); // hash values
                stmt.registerOutParameter(5, java.sql.Types.VARCHAR); // addresses
            }

            // Any PL/SQL error, including a parse error in the user's text, surfaces as a
            // SQLException from here. It leaves parseSqlText after the finally below has closed
            // the statement.
            stmt.execute();

            if (b10g)
                // DATABASE 10g
            {
                // A NULL out value means no open cursor matched, and then no SQL_ID is stored.
                sqlID = stmt.getString(4);

                if (sqlID != null)
                {
                    // Narrows the candidate list to one sql_id by full-text comparison. It returns
                    // null only when the list holds nothing but blanks.
                    sqlID = getSQLID(sqlID, conn, sqlText);
                }
            }
            else
            // DATABASE 9.x or 8.x
            {
                hashValue = stmt.getString(4);
                address = stmt.getString(5);
                // parse the hash value and address to get the correct one
                String retStr[] =
                        (hashValue == null || address == null) ? null : getHashAddr(hashValue, address, conn,
                                sqlText);
                // getHashAddr runs only when both lists came back. If it returns null, the raw
                // list strings stay in hashValue and address.
                if (retStr != null)
                {
                    hashValue = retStr[0];
                    address = retStr[1];
                }
            }

            // make sure we got all of the parameters
            props.put(DB_USER, dbUser);

            // DB_USER is always stored once execution succeeds. SQL_ID, or the SQL_HASH and
            // SQL_ADDR pair, is added only when found, and releases below 8.1 never store a hash
            // or address.
            if (b10g)
            {// 10g
                if (sqlID != null)
                {
                    props.put(SQL_ID, sqlID);
                }
            }
            else if ( (b9i || b8i) && hashValue != null && address != null && dbUser != null)
            // 9i & 8i
            {
                props.put(SQL_HASH, hashValue);
                props.put(SQL_ADDR, address);
            }
        }
        finally
        {
            // The callable statement is closed even when preparing, binding or executing fails.
            JDBCUtil.close(stmt);
        }
    }

    /**
     * prepare sql text for sql execution.
     * 
     * @param parameter
     *            SQL Text to be prepared.
     * @return escaped SQL text.
     */
    public static String escapeForSql(String parameter)
    {
        // Doubles every single quote, so "it's" becomes "it''s". Walking from the end means an
        // insertion never shifts a character not yet visited. A null parameter throws
        // NullPointerException.
        StringBuffer buf = new StringBuffer(parameter);
        int length = buf.length();
        for (int i = length - 1; i >= 0; i--)
        {
            if (buf.charAt(i) == '\'')
            {
                buf.insert(i, '\'');
            }
        }
        return buf.toString();
    }

    /**
     * method to write big sqlText into CLOB
     * 
     * @param conn
     * @param content
     * @return CLOB
     * @throws SQLException
     * @throws IOException
     */
    public static CLOB getClob(OracleConnection conn, String content) throws SQLException, IOException
    {
        CLOB tempClob = null;

        // The anonymous block creates a temporary CLOB with session duration and caching off, and
        // returns its locator through the out bind, so the LOB outlives the closed statement.
        OracleCallableStatement ocs =
                (OracleCallableStatement) conn
                        .prepareCall("declare xclob CLOB; begin dbms_lob.createtemporary(xclob, FALSE,dbms_lob.SESSION);  ? := xclob; end;");
        ocs.registerOutParameter(1, java.sql.Types.CLOB);
        ocs.execute();

        tempClob = (oracle.sql.CLOB) (ocs.getClob(1));
        ocs.close();

        // Closing the writer flushes the whole content into the LOB before the locator is
        // returned.
        Writer outstream = tempClob.getCharacterOutputStream();
        outstream.write(content);
        outstream.close();

        return tempClob;
    }

    /**
     * get the URL to which user should be redirected.
     * 
     * @param pageInfo
     * @param errors
     * @return PageForward.
     */
    public static PageForward getRedirectURL(PageInfo pageInfo, Hashtable errors)
    {
        // A value set as a request attribute wins over the query string parameter, for target here
        // and for type below.
        HttpServletRequest request = pageInfo.getServletRequest();
        String target = (String) request.getAttribute("target");
        if (target == null)
        {
            target = request.getParameter("target");
        }
        String type = (String) request.getAttribute("type");
        if (type == null)
        {
            type = request.getParameter("type");
        }
        String url = SqlUtil.getRedirectURL(pageInfo, errors, target, type);

        return new PageForward(url, true);
    }

    /**
     * get the URL to which user should be redirected.
     * 
     * @param pageInfo
     * @param errors
     * @param target
     * @param type
     * @return URL object.
     */
    public static String getRedirectURL(PageInfo pageInfo, Hashtable errors, String target, String type)
    {
        // dbUser and sqlKey come from the query string. A map must be cached under sqlKey in this
        // session, since keys.get is called on it without a null check.
        HttpServletRequest request = pageInfo.getServletRequest();
        String dbUser = request.getParameter(DB_USER);
        String sqlKey = request.getParameter(SQL_KEY);
        HttpSession session = request.getSession();
        ServletContext context = pageInfo.getServletContext();
        CacheManager cacheMgr =
                (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        HashMap keys = (HashMap) cacheMgr.getCachedObject(session, sqlKey);

        String sqlText = (String) keys.get(SQL_TEXT);

        // use this flag to determine whether to add 'breadcrumb=1' to the url
        String urlNum = (String) keys.get(URL_NUM);

        // sql destails
        EMConnection conn = LoginController.getEMConnection(request);

        // extract URL parameters
        HashMap props = getProperties(pageInfo);

        // A failed parse does not stop the redirect. The error title and the exception text go
        // into the caller's errors table, and the URL is still built, without the values
        // parseSqlText would have added.
        try
        {
            parseSqlText(conn, dbUser, sqlText, props);
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
            {
                m_log.error("SqlUtil.getSqlKey() failed.", e);
            }

            // The title is looked up in the DBMsg bundle for the request's locale; the message is
            // the exception's own text.
            ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
            errors.put(TITLE_TEXT, rb.getString("ERROR_HEADER"));
            errors.put(MSG_TEXT, e.toString());
            if (urlNum != null)
            {
                // On failure breadCrumb is also set as a request attribute, besides being added to
                // the URL below.
                request.setAttribute(BREAD_CRUMB, "1");
            }
        }

        // event=doLoad
        props.put(EVENT, DO_LOAD);

        if (urlNum != null)
        {
            props.put(BREAD_CRUMB, "1");
        }

        // target and type are added even when null, since HashMap accepts null values.
        props.put(SQL_KEY, sqlKey);
        props.put("target", target);
        props.put("type", type);

        // The path always goes through /console under the context path, for example
        // /ctx/console/database/instance/sqlDetail with event=doLoad and sqlKey in the query
        // string.
        String path = request.getContextPath() + "/console" + REAL_TIME_SQL_OBJ;

        return URLUtil.getURL(path, props, null, true);
    }

    /**
     * return if the sql is supported type.
     * 
     * @param sqlText
     * @return String.
     */
    private static boolean isSupportedType(String sqlText)
    {
        // Text that is null, or shorter than six characters after trimming, is rejected at once.
        if (sqlText == null) return false;

        String sql = sqlText.trim();
        int length = sql.length();
        // need at least 6 characters for a valid sql text.
        if (length < 6) return false;

        // it's possible there are multiple comments at the beginning of the sql text.
        while ( (length > 2) && (sql.charAt(0) == '/') && (sql.charAt(1) == '*'))
        {
            // find comment close index
            int index = sql.indexOf("*/", 2);
            if (index == -1) return false;

            // Each stripped comment may leave fewer than six characters. The token check below
            // still rejects such short text, since no accepted verb fits.
            sql = sql.substring(index + 2);
            sql = sql.trim();
            length = sql.length();
        }

        // get the first token
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < length; i++)
        {
            char c = sql.charAt(i);
            if (Character.isWhitespace(c))
            {
                break;
            }
            else
            {
                strbuf = strbuf.append(c);
            }
        }
        String lstr = strbuf.toString().toLowerCase();
        // Only these four verbs are accepted, compared in lower case; text starting with any other
        // word, such as WITH or MERGE, is rejected.
        if ( ("select".equals(lstr)) || ("insert".equals(lstr)) || ("update".equals(lstr))
                || ("delete".equals(lstr)))
        {
            return true;
        }

        return false;
    }

    /**
     * get url to redirect to when invalid sql type is encountered.
     * 
     * @param pageInfo
     * @return PageForward.
     */
    public static PageForward getInvalidURL(PageInfo pageInfo)
    {
        // Returns null when the cached text starts with a supported verb. Any other outcome,
        // including a missing sqlKey, cache entry or text, produces a redirect.
        HttpServletRequest request = pageInfo.getServletRequest();
        String sqlKey = request.getParameter(SQL_KEY);
        HttpSession session = request.getSession();
        ServletContext context = pageInfo.getServletContext();
        CacheManager cacheMgr =
                (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");

        HashMap keys = null;
        if (sqlKey != null)
        {
            keys = (HashMap) cacheMgr.getCachedObject(session, sqlKey);
        }

        // The empty-string default makes isSupportedType return false when no cached map exists.
        String sqlText = "";
        if (keys != null)
        {
            sqlText = (String) keys.get(SQL_TEXT);
        }

        boolean isSupported = isSupportedType(sqlText);

        // The invalid-SQL URL is built under the current servlet path rather than /console. It
        // carries event=invalidSQL and sqlKey, which may be null, and ParamUtil then appends the
        // target and type request parameters.
        if (!isSupported)
        {
            HashMap props = new HashMap();
            props.put(EVENT, INVALID_SQL);
            props.put(SQL_KEY, sqlKey);

            if (keys != null)
            {
                // use this flag to determine whether to add 'breadcrumb=1' to the url
                String urlNum = (String) keys.get(URL_NUM);
                if (urlNum != null)
                {
                    props.put(BREAD_CRUMB, "1");
                }
            }
            // new url
            String url =
                    URLUtil.getURL(request.getContextPath() + request.getServletPath() + REAL_TIME_SQL_OBJ,
                            props, null, true);

            // append required params
            url = ParamUtil.appendParams(url, "target,type", request);

            return new PageForward(url, true);
        }
        else
        {
            return null;
        }
    } // getInvalidURL

    /**
     * Returns the hex address of the first v$sql row with this hash value, or "" when no row
     * matches or the query fails. Errors are logged, not rethrown. With several cursors sharing
     * the hash value, the row picked is not fixed, since there is no ORDER BY.
     */
    public static String getAddr(String hashVal, EMConnection conn)
    {
        // find the address.
        String addr = "";
        // get the address
        PreparedStatement stmt = null;
        OracleResultSet rs = null;

        try
        {
            stmt = conn.prepareStatement("SELECT rawtohex(address) FROM v$sql WHERE hash_value = :1");
            stmt.setString(1, hashVal);
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs != null)
            {
                if (rs.next())
                {
                    addr = rs.getString(1);
                }
            }
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
            {
                m_log.error("SqlUtil.getAddr() failed.", e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt);
        } // try

        return addr;
    }

    /**
     * get the correct instance of the sqlID
     * 
     * @param sqlId
     * @param conn
     * @return String instancename
     */

    public static String getCorrectInstance(String sqlId, EMConnection conn)
    {
        // Searches gv$sql on every instance for the sql_id and returns the name of the first
        // instance found. It returns "" when nothing is found or the query fails. If several
        // instances hold the statement, the query does not fix which one comes back.
        String correctInstance = "";
        PreparedStatement stmt = null;
        OracleResultSet rs = null;

        try
        {
            stmt =
                    conn.prepareStatement("select i.instance_name from gv$instance i, gv$sql s where s.sql_id = ? and s.inst_id = i.inst_id");
            stmt.setString(1, sqlId);
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs != null)
            {
                if (rs.next())
                {
                    correctInstance = rs.getString(1);
                }
            }
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
            {
                m_log.error("SqlUtil.getCorrectInstance() failed.", e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        return correctInstance;
    }// end of getCorrectInstance

    /**
     * get the correct EM target of an instance
     * 
     * @param instanceName
     * @param conn
     * @return String target name
     */

    public static String getCorrectTarget(String instanceName, EMConnection conn)
    {
        // Queries the tables mgmt_targets and mgmt_target_properties, so conn must be a connection
        // on which they are visible. Returns the name of the first oracle_database target whose
        // InstanceName property equals instanceName, or "" when none is found or on error.
        String correctTarget = "";
        PreparedStatement stmt = null;
        OracleResultSet rs = null;

        try
        {
            stmt =
                    conn.prepareStatement("select m.target_name from mgmt_targets m, mgmt_target_properties p where p.property_value = ? and p.property_name = 'InstanceName' and p.target_guid = m.target_guid and m.target_type = 'oracle_database'");
            stmt.setString(1, instanceName);
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs != null)
            {
                if (rs.next())
                {
                    correctTarget = rs.getString(1);
                }
            }
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
            {
                m_log.error("SqlUtil.getCorrectInstance() failed.", e);
            }
        }
        finally
        {
            JDBCUtil.close(stmt);
        }

        return correctTarget;
    }// end of getCorrectTarget

    /**
     * Get the current PDB or CDB that your sesssion is in.
     * 
     * @param conn
     * @return name of the current PDB, or CDB$ROOT
     */
    public static String getCurrentPDBName(EMConnection conn)
    {
        // The left join keeps the session row when its CON_ID has no entry in gv$pdbs, and nvl
        // then reports CDB$ROOT. The session is matched by SID alone, and "" is returned when no
        // row comes back or the query fails.
        String currentPDB = "";
        PreparedStatement stmt = null;
        OracleResultSet rs = null;

        try
        {
            stmt =
                    conn.prepareStatement("select nvl(p.NAME, 'CDB$ROOT') from gv$session s left join gv$pdbs p on p.CON_ID=s.CON_ID"
                            + " where s.SID=sys_context('USERENV', 'SID')");
            rs = (OracleResultSet) stmt.executeQuery();
            if (rs != null)
            {
                if (rs.next())
                {
                    currentPDB = rs.getString(1);
                }
            }
        }
        catch (Exception e)
        {
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
            {
                m_log.error("SqlUtil.getCurrentPDBName() failed.", e);
            }
        }
        finally
        {
            // Both the statement and the result set are closed here.
            JDBCUtil.close(stmt, rs);
        }

        return currentPDB;
    }// end of getCurrentPDBName

    /**
     * Converts a CLOB into a String by reading it line by line
     * 
     * @param clob
     * @return String
     * @throws SQLException
     */
    public static String convertClobToString(Clob clob) throws SQLException, IOException
    {
        // Each line read is followed by a newline and an HTML <br/>, the last line included. So
        // "a\r\nb" becomes "a\n<br/>b\n<br/>", and an empty CLOB gives "". readLine drops the
        // original line terminators.
        StringBuffer buf = new StringBuffer();
        BufferedReader br = new BufferedReader(clob.getCharacterStream());
        try
        {
            String aux = br.readLine();
            while (null != aux)
            {
                buf.append(aux).append("\n<br/>");
                aux = br.readLine();
            }
        }
        finally
        {
            // The reader is closed even when a read throws.
            br.close();
        }
        return buf.toString();
    }// end of convertClobToString

    /**
     * get the EM instance name from DB inst num
     * 
     * @param conn
     * @param target
     * @param type
     * @param instNum
     * @return DB instance name from DB inst num
     */

    public static String getEMInstName(PageInfo pageInfo, EMConnection conn, String target, String type,
            String instNum)
    {
        // Returns null unless type is rac_database and instNum is non-empty. The instance number
        // is mapped to a database instance name with the table from populateInstNumToNameTable,
        // and that name is looked up in this target's table from getInstNamesMap. A miss in either
        // table gives null.
        String instName = null;
        try
        {
            if (type != null && type.equals("rac_database") && instNum != null
                    && instNum.length() > 0)
            {
                Hashtable instTargetNames = RacTargetUtil.getInstNamesMap(pageInfo, target, type);
                Hashtable instNames = RacTargetUtil.populateInstNumToNameTable(conn);

                String name = (String) instNames.get(instNum);
                if (name != null)
                {
                    instName = (String) instTargetNames.get(name);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception is logged and printed, and null is returned instead of being rethrown.
            if (m_log.isEnabledFor(Log4jLevel.ERROR))
            {
                m_log.error("SqlUtil.getEMInstName() failed.", e);
            }
            e.printStackTrace();
        }

        return instName;
    }// getEMInstName

    /**
     * Remove detailed information from ORA-065XX errors.
     * 
     * @param errorString
     *            String: Original error string.
     * @param locale
     *            Locale used for the generic error message.
     * @return String: Error string with detailed error information removed.
     */
    public static String cleanORAErrors(String errorString, Locale locale)
    {
        // A null input is logged as an error and turned into an empty string.
        if (errorString == null)
        {
            m_log.error("SqlUtil.cleanORAErrors(): errroString is null.");
            return "";
        }

        Pattern pat = Pattern.compile("ORA-065[0-9]{2}");
        Matcher matcher = pat.matcher(errorString);
        int loc = -1;

        String cleanErrMsg = "";

        if (matcher.find())
        {
            loc = matcher.start();
        }

        if (loc == -1)
        {
            return errorString;
        }

        if (loc == 0)
        {
            ResourceBundle rb = ResourceBundle.getBundle(SDKUIMsg.class.getName(), locale);
            cleanErrMsg = rb.getString("GENERIC_EXCEPTION_MSG");
        }
        else
        {
            cleanErrMsg = errorString.substring(0, loc);
        }

        if (loc != -1)
        {
            // The debug entry records both the shortened text and the full original text.
            if (m_log.isEnabledFor(Log4jLevel.DEBUG))
            {
                m_log.debug("SqlUtil.cleanORAErrors(): Detailed error information removed. New error string: "
                        + cleanErrMsg + "; original error string: " + errorString + ".");
            }
        }

        return cleanErrMsg;
    }

    /**
     * dump out current connection information based on current debug log level
     * 
     * @param className
     * @param conn
     * @param request
     */
    public static void printCurrentConnectionInfo(String className, Connection conn,
            HttpServletRequest request)
    {
        // Reads the four values from query parameters only, not request attributes, and delegates
        // to the overload below.
        String targetName = request.getParameter("target");
        String type = request.getParameter("type");

        String cmeTarget = request.getParameter("cmeTarget");
        String cmeType = request.getParameter("cmeType");
        printCurrentConnectionInfo(className, conn, targetName, type, cmeTarget, cmeType);
    }

    /**
     * dump out current connection information based on current debug log level
     * 
     * @param className
     * @param conn
     * @param targetName
     * @param targetType
     * @param cmetarget
     * @param cmeType
     */
    public static void printCurrentConnectionInfo(String className, Connection conn, String targetName,
            String targetType, String cmetarget, String cmeType)
    {

        // dump out connection info for the current page
        if (m_log.isDebugEnabled())
        {

            // Nothing happens, not even a query, unless debug logging is enabled.
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try
            {
                String sql = "select instance_name from v$instance ";

                // With both cme values present, the query cross-joins v$instance with v$pdbs,
                // giving one row per visible container. Otherwise only the instance name is read.
                if (cmeType != null && cmetarget != null)
                {
                    m_log.debug("TARGET_CONNECT_INFO className:" + className + " targetName:" + targetName
                            + " ,targetType:" + targetType + " cmetarget:" + cmetarget + " ,cmeType:"
                            + cmeType);
                    sql = "select inst.instance_name,pdb.name from v$instance inst,v$pdbs pdb";
                }
                else
                {
                    m_log.debug("TARGET_CONNECT_INFO className:" + className + " targetName:" + targetName
                            + " ,targetType:" + targetType);
                }

                // With a null connection only the first debug line is written.
                if (conn != null)
                {
                    stmt = conn.prepareStatement(sql);
                    rs = stmt.executeQuery();
                    String instName = "";
                    String pdbName = "";
                    // The first row supplies the instance name, plus the container name when both
                    // cme values are given.
                    if (rs.next())
                    {
                        instName = rs.getString(1);
                        if (cmeType != null && cmetarget != null)
                        {
                            pdbName = rs.getString(2);
                        }
                    }
                    if (rs.next())
                    { // more than one row: several PDBs are visible, so the session is in the root
                        pdbName = "CDB$ROOT";
                    }
                    m_log.debug("TARGET_CONNECT_INFO_SQL_INFO instName:" + instName + " pdbName:" + pdbName);
                }
            }
            catch (Exception e)
            {
                // Any failure is logged at error level and swallowed, so logging never breaks the
                // page.
                m_log.error("SqlUtil.printCurrentConnectionInfo exception.", e);
            }
            finally
            {
                JDBCUtil.close(stmt, rs);
            }
        }
    }
}
