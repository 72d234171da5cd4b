// Stand-in for the class oracle.mds.query.Query of the metadata services (the metadata services are not available here): a query over the documents a session sees.
package oracle.mds.query;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataObject;

public class Query {
    private final MDSSession session;
    private final Condition condition;

    Query(MDSSession session, Condition condition) {
        this.session = session;
        this.condition = condition;
    }

    public Iterator execute() {
        List<MOResult> results = new ArrayList<>();
        for (MetadataObject mo : session.getDocuments()) {
            if (condition.matches(mo.getReference().getAbsoluteName())) {
                results.add(new MOResult(mo.getReference()));
            }
        }
        return results.iterator();
    }

    public void close() {}
}
