package oracle.sysman.assistants.common.dbutil.jdbc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.SQLFatalErrorException;

/**
 * Runs SQL scripts written for SQL*Plus, and single statements, on a JDBC connection.
 *
 * A script is read line by line. A SQL statement ends with ";" at the end of a line, a PL/SQL
 * unit (anonymous block, CREATE PACKAGE/PROCEDURE/FUNCTION/TRIGGER/TYPE...) with a line holding
 * only "/"; a "/" line between statements runs the last statement again, as SQL*Plus does. The
 * SQL*Plus commands scripts use are understood: REM, PROMPT, DEFINE/UNDEFINE with &amp;name
 * substitution (SET DEFINE OFF turns it off), SPOOL, WHENEVER SQLERROR EXIT/CONTINUE, EXEC,
 * nested scripts with @, @@ and START, EXIT/QUIT; display commands (SET, COLUMN, SHOW, TTITLE...)
 * change nothing here. CONNECT cannot be honoured on a given connection and counts as an error.
 *
 * A failing statement is counted (getErrorCount), written to the spool and the script goes on,
 * unless the script asked for WHENEVER SQLERROR EXIT: then SQLFatalErrorException stops it. A
 * PL/SQL unit created with compilation errors counts as an error too.
 */
public class JDBCEngine
{
  /** Dialect of scripts written for SQL*Plus. */
  public static final String DIALECT_ORACLE = "ORACLE";

  private static final Pattern SUBST_VAR = Pattern.compile("&&?([A-Za-z0-9_$#]+)\\.?");

  private static final Pattern PLSQL_START = Pattern.compile(
      "^(DECLARE|BEGIN|CREATE\\s+(OR\\s+REPLACE\\s+)?((NON)?EDITIONABLE\\s+)?"
      + "(PACKAGE|PROCEDURE|FUNCTION|TRIGGER|TYPE|LIBRARY|JAVA))\\b",
      Pattern.CASE_INSENSITIVE);

  private final Connection m_conn;
  private String m_effectiveUser;
  private ProgressListener m_listener;
  private PrintWriter m_spool;
  private int m_errorCount;
  private int m_inputLineNumber;
  private boolean m_exitOnError;
  private boolean m_exitRequested;
  private boolean m_defineOn = true;
  private final Map<String, String> m_defines = new HashMap<String, String>();
  private String m_lastStatement;
  private String m_lastFile;

  /**
   * @param conn The connection every statement runs on; it stays open after the engine is done.
   */
  public JDBCEngine(Connection conn)
  {
    m_conn = conn;
  }

  public Connection getCurrentConnection()
  {
    return m_conn;
  }

  /**
   * The database user the connection is logged in as. Scripts see it as the predefined
   * substitution variable _USER (upper case), as in SQL*Plus.
   */
  public void setEffectiveUser(String user)
  {
    m_effectiveUser = user;
    if (user == null)
    {
      m_defines.remove("_USER");
    }
    else
    {
      m_defines.put("_USER", user.toUpperCase(Locale.US));
    }
  }

  public String getEffectiveUser()
  {
    return m_effectiveUser;
  }

  public void setProgressListener(ProgressListener listener)
  {
    m_listener = listener;
  }

  /**
   * Writes each statement run and its outcome to the file (appended to, created when missing),
   * until another spool file is set or a script runs SPOOL OFF.
   */
  public void setSpool(String spoolFile) throws IOException
  {
    spoolOff();
    if (spoolFile != null)
    {
      m_spool = new PrintWriter(new OutputStreamWriter(new FileOutputStream(spoolFile, true),
                                                       StandardCharsets.UTF_8), true);
    }
  }

  /**
   * Closes the spool file, if any.
   */
  public void spoolOff()
  {
    if (m_spool != null)
    {
      m_spool.close();
      m_spool = null;
    }
  }

  /**
   * Number of statements that failed (or compiled with errors) since the engine was made.
   */
  public int getErrorCount()
  {
    return m_errorCount;
  }

  /**
   * Line of the current script at which the statement being (or last) run starts.
   */
  public int getInputLineNumber()
  {
    return m_inputLineNumber;
  }

