// Stand-in for the vendor library interface oracle.webcenter.framework.mds.MDSQueryExecutor: one metadata query to run.
package oracle.webcenter.framework.mds;

public interface MDSQueryExecutor<T, E extends Exception> {
    T execute() throws E;
}
