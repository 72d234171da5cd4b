// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.Phase (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A phase of a procedure's definition: a step holding the elements (steps) it runs, as made. */
public class Phase extends Step {
    private final java.util.List<BaseElement> elements;

    public Phase(String name, StepType stepType, oracle.sysman.emSDK.core.job.NLSedString displayName, oracle.sysman.emSDK.core.job.NLSedString description,
                 String purpose, String condition, Step parent, boolean enabled, java.util.List<BaseElement> elements) {
        super(name, stepType, displayName, description, purpose, condition, parent, enabled);
        this.elements = elements;
    }

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.BaseElement> getElements() {
        return elements;
    }
}
