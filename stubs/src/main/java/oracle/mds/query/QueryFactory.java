// Stand-in for the class oracle.mds.query.QueryFactory of the metadata services (the metadata services are not available here): makes queries on a session.
package oracle.mds.query;

import oracle.mds.core.MDSSession;

public class QueryFactory {
    private QueryFactory() {}

    public static Query createMOQuery(MDSSession session, Condition condition) {
        return new Query(session, condition);
    }
}
