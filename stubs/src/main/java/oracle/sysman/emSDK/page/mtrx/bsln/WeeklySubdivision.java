// Stand-in for the management server SDK class oracle.sysman.emSDK.page.mtrx.bsln.WeeklySubdivision (the server is not available here).
package oracle.sysman.emSDK.page.mtrx.bsln;

public class WeeklySubdivision {
}
