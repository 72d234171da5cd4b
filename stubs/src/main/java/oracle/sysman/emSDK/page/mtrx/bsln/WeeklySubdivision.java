// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.WeeklySubdivision (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class WeeklySubdivision {
    public WeeklySubdivision(String subdividedBy, String subintervalCode) { this.subdividedBy = subdividedBy; this.subintervalCode = subintervalCode; }
    private final String subdividedBy;
    private final String subintervalCode;
    public String getSubdividedBy() { return subdividedBy; }
    public String getSubintervalCode() { return subintervalCode; }
}
