// Stand-in for the class oracle.mds.core.MDSInstance of the metadata services (the metadata services are not available here): an in-memory metadata store that sessions read and write.
package oracle.mds.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MDSInstance {
    final Map<String, MetadataObject> documents = new ConcurrentHashMap<>();

    public MDSInstance() {}

    public MDSSession createSession(SessionOptions options, Object userStateHandler) {
        return new MDSSession(this, options, userStateHandler);
    }
}
