package oracle.sysman.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionWrapper;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.log4j.Logger;

/**
 * A connection listener for DB connections that registers with the connect and disconnect events
 * and sets the proper connection attributes/properties on the connection
 * (i.e. E2E module, action and client info metrics).
 */

public class DBConnectionListener implements ConnectionListener
{
    /**
     * One record per open connection, holding a stack trace taken at open time so a leak report
     * shows who opened it.
     */
    private class ConnectionTracker
    {
        Exception m_exception = null;
        long m_openingTime = 0;
        String m_threadName = "";

        public ConnectionTracker(Exception p_exception, long p_openingTime)
        {
            m_exception = p_exception;
            m_openingTime = p_openingTime;
            // The thread name is taken in the constructor, so it is that of the opening thread.
            m_threadName = Thread.currentThread().getName();
        }

        public Exception getException()
        {
            return m_exception;
        }

        public long getOpenTime()
        {
            return m_openingTime;
        }

        public String getThreadName()
        {
            return m_threadName;
        }
    }

    /**
     * Default constructor. No component name, OMS name or user name is set.
     */
    public DBConnectionListener()
    {
        this(null);
    }

    /**
     * Constructor with required component name
     *
     * @param componentName name of the owning component of this listener
     */
    public DBConnectionListener(String componentName)
    {
        this(componentName, null, null);
    }

    /**
     * Constructor
     *
     * @param componentName name of the owning component of this listener
     * @param omsName       name of the OMS
     */
    public DBConnectionListener(String componentName, String omsName)
    {
        this(componentName, omsName, null);
    }

    /**
     * Constructor
     *
     * @param componentName name of the owning component of this listener
     * @param omsName       name of the OMS
     * @param userName      name of the logged in user
     */
    public DBConnectionListener(String componentName, String omsName, String userName)
    {
        m_componentName = componentName;
        m_omsName = omsName;
        m_userName = userName;
    }

    /**
     * Sets the component name
     */
    public void setComponentName(String name)
    {
        m_componentName = name;
    }

    /**
     * Gets the component name
     */
    public String getComponentName()
    {
        return m_componentName;
    }

    /**
     * Sets the omsName
     */
    public void setOmsName(String name)
    {
        m_omsName = name;
    }

    /**
     * Gets the omsName
     */
    public String getOmsName()
    {
        return m_omsName;
    }

    /**
     * Sets the logged in username
     */
    public void setUserName(String name)
    {
        m_userName = name;
    }

    /**
     * Gets the logged in username
     */
    public String getUserName()
    {
        return m_userName;
    }

    /**
     * The connection was just opened. Make sure that the connection is not in auto commit mode.
     * <p/>
     * <b>PARAM</b>
     * <ul>
     * <li><code>event</code>
     * </ul>
     */
    public void connectionOpened(ConnectionEvent event)
    {

        Connection conn = event.getConnection();

        // E2E metrics are set before the read-only and autocommit changes, for every opened
        // connection.
        invokeDbmsAppInfo(conn);

        // This assumes the connection in the event is always a ConnectionWrapper; any other type
        // would cause a ClassCastException.
        if (((ConnectionWrapper) conn).isReadOnly())
        {
            ((ConnectionWrapper) conn).setTransactionReadOnly();
        }

        // orclConn is assigned but not used later in this method.
        OracleConnection orclConn = null;
        if (conn instanceof OracleConnection)
        {
            orclConn = (OracleConnection) conn;
        }

        //set autocommit to false
        try
        {
            conn.setAutoCommit(false);
        }
        catch (SQLException e)
        {
            // A failure to turn off autocommit is only logged at debug level, and the connection
            // is still used.
            if (s_cat.isDebugEnabled())
            {
                s_cat.debug(e);
            }
        }
        if (s_leak.isDebugEnabled())
        {
                // The map is created when the listener is constructed, so this check does not
                // create a second one.
                if (m_openedConnections == null)
                {
                	m_openedConnections = Collections.synchronizedMap(new HashMap ());
                }
                m_openedConnections.put(event.getConnection(),
                                        new ConnectionTracker(new Exception(_sCONNECTION_LEAK_EXCEPTION),
                                                              System.currentTimeMillis()));
        }
    }

    /**
     * The connection is about to be closed. Stop tracking it for leak detection.
     * <p/>
     * <b>PARAM</b>
     * <ul>
     * <li><code>event</code>
     * </ul>
     */
    public void connectionClosing(ConnectionEvent event)
    {
        // Connections opened while leak logging was off were never tracked, so removing them does
        // nothing.
        if (s_leak.isDebugEnabled() && m_openedConnections != null)
        {
            m_openedConnections.remove(event.getConnection());
        }
    }

