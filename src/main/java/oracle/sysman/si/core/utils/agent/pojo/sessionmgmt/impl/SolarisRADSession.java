package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.impl;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeoutException;

import com.oracle.solaris.rad.connect.Connection;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Session;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;

/**
 * A session to the RAD (Remote Administration Daemon) of a Solaris host. The local host is
 * reached over the daemon's UNIX domain socket, a remote host over TLS. A RAD session runs no
 * commands; its connection is used through the RAD client API.
 */
public class SolarisRADSession extends Session
{
    private static final Logger logger = LoggerFactory.getLogger(SolarisRADSession.class);

    /** The TLS port of the RAD daemon. */
    public static final int RAD_TLS_PORT = 12302;

    /** Session property giving another RAD TLS port. */
    public static final String RAD_PORT_PROPERTY = "rad.port";

    private Connection connection = null;
    private boolean suspended = false;

    public SolarisRADSession(SessionIdentifier identifier)
    {
        super(identifier);
    }

    @Override
    public boolean supportsReuse()
    {
        return true;
    }

    /** Commands cannot run over a RAD connection. */
    @Override
    public CommandResult exec(String[] commands, String[] nmrCommands, String stdin, long timeoutMillis,
                              boolean exceptionOnFailure) throws IOException, TimeoutException, CommandResultException
    {
        throw new IOException("commands cannot be run over a RAD session: " + getIdentifier());
    }

    @Override
    public synchronized boolean isAlive(long timeoutMillis)
    {
        return null != connection && !suspended;
    }

    private boolean isLocal()
    {
        URI uri = getIdentifier().getUri();
        String host = (null == uri) ? null : uri.getHost();
        String scheme = (null == uri) ? null : uri.getScheme();
        return null == host || "local".equals(scheme) || "localhost".equals(host) || "127.0.0.1".equals(host);
    }

    private int getPort()
    {
        String port = getIdentifier().getProperty(RAD_PORT_PROPERTY);
        if (null != port)
        {
            try
            {
                return Integer.parseInt(port.trim());
            }
            catch (NumberFormatException e)
            {
                logger.info("invalid RAD port " + port + ", using " + RAD_TLS_PORT);
            }
        }
        return RAD_TLS_PORT;
    }

    @Override
    public synchronized void openConnection(long openTimeoutMillis) throws IOException, AuthenticationException
    {
        if (null != connection)
        {
            return;
        }
        if (isLocal())
        {
            connection = Connection.connectUnix();
        }
        else
        {
            connection = Connection.connectTLS(getIdentifier().getUri().getHost(), getPort());
        }
        suspended = false;
        if (logger.isDebugEnabled())
        {
            logger.debug("opened RAD connection " + getIdentifier());
        }
    }

    @Override
    public synchronized void closeConnection() throws IOException
    {
        if (null != connection)
        {
            try
            {
                connection.close();
            }
            finally
            {
                connection = null;
                suspended = false;
            }
        }
    }

    /** The RAD connection; null when the session is not open. */
    @Override
    public synchronized Connection getConnection()
    {
        return connection;
    }

    @Override
    public synchronized void suspendConnection() throws IOException
    {
        suspended = true;
    }

    @Override
    public synchronized void resumeConnection(long resumeTimeoutMillis) throws IOException
    {
        if (null == connection)
        {
            try
            {
                openConnection(resumeTimeoutMillis);
            }
            catch (AuthenticationException e)
            {
                throw new IOException("failed to resume the RAD connection " + getIdentifier(), e);
            }
        }
        suspended = false;
    }

    @Override
    public synchronized boolean isOpen()
    {
        return null != connection;
    }

    @Override
    public synchronized boolean isSuspended()
    {
        return suspended;
    }
}
