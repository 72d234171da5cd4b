// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.SubdivisionSummary (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class SubdivisionSummary {

    public Object setDataOkSignificanceLevel(boolean flag) {
        return null;
    }
}
