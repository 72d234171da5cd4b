// Stand-in for the management server SDK's viewer of a target's diagnostic repository (ADR) relations (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class AdrViewer {
    AdrViewer() {}

    /** The rows of the relation that match the predicate: the target host's agent reads them. */
    public IADRResult query(String relation, String predicate) throws oracle.sysman.emSDK.swb.DiagException {
        throw oracle.sysman.emSDK.swb.DiagException.agentUnavailable();
    }
}
