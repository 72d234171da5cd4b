// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class ProcedureManagerFactory {

    public oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionManager getExecutionManager() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.ProcedureManager getManager() {
        return null;
    }

    public static oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory instance(java.sql.Connection connection) {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager getConfigurationManager() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager getMetadataManager() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.ui.ProcedureUIManager getUIManager() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager getLifecycleManager() {
        return null;
    }
}
