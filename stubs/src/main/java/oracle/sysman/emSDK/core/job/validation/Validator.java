// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.validation.Validator (the server is not available here).
package oracle.sysman.emSDK.core.job.validation;

public class Validator {

    public oracle.sysman.emSDK.job.model.Job getJob() {
        return null;
    }

    public void performVariableValidations() {
    }

    public void describeVariables() {
    }

    public java.util.List<oracle.sysman.emSDK.core.job.defn.VariableDef> getJobTypeSignature() {
        return new java.util.ArrayList<>();
    }

    public oracle.sysman.emSDK.job.model.Variable getVariable(oracle.sysman.emSDK.core.job.defn.VariableDef variableDef) {
        return null;
    }
}
