// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagPrbBktCount (the server is not available here).
package oracle.sysman.emSDK.swb;

public class IDiagPrbBktCount {
    public IDiagPrbBktCount() {}
    public Object getCount() { return null; }
    public java.util.Date getEndTime() { return null; }
    public long getProblemId() { return 0; }
    public String getProblemKey() { return null; }
    public java.util.Date getStartTime() { return null; }
}