  /**
   * Runs one statement given by the caller. A trailing ";" of a SQL statement or a trailing "/"
   * line is removed; a PL/SQL block keeps its own semicolons.
   *
   * @throws SQLFatalErrorException when the statement fails (the error is also counted).
   */
  public void executeSql(String sql) throws SQLFatalErrorException
  {
    String text = normalizeStatement(sql);
    if (text.length() == 0)
    {
      return;
    }
    SQLException error = runStatement(null, text);
    if (error != null)
    {
      throw new SQLFatalErrorException(error.getMessage(), error);
    }
  }

  /**
   * Runs a query with the given bind values (null for none). The list holds, in order: the column
   * names (String[]), the column type names (String[]), the column display sizes (String[]), and
   * then one String[] per row, values as text (null for NULL).
   *
   * @throws SQLFatalErrorException when the query fails (the error is also counted).
   */
  public ArrayList executeQuery(String sql, Object[] binds) throws SQLFatalErrorException
  {
    ArrayList<String[]> result = new ArrayList<String[]>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    String text = normalizeStatement(sql);
    spool(text);
    try
    {
      ps = m_conn.prepareStatement(text);
      if (binds != null)
      {
        for (int i = 0; i < binds.length; i++)
        {
          ps.setObject(i + 1, binds[i]);
        }
      }
      rs = ps.executeQuery();
      ResultSetMetaData md = rs.getMetaData();
      int cols = md.getColumnCount();
      String[] names = new String[cols];
      String[] types = new String[cols];
      String[] sizes = new String[cols];
      for (int c = 0; c < cols; c++)
      {
        names[c] = md.getColumnLabel(c + 1);
        types[c] = md.getColumnTypeName(c + 1);
        sizes[c] = Integer.toString(md.getColumnDisplaySize(c + 1));
      }
      result.add(names);
      result.add(types);
      result.add(sizes);
      int rows = 0;
      while (rs.next())
      {
        String[] row = new String[cols];
        for (int c = 0; c < cols; c++)
        {
          row[c] = rs.getString(c + 1);
        }
        result.add(row);
        rows++;
      }
      spool(rows + (rows == 1 ? " row selected." : " rows selected."));
    }
    catch (SQLException e)
    {
      m_errorCount++;
      spool(e.getMessage());
      throw new SQLFatalErrorException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(ps, rs);
    }
    if (m_listener != null)
    {
      m_listener.statementExecuted(null, text);
    }
    return result;
  }

  /**
   * Runs a script file.
   *
   * @param fileName The script, optionally followed by its arguments as with SQL*Plus's @
   *        ("script.sql arg1 arg2"); the arguments become the substitution variables 1, 2...
   * @param dialect "ORACLE" for a SQL*Plus script; any other dialect is read as plain SQL:
   *        statements ended by ";", "--" comments, and nothing else.
   * @throws SQLNotTerminatedException when the script ends inside a statement (that statement
   *         is not run).
   * @throws SQLFatalErrorException when a statement fails after WHENEVER SQLERROR EXIT.
   * @throws InterruptedException when the running thread is interrupted (the job was stopped);
   *         the statement being run is finished first.
   */
  public void parseNexecuteScript(String fileName, String dialect)
    throws IOException, InterruptedException, SQLFatalErrorException, SQLNotTerminatedException
  {
    m_exitRequested = false;
    boolean sqlplus = DIALECT_ORACLE.equalsIgnoreCase(dialect);
    if (new File(fileName).isFile())
    {
      runScript(new File(fileName), sqlplus, null);
      return;
    }
    // "script.sql arg1 arg2": the arguments become the substitution variables 1, 2...
    String[] parts = fileName.trim().split("\\s+");
    for (int n = parts.length - 1; n >= 1; n--)
    {
      String file = joinWords(parts, 0, n);
      if (new File(file).isFile())
      {
        String[] args = new String[parts.length - n];
        System.arraycopy(parts, n, args, 0, args.length);
        runScript(new File(file), sqlplus, args);
        return;
      }
    }
    runScript(new File(fileName), sqlplus, null);
  }

  /**
   * Ends the engine's work on the connection: stops spooling and, as SQL*Plus does on exit,
   * commits what the scripts left uncommitted. The connection itself stays open.
   */
  public void done() throws SQLException
  {
    spoolOff();
    if (m_conn != null && !m_conn.isClosed() && !m_conn.getAutoCommit())
    {
      m_conn.commit();
    }
  }

