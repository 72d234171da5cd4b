// Stand-in for the class oracle.mds.core.MDSSession of the metadata services (the metadata services are not available here): a session on an in-memory metadata store; changes are kept until flushChanges.
package oracle.mds.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import oracle.mds.exception.MDSException;
import oracle.mds.persistence.DocumentExistsException;

public class MDSSession {
    private final MDSInstance instance;
    private final SessionOptions sessionOptions;
    private final Object userStateHandler;
    private final Map<String, MetadataObject> created = new LinkedHashMap<>();
    private final List<String> deleted = new ArrayList<>();

    MDSSession(MDSInstance instance, SessionOptions sessionOptions, Object userStateHandler) {
        this.instance = instance;
        this.sessionOptions = sessionOptions;
        this.userStateHandler = userStateHandler;
    }

    public MDSInstance getMDSInstance() { return instance; }
    public SessionOptions getSessionOptions() { return sessionOptions; }
    public Object getUserStateHandler() { return userStateHandler; }

    public MOReference getMOReference(String path) { return new MOReference(path); }

    public MetadataObject getMetadataObject(MOReference ref) throws MDSException {
        return getMetadataObject(ref, null, null);
    }

    public MetadataObject getMetadataObject(MOReference ref, Object custConfig, Object options) throws MDSException {
        String path = ref.getAbsoluteName();
        MetadataObject mo = created.get(path);
        if (mo == null && !deleted.contains(path)) {
            mo = instance.documents.get(path);
        }
        if (mo == null) {
            throw new MetadataNotFoundException("no metadata document " + path);
        }
        return mo;
    }

    public MetadataObject getMutableMO(MOReference ref, Object custConfig, Object options) throws MDSException {
        return getMetadataObject(ref, custConfig, options);
    }

    public void deleteMetadataObject(MOReference ref) throws MDSException {
        getMetadataObject(ref);
        created.remove(ref.getAbsoluteName());
        deleted.add(ref.getAbsoluteName());
    }

    void addNew(MetadataObject mo) throws MetadataExistsException {
        String path = mo.getReference().getAbsoluteName();
        if (created.containsKey(path) || (instance.documents.containsKey(path) && !deleted.contains(path))) {
            throw new MetadataExistsException("metadata document exists: " + path);
        }
        created.put(path, mo);
    }

    public void flushChanges() throws MDSException {
        synchronized (instance) {
            for (String path : created.keySet()) {
                if (instance.documents.containsKey(path) && !deleted.contains(path)) {
                    throw new DocumentExistsException("metadata document exists: " + path);
                }
            }
            for (String path : deleted) {
                instance.documents.remove(path);
            }
            instance.documents.putAll(created);
            created.clear();
            deleted.clear();
        }
    }

    public Iterable<MetadataObject> getDocuments() {
        Map<String, MetadataObject> all = new LinkedHashMap<>(instance.documents);
        all.keySet().removeAll(deleted);
        all.putAll(created);
        return all.values();
    }
}