    /**
     * Level DEBUG: Checks for leaked connections. A connection is reported as leaked if it has not been closed for more than
     * the configured allowance time (45 seconds by default)
     */
    public void checkLeakedConnections()
    {
        if (s_leak.isDebugEnabled())
        {
            if(m_openedConnections!=null)
            {
            synchronized (m_openedConnections)
            {
            // The synchronized map's values view is iterated while holding its lock.
            Collection coll = m_openedConnections.values();
            Iterator iterator = null;
            if(coll!=null)
            {
                iterator = coll.iterator();
            }

            if (iterator != null)
            {
                ConfigManager mgr = ConfigManager.getInstance();
                int connLeakAllowanceTimeVal = mgr.getIntProperty(CONNECTION_LEAK_ALLOWANCE_TIME, DEFAULT_CONNECTION_LEAK_ALLOWANCE_TIME);
                boolean leakLogged = false;
                int leakCount = 0;
                for (Iterator countIt = coll.iterator(); countIt.hasNext();)
                {
                    if ((System.currentTimeMillis() - ((ConnectionTracker) countIt.next()).getOpenTime()) / 1000 > connLeakAllowanceTimeVal)
                    {
                        leakCount++;
                    }
                }
                while (iterator.hasNext())
                {
                    ConnectionTracker connTracker = (ConnectionTracker) iterator.next();
                    long openTime = connTracker.getOpenTime();
                    // Elapsed time is in whole seconds; with the default of 45, a connection open
                    // for 46 s is reported and one open for 45 s is not.
                    long timeElapsed = (System.currentTimeMillis() - openTime) / 1000;

                    if (timeElapsed > connLeakAllowanceTimeVal) //the connection may be leaked
                    {
                        if (!leakLogged)
                        {
                            if (s_leak.isDebugEnabled())
                            {
                                // The count covers only the connections over the limit.
                                s_leak.debug(leakCount + " possible connection leak found");
                            }
                            leakLogged = true;
                        }
                        Exception ex = connTracker.getException();
                        if (s_leak.isDebugEnabled())
                        {
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,S");
                            s_leak.debug("Connection open for " + timeElapsed + " seconds by thread " +
                                         connTracker.getThreadName() + " at time " + df.format(new Date(openTime)),
                                         ex); //pass the exception in order to log the stack trace
                        }
                    }
                }
            }
            // Every entry is cleared after each check, so a connection is reported at most once,
            // and one that is still open is no longer tracked.
            m_openedConnections.clear(); //clear the list to clean up memory
            }
        }
    }
    }

    
    /**
     * <p/>
     * Set E2E_Module and E2E_Action metrics on the connection.
     * </p>
     *
     * @param conn the database connection object
     */
    protected void invokeDbmsAppInfo(Connection conn)
    {
        if(conn instanceof EMConnection)
        {
            EMConnection c = (EMConnection) conn;

            String connName = null;

            // Set E2E_Module name
            String module;
            if ((m_componentName != null) && (m_componentName.length() > 0))
            {
                module = "OEM." + m_componentName;
            }
            else
            {
                module = "OEM";
            }
            
            // Set E2E_INFO name
            String client_info = m_omsName;
            // With a null OMS name this produces a client info starting with "null", for example
            // "null::scott".
            if (m_userName != null)
                client_info += "::" +m_userName;

            // Set E2E_ACTION name
            String action = EMConnection.E2E_METRIC_NOCHANGE;
            // The action changes only for logical connections; for physical connections the
            // current value is kept.
            if (c.isLogicalConnection())
            {
                // Only the pooled connections (logicals) can be tracked in the cache
                action = Thread.currentThread().getName();
            }
            
            String[] e2eMetrics =
            {
                module,	    // Module Name
                action,     // Action Name
                client_info, // Client Info
                EMConnection.E2E_METRIC_NOCHANGE // Identifier.
            };

            if (c.isLogicalConnection())
            {
                // Only the pooled connections (logicals) can be tracked in the cache
                connName = ((OracleConnection) c)._getPC().toString();
                if (m_e2eConnSet.containsKey(connName))
                {
                	// The physical connection already had its metrics set; only cache the new values
                	c.cacheE2EMetrics(e2eMetrics);
                	return;
                }
            }

            c.setE2EMetrics(e2eMetrics);

            if (connName != null )
            {
                // The value is only a marker; the map is used as a set.
                m_e2eConnSet.put(connName, _sKEY);
            }
        }
    }
    
      
    private String m_componentName; // The component name that owns this listener
    private String m_omsName;       // The name of the OMS
    private String m_userName;      // The name of the user logged in

    private Map m_openedConnections = Collections.synchronizedMap(new HashMap());
    
    // Physical connections on which the E2E metrics have already been set
    private Map m_e2eConnSet = Collections.synchronizedMap(new WeakHashMap());
    private static final String _sKEY = "Key";	
      
    private static Logger s_cat = Logger.getLogger(DBConnectionListener.class.getName()); // The category object for logging to log4j repository

    private static Logger s_leak = Logger.getLogger("oracle.sysman.util.jdbc.leak"); // The category object for logging to log4j repository for
                                                                                    // leaked connections

    private static final String _sMODULE_PREFIX = "Oracle Enterprise Manager";

    private static final String _sCONNECTION_LEAK_EXCEPTION = "Connection Leak Exception"; // The string used in the exception object
                                                                                           // for connection leaks

    private static final String CONNECTION_LEAK_ALLOWANCE_TIME = "conn_leak_allowance_time";
    /**
     * In seconds, matching the division by 1000 in checkLeakedConnections.
     */
    private static final int DEFAULT_CONNECTION_LEAK_ALLOWANCE_TIME = 45;

}
