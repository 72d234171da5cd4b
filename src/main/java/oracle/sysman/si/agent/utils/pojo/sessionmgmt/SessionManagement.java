package oracle.sysman.si.agent.utils.pojo.sessionmgmt;

import oracle.sysman.si.agent.utils.pojo.sessionmgmt.impl.CiscoIOSSession;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.impl.UnixLocalSession;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Session;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;

/**
 * Registers the kinds of session the collectors use with the {@link SessionManager}, by URI
 * scheme. Called by each collector before it runs commands; the registration happens once.
 */
public final class SessionManagement
{
  /** Scheme of the sessions to Cisco IOS switches over ssh or telnet. */
  public static final String CISCO_SSH_SCHEME = "cisco-ssh";
  public static final String CISCO_TELNET_SCHEME = "cisco-telnet";

  private static boolean initialized = false;

  private SessionManagement()
  {
  }

  public static synchronized void init()
  {
    if (initialized)
    {
      return;
    }
    SessionManager.registerSessionFactory(UnixLocalSession.URI_SCHEME, new SessionManager.SessionFactory()
    {
      @Override
      public Session createSession(SessionIdentifier identifier)
      {
        return new UnixLocalSession(identifier);
      }
    });
    SessionManager.SessionFactory cisco = new SessionManager.SessionFactory()
    {
      @Override
      public Session createSession(SessionIdentifier identifier)
      {
        return new CiscoIOSSession(identifier);
      }
    };
    SessionManager.registerSessionFactory(CISCO_SSH_SCHEME, cisco);
    SessionManager.registerSessionFactory(CISCO_TELNET_SCHEME, cisco);
    initialized = true;
  }
}
