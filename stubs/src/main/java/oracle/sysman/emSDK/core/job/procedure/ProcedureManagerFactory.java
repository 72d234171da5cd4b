// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** Hands out the procedure managers of the repository the connection reaches; one of each per factory. */
public class ProcedureManagerFactory {
    private final oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager executionManager;
    private final ProcedureManager manager;
    private final oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager configurationManager = new oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager();
    private final oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager metadataManager;
    private final oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager uiManager = new oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager();
    private final oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager lifecycleManager;

    private ProcedureManagerFactory(java.sql.Connection connection) {
        this.manager = new ProcedureManager(connection);
        this.executionManager = new oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager(connection);
        this.metadataManager = new oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager(connection);
        this.lifecycleManager = new oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager(connection);
    }

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager getExecutionManager() {
        return executionManager;
    }

    public oracle.sysman.emSDK.core.job.procedure.ProcedureManager getManager() {
        return manager;
    }

    public static oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory instance(java.sql.Connection connection) {
        return new ProcedureManagerFactory(connection);
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager getConfigurationManager() {
        return configurationManager;
    }

    public oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager getMetadataManager() {
        return metadataManager;
    }

    public oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager getUIManager() {
        return uiManager;
    }

    public oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager getLifecycleManager() {
        return lifecycleManager;
    }
}
