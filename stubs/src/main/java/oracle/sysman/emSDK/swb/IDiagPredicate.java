// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagPredicate (the server is not available here).
package oracle.sysman.emSDK.swb;

public class IDiagPredicate {
    public IDiagPredicate() {}
    public String getTimeRangeInDays(int a0) throws oracle.sysman.emSDK.swb.DiagException { return null; }
    public void set(String a0, int a1, String a2) throws oracle.sysman.emSDK.swb.DiagException { }
}
