// Stand-in for the management server's repository connection pool (the server is not available here): each caller gets a handle of its own on the repository connection; closing the handle gives it back and leaves the repository open.
package oracle.sysman.emSDK.core.util.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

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
