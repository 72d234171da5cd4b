// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.ManualStep (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A step of a procedure's definition that a person carries out. */
public class ManualStep extends Step {
    public ManualStep(String name, StepType stepType, oracle.sysman.emSDK.core.job.NLSedString displayName, oracle.sysman.emSDK.core.job.NLSedString description,
                      String purpose, String condition, Step parent, boolean enabled) {
        super(name, stepType, displayName, description, purpose, condition, parent, enabled);
    }
}