  private static String joinWords(String[] words, int from, int to)
  {
    StringBuilder sb = new StringBuilder();
    for (int i = from; i < to; i++)
    {
      if (i > from)
      {
        sb.append(' ');
      }
      sb.append(words[i]);
    }
    return sb.toString();
  }

  private void runScript(File file, boolean sqlplus, String[] args)
    throws IOException, InterruptedException, SQLFatalErrorException, SQLNotTerminatedException
  {
    if (args != null)
    {
      for (int i = 0; i < args.length; i++)
      {
        m_defines.put(Integer.toString(i + 1), args[i]);
      }
    }
    String fileName = file.getPath();
    BufferedReader reader = new BufferedReader(
        new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
    try
    {
      StringBuilder buf = null;
      int startLine = 0;
      int lineNo = 0;
      String line;
      while (!m_exitRequested && (line = reader.readLine()) != null)
      {
        lineNo++;
        if (Thread.interrupted())
        {
          throw new InterruptedException("Script " + fileName + " interrupted at line " + lineNo);
        }
        if (sqlplus && m_defineOn)
        {
          line = substitute(line);
        }
        String trimmed = line.trim();
        if (buf == null)
        {
          if (trimmed.length() == 0 || trimmed.startsWith("--"))
          {
            continue;
          }
          if (sqlplus)
          {
            if (trimmed.equals("/"))
            {
              if (m_lastStatement != null)
              {
                m_inputLineNumber = lineNo;
                runStatementOrStop(m_lastFile, m_lastStatement);
              }
              continue;
            }
            if (isSqlPlusCommand(trimmed))
            {
              m_inputLineNumber = lineNo;
              // a trailing " -" continues a SQL*Plus command on the next line
              StringBuilder cmd = new StringBuilder(trimmed);
              while (cmd.length() > 1 && cmd.charAt(cmd.length() - 1) == '-'
                     && Character.isWhitespace(cmd.charAt(cmd.length() - 2)))
              {
                String next = reader.readLine();
                if (next == null)
                {
                  break;
                }
                lineNo++;
                cmd.setLength(cmd.length() - 1);
                cmd.append(m_defineOn ? substitute(next.trim()) : next.trim());
              }
              runSqlPlusCommand(cmd.toString(), file, sqlplus);
              continue;
            }
          }
          buf = new StringBuilder();
          startLine = lineNo;
        }
        if (sqlplus && trimmed.equals("/"))
        {
          m_inputLineNumber = startLine;
          String text = buf.toString().trim();
          buf = null;
          runStatementOrStop(fileName, stripSemicolonUnlessPlsql(text));
          continue;
        }
        if (buf.length() > 0)
        {
          buf.append('\n');
        }
        buf.append(line);
        if (trimmed.endsWith(";"))
        {
          String text = buf.toString().trim();
          if (!sqlplus || !isPlsql(text))
          {
            buf = null;
            m_inputLineNumber = startLine;
            runStatementOrStop(fileName, text.substring(0, text.length() - 1).trim());
          }
        }
      }
      if (!m_exitRequested && buf != null && !onlyComments(buf.toString()))
      {
        m_inputLineNumber = startLine;
        throw new SQLNotTerminatedException("Statement starting at line " + startLine + " of "
                                            + fileName + " is not terminated");
      }
    }
    finally
    {
      reader.close();
    }
  }

  /**
   * Runs a statement of a script; after WHENEVER SQLERROR EXIT a failure stops the script.
   */
  private void runStatementOrStop(String fileName, String text) throws SQLFatalErrorException
  {
    if (text.length() == 0)
    {
      return;
    }
    SQLException error = runStatement(fileName, text);
    if (error != null && m_exitOnError)
    {
      m_exitRequested = true;
      throw new SQLFatalErrorException(error.getMessage(), error);
    }
  }

  /**
   * Runs one statement, spooling it and its outcome. Returns the error, or null on success.
   */
  private SQLException runStatement(String fileName, String text)
  {
    m_lastStatement = text;
    m_lastFile = fileName;
    spool(text);
    Statement stmt = null;
    SQLException error = null;
    try
    {
      stmt = m_conn.createStatement();
      stmt.execute(text);
      SQLWarning warning = stmt.getWarnings();
      if (warning != null && isPlsql(text))
      {
        // Oracle reports a PL/SQL unit created with compilation errors as a warning
        m_errorCount++;
        spool("Warning: created with compilation errors: " + warning.getMessage());
      }
      else
      {
        spool("Statement processed.");
      }
    }
    catch (SQLException e)
    {
      m_errorCount++;
      error = e;
      spool((fileName == null ? "" : "ERROR at line " + m_inputLineNumber + " of " + fileName
                                     + ":\n")
            + e.getMessage());
      Trace.out("JDBCEngine: statement failed: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    if (m_listener != null)
    {
      m_listener.statementExecuted(fileName, text);
    }
    return error;
  }

  private boolean isSqlPlusCommand(String line)
  {
    if (line.startsWith("@"))
    {
      return true;
    }
    String[] words = line.split("\\s+", 3);
    String first = words[0].toUpperCase(Locale.US);
    if (first.endsWith(";"))
    {
      first = first.substring(0, first.length() - 1);
    }
    if (first.equals("SET"))
    {
      // SET TRANSACTION, SET ROLE and SET CONSTRAINT(S) are SQL statements
      String second = words.length > 1 ? words[1].toUpperCase(Locale.US) : "";
      return !(second.startsWith("TRANSACTION") || second.startsWith("ROLE")
               || second.startsWith("CONSTRAINT"));
    }
    return first.equals("REM") || first.equals("REMARK") || first.equals("PROMPT")
      || first.equals("PRO") || first.equals("SPOOL") || first.equals("SPO")
      || first.equals("DEFINE") || first.equals("DEF") || first.equals("UNDEFINE")
      || first.equals("UNDEF") || first.equals("WHENEVER") || first.equals("EXIT")
      || first.equals("QUIT") || first.equals("START") || first.equals("STA")
      || first.equals("EXEC") || first.equals("EXECUTE") || first.equals("SHOW")
      || first.equals("SHO") || first.equals("COLUMN") || first.equals("COL")
      || first.equals("TTITLE") || first.equals("BTITLE") || first.equals("BREAK")
      || first.equals("COMPUTE") || first.equals("CLEAR") || first.equals("PAUSE")
      || first.equals("TIMING") || first.equals("VARIABLE") || first.equals("VAR")
      || first.equals("PRINT") || first.equals("HOST") || first.equals("CONNECT")
      || first.equals("CONN") || first.equals("DISCONNECT") || first.equals("DESCRIBE")
      || first.equals("DESC");
  }

  private void runSqlPlusCommand(String command, File script, boolean sqlplus)
    throws IOException, InterruptedException, SQLFatalErrorException, SQLNotTerminatedException
  {
    String cmd = command.endsWith(";") ? command.substring(0, command.length() - 1).trim()
                                       : command;
    if (cmd.startsWith("@"))
    {
      boolean relative = cmd.startsWith("@@");
      runNested(cmd.substring(relative ? 2 : 1).trim(), script, sqlplus);
      return;
    }
    String[] words = cmd.split("\\s+", 2);
    String first = words[0].toUpperCase(Locale.US);
    String rest = words.length > 1 ? words[1].trim() : "";
    if (first.equals("REM") || first.equals("REMARK"))
    {
      return;
    }
    if (first.equals("PROMPT") || first.equals("PRO"))
    {
      spool(rest);
      return;
    }
    if (first.equals("SPOOL") || first.equals("SPO"))
    {
      if (rest.length() == 0 || rest.equalsIgnoreCase("OFF") || rest.equalsIgnoreCase("OUT"))
      {
        spoolOff();
      }
      else
      {
        String name = rest.split("\\s+")[0];
        if (name.indexOf('.') < 0)
        {
          name = name + ".lst";
        }
        setSpool(name);
      }
      return;
    }
    if (first.equals("DEFINE") || first.equals("DEF"))
    {
      int eq = rest.indexOf('=');
      if (eq > 0)
      {
        m_defines.put(rest.substring(0, eq).trim().toUpperCase(Locale.US),
                      unquote(rest.substring(eq + 1).trim()));
      }
      return;
    }
    if (first.equals("UNDEFINE") || first.equals("UNDEF"))
    {
      for (String name : rest.split("\\s+"))
      {
        m_defines.remove(name.toUpperCase(Locale.US));
      }
      return;
    }
    if (first.equals("SET"))
    {
      String[] opt = rest.split("\\s+");
      if (opt.length >= 2 && opt[0].toUpperCase(Locale.US).startsWith("DEF"))
      {
        m_defineOn = !opt[1].equalsIgnoreCase("OFF");
      }
      return;
    }
    if (first.equals("WHENEVER"))
    {
      String upper = rest.toUpperCase(Locale.US);
      if (upper.startsWith("SQLERROR"))
      {
        m_exitOnError = upper.contains("EXIT");
      }
      return;
    }
    if (first.equals("EXIT") || first.equals("QUIT"))
    {
      m_exitRequested = true;
      return;
    }
    if (first.equals("START") || first.equals("STA"))
    {
      runNested(rest, script, sqlplus);
      return;
    }
    if (first.equals("EXEC") || first.equals("EXECUTE"))
    {
      String call = rest.endsWith(";") ? rest.substring(0, rest.length() - 1) : rest;
      runStatementOrStop(script.getPath(), "BEGIN " + call + "; END;");
      return;
    }
    if (first.equals("CONNECT") || first.equals("CONN") || first.equals("DISCONNECT"))
    {
      m_errorCount++;
      spool("ERROR: " + first + " is not supported: the script runs on the engine's connection");
      if (m_exitOnError)
      {
        m_exitRequested = true;
        throw new SQLFatalErrorException(first + " is not supported in " + script.getPath());
      }
      return;
    }
    // display and formatting commands: nothing to do on a JDBC connection
  }

  private void runNested(String spec, File script, boolean sqlplus)
    throws IOException, InterruptedException, SQLFatalErrorException, SQLNotTerminatedException
  {
    String[] parts = spec.split("\\s+");
    if (parts.length == 0 || parts[0].length() == 0)
    {
      return;
    }
    String name = parts[0];
    if (name.indexOf('.', Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1) < 0)
    {
      name = name + ".sql";
    }
    File nested = new File(name);
    if (!nested.isAbsolute())
    {
      nested = new File(script.getAbsoluteFile().getParentFile(), name);
    }
    String[] args = new String[parts.length - 1];
    System.arraycopy(parts, 1, args, 0, args.length);
    runScript(nested, sqlplus, args.length == 0 ? null : args);
  }

  private String substitute(String line)
  {
    if (line.indexOf('&') < 0)
    {
      return line;
    }
    Matcher m = SUBST_VAR.matcher(line);
    StringBuffer sb = new StringBuffer();
    while (m.find())
    {
      String value = m_defines.get(m.group(1).toUpperCase(Locale.US));
      // an undefined variable cannot be prompted for: it is left as written
      m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
    }
    m.appendTail(sb);
    return sb.toString();
  }

  private static String unquote(String value)
  {
    if (value.length() >= 2
        && ((value.startsWith("'") && value.endsWith("'"))
            || (value.startsWith("\"") && value.endsWith("\""))))
    {
      return value.substring(1, value.length() - 1);
    }
    return value;
  }

  /**
   * Whether the statement is PL/SQL (ended by "/" only), judged by its first words, comments
   * skipped.
   */
  private static boolean isPlsql(String text)
  {
    return PLSQL_START.matcher(stripLeadingComments(text)).find();
  }

  private static String stripLeadingComments(String text)
  {
    String s = text.trim();
    while (true)
    {
      if (s.startsWith("--"))
      {
        int nl = s.indexOf('\n');
        s = nl < 0 ? "" : s.substring(nl + 1).trim();
      }
      else if (s.startsWith("/*"))
      {
        int end = s.indexOf("*/");
        s = end < 0 ? "" : s.substring(end + 2).trim();
      }
      else
      {
        return s;
      }
    }
  }

  private static boolean onlyComments(String text)
  {
    return stripLeadingComments(text).length() == 0;
  }

  private static String stripSemicolonUnlessPlsql(String text)
  {
    if (!isPlsql(text) && text.endsWith(";"))
    {
      return text.substring(0, text.length() - 1).trim();
    }
    return text;
  }

  private static String normalizeStatement(String sql)
  {
    String text = sql == null ? "" : sql.trim();
    if (text.endsWith("\n/") || text.equals("/"))
    {
      text = text.substring(0, text.length() - 1).trim();
    }
    return stripSemicolonUnlessPlsql(text);
  }

  private void spool(String text)
  {
    if (m_spool != null)
    {
      m_spool.println(text);
    }
  }
}
