// Stand-in for the vendor library class oracle.core.ojdl.query.LogRepositoryQuery (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.core.ojdl.query;

public class LogRepositoryQuery {

    public boolean executeQuery() {
        throw new UnsupportedOperationException("LogRepositoryQuery.executeQuery needs the vendor library oracle.core.ojdl.query, which is not available here");
    }

    public Object getCondition() {
        throw new UnsupportedOperationException("LogRepositoryQuery.getCondition needs the vendor library oracle.core.ojdl.query, which is not available here");
    }

    public void setCondition(oracle.core.ojdl.query.TimestampCondition a0) {
        throw new UnsupportedOperationException("LogRepositoryQuery.setCondition needs the vendor library oracle.core.ojdl.query, which is not available here");
    }

    public void setCondition(oracle.core.ojdl.query.Condition a0) {
        throw new UnsupportedOperationException("LogRepositoryQuery.setCondition needs the vendor library oracle.core.ojdl.query, which is not available here");
    }

    public void setMaxRecords(int a0) {
        throw new UnsupportedOperationException("LogRepositoryQuery.setMaxRecords needs the vendor library oracle.core.ojdl.query, which is not available here");
    }

    public void setTail(int a0) {
        throw new UnsupportedOperationException("LogRepositoryQuery.setTail needs the vendor library oracle.core.ojdl.query, which is not available here");
    }
}
