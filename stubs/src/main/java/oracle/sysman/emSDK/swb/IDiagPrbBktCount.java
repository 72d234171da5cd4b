// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagPrbBktCount (the server is not available here).
package oracle.sysman.emSDK.swb;

// The number of a problem's incidents in one time bucket.
public interface IDiagPrbBktCount {
    int getCount();
    java.util.Date getEndTime();
    long getProblemId();
    String getProblemKey();
    java.util.Date getStartTime();
}
