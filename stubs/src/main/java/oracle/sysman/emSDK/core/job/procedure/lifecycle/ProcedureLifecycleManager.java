// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.lifecycle.ProcedureLifecycleManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.lifecycle;

public class ProcedureLifecycleManager {

    public void saveProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration procedureConfiguration) {
    }
}
