// Stand-in for the ADF Business Components interface oracle.jbo.Transaction (the framework is not available here).
package oracle.jbo;

public interface Transaction {
    void commit();
    void rollback();
    boolean isDirty();
}
