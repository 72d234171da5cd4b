// Stand-in for the management server SDK's viewer of a target's diagnostic repository (ADR) relations (the server is not available here).
package oracle.sysman.emSDK.swb.drivers.core;

public class AdrViewer {
    public AdrViewer() {}

    /** The rows of the relation that match the predicate (all for an empty one). */
    public IADRResult query(String relation, String predicate) throws oracle.sysman.emSDK.swb.DiagException {
        return new IADRResult();
    }
}
