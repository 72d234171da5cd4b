// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfigurationManager (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.configuration;

public class ProcedureConfigurationManager {

    /** A new list value, empty until values are added. */
    @SuppressWarnings("rawtypes")
    public ListValue createListValue() {
        return new ListValue<>();
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue createScalarValue() {
        return new ScalarValue();
    }

    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution procedureExecution) {
        if (procedureExecution == null) return new ProcedureConfiguration(null);
        return procedureExecution.getSubmissionData() == null
            ? new ProcedureConfiguration(procedureExecution.getProcedure())
            : new ProcedureConfiguration(procedureExecution.getProcedure(), procedureExecution.getSubmissionData());
    }
    public oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue createScalarValue(String value) { return new ScalarValue(value); }
    /** A configuration of the procedure; refused for no procedure (one the repository doesn't hold). */
    public oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration createProcedureConfiguration(oracle.sysman.emSDK.core.job.procedure.Procedure procedure) throws oracle.sysman.emSDK.core.job.procedure.exception.PAFException {
        if (procedure == null) {
            throw new oracle.sysman.emSDK.core.job.procedure.exception.PAFException("No procedure to configure: the repository holds no such procedure");
        }
        return new ProcedureConfiguration(procedure);
    }
}
