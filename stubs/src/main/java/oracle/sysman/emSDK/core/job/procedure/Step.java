// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.Step (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** A step of a procedure's definition: its name, type, texts, condition, parent and whether it is enabled, as made. */
public class Step extends BaseElement {
    private final String name;
    private final StepType stepType;
    private final oracle.sysman.emSDK.core.job.NLSedString displayName;
    private final oracle.sysman.emSDK.core.job.NLSedString description;
    private final String purpose;
    private final String condition;
    private final Step parent;
    private final boolean enabled;

    public Step(String name, StepType stepType, oracle.sysman.emSDK.core.job.NLSedString displayName, oracle.sysman.emSDK.core.job.NLSedString description,
                String purpose, String condition, Step parent, boolean enabled) {
        this.name = name;
        this.stepType = stepType;
        this.displayName = displayName;
        this.description = description;
        this.purpose = purpose;
        this.condition = condition;
        this.parent = parent;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public oracle.sysman.emSDK.core.job.procedure.StepType getStepType() {
        return stepType;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDisplayName() {
        return displayName;
    }

    public String getCondition() {
        return condition;
    }

    public oracle.sysman.emSDK.core.job.procedure.Step getParent() {
        return parent;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDescription() {
        return description;
    }

    public String getPurpose() {
        return purpose;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
