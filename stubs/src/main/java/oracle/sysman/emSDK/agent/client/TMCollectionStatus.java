// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMCollectionStatus (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.agent.CollectionID;

public class TMCollectionStatus {
    private final CollectionID m_id;
    private final long m_timestamp;
    private final TMExchangeException m_exception;

    public TMCollectionStatus(CollectionID id, long timestamp, TMExchangeException exception) {
        m_id = id;
        m_timestamp = timestamp;
        m_exception = exception;
    }

    public CollectionID getId() {
        return m_id;
    }

    public long getTimestamp() {
        return m_timestamp;
    }

    public TMExchangeException getException() {
        return m_exception;
    }
}
