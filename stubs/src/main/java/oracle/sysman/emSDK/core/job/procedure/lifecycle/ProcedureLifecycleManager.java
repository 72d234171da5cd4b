// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.lifecycle;

/** The procedures' life cycle in the repository the connection reaches (with a handle of its own when none). */
public class ProcedureLifecycleManager {
    private final java.sql.Connection connection;

    public ProcedureLifecycleManager(java.sql.Connection connection) {
        this.connection = connection;
    }

    /** Saves the configuration in the procedure library, as the procedure manager does. */
    public void saveProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        new oracle.sysman.emSDK.core.job.procedure.ProcedureManager(connection).saveProcedureConfiguration(procedureConfiguration);
    }
}
