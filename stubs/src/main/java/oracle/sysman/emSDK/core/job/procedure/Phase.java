// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.Phase (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

public class Phase extends Step {

    public java.util.List<oracle.sysman.emSDK.core.job.procedure.BaseElement> getElements() {
        return new java.util.ArrayList<>();
    }
}
