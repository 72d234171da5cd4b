// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.validation.Validator (the server is not available here).
package oracle.sysman.emSDK.core.job.validation;

/** The validation of a job of a job type: the job the job system hands it (setJob), and the job type's declared variables. */
public class Validator {
    private oracle.sysman.emSDK.job.model.Job job;

    /** The job being validated; refused before the job system has handed one. */
    public oracle.sysman.emSDK.job.model.Job getJob() {
        if (job == null) {
            throw new IllegalStateException("No job to validate: the job system has handed none");
        }
        return job;
    }

    /** The job the job system hands the validator. */
    public void setJob(oracle.sysman.emSDK.job.model.Job job) {
        this.job = job;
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

    /** The job's variable of a declared variable; the job type declares none here (see getJobTypeSignature), so refused. */
    public oracle.sysman.emSDK.job.model.Variable getVariable(oracle.sysman.emSDK.core.job.defn.VariableDef variableDef) {
        throw new IllegalArgumentException("The job type declares no such variable");
    }
}
