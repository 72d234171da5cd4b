// Stand-in for the management server's repository connection pool (the server is not available here): each caller gets a handle of its own on the repository connection (or on a target login's session of the repository database); closing the handle gives it back and leaves the repository open.
package oracle.sysman.emSDK.core.util.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleConnectionWrapper;

public class RepositoryConnectionHandle extends ConnectionWrapper {
    private final Lease lease;

    public RepositoryConnectionHandle(Connection repository) {
        this(new Lease(OracleConnectionWrapper.wrap(repository)));
    }

    private RepositoryConnectionHandle(Lease lease) {
        super(lease.connection(), null);
        this.lease = lease;
    }

    /** The sessions opened on the repository database as other users (the targets' logins), by user and password. */
    private static final Map<List<String>, Connection> SESSIONS = new HashMap<>();

    /**
     * A handle on a session of the repository database as the login's user ("user", "password"; "internal_logon" is
     * kept as the role it connected as): the repository database doubles as the target database here, so a login to a
     * target is a session of it. A user the database lacks is created first, with the rights of a DBA (ADMIN), as a
     * DBA login of the real target has; a wrong password is refused as the database refuses it. The session joins the
     * repository's database (the host opens a named one), and stays open until the repository is closed.
     */
    public static RepositoryConnectionHandle forLogin(Properties login) throws SQLException {
        String user = login.getProperty("user").toUpperCase(Locale.ROOT);
        String password = login.getProperty("password", "");
        Connection session;
        synchronized (SESSIONS) {
            session = SESSIONS.get(Arrays.asList(user, password));
            if (session == null || session.isClosed()) {
                Connection repository = oracle.sysman.emSDK.sec.authz.EMSecurityContext.getConnection();
                if (repository == null) {
                    throw new SQLException("No repository connection");
                }
                try (repository; PreparedStatement ps = repository.prepareStatement("CREATE USER IF NOT EXISTS \"" + user.replace("\"", "\"\"") + "\" PASSWORD ? ADMIN");
                     PreparedStatement settings = repository.prepareStatement(
                         "SELECT SETTING_VALUE FROM INFORMATION_SCHEMA.SETTINGS WHERE SETTING_NAME = 'NON_KEYWORDS'")) {
                    ps.setString(1, password);
                    ps.execute();
                    // the words the schema script set its session to read as names (NON_KEYWORDS) are names in this session too
                    String url = repository.getMetaData().getURL() + ";IFEXISTS=TRUE";
                    try (ResultSet rs = settings.executeQuery()) {
                        if (rs.next() && !rs.getString(1).isEmpty()) {
                            url += ";NON_KEYWORDS=" + rs.getString(1);
                        }
                    }
                    session = DriverManager.getConnection(url, user, password);
                }
                SESSIONS.put(Arrays.asList(user, password), session);
            }
        }
        RepositoryConnectionHandle handle = new RepositoryConnectionHandle(session);
        handle.setLoginProperties((Properties) login.clone());
        return handle;
    }

    /** Closes the sessions opened on the repository database (the host closes the repository). */
    public static void closeSessions() {
        synchronized (SESSIONS) {
            for (Connection session : SESSIONS.values()) {
                try {
                    session.close();
                } catch (SQLException e) {
                    throw new IllegalStateException(e.getMessage(), e);
                }
            }
            SESSIONS.clear();
        }
    }

    /** Gives the handle back to the pool: the handle is closed, the repository stays open. */
    public void close() throws SQLException {
        lease.closed = true;
    }

    public boolean isClosed() throws SQLException {
        return lease.closed || lease.repository.isClosed();
    }

    /** Hands each call on to the repository connection while the handle is out; a given-back handle refuses. */
    private static final class Lease implements InvocationHandler {
        private final OracleConnection repository;
        private volatile boolean closed;

        Lease(OracleConnection repository) {
            this.repository = repository;
        }

        OracleConnection connection() {
            return (OracleConnection) Proxy.newProxyInstance(RepositoryConnectionHandle.class.getClassLoader(),
                    new Class<?>[] {OracleConnection.class}, this);
        }

        @Override
        public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            if (m.getDeclaringClass() == Object.class) {
                switch (m.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "handle on " + repository;
                }
            }
            if (closed && !m.getName().equals("isClosed")) {
                throw new SQLException("Closed Connection: the handle was given back to the pool");
            }
            if (m.getName().equals("setClientInfo") && args.length == 2 && args[1] == null) {
                // the vendor's driver takes a null value as clearing the entry; the repository database keeps no null
                args = new Object[] {args[0], ""};
            }
            try {
                return m.invoke(repository, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
    }
}
