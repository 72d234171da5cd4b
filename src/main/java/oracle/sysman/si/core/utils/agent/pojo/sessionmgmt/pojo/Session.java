package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * A connection to a target through which commands run. A session is used by one thread at a time:
 * the user takes ownership, runs commands and releases ownership; a session marked for closure is
 * closed by the session manager when it is released.
 */
public abstract class Session
{
  private final SessionIdentifier identifier;
  private Thread owner = null;
  private boolean pendingClosure = false;
  private long lastUsed = System.currentTimeMillis();

  protected Session(SessionIdentifier identifier)
  {
    if (identifier == null)
    {
      throw new IllegalArgumentException("null session identifier");
    }
    this.identifier = identifier;
  }

  public SessionIdentifier getIdentifier()
  {
    return identifier;
  }

  /** Whether the session may stay open and be used again for later commands. */
  public abstract boolean supportsReuse();

  /**
   * Runs the command(s). {@code nmrCommands}, when given, are the privileged forms used where the
   * session runs on the agent's own host.
   */
  public abstract CommandResult exec(String[] commands, String[] nmrCommands, String stdin, long timeoutMillis,
                                     boolean exceptionOnFailure)
    throws IOException, TimeoutException, CommandResultException;

  /** Runs one command. */
  public CommandResult exec(String command, String stdin, long timeoutMillis, boolean exceptionOnFailure)
    throws IOException, TimeoutException, CommandResultException
  {
    return exec(new String[] { command }, null, stdin, timeoutMillis, exceptionOnFailure);
  }

  public abstract boolean isAlive(long timeoutMillis);

  public abstract void openConnection(long openTimeoutMillis) throws IOException, AuthenticationException;

  public abstract void closeConnection() throws IOException;

  public abstract Object getConnection();

  public abstract void suspendConnection() throws IOException;

  public abstract void resumeConnection(long resumeTimeoutMillis) throws IOException;

  public abstract boolean isOpen();

  public abstract boolean isSuspended();

  /** Makes the calling thread the owner; fails when another thread owns the session. */
  public synchronized void takeOwnership()
  {
    Thread current = Thread.currentThread();
    if (owner != null && owner != current)
    {
      throw new IllegalStateException("Session " + identifier + " is owned by " + owner.getName());
    }
    owner = current;
    lastUsed = System.currentTimeMillis();
  }

  public synchronized void releaseOwnership()
  {
    checkOwnership();
    owner = null;
    lastUsed = System.currentTimeMillis();
  }

  public synchronized boolean isOwned()
  {
    return owner != null;
  }

  /** Fails unless the calling thread owns the session. */
  protected synchronized void checkOwnership()
  {
    if (owner != Thread.currentThread())
    {
      throw new IllegalStateException("Session " + identifier + " is not owned by the calling thread");
    }
  }

  public synchronized void setPendingClosure(boolean pendingClosure)
  {
    this.pendingClosure = pendingClosure;
  }

  public synchronized boolean isPendingClosure()
  {
    return pendingClosure;
  }

  public synchronized long getLastUsed()
  {
    return lastUsed;
  }

  @Override
  public String toString()
  {
    return getClass().getSimpleName() + "[" + identifier + "]";
  }
}
