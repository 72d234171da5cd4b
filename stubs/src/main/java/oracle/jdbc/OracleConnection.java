// Stand-in for the vendor JDBC extension oracle.jdbc.OracleConnection; an ordinary java.sql.Connection
// (OracleConnectionWrapper.wrap turns any connection into one).
package oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.TimeZone;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

public interface OracleConnection extends Connection {
    int DATABASE_OK = 0;
    int DATABASE_CLOSED = -1;
    int DATABASE_NOTOK = -2;
    int DATABASE_TIMEOUT = -3;

    void setDefaultRowPrefetch(int rows) throws SQLException;

    /** The physical connection under a wrapper; a plain connection is its own. */
    default OracleConnection unwrap() {
        return this;
    }

    int getDefaultRowPrefetch();

    void setDefaultTimeZone(TimeZone zone) throws SQLException;

    TimeZone getDefaultTimeZone() throws SQLException;

    /** The connection this one hands on to. */
    Connection _getPC();

    default ARRAY createARRAY(String typeName, Object elements) throws SQLException {
        return new ARRAY(ArrayDescriptor.createDescriptor(typeName, this), this, elements);
    }

    /** The connection properties given at connect time; none are known for a plain JDBC connection. */
    default java.util.Properties getProperties() {
        return null;
    }

    /** A statement from the implicit statement cache by key; there is no such cache here, so none is found. */
    default java.sql.PreparedStatement prepareStatementWithKey(String key) throws SQLException {
        return null;
    }

    default java.sql.CallableStatement prepareCallWithKey(String key) throws SQLException {
        return null;
    }

    default int pingDatabase() throws SQLException {
        return isClosed() ? DATABASE_CLOSED : isValid(0) ? DATABASE_OK : DATABASE_NOTOK;
    }

    default int pingDatabase(int timeoutSeconds) throws SQLException {
        return isClosed() ? DATABASE_CLOSED : isValid(timeoutSeconds) ? DATABASE_OK : DATABASE_TIMEOUT;
    }

    default String getUserName() throws SQLException {
        return getMetaData().getUserName();
    }

    /** Queue notifications need the vendor's driver: no other driver has them. */
    default oracle.jdbc.aq.AQNotificationRegistration[] registerAQNotification(String[] queues,
            java.util.Properties[] options, java.util.Properties globalOptions) throws SQLException {
        throw new java.sql.SQLFeatureNotSupportedException("queue notifications need the vendor's JDBC driver");
    }

    default void unregisterAQNotification(oracle.jdbc.aq.AQNotificationRegistration registration) throws SQLException {
        throw new java.sql.SQLFeatureNotSupportedException("queue notifications need the vendor's JDBC driver");
    }

    default oracle.jdbc.aq.AQMessage dequeue(String queue, oracle.jdbc.aq.AQDequeueOptions options, String typeName)
            throws SQLException {
        throw new java.sql.SQLFeatureNotSupportedException("queue operations need the vendor's JDBC driver");
    }

    default void setSessionTimeZone(String zone) throws SQLException {
        try (Statement s = createStatement()) {
            s.execute("ALTER SESSION SET TIME_ZONE = '" + zone.replace("'", "''") + "'");
        }
    }
}
