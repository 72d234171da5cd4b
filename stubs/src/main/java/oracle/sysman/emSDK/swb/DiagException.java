// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.DiagException (the server is not available here).
package oracle.sysman.emSDK.swb;

public class DiagException extends Exception {
    public DiagException() {}
    public DiagException(String message) { super(message); }

    /** The refusal of what reads a target's diagnostic repository (ADR): only the agent on the target's host reads it. */
    public static DiagException agentUnavailable() {
        return new DiagException("The target's diagnostic repository (ADR) is read through the management agent of its host, which is not available here");
    }
}
