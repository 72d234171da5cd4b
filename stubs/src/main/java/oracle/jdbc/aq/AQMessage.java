// Stand-in for the vendor JDBC queueing interface oracle.jdbc.aq.AQMessage; a dequeued message.
package oracle.jdbc.aq;

import java.sql.SQLException;

import oracle.sql.STRUCT;

public interface AQMessage {
    byte[] getMessageId() throws SQLException;

    STRUCT getSTRUCTPayload() throws SQLException;

    AQMessageProperties getMessageProperties() throws SQLException;
}
