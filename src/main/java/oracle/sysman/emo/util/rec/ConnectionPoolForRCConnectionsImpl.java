package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emo.util.DBParamsObject;

/**
 * A small pool of connections to a recovery catalog, so that the queries of a backup report can
 * run in parallel threads. Connections are opened through ConnectionUtil with the catalog's
 * connect string and user: a number of them when the pool is made, more on demand up to a
 * maximum. When all are in use, a caller waits for one to be released (or gets an SQLException
 * when the pool does not wait). The pool is safe to use from several threads.
 */
public class ConnectionPoolForRCConnectionsImpl
{
  private final DBParamsObject m_dbParamsObject;
  private final String m_connStr;
  private final String m_username;
  private final String m_password;
  private final String m_role;
  private final int m_maxConnections;
  private final boolean m_waitIfBusy;

  private final List<Connection> m_available = new ArrayList<Connection>();
  private final List<Connection> m_busy = new ArrayList<Connection>();

  /**
   * Opens initialConnections connections right away.
   *
   * @param dbParamsObject     the object of the database whose catalog is reached
   * @param connStr            connect string of the recovery catalog
   * @param username           recovery catalog user
   * @param password           its password
   * @param role               its role, or null
   * @param initialConnections connections opened at once
   * @param maxConnections     most connections the pool opens
   * @param waitIfBusy         wait for a released connection when all are in use
   * @throws SQLException when a connection cannot be opened
   */
  public ConnectionPoolForRCConnectionsImpl(DBParamsObject dbParamsObject, String connStr,
                                            String username, String password, String role,
                                            int initialConnections, int maxConnections,
                                            boolean waitIfBusy)
    throws SQLException
  {
    m_dbParamsObject = dbParamsObject;
    m_connStr = connStr;
    m_username = username;
    m_password = password;
    m_role = role;
    m_maxConnections = Math.max(1, maxConnections);
    m_waitIfBusy = waitIfBusy;

    int initial = Math.min(Math.max(0, initialConnections), m_maxConnections);
    for (int i = 0; i < initial; i++)
    {
      m_available.add(newConnection());
    }
  }

  /**
   * A free connection of the pool; a new one when none is free and the maximum is not reached.
   *
   * @throws SQLException when a connection cannot be opened, when all are in use and the pool
   *                      does not wait, or when the wait is interrupted
   */
  public synchronized Connection getConnection() throws SQLException
  {
    while (true)
    {
      while (!m_available.isEmpty())
      {
        Connection conn = m_available.remove(m_available.size() - 1);
        if (!conn.isClosed())
        {
          m_busy.add(conn);
          return conn;
        }
        // A closed connection is dropped, which makes room for a new one.
      }
      if (m_busy.size() < m_maxConnections)
      {
        Connection conn = newConnection();
        m_busy.add(conn);
        return conn;
      }
      if (!m_waitIfBusy)
      {
        throw new SQLException("All " + m_maxConnections + " recovery catalog connections are in use");
      }
      try
      {
        wait();
      }
      catch (InterruptedException e)
      {
        Thread.currentThread().interrupt();
        throw new SQLException("Interrupted while waiting for a recovery catalog connection", e);
      }
    }
  }

  /**
   * Gives a connection back to the pool. A connection that is not of this pool is ignored; a
   * closed one is dropped.
   *
   * @throws SQLException when the state of the connection cannot be read
   */
  public synchronized void releaseConnection(Connection conn) throws SQLException
  {
    if (conn != null && m_busy.remove(conn))
    {
      if (!conn.isClosed())
      {
        m_available.add(conn);
      }
      notifyAll();
    }
  }

  private Connection newConnection() throws SQLException
  {
    return new ConnectionUtil(m_dbParamsObject, m_connStr, m_username, m_password, m_role).getConnection();
  }

  public synchronized String toString()
  {
    return "ConnectionPoolForRCConnectionsImpl(" + m_connStr + ", " + m_username + "): "
      + m_available.size() + " free, " + m_busy.size() + " in use, at most " + m_maxConnections;
  }
}
