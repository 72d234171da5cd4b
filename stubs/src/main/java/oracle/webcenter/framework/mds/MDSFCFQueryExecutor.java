// Stand-in for the vendor library class oracle.webcenter.framework.mds.MDSFCFQueryExecutor: runs a metadata query, once more if the first try loses its connection.
package oracle.webcenter.framework.mds;

public class MDSFCFQueryExecutor<T, E extends Exception> {

    private final MDSQueryExecutor<T, E> executor;

    public MDSFCFQueryExecutor(MDSQueryExecutor<T, E> executor) {
        this.executor = executor;
    }

    public T execute() throws E {
        try {
            return executor.execute();
        } catch (RuntimeException e) {
            if (!(e.getCause() instanceof java.sql.SQLRecoverableException)) throw e;
            return executor.execute();
        }
    }
}
