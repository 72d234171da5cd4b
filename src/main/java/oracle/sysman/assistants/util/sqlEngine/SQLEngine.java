package oracle.sysman.assistants.util.sqlEngine;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.dbutil.ProgressListener;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCEngine;
import oracle.sysman.assistants.common.dbutil.jdbc.JDBCUtil;
import oracle.sysman.assistants.common.dbutil.jdbc.SQLNotTerminatedException;

/**
 * Runs queries and SQL*Plus scripts against one database through a JDBC connection. Subclasses
 * say how to connect. SQL errors go to the SQLErrorHandler; without one every error is fatal.
 * Statements may carry SQL*Plus terminators (";" or a "/" line); they are removed.
 */
public abstract class SQLEngine
{
  protected Connection m_conn;
  protected SQLErrorHandler m_errorHandler;
  private JDBCEngine m_scriptEngine;

  /**
   * Logs on. A role of "SYSDBA", "SYSOPER", "SYSASM"... (any case) logs on with that privilege;
   * null or "" (or "NORMAL") logs on as a normal user. Empty user and password with a privilege
   * log on through operating system authentication.
   */
  public abstract void connect(String user, String password, String role)
    throws SQLFatalErrorException, IOException, InterruptedException;

  public void setSQLErrorHandler(SQLErrorHandler handler)
  {
    m_errorHandler = handler;
  }

  /**
   * The first column of every row of the query, e.g. one entry per disk group name; empty when
   * there are no rows (or the error was passed over).
   */
  public String[] executeQuery(String query)
    throws SQLFatalErrorException, InterruptedException
  {
    String[][] rows = getResultFromQuery(query, 1);
    String[] first = new String[rows.length];
    for (int i = 0; i < rows.length; i++)
    {
      first[i] = rows[i][0];
    }
    return first;
  }

  /**
   * The first numCols columns of every row (null where the query has fewer columns or the value
   * is NULL).
   */
  public String[][] getResultFromQuery(String query, int numCols)
    throws SQLFatalErrorException, InterruptedException
  {
    checkInterrupted();
    Connection conn = requireConnection();
    List<String[]> rows = new ArrayList<String[]>();
    Statement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.createStatement();
      rs = stmt.executeQuery(stripTerminator(query));
      int cols = Math.min(numCols, rs.getMetaData().getColumnCount());
      while (rs.next())
      {
        String[] row = new String[numCols];
        for (int c = 0; c < cols; c++)
        {
          row[c] = rs.getString(c + 1);
        }
        rows.add(row);
      }
    }
    catch (SQLException e)
    {
      handleSQLError(e.getMessage(), e);
      rows.clear();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return rows.toArray(new String[rows.size()][]);
  }

  /**
   * Runs a SQL*Plus script, spooling its statements and their outcome to spoolFile (null for no
   * spool) until spoolOff. As in SQL*Plus, a failing statement is written to the spool and the
   * script goes on, unless it says WHENEVER SQLERROR EXIT; such a failure, and a script ending
   * inside a statement, go to the error handler.
   */
  public void executeScript(String script, String spoolFile)
    throws SQLFatalErrorException, IOException, InterruptedException
  {
    Connection conn = requireConnection();
    if (m_scriptEngine == null)
    {
      m_scriptEngine = new JDBCEngine(conn);
    }
    m_scriptEngine.setSpool(spoolFile);
    final SQLErrorHandler handler = m_errorHandler;
    m_scriptEngine.setProgressListener(handler == null ? null : new ProgressListener()
    {
      public void statementExecuted(String filename, String statement)
      {
        handler.handleSubStep(filename, statement);
      }
    });
    int errorsBefore = m_scriptEngine.getErrorCount();
    boolean succeeded = false;
    try
    {
      m_scriptEngine.parseNexecuteScript(script, JDBCEngine.DIALECT_ORACLE);
      succeeded = m_scriptEngine.getErrorCount() == errorsBefore;
    }
    catch (oracle.sysman.assistants.common.dbutil.SQLFatalErrorException e)
    {
      handleSQLError(e.getMessage(), e);
    }
    catch (SQLNotTerminatedException e)
    {
      handleSQLError(e.getMessage(), e);
    }
    finally
    {
      if (handler != null)
      {
        handler.handleSubStep(succeeded);
      }
    }
  }

  /**
   * Stops spooling the output of executeScript.
   */
  public void spoolOff()
  {
    if (m_scriptEngine != null)
    {
      m_scriptEngine.spoolOff();
    }
  }

  /**
   * Stops spooling and logs off.
   */
  public void done() throws IOException
  {
    spoolOff();
    m_scriptEngine = null;
    if (m_conn != null)
    {
      try
      {
        m_conn.close();
      }
      catch (SQLException e)
      {
        throw new IOException("Closing the database connection failed: " + e.getMessage(), e);
      }
      finally
      {
        m_conn = null;
      }
    }
  }

  /**
   * Applies the error handler to an error: returns when it is passed over, throws otherwise.
   */
  protected void handleSQLError(String message, Throwable cause) throws SQLFatalErrorException
  {
    Trace.out("SQLEngine: " + message);
    SQLErrorHandler handler = m_errorHandler;
    if (handler == null)
    {
      throw new SQLFatalErrorException(message, cause);
    }
    String code = errorCode(message);
    Hashtable fatal = handler.getFatalErrors();
    if (code != null && fatal != null && fatal.containsKey(code))
    {
      throw new SQLFatalErrorException(message, cause);
    }
    Hashtable ignorable = handler.getIgnorableErrors();
    if (code != null && ignorable != null && ignorable.containsKey(code))
    {
      return;
    }
    boolean goOn = message != null && message.indexOf('\n') >= 0
      ? handler.handleError(message.split("\n"))
      : handler.handleError(message);
    if (!goOn)
    {
      throw new SQLFatalErrorException(message, cause);
    }
  }

  protected static void checkInterrupted() throws InterruptedException
  {
    if (Thread.interrupted())
    {
      throw new InterruptedException("SQL engine interrupted");
    }
  }

  private Connection requireConnection() throws SQLFatalErrorException
  {
    if (m_conn == null)
    {
      throw new SQLFatalErrorException("Not connected to the database");
    }
    return m_conn;
  }

  /**
   * "ORA-00942" from "ORA-00942: table or view does not exist"; null when the text has no code.
   */
  private static String errorCode(String message)
  {
    if (message == null)
    {
      return null;
    }
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\b([A-Z]{2,4}-\\d{4,5})\\b")
      .matcher(message);
    return m.find() ? m.group(1) : null;
  }

  private static String stripTerminator(String sql)
  {
    String text = sql.trim();
    if (text.endsWith("/"))
    {
      text = text.substring(0, text.length() - 1).trim();
    }
    if (text.endsWith(";"))
    {
      text = text.substring(0, text.length() - 1).trim();
    }
    return text;
  }
}
