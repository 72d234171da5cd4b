// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.Step (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class Step extends BaseElement {

    public String getName() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.StepType getStepType() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDisplayName() {
        return null;
    }

    public String getCondition() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.procedure.Step getParent() {
        return null;
    }

    public oracle.sysman.emSDK.core.job.NLSedString getDescription() {
        return null;
    }

    public String getPurpose() {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }
}
