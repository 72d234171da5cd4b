// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class ProcedureConfigurationManager {

    public oracle.sysman.emSDK.core.job.procedure.configuration.ListValue createListValue() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue createScalarValue() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution procedureExecution) {
        return null;
    }
    public oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue createScalarValue(String value) { return null; }
    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.Procedure procedure) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException { return null; }
}
