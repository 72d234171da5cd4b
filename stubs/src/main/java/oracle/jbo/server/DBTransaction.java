// Stand-in for the ADF Business Components interface oracle.jbo.server.DBTransaction (the framework is not available here).
package oracle.jbo.server;

import java.sql.PreparedStatement;
import java.sql.CallableStatement;

import oracle.jbo.Transaction;

public interface DBTransaction extends Transaction {
    PreparedStatement createPreparedStatement(String sql, int noRowsPrefetch);
    CallableStatement createCallableStatement(String sql, int noRowsPrefetch);
    void postChanges();
    void addTransactionListener(Object listener);
}
