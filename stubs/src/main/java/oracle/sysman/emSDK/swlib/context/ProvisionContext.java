// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.context.ProvisionContext (the server is not available here).
package oracle.sysman.emSDK.swlib.context;

public interface ProvisionContext {
    default String getCallerUsername() { return null; }
    default java.sql.Connection getRepositoryConnection() throws ProvisionContextException { return null; }
    default void setRollbackOnly() { }
}
