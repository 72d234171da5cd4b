package oracle.sysman.emo.util;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Reads what PL/SQL run on a connection printed with DBMS_OUTPUT. Call enable before running the
 * PL/SQL, show afterwards to get the lines, and close when done (which disables the output again).
 */
public class DBMSOutput
{
  private static final String ENABLE = "begin dbms_output.enable(?); end;";
  private static final String DISABLE = "begin dbms_output.disable; end;";
  private static final String GET_LINE = "begin dbms_output.get_line(?, ?); end;";

  private final CallableStatement m_enable;
  private final CallableStatement m_disable;
  private final CallableStatement m_getLine;

  public DBMSOutput(Connection conn) throws SQLException
  {
    m_enable = conn.prepareCall(ENABLE);
    m_disable = conn.prepareCall(DISABLE);
    m_getLine = conn.prepareCall(GET_LINE);
    m_getLine.registerOutParameter(1, Types.VARCHAR);
    m_getLine.registerOutParameter(2, Types.INTEGER);
  }

  /**
   * Turns DBMS_OUTPUT on for the session, with a buffer of the given size in bytes.
   */
  public void enable(int bufferSize) throws SQLException
  {
    m_enable.setInt(1, bufferSize);
    m_enable.executeUpdate();
  }

  /**
   * Fetches every buffered line (the buffer is emptied), joined with newlines; "" when nothing was
   * printed.
   */
  public String show() throws SQLException
  {
    StringBuilder out = new StringBuilder();
    while (true)
    {
      m_getLine.executeUpdate();
      // status 0 means a line was read, 1 that the buffer is empty
      if (m_getLine.getInt(2) != 0)
      {
        break;
      }
      String line = m_getLine.getString(1);
      if (out.length() > 0)
      {
        out.append('\n');
      }
      out.append(line == null ? "" : line);
    }
    return out.toString();
  }

  /**
   * Disables DBMS_OUTPUT and closes the statements; they are closed even when disabling fails.
   */
  public void close() throws SQLException
  {
    try
    {
      m_disable.executeUpdate();
    }
    finally
    {
      m_enable.close();
      m_disable.close();
      m_getLine.close();
    }
  }
}
