package oracle.sysman.si.core.utils.agent.pojo.osutils.rad;

import java.io.IOException;
import java.util.Properties;

import com.oracle.solaris.rad.connect.Connection;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.impl.SolarisRADSession;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Session;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;
import oracle.sysman.si.core.utils.agent.pojo.store.Store;
import oracle.sysman.si.core.utils.agent.pojo.store.StoreHelper;

/**
 * Base of the clients of the Solaris RAD modules: the sessions to the RAD daemon of the target
 * host, and the store that keeps the responses of the requests for their validity time.
 */
public abstract class AbstractRADClient
{
    private static final Logger logger = LoggerFactory.getLogger(AbstractRADClient.class);

    /** The URI scheme of the RAD sessions. */
    public static final String RAD_SCHEME = "rad";

    protected static final RADResponseMarshaller<String> stringMarshaller = new RADResponseMarshaller<String>();

    /** The store source of the requests of this client: the RAD daemon of one host. */
    protected static final class RADSource implements Store.Source
    {
        private final SessionIdentifier id;

        RADSource(SessionIdentifier id)
        {
            this.id = id;
        }

        @Override
        public String getExecutorName()
        {
            return RAD_SCHEME;
        }

        public SessionIdentifier getSessionIdentifier()
        {
            return id;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
            {
                return true;
            }
            if (null == obj || getClass() != obj.getClass())
            {
                return false;
            }
            RADSource other = (RADSource) obj;
            return (null == id) ? null == other.id : id.equals(other.id);
        }

        @Override
        public int hashCode()
        {
            return (null == id) ? 0 : id.hashCode();
        }
    }

    static
    {
        if (!SessionManager.isRegistered(RAD_SCHEME))
        {
            SessionManager.registerSessionFactory(RAD_SCHEME, new SessionManager.SessionFactory()
            {
                @Override
                public Session createSession(SessionIdentifier identifier)
                {
                    return new SolarisRADSession(identifier);
                }
            });
        }
    }

    protected final Properties requestEnv;

    protected final RADSource source;

    protected AbstractRADClient(Properties requestEnv)
    {
        this.requestEnv = requestEnv;
        this.source = new RADSource(SessionManager.createSessionIdentifier(requestEnv));
    }

    /** A new open RAD session to the target, owned by the calling thread. */
    protected Session getSession() throws FetchletException
    {
        Session session = new SolarisRADSession(source.getSessionIdentifier());
        session.takeOwnership();
        try
        {
            session.openConnection(getTimeoutMillis());
            return session;
        }
        catch (IOException e)
        {
            session.releaseOwnership();
            throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                                        "Failed to connect to the RAD daemon of " + source.getSessionIdentifier(), e);
        }
        catch (AuthenticationException e)
        {
            session.releaseOwnership();
            throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
                                        "Failed to authenticate to the RAD daemon of " + source.getSessionIdentifier(), e);
        }
    }

    /** The time allowed to connect: the command timeout of the request (120 seconds by default). */
    private long getTimeoutMillis()
    {
        String t = (null == requestEnv) ? null : requestEnv.getProperty(Exec.EXEC_TIMEOUT_SECS);
        try
        {
            return (null == t ? 120L : Long.parseLong(t.trim())) * 1000L;
        }
        catch (NumberFormatException e)
        {
            return 120000L;
        }
    }

    /** The RAD connection of a session, opening the session first when needed. */
    protected Connection getRADConnection(Session session) throws IOException
    {
        if (!(session instanceof SolarisRADSession))
        {
            throw new IOException("not a RAD session: " + session);
        }
        return getRADConnection((SolarisRADSession) session);
    }

    protected Connection getRADConnection(SolarisRADSession session) throws IOException
    {
        if (!session.isOpen())
        {
            try
            {
                session.openConnection(0L);
            }
            catch (AuthenticationException e)
            {
                throw new IOException("Failed to authenticate to the RAD daemon", e);
            }
        }
        Connection c = session.getConnection();
        if (null == c)
        {
            throw new IOException("no RAD connection to " + session.getIdentifier());
        }
        return c;
    }

    /** The still valid stored response to the request; null when the request must be made. */
    @SuppressWarnings("unchecked")
    protected <T> StoredRADResponse<T> getStoredRADResponse(RADRequest request, RADResponseMarshaller<T> marshaller)
        throws FetchletException
    {
        Store.Response r = StoreHelper.getResponse(requestEnv, source, request, marshaller, false);
        if (r instanceof StoredRADResponse)
        {
            return (StoredRADResponse<T>) r;
        }
        if (null != r && logger.isDebugEnabled())
        {
            logger.debug("ignoring stored response of another kind for " + request);
        }
        return null;
    }

    /** Keeps the response to the request in the store. */
    protected <T> void storeRADResponse(RADRequest request, StoredRADResponse<T> response, RADResponseMarshaller<T> marshaller)
        throws FetchletException
    {
        StoreHelper.putResponse(requestEnv, source, request, response, marshaller);
    }
}
