// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.Step (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class Step {

    public String getName() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.StepType getStepType() {
        return null;
    }

    public boolean getDisplayName() {
        return false;
    }

    public String getCondition() {
        return null;
    }

    public Object getParent() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public Object getPurpose() {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }
}
