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

    /** The declared variables of the job type being validated. */
    public static class JobTypeSignature {
        private final java.util.List<oracle.sysman.emSDK.core.job.defn.VariableDef> variableDefs = new java.util.ArrayList<>();

        public java.util.List<oracle.sysman.emSDK.core.job.defn.VariableDef> getVariableDefs() {
            return variableDefs;
        }
    }

    public JobTypeSignature getJobTypeSignature() {
        return new JobTypeSignature();
    }

    public oracle.sysman.emSDK.job.model.Variable getVariable(oracle.sysman.emSDK.core.job.defn.VariableDef variableDef) {
        return null;
    }
}
