/*
 * Reads the database version from V$INSTANCE once, at construction, and uses it to choose the SQL
 * text, column lists and checks that the class produces. It builds plan-table column checks and
 * CREATE column lists, plan select commands against a named table or v$sql_plan, cursor queries on
 * V$SQL, session ALTER commands and feature vetoes. Version decisions go through compareVersion
 * against fixed thresholds such as 7.3, 8.0, 8.1, 8.2, 9.0 and 10.0. Plan select lists come from a
 * chain of per-version column-spec methods; each one overrides the columns that exist from its
 * version on and delegates the rest to the previous one. One ALTER SESSION statement is opened
 * lazily and shared by the two apply methods, closed whenever one of them fails, and released by
 * dispose.
 */
package oracle.sysman.emo.perf.bean.sql.plan;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * Vetoes features by the stored version; the PLANTABLE_ and SQLCURSOR_ name, type and aggregate
 * arrays used below are inherited from the implemented constant interfaces.
 */
class VersionAssessor
  implements FeatureVetoer,
             PlanConstants,
             SqlConstants
{
  /**
   * Compares dotted versions part by part and stops at the first part that differs, returning -1,
   * 0 or 1. Parts beyond the shorter string are ignored, so "8.1.7" against "8.1" gives 0. A
   * non-numeric part makes Integer.parseInt throw NumberFormatException, and a null argument fails
   * at trim().
   */
  public static int compareVersion(final String v1,
                                   final String v2)
  {
    int compareValue = 0;

    String separator = new String(".");
    StringTokenizer version1 = new StringTokenizer(v1.trim(),
                                                   separator);
    StringTokenizer version2 = new StringTokenizer(v2.trim(),
                                                   separator);

    while (version1.hasMoreTokens() &&
           version2.hasMoreTokens())
    {
      // Parts are compared as integers, so "10.2" ranks above "9.2" because 10 > 9, which a string
      // comparison would not give.
      int value1 = Integer.parseInt(version1.nextToken());
      int value2 = Integer.parseInt(version2.nextToken());

      if (value1 < value2)
      {
        compareValue = -1;
        break;
      }
      else if (value1 > value2)
      {
        compareValue = 1;
        break;
      }
    }

    return compareValue;
  }

  /**
   * Set from V$INSTANCE in the constructor and read by every version test below.
   */
  private String m_databaseVersion = "";
  /**
   * Shared by applyOutlineCategory and applyCurrentSchema. It is created on first use, reused for
   * later ALTER SESSION commands, and reset to null after a failure or dispose, so the next call
   * opens a new one.
   */
  private Statement m_alterSessionStmt = null;

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");

  private VersionAssessor()
  {
    super();
  }

  /**
   * Runs one query on the given connection to read the version; the connection itself is not
   * stored. Only the first row's first column is read.
   */
  VersionAssessor(Connection cxn)
    throws SQLException
  {
    this();

    Statement stmt = null;
    ResultSet rset = null;

    try
    {
      stmt = cxn.createStatement();
      rset = stmt.executeQuery("SELECT VERSION FROM V$INSTANCE");
      rset.next();
      m_databaseVersion = rset.getString(1);
    }
    finally
    {
      // The result set is closed before its statement, and a close failure is rethrown to the
      // caller.
      if (rset != null)
      {
        try
        {
          rset.close();
        }
        catch (SQLException e)
        {
          throw e;
        }
      }

      if (stmt != null)
      {
        try
        {
          stmt.close();
        }
        catch (SQLException e)
        {
          throw e;
        }
      }
    }
  }

  String getDatabaseVersion()
  {
    return m_databaseVersion;
  }

/**
 * Possible verification values.
 *
 * <pre>
 *  verifyPlanTableColumns()
 *   return  1 - PLAN_TABLE matches (version limited)
 *   return  0 - PLAN_TABLE column array is null or empty
 *   return -1 - PLAN_TABLE column names/order does not match
 * </pre>
 */
  int verifyPlanTableColumns(ArrayList columns)
  {
    int flag = 1;

    if (columns == null || columns.size() == 0)
    {
      flag = 0;
    }
    else
    {
      // Index of the next entry in columns to compare. It advances only on a match, so positions
      // skipped for this version do not use up an entry.
      int col = 0;

      // Checks positions 1 to 27 in PLANTABLE_COLUMNNAMES order and stops at the first mismatch.
      // Entries after the last compared one are never examined, so a longer list can still return
      // 1. Example on 8.0: positions 1 to 23 are compared with columns 0 to 22, and 24 to 27 are
      // skipped.
      for (int i=0; i<27 && flag == 1; i++)
      {
        switch (i+1)
        {
          case 19 :
          case 23 :
          default :
            // Positions without a version case exist from 7.3 on, so a version before 7.3 fails at
            // position 1.
            if (compareVersion(m_databaseVersion,"7.3") >= 0)
            {
              // Names are compared with equals, so case and order must match exactly; running out
              // of entries counts as a mismatch.
              if (col >= columns.size() || !((String)columns.get(col)).equals(PLANTABLE_COLUMNNAMES[i]))
              {
                flag = -1;
              }
              else
              {
                col++;
              }
            }
            else
            {
              flag = -1;
            }
            break;

          case 20 :
          case 21 :
          case 22 :
            // Available in 8.0 or later ...
            if (compareVersion(m_databaseVersion,"8.0") >= 0)
            {
              if (col >= columns.size() || !((String)columns.get(col)).equals(PLANTABLE_COLUMNNAMES[i]))
              {
                flag = -1;
              }
              else
              {
                col++;
              }
            }
            break;

          // Below the threshold the position is skipped without failing, unlike the default
          // branch.
          case 24 :
            if (compareVersion(m_databaseVersion,"8.1") >= 0)
            {
              if (col >= columns.size() || !((String)columns.get(col)).equals(PLANTABLE_COLUMNNAMES[i]))
              {
                flag = -1;
              }
              else
              {
                col++;
              }
            }
            break;

          case 25 :
          case 26 :
          case 27 :
            if (compareVersion(m_databaseVersion,"8.2") >= 0)
            {
              if (col >= columns.size() || !((String)columns.get(col)).equals(PLANTABLE_COLUMNNAMES[i]))
              {
                flag = -1;
              }
              else
              {
                col++;
              }
            }
            break;

          case 30 :
            if (compareVersion(m_databaseVersion,"10.0") >= 0)
            {
              if (!((String)columns.get(col)).equals(PLANTABLE_COLUMNNAMES[i]))
              {
                flag = -1;
              }
              else
              {
                col++;
              }
            }
            break;

        }
      }
    }

    return flag;
  }

  /**
   * Builds the parenthesised NAME TYPE list for creating a plan table, with the same thresholds as
   * verifyPlanTableColumns for positions 20 to 27. Positions 28 and 29 are never included.
   * Position 30 falls to the default branch, so it is added on every version. Example on 8.1:
   * positions 1 to 24 plus 30, which gives 25 columns.
   */
  String getPlanTableCreateSpec()
  {
    StringBuffer createSpec = new StringBuffer("(");

    for (int i=0; i<30; i++)
    {
      // Length before this position, so a comma follows only when the position appended a column.
      int initialBuflen = createSpec.length();

      switch (i+1)
      {
        case 19 :
        case 23 :
        default :
          createSpec.append(PLANTABLE_COLUMNNAMES[i]);
          createSpec.append(' ');
          createSpec.append(PLANTABLE_COLUMNTYPES[i]);
          break;

        case 28 :
        case 29 :
          break;   //   skip;

        case 20 :
        case 21 :
        case 22 :
          // Available in 8.0 and later versions ...
          if (compareVersion(m_databaseVersion,"8.0") >= 0)
          {
            createSpec.append(PLANTABLE_COLUMNNAMES[i]);
            createSpec.append(' ');
            createSpec.append(PLANTABLE_COLUMNTYPES[i]);
          }
          break;

        case 24 :
          if (compareVersion(m_databaseVersion,"8.1") >= 0)
          {
            createSpec.append(PLANTABLE_COLUMNNAMES[i]);
            createSpec.append(' ');
            createSpec.append(PLANTABLE_COLUMNTYPES[i]);
          }
          break;

        case 25 :
        case 26 :
        case 27 :
          if (compareVersion(m_databaseVersion,"8.2") >= 0)
          {
            createSpec.append(PLANTABLE_COLUMNNAMES[i]);
            createSpec.append(' ');
            createSpec.append(PLANTABLE_COLUMNTYPES[i]);
          }
          break;
      }

      if (createSpec.length() > initialBuflen)
      {
        createSpec.append(',');
      }
    }

    // Drops the comma left after the last appended column before the list is closed.
    int len = createSpec.length();
    if (createSpec.charAt(len-1) == ',')
    {
      createSpec.delete(len-1,len);
    }

    createSpec.append(')');
    return createSpec.toString();
  }

  /**
   * Constructs a command to simulate the query against the Oracle PLAN_TABLE (in
   * contrast to an equivalent command executed against a dynamic performance view).
   *
   * @return generic select command with bind variables: {:1} and {:2}
   *
   * @see VersionAssessor#buildPlanSelectList
   */
  String getPlanSelectCommandSchemaName()
  {
    // true selects the plan-table form in the column-spec methods. Positions 1, 2, 3, 9, 10 and 12
    // are read from the table rather than replaced by literals, while 28 and 29 stay -1 literals.
    boolean planTableStyle = true;

    StringBuffer command = new StringBuffer("SELECT ");
    command.append(buildPlanSelectList(planTableStyle));
    command.append(" FROM :1 WHERE STATEMENT_ID = :2");

    return command.toString();
  }

  /**
   * Constructs a command to collect execution plan statistics for a specified
   * cached SQL cursor.
   * <br /><br />
   * SQL Cursor is defined by address, hash value and child number.
   *
   * @return generic select command with bind variables: {:1}, {:2} and {:3}
   *
   * @see VersionAssessor#buildPlanSelectList
   */
  String getPlanSelectCommand()
  {
    // false selects the v$sql_plan form: positions 1, 3 and 10 become ' ' literals, 2 becomes
    // SYSDATE, and 9 and 12 become -1, each aliased with the plan-table column name.
    boolean planTableStyle = false;

    StringBuffer command = new StringBuffer("SELECT ");
    command.append(buildPlanSelectList(planTableStyle));
    command.append(" FROM v$sql_plan WHERE address = HEXTORAW(:1)");
    command.append(" AND hash_value = :2");
    command.append(" AND child_number = :3");

    return command.toString();
  }

  /**
   * Constructs a command to collect execution plan statistics for a specified
   * group of cached SQL cursors.
   * <br /><br />
   * SQL Cursor is defined by address, hash value and child number.  For each
   * entry of params one (address, hash_value, child_number) tuple of bind
   * variables is added to the IN list.
   *
   * @return generic select command with bind variables {:1} to {:3n}
   *
   * @see VersionAssessor#buildPlanSelectList
   */
  String getPlansSelectCommand(ArrayList params)
  {
    boolean planTableStyle = false;

    StringBuffer command = new StringBuffer("SELECT ");
    command.append(buildPlanSelectList(planTableStyle));
    // The cursor key columns follow the 30 plan columns so each row can be tied to its cursor; the
    // ORDER BY keeps each cursor's rows together in id order.
    command.append(", address, hash_value, child_number");
    command.append(" FROM v$sql_plan WHERE");

    command.append(" (address, hash_value, child_number) IN (");

    // Only the size of params is used; its elements are not read here. An empty list yields "IN
    // ()".
    int size = params.size();
    for (int i=0; i<size; i++)
    {
        // Each tuple takes three consecutive bind numbers starting at 3i+1; for two entries the
        // list is (:1, :2, :3), (:4, :5, :6).
        int index = i * 3 + 1;
        if (i > 0)
        {
          command.append(", ");
        }
        command.append("(:"+(index++));
        command.append(", :"+(index++));
        command.append(", :"+(index));
        command.append(")");
    }
    command.append(") ORDER BY address, hash_value, child_number, id");

    return command.toString();
  }

  /**
   * On 8.1 and later, sets USE_STORED_OUTLINES for the session to the given category; on older
   * versions it returns without doing anything. The category is appended unquoted, so it must
   * first pass isOutlineCategoryName.
   */
  public void applyOutlineCategory(Connection cxn, String category)
    throws SQLException
  {
    // Stored outlines require 8.1 or later ...
    if (compareVersion(m_databaseVersion,"8.1") >= 0)
    {
      if (s_log.isEnabledFor(Log4jLevel.DEBUG))
      {
        s_log.debug("Applying outline category: "+category);
      }

      try
      {
        // The rejection is thrown inside the try, so, like a failed execute, it also closes and
        // clears the shared statement before reaching the caller.
        if (!isOutlineCategoryName(category))
        {
          throw new SQLException("Invalid outline category: " + category);
        }

        StringBuffer alterStatement = new StringBuffer("ALTER SESSION SET USE_STORED_OUTLINES = ");
        alterStatement.append(category);

        // Reuses a statement opened by an earlier call to either apply method.
        if (m_alterSessionStmt == null)
        {
          m_alterSessionStmt = cxn.createStatement();
          SqlCollectionUtils.infoJdbc("ALTER SESSION cursor opened.");
        }

        String cmd = alterStatement.toString();
        SqlCollectionUtils.debugJdbc(cmd);

        m_alterSessionStmt.execute(cmd);
        SqlCollectionUtils.infoJdbc("Session altered.");
      }
      catch (SQLException e)
      {
        // On any failure the shared statement is closed and cleared, so the next call starts with
        // a new one. An error from close is only logged at debug level, and the original exception
        // is rethrown.
        if (m_alterSessionStmt != null)
        {
          try
          {
            m_alterSessionStmt.close();
          }
          catch (SQLException ex)
          {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
            {
              s_log.debug(ex);
            }
          }

          m_alterSessionStmt = null;
          SqlCollectionUtils.infoJdbc("ALTER SESSION cursor closed.");
        }
        throw e;
      }
    }
  }

  /**
   * Tells whether a value is a nonquoted or a quoted Oracle identifier
   * (TRUE, FALSE and DEFAULT are nonquoted identifiers too).
   */
  private static boolean isOutlineCategoryName(String name)
  {
    if (name == null)
    {
      return false;
    }

    // The checks run on the trimmed value, while applyOutlineCategory appends the untrimmed
    // string.
    String value = name.trim();
    int len = value.length();

    // Quoted form: accepted when the only other double quote is the closing one and no NUL
    // character occurs. For the five characters "a"b" the second quote is at index 2, not 4, so
    // the value is rejected.
    if (len >= 2 && value.charAt(0) == '"' && value.charAt(len-1) == '"')
    {
      return value.indexOf('"', 1) == len - 1 && value.indexOf('\0') < 0;
    }

    // Unquoted form must start with a letter; Character.isLetter also accepts non-ASCII letters,
    // and an empty value is rejected here.
    if (len == 0 || !Character.isLetter(value.charAt(0)))
    {
      return false;
    }

    for (int i = 1; i < len; i++)
    {
      char c = value.charAt(i);
      // The remaining characters may be letters, digits, underscore, dollar or number sign; length
      // is not limited.
      if (!Character.isLetterOrDigit(c) && c != '_' && c != '$' && c != '#')
      {
        return false;
      }
    }
    return true;
  }

  /**
   * On 7.3 and later, sets CURRENT_SCHEMA for the session; older versions return without doing
   * anything. The name goes inside double quotes, so Oracle matches it case-sensitively and it
   * must be passed as stored. StringBuffer appends a null schema as the text null.
   */
  public void applyCurrentSchema(Connection cxn, String schema)
    throws SQLException
  {
    // CURRENT_SCHEMA requires 7.3 or later ...
    if (compareVersion(m_databaseVersion,"7.3") >= 0)
    {
      if (s_log.isEnabledFor(Log4jLevel.DEBUG))
      {
        s_log.debug("Applying current_schema: "+schema);
      }

      try
      {
        StringBuffer alterStatement = new StringBuffer("ALTER SESSION SET CURRENT_SCHEMA = \"");
        // Double embedded quotes so the quoted identifier cannot be closed early
        alterStatement.append(schema == null ? schema : schema.replace("\"", "\"\""));
        alterStatement.append('"');

        // Shares the statement, and the close-on-failure handling below, with
        // applyOutlineCategory.
        if (m_alterSessionStmt == null)
        {
          m_alterSessionStmt = cxn.createStatement();
          SqlCollectionUtils.infoJdbc("ALTER SESSION cursor opened.");
        }

        String cmd = alterStatement.toString();
        SqlCollectionUtils.debugJdbc(cmd);

        m_alterSessionStmt.execute(cmd);
        SqlCollectionUtils.infoJdbc("Session altered.");
      }
      catch (SQLException e)
      {
        if (m_alterSessionStmt != null)
        {
          try
          {
            m_alterSessionStmt.close();
          }
          catch (SQLException ex)
          {
            if (s_log.isEnabledFor(Log4jLevel.DEBUG))
            {
              s_log.debug(ex);
            }
          }

          m_alterSessionStmt = null;
          SqlCollectionUtils.infoJdbc("ALTER SESSION cursor closed.");
        }
        throw e;
      }
    }
  }

  /**
   * Groups V$SQL child cursors by ADDRESS and HASH_VALUE, with VERSION_COUNT counting the rows in
   * each group, and keeps only the command types in the fixed list. condition is inserted verbatim
   * into the outer WHERE, so it can refer to the SUM_ aliases. Before 7.3 the result is an empty
   * string.
   */
  String getSqlGroupsCursorCommand(String condition)
  {
    if (compareVersion(m_databaseVersion,"7.3") >= 0)
    {
      boolean is9i = compareVersion(m_databaseVersion,"9.0") >= 0;

      StringBuffer command = new StringBuffer("SELECT ADDRESS, HASH_VALUE, VERSION_COUNT FROM ");
      command.append("(SELECT SUM(BUFFER_GETS) SUM_BUFFER_GETS, ");
      command.append("SUM(DISK_READS) SUM_DISK_READS, ");
      command.append("SUM(PARSE_CALLS) SUM_PARSE_CALLS, ");
      command.append("SUM(EXECUTIONS) SUM_EXECUTIONS, ");
      command.append("SUM(SHARABLE_MEM) SUM_SHARABLE_MEM, ");
      command.append("COUNT(1) VERSION_COUNT, ");
      command.append("ADDRESS, HASH_VALUE ");
      command.append("FROM V$SQL ");
      command.append("WHERE COMMAND_TYPE IN (2,3,6,7,47,189) ");

      // From 9.0 on, rows marked obsolete are left out of the sums and counts.
      if (is9i)
      {
        command.append("AND IS_OBSOLETE = 'N' ");
      }

      command.append("GROUP BY ADDRESS, HASH_VALUE) ");

      command.append("WHERE (");
      command.append(condition);
      command.append(')');

      return command.toString();
    }
    else
    {
      return "";
    }
  }

  /**
   * Constructs a command to collect cached SQL cursors.  On 9.0 and later
   * the SQL cursors are grouped by plan hash value (the identifier of the
   * SQL plan).
   *
   * @param condition the SQL query's WHERE clause.
   *
   * @return SQL cursor select command.
   */
  String getSqlCursorCommand(String condition)
  {
    if (compareVersion(m_databaseVersion,"7.3") >= 0)
    {
      boolean is80 = compareVersion(m_databaseVersion,"8.0") >= 0;
      boolean is81 = compareVersion(m_databaseVersion,"8.1") >= 0;
      boolean is9i = compareVersion(m_databaseVersion,"9.0") >= 0;

      StringBuffer command = new StringBuffer("SELECT ");
      int i;
      // Positions 0 to 29 are read on every version handled here. On 9.0 and later each is wrapped
      // in the aggregate from SQLCURSOR_AGGREGATES at the same index, because the GROUP BY below
      // needs every selected column aggregated.
      for (i=0; i < 30; i++)
      {
        if (is9i)
        {
          command.append(SQLCURSOR_AGGREGATES[i]);
          command.append('(');
        }
        command.append(SQLCURSOR_COLUMNNAMES[i]);
        if (is9i)
        {
          command.append(')');
        }
        command.append(',');
        command.append(' ');
      }

      // 8.0+ - "-1"
      if (!is80)
      {
        command.append("-1 ");
      }
      else
      {
        if (is9i)
        {
          command.append(SQLCURSOR_AGGREGATES[30]);
          command.append('(');
        }
      }
      // Before 8.0 the prefix turns position 30 into a -1 literal aliased with the column name.
      // From 8.0 on the real column is read, aggregated on 9.0 and later.
      command.append(SQLCURSOR_COLUMNNAMES[30]);
      if (is9i)
      {
        command.append(')');
      }
      command.append(',');
      command.append(' ');

      // 8.0+ - "' '"
      if (!is80)
      {
        command.append("' ' ");
      }
      else
      {
        if (is9i)
        {
          command.append(SQLCURSOR_AGGREGATES[31]);
          command.append('(');
        }
      }
      // Positions 31 and 32 follow the same pattern with a ' ' literal, below 8.0 and below 8.1
      // respectively.
      command.append(SQLCURSOR_COLUMNNAMES[31]);
      if (is9i)
      {
        command.append(')');
      }
      command.append(',');
      command.append(' ');

      // 8.1+ - "' '"
      if (!is81)
      {
        command.append("' ' ");
      }
      else
      {
        if (is9i)
        {
          command.append(SQLCURSOR_AGGREGATES[32]);
          command.append('(');
        }
      }
      command.append(SQLCURSOR_COLUMNNAMES[32]);
      if (is9i)
      {
        command.append(')');
      }

      // Numeric columns:
      for (i = 33; i <= 38; i++)
      {
        // Positions 33 to 38 are real columns only from 9.0 on; earlier versions get -1 literals
        // under the same names. This loop leaves i at 39 for the character loop that follows.
        command.append(',');
        command.append(' ');
        if (!is9i)
        {
          command.append("-1 ");
        }
        else
        {
          command.append(SQLCURSOR_AGGREGATES[i]);
          command.append('(');
        }
        command.append(SQLCURSOR_COLUMNNAMES[i]);
        if (is9i)
        {
          command.append(')');
        }
      }

      // Character columns:
      for (; i < 43; i++)
      {
        // Positions 39 to 42 likewise become ' ' literals before 9.0, so every version yields 43
        // columns in the same order.
        command.append(',');
        command.append(' ');
        if (!is9i)
        {
          command.append("' ' ");
        }
        else
        {
          command.append(SQLCURSOR_AGGREGATES[i]);
          command.append('(');
        }
        command.append(SQLCURSOR_COLUMNNAMES[i]);
        if (is9i)
        {
          command.append(')');
        }
      }

      command.append(" FROM V$SQL ");
      if (is9i)
      {
        // On 9.0 and later, rows are collapsed to one per PLAN_HASH_VALUE, and cursors with a plan
        // hash of 0 or less are excluded.
        command.append("WHERE PLAN_HASH_VALUE > 0 AND (");
      }
      else
      {
        command.append("WHERE (");
      }
      command.append(condition);
      command.append(')');

      if (is9i)
      {
        command.append("  GROUP BY PLAN_HASH_VALUE");
      }

      return command.toString();
    }
    else
    {
      return "";
    }
  }

/**
 * Returns the source code for a single column clause for
 * the command used to collect execution plan cost information.
 */
  private StringBuffer get73ColumnSpec(int index,
                                       boolean planTableStyle)
  {
    // index is 1-based and names PLANTABLE_COLUMNNAMES[index-1]. Each index from 1 to 30 has a
    // case, and any other value returns null.
    StringBuffer columnSpec = null;
    //
    // order of data fetch corresponds to PlanConstants#PLANTABLE_COLUMNNAMES
    //
    switch (index)
    {
      case 19 :
      case 23 :
        columnSpec = new StringBuffer(PLANTABLE_COLUMNNAMES[index-1]);
        break;

      // Read from a plan table, but a -1 literal when the select targets v$sql_plan.
      case 12 :
      case 9 :
        if (planTableStyle)
        {
          columnSpec = new StringBuffer("NVL(");
          columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
          columnSpec.append(", -1) \"");
          columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
          columnSpec.append('"');
        }
        else
        {
          columnSpec = new StringBuffer("-1 \"");
          columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
          columnSpec.append('"');
        }
        break;

      case 18 :
      case 14 :
      case 15 :
      case 16 :
      case 17 :
      case 13 :
        // Always read, with a NULL turned into -1 and the result aliased with its own column name.
        columnSpec = new StringBuffer("NVL(");
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        columnSpec.append(", -1) \"");
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        columnSpec.append('"');
        break;

      // A plan table supplies these directly; for v$sql_plan they become a ' ' literal under the
      // same name.
      case 10 :
      case  3 :
      case  1 :
        columnSpec = new StringBuffer("");
        if (!planTableStyle)
        {
          columnSpec.append("' ' \"");
        }
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        if (!planTableStyle)
        {
          columnSpec.append('"');
        }
        break;

      case  7 :
      case  6 :
      case  5 :
      case  4 :
      case 11 :
        columnSpec = new StringBuffer(PLANTABLE_COLUMNNAMES[index-1]);
        break;

      // For v$sql_plan, SYSDATE is selected under this column's name.
      case  2 :
        columnSpec = new StringBuffer("");
        if (!planTableStyle)
        {
          columnSpec.append("SYSDATE \"");
        }
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        if (!planTableStyle)
        {
          columnSpec.append('"');
        }
        break;

      case  8 :
        columnSpec = new StringBuffer(PLANTABLE_COLUMNNAMES[index-1]);
        break;

      // Numeric placeholders for columns of later versions
      case 30 :
      case 29 :
      case 28 :
      case 27 :
      case 26 :
      case 25 :
      case 22 :
        columnSpec = new StringBuffer("-1 \"");
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        columnSpec.append('"');
        break;

      // Character placeholders for columns of later versions
      case 21 :
      case 20 :
      case 24 :
        columnSpec = new StringBuffer("' ' \"");
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        columnSpec.append('"');
        break;

      default :
        break;
    }
    return columnSpec;
  }

/**
 * Returns the source code for a single column clause for
 * the command used to collect execution plan cost information.
 */
  private StringBuffer get80ColumnSpec(int index,
                                       boolean planTableStyle)
  {
    // Overrides only positions 20 to 22, which exist from 8.0; every other index is delegated to
    // get73ColumnSpec.
    StringBuffer columnSpec = null;
    //
    // order of data fetch corresponds to PlanConstants#PLANTABLE_COLUMNNAMES
    //
    switch (index)
    {
      case 21 :
      case 20 :
        columnSpec = new StringBuffer(PLANTABLE_COLUMNNAMES[index-1]);
        break;

      case 22 :
        columnSpec = new StringBuffer("NVL(");
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        columnSpec.append(", -1) \"");
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        columnSpec.append('"');

        break;

      default :
        columnSpec = get73ColumnSpec(index,planTableStyle);
        break;
    }
    return columnSpec;
  }

/**
 * Returns the source code for a single column clause for
 * the command used to collect execution plan cost information
 * on 8.1 servers.
 */
  private StringBuffer get81ColumnSpec(int index,
                                       boolean planTableStyle)
  {
    // Only position 24 changes on 8.1; on 8.0 that position comes back from get73ColumnSpec as a '
    // ' literal.
    StringBuffer columnSpec = null;
    //
    // order of data fetch corresponds to PlanConstants#PLANTABLE_COLUMNNAMES
    //
    switch (index)
    {
      case 24 :
        columnSpec = new StringBuffer(PLANTABLE_COLUMNNAMES[index-1]);
        break;

      default :
        columnSpec = get80ColumnSpec(index,planTableStyle);
        break;
    }
    return columnSpec;
  }

/**
 * Returns the source code for a single column clause for
 * the command used to collect execution plan cost information
 * on 8.2 and later servers before 10.0.
 */
  private StringBuffer get82ColumnSpec(int index,
                                       boolean planTableStyle)
  {
    // Turns positions 25 to 27 into NVL columns and handles 28 and 29, delegating every other
    // index down the chain.
    StringBuffer columnSpec = null;
    //
    // order of data fetch corresponds to PlanConstants#PLANTABLE_COLUMNNAMES
    //
    switch (index)
    {
      case 27 :
      case 26 :
      case 25 :
        columnSpec = new StringBuffer("NVL(");
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        columnSpec.append(", -1) \"");
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        columnSpec.append('"');
        break;

      // These two are read only from v$sql_plan. The plan-table form keeps a -1 literal, matching
      // getPlanTableCreateSpec, which never creates them.
      case 28 :
      case 29 :
        if (planTableStyle)
        {
          columnSpec = new StringBuffer("-1 \"");
          columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
          columnSpec.append('"');
        }
        else
        {
          columnSpec = new StringBuffer("NVL(");
          columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
          columnSpec.append(", -1) \"");
          columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
          columnSpec.append('"');
        }
        break;

      default :
        columnSpec = get81ColumnSpec(index,planTableStyle);
        break;
    }
    return columnSpec;
  }

/**
 * Returns the source code for a single column clause for
 * the command used to collect execution plan cost information
 * on 10.0 and later servers.
 */
  private StringBuffer get10iColumnSpec(int index,
                                        boolean planTableStyle)
  {
    // Only position 30 becomes a real column; below 10.0 it stays a -1 literal from
    // get73ColumnSpec.
    StringBuffer columnSpec = null;
    //
    // order of data fetch corresponds to PlanConstants#PLANTABLE_COLUMNNAMES
    //
    switch (index)
    {
      case 30 :
        columnSpec = new StringBuffer("NVL(");
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        columnSpec.append(", -1) \"");
        columnSpec.append(PLANTABLE_COLUMNNAMES[index-1]);
        columnSpec.append('"');
        break;

      default :
        columnSpec = get82ColumnSpec(index,planTableStyle);
        break;
    }
    return columnSpec;
  }

/**
 * Constructs the select list for collecting execution plan statistics.
 * The column clauses are chosen by the database version: before 8.0,
 * before 8.1, before 8.2, before 10.0, or 10.0 and later.
 *
 * @return select list for fetching plan statistics
 */
  private String buildPlanSelectList(boolean planTableStyle)
  {
    StringBuffer command = new StringBuffer();

    // compareVersion returns -1 only when the version is strictly lower, so each branch covers one
    // range. For "9.2.0" the first three tests fail, and the 10.0 test picks get82ColumnSpec.
    if (compareVersion(m_databaseVersion,"8.0") == -1)
    {
      // Each branch appends the 30 clauses comma-separated in PLANTABLE_COLUMNNAMES order, so
      // callers get the same columns whatever the version; only the source of each column differs.
      for (int i = 0; i < 30; i++)
      {
        if (i != 0)
        {
          command.append(',');
          command.append(' ');
        }
        command.append(get73ColumnSpec(i+1,planTableStyle).toString());
      }
    }
    else if (compareVersion(m_databaseVersion,"8.1") == -1)
    {
      for (int i = 0; i < 30; i++)
      {
        if (i != 0)
        {
          command.append(',');
          command.append(' ');
        }
        command.append(get80ColumnSpec(i+1,planTableStyle).toString());
      }
    }
    else if (compareVersion(m_databaseVersion,"8.2") == -1)
    {
      for (int i = 0; i < 30; i++)
      {
        if (i != 0)
        {
          command.append(',');
          command.append(' ');
        }
        command.append(get81ColumnSpec(i+1,planTableStyle).toString());
      }
    }
    else if (compareVersion(m_databaseVersion,"10.0") == -1)
    {
      for (int i = 0; i < 30; i++)
      {
        if (i != 0)
        {
          command.append(',');
          command.append(' ');
        }
        command.append(get82ColumnSpec(i+1,planTableStyle).toString());
      }
    }
    else
    {
      for (int i = 0; i < 30; i++)
      {
        if (i != 0)
        {
          command.append(',');
          command.append(' ');
        }
        command.append(get10iColumnSpec(i+1,planTableStyle).toString());
      }
    }

    return command.toString();
  }

  /**
   * Releases the shared ALTER SESSION statement, logging close errors at debug level and ignoring
   * them. A second call does nothing because the field is then null, and the apply methods open a
   * new statement if called afterwards.
   */
  void dispose()
  {
    if (m_alterSessionStmt != null)
    {
      try
      {
        m_alterSessionStmt.close();
      }
      catch (SQLException e)
      {
        if (s_log.isEnabledFor(Log4jLevel.DEBUG))
        {
          s_log.debug(e);
        }
      }

      m_alterSessionStmt = null;
      SqlCollectionUtils.infoJdbc("ALTER SESSION cursor closed.");
    }
  }

/**
 * Vetoes features that the database version does not support.
 */
  public boolean vetoFeature(VetoableFeature feature)
  {
    // true means the feature is unavailable on this version; ids without a version rule are never
    // vetoed. Example for "8.1.7": CACHEDCURSORPLAN is vetoed because 8.1 is below 8.2, while
    // STOREDOUTLINEPLAN and FINEGRAINEDACCESS are allowed.
    boolean veto = false;

    switch (feature.getId())
    {
      case VetoableFeature.FEATUREID_CONFIGUREPLANTABLE :
        veto = (compareVersion(m_databaseVersion,"7.3") == -1) ? true : false;
        break;

      case VetoableFeature.FEATUREID_OBJECTPROPERTIES :
        break;

      case VetoableFeature.FEATUREID_CHANGEUSER :
        break;

      case VetoableFeature.FEATUREID_FINEGRAINEDACCESS :
        veto = (compareVersion(m_databaseVersion,"8.1") == -1) ? true : false;
        break;

      case VetoableFeature.FEATUREID_OPTIMIZERPARAMETERS :
        break;

      case VetoableFeature.FEATUREID_STOREDOUTLINEPLAN :
        veto = (compareVersion(m_databaseVersion,"8.1") == -1) ? true : false;
        break;

      case VetoableFeature.FEATUREID_CACHEDCURSORPLAN :
        veto = (compareVersion(m_databaseVersion,"8.2") == -1) ? true : false;
        break;

      case VetoableFeature.FEATUREID_SETCURRENTSCHEMA :
        veto = (compareVersion(m_databaseVersion,"7.3") == -1) ? true : false;
        break;

      default :
        break;
    }

    return veto;
  }

}
