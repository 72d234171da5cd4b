package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Creates sessions for the targets named by the requests and keeps the open ones that can be
 * used again. The kind of session is chosen by the scheme of the target's URI (the request's
 * {@code dispatch.url}); each kind is registered with a factory (see SessionManagement.init).
 */
public final class SessionManager
{
  private static final Logger logger = LoggerFactory.getLogger(SessionManager.class);

  /** Request property holding the target's URI. */
  public static final String DISPATCH_URL = "dispatch.url";

  /** URI used when a request names no target: the agent's own host. */
  public static final String LOCAL_URI = "local://localhost";

  /** Makes the session for one target. */
  public interface SessionFactory
  {
    Session createSession(SessionIdentifier identifier);
  }

  private static final Map<String, SessionFactory> factories = new ConcurrentHashMap<String, SessionFactory>();

  /** Open sessions not in use, by target. */
  private static final Map<SessionIdentifier, Deque<Session>> idle = new HashMap<SessionIdentifier, Deque<Session>>();

  private SessionManager()
  {
  }

  public static void registerSessionFactory(String scheme, SessionFactory factory)
  {
    factories.put(scheme, factory);
  }

  public static boolean isRegistered(String scheme)
  {
    return factories.containsKey(scheme);
  }

  /** The factory registered for the scheme, or null. */
  public static SessionFactory getSessionFactory(String scheme)
  {
    return factories.get(scheme);
  }

  /** The target URI of the request ({@value #DISPATCH_URL}), or the local host when none is given. */
  public static URI getRequestURI(Properties requestEnv)
  {
    String uri = (requestEnv == null) ? null : requestEnv.getProperty(DISPATCH_URL);
    if (uri == null || uri.trim().isEmpty())
    {
      uri = LOCAL_URI;
    }
    try
    {
      return new URI(uri.trim());
    }
    catch (URISyntaxException e)
    {
      throw new IllegalArgumentException("Invalid uri: " + uri, e);
    }
  }

  /** The identifier of the request's target: its URI and (string) properties. */
  public static SessionIdentifier createSessionIdentifier(Properties requestEnv)
  {
    Map<String, String> props = new HashMap<String, String>();
    if (requestEnv != null)
    {
      synchronized (requestEnv)
      {
        for (String key : requestEnv.stringPropertyNames())
        {
          props.put(key, requestEnv.getProperty(key));
        }
      }
    }
    return new SessionIdentifier(getRequestURI(requestEnv), props);
  }

  /** A new, unopened session of the kind registered for the identifier's scheme. */
  public static Session createSession(SessionIdentifier identifier) throws IOException
  {
    String scheme = identifier.getUri().getScheme();
    SessionFactory factory = (scheme == null) ? null : factories.get(scheme);
    if (factory == null && scheme != null && scheme.indexOf('-') != -1)
    {
      factory = factories.get(scheme.substring(scheme.indexOf('-') + 1));
    }
    if (factory == null)
    {
      throw new IOException("No session type registered for scheme '" + scheme + "' of " + identifier);
    }
    return factory.createSession(identifier);
  }

  /**
   * Runs the commands on the target through a session: an open idle one of the target if there is
   * one, else a new one, opened within the timeout. A session that can be reused goes back to the
   * idle ones afterwards; one that failed on I/O, or is marked for closure, is closed.
   * {@code highPriority} requests are run the same way, but never wait for a busy session.
   */
  public static CommandResult execCommandResult(SessionIdentifier identifier, String[] commands, String[] nmrCommands,
                                                String stdin, long timeoutMillis, boolean exceptionOnFailure,
                                                boolean highPriority)
    throws IOException, TimeoutException, AuthenticationException, CommandResultException, InterruptedException
  {
    if (Thread.interrupted())
    {
      throw new InterruptedException("Interrupted before running command on " + identifier);
    }
    long endTime = System.currentTimeMillis() + timeoutMillis;
    Session session = takeIdle(identifier);
    if (session == null)
    {
      session = createSession(identifier);
    }
    session.takeOwnership();
    boolean keep = false;
    try
    {
      if (!session.isOpen())
      {
        session.openConnection(Math.max(1L, endTime - System.currentTimeMillis()));
      }
      long left = endTime - System.currentTimeMillis();
      if (left <= 0)
      {
        throw new TimeoutException("No time left to run command on " + identifier);
      }
      try
      {
        CommandResult result = session.exec(commands, nmrCommands, stdin, left, exceptionOnFailure);
        keep = true;
        return result;
      }
      catch (CommandResultException e)
      {
        keep = true;
        throw e;
      }
    }
    finally
    {
      session.releaseOwnership();
      if (keep && session.supportsReuse() && !session.isPendingClosure() && session.isOpen())
      {
        putIdle(session);
      }
      else
      {
        close(session);
      }
    }
  }

  /** Closes and forgets the idle sessions of the target. */
  public static void dropSessions(SessionIdentifier identifier)
  {
    List<Session> dropped = new ArrayList<Session>();
    synchronized (idle)
    {
      Deque<Session> q = idle.remove(identifier);
      if (q != null)
      {
        dropped.addAll(q);
      }
    }
    for (Session s : dropped)
    {
      close(s);
    }
  }

  private static Session takeIdle(SessionIdentifier identifier)
  {
    synchronized (idle)
    {
      Deque<Session> q = idle.get(identifier);
      return (q == null || q.isEmpty()) ? null : q.pollFirst();
    }
  }

  private static void putIdle(Session session)
  {
    synchronized (idle)
    {
      Deque<Session> q = idle.get(session.getIdentifier());
      if (q == null)
      {
        q = new ArrayDeque<Session>();
        idle.put(session.getIdentifier(), q);
      }
      q.addFirst(session);
    }
  }

  private static void close(Session session)
  {
    try
    {
      session.closeConnection();
    }
    catch (Exception e)
    {
      logger.debug("Unable to close session " + session, e);
    }
  }
}
