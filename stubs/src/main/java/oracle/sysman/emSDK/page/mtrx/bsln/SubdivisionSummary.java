// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.SubdivisionSummary (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

/** The statistics of a data source's observations in one subdivision of a baseline. */
public class SubdivisionSummary {

    private boolean dataOkSignificanceLevel;

    public void setDataOkSignificanceLevel(boolean flag) {
        dataOkSignificanceLevel = flag;
    }
    public SubdivisionSummary() { }
    public SubdivisionSummary(oracle.sysman.emSDK.page.mtrx.bsln.WeeklySubdivision subdivision, long sampleCount, double average, double minimum, double maximum, double deviation, double p1, double p2, double p3, double p4, double p5, double p6, long sampleCount2, double q1, double q2, double q3) { this.subdivision = subdivision; }
    private oracle.sysman.emSDK.page.mtrx.bsln.WeeklySubdivision subdivision;
    public oracle.sysman.emSDK.page.mtrx.bsln.WeeklySubdivision getSubdivision() { return subdivision; }
}
