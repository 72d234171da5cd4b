// Stand-in for the management server SDK interface oracle.sysman.emSDK.core.job.procedure.metadata.VariableValidator (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure.metadata;

public interface VariableValidator {
}
